/*
 * JavaFX controller for the agency (FinancAgencia) screen. It loads its FXML with itself as
 * controller, lists records in a paged table sorted by codigo, and edits the selected record
 * through text fields bound to a bean adapter. Selecting a row makes that row object the adapter's
 * bean, so the form, the bank lookup and Save all work on the table item itself. Cell edits of
 * codigo and nome are persisted at once through the command service, while form edits are
 * persisted only by actionSave after validation. init depends on load having run first, because it
 * uses the FXML-injected controls.
 */
package com.zalralia.fx.financ.agencia.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.padrao.FinancAgencia;
import com.zalralia.domain.padrao.FinancBanco;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.BancoLookupController;
import com.zalralia.repository.padrao.FinancAgenciaRepository;
import com.zalralia.service.padrao.FinancAgenciaCommandService;
import com.zalralia.service.padrao.FinancAgenciaQueryService;

import java.io.IOException;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Cell;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationMessage;
import org.controlsfx.validation.ValidationSupport;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Data
@Component
@Lazy
public class FinancAgenciaController extends AbstractController {

	@Lazy
	@Inject
	private FinancAgenciaQueryService queryService;

	@Lazy
	@Inject
	private FinancAgenciaCommandService commandService;

	@Lazy
	@Inject
	private FinancAgenciaRepository financAgenciaRepository;


	/**
	 * Bank lookup whose root is shown as a modal and whose selection fills the banco field and the
	 * bean's banco.
	 */
	@Inject
	private BancoLookupController bancoLookupController;


	// botoes
	@FXML
	Button btnInserir;

	@FXML
	Button btnDelete;

	@FXML
	TableView<FinancAgencia> financAgenciaTable;

	@FXML
	TableColumn<FinancAgencia, String> codigoColumn;
	@FXML
	TableColumn<FinancAgencia, String> nomeColumn;
	@FXML
	TableColumn<FinancAgencia, String> bancoColumn;

	// textfields
	@FXML
	TextField codigo;
	@FXML
	TextField nome;
	@FXML
	TextField dv;
  @FXML
  private TextField banco;

  @FXML
  private Label lookupBanco;


	// dados
	FinancAgencia financAgenciaBean = new FinancAgencia();

	/**
	 * Created in setUpTextFieldBindings, so it stays null until init runs; it binds codigo, nome
	 * and dv to their text fields.
	 */
	BeanPathAdapter<FinancAgencia> financAgenciaPA;

	// binds controlador validacao
	ValidationSupport validationSupport = new ValidationSupport();

	// binds objetos selecionados
	// Objetos ValueObjects encontrados
  FinancBanco financBancoSelected = null;



  /**
   * Needs bancoLookupController.load() from init to have built the lookup root; the modal is owned
   * by this screen's window.
   */
  public void actionLookupBanco() {
    showModal(bancoLookupController.getFxmlLoader().getRoot(), "Pesquisar Banco", anchorPane.getScene().getWindow());
  }

  /**
   * Copies the selection into the field and label, then into the bean, so a null selection also
   * clears the bean's banco; a bank with id 5 shows "5" in the field.
   */
  private void reloadFinancBancoDetails() {
    if (financBancoSelected != null) {
      this.banco.setText(financBancoSelected.getId() + "");
      this.lookupBanco.setText(financBancoSelected.getDescricao());
    } else {
      this.banco.setText("");
      this.lookupBanco.setText("NÃO SELECIONADO");
    }

    this.getFinancAgenciaBean().setBanco(this.getFinancBancoSelected());
  }
  /**
   * A non-null lookup result is cast to FinancBanco, so a result of any other type throws
   * ClassCastException.
   */
  private void reloadFinancBancoDetails(Object lookupSelected) {
    this.setFinancBancoSelected(
        lookupSelected != null ? (FinancBanco) lookupSelected : null);
    this.reloadFinancBancoDetails();
  }

	@Override
	public Parent load() {
		// setController(this) must come before load() so the @FXML fields are injected into this
		// instance; an IOException is printed and rethrown unchecked.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/financAgencia.fxml"));
    fxmlLoader.setController(this);
    try {
    	return (Parent) fxmlLoader.load();
    } catch (IOException exception) {
    	exception.printStackTrace();
    	throw new RuntimeException(exception);
    }
	}


