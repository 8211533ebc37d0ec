// Replaces the maker's com.infokaw.jkx.sql.dataset.QueryDataSet; written from the project's calls.
package com.infokaw.jkx.sql.dataset;

/*
 * For part C (KawDbTable.setMasterLink): master.addDetail(detail) makes detail a detail of
 * master. openDetails() (and every move of the master's cursor, and every reload of the master)
 * copies into each detail's ParameterRow the master's current values of the columns of the same
 * name, then runs the detail's query again; a row that the master inserts hands the values that the
 * database gave it (its new key) to the parameter rows alone.
 */

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.dataset.StorageDataSet;
import com.infokaw.jkx.dataset.Variant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.postgresql.PGResultSetMetaData;

/**
 * A data set filled by an SQL query (QueryDescriptor: ":name" placeholders bound from its
 * ParameterRow) and saved by Database.saveChanges into schemaName.tableName, through the
 * QueryResolver set on it.
 */
public class QueryDataSet extends StorageDataSet {

  private QueryDescriptor query;
  private QueryResolver resolver;
  private String schemaName;
  private final List<QueryDataSet> details = new ArrayList<>();
  private PreparedStatement statement;
  /** True while the query runs again for another row of the master: rows inserted for the former one go. */
  private boolean paraOutroMestre;

  public QueryDataSet() { }

  public void setQuery(QueryDescriptor query) {
    this.query = query;
  }

  public QueryDescriptor getQuery() {
    return query;
  }

  public ParameterRow getParameterRow() {
    return query == null ? null : query.getParameterRow();
  }

  public Database getDatabase() {
    return query == null ? null : query.getDatabase();
  }

  public void setResolver(QueryResolver resolver) {
    this.resolver = resolver;
  }

  public QueryResolver getResolver() {
    return resolver;
  }

