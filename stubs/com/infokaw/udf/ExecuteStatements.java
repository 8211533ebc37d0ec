// Replaces the maker's com.infokaw.udf.ExecuteStatements; written from the project's calls (Splash, SelecionaEmpresa execScript).
package com.infokaw.udf;

import com.infokaw.jkx.sql.dataset.Database;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs an SQL script (several statements, PL/pgSQL bodies included) on a database. With a BDsTask
 * set, the script runs on a connection of its own made with the task's credentials.
 */
public class ExecuteStatements {

  private Database database;
  private BDsTask bdsTask;

  public ExecuteStatements() {
    this(KawSession.getDatabase());
  }

  public ExecuteStatements(Database database) {
    this.database = database;
  }

  public void setBdsTask(BDsTask bdsTask) {
    this.bdsTask = bdsTask;
  }

  /**
   * @param transacao   the whole script in one transaction: all of it or nothing
   * @param ignoraErros a failing script is only printed instead of thrown
   */
  public void execute(String sql, boolean transacao, boolean ignoraErros) throws SQLException {
    Connection conexao = bdsTask != null ? bdsTask.getConnection() : database.getJdbcConnection();
    boolean autoCommit = conexao.getAutoCommit();
    try (Statement st = conexao.createStatement()) {
      if (transacao) {
        conexao.setAutoCommit(false);
      }
      st.execute(sql);
      if (transacao) {
        conexao.commit();
      }
    } catch (SQLException e) {
      if (transacao) {
        conexao.rollback();
      }
      if (!ignoraErros) {
        throw e;
      }
      e.printStackTrace();
    } finally {
      conexao.setAutoCommit(autoCommit);
      if (bdsTask != null) {
        conexao.close();
      }
    }
  }
}
