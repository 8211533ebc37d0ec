package com.zalralia.fx.fat.cadastro.controller;
import com.zalralia.controls.ComboBoxAutoCompleteTableCell;
import com.zalralia.def.CadastroOcorrenciaAvisar;
import com.zalralia.def.Relacao;
import com.zalralia.domain.adapter.FatDoctoCProjection;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroAnexo;
import com.zalralia.domain.empresa.CadCadastroContato;
import com.zalralia.domain.empresa.CadCadastroEndereco;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.cadastro.controller.action.ActionAbrirCadastroAnexo;
import com.zalralia.fx.fat.cadastro.controller.action.ActionBuscarCep;
import com.zalralia.fx.fat.cadastro.controller.action.ActionDeletarCadastroAnexo;
import com.zalralia.fx.fat.cadastro.controller.action.ActionDeletarCadastroContato;
import com.zalralia.fx.fat.cadastro.controller.action.ActionDeletarCadastroEndereco;
import com.zalralia.fx.fat.cadastro.controller.action.ActionDeletarCadastroOcorrencia;
import com.zalralia.fx.fat.cadastro.controller.action.ActionDeletarCadastroVendedor;
import com.zalralia.fx.fat.cadastro.controller.action.ActionEditarCadastroEndereco;
import com.zalralia.fx.fat.cadastro.controller.action.ActionEditarLancamento;
import com.zalralia.fx.fat.cadastro.controller.action.ActionFechar;
import com.zalralia.fx.fat.cadastro.controller.action.ActionNovoCadastroAnexo;
import com.zalralia.fx.fat.cadastro.controller.action.ActionNovoCadastroContato;
import com.zalralia.fx.fat.cadastro.controller.action.ActionNovoCadastroEndereco;
import com.zalralia.fx.fat.cadastro.controller.action.ActionNovoCadastroOcorrencia;
import com.zalralia.fx.fat.cadastro.controller.action.ActionNovoCadastroVendedor;
import com.zalralia.fx.fat.cadastro.controller.action.ActionSalvarCadastro;
import com.zalralia.fx.fat.cadastro.controller.change.ChangeMovtoPagination;
import com.zalralia.fx.fat.cadastro.controller.change.ChangeOcorrenciaPagination;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupCidade;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupGrupo;
import com.zalralia.fx.fat.lookup.controller.CadGrupoLookupController;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.fx.fat.lookup.controller.ConsultaCNPJLookupController;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.padrao.FinancTipoCobrancaQueryService;
import com.zalralia.utils.LocalDateTextFieldTableCell;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.stream.Collectors;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.StringConverter;
import javafx.util.converter.IntegerStringConverter;

import javax.inject.Inject;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.scene.control.LocalDateTextField;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring builds this controller only when it is first requested, so init() and its queries run on
 * first use, not at context startup.
 */
@Lazy
@Component
public class CadastroEditController extends AbstractController {
	private LookupCidade lookupCidade;
	private LookupGrupo lookupGrupo;

	@Inject	@Qualifier("cidadeLookupControllerCadCadastro")	private CidadeLookupController cidadeLookupController;
	@Inject	@Qualifier("cadGrupoLookupController")	private CadGrupoLookupController cadGrupoLookupController; 
	@Inject	@Qualifier("consultaCNPJLookupControllerCadCadastro")	private ConsultaCNPJLookupController consultaCNPJLookupController;
	
	@Lazy @Inject CadCadastroQueryService cadCadastroQueryService;
	@Lazy @Inject FatListaPrecoQueryService fatListaPrecoQueryService;
	@Lazy @Inject FatCondPgQueryService fatCondPgQueryService;
	@Lazy @Inject private CadFilialQueryService cadFilialQueryService;
	@Lazy @Inject private FinancTipoCobrancaQueryService financTipoCobrancaQueryService;

