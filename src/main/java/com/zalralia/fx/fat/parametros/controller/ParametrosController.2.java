package com.zalralia.fx.fat.parametros.controller;

import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Scope("prototype")
public class ParametrosController extends AbstractController {

  @FXML
  private Button btnFechar;

  @FXML
  private Button btnSave;

  @FXML
  private CheckBox desativado;

  /**
   * Bound as plain text to the parameter's contabMaskClassificacao in setUpTextFieldBindings, so
   * whatever is typed here is written to the parameter bean unchanged.
   */
  @FXML
  private TextField contabMaskClassificacao;

  /**
   * These grXxx fields are not bound in setUpTextFieldBindings; the account values travel through
   * the matching lookup controllers instead.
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

  @FXML
  private TextField grCliAdiantamentosPassivo;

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

  @FXML
  private TextField grFornAdiantamentosAtivo;

  @FXML
  private TextField grFornConsertosAtivo;

  /**
   * The trailing 1 belongs only to this field, its getter and its lookup controller; the parameter
   * property it pairs with is grFornConsertosPassivo.
   */
  @FXML
  private TextField grFornConsertosPassivo1;

  @FXML
  private TextField grFornConsignacaoAtivo;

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

  @FXML
  private TextField grFornPassivo;

  /**
   * For the client group this label and its button are named GrCliClientesAtivo, while the field
   * and lookup controller use grCliAtivo.
   */
  @FXML
  private Label lblLookupGrCliClientesAtivo;

  /** Controllers Lookup */
  @Inject
  @SuppressWarnings("all")
  private ContabContaLookupController grBcoAdiantamentosAtivoLkpController;

  /**
   * Every lookup below must be injected before setUpTextFieldBindings runs, because that method
   * dereferences each one directly and stops with a NullPointerException on the first that is
   * null.
   */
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
  @SuppressWarnings("all")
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

  /**
   * Bound to the bean path grFornConsertosPassivo, without the 1; renaming this field does not
   * rename the parameter property.
   */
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
   * Wraps the current parameter object in a fresh adapter and links each lookup's selected account
   * to the property of the same path. The bindings follow the object that getFatParameter()
   * returned at this moment. If the parameter is later replaced, this method has to run again, or
   * the lookups keep writing into the old object.
   */
  private void setUpTextFieldBindings() {
    // The adapter has to be stored first. Every bind call below fetches it again through the
    // getter, so binding before this line would attach to a previous adapter or to null.
    setFatParameterBeanPathAdapter(new BeanPathAdapter(getFatParameter()));
    /*
     * Observando os objetos selecionados nas lookups e propagando-os
     * para as propriedades correspondentes dos parametros
     */
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoAdiantamentosAtivo",
        this.grBcoAdiantamentosAtivoLkpController.getContaSelected(),
        ContabConta.class);

    // Path strings are resolved by the adapter at run time. A misspelt or renamed property is not
    // caught by the compiler and only shows up when this line executes.
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoChCompensarPassivo",
        this.grBcoChCompensarPassivoLkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoCobrancaSimplesAtivo",
        this.grBcoCobrancaSimplesAtivoLkpController.getContaSelected(),
        ContabConta.class);
    
    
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
    
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoDuplicidadesAtivo",
        this.grBcoDuplicidadesAtivoLkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grBcoFinanciamentosPassivo",
        this.grBcoFinanciamentosPassivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grBcoSalariosOrdenadosPassivo",
        this.grBcoSalariosOrdenadosPassivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grCliAdiantamentosPassivo",
        this.grCliAdiantamentosPassivoLkpController.getContaSelected(),
        ContabConta.class);

    // The path grCliAtivo is the property name. The Clientes wording of the label and button
    // getters does not appear here.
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
    
    getFatParameterBeanPathAdapter().bindBidirectional("grCliDuplicidadesPassivo",
        this.grCliDuplicidadesPassivoLkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grCliEntregaFuturaPassivo",
        this.grCliEntregaFuturaPassivoLkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grFornAdiantamentosAtivo",
        this.grFornAdiantamentosAtivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grFornConsertosAtivo",
        this.grFornConsertosAtivoLkpController.getContaSelected(),
        ContabConta.class);
    
    // The path has no 1 while the controller field does; the path has to keep matching the
    // parameter class, not the field.
    getFatParameterBeanPathAdapter().bindBidirectional("grFornConsertosPassivo",
        this.grFornConsertosPassivo1LkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grFornConsignacaoAtivo",
        this.grFornConsignacaoAtivoLkpController.getContaSelected(),
        ContabConta.class);

    // Same split as the consertos pair: bean property grFornConsignacaoPassivo, controller field
    // grFornConsignacaoPassivo1.
    getFatParameterBeanPathAdapter().bindBidirectional("grFornConsignacaoPassivo",
        this.grFornConsignacaoPassivo1LkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grFornDemonstracaoAtivo",
        this.grFornDemonstracaoAtivoLkpController.getContaSelected(),
        ContabConta.class);

    // Same split again: bean property grFornDemonstracaoPassivo, controller field
    // grFornDemonstracaoPassivo1.
    getFatParameterBeanPathAdapter().bindBidirectional("grFornDemonstracaoPassivo",
        this.grFornDemonstracaoPassivo1LkpController.getContaSelected(),
        ContabConta.class);
    
    getFatParameterBeanPathAdapter().bindBidirectional("grFornDuplicidadesAtivo",
        this.grFornDuplicidadesAtivoLkpController.getContaSelected(),
        ContabConta.class);

    getFatParameterBeanPathAdapter().bindBidirectional("grFornEntregaFuturaAtivo",
        this.grFornEntregaFuturaAtivoLkpController.getContaSelected(),
        ContabConta.class);

    // ContabConta.class tells the adapter the type of the object property, which it cannot learn
    // from the erased generic type of the lookup's property.
    getFatParameterBeanPathAdapter().bindBidirectional("grFornPassivo",
        this.grFornPassivoLkpController.getContaSelected(),
        ContabConta.class);

    // The only text binding, and it uses the two-argument form with no type class, so this
    // property is treated as a String.
    getFatParameterBeanPathAdapter().bindBidirectional("contabMaskClassificacao", this.contabMaskClassificacao.textProperty());
    
    
  }

  /* Getters Elements UI */

  public Button getBtnFechar() {
    return btnFechar;
  }

  /**
   * Overrides the superclass accessor, so the base controller's save handling works with this
   * form's own button.
   */
  @Override
  public Button getBtnSave() {
    return btnSave;
  }

  public CheckBox getDesativado() {
    return desativado;
  }
  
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
   * Returns the field with the 1 suffix; its value reaches the parameter only through
   * grFornConsertosPassivo1LkpController.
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

}
