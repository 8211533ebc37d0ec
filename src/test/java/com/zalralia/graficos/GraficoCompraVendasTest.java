package com.zalralia.graficos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.jfree.chart.ChartPanel;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.Test;

/**
 * Gráfico de Vendas as MainWindow.actionFat opens it once the module check passes: a sale saved as
 * the sale screens save it (its series given, not its nature) counts in this month's sales, since the
 * document takes the nature that the chart selects ('Saida') from its series.
 */
class GraficoCompraVendasTest {

  @Test
  void vendaDaTelaNoGraficoDoMes() throws Exception {
    SessaoDeTeste.abre();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_docto_c (controle, cad_filial_id, emissao, fat_transacao_id, seriedocto_id, statuslcto, tipolcto, totalprodutos)"
          + " VALUES (930001, 1, current_date, 1, 1, 11, 0, 123456)");
    }
    try {
      assertEquals("Saida", SessaoDeTeste.um(cx, "SELECT serie_natureza FROM fat_docto_c WHERE controle = 930001"));
      TimeSeriesCollection series = (TimeSeriesCollection) ((ChartPanel) new GraficoCompraVendas().getChartPanel()).getChart().getXYPlot().getDataset();
      LocalDate hoje = LocalDate.now();
      Number vendas = series.getSeries("Vendas").getValue(new Month(hoje.getMonthValue(), hoje.getYear()));
      assertTrue(vendas != null && vendas.intValue() >= 123456, "vendas do mes: " + vendas);
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fat_docto_c WHERE controle = 930001");
      }
    }
  }

  @Test
  void periodoDoTituloIgualAoReabrirOGrafico() throws Exception {
    SessaoDeTeste.abre();
    new GraficoCompraVendas();
    LocalDate fim = LocalDate.now().plusMonths(1).withDayOfMonth(1).plusMonths(1).minusDays(1);
    DateTimeFormatter br = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    assertEquals("Vendas e Compras no período de " + br.format(fim.minusYears(1)) + " a " + br.format(fim),
        ((ChartPanel) new GraficoCompraVendas().getChartPanel()).getChart().getTitle().getText());
  }

  /** XYBarChartDemo2 on a home without the settings file: the failed load is thrown, not met later by the chart. */
  @Test
  void demoSemArquivoDeConfiguracao() throws Exception {
    String home = System.getProperty("user.home");
    System.setProperty("user.home", Files.createTempDirectory("semconfig").toString());
    try {
      assertThrows(IllegalStateException.class, XYBarChartDemo2::createDemoPanel);
    } finally {
      System.setProperty("user.home", home);
    }
  }
}
