package com.zalralia.fx.fat.cadastro.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.CadastroOcorrenciaAvisar;
import com.zalralia.def.Relacao;
import com.zalralia.domain.adapter.FatDoctoCProjection;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroAnexo;
import com.zalralia.domain.empresa.CadCadastroContato;
import com.zalralia.domain.empresa.CadCadastroEndereco;
import com.zalralia.domain.empresa.CadCadastroGrupo;
import com.zalralia.domain.empresa.CadCadastroOcorrencia;
import com.zalralia.domain.empresa.CadCadastroVendedor;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FinancAnaliseCredito;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupCidade;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupGrupo;
import com.zalralia.fx.fat.lookup.controller.CadGrupoLookupController;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.fx.fat.lookup.controller.ConsultaCNPJLookupController;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;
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
import java.util.Optional;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.scene.control.LocalDateTextField;
import org.controlsfx.control.CheckComboBox;
import org.controlsfx.validation.ValidationSupport;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean only on first request and, as a singleton by default, keeps that one
 * instance, so every field below holds state that carries over between uses unless it is reset.
 */
@Lazy
@Component
public class CadastroEditController extends AbstractController {

	
	/**
	 * Null until a record is assigned. It is kept apart from cadCadastroBean, which has its own
	 * instance from construction.
	 */
	private CadCadastro cadCadastroSelected;
	/**
	 * Starts as null, not Optional.empty(), because a field's default is null. Check for null
	 * before calling isPresent on it.
	 */
	Optional<FinancAnaliseCredito> financAnaliseCredito;
	/**
	 * This instance exists from construction, so the form has a non-null bean to bind to even
	 * before any record is selected.
	 */
	CadCadastro cadCadastroBean = new CadCadastro();
	/**
	 * Null at construction. The jfxtras adapter binds bean property paths to JavaFX properties, so
	 * it has to be built around cadCadastroBean before any binding through it is made.
	 */
	BeanPathAdapter<CadCadastro> cadCadastroBeanPA;
	/**
	 * Created once per controller instance. Because the bean is a singleton, validators registered
	 * here stay for the life of the application context.
	 */
	ValidationSupport validationSupport = new ValidationSupport();
	/**
	 * Defaults to false until assigned.
	 */
	boolean isFisica;
	private int pageSize = 17;
	private CadMun cidadeSelected = null;
	private CadCadastroGrupo grupoSelected = null;
	
	/**
	 * Both lookup helpers are null at construction and must be assigned before use.
	 */
	private LookupCidade lookupCidade;
	private LookupGrupo lookupGrupo;
	
	/**
	 * The qualifier picks the bean by name. Renaming the bean "cidadeLookupControllerCadCadastro"
	 * without changing this string makes injection fail when this controller is created.
	 */
	@Inject
	@Qualifier(value = "cidadeLookupControllerCadCadastro")
	private CidadeLookupController cidadeLookupController;

	/**
	 * Resolved by the bean name "cadGrupoLookupController". The name and the qualifier must change
	 * together.
	 */
	@Inject
	@Qualifier(value = "cadGrupoLookupController")
	private CadGrupoLookupController cadGrupoLookupController;

	/**
	 * Resolved by the bean name "consultaCNPJLookupControllerCadCadastro". The name and the
	 * qualifier must change together.
	 */
	@Inject
	@Qualifier(value = "consultaCNPJLookupControllerCadCadastro")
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

	@Inject
	@Lazy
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

	
	/**
	 * Column types give the row type and the cell value type. The row type must match the
	 * TableView the column belongs to.
	 */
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
	private TableColumn<CadCadastroAnexo, String> anexoObsColumn;

	@FXML
	private TextField bairro;

	@FXML
	private Button btnDeleteEnderecoCob;

	@FXML
	private Button btnInsertEnderecoCob;

	@FXML
	private Button btnEditEnderecoCob;
	
	@FXML
	private Button btnDeleteAnexo;
		
	@FXML
	private Button btnDeleteOcorrencia;
	
	@FXML
	private Button btnDeleteContato;
	
	@FXML
	private Button btnDeleteVendedor;
	
	@FXML
	private Button btnEditLcto;
	
	@FXML
	private Button btnConsultaCadastro;

	@FXML
	private Button btnConsultaCep;

