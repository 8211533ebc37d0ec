/*
 * Edits one FatParameter record, the one whose fatFilialPadrao is 1, through a JavaFX screen that
 * holds thirty account lookups and one mask text field. load builds the view from parametros.fxml
 * with this instance as its controller, which fills the @FXML fields by fx:id. init then gives
 * each lookup its own text field, label, button and parent, loads or creates the record through
 * FatParameterRepository, and joins each lookup's selected account to the FatParameter property of
 * the same name through a BeanPathAdapter. Edits made through the lookups land in the shared
 * fatParameter object, which actionSave writes back to the repository. The calls must run in the
 * order load, init, then actionSave, because the adapter wraps whatever FatParameter is present
 * when init runs.
 */
package com.zalralia.fx.fat.parametros.controller;

import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;
import com.zalralia.repository.empresa.FatParameterRepository;
import java.io.IOException;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javax.inject.Inject;
import jfxtras.labs.scene.control.BeanPathAdapter;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;
import com.zalralia.domain.empresa.ContabConta;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;

/**
 * Prototype scope gives every request for this bean its own controller, so the injected controls
 * and the loaded parameter record are never shared between open windows. Lazy keeps it from being
 * built when the context starts.
 *
 * Spring builds this controller only on first request and makes a new instance for every lookup of
 * the bean, because it is a lazy prototype. Each opened parameters screen therefore gets its own
 * FatParameter, controls and field state, and nothing here is shared between screens.
 *
 * Prototype scope makes Spring build a new controller on every request, so each loaded view gets
 * its own instance and its own field values. Spring never creates prototype beans at startup and
 * does not call destroy callbacks on them, so whoever requests an instance owns its lifecycle.
 */
@Component
@Lazy
@Scope("prototype")
public class ParametrosController extends AbstractController {

    /**
     * FXMLLoader fills this field from the element whose fx:id is btnFechar, matching by field
     * name. If the field is renamed without renaming that fx:id, the field stays null after load.
     * This class attaches no action to the button itself.
     */
    @FXML
    private Button btnFechar;

    /**
     * The overridden getBtnSave and setBtnSave expose this button, so code written against
     * AbstractController can reach the save button without knowing this layout's field names.
     */
    @FXML
    private Button btnSave;

    @FXML
    private CheckBox desativado;

  /**
   * This text field is bound directly to the contabMaskClassificacao property of FatParameter
   * through its textProperty, not through a lookup. The stored value is therefore exactly the text
   * typed, with no account selection in between.
   */
  @FXML
  private TextField contabMaskClassificacao;

  /**
   * This is the first of thirty account text fields, ten for each of the Bco, Cli and Forn groups.
   * init gives each one to its own ContabContaLookupController along with a label and a button.
   * Every field name must match an fx:id in parametros.fxml, or injection leaves it null and the
   * lookup receives null.
   */
  @FXML
  private TextField grBcoAdiantamentosAtivo;

    @FXML
    private TextField grBcoChCompensarPassivo;

    @FXML
    private TextField grBcoCobrancaSimplesAtivo;

    @FXML
    private TextField grBcoContaMovtoAtivo;

    @FXML
    private TextField grBcoContaMovtoPassivo;

    @FXML
    private TextField grBcoDepBloqueadosAtivo;

    @FXML
    private TextField grBcoDescontosAtivo;

    @FXML
    private TextField grBcoDuplicidadesAtivo;

    @FXML
    private TextField grBcoFinanciamentosPassivo;

    @FXML
    private TextField grBcoSalariosOrdenadosPassivo;

    /**
     * This field starts the Cli group. Its lookup is the only Cli lookup field declared without a
     * SuppressWarnings annotation, which has no effect on injection or behavior.
     */
    @FXML
    private TextField grCliAdiantamentosPassivo;
	/**
	 * In init this field is paired with lblLookupGrCliClientesAtivo and
	 * lookupBtnGrCliClientesAtivo, whose names differ from this field's name. Keep that pairing if
	 * any of the three is renamed, both here and in the FXML fx:id values.
	 */
	@FXML
	private TextField grCliAtivo;

    @FXML
    private TextField grCliConsertosAtivo;

    @FXML
    private TextField grCliConsertosPassivo;

    @FXML
    private TextField grCliConsignacaoAtivo;

    @FXML
    private TextField grCliConsignacaoPassivo;

    @FXML
    private TextField grCliDemonstracaoAtivo;

    @FXML
    private TextField grCliDemonstracaoPassivo;

    @FXML
    private TextField grCliDuplicidadesPassivo;

  @FXML
  private TextField grCliEntregaFuturaPassivo;

  /**
   * This field starts the Forn group of ten account fields. It is bound through
   * grFornAdiantamentosAtivoLkpController to the FatParameter path grFornAdiantamentosAtivo.
   */
  @FXML
  private TextField grFornAdiantamentosAtivo;

  @FXML
  private TextField grFornConsertosAtivo;
	/**
	 * The trailing 1 appears only in this control's name and its lookup controller's name. Its
	 * label and button drop it, and the FatParameter property it is bound to is
	 * grFornConsertosPassivo. The fx:id in the FXML must keep the 1 so that injection finds this
	 * field.
	 */
	@FXML
	private TextField grFornConsertosPassivo1;

  @FXML
  private TextField grFornConsignacaoAtivo;

  /**
   * As with grFornConsertosPassivo1, the FXML id carries the 1, but the bound bean path is
   * grFornConsignacaoPassivo. The label and button passed with it are
   * lblLookupGrFornConsignacaoPassivo and lookupBtnGrFornConsignacaoPassivo.
   */
  @FXML
  private TextField grFornConsignacaoPassivo1;

  @FXML
  private TextField grFornDemonstracaoAtivo;

  @FXML
  private TextField grFornDemonstracaoPassivo1;

  @FXML
  private TextField grFornDuplicidadesAtivo;

  @FXML
  private TextField grFornEntregaFuturaAtivo;

    /**
     * This is the last account text field. It pairs with lblLookupGrFornPassivo,
     * lookupBtnGrFornPassivo and grFornPassivoLkpController, and it is bound to the FatParameter
     * path grFornPassivo.
     */
    @FXML
    private TextField grFornPassivo;

	// *******************************************************************************************************
	// INJECTED LABELS LOOKUP
	@FXML
	private Label lblLookupGrBcoAdiantamentosAtivo;
	/**
	 * Each label is the second argument of an initializeLookup call and is matched to the text
	 * field with the same suffix. The exception is lblLookupGrCliClientesAtivo, which serves
	 * grCliAtivo. FXMLLoader fills these fields by fx:id like the text fields.
	 */
	@FXML
	private Label lblLookupGrBcoChCompensarPassivo;
	@FXML
	private Label lblLookupGrBcoCobrancaSimplesAtivo;
	@FXML
	private Label lblLookupGrBcoContaMovtoAtivo;
	@FXML
	private Label lblLookupGrBcoContaMovtoPassivo;
	@FXML
	private Label lblLookupGrBcoDepBloqueadosAtivo;
	@FXML
	private Label lblLookupGrBcoDescontosAtivo;
	@FXML
	private Label lblLookupGrBcoDuplicidadesAtivo;
	@FXML
	private Label lblLookupGrBcoEntregaFuturaAtivo;
	@FXML
	private Label lblLookupGrBcoFinanciamentosPassivo;
	@FXML
	private Label lblLookupGrBcoSalariosOrdenadosPassivo;
	@FXML
	private Label lblLookupGrCliAdiantamentosPassivo;

  @FXML
  private Label lblLookupGrCliClientesAtivo;
	@FXML
	private Label lblLookupGrCliConsertosAtivo;
	@FXML
	private Label lblLookupGrCliConsertosPassivo;
	@FXML
	private Label lblLookupGrCliConsignacaoAtivo;
	@FXML
	private Label lblLookupGrCliConsignacaoPassivo;
	@FXML
	private Label lblLookupGrCliDemonstracaoAtivo;
	@FXML
	private Label lblLookupGrCliDemonstracaoPassivo;
	@FXML
	private Label lblLookupGrCliDuplicidadesPassivo;
	@FXML
	private Label lblLookupGrCliEntregaFuturaPassivo;
	@FXML
	private Label lblLookupGrFornAdiantamentosAtivo;
	@FXML
	private Label lblLookupGrFornConsertosAtivo;

  /**
   * init passes this label together with grFornConsertosPassivo1. The label name has no trailing
   * 1, so searching for the field name alone will not find this pairing.
   */
  @FXML
  private Label lblLookupGrFornConsertosPassivo;
  @FXML
  private Label lblLookupGrFornConsignacaoAtivo;
  @FXML
  private Label lblLookupGrFornConsignacaoPassivo;
  @FXML
  private Label lblLookupGrFornDemonstracaoAtivo;
  @FXML
  private Label lblLookupGrFornDemonstracaoPassivo;
  @FXML
  private Label lblLookupGrFornDuplicidadesAtivo;
  @FXML
  private Label lblLookupGrFornEntregaFuturaAtivo;
  @FXML
  private Label lblLookupGrFornPassivo;

  /**
   * Each lookup button is the third argument of an initializeLookup call, matched by suffix to its
   * text field and label. This class registers no action on any of them itself. The buttons reach
   * their lookups only through init.
   */
  @FXML
  private Button lookupBtnGrBcoAdiantamentosAtivo;
  @FXML
  private Button lookupBtnGrBcoChCompensarPassivo;
  @FXML
  private Button lookupBtnGrBcoCobrancaSimplesAtivo;
  @FXML
  private Button lookupBtnGrBcoContaMovtoAtivo;
  @FXML
  private Button lookupBtnGrBcoContaMovtoPassivo;
  @FXML
  private Button lookupBtnGrBcoDepBloqueadosAtivo;
  @FXML
  private Button lookupBtnGrBcoDescontosAtivo;
  @FXML
  private Button lookupBtnGrBcoDuplicidadesAtivo;
  @FXML
  private Button lookupBtnGrBcoFinanciamentosPassivo;
  @FXML
  private Button lookupBtnGrBcoSalariosOrdenadosPassivo;
  
  
  @FXML
  private Button lookupBtnGrCliAdiantamentosPassivo;
  /**
   * This button pairs with grCliAtivo, not with a field named grCliClientesAtivo. The label
   * lblLookupGrCliClientesAtivo uses the same naming.
   */
  @FXML
  private Button lookupBtnGrCliClientesAtivo;
  @FXML
  private Button lookupBtnGrCliConsertosAtivo;
  @FXML
  private Button lookupBtnGrCliConsertosPassivo;
  @FXML
  private Button lookupBtnGrCliConsignacaoAtivo;
  @FXML
  private Button lookupBtnGrCliConsignacaoPassivo;
  @FXML
  private Button lookupBtnGrCliDemonstracaoAtivo;
  @FXML
  private Button lookupBtnGrCliDemonstracaoPassivo;
  @FXML
  private Button lookupBtnGrCliDuplicidadesPassivo;
  @FXML
  private Button lookupBtnGrCliEntregaFuturaPassivo;
  
  /**
   * These are the Forn group buttons. The three Passivo buttons here drop the trailing 1 used by
   * their text fields and lookup controllers.
   */
  @FXML
  private Button lookupBtnGrFornAdiantamentosAtivo;
  @FXML
  private Button lookupBtnGrFornConsertosAtivo;
  @FXML
  private Button lookupBtnGrFornConsertosPassivo;
  @FXML
  private Button lookupBtnGrFornConsignacaoAtivo;

    @FXML
    private Button lookupBtnGrFornConsignacaoPassivo;
    @FXML
    private Button lookupBtnGrFornDemonstracaoAtivo;
    @FXML
    private Button lookupBtnGrFornDemonstracaoPassivo;
    @FXML
    private Button lookupBtnGrFornDuplicidadesAtivo;
    @FXML
    private Button lookupBtnGrFornEntregaFuturaAtivo;
    @FXML
    private Button lookupBtnGrFornPassivo;

    /**
     * This is the root container injected from the FXML. It is exposed through the overridden
     * getVBox and setVBox, so the superclass contract can reach the screen's layout root.
     */
    @FXML
    private VBox vBox;

    /**
     * One ContabContaLookupController field exists for each account field, and each is injected by
     * type with no qualifier. init configures each one with a different trio of controls, and
     * setUpTextFieldBindings reads each one's getContaSelected for a different bean path. If that
     * bean were a singleton, all thirty fields would hold the same instance, so the separation
     * depends on the scope ContabContaLookupController is declared with.
     */
    @Inject
    private ContabContaLookupController grBcoAdiantamentosAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grBcoChCompensarPassivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grBcoCobrancaSimplesAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grBcoContaMovtoAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grBcoContaMovtoPassivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grBcoDepBloqueadosAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grBcoDescontosAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grBcoDuplicidadesAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grBcoFinanciamentosPassivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grBcoSalariosOrdenadosPassivoLkpController;

  @Inject
  private ContabContaLookupController grCliAdiantamentosPassivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grCliAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grCliConsertosAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grCliConsertosPassivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grCliConsignacaoAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grCliConsignacaoPassivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grCliDemonstracaoAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grCliDemonstracaoPassivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grCliDuplicidadesPassivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grCliEntregaFuturaPassivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grFornAdiantamentosAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grFornConsertosAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grFornConsertosPassivo1LkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grFornConsignacaoAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grFornConsignacaoPassivo1LkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grFornDemonstracaoAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grFornDemonstracaoPassivo1LkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grFornDuplicidadesAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grFornEntregaFuturaAtivoLkpController;

  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grFornPassivoLkpController;

      /**
       * This starts as a blank FatParameter, so getFatParameter does not return null before init.
       * loadParam replaces it with the stored record or a new one keyed to 1. The field is
       * package-private, so classes in the same package can read or reassign it without the
       * accessors.
       */
      FatParameter fatParameter = new FatParameter();
      /**
       * This stays null until setUpTextFieldBindings builds it. It wraps the FatParameter present
       * at that moment, and all thirty-one bindings go through it. The field is package-private
       * like fatParameter.
       */
      BeanPathAdapter<FatParameter> fatParameterBeanPathAdapter;


	@Lazy
	@Inject
	private FatParameterRepository fatParameterRepository;

	@Override
	public Parent load() {
			// A new loader is created on every call and stored in the inherited fxmlLoader field.
			// The path is absolute from the classpath root. If the resource is absent, getResource
			// returns null, and load fails with an IllegalStateException because the loader has no
			// location.
			this.fxmlLoader =
							new FXMLLoader(getClass().getResource("/fat/fxml/parametros.fxml"));
			// Making this instance the controller is what lets the loader fill the @FXML fields by
			// fx:id. The FXML must not also name an fx:controller, because the loader rejects a
			// file that sets a controller after one was already given.
			this.fxmlLoader.setController(this);
			Parent load;
			try {
				// Each call yields a new node tree and reassigns every @FXML field to that tree's
				// controls. A second call therefore leaves lookups configured by an earlier init
				// holding the old controls.
				load = fxmlLoader.load();
				return load;
			} catch (IOException e) {
				// The IOException is printed, then rethrown wrapped in a RuntimeException. Callers
				// of load need no throws clause, and a missing or malformed FXML reaches them as
				// an unchecked exception with the original as its cause.
				e.printStackTrace();
				throw new RuntimeException(e);
			}
	}

	/**
	 * Setup runs in a fixed order: thirty lookups, then loadParam, then the bindings. load must
	 * have run first, because every initializeLookup call receives injected controls. The bindings
	 * must follow loadParam, because the adapter wraps whatever fatParameter holds at that point,
	 * and a record assigned later would not be bound.
	 */
	@Override
	protected void init() {
		// Each of the thirty initializeLookup calls below gives one lookup its text field, label
		// and button in that order, plus the node returned by getParent. Four pairings mix names:
		// grCliAtivo goes with the ClientesAtivo label and button, and the three Forn Passivo1
		// fields go with a label and button that drop the 1. The calls are independent of each
		// other, so their order among themselves does not matter.
		System.out.println("PARAM INIT");
		// ******************************************************************
		grBcoAdiantamentosAtivoLkpController.initializeLookup(
						grBcoAdiantamentosAtivo,
						lblLookupGrBcoAdiantamentosAtivo,
						lookupBtnGrBcoAdiantamentosAtivo,
						getParent());
		// ******************************************************************
		grBcoChCompensarPassivoLkpController.initializeLookup(
						grBcoChCompensarPassivo,
						lblLookupGrBcoChCompensarPassivo,
						lookupBtnGrBcoChCompensarPassivo,
						getParent());
		// ******************************************************************
		grBcoCobrancaSimplesAtivoLkpController.initializeLookup(
						grBcoCobrancaSimplesAtivo,
						lblLookupGrBcoCobrancaSimplesAtivo,
						lookupBtnGrBcoCobrancaSimplesAtivo,
						getParent());
		// ******************************************************************
		grBcoContaMovtoAtivoLkpController.initializeLookup(
						grBcoContaMovtoAtivo,
						lblLookupGrBcoContaMovtoAtivo,
						lookupBtnGrBcoContaMovtoAtivo,
						getParent());
		// ******************************************************************
		grBcoContaMovtoPassivoLkpController.initializeLookup(
						grBcoContaMovtoPassivo,
						lblLookupGrBcoContaMovtoPassivo,
						lookupBtnGrBcoContaMovtoPassivo,
						getParent());
		// ******************************************************************
		grBcoDepBloqueadosAtivoLkpController.initializeLookup(
						grBcoDepBloqueadosAtivo,
						lblLookupGrBcoDepBloqueadosAtivo,
						lookupBtnGrBcoDepBloqueadosAtivo,
						getParent());
		// ******************************************************************
		grBcoDescontosAtivoLkpController.initializeLookup(
						grBcoDescontosAtivo,
						lblLookupGrBcoDescontosAtivo,
						lookupBtnGrBcoDescontosAtivo,
						getParent());
		// ******************************************************************
		grBcoDuplicidadesAtivoLkpController.initializeLookup(
						grBcoDuplicidadesAtivo,
						lblLookupGrBcoDuplicidadesAtivo,
						lookupBtnGrBcoDuplicidadesAtivo,
						getParent());
		// ******************************************************************
		grBcoFinanciamentosPassivoLkpController.initializeLookup(
						grBcoFinanciamentosPassivo,
						lblLookupGrBcoFinanciamentosPassivo,
						lookupBtnGrBcoFinanciamentosPassivo,
						getParent());
		// ******************************************************************
		grBcoSalariosOrdenadosPassivoLkpController.initializeLookup(
						grBcoSalariosOrdenadosPassivo,
						lblLookupGrBcoSalariosOrdenadosPassivo,
						lookupBtnGrBcoSalariosOrdenadosPassivo,
						getParent());
		// ******************************************************************
		grCliAdiantamentosPassivoLkpController.initializeLookup(
						grCliAdiantamentosPassivo,
						lblLookupGrCliAdiantamentosPassivo,
						lookupBtnGrCliAdiantamentosPassivo,
						getParent());
		// ******************************************************************
		grCliAtivoLkpController.initializeLookup(
						grCliAtivo,
						lblLookupGrCliClientesAtivo,
						lookupBtnGrCliClientesAtivo,
						getParent());
		// ******************************************************************
		grCliConsertosAtivoLkpController.initializeLookup(
						grCliConsertosAtivo,
						lblLookupGrCliConsertosAtivo,
						lookupBtnGrCliConsertosAtivo,
						getParent());
		// ******************************************************************
		grCliConsertosPassivoLkpController.initializeLookup(
						grCliConsertosPassivo,
						lblLookupGrCliConsertosPassivo,
						lookupBtnGrCliConsertosPassivo,
						getParent());
		// ******************************************************************
		grCliConsignacaoAtivoLkpController.initializeLookup(
						grCliConsignacaoAtivo,
						lblLookupGrCliConsignacaoAtivo,
						lookupBtnGrCliConsignacaoAtivo,
						getParent());
		// ******************************************************************
		grCliConsignacaoPassivoLkpController.initializeLookup(
						grCliConsignacaoPassivo,
						lblLookupGrCliConsignacaoPassivo,
						lookupBtnGrCliConsignacaoPassivo,
						getParent());
		// ******************************************************************
		grCliDemonstracaoAtivoLkpController.initializeLookup(
						grCliDemonstracaoAtivo,
						lblLookupGrCliDemonstracaoAtivo,
						lookupBtnGrCliDemonstracaoAtivo,
						getParent());
		// ******************************************************************
		grCliDemonstracaoPassivoLkpController.initializeLookup(
						grCliDemonstracaoPassivo,
						lblLookupGrCliDemonstracaoPassivo,
						lookupBtnGrCliDemonstracaoPassivo,
						getParent());
		// ******************************************************************
		grCliDuplicidadesPassivoLkpController.initializeLookup(
						grCliDuplicidadesPassivo,
						lblLookupGrCliDuplicidadesPassivo,
						lookupBtnGrCliDuplicidadesPassivo,
						getParent());
		// ******************************************************************
		grCliEntregaFuturaPassivoLkpController.initializeLookup(
						grCliEntregaFuturaPassivo,
						lblLookupGrCliEntregaFuturaPassivo,
						lookupBtnGrCliEntregaFuturaPassivo,
						getParent());
		// ******************************************************************
		grFornAdiantamentosAtivoLkpController.initializeLookup(
						grFornAdiantamentosAtivo,
						lblLookupGrFornAdiantamentosAtivo,
						lookupBtnGrFornAdiantamentosAtivo,
						getParent());
		// ******************************************************************
		grFornConsertosAtivoLkpController.initializeLookup(
						grFornConsertosAtivo,
						lblLookupGrFornConsertosAtivo,
						lookupBtnGrFornConsertosAtivo,
						getParent());
		// ******************************************************************
		grFornConsertosPassivo1LkpController.initializeLookup(
						grFornConsertosPassivo1,
						lblLookupGrFornConsertosPassivo,
						lookupBtnGrFornConsertosPassivo,
						getParent());
		// ******************************************************************
		grFornConsignacaoAtivoLkpController.initializeLookup(
						grFornConsignacaoAtivo,
						lblLookupGrFornConsignacaoAtivo,
						lookupBtnGrFornConsignacaoAtivo,
						getParent());
		// ******************************************************************
		grFornConsignacaoPassivo1LkpController.initializeLookup(
						grFornConsignacaoPassivo1,
						lblLookupGrFornConsignacaoPassivo,
						lookupBtnGrFornConsignacaoPassivo,
						getParent());
		// ******************************************************************
		grFornDemonstracaoAtivoLkpController.initializeLookup(
						grFornDemonstracaoAtivo,
						lblLookupGrFornDemonstracaoAtivo,
						lookupBtnGrFornDemonstracaoAtivo,
						getParent());
		// ******************************************************************
		grFornDemonstracaoPassivo1LkpController.initializeLookup(
						grFornDemonstracaoPassivo1,
						lblLookupGrFornDemonstracaoPassivo,
						lookupBtnGrFornDemonstracaoPassivo,
						getParent());
		// ******************************************************************
		grFornDuplicidadesAtivoLkpController.initializeLookup(
						grFornDuplicidadesAtivo,
						lblLookupGrFornDuplicidadesAtivo,
						lookupBtnGrFornDuplicidadesAtivo,
						getParent());
		// ******************************************************************
		grFornEntregaFuturaAtivoLkpController.initializeLookup(
						grFornEntregaFuturaAtivo,
						lblLookupGrFornEntregaFuturaAtivo,
						lookupBtnGrFornEntregaFuturaAtivo,
						getParent());
		// ******************************************************************
		grFornPassivoLkpController.initializeLookup(
						grFornPassivo,
						lblLookupGrFornPassivo,
						lookupBtnGrFornPassivo,
						getParent());
		// ******************************************************************

		loadParam();
		// This call must stay after loadParam. The adapter built here wraps getFatParameter as it
		// is now, so the record from the repository, not the blank default, is the one the lookups
		// edit and actionSave persists.
		this.setUpTextFieldBindings();
	}

