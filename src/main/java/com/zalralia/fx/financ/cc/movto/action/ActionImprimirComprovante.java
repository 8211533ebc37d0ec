/*
 * Shows the settlement receipt for the movement selected in the list controller's table. It needs
 * a selection and at least one settlement linked to the movement's controle. It then asks the
 * query service for a filled JasperPrint for that movement and the current user, and opens it in a
 * JasperViewer. The window title depends on the movement's natureza. Failures are printed and
 * shown through the controller's error alert.
 */
package com.zalralia.fx.financ.cc.movto.action;

import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoListController;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.Toolkit;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

@AllArgsConstructor
@EqualsAndHashCode
@Data

public class ActionImprimirComprovante implements EventHandler<ActionEvent> {

  private FinancCcMovtoListController controller;

  @Override
  public void handle(javafx.event.ActionEvent event) {

    try {
      FinancCcMovto selectedItem =
          controller.getTable().getSelectionModel().getSelectedItem();
      if (selectedItem == null) {
        Alert alert = controller.getAlert(
            Alert.AlertType.ERROR,
            "Movimentação não escolhida!",
            "ERRO!",
            "Nenhuma Movimentação escolhida!");
        alert.initOwner(controller.getParent());
        alert.show();
        return;
      }

      // Counts settlements linked to this movement's controle; zero or less blocks the report with
      // an error alert.
      long count = controller.getFinancCcMovtoEditController().getFinancRpLctoBaixaQueryService().countByFinancCcMovtoControle(selectedItem.getControle());
      if (count<=0){
        Alert alert = controller.getAlert(
                Alert.AlertType.ERROR,
                "Nenhuma Baixa encontrada!",
                "ERRO!",
                "Nenhuma Baixa encontrada!");
        alert.initOwner(controller.getParent());
        alert.show();
        return;
      }

      // The report is built for the logged-in user held in MainWindow.USUARIO.
      JasperPrint impressao = controller.getQueryService().printComprovante(selectedItem, MainWindow.USUARIO);

      // A null natureza counts as "Debito". The match is exact and case-sensitive, so any other
      // value, e.g. "debito", gets the receipt title. The two branches differ only in title.
      if (org.apache.commons.lang3.StringUtils.defaultString(selectedItem.getNatureza(), "Debito").equals("Debito")) {
        // With false, closing the viewer only disposes it and does not exit the JVM.
        JasperViewer jasperViewer = new JasperViewer(impressao,false);
        jasperViewer.setTitle("Visualizador - Comprovante de Pagamento");
        jasperViewer.setIconImage(
            Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
        jasperViewer.setVisible(true);
      } else {
        JasperViewer jasperViewer = new JasperViewer(impressao,false);
        jasperViewer.setTitle("Visualizador - Comprovante de Recebimento");
        jasperViewer.setIconImage(
            Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
        jasperViewer.setVisible(true);
      }
    } catch (Exception e2) {
      e2.printStackTrace();

      controller.getAlertError(e2, "ERRO IMPRIMINDO COMPROVANTE", controller.getBtnEditar().getScene().getWindow());
    }
  }

}
