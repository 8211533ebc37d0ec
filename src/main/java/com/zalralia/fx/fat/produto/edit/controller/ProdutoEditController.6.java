package com.zalralia.fx.fat.produto.edit.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.CST_ICMS;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoAnexo;
import com.zalralia.domain.empresa.FatProdutoClassTrib;
import com.zalralia.domain.empresa.FatProdutoMovto;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.produto.controller.ProdutoPrecoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatProdutoClassTribRepository;
import com.zalralia.service.FatProdutoAnexoCommandService;
import com.zalralia.service.FatProdutoAnexoQueryService;
import com.zalralia.service.FatProdutoPrecoQueryService;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.util.Arrays;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.Callback;
import javafx.util.converter.IntegerStringConverter;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Edit-screen controller for one product: prices, ICMS CST per state, stock movements and
 * attachments. The product being edited is held in produtoBean, and each tab reads from it.
 */
@Lazy
@Component
public class ProdutoEditController extends AbstractController {

  @FXML
  private ProdutoPrecoController produtoPrecoController;

  @FXML
  private TableView<FatProdutoClassTrib> produtoCstTable;
  @FXML
  private TableView<FatProdutoMovto> tableProdutoMovto;
  @FXML
  private TableView<FatProdutoAnexo> tableProdutoAnexo;
  @FXML
  private TableColumn<FatProdutoAnexo, Integer> anexoIdColumn;
  @FXML
  private TableColumn<FatProdutoAnexo, String> anexoNomeColumn;
  @FXML
  private TableColumn<FatProdutoAnexo, Boolean> anexoFotoProdutoColumn;
  @FXML
  private TableColumn<FatProdutoAnexo, String> anexoObsColumn;

  @FXML
  private Button btnInsertAnexo;

