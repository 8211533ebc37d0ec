/*
 * Lists pending outgoing orders (type PEDIDO_SAIDA, status PENDENTE) for one branch within a date
 * range, in pages of ten, and lets the user pick one. The layout comes from an FXML file with this
 * object as its controller, and init wires the columns, the date fields and the branch combo.
 * Changing either date calls actionRefreshList. selectPage then queries the order service with the
 * current branch and dates, stores the page, and updates the total label. When the user confirms,
 * actionLookupSelect loads the linked record by its control number, stores it as the lookup result
 * and closes the window.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.StatusFatDoctoPc;
import com.zalralia.def.TipoDocumento;
import com.zalralia.def.TipoFatDoctoPc;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatDoctoPc;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatDoctoPcQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Data
@Component
@Lazy
public class FatDoctoPCLookupController extends AbstractLookupController {

  @Lazy
  @Inject
  private FatDoctoPcQueryService queryService;
  
  @Lazy
  @Inject
  private FatDoctoCQueryService fatDoctoCQueryService;
  
  @Lazy
  @Inject
  private CadFilialQueryService cadFilialQueryService;

  @FXML private TableView<FatDoctoPc> pedidosTableView;

  @FXML
  private TableColumn<FatDoctoPc, String> emissaoColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> entradaSaidaColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> totalColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> controleColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> statusColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> naturezaColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> nomeColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> transacaoColumn;

  @FXML private ComboBoxAutoComplete<CadFilial> filialComboBox;
  @FXML private Label lblTotal;
  @FXML private Label lblDesc;
  @FXML private LocalDateTextField dataInicial;
  @FXML private LocalDateTextField dataFinal;
  @FXML
  private Button btnRefresh;
  @FXML
  private ProgressIndicator progressIndicator;

  /**
   * The default range runs from one month ago to tomorrow. selectPage turns the end date into its
   * midnight, so tomorrow's midnight lies after every moment of today; for example, today 10 March
   * gives 10 Feb to 11 March 00:00.
   */
  private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty<>(LocalDate.now().minusMonths(1));
  private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty<>(LocalDate.now().plusDays(1));

  /**
   * Holds the page from the last selectPage call, which its total label is built from.
   */
  private Page<FatDoctoPc> byStatusPAndEmissaoBetween;
  TipoDocumento tipoDocumento = TipoDocumento.TODOS;

  @Override
  public void actionInsert() {

  }

  @Override
  public Parent load() {
    // Passing this object with setController makes the FXML fields below get injected here, so
    // init must run only after load.
    this.fxmlLoader =
        new FXMLLoader(getClass().getResource("/fat/fxml/fatDoctoPCLookup.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // A missing or broken FXML file becomes an unchecked exception, so the caller never gets a
      // null view.
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void actionSave() {

  }

  @Override
  public void actionDelete() {

  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {

  }

  @Override
  public void actionSelectedTabList() {

  }

  @Override
  public void actionSelectedTabEdit() {

  }

  @Override
  public void actionLookupSelect() {
    // With no row selected, the lookup result is left as it was, but the window still closes
    // below.
    if (getSelectedTableItem() != null) 
      setLookupSelected(fatDoctoCQueryService.getOne(((FatDoctoPc) getSelectedTableItem()).getFatDoctoCControle()));

    // The close is skipped when no select button was injected, for example when the controller is
    // used without that button.
    if (btnLookupSelect!=null)
      ((Stage)btnLookupSelect.getScene().getWindow()).close();
    
  }

 
  @Override
  public void init() {

    // Any failure, such as a missing linked record or a null date, is printed and leaves the cell
    // blank instead of breaking the table.
    this.getEmissaoColumn().setCellValueFactory(val -> {
      String format = "";
      try {
        format = new SimpleDateFormat("dd/MM/yyyy").format(val.getValue().getFatDoctoC().getEmissao()) ;

      }catch (Exception e) {
        e.printStackTrace();
      }
      return new SimpleStringProperty(format);
    });

    this.getEntradaSaidaColumn().setCellValueFactory(val -> {
      String format = "";
      try {
      format = new SimpleDateFormat("dd/MM/yyyy").format(val.getValue().getFatDoctoC().getDataentradasaida()) ;

      }catch (Exception e) {
        e.printStackTrace();
      }
      return new SimpleStringProperty(format);
    });

    // The control number is zero-padded to ten digits, so 123 shows as 0000000123.
    this.controleColumn.setCellValueFactory(val -> new SimpleStringProperty(StringUtils.leftPad(val.getValue().getFatDoctoCControle().toString(),10, "0")));
    this.statusColumn.setCellValueFactory(val -> new SimpleStringProperty(val.getValue().getStatusP().getDescricao()));
    this.naturezaColumn.setCellValueFactory(
        val -> new SimpleStringProperty(val.getValue().getFatDoctoC().getSerieNatureza()));
    // The text is padded to 40 characters and abbreviate caps it at 40, so longer text becomes its
    // first 37 characters plus "...", which keeps the column a fixed width.
    this.nomeColumn.setCellValueFactory(val -> new SimpleStringProperty(StringUtils.abbreviate(StringUtils.rightPad(val.getValue().getCadCadastro().getId() + "-"
                + val.getValue().getCadCadastro().getRazaoSocial(),40, " "), 40)));

    this.transacaoColumn.setCellValueFactory(val -> new SimpleStringProperty(StringUtils.abbreviate(StringUtils.rightPad(val.getValue().getFatDoctoC().getFatTransacao().getId() + "-"
                + val.getValue().getFatDoctoC().getFatTransacao().getDescricao(),40, " "), 40)));
    
    // A null document total shows as zero in the default locale's currency format, padded on the
    // right to at least nine characters.
    this.totalColumn.setCellValueFactory(val -> new SimpleStringProperty(StringUtils.rightPad(
        NumberFormat.getCurrencyInstance()
        .format(ObjectUtils.defaultIfNull(val.getValue().getFatDoctoC().getValortotalDocto(),BigDecimal.ZERO))
        + "",9, " ")));

    
    // The text is filled in before binding so the fields show the default range at once in
    // day/month/year form.
    dataInicial.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getStartProperty().getValue()));
    dataFinal.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getEndProperty().getValue()));
    dataInicial.localDateProperty().bindBidirectional(getStartProperty());
    dataFinal.localDateProperty().bindBidirectional(getEndProperty());
    dataInicial.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
    dataFinal.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
    dataInicial.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
    dataFinal.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
    // A start date after the end date is undone by restoring the old value, and the restore
    // reaches the field through the binding. The list is refreshed even when the value was
    // rejected or cleared, and selectPage then returns early on a null date.
    dataInicial.localDateProperty().addListener((observable, oldValue, newValue) -> {
      if (newValue != null && getEndProperty().getValue() != null) {
        if (newValue.isAfter(getEndProperty().getValue()))
          getStartProperty().setValue(oldValue);
      }
      
      actionRefreshList();
    });

    // Works like the start listener: an end date before the start date is undone.
    dataFinal.localDateProperty().addListener((observable, oldValue, newValue) -> {
      if (newValue != null && getStartProperty().getValue() != null) {
        if (newValue.isBefore(getStartProperty().getValue()))
          getEndProperty().setValue(oldValue);
      }
      actionRefreshList();
    });

    // The branches are sorted by id, so selectFirst below picks the lowest id.
    filialComboBox.setItems(FXCollections.observableArrayList(cadFilialQueryService.findAll().stream().sorted(Comparator.comparing(CadFilial::getId)).collect(Collectors.toList())));
    filialComboBox.initialize();
    filialComboBox.setConverter(new StringConverter<CadFilial>() {
      @Override
      public String toString(CadFilial object) {
        if (object ==null)
          return "";
        // Formats a branch as a three-digit id, name and trade name, for example "007 - name -
        // trade name".
        return StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId()+"", ""),3,"0")+" - "+ StringUtils.defaultIfBlank(object.getRazaoSocial(), "") + " - "+StringUtils.defaultIfBlank(object.getNomeFantasia(), "");
      }
      @Override
      public CadFilial fromString(String string) {
        // Parses text by matching what comes before the first " - " against each branch's padded
        // id, so "007 - anything" finds id 7. Text that matches nothing returns null.
        return filialComboBox.getItems().stream().filter(val-> StringUtils.leftPad(val.getId()+"",3,"0").equals(StringUtils.trim(StringUtils.substringBefore(string, " - ")))).findFirst().orElse(null);
      }
    });
    filialComboBox.getSelectionModel().selectFirst();

    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    setLookupController(true);
    // Each query fetches ten orders per page.
    setPageSize(10);
  }

  @Override
  public void selectTableRow(Object obj) {
    this.setSelectedTableItem(obj);
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String filter) {

  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    // Returns without querying while either date field is empty, which happens when the user
    // clears one.
    if (getStartProperty().getValue() == null || getEndProperty().getValue() == null)
      return;
    // Both bounds are midnight in the system time zone, so the end date itself only counts from
    // its first instant.
    Date inicio = Date.from(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());
    Date fim = Date.from(getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());
    System.out.println("PESQUISANDO DATA INICIAL:" + inicio + " AT\u00c9 " + fim);
    CadFilial filial = getFilialComboBox().getSelectionModel().getSelectedItem();
    // With no branch selected, the default branch from MainWindow parameters is used instead.
    this.byStatusPAndEmissaoBetween = getQueryService()
        .findByCadFilialIdAndTipoInAndStatusPInAndDataPBetween(filial==null?MainWindow.PARAMETERS.getFatFilialPadrao():filial.getId() ,inicio, fim,
            Arrays.asList(TipoFatDoctoPc.PEDIDO_SAIDA.getCodigo()),
            Arrays.asList(StatusFatDoctoPc.PENDENTE.getCodigo()), pageRequest);

    System.out.println(
        "TOTAL DE PEDIDOS ENCONTRADAS: " + this.byStatusPAndEmissaoBetween.getContent().size());
    // Hands the page to the inherited refreshPageDetails. The total below covers only the orders
    // on this page, not the whole result.
    refreshPageDetails(byStatusPAndEmissaoBetween);

    reloadTotalLbl(byStatusPAndEmissaoBetween.getContent());

  }

  @Override
  public TableView<FatDoctoPc> getTable() {
    return this.pedidosTableView;
  }
  public void reloadTotalLbl(List<FatDoctoPc> list) {
    // The label is set later on the JavaFX application thread, so this method can be called from
    // another thread.
    Platform.runLater(() -> {
      // Null document totals count as zero, so 10.00, null and 5.50 give 15.50. Addition with a
      // zero start value gives the same sum whatever order the parallel stream uses.
      lblTotal.setText("TOTAL PG:"+
          NumberFormat.getCurrencyInstance()
          .format(
              list.parallelStream()
                  .map(val -> ObjectUtils.defaultIfNull(val.getFatDoctoC().getValortotalDocto(), BigDecimal.ZERO))
                  .reduce(BigDecimal.ZERO, BigDecimal::add)));
    });
  }
 
  
}
