/*
 * Vehicle list screen for a JavaFX front end, managed as a lazily created Spring component. load
 * builds the view from FXML with this object as its controller, and init needs the injected table,
 * columns and buttons, so load must run first. init prepares the three lookup controllers, fills
 * each column from the row's vehicle, resolving brand, owner and city through those lookups' query
 * services, and hands the buttons to action classes that get this controller. selectPage and
 * selectSearchPage fetch a page of vehicles and pass it to the inherited refreshPageDetails.
 */
package com.zalralia.fx.fat.veiculo.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;
import com.zalralia.fx.fat.veiculo.controller.action.ActionDeleteVeiculo;
import com.zalralia.fx.fat.veiculo.controller.action.ActionEditarVeiculo;
import com.zalralia.fx.fat.veiculo.controller.action.ActionFechar;
import com.zalralia.fx.fat.veiculo.controller.action.ActionNovoVeiculo;
import com.zalralia.service.CadVeiculoCommandService;
import com.zalralia.service.CadVeiculoQueryService;
import com.zalralia.service.UsuarioQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class VeiculoListController extends AbstractController {

	@Lazy
	@Inject
	private UsuarioQueryService queryService;
	
	@Inject
	private VeiculoEditController veiculoEditController;
	
	@FXML
	private TableView<CadVeiculo> veiculoTableView;
	
	@FXML
	private TableColumn<CadVeiculo,String> codigoColumn;

	@FXML
	private TableColumn<CadVeiculo,String> nomeColumn;
	
	@FXML
	private TableColumn<CadVeiculo,String> placaColumn;
	
	@FXML
	private TableColumn<CadVeiculo,String> corColumn;
	
	@FXML
	private TableColumn<CadVeiculo,String> marcaColumn;
	
	@FXML
	private TableColumn<CadVeiculo,String> combustivelColumn;
	
	@FXML
	private TableColumn<CadVeiculo,String> proprietarioColumn;
	
	@FXML
	private TableColumn<CadVeiculo,String> anoColumn;

	@FXML
	private TableColumn<CadVeiculo,String> modeloColumn;
	
	@FXML
	private TableColumn<CadVeiculo,String> tipoColumn;
	
	@FXML
	private TableColumn<CadVeiculo,String> cidadeColumn;
	
	@FXML
	private CheckBox desativados;	
	
	@FXML
	private Button btnInserir;

	@FXML
	private Button btnEditar;
	
	@FXML
	private Button btnDeletar;

	@FXML
	private Button btnFechar;
  	
	@Lazy
	@Inject
	private CadVeiculoQueryService cadVeiculoQueryService;

	@Lazy
	@Inject
	private CadVeiculoCommandService cadVeiculoCommandService;

	@Inject
	private MarcaLookupController marcaLookupController;
	private FatMarca fatMarcaSelected;

	@Inject
	private CidadeLookupController cidadeLookupController;
	private CadMun cadMunSelected;

	@Inject
	private CadastroLookupController cadastroLookupController;
	private CadCadastro cadCadastroPropSelected;

	
	
	@Override
	public Parent load(){
		// The path is resolved from the classpath root. Because the controller is set here, the
		// FXML file must not declare its own fx:controller, or FXMLLoader rejects the load.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/veiculoList.fxml"));
		fxmlLoader.setController(this);
		Parent root;
	        try {
				root = fxmlLoader.load();
				return root;
			} catch (IOException e) {
				e.printStackTrace();
				// The IOException is wrapped as unchecked, so a missing or malformed FXML file
				// makes load fail at once instead of returning null.
				throw new RuntimeException(e);
			}
	}
	
	@Override
	protected void init() {

		// The lookup controllers are loaded up front because the brand, owner and city cell
		// factories below call their query services for every rendered row.
		marcaLookupController.load();
		cidadeLookupController.load();
		cadastroLookupController.load();
		
		
		// Inicializa a tabela de veículos.
		codigoColumn
				.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getId() + ""));
		nomeColumn
				.setCellValueFactory(param -> new SimpleStringProperty(StringUtils.defaultString(param.getValue().getDescricaoVeiculo())));
		// Both defaultIfNull and defaultString map a null plate to an empty string, so the cell
		// never holds null.
		placaColumn
		.setCellValueFactory(param -> new SimpleStringProperty(StringUtils.defaultString(ObjectUtils.defaultIfNull(param.getValue().getPlaca1(), ""))));
		corColumn
		.setCellValueFactory(param -> new SimpleStringProperty(StringUtils.defaultString(param.getValue().getDescricaoCor())));
		// The brand cell shows the zero-padded id and the looked-up description, e.g. id 42 gives
		// "00042 - " followed by the description. Try.ofFailable catches any exception from the
		// format or the lookup and shows an empty cell instead.
		marcaColumn
		.setCellValueFactory(param -> new SimpleStringProperty(StringUtils.defaultString(Try.ofFailable(()-> String.format("%05d", param.getValue().getFatMarcaId()) + " - "+marcaLookupController.getQueryService().get(param.getValue().getFatMarcaId()).getDescricao()).orElse(""))));
		// A null fuel type makes toString throw, and the Try turns that into an empty cell. The
		// year and model columns below use the same guard.
		combustivelColumn
		.setCellValueFactory(param -> new SimpleStringProperty(Try.ofFailable(()-> param.getValue().getTipoCombustivel().toString()).orElse("")));
		// Same pattern as the brand column, but the owner is resolved with getOne and shown with
		// its corporate name.
		proprietarioColumn
		.setCellValueFactory(param -> new SimpleStringProperty(StringUtils.defaultString(Try.ofFailable(()-> String.format("%05d", param.getValue().getCadCadastroIdProprietario()) + " - "+cadastroLookupController.getQueryService().getOne(param.getValue().getCadCadastroIdProprietario()).getRazaoSocial()).orElse(""))));
		anoColumn
		.setCellValueFactory(param -> new SimpleStringProperty(Try.ofFailable(()-> param.getValue().getAno().toString()).orElse("")));
		modeloColumn
		.setCellValueFactory(param -> new SimpleStringProperty(Try.ofFailable(()-> param.getValue().getModelo().toString()).orElse("")));
		tipoColumn
		.setCellValueFactory(param -> new SimpleStringProperty(StringUtils.defaultString(param.getValue().getTipo())));
		// Only the trimmed municipality name is shown, with no id prefix. A failed lookup leaves
		// the cell empty.
		cidadeColumn
		.setCellValueFactory(param -> new SimpleStringProperty(StringUtils.defaultString(Try.ofFailable(()-> cidadeLookupController.getQueryService().getOne(param.getValue().getCadMunId()).getMunicipio().trim()).orElse(""))));
		
		// tableRowSelectionChanged is inherited from AbstractController. Hooking it to the
		// selection model lets the base class react whenever the selected vehicle changes.
		getTable().getSelectionModel().selectedItemProperty().addListener(this.tableRowSelectionChanged);
		// Each action receives this controller, so it can reach the table and the injected
		// services through the generated getters.
		btnEditar.setOnAction(new ActionEditarVeiculo(this));
		btnInserir.setOnAction(new ActionNovoVeiculo(this));
		btnFechar.setOnAction(new ActionFechar(this));
		btnDeletar.setOnAction(new ActionDeleteVeiculo(this));
		
	}

	
	@Override
	public void actionSave() {
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest,
			String search) {
		// The search text and page request go to the query service's pesquisa. The returned page
		// then replaces the table contents through refreshPageDetails.
		Page<CadVeiculo> returnment = cadVeiculoQueryService
				.pesquisa(search,
						pageRequest);
		refreshPageDetails(returnment);
	}

	@Override
	public void actionInsert() {
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		// Unlike selectSearchPage, this requests the unfiltered list for the given page.
		Page<CadVeiculo> returnment = cadVeiculoQueryService
				.lista(pageRequest);
		refreshPageDetails(returnment);
	}

	@Override
	public TableView<CadVeiculo> getTable() {
		
		// Returns the FXML-injected table, which stays null until load has run.
		return this.veiculoTableView;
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
