package com.zalralia.fx.fat.parametros.controller;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;
import com.zalralia.repository.empresa.FatParameterRepository;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Spring builds this controller only on first request and makes a new instance for every lookup of
 * the bean, because it is a lazy prototype. Each opened parameters screen therefore gets its own
 * FatParameter, controls and field state, and nothing here is shared between screens.
 */
@Component
@Lazy
@Scope("prototype")
public class ParametrosController extends AbstractController {

      /**
       * This starts as an empty FatParameter rather than null, so getFatParameter returns an
       * object even before any record is read through the repository.
       */
      FatParameter fatParameter = new FatParameter();
      /**
       * This has no initializer, so it holds null until something assigns it. Callers of
       * getFatParameterBeanPathAdapter must not assume it is ready right after construction.
       */
      BeanPathAdapter<FatParameter> fatParameterBeanPathAdapter;

      @Lazy
      @Inject
      private FatParameterRepository fatParameterRepository;

    /**
     * Only these six supplier-side accounts have lookup buttons declared in this class. FXMLLoader
     * fills them by matching each fx:id to the field name, so renaming a field without changing
     * the FXML leaves it null.
     */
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
     * FXMLLoader injects this after construction. getVBox returns null until the FXML has been
     * loaded with this instance as its controller.
     */
    @FXML
    private VBox vBox;

    /**
     * Each account field has its own ContabContaLookupController. By naming convention, the
     * controller pairs with the TextField of the same name without the LkpController suffix, e.g.
     * grBcoAdiantamentosAtivoLkpController goes with grBcoAdiantamentosAtivo. These are
     * Spring-injected, so they are set when the bean is built, before any FXML loading.
     */
    @Inject
    private ContabContaLookupController grBcoAdiantamentosAtivoLkpController;
    @Inject
    private ContabContaLookupController grBcoChCompensarPassivoLkpController;
    @Inject
    private ContabContaLookupController grBcoCobrancaSimplesAtivoLkpController;
    @Inject
    private ContabContaLookupController grBcoContaMovtoAtivoLkpController;
    @Inject
    private ContabContaLookupController grBcoContaMovtoPassivoLkpController;
    @Inject
    private ContabContaLookupController grBcoDepBloqueadosAtivoLkpController;
    @Inject
    private ContabContaLookupController grBcoDescontosAtivoLkpController;
    @Inject
    private ContabContaLookupController grBcoDuplicidadesAtivoLkpController;
    @Inject
    private ContabContaLookupController grBcoFinanciamentosPassivoLkpController;
    @Inject
    private ContabContaLookupController grBcoSalariosOrdenadosPassivoLkpController;
    @Inject
    private ContabContaLookupController grCliAdiantamentosPassivoLkpController;
    @Inject
    private ContabContaLookupController grCliAtivoLkpController;
    @Inject
    private ContabContaLookupController grCliConsertosAtivoLkpController;
    @Inject
    private ContabContaLookupController grCliConsertosPassivoLkpController;
    @Inject
    private ContabContaLookupController grCliConsignacaoAtivoLkpController;
    @Inject
    private ContabContaLookupController grCliConsignacaoPassivoLkpController;
    @Inject
    private ContabContaLookupController grCliDemonstracaoAtivoLkpController;
    @Inject
    private ContabContaLookupController grCliDemonstracaoPassivoLkpController;
    @Inject
    private ContabContaLookupController grCliDuplicidadesPassivoLkpController;
    @Inject
    private ContabContaLookupController grCliEntregaFuturaPassivoLkpController;
    @Inject
    private ContabContaLookupController grFornAdiantamentosAtivoLkpController;
    @Inject
    private ContabContaLookupController grFornConsertosAtivoLkpController;
    @Inject
    private ContabContaLookupController grFornConsertosPassivo1LkpController;
    @Inject
    private ContabContaLookupController grFornConsignacaoAtivoLkpController;
    @Inject
    private ContabContaLookupController grFornConsignacaoPassivo1LkpController;
    @Inject
    private ContabContaLookupController grFornDemonstracaoAtivoLkpController;
    @Inject
    private ContabContaLookupController grFornDemonstracaoPassivo1LkpController;
    @Inject
    private ContabContaLookupController grFornDuplicidadesAtivoLkpController;
    @Inject
    private ContabContaLookupController grFornEntregaFuturaAtivoLkpController;
    @Inject
    private ContabContaLookupController grFornPassivoLkpController;

