/*
 * Drives the closing step of a sale: it loads a JavaFX screen whose fields edit a FatDoctoC
 * document through a BeanPathAdapter. The calls must come in order: load() injects the controls
 * and init() formats them and builds the lookup helpers and discount listeners. Then
 * setFatDoctoCBeanPathAdapter() binds the screen to one document, with vendaController already set
 * because its lock flag drives which controls are enabled. Each new adapter unbinds the previous
 * one, rebuilds validation, reloads the lookups and the total, and on insert fills in the default
 * discount.
 */
package com.zalralia.fx.fat.lcto.venda.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionFechamentoConfirmar;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionFechamentoVoltar;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeDescontoPerc;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeDescontoValor;
import com.zalralia.fx.fat.lcto.venda.controller.lookup.LookupDadosAdicionais;
import com.zalralia.fx.fat.lcto.venda.controller.lookup.LookupFatCondPg;
import com.zalralia.fx.fat.lcto.venda.controller.lookup.LookupTransacao;
import com.zalralia.fx.fat.lcto.venda.controller.lookup.LookupVendedorFechamento;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatCondPgLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.lookup.controller.TextoAdicionalLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.UUID;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.labs.scene.control.BigDecimalLabel;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * A lazily created Spring bean, so one controller instance and its screen are shared by everything
 * that injects it.
 */
@Component
@Lazy
@Data
public class VendaFechamentoController extends AbstractController {

  /**
   * A random value per instance and the only field besides the superclass state that equals and
   * hashCode compare.
   */
  @Getter @Setter private String uuid =  UUID.randomUUID().toString();
  @Getter @Setter FatDoctoC fatDoctoCBean = new FatDoctoC();
  /**
   * Replaced only through the custom setter, which moves every binding from the old adapter to the
   * new one.
   */
  @Getter @Setter BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter;

  @Getter @Setter private LookupTransacao lookupTransacao;
  /**
   * Read when inserting to get the default discount percent, so it must be non-null by then.
   */
  @Getter @Setter private FatTransacao transacaoSelected = null;

  @Getter @Setter private LookupFatCondPg lookupFatCondPg;
  @Getter @Setter private FatCondPg fatCondPgSelected = null;

  @Getter @Setter private LookupVendedorFechamento lookupVendedorFechamento;
  @Getter @Setter private CadCadastro cadastroVendedorSelected = null;

  @Getter @Setter private VendaController vendaController;
  /**
   * Replaced on every bind, so validators registered for an earlier document stay on the discarded
   * instance.
   */
  @Getter @Setter private ValidationSupport validationSupport = new ValidationSupport();

  @Getter @Setter private LookupDadosAdicionais lookupDadosAdicionais;
  /**
   * The lazy services are resolved only on first use, and cadCadastroQueryService is only used
   * when the document holds a vendor id but no vendor object.
   */
  @Lazy
  @Inject
  @Getter @Setter FatCondPgQueryService fatCondPgQueryService;
  @Lazy
  @Inject
  @Getter @Setter FatDoctoCCommandService fatDoctoCCommandService;
  @Lazy
  @Inject
  @Getter @Setter FatDoctoCQueryService fatDoctoCQueryService;
  @Lazy
  @Inject
  @Getter @Setter CadCadastroQueryService cadCadastroQueryService;

  /**
   * The qualifiers select the lookup controller instances set up for this closing screen, not
   * other beans of the same type.
   */
  @Inject
  @Qualifier(value="fatCondPgVendaFechamentoLookupController")
  @Getter @Setter private FatCondPgLookupController fatCondPgLookupController;

  @Inject
  @Getter @Setter private FatTransacaoLookupController fatTransacaoLookupController;

  @Inject
  @Qualifier(value="textoAdicionalLookupControllerVendaFechamento")
  @Getter @Setter private TextoAdicionalLookupController textoAdicionalLookupController;

  @Inject
  @Qualifier(value="cadastroLookupControllerVendedorFechamento")
  @Getter @Setter private CadastroLookupController cadastroLookupVendedorFechamentoController;

  @Inject
  @Getter @Setter private VendaParcelasController vendaParcelasController;

  @FXML
  @Getter @Setter private Button btnVoltar;

  @FXML
  @Getter @Setter private TextField transacao;

  @FXML
  @Getter @Setter private Button btnLookupTransacao;

  @FXML
  @Getter @Setter private Label labelLookupTransacao;

  @FXML
  @Getter @Setter private CheckBox checkDadosClienteManual;

  @FXML
  @Getter @Setter private TextField enderecoManual;

  @FXML
  @Getter @Setter private TextField numeroManual;

