/*
 * Sends one CT-e to the CT-e web services through WSFacade as a JavaFX task, and records the
 * outcome on the FatDoctoC entity for the document open in the form. The constructor opens the
 * form's datasets and checks the document's statuslcto; depending on it, it may ask the user,
 * renumber the document within its series, or return early. A failed numbering query sets
 * stopAutorizacao, so the task fails as soon as it starts. The task loads the entity by controle,
 * builds the note with FaturaCTeService, sends the batch, keeps the receipt, polls that receipt
 * until the status leaves 105, and copies the protocol data onto the entity. Each exit from the
 * main try block saves the entity, with LOG appended to nfelog, and a successful run closes the
 * editing dialog and reopens the document.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.cte300.classes.CTRetornoStatus;
import com.fincatto.documentofiscal.cte300.classes.enviolote.CTeEnvioLote;
import com.fincatto.documentofiscal.cte300.classes.enviolote.CTeEnvioLoteRetornoDados;
import com.fincatto.documentofiscal.cte300.classes.enviolote.consulta.CTeConsultaRecLoteRet;
import com.fincatto.documentofiscal.cte300.classes.enviolote.consulta.CTeProtocolo;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNota;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoSuplementares;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeProcessado;
import com.fincatto.documentofiscal.cte300.utils.CTeGeraQRCode;
import com.fincatto.documentofiscal.cte300.webservices.WSFacade;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.entity.fat.domain.AliquotaICMSUf;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.EditarLcto;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.monads.Try;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.utils.Chronometer;
import com.zalralia.utils.ZalraliaUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.concurrent.Task;
import javafx.stage.Stage;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * createTask builds a fresh anonymous Task on each call; the swix, datasets and stopAutorizacao it
 * relies on are all prepared by the constructor before any task runs.
 */
public class CTeBuilderFX extends TaskService {

  /**
   * Cloned from the financ_rp dataset at the end of the constructor and passed to getCTeNota when
   * the note is built.
   */
  DataSetView viewFinancRP;
  protected LancamentoSwix swix;
  protected LancamentoSwix swixOwner;
  /**
   * LOG gathers the timestamped error lines written by the task's catch blocks, and the finally
   * block appends its whole text to nfelog; DEBUG receives stack traces of SQL errors from the
   * constructor's numbering checks.
   */
  protected StringBuilder LOG;
  protected StringBuilder DEBUG;
  protected QueryDataSet qdsFatDoctoC;
  protected QueryDataSet qdsFatDoctoI;
  protected QueryDataSet qdsFatDoctoCAnexos;
  protected QueryDataSet qdsFinancRP;
  protected QueryDataSet qdsDoctoRef;
  private RPBaixaView rpBaixaView;
  AliquotaICMSUf aliquotaICMSUf ;
  /**
   * Loaded from the repository by controle at the start of each run; the task edits and saves this
   * entity, not the form's dataset row.
   */
  private FatDoctoC fatDoctoC;
  /**
   * Kept for the life of this instance; each run points it at the current controle through
   * setInstance before the note is built.
   */
  private DoctoC doctoC = new DoctoC();
  /**
   * Set only when a numbering query in the constructor throws SQLException; the task then fails
   * before loading or sending anything.
   */
  private boolean stopAutorizacao = false;

  /**
   * Used by the task for the config, the note and the QR code; every run sets the UF, form and
   * stage on its config before any web-service call.
   */
  FaturaCTeService faturaCTeService = new FaturaCTeService(swix, null, null, 1);

