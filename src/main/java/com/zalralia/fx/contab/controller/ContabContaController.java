/*
 * JavaFX controller for a table of accounting accounts (ContabConta). It loads its FXML view, sets
 * up the table columns and handles insert, copy, save, delete and paging, with writes going
 * through the command service and reads through the query service. Pages are always 25 rows,
 * sorted ascending by classification. Inserting also imports a bundled CSV chart of accounts.
 * Lombok's @Data generates the getters that the methods use, such as getCommandService and
 * getContabContaPA.
 */
package com.zalralia.fx.contab.controller;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.csv.CsvMapper;
import com.fasterxml.jackson.dataformat.csv.CsvSchema;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.adapter.ContabClassesCVS;
import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.contab.controller.action.ActionEditarContabConta;
import com.zalralia.repository.empresa.ContabContaRepository;
import com.zalralia.service.ContabContaCommandService;
import com.zalralia.service.ContabContaQueryService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

import javafx.beans.property.SimpleStringProperty;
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

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class ContabContaController extends AbstractController {

	  @Lazy
	  @Inject
	  ContabContaEditController contabContaEditController;

	  @Lazy
	  @Autowired
	  private ContabContaQueryService queryService;

	  @Lazy
	  @Autowired
	  private ContabContaCommandService commandService;

	  @Lazy
	  @Inject
	  private ContabContaRepository contabContaRepository;

	  @FXML
	  Button btnInserir;
	  @FXML
	  Button btnDelete;
	  @FXML
	  Button btnEdit;


	  @FXML
	  TableView<ContabConta> contabContaTable;

	  @FXML
	  TableColumn<ContabConta, String> idColumn;

	  @FXML
	  TableColumn<ContabConta, String> codigoColumn;
	  
	  @FXML
	  TableColumn<ContabConta, String> classificacaoColumn;
	  
	  @FXML
	  TableColumn<ContabConta, String> descricaoColumn;

	  ContabConta contabContaBean = new ContabConta();
	  
	  /**
	   * actionSave persists the bean held by this adapter and then merges the stored result back
	   * into that same bean.
	   */
	  BeanPathAdapter<ContabConta> contabContaPA;

  @Override
  public Parent load() {
    fxmlLoader = new FXMLLoader(getClass().getResource("/contab/fxml/contabConta.fxml"));
    // The controller must be set before load(), so that the @FXML fields of this instance are
    // injected.
    fxmlLoader.setController(this);
    try {
      return (Parent) fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // A view that fails to load is rethrown unchecked, so the caller gets no Parent back.
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void actionInsert() {
    ContabConta val = getCommandService().create();
    getTable().getItems().add(val);
    // Selecting the last row makes the newly appended account the current selection.
    getTable().getSelectionModel().selectLast();

      // imports the bundled chart of accounts, creating the accounts that don't exist yet
      CsvSchema bootstrapSchema = CsvSchema.emptySchema().withHeader().withComments().withColumnSeparator(';');
      // The schema takes column names from the header row, skips comment lines and splits fields
      // on ';'. The whole stream is read into a UTF-8 string before parsing.
      ObjectMapper mapper = new CsvMapper();
      ClassPathResource resourceExcl = new ClassPathResource("/PLANO_DE_CONTAS_INDUSTRIA_E_COMERCIO.csv");
      try (InputStream csvStream = resourceExcl.getInputStream()) {

          MappingIterator<ContabClassesCVS> listExl = mapper.readerFor(new TypeReference<ContabClassesCVS>() {
          }).with(bootstrapSchema)
                  .readValues(IOUtils.toString(csvStream, Charset.forName("UTF-8")));

          List<ContabClassesCVS> list = listExl.readAll();
          // A CSV row is created only when no account has a codigo equal to its reduzido value.
          // With a parallel stream these creations run concurrently and in no fixed order.
          list.parallelStream().filter(c -> ! getQueryService().findByCodigo(c.getReduzido()).isPresent() ).forEach(getCommandService()::createByContabClassesCVS);
          // Receives the full list, including rows that already existed and were not created
          // above.
          getCommandService().updateRootFromListCSV(list);
      } catch (IOException e) {
          // On a read failure the stack trace is printed, and the empty row added above stays in
          // the table.
          e.printStackTrace();
      }
  }

  @Override
  public void actionIdem() {
    ContabConta idem = new ContabConta().merge(getTable().getSelectionModel().getSelectedItem());
    // The copy takes id 0 in place of the source's id. Its description gets a suffix, for example
    // "Caixa" becomes "Caixa(Cópia)".
    idem.setId(0);
    idem.setDescricao(idem.getDescricao() + "(Cópia)");
    getTable().getItems().add(idem);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionSave() {
    ContabConta saved = null;
    try {
    	saved = getCommandService().saveOrUpdate(getContabContaPA().getBean());
    } catch (Exception e) {
      e.printStackTrace();
      getSaveAlertError(e, getTable().getScene().getWindow());
    } finally {
      // saved stays null when saveOrUpdate throws, so the merge and the success message run only
      // after a successful save.
      if (saved != null) {
        getContabContaPA().getBean().merge(saved);
        getContabContaPA().getBean()
            .setId(saved.getId());
        showSavedSucessMessage( getTable().getScene().getWindow());
      }
    }
    // Runs whether or not the save succeeded, so the cells redraw from the current bean.
    getTable().refresh();
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
	  // Deletes by id through the command service only; this method does not remove the row from
	  // the table's items.
	  commandService.delete(((ContabConta)selectedItem).getId());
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

    // Pads to 7 digits, for example id 42 shows as "0000042". If the lambda throws, the empty
    // fallback shows as "0000000". Values of 7 or more characters are left unchanged.
    idColumn.setCellValueFactory(
        param ->
            new SimpleStringProperty(
                StringUtils.leftPad(
                    Try.ofFailable(() -> param.getValue().getId() + "")
                        .orElse(""),
                    7,
                    "0")));
    codigoColumn.setCellValueFactory(
        param ->
            new SimpleStringProperty(
                StringUtils.leftPad(
                    Try.ofFailable(() -> param.getValue().getCodigo() + "")
                        .orElse(""),
                    7,
                    "0")));

    // The column reads "classificacao" by property name and uses editable text cells.
    classificacaoColumn.setCellValueFactory(new PropertyValueFactory<>("classificacao"));
    classificacaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    classificacaoColumn.setOnEditCommit(
            edit -> {
            });


    // Shows the indented text; an edit drops the indentation and stores the plain description.
    descricaoColumn.setCellValueFactory(
        param -> new SimpleStringProperty(param.getValue().getDescricaoIndentado()));
    descricaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    descricaoColumn.setOnEditCommit(
        edit -> {
          ContabConta row = edit.getRowValue();
          String indentado = row.getDescricaoIndentado();
          // Example: the indented text "    Caixa" with description "Caixa" gives the prefix "
          // ". If the indented text does not end with the description, the prefix is empty.
          String prefix = indentado != null && row.getDescricao() != null && indentado.endsWith(row.getDescricao())
              ? indentado.substring(0, indentado.length() - row.getDescricao().length()) : "";
          // Entering "    Banco" stores "Banco". If the user removed the indentation, the value is
          // stored as typed.
          row.setDescricao(StringUtils.removeStart(edit.getNewValue(), prefix));
          // Each committed edit is saved at once, and the id returned by the save is copied back
          // onto the row.
          edit.getRowValue().setId(getCommandService().saveOrUpdate(edit.getRowValue()).getId());
        });

    // Reacts to row selection through the tableRowSelectionChanged listener.
    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

    btnEdit.setOnAction(new ActionEditarContabConta(this));

    setUpTextFieldsMasks();
  }

  private void setUpTextFieldsMasks() {

  }
  
  @Override
	public void selectTableRow(Object object) {
	}
	
	
	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {	    

		// Only the page number is taken from the request; the size is forced to 25 and sorting to
		// ascending classificacao.
		PageRequest pageRequest1 =
		        PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, "classificacao");

		    Page<ContabConta> returnment =
		        getQueryService().pesquisa(search, pageRequest1);
		
	    // Hands the resulting page to refreshPageDetails.
	    refreshPageDetails(returnment);
	}
	
	@Override
	public void selectPage(PageRequest pageRequest) {

		PageRequest pageRequest1 =
		        PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, "classificacao");

		    // Same paging as the search, but it lists every account without a filter.
		    Page<ContabConta> returnment =
		        getQueryService().lista(pageRequest1);
		
	    refreshPageDetails(returnment);
	    
	}

	@Override
	public TableView<ContabConta> getTable() {
		return contabContaTable;
	}
	
}
