/*
 * Shows municipalities in a paged JavaFX lookup table built from the shared default lookup layout.
 * `init` binds an id column and a combined description column, and routes row selection to the
 * inherited listener. `selectPage` lists every municipality, and `selectSearchPage` filters by the
 * search text. Both hand the `Page` to `refreshPageDetails`.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.CadMunQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
@EqualsAndHashCode(callSuper=false)
public class CidadeLookupController extends AbstractLookupController {

    @Lazy @Inject
    private CadMunQueryService queryService;

    @FXML
    private TableView<CadMun> dataTable;

    @FXML
    private TableColumn<CadMun, String> descricaoColumn;

    @FXML
    private TableColumn<CadMun, String> codigoColumn;

    
    
	@Override
	public Parent load() {
		// Uses the generic lookup FXML, so the `fx:id` values `dataTable`, `descricaoColumn` and
		// `codigoColumn` must exist in that file. An `IOException` is rethrown unchecked.
		this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
        fxmlLoader.setController(this);
        try {
            return fxmlLoader.load();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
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

		getCodigoColumn().setCellValueFactory(cellData-> {
			return new SimpleStringProperty(cellData.getValue().getId()+"");
		});

		getDescricaoColumn().setCellValueFactory(cellData-> {
			// The description is the trimmed municipality name, " / ", the state and the IBGE
			// code. For example, "Itu  " in "SP" with a null code gives "Itu / SP " with a
			// trailing space. `getMunicipio()` must not be null here, because `trim` is called on
			// it.
			return new SimpleStringProperty(cellData.getValue().getMunicipio().trim() +" / "+cellData.getValue().getUf()+ " " + ObjectUtils.defaultIfNull(cellData.getValue().getCodigoibge(), ""));
		});

		// Calling `init` again would register the selection listener a second time.
		this.getTable().getSelectionModel().selectedItemProperty().addListener(this.tableRowSelectionChanged);
		this.setLookupController(true);
		setPageSize(25);
	}

	@Override
	public void selectTableRow(Object obj) {
		this.setSelectedTableItem(obj);
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		// The search text goes to the service unchanged, with the page size set in `init`.
		Page<CadMun> returnment  = queryService.pesquisa(search, pageRequest);
		refreshPageDetails(returnment);
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		Page<CadMun> returnment = queryService.lista(pageRequest);
		refreshPageDetails(returnment);
	}

	@Override
	public TableView<CadMun> getTable() {
		return dataTable;
	}

	/**
	 * Returns the injected `CadMunQueryService` as the lookup's query service.
	 */
	@Override
	public CadMunQueryService getQueryService() {
		return queryService;
	}
}