	/**
	 * This runs on every init. Each newly opened screen therefore reads the record again rather
	 * than reusing an object held by another controller instance. The result is assigned through
	 * setFatParameter, before any adapter exists.
	 */
	private void loadParam(){
		// The repository returns an Optional. When no record matches key 1, a new empty
		// FatParameter with key 1 is passed to setFatParameter, so saving stores it under that key.
		setFatParameter(fatParameterRepository.findByFatFilialPadrao(1).orElseGet(() -> {
			// orElseGet calls this lambda only when the Optional is empty, so no blank entity is
			// created when a stored record exists.
			FatParameter novo = new FatParameter();
			novo.setFatFilialPadrao(1);
			return novo;
		}));
	}

	/**
	 * Saves the FatParameter as it currently stands. Changes already reached it through the
	 * bidirectional bindings, so nothing is copied from the controls here. The value returned by
	 * save is not assigned back, so fatParameter keeps referring to the object that was passed in,
	 * and the screen keeps editing that same object.
	 */
	@Override public void actionSave() {
		System.out.println(getFatParameter().getGrCliAtivo());
		fatParameterRepository.save(getFatParameter());
	}

	@Override public void selectSearchPage(PageRequest pageRequest, String search) {

	}

	@Override public void actionInsert() {
	}

	@Override public void selectPage(PageRequest pageRequest) {

	}

	@Override public void deleteSelectedItem(Object selectedItem) {

	}

	@Override public void selectTableRow(Object item) {

	}

	@Override public void actionSelectedTabEdit() {

	}

	@Override public void actionSelectedTabList() {

	}

	@Override public <T> TableView<T> getTable() {
		return null;
	}

  /**
   * Creates the adapter over the current FatParameter and binds thirty-one bean paths. Thirty are
   * joined to a lookup's getContaSelected with ContabConta as the value type, and
   * contabMaskClassificacao is joined to its field's text. The path strings are FatParameter
   * property names resolved at run time. Renaming a property without updating its string here is
   * not caught at compile time and shows up only when this method runs.
   */
  private void setUpTextFieldBindings() {
    // The adapter is built as a raw BeanPathAdapter. The setter accepts it as
    // BeanPathAdapter<FatParameter> through an unchecked conversion, with no type check at run
    // time.
    setFatParameterBeanPathAdapter(new BeanPathAdapter(getFatParameter()));
    /*
     * Observando os objetos selecionados nas lookups e propagando-os
     * para as propriedades correspondentes dos parametros
     */
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoAdiantamentosAtivo",
        this.grBcoAdiantamentosAtivoLkpController.getContaSelected(),
        ContabConta.class);

