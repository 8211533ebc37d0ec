/*
 * Drives the edit form for one CadCadastro record together with its child tables: addresses,
 * sellers, attachments, contacts, occurrences and document movements. init() dereferences the
 * FXML-injected controls, so it can only run once load() has injected them. It fills the combo
 * boxes, configures every column and binds the scalar controls to a BeanPathAdapter.
 * loadCadastro(...) later swaps the adapter's bean for the chosen record and queries each child
 * list, and paged lists are loaded through Platform.runLater. The CNPJ lookup dialog can overwrite
 * form fields from its search results, and the pessoa combo decides which identity fields are
 * enabled and which of them the CPF/CNPJ predicate reads.
 */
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
import com.zalralia.controls.ComboBoxAutoCompleteTableCell;
import com.zalralia.fat.nfe.Utils;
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
import com.zalralia.fx.fat.cadastro.controller.change.ChangeContatoPagination;
import com.zalralia.fx.fat.cadastro.controller.change.ChangeMovtoPagination;
import com.zalralia.fx.fat.cadastro.controller.change.ChangeOcorrenciaPagination;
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
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.StringConverter;
import javafx.util.converter.IntegerStringConverter;
import org.apache.commons.lang3.StringUtils;
import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.service.ValidationService;
import org.controlsfx.validation.Severity;
import org.controlsfx.validation.Validator;
import com.fincatto.documentofiscal.nfe400.classes.cadastro.NFRetornoConsultaCadastro;
import com.fincatto.documentofiscal.nfe400.classes.cadastro.NFRetornoConsultaCadastroSituacaoCadastral;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.cadastro.view.controller.ReceitaWSRetorno;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.monads.Try;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import javafx.beans.value.ObservableValue;
import com.zalralia.domain.empresa.CadArquivo;
import java.time.LocalDateTime;
import java.time.LocalTime;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableColumn.CellEditEvent;
import org.apache.commons.lang3.ObjectUtils;

/**
 * Spring creates this bean only on first request and, as a singleton by default, keeps that one
 * instance, so every field below holds state that carries over between uses unless it is reset.
 *
 * Spring builds this controller only when it is first requested, so init() and its queries run on
 * first use, not at context startup.
 *
 * Edit form controller for a cadastro: form validation rules, the CPF/CNPJ check,
 * the switch between individual and legal person layouts, and the binding of form
 * controls to the cadastro bean.
 *
 * Edit screen for a single CadCadastro. It is lazy, so its services and view are created only when
 * the screen is first needed.
 *
 * Spring builds this controller only when it is first requested, not at context startup, so field
 * injection runs when the screen is first needed. As a singleton component, the same instance and
 * all its state are reused on every later request.
 *
 * Spring creates this bean only when it is first requested, not at context startup, so its field
 * injection also runs only at that point.
 *
 * Spring builds this bean the first time it is requested or injected, not while the application
 * context starts. No controller instance exists until some code asks for one. With no scope
 * annotation the bean keeps Spring's default singleton scope.
 *
 * Spring creates this bean the first time it is requested or injected, not at context startup.
 * Nothing in this class builds the form, so any work done on creation happens then.
 *
 * Form controller for one CadCadastro and its child tables. Every cell edit handler writes the new
 * value into the row bean and saves that row through its command service at once; nothing waits
 * for a form-level save.
 */
@Lazy
@Component
public class CadastroEditController extends AbstractController {

	
	private CadCadastro cadCadastroSelected;
	/**
	 * Filled by loadCadastro from financAnaliseCreditoService for the loaded record's id. Until
	 * the first load it is null rather than an empty Optional, so getFinancAnaliseCredito() can
	 * return null before any record has been shown.
	 */
	Optional<FinancAnaliseCredito> financAnaliseCredito;
	/**
	 * Starts as an empty CadCadastro, which setUpTextFieldBindings wraps in the adapter.
	 * loadCadastro then sets this field and the adapter's bean to the same loaded object, so
	 * reading this field and reading cadCadastroBeanPA.getBean() give the same record after a
	 * load.
	 */
	CadCadastro cadCadastroBean = new CadCadastro();
	/**
	 * Created once in setUpTextFieldBindings, and every bidirectional binding is registered on
	 * this instance. A later record is therefore shown by calling setBean on it, not by building a
	 * new adapter. It is null until init() runs, and loadCadastro, loadContatos, loadOcorrencias,
	 * loadMovimentacao and showJuridiraDetails all dereference it.
	 */
	BeanPathAdapter<CadCadastro> cadCadastroBeanPA;
	/**
	 * Receives the required-field validators and the two CPF/CNPJ predicate validators in
	 * setUpValidation. getValidationSupport exposes it so callers can inspect the form's
	 * validation state.
	 */
	ValidationSupport validationSupport = new ValidationSupport();

    /**
     * True when the bean's pessoa equals "Fisica" in any letter case. showJuridiraDetails
     * recomputes it, and setFisica overwrites it directly. isCpfCNPJValido reads it to decide
     * whether the cpf or the cnpj text is checked.
     */
    boolean isFisica=false;
	
	/**
	 * Rows per page for contacts, occurrences and movements. loadCadastro, the movement date
	 * listeners and the occurrence tab listener always request page 0 at this size. For example,
	 * 40 contacts at size 17 give pages of 17, 17 and 6 rows.
	 */
	private int pageSize = 17;
  /**
   * Stored through setCidadeSelected and read back through getCidadeSelected. Inside this class it
   * only takes part in equals, hashCode and toString.
   */
  private CadMun cidadeSelected = null;
  /**
   * Stored through setGrupoSelected and read back through getGrupoSelected. Inside this class it
   * only takes part in equals, hashCode and toString.
   */
  private CadCadastroGrupo grupoSelected = null;
	
	/**
	 * Built in init() with this controller as argument. loadCadastro uses it to show the loaded
	 * record's city, so it must not be null when a record is loaded.
	 */
	private LookupCidade lookupCidade;

  /**
   * Built in init() with this controller as argument. loadCadastro hands it the loaded record's
   * group, or null when the group can't be resolved.
   */
  private LookupGrupo lookupGrupo;
	
	/**
	 * The qualifier picks one named CidadeLookupController bean out of possibly several. init()
	 * calls its load() as its very first step.
	 */
	@Inject
	@Qualifier(value = "cidadeLookupControllerCadCadastro")
	private CidadeLookupController cidadeLookupController;

	/**
	 * Qualified by bean name like the city lookup. init() calls its load() right after the city
	 * lookup is loaded.
	 */
	@Inject
	@Qualifier(value = "cadGrupoLookupController")
	private CadGrupoLookupController cadGrupoLookupController;

	/**
	 * Qualified by bean name. init() loads it and adds an event filter on its select button.
	 * actionConsultaCadastro seeds it with the bean's inscricaoFederal and shows its root modally,
	 * and reloadWithSearch reads its two results and closes its window.
	 */
	@Inject
	@Qualifier(value = "consultaCNPJLookupControllerCadCadastro")
	private ConsultaCNPJLookupController consultaCNPJLookupController;
  @Lazy
  @Inject
  CadCadastroQueryService cadCadastroQueryService;
  /**
   * This class makes no call on this service; it is only exposed through its getter, for code that
   * receives this controller.
   */
  @Lazy
  @Inject
  CadCadastroCommandService cadCadastroCommandService;
  /**
   * Used only in loadCadastro, to fetch the record's municipality by the id of the bean's CadMun.
   */
  @Lazy
  @Inject
  CadMunQueryService cadMunQueryService;
  /**
   * Used only in loadCadastro, to fetch the record's group by the id of the bean's
   * CadCadastroGrupo.
   */
  @Lazy
  @Inject
  CadCadastroGrupoQueryService cadCadastroGrupoQueryService;
  /**
   * Supplies the address list that loadCadastro puts into tableEnderecoCob.
   */
  @Lazy
  @Inject
  CadCadastroEnderecoQueryService cadCadastroEnderecoQueryService;
  /**
   * Queried by loadOcorrencias for one page of the current bean's occurrences.
   */
  @Lazy
  @Inject
  CadCadastroOcorrenciaQueryService cadCadastroOcorrenciaQueryService;
  /**
   * Queried by loadContatos for one page of the current bean's contacts.
   */
  @Lazy
  @Inject
  CadCadastroContatoQueryService cadCadastroContatoQueryService;
  /**
   * Each contact cell commit handler calls saveOrUpdate on this service and copies the returned
   * uuid back onto the edited row.
   */
  @Lazy
  @Inject
  CadCadastroContatoCommandService cadCadastroContatoCommandService;
  /**
   * Occurrence cell commit handlers save through this service. Some of them copy back the returned
   * id and others the returned uuid.
   */
  @Lazy
  @Inject
  CadCadastroOcorrenciaCommandService cadCadastroOcorrenciaCommandService;
  /**
   * Answers loadMovimentacao with a page of document projections for the bean's id within the two
   * movement dates.
   */
  @Lazy
  @Inject
  FatDoctoCQueryService fatDoctoCQueryService;
  /**
   * Supplies the seller rows that loadCadastro shows in tableVendedor.
   */
  @Inject
  @Lazy
  CadCadastroVendedorQueryService cadCadastroVendedorQueryService;
  /**
   * saveVendedorEdit saves the edited seller row through this service and keeps the id it returns.
   */
  @Lazy
  @Inject
  CadCadastroVendedorCommandService cadCadastroVendedorCommandService;
  /**
   * Supplies the attachment rows that loadCadastro shows in tableAnexo.
   */
  @Lazy
  @Inject
  CadCadastroAnexoQueryService cadCadastroAnexoQueryService;
  /**
   * saveAnexoObservacao saves the row through this service after an observation edit and keeps the
   * returned id.
   */
  @Lazy
  @Inject
  CadCadastroAnexoCommandService cadCadastroAnexoCommandService;
  @Inject
  CadastroEnderecoEditController cadastroEnderecoEditController;
  /**
   * Called at the end of loadCadastro with the bean's id. Its Optional result decides whether the
   * purchase and credit labels show real values or zeros.
   */
  @Lazy
  @Inject
  FinancAnaliseCreditoService financAnaliseCreditoService;
  /**
   * Provides the price lists twice in init(), once for Utils.loadComboBox and once for setItems.
   * loadCadastro also uses its getOne to resolve the record's list from getFatListapreId().
   */
  @Lazy
  @Inject
  FatListaPrecoQueryService fatListaPrecoQueryService;
  /**
   * loadTabelaPrecoByLista asks it for the tables of the chosen price list. loadCadastro uses its
   * findById with the list id and the table code to resolve the record's table.
   */
  @Lazy
  @Inject
  FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService;
  /**
   * Lists the payment conditions for condicaoPgtoCbx in init(). loadCadastro resolves the record's
   * condition through it with findById.
   */
  @Lazy
  @Inject
  FatCondPgQueryService fatCondPgQueryService;
  /**
   * Its findAll() fills filialCbx in init(), sorted by id.
   */
  @Lazy
  @Inject
  private CadFilialQueryService cadFilialQueryService;
  /**
   * Its lista() fills tipoCobrancaCbx in init(), sorted by id.
   */
  @Lazy
  @Inject
  private FinancTipoCobrancaQueryService financTipoCobrancaQueryService;
  /**
   * Each role check box from here down to sindicato is bound both ways, in setUpTextFieldBindings,
   * to the bean property of the same name. Ticking a box therefore changes the loaded record at
   * once.
   */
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
   * The index columns of the address, contact, occurrence, seller and attachment tables get a
   * computed 1-based row number in init(), and sorting is disabled on them.
   */
  @FXML
  private TableColumn<CadCadastroEndereco, Integer> enderecoCobIndexColumn;
  /**
   * The bairro, cep, endereco and complemento columns read their bean property by name through
   * PropertyValueFactory and render in a TextFieldTableCell.
   */
  @FXML
  private TableColumn<CadCadastroEndereco, String> enderecoCobBairroColumn;
  @FXML
  private TableColumn<CadCadastroEndereco, String> enderecoCobCepColumn;
  /**
   * Filled by municipioCellValue as "MUNICIPIO - UF", or as an empty string when the address has
   * no municipality.
   */
  @FXML
  private TableColumn<CadCadastroEndereco, String> enderecoCobCidadeColumn;
  @FXML
  private TableColumn<CadCadastroEndereco, String> enderecoCobComplementoColumn;
  @FXML
  private TableColumn<CadCadastroEndereco, String> enderecoCobEnderecoColumn;
	


	/**
	 * Shows the attachment's id through an IntegerStringConverter cell. init() makes the column
	 * non-editable.
	 */
	@FXML
	private TableColumn<CadCadastroAnexo, Integer> anexoIdColumn;
	
	/**
	 * Row number column of the attachment table, computed by anexoRowIndexCellValue from the row's
	 * position in tableAnexo.
	 */
	@FXML
	private TableColumn<CadCadastro, Integer> anexoIndexColumn;
	
	/**
	 * Shows the attached file's name through anexoNameCellValue, with ANEXO as the fallback. The
	 * column is not editable.
	 */
	@FXML
	private TableColumn<CadCadastroAnexo, String> anexoNomeArquivoColumn;
  /**
   * The only editable attachment column. A commit runs saveAnexoObservacao, which stores the text
   * and saves the row.
   */
  @FXML
  private TableColumn<CadCadastroAnexo, String> anexoObsColumn;
  /**
   * Required by setUpValidation, forced to upper case by MaskFieldUtil and bound to the bean's
   * bairro. The CNPJ search can overwrite it.
   */
  @FXML
  private TextField bairro;
  /**
   * init() sets its action to ActionDeletarCadastroEndereco, built with this controller.
   */
  @FXML
  private Button btnDeleteEnderecoCob;
  /**
   * init() sets its action to ActionNovoCadastroEndereco, built with this controller.
   */
  @FXML
  private Button btnInsertEnderecoCob;
  /**
   * init() sets its action to ActionEditarCadastroEndereco, built with this controller.
   */
  @FXML
  private Button btnEditEnderecoCob;
	
	/**
	 * init() sets its action to ActionDeletarCadastroAnexo.
	 */
	@FXML
	private Button btnDeleteAnexo;
		
	/**
	 * init() sets its action to ActionDeletarCadastroOcorrencia.
	 */
	@FXML
	private Button btnDeleteOcorrencia;
	
	/**
	 * init() sets its action to ActionDeletarCadastroContato.
	 */
	@FXML
	private Button btnDeleteContato;
	
	/**
	 * init() sets its action to ActionDeletarCadastroVendedor.
	 */
	@FXML
	private Button btnDeleteVendedor;
	
	/**
	 * init() sets its action to ActionEditarLancamento, built with this controller.
	 */
	@FXML
	private Button btnEditLcto;

  /**
   * showJuridiraDetails disables it for individuals, so the CNPJ search can only start for a legal
   * person. init() sets no action on it.
   */
  @FXML
  private Button btnConsultaCadastro;
    /**
     * init() sets its action to ActionBuscarCep. consultaCepIfFilled also fires it
     * programmatically once the CNPJ lookup window hides.
     */
    @FXML
    private Button btnConsultaCep;
  /**
   * init() sets its action to ActionFechar, built with this controller.
   */
  @FXML
  private Button btnFechar;
  /**
   * init() sets its action to ActionNovoCadastroAnexo.
   */
  @FXML
  private Button btnInsertAnexo;
		
	/**
	 * init() sets its action to ActionNovoCadastroOcorrencia.
	 */
	@FXML
	private Button btnInsertOcorrencia;
	
	/**
	 * init() sets its action to ActionNovoCadastroContato.
	 */
	@FXML
	private Button btnInsertContato;
	
	/**
	 * init() sets its action to ActionNovoCadastroVendedor.
	 */
	@FXML
	private Button btnInsertVendedor;
	
	/**
	 * init() sets its action to ActionAbrirCadastroAnexo.
	 */
	@FXML
	private Button btnAbrirAnexo;
	
	/**
	 * init() sets its action to ActionSalvarCadastro; setOnAction replaces any onAction the FXML
	 * declared. actionConsultaCadastro also uses this button's window as the owner of the CNPJ
	 * modal.
	 */
	@FXML
	private Button btnSave;

  /**
   * Bound both ways to the bean's inscricaoCadPro.
   */
  @FXML
  private TextField cadPro;

  /**
   * Has a phone mask and is bound to the bean's celular. The CNPJ search fills it from the fourth
   * '/'-separated phone entry.
   */
  @FXML
  private TextField celular;

  /**
   * Has a CEP mask, is required and is bound to the bean's cep. consultaCepIfFilled only fires the
   * CEP lookup when this text is not blank.
   */
  @FXML
  private TextField cep;

  /**
   * Only registered as required in setUpValidation. setUpTextFieldBindings doesn't bind its text
   * to any bean property.
   */
  @FXML
  private TextField cidade;

  /**
   * Registered as required like cidade and likewise left out of the bean bindings in this class.
   */
  @FXML
  private TextField grupo;
	
	@FXML
	private CheckComboBox<String> classificacao;

  /**
   * Has a CNPJ mask and is bound to the bean's inscricaoFederal. It is enabled only for legal
   * persons, and its validator calls isCpfCNPJValido.
   */
  @FXML
  private TextField cnpj;

  /**
   * Has a CPF mask and is bound to the bean's cpf. It is enabled only when isFisica is true, and
   * its validator shares isCpfCNPJValido with cnpj.
   */
  @FXML
  private TextField cpf;

  /**
   * Bound to the bean's rg and enabled only for individuals, the same rule as for cpf.
   */
  @FXML
  private TextField rg;

  /**
   * Bound both ways to the bean's cnh, with no mask and no validator.
   */
  @FXML
  private TextField cnh;

  /**
   * Bound to the bean's codigo through the text property, leaving conversion to the property's
   * type to the adapter.
   */
  @FXML
  private TextField codigo;

  /**
   * Bound to the bean's id through the text property, the same way as codigo.
   */
  @FXML
  private TextField id;

  /**
   * Forced to upper case and bound to complemento. The CNPJ search may fill it, abbreviated to 60
   * characters.
   */
  @FXML
  private TextField complemento;

  /**
   * showJuridiraDetails switches its text between the birth date caption and the foundation date
   * caption, following isFisica.
   */
  @FXML
  private Label lblDataFundacao;

	/**
	 * Its listener copies each non-null date into the bean's dataNasc at the start of that day.
	 * Both loadCadastro and the CNPJ search set it.
	 */
	@FXML
	private LocalDateTextField dataNasc;

	/**
	 * Its listener copies each non-null date into the bean's dataCadastro at the start of that
	 * day.
	 */
	@FXML
	private LocalDateTextField dataCadastro;



	/**
	 * init() sets it to today before adding the listener that reloads movement page 0 on every
	 * non-null change.
	 */
	@FXML
	private LocalDateTextField dataFinalMovto;

	/**
	 * init() sets it to one year before today. Together with dataFinalMovto it bounds the dates
	 * loadMovimentacao sends to the query.
	 */
	@FXML
	private LocalDateTextField dataInicialMovto;

  /**
   * Bound both ways to the bean's desativado flag.
   */
  @FXML
  private CheckBox desativado;

  /**
   * Bound both ways to the bean's calculoIcmsSobreIpi flag.
   */
  @FXML
  private CheckBox calculoIcmsSobreIpi;

	/**
	 * Bound both ways to the bean's chkAnaliseCredito flag.
	 */
	@FXML
    private CheckBox chkAnaliseCredito;

  /**
   * Bound to the bean's email. The CNPJ search only fills it when the bean's email is blank, so an
   * e-mail that was already typed is kept.
   */
  @FXML
  private TextField email;

  /**
   * Required, upper case and bound to endereco. The CNPJ search fills it unless the bean already
   * has an address, or when its own result has a street.
   */
  @FXML
  private TextField endereco;

  /**
   * Has a phone mask and is bound to fax. The CNPJ search fills it from the third phone entry.
   */
  @FXML
  private TextField fax;

  /**
   * Bound to inscricaoEstadual and disabled for individuals. The registry branch of the CNPJ
   * search writes the returned state registration into it.
   */
  @FXML
  private TextField inscEstadual;

  /**
   * Shows the date of the largest purchase as dd/MM/yyyy, or 00/00/0000 when there is no credit
   * data or the date can't be formatted.
   */
  @FXML
  private Label lblDataMaiorCompra;

	@FXML
	private Label lblDataAbertura;

  /**
   * Shows the debit total formatted with the first part of the value mask, or "0,00" when no
   * credit analysis exists.
   */
  @FXML
  private Label lblDebitos;

  /**
   * Shows the remaining credit limit balance, or "0,00" without a credit analysis.
   */
  @FXML
  private Label lblSaldo;

  /**
   * Shows the largest purchase value, with BigDecimal.ZERO used when reading it fails.
   */
  @FXML
  private Label lblValorMaiorCompra;

  /**
   * Shows the first purchase value, with zero used when reading it fails.
   */
  @FXML
  private Label lblValorPrimeiraCompra;

  /**
   * Shows the last purchase value, with zero used when reading it fails.
   */
  @FXML
  private Label lblValorUltimaCompra;

  /**
   * Starts at BigDecimal.ZERO with the format "##0.000", so 1234.5 displays as 1234.500. Its
   * number property is bound to the bean's limiteCredito as a BigDecimal.
   */
  @FXML
  private BigDecimalField limiteCredito;

	/**
	 * init() sets no handler on it; it is reached through getLookupBtnCidade.
	 */
	@FXML
	private Button lookupBtnCidade;
	
	/**
	 * Display label reached through getLblLookupCidade. This class writes nothing to it directly.
	 */
	@FXML
	private Label lblLookupCidade;
	
	/**
	 * Display label reached through getLblLookupCidadeIBGE. This class writes nothing to it
	 * directly.
	 */
	@FXML
	private Label lblLookupCidadeIBGE;

	/**
	 * init() sets no handler on it; it is reached through getLookupBtnGrupo.
	 */
	@FXML
	private Button lookupBtnGrupo;

	/**
	 * Display label reached through getLblLookupGrupo.
	 */
	@FXML
	private Label lblLookupGrupo;
	
	/**
	 * controleCellValue zero-pads the control number to 10 digits, so 345 shows as 0000000345.
	 */
	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoControleColumn;
	
	/**
	 * emissaoCellValue formats the issue date as dd/MM/yyyy, or shows an empty string when there
	 * is none.
	 */
	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoDataColumn;

	/**
	 * Shows the document number zero-padded to nine digits, so 1234 becomes 000001234.
	 */
	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoDoctoColumn;

	/**
	 * Shows the projection's filialId as plain text.
	 */
	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoFilialColumn;

	@FXML
	private TableColumn<FatDoctoCProjection, Integer> movimentacaoIndexColumn;

	/**
	 * Shows the natureza of the document's serie.
	 */
	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoNaturezaColumn;

	/**
	 * Shows the transaction code padded to five digits, a hyphen and the transaction description,
	 * for example 00012- followed by the description.
	 */
	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoTransacaoColumn;

	/**
	 * Shows the document total formatted with the first part of the value mask, with a null total
	 * shown as zero.
	 */
	@FXML
	private TableColumn<FatDoctoCProjection, String> movimentacaoValorTotalColumn;

	/**
	 * init() adds ChangeMovtoPagination as its page-index listener. loadMovimentacao sets its
	 * current index and its page count from every page it receives.
	 */
	@FXML
	private Pagination movtoPagination;

	/**
	 * init() adds ChangeOcorrenciaPagination as its page-index listener. loadOcorrencias syncs its
	 * index and count.
	 */
	@FXML
	private Pagination ocorrenciaPagination;

  /**
   * init() adds ChangeContatoPagination as its page-index listener. loadContatos syncs its index
   * and count.
   */
  @FXML
  private Pagination contatoPagination;

  /**
   * Required and upper case. The CNPJ search fills it with the trade name, or with the legal name
   * when the trade name is blank, cut to 60 characters.
   */
  @FXML
  private TextField nomeFantasia;
  /**
   * Required and bound to the bean's numero. The CNPJ search can fill it from the returned
   * address.
   */
  @FXML
  private TextField nr;

  /**
   * Bound both ways to the bean's obsTelefone1.
   */
  @FXML
  private TextField obs1;

  /**
   * Bound both ways to the bean's obsTelefone2.
   */
  @FXML
  private TextField obs2;

  /**
   * Wraps its text and is bound to the bean's obs.
   */
  @FXML
  private TextArea observacoes;

	/**
	 * Renders the contact's birth date as text. A commit parses that text in saveDataNascEdit.
	 */
	@FXML
	private TableColumn<CadCadastroContato, String> contatoDataNascColumn;

	/**
	 * Edited in a plain text cell and saved by saveEmailEdit.
	 */
	@FXML
	private TableColumn<CadCadastroContato, String> contatoEmailColumn;

	/**
	 * Edited through a text field with a phone mask. A commit runs saveTelefoneEdit.
	 */
	@FXML
	private TableColumn<CadCadastroContato, String> contatoFoneColumn;

	/**
	 * Row number column computed by contatoRowIndexCellValue.
	 */
	@FXML
	private TableColumn<CadCadastroContato, Integer> contatoIndexColumn;

	/**
	 * Edited in an upper-case text field and saved by saveNomeEdit.
	 */
	@FXML
	private TableColumn<CadCadastroContato, String> contatoNomeColumn;

	/**
	 * Shows obsTelefone in an upper-case editor and is saved by saveObsTelefoneEdit.
	 */
	@FXML
	private TableColumn<CadCadastroContato, String> contatoObservacaoColumn;

	/**
	 * Shows the contact's cargo in an upper-case editor and is saved by saveCargoEdit.
	 */
	@FXML
	private TableColumn<CadCadastroContato, String> contatoCargoColumn;

	/**
	 * Offers every Relacao value in an auto-complete combo cell and renders each value by its
	 * descricao.
	 */
	@FXML
	private TableColumn<CadCadastroContato, Relacao> contatoRelacaoColumn;

	
	/**
	 * Offers every CadastroOcorrenciaAvisar value and shows NAO_AVISAR when reading the row's
	 * value fails.
	 */
	@FXML
	private TableColumn<CadCadastroOcorrencia, CadastroOcorrenciaAvisar> ocorrenciaAvisarColumn;

	/**
	 * Renders the occurrence date, and saveDataOcorrenciaEdit parses the committed text back into
	 * it.
	 */
	@FXML
	private TableColumn<CadCadastroOcorrencia, String> ocorrenciaDataColumn;

	/**
	 * Renders dataAvisarFinal, and saveDataAvisarFinalEdit parses the committed text.
	 */
	@FXML
	private TableColumn<CadCadastroOcorrencia, String> ocorrenciaDataValidadeFinalColumn;

	/**
	 * Renders dataAvisarInicial, and saveDataAvisarInicialEdit parses the committed text.
	 */
	@FXML
	private TableColumn<CadCadastroOcorrencia, String> ocorrenciaDataValidadeInicialColumn;

	/**
	 * Bound by name to the occurrence's ocorrencia text. A commit runs saveOcorrenciaEdit.
	 */
	@FXML
	private TableColumn<CadCadastroOcorrencia, String> ocorrenciaDescricao;

	/**
	 * Row number column computed by ocorrenciaRowIndexCellValue.
	 */
	@FXML
	private TableColumn<CadCadastroOcorrencia, Integer> ocorrenciaIndexColumn;

	/**
	 * Shows the occurrence's status string and has no edit handler.
	 */
	@FXML
	private TableColumn<CadCadastroOcorrencia, String> ocorrenciaStatus;

  /**
   * Holds exactly "Fisica" and "Juridica" and is bound to the bean's pessoa. Each selection change
   * runs showJuridiraDetails.
   */
  @FXML
  private ComboBox<String> pessoaComboBox;

  /**
   * Holds "Sim" and "Nao" and is bound to contribuinteIcms. For a new record showJuridiraDetails
   * preselects "Nao" for individuals and "Sim" for legal persons.
   */
  @FXML
  private ComboBox<String> contribuinteIcmsCbx;
  /**
   * Required and upper case. The CNPJ search writes the registry name into it, abbreviated to 120
   * characters.
   */
  @FXML
  private TextField razaoSocial;

  /**
   * Bound to the bean property website.
   */
  @FXML
  private TextField site;

  /**
   * Its items are replaced on every loadCadastro, and set to null when the address query fails.
   */
  @FXML
  private TableView<CadCadastroEndereco> tableEnderecoCob;

  /**
   * Its items are replaced on each load with the attachment rows for the record.
   */
  @FXML
  private TableView<CadCadastroAnexo> tableAnexo;

	/**
	 * Holds one page of FatDoctoCProjection, newest issue date first.
	 */
	@FXML
	private TableView<FatDoctoCProjection> tableMovto;


	/**
	 * Holds the current occurrence page. The date commit handlers refresh it after saving.
	 */
	@FXML
	private TableView<CadCadastroOcorrencia> tableOcorrencia;

  /**
   * Holds the current contact page. Each contact commit handler refreshes it after saving.
   */
  @FXML
  private TableView<CadCadastroContato> tableContato;

  /**
   * Its items are loaded from the seller query on each loadCadastro.
   */
  @FXML
  private TableView<CadCadastroVendedor> tableVendedor;

  /**
   * Has a phone mask and is bound to telefone1. The CNPJ search fills it from the first phone
   * entry.
   */
  @FXML
  private TextField telefone1;

  /**
   * Has a phone mask and is bound to telefone2. The CNPJ search fills it from the second phone
   * entry.
   */
  @FXML
  private TextField telefone2;
	
	/**
	 * Holds CadCadastro values and matches each row to the seller list fetched once in init().
	 */
	@FXML
	private TableColumn<CadCadastroVendedor, CadCadastro> vendedorColumn;

	/**
	 * Row number column for the seller table.
	 */
	@FXML
	private TableColumn<CadCadastroVendedor, Integer> vendedorIndexColumn;
	
	/**
	 * Bound to the bean's fatListaPreco. Each selection runs loadTabelaPrecoByLista, which
	 * replaces the items of tabelaPrecoCbx.
	 */
	@FXML
	private ComboBoxAutoComplete<FatListaPreco> listaPrecoCbx;
    /**
     * Its items depend on the selected price list and are reloaded whenever that list changes. It
     * is bound to fatListaPrecoTabela.
     */
    @FXML
    private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoCbx;

  /**
   * Its items are loaded once in init() and its value is bound to the bean's fatCondPg.
   */
  @FXML
  private ComboBoxAutoComplete<FatCondPg> condicaoPgtoCbx;

  /**
   * Its branches are sorted by id in init() and it is bound to the bean's filial.
   */
  @FXML
  private ComboBoxAutoComplete<CadFilial> filialCbx;

  /**
   * Its charge types are sorted by id and its value is bound to the bean property tipoCobrancaId.
   */
  @FXML
  private ComboBoxAutoComplete<FinancTipoCobranca> tipoCobrancaCbx;
	
	/**
	 * Selecting this tab loads page 0 of the occurrences. Deselecting it loads nothing.
	 */
	@FXML
	private Tab ocorrenciaTab;

	/**
	 * The cli* text fields from here on are each handed, together with their lookup label and
	 * button, to the matching cli*Controller in init().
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

	/**
	 * The for* text fields follow the same pattern with the for*Controller lookups. forProdutor
	 * has no cli counterpart.
	 */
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
	 * Each lblLookup* label is the display label passed to its account lookup controller in
	 * init().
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
	private Label lblLookupForEntregaFutura ;

	@FXML
	private Label lblLookupForProdutor;
	
	/**
	 * Each lookupBtn* button is passed to its account lookup controller in init(), which supplies
	 * the button's behaviour.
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

	// Cliente Side -----------------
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
	 * This field and the twenty below it are ContabContaLookupController fields, one per account
	 * text field. Each is bound in setUpTextFieldBindings, through getContaSelected(), to the bean
	 * property sharing its name without the Controller suffix. They carry no qualifier, so whether
	 * they are distinct instances depends on the scope of the ContabContaLookupController bean.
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
	 * The only lookup without a cli counterpart; it is bound to the bean's forProdutor account.
	 */
	@Inject
	private ContabContaLookupController forProdutorController;
	
