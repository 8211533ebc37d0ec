/*
 * A JavaFX form for editing one Usuario record. load() builds the view from usuarioEdit.fxml with
 * this instance as controller. init() fills the pickers for printers, transactions, payment
 * conditions and cost centers, then binds every control two-way to a Usuario bean through a
 * BeanPathAdapter. loadUsuario swaps the adapted bean and restores the checked transactions and
 * payment conditions from comma-separated id strings. gerarSenhaWeb validates the form state
 * before creating a web identity secret for the loaded user. init must run before loadUsuario,
 * because the adapter and the cadastro lookup only exist after it.
 */
package com.zalralia.fx.fat.usuario.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fat.service.IdentityCryptoService;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.usuario.controller.action.ActionFechar;
import com.zalralia.fx.fat.usuario.controller.action.ActionIdemUsuario;
import com.zalralia.fx.fat.usuario.controller.action.ActionSalvarUsuario;
import com.zalralia.fx.fat.usuario.controller.lookup.LookupCadastro;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatCondPgRepository;
import com.zalralia.repository.empresa.FatTransacaoRepository;
import com.zalralia.service.FinancCcQueryService;
import com.zalralia.service.UsuarioCommandService;
import com.zalralia.service.UsuarioQueryService;

import java.awt.print.PrinterJob;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.Tab;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.control.CheckComboBox;
import org.controlsfx.control.textfield.CustomPasswordField;
import org.controlsfx.validation.ValidationSupport;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class UsuarioEditController extends AbstractController {

	/**
	 * Toggling this checks or clears every item in transacoesHabilitadas, and in both directions
	 * resets the bean's stored transaction list to an empty string.
	 */
	@FXML
	private CheckBox todasTransacoes;

	/**
	 * Works like todasTransacoes, but for condPgsHabilitadas and the bean's payment condition
	 * list.
	 */
	@FXML
	private CheckBox todasCondPgs;

	@FXML
	private Pagination pagination;

	@FXML
	private Button btnRefresh;

	@FXML
	private Tab tabEditar;

	@FXML
	private TextField usuario;

	@FXML
	private CheckBox desativado;

	@FXML
	private ComboBox<String> tipoComboBox;

	@FXML
	private TextField nome;

	@FXML
	private TextField cadastro;

	@FXML
	private Button lookupBtnCadastro;

	@FXML
	private Button btnFechar;

	@FXML
	private Label cadastroLookup;

	/**
	 * Bound to the same "usuario" bean property as the login text field, so this label mirrors
	 * whatever login is typed or loaded.
	 */
	@FXML
	private Label nomeUsuario;

	@FXML
	private TextField email;

	@FXML
	private Label lblDataAbertura;

	@FXML
	private LocalDateTextField datanasc;

	@FXML
	private ComboBox<String> impressoraComboBox;

	@FXML
	private CheckBox bprincipal;

	@FXML
	private CheckBox bFaturamento;

	@FXML
	private CheckBox bFinanceiro;

	@FXML
	private CheckBox bOs;

	@FXML
	private CheckBox bFactoring;

	@FXML
	private CheckBox bGrafico;

	@FXML
	private CheckBox bLctoNFCeFrame;

	@FXML
	private CheckBox bLctoFrame;

	@FXML
	private CheckBox instanciarNovasVendas;

	@FXML
	private CheckBox butils;

	@FXML
	private CheckBox alterarDoctoEmitido;

	@FXML
	private CheckBox excluirDoctoStatus539;

	@FXML
	private CheckBox excluirDoctoEmitido;

	@FXML
	private CheckBox alterarParcelaDoctoEmitido;

	@FXML
	private CheckBox alterarLctoGeradoMovto;

	@FXML
	private CheckBox excluirParcelaDoctoEmitido;

	@FXML
	private CheckBox alterarDataEmissaoDocto;

	@FXML
	private CheckBox autorizaLcto;

	@FXML
	private CheckBox superusuario;

	@FXML
	private CheckBox consultar;

	@FXML
	private CheckBox inserir;

	@FXML
	private CheckBox alterar;

	@FXML
	private CheckBox excluir;

	@FXML
	private CheckBox visualizarRelatoriosPDF;

	@FXML
	private CheckBox filtraCadastroPorVendedor;

	@FXML
	private CheckBox aniversPeloCadastro;

	@FXML
	private CheckBox aniversPeloContato;


  /**
   * Its items are the full sorted transaction list read in init. Its checks are rebuilt from the
   * bean's comma-separated ids each time loadUsuario finds a user.
   */
  @FXML
  private CheckComboBox<FatTransacao> transacoesHabilitadas;

  @FXML
  private CheckComboBox<FatCondPg> condPgsHabilitadas;

  /**
   * Bound to the bean's ccPadrao property. The converter set in init maps between items and their
   * "000042 - description" text.
   */
  @FXML
	private ComboBoxAutoComplete<FinancCc> ccPadrao;

	@FXML
	private TextField transacao;

	@FXML
	private Label transacaoLookup;

	/**
	 * Holds a value from 1 to 30. The binding targets the value factory installed in init, so
	 * installing another factory later would leave the bean unbound.
	 */
	@FXML
	private Spinner<Integer> diasAniversariantes;

  /**
   * The web password and its confirmation are not bound to the bean. They are read only by
   * gerarSenhaWeb, which requires both to be equal and non-empty.
   */
  @FXML
  private CustomPasswordField webPass;
  @FXML
  private CustomPasswordField webPass2;

	@Inject
	@Qualifier("cadastroLookupControllerToUsuario")
	private CadastroLookupController cadastroLookupControllerToUsuario;

	/**
	 * Shows the root of the transaction lookup's FXMLLoader as a modal. That root exists only
	 * after init has called load() on that controller.
	 */
	@FXML
	public void actionLookupTransacao() throws IOException {
		showModal((Parent) fatTransacaoLookupController.getFxmlLoader().getRoot(),
				"Pesquisar Transa\u00e7\u00e3o", getParent());
	}

  @Inject
  private FatTransacaoLookupController fatTransacaoLookupController;

	@Inject
	private FinancCcQueryService financCcQueryService;

	/**
	 * The object the adapter wraps. A present user in loadUsuario replaces both this field and the
	 * adapter's bean, keeping them the same object. An empty result clears only the adapter, so
	 * this field keeps the previous user.
	 */
	Usuario usuarioBean = new Usuario();
	BeanPathAdapter<Usuario> usuarioBeanPathAdapterPA;

  /**
   * Filled in init, sorted by id. loadUsuario only checks ids that match an entry here, so a
   * stored id with no matching transaction is silently left unchecked.
   */
  private List<FatTransacao> transacoes = new ArrayList<FatTransacao>();
  private List<FatCondPg> condPgs = new ArrayList<FatCondPg>();

	private LookupCadastro lookupCadastro;

	CadCadastro cadastroSelected;
	private FatTransacao fatTransacaoSelected;

	@Lazy
	@Inject
	private IdentityCryptoService identityCryptoService;

  @Lazy
  @Inject
  private FatTransacaoRepository fatTransacaoRepository;

  @Lazy
  @Inject
  private FatCondPgRepository fatCondPgRepository;

  @Lazy
  @Inject
  private UsuarioQueryService queryService;

  @Lazy
  @Inject
  private UsuarioCommandService commandService;

  ValidationSupport validationSupport = new ValidationSupport();


  @Override
  public Parent load() {
    this.fxmlLoader =
            new FXMLLoader(this.getClass().getResource("/fat/fxml/usuarioEdit.fxml"));
    this.fxmlLoader.setController(this);
    try {
      return this.fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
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


  // Only superusers may insert, duplicate, save or delete users
  private void setUpTextFieldsMasks() {

    // The logged-in user is read from MainWindow.USUARIO once, at init time. A change to that
    // user's rights later does not re-enable the buttons.
    if (!MainWindow.USUARIO.isSuperUsuario()) {
      getBtnDelete().setDisable(true);
      getBtnInserir().setDisable(true);
      getBtnIdem().setDisable(true);
      getBtnSave().setDisable(true);
    }
  }





  @Override
  protected void init() {
    // Spinner range is min 1, max 30, initial 1, step 1. The raw cast fits the integer factory
    // into the Spinner<Integer> value factory property.
    diasAniversariantes
        .setValueFactory(
            (SpinnerValueFactory) new SpinnerValueFactory.IntegerSpinnerValueFactory(1, 30, 1, 1));

    // Both lookup controllers are loaded here so that their FXML roots exist before any lookup
    // button opens them.
    cadastroLookupControllerToUsuario.load();
		fatTransacaoLookupController.load();

    // The printer choices are the names of the print services Java can see. If none are installed,
    // the combo stays empty.
    impressoraComboBox.getItems()
        .addAll(Arrays.asList(PrinterJob.lookupPrintServices()).stream()
            .map(printService -> printService.getName()).collect(Collectors.toList()));

    // tipo combobox
    tipoComboBox.getItems().addAll("Usuario", "Grupo");
    tipoComboBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue,
        newValue) -> {
    });

    // Shows the id zero-padded to at least five digits, e.g. id 12 with description "Venda"
    // becomes "00012 - Venda". fromString is never needed to pick items, so it returns null.
    transacoesHabilitadas.setConverter(new StringConverter<FatTransacao>() {
      @Override
      public String toString(FatTransacao object) {
        return String.format("%05d", object.getId()) + " - " + object.getDescricao();
      }

      @Override
      public FatTransacao fromString(String string) {
        return null;
      }
    });

    this.transacoes =
        fatTransacaoRepository.findAll(Sort.by(Sort.Direction.ASC, "id"));

    getTransacoesHabilitadas().getItems().addAll(this.transacoes);

		// Pads ids to at least three digits, e.g. 7 becomes "007 - ...". An id of 1000 or more
		// prints in full, because the width is only a minimum.
		condPgsHabilitadas.setConverter(new StringConverter<FatCondPg>() {
      @Override
      public String toString(FatCondPg object) {
        return String.format("%03d", object.getId()) + " - " + object.getDescricao();
      }

      @Override
      public FatCondPg fromString(String string) {
        return null;
      }
    });

    this.condPgs =
        fatCondPgRepository.findAll(Sort.by(Sort.Direction.ASC, "id"));

    getCondPgsHabilitadas().getItems().addAll(this.condPgs);

    todasTransacoes.selectedProperty()
        .addListener((observable, oldValue, newValue) -> {

          if (newValue == true) {
            getTransacoesHabilitadas().getCheckModel().checkAll();
						getUsuarioBeanPathAdapterPA().getBean().setTransacoesHabilitadas("");
					} else {
						getUsuarioBeanPathAdapterPA().getBean().setTransacoesHabilitadas("");
						getTransacoesHabilitadas().getCheckModel().clearChecks();
					}

        });


    todasCondPgs.selectedProperty()
        .addListener((observable, oldValue, newValue) -> {

          if (newValue == true) {
            getCondPgsHabilitadas().getCheckModel().checkAll();
						getUsuarioBeanPathAdapterPA().getBean().setCondPgsHabilitadas("");
					} else {
						getUsuarioBeanPathAdapterPA().getBean().setCondPgsHabilitadas("");
						getCondPgsHabilitadas().getCheckModel().clearChecks();
					}

        });

    // The cost-center items are set before initialize() is called on the auto-complete combo, and
    // the converter is installed right after.
    ccPadrao.setItems(FXCollections.observableArrayList(financCcQueryService.lista()));
    ccPadrao.initialize();

    // toString gives "" for null; otherwise the id padded to six digits plus " - " plus the
    // description, e.g. 42 becomes "000042 - Caixa". fromString takes the text before the first "
    // - ", or the whole text if there is none, and returns the first item whose padded id equals
    // it. For example, "000042 - x" gives item 42, and text that matches no item gives null.
    ccPadrao.setConverter(new StringConverter<FinancCc>() {

      @Override
      public String toString(FinancCc object) {
        if (object == null) return "";
        return
                StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId() + "", ""),
                        6, "0")
                        + " - " + StringUtils.defaultIfBlank(object.getDescricao(), "");
      }

      @Override
      public FinancCc fromString(String string) {
				final java.util.Optional<FinancCc> fatEmbalagem =
                ccPadrao.getItems().stream()
                        .filter(val -> StringUtils.leftPad(val.getId() + "", 6, "0").equals(StringUtils.substringBefore(string, " - ")))
                        .findFirst();

				return ((fatEmbalagem.isPresent()) ? fatEmbalagem.get() : null);
			}
		});

		// Created before the bindings and used by loadUsuario to refresh the linked cadastro's
		// details.
		this.lookupCadastro = new LookupCadastro(this);
		setUpTextFieldBindings();

    // Runs after the bindings and button setup inherited from the base class exist, because it
    // disables the base class's buttons.
    setUpTextFieldsMasks();

    // Save, duplicate and close are handled by separate action objects, each given this controller
    // so they can reach its fields through the generated getters.
    btnSave.setOnAction(new ActionSalvarUsuario(this));
    btnIdem.setOnAction(new ActionIdemUsuario(this));
    btnFechar.setOnAction(new ActionFechar(this));

	}

  @Override
  public void actionSave() {

  }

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
   * Wraps the current usuarioBean in a new adapter. Each string must name a Usuario property.
   * tipo, impressora, ccPadrao and diasAniversariantes pass their value type explicitly because
   * they bind object properties rather than text or boolean ones.
   */
  private void setUpTextFieldBindings() {

		setUsuarioBeanPathAdapterPA(new BeanPathAdapter<Usuario>(getUsuarioBean()));

		getUsuarioBeanPathAdapterPA().bindBidirectional("usuario", getUsuario().textProperty());
		getUsuarioBeanPathAdapterPA().bindBidirectional("usuario", getUsuario().textProperty());
		// A read-only label bound to the login, so it always shows the current login value.
		getUsuarioBeanPathAdapterPA().bindBidirectional("usuario", getNomeUsuario().textProperty());
		getUsuarioBeanPathAdapterPA().bindBidirectional("nome", getNome().textProperty());
		getUsuarioBeanPathAdapterPA().bindBidirectional("email", getEmail().textProperty());
		getUsuarioBeanPathAdapterPA().bindBidirectional("tipo", tipoComboBox.valueProperty(),
				String.class);
		getUsuarioBeanPathAdapterPA().bindBidirectional("impressora",
				impressoraComboBox.valueProperty(), String.class);

		getUsuarioBeanPathAdapterPA().bindBidirectional("desativado",
        getDesativado().selectedProperty());

		getUsuarioBeanPathAdapterPA().bindBidirectional("alterar",
        alterar.selectedProperty());
		getUsuarioBeanPathAdapterPA().bindBidirectional("alterarDoctoEmitido",
        alterarDoctoEmitido.selectedProperty());
    getUsuarioBeanPathAdapterPA()
        .bindBidirectional("excluirDoctoStatus539", excluirDoctoStatus539.selectedProperty());
    getUsuarioBeanPathAdapterPA()
        .bindBidirectional("alterarLctoGeradoMovto", alterarLctoGeradoMovto.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("alterarParcelaDoctoEmitido",
        alterarParcelaDoctoEmitido.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bfactoring",
        bFactoring.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bfaturamento",
        bFaturamento.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bfinanceiro",
        bFinanceiro.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bgrafico",
        bGrafico.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bos",
        bOs.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bprincipal",
        bprincipal.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("butils",
        butils.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("consultar",
        consultar.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("excluir",
        excluir.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("aniversPeloCadastro",
        aniversPeloCadastro.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("aniversPeloContato",
        aniversPeloContato.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("excluirDoctoEmitido",
        excluirDoctoEmitido.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("autorizaLcto",
        autorizaLcto.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("excluirParcelaDoctoEmitido",
        excluirParcelaDoctoEmitido.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("alterarDataEmissaoDocto",
        alterarDataEmissaoDocto.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("inserir",
        inserir.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("superUsuario",
        superusuario.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("ccPadrao",
        ccPadrao.valueProperty(), FinancCc.class);
    getUsuarioBeanPathAdapterPA().bindBidirectional("visualizarRelatoriosPDF",
        visualizarRelatoriosPDF.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("filtraCadastroPorVendedor",
        filtraCadastroPorVendedor.selectedProperty());

    // Binds the value property of the factory installed at the start of init, not the factory
    // property itself.
    getUsuarioBeanPathAdapterPA().bindBidirectional("diasAniversariantes",
        diasAniversariantes.valueFactoryProperty().getValue().valueProperty(), Integer.class);
	}

  /**
   * Looks the user up by login and hands the Optional result to the overload below.
   */
  public void loadUsuario(String usuario) {
    loadUsuario(queryService.findByUsuario(usuario));
  }

  /**
   * Setting the adapter's bean first pushes the loaded values into every bound control, before the
   * field and cadastro details are updated.
   */
  public void loadUsuario(Optional<Usuario> usuario) {

    if (usuario.isPresent()) {
			this.usuarioBeanPathAdapterPA.setBean(usuario.get());

			this.usuarioBean = usuario.get();
			this.lookupCadastro.reloadCadastroDetails(this.usuarioBean.getCadastro());


      // Checks are cleared first so that a previously loaded user's selections do not carry over.
      // A stored "3,15" becomes ids [3, 15], and those transactions are checked. Entries like "3,
      // 15" or "3,,15" make Integer.valueOf throw NumberFormatException.
      transacoesHabilitadas.getCheckModel().clearChecks();
			if (StringUtils.isNotEmpty(getUsuarioBean().getTransacoesHabilitadas())) {
        java.util.List<Integer> ids =
                java.util.Arrays.asList(getUsuarioBean().getTransacoesHabilitadas().split(","))
                .parallelStream().map(s -> Integer.valueOf(s)).collect(Collectors.toList());
				this.transacoes.forEach(o -> {
          if (ids.contains(o.getId())) {
            transacoesHabilitadas.getCheckModel().check(o);
					}
				});
			}

      // Uses the same clear-then-recheck pass as for transactions, here driven by the bean's
      // condPgsHabilitadas string.
      condPgsHabilitadas.getCheckModel().clearChecks();
			if (StringUtils.isNotEmpty(getUsuarioBean().getCondPgsHabilitadas())) {
        java.util.List<Integer> ids =
                java.util.Arrays.asList(getUsuarioBean().getCondPgsHabilitadas().split(","))
                .parallelStream().map(s -> Integer.valueOf(s)).collect(Collectors.toList());
				this.condPgs.forEach(o -> {
          if (ids.contains(o.getId())) {
            condPgsHabilitadas.getCheckModel().check(o);
					}
				});
			}

    } else {
			// With no user found, the controls are detached from any bean. The usuarioBean field
			// and the current checks are left as they were.
			this.usuarioBeanPathAdapterPA.setBean(null);
		}
  }


  /**
   * Validation runs in order: bean e-mail, then non-empty password, then both passwords equal,
   * then a linked cadastro. The first failure shows an error alert owned by the parent window and
   * returns. The e-mail is read from the bean, which follows the bound e-mail field.
   */
  public void gerarSenhaWeb() {

    if (StringUtils.isEmpty(getUsuarioBean().getEmail())) {
      Alert alert = getAlert(Alert.AlertType.ERROR, "Erro!",
              "E-mail n\u00e3o pode ser vazio!\nVERIFIQUE!!",
              "E-mail n\u00e3o pode ser vazio!\nVERIFIQUE!!");
      alert.initOwner(getParent());
      alert.showAndWait();
      return;
    }

    if (webPass.getText().isEmpty() ) {
      Alert alert = getAlert(Alert.AlertType.ERROR, "Erro!",
              "Senhas n\u00e3o pode ser vazia!\nVERIFIQUE!!",
              "Senhas n\u00e3o pode ser vazia!\nVERIFIQUE!!");
      alert.initOwner(getParent());
      alert.showAndWait();
			return;
		}

    if (!webPass.getText().equals(webPass2.getText())) {
      Alert alert = getAlert(Alert.AlertType.ERROR, "Erro!",
              "Senhas n\u00e3o coinscidem!\nVERIFIQUE!!",
              "Senhas n\u00e3o coinscidem!\nVERIFIQUE!!");
      alert.initOwner(getParent());
      alert.showAndWait();
		return;
	}

    if (getUsuarioBean().getCadastro() == null) {
      Alert alert = getAlert(Alert.AlertType.ERROR, "Erro!",
              "Nenhum Cadastro Vinculado!!",
              "Nenhum Cadastro Vinculado!\nVERIFIQUE!!");
      alert.initOwner(getParent());
      alert.showAndWait();
		return;
	}


    // The secret is created for the loaded bean's id from the typed password, and a success
    // message is shown only afterwards.
    identityCryptoService.createIdentitySecret(this.usuarioBean.getId(), webPass.getText(), 1,
        false);

    showSavedSucessMessage(getParent());
	}
}
