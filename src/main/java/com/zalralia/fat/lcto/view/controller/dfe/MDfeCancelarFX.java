/*
 * Cancels the MDF-e of the current fat_docto_c record as a JavaFX background task. The constructor
 * captures the record's dataset and asks for a justification; call() rejects a short one,
 * configures the service, sends the cancellation event with the stored access key and protocol,
 * and writes the outcome into the record. Only status 135 or 136 stores the cancellation fields
 * and saves to the database; every other status, 128 included, ends in the error report, and
 * exceptions are logged and rethrown wrapped.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.nota.evento.MDFeRetorno;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import javafx.concurrent.Task;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

@Deprecated
public class MDfeCancelarFX extends TaskService  {

  private LancamentoSwix swix;
  QueryDataSet qdsFatDoctoC;

  private StringBuilder LOG;
  String justificativa = "";

  /**
   * swix is still null when this initializer runs; call() gives the form to the config before
   * sending.
   */
  FaturaMDFeService faturaMDFeService = new FaturaMDFeService(swix, null, null, 1);

  public MDfeCancelarFX(LancamentoSwix swix) {
    this.swix = swix;
    this.LOG = new StringBuilder();

    //carrega o doc
    qdsFatDoctoC = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
    this.swix.setConsulta(true);

    // The input dialog below is modal and opens inside the constructor, so creating this object
    // blocks until the user answers.
    new JOptionPane();

    // showInputDialog returns null when the user cancels; call() then aborts without sending.
    justificativa = JOptionPane.showInputDialog(this.swix.getSwix().getRootComponent(),
        "Justificativa para cancelamento (Minimo 15 digitos)", "Justificativa", JOptionPane.QUESTION_MESSAGE);

  }

  @Override
  protected Task<String> createTask() {
    return new Task<String>() {
      @Override
      protected String call() throws Exception {

        // The check uses the trimmed text: "  teste de envio  " trims to 14 characters and is
        // rejected; the task then ends normally with no request sent and the bar untouched.
        if (justificativa == null || justificativa.trim().length() < 15) {
          updateValue("Cancelamento abortado: justificativa invalida (Minimo 15 digitos) ...\n");
          return null;
        }

        // This setup sits outside the try, so a failure here propagates without a log line or the
        // bar being filled.
        faturaMDFeService.getConfig().getConfigJkaw()
            .setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));
        faturaMDFeService.getConfig().getConfigJkaw().setFormSwix(swix);

        faturaMDFeService.getConfig().getConfigJkaw()
            .setPrimaryStage((Stage) getProgressController().getProgress().getScene().getWindow());

        try {
          updateProgress(1, 100);
          updateValue("Iniciando cancelamento ...\n");
          LOG.append(infokaw.DatetoSQLTimestamp() + " | Iniciando cancelamento ...\n");
          updateProgress(20, 100);
          updateValue("Preparando evento de cancelamento do MDF-e ...\n");
          LOG.append(infokaw.DatetoSQLTimestamp() + " | preparando evento de cancelamento do MDF-e ...\n");

          MDFeRetorno cancelaMDFe =
              faturaMDFeService.cancelaMDF(qdsFatDoctoC.getString("nfechaveacesso").trim(),
                  qdsFatDoctoC.getString("nfeprotocolo").trim(),
                  justificativa.trim());
          updateProgress(60, 100);
          updateValue("Processando Evento. Aguarde ...\n");
          LOG.append(infokaw.DatetoSQLTimestamp() + " | Processando Evento. Aguarde ...\n");
          // The event result is stored in the record for every status, but it reaches the database
          // only through the save in the 135/136 branch.
          qdsFatDoctoC.setString("nfeeventos", cancelaMDFe.toString());
          // Appends the record's previous nfelog after this run's first lines, so the nfelog
          // written below holds both; the success line added after that write is not stored.
          LOG.append(qdsFatDoctoC.getString("nfelog"));
          updateProgress(70, 100);
          System.out.println(
              "\n| info " + cancelaMDFe.getEventoRetorno().getCodigoStatus() + "\n| info "
                  + cancelaMDFe.getEventoRetorno().getMotivo());
          updateProgress(80, 100);
          // 128, 135 and 136 enter this block and show the OK lines; only 135 and 136 go on to
          // store the cancellation, so 128 falls through to the error report below.
          if (cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(128)
              || cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(135)
              || cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(136)) {


            updateValue("OK: " + cancelaMDFe.getEventoRetorno().getCodigoStatus() + " - "
                + cancelaMDFe.getEventoRetorno().getMotivo().trim() + "...\n");
            LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: "
                + cancelaMDFe.getEventoRetorno().getCodigoStatus() + " - "
                + cancelaMDFe.getEventoRetorno().getMotivo().trim() + "...\n");

            updateValue("RETORNADO: " + cancelaMDFe.getEventoRetorno().getCodigoStatus() + " - "
                + cancelaMDFe.getEventoRetorno().getMotivo().trim() + "...\n");
            LOG.append(infokaw.DatetoSQLTimestamp() + " | RETORNADO: "
                + cancelaMDFe.getEventoRetorno().getCodigoStatus() + " - "
                + cancelaMDFe.getEventoRetorno().getMotivo().trim() + "...\n");

            if (cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(135)
                || cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(136)) {

              updateProgress(90, 100);
              // statuslcto takes the status code itself, for example 135.
              qdsFatDoctoC.setInt("statuslcto",
                  cancelaMDFe.getEventoRetorno().getCodigoStatus());
              qdsFatDoctoC.setString("nfecstatcanc",
                  cancelaMDFe.getEventoRetorno().getCodigoStatus() + "");
              qdsFatDoctoC.setString("nfexmotivocanc", cancelaMDFe.getEventoRetorno().getMotivo());
              qdsFatDoctoC.setString("nfeprotocolocanc", cancelaMDFe.getEventoRetorno().getNumeroProtocolo());
              qdsFatDoctoC.setString("nfedescevento", cancelaMDFe.getEventoRetorno().getDescricaoEvento());
              qdsFatDoctoC.setString("nfelog", LOG.toString());

              updateValue("Cancelamento da MDF-e concluida com sucesso...\n");
              LOG.append(infokaw.DatetoSQLTimestamp()
                  + " | Cancelamento da MDF-e concluida com sucesso ...\n");
              swix.setConsulta(true);
              qdsFatDoctoC.postAllDataSets();
              // The save is handed the dataset found again through the form, not the captured
              // reference.
              qdsFatDoctoC.getDatabase().saveChanges(
                  ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS());
              updateProgress(100, 100);
              return null;
            }
          }

          // Reached for status 128 and for any code outside 128, 135 and 136.
          LOG.append("\n Retorno do evento de cancelamento do MDF-e \n"
              + infokaw.DatetoSQLTimestamp() + " | CStat: "
              + cancelaMDFe.getEventoRetorno().getCodigoStatus() + "\n"
              + infokaw.DatetoSQLTimestamp() + " | XMotivo: "
              + cancelaMDFe.getEventoRetorno().getMotivo() + "\n");

          updateValue("ERRO: Cancelamento da NF-e n\u00e3o concluido ...\n");
          updateValue("     " + cancelaMDFe.getEventoRetorno().getCodigoStatus() + "-"
              + cancelaMDFe.getEventoRetorno().getMotivo());

          LOG.append(infokaw.DatetoSQLTimestamp()
              + " | ERRO: Cancelamento da NF-e n\u00e3o concluido ...\n");

        } catch (Exception e) {
          e.printStackTrace();

          updateValue("ERRO: " + e.getMessage() + "\n");
          LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
          updateProgress(100, 100);

          // Progress is already full, so the wrapped rethrow only marks the task failed.
          throw new Exception(e);
        }

        updateProgress(100, 100);

        return null;
      }
    };
  }
}
