/*
 * Exercises three Faturamento screens through TelaFx's helpers: abre opens a screen, clica and
 * digita act on controls, mensagem waits for a message, and linhas and sql reach the database.
 * Each test seeds its own rows, with ids taken from the clock, then drives the screen and checks
 * what was stored. celula commits a typed value into a table cell without a real editor.
 * movimentoDoPedido builds the customer, product and order shared by the later product-movement
 * tests. The id ranges differ from test to test, so their product and customer keys do not meet
 * within a run.
 */
package com.zalralia.fx.fat.lcto.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.domain.empresa.EfInutilizacao;
import com.zalralia.domain.empresa.FatDoctoPi;
import com.zalralia.fat.lcto.view.controller.dfe.NfeAutorizarTest;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.TelaFx;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;
import org.springframework.security.crypto.encrypt.TextEncryptor;

/** Faturamento › Inutilização de Numeração, Conferência de Documentos and Movimento de Produtos por Cliente/Fornecedor. */
class LctoTelasTest extends TelaFx {

  /** Commits a value typed into a cell of the table's last row, as the cell editor does. */
  static <S> void celula(TableView<S> tabela, TableColumn<S, String> coluna, String valor) throws Exception {
    // Firing a commit CellEditEvent on the column runs its edit-commit handler as a cell editor
    // would; the row is the last item, so an empty table gives row -1.
    naFx(() -> {
      Event.fireEvent(coluna, new TableColumn.CellEditEvent<>(tabela,
          new TablePosition<>(tabela, tabela.getItems().size() - 1, coluna), TableColumn.editCommitEvent(), valor));
      return null;
    });
  }

  /**
   * The stored default series is set to -1 first, so the screen opens with no series and the first
   * save is refused.
   */
  @Test
  void inutilizacaoPedeASerieESalvaDuasFaixas() throws Exception {
    // Loading and then saving the defaults keeps every other stored key.
    Properties padrao = AbstractController.loadDefaults();
    padrao.setProperty("efInutilizacao.serieSelected", "-1");
    AbstractController.saveDefaults(padrao);
    // A per-run justification lets the query pick only this run's rows.
    String motivo = "FALHA NO SISTEMA " + System.currentTimeMillis() % 100000;
    EfInutilizacaoController tela = context.getBean(EfInutilizacaoController.class);
    abre(tela, "Inutilizar numeração");
    clica(tela.getBtnInsert());
    clica(tela.getBtnSave());
    mensagem("Série não selecionada");

    // Two ranges: 10 to 15, and a range of the single number 20.
    for (String[] faixa : new String[][] {{"10", "15"}, {"20", "20"}}) {
      clica(tela.getBtnInsert());
      // the series typed is the new row's
      digita(tela.getSerie(), "1");
      celula(tela.getEfInutilizacaoTable(), tela.getStartColumn(), faixa[0]);
      celula(tela.getEfInutilizacaoTable(), tela.getStopColumn(), faixa[1]);
      celula(tela.getEfInutilizacaoTable(), tela.getJustificativaColumn(), motivo);
      clica(tela.getBtnSave());
      mensagem("SALVO COM SUCESSO");
    }
    // Ordering by id gives the rows in save order.
    List<Map<String, Object>> salvas = linhas(
        "select numero_inicial, numero_final, serie_id from ef_inutilizacao where justificativa = ? order by id", motivo);
    assertEquals(List.of(10, 20), salvas.stream().map(l -> l.get("numero_inicial")).collect(Collectors.toList()));
    assertEquals(List.of(15, 20), salvas.stream().map(l -> l.get("numero_final")).collect(Collectors.toList()));
    // serie_id comes back as text, so it is compared with "1".
    assertEquals("1", salvas.get(1).get("serie_id"));
  }

