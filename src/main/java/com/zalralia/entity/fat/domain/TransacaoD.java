/*
 * Runs a query on fat_transacao_d by fat_transacao_id rather than by its own row id, and copies
 * one result row into fields for the transaction id, directive id, observation and the dates,
 * times and users of creation and change. The constructor builds a parameter column named
 * fat_transacao_id, takes the session database, picks the schema and attaches the query.
 * setInstance sets that parameter, refreshes and reads the data set's current row. When several
 * rows share the transaction id, only that current row reaches the fields. Failures are printed
 * and swallowed.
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

import java.sql.Time;
import java.util.Date;

public class TransacaoD {
    private final String queryString="SELECT * FROM fat_transacao_d "
            + "WHERE fat_transacao_id = :fat_transacao_id";
    private Database database;
    private QueryDataSet queryDataSet = new QueryDataSet();
    private Column columnId = new Column();
    private com.infokaw.jkx.dataset.ParameterRow parameterRow;
    
    /**
     * TransacaoId and DiretivaId are filled from the columns fat_transacao_id and fat_diretiva_id.
     */
    private int TransacaoId;
    private int DiretivaId;
    private String observacao;
    private Date dataAlteracao;
    private Time horaAlteracao;
    private String usuarioAlteracao;
    private Date dataInclusao;
    private Time horaInclusao;
    private String usuarioInclusao;
    
    public TransacaoD() {
        // Named fat_transacao_id, not id, to match the query's placeholder; setInstance passes the
        // value under this name.
        columnId.setColumnName("fat_transacao_id");
        columnId.setDataType(4);
        parameterRow = new ParameterRow();
        parameterRow.setColumns(new Column[] {columnId});
        KawSession.getInstance();
        database = KawSession.getDatabase();

        queryDataSet = new QueryDataSet();
        queryDataSet.setMetaDataUpdate(28);
        queryDataSet.setTableName("fat_transacao_d");
        // Uses padrao when infokaw.isEsquemaPadrao accepts the table, otherwise the session's
        // selected schema, read once here.
        queryDataSet.setSchemaName( (infokaw.isEsquemaPadrao("fat_transacao_d"))
                                   ? "padrao" : KawSession.
                                   getSelectedEsquema());
        queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
        // Attached after table and schema are set, and given the database and parameterRow present
        // at this point.
        queryDataSet.setQuery(new QueryDescriptor(database,queryString,parameterRow,true,0));
    }

    public void setInstance(int fat_transacao_id) {
        try {
            
             // Written before refresh so the query does not rerun with the previous call's
             // transaction id.
             parameterRow.setInt(columnId.getColumnName(), fat_transacao_id);
             queryDataSet.refresh();

             // Values come from the data set's current row after refresh. Any exception raised by
             // these reads is caught below.
             this.TransacaoId= queryDataSet.getInt("fat_transacao_id");
             this.DiretivaId= queryDataSet.getInt("fat_diretiva_id");
             this.observacao= queryDataSet.getString("observacao");
             this.dataAlteracao= queryDataSet.getDate("dataalteracao");
             this.horaAlteracao= queryDataSet.getTime("horaalteracao");
             this.usuarioAlteracao= queryDataSet.getString("usuarioalteracao");
             this.dataInclusao= queryDataSet.getDate("datainclusao");
             this.horaInclusao= queryDataSet.getTime("horainclusao");
             this.usuarioInclusao= queryDataSet.getString("usuarioinclusao");
        
         } catch (DataSetException e1) {
             e1.printStackTrace();
         } catch (Exception e) {
                  e.printStackTrace();
         }
    }

    public Database getDatabase() {
        return database;
    }

    /**
     * setInstance does not read this field; the query descriptor was built with the database
     * present at construction.
     */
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

    public int getTransacaoId() {
        return TransacaoId;
    }

    /**
     * Changes this field only; loading the rows for a transaction id is done by setInstance.
     */
    public void setTransacaoId(int Transacao_id) {
        this.TransacaoId = Transacao_id;
    }

    public int getDiretivaId() {
        return DiretivaId;
    }

    public void setDiretivaId(int Diretiva_id) {
        this.DiretivaId = Diretiva_id;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Date getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(Date dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public Time getHoraAlteracao() {
        return horaAlteracao;
    }

    public void setHoraAlteracao(Time horaAlteracao) {
        this.horaAlteracao = horaAlteracao;
    }

    public String getUsuarioAlteracao() {
        return usuarioAlteracao;
    }

    public void setUsuarioAlteracao(String usuarioAlteracao) {
        this.usuarioAlteracao = usuarioAlteracao;
    }

    public Date getDataInclusao() {
        return dataInclusao;
    }

    public void setDataInclusao(Date dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    public Time getHoraInclusao() {
        return horaInclusao;
    }

    public void setHoraInclusao(Time horaInclusao) {
        this.horaInclusao = horaInclusao;
    }

    public String getUsuarioInclusao() {
        return usuarioInclusao;
    }

    public void setUsuarioInclusao(String usuarioInclusao) {
        this.usuarioInclusao = usuarioInclusao;
    }

    public String getQueryString() {
        // A literal with the same text as queryString, not the field itself, so both must be
        // edited together.
        return "SELECT * FROM fat_transacao_d WHERE fat_transacao_id = :fat_transacao_id";
    }
}
