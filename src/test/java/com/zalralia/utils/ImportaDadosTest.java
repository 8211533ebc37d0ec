package com.zalralia.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;

import java.security.Permission;
import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.swixml.SwingEngine;

/**
 * Utilitários › Importar Dados de Outro Banco (MainWindow.actionImportaDados): the screen shows
 * fat_parameters' NF-e database URL; "Selecionar e Importar" opens the legacy files through the DBF
 * driver and writes the company's customers, groups, products and prices as SQL scripts, which,
 * run on the database, bring them with the files' values. The program ends itself after the
 * import: the test keeps its JVM.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ImportaDadosTest {

  @Test
  void importaCadastrosDaPastaDbf() throws Exception {
    naTela((cx, swix) -> {
      JTextField url = (JTextField) swix.find("url");
      String certa = url.getText();
      // a folder that is not there first, as typed
      SwingUtilities.invokeAndWait(() -> url.setText(certa + "-nao-existe"));
      SwingUtilities.invokeLater(((AbstractButton) swix.find("buttonSelecionar"))::doClick);
      String msgs = PastaDbf.responde(() -> false, "Problemas na conexao");
      assertTrue(msgs.contains("Problemas na conexao com a fonte de dados"), msgs);
      SwingUtilities.invokeAndWait(() -> url.setText(certa));
      SwingUtilities.invokeLater(((AbstractButton) swix.find("buttonSelecionar"))::doClick);
      msgs = PastaDbf.responde(() -> false, "IMPORTACAO CONCLUIDA");
      assertTrue(msgs.contains("IMPORTACAO CONCLUIDA !!"), msgs);
      PastaDbf.executa(cx, "unidade.sql", "marca.sql", "grupo.sql", "grupoClientes.sql", "clientes.sql", "produtos.sql", "precos.sql");
      assertEquals("PARAFUSO SEXTAVADO FERRAGENS 10.50 ATACADO 9.90", SessaoDeTeste.um(cx, "SELECT p.descricao || ' ' || g.descricao || ' '"
          + " || v.preco::numeric(12,2) || ' ' || t.descricao || ' ' || a.preco::numeric(12,2) FROM fat_produto p"
          + " JOIN fat_grupoprodutos g ON g.id = p.fat_grupoprodutos_id"
          + " JOIN fat_produto_preco v ON v.fat_produto_id = p.id AND v.fat_listapre_tabela_fat_listapre_id = 1 AND v.fat_listapre_tabela_tabela_id = 1"
          + " JOIN fat_produto_preco a ON a.fat_produto_id = p.id AND a.fat_listapre_tabela_fat_listapre_id = 1 AND a.fat_listapre_tabela_tabela_id = 2"
          + " JOIN fat_listapre_tabela t ON t.fat_listapre_id = 1 AND t.tabela_id = 2 WHERE p.id = 123"));
      assertEquals("COMERCIO BETA LTDA 11.222.333/0001-81 beta@exemplo.com", SessaoDeTeste.um(cx,
          "SELECT razaosocial || ' ' || inscricaofederal || ' ' || email FROM cad_cadastro WHERE id = 13"));
    });
  }

  /**
   * A customer whose address carries its number after a comma ("AV BRASIL, 200") is imported with
   * that number; one without a comma ("RUA DAS FLORES 100") with SN.
   */
  @Test
  void numeroDoEnderecoDepoisDaVirgula() throws Exception {
    naTela((cx, swix) -> {
      SwingUtilities.invokeLater(((AbstractButton) swix.find("buttonSelecionar"))::doClick);
      String msgs = PastaDbf.responde(() -> false, "IMPORTACAO CONCLUIDA");
      assertTrue(msgs.contains("IMPORTACAO CONCLUIDA !!"), msgs);
      PastaDbf.executa(cx, "grupoClientes.sql", "clientes.sql");
      assertEquals("12 SN / 13 200", SessaoDeTeste.um(cx,
          "SELECT string_agg(id || ' ' || numero, ' / ' ORDER BY id) FROM cad_cadastro WHERE id IN (12, 13)"));
    });
  }

  /** What a case does on the open screen, with the database and the screen's SwingEngine. */
  private interface NaTela {
    void faz(Connection cx, SwingEngine swix) throws Exception;
  }

  /**
   * Opens the session and the legacy folder, keeps the JVM from ending at the end of the import, opens
   * the screen and runs the case on it; then undoes the folder and gives back the security manager.
   */
  @SuppressWarnings("removal")
  private static void naTela(NaTela caso) throws Exception {
    SessaoDeTeste.abre();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    PastaDbf.prepara(cx);
    SecurityManager antes = System.getSecurityManager();
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission p) {
      }

      @Override
      public void checkExit(int status) {
        throw new SecurityException("fim da importacao");
      }
    });
    try {
      ImportaDados[] tela = new ImportaDados[1];
      SwingUtilities.invokeAndWait(() -> tela[0] = new ImportaDados());
      caso.faz(cx, (SwingEngine) campo(tela[0], "swix"));
    } finally {
      PastaDbf.desfaz(cx);
      System.setSecurityManager(antes);
    }
  }

  private static Object campo(Object o, String nome) {
    try {
      java.lang.reflect.Field f = o.getClass().getDeclaredField(nome);
      f.setAccessible(true);
      return f.get(o);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