	@Override
	public void actionInsert() {
		// The new entity gets a null id before it is added and selected as the last row; it is
		// stored only when saved.
		FinancAgencia val = this.getCommandService().create();
		val.setId(null);
		this.getBtnSave().setDisable(false);
		this.getTable().getItems().add(val);
		this.getTable().getSelectionModel().selectLast();
	}

	@Override
	public void actionIdem() {
		// Copies the selected row into a fresh entity with no id, so saving it creates a separate
		// record; a nome of "Centro" becomes "Centro(Cópia)".
		FinancAgencia idem = new FinancAgencia().merge(this.getTable().getSelectionModel().getSelectedItem());
		idem.setId(null);
		idem.setNome(idem.getNome() + "(Cópia)");
		this.getTable().getItems().add(idem);
		this.getTable().getSelectionModel().selectLast();
	}

	@Override
	public void actionSave() {
		// Validation messages are joined one per line into a window-modal error alert, and nothing
		// is saved.
		if (this.validationSupport.isInvalid()) {
			Alert alert  = this.getAlert(Alert.AlertType.ERROR, "ERRO!", "Atenção Verifique os erros em Vermelho!!",
			this.validationSupport.getValidationResult().getMessages()
			.stream()
			.map(ValidationMessage::getText)
			.collect(Collectors.joining("\n"))
			);
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.getBtnSave().getScene().getWindow());
			alert.showAndWait();
		} else {
			FinancAgencia saved = null;
			// On failure the exception is printed and shown, and saved stays null, so the finally
			// block and the success alert are skipped.
			try {
				// -----------SALVA-O-REGISTRO-NA-BASE-DADOS------------------------------------
				saved = this.getCommandService().saveOrUpdate(this.getFinancAgenciaPA().getBean());
			} catch (Exception e) {
				e.printStackTrace();
				this.getSaveAlertError(e, this.anchorPane.getScene().getWindow());
			} finally {
				// Merges the stored result back into the form bean so values set by the service,
				// including the id, appear in the form and the table row.
				if (saved!=null) {
					this.getFinancAgenciaPA().getBean().merge(saved);
					this.getFinancAgenciaPA().getBean().setId(saved.getId());
				}
			}
			if (saved != null) {
				Alert alert  = this.getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(this.getTable().getScene().getWindow());
				alert.showAndWait();
			}
			// Runs on success and on failure so the row reflects the bean's current values.
			this.getTable().refresh();
		}

	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {
		try {
			// Deletes by id; an exception is printed and shown as an alert instead of propagating.
			this.commandService.delete(((FinancAgencia) selectedItem).getId());
		} catch (Exception e) {
			e.printStackTrace();
			this.getSaveAlertError(e, this.anchorPane.getScene().getWindow());
		}
	}

	@Override
	public void actionSelectedTabEdit() {
		edited= true;
	}

	@Override
	public void actionSelectedTabList() {
	}


