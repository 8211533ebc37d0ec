/*
 * Invalidates a range of fiscal document numbers for one series as a background JavaFX task and
 * records the result. The constructor settles the justification first, asking the user for one
 * when the given text is shorter than 15 characters. createTask builds the Task that loads the
 * default branch and its city and configures faturaNFService with the city's state and the
 * progress window. It then sends the request through inutilizaNota and copies the returned status,
 * reason, protocol and signed XML onto the EfInutilizacao record. setEfInutilizacaoCommandService
 * must be called before the task runs, because call() saves the record through it.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFRetornoStatus;
import com.fincatto.documentofiscal.nfe400.classes.evento.inutilizacao.NFRetornoEventoInutilizacao;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.EfInutilizacao;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.fx.AbstractController;
import com.zalralia.progress.ProgressController;
import com.zalralia.service.EfInutilizacaoCommandService;
import com.zalralia.service.EfInutilizacaoQueryService;
import com.zalralia.utils.Diversos;
import com.zalralia.utils.ZalraliaUtils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.concurrent.Task;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TextInputDialog;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Supplies TaskService with the task to run and the progress controller that shows it.
 */
public class NfInutilizarNumerosFX extends TaskService {

  /**
   * Set once by the constructor; call() passes it trimmed to inutilizaNota and also stores it on
   * the record.
   */
  private String justificativa;
  protected StringBuilder xmlConsulta;
  /**
   * Fed by the value listener set up in call(), plus the full return text when the request is not
   * accepted; appended to the record's log at the end of every run.
   */
  protected StringBuilder LOG;
  /**
   * Receives the message and stack trace of any exception caught in call().
   */
  protected StringBuilder DEBUG;

  private FatSerie fatSerie;

  /**
   * Flipped rather than set on each success, so every success changes the value and notifies
   * listeners, even when the previous run also succeeded.
   */
  private BooleanProperty refresh = new SimpleBooleanProperty(false);
  /**
   * Its configuration gets the state and the progress stage in call() before inutilizaNota is
   * used.
   */
  FaturaNFService faturaNFService = new FaturaNFService(null, null, null, 1);

  private ProgressController progressController;
  /**
   * Supplies the number range and is filled and saved by call(), once after a response arrives and
   * again at the end.
   */
  EfInutilizacao efInutilizacao = null;

  private EfInutilizacaoCommandService efInutilizacaoCommandService;
  private EfInutilizacaoQueryService efInutilizacaoQueryService;