  /** Inutilizar: the saved range of series 1 is signed with branch 1's certificate and sent; SEFAZ is not reachable here. */
  @Test
  void inutilizacaoChegaASefaz() throws Exception {
    // The connection is closed once the certificate is stored.
    try (java.sql.Connection cx = context.getBean(javax.sql.DataSource.class).getConnection()) {
      NfeAutorizarTest.guardaCertificado(cx, context.getBean(TextEncryptor.class));
    }
    EfInutilizacaoController tela = context.getBean(EfInutilizacaoController.class);
    abre(tela, "Inutilizar numeração");
    clica(tela.getBtnInsert());
    digita(tela.getSerie(), "1");
    celula(tela.getEfInutilizacaoTable(), tela.getStartColumn(), "30");
    celula(tela.getEfInutilizacaoTable(), tela.getStopColumn(), "31");
    celula(tela.getEfInutilizacaoTable(), tela.getJustificativaColumn(), "NUMERACAO PULADA POR FALHA");
    // Inutilizar saves first and then sends, so the saved message comes before the error from the
    // unreachable host.
    clica(tela.getInutilizar());
    mensagem("SALVO COM SUCESSO");
    mensagem("Erro ao Inutilização numeros!");
    // the range was sent to SEFAZ's test environment (homologação) and its log kept
    Map<String, Object> faixa = linhas("select ambiente, log from ef_inutilizacao where justificativa = ? and numero_inicial = 30",
        "NUMERACAO PULADA POR FALHA").get(0);
    assertEquals("2", faixa.get("ambiente"));
    assertTrue(((String) faixa.get("log")).contains("Comunicando com a receita"), (String) faixa.get("log"));
  }

  /** Items are checked by code (QTDE*CODIGO or one at a time); checked ones go to the right table and are saved. */
  @Test
  void conferenciaDosItensSalva() throws Exception {
    // Starts at 800000; for 812345, the product is 12345 + 100000 = 112345, and 112346 is the
    // second product.
    long controle = 800000 + System.currentTimeMillis() % 100000;
    int produto = (int) (controle % 100000) + 100000;
    for (int p : new int[] {produto, produto + 1}) {
      sql.update("insert into fat_produto (id, codigo, descricao) values (?, ?, ?)", p, p, "ITEM " + p);
    }
    sql.update("insert into fat_docto_c (controle, cad_filial_id, emissao) values (?, 1, current_date)", controle);
    // Quantities 3 and 1, which the scans below must match.
    sql.update("insert into fat_docto_i (fat_docto_c_controle, fat_produto_id, qtde) values (?, ?, 3), (?, ?, 1)",
        controle, produto, controle, produto + 1);

    ConferenciaController tela = context.getBean(ConferenciaController.class);
    Parent raiz = abre(tela, "Conferência de Documento");
    // The Save button is found by its text; get() throws if it is missing.
    Button salvar = naFx(() -> (Button) raiz.lookupAll(".button").stream()
        .filter(b -> "Save".equals(((Button) b).getText())).findFirst().get());
    // With no document selected, Save must refuse.
    naFx(() -> { tela.setLancamentoSelected(null); return null; });
    clica(salvar);
    mensagem("LANÇAMENTO NÃO SELECIONADO");

    digita(tela.getLancamento(), controle + "");
    // Gives the screen time to load the document typed before the products are scanned.
    Thread.sleep(1000);
    // "3*code" checks three units at once, while a plain code checks one.
    digita(tela.getProduto(), "3*" + produto);
    digita(tela.getProduto(), (produto + 1) + "");
    assertEquals(2, naFx(() -> tela.getConferidoTable().getItems().size()));
    assertEquals("3", naFx(() -> tela.getQtdeConferidoConferidaColumn().getCellData(0)));
    clica(salvar);
    mensagem("CONFERÊNCIA SALVA");
    assertEquals("CONFERIDO", linhas("select status_conferencia from fat_docto_c where controle = ?", controle).get(0).get("status_conferencia"));
    // Rows are ordered by id_item, so the checked quantities are 3 and then 1.
    assertEquals(List.of(new BigDecimal("3.0000"), new BigDecimal("1.0000")), linhas(
        "select conferido from fat_docto_i where fat_docto_c_controle = ? order by id_item", controle)
        .stream().map(l -> l.get("conferido")).collect(Collectors.toList()));
  }

