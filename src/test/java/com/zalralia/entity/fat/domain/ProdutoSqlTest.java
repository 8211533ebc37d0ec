/*
 * Checks the database's stock, cost, price, customer-movement and ICMS functions on a connection
 * of its own. abre inserts product 9001, cadastro 9001 (customer and supplier) and two list-1
 * prices for the product. Each test adds documents or movements through documento and exec, then
 * reads results through valor or the PRODUTO query. fecha rolls all of it back, so no test leaves
 * rows behind or sees another test's rows.
 */
package com.zalralia.entity.fat.domain;

import com.infokaw.udf.SessaoDeTeste;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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
 * Stock, cost, price and ICMS figures of the database functions, on the database that
 * src/main/resources/sql/cria-banco.sh makes. Each test works in a transaction that is rolled back.
 */
class ProdutoSqlTest {

  /** The query of Produto, as the program runs it for one product. */
  private static final String PRODUTO = "SELECT *, "
      + "CAST(getestoque(fat_parameters.fatfilialpadrao,fat_produto.id) AS NUMERIC(12,3)) AS saldo,"
      + "CAST(getcustoprod(fat_parameters.fatfilialpadrao,fat_produto.id, current_date, 1004) AS NUMERIC(12,3)) AS customedio, "
      + "CAST(getcustoprod(fat_parameters.fatfilialpadrao,fat_produto.id, current_date, 1003) AS NUMERIC(12,3)) AS custoreposicao,"
      + "CAST(getpreco(fat_parameters.fatlistaprecopadrao,fat_parameters.fattabelavendapadrao,fat_produto.id) AS NUMERIC(12,2)) AS preco "
      + " FROM fat_produto, fat_parameters WHERE fat_produto.id = 9001";

  private Connection con;

