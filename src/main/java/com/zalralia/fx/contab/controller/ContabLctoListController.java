/*
 * Shows accounting entries (ContabLcto) in a paged JavaFX table, filtered by an entry-type combo
 * box and a start/end date range. load() builds the view from FXML with this object as controller,
 * and init() then sets up the columns, filters and button actions. Changing the type or either
 * date calls actionRefreshList, and the paging calls selectPage or selectSearchPage. Those read
 * the current type and dates and query ContabLctoQueryService. The chosen type is also written to
 * the defaults properties so that it persists.
 */
package com.zalralia.fx.contab.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.ContabLcto;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.contab.controller.action.ActionDeleteContabLctoList;
import com.zalralia.fx.contab.controller.action.ActionEditarContabLctoList;
import com.zalralia.fx.contab.controller.action.ActionIdemContabLctoList;
import com.zalralia.fx.contab.controller.action.ActionNovoContabLctoList;
import com.zalralia.service.ContabLctoCommandService;
import com.zalralia.service.ContabLctoQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Cursor;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Data
@Lazy
@Component
public class ContabLctoListController extends AbstractController {
  @Lazy @Inject
  private ContabLctoQueryService queryService;
  @Lazy @Inject
  private ContabLctoCommandService commandService;
  @Inject
  private ContabLctoEditController contabLctoEditController;
  
  @FXML
  Button btnInserir;

  @FXML
  Button btnDelete;

  @FXML
  TableView<ContabLcto> contabLctoTable;

  @FXML
  TableColumn<ContabLcto, String> codigoColumn;

  @FXML
  TableColumn<ContabLcto, String> dataColumn;
  
  @FXML
  private TableColumn<ContabLcto, String> historicoColumn;
  
  @FXML
  private TableColumn<ContabLcto, BigDecimal> valorColumn;
  
  @FXML
  private TableColumn<ContabLcto, String> tipoColumn;
  
  @FXML
  private TableColumn<ContabLcto, String> contaCreditoColumn;
  
  @FXML
  private TableColumn<ContabLcto, String> contaDebitoColumn;
  
  @FXML
  private ComboBoxAutoComplete<Tipos> tipo;

  @FXML
  private TextField usuario;

  @FXML
  private TextField dataAlteracao;

  @FXML
  private TextField tabela;

  @FXML
  private TextField maquina;

  @FXML
  private TextArea valCampos;

  @FXML
  private TextArea valAnterior;

  @FXML
  private TextArea valPosterior;

  @FXML
  private TextArea query;
  
  @FXML
  private LocalDateTextField inicio;

  @FXML
  private LocalDateTextField fim;
  
  @FXML
  private Button btnEditar;

  @FXML
  private Button btnIdem;

  @FXML
  private Button btnDeletar;

  @FXML
  private Button btnFechar;
  
  ContabLcto contabLctoBean = new ContabLcto();

  BeanPathAdapter<ContabLcto> contabLctoPA;

  public enum Tipos {
    TODOS("Todos", 1, Arrays.asList("A", "M")), 
    AUTOMATICO("Automático", 2, Arrays.asList("A")), 
    MANUAL("Manual", 3, Arrays.asList("M"));
    private String tipo;

    @ConstructorProperties({"tipo", "id", "type"})
    Tipos(String tipo, Integer id, List<String> type) {
      this.tipo = tipo;
      this.id = id;
      this.type = type;
    }

    private Integer id = 0;

    public List<String> type;
  }

  /* Filtro de periodo */

  private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty<>(LocalDate.now().minusDays(30));
  
  private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty<>(LocalDate.now().plusDays(1));
  

  @Override
  public Parent load() {
    fxmlLoader = new FXMLLoader(getClass().getResource("/contab/fxml/contabLctoList.fxml"));
    // The controller must be set before load() so that the @FXML fields above are injected from
    // this FXML file. An IOException is rethrown unchecked, so a missing or broken FXML stops the
    // caller instead of returning null.
    fxmlLoader.setController(this);
    
    try {
      return (Parent) fxmlLoader.load();  
    } catch (IOException e) {
        e.printStackTrace();
        throw new RuntimeException(e);
    }
  }
  
  /**
   * Insert, idem, save and delete are left empty here. The buttons get their handlers from the
   * Action classes at the end of init.
   */
  @Override
  public void actionInsert() {
  }

  @Override
  public void actionIdem() {
  }

  @Override
  public void actionSave() {
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
  }