    /**
     * These getters expose the FXML-injected buttons so other code can attach handlers. Each
     * returns null if called before the FXML is loaded.
     */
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

    /**
     * This overrides the AbstractController accessor so the base class works with this form's
     * injected VBox.
     */
    @Override
    public VBox getVBox() {
        return vBox;
    }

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

    /**
     * This returns the same instance held by the field, not a copy. Changes made through it are
     * changes to the parameters this screen works with.
     */
    public FatParameter getFatParameter() {
        return fatParameter;
    }

    /**
     * This may return null; see the field note on when it gets assigned.
     */
    public BeanPathAdapter<FatParameter> getFatParameterBeanPathAdapter() {
        return fatParameterBeanPathAdapter;
    }

    /**
     * Calling any method on the returned object triggers resolution of the lazy proxy.
     */
    public FatParameterRepository getFatParameterRepository() {
        return fatParameterRepository;
    }

    /**
     * The button fields and their setters let the control be supplied either by FXMLLoader through
     * the fx:id or set directly. A later setter call replaces what FXML injected.
     */
    @FXML
    private Button btnFechar;

    public void setBtnFechar(Button btnFechar) {
        this.btnFechar = btnFechar;
    }

    @FXML
    private Button btnSave;

    /**
     * This overrides the base-class setter but stores into this class's own private btnSave field,
     * which the shown getters do not expose.
     */
    @Override
    public void setBtnSave(Button btnSave) {
        this.btnSave = btnSave;
    }

    /**
     * FXMLLoader fills this CheckBox by matching the fx:id "desativado" to the field name.
     */
    @FXML
    private CheckBox desativado;

    public void setDesativado(CheckBox desativado) {
        this.desativado = desativado;
    }

    /**
     * This TextField is matched by the fx:id "contabMaskClassificacao". Its setter replaces the
     * injected control like the other setters here.
     */
    @FXML
    private TextField contabMaskClassificacao;

    public void setContabMaskClassificacao(TextField contabMaskClassificacao) {
        this.contabMaskClassificacao = contabMaskClassificacao;
    }

    @FXML
    private TextField grBcoAdiantamentosAtivo;

    public void setGrBcoAdiantamentosAtivo(TextField grBcoAdiantamentosAtivo) {
        this.grBcoAdiantamentosAtivo = grBcoAdiantamentosAtivo;
    }

    @FXML
    private TextField grBcoChCompensarPassivo;

    public void setGrBcoChCompensarPassivo(TextField grBcoChCompensarPassivo) {
        this.grBcoChCompensarPassivo = grBcoChCompensarPassivo;
    }

    @FXML
    private TextField grBcoCobrancaSimplesAtivo;

    public void setGrBcoCobrancaSimplesAtivo(TextField grBcoCobrancaSimplesAtivo) {
        this.grBcoCobrancaSimplesAtivo = grBcoCobrancaSimplesAtivo;
    }

    @FXML
    private TextField grBcoContaMovtoAtivo;

    public void setGrBcoContaMovtoAtivo(TextField grBcoContaMovtoAtivo) {
        this.grBcoContaMovtoAtivo = grBcoContaMovtoAtivo;
    }

    @FXML
    private TextField grBcoContaMovtoPassivo;

    public void setGrBcoContaMovtoPassivo(TextField grBcoContaMovtoPassivo) {
        this.grBcoContaMovtoPassivo = grBcoContaMovtoPassivo;
    }