	@FXML private TableColumn<CadCadastroEndereco, Integer> enderecoCobIndexColumn;
	@FXML private TableColumn<CadCadastroEndereco, String> enderecoCobBairroColumn;
	@FXML private TableColumn<CadCadastroEndereco, String> enderecoCobCepColumn;
	@FXML private TableColumn<CadCadastroEndereco, String> enderecoCobCidadeColumn;
	@FXML private TableColumn<CadCadastroEndereco, String> enderecoCobComplementoColumn;
	@FXML private TableColumn<CadCadastroEndereco, String> enderecoCobEnderecoColumn;
	@FXML private TableColumn<CadCadastroAnexo, Integer> anexoIdColumn;
	@FXML private TableColumn<CadCadastro, Integer> anexoIndexColumn;
	@FXML private TableColumn<CadCadastroAnexo, String> anexoNomeArquivoColumn;
	@FXML private TableColumn<CadCadastroAnexo, String> anexoObsColumn;
	@FXML private TextField bairro;
	@FXML private Button btnDeleteEnderecoCob;
	@FXML private Button btnInsertEnderecoCob;
	@FXML private Button btnEditEnderecoCob;
	@FXML private Button btnDeleteAnexo;
	@FXML private Button btnDeleteOcorrencia;
	@FXML private Button btnDeleteContato;
	@FXML private Button btnDeleteVendedor;
	@FXML private Button btnEditLcto;
	@FXML private Button btnConsultaCep;
	@FXML private Button btnFechar;
	@FXML private Button btnInsertAnexo;
	@FXML private Button btnInsertOcorrencia;
	@FXML private Button btnInsertContato;
	@FXML private Button btnInsertVendedor;
	@FXML private Button btnAbrirAnexo;
	@FXML private Button btnSave;
	@FXML private TextField celular;
	@FXML private TextField cep;
	@FXML private TextField cnpj;
	@FXML private TextField cpf;
	@FXML private TextField complemento;
	@FXML private LocalDateTextField dataNasc;
	@FXML private LocalDateTextField dataCadastro;
	@FXML private LocalDateTextField dataFinalMovto;
	@FXML private LocalDateTextField dataInicialMovto;
	@FXML private TextField endereco;
	@FXML private TextField fax;
	@FXML private BigDecimalField limiteCredito;
	@FXML private TableColumn<FatDoctoCProjection, String> movimentacaoControleColumn;
	@FXML private TableColumn<FatDoctoCProjection, String> movimentacaoDataColumn;
	@FXML private TableColumn<FatDoctoCProjection, String> movimentacaoDoctoColumn;
	@FXML private TableColumn<FatDoctoCProjection, String> movimentacaoFilialColumn;
	@FXML private TableColumn<FatDoctoCProjection, String> movimentacaoNaturezaColumn;
	@FXML private TableColumn<FatDoctoCProjection, String> movimentacaoTransacaoColumn;
	@FXML private TableColumn<FatDoctoCProjection, String> movimentacaoValorTotalColumn;
	@FXML private Pagination movtoPagination;
	@FXML private Pagination ocorrenciaPagination;
	@FXML private Pagination contatoPagination;
	@FXML private TextField nomeFantasia;
	@FXML private TextArea observacoes;
	@FXML private TableColumn<CadCadastroContato, String> contatoDataNascColumn;
	@FXML private TableColumn<CadCadastroContato, String> contatoEmailColumn;
	@FXML private TableColumn<CadCadastroContato, String> contatoFoneColumn;
	@FXML private TableColumn<CadCadastroContato, Integer> contatoIndexColumn;
	@FXML private TableColumn<CadCadastroContato, String> contatoNomeColumn;
	@FXML private ComboBox<String> pessoaComboBox;
	
