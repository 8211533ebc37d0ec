/*
 * JavaFX screen controller that lists saved distribution-query returns in a paged table and lets
 * the user run a new query, re-save XML files and export one return to disk. The FXML loads
 * through load(), then init() wires the column cell factories, the Ctrl+A re-save shortcut, the
 * query button action and the row-selection listener. Row selection flows through selectTableRow
 * into nfBean and its BeanPathAdapter, and actionVerArquivo reads that bean to write the file.
 * Paging calls selectPage or selectSearchPage, which both fix the page size at 50 and sort by id
 * descending before handing the Page to refreshPageDetails.
 */
package com.zalralia.fx.fat.lcto.consulta.controller;

import com.zalralia.domain.empresa.NFDistribuicaoIntRetornoSaved;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.KeyCombinationDefinition;
import com.zalralia.fx.fat.lcto.consulta.controller.action.ActionConsultarDFDistribuicaoIntRetorno;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.DFDistribuicaoXmlService;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.NFDistribuicaoIntRetornoSavedService;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.service.nota.FaturaNFService;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.ZalraliaUtils;
import com.zalralia.utils.MaskFieldUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Region;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.reactfx.inhibeans.property.SimpleObjectProperty;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

/**
 * Spring builds this controller lazily, on first request from the context, and JavaFX then injects
 * the FXML-annotated table, columns and buttons into it once load() has set it as the loader's
 * controller.
 */
@Lazy
@Component
public class ConsultaDfeController extends AbstractController {

  // NF-e Distribuição
  @FXML
  private TableView<NFDistribuicaoIntRetornoSaved> dataTable;
  @FXML
  private TableColumn<NFDistribuicaoIntRetornoSaved, Integer> idColumn;
  @FXML
  private TableColumn<NFDistribuicaoIntRetornoSaved, String> resumoColumn;
  @FXML
  private TableColumn<NFDistribuicaoIntRetornoSaved, String> issueDateColumn;
  @FXML
  private TableColumn<NFDistribuicaoIntRetornoSaved, String> statusColumn;
  @FXML
  private Button btnVerArquivo;

  @FXML
  private Button btnConsulta;

  @Inject
  private NFDistribuicaoIntRetornoSavedService nfDistribuicaoIntRetornoSavedService;

  @Inject
  private FaturaNFService faturaNFService;

  @Inject
  private DFDistribuicaoXmlService dfDistribuicaoXmlService;


  /**
   * Holds the row currently selected in the table; selectTableRow replaces it, and
   * actionVerArquivo reads whatever it holds at click time, so before any selection it is this
   * fresh empty instance.
   */
  NFDistribuicaoIntRetornoSaved nfBean = new NFDistribuicaoIntRetornoSaved();
  /**
   * Adapter bound to nfBean; it is created on first use by getNfBeanPA and must be re-pointed with
   * setBean whenever nfBean is replaced, or it keeps exposing the old record.
   */
  BeanPathAdapter<NFDistribuicaoIntRetornoSaved> nfBeanPA;

  /**
   * Filled in init() from the NFConfigHolder bean and handed to the query-button action, so it is
   * null until init() has run.
   */
  private ConfigJkaw config;


