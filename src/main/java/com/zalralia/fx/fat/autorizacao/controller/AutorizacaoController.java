/*
 * JavaFX screen controller for reviewing authorization records of transactions
 * (FatAutorizacaoLcto), shown as a paged table with an editable discount value. load() reads the
 * FXML and binds this instance as its controller, and init() must follow it, because it configures
 * the injected columns, listeners and checkbox. Paging and search call the query service and hand
 * each page to the inherited refreshPageDetails. actionAutorizarLcto stamps and saves the selected
 * rows. actionEditarLcto opens a separate transaction window, tracked in the shared static
 * MainWindow.STAGE_LCTO and in this bean's scene and stage fields.
 */
package com.zalralia.fx.fat.autorizacao.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.def.TipoTransacao;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatAutorizacaoLcto;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatAutorizacaoLctoRepository;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FatAutorizacaoLctoCommandService;
import com.zalralia.service.FatAutorizacaoLctoQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.inject.Inject;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.val;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Data
@Component
@Lazy
public class AutorizacaoController extends AbstractController  {

  /**
   * Lazy injection resolves these collaborators on first use, not when the bean is built.
   */
  @Lazy @Inject
  private FatAutorizacaoLctoQueryService fatAutorizacaoLctoQueryService;

  @Lazy @Inject
  private FatAutorizacaoLctoCommandService fatAutorizacaoLctoCommandService;

  /**
   * The repository is used directly by the discount-value edit commit, which saves the row outside
   * the command service.
   */
  @Lazy @Inject
  private FatAutorizacaoLctoRepository fatAutorizacaoLctoRepository;

  @Lazy @Inject
  private CadFilialQueryService cadFilialQueryService;

  @Getter
  @Setter
  @FXML
  private AnchorPane anchorPane;


  @FXML
  private BorderPane bordePaneMain;

  @FXML
  private BorderPane borderPaneTable;


  @Getter
  @Setter
  @FXML
  private TabPane tabPane;

  @FXML
  private Tab tabAutorizacao;

  /**
   * Both action buttons read this table's selection; getTable exposes it to the inherited
   * controller code.
   */
  @FXML
  private TableView<FatAutorizacaoLcto> autorizaTable;

  @FXML
  private TableColumn<FatAutorizacaoLcto, String> lctoColumn;

  @FXML
  private TableColumn<FatAutorizacaoLcto, String> justificativaColumn;

  @FXML
  private TableColumn<FatAutorizacaoLcto, String> usuarioColumn;

  @FXML
  private TableColumn<FatAutorizacaoLcto, String> usuarioAutorizacaoColumn;

  @FXML
  private TableColumn<FatAutorizacaoLcto, String> dataAutorizacaoColumn;

  /**
   * Cells in this column become text fields in init, and every committed edit is persisted at
   * once.
   */
  @Getter
  @Setter
  @FXML
  private TableColumn<FatAutorizacaoLcto, String> valorDescColumn;

  @FXML
  private Button btnAutorizarLcto;

  @FXML
  private Button btnEditarLcto;

  @Getter
  @Setter 
  @FXML
  private TextField textFieldPesquisa;

  /**
   * When checked, searches look for authorized records instead of pending ones, and each toggle
   * reloads the list.
   */
  @FXML
  private CheckBox autorizados;

  @Getter
  @Setter
  @FXML
  private Button btnClear;
  
  private CadFilial cadFilial;
  /**
   * These hold the most recently opened transaction window and its scene, and are overwritten on
   * each edit.
   */
  Scene scene = null;
  Stage stage = null;


