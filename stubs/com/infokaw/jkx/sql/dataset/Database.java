// Replaces the maker's com.infokaw.jkx.sql.dataset.Database; written from the project's calls.
package com.infokaw.jkx.sql.dataset;

import com.infokaw.jk.util.ErrorResponse;
import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.ResolverListener;
import com.infokaw.jkx.dataset.ResolverResponse;
import com.infokaw.jkx.dataset.StorageDataSet;
import com.infokaw.udf.KawSession;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A JDBC connection, and the saving of data sets through it: saveChanges writes the rows
 * inserted, changed and deleted in each QueryDataSet to its schemaName.tableName, calling the
 * ResolverListener of its QueryResolver around every row. UPDATE and DELETE find the row by its
 * key: the columns marked as row id, else the table's primary key, else all its columns.
 * A Database made without a connection works on the session's.
 */
public class Database {

  private Connection connection;
  /** Columns (lower case) and key columns of each table written, by "schema.table". */
  private final Map<String, Set<String>> colunasTabela = new HashMap<>();
  private final Map<String, List<String>> chavesTabela = new HashMap<>();

  public Database() { }

  public Database(Connection connection) {
    this.connection = connection;
  }

  public Connection getJdbcConnection() {
    return connection != null ? connection : KawSession.getSelectedConnection();
  }

  public Statement createStatement() {
    try {
      return getJdbcConnection().createStatement();
    } catch (SQLException e) {
      throw new DataSetException(-1, e.getMessage(), e);
    }
  }

  public void closeConnection() {
    try {
      if (connection != null && !connection.isClosed()) {
        connection.close();
      }
    } catch (SQLException e) {
      throw new DataSetException(-1, e.getMessage(), e);
    }
  }

  /** Saves the data set and, with it, its details (and theirs): a master's rows and its details' in one transaction. */
  public void saveChanges(QueryDataSet dataSet) {
    List<DataSet> comDetalhes = new ArrayList<>();
    comDetalhes(dataSet, comDetalhes);
    saveChanges(comDetalhes.toArray(new DataSet[0]), true);
  }

  private static void comDetalhes(DataSet ds, List<DataSet> lista) {
    if (!lista.contains(ds)) {
      lista.add(ds);
      for (DataSet detalhe : ((QueryDataSet) ds).getDetails()) {
        comDetalhes(detalhe, lista);
      }
    }
  }

  public void saveChanges(DataSet[] dataSets) {
    saveChanges(dataSets, true);
  }

  /** The data sets in the order given, but each master before its details (a new detail row needs its master's row). */
  private static DataSet[] mestresAntes(DataSet[] dataSets) {
    List<DataSet> ordem = new ArrayList<>();
    for (DataSet ds : dataSets) {
      poeDepoisDoMestre(ds, dataSets, ordem, new ArrayList<>());
    }
    return ordem.toArray(new DataSet[0]);
  }

  private static void poeDepoisDoMestre(DataSet ds, DataSet[] todos, List<DataSet> ordem, List<DataSet> caminho) {
    if (ordem.contains(ds) || caminho.contains(ds)) {
      return;
    }
    caminho.add(ds);
    for (DataSet m : todos) {
      if (m instanceof QueryDataSet && java.util.Arrays.asList(((QueryDataSet) m).getDetails()).contains(ds)) {
        poeDepoisDoMestre(m, todos, ordem, caminho);
      }
    }
    ordem.add(ds);
  }

  /**
   * Saves the data sets: first the deletions (last data set first, details before masters), then
   * the changes and insertions in the order given, each master before its details. With transacao,
   * all is written in one transaction: an error or a listener's abort() rolls everything back and
   * leaves every row pending; the rows count as saved only after the commit.
   */
  public void saveChanges(DataSet[] dataSets, boolean transacao) {
    dataSets = mestresAntes(dataSets);
    Connection c = getJdbcConnection();
    List<Runnable> resolvidos = new ArrayList<>();
    boolean autoCommit = true;
    try {
      autoCommit = c.getAutoCommit();
      if (transacao) {
        c.setAutoCommit(false);
      }
      for (DataSet ds : dataSets) {
        ds.post();
      }
      for (int i = dataSets.length - 1; i >= 0; i--) {
        QueryDataSet q = (QueryDataSet) dataSets[i];
        for (ReadWriteRow row : q.getPendingRows(StorageDataSet.DELETED)) {
          exclui(c, q, row);
          resolvidos.add(() -> q.markResolved(row));
        }
      }
      for (DataSet ds : dataSets) {
        QueryDataSet q = (QueryDataSet) ds;
        for (ReadWriteRow row : q.getPendingRows(StorageDataSet.UPDATED)) {
          altera(c, q, row);
          resolvidos.add(() -> q.markResolved(row));
        }
        for (ReadWriteRow row : q.getPendingRows(StorageDataSet.INSERTED)) {
          inclui(c, q, row);
          resolvidos.add(() -> q.markResolved(row));
        }
      }
      if (transacao) {
        c.commit();
      }
      resolvidos.forEach(Runnable::run);
    } catch (SQLException | RuntimeException e) {
      if (transacao) {
        try {
          c.rollback();
        } catch (SQLException ignorada) {
          e.addSuppressed(ignorada);
        }
      } else {
        resolvidos.forEach(Runnable::run);
      }
      throw e instanceof DataSetException ? (DataSetException) e : new DataSetException(-1, e.getMessage(), e);
    } finally {
      try {
        c.setAutoCommit(autoCommit);
      } catch (SQLException ignorada) {
        // the connection is gone; the error above says why
      }
    }
  }

