/*
 * Wires the access-key lookup dialog into the edit form and copies the chosen record into the
 * form's fields. The constructor loads the lookup controller. It then makes the select button,
 * Enter on the table and a double-click on the table all run reloadLookupChaveAcesso, and binds
 * the form's lookup button to ActionLookupChaveAcesso. reloadLookupChaveAcesso asks the lookup
 * controller to take its selection. It then fills the access key, document type, city, issue date
 * and document number from the selected FatDoctoC.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.lookup;

import com.fincatto.documentofiscal.DFModelo;
import com.zalralia.def.TipoDoctoRef;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.DoctoRefEditController;
import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.action.ActionLookupChaveAcesso;
import com.zalralia.utils.ZalraliaUtils;

import java.time.Instant;
import java.time.ZoneId;

import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class LookupChaveAcesso {

	private DoctoRefEditController controller;
	
	public LookupChaveAcesso(DoctoRefEditController controller) {
		this.controller = controller;
		this.controller.getLancamentoChaveAcessoLookupController().load();
		
		// An event filter runs before the button's own handlers, so the form is filled during the
		// same click that commits the selection.
		this.controller.getLancamentoChaveAcessoLookupController().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, event -> {
			reloadLookupChaveAcesso();
		});

		this.controller.getLancamentoChaveAcessoLookupController().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
			if(event.getCode()==KeyCode.ENTER){
				reloadLookupChaveAcesso();
			}
		});
		
		this.controller.getLancamentoChaveAcessoLookupController().getTable().setOnMouseClicked(event -> {
			// A click count of two or more counts as a double-click. Single clicks do nothing
			// here.
			if(event.getClickCount() >= 2 ){
				reloadLookupChaveAcesso();
			}
		});
		
		this.controller.getBtnLookupNfeRefChaveAcesso().setOnAction(new ActionLookupChaveAcesso(controller));
	}

	public void reloadLookupChaveAcesso() {
		controller.getLancamentoChaveAcessoLookupController().actionLookupSelect();
		reloadChaveAcesoLookupControllerDetails(controller.getLancamentoChaveAcessoLookupController().getLookupSelected());
		
	}

	public void reloadChaveAcesoLookupControllerDetails(Object lookupSelected) {
		// The cast expects the lookup to yield a FatDoctoC. A null selection skips every field
		// update.
		FatDoctoC doctoCSelected = ((FatDoctoC)lookupSelected);
		if (doctoCSelected != null) {
			controller.getNfeRefChaveAcesso().setText(doctoCSelected.getNfechaveacesso());
			// A key shorter than 22 characters leaves the document type as it was; a null key
			// counts as length 0. Longer keys pick the type from the model that
			// ZalraliaUtils.getModelo derives.
			if (StringUtils.length(doctoCSelected.getNfechaveacesso())>=22) {
				DFModelo modelo = ZalraliaUtils.getModelo(doctoCSelected.getNfechaveacesso());
				// NFE and every model other than CTE select TIPO_DOCTO_REF_1. Only CTE selects
				// TIPO_DOCTO_REF_7.
				switch (modelo) {
				case NFE:
					this.controller.getNfeRefDocumentoComboBox().getSelectionModel().select(TipoDoctoRef.TIPO_DOCTO_REF_1);
					break;
				case CTE:
					this.controller.getNfeRefDocumentoComboBox().getSelectionModel().select(TipoDoctoRef.TIPO_DOCTO_REF_7);
					break;
				default:
					this.controller.getNfeRefDocumentoComboBox().getSelectionModel().select(TipoDoctoRef.TIPO_DOCTO_REF_1);
					break;
				}
			}
			
			// The city goes through LookupCidade, so it follows the same path as a city picked in
			// the city lookup, including that lookup's IBGE check.
			this.controller.getLookupCidade().reloadCidadeLookupControllerDetails(doctoCSelected.getCadCadastro().getCadMun());
			// If the issue date cannot be converted, the date field is cleared, the error is printed
			// and the remaining fields are still filled. The date is read in the system default time zone.
			try {
				this.controller.getEmissao().setLocalDate(
						Instant.ofEpochMilli(doctoCSelected.getEmissao()
						.getTime()).atZone(ZoneId.systemDefault()).toLocalDate()); 	
			} catch (Exception e) {
				this.controller.getEmissao().setLocalDate(null);
				e.printStackTrace();
			}
			
			// Left-pads the number with zeros to nine characters, so 1234 becomes 000001234.
			// Longer numbers are kept whole.
			this.controller.getNfeRefNumeroDocto().setText(StringUtils.leftPad(doctoCSelected.getNumeroDocto().toString(), 9,"0"));
		}
		
	}
	
	
}