	@FXML
	private Button btnFechar;

	@FXML
	private Button btnInsertAnexo;
		
	@FXML
	private Button btnInsertOcorrencia;
	
	@FXML
	private Button btnInsertContato;
	
	@FXML
	private Button btnInsertVendedor;
	
	@FXML
	private Button btnAbrirAnexo;
	
	@FXML
	private Button btnSave;

	@FXML
	private TextField cadPro;

	@FXML
	private TextField celular;

	@FXML
	private TextField cep;

	@FXML
	private TextField cidade;

	@FXML
	private TextField grupo;
	
	@FXML
	private CheckComboBox<String> classificacao;

	@FXML
	private TextField cnpj;

	@FXML
	private TextField cpf;

	@FXML
	private TextField rg;

	@FXML
	private TextField cnh;

	@FXML
	private TextField codigo;

	@FXML
	private TextField id;

	@FXML
	private TextField complemento;

	@FXML
	private Label lblDataFundacao;

	@FXML
	private LocalDateTextField dataNasc;

	@FXML
	private LocalDateTextField dataCadastro;

	@FXML
	private LocalDateTextField dataFinalMovto;

	@FXML
	private LocalDateTextField dataInicialMovto;

	@FXML
	private CheckBox desativado;

	@FXML
	private CheckBox calculoIcmsSobreIpi;

	@FXML
    private CheckBox chkAnaliseCredito;

	@FXML
	private TextField email;

	@FXML
	private TextField endereco;

	@FXML
	private TextField fax;

	@FXML
	private TextField inscEstadual;

	@FXML
	private Label lblDataMaiorCompra;

	@FXML
	private Label lblDataAbertura;

	@FXML
	private Label lblDebitos;

	@FXML
	private Label lblSaldo;

	@FXML
	private Label lblValorMaiorCompra;

	@FXML
	private Label lblValorPrimeiraCompra;

	@FXML
	private Label lblValorUltimaCompra;

	@FXML
	private BigDecimalField limiteCredito;

	@FXML
	private Button lookupBtnCidade;
	
	@FXML
	private Label lblLookupCidade;
	
	@FXML
	private Label lblLookupCidadeIBGE;

	@FXML
	private Button lookupBtnGrupo;

	@FXML
	private Label lblLookupGrupo;
	
	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoControleColumn;
	
	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoDataColumn;

	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoDoctoColumn;

	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoFilialColumn;

	@FXML
	private TableColumn<FatDoctoCProjection, Integer> movimentacaoIndexColumn;

	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoNaturezaColumn;

	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoTransacaoColumn;

	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoValorTotalColumn;

	/**
	 * There are three paginated views: movements, occurrences and contacts.
	 */
	@FXML
	private Pagination movtoPagination;

	@FXML
	private Pagination ocorrenciaPagination;

	@FXML
	private Pagination contatoPagination;
	
	@FXML
	private TextField nomeFantasia;

	@FXML
	private TextField nr;

	@FXML
	private TextField obs1;

	@FXML
	private TextField obs2;

	@FXML
	private TextArea observacoes;

	@FXML
	private TableColumn<CadCadastroContato, String> contatoDataNascColumn;

	@FXML
	private TableColumn<CadCadastroContato, String> contatoEmailColumn;

	@FXML
	private TableColumn<CadCadastroContato, String> contatoFoneColumn;

	@FXML
	private TableColumn<CadCadastroContato, Integer> contatoIndexColumn;

	@FXML
	private TableColumn<CadCadastroContato, String> contatoNomeColumn;

	@FXML
	private TableColumn<CadCadastroContato, String> contatoObservacaoColumn;

	@FXML
	private TableColumn<CadCadastroContato, String> contatoCargoColumn;

	@FXML
	private TableColumn<CadCadastroContato, Relacao> contatoRelacaoColumn;

	
	@FXML
	private TableColumn<CadCadastroOcorrencia, CadastroOcorrenciaAvisar> ocorrenciaAvisarColumn;

	@FXML
	private TableColumn<CadCadastroOcorrencia, String> ocorrenciaDataColumn;

	@FXML
	private TableColumn<CadCadastroOcorrencia, String> ocorrenciaDataValidadeFinalColumn;

