/*
 * Backs a JavaFX screen that lists price lists in a two-column table. load parses the FXML with
 * this object as controller, which fills the @FXML fields. init dereferences those fields, so it
 * relies on load having run first. Paging and search both fetch pages of 100 rows sorted by id
 * through the query service and pass each page to refreshPageDetails.
 */
package com.zalralia.fx.fat.preco.controller;

import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.preco.controller.action.ActionEditarListaPreco;
import com.zalralia.fx.fat.preco.controller.action.ActionFechar;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FatListaPrecoQueryService;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.VBox;
import javafx.util.converter.IntegerStringConverter;

import javax.inject.Inject;

import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class FatListaPrecoController extends AbstractController {

    @Inject
    private FatListaPrecoEditController fatListaPrecoEditController;
    @Lazy
    @Inject
    private FatListaPrecoQueryService queryService;

    @FXML
    private VBox vBox;

    @FXML
    private TextField textFieldPesquisa;

    @FXML
    private Button btnClear;


    @FXML // fx:id="listaPrecosTable"
    private TableView<FatListaPreco> listaPrecosTable; // Value injected by FXMLLoader

    @FXML // fx:id="codigoColumn"
    private TableColumn<FatListaPreco, Integer> codigoColumn; // Value injected by FXMLLoader

    @FXML // fx:id="descricaoColumn"
    private TableColumn<FatListaPreco, String> descricaoColumn; // Value injected by FXMLLoader

    @FXML
    private Button btnInserir;
    @FXML
    private Button btnEditar;
    @FXML
    private Button btnDeletar;
    @FXML
    private Button btnFechar;

    @Override
    protected void init() {
        // PropertyValueFactory reads the "codigo" property of each row by reflection.
        codigoColumn.setCellValueFactory(new PropertyValueFactory<FatListaPreco, Integer>("codigo"));
        // The converter turns edited text back into an Integer; blank text becomes null, and
        // non-numeric text makes Integer parsing throw.
        codigoColumn.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));

        descricaoColumn.setCellValueFactory(new PropertyValueFactory<FatListaPreco, String>("descricao"));
        descricaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());

        // The inherited selection listener sees every row selection change in the table.
        listaPrecosTable.getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

        // Each action receives this controller, so it can reach the table and nodes through the
        // generated getters.
        btnFechar.setOnAction(new ActionFechar(this));

        btnEditar.setOnAction(new ActionEditarListaPreco(this));
    }

    @Override
    public void actionSave() {

    }

    @Override
    public void selectPage(PageRequest pageRequest) {
        // Only the caller's page number is kept: a request for page 3 with size 20 becomes page 3
        // with size 100, which covers rows 300 to 399 by ascending id.
        pageRequest = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
        // Listing is limited to the default branch code held in the global parameters.
        Page<FatListaPreco> returnment = queryService.lista(MainWindow.PARAMETERS.getFatFilialPadrao().intValue(), pageRequest);

        refreshPageDetails(returnment);
    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String search) {
        pageRequest = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
        // Unlike selectPage, search passes only the text and the page, with no branch code.
        Page<FatListaPreco> returnment = queryService.pesquisa(search, pageRequest);

        refreshPageDetails(returnment);
    }

    @Override
    public void actionInsert() {

    }

    @Override
    public Parent load() {
        // The leading slash resolves the path from the classpath root; if the resource is absent,
        // getResource returns null and load fails.
        fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/listaPrecosList.fxml"));
        // The controller is set before load so the FXMLLoader injects the @FXML fields into this
        // instance.
        fxmlLoader.setController(this);
        try {
            Parent load = fxmlLoader.load();
            return load;
        } catch (IOException exception) {
            exception.printStackTrace();
            // The IOException is wrapped in an unchecked exception, so callers need no throws
            // clause.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public void deleteSelectedItem(Object selectedItem) {
    }

    @Override
    public void selectTableRow(Object item) {
    }

    @Override
    public void actionSelectedTabEdit() {

    }

    @Override
    public void actionSelectedTabList() {

    }

    @Override
    public TableView<FatListaPreco> getTable() {
        // This returns the same table that init configured, so code holding this controller works
        // on those rows.
        return listaPrecosTable;
    }
}
