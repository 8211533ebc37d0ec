/*
 * Lists brands one page at a time, unfiltered or by search text, in the shared default lookup
 * layout, using the brand query service. load builds the view with this object as FXML controller,
 * and init then binds the columns and wires row selection and the new-item button. Page requests
 * made by the base class come back through selectPage and selectSearchPage, which pass each
 * fetched Page to refreshPageDetails.
 */
package com.zalralia.fx.fat.lookup.marca.controller;

import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.fx.fat.lookup.marca.action.ActionBtnNovaMarca;
import com.zalralia.service.FatMarcaQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component @Lazy @Data
public class MarcaLookupController extends AbstractLookupController {

    @Lazy @Inject
    private FatMarcaQueryService queryService ;

    @FXML
    private TableView<FatMarca> dataTable;

    @FXML
    private TableColumn<FatMarca, String> descricaoColumn;

    @FXML
    private TableColumn<FatMarca, String> codigoColumn;

    @Override
    public Parent load(){

        // Setting this object as the controller injects the @FXML table and columns. An
        // IOException is printed and rethrown unchecked, so a missing layout fails the caller.
        fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
        fxmlLoader.setController(this);
        try {
            return fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
    }

    /**
     * Insert, save, delete and the tab handlers are left empty, so this lookup never edits brands
     * itself. New brands come from the form opened by the new-item button.
     */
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
    public  void init(){
        // The code column shows the id through string concatenation, so a null id appears as the
        // text null. The description column reads the descricao property.
        getCodigoColumn().setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getId()+""));
        getDescricaoColumn().setCellValueFactory(new PropertyValueFactory<>("descricao"));

        getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

        setLookupController(true);
        setPageSize(25);
        // The handler keeps this controller, so closing the brand form refreshes this list and
        // selects the brand chosen there.
        btnNovo.setOnAction(new ActionBtnNovaMarca(this));

    }

    @Override
    public void selectTableRow(Object obj) {
        setSelectedTableItem(obj);
    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String search) {
        Page<FatMarca> returnment = queryService.pesquisa(search, pageRequest);
        refreshPageDetails(returnment);

    }

    @Override
    public void selectPage(PageRequest pageRequest) {

        Page<FatMarca> returnment = queryService.lista(pageRequest);
        refreshPageDetails(returnment);
    }

    @Override
    public TableView<FatMarca> getTable() {
        return dataTable;
    }

    @Override
    public FatMarcaQueryService getQueryService() {
        return queryService;
    }

}
