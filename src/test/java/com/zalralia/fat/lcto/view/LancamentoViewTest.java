package com.zalralia.fat.lcto.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertDocto;
import com.zalralia.fat.lcto.view.controller.RecalculaDocto;
import com.zalralia.lookup.swix.LookupSwix;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.FatDoctoCQueryService;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.data.domain.PageRequest;
import org.swixml.SwingEngine;

/**
 * A sale entered as the user does it in the dialog that "Novo lançamento" of MainWindow.actionLcto
 * opens (LancamentoView on LctoDialog.xml, started by ActionNavToolBarInsertDocto): transaction 1,
 * customer 1, payment terms 2 (30/60 days), two products picked in the product look-up with quantity
 * and price, then saved. The new document opens on the tab of its fields and items. The header, its
 * two items and the totals are in the database, and the
 * finalized sale's two receivables are written from its terms.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LancamentoViewTest {

  /**
   * Runs on the EDT and waits, answering OK to the messages that the screen shows meanwhile; a message
   * is answered once it has been seen showing for a poll, as its pane clears the value when it is shown.
   */
  private static void naTela(Runnable r) throws Exception {
    boolean[] fim = { false };
    java.util.Set<JOptionPane> vistas = new java.util.HashSet<>();
    SwingUtilities.invokeLater(() -> {
      try {
        r.run();
      } finally {
        fim[0] = true;
      }
    });
    for (int i = 0; i < 300 && !fim[0]; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane p && !vistas.add(p)
            && p.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
          System.out.println("LancamentoViewTest mensagem: " + p.getMessage());
          SwingUtilities.invokeLater(() -> p.setValue(JOptionPane.OK_OPTION));
        }
    }
  }

  private static void digita(SwingEngine sw, String id, String valor) throws Exception {
    naTela(() -> {
      JTextField campo = (JTextField) sw.find(id);
      campo.requestFocusInWindow();
      campo.setText(valor);
      campo.postActionEvent();
    });
  }

  private AnnotationConfigApplicationContext contexto;
  private Connection cx;
  private LancamentoView tela;

  @BeforeEach
  void abre() throws Exception {
    SessaoDeTeste.abre();
    contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    // what MainWindow.inicio reads after the login
    MainWindow.USUARIO = contexto.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    MainWindow.PARAMETERS = contexto.getBean(FatParameterRepository.class).findAll().get(0);
    cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_produto (id, descricao, unidadepadraovenda, classorigem_id, classtributaria_id, desativado)"
          + " VALUES (9411, 'PRODUTO VENDA A', 'UN', '0', 'T', false), (9412, 'PRODUTO VENDA B', 'UN', '0', 'T', false)");
    }
  }

  @AfterEach
  void fecha() throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM fat_produto_movto WHERE fat_produto_id IN (9411, 9412); DELETE FROM fat_produto_preco WHERE fat_produto_id IN (9411, 9412);"
          + "CREATE TEMP TABLE vendas AS SELECT DISTINCT fat_docto_c_controle AS controle FROM fat_docto_i WHERE fat_produto_id IN (9411, 9412);"
          + "DELETE FROM financ_rp WHERE fatura IN (SELECT controle FROM vendas);"
          + "DELETE FROM fat_docto_i WHERE fat_produto_id IN (9411, 9412); DELETE FROM fat_docto_il WHERE fat_produto_id IN (9411, 9412);"
          + "DELETE FROM fat_docto_c WHERE controle IN (SELECT controle FROM vendas); DROP TABLE vendas;"
          + "DELETE FROM fat_produto_saldo WHERE fat_produto_id IN (9411, 9412);"
          + "DELETE FROM fat_produto WHERE id IN (9411, 9412)");
    }
    if (tela != null)
      SwingUtilities.invokeAndWait(() -> ((Window) tela.getFormSwix().getSwix().getRootComponent()).dispose());
    contexto.close();
    StartMainWindow.SPRING_CONTEXT = null;
  }

  /**
   * Enters the sale's header (transaction 1, customer 1, payment terms 2) and its items (product,
   * quantity, price), the last one left in edit as typed, and presses Save; gives its controle.
   */
  private long venda(String[][] itens) throws Exception {
    return venda(null, itens, null);
  }

  /**
   * The same, with another transaction typed first and then changed to 1 (transacaoAntes), and the
   * freight typed in freteValor after the first item (frete); null leaves either out.
   */
  private long venda(String transacaoAntes, String[][] itens, String frete) throws Exception {
    naTela(() -> {
      tela = new LancamentoView("LctoDialog.xml");
      new ActionNavToolBarInsertDocto(tela.getFormSwix()).actionPerformed(new ActionEvent(tela.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
      tela.setVisible();
    });
    SwingEngine sw = tela.getFormSwix().getSwix();
    // the new document opens on the tab that holds its fields and its items
    java.awt.Component aba = ((javax.swing.JTabbedPane) sw.find("tabbedPaneMain")).getSelectedComponent();
    assertEquals("true true", SwingUtilities.isDescendingFrom((java.awt.Component) sw.find("transacaoId"), aba) + " "
        + SwingUtilities.isDescendingFrom((java.awt.Component) sw.find("insereButton_fat_docto_i"), aba));
    if (transacaoAntes != null)
      digita(sw, "transacaoId", transacaoAntes);
    digita(sw, "transacaoId", "1");
    digita(sw, "cadastroCodigo", "1");
    digita(sw, "condpgCodigo", "2");
    // the names of the transaction, the customer and the payment terms are shown beside their codes
    QueryDataSet cabecalho = ((KawDbTable<?>) sw.find("fat_docto_c")).getCurrentQDS();
    assertEquals("VENDA CONSUMIDOR FINAL 30/60", cabecalho.getString("transacao_lookup") + " "
        + cabecalho.getString("cadastro_lookup") + " " + cabecalho.getString("condpg_lookup"));
    Field instancia = LookupProdutoView.class.getDeclaredField("INSTANCE");
    instancia.setAccessible(true);
    for (String[] item : itens) {
      // "Inserir item" opens the product look-up (modal): the product is chosen there with OK
      SwingUtilities.invokeLater(((JButton) sw.find("insereButton_fat_docto_i"))::doClick);
      LookupSwix lookup = null;
      for (int i = 0; i < 100 && (lookup == null || !lookup.getSwix().getRootComponent().isShowing()); i++) {
        Thread.sleep(100);
        lookup = instancia.get(null) == null ? null : ((LookupProdutoView) instancia.get(null)).getLookupSwix();
      }
      assertEquals(true, lookup != null && lookup.getSwix().getRootComponent().isShowing(), "Inserir item abre a busca de produtos");
      LookupSwix produtos = lookup;
      naTela(() -> {
        KawDbTable<?> tabela = produtos.getTable();
        QueryDataSet linhas = tabela.getCurrentQDS();
        for (int i = 0; i < linhas.getRowCount(); i++) {
          linhas.goToRow(i);
          if (linhas.getInt("id") == Integer.parseInt(item[0]))
            tabela.setRowSelectionInterval(i, i);
        }
        ((JButton) produtos.getSwix().find("okButton")).doClick();
      });
      digita(sw, "qtde", item[1]);
      digita(sw, "valorUnitario", item[2]);
      if (frete != null && item == itens[0])
        digita(sw, "freteValor", frete);
    }
    naTela(tela.getFormSwix().getNavToolBar().getSaveButton()::doClick);
    return cabecalho.getLong("controle");
  }

  @Test
  void vendaComDoisItensGravada() throws Exception {
    long controle = venda(new String[][] { { "9411", "2", "10,00" }, { "9412", "3", "5,50" } });
    assertEquals("1|1|11|36.50", SessaoDeTeste.um(cx, "SELECT fat_transacao_id || '|' || cad_cadastro_id || '|' || statuslcto || '|' || round(valortotal_docto, 2)"
        + " FROM fat_docto_c WHERE controle = " + controle));
    assertEquals("9411:2.00:20.00 9412:3.00:16.50", SessaoDeTeste.um(cx, "SELECT string_agg(fat_produto_id || ':' || round(qtde, 2) || ':' || round(valor_total, 2), ' ' ORDER BY fat_produto_id)"
        + " FROM fat_docto_i WHERE fat_docto_c_controle = " + controle));
    assertEquals("1:R:18.25:30 2:R:18.25:60", SessaoDeTeste.um(cx, "SELECT string_agg(parcela || ':' || natureza || ':' || round(valor_total, 2) || ':' || (vcto - emissao), ' ' ORDER BY parcela)"
        + " FROM financ_rp WHERE fatura = " + controle));
  }

  /**
   * The saved sale repriced (RecalculaDocto) from the product's price of list 1: the progress bar
   * turns green on the event thread, not on the worker's.
   */
  @Test
  void recalculoMudaOProgressoNaThreadDaTela() throws Exception {
    venda(new String[][] { { "9411", "2", "10,00" } });
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_produto_preco (fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco)"
          + " VALUES (9411, 1, 1, 12), (9411, 1, 2, 12)");
    }
    List<String> foraDaTela = Collections.synchronizedList(new ArrayList<>());
    RecalculaDocto[] recalculo = new RecalculaDocto[1];
    boolean[] fim = new boolean[1];
    naTela(() -> {
      recalculo[0] = new RecalculaDocto(tela.getFormSwix(), tela.getFormSwix());
      recalculo[0].getProgressBar().addPropertyChangeListener("foreground", e -> {
        if (!SwingUtilities.isEventDispatchThread())
          foraDaTela.add("barra");
      });
      // the state turns DONE on the event thread after done(), which saves the document
      recalculo[0].addPropertyChangeListener(e -> fim[0] |= e.getNewValue() == SwingWorker.StateValue.DONE);
      recalculo[0].startTask();
    });
    for (int i = 0; i < 100 && !fim[0]; i++)
      Thread.sleep(100);
    assertEquals("java.awt.Color[r=0,g=255,b=0] []", recalculo[0].getProgressBar().getForeground() + " " + foraDaTela);
  }

  /**
   * A transaction that enters items by bar code (directive 120 = S) typed first and then changed to 1,
   * which lacks that directive: the sale goes on with the directives of transaction 1, so "Inserir item"
   * opens the product look-up and the item keeps the quantity typed.
   */
  @Test
  void diretivaDaTransacaoAnteriorNaoFicaNaVenda() throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) VALUES (9413, 9413, 'VENDA CODIGO DE BARRAS', 'S', 1, false);"
          + "INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (9413, 120);"
          + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)"
          + " VALUES (9413, 120, 1201, 'S - Sim')");
    }
    try {
      long controle = venda("9413", new String[][] { { "9411", "2", "10,00" } }, null);
      assertEquals("1|9411:2.00:20.00", SessaoDeTeste.um(cx, "SELECT c.fat_transacao_id || '|' || string_agg(i.fat_produto_id || ':' || round(i.qtde, 2) || ':' || round(i.valor_total, 2), ' ')"
          + " FROM fat_docto_c c JOIN fat_docto_i i ON i.fat_docto_c_controle = c.controle WHERE c.controle = " + controle + " GROUP BY c.fat_transacao_id"));
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = 9413;"
            + "DELETE FROM fat_transacao_d WHERE fat_transacao_id = 9413; DELETE FROM fat_transacao WHERE id = 9413");
      }
    }
  }

  /**
   * A due date moved on a sale that holds one instalment more than its terms (one added by a user
   * allowed to change the instalments): the later instalments follow and the edit is taken.
   */
  @Test
  void vencimentoAlteradoComParcelaAMais() throws Exception {
    // terms counted in days, as the payment terms screen saves them
    try (Statement st = cx.createStatement()) {
      st.execute("UPDATE fat_condpg SET prazoparcelas = 'Diario' WHERE id = 2");
    }
    long controle;
    try {
      controle = venda(new String[][] { { "9411", "2", "10,00" } });
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("UPDATE fat_condpg SET prazoparcelas = NULL WHERE id = 2");
      }
    }
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO financ_rp (cad_cadastro_id, cad_filial_id, fatura, parcela, natureza, emissao, vcto, dias, valor_total, valor_saldo)"
          + " SELECT cad_cadastro_id, cad_filial_id, fatura, 3, natureza, emissao, emissao + 90, 90, 0, 0 FROM financ_rp WHERE fatura = " + controle + " AND parcela = 2");
    }
    QueryDataSet parcelas = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS();
    Exception[] erro = new Exception[1];
    naTela(() -> {
      parcelas.refresh();
      parcelas.goToRow(0);
      try {
        parcelas.setDate("vcto", java.sql.Date.valueOf(parcelas.getDate("emissao").toLocalDate().plusDays(35)));
      } catch (Exception e) {
        erro[0] = e;
      }
    });
    parcelas.goToRow(1);
    assertEquals("null 65", erro[0] + " " + parcelas.getInt("dias"));
  }

  /**
   * Freight typed after the first item (10.00 + 5.00 = 15.00), then a second item of 5.00 that makes
   * the items' total equal that previous document total: the document total still takes it, 20.00,
   * and so do its receivables.
   */
  @Test
  void vendaComFreteTotalizaOSegundoItem() throws Exception {
    long controle = venda(null, new String[][] { { "9411", "1", "10,00" }, { "9412", "1", "5,00" } }, "5,00");
    assertEquals("20.00 1:10.00 2:10.00", SessaoDeTeste.um(cx, "SELECT round(valortotal_docto, 2) FROM fat_docto_c WHERE controle = " + controle)
        + " " + SessaoDeTeste.um(cx, "SELECT string_agg(parcela || ':' || round(valor_total, 2), ' ' ORDER BY parcela) FROM financ_rp WHERE fatura = " + controle));
  }

  /**
   * The price of a saved sale's item (quantity 1,5) changed to 1.235: the item's total follows,
   * 1.8525, although it has more decimals than the 3 the screen works with.
   */
  @Test
  void precoDoItemGravadoAlterado() throws Exception {
    venda(new String[][] { { "9411", "1,5", "10,00" } });
    QueryDataSet itens = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS();
    Exception[] erro = new Exception[1];
    naTela(() -> {
      itens.goToRow(0);
      try {
        itens.setBigDecimal("valor_unitario", new java.math.BigDecimal("1.235"));
      } catch (Exception e) {
        erro[0] = e;
      }
    });
    assertEquals("null 0", erro[0] + " " + itens.getBigDecimal("valor_total").compareTo(new java.math.BigDecimal("1.8525")));
  }

  /**
   * On an item of quantity 2, a lot inserted with Qtde lote 1 and then changed to 3: the screen says
   * the lots exceed the item, and the lot goes back to 1.
   */
  @Test
  void loteAcimaDaQuantidadeDoItemVolta() throws Exception {
    venda(new String[][] { { "9411", "2", "10,00" } });
    SwingEngine sw = tela.getFormSwix().getSwix();
    QueryDataSet lotes = ((KawDbTable<?>) sw.find("fat_docto_il")).getCurrentQDS();
    naTela(((JButton) sw.find("insereButton_fat_docto_il"))::doClick);
    digita(sw, "qtdeLote", "1");
    digita(sw, "qtdeLote", "3");
    assertEquals("1.0000 1.0000", lotes.getBigDecimal("qtde").setScale(4) + " " + lotes.getBigDecimal("agg_total_digitado").setScale(4));
  }

  /**
   * A sale with a CC-e (sequence 1) and no attachments of its own: the CC-e tab's "E-mail", confirmed,
   * stores the CC-e's XML and PDF, and the two attachment rows of the mail it opens reference them.
   */
  @Test
  void emailDaCceAnexaOXmlGuardado() throws Exception {
    long controle = venda(new String[][] { { "9411", "1", "10,00" } });
    String chave = "35251212345678000195550010000000011000000011";
    String email = SessaoDeTeste.um(cx, "SELECT quote_nullable(email) FROM cad_cadastro WHERE id = 1");
    try (Statement st = cx.createStatement()) {
      st.execute("UPDATE fat_docto_c SET nfechaveacesso = '" + chave + "' WHERE controle = " + controle);
      st.execute("INSERT INTO fat_docto_c_cce (fat_docto_c_controle, seqevento, correcao, xmldistribuicao) VALUES (" + controle
          + ", 1, 'CORRECAO', '<procEventoNFe><retEvento><infEvento><chNFe>" + chave + "</chNFe></infEvento></retEvento></procEventoNFe>')");
      st.execute("UPDATE cad_cadastro SET email = 'cliente@exemplo.com' WHERE id = 1");
    }
    try {
      // the document opened again by its controle, as the program opens a stored one
      naTela(() -> {
        ((Window) tela.getFormSwix().getSwix().getRootComponent()).dispose();
        tela = new LancamentoView("LctoDialog.xml");
        KawDbTable<?> cabecalho = (KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_docto_c");
        cabecalho.getCurrentQDS().open();
        cabecalho.getCurrentParameterQuery().setLong("pcontrole", controle);
        cabecalho.getCurrentQDS().refresh();
        tela.setVisible();
      });
      naTela(((JButton) tela.getFormSwix().getSwix().find("enviarEmailCCeButton"))::doClick);
      // the mail opens in the e-mail form; its attachment rows name the stored files by id
      KawDbTable<?> anexos = null;
      for (int i = 0; i < 200 && anexos == null; i++) {
        Thread.sleep(300);
        for (Window w : Window.getWindows())
          if (w.isShowing() && w instanceof JDialog d && "E-mails".equals(d.getTitle()))
            anexos = tabela(d, "cad_email_anexos");
      }
      QueryDataSet linhas = anexos.getCurrentQDS();
      StringBuilder ids = new StringBuilder("0");
      SwingUtilities.invokeAndWait(() -> {
        for (int i = 0; i < linhas.getRowCount(); i++) {
          linhas.goToRow(i);
          ids.append(", ").append(linhas.getInt("cad_arquivos_id"));
        }
      });
      assertEquals(chave + "-1-cce.xml " + chave + "-1-cce.pdf", SessaoDeTeste.um(cx,
          "SELECT string_agg(nome, ' ' ORDER BY id) FROM cad_arquivos WHERE id IN (" + ids + ") AND nome LIKE '" + chave + "%'"));
    } finally {
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows())
          if (w.isShowing() && w != tela.getFormSwix().getSwix().getRootComponent())
            w.dispose();
      });
      try (Statement st = cx.createStatement()) {
        st.execute("UPDATE cad_cadastro SET email = " + email + " WHERE id = 1;"
            + "DELETE FROM cad_arquivos WHERE nome LIKE '" + chave + "%';"
            + "DELETE FROM fat_docto_c_cce WHERE fat_docto_c_controle = " + controle);
      }
    }
  }

  /** The table of the given name within a window. */
  private static KawDbTable<?> tabela(java.awt.Container c, String nome) {
    for (java.awt.Component f : c.getComponents()) {
      if (f instanceof KawDbTable<?> t && nome.equals(t.getKawDbTableName()))
        return t;
      if (f instanceof java.awt.Container d && tabela(d, nome) != null)
        return tabela(d, nome);
    }
    return null;
  }

  /** A document discount of 5.00 on a sale of 20.00, then cleared to zero: the total is 20.00 again. */
  @Test
  void descontoDoDocumentoZerado() throws Exception {
    venda(new String[][] { { "9411", "2", "10,00" } });
    QueryDataSet cabecalho = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS();
    String[] total = new String[2];
    naTela(() -> {
      cabecalho.setBigDecimal("descontodocto_valor", new java.math.BigDecimal("5.00"));
      total[0] = cabecalho.getBigDecimal("valortotal_docto").setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
      cabecalho.setBigDecimal("descontodocto_valor", java.math.BigDecimal.ZERO);
      total[1] = cabecalho.getBigDecimal("valortotal_docto").setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
          + " " + cabecalho.getBigDecimal("descontodocto_perc").signum();
    });
    assertEquals("15.00 20.00 0", total[0] + " " + total[1]);
  }

  /**
   * The first of three instalments of a sale of 20.00 changed to 10.01: the two after it share the
   * rest, 9.99, and the three still add up to 20.00.
   */
  @Test
  void parcelaAlteradaRateiaORestante() throws Exception {
    long controle = venda(new String[][] { { "9411", "2", "10,00" } });
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO financ_rp (cad_cadastro_id, cad_filial_id, fatura, parcela, natureza, emissao, vcto, dias, valor_total, valor_saldo)"
          + " SELECT cad_cadastro_id, cad_filial_id, fatura, 3, natureza, emissao, emissao + 90, 90, 0, 0 FROM financ_rp WHERE fatura = " + controle + " AND parcela = 2");
    }
    QueryDataSet parcelas = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS();
    String[] valores = { "" };
    naTela(() -> {
      parcelas.refresh();
      parcelas.goToRow(0);
      parcelas.setBigDecimal("valor_total", new java.math.BigDecimal("10.01"));
      java.math.BigDecimal soma = java.math.BigDecimal.ZERO;
      for (int i = 0; i < parcelas.getRowCount(); i++) {
        parcelas.goToRow(i);
        valores[0] += parcelas.getBigDecimal("valor_total").setScale(2, java.math.RoundingMode.HALF_UP) + " ";
        soma = soma.add(parcelas.getBigDecimal("valor_total"));
      }
      valores[0] += soma.setScale(2, java.math.RoundingMode.HALF_UP);
    });
    assertEquals("10.01 5.00 4.99 20.00", valores[0]);
  }

  /** The item keeps the tax origin of its product (classorigem_id 0, Nacional). */
  @Test
  void vendaGravaAOrigemDoProduto() throws Exception {
    long controle = venda(new String[][] { { "9411", "1", "10,00" } });
    assertEquals("9411:0", SessaoDeTeste.um(cx, "SELECT fat_produto_id || ':' || trim(icms_classorigem) FROM fat_docto_i WHERE fat_docto_c_controle = " + controle));
  }

  /**
   * Save pressed while the only item is still in edit: the bar posts it first, so the sale's total is
   * not zero and the sale is finalized (not kept as a draft, status 5), with the series of its transaction
   * (directive 123), which the customer's movements (CadastroEditController's tab) show.
   */
  @Test
  void vendaComOItemEmEdicaoGravada() throws Exception {
    long controle = venda(new String[][] { { "9411", "2", "10,00" } });
    assertEquals("11|20.00|1", SessaoDeTeste.um(cx, "SELECT statuslcto || '|' || round(valortotal_docto, 2) || '|' || seriedocto_id FROM fat_docto_c WHERE controle = " + controle));
    Date hoje = java.sql.Date.valueOf(LocalDate.now());
    assertEquals(List.of("Saida"), contexto.getBean(FatDoctoCQueryService.class).findByCadCadastroId(hoje, hoje, 1, PageRequest.of(0, 100), false)
        .getContent().stream().filter(d -> d.getControle() == controle).map(d -> d.getSerie().getNatureza()).collect(Collectors.toList()));
  }

  /**
   * The Lançamentos list (MainWindow.actionLcto) in a window of the main frame's width: a click on the
   * sale's Controle shows the column's name beside the search field, and typing the controle there moves
   * the list to the sale; the name and the filters after it stay inside the search panel.
   */
  @Test
  void listaBuscaPelaColunaClicada() throws Exception {
    long controle = venda(new String[][] { { "9411", "1", "10,00" } });
    javax.swing.JFrame janela = new javax.swing.JFrame();
    LctoSelecaoView[] lista = new LctoSelecaoView[1];
    try {
      naTela(() -> {
        lista[0] = new LctoSelecaoView();
        janela.add(lista[0].getFormSwix().getSwix().getRootComponent());
        janela.setSize(1024, 720);
        janela.setVisible(true);
      });
      SwingEngine sw = lista[0].getFormSwix().getSwix();
      KawDbTable<?> tabela = (KawDbTable<?>) sw.find("fat_docto_c");
      String[] sel = { "" };
      naTela(() -> {
        // a click on the tick-box column "Sel." ticks it and names it beside the search field
        java.awt.Rectangle s = tabela.getCellRect(0, 0, true);
        for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED })
          tabela.dispatchEvent(new java.awt.event.MouseEvent(tabela, id, 0, 0, s.x + 1, s.y + 1, 1, false, java.awt.event.MouseEvent.BUTTON1));
        sel[0] = ((javax.swing.JLabel) sw.find("lblConsulta")).getText() + " " + tabela.getValueAt(0, 0);
      });
      assertEquals("Sel. true", sel[0]);
      naTela(() -> {
        tabela.changeSelection(0, 1, false, false);
        java.awt.Rectangle r = tabela.getCellRect(0, 1, true);
        for (java.awt.event.MouseListener m : tabela.getMouseListeners())
          m.mouseClicked(new java.awt.event.MouseEvent(tabela, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 1, false));
        lista[0].getFormSwix().getNavField().setText(String.valueOf(controle));
        janela.validate();
      });
      java.awt.Container pesquisas = (java.awt.Container) sw.find("pesquisas");
      String fora = "";
      for (String id : new String[] { "lblConsulta", "navField", "numeroDoctoSelecao", "chkRegistros" }) {
        java.awt.Component c = (java.awt.Component) sw.find(id);
        if (!new java.awt.Rectangle(pesquisas.getSize()).contains(SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), pesquisas)))
          fora += id + " ";
      }
      assertEquals("Controle " + controle + " ", ((javax.swing.JLabel) sw.find("lblConsulta")).getText() + " " + tabela.getCurrentQDS().getLong("controle") + " " + fora);
    } finally {
      SwingUtilities.invokeAndWait(janela::dispose);
    }
  }

  /**
   * The Lançamentos list's Agrupar on two ticked sales of customer 1 (customer discount 10%, item funrural
   * 2%), answered with a transaction: into the sale's transaction 1 (Nota Fiscal) and into a transaction
   * of type Conhecimento, the grouping document keeps 10% and 2% and, for the Conhecimento, refers to both.
   */
  @Test
  void listaAgrupaVendas() throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) VALUES (9451, 9451, 'AGRUPA CTE', 'S', 1, false);"
          + "INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (9451, 12), (9451, 13), (9451, 123);"
          + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)"
          + " VALUES (9451, 12, 2, 'Saida'), (9451, 13, 13, 'Conhecimento'), (9451, 123, 123, '57');"
          + "INSERT INTO fat_docto_c (controle, cad_filial_id, cad_cadastro_id, nome, fat_transacao_id, seriedocto_id, emissao, tipolcto, statuslcto,"
          + " descontocliente_perc, valortotal_docto) SELECT c, 1, 1, 'CLIENTE', 1, 1, current_date, 1, 11, 10, 20 FROM generate_series(9461, 9464) c;"
          + "INSERT INTO fat_docto_i (fat_docto_c_controle, fat_produto_id, qtde, valor_unitario, valor_total, valor_total_liquido, funrural_perc)"
          + " SELECT c, 9411, 2, 10, 20, 20, 2 FROM generate_series(9461, 9464) c");
    }
    javax.swing.JFrame janela = new javax.swing.JFrame();
    LctoSelecaoView[] lista = new LctoSelecaoView[1];
    // behind the licence's module check, as the driver's behindLicence() does
    Boolean liberado = MainWindow.BLACKLIST.getFaturamentoLiberado();
    MainWindow.BLACKLIST.setFaturamentoLiberado(true);
    try {
      for (String[] agrupa : new String[][] { { "9461", "9462", "1-" }, { "9463", "9464", "9451-" } }) {
        // the list opened anew for each grouping (after one it shows only the new document)
        naTela(() -> {
          janela.getContentPane().removeAll();
          lista[0] = new LctoSelecaoView();
          janela.add(lista[0].getFormSwix().getSwix().getRootComponent());
          janela.setSize(1024, 720);
          janela.setVisible(true);
        });
        KawDbTable<?> tabela = (KawDbTable<?>) lista[0].getFormSwix().getSwix().find("fat_docto_c");
        naTela(() -> {
          QueryDataSet linhas = tabela.getCurrentQDS();
          for (int i = 0; i < linhas.getRowCount(); i++) {
            linhas.goToRow(i);
            if (String.valueOf(linhas.getLong("controle")).equals(agrupa[0]) || String.valueOf(linhas.getLong("controle")).equals(agrupa[1])) {
              // a click on the row's "Sel." ticks it
              java.awt.Rectangle r = tabela.getCellRect(i, 0, true);
              for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED })
                tabela.dispatchEvent(new java.awt.event.MouseEvent(tabela, id, 0, 0, r.x + 1, r.y + 1, 1, false, java.awt.event.MouseEvent.BUTTON1));
            }
          }
        });
        SwingUtilities.invokeLater(((JButton) lista[0].getFormSwix().getSwix().find("btnAgrupar"))::doClick);
        // the transaction is picked in its list; the confirmation is answered Yes and the messages OK
        String fim = "";
        for (int i = 0; i < 300 && fim.isEmpty(); i++) {
          Thread.sleep(100);
          for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
              JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
              if (p.getValue() != JOptionPane.UNINITIALIZED_VALUE)
                continue;
              String m = String.valueOf(p.getMessage());
              SwingUtilities.invokeAndWait(() -> {
                if (p.getSelectionValues() != null)
                  for (Object t : p.getSelectionValues())
                    if (String.valueOf(t).startsWith(agrupa[2]))
                      p.setInputValue(t);
                p.setValue(JOptionPane.OK_OPTION);
              });
              System.out.println("LancamentoViewTest mensagem: " + m);
              if (m.contains("com Sucesso") || p.getMessageType() == JOptionPane.ERROR_MESSAGE || p.getMessageType() == JOptionPane.WARNING_MESSAGE)
                fim = m;
            }
        }
        assertEquals(true, fim.contains("com Sucesso"), fim);
        assertEquals("96|10.00|9411:4.00:2.00|" + ("1-".equals(agrupa[2]) ? "0" : "2"), SessaoDeTeste.um(cx, "SELECT statuslcto || '|' || round(descontocliente_perc, 2)"
            + " || '|' || (SELECT string_agg(fat_produto_id || ':' || round(qtde, 2) || ':' || round(funrural_perc, 2), ' ') FROM fat_docto_i WHERE fat_docto_c_controle = controle)"
            + " || '|' || (SELECT count(*) FROM fat_docto_ref WHERE fat_docto_c_controle = controle)"
            + " FROM fat_docto_c WHERE ctrl_agrupados = '(" + agrupa[0] + "," + agrupa[1] + ")'"));
      }
    } finally {
      MainWindow.BLACKLIST.setFaturamentoLiberado(liberado);
      SwingUtilities.invokeAndWait(janela::dispose);
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fat_docto_ref WHERE fat_docto_c_controle IN (SELECT controle FROM fat_docto_c WHERE ctrl_agrupados LIKE '(946%');"
            + "DELETE FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = 9451; DELETE FROM fat_transacao_d WHERE fat_transacao_id = 9451;"
            + "DELETE FROM fat_transacao WHERE id = 9451");
      }
    }
  }
}
