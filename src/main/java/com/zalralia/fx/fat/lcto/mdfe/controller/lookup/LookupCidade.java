/*
 * Wires the city lookup of the MDF-e route screen and records each accepted city as a loading
 * place of the current document. A city picked in the lookup dialog (select button, Enter or
 * double click) goes to reloadCidadeLookupControllerDetails. That method rejects cities without an
 * IBGE code or already in the table, then hands the city to a CadMun bean path adapter. The
 * adapter's change listener builds a FatDoctoLocalCarga tying the document to that city, saves it
 * through the repository and appends it to the loading-places table. The constructor must finish
 * with setUpTextFieldBindings, because reloading uses the adapter it creates.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.lookup;

import com.zalralia.domain.empresa.FatDoctoLocalCarga;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeDadosPercursoController;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionLookupCidade;

import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BeanPathAdapter.FieldPathValue;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;

@Data
public class LookupCidade {

	/**
	 * Controllers
	 */
	private MdfeDadosPercursoController controller;
	/**
	 * DTOs
	 */
	CadMun cadMunBean = new CadMun();

	/**
	 * BPA
	 */
	BeanPathAdapter<CadMun> cadMunBeanPathAdapter;

	/**
	 * Startup Call
	 */
	public LookupCidade(MdfeDadosPercursoController controller) {
		this.controller = controller;
		// load runs before any handler is attached to the lookup's button and table.
		this.controller.getCidadeLookupController().load();

		this.controller.getCidadeLookupController().getBtnLookupSelect()
				.addEventFilter(ActionEvent.ACTION, (ActionEvent event) -> {
					reloadLookupCidade();
				});

		this.controller.getCidadeLookupController().getTable()
				.addEventFilter(KeyEvent.KEY_RELEASED, (KeyEvent event) -> {
					if (event.getCode() == KeyCode.ENTER) {
						reloadLookupCidade();
					}
				});

		// setOnMouseClicked replaces any earlier click handler on the table; a click count of 2 or
		// more selects, so triple clicks also trigger.
		this.controller.getCidadeLookupController().getTable().setOnMouseClicked((MouseEvent event) -> {
			if (event.getClickCount() >= 2) {
				reloadLookupCidade();
			}
		});
		
		this.controller.getBtnCidadeLookup().setOnAction(getActionLookupCidade(controller));
		controller.getCidade()
		          .addEventFilter(KeyEvent.KEY_RELEASED, (KeyEvent event) -> {
		        	  if (event.getCode() == KeyCode.F1) {
		        		  try {
		        			  // Any exception raised by the lookup action here is caught and
		        			  // ignored, so F1 shows no error of its own.
		        			  getActionLookupCidade(controller).handle(new ActionEvent());  
		        		  }catch(Exception e) {
		        			  
		        		  }
		        	  }
		        	  
		        	  });
		// Until this runs, cadMunBeanPathAdapter is null and reloadCidadeLookupControllerDetails
		// would fail at setBean.
		setUpTextFieldBindings();

	}

	private ActionLookupCidade getActionLookupCidade(MdfeDadosPercursoController controller) {
		return new ActionLookupCidade(controller);
	}

	public void reloadLookupCidade() {
		// actionLookupSelect is called first so that getLookupSelected is read afterwards.
		controller.getCidadeLookupController().actionLookupSelect();
		reloadCidadeLookupControllerDetails(controller.getCidadeLookupController().getLookupSelected());
	}

	/**
	 * A null selection skips both checks and clears the chosen city; a missing IBGE code or a city
	 * already in the table shows an alert and returns, leaving the previous selection untouched.
	 */
	public void reloadCidadeLookupControllerDetails(Object lookupSelected) {
		CadMun cidadeSelected = (CadMun)lookupSelected;
		if (cidadeSelected != null ) {
			if ((((CadMun)lookupSelected).getCodigoibge() == null)) {
				Alert alert = controller.getAlert(AlertType.ERROR, "A T E N Ç Ã O!", "Código IBGE Não Informado !",
								"Não é Possível Selecinar esta Cidade. Verifique !");
				alert.initOwner(controller.getBtnCidadeLookup().getScene().getWindow());
				alert.show();
				return;
			}
			if (this.controller.getLocalCarregamentoTableView()
					.getItems()
					.stream()
					.filter(val -> {
						// Rows whose municipality has no IBGE code compare as -1; since the
						// selected code is non-null here, such rows never count as duplicates. A
						// row with code 100 and a selected city with code 100 gives the alert.
						return ObjectUtils.defaultIfNull(val.getMunicipioCarga().getCodigoibge(), -1)
								   .equals(cidadeSelected.getCodigoibge());
					})
					.findAny()
					.isPresent()) {
				Alert alert = controller.getAlert(AlertType.ERROR, "A T E N Ç Ã O!", "Cidade Já Informada !",
							"Cidade: " + cidadeSelected.getMunicipio().trim().toUpperCase().concat("/")
								                                           .concat(cidadeSelected.getUf()));
				alert.initOwner(controller.getBtnCidadeLookup().getScene().getWindow());
				alert.show();
				return;
			}
		}

		controller.setCidadeSelected(lookupSelected != null ? (CadMun)lookupSelected: null);
		setCadMunBean(controller.getCidadeSelected());
		// A null selection gives the adapter an empty CadMun, so the bound text field is cleared
		// instead of keeping the old city.
		cadMunBeanPathAdapter.setBean(cadMunBean != null ? cadMunBean : new CadMun());

	}

	private void setUpTextFieldBindings() {
		cadMunBeanPathAdapter = new BeanPathAdapter<CadMun>(cadMunBean);
		// The city field shows the bean's id, and text typed into it writes back to that id.
		cadMunBeanPathAdapter.bindBidirectional("id", controller.getCidade().textProperty());

		cadMunBeanPathAdapter.fieldPathValueProperty()
			.addListener((ObservableValue<? extends FieldPathValue> observable, FieldPathValue oldValue, FieldPathValue newValue) -> {
				if (newValue != null) {
					try {
						// Persiste a CIDADE NA TABELA FAT_DOCTO_LOCAL_CARGA
						FatDoctoLocalCarga fatDoctoLocalCarga = new FatDoctoLocalCarga();
						fatDoctoLocalCarga
							.setFatDoctoC(controller.getFatDoctoCBeanPathAdapter().getBean());
						fatDoctoLocalCarga
								.setMunicipioCarga((CadMun) newValue.getBean());
						// saveAndFlush runs before the table is touched, so a failed save shows
						// the error and leaves the table unchanged.
						controller.getFatDoctoLocalCargaRepository().saveAndFlush(fatDoctoLocalCarga);
						controller.getLocalCarregamentoTableView().getItems().add(fatDoctoLocalCarga);
						controller.getLocalCarregamentoTableView().refresh();
					}catch(Exception e) {
						e.printStackTrace();
						controller.getSaveAlertError(e, controller.getBtnCidadeLookup().getScene().getWindow());
					}				
				}
			});
	}

}