  /** An order's pending items are served by code and saved as a new document; what was served is no longer pending. */
  @Test
  void movimentoDeProdutosAtendeOPedido() throws Exception {
    // The same number serves as both customer id and product id, starting at 300000.
    long pedido = 700000 + System.currentTimeMillis() % 100000;
    int produto = (int) (pedido % 100000) + 300000;
    sql.update("insert into cad_cadastro (id, razaosocial, nomefantasia, pessoa, cpf, cliente, desativado)"
        + " values (?, 'CLIENTE PEDIDO', 'CLIENTE PEDIDO', 'Fisica', '529.982.247-25', true, false)", produto);
    for (int p : new int[] {produto, produto + 1}) {
      sql.update("insert into fat_produto (id, codigo, descricao) values (?, ?, ?)", p, p, "ITEM " + p);
    }
    sql.update("insert into fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao)"
        + " values (?, 1, ?, 1, current_date)", pedido, produto);
    sql.update("insert into fat_docto_i (fat_docto_c_controle, fat_produto_id, qtde, valor_unitario, valor_unitario_liquido)"
        + " values (?, ?, 3, 10, 10), (?, ?, 2, 5, 5)", pedido, produto, pedido, produto + 1);
    // an order of the sale transaction (directives 27 '0', 211 'N', nature Saida)
    sql.update("insert into fat_docto_pc (fat_docto_c_controle, cad_cadastro_id, cad_filial_id, tipo) values (?, ?, 1, 'NS')", pedido, produto);
    // Runs the database function gravapi for the order before the screen reads its pending items.
    sql.queryForList("select gravapi(?)", pedido);

    FatDoctoPaController tela = context.getBean(FatDoctoPaController.class);
    Parent raiz = abre(tela, "Movimentação de produtos");
    Button salvar = naFx(() -> (Button) raiz.lookupAll(".button").stream()
        .filter(b -> "Save".equals(((Button) b).getText())).findFirst().get());
    digita((TextField) raiz.lookup("#transacao"), "1");
    digita(tela.cadastro, produto + "");
    // Lets the pending list load after the customer is entered.
    Thread.sleep(1000);
    assertEquals(2, naFx(() -> tela.getTable().getItems().size()));
    clica(salvar);
    // Saving with nothing served must be refused.
    mensagem("Nenhum produto baixado");

    // Serves all 3 of the first product and 1 of the 2 of the second.
    digita(tela.produto, "3*" + produto);
    digita(tela.produto, (produto + 1) + "");
    clica(salvar);
    mensagem("SALVO COM SUCESSO");
    // The new document is reached through fat_docto_pa, which links it to the order; its
    // quantities are 3 and 1.
    assertEquals(List.of(new BigDecimal("3.0000"), new BigDecimal("1.0000")), linhas(
        "select i.qtde from fat_docto_i i join fat_docto_pa pa on pa.fat_docto_c_controle = i.fat_docto_c_controle"
            + " and pa.fat_produto_id = i.fat_produto_id where pa.fat_docto_pc_controle = ? order by i.fat_produto_id", pedido)
        .stream().map(l -> l.get("qtde")).collect(Collectors.toList()));
    // Pending quantities: 3 − 3 = 0 and 2 − 1 = 1.
    assertEquals(List.of(new BigDecimal("0.0000"), new BigDecimal("1.0000")), linhas(
        "select qtde_pendente from fat_docto_pi where fat_docto_pc_fat_docto_c_controle = ? order by fat_produto_id", pedido)
        .stream().map(l -> l.get("qtde_pendente")).collect(Collectors.toList()));
  }

  /**
   * A customer and an order of the sale transaction with `linhas` lines of 3 of one product at 10,00, its
   * pending items; Movimentação de produtos opened on the transaction and the customer.
   */
  static Parent movimentoDoPedido(FatDoctoPaController tela, long pedido, int produto, int linhas) throws Exception {
    // The given product number is also the customer id, and the screen is left open on transaction
    // 1 and that customer.
    sql.update("insert into cad_cadastro (id, razaosocial, nomefantasia, pessoa, cpf, cliente, desativado)"
        + " values (?, 'CLIENTE PEDIDO', 'CLIENTE PEDIDO', 'Fisica', '529.982.247-25', true, false)", produto);
    sql.update("insert into fat_produto (id, codigo, descricao) values (?, ?, ?)", produto, produto, "ITEM " + produto);
    sql.update("insert into fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao)"
        + " values (?, 1, ?, 1, current_date)", pedido, produto);
    // With linhas at 2, the same product sits on two lines of the order.
    for (int i = 0; i < linhas; i++) {
      sql.update("insert into fat_docto_i (fat_docto_c_controle, fat_produto_id, qtde, valor_unitario, valor_unitario_liquido)"
          + " values (?, ?, 3, 10, 10)", pedido, produto);
    }
    sql.update("insert into fat_docto_pc (fat_docto_c_controle, cad_cadastro_id, cad_filial_id, tipo) values (?, ?, 1, 'NS')", pedido, produto);
    sql.queryForList("select gravapi(?)", pedido);
    Parent raiz = abre(tela, "Movimentação de produtos");
    digita((TextField) raiz.lookup("#transacao"), "1");
    digita(tela.cadastro, produto + "");
    Thread.sleep(1000);
    return raiz;
  }