  @Override
  public void init() {
    Properties properties = loadDefaults();
    // The id is zero-padded to nine digits, so id 42 shows as "000000042".
    codigoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(StringUtils.leftPad(cellData.getValue().getId() + "", 9, "0")));
    // Converts the entry's date to the system time zone and shows only the day, as in 05/03/2024.
    dataColumn.setCellValueFactory(cellData -> new SimpleStringProperty( LocalDateTime
                         .ofInstant(Instant.ofEpochMilli(cellData.getValue().getDataLcto().getTime()),   ZoneId.systemDefault())
                         .format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                       ));
    historicoColumn.setCellValueFactory(new PropertyValueFactory<>("historicoLcto"));
    valorColumn.setCellValueFactory(new PropertyValueFactory<>("valor"));
    // Try.ofFailable turns any exception while reading the value, such as a null entry or account,
    // into an empty cell instead of breaking table rendering.
    tipoColumn.setCellValueFactory(cellData ->  new SimpleStringProperty(  Try.ofFailable( ()-> cellData.getValue().getTipo()).orElse("")));
    Label tipo = new Label("Tipo");
    tipo.setTooltip(new Tooltip("Tipo do lcto: A = Automático, M = Manual"));
    tipoColumn.setGraphic(tipo);
    contaCreditoColumn.setCellValueFactory(cellData ->  new SimpleStringProperty(  Try.ofFailable( ()-> cellData.getValue().getContaCredito().getCodigoDescricao()).orElse("")));
    contaDebitoColumn.setCellValueFactory(cellData ->  new SimpleStringProperty(  Try.ofFailable( ()-> cellData.getValue().getContaDebito().getCodigoDescricao()).orElse("")));

    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    // Fills the combo with all three Tipos values. The listener added next fires for every later
    // selection change.
    Utils.loadComboBox(getTipo(), Tipos.values());

    getTipo().getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
        // Persists the chosen type's name, falling back to AUTOMATICO when the selection is
        // cleared. It then saves the defaults and reloads the list.
        properties.setProperty("contabLcto.tipo", Try.ofFailable( ()-> Optional.ofNullable(newValue).orElse(Tipos.AUTOMATICO).name()).orElse("AUTOMATICO")  );
        this.saveDefaults(properties);
        this.actionRefreshList();
    });

    // The fields show the initial dates as text before the binding below, using the same
    // dd/MM/yyyy pattern as the table.
    getInicio().setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getStartProperty().getValue()));
    getFim().setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getEndProperty().getValue()));

    getInicio().localDateProperty().bindBidirectional(getStartProperty());
    getFim().localDateProperty().bindBidirectional(getEndProperty());

    getInicio().setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
    getFim().setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
    
    getInicio().setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
    getFim().setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

    // A start date after the end date is rejected by putting the old value back into the bound
    // property. That change flows back into the field, and the list is refreshed either way.
    getInicio().localDateProperty().addListener((observable, oldValue, newValue) -> {
        if (newValue!=null && newValue.isAfter(getEndProperty().getValue())) {
            getStartProperty().setValue(oldValue);
        }
        this.actionRefreshList();
    });

    // Mirrors the start check: an end date before the start reverts to the previous end.
    getFim().localDateProperty().addListener((observable, oldValue, newValue) -> {
        if (newValue!=null && newValue.isBefore(getStartProperty().getValue())) {
            getEndProperty().setValue(oldValue);
        }
        this.actionRefreshList();
    });
    
    getBtnEditar().setOnAction(new ActionEditarContabLctoList(this));
    getBtnInserir().setOnAction(new ActionNovoContabLctoList(this));
    getBtnIdem().setOnAction(new ActionIdemContabLctoList(this));
    getBtnDeletar().setOnAction(new ActionDeleteContabLctoList(this));
  }

  @Override
  public void selectTableRow(Object selectedItem) {
  }
  
  /**
   * Change ABA 
   */
  @Override
  public void actionSelectedTabEdit() {
  }


  /**
   * Change ABA 
   */
  @Override
  public void actionSelectedTabList() {
    
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
      // Nothing is queried while either date is empty, which can happen when the user clears a
      // field. The wait cursor is shown only if the anchor pane exists.
      if (getStartProperty().getValue() == null || getEndProperty().getValue() == null) { return; }
      if ( getAnchorPane() != null ){ getAnchorPane().setCursor(Cursor.WAIT);    }

      // Both dates are converted to midnight of that day in the system zone. With the defaults,
      // the range runs from 30 days ago at 00:00 to tomorrow at 00:00, and the free-text search
      // term is passed along with the page request.
      Page<ContabLcto> returnment = 
              queryService.pesquisa(getTipos(), Date.from(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()), 
                                                Date.from(getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()), search, 
                                                pageRequest);

      if ( getAnchorPane() != null ){ getAnchorPane().setCursor(Cursor.DEFAULT); }
      refreshPageDetails(returnment);
  }
  private List<String> getTipos() {
      Optional<Tipos> tipoLcto = Optional.ofNullable(getTipo().getSelectionModel().getSelectedItem());
      List<String> tipos = tipoLcto.flatMap(tipoContabLcto ->     Optional.ofNullable(tipoContabLcto.type)  ).orElse(Tipos.TODOS.type);
      return tipos;
  }
  @Override
  public void selectPage(PageRequest pageRequest) {
      if (getStartProperty().getValue() == null || getEndProperty().getValue() == null) { return; }
      Page<ContabLcto> returnment = queryService.lista(getTipos(), Date.from(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()), 
              Date.from(getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()), pageRequest);

     if ( getAnchorPane() != null ){ getAnchorPane().setCursor(Cursor.DEFAULT); }
     refreshPageDetails(returnment);
  }

  @Override
  public TableView<ContabLcto> getTable() {
    return contabLctoTable;
  }
  
}
