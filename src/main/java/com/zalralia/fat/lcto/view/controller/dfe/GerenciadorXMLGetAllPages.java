/*
 * Loads fiscal document records (each with an access key and distribution XML) issued between two
 * dates, fetching pages in parallel into the shared list arquivos from a JavaFX Task. startTask
 * must run first: it opens a progress window and, only once that window is shown, hands the given
 * service to the progress controller, which runs the task built by createTask. saveFiles writes
 * one record's XML to a folder and, when enviarPdfs is set, fills a Jasper report from that XML,
 * exports it as a PDF and queues the PDF into a zip scatter sample. deleteDir removes a folder
 * tree. DEBUG collects trace text across these steps.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.adapter.FatDoctoCProjectionToXml;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fx.fat.lcto.controller.RelatoriosServices;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.progress.ProgressController;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.ScatterSample;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.embed.swing.JFXPanel;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.Data;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.apache.commons.compress.parallel.InputStreamSupplier;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.data.domain.PageRequest;

/**
 * Lombok generates the accessors used here, such as getProgressController and
 * setProgressController, plus equals, hashCode and toString over every field.
 */
@Data

public class GerenciadorXMLGetAllPages extends TaskService{
    protected StringBuilder LOG;
    /**
     * Receives the per-file creation lines from saveFiles and the message and stack trace of a
     * failed load.
     */
    protected StringBuilder DEBUG;
    /**
     * Starts empty so the first addAll in the task works; the task appends pages to it in page
     * order.
     */
    protected List<FatDoctoCProjectionToXml> arquivos = new ArrayList<FatDoctoCProjectionToXml>();

    protected String periodo;
    protected File zipFileName;
    protected File zipPdfFile;

    private ProgressController progressController;
    /**
     * longTask and progresso are only formatted into trace messages as five-digit counters, for
     * example "( 00003 / 00120 )".
     */
    private int longTask;
    private int progresso;
    /**
     * When false, saveFiles stops right after writing the XML and produces no PDF or zip entry.
     */
    private boolean enviarPdfs;
    private String paginas;

    private FatDoctoCQueryService fatDoctoCQueryService;
    private Date dataInicialSelecao;
    private Date dataFinalSelecao;

    /**
     * The task requests pages 0 to pageCount-1 of pageSize rows each; pageCount 3 with pageSize
     * 500 loads at most 1500 records.
     */
    private int pageSize;
    private int pageCount;


    /**
     * Carrega os lançamentos emitidos entre as datas informadas, em páginas
     */
    public GerenciadorXMLGetAllPages(FatDoctoCQueryService fatDoctoCQueryService,
      Date dataInicialSelecao, Date dataFinalSelecao, int pageSize, int pageCount ) {
      this.fatDoctoCQueryService = fatDoctoCQueryService;
      this.dataInicialSelecao = dataInicialSelecao;
      this.dataFinalSelecao = dataFinalSelecao;
      this.pageSize = pageSize;
      this.pageCount = pageCount;

      // load() is called on this instance in startTask, after which it is replaced by the
      // controller that the FXML loader creates.
      this.setProgressController(new ProgressController());

    }

    public void startTask(Service<String> task){

      // Creating a JFXPanel starts the JavaFX toolkit, which Platform.runLater needs;
      // setImplicitExit(false) keeps it running after this window closes.
      final JFXPanel jfxPanel = new JFXPanel();
      Platform.setImplicitExit(false);
      Platform.runLater(() -> {
        /**
         * Tela de Progresso do envio de arquivos
         */
        Parent root = this.getProgressController().load();
        // From here on, getProgressController returns the controller bound to the loaded scene, so
        // startTask below reaches the visible progress view.
        this.setProgressController( (ProgressController) this.getProgressController().getFxmlLoader().getController());

        Scene scene = new Scene(root);
        Stage stage = new Stage();
        stage.setTitle("Enviar Arquivos");
        stage.setAlwaysOnTop(true);
        stage.setScene(scene);
        stage.addEventFilter(WindowEvent.WINDOW_SHOWING, new EventHandler<Event>() {
          @Override
          public void handle(Event event) {
            System.out.println("WINDOW_SHOWING");
          }
        });
        // Starting the task in the shown handler guarantees the window exists before progress
        // updates arrive.
        stage.setOnShown((EventHandler) new EventHandler<Event>() {
          @Override
          public void handle(Event event) {
            System.out.println("setOnShown");
            getProgressController().startTask(task);
          }
        });
        stage.show();
      });
    }

