/*
 * Opens the issuer search as a modal window from the MDF-e screen. The lookup controller is set to
 * list every registration type and its list is refreshed. Its FXML root is then shown through
 * showModal, owned by the lookup button's window.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.def.TipoCadastro;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ActionLookupEmitente implements EventHandler<ActionEvent> {

		  @Setter@Getter
		  private MdfeController controller;

	      @Override
	      public void handle(ActionEvent event) {
	          try {
				controller.getCadastroLookupControllerEmitenteMdfe().setTipoCadastro(TipoCadastro.TODOS);
				controller.getCadastroLookupControllerEmitenteMdfe().actionRefreshList();
				controller.showModal((Parent) controller.getCadastroLookupControllerEmitenteMdfe().getFxmlLoader().getRoot(), 
					"Pesquisa Emitente", controller.getBtnEmitenteLookup().getScene().getWindow());

	          } catch (Exception e) {
	              e.printStackTrace();
	              controller.getSaveAlertError(e, controller.getBtnEmitenteLookup().getScene().getWindow());
	          }
	      }

}
