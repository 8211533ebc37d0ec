package com.zalralia.main.mainwindow;

import com.infokaw.udf.SessaoDeTeste;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * The database that src/main/resources/sql/cria-banco.sh makes, as the start of the program reads it:
 * the login role connects, company 1 is listed, its user, default branch and version are there.
 */
class BancoNovoTest {

  @Test
  void empresaUsuarioFilialEVersaoDoBancoNovo() throws SQLException {
    try (Connection con = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + SessaoDeTeste.BANCO, "zalralia", "zalralia");
        Statement st = con.createStatement()) {
      ResultSet rs = st.executeQuery("SELECT codigo, nome FROM padrao.empresa WHERE NOT COALESCE(desativado,false) ORDER BY codigo");
      assertTrue(rs.next());
      assertEquals(1, rs.getInt("codigo"));

      rs = st.executeQuery("SELECT bfaturamento AND bfinanceiro AND bprincipal AND butils AND bos AND bgrafico AND bfactoring"
          + " FROM padrao.usuario WHERE usuario = 'zalralia'");
      assertTrue(rs.next() && rs.getBoolean(1));

      rs = st.executeQuery("SELECT fatfilialpadrao FROM fat_parameters");
      assertTrue(rs.next());
      rs = st.executeQuery("SELECT inscricaofederal, razaosocial, nomefantasia FROM cad_filial WHERE id = " + rs.getInt(1));
      assertTrue(rs.next());
      assertEquals("11222333000181", rs.getString("inscricaofederal").replaceAll("\\D", ""));

      // the version ManutencaoVersao reaches (ULTIMA_VERSAO), so no upgrade step runs
      rs = st.executeQuery("SELECT versao FROM versao");
      assertTrue(rs.next());
      assertEquals(1208, rs.getInt(1));

      // every table already has the uuid column that ManutencaoVersao.reparaUUID would add
      rs = st.executeQuery("SELECT count(*) FROM information_schema.tables t WHERE table_schema IN ('padrao', 'empresa1')"
          + " AND table_type = 'BASE TABLE' AND table_name <> 'auditoria' AND NOT EXISTS (SELECT 1 FROM information_schema.columns c"
          + " WHERE (c.table_schema, c.table_name) = (t.table_schema, t.table_name) AND c.column_name = 'uuid')");
      rs.next();
      assertEquals(0, rs.getInt(1));
    }
  }
}