  @FXML
  @Getter @Setter private TextField bairroManual;

  @FXML
  @Getter @Setter private TextArea dadosAdicionais;

  @FXML
  @Getter @Setter private TextField vendedor;

  @FXML
  @Getter @Setter private Button btnLookupVendedor;

  @FXML
  @Getter @Setter private Label labelLookupVendedor;

  @FXML
  @Getter @Setter private TextField condPgto;

  @FXML
  @Getter @Setter private Button btnLookupCondPgto;

  @FXML
  @Getter @Setter private Label labelLookupCondPgto;

  @FXML
  @Getter @Setter private BigDecimalField descontoDoctoPerc;

  @FXML
  @Getter @Setter private BigDecimalField descontoDoctoVal;

  @FXML
  @Getter @Setter private Button btnConfirmar;

  @FXML
  @Getter @Setter private BigDecimalLabel labelDescMin;

  @FXML
  @Getter @Setter private BigDecimalLabel labelDescMax;

  @FXML
  @Getter @Setter private BigDecimalLabel labelValorTotalDocto;


  @Override
  protected void init() {

    /***
     * FORMAT FIELDS
     */
    this.descontoDoctoPerc.setNumber(BigDecimal.ZERO);
    // The percent field shows three decimals whatever scale the stored value has.
    this.descontoDoctoPerc.setFormat(new DecimalFormat("##0.000"));
    this.descontoDoctoVal.setNumber(BigDecimal.ZERO);
    // Only the part of the configured value mask before the first semicolon is used, here and in
    // every later amount format.
    this.descontoDoctoVal.setFormat(new DecimalFormat(MainWindow.PARAMETERS
        .getFatMaskValor().split(";")[0]));

    this.labelDescMax.setFormat(new DecimalFormat(MainWindow.PARAMETERS
        .getFatMaskValor().split(";")[0]));

    this.labelDescMin.setFormat(new DecimalFormat(MainWindow.PARAMETERS
        .getFatMaskValor().split(";")[0]));

    this.labelValorTotalDocto.setFormat(new DecimalFormat(MainWindow.PARAMETERS
        .getFatMaskValor().split(";")[0]));


    // Typed address and district text is forced to upper case.
    new MaskFieldUtil(enderecoManual).upperCase();
    new MaskFieldUtil(bairroManual).upperCase();
    /***
     * END FORMAT FIELDS
     */

    this.lookupTransacao = new LookupTransacao(this);
    // Each lookup helper receives this controller, so it can reach the fields and selections
    // above.
    this.lookupVendedorFechamento = new LookupVendedorFechamento(this);
    this.lookupDadosAdicionais = new LookupDadosAdicionais(this);
    this.lookupFatCondPg = new LookupFatCondPg(this);

    // Listeners are attached after both discount fields are set to zero, so that initial reset
    // does not trigger the percent and value change handlers.
    this.descontoDoctoPerc.numberProperty().addListener(new ChangeDescontoPerc(this));

    this.descontoDoctoVal.numberProperty().addListener(new ChangeDescontoValor(this));

    this.dadosAdicionais.setWrapText(true);

  }

  /**
   * Opens the additional text lookup as a modal owned by this screen's window, using the root its
   * FXML loader already holds.
   */
  @FXML
  public void actionLookupTextoAdic() {
    showModal(
      (Parent) this.textoAdicionalLookupController.getFxmlLoader()
      .getRoot(), "Pesquisar Textos adicionais", this.anchorPane.getScene().getWindow());
  }

