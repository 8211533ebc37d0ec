/*
 * Backs a JavaFX lookup dialog that pages through CadCadastroGrupo records for selection, built
 * from the shared lookupDefault.fxml with this object as its controller. load fills the @FXML
 * table and columns, and init then binds them and the selection listener. The select methods fetch
 * filtered or unfiltered pages from the query service and hand them to refreshPageDetails. Each
 * instance carries a random uuid that, together with the inherited equality, decides equals and
 * hashCode.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.empresa.CadCadastroGrupo;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.CadCadastroGrupoQueryService;

import java.io.IOException;
import java.util.UUID;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Data
@ToString
@Component
@Lazy
public class CadGrupoLookupController extends AbstractLookupController {

  /**
   * This is generated once per instance, so two separately created controllers differ here unless
   * setUuid copies one value over.
   */
  private String uuid = UUID.randomUUID().toString();

  @Lazy
  @Inject
  private CadCadastroGrupoQueryService queryService;

  @FXML
  private TableView<CadCadastroGrupo> dataTable;

  @FXML
  private TableColumn<CadCadastroGrupo, String> descricaoColumn;

  @FXML
  private TableColumn<CadCadastroGrupo, Integer> codigoColumn;

  @Override
  public Parent load() {
    this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
    // This must come before load so the @FXML fields are injected into this instance.
    this.fxmlLoader.setController(this);

    try {
      return (Parent) this.fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void actionInsert() {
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
    // The code column is typed Integer, so the id is read by reflection and shown without string
    // conversion.
    this.getCodigoColumn().setCellValueFactory(new PropertyValueFactory<>("id"));
    this.getDescricaoColumn().setCellValueFactory(new PropertyValueFactory<>("descricao"));

    this.getTable().getSelectionModel().selectedItemProperty().addListener(this.tableRowSelectionChanged);

    this.setLookupController(true);
    this.setPageSize(25);

  }

  @Override
  public void selectTableRow(Object obj) {
    setSelectedTableItem(obj);
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {

    Page<CadCadastroGrupo> returnment = this.queryService.pesquisa(search, pageRequest);
    refreshPageDetails(returnment);

  }

  @Override
  public void selectPage(PageRequest pageRequest) {

    Page<CadCadastroGrupo> returnment = this.queryService.lista(pageRequest);
    refreshPageDetails(returnment);

  }

  @Override
  public TableView<CadCadastroGrupo> getTable() {
    return this.dataTable;
  }

  /**
   * This takes the place of Lombok's generated equality. An object matches only if it is a
   * CadGrupoLookupController, the inherited equals agrees and the uuid strings are equal.
   */
  @Override
  public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof CadGrupoLookupController)) return false;
      CadGrupoLookupController that = (CadGrupoLookupController) o;
      return new EqualsBuilder().appendSuper(super.equals(o)).append(uuid, that.uuid).isEquals();
  }

  @Override
  public int hashCode() {
      // 17 and 37 are the odd seed and multiplier that HashCodeBuilder requires. The hash mixes
      // the inherited hash with uuid, which keeps it consistent with equals.
      return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(uuid).toHashCode();
  }

	/**
	 * These accessors are written out by hand. Lombok does not generate a getter or setter that
	 * already exists, so these are the ones used, including getCodigoColumn in init.
	 */
	public String getUuid() {
		return uuid;
	}

	public CadCadastroGrupoQueryService getQueryService() {
		return queryService;
	}

	public TableView<CadCadastroGrupo> getDataTable() {
		return dataTable;
	}

	public TableColumn<CadCadastroGrupo, String> getDescricaoColumn() {
		return descricaoColumn;
	}

	public TableColumn<CadCadastroGrupo, Integer> getCodigoColumn() {
		return codigoColumn;
	}

	/**
	 * Changing uuid changes equals and hashCode, so an instance already held in a hash-based
	 * collection would no longer be found there.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setQueryService(CadCadastroGrupoQueryService queryService) {
		this.queryService = queryService;
	}

	public void setDataTable(TableView<CadCadastroGrupo> dataTable) {
		this.dataTable = dataTable;
	}

	public void setDescricaoColumn(TableColumn<CadCadastroGrupo, String> descricaoColumn) {
		this.descricaoColumn = descricaoColumn;
	}

	public void setCodigoColumn(TableColumn<CadCadastroGrupo, Integer> codigoColumn) {
		this.codigoColumn = codigoColumn;
	}

  
}
