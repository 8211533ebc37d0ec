/*
 * Deletes the FatDoctoUfPercurso selected in the controller's estadoPercurso table, after
 * confirmation through the controller's actionDelete. With no selection it shows a warning and
 * returns without asking. On YES, the row is deleted through the controller's repository, removed
 * from the table's items, and the table is refreshed. Any exception is printed and shown in the
 * controller's error alert.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatDoctoUfPercurso;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeDadosPercursoController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionDeletarDadosPercurso implements EventHandler<ActionEvent> {

    private MdfeDadosPercursoController controller;

    @Override
    public void handle(ActionEvent actionEvent) {

        try {

            // Set before the selection check, so the option stays DELETE even when the warning
            // path returns early.
            controller.setOpcao(Opcao.DELETE);
            FatDoctoUfPercurso fatDoctoUfPercurso = controller.getEstadoPercursoTableView()
                    .getSelectionModel().getSelectedItem();
            if (fatDoctoUfPercurso == null) {

                MdfeDadosPercursoController.getAlert(Alert.AlertType.WARNING,
                        "Deletar Estado do Percurso",
                        "Nenhum Estado do Percurso Selecionado!",
                        "Por Favor, Selecione um Estado na Lista !",
                        controller.getBtnDeleteLocalCarregamento().getScene().getWindow());
                return;
            }

            Optional<ButtonType> result = controller.actionDelete(
                    "Estado do Percurso",
                    controller.getBtnDeleteEstadoPercurso().getScene().getWindow());

            // result.get() throws on an empty Optional, which the catch reports; any answer other
            // than YES leaves both the stored row and the table unchanged.
            if (result.get() == ButtonType.YES) {
                // The repository delete runs first, so if it throws, the row stays in the table
                // and the catch shows the error.
                controller.getFatDoctoUfPercursoRepository().delete(fatDoctoUfPercurso);
                controller.getEstadoPercursoTableView().getItems().remove(fatDoctoUfPercurso);
                controller.getEstadoPercursoTableView().refresh();

            }
        } catch (Exception erro) {
            erro.printStackTrace();
            controller.getSaveAlertError(erro, controller.getBtnDeleteLocalCarregamento().getScene().getWindow());

        }

    }

}