  @FXML
  void actionAutorizarLcto(ActionEvent event) {
     
    Alert confirm = getAlert(Alert.AlertType.CONFIRMATION,
        "Autorização",
        "ATENÇÃO!",
        "Confirma Autorização do(s) Lcto(s) ?");

    confirm.initModality(Modality.APPLICATION_MODAL);
    confirm.initOwner(getTable().getScene().getWindow());
    Optional<ButtonType> buttonType2 = confirm.showAndWait();
    getTable().requestFocus();

    // Any answer other than YES, or closing the dialog (an empty Optional), leaves the records
    // untouched.
    if (buttonType2.isPresent())
      if (buttonType2.get().equals(ButtonType.YES)) {
        // Each selected row is saved and reported on its own: with three rows selected the user
        // sees three alerts, and a failure on one row does not stop the rest.
        getTable().getSelectionModel().getSelectedItems().forEach(fatAutorizacaoLcto -> {
          // The previous values are kept so the catch block can restore the in-memory row when
          // saving fails, and the table then keeps showing what is stored.
          val dataAnterior = fatAutorizacaoLcto.getDataAutorizacao();
          val usuarioAnterior = fatAutorizacaoLcto.getUsuarioAutorizacao();
          try {
              fatAutorizacaoLcto.setDataAutorizacao(LocalDateTime.now());

              fatAutorizacaoLcto.setUsuarioAutorizacao(MainWindow.USUARIO);
              fatAutorizacaoLctoCommandService
                  .saveOrUpdate(fatAutorizacaoLcto);
              Alert alert = getAlert(Alert.AlertType.INFORMATION,
              "OK!",
              "OK!",
              "LANÇAMENTO AUTORIZADO COM SUCESSO!!!");

              alert.initModality(Modality.WINDOW_MODAL);
              alert.initOwner(getTable().getScene().getWindow());
              alert.showAndWait();
              // refresh repaints the cells so the authorization user and date columns show the new
              // values.
              getTable().refresh();
          } catch (Exception e) {
            e.printStackTrace();
            fatAutorizacaoLcto.setDataAutorizacao(dataAnterior);
            fatAutorizacaoLcto.setUsuarioAutorizacao(usuarioAnterior);
            Alert alert = getAlert(Alert.AlertType.ERROR,
                "OK!",
                "OK!",
                "** ERRO LANÇAMENTO NÃO AUTORIZADO **");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            getTable().refresh();
          }
        });
      }
  }


  /**
   * Precondition: a row is selected and it has a cadastro and a FatDoctoC, since the log line
   * dereferences both.
   */
  @FXML
  void actionEditarLcto(ActionEvent event) {
    FatAutorizacaoLcto fatAutorizacaoLcto = getTable().getSelectionModel()
    .getSelectedItem();

    System.out.println("LANCAMENTO>>>:" + fatAutorizacaoLcto.getCadCadastro().getRazaoSocial() +
        " >>>"+fatAutorizacaoLcto.getFatDoctoC().getControle());

    // Only faturamento transactions open a window; for other types this action does nothing.
    if (fatAutorizacaoLcto.getTipoTransacao() == TipoTransacao.FATURAMENTO) {
      // The screen size is read on the event thread before the window is built later in runLater.
      int screenWidth = (int) Screen.getPrimary().getBounds().getWidth();
      int screenHeight = (int) Screen.getPrimary().getBounds().getHeight();
      Platform
          .runLater(
              () -> {

                try {

                  // Any previously opened transaction window is closed first so only one is
                  // tracked in STAGE_LCTO; failures while closing are ignored.
                  if(MainWindow.STAGE_LCTO!=null)
                    MainWindow.STAGE_LCTO.close();

                } catch (Exception e) {
                }

                LancamentoController lancamentoController =
                    StartMainWindow.SPRING_CONTEXT.
                        getBean("lancamentoController",LancamentoController.class);

                MainWindow mainWindow =
                    StartMainWindow.SPRING_CONTEXT.
                        getBean("mainWindow",MainWindow.class);

                stage = new Stage();


                // The record is loaded when the window is first shown, after loadFXScene below has
                // built the controller's scene.
                stage.addEventHandler(WindowEvent.WINDOW_SHOWN,
                  windowEvent -> {
                     lancamentoController.loadLcto(
                         fatAutorizacaoLcto.getFatDoctoC().getControle());
                });

                scene = MainWindow.loadFXScene(lancamentoController,
                    false);

                stage.setTitle(
                    Arrays.asList("").
                        stream().
                        findFirst().
                        orElse("ZALRALIA"));

                stage.getIcons().add(new Image("images/jkx-48.png"));
                stage.setAlwaysOnTop(true);
                stage.setScene(scene);

                // On screens up to 1200 pixels wide the window is shrunk by 128 pixels on each
                // axis, e.g. 1024x768 gives 896x640; wider screens keep the scene's own size.
                if (screenWidth <= 1200) {
                  stage.setHeight(screenHeight - 128);
                  stage.setWidth(screenWidth - 128);
                }

                stage.centerOnScreen();

                this.stage.setOnShown(windowEvent -> {

                });

                // Keyboard shortcuts. Keypad ADD inserts an item when the item table is focused or
                // the item tab is selected. DOWN inserts through actionInsertItemDownKey. Both are
                // skipped while the transaction is blocked, and exceptions are swallowed only for
                // ADD.
                stage.addEventHandler(KeyEvent.KEY_RELEASED, (keyEvent) -> {
                  if (keyEvent.getCode().toString().equals("ADD")) {
                    try {
                      if (lancamentoController.getTable().isFocused() ||
                          lancamentoController.getTabItemList().isSelected()) {
                        if (lancamentoController.getLctoBloked().not().get())
                          lancamentoController.actionInsertItem();
                      }
                    } catch (Exception e) {
                    }

                  } else   if (keyEvent.getCode().toString().equals("DOWN")) {
                    if (lancamentoController.getLctoBloked().not().get()) {
                      lancamentoController.actionInsertItemDownKey();
                    }
                  }
                });

                // The stage is stored statically so the next edit can close it.
                MainWindow.STAGE_LCTO = stage;
                // closeStage receives the stage, its controller and the caption and question text
                // before the window is shown.
                closeStage(stage,lancamentoController,
                    "FECHAR LANÇAMENTO","Fechar Lançamento?");
                stage.show();
                });
    }
  }


