// Replaces the maker's com.infokaw.jkx.sql.dataset.QueryDescriptor; written from the project's calls.
package com.infokaw.jkx.sql.dataset;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.dataset.Variant;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * The query of a QueryDataSet: the database, the SQL text and the ParameterRow that fills its
 * ":name" placeholders by name. The row is kept by reference, so a caller changes its values and
 * refreshes the data set to run the query again with them.
 */
public class QueryDescriptor {

  private Database database;
  private String queryString;
  private ParameterRow parameterRow;
  private boolean executeOnOpen;
  private int loadOption;

  public QueryDescriptor() { }

  public QueryDescriptor(Database database, String queryString, ParameterRow parameterRow, boolean executeOnOpen,
      int loadOption) {
    this.database = database;
    this.queryString = queryString;
    this.parameterRow = parameterRow;
    this.executeOnOpen = executeOnOpen;
    this.loadOption = loadOption;
  }

  public String getQueryString() {
    return queryString;
  }

  public Database getDatabase() {
    return database;
  }

  public ParameterRow getParameterRow() {
    return parameterRow;
  }

  public boolean isExecuteOnOpen() {
    return executeOnOpen;
  }

  public int getLoadOption() {
    return loadOption;
  }

  /** The statement of the query on the database's connection, each ":name" bound to the parameter row's column name. */
  public PreparedStatement prepareStatement() throws SQLException {
    List<String> nomes = new ArrayList<>();
    String sql = converteParametros(queryString, nomes);
    PreparedStatement ps = database.getJdbcConnection().prepareStatement(sql);
    for (int i = 0; i < nomes.size(); i++) {
      if (parameterRow == null || !parameterRow.hasColumn(nomes.get(i))) {
        ps.close();
        throw new DataSetException(-1, "Parametro :" + nomes.get(i) + " nao informado na consulta: " + queryString);
      }
      Object valor = parameterRow.getObject(nomes.get(i));
      if (valor == null) {
        ps.setNull(i + 1, tipoSql(parameterRow.getColumn(nomes.get(i))));
      } else {
        ps.setObject(i + 1, valor);
      }
    }
    return ps;
  }

  /**
   * Replaces each ":name" placeholder with "?" and appends the names, in order, to nomes. Text in
   * quotes, comments, dollar-quoted bodies and "::" casts is left as it is.
   */
  static String converteParametros(String sql, List<String> nomes) {
    StringBuilder out = new StringBuilder(sql.length());
    int n = sql.length();
    int i = 0;
    while (i < n) {
      char c = sql.charAt(i);
      int fim = i + 1;
      if (c == '\'' || c == '"') {
        while (fim < n && sql.charAt(fim) != c) {
          fim++;
        }
        fim = Math.min(fim + 1, n);
      } else if (c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
        fim = sql.indexOf('\n', i);
        fim = fim < 0 ? n : fim;
      } else if (c == '/' && i + 1 < n && sql.charAt(i + 1) == '*') {
        fim = sql.indexOf("*/", i + 2);
        fim = fim < 0 ? n : fim + 2;
      } else if (c == '$' && sql.indexOf('$', i + 1) > 0 && sql.substring(i + 1, sql.indexOf('$', i + 1)).matches("[A-Za-z_]*")) {
        String tag = sql.substring(i, sql.indexOf('$', i + 1) + 1);
        fim = sql.indexOf(tag, i + tag.length());
        fim = fim < 0 ? n : fim + tag.length();
      } else if (c == ':' && i + 1 < n && sql.charAt(i + 1) == ':') {
        fim = i + 2;
      } else if (c == ':' && i + 1 < n && (Character.isLetter(sql.charAt(i + 1)) || sql.charAt(i + 1) == '_')) {
        while (fim < n && (Character.isLetterOrDigit(sql.charAt(fim)) || sql.charAt(fim) == '_')) {
          fim++;
        }
        nomes.add(sql.substring(i + 1, fim));
        out.append('?');
        i = fim;
        continue;
      }
      out.append(sql, i, fim);
      i = fim;
    }
    return out.toString();
  }

  /** The java.sql.Types of a column's data type code (for binding SQL NULL). */
  static int tipoSql(Column column) {
    switch (column.getDataType()) {
      case Variant.BYTE: case Variant.SHORT: case Variant.INT: return Types.INTEGER;
      case Variant.LONG: return Types.BIGINT;
      case Variant.FLOAT: case Variant.DOUBLE: return Types.DOUBLE;
      case Variant.BIGDECIMAL: return Types.NUMERIC;
      case Variant.BOOLEAN: return Types.BOOLEAN;
      case Variant.DATE: return Types.DATE;
      case Variant.TIME: return Types.TIME;
      case Variant.TIMESTAMP: return Types.TIMESTAMP;
      case Variant.STRING: return Types.VARCHAR;
      default: return Types.OTHER;
    }
  }
}