	/**
	 * Wires every control of the edit form once. Listeners, cell factories and button actions are
	 * all added here, so calling it again would add duplicate listeners and handlers.
	 */
	@Override
	protected void init() {
		// The lookup controllers are loaded first, before any field or lookup below depends on
		// them.
		this.cidadeLookupController.load();
		this.cadGrupoLookupController.load();
		dataNasc.localDateProperty().addListener((obs,ol,nv)-> _lambda$init$0(obs, ol, nv));
		dataNasc.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		dataCadastro.localDateProperty().addListener((obs,ol,nv)-> _lambda$init$1(obs, ol, nv));
		dataCadastro.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		// These two exact strings are the only items. The selection listener below receives one of
		// them, or null when the selection is cleared.
		this.pessoaComboBox.getItems().addAll("Fisica","Juridica");
		pessoaComboBox.getSelectionModel().selectedItemProperty().addListener((obs,ol,nv)-> _lambda$init$2(obs, ol, nv));
		this.consultaCNPJLookupController.load();
		// An event filter runs in the capturing phase, before the button's own ACTION handlers. So
		// the code here sees the selection before the lookup's normal handling.
		consultaCNPJLookupController.getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, e-> _lambda$init$3(e));
		//INICIA COLUNAS ENDERECOS OBJETO
		enderecoCobIndexColumn.setSortable(false);
		enderecoCobIndexColumn.setCellValueFactory(param -> _lambda$init$4(param));
		enderecoCobCepColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroEndereco, String>("cep"));
		enderecoCobCepColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		enderecoCobEnderecoColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroEndereco, String>("endereco"));
		enderecoCobEnderecoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		enderecoCobBairroColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroEndereco, String>("bairro"));
		enderecoCobBairroColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		enderecoCobComplementoColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroEndereco, String>("complemento"));
		enderecoCobComplementoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		enderecoCobCidadeColumn.setCellValueFactory(param -> _lambda$init$6(param));
		observacoes.setWrapText(true);
		// Starts the credit limit at zero so the field never opens empty. With the format below it
		// shows as 0.000.
		limiteCredito.setNumber(BigDecimal.ZERO);
		// Always three decimals and at least one integer digit, with no grouping. For example,
		// 1234.5 shows as 1234.500 and 0.5 shows as 0.500.
		limiteCredito.setFormat(new DecimalFormat("##0.000"));
		contatoPagination.currentPageIndexProperty().addListener(new ChangeOcorrenciaPagination(this));
		contatoIndexColumn.setSortable(false);
		contatoIndexColumn.setCellValueFactory(param -> _lambda$init$8(param));

		contatoNomeColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroContato, String>("nome"));
		// Each masked column gets its own new TextField as its editor, so the mask applies while a
		// cell is being edited.
		contatoNomeColumn.setCellFactory(TextFieldTableCellMask.forTableColumn( new MaskFieldUtil(new TextField()).upperCase().getTextField() )); 
		contatoNomeColumn.setOnEditCommit(editEvt -> _lambda$init$9(editEvt));
		
		// Built once from the enum values, so the combo offers exactly the constants of Relacao.
		ObservableList<Relacao> relacao = FXCollections.observableArrayList(Relacao.values());
		contatoRelacaoColumn.setEditable(true);
		contatoRelacaoColumn.setCellValueFactory(param -> _lambda$init$11(param));
		contatoRelacaoColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(
                new StringConverter<Relacao>() {
                     @Override
                     public String toString(Relacao object) {
                         // Combo cells call the converter with null for an empty cell. Returning
                         // "" keeps the cell blank instead of throwing.
                         return object!=null ? object.getDescricao() : "" ;
                     }
                     @Override
                     public Relacao fromString(String string) {
                          // Display-only converter. Typed text is never mapped back to a value, so
                          // a relation is chosen from the list.
                          return null;
                     }
                }, relacao)
         );
		contatoRelacaoColumn.setOnEditCommit(editEvt -> _lambda$init$12(editEvt));
		
		//Data Nasc
		contatoDataNascColumn.setCellValueFactory(param -> _lambda$init$13(param));
		contatoDataNascColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		contatoDataNascColumn.setOnEditCommit(editEvt -> _lambda$init$15(editEvt));
		
		contatoFoneColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroContato, String>("telefone"));
		contatoFoneColumn.setCellFactory(TextFieldTableCellMask.forTableColumn( new MaskFieldUtil(new TextField()).foneField().getTextField() )); 
		contatoFoneColumn.setOnEditCommit(editEvt -> _lambda$init$16(editEvt));
		contatoEmailColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroContato, String>("email"));
		contatoEmailColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		contatoEmailColumn.setOnEditCommit(editEvt -> _lambda$init$17(editEvt));
		contatoCargoColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroContato, String>("cargo"));
		contatoCargoColumn.setCellFactory(TextFieldTableCellMask.forTableColumn( new MaskFieldUtil(new TextField()).upperCase().getTextField() )); 		
		contatoCargoColumn.setOnEditCommit(editEvt -> _lambda$init$18(editEvt));

		contatoObservacaoColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroContato, String>("obsTelefone"));
		contatoObservacaoColumn.setCellFactory(TextFieldTableCellMask.forTableColumn( new MaskFieldUtil(new TextField()).upperCase().getTextField() )); 		
		contatoObservacaoColumn.setOnEditCommit(editEvt -> _lambda$init$19(editEvt));
		
		ocorrenciaTab.selectedProperty().addListener((obs,ol,nv)-> _lambda$init$20(obs, ol, nv));
		ocorrenciaPagination.currentPageIndexProperty().addListener(new ChangeOcorrenciaPagination(this));
		ocorrenciaIndexColumn.setSortable(false);
		ocorrenciaIndexColumn.setCellValueFactory(param -> _lambda$init$21(param));

		//Datas
		ocorrenciaDataColumn.setCellValueFactory(param -> _lambda$init$22(param));
		ocorrenciaDataColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		ocorrenciaDataColumn.setOnEditCommit(editEvt -> _lambda$init$24(editEvt));
		// Built once from the enum values. The avisar combo offers exactly the constants of
		// CadastroOcorrenciaAvisar.
		ObservableList<CadastroOcorrenciaAvisar> avisar = FXCollections.observableArrayList(CadastroOcorrenciaAvisar.values());
		
		ocorrenciaAvisarColumn.setEditable(true);
		ocorrenciaAvisarColumn.setCellValueFactory(param -> _lambda$init$26(param)); 
		ocorrenciaAvisarColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(
                new StringConverter<CadastroOcorrenciaAvisar>() {
                     @Override
                     public String toString(CadastroOcorrenciaAvisar object) {
                         // Null means an empty cell, and an empty cell shows an empty string.
                         return object!=null ? object.getDescricao() : "" ;
                     }
                     @Override
                     public CadastroOcorrenciaAvisar fromString(String string) {
                          return null;
                     }
                }, avisar)
         );
		ocorrenciaAvisarColumn.setOnEditCommit(editEvt -> _lambda$init$27(editEvt));
		
		//Datas
		ocorrenciaDataValidadeInicialColumn.setCellValueFactory(param -> _lambda$init$28(param));
		ocorrenciaDataValidadeInicialColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		ocorrenciaDataValidadeInicialColumn.setOnEditCommit(editEvt -> _lambda$init$30(editEvt));
		ocorrenciaDataValidadeFinalColumn.setCellValueFactory(param -> _lambda$init$31(param));
		ocorrenciaDataValidadeFinalColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		ocorrenciaDataValidadeFinalColumn.setOnEditCommit(editEvt -> _lambda$init$33(editEvt));
		ocorrenciaDescricao.setCellValueFactory( new PropertyValueFactory<CadCadastroOcorrencia, String>("ocorrencia"));
		ocorrenciaDescricao.setCellFactory(TextFieldTableCell.forTableColumn());
		ocorrenciaDescricao.setOnEditCommit(editEvt -> _lambda$init$34(editEvt));
		
		ocorrenciaStatus.setCellValueFactory(param -> _lambda$init$35(param));
		
		//Inicia EVENTOS TABELA MOVIMENTACAO
		LocalDate now = LocalDate.now();
		// The movement period defaults to the year ending today. Both dates are set before their
		// listeners are added below, so these initial values do not fire them.
		dataInicialMovto.setLocalDate(now.minusYears(1));
		dataFinalMovto.setLocalDate(now);
		// Registered only after the defaults are in place. Moving these lines above setLocalDate
		// would fire the handlers during init.
		dataInicialMovto.localDateProperty().addListener((obs,ol,nv)-> _lambda$init$36(obs, ol, nv));
		dataFinalMovto.localDateProperty().addListener((obs,ol,nv)-> _lambda$init$37(obs, ol, nv));
		movtoPagination.currentPageIndexProperty().addListener(new ChangeMovtoPagination(this));
		movimentacaoFilialColumn.setCellValueFactory(param -> _lambda$init$38(param));
		movimentacaoControleColumn.setCellValueFactory(param -> _lambda$init$39(param));
		movimentacaoDataColumn.setCellValueFactory(param -> _lambda$init$40(param));
		movimentacaoNaturezaColumn.setCellValueFactory(param -> _lambda$init$41(param));
		movimentacaoDoctoColumn.setCellValueFactory(param -> _lambda$init$42(param));
		movimentacaoDoctoColumn.setCellValueFactory(param -> _lambda$init$43(param));
		movimentacaoTransacaoColumn.setCellValueFactory(param -> _lambda$init$44(param));
		movimentacaoValorTotalColumn.setCellValueFactory(param -> _lambda$init$46(param));
		//Termina EVENTOS TABELA MOVIMENTACAO

		ObservableList<CadCadastro> vendedores = FXCollections.observableArrayList(cadCadastroQueryService.vendedores());
		
		vendedorColumn.setEditable(true);
		// The same list instance backs both the cell value lookup and the combo items.
		vendedorColumn.setCellValueFactory(param -> _lambda$init$49(vendedores, param));
		vendedorColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(
                new StringConverter<CadCadastro>() {
                     @Override
                     public String toString(CadCadastro object) {
                         // Pads the code with zeros to ten characters, then adds the name. For
                         // example, code 42 shows as 0000000042 followed by " - " and the razão
                         // social. Codes longer than ten digits are left as they are.
                         return object!=null ? StringUtils.leftPad(  object.getCodigo() + "", 10, "0")+" - "+ object.getRazaoSocial() : "" ;
                     }
                     @Override
                     public CadCadastro fromString(String string) {
                          // Display-only. A vendedor has to be picked from the list, because typed
                          // text never resolves to a record.
                          return null;
                     }
                }, vendedores)
         );
		vendedorColumn.setOnEditCommit(editEvt -> _lambda$init$50(editEvt));

		vendedorIndexColumn.setSortable(false);
		vendedorIndexColumn.setCellValueFactory(param -> _lambda$init$51(param));
		
		//Anexos
		anexoIndexColumn.setSortable(false);
		// The index and id of an attachment are read-only. Only the observation column below
		// accepts edits and has a commit handler.
		anexoIndexColumn.setEditable(false);
		anexoIndexColumn.setCellValueFactory(param -> _lambda$init$52(param));
		anexoIdColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroAnexo, Integer>("id"));
		// Ids are Integer, so the converter turns cell text to and from numbers.
		anexoIdColumn.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
		anexoIdColumn.setEditable(false);
		
		anexoNomeArquivoColumn.setCellValueFactory(param -> _lambda$init$53(param));
		anexoNomeArquivoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		anexoNomeArquivoColumn.setEditable(false);
		anexoObsColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroAnexo, String>("observacao"));
		anexoObsColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		anexoObsColumn.setEditable(true);
		anexoObsColumn.setOnEditCommit(editEvt -> _lambda$init$54(editEvt));
		
		
		// The contribuinte ICMS combo holds only these two literal strings.
		this.contribuinteIcmsCbx.getItems().addAll("Sim","Nao");
		
		Utils.loadComboBox(this.listaPrecoCbx, fatListaPrecoQueryService.lista(), new StringConverter<FatListaPreco>() {
	        @Override
			public String toString(FatListaPreco object) {
	        	// getDescricao().trim() throws when the description is null. The catch prints the
	        	// trace and shows an empty label instead of breaking the combo cell.
	        	try{
		        	if (object==null)
		        		return "";
	        		// For example, id 3 with description " VAREJO " shows as "3 - VAREJO".
	        		return object.getId() + " - " + object.getDescricao().trim();
		        }catch(Exception e){
		        	e.printStackTrace();
		        	return "";
		        }
			}
	        @Override
			public FatListaPreco fromString(String string) {
				return null;
			}
		});
		
		// Replaces the combo items with a fresh result of lista(), so the combo shows this list.
		this.listaPrecoCbx.setItems(FXCollections.observableArrayList(fatListaPrecoQueryService.lista()));
		listaPrecoCbx.initialize();
		// This converter is set after loadComboBox, so it is the one in effect afterwards. It has
		// no catch, so a null description throws here.
		listaPrecoCbx.setConverter(new StringConverter<FatListaPreco>() {
	        @Override
			public String toString(FatListaPreco object) {
	        	if (object==null)
	        		return "";
	        	return object.getId() + " - " + object.getDescricao().trim();
			}
	        @Override
			public FatListaPreco fromString(String string) {
				return null;
			}
		});
		this.listaPrecoCbx.getSelectionModel().selectedItemProperty().addListener((obs,ol,nv)-> _lambda$init$55(obs, ol, nv));

		// Items keep the order returned by lista(). Unlike tipo cobrança and filial below, they
		// are not sorted.
		this.condicaoPgtoCbx.setItems(FXCollections.observableArrayList(fatCondPgQueryService.lista()));
		condicaoPgtoCbx.initialize();
		condicaoPgtoCbx.setConverter(new StringConverter<FatCondPg>() {
	        @Override
			public String toString(FatCondPg object) {
	        	if (object==null)
	        		return "";
	        	return object.getId() + " - " + object.getDescricao().trim();
			}
	        @Override
			public FatCondPg fromString(String string) {
				return null;
			}
		});
		
				// Sorted by id so the combo lists types in ascending id order.
				this.tipoCobrancaCbx.setItems(FXCollections.observableArrayList(financTipoCobrancaQueryService.lista().stream().sorted(Comparator.comparing(FinancTipoCobranca::getId)).collect(Collectors.toList())));
				tipoCobrancaCbx.initialize();
				tipoCobrancaCbx.setConverter(new StringConverter<FinancTipoCobranca>() {
					@Override
					public String toString(FinancTipoCobranca object) {
						if (object==null)
							return "";
						// Pads the id with zeros to three characters. For example, id 7 shows as
						// "007 - " plus the description, and id 1234 stays "1234". A null id
						// becomes the text "null", which is not blank, so it is padded as is. A
						// blank description leaves just "007 - ".
						return StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId()+"",""), 3,"0") + " - "+
								StringUtils.defaultIfBlank( object.getDescricao(), "");
					}
					@Override
					public FinancTipoCobranca fromString(String string) {
						return tipoCobrancaCbx.getItems().
								stream().filter(val-> val.getId().equals( StringUtils.split(string," - ",1)[0] )).
								findFirst().orElse(null);
					}
				});
				// Filiais are sorted by id, in the same way as the tipo cobrança list.
				this.filialCbx.setItems(FXCollections.observableArrayList(cadFilialQueryService.findAll().stream().sorted(Comparator.comparing(CadFilial::getId)).collect(Collectors.toList())));
				filialCbx.initialize();
				filialCbx.setConverter(new StringConverter<CadFilial>() {
					@Override
					public String toString(CadFilial object) {
						if (object==null)
							return "";
						// For example, id 1 shows as "001 - " plus the razão social and the nome
						// fantasia. Each part that is missing becomes empty, but the separators
						// stay.
						return StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId()+"",""), 3,"0") + " - "+
								StringUtils.defaultIfBlank( object.getRazaoSocial(), "") +
								" - "+StringUtils.defaultIfBlank( object.getNomeFantasia(), "");
						
					}
					@Override
					public CadFilial fromString(String string) {
						return filialCbx.getItems().
								stream().filter(val-> val.getId().equals( StringUtils.split(string," - ",1)[0] )).
								findFirst().orElse(null);
					}
				});

		//Seta binds dos campos de texto
		this.setUpTextFieldBindings();
		this.setUpValidation();
		
		//SETA TODOS OS CAMPOS MASCARAS
		new MaskFieldUtil(cpf).cpfField();
		new MaskFieldUtil(cnpj).cnpjField();
		new MaskFieldUtil(telefone1).foneField();
		new MaskFieldUtil(telefone2).foneField();
		new MaskFieldUtil(celular).foneField();
		new MaskFieldUtil(fax).foneField();
		new MaskFieldUtil(cep).cepField();
		new MaskFieldUtil(endereco).upperCase();
		new MaskFieldUtil(bairro).upperCase();
		new MaskFieldUtil(complemento).upperCase();
		new MaskFieldUtil(razaoSocial).upperCase();
		new MaskFieldUtil(nomeFantasia).upperCase();
		
		// The lookups receive this controller and are created only after every field they may
		// reach has been set up above.
		lookupCidade = new LookupCidade(this);
		lookupGrupo = new LookupGrupo(this);
		//Botoes da tabela endereco cobranca
		btnEditEnderecoCob.setOnAction(new ActionEditarCadastroEndereco(this));
		btnDeleteEnderecoCob.setOnAction(new ActionDeletarCadastroEndereco(this));
		btnInsertEnderecoCob.setOnAction(new ActionNovoCadastroEndereco(this));

		//Delete Ocorrencia
		btnDeleteOcorrencia.setOnAction(new ActionDeletarCadastroOcorrencia(this));
		btnInsertOcorrencia.setOnAction(new ActionNovoCadastroOcorrencia(this));

		btnEditLcto.setOnAction(new ActionEditarLancamento(this));

		btnInsertVendedor.setOnAction(new ActionNovoCadastroVendedor(this));
		btnDeleteVendedor.setOnAction(new ActionDeletarCadastroVendedor(this));

		btnDeleteAnexo.setOnAction(new ActionDeletarCadastroAnexo(this));
		btnInsertAnexo.setOnAction(new ActionNovoCadastroAnexo(this));
		btnAbrirAnexo.setOnAction(new ActionAbrirCadastroAnexo(this));
		// Save is wired like the other buttons, through an action object that holds this
		// controller.
		btnSave.setOnAction(new ActionSalvarCadastro(this));
		btnConsultaCep.setOnAction(new ActionBuscarCep(this));
		//Delete Contato
		btnDeleteContato.setOnAction(new ActionDeletarCadastroContato(this));
		btnInsertContato.setOnAction(new ActionNovoCadastroContato(this));
		//Fechar Form
		btnFechar.setOnAction(new ActionFechar(this));
		
		
		// Each account lookup is tied to its own field, label and button. All of them receive the
		// same parent from getParent().
		cliAdiantamentoController.initializeLookup(cliAdiantamento, lblLookupCliAdiantamento, lookupBtnCliAdiantamento, getParent());
		cliConsertoAtivoController.initializeLookup(cliConsertoAtivo, lblLookupCliConsertoAtivo, lookupBtnCliConsertoAtivo, getParent());
		cliConsertoPassivoController.initializeLookup(cliConsertoPassivo, lblLookupCliConsertoPassivo, lookupBtnCliConsertoPassivo, getParent());
		cliConsignacaoAtivoController.initializeLookup(cliConsignacaoAtivo, lblLookupCliConsignacaoAtivo, lookupBtnCliConsignacaoAtivo, getParent());
		cliConsignacaoPassivoController.initializeLookup(cliConsignacaoPassivo, lblLookupCliConsignacaoPassivo, lookupBtnCliConsignacaoPassivo, getParent());
		cliContaContabilController.initializeLookup(cliContaContabil, lblLookupCliContaContabil, lookupBtnCliContaContabil, getParent());
		cliDemoAtivoController.initializeLookup(cliDemoAtivo, lblLookupCliDemoAtivo, lookupBtnCliDemoAtivo, getParent());
		cliDemoPassivoController.initializeLookup(cliDemoPassivo, lblLookupCliDemoPassivo, lookupBtnCliDemoPassivo, getParent());
		cliDuplicidadeController.initializeLookup(cliDuplicidade, lblLookupCliDuplicidade, lookupBtnCliDuplicidade, getParent());
		cliEntregaFuturaController.initializeLookup(cliEntregaFutura, lblLookupCliEntregaFutura, lookupBtnCliEntregaFutura, getParent());
		forAdiantamentoController.initializeLookup(forAdiantamento, lblLookupForAdiantamento, lookupBtnForAdiantamento, getParent());
		forConsertoAtivoController.initializeLookup(forConsertoAtivo, lblLookupForConsertoAtivo, lookupBtnForConsertoAtivo,getParent());
		forConsertoPassivoController.initializeLookup(forConsertoPassivo, lblLookupForConsertoPassivo, lookupBtnForConsertoPassivo, getParent());
		forConsignacaoAtivoController.initializeLookup(forConsignacaoAtivo, lblLookupForConsignacaoAtivo, lookupBtnForConsignacaoAtivo, getParent());
		forConsignacaoPassivoController.initializeLookup(forConsignacaoPassivo, lblLookupForConsignacaoPassivo, lookupBtnForConsignacaoPassivo, getParent());
		forContaContabilController.initializeLookup(forContaContabil, lblLookupForContaContabil, lookupBtnForContaContabil, getParent());
		forDemoAtivoController.initializeLookup(forDemoAtivo, lblLookupForDemoAtivo, lookupBtnForDemoAtivo, getParent());
		forDemoPassivoController.initializeLookup(forDemoPassivo, lblLookupForDemoPassivo, lookupBtnForDemoPassivo, getParent());
		forDuplicidadeController.initializeLookup(forDuplicidade, lblLookupForDuplicidade, lookupBtnForDuplicidade, getParent());
		forEntregaFuturaController.initializeLookup(forEntregaFutura, lblLookupForEntregaFutura, lookupBtnForEntregaFutura, getParent());
		forProdutorController.initializeLookup(forProdutor, lblLookupForProdutor, lookupBtnForProdutor, getParent());
	}
	
}