  @FXML
  void actionSelectedTabList(ActionEvent event) {

  }

  public Parent load() {
    fxmlLoader = new FXMLLoader(
        getClass().getResource("/fat/fxml/autorizacao.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }


  /**
   * Must run after load(), because every column and the checkbox used here are injected by the
   * FXML loader.
   */
  protected void init() {

    loadDefaults();

    this.autorizados.setSelected(false);
    // For faturamento the text is "CTRL.:" plus the control padded to 9 digits, the cadastro code
    // padded to 5, the name and the rounded total, e.g. control 123 and code 45 give
    // "CTRL.:000000123 - 00045 - name - total". A missing control or code becomes 0. Other types
    // show the financial movement control and its historico. Any other exception, such as a
    // missing document or movement, shows "- O - ".
    lctoColumn.setCellValueFactory((lcto)->
                                   new SimpleStringProperty(Try.ofFailable(()-> lcto.getValue()
                                                                                             .getTipoTransacao()
                                                                                             .equals(TipoTransacao.FATURAMENTO)?
                                                                                         "CTRL.:"+String
                                                                                             .format("%09d", Try.ofFailable(()->lcto.getValue().getFatDoctoC().getControle())
                         .orElse(0L)) + " - "+
                                                                                             String
                                                                                                 .format("%05d", Try.ofFailable(()->lcto.getValue().getCadCadastro().getCodigo())
                                                                           .orElse(0)) +" - "+
                                                                                             lcto.getValue().getFatDoctoC().getNome()+
                                                                                             " - "+FatOperationUtils.roundTwo(lcto.getValue().getFatDoctoC().getValortotalDocto()):
                                                                                         "CTRL.:"+String
                                                                                             .format("%09d", lcto.getValue().getFinancCcMovto().getControle())+" "+
                                                                                             lcto.getValue().getFinancCcMovto().getHistorico())
                                                                                             .orElse("- O - ")));
    // An exception while reading the justification shows an empty cell.
    justificativaColumn.setCellValueFactory((usuario)->
        new SimpleStringProperty(Try.ofFailable(()-> usuario.getValue()
        .getJustificativa()).orElse("")));

    // Rows whose user cannot be read show "- O -" instead of failing the cell.
    usuarioColumn.setCellValueFactory((usuario)->
        new SimpleStringProperty(Try.ofFailable(()-> usuario.getValue()
            .getUsuario().getUsuario()).orElse("- O -")));
    usuarioAutorizacaoColumn.setCellValueFactory((usuarioAutorizacao)->
        new SimpleStringProperty(Try.ofFailable(()-> usuarioAutorizacao.getValue()
            .getUsuarioAutorizacao().getUsuario()).orElse("- O -")));

    // Pending rows have no authorization date, so formatting throws and the cell shows "- O - ";
    // otherwise the pattern gives day/month/two-digit year and time.
    dataAutorizacaoColumn.setCellValueFactory((val)->
        new SimpleStringProperty(Try.ofFailable(() -> val.getValue()
                 .getDataAutorizacao().format(DateTimeFormatter.ofPattern("dd/MM/yy HH:mm:ss"))).orElse("- O - ")));

    // Only the first ';'-separated part of the configured value mask is applied, and a failure
    // reading the discount total is shown as zero.
    valorDescColumn.setCellValueFactory(cellData -> new SimpleObjectProperty(
        MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]
            , Try.ofFailable(()-> cellData.getValue()
            .getTotalLiberadoDesc()).orElse(BigDecimal.ZERO))));

    // Makes the cells editable as plain text; the committed string is converted back to a number
    // in the handler below.
    valorDescColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    valorDescColumn.setOnEditCommit(
        (TableColumn.CellEditEvent<FatAutorizacaoLcto, String> edit) -> {
          // Commas become dots before parsing, so "12,50" is stored as 12.50; unreadable new text
          // keeps the old value, and an unreadable old value counts as zero.
          BigDecimal old = Try.ofFailable(()->new BigDecimal(edit.getOldValue().replace(",","."))).orElse(BigDecimal.ZERO);
          edit.getRowValue().setTotalLiberadoDesc(Try.ofFailable(()->
                 new BigDecimal(StringUtils.replace(edit.getNewValue(),",","."))).orElse(old));
          // Each commit is written and flushed immediately, with no confirmation.
          fatAutorizacaoLctoRepository.saveAndFlush(edit.getRowValue());
        }
    );


    getTable().getSelectionModel().selectedItemProperty().
        addListener(tableRowSelectionChanged);

    // Toggling the checkbox reloads the list through actionRefreshList so the new filter applies
    // at once.
    autorizados
        .selectedProperty()
        .addListener((ChangeListener) (observable,
                                       oldValue,
                                       newValue) -> {
          actionRefreshList();
        });


  }

  @Override
  public void actionSave() {

  }

  /**
   * Lists records not yet authorized using the incoming page request and passes the page to
   * refreshPageDetails.
   */
  @Override
  public void selectPage(PageRequest pageRequest) {
    PageRequest.of(pageRequest.getPageNumber(),
            30,
            Sort.Direction.ASC,
            "id");

    Page<FatAutorizacaoLcto> returnment =
        fatAutorizacaoLctoQueryService.listaNaoAutorizados(pageRequest);

    refreshPageDetails(returnment);

  }

  /**
   * Keeps the requested page number but fixes the size at 100 rows sorted by id ascending, and
   * passes the search text and the checkbox state to the query.
   */
  @Override
  public void selectSearchPage(PageRequest pageRequest,String search) {

    PageRequest pageRequest1 =
        PageRequest.of(pageRequest.getPageNumber(),
            100,
            Sort.Direction.ASC,
            "id");
    System.out.println("autorizados.isSelected():"+autorizados.isSelected());
    Page<FatAutorizacaoLcto> returnment =
        fatAutorizacaoLctoQueryService.pesquisa(search,
            autorizados.isSelected(),
            pageRequest1);

    refreshPageDetails(returnment);

  }

  @Override
  public void actionInsert() {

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
   * The inherited paging and selection code and both actions here work on this table.
   */
  @Override
  public TableView<FatAutorizacaoLcto> getTable() {
    return this.autorizaTable;
  }

}
