/*
 * Attaches one chosen file to every product whose checkbox is ticked in the list table. It
 * collects the checked rows, then opens a file chooser starting at the folder remembered under
 * default.path in the controller's saved defaults. Once a file is picked, its folder is stored
 * back as the new default before confirmation is asked. On YES the edit controller's attachment
 * command service saves the same file once per checked product id, and a success alert follows.
 * With no checked rows or no file chosen an error alert is shown; exceptions are printed and
 * reported in an error alert.
 */
package com.zalralia.fx.fat.produto.controller.action;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;

import java.io.File;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.FileChooser;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.io.FilenameUtils;

@Data
@AllArgsConstructor
public class ActionSelecionarAnexo implements EventHandler<ActionEvent> {

  private ProdutoListController controller;

  @Override
  public void handle(ActionEvent event) {
    try {


      // Uses the checked property, not the table selection, so several products can receive the
      // attachment; the result is collected into a list so the later loop runs once per product.
      List<FatProduto> selecionados =
          controller
              .getTable()
              .getItems()
              .parallelStream()
              .filter(fatProduto -> fatProduto.isChecked().getValue())
              .collect(Collectors.toList());


      // A list size is never negative, so this branch is the empty case.
      if (selecionados.size() <= 0) {
        Alert alert = controller.getAlert(Alert.AlertType.ERROR,
            "Produto não Selecionado!",
            "ERRO!",
            "Nenhum Produto Selecionado!");
        alert.initOwner(controller.getBtnInserir().getScene().getWindow());
        alert.show();
        return;
      }



      Properties properties = controller.loadDefaults();

      FileChooser fileChooser = new FileChooser();
      fileChooser.setTitle("Selecione um anexo");

      // Falls back to the user's home folder when default.path is absent; if building the File
      // throws, Try supplies the home folder as well.
      File initialDirectory = Try.ofFailable(() -> new File(properties.getProperty("default.path", System.getProperty("user.home")))).orElse(new File(System.getProperty("user.home")));
      // A remembered path that is no longer a directory, e.g. a folder since deleted, is replaced
      // by the home folder.
      fileChooser.setInitialDirectory(initialDirectory.isDirectory() ? initialDirectory : new File(System.getProperty("user.home")));
      // The first filter lists upper-case variants only for PDF, DOC and XLS; the second filter
      // shows every file.
      fileChooser.getExtensionFilters().addAll(
          new FileChooser.ExtensionFilter("BMP,PNG,JPG,JPEG,GIF,PDF,DOC,XLS", "*.bmp", "*.png", "*.jpg", "*.jpeg", "*.gif", "*.pdf", "*.doc", "*.xls", "*.PDF", "*.DOC", "*.XLS"),
          new FileChooser.ExtensionFilter("Todos arquivos", "*.*")
      );

      // Blocks until the user picks a file or cancels; cancel returns null, which the else branch
      // reports.
      File selectedFile = fileChooser.showOpenDialog(controller.getParent());


      if (selectedFile != null) {
        // Stores the folder without its trailing separator, e.g. /home/user/docs/foto.png gives
        // /home/user/docs; it is saved before the confirmation, so declining the attachment still
        // changes the default.
        properties.setProperty("default.path", FilenameUtils.getFullPathNoEndSeparator(selectedFile.getAbsolutePath()));
        controller.saveDefaults(properties);


        Alert alert = controller.getAlert(Alert.AlertType.CONFIRMATION,
            "INCLUIR ANEXO",
            "INCLUIR ANEXO [ " + selectedFile.getName() + " ]?",
            "");
        alert.initOwner(controller.getParent());
        alert.initModality(Modality.APPLICATION_MODAL);
        Optional<ButtonType> buttonType = alert.showAndWait();
        // Only an explicit YES saves anything; an empty Optional or any other button leaves the
        // products untouched.
        if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
          selecionados
              .forEach(fatProduto -> {
                // Each product gets its own saveFile call with the same File; if one call throws,
                // forEach stops, the remaining products and the success alert are skipped, and the
                // catch reports the error.
                controller
                    .getProdutoEditController()
                    .getFatProdutoAnexoCommandService()
                    .saveFile(selectedFile, fatProduto.getId());
              });
          Alert successAlert = controller.getAlert(Alert.AlertType.INFORMATION,
              "Anexo Salvo com sucesso!",
              "SUCESSO!",
              "Anexo Salvo com sucesso!");
          successAlert.initOwner(controller.getBtnInserir().getScene().getWindow());
          successAlert.show();
        }

      } else {
        Alert alert = controller.getAlert(Alert.AlertType.ERROR,
            "Anexo não Selecionado!",
            "ERRO!",
            "Nenhum Anexo Selecionado!");
        alert.initOwner(controller.getBtnInserir().getScene().getWindow());
        alert.show();
      }


    } catch (Exception e) {
      e.printStackTrace();
      controller.getAlertError(e, "ERRO SELECIONANDO ANEXO", controller.getParent());
    }

  }
}
