/*
 * A lazily created Spring component that acts as the JavaFX controller for the
 * marketplace-parameter screen: load() parses marParameterEdit.fxml with this object as its
 * controller, so the @FXML fields hold nodes only after it runs. selectPage and selectSearchPage
 * build a paged query from the selected branch, the marketplace filter and, for searches, a text
 * term, then pass the resulting Page to the inherited refreshPageDetails. Both auto-select the row
 * when the query matches exactly one record. equals, hashCode and toString are built from all 17
 * instance fields declared here, reading each through its getter.
 */
package com.zalralia.fx.marketplace.parameters.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.MarkParameter;
import com.zalralia.fx.AbstractController;
import com.zalralia.repository.empresa.MarkParameterRepository;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.MarkParameterCommandService;
import com.zalralia.service.MarkParameterQueryService;

import java.io.IOException;
import java.util.Optional;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class MarkParameterEditController
    extends AbstractController {

  @FXML
  private TableView<MarkParameter> markParameterTable;
  @FXML
  private TableColumn<MarkParameter, String> idColumn;
  @FXML
  private TableColumn<MarkParameter, Boolean> desativadoColumn;
  @FXML
  private TableColumn<MarkParameter, String> webserviceColumn;
  @FXML
  private TableColumn<MarkParameter, String> emailUsuarioColumn;
  @FXML
  private TableColumn<MarkParameter, String> apiKeyColumn;
  @FXML
  private TableColumn<MarkParameter, String> accountManagerColumn;
  @FXML
  private TableColumn<MarkParameter, String> marketPlaceColumn;
  @FXML
  private ComboBoxAutoComplete<String> filtroMarketplace;
  @FXML
  private ComboBoxAutoComplete<CadFilial> filialComboBox;
  @FXML
  private Button btnEditar;

  @Lazy
  @Inject
  private MarkParameterQueryService markParameterQueryService;
  @Lazy
  @Inject
  private MarkParameterCommandService markParameterCommandService;
  @Lazy
  @Inject
  private MarkParameterRepository markParameterRepository;
  @Lazy
  @Inject
  private CadFilialQueryService cadFilialQueryService;

  /**
   * Starts as an empty MarkParameter rather than null, so equals, hashCode and toString include a
   * non-null bean from construction onward.
   */
  MarkParameter markParameterBean = new MarkParameter();
  /**
   * Stays null until setMarkParameterBeanPathAdapter is called; equals and hashCode treat that
   * null as a regular value.
   */
  BeanPathAdapter<MarkParameter> markParameterBeanPathAdapter;

  /**
   * Returns the root node of the parsed layout and keeps the loader in the inherited fxmlLoader
   * field.
   */
  @Override
  public Parent load() {
    // The leading slash makes getResource resolve the path from the classpath root rather than
    // from this class's package.
    this.fxmlLoader = new FXMLLoader(
        getClass().getResource("/marketplace/fxml/marParameterEdit.fxml"));
    // The controller has to be set before load(), since the loader injects the @FXML fields and
    // wires handlers into whatever controller it holds at parse time.
    fxmlLoader.setController(this);
    try {
      return this.fxmlLoader.load();
    } catch (final IOException exception) {
      // The stack trace is printed, and the exception is then rethrown unchecked because the
      // overridden load() declares no IOException.
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void init() {
  }

  @Override
  public void actionSave() {
  }

  /**
   * Unlike selectPage, this passes the search text to markParameterQueryService.pesquisa.
   * Everything else, including the branch fallback and single-row selection, is the same.
   */
  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // falls back to the first branch when none is selected
    CadFilial f = Optional.ofNullable(filialComboBox.getSelectionModel().getSelectedItem())
        .orElse(filialComboBox.getItems().stream().findFirst().orElse(null));

    Page<MarkParameter> returnment = markParameterQueryService.pesquisa(f.getId(),
        search, Optional
            .ofNullable(filtroMarketplace.getSelectionModel().getSelectedItem())
            .orElse("TODOS"),
        pageRequest);

    // The table is refreshed from the page before any row is selected, so the selection lands on
    // an item that is already shown.
    refreshPageDetails(returnment);

    // Both checks are needed. For example, with 1 total match but a PageRequest for page index 1,
    // getContent() is empty, and get(0) would throw IndexOutOfBoundsException without the size
    // test.
    if (returnment.getTotalElements() == 1 && returnment.getContent().size() > 0) {
      getTable().getSelectionModel().select(returnment.getContent().get(0));
    }
  }

  /**
   * This is the listing path with no search term. It calls markParameterQueryService.lista with
   * the same branch and marketplace defaults as selectSearchPage.
   */
  @Override
  public void selectPage(PageRequest pageRequest) {
    // If no branch is selected, the first item of filialComboBox is used. With an empty item list
    // f becomes null, and the next statement throws NullPointerException.
    CadFilial f =
        Optional.ofNullable(this.filialComboBox.getSelectionModel().getSelectedItem())
            .orElse(this.filialComboBox.getItems().stream().findFirst().orElse(null));

    Page<MarkParameter> returnment = markParameterQueryService.lista(f.getId(),
        Optional.ofNullable(this.filtroMarketplace.getSelectionModel().getSelectedItem())
            .orElse("TODOS"),
        pageRequest);

    refreshPageDetails(returnment);

    // A single match is selected through getTable(), so any listeners attached to the table's
    // selection model react as if the user had clicked that row.
    if (returnment.getTotalElements() == 1 && returnment.getContent().size() > 0) {
      getTable().getSelectionModel().select(returnment.getContent().get(0));
    }
  }

  @Override
  public TableView<MarkParameter> getTable() {
    return this.markParameterTable;
  }

  @Override
  public void actionInsert() {
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
  }

  @Override
  public void selectTableRow(Object item) {
    MarkParameter fatDoctoPi = (MarkParameter) item;
  }

  @Override
  public void actionSelectedTabEdit() {
  }

  @Override
  public void actionSelectedTabList() {
  }

  public void loadMarkParam(Integer id) {
  }

  public void loadMarkParam(MarkParameter parameter) {

  }

  public void setMarkParameterTable(TableView<MarkParameter> markParameterTable) {
    this.markParameterTable = markParameterTable;
  }

  public void setIdColumn(TableColumn<MarkParameter, String> idColumn) {
    this.idColumn = idColumn;
  }

  public void setDesativadoColumn(TableColumn<MarkParameter, Boolean> desativadoColumn) {
    this.desativadoColumn = desativadoColumn;
  }

  public void setWebserviceColumn(TableColumn<MarkParameter, String> webserviceColumn) {
    this.webserviceColumn = webserviceColumn;
  }

  public void setEmailUsuarioColumn(TableColumn<MarkParameter, String> emailUsuarioColumn) {
    this.emailUsuarioColumn = emailUsuarioColumn;
  }

  public void setApiKeyColumn(TableColumn<MarkParameter, String> apiKeyColumn) {
    this.apiKeyColumn = apiKeyColumn;
  }

  public void setAccountManagerColumn(TableColumn<MarkParameter, String> accountManagerColumn) {
    this.accountManagerColumn = accountManagerColumn;
  }

  public void setMarketPlaceColumn(TableColumn<MarkParameter, String> marketPlaceColumn) {
    this.marketPlaceColumn = marketPlaceColumn;
  }

  public void setFiltroMarketplace(ComboBoxAutoComplete<String> filtroMarketplace) {
    this.filtroMarketplace = filtroMarketplace;
  }

  public void setFilialComboBox(ComboBoxAutoComplete<CadFilial> filialComboBox) {
    this.filialComboBox = filialComboBox;
  }

  public void setBtnEditar(Button btnEditar) {
    this.btnEditar = btnEditar;
  }

  /**
   * Replacing a service here removes the lazy proxy that Spring injected, so later queries go
   * straight to the object passed in.
   */
  public void setMarkParameterQueryService(MarkParameterQueryService markParameterQueryService) {
    this.markParameterQueryService = markParameterQueryService;
  }

  public void setMarkParameterCommandService(
      MarkParameterCommandService markParameterCommandService) {
    this.markParameterCommandService = markParameterCommandService;
  }

  public void setMarkParameterRepository(MarkParameterRepository markParameterRepository) {
    this.markParameterRepository = markParameterRepository;
  }

  public void setCadFilialQueryService(CadFilialQueryService cadFilialQueryService) {
    this.cadFilialQueryService = cadFilialQueryService;
  }

  public void setMarkParameterBean(MarkParameter markParameterBean) {
    this.markParameterBean = markParameterBean;
  }

  public void setMarkParameterBeanPathAdapter(
      BeanPathAdapter<MarkParameter> markParameterBeanPathAdapter) {
    this.markParameterBeanPathAdapter = markParameterBeanPathAdapter;
  }

  /**
   * These getters return the live references with no copy, and equals, hashCode and toString read
   * state only through them.
   */
  public TableView<MarkParameter> getMarkParameterTable() {
    return this.markParameterTable;
  }

  public TableColumn<MarkParameter, String> getIdColumn() {
    return this.idColumn;
  }

  public TableColumn<MarkParameter, Boolean> getDesativadoColumn() {
    return this.desativadoColumn;
  }

  public TableColumn<MarkParameter, String> getWebserviceColumn() {
    return this.webserviceColumn;
  }

  public TableColumn<MarkParameter, String> getEmailUsuarioColumn() {
    return this.emailUsuarioColumn;
  }

  public TableColumn<MarkParameter, String> getApiKeyColumn() {
    return this.apiKeyColumn;
  }

  public TableColumn<MarkParameter, String> getAccountManagerColumn() {
    return this.accountManagerColumn;
  }

  public TableColumn<MarkParameter, String> getMarketPlaceColumn() {
    return this.marketPlaceColumn;
  }

  public ComboBoxAutoComplete<String> getFiltroMarketplace() {
    return this.filtroMarketplace;
  }

  public ComboBoxAutoComplete<CadFilial> getFilialComboBox() {
    return this.filialComboBox;
  }

  public Button getBtnEditar() {
    return this.btnEditar;
  }

  public MarkParameterQueryService getMarkParameterQueryService() {
    return this.markParameterQueryService;
  }

  public MarkParameterCommandService getMarkParameterCommandService() {
    return this.markParameterCommandService;
  }

  public MarkParameterRepository getMarkParameterRepository() {
    return this.markParameterRepository;
  }

  public CadFilialQueryService getCadFilialQueryService() {
    return this.cadFilialQueryService;
  }

  public MarkParameter getMarkParameterBean() {
    return this.markParameterBean;
  }

  public BeanPathAdapter<MarkParameter> getMarkParameterBeanPathAdapter() {
    return this.markParameterBeanPathAdapter;
  }

  /**
   * Two controllers are equal only when each of the 17 fields is either null on both sides or
   * equal by the field's own equals. State inherited from AbstractController, such as fxmlLoader,
   * is not compared, because super.equals is never called.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof MarkParameterEditController)) return false;
    final MarkParameterEditController other = (MarkParameterEditController) o;
    // Asking the other object whether it accepts this one keeps equality symmetric: a subclass
    // that overrides canEqual to reject plain MarkParameterEditController instances causes both
    // directions to return false.
    if (!other.canEqual(this)) return false;
    final Object this$markParameterTable = this.getMarkParameterTable();
    final Object other$markParameterTable = other.getMarkParameterTable();
    // Nulls are handled on both sides: a null field matches only a null field, and equals is
    // called only on a non-null receiver.
    if (this$markParameterTable == null ? other$markParameterTable != null
        : !this$markParameterTable.equals(other$markParameterTable)) return false;
    final Object this$idColumn = this.getIdColumn();
    final Object other$idColumn = other.getIdColumn();
    if (this$idColumn == null ? other$idColumn != null
        : !this$idColumn.equals(other$idColumn)) return false;
    final Object this$desativadoColumn = this.getDesativadoColumn();
    final Object other$desativadoColumn = other.getDesativadoColumn();
    if (this$desativadoColumn == null ? other$desativadoColumn != null
        : !this$desativadoColumn.equals(other$desativadoColumn)) return false;
    final Object this$webserviceColumn = this.getWebserviceColumn();
    final Object other$webserviceColumn = other.getWebserviceColumn();
    if (this$webserviceColumn == null ? other$webserviceColumn != null
        : !this$webserviceColumn.equals(other$webserviceColumn)) return false;
    final Object this$emailUsuarioColumn = this.getEmailUsuarioColumn();
    final Object other$emailUsuarioColumn = other.getEmailUsuarioColumn();
    if (this$emailUsuarioColumn == null ? other$emailUsuarioColumn != null
        : !this$emailUsuarioColumn.equals(other$emailUsuarioColumn)) return false;
    final Object this$apiKeyColumn = this.getApiKeyColumn();
    final Object other$apiKeyColumn = other.getApiKeyColumn();
    if (this$apiKeyColumn == null ? other$apiKeyColumn != null
        : !this$apiKeyColumn.equals(other$apiKeyColumn)) return false;
    final Object this$accountManagerColumn = this.getAccountManagerColumn();
    final Object other$accountManagerColumn = other.getAccountManagerColumn();
    if (this$accountManagerColumn == null ? other$accountManagerColumn != null
        : !this$accountManagerColumn.equals(other$accountManagerColumn)) return false;
    final Object this$marketPlaceColumn = this.getMarketPlaceColumn();
    final Object other$marketPlaceColumn = other.getMarketPlaceColumn();
    if (this$marketPlaceColumn == null ? other$marketPlaceColumn != null
        : !this$marketPlaceColumn.equals(other$marketPlaceColumn)) return false;
    final Object this$filtroMarketplace = this.getFiltroMarketplace();
    final Object other$filtroMarketplace = other.getFiltroMarketplace();
    if (this$filtroMarketplace == null ? other$filtroMarketplace != null
        : !this$filtroMarketplace.equals(other$filtroMarketplace)) return false;
    final Object this$filialComboBox = this.getFilialComboBox();
    final Object other$filialComboBox = other.getFilialComboBox();
    if (this$filialComboBox == null ? other$filialComboBox != null
        : !this$filialComboBox.equals(other$filialComboBox)) return false;
    final Object this$btnEditar = this.getBtnEditar();
    final Object other$btnEditar = other.getBtnEditar();
    if (this$btnEditar == null ? other$btnEditar != null
        : !this$btnEditar.equals(other$btnEditar)) return false;
    final Object this$markParameterQueryService = this.getMarkParameterQueryService();
    final Object other$markParameterQueryService = other.getMarkParameterQueryService();
    if (this$markParameterQueryService == null ? other$markParameterQueryService != null
        : !this$markParameterQueryService
            .equals(other$markParameterQueryService)) return false;
    final Object this$markParameterCommandService = this.getMarkParameterCommandService();
    final Object other$markParameterCommandService = other.getMarkParameterCommandService();
    if (this$markParameterCommandService == null ? other$markParameterCommandService != null
        : !this$markParameterCommandService
            .equals(other$markParameterCommandService)) return false;
    final Object this$markParameterRepository = this.getMarkParameterRepository();
    final Object other$markParameterRepository = other.getMarkParameterRepository();
    if (this$markParameterRepository == null ? other$markParameterRepository != null
        : !this$markParameterRepository.equals(other$markParameterRepository)) return false;
    final Object this$cadFilialQueryService = this.getCadFilialQueryService();
    final Object other$cadFilialQueryService = other.getCadFilialQueryService();
    if (this$cadFilialQueryService == null ? other$cadFilialQueryService != null
        : !this$cadFilialQueryService.equals(other$cadFilialQueryService)) return false;
    // The bean is compared with MarkParameter.equals, so whether two edited beans match depends on
    // how MarkParameter defines equality.
    final Object this$markParameterBean = this.getMarkParameterBean();
    final Object other$markParameterBean = other.getMarkParameterBean();
    if (this$markParameterBean == null ? other$markParameterBean != null
        : !this$markParameterBean.equals(other$markParameterBean)) return false;
    final Object this$markParameterBeanPathAdapter = this.getMarkParameterBeanPathAdapter();
    final Object other$markParameterBeanPathAdapter = other.getMarkParameterBeanPathAdapter();
    if (this$markParameterBeanPathAdapter == null ? other$markParameterBeanPathAdapter != null
        : !this$markParameterBeanPathAdapter.equals(other$markParameterBeanPathAdapter))
      return false;
    return true;
  }

  /**
   * Subclasses that add their own fields to equals should override this to test for their own
   * type.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof MarkParameterEditController;
  }

  /**
   * The hash starts at 1 and folds in each field as result * 59 + fieldHash, using 43 for a null
   * field. For example, with the table and idColumn both null, the value goes 1 → 102 → 6061.
   * Later steps overflow int and wrap silently.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    // The fields are hashed in the same order and set as equals compares them, so equal
    // controllers always produce equal hashes.
    final Object $markParameterTable = this.getMarkParameterTable();
    result = result * PRIME + ($markParameterTable == null ? 43 : $markParameterTable.hashCode());
    final Object $idColumn = this.getIdColumn();
    result = result * PRIME + ($idColumn == null ? 43 : $idColumn.hashCode());
    final Object $desativadoColumn = this.getDesativadoColumn();
    result =
        result * PRIME + ($desativadoColumn == null ? 43 : $desativadoColumn.hashCode());
    final Object $webserviceColumn = this.getWebserviceColumn();
    result =
        result * PRIME + ($webserviceColumn == null ? 43 : $webserviceColumn.hashCode());
    final Object $emailUsuarioColumn = this.getEmailUsuarioColumn();
    result = result * PRIME
        + ($emailUsuarioColumn == null ? 43 : $emailUsuarioColumn.hashCode());
    final Object $apiKeyColumn = this.getApiKeyColumn();
    result = result * PRIME + ($apiKeyColumn == null ? 43 : $apiKeyColumn.hashCode());
    final Object $accountManagerColumn = this.getAccountManagerColumn();
    result = result * PRIME
        + ($accountManagerColumn == null ? 43 : $accountManagerColumn.hashCode());
    final Object $marketPlaceColumn = this.getMarketPlaceColumn();
    result = result * PRIME
        + ($marketPlaceColumn == null ? 43 : $marketPlaceColumn.hashCode());
    final Object $filtroMarketplace = this.getFiltroMarketplace();
    result =
        result * PRIME + ($filtroMarketplace == null ? 43 : $filtroMarketplace.hashCode());
    final Object $filialComboBox = this.getFilialComboBox();
    result =
        result * PRIME + ($filialComboBox == null ? 43 : $filialComboBox.hashCode());
    final Object $btnEditar = this.getBtnEditar();
    result = result * PRIME + ($btnEditar == null ? 43 : $btnEditar.hashCode());
    final Object $markParameterQueryService = this.getMarkParameterQueryService();
    result = result * PRIME
        + ($markParameterQueryService == null ? 43 : $markParameterQueryService.hashCode());
    final Object $markParameterCommandService = this.getMarkParameterCommandService();
    result = result * PRIME
        + ($markParameterCommandService == null ? 43
            : $markParameterCommandService.hashCode());
    final Object $markParameterRepository = this.getMarkParameterRepository();
    result = result * PRIME
        + ($markParameterRepository == null ? 43 : $markParameterRepository.hashCode());
    final Object $cadFilialQueryService = this.getCadFilialQueryService();
    result = result * PRIME
        + ($cadFilialQueryService == null ? 43 : $cadFilialQueryService.hashCode());
    // The hash changes when setters or load() replace fields, so a controller stored in a
    // hash-based collection may no longer be found there after such changes.
    final Object $markParameterBean = this.getMarkParameterBean();
    result = result * PRIME
        + ($markParameterBean == null ? 43 : $markParameterBean.hashCode());
    final Object $markParameterBeanPathAdapter = this.getMarkParameterBeanPathAdapter();
    result = result * PRIME + ($markParameterBeanPathAdapter == null ? 43
        : $markParameterBeanPathAdapter.hashCode());
    return result;
  }

  /**
   * Each field is printed through its getter, in declaration order. Null values appear as "null",
   * and all others use their own toString, including MarkParameter's for the bean.
   */
  @Override
  public String toString() {
    return "MarkParameterEditController(markParameterTable="
        + this.getMarkParameterTable() + ", idColumn=" + this.getIdColumn()
        + ", desativadoColumn=" + this.getDesativadoColumn() + ", webserviceColumn="
        + this.getWebserviceColumn() + ", emailUsuarioColumn="
        + this.getEmailUsuarioColumn() + ", apiKeyColumn=" + this.getApiKeyColumn()
        + ", accountManagerColumn=" + this.getAccountManagerColumn()
        + ", marketPlaceColumn=" + this.getMarketPlaceColumn() + ", filtroMarketplace="
        + this.getFiltroMarketplace() + ", filialComboBox=" + this.getFilialComboBox()
        + ", btnEditar=" + this.getBtnEditar() + ", markParameterQueryService="
        + this.getMarkParameterQueryService() + ", markParameterCommandService="
        + this.getMarkParameterCommandService() + ", markParameterRepository="
        + this.getMarkParameterRepository() + ", cadFilialQueryService="
        + this.getCadFilialQueryService() + ", markParameterBean="
        + this.getMarkParameterBean() + ", markParameterBeanPathAdapter="
        + this.getMarkParameterBeanPathAdapter() + ")";
  }
}