    // Each binding call passes ContabConta.class, so the adapter knows the type of the value
    // carried on a path it resolves only by name. The first argument is a FatParameter property
    // name, not a field name in this class.
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoChCompensarPassivo",
        this.grBcoChCompensarPassivoLkpController.getContaSelected(),
        ContabConta.class);
    
    // Joins the lookup configured with grBcoCobrancaSimplesAtivo in init to the FatParameter
    // property of the same name. A selection in that lookup is written into that property, and a
    // value set through the adapter flows back to the lookup.
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoCobrancaSimplesAtivo",
        this.grBcoCobrancaSimplesAtivoLkpController.getContaSelected(),
        ContabConta.class);
    
    
    // The Ativo and Passivo ContaMovto paths are bound separately to two lookups. A selection in
    // one does not touch the other property.
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoContaMovtoAtivo",
        this.grBcoContaMovtoAtivoLkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoContaMovtoPassivo",
        this.grBcoContaMovtoPassivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grBcoDepBloqueadosAtivo",
        this.grBcoDepBloqueadosAtivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grBcoDescontosAtivo",
        this.grBcoDescontosAtivoLkpController.getContaSelected(),
        ContabConta.class);
    
    // The bean path and the lookup share the suffix grBcoDuplicidadesAtivo. This binding follows
    // the same one-to-one rule as the other Bco entries.
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoDuplicidadesAtivo",
        this.grBcoDuplicidadesAtivoLkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoFinanciamentosPassivo",
        this.grBcoFinanciamentosPassivoLkpController.getContaSelected(),
        ContabConta.class);

    // This is the last Bco binding. The ten Bco paths here match, one for one, the ten Bco
    // initializeLookup calls in init.
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoSalariosOrdenadosPassivo",
        this.grBcoSalariosOrdenadosPassivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grCliAdiantamentosPassivo",
        this.grCliAdiantamentosPassivoLkpController.getContaSelected(),
        ContabConta.class);

    // This path is the one actionSave prints before saving. The lookup passed here is the one that
    // init configured with grCliAtivo and the ClientesAtivo label and button.
    getFatParameterBeanPathAdapter().bindBidirectional("grCliAtivo",
        this.grCliAtivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grCliConsertosAtivo",
        this.grCliConsertosAtivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grCliConsertosPassivo",
        this.grCliConsertosPassivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grCliConsignacaoAtivo",
        this.grCliConsignacaoAtivoLkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grCliConsignacaoPassivo",
        this.grCliConsignacaoPassivoLkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grCliDemonstracaoAtivo",
        this.grCliDemonstracaoAtivoLkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grCliDemonstracaoPassivo",
        this.grCliDemonstracaoPassivoLkpController.getContaSelected(),
        ContabConta.class);
    
    // Cli paths follow the field names exactly, with no trailing 1. Each string can be checked
    // against the text field it belongs to.
    getFatParameterBeanPathAdapter().bindBidirectional("grCliDuplicidadesPassivo",
        this.grCliDuplicidadesPassivoLkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grCliEntregaFuturaPassivo",
        this.grCliEntregaFuturaPassivoLkpController.getContaSelected(),
        ContabConta.class);
    
    // This is the first Forn binding. Here the field name and the bean path agree. The next three
    // Passivo entries are where they diverge.
    getFatParameterBeanPathAdapter().bindBidirectional("grFornAdiantamentosAtivo",
        this.grFornAdiantamentosAtivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grFornConsertosAtivo",
        this.grFornConsertosAtivoLkpController.getContaSelected(),
        ContabConta.class);
    
    // The path is grFornConsertosPassivo while the lookup is the Passivo1 one. The string must
    // match the FatParameter property, not the controller field.
    getFatParameterBeanPathAdapter().bindBidirectional("grFornConsertosPassivo",
        this.grFornConsertosPassivo1LkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grFornConsignacaoAtivo",
        this.grFornConsignacaoAtivoLkpController.getContaSelected(),
        ContabConta.class);

    // The same naming split applies: the grFornConsignacaoPassivo1 lookup feeds the
    // grFornConsignacaoPassivo property.
    getFatParameterBeanPathAdapter().bindBidirectional("grFornConsignacaoPassivo",
        this.grFornConsignacaoPassivo1LkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grFornDemonstracaoAtivo",
        this.grFornDemonstracaoAtivoLkpController.getContaSelected(),
        ContabConta.class);

    // The grFornDemonstracaoPassivo1 lookup feeds the grFornDemonstracaoPassivo property. This is
    // the third and last binding whose path drops the 1.
    getFatParameterBeanPathAdapter().bindBidirectional("grFornDemonstracaoPassivo",
        this.grFornDemonstracaoPassivo1LkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grFornDuplicidadesAtivo",
        this.grFornDuplicidadesAtivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grFornEntregaFuturaAtivo",
        this.grFornEntregaFuturaAtivoLkpController.getContaSelected(),
        ContabConta.class);

    // This is the last account binding. With it, every one of the thirty lookups injected above is
    // joined to exactly one FatParameter path.
    getFatParameterBeanPathAdapter().bindBidirectional("grFornPassivo",
        this.grFornPassivoLkpController.getContaSelected(),
        ContabConta.class);

    // This is the only binding of plain text. It uses the two-argument form with the TextField's
    // String textProperty, so no value class is given, and the text and the property carry the
    // same String.
    getFatParameterBeanPathAdapter().bindBidirectional("contabMaskClassificacao", this.contabMaskClassificacao.textProperty());
    
    
  }

  /* Getters Elements UI */

  public Button getBtnFechar() {
    // The getters below return the injected or assigned references as they are. Control getters
    // return null before load has run. equals and hashCode read every member through them rather
    // than through the fields.
    return btnFechar;
  }

  @Override
  public Button getBtnSave() {
    // This implements the superclass accessor for the save button and returns the injected button,
    // or null before load.
    return btnSave;
  }

  public CheckBox getDesativado() {
    return desativado;
  }
  
  /**
   * Returns the field bound to contabMaskClassificacao. Changing its text changes that
   * FatParameter property through the adapter once init has run.
   */
  public TextField getContabMaskClassificacao() {
    return contabMaskClassificacao;
  }

  public TextField getGrBcoAdiantamentosAtivo() {
    return grBcoAdiantamentosAtivo;
  }

  public TextField getGrBcoChCompensarPassivo() {
    return grBcoChCompensarPassivo;
  }

  public TextField getGrBcoCobrancaSimplesAtivo() {
    return grBcoCobrancaSimplesAtivo;
  }

  public TextField getGrBcoContaMovtoAtivo() {
    return grBcoContaMovtoAtivo;
  }

  public TextField getGrBcoContaMovtoPassivo() {
    return grBcoContaMovtoPassivo;
  }

  public TextField getGrBcoDepBloqueadosAtivo() {
    return grBcoDepBloqueadosAtivo;
  }

  public TextField getGrBcoDescontosAtivo() {
    return grBcoDescontosAtivo;
  }

  public TextField getGrBcoDuplicidadesAtivo() {
    return grBcoDuplicidadesAtivo;
  }

  public TextField getGrBcoFinanciamentosPassivo() {
    return grBcoFinanciamentosPassivo;
  }

  public TextField getGrBcoSalariosOrdenadosPassivo() {
    return grBcoSalariosOrdenadosPassivo;
  }

  public TextField getGrCliAdiantamentosPassivo() {
    return grCliAdiantamentosPassivo;
  }

  /**
   * Returns the control that init passed to grCliAtivoLkpController together with the
   * ClientesAtivo label and button.
   */
  public TextField getGrCliAtivo() {
    return grCliAtivo;
  }

  public TextField getGrCliConsertosAtivo() {
    return grCliConsertosAtivo;
  }

  public TextField getGrCliConsertosPassivo() {
    return grCliConsertosPassivo;
  }

  public TextField getGrCliConsignacaoAtivo() {
    return grCliConsignacaoAtivo;
  }

  public TextField getGrCliConsignacaoPassivo() {
    return grCliConsignacaoPassivo;
  }

  public TextField getGrCliDemonstracaoAtivo() {
    return grCliDemonstracaoAtivo;
  }

  public TextField getGrCliDemonstracaoPassivo() {
    return grCliDemonstracaoPassivo;
  }

  public TextField getGrCliDuplicidadesPassivo() {
    return grCliDuplicidadesPassivo;
  }

  public TextField getGrCliEntregaFuturaPassivo() {
    return grCliEntregaFuturaPassivo;
  }

  public TextField getGrFornAdiantamentosAtivo() {
    return grFornAdiantamentosAtivo;
  }

  public TextField getGrFornConsertosAtivo() {
    return grFornConsertosAtivo;
  }

  /**
   * The getter keeps the trailing 1 of its field. The FatParameter path bound behind this control
   * is grFornConsertosPassivo.
   */
  public TextField getGrFornConsertosPassivo1() {
    return grFornConsertosPassivo1;
  }

  public TextField getGrFornConsignacaoAtivo() {
    return grFornConsignacaoAtivo;
  }

  public TextField getGrFornConsignacaoPassivo1() {
    return grFornConsignacaoPassivo1;
  }

  public TextField getGrFornDemonstracaoAtivo() {
    return grFornDemonstracaoAtivo;
  }

  public TextField getGrFornDemonstracaoPassivo1() {
    return grFornDemonstracaoPassivo1;
  }

  public TextField getGrFornDuplicidadesAtivo() {
    return grFornDuplicidadesAtivo;
  }

  public TextField getGrFornEntregaFuturaAtivo() {
    return grFornEntregaFuturaAtivo;
  }

  public TextField getGrFornPassivo() {
    return grFornPassivo;
  }

  /**
   * Label getters return the same Label objects that were handed to the lookups. What a lookup
   * shows in its label is decided by ContabContaLookupController.
   */
  public Label getLblLookupGrBcoAdiantamentosAtivo() {
    return lblLookupGrBcoAdiantamentosAtivo;
  }

  public Label getLblLookupGrBcoChCompensarPassivo() {
    return lblLookupGrBcoChCompensarPassivo;
  }

  public Label getLblLookupGrBcoCobrancaSimplesAtivo() {
    return lblLookupGrBcoCobrancaSimplesAtivo;
  }

  public Label getLblLookupGrBcoContaMovtoAtivo() {
    return lblLookupGrBcoContaMovtoAtivo;
  }

  public Label getLblLookupGrBcoContaMovtoPassivo() {
    return lblLookupGrBcoContaMovtoPassivo;
  }

  public Label getLblLookupGrBcoDepBloqueadosAtivo() {
    return lblLookupGrBcoDepBloqueadosAtivo;
  }

  public Label getLblLookupGrBcoDescontosAtivo() {
    return lblLookupGrBcoDescontosAtivo;
  }

  public Label getLblLookupGrBcoDuplicidadesAtivo() {
    return lblLookupGrBcoDuplicidadesAtivo;
  }

  public Label getLblLookupGrBcoEntregaFuturaAtivo() {
    return lblLookupGrBcoEntregaFuturaAtivo;
  }

  public Label getLblLookupGrBcoFinanciamentosPassivo() {
    return lblLookupGrBcoFinanciamentosPassivo;
  }

  public Label getLblLookupGrBcoSalariosOrdenadosPassivo() {
    return lblLookupGrBcoSalariosOrdenadosPassivo;
  }

  public Label getLblLookupGrCliAdiantamentosPassivo() {
    return lblLookupGrCliAdiantamentosPassivo;
  }

  /**
   * This label serves grCliAtivo, despite the different name.
   */
  public Label getLblLookupGrCliClientesAtivo() {
    return lblLookupGrCliClientesAtivo;
  }

  public Label getLblLookupGrCliConsertosAtivo() {
    return lblLookupGrCliConsertosAtivo;
  }

  public Label getLblLookupGrCliConsertosPassivo() {
    return lblLookupGrCliConsertosPassivo;
  }

  public Label getLblLookupGrCliConsignacaoAtivo() {
    return lblLookupGrCliConsignacaoAtivo;
  }

  public Label getLblLookupGrCliConsignacaoPassivo() {
    return lblLookupGrCliConsignacaoPassivo;
  }

  public Label getLblLookupGrCliDemonstracaoAtivo() {
    return lblLookupGrCliDemonstracaoAtivo;
  }

  public Label getLblLookupGrCliDemonstracaoPassivo() {
    return lblLookupGrCliDemonstracaoPassivo;
  }

  public Label getLblLookupGrCliDuplicidadesPassivo() {
    return lblLookupGrCliDuplicidadesPassivo;
  }

  public Label getLblLookupGrCliEntregaFuturaPassivo() {
    return lblLookupGrCliEntregaFuturaPassivo;
  }

  public Label getLblLookupGrFornAdiantamentosAtivo() {
    return lblLookupGrFornAdiantamentosAtivo;
  }

  public Label getLblLookupGrFornConsertosAtivo() {
    return lblLookupGrFornConsertosAtivo;
  }

  public Label getLblLookupGrFornConsertosPassivo() {
    return lblLookupGrFornConsertosPassivo;
  }

  public Label getLblLookupGrFornConsignacaoAtivo() {
    return lblLookupGrFornConsignacaoAtivo;
  }

  public Label getLblLookupGrFornConsignacaoPassivo() {
    return lblLookupGrFornConsignacaoPassivo;
  }

  public Label getLblLookupGrFornDemonstracaoAtivo() {
    return lblLookupGrFornDemonstracaoAtivo;
  }

  public Label getLblLookupGrFornDemonstracaoPassivo() {
    return lblLookupGrFornDemonstracaoPassivo;
  }

  public Label getLblLookupGrFornDuplicidadesAtivo() {
    return lblLookupGrFornDuplicidadesAtivo;
  }

  public Label getLblLookupGrFornEntregaFuturaAtivo() {
    return lblLookupGrFornEntregaFuturaAtivo;
  }

  public Label getLblLookupGrFornPassivo() {
    return lblLookupGrFornPassivo;
  }

  /**
   * Button getters return the controls given to the lookups in init. Replacing one through its
   * setter does not give the new button to any lookup.
   */
  public Button getLookupBtnGrBcoAdiantamentosAtivo() {
    return lookupBtnGrBcoAdiantamentosAtivo;
  }

  public Button getLookupBtnGrBcoChCompensarPassivo() {
    return lookupBtnGrBcoChCompensarPassivo;
  }

  public Button getLookupBtnGrBcoCobrancaSimplesAtivo() {
    return lookupBtnGrBcoCobrancaSimplesAtivo;
  }

  public Button getLookupBtnGrBcoContaMovtoAtivo() {
    return lookupBtnGrBcoContaMovtoAtivo;
  }

  public Button getLookupBtnGrBcoContaMovtoPassivo() {
    return lookupBtnGrBcoContaMovtoPassivo;
  }

  public Button getLookupBtnGrBcoDepBloqueadosAtivo() {
    return lookupBtnGrBcoDepBloqueadosAtivo;
  }

  public Button getLookupBtnGrBcoDescontosAtivo() {
    return lookupBtnGrBcoDescontosAtivo;
  }

  public Button getLookupBtnGrBcoDuplicidadesAtivo() {
    return lookupBtnGrBcoDuplicidadesAtivo;
  }

  public Button getLookupBtnGrBcoFinanciamentosPassivo() {
    return lookupBtnGrBcoFinanciamentosPassivo;
  }

  public Button getLookupBtnGrBcoSalariosOrdenadosPassivo() {
    return lookupBtnGrBcoSalariosOrdenadosPassivo;
  }

  public Button getLookupBtnGrCliAdiantamentosPassivo() {
    return lookupBtnGrCliAdiantamentosPassivo;
  }

  public Button getLookupBtnGrCliClientesAtivo() {
    return lookupBtnGrCliClientesAtivo;
  }

  public Button getLookupBtnGrCliConsertosAtivo() {
    return lookupBtnGrCliConsertosAtivo;
  }

  public Button getLookupBtnGrCliConsertosPassivo() {
    return lookupBtnGrCliConsertosPassivo;
  }

  public Button getLookupBtnGrCliConsignacaoAtivo() {
    return lookupBtnGrCliConsignacaoAtivo;
  }

  public Button getLookupBtnGrCliConsignacaoPassivo() {
    return lookupBtnGrCliConsignacaoPassivo;
  }

  public Button getLookupBtnGrCliDemonstracaoAtivo() {
    return lookupBtnGrCliDemonstracaoAtivo;
  }

  public Button getLookupBtnGrCliDemonstracaoPassivo() {
    return lookupBtnGrCliDemonstracaoPassivo;
  }

  public Button getLookupBtnGrCliDuplicidadesPassivo() {
    return lookupBtnGrCliDuplicidadesPassivo;
  }

  public Button getLookupBtnGrCliEntregaFuturaPassivo() {
    return lookupBtnGrCliEntregaFuturaPassivo;
  }

  public Button getLookupBtnGrFornAdiantamentosAtivo() {
    return lookupBtnGrFornAdiantamentosAtivo;
  }

  public Button getLookupBtnGrFornConsertosAtivo() {
    return lookupBtnGrFornConsertosAtivo;
  }

  public Button getLookupBtnGrFornConsertosPassivo() {
    return lookupBtnGrFornConsertosPassivo;
  }

  public Button getLookupBtnGrFornConsignacaoAtivo() {
    return lookupBtnGrFornConsignacaoAtivo;
  }

    public Button getLookupBtnGrFornConsignacaoPassivo() {
        return lookupBtnGrFornConsignacaoPassivo;
    }

    public Button getLookupBtnGrFornDemonstracaoAtivo() {
        return lookupBtnGrFornDemonstracaoAtivo;
    }

    public Button getLookupBtnGrFornDemonstracaoPassivo() {
        return lookupBtnGrFornDemonstracaoPassivo;
    }

    public Button getLookupBtnGrFornDuplicidadesAtivo() {
        return lookupBtnGrFornDuplicidadesAtivo;
    }

    public Button getLookupBtnGrFornEntregaFuturaAtivo() {
        return lookupBtnGrFornEntregaFuturaAtivo;
    }

    public Button getLookupBtnGrFornPassivo() {
        return lookupBtnGrFornPassivo;
    }

    @Override
    public VBox getVBox() {
        // This implements the superclass accessor for the root layout container injected from the
        // FXML.
        return vBox;
    }

    /**
     * Lookup getters return the same instances that init configured and setUpTextFieldBindings
     * bound. Reading getContaSelected on one of them gives the value that is also written into the
     * matching FatParameter property.
     */
    public ContabContaLookupController getGrBcoAdiantamentosAtivoLkpController() {
        return grBcoAdiantamentosAtivoLkpController;
    }

    public ContabContaLookupController getGrBcoChCompensarPassivoLkpController() {
        return grBcoChCompensarPassivoLkpController;
    }

    public ContabContaLookupController getGrBcoCobrancaSimplesAtivoLkpController() {
        return grBcoCobrancaSimplesAtivoLkpController;
    }

    public ContabContaLookupController getGrBcoContaMovtoAtivoLkpController() {
        return grBcoContaMovtoAtivoLkpController;
    }

    public ContabContaLookupController getGrBcoContaMovtoPassivoLkpController() {
        return grBcoContaMovtoPassivoLkpController;
    }

    public ContabContaLookupController getGrBcoDepBloqueadosAtivoLkpController() {
        return grBcoDepBloqueadosAtivoLkpController;
    }

    public ContabContaLookupController getGrBcoDescontosAtivoLkpController() {
        return grBcoDescontosAtivoLkpController;
    }

    public ContabContaLookupController getGrBcoDuplicidadesAtivoLkpController() {
        return grBcoDuplicidadesAtivoLkpController;
    }

    public ContabContaLookupController getGrBcoFinanciamentosPassivoLkpController() {
        return grBcoFinanciamentosPassivoLkpController;
    }

    public ContabContaLookupController getGrBcoSalariosOrdenadosPassivoLkpController() {
        return grBcoSalariosOrdenadosPassivoLkpController;
    }

    public ContabContaLookupController getGrCliAdiantamentosPassivoLkpController() {
        return grCliAdiantamentosPassivoLkpController;
    }

    public ContabContaLookupController getGrCliAtivoLkpController() {
        return grCliAtivoLkpController;
    }

    public ContabContaLookupController getGrCliConsertosAtivoLkpController() {
        return grCliConsertosAtivoLkpController;
    }

    public ContabContaLookupController getGrCliConsertosPassivoLkpController() {
        return grCliConsertosPassivoLkpController;
    }

    public ContabContaLookupController getGrCliConsignacaoAtivoLkpController() {
        return grCliConsignacaoAtivoLkpController;
    }

    public ContabContaLookupController getGrCliConsignacaoPassivoLkpController() {
        return grCliConsignacaoPassivoLkpController;
    }

    public ContabContaLookupController getGrCliDemonstracaoAtivoLkpController() {
        return grCliDemonstracaoAtivoLkpController;
    }

    public ContabContaLookupController getGrCliDemonstracaoPassivoLkpController() {
        return grCliDemonstracaoPassivoLkpController;
    }

    public ContabContaLookupController getGrCliDuplicidadesPassivoLkpController() {
        return grCliDuplicidadesPassivoLkpController;
    }

    public ContabContaLookupController getGrCliEntregaFuturaPassivoLkpController() {
        return grCliEntregaFuturaPassivoLkpController;
    }

    public ContabContaLookupController getGrFornAdiantamentosAtivoLkpController() {
        return grFornAdiantamentosAtivoLkpController;
    }

    public ContabContaLookupController getGrFornConsertosAtivoLkpController() {
        return grFornConsertosAtivoLkpController;
    }

    /**
     * This lookup is the one bound to the grFornConsertosPassivo path, despite the 1 in its name.
     */
    public ContabContaLookupController getGrFornConsertosPassivo1LkpController() {
        return grFornConsertosPassivo1LkpController;
    }

    public ContabContaLookupController getGrFornConsignacaoAtivoLkpController() {
        return grFornConsignacaoAtivoLkpController;
    }

    public ContabContaLookupController getGrFornConsignacaoPassivo1LkpController() {
        return grFornConsignacaoPassivo1LkpController;
    }

    public ContabContaLookupController getGrFornDemonstracaoAtivoLkpController() {
        return grFornDemonstracaoAtivoLkpController;
    }

    public ContabContaLookupController getGrFornDemonstracaoPassivo1LkpController() {
        return grFornDemonstracaoPassivo1LkpController;
    }

    public ContabContaLookupController getGrFornDuplicidadesAtivoLkpController() {
        return grFornDuplicidadesAtivoLkpController;
    }

    public ContabContaLookupController getGrFornEntregaFuturaAtivoLkpController() {
        return grFornEntregaFuturaAtivoLkpController;
    }

    public ContabContaLookupController getGrFornPassivoLkpController() {
        return grFornPassivoLkpController;
    }

    public FatParameter getFatParameter() {
        // Returns the live object that the bindings write into and actionSave persists, not a
        // copy. Before init it is the blank default set at declaration.
        return fatParameter;
    }

    public BeanPathAdapter<FatParameter> getFatParameterBeanPathAdapter() {
        // Returns null until setUpTextFieldBindings has run.
        return fatParameterBeanPathAdapter;
    }

    public FatParameterRepository getFatParameterRepository() {
        // Returns the injected lazy proxy, or whatever setFatParameterRepository assigned last.
        return fatParameterRepository;
    }

    /**
     * The setters below only replace references. They neither run initializeLookup nor rebind
     * anything, so a control assigned after init is connected to no lookup and no FatParameter
     * property.
     */
    public void setBtnFechar(Button btnFechar) {
        this.btnFechar = btnFechar;
    }

    @Override
    public void setBtnSave(Button btnSave) {
        // This implements the superclass mutator for the save button. Like the other setters, it
        // only swaps the reference.
        this.btnSave = btnSave;
    }

    public void setDesativado(CheckBox desativado) {
        this.desativado = desativado;
    }

    public void setContabMaskClassificacao(TextField contabMaskClassificacao) {
        // If this field is replaced after init, the contabMaskClassificacao binding stays on the
        // old field's textProperty.
        this.contabMaskClassificacao = contabMaskClassificacao;
    }

    public void setGrBcoAdiantamentosAtivo(TextField grBcoAdiantamentosAtivo) {
        this.grBcoAdiantamentosAtivo = grBcoAdiantamentosAtivo;
    }

    public void setGrBcoChCompensarPassivo(TextField grBcoChCompensarPassivo) {
        this.grBcoChCompensarPassivo = grBcoChCompensarPassivo;
    }

    public void setGrBcoCobrancaSimplesAtivo(TextField grBcoCobrancaSimplesAtivo) {
        this.grBcoCobrancaSimplesAtivo = grBcoCobrancaSimplesAtivo;
    }

    public void setGrBcoContaMovtoAtivo(TextField grBcoContaMovtoAtivo) {
        this.grBcoContaMovtoAtivo = grBcoContaMovtoAtivo;
    }

    public void setGrBcoContaMovtoPassivo(TextField grBcoContaMovtoPassivo) {
        this.grBcoContaMovtoPassivo = grBcoContaMovtoPassivo;
    }

    public void setGrBcoDepBloqueadosAtivo(TextField grBcoDepBloqueadosAtivo) {
        this.grBcoDepBloqueadosAtivo = grBcoDepBloqueadosAtivo;
    }

    public void setGrBcoDescontosAtivo(TextField grBcoDescontosAtivo) {
        this.grBcoDescontosAtivo = grBcoDescontosAtivo;
    }

    public void setGrBcoDuplicidadesAtivo(TextField grBcoDuplicidadesAtivo) {
        this.grBcoDuplicidadesAtivo = grBcoDuplicidadesAtivo;
    }

    public void setGrBcoFinanciamentosPassivo(TextField grBcoFinanciamentosPassivo) {
        this.grBcoFinanciamentosPassivo = grBcoFinanciamentosPassivo;
    }

    public void setGrBcoSalariosOrdenadosPassivo(TextField grBcoSalariosOrdenadosPassivo) {
        this.grBcoSalariosOrdenadosPassivo = grBcoSalariosOrdenadosPassivo;
    }

    public void setGrCliAdiantamentosPassivo(TextField grCliAdiantamentosPassivo) {
        this.grCliAdiantamentosPassivo = grCliAdiantamentosPassivo;
    }

    public void setGrCliAtivo(TextField grCliAtivo) {
        // Assigning a new grCliAtivo after init leaves grCliAtivoLkpController holding the old
        // control.
        this.grCliAtivo = grCliAtivo;
    }

    public void setGrCliConsertosAtivo(TextField grCliConsertosAtivo) {
        this.grCliConsertosAtivo = grCliConsertosAtivo;
    }

    public void setGrCliConsertosPassivo(TextField grCliConsertosPassivo) {
        this.grCliConsertosPassivo = grCliConsertosPassivo;
    }

    public void setGrCliConsignacaoAtivo(TextField grCliConsignacaoAtivo) {
        this.grCliConsignacaoAtivo = grCliConsignacaoAtivo;
    }

    public void setGrCliConsignacaoPassivo(TextField grCliConsignacaoPassivo) {
        this.grCliConsignacaoPassivo = grCliConsignacaoPassivo;
    }

    public void setGrCliDemonstracaoAtivo(TextField grCliDemonstracaoAtivo) {
        this.grCliDemonstracaoAtivo = grCliDemonstracaoAtivo;
    }

    public void setGrCliDemonstracaoPassivo(TextField grCliDemonstracaoPassivo) {
        this.grCliDemonstracaoPassivo = grCliDemonstracaoPassivo;
    }

    public void setGrCliDuplicidadesPassivo(TextField grCliDuplicidadesPassivo) {
        this.grCliDuplicidadesPassivo = grCliDuplicidadesPassivo;
    }

    public void setGrCliEntregaFuturaPassivo(TextField grCliEntregaFuturaPassivo) {
        this.grCliEntregaFuturaPassivo = grCliEntregaFuturaPassivo;
    }

    public void setGrFornAdiantamentosAtivo(TextField grFornAdiantamentosAtivo) {
        this.grFornAdiantamentosAtivo = grFornAdiantamentosAtivo;
    }

    public void setGrFornConsertosAtivo(TextField grFornConsertosAtivo) {
        this.grFornConsertosAtivo = grFornConsertosAtivo;
    }

    public void setGrFornConsertosPassivo1(TextField grFornConsertosPassivo1) {
        this.grFornConsertosPassivo1 = grFornConsertosPassivo1;
    }

    public void setGrFornConsignacaoAtivo(TextField grFornConsignacaoAtivo) {
        this.grFornConsignacaoAtivo = grFornConsignacaoAtivo;
    }

    public void setGrFornConsignacaoPassivo1(TextField grFornConsignacaoPassivo1) {
        this.grFornConsignacaoPassivo1 = grFornConsignacaoPassivo1;
    }

    public void setGrFornDemonstracaoAtivo(TextField grFornDemonstracaoAtivo) {
        this.grFornDemonstracaoAtivo = grFornDemonstracaoAtivo;
    }

    public void setGrFornDemonstracaoPassivo1(TextField grFornDemonstracaoPassivo1) {
        this.grFornDemonstracaoPassivo1 = grFornDemonstracaoPassivo1;
    }

    public void setGrFornDuplicidadesAtivo(TextField grFornDuplicidadesAtivo) {
        this.grFornDuplicidadesAtivo = grFornDuplicidadesAtivo;
    }

    public void setGrFornEntregaFuturaAtivo(TextField grFornEntregaFuturaAtivo) {
        this.grFornEntregaFuturaAtivo = grFornEntregaFuturaAtivo;
    }

    public void setGrFornPassivo(TextField grFornPassivo) {
        this.grFornPassivo = grFornPassivo;
    }

    /**
     * Replacing a label after init leaves its lookup holding the previous label.
     */
    public void setLblLookupGrBcoAdiantamentosAtivo(Label lblLookupGrBcoAdiantamentosAtivo) {
        this.lblLookupGrBcoAdiantamentosAtivo = lblLookupGrBcoAdiantamentosAtivo;
    }

    public void setLblLookupGrBcoChCompensarPassivo(Label lblLookupGrBcoChCompensarPassivo) {
        this.lblLookupGrBcoChCompensarPassivo = lblLookupGrBcoChCompensarPassivo;
    }

    public void setLblLookupGrBcoCobrancaSimplesAtivo(Label lblLookupGrBcoCobrancaSimplesAtivo) {
        this.lblLookupGrBcoCobrancaSimplesAtivo = lblLookupGrBcoCobrancaSimplesAtivo;
    }

    public void setLblLookupGrBcoContaMovtoAtivo(Label lblLookupGrBcoContaMovtoAtivo) {
        this.lblLookupGrBcoContaMovtoAtivo = lblLookupGrBcoContaMovtoAtivo;
    }

    public void setLblLookupGrBcoContaMovtoPassivo(Label lblLookupGrBcoContaMovtoPassivo) {
        this.lblLookupGrBcoContaMovtoPassivo = lblLookupGrBcoContaMovtoPassivo;
    }

    public void setLblLookupGrBcoDepBloqueadosAtivo(Label lblLookupGrBcoDepBloqueadosAtivo) {
        this.lblLookupGrBcoDepBloqueadosAtivo = lblLookupGrBcoDepBloqueadosAtivo;
    }

    public void setLblLookupGrBcoDescontosAtivo(Label lblLookupGrBcoDescontosAtivo) {
        this.lblLookupGrBcoDescontosAtivo = lblLookupGrBcoDescontosAtivo;
    }

    public void setLblLookupGrBcoDuplicidadesAtivo(Label lblLookupGrBcoDuplicidadesAtivo) {
        this.lblLookupGrBcoDuplicidadesAtivo = lblLookupGrBcoDuplicidadesAtivo;
    }

    public void setLblLookupGrBcoEntregaFuturaAtivo(Label lblLookupGrBcoEntregaFuturaAtivo) {
        this.lblLookupGrBcoEntregaFuturaAtivo = lblLookupGrBcoEntregaFuturaAtivo;
    }

    public void setLblLookupGrBcoFinanciamentosPassivo(Label lblLookupGrBcoFinanciamentosPassivo) {
        this.lblLookupGrBcoFinanciamentosPassivo = lblLookupGrBcoFinanciamentosPassivo;
    }

    public void setLblLookupGrBcoSalariosOrdenadosPassivo(Label lblLookupGrBcoSalariosOrdenadosPassivo) {
        this.lblLookupGrBcoSalariosOrdenadosPassivo = lblLookupGrBcoSalariosOrdenadosPassivo;
    }

    public void setLblLookupGrCliAdiantamentosPassivo(Label lblLookupGrCliAdiantamentosPassivo) {
        this.lblLookupGrCliAdiantamentosPassivo = lblLookupGrCliAdiantamentosPassivo;
    }

    public void setLblLookupGrCliClientesAtivo(Label lblLookupGrCliClientesAtivo) {
        this.lblLookupGrCliClientesAtivo = lblLookupGrCliClientesAtivo;
    }

    public void setLblLookupGrCliConsertosAtivo(Label lblLookupGrCliConsertosAtivo) {
        this.lblLookupGrCliConsertosAtivo = lblLookupGrCliConsertosAtivo;
    }

    public void setLblLookupGrCliConsertosPassivo(Label lblLookupGrCliConsertosPassivo) {
        this.lblLookupGrCliConsertosPassivo = lblLookupGrCliConsertosPassivo;
    }

    public void setLblLookupGrCliConsignacaoAtivo(Label lblLookupGrCliConsignacaoAtivo) {
        this.lblLookupGrCliConsignacaoAtivo = lblLookupGrCliConsignacaoAtivo;
    }

    public void setLblLookupGrCliConsignacaoPassivo(Label lblLookupGrCliConsignacaoPassivo) {
        this.lblLookupGrCliConsignacaoPassivo = lblLookupGrCliConsignacaoPassivo;
    }

    public void setLblLookupGrCliDemonstracaoAtivo(Label lblLookupGrCliDemonstracaoAtivo) {
        this.lblLookupGrCliDemonstracaoAtivo = lblLookupGrCliDemonstracaoAtivo;
    }

    public void setLblLookupGrCliDemonstracaoPassivo(Label lblLookupGrCliDemonstracaoPassivo) {
        this.lblLookupGrCliDemonstracaoPassivo = lblLookupGrCliDemonstracaoPassivo;
    }

    public void setLblLookupGrCliDuplicidadesPassivo(Label lblLookupGrCliDuplicidadesPassivo) {
        this.lblLookupGrCliDuplicidadesPassivo = lblLookupGrCliDuplicidadesPassivo;
    }

    public void setLblLookupGrCliEntregaFuturaPassivo(Label lblLookupGrCliEntregaFuturaPassivo) {
        this.lblLookupGrCliEntregaFuturaPassivo = lblLookupGrCliEntregaFuturaPassivo;
    }

    public void setLblLookupGrFornAdiantamentosAtivo(Label lblLookupGrFornAdiantamentosAtivo) {
        this.lblLookupGrFornAdiantamentosAtivo = lblLookupGrFornAdiantamentosAtivo;
    }

    public void setLblLookupGrFornConsertosAtivo(Label lblLookupGrFornConsertosAtivo) {
        this.lblLookupGrFornConsertosAtivo = lblLookupGrFornConsertosAtivo;
    }

  public void setLblLookupGrFornConsertosPassivo(Label lblLookupGrFornConsertosPassivo) {
    this.lblLookupGrFornConsertosPassivo = lblLookupGrFornConsertosPassivo;
  }

  public void setLblLookupGrFornConsignacaoAtivo(Label lblLookupGrFornConsignacaoAtivo) {
    this.lblLookupGrFornConsignacaoAtivo = lblLookupGrFornConsignacaoAtivo;
  }

  public void setLblLookupGrFornConsignacaoPassivo(Label lblLookupGrFornConsignacaoPassivo) {
    this.lblLookupGrFornConsignacaoPassivo = lblLookupGrFornConsignacaoPassivo;
  }

  public void setLblLookupGrFornDemonstracaoAtivo(Label lblLookupGrFornDemonstracaoAtivo) {
    this.lblLookupGrFornDemonstracaoAtivo = lblLookupGrFornDemonstracaoAtivo;
  }

  public void setLblLookupGrFornDemonstracaoPassivo(Label lblLookupGrFornDemonstracaoPassivo) {
    this.lblLookupGrFornDemonstracaoPassivo = lblLookupGrFornDemonstracaoPassivo;
  }

  public void setLblLookupGrFornDuplicidadesAtivo(Label lblLookupGrFornDuplicidadesAtivo) {
    this.lblLookupGrFornDuplicidadesAtivo = lblLookupGrFornDuplicidadesAtivo;
  }

  public void setLblLookupGrFornEntregaFuturaAtivo(Label lblLookupGrFornEntregaFuturaAtivo) {
    this.lblLookupGrFornEntregaFuturaAtivo = lblLookupGrFornEntregaFuturaAtivo;
  }

  public void setLblLookupGrFornPassivo(Label lblLookupGrFornPassivo) {
    this.lblLookupGrFornPassivo = lblLookupGrFornPassivo;
  }

  /**
   * Replacing a lookup button after init leaves its lookup holding the previous button.
   */
  public void setLookupBtnGrBcoAdiantamentosAtivo(Button lookupBtnGrBcoAdiantamentosAtivo) {
    this.lookupBtnGrBcoAdiantamentosAtivo = lookupBtnGrBcoAdiantamentosAtivo;
  }

  public void setLookupBtnGrBcoChCompensarPassivo(Button lookupBtnGrBcoChCompensarPassivo) {
    this.lookupBtnGrBcoChCompensarPassivo = lookupBtnGrBcoChCompensarPassivo;
  }

  public void setLookupBtnGrBcoCobrancaSimplesAtivo(Button lookupBtnGrBcoCobrancaSimplesAtivo) {
    this.lookupBtnGrBcoCobrancaSimplesAtivo = lookupBtnGrBcoCobrancaSimplesAtivo;
  }

  public void setLookupBtnGrBcoContaMovtoAtivo(Button lookupBtnGrBcoContaMovtoAtivo) {
    this.lookupBtnGrBcoContaMovtoAtivo = lookupBtnGrBcoContaMovtoAtivo;
  }

  public void setLookupBtnGrBcoContaMovtoPassivo(Button lookupBtnGrBcoContaMovtoPassivo) {
    this.lookupBtnGrBcoContaMovtoPassivo = lookupBtnGrBcoContaMovtoPassivo;
  }

  public void setLookupBtnGrBcoDepBloqueadosAtivo(Button lookupBtnGrBcoDepBloqueadosAtivo) {
    this.lookupBtnGrBcoDepBloqueadosAtivo = lookupBtnGrBcoDepBloqueadosAtivo;
  }

  public void setLookupBtnGrBcoDescontosAtivo(Button lookupBtnGrBcoDescontosAtivo) {
    this.lookupBtnGrBcoDescontosAtivo = lookupBtnGrBcoDescontosAtivo;
  }

  public void setLookupBtnGrBcoDuplicidadesAtivo(Button lookupBtnGrBcoDuplicidadesAtivo) {
    this.lookupBtnGrBcoDuplicidadesAtivo = lookupBtnGrBcoDuplicidadesAtivo;
  }

  public void setLookupBtnGrBcoFinanciamentosPassivo(Button lookupBtnGrBcoFinanciamentosPassivo) {
    this.lookupBtnGrBcoFinanciamentosPassivo = lookupBtnGrBcoFinanciamentosPassivo;
  }

  public void setLookupBtnGrBcoSalariosOrdenadosPassivo(Button lookupBtnGrBcoSalariosOrdenadosPassivo) {
    this.lookupBtnGrBcoSalariosOrdenadosPassivo = lookupBtnGrBcoSalariosOrdenadosPassivo;
  }

  public void setLookupBtnGrCliAdiantamentosPassivo(Button lookupBtnGrCliAdiantamentosPassivo) {
    this.lookupBtnGrCliAdiantamentosPassivo = lookupBtnGrCliAdiantamentosPassivo;
  }

  public void setLookupBtnGrCliClientesAtivo(Button lookupBtnGrCliClientesAtivo) {
    this.lookupBtnGrCliClientesAtivo = lookupBtnGrCliClientesAtivo;
  }

  public void setLookupBtnGrCliConsertosAtivo(Button lookupBtnGrCliConsertosAtivo) {
    this.lookupBtnGrCliConsertosAtivo = lookupBtnGrCliConsertosAtivo;
  }

  public void setLookupBtnGrCliConsertosPassivo(Button lookupBtnGrCliConsertosPassivo) {
    this.lookupBtnGrCliConsertosPassivo = lookupBtnGrCliConsertosPassivo;
  }

  public void setLookupBtnGrCliConsignacaoAtivo(Button lookupBtnGrCliConsignacaoAtivo) {
    this.lookupBtnGrCliConsignacaoAtivo = lookupBtnGrCliConsignacaoAtivo;
  }

  public void setLookupBtnGrCliConsignacaoPassivo(Button lookupBtnGrCliConsignacaoPassivo) {
    this.lookupBtnGrCliConsignacaoPassivo = lookupBtnGrCliConsignacaoPassivo;
  }

  public void setLookupBtnGrCliDemonstracaoAtivo(Button lookupBtnGrCliDemonstracaoAtivo) {
    this.lookupBtnGrCliDemonstracaoAtivo = lookupBtnGrCliDemonstracaoAtivo;
  }

  public void setLookupBtnGrCliDemonstracaoPassivo(Button lookupBtnGrCliDemonstracaoPassivo) {
    this.lookupBtnGrCliDemonstracaoPassivo = lookupBtnGrCliDemonstracaoPassivo;
  }

  public void setLookupBtnGrCliDuplicidadesPassivo(Button lookupBtnGrCliDuplicidadesPassivo) {
    this.lookupBtnGrCliDuplicidadesPassivo = lookupBtnGrCliDuplicidadesPassivo;
  }

  public void setLookupBtnGrCliEntregaFuturaPassivo(Button lookupBtnGrCliEntregaFuturaPassivo) {
    this.lookupBtnGrCliEntregaFuturaPassivo = lookupBtnGrCliEntregaFuturaPassivo;
  }

  public void setLookupBtnGrFornAdiantamentosAtivo(Button lookupBtnGrFornAdiantamentosAtivo) {
    this.lookupBtnGrFornAdiantamentosAtivo = lookupBtnGrFornAdiantamentosAtivo;
  }

  public void setLookupBtnGrFornConsertosAtivo(Button lookupBtnGrFornConsertosAtivo) {
    this.lookupBtnGrFornConsertosAtivo = lookupBtnGrFornConsertosAtivo;
  }

  public void setLookupBtnGrFornConsertosPassivo(Button lookupBtnGrFornConsertosPassivo) {
    this.lookupBtnGrFornConsertosPassivo = lookupBtnGrFornConsertosPassivo;
  }

  public void setLookupBtnGrFornConsignacaoAtivo(Button lookupBtnGrFornConsignacaoAtivo) {
    this.lookupBtnGrFornConsignacaoAtivo = lookupBtnGrFornConsignacaoAtivo;
  }

  public void setLookupBtnGrFornConsignacaoPassivo(Button lookupBtnGrFornConsignacaoPassivo) {
    this.lookupBtnGrFornConsignacaoPassivo = lookupBtnGrFornConsignacaoPassivo;
  }

  public void setLookupBtnGrFornDemonstracaoAtivo(Button lookupBtnGrFornDemonstracaoAtivo) {
    this.lookupBtnGrFornDemonstracaoAtivo = lookupBtnGrFornDemonstracaoAtivo;
  }

  public void setLookupBtnGrFornDemonstracaoPassivo(Button lookupBtnGrFornDemonstracaoPassivo) {
    this.lookupBtnGrFornDemonstracaoPassivo = lookupBtnGrFornDemonstracaoPassivo;
  }

  public void setLookupBtnGrFornDuplicidadesAtivo(Button lookupBtnGrFornDuplicidadesAtivo) {
    this.lookupBtnGrFornDuplicidadesAtivo = lookupBtnGrFornDuplicidadesAtivo;
  }

  public void setLookupBtnGrFornEntregaFuturaAtivo(Button lookupBtnGrFornEntregaFuturaAtivo) {
    this.lookupBtnGrFornEntregaFuturaAtivo = lookupBtnGrFornEntregaFuturaAtivo;
  }

  public void setLookupBtnGrFornPassivo(Button lookupBtnGrFornPassivo) {
    this.lookupBtnGrFornPassivo = lookupBtnGrFornPassivo;
  }

  @Override
  public void setVBox(VBox vBox) {
    // This implements the superclass mutator for the root container.
    this.vBox = vBox;
  }
  
  /**
   * The lookup setters swap the reference only. The previous lookup's binding remains registered
   * on the adapter, and the new lookup has neither received controls from init nor been bound to a
   * path.
   */
  public void setGrBcoAdiantamentosAtivoLkpController(
      ContabContaLookupController grBcoAdiantamentosAtivoLkpController) {
    this.grBcoAdiantamentosAtivoLkpController = grBcoAdiantamentosAtivoLkpController;
  }

  public void setGrBcoChCompensarPassivoLkpController(
      ContabContaLookupController grBcoChCompensarPassivoLkpController) {
    this.grBcoChCompensarPassivoLkpController = grBcoChCompensarPassivoLkpController;
  }

  public void setGrBcoCobrancaSimplesAtivoLkpController(
      ContabContaLookupController grBcoCobrancaSimplesAtivoLkpController) {
    this.grBcoCobrancaSimplesAtivoLkpController = grBcoCobrancaSimplesAtivoLkpController;
  }

  public void setGrBcoContaMovtoAtivoLkpController(
      ContabContaLookupController grBcoContaMovtoAtivoLkpController) {
    this.grBcoContaMovtoAtivoLkpController = grBcoContaMovtoAtivoLkpController;
  }

  public void setGrBcoContaMovtoPassivoLkpController(
      ContabContaLookupController grBcoContaMovtoPassivoLkpController) {
    this.grBcoContaMovtoPassivoLkpController = grBcoContaMovtoPassivoLkpController;
  }

  public void setGrBcoDepBloqueadosAtivoLkpController(
      ContabContaLookupController grBcoDepBloqueadosAtivoLkpController) {
    this.grBcoDepBloqueadosAtivoLkpController = grBcoDepBloqueadosAtivoLkpController;
  }

  public void setGrBcoDescontosAtivoLkpController(
      ContabContaLookupController grBcoDescontosAtivoLkpController) {
    this.grBcoDescontosAtivoLkpController = grBcoDescontosAtivoLkpController;
  }

  public void setGrBcoDuplicidadesAtivoLkpController(
      ContabContaLookupController grBcoDuplicidadesAtivoLkpController) {
    this.grBcoDuplicidadesAtivoLkpController = grBcoDuplicidadesAtivoLkpController;
  }

  public void setGrBcoFinanciamentosPassivoLkpController(
      ContabContaLookupController grBcoFinanciamentosPassivoLkpController) {
    this.grBcoFinanciamentosPassivoLkpController = grBcoFinanciamentosPassivoLkpController;
  }

  public void setGrBcoSalariosOrdenadosPassivoLkpController(
      ContabContaLookupController grBcoSalariosOrdenadosPassivoLkpController) {
    this.grBcoSalariosOrdenadosPassivoLkpController = grBcoSalariosOrdenadosPassivoLkpController;
  }

  public void setGrCliAdiantamentosPassivoLkpController(
      ContabContaLookupController grCliAdiantamentosPassivoLkpController) {
    this.grCliAdiantamentosPassivoLkpController = grCliAdiantamentosPassivoLkpController;
  }

  public void setGrCliAtivoLkpController(ContabContaLookupController grCliAtivoLkpController) {
    this.grCliAtivoLkpController = grCliAtivoLkpController;
  }

  public void setGrCliConsertosAtivoLkpController(
      ContabContaLookupController grCliConsertosAtivoLkpController) {
    this.grCliConsertosAtivoLkpController = grCliConsertosAtivoLkpController;
  }

  public void setGrCliConsertosPassivoLkpController(
      ContabContaLookupController grCliConsertosPassivoLkpController) {
    this.grCliConsertosPassivoLkpController = grCliConsertosPassivoLkpController;
  }

  public void setGrCliConsignacaoAtivoLkpController(
      ContabContaLookupController grCliConsignacaoAtivoLkpController) {
    this.grCliConsignacaoAtivoLkpController = grCliConsignacaoAtivoLkpController;
  }

  public void setGrCliConsignacaoPassivoLkpController(
      ContabContaLookupController grCliConsignacaoPassivoLkpController) {
    this.grCliConsignacaoPassivoLkpController = grCliConsignacaoPassivoLkpController;
  }

  public void setGrCliDemonstracaoAtivoLkpController(
      ContabContaLookupController grCliDemonstracaoAtivoLkpController) {
    this.grCliDemonstracaoAtivoLkpController = grCliDemonstracaoAtivoLkpController;
  }

  public void setGrCliDemonstracaoPassivoLkpController(
      ContabContaLookupController grCliDemonstracaoPassivoLkpController) {
    this.grCliDemonstracaoPassivoLkpController = grCliDemonstracaoPassivoLkpController;
  }

  public void setGrCliDuplicidadesPassivoLkpController(
      ContabContaLookupController grCliDuplicidadesPassivoLkpController) {
    this.grCliDuplicidadesPassivoLkpController = grCliDuplicidadesPassivoLkpController;
  }

  public void setGrCliEntregaFuturaPassivoLkpController(
      ContabContaLookupController grCliEntregaFuturaPassivoLkpController) {
    this.grCliEntregaFuturaPassivoLkpController = grCliEntregaFuturaPassivoLkpController;
  }

  public void setGrFornAdiantamentosAtivoLkpController(
      ContabContaLookupController grFornAdiantamentosAtivoLkpController) {
    this.grFornAdiantamentosAtivoLkpController = grFornAdiantamentosAtivoLkpController;
  }

  public void setGrFornConsertosAtivoLkpController(
      ContabContaLookupController grFornConsertosAtivoLkpController) {
    this.grFornConsertosAtivoLkpController = grFornConsertosAtivoLkpController;
  }

  public void setGrFornConsertosPassivo1LkpController(
      ContabContaLookupController grFornConsertosPassivo1LkpController) {
    this.grFornConsertosPassivo1LkpController = grFornConsertosPassivo1LkpController;
  }

  public void setGrFornConsignacaoAtivoLkpController(
      ContabContaLookupController grFornConsignacaoAtivoLkpController) {
    this.grFornConsignacaoAtivoLkpController = grFornConsignacaoAtivoLkpController;
  }

  public void setGrFornConsignacaoPassivo1LkpController(
      ContabContaLookupController grFornConsignacaoPassivo1LkpController) {
    this.grFornConsignacaoPassivo1LkpController = grFornConsignacaoPassivo1LkpController;
  }

  public void setGrFornDemonstracaoAtivoLkpController(
      ContabContaLookupController grFornDemonstracaoAtivoLkpController) {
    this.grFornDemonstracaoAtivoLkpController = grFornDemonstracaoAtivoLkpController;
  }

  public void setGrFornDemonstracaoPassivo1LkpController(
      ContabContaLookupController grFornDemonstracaoPassivo1LkpController) {
    this.grFornDemonstracaoPassivo1LkpController = grFornDemonstracaoPassivo1LkpController;
  }

  public void setGrFornDuplicidadesAtivoLkpController(
      ContabContaLookupController grFornDuplicidadesAtivoLkpController) {
    this.grFornDuplicidadesAtivoLkpController = grFornDuplicidadesAtivoLkpController;
  }

  public void setGrFornEntregaFuturaAtivoLkpController(
      ContabContaLookupController grFornEntregaFuturaAtivoLkpController) {
    this.grFornEntregaFuturaAtivoLkpController = grFornEntregaFuturaAtivoLkpController;
  }

  public void setGrFornPassivoLkpController(ContabContaLookupController grFornPassivoLkpController) {
    this.grFornPassivoLkpController = grFornPassivoLkpController;
  }
  /********************************************************************
   * Getters & Setters
   */
  public void setFatParameter(FatParameter fatParameter) {
    // Plain assignment. loadParam calls this before the adapter exists, as required. If it is
    // called after setUpTextFieldBindings, the adapter keeps wrapping the previous object, so the
    // lookups would edit one object while actionSave saves this one.
    this.fatParameter = fatParameter;
  }

  public void setFatParameterBeanPathAdapter(BeanPathAdapter<FatParameter> fatParameterBeanPathAdapter) {
    // Replaces the adapter reference only. This method does not remove bindings made through a
    // previous adapter.
    this.fatParameterBeanPathAdapter = fatParameterBeanPathAdapter;
  }

  public void setFatParameterRepository(FatParameterRepository fatParameterRepository) {
    // Replaces the repository used by loadParam and actionSave. Both read this field at call time,
    // so the change takes effect on their next call.
    this.fatParameterRepository = fatParameterRepository;
  }

    /**
     * Member-wise equality over every field in declaration order: controls, labels, buttons, vBox,
     * the thirty lookups, the parameter record, the adapter and the repository. It returns at the
     * first difference, so two controllers whose btnFechar differ are rejected after a single
     * comparison.
     */
    @Override
    public boolean equals(Object o) {
        // Returning early for the same reference keeps equals reflexive without reading any
        // getter.
        if (o == this) {
            return true;
        }
        // The instanceof test is also false for null, so equals(null) returns false, as the Object
        // contract requires.
        if (!(o instanceof ParametrosController)) {
            return false;
        }
        final ParametrosController other = (ParametrosController) o;
        // Calls the other object's canEqual with this object. A subclass that overrides canEqual
        // to require its own type will then refuse to equal a plain ParametrosController, which
        // keeps the relation symmetric in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$btnFechar = getBtnFechar();
        final Object other$btnFechar = other.getBtnFechar();
        // Every member uses this null-safe test. Two nulls count as equal, a single null counts as
        // different, and otherwise the member's own equals decides. For example, before load both
        // btnFechar values are null, so the check passes and comparison moves on.
        if (this$btnFechar == null ? other$btnFechar != null : !this$btnFechar.equals(other$btnFechar)) {
            return false;
        }
        final Object this$btnSave = getBtnSave();
        final Object other$btnSave = other.getBtnSave();
        if (this$btnSave == null ? other$btnSave != null : !this$btnSave.equals(other$btnSave)) {
            return false;
        }
        final Object this$desativado = getDesativado();
        final Object other$desativado = other.getDesativado();
        if (this$desativado == null ? other$desativado != null : !this$desativado.equals(other$desativado)) {
            return false;
        }
        final Object this$contabMaskClassificacao = getContabMaskClassificacao();
        final Object other$contabMaskClassificacao = other.getContabMaskClassificacao();
        // The mask field is compared as a control object, not by its text. Two screens with the
        // same typed mask but different TextField objects are unequal here.
        if (this$contabMaskClassificacao == null ? other$contabMaskClassificacao != null : !this$contabMaskClassificacao.equals(other$contabMaskClassificacao)) {
            return false;
        }
        final Object this$grBcoAdiantamentosAtivo = getGrBcoAdiantamentosAtivo();
        final Object other$grBcoAdiantamentosAtivo = other.getGrBcoAdiantamentosAtivo();
        // The thirty account text fields are compared next, in the same order as their
        // declarations and their getters.
        if (this$grBcoAdiantamentosAtivo == null ? other$grBcoAdiantamentosAtivo != null : !this$grBcoAdiantamentosAtivo.equals(other$grBcoAdiantamentosAtivo)) {
            return false;
        }
        final Object this$grBcoChCompensarPassivo = getGrBcoChCompensarPassivo();
        final Object other$grBcoChCompensarPassivo = other.getGrBcoChCompensarPassivo();
        if (this$grBcoChCompensarPassivo == null ? other$grBcoChCompensarPassivo != null : !this$grBcoChCompensarPassivo.equals(other$grBcoChCompensarPassivo)) {
            return false;
        }
        final Object this$grBcoCobrancaSimplesAtivo = getGrBcoCobrancaSimplesAtivo();
        final Object other$grBcoCobrancaSimplesAtivo = other.getGrBcoCobrancaSimplesAtivo();
        if (this$grBcoCobrancaSimplesAtivo == null ? other$grBcoCobrancaSimplesAtivo != null : !this$grBcoCobrancaSimplesAtivo.equals(other$grBcoCobrancaSimplesAtivo)) {
            return false;
        }
        final Object this$grBcoContaMovtoAtivo = getGrBcoContaMovtoAtivo();
        final Object other$grBcoContaMovtoAtivo = other.getGrBcoContaMovtoAtivo();
        if (this$grBcoContaMovtoAtivo == null ? other$grBcoContaMovtoAtivo != null : !this$grBcoContaMovtoAtivo.equals(other$grBcoContaMovtoAtivo)) {
            return false;
        }
        final Object this$grBcoContaMovtoPassivo = getGrBcoContaMovtoPassivo();
        final Object other$grBcoContaMovtoPassivo = other.getGrBcoContaMovtoPassivo();
        if (this$grBcoContaMovtoPassivo == null ? other$grBcoContaMovtoPassivo != null : !this$grBcoContaMovtoPassivo.equals(other$grBcoContaMovtoPassivo)) {
            return false;
        }
        final Object this$grBcoDepBloqueadosAtivo = getGrBcoDepBloqueadosAtivo();
        final Object other$grBcoDepBloqueadosAtivo = other.getGrBcoDepBloqueadosAtivo();
        if (this$grBcoDepBloqueadosAtivo == null ? other$grBcoDepBloqueadosAtivo != null : !this$grBcoDepBloqueadosAtivo.equals(other$grBcoDepBloqueadosAtivo)) {
            return false;
        }
        final Object this$grBcoDescontosAtivo = getGrBcoDescontosAtivo();
        final Object other$grBcoDescontosAtivo = other.getGrBcoDescontosAtivo();
        if (this$grBcoDescontosAtivo == null ? other$grBcoDescontosAtivo != null : !this$grBcoDescontosAtivo.equals(other$grBcoDescontosAtivo)) {
            return false;
        }
        final Object this$grBcoDuplicidadesAtivo = getGrBcoDuplicidadesAtivo();
        final Object other$grBcoDuplicidadesAtivo = other.getGrBcoDuplicidadesAtivo();
        if (this$grBcoDuplicidadesAtivo == null ? other$grBcoDuplicidadesAtivo != null : !this$grBcoDuplicidadesAtivo.equals(other$grBcoDuplicidadesAtivo)) {
            return false;
        }
        final Object this$grBcoFinanciamentosPassivo = getGrBcoFinanciamentosPassivo();
        final Object other$grBcoFinanciamentosPassivo = other.getGrBcoFinanciamentosPassivo();
        if (this$grBcoFinanciamentosPassivo == null ? other$grBcoFinanciamentosPassivo != null : !this$grBcoFinanciamentosPassivo.equals(other$grBcoFinanciamentosPassivo)) {
            return false;
        }
        final Object this$grBcoSalariosOrdenadosPassivo = getGrBcoSalariosOrdenadosPassivo();
        final Object other$grBcoSalariosOrdenadosPassivo = other.getGrBcoSalariosOrdenadosPassivo();
        if (this$grBcoSalariosOrdenadosPassivo == null ? other$grBcoSalariosOrdenadosPassivo != null : !this$grBcoSalariosOrdenadosPassivo.equals(other$grBcoSalariosOrdenadosPassivo)) {
            return false;
        }
        final Object this$grCliAdiantamentosPassivo = getGrCliAdiantamentosPassivo();
        final Object other$grCliAdiantamentosPassivo = other.getGrCliAdiantamentosPassivo();
        if (this$grCliAdiantamentosPassivo == null ? other$grCliAdiantamentosPassivo != null : !this$grCliAdiantamentosPassivo.equals(other$grCliAdiantamentosPassivo)) {
            return false;
        }
        final Object this$grCliAtivo = getGrCliAtivo();
        final Object other$grCliAtivo = other.getGrCliAtivo();
        // grCliAtivo is compared by its own getter. Its ClientesAtivo label and button are
        // compared later, in the label and button runs.
        if (this$grCliAtivo == null ? other$grCliAtivo != null : !this$grCliAtivo.equals(other$grCliAtivo)) {
            return false;
        }
        final Object this$grCliConsertosAtivo = getGrCliConsertosAtivo();
        final Object other$grCliConsertosAtivo = other.getGrCliConsertosAtivo();
        if (this$grCliConsertosAtivo == null ? other$grCliConsertosAtivo != null : !this$grCliConsertosAtivo.equals(other$grCliConsertosAtivo)) {
            return false;
        }
        final Object this$grCliConsertosPassivo = getGrCliConsertosPassivo();
        final Object other$grCliConsertosPassivo = other.getGrCliConsertosPassivo();
        if (this$grCliConsertosPassivo == null ? other$grCliConsertosPassivo != null : !this$grCliConsertosPassivo.equals(other$grCliConsertosPassivo)) {
            return false;
        }
        final Object this$grCliConsignacaoAtivo = getGrCliConsignacaoAtivo();
        final Object other$grCliConsignacaoAtivo = other.getGrCliConsignacaoAtivo();
        if (this$grCliConsignacaoAtivo == null ? other$grCliConsignacaoAtivo != null : !this$grCliConsignacaoAtivo.equals(other$grCliConsignacaoAtivo)) {
            return false;
        }
        final Object this$grCliConsignacaoPassivo = getGrCliConsignacaoPassivo();
        final Object other$grCliConsignacaoPassivo = other.getGrCliConsignacaoPassivo();
        if (this$grCliConsignacaoPassivo == null ? other$grCliConsignacaoPassivo != null : !this$grCliConsignacaoPassivo.equals(other$grCliConsignacaoPassivo)) {
            return false;
        }
        final Object this$grCliDemonstracaoAtivo = getGrCliDemonstracaoAtivo();
        final Object other$grCliDemonstracaoAtivo = other.getGrCliDemonstracaoAtivo();
        if (this$grCliDemonstracaoAtivo == null ? other$grCliDemonstracaoAtivo != null : !this$grCliDemonstracaoAtivo.equals(other$grCliDemonstracaoAtivo)) {
            return false;
        }
        final Object this$grCliDemonstracaoPassivo = getGrCliDemonstracaoPassivo();
        final Object other$grCliDemonstracaoPassivo = other.getGrCliDemonstracaoPassivo();
        if (this$grCliDemonstracaoPassivo == null ? other$grCliDemonstracaoPassivo != null : !this$grCliDemonstracaoPassivo.equals(other$grCliDemonstracaoPassivo)) {
            return false;
        }
        final Object this$grCliDuplicidadesPassivo = getGrCliDuplicidadesPassivo();
        final Object other$grCliDuplicidadesPassivo = other.getGrCliDuplicidadesPassivo();
        if (this$grCliDuplicidadesPassivo == null ? other$grCliDuplicidadesPassivo != null : !this$grCliDuplicidadesPassivo.equals(other$grCliDuplicidadesPassivo)) {
            return false;
        }
        final Object this$grCliEntregaFuturaPassivo = getGrCliEntregaFuturaPassivo();
        final Object other$grCliEntregaFuturaPassivo = other.getGrCliEntregaFuturaPassivo();
        if (this$grCliEntregaFuturaPassivo == null ? other$grCliEntregaFuturaPassivo != null : !this$grCliEntregaFuturaPassivo.equals(other$grCliEntregaFuturaPassivo)) {
            return false;
        }
        final Object this$grFornAdiantamentosAtivo = getGrFornAdiantamentosAtivo();
        final Object other$grFornAdiantamentosAtivo = other.getGrFornAdiantamentosAtivo();
        if (this$grFornAdiantamentosAtivo == null ? other$grFornAdiantamentosAtivo != null : !this$grFornAdiantamentosAtivo.equals(other$grFornAdiantamentosAtivo)) {
            return false;
        }
        final Object this$grFornConsertosAtivo = getGrFornConsertosAtivo();
        final Object other$grFornConsertosAtivo = other.getGrFornConsertosAtivo();
        if (this$grFornConsertosAtivo == null ? other$grFornConsertosAtivo != null : !this$grFornConsertosAtivo.equals(other$grFornConsertosAtivo)) {
            return false;
        }
        final Object this$grFornConsertosPassivo1 = getGrFornConsertosPassivo1();
        final Object other$grFornConsertosPassivo1 = other.getGrFornConsertosPassivo1();
        if (this$grFornConsertosPassivo1 == null ? other$grFornConsertosPassivo1 != null : !this$grFornConsertosPassivo1.equals(other$grFornConsertosPassivo1)) {
            return false;
        }
        final Object this$grFornConsignacaoAtivo = getGrFornConsignacaoAtivo();
        final Object other$grFornConsignacaoAtivo = other.getGrFornConsignacaoAtivo();
        if (this$grFornConsignacaoAtivo == null ? other$grFornConsignacaoAtivo != null : !this$grFornConsignacaoAtivo.equals(other$grFornConsignacaoAtivo)) {
            return false;
        }
        final Object this$grFornConsignacaoPassivo1 = getGrFornConsignacaoPassivo1();
        final Object other$grFornConsignacaoPassivo1 = other.getGrFornConsignacaoPassivo1();
        if (this$grFornConsignacaoPassivo1 == null ? other$grFornConsignacaoPassivo1 != null : !this$grFornConsignacaoPassivo1.equals(other$grFornConsignacaoPassivo1)) {
            return false;
        }
        final Object this$grFornDemonstracaoAtivo = getGrFornDemonstracaoAtivo();
        final Object other$grFornDemonstracaoAtivo = other.getGrFornDemonstracaoAtivo();
        if (this$grFornDemonstracaoAtivo == null ? other$grFornDemonstracaoAtivo != null : !this$grFornDemonstracaoAtivo.equals(other$grFornDemonstracaoAtivo)) {
            return false;
        }
        final Object this$grFornDemonstracaoPassivo1 = getGrFornDemonstracaoPassivo1();
        final Object other$grFornDemonstracaoPassivo1 = other.getGrFornDemonstracaoPassivo1();
        if (this$grFornDemonstracaoPassivo1 == null ? other$grFornDemonstracaoPassivo1 != null : !this$grFornDemonstracaoPassivo1.equals(other$grFornDemonstracaoPassivo1)) {
            return false;
        }
        final Object this$grFornDuplicidadesAtivo = getGrFornDuplicidadesAtivo();
        final Object other$grFornDuplicidadesAtivo = other.getGrFornDuplicidadesAtivo();
        if (this$grFornDuplicidadesAtivo == null ? other$grFornDuplicidadesAtivo != null : !this$grFornDuplicidadesAtivo.equals(other$grFornDuplicidadesAtivo)) {
            return false;
        }
        final Object this$grFornEntregaFuturaAtivo = getGrFornEntregaFuturaAtivo();
        final Object other$grFornEntregaFuturaAtivo = other.getGrFornEntregaFuturaAtivo();
        if (this$grFornEntregaFuturaAtivo == null ? other$grFornEntregaFuturaAtivo != null : !this$grFornEntregaFuturaAtivo.equals(other$grFornEntregaFuturaAtivo)) {
            return false;
        }
        final Object this$grFornPassivo = getGrFornPassivo();
        final Object other$grFornPassivo = other.getGrFornPassivo();
        if (this$grFornPassivo == null ? other$grFornPassivo != null : !this$grFornPassivo.equals(other$grFornPassivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoAdiantamentosAtivo = getLblLookupGrBcoAdiantamentosAtivo();
        final Object other$lblLookupGrBcoAdiantamentosAtivo = other.getLblLookupGrBcoAdiantamentosAtivo();
        // Label comparison follows, with one block for each label getter. Each label is compared
        // in the same null-safe way as the text fields.
        if (this$lblLookupGrBcoAdiantamentosAtivo == null ? other$lblLookupGrBcoAdiantamentosAtivo != null : !this$lblLookupGrBcoAdiantamentosAtivo.equals(other$lblLookupGrBcoAdiantamentosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoChCompensarPassivo = getLblLookupGrBcoChCompensarPassivo();
        final Object other$lblLookupGrBcoChCompensarPassivo = other.getLblLookupGrBcoChCompensarPassivo();
        if (this$lblLookupGrBcoChCompensarPassivo == null ? other$lblLookupGrBcoChCompensarPassivo != null : !this$lblLookupGrBcoChCompensarPassivo.equals(other$lblLookupGrBcoChCompensarPassivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoCobrancaSimplesAtivo = getLblLookupGrBcoCobrancaSimplesAtivo();
        final Object other$lblLookupGrBcoCobrancaSimplesAtivo = other.getLblLookupGrBcoCobrancaSimplesAtivo();
        if (this$lblLookupGrBcoCobrancaSimplesAtivo == null ? other$lblLookupGrBcoCobrancaSimplesAtivo != null : !this$lblLookupGrBcoCobrancaSimplesAtivo.equals(other$lblLookupGrBcoCobrancaSimplesAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoContaMovtoAtivo = getLblLookupGrBcoContaMovtoAtivo();
        final Object other$lblLookupGrBcoContaMovtoAtivo = other.getLblLookupGrBcoContaMovtoAtivo();
        if (this$lblLookupGrBcoContaMovtoAtivo == null ? other$lblLookupGrBcoContaMovtoAtivo != null : !this$lblLookupGrBcoContaMovtoAtivo.equals(other$lblLookupGrBcoContaMovtoAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoContaMovtoPassivo = getLblLookupGrBcoContaMovtoPassivo();
        final Object other$lblLookupGrBcoContaMovtoPassivo = other.getLblLookupGrBcoContaMovtoPassivo();
        if (this$lblLookupGrBcoContaMovtoPassivo == null ? other$lblLookupGrBcoContaMovtoPassivo != null : !this$lblLookupGrBcoContaMovtoPassivo.equals(other$lblLookupGrBcoContaMovtoPassivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoDepBloqueadosAtivo = getLblLookupGrBcoDepBloqueadosAtivo();
        final Object other$lblLookupGrBcoDepBloqueadosAtivo = other.getLblLookupGrBcoDepBloqueadosAtivo();
        if (this$lblLookupGrBcoDepBloqueadosAtivo == null ? other$lblLookupGrBcoDepBloqueadosAtivo != null : !this$lblLookupGrBcoDepBloqueadosAtivo.equals(other$lblLookupGrBcoDepBloqueadosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoDescontosAtivo = getLblLookupGrBcoDescontosAtivo();
        final Object other$lblLookupGrBcoDescontosAtivo = other.getLblLookupGrBcoDescontosAtivo();
        if (this$lblLookupGrBcoDescontosAtivo == null ? other$lblLookupGrBcoDescontosAtivo != null : !this$lblLookupGrBcoDescontosAtivo.equals(other$lblLookupGrBcoDescontosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoDuplicidadesAtivo = getLblLookupGrBcoDuplicidadesAtivo();
        final Object other$lblLookupGrBcoDuplicidadesAtivo = other.getLblLookupGrBcoDuplicidadesAtivo();
        if (this$lblLookupGrBcoDuplicidadesAtivo == null ? other$lblLookupGrBcoDuplicidadesAtivo != null : !this$lblLookupGrBcoDuplicidadesAtivo.equals(other$lblLookupGrBcoDuplicidadesAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoEntregaFuturaAtivo = getLblLookupGrBcoEntregaFuturaAtivo();
        final Object other$lblLookupGrBcoEntregaFuturaAtivo = other.getLblLookupGrBcoEntregaFuturaAtivo();
        if (this$lblLookupGrBcoEntregaFuturaAtivo == null ? other$lblLookupGrBcoEntregaFuturaAtivo != null : !this$lblLookupGrBcoEntregaFuturaAtivo.equals(other$lblLookupGrBcoEntregaFuturaAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoFinanciamentosPassivo = getLblLookupGrBcoFinanciamentosPassivo();
        final Object other$lblLookupGrBcoFinanciamentosPassivo = other.getLblLookupGrBcoFinanciamentosPassivo();
        if (this$lblLookupGrBcoFinanciamentosPassivo == null ? other$lblLookupGrBcoFinanciamentosPassivo != null : !this$lblLookupGrBcoFinanciamentosPassivo.equals(other$lblLookupGrBcoFinanciamentosPassivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoSalariosOrdenadosPassivo = getLblLookupGrBcoSalariosOrdenadosPassivo();
        final Object other$lblLookupGrBcoSalariosOrdenadosPassivo = other.getLblLookupGrBcoSalariosOrdenadosPassivo();
        if (this$lblLookupGrBcoSalariosOrdenadosPassivo == null ? other$lblLookupGrBcoSalariosOrdenadosPassivo != null : !this$lblLookupGrBcoSalariosOrdenadosPassivo.equals(other$lblLookupGrBcoSalariosOrdenadosPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliAdiantamentosPassivo = getLblLookupGrCliAdiantamentosPassivo();
        final Object other$lblLookupGrCliAdiantamentosPassivo = other.getLblLookupGrCliAdiantamentosPassivo();
        if (this$lblLookupGrCliAdiantamentosPassivo == null ? other$lblLookupGrCliAdiantamentosPassivo != null : !this$lblLookupGrCliAdiantamentosPassivo.equals(other$lblLookupGrCliAdiantamentosPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliClientesAtivo = getLblLookupGrCliClientesAtivo();
        final Object other$lblLookupGrCliClientesAtivo = other.getLblLookupGrCliClientesAtivo();
        if (this$lblLookupGrCliClientesAtivo == null ? other$lblLookupGrCliClientesAtivo != null : !this$lblLookupGrCliClientesAtivo.equals(other$lblLookupGrCliClientesAtivo)) {
            return false;
        }
        final Object this$lblLookupGrCliConsertosAtivo = getLblLookupGrCliConsertosAtivo();
        final Object other$lblLookupGrCliConsertosAtivo = other.getLblLookupGrCliConsertosAtivo();
        if (this$lblLookupGrCliConsertosAtivo == null ? other$lblLookupGrCliConsertosAtivo != null : !this$lblLookupGrCliConsertosAtivo.equals(other$lblLookupGrCliConsertosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrCliConsertosPassivo = getLblLookupGrCliConsertosPassivo();
        final Object other$lblLookupGrCliConsertosPassivo = other.getLblLookupGrCliConsertosPassivo();
        if (this$lblLookupGrCliConsertosPassivo == null ? other$lblLookupGrCliConsertosPassivo != null : !this$lblLookupGrCliConsertosPassivo.equals(other$lblLookupGrCliConsertosPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliConsignacaoAtivo = getLblLookupGrCliConsignacaoAtivo();
        final Object other$lblLookupGrCliConsignacaoAtivo = other.getLblLookupGrCliConsignacaoAtivo();
        if (this$lblLookupGrCliConsignacaoAtivo == null ? other$lblLookupGrCliConsignacaoAtivo != null : !this$lblLookupGrCliConsignacaoAtivo.equals(other$lblLookupGrCliConsignacaoAtivo)) {
            return false;
        }
        final Object this$lblLookupGrCliConsignacaoPassivo = getLblLookupGrCliConsignacaoPassivo();
        final Object other$lblLookupGrCliConsignacaoPassivo = other.getLblLookupGrCliConsignacaoPassivo();
        if (this$lblLookupGrCliConsignacaoPassivo == null ? other$lblLookupGrCliConsignacaoPassivo != null : !this$lblLookupGrCliConsignacaoPassivo.equals(other$lblLookupGrCliConsignacaoPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliDemonstracaoAtivo = getLblLookupGrCliDemonstracaoAtivo();
        final Object other$lblLookupGrCliDemonstracaoAtivo = other.getLblLookupGrCliDemonstracaoAtivo();
        if (this$lblLookupGrCliDemonstracaoAtivo == null ? other$lblLookupGrCliDemonstracaoAtivo != null : !this$lblLookupGrCliDemonstracaoAtivo.equals(other$lblLookupGrCliDemonstracaoAtivo)) {
            return false;
        }
        final Object this$lblLookupGrCliDemonstracaoPassivo = getLblLookupGrCliDemonstracaoPassivo();
        final Object other$lblLookupGrCliDemonstracaoPassivo = other.getLblLookupGrCliDemonstracaoPassivo();
        if (this$lblLookupGrCliDemonstracaoPassivo == null ? other$lblLookupGrCliDemonstracaoPassivo != null : !this$lblLookupGrCliDemonstracaoPassivo.equals(other$lblLookupGrCliDemonstracaoPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliDuplicidadesPassivo = getLblLookupGrCliDuplicidadesPassivo();
        final Object other$lblLookupGrCliDuplicidadesPassivo = other.getLblLookupGrCliDuplicidadesPassivo();
        if (this$lblLookupGrCliDuplicidadesPassivo == null ? other$lblLookupGrCliDuplicidadesPassivo != null : !this$lblLookupGrCliDuplicidadesPassivo.equals(other$lblLookupGrCliDuplicidadesPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliEntregaFuturaPassivo = getLblLookupGrCliEntregaFuturaPassivo();
        final Object other$lblLookupGrCliEntregaFuturaPassivo = other.getLblLookupGrCliEntregaFuturaPassivo();
        if (this$lblLookupGrCliEntregaFuturaPassivo == null ? other$lblLookupGrCliEntregaFuturaPassivo != null : !this$lblLookupGrCliEntregaFuturaPassivo.equals(other$lblLookupGrCliEntregaFuturaPassivo)) {
            return false;
        }
        final Object this$lblLookupGrFornAdiantamentosAtivo = getLblLookupGrFornAdiantamentosAtivo();
        final Object other$lblLookupGrFornAdiantamentosAtivo = other.getLblLookupGrFornAdiantamentosAtivo();
        if (this$lblLookupGrFornAdiantamentosAtivo == null ? other$lblLookupGrFornAdiantamentosAtivo != null : !this$lblLookupGrFornAdiantamentosAtivo.equals(other$lblLookupGrFornAdiantamentosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornConsertosAtivo = getLblLookupGrFornConsertosAtivo();
        final Object other$lblLookupGrFornConsertosAtivo = other.getLblLookupGrFornConsertosAtivo();
        if (this$lblLookupGrFornConsertosAtivo == null ? other$lblLookupGrFornConsertosAtivo != null : !this$lblLookupGrFornConsertosAtivo.equals(other$lblLookupGrFornConsertosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornConsertosPassivo = getLblLookupGrFornConsertosPassivo();
        final Object other$lblLookupGrFornConsertosPassivo = other.getLblLookupGrFornConsertosPassivo();
        if (this$lblLookupGrFornConsertosPassivo == null ? other$lblLookupGrFornConsertosPassivo != null : !this$lblLookupGrFornConsertosPassivo.equals(other$lblLookupGrFornConsertosPassivo)) {
            return false;
        }
        final Object this$lblLookupGrFornConsignacaoAtivo = getLblLookupGrFornConsignacaoAtivo();
        final Object other$lblLookupGrFornConsignacaoAtivo = other.getLblLookupGrFornConsignacaoAtivo();
        if (this$lblLookupGrFornConsignacaoAtivo == null ? other$lblLookupGrFornConsignacaoAtivo != null : !this$lblLookupGrFornConsignacaoAtivo.equals(other$lblLookupGrFornConsignacaoAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornConsignacaoPassivo = getLblLookupGrFornConsignacaoPassivo();
        final Object other$lblLookupGrFornConsignacaoPassivo = other.getLblLookupGrFornConsignacaoPassivo();
        if (this$lblLookupGrFornConsignacaoPassivo == null ? other$lblLookupGrFornConsignacaoPassivo != null : !this$lblLookupGrFornConsignacaoPassivo.equals(other$lblLookupGrFornConsignacaoPassivo)) {
            return false;
        }
        final Object this$lblLookupGrFornDemonstracaoAtivo = getLblLookupGrFornDemonstracaoAtivo();
        final Object other$lblLookupGrFornDemonstracaoAtivo = other.getLblLookupGrFornDemonstracaoAtivo();
        if (this$lblLookupGrFornDemonstracaoAtivo == null ? other$lblLookupGrFornDemonstracaoAtivo != null : !this$lblLookupGrFornDemonstracaoAtivo.equals(other$lblLookupGrFornDemonstracaoAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornDemonstracaoPassivo = getLblLookupGrFornDemonstracaoPassivo();
        final Object other$lblLookupGrFornDemonstracaoPassivo = other.getLblLookupGrFornDemonstracaoPassivo();
        if (this$lblLookupGrFornDemonstracaoPassivo == null ? other$lblLookupGrFornDemonstracaoPassivo != null : !this$lblLookupGrFornDemonstracaoPassivo.equals(other$lblLookupGrFornDemonstracaoPassivo)) {
            return false;
        }
        final Object this$lblLookupGrFornDuplicidadesAtivo = getLblLookupGrFornDuplicidadesAtivo();
        final Object other$lblLookupGrFornDuplicidadesAtivo = other.getLblLookupGrFornDuplicidadesAtivo();
        if (this$lblLookupGrFornDuplicidadesAtivo == null ? other$lblLookupGrFornDuplicidadesAtivo != null : !this$lblLookupGrFornDuplicidadesAtivo.equals(other$lblLookupGrFornDuplicidadesAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornEntregaFuturaAtivo = getLblLookupGrFornEntregaFuturaAtivo();
        final Object other$lblLookupGrFornEntregaFuturaAtivo = other.getLblLookupGrFornEntregaFuturaAtivo();
        if (this$lblLookupGrFornEntregaFuturaAtivo == null ? other$lblLookupGrFornEntregaFuturaAtivo != null : !this$lblLookupGrFornEntregaFuturaAtivo.equals(other$lblLookupGrFornEntregaFuturaAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornPassivo = getLblLookupGrFornPassivo();
        final Object other$lblLookupGrFornPassivo = other.getLblLookupGrFornPassivo();
        if (this$lblLookupGrFornPassivo == null ? other$lblLookupGrFornPassivo != null : !this$lblLookupGrFornPassivo.equals(other$lblLookupGrFornPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoAdiantamentosAtivo = getLookupBtnGrBcoAdiantamentosAtivo();
        final Object other$lookupBtnGrBcoAdiantamentosAtivo = other.getLookupBtnGrBcoAdiantamentosAtivo();
        // Lookup buttons are compared next, one block for each button getter.
        if (this$lookupBtnGrBcoAdiantamentosAtivo == null ? other$lookupBtnGrBcoAdiantamentosAtivo != null : !this$lookupBtnGrBcoAdiantamentosAtivo.equals(other$lookupBtnGrBcoAdiantamentosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoChCompensarPassivo = getLookupBtnGrBcoChCompensarPassivo();
        final Object other$lookupBtnGrBcoChCompensarPassivo = other.getLookupBtnGrBcoChCompensarPassivo();
        if (this$lookupBtnGrBcoChCompensarPassivo == null ? other$lookupBtnGrBcoChCompensarPassivo != null : !this$lookupBtnGrBcoChCompensarPassivo.equals(other$lookupBtnGrBcoChCompensarPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoCobrancaSimplesAtivo = getLookupBtnGrBcoCobrancaSimplesAtivo();
        final Object other$lookupBtnGrBcoCobrancaSimplesAtivo = other.getLookupBtnGrBcoCobrancaSimplesAtivo();
        if (this$lookupBtnGrBcoCobrancaSimplesAtivo == null ? other$lookupBtnGrBcoCobrancaSimplesAtivo != null : !this$lookupBtnGrBcoCobrancaSimplesAtivo.equals(other$lookupBtnGrBcoCobrancaSimplesAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoContaMovtoAtivo = getLookupBtnGrBcoContaMovtoAtivo();
        final Object other$lookupBtnGrBcoContaMovtoAtivo = other.getLookupBtnGrBcoContaMovtoAtivo();
        if (this$lookupBtnGrBcoContaMovtoAtivo == null ? other$lookupBtnGrBcoContaMovtoAtivo != null : !this$lookupBtnGrBcoContaMovtoAtivo.equals(other$lookupBtnGrBcoContaMovtoAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoContaMovtoPassivo = getLookupBtnGrBcoContaMovtoPassivo();
        final Object other$lookupBtnGrBcoContaMovtoPassivo = other.getLookupBtnGrBcoContaMovtoPassivo();
        if (this$lookupBtnGrBcoContaMovtoPassivo == null ? other$lookupBtnGrBcoContaMovtoPassivo != null : !this$lookupBtnGrBcoContaMovtoPassivo.equals(other$lookupBtnGrBcoContaMovtoPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoDepBloqueadosAtivo = getLookupBtnGrBcoDepBloqueadosAtivo();
        final Object other$lookupBtnGrBcoDepBloqueadosAtivo = other.getLookupBtnGrBcoDepBloqueadosAtivo();
        if (this$lookupBtnGrBcoDepBloqueadosAtivo == null ? other$lookupBtnGrBcoDepBloqueadosAtivo != null : !this$lookupBtnGrBcoDepBloqueadosAtivo.equals(other$lookupBtnGrBcoDepBloqueadosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoDescontosAtivo = getLookupBtnGrBcoDescontosAtivo();
        final Object other$lookupBtnGrBcoDescontosAtivo = other.getLookupBtnGrBcoDescontosAtivo();
        if (this$lookupBtnGrBcoDescontosAtivo == null ? other$lookupBtnGrBcoDescontosAtivo != null : !this$lookupBtnGrBcoDescontosAtivo.equals(other$lookupBtnGrBcoDescontosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoDuplicidadesAtivo = getLookupBtnGrBcoDuplicidadesAtivo();
        final Object other$lookupBtnGrBcoDuplicidadesAtivo = other.getLookupBtnGrBcoDuplicidadesAtivo();
        if (this$lookupBtnGrBcoDuplicidadesAtivo == null ? other$lookupBtnGrBcoDuplicidadesAtivo != null : !this$lookupBtnGrBcoDuplicidadesAtivo.equals(other$lookupBtnGrBcoDuplicidadesAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoFinanciamentosPassivo = getLookupBtnGrBcoFinanciamentosPassivo();
        final Object other$lookupBtnGrBcoFinanciamentosPassivo = other.getLookupBtnGrBcoFinanciamentosPassivo();
        if (this$lookupBtnGrBcoFinanciamentosPassivo == null ? other$lookupBtnGrBcoFinanciamentosPassivo != null : !this$lookupBtnGrBcoFinanciamentosPassivo.equals(other$lookupBtnGrBcoFinanciamentosPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoSalariosOrdenadosPassivo = getLookupBtnGrBcoSalariosOrdenadosPassivo();
        final Object other$lookupBtnGrBcoSalariosOrdenadosPassivo = other.getLookupBtnGrBcoSalariosOrdenadosPassivo();
        if (this$lookupBtnGrBcoSalariosOrdenadosPassivo == null ? other$lookupBtnGrBcoSalariosOrdenadosPassivo != null : !this$lookupBtnGrBcoSalariosOrdenadosPassivo.equals(other$lookupBtnGrBcoSalariosOrdenadosPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliAdiantamentosPassivo = getLookupBtnGrCliAdiantamentosPassivo();
        final Object other$lookupBtnGrCliAdiantamentosPassivo = other.getLookupBtnGrCliAdiantamentosPassivo();
        if (this$lookupBtnGrCliAdiantamentosPassivo == null ? other$lookupBtnGrCliAdiantamentosPassivo != null : !this$lookupBtnGrCliAdiantamentosPassivo.equals(other$lookupBtnGrCliAdiantamentosPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliClientesAtivo = getLookupBtnGrCliClientesAtivo();
        final Object other$lookupBtnGrCliClientesAtivo = other.getLookupBtnGrCliClientesAtivo();
        if (this$lookupBtnGrCliClientesAtivo == null ? other$lookupBtnGrCliClientesAtivo != null : !this$lookupBtnGrCliClientesAtivo.equals(other$lookupBtnGrCliClientesAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliConsertosAtivo = getLookupBtnGrCliConsertosAtivo();
        final Object other$lookupBtnGrCliConsertosAtivo = other.getLookupBtnGrCliConsertosAtivo();
        if (this$lookupBtnGrCliConsertosAtivo == null ? other$lookupBtnGrCliConsertosAtivo != null : !this$lookupBtnGrCliConsertosAtivo.equals(other$lookupBtnGrCliConsertosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliConsertosPassivo = getLookupBtnGrCliConsertosPassivo();
        final Object other$lookupBtnGrCliConsertosPassivo = other.getLookupBtnGrCliConsertosPassivo();
        if (this$lookupBtnGrCliConsertosPassivo == null ? other$lookupBtnGrCliConsertosPassivo != null : !this$lookupBtnGrCliConsertosPassivo.equals(other$lookupBtnGrCliConsertosPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliConsignacaoAtivo = getLookupBtnGrCliConsignacaoAtivo();
        final Object other$lookupBtnGrCliConsignacaoAtivo = other.getLookupBtnGrCliConsignacaoAtivo();
        if (this$lookupBtnGrCliConsignacaoAtivo == null ? other$lookupBtnGrCliConsignacaoAtivo != null : !this$lookupBtnGrCliConsignacaoAtivo.equals(other$lookupBtnGrCliConsignacaoAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliConsignacaoPassivo = getLookupBtnGrCliConsignacaoPassivo();
        final Object other$lookupBtnGrCliConsignacaoPassivo = other.getLookupBtnGrCliConsignacaoPassivo();
        if (this$lookupBtnGrCliConsignacaoPassivo == null ? other$lookupBtnGrCliConsignacaoPassivo != null : !this$lookupBtnGrCliConsignacaoPassivo.equals(other$lookupBtnGrCliConsignacaoPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliDemonstracaoAtivo = getLookupBtnGrCliDemonstracaoAtivo();
        final Object other$lookupBtnGrCliDemonstracaoAtivo = other.getLookupBtnGrCliDemonstracaoAtivo();
        if (this$lookupBtnGrCliDemonstracaoAtivo == null ? other$lookupBtnGrCliDemonstracaoAtivo != null : !this$lookupBtnGrCliDemonstracaoAtivo.equals(other$lookupBtnGrCliDemonstracaoAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliDemonstracaoPassivo = getLookupBtnGrCliDemonstracaoPassivo();
        final Object other$lookupBtnGrCliDemonstracaoPassivo = other.getLookupBtnGrCliDemonstracaoPassivo();
        if (this$lookupBtnGrCliDemonstracaoPassivo == null ? other$lookupBtnGrCliDemonstracaoPassivo != null : !this$lookupBtnGrCliDemonstracaoPassivo.equals(other$lookupBtnGrCliDemonstracaoPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliDuplicidadesPassivo = getLookupBtnGrCliDuplicidadesPassivo();
        final Object other$lookupBtnGrCliDuplicidadesPassivo = other.getLookupBtnGrCliDuplicidadesPassivo();
        if (this$lookupBtnGrCliDuplicidadesPassivo == null ? other$lookupBtnGrCliDuplicidadesPassivo != null : !this$lookupBtnGrCliDuplicidadesPassivo.equals(other$lookupBtnGrCliDuplicidadesPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliEntregaFuturaPassivo = getLookupBtnGrCliEntregaFuturaPassivo();
        final Object other$lookupBtnGrCliEntregaFuturaPassivo = other.getLookupBtnGrCliEntregaFuturaPassivo();
        if (this$lookupBtnGrCliEntregaFuturaPassivo == null ? other$lookupBtnGrCliEntregaFuturaPassivo != null : !this$lookupBtnGrCliEntregaFuturaPassivo.equals(other$lookupBtnGrCliEntregaFuturaPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornAdiantamentosAtivo = getLookupBtnGrFornAdiantamentosAtivo();
        final Object other$lookupBtnGrFornAdiantamentosAtivo = other.getLookupBtnGrFornAdiantamentosAtivo();
        if (this$lookupBtnGrFornAdiantamentosAtivo == null ? other$lookupBtnGrFornAdiantamentosAtivo != null : !this$lookupBtnGrFornAdiantamentosAtivo.equals(other$lookupBtnGrFornAdiantamentosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornConsertosAtivo = getLookupBtnGrFornConsertosAtivo();
        final Object other$lookupBtnGrFornConsertosAtivo = other.getLookupBtnGrFornConsertosAtivo();
        if (this$lookupBtnGrFornConsertosAtivo == null ? other$lookupBtnGrFornConsertosAtivo != null : !this$lookupBtnGrFornConsertosAtivo.equals(other$lookupBtnGrFornConsertosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornConsertosPassivo = getLookupBtnGrFornConsertosPassivo();
        final Object other$lookupBtnGrFornConsertosPassivo = other.getLookupBtnGrFornConsertosPassivo();
        if (this$lookupBtnGrFornConsertosPassivo == null ? other$lookupBtnGrFornConsertosPassivo != null : !this$lookupBtnGrFornConsertosPassivo.equals(other$lookupBtnGrFornConsertosPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornConsignacaoAtivo = getLookupBtnGrFornConsignacaoAtivo();
        final Object other$lookupBtnGrFornConsignacaoAtivo = other.getLookupBtnGrFornConsignacaoAtivo();
        if (this$lookupBtnGrFornConsignacaoAtivo == null ? other$lookupBtnGrFornConsignacaoAtivo != null : !this$lookupBtnGrFornConsignacaoAtivo.equals(other$lookupBtnGrFornConsignacaoAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornConsignacaoPassivo = getLookupBtnGrFornConsignacaoPassivo();
        final Object other$lookupBtnGrFornConsignacaoPassivo = other.getLookupBtnGrFornConsignacaoPassivo();
        if (this$lookupBtnGrFornConsignacaoPassivo == null ? other$lookupBtnGrFornConsignacaoPassivo != null : !this$lookupBtnGrFornConsignacaoPassivo.equals(other$lookupBtnGrFornConsignacaoPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornDemonstracaoAtivo = getLookupBtnGrFornDemonstracaoAtivo();
        final Object other$lookupBtnGrFornDemonstracaoAtivo = other.getLookupBtnGrFornDemonstracaoAtivo();
        if (this$lookupBtnGrFornDemonstracaoAtivo == null ? other$lookupBtnGrFornDemonstracaoAtivo != null : !this$lookupBtnGrFornDemonstracaoAtivo.equals(other$lookupBtnGrFornDemonstracaoAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornDemonstracaoPassivo = getLookupBtnGrFornDemonstracaoPassivo();
        final Object other$lookupBtnGrFornDemonstracaoPassivo = other.getLookupBtnGrFornDemonstracaoPassivo();
        if (this$lookupBtnGrFornDemonstracaoPassivo == null ? other$lookupBtnGrFornDemonstracaoPassivo != null : !this$lookupBtnGrFornDemonstracaoPassivo.equals(other$lookupBtnGrFornDemonstracaoPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornDuplicidadesAtivo = getLookupBtnGrFornDuplicidadesAtivo();
        final Object other$lookupBtnGrFornDuplicidadesAtivo = other.getLookupBtnGrFornDuplicidadesAtivo();
        if (this$lookupBtnGrFornDuplicidadesAtivo == null ? other$lookupBtnGrFornDuplicidadesAtivo != null : !this$lookupBtnGrFornDuplicidadesAtivo.equals(other$lookupBtnGrFornDuplicidadesAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornEntregaFuturaAtivo = getLookupBtnGrFornEntregaFuturaAtivo();
        final Object other$lookupBtnGrFornEntregaFuturaAtivo = other.getLookupBtnGrFornEntregaFuturaAtivo();
        if (this$lookupBtnGrFornEntregaFuturaAtivo == null ? other$lookupBtnGrFornEntregaFuturaAtivo != null : !this$lookupBtnGrFornEntregaFuturaAtivo.equals(other$lookupBtnGrFornEntregaFuturaAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornPassivo = getLookupBtnGrFornPassivo();
        final Object other$lookupBtnGrFornPassivo = other.getLookupBtnGrFornPassivo();
        if (this$lookupBtnGrFornPassivo == null ? other$lookupBtnGrFornPassivo != null : !this$lookupBtnGrFornPassivo.equals(other$lookupBtnGrFornPassivo)) {
            return false;
        }
        final Object this$vBox = getVBox();
        final Object other$vBox = other.getVBox();
        // The root container is compared once, between the buttons and the lookup controllers.
        if (this$vBox == null ? other$vBox != null : !this$vBox.equals(other$vBox)) {
            return false;
        }
        final Object this$grBcoAdiantamentosAtivoLkpController = getGrBcoAdiantamentosAtivoLkpController();
        final Object other$grBcoAdiantamentosAtivoLkpController = other.getGrBcoAdiantamentosAtivoLkpController();
        // Lookups are compared with ContabContaLookupController's own equals. Whether two lookups
        // match is therefore decided by that class, not here.
        if (this$grBcoAdiantamentosAtivoLkpController == null ? other$grBcoAdiantamentosAtivoLkpController != null : !this$grBcoAdiantamentosAtivoLkpController.equals(other$grBcoAdiantamentosAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoChCompensarPassivoLkpController = getGrBcoChCompensarPassivoLkpController();
        final Object other$grBcoChCompensarPassivoLkpController = other.getGrBcoChCompensarPassivoLkpController();
        if (this$grBcoChCompensarPassivoLkpController == null ? other$grBcoChCompensarPassivoLkpController != null : !this$grBcoChCompensarPassivoLkpController.equals(other$grBcoChCompensarPassivoLkpController)) {
            return false;
        }
        final Object this$grBcoCobrancaSimplesAtivoLkpController = getGrBcoCobrancaSimplesAtivoLkpController();
        final Object other$grBcoCobrancaSimplesAtivoLkpController = other.getGrBcoCobrancaSimplesAtivoLkpController();
        if (this$grBcoCobrancaSimplesAtivoLkpController == null ? other$grBcoCobrancaSimplesAtivoLkpController != null : !this$grBcoCobrancaSimplesAtivoLkpController.equals(other$grBcoCobrancaSimplesAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoContaMovtoAtivoLkpController = getGrBcoContaMovtoAtivoLkpController();
        final Object other$grBcoContaMovtoAtivoLkpController = other.getGrBcoContaMovtoAtivoLkpController();
        if (this$grBcoContaMovtoAtivoLkpController == null ? other$grBcoContaMovtoAtivoLkpController != null : !this$grBcoContaMovtoAtivoLkpController.equals(other$grBcoContaMovtoAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoContaMovtoPassivoLkpController = getGrBcoContaMovtoPassivoLkpController();
        final Object other$grBcoContaMovtoPassivoLkpController = other.getGrBcoContaMovtoPassivoLkpController();
        if (this$grBcoContaMovtoPassivoLkpController == null ? other$grBcoContaMovtoPassivoLkpController != null : !this$grBcoContaMovtoPassivoLkpController.equals(other$grBcoContaMovtoPassivoLkpController)) {
            return false;
        }
        final Object this$grBcoDepBloqueadosAtivoLkpController = getGrBcoDepBloqueadosAtivoLkpController();
        final Object other$grBcoDepBloqueadosAtivoLkpController = other.getGrBcoDepBloqueadosAtivoLkpController();
        if (this$grBcoDepBloqueadosAtivoLkpController == null ? other$grBcoDepBloqueadosAtivoLkpController != null : !this$grBcoDepBloqueadosAtivoLkpController.equals(other$grBcoDepBloqueadosAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoDescontosAtivoLkpController = getGrBcoDescontosAtivoLkpController();
        final Object other$grBcoDescontosAtivoLkpController = other.getGrBcoDescontosAtivoLkpController();
        if (this$grBcoDescontosAtivoLkpController == null ? other$grBcoDescontosAtivoLkpController != null : !this$grBcoDescontosAtivoLkpController.equals(other$grBcoDescontosAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoDuplicidadesAtivoLkpController = getGrBcoDuplicidadesAtivoLkpController();
        final Object other$grBcoDuplicidadesAtivoLkpController = other.getGrBcoDuplicidadesAtivoLkpController();
        if (this$grBcoDuplicidadesAtivoLkpController == null ? other$grBcoDuplicidadesAtivoLkpController != null : !this$grBcoDuplicidadesAtivoLkpController.equals(other$grBcoDuplicidadesAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoFinanciamentosPassivoLkpController = getGrBcoFinanciamentosPassivoLkpController();
        final Object other$grBcoFinanciamentosPassivoLkpController = other.getGrBcoFinanciamentosPassivoLkpController();
        if (this$grBcoFinanciamentosPassivoLkpController == null ? other$grBcoFinanciamentosPassivoLkpController != null : !this$grBcoFinanciamentosPassivoLkpController.equals(other$grBcoFinanciamentosPassivoLkpController)) {
            return false;
        }
        final Object this$grBcoSalariosOrdenadosPassivoLkpController = getGrBcoSalariosOrdenadosPassivoLkpController();
        final Object other$grBcoSalariosOrdenadosPassivoLkpController = other.getGrBcoSalariosOrdenadosPassivoLkpController();
        if (this$grBcoSalariosOrdenadosPassivoLkpController == null ? other$grBcoSalariosOrdenadosPassivoLkpController != null : !this$grBcoSalariosOrdenadosPassivoLkpController.equals(other$grBcoSalariosOrdenadosPassivoLkpController)) {
            return false;
        }
        final Object this$grCliAdiantamentosPassivoLkpController = getGrCliAdiantamentosPassivoLkpController();
        final Object other$grCliAdiantamentosPassivoLkpController = other.getGrCliAdiantamentosPassivoLkpController();
        if (this$grCliAdiantamentosPassivoLkpController == null ? other$grCliAdiantamentosPassivoLkpController != null : !this$grCliAdiantamentosPassivoLkpController.equals(other$grCliAdiantamentosPassivoLkpController)) {
            return false;
        }
        final Object this$grCliAtivoLkpController = getGrCliAtivoLkpController();
        final Object other$grCliAtivoLkpController = other.getGrCliAtivoLkpController();
        if (this$grCliAtivoLkpController == null ? other$grCliAtivoLkpController != null : !this$grCliAtivoLkpController.equals(other$grCliAtivoLkpController)) {
            return false;
        }
        final Object this$grCliConsertosAtivoLkpController = getGrCliConsertosAtivoLkpController();
        final Object other$grCliConsertosAtivoLkpController = other.getGrCliConsertosAtivoLkpController();
        if (this$grCliConsertosAtivoLkpController == null ? other$grCliConsertosAtivoLkpController != null : !this$grCliConsertosAtivoLkpController.equals(other$grCliConsertosAtivoLkpController)) {
            return false;
        }
        final Object this$grCliConsertosPassivoLkpController = getGrCliConsertosPassivoLkpController();
        final Object other$grCliConsertosPassivoLkpController = other.getGrCliConsertosPassivoLkpController();
        if (this$grCliConsertosPassivoLkpController == null ? other$grCliConsertosPassivoLkpController != null : !this$grCliConsertosPassivoLkpController.equals(other$grCliConsertosPassivoLkpController)) {
            return false;
        }
        final Object this$grCliConsignacaoAtivoLkpController = getGrCliConsignacaoAtivoLkpController();
        final Object other$grCliConsignacaoAtivoLkpController = other.getGrCliConsignacaoAtivoLkpController();
        if (this$grCliConsignacaoAtivoLkpController == null ? other$grCliConsignacaoAtivoLkpController != null : !this$grCliConsignacaoAtivoLkpController.equals(other$grCliConsignacaoAtivoLkpController)) {
            return false;
        }
        final Object this$grCliConsignacaoPassivoLkpController = getGrCliConsignacaoPassivoLkpController();
        final Object other$grCliConsignacaoPassivoLkpController = other.getGrCliConsignacaoPassivoLkpController();
        if (this$grCliConsignacaoPassivoLkpController == null ? other$grCliConsignacaoPassivoLkpController != null : !this$grCliConsignacaoPassivoLkpController.equals(other$grCliConsignacaoPassivoLkpController)) {
            return false;
        }
        final Object this$grCliDemonstracaoAtivoLkpController = getGrCliDemonstracaoAtivoLkpController();
        final Object other$grCliDemonstracaoAtivoLkpController = other.getGrCliDemonstracaoAtivoLkpController();
        if (this$grCliDemonstracaoAtivoLkpController == null ? other$grCliDemonstracaoAtivoLkpController != null : !this$grCliDemonstracaoAtivoLkpController.equals(other$grCliDemonstracaoAtivoLkpController)) {
            return false;
        }
        final Object this$grCliDemonstracaoPassivoLkpController = getGrCliDemonstracaoPassivoLkpController();
        final Object other$grCliDemonstracaoPassivoLkpController = other.getGrCliDemonstracaoPassivoLkpController();
        if (this$grCliDemonstracaoPassivoLkpController == null ? other$grCliDemonstracaoPassivoLkpController != null : !this$grCliDemonstracaoPassivoLkpController.equals(other$grCliDemonstracaoPassivoLkpController)) {
            return false;
        }
        final Object this$grCliDuplicidadesPassivoLkpController = getGrCliDuplicidadesPassivoLkpController();
        final Object other$grCliDuplicidadesPassivoLkpController = other.getGrCliDuplicidadesPassivoLkpController();
        if (this$grCliDuplicidadesPassivoLkpController == null ? other$grCliDuplicidadesPassivoLkpController != null : !this$grCliDuplicidadesPassivoLkpController.equals(other$grCliDuplicidadesPassivoLkpController)) {
            return false;
        }
        final Object this$grCliEntregaFuturaPassivoLkpController = getGrCliEntregaFuturaPassivoLkpController();
        final Object other$grCliEntregaFuturaPassivoLkpController = other.getGrCliEntregaFuturaPassivoLkpController();
        if (this$grCliEntregaFuturaPassivoLkpController == null ? other$grCliEntregaFuturaPassivoLkpController != null : !this$grCliEntregaFuturaPassivoLkpController.equals(other$grCliEntregaFuturaPassivoLkpController)) {
            return false;
        }
        final Object this$grFornAdiantamentosAtivoLkpController = getGrFornAdiantamentosAtivoLkpController();
        final Object other$grFornAdiantamentosAtivoLkpController = other.getGrFornAdiantamentosAtivoLkpController();
        if (this$grFornAdiantamentosAtivoLkpController == null ? other$grFornAdiantamentosAtivoLkpController != null : !this$grFornAdiantamentosAtivoLkpController.equals(other$grFornAdiantamentosAtivoLkpController)) {
            return false;
        }
        final Object this$grFornConsertosAtivoLkpController = getGrFornConsertosAtivoLkpController();
        final Object other$grFornConsertosAtivoLkpController = other.getGrFornConsertosAtivoLkpController();
        if (this$grFornConsertosAtivoLkpController == null ? other$grFornConsertosAtivoLkpController != null : !this$grFornConsertosAtivoLkpController.equals(other$grFornConsertosAtivoLkpController)) {
            return false;
        }
        final Object this$grFornConsertosPassivo1LkpController = getGrFornConsertosPassivo1LkpController();
        final Object other$grFornConsertosPassivo1LkpController = other.getGrFornConsertosPassivo1LkpController();
        if (this$grFornConsertosPassivo1LkpController == null ? other$grFornConsertosPassivo1LkpController != null : !this$grFornConsertosPassivo1LkpController.equals(other$grFornConsertosPassivo1LkpController)) {
            return false;
        }
        final Object this$grFornConsignacaoAtivoLkpController = getGrFornConsignacaoAtivoLkpController();
        final Object other$grFornConsignacaoAtivoLkpController = other.getGrFornConsignacaoAtivoLkpController();
        if (this$grFornConsignacaoAtivoLkpController == null ? other$grFornConsignacaoAtivoLkpController != null : !this$grFornConsignacaoAtivoLkpController.equals(other$grFornConsignacaoAtivoLkpController)) {
            return false;
        }
        final Object this$grFornConsignacaoPassivo1LkpController = getGrFornConsignacaoPassivo1LkpController();
        final Object other$grFornConsignacaoPassivo1LkpController = other.getGrFornConsignacaoPassivo1LkpController();
        if (this$grFornConsignacaoPassivo1LkpController == null ? other$grFornConsignacaoPassivo1LkpController != null : !this$grFornConsignacaoPassivo1LkpController.equals(other$grFornConsignacaoPassivo1LkpController)) {
            return false;
        }
        final Object this$grFornDemonstracaoAtivoLkpController = getGrFornDemonstracaoAtivoLkpController();
        final Object other$grFornDemonstracaoAtivoLkpController = other.getGrFornDemonstracaoAtivoLkpController();
        if (this$grFornDemonstracaoAtivoLkpController == null ? other$grFornDemonstracaoAtivoLkpController != null : !this$grFornDemonstracaoAtivoLkpController.equals(other$grFornDemonstracaoAtivoLkpController)) {
            return false;
        }
        final Object this$grFornDemonstracaoPassivo1LkpController = getGrFornDemonstracaoPassivo1LkpController();
        final Object other$grFornDemonstracaoPassivo1LkpController = other.getGrFornDemonstracaoPassivo1LkpController();
        if (this$grFornDemonstracaoPassivo1LkpController == null ? other$grFornDemonstracaoPassivo1LkpController != null : !this$grFornDemonstracaoPassivo1LkpController.equals(other$grFornDemonstracaoPassivo1LkpController)) {
            return false;
        }
        final Object this$grFornDuplicidadesAtivoLkpController = getGrFornDuplicidadesAtivoLkpController();
        final Object other$grFornDuplicidadesAtivoLkpController = other.getGrFornDuplicidadesAtivoLkpController();
        if (this$grFornDuplicidadesAtivoLkpController == null ? other$grFornDuplicidadesAtivoLkpController != null : !this$grFornDuplicidadesAtivoLkpController.equals(other$grFornDuplicidadesAtivoLkpController)) {
            return false;
        }
        final Object this$grFornEntregaFuturaAtivoLkpController = getGrFornEntregaFuturaAtivoLkpController();
        final Object other$grFornEntregaFuturaAtivoLkpController = other.getGrFornEntregaFuturaAtivoLkpController();
        if (this$grFornEntregaFuturaAtivoLkpController == null ? other$grFornEntregaFuturaAtivoLkpController != null : !this$grFornEntregaFuturaAtivoLkpController.equals(other$grFornEntregaFuturaAtivoLkpController)) {
            return false;
        }
        final Object this$grFornPassivoLkpController = getGrFornPassivoLkpController();
        final Object other$grFornPassivoLkpController = other.getGrFornPassivoLkpController();
        if (this$grFornPassivoLkpController == null ? other$grFornPassivoLkpController != null : !this$grFornPassivoLkpController.equals(other$grFornPassivoLkpController)) {
            return false;
        }
        final Object this$fatParameter = getFatParameter();
        final Object other$fatParameter = other.getFatParameter();
        // FatParameter is compared with its own equals. Two controllers holding different
        // FatParameter objects can still pass this step if FatParameter's equals treats them as
        // equal.
        if (this$fatParameter == null ? other$fatParameter != null : !this$fatParameter.equals(other$fatParameter)) {
            return false;
        }
        final Object this$fatParameterBeanPathAdapter = getFatParameterBeanPathAdapter();
        final Object other$fatParameterBeanPathAdapter = other.getFatParameterBeanPathAdapter();
        // Before init both adapters are null and this step passes. Afterwards each controller
        // holds the adapter it created, so the outcome depends on BeanPathAdapter's equals.
        if (this$fatParameterBeanPathAdapter == null ? other$fatParameterBeanPathAdapter != null : !this$fatParameterBeanPathAdapter.equals(other$fatParameterBeanPathAdapter)) {
            return false;
        }
        final Object this$fatParameterRepository = getFatParameterRepository();
        final Object other$fatParameterRepository = other.getFatParameterRepository();
        // The repository fields are compared last. When both hold the same injected proxy, this
        // step passes.
        if (this$fatParameterRepository == null ? other$fatParameterRepository != null : !this$fatParameterRepository.equals(other$fatParameterRepository)) {
            return false;
        }
        // Reached only when every member compared equal.
        return true;
    }

    /**
     * This is the hook equals calls on the other object. Here it accepts any ParametrosController,
     * subclasses included. A subclass that adds fields can override it to demand its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ParametrosController;
    }

  // Combines the hash codes of the controls, lookup controllers and parameter members.
  @Override
  public int hashCode() {
    int PRIME = 59;
    // Starts at 1. Each member then contributes result times 59 plus its hash, or 43 when the
    // member is null. With btnFechar and btnSave both null, as before load, the first two steps
    // give 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061.
    int result = 1;
    Object $btnFechar = getBtnFechar();
    // int multiplication wraps on overflow rather than failing. Large intermediate values are
    // therefore expected and harmless, because only equal inputs must give equal results.
    result = result * 59 + ($btnFechar == null ? 43 : $btnFechar.hashCode());
    Object $btnSave = getBtnSave();
    result = result * 59 + ($btnSave == null ? 43 : $btnSave.hashCode());
    Object $desativado = getDesativado();
    // The checkbox contributes in the same way as the buttons: 43 while it is null, or its own
    // hashCode once load has injected it.
    result = result * 59 + ($desativado == null ? 43 : $desativado.hashCode());
    Object $contabMaskClassificacao = getContabMaskClassificacao();
    // Text fields are hashed as control objects, so typing into them does not change this value.
    // Only reassigning the field does.
    result = result * 59 + ($contabMaskClassificacao == null ? 43 : $contabMaskClassificacao.hashCode());
    Object $grBcoAdiantamentosAtivo = getGrBcoAdiantamentosAtivo();
    result = result * 59 + ($grBcoAdiantamentosAtivo == null ? 43 : $grBcoAdiantamentosAtivo.hashCode());
    Object $grBcoChCompensarPassivo = getGrBcoChCompensarPassivo();
    result = result * 59 + ($grBcoChCompensarPassivo == null ? 43 : $grBcoChCompensarPassivo.hashCode());
    Object $grBcoCobrancaSimplesAtivo = getGrBcoCobrancaSimplesAtivo();
    result = result * 59 + ($grBcoCobrancaSimplesAtivo == null ? 43 : $grBcoCobrancaSimplesAtivo.hashCode());
    Object $grBcoContaMovtoAtivo = getGrBcoContaMovtoAtivo();
    result = result * 59 + ($grBcoContaMovtoAtivo == null ? 43 : $grBcoContaMovtoAtivo.hashCode());
    Object $grBcoContaMovtoPassivo = getGrBcoContaMovtoPassivo();
    result = result * 59 + ($grBcoContaMovtoPassivo == null ? 43 : $grBcoContaMovtoPassivo.hashCode());
    Object $grBcoDepBloqueadosAtivo = getGrBcoDepBloqueadosAtivo();
    result = result * 59 + ($grBcoDepBloqueadosAtivo == null ? 43 : $grBcoDepBloqueadosAtivo.hashCode());
    Object $grBcoDescontosAtivo = getGrBcoDescontosAtivo();
    result = result * 59 + ($grBcoDescontosAtivo == null ? 43 : $grBcoDescontosAtivo.hashCode());
    Object $grBcoDuplicidadesAtivo = getGrBcoDuplicidadesAtivo();
    result = result * 59 + ($grBcoDuplicidadesAtivo == null ? 43 : $grBcoDuplicidadesAtivo.hashCode());
    Object $grBcoFinanciamentosPassivo = getGrBcoFinanciamentosPassivo();
    result = result * 59 + ($grBcoFinanciamentosPassivo == null ? 43 : $grBcoFinanciamentosPassivo.hashCode());
    Object $grBcoSalariosOrdenadosPassivo = getGrBcoSalariosOrdenadosPassivo();
    result = result * 59 + ($grBcoSalariosOrdenadosPassivo == null ? 43 : $grBcoSalariosOrdenadosPassivo.hashCode());
    Object $grCliAdiantamentosPassivo = getGrCliAdiantamentosPassivo();
    result = result * 59 + ($grCliAdiantamentosPassivo == null ? 43 : $grCliAdiantamentosPassivo.hashCode());
    Object $grCliAtivo = getGrCliAtivo();
    result = result * 59 + ($grCliAtivo == null ? 43 : $grCliAtivo.hashCode());
    Object $grCliConsertosAtivo = getGrCliConsertosAtivo();
    result = result * 59 + ($grCliConsertosAtivo == null ? 43 : $grCliConsertosAtivo.hashCode());
    Object $grCliConsertosPassivo = getGrCliConsertosPassivo();
    result = result * 59 + ($grCliConsertosPassivo == null ? 43 : $grCliConsertosPassivo.hashCode());
    Object $grCliConsignacaoAtivo = getGrCliConsignacaoAtivo();
    result = result * 59 + ($grCliConsignacaoAtivo == null ? 43 : $grCliConsignacaoAtivo.hashCode());
    Object $grCliConsignacaoPassivo = getGrCliConsignacaoPassivo();
    result = result * 59 + ($grCliConsignacaoPassivo == null ? 43 : $grCliConsignacaoPassivo.hashCode());
    Object $grCliDemonstracaoAtivo = getGrCliDemonstracaoAtivo();
    result = result * 59 + ($grCliDemonstracaoAtivo == null ? 43 : $grCliDemonstracaoAtivo.hashCode());
    Object $grCliDemonstracaoPassivo = getGrCliDemonstracaoPassivo();
    result = result * 59 + ($grCliDemonstracaoPassivo == null ? 43 : $grCliDemonstracaoPassivo.hashCode());
    Object $grCliDuplicidadesPassivo = getGrCliDuplicidadesPassivo();
    result = result * 59 + ($grCliDuplicidadesPassivo == null ? 43 : $grCliDuplicidadesPassivo.hashCode());
    Object $grCliEntregaFuturaPassivo = getGrCliEntregaFuturaPassivo();
    result = result * 59 + ($grCliEntregaFuturaPassivo == null ? 43 : $grCliEntregaFuturaPassivo.hashCode());
    Object $grFornAdiantamentosAtivo = getGrFornAdiantamentosAtivo();
    result = result * 59 + ($grFornAdiantamentosAtivo == null ? 43 : $grFornAdiantamentosAtivo.hashCode());
    Object $grFornConsertosAtivo = getGrFornConsertosAtivo();
    result = result * 59 + ($grFornConsertosAtivo == null ? 43 : $grFornConsertosAtivo.hashCode());
    Object $grFornConsertosPassivo1 = getGrFornConsertosPassivo1();
    result = result * 59 + ($grFornConsertosPassivo1 == null ? 43 : $grFornConsertosPassivo1.hashCode());
    Object $grFornConsignacaoAtivo = getGrFornConsignacaoAtivo();
    result = result * 59 + ($grFornConsignacaoAtivo == null ? 43 : $grFornConsignacaoAtivo.hashCode());
    Object $grFornConsignacaoPassivo1 = getGrFornConsignacaoPassivo1();
    result = result * 59 + ($grFornConsignacaoPassivo1 == null ? 43 : $grFornConsignacaoPassivo1.hashCode());
    Object $grFornDemonstracaoAtivo = getGrFornDemonstracaoAtivo();
    result = result * 59 + ($grFornDemonstracaoAtivo == null ? 43 : $grFornDemonstracaoAtivo.hashCode());
    Object $grFornDemonstracaoPassivo1 = getGrFornDemonstracaoPassivo1();
    result = result * 59 + ($grFornDemonstracaoPassivo1 == null ? 43 : $grFornDemonstracaoPassivo1.hashCode());
    Object $grFornDuplicidadesAtivo = getGrFornDuplicidadesAtivo();
    result = result * 59 + ($grFornDuplicidadesAtivo == null ? 43 : $grFornDuplicidadesAtivo.hashCode());
    Object $grFornEntregaFuturaAtivo = getGrFornEntregaFuturaAtivo();
    result = result * 59 + ($grFornEntregaFuturaAtivo == null ? 43 : $grFornEntregaFuturaAtivo.hashCode());
    Object $grFornPassivo = getGrFornPassivo();
    result = result * 59 + ($grFornPassivo == null ? 43 : $grFornPassivo.hashCode());
    // The label steps use the same arithmetic as the text fields. Some of these statements are
    // split over two lines, but the formula is unchanged.
    Object $lblLookupGrBcoAdiantamentosAtivo = getLblLookupGrBcoAdiantamentosAtivo();
    result = result * 59
        + ($lblLookupGrBcoAdiantamentosAtivo == null ? 43 : $lblLookupGrBcoAdiantamentosAtivo.hashCode());
    Object $lblLookupGrBcoChCompensarPassivo = getLblLookupGrBcoChCompensarPassivo();
    result = result * 59
        + ($lblLookupGrBcoChCompensarPassivo == null ? 43 : $lblLookupGrBcoChCompensarPassivo.hashCode());
    Object $lblLookupGrBcoCobrancaSimplesAtivo = getLblLookupGrBcoCobrancaSimplesAtivo();
    result = result * 59
        + ($lblLookupGrBcoCobrancaSimplesAtivo == null ? 43 : $lblLookupGrBcoCobrancaSimplesAtivo.hashCode());
    Object $lblLookupGrBcoContaMovtoAtivo = getLblLookupGrBcoContaMovtoAtivo();
    result = result * 59 + ($lblLookupGrBcoContaMovtoAtivo == null ? 43 : $lblLookupGrBcoContaMovtoAtivo.hashCode());
    Object $lblLookupGrBcoContaMovtoPassivo = getLblLookupGrBcoContaMovtoPassivo();
    result = result * 59
        + ($lblLookupGrBcoContaMovtoPassivo == null ? 43 : $lblLookupGrBcoContaMovtoPassivo.hashCode());
    Object $lblLookupGrBcoDepBloqueadosAtivo = getLblLookupGrBcoDepBloqueadosAtivo();
    result = result * 59
        + ($lblLookupGrBcoDepBloqueadosAtivo == null ? 43 : $lblLookupGrBcoDepBloqueadosAtivo.hashCode());
    Object $lblLookupGrBcoDescontosAtivo = getLblLookupGrBcoDescontosAtivo();
    result = result * 59 + ($lblLookupGrBcoDescontosAtivo == null ? 43 : $lblLookupGrBcoDescontosAtivo.hashCode());
    Object $lblLookupGrBcoDuplicidadesAtivo = getLblLookupGrBcoDuplicidadesAtivo();
    result = result * 59
        + ($lblLookupGrBcoDuplicidadesAtivo == null ? 43 : $lblLookupGrBcoDuplicidadesAtivo.hashCode());
    Object $lblLookupGrBcoEntregaFuturaAtivo = getLblLookupGrBcoEntregaFuturaAtivo();
    result = result * 59
        + ($lblLookupGrBcoEntregaFuturaAtivo == null ? 43 : $lblLookupGrBcoEntregaFuturaAtivo.hashCode());
    Object $lblLookupGrBcoFinanciamentosPassivo = getLblLookupGrBcoFinanciamentosPassivo();
    result = result * 59
        + ($lblLookupGrBcoFinanciamentosPassivo == null ? 43 : $lblLookupGrBcoFinanciamentosPassivo.hashCode());
    Object $lblLookupGrBcoSalariosOrdenadosPassivo = getLblLookupGrBcoSalariosOrdenadosPassivo();
    result = result * 59 + ($lblLookupGrBcoSalariosOrdenadosPassivo == null ? 43
        : $lblLookupGrBcoSalariosOrdenadosPassivo.hashCode());
    Object $lblLookupGrCliAdiantamentosPassivo = getLblLookupGrCliAdiantamentosPassivo();
    result = result * 59
        + ($lblLookupGrCliAdiantamentosPassivo == null ? 43 : $lblLookupGrCliAdiantamentosPassivo.hashCode());
    Object $lblLookupGrCliClientesAtivo = getLblLookupGrCliClientesAtivo();
    result = result * 59 + ($lblLookupGrCliClientesAtivo == null ? 43 : $lblLookupGrCliClientesAtivo.hashCode());
    Object $lblLookupGrCliConsertosAtivo = getLblLookupGrCliConsertosAtivo();
    result = result * 59 + ($lblLookupGrCliConsertosAtivo == null ? 43 : $lblLookupGrCliConsertosAtivo.hashCode());
    Object $lblLookupGrCliConsertosPassivo = getLblLookupGrCliConsertosPassivo();
    result = result * 59
        + ($lblLookupGrCliConsertosPassivo == null ? 43 : $lblLookupGrCliConsertosPassivo.hashCode());
    Object $lblLookupGrCliConsignacaoAtivo = getLblLookupGrCliConsignacaoAtivo();
    result = result * 59
        + ($lblLookupGrCliConsignacaoAtivo == null ? 43 : $lblLookupGrCliConsignacaoAtivo.hashCode());
    Object $lblLookupGrCliConsignacaoPassivo = getLblLookupGrCliConsignacaoPassivo();
    result = result * 59
        + ($lblLookupGrCliConsignacaoPassivo == null ? 43 : $lblLookupGrCliConsignacaoPassivo.hashCode());
    Object $lblLookupGrCliDemonstracaoAtivo = getLblLookupGrCliDemonstracaoAtivo();
    result = result * 59
        + ($lblLookupGrCliDemonstracaoAtivo == null ? 43 : $lblLookupGrCliDemonstracaoAtivo.hashCode());
    Object $lblLookupGrCliDemonstracaoPassivo = getLblLookupGrCliDemonstracaoPassivo();
    result = result * 59
        + ($lblLookupGrCliDemonstracaoPassivo == null ? 43 : $lblLookupGrCliDemonstracaoPassivo.hashCode());
    Object $lblLookupGrCliDuplicidadesPassivo = getLblLookupGrCliDuplicidadesPassivo();
    result = result * 59
        + ($lblLookupGrCliDuplicidadesPassivo == null ? 43 : $lblLookupGrCliDuplicidadesPassivo.hashCode());
    Object $lblLookupGrCliEntregaFuturaPassivo = getLblLookupGrCliEntregaFuturaPassivo();
    result = result * 59
        + ($lblLookupGrCliEntregaFuturaPassivo == null ? 43 : $lblLookupGrCliEntregaFuturaPassivo.hashCode());
    Object $lblLookupGrFornAdiantamentosAtivo = getLblLookupGrFornAdiantamentosAtivo();
    result = result * 59
        + ($lblLookupGrFornAdiantamentosAtivo == null ? 43 : $lblLookupGrFornAdiantamentosAtivo.hashCode());
    Object $lblLookupGrFornConsertosAtivo = getLblLookupGrFornConsertosAtivo();
    result = result * 59 + ($lblLookupGrFornConsertosAtivo == null ? 43 : $lblLookupGrFornConsertosAtivo.hashCode());
    Object $lblLookupGrFornConsertosPassivo = getLblLookupGrFornConsertosPassivo();
    result = result * 59
        + ($lblLookupGrFornConsertosPassivo == null ? 43 : $lblLookupGrFornConsertosPassivo.hashCode());
    Object $lblLookupGrFornConsignacaoAtivo = getLblLookupGrFornConsignacaoAtivo();
    result = result * 59
        + ($lblLookupGrFornConsignacaoAtivo == null ? 43 : $lblLookupGrFornConsignacaoAtivo.hashCode());
    Object $lblLookupGrFornConsignacaoPassivo = getLblLookupGrFornConsignacaoPassivo();
    result = result * 59
        + ($lblLookupGrFornConsignacaoPassivo == null ? 43 : $lblLookupGrFornConsignacaoPassivo.hashCode());
    Object $lblLookupGrFornDemonstracaoAtivo = getLblLookupGrFornDemonstracaoAtivo();
    result = result * 59
        + ($lblLookupGrFornDemonstracaoAtivo == null ? 43 : $lblLookupGrFornDemonstracaoAtivo.hashCode());
    Object $lblLookupGrFornDemonstracaoPassivo = getLblLookupGrFornDemonstracaoPassivo();
    result = result * 59
        + ($lblLookupGrFornDemonstracaoPassivo == null ? 43 : $lblLookupGrFornDemonstracaoPassivo.hashCode());
    Object $lblLookupGrFornDuplicidadesAtivo = getLblLookupGrFornDuplicidadesAtivo();
    result = result * 59
        + ($lblLookupGrFornDuplicidadesAtivo == null ? 43 : $lblLookupGrFornDuplicidadesAtivo.hashCode());
    Object $lblLookupGrFornEntregaFuturaAtivo = getLblLookupGrFornEntregaFuturaAtivo();
    result = result * 59
        + ($lblLookupGrFornEntregaFuturaAtivo == null ? 43 : $lblLookupGrFornEntregaFuturaAtivo.hashCode());
    Object $lblLookupGrFornPassivo = getLblLookupGrFornPassivo();
    result = result * 59 + ($lblLookupGrFornPassivo == null ? 43 : $lblLookupGrFornPassivo.hashCode());
    // Button steps follow in the same order as their declarations and the button blocks in equals.
    Object $lookupBtnGrBcoAdiantamentosAtivo = getLookupBtnGrBcoAdiantamentosAtivo();
    result = result * 59
        + ($lookupBtnGrBcoAdiantamentosAtivo == null ? 43 : $lookupBtnGrBcoAdiantamentosAtivo.hashCode());
    Object $lookupBtnGrBcoChCompensarPassivo = getLookupBtnGrBcoChCompensarPassivo();
    result = result * 59
        + ($lookupBtnGrBcoChCompensarPassivo == null ? 43 : $lookupBtnGrBcoChCompensarPassivo.hashCode());
    Object $lookupBtnGrBcoCobrancaSimplesAtivo = getLookupBtnGrBcoCobrancaSimplesAtivo();
    result = result * 59
        + ($lookupBtnGrBcoCobrancaSimplesAtivo == null ? 43 : $lookupBtnGrBcoCobrancaSimplesAtivo.hashCode());
    Object $lookupBtnGrBcoContaMovtoAtivo = getLookupBtnGrBcoContaMovtoAtivo();
    result = result * 59 + ($lookupBtnGrBcoContaMovtoAtivo == null ? 43 : $lookupBtnGrBcoContaMovtoAtivo.hashCode());
    Object $lookupBtnGrBcoContaMovtoPassivo = getLookupBtnGrBcoContaMovtoPassivo();
    result = result * 59
        + ($lookupBtnGrBcoContaMovtoPassivo == null ? 43 : $lookupBtnGrBcoContaMovtoPassivo.hashCode());
    Object $lookupBtnGrBcoDepBloqueadosAtivo = getLookupBtnGrBcoDepBloqueadosAtivo();
    result = result * 59
        + ($lookupBtnGrBcoDepBloqueadosAtivo == null ? 43 : $lookupBtnGrBcoDepBloqueadosAtivo.hashCode());
    Object $lookupBtnGrBcoDescontosAtivo = getLookupBtnGrBcoDescontosAtivo();
    result = result * 59 + ($lookupBtnGrBcoDescontosAtivo == null ? 43 : $lookupBtnGrBcoDescontosAtivo.hashCode());
    Object $lookupBtnGrBcoDuplicidadesAtivo = getLookupBtnGrBcoDuplicidadesAtivo();
    result = result * 59
        + ($lookupBtnGrBcoDuplicidadesAtivo == null ? 43 : $lookupBtnGrBcoDuplicidadesAtivo.hashCode());
    Object $lookupBtnGrBcoFinanciamentosPassivo = getLookupBtnGrBcoFinanciamentosPassivo();
    result = result * 59
        + ($lookupBtnGrBcoFinanciamentosPassivo == null ? 43 : $lookupBtnGrBcoFinanciamentosPassivo.hashCode());
    Object $lookupBtnGrBcoSalariosOrdenadosPassivo = getLookupBtnGrBcoSalariosOrdenadosPassivo();
    result = result * 59 + ($lookupBtnGrBcoSalariosOrdenadosPassivo == null ? 43
        : $lookupBtnGrBcoSalariosOrdenadosPassivo.hashCode());
    Object $lookupBtnGrCliAdiantamentosPassivo = getLookupBtnGrCliAdiantamentosPassivo();
    result = result * 59
        + ($lookupBtnGrCliAdiantamentosPassivo == null ? 43 : $lookupBtnGrCliAdiantamentosPassivo.hashCode());
    Object $lookupBtnGrCliClientesAtivo = getLookupBtnGrCliClientesAtivo();
    result = result * 59 + ($lookupBtnGrCliClientesAtivo == null ? 43 : $lookupBtnGrCliClientesAtivo.hashCode());
    Object $lookupBtnGrCliConsertosAtivo = getLookupBtnGrCliConsertosAtivo();
    result = result * 59 + ($lookupBtnGrCliConsertosAtivo == null ? 43 : $lookupBtnGrCliConsertosAtivo.hashCode());
    Object $lookupBtnGrCliConsertosPassivo = getLookupBtnGrCliConsertosPassivo();
    result = result * 59
        + ($lookupBtnGrCliConsertosPassivo == null ? 43 : $lookupBtnGrCliConsertosPassivo.hashCode());
    Object $lookupBtnGrCliConsignacaoAtivo = getLookupBtnGrCliConsignacaoAtivo();
    result = result * 59
        + ($lookupBtnGrCliConsignacaoAtivo == null ? 43 : $lookupBtnGrCliConsignacaoAtivo.hashCode());
    Object $lookupBtnGrCliConsignacaoPassivo = getLookupBtnGrCliConsignacaoPassivo();
    result = result * 59
        + ($lookupBtnGrCliConsignacaoPassivo == null ? 43 : $lookupBtnGrCliConsignacaoPassivo.hashCode());
    Object $lookupBtnGrCliDemonstracaoAtivo = getLookupBtnGrCliDemonstracaoAtivo();
    result = result * 59
        + ($lookupBtnGrCliDemonstracaoAtivo == null ? 43 : $lookupBtnGrCliDemonstracaoAtivo.hashCode());
    Object $lookupBtnGrCliDemonstracaoPassivo = getLookupBtnGrCliDemonstracaoPassivo();
    result = result * 59
        + ($lookupBtnGrCliDemonstracaoPassivo == null ? 43 : $lookupBtnGrCliDemonstracaoPassivo.hashCode());
    Object $lookupBtnGrCliDuplicidadesPassivo = getLookupBtnGrCliDuplicidadesPassivo();
    result = result * 59
        + ($lookupBtnGrCliDuplicidadesPassivo == null ? 43 : $lookupBtnGrCliDuplicidadesPassivo.hashCode());
    Object $lookupBtnGrCliEntregaFuturaPassivo = getLookupBtnGrCliEntregaFuturaPassivo();
    result = result * 59
        + ($lookupBtnGrCliEntregaFuturaPassivo == null ? 43 : $lookupBtnGrCliEntregaFuturaPassivo.hashCode());
    Object $lookupBtnGrFornAdiantamentosAtivo = getLookupBtnGrFornAdiantamentosAtivo();
    result = result * 59
        + ($lookupBtnGrFornAdiantamentosAtivo == null ? 43 : $lookupBtnGrFornAdiantamentosAtivo.hashCode());
    Object $lookupBtnGrFornConsertosAtivo = getLookupBtnGrFornConsertosAtivo();
    result = result * 59 + ($lookupBtnGrFornConsertosAtivo == null ? 43 : $lookupBtnGrFornConsertosAtivo.hashCode());
    Object $lookupBtnGrFornConsertosPassivo = getLookupBtnGrFornConsertosPassivo();
    result = result * 59
        + ($lookupBtnGrFornConsertosPassivo == null ? 43 : $lookupBtnGrFornConsertosPassivo.hashCode());
    Object $lookupBtnGrFornConsignacaoAtivo = getLookupBtnGrFornConsignacaoAtivo();
    result = result * 59
        + ($lookupBtnGrFornConsignacaoAtivo == null ? 43 : $lookupBtnGrFornConsignacaoAtivo.hashCode());
    Object $lookupBtnGrFornConsignacaoPassivo = getLookupBtnGrFornConsignacaoPassivo();
    result = result * 59
        + ($lookupBtnGrFornConsignacaoPassivo == null ? 43 : $lookupBtnGrFornConsignacaoPassivo.hashCode());
    Object $lookupBtnGrFornDemonstracaoAtivo = getLookupBtnGrFornDemonstracaoAtivo();
    result = result * 59
        + ($lookupBtnGrFornDemonstracaoAtivo == null ? 43 : $lookupBtnGrFornDemonstracaoAtivo.hashCode());
    Object $lookupBtnGrFornDemonstracaoPassivo = getLookupBtnGrFornDemonstracaoPassivo();
    result = result * 59
        + ($lookupBtnGrFornDemonstracaoPassivo == null ? 43 : $lookupBtnGrFornDemonstracaoPassivo.hashCode());
    Object $lookupBtnGrFornDuplicidadesAtivo = getLookupBtnGrFornDuplicidadesAtivo();
    result = result * 59
        + ($lookupBtnGrFornDuplicidadesAtivo == null ? 43 : $lookupBtnGrFornDuplicidadesAtivo.hashCode());
    Object $lookupBtnGrFornEntregaFuturaAtivo = getLookupBtnGrFornEntregaFuturaAtivo();
    result = result * 59
        + ($lookupBtnGrFornEntregaFuturaAtivo == null ? 43 : $lookupBtnGrFornEntregaFuturaAtivo.hashCode());
    Object $lookupBtnGrFornPassivo = getLookupBtnGrFornPassivo();
    result = result * 59 + ($lookupBtnGrFornPassivo == null ? 43 : $lookupBtnGrFornPassivo.hashCode());
    Object $vBox = getVBox();
    // vBox contributes once, between the buttons and the lookups, matching its place in equals.
    result = result * 59 + ($vBox == null ? 43 : $vBox.hashCode());
    // Each lookup adds ContabContaLookupController's own hashCode, so this part of the result
    // depends on how that class defines its hash.
    Object $grBcoAdiantamentosAtivoLkpController = getGrBcoAdiantamentosAtivoLkpController();
    result = result * 59 + ($grBcoAdiantamentosAtivoLkpController == null ? 43
        : $grBcoAdiantamentosAtivoLkpController.hashCode());
    Object $grBcoChCompensarPassivoLkpController = getGrBcoChCompensarPassivoLkpController();
    result = result * 59 + ($grBcoChCompensarPassivoLkpController == null ? 43
        : $grBcoChCompensarPassivoLkpController.hashCode());
    Object $grBcoCobrancaSimplesAtivoLkpController = getGrBcoCobrancaSimplesAtivoLkpController();
    result = result * 59 + ($grBcoCobrancaSimplesAtivoLkpController == null ? 43
        : $grBcoCobrancaSimplesAtivoLkpController.hashCode());
    Object $grBcoContaMovtoAtivoLkpController = getGrBcoContaMovtoAtivoLkpController();
    result = result * 59
        + ($grBcoContaMovtoAtivoLkpController == null ? 43 : $grBcoContaMovtoAtivoLkpController.hashCode());
    Object $grBcoContaMovtoPassivoLkpController = getGrBcoContaMovtoPassivoLkpController();
    result = result * 59
        + ($grBcoContaMovtoPassivoLkpController == null ? 43 : $grBcoContaMovtoPassivoLkpController.hashCode());
    Object $grBcoDepBloqueadosAtivoLkpController = getGrBcoDepBloqueadosAtivoLkpController();
    result = result * 59 + ($grBcoDepBloqueadosAtivoLkpController == null ? 43
        : $grBcoDepBloqueadosAtivoLkpController.hashCode());
    Object $grBcoDescontosAtivoLkpController = getGrBcoDescontosAtivoLkpController();
    result = result * 59
        + ($grBcoDescontosAtivoLkpController == null ? 43 : $grBcoDescontosAtivoLkpController.hashCode());
    Object $grBcoDuplicidadesAtivoLkpController = getGrBcoDuplicidadesAtivoLkpController();
    result = result * 59
        + ($grBcoDuplicidadesAtivoLkpController == null ? 43 : $grBcoDuplicidadesAtivoLkpController.hashCode());
    Object $grBcoFinanciamentosPassivoLkpController = getGrBcoFinanciamentosPassivoLkpController();
    result = result * 59 + ($grBcoFinanciamentosPassivoLkpController == null ? 43
        : $grBcoFinanciamentosPassivoLkpController.hashCode());
    Object $grBcoSalariosOrdenadosPassivoLkpController = getGrBcoSalariosOrdenadosPassivoLkpController();
    result = result * 59 + ($grBcoSalariosOrdenadosPassivoLkpController == null ? 43
        : $grBcoSalariosOrdenadosPassivoLkpController.hashCode());
    Object $grCliAdiantamentosPassivoLkpController = getGrCliAdiantamentosPassivoLkpController();
    result = result * 59 + ($grCliAdiantamentosPassivoLkpController == null ? 43
        : $grCliAdiantamentosPassivoLkpController.hashCode());
    Object $grCliAtivoLkpController = getGrCliAtivoLkpController();
    result = result * 59 + ($grCliAtivoLkpController == null ? 43 : $grCliAtivoLkpController.hashCode());
    Object $grCliConsertosAtivoLkpController = getGrCliConsertosAtivoLkpController();
    result = result * 59
        + ($grCliConsertosAtivoLkpController == null ? 43 : $grCliConsertosAtivoLkpController.hashCode());
    Object $grCliConsertosPassivoLkpController = getGrCliConsertosPassivoLkpController();
    result = result * 59
        + ($grCliConsertosPassivoLkpController == null ? 43 : $grCliConsertosPassivoLkpController.hashCode());
    Object $grCliConsignacaoAtivoLkpController = getGrCliConsignacaoAtivoLkpController();
    result = result * 59
        + ($grCliConsignacaoAtivoLkpController == null ? 43 : $grCliConsignacaoAtivoLkpController.hashCode());
    Object $grCliConsignacaoPassivoLkpController = getGrCliConsignacaoPassivoLkpController();
    result = result * 59 + ($grCliConsignacaoPassivoLkpController == null ? 43
        : $grCliConsignacaoPassivoLkpController.hashCode());
    Object $grCliDemonstracaoAtivoLkpController = getGrCliDemonstracaoAtivoLkpController();
    result = result * 59
        + ($grCliDemonstracaoAtivoLkpController == null ? 43 : $grCliDemonstracaoAtivoLkpController.hashCode());
    Object $grCliDemonstracaoPassivoLkpController = getGrCliDemonstracaoPassivoLkpController();
    result = result * 59 + ($grCliDemonstracaoPassivoLkpController == null ? 43
        : $grCliDemonstracaoPassivoLkpController.hashCode());
    Object $grCliDuplicidadesPassivoLkpController = getGrCliDuplicidadesPassivoLkpController();
    result = result * 59 + ($grCliDuplicidadesPassivoLkpController == null ? 43
        : $grCliDuplicidadesPassivoLkpController.hashCode());
    Object $grCliEntregaFuturaPassivoLkpController = getGrCliEntregaFuturaPassivoLkpController();
    result = result * 59 + ($grCliEntregaFuturaPassivoLkpController == null ? 43
        : $grCliEntregaFuturaPassivoLkpController.hashCode());
    Object $grFornAdiantamentosAtivoLkpController = getGrFornAdiantamentosAtivoLkpController();
    result = result * 59 + ($grFornAdiantamentosAtivoLkpController == null ? 43
        : $grFornAdiantamentosAtivoLkpController.hashCode());
    Object $grFornConsertosAtivoLkpController = getGrFornConsertosAtivoLkpController();
    result = result * 59
        + ($grFornConsertosAtivoLkpController == null ? 43 : $grFornConsertosAtivoLkpController.hashCode());
    Object $grFornConsertosPassivo1LkpController = getGrFornConsertosPassivo1LkpController();
    result = result * 59 + ($grFornConsertosPassivo1LkpController == null ? 43
        : $grFornConsertosPassivo1LkpController.hashCode());
    Object $grFornConsignacaoAtivoLkpController = getGrFornConsignacaoAtivoLkpController();
    result = result * 59
        + ($grFornConsignacaoAtivoLkpController == null ? 43 : $grFornConsignacaoAtivoLkpController.hashCode());
    Object $grFornConsignacaoPassivo1LkpController = getGrFornConsignacaoPassivo1LkpController();
    result = result * 59 + ($grFornConsignacaoPassivo1LkpController == null ? 43
        : $grFornConsignacaoPassivo1LkpController.hashCode());
    Object $grFornDemonstracaoAtivoLkpController = getGrFornDemonstracaoAtivoLkpController();
    result = result * 59 + ($grFornDemonstracaoAtivoLkpController == null ? 43
        : $grFornDemonstracaoAtivoLkpController.hashCode());
    Object $grFornDemonstracaoPassivo1LkpController = getGrFornDemonstracaoPassivo1LkpController();
    result = result * 59 + ($grFornDemonstracaoPassivo1LkpController == null ? 43
        : $grFornDemonstracaoPassivo1LkpController.hashCode());
    Object $grFornDuplicidadesAtivoLkpController = getGrFornDuplicidadesAtivoLkpController();
    result = result * 59 + ($grFornDuplicidadesAtivoLkpController == null ? 43
        : $grFornDuplicidadesAtivoLkpController.hashCode());
    Object $grFornEntregaFuturaAtivoLkpController = getGrFornEntregaFuturaAtivoLkpController();
    result = result * 59 + ($grFornEntregaFuturaAtivoLkpController == null ? 43
        : $grFornEntregaFuturaAtivoLkpController.hashCode());
    Object $grFornPassivoLkpController = getGrFornPassivoLkpController();
    result = result * 59 + ($grFornPassivoLkpController == null ? 43 : $grFornPassivoLkpController.hashCode());
    Object $fatParameter = getFatParameter();
    // The record's hash is folded in here. Because loadParam swaps the record during init, the
    // controller's hash before init and after init generally differ.
    result = result * 59 + ($fatParameter == null ? 43 : $fatParameter.hashCode());
    Object $fatParameterBeanPathAdapter = getFatParameterBeanPathAdapter();
    // The adapter is null before init and contributes 43. After setUpTextFieldBindings it
    // contributes its own hash, another reason the value changes across init.
    result = result * 59 + ($fatParameterBeanPathAdapter == null ? 43 : $fatParameterBeanPathAdapter.hashCode());
    Object $fatParameterRepository = getFatParameterRepository();
    result = result * 59 + ($fatParameterRepository == null ? 43 : $fatParameterRepository.hashCode());
    // This is consistent with equals. Every member compared there is hashed here in the same
    // order, so equal controllers produce equal hashes. The value is stable only while no member
    // is reassigned by load, init or a setter.
    return result;
  }

}