    @FXML
    private TextField grBcoDepBloqueadosAtivo;

    public void setGrBcoDepBloqueadosAtivo(TextField grBcoDepBloqueadosAtivo) {
        this.grBcoDepBloqueadosAtivo = grBcoDepBloqueadosAtivo;
    }

    @FXML
    private TextField grBcoDescontosAtivo;

    public void setGrBcoDescontosAtivo(TextField grBcoDescontosAtivo) {
        this.grBcoDescontosAtivo = grBcoDescontosAtivo;
    }

    @FXML
    private TextField grBcoDuplicidadesAtivo;

    public void setGrBcoDuplicidadesAtivo(TextField grBcoDuplicidadesAtivo) {
        this.grBcoDuplicidadesAtivo = grBcoDuplicidadesAtivo;
    }

    @FXML
    private TextField grBcoFinanciamentosPassivo;

    public void setGrBcoFinanciamentosPassivo(TextField grBcoFinanciamentosPassivo) {
        this.grBcoFinanciamentosPassivo = grBcoFinanciamentosPassivo;
    }

    @FXML
    private TextField grBcoSalariosOrdenadosPassivo;

    public void setGrBcoSalariosOrdenadosPassivo(TextField grBcoSalariosOrdenadosPassivo) {
        this.grBcoSalariosOrdenadosPassivo = grBcoSalariosOrdenadosPassivo;
    }

    @FXML
    private TextField grCliAdiantamentosPassivo;

    public void setGrCliAdiantamentosPassivo(TextField grCliAdiantamentosPassivo) {
        this.grCliAdiantamentosPassivo = grCliAdiantamentosPassivo;
    }

    @FXML
    private TextField grCliAtivo;

    public void setGrCliAtivo(TextField grCliAtivo) {
        this.grCliAtivo = grCliAtivo;
    }

    @FXML
    private TextField grCliConsertosAtivo;

    public void setGrCliConsertosAtivo(TextField grCliConsertosAtivo) {
        this.grCliConsertosAtivo = grCliConsertosAtivo;
    }

    @FXML
    private TextField grCliConsertosPassivo;

    public void setGrCliConsertosPassivo(TextField grCliConsertosPassivo) {
        this.grCliConsertosPassivo = grCliConsertosPassivo;
    }

    @FXML
    private TextField grCliConsignacaoAtivo;

    public void setGrCliConsignacaoAtivo(TextField grCliConsignacaoAtivo) {
        this.grCliConsignacaoAtivo = grCliConsignacaoAtivo;
    }

    @FXML
    private TextField grCliConsignacaoPassivo;

    public void setGrCliConsignacaoPassivo(TextField grCliConsignacaoPassivo) {
        this.grCliConsignacaoPassivo = grCliConsignacaoPassivo;
    }

    @FXML
    private TextField grCliDemonstracaoAtivo;

    public void setGrCliDemonstracaoAtivo(TextField grCliDemonstracaoAtivo) {
        this.grCliDemonstracaoAtivo = grCliDemonstracaoAtivo;
    }

    @FXML
    private TextField grCliDemonstracaoPassivo;

    public void setGrCliDemonstracaoPassivo(TextField grCliDemonstracaoPassivo) {
        this.grCliDemonstracaoPassivo = grCliDemonstracaoPassivo;
    }

    @FXML
    private TextField grCliDuplicidadesPassivo;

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

    @FXML
    private TextField grFornPassivo;

    public void setGrFornPassivo(TextField grFornPassivo) {
        this.grFornPassivo = grFornPassivo;
    }

    /**
     * These setters assign the lookup description labels, one per account field, named lblLookup
     * plus the account field name with a capitalised first letter.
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

    /**
     * Unlike its neighbours, this label's name uses GrCliClientesAtivo, while the matching text
     * field and lookup controller are named grCliAtivo. Search for both names when renaming.
     */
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

}