  /**
   * Ties controls to bean properties by path name in both directions, so typing updates the
   * document and a document value updates the control.
   */
  private void setUpTextFieldBindings() {
    //===== Cliente ========================
    this.fatDoctoCBeanPathAdapter.bindBidirectional("endereco", this.enderecoManual.textProperty());
    this.fatDoctoCBeanPathAdapter.bindBidirectional("enderecoNumero", this.numeroManual.textProperty());
    this.fatDoctoCBeanPathAdapter.bindBidirectional("bairro", this.bairroManual.textProperty());
    this.fatDoctoCBeanPathAdapter.bindBidirectional("dadosadicionais", this.dadosAdicionais.textProperty());


    // The discount fields are bound as BigDecimal numbers; the ChangeDescontoPerc and
    // ChangeDescontoValor listeners from init() still react to whatever the binding writes.
    this.fatDoctoCBeanPathAdapter.bindBidirectional("descontodoctoPerc",
        this.descontoDoctoPerc.numberProperty(), BigDecimal.class);
    this.fatDoctoCBeanPathAdapter.bindBidirectional("descontodoctoValor",
        this.descontoDoctoVal.numberProperty(), BigDecimal.class);

    this.fatDoctoCBeanPathAdapter.bindBidirectional("endrecoClienteManual",
        this.checkDadosClienteManual.selectedProperty());

    // Once the sale is locked the manual address checkbox is disabled. The three address fields
    // are enabled only while the checkbox is ticked.
    this.checkDadosClienteManual.disableProperty().bind(this.vendaController.getLctoBloked());
    this.enderecoManual.disableProperty().bind(this.checkDadosClienteManual.selectedProperty().not());
    this.numeroManual.disableProperty().bind(this.checkDadosClienteManual.selectedProperty().not());
    this.bairroManual.disableProperty().bind(this.checkDadosClienteManual.selectedProperty().not());
    this.descontoDoctoPerc.disableProperty().bind(this.vendaController.getLctoBloked());
    this.descontoDoctoVal.disableProperty().bind(this.vendaController.getLctoBloked());

    // The additional text stays visible but read-only while the sale is locked.
    this.dadosAdicionais.editableProperty().bind(this.vendaController.getLctoBloked().not());


    // Handlers are replaced, not added, on each call, so rebinding never stacks duplicate actions.
    this.btnConfirmar.setOnAction(new ActionFechamentoConfirmar(this.vendaController, this));
    this.btnVoltar.setOnAction(new ActionFechamentoVoltar(this, false));
  }

  /**
   * Undoes only the bean-path bindings. The disable and editable bindings need no removal because
   * binding a property again replaces its previous binding.
   */
  private void removeTextFieldBindings(BeanPathAdapter<FatDoctoC> adapter) {
    adapter.unBindBidirectional("endereco", this.enderecoManual.textProperty());
    adapter.unBindBidirectional("enderecoNumero", this.numeroManual.textProperty());
    adapter.unBindBidirectional("bairro", this.bairroManual.textProperty());
    adapter.unBindBidirectional("dadosadicionais", this.dadosAdicionais.textProperty());
    adapter.unBindBidirectional("descontodoctoPerc", this.descontoDoctoPerc.numberProperty());
    adapter.unBindBidirectional("descontodoctoValor", this.descontoDoctoVal.numberProperty());
    adapter.unBindBidirectional("endrecoClienteManual", this.checkDadosClienteManual.selectedProperty());
  }

  private void setUpValidation() {
    // A fresh instance each time; the three text fields must not be empty before confirming.
    this.validationSupport = new ValidationSupport();

    this.validationSupport.registerValidator(transacao,  Validator.createEmptyValidator("Transação é requerido"));
    this.validationSupport.registerValidator(vendedor,  Validator.createEmptyValidator("Vendedor/Caixa é requerido"));
    this.validationSupport.registerValidator(condPgto,  Validator.createEmptyValidator("Condição de Pagamento é equerido"));


  }


