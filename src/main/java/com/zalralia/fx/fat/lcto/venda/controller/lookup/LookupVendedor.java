/*
 * Connects the sale screen's seller code field, its name label and the seller lookup list to a
 * CadCadastro bean, and puts the chosen seller on the sale document. A seller comes either from
 * the list (select button, Enter or double click, through reloadLookupVendedor) or from a code
 * typed into the field and checked by the field's action. Both paths end in
 * reloadCadastroVendedorDetails, which records the seller on the controller and the document and
 * swaps it into the BeanPathAdapter. The adapter then pushes the seller's code back into the field
 * and razaoSocial into the label.
 */
package com.zalralia.fx.fat.lcto.venda.controller.lookup;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionLookupVendedor;

import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Data
public class LookupVendedor {

	private String uuid = UUID.randomUUID().toString();
	private VendaController controller;

    /**
     * The bean shown through the adapter, replaced by each reload.
     */
    CadCadastro vendedorBean = new CadCadastro();
    BeanPathAdapter<CadCadastro> vendedorBeanPathAdapter;
    /** The chosen seller's code, shown in the field; typed text does not write into the seller. */
    private final StringProperty codigo = new SimpleStringProperty();
    
    
	public LookupVendedor(VendaController controller) {
		this.controller = controller;
		this.controller.getCadastroLookupVendedorController().load();

		// CADASTRO BEAN - SELECIONA ITEM ATUAL NA TABELA
		this.controller.getCadastroLookupVendedorController().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, (value) -> reloadLookupVendedor());
		
		// CADASTRO BEAN - SELECIONA ITEM ENTER NA TABELA
		this.controller.getCadastroLookupVendedorController().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
			if (event.getCode() == KeyCode.ENTER) {
				reloadLookupVendedor();
			}
		});

		// CADASTRO BEAN - SELECIONA ITEM DOUBLE CLICK NA TABELA
		this.controller.getCadastroLookupVendedorController().getTable().setOnMouseClicked(event -> {
			if (event.getClickCount() >= 2) {
				reloadLookupVendedor();
			}
		});

		// CADASTRO BEAN VALOR -> ACIONA BUTTON LIST
		this.controller.getBtnLookupVendedor().setOnAction(new ActionLookupVendedor(controller));

		// Looks the typed code up through the lookup controller's query service.
		this.controller.getVendedor().setOnAction((event) -> {
			try {
				// Empty or non-numeric text makes Integer.valueOf throw NumberFormatException,
				// which ends in the same error alert below.
				CadCadastro selected = controller.getCadastroLookupVendedorController().getQueryService()
						.getByCodigo(Integer.valueOf(controller.getVendedor().getText()));

				// A code is accepted only if the record exists and its vendedor flag is true, with
				// a null flag counting as false. Example: code 15 for a record whose flag is null
				// is refused, the field is emptied and the alert reads "VENDEDOR[15] NÃO
				// ENCONTRADO/DESABILITADO".
				if (!(selected != null && ObjectUtils.defaultIfNull( selected.getVendedor(), false))) {
					String codigoDigitado = controller.getVendedor().getText();
					controller.getVendedor().setText("");
					throw new IllegalArgumentException("VENDEDOR[" + codigoDigitado + "] NÃO ENCONTRADO/DESABILITADO ");
				} else {
					reloadCadastroVendedorDetails(selected);
				}
			} catch (Exception e) {
				e.printStackTrace();
				controller.getAlertError(e, "CÓDIGO DO VENDEDOR", controller.getVendedor().getScene().getWindow());
			}
		});

		// TAB and Enter each fire the field's action, and F1 opens the lookup list.
		this.controller.getVendedor().setOnKeyPressed((keyEvent) -> {
			if (keyEvent.getCode() == KeyCode.TAB) {
				controller.getVendedor().fireEvent(new ActionEvent());
			}
			if (keyEvent.getCode() == KeyCode.ENTER) {
				controller.getVendedor().fireEvent(new ActionEvent());
			}
			if (keyEvent.getCode() == KeyCode.F1) {
				controller.getBtnLookupVendedor().fireEvent(new ActionEvent());
			}
		});

		// Losing focus runs the code check again, so leaving the field with a bad or empty code
		// also raises the alert.
		this.controller.getVendedor().focusedProperty().addListener((observable, oldValue, newValue) -> {
			if (!newValue) {
				controller.getVendedor().fireEvent(new ActionEvent());
			}
		});

		
		setUpTextFieldBindings();
	}

	public void reloadLookupVendedor() {
		this.controller.getCadastroLookupVendedorController().actionLookupSelect();
		this.reloadCadastroVendedorDetails(
				this.controller.getCadastroLookupVendedorController().getLookupSelected());
	}

	public void reloadCadastroVendedorDetails(Object lookupSelected) {
		// Null stays null; any other object must be a CadCadastro, or the cast throws
		// ClassCastException.
		controller.setCadastroVendedorSelected(lookupSelected == null ? null : (CadCadastro) lookupSelected);

		// OBTEM CADVENDEDOR SELECIONADO - SETA NO DOCTOC
		if (lookupSelected != null) {
			CadCadastro vendedorSelected = (CadCadastro) lookupSelected;						
			// Both the seller object and its id go on the document; with nothing chosen, the
			// document keeps its previous seller.
			controller.getFatDoctoCBeanPathAdapter().getBean().setCadVendedor(vendedorSelected);
			controller.getFatDoctoCBeanPathAdapter().getBean().setCadastroVendedorId(vendedorSelected.getId());
		}

		// SET LCTO VENDA - VENDEDOR MAIN
		setVendedorBean(controller.getCadastroVendedorSelected());
		
		// With no seller, an empty CadCadastro resets the bound code and label instead of keeping
		// the old seller.
		this.vendedorBeanPathAdapter.setBean(getVendedorBean() == null ? new CadCadastro() : getVendedorBean());
		// a typed code that was refused emptied the field; the chosen one shows again
		controller.getVendedor().setText(codigo.get());
	}

	/**
	 * The adapter has to exist before codigo can be bound, so the bindings follow every later
	 * setBean.
	 */
	private void setUpTextFieldBindings() {
		this.setVendedorBeanPathAdapter(new BeanPathAdapter<>(getVendedorBean()));
		this.vendedorBeanPathAdapter.bindBidirectional("codigo", codigo);
		// Each change of codigo, including one caused by setBean, is written to the field.
		codigo.addListener((observable, oldValue, newValue) -> controller.getVendedor().setText(newValue));
	    // Bound both ways, so the label always shows the current bean's razaoSocial.
	    this.vendedorBeanPathAdapter.bindBidirectional("razaoSocial", controller.getLabelLookupVendedor().textProperty());
	}
		
	
	/**
	 * Since super is Object, the appended super.equals is true only for the same instance.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;

		if (!(o instanceof LookupVendedor)) {
			return false;
		}

		LookupVendedor that = (LookupVendedor) o;

		// Compare uuid in business equals
		return new EqualsBuilder()
				.appendSuper(super.equals(o))
				.append(uuid, that.uuid)
				.isEquals();
	}

	/**
	 * Mixes Object's identity hash with uuid, using seeds 17 and 37, which matches the
	 * identity-based equals.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 37)
				.appendSuper(super.hashCode())
				.append(uuid)
				.toHashCode();
	}

}
