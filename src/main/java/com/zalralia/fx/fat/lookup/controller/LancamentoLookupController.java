/*
 * Shows FatDoctoC records in a paged lookup table, filtered by a start and end date. load builds
 * the view from FXML with this instance as its controller. init then wires the table columns,
 * seeds and binds the two date fields, and adds listeners so that editing either date runs a new
 * query. Both paging methods read the shared startProperty and endProperty, turn them into
 * midnight date-times, and pass the returned page to refreshPageDetails. If either date is empty,
 * they do nothing. The getters used throughout are generated by Lombok's @Data.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.def.TipoDocumento;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Data
@Component
@Lazy
public class LancamentoLookupController extends AbstractLookupController {
  @Lazy
  @Inject
  private FatDoctoCQueryService queryService;

  @FXML private TableView<FatDoctoC> lancamentoTable;

  @FXML private TableColumn<FatDoctoC, String> descricaoColumn;

  @FXML private TableColumn<FatDoctoC, Long> codigoColumn;

  @FXML private TableColumn<FatDoctoC, BigDecimal> totalColumn;
  @FXML private LocalDateTextField dataInicial;
  @FXML private LocalDateTextField dataFinal;
  @FXML private ProgressIndicator progressIndicator;

  /**
   * Defaults to one month before the day the controller is created. init binds it both ways to
   * dataInicial, so the field and both queries share this one value.
   */
  private ObjectProperty<LocalDate> startProperty =
          new SimpleObjectProperty<>(LocalDate.now().minusMonths(1));
  /**
   * Defaults to the day after creation, so with today as day D the starting range is D minus one
   * month to D plus one day.
   */
  private ObjectProperty<LocalDate> endProperty =
          new SimpleObjectProperty<>(LocalDate.now().plusDays(1));

  TipoDocumento tipoDocumento = TipoDocumento.TODOS;

  @Override
  public void actionInsert() {

  }

  @Override
  public Parent load() {
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lancamentolookup.fxml"));
    // Setting the controller here lets load inject the @FXML fields into this bean, so the FXML
    // file must not name a controller class of its own.
    fxmlLoader.setController(this);
    Parent parent = null;
    try {
      parent = fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // A failed load is printed and rethrown unchecked, so callers never receive a null Parent.
      throw new RuntimeException(exception);
    }
    return parent;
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
  public void init() {
    getCodigoColumn().setCellValueFactory(new PropertyValueFactory<>("controle"));
    // Joins four parts with " - ": status and type, the emission date as dd/MM/yyyy,
    // series/number, and registry id-name. rightPad only lengthens text, so a 5-character "A - N"
    // becomes "A - N" plus three spaces, while longer values stay unchanged. The last part is
    // padded to 40 characters and abbreviate cuts anything longer to exactly 40, ending in "...".
    getDescricaoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(

                    StringUtils.rightPad(cellData.getValue().getStatuslcto()+" - "+cellData.getValue().getTipolcto(),8," ")
                        +" - "+
                        new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getEmissao())
                        +" - "+
                        StringUtils.rightPad(cellData.getValue().getSeriedoctoCodigo()+"/"+cellData.getValue().getNumeroDocto()+"",8," ")
                    +" - "+


                    "" +
                    StringUtils.abbreviate(StringUtils.rightPad(cellData.getValue().getCadCadastro().getId()+"-"+
                            cellData.getValue().getCadCadastro().getRazaoSocial(),40," "),40)

                ));

    getTotalColumn().setCellValueFactory(new PropertyValueFactory<>("valortotalDocto"));

    getDataInicial()
        .setText(getStartProperty().getValue().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
    getDataFinal()
        .setText(getEndProperty().getValue().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));

    // The two-way binding keeps each field and the property read by selectPage and
    // selectSearchPage in step. The listeners are added only after this, so the first sync does
    // not trigger a refresh.
    getDataInicial().localDateProperty().bindBidirectional(getStartProperty());
    getDataFinal().localDateProperty().bindBidirectional(getEndProperty());

    // Each field gets one display format plus a list of accepted input formats taken from
    // MaskFieldUtil.
    getDataInicial().setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
    getDataFinal().setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
    getDataInicial()
            .setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
    getDataFinal().setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

    getDataInicial()
        .localDateProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Revert to the previous value if the user enters a start date that's after the
              // end date.
              if (newValue != null
                  && getEndProperty().getValue() != null
                  && newValue.isAfter(getEndProperty().getValue())) {
                // Writing the old value back flows through the binding into the field, so this
                // listener runs a second time with the old value, which passes the check.
                getStartProperty().setValue(oldValue);
              }
                // The refresh runs on every change, including the one right after a revert.
                actionRefreshList();
            });

    getDataFinal()
        .localDateProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Revert to the previous value if the user enters an end date that's before the
              // start date.
              if (newValue != null
                  && getStartProperty().getValue() != null
                  && newValue.isBefore(getStartProperty().getValue())) {
                // The revert mirrors the start-date case: the listener runs again with the
                // restored end date.
                getEndProperty().setValue(oldValue);
              }
                actionRefreshList();
            });

    // Passes row selection to the inherited tableRowSelectionChanged listener; the table also
    // requests ten rows per page.
    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    setLookupController(true);
    setPageSize(10);
  }
  @Override
  public void selectTableRow(Object obj) {
        setSelectedTableItem( obj);
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // Without both bounds, no query runs and the table keeps its current contents.
    if (getStartProperty().getValue() == null || getEndProperty().getValue() == null)
      return;
    // Both bounds become midnight at the start of their day in the system zone, so the default end
    // is midnight after today. The search text and page request are passed through unchanged.
    Page<FatDoctoC> returnment = queryService.pesquisa(getStartProperty()
            .getValue()
            .atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(),
        getEndProperty()
            .getValue()
            .atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(),

            search,pageRequest);
    refreshPageDetails(returnment);

  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    if (getStartProperty().getValue() == null || getEndProperty().getValue() == null)
      return;
    // Uses the same midnight bounds as selectSearchPage, but without any search text.
    Page<FatDoctoC> returnment = queryService.lista( getStartProperty()
            .getValue()
            .atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(),
            getEndProperty()
                    .getValue()
                    .atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(),pageRequest);

    refreshPageDetails(returnment);
  }

  @Override
  public TableView<FatDoctoC> getTable() {
    // Returns the FXML-injected table; init registers the selection listener through this method.
    return getLancamentoTable();
  }

  @Override
  public FatDoctoCQueryService getQueryService() {
    return queryService;
  }
}
