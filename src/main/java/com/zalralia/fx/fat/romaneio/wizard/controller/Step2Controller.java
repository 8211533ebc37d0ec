/*
 * Drives the carrier step of a JavaFX wizard. Its text fields are bound both ways to the
 * WizardData model, so a change on either side shows on the other. A carrier is picked through a
 * lookup controller taken from the Spring context, which opens as a modal from the button or from
 * F1. A pick confirmed with the lookup's select button, Enter or a double-click fills the code
 * field and label at once, and fills the model on a later pass of the UI thread. validate stops at
 * the first empty required field, and submit stores the chosen freight mode as text.
 */
package com.zalralia.fx.fat.romaneio.wizard.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import com.google.inject.Inject;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoCadastro;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.main.mainwindow.StartMainWindow;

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
public class Step2Controller extends AbstractController {

		private Logger log = LoggerFactory.getLogger(Step2Controller.class);
	
		/**
		 * Lookup dialog controller, fetched and loaded once in initialize; every lookup method
		 * below assumes initialize has already run.
		 */
		private CadastroLookupController cadastroLookupControllerGerarRomaneio;
	  
	    @FXML
	    private Button btnLookupTransp;

	    @FXML
	    private Label lookupTransp;

	    @FXML
	    private TextField transpNome;

	    @FXML
	    private TextField cidadeTransp;

	    @FXML
	    private TextField enderecoTransp;

	    @FXML
	    private ComboBoxAutoComplete<String> ufTransp;

	    @FXML
	    private TextField cpfCnpjTransp;

	    @FXML
	    private TextField ieRgTransp;
	    
	    @FXML
 	    private ComboBoxAutoComplete<NFModalidadeFrete> tipoFrete;
	    
	    @FXML
	    private TextField transp;

	    /**
	     * The carrier last picked in the lookup, or null when none is picked or the pick was
	     * cleared; the deferred model update reads it when it runs, not when it is queued.
	     */
	    private CadCadastro cadastroTransportadorSelected=null;
	    
