/*
 * Wires the sale screen's vehicle field, its label and the vehicle lookup list to a CadVeiculo
 * bean, and copies the chosen vehicle onto the sale document. Choices made in the list (select
 * button, Enter or double click) go through reloadLookupVeiculo to
 * reloadCadVeiculoLookupControllerDetails. That method stores the vehicle on the controller and
 * swaps it into the BeanPathAdapter. The adapter's change listener then fills the document's
 * vehicle id and the label and, unless the document's vehicle data is manual, its transport
 * fields. The constructor loads the lookup controller before wiring its table and button.
 */
package com.zalralia.fx.fat.lcto.venda.controller.lookup;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionLookupVeiculo;

import java.util.Optional;
import java.util.UUID;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Data
public class LookupVeiculo {

	/**
	 * Random per instance, and used by equals and hashCode.
	 */
	private String uuid = UUID.randomUUID().toString();
	private VendaController controller;

    /**
     * The adapter's bean, replaced on each reload.
     */
    CadVeiculo veiculoBean = new CadVeiculo();
    BeanPathAdapter<CadVeiculo> veiculoBeanPathAdapter;
    
    ObjectProperty<CadCadastro> cadastroObjectProperty = new SimpleObjectProperty<>();
    
	
	public LookupVeiculo(VendaController controller) {
		this.controller = controller;
		this.controller.getCadVeiculoLookupController().load();

		// VEICULO BEAN - SELECIONA ITEM ATUAL NA TABELA
		this.controller.getCadVeiculoLookupController().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, (value) -> reloadLookupVeiculo());
		
