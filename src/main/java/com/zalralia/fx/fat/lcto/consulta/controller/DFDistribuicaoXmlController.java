/*
 * JavaFX controller for a paged table of DFDistribuicaoXml records, each showing a fiscal
 * document's emission date, party, CPF/CNPJ, key, NSU, value and status flags. Selecting a row
 * copies it into nfBean, and the actions read that record. One action sends the ciência da emissão
 * manifestation event through FaturaNFService and saves the result. Another writes the stored
 * nfProc XML to disk and can open it. selectPage and selectSearchPage fetch pages of 50 rows,
 * newest emission first, and hand them to the inherited refreshPageDetails. Configuration and
 * filial are both looked up with id 1.
 */
package com.zalralia.fx.fat.lcto.consulta.controller;

import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.manifestacaodestinatario.NFTipoEventoManifestacaoDestinatario;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.DFDistribuicaoXml;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.consulta.controller.action.ActionConsultarDFDistribuicaoIntRetorno;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.DFDistribuicaoXmlService;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.NFDistribuicaoIntRetornoSavedService;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.service.nota.FaturaNFService;
import com.zalralia.service.padrao.FilialQueryService;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.ZalraliaUtils;
import com.zalralia.utils.MaskFieldUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Region;
import javafx.stage.Modality;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.SneakyThrows;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.reactfx.inhibeans.property.SimpleObjectProperty;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
@EqualsAndHashCode(callSuper = false)
public class DFDistribuicaoXmlController extends AbstractController {

  @FXML
  private AnchorPane anchorPane;

  @FXML
  private TextField textFieldPesquisa;

  @FXML
  private Button btnClear;

  @FXML
  private TableView<DFDistribuicaoXml> dataTable;

  @FXML
  private TableColumn<DFDistribuicaoXml, Integer> idColumn;

  @FXML
  private TableColumn<DFDistribuicaoXml, String> dataColumn;

  @FXML
  private TableColumn<DFDistribuicaoXml, String> nomeColumn;

  @FXML
  private TableColumn<DFDistribuicaoXml, String> cpfCnpjColumn;

  /**
   * Bound straight to the entity's manifestado property, so the checkbox changes whenever that
   * property changes on the row instance.
   */
  @FXML
  private TableColumn<DFDistribuicaoXml, Boolean> manifestadaColumn;

  @FXML
  private TableColumn<DFDistribuicaoXml, Boolean> baixadaColumn;

  @FXML
  private TableColumn<DFDistribuicaoXml, BigDecimal> valorNfColumn;

  @FXML
  private TableColumn<DFDistribuicaoXml, String> chaveColumn;

  /**
   * Shown as a zero-padded 15-character string, not as a number.
   */
  @FXML
  private TableColumn<DFDistribuicaoXml, String> nsuColumn;
  @FXML
  private TableColumn<DFDistribuicaoXml, String> resumoColumn;

  @FXML
  private Pagination pagination;

  @FXML
  private Button btnRefresh;

  @FXML
  private Button btnVerArquivo;

  @FXML
  private Button btnDownloadNF;

  
  @Inject
  private FaturaNFService faturaNFService;

  @Inject
  private DFDistribuicaoXmlService dfDistribuicaoXmlService;
  
  @Inject
  private FilialQueryService filialQueryService;

  @Inject
  private NFDistribuicaoIntRetornoSavedService nfDistribuicaoIntRetornoSavedService ;
  
  
  /**
   * Currently selected record that every action reads. It starts as an empty instance, so an
   * action run before any selection sees a blank chave. It is replaced on selection and after a
   * successful save.
   */
  DFDistribuicaoXml nfBean = new DFDistribuicaoXml();
  /**
   * Created lazily by getNfBeanPA around the nfBean current at that moment.
   */
  BeanPathAdapter<DFDistribuicaoXml> nfBeanPA;

  /**
   * Set by load, init or getConfig, always to configuration id 1. init overwrites it even if load
   * already set it.
   */
  ConfigJkaw config;

  /**
   * Filial 1, loaded in init. Its inscrição federal, reduced to digits, is sent as the CNPJ of the
   * manifestation.
   */
  CadFilial cadFilial;
  
