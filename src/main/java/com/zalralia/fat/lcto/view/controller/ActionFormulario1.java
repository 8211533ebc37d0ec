/*
 * Prints "Formulario 1" for the current fat_docto_c row and then sets its statuslcto to 6. A zero
 * total is refused unless the operation is 4. When no financ_rp row has a zero saldo and the
 * status is neither 100 nor 6, the document is saved first, and a failed save ends the action
 * early. The D115Formulario1 value then chooses the output: a raw device through
 * ImprimirVendaBalcao, a "Matricial" Jasper text export, a silent Jasper print to the service from
 * getServiceFound, or an on-screen or PDF view. The existeBaixa field carries the financ_rp result
 * from the scan to each later status update.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.formulario.ImprimirVendaBalcao;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.FormDialogViewRel;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.nfe.XmlUtil;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;
import net.sf.jasperreports.view.JasperViewer;




/**
 * Listener for the print action of a form whose tables, directives and user it reads through the
 * LancamentoSwix given at construction.
 */
public class ActionFormulario1 implements ActionListener {
  private LancamentoSwix swix;
  /**
   * True when any financ_rp row has a zero valor_saldo. It is reset at the start of each
   * actionPerformed call, so a value from an earlier click never leaks into the next one.
   */
  private boolean existeBaixa = false;
  private boolean autorizado = false;
  /**
   * Keeps the swix reference that every table lookup, directive and parameter read in this
   * listener goes through.
   */
  public ActionFormulario1(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      KawDbTable fatDoctoC = ((KawDbTable) swix.getSwix().find("fat_docto_c"));
      BigDecimal totalDcto = fatDoctoC.getCurrentQDS().getBigDecimal("valortotal_docto");
      // BigDecimal.compareTo ignores scale, so a total of 0.00 counts as zero. With operation 4
      // the check is skipped and a zero total goes on to the save and print steps.
      if (totalDcto.compareTo(BigDecimal.ZERO) == 0 && swix.getDiretiva().getD122Operacao() != 4) {
        JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
            "O VALOR DO LANÇAMENTO ESTÁ ZERADO\n "
                + "ADICIONE ITENS OU SALVE O LANÇAMENTO!",
            "ATENÇÃO!", JOptionPane.WARNING_MESSAGE);
        return;
      }

