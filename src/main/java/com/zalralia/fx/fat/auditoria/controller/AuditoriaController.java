/*
 * Drives a JavaFX screen for browsing audit records: it loads an FXML view bound to this instance,
 * lists Auditoria rows from AuditoriaQueryService filtered by table, operation and a date range,
 * and shows the selected record in detail fields and a before/after table. init wires the columns,
 * the row-selection listener, the field bindings and the two filter combos. The combo choices are
 * stored through loadDefaults and saveDefaults, and init restores them. The date fields are bound
 * both ways to startProperty and endProperty, which selectSearchPage and selectPage read, and each
 * date change refreshes the list.
 */
package com.zalralia.fx.fat.auditoria.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TabelasSistema;
import com.zalralia.def.TipoComando;
import com.zalralia.domain.padrao.Auditoria;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.AuditoriaQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Optional;
import java.util.stream.IntStream;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Cursor;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.val;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;

@Lazy
@Component
@Data
public class AuditoriaController extends AbstractController {

  @Lazy
  @Inject
  private AuditoriaQueryService queryService;

  @FXML Button btnInserir, btnDelete;

  @FXML
  TableView<Auditoria> auditoriaTable;

  @FXML
  TableColumn<Auditoria,String> codigoColumn,dataAudColumn;

  @FXML
  private TableColumn<Auditoria,String>  usuarioColumn, tabelaColumn,maquinaColumn,tipoColumn;


  @FXML
  private TableView<Campos> camposTable;

  @FXML
  private TableColumn<Campos,String> anteriorColumn, posteriorColumn;


  @FXML
  private ComboBoxAutoComplete<TabelasSistema> tabelaCombo;

  @FXML
  private ComboBoxAutoComplete<TipoComando> operacaoCombo;

  @FXML
  private TextField  usuario,dataAlteracao,tabela,tipo,maquina;

  @FXML
  private TextArea valCampos, valAnterior, valPosterior, query;

  @FXML
  private LocalDateTextField inicio, fim;

  Auditoria auditoriaBean = new Auditoria();

  BeanPathAdapter<Auditoria> auditoriaPA;

  @Override
  public Parent load() {
    // The controller is set before load so the @FXML fields are injected into this instance; a
    // failure to read the FXML is printed and rethrown unchecked.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/auditoria.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void actionInsert() {}

  @Override
  public void actionIdem() {

  }

  @Override
  public void actionSave() {}

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  @Override
  public void init() {

    // These properties are shared with the combo listeners below, which write each new choice back
    // and save it at once.
    val properties = loadDefaults();

    // The key values are joined with commas, so a key list of "12" and "3" shows as "12,3".
    codigoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getVpkaud().stream().collect(joining(","))));
    // The stored Date is converted in the system time zone and shown as day/month/two-digit year
    // with seconds.
    dataAudColumn.setCellValueFactory(cellData -> new SimpleStringProperty(LocalDateTime.ofInstant(cellData.getValue().getDthaud().toInstant() , ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd/MM/yy HH:mm:ss"))));


    usuarioColumn.setCellValueFactory(new PropertyValueFactory<>("usuaud"));
    // If valueOfCodigo throws for the stored code, the raw tabaud code is shown instead of a
    // description.
    tabelaColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> TabelasSistema.valueOfCodigo(cellData.getValue().getTabaud()).getDescricao()).orElse(cellData.getValue().getTabaud())));
    maquinaColumn.setCellValueFactory(new PropertyValueFactory<>("hosaud"));
    tipoColumn.setCellValueFactory(new PropertyValueFactory<>("tacaud"));

    // These names are read through the Lombok getters of Campos, and the cells are drawn as text
    // field cells.
    anteriorColumn.setCellValueFactory(new PropertyValueFactory<>("anterior"));
    anteriorColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    posteriorColumn.setCellValueFactory(new PropertyValueFactory<>("posterior"));
    posteriorColumn.setCellFactory(TextFieldTableCell.forTableColumn());


    getTable()
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(tableRowSelectionChanged);
    // The adapter must exist before selectTableRow runs, since it calls getAuditoriaPA on every
    // selection.
    setUpTextFieldBindings();
    setUpTextFieldsMasks();

