/*
 * Builds, on a SwingWorker thread, an XML zip and a PDF zip of the selected fiscal documents, then
 * opens an email form with both zips attached. The constructor reads the fat_docto_c dataset and
 * the selection dates from the LancamentoSwix screen and shows a progress window. startTask runs
 * doInBackground, which calls saveFiles once per row. saveFiles writes each checked row's XML,
 * fills a Jasper report from it into a PDF and registers that PDF with a ScatterSample, which
 * doInBackground later writes into the PDF zip. Worker messages collect in DEBUG until
 * propertyChange moves them to the text area.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.ScatterSample;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.image.ImageType;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.parallel.InputStreamSupplier;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.SystemUtils;

/**
 * Serves as the worker, as its own progress listener and as the Fechar button's listener; an
 * instance runs only once, since SwingWorker.execute runs a worker a single time.
 */
public class NfeMontarEmailArquivosSelecionadosII extends SwingWorker<Void, Void>
    implements PropertyChangeListener,ActionListener {

  private JProgressBar progressBar;
  private JTextArea taskOutput;
  private JFrame frame;
  private JPanel mainPanel;
  private JButton btnFechar;
  /**
   * progress counts finished steps out of longTask, which is the row count plus 20; each
   * setProgress call turns the two into a 0 to 100 percentage.
   */
  private int progress, longTask;
  protected LancamentoSwix swix;
  /**
   * LOG is only appended to in this file; DEBUG is the buffer shared by the worker thread and the
   * event thread, and it is touched only under its own lock.
   */
  protected StringBuilder LOG;
  protected StringBuilder DEBUG;
  protected QueryDataSet qdsFatDoctoC;
  /**
   * Start and end dates joined by an underscore, each as year, two-digit month and unpadded day;
   * it names the temporary folder and both zips.
   */
  protected String periodo;
  protected Map<String, String> arqsXML;
  protected FileOutputStream outPut;
  /**
   * Both stay null until doInBackground assigns them, and the email step is skipped while either
   * is null.
   */
  protected File zipFileName;
  protected File zipPdfFile;

  @Override
  protected Void doInBackground() throws Exception {
    Random random = new Random();
    progress = 0;
    getProgressBar().setMaximum(longTask);
    setProgress(0);
    // progress was just zeroed and longTask is at least 20, so this branch always runs.
    if (progress < longTask) {

      try {

        // Criando a pastas dos XML/PDF
        DataSetView registros = qdsFatDoctoC.cloneDataSetView();
        // The folder name ends with periodo, so each date range gets its own folder; it also
        // contains "xml", which saveFiles relies on when it derives PDF paths.
        File pasta = new File(infokaw.getTmpPath() + "_xmls" + periodo);
        int reg = 0;

        // A folder left by an earlier run of the same period is deleted and recreated so stale
        // files are not zipped; mkdir runs again only if the whole tree was removed.
        if (!pasta.exists()) {
          pasta.mkdir();
        } else {
          progress++;
          appendDebug(
              String.format(
                  "Deletando pasta ja existente com arquivos XML ... - ( %05d / %05d )\n",
                  progress, longTask));
          // With 10 rows longTask is 30; here progress is 1, so reg is 100 / 30 = 3 by integer
          // division.
          reg = (progress * 100 / longTask);
          setProgress(reg);

          if (this.deleteDir(pasta)) {
            pasta.mkdir();
          }
        }

        progress++;
        appendDebug(String.format("Gerando arquivos XML ... - ( %05d / %05d )\n", progress, longTask));
        LOG.append(infokaw.DatetoSQLTimestamp() + " | Compactando arquivos ...L..\n");
        reg = (progress * 100 / longTask);
        setProgress(reg);

        registros.first();
        
        // Gathers one entry per generated PDF across all rows; it is written out only after the
        // loop, into the PDF zip.
        ScatterSample scatterSamplePdf = new ScatterSample();
        // Criar arquivos XML dentro da pasta
        for (int i = 0; i < registros.getRowCount(); i++) {
          
          // Called for every row, checked or not, so progress advances once per row; a failure
          // arrives as IllegalStateException and is handled by the last catch.
          saveFiles(i, registros, pasta, scatterSamplePdf);
        }

        // Zipar todos XML
        progress = progress + 1;
        reg = progress * 100 / longTask;
        appendDebug("Compactando arquivos ...");
        setProgress(reg);
        LOG.append(infokaw.DatetoSQLTimestamp() + " | Compactando arquivos ...L..\n");

        // The company label is cut after its first hyphen and its spaces become underscores, so
        // "01-ABC XYZ" gives xml_ABC_XYZ_<periodo>.zip; with no hyphen, indexOf returns -1 and the
        // whole label is kept.
        zipFileName =
            new File(
                infokaw.getUserPath()
                    + "xml_"
                    + KawSession.getSelectedEmpresa()
                        .substring(KawSession.getSelectedEmpresa().indexOf("-") + 1)
                        .replace(" ", "_")
                    + "_"
                    + periodo
                    + ".zip");
        System.out.println(pasta.getCanonicalPath() + "\n" + zipFileName.getCanonicalPath());
        // Only the XML folder is zipped here; saveFiles wrote the PDFs to a separate folder.
        Infokaw.zipArq(pasta.getCanonicalPath(), zipFileName.getCanonicalPath());
        
        try {
          
          // Every "xml" in the XML zip path is replaced, so xml_ABC_XYZ_... becomes
          // pdf_ABC_XYZ_.... Failures in this block are only printed, and the run still ends on
          // the success path.
          zipPdfFile =new File(zipFileName.getAbsolutePath().replaceAll("xml", "pdf"));
          infokaw.CreateFile(zipFileName.getAbsolutePath().replaceAll("xml", "pdf"));
          final ZipArchiveOutputStream zos = new ZipArchiveOutputStream(zipPdfFile);
          try {
            // Entry names are encoded as UTF-8, and the zip stream is closed in finally even if
            // writing an entry fails.
            zos.setEncoding("UTF-8");
            scatterSamplePdf.writeTo(zos);
          } finally {
            zos.close();
          }
          
        }catch (Exception e) {
          e.printStackTrace();
        }

        appendDebug("Compactando arquivos ...");
        // Success ends at 100% with a green bar, and the progress window is disposed.
        setProgress(100);
        getProgressBar().setForeground(Color.green);
        getProgressBar().setBackground(Color.BLACK);
        getProgressBar().repaint();
        SinalizaPersistencia.OK();
        getDialog().setAlwaysOnTop(false);
        getDialog().dispose();

      } catch (DataSetException e) {
        // Each failure branch prints the error, shows its message in the text area, resets both
        // cursors and turns the bar red, leaving the window open for Fechar. All four branches do
        // the same work.
        e.printStackTrace();
        appendDebug(e.getLocalizedMessage() + " ...");
        setProgress(100);
        swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.getDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        getProgressBar().setForeground(Color.RED);
        getProgressBar().setBackground(Color.WHITE);
        getProgressBar().repaint();

      } catch (NullPointerException e) {
        e.printStackTrace();
        appendDebug(e.getLocalizedMessage() + " ...");
        setProgress(100);
        swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.getDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        getProgressBar().setForeground(Color.RED);
        getProgressBar().setBackground(Color.WHITE);
        getProgressBar().repaint();

      } catch (IOException e) {
        e.printStackTrace();
        appendDebug(e.getLocalizedMessage() + " ...");
        setProgress(100);
        swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.getDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        getProgressBar().setForeground(Color.RED);
        getProgressBar().setBackground(Color.WHITE);
        getProgressBar().repaint();
      } catch (Exception e) {
        // The IllegalStateException thrown by saveFiles ends up here, since it matches none of the
        // earlier types.
        e.printStackTrace();
        appendDebug(e.getLocalizedMessage() + " ...");
        setProgress(100);
        swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.getDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        getProgressBar().setForeground(Color.RED);
        getProgressBar().setBackground(Color.WHITE);
        getProgressBar().repaint();
      }
    }

    // The email form is built after the success path and after any catch branch, as long as both
    // zip files were assigned.
    if (zipFileName == null || zipPdfFile == null) {
      return null;
    }
    // The form's cad_email table gets a new row. Its subject shows the range as day/month/year,
    // and its text names both zips.
    EmailView emailView = new EmailView();
    emailView.setVisible();
    
    ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
    .getCurrentQDS().insertRow(true);
  
    ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
      .getCurrentQDS().setString("assunto", "Arquivos XML/PDF do periodo:"+String.format("%1$te/%1$tm/%1$tY",(Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue())+" a "+String.format("%1$te/%1$tm/%1$tY",(Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue()));
  
   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
   .getCurrentQDS().setString("texto", "Segue em anexo Arquivo xml_"+KawSession.getSelectedEmpresa()
                                     .substring(KawSession.getSelectedEmpresa().indexOf("-") + 1)
                                 +   "_"
                                 + periodo
                                 + ".zip e "+this.zipPdfFile.getName());

   
   // Each zip is passed to infokaw.insertFile with the session's JDBC connection before its
   // attachment row is made. The row is inserted and posted first, then gets the file name in
   // observacao, and postAllDataSets saves that change.
   infokaw.insertFile(zipFileName, KawSession.getDatabase().getJdbcConnection());

   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
   .getCurrentQDS().insertRow(true);
   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
   .getCurrentQDS().post();
   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
   .getCurrentQDS().setEnableInsert(true);
   
   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
   .getCurrentQDS().setString("observacao", zipFileName.getName());
   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
   .getCurrentQDS().postAllDataSets();
   
   
   // The same sequence for the PDF zip gives a second attachment row.
   infokaw.insertFile(zipPdfFile, KawSession.getDatabase().getJdbcConnection());

   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
   .getCurrentQDS().insertRow(true);
   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
   .getCurrentQDS().post();
   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
   .getCurrentQDS().setEnableInsert(true);
   
   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
   .getCurrentQDS().setString("observacao", zipPdfFile.getName());
   ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
   .getCurrentQDS().postAllDataSets();

    return null;
  }

  /**
   * Handles row i. When its check column is true, it writes the row's XML into pasta, renders a
   * PDF from that XML and adds the PDF to scatterSamplePdf; an unchecked row only advances
   * progress.
   */
  private void saveFiles(int i, DataSetView registros, File pasta, ScatterSample scatterSamplePdf) {
    // Any exception for one row is printed and rethrown, so the run stops with its error instead
    // of zipping without the row's files.
    try {

      DataSetView finalRegistros = registros.cloneDataSetView();
      finalRegistros.goToRow(i);
      if (finalRegistros.getBoolean("check")) {

        String finalval = finalRegistros.getString("nfechaveacesso");

      NotaFiscalChaveParser notaFiscalChaveParser = new NotaFiscalChaveParser(finalval);
      // The access key gives the file name, and its model gives the suffix, so an NF-e key becomes
      // <key>-nfe.xml.
      File xmlFileName = new File(pasta, finalval+"-"+notaFiscalChaveParser.getModelo().name().toLowerCase() + ".xml");
      appendDebug(
            String.format(
                "Criando XML %s - ( %05d / %05d )\n",
                xmlFileName.getCanonicalFile(),
                progress,
                longTask));
      
      infokaw.CreateFile(xmlFileName.getAbsolutePath());
        
      Files.isExecutable(Paths.get(xmlFileName.getAbsolutePath()));
      Files.isReadable(Paths.get(xmlFileName.getAbsolutePath()));
      Files.isWritable(Paths.get(xmlFileName.getAbsolutePath()));
      
      // On Unix the new file gets mode 600 before it is written.
      if (SystemUtils.IS_OS_UNIX) {
        //owner-only permissions:
        Runtime.getRuntime().exec(new String[] {"chmod", "600", xmlFileName.getAbsolutePath()}).waitFor();
      }

        OutputStreamWriter writer =
            new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8);
        try {
          // The stored distribution XML is written as UTF-8, and the writer is closed even if the
          // write fails.
          writer.write(finalRegistros.getString("nfexmldistribuicao"));
          writer.flush();
        } finally {
          writer.close();
        }
        // Directive D131 picks the NF-e template: "?" means danfe1.jasper, and any other value
        // names a .jasper file under /relatorios/jasper/.
        String val = (swix.getDiretiva().getD131FormularioDFe().trim().equals("?")) 
              ? "/relatorios/jasper/danfe1.jasper"
              : "/relatorios/jasper/"+swix.getDiretiva().getD131FormularioDFe().trim()+".jasper";
        InputStream danfe = XmlUtil.class.getResourceAsStream(val);
        InputStream danfeSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");
        // With the default record path, each product line (det) becomes a report record; the CTe
        // and MDFe branches below swap both template and path.
        String recordPath = "/nfeProc/NFe/infNFe/det";
        Map parametros = new HashMap();

        // NFC-e switches to DANFCE and reads the XML just written back into a NFNotaProcessada to
        // get the QR code text; the record path stays on det.
        if (notaFiscalChaveParser.getModelo().equals(DFModelo.NFCE)){

          IOUtils.closeQuietly(danfe);
          danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFCE.jasper");
          NFNotaProcessada notaProcessada =
              new DFPersister(false)
                  .read(NFNotaProcessada.class, xmlFileName);

          saveQRCode(notaProcessada, parametros);
          
          
        }
        if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTE)){
          IOUtils.closeQuietly(danfe);
          danfe = XmlUtil.class.getResourceAsStream(
              "/relatorios/jasper/dacte_retrato.jasper");
          recordPath = "/cteProc/CTe/infCte/ide";

          // The DACTE sub-reports go into parametros as open streams, and the loop after the fill
          // closes them.
          parametros.put(
              "SUBREPORT_TPMED",
              XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubTpMed.jasper"));
          parametros.put(
              "SUBREPORT_SUBCOMP",
              XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubComp.jasper"));
          parametros.put(
              "SUBREPORT_CHAVE",
              XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChave.jasper"));
          parametros.put(
              "SUBREPORT_CHAVENF",
              XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChaveNF.jasper"));

        } else if (notaFiscalChaveParser.getModelo().equals(DFModelo.MDFE)) {
          IOUtils.closeQuietly(danfe);
          danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DAMDFE.jasper");
          recordPath = "/mdfeProc/MDFe";

        } else if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTeOS)) {

        }
        
        
        //Inserir Logo se nao existe do caminho
        File file = new File(swix.getParameters().getNfeLogotipo());
        // If the configured logo path does not exist, an image under the user path is used
        // instead; the report receives the path as a string.
        if (!file.exists()) {
          file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
        }
        
        Properties properties =  infokaw.getPropertiesZalraLia();
        // new Boolean parses the text ignoring case, so only "true" shows the logo; a missing
        // property defaults to true.
        String MOSTRAR_LOGO =  properties.getProperty("MOSTRAR_LOGO", "true");
        parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
        parametros.put("LOGOTIPO", file.getAbsolutePath());
        
        // CTe gets the directory of the Jasper resources as a path; every other model gets the
        // DANFE_subreport1 stream itself.
        parametros.put("SUBREPORT_DIR",
        ((notaFiscalChaveParser.getModelo().equals(DFModelo.CTE) ? XmlUtil.class.getResource("/relatorios/jasper/").getPath() : danfeSubReport)));
        

        
        // Every "xml" in the path is replaced, so <tmp>_xmls<periodo>/<key>-nfe.xml becomes
        // <tmp>_pdfs<periodo>/<key>-nfe.pdf. The PDFs therefore go to a sibling folder, which is
        // why the parent is created below and why they stay out of the XML zip.
        String pdfFileName = xmlFileName.getAbsolutePath().replaceAll("xml", "pdf");

        JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(
          FileUtils.getFile(xmlFileName.getAbsolutePath())           
      , recordPath);
        // Fills the chosen template from the XML file; right after, every template stream,
        // including the sub-report streams in parametros, is closed, leaving only the filled
        // JasperPrint to export.
        JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
        IOUtils.closeQuietly(danfe);
        IOUtils.closeQuietly(danfeSubReport);
        for (Object p : parametros.values()) {
          if (p instanceof InputStream) {
            IOUtils.closeQuietly((InputStream) p);
          }
        }

        final File pdfFile = new File(pdfFileName);
        if (!pdfFile.exists()) {
          Files.createDirectories(Paths.get(pdfFile.getParentFile().getAbsolutePath()));
        }

        infokaw.CreateFile(pdfFileName);
        JasperExportManager.exportReportToPdfFile(impressao, pdfFileName);

        appendDebug(
            String.format(
                "Criando PDF %s - ( %05d / %05d )\n",
                pdfFile.getCanonicalPath(),
                progress,
                longTask));
        
        // When called, the supplier reads the finished PDF from disk into memory; if the read
        // fails, it prints the error and returns null.
        scatterSamplePdf.addEntry(scatterSamplePdf.createZipArchiveEntry(pdfFile.getName())
            , new InputStreamSupplier() {

              @Override
              public InputStream get() {
                try {
                  return new ByteArrayInputStream(FileUtils.readFileToByteArray(pdfFile));
                } catch (IOException e) {
                  e.printStackTrace();
                }
                return null;
              }

            });
        
        
      }
      // With 10 rows and longTask 30, reaching progress 12 reports 40%.
      progress=progress+1;
      setProgress((progress * 100) / longTask);

    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException(e);
    }
  }

  /**
   * Recursive folder delete. Deleting a folder
   */
  public boolean deleteDir(File dir) {
    if (dir.isDirectory()) {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteDir(new File(dir, children[i]));
        // Children are removed depth first, and the first failure returns false at once, leaving
        // the rest in place; a plain file is just deleted.
        if (!success) {
          return false;
        }
      }
    }

    // The directory is now empty so delete it
    return dir.delete();
  }

  /**
   * Reads what the worker needs from the screen up front: the fat_docto_c dataset, its row count
   * for longTask and the date range for periodo. It then builds and shows the progress window at
   * once; the work starts only with startTask.
   */
  public NfeMontarEmailArquivosSelecionadosII(LancamentoSwix swix) {
    this.swix = swix;
    this.DEBUG = new StringBuilder();
    this.LOG = new StringBuilder();

    qdsFatDoctoC =
        ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();

    // The extra 20 keeps the percentage under 100 until the final setProgress(100). The fixed
    // steps add at most three units, so with 10 rows the peak is 13 * 100 / 30 = 43.
    longTask = qdsFatDoctoC.getRowCount() + 20;
    arqsXML = new HashMap<String, String>();
    periodo =
        String.format(
                "%1$tY%1$tm%1$te",
                ((KawDateField) this.swix.getSwix().find("dataInicialSelecao")).getValue())
            + "_";
    periodo +=
        String.format(
            "%1$tY%1$tm%1$te", ((KawDateField) this.swix.getSwix().find("dataFinalSelecao")).getValue());
    // <editor-fold defaultstate="collapsed" desc="Frame Configuration...">
    frame = new JFrame();
    frame.setTitle("Compactando Arquivos ...");
    mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());

    btnFechar = new JButton("Fechar");
    // actionPerformed in this class handles the Fechar button.
    btnFechar.addActionListener(this);

    progressBar = new JProgressBar(0, longTask);
    progressBar.setValue(0);
    progressBar.setStringPainted(true);
    taskOutput = new JTextArea(5, 40);
    taskOutput.setMargin(new Insets(5, 5, 5, 5));
    taskOutput.setEditable(false);

    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(progressBar, BorderLayout.CENTER);

    JPanel panelButton = new JPanel();
    panelButton.setLayout(new BorderLayout());
    panelButton.add(btnFechar, BorderLayout.EAST);

    mainPanel.add(panel, BorderLayout.NORTH);
    mainPanel.add(new JScrollPane(taskOutput), BorderLayout.CENTER);
    mainPanel.add(panelButton, BorderLayout.SOUTH);

    mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    frame.setContentPane(mainPanel);
    frame.setSize(840, 370);
    frame.setAlwaysOnTop(true);
    frame.setLocationRelativeTo(this.swix.getSwix().getRootComponent());
    frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
    frame.setVisible(true);

    // </editor-fold>
  }

  /**
   * The bar stays indeterminate until the first progress event; the listener is added before
   * execute so no progress change is missed.
   */
  public void startTask() {
    progressBar.setIndeterminate(true);
    this.addPropertyChangeListener(this);
    execute();
  }

  /** Invoked when task's progress property changes. */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // SwingWorker delivers property changes on the event thread, so the bar and text area are
    // updated on the Swing thread here; draining DEBUG under its lock hands over all text appended
    // since the last event.
    if ("progress" == evt.getPropertyName()) {
      int progress = (Integer) evt.getNewValue();
      progressBar.setIndeterminate(false);
      progressBar.setValue(progress);
      synchronized (DEBUG) {
        taskOutput.append(DEBUG.toString());
        taskOutput.setCaretPosition(getTaskOutput().getText().length());
        DEBUG.delete(0, DEBUG.length());
      }
    }
  }

  /**
   * Called from the worker thread; the text shows up only at the next progress change.
   */
  private void appendDebug(String text) {
    synchronized (DEBUG) {
      DEBUG.append(text);
    }
  }

  public JFrame getDialog() {
    return frame;
  }

  public void setDialog(JFrame frame) {
    this.frame = frame;
  }

  public JPanel getMainPanel() {
    return mainPanel;
  }

  public void setMainPanel(JPanel mainPanel) {
    this.mainPanel = mainPanel;
  }

  public JProgressBar getProgressBar() {
    return progressBar;
  }

  public void setProgressBar(JProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  public JTextArea getTaskOutput() {
    return taskOutput;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Runs SwingWorker's done hook and closes the window; doInBackground also disposes the window
    // on success.
    done();
    frame.dispose();
  }

  public void setTaskOutput(JTextArea taskOutput) {
    this.taskOutput = taskOutput;
  }

  public JButton getBtnFechar() {
    return btnFechar;
  }
  
  
/**
 * Turns the QR code text of a processed NFC-e into a PNG in a temp file and puts its path under
 * QR_CODE. Any failure is only printed, and the report is then filled without QR_CODE.
 */
public void saveQRCode(NFNotaProcessada notaProcessada, Map<String, Object> parametros){
  
  try {
    ByteArrayOutputStream out = QRCode.from(notaProcessada.getNota().getInfoSuplementar().getQrCode()).to(ImageType.PNG)
        .stream();

    File qrCode =   File.createTempFile("-qrcode", "png");
    FileOutputStream fout =  new FileOutputStream(qrCode);
    fout.write(out.toByteArray());
    fout.flush();
    fout.close();
    
    parametros.put("QR_CODE", qrCode.getAbsolutePath());
    
  } catch (Exception e) {
    e.printStackTrace();
  }
}
  
}