		// VEICULO BEAN - SELECIONA ITEM ENTER NA TABELA
		this.controller.getCadVeiculoLookupController().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
			// Checked on key release, so Enter applies the highlighted row just as the select
			// button does.
			if (event.getCode() == KeyCode.ENTER) {
				reloadLookupVeiculo();
			}
		});

		// VEICULO BEAN - SELECIONA ITEM DOUBLE CLICK NA TABELA
		this.controller.getCadVeiculoLookupController().getTable().setOnMouseClicked(event -> {
			// A count of two or more counts, so a triple click also selects.
			if (event.getClickCount() >= 2) {
				reloadLookupVeiculo();
			}
		});

		// VEICULO BEAN VALOR -> ACIONA BUTTON LIST
		this.controller.getBtnLookupVeiculo().setOnAction(new ActionLookupVeiculo(controller));

		// TAB fires the field's own action, and F1 opens the lookup list through its button.
		this.controller.getVeiculo().setOnKeyPressed((keyEvent) -> {
			if (keyEvent.getCode() == KeyCode.TAB) {
				controller.getVeiculo().fireEvent(new ActionEvent());
			}
			if (keyEvent.getCode() == KeyCode.F1) {
				controller.getBtnLookupVeiculo().fireEvent(new ActionEvent());
			}
		});
		
	
		// Each new owner, null included, is passed to the vehicle lookup controller.
		cadastroObjectProperty.addListener((observable, oldValue, newValue) -> {
			this.controller.getCadVeiculoLookupController().setProprietario(newValue);
		});
				
		// Losing focus fires the field's action too, so leaving the field acts like TAB.
		this.controller.getVeiculo().focusedProperty().addListener((observable, oldValue, newValue) -> {
			if (!newValue) {
				controller.getVeiculo().fireEvent(new ActionEvent());
			}
		});
		
		setUpTextFieldBindings();
	}
	

	/**
	 * Asks the lookup controller to take its current selection, then applies whatever
	 * getLookupSelected returns; null clears the vehicle.
	 */
	public void reloadLookupVeiculo() {
		this.controller.getCadVeiculoLookupController().actionLookupSelect();
		this.reloadCadVeiculoLookupControllerDetails(
				this.controller.getCadVeiculoLookupController().getLookupSelected());
	}

	public void reloadCadVeiculoLookupControllerDetails(Object lookupSelected) {
		// Null stays null; any other object must be a CadVeiculo, or the cast throws
		// ClassCastException.
		controller.setVeiculoSelected(lookupSelected == null ? null : (CadVeiculo) lookupSelected);

		// SET LCTO VENDA - VEICULO 
		setVeiculoBean(controller.getVeiculoSelected());
		
		// With no vehicle, an empty CadVeiculo goes to the adapter, so the bound field and label
		// are reset rather than keeping the old vehicle.
		this.veiculoBeanPathAdapter.setBean(getVeiculoBean() == null ? new CadVeiculo() : getVeiculoBean());
	}

	private void setUpTextFieldBindings() {
		this.setVeiculoBeanPathAdapter(new BeanPathAdapter<>(getVeiculoBean()));
		// Both bindings run both ways, so text typed in the field or set on the label also writes
		// into the current bean.
		this.veiculoBeanPathAdapter.bindBidirectional("id", controller.getVeiculo().textProperty());
		this.veiculoBeanPathAdapter.bindBidirectional("descricaoVeiculo", controller.getLabelLookupVeiculo().textProperty());
			
	    // Runs on any change of a bound path value, and reads the controller's selected vehicle
	    // rather than the adapter's bean.
	    this.veiculoBeanPathAdapter.fieldPathValueProperty().addListener((observable, oldValue, newValue) ->{
		    CadVeiculo veiculoSelected = controller.getVeiculoSelected();
		    controller.getFatDoctoCBeanPathAdapter().getBean().setCadVeiculoId(veiculoSelected == null ? null : veiculoSelected.getId());
		    if(newValue!=null && veiculoSelected != null) {
				// Example: description " TRUCK " and a null plate give "TRUCK - ".
				controller.getLabelLookupVeiculo().setText(Optional.ofNullable(veiculoSelected.getDescricaoVeiculo()).orElse("").trim() + " - " + StringUtils.defaultString(veiculoSelected.getPlaca1()));
				// Manual vehicle data on the document is left as it is; runLater defers the copy
				// to a later pass of the FX thread.
				if (!controller.getFatDoctoCBeanPathAdapter().getBean().isDadosVeiculoManual()) {
					Platform.runLater(() -> {
						// A null description throws inside Try and becomes "".
						controller.getFatDoctoCBeanPathAdapter().getBean().setTranspDescricaoVeiculo(Try.ofFailable(() -> veiculoSelected.getDescricaoVeiculo().trim()).orElse(""));
						controller.getFatDoctoCBeanPathAdapter().getBean().setTranspPlacaVeiculo(StringUtils.defaultString(veiculoSelected.getPlaca1()));
					
						Optional<Integer> motorista = Optional.ofNullable(veiculoSelected.getCadCadastroIdMotorista());						
						// The driver is looked up only for a positive id, and the name is set only
						// when that record is found.
						if(motorista.isPresent() && motorista.get() > 0) {
							CadCadastro cadMotorista = controller.getCadCadastroQueryService().getOne(veiculoSelected.getCadCadastroIdMotorista());
							if(cadMotorista!=null) {
								controller.getFatDoctoCBeanPathAdapter().getBean().setTranspMotoristaNome(StringUtils.defaultString(cadMotorista.getRazaoSocial().trim()));
							}
						}
						
						Optional<Integer> cadMun = Optional.ofNullable(veiculoSelected.getCadMunId());						
						if(cadMun.isPresent() && cadMun.get() > 0) {
						}
					});
				}
		    }	    	    	
	    });
	}
		
	
	/**
	 * Since super is Object, the appended super.equals is true only for the same instance, so two
	 * distinct lookups are never equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;

		if (!(o instanceof LookupVeiculo)) {
			return false;
		}

		LookupVeiculo that = (LookupVeiculo) o;

		// Compare uuid in business equals
		return new EqualsBuilder()
				.appendSuper(super.equals(o))
				.append(uuid, that.uuid)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 37)
				.appendSuper(super.hashCode())
				.append(uuid)
				.toHashCode();
	}

}