    getOperacaoCombo().setItems(FXCollections.observableArrayList(TipoComando.values()));
    getOperacaoCombo().getSelectionModel().select(TipoComando.valueOfCodigo(properties.getOrDefault("auditoria.operacaoCombo","TODOS")+""));
    // The converter only turns values into display text; fromString returns null, so typed text is
    // never parsed back into a value.
    getOperacaoCombo().setConverter(new StringConverter<TipoComando>() {
      @Override
      public String toString(TipoComando object) {
        return object.getDescricao();
      }

      @Override
      public TipoComando fromString(String string) {
        return null;
      }
    });

    getTabelaCombo().setItems(FXCollections.observableArrayList(TabelasSistema.values()));
    getTabelaCombo().getSelectionModel().select(TabelasSistema.valueOfCodigo(properties.getOrDefault("auditoria.tabelaCombo","TODOS")+""));
    getTabelaCombo().setConverter(new StringConverter<TabelasSistema>() {
      @Override
      public String toString(TabelasSistema object) {
        return object.getDescricao();
      }

      @Override
      public TabelasSistema fromString(String string) {
        return null;
      }
    });


    tabelaCombo.getSelectionModel().selectedItemProperty().addListener((observable,  oldValue,  newValue)->{
      properties.setProperty("auditoria.tabelaCombo", Try.ofFailable(()-> Optional.ofNullable(newValue).orElse(TabelasSistema.TODOS).getNomeTabela()).orElse("TODOS"));
      saveDefaults(properties);
    });
    operacaoCombo.getSelectionModel().selectedItemProperty().addListener((observable,  oldValue,  newValue)->{
      properties.setProperty("auditoria.operacaoCombo", Try.ofFailable(()-> Optional.ofNullable(newValue).orElse(TipoComando.TODOS).getCodigo()).orElse("TODOS"));
      saveDefaults(properties);
    });


