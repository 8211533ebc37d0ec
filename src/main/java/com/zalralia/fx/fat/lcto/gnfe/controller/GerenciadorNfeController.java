/*
 * Lists fiscal documents with status 100, 135 or 205 whose emission date falls in a chosen range,
 * one page at a time, and packs their XML (and optionally PDF) into zip files attached to a
 * prefilled e-mail form. load() reads the page size and builds the view from FXML, and init()
 * wires the columns, page-size combo and date fields, whose listeners trigger the inherited
 * actionRefreshList. selectPage runs the query, keeps the result page and updates the pagination
 * and total label. actionSend chains a task that gathers files for every page into a zip task and
 * then the e-mail modal, while actionSendAtual zips only the rows shown.
 */
package com.zalralia.fx.fat.lcto.gnfe.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.adapter.FatDoctoCProjectionToXml;
import com.zalralia.domain.empresa.CadEmail;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.controller.dfe.GerenciadorXMLGetAllPages;
import com.zalralia.fat.lcto.view.controller.dfe.NfeMontarEmailArquivosSelecionadosFX;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.email.controller.EmailEditController;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.concurrent.WorkerStateEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Spring creates one lazy instance of this controller. Lombok generates the getters and setters
 * used throughout (getStartProperty, setFatDoctoCPA and the column getters), and equality ignores
 * superclass fields.
 */
