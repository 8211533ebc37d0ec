/*
 * Drives the vehicle step of the wizard in the same way as the carrier step. Text fields are bound
 * both ways to the WizardData model. A vehicle chosen in a lookup dialog fills the code field and
 * label at once, and fills the model on a later UI pass. The lookup comes from the Spring context
 * and opens modally from its button or from F1 on the vehicle code field; its select button, Enter
 * on its table or a double-click confirm the pick. Picking a vehicle also loads its municipality
 * and driver through query services taken from the Spring context. validate requires the code,
 * description and driver name, and only alerts on a missing plate.
 */
package com.zalralia.fx.fat.romaneio.wizard.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.google.inject.Inject;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadVeiculoLookupController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadMunQueryService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
public class Step3Controller extends AbstractController {

		private Logger log = LoggerFactory.getLogger(Step2Controller.class);
	
		/**
		 * Vehicle lookup, fetched and loaded once in initialize; actionLookupMotorista and the
		 * reload path depend on it.
		 */
		private CadVeiculoLookupController cadVeiculoLookupControllerRomaneio;


	    @FXML
	    private Button btnLookupVeiculo;

	    @FXML
	    private Label labelLookupVeiculo;

	    @FXML
	    private TextField descVeiculo;

	    @FXML
	    private TextField nomeMotorista;

	    @FXML
	    private TextField placaVeiculo;
	    
	    @FXML
	    private TextField reboque1;

	    @FXML
	    private ComboBoxAutoComplete<String> ufVeiculo;
	    
	    @FXML
	    private TextField reboque2;

	    @FXML
	    private TextField reboque3;
	    
	    @FXML
	    private TextField rntrc;
	    
	    @FXML
 	    private TextField veiculo;

	    /**
	     * Vehicle last picked, or null; the deferred model update reads it when it runs.
	     */
	    private CadVeiculo cadVeiculoSelected=null;
	    
		@Inject
		WizardData model;
	
		
		/**
		 * Initializes the controller class. This method is automatically called
		 * after the fxml file has been loaded.
		 */
		@FXML
		@Override
		public void initialize() {
			// Each field and its model property mirror each other; the trailer fields are bound
			// but never filled by the lookup, so they keep whatever was typed.
			veiculo.textProperty().bindBidirectional(model.veiculoProperty());
			descVeiculo.textProperty().bindBidirectional(model.descVeiculoProperty());
			nomeMotorista.textProperty().bindBidirectional(model.motoristaNomeProperty());
			placaVeiculo.textProperty().bindBidirectional(model.placaVeiculoProperty());
			reboque1.textProperty().bindBidirectional(model.reboque1Property());
			reboque2.textProperty().bindBidirectional(model.reboque2Property());
			reboque3.textProperty().bindBidirectional(model.reboque3Property());
			rntrc.textProperty().bindBidirectional(model.rntrcProperty());

			// Same UF list as the carrier step: every DFUnidadeFederativa code except RFB, EX and
			// NACIONAL.
			List<String> ufs = Arrays.asList(DFUnidadeFederativa.values()).stream().
					filter((val)-> !( val.equals(DFUnidadeFederativa.RFB) || val.equals(DFUnidadeFederativa.EX) || val.equals(DFUnidadeFederativa.NACIONAL)) ).
					map((val) -> val.getCodigo()).
					collect(Collectors.toList());

			ufVeiculo.setItems(FXCollections.observableArrayList(ufs) );
			ufVeiculo.initialize();
			// Only non-null picks reach the model, so clearing the combo keeps the previous UF.
			ufVeiculo.getSelectionModel().selectedItemProperty().addListener((obs, oldVal, newVal) -> {
				if (newVal != null) {
					model.ufVeiculoProperty().setValue(newVal);
				}
			});

			// Event filter, so it runs before any onAction handler the button has.
			btnLookupVeiculo.addEventFilter(ActionEvent.ACTION, event -> {
				actionLookupMotorista();
			}); 

			
			// F1 in the vehicle code field opens the lookup; an exception from opening it is
			// logged instead of leaving the key event.
			veiculo.addEventFilter(KeyEvent.KEY_RELEASED, (event) -> {
				try {
					if (event.getCode() == KeyCode.F1) {
						actionLookupMotorista();
					}
				} catch (Exception e) {
					log.error("Erro ao abrir a pesquisa de veículo", e);
				}
				
			});

			
			// Fetched by bean name and loaded here so the lookup's FXML root, button and table
			// exist before the filters below are attached.
			cadVeiculoLookupControllerRomaneio = StartMainWindow.SPRING_CONTEXT.getBean("cadVeiculoLookupControllerRomaneio", CadVeiculoLookupController.class);
			cadVeiculoLookupControllerRomaneio.load();
			// Each of the three confirmations applies the pick through reloadLookupTransportador:
			// the select button, Enter released on the table, and a click count of two or more.
			cadVeiculoLookupControllerRomaneio.getBtnLookupSelect().addEventFilter(ActionEvent.ACTION,
					event -> {
						reloadLookupTransportador();
					});
			
			cadVeiculoLookupControllerRomaneio.getTable().addEventFilter(KeyEvent.KEY_RELEASED, (event)->{
				if (event.getCode() == KeyCode.ENTER) {
					reloadLookupTransportador();
				}
			});

			// Replaces any existing click handler on the lookup table rather than adding one.
			cadVeiculoLookupControllerRomaneio.getTable().setOnMouseClicked((event)->{
				if (event.getClickCount() >= 2) {
					reloadLookupTransportador();
				}
			});

		}

		
		@Override
		protected void init() {
			
		}

