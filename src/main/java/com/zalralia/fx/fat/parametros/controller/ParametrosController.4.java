package com.zalralia.fx.fat.parametros.controller;

import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;
import com.zalralia.repository.empresa.FatParameterRepository;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring build a new controller on every request, so each loaded view gets
 * its own instance and its own field values. Spring never creates prototype beans at startup and
 * does not call destroy callbacks on them, so whoever requests an instance owns its lifecycle.
 */
@Component
@Scope("prototype")
@Lazy
public class ParametrosController extends AbstractController{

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
   * The button field names must match the fx:id values exactly, case included. A typo does not
   * fail the load; the field simply stays null until its setter is called.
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
   * Both the loader (when the FXML has fx:id="vBox") and setVBox write this field. Whichever runs
   * later decides which VBox the controller holds.
   */
  @FXML
  private VBox vBox;

  /**
   * These setters let code outside the loader replace a control after load. Assigning a new
   * reference does not carry over anything already attached to the old control, such as handlers
   * or bindings. Those stay on the old instance.
   */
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

  /**
   * This overrides the AbstractController hook. If it is called after FXMLLoader.load, it replaces
   * the node injected from the FXML. Callers relying on the loaded node should not pass a
   * different VBox here.
   */
  @Override
  public void setVBox(VBox vBox) {
    this.vBox = vBox;
  }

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
  
  /**
   * These setters bypass the container. A value passed here overwrites the injected controller,
   * and nothing checks for null, so passing null leaves that lookup without a controller.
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

  /**
   * The client-group controllers follow the same injection rules as the bank group above. The
   * names pair with the lookupBtnGrCli buttons but do not always match them letter for letter.
   */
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

  public void setGrCliAdiantamentosPassivoLkpController(
      ContabContaLookupController grCliAdiantamentosPassivoLkpController) {
    this.grCliAdiantamentosPassivoLkpController = grCliAdiantamentosPassivoLkpController;
  }

  /**
   * This setter takes the controller named grCliAtivoLkpController, which is the one that sits
   * beside the lookupBtnGrCliClientesAtivo button. Keep the spelling as is when wiring by name.
   */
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

  /**
   * The setter name and its parameter carry the Passivo1 spelling. Anything that wires by property
   * name must use setGrFornConsertosPassivo1LkpController exactly.
   */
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
   * Variables
   */
  FatParameter fatParameter = new FatParameter();
  /********************************************************************
   * Getters & Setters
   */
  public void setFatParameter(FatParameter fatParameter) {
    // fatParameter starts as an empty FatParameter, so code that reads it before this setter runs
    // sees a non-null object. This method stores the argument as given, including null, and keeps
    // the same reference rather than a copy. Changes made through the caller's reference therefore
    // show up here too.
    this.fatParameter = fatParameter;
  }

  /**
   * The adapter reference is stored as passed. Callers that swap it after controls were bound
   * should rebind those controls themselves.
   */
  public void setFatParameterBeanPathAdapter(BeanPathAdapter<FatParameter> fatParameterBeanPathAdapter) {
    this.fatParameterBeanPathAdapter = fatParameterBeanPathAdapter;
  }

  /**
   * This allows the repository to be supplied by hand instead of by the container, for example
   * when the controller is built outside Spring. No null check is made.
   */
  public void setFatParameterRepository(FatParameterRepository fatParameterRepository) {
    this.fatParameterRepository = fatParameterRepository;
  }
}
