/*
 * Drives a JavaFX screen that lists vehicle records in a paged table and edits the selected one in
 * a form. The form's text fields and enum combo boxes are bound two-way, through a
 * BeanPathAdapter, to a single CadVeiculo bean. selectTableRow swaps that bean for the clicked
 * row, and actionInsert seeds a new row from the command service. Five injected lookup controllers
 * open modal search windows, and public reload methods store the chosen marca, cidade,
 * proprietário, motorista or produto, show it and copy it into the bean. Validators are registered
 * on the first visit to the edit tab, and actionSave checks them before sending the bean to the
 * command service and merging the stored result back.
 */
package com.zalralia.fx.fat.veiculo.controller;

import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoCombustivelTipo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoEspecieVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicaoChassi;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoRestricao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoTipoOperacao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoTipoVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoVeiculoCor;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;
import com.zalralia.service.CadVeiculoCommandService;
import com.zalralia.service.CadVeiculoQueryService;

import java.io.IOException;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Modality;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationMessage;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

/**
 * Holds the FXML-injected controls, the injected services and lookup controllers, the last entity
 * reported for each lookup, and the edited bean with its adapter. equals, hashCode and toString
 * cover every field declared here except validationRegistered, and they read each one through its
 * getter. init must run after load has injected the controls, because it fills the combos, builds
 * the cell values, attaches the selection listener, makes the bindings and registers the lookups.
 */
public class CadVeiculoController extends AbstractController {

  /**
   * Each column's cell value is a String built in init from the row's CadVeiculo, so sorting a
   * column compares the built text. For example, ids 9 and 10 render as "9" and "10", and "10"
   * sorts before "9".
   */
  @FXML private TableView<CadVeiculo> cadVeiculoTable;
  @FXML private TableColumn<CadVeiculo, String> codigoColumn;
  @FXML private TableColumn<CadVeiculo, String> nomeColumn;
  @FXML private TableColumn<CadVeiculo, String> placaColumn;
  @FXML private TableColumn<CadVeiculo, String> corColumn;
  @FXML private TableColumn<CadVeiculo, String> marcaColumn;
  @FXML private TableColumn<CadVeiculo, String> combustivelColumn;
  @FXML private TableColumn<CadVeiculo, String> proprietarioColumn;
  @FXML private TableColumn<CadVeiculo, String> anoColumn;
  @FXML private TableColumn<CadVeiculo, String> modeloColumn;
  @FXML private TableColumn<CadVeiculo, String> tipoColumn;
  @FXML private TableColumn<CadVeiculo, String> cidadeColumn;

  /**
   * init fills each combo with every constant of its enum, and setUpTextFieldBindings binds its
   * value to the bean property of that enum type.
   */
  @FXML private ComboBoxAutoComplete<NFNotaInfoCombustivelTipo> tipoCombustivel;
  @FXML private ComboBoxAutoComplete<NFNotaInfoVeiculoCor> corDenatran;
  @FXML private ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoRestricao> restricao;
  @FXML private ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoTipoOperacao> tipoOperacao;
  @FXML private ComboBoxAutoComplete<NFNotaInfoTipoVeiculo> tipoVeiculo;
  @FXML private ComboBoxAutoComplete<NFNotaInfoEspecieVeiculo> especieVeiculo;
  @FXML private ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoCondicaoChassi> chassisRemarcado;
  @FXML private ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoCondicao> condicaoVeiculo;

  /**
   * Injected from the FXML and included in equals, hashCode and toString like the other controls.
   */
  @FXML private CheckBox veiculoNovo;

  /**
   * setUpTextFieldBindings binds each of these fields two-way to a bean property. The reload
   * methods also write the selected entity's id into marca, cidade, proprietario, motorista and
   * produto.
   */
  @FXML private TextField chassi;
  @FXML private TextField descricaoCor;
  @FXML private TextField numeroSerie;
  @FXML private TextField numeroMotor;
  @FXML private TextField anoModeloFabricacao;
  @FXML private TextField anoFabricacao;
  @FXML private TextField tipoPintura;
  @FXML private TextField codigoMarcaModelo;
  @FXML private TextField codigoCor;
  @FXML private TextField codigo;
  @FXML private TextField descricao;
  @FXML private TextField placa1;
  @FXML private TextField placa2;
  @FXML private TextField rntrc;
  @FXML private TextField placa3;
  @FXML private TextField potencia;
  @FXML private TextField cilindrada;
  @FXML private TextField tracao;
  @FXML private TextField distanciaEixo;
  @FXML private TextField qtdeMaxPassageiro;
  @FXML private TextField produto;
  @FXML private TextField proprietario;
  @FXML private TextField motorista;
  @FXML private TextField marca;
  @FXML private TextField cidade;
  /**
   * These labels show the description of the current lookup selection, or NÃO SELECIONADO when
   * there is none. Only the reload methods write them; they have no binding to the bean.
   */
  @FXML private Label lookupMotorista;
  @FXML private Label lookupProprietario;
  @FXML private Label lookupProduto;
  @FXML private Label lookupMarca;
  @FXML private Label lookupCidade;

  /**
   * The query service supplies the pages for the list tab. The command service creates new
   * vehicles and stores edited ones.
   */
  @Inject private CadVeiculoQueryService cadVeiculoQueryService;
  @Inject private CadVeiculoCommandService cadVeiculoCommandService;

  /**
   * Each lookup controller is paired with a field holding the last entity given to its reload
   * method. The public reload method writes that field and the private one renders it into the
   * text field, the label and the bean.
   */
  @Inject private MarcaLookupController marcaLookupController;
  private FatMarca fatMarcaSelected;

  @Inject private CidadeLookupController cidadeLookupController;
  private CadMun cadMunSelected;

  @Inject private CadastroLookupController cadastroLookupController;
  private CadCadastro cadCadastroPropSelected;

  /**
   * The qualifier gives the motorista search its own CadastroLookupController instance, apart from
   * the unqualified one used for proprietário. Each instance therefore gets its own registration
   * in setUpLookups and its own modal root.
   */
  @Inject
  @Qualifier("cadastroLookupControllerMotorista")
  private CadastroLookupController cadastroLookupControllerMotorista;
  private CadCadastro cadCadastroMotoristaSelected;

  /**
   * The qualifier selects the product lookup instance meant for this screen. Its selection comes
   * back as a whole FatProduto rather than an id.
   */
  @Inject
  @Qualifier("produtoLookupControllerToVeiculo")
  private FatProdutoLookupController produtoLookupControllerToVeiculo;
  private FatProduto fatProdutoSelected;

  /**
   * The bean the form edits. It starts as an empty CadVeiculo so the adapter has a target before
   * any row is selected. selectTableRow replaces it with the clicked row object.
   */
  CadVeiculo cadVeiculoBean = new CadVeiculo();
  /**
   * getCadVeiculoBeanPA creates this adapter on first use, wrapping whatever cadVeiculoBean holds
   * at that moment. Later rows are attached with setBean, so the bindings made once in
   * setUpTextFieldBindings keep working for every row.
   */
  BeanPathAdapter<CadVeiculo> cadVeiculoBeanPA;

  /**
   * This instance has no validators. setUpValidation replaces it with one that does, and
   * actionSave reads whichever instance the field holds when it runs.
   */
  ValidationSupport validationSupport = new ValidationSupport();
  /**
   * Keeps setUpValidation to a single registration per controller, even though the edit tab can be
   * selected many times.
   */
  private boolean validationRegistered;