  @SneakyThrows
  public Parent load() {
    Parent load;
    ensureFxmlLoaderInitialized(new ClassPathResource("/fat/fxml/dFDistribuicaoXmlController.fxml").getURL());
    fxmlLoader.setController(this);
    load = fxmlLoader.getRoot();
    if (config == null) {
      config = StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class).getConfig(1);
    }
    return load;
  }

  public void deleteSelectedItem(Object item) {}

  /**
   * A null item is ignored, so nfBean keeps the previous record. The bean is set before
   * getNfBeanPA is called, so a newly created adapter and the setBean call both point at the new
   * row.
   */
  public void selectTableRow(Object item) {
    if (item != null) {
      setNfBean((DFDistribuicaoXml)item);
      this.getNfBeanPA().setBean(getNfBean());
    }

  }

  public void actionSelectedTabEdit() {
    
  }

  public void actionSelectedTabList() {
    
  }

  /**
   * Loads configuration and filial 1, installs one cell value factory per column, and wires the
   * download button and the selection listener.
   */
  protected void init() {
    config = StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class).getConfig(1);
    cadFilial = filialQueryService.get(1);
    
    this.dataTable.setEditable(true);

    this.idColumn.setCellValueFactory((cellData) -> {
      return new SimpleObjectProperty(cellData.getValue().getId()); 
    });
    
    // Prefers the nfRes text, then nfProc, then "", and abbreviates it to 250 characters. For
    // example, a 300-character XML shows 247 characters followed by "...".
    this.resumoColumn.setCellValueFactory((cellData) -> {
      return new SimpleStringProperty(StringUtils.abbreviate(
          cellData.getValue().getNfResOptional().isPresent() ? 
              cellData.getValue().getNfRes()
              : cellData.getValue().getNfProcOptional().isPresent() 
              ? cellData.getValue().getNfProc()
              : "", 250
              )
          ); 
    });
    
    
    
    this.dataColumn.setEditable(true);
    this.dataColumn.setCellValueFactory((cellData) -> {
      // A null emission date shows as an empty cell instead of failing in format.
      return new SimpleStringProperty(cellData.getValue().getDataHoraEmissao() != null ? cellData.getValue().getDataHoraEmissao().format(MaskFieldUtil.DATE_TIME_FORMATTERS.COMPLETO.getFormat()) : ""); 
    });
    
    this.nomeColumn.setEditable(true);
    this.nomeColumn.setCellValueFactory((cellData) -> {
      // A null name becomes "", so the cell never holds null.
      return new SimpleStringProperty(StringUtils.defaultString(ObjectUtils.defaultIfNull(cellData.getValue().getNome(), "")));
    });
    this.cpfCnpjColumn.setEditable(true);
    this.cpfCnpjColumn.setCellValueFactory((cellData) -> {
      // Null becomes "" before cpfCnpjMask is applied.
      return new SimpleStringProperty( MaskFieldUtil.cpfCnpjMask(StringUtils.defaultString(org.apache.commons.lang3.ObjectUtils.defaultIfNull(cellData.getValue().getCnpjCpf(), ""))));
    });
    
    
    this.chaveColumn.setEditable(true);
    this.chaveColumn.setCellValueFactory((cellData) -> {
      return new SimpleStringProperty(StringUtils.defaultString(org.apache.commons.lang3.ObjectUtils.defaultIfNull(cellData.getValue().getChave(), "")));
    });
    
    // Returns the entity's own property instead of a copy, so mergeToCienciaEmissao on the row
    // updates the checkbox after refresh. The column is not editable even though the table is.
    this.manifestadaColumn.setCellValueFactory((cellData) -> {
      return cellData.getValue().getManifestado();
    });
    this.manifestadaColumn.setCellFactory(CheckBoxTableCell.forTableColumn(manifestadaColumn));
    this.manifestadaColumn.setEditable(false);
    
    
    this.baixadaColumn.setCellValueFactory((cellData) -> {
      return cellData.getValue().getXmlBaixado();
    });
    this.baixadaColumn.setEditable(false);
    this.baixadaColumn.setCellFactory(CheckBoxTableCell.forTableColumn(baixadaColumn));
    
    this.valorNfColumn.setEditable(true);
    this.valorNfColumn.setCellValueFactory((cellData) -> {
      return new SimpleObjectProperty(cellData.getValue().getVNF());
    });
    
    this.nsuColumn.setEditable(true);
    this.nsuColumn.setCellValueFactory((cellData) -> {
       // A null NSU becomes "" and is padded to 15 zeros. "1234" becomes "000000000001234". A
       // value already 15 or more characters long is left as is.
       return new SimpleStringProperty(StringUtils.leftPad((StringUtils.defaultString(org.apache.commons.lang3.ObjectUtils.defaultIfNull(cellData.getValue().getNsu(), "")) ), 15, "0"));
    });
    
    // The handler receives the config held at this moment and the injected services. It must be
    // built after config is assigned above.
    btnDownloadNF.setOnAction(new ActionConsultarDFDistribuicaoIntRetorno(this, this.config, this.nfDistribuicaoIntRetornoSavedService  , this.dfDistribuicaoXmlService, this.faturaNFService));
    
    // Attaches the inherited tableRowSelectionChanged listener to row selection changes.
    this.getTable().getSelectionModel().selectedItemProperty().addListener(this.tableRowSelectionChanged);
    
  }


  public void actionSave() {
   
  }

  public void actionVerNotas() {
    
  }

  /**
   * The steps are: stop on a blank chave; if a record with that chave exists, stop when its event
   * is already registered or its XML is already downloaded; otherwise ask for confirmation, send
   * the event, save the result and update the matching table row.
   */
  public void actionManifestarCienciaOperacao() throws Exception{

    if(StringUtils.isBlank( getNfBean().getChave())){
      Alert alert = this.getAlert(Alert.AlertType.ERROR, "ERRO AO SALVAR", "ERRO", "CHAVE NAO ENCONTRADO!");
      alert.initOwner(this.getTable().getScene().getWindow());
      alert.initModality(Modality.APPLICATION_MODAL);
      alert.showAndWait();
      return;
    }
    
    Optional<DFDistribuicaoXml> byChave = dfDistribuicaoXmlService.findByChave(getNfBean().getChave());
    // When no stored record exists, the method goes straight to confirmation. The check below
    // parses nfBean's stored cienciaEmissaoRetorno, not the fetched record's. Any parse failure,
    // null value or empty event list yields 0, so only a readable stored status 135 blocks.
    if(byChave.isPresent() ){

      // 135: evento registrado e vinculado a NF-e
      if (Try.ofFailable(()-> new DFPersister(false).read(NFEnviaEventoRetorno.class, getNfBean().getCienciaEmissaoRetorno()).getEventoRetorno().stream().findFirst().get().getInfoEventoRetorno().getCodigoStatus()).orElse(0) == 135) {
              
      Alert alert = this.getAlert(Alert.AlertType.ERROR, "ERRO AO MANIFISTAR [Ciência de emissão]", "ERRO", "Evento já registrado!");
      alert.initOwner(this.getTable().getScene().getWindow());
      alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
      alert.initModality(Modality.APPLICATION_MODAL);
      alert.setResizable(true);
      alert.showAndWait();
      return;
      }
      
      
      // Uses the persisted record's flag, not nfBean's.
      if (byChave.get().isXmlBaixado()){
        Alert alert = this.getAlert(Alert.AlertType.ERROR, "ERRO AO MANIFISTAR [Ciência de emissão]", "ERRO", "Evento já registrado[Documento já Baixado!]!");
        alert.initOwner(this.getTable().getScene().getWindow());
        alert.initModality(Modality.APPLICATION_MODAL);
        alert.showAndWait();
        
        Alert alert2 = this.getAlert(Alert.AlertType.CONFIRMATION, "VER XML!", "OK", "DESEJA VER XML [ " + getNfBean().getChave() +" ]?");
        alert2.initOwner(this.getTable().getScene().getWindow());
        alert2.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
        alert2.initModality(Modality.APPLICATION_MODAL);
        alert2.setResizable(true);
        Optional<ButtonType> buttonType2 = alert2.showAndWait();
        // Only an explicit YES opens the file. Closing the dialog gives an empty or different
        // result and does nothing.
        if(buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
          this.actionVerArquivo();
        }
        
        return;
      }
      
    }

    // Only YES continues. Focus returns to the table whatever the answer.
    Alert alert = this.getAlert(Alert.AlertType.CONFIRMATION, "Manifestação [Ciência de emissão]!", "OK", "CONFIRMAR EMISSÃO NF [ " + getNfBean().getChave() +" ]?");
    alert.initOwner(this.getTable().getScene().getWindow());
    alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
    alert.initModality(Modality.APPLICATION_MODAL);
    alert.setResizable(true);
    Optional<ButtonType> buttonType = alert.showAndWait();
    getTable().requestFocus();

    if(buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
      System.out.println("CIENCIA DE EMISSAO NF[" + getNfBean().getChave() + "] NO CNPJ [" + ZalraliaUtils.apenasNumeros(cadFilial.getInscricaoFederal()) + "]");

      try {
        // The chave is trimmed and the justification is null. If the call or anything after it
        // throws, the catch shows an error, and nfBean may keep partly set fields but is not
        // saved.
        NFEnviaEventoRetorno retorno = faturaNFService.manifestaDestinatarioNota(getConfig(), getNfBean().getChave().trim(), NFTipoEventoManifestacaoDestinatario.CIENCIA_DA_EMISSAO, null, ZalraliaUtils.apenasNumeros(cadFilial.getInscricaoFederal()));
        
        //LOGAR RETORNO ENVIO ARMAZE
        getNfBean().setCienciaEmissaoLog(retorno.toString());
        // The text form of the return is stored. The check above later parses this same field as
        // XML, so the status-135 check depends on what toString produces.
        getNfBean().setCienciaEmissaoRetorno(retorno.toString());
        // The response status code is stored as a string, for example "128".
        getNfBean().setCodigoStatusCienciaEmissao(retorno.getCodigoStatusReposta()+"");
        
        System.out.println(retorno);
        System.out.println("STATUS CIENCIA EMISSAO[" + retorno.getCodigoStatusReposta() + "] MOTIVO [ " + retorno.getMotivo() +" ]");
        System.out.println("STATUS CIENCIA EMISSAO[" + retorno.getCodigoStatusReposta() + "] MOTIVO [ " + retorno.getMotivo() +" ]");

        // The detail falls back to an empty motive when the return carries no event.
        Alert alert2 = this.getAlert(Alert.AlertType.INFORMATION, "EVENTO CIENCIA EMISSAO", retorno.getMotivo() , "STATUS[" + retorno.getCodigoStatusReposta() + "]" + " MOTIVO [ " + Try.ofFailable(()-> retorno.getEventoRetorno().stream().findFirst().get().getInfoEventoRetorno().getMotivo()).orElse("") +" ]");
        alert2.initOwner(this.getTable().getScene().getWindow());
        alert2.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
        alert2.initModality(Modality.APPLICATION_MODAL);
        alert2.setResizable(true);
        alert2.showAndWait();
        
        // nfBean is replaced by the instance the service returns, so the row merge below works
        // from the saved values.
        setNfBean(dfDistribuicaoXmlService.saveOrUpdateByChaveCienciaEmissao(getNfBean()));
        // The table row and nfBean are separate instances, so the row is merged and refreshed
        // explicitly. The row is looked up by its key among the items shown when it runs.
        Platform.runLater(()->{
          getDataTable().getItems().stream().filter(i -> StringUtils.equals(i.getChave(), getNfBean().getChave())).findFirst().ifPresent(i -> {
            i.mergeToCienciaEmissao(getNfBean());
            i.getManifestado();
          });
          // Forces the cells to be read again, so the merged manifestado and other values become
          // visible.
          getDataTable().refresh();
          getDataTable().getSelectionModel().select(getNfBean());  
        });
      }catch (Exception e){
        getAlertError(e, this.getParent(), "ERRO AO MANIFESTAR DF-e");
      }
    }

  }

  /**
   * Only the page number of the incoming request is used. Size is forced to 50 and the sort to
   * newest dataHoraEmissao first. For example, page 2 covers the 101st to 150th newest matches of
   * the search.
   */
  public void selectSearchPage(PageRequest pageRequest, String search) {
    PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 50, Sort.Direction.DESC, new String[]{"dataHoraEmissao"});
    Page<DFDistribuicaoXml> pageable = dfDistribuicaoXmlService.pesquisa(search, pageRequest1);
    this.refreshPageDetails(pageable);
  }

  /**
   * Same fixed paging as selectSearchPage, but lists all records without a search filter.
   */
  public void selectPage(PageRequest pageRequest) {
    PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 50, Sort.Direction.DESC, new String[]{"dataHoraEmissao"});
    Page<DFDistribuicaoXml> pageable = dfDistribuicaoXmlService.lista(pageRequest1);
    this.refreshPageDetails(pageable);
  }

  public void actionInsert() {
    
  }

  public TableView getTable() {
    return this.dataTable;
  }

  @FXML
  void actionVerArquivo() throws Exception {
    System.out.println("SALVANDO XML de Retorno");
    if(StringUtils.isBlank(getNfBean().getNfProc())){
      Alert alert = this.getAlert(Alert.AlertType.ERROR, "ERRO AO SALVAR", "ERRO", "XML NAO ENCONTRADO!");
      alert.initOwner(this.getTable().getScene().getWindow());
      alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
      alert.initModality(Modality.APPLICATION_MODAL);
      alert.setResizable(true);
      alert.showAndWait();
      return;
    }
    

    // Creates the folder and any missing parents. This does nothing when the folder already
    // exists.
    Files.createDirectories(Paths.get(System.getProperty("user.home") + "/XML/nfeProc/"));
    File xmlFileName = new File(System.getProperty("user.home") + "/XML/nfeProc/" + getNfBean().getNfProcOptional().get().getNota().getInfo().getChaveAcesso() + "-nfeProc.xml");
    // FileWriter encodes with the platform default charset. try-with-resources closes the file
    // before the dialog offers to open it.
    try (FileWriter xmlPrint = new FileWriter(xmlFileName)) {
      xmlPrint.write( ZalraliaUtils.prettyFormat(Infokaw.normalize(  getNfBean().getNfProc())) );
      xmlPrint.flush();
    }
    
    Alert alert = this.getAlert(Alert.AlertType.CONFIRMATION, "SALVO COM SUCESSO!", "OK", "XML SALVO EM:\n " + xmlFileName.getAbsolutePath() + "\n DESEJA ABRIR O ARQUIVO?");
    alert.initOwner(this.getTable().getScene().getWindow());
        alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
    alert.initModality(Modality.APPLICATION_MODAL);
    alert.setResizable(true);

    Optional<ButtonType> buttonType = alert.showAndWait();
    getTable().requestFocus();
    if(buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)){
      // Desktop.open runs on the Swing event thread. The window minimize and any error alert are
      // sent back to the FX thread, since JavaFX controls may only be touched there.
      SwingUtilities.invokeLater(()->{
        Desktop desktop = Desktop.getDesktop();
        try {
          Platform.runLater(()->{
            minimize();
          });
          
          desktop.open(xmlFileName);
        }
        catch (IOException e) {
          Platform.runLater(()->{
            Alert alertErro = this.getAlert(Alert.AlertType.ERROR, "ERRO AO VISUALIZAR XML", "ERRO AO VISUZALIZAR XML", "... ");
            alertErro.initOwner(this.getTable().getScene().getWindow());
            alertErro.initModality(Modality.APPLICATION_MODAL);
            alertErro.show();
          });
          System.out.println("Não foi possível abrir a visualiazação do XML... ");
        }
      });
    } else {
      // Non-blocking show(), so the method returns while this notice is still open.
      Alert alert2 = this.getAlert(Alert.AlertType.INFORMATION, "SALVO COM SUCESSO!", "OK", "XML SALVO EM:\n " + xmlFileName.getAbsolutePath() + "\n !");
      alert2.initOwner(this.getTable().getScene().getWindow());
        alert2.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
      alert2.initModality(Modality.APPLICATION_MODAL);
      alert2.setResizable(true);
      alert2.show();
    }


  }
  /**
   * Lazily fetches configuration id 1 from the Spring context the first time config is needed, if
   * neither load nor init has set it.
   */
  public ConfigJkaw getConfig() {
    if(config == null){
      config = StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class).getConfig(1);
    }
    return config;
  }


  /**
   * Created once around the current nfBean. Later records are bound with setBean in
   * selectTableRow, not by building a new adapter.
   */
  public BeanPathAdapter getNfBeanPA() {
    if (nfBeanPA ==  null){
      this.setNfBeanPA( new BeanPathAdapter(this.getNfBean()) );
    }
    return nfBeanPA;
  }
}
