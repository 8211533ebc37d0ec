/*
 * JavaFX controller for a screen that edits the route data of one document header (FatDoctoC): a
 * table of loading cities, a table of route states and a single unloading state. load() builds the
 * view from FXML with this instance as controller, so the @FXML fields exist only after it runs.
 * setFatDoctoCBeanPathAdapter then binds a header and fills both tables and the unloading combobox
 * from the query services. Picking a route state saves a new row at once through the repository,
 * and picking an unloading state saves the whole header. Delete and close buttons hand this
 * controller to separate action classes.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoLocalCarga;
import com.zalralia.domain.empresa.FatDoctoUfPercurso;
import com.zalralia.domain.padrao.CadEstado;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionDeletarDadosPercurso;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionDeletarLocalCarregamento;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionFecharDadosPercurso;
import com.zalralia.fx.fat.lcto.mdfe.controller.lookup.LookupCidade;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.monads.Try;
import com.zalralia.repository.empresa.FatDoctoLocalCargaRepository;
import com.zalralia.repository.empresa.FatDoctoUfPercursoRepository;
import com.zalralia.service.CadEstadoQueryService;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;

import java.io.IOException;
import java.util.List;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Lombok adds accessors for every field, but it skips the setter for fatDoctoCBeanPathAdapter
 * because that setter is written explicitly below and also loads data.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
@Component
@Lazy
public class MdfeDadosPercursoController extends AbstractController {


  private FatDoctoC fatDoctoCBean = new FatDoctoC();
  /**
   * Set only through setFatDoctoCBeanPathAdapter; both combobox listeners read its bean as the
   * header that new rows link to and that stores the unloading state.
   */
  private BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter;
  private CadMun cidadeSelected = null;
  private LookupCidade lookupCidade;

  @Lazy
  @Inject
  private FatDoctoCQueryService fatDoctoCQueryService;
  @Lazy
  @Inject
  private FatDoctoCCommandService fatDoctoCCommandService;
  @Lazy
  @Inject
  private CadEstadoQueryService cadEstadoQueryService;
  @Lazy
  @Inject
  private FatDoctoLocalCargaRepository fatDoctoLocalCargaRepository;
  @Lazy
  @Inject
  private FatDoctoUfPercursoRepository fatDoctoUfPercursoRepository;

  /**
   * The qualifier picks the city lookup controller bean registered under this name rather than any
   * other CidadeLookupController.
   */
  @Inject
  @Qualifier("cidadeLookupControllerMdfe")
  private CidadeLookupController cidadeLookupController;

  @FXML
  private TextField cidade;
  @FXML
  private Button btnCidadeLookup;

  @FXML
  private TableView<FatDoctoLocalCarga> localCarregamentoTableView;
  @FXML
  private TableColumn<FatDoctoLocalCarga, Integer> indexColumnCidade;
  @FXML
  private TableColumn<FatDoctoLocalCarga, String> cidadeCarregamentoColumn;
  @FXML
  private TableColumn<FatDoctoLocalCarga, String> ibgeCarregamentoColumn;
  @FXML
  private Button btnDeleteLocalCarregamento;

  @FXML
  private ComboBoxAutoComplete<CadEstado> estadoPercursoCombobox;
  @FXML
  private TableView<FatDoctoUfPercurso> estadoPercursoTableView;
  @FXML
  private TableColumn<FatDoctoUfPercurso, Integer> indexColumnEstado;
  @FXML
  private TableColumn<FatDoctoUfPercurso, String> estadoUFPercursoColumn;
  @FXML
  private TableColumn<FatDoctoUfPercurso, String> ibgeEstadoPercursoColumn;
  @FXML
  private Button btnDeleteEstadoPercurso;
  @FXML
  private ComboBoxAutoComplete<CadEstado> estadoDescargaCombobox;
  @FXML
  private Button btnFecharPercurso;

  @Override
  protected void init() {

    // The states are fetched once and shared by both comboboxes.
    List<CadEstado> estados = cadEstadoQueryService.findAll();
    // The number column shows each row's 1-based position found with indexOf, so the third row
    // shows 3.
    indexColumnCidade.setCellValueFactory(column -> new ReadOnlyObjectWrapper(getLocalCarregamentoTableView().getItems().indexOf(column.getValue()) + 1));
    cidadeCarregamentoColumn.setCellValueFactory(val -> new SimpleStringProperty(val.getValue().getMunicipioCarga().getMunicipio() ));
    // Try turns any exception, such as a missing municipality or IBGE code, into an empty cell.
    ibgeCarregamentoColumn.setCellValueFactory(val -> new SimpleStringProperty(Try.ofFailable(() -> val.getValue().getMunicipioCarga().getCodigoibge().toString()).orElse("")));


    estadoPercursoCombobox.setItems(FXCollections.observableArrayList(estados));
    estadoPercursoCombobox.initialize();
    // Shows a state as upper-cased trimmed name, a slash and UF, e.g. name " Parana " with UF "PR"
    // gives "PARANA/PR"; fromString returns null, so typed text never maps back to a state.
    StringConverter<CadEstado> estadoStringConverter = new StringConverter<CadEstado>() {
      @Override
      public String toString(CadEstado object) {
        return object.getEstado().toUpperCase().trim() + "/" + object.getUf();
      }

      @Override
      public CadEstado fromString(String string) {
        return null;
      }
    };
    estadoPercursoCombobox.setConverter(estadoStringConverter);
    estadoPercursoCombobox.getSelectionModel()
            .selectedItemProperty().addListener((observable, oldValue, newValue) -> {
              // The listener also fires with null when the selection is cleared, and that case is
              // ignored.
              if (newValue != null) {

                // Ja Inserida ?
                if (estadoPercursoTableView.getItems().stream().filter(val -> ObjectUtils.defaultIfNull(val.getEstado().getUf(), -1).equals(newValue.getUf())).findAny().isPresent()){
                  Alert alert = getAlert(Alert.AlertType.ERROR, "A T E N Ç Ã O!", "Estado/UF Já Informada !", "Estado: "
                          .concat(newValue.getEstado().trim().toUpperCase()
                                  .concat("/")
                                  .concat(newValue.getUf()))
                  );
                  alert.initOwner(estadoPercursoCombobox.getScene().getWindow());
                  alert.show();
                  return;
                }

                // The row is saved and flushed before it goes into the table, so the table holds
                // the entity returned by the repository; refresh makes the index column recount.
                FatDoctoUfPercurso fatDoctoUfPercurso=FatDoctoUfPercurso.builder()
                        .fatDoctoC(fatDoctoCBeanPathAdapter.getBean())
                        .estado(newValue)
                        .build();
                estadoPercursoTableView.getItems().add(fatDoctoUfPercursoRepository.saveAndFlush(fatDoctoUfPercurso));
                estadoPercursoTableView.refresh();
              }
            });

    indexColumnEstado.setCellValueFactory(column -> new ReadOnlyObjectWrapper(getEstadoPercursoTableView().getItems().indexOf(column.getValue()) + 1));
    estadoUFPercursoColumn.setCellValueFactory(val -> new SimpleStringProperty(val.getValue().getEstado().getEstado().toUpperCase().trim() + "/" + val.getValue().getEstado().getUf() ));
    ibgeEstadoPercursoColumn.setCellValueFactory(val -> new SimpleStringProperty(val.getValue().getEstado().getCodigoibge().toString()));


    estadoDescargaCombobox.setItems(FXCollections.observableArrayList(estados));
    estadoDescargaCombobox.initialize();
    estadoDescargaCombobox.setConverter(estadoStringConverter);
    estadoDescargaCombobox.getSelectionModel()
            .selectedItemProperty().addListener((observable, oldValue, newValue) -> {
              if (newValue != null) {
                try {
                  // The id is written into the header bean before saving, so if saveOrUpdate
                  // throws, the bean still holds the new id while the error is printed and shown
                  // in an alert.
                  getFatDoctoCBeanPathAdapter().getBean().setCadEstadoIddescarga(newValue.getId());
                  fatDoctoCCommandService.saveOrUpdate(fatDoctoCBeanPathAdapter.getBean());
                } catch (Exception e) {
                  e.printStackTrace();
                  getSaveAlertError(e, estadoDescargaCombobox.getScene().getWindow());
                }
              }
            });

    // The city lookup helper receives this controller.
    lookupCidade = new LookupCidade(this);

    // Each button action receives this controller and works through its getters.
    btnDeleteLocalCarregamento.setOnAction(new ActionDeletarLocalCarregamento(this));
    btnDeleteEstadoPercurso.setOnAction(new ActionDeletarDadosPercurso(this));
    btnFecharPercurso.setOnAction(new ActionFecharDadosPercurso(this));

  }

  /**
   * Does nothing; on this screen, data is saved by the combobox listeners set up in init.
   */
  @Override
  public void actionSave() {

  }

  @Override
  public void selectPage(PageRequest pageRequest) {

  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String str) {

  }

  @Override
  public void actionInsert() {

  }

  @Override
  public Parent load() {
    // Passing this as the controller makes FXMLLoader inject the @FXML fields into this instance;
    // an IOException is rethrown unchecked.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/mdfePercurso.fxml"));
    fxmlLoader.setController(this);
    try {
      return (Parent) fxmlLoader.load();
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  @Override
  public void deleteSelectedItem(Object object) {

  }

  @Override
  public void selectTableRow(Object object) {

  }

  @Override
  public void actionSelectedTabEdit() {

  }

  @Override
  public void actionSelectedTabList() {

  }

  @Override
  public <T> TableView<T> getTable() {
    // Returns null; this screen reports no table to the base controller.
    return null;
  }

  /**
   * Must be called after load(), because it writes into the FXML-injected tables and combobox.
   */
  public void setFatDoctoCBeanPathAdapter(BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter) {
    this.fatDoctoCBeanPathAdapter = fatDoctoCBeanPathAdapter;
    // If the query throws, Try gives null and the table keeps the items it already had, so rows
    // from a previously bound header stay visible.
    List<FatDoctoLocalCarga> localCargaList = Try.ofFailable(() -> fatDoctoCQueryService.getDoctoLocalCargaList(this.fatDoctoCBeanPathAdapter.getBean())).orElse(null);
    if (localCargaList != null) {
      localCarregamentoTableView.setItems(FXCollections.observableArrayList(localCargaList));
    }
    List<FatDoctoUfPercurso> ufPercursoList = Try.ofFailable(()->getFatDoctoCQueryService().getDoctoUfPercursoList(this.fatDoctoCBeanPathAdapter.getBean())).orElse(null);
    if (ufPercursoList != null) {
      estadoPercursoTableView.setItems(FXCollections.observableArrayList(ufPercursoList));
    }

    // Selects the header's stored unloading state, or clears the selection when the lookup throws.
    // A non-null selection fires the listener set in init, which saves the header again.
    estadoDescargaCombobox.getSelectionModel()
            .select(
                  Try.ofFailable(()-> cadEstadoQueryService
                            .getOne(this.fatDoctoCBeanPathAdapter.getBean().getCadEstadoIddescarga()))
                            .orElse(null));
  }

}