  /** A save that fails after the new document's header is written (the order has its product on two lines) leaves no document. */
  @Test
  void movimentoDeProdutosQueFalhaNaoDeixaDocumento() throws Exception {
    // Starts at 400000, with products at 700000 and up, away from the other tests' ranges.
    long pedido = 400000 + System.currentTimeMillis() % 100000;
    int produto = (int) (pedido % 100000) + 700000;
    FatDoctoPaController tela = context.getBean(FatDoctoPaController.class);
    Parent raiz = movimentoDoPedido(tela, pedido, produto, 2);
    digita(tela.produto, "1*" + produto);
    clica(naFx(() -> (Button) raiz.lookupAll(".button").stream()
        .filter(b -> "Save".equals(((Button) b).getText())).findFirst().get()));
    mensagem("Erro ao Salvar registro!");
    // Only the order itself may remain for this customer; a header from the failed save would
    // count here.
    assertEquals(0, linhas("select controle from fat_docto_c where cad_cadastro_id = ? and controle <> ?", produto, pedido).size());
  }

  /** Each scan of a product serves the scanned quantity only: two scans of 1 leave 1 of 3 pending. */
  @Test
  void movimentoDeProdutosAtendeCadaLeitura() throws Exception {
    long pedido = 600000 + System.currentTimeMillis() % 100000;
    int produto = (int) (pedido % 100000) + 500000;
    FatDoctoPaController tela = context.getBean(FatDoctoPaController.class);
    movimentoDoPedido(tela, pedido, produto, 1);
    // Two scans of 1 add to one row with 2 to serve, leaving 1 of 3 pending.
    digita(tela.produto, "1*" + produto);
    digita(tela.produto, "1*" + produto);
    assertEquals(1, naFx(() -> tela.getTable().getItems().size()));
    assertEquals(0, new BigDecimal("2").compareTo(naFx(() -> tela.getTable().getItems().get(0).getAtender())));

    // a quantity typed above the pending one is refused and leaves the row's quantity as it was
    TableView<FatDoctoPi> tabela = tela.getTable();
    // The column is found by its id; the cast is unchecked.
    TableColumn<FatDoctoPi, String> efetivada = (TableColumn<FatDoctoPi, String>) tabela.getColumns().stream()
        .filter(c -> "qtdeEfetivadaColumn".equals(c.getId())).findFirst().get();
    // Sent with runLater, so the test thread does not wait on the handler while mensagem watches
    // for the refusal.
    Platform.runLater(() -> Event.fireEvent(efetivada, new TableColumn.CellEditEvent<>(tabela,
        new TablePosition<>(tabela, 0, efetivada), TableColumn.editCommitEvent(), "5")));
    mensagem("maior que o valor pendente");
    // The refused 5 leaves the row at 2.
    assertEquals(0, new BigDecimal("2").compareTo(naFx(() -> tela.getTable().getItems().get(0).getAtender())));
  }

  /** The transaction typed by its code shows that code (not its id), so Enter again finds the same transaction. */
  @Test
  void movimentoDeProdutosTransacaoFicaPeloCodigo() throws Exception {
    // Id 9480 with code 480, so showing the id instead of the code would fail the check.
    sql.update("insert into fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) values (9480, 480, 'MOVIMENTO 480', 'S', 1, false)");
    try {
      TextField transacao = (TextField) abre(context.getBean(FatDoctoPaController.class), "Movimentação de produtos").lookup("#transacao");
      digita(transacao, "480");
      // Entering the shown text again must find the same transaction.
      digita(transacao, naFx(transacao::getText));
      assertEquals("480", naFx(transacao::getText));
      digita(transacao, "1");
    } finally {
      // The extra transaction is deleted even if the test fails.
      sql.update("delete from fat_transacao where id = 9480");
    }
  }
}