	@FXML
	private TableColumn<CadCadastroOcorrencia, String> ocorrenciaDataValidadeInicialColumn;

	@FXML
	private TableColumn<CadCadastroOcorrencia, String> ocorrenciaDescricao;

	@FXML
	private TableColumn<CadCadastroOcorrencia, Integer> ocorrenciaIndexColumn;

	@FXML
	private TableColumn<CadCadastroOcorrencia, String> ocorrenciaStatus;

	@FXML
	private ComboBox<String> pessoaComboBox;

	@FXML
	private ComboBox<String> contribuinteIcmsCbx;

	@FXML
	private TextField razaoSocial;

	@FXML
	private TextField site;

	@FXML
	private TableView<CadCadastroEndereco> tableEnderecoCob;

	@FXML
	private TableView<CadCadastroAnexo> tableAnexo;

	@FXML
	private TableView<FatDoctoCProjection> tableMovto;

	@FXML
	private TableView<CadCadastroOcorrencia> tableOcorrencia;

	@FXML
	private TableView<CadCadastroContato> tableContato;

	@FXML
	private TableView<CadCadastroVendedor> tableVendedor;
	
	@FXML
	private TextField telefone1;

	@FXML
	private TextField telefone2;
	
	@FXML
	private TableColumn<CadCadastroVendedor, CadCadastro> vendedorColumn;

	@FXML
	private TableColumn<CadCadastroVendedor, Integer> vendedorIndexColumn;
	
	/**
	 * Each combo box is typed to the domain entity it lists, so its selected value is the entity
	 * itself, not a string.
	 */
	@FXML
	private ComboBoxAutoComplete<FatListaPreco> listaPrecoCbx;
	
	@FXML
	private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoCbx;
	
	@FXML
	private ComboBoxAutoComplete<FatCondPg> condicaoPgtoCbx;
	
	@FXML
	private ComboBoxAutoComplete<CadFilial> filialCbx;
	
	@FXML
	private ComboBoxAutoComplete<FinancTipoCobranca> tipoCobrancaCbx;
	
	@FXML
	private Tab ocorrenciaTab;

	/**
	 * These are the account fields, in parallel groups of four per suffix: a TextField, a Label
	 * lblLookup…, a Button lookupBtn…, and a ContabContaLookupController …Controller. There are
	 * ten "cli" suffixes and eleven "for" suffixes. Produtor exists only on the "for" side. Adding
	 * or removing an account means touching all four groups and the FXML.
	 */
	@FXML
	private TextField cliAdiantamento;

	@FXML
	private TextField cliConsertoAtivo;

	@FXML
	private TextField cliConsertoPassivo;

	@FXML
	private TextField cliConsignacaoAtivo;

	@FXML
	private TextField cliConsignacaoPassivo;

	@FXML
	private TextField cliContaContabil;

	@FXML
	private TextField cliDemoAtivo;

	@FXML
	private TextField cliDemoPassivo;

	@FXML
	private TextField cliDuplicidade;

	@FXML
	private TextField cliEntregaFutura;

	@FXML
	private TextField forAdiantamento;

	@FXML
	private TextField forConsertoAtivo;

	@FXML
	private TextField forConsertoPassivo;

	@FXML
	private TextField forConsignacaoAtivo;

	@FXML
	private TextField forConsignacaoPassivo;

	@FXML
	private TextField forContaContabil;

	@FXML
	private TextField forDemoAtivo;

	@FXML
	private TextField forDemoPassivo;

	@FXML
	private TextField forDuplicidade;

	@FXML
	private TextField forEntregaFutura;

	@FXML
	private TextField forProdutor;
	
