/*
 * Loads one row of fat_transacao, chosen by id, into fields for the disabled flag, classification,
 * description, nature, document type and the dates, times and users of creation and change. The
 * constructor sets up a named id parameter, the session database, the schema and a parameterized
 * QueryDataSet. setInstance writes the id, refreshes and copies the columns into fields, which
 * callers then read or overwrite through accessors. Setters change memory and nothing is written
 * back. Errors are printed and swallowed, which can leave the object partly updated.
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

public class Transacao {
    private final String queryString="SELECT * FROM fat_transacao "
            + "WHERE id = :id";
    private Database database;
    private QueryDataSet queryDataSet = new QueryDataSet();
    private Column columnId = new Column();
    /**
     * Single parameter, named id by the constructor, which the query descriptor reads on each
     * refresh.
     */
    private com.infokaw.jkx.dataset.ParameterRow parameterRow;
    
    private int id;
    /**
     * Boxed, so it is null until it is loaded or set.
     */
    private Boolean desativado;
    /**
     * Filled from the column financ_classificacao_g, whose name differs from the field's name.
     */
    private String classificacaoG;
    private String descricao;
    private String natureza;
    private String tipoDocto;
    private Date dataAlteracao;
    private Time horaAlteracao;
    private String usuarioAlteracao;
    private Date dataInclusao;
    private Time horaInclusao;
    private String usuarioInclusao;
    
    
    public Transacao() {
        columnId.setColumnName("id");
        columnId.setDataType(4);
        parameterRow = new ParameterRow();
        parameterRow.setColumns(new Column[] {columnId});
        // The session instance is requested first and its result discarded; the database is then
        // read from the static KawSession.getDatabase.
        KawSession.getInstance();
        database = KawSession.getDatabase();

        queryDataSet = new QueryDataSet();
        queryDataSet.setMetaDataUpdate(28);
        queryDataSet.setTableName("fat_transacao");
        // Uses padrao when infokaw.isEsquemaPadrao accepts the table, otherwise the session's
        // selected schema, read once at construction.
        queryDataSet.setSchemaName( (infokaw.isEsquemaPadrao("fat_transacao"))
                                   ? "padrao" : KawSession.
                                   getSelectedEsquema());
        queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
        // Created last and given the database and parameterRow present at this point; the setters
        // for those fields assign and do not rebuild it.
        queryDataSet.setQuery(new QueryDescriptor(database,queryString,parameterRow,true,0));
    }

    public void setInstance(int id){
        try {
             // Written before refresh so the query uses this id and not the one from the previous
             // call.
             parameterRow.setInt(columnId.getColumnName(), id);
             queryDataSet.refresh();

             // id is taken from the result row, not from the argument.
             this.id= queryDataSet.getInt("id");
             this.desativado= queryDataSet.getBoolean("desativado");
             this.classificacaoG= queryDataSet.getString("financ_classificacao_g");
             this.descricao= queryDataSet.getString("descricao");
             this.natureza= queryDataSet.getString("natureza");
             this.tipoDocto= queryDataSet.getString("tipodocto");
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

    public void setDatabase(Database database) {
        // setInstance does not read this field, so replacing it does not change the database the
        // query descriptor was given.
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

    /**
     * setInstance writes the id into whatever row this holds, while the query descriptor was given
     * the row present at construction.
     */
    public void setParameterRow(com.infokaw.jkx.dataset.ParameterRow parameterRow) {
        this.parameterRow = parameterRow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getDesativado() {
        return desativado;
    }

    public void setDesativado(Boolean desativado) {
        this.desativado = desativado;
    }

    public String getClassificacaoG() {
        return classificacaoG;
    }

    public void setClassificacaoG(String classificacaoG) {
        this.classificacaoG = classificacaoG;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getNatureza() {
        return natureza;
    }

    public void setNatureza(String natureza) {
        this.natureza = natureza;
    }

    public String getTipoDocto() {
        return tipoDocto;
    }

    public void setTipoDocto(String tipoDocto) {
        this.tipoDocto = tipoDocto;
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

    /**
     * Returns a literal with the same text as queryString, not the field itself, so both must be
     * edited together.
     */
    public String getQueryString() {
        return "SELECT * FROM fat_transacao WHERE id = :id";
    }
}