  /**
   * Prepares the shared FXML loader from the classpath resource, registers this instance as its
   * controller and returns the loader's root node; SneakyThrows lets the checked exception from
   * getURL escape without a throws clause.
   */
  @Override
  @lombok.SneakyThrows
  public Parent load() {
    try {
      ensureFxmlLoaderInitialized(
          new ClassPathResource("/fat/fxml/consultaDfe.fxml").getURL());

      fxmlLoader.setController(this);
      Parent load = fxmlLoader.getRoot();
      return load;
    } catch (Throwable ex) {
      throw ex;
    }
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  /**
   * A null item, such as when the selection is cleared, is ignored, so the previously selected
   * bean stays in place and actionVerArquivo still acts on it.
   */
  @Override
  public void selectTableRow(Object item) {
    if (item != null) {
      // Order matters: the bean is swapped first so that getNfBeanPA, if it has to create the
      // adapter, builds it on the new bean, and setBean then rebinds an existing adapter to it.
      this.setNfBean((NFDistribuicaoIntRetornoSaved) item);
      this.getNfBeanPA().setBean(nfBean);
    }
  }

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public void actionSave() {
  }

  @FXML
  void actionConsultar() {
  }

  @Override
  protected void init() {

    // Looks up the configuration through the static Spring context rather than by injection,
    // taking the entry for key 1; every later use of config in this controller depends on this
    // lookup.
    config = StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class).getConfig(1);

    idColumn.setCellValueFactory((cellData) -> new SimpleObjectProperty(
        cellData.getValue().getId()));

    // StringUtils.abbreviate caps the text at 144 characters including the trailing "...", so a
    // 200-character return shows as its first 141 characters plus "..."; a null return stays null
    // and the cell is blank.
    resumoColumn
        .setCellValueFactory((cellData) -> new SimpleStringProperty(StringUtils.abbreviate(
            cellData.getValue().getNfDistribuicaoIntRetorno(), 144)));

    // Rows without an issue date show an empty string instead of failing on format; dated rows use
    // the day-month-year pattern from MaskFieldUtil.
    issueDateColumn.setCellValueFactory((cellData) -> new SimpleStringProperty(
        cellData.getValue().getIssueDate() != null
            ? cellData.getValue().getIssueDate().format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat())
            : ""

    ));

    // A null status code becomes "" through defaultIfNull, and defaultString then yields a
    // non-null String for the property.
    statusColumn.setCellValueFactory((cellData) -> new SimpleStringProperty(StringUtils
        .defaultString(ObjectUtils.defaultIfNull(
            cellData.getValue().getCodigoStatusReposta(), "")

        )));