      // The field persists between clicks, so it must be cleared before the scan.
      existeBaixa = false;
      ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().first();
      // The row count is re-read on every pass, and goToRow moves the cursor before each saldo
      // read. The flag is only ever set inside the loop, never cleared. For example, saldos 50.00
      // and 0.00 leave it true.
      for (int i = 0; i < ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getRowCount(); i++) {

        ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(i);
        if (((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getBigDecimal("valor_saldo")
            .compareTo(BigDecimal.ZERO) == 0)
          existeBaixa = true;
      }

      // The save runs only when no row is settled and the status differs from 100 and from 6.
      // Because 6 is the value this action writes, a document that was already printed is not
      // saved again on reprint.
      if (!existeBaixa && fatDoctoC.getCurrentQDS().getInt("statuslcto") != 100
          && fatDoctoC.getCurrentQDS().getInt("statuslcto") != 6) {
        try {

          // The form's XML name picks the save action. The cart and counter-sale forms use the
          // cart save, and every other form uses the document save.
          if (swix.getXml().equals("VendaBalcao.xml") || swix.getXml().equals("LctoVendaCarrinho.xml")) {
            ActionNavToolBarSaveCarrinho save = new ActionNavToolBarSaveCarrinho(swix);
            // The printing flag is set before the synthetic event is fired, so the save runs with
            // it on.
            save.setImprimindoLcto(true);
            save.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

            // A failed save still marks the document 6 (unless D119NFe is on) and returns without
            // printing. Inside this block existeBaixa is already false, so only D119NFe decides
            // here.
            if (!save.isSucesso()) {
              Statement st =
                  ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentDatabase().getJdbcConnection()
                      .createStatement();
              st.close();
              st = fatDoctoC.getCurrentDatabase().getJdbcConnection().createStatement();


              if (!swix.getDiretiva().isD119NFe() && !existeBaixa) {
                // The controle long is placed straight into the SQL text. For example, controle
                // 1234 gives "... where controle=1234".
                st.execute("UPDATE fat_docto_c SET statuslcto = 6 where controle="
                    + fatDoctoC.getCurrentQDS().getLong("controle"));
              }
              st.close();
              return;
            }
          } else {
            // Same flow as the cart branch, but with the extra zero-total exemption described
            // below.
            ActionNavToolBarSaveDocto save = new ActionNavToolBarSaveDocto(swix);
            save.setImprimindoLcto(true);
            save.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

            // A zero total (operation 4) that D143 does not allow is refused by the save with its
            // warning; the form is printed all the same.
            if (!save.isSucesso() && !(totalDcto.compareTo(BigDecimal.ZERO) == 0
                && !swix.getDiretiva().isD143PermitePrecoZero())) {
              Statement st =
                  ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentDatabase().getJdbcConnection()
                      .createStatement();
              st.close();
              st = fatDoctoC.getCurrentDatabase().getJdbcConnection().createStatement();

              if (!swix.getDiretiva().isD119NFe() && !existeBaixa) {
                st.execute("UPDATE fat_docto_c SET statuslcto = 6 where controle="
                    + fatDoctoC.getCurrentQDS().getLong("controle"));
              }
              st.close();
              return;
            }
          }
        } catch (Exception e1) {
          // Any exception thrown while saving shows the inconsistent-sale dialog with the
          // exception text. It then returns before any printing or status change.
          e1.printStackTrace();
          infokaw.mensException(e1,
              "A T E N Ç Ã O !!! VENDA INCONSISTENTE, FAVOR VERIFICAR VENDA \n \n"
                  + e1.getMessage());
          return;
        }

      }

      // "?" means the port is picked from os.name: any name starting with "Linux" prints to
      // /dev/lp0, and any other name, such as "Windows", prints to LPT1.
      if (swix.getDiretiva().getD115Formulario1().equals("?")) {

        ImprimirVendaBalcao imp = new ImprimirVendaBalcao(swix);
        String os = System.getProperty("os.name");
        if (os.startsWith("Linux"))
          imp.imprimir("/dev/lp0");
        else
          imp.imprimir("LPT1");

        Statement st =
            ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentDatabase().getJdbcConnection()
                .createStatement();
        st.close();
        st = fatDoctoC.getCurrentDatabase().getJdbcConnection().createStatement();

        // Raw-device prints also mark the document 6 when D119NFe is off and no row is settled,
        // then return.
        if (!swix.getDiretiva().isD119NFe() && !existeBaixa) {
          st.execute("UPDATE fat_docto_c SET statuslcto = 6 where controle="
              + fatDoctoC.getCurrentQDS().getLong("controle"));
        }
        st.close();
        return;
      } else if (swix.getDiretiva().getD115Formulario1().equals("LPT1")
          || swix.getDiretiva().getD115Formulario1().equals("/dev/lp0")
          || swix.getDiretiva().getD115Formulario1().contains("/dev")
          || swix.getDiretiva().getD115Formulario1().contains("\\")
          || swix.getDiretiva().getD115Formulario1().contains("//")) {

        ImprimirVendaBalcao imp = new ImprimirVendaBalcao(swix);
        imp.imprimir(swix.getDiretiva().getD115Formulario1());

        Statement st =
            ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentDatabase().getJdbcConnection()
                .createStatement();
        st.close();
        st = fatDoctoC.getCurrentDatabase().getJdbcConnection().createStatement();

        if (!swix.getDiretiva().isD119NFe() && !existeBaixa) {
          st.execute("UPDATE fat_docto_c SET statuslcto = 6 where controle="
              + fatDoctoC.getCurrentQDS().getLong("controle"));
        }
        st.close();
        return;
      } else {
        // An empty control number only shows a warning. Control still reaches the status update at
        // the end of this branch.
        if (((((KawDbTextField) swix.getSwix().find("nControle"))).getText().isEmpty())) {
          JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
              "Nenhum Lançamento selecionado ou Nº de controle em branco", "ATENÇÃO!",
              JOptionPane.WARNING_MESSAGE);
        } else if (swix.getDiretiva().getD115Formulario1().contains("Matricial")) {

          // The report is loaded from the classpath by the configured name. getResourceAsStream
          // returns null when that name has no .jasper file.
          InputStream relatorio =
              XmlUtil.class
                  .getResourceAsStream("/relatorios/jasper/" + swix.getDiretiva().getD115Formulario1() + ".jasper");

          Map parametros = new HashMap();
          // When the configured logo file is missing, a fixed image under the user path is sent
          // instead.
          File fileLogo = new File(swix.getParameters().getNfeLogotipo());
          if (!fileLogo.exists()) {
            fileLogo = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
          }

          Properties properties = infokaw.getPropertiesZalraLia();
          // new Boolean(String) is true only for "true" in any case, so a property value such as
          // "yes" hides the logo. A missing property shows the logo.
          String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
          parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
          parametros.put("LOGOTIPO", fileLogo.getAbsolutePath());
          parametros.put("CONTROLE", fatDoctoC.getCurrentQDS().getLong("controle"));
          // In this text branch EMPRESA comes from the session's selected company. The graphic
          // branch sends the branch's trade name instead.
          parametros.put("EMPRESA", KawSession.getSelectedEmpresa());
          parametros.put("USUARIO", KawSession.getUsuario());

          // The report is filled through the session database connection, not through fatDoctoC's
          // connection.
          JasperPrint impressao =
              JasperFillManager.fillReport(relatorio, parametros, KawSession.getDatabase().getJdbcConnection());
          JRTextExporter txtExporter = new JRTextExporter();
          txtExporter.setParameter(JRExporterParameter.JASPER_PRINT, impressao);
          // Pages are separated by a form feed so that each page of the text output starts on a
          // new sheet.
          txtExporter.setParameter(JRTextExporterParameter.BETWEEN_PAGES_TEXT, "\f");
          txtExporter.setParameter(JRTextExporterParameter.PAGE_HEIGHT, new Float(12));
          txtExporter.setParameter(JRTextExporterParameter.PAGE_WIDTH, new Float(7));
          txtExporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, new Float(6.35));
          txtExporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, new Float(11.9));
          // The file name is the temp path plus the trimmed user name, so user "abc" writes
          // abc.txt there. Each print by the same user overwrites it.
          txtExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
              infokaw.getTmpPath() + KawSession.getUsuario().trim() + ".txt");
          txtExporter.exportReport();
          File file = new File(infokaw.getTmpPath() + KawSession.getUsuario().trim() + ".txt");

