/*
 * A JavaFX lookup dialog that looks up a company registration by the digits typed in a CNPJ field
 * and shows the answer as text. The data comes either from ReceitaWSService or from the WSFacade
 * cadastro query for the chosen state. load binds this controller to its FXML, and initialize then
 * fills the state combo, wires live lookup on typing and keeps the two source checkboxes opposite.
 * actionPesquisa runs one search on a single-thread scheduler, locks the inputs meanwhile and
 * enables the select button when the answer counts as found. retorno and retornoString fetch and
 * render ReceitaWS answers for both the search and the typing handler.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFRetornoStatus;
import com.fincatto.documentofiscal.nfe400.classes.cadastro.NFRetornoConsultaCadastro;
import com.fincatto.documentofiscal.nfe400.webservices.WSFacade;
import com.jasongoodwin.monads.Try;
import com.zalralia.cad.cadastro.view.controller.ReceitaWSRetorno;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.fat.nfe.NFeConfigJkaw;
import com.zalralia.fat.service.ReceitaWSService;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.ValidationService;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Cursor;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@EqualsAndHashCode(callSuper=false)
@Data
public class ConsultaCNPJLookupController extends AbstractController {

  @FXML
  private ComboBox<DFUnidadeFederativa> uf;

  @FXML
  private TextField textFieldPesquisa;

  @FXML
  private Button okButton;

  @FXML
  private Button btnClear;

  @FXML
  private Button btnRefresh;

  @FXML
  private TextArea retorno;

  @FXML
  private Button btnLookupCancel;

  @FXML
  private Button btnLookupSelect;

  @FXML
  private CheckBox receita;

  @FXML
  private CheckBox receitaWS;

  /**
   * Results of the last search; each search resets both to null first, so a failed query leaves no
   * earlier answer behind.
   */
  private NFRetornoConsultaCadastro consultaCadastro = null;
  private ReceitaWSRetorno receitaWSRetorno = null;

  /**
   * Built in initialize with PR as its state and passed to every WSFacade query; it stays null if
   * that construction throws, since the exception is only printed there.
   */
  private NFeConfigJkaw config;

  @Lazy
  @Inject
  private ValidationService validationService;

  @Lazy
  @Inject
  private ReceitaWSService receitaWSService;

  @Lazy
  @Inject
  private ObjectMapper mapper;

  /**
   * Text that setCnpj puts into the search field; empty unless set through the Lombok-generated
   * setter.
   */
  private String cnpjPadrao = "";
  
  private ControlSubThread controlSubThread;
  /**
   * Future of the latest submitted search, reassigned inside the runLater block; the next
   * actionPesquisa cancels it before starting another.
   */
  Future handler;
  
  @Override
  public Parent load() {
    // The controller is set before load so FXMLLoader injects the @FXML fields into this instance
    // and calls its initialize; an IOException is rethrown unchecked.
    fxmlLoader = new FXMLLoader(
        this.getClass().getResource("/fat/fxml/consultacnpjlookup.fxml")
      );
    fxmlLoader.setController(this);

    try {
      return fxmlLoader.load();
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

  @Override
  @FXML
  public void actionPesquisa() {
    // cancel(true) interrupts the earlier search if it is still running; the printout tells
    // whether the cancel took effect.
    if (handler != null){      
      handler.cancel(true);
      System.out.println(handler.isCancelled()?"Pesquisa Cancelada!":"");
    }
      
    Platform.runLater(() -> {
    // Each search gets its own one-thread scheduler, which holds both the query task and its
    // timeout task.
    ScheduledExecutorService executor = 
        Executors.newScheduledThreadPool(1);
        handler = executor.submit(() -> {
          // Inputs stay locked and the cursor waits until the end of the task, where they are
          // released whether the query succeeded or threw, because the catch below takes every
          // exception.
          getUf().setDisable(true);
          getTextFieldPesquisa().setDisable(true);
          getOkButton().setDisable(true);    
          getBtnLookupSelect().getScene().setCursor(Cursor.WAIT);
          
          this.receitaWSRetorno = null;
          this.consultaCadastro = null;
          try {
            String strReturn = "";

            boolean status = true;
            
            if (this.receitaWS.isSelected()) {
              this.receitaWSRetorno = this.retorno();
              
              // A status equal to ERROR, or one that cannot be read, marks the search as failed so
              // the select button stays disabled.
              if (Infokaw.resolveAnyException(
                  ()->this.receitaWSRetorno.getStatus()).orElse("ERROR").equals("ERROR"))
              status = false;
              
              strReturn = retornoString(this.receitaWSRetorno);  
              
              if (this.receitaWSRetorno != null)
                Platform.runLater(() -> {
                  // Selects the state reported by ReceitaWS by its code; when valueOfCodigo fails,
                  // PR is chosen instead.
                  this.getUf().getSelectionModel().select(
                      Try.ofFailable(()->DFUnidadeFederativa.valueOfCodigo(this.receitaWSRetorno.getUf())).orElse(DFUnidadeFederativa.PR));                  
                });              
            } else {
              // Mask characters are stripped, so a masked value with dots, slash and dash is sent
              // as its 14 digits, together with the state picked in the combo.
              this.consultaCadastro = new WSFacade(this.config).consultaCadastro(
                  MaskFieldUtil.onlyDigitsValue(textFieldPesquisa.getText()), this.uf.getValue());
              strReturn = FatOperationUtils.prettyFormat(this.consultaCadastro.toString());
              // The response status is parsed as an Integer and checked against the codes of
              // CODIGO_111 and CODIGO_112; any other code replaces the pretty response with the
              // reason text and leaves select disabled.
              if (
                  Arrays.asList(
                      NFRetornoStatus.CODIGO_111.getCodigo(), 
                      NFRetornoStatus.CODIGO_112.getCodigo()).contains(
                          Integer.valueOf(this.consultaCadastro.getDados().getStatusResposta())) 
                  ){
                status = true;
              }else{
                // unescapeHtml4 turns HTML entities in the reason into plain characters, e.g.
                // &ccedil; becomes ç.
                strReturn = StringEscapeUtils.unescapeHtml4(this.consultaCadastro.getDados().getMotivo());
                status = false;
              }
              
            }
             
            retorno.setText(strReturn);
            btnLookupSelect.setDisable( ! status );
          } catch (Exception e) {
            // Any failure, including a null cadastro result, disables select and shows the
            // exception message.
            btnLookupSelect.setDisable(true);
            retorno.setText(e.getMessage());
            e.printStackTrace();
          }
          
        getBtnLookupSelect().getScene().setCursor(Cursor.DEFAULT);
        getTextFieldPesquisa().setDisable(false);
        getUf().setDisable(false);
        getOkButton().setDisable(false);
        });
        
        // cancel this search if it is still running after 4 seconds; a newer one has its own
        Future pesquisa = handler;
        executor.schedule(()->{pesquisa.cancel(true);}, 4000, TimeUnit.MILLISECONDS);        
        // The scheduler still runs the search and the timeout, then its thread ends.
        executor.shutdown();
    });

  }

  @Override
  @FXML
  public void actionLimpar() {
    // Resets the dialog to the ReceitaWS source and state PR; checking receitaWS also unchecks
    // receita through its listener.
    textFieldPesquisa.setText("");
    retorno.setText("");
    receitaWS.setSelected(true);    
    uf.getSelectionModel().select(DFUnidadeFederativa.PR);
  }

  @Override
  @FXML
  public void initialize() {
    try {
      // PR and the value 1 are fixed here; the state sent in each query still comes from the
      // combo.
      this.config = new NFeConfigJkaw(Parameters.getInstance(), null, null, DFUnidadeFederativa.PR, 1);

     
      this.uf.setItems(
          FXCollections.observableArrayList(DFUnidadeFederativa.values())
        );
      
      this.uf.getSelectionModel().select(DFUnidadeFederativa.PR);
   
    } catch (Exception e) {
      e.printStackTrace();
    }


    // In ReceitaWS mode the lookup fires once the text reaches 18 characters, which is the length
    // of a fully masked CNPJ: 14 digits plus two dots, a slash and a dash.
    this.textFieldPesquisa.setOnKeyTyped(event -> {
      if (receitaWS.isSelected()){
        try {
          if (StringUtils.length(this.textFieldPesquisa.getText())>=18) {
            retorno.setText(retornoString(this.retorno()));
          } 
        } catch (Exception e) {
          retorno.setText(e.getMessage());
          e.printStackTrace();
        }
      }
    });
    
    // Each checkbox sets the other to its opposite, so exactly one source stays selected; the echo
    // ends because a property listener fires only when the value changes.
    this.receita.selectedProperty().addListener((observable, oldValue, newValue) -> {
      this.receitaWS.setSelected(!newValue);
    });
    
    this.receitaWS.selectedProperty().addListener((observable, oldValue, newValue) -> {
      this.receita.setSelected(!newValue);
    });    
  }
    
  /**
   * Puts cnpjPadrao into the field, then replaces the field reference with the one that
   * MaskFieldUtil returns after applying the CNPJ mask.
   */
  public void setCnpj(){
    textFieldPesquisa.setText( cnpjPadrao );
    this.textFieldPesquisa = new MaskFieldUtil(textFieldPesquisa).cnpjField().getTextField();
  }
  
  /**
   * Returns null when the text does not hold exactly 14 digits. When validateCNPJ throws, it
   * returns an ERROR result with "CNPJ inválido"; otherwise the service is queried with the value
   * that validateCNPJ returned.
   */
  private ReceitaWSRetorno retorno(){
    String cnpj = MaskFieldUtil.onlyDigitsValue(this.textFieldPesquisa.getText()); 
    ReceitaWSRetorno receitaWSRetorno = null;
    System.out.println(MaskFieldUtil.onlyDigitsValue(cnpj));
    if (StringUtils.length(cnpj)==14) {
      try {
        cnpj = this.validationService.validateCNPJ(cnpj);
      } catch (Exception e) {
          cnpj = null;
        return new ReceitaWSRetorno("ERROR","CNPJ inválido");
      }
      
      if (cnpj != null) 
        receitaWSRetorno = this.receitaWSService.getDados(cnpj);
    }
    return receitaWSRetorno;
  }
  
  /**
   * Renders the result as pretty-printed JSON; for an ERROR status it shows the message instead,
   * or "Erro na Pesquisa!" when that is blank. The same fallback text replaces any exception
   * thrown here.
   */
  private String retornoString(ReceitaWSRetorno retorno) throws Exception{
    System.out.println(retorno);
    String strReturn = null;
    try {
      strReturn = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(retorno);
      if (Infokaw.resolveAnyException(
          ()->retorno.getStatus()).orElse("ERROR").equals("ERROR")){
        strReturn = StringUtils.defaultIfBlank( retorno.getMessage(), "Erro na Pesquisa!");
      }      
    } catch (Exception e) {
      e.printStackTrace();
      strReturn = "Erro na Pesquisa!";
    }
    return strReturn;
  }
  
  @Override
  @FXML
  public void actionRefreshList() {
    
  }

  @Override
  protected void init() {
    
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

  @Override
  @FXML
  public void actionLookupCancel() {
    
  }

  @Override
  @FXML
  public void actionLookupSelect() {
    
  }

  /**
   * A loop that sleeps interval milliseconds at a time until running is cleared; stopped reports
   * whether run has exited. stop lets the current sleep finish first, while interrupt also wakes
   * the worker.
   */
  public class ControlSubThread implements Runnable{

    private Thread worker;
    /**
     * Default only; both constructors overwrite it with their sleepInterval.
     */
    private int interval = 100;  // 100 Milliseconds
    private AtomicBoolean running = new AtomicBoolean(false);
    private AtomicBoolean stopped = new AtomicBoolean(true);
    
    public ControlSubThread(int sleepInterval) {
      interval = sleepInterval;
    }
    
    public ControlSubThread(Thread thread, int sleepInterval) {
      interval = sleepInterval;
      worker = thread;
      thread.start();
    }
    
    public void start(){
      worker = new Thread(this);
      worker.start();
    }
    
    public void stop(){
      running.set(false);
    }

    public void interrupt(){
      running.set(false);
      worker.interrupt();
    }
    
    boolean isRunning(){
      return running.get();
    }
    
    boolean isStopped(){
      return stopped.get();
    }
    
    @Override
    public void run() {
      running.set(true);
      stopped.set(false);
      // running is checked only between sleeps, so after stop the loop ends within one interval;
      // an interrupt is caught, reported and re-asserted on the thread.
      while (running.get()) {
        try {
          Thread.sleep(interval);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          System.out.println(
            "Thread was interrupted, Failed to complete operation");
        }
      }
      stopped.set(true);
    }
    
  }

}
