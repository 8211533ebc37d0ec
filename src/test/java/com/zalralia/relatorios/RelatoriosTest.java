/*
 * Compiles the report designs under /relatorios/jrxml once, then fills compiled reports through
 * the JasperReports entry points the program uses. The sources are an NF-e XML data source, a JDBC
 * connection and a JavaBean collection. Each test checks the printed text, and some also check
 * that PDF export yields output. The database tests insert their rows with autocommit off and roll
 * back in finally, so their rows are never committed. texto() flattens every page into one
 * searchable string.
 */
package com.zalralia.relatorios;

import com.infokaw.udf.SessaoDeTeste;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.entity.fat.domain.EtiquetaCodigoBarra;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Os relatorios entregues em /relatorios/jrxml: compilacao do build e preenchimento pelos caminhos do programa. */
class RelatoriosTest {

  /**
   * Set once by compila. It is a File made from a resource URI, so the resources must sit in a
   * directory on disk. The label test lists it, and the sales test loads a design from it.
   */
  static File jrxml;

  @BeforeAll
  static void compila() throws Exception {
    // o mesmo passo do build (process-classes): jrxml -> /relatorios/jasper no class path
    jrxml = new File(RelatoriosTest.class.getResource("/relatorios/jrxml").toURI());
    // The output goes to the "jasper" sibling of /relatorios/jrxml, which is /relatorios/jasper on
    // the same class path root. That lets the later getResourceAsStream("/relatorios/jasper/...")
    // calls find the compiled files.
    CompilaRelatorios.main(new String[] {jrxml.getPath(), new File(jrxml.getParentFile(), "jasper").getPath()});
  }

