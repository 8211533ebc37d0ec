/*
 * Applies one arithmetic operation to the quantity of every row in the controller's raw-material
 * table, then recomputes each row's total. It reads the value and operation from the controller,
 * falling back to 1 and multiplication when either is empty. It asks for confirmation in a modal
 * dialog before changing anything. A multiplier of zero triggers a second confirmation, and a
 * divisor of zero only shows an error. After the rows change, the table is refreshed so the cells
 * show the new values.
 */
package com.zalralia.fx.fat.op.controller.action;

import com.zalralia.domain.empresa.FatOrdemProducaoItem;
import com.zalralia.fx.fat.op.controller.OrdemProducaoController;
import com.zalralia.fx.fat.op.controller.def.Operacao;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

public class ActionAplicarOperacaoQtdeMateriaPrima implements EventHandler<ActionEvent> {
    /**
     * The controller supplies every input and output used here: the value field, the operation
     * selector, the table rows, the dialog factory and the owner window.
     */
    private OrdemProducaoController controller;

    public ActionAplicarOperacaoQtdeMateriaPrima(OrdemProducaoController controller) {
        this.controller = controller;
    }

    @Override
    public void handle(ActionEvent event) {
        // The empty anonymous class is created inside handle, so getEnclosingMethod resolves to
        // handle, and the log names this method and the current thread.
        LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
        }.getClass().getEnclosingMethod(), Thread.currentThread().getName());
        try {
            // An empty value field becomes 1, which leaves quantities unchanged under either
            // operation.
            BigDecimal val = Optional.ofNullable(
                    controller.getValorOperacao().getNumber()).orElse(BigDecimal.ONE);

            Operacao operacao = Optional.ofNullable(
                    controller.getOperacao().getSelectionModel().getSelectedItem())
                    .orElse(Operacao.MULTIPLICACAO);

            Alert alert = controller.getAlert(Alert.AlertType.CONFIRMATION,
                    "Aplicar OPERACAO[" + operacao.toString() + "] NO VALOR DE [" + val + "] \n" +
                            "em todos os itens?",
                    "Alterar Itens da ordem de produção?",
                    "Aplicar OPERACAO[" + operacao.toString() + "] NO VALOR DE [" + val + "] \n" +
                            "em todos os itens?");
            ButtonType buttonTypeYes = ButtonType.YES;
            ButtonType buttonTypeNo = new ButtonType("Não", ButtonBar.ButtonData.CANCEL_CLOSE);

            alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
            alert.initModality(Modality.APPLICATION_MODAL);
            alert.initOwner(controller.getParent());
            Optional<ButtonType> buttonType = alert.showAndWait();
            // Closing the dialog without a choice gives an empty result, which maps to NO, so only
            // an explicit Yes goes on.
            if (buttonType.orElse(ButtonType.NO).equals(buttonTypeYes)) {

                switch (operacao) {
                    case MULTIPLICACAO:

                        // compareTo is used instead of equals, so 0, 0.0 and 0.00 are all treated
                        // as zero.
                        if (val.compareTo(BigDecimal.ZERO) == 0) {
                            Alert alertZero = controller.getAlert(Alert.AlertType.CONFIRMATION,
                                    "Aplicar OPERACAO[" + operacao.toString() + "] NO VALOR DE [" + val + "] \n" +
                                            "em todos os itens?",
                                    "DIVISAO POR ZERO?",
                                    "Irá zerar todos os itens!"
                            );

                            alertZero.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
                            alertZero.initModality(Modality.APPLICATION_MODAL);
                            alertZero.initOwner(controller.getParent());

                            Optional<ButtonType> buttonTypeZero = alertZero.showAndWait();
                            if (!buttonTypeZero.orElse(ButtonType.NO).equals(buttonTypeYes)) {
                                // This break leaves the whole switch, so refusing here leaves
                                // every row untouched.
                                break;
                            }
                        }

                        List<FatOrdemProducaoItem> itens = controller.getTableMateriaPrima().getItems();
                        itens.forEach(fatOrdemProducaoItem -> {
                            // Each quantity is multiplied in place, and the result's scale is the
                            // sum of both scales; for example, 2.5 × 2 gives 5.0.
                            fatOrdemProducaoItem.setQtde(fatOrdemProducaoItem.getQtde().multiply(val));
                            System.out.println(fatOrdemProducaoItem.getQtde());
                            // The total is always rebuilt from the new quantity; with 5.0 and a
                            // unit value of 3, the total is 15.0.
                            fatOrdemProducaoItem.setValorTotal(fatOrdemProducaoItem.getQtde().multiply(fatOrdemProducaoItem.getValor()));
                        });
                        // Rows are changed through their setters, not replaced, so the table needs
                        // a refresh to redraw them.
                        controller.getTableMateriaPrima().refresh();
                        break;
                    case DIVISAO:
                        // This guard must come before the loop, because BigDecimal.divide throws
                        // ArithmeticException on a zero divisor.
                        if (val.compareTo(BigDecimal.ZERO) == 0) {
                            Alert alertDivisao = controller.getAlert(Alert.AlertType.ERROR,
                                    "Divisao por ZERO",
                                    "Não é permitida divisão por ZERO!?",
                                    ""
                            );
                            alertDivisao.initModality(Modality.APPLICATION_MODAL);
                            alertDivisao.initOwner(controller.getParent());

                            // show does not block, so the break runs at once and no row is
                            // changed.
                            alertDivisao.show();
                            break;
                        }

                        List<FatOrdemProducaoItem> itensDivisao = controller.getTableMateriaPrima().getItems();
                        itensDivisao.forEach(fatOrdemProducaoItem -> {
                            // HALF_UP is a rounding mode, not a scale. The result keeps
                            // the scale of qtde, so 10.00 / 3 = 3.33.
                            fatOrdemProducaoItem.setQtde(fatOrdemProducaoItem.getQtde().divide(val, RoundingMode.HALF_UP));
                            // The total uses the rounded quantity, so 3.33 × 3 gives 9.99, not 10.
                            fatOrdemProducaoItem.setValorTotal(fatOrdemProducaoItem.getQtde().multiply(fatOrdemProducaoItem.getValor()));
                        });
                        controller.getTableMateriaPrima().refresh();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // A failure partway through a loop leaves the rows already processed changed and the
            // rest unchanged.
            e.printStackTrace();
            controller.getSaveAlertError(e, controller.getParent());
        }
    }
}