    // The first text comes from the defaults: two days before today and tomorrow.
    inicio.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getStartProperty().getValue()));
    fim.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getEndProperty().getValue()));


    // After this binding, each date picked in the field updates the property that the page queries
    // read.
    inicio.localDateProperty().bindBidirectional(startProperty);
    fim.localDateProperty().bindBidirectional(endProperty);

    inicio.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
    fim.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());

    inicio.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
    fim.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
    // Keep the start date from moving past the end date
    inicio.localDateProperty().addListener((observable, oldValue, newValue) -> {
      // A null date is reverted to the old value too. The revert fires this listener again with
      // the old value, and the list is refreshed in both calls.
      if(newValue == null || newValue.isAfter(endProperty.getValue())) {
        startProperty.setValue(oldValue);
      }
      actionRefreshList();

    });

    // Keep the end date from moving before the start date
    fim.localDateProperty().addListener((observable, oldValue, newValue) -> {

      // This mirrors the start rule: a null end, or one before the start, is reverted, and the
      // revert again fires a second refresh.
      if(newValue == null || newValue.isBefore(startProperty.getValue())) {
        endProperty.setValue(oldValue);
      }
      actionRefreshList();
    });


  }


  /**
   * Campos is one row of camposTable, pairing a value from before the change with the value after
   * it; as an inner class, each instance belongs to a controller.
   */
  @Getter(AccessLevel.PUBLIC)
  @Setter
  @AllArgsConstructor
  @NoArgsConstructor
  @ToString
  @EqualsAndHashCode
  public class Campos {
    private String anterior;
    private String posterior;
  }


  private void setUpTextFieldsMasks() {
  }

  /**
   * Each detail field is bound to a property path of the bean, so setBean can later swap the
   * record shown without binding again.
   */
  private void setUpTextFieldBindings() {

    setAuditoriaPA(new BeanPathAdapter<Auditoria>(getAuditoriaBean()));
    getAuditoriaPA().bindBidirectional("dthaud", getDataAlteracao().textProperty());
    getAuditoriaPA().bindBidirectional("usuaud", getUsuario().textProperty());
    getAuditoriaPA().bindBidirectional("tabaud", getTabela().textProperty());
    getAuditoriaPA().bindBidirectional("hosaud", getMaquina().textProperty());
    getAuditoriaPA().bindBidirectional("tacaud", getTipo().textProperty());
    getAuditoriaPA().bindBidirectional("camaud", getValCampos().textProperty());
    getAuditoriaPA().bindBidirectional("vanaud", getValAnterior().textProperty());
    getAuditoriaPA().bindBidirectional("vnoaud", getValPosterior().textProperty());
    getAuditoriaPA().bindBidirectional("queaud", getQuery().textProperty());


  }

  @Override
  public void selectTableRow(Object object) {
    if(object != null){
      val selected = ((Auditoria) object);
      // Replacing the bean in the adapter pushes the new record's values into all bound detail
      // fields.
      this.setAuditoriaBean(selected);
      getAuditoriaPA().setBean(getAuditoriaBean());
      // Split the stored values on commas that are outside quotes
      val anterior =  Try.ofFailable(()->getAuditoriaBean().getVanaud().replaceAll("^\"","").replace(",",", ").split("\"?(,|$)(?=(([^\"]*\"){2})*[^\"]*$)\"?")).orElse(new String[]{});
      // A parse failure, such as a null value, gives an empty array; "x,y" becomes "x, y" and then
      // splits into "x" and " y", the space added by replace staying on each later part.
      val posterior =  Try.ofFailable(()->getAuditoriaBean().getVnoaud().replaceAll("^\"","").replace(",",", ").split("\"?(,|$)(?=(([^\"]*\"){2})*[^\"]*$)\"?")).orElse(new String[]{});

      // The row count follows posterior, so any extra anterior entries are dropped, and a missing
      // anterior entry becomes " ". Rows with " " on both sides are filtered out, and collecting
      // to a list keeps index order despite the parallel stream.
      val camposList =
          IntStream.range(0,posterior.length).parallel().mapToObj(i -> new Campos(
          Try.ofFailable(()-> anterior[i]).orElse(" "),
          Try.ofFailable(()->posterior[i]).orElse(" "))
      ).filter(val -> !StringUtils.equals(val.getAnterior(), " ") || !StringUtils.equals(val.getPosterior()," ")).collect(toList());

      // A new list replaces the old items rather than changing them in place.
      camposTable.setItems(FXCollections.observableArrayList(camposList));
      camposTable.refresh();

    }
  }

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // The wait cursor is set only when an anchor pane is present, and it is reset after the query
    // returns.
    if(getAnchorPane() != null) {
      getAnchorPane().setCursor(Cursor.WAIT);
    }

    Page<Auditoria> returnment = queryService.pesquisa(search,
        Try.ofFailable(()->getTabelaCombo().getSelectionModel().getSelectedItem()).orElse(TabelasSistema.TODOS),
        Try.ofFailable(()->getOperacaoCombo().getSelectionModel().getSelectedItem()).orElse(TipoComando.TODOS),
        Date.from(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()),
        Date.from(getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()),
        pageRequest);

    if(getAnchorPane() != null) {
      getAnchorPane().setCursor(Cursor.DEFAULT);
    }
    refreshPageDetails(returnment);

  }

  @Override
  public void selectPage(PageRequest pageRequest) {
      // Same filters as the search but without search text; only the default cursor is set here.
      Page<Auditoria> returnment = queryService.lista(pageRequest,
          Try.ofFailable(()->getTabelaCombo().getSelectionModel().getSelectedItem()).orElse(TabelasSistema.TODOS),
          Try.ofFailable(()->getOperacaoCombo().getSelectionModel().getSelectedItem()).orElse(TipoComando.TODOS),
          Date.from(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()),
          Date.from(getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()));

      if (getAnchorPane() != null) {
        getAnchorPane().setCursor(Cursor.DEFAULT);
      }
      refreshPageDetails(returnment);
  }

  @Override
  public TableView<Auditoria> getTable() {
    return auditoriaTable;
  }


  @Getter @Setter
  private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty(LocalDate.now().minusDays(2L));

  /**
   * The end defaults to tomorrow, so that the midnight cut-off used in the queries still covers
   * today.
   */
  @Getter @Setter
  private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty(LocalDate.now().plusDays(1L));


}