  public void setFatDoctoCBeanPathAdapter(
      BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter) {
    // Without this, the controls would keep writing into the previous document's bean as well as
    // the new one.
    if (this.fatDoctoCBeanPathAdapter != null) {
      removeTextFieldBindings(this.fatDoctoCBeanPathAdapter);
    }
    this.fatDoctoCBeanPathAdapter = fatDoctoCBeanPathAdapter;
    setUpTextFieldBindings();
    setUpValidation();

    // Each lookup is refreshed only when the document already carries that reference, so a new
    // document leaves the lookups as they were.
    if (this.getFatDoctoCBeanPathAdapter().getBean().getFatTransacao() != null) {
      this.lookupTransacao.reloadTransacaoLookupControllerDetails(this.getFatDoctoCBeanPathAdapter().getBean().getFatTransacao());
    }
    if (this.getFatDoctoCBeanPathAdapter().getBean().getFatCondPg() != null) {
      this.lookupFatCondPg.reloadFatCondPgLookupControllerDetails(this.getFatDoctoCBeanPathAdapter().getBean().getFatCondPg());
    }
    // A vendor is shown when either the loaded entity or just its id is present.
    if (this.getFatDoctoCBeanPathAdapter().getBean().getCadastroVendedorId() != null
        || this.getFatDoctoCBeanPathAdapter().getBean().getCadVendedor() != null) {

      CadCadastro vendedor=null;

      // The attached entity is preferred; the query service is hit only for an id alone.
      if (this.getFatDoctoCBeanPathAdapter().getBean().getCadVendedor() != null) {
        vendedor = this.getFatDoctoCBeanPathAdapter().getBean().getCadVendedor();
      } else {

        vendedor = this.cadCadastroQueryService
        .getOne(this.getFatDoctoCBeanPathAdapter().getBean().getCadastroVendedorId());
      }

    this.lookupVendedorFechamento.reloadCadastroVendedorDetails(vendedor);
    }

    // Any exception while reading the document total, such as a missing adapter or bean, shows
    // zero instead.
    this.labelValorTotalDocto.setText(
        MaskFieldUtil.getBigDecimalFormated(
            MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
            Try.ofFailable(() -> this.getFatDoctoCBeanPathAdapter().getBean().getValortotalDocto())
            .orElse(BigDecimal.ZERO)));

    //INSERT
    if (opcao.equals(Opcao.INSERT)) {
      // The percent is always overwritten with the payment condition's default on insert, even
      // when that default is zero.
      this.descontoDoctoPerc.setNumber(this.fatCondPgSelected.getPercDescontoPadrao());
      // BigDecimal compareTo returns 1 only when the default is strictly greater than zero, so the
      // value field is left untouched otherwise.
      if (this.fatCondPgSelected.getPercDescontoPadrao().compareTo(BigDecimal.ZERO)==1) {
        this.descontoDoctoPerc.setNumber(this.fatCondPgSelected.getPercDescontoPadrao());

        // HALF_UP is a rounding mode, not a scale, so the quotient
        // keeps the product's scale. Example: totalprodutos 200 becomes 200.000000, times 5 gives
        // 1000.000000, and dividing by 100 gives 10.000000.
        BigDecimal descValor = (this.fatDoctoCBeanPathAdapter
            .getBean().getTotalprodutos())
            .setScale(6, BigDecimal.ROUND_HALF_DOWN)
            .multiply(this.fatCondPgSelected.getPercDescontoPadrao())
            .divide(BigDecimal.valueOf(100l), RoundingMode.HALF_UP);
        // Example: products 150.00 and default 10 give 150.000000 times 10 = 1500.000000, then /
        // 100 = 15.000000, written to the value field.
        this.descontoDoctoVal.setNumber(descValor);
      }
    }

    // These are set once from the current lock value, not bound, so a later lock change shows here
    // only after the next adapter is set.
    this.btnLookupTransacao.setDisable(vendaController.getLctoBloked().getValue());
    this.btnLookupVendedor.setDisable(vendaController.getLctoBloked().getValue());
    this.btnConfirmar.setDisable(vendaController.getLctoBloked().getValue());
    this.transacao.setEditable( !vendaController.getLctoBloked().getValue());
    this.vendedor.setEditable( !vendaController.getLctoBloked().getValue());
    // Focus goes to the transaction code with its text selected, so typing replaces it.
    this.transacao.requestFocus();
    this.transacao.selectAll();

  }

  /**
   * The inherited save, paging, insert, delete, row and tab actions do nothing on this screen.
   */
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
   * Loads the closing layout with this bean as its controller, so the FXML-annotated fields above
   * are filled from the file.
   */
  @Override
  public Parent load() {
    this.fxmlLoader = new FXMLLoader(this.getClass().getResource(
        "/fat/fxml/carrinhoFechamento.fxml"));
    this.fxmlLoader.setController(this);
    Parent load = null;
    try {
      load = fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // Printed and then rethrown unchecked, so a missing or broken layout stops the caller
      // instead of returning null.
      throw new RuntimeException(exception);
    }
    return load;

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

  /**
   * The closing screen has no table, so callers get null.
   */
  @Override
  public <T> TableView<T> getTable() {
    return null;
  }

  /**
   * Recomputes only the total label, with the same mask and zero fallback as the bind step, for
   * use after the document total changes elsewhere.
   */
  public void reloadLabels() {
    this.getLabelValorTotalDocto().setText(
        MaskFieldUtil.getBigDecimalFormated(
            MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
            Try.ofFailable(() -> this.getFatDoctoCBeanPathAdapter().getBean().getValortotalDocto())
            .orElse(BigDecimal.ZERO)));

  }

  /**
   * Identity beyond the superclass rests on uuid, so two separately created controllers differ
   * unless one's uuid is set to the other's.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof VendaFechamentoController)) return false;
    final VendaFechamentoController that = (VendaFechamentoController) o;
    return new EqualsBuilder()
        .appendSuper(super.equals(o))
        .append(uuid, that.uuid)
        .isEquals();
  }

  @Override
  public int hashCode() {
    // Uses the same superclass state and uuid as equals, keeping equal instances on equal hash
    // codes.
    return new HashCodeBuilder(17, 37)
        .appendSuper(super.hashCode())
        .append(uuid)
        .toHashCode();
  }

}