	/**
	 * Sets the screen up once: lookups, listeners, table columns, combo items, bindings,
	 * validation, masks, button actions and account lookups, in that order. The controls must
	 * already be injected. Order matters: cadCadastroBeanPA only exists after
	 * setUpTextFieldBindings, and the movement dates get their defaults before their listeners are
	 * attached. The queries for sellers, price lists, payment conditions, branches and charge
	 * types run here.
	 */
	@Override
	protected void init() {
		// Loads the city lookup before anything else uses it. LookupCidade is created later with
		// this controller, and loadCadastro relies on it.
		this.cidadeLookupController.load();
		this.cadGrupoLookupController.load();
		// The listener ignores cleared values and writes the chosen day, at start of day in the
		// system zone, into the bean's dataNasc.
		dataNasc.localDateProperty().addListener((obs,ol,nv)-> onDataNascChanged(obs, ol, nv));
		// The field accepts every date format in MaskFieldUtil's list when text is typed. The
		// table cell save handlers use the same list.
		dataNasc.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		dataCadastro.localDateProperty().addListener((obs,ol,nv)-> onDataCadastroChanged(obs, ol, nv));
		dataCadastro.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		// Exactly two items are offered, and showJuridiraDetails compares the bean's pessoa with
		// "Fisica" ignoring case, so any other value counts as a legal person.
		this.pessoaComboBox.getItems().addAll("Fisica","Juridica");
		// Every selection change, including one made by the binding when a record loads, runs
		// showJuridiraDetails through onJuridicaChanged.
		pessoaComboBox.getSelectionModel().selectedItemProperty().addListener((obs,ol,nv)-> onJuridicaChanged(obs, ol, nv));
		this.consultaCNPJLookupController.load();
		// An event filter runs in the capturing phase, before the button's own handlers.
		// onConsultaCnpjAction therefore reads the lookup's results first, and because it doesn't
		// consume the event, the lookup's own handlers still run afterwards.
		consultaCNPJLookupController.getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, e-> onConsultaCnpjAction(e));
		//INICIA COLUNAS ENDERECOS OBJETO
		enderecoCobIndexColumn.setSortable(false);
		// Each address row shows its 1-based position in tableEnderecoCob's items.
		enderecoCobIndexColumn.setCellValueFactory(param -> enderecoRowIndexCellValue(param));
		// PropertyValueFactory looks up a cepProperty() method by name and otherwise reads
		// getCep(). A renamed bean property therefore shows empty cells instead of failing to
		// compile.
		enderecoCobCepColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroEndereco, String>("cep"));
		enderecoCobCepColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		enderecoCobEnderecoColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroEndereco, String>("endereco"));
		enderecoCobEnderecoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		enderecoCobBairroColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroEndereco, String>("bairro"));
		enderecoCobBairroColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		enderecoCobComplementoColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroEndereco, String>("complemento"));
		enderecoCobComplementoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		// The city text is computed from the address's CadMun, and any null along the path yields
		// an empty string.
		enderecoCobCidadeColumn.setCellValueFactory(param -> municipioCellValue(param));
		observacoes.setWrapText(true);
		// Starting at ZERO keeps the number property non-null before any record is bound.
		limiteCredito.setNumber(BigDecimal.ZERO);
		// Three decimal places are always shown, and a value below one keeps its leading zero: 0.5
		// shows as 0.500.
		limiteCredito.setFormat(new DecimalFormat("##0.000"));
		// Changing the contact page index runs ChangeContatoPagination, which receives this
		// controller.
		contatoPagination.currentPageIndexProperty().addListener(new ChangeContatoPagination(this));
		// The contact row number comes from the row's position, so sorting by it is disabled.
		contatoIndexColumn.setSortable(false);
		contatoIndexColumn.setCellValueFactory(param -> contatoRowIndexCellValue(param));

		// Reads the contact's nome by name through PropertyValueFactory.
		contatoNomeColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroContato, String>("nome"));
		// TextFieldTableCellMask puts an upper-case MaskFieldUtil field into the cell, so typed
		// names are stored in upper case.
		contatoNomeColumn.setCellFactory(TextFieldTableCellMask.forTableColumn( new MaskFieldUtil(new TextField()).upperCase().getTextField() )); 
		// setOnEditCommit replaces the column's default commit handler. The new text reaches the
		// row only through saveNomeEdit, which also saves the row.
		contatoNomeColumn.setOnEditCommit(editEvt -> saveNomeEdit(editEvt));
		
		// The combo offers every Relacao constant, in declaration order.
		ObservableList<Relacao> relacao = FXCollections.observableArrayList(Relacao.values());
		contatoRelacaoColumn.setEditable(true);
		// Rows whose relation can't be read show Relacao.OUTROS through relacaoCellValue.
		contatoRelacaoColumn.setCellValueFactory(param -> relacaoCellValue(param));
		contatoRelacaoColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(
                new StringConverter<Relacao>() {
                     @Override
                     public String toString(Relacao object) {
                         // A null relation renders as an empty string instead of throwing.
                         return object!=null ? object.getDescricao() : "" ;
                     }
                     @Override
                     public Relacao fromString(String string) {
                          return null;
                     }
                }, relacao)
         );
		// saveRelacaoEdit ignores a null selection and otherwise saves the row.
		contatoRelacaoColumn.setOnEditCommit(editEvt -> saveRelacaoEdit(editEvt));
		
		//Data Nasc
		contatoDataNascColumn.setCellValueFactory(param -> dataNascCellValue(param));
		// The cell commits the typed text, which saveDataNascEdit parses with every accepted date
		// format.
		contatoDataNascColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		contatoDataNascColumn.setOnEditCommit(editEvt -> saveDataNascEdit(editEvt));
		
		contatoFoneColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroContato, String>("telefone"));
		// A phone mask is applied to the editing field of each contact phone cell.
		contatoFoneColumn.setCellFactory(TextFieldTableCellMask.forTableColumn( new MaskFieldUtil(new TextField()).foneField().getTextField() )); 
		// saveTelefoneEdit writes the new phone into the row, saves it and refreshes the table.
		contatoFoneColumn.setOnEditCommit(editEvt -> saveTelefoneEdit(editEvt));
		contatoEmailColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroContato, String>("email"));
		// The e-mail cell uses a plain TextFieldTableCell with no mask or case change.
		contatoEmailColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		contatoEmailColumn.setOnEditCommit(editEvt -> saveEmailEdit(editEvt));
		contatoCargoColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroContato, String>("cargo"));
		// Contact positions are edited in an upper-case field.
		contatoCargoColumn.setCellFactory(TextFieldTableCellMask.forTableColumn( new MaskFieldUtil(new TextField()).upperCase().getTextField() )); 		
		contatoCargoColumn.setOnEditCommit(editEvt -> saveCargoEdit(editEvt));

		// The observation column maps to the contact's obsTelefone property.
		contatoObservacaoColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroContato, String>("obsTelefone"));
		contatoObservacaoColumn.setCellFactory(TextFieldTableCellMask.forTableColumn( new MaskFieldUtil(new TextField()).upperCase().getTextField() )); 		
		contatoObservacaoColumn.setOnEditCommit(editEvt -> saveObsTelefoneEdit(editEvt));
		
		// Occurrences are only queried when their tab becomes selected, not when a record loads.
		ocorrenciaTab.selectedProperty().addListener((obs,ol,nv)-> onOcorrenciasSelected(obs, ol, nv));
		// Changing the occurrence page index runs ChangeOcorrenciaPagination.
		ocorrenciaPagination.currentPageIndexProperty().addListener(new ChangeOcorrenciaPagination(this));
		ocorrenciaIndexColumn.setSortable(false);
		ocorrenciaIndexColumn.setCellValueFactory(param -> ocorrenciaRowIndexCellValue(param));

		//Datas
		ocorrenciaDataColumn.setCellValueFactory(param -> dataOcorrenciaCellValue(param));
		// The cell edits text. saveDataOcorrenciaEdit parses it and keeps the time of the edit as
		// the time of day.
		ocorrenciaDataColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		ocorrenciaDataColumn.setOnEditCommit(editEvt -> saveDataOcorrenciaEdit(editEvt));
		// The combo offers every CadastroOcorrenciaAvisar constant.
		ObservableList<CadastroOcorrenciaAvisar> avisar = FXCollections.observableArrayList(CadastroOcorrenciaAvisar.values());
		
		ocorrenciaAvisarColumn.setEditable(true);
		// Rows whose value can't be read show NAO_AVISAR.
		ocorrenciaAvisarColumn.setCellValueFactory(param -> avisarCellValue(param)); 
		ocorrenciaAvisarColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(
                new StringConverter<CadastroOcorrenciaAvisar>() {
                     @Override
                     public String toString(CadastroOcorrenciaAvisar object) {
                         // A null value renders as an empty string.
                         return object!=null ? object.getDescricao() : "" ;
                     }
                     @Override
                     public CadastroOcorrenciaAvisar fromString(String string) {
                          return null;
                     }
                }, avisar)
         );
		// saveAvisarEdit saves only non-null choices and copies back the id the service returns.
		ocorrenciaAvisarColumn.setOnEditCommit(editEvt -> saveAvisarEdit(editEvt));
		
		//Datas
		ocorrenciaDataValidadeInicialColumn.setCellValueFactory(param -> dataAvisarInicialCellValue(param));
		// The start-of-validity cell edits text that saveDataAvisarInicialEdit parses.
		ocorrenciaDataValidadeInicialColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		ocorrenciaDataValidadeInicialColumn.setOnEditCommit(editEvt -> saveDataAvisarInicialEdit(editEvt));
		ocorrenciaDataValidadeFinalColumn.setCellValueFactory(param -> dataAvisarFinalCellValue(param));
		// The end-of-validity cell edits text that saveDataAvisarFinalEdit parses.
		ocorrenciaDataValidadeFinalColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		ocorrenciaDataValidadeFinalColumn.setOnEditCommit(editEvt -> saveDataAvisarFinalEdit(editEvt));
		// Bound by name to the occurrence's ocorrencia property.
		ocorrenciaDescricao.setCellValueFactory( new PropertyValueFactory<CadCadastroOcorrencia, String>("ocorrencia"));
		ocorrenciaDescricao.setCellFactory(TextFieldTableCell.forTableColumn());
		ocorrenciaDescricao.setOnEditCommit(editEvt -> saveOcorrenciaEdit(editEvt));
		
		// The status column is display-only.
		ocorrenciaStatus.setCellValueFactory(param -> ocorrenciaStatusCellValue(param));
		
		//Inicia EVENTOS TABELA MOVIMENTACAO
		LocalDate now = LocalDate.now();
		// The defaults are set before the listeners are attached, so they don't trigger a movement
		// query before any record, and so before any adapter bean, exists. Example: on a given day
		// the window runs from the same day one year earlier up to that day.
		dataInicialMovto.setLocalDate(now.minusYears(1));
		dataFinalMovto.setLocalDate(now);
		// After this point every non-null change of either date reloads movement page 0.
		dataInicialMovto.localDateProperty().addListener((obs,ol,nv)-> onMovimentacaoDataInicialChanged(obs, ol, nv));
		dataFinalMovto.localDateProperty().addListener((obs,ol,nv)-> onMovimentacaoDataFinalChanged(obs, ol, nv));
		// Changing the movement page index runs ChangeMovtoPagination.
		movtoPagination.currentPageIndexProperty().addListener(new ChangeMovtoPagination(this));
		// The movement columns are computed by static helpers that read the projection directly.
		// None of these columns is editable here.
		movimentacaoFilialColumn.setCellValueFactory(param -> filialCellValue(param));
		movimentacaoControleColumn.setCellValueFactory(param -> controleCellValue(param));
		movimentacaoDataColumn.setCellValueFactory(param -> emissaoCellValue(param));
		movimentacaoNaturezaColumn.setCellValueFactory(param -> serieNaturezaCellValue(param));
		movimentacaoDoctoColumn.setCellValueFactory(param -> numeroDoctoCellValue(param));
		movimentacaoDoctoColumn.setCellValueFactory(param -> numeroDoctoCellValueSecond(param));
		movimentacaoTransacaoColumn.setCellValueFactory(param -> transacaoCellValue(param));
		movimentacaoValorTotalColumn.setCellValueFactory(param -> valorTotalCellValue(param));
		//Termina EVENTOS TABELA MOVIMENTACAO

		ObservableList<CadCadastro> vendedores = FXCollections.observableArrayList(cadCadastroQueryService.vendedores());
		
		// The seller list is fetched once, so sellers created after init() don't appear in this
		// column's combo.
		vendedorColumn.setEditable(true);
		// vendedorCellValue picks the list entry whose uuid matches the row's seller uuid, so the
		// combo shows an object taken from this list.
		vendedorColumn.setCellValueFactory(param -> vendedorCellValue(vendedores, param));
		vendedorColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(
                new StringConverter<CadCadastro>() {
                     @Override
                     public String toString(CadCadastro object) {
                         // The code is left-padded to ten digits, then " - " and the legal name
                         // follow: code 42 shows as 0000000042 - followed by the name.
                         return object!=null ? StringUtils.leftPad(  object.getCodigo() + "", 10, "0")+" - "+ object.getRazaoSocial() : "" ;
                     }
                     @Override
                     public CadCadastro fromString(String string) {
                          return null;
                     }
                }, vendedores)
         );
		// saveVendedorEdit ignores a null choice and otherwise saves the row.
		vendedorColumn.setOnEditCommit(editEvt -> saveVendedorEdit(editEvt));

		// The seller row number comes from its position, so sorting by it is disabled.
		vendedorIndexColumn.setSortable(false);
		vendedorIndexColumn.setCellValueFactory(param -> vendedorRowIndexCellValue(param));
		
		//Anexos
		anexoIndexColumn.setSortable(false);
		// The attachment index and id columns are made read-only here.
		anexoIndexColumn.setEditable(false);
		anexoIndexColumn.setCellValueFactory(param -> anexoRowIndexCellValue(param));
		anexoIdColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroAnexo, Integer>("id"));
		// IntegerStringConverter renders the Integer id as text in the cell.
		anexoIdColumn.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
		anexoIdColumn.setEditable(false);
		
		// The file name comes from the linked CadArquivo, with ANEXO as the fallback.
		anexoNomeArquivoColumn.setCellValueFactory(param -> anexoNameCellValue(param));
		anexoNomeArquivoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		anexoNomeArquivoColumn.setEditable(false);
		anexoObsColumn.setCellValueFactory( new PropertyValueFactory<CadCadastroAnexo, String>("observacao"));
		anexoObsColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		// The observation is the only editable attachment column.
		anexoObsColumn.setEditable(true);
		// setOnEditCommit replaces the default handler, so saveAnexoObservacao alone writes the
		// text into the row and saves it.
		anexoObsColumn.setOnEditCommit(editEvt -> saveAnexoObservacao(editEvt));
		
		
		// Plain String items; the bound contribuinteIcms value must be "Sim" or "Nao" to appear
		// selected.
		this.contribuinteIcmsCbx.getItems().addAll("Sim","Nao");
		
		// Utils.loadComboBox receives the price lists and a converter. If building the text
		// throws, for example because the description is null, the converter prints the trace and
		// shows an empty string.
		Utils.loadComboBox(this.listaPrecoCbx, fatListaPrecoQueryService.lista(), new StringConverter<FatListaPreco>() {
	        @Override
			public String toString(FatListaPreco object) {
	        	try{
		        	if (object==null)
		        		return "";
	        		// Example: id 3 with description " Padrao " renders as 3 - Padrao.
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
		
		// The items are then set again from a second lista() call, and initialize() runs on the
		// auto-complete box.
		this.listaPrecoCbx.setItems(FXCollections.observableArrayList(fatListaPrecoQueryService.lista()));
		listaPrecoCbx.initialize();
		listaPrecoCbx.setConverter(new StringConverter<FatListaPreco>() {
	        @Override
			public String toString(FatListaPreco object) {
	        	if (object==null)
	        		return "";
	        	// This converter trims the description but doesn't catch exceptions.
	        	return object.getId() + " - " + object.getDescricao().trim();
			}
	        @Override
			public FatListaPreco fromString(String string) {
				return null;
			}
		});
		// Selecting a list reloads the table combo's items, so in loadCadastro the list must be
		// selected before the table.
		this.listaPrecoCbx.getSelectionModel().selectedItemProperty().addListener((obs,ol,nv)-> loadTabelaPrecoByLista(obs, ol, nv));

		// Payment conditions are queried once, in the order the service returns them.
		this.condicaoPgtoCbx.setItems(FXCollections.observableArrayList(fatCondPgQueryService.lista()));
		condicaoPgtoCbx.initialize();
		condicaoPgtoCbx.setConverter(new StringConverter<FatCondPg>() {
	        @Override
			public String toString(FatCondPg object) {
	        	if (object==null)
	        		return "";
	        	// Example: id 4 with description " 30 DIAS " renders as 4 - 30 DIAS.
	        	return object.getId() + " - " + object.getDescricao().trim();
			}
	        @Override
			public FatCondPg fromString(String string) {
				return null;
			}
		});
		
				// Charge types are sorted by id, so the combo lists them in ascending id order.
				this.tipoCobrancaCbx.setItems(FXCollections.observableArrayList(financTipoCobrancaQueryService.lista().stream().sorted(Comparator.comparing(FinancTipoCobranca::getId)).collect(Collectors.toList())));
				tipoCobrancaCbx.initialize();
				tipoCobrancaCbx.setConverter(new StringConverter<FinancTipoCobranca>() {
					@Override
					public String toString(FinancTipoCobranca object) {
						if (object==null)
							return "";
						// The id is left-padded to three digits and a blank description becomes an
						// empty string: id 7 renders as 007 - followed by the description.
						return StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId()+"",""), 3,"0") + " - "+
								StringUtils.defaultIfBlank( object.getDescricao(), "");
					}
					@Override
					public FinancTipoCobranca fromString(String string) {
						// Takes the text before " - ", trims it, left-pads it to three digits and
						// compares that with each item's padded id. Example: both "7 - x" and
						// "007" match id 7, while text with no match, or null text, returns null.
						return tipoCobrancaCbx.getItems().
								stream().filter(val-> StringUtils.leftPad(val.getId()+"",3,"0").equals( StringUtils.leftPad(StringUtils.trim(StringUtils.substringBefore(string," - ")),3,"0") )).
								findFirst().orElse(null);
					}
				});
				// Branches are sorted by id before they become the combo's items.
				this.filialCbx.setItems(FXCollections.observableArrayList(cadFilialQueryService.findAll().stream().sorted(Comparator.comparing(CadFilial::getId)).collect(Collectors.toList())));
				filialCbx.initialize();
				filialCbx.setConverter(new StringConverter<CadFilial>() {
					@Override
					public String toString(CadFilial object) {
						if (object==null)
							return "";
						// The padded id, the legal name and the trade name are joined by " - ": id
						// 5 renders as 005 - legal name - trade name.
						return StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId()+"",""), 3,"0") + " - "+
								StringUtils.defaultIfBlank( object.getRazaoSocial(), "") +
								" - "+StringUtils.defaultIfBlank( object.getNomeFantasia(), "");
						
					}
					@Override
					public CadFilial fromString(String string) {
						// Parses back by the padded id in front of the first " - ", exactly like
						// the charge type converter, so trailing names don't affect the match.
						return filialCbx.getItems().
								stream().filter(val-> StringUtils.leftPad(val.getId()+"",3,"0").equals( StringUtils.leftPad(StringUtils.trim(StringUtils.substringBefore(string," - ")),3,"0") )).
								findFirst().orElse(null);
					}
				});

		//Seta binds dos campos de texto
		this.setUpTextFieldBindings();
		// Validators are registered after the bindings, on the same controls.
		this.setUpValidation();
		
		//SETA TODOS OS CAMPOS MASCARAS
		new MaskFieldUtil(cpf).cpfField();
		new MaskFieldUtil(cnpj).cnpjField();
		new MaskFieldUtil(telefone1).foneField();
		new MaskFieldUtil(telefone2).foneField();
		new MaskFieldUtil(celular).foneField();
		new MaskFieldUtil(fax).foneField();
		new MaskFieldUtil(cep).cepField();
		// Address, name and trade name fields are forced to upper case as the user types.
		new MaskFieldUtil(endereco).upperCase();
		new MaskFieldUtil(bairro).upperCase();
		new MaskFieldUtil(complemento).upperCase();
		new MaskFieldUtil(razaoSocial).upperCase();
		new MaskFieldUtil(nomeFantasia).upperCase();
		
		// Both lookup helpers get this controller after the bindings exist. loadCadastro calls
		// them on every load.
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
		// setOnAction replaces any onAction the FXML set for the save button.
		btnSave.setOnAction(new ActionSalvarCadastro(this));
		// The same ActionBuscarCep instance also runs when consultaCepIfFilled fires an
		// ActionEvent on this button.
		btnConsultaCep.setOnAction(new ActionBuscarCep(this));
		//Delete Contato
		btnDeleteContato.setOnAction(new ActionDeletarCadastroContato(this));
		btnInsertContato.setOnAction(new ActionNovoCadastroContato(this));
		//Fechar Form
		btnFechar.setOnAction(new ActionFechar(this));
		
		
		// Each account lookup receives its text field, its display label, its button and the
		// inherited getParent() value as it stands when init() runs.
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
		// This is the only lookup for which no cli counterpart exists.
		forProdutorController.initializeLookup(forProdutor, lblLookupForProdutor, lookupBtnForProdutor, getParent());
	}
  
  /**
   * Creates the single BeanPathAdapter over cadCadastroBean and binds each control both ways to a
   * bean property path. Later records are shown by setBean, which moves every binding to the new
   * bean. Paths are plain strings resolved at run time, so a renamed CadCadastro property is not
   * caught by the compiler. Targets that are not String pass their value class explicitly.
   */
  private void setUpTextFieldBindings() {

    // The adapter is stored through its setter before any bind call, so listeners fired during
    // binding, such as the pessoa combo's, already find it.
    setCadCadastroBeanPA(new BeanPathAdapter<>(cadCadastroBean));
    // Check boxes bind their selected property to boolean bean properties.
    cadCadastroBeanPA.bindBidirectional("desativado", desativado.selectedProperty());
    // id and codigo are bound through String text properties, leaving the conversion to the bean's
    // types to the adapter.
    cadCadastroBeanPA.bindBidirectional("id", id.textProperty());
    cadCadastroBeanPA.bindBidirectional("codigo", codigo.textProperty());

    cadCadastroBeanPA.bindBidirectional("cliente", cliente.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("fornecedor", fornecedor.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("vendedor", vendedor.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("produtor", produtor.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("funcionario", funcionario.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("trabalhador", trabalhador.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("transportador", transportador.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("motorista", motorista.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("sindicato", sindicato.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("razaoSocial", razaoSocial.textProperty());
    cadCadastroBeanPA.bindBidirectional("nomeFantasia", nomeFantasia.textProperty());
    
    
    cadCadastroBeanPA.bindBidirectional("bairro", bairro.textProperty());

    // Binding to the combo's value means a loaded bean's pessoa changes the combo's value, and a
    // user's choice writes straight into the bean.
    cadCadastroBeanPA.bindBidirectional("pessoa", pessoaComboBox.valueProperty(), String.class);
    cadCadastroBeanPA.bindBidirectional("cpf", cpf.textProperty());
    cadCadastroBeanPA.bindBidirectional("rg", rg.textProperty());
    cadCadastroBeanPA.bindBidirectional("cnh", cnh.textProperty());

    // The cnpj field edits the bean property named inscricaoFederal.
    cadCadastroBeanPA.bindBidirectional("inscricaoFederal", cnpj.textProperty());
    cadCadastroBeanPA.bindBidirectional("inscricaoCadPro", cadPro.textProperty());
    cadCadastroBeanPA.bindBidirectional("inscricaoEstadual", inscEstadual.textProperty());
    
    cadCadastroBeanPA.bindBidirectional("telefone1", telefone1.textProperty());
    cadCadastroBeanPA.bindBidirectional("telefone2", telefone2.textProperty());
    cadCadastroBeanPA.bindBidirectional("celular", celular.textProperty());
    cadCadastroBeanPA.bindBidirectional("fax", fax.textProperty());
    cadCadastroBeanPA.bindBidirectional("obsTelefone1", obs1.textProperty());
    cadCadastroBeanPA.bindBidirectional("obsTelefone2", obs2.textProperty());
    
    cadCadastroBeanPA.bindBidirectional("endereco", endereco.textProperty());
    cadCadastroBeanPA.bindBidirectional("complemento", complemento.textProperty());
    cadCadastroBeanPA.bindBidirectional("numero", nr.textProperty());
    cadCadastroBeanPA.bindBidirectional("cep", cep.textProperty());
    cadCadastroBeanPA.bindBidirectional("website", site.textProperty());
    cadCadastroBeanPA.bindBidirectional("email", email.textProperty());
    // The wrapped text area edits the bean's obs.
    cadCadastroBeanPA.bindBidirectional("obs", observacoes.textProperty());
    
    // The BigDecimalField's number property is bound with BigDecimal.class, so the bean holds the
    // exact decimal.
    cadCadastroBeanPA.bindBidirectional("limiteCredito", limiteCredito.numberProperty(),
        BigDecimal.class);
    cadCadastroBeanPA.bindBidirectional("chkAnaliseCredito", chkAnaliseCredito.selectedProperty());

    // The ICMS combo's String value maps to the bean's contribuinteIcms.
    cadCadastroBeanPA.bindBidirectional("contribuinteIcms", contribuinteIcmsCbx.valueProperty(),
        String.class);

    cadCadastroBeanPA.bindBidirectional("calculoIcmsSobreIpi",
        calculoIcmsSobreIpi.selectedProperty());
    // The combo values are whole entity objects, each bound with its class, so the bean holds the
    // selected entity.
    cadCadastroBeanPA.bindBidirectional("filial", filialCbx.valueProperty(), CadFilial.class);
    cadCadastroBeanPA.bindBidirectional("fatListaPreco", listaPrecoCbx.valueProperty(),
        FatListaPreco.class);
    cadCadastroBeanPA.bindBidirectional("fatListaPrecoTabela", tabelaPrecoCbx.valueProperty(),
        FatListaPrecoTabela.class);
    cadCadastroBeanPA.bindBidirectional("fatCondPg", condicaoPgtoCbx.valueProperty(),
        FatCondPg.class);
    // The property named tipoCobrancaId is bound to a FinancTipoCobranca value, so the bean
    // receives the object, not a number.
    cadCadastroBeanPA.bindBidirectional("tipoCobrancaId", tipoCobrancaCbx.valueProperty(),
        FinancTipoCobranca.class);
    
    cadCadastroBeanPA.bindBidirectional("email", email.textProperty());
    
    // Each account lookup exposes its chosen ContabConta through getContaSelected(), bound both
    // ways to the bean property of the same name.
    cadCadastroBeanPA.bindBidirectional("cliAdiantamento",cliAdiantamentoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliConsertoAtivo",cliConsertoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliConsertoPassivo",cliConsertoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliConsignacaoAtivo",cliConsignacaoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliConsignacaoPassivo",cliConsignacaoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliContaContabil",cliContaContabilController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliDemoAtivo",cliDemoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliDemoPassivo",cliDemoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliDuplicidade",cliDuplicidadeController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliEntregaFutura",cliEntregaFuturaController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forAdiantamento",forAdiantamentoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forConsertoAtivo",forConsertoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forConsertoPassivo",forConsertoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forConsignacaoAtivo",forConsignacaoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forConsignacaoPassivo",forConsignacaoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forContaContabil",forContaContabilController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forDemoAtivo",forDemoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forDemoPassivo",forDemoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forDuplicidade",forDuplicidadeController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forEntregaFutura",forEntregaFuturaController.getContaSelected(),ContabConta.class);
    // This is the last binding; nothing in setUpTextFieldBindings binds the cidade or grupo text
    // fields.
    cadCadastroBeanPA.bindBidirectional("forProdutor",forProdutorController.getContaSelected(),ContabConta.class);

  }

  /**
   * Registers an empty-text check on each required field and a predicate on cpf and cnpj. The
   * second argument, true, marks each control as required in ControlsFX. Both predicates ignore
   * the value they are given and call isCpfCNPJValido, so their outcome depends on which field
   * isFisica currently selects.
   */
  private void setUpValidation() {
    // Validator.combine wraps the single empty validator for razaoSocial.
    validationSupport.registerValidator(razaoSocial, true, Validator.combine(
        Validator.createEmptyValidator("Razão Social é Obrigatório")));
    
    validationSupport.registerValidator(nomeFantasia, true,
        Validator.createEmptyValidator("Nome Fantasia é Obrigatório"));
    // The predicate's argument is ignored, so the check reads whichever field isFisica selects,
    // not only cpf.
    validationSupport.registerValidator(cpf, true,
    		Validator.createPredicateValidator(o -> {
					 return isCpfCNPJValido();
					}, "CPF Inválido", Severity.ERROR));
    
    // Shares isCpfCNPJValido with the cpf validator, so both report on the same chosen text.
    validationSupport.registerValidator(cnpj, true,
    		Validator.createPredicateValidator(o -> {
					 return isCpfCNPJValido();
					}, "CNPJ Inválido", Severity.ERROR));
    
    // Each address and lookup field below only has to be non-empty; there is no format check.
    validationSupport.registerValidator(bairro, true,
            Validator.createEmptyValidator("Bairro é Obrigatório"));
    validationSupport.registerValidator(endereco, true,
            Validator.createEmptyValidator("Endereço é Obrigatório"));
    validationSupport.registerValidator(nr, true,
            Validator.createEmptyValidator("Número é Obrigatório"));
    validationSupport.registerValidator(cep, true,
            Validator.createEmptyValidator("CEP é Obrigatório"));
    validationSupport.registerValidator(grupo, true,
            Validator.createEmptyValidator("Grupo é Obrigatório"));
    validationSupport.registerValidator(cidade, true,
            Validator.createEmptyValidator("Cidade é Obrigatório"));

  }

  /**
   * Keeps only the digits of the active field and accepts empty input; 11 digits go to
   * ValidationService.isValidCPF and 14 to isValidCNPJ, and any other length fails. The digit
   * count, not isFisica, picks the check, and each check receives the raw masked text of the cpf
   * or cnpj field. Example: a CPF typed as 123.456.789-00 strips to 11 digits, so isValidCPF
   * receives "123.456.789-00".
   */
  private boolean isCpfCNPJValido() {
	  
	  // A null text becomes an empty string after the digit filter, which counts as valid.
	  String cpfCnpj = StringUtils.defaultString(StringUtils.defaultString((isFisica)?
			  cpf.getText():
				  cnpj.getText()).replaceAll("[^0-9]",""));

	  
	  // Example lengths: a complete CNPJ mask strips to 14 digits, while a partly typed 12-digit
	  // value fails through the last branch.
	  int len = cpfCnpj.length(); 

	  
	  // An empty field passes this predicate.
	  if (len==0)
		  return true;
	  else if  (len==11)
					    {
						  // Eleven zeros are accepted without calling isValidCPF.
						  if (cpfCnpj.equals("00000000000")) return true;
						  return ValidationService.isValidCPF((cpf.getText()));
					    }
	  else if  (len==14) 
				        {
		                  // Fourteen zeros are accepted without calling isValidCNPJ.
		                  if (cpfCnpj.equals("00000000000000")) return true;
			              return ValidationService.isValidCNPJ((cnpj.getText()));
				        }
	  else
		  return false;
    
  }

  /**
   * Reads pessoa from the adapter's bean and updates isFisica, the date caption, the ICMS default
   * for inserts and which identity fields can be edited. It requires the adapter to exist, and it
   * runs on every pessoa selection change.
   */
  private void showJuridiraDetails() {

    // "Fisica".equalsIgnoreCase(null) is false, so a missing pessoa is treated as a legal person:
    // cnpj and inscEstadual enabled, cpf and rg disabled.
    this.isFisica = "Fisica".equalsIgnoreCase(cadCadastroBeanPA.getBean().getPessoa());

    if (isFisica) {
      lblDataFundacao.setText("Data Nascimento:");
    } else {
      lblDataFundacao.setText("Data Fundação:");
    }
    
    // opcao is inherited from AbstractController. Only inserts get the ICMS default, so an
    // existing record keeps its stored choice.
    if (opcao.equals(Opcao.INSERT)) {
    	contribuinteIcmsCbx.getSelectionModel().select((isFisica) ? "Nao" : "Sim" );
    }
    
    // The enabled state is mirrored: with isFisica true, cpf and rg are enabled while cnpj,
    // inscEstadual and btnConsultaCadastro are disabled, and the reverse holds otherwise.
    cpf.setDisable(!isFisica);
    rg.setDisable(!isFisica);
    cnpj.setDisable(isFisica);
    inscEstadual.setDisable(isFisica);
    btnConsultaCadastro.setDisable(isFisica);
  }

  /**
   * Asks for confirmation and, on YES, copies the registry result and then the ReceitaWSRetorno
   * result into the form. When both exist, the second overwrites what the first wrote to the same
   * fields. It then registers consultaCepIfFilled for when the lookup window hides and closes that
   * window. Any other answer leaves the form and the lookup window unchanged.
   */
  private void reloadWithSearch(
      NFRetornoConsultaCadastro consultaCadastro, ReceitaWSRetorno receitaWSRetorno) {
    // getAlert is inherited. The texts ask whether to overwrite the form and close the search
    // window.
    Alert alert =
        super.getAlert(
            Alert.AlertType.CONFIRMATION,
            "Pesquisa de CNPJ ",
            "Atenção!",
            "Deseja sobreescrever os dados do cadastro\n e fechar a janela de pesquisa?");

    // Application modality blocks input to every other window while the question is open.
    alert.initModality(Modality.APPLICATION_MODAL);
    // The owner is the lookup's window, which is showing because this method is only reached from
    // the lookup's select button.
    alert.initOwner(consultaCNPJLookupController.getBtnLookupSelect().getScene().getWindow());

    // The data is only copied when the answer equals ButtonType.YES, so the inherited alert must
    // offer that button.
    if (alert.showAndWait().get() == ButtonType.YES) {

      // Each link of the chain is checked, so an answer without situation entries skips the whole
      // registry branch.
      if (consultaCadastro != null
          && consultaCadastro.getDados() != null
          && consultaCadastro.getDados().getSituacaoCadastral() != null
          && consultaCadastro.getDados().getSituacaoCadastral().size() > 0) {
        // Uses the first situation entry the answer holds.
        NFRetornoConsultaCadastroSituacaoCadastral retorno =
            consultaCadastro.getDados().getSituacaoCadastral().stream()
                .findFirst()
                .orElse(consultaCadastro.getDados().getSituacaoCadastral().get(0));
        // abbreviate keeps at most 120 characters including "...": a 130-character name becomes
        // its first 117 characters followed by "...".
        getRazaoSocial().setText(StringUtils.abbreviate(retorno.getRazaoSocial(), 120));

        // A blank trade name falls back to the legal name, cut to 60 characters.
        if (StringUtils.isNotBlank(retorno.getNomeFantasia())) {
          getNomeFantasia().setText(StringUtils.abbreviate(retorno.getNomeFantasia(), 60));
        } else {
          getNomeFantasia().setText(StringUtils.abbreviate(retorno.getRazaoSocial(), 60));
        }
        getInscEstadual().setText(retorno.getInscricaoEstadual());

        // The registry address is only copied when the bean has no address yet, so an address that
        // was already typed survives.
        if (StringUtils.isBlank(cadCadastroBeanPA.getBean().getEndereco())) {
          getEndereco().setText(StringUtils.abbreviate(retorno.getEndereco().getLogradouro(), 60));
          getNr().setText(retorno.getEndereco().getNumero());
          getBairro().setText(StringUtils.abbreviate(retorno.getEndereco().getBairro(), 60));
          // The CEP is written through infokaw.format with the mask "#####-###".
          getCep()
              .setText(infokaw.format("#####-###", retorno.getEndereco().getCep()));
          getComplemento().setText(StringUtils.abbreviate(retorno.getEndereco().getComplemento(), 60));
        }

        // The activity start date is stored as dataCadastro at start of day in the system zone.
        cadCadastroBeanPA
            .getBean()
            .setDataCadastro(
                Date.from(
                    retorno
                        .getDataInicioAtividade()
                        .atStartOfDay(ZoneId.systemDefault())
                        .toInstant()));
        // Setting the date field also fires onDataNascChanged when the value changes, which writes
        // the same day into the bean's dataNasc.
        getDataNasc().setLocalDate(retorno.getDataInicioAtividade());
      }

      // This branch runs after the registry branch, so for fields both fill, this result is the
      // one left in the form.
      if (receitaWSRetorno != null) {
        // The legal name is always overwritten here, abbreviated to 120 characters.
        getRazaoSocial().setText(StringUtils.abbreviate(receitaWSRetorno.getNome(), 120));

        if (StringUtils.isNotBlank(receitaWSRetorno.getFantasia())) {
          getNomeFantasia().setText(StringUtils.abbreviate(receitaWSRetorno.getFantasia(), 60));
        } else {
          getNomeFantasia().setText(StringUtils.abbreviate(receitaWSRetorno.getNome(), 60));
        }

        // Unlike the registry branch, address parts are overwritten one by one, whenever the
        // result's part is not blank.
        if (StringUtils.isNotBlank((receitaWSRetorno.getLogradouro()))) {
          getEndereco().setText(StringUtils.abbreviate(receitaWSRetorno.getLogradouro(), 60));
        }

        if (StringUtils.isNotBlank((receitaWSRetorno.getNumero()))) {
          getNr().setText(StringUtils.abbreviate(receitaWSRetorno.getNumero(), 60));
        }

        if (StringUtils.isNotBlank((receitaWSRetorno.getBairro()))) {
          getBairro().setText(StringUtils.abbreviate(receitaWSRetorno.getBairro(), 60));
        }

        // The CEP is reduced to its digits with getDigits before the mask is applied, so
        // punctuation in the result doesn't matter.
        if (StringUtils.isNotBlank((receitaWSRetorno.getCep()))) {
          getCep().setText(
              infokaw.format(
                "#####-###",
                  StringUtils.getDigits(receitaWSRetorno.getCep())));
        }

        if (StringUtils.isNotBlank((receitaWSRetorno.getComplemento()))) {
          getComplemento().setText(StringUtils.abbreviate(receitaWSRetorno.getComplemento(), 60));
        }

        // The e-mail is only filled when the bean has none, abbreviated to 120 characters.
        if (StringUtils.isBlank(cadCadastroBeanPA.getBean().getEmail())) {
          getEmail().setText(StringUtils.abbreviate(receitaWSRetorno.getEmail(), 120));
        }

        // The opening date is cleaned with limpaString and parsed as ddMMyyyy. On a ParseException
        // the trace is printed and the dates stay as they were.
        try {
          cadCadastroBeanPA
              .getBean()
              .setDataNasc(
                  infokaw.StringtoDate(
                      infokaw.limpaString(receitaWSRetorno.getAbertura()), "ddMMyyyy"));

          // The field is updated only when the bean has a dataNasc, converted back through the
          // system zone.
          if (cadCadastroBeanPA.getBean().getDataNasc() != null)
            getDataNasc()
                .setLocalDate(
                    cadCadastroBeanPA
                        .getBean()
                        .getDataNasc()
                        .toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate());
        } catch (ParseException e) {
          e.printStackTrace();
        }

        // The phone text is split on '/'. Entries 0 to 3 go to telefone1, telefone2, fax and
        // celular in that order, blank entries are skipped but keep their position, and entries
        // beyond the fourth are ignored.
        if (StringUtils.isNotBlank(receitaWSRetorno.getTelefone())) {
          List<String> fones =
              Arrays.asList(StringUtils.split(receitaWSRetorno.getTelefone(), '/'));
          for (int i = 0; i < fones.size(); i++) {
            if (StringUtils.isNotBlank(fones.get(i))) {
              if (i == 0) {
                // Each entry is trimmed, loses its spaces, goes through limpaString, then through
                // Long.parseLong, which drops leading zeros, and is finally formatted with "(##)
                // #####-####".
                getTelefone1().setText(infokaw.format("(##) #####-####",
                        String.valueOf(Long.parseLong(
                                infokaw.limpaString(StringUtils.replaceChars(fones
                                .get(i).trim()," ", ""))))));
              }
              if (i == 1) {
                getTelefone2().setText(infokaw.format("(##) #####-####",
                                String.valueOf(Long.parseLong(
                                        infokaw.limpaString(StringUtils.replaceChars(fones
                                                .get(i).trim()," ", ""))))));
              }
              if (i == 2) {
                getFax().setText(infokaw.format("(##) #####-####",
                                String.valueOf(Long.parseLong(
                                        infokaw.limpaString(StringUtils.replaceChars(fones
                                                .get(i).trim()," ", ""))))));
              }
              if (i == 3) {
                getCelular().setText(infokaw.format("(##) #####-####",
                                String.valueOf(Long.parseLong(
                                        infokaw.limpaString(StringUtils.replaceChars(fones
                                                .get(i).trim()," ", ""))))));
              }
            }
          }
        }
      }
      ((Stage) consultaCNPJLookupController.getBtnLookupSelect().getScene().getWindow())
          .addEventHandler(
              WindowEvent.WINDOW_HIDDEN,
              eas -> consultaCepIfFilled(eas));
      ((Stage) consultaCNPJLookupController.getBtnLookupSelect().getScene().getWindow()).close();
    }
  }

  /**
   * Seeds the CNPJ lookup with the bean's inscricaoFederal, clears it, starts actionPesquisa on a
   * new thread and shows the lookup's root modally, owned by the save button's window. The search
   * runs off the FX thread, so the dialog can open while it is still running.
   */
  @FXML
  public void actionConsultaCadastro() {

    consultaCNPJLookupController.setCnpjPadrao(
        cadCadastroBeanPA.getBean().getInscricaoFederal()
        );
    // Clearing comes after setting the default CNPJ and before copying it into the lookup through
    // setCnpj().
    consultaCNPJLookupController.actionLimpar();
    consultaCNPJLookupController.setCnpj();
    // A plain thread runs the search, so the lookup itself has to marshal its own UI updates.
    new Thread(() -> consultaCNPJLookupController.actionPesquisa()).start();
    super.showModal(
        (Parent) consultaCNPJLookupController.getFxmlLoader().getRoot(),
        "Consulta CNPJ!",
        btnSave.getScene().getWindow());
  }

  @Override
  public void actionSave() {}

  @Override
  public void selectPage(PageRequest pageRequest) {

  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String text) {

  }

  @Override
  public void actionInsert() {

  }

  /**
   * Creates a new FXMLLoader for /cad/fxml/cadastroEdit.fxml with this instance as controller and
   * returns the loaded root. Because setController is used, the FXML file must not declare
   * fx:controller, or loading fails. An IOException is printed and rethrown as a RuntimeException.
   */
  @Override
  public Parent load() {
    // fxmlLoader is inherited, and each call replaces it, so getFxmlLoader afterwards returns the
    // newest loader.
    fxmlLoader = new FXMLLoader(getClass().getResource("/cad/fxml/cadastroEdit.fxml"));
    // The FXML fields of this singleton are injected from this load, so a second load() re-injects
    // them with new controls.
    fxmlLoader.setController(this);

    try {
      return (Parent) fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // The checked exception is wrapped so that load() keeps the signature it overrides.
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {

  }

  @Override
  public void selectTableRow(Object item) {

  }

  @Override
  public void actionSelectedTabEdit() {
  }

  @Override
  public void actionSelectedTabList() {
  }

  @Override
  public <T> TableView<T> getTable() {
    return null;
  }

  /**
   * Fetches the record by id and passes it on wrapped in Optional.ofNullable. The record must
   * exist, because the Optional overload calls get() on it.
   */
  public void loadCadastro(int cadastroId) {
    loadCadastro(Optional.ofNullable(cadCadastroQueryService.getOne(cadastroId)));
  }

  /**
   * Makes the given record the adapter's bean and this controller's bean, then fills the lookups,
   * child tables, dates, price and payment combos, the paged tabs and the credit summary. Every
   * related fetch is wrapped in Try.ofFailable(...).orElse(null), so a missing relation or a
   * failing service empties that part instead of stopping the load.
   */
  public void loadCadastro(Optional<CadCadastro> cadastro) {
    // setBean moves every binding from setUpTextFieldBindings to this record, so the bound
    // controls show its values.
    cadCadastroBeanPA.setBean(cadastro.get());

    // Keeps cadCadastroBean and the adapter's bean the same object.
    this.setCadCadastroBean(cadastro.get());

    // A record without a group throws inside the Try, so the group lookup receives null.
    lookupGrupo.reloadGrupoLookupControllerDetails(
        Try.ofFailable(
                () -> cadCadastroGrupoQueryService.get(cadCadastroBeanPA.getBean().getCadCadastroGrupo().getId()))
            .orElse(null));

    // A record without a municipality likewise gives the city lookup null.
    lookupCidade.reloadCidadeLookupControllerDetails(
        Try.ofFailable(() -> cadMunQueryService.get(cadCadastroBeanPA.getBean().getCadMun().getId()))
            .orElse(null));

    // If the address query fails, the table gets null items and shows no rows.
    this.tableEnderecoCob.setItems(
        Try.ofFailable(
                () ->
                    FXCollections.observableArrayList(
                        cadCadastroEnderecoQueryService.getEnderecos(cadastro.get())))
            .orElse(null));
    // refresh() recreates the visible cells, so index columns recompute against the new list.
    this.tableEnderecoCob.refresh();

    this.tableVendedor.setItems(
        Try.ofFailable(
                () ->
                    FXCollections.observableArrayList(
                        cadCadastroVendedorQueryService.getVendedores(cadastro.get())))
            .orElse(null));
    this.tableVendedor.refresh();

    this.tableAnexo.setItems(
        Try.ofFailable(
                () ->
                    FXCollections.observableArrayList(
                        cadCadastroAnexoQueryService.lista(cadastro.get())))
            .orElse(null));
    this.tableAnexo.refresh();

    // The stored Date becomes a LocalDate through epoch milliseconds in the system zone. A null
    // date throws inside the Try and clears the field. When the field's value changes,
    // onDataNascChanged writes that day back at midnight: a stored 15:30 time becomes 00:00 of the
    // same day.
    this.dataNasc.setLocalDate(
        Try.ofFailable(
                () ->
                    Instant.ofEpochMilli(cadastro.get().getDataNasc().getTime())
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate())
            .orElse(null));
    // Same conversion for dataCadastro. Its listener likewise writes back the start of that day
    // when the value changes.
    this.dataCadastro.setLocalDate(
        Try.ofFailable(
                () ->
                    Instant.ofEpochMilli(cadastro.get().getDataCadastro().getTime())
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate())
            .orElse(null));

    // The price list is resolved from the bean's stored list id. A failed lookup sets it to null.
    cadCadastroBeanPA
        .getBean()
        .setFatListaPreco(
            Try.ofFailable(() -> fatListaPrecoQueryService.getOne(cadastro.get().getFatListapreId()))
                .orElse(null));
    // Selecting the list fires loadTabelaPrecoByLista, which fills the table combo with that
    // list's tables before the table is selected below.
    this.listaPrecoCbx.getSelectionModel().select(cadCadastroBeanPA.getBean().getFatListaPreco());

    // findById takes the list id and the stored table code. An absent Optional and a thrown
    // exception both end as null.
    cadCadastroBeanPA
        .getBean()
        .setFatListaPrecoTabela(
            Try.ofFailable(
                    () ->
                        fatListaPrecoTabelaQueryService
                            .findById(
                                cadastro.get().getFatListapreId(),
                                cadastro.get().getFatListapreTabelaTabela())
                            .orElse(null))
                .orElse(null));
    // The table can only be selected here because the list selection above has already loaded its
    // tables.
    this.tabelaPrecoCbx.getSelectionModel().select(cadCadastroBeanPA.getBean().getFatListaPrecoTabela());

    // The payment condition is resolved by the stored condition id, with null when it is absent or
    // the lookup fails.
    cadCadastroBeanPA
        .getBean()
        .setFatCondPg(
            Try.ofFailable(
                    () -> fatCondPgQueryService.findById(cadastro.get().getFatCondpgId()).orElse(null))
                .orElse(null));
    this.condicaoPgtoCbx.getSelectionModel().select(cadCadastroBeanPA.getBean().getFatCondPg());

    System.out.println("LISTA PRE:" + cadastro.get().getFatListapreId());
    // All three loaders request page 0 through Platform.runLater, so they run after this method
    // returns when it is called on the FX thread.
    loadContatos(PageRequest.of(0, this.pageSize));
    loadOcorrencias(PageRequest.of(0, this.pageSize));
    loadMovimentacao(PageRequest.of(0, this.pageSize));

    // The credit summary is looked up by the record's id.
    financAnaliseCredito =
        financAnaliseCreditoService.getByCadastro(cadCadastroBeanPA.getBean().getId());

    if (financAnaliseCredito.isPresent()) {
      // The mask is the first ';'-separated part of the value mask parameter: for a parameter
      // "A;B" only "A" is used.
      this.lblValorPrimeiraCompra.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> financAnaliseCredito.get().getValorPrimeiraCompra())
                  .orElse(BigDecimal.ZERO)));
      this.lblValorUltimaCompra.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> financAnaliseCredito.get().getValorUtimaCompra())
                  .orElse(BigDecimal.ZERO)));
      this.lblValorMaiorCompra.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> financAnaliseCredito.get().getValorMaior())
                  .orElse(BigDecimal.ZERO)));

      // A null date makes format throw inside the Try, which yields 00/00/0000.
      this.lblDataMaiorCompra.setText(
          Try.ofFailable(
                  () ->
                      new SimpleDateFormat("dd/MM/yyyy")
                          .format(financAnaliseCredito.get().getDateMaior()))
              .orElse("00/00/0000"));

      this.lblDebitos.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> financAnaliseCredito.get().getValorDebito())
                  .orElse(BigDecimal.ZERO)));

      this.lblSaldo.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> financAnaliseCredito.get().getLimiteCreditoSaldo())
                  .orElse(BigDecimal.ZERO)));

    } else {
      // Without a credit analysis every amount shows "0,00" and the date shows 00/00/0000.
      this.lblValorPrimeiraCompra.setText("0,00");
      this.lblValorUltimaCompra.setText("0,00");
      this.lblValorMaiorCompra.setText("0,00");
      this.lblDebitos.setText("0,00");
      this.lblDebitos.setText("0,00");
      this.lblSaldo.setText("0,00");
      this.lblDataMaiorCompra.setText("00/00/0000");
    }
  }

  /**
   * Posts a task to the FX thread that queries one page of the current bean's contacts and then
   * syncs the pagination and the table. The query itself runs inside that task, and the bean is
   * read when the task runs, not when this method is called. Example: 40 contacts at page size 17
   * give three pages, and page index 2 shows 6 rows.
   */
  public void loadContatos(PageRequest pageRequest) {
    Platform.runLater(
        () -> {
          Page<CadCadastroContato> returnment = Page.empty();
          returnment =
              cadCadastroContatoQueryService.getContatos(
                  this.cadCadastroBeanPA.getBean(), pageRequest);

          // Changing the index notifies the ChangeContatoPagination listener from init() when the
          // value differs.
          this.contatoPagination.setCurrentPageIndex(returnment.getNumber());
          // Pagination needs at least one page, so zero total pages is shown as one.
          this.contatoPagination.setPageCount(
              (returnment.getTotalPages() == 0 ? 1 : returnment.getTotalPages()));

          if (returnment.getContent() != null) {
            // The old list is cleared before it is replaced, so code still holding it sees it
            // empty.
            this.tableContato.getItems().clear();
            this.tableContato.setItems(
                FXCollections.observableArrayList(returnment.getContent()));
            this.tableContato.refresh();
          }
        });
  }
	 



	/**
	 * Same flow as loadContatos, for occurrences. It is started by loadCadastro, by the occurrence
	 * tab's selection and by the occurrence pagination listener.
	 */
	public void loadOcorrencias(PageRequest pageRequest) {
 
		Platform.runLater(() -> {  

			Page<CadCadastroOcorrencia> returnment = Page.empty();
			// The bean is read inside the posted task, so a record loaded in the meantime is the
			// one queried.
			returnment = cadCadastroOcorrenciaQueryService.getOcorrencias(cadCadastroBeanPA.getBean(), pageRequest);

			ocorrenciaPagination.setCurrentPageIndex(returnment.getNumber());
			// Zero pages is shown as one, the minimum Pagination takes.
			ocorrenciaPagination.setPageCount(returnment.getTotalPages() == 0 ? 1 : returnment.getTotalPages());

			if (returnment.getContent() != null) {
				tableOcorrencia.getItems().clear();
				tableOcorrencia.setItems(FXCollections.observableArrayList(returnment.getContent()));
				tableOcorrencia.refresh();
			}
		});
	}
 

	/**
	 * Queries one page of documents for the bean's id between the two movement dates and always
	 * sorts by emissao descending, whatever sort the request carries. Both date fields must hold a
	 * date when the task runs, and their listeners only call this for non-null values. Example:
	 * page 1 at size 17 shows documents 18 to 34, newest first.
	 */
	public void loadMovimentacao(PageRequest pageRequest) {
 
		Platform.runLater(() -> {  
			// Only the page number and size are taken from the caller's request, and the sort is
			// fixed here.
			PageRequest pageRequest11 = PageRequest.of(pageRequest.getPageNumber(),
					pageRequest.getPageSize(), Sort.Direction.DESC, "emissao");

			Page<FatDoctoCProjection> returnment = Page.empty(); 
			// Both bounds are converted to the start of their day in the system zone before being
			// sent, together with the bean's id and a false flag.
			returnment = fatDoctoCQueryService.findByCadCadastroId(
					Date.from(dataInicialMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()),
					Date.from(dataFinalMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()),
					cadCadastroBeanPA.getBean().getId(),pageRequest11,false);


			movtoPagination.setCurrentPageIndex(returnment.getNumber());
			// Zero pages is shown as one.
			movtoPagination.setPageCount(returnment.getTotalPages() == 0 ? 1 : returnment.getTotalPages());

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
		return isFisica;
	}



	/* (non-Javadoc)
	 * @see com.zalralia.fx.AbstractController#getPageSize()
	 */
	@Override
	public int getPageSize() {
		// The loaders in this class read the pageSize field directly, not this getter.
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

  /**
   * Changes only the flag. The caption and the enabled fields stay as showJuridiraDetails last set
   * them, while isCpfCNPJValido follows the new value at once.
   */
  public void setFisica(boolean fisica) {
    isFisica = fisica;
  }

  /**
   * Affects only requests built after the call. The paginations keep their counts until a loader
   * runs again.
   */
  @Override
  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setCidadeSelected(CadMun cidadeSelected) {
    this.cidadeSelected = cidadeSelected;
  }

  public void setGrupoSelected(CadCadastroGrupo grupoSelected) {
    this.grupoSelected = grupoSelected;
  }

  public void setLookupCidade(LookupCidade lookupCidade) {
    // Replaces the helper that init() built, and loadCadastro uses whichever one is here at load
    // time.
    this.lookupCidade = lookupCidade;
  }

  public void setLookupGrupo(LookupGrupo lookupGrupo) {
    // Replaces the LookupGrupo that loadCadastro will call.
    this.lookupGrupo = lookupGrupo;
  }

  public void setCidadeLookupController(CidadeLookupController cidadeLookupController) {
    // init() has already called load() on the previous controller; the new one is not loaded here.
    this.cidadeLookupController = cidadeLookupController;
  }

  public void setCadGrupoLookupController(CadGrupoLookupController cadGrupoLookupController) {
    this.cadGrupoLookupController = cadGrupoLookupController;
  }

  /**
   * The event filter that init() added stays on the previous lookup's select button. Actions on
   * the new lookup don't reach onConsultaCnpjAction.
   */
  public void setConsultaCNPJLookupController(ConsultaCNPJLookupController consultaCNPJLookupController) {
    this.consultaCNPJLookupController = consultaCNPJLookupController;
  }

  /**
   * Replacing a service takes effect on the next call that reads the field, except for the seller
   * list and the combo items, which init() has already loaded.
   */
  public void setCadCadastroQueryService(CadCadastroQueryService cadCadastroQueryService) {
    this.cadCadastroQueryService = cadCadastroQueryService;
  }

  public void setCadCadastroCommandService(CadCadastroCommandService cadCadastroCommandService) {
    this.cadCadastroCommandService = cadCadastroCommandService;
  }

  public void setCadMunQueryService(CadMunQueryService cadMunQueryService) {
    // loadCadastro reads this field on every load, so the replacement is used from the next load
    // on.
    this.cadMunQueryService = cadMunQueryService;
  }

  public void setCadCadastroGrupoQueryService(CadCadastroGrupoQueryService cadCadastroGrupoQueryService) {
    this.cadCadastroGrupoQueryService = cadCadastroGrupoQueryService;
  }

  public void setCadCadastroEnderecoQueryService(
      CadCadastroEnderecoQueryService cadCadastroEnderecoQueryService) {
    this.cadCadastroEnderecoQueryService = cadCadastroEnderecoQueryService;
  }

  public void setCadCadastroOcorrenciaQueryService(
      CadCadastroOcorrenciaQueryService cadCadastroOcorrenciaQueryService) {
    this.cadCadastroOcorrenciaQueryService = cadCadastroOcorrenciaQueryService;
  }

  public void setCadCadastroContatoQueryService(
      CadCadastroContatoQueryService cadCadastroContatoQueryService) {
    this.cadCadastroContatoQueryService = cadCadastroContatoQueryService;
  }

  public void setCadCadastroContatoCommandService(
      CadCadastroContatoCommandService cadCadastroContatoCommandService) {
    this.cadCadastroContatoCommandService = cadCadastroContatoCommandService;
  }

  public void setCadCadastroOcorrenciaCommandService(
      CadCadastroOcorrenciaCommandService cadCadastroOcorrenciaCommandService) {
    this.cadCadastroOcorrenciaCommandService = cadCadastroOcorrenciaCommandService;
  }

  public void setFatDoctoCQueryService(FatDoctoCQueryService fatDoctoCQueryService) {
    this.fatDoctoCQueryService = fatDoctoCQueryService;
  }

  public void setCadCadastroVendedorQueryService(
      CadCadastroVendedorQueryService cadCadastroVendedorQueryService) {
    this.cadCadastroVendedorQueryService = cadCadastroVendedorQueryService;
  }

  public void setCadCadastroVendedorCommandService(
      CadCadastroVendedorCommandService cadCadastroVendedorCommandService) {
    this.cadCadastroVendedorCommandService = cadCadastroVendedorCommandService;
  }

  public void setCadCadastroAnexoQueryService(
      CadCadastroAnexoQueryService cadCadastroAnexoQueryService) {
    this.cadCadastroAnexoQueryService = cadCadastroAnexoQueryService;
  }

  public void setCadCadastroAnexoCommandService(
      CadCadastroAnexoCommandService cadCadastroAnexoCommandService) {
    this.cadCadastroAnexoCommandService = cadCadastroAnexoCommandService;
  }

  public void setCadastroEnderecoEditController(
      CadastroEnderecoEditController cadastroEnderecoEditController) {
    this.cadastroEnderecoEditController = cadastroEnderecoEditController;
  }

  public void setFinancAnaliseCreditoService(
      FinancAnaliseCreditoService financAnaliseCreditoService) {
    this.financAnaliseCreditoService = financAnaliseCreditoService;
  }

  public void setFatListaPrecoQueryService(FatListaPrecoQueryService fatListaPrecoQueryService) {
    this.fatListaPrecoQueryService = fatListaPrecoQueryService;
  }

  public void setFatListaPrecoTabelaQueryService(
      FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService) {
    this.fatListaPrecoTabelaQueryService = fatListaPrecoTabelaQueryService;
  }

  public void setFatCondPgQueryService(FatCondPgQueryService fatCondPgQueryService) {
    this.fatCondPgQueryService = fatCondPgQueryService;
  }

  public void setCadFilialQueryService(CadFilialQueryService cadFilialQueryService) {
    this.cadFilialQueryService = cadFilialQueryService;
  }

  public void setFinancTipoCobrancaQueryService(
      FinancTipoCobrancaQueryService financTipoCobrancaQueryService) {
    this.financTipoCobrancaQueryService = financTipoCobrancaQueryService;
  }

  public void setCliente(CheckBox cliente) {
    // Replacing a control after init() leaves listeners, masks, validators and bindings on the old
    // control. The new one gets none of them.
    this.cliente = cliente;
  }

  public void setFornecedor(CheckBox fornecedor) {
    this.fornecedor = fornecedor;
  }

  public void setVendedor(CheckBox vendedor) {
    this.vendedor = vendedor;
  }

  public void setProdutor(CheckBox produtor) {
    this.produtor = produtor;
  }

  public void setFuncionario(CheckBox funcionario) {
    this.funcionario = funcionario;
  }

  public void setTrabalhador(CheckBox trabalhador) {
    this.trabalhador = trabalhador;
  }

  public void setTransportador(CheckBox transportador) {
    this.transportador = transportador;
  }

  public void setMotorista(CheckBox motorista) {
    this.motorista = motorista;
  }

  public void setSindicato(CheckBox sindicato) {
    this.sindicato = sindicato;
  }

  public void setEnderecoCobIndexColumn(
      TableColumn<CadCadastroEndereco, Integer> enderecoCobIndexColumn) {
    this.enderecoCobIndexColumn = enderecoCobIndexColumn;
  }

  public void setEnderecoCobBairroColumn(
      TableColumn<CadCadastroEndereco, String> enderecoCobBairroColumn) {
    this.enderecoCobBairroColumn = enderecoCobBairroColumn;
  }

  public void setEnderecoCobCepColumn(
      TableColumn<CadCadastroEndereco, String> enderecoCobCepColumn) {
    this.enderecoCobCepColumn = enderecoCobCepColumn;
  }

  public void setEnderecoCobCidadeColumn(
      TableColumn<CadCadastroEndereco, String> enderecoCobCidadeColumn) {
    this.enderecoCobCidadeColumn = enderecoCobCidadeColumn;
  }

  public void setEnderecoCobComplementoColumn(
      TableColumn<CadCadastroEndereco, String> enderecoCobComplementoColumn) {
    this.enderecoCobComplementoColumn = enderecoCobComplementoColumn;
  }

  public void setEnderecoCobEnderecoColumn(
      TableColumn<CadCadastroEndereco, String> enderecoCobEnderecoColumn) {
    this.enderecoCobEnderecoColumn = enderecoCobEnderecoColumn;
  }

  public void setAnexoIdColumn(TableColumn<CadCadastroAnexo, Integer> anexoIdColumn) {
    this.anexoIdColumn = anexoIdColumn;
  }

  /**
   * The column's declared row type is CadCadastro, matching the field.
   */
  public void setAnexoIndexColumn(TableColumn<CadCadastro, Integer> anexoIndexColumn) {
    this.anexoIndexColumn = anexoIndexColumn;
  }

  public void setAnexoNomeArquivoColumn(
      TableColumn<CadCadastroAnexo, String> anexoNomeArquivoColumn) {
    this.anexoNomeArquivoColumn = anexoNomeArquivoColumn;
  }

  public void setAnexoObsColumn(TableColumn<CadCadastroAnexo, String> anexoObsColumn) {
    this.anexoObsColumn = anexoObsColumn;
  }

  public void setBairro(TextField bairro) {
    this.bairro = bairro;
  }

  public void setBtnDeleteEnderecoCob(Button btnDeleteEnderecoCob) {
    this.btnDeleteEnderecoCob = btnDeleteEnderecoCob;
  }

  public void setBtnInsertEnderecoCob(Button btnInsertEnderecoCob) {
    this.btnInsertEnderecoCob = btnInsertEnderecoCob;
  }

  public void setBtnEditEnderecoCob(Button btnEditEnderecoCob) {
    this.btnEditEnderecoCob = btnEditEnderecoCob;
  }

  public void setBtnDeleteAnexo(Button btnDeleteAnexo) {
    this.btnDeleteAnexo = btnDeleteAnexo;
  }

  public void setBtnDeleteOcorrencia(Button btnDeleteOcorrencia) {
    this.btnDeleteOcorrencia = btnDeleteOcorrencia;
  }

  public void setBtnDeleteContato(Button btnDeleteContato) {
    this.btnDeleteContato = btnDeleteContato;
  }

  public void setBtnDeleteVendedor(Button btnDeleteVendedor) {
    this.btnDeleteVendedor = btnDeleteVendedor;
  }

  public void setBtnEditLcto(Button btnEditLcto) {
    this.btnEditLcto = btnEditLcto;
  }

  public void setBtnConsultaCadastro(Button btnConsultaCadastro) {
    this.btnConsultaCadastro = btnConsultaCadastro;
  }

  public void setBtnConsultaCep(Button btnConsultaCep) {
    this.btnConsultaCep = btnConsultaCep;
  }

  public void setBtnFechar(Button btnFechar) {
    this.btnFechar = btnFechar;
  }

  public void setBtnInsertAnexo(Button btnInsertAnexo) {
    this.btnInsertAnexo = btnInsertAnexo;
  }

  public void setBtnInsertOcorrencia(Button btnInsertOcorrencia) {
    this.btnInsertOcorrencia = btnInsertOcorrencia;
  }

  public void setBtnInsertContato(Button btnInsertContato) {
    this.btnInsertContato = btnInsertContato;
  }

  public void setBtnInsertVendedor(Button btnInsertVendedor) {
    this.btnInsertVendedor = btnInsertVendedor;
  }

  public void setBtnAbrirAnexo(Button btnAbrirAnexo) {
    this.btnAbrirAnexo = btnAbrirAnexo;
  }

  @Override
  public void setBtnSave(Button btnSave) {
    this.btnSave = btnSave;
  }

  public void setCadPro(TextField cadPro) {
    this.cadPro = cadPro;
  }

  public void setCelular(TextField celular) {
    this.celular = celular;
  }

  public void setCep(TextField cep) {
    this.cep = cep;
  }

  public void setCidade(TextField cidade) {
    this.cidade = cidade;
  }

  public void setGrupo(TextField grupo) {
    this.grupo = grupo;
  }

  public void setClassificacao(CheckComboBox<String> classificacao) {
    this.classificacao = classificacao;
  }

  public void setCnpj(TextField cnpj) {
    this.cnpj = cnpj;
  }

  public void setCpf(TextField cpf) {
    this.cpf = cpf;
  }

  public void setRg(TextField rg) {
    this.rg = rg;
  }

  public void setCnh(TextField cnh) {
    this.cnh = cnh;
  }

  public void setCodigo(TextField codigo) {
    this.codigo = codigo;
  }

  public void setId(TextField id) {
    this.id = id;
  }

  public void setComplemento(TextField complemento) {
    this.complemento = complemento;
  }

  public void setLblDataFundacao(Label lblDataFundacao) {
    this.lblDataFundacao = lblDataFundacao;
  }

  public void setDataNasc(LocalDateTextField dataNasc) {
    // The date listener and formatters from init() stay on the previous field.
    this.dataNasc = dataNasc;
  }

  public void setDataCadastro(LocalDateTextField dataCadastro) {
    this.dataCadastro = dataCadastro;
  }

  public void setDataFinalMovto(LocalDateTextField dataFinalMovto) {
    // The movement listener from init() stays on the previous date field.
    this.dataFinalMovto = dataFinalMovto;
  }

  public void setDataInicialMovto(LocalDateTextField dataInicialMovto) {
    this.dataInicialMovto = dataInicialMovto;
  }

  public void setDesativado(CheckBox desativado) {
    this.desativado = desativado;
  }

  public void setCalculoIcmsSobreIpi(CheckBox calculoIcmsSobreIpi) {
    this.calculoIcmsSobreIpi = calculoIcmsSobreIpi;
  }

  public void setChkAnaliseCredito(CheckBox chkAnaliseCredito) {
    this.chkAnaliseCredito = chkAnaliseCredito;
  }

  public void setEmail(TextField email) {
    this.email = email;
  }

  public void setEndereco(TextField endereco) {
    this.endereco = endereco;
  }

  public void setFax(TextField fax) {
    this.fax = fax;
  }

  public void setInscEstadual(TextField inscEstadual) {
    this.inscEstadual = inscEstadual;
  }

  public void setLblDataMaiorCompra(Label lblDataMaiorCompra) {
    this.lblDataMaiorCompra = lblDataMaiorCompra;
  }

  public void setLblDataAbertura(Label lblDataAbertura) {
    this.lblDataAbertura = lblDataAbertura;
  }

  public void setLblDebitos(Label lblDebitos) {
    this.lblDebitos = lblDebitos;
  }

	/**
	 * Swaps only the field. The lookup controller keeps the label that init() passed to it.
	 */
	public void setLblLookupForAdiantamento(Label lblLookupForAdiantamento) {
		this.lblLookupForAdiantamento = lblLookupForAdiantamento;
	}

	public void setLookupBtnForAdiantamento(Button lookupBtnForAdiantamento) {
		this.lookupBtnForAdiantamento = lookupBtnForAdiantamento;
	}

	public void setLblLookupForProdutor(Label lblLookupForProdutor) {
		this.lblLookupForProdutor = lblLookupForProdutor;
	}

	public void setLookupBtnForProdutor(Button lookupBtnForProdutor) {
		this.lookupBtnForProdutor = lookupBtnForProdutor;
	}

	public void setLblLookupForContaContabil(Label lblLookupForContaContabil) {
		this.lblLookupForContaContabil = lblLookupForContaContabil;
	}

	public void setLookupBtnForContaContabil(Button lookupBtnForContaContabil) {
		this.lookupBtnForContaContabil = lookupBtnForContaContabil;
	}

	public void setLblLookupForDuplicidade(Label lblLookupForDuplicidade) {
		this.lblLookupForDuplicidade = lblLookupForDuplicidade;
	}

	public void setLookupBtnForDuplicidade(Button lookupBtnForDuplicidade) {
		this.lookupBtnForDuplicidade = lookupBtnForDuplicidade;
	}

	public void setLblLookupForEntregaFutura(Label lblLookupForEntregaFutura) {
		this.lblLookupForEntregaFutura = lblLookupForEntregaFutura;
	}

	public void setLookupBtnForEntregaFutura(Button lookupBtnForEntregaFutura) {
		this.lookupBtnForEntregaFutura = lookupBtnForEntregaFutura;
	}

	public void setLblLookupForConsertoAtivo(Label lblLookupForConsertoAtivo) {
		this.lblLookupForConsertoAtivo = lblLookupForConsertoAtivo;
	}

	public void setLookupBtnForConsertoAtivo(Button lookupBtnForConsertoAtivo) {
		this.lookupBtnForConsertoAtivo = lookupBtnForConsertoAtivo;
	}

	public void setLblLookupForConsertoPassivo(Label lblLookupForConsertoPassivo) {
		this.lblLookupForConsertoPassivo = lblLookupForConsertoPassivo;
	}

	public void setLookupBtnForConsertoPassivo(Button lookupBtnForConsertoPassivo) {
		this.lookupBtnForConsertoPassivo = lookupBtnForConsertoPassivo;
	}

	public void setLblLookupForDemoAtivo(Label lblLookupForDemoAtivo) {
		this.lblLookupForDemoAtivo = lblLookupForDemoAtivo;
	}

	public void setLookupBtnForDemoAtivo(Button lookupBtnForDemoAtivo) {
		this.lookupBtnForDemoAtivo = lookupBtnForDemoAtivo;
	}

	public void setLblLookupForDemoPassivo(Label lblLookupForDemoPassivo) {
		this.lblLookupForDemoPassivo = lblLookupForDemoPassivo;
	}

	public void setLookupBtnForDemoPassivo(Button lookupBtnForDemoPassivo) {
		this.lookupBtnForDemoPassivo = lookupBtnForDemoPassivo;
	}

	public void setLblLookupForConsignacaoAtivo(Label lblLookupForConsignacaoAtivo) {
		this.lblLookupForConsignacaoAtivo = lblLookupForConsignacaoAtivo;
	}

	public void setLookupBtnForConsignacaoAtivo(Button lookupBtnForConsignacaoAtivo) {
		this.lookupBtnForConsignacaoAtivo = lookupBtnForConsignacaoAtivo;
	}

	public void setLblLookupForConsignacaoPassivo(Label lblLookupForConsignacaoPassivo) {
		this.lblLookupForConsignacaoPassivo = lblLookupForConsignacaoPassivo;
	}

	public void setLookupBtnForConsignacaoPassivo(Button lookupBtnForConsignacaoPassivo) {
		this.lookupBtnForConsignacaoPassivo = lookupBtnForConsignacaoPassivo;
	}

	/**
	 * The binding and initializeLookup from init() keep using the previous controller. Only later
	 * getter callers see this one.
	 */
	public void setCliAdiantamentoController(ContabContaLookupController cliAdiantamentoController) {
		this.cliAdiantamentoController = cliAdiantamentoController;
	}

	public void setCliConsertoAtivoController(ContabContaLookupController cliConsertoAtivoController) {
		this.cliConsertoAtivoController = cliConsertoAtivoController;
	}

	public void setCliConsertoPassivoController(ContabContaLookupController cliConsertoPassivoController) {
		this.cliConsertoPassivoController = cliConsertoPassivoController;
	}

	public void setCliConsignacaoAtivoController(ContabContaLookupController cliConsignacaoAtivoController) {
		this.cliConsignacaoAtivoController = cliConsignacaoAtivoController;
	}

	public void setCliConsignacaoPassivoController(ContabContaLookupController cliConsignacaoPassivoController) {
		this.cliConsignacaoPassivoController = cliConsignacaoPassivoController;
	}

	public void setCliContaContabilController(ContabContaLookupController cliContaContabilController) {
		this.cliContaContabilController = cliContaContabilController;
	}

	public void setCliDemoAtivoController(ContabContaLookupController cliDemoAtivoController) {
		this.cliDemoAtivoController = cliDemoAtivoController;
	}

	public void setCliDemoPassivoController(ContabContaLookupController cliDemoPassivoController) {
		this.cliDemoPassivoController = cliDemoPassivoController;
	}

	public void setCliDuplicidadeController(ContabContaLookupController cliDuplicidadeController) {
		this.cliDuplicidadeController = cliDuplicidadeController;
	}

	public void setCliEntregaFuturaController(ContabContaLookupController cliEntregaFuturaController) {
		this.cliEntregaFuturaController = cliEntregaFuturaController;
	}

	public void setForAdiantamentoController(ContabContaLookupController forAdiantamentoController) {
		this.forAdiantamentoController = forAdiantamentoController;
	}

	public void setForConsertoAtivoController(ContabContaLookupController forConsertoAtivoController) {
		this.forConsertoAtivoController = forConsertoAtivoController;
	}

	public void setForConsertoPassivoController(ContabContaLookupController forConsertoPassivoController) {
		this.forConsertoPassivoController = forConsertoPassivoController;
	}

	public void setForConsignacaoAtivoController(ContabContaLookupController forConsignacaoAtivoController) {
		this.forConsignacaoAtivoController = forConsignacaoAtivoController;
	}

	public void setForConsignacaoPassivoController(ContabContaLookupController forConsignacaoPassivoController) {
		this.forConsignacaoPassivoController = forConsignacaoPassivoController;
	}

	public void setForContaContabilController(ContabContaLookupController forContaContabilController) {
		this.forContaContabilController = forContaContabilController;
	}

	public void setForDemoAtivoController(ContabContaLookupController forDemoAtivoController) {
		this.forDemoAtivoController = forDemoAtivoController;
	}

	public void setForDemoPassivoController(ContabContaLookupController forDemoPassivoController) {
		this.forDemoPassivoController = forDemoPassivoController;
	}

	public void setForDuplicidadeController(ContabContaLookupController forDuplicidadeController) {
		this.forDuplicidadeController = forDuplicidadeController;
	}

	public void setForEntregaFuturaController(ContabContaLookupController forEntregaFuturaController) {
		this.forEntregaFuturaController = forEntregaFuturaController;
	}

	public void setForProdutorController(ContabContaLookupController forProdutorController) {
		this.forProdutorController = forProdutorController;
	}

	public void setLblLookupCliEntregaFutura(Label lblLookupCliEntregaFutura) {
		this.lblLookupCliEntregaFutura = lblLookupCliEntregaFutura;
	}

	public void setLookupBtnCliEntregaFutura(Button lookupBtnCliEntregaFutura) {
		this.lookupBtnCliEntregaFutura = lookupBtnCliEntregaFutura;
	}

	public void setLookupBtnCliAdiantamento(Button lookupBtnCliAdiantamento) {
		this.lookupBtnCliAdiantamento = lookupBtnCliAdiantamento;
	}

	public void setLookupBtnCliConsertoAtivo(Button lookupBtnCliConsertoAtivo) {
		this.lookupBtnCliConsertoAtivo = lookupBtnCliConsertoAtivo;
	}

	public void setLookupBtnCliConsertoPassivo(Button lookupBtnCliConsertoPassivo) {
		this.lookupBtnCliConsertoPassivo = lookupBtnCliConsertoPassivo;
	}

	public void setLookupBtnCliConsignacaoAtivo(Button lookupBtnCliConsignacaoAtivo) {
		this.lookupBtnCliConsignacaoAtivo = lookupBtnCliConsignacaoAtivo;
	}

	public void setLookupBtnCliConsignacaoPassivo(Button lookupBtnCliConsignacaoPassivo) {
		this.lookupBtnCliConsignacaoPassivo = lookupBtnCliConsignacaoPassivo;
	}

	public void setLookupBtnCliContaContabil(Button lookupBtnCliContaContabil) {
		this.lookupBtnCliContaContabil = lookupBtnCliContaContabil;
	}

	public void setLookupBtnCliDemoAtivo(Button lookupBtnCliDemoAtivo) {
		this.lookupBtnCliDemoAtivo = lookupBtnCliDemoAtivo;
	}

	public void setLookupBtnCliDemoPassivo(Button lookupBtnCliDemoPassivo) {
		this.lookupBtnCliDemoPassivo = lookupBtnCliDemoPassivo;
	}

	public void setLookupBtnCliDuplicidade(Button lookupBtnCliDuplicidade) {
		this.lookupBtnCliDuplicidade = lookupBtnCliDuplicidade;
	}

  /**
   * Compares isFisica and pageSize, then every other field through its getter, null-safely and in
   * declaration-like order. JavaFX controls don't override equals, so two controllers are only
   * equal when they share the same control instances.
   */
  @Override
  public boolean equals(final Object o) {
    // The same instance is equal to itself without any field comparison.
    if (o == this) return true;
    if (!(o instanceof CadastroEditController)) return false;
    final CadastroEditController other = (CadastroEditController) o;
    // canEqual lets a subclass that overrides it refuse equality, which keeps equals symmetric
    // across the hierarchy.
    if (!other.canEqual(this)) return false;
    // The primitive fields are compared first, since they are the cheapest to check.
    if (this.isFisica() != other.isFisica()) return false;
    if (this.getPageSize() != other.getPageSize()) return false;
    final Object this$cadCadastroSelected = this.getCadCadastroSelected();
    final Object other$cadCadastroSelected = other.getCadCadastroSelected();
    // The ternary treats two nulls as equal and a null against a non-null as different; every
    // following reference check uses the same pattern.
    if (this$cadCadastroSelected == null ? other$cadCadastroSelected != null : !this$cadCadastroSelected
        .equals(other$cadCadastroSelected)) return false;
    final Object this$financAnaliseCredito = this.getFinancAnaliseCredito();
    final Object other$financAnaliseCredito = other.getFinancAnaliseCredito();
    // Optional.equals compares the wrapped credit analyses, so two empty Optionals are equal while
    // null against an empty Optional is not.
    if (this$financAnaliseCredito == null ? other$financAnaliseCredito != null : !this$financAnaliseCredito
        .equals(other$financAnaliseCredito)) return false;
    final Object this$cadCadastroBean = this.getCadCadastroBean();
    final Object other$cadCadastroBean = other.getCadCadastroBean();
    // Delegates to CadCadastro.equals for the two beans.
    if (this$cadCadastroBean == null ? other$cadCadastroBean != null : !this$cadCadastroBean
        .equals(other$cadCadastroBean)) return false;
    final Object this$cadCadastroBeanPA = this.getCadCadastroBeanPA();
    final Object other$cadCadastroBeanPA = other.getCadCadastroBeanPA();
    if (this$cadCadastroBeanPA == null ? other$cadCadastroBeanPA != null : !this$cadCadastroBeanPA
        .equals(other$cadCadastroBeanPA)) return false;
    final Object this$validationSupport = this.getValidationSupport();
    final Object other$validationSupport = other.getValidationSupport();
    if (this$validationSupport == null ? other$validationSupport != null : !this$validationSupport
        .equals(other$validationSupport)) return false;
    final Object this$cidadeSelected = this.getCidadeSelected();
    final Object other$cidadeSelected = other.getCidadeSelected();
    if (this$cidadeSelected == null ? other$cidadeSelected != null : !this$cidadeSelected
        .equals(other$cidadeSelected)) return false;
    final Object this$grupoSelected = this.getGrupoSelected();
    final Object other$grupoSelected = other.getGrupoSelected();
    if (this$grupoSelected == null ? other$grupoSelected != null : !this$grupoSelected
        .equals(other$grupoSelected)) return false;
    final Object this$lookupCidade = this.getLookupCidade();
    final Object other$lookupCidade = other.getLookupCidade();
    if (this$lookupCidade == null ? other$lookupCidade != null : !this$lookupCidade.equals(other$lookupCidade))
      return false;
    final Object this$lookupGrupo = this.getLookupGrupo();
    final Object other$lookupGrupo = other.getLookupGrupo();
    if (this$lookupGrupo == null ? other$lookupGrupo != null : !this$lookupGrupo.equals(other$lookupGrupo)) return false;
    final Object this$cidadeLookupController = this.getCidadeLookupController();
    final Object other$cidadeLookupController = other.getCidadeLookupController();
    if (this$cidadeLookupController == null ? other$cidadeLookupController != null : !this$cidadeLookupController
        .equals(other$cidadeLookupController)) return false;
    final Object this$cadGrupoLookupController = this.getCadGrupoLookupController();
    final Object other$cadGrupoLookupController = other.getCadGrupoLookupController();
    if (this$cadGrupoLookupController == null ? other$cadGrupoLookupController != null
        : !this$cadGrupoLookupController.equals(other$cadGrupoLookupController)) return false;
    final Object this$consultaCNPJLookupController = this.getConsultaCNPJLookupController();
    final Object other$consultaCNPJLookupController = other.getConsultaCNPJLookupController();
    if (this$consultaCNPJLookupController == null ? other$consultaCNPJLookupController != null
        : !this$consultaCNPJLookupController.equals(other$consultaCNPJLookupController)) return false;
    // Service fields are compared through whatever equals the injected objects, lazy proxies
    // included, provide.
    final Object this$cadCadastroQueryService = this.getCadCadastroQueryService();
    final Object other$cadCadastroQueryService = other.getCadCadastroQueryService();
    if (this$cadCadastroQueryService == null ? other$cadCadastroQueryService != null
        : !this$cadCadastroQueryService.equals(other$cadCadastroQueryService)) return false;
    final Object this$cadCadastroCommandService = this.getCadCadastroCommandService();
    final Object other$cadCadastroCommandService = other.getCadCadastroCommandService();
    if (this$cadCadastroCommandService == null ? other$cadCadastroCommandService != null
        : !this$cadCadastroCommandService.equals(other$cadCadastroCommandService)) return false;
    final Object this$cadMunQueryService = this.getCadMunQueryService();
    final Object other$cadMunQueryService = other.getCadMunQueryService();
    if (this$cadMunQueryService == null ? other$cadMunQueryService != null : !this$cadMunQueryService
        .equals(other$cadMunQueryService)) return false;
    final Object this$cadCadastroGrupoQueryService = this.getCadCadastroGrupoQueryService();
    final Object other$cadCadastroGrupoQueryService = other.getCadCadastroGrupoQueryService();
    if (this$cadCadastroGrupoQueryService == null ? other$cadCadastroGrupoQueryService != null
        : !this$cadCadastroGrupoQueryService.equals(other$cadCadastroGrupoQueryService)) return false;
    final Object this$cadCadastroEnderecoQueryService = this.getCadCadastroEnderecoQueryService();
    final Object other$cadCadastroEnderecoQueryService = other.getCadCadastroEnderecoQueryService();
    if (this$cadCadastroEnderecoQueryService == null ? other$cadCadastroEnderecoQueryService != null
        : !this$cadCadastroEnderecoQueryService.equals(other$cadCadastroEnderecoQueryService)) return false;
    final Object this$cadCadastroOcorrenciaQueryService = this.getCadCadastroOcorrenciaQueryService();
    final Object other$cadCadastroOcorrenciaQueryService = other.getCadCadastroOcorrenciaQueryService();
    if (this$cadCadastroOcorrenciaQueryService == null ? other$cadCadastroOcorrenciaQueryService != null
        : !this$cadCadastroOcorrenciaQueryService.equals(other$cadCadastroOcorrenciaQueryService)) return false;
    final Object this$cadCadastroContatoQueryService = this.getCadCadastroContatoQueryService();
    final Object other$cadCadastroContatoQueryService = other.getCadCadastroContatoQueryService();
    if (this$cadCadastroContatoQueryService == null ? other$cadCadastroContatoQueryService != null
        : !this$cadCadastroContatoQueryService.equals(other$cadCadastroContatoQueryService)) return false;
    final Object this$cadCadastroContatoCommandService = this.getCadCadastroContatoCommandService();
    final Object other$cadCadastroContatoCommandService = other.getCadCadastroContatoCommandService();
    if (this$cadCadastroContatoCommandService == null ? other$cadCadastroContatoCommandService != null
        : !this$cadCadastroContatoCommandService.equals(other$cadCadastroContatoCommandService)) return false;
    final Object this$cadCadastroOcorrenciaCommandService = this.getCadCadastroOcorrenciaCommandService();
    final Object other$cadCadastroOcorrenciaCommandService = other.getCadCadastroOcorrenciaCommandService();
    if (this$cadCadastroOcorrenciaCommandService == null ? other$cadCadastroOcorrenciaCommandService != null
        : !this$cadCadastroOcorrenciaCommandService.equals(other$cadCadastroOcorrenciaCommandService)) return false;
    final Object this$fatDoctoCQueryService = this.getFatDoctoCQueryService();
    final Object other$fatDoctoCQueryService = other.getFatDoctoCQueryService();
    if (this$fatDoctoCQueryService == null ? other$fatDoctoCQueryService != null
        : !this$fatDoctoCQueryService.equals(other$fatDoctoCQueryService)) return false;
    final Object this$cadCadastroVendedorQueryService = this.getCadCadastroVendedorQueryService();
    final Object other$cadCadastroVendedorQueryService = other.getCadCadastroVendedorQueryService();
    if (this$cadCadastroVendedorQueryService == null ? other$cadCadastroVendedorQueryService != null
        : !this$cadCadastroVendedorQueryService.equals(other$cadCadastroVendedorQueryService)) return false;
    final Object this$cadCadastroVendedorCommandService = this.getCadCadastroVendedorCommandService();
    final Object other$cadCadastroVendedorCommandService = other.getCadCadastroVendedorCommandService();
    if (this$cadCadastroVendedorCommandService == null ? other$cadCadastroVendedorCommandService != null
        : !this$cadCadastroVendedorCommandService.equals(other$cadCadastroVendedorCommandService)) return false;
    final Object this$cadCadastroAnexoQueryService = this.getCadCadastroAnexoQueryService();
    final Object other$cadCadastroAnexoQueryService = other.getCadCadastroAnexoQueryService();
    if (this$cadCadastroAnexoQueryService == null ? other$cadCadastroAnexoQueryService != null
        : !this$cadCadastroAnexoQueryService.equals(other$cadCadastroAnexoQueryService)) return false;
    final Object this$cadCadastroAnexoCommandService = this.getCadCadastroAnexoCommandService();
    final Object other$cadCadastroAnexoCommandService = other.getCadCadastroAnexoCommandService();
    if (this$cadCadastroAnexoCommandService == null ? other$cadCadastroAnexoCommandService != null
        : !this$cadCadastroAnexoCommandService.equals(other$cadCadastroAnexoCommandService)) return false;
    final Object this$cadastroEnderecoEditController = this.getCadastroEnderecoEditController();
    final Object other$cadastroEnderecoEditController = other.getCadastroEnderecoEditController();
    if (this$cadastroEnderecoEditController == null ? other$cadastroEnderecoEditController != null
        : !this$cadastroEnderecoEditController.equals(other$cadastroEnderecoEditController)) return false;
    final Object this$financAnaliseCreditoService = this.getFinancAnaliseCreditoService();
    final Object other$financAnaliseCreditoService = other.getFinancAnaliseCreditoService();
    if (this$financAnaliseCreditoService == null ? other$financAnaliseCreditoService != null
        : !this$financAnaliseCreditoService.equals(other$financAnaliseCreditoService)) return false;
    final Object this$fatListaPrecoQueryService = this.getFatListaPrecoQueryService();
    final Object other$fatListaPrecoQueryService = other.getFatListaPrecoQueryService();
    if (this$fatListaPrecoQueryService == null ? other$fatListaPrecoQueryService != null
        : !this$fatListaPrecoQueryService.equals(other$fatListaPrecoQueryService)) return false;
    final Object this$fatListaPrecoTabelaQueryService = this.getFatListaPrecoTabelaQueryService();
    final Object other$fatListaPrecoTabelaQueryService = other.getFatListaPrecoTabelaQueryService();
    if (this$fatListaPrecoTabelaQueryService == null ? other$fatListaPrecoTabelaQueryService != null
        : !this$fatListaPrecoTabelaQueryService.equals(other$fatListaPrecoTabelaQueryService)) return false;
    final Object this$fatCondPgQueryService = this.getFatCondPgQueryService();
    final Object other$fatCondPgQueryService = other.getFatCondPgQueryService();
    if (this$fatCondPgQueryService == null ? other$fatCondPgQueryService != null
        : !this$fatCondPgQueryService.equals(other$fatCondPgQueryService)) return false;
    final Object this$cadFilialQueryService = this.getCadFilialQueryService();
    final Object other$cadFilialQueryService = other.getCadFilialQueryService();
    if (this$cadFilialQueryService == null ? other$cadFilialQueryService != null
        : !this$cadFilialQueryService.equals(other$cadFilialQueryService)) return false;
    final Object this$financTipoCobrancaQueryService = this.getFinancTipoCobrancaQueryService();
    final Object other$financTipoCobrancaQueryService = other.getFinancTipoCobrancaQueryService();
    if (this$financTipoCobrancaQueryService == null ? other$financTipoCobrancaQueryService != null
        : !this$financTipoCobrancaQueryService.equals(other$financTipoCobrancaQueryService)) return false;
    // From here on the comparisons are of JavaFX controls, which use identity equality.
    final Object this$cliente = this.getCliente();
    final Object other$cliente = other.getCliente();
    if (this$cliente == null ? other$cliente != null : !this$cliente.equals(other$cliente)) return false;
    final Object this$fornecedor = this.getFornecedor();
    final Object other$fornecedor = other.getFornecedor();
    if (this$fornecedor == null ? other$fornecedor != null : !this$fornecedor.equals(other$fornecedor)) return false;
    final Object this$vendedor = this.getVendedor();
    final Object other$vendedor = other.getVendedor();
    if (this$vendedor == null ? other$vendedor != null : !this$vendedor.equals(other$vendedor)) return false;
    final Object this$produtor = this.getProdutor();
    final Object other$produtor = other.getProdutor();
    if (this$produtor == null ? other$produtor != null : !this$produtor.equals(other$produtor)) return false;
    final Object this$funcionario = this.getFuncionario();
    final Object other$funcionario = other.getFuncionario();
    if (this$funcionario == null ? other$funcionario != null : !this$funcionario.equals(other$funcionario)) return false;
    final Object this$trabalhador = this.getTrabalhador();
    final Object other$trabalhador = other.getTrabalhador();
    if (this$trabalhador == null ? other$trabalhador != null : !this$trabalhador.equals(other$trabalhador)) return false;
    final Object this$transportador = this.getTransportador();
    final Object other$transportador = other.getTransportador();
    if (this$transportador == null ? other$transportador != null : !this$transportador.equals(other$transportador)) return false;
    final Object this$motorista = this.getMotorista();
    final Object other$motorista = other.getMotorista();
    if (this$motorista == null ? other$motorista != null : !this$motorista.equals(other$motorista)) return false;
    final Object this$sindicato = this.getSindicato();
    final Object other$sindicato = other.getSindicato();
    if (this$sindicato == null ? other$sindicato != null : !this$sindicato.equals(other$sindicato)) return false;
    final Object this$enderecoCobIndexColumn = this.getEnderecoCobIndexColumn();
    final Object other$enderecoCobIndexColumn = other.getEnderecoCobIndexColumn();
    if (this$enderecoCobIndexColumn == null ? other$enderecoCobIndexColumn != null : !this$enderecoCobIndexColumn
        .equals(other$enderecoCobIndexColumn)) return false;
    final Object this$enderecoCobBairroColumn = this.getEnderecoCobBairroColumn();
    final Object other$enderecoCobBairroColumn = other.getEnderecoCobBairroColumn();
    if (this$enderecoCobBairroColumn == null ? other$enderecoCobBairroColumn != null : !this$enderecoCobBairroColumn
        .equals(other$enderecoCobBairroColumn)) return false;
    final Object this$enderecoCobCepColumn = this.getEnderecoCobCepColumn();
    final Object other$enderecoCobCepColumn = other.getEnderecoCobCepColumn();
    if (this$enderecoCobCepColumn == null ? other$enderecoCobCepColumn != null : !this$enderecoCobCepColumn
        .equals(other$enderecoCobCepColumn)) return false;
    final Object this$enderecoCobCidadeColumn = this.getEnderecoCobCidadeColumn();
    final Object other$enderecoCobCidadeColumn = other.getEnderecoCobCidadeColumn();
    if (this$enderecoCobCidadeColumn == null ? other$enderecoCobCidadeColumn != null : !this$enderecoCobCidadeColumn
        .equals(other$enderecoCobCidadeColumn)) return false;
    final Object this$enderecoCobComplementoColumn = this.getEnderecoCobComplementoColumn();
    final Object other$enderecoCobComplementoColumn = other.getEnderecoCobComplementoColumn();
    if (this$enderecoCobComplementoColumn == null ? other$enderecoCobComplementoColumn != null
        : !this$enderecoCobComplementoColumn.equals(other$enderecoCobComplementoColumn)) return false;
    final Object this$enderecoCobEnderecoColumn = this.getEnderecoCobEnderecoColumn();
    final Object other$enderecoCobEnderecoColumn = other.getEnderecoCobEnderecoColumn();
    if (this$enderecoCobEnderecoColumn == null ? other$enderecoCobEnderecoColumn != null
        : !this$enderecoCobEnderecoColumn.equals(other$enderecoCobEnderecoColumn)) return false;
    // Table columns also compare by identity.
    final Object this$anexoIdColumn = this.getAnexoIdColumn();
    final Object other$anexoIdColumn = other.getAnexoIdColumn();
    if (this$anexoIdColumn == null ? other$anexoIdColumn != null : !this$anexoIdColumn.equals(other$anexoIdColumn))
      return false;
    final Object this$anexoIndexColumn = this.getAnexoIndexColumn();
    final Object other$anexoIndexColumn = other.getAnexoIndexColumn();
    if (this$anexoIndexColumn == null ? other$anexoIndexColumn != null : !this$anexoIndexColumn
        .equals(other$anexoIndexColumn)) return false;
    final Object this$anexoNomeArquivoColumn = this.getAnexoNomeArquivoColumn();
    final Object other$anexoNomeArquivoColumn = other.getAnexoNomeArquivoColumn();
    if (this$anexoNomeArquivoColumn == null ? other$anexoNomeArquivoColumn != null : !this$anexoNomeArquivoColumn
        .equals(other$anexoNomeArquivoColumn)) return false;
    final Object this$anexoObsColumn = this.getAnexoObsColumn();
    final Object other$anexoObsColumn = other.getAnexoObsColumn();
    if (this$anexoObsColumn == null ? other$anexoObsColumn != null : !this$anexoObsColumn
        .equals(other$anexoObsColumn)) return false;
    final Object this$bairro = this.getBairro();
    final Object other$bairro = other.getBairro();
    if (this$bairro == null ? other$bairro != null : !this$bairro.equals(other$bairro)) return false;
    final Object this$btnDeleteEnderecoCob = this.getBtnDeleteEnderecoCob();
    final Object other$btnDeleteEnderecoCob = other.getBtnDeleteEnderecoCob();
    if (this$btnDeleteEnderecoCob == null ? other$btnDeleteEnderecoCob != null : !this$btnDeleteEnderecoCob
        .equals(other$btnDeleteEnderecoCob)) return false;
    final Object this$btnInsertEnderecoCob = this.getBtnInsertEnderecoCob();
    final Object other$btnInsertEnderecoCob = other.getBtnInsertEnderecoCob();
    if (this$btnInsertEnderecoCob == null ? other$btnInsertEnderecoCob != null : !this$btnInsertEnderecoCob
        .equals(other$btnInsertEnderecoCob)) return false;
    final Object this$btnEditEnderecoCob = this.getBtnEditEnderecoCob();
    final Object other$btnEditEnderecoCob = other.getBtnEditEnderecoCob();
    if (this$btnEditEnderecoCob == null ? other$btnEditEnderecoCob != null : !this$btnEditEnderecoCob
        .equals(other$btnEditEnderecoCob)) return false;
    final Object this$btnDeleteAnexo = this.getBtnDeleteAnexo();
    final Object other$btnDeleteAnexo = other.getBtnDeleteAnexo();
    if (this$btnDeleteAnexo == null ? other$btnDeleteAnexo != null : !this$btnDeleteAnexo
        .equals(other$btnDeleteAnexo)) return false;
    final Object this$btnDeleteOcorrencia = this.getBtnDeleteOcorrencia();
    final Object other$btnDeleteOcorrencia = other.getBtnDeleteOcorrencia();
    if (this$btnDeleteOcorrencia == null ? other$btnDeleteOcorrencia != null : !this$btnDeleteOcorrencia
        .equals(other$btnDeleteOcorrencia)) return false;
    final Object this$btnDeleteContato = this.getBtnDeleteContato();
    final Object other$btnDeleteContato = other.getBtnDeleteContato();
    if (this$btnDeleteContato == null ? other$btnDeleteContato != null : !this$btnDeleteContato
        .equals(other$btnDeleteContato)) return false;
    final Object this$btnDeleteVendedor = this.getBtnDeleteVendedor();
    final Object other$btnDeleteVendedor = other.getBtnDeleteVendedor();
    if (this$btnDeleteVendedor == null ? other$btnDeleteVendedor != null : !this$btnDeleteVendedor
        .equals(other$btnDeleteVendedor)) return false;
    final Object this$btnEditLcto = this.getBtnEditLcto();
    final Object other$btnEditLcto = other.getBtnEditLcto();
    if (this$btnEditLcto == null ? other$btnEditLcto != null : !this$btnEditLcto.equals(other$btnEditLcto))
      return false;
    final Object this$btnConsultaCadastro = this.getBtnConsultaCadastro();
    final Object other$btnConsultaCadastro = other.getBtnConsultaCadastro();
    if (this$btnConsultaCadastro == null ? other$btnConsultaCadastro != null : !this$btnConsultaCadastro
        .equals(other$btnConsultaCadastro)) return false;
    final Object this$btnConsultaCep = this.getBtnConsultaCep();
    final Object other$btnConsultaCep = other.getBtnConsultaCep();
    if (this$btnConsultaCep == null ? other$btnConsultaCep != null : !this$btnConsultaCep
        .equals(other$btnConsultaCep)) return false;
    final Object this$btnFechar = this.getBtnFechar();
    final Object other$btnFechar = other.getBtnFechar();
    if (this$btnFechar == null ? other$btnFechar != null : !this$btnFechar.equals(other$btnFechar)) return false;
    final Object this$btnInsertAnexo = this.getBtnInsertAnexo();
    final Object other$btnInsertAnexo = other.getBtnInsertAnexo();
    if (this$btnInsertAnexo == null ? other$btnInsertAnexo != null : !this$btnInsertAnexo
        .equals(other$btnInsertAnexo)) return false;
    final Object this$btnInsertOcorrencia = this.getBtnInsertOcorrencia();
    final Object other$btnInsertOcorrencia = other.getBtnInsertOcorrencia();
    if (this$btnInsertOcorrencia == null ? other$btnInsertOcorrencia != null : !this$btnInsertOcorrencia
        .equals(other$btnInsertOcorrencia)) return false;
    final Object this$btnInsertContato = this.getBtnInsertContato();
    final Object other$btnInsertContato = other.getBtnInsertContato();
    if (this$btnInsertContato == null ? other$btnInsertContato != null : !this$btnInsertContato
        .equals(other$btnInsertContato)) return false;
    final Object this$btnInsertVendedor = this.getBtnInsertVendedor();
    final Object other$btnInsertVendedor = other.getBtnInsertVendedor();
    if (this$btnInsertVendedor == null ? other$btnInsertVendedor != null : !this$btnInsertVendedor
        .equals(other$btnInsertVendedor)) return false;
    final Object this$btnAbrirAnexo = this.getBtnAbrirAnexo();
    final Object other$btnAbrirAnexo = other.getBtnAbrirAnexo();
    if (this$btnAbrirAnexo == null ? other$btnAbrirAnexo != null : !this$btnAbrirAnexo
        .equals(other$btnAbrirAnexo)) return false;
    // getBtnSave() overrides the inherited accessor, so a subclass's save button is what gets
    // compared.
    final Object this$btnSave = this.getBtnSave();
    final Object other$btnSave = other.getBtnSave();
    if (this$btnSave == null ? other$btnSave != null : !this$btnSave.equals(other$btnSave)) return false;
    final Object this$cadPro = this.getCadPro();
    final Object other$cadPro = other.getCadPro();
    if (this$cadPro == null ? other$cadPro != null : !this$cadPro.equals(other$cadPro)) return false;
    final Object this$celular = this.getCelular();
    final Object other$celular = other.getCelular();
    if (this$celular == null ? other$celular != null : !this$celular.equals(other$celular)) return false;
    final Object this$cep = this.getCep();
    final Object other$cep = other.getCep();
    if (this$cep == null ? other$cep != null : !this$cep.equals(other$cep)) return false;
    final Object this$cidade = this.getCidade();
    final Object other$cidade = other.getCidade();
    if (this$cidade == null ? other$cidade != null : !this$cidade.equals(other$cidade)) return false;
    final Object this$grupo = this.getGrupo();
    final Object other$grupo = other.getGrupo();
    if (this$grupo == null ? other$grupo != null : !this$grupo.equals(other$grupo)) return false;
    final Object this$classificacao = this.getClassificacao();
    final Object other$classificacao = other.getClassificacao();
    if (this$classificacao == null ? other$classificacao != null : !this$classificacao
        .equals(other$classificacao)) return false;
    final Object this$cnpj = this.getCnpj();
    final Object other$cnpj = other.getCnpj();
    if (this$cnpj == null ? other$cnpj != null : !this$cnpj.equals(other$cnpj)) return false;
    final Object this$cpf = this.getCpf();
    final Object other$cpf = other.getCpf();
    if (this$cpf == null ? other$cpf != null : !this$cpf.equals(other$cpf)) return false;
    final Object this$rg = this.getRg();
    final Object other$rg = other.getRg();
    if (this$rg == null ? other$rg != null : !this$rg.equals(other$rg)) return false;
    final Object this$cnh = this.getCnh();
    final Object other$cnh = other.getCnh();
    if (this$cnh == null ? other$cnh != null : !this$cnh.equals(other$cnh)) return false;
    final Object this$codigo = this.getCodigo();
    final Object other$codigo = other.getCodigo();
    if (this$codigo == null ? other$codigo != null : !this$codigo.equals(other$codigo)) return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$complemento = this.getComplemento();
    final Object other$complemento = other.getComplemento();
    if (this$complemento == null ? other$complemento != null : !this$complemento.equals(other$complemento))
      return false;
    final Object this$lblDataFundacao = this.getLblDataFundacao();
    final Object other$lblDataFundacao = other.getLblDataFundacao();
    if (this$lblDataFundacao == null ? other$lblDataFundacao != null : !this$lblDataFundacao
        .equals(other$lblDataFundacao)) return false;
    final Object this$dataNasc = this.getDataNasc();
    final Object other$dataNasc = other.getDataNasc();
    if (this$dataNasc == null ? other$dataNasc != null : !this$dataNasc.equals(other$dataNasc)) return false;
    final Object this$dataCadastro = this.getDataCadastro();
    final Object other$dataCadastro = other.getDataCadastro();
    if (this$dataCadastro == null ? other$dataCadastro != null : !this$dataCadastro
        .equals(other$dataCadastro)) return false;
    final Object this$dataFinalMovto = this.getDataFinalMovto();
    final Object other$dataFinalMovto = other.getDataFinalMovto();
    if (this$dataFinalMovto == null ? other$dataFinalMovto != null : !this$dataFinalMovto
        .equals(other$dataFinalMovto)) return false;
    final Object this$dataInicialMovto = this.getDataInicialMovto();
    final Object other$dataInicialMovto = other.getDataInicialMovto();
    if (this$dataInicialMovto == null ? other$dataInicialMovto != null : !this$dataInicialMovto
        .equals(other$dataInicialMovto)) return false;
    final Object this$desativado = this.getDesativado();
    final Object other$desativado = other.getDesativado();
    if (this$desativado == null ? other$desativado != null : !this$desativado.equals(other$desativado))
      return false;
    final Object this$calculoIcmsSobreIpi = this.getCalculoIcmsSobreIpi();
    final Object other$calculoIcmsSobreIpi = other.getCalculoIcmsSobreIpi();
    if (this$calculoIcmsSobreIpi == null ? other$calculoIcmsSobreIpi != null : !this$calculoIcmsSobreIpi
        .equals(other$calculoIcmsSobreIpi)) return false;
    final Object this$chkAnaliseCredito = this.getChkAnaliseCredito();
    final Object other$chkAnaliseCredito = other.getChkAnaliseCredito();
    if (this$chkAnaliseCredito == null ? other$chkAnaliseCredito != null : !this$chkAnaliseCredito
        .equals(other$chkAnaliseCredito)) return false;
    final Object this$email = this.getEmail();
    final Object other$email = other.getEmail();
    if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
    final Object this$endereco = this.getEndereco();
    final Object other$endereco = other.getEndereco();
    if (this$endereco == null ? other$endereco != null : !this$endereco.equals(other$endereco)) return false;
    final Object this$fax = this.getFax();
    final Object other$fax = other.getFax();
    if (this$fax == null ? other$fax != null : !this$fax.equals(other$fax)) return false;
    final Object this$inscEstadual = this.getInscEstadual();
    final Object other$inscEstadual = other.getInscEstadual();
    if (this$inscEstadual == null ? other$inscEstadual != null : !this$inscEstadual.equals(other$inscEstadual))
      return false;
    final Object this$lblDataMaiorCompra = this.getLblDataMaiorCompra();
    final Object other$lblDataMaiorCompra = other.getLblDataMaiorCompra();
    if (this$lblDataMaiorCompra == null ? other$lblDataMaiorCompra != null : !this$lblDataMaiorCompra
        .equals(other$lblDataMaiorCompra)) return false;
    final Object this$lblDataAbertura = this.getLblDataAbertura();
    final Object other$lblDataAbertura = other.getLblDataAbertura();
    if (this$lblDataAbertura == null ? other$lblDataAbertura != null : !this$lblDataAbertura
        .equals(other$lblDataAbertura)) return false;
    final Object this$lblDebitos = this.getLblDebitos();
    final Object other$lblDebitos = other.getLblDebitos();
    if (this$lblDebitos == null ? other$lblDebitos != null : !this$lblDebitos.equals(other$lblDebitos))
      return false;
    final Object this$lblSaldo = this.getLblSaldo();
    final Object other$lblSaldo = other.getLblSaldo();
    if (this$lblSaldo == null ? other$lblSaldo != null : !this$lblSaldo.equals(other$lblSaldo)) return false;
    final Object this$lblValorMaiorCompra = this.getLblValorMaiorCompra();
    final Object other$lblValorMaiorCompra = other.getLblValorMaiorCompra();
    if (this$lblValorMaiorCompra == null ? other$lblValorMaiorCompra != null : !this$lblValorMaiorCompra
        .equals(other$lblValorMaiorCompra)) return false;
    final Object this$lblValorPrimeiraCompra = this.getLblValorPrimeiraCompra();
    final Object other$lblValorPrimeiraCompra = other.getLblValorPrimeiraCompra();
    if (this$lblValorPrimeiraCompra == null ? other$lblValorPrimeiraCompra != null : !this$lblValorPrimeiraCompra
        .equals(other$lblValorPrimeiraCompra)) return false;
    final Object this$lblValorUltimaCompra = this.getLblValorUltimaCompra();
    final Object other$lblValorUltimaCompra = other.getLblValorUltimaCompra();
    if (this$lblValorUltimaCompra == null ? other$lblValorUltimaCompra != null : !this$lblValorUltimaCompra
        .equals(other$lblValorUltimaCompra)) return false;
    final Object this$limiteCredito = this.getLimiteCredito();
    final Object other$limiteCredito = other.getLimiteCredito();
    if (this$limiteCredito == null ? other$limiteCredito != null : !this$limiteCredito
        .equals(other$limiteCredito)) return false;
    final Object this$lookupBtnCidade = this.getLookupBtnCidade();
    final Object other$lookupBtnCidade = other.getLookupBtnCidade();
    if (this$lookupBtnCidade == null ? other$lookupBtnCidade != null : !this$lookupBtnCidade
        .equals(other$lookupBtnCidade)) return false;
    final Object this$lblLookupCidade = this.getLblLookupCidade();
    final Object other$lblLookupCidade = other.getLblLookupCidade();
    if (this$lblLookupCidade == null ? other$lblLookupCidade != null : !this$lblLookupCidade
        .equals(other$lblLookupCidade)) return false;
    final Object this$lblLookupCidadeIBGE = this.getLblLookupCidadeIBGE();
    final Object other$lblLookupCidadeIBGE = other.getLblLookupCidadeIBGE();
    if (this$lblLookupCidadeIBGE == null ? other$lblLookupCidadeIBGE != null : !this$lblLookupCidadeIBGE
        .equals(other$lblLookupCidadeIBGE)) return false;
    final Object this$lookupBtnGrupo = this.getLookupBtnGrupo();
    final Object other$lookupBtnGrupo = other.getLookupBtnGrupo();
    if (this$lookupBtnGrupo == null ? other$lookupBtnGrupo != null : !this$lookupBtnGrupo
        .equals(other$lookupBtnGrupo)) return false;
    final Object this$lblLookupGrupo = this.getLblLookupGrupo();
    final Object other$lblLookupGrupo = other.getLblLookupGrupo();
    if (this$lblLookupGrupo == null ? other$lblLookupGrupo != null : !this$lblLookupGrupo
        .equals(other$lblLookupGrupo)) return false;
    final Object this$movimentacaoControleColumn = this.getMovimentacaoControleColumn();
    final Object other$movimentacaoControleColumn = other.getMovimentacaoControleColumn();
    if (this$movimentacaoControleColumn == null ? other$movimentacaoControleColumn != null
        : !this$movimentacaoControleColumn.equals(other$movimentacaoControleColumn)) return false;
    final Object this$movimentacaoDataColumn = this.getMovimentacaoDataColumn();
    final Object other$movimentacaoDataColumn = other.getMovimentacaoDataColumn();
    if (this$movimentacaoDataColumn == null ? other$movimentacaoDataColumn != null
        : !this$movimentacaoDataColumn.equals(other$movimentacaoDataColumn)) return false;
    final Object this$movimentacaoDoctoColumn = this.getMovimentacaoDoctoColumn();
    final Object other$movimentacaoDoctoColumn = other.getMovimentacaoDoctoColumn();
    if (this$movimentacaoDoctoColumn == null ? other$movimentacaoDoctoColumn != null
        : !this$movimentacaoDoctoColumn.equals(other$movimentacaoDoctoColumn)) return false;
    final Object this$movimentacaoFilialColumn = this.getMovimentacaoFilialColumn();
    final Object other$movimentacaoFilialColumn = other.getMovimentacaoFilialColumn();
    if (this$movimentacaoFilialColumn == null ? other$movimentacaoFilialColumn != null
        : !this$movimentacaoFilialColumn.equals(other$movimentacaoFilialColumn)) return false;
    final Object this$movimentacaoIndexColumn = this.getMovimentacaoIndexColumn();
    final Object other$movimentacaoIndexColumn = other.getMovimentacaoIndexColumn();
    if (this$movimentacaoIndexColumn == null ? other$movimentacaoIndexColumn != null
        : !this$movimentacaoIndexColumn.equals(other$movimentacaoIndexColumn)) return false;
    final Object this$movimentacaoNaturezaColumn = this.getMovimentacaoNaturezaColumn();
    final Object other$movimentacaoNaturezaColumn = other.getMovimentacaoNaturezaColumn();
    if (this$movimentacaoNaturezaColumn == null ? other$movimentacaoNaturezaColumn != null
        : !this$movimentacaoNaturezaColumn.equals(other$movimentacaoNaturezaColumn)) return false;
    final Object this$movimentacaoTransacaoColumn = this.getMovimentacaoTransacaoColumn();
    final Object other$movimentacaoTransacaoColumn = other.getMovimentacaoTransacaoColumn();
    if (this$movimentacaoTransacaoColumn == null ? other$movimentacaoTransacaoColumn != null
        : !this$movimentacaoTransacaoColumn.equals(other$movimentacaoTransacaoColumn)) return false;
    final Object this$movimentacaoValorTotalColumn = this.getMovimentacaoValorTotalColumn();
    final Object other$movimentacaoValorTotalColumn = other.getMovimentacaoValorTotalColumn();
    if (this$movimentacaoValorTotalColumn == null ? other$movimentacaoValorTotalColumn != null
        : !this$movimentacaoValorTotalColumn.equals(other$movimentacaoValorTotalColumn)) return false;
    // Pagination controls compare by identity, not by their page index.
    final Object this$movtoPagination = this.getMovtoPagination();
    final Object other$movtoPagination = other.getMovtoPagination();
    if (this$movtoPagination == null ? other$movtoPagination != null : !this$movtoPagination
        .equals(other$movtoPagination)) return false;
    final Object this$ocorrenciaPagination = this.getOcorrenciaPagination();
    final Object other$ocorrenciaPagination = other.getOcorrenciaPagination();
    if (this$ocorrenciaPagination == null ? other$ocorrenciaPagination != null
        : !this$ocorrenciaPagination.equals(other$ocorrenciaPagination)) return false;
    final Object this$contatoPagination = this.getContatoPagination();
    final Object other$contatoPagination = other.getContatoPagination();
    if (this$contatoPagination == null ? other$contatoPagination != null : !this$contatoPagination
        .equals(other$contatoPagination)) return false;
    final Object this$nomeFantasia = this.getNomeFantasia();
    final Object other$nomeFantasia = other.getNomeFantasia();
    if (this$nomeFantasia == null ? other$nomeFantasia != null : !this$nomeFantasia
        .equals(other$nomeFantasia)) return false;
    final Object this$nr = this.getNr();
    final Object other$nr = other.getNr();
    if (this$nr == null ? other$nr != null : !this$nr.equals(other$nr)) return false;
    final Object this$obs1 = this.getObs1();
    final Object other$obs1 = other.getObs1();
    if (this$obs1 == null ? other$obs1 != null : !this$obs1.equals(other$obs1)) return false;
    final Object this$obs2 = this.getObs2();
    final Object other$obs2 = other.getObs2();
    if (this$obs2 == null ? other$obs2 != null : !this$obs2.equals(other$obs2)) return false;
    final Object this$observacoes = this.getObservacoes();
    final Object other$observacoes = other.getObservacoes();
    if (this$observacoes == null ? other$observacoes != null : !this$observacoes.equals(other$observacoes))
      return false;
    final Object this$contatoDataNascColumn = this.getContatoDataNascColumn();
    final Object other$contatoDataNascColumn = other.getContatoDataNascColumn();
    if (this$contatoDataNascColumn == null ? other$contatoDataNascColumn != null : !this$contatoDataNascColumn
        .equals(other$contatoDataNascColumn)) return false;
    final Object this$contatoEmailColumn = this.getContatoEmailColumn();
    final Object other$contatoEmailColumn = other.getContatoEmailColumn();
    if (this$contatoEmailColumn == null ? other$contatoEmailColumn != null : !this$contatoEmailColumn
        .equals(other$contatoEmailColumn)) return false;
    final Object this$contatoFoneColumn = this.getContatoFoneColumn();
    final Object other$contatoFoneColumn = other.getContatoFoneColumn();
    if (this$contatoFoneColumn == null ? other$contatoFoneColumn != null : !this$contatoFoneColumn
        .equals(other$contatoFoneColumn)) return false;
    final Object this$contatoIndexColumn = this.getContatoIndexColumn();
    final Object other$contatoIndexColumn = other.getContatoIndexColumn();
    if (this$contatoIndexColumn == null ? other$contatoIndexColumn != null : !this$contatoIndexColumn
        .equals(other$contatoIndexColumn)) return false;
    final Object this$contatoNomeColumn = this.getContatoNomeColumn();
    final Object other$contatoNomeColumn = other.getContatoNomeColumn();
    if (this$contatoNomeColumn == null ? other$contatoNomeColumn != null : !this$contatoNomeColumn
        .equals(other$contatoNomeColumn)) return false;
    final Object this$contatoObservacaoColumn = this.getContatoObservacaoColumn();
    final Object other$contatoObservacaoColumn = other.getContatoObservacaoColumn();
    if (this$contatoObservacaoColumn == null ? other$contatoObservacaoColumn != null : !this$contatoObservacaoColumn
        .equals(other$contatoObservacaoColumn)) return false;
    final Object this$contatoCargoColumn = this.getContatoCargoColumn();
    final Object other$contatoCargoColumn = other.getContatoCargoColumn();
    if (this$contatoCargoColumn == null ? other$contatoCargoColumn != null : !this$contatoCargoColumn
        .equals(other$contatoCargoColumn)) return false;
    final Object this$contatoRelacaoColumn = this.getContatoRelacaoColumn();
    final Object other$contatoRelacaoColumn = other.getContatoRelacaoColumn();
    if (this$contatoRelacaoColumn == null ? other$contatoRelacaoColumn != null : !this$contatoRelacaoColumn
        .equals(other$contatoRelacaoColumn)) return false;
    final Object this$ocorrenciaAvisarColumn = this.getOcorrenciaAvisarColumn();
    final Object other$ocorrenciaAvisarColumn = other.getOcorrenciaAvisarColumn();
    if (this$ocorrenciaAvisarColumn == null ? other$ocorrenciaAvisarColumn != null
        : !this$ocorrenciaAvisarColumn.equals(other$ocorrenciaAvisarColumn)) return false;
    final Object this$ocorrenciaDataColumn = this.getOcorrenciaDataColumn();
    final Object other$ocorrenciaDataColumn = other.getOcorrenciaDataColumn();
    if (this$ocorrenciaDataColumn == null ? other$ocorrenciaDataColumn != null : !this$ocorrenciaDataColumn
        .equals(other$ocorrenciaDataColumn)) return false;
    final Object this$ocorrenciaDataValidadeFinalColumn = this.getOcorrenciaDataValidadeFinalColumn();
    final Object other$ocorrenciaDataValidadeFinalColumn = other.getOcorrenciaDataValidadeFinalColumn();
    if (this$ocorrenciaDataValidadeFinalColumn == null ? other$ocorrenciaDataValidadeFinalColumn != null
        : !this$ocorrenciaDataValidadeFinalColumn.equals(other$ocorrenciaDataValidadeFinalColumn)) return false;
    final Object this$ocorrenciaDataValidadeInicialColumn = this.getOcorrenciaDataValidadeInicialColumn();
    final Object other$ocorrenciaDataValidadeInicialColumn = other.getOcorrenciaDataValidadeInicialColumn();
    if (this$ocorrenciaDataValidadeInicialColumn == null ? other$ocorrenciaDataValidadeInicialColumn != null
        : !this$ocorrenciaDataValidadeInicialColumn.equals(other$ocorrenciaDataValidadeInicialColumn)) return false;
    final Object this$ocorrenciaDescricao = this.getOcorrenciaDescricao();
    final Object other$ocorrenciaDescricao = other.getOcorrenciaDescricao();
    if (this$ocorrenciaDescricao == null ? other$ocorrenciaDescricao != null : !this$ocorrenciaDescricao
        .equals(other$ocorrenciaDescricao)) return false;
    final Object this$ocorrenciaIndexColumn = this.getOcorrenciaIndexColumn();
    final Object other$ocorrenciaIndexColumn = other.getOcorrenciaIndexColumn();
    if (this$ocorrenciaIndexColumn == null ? other$ocorrenciaIndexColumn != null : !this$ocorrenciaIndexColumn
        .equals(other$ocorrenciaIndexColumn)) return false;
    final Object this$ocorrenciaStatus = this.getOcorrenciaStatus();
    final Object other$ocorrenciaStatus = other.getOcorrenciaStatus();
    if (this$ocorrenciaStatus == null ? other$ocorrenciaStatus != null : !this$ocorrenciaStatus
        .equals(other$ocorrenciaStatus)) return false;
    final Object this$pessoaComboBox = this.getPessoaComboBox();
    final Object other$pessoaComboBox = other.getPessoaComboBox();
    if (this$pessoaComboBox == null ? other$pessoaComboBox != null : !this$pessoaComboBox
        .equals(other$pessoaComboBox)) return false;
    final Object this$contribuinteIcmsCbx = this.getContribuinteIcmsCbx();
    final Object other$contribuinteIcmsCbx = other.getContribuinteIcmsCbx();
    if (this$contribuinteIcmsCbx == null ? other$contribuinteIcmsCbx != null : !this$contribuinteIcmsCbx
        .equals(other$contribuinteIcmsCbx)) return false;
    final Object this$razaoSocial = this.getRazaoSocial();
    final Object other$razaoSocial = other.getRazaoSocial();
    if (this$razaoSocial == null ? other$razaoSocial != null : !this$razaoSocial.equals(other$razaoSocial))
      return false;
    final Object this$site = this.getSite();
    final Object other$site = other.getSite();
    if (this$site == null ? other$site != null : !this$site.equals(other$site)) return false;
    final Object this$tableEnderecoCob = this.getTableEnderecoCob();
    final Object other$tableEnderecoCob = other.getTableEnderecoCob();
    if (this$tableEnderecoCob == null ? other$tableEnderecoCob != null : !this$tableEnderecoCob
        .equals(other$tableEnderecoCob)) return false;
    final Object this$tableAnexo = this.getTableAnexo();
    final Object other$tableAnexo = other.getTableAnexo();
    if (this$tableAnexo == null ? other$tableAnexo != null : !this$tableAnexo.equals(other$tableAnexo))
      return false;
    final Object this$tableMovto = this.getTableMovto();
    final Object other$tableMovto = other.getTableMovto();
    if (this$tableMovto == null ? other$tableMovto != null : !this$tableMovto.equals(other$tableMovto)) return false;
    final Object this$tableOcorrencia = this.getTableOcorrencia();
    final Object other$tableOcorrencia = other.getTableOcorrencia();
    if (this$tableOcorrencia == null ? other$tableOcorrencia != null : !this$tableOcorrencia
        .equals(other$tableOcorrencia)) return false;
    final Object this$tableContato = this.getTableContato();
    final Object other$tableContato = other.getTableContato();
    if (this$tableContato == null ? other$tableContato != null : !this$tableContato.equals(other$tableContato))
      return false;
    final Object this$tableVendedor = this.getTableVendedor();
    final Object other$tableVendedor = other.getTableVendedor();
    if (this$tableVendedor == null ? other$tableVendedor != null : !this$tableVendedor.equals(other$tableVendedor))
      return false;
    final Object this$telefone1 = this.getTelefone1();
    final Object other$telefone1 = other.getTelefone1();
    if (this$telefone1 == null ? other$telefone1 != null : !this$telefone1.equals(other$telefone1)) return false;
    final Object this$telefone2 = this.getTelefone2();
    final Object other$telefone2 = other.getTelefone2();
    if (this$telefone2 == null ? other$telefone2 != null : !this$telefone2.equals(other$telefone2)) return false;
    final Object this$vendedorColumn = this.getVendedorColumn();
    final Object other$vendedorColumn = other.getVendedorColumn();
    if (this$vendedorColumn == null ? other$vendedorColumn != null : !this$vendedorColumn
        .equals(other$vendedorColumn)) return false;
    final Object this$vendedorIndexColumn = this.getVendedorIndexColumn();
    final Object other$vendedorIndexColumn = other.getVendedorIndexColumn();
    if (this$vendedorIndexColumn == null ? other$vendedorIndexColumn != null : !this$vendedorIndexColumn
        .equals(other$vendedorIndexColumn)) return false;
    // The auto-complete combos compare by identity, not by their selected value.
    final Object this$listaPrecoCbx = this.getListaPrecoCbx();
    final Object other$listaPrecoCbx = other.getListaPrecoCbx();
    if (this$listaPrecoCbx == null ? other$listaPrecoCbx != null : !this$listaPrecoCbx
        .equals(other$listaPrecoCbx)) return false;
    final Object this$tabelaPrecoCbx = this.getTabelaPrecoCbx();
    final Object other$tabelaPrecoCbx = other.getTabelaPrecoCbx();
    if (this$tabelaPrecoCbx == null ? other$tabelaPrecoCbx != null : !this$tabelaPrecoCbx
        .equals(other$tabelaPrecoCbx)) return false;
    final Object this$condicaoPgtoCbx = this.getCondicaoPgtoCbx();
    final Object other$condicaoPgtoCbx = other.getCondicaoPgtoCbx();
    if (this$condicaoPgtoCbx == null ? other$condicaoPgtoCbx != null : !this$condicaoPgtoCbx
        .equals(other$condicaoPgtoCbx)) return false;
    final Object this$filialCbx = this.getFilialCbx();
    final Object other$filialCbx = other.getFilialCbx();
    if (this$filialCbx == null ? other$filialCbx != null : !this$filialCbx.equals(other$filialCbx)) return false;
    final Object this$tipoCobrancaCbx = this.getTipoCobrancaCbx();
    final Object other$tipoCobrancaCbx = other.getTipoCobrancaCbx();
    if (this$tipoCobrancaCbx == null ? other$tipoCobrancaCbx != null : !this$tipoCobrancaCbx
        .equals(other$tipoCobrancaCbx)) return false;
    final Object this$ocorrenciaTab = this.getOcorrenciaTab();
    final Object other$ocorrenciaTab = other.getOcorrenciaTab();
    if (this$ocorrenciaTab == null ? other$ocorrenciaTab != null : !this$ocorrenciaTab
        .equals(other$ocorrenciaTab)) return false;
    final Object this$cliAdiantamento = this.getCliAdiantamento();
    final Object other$cliAdiantamento = other.getCliAdiantamento();
    if (this$cliAdiantamento == null ? other$cliAdiantamento != null : !this$cliAdiantamento
        .equals(other$cliAdiantamento)) return false;
    final Object this$cliConsertoAtivo = this.getCliConsertoAtivo();
    final Object other$cliConsertoAtivo = other.getCliConsertoAtivo();
    if (this$cliConsertoAtivo == null ? other$cliConsertoAtivo != null : !this$cliConsertoAtivo
        .equals(other$cliConsertoAtivo)) return false;
    final Object this$cliConsertoPassivo = this.getCliConsertoPassivo();
    final Object other$cliConsertoPassivo = other.getCliConsertoPassivo();
    if (this$cliConsertoPassivo == null ? other$cliConsertoPassivo != null : !this$cliConsertoPassivo
        .equals(other$cliConsertoPassivo)) return false;
    final Object this$cliConsignacaoAtivo = this.getCliConsignacaoAtivo();
    final Object other$cliConsignacaoAtivo = other.getCliConsignacaoAtivo();
    if (this$cliConsignacaoAtivo == null ? other$cliConsignacaoAtivo != null : !this$cliConsignacaoAtivo
        .equals(other$cliConsignacaoAtivo)) return false;
    final Object this$cliConsignacaoPassivo = this.getCliConsignacaoPassivo();
    final Object other$cliConsignacaoPassivo = other.getCliConsignacaoPassivo();
    if (this$cliConsignacaoPassivo == null ? other$cliConsignacaoPassivo != null : !this$cliConsignacaoPassivo
        .equals(other$cliConsignacaoPassivo)) return false;
    final Object this$cliContaContabil = this.getCliContaContabil();
    final Object other$cliContaContabil = other.getCliContaContabil();
    if (this$cliContaContabil == null ? other$cliContaContabil != null : !this$cliContaContabil
        .equals(other$cliContaContabil)) return false;
    final Object this$cliDemoAtivo = this.getCliDemoAtivo();
    final Object other$cliDemoAtivo = other.getCliDemoAtivo();
    if (this$cliDemoAtivo == null ? other$cliDemoAtivo != null : !this$cliDemoAtivo.equals(other$cliDemoAtivo))
      return false;
    final Object this$cliDemoPassivo = this.getCliDemoPassivo();
    final Object other$cliDemoPassivo = other.getCliDemoPassivo();
    if (this$cliDemoPassivo == null ? other$cliDemoPassivo != null : !this$cliDemoPassivo
        .equals(other$cliDemoPassivo)) return false;
    final Object this$cliDuplicidade = this.getCliDuplicidade();
    final Object other$cliDuplicidade = other.getCliDuplicidade();
    if (this$cliDuplicidade == null ? other$cliDuplicidade != null : !this$cliDuplicidade
        .equals(other$cliDuplicidade)) return false;
    final Object this$cliEntregaFutura = this.getCliEntregaFutura();
    final Object other$cliEntregaFutura = other.getCliEntregaFutura();
    if (this$cliEntregaFutura == null ? other$cliEntregaFutura != null : !this$cliEntregaFutura
        .equals(other$cliEntregaFutura)) return false;
    final Object this$forAdiantamento = this.getForAdiantamento();
    final Object other$forAdiantamento = other.getForAdiantamento();
    if (this$forAdiantamento == null ? other$forAdiantamento != null : !this$forAdiantamento
        .equals(other$forAdiantamento)) return false;
    final Object this$forConsertoAtivo = this.getForConsertoAtivo();
    final Object other$forConsertoAtivo = other.getForConsertoAtivo();
    if (this$forConsertoAtivo == null ? other$forConsertoAtivo != null : !this$forConsertoAtivo
        .equals(other$forConsertoAtivo)) return false;
    final Object this$forConsertoPassivo = this.getForConsertoPassivo();
    final Object other$forConsertoPassivo = other.getForConsertoPassivo();
    if (this$forConsertoPassivo == null ? other$forConsertoPassivo != null : !this$forConsertoPassivo
        .equals(other$forConsertoPassivo)) return false;
    final Object this$forConsignacaoAtivo = this.getForConsignacaoAtivo();
    final Object other$forConsignacaoAtivo = other.getForConsignacaoAtivo();
    if (this$forConsignacaoAtivo == null ? other$forConsignacaoAtivo != null : !this$forConsignacaoAtivo
        .equals(other$forConsignacaoAtivo)) return false;
    final Object this$forConsignacaoPassivo = this.getForConsignacaoPassivo();
    final Object other$forConsignacaoPassivo = other.getForConsignacaoPassivo();
    if (this$forConsignacaoPassivo == null ? other$forConsignacaoPassivo != null : !this$forConsignacaoPassivo
        .equals(other$forConsignacaoPassivo)) return false;
    final Object this$forContaContabil = this.getForContaContabil();
    final Object other$forContaContabil = other.getForContaContabil();
    if (this$forContaContabil == null ? other$forContaContabil != null : !this$forContaContabil
        .equals(other$forContaContabil)) return false;
    final Object this$forDemoAtivo = this.getForDemoAtivo();
    final Object other$forDemoAtivo = other.getForDemoAtivo();
    if (this$forDemoAtivo == null ? other$forDemoAtivo != null : !this$forDemoAtivo
        .equals(other$forDemoAtivo)) return false;
    final Object this$forDemoPassivo = this.getForDemoPassivo();
    final Object other$forDemoPassivo = other.getForDemoPassivo();
    if (this$forDemoPassivo == null ? other$forDemoPassivo != null : !this$forDemoPassivo
        .equals(other$forDemoPassivo)) return false;
    final Object this$forDuplicidade = this.getForDuplicidade();
    final Object other$forDuplicidade = other.getForDuplicidade();
    if (this$forDuplicidade == null ? other$forDuplicidade != null : !this$forDuplicidade
        .equals(other$forDuplicidade)) return false;
    final Object this$forEntregaFutura = this.getForEntregaFutura();
    final Object other$forEntregaFutura = other.getForEntregaFutura();
    if (this$forEntregaFutura == null ? other$forEntregaFutura != null : !this$forEntregaFutura
        .equals(other$forEntregaFutura)) return false;
    final Object this$forProdutor = this.getForProdutor();
    final Object other$forProdutor = other.getForProdutor();
    if (this$forProdutor == null ? other$forProdutor != null : !this$forProdutor
        .equals(other$forProdutor)) return false;
    final Object this$lblLookupCliAdiantamento = this.getLblLookupCliAdiantamento();
    final Object other$lblLookupCliAdiantamento = other.getLblLookupCliAdiantamento();
    if (this$lblLookupCliAdiantamento == null ? other$lblLookupCliAdiantamento != null : !this$lblLookupCliAdiantamento
        .equals(other$lblLookupCliAdiantamento)) return false;
    final Object this$lblLookupCliConsertoAtivo = this.getLblLookupCliConsertoAtivo();
    final Object other$lblLookupCliConsertoAtivo = other.getLblLookupCliConsertoAtivo();
    if (this$lblLookupCliConsertoAtivo == null ? other$lblLookupCliConsertoAtivo != null : !this$lblLookupCliConsertoAtivo
        .equals(other$lblLookupCliConsertoAtivo)) return false;
    final Object this$lblLookupCliConsertoPassivo = this.getLblLookupCliConsertoPassivo();
    final Object other$lblLookupCliConsertoPassivo = other.getLblLookupCliConsertoPassivo();
    if (this$lblLookupCliConsertoPassivo == null ? other$lblLookupCliConsertoPassivo != null : !this$lblLookupCliConsertoPassivo
        .equals(other$lblLookupCliConsertoPassivo)) return false;
    final Object this$lblLookupCliConsignacaoAtivo = this.getLblLookupCliConsignacaoAtivo();
    final Object other$lblLookupCliConsignacaoAtivo = other.getLblLookupCliConsignacaoAtivo();
    if (this$lblLookupCliConsignacaoAtivo == null ? other$lblLookupCliConsignacaoAtivo != null : !this$lblLookupCliConsignacaoAtivo
        .equals(other$lblLookupCliConsignacaoAtivo)) return false;
    final Object this$lblLookupCliConsignacaoPassivo = this.getLblLookupCliConsignacaoPassivo();
    final Object other$lblLookupCliConsignacaoPassivo = other.getLblLookupCliConsignacaoPassivo();
    if (this$lblLookupCliConsignacaoPassivo == null ? other$lblLookupCliConsignacaoPassivo != null : !this$lblLookupCliConsignacaoPassivo
        .equals(other$lblLookupCliConsignacaoPassivo)) return false;
    final Object this$lblLookupCliContaContabil = this.getLblLookupCliContaContabil();
    final Object other$lblLookupCliContaContabil = other.getLblLookupCliContaContabil();
    if (this$lblLookupCliContaContabil == null ? other$lblLookupCliContaContabil != null : !this$lblLookupCliContaContabil
        .equals(other$lblLookupCliContaContabil)) return false;
    final Object this$lblLookupCliDemoAtivo = this.getLblLookupCliDemoAtivo();
    final Object other$lblLookupCliDemoAtivo = other.getLblLookupCliDemoAtivo();
    if (this$lblLookupCliDemoAtivo == null ? other$lblLookupCliDemoAtivo != null : !this$lblLookupCliDemoAtivo
        .equals(other$lblLookupCliDemoAtivo)) return false;
    final Object this$lblLookupCliDemoPassivo = this.getLblLookupCliDemoPassivo();
    final Object other$lblLookupCliDemoPassivo = other.getLblLookupCliDemoPassivo();
    if (this$lblLookupCliDemoPassivo == null ? other$lblLookupCliDemoPassivo != null : !this$lblLookupCliDemoPassivo
        .equals(other$lblLookupCliDemoPassivo)) return false;
    final Object this$lblLookupCliDuplicidade = this.getLblLookupCliDuplicidade();
    final Object other$lblLookupCliDuplicidade = other.getLblLookupCliDuplicidade();
    if (this$lblLookupCliDuplicidade == null ? other$lblLookupCliDuplicidade != null : !this$lblLookupCliDuplicidade
        .equals(other$lblLookupCliDuplicidade)) return false;
    final Object this$lblLookupCliEntregaFutura = this.getLblLookupCliEntregaFutura();
    final Object other$lblLookupCliEntregaFutura = other.getLblLookupCliEntregaFutura();
    if (this$lblLookupCliEntregaFutura == null ? other$lblLookupCliEntregaFutura != null : !this$lblLookupCliEntregaFutura
        .equals(other$lblLookupCliEntregaFutura)) return false;
    final Object this$lblLookupForAdiantamento = this.getLblLookupForAdiantamento();
    final Object other$lblLookupForAdiantamento = other.getLblLookupForAdiantamento();
    if (this$lblLookupForAdiantamento == null ? other$lblLookupForAdiantamento != null : !this$lblLookupForAdiantamento
        .equals(other$lblLookupForAdiantamento)) return false;
    final Object this$lblLookupForConsertoAtivo = this.getLblLookupForConsertoAtivo();
    final Object other$lblLookupForConsertoAtivo = other.getLblLookupForConsertoAtivo();
    if (this$lblLookupForConsertoAtivo == null ? other$lblLookupForConsertoAtivo != null : !this$lblLookupForConsertoAtivo
        .equals(other$lblLookupForConsertoAtivo)) return false;
    final Object this$lblLookupForConsertoPassivo = this.getLblLookupForConsertoPassivo();
    final Object other$lblLookupForConsertoPassivo = other.getLblLookupForConsertoPassivo();
    if (this$lblLookupForConsertoPassivo == null ? other$lblLookupForConsertoPassivo != null : !this$lblLookupForConsertoPassivo
        .equals(other$lblLookupForConsertoPassivo)) return false;
    final Object this$lblLookupForConsignacaoAtivo = this.getLblLookupForConsignacaoAtivo();
    final Object other$lblLookupForConsignacaoAtivo = other.getLblLookupForConsignacaoAtivo();
    if (this$lblLookupForConsignacaoAtivo == null ? other$lblLookupForConsignacaoAtivo != null : !this$lblLookupForConsignacaoAtivo
        .equals(other$lblLookupForConsignacaoAtivo)) return false;
    final Object this$lblLookupForConsignacaoPassivo = this.getLblLookupForConsignacaoPassivo();
    final Object other$lblLookupForConsignacaoPassivo = other.getLblLookupForConsignacaoPassivo();
    if (this$lblLookupForConsignacaoPassivo == null ? other$lblLookupForConsignacaoPassivo != null : !this$lblLookupForConsignacaoPassivo
        .equals(other$lblLookupForConsignacaoPassivo)) return false;
    final Object this$lblLookupForContaContabil = this.getLblLookupForContaContabil();
    final Object other$lblLookupForContaContabil = other.getLblLookupForContaContabil();
    if (this$lblLookupForContaContabil == null ? other$lblLookupForContaContabil != null : !this$lblLookupForContaContabil
        .equals(other$lblLookupForContaContabil)) return false;
    final Object this$lblLookupForDemoAtivo = this.getLblLookupForDemoAtivo();
    final Object other$lblLookupForDemoAtivo = other.getLblLookupForDemoAtivo();
    if (this$lblLookupForDemoAtivo == null ? other$lblLookupForDemoAtivo != null : !this$lblLookupForDemoAtivo
        .equals(other$lblLookupForDemoAtivo)) return false;
    final Object this$lblLookupForDemoPassivo = this.getLblLookupForDemoPassivo();
    final Object other$lblLookupForDemoPassivo = other.getLblLookupForDemoPassivo();
    if (this$lblLookupForDemoPassivo == null ? other$lblLookupForDemoPassivo != null : !this$lblLookupForDemoPassivo
        .equals(other$lblLookupForDemoPassivo)) return false;
    final Object this$lblLookupForDuplicidade = this.getLblLookupForDuplicidade();
    final Object other$lblLookupForDuplicidade = other.getLblLookupForDuplicidade();
    if (this$lblLookupForDuplicidade == null ? other$lblLookupForDuplicidade != null : !this$lblLookupForDuplicidade
        .equals(other$lblLookupForDuplicidade)) return false;
    final Object this$lblLookupForEntregaFutura = this.getLblLookupForEntregaFutura();
    final Object other$lblLookupForEntregaFutura = other.getLblLookupForEntregaFutura();
    if (this$lblLookupForEntregaFutura == null ? other$lblLookupForEntregaFutura != null : !this$lblLookupForEntregaFutura
        .equals(other$lblLookupForEntregaFutura)) return false;
    final Object this$lblLookupForProdutor = this.getLblLookupForProdutor();
    final Object other$lblLookupForProdutor = other.getLblLookupForProdutor();
    if (this$lblLookupForProdutor == null ? other$lblLookupForProdutor != null : !this$lblLookupForProdutor
        .equals(other$lblLookupForProdutor)) return false;
    final Object this$lookupBtnCliAdiantamento = this.getLookupBtnCliAdiantamento();
    final Object other$lookupBtnCliAdiantamento = other.getLookupBtnCliAdiantamento();
    if (this$lookupBtnCliAdiantamento == null ? other$lookupBtnCliAdiantamento != null : !this$lookupBtnCliAdiantamento
        .equals(other$lookupBtnCliAdiantamento)) return false;
    final Object this$lookupBtnCliConsertoAtivo = this.getLookupBtnCliConsertoAtivo();
    final Object other$lookupBtnCliConsertoAtivo = other.getLookupBtnCliConsertoAtivo();
    if (this$lookupBtnCliConsertoAtivo == null ? other$lookupBtnCliConsertoAtivo != null : !this$lookupBtnCliConsertoAtivo
        .equals(other$lookupBtnCliConsertoAtivo)) return false;
    final Object this$lookupBtnCliConsertoPassivo = this.getLookupBtnCliConsertoPassivo();
    final Object other$lookupBtnCliConsertoPassivo = other.getLookupBtnCliConsertoPassivo();
    if (this$lookupBtnCliConsertoPassivo == null ? other$lookupBtnCliConsertoPassivo != null : !this$lookupBtnCliConsertoPassivo
        .equals(other$lookupBtnCliConsertoPassivo)) return false;
    final Object this$lookupBtnCliConsignacaoAtivo = this.getLookupBtnCliConsignacaoAtivo();
    final Object other$lookupBtnCliConsignacaoAtivo = other.getLookupBtnCliConsignacaoAtivo();
    if (this$lookupBtnCliConsignacaoAtivo == null ? other$lookupBtnCliConsignacaoAtivo != null : !this$lookupBtnCliConsignacaoAtivo
        .equals(other$lookupBtnCliConsignacaoAtivo)) return false;
    final Object this$lookupBtnCliConsignacaoPassivo = this.getLookupBtnCliConsignacaoPassivo();
    final Object other$lookupBtnCliConsignacaoPassivo = other.getLookupBtnCliConsignacaoPassivo();
    if (this$lookupBtnCliConsignacaoPassivo == null ? other$lookupBtnCliConsignacaoPassivo != null : !this$lookupBtnCliConsignacaoPassivo
        .equals(other$lookupBtnCliConsignacaoPassivo)) return false;
    final Object this$lookupBtnCliContaContabil = this.getLookupBtnCliContaContabil();
    final Object other$lookupBtnCliContaContabil = other.getLookupBtnCliContaContabil();
    if (this$lookupBtnCliContaContabil == null ? other$lookupBtnCliContaContabil != null : !this$lookupBtnCliContaContabil
        .equals(other$lookupBtnCliContaContabil)) return false;
    final Object this$lookupBtnCliDemoAtivo = this.getLookupBtnCliDemoAtivo();
    final Object other$lookupBtnCliDemoAtivo = other.getLookupBtnCliDemoAtivo();
    if (this$lookupBtnCliDemoAtivo == null ? other$lookupBtnCliDemoAtivo != null : !this$lookupBtnCliDemoAtivo
        .equals(other$lookupBtnCliDemoAtivo)) return false;
    final Object this$lookupBtnCliDemoPassivo = this.getLookupBtnCliDemoPassivo();
    final Object other$lookupBtnCliDemoPassivo = other.getLookupBtnCliDemoPassivo();
    if (this$lookupBtnCliDemoPassivo == null ? other$lookupBtnCliDemoPassivo != null : !this$lookupBtnCliDemoPassivo
        .equals(other$lookupBtnCliDemoPassivo)) return false;
    final Object this$lookupBtnCliDuplicidade = this.getLookupBtnCliDuplicidade();
    final Object other$lookupBtnCliDuplicidade = other.getLookupBtnCliDuplicidade();
    if (this$lookupBtnCliDuplicidade == null ? other$lookupBtnCliDuplicidade != null : !this$lookupBtnCliDuplicidade
        .equals(other$lookupBtnCliDuplicidade)) return false;
    final Object this$lookupBtnCliEntregaFutura = this.getLookupBtnCliEntregaFutura();
    final Object other$lookupBtnCliEntregaFutura = other.getLookupBtnCliEntregaFutura();
    if (this$lookupBtnCliEntregaFutura == null ? other$lookupBtnCliEntregaFutura != null : !this$lookupBtnCliEntregaFutura
        .equals(other$lookupBtnCliEntregaFutura)) return false;
    final Object this$lookupBtnForAdiantamento = this.getLookupBtnForAdiantamento();
    final Object other$lookupBtnForAdiantamento = other.getLookupBtnForAdiantamento();
    if (this$lookupBtnForAdiantamento == null ? other$lookupBtnForAdiantamento != null : !this$lookupBtnForAdiantamento
        .equals(other$lookupBtnForAdiantamento)) return false;
    final Object this$lookupBtnForConsertoAtivo = this.getLookupBtnForConsertoAtivo();
    final Object other$lookupBtnForConsertoAtivo = other.getLookupBtnForConsertoAtivo();
    if (this$lookupBtnForConsertoAtivo == null ? other$lookupBtnForConsertoAtivo != null : !this$lookupBtnForConsertoAtivo
        .equals(other$lookupBtnForConsertoAtivo)) return false;
    final Object this$lookupBtnForConsertoPassivo = this.getLookupBtnForConsertoPassivo();
    final Object other$lookupBtnForConsertoPassivo = other.getLookupBtnForConsertoPassivo();
    if (this$lookupBtnForConsertoPassivo == null ? other$lookupBtnForConsertoPassivo != null : !this$lookupBtnForConsertoPassivo
        .equals(other$lookupBtnForConsertoPassivo)) return false;
    final Object this$lookupBtnForConsignacaoAtivo = this.getLookupBtnForConsignacaoAtivo();
    final Object other$lookupBtnForConsignacaoAtivo = other.getLookupBtnForConsignacaoAtivo();
    if (this$lookupBtnForConsignacaoAtivo == null ? other$lookupBtnForConsignacaoAtivo != null : !this$lookupBtnForConsignacaoAtivo
        .equals(other$lookupBtnForConsignacaoAtivo)) return false;
    final Object this$lookupBtnForConsignacaoPassivo = this.getLookupBtnForConsignacaoPassivo();
    final Object other$lookupBtnForConsignacaoPassivo = other.getLookupBtnForConsignacaoPassivo();
    if (this$lookupBtnForConsignacaoPassivo == null ? other$lookupBtnForConsignacaoPassivo != null : !this$lookupBtnForConsignacaoPassivo
        .equals(other$lookupBtnForConsignacaoPassivo)) return false;
    final Object this$lookupBtnForContaContabil = this.getLookupBtnForContaContabil();
    final Object other$lookupBtnForContaContabil = other.getLookupBtnForContaContabil();
    if (this$lookupBtnForContaContabil == null ? other$lookupBtnForContaContabil != null : !this$lookupBtnForContaContabil
        .equals(other$lookupBtnForContaContabil)) return false;
    final Object this$lookupBtnForDemoAtivo = this.getLookupBtnForDemoAtivo();
    final Object other$lookupBtnForDemoAtivo = other.getLookupBtnForDemoAtivo();
    if (this$lookupBtnForDemoAtivo == null ? other$lookupBtnForDemoAtivo != null : !this$lookupBtnForDemoAtivo
        .equals(other$lookupBtnForDemoAtivo)) return false;
    final Object this$lookupBtnForDemoPassivo = this.getLookupBtnForDemoPassivo();
    final Object other$lookupBtnForDemoPassivo = other.getLookupBtnForDemoPassivo();
    if (this$lookupBtnForDemoPassivo == null ? other$lookupBtnForDemoPassivo != null : !this$lookupBtnForDemoPassivo
        .equals(other$lookupBtnForDemoPassivo)) return false;
    final Object this$lookupBtnForDuplicidade = this.getLookupBtnForDuplicidade();
    final Object other$lookupBtnForDuplicidade = other.getLookupBtnForDuplicidade();
    if (this$lookupBtnForDuplicidade == null ? other$lookupBtnForDuplicidade != null : !this$lookupBtnForDuplicidade
        .equals(other$lookupBtnForDuplicidade)) return false;
    final Object this$lookupBtnForEntregaFutura = this.getLookupBtnForEntregaFutura();
    final Object other$lookupBtnForEntregaFutura = other.getLookupBtnForEntregaFutura();
    if (this$lookupBtnForEntregaFutura == null ? other$lookupBtnForEntregaFutura != null : !this$lookupBtnForEntregaFutura
        .equals(other$lookupBtnForEntregaFutura)) return false;
    final Object this$lookupBtnForProdutor = this.getLookupBtnForProdutor();
    final Object other$lookupBtnForProdutor = other.getLookupBtnForProdutor();
    if (this$lookupBtnForProdutor == null ? other$lookupBtnForProdutor != null : !this$lookupBtnForProdutor
        .equals(other$lookupBtnForProdutor)) return false;
    // The lookup controllers are compared last, through their own equals.
    final Object this$cliAdiantamentoController = this.getCliAdiantamentoController();
    final Object other$cliAdiantamentoController = other.getCliAdiantamentoController();
    if (this$cliAdiantamentoController == null ? other$cliAdiantamentoController != null : !this$cliAdiantamentoController
        .equals(other$cliAdiantamentoController)) return false;
    final Object this$cliConsertoAtivoController = this.getCliConsertoAtivoController();
    final Object other$cliConsertoAtivoController = other.getCliConsertoAtivoController();
    if (this$cliConsertoAtivoController == null ? other$cliConsertoAtivoController != null : !this$cliConsertoAtivoController
        .equals(other$cliConsertoAtivoController)) return false;
    final Object this$cliConsertoPassivoController = this.getCliConsertoPassivoController();
    final Object other$cliConsertoPassivoController = other.getCliConsertoPassivoController();
    if (this$cliConsertoPassivoController == null ? other$cliConsertoPassivoController != null : !this$cliConsertoPassivoController
        .equals(other$cliConsertoPassivoController)) return false;
    final Object this$cliConsignacaoAtivoController = this.getCliConsignacaoAtivoController();
    final Object other$cliConsignacaoAtivoController = other.getCliConsignacaoAtivoController();
    if (this$cliConsignacaoAtivoController == null ? other$cliConsignacaoAtivoController != null : !this$cliConsignacaoAtivoController
        .equals(other$cliConsignacaoAtivoController)) return false;
    final Object this$cliConsignacaoPassivoController = this.getCliConsignacaoPassivoController();
    final Object other$cliConsignacaoPassivoController = other.getCliConsignacaoPassivoController();
    if (this$cliConsignacaoPassivoController == null ? other$cliConsignacaoPassivoController != null : !this$cliConsignacaoPassivoController
        .equals(other$cliConsignacaoPassivoController)) return false;
    final Object this$cliContaContabilController = this.getCliContaContabilController();
    final Object other$cliContaContabilController = other.getCliContaContabilController();
    if (this$cliContaContabilController == null ? other$cliContaContabilController != null : !this$cliContaContabilController
        .equals(other$cliContaContabilController)) return false;
    final Object this$cliDemoAtivoController = this.getCliDemoAtivoController();
    final Object other$cliDemoAtivoController = other.getCliDemoAtivoController();
    if (this$cliDemoAtivoController == null ? other$cliDemoAtivoController != null : !this$cliDemoAtivoController
        .equals(other$cliDemoAtivoController)) return false;
    final Object this$cliDemoPassivoController = this.getCliDemoPassivoController();
    final Object other$cliDemoPassivoController = other.getCliDemoPassivoController();
    if (this$cliDemoPassivoController == null ? other$cliDemoPassivoController != null : !this$cliDemoPassivoController
        .equals(other$cliDemoPassivoController)) return false;
    final Object this$cliDuplicidadeController = this.getCliDuplicidadeController();
    final Object other$cliDuplicidadeController = other.getCliDuplicidadeController();
    if (this$cliDuplicidadeController == null ? other$cliDuplicidadeController != null : !this$cliDuplicidadeController
        .equals(other$cliDuplicidadeController)) return false;
    final Object this$cliEntregaFuturaController = this.getCliEntregaFuturaController();
    final Object other$cliEntregaFuturaController = other.getCliEntregaFuturaController();
    if (this$cliEntregaFuturaController == null ? other$cliEntregaFuturaController != null : !this$cliEntregaFuturaController
        .equals(other$cliEntregaFuturaController)) return false;
    final Object this$forAdiantamentoController = this.getForAdiantamentoController();
    final Object other$forAdiantamentoController = other.getForAdiantamentoController();
    if (this$forAdiantamentoController == null ? other$forAdiantamentoController != null : !this$forAdiantamentoController
        .equals(other$forAdiantamentoController)) return false;
    final Object this$forConsertoAtivoController = this.getForConsertoAtivoController();
    final Object other$forConsertoAtivoController = other.getForConsertoAtivoController();
    if (this$forConsertoAtivoController == null ? other$forConsertoAtivoController != null : !this$forConsertoAtivoController
        .equals(other$forConsertoAtivoController)) return false;
    final Object this$forConsertoPassivoController = this.getForConsertoPassivoController();
    final Object other$forConsertoPassivoController = other.getForConsertoPassivoController();
    if (this$forConsertoPassivoController == null ? other$forConsertoPassivoController != null : !this$forConsertoPassivoController
        .equals(other$forConsertoPassivoController)) return false;
    final Object this$forConsignacaoAtivoController = this.getForConsignacaoAtivoController();
    final Object other$forConsignacaoAtivoController = other.getForConsignacaoAtivoController();
    if (this$forConsignacaoAtivoController == null ? other$forConsignacaoAtivoController != null : !this$forConsignacaoAtivoController
        .equals(other$forConsignacaoAtivoController)) return false;
    final Object this$forConsignacaoPassivoController = this.getForConsignacaoPassivoController();
    final Object other$forConsignacaoPassivoController = other.getForConsignacaoPassivoController();
    if (this$forConsignacaoPassivoController == null ? other$forConsignacaoPassivoController != null : !this$forConsignacaoPassivoController
        .equals(other$forConsignacaoPassivoController)) return false;
    final Object this$forContaContabilController = this.getForContaContabilController();
    final Object other$forContaContabilController = other.getForContaContabilController();
    if (this$forContaContabilController == null ? other$forContaContabilController != null : !this$forContaContabilController
        .equals(other$forContaContabilController)) return false;
    final Object this$forDemoAtivoController = this.getForDemoAtivoController();
    final Object other$forDemoAtivoController = other.getForDemoAtivoController();
    if (this$forDemoAtivoController == null ? other$forDemoAtivoController != null : !this$forDemoAtivoController
        .equals(other$forDemoAtivoController)) return false;
    final Object this$forDemoPassivoController = this.getForDemoPassivoController();
    final Object other$forDemoPassivoController = other.getForDemoPassivoController();
    if (this$forDemoPassivoController == null ? other$forDemoPassivoController != null : !this$forDemoPassivoController
        .equals(other$forDemoPassivoController)) return false;
    final Object this$forDuplicidadeController = this.getForDuplicidadeController();
    final Object other$forDuplicidadeController = other.getForDuplicidadeController();
    if (this$forDuplicidadeController == null ? other$forDuplicidadeController != null : !this$forDuplicidadeController
        .equals(other$forDuplicidadeController)) return false;
    final Object this$forEntregaFuturaController = this.getForEntregaFuturaController();
    final Object other$forEntregaFuturaController = other.getForEntregaFuturaController();
    if (this$forEntregaFuturaController == null ? other$forEntregaFuturaController != null : !this$forEntregaFuturaController
        .equals(other$forEntregaFuturaController)) return false;
    final Object this$forProdutorController = this.getForProdutorController();
    final Object other$forProdutorController = other.getForProdutorController();
    if (this$forProdutorController == null ? other$forProdutorController != null : !this$forProdutorController
        .equals(other$forProdutorController)) return false;
    // Reached only when every field matched.
    return true;
  }

  /**
   * Any CadastroEditController, subclasses included unless they override this, may be compared
   * with this class.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof CadastroEditController;
  }
    
    /**
     * Mixes the same fields as equals with the prime 59; booleans add 79 or 97 and null fields add
     * 43. Example: 1*59+79=138 for isFisica true, then 138*59+17=8159 for page size 17. Mutable
     * state such as isFisica and cadCadastroBean is hashed, so the value changes after
     * showJuridiraDetails or loadCadastro.
     */
    @Override
    public int hashCode() {
        // int arithmetic wraps silently on overflow, which keeps the hash well defined.
        final int PRIME = 59;
        int result = 1;
        // true and false contribute different odd constants, so they never hash alike at this
        // step.
        result = result * PRIME + (this.isFisica() ? 79 : 97);
        // pageSize is added as is.
        result = result * PRIME + this.getPageSize();
        final Object $cadCadastroSelected = this.getCadCadastroSelected();
        // Null references contribute the constant 43 instead of calling hashCode.
        result = result * PRIME + ($cadCadastroSelected == null ? 43 : $cadCadastroSelected.hashCode());
        final Object $financAnaliseCredito = this.getFinancAnaliseCredito();
        result = result * PRIME + ($financAnaliseCredito == null ? 43 : $financAnaliseCredito.hashCode());
        final Object $cadCadastroBean = this.getCadCadastroBean();
        result = result * PRIME + ($cadCadastroBean == null ? 43 : $cadCadastroBean.hashCode());
        final Object $cadCadastroBeanPA = this.getCadCadastroBeanPA();
        // The adapter contributes whatever hash BeanPathAdapter defines.
        result = result * PRIME + ($cadCadastroBeanPA == null ? 43 : $cadCadastroBeanPA.hashCode());
        final Object $validationSupport = this.getValidationSupport();
        result = result * PRIME + ($validationSupport == null ? 43 : $validationSupport.hashCode());
        final Object $cidadeSelected = this.getCidadeSelected();
        result = result * PRIME + ($cidadeSelected == null ? 43 : $cidadeSelected.hashCode());
        final Object $grupoSelected = this.getGrupoSelected();
        result = result * PRIME + ($grupoSelected == null ? 43 : $grupoSelected.hashCode());
        final Object $lookupCidade = this.getLookupCidade();
        result = result * PRIME + ($lookupCidade == null ? 43 : $lookupCidade.hashCode());
        final Object $lookupGrupo = this.getLookupGrupo();
        result = result * PRIME + ($lookupGrupo == null ? 43 : $lookupGrupo.hashCode());
        final Object $cidadeLookupController = this.getCidadeLookupController();
        result = result * PRIME + ($cidadeLookupController == null ? 43 : $cidadeLookupController.hashCode());
        final Object $cadGrupoLookupController = this.getCadGrupoLookupController();
        result = result * PRIME + ($cadGrupoLookupController == null ? 43 : $cadGrupoLookupController.hashCode());
        final Object $consultaCNPJLookupController = this.getConsultaCNPJLookupController();
        result = result * PRIME + ($consultaCNPJLookupController == null ? 43 : $consultaCNPJLookupController.hashCode());
        final Object $cadCadastroQueryService = this.getCadCadastroQueryService();
        result = result * PRIME + ($cadCadastroQueryService == null ? 43 : $cadCadastroQueryService.hashCode());
        final Object $cadCadastroCommandService = this.getCadCadastroCommandService();
        result = result * PRIME + ($cadCadastroCommandService == null ? 43 : $cadCadastroCommandService.hashCode());
        final Object $cadMunQueryService = this.getCadMunQueryService();
        result = result * PRIME + ($cadMunQueryService == null ? 43 : $cadMunQueryService.hashCode());
        final Object $cadCadastroGrupoQueryService = this.getCadCadastroGrupoQueryService();
        result = result * PRIME + ($cadCadastroGrupoQueryService == null ? 43 : $cadCadastroGrupoQueryService.hashCode());
        final Object $cadCadastroEnderecoQueryService = this.getCadCadastroEnderecoQueryService();
        result = result * PRIME + ($cadCadastroEnderecoQueryService == null ? 43 : $cadCadastroEnderecoQueryService.hashCode());
        final Object $cadCadastroOcorrenciaQueryService = this.getCadCadastroOcorrenciaQueryService();
        result = result * PRIME + ($cadCadastroOcorrenciaQueryService == null ? 43 : $cadCadastroOcorrenciaQueryService.hashCode());
        final Object $cadCadastroContatoQueryService = this.getCadCadastroContatoQueryService();
        result = result * PRIME + ($cadCadastroContatoQueryService == null ? 43 : $cadCadastroContatoQueryService.hashCode());
        final Object $cadCadastroContatoCommandService = this.getCadCadastroContatoCommandService();
        result = result * PRIME + ($cadCadastroContatoCommandService == null ? 43 : $cadCadastroContatoCommandService.hashCode());
        final Object $cadCadastroOcorrenciaCommandService = this.getCadCadastroOcorrenciaCommandService();
        result = result * PRIME + ($cadCadastroOcorrenciaCommandService == null ? 43 : $cadCadastroOcorrenciaCommandService.hashCode());
        final Object $fatDoctoCQueryService = this.getFatDoctoCQueryService();
        result = result * PRIME + ($fatDoctoCQueryService == null ? 43 : $fatDoctoCQueryService.hashCode());
        final Object $cadCadastroVendedorQueryService = this.getCadCadastroVendedorQueryService();
        result = result * PRIME + ($cadCadastroVendedorQueryService == null ? 43 : $cadCadastroVendedorQueryService.hashCode());
        final Object $cadCadastroVendedorCommandService = this.getCadCadastroVendedorCommandService();
        result = result * PRIME + ($cadCadastroVendedorCommandService == null ? 43 : $cadCadastroVendedorCommandService.hashCode());
        final Object $cadCadastroAnexoQueryService = this.getCadCadastroAnexoQueryService();
        result = result * PRIME + ($cadCadastroAnexoQueryService == null ? 43 : $cadCadastroAnexoQueryService.hashCode());
        final Object $cadCadastroAnexoCommandService = this.getCadCadastroAnexoCommandService();
        result = result * PRIME + ($cadCadastroAnexoCommandService == null ? 43 : $cadCadastroAnexoCommandService.hashCode());
        final Object $cadastroEnderecoEditController = this.getCadastroEnderecoEditController();
        result = result * PRIME + ($cadastroEnderecoEditController == null ? 43 : $cadastroEnderecoEditController.hashCode());
        final Object $financAnaliseCreditoService = this.getFinancAnaliseCreditoService();
        result = result * PRIME + ($financAnaliseCreditoService == null ? 43 : $financAnaliseCreditoService.hashCode());
        final Object $fatListaPrecoQueryService = this.getFatListaPrecoQueryService();
        result = result * PRIME + ($fatListaPrecoQueryService == null ? 43 : $fatListaPrecoQueryService.hashCode());
        final Object $fatListaPrecoTabelaQueryService = this.getFatListaPrecoTabelaQueryService();
        result = result * PRIME + ($fatListaPrecoTabelaQueryService == null ? 43 : $fatListaPrecoTabelaQueryService.hashCode());
        final Object $fatCondPgQueryService = this.getFatCondPgQueryService();
        result = result * PRIME + ($fatCondPgQueryService == null ? 43 : $fatCondPgQueryService.hashCode());
        final Object $cadFilialQueryService = this.getCadFilialQueryService();
        result = result * PRIME + ($cadFilialQueryService == null ? 43 : $cadFilialQueryService.hashCode());
        final Object $financTipoCobrancaQueryService = this.getFinancTipoCobrancaQueryService();
        result = result * PRIME + ($financTipoCobrancaQueryService == null ? 43 : $financTipoCobrancaQueryService.hashCode());
        final Object $cliente = this.getCliente();
        // JavaFX controls use identity hash codes, consistent with their identity equality.
        result = result * PRIME + ($cliente == null ? 43 : $cliente.hashCode());
        final Object $fornecedor = this.getFornecedor();
        result = result * PRIME + ($fornecedor == null ? 43 : $fornecedor.hashCode());
        final Object $vendedor = this.getVendedor();
        result = result * PRIME + ($vendedor == null ? 43 : $vendedor.hashCode());
        final Object $produtor = this.getProdutor();
        result = result * PRIME + ($produtor == null ? 43 : $produtor.hashCode());
        final Object $funcionario = this.getFuncionario();
        result = result * PRIME + ($funcionario == null ? 43 : $funcionario.hashCode());
        final Object $trabalhador = this.getTrabalhador();
        result = result * PRIME + ($trabalhador == null ? 43 : $trabalhador.hashCode());
        final Object $transportador = this.getTransportador();
        result = result * PRIME + ($transportador == null ? 43 : $transportador.hashCode());
        final Object $motorista = this.getMotorista();
        result = result * PRIME + ($motorista == null ? 43 : $motorista.hashCode());
        final Object $sindicato = this.getSindicato();
        result = result * PRIME + ($sindicato == null ? 43 : $sindicato.hashCode());
        final Object $enderecoCobIndexColumn = this.getEnderecoCobIndexColumn();
        result = result * PRIME + ($enderecoCobIndexColumn == null ? 43 : $enderecoCobIndexColumn.hashCode());
        final Object $enderecoCobBairroColumn = this.getEnderecoCobBairroColumn();
        result = result * PRIME + ($enderecoCobBairroColumn == null ? 43 : $enderecoCobBairroColumn.hashCode());
        final Object $enderecoCobCepColumn = this.getEnderecoCobCepColumn();
        result = result * PRIME + ($enderecoCobCepColumn == null ? 43 : $enderecoCobCepColumn.hashCode());
        final Object $enderecoCobCidadeColumn = this.getEnderecoCobCidadeColumn();
        result = result * PRIME + ($enderecoCobCidadeColumn == null ? 43 : $enderecoCobCidadeColumn.hashCode());
        final Object $enderecoCobComplementoColumn = this.getEnderecoCobComplementoColumn();
        result = result * PRIME + ($enderecoCobComplementoColumn == null ? 43 : $enderecoCobComplementoColumn.hashCode());
        final Object $enderecoCobEnderecoColumn = this.getEnderecoCobEnderecoColumn();
        result = result * PRIME + ($enderecoCobEnderecoColumn == null ? 43 : $enderecoCobEnderecoColumn.hashCode());
        final Object $anexoIdColumn = this.getAnexoIdColumn();
        result = result * PRIME + ($anexoIdColumn == null ? 43 : $anexoIdColumn.hashCode());
        final Object $anexoIndexColumn = this.getAnexoIndexColumn();
        result = result * PRIME + ($anexoIndexColumn == null ? 43 : $anexoIndexColumn.hashCode());
        final Object $anexoNomeArquivoColumn = this.getAnexoNomeArquivoColumn();
        result = result * PRIME + ($anexoNomeArquivoColumn == null ? 43 : $anexoNomeArquivoColumn.hashCode());
        final Object $anexoObsColumn = this.getAnexoObsColumn();
        result = result * PRIME + ($anexoObsColumn == null ? 43 : $anexoObsColumn.hashCode());
        final Object $bairro = this.getBairro();
        result = result * PRIME + ($bairro == null ? 43 : $bairro.hashCode());
        final Object $btnDeleteEnderecoCob = this.getBtnDeleteEnderecoCob();
        result = result * PRIME + ($btnDeleteEnderecoCob == null ? 43 : $btnDeleteEnderecoCob.hashCode());
        final Object $btnInsertEnderecoCob = this.getBtnInsertEnderecoCob();
        result = result * PRIME + ($btnInsertEnderecoCob == null ? 43 : $btnInsertEnderecoCob.hashCode());
        final Object $btnEditEnderecoCob = this.getBtnEditEnderecoCob();
        result = result * PRIME + ($btnEditEnderecoCob == null ? 43 : $btnEditEnderecoCob.hashCode());
        final Object $btnDeleteAnexo = this.getBtnDeleteAnexo();
        result = result * PRIME + ($btnDeleteAnexo == null ? 43 : $btnDeleteAnexo.hashCode());
        final Object $btnDeleteOcorrencia = this.getBtnDeleteOcorrencia();
        result = result * PRIME + ($btnDeleteOcorrencia == null ? 43 : $btnDeleteOcorrencia.hashCode());
        final Object $btnDeleteContato = this.getBtnDeleteContato();
        result = result * PRIME + ($btnDeleteContato == null ? 43 : $btnDeleteContato.hashCode());
        final Object $btnDeleteVendedor = this.getBtnDeleteVendedor();
        result = result * PRIME + ($btnDeleteVendedor == null ? 43 : $btnDeleteVendedor.hashCode());
        final Object $btnEditLcto = this.getBtnEditLcto();
        result = result * PRIME + ($btnEditLcto == null ? 43 : $btnEditLcto.hashCode());
        final Object $btnConsultaCadastro = this.getBtnConsultaCadastro();
        result = result * PRIME + ($btnConsultaCadastro == null ? 43 : $btnConsultaCadastro.hashCode());
        final Object $btnConsultaCep = this.getBtnConsultaCep();
        result = result * PRIME + ($btnConsultaCep == null ? 43 : $btnConsultaCep.hashCode());
        final Object $btnFechar = this.getBtnFechar();
        result = result * PRIME + ($btnFechar == null ? 43 : $btnFechar.hashCode());
        final Object $btnInsertAnexo = this.getBtnInsertAnexo();
        result = result * PRIME + ($btnInsertAnexo == null ? 43 : $btnInsertAnexo.hashCode());
        final Object $btnInsertOcorrencia = this.getBtnInsertOcorrencia();
        result = result * PRIME + ($btnInsertOcorrencia == null ? 43 : $btnInsertOcorrencia.hashCode());
        final Object $btnInsertContato = this.getBtnInsertContato();
        result = result * PRIME + ($btnInsertContato == null ? 43 : $btnInsertContato.hashCode());
        final Object $btnInsertVendedor = this.getBtnInsertVendedor();
        result = result * PRIME + ($btnInsertVendedor == null ? 43 : $btnInsertVendedor.hashCode());
        final Object $btnAbrirAnexo = this.getBtnAbrirAnexo();
        result = result * PRIME + ($btnAbrirAnexo == null ? 43 : $btnAbrirAnexo.hashCode());
        final Object $btnSave = this.getBtnSave();
        result = result * PRIME + ($btnSave == null ? 43 : $btnSave.hashCode());
        final Object $cadPro = this.getCadPro();
        result = result * PRIME + ($cadPro == null ? 43 : $cadPro.hashCode());
        final Object $celular = this.getCelular();
        result = result * PRIME + ($celular == null ? 43 : $celular.hashCode());
        final Object $cep = this.getCep();
        result = result * PRIME + ($cep == null ? 43 : $cep.hashCode());
        final Object $cidade = this.getCidade();
        result = result * PRIME + ($cidade == null ? 43 : $cidade.hashCode());
        final Object $grupo = this.getGrupo();
        result = result * PRIME + ($grupo == null ? 43 : $grupo.hashCode());
        final Object $classificacao = this.getClassificacao();
        result = result * PRIME + ($classificacao == null ? 43 : $classificacao.hashCode());
        final Object $cnpj = this.getCnpj();
        result = result * PRIME + ($cnpj == null ? 43 : $cnpj.hashCode());
        final Object $cpf = this.getCpf();
        result = result * PRIME + ($cpf == null ? 43 : $cpf.hashCode());
        final Object $rg = this.getRg();
        result = result * PRIME + ($rg == null ? 43 : $rg.hashCode());
        final Object $cnh = this.getCnh();
        result = result * PRIME + ($cnh == null ? 43 : $cnh.hashCode());
        final Object $codigo = this.getCodigo();
        result = result * PRIME + ($codigo == null ? 43 : $codigo.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $complemento = this.getComplemento();
        result = result * PRIME + ($complemento == null ? 43 : $complemento.hashCode());
        final Object $lblDataFundacao = this.getLblDataFundacao();
        result = result * PRIME + ($lblDataFundacao == null ? 43 : $lblDataFundacao.hashCode());
        final Object $dataNasc = this.getDataNasc();
        result = result * PRIME + ($dataNasc == null ? 43 : $dataNasc.hashCode());
        final Object $dataCadastro = this.getDataCadastro();
        result = result * PRIME + ($dataCadastro == null ? 43 : $dataCadastro.hashCode());
        final Object $dataFinalMovto = this.getDataFinalMovto();
        result = result * PRIME + ($dataFinalMovto == null ? 43 : $dataFinalMovto.hashCode());
        final Object $dataInicialMovto = this.getDataInicialMovto();
        result = result * PRIME + ($dataInicialMovto == null ? 43 : $dataInicialMovto.hashCode());
        final Object $desativado = this.getDesativado();
        result = result * PRIME + ($desativado == null ? 43 : $desativado.hashCode());
        final Object $calculoIcmsSobreIpi = this.getCalculoIcmsSobreIpi();
        result = result * PRIME + ($calculoIcmsSobreIpi == null ? 43 : $calculoIcmsSobreIpi.hashCode());
        final Object $chkAnaliseCredito = this.getChkAnaliseCredito();
        result = result * PRIME + ($chkAnaliseCredito == null ? 43 : $chkAnaliseCredito.hashCode());
        final Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        final Object $endereco = this.getEndereco();
        result = result * PRIME + ($endereco == null ? 43 : $endereco.hashCode());
        final Object $fax = this.getFax();
        result = result * PRIME + ($fax == null ? 43 : $fax.hashCode());
        final Object $inscEstadual = this.getInscEstadual();
        result = result * PRIME + ($inscEstadual == null ? 43 : $inscEstadual.hashCode());
        final Object $lblDataMaiorCompra = this.getLblDataMaiorCompra();
        result = result * PRIME + ($lblDataMaiorCompra == null ? 43 : $lblDataMaiorCompra.hashCode());
        final Object $lblDataAbertura = this.getLblDataAbertura();
        result = result * PRIME + ($lblDataAbertura == null ? 43 : $lblDataAbertura.hashCode());
        final Object $lblDebitos = this.getLblDebitos();
        result = result * PRIME + ($lblDebitos == null ? 43 : $lblDebitos.hashCode());
        final Object $lblSaldo = this.getLblSaldo();
        result = result * PRIME + ($lblSaldo == null ? 43 : $lblSaldo.hashCode());
        final Object $lblValorMaiorCompra = this.getLblValorMaiorCompra();
        result = result * PRIME + ($lblValorMaiorCompra == null ? 43 : $lblValorMaiorCompra.hashCode());
        final Object $lblValorPrimeiraCompra = this.getLblValorPrimeiraCompra();
        result = result * PRIME + ($lblValorPrimeiraCompra == null ? 43 : $lblValorPrimeiraCompra.hashCode());
        final Object $lblValorUltimaCompra = this.getLblValorUltimaCompra();
        result = result * PRIME + ($lblValorUltimaCompra == null ? 43 : $lblValorUltimaCompra.hashCode());
        final Object $limiteCredito = this.getLimiteCredito();
        result = result * PRIME + ($limiteCredito == null ? 43 : $limiteCredito.hashCode());
        final Object $lookupBtnCidade = this.getLookupBtnCidade();
        result = result * PRIME + ($lookupBtnCidade == null ? 43 : $lookupBtnCidade.hashCode());
        final Object $lblLookupCidade = this.getLblLookupCidade();
        result = result * PRIME + ($lblLookupCidade == null ? 43 : $lblLookupCidade.hashCode());
        final Object $lblLookupCidadeIBGE = this.getLblLookupCidadeIBGE();
        result = result * PRIME + ($lblLookupCidadeIBGE == null ? 43 : $lblLookupCidadeIBGE.hashCode());
        final Object $lookupBtnGrupo = this.getLookupBtnGrupo();
        result = result * PRIME + ($lookupBtnGrupo == null ? 43 : $lookupBtnGrupo.hashCode());
        final Object $lblLookupGrupo = this.getLblLookupGrupo();
        result = result * PRIME + ($lblLookupGrupo == null ? 43 : $lblLookupGrupo.hashCode());
        final Object $movimentacaoControleColumn = this.getMovimentacaoControleColumn();
        result = result * PRIME + ($movimentacaoControleColumn == null ? 43 : $movimentacaoControleColumn.hashCode());
        final Object $movimentacaoDataColumn = this.getMovimentacaoDataColumn();
        result = result * PRIME + ($movimentacaoDataColumn == null ? 43 : $movimentacaoDataColumn.hashCode());
        final Object $movimentacaoDoctoColumn = this.getMovimentacaoDoctoColumn();
        result = result * PRIME + ($movimentacaoDoctoColumn == null ? 43 : $movimentacaoDoctoColumn.hashCode());
        final Object $movimentacaoFilialColumn = this.getMovimentacaoFilialColumn();
        result = result * PRIME + ($movimentacaoFilialColumn == null ? 43 : $movimentacaoFilialColumn.hashCode());
        final Object $movimentacaoIndexColumn = this.getMovimentacaoIndexColumn();
        result = result * PRIME + ($movimentacaoIndexColumn == null ? 43 : $movimentacaoIndexColumn.hashCode());
        final Object $movimentacaoNaturezaColumn = this.getMovimentacaoNaturezaColumn();
        result = result * PRIME + ($movimentacaoNaturezaColumn == null ? 43 : $movimentacaoNaturezaColumn.hashCode());
        final Object $movimentacaoTransacaoColumn = this.getMovimentacaoTransacaoColumn();
        result = result * PRIME + ($movimentacaoTransacaoColumn == null ? 43 : $movimentacaoTransacaoColumn.hashCode());
        final Object $movimentacaoValorTotalColumn = this.getMovimentacaoValorTotalColumn();
        result = result * PRIME + ($movimentacaoValorTotalColumn == null ? 43 : $movimentacaoValorTotalColumn.hashCode());
        final Object $movtoPagination = this.getMovtoPagination();
        result = result * PRIME + ($movtoPagination == null ? 43 : $movtoPagination.hashCode());
        final Object $ocorrenciaPagination = this.getOcorrenciaPagination();
        result = result * PRIME + ($ocorrenciaPagination == null ? 43 : $ocorrenciaPagination.hashCode());
        final Object $contatoPagination = this.getContatoPagination();
        result = result * PRIME + ($contatoPagination == null ? 43 : $contatoPagination.hashCode());
        final Object $nomeFantasia = this.getNomeFantasia();
        result = result * PRIME + ($nomeFantasia == null ? 43 : $nomeFantasia.hashCode());
        final Object $nr = this.getNr();
        result = result * PRIME + ($nr == null ? 43 : $nr.hashCode());
        final Object $obs1 = this.getObs1();
        result = result * PRIME + ($obs1 == null ? 43 : $obs1.hashCode());
        final Object $obs2 = this.getObs2();
        result = result * PRIME + ($obs2 == null ? 43 : $obs2.hashCode());
        final Object $observacoes = this.getObservacoes();
        result = result * PRIME + ($observacoes == null ? 43 : $observacoes.hashCode());
        final Object $contatoDataNascColumn = this.getContatoDataNascColumn();
        result = result * PRIME + ($contatoDataNascColumn == null ? 43 : $contatoDataNascColumn.hashCode());
        final Object $contatoEmailColumn = this.getContatoEmailColumn();
        result = result * PRIME + ($contatoEmailColumn == null ? 43 : $contatoEmailColumn.hashCode());
        final Object $contatoFoneColumn = this.getContatoFoneColumn();
        result = result * PRIME + ($contatoFoneColumn == null ? 43 : $contatoFoneColumn.hashCode());
        final Object $contatoIndexColumn = this.getContatoIndexColumn();
        result = result * PRIME + ($contatoIndexColumn == null ? 43 : $contatoIndexColumn.hashCode());
        final Object $contatoNomeColumn = this.getContatoNomeColumn();
        result = result * PRIME + ($contatoNomeColumn == null ? 43 : $contatoNomeColumn.hashCode());
        final Object $contatoObservacaoColumn = this.getContatoObservacaoColumn();
        result = result * PRIME + ($contatoObservacaoColumn == null ? 43 : $contatoObservacaoColumn.hashCode());
        final Object $contatoCargoColumn = this.getContatoCargoColumn();
        result = result * PRIME + ($contatoCargoColumn == null ? 43 : $contatoCargoColumn.hashCode());
        final Object $contatoRelacaoColumn = this.getContatoRelacaoColumn();
        result = result * PRIME + ($contatoRelacaoColumn == null ? 43 : $contatoRelacaoColumn.hashCode());
        final Object $ocorrenciaAvisarColumn = this.getOcorrenciaAvisarColumn();
        result = result * PRIME + ($ocorrenciaAvisarColumn == null ? 43 : $ocorrenciaAvisarColumn.hashCode());
        final Object $ocorrenciaDataColumn = this.getOcorrenciaDataColumn();
        result = result * PRIME + ($ocorrenciaDataColumn == null ? 43 : $ocorrenciaDataColumn.hashCode());
        final Object $ocorrenciaDataValidadeFinalColumn = this.getOcorrenciaDataValidadeFinalColumn();
        result = result * PRIME + ($ocorrenciaDataValidadeFinalColumn == null ? 43 : $ocorrenciaDataValidadeFinalColumn.hashCode());
        final Object $ocorrenciaDataValidadeInicialColumn = this.getOcorrenciaDataValidadeInicialColumn();
        result = result * PRIME + ($ocorrenciaDataValidadeInicialColumn == null ? 43 : $ocorrenciaDataValidadeInicialColumn.hashCode());
        final Object $ocorrenciaDescricao = this.getOcorrenciaDescricao();
        result = result * PRIME + ($ocorrenciaDescricao == null ? 43 : $ocorrenciaDescricao.hashCode());
        final Object $ocorrenciaIndexColumn = this.getOcorrenciaIndexColumn();
        result = result * PRIME + ($ocorrenciaIndexColumn == null ? 43 : $ocorrenciaIndexColumn.hashCode());
        final Object $ocorrenciaStatus = this.getOcorrenciaStatus();
        result = result * PRIME + ($ocorrenciaStatus == null ? 43 : $ocorrenciaStatus.hashCode());
        final Object $pessoaComboBox = this.getPessoaComboBox();
        result = result * PRIME + ($pessoaComboBox == null ? 43 : $pessoaComboBox.hashCode());
        final Object $contribuinteIcmsCbx = this.getContribuinteIcmsCbx();
        result = result * PRIME + ($contribuinteIcmsCbx == null ? 43 : $contribuinteIcmsCbx.hashCode());
        final Object $razaoSocial = this.getRazaoSocial();
        result = result * PRIME + ($razaoSocial == null ? 43 : $razaoSocial.hashCode());
        final Object $site = this.getSite();
        result = result * PRIME + ($site == null ? 43 : $site.hashCode());
        final Object $tableEnderecoCob = this.getTableEnderecoCob();
        result = result * PRIME + ($tableEnderecoCob == null ? 43 : $tableEnderecoCob.hashCode());
        final Object $tableAnexo = this.getTableAnexo();
        result = result * PRIME + ($tableAnexo == null ? 43 : $tableAnexo.hashCode());
        final Object $tableMovto = this.getTableMovto();
        result = result * PRIME + ($tableMovto == null ? 43 : $tableMovto.hashCode());
        final Object $tableOcorrencia = this.getTableOcorrencia();
        result = result * PRIME + ($tableOcorrencia == null ? 43 : $tableOcorrencia.hashCode());
        final Object $tableContato = this.getTableContato();
        result = result * PRIME + ($tableContato == null ? 43 : $tableContato.hashCode());
        final Object $tableVendedor = this.getTableVendedor();
        result = result * PRIME + ($tableVendedor == null ? 43 : $tableVendedor.hashCode());
        final Object $telefone1 = this.getTelefone1();
        result = result * PRIME + ($telefone1 == null ? 43 : $telefone1.hashCode());
        final Object $telefone2 = this.getTelefone2();
        result = result * PRIME + ($telefone2 == null ? 43 : $telefone2.hashCode());
        final Object $vendedorColumn = this.getVendedorColumn();
        result = result * PRIME + ($vendedorColumn == null ? 43 : $vendedorColumn.hashCode());
        final Object $vendedorIndexColumn = this.getVendedorIndexColumn();
        result = result * PRIME + ($vendedorIndexColumn == null ? 43 : $vendedorIndexColumn.hashCode());
        final Object $listaPrecoCbx = this.getListaPrecoCbx();
        result = result * PRIME + ($listaPrecoCbx == null ? 43 : $listaPrecoCbx.hashCode());
        final Object $tabelaPrecoCbx = this.getTabelaPrecoCbx();
        result = result * PRIME + ($tabelaPrecoCbx == null ? 43 : $tabelaPrecoCbx.hashCode());
        final Object $condicaoPgtoCbx = this.getCondicaoPgtoCbx();
        result = result * PRIME + ($condicaoPgtoCbx == null ? 43 : $condicaoPgtoCbx.hashCode());
        final Object $filialCbx = this.getFilialCbx();
        result = result * PRIME + ($filialCbx == null ? 43 : $filialCbx.hashCode());
        final Object $tipoCobrancaCbx = this.getTipoCobrancaCbx();
        result = result * PRIME + ($tipoCobrancaCbx == null ? 43 : $tipoCobrancaCbx.hashCode());
        final Object $ocorrenciaTab = this.getOcorrenciaTab();
        result = result * PRIME + ($ocorrenciaTab == null ? 43 : $ocorrenciaTab.hashCode());
        final Object $cliAdiantamento = this.getCliAdiantamento();
        result = result * PRIME + ($cliAdiantamento == null ? 43 : $cliAdiantamento.hashCode());
        final Object $cliConsertoAtivo = this.getCliConsertoAtivo();
        result = result * PRIME + ($cliConsertoAtivo == null ? 43 : $cliConsertoAtivo.hashCode());
        final Object $cliConsertoPassivo = this.getCliConsertoPassivo();
        result = result * PRIME + ($cliConsertoPassivo == null ? 43 : $cliConsertoPassivo.hashCode());
        final Object $cliConsignacaoAtivo = this.getCliConsignacaoAtivo();
        result = result * PRIME + ($cliConsignacaoAtivo == null ? 43 : $cliConsignacaoAtivo.hashCode());
        final Object $cliConsignacaoPassivo = this.getCliConsignacaoPassivo();
        result = result * PRIME + ($cliConsignacaoPassivo == null ? 43 : $cliConsignacaoPassivo.hashCode());
        final Object $cliContaContabil = this.getCliContaContabil();
        result = result * PRIME + ($cliContaContabil == null ? 43 : $cliContaContabil.hashCode());
        final Object $cliDemoAtivo = this.getCliDemoAtivo();
        result = result * PRIME + ($cliDemoAtivo == null ? 43 : $cliDemoAtivo.hashCode());
        final Object $cliDemoPassivo = this.getCliDemoPassivo();
        result = result * PRIME + ($cliDemoPassivo == null ? 43 : $cliDemoPassivo.hashCode());
        final Object $cliDuplicidade = this.getCliDuplicidade();
        result = result * PRIME + ($cliDuplicidade == null ? 43 : $cliDuplicidade.hashCode());
        final Object $cliEntregaFutura = this.getCliEntregaFutura();
        result = result * PRIME + ($cliEntregaFutura == null ? 43 : $cliEntregaFutura.hashCode());
        final Object $forAdiantamento = this.getForAdiantamento();
        result = result * PRIME + ($forAdiantamento == null ? 43 : $forAdiantamento.hashCode());
        final Object $forConsertoAtivo = this.getForConsertoAtivo();
        result = result * PRIME + ($forConsertoAtivo == null ? 43 : $forConsertoAtivo.hashCode());
        final Object $forConsertoPassivo = this.getForConsertoPassivo();
        result = result * PRIME + ($forConsertoPassivo == null ? 43 : $forConsertoPassivo.hashCode());
        final Object $forConsignacaoAtivo = this.getForConsignacaoAtivo();
        result = result * PRIME + ($forConsignacaoAtivo == null ? 43 : $forConsignacaoAtivo.hashCode());
        final Object $forConsignacaoPassivo = this.getForConsignacaoPassivo();
        result = result * PRIME + ($forConsignacaoPassivo == null ? 43 : $forConsignacaoPassivo.hashCode());
        final Object $forContaContabil = this.getForContaContabil();
        result = result * PRIME + ($forContaContabil == null ? 43 : $forContaContabil.hashCode());
        final Object $forDemoAtivo = this.getForDemoAtivo();
        result = result * PRIME + ($forDemoAtivo == null ? 43 : $forDemoAtivo.hashCode());
        final Object $forDemoPassivo = this.getForDemoPassivo();
        result = result * PRIME + ($forDemoPassivo == null ? 43 : $forDemoPassivo.hashCode());
        final Object $forDuplicidade = this.getForDuplicidade();
        result = result * PRIME + ($forDuplicidade == null ? 43 : $forDuplicidade.hashCode());
        final Object $forEntregaFutura = this.getForEntregaFutura();
        result = result * PRIME + ($forEntregaFutura == null ? 43 : $forEntregaFutura.hashCode());
        final Object $forProdutor = this.getForProdutor();
        result = result * PRIME + ($forProdutor == null ? 43 : $forProdutor.hashCode());
        final Object $lblLookupCliAdiantamento = this.getLblLookupCliAdiantamento();
        result = result * PRIME + ($lblLookupCliAdiantamento == null ? 43 : $lblLookupCliAdiantamento.hashCode());
        final Object $lblLookupCliConsertoAtivo = this.getLblLookupCliConsertoAtivo();
        result = result * PRIME + ($lblLookupCliConsertoAtivo == null ? 43 : $lblLookupCliConsertoAtivo.hashCode());
        final Object $lblLookupCliConsertoPassivo = this.getLblLookupCliConsertoPassivo();
        result = result * PRIME + ($lblLookupCliConsertoPassivo == null ? 43 : $lblLookupCliConsertoPassivo.hashCode());
        final Object $lblLookupCliConsignacaoAtivo = this.getLblLookupCliConsignacaoAtivo();
        result = result * PRIME + ($lblLookupCliConsignacaoAtivo == null ? 43 : $lblLookupCliConsignacaoAtivo.hashCode());
        final Object $lblLookupCliConsignacaoPassivo = this.getLblLookupCliConsignacaoPassivo();
        result = result * PRIME + ($lblLookupCliConsignacaoPassivo == null ? 43 : $lblLookupCliConsignacaoPassivo.hashCode());
        final Object $lblLookupCliContaContabil = this.getLblLookupCliContaContabil();
        result = result * PRIME + ($lblLookupCliContaContabil == null ? 43 : $lblLookupCliContaContabil.hashCode());
        final Object $lblLookupCliDemoAtivo = this.getLblLookupCliDemoAtivo();
        result = result * PRIME + ($lblLookupCliDemoAtivo == null ? 43 : $lblLookupCliDemoAtivo.hashCode());
        final Object $lblLookupCliDemoPassivo = this.getLblLookupCliDemoPassivo();
        result = result * PRIME + ($lblLookupCliDemoPassivo == null ? 43 : $lblLookupCliDemoPassivo.hashCode());
        final Object $lblLookupCliDuplicidade = this.getLblLookupCliDuplicidade();
        result = result * PRIME + ($lblLookupCliDuplicidade == null ? 43 : $lblLookupCliDuplicidade.hashCode());
        final Object $lblLookupCliEntregaFutura = this.getLblLookupCliEntregaFutura();
        result = result * PRIME + ($lblLookupCliEntregaFutura == null ? 43 : $lblLookupCliEntregaFutura.hashCode());
        final Object $lblLookupForAdiantamento = this.getLblLookupForAdiantamento();
        result = result * PRIME + ($lblLookupForAdiantamento == null ? 43 : $lblLookupForAdiantamento.hashCode());
        final Object $lblLookupForConsertoAtivo = this.getLblLookupForConsertoAtivo();
        result = result * PRIME + ($lblLookupForConsertoAtivo == null ? 43 : $lblLookupForConsertoAtivo.hashCode());
        final Object $lblLookupForConsertoPassivo = this.getLblLookupForConsertoPassivo();
        result = result * PRIME + ($lblLookupForConsertoPassivo == null ? 43 : $lblLookupForConsertoPassivo.hashCode());
        final Object $lblLookupForConsignacaoAtivo = this.getLblLookupForConsignacaoAtivo();
        result = result * PRIME + ($lblLookupForConsignacaoAtivo == null ? 43 : $lblLookupForConsignacaoAtivo.hashCode());
        final Object $lblLookupForConsignacaoPassivo = this.getLblLookupForConsignacaoPassivo();
        result = result * PRIME + ($lblLookupForConsignacaoPassivo == null ? 43 : $lblLookupForConsignacaoPassivo.hashCode());
        final Object $lblLookupForContaContabil = this.getLblLookupForContaContabil();
        result = result * PRIME + ($lblLookupForContaContabil == null ? 43 : $lblLookupForContaContabil.hashCode());
        final Object $lblLookupForDemoAtivo = this.getLblLookupForDemoAtivo();
        result = result * PRIME + ($lblLookupForDemoAtivo == null ? 43 : $lblLookupForDemoAtivo.hashCode());
        final Object $lblLookupForDemoPassivo = this.getLblLookupForDemoPassivo();
        result = result * PRIME + ($lblLookupForDemoPassivo == null ? 43 : $lblLookupForDemoPassivo.hashCode());
        final Object $lblLookupForDuplicidade = this.getLblLookupForDuplicidade();
        result = result * PRIME + ($lblLookupForDuplicidade == null ? 43 : $lblLookupForDuplicidade.hashCode());
        final Object $lblLookupForEntregaFutura = this.getLblLookupForEntregaFutura();
        result = result * PRIME + ($lblLookupForEntregaFutura == null ? 43 : $lblLookupForEntregaFutura.hashCode());
        final Object $lblLookupForProdutor = this.getLblLookupForProdutor();
        result = result * PRIME + ($lblLookupForProdutor == null ? 43 : $lblLookupForProdutor.hashCode());
        final Object $lookupBtnCliAdiantamento = this.getLookupBtnCliAdiantamento();
        result = result * PRIME + ($lookupBtnCliAdiantamento == null ? 43 : $lookupBtnCliAdiantamento.hashCode());
        final Object $lookupBtnCliConsertoAtivo = this.getLookupBtnCliConsertoAtivo();
        result = result * PRIME + ($lookupBtnCliConsertoAtivo == null ? 43 : $lookupBtnCliConsertoAtivo.hashCode());
        final Object $lookupBtnCliConsertoPassivo = this.getLookupBtnCliConsertoPassivo();
        result = result * PRIME + ($lookupBtnCliConsertoPassivo == null ? 43 : $lookupBtnCliConsertoPassivo.hashCode());
        final Object $lookupBtnCliConsignacaoAtivo = this.getLookupBtnCliConsignacaoAtivo();
        result = result * PRIME + ($lookupBtnCliConsignacaoAtivo == null ? 43 : $lookupBtnCliConsignacaoAtivo.hashCode());
        final Object $lookupBtnCliConsignacaoPassivo = this.getLookupBtnCliConsignacaoPassivo();
        result = result * PRIME + ($lookupBtnCliConsignacaoPassivo == null ? 43 : $lookupBtnCliConsignacaoPassivo.hashCode());
        final Object $lookupBtnCliContaContabil = this.getLookupBtnCliContaContabil();
        result = result * PRIME + ($lookupBtnCliContaContabil == null ? 43 : $lookupBtnCliContaContabil.hashCode());
        final Object $lookupBtnCliDemoAtivo = this.getLookupBtnCliDemoAtivo();
        result = result * PRIME + ($lookupBtnCliDemoAtivo == null ? 43 : $lookupBtnCliDemoAtivo.hashCode());
        final Object $lookupBtnCliDemoPassivo = this.getLookupBtnCliDemoPassivo();
        result = result * PRIME + ($lookupBtnCliDemoPassivo == null ? 43 : $lookupBtnCliDemoPassivo.hashCode());
        final Object $lookupBtnCliDuplicidade = this.getLookupBtnCliDuplicidade();
        result = result * PRIME + ($lookupBtnCliDuplicidade == null ? 43 : $lookupBtnCliDuplicidade.hashCode());
        final Object $lookupBtnCliEntregaFutura = this.getLookupBtnCliEntregaFutura();
        result = result * PRIME + ($lookupBtnCliEntregaFutura == null ? 43 : $lookupBtnCliEntregaFutura.hashCode());
        final Object $lookupBtnForAdiantamento = this.getLookupBtnForAdiantamento();
        result = result * PRIME + ($lookupBtnForAdiantamento == null ? 43 : $lookupBtnForAdiantamento.hashCode());
        final Object $lookupBtnForConsertoAtivo = this.getLookupBtnForConsertoAtivo();
        result = result * PRIME + ($lookupBtnForConsertoAtivo == null ? 43 : $lookupBtnForConsertoAtivo.hashCode());
        final Object $lookupBtnForConsertoPassivo = this.getLookupBtnForConsertoPassivo();
        result = result * PRIME + ($lookupBtnForConsertoPassivo == null ? 43 : $lookupBtnForConsertoPassivo.hashCode());
        final Object $lookupBtnForConsignacaoAtivo = this.getLookupBtnForConsignacaoAtivo();
        result = result * PRIME + ($lookupBtnForConsignacaoAtivo == null ? 43 : $lookupBtnForConsignacaoAtivo.hashCode());
        final Object $lookupBtnForConsignacaoPassivo = this.getLookupBtnForConsignacaoPassivo();
        result = result * PRIME + ($lookupBtnForConsignacaoPassivo == null ? 43 : $lookupBtnForConsignacaoPassivo.hashCode());
        final Object $lookupBtnForContaContabil = this.getLookupBtnForContaContabil();
        result = result * PRIME + ($lookupBtnForContaContabil == null ? 43 : $lookupBtnForContaContabil.hashCode());
        final Object $lookupBtnForDemoAtivo = this.getLookupBtnForDemoAtivo();
        result = result * PRIME + ($lookupBtnForDemoAtivo == null ? 43 : $lookupBtnForDemoAtivo.hashCode());
        final Object $lookupBtnForDemoPassivo = this.getLookupBtnForDemoPassivo();
        result = result * PRIME + ($lookupBtnForDemoPassivo == null ? 43 : $lookupBtnForDemoPassivo.hashCode());
        final Object $lookupBtnForDuplicidade = this.getLookupBtnForDuplicidade();
        result = result * PRIME + ($lookupBtnForDuplicidade == null ? 43 : $lookupBtnForDuplicidade.hashCode());
        final Object $lookupBtnForEntregaFutura = this.getLookupBtnForEntregaFutura();
        result = result * PRIME + ($lookupBtnForEntregaFutura == null ? 43 : $lookupBtnForEntregaFutura.hashCode());
        final Object $lookupBtnForProdutor = this.getLookupBtnForProdutor();
        result = result * PRIME + ($lookupBtnForProdutor == null ? 43 : $lookupBtnForProdutor.hashCode());
        final Object $cliAdiantamentoController = this.getCliAdiantamentoController();
        result = result * PRIME + ($cliAdiantamentoController == null ? 43 : $cliAdiantamentoController.hashCode());
        final Object $cliConsertoAtivoController = this.getCliConsertoAtivoController();
        result = result * PRIME + ($cliConsertoAtivoController == null ? 43 : $cliConsertoAtivoController.hashCode());
        final Object $cliConsertoPassivoController = this.getCliConsertoPassivoController();
        result = result * PRIME + ($cliConsertoPassivoController == null ? 43 : $cliConsertoPassivoController.hashCode());
        final Object $cliConsignacaoAtivoController = this.getCliConsignacaoAtivoController();
        result = result * PRIME + ($cliConsignacaoAtivoController == null ? 43 : $cliConsignacaoAtivoController.hashCode());
        final Object $cliConsignacaoPassivoController = this.getCliConsignacaoPassivoController();
        result = result * PRIME + ($cliConsignacaoPassivoController == null ? 43 : $cliConsignacaoPassivoController.hashCode());
        final Object $cliContaContabilController = this.getCliContaContabilController();
        result = result * PRIME + ($cliContaContabilController == null ? 43 : $cliContaContabilController.hashCode());
        final Object $cliDemoAtivoController = this.getCliDemoAtivoController();
        result = result * PRIME + ($cliDemoAtivoController == null ? 43 : $cliDemoAtivoController.hashCode());
        final Object $cliDemoPassivoController = this.getCliDemoPassivoController();
        result = result * PRIME + ($cliDemoPassivoController == null ? 43 : $cliDemoPassivoController.hashCode());
        final Object $cliDuplicidadeController = this.getCliDuplicidadeController();
        result = result * PRIME + ($cliDuplicidadeController == null ? 43 : $cliDuplicidadeController.hashCode());
        final Object $cliEntregaFuturaController = this.getCliEntregaFuturaController();
        result = result * PRIME + ($cliEntregaFuturaController == null ? 43 : $cliEntregaFuturaController.hashCode());
        final Object $forAdiantamentoController = this.getForAdiantamentoController();
        result = result * PRIME + ($forAdiantamentoController == null ? 43 : $forAdiantamentoController.hashCode());
        final Object $forConsertoAtivoController = this.getForConsertoAtivoController();
        result = result * PRIME + ($forConsertoAtivoController == null ? 43 : $forConsertoAtivoController.hashCode());
        final Object $forConsertoPassivoController = this.getForConsertoPassivoController();
        result = result * PRIME + ($forConsertoPassivoController == null ? 43 : $forConsertoPassivoController.hashCode());
        final Object $forConsignacaoAtivoController = this.getForConsignacaoAtivoController();
        result = result * PRIME + ($forConsignacaoAtivoController == null ? 43 : $forConsignacaoAtivoController.hashCode());
        final Object $forConsignacaoPassivoController = this.getForConsignacaoPassivoController();
        result = result * PRIME + ($forConsignacaoPassivoController == null ? 43 : $forConsignacaoPassivoController.hashCode());
        final Object $forContaContabilController = this.getForContaContabilController();
        result = result * PRIME + ($forContaContabilController == null ? 43 : $forContaContabilController.hashCode());
        final Object $forDemoAtivoController = this.getForDemoAtivoController();
        result = result * PRIME + ($forDemoAtivoController == null ? 43 : $forDemoAtivoController.hashCode());
        final Object $forDemoPassivoController = this.getForDemoPassivoController();
        result = result * PRIME + ($forDemoPassivoController == null ? 43 : $forDemoPassivoController.hashCode());
        final Object $forDuplicidadeController = this.getForDuplicidadeController();
        result = result * PRIME + ($forDuplicidadeController == null ? 43 : $forDuplicidadeController.hashCode());
        final Object $forEntregaFuturaController = this.getForEntregaFuturaController();
        result = result * PRIME + ($forEntregaFuturaController == null ? 43 : $forEntregaFuturaController.hashCode());
        final Object $forProdutorController = this.getForProdutorController();
        result = result * PRIME + ($forProdutorController == null ? 43 : $forProdutorController.hashCode());
        // The result covers the same fields that equals compares.
        return result;
    }
    
    
    /**
     * Lists every field by name, in the same order as equals, as Name(field=value, ...). Each
     * value comes from its own toString, so controls and services print as those classes define.
     */
    @Override
	public String toString() {
		// One StringBuilder collects every part of the text.
		StringBuilder builder = new StringBuilder();
		builder.append("CadastroEditController(");
		builder.append("cadCadastroSelected=");
		builder.append(getCadCadastroSelected());
		builder.append(", ");
		builder.append("financAnaliseCredito=");
		builder.append(getFinancAnaliseCredito());
		builder.append(", ");
		builder.append("cadCadastroBean=");
		// The bean is printed through CadCadastro.toString.
		builder.append(getCadCadastroBean());
		builder.append(", ");
		builder.append("cadCadastroBeanPA=");
		builder.append(getCadCadastroBeanPA());
		builder.append(", ");
		builder.append("validationSupport=");
		builder.append(getValidationSupport());
		builder.append(", ");
		builder.append("isFisica=");
		// isFisica is printed as true or false.
		builder.append(isFisica());
		builder.append(", ");
		builder.append("pageSize=");
		builder.append(getPageSize());
		builder.append(", ");
		builder.append("cidadeSelected=");
		builder.append(getCidadeSelected());
		builder.append(", ");
		builder.append("grupoSelected=");
		builder.append(getGrupoSelected());
		builder.append(", ");
		builder.append("lookupCidade=");
		builder.append(getLookupCidade());
		builder.append(", ");
		builder.append("lookupGrupo=");
		builder.append(getLookupGrupo());
		builder.append(", ");
		builder.append("cidadeLookupController=");
		builder.append(getCidadeLookupController());
		builder.append(", ");
		builder.append("cadGrupoLookupController=");
		builder.append(getCadGrupoLookupController());
		builder.append(", ");
		builder.append("consultaCNPJLookupController=");
		builder.append(getConsultaCNPJLookupController());
		builder.append(", ");
		builder.append("cadCadastroQueryService=");
		builder.append(getCadCadastroQueryService());
		builder.append(", ");
		builder.append("cadCadastroCommandService=");
		builder.append(getCadCadastroCommandService());
		builder.append(", ");
		builder.append("cadMunQueryService=");
		builder.append(getCadMunQueryService());
		builder.append(", ");
		builder.append("cadCadastroGrupoQueryService=");
		builder.append(getCadCadastroGrupoQueryService());
		builder.append(", ");
		builder.append("cadCadastroEnderecoQueryService=");
		builder.append(getCadCadastroEnderecoQueryService());
		builder.append(", ");
		builder.append("cadCadastroOcorrenciaQueryService=");
		builder.append(getCadCadastroOcorrenciaQueryService());
		builder.append(", ");
		builder.append("cadCadastroContatoQueryService=");
		builder.append(getCadCadastroContatoQueryService());
		builder.append(", ");
		builder.append("cadCadastroContatoCommandService=");
		builder.append(getCadCadastroContatoCommandService());
		builder.append(", ");
		builder.append("cadCadastroOcorrenciaCommandService=");
		builder.append(getCadCadastroOcorrenciaCommandService());
		builder.append(", ");
		builder.append("fatDoctoCQueryService=");
		builder.append(getFatDoctoCQueryService());
		builder.append(", ");
		builder.append("cadCadastroVendedorQueryService=");
		builder.append(getCadCadastroVendedorQueryService());
		builder.append(", ");
		builder.append("cadCadastroVendedorCommandService=");
		builder.append(getCadCadastroVendedorCommandService());
		builder.append(", ");
		builder.append("cadCadastroAnexoQueryService=");
		builder.append(getCadCadastroAnexoQueryService());
		builder.append(", ");
		builder.append("cadCadastroAnexoCommandService=");
		builder.append(getCadCadastroAnexoCommandService());
		builder.append(", ");
		builder.append("cadastroEnderecoEditController=");
		builder.append(getCadastroEnderecoEditController());
		builder.append(", ");
		builder.append("financAnaliseCreditoService=");
		builder.append(getFinancAnaliseCreditoService());
		builder.append(", ");
		builder.append("fatListaPrecoQueryService=");
		builder.append(getFatListaPrecoQueryService());
		builder.append(", ");
		builder.append("fatListaPrecoTabelaQueryService=");
		builder.append(getFatListaPrecoTabelaQueryService());
		builder.append(", ");
		builder.append("fatCondPgQueryService=");
		builder.append(getFatCondPgQueryService());
		builder.append(", ");
		builder.append("cadFilialQueryService=");
		builder.append(getCadFilialQueryService());
		builder.append(", ");
		builder.append("financTipoCobrancaQueryService=");
		builder.append(getFinancTipoCobrancaQueryService());
		builder.append(", ");
		builder.append("cliente=");
		builder.append(getCliente());
		builder.append(", ");
		builder.append("fornecedor=");
		builder.append(getFornecedor());
		builder.append(", ");
		builder.append("vendedor=");
		builder.append(getVendedor());
		builder.append(", ");
		builder.append("produtor=");
		builder.append(getProdutor());
		builder.append(", ");
		builder.append("funcionario=");
		builder.append(getFuncionario());
		builder.append(", ");
		builder.append("trabalhador=");
		builder.append(getTrabalhador());
		builder.append(", ");
		builder.append("transportador=");
		builder.append(getTransportador());
		builder.append(", ");
		builder.append("motorista=");
		builder.append(getMotorista());
		builder.append(", ");
		builder.append("sindicato=");
		builder.append(getSindicato());
		builder.append(", ");
		builder.append("enderecoCobIndexColumn=");
		builder.append(getEnderecoCobIndexColumn());
		builder.append(", ");
		builder.append("enderecoCobBairroColumn=");
		builder.append(getEnderecoCobBairroColumn());
		builder.append(", ");
		builder.append("enderecoCobCepColumn=");
		builder.append(getEnderecoCobCepColumn());
		builder.append(", ");
		builder.append("enderecoCobCidadeColumn=");
		builder.append(getEnderecoCobCidadeColumn());
		builder.append(", ");
		builder.append("enderecoCobComplementoColumn=");
		builder.append(getEnderecoCobComplementoColumn());
		builder.append(", ");
		builder.append("enderecoCobEnderecoColumn=");
		builder.append(getEnderecoCobEnderecoColumn());
		builder.append(", ");
		builder.append("anexoIdColumn=");
		builder.append(getAnexoIdColumn());
		builder.append(", ");
		builder.append("anexoIndexColumn=");
		builder.append(getAnexoIndexColumn());
		builder.append(", ");
		builder.append("anexoNomeArquivoColumn=");
		builder.append(getAnexoNomeArquivoColumn());
		builder.append(", ");
		builder.append("anexoObsColumn=");
		builder.append(getAnexoObsColumn());
		builder.append(", ");
		builder.append("bairro=");
		builder.append(getBairro());
		builder.append(", ");
		builder.append("btnDeleteEnderecoCob=");
		builder.append(getBtnDeleteEnderecoCob());
		builder.append(", ");
		builder.append("btnInsertEnderecoCob=");
		builder.append(getBtnInsertEnderecoCob());
		builder.append(", ");
		builder.append("btnEditEnderecoCob=");
		builder.append(getBtnEditEnderecoCob());
		builder.append(", ");
		builder.append("btnDeleteAnexo=");
		builder.append(getBtnDeleteAnexo());
		builder.append(", ");
		builder.append("btnDeleteOcorrencia=");
		builder.append(getBtnDeleteOcorrencia());
		builder.append(", ");
		builder.append("btnDeleteContato=");
		builder.append(getBtnDeleteContato());
		builder.append(", ");
		builder.append("btnDeleteVendedor=");
		builder.append(getBtnDeleteVendedor());
		builder.append(", ");
		builder.append("btnEditLcto=");
		builder.append(getBtnEditLcto());
		builder.append(", ");
		builder.append("btnConsultaCadastro=");
		builder.append(getBtnConsultaCadastro());
		builder.append(", ");
		builder.append("btnConsultaCep=");
		builder.append(getBtnConsultaCep());
		builder.append(", ");
		builder.append("btnFechar=");
		builder.append(getBtnFechar());
		builder.append(", ");
		builder.append("btnInsertAnexo=");
		builder.append(getBtnInsertAnexo());
		builder.append(", ");
		builder.append("btnInsertOcorrencia=");
		builder.append(getBtnInsertOcorrencia());
		builder.append(", ");
		builder.append("btnInsertContato=");
		builder.append(getBtnInsertContato());
		builder.append(", ");
		builder.append("btnInsertVendedor=");
		builder.append(getBtnInsertVendedor());
		builder.append(", ");
		builder.append("btnAbrirAnexo=");
		builder.append(getBtnAbrirAnexo());
		builder.append(", ");
		builder.append("btnSave=");
		// The save button is read through the overridden getter.
		builder.append(getBtnSave());
		builder.append(", ");
		builder.append("cadPro=");
		builder.append(getCadPro());
		builder.append(", ");
		builder.append("celular=");
		builder.append(getCelular());
		builder.append(", ");
		builder.append("cep=");
		builder.append(getCep());
		builder.append(", ");
		builder.append("cidade=");
		builder.append(getCidade());
		builder.append(", ");
		builder.append("grupo=");
		builder.append(getGrupo());
		builder.append(", ");
		builder.append("classificacao=");
		builder.append(getClassificacao());
		builder.append(", ");
		builder.append("cnpj=");
		builder.append(getCnpj());
		builder.append(", ");
		builder.append("cpf=");
		builder.append(getCpf());
		builder.append(", ");
		builder.append("rg=");
		builder.append(getRg());
		builder.append(", ");
		builder.append("cnh=");
		builder.append(getCnh());
		builder.append(", ");
		builder.append("codigo=");
		builder.append(getCodigo());
		builder.append(", ");
		builder.append("id=");
		builder.append(getId());
		builder.append(", ");
		builder.append("complemento=");
		builder.append(getComplemento());
		builder.append(", ");
		builder.append("lblDataFundacao=");
		builder.append(getLblDataFundacao());
		builder.append(", ");
		builder.append("dataNasc=");
		builder.append(getDataNasc());
		builder.append(", ");
		builder.append("dataCadastro=");
		builder.append(getDataCadastro());
		builder.append(", ");
		builder.append("dataFinalMovto=");
		builder.append(getDataFinalMovto());
		builder.append(", ");
		builder.append("dataInicialMovto=");
		builder.append(getDataInicialMovto());
		builder.append(", ");
		builder.append("desativado=");
		builder.append(getDesativado());
		builder.append(", ");
		builder.append("calculoIcmsSobreIpi=");
		builder.append(getCalculoIcmsSobreIpi());
		builder.append(", ");
		builder.append("chkAnaliseCredito=");
		builder.append(getChkAnaliseCredito());
		builder.append(", ");
		builder.append("email=");
		builder.append(getEmail());
		builder.append(", ");
		builder.append("endereco=");
		builder.append(getEndereco());
		builder.append(", ");
		builder.append("fax=");
		builder.append(getFax());
		builder.append(", ");
		builder.append("inscEstadual=");
		builder.append(getInscEstadual());
		builder.append(", ");
		builder.append("lblDataMaiorCompra=");
		builder.append(getLblDataMaiorCompra());
		builder.append(", ");
		builder.append("lblDataAbertura=");
		builder.append(getLblDataAbertura());
		builder.append(", ");
		builder.append("lblDebitos=");
		builder.append(getLblDebitos());
		builder.append(", ");
		builder.append("lblSaldo=");
		builder.append(getLblSaldo());
		builder.append(", ");
		builder.append("lblValorMaiorCompra=");
		builder.append(getLblValorMaiorCompra());
		builder.append(", ");
		builder.append("lblValorPrimeiraCompra=");
		builder.append(getLblValorPrimeiraCompra());
		builder.append(", ");
		builder.append("lblValorUltimaCompra=");
		builder.append(getLblValorUltimaCompra());
		builder.append(", ");
		builder.append("limiteCredito=");
		builder.append(getLimiteCredito());
		builder.append(", ");
		builder.append("lookupBtnCidade=");
		builder.append(getLookupBtnCidade());
		builder.append(", ");
		builder.append("lblLookupCidade=");
		builder.append(getLblLookupCidade());
		builder.append(", ");
		builder.append("lblLookupCidadeIBGE=");
		builder.append(getLblLookupCidadeIBGE());
		builder.append(", ");
		builder.append("lookupBtnGrupo=");
		builder.append(getLookupBtnGrupo());
		builder.append(", ");
		builder.append("lblLookupGrupo=");
		builder.append(getLblLookupGrupo());
		builder.append(", ");
		builder.append("movimentacaoControleColumn=");
		builder.append(getMovimentacaoControleColumn());
		builder.append(", ");
		builder.append("movimentacaoDataColumn=");
		builder.append(getMovimentacaoDataColumn());
		builder.append(", ");
		builder.append("movimentacaoDoctoColumn=");
		builder.append(getMovimentacaoDoctoColumn());
		builder.append(", ");
		builder.append("movimentacaoFilialColumn=");
		builder.append(getMovimentacaoFilialColumn());
		builder.append(", ");
		builder.append("movimentacaoIndexColumn=");
		builder.append(getMovimentacaoIndexColumn());
		builder.append(", ");
		builder.append("movimentacaoNaturezaColumn=");
		builder.append(getMovimentacaoNaturezaColumn());
		builder.append(", ");
		builder.append("movimentacaoTransacaoColumn=");
		builder.append(getMovimentacaoTransacaoColumn());
		builder.append(", ");
		builder.append("movimentacaoValorTotalColumn=");
		builder.append(getMovimentacaoValorTotalColumn());
		builder.append(", ");
		builder.append("movtoPagination=");
		builder.append(getMovtoPagination());
		builder.append(", ");
		builder.append("ocorrenciaPagination=");
		builder.append(getOcorrenciaPagination());
		builder.append(", ");
		builder.append("contatoPagination=");
		builder.append(getContatoPagination());
		builder.append(", ");
		builder.append("nomeFantasia=");
		builder.append(getNomeFantasia());
		builder.append(", ");
		builder.append("nr=");
		builder.append(getNr());
		builder.append(", ");
		builder.append("obs1=");
		builder.append(getObs1());
		builder.append(", ");
		builder.append("obs2=");
		builder.append(getObs2());
		builder.append(", ");
		builder.append("observacoes=");
		builder.append(getObservacoes());
		builder.append(", ");
		builder.append("contatoDataNascColumn=");
		builder.append(getContatoDataNascColumn());
		builder.append(", ");
		builder.append("contatoEmailColumn=");
		builder.append(getContatoEmailColumn());
		builder.append(", ");
		builder.append("contatoFoneColumn=");
		builder.append(getContatoFoneColumn());
		builder.append(", ");
		builder.append("contatoIndexColumn=");
		builder.append(getContatoIndexColumn());
		builder.append(", ");
		builder.append("contatoNomeColumn=");
		builder.append(getContatoNomeColumn());
		builder.append(", ");
		builder.append("contatoObservacaoColumn=");
		builder.append(getContatoObservacaoColumn());
		builder.append(", ");
		builder.append("contatoCargoColumn=");
		builder.append(getContatoCargoColumn());
		builder.append(", ");
		builder.append("contatoRelacaoColumn=");
		builder.append(getContatoRelacaoColumn());
		builder.append(", ");
		builder.append("ocorrenciaAvisarColumn=");
		builder.append(getOcorrenciaAvisarColumn());
		builder.append(", ");
		builder.append("ocorrenciaDataColumn=");
		builder.append(getOcorrenciaDataColumn());
		builder.append(", ");
		builder.append("ocorrenciaDataValidadeFinalColumn=");
		builder.append(getOcorrenciaDataValidadeFinalColumn());
		builder.append(", ");
		builder.append("ocorrenciaDataValidadeInicialColumn=");
		builder.append(getOcorrenciaDataValidadeInicialColumn());
		builder.append(", ");
		builder.append("ocorrenciaDescricao=");
		builder.append(getOcorrenciaDescricao());
		builder.append(", ");
		builder.append("ocorrenciaIndexColumn=");
		builder.append(getOcorrenciaIndexColumn());
		builder.append(", ");
		builder.append("ocorrenciaStatus=");
		builder.append(getOcorrenciaStatus());
		builder.append(", ");
		builder.append("pessoaComboBox=");
		builder.append(getPessoaComboBox());
		builder.append(", ");
		builder.append("contribuinteIcmsCbx=");
		builder.append(getContribuinteIcmsCbx());
		builder.append(", ");
		builder.append("razaoSocial=");
		builder.append(getRazaoSocial());
		builder.append(", ");
		builder.append("site=");
		builder.append(getSite());
		builder.append(", ");
		builder.append("tableEnderecoCob=");
		builder.append(getTableEnderecoCob());
		builder.append(", ");
		builder.append("tableAnexo=");
		builder.append(getTableAnexo());
		builder.append(", ");
		builder.append("tableMovto=");
		builder.append(getTableMovto());
		builder.append(", ");
		builder.append("tableOcorrencia=");
		builder.append(getTableOcorrencia());
		builder.append(", ");
		builder.append("tableContato=");
		builder.append(getTableContato());
		builder.append(", ");
		builder.append("tableVendedor=");
		builder.append(getTableVendedor());
		builder.append(", ");
		builder.append("telefone1=");
		builder.append(getTelefone1());
		builder.append(", ");
		builder.append("telefone2=");
		builder.append(getTelefone2());
		builder.append(", ");
		builder.append("vendedorColumn=");
		builder.append(getVendedorColumn());
		builder.append(", ");
		builder.append("vendedorIndexColumn=");
		builder.append(getVendedorIndexColumn());
		builder.append(", ");
		builder.append("listaPrecoCbx=");
		builder.append(getListaPrecoCbx());
		builder.append(", ");
		builder.append("tabelaPrecoCbx=");
		builder.append(getTabelaPrecoCbx());
		builder.append(", ");
		builder.append("condicaoPgtoCbx=");
		builder.append(getCondicaoPgtoCbx());
		builder.append(", ");
		builder.append("filialCbx=");
		builder.append(getFilialCbx());
		builder.append(", ");
		builder.append("tipoCobrancaCbx=");
		builder.append(getTipoCobrancaCbx());
		builder.append(", ");
		builder.append("ocorrenciaTab=");
		builder.append(getOcorrenciaTab());
		builder.append(", ");
		builder.append("cliAdiantamento=");
		builder.append(getCliAdiantamento());
		builder.append(", ");
		builder.append("cliConsertoAtivo=");
		builder.append(getCliConsertoAtivo());
		builder.append(", ");
		builder.append("cliConsertoPassivo=");
		builder.append(getCliConsertoPassivo());
		builder.append(", ");
		builder.append("cliConsignacaoAtivo=");
		builder.append(getCliConsignacaoAtivo());
		builder.append(", ");
		builder.append("cliConsignacaoPassivo=");
		builder.append(getCliConsignacaoPassivo());
		builder.append(", ");
		builder.append("cliContaContabil=");
		builder.append(getCliContaContabil());
		builder.append(", ");
		builder.append("cliDemoAtivo=");
		builder.append(getCliDemoAtivo());
		builder.append(", ");
		builder.append("cliDemoPassivo=");
		builder.append(getCliDemoPassivo());
		builder.append(", ");
		builder.append("cliDuplicidade=");
		builder.append(getCliDuplicidade());
		builder.append(", ");
		builder.append("cliEntregaFutura=");
		builder.append(getCliEntregaFutura());
		builder.append(", ");
		builder.append("forAdiantamento=");
		builder.append(getForAdiantamento());
		builder.append(", ");
		builder.append("forConsertoAtivo=");
		builder.append(getForConsertoAtivo());
		builder.append(", ");
		builder.append("forConsertoPassivo=");
		builder.append(getForConsertoPassivo());
		builder.append(", ");
		builder.append("forConsignacaoAtivo=");
		builder.append(getForConsignacaoAtivo());
		builder.append(", ");
		builder.append("forConsignacaoPassivo=");
		builder.append(getForConsignacaoPassivo());
		builder.append(", ");
		builder.append("forContaContabil=");
		builder.append(getForContaContabil());
		builder.append(", ");
		builder.append("forDemoAtivo=");
		builder.append(getForDemoAtivo());
		builder.append(", ");
		builder.append("forDemoPassivo=");
		builder.append(getForDemoPassivo());
		builder.append(", ");
		builder.append("forDuplicidade=");
		builder.append(getForDuplicidade());
		builder.append(", ");
		builder.append("forEntregaFutura=");
		builder.append(getForEntregaFutura());
		builder.append(", ");
		builder.append("forProdutor=");
		builder.append(getForProdutor());
		builder.append(", ");
		builder.append("lblLookupCliAdiantamento=");
		builder.append(getLblLookupCliAdiantamento());
		builder.append(", ");
		builder.append("lblLookupCliConsertoAtivo=");
		builder.append(getLblLookupCliConsertoAtivo());
		builder.append(", ");
		builder.append("lblLookupCliConsertoPassivo=");
		builder.append(getLblLookupCliConsertoPassivo());
		builder.append(", ");
		builder.append("lblLookupCliConsignacaoAtivo=");
		builder.append(getLblLookupCliConsignacaoAtivo());
		builder.append(", ");
		builder.append("lblLookupCliConsignacaoPassivo=");
		builder.append(getLblLookupCliConsignacaoPassivo());
		builder.append(", ");
		builder.append("lblLookupCliContaContabil=");
		builder.append(getLblLookupCliContaContabil());
		builder.append(", ");
		builder.append("lblLookupCliDemoAtivo=");
		builder.append(getLblLookupCliDemoAtivo());
		builder.append(", ");
		builder.append("lblLookupCliDemoPassivo=");
		builder.append(getLblLookupCliDemoPassivo());
		builder.append(", ");
		builder.append("lblLookupCliDuplicidade=");
		builder.append(getLblLookupCliDuplicidade());
		builder.append(", ");
		builder.append("lblLookupCliEntregaFutura=");
		builder.append(getLblLookupCliEntregaFutura());
		builder.append(", ");
		builder.append("lblLookupForAdiantamento=");
		builder.append(getLblLookupForAdiantamento());
		builder.append(", ");
		builder.append("lblLookupForConsertoAtivo=");
		builder.append(getLblLookupForConsertoAtivo());
		builder.append(", ");
		builder.append("lblLookupForConsertoPassivo=");
		builder.append(getLblLookupForConsertoPassivo());
		builder.append(", ");
		builder.append("lblLookupForConsignacaoAtivo=");
		builder.append(getLblLookupForConsignacaoAtivo());
		builder.append(", ");
		builder.append("lblLookupForConsignacaoPassivo=");
		builder.append(getLblLookupForConsignacaoPassivo());
		builder.append(", ");
		builder.append("lblLookupForContaContabil=");
		builder.append(getLblLookupForContaContabil());
		builder.append(", ");
		builder.append("lblLookupForDemoAtivo=");
		builder.append(getLblLookupForDemoAtivo());
		builder.append(", ");
		builder.append("lblLookupForDemoPassivo=");
		builder.append(getLblLookupForDemoPassivo());
		builder.append(", ");
		builder.append("lblLookupForDuplicidade=");
		builder.append(getLblLookupForDuplicidade());
		builder.append(", ");
		builder.append("lblLookupForEntregaFutura=");
		builder.append(getLblLookupForEntregaFutura());
		builder.append(", ");
		builder.append("lblLookupForProdutor=");
		builder.append(getLblLookupForProdutor());
		builder.append(", ");
		builder.append("lookupBtnCliAdiantamento=");
		builder.append(getLookupBtnCliAdiantamento());
		builder.append(", ");
		builder.append("lookupBtnCliConsertoAtivo=");
		builder.append(getLookupBtnCliConsertoAtivo());
		builder.append(", ");
		builder.append("lookupBtnCliConsertoPassivo=");
		builder.append(getLookupBtnCliConsertoPassivo());
		builder.append(", ");
		builder.append("lookupBtnCliConsignacaoAtivo=");
		builder.append(getLookupBtnCliConsignacaoAtivo());
		builder.append(", ");
		builder.append("lookupBtnCliConsignacaoPassivo=");
		builder.append(getLookupBtnCliConsignacaoPassivo());
		builder.append(", ");
		builder.append("lookupBtnCliContaContabil=");
		builder.append(getLookupBtnCliContaContabil());
		builder.append(", ");
		builder.append("lookupBtnCliDemoAtivo=");
		builder.append(getLookupBtnCliDemoAtivo());
		builder.append(", ");
		builder.append("lookupBtnCliDemoPassivo=");
		builder.append(getLookupBtnCliDemoPassivo());
		builder.append(", ");
		builder.append("lookupBtnCliDuplicidade=");
		builder.append(getLookupBtnCliDuplicidade());
		builder.append(", ");
		builder.append("lookupBtnCliEntregaFutura=");
		builder.append(getLookupBtnCliEntregaFutura());
		builder.append(", ");
		builder.append("lookupBtnForAdiantamento=");
		builder.append(getLookupBtnForAdiantamento());
		builder.append(", ");
		builder.append("lookupBtnForConsertoAtivo=");
		builder.append(getLookupBtnForConsertoAtivo());
		builder.append(", ");
		builder.append("lookupBtnForConsertoPassivo=");
		builder.append(getLookupBtnForConsertoPassivo());
		builder.append(", ");
		builder.append("lookupBtnForConsignacaoAtivo=");
		builder.append(getLookupBtnForConsignacaoAtivo());
		builder.append(", ");
		builder.append("lookupBtnForConsignacaoPassivo=");
		builder.append(getLookupBtnForConsignacaoPassivo());
		builder.append(", ");
		builder.append("lookupBtnForContaContabil=");
		builder.append(getLookupBtnForContaContabil());
		builder.append(", ");
		builder.append("lookupBtnForDemoAtivo=");
		builder.append(getLookupBtnForDemoAtivo());
		builder.append(", ");
		builder.append("lookupBtnForDemoPassivo=");
		builder.append(getLookupBtnForDemoPassivo());
		builder.append(", ");
		builder.append("lookupBtnForDuplicidade=");
		builder.append(getLookupBtnForDuplicidade());
		builder.append(", ");
		builder.append("lookupBtnForEntregaFutura=");
		builder.append(getLookupBtnForEntregaFutura());
		builder.append(", ");
		builder.append("lookupBtnForProdutor=");
		builder.append(getLookupBtnForProdutor());
		builder.append(", ");
		builder.append("cliAdiantamentoController=");
		builder.append(getCliAdiantamentoController());
		builder.append(", ");
		builder.append("cliConsertoAtivoController=");
		builder.append(getCliConsertoAtivoController());
		builder.append(", ");
		builder.append("cliConsertoPassivoController=");
		builder.append(getCliConsertoPassivoController());
		builder.append(", ");
		builder.append("cliConsignacaoAtivoController=");
		builder.append(getCliConsignacaoAtivoController());
		builder.append(", ");
		builder.append("cliConsignacaoPassivoController=");
		builder.append(getCliConsignacaoPassivoController());
		builder.append(", ");
		builder.append("cliContaContabilController=");
		builder.append(getCliContaContabilController());
		builder.append(", ");
		builder.append("cliDemoAtivoController=");
		builder.append(getCliDemoAtivoController());
		builder.append(", ");
		builder.append("cliDemoPassivoController=");
		builder.append(getCliDemoPassivoController());
		builder.append(", ");
		builder.append("cliDuplicidadeController=");
		builder.append(getCliDuplicidadeController());
		builder.append(", ");
		builder.append("cliEntregaFuturaController=");
		builder.append(getCliEntregaFuturaController());
		builder.append(", ");
		builder.append("forAdiantamentoController=");
		builder.append(getForAdiantamentoController());
		builder.append(", ");
		builder.append("forConsertoAtivoController=");
		builder.append(getForConsertoAtivoController());
		builder.append(", ");
		builder.append("forConsertoPassivoController=");
		builder.append(getForConsertoPassivoController());
		builder.append(", ");
		builder.append("forConsignacaoAtivoController=");
		builder.append(getForConsignacaoAtivoController());
		builder.append(", ");
		builder.append("forConsignacaoPassivoController=");
		builder.append(getForConsignacaoPassivoController());
		builder.append(", ");
		builder.append("forContaContabilController=");
		builder.append(getForContaContabilController());
		builder.append(", ");
		builder.append("forDemoAtivoController=");
		builder.append(getForDemoAtivoController());
		builder.append(", ");
		builder.append("forDemoPassivoController=");
		builder.append(getForDemoPassivoController());
		builder.append(", ");
		builder.append("forDuplicidadeController=");
		builder.append(getForDuplicidadeController());
		builder.append(", ");
		builder.append("forEntregaFuturaController=");
		builder.append(getForEntregaFuturaController());
		builder.append(", ");
		builder.append("forProdutorController=");
		builder.append(getForProdutorController());
		// The closing parenthesis matches the opening after the class name.
		builder.append(")");
		return builder.toString();
	}

	// Triggers the CEP lookup when a CEP is already filled in
	private void consultaCepIfFilled(WindowEvent event) {
        // Runs once the CNPJ lookup window hides. A non-blank CEP fires ActionBuscarCep through
        // the button, so the address lookup runs with the CEP that was just filled in.
        if (StringUtils.isNotBlank(getCep().getText())) {
            // fireEvent delivers an ActionEvent to the button, which runs its onAction handler
            // without a click.
            btnConsultaCep.fireEvent(new ActionEvent());
        }
    }

    // Loads the price tables of the selected price list into the table combo box
    private void loadTabelaPrecoByLista(ObservableValue observable, FatListaPreco oldValue, FatListaPreco newValue) {
        // A cleared list selection leaves the table combo's previous items in place.
        if (newValue != null) {
		// The items are queried by list id on each selection, then initialize() prepares the
		// auto-complete box for the new items.
		tabelaPrecoCbx.setItems(FXCollections.observableArrayList(fatListaPrecoTabelaQueryService.getByLista(newValue.getId())));
		tabelaPrecoCbx.initialize();
		tabelaPrecoCbx.setConverter(new StringConverter<FatListaPrecoTabela>(){
			@Override
			public String toString(FatListaPrecoTabela object) {
				// A null table renders as an empty string. Otherwise the code and the trimmed
				// description are joined by " - ", so code 2 with description " A " shows as 2 -
				// A.
				if (object==null) return "";
				else
					return object.getCodigo()+" - "+object.getDescricao().trim();
			}
			@Override
			public FatListaPrecoTabela fromString(String string) {
				return null;
			}
		});
        }
    }
	
    /**
     * Writes the committed text into the attachment's observacao and saves the row, then stores
     * the id the service returns on the row object. A newly inserted attachment thus gets its
     * generated id, and later saves update it.
     */
    private void saveAnexoObservacao(CellEditEvent edit) {
    	((CadCadastroAnexo)edit.getRowValue())
    		.setObservacao((String)edit.getNewValue());
    	((CadCadastroAnexo)edit.getRowValue())
	    	.setId(cadCadastroAnexoCommandService
	    				.saveOrUpdate((CadCadastroAnexo) edit.getRowValue())
	    				.getId());			
    }
    
    /**
     * Shows the linked file's name. A null CadArquivo is replaced by an empty one and a blank name
     * falls back to ANEXO: a file named "nota.pdf" shows as nota.pdf, while a missing file shows
     * ANEXO.
     */
    private static ObservableValue anexoNameCellValue(TableColumn.CellDataFeatures val) {
        return new SimpleStringProperty(
				StringUtils.defaultIfBlank(
		    			ObjectUtils.defaultIfNull(
		    					((CadCadastroAnexo)val.getValue()).getCadArquivo(), 
		    					new CadArquivo())
		    				.getNome(), 
		    			"ANEXO"));
    }
    
    /**
     * Returns the 1-based position from indexOf, which relies on equals. A row not found gives
     * -1+1=0, and rows that are equal to each other show the number of the first match.
     */
    private ObservableValue anexoRowIndexCellValue(CellDataFeatures param) {
        return new ReadOnlyObjectWrapper(1+tableAnexo.getItems().indexOf(param.getValue()));
    }
    
    /**
     * Same rule for the seller table: the position plus one, or 0 when the row is not in the
     * items.
     */
    private ObservableValue vendedorRowIndexCellValue(CellDataFeatures param) {
        return new ReadOnlyObjectWrapper(1+tableVendedor.getItems().indexOf(param.getValue()));
    }
    
    /**
     * Saves only when a seller was chosen, copying the returned id onto the row. A null choice
     * changes nothing.
     */
    private void saveVendedorEdit(CellEditEvent edit) {
    	if (edit.getNewValue()!=null){
	    	((CadCadastroVendedor)edit.getRowValue())
	    		.setVendedor((CadCadastro)edit.getNewValue());
	    	((CadCadastroVendedor)edit.getRowValue())
		    	.setId(cadCadastroVendedorCommandService
		    				.saveOrUpdate((CadCadastroVendedor) edit.getRowValue())
		    				.getId());			
    	}
    }
    
    /**
     * Finds the entry of the list fetched in init() whose uuid equals the row seller's uuid. A
     * null seller or uuid throws inside Try and counts as no match, which gives null. findFirst
     * keeps list order even on a parallel stream, so the earliest match wins.
     */
    private static ObservableValue vendedorCellValue(ObservableList<CadCadastro> vendedores, CellDataFeatures param) {
        return new SimpleObjectProperty(vendedores
							                    .parallelStream()
							                    .filter(val -> Try.ofFailable(() -> val
							                    		 				  .getUuid()
							                    		 				  .equals(((CadCadastroVendedor)param.getValue())
							                    												  .getVendedor()
							                    												  .getUuid())).orElse(false))
							                    .findFirst()
							                    .orElse(null));
    }

    /**
     * Formats the document total with the first part of the value mask. A null total and any
     * exception both turn into BigDecimal.ZERO before formatting.
     */
    private static ObservableValue valorTotalCellValue(CellDataFeatures val) {
        return new SimpleStringProperty(
        								MaskFieldUtil
        										.getBigDecimalFormated(MainWindow
														.PARAMETERS
													   .getFatMaskValor()
													   .split(";")[0], 
												   		Try.ofFailable(() -> ObjectUtils.defaultIfNull(((FatDoctoCProjection) val.getValue())
																												  .getValortotalDocto(), 
        							  										   								   BigDecimal.ZERO))
        									  			   .orElse(BigDecimal.ZERO)));
    }
    
    /**
     * The transaction code is padded to five digits and followed by '-' and the description: code
     * 12 shows as 00012- followed by the description.
     */
    private static ObservableValue transacaoCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(
        		StringUtils.leftPad(((FatDoctoCProjection) param.getValue()).getFatTransacaoCodigo().toString(), 5, "0")+"-"+((FatDoctoCProjection) param.getValue()).getFatTransacaoDescricao());
    }
    
    /**
     * The document number is zero-padded to nine digits: 1234 shows as 000001234.
     */
    private static ObservableValue numeroDoctoCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(
        		StringUtils.leftPad(((FatDoctoCProjection) param.getValue()).getNumeroDocto().toString(), 9, "0"));
    }
    
    /**
     * Produces the same nine-digit padded number as numeroDoctoCellValue.
     */
    private static ObservableValue numeroDoctoCellValueSecond(CellDataFeatures param) {
        return new SimpleStringProperty(
        		StringUtils.leftPad(((FatDoctoCProjection) param.getValue()).getNumeroDocto().toString(), 9, "0"));
    }
    
    /**
     * Reads the natureza from the document's serie object.
     */
    private static ObservableValue serieNaturezaCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(((FatDoctoCProjection) param.getValue()).getSerie().getNatureza());
    }
    
    /**
     * A missing issue date shows an empty string. Otherwise it is formatted as dd/MM/yyyy with a
     * new SimpleDateFormat on each call.
     */
    private static ObservableValue emissaoCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(((FatDoctoCProjection) param.getValue()).getEmissao()!=null ? new SimpleDateFormat("dd/MM/yyyy").format(((FatDoctoCProjection) param.getValue()).getEmissao()) : "");
    }
    
    /**
     * The control number is zero-padded to ten digits.
     */
    private static ObservableValue controleCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(StringUtils.leftPad(((FatDoctoCProjection)param.getValue()).getControle().toString(), 10, "0"));
    }

    /**
     * The branch id is shown through string concatenation.
     */
    private static ObservableValue filialCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(((FatDoctoCProjection)param.getValue()).getFilialId()+"");
    }
    
    
    /**
     * Any non-null new start date reloads movement page 0, while clearing the field reloads
     * nothing.
     */
    private void onMovimentacaoDataInicialChanged(ObservableValue observable, LocalDate oldValue, LocalDate newValue) {
    	if (newValue!=null){
    		loadMovimentacao(PageRequest.of(0, pageSize));
    	}
    }
    
    /**
     * The same rule applies to the end date: non-null changes reload page 0.
     */
    private void onMovimentacaoDataFinalChanged(ObservableValue observable, LocalDate oldValue, LocalDate newValue) {
    	if (newValue!=null){
    		loadMovimentacao(PageRequest.of(0, pageSize));
    	}
    }
    
    
	/**
	 * Shows the occurrence's status string without formatting.
	 */
	private static ObservableValue ocorrenciaStatusCellValue(CellDataFeatures val) {
	    return new SimpleStringProperty(((CadCadastroOcorrencia)val.getValue()).getStatus());
	}
	/**
	 * Writes the committed description into the row, saves it and copies back the returned id.
	 */
	private void saveOcorrenciaEdit(CellEditEvent edit) {
		((CadCadastroOcorrencia)edit.getRowValue()).setOcorrencia((String)edit.getNewValue());
		((CadCadastroOcorrencia)edit.getRowValue()).setId(cadCadastroOcorrenciaCommandService.saveOrUpdate((CadCadastroOcorrencia)edit.getRowValue()).getId());
	}
    /**
     * Tries each accepted format, and every format that parses overwrites the row's
     * dataAvisarFinal, so the last successful one wins. The row is saved and its uuid copied back
     * even when no format matched, in which case the previous date stays.
     */
    private void saveDataAvisarFinalEdit(CellEditEvent edit) {
    	// tries every accepted date format; unparsable input is ignored
    	MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
    		try{
    			// The day comes from the typed text and the time of day from the moment of the
    			// edit.
    			LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence)edit.getNewValue(), formatter), LocalTime.now());
    			((CadCadastroOcorrencia)edit.getRowValue()).setDataAvisarFinal(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
    		}
    		catch (Exception ex2){
    		}
    	});
		((CadCadastroOcorrencia)edit.getRowValue()).setUuid(cadCadastroOcorrenciaCommandService.saveOrUpdate((CadCadastroOcorrencia)edit.getRowValue()).getUuid());
		// refresh redraws the occurrence cells so the reformatted date appears.
		tableOcorrencia.refresh();
    }
    /**
     * A null date shows as an empty string. Otherwise the LocalDate view of the date is formatted
     * with the DIA_MES_ANO pattern.
     */
    private static ObservableValue dataAvisarFinalCellValue(CellDataFeatures val) {
        return new SimpleStringProperty(
        							((CadCadastroOcorrencia)val.getValue()).getDataAvisarFinal()!=null ? 
        								((CadCadastroOcorrencia)val.getValue())
        										  .getDataAvisarFinalLocalDate()
        										  .format(MaskFieldUtil.DATE_TIME_FORMATTERS
        										  				.DIA_MES_ANO
        										  				.getFormat()) : 
        									    		"");
    		   
    }
    /**
     * Same flow as saveDataAvisarFinalEdit, for dataAvisarInicial, except that each format that
     * fails prints its exception instead of staying silent.
     */
    private void saveDataAvisarInicialEdit(CellEditEvent edit) {
    	// tries every accepted date format
    	MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
    		try{
    			// The parsed day is combined with the current time before conversion through the
    			// system zone.
    			LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence)edit.getNewValue(), formatter), LocalTime.now());
    			((CadCadastroOcorrencia)edit.getRowValue()).setDataAvisarInicial(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
    		}
    		catch (Exception e){
    			e.printStackTrace();
    		}
    	});
		((CadCadastroOcorrencia)edit.getRowValue()).setUuid(cadCadastroOcorrenciaCommandService.saveOrUpdate((CadCadastroOcorrencia)edit.getRowValue()).getUuid());
		tableOcorrencia.refresh();
    }
    /**
     * Formats dataAvisarInicial with DIA_MES_ANO, or shows an empty string when it is null.
     */
    private static ObservableValue dataAvisarInicialCellValue(CellDataFeatures val) {
        return new SimpleStringProperty(
        						((CadCadastroOcorrencia)val.getValue()).getDataAvisarInicial()!=null ? 
								((CadCadastroOcorrencia)val.getValue())
										  .getDataAvisarInicialLocalDate()
										  .format(MaskFieldUtil.DATE_TIME_FORMATTERS
										  				.DIA_MES_ANO
										  				.getFormat()) : 
							"");
    }
    
    /**
     * Saves only a non-null choice and keeps the id the service returns.
     */
    private void saveAvisarEdit(CellEditEvent edit) {
    	if (edit.getNewValue()!=null){
    		((CadCadastroOcorrencia)edit.getRowValue()).setAvisar((CadastroOcorrenciaAvisar)edit.getNewValue());
    		((CadCadastroOcorrencia)edit.getRowValue())
    			.setId(cadCadastroOcorrenciaCommandService
    						.saveOrUpdate((CadCadastroOcorrencia)edit.getRowValue())
    						.getId());
    	}
    }
    /**
     * Shows the row's avisar value, falling back to NAO_AVISAR when reading it throws.
     */
    private static ObservableValue avisarCellValue(CellDataFeatures param) {
        return new SimpleObjectProperty(Try.ofFailable(() -> ((CadCadastroOcorrencia)param.getValue())
	        															.getAvisar())
	            						   .orElse(CadastroOcorrenciaAvisar.NAO_AVISAR));
    }
    /**
     * Sets dataOcorrencia from every accepted format that parses, the last one winning, then saves
     * the row, copies back its id and refreshes the table.
     */
    private void saveDataOcorrenciaEdit(CellEditEvent edit) {
    	// tries every accepted date format; unparsable input is ignored
    	MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
    		try{
    			LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence)edit.getNewValue(), formatter), LocalTime.now());
    			((CadCadastroOcorrencia)edit.getRowValue()).setDataOcorrencia(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
    		}
    		catch (Exception ex2){
    		}
    	});
		((CadCadastroOcorrencia)edit.getRowValue()).setId(cadCadastroOcorrenciaCommandService.saveOrUpdate((CadCadastroOcorrencia)edit.getRowValue()).getId());
		tableOcorrencia.refresh();
    }
    /**
     * Formats the occurrence date with DIA_MES_ANO, or shows an empty string when there is none.
     */
    private static ObservableValue dataOcorrenciaCellValue(CellDataFeatures val) {
        return new SimpleStringProperty(((CadCadastroOcorrencia)val.getValue()).getDataOcorrencia()!=null ? 
        								((CadCadastroOcorrencia)val.getValue()).
        										getDataOcorrenciaLocalDate()
        										.format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat()) : 
        									    		"");
    }

    /**
     * The 1-based position in tableOcorrencia's items, found through equals.
     */
    private ObservableValue ocorrenciaRowIndexCellValue(CellDataFeatures param) {
        return new ReadOnlyObjectWrapper(1+tableOcorrencia.getItems().indexOf(param.getValue()));
    }

    /**
     * Loads page 0 each time the tab becomes selected. A null value is treated as false, so only a
     * real selection triggers the query.
     */
    private void onOcorrenciasSelected(ObservableValue observable, Boolean oldValue, Boolean newValue) {
    	if (ObjectUtils.defaultIfNull(newValue, false)){
    		loadOcorrencias(PageRequest.of(0, pageSize));
    	}
    }
	
	/**
	 * Writes obsTelefone, saves the contact, copies back its uuid and refreshes the table. The
	 * other text column handlers below follow the same three steps.
	 */
	private void saveObsTelefoneEdit(CellEditEvent edit) {
		((CadCadastroContato)edit.getRowValue()).setObsTelefone((String)edit.getNewValue());
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
	}
    /**
     * Stores the new cargo on the row and saves it immediately.
     */
    private void saveCargoEdit(CellEditEvent edit) {
		((CadCadastroContato)edit.getRowValue()).setCargo((String)edit.getNewValue());
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
    }

    /**
     * Stores the new e-mail, with no format check, and saves it.
     */
    private void saveEmailEdit(CellEditEvent edit) {
		((CadCadastroContato)edit.getRowValue()).setEmail((String)edit.getNewValue());
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
    }

    /**
     * Stores the masked phone text exactly as it was committed.
     */
    private void saveTelefoneEdit(CellEditEvent edit) {
		((CadCadastroContato)edit.getRowValue()).setTelefone((String)edit.getNewValue());
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
    }

    /**
     * Sets the contact's dataNasc from every accepted format that parses, keeping the edit's time
     * of day. The row is saved whether or not any format matched.
     */
    private void saveDataNascEdit(CellEditEvent edit) {
    	// tries every accepted date format; unparsable input is ignored
    	MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
    		try{
    			LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence)edit.getNewValue(), formatter), LocalTime.now());
    			((CadCadastroContato)edit.getRowValue()).setDataNasc(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
    		}
    		catch (Exception ex2){
    		}
    	});
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
    }
    /**
     * Formats the contact's birth date with DIA_MES_ANO, or shows an empty string when it is null.
     */
    private static ObservableValue dataNascCellValue(CellDataFeatures val) {
        return new SimpleStringProperty(((CadCadastroContato)val.getValue()).getDataNasc()!=null ? ((CadCadastroContato)val.getValue()).getDataNascLocalDate().format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat()) : "");
    }

    /**
     * A null relation is ignored. Otherwise the row is saved and refreshed.
     */
    private void saveRelacaoEdit(CellEditEvent edit) {
    	if (edit.getNewValue()!=null){
    		((CadCadastroContato)edit.getRowValue()).setRelacao((Relacao)edit.getNewValue());
    		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
    		tableContato.refresh();
    		
    	}
    }
    /**
     * Shows the row's relacao, with Relacao.OUTROS when reading it throws.
     */
    private static ObservableValue relacaoCellValue(CellDataFeatures param) {
        return new SimpleObjectProperty(Try.ofFailable(() -> ((CadCadastroContato)param.getValue()).getRelacao())
			            				   .orElse(Relacao.OUTROS));
    }

    /**
     * Writes the upper-cased name into the row, saves it and refreshes the table.
     */
    private void saveNomeEdit(CellEditEvent edit) {
		((CadCadastroContato)edit.getRowValue()).setNome((String)edit.getNewValue());
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
    }

    /**
     * Position plus one, with any failure counted as index 0, so such a row shows 1.
     */
    private ObservableValue contatoRowIndexCellValue(CellDataFeatures column) {
        return new ReadOnlyObjectWrapper(1+Try.ofFailable(() -> tableContato.getItems().indexOf(column.getValue())).orElse(0));
    }

    /**
     * Joins the trimmed municipality and the trimmed UF with " - ": " SANTOS " and "SP" give
     * SANTOS - SP. A missing CadMun or either value being null gives an empty string through this
     * second Try type.
     */
    private static ObservableValue municipioCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(com.jasongoodwin.monads.Try.ofFailable(() -> ((CadCadastroEndereco)param.getValue()).getCadMun().getMunicipio().trim()+" - "+((CadCadastroEndereco)param.getValue()).getCadMun().getUf().trim())
				.orElse(""));
    }

    /**
     * The 1-based address position, or 0 when the row is not in the items.
     */
    private ObservableValue enderecoRowIndexCellValue(CellDataFeatures column) {
        return new ReadOnlyObjectWrapper(1+tableEnderecoCob.getItems().indexOf(column.getValue()));
    }

      /**
       * Runs as a filter before the lookup's own select handling. It calls actionLookupSelect and,
       * when either the registry answer or the ReceitaWSRetorno is present, offers to copy them
       * into the form through reloadWithSearch.
       */
      private void onConsultaCnpjAction(ActionEvent event) {
    	  consultaCNPJLookupController.actionLookupSelect();
    	  if (consultaCNPJLookupController.getConsultaCadastro()!=null
    			  || consultaCNPJLookupController.getReceitaWSRetorno()!=null){
    		  reloadWithSearch(consultaCNPJLookupController.getConsultaCadastro(), consultaCNPJLookupController.getReceitaWSRetorno());
    	  }
    	  
      }
		/**
		 * Both values are ignored; showJuridiraDetails rereads pessoa from the bean.
		 */
		private void onJuridicaChanged(ObservableValue observable, String oldValue, String newValue) {
				showJuridiraDetails();
		}
		/**
		 * A cleared field leaves the bean's dataCadastro unchanged. A chosen day is stored at
		 * 00:00 in the system zone.
		 */
		private void onDataCadastroChanged(ObservableValue observable, LocalDate oldValue,	LocalDate newValue) {
			if (newValue!=null){
			  cadCadastroBeanPA.getBean().setDataCadastro(Date.from(newValue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
			}
		}
		/**
		 * The same rule applies to dataNasc: cleared values are ignored and days are stored at
		 * midnight.
		 */
		private void onDataNascChanged(ObservableValue observable, LocalDate oldValue, LocalDate newValue) {
			if (newValue!=null){
			  cadCadastroBeanPA.getBean().setDataNasc(Date.from(newValue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
	      }
		}

	public TextField getCliAdiantamento() {
		return cliAdiantamento;
	}

	public ContabContaLookupController getCliAdiantamentoController() {
		return cliAdiantamentoController;
	}

	public TextField getCliConsertoAtivo() {
		return cliConsertoAtivo;
	}

	public ContabContaLookupController getCliConsertoAtivoController() {
		return cliConsertoAtivoController;
	}

	public TextField getCliConsertoPassivo() {
		return cliConsertoPassivo;
	}

	public ContabContaLookupController getCliConsertoPassivoController() {
		return cliConsertoPassivoController;
	}

	public TextField getCliConsignacaoAtivo() {
		return cliConsignacaoAtivo;
	}

	public ContabContaLookupController getCliConsignacaoAtivoController() {
		return cliConsignacaoAtivoController;
	}

	public TextField getCliConsignacaoPassivo() {
		return cliConsignacaoPassivo;
	}

	public ContabContaLookupController getCliConsignacaoPassivoController() {
		return cliConsignacaoPassivoController;
	}

	public TextField getCliContaContabil() {
		return cliContaContabil;
	}

	public ContabContaLookupController getCliContaContabilController() {
		return cliContaContabilController;
	}

	public TextField getCliDemoAtivo() {
		return cliDemoAtivo;
	}

	public ContabContaLookupController getCliDemoAtivoController() {
		return cliDemoAtivoController;
	}

	public TextField getCliDemoPassivo() {
		return cliDemoPassivo;
	}

	public ContabContaLookupController getCliDemoPassivoController() {
		return cliDemoPassivoController;
	}

	public TextField getCliDuplicidade() {
		return cliDuplicidade;
	}

	public ContabContaLookupController getCliDuplicidadeController() {
		return cliDuplicidadeController;
	}

	public TextField getCliEntregaFutura() {
		return cliEntregaFutura;
	}

	public ContabContaLookupController getCliEntregaFuturaController() {
		return cliEntregaFuturaController;
	}

	public ComboBoxAutoComplete<FatCondPg> getCondicaoPgtoCbx() {
		return condicaoPgtoCbx;
	}

	public TableColumn<CadCadastroContato, String> getContatoCargoColumn() {
		return contatoCargoColumn;
	}

	public TableColumn<CadCadastroContato, String> getContatoDataNascColumn() {
		return contatoDataNascColumn;
	}

	public TableColumn<CadCadastroContato, String> getContatoEmailColumn() {
		return contatoEmailColumn;
	}

	public TableColumn<CadCadastroContato, String> getContatoFoneColumn() {
		return contatoFoneColumn;
	}

	public TableColumn<CadCadastroContato, Integer> getContatoIndexColumn() {
		return contatoIndexColumn;
	}

	public TableColumn<CadCadastroContato, String> getContatoNomeColumn() {
		return contatoNomeColumn;
	}

	public TableColumn<CadCadastroContato, String> getContatoObservacaoColumn() {
		return contatoObservacaoColumn;
	}

	public Pagination getContatoPagination() {
		return contatoPagination;
	}

	public TableColumn<CadCadastroContato, Relacao> getContatoRelacaoColumn() {
		return contatoRelacaoColumn;
	}

	public ComboBox<String> getContribuinteIcmsCbx() {
		return contribuinteIcmsCbx;
	}

	public ComboBoxAutoComplete<CadFilial> getFilialCbx() {
		return filialCbx;
	}

	public TextField getForAdiantamento() {
		return forAdiantamento;
	}

	public ContabContaLookupController getForAdiantamentoController() {
		return forAdiantamentoController;
	}

	public TextField getForConsertoAtivo() {
		return forConsertoAtivo;
	}

	public ContabContaLookupController getForConsertoAtivoController() {
		return forConsertoAtivoController;
	}

	public TextField getForConsertoPassivo() {
		return forConsertoPassivo;
	}

	public ContabContaLookupController getForConsertoPassivoController() {
		return forConsertoPassivoController;
	}

	public TextField getForConsignacaoAtivo() {
		return forConsignacaoAtivo;
	}

	public ContabContaLookupController getForConsignacaoAtivoController() {
		return forConsignacaoAtivoController;
	}

	public TextField getForConsignacaoPassivo() {
		return forConsignacaoPassivo;
	}

	public ContabContaLookupController getForConsignacaoPassivoController() {
		return forConsignacaoPassivoController;
	}

	public TextField getForContaContabil() {
		return forContaContabil;
	}

	public ContabContaLookupController getForContaContabilController() {
		return forContaContabilController;
	}

	public TextField getForDemoAtivo() {
		return forDemoAtivo;
	}

	public ContabContaLookupController getForDemoAtivoController() {
		return forDemoAtivoController;
	}

	public TextField getForDemoPassivo() {
		return forDemoPassivo;
	}

	public ContabContaLookupController getForDemoPassivoController() {
		return forDemoPassivoController;
	}

	public TextField getForDuplicidade() {
		return forDuplicidade;
	}

	public ContabContaLookupController getForDuplicidadeController() {
		return forDuplicidadeController;
	}

	public TextField getForEntregaFutura() {
		return forEntregaFutura;
	}

	public ContabContaLookupController getForEntregaFuturaController() {
		return forEntregaFuturaController;
	}

	public TextField getForProdutor() {
		return forProdutor;
	}

	public ContabContaLookupController getForProdutorController() {
		return forProdutorController;
	}

	public Label getLblLookupCliAdiantamento() {
		return lblLookupCliAdiantamento;
	}

	public Label getLblLookupCliConsertoAtivo() {
		return lblLookupCliConsertoAtivo;
	}

	public Label getLblLookupCliConsertoPassivo() {
		return lblLookupCliConsertoPassivo;
	}

	public Label getLblLookupCliConsignacaoAtivo() {
		return lblLookupCliConsignacaoAtivo;
	}

	public Label getLblLookupCliConsignacaoPassivo() {
		return lblLookupCliConsignacaoPassivo;
	}

	public Label getLblLookupCliContaContabil() {
		return lblLookupCliContaContabil;
	}

	public Label getLblLookupCliDemoAtivo() {
		return lblLookupCliDemoAtivo;
	}

	public Label getLblLookupCliDemoPassivo() {
		return lblLookupCliDemoPassivo;
	}

	public Label getLblLookupCliDuplicidade() {
		return lblLookupCliDuplicidade;
	}

	public Label getLblLookupCliEntregaFutura() {
		return lblLookupCliEntregaFutura;
	}

	public Label getLblLookupForAdiantamento() {
		return lblLookupForAdiantamento;
	}

	public Label getLblLookupForConsertoAtivo() {
		return lblLookupForConsertoAtivo;
	}

	public Label getLblLookupForConsertoPassivo() {
		return lblLookupForConsertoPassivo;
	}

	public Label getLblLookupForConsignacaoAtivo() {
		return lblLookupForConsignacaoAtivo;
	}

	public Label getLblLookupForConsignacaoPassivo() {
		return lblLookupForConsignacaoPassivo;
	}

	public Label getLblLookupForContaContabil() {
		return lblLookupForContaContabil;
	}

	public Label getLblLookupForDemoAtivo() {
		return lblLookupForDemoAtivo;
	}

	public Label getLblLookupForDemoPassivo() {
		return lblLookupForDemoPassivo;
	}

	public Label getLblLookupForDuplicidade() {
		return lblLookupForDuplicidade;
	}

	public Label getLblLookupForEntregaFutura() {
		return lblLookupForEntregaFutura;
	}

	public Label getLblLookupForProdutor() {
		return lblLookupForProdutor;
	}

	public ComboBoxAutoComplete<FatListaPreco> getListaPrecoCbx() {
		return listaPrecoCbx;
	}

	public Button getLookupBtnCliAdiantamento() {
		return lookupBtnCliAdiantamento;
	}

	public Button getLookupBtnCliConsertoAtivo() {
		return lookupBtnCliConsertoAtivo;
	}

	public Button getLookupBtnCliConsertoPassivo() {
		return lookupBtnCliConsertoPassivo;
	}

	public Button getLookupBtnCliConsignacaoAtivo() {
		return lookupBtnCliConsignacaoAtivo;
	}

	public Button getLookupBtnCliConsignacaoPassivo() {
		return lookupBtnCliConsignacaoPassivo;
	}

	public Button getLookupBtnCliContaContabil() {
		return lookupBtnCliContaContabil;
	}

	public Button getLookupBtnCliDemoAtivo() {
		return lookupBtnCliDemoAtivo;
	}

	public Button getLookupBtnCliDemoPassivo() {
		return lookupBtnCliDemoPassivo;
	}

	public Button getLookupBtnCliDuplicidade() {
		return lookupBtnCliDuplicidade;
	}

	public Button getLookupBtnCliEntregaFutura() {
		return lookupBtnCliEntregaFutura;
	}

	public Button getLookupBtnForAdiantamento() {
		return lookupBtnForAdiantamento;
	}

	public Button getLookupBtnForConsertoAtivo() {
		return lookupBtnForConsertoAtivo;
	}

	public Button getLookupBtnForConsertoPassivo() {
		return lookupBtnForConsertoPassivo;
	}

	public Button getLookupBtnForConsignacaoAtivo() {
		return lookupBtnForConsignacaoAtivo;
	}

	public Button getLookupBtnForConsignacaoPassivo() {
		return lookupBtnForConsignacaoPassivo;
	}

	public Button getLookupBtnForContaContabil() {
		return lookupBtnForContaContabil;
	}

	public Button getLookupBtnForDemoAtivo() {
		return lookupBtnForDemoAtivo;
	}

	public Button getLookupBtnForDemoPassivo() {
		return lookupBtnForDemoPassivo;
	}

	public Button getLookupBtnForDuplicidade() {
		return lookupBtnForDuplicidade;
	}

	public Button getLookupBtnForEntregaFutura() {
		return lookupBtnForEntregaFutura;
	}

	public Button getLookupBtnForProdutor() {
		return lookupBtnForProdutor;
	}

	public TableColumn<FatDoctoCProjection, String> getMovimentacaoNaturezaColumn() {
		return movimentacaoNaturezaColumn;
	}

	public TableColumn<FatDoctoCProjection, String> getMovimentacaoTransacaoColumn() {
		return movimentacaoTransacaoColumn;
	}

	public TableColumn<FatDoctoCProjection, String> getMovimentacaoValorTotalColumn() {
		return movimentacaoValorTotalColumn;
	}

	public Pagination getMovtoPagination() {
		return movtoPagination;
	}

	public TextField getNomeFantasia() {
		return nomeFantasia;
	}

	public TextField getNr() {
		return nr;
	}

	public TextField getObs1() {
		return obs1;
	}

	public TextField getObs2() {
		return obs2;
	}

	public TextArea getObservacoes() {
		return observacoes;
	}

	public TableColumn<CadCadastroOcorrencia, CadastroOcorrenciaAvisar> getOcorrenciaAvisarColumn() {
		return ocorrenciaAvisarColumn;
	}

	public TableColumn<CadCadastroOcorrencia, String> getOcorrenciaDataColumn() {
		return ocorrenciaDataColumn;
	}

	public TableColumn<CadCadastroOcorrencia, String> getOcorrenciaDataValidadeFinalColumn() {
		return ocorrenciaDataValidadeFinalColumn;
	}

	public TableColumn<CadCadastroOcorrencia, String> getOcorrenciaDataValidadeInicialColumn() {
		return ocorrenciaDataValidadeInicialColumn;
	}

	public TableColumn<CadCadastroOcorrencia, String> getOcorrenciaDescricao() {
		return ocorrenciaDescricao;
	}

	public TableColumn<CadCadastroOcorrencia, Integer> getOcorrenciaIndexColumn() {
		return ocorrenciaIndexColumn;
	}

	public Pagination getOcorrenciaPagination() {
		return ocorrenciaPagination;
	}

	public TableColumn<CadCadastroOcorrencia, String> getOcorrenciaStatus() {
		return ocorrenciaStatus;
	}

	public Tab getOcorrenciaTab() {
		return ocorrenciaTab;
	}

	public ComboBox<String> getPessoaComboBox() {
		return pessoaComboBox;
	}

	public TextField getRazaoSocial() {
		return razaoSocial;
	}

	public TextField getSite() {
		return site;
	}

	public ComboBoxAutoComplete<FatListaPrecoTabela> getTabelaPrecoCbx() {
		return tabelaPrecoCbx;
	}

	public TableView<CadCadastroAnexo> getTableAnexo() {
		return tableAnexo;
	}

	public TableView<CadCadastroContato> getTableContato() {
		return tableContato;
	}

	public TableView<CadCadastroEndereco> getTableEnderecoCob() {
		return tableEnderecoCob;
	}

	public TableView<FatDoctoCProjection> getTableMovto() {
		return tableMovto;
	}

	public TableView<CadCadastroOcorrencia> getTableOcorrencia() {
		return tableOcorrencia;
	}

	public TableView<CadCadastroVendedor> getTableVendedor() {
		return tableVendedor;
	}

	public TextField getTelefone1() {
		return telefone1;
	}

	public TextField getTelefone2() {
		return telefone2;
	}

	public ComboBoxAutoComplete<FinancTipoCobranca> getTipoCobrancaCbx() {
		return tipoCobrancaCbx;
	}

	public TableColumn<CadCadastroVendedor, CadCadastro> getVendedorColumn() {
		return vendedorColumn;
	}

	public TableColumn<CadCadastroVendedor, Integer> getVendedorIndexColumn() {
		return vendedorIndexColumn;
	}

	/**
	 * Swaps only this field. The adapter keeps editing its own bean until setBean is called on it,
	 * as loadCadastro does.
	 */
	public void setCadCadastroBean(CadCadastro cadCadastroBean) {
		this.cadCadastroBean = cadCadastroBean;
	}

	/**
	 * The bindings made in setUpTextFieldBindings stay on the previous adapter. Only code that
	 * reads this field afterwards uses the new one.
	 */
	public void setCadCadastroBeanPA(BeanPathAdapter<CadCadastro> cadCadastroBeanPA) {
		this.cadCadastroBeanPA = cadCadastroBeanPA;
	}

}