  @BeforeEach
  void abre() throws SQLException {
    con = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + SessaoDeTeste.BANCO, "zalralia", "zalralia");
    // With autocommit off, every statement stays in one open transaction, which fecha rolls back
    // instead of committing.
    con.setAutoCommit(false);
    exec("INSERT INTO fat_produto (id, descricao, cad_unidade1) VALUES (9001, 'PRODUTO TESTE', 'UN')",
        "INSERT INTO cad_cadastro (id, razaosocial, cliente, fornecedor) VALUES (9001, 'CLIENTE TESTE', true, true)",
        "INSERT INTO fat_produto_preco (fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco)"
            + " VALUES (9001, 1, 1, 9.90), (9001, 1, 2, 10.50)");
  }

  @AfterEach
  void fecha() throws SQLException {
    con.rollback();
    con.close();
  }

  private void exec(String... sqls) throws SQLException {
    try (Statement st = con.createStatement()) {
      for (String sql : sqls) {
        st.execute(sql);
      }
    }
  }

  /**
   * Gives column 1 of the first row. The query must return a row, because the result of rs.next()
   * is not looked at. A SQL NULL comes back as null, which the AM case expects.
   */
  private BigDecimal valor(String sql) throws SQLException {
    try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
      rs.next();
      return rs.getBigDecimal(1);
    }
  }

  /** A document of transaction 1 (sale) or 2 (purchase) with one item of product 9001. */
  private void documento(long controle, int transacao, int tipolcto, String data, int qtde, String unitario)
      throws SQLException {
    // The header is on branch 1 for customer 9001, with statuslcto 6 and numero_docto equal to
    // controle. The item's valor_total is left to the database as qtde * unitario, e.g. 10 * 5.00
    // = 50.00.
    exec("INSERT INTO fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao, tipolcto, statuslcto, numero_docto)"
            + " VALUES (" + controle + ", 1, 9001, " + transacao + ", DATE '" + data + "', " + tipolcto + ", 6, " + controle + ")",
        "INSERT INTO fat_docto_i (fat_docto_c_controle, fat_produto_id, qtde, valor_unitario, valor_total, ordemdigitacao)"
            + " VALUES (" + controle + ", 9001, " + qtde + ", " + unitario + ", " + qtde + " * " + unitario + ", 1)");
  }

  @Test
  void documentosLancadosDaoEstoqueCustoEPrecoDoProduto() throws SQLException {
    // Purchases (transaction 2) of 10 at 5.00 and 10 at 6.00, then a sale (transaction 1) of 4.
    // That gives stock 10 + 10 - 4 = 16, average cost (50 + 60) / 20 = 5.50, and replacement cost
    // equal to the last purchase's 6.00.
    documento(900001, 2, 1, "2026-01-05", 10, "5.00");
    documento(900002, 2, 1, "2026-01-06", 10, "6.00");
    documento(900003, 1, 1, "2026-01-07", 4, "9.90");

    try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(PRODUTO)) {
      rs.next();
      assertEquals(new BigDecimal("16.000"), rs.getBigDecimal("saldo"));
      assertEquals(new BigDecimal("5.500"), rs.getBigDecimal("customedio"));
      assertEquals(new BigDecimal("6.000"), rs.getBigDecimal("custoreposicao"));
      // 9.90 is the price inserted for list 1, table 1; table 2's price is 10.50.
      assertEquals(new BigDecimal("9.90"), rs.getBigDecimal("preco"));
    }
    // fat_produto_saldo holds the same 16. The next check gives 9001 + 1 - 1 = 9001 when the item
    // has customer 9001 and branch 1, although only the header was given them.
    assertEquals(0, new BigDecimal("16").compareTo(
        valor("SELECT saldo FROM fat_produto_saldo WHERE cad_filial_id = 1 AND fat_produto_id = 9001")));
    // the item carries its header's customer and branch
    assertEquals(new BigDecimal("9001"), valor("SELECT cad_cadastro_id + cad_filial_id - 1 FROM fat_docto_i"
        + " WHERE fat_docto_c_controle = 900003"));
  }

  @Test
  void cancelamentoOrcamentoEItemExcluidoNaoMovimentamEstoque() throws SQLException {
    // Purchase 10, sale 3 and a quote (tipolcto 3) of 2: stock 10 - 3 = 7, so the quote moves
    // nothing.
    documento(900001, 2, 1, "2026-01-05", 10, "5.00");
    documento(900002, 1, 1, "2026-01-06", 3, "9.90");
    documento(900003, 1, 3, "2026-01-06", 2, "9.90"); // quote
    assertEquals(0, new BigDecimal("7").compareTo(valor("SELECT getestoque(1, 9001)")));

    // Status 7 on the sale gives its 3 back: 7 + 3 = 10.
    exec("UPDATE fat_docto_c SET statuslcto = 7 WHERE controle = 900002");
    assertEquals(0, new BigDecimal("10").compareTo(valor("SELECT getestoque(1, 9001)")));

    // Without the purchase's item nothing is left, 10 - 10 = 0, both in getestoque and in
    // fat_produto_saldo.
    exec("DELETE FROM fat_docto_i WHERE fat_docto_c_controle = 900001");
    assertEquals(0, BigDecimal.ZERO.compareTo(valor("SELECT getestoque(1, 9001)")));
    assertEquals(0, BigDecimal.ZERO.compareTo(
        valor("SELECT saldo FROM fat_produto_saldo WHERE cad_filial_id = 1 AND fat_produto_id = 9001")));
  }

  @Test
  void saldoDeMovimentoDoClienteEntreDoisTipos() throws SQLException {
    // Natureza 'S' with type '1' for 5 and 'E' with type '2' for 2, both for customer 9001: the
    // expected 3 is 5 - 2.
    exec("INSERT INTO fat_produto_movto (fat_produto_id, cad_filial_id, cad_cadastro_id, natureza, tipomovto, qtde, datamovto)"
        + " VALUES (9001, 1, 9001, 'S', '1', 5, current_date), (9001, 1, 9001, 'E', '2', 2, current_date)");
    assertEquals(0, new BigDecimal("3").compareTo(valor("SELECT getmovtoprod(9001, 9001, '1', '2')")));
  }

  @Test
  void aliquotasDeIcmsPorTipo() throws SQLException {
    assertEquals(0, new BigDecimal("12").compareTo(valor("SELECT padrao.geticms(1, 'RJ', 1)")));
    assertEquals(0, new BigDecimal("20").compareTo(valor("SELECT padrao.geticms(1, 'RJ', 2)")));
    assertEquals(0, new BigDecimal("8").compareTo(valor("SELECT padrao.geticms(1, 'RJ', 4)")));
    assertEquals(0, new BigDecimal("40").compareTo(valor("SELECT padrao.geticms(2, 'SP', 5)")));
    // destination rate of ST as LancamentoSwix asks it: the group of tipo 8, then its rate
    assertEquals(0, new BigDecimal("18").compareTo(valor(
        "SELECT padrao.geticms(CAST(COALESCE(padrao.geticms(2, 'SP', 8), 0) AS int4), 'SP', 1)")));
    assertNull(valor("SELECT padrao.geticms(1, 'AM', 1)"));
  }
}
