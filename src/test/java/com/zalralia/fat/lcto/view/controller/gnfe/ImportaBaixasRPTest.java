/*
 * Runs the legacy settlement import end to end against the test database. Each test opens a
 * session and a Spring context, calls PastaDbf.prepara, seeds two open receivables (invoices 1001
 * and 1002 of customers 12 and 13), builds ImportaBaixasRP on the Swing thread and hands its date
 * prompt to PastaDbf.respondeData. After PastaDbf.espera returns the import's output, baixas.sql
 * is run and the resulting settlements are queried. StartMainWindow.SPRING_CONTEXT is static and
 * read by the code under test, so it is set before the import and cleared in finally together with
 * PastaDbf.desfaz.
 */
package com.zalralia.fat.lcto.view.controller.gnfe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.utils.PastaDbf;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Utilitários › Importar Baixas de Contas (DBF), opened as MainWindow.actionImpBaixaRP does after
 * its module check: the two settlements of the legacy files (RPRBAIX) whose receivables are in the
 * company are written to baixas.sql, which, run on the database, settles them.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ImportaBaixasRPTest {

  @Test
  void importaAsBaixasDaPastaDbf() throws Exception {
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    // Called before the inserts below and paired with PastaDbf.desfaz in finally, so the undo runs
    // even when an assertion fails.
    PastaDbf.prepara(cx);
    try (Statement st = cx.createStatement()) {
      // Both receivables are open ('A') with saldo equal to total, so the expected text repeats
      // each total for the amount received and the net value: 21.00 for 1001 and 99.90 for 1002.
      st.execute("INSERT INTO cad_cadastro (id, razaosocial) VALUES (12, 'JOAO DA SILVA'), (13, 'COMERCIO BETA LTDA');"
          + "INSERT INTO fat_docto_c (controle, cad_cadastro_id, numero_docto) VALUES (1001, 12, 501), (1002, 13, 502);"
          + "INSERT INTO financ_rp (fatura, parcela, cad_cadastro_id, cad_filial_id, docto, valor_total, valor_saldo, status_reg)"
          + " VALUES (1001, 1, 12, 1, '501', 21, 21, 'A'), (1002, 1, 13, 1, '502', 99.9, 99.9, 'A')");
    }
    try {
      ImportaBaixasRP[] imp = new ImportaBaixasRP[1];
      // invokeLater returns before the view and the import exist, so imp[0] can still be null on
      // the next line; respondeData gets a supplier instead of the value so that it can read the
      // import later.
      SwingUtilities.invokeLater(() -> imp[0] = new ImportaBaixasRP(new LancamentoView("Lancamento.xml").getFormSwix()));
      PastaDbf.respondeData(() -> imp[0]);
      // The import's returned text is only printed for the log; baixas.sql is read only after this
      // call returns.
      System.out.println(PastaDbf.espera(imp[0]));
      PastaDbf.executa(cx, "baixas.sql");
      // One entry per settlement, ordered by fatura, following the receivable through
      // financ_rp_baixas to its lctobaixa and its current-account movement: docto, amount
      // received, net value, account id. Account 1 on both entries shows that both movements went
      // to the same account.
      assertEquals("501 21.00 21.00 1 / 502 99.90 99.90 1", SessaoDeTeste.um(cx, "SELECT string_agg(r.docto || ' ' || b.valor_recebido::numeric(12,2)"
          + " || ' ' || l.valorliquido::numeric(12,2) || ' ' || m.financ_cc_id, ' / ' ORDER BY r.fatura) FROM financ_rp r"
          + " JOIN financ_rp_baixas b ON b.financ_rp_id = r.id JOIN financ_rp_lctobaixa l ON l.lcto = b.financ_rp_lctobaixa_lcto"
          + " JOIN financ_cc_movto m ON m.financ_rp_lctobaixa_lcto = l.lcto WHERE r.fatura IN (1001, 1002)"));
    } finally {
      PastaDbf.desfaz(cx);
      contexto.close();
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }

  /** The settlements' numbers come from the sequence: the next number it gives is none of theirs. */
  @Test
  void numeraAsBaixasPelaSequencia() throws Exception {
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    PastaDbf.prepara(cx);
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO cad_cadastro (id, razaosocial) VALUES (12, 'JOAO DA SILVA'), (13, 'COMERCIO BETA LTDA');"
          + "INSERT INTO fat_docto_c (controle, cad_cadastro_id, numero_docto) VALUES (1001, 12, 501), (1002, 13, 502);"
          + "INSERT INTO financ_rp (fatura, parcela, cad_cadastro_id, cad_filial_id, docto, valor_total, valor_saldo, status_reg)"
          + " VALUES (1001, 1, 12, 1, '501', 21, 21, 'A'), (1002, 1, 13, 1, '502', 99.9, 99.9, 'A')");
    }
    try {
      ImportaBaixasRP[] imp = new ImportaBaixasRP[1];
      SwingUtilities.invokeLater(() -> imp[0] = new ImportaBaixasRP(new LancamentoView("Lancamento.xml").getFormSwix()));
      PastaDbf.respondeData(() -> imp[0]);
      System.out.println(PastaDbf.espera(imp[0]));
      PastaDbf.executa(cx, "baixas.sql");
      // A count of 2 means both receivables were settled. With lctos 1 and 2 written, for example,
      // nextval has to give 3 or more for 'true', which shows that the sequence was moved past
      // every number baixas.sql used.
      assertEquals("2 true", SessaoDeTeste.um(cx, "SELECT count(*) || ' ' || (nextval('financ_rp_lctobaixa_lcto_seq') > max(l.lcto))"
          + " FROM financ_rp r JOIN financ_rp_baixas b ON b.financ_rp_id = r.id"
          + " JOIN financ_rp_lctobaixa l ON l.lcto = b.financ_rp_lctobaixa_lcto WHERE r.fatura IN (1001, 1002)"));
    } finally {
      PastaDbf.desfaz(cx);
      contexto.close();
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }
}