  public void editarLcto() {

    // The selection is read here, before runLater. The movement selected in the new window is the
    // one clicked at call time, even if the selection changes before the lambda runs.
    FatProdutoMovto fatProdutoMovto = tableProdutoMovto.getSelectionModel().getSelectedItem();

    Platform.runLater(
            () -> {
              LancamentoController lancamentoController =
                      StartMainWindow.SPRING_CONTEXT.getBean("lancamentoController", LancamentoController.class);

              try {
                System.out.println(
                        "(lancamentoController.getScrollPane().getScene().getWindow().isShowing())>"
                                + lancamentoController
                                .getBtnSave()
                                .getScene()
                                .getWindow()
                                .isShowing());
              } catch (Exception e) {
                e.printStackTrace();
              }

              MainWindow mainWindow =
                      (MainWindow) StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);

              final Stage stage = new Stage();

              // once shown, select the movement in the launch window's table
              stage.addEventHandler(
                      WindowEvent.WINDOW_SHOWN,
                      windowEvent -> {
                        // Selects the movement in the first TableView directly under the scroll
                        // pane's AnchorPane. If there is no such table, nothing is selected.
                        if (((AnchorPane) lancamentoController.getScrollPane().getContent()).getChildren().stream()
                                .filter(TableView.class::isInstance)
                                .count()
                                > 0) {
                          ((TableView)
                                  ((AnchorPane) lancamentoController.getScrollPane().getContent()).getChildren().stream()
                                          .filter(TableView.class::isInstance)
                                          .findFirst()
                                          .get())
                                  .getSelectionModel()
                                  .select(fatProdutoMovto);
                        }
                      });

              final Scene scene =
                      MainWindow.loadFXScene(
                              lancamentoController,
                              false);

              stage.setTitle(
                      Arrays.asList(
                              new String[] {
                                      ""
                              })
                              .stream()
                              .findFirst()
                              .orElse("ZALRALIA"));
              stage.getIcons().add(new Image("images/jkx-48.png"));
              stage.setAlwaysOnTop(true);
              // Owned by the window of the movement pagination and kept on top, so it stays above
              // the product screen.
              stage.initOwner(getMovtoPagination().getScene().getWindow());
              stage.setScene(scene);
              stage.centerOnScreen();
              stage.setOnShown(
                      windowEvent -> {
                      });

              // Ctrl+Space moves to the next tab
              stage.addEventHandler(
                      KeyEvent.KEY_RELEASED,
                      keyEvent -> {
                        // Ctrl+Space is checked on key release, so holding the keys advances one
                        // tab per release.
                        if (keyEvent.getCode().equals(KeyCode.SPACE) && keyEvent.isControlDown()) {
                          ((TabPane) lancamentoController.getScrollPane().getContent())
                                  .getSelectionModel()
                                  .selectNext();
                        }
                      });

              // The close handler has to be installed before show() so that the first close
              // request already asks for confirmation.
              closeStage(stage, lancamentoController, "FECHAR LANÇAMENTO", "Fechar Lançamento?");
              stage.show();
            });
 }
  public void consistirLcto() {
    tableProdutoMovto.getSelectionModel().getSelectedItem();
  }
  @Lazy
  @Inject
  private FatProdutoPrecoQueryService fatProdutoPrecoQueryService;
  @Lazy
  @Inject
  private FatProdutoAnexoQueryService fatProdutoAnexoQueryService;
  @Lazy
  @Inject
  private FatProdutoAnexoCommandService fatProdutoAnexoCommandService;

  @Lazy
  @Inject
  private FatProdutoClassTribRepository fatProdutoClassTribRepository;

  @Inject
  @Qualifier("produtoLookupControllerCopyPreco")
  private FatProdutoLookupController produtoLookupControllerCopyPreco;

  FatProduto produtoBean = new FatProduto();

  public void reloadProdutoPrecos() {
    // Runs only for a product with a positive id. It shows every price table except 1001 through
    // 1005: table 1003 is hidden, while 1000 and 1006 are shown.
    if (produtoBean.getId() > 0) {
      produtoPrecoController
          .getTableProdutoPreco1()
          .setItems(
              FXCollections.observableArrayList(
                  fatProdutoPrecoQueryService.findByProdutoId(produtoBean.getId()).stream()
                      .filter(
                          fatProdutoPreco ->
                              fatProdutoPreco.getPk().getTabela() < 1001
                                  || fatProdutoPreco.getPk().getTabela() > 1005)
                      .collect(Collectors.toList())));
    }
  }

  public void reloadProdutoAnexo() {
    // Only a product with a positive id is reloaded. Otherwise the attachment table keeps whatever
    // items it already has.
    if (produtoBean.getId() > 0) {
      getTableProdutoAnexo()
          .setItems(FXCollections.observableArrayList(fatProdutoAnexoQueryService.lista(produtoBean)));
    }
  }

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public <T> TableView<T> getTable() {
    return null;
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {}

  @Override
  public void actionInsert() {}

  @FXML
  void actionDeleteCst() {
    FatProdutoClassTrib fatProdutoClassTrib =
        getProdutoCstTable().getSelectionModel().getSelectedItem();
    if (fatProdutoClassTrib == null) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "A T E N Ç Ã O!",
              "Não foi possível Deletar!",
              "Nenhum Item selecionado!\n verifique!!!");
      alert.initOwner(btnSave.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    Alert alert =
        getAlert(
            Alert.AlertType.CONFIRMATION,
            "Excluir Item!",
            "Deseja realmente excluir?",
            " item:\n" + Try.ofFailable(() -> fatProdutoClassTrib.getUf().getDescricao()).orElse(""));
    alert.initOwner(getParent());
    alert.initModality(Modality.APPLICATION_MODAL);

    Optional<ButtonType> buttonType = alert.showAndWait();
    // Only a YES answer deletes. Any other button, or closing the dialog, leaves the row in place.
    if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
      // The row leaves the table before the repository delete. If the delete throws, it is only
      // printed and the row stays out of the table.
      getProdutoCstTable().getItems().remove(fatProdutoClassTrib);
      try {
        fatProdutoClassTribRepository.delete(fatProdutoClassTrib);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    getProdutoCstTable().refresh();
  }

  @FXML
  public void actionCopyProdutoPreco() {

    showModal(
        (Parent) produtoLookupControllerCopyPreco.getFxmlLoader().getRoot(),
        "Pesquisar Produto",
        anchorPane.getScene().getWindow());
  }


  @FXML
  void actionInsertCst() {

    DFUnidadeFederativa selectedItem = getEstado().getSelectionModel().selectedItemProperty().get();

    if (selectedItem == null) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "A T E N Ç Ã O!",
              "Não foi possível Incluir!",
              "Nenhum estado selecionado!\n verifique!!!");
      alert.initOwner(btnSave.getScene().getWindow());
      alert.showAndWait();
      return;

    } else {
      // A state may appear only once in the CST table. A second row for the same UF is rejected
      // before the CST combos are even checked.
      if (getProdutoCstTable().getItems().stream().filter(val -> val.getUf().equals(selectedItem)).findAny().isPresent()) {
        Alert alert =
            getAlert(
                Alert.AlertType.ERROR,
                "A T E N Ç Ã O!",
                "Não foi possível Incluir!",
                "Estado: "
                    .concat(
                        (selectedItem
                            .getCodigo()
                            .concat(" - ")
                            .concat(selectedItem.getDescricao().toUpperCase())
                            .concat(" já incluso!\n verifique!!!"))));
        alert.initOwner(btnSave.getScene().getWindow());
        alert.showAndWait();
        return;
      }
    }

    // Validation order is state, then duplicate state, then CST, then CST for non-contributors.
    // Each failure shows one alert and returns without touching the table.
    CST_ICMS cstIcms = getCstEstado().getSelectionModel().getSelectedItem();

    if (cstIcms == null) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "A T E N Ç Ã O!",
              "Não foi possível Incluir!",
              "Nenhum CST selecionado!\n verifique!!!");
      alert.initOwner(btnSave.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    CST_ICMS cstIcmsNaoContrib = getCstEstadoNaoContrib().getSelectionModel().getSelectedItem();
    if (cstIcmsNaoContrib == null) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "A T E N Ç Ã O!",
              "Não foi possível Incluir!",
              "Nenhum CST ñ Contrib. selecionado!\n verifique!!!");
      alert.initOwner(btnSave.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    FatProdutoClassTrib fatProdutoClassTrib = new FatProdutoClassTrib();
    fatProdutoClassTrib.setFatProduto(this.produtoBean);
    fatProdutoClassTrib.setUf(selectedItem);
    fatProdutoClassTrib.setClasstributariaId(cstIcms.getJkaw3Cod());
    fatProdutoClassTrib.setClasstributariaNaoContribuinteId(cstIcmsNaoContrib.getJkaw3Cod());

      try {
          // A product without a positive id gets the row only in the table, not in the repository.
          // A saved product gets the persisted instance back from saveAndFlush, and that instance
          // is the one added below.
          if (produtoBean.getId() > 0) {
              fatProdutoClassTrib = fatProdutoClassTribRepository.saveAndFlush(fatProdutoClassTrib);
          }
      } catch (Exception e) {
          // On a save error the method returns here, so the table never shows a row that failed to
          // persist.
          getAlertError(e, "ERRO AO INCLUIR CLASS - TRIBUTARIA", this.getProdutoCstTable().getScene().getWindow());
          return;
      }

    getProdutoCstTable()
            .getItems()
            .add(fatProdutoClassTrib);

      getProdutoCstTable().refresh();


  }

  @FXML
  void actionInsertFatUnidade() {
  }

  public void configureAnexoTable() {
    //Id
    anexoIdColumn.setCellValueFactory(new PropertyValueFactory("id"));
    anexoIdColumn.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
    anexoIdColumn.setOnEditCommit(
            (TableColumn.CellEditEvent<FatProdutoAnexo, Integer> event) -> {
            });

    //FOTO
    anexoFotoProdutoColumn.setEditable(true);
    anexoFotoProdutoColumn.setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<FatProdutoAnexo, Boolean>,
                    ObservableValue<Boolean>>() {
              @Override
              public ObservableValue<Boolean> call(
                      TableColumn.CellDataFeatures<FatProdutoAnexo, Boolean> f) {
                // Each cell gets a fresh SimpleBooleanProperty built from isFotoProduto(). Ticking
                // the checkbox changes only that property, not the FatProdutoAnexo.
                return new SimpleBooleanProperty(f.getValue().isFotoProduto());
              }
            });

    // This second factory replaces the one set just above. The column uses only this one.
    anexoFotoProdutoColumn.setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<FatProdutoAnexo, Boolean>,
                    ObservableValue<Boolean>>() {
              @Override
              public ObservableValue<Boolean> call(
                      TableColumn.CellDataFeatures<FatProdutoAnexo, Boolean> param) {
                return new SimpleBooleanProperty(param.getValue().isFotoProduto());
              }
            });

    anexoFotoProdutoColumn.setCellFactory(CheckBoxTableCell.forTableColumn(anexoFotoProdutoColumn));
    anexoFotoProdutoColumn.setOnEditCommit(
            (TableColumn.CellEditEvent<FatProdutoAnexo, Boolean> event) -> {
            });

    // OBSERVAÇÃO
    anexoObsColumn.setCellValueFactory(new PropertyValueFactory("observacao"));
    anexoObsColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    anexoObsColumn.setOnEditCommit(
            (TableColumn.CellEditEvent<FatProdutoAnexo, String> edit) -> {
            });

    // ANEXO
    anexoNomeColumn.setCellValueFactory(
            (TableColumn.CellDataFeatures<FatProdutoAnexo, String> val) ->
                    new SimpleStringProperty(val.getValue().getCadArquivo().getNome()));
    anexoNomeColumn.setCellFactory(TextFieldTableCell.forTableColumn());
  }


  @FXML
  void actionDeleteAnexo() {
    FatProdutoAnexo fatProdutoAnexo = getTableProdutoAnexo().getSelectionModel().getSelectedItem();
    if (fatProdutoAnexo == null) {
      return;
    }

    Alert alert =
        getAlert(
            Alert.AlertType.CONFIRMATION,
            "Deletar Anexo",
            "Deseja realmente deletar: ?",
            " Deletar: " + fatProdutoAnexo.getCadArquivo().getNome());
    alert.initOwner(getParent());
    alert.initModality(Modality.APPLICATION_MODAL);

    Optional<ButtonType> buttonType = alert.showAndWait();
    if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
      // Deletes by id and then reloads the whole list from the service, instead of removing the
      // row locally.
      fatProdutoAnexoCommandService.delete(fatProdutoAnexo.getId());
      this.reloadProdutoAnexo();
    }
  }

  @FXML
  void actionInsertAnexo() {
    Properties properties = loadDefaults();

    FileChooser fileChooser = new FileChooser();
    fileChooser.setTitle("Selecione um anexo");
    // The start folder is the last saved default.path, or the user's home if the property is
    // missing. A saved path that is no longer a directory also falls back to home below.
    File selectedDirectory =
        Try.ofFailable(() -> new File(properties.getProperty("default.path", System.getProperty("user.home"))))
            .orElse(new File(System.getProperty("user.home")));

    fileChooser.setInitialDirectory(
        selectedDirectory != null && selectedDirectory.isDirectory()
            ? selectedDirectory
            : new File(System.getProperty("user.home")));

    fileChooser
        .getExtensionFilters()
        .addAll(
            new FileChooser.ExtensionFilter(
                "BMP,PNG,JPG,JPEG,GIF,PDF,DOC,XLS", "*.bmp", "*.png", "*.jpg", "*.jpeg", "*.gif","*.PDF", "*.DOC", "*.XLS"),
            new FileChooser.ExtensionFilter("Todos arquivos", "*.*"));

    File selectedFile = fileChooser.showOpenDialog(getParent());
    // A cancelled dialog returns null and changes neither the defaults nor the attachments.
    if (selectedFile != null) {
      // Stores the folder of the chosen file without a trailing separator, e.g. /home/u/docs/a.pdf
      // gives /home/u/docs. The next chooser opens there.
      properties.setProperty(
          "default.path",
          FilenameUtils.getFullPathNoEndSeparator(selectedFile.getAbsolutePath()));
      saveDefaults(properties);
      fatProdutoAnexoCommandService.saveFile(selectedFile, produtoBean.getId());
      this.reloadProdutoAnexo();
    }
  }

  @FXML
  void actionOpenAnexo() throws IOException {
     FatProdutoAnexo fatProdutoAnexo = getTableProdutoAnexo().getSelectionModel().getSelectedItem();
    if (fatProdutoAnexo == null) {
      return;
    }

    // The random UUID keeps repeated opens of the same attachment from overwriting each other. The
    // name is appended to the temp path with no separator between them.
    File tmpFile = new File(infokaw.getTmpPath() + UUID.randomUUID() + fatProdutoAnexo.getCadArquivo().getNome());
    System.out.println("ANEXO " + tmpFile);
    FileUtils.writeByteArrayToFile(
        tmpFile,
        fatProdutoAnexo.getCadArquivo().getArquivo());

    // The window is minimized before the file is handed to the desktop, so the opened application
    // is not hidden behind it.
    this.minimize();
    openAnexo(tmpFile);
  }

  /**
   * Copies the file into the user's home under the same name and asks the desktop to handle it.
   * OPEN, BROWSE, MAIL and PRINT are tried in that order, and if none is supported a message is
   * shown.
   */
  @SneakyThrows
  public static void openAnexo(File tmpFile) {

    File fileDest = new File(System.getProperty("user.home") + File.separator + tmpFile.getName());

    // The copy is skipped when the file already is the home copy, since copying a file onto itself
    // is not allowed.
    if (!tmpFile.getCanonicalPath().equals(fileDest.getCanonicalPath())) {
      if (!fileDest.exists()) {
        FileUtils.touch(fileDest);
      }
      // An existing file with the same name in the home folder is overwritten.
      FileUtils.copyFile(tmpFile, fileDest);
    }

    // The AWT Desktop calls and the infokaw messages run on the Swing event thread, not on the
    // JavaFX thread.
    SwingUtilities.invokeLater(
        () -> {
          try {
            if (Desktop.isDesktopSupported()) {
              if (Desktop.getDesktop().isSupported(java.awt.Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(fileDest.getAbsoluteFile());
              } else if (Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(fileDest.getAbsolutePath()));
              } else if (Desktop.getDesktop().isSupported(java.awt.Desktop.Action.MAIL)) {
                Desktop.getDesktop().mail(new URI("mailto", fileDest.getAbsolutePath(), null));
              } else if (Desktop.getDesktop().isSupported(java.awt.Desktop.Action.PRINT)) {
                Desktop.getDesktop().print(fileDest.getAbsoluteFile());
              } else {
                infokaw.mensagem(
                    "Arquivo:"
                        + fileDest.getAbsolutePath()
                        + "\n \n O anexo foi restaurado na pasta "
                        + infokaw.getTmpPath());
              }
            } else {
              infokaw.mensagem(
                  "Arquivo:"
                      + fileDest.getAbsolutePath()
                      + "\n \n O anexo foi restaurado na pasta "
                      + infokaw.getTmpPath());
            }
          } catch (DataSetException dse) {
            infokaw.mensException(dse, dse.getMessage());
            dse.printStackTrace();

            infokaw.mensException(dse, dse.getMessage());
          } catch (Exception dse) {
            infokaw.mensException(dse, dse.getMessage());
            dse.printStackTrace();

            infokaw.mensException(dse, dse.getMessage());
          }
        });
  }



  @FXML
  public void actionManutencaoPreco() {

    // Only a super user reaches price maintenance. Everyone else gets the access-denied alert.
    if (MainWindow.USUARIO.isSuperUsuario()) {

      FatProduto selectedItem = this.produtoBean;
      if (selectedItem != null && selectedItem.getId() != null) {
        // Skipped when there is no product id, in which case the defaults keep their previous
        // values.
        Properties properties = loadDefaults();
        // The defaults have to be saved before reloadDefaults() below, because that is where the
        // price controller reads the selected product. fatDoctoC is cleared for this opening.
        properties.setProperty(
                "ManutencaoPrecoController.produtoSelected",
                Try.ofFailable(() -> selectedItem.getId() + "").orElse(""));
        properties.setProperty("ManutencaoPrecoController.fatDoctoC", "");

        saveDefaults(properties);
      }

      getManutencaoPrecoController().reloadDefaults();
      // The sale price input starts at zero on every opening.
      getManutencaoPrecoController()
              .getValorPrecoVendaInput()
              .setNumber(BigDecimal.ZERO);

      Stage editarPreco =
              getModal(
                      (Parent) getManutencaoPrecoController().getFxmlLoader().getRoot(),
                      "Manutenção de Preço!!!",
                      btnInsertAnexo.getScene().getWindow());

      editarPreco
              .getScene()
              .getWindow()
              .addEventFilter(
                      WindowEvent.WINDOW_CLOSE_REQUEST,
                      windowEvent -> {
                        // The close request is consumed so that the defaults can be written first.
                        // The stage is then closed here explicitly.
                        windowEvent.consume();
                        if (selectedItem != null && selectedItem.getId() != null) {

                          Properties properties = loadDefaults();
                          // On close, both produtoSelected and fatDoctoC are set to the product
                          // id.
                          properties.setProperty(
                                  "ManutencaoPrecoController.produtoSelected", selectedItem.getId() + "");
                          properties.setProperty(
                                  "ManutencaoPrecoController.fatDoctoC", selectedItem.getId() + "");
                          saveDefaults(properties);
                        }
                        ((Stage) windowEvent.getSource()).close();
                      });
      editarPreco.setAlwaysOnTop(true);
      editarPreco.centerOnScreen();

      // Blocks until the price window is closed.
      editarPreco.showAndWait();
    } else {
      Alert alert =
              getAlert(
                      Alert.AlertType.ERROR,
                      "ATUALIZAÇAO DE PREÇOS ",
                      "A T E N Ç Ã O !",
                      "Usuário não tem  acesso a essa Opção.\n \n");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(anchorPane.getScene().getWindow());
      alert.showAndWait();
    }
  }


}