	/**
	 * One label per account TextField, named lblLookup plus the field name with its first letter
	 * capitalised.
	 */
	@FXML
	private Label lblLookupCliAdiantamento;
	@FXML
	private Label lblLookupCliConsertoAtivo;
	@FXML
	private Label lblLookupCliConsertoPassivo;
	@FXML
	private Label lblLookupCliConsignacaoAtivo;
	@FXML
	private Label lblLookupCliConsignacaoPassivo;
	@FXML
	private Label lblLookupCliContaContabil;
	@FXML
	private Label lblLookupCliDemoAtivo;
	@FXML
	private Label lblLookupCliDemoPassivo;
	@FXML
	private Label lblLookupCliDuplicidade;
	@FXML
	private Label lblLookupCliEntregaFutura;
	@FXML
	private Label lblLookupForAdiantamento;
	@FXML
	private Label lblLookupForConsertoAtivo;
	@FXML
	private Label lblLookupForConsertoPassivo;
	@FXML
	private Label lblLookupForConsignacaoAtivo;
	@FXML
	private Label lblLookupForConsignacaoPassivo;
	@FXML
	private Label lblLookupForContaContabil;
	@FXML
	private Label lblLookupForDemoAtivo;
	@FXML
	private Label lblLookupForDemoPassivo;
	@FXML
	private Label lblLookupForDuplicidade;
	@FXML
	private Label lblLookupForEntregaFutura;
	@FXML
	private Label lblLookupForProdutor;
	
	/**
	 * One button per account TextField, named lookupBtn plus the field name with its first letter
	 * capitalised.
	 */
	@FXML
	private Button lookupBtnCliAdiantamento;
	@FXML
	private Button lookupBtnCliConsertoAtivo;
	@FXML
	private Button lookupBtnCliConsertoPassivo;
	@FXML
	private Button lookupBtnCliConsignacaoAtivo;
	@FXML
	private Button lookupBtnCliConsignacaoPassivo;
	@FXML
	private Button lookupBtnCliContaContabil;
	@FXML
	private Button lookupBtnCliDemoAtivo;
	@FXML
	private Button lookupBtnCliDemoPassivo;
	@FXML
	private Button lookupBtnCliDuplicidade;
	@FXML
	private Button lookupBtnCliEntregaFutura;
	@FXML
	private Button lookupBtnForAdiantamento;
	@FXML
	private Button lookupBtnForConsertoAtivo;
	@FXML
	private Button lookupBtnForConsertoPassivo;
	@FXML
	private Button lookupBtnForConsignacaoAtivo;
	@FXML
	private Button lookupBtnForConsignacaoPassivo;
	@FXML
	private Button lookupBtnForContaContabil;
	@FXML
	private Button lookupBtnForDemoAtivo;
	@FXML
	private Button lookupBtnForDemoPassivo;
	@FXML
	private Button lookupBtnForDuplicidade;
	@FXML
	private Button lookupBtnForEntregaFutura;
	@FXML
	private Button lookupBtnForProdutor;
		
	/**
	 * All 21 controllers are injected by type with no qualifier. Whether they are separate
	 * instances or one shared instance depends on the scope of the ContabContaLookupController
	 * bean, not on this class.
	 */
	@Inject
	private ContabContaLookupController cliAdiantamentoController;
	@Inject
	private ContabContaLookupController cliConsertoAtivoController;
	@Inject
	private ContabContaLookupController cliConsertoPassivoController;
	@Inject
	private ContabContaLookupController cliConsignacaoAtivoController;
	@Inject
	private ContabContaLookupController cliConsignacaoPassivoController;
	@Inject
	private ContabContaLookupController cliContaContabilController;
	@Inject
	private ContabContaLookupController cliDemoAtivoController;
	@Inject
	private ContabContaLookupController cliDemoPassivoController;
	@Inject
	private ContabContaLookupController cliDuplicidadeController;
	@Inject
	private ContabContaLookupController cliEntregaFuturaController;
	@Inject
	private ContabContaLookupController forAdiantamentoController;
	@Inject
	private ContabContaLookupController forConsertoAtivoController;
	@Inject
	private ContabContaLookupController forConsertoPassivoController;
	@Inject
	private ContabContaLookupController forConsignacaoAtivoController;
	@Inject
	private ContabContaLookupController forConsignacaoPassivoController;
	@Inject
	private ContabContaLookupController forContaContabilController;
	@Inject
	private ContabContaLookupController forDemoAtivoController;
	@Inject
	private ContabContaLookupController forDemoPassivoController;
	@Inject
	private ContabContaLookupController forDuplicidadeController;
	@Inject
	private ContabContaLookupController forEntregaFuturaController;
	/**
	 * This is the only "for" controller with no "cli" counterpart, matching forProdutor and its
	 * label and button.
	 */
	@Inject
	private ContabContaLookupController forProdutorController;

}
