/*
 * Adds one rule of the selected directive to the current transaction's property table. It reads
 * the selected directives row and drops the rule ids already listed in the property table from
 * that directive's rules, which the query service fetches. It then lets the user pick one of the
 * remaining rules in a modal choice dialog. The chosen rule is combined with the transaction and
 * directive id into a composite key, saved through the command service, and then the properties
 * button is fired and the saved row selected. Each early exit shows an alert owned by the
 * controller's parent, and any exception ends in an error alert.
 */
package com.zalralia.fx.fat.transacao.controller.action;

import com.zalralia.domain.empresa.FatTransacaoD;
import com.zalralia.domain.empresa.FatTransacaoDr;
import com.zalralia.domain.empresa.FatTransacaoDrPK;
import com.zalralia.domain.padrao.FatDiretivaRegra;
import com.zalralia.fx.fat.transacao.controller.TransacaoEditController;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ChoiceDialog;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.springframework.data.domain.Sort;

@AllArgsConstructor
@Data
public class ActionInserirPropriedadesDiretiva implements EventHandler<ActionEvent> {

    /**
     * Editing screen that supplies the tables, services, alerts and parent node used throughout
     * the handler; it is set by the all-args constructor.
     */
    private TransacaoEditController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            FatTransacaoD selectedItem = controller.getTableDiretivas().getSelectionModel().getSelectedItem();

            // **************************************************************
            // VALIDA SE A DIRETIVA FOI ESCOLHIDA
            // **************************************************************
            if (selectedItem == null) {
                // Without a selected directive there is no directive id to query rules for, so the
                // handler stops here.
                Alert getAlert = controller.getAlert(Alert.AlertType.ERROR,
                        "Diretiva não escolhida!", "ERRO!",
                        "Nenhuma Diretiva escolhida!");

                getAlert.initOwner(controller.getParent());
                getAlert.show();
                return;
            }

            // **************************************************************
            // VALIDA SE TODAS AS QUANTIDADE DE REGRAS JA FORAM ESCOLHIDAS
            // **************************************************************
            List<Integer> ids = controller.getPropTable().getItems().stream().map(value -> {
                // Collects the rule id of each property row already present, read through the
                // row's rule and its composite key.
                return value.getFatDiretivaRegra().getId().getId();

            }).collect(Collectors.toList());

            // Rules come sorted by id and lose any whose id is already in ids; for example, rules
            // 1, 2 and 3 with rows for 1 and 3 leave only rule 2 to offer.
            final List<FatDiretivaRegra> regras = controller.getDiretivaQueryService()
                    .getRegras(selectedItem.getFatDiretiva().getId(), Sort.by( "id" )).stream()
                    .filter(element -> !ids.contains(element.getId().getId()))
                    .collect(Collectors.toList());

            // An empty remainder means every rule of the directive is already present, so there is
            // nothing to offer.
            if (regras.size() == 0) {
                Alert getAlertWarn = controller.getAlert(Alert.AlertType.WARNING,
                        "ATENCAO!",
                        "TODAS AS REGRAS JÁ CADASTRADAS!", "");
                getAlertWarn
                        .initModality(Modality.WINDOW_MODAL);
                getAlertWarn.initOwner(
                        controller.getParent());
                getAlertWarn.show();
                return;
            }
            // **************************************************************
            // DEFINE A PROPRIEDADE
            // **************************************************************
            ChoiceDialog<FatDiretivaRegra> dialog = new ChoiceDialog<FatDiretivaRegra>(regras.stream().findFirst().orElse(null), regras);
            // The dialog's default choice is the first remaining rule, which is the lowest id
            // given the sort; its modality blocks the whole application until it closes.
            dialog.setHeaderText("Regra");
            dialog.setContentText("Selecione a propriedade:");
            dialog.initModality(Modality.APPLICATION_MODAL);
                dialog.initOwner(controller.getParent());

            // showAndWait returns an empty Optional when the dialog is cancelled or closed without
            // a choice, and the next check turns that into a warning.
            Optional< FatDiretivaRegra > optional = dialog.showAndWait();
            System.out.println( optional );

            if ( !optional.isPresent() ) {
                Alert getAlertWarn = controller.getAlert(Alert.AlertType.WARNING,
                        "ATENCAO!",
                        "NENHUMA PROPRIEDADE SELECIONADA!", "Selecione uma propriedade!!!");
                getAlertWarn
                        .initModality(Modality.WINDOW_MODAL);
                getAlertWarn.initOwner(
                        controller.getParent());
                getAlertWarn.show();
                return;
            }

            // The new row's key joins the selected directive row's transaction and directive id
            // with the chosen rule's id.
            FatTransacaoDr fatTransacaoDr = new FatTransacaoDr();
            FatTransacaoDrPK fatTransacaoDrPK = new FatTransacaoDrPK();
            fatTransacaoDrPK.setFatTransacao( selectedItem.getFatTransacao() );
            fatTransacaoDrPK.setFatTransacaoDFatDiretivaId( selectedItem.getId().getFatDiretivaId() );
            fatTransacaoDrPK.setDiretivaRegraId( optional.get().getId().getId() );

            fatTransacaoDr.setId( fatTransacaoDrPK );
            fatTransacaoDr.setFatTransacaoId( selectedItem.getFatTransacao().getId() );
            fatTransacaoDr.setDiretivaRegraPropriedade( fatTransacaoDr.getDiretivaRegraPropriedade() );
            // The entity returned by the save replaces the local one, so the later selection
            // refers to what the service returned.
            fatTransacaoDr = controller.getCommandService().saveDiretivaRegra( selectedItem.getFatTransacao(),
                    fatTransacaoDr );
            // Firing the properties button runs its handler before the saved row is selected in
            // the property table.
            controller.getBtnAbrirProp().fire();
            controller.getPropTable().getSelectionModel().select( fatTransacaoDr );

        } catch (Exception ex) {
            // Any failure, including one from the save, is printed and shown in an error alert
            // owned by the parent's window.
            ex.printStackTrace();
            controller.getSaveAlertError(ex, controller.getParent().getScene().getWindow());
        }

    }

}
