/*
 * Runs in the background to load a branch's certificate file, show its expiry, holder CNPJ and
 * alias, and save the file only if the user confirms. The worker thread reads the certificate,
 * then hands each dialog to the FX thread and waits for it to close before going on. The fields
 * set in the constructor are shared by the task: the branch supplies the uuid, the file record is
 * the one saved, and the owner window parents both dialogs. Progress moves through 60, 80, 90 and
 * 100 as those steps finish.
 */
package com.zalralia.fx.cad.filial.controller;

import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.fx.AbstractController;
import com.zalralia.repository.empresa.CadArquivoRepository;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.service.nota.ConfigJkawImplementation;

import java.beans.ConstructorProperties;
import java.text.SimpleDateFormat;
import java.util.Optional;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.Region;
import javafx.stage.Modality;
import javafx.stage.Window;

public class ConfigTask extends TaskService{
  private CadFilial filialBean;
  private CadArquivo cadArquivoToSave;
  /**
   * Window that owns both dialogs, so while either is open it blocks input to this window.
   */
  private Window owner;
  /**
   * Used only after the user confirms, first to unbind any earlier file and then to store the new
   * one.
   */
  private CadArquivoRepository cadArquivoRepository;
  
  @Override
  protected Task<String> createTask() {
    return new Task<String>() {
      @Override
      protected String call() throws Exception {
        updateValue("Carregando certificado");
        updateProgress(60, 100);
        // Builds the certificate reader from the branch and the file record; its expiry date,
        // holder CNPJ and alias feed both dialogs.
        ConfigJkaw configJkaw = new ConfigJkawImplementation(getFilialBean(), Optional.of(cadArquivoToSave));
        updateValue("Carregando certificado");
        updateProgress(80, 100);
        // Formats the expiry as day/month/year, 24-hour time and an ISO offset such as -03:00.
        final String vencimento = new SimpleDateFormat("dd/MM/yyyy HH:mm:ssXXX")
            .format(configJkaw.getVencimentoCertificado());
        if (configJkaw.isCertificadoVencido()) {              
          // This warning is answered before the save prompt is queued, and the save prompt below is
          // still shown whatever is answered here.
          FutureTask<Void> aviso = new FutureTask<>(() -> {
            Alert alert = AbstractController.getAlert(AlertType.CONFIRMATION, "CERTIFICADO ", "Aten\u00e7\u00e3o!",
                "CERTIFICADO VENCIDO("+vencimento+"):\n" + configJkaw.getCNPJCertificado() + "  "
                    + configJkaw.getCertificadoAlias());
            alert.initModality(Modality.WINDOW_MODAL);
            alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
            alert.initOwner(owner);
            if (alert.showAndWait().get() == ButtonType.YES) {
            }
          }, null);
          Platform.runLater(aviso);
          // Blocks the worker thread until the warning closes; an error raised while showing it
          // comes back here wrapped and fails the task.
          aviso.get();
        }
        // The prompt runs on the FX thread while call() waits for the answer, so the save runs on
        // the task's thread and its errors fail the task.
        FutureTask<Boolean> confirmacao = new FutureTask<>(() -> {
          Alert alert = AbstractController.getAlert(AlertType.CONFIRMATION, "CERTIFICADO ", "Aten\u00e7\u00e3o!",
              " Deseja Realmente salvar o Certificado:\n CPF/CNPJ(" + configJkaw.getCNPJCertificado()
                  + ") \n NOME CERTIFICADO(  " + configJkaw.getCertificadoAlias() + ")\n VENCIMENTO ("
                  + vencimento + ")");
          alert.initModality(Modality.WINDOW_MODAL);
          alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
          updateProgress(90, 100);
          alert.initOwner(owner);
          return alert.showAndWait().get() == ButtonType.YES;
        });
        Platform.runLater(confirmacao);
        // Only an answer equal to ButtonType.YES saves; any other answer skips to full progress,
        // and the task still ends with an empty string.
        if (confirmacao.get()) {
            cadArquivoToSave.setUuid(filialBean.getUuid());
            // Releases the uuid from any file already bound to this branch before saving the new one
            Optional<CadArquivo> byUuid =
            cadArquivoRepository.findByUuid(filialBean.getUuid());
            if (byUuid.isPresent()) {
              // The old record is kept but flushed with an empty uuid, so only the new file stays
              // linked to the branch.
              byUuid.get().setUuid("");
              cadArquivoRepository.saveAndFlush(byUuid.get());
            }
            CadArquivo saveAndFlush = cadArquivoRepository.saveAndFlush(cadArquivoToSave);
        }
        // Reached whether or not the file was saved, so the progress bar always completes.
        updateProgress(100, 100);
        return "";
      }
    };
  }

  public CadFilial getFilialBean() {
    return filialBean;
  }

  public void setFilialBean(CadFilial filialBean) {
    this.filialBean = filialBean;
  }

  /**
   * Maps the constructor parameters, in order, to these property names for tools that build the
   * object by name.
   */
  @ConstructorProperties({"filialBean", "cadArquivoToSave", "owner", "cadArquivoRepository"})
  public ConfigTask(CadFilial filialBean, CadArquivo cadArquivoToSave, Window owner,
      CadArquivoRepository cadArquivoRepository) {
    this.filialBean = filialBean;
    this.cadArquivoToSave = cadArquivoToSave;
    this.owner = owner;
    this.cadArquivoRepository = cadArquivoRepository;
  }
}
