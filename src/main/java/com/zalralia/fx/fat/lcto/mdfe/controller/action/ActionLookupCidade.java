/*
 * Opens the city search as a modal window owned by the route-data screen. The lookup controller's
 * list is refreshed first, so the dialog opens on current data, and then its FXML root is passed
 * to showModal.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeDadosPercursoController;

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
public class ActionLookupCidade implements EventHandler<ActionEvent> {

		  @Setter@Getter
		  private MdfeDadosPercursoController controller;

	      @Override
	      public void handle(ActionEvent event) {
	          try {
				controller.getCidadeLookupController().actionRefreshList();
				controller.showModal((Parent) controller.getCidadeLookupController().getFxmlLoader().getRoot(), 
						"Pesquisar Cidade", controller.getBtnCidadeLookup().getScene().getWindow());

	          } catch (Exception e) {
	              e.printStackTrace();
	              // Errors from the refresh or from showing the dialog are printed and reported in
	              // an alert on the lookup button's window.
	              controller.getSaveAlertError(e, controller.getBtnCidadeLookup().getScene().getWindow());
	          }
	      }

}