  static String texto(JasperPrint impressao) {
    // Takes the full text of each JRPrintText on every page, in page order, one per line. Images,
    // lines and other non-text elements are dropped, and a report without text gives an empty
    // string.
    return impressao.getPages().stream().flatMap(p -> p.getElements().stream()).filter(e -> e instanceof JRPrintText)
        .map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.joining("\n"));
  }

  @Test
  void danfeDaNotaComoORelatoriosServicesPreenche() throws Exception {
    // RelatoriosServices (ainda fora do build) preenche /relatorios/jasper/<formulario>.jasper com um
    // JRXmlDataSource do XML da nota, registro /nfeProc/NFe/infNFe/det, e SUBREPORT_DIR = DANFE_subreport1
    Map<String, Object> parametros = new HashMap<>();
    parametros.put("MOSTRAR_LOGO", Boolean.TRUE);
    // The logo file does not exist, yet the fill is expected to succeed with MOSTRAR_LOGO set to
    // true.
    parametros.put("LOGOTIPO", "/inexistente/logo.png");
    // The compiled subreport is passed as an InputStream, not as a directory path.
    parametros.put("SUBREPORT_DIR", RelatoriosTest.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper"));
    File xml = new File(RelatoriosTest.class.getResource("/relatorios/nfe-exemplo.xml").toURI());
    // Each /nfeProc/NFe/infNFe/det node of the sample XML becomes one record. The item names
    // PARAFUSO and PORCA therefore come from those records.
    JasperPrint impressao = JasperFillManager.fillReport(RelatoriosTest.class.getResourceAsStream("/relatorios/jasper/danfe1.jasper"),
        parametros, new JRXmlDataSource(xml, "/nfeProc/NFe/infNFe/det"));
    String texto = texto(impressao);
    assertTrue(texto.contains("NF-e nº 123"), texto);
    assertTrue(texto.contains("PARAFUSO") && texto.contains("PORCA"), texto);
    // This date is expected only from the subreport, so finding it shows the stream in
    // SUBREPORT_DIR was filled.
    assertTrue(texto.contains("2024-02-15"), "duplicata do sub-relatorio: " + texto);
    assertTrue(texto.contains("TOTAL DA NOTA: 17.50"), texto);
    // More than 1000 bytes is taken as a PDF with real pages, not an empty document.
    assertTrue(JasperExportManager.exportReportToPdf(impressao).length > 1000);
  }

  @Test
  void listagemDeVendasDoDialogoComOsParametrosDoActionRelImprimir() throws Exception {
    try (Connection con = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + SessaoDeTeste.BANCO, "zalralia", "zalralia")) {
      // The inserts stay in one open transaction that the finally block rolls back. fillReport
      // gets this same connection, so the report query sees the uncommitted rows.
      con.setAutoCommit(false);
      try (Statement st = con.createStatement()) {
        st.execute("set search_path to empresa1, padrao");
        // Four sales for salesman 7. Two fall in March 2024 at branch 1, one falls in April, and
        // one is at branch 2. With the dates and branch below, only the first two pass the
        // filters, which gives "Total de vendas: 2".
        st.execute("insert into fat_docto_c (emissao, cad_filial_id, nome, cadastro_vendedor_id, valortotal_docto, numero_docto) values"
            + " ('2024-03-05', 1, 'CLIENTE DO RELATORIO A', 7, 100.25, 501), ('2024-03-20', 1, 'CLIENTE DO RELATORIO B', 7, 50, 502),"
            + " ('2024-04-02', 1, 'FORA DO PERIODO', 7, 9, 503), ('2024-03-06', 2, 'OUTRA FILIAL', 7, 9, 504)");
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("EMPRESA", "LOJA TESTE");
        parametros.put("USUARIO", "ADMIN");
        parametros.put("MOSTRAR_LOGO", Boolean.TRUE);
        parametros.put("ARQUIVO", "JkListagemVENDA");
        parametros.put("TITULO", "LISTAGEM DE VENDAS - PERIODO 1/03/2024 A 31/03/2024");
        parametros.put("DATA_INICIAL", java.sql.Date.valueOf("2024-03-01"));
        parametros.put("DATA_FINAL", java.sql.Date.valueOf("2024-03-31"));
        parametros.put("VENDEDOR_INICIAL", 0);
        // The salesman range 0 to 999999 includes salesman 7.
        parametros.put("VENDEDOR_FINAL", 999999);
        parametros.put("FILIAL", 1);
        // o desenho que ActionRelImprimir le para mostrar o SQL, e o .jasper que ele preenche
        assertNotNull(JRXmlLoader.load(new File(jrxml, "JkListagemVENDA.jrxml")).getQuery().getText());
        InputStream relatorio = RelatoriosTest.class.getResourceAsStream("/relatorios/jasper/JkListagemVENDA.jasper");
        JasperPrint impressao = JasperFillManager.fillReport(relatorio, parametros, con);
        String texto = texto(impressao);
        assertTrue(texto.contains("CLIENTE DO RELATORIO A") && texto.contains("CLIENTE DO RELATORIO B"), texto);
        assertTrue(!texto.contains("FORA DO PERIODO") && !texto.contains("OUTRA FILIAL"), texto);
        assertTrue(texto.contains("Total de vendas: 2"), texto);
        assertTrue(JasperExportManager.exportReportToPdf(impressao).length > 1000);
      } finally {
        // Runs even when an assertion fails, so the inserted sales are never committed.
        con.rollback();
      }
    }
  }

  @Test
  void apuracaoDeResultadoPelasClassesDosMovimentos() throws Exception {
    try (Connection con = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + SessaoDeTeste.BANCO, "zalralia", "zalralia")) {
      con.setAutoCommit(false);
      try (Statement st = con.createStatement()) {
        st.execute("set search_path to empresa1, padrao");
        // as the Movimento de Conta Corrente screen writes them: the class line knows its movement, not the account
        st.execute("insert into financ_classificacao_g (id, classificacao, descricao, natureza) values (9411, '3.01', 'RECEITA DO TESTE', 'Credito'),"
            + " (9412, '4.01', 'TARIFA DO TESTE', 'Debito');"
            + "insert into financ_cc_movto (controle, financ_cc_id, fat_transacao_id, natureza, valor, data_emissao) values"
            + " (99401, 1, 200, 'Credito', 300, '2024-03-05'), (99402, 1, 201, 'Debito', 150, '2024-03-06');"
            + "insert into financ_cc_movcl (financ_cc_movto_controle, financ_classificacao_g_id, natureza, valor, datalcto) values"
            + " (99401, 9411, 'Credito', 300, '2024-03-05'), (99402, 9412, 'Debito', 150, '2024-03-06')");
        // March 2024 at branch 1 covers both movements inserted above.
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("DATA_INICIAL", java.sql.Date.valueOf("2024-03-01"));
        parametros.put("DATA_FINAL", java.sql.Date.valueOf("2024-03-31"));
        parametros.put("FILIAL", 1);
        String texto = texto(JasperFillManager.fillReport(
            RelatoriosTest.class.getResourceAsStream("/relatorios/jasper/JkBalancoResultado.jasper"), parametros, con));
        assertTrue(texto.contains("RECEITA DO TESTE") && texto.contains("TARIFA DO TESTE"), texto);
        // 150.00 is the credit of 300 less the debit of 150, each linked to its movement through
        // financ_cc_movcl.
        assertTrue(texto.contains("Resultado do período: 150.00"), texto);
      } finally {
        // Discards the classification, movement and class-link rows inserted above.
        con.rollback();
      }
    }
  }

  @Test
  void etiquetasCompiladasNaImpressaoComCabecalhoAjustavel() throws Exception {
    // Takes every design whose file name starts with JKEtiq. The test fails whenever that count
    // differs from 12.
    File[] etiquetas = jrxml.listFiles((d, n) -> n.startsWith("JKEtiq"));
    assertEquals(12, etiquetas.length);
    for (File etiqueta : etiquetas) {
      // ListagemEtiquetasProduto muda a altura do cabecalho de pagina antes de compilar
      JasperDesign desenho = JRXmlLoader.load(etiqueta);
      // Each label design must have a page header, because the header's height is what gets
      // changed before compiling.
      assertNotNull(desenho.getPageHeader(), etiqueta.getName());
      // Compiling the loaded JasperDesign, not the file, follows the same path as compiling after
      // the header has been changed.
      JasperCompileManager.compileReport(desenho);
    }
    JasperDesign desenho = JRXmlLoader.load(new File(jrxml, "JKEtiq5C2120x3820.jrxml"));
    EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
    etiqueta.setDescricao("PARAFUSO 6MM");
    etiqueta.setCodigoBarra("7891234567895");
    etiqueta.setPreco(1.5);
    etiqueta.setCodigo(10);
    Map<String, Object> parametros = new HashMap<>();
    parametros.put("EMPRESA", "LOJA TESTE");
    parametros.put("COLUMN", 0);
    JasperPrint impressao = JasperFillManager.fillReport(JasperCompileManager.compileReport(desenho), parametros,
        new JRBeanCollectionDataSource(Arrays.asList(etiqueta, etiqueta)));
    String texto = texto(impressao);
    // "Cód. 10" is the code 10 set on the bean, printed with its label.
    assertTrue(texto.contains("PARAFUSO 6MM") && texto.contains("7891234567895") && texto.contains("Cód. 10"), texto);
  }
}
