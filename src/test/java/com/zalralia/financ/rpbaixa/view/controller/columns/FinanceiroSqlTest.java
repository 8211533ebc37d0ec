/*
 * Calls the database's interest and account-balance functions directly over JDBC and checks their
 * figures against numbers worked out by hand. abre opens a PostgreSQL connection with autocommit
 * off and inserts one client, its document, and a 1000 instalment with interest, fine and discount
 * terms. Each test adds its own rows, queries getCalcJuros, getsaldocc or financ_cc_saldo, and
 * compares the results through assertFiguras, and fecha discards every row written.
 */
package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.udf.SessaoDeTeste;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Interest, balance and bank account figures of the database functions, on the database that
 * src/main/resources/sql/cria-banco.sh makes. Each test works in a transaction that is rolled back.
 */
class FinanceiroSqlTest {

  /**
   * Per-test connection whose single open transaction holds every row the test writes.
   */
  private Connection con;

  @BeforeEach
  void abre() throws SQLException {
    con = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + SessaoDeTeste.BANCO, "zalralia", "zalralia");
    // With autocommit off, every insert stays uncommitted until fecha rolls it back.
    con.setAutoCommit(false);
    // Instalment 9001: 1000 issued 2026-01-01 and due 2026-01-10, per_jurosmora 3, per_multa 2,
    // carencia 0, and a discount of 15 until 2026-01-05.
    exec("INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9001, 'CLIENTE TESTE', true)",
        "INSERT INTO fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao, tipolcto, statuslcto)"
            + " VALUES (900001, 1, 9001, 1, DATE '2026-01-01', 1, 6)",
        "INSERT INTO financ_rp (id, cad_cadastro_id, cad_filial_id, fatura, parcela, natureza, emissao, vcto, valor_total,"
            + " per_jurosmora, per_multa, carencia, desc_ate, desc_valor)"
            + " VALUES (9001, 9001, 1, 900001, 1, 'R', DATE '2026-01-01', DATE '2026-01-10', 1000, 3, 2, 0, DATE '2026-01-05', 15)");
  }

  @AfterEach
  void fecha() throws SQLException {
    con.rollback();
    con.close();
  }

  /**
   * Runs the statements in order on one Statement; the first one that fails throws, and the rest
   * are not run.
   */
  private void exec(String... sqls) throws SQLException {
    try (Statement st = con.createStatement()) {
      for (String sql : sqls) {
        st.execute(sql);
      }
    }
  }

  /** The four figures that ColumnChangeListenerEmissao asks of getCalcJuros for a payment date. */
  private BigDecimal[] juros(String data) throws SQLException {
    // Each of the four codes is a separate getCalcJuros call for the same instalment, cast to
    // three decimals and named by its alias; the date is spliced into the SQL as text.
    String q = "SELECT CAST(getCalcJuros(financ_rp.cad_cadastro_id, fatura, parcela,natureza, '1', '" + data
        + "') AS NUMERIC(14,3)) as valor_juros, CAST(getCalcJuros(financ_rp.cad_cadastro_id, fatura, parcela,natureza, '2', '"
        + data + "') AS NUMERIC(14,3)) as valor_acrescimo, CAST(getCalcJuros(financ_rp.cad_cadastro_id, fatura, parcela,natureza, '3', '"
        + data + "') AS NUMERIC(14,3)) as valor_desconto, CAST(getCalcJuros(financ_rp.cad_cadastro_id, fatura, parcela,natureza, '4', '"
        + data + "') AS NUMERIC(14,3)) as valor_saldo   FROM financ_rp  WHERE fatura  = 900001   AND parcela = 1";
    try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(q)) {
      // Only the first row is read.
      rs.next();
      return new BigDecimal[] {rs.getBigDecimal(1), rs.getBigDecimal(2), rs.getBigDecimal(3), rs.getBigDecimal(4)};
    }
  }

  /**
   * Joins the figures with trailing zeros stripped, so 30.000 becomes 30 and 985.000 becomes 985;
   * a null figure throws NullPointerException.
   */
  private static void assertFiguras(String esperado, BigDecimal[] figuras) {
    StringBuilder s = new StringBuilder();
    for (BigDecimal f : figuras) {
      s.append(f.stripTrailingZeros().toPlainString()).append(' ');
    }
    assertEquals(esperado, s.toString().trim());
  }

  @Test
  void jurosMultaEDescontoDaParcela() throws SQLException {
    // 30 days late: 3% a month of interest and a 2% fine
    assertFiguras("30 20 0 1050", juros("2026-02-09"));
    // on the due date nothing is added; up to desc_ate the discount applies
    assertFiguras("0 0 0 1000", juros("2026-01-10"));
    // On 2026-01-05 itself the discount still counts: 1000 − 15 = 985.
    assertFiguras("0 0 15 985", juros("2026-01-05"));
  }

  @Test
  void baixaParcialReduzOSaldoDaParcela() throws SQLException {
    // Paid 430, of which 30 is interest, so 400 goes to principal and the balance at the due date
    // is 1000 − 400 = 600.
    exec("INSERT INTO financ_rp_baixas (financ_rp_id, datapgto, valor_recebido, valor_juros) VALUES (9001, DATE '2026-02-09', 430, 30)");
    assertFiguras("0 0 0 600", juros("2026-01-10"));
    exec("DELETE FROM financ_rp_baixas WHERE financ_rp_id = 9001");
    // With the payment gone, the balance is the full 1000 again.
    assertFiguras("0 0 0 1000", juros("2026-01-10"));
    // deleting the document removes its instalments
    exec("DELETE FROM fat_docto_c WHERE controle = 900001");
    try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("SELECT count(*) FROM financ_rp WHERE id = 9001")) {
      rs.next();
      assertEquals(0, rs.getInt(1));
    }
  }

  @Test
  void saldoDaContaCorrente() throws SQLException {
    exec("INSERT INTO financ_cc (id, descricao, cad_filial_id) VALUES (9001, 'CAIXA TESTE', 1)",
        "INSERT INTO financ_cc_movto (financ_cc_id, natureza, valor, data_emissao, cancelado, conciliado, data_conciliacao) VALUES"
            + " (9001, 'Credito', 500, DATE '2026-01-01', false, true, DATE '2026-01-02'),"
            + " (9001, 'Debito', 200, DATE '2026-01-03', false, false, null),"
            + " (9001, 'Debito', 100, DATE '2026-01-03', true, false, null),"
            + " (9001, 'Credito', 50, DATE '2026-01-09', false, false, null)");
    // The 'E' figures leave out the cancelled debit of 100, giving 500 − 200 = 300 by 2026-01-05
    // and 300 + 50 = 350 by 2026-01-09; the 'C' figure counts only the conciliated credit of 500;
    // the stored balance for 2026-01-03 is 300, and only the function results fall back to 0 on
    // null.
    String q = "SELECT CAST(coalesce(getsaldocc(9001, 'E', DATE '2026-01-05'), 0) AS NUMERIC(12,3)),"
        + " CAST(coalesce(getsaldocc(9001, 'E', DATE '2026-01-09'), 0) AS NUMERIC(12,3)),"
        + " CAST(coalesce(getsaldocc(9001, 'C', DATE '2026-01-09'), 0) AS NUMERIC(12,3)),"
        + " (SELECT saldo FROM financ_cc_saldo WHERE idcc = 9001 AND datasaldo = DATE '2026-01-03')";
    try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(q)) {
      rs.next();
      assertFiguras("300 350 500 300", new BigDecimal[] {rs.getBigDecimal(1), rs.getBigDecimal(2), rs.getBigDecimal(3), rs.getBigDecimal(4)});
    }
  }
}
