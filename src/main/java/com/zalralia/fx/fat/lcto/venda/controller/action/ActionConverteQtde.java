/*
 * Opens a window-modal, always-on-top dialog for converting the selected sales item's quantity
 * from other units. It loads the conversion controller's scene and titles it with the product code
 * and main unit. Before showing the dialog, it wires ActionConversaoConfirma to the OK button and
 * to the second and third unit fields.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ActionConverteQtde {
  VendaController vendaController;
  FatDoctoI selectedItem;

  public void handle() {
    LogAction.printLog(LogActionEnum.ALL, this.getClass(),
        new Object() {}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
    Stage stage = new Stage();
    // The product is loaded into the conversion controller only once the window is shown, so its
    // fields are filled after the scene is attached.
    stage.addEventHandler(WindowEvent.WINDOW_SHOWN, (e) -> {
      vendaController.getConversaoController().loadProduto(selectedItem.getId().getFatProduto());
    });
    Scene scene = MainWindow.loadFXScene(this.vendaController.getConversaoController(), false);
    // The code is left-padded with zeros to ten characters, so 123 becomes 0000000123, followed by
    // the main unit's id in brackets.
    stage.setTitle("CONVERSÃO - PRODUTO: " + StringUtils.leftPad(selectedItem.getId().getFatProduto().getCodigo() + "", 10, "0") + " EM ["
        + selectedItem.getId().getFatProduto().getCadUnidade1().getId() + "]");
    stage.getIcons().add(new Image("images/jkx-48.png"));
    stage.setAlwaysOnTop(true);
    // JavaFX requires owner and modality to be set before a stage is first shown, so both come
    // before show.
    stage.initOwner(this.vendaController.getParent());
    stage.setScene(scene);
    stage.centerOnScreen();
    stage.initModality(Modality.WINDOW_MODAL);
    // Three separate ActionConversaoConfirma instances share the same controller, so a button
    // press and a change in either field all run the same conversion.
    vendaController.getConversaoController().getBtnOk().setOnAction(new ActionConversaoConfirma(vendaController));
    vendaController.getConversaoController().getQtde2().numberProperty().addListener(new ActionConversaoConfirma(vendaController));
    vendaController.getConversaoController().getQtde3().numberProperty().addListener(new ActionConversaoConfirma(vendaController)); 
    stage.show();
  }


}