    // Ctrl+A: regrava os XMLs de todos os retornos salvos, após confirmação
    this.getTable().addEventHandler(KeyEvent.KEY_RELEASED,
        verify(KeyCombinationDefinition.CTRL_A, (keyCombination) -> {
          // The handler fires on key release and tests the combination itself, so any other
          // released key reaches this lambda and is ignored here.
          return (event) -> {
            if (keyCombination.match(event)) {

              Alert alert = getAlert(AlertType.CONFIRMATION, "REGRAVAR?",
                  "Deseja Realmente REGRAVAR TODOS OS ARQUIVOS? ", "");
              ButtonType buttonTypeYes = ButtonType.YES;
              // The custom "Não" button carries CANCEL_CLOSE data, so closing the dialog with
              // Escape or the window button counts as this choice, not as Yes.
              ButtonType buttonTypeNo = new ButtonType("Não", ButtonBar.ButtonData.CANCEL_CLOSE);
              alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
              alert.initModality(Modality.APPLICATION_MODAL);
              alert.initOwner(getParent());
              Optional<ButtonType> buttonType = alert.showAndWait();

              // An empty result from showAndWait falls back to NO, so only an explicit Yes starts
              // the re-save.
              if (buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)) {
                // Loads the first page of up to 100000 saved records in one call, skips those
                // whose return is absent and re-saves each remaining return's XMLs with the true
                // flag; it runs synchronously on the FX thread, so the screen is blocked until it
                // finishes, and records beyond the first 100000 are not reached.
                nfDistribuicaoIntRetornoSavedService.lista(PageRequest.of(0, 100000)).stream()
                    .filter(nfDistribuicaoIntRetornoSaved -> nfDistribuicaoIntRetornoSaved
                        .getNfDistribuicaoIntRetornoOptional().isPresent())
                    .forEach(nfDistribuicaoIntRetornoSaved -> dfDistribuicaoXmlService
                        .saveNfDistribuicaoXmls(nfDistribuicaoIntRetornoSaved
                            .getNfDistribuicaoIntRetornoOptional().get(), true));


              }

            }
          };

        }));

    // The query button's behaviour lives in a separate action object that receives this
    // controller, the config and the three services, so init() must run after injection and after
    // config is set.
    btnConsulta.setOnAction(new ActionConsultarDFDistribuicaoIntRetorno(this, config,
        nfDistribuicaoIntRetornoSavedService, dfDistribuicaoXmlService, faturaNFService));


    // Connects the inherited row-selection listener to the table; selectTableRow, which keeps
    // nfBean in step with the table, is reached through that path.
    this.getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

  }

  /**
   * Opens the XML list screen as a modal window over this one: the target controller is fetched
   * from the Spring context and loaded first, because showModal needs its FXML root.
   */
  public void actionVerNotas() {
    DFDistribuicaoXmlController dfDistribuicaoXmlController =
        StartMainWindow.SPRING_CONTEXT.getBean(DFDistribuicaoXmlController.class);
    dfDistribuicaoXmlController.load();

    Stage modal = showModal(dfDistribuicaoXmlController.getFxmlLoader().getRoot(),
        "Ver Notas Encontradas", this.getParent());
    // The focus request on the search field is deferred with runLater so it runs after the
    // window-showing event has been handled and the field is part of a displayed scene.
    modal.addEventFilter(WindowEvent.WINDOW_SHOWING, evt -> {
      System.out.println("ABRINDO A TELA!!!!");
      Platform.runLater(() -> dfDistribuicaoXmlController.getTextFieldPesquisa().requestFocus());

    });
  }

  /**
   * Ignores the caller's page size and sort and keeps only its page number, always asking for 50
   * rows ordered by id descending; for example page 2 returns rows 101 to 150 counted from the
   * highest id.
   */
  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    PageRequest pageRequest1 =
        PageRequest.of(pageRequest.getPageNumber(), 50, Sort.Direction.DESC, "id");
    Page<NFDistribuicaoIntRetornoSaved> returnment =
        nfDistribuicaoIntRetornoSavedService.pesquisa(search, pageRequest1);
    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    // Same paging rule as selectSearchPage, but lists all saved records without a search filter.
    PageRequest pageRequest1 =
        PageRequest.of(pageRequest.getPageNumber(), 50, Sort.Direction.DESC, "id");
    Page<NFDistribuicaoIntRetornoSaved> returnment = nfDistribuicaoIntRetornoSavedService.lista(pageRequest1);
    refreshPageDetails(returnment);
  }

  @Override
  public void actionInsert() {
  }

  @Override
  public TableView getTable() {
    return dataTable;
  }

  /**
   * Exports the selected return to the user's home XML folder, first re-saving its XMLs through
   * the service, then offers to open the written file with the desktop's default program.
   */
  @FXML
  void actionVerArquivo() throws Exception {
    System.out.println("SALVANDO XML de Retorno da consulta de NSU");

    // A blank return, including a null one, stops here with an error dialog, so no folder is
    // created and no file is written.
    if (StringUtils.isBlank(this.getNfBean().getNfDistribuicaoIntRetorno())) {
      Alert alert = getAlert(AlertType.ERROR, "ERRO AO SALVAR", ("ERRO"), ("XML NAO ENCONTRADO!"));
      alert.initOwner(this.getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }
    // createDirectories succeeds when the folder already exists, so this can run on every click.
    Files.createDirectories(Paths.get(System.getProperty("user.home") + "/XML/"));
    
    // The service re-save only happens when the optional form of the return is present; the file
    // below is written either way from the raw return text.
    if (this.getNfBean().getNfDistribuicaoIntRetornoOptional().isPresent()) {
      dfDistribuicaoXmlService.saveNfDistribuicaoXmls(this.getNfBean().getNfDistribuicaoIntRetornoOptional().get(), true);
      
    }
    // The file name carries the record id, so exporting the same row again overwrites its earlier
    // file, for example retDistDFeInt-42.xml for id 42.
    File xmlFileName = new File(
        System.getProperty("user.home") + "/XML/" + "retDistDFeInt-" + getNfBean().getId() + ".xml");
    try (FileWriter xmlPrint = new FileWriter(xmlFileName)) {
      // The text is passed through Infokaw.normalize and then pretty-formatted before being
      // written; an exception from either one leaves the file created but empty and skips the
      // dialog below.
      xmlPrint
          .write(ZalraliaUtils.prettyFormat(Infokaw.normalize(this.getNfBean().getNfDistribuicaoIntRetorno())));
      xmlPrint.flush();
      xmlPrint.close();
    }

    Alert alert2 = getAlert(AlertType.CONFIRMATION, "SALVO COM SUCESSO!", "OK",
        ("XML SALVO EM:\n " + xmlFileName.getAbsolutePath() + "\n DESEJA ABRIR O ARQUIVO?"));

    alert2.initOwner(this.getTable().getScene().getWindow());

    // Letting the pane grow to its preferred height and allowing resizing keeps a long absolute
    // path in the message from being cut off.
    alert2.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
    alert2.setResizable(true);

    Optional<ButtonType> buttonType2 = alert2.showAndWait();

    // Focus goes back to the table right after the dialog closes, before the optional file opening
    // below.
    this.getTable().requestFocus();

    // The file is opened only when the dialog returns the YES button; any other button or closing
    // the dialog ends the method here.
    if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
      // Desktop is an AWT API, so it is called on the Swing event thread, while minimize and the
      // error alert are sent back to the FX thread with runLater because JavaFX UI may only be
      // touched there.
      SwingUtilities.invokeLater(() -> {
        Desktop desktop = Desktop.getDesktop();
        try {
          Platform.runLater(() -> minimize());
          desktop.open(xmlFileName);
        } catch (IOException e3) {
          Platform.runLater(() -> getAlert(AlertType.ERROR, "ERRO AO VISUALIZAR XML",
              "ERRO AO VISUZALIZAR XML", ("... ")).show());

          System.out.println("Não foi possível abrir a visualiazação do XML... ");
        }
      });
    }
  }


  /**
   * Creates the adapter lazily on the bean held at that moment; later callers get the same adapter
   * until setNfBeanPA replaces it.
   */
  public BeanPathAdapter getNfBeanPA() {
    if (nfBeanPA == null) {
      this.setNfBeanPA(new BeanPathAdapter(this.getNfBean()));
    }
    return nfBeanPA;
  }

  public TableView<NFDistribuicaoIntRetornoSaved> getDataTable() {
    return this.dataTable;
  }

  public TableColumn<NFDistribuicaoIntRetornoSaved, Integer> getIdColumn() {
    return this.idColumn;
  }

  public TableColumn<NFDistribuicaoIntRetornoSaved, String> getResumoColumn() {
    return this.resumoColumn;
  }

  public TableColumn<NFDistribuicaoIntRetornoSaved, String> getIssueDateColumn() {
    return this.issueDateColumn;
  }

  public TableColumn<NFDistribuicaoIntRetornoSaved, String> getStatusColumn() {
    return this.statusColumn;
  }

  public Button getBtnVerArquivo() {
    return this.btnVerArquivo;
  }

  public Button getBtnConsulta() {
    return this.btnConsulta;
  }

  public NFDistribuicaoIntRetornoSavedService getNfDistribuicaoIntRetornoSavedService() {
    return this.nfDistribuicaoIntRetornoSavedService;
  }

  public FaturaNFService getFaturaNFService() {
    return this.faturaNFService;
  }


  public DFDistribuicaoXmlService getDfDistribuicaoXmlService() {
    return this.dfDistribuicaoXmlService;
  }

  public NFDistribuicaoIntRetornoSaved getNfBean() {
    return this.nfBean;
  }

  public ConfigJkaw getConfig() {
    return this.config;
  }

  public void setDataTable(TableView<NFDistribuicaoIntRetornoSaved> dataTable) {
    this.dataTable = dataTable;
  }

  public void setIdColumn(TableColumn<NFDistribuicaoIntRetornoSaved, Integer> idColumn) {
    this.idColumn = idColumn;
  }

  public void setResumoColumn(TableColumn<NFDistribuicaoIntRetornoSaved, String> resumoColumn) {
    this.resumoColumn = resumoColumn;
  }

  public void setIssueDateColumn(TableColumn<NFDistribuicaoIntRetornoSaved, String> issueDateColumn) {
    this.issueDateColumn = issueDateColumn;
  }

  public void setStatusColumn(TableColumn<NFDistribuicaoIntRetornoSaved, String> statusColumn) {
    this.statusColumn = statusColumn;
  }

  public void setBtnVerArquivo(Button btnVerArquivo) {
    this.btnVerArquivo = btnVerArquivo;
  }

  public void setBtnConsulta(Button btnConsulta) {
    this.btnConsulta = btnConsulta;
  }

  public void setNfDistribuicaoIntRetornoSavedService(
      NFDistribuicaoIntRetornoSavedService nfDistribuicaoIntRetornoSavedService) {
    this.nfDistribuicaoIntRetornoSavedService = nfDistribuicaoIntRetornoSavedService;
  }

  public void setFaturaNFService(FaturaNFService faturaNFService) {
    this.faturaNFService = faturaNFService;
  }


  public void setDfDistribuicaoXmlService(DFDistribuicaoXmlService dfDistribuicaoXmlService) {
    this.dfDistribuicaoXmlService = dfDistribuicaoXmlService;
  }

  public void setNfBean(NFDistribuicaoIntRetornoSaved nfBean) {
    this.nfBean = nfBean;
  }

  public void setNfBeanPA(BeanPathAdapter<NFDistribuicaoIntRetornoSaved> nfBeanPA) {
    this.nfBeanPA = nfBeanPA;
  }

  public void setConfig(ConfigJkaw config) {
    this.config = config;
  }

  /**
   * Field-by-field equality over every field, null-safe, with canEqual checked in both directions
   * so that a subclass that narrows canEqual does not compare equal to this class.
   */
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof ConsultaDfeController))
      return false;
    ConsultaDfeController other = (ConsultaDfeController) o;
    if (!other.canEqual(this))
      return false;
    Object this$dataTable = getDataTable(), other$dataTable = other.getDataTable();
    if ((this$dataTable == null) ? (other$dataTable != null)
        : !this$dataTable.equals(other$dataTable))
      return false;
    Object this$idColumn = getIdColumn(), other$idColumn = other.getIdColumn();
    if ((this$idColumn == null) ? (other$idColumn != null) : !this$idColumn.equals(other$idColumn))
      return false;
    Object this$resumoColumn = getResumoColumn(), other$resumoColumn = other.getResumoColumn();
    if ((this$resumoColumn == null) ? (other$resumoColumn != null)
        : !this$resumoColumn.equals(other$resumoColumn))
      return false;
    Object this$issueDateColumn = getIssueDateColumn(), other$issueDateColumn =
        other.getIssueDateColumn();
    if ((this$issueDateColumn == null) ? (other$issueDateColumn != null)
        : !this$issueDateColumn.equals(other$issueDateColumn))
      return false;
    Object this$statusColumn = getStatusColumn(), other$statusColumn = other.getStatusColumn();
    if ((this$statusColumn == null) ? (other$statusColumn != null)
        : !this$statusColumn.equals(other$statusColumn))
      return false;
    Object this$btnVerArquivo = getBtnVerArquivo(), other$btnVerArquivo = other.getBtnVerArquivo();
    if ((this$btnVerArquivo == null) ? (other$btnVerArquivo != null)
        : !this$btnVerArquivo.equals(other$btnVerArquivo))
      return false;
    Object this$btnConsulta = getBtnConsulta(), other$btnConsulta = other.getBtnConsulta();
    if ((this$btnConsulta == null) ? (other$btnConsulta != null)
        : !this$btnConsulta.equals(other$btnConsulta))
      return false;
    Object this$nfDistribuicaoIntRetornoSavedService = getNfDistribuicaoIntRetornoSavedService(),
        other$nfDistribuicaoIntRetornoSavedService =
            other.getNfDistribuicaoIntRetornoSavedService();
    if ((this$nfDistribuicaoIntRetornoSavedService == null)
        ? (other$nfDistribuicaoIntRetornoSavedService != null)
        : !this$nfDistribuicaoIntRetornoSavedService
            .equals(other$nfDistribuicaoIntRetornoSavedService))
      return false;
    Object this$faturaNFService = getFaturaNFService(), other$faturaNFService =
        other.getFaturaNFService();
    if ((this$faturaNFService == null) ? (other$faturaNFService != null)
        : !this$faturaNFService.equals(other$faturaNFService))
      return false;
    Object this$dfDistribuicaoXmlService = getDfDistribuicaoXmlService();
    Object other$dfDistribuicaoXmlService = other.getDfDistribuicaoXmlService();
    if ((this$dfDistribuicaoXmlService == null) ? (other$dfDistribuicaoXmlService != null)
        : !this$dfDistribuicaoXmlService.equals(other$dfDistribuicaoXmlService))
      return false;
    Object this$nfBean = getNfBean(), other$nfBean = other.getNfBean();
    if ((this$nfBean == null) ? (other$nfBean != null) : !this$nfBean.equals(other$nfBean))
      return false;
    // Calling getNfBeanPA here creates the adapter on either controller if it is still null, so
    // equals can change state.
    Object this$nfBeanPA = getNfBeanPA(), other$nfBeanPA = other.getNfBeanPA();
    if ((this$nfBeanPA == null) ? (other$nfBeanPA != null) : !this$nfBeanPA.equals(other$nfBeanPA))
      return false;
    Object this$config = getConfig(), other$config = other.getConfig();
    return !((this$config == null) ? (other$config != null) : !this$config.equals(other$config));
  }

  /**
   * Subclasses override this to refuse equality with plain instances; here any
   * ConsultaDfeController is accepted.
   */
  protected boolean canEqual(Object other) {
    return (other instanceof ConsultaDfeController);
  }

  /**
   * Folds each field's hash into result by multiplying by 59 and adding, with 43 standing in for
   * null; for example a null dataTable gives 1 * 59 + 43 = 102 after the first step.
   */
  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $dataTable = getDataTable();
    result = result * 59 + (($dataTable == null) ? 43 : $dataTable.hashCode());
    Object $idColumn = getIdColumn();
    result = result * 59 + (($idColumn == null) ? 43 : $idColumn.hashCode());
    Object $resumoColumn = getResumoColumn();
    result = result * 59 + (($resumoColumn == null) ? 43 : $resumoColumn.hashCode());
    Object $issueDateColumn = getIssueDateColumn();
    result = result * 59 + (($issueDateColumn == null) ? 43 : $issueDateColumn.hashCode());
    Object $statusColumn = getStatusColumn();
    result = result * 59 + (($statusColumn == null) ? 43 : $statusColumn.hashCode());
    Object $btnVerArquivo = getBtnVerArquivo();
    result = result * 59 + (($btnVerArquivo == null) ? 43 : $btnVerArquivo.hashCode());
    Object $btnConsulta = getBtnConsulta();
    result = result * 59 + (($btnConsulta == null) ? 43 : $btnConsulta.hashCode());
    Object $nfDistribuicaoIntRetornoSavedService = getNfDistribuicaoIntRetornoSavedService();
    result =
        result * 59 + (($nfDistribuicaoIntRetornoSavedService == null) ? 43
            : $nfDistribuicaoIntRetornoSavedService.hashCode());
    Object $faturaNFService = getFaturaNFService();
    result = result * 59 + (($faturaNFService == null) ? 43 : $faturaNFService.hashCode());
    Object $dfDistribuicaoXmlService = getDfDistribuicaoXmlService();
    result =
        result * 59 + (($dfDistribuicaoXmlService == null) ? 43 : $dfDistribuicaoXmlService.hashCode());
    Object $nfBean = getNfBean();
    result = result * 59 + (($nfBean == null) ? 43 : $nfBean.hashCode());
    // As in equals, getNfBeanPA creates the adapter on first use, so hashing can have that side
    // effect.
    Object $nfBeanPA = getNfBeanPA();
    result = result * 59 + (($nfBeanPA == null) ? 43 : $nfBeanPA.hashCode());
    Object $config = getConfig();
    return result * 59 + (($config == null) ? 43 : $config.hashCode());
  }

  /**
   * Prints every field through its getter, so building the string can also create nfBeanPA, and
   * the bean and adapter appear through their own toString.
   */
  public String toString() {
    return "ConsultaDfeController(dataTable=" + getDataTable() + ", idColumn=" + getIdColumn()
        + ", resumoColumn=" + getResumoColumn() + ", issueDateColumn=" + getIssueDateColumn()
        + ", statusColumn=" + getStatusColumn() + ", btnVerArquivo=" + getBtnVerArquivo()
        + ", btnConsulta=" + getBtnConsulta() + ", nfDistribuicaoIntRetornoSavedService="
        + getNfDistribuicaoIntRetornoSavedService() + ", faturaNFService=" + getFaturaNFService()
        + ", dfDistribuicaoXmlService=" + getDfDistribuicaoXmlService() + ", nfBean=" + getNfBean()
        + ", nfBeanPA=" + getNfBeanPA() + ", config=" + getConfig() + ")";
  }
}
