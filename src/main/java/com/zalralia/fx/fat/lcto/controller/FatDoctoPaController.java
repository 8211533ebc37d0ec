/*
 * A JavaFX screen that moves quantities from a party's pending order items into a new document.
 * After the user picks a transaction and a registered party, selectPage loads their pending
 * FatDoctoPi rows into itemTable. Scanning a code, editing the quantity column or pressing the
 * arrow buttons moves quantities and rows between itemTable and conferidoTable. actionSave then
 * writes a FatDoctoC header, one FatDoctoI per product and one FatDoctoPa per chosen row.
 * fatTransacaoSelected and cadastroSelected are shared by every step, and diretiva is set only by
 * getTipoMovto, so a page load must come before a save. load() must run before init(), because
 * init uses the injected @FXML fields.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.domain.empresa.FatDoctoPa;
import com.zalralia.domain.empresa.FatDoctoPi;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.lcto.view.controller.EditarLcto;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.CadCadastroRepository;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatDoctoIRepository;
import com.zalralia.repository.empresa.FatDoctoPaRepository;
import com.zalralia.repository.padrao.FatSerieRepository;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatDoctoPiQueryService;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatListaPrecoTabelaQueryService;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Cell;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.stage.Modality;

import javax.inject.Inject;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Spring creates this controller only when it is first requested, and injects the repositories,
 * query services and lookup controllers into its fields.
 */
@Component
@Lazy
public class FatDoctoPaController extends AbstractController {

  /**
   * Left table of pending rows that are not yet fully checked. Rows leave it through efetivaRigth
   * and come back through efetivaLeft, so a row is in only one of the two tables at a time.
   */
  @FXML
  private TableView<FatDoctoPi> itemTable;

  @FXML
  private TableColumn<FatDoctoPi, String> produtoColumn;

  @FXML
  private TableColumn<FatDoctoPi, String> qtdeAtendidaColumn;

  @FXML
  private TableColumn<FatDoctoPi, String> qtdeColumn;


  @FXML
  private TableColumn<FatDoctoPi, String> nomeColumn;

  @FXML
  private TableColumn<FatDoctoPi, String> qtdeNaoatendidaColumn;

  @FXML
  private TableColumn<FatDoctoPi, String> qtdePendenteColumn;

  @FXML
  private TableColumn<FatDoctoPi, String> controleColumn;
  @FXML
  private TableColumn<FatDoctoPi, String> dataColumn;
  @FXML
  private TableColumn<FatDoctoPi, String> precoColumn;

  /**
   * Editable column that shows and takes a row's atender value, the quantity chosen for the new
   * document.
   */
  @FXML
  private TableColumn<FatDoctoPi, String> qtdeEfetivadaColumn;


  /**
   * Right table of rows whose pending quantity has reached zero or that were sent across with
   * actionSendRigth. actionSave includes every row in it.
   */
  @FXML
  private TableView<FatDoctoPi> conferidoTable;
  @FXML
  private TableColumn<FatDoctoPi, String> produtoConferidoColumn;
  @FXML
  private TableColumn<FatDoctoPi, String> qtdeConferidoColumn;

  /**
   * Enabled only while itemTable has a selected row, through tableRowSelectionChanged.
   */
  @FXML
  Button rightBtn;

  /**
   * Enabled only while conferidoTable has a selected row, through tableRowSelectionChanged2.
   */
  @FXML
  Button leftBtn;

  @FXML
  TextField produto;

  @FXML
  private TextField transacao;
  @FXML
  private Label labelLookupTransacao;
  @FXML
  TextField cadastro;
  @FXML
  Label labelLookupCadastro;

  @Inject
  private CadCadastroRepository cadastroRepository;
  @Inject
  private FatDoctoPiQueryService fatDoctoPiQueryService;
  @Inject
  private FatDoctoPaRepository fatDoctoPaRepository;
  @Inject
  private FatSerieRepository fatSerieRepository;
  @Inject
  private FatDoctoCRepository fatDoctoCRepository;
  @Inject
  private FatDoctoIRepository fatDoctoIRepository;
  @Inject
  private CadFilialRepository cadFilialRepository;
  @Inject
  private FatCondPgQueryService fatCondPgQueryService;
  @Inject
  private FatListaPrecoQueryService fatListaPrecoQueryService;
  @Inject
  private FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService;
  /**
   * Items are loaded and a save is allowed only when both this and cadastroSelected are non-null.
   */
  private FatTransacao fatTransacaoSelected;
  @Inject
  private CadastroLookupController cadastroLookupController;
  @Inject
  private FatTransacaoLookupController fatTransacaoLookupController;
  private CadCadastro cadastroSelected;
  /**
   * Rebuilt by getTipoMovto for the current transaction. actionSave reads the series, branch,
   * seller, payment condition and price defaults from it.
   */
  private Diretiva diretiva;
  /**
   * Filled by setInstance in init. actionSave falls back to its default branch when the directive
   * gives none above zero.
   */
  private Parameters parameters = new Parameters();
  /**
   * True only when the transaction's D27 type is "C". After a save that leaves no pending
   * quantity, it closes this window and opens the new document in EditarLcto.
   */
  private boolean editaLcto;


  /**
   * Shows the transaction lookup's root as a modal window owned by this screen's window, so
   * itemTable must already be attached to a scene.
   */
  @FXML
  public void actionLookupTransacaoFat() throws IOException {
    this.showModal((Parent) fatTransacaoLookupController.getFxmlLoader().getRoot(), "Pesquisar Transação", itemTable.getScene().getWindow());
  }

  @FXML
  public void actionLookupCadastro() throws IOException {
    this.showModal((Parent) cadastroLookupController.getFxmlLoader().getRoot(), "Pesquisar Cadastro", itemTable.getScene().getWindow());
  }

  @Override
  public Parent load() {
    this.fxmlLoader = new FXMLLoader(this.getClass().getResource("/fat/fxml/fatDoctoPa.fxml"));
    this.fxmlLoader.setController(this);
    try {
      return this.fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }

  }