	@Override
	public void init() {
		// Wraps the value in a new SimpleStringProperty, so edits reach the entity only through
		// the commit handler, which saves the row and keeps the returned id.
		codigoColumn.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getCodigo()));
		codigoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		codigoColumn.setOnEditCommit((TableColumn.CellEditEvent<FinancAgencia, String> edit) -> {
			edit.getRowValue().setCodigo(edit.getNewValue());
			edit.getRowValue().setId(this.commandService.saveOrUpdate(edit.getRowValue()).getId());
		});

		nomeColumn.setCellValueFactory(new PropertyValueFactory<FinancAgencia, String>("nome"));
		nomeColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		// Try catches the NullPointerException of a row without a bank and shows "NÃO
		// SELECIONADO"; bank 5 "Central" shows "5-Central".
		bancoColumn.setCellValueFactory(param ->
          new SimpleStringProperty(
              Try.ofFailable(() ->
                  param.getValue().getBanco().getId()
                      + "-"
                      + param.getValue().getBanco().getDescricao())
              .orElse("NÃO SELECIONADO")));
		bancoColumn.setCellFactory(TextFieldTableCell.forTableColumn());

		nomeColumn.setOnEditCommit((TableColumn.CellEditEvent<FinancAgencia, String> edit) -> {
			edit.getRowValue().setNome(edit.getNewValue());
			edit.getRowValue().setId(this.commandService.saveOrUpdate(edit.getRowValue()).getId());
			// Once the row is saved, focus moves to the next cell.
			FinancAgenciaController.this.selectNextCell();
		});

		this.getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
		setUpTextFieldBindings();
		setUpTextFieldsMasks();

    // prepara banco
    bancoLookupController.load();
    bancoLookupController
        .getBtnLookupSelect().setOnAction(event -> {
          bancoLookupController.actionLookupSelect();
          reloadFinancBancoDetails(bancoLookupController.getLookupSelected());
        });

    bancoLookupController.getTable()
        .addEventFilter(KeyEvent.KEY_RELEASED, event -> {
          if (event.getCode()== KeyCode.ENTER) {
            bancoLookupController.actionLookupSelect();
            reloadFinancBancoDetails(bancoLookupController.getLookupSelected());
          }
        });

    bancoLookupController.getTable().setOnMouseClicked(event -> {
      if (event.getClickCount()>=2) {
        // Double clicks only count when their target is a Cell, not a header or empty area.
        if (event.getTarget() instanceof Cell ){
          bancoLookupController.actionLookupSelect();
          reloadFinancBancoDetails(bancoLookupController.getLookupSelected());
        }
      }
    });
    //banco selected event
    banco.setOnAction(event -> {
      String value = banco.getText();
      // Numeric text loads that bank by id directly; any other text, empty included, becomes the
      // lookup's search term and opens the modal, whose exceptions are ignored.
      if (StringUtils.isNumeric(value)) {
        setFinancBancoSelected(bancoLookupController.getQueryService().get(Integer.valueOf(value)));
        reloadFinancBancoDetails();
      } else {
        try {
        bancoLookupController.getTextFieldPesquisa().setText(value);
        bancoLookupController.getTextFieldPesquisa().requestFocus();
        this.actionLookupBanco();
      } catch (Exception e) {
      }
      }
    });
    //fast keys
    banco.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
      // F1 in the banco field opens the lookup.
      if (event.getCode() == KeyCode.F1) {
        try {
        this.actionLookupBanco();
        } catch (Exception e) {
        }
      }
    });


	}


	private void setUpTextFieldsMasks() {
     	//CONVERSORES AQUI... PHONE/CNPJ/CPF FORMATOS ETC..
	}



	private void setUpTextFieldBindings() {
		// The adapter wraps the initial bean; selectTableRow later swaps the bean without
		// rebinding.
		this.setFinancAgenciaPA(new BeanPathAdapter<FinancAgencia>(this.getFinancAgenciaBean()));

		this.getFinancAgenciaPA().bindBidirectional("codigo", this.getCodigo().textProperty());
		this.getFinancAgenciaPA().bindBidirectional("nome", this.getNome().textProperty());
		this.getFinancAgenciaPA().bindBidirectional("dv", dv.textProperty());

	}

	@Override
	public void selectTableRow(Object object) {
		if (object != null) {
			// Idem and Save stay disabled for a row whose id is null, and the bank details are
			// reloaded from the row.
			this.setFinancAgenciaBean((FinancAgencia) object);
			this.getFinancAgenciaPA().setBean(this.getFinancAgenciaBean());

			this.getBtnIdem().setDisable(this.getFinancAgenciaBean().getId() == null);
			this.getBtnSave().setDisable(this.getFinancAgenciaBean().getId() == null);

      this.reloadFinancBancoDetails(this.getFinancAgenciaBean().getBanco());

		}
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		// Only the page number is taken from the request; size is fixed at 100 and results are
		// sorted ascending by codigo, so page 2 covers items 200 to 299.
		PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "codigo");
		Page<FinancAgencia> returnment = this.queryService.pesquisa(search, pageRequest1);
		this.refreshPageDetails(returnment);

	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "codigo");
		// The same paging as the search, but with no filter.
		Page<FinancAgencia> returnment = this.queryService.lista(pageRequest1);
		this.refreshPageDetails(returnment);
	}


	@Override
	public TableView<FinancAgencia> getTable() {
		return this.financAgenciaTable;
	}


}
