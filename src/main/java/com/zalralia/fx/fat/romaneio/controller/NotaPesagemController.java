/*
 * Lists partner shares of weighing notes in a JavaFX table, filtered by a date range and an
 * optional partner, and turns the checked rows into billing documents. init sets up the columns,
 * the two date fields, the page-size box and the partner lookup. The chosen partner is stored in
 * the defaults and restored on the next start. Date, partner and page-size changes call
 * actionRefreshList, while selectPage and selectSearchPage read the same dates, partner and page
 * size when they query. actionGerarNota groups the checked rows by partner and builds one header
 * per group, with one item per product. It saves the header, the items and a link record, then
 * flags each weighing note it used as generated.
 */
package com.zalralia.fx.fat.romaneio.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.domain.empresa.FatNotaPesagemParceiro;
import com.zalralia.domain.empresa.FatNotaPesagemParceiroToDoctoC;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.padrao.FatAliqinss;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatAliqinssRepository;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatDoctoIRepository;
import com.zalralia.repository.empresa.FatNotaPesagemParceiroToDoctoCRepository;
import com.zalralia.repository.empresa.FatNotaPesagemRepository;
import com.zalralia.repository.padrao.FatSerieRepository;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatNotaPesagemParceiroQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;

import javax.inject.Inject;
import javax.transaction.Transactional;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Transactional
@Data
public class NotaPesagemController extends AbstractController {
  /**
   * Supplies the pages of partner rows: lista for a plain listing and pesquisa for a listing with
   * search text.
   */
  @Inject private FatNotaPesagemParceiroQueryService queryService;
  @Inject private FatCondPgQueryService fatCondPgQueryService;
  @Inject private FatListaPrecoQueryService fatListaPrecoQueryService;

  @FXML private TableView<FatNotaPesagemParceiro> notaPesagemTable;
  @FXML private TableColumn<FatNotaPesagemParceiro, Integer> codigoColumn;
  @FXML private TableColumn<FatNotaPesagemParceiro, Boolean> okColumn;
  @FXML private TableColumn<FatNotaPesagemParceiro, String> dataColumn;
  @FXML private TableColumn<FatNotaPesagemParceiro, String> produtorColumn;
  @FXML private TableColumn<FatNotaPesagemParceiro, String> parceiroColumn;
  @FXML private TableColumn<FatNotaPesagemParceiro, String> perColumn;
  @FXML private TableColumn<FatNotaPesagemParceiro, String> pesoColumn;
  @FXML private LocalDateTextField inicio;
  @FXML private LocalDateTextField fim;
  @FXML private TextField cadastro;
  @FXML private Label lookupCadastro;
  @FXML private Button btnGerarNota;

  @FXML private CheckBox checkBoxSelectAll;

  /**
   * Page size that selectPage and selectSearchPage actually use, whatever size the incoming
   * PageRequest carries. It starts at 50, matching the first choice selected in the combo box.
   */
  private IntegerProperty pageSizeProperty = new SimpleIntegerProperty(50);
  /**
   * Choices offered in the page-size combo box. Any value above 100 asks for confirmation before
   * it is used.
   */
  private @Getter List<Integer> pageSizes = Arrays.asList(25, 50, 100, 200, 500, 1000, 10000);
  @FXML private ComboBoxAutoComplete<Integer> pageSizeComboBox;

  /**
   * Row bean shown through the path adapter. selectTableRow swaps in the clicked row and points
   * the adapter at it.
   */
  FatNotaPesagemParceiro fatNotaPesagemParceiroBean = new FatNotaPesagemParceiro();
  BeanPathAdapter<FatNotaPesagemParceiro> fatNotaPesagemParceiroPA;

  /**
   * Start of the listing range, bound both ways to the inicio field. It defaults to 30 days before
   * today.
   */
  private @Getter ObjectProperty<LocalDate> startProperty =
      new SimpleObjectProperty<>(LocalDate.now().minusDays(30));
  /**
   * End of the listing range, bound both ways to the fim field. It defaults to one day after
   * today, so notes issued today fall inside the range.
   */
  private @Getter ObjectProperty<LocalDate> endProperty =
      new SimpleObjectProperty<>(LocalDate.now().plusDays(1));

  /**
   * Partner used as the query filter. It stays null when none is chosen and is passed to the query
   * service as it is.
   */
  private CadCadastro cadastroSelected = null;
  /**
   * Lookup dialog that picks the partner. init adds filters to its select button and its table so
   * that a choice there updates this screen.
   */
  @Inject
  @Qualifier(value = "cadastroLookupControllerToNotaPesagem")
  private CadastroLookupController cadastroLookupControllerToNotaPesagem;

  @Inject private FatNotaPesagemParceiroToDoctoCRepository fatNotaPesagemToDoctoCRepository;

  @Inject private FatDoctoCRepository fatDoctoCRepository;

  @Inject private FatDoctoIRepository fatDoctoIRepository;

  @Inject private FatNotaPesagemRepository fatNotaPesagemRepository;

  @Inject private CadFilialRepository cadFilialRepository;

  @Inject private FatAliqinssRepository fatAliqinssRepository;

  /**
   * Records each selection property that already has the row-propagation listener. The cell value
   * factory runs again every time a cell is reused, and without this set the same listener would
   * pile up on one property. Keys are held weakly, so properties of rows that are dropped can
   * still be collected.
   */
  private final Set<Object> selectedListened = Collections.newSetFromMap(new WeakHashMap<>());

