package com.zalralia.fx.fat.cadastro.controller;
import com.zalralia.domain.adapter.FatDoctoCProjection;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroAnexo;
import com.zalralia.domain.empresa.CadCadastroEndereco;
import com.zalralia.domain.empresa.CadCadastroGrupo;
import com.zalralia.domain.empresa.CadCadastroOcorrencia;
import com.zalralia.domain.empresa.FinancAnaliseCredito;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupCidade;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupGrupo;
import com.zalralia.fx.fat.lookup.controller.CadGrupoLookupController;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.fx.fat.lookup.controller.ConsultaCNPJLookupController;
import com.zalralia.service.CadCadastroAnexoCommandService;
import com.zalralia.service.CadCadastroAnexoQueryService;
import com.zalralia.service.CadCadastroCommandService;
import com.zalralia.service.CadCadastroContatoCommandService;
import com.zalralia.service.CadCadastroContatoQueryService;
import com.zalralia.service.CadCadastroEnderecoQueryService;
import com.zalralia.service.CadCadastroGrupoQueryService;
import com.zalralia.service.CadCadastroOcorrenciaCommandService;
import com.zalralia.service.CadCadastroOcorrenciaQueryService;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadCadastroVendedorCommandService;
import com.zalralia.service.CadCadastroVendedorQueryService;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatListaPrecoTabelaQueryService;
import com.zalralia.service.FinancAnaliseCreditoService;
import com.zalralia.service.padrao.FinancTipoCobrancaQueryService;
import java.time.ZoneId;
import java.util.Date;
import java.util.Optional;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.scene.control.LocalDateTextField;
import org.controlsfx.control.CheckComboBox;
import org.controlsfx.validation.ValidationSupport;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class CadastroEditController extends AbstractController {

	
	@FXML
	private CheckBox cliente;
	@FXML
	private CheckBox fornecedor;
	@FXML
	private CheckBox vendedor;

	@FXML
	private CheckBox produtor;

	@FXML
	private CheckBox funcionario;

	@FXML
	private CheckBox trabalhador;

	@FXML
	private CheckBox transportador;

	@FXML
	private CheckBox motorista;

	@FXML
	private CheckBox sindicato;
	 
	@FXML
	private TableColumn<CadCadastroEndereco, Integer> enderecoCobIndexColumn;
	@FXML
	private TableColumn<CadCadastroEndereco, String> enderecoCobBairroColumn;
	@FXML
	private TableColumn<CadCadastroEndereco, String> enderecoCobCepColumn;
	@FXML
	private TableColumn<CadCadastroEndereco, String> enderecoCobCidadeColumn;
	@FXML
	private TableColumn<CadCadastroEndereco, String> enderecoCobComplementoColumn;
	@FXML
	private TableColumn<CadCadastroEndereco, String> enderecoCobEnderecoColumn;
	


	@FXML
	private TableColumn<CadCadastroAnexo, Integer> anexoIdColumn;

	@FXML
	private TableColumn<CadCadastro, Integer> anexoIndexColumn;

	@FXML
	private TableColumn<CadCadastroAnexo, String> anexoNomeArquivoColumn;

	@FXML
	private TextField bairro;

	@FXML
	private Button btnDeleteContato;



	/**
	 * Gives the upper bound for loadMovimentacao, taken at 00:00 of the chosen day.
	 */
	@FXML
	private LocalDateTextField dataFinalMovto;

	/**
	 * Gives the lower bound for loadMovimentacao, taken at 00:00 of the chosen day.
	 */
	@FXML
	private LocalDateTextField dataInicialMovto;

	/**
	 * Driven by loadMovimentacao; its page count never drops below 1.
	 */
	@FXML
	private Pagination movtoPagination;

	/**
	 * Driven by loadOcorrencias; its page count never drops below 1.
	 */
	@FXML
	private Pagination ocorrenciaPagination;

	@FXML
	private TableView<FatDoctoCProjection> tableMovto;


	@FXML
	private TableView<CadCadastroOcorrencia> tableOcorrencia;

 
	private CadCadastro cadCadastroSelected;

	/**
	 * Starts as null, not Optional.empty(). Callers of the getter must handle null until it is
	 * assigned.
	 */
	Optional<FinancAnaliseCredito> financAnaliseCredito;

	/**
	 * Created once with the controller. It is a separate field from the bean returned by
	 * cadCadastroBeanPA.getBean().
	 */
	CadCadastro cadCadastroBean = new CadCadastro();

	/**
	 * Null until assigned. Both load methods read the current record from here, so they must not
	 * be called before it is set.
	 */
	BeanPathAdapter<CadCadastro> cadCadastroBeanPA;

	/**
	 * One validation set per controller instance. Since the controller is a Spring component,
	 * every use of the screen shares it.
	 */
	ValidationSupport validationSupport = new ValidationSupport();

	/**
	 * Defaults to false until set.
	 */
	boolean isFisica;
	/**
	 * Rows per page, returned through getPageSize.
	 */
	private int pageSize = 17;

	/**
	 * Null means no city has been chosen.
	 */
	private CadMun cidadeSelected = null;

	/**
	 * Null means no group has been chosen.
	 */
	private CadCadastroGrupo grupoSelected = null;

	private LookupCidade lookupCidade;

	private LookupGrupo lookupGrupo;

	/**
	 * Chooses a lookup bean by name, so the bean with this qualifier is injected even when other
	 * beans share the type.
	 */
	@Inject
	@Qualifier("cidadeLookupControllerCadCadastro")
	private CidadeLookupController cidadeLookupController;

	@Inject
	@Qualifier("cadGrupoLookupController")
	private CadGrupoLookupController cadGrupoLookupController;

	@Inject
	@Qualifier("consultaCNPJLookupControllerCadCadastro")
	private ConsultaCNPJLookupController consultaCNPJLookupController;

	@Lazy
	@Inject
	CadCadastroQueryService cadCadastroQueryService;

	@Lazy
	@Inject
	CadCadastroCommandService cadCadastroCommandService;

	@Lazy
	@Inject
	CadMunQueryService cadMunQueryService;

	@Lazy
	@Inject
	CadCadastroGrupoQueryService cadCadastroGrupoQueryService;

	@Lazy
	@Inject
	CadCadastroEnderecoQueryService cadCadastroEnderecoQueryService;

	@Lazy
	@Inject
	CadCadastroOcorrenciaQueryService cadCadastroOcorrenciaQueryService;

	@Lazy
	@Inject
	CadCadastroContatoQueryService cadCadastroContatoQueryService;


	@Lazy
	@Inject
	CadCadastroContatoCommandService cadCadastroContatoCommandService;

	@Lazy
	@Inject
	CadCadastroOcorrenciaCommandService cadCadastroOcorrenciaCommandService;


	@Lazy
	@Inject
	FatDoctoCQueryService fatDoctoCQueryService;

	@Inject	@Lazy
	CadCadastroVendedorQueryService cadCadastroVendedorQueryService;

	@Lazy
	@Inject
	CadCadastroVendedorCommandService cadCadastroVendedorCommandService;


	@Lazy
	@Inject
	CadCadastroAnexoQueryService cadCadastroAnexoQueryService;

	@Lazy
	@Inject
	CadCadastroAnexoCommandService cadCadastroAnexoCommandService;

	@Inject
	CadastroEnderecoEditController cadastroEnderecoEditController;

	@Lazy
	@Inject
	FinancAnaliseCreditoService financAnaliseCreditoService;

	@Lazy
	@Inject
	FatListaPrecoQueryService fatListaPrecoQueryService;
	@Lazy
	@Inject
	FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService;
	
	@Lazy
	@Inject
	FatCondPgQueryService fatCondPgQueryService;

	@Lazy
	@Inject
	private CadFilialQueryService cadFilialQueryService;

	@Lazy 
	@Inject
	private FinancTipoCobrancaQueryService financTipoCobrancaQueryService;
	 



	/**
	 * Shows one page of occurrences for the record held by cadCadastroBeanPA, using the caller's
	 * page number, size and sort unchanged. cadCadastroBeanPA must be assigned before this runs.
	 */
	public void loadOcorrencias(PageRequest pageRequest) {
 
		// The query and the table update run later on the JavaFX application thread, after events
		// already queued. Control changes must happen on that thread.
		Platform.runLater(() -> {  

			Page<CadCadastroOcorrencia> returnment = Page.empty();
			returnment = cadCadastroOcorrenciaQueryService.getOcorrencias(cadCadastroBeanPA.getBean(), pageRequest);

			ocorrenciaPagination.setCurrentPageIndex(returnment.getNumber());
			// A result with no rows reports zero pages, but Pagination needs a count of at least
			// 1. Zero therefore shows as one empty page.
			ocorrenciaPagination.setPageCount(returnment.getTotalPages() == 0 ? 1 : returnment.getTotalPages());

			// The old list is emptied before the table gets a new one, so anything still holding
			// the previous items list sees it empty.
			if (returnment.getContent() != null) {
				tableOcorrencia.getItems().clear();
				tableOcorrencia.setItems(FXCollections.observableArrayList(returnment.getContent()));
				tableOcorrencia.refresh();
			}
		});
	}
 

	/**
	 * Shows one page of documents for the current record within the two date fields. The caller's
	 * page number and size are kept, but its sort is replaced.
	 */
	public void loadMovimentacao(PageRequest pageRequest) {
 
		Platform.runLater(() -> {  
			// Always sorts newest emission first. A sort passed in by the caller has no effect
			// here.
			PageRequest pageRequest11 = PageRequest.of(pageRequest.getPageNumber(),
					pageRequest.getPageSize(), Sort.Direction.DESC, "emissao");

			Page<FatDoctoCProjection> returnment = Page.empty(); 
			// Both bounds are midnight at the start of the chosen day in the system time zone. A
			// final day D becomes D at 00:00, not the end of D. Both date fields must hold a
			// value: an empty field gives no LocalDate, and atStartOfDay cannot be called on it.
			returnment = fatDoctoCQueryService.findByCadCadastroId(
					Date.from(dataInicialMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()),
					Date.from(dataFinalMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()),
					cadCadastroBeanPA.getBean().getId(),pageRequest11,false);


			movtoPagination.setCurrentPageIndex(returnment.getNumber());
			// Same rule as the occurrences pager: a count of zero pages becomes 1, so the pager
			// stays valid when the period has no documents.
			movtoPagination.setPageCount(returnment.getTotalPages() == 0 ? 1 : returnment.getTotalPages());

			// The table gets a fresh list for each page instead of adding to the previous one.
			if (returnment.getContent() != null) {
				tableMovto.getItems().clear();
				tableMovto.setItems(FXCollections.observableArrayList(returnment.getContent()));
				tableMovto.refresh();
			}
		});
	}

	
	public CadCadastro getCadCadastroSelected() {
		return cadCadastroSelected;
	}



	/**
	 * @return the financAnaliseCredito
	 */
	public Optional<FinancAnaliseCredito> getFinancAnaliseCredito() {
		// May return null as well as an empty or filled Optional.
		return financAnaliseCredito;
	}



	/**
	 * @return the cadCadastroBean
	 */
	public CadCadastro getCadCadastroBean() {
		return cadCadastroBean;
	}



	/**
	 * @return the cadCadastroBeanPA
	 */
	public BeanPathAdapter<CadCadastro> getCadCadastroBeanPA() {
		return cadCadastroBeanPA;
	}



	/**
	 * @return the validationSupport
	 */
	public ValidationSupport getValidationSupport() {
		return validationSupport;
	}



	/**
	 * @return the isFisica
	 */
	public boolean isFisica() {
		// Plain getter for the field. It is false until something sets it.
		return isFisica;
	}



	/* (non-Javadoc)
	 * @see com.zalralia.fx.AbstractController#getPageSize()
	 */
	@Override
	public int getPageSize() {
		// Overrides the base controller so it uses this screen's 17 rows per page.
		return pageSize;
	}



	/**
	 * @return the cidadeSelected
	 */
	public CadMun getCidadeSelected() {
		return cidadeSelected;
	}



	/**
	 * @return the grupoSelected
	 */
	public CadCadastroGrupo getGrupoSelected() {
		return grupoSelected;
	}



	/**
	 * @return the lookupCidade
	 */
	public LookupCidade getLookupCidade() {
		return lookupCidade;
	}



	/**
	 * @return the lookupGrupo
	 */
	public LookupGrupo getLookupGrupo() {
		return lookupGrupo;
	}



	/**
	 * @return the cidadeLookupController
	 */
	public CidadeLookupController getCidadeLookupController() {
		return cidadeLookupController;
	}



	/**
	 * @return the cadGrupoLookupController
	 */
	public CadGrupoLookupController getCadGrupoLookupController() {
		return cadGrupoLookupController;
	}



	/**
	 * @return the consultaCNPJLookupController
	 */
	public ConsultaCNPJLookupController getConsultaCNPJLookupController() {
		return consultaCNPJLookupController;
	}



	/**
	 * @return the cadCadastroQueryService
	 */
	public CadCadastroQueryService getCadCadastroQueryService() {
		return cadCadastroQueryService;
	}



	/**
	 * @return the cadCadastroCommandService
	 */
	public CadCadastroCommandService getCadCadastroCommandService() {
		return cadCadastroCommandService;
	}



	/**
	 * @return the cadMunQueryService
	 */
	public CadMunQueryService getCadMunQueryService() {
		return cadMunQueryService;
	}



	/**
	 * @return the cadCadastroGrupoQueryService
	 */
	public CadCadastroGrupoQueryService getCadCadastroGrupoQueryService() {
		return cadCadastroGrupoQueryService;
	}



	/**
	 * @return the cadCadastroEnderecoQueryService
	 */
	public CadCadastroEnderecoQueryService getCadCadastroEnderecoQueryService() {
		return cadCadastroEnderecoQueryService;
	}



	/**
	 * @return the cadCadastroOcorrenciaQueryService
	 */
	public CadCadastroOcorrenciaQueryService getCadCadastroOcorrenciaQueryService() {
		return cadCadastroOcorrenciaQueryService;
	}



	/**
	 * @return the cadCadastroContatoQueryService
	 */
	public CadCadastroContatoQueryService getCadCadastroContatoQueryService() {
		return cadCadastroContatoQueryService;
	}



	/**
	 * @return the cadCadastroContatoCommandService
	 */
	public CadCadastroContatoCommandService getCadCadastroContatoCommandService() {
		return cadCadastroContatoCommandService;
	}



	/**
	 * @return the cadCadastroOcorrenciaCommandService
	 */
	public CadCadastroOcorrenciaCommandService getCadCadastroOcorrenciaCommandService() {
		return cadCadastroOcorrenciaCommandService;
	}



	/**
	 * @return the fatDoctoCQueryService
	 */
	public FatDoctoCQueryService getFatDoctoCQueryService() {
		return fatDoctoCQueryService;
	}



	/**
	 * @return the cadCadastroVendedorQueryService
	 */
	public CadCadastroVendedorQueryService getCadCadastroVendedorQueryService() {
		return cadCadastroVendedorQueryService;
	}



	/**
	 * @return the cadCadastroVendedorCommandService
	 */
	public CadCadastroVendedorCommandService getCadCadastroVendedorCommandService() {
		return cadCadastroVendedorCommandService;
	}



	/**
	 * @return the cadCadastroAnexoQueryService
	 */
	public CadCadastroAnexoQueryService getCadCadastroAnexoQueryService() {
		return cadCadastroAnexoQueryService;
	}



	/**
	 * @return the cadCadastroAnexoCommandService
	 */
	public CadCadastroAnexoCommandService getCadCadastroAnexoCommandService() {
		return cadCadastroAnexoCommandService;
	}



	/**
	 * @return the cadastroEnderecoEditController
	 */
	public CadastroEnderecoEditController getCadastroEnderecoEditController() {
		return cadastroEnderecoEditController;
	}



	/**
	 * @return the financAnaliseCreditoService
	 */
	public FinancAnaliseCreditoService getFinancAnaliseCreditoService() {
		return financAnaliseCreditoService;
	}



	/**
	 * @return the fatListaPrecoQueryService
	 */
	public FatListaPrecoQueryService getFatListaPrecoQueryService() {
		return fatListaPrecoQueryService;
	}



	/**
	 * @return the fatListaPrecoTabelaQueryService
	 */
	public FatListaPrecoTabelaQueryService getFatListaPrecoTabelaQueryService() {
		return fatListaPrecoTabelaQueryService;
	}



	/**
	 * @return the fatCondPgQueryService
	 */
	public FatCondPgQueryService getFatCondPgQueryService() {
		return fatCondPgQueryService;
	}



	/**
	 * @return the cadFilialQueryService
	 */
	public CadFilialQueryService getCadFilialQueryService() {
		return cadFilialQueryService;
	}



	/**
	 * @return the financTipoCobrancaQueryService
	 */
	public FinancTipoCobrancaQueryService getFinancTipoCobrancaQueryService() {
		return financTipoCobrancaQueryService;
	}



	/**
	 * @return the cliente
	 */
	public CheckBox getCliente() {
		return cliente;
	}



	/**
	 * @return the fornecedor
	 */
	public CheckBox getFornecedor() {
		return fornecedor;
	}



	/**
	 * @return the vendedor
	 */
	public CheckBox getVendedor() {
		return vendedor;
	}



	/**
	 * @return the produtor
	 */
	public CheckBox getProdutor() {
		return produtor;
	}



	/**
	 * @return the funcionario
	 */
	public CheckBox getFuncionario() {
		return funcionario;
	}



	/**
	 * @return the trabalhador
	 */
	public CheckBox getTrabalhador() {
		return trabalhador;
	}



	/**
	 * @return the transportador
	 */
	public CheckBox getTransportador() {
		return transportador;
	}



	/**
	 * @return the motorista
	 */
	public CheckBox getMotorista() {
		return motorista;
	}



	/**
	 * @return the sindicato
	 */
	public CheckBox getSindicato() {
		return sindicato;
	}



	/**
	 * @return the enderecoCobIndexColumn
	 */
	public TableColumn<CadCadastroEndereco, Integer> getEnderecoCobIndexColumn() {
		return enderecoCobIndexColumn;
	}



	/**
	 * @return the enderecoCobBairroColumn
	 */
	public TableColumn<CadCadastroEndereco, String> getEnderecoCobBairroColumn() {
		return enderecoCobBairroColumn;
	}



	/**
	 * @return the enderecoCobCepColumn
	 */
	public TableColumn<CadCadastroEndereco, String> getEnderecoCobCepColumn() {
		return enderecoCobCepColumn;
	}



	/**
	 * @return the enderecoCobCidadeColumn
	 */
	public TableColumn<CadCadastroEndereco, String> getEnderecoCobCidadeColumn() {
		return enderecoCobCidadeColumn;
	}



	/**
	 * @return the enderecoCobComplementoColumn
	 */
	public TableColumn<CadCadastroEndereco, String> getEnderecoCobComplementoColumn() {
		return enderecoCobComplementoColumn;
	}



	/**
	 * @return the enderecoCobEnderecoColumn
	 */
	public TableColumn<CadCadastroEndereco, String> getEnderecoCobEnderecoColumn() {
		return enderecoCobEnderecoColumn;
	}



	/**
	 * @return the anexoIdColumn
	 */
	public TableColumn<CadCadastroAnexo, Integer> getAnexoIdColumn() {
		return anexoIdColumn;
	}



	/**
	 * @return the anexoIndexColumn
	 */
	public TableColumn<CadCadastro, Integer> getAnexoIndexColumn() {
		return anexoIndexColumn;
	}



	/**
	 * @return the anexoNomeArquivoColumn
	 */
	public TableColumn<CadCadastroAnexo, String> getAnexoNomeArquivoColumn() {
		return anexoNomeArquivoColumn;
	}



	/**
	 * @return the anexoObsColumn
	 */
	public TableColumn<CadCadastroAnexo, String> getAnexoObsColumn() {
		return anexoObsColumn;
	}



	/**
	 * @return the bairro
	 */
	public TextField getBairro() {
		return bairro;
	}



	/**
	 * @return the btnDeleteEnderecoCob
	 */
	public Button getBtnDeleteEnderecoCob() {
		return btnDeleteEnderecoCob;
	}



	/**
	 * @return the btnInsertEnderecoCob
	 */
	public Button getBtnInsertEnderecoCob() {
		return btnInsertEnderecoCob;
	}



	/**
	 * @return the btnEditEnderecoCob
	 */
	public Button getBtnEditEnderecoCob() {
		return btnEditEnderecoCob;
	}



	/**
	 * @return the btnDeleteAnexo
	 */
	public Button getBtnDeleteAnexo() {
		return btnDeleteAnexo;
	}



	/**
	 * @return the btnDeleteOcorrencia
	 */
	public Button getBtnDeleteOcorrencia() {
		return btnDeleteOcorrencia;
	}



	/**
	 * @return the btnDeleteContato
	 */
	public Button getBtnDeleteContato() {
		return btnDeleteContato;
	}



	/**
	 * @return the btnDeleteVendedor
	 */
	public Button getBtnDeleteVendedor() {
		return btnDeleteVendedor;
	}



	/**
	 * @return the btnEditLcto
	 */
	public Button getBtnEditLcto() {
		return btnEditLcto;
	}



	/**
	 * @return the btnConsultaCadastro
	 */
	public Button getBtnConsultaCadastro() {
		return btnConsultaCadastro;
	}



	/**
	 * @return the btnConsultaCep
	 */
	public Button getBtnConsultaCep() {
		return btnConsultaCep;
	}



	/**
	 * @return the btnFechar
	 */
	public Button getBtnFechar() {
		return btnFechar;
	}



	/**
	 * @return the btnInsertAnexo
	 */
	public Button getBtnInsertAnexo() {
		return btnInsertAnexo;
	}



	/**
	 * @return the btnInsertOcorrencia
	 */
	public Button getBtnInsertOcorrencia() {
		return btnInsertOcorrencia;
	}



	/**
	 * @return the btnInsertContato
	 */
	public Button getBtnInsertContato() {
		return btnInsertContato;
	}



	/**
	 * @return the btnInsertVendedor
	 */
	public Button getBtnInsertVendedor() {
		return btnInsertVendedor;
	}



	/**
	 * @return the btnAbrirAnexo
	 */
	public Button getBtnAbrirAnexo() {
		return btnAbrirAnexo;
	}



	/**
	 * @return the btnSave
	 */
	@Override
	public Button getBtnSave() {
		return btnSave;
	}



	/**
	 * @return the cadPro
	 */
	public TextField getCadPro() {
		return cadPro;
	}



	/**
	 * @return the celular
	 */
	public TextField getCelular() {
		return celular;
	}



	/**
	 * @return the cep
	 */
	public TextField getCep() {
		return cep;
	}



	/**
	 * @return the cidade
	 */
	public TextField getCidade() {
		return cidade;
	}



	/**
	 * @return the grupo
	 */
	public TextField getGrupo() {
		return grupo;
	}



	/**
	 * @return the classificacao
	 */
	public CheckComboBox<String> getClassificacao() {
		return classificacao;
	}



	/**
	 * @return the cnpj
	 */
	public TextField getCnpj() {
		return cnpj;
	}



	/**
	 * @return the cpf
	 */
	public TextField getCpf() {
		return cpf;
	}



	/**
	 * @return the rg
	 */
	public TextField getRg() {
		return rg;
	}



	/**
	 * @return the cnh
	 */
	public TextField getCnh() {
		return cnh;
	}



	/**
	 * @return the codigo
	 */
	public TextField getCodigo() {
		return codigo;
	}



	/**
	 * @return the id
	 */
	public TextField getId() {
		return id;
	}



	/**
	 * @return the complemento
	 */
	public TextField getComplemento() {
		return complemento;
	}



	/**
	 * @return the lblDataFundacao
	 */
	public Label getLblDataFundacao() {
		return lblDataFundacao;
	}



	/**
	 * @return the dataNasc
	 */
	public LocalDateTextField getDataNasc() {
		return dataNasc;
	}



	/**
	 * @return the dataCadastro
	 */
	public LocalDateTextField getDataCadastro() {
		return dataCadastro;
	}



	/**
	 * @return the dataFinalMovto
	 */
	public LocalDateTextField getDataFinalMovto() {
		return dataFinalMovto;
	}



	/**
	 * @return the dataInicialMovto
	 */
	public LocalDateTextField getDataInicialMovto() {
		return dataInicialMovto;
	}



	/**
	 * @return the desativado
	 */
	public CheckBox getDesativado() {
		return desativado;
	}



	/**
	 * @return the calculoIcmsSobreIpi
	 */
	public CheckBox getCalculoIcmsSobreIpi() {
		return calculoIcmsSobreIpi;
	}



	/**
	 * @return the chkAnaliseCredito
	 */
	public CheckBox getChkAnaliseCredito() {
		return chkAnaliseCredito;
	}



	/**
	 * @return the email
	 */
	public TextField getEmail() {
		return email;
	}



	/**
	 * @return the endereco
	 */
	public TextField getEndereco() {
		return endereco;
	}



	/**
	 * @return the fax
	 */
	public TextField getFax() {
		return fax;
	}



	/**
	 * @return the inscEstadual
	 */
	public TextField getInscEstadual() {
		return inscEstadual;
	}



	/**
	 * @return the lblDataMaiorCompra
	 */
	public Label getLblDataMaiorCompra() {
		return lblDataMaiorCompra;
	}



	/**
	 * @return the lblDataAbertura
	 */
	public Label getLblDataAbertura() {
		return lblDataAbertura;
	}



	/**
	 * @return the lblDebitos
	 */
	public Label getLblDebitos() {
		return lblDebitos;
	}



	/**
	 * @return the lblSaldo
	 */
	public Label getLblSaldo() {
		return lblSaldo;
	}



	/**
	 * @return the lblValorMaiorCompra
	 */
	public Label getLblValorMaiorCompra() {
		return lblValorMaiorCompra;
	}



	/**
	 * @return the lblValorPrimeiraCompra
	 */
	public Label getLblValorPrimeiraCompra() {
		return lblValorPrimeiraCompra;
	}



	/**
	 * @return the lblValorUltimaCompra
	 */
	public Label getLblValorUltimaCompra() {
		return lblValorUltimaCompra;
	}



	/**
	 * @return the limiteCredito
	 */
	public BigDecimalField getLimiteCredito() {
		return limiteCredito;
	}



	/**
	 * @return the lookupBtnCidade
	 */
	public Button getLookupBtnCidade() {
		return lookupBtnCidade;
	}



	/**
	 * @return the lblLookupCidade
	 */
	public Label getLblLookupCidade() {
		return lblLookupCidade;
	}



	/**
	 * @return the lblLookupCidadeIBGE
	 */
	public Label getLblLookupCidadeIBGE() {
		return lblLookupCidadeIBGE;
	}



	/**
	 * @return the lookupBtnGrupo
	 */
	public Button getLookupBtnGrupo() {
		return lookupBtnGrupo;
	}



	/**
	 * @return the lblLookupGrupo
	 */
	public Label getLblLookupGrupo() {
		return lblLookupGrupo;
	}



	/**
	 * @return the movimentacaoControleColumn
	 */
	public TableColumn<FatDoctoCProjection, String> getMovimentacaoControleColumn() {
		return movimentacaoControleColumn;
	}



	/**
	 * @return the movimentacaoDataColumn
	 */
	public TableColumn<FatDoctoCProjection, String> getMovimentacaoDataColumn() {
		return movimentacaoDataColumn;
	}



	/**
	 * @return the movimentacaoDoctoColumn
	 */
	public TableColumn<FatDoctoCProjection, String> getMovimentacaoDoctoColumn() {
		return movimentacaoDoctoColumn;
	}



	/**
	 * @return the movimentacaoFilialColumn
	 */
	public TableColumn<FatDoctoCProjection, String> getMovimentacaoFilialColumn() {
		return movimentacaoFilialColumn;
	}



	/**
	 * @return the movimentacaoIndexColumn
	 */
	public TableColumn<FatDoctoCProjection, Integer> getMovimentacaoIndexColumn() {
		return movimentacaoIndexColumn;
	}




	
	
}
