/*
 * Creates payment terms through the screen, one with a single instalment and one with three
 * monthly instalments. It reads them back with SQL, including their instalment rows. It then
 * inserts a 12.00 sale header on the three-instalment term and reads the receivables stored for
 * that sale. Finally it deletes the sale and its receivables.
 */
package com.zalralia.fx.fat.condpg.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.fx.TelaFx;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Payment terms, from Tabelas › Condições de Pagamento. */
class FatCondPgControllerTest extends TelaFx {

  /**
   * Terms of 1 and 3 monthly instalments keep what was typed and their instalments, shown in the
   * instalment table; a sale on the 3-instalment term gets three receivables from them.
   */
  @Test
  void condicoesSalvasComSuasParcelas() throws Exception {
    // Millis mod 100000 falls in 0..99999; for example 1712345678901 gives "C78901", saved as
    // "C78901 1X" and "C78901 3X".
    String nome = "C" + System.currentTimeMillis() % 100000;
    FatCondPgController tela = context.getBean(FatCondPgController.class);
    abre(tela, "Cadastro - Condições de Pagamento");
    for (int parcelas : new int[] {1, 3}) {
      clica(tela.getBtnInserir());
      digita(tela.getDescricao(), nome + " " + parcelas + "X");
      // All the controls are set together on the FX thread.
      naFx(() -> {
        tela.getParcelas().getValueFactory().setValue(parcelas);
        tela.getPrazoParcelas().setValue("Mensal");
        tela.getPercDescontoMax().setNumber(new BigDecimal("5.5"));
        tela.getEcommerce().setSelected(true);
        return null;
      });
      clica(tela.getBtnSave());
      mensagem("SALVO COM SUCESSO");
    }
    // After the second save, the table shows the three instalments of the term just saved.
    assertEquals(3, (int) naFx(() -> tela.getParcelaTable().getItems().size()));
    // Each term gets "parcela:percentual:diasemissao" for its instalments, joined in instalment
    // order; the like pattern "nome %" matches both terms.
    List<Map<String, Object>> salvas = linhas("select id, parcelas, prazoparcelas, perc_desconto_max, ecommerce, (select string_agg("
        + "parcela || ':' || percentual || ':' || diasemissao, ' ' order by parcela) from fat_condpg_p where fat_condpg_id = c.id) as p"
        + " from fat_condpg c where descricao like ? order by id", nome + " %");
    assertEquals(2, salvas.size());
    assertEquals(1, salvas.get(0).get("parcelas"));
    assertEquals("1:100.0000:30", salvas.get(0).get("p"));
    assertEquals(3, salvas.get(1).get("parcelas"));
    // The 100% is split to four places: 33.3333 + 33.3333 leaves 33.3334 for the last, so the
    // total is exactly 100.0000, due at 30, 60 and 90 days.
    assertEquals("1:33.3333:30 2:33.3333:60 3:33.3334:90", salvas.get(1).get("p"));
    assertEquals("Mensal", salvas.get(1).get("prazoparcelas"));
    // compareTo ignores scale, so a stored 5.5000 still equals 5.5.
    assertEquals(0, new BigDecimal("5.5").compareTo((BigDecimal) salvas.get(1).get("perc_desconto_max")));
    assertEquals(true, salvas.get(1).get("ecommerce"));

    // a sale of 12.00 on the 3-instalment term, as the sale screens store it
    Object venda = linhas("insert into fat_docto_c (fat_transacao_id, cad_filial_id, cad_cadastro_id, fat_condpg_id, emissao, valortotal_docto)"
        + " values (1, 1, 1, ?, current_date, 12) returning controle", salvas.get(1).get("id")).get(0).get("controle");
    // 12 × 33.3333% = 3.999996 and 12 × 33.3334% = 4.000008, so all three show 4.0000 to four
    // places.
    assertEquals("1:4.0000 2:4.0000 3:4.0000", linhas("select string_agg(parcela || ':' || valor_total, ' ' order by parcela) as p"
        + " from financ_rp where fatura = ?", venda).get(0).get("p"));
    // The receivables are deleted first, then the sale header.
    sql.update("delete from financ_rp where fatura = ?; delete from fat_docto_c where controle = ?", venda, venda);
  }
}
