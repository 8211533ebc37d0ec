/*
 * Loads one row of the fat_aliquotas table by its id and keeps the row's columns in plain fields.
 * The constructor builds a parameterised query tied to the session database and to a schema chosen
 * for that table. setInstance then writes the id into the shared parameter row, refreshes the data
 * set and copies the current row into the fields. Until setInstance runs, the data fields hold
 * Java defaults (0 and null), and the setters change only fields, never the table.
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

public class AliquotaICMS {

    /**
     * The :id placeholder lines up with the parameter column named "id" that setInstance fills.
     */
    private final String queryString = "SELECT * FROM fat_aliquotas WHERE id = :id";

    private Database database;

    private QueryDataSet queryDataSet = new QueryDataSet();
    /**
     * Its name "id" is the key under which setInstance stores the lookup value in parameterRow.
     */
    private Column columnId = new Column();

    /**
     * Handed to the query descriptor in the constructor and written by setInstance before each
     * refresh, so both share this one row of parameter values.
     */
    private ParameterRow parameterRow;

    private int id;
    private String classTributaria;
    private String descricao;
    private Date dataAlteracao;
    private Time horaAlteracao;
    private String usuarioAlteracao;
    private Date dataInclusao;
    private Time horaInclusao;
    private String usuarioInclusao;

    public AliquotaICMS() {

        columnId.setColumnName("id");
        columnId.setDataType(4);

        parameterRow = new ParameterRow();
        parameterRow.setColumns(new Column[]{columnId});

        KawSession.getInstance();
        this.database = KawSession.getDatabase();

        queryDataSet = new QueryDataSet();
        queryDataSet.setMetaDataUpdate(28);
        queryDataSet.setTableName("fat_aliquotas");
        // When infokaw.isEsquemaPadrao reports fat_aliquotas as a default-schema table, the
        // literal "padrao" is used. Otherwise the schema selected in the session at construction
        // time is used, and nothing later updates it.
        queryDataSet.setSchemaName((infokaw.isEsquemaPadrao("fat_aliquotas") ? "padrao" : KawSession.getSelectedEsquema()));

        queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

        // The descriptor receives database, the SQL and parameterRow here, so later calls to
        // setDatabase or setParameterRow change only the fields, not the objects this descriptor
        // holds.
        queryDataSet.setQuery(new QueryDescriptor(database,
                queryString, parameterRow, true,
                0));

    }

    /**
     * The id parameter is set before refresh because refresh runs the query with the current
     * parameter values. Exceptions are printed and rethrown unchecked. Fields assigned before a
     * failure hold new values, and the rest keep their earlier ones.
     */
    public void setInstance(int id) {
        try {
            // Example: setInstance(12) stores 12 under "id", refresh runs the SELECT with id = 12,
            // and the reads below take the data set's current row.
            parameterRow.setInt(columnId.getColumnName(), id);
            queryDataSet.refresh();

            this.id = queryDataSet.getInt("id");
            this.classTributaria = queryDataSet.getString("classtributaria_id");
            this.descricao = queryDataSet.getString("descricao");
            this.dataAlteracao = queryDataSet.getDate("dataalteracao");
            this.horaAlteracao = queryDataSet.getTime("horaalteracao");
            this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
            this.dataInclusao = queryDataSet.getDate("datainclusao");
            this.horaInclusao = queryDataSet.getTime("horainclusao");
            this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");

        } catch (DataSetException e) {
            e.printStackTrace();
            // The original exception is kept as the cause of the IllegalStateException, so the
            // caller can still reach it.
            throw new IllegalStateException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    public Database getDatabase() {
        return database;
    }

    /**
     * The query descriptor keeps the database it was built with, so this assignment alone does not
     * send setInstance to another database.
     */
    public void setDatabase(Database database) {
        this.database = database;
    }

    public QueryDataSet getQueryDataSet() {
        return queryDataSet;
    }

    /**
     * setInstance refreshes and reads the data set held here, so a replacement must already carry
     * its own query and parameter setup.
     */
    public void setQueryDataSet(QueryDataSet queryDataSet) {
        this.queryDataSet = queryDataSet;
    }

    public Column getColumnId() {
        return columnId;
    }

    /**
     * setInstance uses this column's name as the parameter key, so a replacement needs a name that
     * parameterRow contains.
     */
    public void setColumnId(Column columnId) {
        this.columnId = columnId;
    }

    public ParameterRow getParameterRow() {
        return parameterRow;
    }

    public void setParameterRow(ParameterRow parameterRow) {
        this.parameterRow = parameterRow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassTributaria() {
        return classTributaria;
    }

    public void setClassTributaria(String classTributaria) {
        this.classTributaria = classTributaria;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Date getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(Date dataalteracao) {
        this.dataAlteracao = dataalteracao;
    }

    public Time getHoraAlteracao() {
        return horaAlteracao;
    }

    public void setHoraAlteracao(Time horaalteracao) {
        this.horaAlteracao = horaalteracao;
    }

    public String getUsuarioAlteracao() {
        return usuarioAlteracao;
    }

    public void setUsuarioAlteracao(String usuarioalteracao) {
        this.usuarioAlteracao = usuarioalteracao;
    }

    public Date getDataInclusao() {
        return dataInclusao;
    }

    public void setDataInclusao(Date datainclusao) {
        this.dataInclusao = datainclusao;
    }

    public Time getHoraInclusao() {
        return horaInclusao;
    }

    public void setHoraInclusao(Time horainclusao) {
        this.horaInclusao = horainclusao;
    }

    public String getUsuarioInclusao() {
        return usuarioInclusao;
    }

    public void setUsuarioInclusao(String usuarioinclusao) {
        this.usuarioInclusao = usuarioinclusao;
    }


    public String getQueryString() {
        return queryString;
    }
}
