/*
 * Backs a JavaFX screen that lists product groups (FatGrupoProduto) in a table and lets them be
 * created, copied, edited in place, saved and deleted through the command service, while page
 * reads go through the query service. load builds the view from FXML with this object as its
 * controller, so the @FXML fields are only filled after load, and init must then run to wire the
 * columns, the selection listener and the buttons. The table's item list is the shared state:
 * insert and copy append to it and select the new last row, inline edits save their row at once,
 * and each page read is handed to refreshPageDetails.
 */
package com.zalralia.fx.fat.grupoProduto.controller;

import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.grupoProduto.controller.action.ActionEditarGrupoProduto;
import com.zalralia.fx.fat.grupoProduto.controller.action.ActionInserirGrupoProduto;
import com.zalralia.repository.empresa.FatGrupoProdutoRepository;
import com.zalralia.service.FatGrupoProdutoCommandService;
import com.zalralia.service.FatGrupoProdutoQueryService;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Data
@Component
@Lazy
public class GrupoProdutoController extends AbstractController {
  @Inject
  GrupoProdutoEditController grupoProdutoEditController;
  @Lazy
  @Autowired
  private FatGrupoProdutoQueryService queryService;

  @Lazy
  @Autowired
  private FatGrupoProdutoCommandService commandService;
  
  @Lazy
  @Inject
  private FatGrupoProdutoRepository fatGrupoProdutoRepository;
  
  @FXML Button btnInsert;
  @FXML Button btnDelete;
  @FXML Button btnEdit;
  
  @FXML TableView<FatGrupoProduto> fatGrupoProdutoTable;
  
  @FXML TableColumn<FatGrupoProduto, Integer> idColumn;
  @FXML TableColumn<FatGrupoProduto, String> classificacaoColumn;
  @FXML TableColumn<FatGrupoProduto, String> descricaoColumn;
  
  FatGrupoProduto fatGrupoProdutoBean = new FatGrupoProduto();
  BeanPathAdapter<FatGrupoProduto> fatGrupoProdutoPA;

  @Override
  public Parent load() {
    // Registering this instance as controller is what binds the FXML's fx:id entries to the @FXML
    // fields declared above.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/grupoProduto.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // The IOException is rethrown unchecked, so a missing or broken FXML stops the screen
      // instead of returning a null view.
      throw new RuntimeException(exception);
    }
    
  }
  @Override
  public void actionInsert() {
    // The new record is added to the table and selected, and the save button is enabled so it can
    // then be stored through actionSave.
    FatGrupoProduto val = getCommandService().create();
    getBtnSave().setDisable(false);
    getTable().getItems().add(val);
    getTable().getSelectionModel().selectLast();
    
  }

  @Override
  public void actionIdem() {

    // copies the selected group as a new, unsaved record
    FatGrupoProduto idem =
        new FatGrupoProduto()
            .merge(getTable().getSelectionModel().getSelectedItem());
    // Id and uuid are reset so the copy carries none of the source's identity; the description
    // gets a suffix with no space, e.g. "Bebidas" becomes "Bebidas(Cópia)".
    idem.setId(0);
    idem.setUuid("");
    idem.setDescricao(idem.getDescricao() + "(Cópia)");
    getTable().getItems().add(idem);
    getTable().getSelectionModel().selectLast();
    // Unlike actionInsert, the copy is saved at once, and the value saveOrUpdate returns is not
    // used.
    getCommandService().saveOrUpdate(idem);
  }

  @Override
  public void actionSave() {
    // saved stays null when saveOrUpdate throws, so the finally block merges and reports success
    // only after a save that returned a result.
    FatGrupoProduto saved = null;
    try {
      saved = getCommandService().saveOrUpdate(getFatGrupoProdutoPA().getBean());
    } catch (Exception e) {
      e.printStackTrace();
      getSaveAlertError(e, getTable().getScene().getWindow());
    } finally {
      if (saved != null) {
    	  getFatGrupoProdutoPA().getBean().merge(saved);
    	  // The stored id is set explicitly besides the merge, so later saves of the same bean
    	  // carry it.
    	  getFatGrupoProdutoPA().getBean().setId(saved.getId());
        showSavedSucessMessage(getTable().getScene().getWindow());
      }
    }
    // The refresh runs whether or not the save failed, so the table redraws any values changed on
    // the bean.
    getTable().refresh();
  }
  
  @Override
  public void deleteSelectedItem(Object selectedItem) {
    try {
      // Only the stored record is deleted here; this method does not remove the item from the
      // table's list, and a failure is shown as an alert.
      commandService.deleteById(((FatGrupoProduto) selectedItem).getId());
    } catch (Exception e) {
        getAlertError(e, "ERRO AO EXCLUIR GRUPO", getTable().getScene().getWindow());
        e.printStackTrace();
    }
    
  }

  @Override
  public void actionSelectedTabEdit() {
    edited = true;
  }

  @Override
  public void actionSelectedTabList() {

  }

  @Override
  public void init() {

    idColumn.setCellValueFactory(new PropertyValueFactory("id"));
    
    classificacaoColumn.setCellValueFactory(new PropertyValueFactory("classificacao"));
    classificacaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    // Each committed cell edit saves the whole row immediately and writes back the id the save
    // returns, so a row inserted but not yet saved gets its id on its first inline edit.
    classificacaoColumn.setOnEditCommit(edit -> {
        edit.getRowValue().setClassificacao(edit.getNewValue());
        edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
    });
    
    descricaoColumn.setCellValueFactory(new PropertyValueFactory("descricao"));
    descricaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    descricaoColumn.setOnEditCommit(edit -> {
    	edit.getRowValue().setDescricao(edit.getNewValue());
        edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
    });
    
    
    getTable().getSelectionModel().selectedItemProperty()
        .addListener(this.tableRowSelectionChanged);

    btnEdit.setOnAction(new ActionEditarGrupoProduto(this));
    btnInsert.setOnAction(new ActionInserirGrupoProduto(this));
    
    setUpTextFieldsMasks();
  }
  
  private void setUpTextFieldsMasks() {
  }

  @Override
  public void selectTableRow(Object object) {
    
  }  

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // Only the page number of the request is kept; size becomes 25 and sorting is ascending by
    // classificacao, e.g. page 2 starts at offset 50 whatever size was asked for.
    PageRequest pageRequest1 =
          PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, 
              new String[] {"classificacao"});
    Page<FatGrupoProduto> returnment = getQueryService().pesquisa(search, pageRequest1);

    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    PageRequest pageRequest1 =
          PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, 
              new String[] {"classificacao"});

    // Same paging rules as selectSearchPage, but without a search term.
    Page<FatGrupoProduto> returnment = getQueryService().lista(pageRequest1);

    refreshPageDetails(returnment);
  }

  @Override
  public TableView<FatGrupoProduto> getTable() {
    return fatGrupoProdutoTable;
  }

  
  
}
