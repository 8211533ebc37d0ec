/*
 * Loads one row of fat_tabela_cest, chosen by id, into the id, cest, descricao and ncm fields. The
 * constructor prepares a named id parameter, the session database, the schema and a parameterized
 * query. setInstance sets that parameter, refreshes and copies the four columns. Failures are
 * printed and not reported to the caller.
 */
package com.zalralia.entity.fat.domain;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

public class TabelaCEST   {

  private final String queryString="SELECT * FROM fat_tabela_cest "
          + "WHERE id = :id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  /**
   * Named id in the constructor to match the :id placeholder; setInstance addresses the parameter
   * by that name.
   */
  private Column columnId = new Column();
  private com.infokaw.jkx.dataset.ParameterRow parameterRow;
  
  private int id;
  private String cest;
  private String descricao;
  private String ncm;
  public TabelaCEST() {
     
      columnId.setColumnName("id");
      columnId.setDataType(4);
      parameterRow = new ParameterRow();
      parameterRow.setColumns(new Column[] {columnId});
      KawSession.getInstance();
      database = KawSession.getDatabase();

      queryDataSet = new QueryDataSet();
      queryDataSet.setMetaDataUpdate(28);
      queryDataSet.setTableName("fat_tabela_cest");
      // The schema is padrao when infokaw.isEsquemaPadrao accepts the table, otherwise the
      // session's selected schema at construction time.
      queryDataSet.setSchemaName( (infokaw.isEsquemaPadrao("fat_tabela_cest"))
                                 ? "padrao" : KawSession.
                                 getSelectedEsquema());
      queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
      queryDataSet.setQuery(new QueryDescriptor(database,queryString,parameterRow,true,0));

  }
  
 
  
  public void setInstance(int id) {
     try {
          // Written before refresh so the query runs with this id, not the one from the previous
          // call.
          parameterRow.setInt(columnId.getColumnName(), id);
          queryDataSet.refresh();

          this.id = queryDataSet.getInt("id");
          this.cest = queryDataSet.getString("cest");
          this.descricao = queryDataSet.getString("descricao");
          this.ncm = queryDataSet.getString("ncm");
    
      } catch (DataSetException e1) {
          e1.printStackTrace();
      } catch (Exception e) {
               e.printStackTrace();
      }
  }


    public Database getDatabase() {
        return database;
    }

    public void setDatabase(Database database) {
        this.database = database;
    }

    public QueryDataSet getQueryDataSet() {
        return queryDataSet;
    }

    public void setQueryDataSet(QueryDataSet queryDataSet) {
        this.queryDataSet = queryDataSet;
    }

    public Column getColumnId() {
        return columnId;
    }

    public void setColumnId(Column columnId) {
        this.columnId = columnId;
    }

    public com.infokaw.jkx.dataset.ParameterRow getParameterRow() {
        return parameterRow;
    }

    public void setParameterRow(com.infokaw.jkx.dataset.ParameterRow parameterRow) {
        this.parameterRow = parameterRow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQueryString() {
        return "SELECT * FROM fat_tabela_cest WHERE id = :id";
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }



}