		@Override
		public void actionSave() {
			
		}

		@Override
		public void selectPage(PageRequest pageRequest) {
			
		}

		@Override
		public void selectSearchPage(PageRequest pageRequest, String text) {
			
		}

		@Override
		public void actionInsert() {
			
		}

		@Override
		public Parent load() {
			return null;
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
		public <T> TableView<T> getTable() {
			return null;
		}

		
	    @FXML
		public void actionLookupMotorista() {
			// Refreshes the vehicle list, then shows it modally over the window of the veiculo
			// field, which must already be in a scene.
			cadVeiculoLookupControllerRomaneio.actionRefreshList();
			showModal((Parent)cadVeiculoLookupControllerRomaneio.getFxmlLoader().getRoot(), "Pesquisar Motorista", veiculo.getScene().getWindow());
		}


		
		/**
		 * A non-null result must be a CadVeiculo. Its driver is fetched by
		 * getCadCadastroIdMotorista and given the vehicle, and the vehicle becomes the selection;
		 * null clears it. Both paths end in the same refresh.
		 */
		public void reloadCadVeiculoDetails(Object lookupSelected) {

			if(lookupSelected!=null) {
				CadVeiculo cadVeiculo = (CadVeiculo) lookupSelected;
				// An exception from getOne here propagates before the selection changes.
				CadCadastro motorista = StartMainWindow.SPRING_CONTEXT.getBean(CadCadastroQueryService.class).getOne(cadVeiculo.getCadCadastroIdMotorista());
				motorista.setCadVeiculo(cadVeiculo);
				this.setCadVeiculoSelected(cadVeiculo);

				// Reload at Model
				reloadCadVeiculoDetails();

			} else {
				this.setCadVeiculoSelected(null);

				// Refresh details
				reloadCadVeiculoDetails();
				
			}
		}

		private void reloadCadVeiculoDetails() {

			// With no vehicle only the code field and label are cleared; the model's description,
			// plate, RNTRC, UF and driver keep their values.
			if(this.cadVeiculoSelected==null) {
				veiculo.setText("");
				labelLookupVeiculo.setText("");
			} else {
				 
				// The id written here flows into the model's veiculo property through the binding.
				veiculo.setText(this.cadVeiculoSelected.getId()+"");
				labelLookupVeiculo.setText(this.cadVeiculoSelected.getDescricaoVeiculo());
					
				Platform.runLater(()->{     
					// Both lookups run outside Try, so an exception from either ends the queued
					// task before any model field is set.
					CadMun cadMun = StartMainWindow.SPRING_CONTEXT.getBean(CadMunQueryService.class).getOne(this.cadVeiculoSelected.getCadMunId());
					CadCadastro motorista = StartMainWindow.SPRING_CONTEXT.getBean(CadCadastroQueryService.class).getOne(this.cadVeiculoSelected.getCadCadastroIdMotorista());
					
					// Each Try swaps an exception for its fallback: -1 for the code, "" for the
					// text values.
					model.setVeiculoCod( Try.ofFailable( () ->  this.cadVeiculoSelected.getId() ).orElse(-1) );
					model.ufVeiculoProperty().setValue( Try.ofFailable( () ->  cadMun.getUf()).orElse("") );
					model.descVeiculoProperty().setValue( Try.ofFailable( () ->  this.cadVeiculoSelected.getDescricaoVeiculo()).orElse("") );
					model.placaVeiculoProperty().setValue( Try.ofFailable( () ->  this.cadVeiculoSelected.getPlaca1() ).orElse("") );
					model.rntrcProperty().setValue( Try.ofFailable( () ->  this.cadVeiculoSelected.getRntrc() ).orElse("") );
					// The combo is selected after the model UF is set; its listener writes the
					// same value again when it is non-null.
					ufVeiculo.getSelectionModel().select( Try.ofFailable( () ->  cadMun.getUf()).orElse("") );
					// A missing driver name falls back to null rather than "".
					model.setMotoristaNome( Try.ofFailable( () ->  motorista.getRazaoSocial()).orElse(null) );
				});	
			}
		}
		
		/**
		 * Runs the lookup's select action first, then applies whatever it reports as selected.
		 */
		private void reloadLookupTransportador() {
			cadVeiculoLookupControllerRomaneio.actionLookupSelect();
			reloadCadVeiculoDetails( cadVeiculoLookupControllerRomaneio.getLookupSelected() );
		}

		/**
		 * Code, description and driver name are checked in that order; the first empty one shows a
		 * blocking modal error and returns false. The plate check comes last and uses show(),
		 * which returns at once.
		 */
		@Validate
	    public boolean validate() throws Exception {

			if(this.veiculo.getText() == null || this.veiculo.getText().isEmpty()) {
				
				Alert alert = new Alert(AlertType.ERROR);
				alert.setTitle("Motorista");
				alert.setHeaderText("Motorista não informado");
				alert.setContentText("Motirista é obrigatório");
				alert.initModality(Modality.APPLICATION_MODAL);
				alert.initOwner(this.veiculo.getScene().getWindow());
				alert.showAndWait();

				return false;
			}			
			else 
				if(this.descVeiculo.getText() == null || this.descVeiculo.getText().isEmpty()) {
					
					Alert alert = new Alert(AlertType.ERROR);
					alert.setTitle("Motorista");
					alert.setHeaderText("Descrição do Veículo não Informado");
					alert.setContentText("Descrição do Veículo é Obrigatório");
					alert.initModality(Modality.APPLICATION_MODAL);
					alert.initOwner(this.veiculo.getScene().getWindow());
					alert.showAndWait();

					return false;
				}
				else 
					if(this.nomeMotorista.getText() == null || this.nomeMotorista.getText().isEmpty()) {
						
						Alert alert = new Alert(AlertType.ERROR);
						alert.setTitle("Motorista");
						alert.setHeaderText("Descrição do Veículo não Informado");
						alert.setContentText("Descrição do Veículo é Obrigatório");
						alert.initModality(Modality.APPLICATION_MODAL);
						alert.initOwner(this.veiculo.getScene().getWindow());
						alert.showAndWait();

						return false;
					} 

					else
						if(this.placaVeiculo.getText() == null || this.placaVeiculo.getText().isEmpty()) {
							
							// Missing plate only warns; the step is still accepted
							Alert alert = new Alert(AlertType.ERROR);
							alert.setTitle("Motorista");
							alert.setHeaderText("placa do Veículo não Informado");
							alert.setContentText("Placa do Veículo não Informado");
							alert.initModality(Modality.APPLICATION_MODAL);
							alert.initOwner(this.veiculo.getScene().getWindow());
							alert.show();

						}

			
	        return true;
	    }
		
		
		/**
		 * Nothing is copied here; this step's values already sit in the model through the bindings
		 * and the lookup.
		 */
		@Submit
		public void submit() throws Exception {
		

		    if (log.isDebugEnabled()) {
	          log.debug("[SUBMIT] the user has completed step 1");
	        }
		}


		/**
		 * @param cadVeiculoSelected the cadVeiculoSelected to set
		 */
		public void setCadVeiculoSelected(CadVeiculo cadVeiculoSelected) {
			this.cadVeiculoSelected = cadVeiculoSelected;
		}
		
		
		
		
		
		
	
}
