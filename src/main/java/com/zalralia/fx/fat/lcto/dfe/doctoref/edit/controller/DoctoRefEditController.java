/*
 * Edits one referenced-document record (FatDoctoRef) in a form loaded from doctoRefEdit.fxml, with
 * this object as its controller. load() injects the @FXML controls into this object, and init()
 * uses them, so load() has to have run first. init() sets up the emission-date listener, the
 * document-type choices, the bindings, the validators, the lookups and the button actions.
 * loadDoctoRef then switches the bound bean to a stored record and fills the parts the bindings
 * don't cover. actionSave saves only when all validators pass, and otherwise lists their messages
 * in a modal alert.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller;

import com.fincatto.documentofiscal.nfe400.utils.NFVerificaChave;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.Opcao;
import com.zalralia.def.TipoDoctoRef;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.action.ActionFecharDoctoRefEdit;
import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.action.ActionSalvarDoctoRefEdit;
import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.lookup.LookupChaveAcesso;
import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.lookup.LookupCidade;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.fx.fat.lookup.controller.LancamentoChaveAcessoLookupController;
import com.zalralia.monads.Try;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.FatDoctoRefCommandService;
import com.zalralia.service.FatDoctoRefQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Modality;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.Severity;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class DoctoRefEditController extends AbstractController {

  FatDoctoC fatDoctoCBean = new FatDoctoC();
  private BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter;

  /**
   * The record being edited. loadDoctoRef replaces it, and the emission listener reads this field
   * on each change, so it always writes into the current record.
   */
  FatDoctoRef fatDoctoRefBean = new FatDoctoRef();
  BeanPathAdapter<FatDoctoRef> fatDoctoRefBeanPathAdapter;

  private CadMun cidadeSelected = null;


  private LookupCidade lookupCidade;
  private LookupChaveAcesso lookupChaveAcesso;

  @Inject
  FatDoctoRefQueryService fatDoctoRefQueryService;

  @Inject
  FatDoctoRefCommandService fatDoctoRefCommandService;

  @Inject CadMunQueryService cadMunQueryService;

  @Inject @Qualifier("cidadeLookupControllerMdfeDoctoRef")
  private CidadeLookupController cidadeLookupController;

  @Inject @Qualifier("lancamentoChaveAcessoLookupControllerMdfe")
  private LancamentoChaveAcessoLookupController lancamentoChaveAcessoLookupController;


  @FXML
  private TextField cidade;
  @FXML
  private Button btnLookupCidade;
  @FXML
  private Label labelLookupCidade;
  @FXML
  private ComboBoxAutoComplete<TipoDoctoRef> nfeRefDocumentoComboBox;
  @FXML
  private TextField nfeRefChaveAcesso;
  @FXML
  private Button btnLookupNfeRefChaveAcesso;
  @FXML
  private LocalDateTextField emissao;
  @FXML
  private TextField nfeRefNumeroDocto;
  @FXML
  private TextField nfeRefNumeroCOO;

  @FXML
  private Button btnSalvar;
  @FXML
  private Button btnFechar;

  /**
   * A single instance holds the validators for the three required fields, and actionSave asks it
   * whether any of them fails.
   */
  ValidationSupport validationSupport = new ValidationSupport();

  @Override
  protected void init() {

    // Converts the picked day to a java.util.Date at midnight in the system default zone; clearing
    // the field stores null in the record.
    emissao
        .localDateProperty()
        .addListener(
            (ChangeListener<? super LocalDate>)
                (ov, oldVal, newVal) -> {
                  fatDoctoRefBean.setNfeRefEmissao(
                      newVal == null
                          ? null
                          : Date.from(
                              newVal
                                  .atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
                });
    emissao.setDateTimeFormatters(
        FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));


    // Offers every TipoDoctoRef constant in declaration order; initialize() is called after the
    // items are set.
    nfeRefDocumentoComboBox.setItems(FXCollections.observableArrayList(Arrays.asList(TipoDoctoRef.values())));
    nfeRefDocumentoComboBox.initialize();
    nfeRefDocumentoComboBox.getSelectionModel();


    setUpTextFieldBindings();
    setUpValidation();


    // Both lookups receive this controller and must exist before loadDoctoRef, which calls
    // lookupCidade.
    lookupCidade = new LookupCidade(this);
    lookupChaveAcesso = new LookupChaveAcesso(this);

    btnFechar.setOnAction(new ActionFecharDoctoRefEdit(this));
    btnSalvar.setOnAction(new ActionSalvarDoctoRefEdit(this));

  }

  private void setUpTextFieldBindings() {
    // The adapter starts on the initial empty bean; loadDoctoRef later calls setBean, so the same
    // text-field bindings follow the loaded record.
    setFatDoctoRefBeanPathAdapter(new BeanPathAdapter<FatDoctoRef>(fatDoctoRefBean));
    fatDoctoRefBeanPathAdapter.bindBidirectional("nfeRefChaveAcesso", nfeRefChaveAcesso.textProperty());
    fatDoctoRefBeanPathAdapter.bindBidirectional("nfeRefNumeroDocto", nfeRefNumeroDocto.textProperty());
    fatDoctoRefBeanPathAdapter.bindBidirectional("nfeRefNumeroCoo", nfeRefNumeroCOO.textProperty() );
  }

  private void setUpValidation() {
    // The predicate ignores its argument and re-reads the field text, so a key typed with
    // separators passes as long as its digits alone form a valid 44-digit key.
    validationSupport.registerValidator(
            this.nfeRefChaveAcesso, true,
            Validator.<String>combine(
                    Validator.<String>createEmptyValidator("Chave de acesso requerida"),
                    Validator.<String>createPredicateValidator(
                            o -> isChaveAcessoValida(),
                            "Chave de acesso inválida",
                            Severity.ERROR
                    )
            ));
    validationSupport.registerValidator(
            this.nfeRefNumeroDocto, true,
            Validator.<String>createEmptyValidator("Numero Nota requerida")
    );
    validationSupport.registerValidator(
            this.cidade, true,
            Validator.<String>createEmptyValidator("Cidade é requerida")
    );
  }

  private boolean isChaveAcessoValida() {
    String text = getChaveAcesso(getNfeRefChaveAcesso().getText());
    return chaveAcessoValida(text);
  }

  /**
   * A null input becomes an empty string, and every non-digit is removed, e.g. "12.34-5" becomes
   * "12345".
   */
  public static String getChaveAcesso(String chave) {
    return StringUtils.defaultString(chave).replaceAll("[^0-9]", "");
  }

  /**
   * Null or any length other than 44 returns false at once; only a 44-character string reaches the
   * check-digit test in NFVerificaChave.
   */
  public static boolean chaveAcessoValida(String text) {
    if (StringUtils.defaultString(text).length() != 44) {
      return false;
    } else if (StringUtils.defaultString(text).length() == 44) {
      return NFVerificaChave.isChaveValida(text);
    } else {
      return false;
    }
  }


  /**
   * The paging, insert, delete, row-selection and tab hooks do nothing here, because this form
   * edits one record and exposes no table.
   */
  @Override
  public void selectPage(PageRequest pageRequest) {}

  @Override
  public void selectSearchPage(PageRequest pageRequest, String text) {}

  @Override
  public void actionSave() {
    // When valid, a new save action is built and handed a blank ActionEvent, the same path the
    // Salvar button takes.
    if (!validationSupport.isInvalid()) {
      new ActionSalvarDoctoRefEdit(this).handle(new ActionEvent());
    } else {
      // The alert body joins every current validation message with line breaks, one message per
      // line.
      Alert alert =
              getAlert(
                      Alert.AlertType.ERROR,
                      "ERRO!",
                      "Atenção Verifique os erros em Vermelho!!",
                      validationSupport.getValidationResult().getMessages().stream()
                              .map(validationMessage -> validationMessage.getText())
                              .collect(Collectors.joining("\n")));
      // WINDOW_MODAL together with the save button's window as owner blocks only that window until
      // the alert is closed.
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getBtnSave().getScene().getWindow());
      alert.showAndWait();
    }
  }

  @Override
  public void actionInsert() {}


  @Override
  public Parent load() {
    // setController(this) before load() makes the FXML fill this instance's @FXML fields; an
    // IOException is printed and rethrown unchecked.
    fxmlLoader =
        new FXMLLoader(getClass().getResource("/fat/fxml/doctoRefEdit.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * findById gives an Optional; when it is empty, the overload below leaves the form untouched.
   */
  public void loadDoctoRef(Integer id) {
    loadDoctoRef(fatDoctoRefQueryService.findById(id));
  }

  public void loadDoctoRef(Optional<FatDoctoRef> fatDoctoRef) {
    if (fatDoctoRef.isPresent()) {
      // The adapter is switched before the field is reassigned, and afterwards both refer to the
      // same loaded object.
      this.getFatDoctoRefBeanPathAdapter().setBean(fatDoctoRef.get());
      this.fatDoctoRefBean = fatDoctoRef.get();
      nfeRefDocumentoComboBox.getSelectionModel().select(fatDoctoRef.get().getTipoDoctoRef());
      // The city details are reloaded only when the option is not INSERT; any failure in
      // cadMunQueryService.get turns into null through Try.
      if (opcao != Opcao.INSERT) {
        lookupCidade.reloadCidadeLookupControllerDetails(
                Try.ofFailable(() ->
                    cadMunQueryService.get(fatDoctoRefBean.getCadMunId())).orElse(null));
      }

      // A missing emission date is caught and printed, and the date field is cleared.
      try {
        emissao.setLocalDate(
            Instant.ofEpochMilli(fatDoctoRefBean.getNfeRefEmissao().getTime())
                .atZone(ZoneId.systemDefault())
                .toLocalDate());
      } catch (Exception e) {
        e.printStackTrace();
        emissao.setLocalDate(null);
      }
    }
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  @Override
  public void selectTableRow(Object item) {}

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  /**
   * Returns null because this form has no table.
   */
  @Override
  public <T> TableView<T> getTable() {
    return null;
  }

}