  @Override
  public Parent load() {
    // The leading slash makes getResource resolve the path from the classpath root. If the file is
    // absent, getResource returns null and the load below fails.
    this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/cadVeiculo.fxml"));
    // Because the controller is set before load, FXMLLoader injects the @FXML fields and wires the
    // handlers on this instance instead of creating another controller.
    this.fxmlLoader.setController(this);
    try {
      return (Parent) fxmlLoader.load();
    } catch (IOException exception) {
      // The trace is printed and the IOException is rethrown wrapped in a RuntimeException, so
      // callers of load see an unchecked failure.
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  /**
   * Runs the one-time setup that needs the injected controls, in this order: lookup windows, combo
   * contents, cell value factories, the selection listener, bindings, then lookup registration.
   */
  @Override
  protected void init() {

    // Each lookup controller loads its own FXML first. The actionLookup methods later show the
    // root of that loader, and several cell factories call its query service.
    marcaLookupController.load();
    cidadeLookupController.load();
    cadastroLookupController.load();
    cadastroLookupControllerMotorista.load();
    produtoLookupControllerToVeiculo.load();

    // On every combo, setItems runs before initialize, so initialize sees the full list of enum
    // constants.
    this.tipoCombustivel.setItems(
        FXCollections.observableArrayList(NFNotaInfoCombustivelTipo.values()));
    this.tipoCombustivel.initialize();

    this.corDenatran.setItems(FXCollections.observableArrayList(NFNotaInfoVeiculoCor.values()));
    this.corDenatran.initialize();

    this.restricao.setItems(
        FXCollections.observableArrayList(NFNotaInfoItemProdutoVeiculoRestricao.values()));
    this.restricao.initialize();

    this.tipoOperacao.setItems(
        FXCollections.observableArrayList(NFNotaInfoItemProdutoVeiculoTipoOperacao.values()));
    this.tipoOperacao.initialize();

    this.tipoVeiculo.setItems(FXCollections.observableArrayList(NFNotaInfoTipoVeiculo.values()));
    this.tipoVeiculo.initialize();

    this.especieVeiculo.setItems(
        FXCollections.observableArrayList(NFNotaInfoEspecieVeiculo.values()));
    this.especieVeiculo.initialize();

    this.chassisRemarcado.setItems(
        FXCollections.observableArrayList(
            NFNotaInfoItemProdutoVeiculoCondicaoChassi.values()));
    this.chassisRemarcado.initialize();

    this.condicaoVeiculo.setItems(
        FXCollections.observableArrayList(NFNotaInfoItemProdutoVeiculoCondicao.values()));
    this.condicaoVeiculo.initialize();

    // Concatenating the id with an empty string turns it into text. A row whose id is null, such
    // as one added by actionInsert, shows the word null here until it is saved and the table is
    // refreshed.
    getCodigoColumn()
        .setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getId() + ""));
    // defaultString maps a null description to an empty string, so the property never holds null.
    getNomeColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    StringUtils.defaultString(cellData.getValue().getDescricaoVeiculo())));

    // defaultIfNull already turns a null placa1 into an empty string, so defaultString never
    // receives null here. Either step alone would give the same empty cell.
    getPlacaColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    StringUtils.defaultString(
                        ObjectUtils.defaultIfNull(cellData.getValue().getPlaca1(), ""))));

    // A null color description is shown as an empty cell.
    getCorColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    StringUtils.defaultString(cellData.getValue().getDescricaoCor())));

    // Builds the brand id padded to five digits, followed by the brand description. For example,
    // id 42 with description Sport gives "00042 - Sport". The marca query service is called each
    // time this cell value is computed. Any exception in the lambda, such as getDescricao on a
    // lookup that returned null, is caught by Try, and the cell shows an empty string.
    getMarcaColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    StringUtils.defaultString(
                        Try.ofFailable(
                                () ->
                                    String.format("%05d", cellData.getValue().getFatMarcaId())
                                        + " - "
                                        + marcaLookupController
                                            .getQueryService()
                                            .get(cellData.getValue().getFatMarcaId())
                                            .getDescricao())
                            .orElse(""))));

    // toString on a null fuel type throws a NullPointerException, which Try turns into an empty
    // cell. A set value shows the enum constant's toString.
    getCombustivelColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    Try.ofFailable(
                            () -> cellData.getValue().getTipoCombustivel().toString())
                        .orElse("")));

    // Same pattern as the marca column, using the cadastro query service's getOne and the razão
    // social. For example, owner id 7 shows as "00007 - " followed by that name. A failing query
    // or a null result gives an empty cell.
    getProprietarioColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    StringUtils.defaultString(
                        Try.ofFailable(
                                () ->
                                    String.format(
                                            "%05d",
                                            cellData.getValue().getCadCadastroIdProprietario())
                                        + " - "
                                        + cadastroLookupController
                                            .getQueryService()
                                            .getOne(cellData.getValue().getCadCadastroIdProprietario())
                                            .getRazaoSocial())
                            .orElse(""))));

    // A null ano or modelo throws inside the lambda and shows as an empty cell. Any other value
    // prints through its own toString.
    getAnoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    Try.ofFailable(() -> cellData.getValue().getAno().toString()).orElse("")));

    getModeloColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    Try.ofFailable(() -> cellData.getValue().getModelo().toString()).orElse("")));

    // The tipo text is shown as stored on the bean, with null shown as empty.
    getTipoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(StringUtils.defaultString(cellData.getValue().getTipo())));

    // Shows only the trimmed municipality name, with no padded id, unlike the marca and
    // proprietário columns. A failed query, a null municipality or a null name all end in an empty
    // cell.
    getCidadeColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    StringUtils.defaultString(
                        Try.ofFailable(
                                () ->
                                    cidadeLookupController
                                        .getQueryService()
                                        .getOne(cellData.getValue().getCadMunId())
                                        .getMunicipio()
                                        .trim())
                            .orElse(""))));

    // tableRowSelectionChanged is not declared here, so it comes from AbstractController.
    // Attaching it to the selected item property sends each row selection change to that listener.
    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

    // If the adapter does not exist yet, the first getCadVeiculoBeanPA call inside creates it
    // around the initial empty bean.
    setUpTextFieldBindings();

    // Lookups are registered last, after their controllers have loaded and the text fields they
    // receive have been bound.
    this.setUpLookups();
  }

  // The lookup controllers call back into this controller through methods resolved by name.
  private void setUpLookups() {
    try {
      // getMethod finds only public methods, so it resolves the public Object overload of
      // reloadFatMarcaDetails and never the private no-argument one. If either named method is
      // renamed or made non-public, getMethod throws and this lookup is not registered.
      this.marcaLookupController.registerLookup(
          this,
          this.getClass().getMethod("reloadFatMarcaDetails", Object.class),
          this.getClass().getMethod("actionLookupMarca"),
          this.marca);
    } catch (NoSuchMethodException e) {
      // A failed registration is only printed. The remaining registrations still run and the
      // screen opens, but that lookup never calls back.
      e.printStackTrace();
    }

    try {
      // Registers the city search with reloadCadMunDetails(Object) as the selection method,
      // actionLookupCidade as the action and the cidade field.
      this.cidadeLookupController.registerLookup(
          this,
          this.getClass().getMethod("reloadCadMunDetails", Object.class),
          this.getClass().getMethod("actionLookupCidade"),
          this.cidade);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }

    try {
      // Uses the unqualified cadastro lookup for proprietário, so its selection is routed only to
      // reloadCadastroPropDetails.
      this.cadastroLookupController.registerLookup(
          this,
          this.getClass().getMethod("reloadCadastroPropDetails", Object.class),
          this.getClass().getMethod("actionLookupProprietario"),
          this.proprietario);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }

    try {
      // The name passed to getMethod must match the declared method relaodCadastroMotoristaDetails
      // character for character, or registration fails with NoSuchMethodException.
      this.cadastroLookupControllerMotorista.registerLookup(
          this,
          this.getClass().getMethod("relaodCadastroMotoristaDetails", Object.class),
          this.getClass().getMethod("actionLookupMotorista"),
          this.motorista);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }

    try {
      // Registers the product search, whose selection method sets a FatProduto object on the bean
      // rather than an id.
      this.produtoLookupControllerToVeiculo.registerLookup(
          this,
          this.getClass().getMethod("reloadProdutoDetails", Object.class),
          this.getClass().getMethod("actionLookupProduto"),
          this.produto);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
  }

  /**
   * Renders fatMarcaSelected. With a brand, its id goes into the marca field, its description into
   * the label and its id onto the bean. With none, the field is cleared and the label reads NÃO
   * SELECIONADO, and the bean's fatMarcaId is not set directly.
   */
  private void reloadFatMarcaDetails() {
    if (this.fatMarcaSelected != null) {
      // The marca field is bound to the bean's fatMarcaId through the adapter, so this text change
      // also reaches the bound bean. The setter on the next lines writes the same id on
      // cadVeiculoBean directly.
      this.marca.setText(this.fatMarcaSelected.getId() + "");
      this.lookupMarca.setText(this.fatMarcaSelected.getDescricao());
      this.getCadVeiculoBean().setFatMarcaId(this.getFatMarcaSelected().getId());
    } else {
      this.marca.setText("");
      this.lookupMarca.setText("NÃO SELECIONADO");
    }
  }

  /**
   * Receives the chosen entity as Object, as setUpLookups requires for getMethod. selectTableRow
   * also calls it with the brand loaded for the row. A non-FatMarca argument throws
   * ClassCastException, and null clears the selection.
   */
  public void reloadFatMarcaDetails(final Object lookupSelected) {
    this.setFatMarcaSelected(
        lookupSelected != null ? (FatMarca) lookupSelected : null);
    reloadFatMarcaDetails();
  }

  /**
   * Same rendering as the marca version, for the city. With a selection it writes the id, the
   * municipality name and the bean's cadMunId. Without one it clears the field and shows NÃO
   * SELECIONADO.
   */
  private void reloadCadMunDetails() {
    if (this.cadMunSelected != null) {
      this.cidade.setText(this.cadMunSelected.getId() + "");
      this.lookupCidade.setText(this.cadMunSelected.getMunicipio());
      this.getCadVeiculoBean().setCadMunId(this.getCadMunSelected().getId());
    } else {
      this.cidade.setText("");
      this.lookupCidade.setText("NÃO SELECIONADO");
    }
  }

  /**
   * Casts the reported city to CadMun, so any other type throws. null leads to the cleared
   * display.
   */
  public void reloadCadMunDetails(final Object lookupSelected) {
    this.setCadMunSelected(
        lookupSelected != null ? (CadMun) lookupSelected : null);
    reloadCadMunDetails();
  }

  /**
   * Renders the owner. With a selection it writes the id, the razão social and the bean's
   * cadCadastroIdProprietario. With none it clears the field and shows NÃO SELECIONADO.
   */
  private void reloadCadastroPropDetails() {
    if (this.cadCadastroPropSelected != null) {
      this.proprietario.setText(this.cadCadastroPropSelected.getId() + "");
      this.lookupProprietario.setText(this.cadCadastroPropSelected.getRazaoSocial());
      this.getCadVeiculoBean()
          .setCadCadastroIdProprietario(this.getCadCadastroPropSelected().getId());
    } else {
      this.proprietario.setText("");
      this.lookupProprietario.setText("NÃO SELECIONADO");
    }
  }

  /**
   * Stores the reported owner and re-renders it. null clears it, and a non-CadCadastro argument
   * throws ClassCastException.
   */
  public void reloadCadastroPropDetails(final Object lookupSelected) {
    this.setCadCadastroPropSelected(
        lookupSelected != null ? (CadCadastro) lookupSelected : null);
    reloadCadastroPropDetails();
  }

  /**
   * Renders the driver in the same way, writing cadCadastroIdMotorista on the bean when a
   * selection exists.
   */
  private void relaodCadastroMotoristaDetails() {
    if (this.cadCadastroMotoristaSelected != null) {
      this.motorista.setText(this.cadCadastroMotoristaSelected.getId() + "");
      this.lookupMotorista.setText(this.cadCadastroMotoristaSelected.getRazaoSocial());
      this.getCadVeiculoBean()
          .setCadCadastroIdMotorista(this.getCadCadastroMotoristaSelected().getId());
    } else {
      this.motorista.setText("");
      this.lookupMotorista.setText("NÃO SELECIONADO");
    }
  }

  /**
   * Stores the reported driver and re-renders it. Both setUpLookups and selectTableRow reach the
   * driver display through this method.
   */
  public void relaodCadastroMotoristaDetails(final Object lookupSelected) {
    this.setCadCadastroMotoristaSelected(
        lookupSelected != null ? (CadCadastro) lookupSelected : null);
    relaodCadastroMotoristaDetails();
  }

  /**
   * Unlike the other four renderers, the bean update comes after the if, so it runs in both
   * branches. A null selection sets the bean's fatProduto to null. The bean holds the FatProduto
   * object itself rather than its id.
   */
  private void reloadProdutoDetails() {
    if (this.fatProdutoSelected != null) {
      this.produto.setText(this.fatProdutoSelected.getId() + "");
      this.lookupProduto.setText(this.fatProdutoSelected.getDescricao());
    } else {
      this.produto.setText("");
      this.lookupProduto.setText("NÃO SELECIONADO");
    }
    this.getCadVeiculoBean().setFatProduto(this.getFatProdutoSelected());
  }

  /**
   * Stores the reported product and re-renders it. selectTableRow passes the row's own FatProduto
   * here without any query.
   */
  public void reloadProdutoDetails(final Object lookupSelected) {
    this.setFatProdutoSelected(
        lookupSelected != null ? (FatProduto) lookupSelected : null);
    reloadProdutoDetails();
  }

  /**
   * Binds controls to bean property paths given as strings through the adapter. The compiler does
   * not check these names against CadVeiculo, so renaming a bean property requires changing the
   * matching string here.
   */
  private void setUpTextFieldBindings() {
    // codigo shows the id but is disabled so it cannot be typed into. The id reaches the bean from
    // the saved entity in actionSave.
    getCadVeiculoBeanPA().bindBidirectional("id", getCodigo().textProperty());
    getCodigo().setDisable(true);
    getCadVeiculoBeanPA().bindBidirectional("descricaoVeiculo", getDescricao().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("rntrc", getRntrc().textProperty());

    // The four lookup-owned fields are bound too. The ids that the reload methods write into them
    // reach the bean, and a row's stored ids appear in them when selectTableRow attaches that row.
    getCadVeiculoBeanPA().bindBidirectional("fatMarcaId", getMarca().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("cadMunId", getCidade().textProperty());
    getCadVeiculoBeanPA()
        .bindBidirectional(
            "cadCadastroIdProprietario", getProprietario().textProperty());
    getCadVeiculoBeanPA()
        .bindBidirectional("cadCadastroIdMotorista", getMotorista().textProperty());

    // fatProduto is a FatProduto object on the bean, and reloadProdutoDetails also sets it on the
    // bean directly.
    getCadVeiculoBeanPA().bindBidirectional("fatProduto", getProduto().textProperty());

    // All three plates are bound, but setUpValidation registers a required validator only for
    // placa1.
    getCadVeiculoBeanPA().bindBidirectional("placa1", getPlaca1().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("placa2", getPlaca2().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("placa3", getPlaca3().textProperty());

    getCadVeiculoBeanPA().bindBidirectional("descricaoCor", getDescricaoCor().textProperty());

    // Each combo binding passes the enum class of the property, so the adapter is told the
    // property type to use for the combo value.
    getCadVeiculoBeanPA()
        .bindBidirectional(
            "tipoCombustivel",
            getTipoCombustivel().valueProperty(),
            NFNotaInfoCombustivelTipo.class);
    getCadVeiculoBeanPA()
        .bindBidirectional(
            "corDENATRAN", getCorDenatran().valueProperty(), NFNotaInfoVeiculoCor.class);
    getCadVeiculoBeanPA()
        .bindBidirectional(
            "restricao",
            getRestricao().valueProperty(),
            NFNotaInfoItemProdutoVeiculoRestricao.class);
    getCadVeiculoBeanPA()
        .bindBidirectional(
            "tipoOperacao",
            getTipoOperacao().valueProperty(),
            NFNotaInfoItemProdutoVeiculoTipoOperacao.class);
    getCadVeiculoBeanPA()
        .bindBidirectional(
            "tipoVeiculo", getTipoVeiculo().valueProperty(), NFNotaInfoTipoVeiculo.class);
    getCadVeiculoBeanPA()
        .bindBidirectional(
            "especieVeiculo", getEspecieVeiculo().valueProperty(), NFNotaInfoEspecieVeiculo.class);
    getCadVeiculoBeanPA()
        .bindBidirectional(
            "condicaoChassi",
            getChassisRemarcado().valueProperty(),
            NFNotaInfoItemProdutoVeiculoCondicaoChassi.class);
    getCadVeiculoBeanPA()
        .bindBidirectional(
            "condicao",
            getCondicaoVeiculo().valueProperty(),
            NFNotaInfoItemProdutoVeiculoCondicao.class);

    // descricaoCor is bound here as well as before the combo bindings, and the other text
    // properties each map to the bean property named as the first argument.
    getCadVeiculoBeanPA().bindBidirectional("chassi", getChassi().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("descricaoCor", getDescricaoCor().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("numeroSerie", getNumeroSerie().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("numeroMotor", getNumeroMotor().textProperty());
    // The years cross over by name. ano takes the anoFabricacao field and modelo takes
    // anoModeloFabricacao, matching the ano and modelo table columns.
    getCadVeiculoBeanPA().bindBidirectional("ano", getAnoFabricacao().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("modelo", getAnoModeloFabricacao().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("tipoPintura", getTipoPintura().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("codigoMarcaModelo", getCodigoMarcaModelo().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("codigoCor", getCodigoCor().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("tipoPintura", getTipoPintura().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("potencia", getPotencia().textProperty());

    getCadVeiculoBeanPA().bindBidirectional("cilindrada", getCilindrada().textProperty());
    // The bean names differ from the field names here. capacidadeMaximaTracao takes tracao,
    // distanciaEntreEixos takes distanciaEixo, and the next line binds lotacao to
    // qtdeMaxPassageiro.
    getCadVeiculoBeanPA().bindBidirectional("capacidadeMaximaTracao", getTracao().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("distanciaEntreEixos", getDistanciaEixo().textProperty());
    getCadVeiculoBeanPA().bindBidirectional("lotacao", getQtdeMaxPassageiro().textProperty());
  }

  /**
   * Shows the city lookup's already-loaded root in a modal owned by the table's window. The table
   * must be in a shown scene, because otherwise getScene returns null and the call throws.
   */
  @FXML
  public void actionLookupCidade() {
    this.showModal(
        cidadeLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Cidade",
        getTable().getScene().getWindow());
  }

  /**
   * Opens the brand search. setUpLookups registered reloadFatMarcaDetails(Object) as its selection
   * method.
   */
  @FXML
  public void actionLookupMarca() {
    this.showModal(
        marcaLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Marca",
        getTable().getScene().getWindow());
  }

  /**
   * Opens the driver search through the qualified cadastro lookup instance, separate from the one
   * the proprietário search uses.
   */
  @FXML
  public void actionLookupMotorista() {
    this.showModal(
        cadastroLookupControllerMotorista.getFxmlLoader().getRoot(),
        "Pesquisar Motorista",
        getTable().getScene().getWindow());
  }

  /**
   * Opens the product search, whose selection method is reloadProdutoDetails(Object).
   */
  @FXML
  public void actionLookupProduto() {
    this.showModal(
        produtoLookupControllerToVeiculo.getFxmlLoader().getRoot(),
        "Pesquisar Produto",
        getTable().getScene().getWindow());
  }

  /**
   * Opens the owner search through the unqualified cadastro lookup instance.
   */
  @FXML
  public void actionLookupProprietario() {
    this.showModal(
        cadastroLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Proprietário",
        getTable().getScene().getWindow());
  }

  /**
   * A fresh ValidationSupport replaces the initial one the first time the edit tab is selected, and
   * actionSave checks only the current instance. Until the edit tab has been shown once, the
   * instance from the field initializer has no validators. Marca, cidade, proprietário and
   * motorista hold ids written by their lookups, so they are empty while nothing is selected.
   */
  private void setUpValidation() {
    // Later calls return at once, so the validators are never registered twice.
    if (this.validationRegistered) {
      return;
    }
    this.validationRegistered = true;
    // The new instance replaces the field, so the empty instance created by the field initializer
    // is dropped.
    this.validationSupport = new ValidationSupport();

    // The true argument marks the control as required. createEmptyValidator reports its message
    // while the control's value is empty.
    this.validationSupport.registerValidator(
        this.descricao,
        true,
        Validator.createEmptyValidator("Descrição do veículo é requerido"));

    // marca, cidade, proprietário and motorista are text fields filled by their lookups, so these
    // four checks pass only after a selection has put an id in each.
    this.validationSupport.registerValidator(
        this.marca, true, Validator.createEmptyValidator("Marca é requerida"));

    this.validationSupport.registerValidator(
        this.cidade, true, Validator.createEmptyValidator("Cidade é requerida"));

    this.validationSupport.registerValidator(
        this.proprietario, true, Validator.createEmptyValidator("Proprietário é requerido"));

    this.validationSupport.registerValidator(
        this.motorista, true, Validator.createEmptyValidator("Motorista é requerido"));

    // Only the first plate is required; placa2 and placa3 may stay empty.
    this.validationSupport.registerValidator(
        this.placa1, true, Validator.createEmptyValidator("Primeira placa é requerida"));
  }

  /**
   * Saves the edited bean if validation passes, shows the outcome in an alert, and refreshes the
   * table so the stored values appear.
   */
  @Override
  public void actionSave() {
    // With an invalid result, nothing is sent to the command service, and only the alert below is
    // shown.
    if (this.validationSupport.isInvalid()) {
      // The alert is posted with runLater and shown with showAndWait on that later turn, so
      // actionSave returns before the user closes it.
      Platform.runLater(
          () -> {
            // distinct drops repeated message texts and joining puts one message per line. For
            // example, an empty descricao and an empty placa1 give two lines, one for each
            // required message.
            Alert alert =
                getAlert(
                    Alert.AlertType.ERROR,
                    "ERRO!",
                    "Atenção Verifique os erros em Vermelho!!",
                    this.validationSupport.getValidationResult().getMessages().stream()
                        .map(ValidationMessage::getText)
                        .distinct()
                        .collect(Collectors.joining("\n")));
            alert.initModality(Modality.WINDOW_MODAL);
            // The error alert is owned by the save button's window, so it is modal over the screen
            // holding that button.
            alert.initOwner(getBtnSave().getScene().getWindow());
            alert.showAndWait();
          });
    } else {
      // saved stays null unless saveOrUpdate returns normally, and that lets the finally block
      // tell success from failure.
      CadVeiculo saved = null;
      try {
        // The adapter's bean is the row object that selectTableRow attached, so the form edits are
        // already on it when it is sent.
        saved =
            cadVeiculoCommandService.saveOrUpdate(
                getCadVeiculoBeanPA().getBean());
      } catch (Exception e) {
        e.printStackTrace();
        // The catch returns after showing the error, but the finally block still runs. saved is
        // null there, so the bean is left as the user edited it.
        getSaveAlertError(e, anchorPane.getScene().getWindow());
        return;
      } finally {
        // On success, merge is called on the edited bean with the stored entity, and the stored id
        // is copied over. The same row object in the table then carries the id, including for a
        // new row that had none.
        if (saved != null) {
          getCadVeiculoBeanPA().getBean().merge(saved);
          getCadVeiculoBeanPA().getBean().setId(saved.getId());
        }
      }
      // The success alert is shown only after a save that did not throw, and it is owned by the
      // table's window.
      Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();

      // refresh recomputes the cells, so the codigo column shows the new id and the lookup columns
      // query their descriptions again.
      getTable().refresh();
    }
  }

  /**
   * Fetches the page of vehicles that pesquisa returns for the search text and page request, then
   * passes it to the base class's refreshPageDetails.
   */
  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    Page<CadVeiculo> returnment = cadVeiculoQueryService.pesquisa(search, pageRequest);
    refreshPageDetails(returnment);
  }

  /**
   * Same as selectSearchPage but without a search text, using lista for the requested page.
   */
  @Override
  public void selectPage(PageRequest pageRequest) {
    Page<CadVeiculo> returnment = cadVeiculoQueryService.lista(pageRequest);
    refreshPageDetails(returnment);
  }

  /**
   * Creates a vehicle through the command service, appends it to the current table items and
   * selects it as the last row.
   */
  @Override
  public void actionInsert() {
    CadVeiculo val = getCadVeiculoCommandService().create();
    // The id is cleared so that selectTableRow, the codigo column and the save path all see the
    // row as having no id.
    val.setId(null);
    // Save is enabled before the row is added and selected.
    getBtnSave().setDisable(false);
    getTable().getItems().add(val);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  /**
   * Attaches the given row to the form and brings each lookup's field and label in line with the
   * ids stored on it. A null item changes nothing.
   */
  @Override
  public void selectTableRow(Object item) {
    if (item != null) {
      // The bean field and the adapter are pointed at the same row object, so every bound control
      // now shows and edits that row.
      this.setCadVeiculoBean((CadVeiculo) item);
      this.getCadVeiculoBeanPA().setBean(this.getCadVeiculoBean());

      // Both buttons are disabled while the row's id is null, as for a freshly inserted one.
      this.getBtnIdem().setDisable(this.getCadVeiculoBean().getId() == null);
      this.getBtnSave().setDisable(this.getCadVeiculoBean().getId() == null);

      // Each lookup is reloaded from the id stored on the row by querying its service. The reload
      // then writes the same id back onto the bean and updates the field and label.
      this.reloadFatMarcaDetails(
          this.marcaLookupController.getQueryService().get(this.getCadVeiculoBean().getFatMarcaId()));
      this.reloadCadMunDetails(
          this.cidadeLookupController
              .getQueryService()
              .getOne(this.getCadVeiculoBean().getCadMunId()));

      this.reloadCadastroPropDetails(
          this.cadastroLookupController
              .getQueryService()
              .getOne(this.getCadVeiculoBean().getCadCadastroIdProprietario()));

      this.relaodCadastroMotoristaDetails(
          this.cadastroLookupControllerMotorista
              .getQueryService()
              .getOne(this.getCadVeiculoBean().getCadCadastroIdMotorista()));

      // Produto needs no query, because the row carries the FatProduto object itself.
      this.reloadProdutoDetails(this.getCadVeiculoBean().getFatProduto());
    }
  }

  /**
   * Validators are built the first time the edit tab is shown. See setUpValidation.
   */
  @Override
  public void actionSelectedTabEdit() {
    setUpValidation();
  }

  @Override
  public void actionSelectedTabList() {}

  /**
   * Gives the base class the vehicle table. The raw return type drops the CadVeiculo element type.
   */
  @Override
  public TableView getTable() {
    return this.getCadVeiculoTable();
  }

  /**
   * Creates the adapter around the current cadVeiculoBean on the first call. equals, hashCode and
   * toString call this getter too, so any of them can be the call that creates the adapter.
   */
  public BeanPathAdapter<CadVeiculo> getCadVeiculoBeanPA() {
    if (cadVeiculoBeanPA == null) {
      setCadVeiculoBeanPA(new BeanPathAdapter<CadVeiculo>(cadVeiculoBean));
    }
    return cadVeiculoBeanPA;
  }

  public TableView<CadVeiculo> getCadVeiculoTable() {
    return cadVeiculoTable;
  }

  public TableColumn<CadVeiculo, String> getCodigoColumn() {
    return codigoColumn;
  }

  public TableColumn<CadVeiculo, String> getNomeColumn() {
    return nomeColumn;
  }

  public TableColumn<CadVeiculo, String> getPlacaColumn() {
    return placaColumn;
  }

  public TableColumn<CadVeiculo, String> getCorColumn() {
    return corColumn;
  }

  public TableColumn<CadVeiculo, String> getMarcaColumn() {
    return marcaColumn;
  }

  public TableColumn<CadVeiculo, String> getCombustivelColumn() {
    return combustivelColumn;
  }

  public TableColumn<CadVeiculo, String> getProprietarioColumn() {
    return proprietarioColumn;
  }

  public TableColumn<CadVeiculo, String> getAnoColumn() {
    return anoColumn;
  }

  public TableColumn<CadVeiculo, String> getModeloColumn() {
    return modeloColumn;
  }

  public TableColumn<CadVeiculo, String> getTipoColumn() {
    return tipoColumn;
  }

  public TableColumn<CadVeiculo, String> getCidadeColumn() {
    return cidadeColumn;
  }

  public ComboBoxAutoComplete<NFNotaInfoCombustivelTipo> getTipoCombustivel() {
    return tipoCombustivel;
  }

  public ComboBoxAutoComplete<NFNotaInfoVeiculoCor> getCorDenatran() {
    return corDenatran;
  }

  public ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoRestricao> getRestricao() {
    return restricao;
  }

  public ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoTipoOperacao>
      getTipoOperacao() {
    return tipoOperacao;
  }

  public ComboBoxAutoComplete<NFNotaInfoTipoVeiculo> getTipoVeiculo() {
    return tipoVeiculo;
  }

  public ComboBoxAutoComplete<NFNotaInfoEspecieVeiculo> getEspecieVeiculo() {
    return especieVeiculo;
  }

  public ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoCondicaoChassi>
      getChassisRemarcado() {
    return chassisRemarcado;
  }

  public ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoCondicao>
      getCondicaoVeiculo() {
    return condicaoVeiculo;
  }

  public CheckBox getVeiculoNovo() {
    return veiculoNovo;
  }

  public TextField getChassi() {
    return chassi;
  }

  public TextField getDescricaoCor() {
    return descricaoCor;
  }

  public TextField getNumeroSerie() {
    return numeroSerie;
  }

  public TextField getNumeroMotor() {
    return numeroMotor;
  }

  public TextField getAnoModeloFabricacao() {
    return anoModeloFabricacao;
  }

  public TextField getAnoFabricacao() {
    return anoFabricacao;
  }

  public TextField getTipoPintura() {
    return tipoPintura;
  }

  public TextField getCodigoMarcaModelo() {
    return codigoMarcaModelo;
  }

  public TextField getCodigoCor() {
    return codigoCor;
  }

  public TextField getCodigo() {
    return codigo;
  }

  public TextField getDescricao() {
    return descricao;
  }

  public TextField getPlaca1() {
    return placa1;
  }

  public TextField getPlaca2() {
    return placa2;
  }

  public TextField getRntrc() {
    return rntrc;
  }

  public TextField getPlaca3() {
    return placa3;
  }

  public TextField getPotencia() {
    return potencia;
  }

  public TextField getCilindrada() {
    return cilindrada;
  }

  public TextField getTracao() {
    return tracao;
  }

  public TextField getDistanciaEixo() {
    return distanciaEixo;
  }

  public TextField getQtdeMaxPassageiro() {
    return qtdeMaxPassageiro;
  }

  public TextField getProduto() {
    return produto;
  }

  public TextField getProprietario() {
    return proprietario;
  }

  public TextField getMotorista() {
    return motorista;
  }

  public TextField getMarca() {
    return marca;
  }

  public TextField getCidade() {
    return cidade;
  }

  public Label getLookupMotorista() {
    return lookupMotorista;
  }

  public Label getLookupProprietario() {
    return lookupProprietario;
  }

  public Label getLookupProduto() {
    return lookupProduto;
  }

  public Label getLookupMarca() {
    return lookupMarca;
  }

  public Label getLookupCidade() {
    return lookupCidade;
  }

  public CadVeiculoQueryService getCadVeiculoQueryService() {
    return cadVeiculoQueryService;
  }

  public CadVeiculoCommandService
      getCadVeiculoCommandService() {
    return cadVeiculoCommandService;
  }

  public MarcaLookupController getMarcaLookupController() {
    return marcaLookupController;
  }

  public FatMarca getFatMarcaSelected() {
    return fatMarcaSelected;
  }

  public CidadeLookupController getCidadeLookupController() {
    return cidadeLookupController;
  }

  public CadMun getCadMunSelected() {
    return cadMunSelected;
  }

  public CadastroLookupController getCadastroLookupController() {
    return cadastroLookupController;
  }

  public CadCadastro getCadCadastroPropSelected() {
    return cadCadastroPropSelected;
  }

  public CadastroLookupController getCadastroLookupControllerMotorista() {
    return cadastroLookupControllerMotorista;
  }

  public CadCadastro getCadCadastroMotoristaSelected() {
    return cadCadastroMotoristaSelected;
  }

  public FatProdutoLookupController getProdutoLookupControllerToVeiculo() {
    return produtoLookupControllerToVeiculo;
  }

  public FatProduto getFatProdutoSelected() {
    return fatProdutoSelected;
  }

  /**
   * Returns the bean field. selectTableRow keeps it and the adapter's bean on the same row.
   */
  public CadVeiculo getCadVeiculoBean() {
    return cadVeiculoBean;
  }

  /**
   * Returns the current instance, which changes once when setUpValidation first runs.
   */
  public ValidationSupport getValidationSupport() {
    return validationSupport;
  }

  public void setCadVeiculoTable(TableView<CadVeiculo> cadVeiculoTable) {
    this.cadVeiculoTable = cadVeiculoTable;
  }

  public void setCodigoColumn(TableColumn<CadVeiculo, String> codigoColumn) {
    this.codigoColumn = codigoColumn;
  }

  public void setNomeColumn(TableColumn<CadVeiculo, String> nomeColumn) {
    this.nomeColumn = nomeColumn;
  }

  public void setPlacaColumn(TableColumn<CadVeiculo, String> placaColumn) {
    this.placaColumn = placaColumn;
  }

  public void setCorColumn(TableColumn<CadVeiculo, String> corColumn) {
    this.corColumn = corColumn;
  }

  public void setMarcaColumn(TableColumn<CadVeiculo, String> marcaColumn) {
    this.marcaColumn = marcaColumn;
  }

  public void setCombustivelColumn(TableColumn<CadVeiculo, String> combustivelColumn) {
    this.combustivelColumn = combustivelColumn;
  }

  public void setProprietarioColumn(
      TableColumn<CadVeiculo, String> proprietarioColumn) {
    this.proprietarioColumn = proprietarioColumn;
  }

  public void setAnoColumn(TableColumn<CadVeiculo, String> anoColumn) {
    this.anoColumn = anoColumn;
  }

  public void setModeloColumn(TableColumn<CadVeiculo, String> modeloColumn) {
    this.modeloColumn = modeloColumn;
  }

  public void setTipoColumn(TableColumn<CadVeiculo, String> tipoColumn) {
    this.tipoColumn = tipoColumn;
  }

  public void setCidadeColumn(TableColumn<CadVeiculo, String> cidadeColumn) {
    this.cidadeColumn = cidadeColumn;
  }

  public void setTipoCombustivel(
      ComboBoxAutoComplete<NFNotaInfoCombustivelTipo> tipoCombustivel) {
    this.tipoCombustivel = tipoCombustivel;
  }

  public void setCorDenatran(ComboBoxAutoComplete<NFNotaInfoVeiculoCor> corDenatran) {
    this.corDenatran = corDenatran;
  }

  public void setRestricao(
      ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoRestricao> restricao) {
    this.restricao = restricao;
  }

  public void setTipoOperacao(
      ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoTipoOperacao>
          tipoOperacao) {
    this.tipoOperacao = tipoOperacao;
  }

  public void setTipoVeiculo(ComboBoxAutoComplete<NFNotaInfoTipoVeiculo> tipoVeiculo) {
    this.tipoVeiculo = tipoVeiculo;
  }

  public void setEspecieVeiculo(
      ComboBoxAutoComplete<NFNotaInfoEspecieVeiculo> especieVeiculo) {
    this.especieVeiculo = especieVeiculo;
  }

  public void setChassisRemarcado(
      ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoCondicaoChassi>
          chassisRemarcado) {
    this.chassisRemarcado = chassisRemarcado;
  }

  public void setCondicaoVeiculo(
      ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoCondicao> condicaoVeiculo) {
    this.condicaoVeiculo = condicaoVeiculo;
  }

  public void setVeiculoNovo(CheckBox veiculoNovo) {
    this.veiculoNovo = veiculoNovo;
  }

  public void setChassi(TextField chassi) {
    this.chassi = chassi;
  }

  public void setDescricaoCor(TextField descricaoCor) {
    this.descricaoCor = descricaoCor;
  }

  public void setNumeroSerie(TextField numeroSerie) {
    this.numeroSerie = numeroSerie;
  }

  public void setNumeroMotor(TextField numeroMotor) {
    this.numeroMotor = numeroMotor;
  }

  public void setAnoModeloFabricacao(TextField anoModeloFabricacao) {
    this.anoModeloFabricacao = anoModeloFabricacao;
  }

  public void setAnoFabricacao(TextField anoFabricacao) {
    this.anoFabricacao = anoFabricacao;
  }

  public void setTipoPintura(TextField tipoPintura) {
    this.tipoPintura = tipoPintura;
  }

  public void setCodigoMarcaModelo(TextField codigoMarcaModelo) {
    this.codigoMarcaModelo = codigoMarcaModelo;
  }

  public void setCodigoCor(TextField codigoCor) {
    this.codigoCor = codigoCor;
  }

  public void setCodigo(TextField codigo) {
    this.codigo = codigo;
  }

  public void setDescricao(TextField descricao) {
    this.descricao = descricao;
  }

  public void setPlaca1(TextField placa1) {
    this.placa1 = placa1;
  }

  public void setPlaca2(TextField placa2) {
    this.placa2 = placa2;
  }

  public void setRntrc(TextField rntrc) {
    this.rntrc = rntrc;
  }

  public void setPlaca3(TextField placa3) {
    this.placa3 = placa3;
  }

  public void setPotencia(TextField potencia) {
    this.potencia = potencia;
  }

  public void setCilindrada(TextField cilindrada) {
    this.cilindrada = cilindrada;
  }

  public void setTracao(TextField tracao) {
    this.tracao = tracao;
  }

  public void setDistanciaEixo(TextField distanciaEixo) {
    this.distanciaEixo = distanciaEixo;
  }

  public void setQtdeMaxPassageiro(TextField qtdeMaxPassageiro) {
    this.qtdeMaxPassageiro = qtdeMaxPassageiro;
  }

  public void setProduto(TextField produto) {
    this.produto = produto;
  }

  public void setProprietario(TextField proprietario) {
    this.proprietario = proprietario;
  }

  public void setMotorista(TextField motorista) {
    this.motorista = motorista;
  }

  public void setMarca(TextField marca) {
    this.marca = marca;
  }

  public void setCidade(TextField cidade) {
    this.cidade = cidade;
  }

  public void setLookupMotorista(Label lookupMotorista) {
    this.lookupMotorista = lookupMotorista;
  }

  public void setLookupProprietario(Label lookupProprietario) {
    this.lookupProprietario = lookupProprietario;
  }

  public void setLookupProduto(Label lookupProduto) {
    this.lookupProduto = lookupProduto;
  }

  public void setLookupMarca(Label lookupMarca) {
    this.lookupMarca = lookupMarca;
  }

  public void setLookupCidade(Label lookupCidade) {
    this.lookupCidade = lookupCidade;
  }

  public void setCadVeiculoQueryService(
      CadVeiculoQueryService cadVeiculoQueryService) {
    this.cadVeiculoQueryService = cadVeiculoQueryService;
  }

  public void setCadVeiculoCommandService(
      CadVeiculoCommandService cadVeiculoCommandService) {
    this.cadVeiculoCommandService = cadVeiculoCommandService;
  }

  public void setMarcaLookupController(MarcaLookupController marcaLookupController) {
    this.marcaLookupController = marcaLookupController;
  }

  /**
   * Sets the field without updating the marca field, its label or the bean. The public
   * reloadFatMarcaDetails does both steps.
   */
  public void setFatMarcaSelected(FatMarca fatMarcaSelected) {
    this.fatMarcaSelected = fatMarcaSelected;
  }

  public void setCidadeLookupController(CidadeLookupController cidadeLookupController) {
    this.cidadeLookupController = cidadeLookupController;
  }

  public void setCadMunSelected(CadMun cadMunSelected) {
    this.cadMunSelected = cadMunSelected;
  }

  public void setCadastroLookupController(CadastroLookupController cadastroLookupController) {
    this.cadastroLookupController = cadastroLookupController;
  }

  public void setCadCadastroPropSelected(CadCadastro cadCadastroPropSelected) {
    this.cadCadastroPropSelected = cadCadastroPropSelected;
  }

  public void setCadastroLookupControllerMotorista(
      CadastroLookupController cadastroLookupControllerMotorista) {
    this.cadastroLookupControllerMotorista = cadastroLookupControllerMotorista;
  }

  public void setCadCadastroMotoristaSelected(
      CadCadastro cadCadastroMotoristaSelected) {
    this.cadCadastroMotoristaSelected = cadCadastroMotoristaSelected;
  }

  public void setProdutoLookupControllerToVeiculo(
      FatProdutoLookupController produtoLookupControllerToVeiculo) {
    this.produtoLookupControllerToVeiculo = produtoLookupControllerToVeiculo;
  }

  public void setFatProdutoSelected(FatProduto fatProdutoSelected) {
    this.fatProdutoSelected = fatProdutoSelected;
  }

  /**
   * Changes only the field, not the adapter, so the bound controls keep editing the previous bean
   * until setBean is called, as selectTableRow does.
   */
  public void setCadVeiculoBean(CadVeiculo cadVeiculoBean) {
    this.cadVeiculoBean = cadVeiculoBean;
  }

  /**
   * A replacement adapter carries none of the bindings made in setUpTextFieldBindings, which were
   * made on the adapter that existed at init.
   */
  public void setCadVeiculoBeanPA(
      BeanPathAdapter<CadVeiculo> cadVeiculoBeanPA) {
    this.cadVeiculoBeanPA = cadVeiculoBeanPA;
  }

  /**
   * A value set here is replaced by setUpValidation the first time the edit tab is selected.
   */
  public void setValidationSupport(ValidationSupport validationSupport) {
    this.validationSupport = validationSupport;
  }

  /**
   * Compares two controllers field by field through their getters, in declaration order, and stops
   * at the first mismatch. Each pair matches when both values are null or when equals holds
   * between them.
   */
  @Override
  public boolean equals(final Object o) {
    // The same instance is equal to itself without reading any field.
    if (o == this) return true;
    if (!(o instanceof CadVeiculoController)) return false;
    final CadVeiculoController other = (CadVeiculoController) o;
    // canEqual lets a subclass that overrides it refuse equality with a plain
    // CadVeiculoController, keeping equals symmetric.
    if (!other.canEqual(this)) return false;
    // JavaFX nodes keep Object's equals, so for the injected controls this comparison is identity.
    // Two controllers match only if they share the very same nodes.
    final Object this$cadVeiculoTable = this.getCadVeiculoTable();
    final Object other$cadVeiculoTable = other.getCadVeiculoTable();
    if (this$cadVeiculoTable == null
        ? other$cadVeiculoTable != null
        : !this$cadVeiculoTable.equals(other$cadVeiculoTable)) return false;
    final Object this$codigoColumn = this.getCodigoColumn();
    final Object other$codigoColumn = other.getCodigoColumn();
    if (this$codigoColumn == null
        ? other$codigoColumn != null
        : !this$codigoColumn.equals(other$codigoColumn)) return false;
    final Object this$nomeColumn = this.getNomeColumn();
    final Object other$nomeColumn = other.getNomeColumn();
    if (this$nomeColumn == null
        ? other$nomeColumn != null
        : !this$nomeColumn.equals(other$nomeColumn)) return false;
    final Object this$placaColumn = this.getPlacaColumn();
    final Object other$placaColumn = other.getPlacaColumn();
    if (this$placaColumn == null
        ? other$placaColumn != null
        : !this$placaColumn.equals(other$placaColumn)) return false;
    final Object this$corColumn = this.getCorColumn();
    final Object other$corColumn = other.getCorColumn();
    if (this$corColumn == null
        ? other$corColumn != null
        : !this$corColumn.equals(other$corColumn)) return false;
    final Object this$marcaColumn = this.getMarcaColumn();
    final Object other$marcaColumn = other.getMarcaColumn();
    if (this$marcaColumn == null
        ? other$marcaColumn != null
        : !this$marcaColumn.equals(other$marcaColumn)) return false;
    final Object this$combustivelColumn = this.getCombustivelColumn();
    final Object other$combustivelColumn = other.getCombustivelColumn();
    if (this$combustivelColumn == null
        ? other$combustivelColumn != null
        : !this$combustivelColumn.equals(other$combustivelColumn)) return false;
    final Object this$proprietarioColumn = this.getProprietarioColumn();
    final Object other$proprietarioColumn = other.getProprietarioColumn();
    if (this$proprietarioColumn == null
        ? other$proprietarioColumn != null
        : !this$proprietarioColumn.equals(other$proprietarioColumn)) return false;
    final Object this$anoColumn = this.getAnoColumn();
    final Object other$anoColumn = other.getAnoColumn();
    if (this$anoColumn == null
        ? other$anoColumn != null
        : !this$anoColumn.equals(other$anoColumn)) return false;
    final Object this$modeloColumn = this.getModeloColumn();
    final Object other$modeloColumn = other.getModeloColumn();
    if (this$modeloColumn == null
        ? other$modeloColumn != null
        : !this$modeloColumn.equals(other$modeloColumn)) return false;
    final Object this$tipoColumn = this.getTipoColumn();
    final Object other$tipoColumn = other.getTipoColumn();
    if (this$tipoColumn == null
        ? other$tipoColumn != null
        : !this$tipoColumn.equals(other$tipoColumn)) return false;
    final Object this$cidadeColumn = this.getCidadeColumn();
    final Object other$cidadeColumn = other.getCidadeColumn();
    if (this$cidadeColumn == null
        ? other$cidadeColumn != null
        : !this$cidadeColumn.equals(other$cidadeColumn)) return false;
    final Object this$tipoCombustivel = this.getTipoCombustivel();
    final Object other$tipoCombustivel = other.getTipoCombustivel();
    if (this$tipoCombustivel == null
        ? other$tipoCombustivel != null
        : !this$tipoCombustivel.equals(other$tipoCombustivel)) return false;
    final Object this$corDenatran = this.getCorDenatran();
    final Object other$corDenatran = other.getCorDenatran();
    if (this$corDenatran == null
        ? other$corDenatran != null
        : !this$corDenatran.equals(other$corDenatran)) return false;
    final Object this$restricao = this.getRestricao();
    final Object other$restricao = other.getRestricao();
    if (this$restricao == null
        ? other$restricao != null
        : !this$restricao.equals(other$restricao)) return false;
    final Object this$tipoOperacao = this.getTipoOperacao();
    final Object other$tipoOperacao = other.getTipoOperacao();
    if (this$tipoOperacao == null
        ? other$tipoOperacao != null
        : !this$tipoOperacao.equals(other$tipoOperacao)) return false;
    final Object this$tipoVeiculo = this.getTipoVeiculo();
    final Object other$tipoVeiculo = other.getTipoVeiculo();
    if (this$tipoVeiculo == null
        ? other$tipoVeiculo != null
        : !this$tipoVeiculo.equals(other$tipoVeiculo)) return false;
    final Object this$especieVeiculo = this.getEspecieVeiculo();
    final Object other$especieVeiculo = other.getEspecieVeiculo();
    if (this$especieVeiculo == null
        ? other$especieVeiculo != null
        : !this$especieVeiculo.equals(other$especieVeiculo)) return false;
    final Object this$chassisRemarcado = this.getChassisRemarcado();
    final Object other$chassisRemarcado = other.getChassisRemarcado();
    if (this$chassisRemarcado == null
        ? other$chassisRemarcado != null
        : !this$chassisRemarcado.equals(other$chassisRemarcado)) return false;
    final Object this$condicaoVeiculo = this.getCondicaoVeiculo();
    final Object other$condicaoVeiculo = other.getCondicaoVeiculo();
    if (this$condicaoVeiculo == null
        ? other$condicaoVeiculo != null
        : !this$condicaoVeiculo.equals(other$condicaoVeiculo)) return false;
    final Object this$veiculoNovo = this.getVeiculoNovo();
    final Object other$veiculoNovo = other.getVeiculoNovo();
    if (this$veiculoNovo == null
        ? other$veiculoNovo != null
        : !this$veiculoNovo.equals(other$veiculoNovo)) return false;
    final Object this$chassi = this.getChassi();
    final Object other$chassi = other.getChassi();
    if (this$chassi == null ? other$chassi != null : !this$chassi.equals(other$chassi)) return false;
    final Object this$descricaoCor = this.getDescricaoCor();
    final Object other$descricaoCor = other.getDescricaoCor();
    if (this$descricaoCor == null
        ? other$descricaoCor != null
        : !this$descricaoCor.equals(other$descricaoCor)) return false;
    final Object this$numeroSerie = this.getNumeroSerie();
    final Object other$numeroSerie = other.getNumeroSerie();
    if (this$numeroSerie == null
        ? other$numeroSerie != null
        : !this$numeroSerie.equals(other$numeroSerie)) return false;
    final Object this$numeroMotor = this.getNumeroMotor();
    final Object other$numeroMotor = other.getNumeroMotor();
    if (this$numeroMotor == null
        ? other$numeroMotor != null
        : !this$numeroMotor.equals(other$numeroMotor)) return false;
    final Object this$anoModeloFabricacao = this.getAnoModeloFabricacao();
    final Object other$anoModeloFabricacao = other.getAnoModeloFabricacao();
    if (this$anoModeloFabricacao == null
        ? other$anoModeloFabricacao != null
        : !this$anoModeloFabricacao.equals(other$anoModeloFabricacao)) return false;
    final Object this$anoFabricacao = this.getAnoFabricacao();
    final Object other$anoFabricacao = other.getAnoFabricacao();
    if (this$anoFabricacao == null
        ? other$anoFabricacao != null
        : !this$anoFabricacao.equals(other$anoFabricacao)) return false;
    final Object this$tipoPintura = this.getTipoPintura();
    final Object other$tipoPintura = other.getTipoPintura();
    if (this$tipoPintura == null
        ? other$tipoPintura != null
        : !this$tipoPintura.equals(other$tipoPintura)) return false;
    final Object this$codigoMarcaModelo = this.getCodigoMarcaModelo();
    final Object other$codigoMarcaModelo = other.getCodigoMarcaModelo();
    if (this$codigoMarcaModelo == null
        ? other$codigoMarcaModelo != null
        : !this$codigoMarcaModelo.equals(other$codigoMarcaModelo)) return false;
    final Object this$codigoCor = this.getCodigoCor();
    final Object other$codigoCor = other.getCodigoCor();
    if (this$codigoCor == null
        ? other$codigoCor != null
        : !this$codigoCor.equals(other$codigoCor)) return false;
    final Object this$codigo = this.getCodigo();
    final Object other$codigo = other.getCodigo();
    if (this$codigo == null ? other$codigo != null : !this$codigo.equals(other$codigo)) return false;
    final Object this$descricao = this.getDescricao();
    final Object other$descricao = other.getDescricao();
    if (this$descricao == null
        ? other$descricao != null
        : !this$descricao.equals(other$descricao)) return false;
    final Object this$placa1 = this.getPlaca1();
    final Object other$placa1 = other.getPlaca1();
    if (this$placa1 == null ? other$placa1 != null : !this$placa1.equals(other$placa1)) return false;
    final Object this$placa2 = this.getPlaca2();
    final Object other$placa2 = other.getPlaca2();
    if (this$placa2 == null ? other$placa2 != null : !this$placa2.equals(other$placa2)) return false;
    final Object this$rntrc = this.getRntrc();
    final Object other$rntrc = other.getRntrc();
    if (this$rntrc == null ? other$rntrc != null : !this$rntrc.equals(other$rntrc)) return false;
    final Object this$placa3 = this.getPlaca3();
    final Object other$placa3 = other.getPlaca3();
    if (this$placa3 == null ? other$placa3 != null : !this$placa3.equals(other$placa3)) return false;
    final Object this$potencia = this.getPotencia();
    final Object other$potencia = other.getPotencia();
    if (this$potencia == null
        ? other$potencia != null
        : !this$potencia.equals(other$potencia)) return false;
    final Object this$cilindrada = this.getCilindrada();
    final Object other$cilindrada = other.getCilindrada();
    if (this$cilindrada == null
        ? other$cilindrada != null
        : !this$cilindrada.equals(other$cilindrada)) return false;
    final Object this$tracao = this.getTracao();
    final Object other$tracao = other.getTracao();
    if (this$tracao == null ? other$tracao != null : !this$tracao.equals(other$tracao)) return false;
    final Object this$distanciaEixo = this.getDistanciaEixo();
    final Object other$distanciaEixo = other.getDistanciaEixo();
    if (this$distanciaEixo == null
        ? other$distanciaEixo != null
        : !this$distanciaEixo.equals(other$distanciaEixo)) return false;
    final Object this$qtdeMaxPassageiro = this.getQtdeMaxPassageiro();
    final Object other$qtdeMaxPassageiro = other.getQtdeMaxPassageiro();
    if (this$qtdeMaxPassageiro == null
        ? other$qtdeMaxPassageiro != null
        : !this$qtdeMaxPassageiro.equals(other$qtdeMaxPassageiro)) return false;
    final Object this$produto = this.getProduto();
    final Object other$produto = other.getProduto();
    if (this$produto == null ? other$produto != null : !this$produto.equals(other$produto)) return false;
    final Object this$proprietario = this.getProprietario();
    final Object other$proprietario = other.getProprietario();
    if (this$proprietario == null
        ? other$proprietario != null
        : !this$proprietario.equals(other$proprietario)) return false;
    final Object this$motorista = this.getMotorista();
    final Object other$motorista = other.getMotorista();
    if (this$motorista == null
        ? other$motorista != null
        : !this$motorista.equals(other$motorista)) return false;
    final Object this$marca = this.getMarca();
    final Object other$marca = other.getMarca();
    if (this$marca == null ? other$marca != null : !this$marca.equals(other$marca)) return false;
    final Object this$cidade = this.getCidade();
    final Object other$cidade = other.getCidade();
    if (this$cidade == null ? other$cidade != null : !this$cidade.equals(other$cidade)) return false;
    final Object this$lookupMotorista = this.getLookupMotorista();
    final Object other$lookupMotorista = other.getLookupMotorista();
    if (this$lookupMotorista == null
        ? other$lookupMotorista != null
        : !this$lookupMotorista.equals(other$lookupMotorista)) return false;
    final Object this$lookupProprietario = this.getLookupProprietario();
    final Object other$lookupProprietario = other.getLookupProprietario();
    if (this$lookupProprietario == null
        ? other$lookupProprietario != null
        : !this$lookupProprietario.equals(other$lookupProprietario)) return false;
    final Object this$lookupProduto = this.getLookupProduto();
    final Object other$lookupProduto = other.getLookupProduto();
    if (this$lookupProduto == null
        ? other$lookupProduto != null
        : !this$lookupProduto.equals(other$lookupProduto)) return false;
    final Object this$lookupMarca = this.getLookupMarca();
    final Object other$lookupMarca = other.getLookupMarca();
    if (this$lookupMarca == null
        ? other$lookupMarca != null
        : !this$lookupMarca.equals(other$lookupMarca)) return false;
    final Object this$lookupCidade = this.getLookupCidade();
    final Object other$lookupCidade = other.getLookupCidade();
    if (this$lookupCidade == null
        ? other$lookupCidade != null
        : !this$lookupCidade.equals(other$lookupCidade)) return false;
    // Services and lookup controllers are compared with their own equals.
    final Object this$cadVeiculoQueryService = this.getCadVeiculoQueryService();
    final Object other$cadVeiculoQueryService = other.getCadVeiculoQueryService();
    if (this$cadVeiculoQueryService == null
        ? other$cadVeiculoQueryService != null
        : !this$cadVeiculoQueryService.equals(other$cadVeiculoQueryService)) return false;
    final Object this$cadVeiculoCommandService = this.getCadVeiculoCommandService();
    final Object other$cadVeiculoCommandService = other.getCadVeiculoCommandService();
    if (this$cadVeiculoCommandService == null
        ? other$cadVeiculoCommandService != null
        : !this$cadVeiculoCommandService.equals(other$cadVeiculoCommandService)) return false;
    final Object this$marcaLookupController = this.getMarcaLookupController();
    final Object other$marcaLookupController = other.getMarcaLookupController();
    if (this$marcaLookupController == null
        ? other$marcaLookupController != null
        : !this$marcaLookupController.equals(other$marcaLookupController)) return false;
    // The selected entities are compared with their own equals, so two controllers showing
    // different selections are unequal.
    final Object this$fatMarcaSelected = this.getFatMarcaSelected();
    final Object other$fatMarcaSelected = other.getFatMarcaSelected();
    if (this$fatMarcaSelected == null
        ? other$fatMarcaSelected != null
        : !this$fatMarcaSelected.equals(other$fatMarcaSelected)) return false;
    final Object this$cidadeLookupController = this.getCidadeLookupController();
    final Object other$cidadeLookupController = other.getCidadeLookupController();
    if (this$cidadeLookupController == null
        ? other$cidadeLookupController != null
        : !this$cidadeLookupController.equals(other$cidadeLookupController)) return false;
    final Object this$cadMunSelected = this.getCadMunSelected();
    final Object other$cadMunSelected = other.getCadMunSelected();
    if (this$cadMunSelected == null
        ? other$cadMunSelected != null
        : !this$cadMunSelected.equals(other$cadMunSelected)) return false;
    final Object this$cadastroLookupController = this.getCadastroLookupController();
    final Object other$cadastroLookupController = other.getCadastroLookupController();
    if (this$cadastroLookupController == null
        ? other$cadastroLookupController != null
        : !this$cadastroLookupController.equals(other$cadastroLookupController)) return false;
    final Object this$cadCadastroPropSelected = this.getCadCadastroPropSelected();
    final Object other$cadCadastroPropSelected = other.getCadCadastroPropSelected();
    if (this$cadCadastroPropSelected == null
        ? other$cadCadastroPropSelected != null
        : !this$cadCadastroPropSelected.equals(other$cadCadastroPropSelected)) return false;
    final Object this$cadastroLookupControllerMotorista =
        this.getCadastroLookupControllerMotorista();
    final Object other$cadastroLookupControllerMotorista =
        other.getCadastroLookupControllerMotorista();
    if (this$cadastroLookupControllerMotorista == null
        ? other$cadastroLookupControllerMotorista != null
        : !this$cadastroLookupControllerMotorista.equals(other$cadastroLookupControllerMotorista))
      return false;
    final Object this$cadCadastroMotoristaSelected = this.getCadCadastroMotoristaSelected();
    final Object other$cadCadastroMotoristaSelected = other.getCadCadastroMotoristaSelected();
    if (this$cadCadastroMotoristaSelected == null
        ? other$cadCadastroMotoristaSelected != null
        : !this$cadCadastroMotoristaSelected.equals(other$cadCadastroMotoristaSelected))
      return false;
    final Object this$produtoLookupControllerToVeiculo =
        this.getProdutoLookupControllerToVeiculo();
    final Object other$produtoLookupControllerToVeiculo =
        other.getProdutoLookupControllerToVeiculo();
    if (this$produtoLookupControllerToVeiculo == null
        ? other$produtoLookupControllerToVeiculo != null
        : !this$produtoLookupControllerToVeiculo.equals(other$produtoLookupControllerToVeiculo))
      return false;
    final Object this$fatProdutoSelected = this.getFatProdutoSelected();
    final Object other$fatProdutoSelected = other.getFatProdutoSelected();
    if (this$fatProdutoSelected == null
        ? other$fatProdutoSelected != null
        : !this$fatProdutoSelected.equals(other$fatProdutoSelected)) return false;
    // The edited bean is compared with CadVeiculo's equals.
    final Object this$cadVeiculoBean = this.getCadVeiculoBean();
    final Object other$cadVeiculoBean = other.getCadVeiculoBean();
    if (this$cadVeiculoBean == null
        ? other$cadVeiculoBean != null
        : !this$cadVeiculoBean.equals(other$cadVeiculoBean)) return false;
    // getCadVeiculoBeanPA creates the adapter on either controller if it is still null, so calling
    // equals can have that side effect.
    final Object this$cadVeiculoBeanPA = this.getCadVeiculoBeanPA();
    final Object other$cadVeiculoBeanPA = other.getCadVeiculoBeanPA();
    if (this$cadVeiculoBeanPA == null
        ? other$cadVeiculoBeanPA != null
        : !this$cadVeiculoBeanPA.equals(other$cadVeiculoBeanPA)) return false;
    // validationSupport is the last field compared. validationRegistered is not part of the
    // comparison.
    final Object this$validationSupport = this.getValidationSupport();
    final Object other$validationSupport = other.getValidationSupport();
    if (this$validationSupport == null
        ? other$validationSupport != null
        : !this$validationSupport.equals(other$validationSupport)) return false;
    return true;
  }

  /**
   * Accepts any CadVeiculoController, including subclasses that do not override this method.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof CadVeiculoController;
  }

  /**
   * Combines the same getters as equals, with multiplier 59 and 43 standing for a null value, so
   * equal controllers hash alike. For example, starting from 1, a null table gives 1*59+43 = 102,
   * and a null codigoColumn then gives 102*59+43 = 6061. Later steps overflow int and wrap
   * silently.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    // Control hashes come from Object for JavaFX nodes, so this value changes when different nodes
    // are injected.
    final Object $cadVeiculoTable = this.getCadVeiculoTable();
    result = result * PRIME + ($cadVeiculoTable == null ? 43 : $cadVeiculoTable.hashCode());
    final Object $codigoColumn = this.getCodigoColumn();
    result = result * PRIME + ($codigoColumn == null ? 43 : $codigoColumn.hashCode());
    final Object $nomeColumn = this.getNomeColumn();
    result = result * PRIME + ($nomeColumn == null ? 43 : $nomeColumn.hashCode());
    final Object $placaColumn = this.getPlacaColumn();
    result = result * PRIME + ($placaColumn == null ? 43 : $placaColumn.hashCode());
    final Object $corColumn = this.getCorColumn();
    result = result * PRIME + ($corColumn == null ? 43 : $corColumn.hashCode());
    final Object $marcaColumn = this.getMarcaColumn();
    result = result * PRIME + ($marcaColumn == null ? 43 : $marcaColumn.hashCode());
    final Object $combustivelColumn = this.getCombustivelColumn();
    result = result * PRIME + ($combustivelColumn == null ? 43 : $combustivelColumn.hashCode());
    final Object $proprietarioColumn = this.getProprietarioColumn();
    result = result * PRIME + ($proprietarioColumn == null ? 43 : $proprietarioColumn.hashCode());
    final Object $anoColumn = this.getAnoColumn();
    result = result * PRIME + ($anoColumn == null ? 43 : $anoColumn.hashCode());
    final Object $modeloColumn = this.getModeloColumn();
    result = result * PRIME + ($modeloColumn == null ? 43 : $modeloColumn.hashCode());
    final Object $tipoColumn = this.getTipoColumn();
    result = result * PRIME + ($tipoColumn == null ? 43 : $tipoColumn.hashCode());
    final Object $cidadeColumn = this.getCidadeColumn();
    result = result * PRIME + ($cidadeColumn == null ? 43 : $cidadeColumn.hashCode());
    final Object $tipoCombustivel = this.getTipoCombustivel();
    result = result * PRIME + ($tipoCombustivel == null ? 43 : $tipoCombustivel.hashCode());
    final Object $corDenatran = this.getCorDenatran();
    result = result * PRIME + ($corDenatran == null ? 43 : $corDenatran.hashCode());
    final Object $restricao = this.getRestricao();
    result = result * PRIME + ($restricao == null ? 43 : $restricao.hashCode());
    final Object $tipoOperacao = this.getTipoOperacao();
    result = result * PRIME + ($tipoOperacao == null ? 43 : $tipoOperacao.hashCode());
    final Object $tipoVeiculo = this.getTipoVeiculo();
    result = result * PRIME + ($tipoVeiculo == null ? 43 : $tipoVeiculo.hashCode());
    final Object $especieVeiculo = this.getEspecieVeiculo();
    result = result * PRIME + ($especieVeiculo == null ? 43 : $especieVeiculo.hashCode());
    final Object $chassisRemarcado = this.getChassisRemarcado();
    result = result * PRIME + ($chassisRemarcado == null ? 43 : $chassisRemarcado.hashCode());
    final Object $condicaoVeiculo = this.getCondicaoVeiculo();
    result = result * PRIME + ($condicaoVeiculo == null ? 43 : $condicaoVeiculo.hashCode());
    final Object $veiculoNovo = this.getVeiculoNovo();
    result = result * PRIME + ($veiculoNovo == null ? 43 : $veiculoNovo.hashCode());
    final Object $chassi = this.getChassi();
    result = result * PRIME + ($chassi == null ? 43 : $chassi.hashCode());
    final Object $descricaoCor = this.getDescricaoCor();
    result = result * PRIME + ($descricaoCor == null ? 43 : $descricaoCor.hashCode());
    final Object $numeroSerie = this.getNumeroSerie();
    result = result * PRIME + ($numeroSerie == null ? 43 : $numeroSerie.hashCode());
    final Object $numeroMotor = this.getNumeroMotor();
    result = result * PRIME + ($numeroMotor == null ? 43 : $numeroMotor.hashCode());
    final Object $anoModeloFabricacao = this.getAnoModeloFabricacao();
    result = result * PRIME + ($anoModeloFabricacao == null ? 43 : $anoModeloFabricacao.hashCode());
    final Object $anoFabricacao = this.getAnoFabricacao();
    result = result * PRIME + ($anoFabricacao == null ? 43 : $anoFabricacao.hashCode());
    final Object $tipoPintura = this.getTipoPintura();
    result = result * PRIME + ($tipoPintura == null ? 43 : $tipoPintura.hashCode());
    final Object $codigoMarcaModelo = this.getCodigoMarcaModelo();
    result = result * PRIME + ($codigoMarcaModelo == null ? 43 : $codigoMarcaModelo.hashCode());
    final Object $codigoCor = this.getCodigoCor();
    result = result * PRIME + ($codigoCor == null ? 43 : $codigoCor.hashCode());
    final Object $codigo = this.getCodigo();
    result = result * PRIME + ($codigo == null ? 43 : $codigo.hashCode());
    final Object $descricao = this.getDescricao();
    result = result * PRIME + ($descricao == null ? 43 : $descricao.hashCode());
    final Object $placa1 = this.getPlaca1();
    result = result * PRIME + ($placa1 == null ? 43 : $placa1.hashCode());
    final Object $placa2 = this.getPlaca2();
    result = result * PRIME + ($placa2 == null ? 43 : $placa2.hashCode());
    final Object $rntrc = this.getRntrc();
    result = result * PRIME + ($rntrc == null ? 43 : $rntrc.hashCode());
    final Object $placa3 = this.getPlaca3();
    result = result * PRIME + ($placa3 == null ? 43 : $placa3.hashCode());
    final Object $potencia = this.getPotencia();
    result = result * PRIME + ($potencia == null ? 43 : $potencia.hashCode());
    final Object $cilindrada = this.getCilindrada();
    result = result * PRIME + ($cilindrada == null ? 43 : $cilindrada.hashCode());
    final Object $tracao = this.getTracao();
    result = result * PRIME + ($tracao == null ? 43 : $tracao.hashCode());
    final Object $distanciaEixo = this.getDistanciaEixo();
    result = result * PRIME + ($distanciaEixo == null ? 43 : $distanciaEixo.hashCode());
    final Object $qtdeMaxPassageiro = this.getQtdeMaxPassageiro();
    result = result * PRIME + ($qtdeMaxPassageiro == null ? 43 : $qtdeMaxPassageiro.hashCode());
    final Object $produto = this.getProduto();
    result = result * PRIME + ($produto == null ? 43 : $produto.hashCode());
    final Object $proprietario = this.getProprietario();
    result = result * PRIME + ($proprietario == null ? 43 : $proprietario.hashCode());
    final Object $motorista = this.getMotorista();
    result = result * PRIME + ($motorista == null ? 43 : $motorista.hashCode());
    final Object $marca = this.getMarca();
    result = result * PRIME + ($marca == null ? 43 : $marca.hashCode());
    final Object $cidade = this.getCidade();
    result = result * PRIME + ($cidade == null ? 43 : $cidade.hashCode());
    final Object $lookupMotorista = this.getLookupMotorista();
    result = result * PRIME + ($lookupMotorista == null ? 43 : $lookupMotorista.hashCode());
    final Object $lookupProprietario = this.getLookupProprietario();
    result = result * PRIME + ($lookupProprietario == null ? 43 : $lookupProprietario.hashCode());
    final Object $lookupProduto = this.getLookupProduto();
    result = result * PRIME + ($lookupProduto == null ? 43 : $lookupProduto.hashCode());
    final Object $lookupMarca = this.getLookupMarca();
    result = result * PRIME + ($lookupMarca == null ? 43 : $lookupMarca.hashCode());
    final Object $lookupCidade = this.getLookupCidade();
    result = result * PRIME + ($lookupCidade == null ? 43 : $lookupCidade.hashCode());
    final Object $cadVeiculoQueryService = this.getCadVeiculoQueryService();
    result =
        result * PRIME + ($cadVeiculoQueryService == null ? 43 : $cadVeiculoQueryService.hashCode());
    final Object $cadVeiculoCommandService = this.getCadVeiculoCommandService();
    result =
        result * PRIME
            + ($cadVeiculoCommandService == null ? 43 : $cadVeiculoCommandService.hashCode());
    final Object $marcaLookupController = this.getMarcaLookupController();
    result = result * PRIME + ($marcaLookupController == null ? 43 : $marcaLookupController.hashCode());
    final Object $fatMarcaSelected = this.getFatMarcaSelected();
    result = result * PRIME + ($fatMarcaSelected == null ? 43 : $fatMarcaSelected.hashCode());
    final Object $cidadeLookupController = this.getCidadeLookupController();
    result =
        result * PRIME + ($cidadeLookupController == null ? 43 : $cidadeLookupController.hashCode());
    final Object $cadMunSelected = this.getCadMunSelected();
    result = result * PRIME + ($cadMunSelected == null ? 43 : $cadMunSelected.hashCode());
    final Object $cadastroLookupController = this.getCadastroLookupController();
    result =
        result * PRIME + ($cadastroLookupController == null ? 43 : $cadastroLookupController.hashCode());
    final Object $cadCadastroPropSelected = this.getCadCadastroPropSelected();
    result =
        result * PRIME
            + ($cadCadastroPropSelected == null ? 43 : $cadCadastroPropSelected.hashCode());
    final Object $cadastroLookupControllerMotorista = this.getCadastroLookupControllerMotorista();
    result =
        result * PRIME
            + ($cadastroLookupControllerMotorista == null
                ? 43
                : $cadastroLookupControllerMotorista.hashCode());
    final Object $cadCadastroMotoristaSelected = this.getCadCadastroMotoristaSelected();
    result =
        result * PRIME
            + ($cadCadastroMotoristaSelected == null ? 43 : $cadCadastroMotoristaSelected.hashCode());
    final Object $produtoLookupControllerToVeiculo = this.getProdutoLookupControllerToVeiculo();
    result =
        result * PRIME
            + ($produtoLookupControllerToVeiculo == null
                ? 43
                : $produtoLookupControllerToVeiculo.hashCode());
    final Object $fatProdutoSelected = this.getFatProdutoSelected();
    result =
        result * PRIME + ($fatProdutoSelected == null ? 43 : $fatProdutoSelected.hashCode());
    final Object $cadVeiculoBean = this.getCadVeiculoBean();
    result = result * PRIME + ($cadVeiculoBean == null ? 43 : $cadVeiculoBean.hashCode());
    // As in equals, this getter can create the adapter while the hash is computed.
    final Object $cadVeiculoBeanPA = this.getCadVeiculoBeanPA();
    result = result * PRIME + ($cadVeiculoBeanPA == null ? 43 : $cadVeiculoBeanPA.hashCode());
    final Object $validationSupport = this.getValidationSupport();
    result = result * PRIME + ($validationSupport == null ? 43 : $validationSupport.hashCode());
    // The result includes the current selections and bean, so it changes whenever a lookup or a
    // row selection changes them.
    return result;
  }

  /**
   * Concatenates each field compared in equals with its name. Each control prints its own
   * toString, and the getCadVeiculoBeanPA call here can create the adapter.
   */
  @java.lang.Override
  public String toString() {
    return "CadVeiculoController(cadVeiculoTable="
        + this.getCadVeiculoTable()
        + ", codigoColumn="
        + this.getCodigoColumn()
        + ", nomeColumn="
        + this.getNomeColumn()
        + ", placaColumn="
        + this.getPlacaColumn()
        + ", corColumn="
        + this.getCorColumn()
        + ", marcaColumn="
        + this.getMarcaColumn()
        + ", combustivelColumn="
        + this.getCombustivelColumn()
        + ", proprietarioColumn="
        + this.getProprietarioColumn()
        + ", anoColumn="
        + this.getAnoColumn()
        + ", modeloColumn="
        + this.getModeloColumn()
        + ", tipoColumn="
        + this.getTipoColumn()
        + ", cidadeColumn="
        + this.getCidadeColumn()
        + ", tipoCombustivel="
        + this.getTipoCombustivel()
        + ", corDenatran="
        + this.getCorDenatran()
        + ", restricao="
        + this.getRestricao()
        + ", tipoOperacao="
        + this.getTipoOperacao()
        + ", tipoVeiculo="
        + this.getTipoVeiculo()
        + ", especieVeiculo="
        + this.getEspecieVeiculo()
        + ", chassisRemarcado="
        + this.getChassisRemarcado()
        + ", condicaoVeiculo="
        + this.getCondicaoVeiculo()
        + ", veiculoNovo="
        + this.getVeiculoNovo()
        + ", chassi="
        + this.getChassi()
        + ", descricaoCor="
        + this.getDescricaoCor()
        + ", numeroSerie="
        + this.getNumeroSerie()
        + ", numeroMotor="
        + this.getNumeroMotor()
        + ", anoModeloFabricacao="
        + this.getAnoModeloFabricacao()
        + ", anoFabricacao="
        + this.getAnoFabricacao()
        + ", tipoPintura="
        + this.getTipoPintura()
        + ", codigoMarcaModelo="
        + this.getCodigoMarcaModelo()
        + ", codigoCor="
        + this.getCodigoCor()
        + ", codigo="
        + this.getCodigo()
        + ", descricao="
        + this.getDescricao()
        + ", placa1="
        + this.getPlaca1()
        + ", placa2="
        + this.getPlaca2()
        + ", rntrc="
        + this.getRntrc()
        + ", placa3="
        + this.getPlaca3()
        + ", potencia="
        + this.getPotencia()
        + ", cilindrada="
        + this.getCilindrada()
        + ", tracao="
        + this.getTracao()
        + ", distanciaEixo="
        + this.getDistanciaEixo()
        + ", qtdeMaxPassageiro="
        + this.getQtdeMaxPassageiro()
        + ", produto="
        + this.getProduto()
        + ", proprietario="
        + this.getProprietario()
        + ", motorista="
        + this.getMotorista()
        + ", marca="
        + this.getMarca()
        + ", cidade="
        + this.getCidade()
        + ", lookupMotorista="
        + this.getLookupMotorista()
        + ", lookupProprietario="
        + this.getLookupProprietario()
        + ", lookupProduto="
        + this.getLookupProduto()
        + ", lookupMarca="
        + this.getLookupMarca()
        + ", lookupCidade="
        + this.getLookupCidade()
        + ", cadVeiculoQueryService="
        + this.getCadVeiculoQueryService()
        + ", cadVeiculoCommandService="
        + this.getCadVeiculoCommandService()
        + ", marcaLookupController="
        + this.getMarcaLookupController()
        + ", fatMarcaSelected="
        + this.getFatMarcaSelected()
        + ", cidadeLookupController="
        + this.getCidadeLookupController()
        + ", cadMunSelected="
        + this.getCadMunSelected()
        + ", cadastroLookupController="
        + this.getCadastroLookupController()
        + ", cadCadastroPropSelected="
        + this.getCadCadastroPropSelected()
        + ", cadastroLookupControllerMotorista="
        + this.getCadastroLookupControllerMotorista()
        + ", cadCadastroMotoristaSelected="
        + this.getCadCadastroMotoristaSelected()
        + ", produtoLookupControllerToVeiculo="
        + this.getProdutoLookupControllerToVeiculo()
        + ", fatProdutoSelected="
        + this.getFatProdutoSelected()
        + ", cadVeiculoBean="
        + this.getCadVeiculoBean()
        + ", cadVeiculoBeanPA="
        + this.getCadVeiculoBeanPA()
        + ", validationSupport="
        + this.getValidationSupport()
        + ")";
  }
}