  public void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }

  public String getSchemaName() {
    return schemaName;
  }

  /** Runs the query with the current parameter values and replaces the rows with its result. */
  public void executeQuery() {
    if (query == null) {
      throw new DataSetException(-1, "Data set sem consulta: " + getTableName());
    }
    try {
      closeStatement();
      String searchPath = poeEsquemaNoInicio();
      try {
        statement = query.prepareStatement();
        try (ResultSet rs = statement.executeQuery()) {
          carrega(rs);
        }
      } finally {
        if (searchPath != null) {
          defineSearchPath(searchPath);
        }
      }
    } catch (SQLException e) {
      throw new DataSetException(-1, e.getMessage() + "\n" + query.getQueryString(), e);
    } finally {
      closeStatement();
    }
    if (!details.isEmpty()) {
      openDetails();
    }
  }

  /**
   * The query's tables are read from the data set's schema: it is put first in the search_path
   * while the query runs. Returns the search_path to restore, or null if there is none to restore.
   */
  private String poeEsquemaNoInicio() throws SQLException {
    if (schemaName == null || schemaName.trim().isEmpty()) {
      return null;
    }
    String atual;
    try (PreparedStatement ps = getDatabase().getJdbcConnection().prepareStatement("SELECT current_setting('search_path')");
        ResultSet rs = ps.executeQuery()) {
      rs.next();
      atual = rs.getString(1);
    }
    if (atual.replace(" ", "").startsWith(schemaName.trim() + ",")) {
      return null;
    }
    defineSearchPath(schemaName.trim() + ", " + atual);
    return atual;
  }

  private void defineSearchPath(String searchPath) throws SQLException {
    try (PreparedStatement ps = getDatabase().getJdbcConnection().prepareStatement("SELECT set_config('search_path', ?, false)")) {
      ps.setString(1, searchPath);
      ps.execute();
    }
  }

  /**
   * Loads the result: a column is added for each result column that the data set lacks; when a
   * join gives two columns the same name, the first one is kept (as ResultSet.getObject(name)
   * reads it).
   */
  private void carrega(ResultSet rs) throws SQLException {
    ResultSetMetaData md = rs.getMetaData();
    int n = md.getColumnCount();
    int[] ordinais = new int[n];
    List<String> vistos = new ArrayList<>();
    Map<String, String> agregados = agregados();
    Map<String, Map<String, String>> padroes = new HashMap<>();
    for (int i = 1; i <= n; i++) {
      String nome = md.getColumnLabel(i);
      if (vistos.contains(nome.toLowerCase())) {
        ordinais[i - 1] = -1;
        continue;
      }
      vistos.add(nome.toLowerCase());
      int o = findOrdinal(nome);
      int tipo = Variant.fromSqlType(md.getColumnType(i));
      if (o < 0) {
        Column c = new Column();
        c.setColumnName(nome);
        c.setDataType(tipo);
        c.setAutoIncrement(md.isAutoIncrement(i));
        descreve(c, md, i, agregados, padroes);
        addColumn(c);
        o = getColumns().length - 1;
      } else {
        if (getColumns()[o].getDataType() == 0) {
          getColumns()[o].setDataType(tipo);
        }
        // a column that a field declared before the load still takes its key generation from the table
        if (md.isAutoIncrement(i)) {
          getColumns()[o].setAutoIncrement(true);
        }
        // and its kind from the query when the query sums it ("sum(col) over () as name")
        agregado(getColumns()[o], agregados);
      }
      ordinais[i - 1] = o;
    }
    boolean recarga = isOpen() && !paraOutroMestre;
    emptyRows();
    restructure();
    Object[] valores = new Object[getColumns().length];
    int[] larguras = new int[valores.length];
    while (rs.next()) {
      java.util.Arrays.fill(valores, null);
      for (int i = 0; i < n; i++) {
        if (ordinais[i] >= 0) {
          valores[ordinais[i]] = rs.getObject(i + 1);
          larguras[ordinais[i]] = Math.max(larguras[ordinais[i]], java.util.Objects.toString(valores[ordinais[i]], "").length());
        }
      }
      addLoadedRow(valores);
    }
    // a column is as wide, in characters, as its longest value
    for (int o : ordinais) {
      if (o >= 0) {
        Column c = getColumns()[o];
        c.setWidth(Math.max(c.getWidth(), larguras[o]));
      }
    }
    if (recarga) {
      keepInsertedRows();
    } else {
      dropInsertedRows();
    }
    super.open();
    recalc();
  }

  /**
   * Fills a column that the load adds from the database: its table and its default (a literal as its
   * value, a keyword such as CURRENT_DATE in lower case; an expression such as nextval(...) is left to
   * the database), and its kind. A column that the query gives as "sum(col) over () as name" (or any
   * window "... over () as name") is an aggregate, kept as the rows change (of col where there is one;
   * else written by the aggregate listener), and so is any other column named agg* that is not of the
   * data set's table (one value for the data set, written by the aggregate listener); any other
   * column that is not of the data set's table (a look-up, an expression) is a calculated,
   * display-only column.
   */
  private void descreve(Column c, ResultSetMetaData md, int i, Map<String, String> agregados,
      Map<String, Map<String, String>> padroes) throws SQLException {
    PGResultSetMetaData pg = md.isWrapperFor(PGResultSetMetaData.class) ? md.unwrap(PGResultSetMetaData.class) : null;
    String tabela = pg == null ? "" : pg.getBaseTableName(i);
    if (!tabela.isEmpty()) {
      c.setTableName(tabela);
      String chave = pg.getBaseSchemaName(i) + "." + tabela;
      if (!padroes.containsKey(chave)) {
        padroes.put(chave, padroesDaTabela(pg.getBaseSchemaName(i), tabela));
      }
      c.setDefault(padraoComoValor(padroes.get(chave).get(pg.getBaseColumnName(i)), c.getDataType()));
    }
    if (!agregado(c, agregados) && getTableName() != null && !getTableName().equalsIgnoreCase(tabela)) {
      c.setCalcType(c.getColumnName().toLowerCase().startsWith("agg") ? Column.AGGREGATE : Column.CALC);
      c.setAutoIncrement(false);
    }
  }

  /** Makes c an aggregate when the query gives it with a window "over ()"; false when it does not. */
  private static boolean agregado(Column c, Map<String, String> agregados) {
    String origem = agregados.get(c.getColumnName().toLowerCase());
    if (origem == null) {
      return false;
    }
    c.setCalcType(Column.AGGREGATE);
    c.setAggSourceColumn(origem.isEmpty() ? null : origem.split(" ")[0]);
    c.setAggFilterColumn(origem.contains(" ") ? origem.split(" ")[1] : null);
    c.setAggFilterValue(origem.split(" ").length > 2 ? origem.split(" ")[2] : null);
    return true;
  }

  /** The aggregate columns that the query gives with a window "over ()": name -> summed column ("" when none). */
  private Map<String, String> agregados() {
    Map<String, String> r = new HashMap<>();
    Matcher m = Pattern.compile("(?i)\\bover\\s*\\(\\s*\\)\\s*as\\s+\"?(\\w+)").matcher(query.getQueryString());
    while (m.find()) {
      r.put(m.group(1).toLowerCase(), "");
    }
    m = Pattern.compile("(?i)\\bsum\\s*\\(\\s*(?:\\w+\\.)?(\\w+)\\s*\\)\\s*over\\s*\\(\\s*\\)\\s*as\\s+\"?(\\w+)").matcher(query.getQueryString());
    while (m.find()) {
      r.put(m.group(2).toLowerCase(), m.group(1));
    }
    m = Pattern.compile("(?i)\\bsum\\s*\\(\\s*(?:\\w+\\.)?(\\w+)\\s*\\)\\s*filter\\s*\\(\\s*where\\s+(?:\\w+\\.)?(\\w+)\\s*\\)\\s*over\\s*\\(\\s*\\)\\s*as\\s+\"?(\\w+)").matcher(query.getQueryString());
    while (m.find()) {
      r.put(m.group(3).toLowerCase(), m.group(1) + " " + m.group(2));
    }
    m = Pattern.compile("(?i)\\bsum\\s*\\(\\s*(?:\\w+\\.)?(\\w+)\\s*\\)\\s*filter\\s*\\(\\s*where\\s+(?:\\w+\\.)?(\\w+)\\s*(=|<>)\\s*'(\\w*)'\\s*\\)\\s*over\\s*\\(\\s*\\)\\s*as\\s+\"?(\\w+)").matcher(query.getQueryString());
    while (m.find()) {
      r.put(m.group(5).toLowerCase(), m.group(1) + " " + m.group(2) + " " + m.group(3) + m.group(4));
    }
    return r;
  }

  private Map<String, String> padroesDaTabela(String esquema, String tabela) throws SQLException {
    Map<String, String> r = new HashMap<>();
    try (PreparedStatement ps = getDatabase().getJdbcConnection().prepareStatement(
        "SELECT column_name, column_default FROM information_schema.columns WHERE table_schema = ? AND table_name = ?")) {
      ps.setString(1, esquema);
      ps.setString(2, tabela);
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          r.put(rs.getString(1), rs.getString(2));
        }
      }
    }
    return r;
  }

  /** 'N'::bpchar gives N; 0 and CURRENT_DATE give 0 and current_date; an expression (or a text column's keyword) gives null. */
  private static String padraoComoValor(String padrao, int tipo) {
    if (padrao == null) {
      return null;
    }
    Matcher m = Pattern.compile("'((?:[^']|'')*)'(::[\\w .\"]+)?").matcher(padrao);
    if (m.matches()) {
      return m.group(1).replace("''", "'");
    }
    return padrao.contains("(") || tipo == Variant.STRING ? null : padrao.toLowerCase();
  }

  /**
   * Runs the query again: pending changes are dropped, but for the rows inserted and not saved yet
   * (the first load, and a detail's load for another row of its master, drop those too).
   */
  @Override
  public void refresh() {
    executeQuery();
  }

  /** Opens the data set, running its query the first time if the descriptor says so. */
  @Override
  public boolean open() {
    if (!isOpen() && query != null && query.isExecuteOnOpen()) {
      executeQuery();
      return true;
    }
    return super.open();
  }

  public boolean refreshSupported() {
    return query != null;
  }

  /** Writes the pending changes to the database of the query. */
  public void saveChanges() {
    getDatabase().saveChanges(this);
  }

  /** Cancels the query that is running, if any. */
  public void cancelOperation() {
    PreparedStatement st = statement;
    if (st != null) {
      try {
        st.cancel();
      } catch (SQLException e) {
        throw new DataSetException(-1, e.getMessage(), e);
      }
    }
  }

  public void closeStatement() {
    if (statement != null) {
      try {
        statement.close();
      } catch (SQLException e) {
        throw new DataSetException(-1, e.getMessage(), e);
      } finally {
        statement = null;
      }
    }
  }

  /** True when some row is inserted, changed or deleted and not saved yet. */
  public boolean changesPending() {
    return hasPendingChanges();
  }

  /**
   * Clears the data set's status message (the screens call it right after cancel()). The rows keep
   * their status: a header inserted or changed stays pending and is saved later. This library shows
   * no status message (the save state is on SinalizaPersistencia's bar), so nothing else changes.
   */
  public void clearStatus() {
  }

  /** The column's text, padded with spaces to the column's width. */
  public String getStringPadded(String columnName) {
    String s = getString(columnName);
    int largura = getColumn(columnName).getWidth();
    return s.length() >= largura ? s : String.format("%-" + largura + "s", s);
  }

  /** Allows or forbids inserting, changing and deleting rows. */
  public void setEditable(boolean editable) {
    setEnableInsert(editable);
    setEnableUpdate(editable);
    setEnableDelete(editable);
  }

  // ---- master-detail

  public void addDetail(QueryDataSet detail) {
    if (!details.contains(detail)) {
      details.add(detail);
    }
  }

  public DataSet[] getDetails() {
    return details.toArray(new DataSet[0]);
  }

  /** Runs each detail's query with the master's current values in its parameter row. */
  public void openDetails() {
    parametrosDosDetalhes();
    for (QueryDataSet detail : details) {
      detail.paraOutroMestre = true;
      try {
        detail.executeQuery();
      } finally {
        detail.paraOutroMestre = false;
      }
    }
  }

  /** Puts the master's current values into each detail's parameter row (the columns of the same name). */
  void parametrosDosDetalhes() {
    for (QueryDataSet detail : details) {
      ParameterRow parametros = detail.getParameterRow();
      if (parametros != null) {
        for (Column c : parametros.getColumns()) {
          if (hasColumn(c.getColumnName())) {
            parametros.setObject(c.getColumnName(), getRowCount() == 0 ? null : getObject(c.getColumnName()));
          }
        }
      }
    }
  }

  @Override
  protected void currentRowChanged() {
    if (!details.isEmpty()) {
      openDetails();
    }
  }
}