    @Override
    protected Task<String> createTask() {

        return new Task<String>() {

          @Override
          protected String call() throws Exception {

            // The shared stopwatch is started only when stopped; it is reset after a successful
            // load and left running when the load throws.
            if (ConfigJkawImp.getStopWatch().isStopped() && ConfigJkawImp.getStopWatch().isStopped()){
              ConfigJkawImp.getStopWatch().start();
            }
            System.out.println("INICIANDO PROCESSO DE CARREGAMENTO DE LCTOS");
            updateProgress(1, 100);
            updateValue("CARREGANDO LCTOS");

            try {


              // Parallel workers update this counter concurrently, so workDone counts pages
              // started, not page indexes, and messages may arrive out of index order.
              AtomicInteger atomicInteger = new AtomicInteger(0);
              /**
               * USANDO CARGA PARALELA
                 */
              IntStream.range(0, pageCount).parallel()
                .mapToObj(i -> {
                    int workDone = atomicInteger.incrementAndGet();
                    String message = "RECUPERANDO PÁGINA("+workDone+"/"+pageCount+")";
                    System.out.println(message);
                    updateValue(message);
                    // The extra 10 keeps the bar short of full until the final update; with
                    // pageCount 10, the tenth page gives 10/20, which is 50%.
                    updateProgress(workDone, pageCount+10);

                    List<FatDoctoCProjectionToXml> content = new ArrayList<>();
                    try {
                      // Each worker fetches page i filtered by the date range and the three status
                      // codes listed.
                      content = fatDoctoCQueryService.
                        findByStatuslctoInAndEmissaoBetweenToXml(dataInicialSelecao, dataFinalSelecao,
                        Arrays.asList(100,135,205),
                        PageRequest.of(i, pageSize)).getContent();

                    } catch (Exception e) {
                      // A failed page is not retried. After the pause the load fails, so the task
                      // does not end without its records.
                      updateValue("ERRO NA PAGINA:("+i+"): \n"+ExceptionUtils.getRootCauseMessage(e));
                      try {
                        Thread.sleep(30000);
                      } catch (InterruptedException ex) {
                        ex.printStackTrace();
                      }
                      e.printStackTrace();
                      throw new RuntimeException(e);
                    }
                    return content;

                }).forEachOrdered(arquivos::addAll);
                updateProgress(100, 100);

            } catch (Exception ex){
                ex.printStackTrace();
                DEBUG.append(ex.getLocalizedMessage()+" ...");
                DEBUG.append("\n"+ExceptionUtils.getStackTrace(ex));
                updateValue("\n"+ExceptionUtils.getRootCauseMessage(ex));
                updateProgress(100, 100);
                throw new Exception("", ex);
            }

            ConfigJkawImp.getStopWatch().reset();
            // The loaded records are read from arquivos, not from the task's return value.
            return null;
          };

        };
    }