  /**
   * Builds the view from the FXML with this instance as its controller. An IOException is printed
   * and then rethrown unchecked, so a missing view fails loudly instead of returning null.
   */
  @Override
  public Parent load() {
    fxmlLoader = new FXMLLoader(this.getClass().getResource("/fat/fxml/notaPesagem.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  /**
   * Shows the partner lookup's root as a modal window, owned by this screen's window.
   */
  @FXML
  public void actionLookupCadastro() throws IOException {
    showModal(
        (Parent) cadastroLookupControllerToNotaPesagem.getFxmlLoader().getRoot(),
        "Pesquisar Cadastro",
        getAnchorPane().getScene().getWindow());
  }

  /**
   * The editing actions from the base controller do nothing here. This screen only lists rows and
   * generates documents.
   */
  @Override
  public void actionInsert() {}

  @Override
  public void actionIdem() {}

  @Override
  public void actionSave() {}

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  /**
   * Restores the last partner, then sets up cells, date fields, page size and the lookup hooks.
   * The date listeners are added only after the fields get their starting text and bindings.
   */
  @Override
  public void init() {
    // The stored key holds the partner id, or -1 for none. When the key is absent, the default
    // "-1" leaves the filter empty.
    Properties properties = loadDefaults();
    Integer cadCod =
        Integer.valueOf(properties.getProperty("notapesagem.cadastroSelected", "-1"));

    // The lookup is loaded here, before it is used to look up the stored partner and before its
    // select button and table receive filters below.
    cadastroLookupControllerToNotaPesagem.load();

    // Only a stored id of zero or more is looked up. Passing it through reloadCadastroDetails
    // fills the fields, writes the defaults back and refreshes the list.
    if (cadCod > -1) {
      this.reloadCadastroDetails(
          cadastroLookupControllerToNotaPesagem
              .getQueryService()
              .getOne(cadCod));
    }

    this.okColumn.setEditable(true);
    this.okColumn.setCellValueFactory(
        cellData -> {
          // selecting a row also selects every row of the same weighing note
          if (selectedListened.add(cellData.getValue().getSelected()))
          cellData
              .getValue()
              .getSelected()
              .addListener(
                  (
                      ObservableValue<? extends Boolean> observable,
                      Boolean oldValue,
                      Boolean newValue) -> {
                    // Copies the new check state to every row whose weighing note has the same id.
                    // For rows A and B of one note, checking A sets B to true. B's listener then
                    // sets A, which is already true, so no further change event fires and the
                    // chain stops.
                    getTable()
                        .getItems()
                        .stream()
                        .filter(val -> cellData
                                        .getValue()
                                        .getFatNotaPesagem()
                                        .getId()
                                        .equals(val.getFatNotaPesagem().getId())
                        )
                        .forEach((f) -> {
                          f.getSelected().setValue(newValue);
                        });
                  });

          return cellData.getValue().getSelected();
        });

    // The check box cell edits the property that the value factory returns, so a click goes
    // straight into the row's selection and its listener.
    this.okColumn.setCellFactory(tc -> new CheckBoxTableCell<>());
    this.codigoColumn.setCellValueFactory(
        cellData ->
            new SimpleObjectProperty<>(cellData.getValue().getFatNotaPesagem().getId()));
    // A null issue date makes format throw, and Try turns that into an empty cell. A new
    // SimpleDateFormat is created per cell because that class holds mutable state.
    this.dataColumn.setCellValueFactory(
        cellData ->
            new SimpleStringProperty(
                Try.ofFailable(
                        () -> {
                          return new SimpleDateFormat("dd/MM/yyyy")
                              .format(cellData.getValue().getFatNotaPesagem().getDataEmissao());
                        })
                    .orElse("")));

    // A note without a producer makes the chain throw, and the cell then shows the fallback text.
    this.produtorColumn.setCellValueFactory(
        cellData ->
            new SimpleStringProperty(
                Try.ofFailable(
                        () ->
                            cellData.getValue().getFatNotaPesagem().getCadProdutor().getId()
                                + " - "
                                + cellData
                                    .getValue()
                                    .getFatNotaPesagem()
                                    .getCadProdutor()
                                    .getNomeFantasia())
                    .orElse("PRODUTOR NÃO SELECIONADO")));

    // The inner Try already turns a missing partner into an empty string, so a row without a
    // partner shows an empty cell.
    this.parceiroColumn.setCellValueFactory(
        cellData ->
            new SimpleStringProperty(
                Try.ofFailable(
                        () -> {
                          return Try.ofFailable(
                                  () ->
                                      cellData.getValue().getCadCadastro().getId()
                                          + " - "
                                          + cellData
                                              .getValue()
                                              .getCadCadastro()
                                              .getNomeFantasia())
                              .orElse("");
                        })
                    .orElse("CADASTRO NÃO SELECIONADO")));

    // A share of 50 is shown as "50%". A null share shows an empty cell.
    this.perColumn.setCellValueFactory(
        cellData ->
            new SimpleStringProperty(
                Try.ofFailable(
                        () ->
                            cellData.getValue().getPercentual().toString()
                                + "%")
                    .orElse("")));

    // Shows the weight to pay exactly as BigDecimal.toString gives it, or an empty cell when it is
    // null.
    this.pesoColumn.setCellValueFactory(
        cellData ->
            new SimpleStringProperty(
                Try.ofFailable(() -> cellData.getValue().getPesoPagar().toString()).orElse("")));

    this.getTable()
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(tableRowSelectionChanged);

    setUpTextFieldBindings();

    setUpTextFieldsMasks();

    // The fields get their starting text in dd/MM/yyyy before the two-way binding. The change
    // listeners are added only after that, so setup does not trigger a refresh.
    inicio.setText(
        DateTimeFormatter.ofPattern("dd/MM/yyyy").format(this.getStartProperty().getValue()));

    fim.setText(
        DateTimeFormatter.ofPattern("dd/MM/yyyy").format(this.getEndProperty().getValue()));

    // From here on the fields and the start and end properties stay in step, so the queries read
    // the fields' dates through the properties.
    inicio.localDateProperty().bindBidirectional(this.getStartProperty());
    fim.localDateProperty().bindBidirectional(this.getEndProperty());
    inicio.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
    fim.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());

    inicio.setDateTimeFormatters(
        FXCollections.observableArrayList(
            MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
    fim.setDateTimeFormatters(
        FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

    // Stops the start from passing the end. A new start after the end is set back to the old
    // value, which runs this listener again with that value. The list is refreshed in both cases.
    inicio
        .localDateProperty()
        .addListener(
            (ObservableValue<? extends LocalDate> observable,
                LocalDate ov,
                LocalDate nv) -> {
              if (nv != null && getEndProperty().getValue() != null && nv.isAfter(getEndProperty().getValue())) {
                getStartProperty().setValue(ov);
              }
              actionRefreshList();
            });

    // Mirror of the start rule: an end before the start is set back to its old value, and the list
    // is refreshed.
    fim.localDateProperty()
        .addListener(
            (ObservableValue<? extends LocalDate> observable,
                LocalDate ov,
                LocalDate nv) -> {
              if (nv != null && getStartProperty().getValue() != null && nv.isBefore(getStartProperty().getValue())) {
                getEndProperty().setValue(ov);
              }
              actionRefreshList();
            });
    // Runs after the date setup, so the page-size listener is in place by the end of init.
    setUpPageSize();

    // An event filter runs before the button's own handlers. The selection is therefore made and
    // read here first, and the partner filter changes at once.
    cadastroLookupControllerToNotaPesagem
        .getBtnLookupSelect()
        .addEventFilter(
            ActionEvent.ACTION,
            event -> {
              cadastroLookupControllerToNotaPesagem.actionLookupSelect();
              this.reloadCadastroDetails(cadastroLookupControllerToNotaPesagem.getLookupSelected());
            });
    // Enter in the lookup table works like the select button.
    cadastroLookupControllerToNotaPesagem
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            event -> {
              if (event.getCode() == KeyCode.ENTER) {
                cadastroLookupControllerToNotaPesagem.actionLookupSelect();
                this.reloadCadastroDetails(cadastroLookupControllerToNotaPesagem.getLookupSelected());
              }
            });
    // Enter in the partner field resolves the typed text through reloadCadastro.
    cadastro.setOnAction(
        event -> {
          this.reloadCadastro();
        });
    // F1 opens the lookup. An IOException from opening it is ignored and the field keeps its text.
    cadastro.addEventFilter(
        KeyEvent.KEY_RELEASED,
        event -> {
          try {
            if (event.getCode() == KeyCode.F1) {
              actionLookupCadastro();
            }
          } catch (IOException e) {
          }
        });
  }

  /**
   * Builds one document per partner from the checked rows. Each group is saved on its own: a group
   * that fails shows an error, removes what it had saved and returns null, while the other groups
   * still go on. Only rows of groups whose link record was saved are marked as generated.
   */
  @Transactional
  @FXML
  public void actionGerarNota() {
    // A null selection value counts as unchecked.
    List<FatNotaPesagemParceiro> selectedList =
        notaPesagemTable.getItems().parallelStream()
            .filter(
                fatNotaPesagem -> {
                  return ObjectUtils
                          .defaultIfNull(fatNotaPesagem.getSelected().getValue(), false)
                      .booleanValue();
                })
            .collect(Collectors.toList());

    // Collects one log line per document saved. The lines make up the body of the success message.
    List<String> strings = new ArrayList();

    // Partner rows of groups that were fully saved. Their weighing notes are flagged at the end.
    List<FatNotaPesagemParceiro> geradosList = new ArrayList<>();
    if (!selectedList.isEmpty()) {

      // Rows are grouped by partner using the map's key equality. A row seen first creates the set
      // containing it. The add on the next line then meets a duplicate that the set ignores.
      HashMap<CadCadastro, Set<FatNotaPesagemParceiro>> notaPesagemHashMap = new HashMap<>();
      selectedList.forEach(
          notaPesagem -> {
            if (!notaPesagemHashMap.containsKey(notaPesagem.getCadCadastro()))
              notaPesagemHashMap.put(
                  notaPesagem.getCadCadastro(), new HashSet<>(Arrays.asList(notaPesagem)));
            notaPesagemHashMap.get(notaPesagem.getCadCadastro()).add(notaPesagem);
          });

      // Each group becomes a link record holding the partner and its rows, or null when a save
      // step fails.
      List<FatNotaPesagemParceiroToDoctoC> list =
          notaPesagemHashMap.entrySet().stream()
              .map(
                  entry -> {
                    FatNotaPesagemParceiroToDoctoC notaPesagemToDoctoC =
                        new FatNotaPesagemParceiroToDoctoC(entry.getKey(), entry.getValue());
                    // Header totals are built from per-row contributions collected here and summed
                    // after the loop.
                    List<BigDecimal> pesoPagar = new ArrayList<>();
                    List<BigDecimal> pesoLiquido = new ArrayList<>();
                    List<BigDecimal> total = new ArrayList<>();
                    List<BigDecimal> totalLiquido = new ArrayList<>();
                    new ArrayList<>();
                    List<BigDecimal> funrural = new ArrayList<>();
                    entry
                        .getValue()
                        .forEach(
                            fatNotaPesagem -> {
                              // The weight to pay goes in as stored, with no share applied. A null
                              // counts as zero.
                              pesoPagar.add(
                                  (BigDecimal)
                                      ObjectUtils.defaultIfNull(
                                          fatNotaPesagem.getPesoPagar(), BigDecimal.ZERO));
                              // The note's net weight is scaled by the row's share. The share is
                              // divided by 100 to three decimals with HALF_DOWN, so 50 becomes
                              // 0.500 and 33.3333 becomes 0.333. A net weight of 1000 with 50
                              // percent adds 500.000.
                              pesoLiquido.add(
                                  ((BigDecimal)
                                          ObjectUtils.defaultIfNull(
                                              fatNotaPesagem.getFatNotaPesagem().getPesoliquido(),
                                              BigDecimal.ZERO))
                                      .multiply(
                                          fatNotaPesagem
                                              .getPercentual()
                                              .divide(new BigDecimal(100), 3, RoundingMode.HALF_DOWN)));
                              totalLiquido.add(
                                  ((BigDecimal)
                                          ObjectUtils.defaultIfNull(
                                              fatNotaPesagem
                                                  .getFatNotaPesagem()
                                                  .getValortotalliquido(),
                                              BigDecimal.ZERO))
                                      .multiply(
                                          fatNotaPesagem
                                              .getPercentual()
                                              .divide(new BigDecimal(100), 3, RoundingMode.HALF_DOWN)));
                              funrural.add(
                                  ((BigDecimal)
                                          ObjectUtils.defaultIfNull(
                                              fatNotaPesagem.getFatNotaPesagem().getValorfunrural(),
                                              BigDecimal.ZERO))
                                      .multiply(
                                          fatNotaPesagem
                                              .getPercentual()
                                              .divide(new BigDecimal(100), 3, RoundingMode.HALF_DOWN)));
                              total.add(
                                  ((BigDecimal)
                                          ObjectUtils.defaultIfNull(
                                              fatNotaPesagem.getFatNotaPesagem().getValortotal(),
                                              BigDecimal.ZERO))
                                      .multiply(
                                          fatNotaPesagem
                                              .getPercentual()
                                              .divide(new BigDecimal(100), 3, RoundingMode.HALF_DOWN)));
                            });

                    // The row set is set again on the link record. It is the same set passed to
                    // its constructor.
                    notaPesagemToDoctoC.setNotaPesagemParceiros(entry.getValue());

                    FatDoctoC fatDoctoC = new FatDoctoC();

                    // Counts the distinct drivers across every checked row, not only this group's
                    // rows. The driver id goes on the header only when exactly one driver appears
                    // in the whole selection.
                    long numeroMotorista =
                        selectedList
                            .parallelStream()
                            .map(
                                fatNotaPesagemParceiro ->
                                    fatNotaPesagemParceiro.getFatNotaPesagem().getCadMotorista())
                            .distinct()
                            .count();
                    if (numeroMotorista == 1L) {
                      fatDoctoC.setTranspIdmotorista(
                          ((CadCadastro)
                                  selectedList
                                      .parallelStream()
                                      .map(
                                          fatNotaPesagemParceiro ->
                                              fatNotaPesagemParceiro
                                                  .getFatNotaPesagem()
                                                  .getCadMotorista())
                                      .findFirst()
                                      .get())
                              .getId());
                    }

                    // Header weights and total are plain sums of the contributions, starting from
                    // zero. An empty list would give zero.
                    fatDoctoC.setPesobruto(
                        pesoPagar.parallelStream().reduce(BigDecimal.ZERO, BigDecimal::add));
                    fatDoctoC.setPesoliquido(
                        pesoLiquido.parallelStream().reduce(BigDecimal.ZERO, BigDecimal::add));
                    fatDoctoC.setValortotalDocto(
                        total.parallelStream().reduce(BigDecimal.ZERO, BigDecimal::add));
                    // Issue date and entry or exit date are both set to the current time.
                    fatDoctoC.setEmissao(new Date());
                    fatDoctoC.setDataentradasaida(new Date());
                    fatDoctoC.setCadCadastro(entry.getKey());

                    // The transaction is taken from any row of the group. It also selects the
                    // defaults instance used for price list, payment terms, seller, series and
                    // entry type.
                    FatTransacao transacaoFat =
                        entry.getValue().stream()
                            .findAny()
                            .get().getFatNotaPesagem()
                            .getFatTransacao();
                    fatDoctoC.setFatTransacao(transacaoFat);

                    Diretiva diretiva = new Diretiva();
                    diretiva.setInstance(transacaoFat.getId());

                    // The partner row's own payment condition wins when it is greater than 0. A
                    // null counts as 0, so the default from the directive is used instead.
                    Integer parceiroCondPg =
                        (Integer)
                            ObjectUtils.defaultIfNull(
                                entry.getValue().stream()
                                    .findAny()
                                    .get()
                                    .getFatCondPgId(),
                                0);

                    fatDoctoC.setFatListaPreco(
                        this.fatListaPrecoQueryService.get(diretiva.getD112ListaPreco()));
                    fatDoctoC.setFatListaPrecoTabelaId(diretiva.getD113TabelaPreco());
                    fatDoctoC.setFatCondPg(
                        this.fatCondPgQueryService.get(
                            (parceiroCondPg > 0) ? parceiroCondPg : diretiva.getD114CondPg()));
                    fatDoctoC.setCadastroVendedorId(diretiva.getD111Vendedor());

                    // The series is fetched from the Spring context by bean name. When its id is
                    // not found it is null, and the calls on the series right after this then
                    // throw.
                    fatDoctoC.setSerie(
                        ((FatSerieRepository)
                                StartMainWindow.SPRING_CONTEXT.getBean(
                                    "fatSerieRepository", FatSerieRepository.class))
                            .findById(diretiva.getD123SerieDoctoId())
                            .orElse(null));

                    fatDoctoC.setSerieNatureza(fatDoctoC.getSerie().getNatureza());

                    // Transport partner and branch are taken from any row of the group. The
                    // branch's id is then part of the number lookup below.
                    fatDoctoC.setCadCadastroTransp(
                        entry.getValue().stream()
                            .findAny()
                            .get().getFatNotaPesagem()
                            .getCadMotorista());
                    fatDoctoC.setFilial(
                        entry.getValue().stream()
                            .findAny()
                            .get().getFatNotaPesagem().getCadFilial());
                    // The document number is one above the value that maxNumeroDocto returns for
                    // this series code, its numbering range and the branch. A returned 120 gives
                    // number 121.
                    fatDoctoC.setNumeroDocto(
                        ((FatDoctoCRepository)
                                    StartMainWindow.SPRING_CONTEXT.getBean(
                                        "fatDoctoCRepository",
                                        FatDoctoCRepository.class))
                                .maxNumeroDocto(
                                    fatDoctoC.getSerie().getCodigo(),
                                    fatDoctoC.getSerie().getNumeracaoInicial(),
                                    fatDoctoC.getSerie().getNumeracaoFinal(),
                                    fatDoctoC.getFilial().getId())
                            + 1L);

                    fatDoctoC.setSeriedoctoCodigo(fatDoctoC.getSerie().getCodigo());

                    fatDoctoC.setStatuslcto(90);

                    // The name is the partner's corporate name. The entry type comes from the same
                    // directive as the other defaults.
                    fatDoctoC.setNome((entry.getKey()).getRazaoSocial());
                    fatDoctoC.setTipolcto(diretiva.getD121TipoDoLancamento());

                    // Only the exact text "Fisica" counts as a natural person. That picks the CPF
                    // here and the natural-person rate later, while any other value picks the
                    // federal registration and the legal-person rate.
                    boolean fisica = entry.getKey().getPessoa().equals("Fisica");

                    fatDoctoC.setCnpjCpf(
                        fisica
                            ? entry.getKey().getCpf()
                            : entry.getKey().getInscricaoFederal());

                    // Rows of this partner are grouped again by product, one item per map key. The
                    // map's key equality decides which rows share a key.
                    HashMap<FatProduto, Set<FatNotaPesagemParceiro>> notaPesagemPorProdutos =
                        new HashMap<>();

                    entry
                        .getValue()
                        .stream()
                        .forEach(
                            notaPesagem -> {
                              if (!notaPesagemPorProdutos.containsKey(
                                  notaPesagem.getFatNotaPesagem().getProduto()))
                                notaPesagemPorProdutos.put(
                                    notaPesagem.getFatNotaPesagem().getProduto(),
                                    new HashSet<>(Arrays.asList(notaPesagem)));
                              notaPesagemPorProdutos
                                  .get(notaPesagem.getFatNotaPesagem().getProduto())
                                  .add(notaPesagem);
                            });

                    // Each product group becomes one item, with quantity, price and rural-tax
                    // values summed from its rows.
                    List<FatDoctoI> fatDoctoIList =
                        notaPesagemPorProdutos.entrySet().stream()
                            .map(
                                pesagem -> {
                                  FatDoctoI fatDoctoI = new FatDoctoI();

                                  List<BigDecimal> funrural1 = new ArrayList<>();
                                  List<BigDecimal> pesoPagar1 = new ArrayList<>();
                                  new ArrayList<>();
                                  List<BigDecimal> total1 = new ArrayList<>();
                                  List<BigDecimal> totalLiquido1 = new ArrayList<>();
                                  List<BigDecimal> valorTonelada = new ArrayList<>();

                                  BigDecimal totalFunrural;
                                  // Rows are matched to the product by id, not by the map key
                                  // itself. So rows with the same product id all count toward this
                                  // item.
                                  entry
                                      .getValue()
                                      .stream()
                                      .filter(
                                          fatNotaPesagem ->
                                              fatNotaPesagem
                                                  .getFatNotaPesagem()
                                                  .getProduto()
                                                  .getId()
                                                  .equals(
                                                      pesagem.getKey()
                                                          .getId()))
                                      .forEach(
                                          fatNotaPesagem -> {
                                            // The unit counts as kilograms when its description
                                            // contains "KG" in any case.
                                            boolean isKG =
                                                StringUtils.containsIgnoreCase(
                                                    fatNotaPesagem
                                                        .getFatNotaPesagem()
                                                        .getProduto()
                                                        .getCadUnidade1()
                                                        .getDescricao(),
                                                    "KG");

                                            BigDecimal qtde =
                                                (BigDecimal)
                                                    ObjectUtils.defaultIfNull(
                                                        fatNotaPesagem.getPesoPagar(),
                                                        BigDecimal.ZERO);

                                            // units other than KG are taken as tonnes
                                            pesoPagar1.add(
                                                isKG
                                                    ? qtde
                                                    : qtde.divide(new BigDecimal(1000), 4, RoundingMode.HALF_UP));
                                            // The item's rural-tax value is the note's value times
                                            // the row's share, using the same three-decimal
                                            // fraction as the header. 200.00 at 50 percent adds
                                            // 100.00000.
                                            funrural1.add(
                                                ((BigDecimal)
                                                        ObjectUtils.defaultIfNull(
                                                            fatNotaPesagem
                                                                .getFatNotaPesagem()
                                                                .getValorfunrural(),
                                                            BigDecimal.ZERO))
                                                    .multiply(
                                                        fatNotaPesagem
                                                            .getPercentual()
                                                            .divide(
                                                                new BigDecimal(100),
                                                                3,
                                                                RoundingMode
                                                                    .HALF_DOWN)));
                                            // These price contributions are summed only for the
                                            // console line below. They do not reach the item.
                                            valorTonelada.add(
                                                ((BigDecimal)
                                                        ObjectUtils.defaultIfNull(
                                                            fatNotaPesagem
                                                                .getFatNotaPesagem()
                                                                .getPrecoportonelada(),
                                                            BigDecimal.ZERO))
                                                    .multiply(
                                                        fatNotaPesagem
                                                            .getPercentual()
                                                            .divide(
                                                                new BigDecimal(100),
                                                                3,
                                                                RoundingMode
                                                                    .HALF_DOWN)));
                                            totalLiquido1.add(
                                                ((BigDecimal)
                                                        ObjectUtils.defaultIfNull(
                                                            fatNotaPesagem
                                                                .getFatNotaPesagem()
                                                                .getValortotalliquido(),
                                                            BigDecimal.ZERO))
                                                    .multiply(
                                                        fatNotaPesagem
                                                            .getPercentual()
                                                            .divide(
                                                                new BigDecimal(100),
                                                                3,
                                                                RoundingMode
                                                                    .HALF_DOWN)));
                                            total1.add(
                                                ((BigDecimal)
                                                        ObjectUtils.defaultIfNull(
                                                            fatNotaPesagem
                                                                .getFatNotaPesagem()
                                                                .getValortotal(),
                                                            BigDecimal.ZERO))
                                                    .multiply(
                                                        fatNotaPesagem
                                                            .getPercentual()
                                                            .divide(
                                                                new BigDecimal(100),
                                                                3,
                                                                RoundingMode
                                                                    .HALF_DOWN)));
                                          });




                                // Sum of the rows' shared rural-tax values, stored on the item and
                                // later summed onto the header.
                                totalFunrural = funrural1.stream().reduce(BigDecimal.ZERO, BigDecimal::add);

                                  System.out.println("valorTonelada:"+valorTonelada.stream().reduce(BigDecimal.ZERO, BigDecimal::add));


                                // The key gets no header yet, because the header is not saved. It
                                // is rebuilt with the saved header once controle exists.
                                fatDoctoI.setId(new FatDoctoIPK(null, (FatProduto)
                                          pesagem.getKey()));
                                  // Quantity is the sum of the converted weights. For a unit
                                  // without KG, 1500 and 500 become 1.5000 and 0.5000, so the sum
                                  // is 2.0000.
                                  fatDoctoI.setQtde(
                                      (BigDecimal)
                                          pesoPagar1
                                              .stream()
                                              .reduce(BigDecimal.ZERO, BigDecimal::add));
                                  // The tax-benefit fields are copied from the product.
                                  fatDoctoI.setBeneficioFiscal(
                                      (pesagem.getKey().getBeneficioFiscal()));
                                  fatDoctoI.setCodigoBeneficioFiscalUF(
                                      (pesagem.getKey().getCodigoBeneficioFiscalUF()));

                                  // The unit price is the product's summed value divided by its
                                  // summed quantity. This overload of divide takes only the
                                  // rounding mode HALF_DOWN and keeps the scale of the sum. So
                                  // 100.00 over a quantity of 3 gives 33.33. A quantity of zero
                                  // makes divide throw ArithmeticException, which leaves the
                                  // stream and ends the whole generation.
                                  fatDoctoI.setValorUnitario(
                                      (BigDecimal)
                                          total1
                                              .stream()
                                              .reduce(BigDecimal.ZERO, BigDecimal::add)
                                              .divide(fatDoctoI.getQtde(), RoundingMode.HALF_DOWN));
                                  // No discount is applied, so the net unit price equals the unit
                                  // price.
                                  fatDoctoI.setValorUnitarioLiquido(fatDoctoI.getValorUnitario());
                                  // Date, time and sequence all come from one timestamp. The
                                  // sequence is its milliseconds since the epoch.
                                  Date inclusaoData = new Date();
                                  fatDoctoI.setDatainclusao(inclusaoData);
                                  fatDoctoI.setHorainclusao(new java.sql.Time(inclusaoData.getTime()));
                                  fatDoctoI.setSeqInclusao(inclusaoData.getTime());

                                  // The item repeats the header's series code and id, once as text
                                  // and once as a number.
                                  fatDoctoI.setSeriedoctoCodigo(
                                      fatDoctoC.getSerie().getCodigo());
                                  fatDoctoI.setSerieId(fatDoctoC.getSerie().getId() + "");
                                  fatDoctoI.setSeriedoctoId(fatDoctoC.getSerie().getId());

                                  fatDoctoI.setFunruralValor(totalFunrural);

                                  // The rates come from the product's INSS rate record. When none
                                  // is found, a fresh FatAliqinss supplies the rates.
                                  FatAliqinss fatAliqinss =
                                      this.fatAliqinssRepository
                                          .findById(
                                              fatDoctoI.getId().getFatProduto().getAliqinssId())
                                          .orElse(new FatAliqinss());

                                  // Natural persons get the natural-person rate, and everyone else
                                  // the legal-person rate.
                                  fatDoctoI.setFunruralPerc(
                                      fisica
                                          ? fatAliqinss.getAliquotapfisica()
                                          : fatAliqinss.getAliquotapjuridica());

                                  // The item total is unit price times quantity, rounded to two
                                  // places by FatOperationUtils.round. The net total is the same
                                  // value.
                                  fatDoctoI.setValorTotal(
                                      FatOperationUtils.round(
                                          fatDoctoI.getValorUnitario().multiply(fatDoctoI.getQtde()),
                                          2,
                                          true));

                                  fatDoctoI.setValorTotalLiquido(fatDoctoI.getValorTotal());

                                  return fatDoctoI;
                                })
                            .collect(Collectors.toList());

                    // Prints product code, quantity, unit price and total of each item to standard
                    // output.
                    fatDoctoIList.forEach(
                        fatDoctoI ->
                            System.out.println(
                                fatDoctoI.getId().getFatProduto().getCodigo()
                                    + " - "
                                    + fatDoctoI.getQtde()
                                    + " - "
                                    + fatDoctoI.getValorUnitario()
                                    + " - "
                                    + fatDoctoI.getValorTotal()));

                    // The header's rural-tax value is the sum of the items' values, with nulls
                    // taken as zero.
                    fatDoctoC.setFunruralValor(
                        (BigDecimal)
                            fatDoctoIList.stream()
                                .map(
                                    doctoI ->
                                        (BigDecimal)
                                            ObjectUtils.defaultIfNull(
                                                doctoI.getFunruralValor(), BigDecimal.ZERO))
                                .reduce(BigDecimal.ZERO, BigDecimal::add));

                    // The additional data shows that sum rounded HALF_UP to two places, so 12.3456
                    // appears as 12.35.
                    fatDoctoC.setDadosadicionais(
                        "FUNRURAL: R$= "
                            + fatDoctoC.getFunruralValor().setScale(2, RoundingMode.HALF_UP));

                    // The saved header is kept in an AtomicReference because the lambdas below
                    // need an effectively final holder that the try block can fill.
                    AtomicReference<FatDoctoC> doctoCGerado = new AtomicReference<>();
                    try {
                      // The header is saved and flushed before the items, so its controle exists
                      // for the link record and for the item keys.
                      doctoCGerado.set(this.fatDoctoCRepository.saveAndFlush(fatDoctoC));
                      notaPesagemToDoctoC.setDoctoCGeradoControle(
                          doctoCGerado.get().getControle());
                    } catch (Exception e) {
                      e.printStackTrace();
                      getSaveAlertError(e, getAnchorPane().getScene().getWindow());
                      return null;
                    }

                    // Each item key is rebuilt with the saved header and the same product before
                    // the items are saved.
                    fatDoctoIList.stream()
                        .forEach(
                            doctoI ->
                                doctoI.setId(
                                    new FatDoctoIPK(
                                        doctoCGerado.get(), doctoI.getId().getFatProduto())));
                    try {
                      // Items are saved first and then the header is flushed again. If either step
                      // fails, the items and header are deleted and its controle is cleared on the
                      // link record.
                      fatDoctoIList = this.fatDoctoIRepository.saveAll(fatDoctoIList);
                      this.fatDoctoCRepository.saveAndFlush(doctoCGerado.get());
                      // Builds the log line from the first partner row's note id, the new controle
                      // and the header total. The total is rounded to two places and formatted
                      // with the first part of the value mask, split on ";". Failures inside fall
                      // back to an empty id or a zero value.
                      String log =
                          Try.ofFailable(
                                  () -> {
                                    return "PESAGEM Nº:"
                                        + ((FatNotaPesagemParceiro)
                                                notaPesagemToDoctoC
                                                    .getNotaPesagemParceiros()
                                                    .stream()
                                                    .findFirst()
                                                    .orElse(
                                                        new FatNotaPesagemParceiro()))
                                            .getFatNotaPesagem()
                                            .getId()
                                        + "";
                                  })
                              .orElse("")
                              + " - LCTO GERADO NO CONTROLE Nº:"
                              + doctoCGerado.get().getControle()
                              + " - VALOR:"
                              + MaskFieldUtil.getBigDecimalFormated(
                                  MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                                  (BigDecimal)
                                      Try.ofFailable(
                                              () ->
                                                  FatOperationUtils.round(
                                                      doctoCGerado.get().getValortotalDocto(),
                                                      2,
                                                      false))
                                          .orElse(BigDecimal.ZERO));
                      // The log is stored on the link record and also kept for the success
                      // message.
                      notaPesagemToDoctoC.setLog(log);
                      strings.add(log);
                    } catch (Exception e) {
                      e.printStackTrace();
                      getSaveAlertError(e, getAnchorPane().getScene().getWindow());
                      this.fatDoctoIRepository.deleteAll(fatDoctoIList);
                      this.fatDoctoCRepository.delete(doctoCGerado.get());
                      notaPesagemToDoctoC.setDoctoCGeradoControle(null);
                      return null;
                    }

                    // The link record is saved last. When this fails, the items and the header are
                    // deleted and the group returns null.
                    try {

                      return (FatNotaPesagemParceiroToDoctoC)
                          this.fatNotaPesagemToDoctoCRepository.saveAndFlush(notaPesagemToDoctoC);
                    } catch (Exception e) {
                      e.printStackTrace();
                      e.printStackTrace();
                      getSaveAlertError(e, getAnchorPane().getScene().getWindow());
                      this.fatDoctoIRepository.deleteAll(fatDoctoIList);
                      this.fatDoctoCRepository.delete(doctoCGerado.get());
                      return null;
                    }
                  })
              .collect(Collectors.toList());
      // Null results mark failed groups and are dropped. Only rows of groups saved in full are
      // marked as generated.
      list.stream()
          .filter(Objects::nonNull)
          .forEach(gerado -> geradosList.addAll(gerado.getNotaPesagemParceiros()));
    }

    // Each weighing note of a saved document is marked as generated once, even when several
    // partner rows point to it, because the set collapses them. With nothing selected this loop
    // does nothing.
    geradosList
        .stream()
        .map(
            (fatNotaPesagemParceiro) ->
                fatNotaPesagemParceiro.getFatNotaPesagem()).collect(Collectors.toSet()).forEach(fatNotaPesagem -> {
          fatNotaPesagem.setGerado(true);
          this.fatNotaPesagemRepository.saveAndFlush(fatNotaPesagem);
        });

    // The success message appears whenever something was selected. Its body lists only the logs of
    // documents that were saved.
    if (!selectedList.isEmpty()) {
      getAlertWithMessages(
          Alert.AlertType.INFORMATION,
          "GERADO COM SUCESSO",
          "DOCTO(S) GERADO(S) COM SUCESSO",
          getTable().getScene().getWindow(),
          "Controles Gerados:",
          strings.stream().collect(Collectors.joining("\n")));
    } else {

      getAlertError(
          new Exception("NENHUMA NOTA DE PESAGEM SELECIONADA"),
          "ERRO",
          getTable().getScene().getWindow());
    }

    // The list is reloaded after the alert, so the state after generation is shown.
    actionRefreshList();
  }

  /**
   * Sets every row in the table to the state of the select-all box. The per-row listeners then
   * only copy the same value among rows of one note.
   */
  @FXML
  public void actionSelectAll() {
    this.notaPesagemTable.getItems().stream()
        .forEach(
            (FatNotaPesagemParceiro fatNotaPesagem) ->
                fatNotaPesagem.getSelected().setValue(this.checkBoxSelectAll.isSelected()));
  }

  /**
   * Digits are read as a partner code and resolved directly. Any other text, empty text included,
   * goes into the lookup's search field and opens the lookup. A digit string beyond int range
   * makes Integer.valueOf throw.
   */
  private void reloadCadastro() {
    String value = cadastro.getText();

    if (StringUtils.isNumeric(value)) {
      setCadastroSelected(
          cadastroLookupControllerToNotaPesagem
              .getQueryService()
              .getByCodigo(Integer.valueOf(value)));
      this.reloadCadastroDetails();
    } else {
      try {
        cadastroLookupControllerToNotaPesagem.getTextFieldPesquisa().setText(value);
        cadastroLookupControllerToNotaPesagem.getTextFieldPesquisa().requestFocus();
        actionLookupCadastro();
      } catch (IOException e) {
      }
    }
    // Goes back to the first page. selectPage replaces the given size with the page-size property.
    selectPage(PageRequest.of(0, pageSize));
  }

  /**
   * Shows the chosen partner's code and corporate name, or clears both fields. The defaults then
   * store its id, or -1, and the list is refreshed.
   */
  private void reloadCadastroDetails() {
    if (cadastroSelected == null) {
      cadastro.setText("");
      lookupCadastro.setText("");
    } else {
      cadastro.setText(cadastroSelected.getCodigo() + "");
      lookupCadastro.setText(cadastroSelected.getRazaoSocial());
    }
    Properties properties = loadDefaults();
    properties.setProperty(
        "notapesagem.cadastroSelected",
        (cadastroSelected != null && cadastroSelected.getId() != null)
            ? cadastroSelected.getId() + ""
            : "-1");
    saveDefaults(properties);

    actionRefreshList();
  }

  /**
   * The lookup hands back an Object, which is cast to a partner here. A null clears the choice.
   */
  private void reloadCadastroDetails(Object lookupSelected) {
    setCadastroSelected((lookupSelected != null) ? (CadCadastro) lookupSelected : null);
    reloadCadastroDetails();
  }

  private void setUpTextFieldsMasks() {}

  /**
   * The adapter wraps the current row bean so paths on it can be bound. selectTableRow later moves
   * it to the clicked row.
   */
  private void setUpTextFieldBindings() {
    setFatNotaPesagemParceiroPA(new BeanPathAdapter<>(getFatNotaPesagemParceiroBean()));
  }

  /**
   * A null selection leaves the bean and the adapter as they were.
   */
  @Override
  public void selectTableRow(Object object) {
    if (object != null) {
      setFatNotaPesagemParceiroBean((FatNotaPesagemParceiro) object);
      getFatNotaPesagemParceiroPA().setBean(getFatNotaPesagemParceiroBean());
    }
  }

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  /**
   * Lists the rows that match the search text. Nothing is queried while either date is empty, so a
   * half-filled range keeps the current rows.
   */
  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    if (getStartProperty().getValue() == null || getEndProperty().getValue() == null) {
      return;
    }
    // Keeps the requested page number but takes its size from the page-size property. Page 2
    // requested at any size, with 100 chosen, asks for page 2 of 100.
    PageRequest pageRequest1 =
        PageRequest.of(
            pageRequest.getPageNumber(), pageSizeProperty.getValue().intValue());

    // Both dates are sent as midnight at the start of that day in the system time zone. The end
    // therefore marks the beginning of the end day.
    Page<FatNotaPesagemParceiro> returnment =
        this.queryService.pesquisa(
            cadastroSelected,
            null,
            search,
            java.util.Date.from(
                getStartProperty()
                    .getValue()
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()),
            java.util.Date.from(
                getEndProperty()
                    .getValue()
                        .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()),
            pageRequest1);
    refreshPageDetails(returnment);
  }

  /**
   * Same as selectSearchPage without search text: same empty-date guard, page-size override and
   * midnight conversion, but through lista.
   */
  @Override
  public void selectPage(PageRequest pageRequest) {
    if (getStartProperty().getValue() == null || getEndProperty().getValue() == null) {
      return;
    }
    PageRequest pageRequest1 =
        PageRequest.of(
            pageRequest.getPageNumber(), pageSizeProperty.getValue().intValue());

    Page<FatNotaPesagemParceiro> returnment =
        this.queryService.lista(
            cadastroSelected,
            null,
            java.util.Date.from(
                getStartProperty()
                    .getValue()
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()),
            java.util.Date.from(
                getEndProperty()
                    .getValue()
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()),
            pageRequest1);

    refreshPageDetails(returnment);
  }

  /**
   * Fills the combo box and selects 50 before the listener is added, so the starting choice
   * neither asks for confirmation nor triggers a refresh.
   */
  private void setUpPageSize() {

    pageSizeComboBox.setItems(FXCollections.observableArrayList(getPageSizes()));
    pageSizeComboBox.getSelectionModel().select(new Integer(50));
    pageSizeComboBox.initialize();
    pageSizeComboBox
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(
            (ObservableValue<? extends Integer> observable, Integer oldValue,
                Integer newValue) -> {
              // Sizes above 100 need confirmation in an application-modal alert owned by this
              // window.
              if (newValue.intValue() > 100) {
                Alert alert =
                    getAlert(
                        Alert.AlertType.CONFIRMATION,
                        "Tamanho da lista !",
                        "Tamanho de lista:" + newValue + " \npode causar lentidão no sistema\ndeseja continuar? ",
                        null);
                alert.initOwner(getAnchorPane().getScene().getWindow());
                alert.initModality(Modality.APPLICATION_MODAL);

                // Only a NO answer reverts the choice. The old value is selected again later on
                // the FX thread, which runs this listener once more with that value. From 200 back
                // to 50, for example, no question is asked.
                if (alert.showAndWait().get() == ButtonType.NO) {
                  Platform.runLater(() -> pageSizeComboBox.getSelectionModel().select(new Integer(oldValue.intValue())));
                  return;
                }
              }
              // An accepted size is stored and the list refreshed, so the next query uses it.
              pageSizeProperty.setValue(newValue);
              actionRefreshList();
            });
  }

  /**
   * The table handed to the base controller and used for alert ownership and row propagation.
   */
  @Override
  public TableView<FatNotaPesagemParceiro> getTable() {
    return notaPesagemTable;
  }

  /**
   * Pair of strings holding a value before and after, with Lombok accessors and constructors.
   */
  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  public class Campos {
    private String anterior;
    private String posterior;
  }
}