		/**
		 * Wizard state injected by Guice; the bindings below keep the form fields and its
		 * properties in step.
		 */
		@Inject
		WizardData model;
	
		
		/**
		 * Initializes the controller class. This method is automatically called
		 * after the fxml file has been loaded.
		 */
		@FXML
		@Override
		public void initialize() {
			  // Typing in a field updates the model, and setting a model property, as the lookup
			  // does later, refreshes the field.
			  transp.textProperty().bindBidirectional(model.transpProperty());
			  transpNome.textProperty().bindBidirectional(model.transpNomeProperty());
			  cidadeTransp.textProperty().bindBidirectional(model.cidadeTranspProperty());
			  cpfCnpjTransp.textProperty().bindBidirectional(model.cpfCnpjTranspProperty());
			  ieRgTransp.textProperty().bindBidirectional(model.ieRgTranspProperty());
			  enderecoTransp.textProperty().bindBidirectional(model.enderecoTranspProperty());

			  // UF choices are the codes of every DFUnidadeFederativa value except RFB, EX and
			  // NACIONAL, in enum order.
			  List<String> ufs = Arrays.asList(DFUnidadeFederativa.values()).stream().
					  					  	   filter((val)-> !( val.equals(DFUnidadeFederativa.RFB) || val.equals(DFUnidadeFederativa.EX) || val.equals(DFUnidadeFederativa.NACIONAL)) ).
					  					  	   map((val) -> val.getCodigo()).
					  					  	   collect(Collectors.toList());
			  
			  ufTransp.setItems(FXCollections.observableArrayList(ufs) );
			  ufTransp.initialize();
			  // Copies each non-null pick into the model; clearing the selection leaves the last
			  // UF in the model unchanged.
			  ufTransp.getSelectionModel().selectedItemProperty().addListener((obs, oldVal, newVal) -> {
				  if (newVal != null) {
					  model.ufTranspProperty().setValue(newVal);
				  }
			  });
			  
			  // Every freight mode is offered, and the first is preselected so submit has a value
			  // even if the user never opens the combo.
			  tipoFrete.setItems(FXCollections.observableArrayList( 
					  										 Arrays.asList(NFModalidadeFrete.values())));
			  
			  tipoFrete.getSelectionModel();
			  tipoFrete.getSelectionModel().selectFirst();
			  
			  // As an event filter this runs in the capturing phase, ahead of any onAction handler
			  // on the button.
			  btnLookupTransp.addEventFilter(ActionEvent.ACTION, event -> {
					actionLookupTransportador();
			    }); 

				// F1 released in the carrier code field opens the same lookup.
				transp.addEventFilter(KeyEvent.KEY_RELEASED, (event) -> {
					try {
						if (event.getCode() == KeyCode.F1) {
							actionLookupTransportador();
						}
					} catch (Exception e) {
						
					}
				});

				// Fetched by bean name and loaded here, so the lookup's FXML root, select button
				// and table exist before the filters below are attached and before showModal needs
				// the root.
				cadastroLookupControllerGerarRomaneio = StartMainWindow.SPRING_CONTEXT.getBean("cadastroLookupControllerGerarRomaneio", CadastroLookupController.class);
				cadastroLookupControllerGerarRomaneio.load();
				// Three ways to confirm a pick all go through reloadLookupTransportador: the
				// select button, Enter released on the lookup table, and a double-click on a row.
				cadastroLookupControllerGerarRomaneio.getBtnLookupSelect().addEventFilter(ActionEvent.ACTION,
						event -> {
							reloadLookupTransportador();
						});
				
				cadastroLookupControllerGerarRomaneio.getTable().addEventFilter(KeyEvent.KEY_RELEASED, (event)->{
					if (event.getCode() == KeyCode.ENTER) {
						reloadLookupTransportador();
					}
				});

				// setOnMouseClicked replaces any click handler the table already had, unlike the
				// filters above, which add to it; a click count of two or more, triple-clicks
				// included, applies the pick.
				cadastroLookupControllerGerarRomaneio.getTable().setOnMouseClicked((event)->{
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
		public void actionLookupTransportador() {
			// The type is set before the refresh so the refresh runs with the carrier type; the
			// dialog is owned by the window of the transp field, which must therefore already be
			// in a scene.
			cadastroLookupControllerGerarRomaneio.setTipoCadastro(TipoCadastro.TRANSPORTADORES);
			cadastroLookupControllerGerarRomaneio.actionRefreshList();
			showModal((Parent)cadastroLookupControllerGerarRomaneio.getFxmlLoader().getRoot(), "Pesquisar Transportadores", transp.getScene().getWindow());
		}


		/**
		 * Entry point for a lookup result: a non-null value must be a CadCadastro or the cast
		 * throws ClassCastException, and null clears the selection. Either way the view is
		 * refreshed from the stored field.
		 */
		public void reloadCadastroTransportadorDetails(Object lookupSelected) {

			if(lookupSelected!=null) {
				setCadastroTransportadorSelected((CadCadastro)lookupSelected);

				// Reload at Model
				reloadCadastroTransportadorDetails();

			} else {
				setCadastroTransportadorSelected(null);

				// Refresh details
				reloadCadastroTransportadorDetails();
				
			}
		}

		private void reloadCadastroTransportadorDetails() {

			// With no carrier only the code field and label are cleared; name, city, address,
			// documents and UF keep their last values in the model and the fields.
			if(cadastroTransportadorSelected==null) {
				transp.setText("");
				lookupTransp.setText("");
			} else {
				// Writing the id here also updates the model's transp property through the
				// binding, e.g. id 42 becomes "42".
				transp.setText(cadastroTransportadorSelected.getId()+"");
				lookupTransp.setText(cadastroTransportadorSelected.getRazaoSocial());
				  
				// The model writes are queued to run later on the JavaFX application thread, and
				// they read cadastroTransportadorSelected at that time.
				Platform.runLater(()->{     
					// Each Try turns any exception in its getter chain, such as a
					// NullPointerException from a missing value, into the fallback: -1 for the
					// code and "" for the text fields.
					model.setTranspCod( Try.ofFailable( () ->  cadastroTransportadorSelected.getCodigo() ).orElse(-1) );
					model.transpNomeProperty().setValue( Try.ofFailable( () ->  cadastroTransportadorSelected.getRazaoSocial().trim() ).orElse("") );

					// E.g. a carrier with no municipality gets an empty city, which validate then
					// rejects.
					model.cidadeTranspProperty().setValue( Try.ofFailable( () ->  cadastroTransportadorSelected.getCadMun().getMunicipio().trim() ).orElse("") );
					model.enderecoTranspProperty().setValue( Try.ofFailable( () ->  cadastroTransportadorSelected.getEndereco().trim() ).orElse("") );
					model.enderecoTranspProperty().setValue( Try.ofFailable( () ->  cadastroTransportadorSelected.getEndereco().trim() ).orElse("") );

				    
				    // Pessoa "Fisica" selects CPF and RG; any other value, null included, selects
				    // the federal and state registrations.
				    model.cpfCnpjTranspProperty().setValue( Try.ofFailable( () ->  "Fisica".equals(cadastroTransportadorSelected.getPessoa()) ? cadastroTransportadorSelected.getCpf(): cadastroTransportadorSelected.getInscricaoFederal() ).orElse("") );
				    model.ieRgTranspProperty().setValue( Try.ofFailable( () ->  "Fisica".equals(cadastroTransportadorSelected.getPessoa()) ? cadastroTransportadorSelected.getRg(): cadastroTransportadorSelected.getInscricaoEstadual() ).orElse("") );
				    
				    // The UF goes both to the model and to the combo; the combo's listener then
				    // writes the same value to the model again when it is non-null.
				    model.ufTranspProperty().setValue( Try.ofFailable( () ->  cadastroTransportadorSelected.getCadMun().getUf()).orElse("") );
					ufTransp.getSelectionModel().select( Try.ofFailable( () ->  cadastroTransportadorSelected.getCadMun().getUf()).orElse("") );
				});	
			    
			}

		}
		
		/**
		 * The lookup's own select action runs first, then its selected item is read and applied.
		 */
		private void reloadLookupTransportador() {
			cadastroLookupControllerGerarRomaneio.actionLookupSelect();
			reloadCadastroTransportadorDetails(cadastroLookupControllerGerarRomaneio.getLookupSelected());
		}

		
		/**
		 * Checks code, name and city in that order. The first empty one raises a modal error owned
		 * by this step's window, blocks until it is dismissed and returns false, so at most one
		 * alert appears per call. Text made only of spaces counts as filled.
		 */
		@Validate
		public boolean validate() throws Exception {

			if(this.transp.getText() == null || this.transp.getText().isEmpty()) {
				
				Alert alert = new Alert(AlertType.ERROR);
				alert.setTitle("Transportador");
				alert.setHeaderText("Transportador não Informado");
				alert.setContentText("Transportador é Obrigatório.");
				alert.initModality(Modality.APPLICATION_MODAL);
				alert.initOwner(transp.getScene().getWindow());
				alert.showAndWait();

				return false;
			}
			else 
				if(this.transpNome.getText() == null || this.transpNome.getText().isEmpty()) {
					
					Alert alert = new Alert(AlertType.ERROR);
					alert.setTitle("Transportador");
					alert.setHeaderText("Nome do Transportador não Informado");
					alert.setContentText("Nome do Transportador é Obrigatório.");
					alert.initModality(Modality.APPLICATION_MODAL);
					alert.initOwner(transp.getScene().getWindow());
					alert.showAndWait();

					return false;
				}
				else 
					if(this.cidadeTransp.getText() == null || this.cidadeTransp.getText().isEmpty()) {
						
						Alert alert = new Alert(AlertType.ERROR);
						alert.setTitle("Transportador");
						alert.setHeaderText("Cidade do Transportador não Informado");
						alert.setContentText("Cidade do Transportador é Obrigatório.");
						alert.initModality(Modality.APPLICATION_MODAL);
						alert.initOwner(transp.getScene().getWindow());
						alert.showAndWait();

						return false;
					} 

			return true;
		}
				
		
		/**
		 * Stores the chosen freight mode as codigo, " - ", descricao; with nothing selected the
		 * Try yields an empty string.
		 */
		@Submit
		public void submit() throws Exception {
		      // Tipo Frete
			model.tipoFreteProperty().setValue( 
					Try.ofFailable( 
							() ->   this.tipoFrete.getSelectionModel().getSelectedItem().getCodigo() 
							+ " - "
							+ this.tipoFrete.getSelectionModel().getSelectedItem().getDescricao() 
					).orElse("") 
					);

		    if (log.isDebugEnabled()) {
	          log.debug("[SUBMIT] the user has completed step 1");
	        }
		}


		/**
		 * @param cadastroTransportadorSelected the cadastroTransportadorSelected to set
		 */
		public void setCadastroTransportadorSelected(CadCadastro cadastroTransportadorSelected) {
			this.cadastroTransportadorSelected = cadastroTransportadorSelected;
		}
		
		
		
		
		
		
		
		
		
	
}