	private void saveFiles(FatDoctoCProjectionToXml lcto, File pasta, ScatterSample scatterSamplePdf){

		try {

			// The XML name joins the access key and the lowercase model name, for key K of model
			// NFE giving "K-nfe.xml".
			String chave = lcto.getNfechaveacesso();
			NotaFiscalChaveParser notaFiscalChaveParser = new NotaFiscalChaveParser(chave);
			File xmlFileName = new File(pasta, chave+"-"+notaFiscalChaveParser.getModelo().name().toLowerCase()+".xml");

      try {
        // getCanonicalFile can throw IOException; the trace line is then skipped and saving
        // continues.
        DEBUG.append(String.format("Criando XML %s - ( %05d / %05d )\n", xmlFileName.getCanonicalFile(), (progresso), (longTask)));
      } catch (IOException e) {
      }

			infokaw.CreateFile(xmlFileName.getAbsolutePath());
			java.nio.file.Files.isExecutable(java.nio.file.Paths.get(xmlFileName.getAbsolutePath()));
			java.nio.file.Files.isReadable(java.nio.file.Paths.get(xmlFileName.getAbsolutePath()));
			java.nio.file.Files.isWritable(java.nio.file.Paths.get(xmlFileName.getAbsolutePath()));
			// On Unix the new file is opened to all users with chmod before it is written.
			if (SystemUtils.IS_OS_UNIX){
        Runtime.getRuntime().exec("chmod 777 "+xmlFileName.getAbsolutePath());
      }
			// The distribution XML is written as UTF-8, and the file is closed before it is read
			// back as the report data source.
			OutputStreamWriter writer = new OutputStreamWriter(
				new FileOutputStream( xmlFileName), StandardCharsets.UTF_8);
      writer.write(lcto.getNfexmldistribuicao());
			writer.flush();
			writer.close();
			if (!this.enviarPdfs){
        return;
      }


      // The defaults suit NF-e: the main template plus a subreport stream, with one record per det
      // item.
      InputStream danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/danfe1.jasper");
      InputStream danfeSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");
      String recordPath = "/nfeProc/NFe/infNFe/det";

      Map parametros = new HashMap();

      // NFC-e swaps in its own template and adds QR code parameters from the parsed note; a parse
      // failure is printed and the PDF is still produced.
      if (notaFiscalChaveParser.getModelo().equals(DFModelo.NFCE)) {
          danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFCE.jasper");

        try {
          RelatoriosServices.saveQRCode(new DFPersister(false).read(NFNotaProcessada.class, xmlFileName), parametros);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }


      // CT-e uses its own template, one record per ide element, and passes its four subreports as
      // parameter streams.
      if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTE)) {
        danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacte_retrato.jasper");
        recordPath = "/cteProc/CTe/infCte/ide";
        parametros.put("SUBREPORT_TPMED",
          XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubTpMed.jasper"));
        parametros.put("SUBREPORT_SUBCOMP",
          XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubComp.jasper"));
        parametros.put("SUBREPORT_CHAVE",
          XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChave.jasper"));
        parametros.put("SUBREPORT_CHAVENF",
          XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChaveNF.jasper"));
      } else if (notaFiscalChaveParser.getModelo().equals(DFModelo.MDFE)) {
          danfe = XmlUtil.class.getResourceAsStream( "/relatorios/jasper/DAMDFE.jasper" );
          recordPath = "/mdfeProc/MDFe";
      } else if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTeOS)) {

      }

      // If the configured logo file is missing, an image under the user path is used instead.
      File file = new File(MainWindow.PARAMETERS.getNfeLogotipo());
      if (!file.exists()) {
        file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
      }

      Properties properties =  infokaw.getPropertiesZalraLia();
      String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");

      // Any property value other than "true", ignoring case, turns the logo off.
      parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
      parametros.put("LOGOTIPO", file.getAbsolutePath());
      // CT-e receives the template folder path, while the other models receive the subreport
      // stream.
      parametros.put("SUBREPORT_DIR",
        (notaFiscalChaveParser.getModelo().equals(DFModelo.CTE)) ? XmlUtil.class.
          getResource("/relatorios/jasper/").getPath() : danfeSubReport);

      // replaceAll changes every "xml" in the path, not only the extension; "/tmp/xml/K-nfe.xml"
      // becomes "/tmp/pdf/K-nfe.pdf", which is why the parent folder may need creating below.
      String pdfFileName = xmlFileName.getAbsolutePath().replaceAll("xml", "pdf");

      JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(FileUtils.getFile(xmlFileName.getAbsolutePath()), recordPath);
      JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);


      File pdfFile = new File(pdfFileName);
      if (!pdfFile.exists()) {
          java.nio.file.Files.createDirectories(java.nio.file.Paths.get(pdfFile.getParentFile().getAbsolutePath()));
      }
      infokaw.CreateFile(pdfFileName);
      JasperExportManager.exportReportToPdfFile(impressao, pdfFileName);


      DEBUG.append(String.format("Criando PDF %s - ( %05d / %05d )\n", pdfFile.getCanonicalPath(), (progresso), (longTask)));
      ConfigJkawImp.STATUS_MSG.setValue(String.format("Criando PDF %s - ( %05d / %05d )\n", pdfFile.getCanonicalPath(), (progresso), (longTask)));

      // The supplier reads the PDF bytes only when the scatter sample asks for the entry; on a
      // read error it prints the error and returns null.
      scatterSamplePdf.addEntry(scatterSamplePdf.createZipArchiveEntry(pdfFile.getName()),
        new InputStreamSupplier() { @Override
        public InputStream get() {
          try {
            return new ByteArrayInputStream(org.apache.commons.io.FileUtils.readFileToByteArray(pdfFile));
          } catch (IOException e) {
            e.printStackTrace();
            return null;
          }
        }
      });

		} catch (Exception e) {
			// Any failure while saving this record is printed and swallowed, so the method returns
			// normally and the XML written so far stays on disk.
			e.printStackTrace();
		}

	}

  /**
   * Deletes depth-first: children go before their folder, and the first failed deletion returns
   * false and leaves the remaining entries in place. A plain file is deleted directly.
   */
  public boolean deleteDir(File dir) {
    if (dir.isDirectory()) {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteDir(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }
    }
    return dir.delete();
  }

}
