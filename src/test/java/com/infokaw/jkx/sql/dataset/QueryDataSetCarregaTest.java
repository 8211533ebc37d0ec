/*
 * Checks what a QueryDataSet load takes from the database for teste_carga: the table's insert
 * defaults and serial key, and aggregate columns of the query kept current by a CalcAggTableRP
 * listener. The table is made once for both tests with rows id 1 (100, 30) and id 2 (50, null).
 */
package com.infokaw.jkx.sql.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.infokaw;
import com.zalralia.financ.rp.view.controller.CalcAggTableRP;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.swixml.SwingEngine;

/** Columns as a load gives them: table name and default from the database, aggregates of the query. */
class QueryDataSetCarregaTest {

  @BeforeAll
  static void tabela() throws Exception {
    SessaoDeTeste.abre();
    try (Statement st = KawSession.getSelectedConnection().createStatement()) {
      st.execute("DROP TABLE IF EXISTS empresa1.teste_carga; CREATE TABLE empresa1.teste_carga (id serial PRIMARY KEY,"
          + " emissao date DEFAULT current_date, tipo varchar DEFAULT 'N', valor numeric, saldo numeric);"
          + "INSERT INTO empresa1.teste_carga (valor, saldo) VALUES (100, 30), (50, NULL)");
    }
  }

  @AfterAll
  static void limpa() throws Exception {
    try (Statement st = KawSession.getSelectedConnection().createStatement()) {
      st.execute("DROP TABLE empresa1.teste_carga");
    }
  }

  /**
   * Each query runs with an empty ParameterRow against teste_carga in schema empresa1.
   */
  private static QueryDataSet consulta(String sql) {
    QueryDataSet q = new QueryDataSet();
    q.setTableName("teste_carga");
    q.setSchemaName("empresa1");
    q.setQuery(new QueryDescriptor(KawSession.getDatabase(), sql, new ParameterRow(), true, 0));
    return q;
  }

  /**
   * The new row gets emissao today and tipo "N" from the column defaults before saving, and saving
   * gives it id 3 from the serial; tipo_lookup is a computed column not present in the table.
   */
  @Test
  void novaLinhaTemChaveDaSequenciaDaTabelaEDataEValorPadrao() {
    QueryDataSet q = consulta("select t.*, cast(null as varchar) as tipo_lookup from teste_carga t order by id");
    q.open();
    q.addEditListener(new EditAdapterTableForm(new FormSwix() {
      {
        swix = new SwingEngine();
      }
    }));
    q.insertRow(false);
    assertEquals(infokaw.DatetoSQLDate().toString(), String.valueOf(q.getDate("emissao")));
    assertEquals("N", q.getString("tipo"));
    q.saveChanges();
    assertEquals(3, q.getInt("id"));
  }

  /**
   * Filtering id < 3 keeps the other test's saved row out; aggtotal is (100 − 30) + (50 − 0) =
   * 120, and the posted row with valor 10 and null saldo adds 10, giving 130.
   */
  @Test
  void agregadosDaConsultaSeguemAsLinhas() throws Exception {
    QueryDataSet q = consulta("select t.*, sum(t.valor) over () as aggtotal_nominal, sum(t.saldo) over () as agg_saldo,"
        + " sum(t.valor - coalesce(t.saldo, 0)) over () as aggtotal from teste_carga t where t.id < 3 order by id");
    q.addCalcAggFieldsListener(new CalcAggTableRP(null));
    q.open();
    q.insertRow(false);
    q.setBigDecimal("valor", new BigDecimal("10"));
    q.post();
    assertEquals(0, new BigDecimal("130").compareTo(q.getBigDecimal("aggtotal")));
  }
}
