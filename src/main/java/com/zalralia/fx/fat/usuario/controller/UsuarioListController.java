/*
 * Lists users in a paged JavaFX table backed by the Spring service UsuarioQueryService. load
 * builds the view from usuarioList.fxml with this bean as its controller, so the @FXML fields are
 * filled only after it runs. init then sets how each column reads its value and hooks the
 * deactivated-users checkbox, row selection and the edit button. selectPage and selectSearchPage
 * each build a 25-row page sorted ascending by "usuario". They pass the checkbox state to the
 * service and hand the returned Page to refreshPageDetails.
 */
package com.zalralia.fx.fat.usuario.controller;

import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.usuario.controller.action.ActionEditarUsuario;
import com.zalralia.service.UsuarioQueryService;

import java.io.IOException;
import java.util.Date;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.converter.DefaultStringConverter;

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
public class UsuarioListController extends AbstractController{

	@Lazy
	@Inject
	private UsuarioQueryService queryService;
	
	@Inject
	private UsuarioEditController usuarioEditController;
	
	
	@FXML
	TableView<Usuario> usuarioTable;
    @FXML
    TableColumn<Usuario, String> idColumn;
    @FXML
    TableColumn<Usuario, String> usuarioColumn;
    @FXML
    TableColumn<Usuario, String> tipoColumn;
    @FXML
    TableColumn<Usuario, String> nomeColumn;
    @FXML
    TableColumn<Usuario, String> emailColumn;
    @FXML
    private TableColumn<Usuario, Date> dataNascColumn;
    @FXML
    private TableColumn<Usuario, String> impressoraColumn;
	@FXML private CheckBox desativados;
    @FXML private Button btnInserir;
    @FXML private Button btnEditar;
    @FXML private Button btnDeletar;
    @FXML private Button btnFechar;
	
	
	@Override
	public Parent load() {
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/usuarioList.fxml"));
		// Required so the FXML's fx:id elements are injected into this instance's @FXML fields.
		fxmlLoader.setController(this);
		try {
			Parent load = fxmlLoader.load();
			return load;
		} catch (IOException exception) {
			exception.printStackTrace();
			// IOException is checked, so it is wrapped to keep the overridden signature.
			throw new RuntimeException(exception);
		}
	}
	
	@Override
	protected void init() {
		
		// The id is turned into text with string concatenation so this String-typed column can
		// show it.
		idColumn.setCellValueFactory(val -> {
			return new SimpleStringProperty(val.getValue().getId()+"");
		});
		
		
		// PropertyValueFactory finds the value by the property name "usuario" through the Usuario
		// bean's accessors.
		usuarioColumn.setCellValueFactory(new PropertyValueFactory<>("usuario"));
		usuarioColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		usuarioColumn.setOnEditCommit(edit -> {
			
		});
		
		tipoColumn.setCellValueFactory(new PropertyValueFactory<>("tipo"));
		tipoColumn.setCellFactory(TextFieldTableCell.forTableColumn(new DefaultStringConverter()));
		
		nomeColumn.setCellValueFactory(new PropertyValueFactory<>("nome"));
		nomeColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		
		emailColumn.setCellValueFactory(new PropertyValueFactory<>("email"));
		emailColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		
		// Toggling the checkbox re-runs the listing, since both page queries filter on its current
		// state.
		desativados.selectedProperty().addListener((observable, oldValue, newValue) -> {
			actionRefreshList();
		});
		getTable().getSelectionModel().selectedItemProperty().addListener(this.tableRowSelectionChanged);
		btnEditar.setOnAction(new ActionEditarUsuario(this));
	}

	@Override
	public void actionSave() {

	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		// Only the incoming page number is kept. For example, page 3 with size 10 becomes page 3
		// with size 25, sorted ascending by usuario.
		PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, "usuario");
		Page<Usuario> returnment = queryService.pesquisa(search, desativados.isSelected(), pageRequest1);
		refreshPageDetails(returnment);
	}

	@Override
	public void actionInsert() {
		
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, "usuario");
		// Same page shape as selectSearchPage, but without a search term. Here the request comes
		// before the flag, which is the reverse of the order pesquisa takes.
		Page<Usuario> returnment = queryService.lista(pageRequest1, desativados.isSelected());
		
		refreshPageDetails(returnment);	
		
	}

	@Override
	public TableView<Usuario> getTable() {
		return this.usuarioTable;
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

	

}
