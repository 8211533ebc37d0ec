/*
 * Lets the user pick a file, attaches it to the cadastro being edited, then reloads the attachment
 * table. The chooser starts in the directory remembered under default.path in the controller's
 * defaults. That property is updated to the chosen file's directory and saved before the file is
 * stored. Cancelling the dialog changes nothing.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.jasongoodwin.monads.Try;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import java.io.File;
import java.util.Properties;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.FileChooser;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.io.FilenameUtils;

@AllArgsConstructor
@Data
public class ActionNovoCadastroAnexo implements EventHandler<ActionEvent> {
    private CadastroEditController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            Properties properties = controller.loadDefaults();
            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle("Selecione um anexo");
            // Falls back to the user's home directory when default.path is absent or building the
            // File fails. The check below also falls back when the stored path is no longer a
            // directory.
            File initialDirectory = Try.ofFailable(
                    () -> new File(properties
                            .getProperty("default.path", System.getProperty("user.home"))))
                    .orElse(new File(System.getProperty("user.home")));
            fileChooser.setInitialDirectory(initialDirectory.isDirectory()?initialDirectory:new File(System.getProperty("user.home")));
            // Image types match in lower case only, while PDF, DOC and XLS also match in upper
            // case. The second filter allows any file.
            fileChooser.getExtensionFilters().addAll(
                    new FileChooser.ExtensionFilter("BMP,PNG,JPG,JPEG,GIF,PDF,DOC,XLS", "*.bmp", "*.png", "*.jpg",
                            "*.jpeg", "*.gif", "*.pdf", "*.doc", "*.xls", "*.PDF", "*.DOC", "*.XLS"),
                    new FileChooser.ExtensionFilter("Todos arquivos", "*.*"));
            File selectedFile = fileChooser.showOpenDialog(controller.getParent());
            if (selectedFile!=null) {
                // Keeps only the parent directory, so /home/u/docs/a.pdf stores /home/u/docs. The
                // next dialog opens there even if saving the attachment fails.
                properties.setProperty("default.path", FilenameUtils.getFullPathNoEndSeparator(selectedFile.getAbsolutePath()));
                controller.saveDefaults(properties);

                controller
                        .getCadCadastroAnexoCommandService()
                        .saveFile(selectedFile,
                                controller.getCadCadastroBeanPA().getBean().getId());

                // Replaces the table items with a fresh query for the current bean rather than
                // appending.
                controller
                        .getTableAnexo()
                        .setItems(
                                FXCollections.observableArrayList(controller
                                        .getCadCadastroAnexoQueryService().lista(
                                                controller.getCadCadastroBeanPA()
                                                        .getBean())));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            controller.getSaveAlertError(e2, controller.getBtnDeleteEnderecoCob().getScene().getWindow());
        }
    }
}