  /**
   * Takes the justification from pJustificativa when it has at least 15 characters, otherwise from
   * a modal dialog owned by the given window.
   */
  public NfInutilizarNumerosFX(Window owner, FatSerie fatSerie, String pJustificativa,
      EfInutilizacao efInutilizacao) {

    super();

    try {
      DEBUG = new StringBuilder();
      LOG = new StringBuilder();
      xmlConsulta = new StringBuilder();

      this.efInutilizacao = efInutilizacao;

      this.fatSerie = fatSerie;
      this.setOwner(owner);

      LOG = new StringBuilder();

      String just = new StringBuilder().toString();

      // StringUtils.length counts null as 0, so a null justification also leads to the dialog.
      if (StringUtils.length(pJustificativa) >= 15) {
        justificativa = pJustificativa;
      } else {


        TextInputDialog dialog = new TextInputDialog();
        dialog.setTitle("Justificativa");
        dialog.setHeaderText("Justificativa para inutilização (Minimo 15 digitos)");
        dialog.initModality(Modality.WINDOW_MODAL);
        dialog.initOwner(this.getOwner());
        dialog.setContentText("Digite a Justificativa:");

        // Only the Cancel button is hidden; if the dialog still closes without OK, showAndWait
        // gives an empty Optional and orElse turns it into an empty text that fails the check
        // below.
        dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);

        just = dialog.showAndWait().orElse("");
        // Runs of whitespace collapse to one space before the length check, so "  erro   de
        // numeracao " is counted as "erro de numeracao", 17 characters, and accepted.
        justificativa = just.replaceAll("\\s+", " ").trim();


        if (justificativa.length() < 15) {
          Alert alert = AbstractController.getAlert(Alert.AlertType.INFORMATION,
              "A T E N Ç Ã O!", "Atenção justificativa fora do critério permitido!",
              "A Justificativa digitada é menor que 15 dígitos\n"
                  + "Operação de inutilização interrompida\n"
                  + "caso deseje cancelar essa nota repita a operação e certifique-se de digitar a justificativa com 15 ou mais dígitos");
          alert.initModality(Modality.WINDOW_MODAL);
          alert.initOwner(this.getOwner());
          alert.showAndWait();

          // Ends construction right after the warning; justificativa keeps the short text.
          return;
        }
      }


    } catch (Exception e) {
      e.printStackTrace();
      // Failures while preparing the dialog are only reported to the user, not rethrown.
      infokaw.mensException(e, "ERRO CONSULTANDO DFe, VERIFIQUE << DETALHES >>....");

    }
    setProgressController(new ProgressController());
  }



  @Override
  protected Task<String> createTask() {
    return new Task<String>() {
      @Override
      protected String call() throws Exception {

        // The listener is added on the FX thread, so only value changes seen there reach LOG;
        // updateValue may merge rapid updates, and a repeated identical message fires no change.
        Platform.runLater(() -> valueProperty()
            .addListener((observable, oldValue, newValue) -> LOG.append("\n" + newValue)));

        // Set together with exc in the catch block, so the record is still saved before the
        // failure is rethrown.
        boolean containErros = false;
        Parameters parameters = Parameters.getInstance();


        updateProgress(1, 100);
        Filial filial = new Filial();

        // Loads the default branch whose tax number and name start the log and whose city gives
        // the state.
        filial.setInstance(parameters.getFatFilialPadrao());
        this.updateValue(
            "Iniciando inutilização para: " + filial.getInscricaoFederal().trim() + " - "
                + filial.getRazaoSocial().trim() + "   ...\n");

        updateProgress(2, 100);
        Cidade cidade = new Cidade();
        cidade.setInstance(filial.getCadMunId());
        this.updateValue(
            "Cidade encontrada : " + cidade.getMunicipio().trim() + "/" + cidade.getUf().trim()
                + "   ...\n");
        updateProgress(3, 100);


        faturaNFService.getConfig().getConfigJkaw()
            .setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(cidade.getUf()));

        // Needs the progress controller's node to be in a shown scene, since its window is cast to
        // Stage.
        faturaNFService.getConfig().getConfigJkaw()
            .setPrimaryStage((Stage) getProgressController().getProgress().getScene().getWindow());
        updateProgress(4, 100);
        Exception exc = null;


        try {
          System.out
              .println(infokaw.DatetoSQLTimestamp() + " | Iniciando inutilização ...\n");
          this.updateValue("Preparando evento de inutilização da NUMERAÇÃO "
              + efInutilizacao.getNumeroInicial() + " Até " + efInutilizacao.getNumeroFinal()
              + " na Série:" + fatSerie.getCodigo() + " em ambiente de :\n"
              + DFAmbiente.valueOfCodigo(parameters.getNfeAmbiente()));
          System.out.println(
              infokaw.DatetoSQLTimestamp() + " | preparando evento de inutilização da Nfe ...\n");

          // The environment stored comes from the service configuration; the message above uses
          // the value from Parameters.
          efInutilizacao
              .setAmbiente(faturaNFService.getConfig().getConfigJkaw().getAmbiente().getCodigo());
          efInutilizacao.setJustificativa(justificativa);
          efInutilizacao.setSerie(fatSerie);

          this.updateValue("Modelo da série:" + fatSerie.getSerieModelo() + " - "
              + DFModelo.valueOfCodigo(fatSerie.getSerieModelo()).getDescricao());
          this.updateValue("Aguarde!Comunicando com a receita...");

          // A CPF number stops the run here; the exception goes to the catch below, so the record
          // is still saved with its log.
          if (Diversos.isCPF(DFeUtils.trataCpfCnpj(filial.getInscricaoFederal())))
            throw new IllegalArgumentException(
                "Não é permitido Inutilização para Pessoa Física(CPF)");

          // The year is formatted as two digits and parsed, so a year ending in 07 is sent as 7;
          // the number range goes as decimal strings.
          NFRetornoEventoInutilizacao inutilizacao = faturaNFService.inutilizaNota(
              Integer.valueOf(DateTimeFormatter.ofPattern("uu").format(LocalDate.now())),
              DFeUtils.trataCpfCnpj(filial.getInscricaoFederal()), fatSerie.getCodigo(),
              efInutilizacao.getNumeroInicial() + "", efInutilizacao.getNumeroFinal() + "",
              justificativa.trim(), DFModelo.valueOfCodigo(fatSerie.getSerieModelo()));

          this
              .updateValue("Finalizando evento de inutilização da Nfe ...\n");

          System.out.println(
              infokaw.DatetoSQLTimestamp() + " | Finalizando evento de inutilização da Nfe ...\n");

          String xmlAssinado = inutilizacao.toString();

          System.out.println("\n" + "| info " + inutilizacao.getDados().getStatus() + "\n" + "| info "
              + inutilizacao.getDados().getMotivo());

          // A status that is null or not numeric becomes 0, which then falls to the failure
          // branch.
          int status = Try.ofFailable(() -> Integer.valueOf(inutilizacao.getDados().getStatus()))
              .orElse(0);

          // Code 563 stops before the response is copied onto the record, so only the final save
          // with the log happens.
          if (status == 563) {
            String erro = "ERRO: " + inutilizacao.getDados().getStatus() + " - "
                + inutilizacao.getDados().getMotivo();
            this.updateValue(erro);
            throw new Exception(erro);
          }
          
          efInutilizacao.setStatusLcto(status);
          
          efInutilizacao
              .setStatus(inutilizacao.getDados().getMotivo());

          efInutilizacao.setProtocolo(inutilizacao.getDados().getNumeroProtocolo());
          
          efInutilizacao.setXmlAssinado(ZalraliaUtils.prettyFormat(xmlAssinado));
          
          // Saved before checking for success, so rejected requests other than 563 also keep their
          // status, reason and protocol.
          efInutilizacaoCommandService.saveOrUpdate(efInutilizacao);


          boolean cancelConfirm = false;


          // Only code 102 counts as success; every other code reaches the failure branch below.
          if (status == NFRetornoStatus.CODIGO_102.getCodigo()) {
            this.updateValue("OK: " + inutilizacao.getDados().getStatus() + " - "
                + inutilizacao.getDados().getMotivo().trim() + "...\n");

            System.out.println(infokaw.DatetoSQLTimestamp() + " | OK: "
                + inutilizacao.getDados().getStatus() + " - "
                + inutilizacao.getDados().getMotivo().trim() + "...\n");


            this
                .updateValue("Inutilização da NF-e concluida com sucesso...\n");

            System.out.println(infokaw.DatetoSQLTimestamp()
                + " | Inutilização da NF-e concluida com sucesso ...\n");

            cancelConfirm = true;

            refresh.setValue(!refresh.getValue());

          }


          // The return details are appended to LOG directly as well as published, then the
          // exception routes control to the catch block.
          if (cancelConfirm == false) {
            String retorno = "\n" + " Retorno do evento de inutilização da NFe \n"
                + infokaw.DatetoSQLTimestamp() + " | CStat: " + inutilizacao.getDados().getStatus()
                + "\n" + infokaw.DatetoSQLTimestamp() + " | XMotivo: "
                + inutilizacao.getDados().getMotivo() + "\n";

            System.out.println(retorno);
            this.updateValue(retorno);
            LOG.append(retorno);
            this
                .updateValue("ERRO: Inutilização da NF-e não concluido ...\n");

            System.out.println(infokaw.DatetoSQLTimestamp()
                + " | ERRO: Inutilização da NF-e não concluido ...\n");

            throw new Exception("ERRO: Inutilização da NF-e não concluido");


          }


        } catch (Exception e) {
          // Every failure in the request phase ends here, so the code below always runs.
          e.printStackTrace();
          DEBUG.append(e.getLocalizedMessage() + " ...");
          DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));

          this.updateValue("\n" + ExceptionUtils.getRootCauseMessage(e));
          this.updateValue(e.getLocalizedMessage());
          containErros = true;
          exc = e;
        }


        updateProgress(100, 100);

        // Appends this run's LOG to any earlier log; defaultString turns a null log into an empty
        // text first.
        efInutilizacao.setLog(StringUtils.defaultString(efInutilizacao.getLog()) + "\n" + LOG.toString());
        efInutilizacaoCommandService.saveOrUpdate(efInutilizacao);
        
        if (containErros) {
          this.updateValue("\n\n Houve erro(s) em Inutilização(ões)!\n Verifique acima!");
          // exc is always set when containErros is true, so the Task fails with the original
          // exception.
          throw exc;
        }

        return null;
      }
    };

  }

  /**
   * Listeners can watch this property to react to each successful invalidation.
   */
  public BooleanProperty getRefresh() {
    return refresh;
  }


  @Override
  public void setProgressController(ProgressController progressController) {
    this.progressController = progressController;

  }


  @Override
  public ProgressController getProgressController() {
    return this.progressController;

  }


  /**
   * Required before the task runs; call() saves the record through it twice.
   */
  public void setEfInutilizacaoCommandService(
      EfInutilizacaoCommandService efInutilizacaoCommandService) {
    this.efInutilizacaoCommandService = efInutilizacaoCommandService;
  }


  public EfInutilizacaoCommandService getEfInutilizacaoCommandService() {
    return efInutilizacaoCommandService;
  }


  public void setEfInutilizacaoQueryService(EfInutilizacaoQueryService efInutilizacaoQueryService) {
    this.efInutilizacaoQueryService = efInutilizacaoQueryService;
  }


  public EfInutilizacaoQueryService getEfInutilizacaoQueryService() {
    return efInutilizacaoQueryService;
  }
  
  
}