          try {
            // Any failure of the desktop print falls back to opening the file in its associated
            // application.
            Desktop.getDesktop().print(file);
          } catch (Exception e2) {
            Desktop.getDesktop().open(file);
          }


        } else {
          // Any failure in this graphic path is caught below. The catch rebuilds the report and
          // shows it on screen instead.
          try {
            InputStream relatorio =
                XmlUtil.class
                    .getResourceAsStream("/relatorios/jasper/" + swix.getDiretiva().getD115Formulario1()
                        + ".jasper");
            Map parametros = new HashMap();
            System.out.println("getNControle:" + ((KawDbTextField) swix.getSwix().find("nControle")).getText());
            System.out.println("formulario:" + swix.getDiretiva().getD115Formulario1() + ".jasper");
            File file = new File(swix.getParameters().getNfeLogotipo());
            if (!file.exists()) {
              file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
            }

            Properties properties = infokaw.getPropertiesZalraLia();
            String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
            parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
            parametros.put("LOGOTIPO", file.getAbsolutePath());
            parametros.put("CONTROLE", fatDoctoC.getCurrentQDS().getLong("controle"));
            parametros.put("EMPRESA", swix.getFilial().getNomeFantasia());
            parametros.put("USUARIO", KawSession.getUsuario());

            JasperPrint impressao =
                JasperFillManager.fillReport(relatorio, parametros, KawSession.getDatabase().getJdbcConnection());

            // A silent print needs D125ImprimeNoLancamento on and a D138 printer name set.
            // Otherwise the ticket test below or the viewer applies.
            if (swix.getDiretiva().isD125ImprimeNoLancamento()
                && !(swix.getDiretiva().getD138ImpressoraPadraoForm1().isEmpty())) {

              // The filled report is saved to a temporary .jrprint file, and the exporter reads it
              // back by path. The file is deleted only after exportReport returns.
              File toPrint = File.createTempFile("PrintServiceReport", ".jrprint");
              JRSaver.saveObject(impressao, toPrint.getAbsolutePath());

              // Empty attribute sets leave page and printer settings at the service defaults.
              PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
              PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();


              JRPrintServiceExporter exporter = new JRPrintServiceExporter();
              exporter.setExporterInput(new SimpleExporterInput(toPrint.getAbsolutePath()));



              SimplePrintServiceExporterConfiguration configuration =
                  new SimplePrintServiceExporterConfiguration();
              configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
              configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
              // Both dialogs are turned off, so printing happens without user interaction.
              configuration.setDisplayPageDialog(false);
              configuration.setDisplayPrintDialog(false);

              configuration.setPrintService(getServiceFound());

              exporter.setConfiguration(configuration);

              exporter.exportReport();
              toPrint.delete();


            } else if ((swix.getDiretiva().getD115Formulario1().contains("Ticket")
                || swix.getDiretiva().getD115Formulario1().contains("ticket"))
                    && !(swix.getDiretiva().getD138ImpressoraPadraoForm1().isEmpty())) {

              File toPrint = File.createTempFile("PrintServiceReport", ".jrprint");
              JRSaver.saveObject(impressao, toPrint.getAbsolutePath());

              PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
              PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();


              JRPrintServiceExporter exporter = new JRPrintServiceExporter();
              exporter.setExporterInput(new SimpleExporterInput(toPrint.getAbsolutePath()));



              SimplePrintServiceExporterConfiguration configuration =
                  new SimplePrintServiceExporterConfiguration();
              configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
              configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
              configuration.setDisplayPageDialog(false);
              configuration.setDisplayPrintDialog(false);

              configuration.setPrintService(getServiceFound());

              exporter.setConfiguration(configuration);

              exporter.exportReport();
              toPrint.delete();

            } else {
              // The embedded viewer is built here and handed to FormDialogViewRel in the non-PDF
              // branch.
              JasperViewer jrViewer = new JasperViewer(impressao, true);

              // With the user's PDF preference on, the report goes to userPath plus the trimmed
              // user name plus ".pdf". The try-with-resources closes the stream before the file is
              // opened.
              if (MainWindow.USUARIO.isVisualizarRelatoriosPDF()) {
                File pdfFile =
                    new File(infokaw.getUserPath() + KawSession.getUsuario().trim() + ".pdf");

                try (FileOutputStream pdfOut = new FileOutputStream(pdfFile)) {
                  JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
                }

                Desktop desktop = Desktop.getDesktop();
                try {
                  ((JDialog) swix.getSwix().getRootComponent()).setAlwaysOnTop(false);
                  desktop.open(pdfFile);
                } catch (IOException e3) {
                  e3.printStackTrace();
                  infokaw
                      .mensagem("Não foi possível abrir a visualiaza"
                          + "ção do Relatório\n"
                          + "O Relatório será aberto na visualização padrão... ");
                  JasperViewer viewer =
                      new JasperViewer(impressao, false);
                  viewer.setTitle("VISUALIZACAO - Visualização do Relatório - Formulario 1 <"
                      + swix.getDiretiva().getD115Formulario1().trim()
                      + ">");
                  viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(
                      infokaw.class.getResource("image/jkx.png")));
                  viewer.setExtendedState(JFrame.MAXIMIZED_BOTH);
                  viewer.setVisible(true);

                }

              } else {
                FormDialogViewRel visu =
                    new FormDialogViewRel((JDialog) swix.getSwix().getRootComponent(), jrViewer,
                        "Visualização do Relatório - Formulario 1 <"
                            + swix.getDiretiva().getD115Formulario1().trim() + ">",
                        false);
              }



            }

          } catch (Exception e2) {
            e2.printStackTrace();
            infokaw.mensException(e2, "ERRO AO IMPRIMIR FORMULARIO 1, VERIFIQUE << DETALHES >> ");

            InputStream relatorio =
                XmlUtil.class
                    .getResourceAsStream("/relatorios/jasper/" + swix.getDiretiva().getD115Formulario1()
                        + ".jasper");
            Map parametros = new HashMap();
            File file = new File(swix.getParameters().getNfeLogotipo());
            if (!file.exists()) {
              file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
            }

            Properties properties = infokaw.getPropertiesZalraLia();
            String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
            parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
            parametros.put("LOGOTIPO", file.getAbsolutePath());
            parametros.put("CONTROLE", fatDoctoC.getCurrentQDS().getLong("controle"));
            parametros.put("EMPRESA", swix.getFilial().getNomeFantasia());
            parametros.put("USUARIO", KawSession.getUsuario());

            JasperPrint impressao =
                JasperFillManager.fillReport(relatorio, parametros, KawSession.getDatabase().getJdbcConnection());
            JasperViewer jrViewer = new JasperViewer(impressao, true);

            if (MainWindow.USUARIO.isVisualizarRelatoriosPDF()) {
              File pdfFile =
                  new File(infokaw.getUserPath() + KawSession.getUsuario().trim() + ".pdf");

              try (FileOutputStream pdfOut = new FileOutputStream(pdfFile)) {
                JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
              }

              Desktop desktop = Desktop.getDesktop();
              try {
                ((JDialog) swix.getSwix().getRootComponent()).setAlwaysOnTop(false);
                desktop.open(pdfFile);
              } catch (IOException e3) {
                e3.printStackTrace();
                infokaw
                    .mensagem("Não foi possível abrir a visualiaza"
                        + "ção do Relatório\n"
                        + "O Relatório será aberto na visualização padrão... ");
                JasperViewer viewer =
                    new JasperViewer(impressao, false);
                viewer.setTitle("VISUALIZACAO - Visualização do Relatório - Formulario 1 <"
                    + swix.getDiretiva().getD115Formulario1().trim() + ">");
                viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(
                    infokaw.class.getResource("image/jkx.png")));
                viewer.setVisible(true);

              }

            } else {
              FormDialogViewRel visu =
                  new FormDialogViewRel((JDialog) swix.getSwix().getRootComponent(), jrViewer,
                      "Visualização do Relatório - Formulario 1 <"
                          + swix.getDiretiva().getD115Formulario1().trim() + ">",
                      false);
            }

          }
        }


        // This update runs after every path of this branch, including the empty-control warning
        // and the fallback view.
        Statement st =
            ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentDatabase().getJdbcConnection()
                .createStatement();

        st.close();
        st = fatDoctoC.getCurrentDatabase().getJdbcConnection().createStatement();

        if (!swix.getDiretiva().isD119NFe() && !existeBaixa) {
          st.execute("UPDATE fat_docto_c SET statuslcto = 6 where controle="
              + fatDoctoC.getCurrentQDS().getLong("controle"));
        }
        st.close();



      }
    } catch (Exception e2) {
      e2.printStackTrace();
      infokaw.mensException(e2, e2.getMessage());
    }

  }

  /**
   * The printer name is the user's own printer when D147Formulario1UIPU is on, otherwise
   * D138ImpressoraPadraoForm1. It is trimmed and compared case-sensitively with each service name,
   * and the first match wins. For example, " Caixa01 " matches a service named "Caixa01" but not
   * "caixa01". With no match the default service is used, and lookupDefaultPrintService returns
   * null when no default printer exists.
   */
  private PrintService getServiceFound() {
    PrintService serviceFound = Arrays.asList(
        PrintServiceLookup.lookupPrintServices(null, null))
        .stream()
        .filter(val -> (swix.getDiretiva().isD147Formulario1UIPU()
            ? swix.getUsuario().getImpressora()
            : swix.getDiretiva().getD138ImpressoraPadraoForm1()).trim().equals(val.getName()))
        .findFirst()
        .orElse(null);

    if (serviceFound == null) {
      serviceFound =
          PrintServiceLookup.lookupDefaultPrintService();
    }



    return serviceFound;

  }

}