@Component
@Lazy
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class GerenciadorNfeController extends AbstractController {
 /**
  * Holds the documents of the current page; getTable returns it to the inherited code.
  */
 @FXML private TableView<FatDoctoC> gerenciadorTable;

 /**
  * Shows a checkbox for each row, backed by the row's own check property.
  */
 @FXML private TableColumn<FatDoctoC, Boolean> checkColumn;

 @FXML private TableColumn<FatDoctoC, String> emissaoColumn;

 @FXML private TableColumn<FatDoctoC, String> entradaSaidaColumn;

 /**
  * Shows the document total as a padded currency string.
  */
 @FXML private TableColumn<FatDoctoC, String> totalColumn;

 /**
  * Filled by reflection from the row's "controle" value.
  */
 @FXML private TableColumn<FatDoctoC, Long> controleColumn;

 @FXML private TableColumn<FatDoctoC, String> statusColumn;

 @FXML private TableColumn<FatDoctoC, String> naturezaColumn;

 @FXML private TableColumn<FatDoctoC, String> nomeColumn;

 @FXML private TableColumn<FatDoctoC, String> transacaoColumn;

 /**
  * Shows a currency sum written by reloadTotalLbl, either for the whole page or for the rows that
  * share the selected row's transaction.
  */
 @FXML private Label lblTotal;

 @FXML private Label lblDesc;

 /**
  * Bound both ways to startProperty in init, so a typed date is what selectPage and the send
  * actions read.
  */
 @FXML private LocalDateTextField dataInicial;

 /**
  * Bound both ways to endProperty in the same way as dataInicial.
  */
 @FXML private LocalDateTextField dataFinal;

 @FXML private Button btnRefresh;

 @FXML private TextField textFieldPesquisaTable;

 @FXML private Button btnSend;

 /**
  * Read when zipping starts to decide whether PDFs are packed with the XML.
  */
 @FXML private CheckBox enviarPdfs;

 /**
  * Runs the paged query in selectPage and is handed to the all-pages task in actionSend.
  */
 @Inject @Lazy private FatDoctoCQueryService queryService;

 /**
  * Supplies the e-mail form's root, repository, tables and tab pane that the send actions fill
  * once zipping finishes.
  */
 @Inject private EmailEditController emailEditController;

 /**
  * Supplies the spring.mail.username fallback sender.
  */
 @Inject @Lazy private Environment environment;

 /**
  * Row last selected in the table; replaced in selectTableRow.
  */
 FatDoctoC fatDoctoCBean = new FatDoctoC();
 /**
  * Created over fatDoctoCBean in setUpTextFieldBindings and pointed at each newly selected row.
  */
 BeanPathAdapter<FatDoctoC> fatDoctoCPA;

 /**
  * Page-size choices; a change saves the size to the defaults file and reloads the list.
  */
 @FXML
 private ComboBox<Integer> itens;

 /**
  * Start of the search range, one month before the day the controller is constructed.
  */
 private ObjectProperty<LocalDate> startProperty =
         new SimpleObjectProperty(LocalDate.now().minusMonths(1));

 /**
  * End of the search range, the day after construction; like the start, it is turned into local
  * midnight before querying.
  */
 private ObjectProperty<LocalDate> endProperty =
         new SimpleObjectProperty<>(LocalDate.now().plusDays(1));

 /**
  * Last page returned by selectPage; actionSend reads its total count to enforce its limit, and it
  * stays null until the first query.
  */
 private Page<FatDoctoC> byStatuslctoInAndEmissaoBetween;

 @Override
 public Parent load() {
  // Missing key gives "100"; a stored value that is not an integer makes Integer.valueOf throw,
  // and Try falls back to 25.
  Properties properties = loadDefaults();
  pageSize =
          Try.ofFailable(
                   () ->
                           Integer.valueOf(
                                   properties.getProperty("GerenciadorNfeController.pageSize", "100")))
                  .orElse(25);

  // setController(this) makes the FXML loader fill the @FXML fields of this Spring instance
  // instead of building another controller.
  fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/gerenciadorNFe.fxml"));

  fxmlLoader.setController(this);

  // An unreadable FXML is printed and rethrown unchecked, so the caller cannot get a half-built
  // view.
  try {
   return fxmlLoader.load();
  } catch (IOException exception) {
   exception.printStackTrace();
   throw new RuntimeException(exception);
  }
 }

 @Override
 public void deleteSelectedItem(Object selectedItem) {}

 @Override
 public void init() {
  // Same page-size rule as load(); this Properties object is captured by the combo listener below,
  // so each later save writes back these loaded settings plus the new size.
  Properties properties = loadDefaults();
  pageSize =
          Try.ofFailable(
                   () ->
                           Integer.valueOf(
                                   properties.getProperty("GerenciadorNfeController.pageSize", "100")))
                  .orElse(25);

  itens.setItems(
          FXCollections.observableArrayList(10, 25, 50, 100, 250, 500, 1000));
  // Selected before the listener is attached, so the initial selection neither saves the settings
  // nor refreshes the list.
  itens.getSelectionModel().select(Integer.valueOf(pageSize));
  itens
          .getSelectionModel()
          .selectedItemProperty()
          .addListener(
                  (observable, oldValue, newValue) -> {
                   // A cleared selection falls back to 25. Choosing 250 sets pageSize to 250,
                   // stores "250", saves and reloads.
                   pageSize = ObjectUtils.defaultIfNull(newValue, 25);
                   properties.setProperty(
                           "GerenciadorNfeController.pageSize", StringUtils.defaultString(pageSize + "", "25"));
                   saveDefaults(properties);
                   actionRefreshList();
                  });

  // The e-mail form that Send fills opens from this view's loader.
  emailEditController.load();

  checkColumn.setEditable(true);
  // CheckBoxTableCell reads and writes this property, so ticking a box changes the row object
  // itself.
  checkColumn.setCellValueFactory(cellData -> cellData.getValue().getCheckProperty());

  checkColumn.setCellValueFactory(cellData -> cellData.getValue().getCheckProperty());

  checkColumn.setCellFactory(CheckBoxTableCell.forTableColumn(checkColumn));

  // Only prints the committed value; nothing else reacts to the edit.
  checkColumn.setOnEditCommit(event -> System.out.println(event.getNewValue()));

  controleColumn.setCellValueFactory(new PropertyValueFactory<>("controle"));

  // A null emission date makes SimpleDateFormat throw; the exception is printed and the cell shows
  // an empty string.
  getEmissaoColumn()
          .setCellValueFactory(
                  cellData -> {
                   String format = "";
                   try {
                    format =
                            new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getEmissao());
                   } catch (Exception e) {
                    e.printStackTrace();
                   }
                   return new SimpleStringProperty(format);
                  });

  // Same null handling as the emission column, for the entry/exit date.
  getEntradaSaidaColumn()
          .setCellValueFactory(
                  cellData -> {
                   String format = "";
                   try {
                    format =
                            new SimpleDateFormat("dd/MM/yyyy")
                                    .format(cellData.getValue().getDataentradasaida());
                   } catch (Exception e) {
                    e.printStackTrace();
                   }
                   return new SimpleStringProperty(format);
                  });

  // Joins status and type and pads to at least 8 characters without cutting: status 100 with type
  // "S" gives "100 - S" (7 chars) plus one space.
  getStatusColumn()
          .setCellValueFactory(
                  cellData ->
                          new SimpleStringProperty(
                                  StringUtils.rightPad(
                                          cellData.getValue().getStatuslcto()
                                                  + " - "
                                                  + cellData.getValue().getTipolcto(),
                                          8,
                                          " ")));

  getNaturezaColumn()
          .setCellValueFactory(
                  cellData -> new SimpleStringProperty(cellData.getValue().getSerieNatureza()));

  // Padding to 40 and then abbreviating to 40 gives exactly 40 characters: longer text becomes its
  // first 37 characters plus "...". A row without a cadastro throws here.
  getNomeColumn()
          .setCellValueFactory(
                  cellData ->
                          new SimpleStringProperty(
                                  StringUtils.abbreviate(
                                          StringUtils.rightPad(
                                                  cellData.getValue().getCadCadastro().getId()
                                                          + "-"
                                                          + cellData.getValue().getCadCadastro().getRazaoSocial(),
                                                  40,
                                                  " "),
                                          40)));

  // Same fixed 40-character layout as the name column, built from the transaction id and
  // description.
  getTransacaoColumn()
          .setCellValueFactory(
                  cellData ->
                          new SimpleStringProperty(
                                  StringUtils.abbreviate(
                                          StringUtils.rightPad(
                                                  cellData.getValue().getFatTransacao().getId()
                                                          + "-"
                                                          + cellData.getValue().getFatTransacao().getDescricao(),
                                                  40,
                                                  " "),
                                          40)));

  // Formats in the default locale's currency, treating a null total as zero, padded to at least 9
  // characters.
  totalColumn.setCellValueFactory(
          cellData ->
                  new SimpleStringProperty(
                          StringUtils.rightPad(
                                  NumberFormat.getCurrencyInstance()
                                          .format(
                                                  (BigDecimal)
                                                          ObjectUtils.defaultIfNull(
                                                                  cellData.getValue().getValortotalDocto(),
                                                                  BigDecimal.ZERO))
                                          + "",
                                  9,
                                  " ")));

  // DATA
  dataInicial.setText(
          DateTimeFormatter.ofPattern("dd/MM/yyyy")
                  .format((TemporalAccessor) getStartProperty().getValue()));
  // Text is set before binding so the fields show the defaults in day/month/year form.
  dataFinal.setText(
          DateTimeFormatter.ofPattern("dd/MM/yyyy")
                  .format((TemporalAccessor) getEndProperty().getValue()));

  // After binding, a date parsed in either field updates the property, and the reverts in the
  // listeners below update the field.
  dataInicial.localDateProperty().bindBidirectional(getStartProperty());
  dataFinal.localDateProperty().bindBidirectional(getEndProperty());

  // Display format; the list set next holds the formats accepted when typing.
  dataInicial.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
  dataFinal.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());

  dataInicial.setDateTimeFormatters(
          FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
  dataFinal.setDateTimeFormatters(
          FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

  // A start later than the end is reverted to the old value, which fires this listener again with
  // that value, so the list can refresh twice. A cleared field (null) skips the check and still
  // refreshes.
  dataInicial
          .localDateProperty()
          .addListener(
                  (observable, oldValue, newValue) -> {
                   if (newValue != null) {
                    if (newValue.isAfter(getEndProperty().getValue())) {
                     getStartProperty().setValue(oldValue);
                    }
                   }
                   actionRefreshList();
                  });

  // Mirror of the start check: an end before the start is reverted. With a start on day 10 of a
  // month, typing day 5 of that month restores the previous end.
  dataFinal
          .localDateProperty()
          .addListener(
                  (observable, oldValue, newValue) -> {
                   if (newValue != null) {
                    if (newValue.isBefore(getStartProperty().getValue())) {
                     getEndProperty().setValue(oldValue);
                    }
                   }
                   actionRefreshList();
                  });

  // Connects the inherited row-selection listener to this table.
  getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

  // Must run during init so fatDoctoCPA exists before selectTableRow calls setBean on it.
  setUpTextFieldBindings();
  setUpTextFieldsMasks();
 }

 /**
  * Sends files for the whole date range across all pages, in two background tasks followed by the
  * e-mail modal.
  */
 public void actionSend() {
  // Uses the count from the last query. 5001 matches is refused and 5000 passes, and with no query
  // yet the check is skipped.
  if (this.getByStatuslctoInAndEmissaoBetween() != null
          && this.getByStatuslctoInAndEmissaoBetween().getTotalElements() > 5000) {
   this.getAlertError(
           new Exception(
                   "ERRO AO ENVIAR : (TOTAL DE REGISTROS["
                           + this.getByStatuslctoInAndEmissaoBetween().getTotalElements()
                           + "] SUPERAM O LIMITE DE 5.000 REGISTROS )!"),
           "Erro ao enviar ",
           getTable().getScene().getWindow());
   return;
  }

  // Converted at local midnight exactly as in selectPage, so the files sent match the listed
  // range.
  Date inicio =
          Date.from(
                  getStartProperty().getValue()
                          .atStartOfDay(ZoneId.systemDefault())
                          .toInstant());
  Date fim =
          Date.from(
                  getEndProperty().getValue()
                          .atStartOfDay(ZoneId.systemDefault())
                          .toInstant());

  // The page size and page count are captured when the task is created, so later combo changes do
  // not affect a running send.
  int pageSize = this.pageSize;
  GerenciadorXMLGetAllPages allPages =
          new GerenciadorXMLGetAllPages(queryService, inicio, fim, pageSize, getPagination().getPageCount());

  // Starts the gathering task with a progress window owned by this view's window.
  allPages.startTask(
          anchorPane.getScene().getWindow(), allPages, "Enviando Arquivos.");

  // On success, the progress window is closed first; a failure to close is only printed so zipping
  // still starts.
  allPages
          .getService()
          .addEventHandler(
                  WorkerStateEvent.WORKER_STATE_SUCCEEDED,
                  (WorkerStateEvent workerStateEvent) -> {
                   try {
                    ((Stage) allPages.getProgressController().getProgress().getScene().getWindow())
                            .close();
                   } catch (Exception e) {
                    e.printStackTrace();
                   }

                   // Builds the zips from every gathered file; the last argument is empty here,
                   // whereas actionSendAtual passes the page number.
                   NfeMontarEmailArquivosSelecionadosFX selecionadosFX =
                           new NfeMontarEmailArquivosSelecionadosFX(
                                   allPages.getArquivos(), inicio, fim, this.enviarPdfs.isSelected(), "");
                   selecionadosFX.startTask(
                           anchorPane.getScene().getWindow(), selecionadosFX, "Enviando Arquivos.");

                   selecionadosFX
                           .getService()
                           .addEventHandler(
                                   WorkerStateEvent.WORKER_STATE_SUCCEEDED,
                                   (WorkerStateEvent event) -> {
                                    File zipFileName = selecionadosFX.getZipFileName();
                                    File zipPdfFile = selecionadosFX.getZipPdfFile();
                                    // The e-mail form's root is shown in a modal owned by the zip
                                    // task's progress window.
                                    Stage modal =
                                            getModal(
                                                    emailEditController.getFxmlLoader().getRoot(),
                                                    "Enviar E-mail",
                                                    selecionadosFX
                                                            .getProgressController()
                                                            .getProgress()
                                                            .getScene()
                                                            .getWindow());

                                    // The form is filled on WINDOW_SHOWN, so its controls exist
                                    // and are visible before initEmail runs.
                                    modal
                                            .getScene()
                                            .getWindow()
                                            .addEventFilter(
                                                    WindowEvent.WINDOW_SHOWN,
                                                    (WindowEvent windowEvent) -> {
                                                     CadEmail cadEmail = new CadEmail();
                                                     Properties properties = loadDefaults();
                                                     // The sender is the saved email.default, else
                                                     // spring.mail.username, else the literal fallback; a
                                                     // blank saved value counts as missing.
                                                     cadEmail.setDe(
                                                             (String)
                                                                     StringUtils.defaultIfBlank(
                                                                             properties.getProperty("email.default"),
                                                                             environment.getProperty(
                                                                                     "spring.mail.username",
                                                                                     "suporte@empresa.example")));

                                                     // The branch name comes from any row on the page; an
                                                     // empty table yields a new FatDoctoC, and with no
                                                     // filial the subject ends at the end date.
                                                     FatDoctoC fatDoctoC =
                                                             getTable().getItems().stream()
                                                                     .findAny()
                                                                     .orElse(new FatDoctoC());

                                                     CadFilial filial = fatDoctoC.getFilial();
                                                     // %te prints the day without padding and %tm the
                                                     // month with two digits, so day 5 of month 3 prints
                                                     // as "5/03/" plus the year; the branch name follows
                                                     // the end date with no separator.
                                                     cadEmail.setAssunto(
                                                             "Arquivos XML/PDF do periodo:"
                                                                     + String.format("%1$te/%1$tm/%1$tY", inicio)
                                                                     + " a "
                                                                     + String.format("%1$te/%1$tm/%1$tY", fim)
                                                                     + (filial != null ? filial.getNomeFantasia() : ""));
                                                     cadEmail.setTexto("Segue em anexo Arquivo fiscais.");

                                                     // The record is saved and replaced by the returned
                                                     // entity before the recipient is set, so the flushed
                                                     // row has no recipient at that point.
                                                     cadEmail =
                                                             emailEditController
                                                                     .getCadEmailRepository()
                                                                     .saveAndFlush(cadEmail);

                                                     // Try turns the NullPointerException from a missing
                                                     // filial into an empty recipient.
                                                     cadEmail.setPara(
                                                             Try.ofFailable(() -> filial.getContabilistaEmail())
                                                                     .orElse(""));
                                                     // If initEmail fails, the modal is closed later
                                                     // through runLater, the error is shown and the tab
                                                     // setup below is skipped.
                                                     try {
                                                      emailEditController.initEmail(cadEmail, zipPdfFile, zipFileName);
                                                     } catch (Exception e) {
                                                      e.printStackTrace();
                                                      Platform.runLater(modal::close);
                                                      getAlertError(e, "Erro ao enviar ", getTable().getScene().getWindow());
                                                      return;
                                                     }
                                                     // Switches to the second tab, lists only this
                                                     // e-mail, selects it and enables that tab.
                                                     emailEditController.getTabPane().getSelectionModel().select(1);
                                                     emailEditController.getTable().requestFocus();
                                                     emailEditController
                                                             .getTable()
                                                             .setItems(
                                                                     FXCollections.observableArrayList(cadEmail));
                                                     emailEditController.getTable().refresh();
                                                     emailEditController.getEmailTable().getSelectionModel().selectFirst();
                                                     emailEditController.getTabPane().getTabs().get(1).setDisable(false);

                                                     System.out.println(
                                                             "ENABLE VIEW LCTO"
                                                                     + !(emailEditController.getTabPane().getTabs().get(1).isDisable())
                                                                     + new Date());
                                                    });

                                    // showAndWait blocks this success handler until the user
                                    // closes the e-mail modal.
                                    modal.showAndWait();
                                   });

                   // Shows the zip task's exception in an alert if that task fails.
                   selecionadosFX
                           .getService()
                           .addEventHandler(
                                   WorkerStateEvent.WORKER_STATE_FAILED,
                                   (event) -> {
                                    getAlertError(
                                            event.getSource().getException(),
                                            "Erro ao Autorizar nota!",
                                            getTable().getScene().getWindow());
                                   });
                  });
 }

 /**
  * Zips only the rows on the current page, with no all-pages step and no 5000-record limit.
  */
 public void actionSendAtual() {
  Date inicio =
          Date.from(
                  getStartProperty().getValue()
                          .atStartOfDay(ZoneId.systemDefault())
                          .toInstant());
  Date fim =
          Date.from(
                  getEndProperty().getValue()
                          .atStartOfDay(ZoneId.systemDefault())
                          .toInstant());

  // Each row becomes a projection of five fields, in the constructor's order. The page number is
  // passed 1-based, so index 0 becomes "1".
  NfeMontarEmailArquivosSelecionadosFX selecionadosFX =
          new NfeMontarEmailArquivosSelecionadosFX(
                  (List<
                          FatDoctoCProjectionToXml>)
                          getTable().getItems().stream()
                                  .map(
                                          item ->
                                                  (FatDoctoCProjectionToXml)
                                                          new FatDoctoCProjectionImpl(
                                                                  item.getControle(),
                                                                  item.getNfexmldistribuicao(),
                                                                  item.getNfechaveacesso(),
                                                                  item.getStatuslcto(),
                                                                  item.getNfeeventos()))
                                  .collect(Collectors.toList()),
                  inicio,
                  fim,
                  this.enviarPdfs.isSelected(),
                  (getPageNumber() + 1) + "");

  selecionadosFX.startTask(
          anchorPane.getScene().getWindow(), selecionadosFX, "Enviando Arquivos.");

  // Same success flow as the inner handler in actionSend: the e-mail modal over the zip task's
  // progress window.
  selecionadosFX
          .getService()
          .addEventHandler(
                  WorkerStateEvent.WORKER_STATE_SUCCEEDED,
                  (WorkerStateEvent event) -> {
                   File zipFileName = selecionadosFX.getZipFileName();
                   File zipPdfFile = selecionadosFX.getZipPdfFile();
                   Stage modal =
                           getModal(
                                   emailEditController.getFxmlLoader().getRoot(),
                                   "Enviar E-mail",
                                   selecionadosFX
                                           .getProgressController()
                                           .getProgress()
                                           .getScene()
                                           .getWindow());

                   modal
                           .getScene()
                           .getWindow()
                           .addEventFilter(
                                   WindowEvent.WINDOW_SHOWN,
                                   (WindowEvent windowEvent) -> {
                                    // Sender chosen as in actionSend: saved default, then
                                    // spring.mail.username, then the literal fallback.
                                    CadEmail cadEmail = new CadEmail();
                                    Properties properties = loadDefaults();
                                    cadEmail.setDe(
                                            (String)
                                                    StringUtils.defaultIfBlank(
                                                            properties.getProperty("email.default"),
                                                            environment.getProperty(
                                                                    "spring.mail.username", "suporte@empresa.example")));

                                    // Empty table gives a new FatDoctoC; its filial decides
                                    // whether the subject gets a branch name.
                                    FatDoctoC fatDoctoC =
                                            getTable().getItems().stream().findAny().orElse(new FatDoctoC());

                                    CadFilial filial = fatDoctoC.getFilial();
                                    cadEmail.setAssunto(
                                            "Arquivos XML/PDF do periodo:"
                                                    + String.format("%1$te/%1$tm/%1$tY", inicio)
                                                    + " a "
                                                    + String.format("%1$te/%1$tm/%1$tY", fim)
                                                    + (filial != null ? filial.getNomeFantasia() : ""));
                                    cadEmail.setTexto("Segue em anexo Arquivo fiscais.");

                                    // Saved before the recipient is set, as in actionSend.
                                    cadEmail =
                                            emailEditController
                                                    .getCadEmailRepository()
                                                    .saveAndFlush(cadEmail);

                                    // Missing filial makes the recipient empty instead of
                                    // throwing.
                                    cadEmail.setPara(
                                            Try.ofFailable(() -> filial.getContabilistaEmail()).orElse(""));
                                    // On failure the modal is closed later, the alert is shown and
                                    // the tab setup is skipped.
                                    try {
                                     emailEditController.initEmail(cadEmail, zipPdfFile, zipFileName);
                                    } catch (Exception e) {
                                     e.printStackTrace();
                                     Platform.runLater(modal::close);
                                     getAlertError(e, "Erro ao enviar ", getTable().getScene().getWindow());
                                     return;
                                    }
                                    emailEditController.getTabPane().getSelectionModel().select(1);
                                    emailEditController.getTable().requestFocus();
                                    emailEditController
                                            .getTable()
                                            .setItems(FXCollections.observableArrayList(cadEmail));
                                    emailEditController.getTable().refresh();
                                    emailEditController.getEmailTable().getSelectionModel().selectFirst();
                                    emailEditController.getTabPane().getTabs().get(1).setDisable(false);

                                    System.out.println(
                                            "ENABLE VIEW LCTO"
                                                    + !(emailEditController.getTabPane().getTabs().get(1).isDisable())
                                                    + new Date());
                                   });

                   // Blocks until the user closes the e-mail modal.
                   modal.showAndWait();
                  });

  // Alerts with the zip task's exception on failure.
  selecionadosFX
          .getService()
          .addEventHandler(
                  WorkerStateEvent.WORKER_STATE_FAILED,
                  (event) -> {
                   getAlertError(
                           event.getSource().getException(),
                           "Erro ao Autorizar nota!",
                           getTable().getScene().getWindow());
                  });
 }

 /**
  * Nothing to save on this screen; the override does nothing.
  */
 @Override
 public void actionSave() {}

 /**
  * Has no body, so no masks are applied.
  */
 private void setUpTextFieldsMasks() {}

 /**
  * Creates the adapter over the current bean; selectTableRow later only swaps its bean.
  */
 private void setUpTextFieldBindings() {
  this.setFatDoctoCPA(new BeanPathAdapter<>(getFatDoctoCBean()));
 }

 /**
  * Null selections are ignored. Otherwise the row becomes the bean and the label sums the rows on
  * this page whose FatTransacao equals the selected one: rows with that transaction of 10, 20 and
  * null show 30.
  */
 @Override
 public void selectTableRow(Object object) {
  if (object != null) {
   setFatDoctoCBean((FatDoctoC) object);
   getFatDoctoCPA().setBean(getFatDoctoCBean());
   if (getFatDoctoCBean() != null) {
    reloadTotalLbl(
            getTable().getItems().parallelStream()
                    .filter(
                            fatDoctoC ->
                                    fatDoctoC.getFatTransacao().equals(getFatDoctoCBean().getFatTransacao()))
                    .collect(Collectors.toList()));
   }
  }
 }

 @Override
 public void actionSelectedTabEdit() {}

 @Override
 public void actionSelectedTabList() {}

 @Override
 public void selectSearchPage(PageRequest pageRequest, String search) {}

 @Override
 public void actionInsert() {}

 /**
  * Only the page number of the request is used; the size always comes from the pageSize field, so
  * the combo's value decides the page length.
  */
 @Override
 public void selectPage(PageRequest pageRequest) {
  Date inicio =
          Date.from(
                  getStartProperty().getValue()
                          .atStartOfDay(ZoneId.systemDefault())
                          .toInstant());
  Date fim =
          Date.from(
                  getEndProperty().getValue()
                          .atStartOfDay(ZoneId.systemDefault())
                          .toInstant());

  System.out.println("PESQUISANDO DATA INICIAL:" + inicio + " ATÉ " + fim);
  // Statuses 100, 135 and 205 are filtered inside the query; the page is stored so actionSend can
  // check its total count.
  byStatuslctoInAndEmissaoBetween =
          queryService.findByStatuslctoInAndEmissaoBetween(
                  inicio,
                  fim,
                  Arrays.asList(100, 135, 205),
                  PageRequest.of(pageRequest.getPageNumber(), pageSize));
  System.out.println(
          "TOTAL DE NOTAS ENCONTRADAS: " + byStatuslctoInAndEmissaoBetween.getContent().size());

  // Updates the pagination before the total label, which shows only this page's sum.
  refreshPageDetails(byStatuslctoInAndEmissaoBetween);

  reloadTotalLbl(byStatuslctoInAndEmissaoBetween.getContent());
 }

 /**
  * Runs the label update through runLater so it can be called from a background thread. Null
  * totals count as zero and an empty list gives zero: 10.50, null and 4.50 sum to 15.00 in the
  * default locale's currency.
  */
 public void reloadTotalLbl(List<FatDoctoC> list) {
  Platform.runLater(
          () ->
                  lblTotal.setText(
                          "TOTAL DA PAGINA:"
                                  + NumberFormat.getCurrencyInstance()
                                  .format(
                                          list.parallelStream()
                                                  .map(
                                                          val ->
                                                                  (BigDecimal)
                                                                          ObjectUtils.defaultIfNull(val.getValortotalDocto(), BigDecimal.ZERO))
                                                  .reduce(BigDecimal.ZERO, (total, next) -> total.add(next)))));
 }

 /**
  * Returns the FXML table that the inherited paging and selection code works on.
  */
 @Override
 public TableView<FatDoctoC> getTable() {
  return this.gerenciadorTable;
 }

 /**
  * Carries the five values the zip task reads from each document; as an inner class it is created
  * from a controller instance in actionSendAtual. Lombok supplies the getters and an all-args
  * constructor whose parameter order follows the field order below.
  */
 @Getter
 @AllArgsConstructor
 @NoArgsConstructor
 public class FatDoctoCProjectionImpl implements FatDoctoCProjectionToXml {

  Long controle;

  String nfexmldistribuicao;

  String nfechaveacesso;

  Integer statuslcto;

  String nfeeventos;
 }
}
