/*
 * Loads one row of fat_aliquotas by id into fields named after its lowercase columns. It uses the
 * same table, query and columns that AliquotaICMS reads. The constructor prepares the
 * parameterised query on the session database and a per-table schema. setInstance sets the id,
 * refreshes and copies the current row. Errors are printed and swallowed, so a failed call returns
 * normally with the fields only partly updated.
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

public class Aliquotas {

    /**
     * The :id placeholder lines up with the parameter column named "id" that setInstance fills.
     */
    private final String queryString = "SELECT * FROM fat_aliquotas WHERE id = :id";

    private Database database;

    private QueryDataSet queryDataSet = new QueryDataSet();
    private Column columnId = new Column();

    private ParameterRow parameterRow;

    private int id;
    private String descricao;
    /**
     * Holds the classtributaria_id column, read as a String.
     */
    private String classificacaoTributaria;
    private Date dataalteracao;
    private Time horaalteracao;
    private String usuarioalteracao;
    private Date datainclusao;
    private Time horainclusao;
    private String usuarioinclusao;

    public Aliquotas() {

        columnId.setColumnName("id");
        columnId.setDataType(4);

        parameterRow = new ParameterRow();
        parameterRow.setColumns(new Column[]{columnId});

        KawSession.getInstance();
        this.database = KawSession.getDatabase();

        queryDataSet = new QueryDataSet();
        queryDataSet.setMetaDataUpdate(28);
        queryDataSet.setTableName("fat_aliquotas");
        // Uses "padrao" when infokaw.isEsquemaPadrao reports fat_aliquotas as a default-schema
        // table. Otherwise it uses the session's selected schema at construction time.
        queryDataSet.setSchemaName((infokaw.isEsquemaPadrao("fat_aliquotas") ? "padrao" : KawSession.getSelectedEsquema()));

        queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

        // The descriptor captures database, the SQL and parameterRow now, so later setter calls on
        // those fields do not reach the query.
        queryDataSet.setQuery(new QueryDescriptor(database,
                queryString, parameterRow, true,
                0));

    }

    /**
     * The id is bound before refresh because refresh runs the query with the current parameter
     * value. No fields are reset first: after an exception, fields assigned before it hold new
     * values, and the rest keep those of the previous lookup or the Java defaults.
     */
    public void setInstance(int id) {
        try {
            // Example: setInstance(12) stores 12 under "id", refresh runs the SELECT with id = 12,
            // and the reads take the current row.
            parameterRow.setInt(columnId.getColumnName(), id);
            queryDataSet.refresh();

            this.id = queryDataSet.getInt("id");
            this.descricao = queryDataSet.getString("descricao");
            this.classificacaoTributaria = queryDataSet.getString("classtributaria_id");
            this.dataalteracao = queryDataSet.getDate("dataalteracao");
            this.horaalteracao = queryDataSet.getTime("horaalteracao");
            this.usuarioalteracao = queryDataSet.getString("usuarioalteracao");
            this.datainclusao = queryDataSet.getDate("datainclusao");
            this.horainclusao = queryDataSet.getTime("horainclusao");
            this.usuarioinclusao = queryDataSet.getString("usuarioinclusao");

        } catch (DataSetException e) {
            // The exception is only printed, so the caller sees no failure except through the
            // field values.
            e.printStackTrace();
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

    /**
     * setInstance refreshes and reads whichever data set is held here, so a replacement must
     * already carry its own query setup.
     */
    public void setQueryDataSet(QueryDataSet queryDataSet) {
        this.queryDataSet = queryDataSet;
    }

    public Column getColumnId() {
        return columnId;
    }

    public void setColumnId(Column columnId) {
        this.columnId = columnId;
    }

    public ParameterRow getParameterRow() {
        return parameterRow;
    }

    /**
     * The descriptor keeps the original row, while setInstance writes into the one held here, so
     * replacing it separates the two.
     */
    public void setParameterRow(ParameterRow parameterRow) {
        this.parameterRow = parameterRow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getClassificacaoTributaria() {
        return classificacaoTributaria;
    }

    public void setClassificacaoTributaria(String classificacaoTributaria) {
        this.classificacaoTributaria = classificacaoTributaria;
    }

    public Date getDataalteracao() {
        return dataalteracao;
    }

    public void setDataalteracao(Date dataalteracao) {
        this.dataalteracao = dataalteracao;
    }

    public Time getHoraalteracao() {
        return horaalteracao;
    }

    public void setHoraalteracao(Time horaalteracao) {
        this.horaalteracao = horaalteracao;
    }

    public String getUsuarioalteracao() {
        return usuarioalteracao;
    }

    public void setUsuarioalteracao(String usuarioalteracao) {
        this.usuarioalteracao = usuarioalteracao;
    }

    public Date getDatainclusao() {
        return datainclusao;
    }

    public void setDatainclusao(Date datainclusao) {
        this.datainclusao = datainclusao;
    }

    public Time getHorainclusao() {
        return horainclusao;
    }

    public void setHorainclusao(Time horainclusao) {
        this.horainclusao = horainclusao;
    }

    public String getUsuarioinclusao() {
        return usuarioinclusao;
    }

    public void setUsuarioinclusao(String usuarioinclusao) {
        this.usuarioinclusao = usuarioinclusao;
    }


    public String getQueryString() {
        return queryString;
    }
}
