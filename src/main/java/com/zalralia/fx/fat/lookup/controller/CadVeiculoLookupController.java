/*
 * Shows vehicles in a paged JavaFX lookup table and keeps the row the user picks as the selected
 * item. `load` builds the view from FXML with this object as its controller, and `init` then binds
 * the columns and the selection listener. `selectPage` and `selectSearchPage` query
 * `CadVeiculoQueryService` and hand each `Page` to `refreshPageDetails`. The `proprietario` and
 * `fatProduto` fields, when set beforehand, narrow which vehicles those queries return. Insert,
 * save, delete and tab actions do nothing here.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadVeiculoQueryService;

import java.io.IOException;
import java.util.Optional;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
@EqualsAndHashCode(callSuper = false)
public class CadVeiculoLookupController extends AbstractController {

    @Lazy @Inject
    private CadVeiculoQueryService queryService;
    
    @Lazy @Inject
    private CadCadastroQueryService cadCadastroQueryService;
    
	@FXML
	private TableView<CadVeiculo> cadVeiculoTable;

	@FXML
	private TableColumn<CadVeiculo, String> codigoColumn;

	@FXML
	private TableColumn<CadVeiculo, String> nomeColumn;

	@FXML
	private TableColumn<CadVeiculo, String> placaColumn;

	@FXML
	private TableColumn<CadVeiculo, String> motoristaColumn;
	
	@FXML
	private TableColumn<CadVeiculo, String> chassiColumn;

	@FXML
	private TableColumn<CadVeiculo, String> corColumn;
	
	@FXML
	private TableColumn<CadVeiculo, String> marcaColumn;
	
	@FXML
	private TableColumn<CadVeiculo, String> combustivelColumn;
	
	@FXML
	private TableColumn<CadVeiculo, String> anoColumn;
	
	@FXML
	private TableColumn<CadVeiculo, String> modeloColumn;
	
	@FXML
	private TableColumn<CadVeiculo, String> tipoColumn;

	/**
	 * Optional product filter for both queries, applied only when `proprietario` is null.
	 */
	private FatProduto fatProduto;

	/**
	 * Optional owner filter; when set it takes precedence over `fatProduto` in both queries.
	 */
	private CadCadastro proprietario;


	@Override
	public Parent load() {
		// The FXML is loaded with this instance as controller, so its `@FXML` fields are filled
		// from the view. An `IOException` is printed and rethrown unchecked, so a failed load
		// never returns a null `Parent`.
		this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/cadVeiculoLookup.fxml"));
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
		
		getNomeColumn().setCellValueFactory(new PropertyValueFactory<CadVeiculo, String>("descricaoVeiculo"));

		placaColumn.setCellValueFactory(new PropertyValueFactory<CadVeiculo, String>("placa1"));
		
		// When a driver id is present, each cell render calls `getOne` and shows the driver's
		// `razaoSocial` cut to 35 characters. A 50-character name becomes its first 32 characters
		// plus "...". A missing id, or a null lookup result, shows the fixed message instead.
		motoristaColumn.setCellValueFactory(cellData-> {
			String msg = "MOTORISTA NÃO INFORMADO";

			return Optional.ofNullable(cellData.getValue().getCadCadastroIdMotorista()).isPresent() ?new SimpleObjectProperty(
					Optional.ofNullable(this.cadCadastroQueryService.getOne(cellData.getValue().getCadCadastroIdMotorista())).map(d -> StringUtils.abbreviate(d.getRazaoSocial(),35)).orElse(msg)  ) : new SimpleStringProperty(msg);});
		
		getChassiColumn().setCellValueFactory(new PropertyValueFactory<CadVeiculo, String>("chassi"));
		// Row selection is routed through the inherited `tableRowSelectionChanged` listener.
		// Calling `init` again would register that listener a second time.
		this.getTable().getSelectionModel().selectedItemProperty().addListener(this.tableRowSelectionChanged);
		this.setLookupController(true);
		
		// Each page requested from the service holds 25 vehicles.
		setPageSize(25);
	}

	@Override
	public void selectTableRow(Object obj) {
		this.setSelectedTableItem(obj);
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		
		// Query choice: with an owner set, search by owner; otherwise search by product if one is
		// set, else search all vehicles. The resulting page always goes to `refreshPageDetails`.
		Page<CadVeiculo> returnment = null;
		Optional<CadCadastro> cadCadastro = Optional.ofNullable(this.proprietario);
		if (cadCadastro.isPresent()) {
			returnment = this.queryService.pesquisa(cadCadastro, search, pageRequest);
		}
		else { 
			returnment = fatProduto != null ? queryService.pesquisa(search, fatProduto, pageRequest) : queryService.pesquisa(search, pageRequest);
		}
		refreshPageDetails(returnment);
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		// Same precedence as the search: owner first, then product, then an unfiltered list.
		Page<CadVeiculo> returnment = null;
		Optional<CadCadastro> cadCadastro = Optional.ofNullable(this.proprietario);
		if (cadCadastro.isPresent()) {
			returnment = this.queryService.lista(cadCadastro, pageRequest);
		}
		else { 
			returnment = fatProduto != null ? queryService.lista(fatProduto, pageRequest) : queryService.lista(pageRequest);
			}
		refreshPageDetails(returnment);

	}

	@Override
	public TableView<CadVeiculo> getTable() {
		return cadVeiculoTable;
	}
	
}
