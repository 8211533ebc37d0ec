package com.zalralia.fx.cad.filial.controller.action;

import com.zalralia.def.TipoCadastro;
import com.zalralia.fx.cad.filial.controller.FilialEditController;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"controller"})))
@ToString
@Getter
@Setter
public class ActionLookupCadastro implements EventHandler<ActionEvent> {
    private FilialEditController controller;

    @Override
    public void handle(ActionEvent event) {

        try {

            // The type is set before the refresh so the reloaded list uses this filter.
            controller.getCadastroLookupControllerFilial().setTipoCadastro(TipoCadastro.TODOS);
            controller.getCadastroLookupControllerFilial().actionRefreshList();
            // The root comes from the lookup controller's own FXMLLoader, so the same loaded view
            // is reused on each opening.
            controller.showModal((Parent) controller.getCadastroLookupControllerFilial().getFxmlLoader().getRoot(),
                    "Pesquisar Cadastro", controller.getAutXmlLookupBtn().getScene().getWindow());

        } catch (Exception e) {
            e.printStackTrace();
            controller.getSaveAlertError(e, controller.getAutXmlLookupBtn().getScene().getWindow());
        }
    }
}