  /**
   * Each start of the service gets a new task; call runs off the FX thread and reports only
   * through updateValue and updateProgress.
   */
  @Override
  protected Task<String> createTask() {
    return new Task<String>() {
      @Override
      protected String call() throws Exception {
        if (stopAutorizacao) {
          // A negative work value switches JavaFX progress to indeterminate; nothing is saved here
          // because the entity has not been loaded yet.
          updateProgress(-1, 1);
          throw new Exception("Autoriza\u00e7\u00e3o cancelada: erro ao numerar o CT-e!");
        }
        // Starts the timer whose elapsed time appears in the final success message.
        Chronometer.start();
        // The config's UF comes from the emitter city's UF code, and the progress window's stage
        // is taken from the progress node's scene.
        faturaCTeService.getConfig().getConfigJkaw().setUnidadeFederativa(
            DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));
        faturaCTeService.getConfig().getConfigJkaw().setFormSwix(swix);
        faturaCTeService
            .getConfig()
            .getConfigJkaw()
            .setPrimaryStage(
                (Stage) getProgressController().getProgress().getScene().getWindow());
        faturaCTeService.getConfig();
        // controle identifies the current fat_docto_c row; it is also the batch id and the key
        // used to reload the entity and the DoctoC instance.
        Long controle = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle");
        fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).findByControle(controle);

        try {
          String xmlAssinado = "";
          ConfigJkawImp.getStopWatch().split();
          // Stopwatch milliseconds are shown as seconds with three decimals, e.g. 1234 ms prints
          // as 1.234 (separator per default locale) before the message; the later timed messages
          // use the same pattern.
          updateValue(String.format("%.3f",((double)ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) ) + "Iniciando XML ...  \n");
          updateProgress(10, 100);

          updateValue(String.format("Configurando CTe \n"));

          CTeEnvioLote lote = new CTeEnvioLote();
          // The batch id is controle as a decimal string, so every run for one document uses the
          // same id.
          lote.setIdLote(controle + "");
          updateProgress(20, 100);

          updateValue(String.format("Salvando itens \n"));
          doctoC.setInstance(controle);
          // The QR code is computed from the finished note, so it has to follow getCTeNota.
          CTeNota cTeNota = faturaCTeService.getCTeNota(swix, doctoC, viewFinancRP);
          CTeNotaInfoSuplementares cTeNotaInfoSuplementares = new CTeNotaInfoSuplementares();
          cTeNotaInfoSuplementares.setQrCode(new CTeGeraQRCode(faturaCTeService.getConfig()).getQRCode(cTeNota));
          cTeNota.setInfoSuplementares(cTeNotaInfoSuplementares);

          // The batch always carries exactly this one note, sent as layout version 3.00.
          lote.setNota(Collections.singletonList(cTeNota));
          lote.setVersao("3.00");

          System.out.println(lote.toString());

          updateProgress(50, 100);

          ConfigJkawImp.getStopWatch().split();
          updateValue(String.format("%.3f",((double)ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) ) + "Enviando para a receita... \n");

          WSFacade wsFacade = new WSFacade(faturaCTeService.getConfig());
          CTeConsultaRecLoteRet retornoDadosAutorizar = null;
          if (StringUtils.isNotBlank(fatDoctoC.getNfeprotocolo())){
            retornoDadosAutorizar = wsFacade.consultaEnvioRecepcaoLote(fatDoctoC.getNfeprotocolo());
          }

          CTeEnvioLoteRetornoDados envia = null;
          int tentativas = 1;
          boolean ok = false;
          Exception exception = null;
          // Success stores the receipt and sets tentativas to 7; failure keeps the exception and
          // leaves tentativas at 8. Either value fails the tentativas <= 5 test, so one send is
          // made, and 8 selects the data-error message below.
          do {
            try {
              // The first pass shows 51 of 100 and waits one second before sending.
              updateProgress(50 + tentativas, 100);
              Thread.sleep(1000);
              ConfigJkawImp.getStopWatch().split();
              updateValue(String.format("%.3f",((double)ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) ) + "Enviando CT-e, tentativa nr: " + tentativas + " ...\n");
              envia = wsFacade.envioRecepcaoLote(lote);
              // The receipt number is kept in nfeprotocolo and saved before polling starts, so a
              // later run finds it set.
              fatDoctoC.setNfeprotocolo(envia.getRetorno().getInfoRecebimento().getNumeroRecibo());
              ok = true;
              tentativas = 7;
            } catch (Exception e) {
              exception = e;
              e.printStackTrace();
              tentativas = 7;
              tentativas++;
            }
          } while (!ok && tentativas <= 5);

          if (tentativas==6) {
            throw new Exception("Receita Fora do ar, tente novamente em instantes!");
          }

          if (tentativas==8) {
            Exception finalException = exception;
            // The text erro replaces the send failure's message when the Try yields no value.
            throw new Exception("Erro ao Enviar CT-E , há dados digitados errado, VERIFIQUE!!!\n"+Try.ofFailable(()->finalException.getMessage()).orElse("erro"));
          }
          System.out.println(envia.getRetorno());
          System.out.println(envia.getLoteAssinado());
          if (envia.getRetorno().getStatus().equals("108")){

          }
          ConfigJkawImp.getStopWatch().split();
          updateValue(String.format("%.3f",((double)ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) ) + "RETORNO:" + ZalraliaUtils.prettyFormat(envia.getRetorno().toString()));

          // Appends the console text after a newline, or only the newline when the text can't be
          // read; the save persists the receipt number before the polling begins.
          fatDoctoC.setNfelog(StringUtils.defaultString(fatDoctoC.getNfelog()) + "\n" + Try.ofFailableAndPrint(() -> getProgressController().getConsoleLogscreen().getText()).orElse(""));
          Try.ofFailableAndPrint(() -> StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC));

          updateProgress(60, 100);

          CTeConsultaRecLoteRet retornoDados = null;
          // Polling starts at 105, the status that keeps the loop below running; a poll that
          // returns no protocol leaves it unchanged.
          CTRetornoStatus statusDFe = CTRetornoStatus.CODIGO_105;
          tentativas = 1;
          
          retornoDados = wsFacade.consultaEnvioRecepcaoLote(envia.getRetorno().getInfoRecebimento().getNumeroRecibo());

          // Polls every 1.8 s with no attempt limit. An exception inside is printed and ends the
          // run as a failure.
          do {
            try {
              Thread.sleep(1800);
              retornoDados = wsFacade.consultaEnvioRecepcaoLote(envia.getRetorno().getInfoRecebimento().getNumeroRecibo());
              System.out.println(retornoDados);
              if (retornoDados.getProtocolo()!=null && retornoDados.getProtocolo().size()>0) {
                // Stays at 105 while any protocol reports status 105; otherwise the first
                // protocol's status is mapped, and orElse could act only on an empty list, which
                // the size check excludes.
                statusDFe = (retornoDados
                    .getProtocolo()
                    .stream()
                    .filter(cTeProtocolo -> cTeProtocolo.getInfo().getStatus().equals(105)).findAny().isPresent()
                        ? (CTRetornoStatus.CODIGO_105)
                        : retornoDados
                            .getProtocolo()
                            .stream()
                            .findFirst()
                            .map(cTeProtocolo -> CTRetornoStatus
                                .valueOfCodigo(cTeProtocolo.getInfo().getStatus()))
                            .orElse((CTRetornoStatus.CODIGO_105)));
              }
              // Progress is 60 plus the poll count, e.g. the tenth poll shows 70 of 100.
              updateProgress(60 + tentativas, 100);
              ConfigJkawImp.getStopWatch().split();
              updateValue(String.format("%.3f",((double)ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) )  + " Aguardando retorno , tentativa nr: " + tentativas + " ...\n");
              ConfigJkawImp.getStopWatch().split();
              updateValue(String.format("%.3f",((double)ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) ) + " RETORNO DA RECEITA:\n " + ZalraliaUtils.prettyFormat(retornoDados.toString()) +"\n");
              tentativas++;
            }catch (Exception e){
              e.printStackTrace();
              throw e;
            }
          }while (statusDFe.equals(CTRetornoStatus.CODIGO_105));

          // The loop only ends after a poll that returned protocols; this call saves and throws
          // unless the first one is authorized, so the code after it sees authorized results only.
          salvaDadosFromRetorno(cTeNota, retornoDados);

          updateProgress(99, 100);
          ConfigJkawImp.getStopWatch().split();
          updateValue(String.format("%.3f",((double)ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) )  + "Processando retorno ...\n");
          // Combines the sent batch and the last poll result; the protocol fields and the
          // distribution XML below come from this object.
          CTeProcessado nfNotaProcessada = DoctoCService.getCTeProcessado(envia, retornoDados);
          String.format("Resultado do Processo de Autorizacao  %s - %s \n",
              nfNotaProcessada.getProtocolo().getInfo().getStatus(),
              nfNotaProcessada.getProtocolo().getInfo().getMotivo());
          try {
            updateValue(ZalraliaUtils.prettyFormat(retornoDados.toString()));
          } catch (Exception e) {

          }

          // Copies the status code, its Res text, validator, key, protocol number, reason, note
          // XML and environment code onto the entity.
          try {
            fatDoctoC.setStatuslcto(
                Integer.parseInt(nfNotaProcessada.getProtocolo().getInfo().getStatus()));
            fatDoctoC.setStatusdocto(
                Res.getString(
                    Integer.parseInt(
                        nfNotaProcessada.getProtocolo().getInfo().getStatus())));
            fatDoctoC.setNfesituacao(
                String.valueOf(
                    Res.getString(
                        Integer.parseInt(
                            nfNotaProcessada.getProtocolo().getInfo().getStatus()))));
            fatDoctoC.setNfedigestvalue(
                nfNotaProcessada.getProtocolo().getInfo().getValidador());
            fatDoctoC.setNfechaveacesso(
                nfNotaProcessada.getProtocolo().getInfo().getChave());
            fatDoctoC.setNfeprotocolo(
                nfNotaProcessada.getProtocolo().getInfo().getNumeroProtocolo());

            fatDoctoC.setNfecstat(
                nfNotaProcessada.getProtocolo().getInfo().getStatus());
            fatDoctoC.setNfexmotivo(
                nfNotaProcessada.getProtocolo().getInfo().getMotivo());
            fatDoctoC.setNfexml(ZalraliaUtils.prettyFormat(cTeNota.toString()));

            fatDoctoC.setNfeambiente(
                nfNotaProcessada
                    .getCte()
                    .getCteNotaInfo()
                    .getIdentificacao()
                    .getAmbiente()
                    .getCodigo());

            // Any status other than 100 saves what was copied and throws; the catch below replaces
            // that message with a generic one.
            if (!nfNotaProcessada.getProtocolo().getInfo().getStatus().equals("100")) {
              StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
              throw new Exception(
                  "Erro ao Autorizar o MDFe:"
                      + nfNotaProcessada.getProtocolo().getInfo().getMotivo() + "\n");
            }
            ConfigJkawImp.getStopWatch().split();
            updateValue(
                String.format("%.3f", ((double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000))
                    + String.format(
                        "Processo de Autorizacao Atualizado com sucesso  %s - %s \n",
                        fatDoctoC.getNfecstat(),
                        fatDoctoC.getNfexmotivo()));
          } catch (Exception e) {
            // Every failure in this block, including a status that does not parse as an int,
            // reaches the outer Exception catch with the generic text after its stack trace is
            // shown.
            updateValue("\n"+ ExceptionUtils.getStackTrace(e));
            e.printStackTrace();
            throw new Exception("Erro ao Autorizar o CT-e \n");
          }

          updateValue(String.format("Gerando XML de Distribuicao ... \n "));
          String xmlDistribuicao = nfNotaProcessada.toString();
          // This is set after the last save inside try, so it is persisted by the finally block's
          // save.
          fatDoctoC.setNfexmldistribuicao(
              ZalraliaUtils.prettyFormat(xmlDistribuicao));
          updateValue(String.format("SUCESSO ! DFe Autorizado ... \n "));

          // Whole seconds by integer division, e.g. an elapsed 12345 prints as 12 padded to three
          // places.
          updateValue(
              String.format(
                  "Processameto de Autorizacao Finalizado SUCESSO em %3d Segundos...\n",
                  Chronometer.elapsedTime() / 1000));

        } catch (DataSetException e) {
          // Each catch shows the message, adds it with a timestamp to LOG, marks progress complete
          // and saves before rethrowing; the finally block then saves once more with LOG appended.
          e.printStackTrace();
          updateValue(e.getLocalizedMessage() + "\n");
          LOG.append(
              infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
          updateProgress(100, 100);
          StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
          // This branch passes an empty message; the others use new Exception(e), whose message is
          // the cause's toString.
          throw new Exception("", e);
        } catch (NullPointerException e) {
          e.printStackTrace();
          updateValue(e.getLocalizedMessage() + "\n");
          LOG.append(
              infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
          updateProgress(100, 100);
          StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
          throw new Exception(e);
        } catch (IOException e) {
          e.printStackTrace();
          updateValue(e.getLocalizedMessage() + "\n");
          LOG.append(
              infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
          updateProgress(100, 100);
          StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
          throw new Exception(e);
        } catch (Exception e) {
          e.printStackTrace();
          updateValue(e.getLocalizedMessage() + "\n");
          LOG.append(
              infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
          updateProgress(100, 100);
          StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
          throw new Exception(e);
        } finally {
          // This runs on success too, so the contents of LOG are added after the text already
          // stored in nfelog.
          fatDoctoC.setNfelog(StringUtils.defaultString(fatDoctoC.getNfelog()) + LOG.toString());
          StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
        }

        updateProgress(100, 100);
        
        // Only reached after a successful run. The editing dialog is closed and the document is
        // reopened by controle on the event thread.
        SwingUtilities.invokeLater(()->{
          // The cast needs the form's root to be a JDialog; it runs on the event thread because
          // call runs off it.
          JDialog dialog = (JDialog) swix.getSwix().getRootComponent();
          dialog.dispose();

          new EditarLcto(fatDoctoC.getControle());
        });
        // The task's final value is null; all text has already gone out through updateValue.
        return null;
      }

      // Reads only the first protocol and does nothing when there is none. An authorized status
      // only sets statuslcto and statusdocto; any other status fills the key, protocol and status
      // fields, saves the entity and throws "status - motivo".
      private void salvaDadosFromRetorno(CTeNota cTeNota, CTeConsultaRecLoteRet retornoDados)
          throws Exception {
        if (retornoDados.getProtocolo() != null && retornoDados.getProtocolo().size() > 0) {
          CTeProtocolo cTeProtocolo = retornoDados.getProtocolo().get(0);
          fatDoctoC.setStatuslcto(Integer.valueOf(cTeProtocolo.getInfo().getStatus()));
          fatDoctoC.setStatusdocto(cTeProtocolo.getInfo().getMotivo());

          CTRetornoStatus ctRetornoStatus =
              CTRetornoStatus.valueOfCodigo(
                  Integer.valueOf(cTeProtocolo.getInfo().getStatus()));
          if (!ctRetornoStatus.isAutorizado()) {
            // Duplicidade: extrai a chave de acesso e o protocolo do motivo retornado.
            if (ctRetornoStatus.equals(CTRetornoStatus.CODIGO_539)) {
              String motivo = cTeProtocolo.getInfo().getMotivo();
              // When none of the markers appear, the key and protocol already on the entity are
              // kept.
              if (StringUtils.containsAny(motivo, "chCTe", "nProt:", "dhAut:")) {
                // Example: a motivo ending in [chCTe: 111][nProt: 222] loses its ] signs and
                // splits at [; the kept pieces become chCTe:111 and nProt:222 once spaces are
                // removed, so chave is 111 and protocolo 222.
                List<String> var =
                    Arrays
                        .asList(motivo.replaceAll("]", "").split("\\["))
                        .stream()
                        .filter(
                            s -> StringUtils.containsAny(s, "chCTe", "nProt:", "dhAut:"))
                        .map(s -> StringUtils.replaceAll(s, " ", ""))
                        .collect(Collectors.toList());

                // Matching pieces are joined without a separator, so two chCTe pieces would run
                // together into one key.
                String chave =
                    var
                        .stream()
                        .filter(
                            s -> StringUtils.containsIgnoreCase(s, "chCTe"))
                        .collect(Collectors.joining())
                        .replaceAll("chCTe:", "");

                String protocolo =
                    var
                        .stream()
                        .filter(
                            s -> StringUtils.containsIgnoreCase(s, "nProt:"))
                        .collect(Collectors.joining())
                        .replaceAll("nProt:", "");

                var
                    .stream()
                    .filter(
                        s -> StringUtils.containsIgnoreCase(s, "dhAut:"))
                    .collect(Collectors.joining())
                    .replaceAll("dhAut:", "");


                fatDoctoC.setNfechaveacesso(chave);
                fatDoctoC.setNfeprotocolo(protocolo);
              }
            } else {
              // Other rejections take the key and protocol straight from the protocol info.
              fatDoctoC.setNfechaveacesso(cTeProtocolo.getInfo().getChave());
              fatDoctoC.setNfeprotocolo(cTeProtocolo.getInfo().getNumeroProtocolo());
            }

            fatDoctoC.setStatuslcto(
                Integer.parseInt(cTeProtocolo.getInfo().getStatus()));
            fatDoctoC.setStatusdocto(cTeProtocolo.getInfo().getMotivo());
            fatDoctoC.setNfesituacao(
                String.valueOf(
                    Res.getString(
                        Integer.parseInt(cTeProtocolo.getInfo().getStatus()))));
            fatDoctoC.setNfedigestvalue(cTeProtocolo.getInfo().getValidador());
            fatDoctoC.setNfecstat(cTeProtocolo.getInfo().getStatus());
            fatDoctoC.setNfexmotivo(cTeProtocolo.getInfo().getMotivo());
            fatDoctoC.setNfexml(ZalraliaUtils.prettyFormat(cTeNota.toString()));
            // Saved before throwing so the rejection fields persist even though the task fails.
            StartMainWindow
                .SPRING_CONTEXT
                .getBean("fatDoctoCRepository", FatDoctoCRepository.class)
                .saveAndFlush(fatDoctoC);
            throw new Exception(
                cTeProtocolo.getInfo().getStatus() + " - " + cTeProtocolo.getInfo().getMotivo());
          }
        }
      }
    };
  }

  /**
   * Prepares the form's current fat_docto_c row before the task is started.
   */
  public CTeBuilderFX(LancamentoSwix swix) {
    this.swix = swix;
    DEBUG = new StringBuilder();
    LOG = new StringBuilder();
    aliquotaICMSUf = new AliquotaICMSUf();
    Integer nNF=0;
    
    // Every dataset of the form is opened before statuslcto is read below.
    for (int i = 0; i < swix.getQueryDataSets().size(); i++) {
      swix.getQueryDataSets().get(i).open();
    }
    try{
      // 539 and 204 count as a number already used: Yes on the first dialog renumbers; otherwise
      // Yes on the second dialog returns, and No keeps the current number.
      if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")==539 || ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")==204 ){
        //DFe Já Emitiu!
        String query;
        if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), "Foi identificado que Numero da Nota ja foi autorizado\n\nDeseja que o sistema reajuste o numero dessa Nota, e emita uma nova nota? "
                , "Duplicidade de NF-e", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {            
            // Finds the highest number of this series with status 100, 135 or 132 inside the
            // series range; quotes in the series code are doubled for the SQL literal.
            query = "SELECT MAX(numero_docto) AS sequencia FROM fat_docto_c  WHERE seriedocto_codigo = '"+swix.getSerie().getCodigo().trim().replace("'", "''")+"' AND (statuslcto = 100 OR statuslcto = 135 OR statuslcto = 132)  AND numero_docto BETWEEN "+swix.getSerie().getNumeracaoInicial()+" AND "+swix.getSerie().getNumeracaoFinal();
            nNF = infokaw.getRS(query).getInt("sequencia");
            // Example: with range 1000 to 1999, a query result of 0 gives max(0, 999) = 999 and
            // new number 1000; a highest used 1050 gives 1051.
            nNF = Math.max(nNF, swix.getSerie().getNumeracaoInicial() - 1);
            ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setLong("numero_docto", nNF + 1);
            ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().postAllDataSets();            
        }else if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), "OBS.:Para corrigir e sincronizar a NF-e com o SEFAZ, cancele este processo de Autorização, e em , Opçoes - Nota Fiscal, clique no botão Consultar\n\n"
                + "Deseja cancelar  processo de autorização para posterior consulta/sincronização dessa NF-e?.\n"                
                , "Duplicidade de NF-e", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            // Returns before the dataset fields at the end of the constructor are assigned.
            return;
        }        
      } else if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")==11 || ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")==5 || ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")==9){
            // Statuses 11, 5 and 9 are renumbered the same way without asking the user.
            String query = "SELECT MAX(numero_docto) AS sequencia FROM fat_docto_c  WHERE seriedocto_codigo = '"+swix.getSerie().getCodigo().trim().replace("'", "''")+"' AND (statuslcto = 100 OR statuslcto = 135 OR statuslcto = 132)  AND numero_docto BETWEEN "+swix.getSerie().getNumeracaoInicial()+" AND "+swix.getSerie().getNumeracaoFinal();
            nNF = infokaw.getRS(query).getInt("sequencia");
            nNF = Math.max(nNF, swix.getSerie().getNumeracaoInicial() - 1);
            ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setLong("numero_docto", nNF + 1);
            ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().postAllDataSets();                            
      } else if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")==100){
          // Cancela processo de Autorização
          // DOCUMENTO JÁ AUTORIZADO
          if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), "A T E N Ç Ã O : O SISTEMA DETECTOU QUE ESTE DF-E JÁ FOI AUTORIZADO \n\n"
                  + "CANCELAR PROCESSO DE AUTORIZAÇÃO ?.\n"                
                  , "DOCUMENTO JÁ AUTORIZADO", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
              // Yes returns early; No lets an already authorized document go on to the dataset
              // setup, and status 135 below is handled the same way.
              return;
          }          
        } else if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")==135){
            // Cancela processo de Autorização
            // DOCUMENTO JÁ AUTORIZADO E CANCELADO
            if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), "A T E N Ç Ã O : O SISTEMA DETECTOU QUE ESTE DF-E JÁ FOI AUTORIZADO E CANCELADO \n\n"
                    + "CANCELAR PROCESSO DE AUTORIZAÇÃO ?.\n"                
                    , "DOCUMENTO JÁ AUTORIZADO E CANCELADO", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                return;
            }          
        }
    }catch (SQLException e){
     // The stack trace goes to DEBUG, and stopAutorizacao makes the task fail as soon as it
     // starts.
     DEBUG.append("\n"+ExceptionUtils.getStackTrace(e));
     e.printStackTrace();
     stopAutorizacao = true;
     return;
    }
    // Current datasets of the form's tables; the financ_rp one is also cloned into viewFinancRP
    // for the note builder.
    qdsFatDoctoC = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS();
    qdsFatDoctoI = ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS();
    qdsDoctoRef = ((KawDbTable) swix.getSwix().find("fat_docto_ref")).getCurrentQDS();
    qdsFinancRP = ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS();
    qdsFatDoctoCAnexos= ((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS();
    viewFinancRP = qdsFinancRP.cloneDataSetView();
  }


}
