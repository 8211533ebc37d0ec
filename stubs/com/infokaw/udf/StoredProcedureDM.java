// Replaces the maker's com.infokaw.udf.StoredProcedureDM; written from the project's calls (Splash, SelecionaEmpresa).
package com.infokaw.udf;

import com.infokaw.jkx.sql.dataset.Database;

/** Data module on which the procedure scripts run: the session's current database. */
public class StoredProcedureDM {

  public StoredProcedureDM() { }

  public Database getCurrentDatabase() {
    return KawSession.getDatabase();
  }
}