  /**
   * Wires the fields, keys, table columns and lookups, then restores the last transaction and
   * party that were saved as defaults.
   */
  @Override
  public void init() {
    // Runs first, so parameters holds its values before any save reads the default branch.
    parameters.setInstance();

    // The filter runs before the field's own action handler, which is reloadTransacao. runLater
    // moves focus to cadastro only after that handling is done.
    transacao.addEventFilter(ActionEvent.ACTION, event -> {
      Platform.runLater(() -> cadastro.requestFocus());
    });


    // Enter in cadastro sends focus to produto and selects its text, so the next scan replaces it.
    cadastro.addEventFilter(ActionEvent.ACTION, event -> {
      Platform.runLater(() -> {
        produto.requestFocus();
        produto.selectAll();
      });
    });

    // Enter in produto is the scan action. A barcode reader that ends with Enter starts
    // actionProduto.
    produto.addEventFilter(ActionEvent.ACTION, event -> actionProduto());


    // Listen for scene changes.
    produto.sceneProperty()
        .addListener((observableScene, oldScene, newScene) -> {
          // Wait for scene to be set (from null)
          if (newScene != null) {
            // Added to the scene once it exists. F7 anywhere on the screen is consumed and moves
            // focus back to produto.
            newScene.addEventFilter(KeyEvent.KEY_PRESSED, event -> {

              if (event.getCode() == KeyCode.F7) {
                event.consume();
                Platform.runLater(() -> produto.requestFocus());
              }
            });
          }
        });

    // Both lookup screens are loaded here so that setLookupDetails, further down, can reach their
    // buttons, tables and text fields.
    fatTransacaoLookupController.load();
    cadastroLookupController.load();

    // Zero-pads the product id to six digits. For example, id 42 with description "X" shows as
    // "000042 - X".
    produtoColumn.setCellValueFactory(val -> new SimpleStringProperty(
        String.format("%06d", val.getValue().getId().getFatProduto().getId()) + " - " + val.getValue().getId().getFatProduto().getDescricao()));

    // Uses the pending document's name first. If that chain throws, it uses the party's id padded
    // to five digits plus its trade name, and after that the fixed text. Each Try.ofFailable turns
    // a throwing getter chain, such as one with a null link, into its fallback.
    nomeColumn.setCellValueFactory(
        val -> new SimpleStringProperty(Try.ofFailable(() -> val.getValue().getId().getFatDoctoPc().getFatDoctoC().getNome()).orElse(
            Try.ofFailable(
                    () -> org.apache.commons.lang3.StringUtils.leftPad(val.getValue().getId().getFatDoctoPc().getFatDoctoC().getCadCadastro().getId().toString(), 5,
                        "0") + "-" + val.getValue().getId().getFatDoctoPc().getFatDoctoC().getCadCadastro().getNomeFantasia())
                .orElse("CLIENTE/FORNECEDOR NÃO INFORMADO"))));
    qtdeAtendidaColumn.setCellValueFactory(val -> new SimpleStringProperty(getMaskFromBigDecimal(val.getValue().getQtdeAtendida()) + ""));
    qtdePendenteColumn.setCellValueFactory(val -> new SimpleStringProperty(getMaskFromBigDecimal(val.getValue().getQtdePendente())));
    qtdeColumn.setCellValueFactory(val -> new SimpleStringProperty(getMaskFromBigDecimal(val.getValue().getQtde())));
    // The control number is zero-padded to ten digits, so 123 shows as "0000000123".
    controleColumn.setCellValueFactory(val -> new SimpleStringProperty(String.format("%010d", val.getValue().getId().getFatDoctoPc().getFatDoctoCControle())));
    dataColumn.setCellValueFactory(val -> new SimpleStringProperty(val.getValue().getId().getFatDoctoPc().getFatDoctoC().getEmissao().toString()));
    // Shows 0 when atender is null or its getter throws.
    qtdeEfetivadaColumn.setCellValueFactory(val -> new SimpleStringProperty(
        getMaskFromBigDecimal(ObjectUtils.defaultIfNull(
            Try.ofFailable(() -> val.getValue().getAtender()).orElse(BigDecimal.ZERO), BigDecimal.ZERO))));
    // The second setCellFactory call replaces this one, so the cells use the masked field that
    // accepts digits with one decimal separator.
    qtdeEfetivadaColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    qtdeEfetivadaColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(
        new MaskFieldUtil(new TextField())
            .onlyDigitsValueWithOneDecimalSeparator().getTextField()
    ));
    // Uses only the part of the global value mask before the first ';', and shows 0 when the price
    // cannot be read.
    precoColumn.setCellValueFactory(val -> new SimpleStringProperty(
        MaskFieldUtil.getBigDecimalFormated(
            MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
            Try.ofFailable(() -> val.getValue().getPreco()).orElse(BigDecimal.ZERO)
        )));
    // recalcValues checks and updates the pending quantities first, and setAtender runs only if it
    // did not throw. Text that is not a number, or a value above the loaded pending quantity,
    // shows its message and leaves atender unchanged. Both tables are refreshed either way,
    // because recalcValues may have moved the row to the right table.
    qtdeEfetivadaColumn.setOnEditCommit(edit -> {
      try {
        BigDecimal atender = new BigDecimal(edit.getNewValue());
        recalcValues(edit.getRowValue(), atender);
        edit.getRowValue().setAtender(atender);
      } catch (Exception e) {
        Alert alert = getAlert(Alert.AlertType.ERROR, "ATENÇÃO!", "",
            e.getMessage());
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(getTable().getScene().getWindow());
        alert.showAndWait();
      }

      itemTable.refresh();
      conferidoTable.refresh();

    });
    CheckBoxTableCell<?, ?> checkBoxTableCell =
        new CheckBoxTableCell<>();

    // Unlike produtoColumn, the product id here is shown without padding.
    produtoConferidoColumn.setCellValueFactory(val -> new SimpleStringProperty(
        val.getValue().getId().getFatProduto().getId() + " - " + val.getValue().getId().getFatProduto().getDescricao()));
    qtdeConferidoColumn.setCellValueFactory(val -> new SimpleStringProperty(
        getMaskFromBigDecimal(ObjectUtils.defaultIfNull(
            Try.ofFailable(() -> val.getValue().getAtender()).orElse(BigDecimal.ZERO), BigDecimal.ZERO))));


    // Must come after the two lookup load calls above, because it attaches handlers to their
    // controls.
    setLookupDetails();
    this.getTable().getSelectionModel().selectedItemProperty()
        .addListener(tableRowSelectionChanged);
    this.conferidoTable.getSelectionModel().selectedItemProperty()
        .addListener(tableRowSelectionChanged2);
    // These defaults are written by reloadTransacaoDetails and reloadCadastroDetails whenever a
    // selection is made.
    Properties properties = loadDefaults();

    String transacaoFatDefault =
        properties.getProperty("fatDoctoPa.fatTransacaoSelected", "");
    String cadastroDefault =
        properties.getProperty("fatDoctoPa.cadastroSelected", "");