  /**
   * Marks the rows of the data sets as saved without writing them (resolved = true). With false
   * the rows that are still pending stay pending.
   */
  public void resetPendingStatus(DataSet[] dataSets, boolean resolved) {
    if (resolved) {
      for (DataSet ds : dataSets) {
        ((QueryDataSet) ds).resetPendingStatus();
      }
    }
  }

  // ---- one row

  private static ResolverListener listener(QueryDataSet q) {
    return q.getResolver() == null ? null : q.getResolver().fetchResolverListener();
  }

  private static void verificaAbort(ResolverResponse resposta, QueryDataSet q) {
    if (resposta.isAbortado()) {
      throw new DataSetException(-1, "Gravacao cancelada: " + q.getTableName());
    }
  }

  private void inclui(Connection c, QueryDataSet q, ReadWriteRow row) throws SQLException {
    ResolverListener l = listener(q);
    if (l != null) {
      ResolverResponse resposta = new ResolverResponse();
      l.insertingRow(row, resposta);
      verificaAbort(resposta, q);
    }
    List<String> colunas = new ArrayList<>();
    for (String coluna : colunasGravaveis(c, q)) {
      if (row.getObject(coluna) != null) {
        colunas.add(coluna);
      }
    }
    String sql = colunas.isEmpty()
        ? "INSERT INTO " + tabela(q) + " DEFAULT VALUES RETURNING *"
        : "INSERT INTO " + tabela(q) + " (" + String.join(", ", colunas) + ") VALUES ("
            + String.join(", ", java.util.Collections.nCopies(colunas.size(), "?")) + ") RETURNING *";
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < colunas.size(); i++) {
        ps.setObject(i + 1, row.getObject(colunas.get(i)));
      }
      try (ResultSet rs = ps.executeQuery()) {
        // values given by the database (serial keys, defaults) go back into the row
        rs.next();
        ResultSetMetaData md = rs.getMetaData();
        for (int i = 1; i <= md.getColumnCount(); i++) {
          if (row.hasColumn(md.getColumnLabel(i))) {
            row.setObject(md.getColumnLabel(i), rs.getObject(i));
          }
        }
        // and to the details' parameter rows, so that their next refresh asks for the new key
        q.parametrosDosDetalhes();
      }
    } catch (SQLException e) {
      DataSetException erro = new DataSetException(-1, e.getMessage(), e);
      if (l != null) {
        l.insertError(q, row, erro, new ErrorResponse());
      }
      throw erro;
    }
    if (l != null) {
      l.insertedRow(row);
    }
  }

  private void altera(Connection c, QueryDataSet q, ReadWriteRow row) throws SQLException {
    ReadRow original = q.getOriginalRow(row);
    ResolverListener l = listener(q);
    if (l != null) {
      ResolverResponse resposta = new ResolverResponse();
      l.updatingRow(row, original, resposta);
      verificaAbort(resposta, q);
    }
    List<String> alteradas = new ArrayList<>();
    for (String coluna : colunasGravaveis(c, q)) {
      if (!Objects.equals(row.getObject(coluna), original.getObject(coluna))) {
        alteradas.add(coluna);
      }
    }
    if (!alteradas.isEmpty()) {
      List<String> chave = chave(c, q);
      StringBuilder sql = new StringBuilder("UPDATE " + tabela(q) + " SET ");
      for (int i = 0; i < alteradas.size(); i++) {
        sql.append(i > 0 ? ", " : "").append(alteradas.get(i)).append(" = ?");
      }
      List<Object> valores = new ArrayList<>();
      for (String coluna : alteradas) {
        valores.add(row.getObject(coluna));
      }
      sql.append(where(chave, original, valores));
      try {
        executa(c, sql.toString(), valores);
      } catch (SQLException | DataSetException e) {
        DataSetException erro = e instanceof DataSetException ? (DataSetException) e
            : new DataSetException(-1, e.getMessage(), e);
        if (l != null) {
          l.updateError(q, row, original, row, erro, new ErrorResponse());
        }
        throw erro;
      }
    }
    if (l != null) {
      l.updatedRow(row, original);
    }
  }

  private void exclui(Connection c, QueryDataSet q, ReadWriteRow row) throws SQLException {
    ReadRow original = q.getOriginalRow(row);
    ResolverListener l = listener(q);
    if (l != null) {
      ResolverResponse resposta = new ResolverResponse();
      l.deletingRow(row, resposta);
      verificaAbort(resposta, q);
    }
    List<Object> valores = new ArrayList<>();
    String sql = "DELETE FROM " + tabela(q) + where(chave(c, q), original, valores);
    try {
      executa(c, sql, valores);
    } catch (SQLException | DataSetException e) {
      DataSetException erro = e instanceof DataSetException ? (DataSetException) e
          : new DataSetException(-1, e.getMessage(), e);
      if (l != null) {
        l.deleteError(q, row, erro, new ErrorResponse());
      }
      throw erro;
    }
    if (l != null) {
      l.deletedRow(row);
    }
  }

  private static String where(List<String> chave, ReadRow original, List<Object> valores) {
    StringBuilder sql = new StringBuilder(" WHERE ");
    for (int i = 0; i < chave.size(); i++) {
      Object valor = original.getObject(chave.get(i));
      sql.append(i > 0 ? " AND " : "").append(chave.get(i)).append(valor == null ? " IS NULL" : " = ?");
      if (valor != null) {
        valores.add(valor);
      }
    }
    return sql.toString();
  }

  /** Runs an UPDATE/DELETE that must reach exactly the row it names. */
  private static void executa(Connection c, String sql, List<Object> valores) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < valores.size(); i++) {
        ps.setObject(i + 1, valores.get(i));
      }
      int linhas = ps.executeUpdate();
      if (linhas != 1) {
        throw new DataSetException(-1, "Registro nao encontrado ou alterado por outro usuario (" + linhas + " linhas): " + sql);
      }
    }
  }

  // ---- table metadata

  private static String tabela(QueryDataSet q) {
    if (q.getTableName() == null) {
      throw new DataSetException(-1, "Data set sem tabela para gravar");
    }
    return q.getSchemaName() == null || q.getSchemaName().isEmpty() ? q.getTableName()
        : q.getSchemaName() + "." + q.getTableName();
  }

  /** The data set's plain columns that are columns of its table. */
  private List<String> colunasGravaveis(Connection c, QueryDataSet q) throws SQLException {
    Set<String> daTabela = colunasTabela(c, q);
    List<String> colunas = new ArrayList<>();
    for (Column coluna : q.getColumns()) {
      if (coluna.getCalcType() == Column.NO_CALC && coluna.getColumnName() != null
          && daTabela.contains(coluna.getColumnName().toLowerCase())) {
        colunas.add(coluna.getColumnName());
      }
    }
    return colunas;
  }

  private Set<String> colunasTabela(Connection c, QueryDataSet q) throws SQLException {
    String nome = tabela(q);
    Set<String> colunas = colunasTabela.get(nome);
    if (colunas == null) {
      colunas = new LinkedHashSet<>();
      DatabaseMetaData md = c.getMetaData();
      try (ResultSet rs = md.getColumns(null, padrao(md, esquema(c, q)), padrao(md, q.getTableName()), null)) {
        while (rs.next()) {
          colunas.add(rs.getString("COLUMN_NAME").toLowerCase());
        }
      }
      if (colunas.isEmpty()) {
        throw new DataSetException(-1, "Tabela nao encontrada: " + nome);
      }
      colunasTabela.put(nome, colunas);
    }
    return colunas;
  }

  /** Row id columns of the data set, else the table's primary key, else every column it writes. */
  private List<String> chave(Connection c, QueryDataSet q) throws SQLException {
    List<String> chave = new ArrayList<>();
    for (String coluna : colunasGravaveis(c, q)) {
      if (q.getColumn(coluna).isRowId()) {
        chave.add(coluna);
      }
    }
    if (!chave.isEmpty()) {
      return chave;
    }
    String nome = tabela(q);
    List<String> primaria = chavesTabela.get(nome);
    if (primaria == null) {
      primaria = new ArrayList<>();
      DatabaseMetaData md = c.getMetaData();
      try (ResultSet rs = md.getPrimaryKeys(null, esquema(c, q), q.getTableName())) {
        while (rs.next()) {
          primaria.add(rs.getString("COLUMN_NAME"));
        }
      }
      chavesTabela.put(nome, primaria);
    }
    for (String coluna : primaria) {
      if (q.hasColumn(coluna)) {
        chave.add(coluna);
      }
    }
    return chave.size() == primaria.size() && !chave.isEmpty() ? chave : colunasGravaveis(c, q);
  }

  /** A name as a metadata search pattern that matches only itself ("_" and "%" escaped). */
  private static String padrao(DatabaseMetaData md, String nome) throws SQLException {
    String escape = md.getSearchStringEscape();
    return nome == null ? null : nome.replace(escape, escape + escape).replace("_", escape + "_").replace("%", escape + "%");
  }

  /** The data set's schema, or the first schema of the search_path that holds the table. */
  private static String esquema(Connection c, QueryDataSet q) throws SQLException {
    if (q.getSchemaName() != null && !q.getSchemaName().isEmpty()) {
      return q.getSchemaName();
    }
    try (PreparedStatement ps = c.prepareStatement(
        "SELECT n.nspname FROM pg_class t JOIN pg_namespace n ON n.oid = t.relnamespace WHERE t.oid = to_regclass(?)")) {
      ps.setString(1, q.getTableName());
      try (ResultSet rs = ps.executeQuery()) {
        return rs.next() ? rs.getString(1) : null;
      }
    }
  }
}