    // The values are restored only when both are present. Firing an ActionEvent on each field runs
    // its action handling as if Enter had been pressed, so both selections, and then the page,
    // load again.
    if (StringUtils.isNotBlank(transacaoFatDefault) && StringUtils
        .isNotBlank(cadastroDefault)) {

      transacao.setText(transacaoFatDefault);
      cadastro.setText(cadastroDefault);

      transacao.fireEvent(new ActionEvent());
      cadastro.fireEvent(new ActionEvent());
    }
  }

  /**
   * Reads "QTDE*CODIGO" or a plain code. For example, "3*7891" gives quantity 3 and code "7891",
   * and "7891" gives quantity 1. A missing code part becomes "", and a quantity that does not
   * parse becomes 1. Text with no "*" that is not numeric is passed on whole.
   */
  public void actionProduto() {
    Integer qtde = 1;
    String codigo = produto.getText();
    // formato QTDE*CODIGO
    if (!StringUtils.isNumeric(codigo) && StringUtils.contains(codigo, "*")) {
      String[] values = StringUtils.split(codigo, "*");
      codigo = Infokaw.resolveAnyException(() -> values[1]).orElse("");
      qtde = Infokaw.resolveAnyException(() -> Integer.valueOf(values[0])).orElse(1);
    }

    // If the product is not among the pending rows, the checked rows are searched only to choose
    // between the "already selected" and "not pending" messages.
    FatDoctoPi doctoI = getItemByCodigo(codigo);

    if (doctoI !=null) {
      reloadProdutoDetailsEdit(doctoI, qtde);
    } else {
      FatDoctoPi exists = getItemByCodigoAtendido(codigo);
      String msg = exists == null ? " não está Pendente !" : " Já selecionado. Verifique lista de Atendidos!";
      
      // exists is null in the "not pending" case. resolveAnyException then turns the failed
      // description lookup into "".
      Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção",
          "Produto " + Infokaw.resolveAnyException(() -> StringUtils.abbreviate(exists.getId().getFatProduto().getDescricao(), 25)).orElse("") ,
          " código:" + produto.getText() + msg);
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
    }

    // Selecting the text lets the next scan overwrite it without clearing the field first.
    produto.selectAll();
    produto.requestFocus();
  }

  /**
   * Adds the scanned quantity to the row. recalcValuesRigth checks before it changes anything, so
   * a quantity above the pending one only shows an alert and leaves the row as it was.
   */
  private void reloadProdutoDetailsEdit(FatDoctoPi doctoI, Integer qtde) {
    // The amount passed on is the scanned quantity.
    BigDecimal conferido = new BigDecimal(qtde);
    try {
      recalcValuesRigth(doctoI, conferido);
    } catch (Exception e) {
      Alert alert = getAlert(Alert.AlertType.ERROR, "ATENÇÃO!", "",
          e.getMessage());
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
    }
    produto.selectAll();

    itemTable.refresh();

  }

  /**
   * Text longer than 8 characters is matched first against codigobarra1, ignoring case, and then
   * as a product id. If it does not parse as an int, 0 is used, which matches only a product with
   * id 0. Shorter text must parse as an integer; otherwise an alert is shown and null is returned,
   * and actionProduto then shows its own warning as well. If several rows match, findAny may
   * return any of them.
   */
  private FatDoctoPi getItemByCodigo(String value) {
    if (value.length() > 8) {
      System.out.println(value);
      Optional<FatDoctoPi> pi = itemTable.getItems().parallelStream()
          .filter(doctoI -> StringUtils
              .equalsIgnoreCase(doctoI.getId().getFatProduto()
                  .getCodigobarra1(), value)).findAny();
      if (pi.isPresent()) {
        return pi.get();
      } else {
        return itemTable.getItems().parallelStream()
            .filter(doctoI -> doctoI.getId().getFatProduto().getId()
                .equals(Try.ofFailable(
                        () -> Integer.valueOf(value))
                    .orElse(0))
            )
            .findAny()
            .orElse(null);
      }
    } else {
      try {
        Integer cod = Integer.valueOf(value);
        return itemTable.getItems().parallelStream()
            .filter(doctoI -> doctoI.getId()
                .getFatProduto().getId().equals(cod))
            .findAny()
            .orElse(null);
      } catch (NumberFormatException e) {
        Alert alert = getAlert(Alert.AlertType.ERROR, "ATENÇÃO!", "",
            "CÓDIGO '" + value + "' INVÁLIDO");
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(getTable().getScene().getWindow());
        alert.showAndWait();
        return null;
      }
    }
  }

  /**
   * Same matching as getItemByCodigo, but over conferidoTable. Short text that does not parse
   * compares against null, which matches nothing, and no alert is shown.
   */
  private FatDoctoPi getItemByCodigoAtendido(String value) {
    if (value.length() > 8) {
      Optional<FatDoctoPi> pi = conferidoTable.getItems().parallelStream()
          .filter(doctoI -> StringUtils
              .equalsIgnoreCase(doctoI.getId().getFatProduto()
                  .getCodigobarra1(), value)).findAny();
      if (pi.isPresent()) {
        return pi.get();
      } else {
        return conferidoTable.getItems().parallelStream()
            .filter(doctoI -> doctoI.getId().getFatProduto().getId().equals(
                Try.ofFailable(
                        () -> Integer.valueOf(value))
                    .orElse(0))
            )
            .findAny()
            .orElse(null);
      }
    } else {
      return conferidoTable.getItems().parallelStream()
          .filter(doctoI -> doctoI.getId().getFatProduto().getId()
              .equals(Try.ofFailable(() -> Integer.valueOf(value)).orElse(null)))
          .findAny()
          .orElse(null);
    }
  }

  /**
   * Integer values drop their decimals, so 5.000 shows as "5". Other values are shown with
   * BigDecimal's string form.
   */
  private String getMaskFromBigDecimal(BigDecimal bigDecimal) {
    return ((MaskFieldUtil.isIntegerValue(bigDecimal) ? bigDecimal.intValue()
        : ObjectUtils.defaultIfNull(bigDecimal, BigDecimal.ZERO))) + "";
  }

  /**
   * Works from the Aux values read at load time, so a new edit replaces the earlier one instead of
   * adding to it. For example, with pending aux 10 and attended aux 2, typing 4 gives pending 6
   * and attended 6. Typing 10 gives pending 0, and the row moves to conferidoTable.
   */
  private void recalcValues(FatDoctoPi rowValue, BigDecimal atender) throws Exception {
    if (atender.compareTo(rowValue.getQtdePendenteAux()) > 0) {
      throw new Exception("Valor digitado: '"+atender+"' maior que o valor pendente: '"+rowValue
          .getQtdePendenteAux() +"'");
    }
    rowValue.setQtdePendente(rowValue.getQtdePendenteAux().subtract(atender));
    rowValue.setQtdeAtendida(rowValue.getQtdeAtendidaAux().add(atender));
    if (rowValue.getQtdePendente().compareTo(BigDecimal.ZERO) == 0) {
      efetivaRigth(rowValue);
    }
  }

  /**
   * Adds to the current values, so each scan accumulates. For example, with pending 3, a scan of 2
   * leaves 1, and a second scan of 2 throws. atender must already be non-null here, because it is
   * added to directly.
   */
  private void recalcValuesRigth(FatDoctoPi rowValue, BigDecimal conferir) throws Exception {

    if (conferir.compareTo(rowValue.getQtdePendente()) > 0) {
      throw new Exception("Valor digitado: '"+conferir+"' maior que o valor da quantidade pendente: '"+rowValue
          .getQtdePendente() +"'");
    }

    rowValue.setQtdePendente(rowValue.getQtdePendente().subtract(conferir));
    rowValue.setQtdeAtendida(rowValue.getQtdeAtendida().add(conferir));
    rowValue.setAtender(rowValue.getAtender().add(conferir));
    if (rowValue.getQtdePendente().compareTo(BigDecimal.ZERO) == 0) {
      efetivaRigth(rowValue);
    }
  }

  private void recalcValuesLeft(FatDoctoPi rowValue, BigDecimal conferir) throws Exception {

    if (conferir.compareTo(rowValue.getQtde()) > 0) {
      throw new Exception("Valor digitado: '"+conferir+"' maior que o valor da quantidade: '"+rowValue
          .getQtde() +"'");
    }

    if (conferir.compareTo(rowValue.getQtdePendente()) < 0) {
      efetivaLeft(rowValue);
    }
    rowValue.setQtdePendente(rowValue.getQtdePendente().subtract(conferir));
    rowValue.setQtdeAtendida(rowValue.getQtdeAtendida().add(conferir));
  }

  /**
   * Takes the whole quantity pending at load time and overwrites any partial scans. The button is
   * enabled only while a row is selected.
   */
  @FXML
  public void actionSendRigth() {
    FatDoctoPi doctoI =
        itemTable.getSelectionModel().getSelectedItem();

    doctoI.setQtdePendente(BigDecimal.ZERO);
    doctoI.setAtender(doctoI.getQtdePendenteAux());
    doctoI.setQtdeAtendida(doctoI.getQtdeAtendidaAux().add(doctoI.getQtdePendenteAux()));
    efetivaRigth(doctoI);

  }

  /**
   * The row is added to the right table before it is removed from the left one. selectFirst then
   * moves the selection to the next pending row, and the selection listeners update the buttons.
   */
  private void efetivaRigth(FatDoctoPi doctoI) {
    conferidoTable.getItems().add(doctoI);
    itemTable.getItems().remove(doctoI);
    itemTable.getSelectionModel().selectFirst();
  }

  /**
   * Puts the row back to the quantities it had at load time and clears atender, which removes
   * everything chosen for it.
   */
  @FXML
  public void actionSendLeft() {
    FatDoctoPi doctoI =
        conferidoTable.getSelectionModel().getSelectedItem();
    doctoI.setQtdeAtendida(doctoI.getQtdeAtendidaAux());
    doctoI.setAtender(BigDecimal.ZERO);
    doctoI.setQtdePendente(doctoI.getQtdePendenteAux());
    efetivaLeft(doctoI);

  }

  /**
   * Mirrors efetivaRigth: the row returns to itemTable, and the first checked row is selected.
   */
  private void efetivaLeft(FatDoctoPi doctoI) {
    itemTable.getItems().add(doctoI);
    conferidoTable.getItems().remove(doctoI);
    conferidoTable.getSelectionModel().selectFirst();
  }


  /**
   * A transaction can be picked from the lookup in four ways: the select button, Enter, a
   * double-click on a cell, or the menu item. Each one calls actionLookupSelect and then passes
   * its result to reloadTransacaoDetails.
   */
  private void setLookupDetails() {

    // An event filter runs before the button's own handlers.
    this.fatTransacaoLookupController.getBtnLookupSelect().addEventFilter(
        ActionEvent.ACTION, event -> {
          fatTransacaoLookupController.actionLookupSelect();
          reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
        }
    );

    this.fatTransacaoLookupController.getTable().addEventFilter(KeyEvent.KEY_RELEASED,
        event -> {
          if (event.getCode() == KeyCode.ENTER) {
            fatTransacaoLookupController.actionLookupSelect();
            reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
          }});

    this.fatTransacaoLookupController.getTable().setOnMouseClicked(event -> {
          if (event.getClickCount() >= 2 && event
              .getTarget() instanceof Cell) {
            fatTransacaoLookupController.actionLookupSelect();
            reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
          }
        }
    );

    this.fatTransacaoLookupController.getLookupMenuItem()
        .setOnAction(event -> {
          fatTransacaoLookupController.actionLookupSelect();
          reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
        });


    // Enter in the transaction field resolves the typed text through reloadTransacao.
    transacao.setOnAction((event) -> {
      reloadTransacao();
    });

    // F1 opens the transaction lookup. A failure to open it is ignored.
    transacao.addEventFilter(KeyEvent.KEY_RELEASED,
        event -> {
          if (event.getCode() == KeyCode.F1) {
            try {
              this.actionLookupTransacaoFat();
            } catch (IOException e) {
            }
          }
        });


    // The lookup finds the callbacks by reflection. getMethod sees only public methods, so
    // reloadCadastroDetails(Object) and actionLookupCadastro must stay public and keep their
    // names; otherwise the stack trace is printed and the party lookup is not registered.
    try {
      cadastroLookupController.registerLookup(this, this.getClass()
              .getMethod("reloadCadastroDetails", Object.class),
          this.getClass().getMethod("actionLookupCadastro"), cadastro);

    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }


  }

  private void reloadCadastro() {
    String value = cadastro.getText();
    if (StringUtils.isNumeric(value)) {
      setCadastroSelected(cadastroLookupController.getQueryService()
          .getByCodigo(Integer.valueOf(value)));
      reloadCadastroDetails();
    } else {
      try {
        cadastroLookupController.getTextFieldPesquisa().setText(value);
        cadastroLookupController.getTextFieldPesquisa().requestFocus();
        this.actionLookupCadastro();
      } catch (IOException e) {

      }
    }
    selectPage(null);
  }

  /**
   * A numeric code is looked up directly. Any other text is copied into the lookup's search field,
   * and the lookup opens. selectPage then clears itemTable and reloads it when both selections are
   * set.
   */
  private void reloadTransacao() {
    String value = transacao.getText();
    if (StringUtils.isNumeric(value)) {
      reloadTransacaoDetails(fatTransacaoLookupController.getQueryService()
          .getByCodigo(Integer.valueOf(value)));
    } else {
      try {
        fatTransacaoLookupController.getTextFieldPesquisa().setText(value);
        fatTransacaoLookupController.getTextFieldPesquisa().requestFocus();
        this.actionLookupTransacaoFat();
      } catch (IOException e) {

      }
    }
    selectPage(null);
  }

  /**
   * The page only reloads once both transaction and customer are chosen. The chosen code is
   * persisted as the default for the next opening.
   */
  private void reloadTransacaoDetails() {
    if (fatTransacaoSelected == null) {
      transacao.setText("");
      labelLookupTransacao.setText("");
    } else {
      transacao.setText(fatTransacaoSelected.getCodigo() + "");
      labelLookupTransacao.setText(fatTransacaoSelected.getDescricao());
      if (cadastroSelected != null) {
        selectPage(null);
      }
      Properties properties = loadDefaults();
      properties
          .setProperty("fatDoctoPa.fatTransacaoSelected",
              fatTransacaoSelected.getCodigo() + "");
      saveDefaults(properties);
    }
  }

  /**
   * The argument must be a FatTransacao or null; any other type fails the cast.
   */
  private void reloadTransacaoDetails(Object object) {
    this.setFatTransacaoSelected(object != null ? (FatTransacao) object : null);
    reloadTransacaoDetails();
  }

  /**
   * Mirrors reloadTransacaoDetails for the party. It shows the id and the legal name, reloads the
   * page when a transaction is set, and saves the id as the default.
   */
  public void reloadCadastroDetails() {
    if (cadastroSelected == null) {
      cadastro.setText("");
      labelLookupCadastro.setText("");
    } else {
      cadastro.setText(cadastroSelected.getId() + "");
      labelLookupCadastro.setText(cadastroSelected.getRazaoSocial());
      if (fatTransacaoSelected != null) {
        selectPage(null);
      }
      Properties properties = loadDefaults();
      properties
          .setProperty("fatDoctoPa.cadastroSelected",
              cadastroSelected.getId() + "");
      saveDefaults(properties);
    }
  }

  /**
   * Try turns a null selection into "not deactivated". A deactivated party shows a non-modal
   * alert, and the recursive call with null clears the selection and the fields. Since the null
   * path saves nothing, the stored default keeps the previous party.
   */
  public void reloadCadastroDetails(Object object) {

    this.setCadastroSelected(object != null ? (CadCadastro) object : null);
    if (Try.ofFailable(() -> Optional.ofNullable(cadastroSelected.getDesativado()).orElse(false))
        .orElse(false)) {
      Alert alert = getAlert(Alert.AlertType.ERROR, "A T E N Ç Ã O!",
          "NÃO FOI POSSÍVEL SELECIONAR!",
          "CADASTRO: ".concat(cadastroSelected.getRazaoSocial().toUpperCase()).concat("\n DESATIVADO!"));
      alert.initOwner(cadastro.getScene().getWindow());
      alert.show();
  
      this.reloadCadastroDetails(null);
      return;
    }

    reloadCadastroDetails();
  }

  public void createAndShowProgressForm() {

  }

  /**
   * Saves in this order: the header, the grouped items, the header again with totals, and then the
   * PA rows. A failure after the first header save deletes the header again. Any exception ends in
   * the save error alert.
   */
  @Override
  public void actionSave() {
    if (fatTransacaoSelected == null) {
      Alert alert = getAlert(Alert.AlertType.WARNING, "ATENÇÃO!",
          "ATENÇÃO!",
          "Transação não selecionada");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }
    if (cadastroSelected == null) {
      Alert alert = getAlert(Alert.AlertType.WARNING, "ATENÇÃO!",
          "ATENÇÃO!",
          "Cadastro não selecionada");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }

    // Rows still on the left are included only if their atender is above zero, which covers
    // partial quantities. Every row on the right is included.
    List<FatDoctoPi> list = getTable().getItems()
        .parallelStream()
        .filter(val -> ObjectUtils
            .defaultIfNull(val.getAtender(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0)
        .collect(Collectors.toList());

    List<FatDoctoPi> conferido =
        conferidoTable.getItems().stream().collect(Collectors.toList());
    list.addAll(conferido);
    // Returns before anything is written when no quantity was chosen.
    if (list.size() == 0) {

      Alert alert = getAlert(Alert.AlertType.ERROR, "ATENÇÃO!", "",
          "Nenhum produto baixado");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }

    try {
      // Uses the directive's branch when it is above zero, and the parameters' default otherwise.
      // diretiva must have been set by getTipoMovto.
      Optional<CadFilial> cadFilial =
          cadFilialRepository.findById(diretiva.getD132FilialPadrao() > 0 ?
              diretiva.getD132FilialPadrao() : parameters.getFatFilialPadrao());

      FatDoctoC fatDoctoC = new FatDoctoC();
      fatDoctoC.setEmissao(new Date());
      fatDoctoC.setDataentradasaida(new Date());

      // The party comes from the pending document of any chosen row, not from cadastroSelected.
      CadCadastro cadastro =
          list.parallelStream().findAny().get().getId().getFatDoctoPc().getCadCadastro();
      fatDoctoC.setCadCadastro(cadastro);
      fatDoctoC.setFatTransacao(fatTransacaoSelected);
      // If no series is found, the getSerie() calls below throw, and the outer catch reports it
      // before anything is saved.
      fatDoctoC.setSerie(fatSerieRepository.findById(
          diretiva.getD123SerieDoctoId()).orElse(null));

      CadFilial filial = cadFilial.isPresent() ? cadFilial.get() : null;
      fatDoctoC.setFilial(filial);
      // The next number is the highest in the series range for the branch, plus one. For example,
      // a highest number of 150 gives 151. Without a branch, id 1 is used.
      fatDoctoC.setNumeroDocto(fatDoctoCRepository.maxNumeroDocto(
          fatDoctoC.getSerie().getCodigo(),
          fatDoctoC.getSerie().getNumeracaoInicial(),
          fatDoctoC.getSerie().getNumeracaoFinal(),
          Optional.ofNullable(filial).orElse(new CadFilial(1)).getId()
      ) + 1);
      fatDoctoC.setSeriedoctoCodigo(fatDoctoC.getSerie().getCodigo());
      fatDoctoC.setSerieId(fatDoctoC.getSerie().getId() + "");
      fatDoctoC.setSerieNatureza(fatDoctoC.getSerie().getNatureza());
      fatDoctoC.setStatuslcto(93);
      fatDoctoC.setTipolcto(diretiva.getD121TipoDoLancamento());
      fatDoctoC.setNome(fatDoctoC.getCadCadastro().getRazaoSocial());

      // Uses the party's own payment condition. If it is absent or its lookup throws, the
      // directive's D114 value is parsed as the id.
      FatCondPg fatCondPg = Try.ofFailable(() ->
              fatCondPgQueryService.get(cadastro.getFatCondpgId()))
          .orElse(null);
      fatDoctoC.setFatCondPg(fatCondPg != null ? fatCondPg :
          fatCondPgQueryService.get(Integer.valueOf(diretiva.getD114CondPg())));
      // The same fallback for the price list, using the directive's D112 value.
      FatListaPreco listaPreco = Try.ofFailable(() ->
              fatListaPrecoQueryService.get(
                  cadastro.getFatListapreId()
              ))
          .orElse(null);
      fatDoctoC.setFatListaPreco(listaPreco != null ? listaPreco :
          fatListaPrecoQueryService.get(Integer.valueOf(diretiva.getD112ListaPreco())));
      // Uses the party's price table only when it is above zero, and the directive's D113 value
      // otherwise.
      fatDoctoC.setFatListaPrecoTabelaId(
          Try.ofFailable(() -> cadastro.getFatListapreTabelaTabela()
              .intValue() > 0).orElse(false) ? cadastro
              .getFatListapreTabelaTabela().intValue() : diretiva
              .getD113TabelaPreco());
      // Uses the CPF when its digits form a number above zero, and the federal registration
      // otherwise. For example, a null or blank CPF has no digits, so "0" is used and the federal
      // registration is taken. Any exception here becomes the single "invalid CPF/CNPJ" message.
      try {
        fatDoctoC.setCnpjCpf(StringUtils
            .defaultString(new BigDecimal(StringUtils.defaultIfEmpty(StringUtils.getDigits(
                fatDoctoC.getCadCadastro().getCpf()), "0"
            )).compareTo(BigDecimal.ZERO) > 0
                ? fatDoctoC.getCadCadastro().getCpf()
                : fatDoctoC.getCadCadastro().getInscricaoFederal())
        );
      } catch (Exception e) {
        throw new Exception("CPF/CNPJ do cliente inválido, VERIFIQUE!");
      }
      System.out.println(fatDoctoC);

      //**** CRIA MAPA AGRUPADO POR PRODUTO*/
      Map<FatProduto, List<FatDoctoPi>> items = list.parallelStream()
          .collect(Collectors.groupingBy(item -> item.getId().getFatProduto()));

      // If every chosen row's source document has the same seller, that seller is kept. For
      // example, sellers 5 and 5 give 5, while 5 and 8 fall back to the directive's D111 seller.
      List<Integer> vendedores = items.values().parallelStream().flatMap(Collection::stream)
          .map(fatDoctoPi -> fatDoctoPi.getId().getFatDoctoPc().getFatDoctoC()
              .getCadastroVendedorId()).distinct().collect(Collectors.toList());
      if (vendedores.size() == 1) {
        fatDoctoC.setCadastroVendedorId(vendedores.get(0));
      } else {
        fatDoctoC.setCadastroVendedorId(diretiva.getD111Vendedor());
      }
      
      // The header is saved first so the new items and PA rows can reference it. It is saved again
      // at the end, after the totals are known. A failure before the PA rows are saved deletes it
      // again (its items go with it) and is rethrown.
      FatDoctoC doctoCSalvo = fatDoctoCRepository.saveAndFlush(fatDoctoC);
      // Everything in this block runs after the first header save. A failure inside it deletes
      // that header before the exception is rethrown.
      try {
      
      // These lists are synchronized because the parallel stream below appends to them from
      // several threads. totalDescDocto gets one document-discount total per product.
      List<String>   nome = Collections.synchronizedList(new ArrayList<>());
      List<BigDecimal>   totalDescDocto = Collections.synchronizedList(new ArrayList<>());

      /* *************************************************
       * LISTA DE LANCTO ITENS
       * ************************************************
       * POPULA LISTA DE FATDOCTOI
       */
      List<FatDoctoI> fatDoctoIList = items
          .entrySet().parallelStream()
          .map(entry -> {
            // Each product group becomes one item keyed by the saved header and the product.
            FatDoctoI fatDoctoI = new FatDoctoI(doctoCSalvo, entry.getKey());
            Date inclusaoData = new Date();
            fatDoctoI.setDatainclusao(inclusaoData);
            fatDoctoI.setHorainclusao(new Time(inclusaoData.getTime()));
            // Date, time and sequence all come from one clock reading, so items built in the same
            // millisecond share a sequence value.
            fatDoctoI.setSeqInclusao(inclusaoData.getTime());
            fatDoctoI.setSeriedoctoCodigo(doctoCSalvo.getSerie().getCodigo());
            fatDoctoI.setSerieId(doctoCSalvo.getSerie().getId() + "");
            fatDoctoI.setSeriedoctoId(doctoCSalvo.getSerie().getId());
            // The item quantity is the sum of atender over all rows for that product. For example,
            // 2 from one order and 3 from another give 5.
            fatDoctoI.setQtde(
                entry.getValue()
                    .parallelStream()
                    .map(FatDoctoPi::getAtender)
                    .reduce(BigDecimal.ZERO, BigDecimal::add));
            // A group whose quantity sums to zero skips the price and total calculation, which
            // also avoids dividing by zero below.
            if (fatDoctoI.getQtde().compareTo(BigDecimal.ZERO) > 0) {
              // Plain lists are enough here, because the inner stream over a group's rows is
              // sequential.
              List<BigDecimal> totalAtendidoUnitario = new ArrayList<>();
              List<BigDecimal> totalAtendidoUnitarioLiquido = new ArrayList<>();
              List<BigDecimal> totalDescItem = new ArrayList<>();
              List<BigDecimal> totalDescItemDocto = new ArrayList<>();
              
              // Looks up the original document item for each source to read its unit prices and
              // discounts. Each is weighted by the quantity taken from it. A source whose item is
              // not found adds nothing and is filtered out.
              List<FatDoctoI> fatDoctoIS = entry.getValue().stream().map(fatDoctoPi -> {
                // Reads the source document's item for this product to get its prices and
                // discounts.
                FatDoctoI doctoI = fatDoctoIRepository
                    .findById(
                        new FatDoctoIPK(fatDoctoPi.getId().getFatDoctoPc().getFatDoctoC(),
                            entry.getKey())).orElse(null);
                if (doctoI == null) {
                  return null;
                }
                totalAtendidoUnitario.add(ObjectUtils
                    .defaultIfNull(doctoI.getValorUnitario(), BigDecimal.ZERO)
                    .multiply(fatDoctoPi.getAtender()));
                totalAtendidoUnitarioLiquido.add(ObjectUtils
                    .defaultIfNull(doctoI.getValorUnitarioLiquido(), BigDecimal.ZERO)
                    .multiply(fatDoctoPi.getAtender()));
                  
                // The per-item document discount, weighted by the quantity taken. It adds to the
                // header's discount total, not to this item.
                totalDescItemDocto.add(ObjectUtils
                    .defaultIfNull(doctoI.getDescValorNf(), BigDecimal.ZERO)
                        .multiply(fatDoctoPi.getAtender())
                );
                totalDescItem.add(ObjectUtils
                    .defaultIfNull(doctoI.getDescValorUnitario(), BigDecimal.ZERO)
                        .multiply(fatDoctoPi.getAtender())
                ); 
                // The source document's name, or "T" when it cannot be read. It is later merged
                // into the header name.
                String nomes =  Try.ofFailable(() -> fatDoctoPi.getId().getFatDoctoPc().getFatDoctoC().getNome()).orElse("T");
                    nome.add(nomes );
                System.out.println("NOME:"+nomes);
                return doctoI;
              }).filter(fatDoctoI1 -> fatDoctoI1 != null).collect(Collectors.toList());
              
              // divide is given HALF_UP as a rounding mode, not a
              // scale, so the result keeps the dividend's scale. This gives a price weighted by
              // the quantity taken from each source item. For example, 2 at 10.00 and 3 at 12.00
              // give 56.00 / 5 = 11.20.
              fatDoctoI.setValorUnitario(totalAtendidoUnitario.stream()
                  .reduce(BigDecimal.ZERO, BigDecimal::add).divide(fatDoctoI.getQtde(), RoundingMode.HALF_UP));
              // The net unit price is averaged the same way as the gross one above.
              fatDoctoI.setValorUnitarioLiquido(totalAtendidoUnitarioLiquido.stream()
                  .reduce(BigDecimal.ZERO, BigDecimal::add).divide(fatDoctoI.getQtde(), RoundingMode.HALF_UP));

              // Adds this product's weighted document discount to the header total.
              totalDescDocto.add(totalDescItemDocto
                  .stream()
                  .reduce(BigDecimal.ZERO, BigDecimal::add)); 
              // A quantity-weighted average, with the same scale rule as the unit price.
              fatDoctoI.setDescValorUnitario(totalDescItem
                  .stream()
                  .reduce(BigDecimal.ZERO, BigDecimal::add)
                  .divide(fatDoctoI.getQtde(), RoundingMode.HALF_UP));
                 
              // For example, 5 × 11.20 gives a total of 56.00. The net total uses the net unit
              // price in the same way.
              fatDoctoI.setValorTotal(
                  fatDoctoI.getQtde().multiply(fatDoctoI.getValorUnitario()));
              fatDoctoI.setValorTotalLiquido(
                  fatDoctoI.getQtde().multiply(fatDoctoI.getValorUnitarioLiquido()));
            }
            return fatDoctoI;
          }).collect(Collectors.toList());
      // Keeps distinct non-blank names joined by ", ". For example, "A", "B" and "A" give "A, B".
      // The order follows the threads that filled the list.
      doctoCSalvo.setNome(
          nome.stream()
              .filter(StringUtils::isNotBlank)
              .distinct()
              .collect(Collectors.joining(", "))
      );
      fatDoctoIList.forEach(fatDoctoI -> System.out.println(
          fatDoctoI.getId().getFatProduto().getId() + " - " +
              fatDoctoI.getQtde() + " - " +
              fatDoctoI.getValorUnitario() + " - " +
              fatDoctoI.getValorTotal()));

      // The items can be saved only after the first header save, because their keys refer to it.
      fatDoctoIRepository.saveAll(fatDoctoIList);
      doctoCSalvo.setDescontodoctoValor(
          totalDescDocto.stream().reduce(BigDecimal.ZERO, BigDecimal::add)
      );

      // The sum of the net item totals is used for both the net product total and the document
      // total. The product total adds up the gross totals.
      BigDecimal totalDocto = fatDoctoIList.parallelStream()
          .map(FatDoctoI::getValorTotalLiquido)
          .reduce(BigDecimal.ZERO, BigDecimal::add);
      doctoCSalvo.setTotalprodutos(fatDoctoIList.parallelStream()
          .map(FatDoctoI::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
      doctoCSalvo.setTotalliquidoprodutos(totalDocto);
      doctoCSalvo.setValortotalDocto(totalDocto);
      // The second save stores the name, the discount and the totals.
      System.out.println(fatDoctoCRepository.saveAndFlush(doctoCSalvo));

/* *************************************************

       * LISTA DE PA - ABATE PENDENTES
       * ************************************************
       * POPULA LISTA DE FATDOCTOPA
       */

      List<FatDoctoPa> fatDoctoPas = list.parallelStream().map(fatDoctoPi -> {
        // One PA row per chosen pending row, not per product. Its quantity is that row's atender,
        // and the cancelled and not-attended quantities start at zero.
        FatDoctoPa fatDoctoPa = new FatDoctoPa();

        fatDoctoPa.setFatDoctoC(doctoCSalvo);
        fatDoctoPa.setFatDoctoPc(fatDoctoPi.getId().getFatDoctoPc());
        fatDoctoPa.setFatProduto(fatDoctoPi.getId().getFatProduto());
        fatDoctoPa.setQtdeCancelada(BigDecimal.ZERO);
        fatDoctoPa.setQtdeNaoatendida(BigDecimal.ZERO);
        fatDoctoPa.setQtde(fatDoctoPi.getAtender());
        
        return fatDoctoPa;
      }).collect(Collectors.toList());


      fatDoctoPaRepository.saveAll(fatDoctoPas)
          .forEach(pa -> System.out
              .println("PA ID:" + pa.getId() +
                  " - PRODUTO COD:" + pa.getFatProduto().getId() +
                  " - CONTROLE :" + pa.getFatDoctoC().getControle()));
      fatDoctoPas.forEach(System.out::println);
      } catch (Exception e) {
        fatDoctoCRepository.delete(doctoCSalvo);
        throw e;
      }

      // Counts left rows with zero pending. The sizes also match when itemTable is empty, so
      // moving every row to the right table counts as nothing pending.
      List<FatDoctoPi> naoPendentes =
          getTable().getItems().parallelStream()
              .filter(val -> ObjectUtils
                  .defaultIfNull(val.getQtdePendente(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO)
                  == 0)
              .collect(Collectors.toList());

      // Only transactions of the "C" type take this path: the window hides on the FX thread, and
      // the new document opens on its own thread by its control number.
      if (naoPendentes.size() == getTable().getItems().size() && editaLcto) {
        Platform.runLater(() -> {
          itemTable.getScene().getWindow().hide();
        });
        // Reloads the pending rows, so quantities that were just saved drop out and conferidoTable
        // is cleared.
        selectPage(null);

        new Thread(() -> new EditarLcto(doctoCSalvo.getControle())).start();
      } else {
        selectPage(null);
      }
      Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!",
          "OK!", "SALVO COM SUCESSO!!!");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
    } catch (Exception e) {
      e.printStackTrace();
      getSaveAlertError(e, getTable().getScene().getWindow());
    }

  }

  /**
   * Ignores the page request and the search text. It runs the same query as selectPage, but
   * without clearing either table.
   */
  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    if (cadastroSelected != null && fatTransacaoSelected != null) {
      refreshPageDetails(new PageImpl(fatDoctoPiQueryService.findList(
          cadastroSelected,
          getTipoMovto(),
          BigDecimal.ZERO)));
    }
  }

  /**
   * itemTable is always cleared. conferidoTable is cleared and reloaded only when both selections
   * are set, so clearing one of them leaves the checked rows in place.
   */
  @Override
  public void selectPage(PageRequest pageRequest) {
    getTable().getItems().clear();
    if (cadastroSelected != null && fatTransacaoSelected != null) {
      
      refreshPageDetails(new PageImpl(fatDoctoPiQueryService.findList(
          cadastroSelected,
          getTipoMovto(),
          BigDecimal.ZERO)));
      
      conferidoTable.getItems().clear();
    }
  }

  /**
   * The table used for alert owners and for the pending-row checks in actionSave.
   */
  @Override
  public TableView<FatDoctoPi> getTable() {
    return itemTable;
  }

  public void actionInsert() {
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {

  }

  public void selectTableRow(Object item) {
    FatDoctoPi fatDoctoPi = (FatDoctoPi) item;
  }

  /**
   * Runs on each selection change in itemTable. The right arrow stays disabled while nothing is
   * selected.
   */
  public ChangeListener<FatDoctoPi> tableRowSelectionChanged =
      (observable, oldValue, newValue) -> {
        selectTableRow(newValue);
        fieldsVisibility();
        this.rightBtn
            .setDisable(getTable().getSelectionModel().getSelectedItem() == null);
      };


  /**
   * The same as above for conferidoTable and the left arrow.
   */
  public ChangeListener<FatDoctoPi> tableRowSelectionChanged2 =
      (observable, oldValue, newValue) -> {
        selectTableRow(newValue);
        fieldsVisibility();

        this.leftBtn
            .setDisable(conferidoTable.getSelectionModel().getSelectedItem() == null);
      };

  @Override
  public void actionSelectedTabEdit() {

  }

  @Override
  public void actionSelectedTabList() {

  }

  /**
   * Rebuilds diretiva for the selected transaction and resets editaLcto on every call, so a page
   * load always reflects the current transaction. For example, D27 "2" with natureza "S…" gives
   * "1E", and D27 "C" with natureza "E…" gives "1E" and sets editaLcto. A D27 value with no case
   * returns null.
   */
  private String getTipoMovto() {

    if (fatTransacaoSelected == null)
      return null;
    // This is the only place diretiva is assigned, and actionSave relies on it.
    diretiva = new Diretiva();
    diretiva.setInstance(fatTransacaoSelected.getCodigo());
    String tipoMovto = null;
    editaLcto = false;
    switch (diretiva.getD27TipoMovimentacao()) {
      case "0":
        // Only builds a type when D211 is one letter of "NOP". For example, "P" with natureza "S"
        // gives "PS". Otherwise tipoMovto stays null.
        if (StringUtils.length(diretiva.getD211BaixaPedOrc()) == 1 && "NOP".contains(diretiva.getD211BaixaPedOrc())) {
          tipoMovto = diretiva.getD211BaixaPedOrc() + (diretiva.getD12Natureza().substring(0, 1)
              .equalsIgnoreCase("S") ? "S" : "E");
        }
        break;
      case "2":
        tipoMovto = "1"
            + (diretiva.getD12Natureza().substring(0, 1)
            .equalsIgnoreCase("S") ? "E" : "S");
        break;
      case "C":
        tipoMovto = "1" + diretiva.getD12Natureza().substring(0, 1);
        editaLcto = true;
        break;
      case "4":
        tipoMovto = "3"
            + (diretiva.getD12Natureza().substring(0, 1)
            .equalsIgnoreCase("S") ? "E" : "S");
        break;
      case "6":
        tipoMovto = "5"
            + (diretiva.getD12Natureza().substring(0, 1)
            .equalsIgnoreCase("S") ? "E" : "S");
        break;
      case "8":
        tipoMovto = "7" + diretiva.getD12Natureza().substring(0, 1);
        break;
      case "M":
        tipoMovto = "L" + diretiva.getD12Natureza().substring(0, 1);
        break;
    }

    return tipoMovto;
  }


  public void setFatTransacaoSelected(FatTransacao fatTransacaoSelected) {
    this.fatTransacaoSelected = fatTransacaoSelected;
  }

  /**
   * Sets only the field. reloadCadastroDetails updates the text fields, the page and the stored
   * default.
   */
  public void setCadastroSelected(CadCadastro cadastroSelected) {
    this.cadastroSelected = cadastroSelected;
  }
}
