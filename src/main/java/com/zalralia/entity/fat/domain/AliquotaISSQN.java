/*
 * Loads one row of the fat_aliqissqn table by id and keeps its descricao, aliquota, cnae and
 * servico codes and descriptions, plus the alteracao and inclusao date, time and user columns, in
 * fields. The constructor builds a query bound to the session database and to a schema chosen for
 * the table. setInstance writes the id into the shared parameter row, refreshes and copies the
 * current row. Unlike the other lookups in this package, a failure surfaces as a RuntimeException
 * carrying the id, so callers must handle it or let it propagate.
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

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;

public class AliquotaISSQN {

    /**
     * The :id placeholder lines up with the parameter column named "id" that setInstance fills.
     */
    private final String queryString = "SELECT * FROM fat_aliqissqn WHERE id = :id";

    private Database database;

    private QueryDataSet queryDataSet = new QueryDataSet();
    private Column columnId = new Column();

    private ParameterRow parameterRow;

    private int id;
    private String descricao;
    private BigDecimal aliquota;
    /**
     * These four fields keep the underscore style of their columns, and their getters and setters
     * follow the same names.
     */
    private String cnae_codigo;
    private String cnae_descricao;
    private String servico_codigo;
    private String servico_descricao;
    private Date dataAlteracao;
    private Time horaAlteracao;
    private String usuarioAlteracao;
    private Date dataInclusao;
    private Time horaInclusao;
    private String usuarioInclusao;

    public AliquotaISSQN() {

        columnId.setColumnName("id");
        columnId.setDataType(4);

        parameterRow = new ParameterRow();
        parameterRow.setColumns(new Column[]{columnId});

        KawSession.getInstance();
        this.database = KawSession.getDatabase();

        queryDataSet = new QueryDataSet();
        queryDataSet.setMetaDataUpdate(28);
        queryDataSet.setTableName("fat_aliqissqn");
        // When infokaw.isEsquemaPadrao reports fat_aliqissqn as a default-schema table, "padrao"
        // is used. Otherwise the schema selected in the session when this object is built is used.
        queryDataSet.setSchemaName((infokaw.isEsquemaPadrao("fat_aliqissqn") ? "padrao" : KawSession.getSelectedEsquema()));

        queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

        // The descriptor receives database, the SQL and parameterRow here, so replacing those
        // fields later does not change the query that refresh runs.
        queryDataSet.setQuery(new QueryDescriptor(database,
                queryString, parameterRow, true,
                0));

    }

    /**
     * The id parameter is set before refresh because refresh runs the query with the current
     * parameter values. Exceptions are rethrown wrapped in a RuntimeException. Fields assigned
     * before a failure hold new values, and the rest keep their earlier ones.
     */
    public void setInstance(int id) {
        try {
            // Example: setInstance(7) stores 7 under "id" in parameterRow, refresh runs the SELECT
            // with id = 7, and the reads below take the data set's current row.
            parameterRow.setInt(columnId.getColumnName(), id);
            queryDataSet.refresh();

            this.id = queryDataSet.getInt("id");
            this.descricao = queryDataSet.getString("descricao");
            // The rate is kept as the BigDecimal the data set returns, with no rounding or
            // rescaling here.
            this.aliquota = queryDataSet.getBigDecimal("aliquota");
            this.servico_codigo = queryDataSet.getString("servico_codigo");
            this.servico_descricao = queryDataSet.getString("servico_descricao");
            this.cnae_codigo = queryDataSet.getString("cnae_codigo");
            this.cnae_descricao = queryDataSet.getString("cnae_descricao");
            this.dataAlteracao = queryDataSet.getDate("dataalteracao");
            this.horaAlteracao = queryDataSet.getTime("horaalteracao");
            this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
            this.dataInclusao = queryDataSet.getDate("datainclusao");
            this.horaInclusao = queryDataSet.getTime("horainclusao");
            this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");

        } catch (DataSetException e) {
            // Example message: "Lookup of fat_aliqissqn id 7 failed", with the original exception
            // kept as the cause.
            throw new RuntimeException("Lookup of fat_aliqissqn id " + id + " failed", e);
        } catch (Exception e) {
            // Any other exception, including one raised by the field reads, is wrapped the same
            // way.
            throw new RuntimeException("Lookup of fat_aliqissqn id " + id + " failed", e);
        }
    }

    public Database getDatabase() {
        return database;
    }

    /**
     * The query descriptor keeps the database it was built with, so this assignment alone does not
     * redirect setInstance.
     */
    public void setDatabase(Database database) {
        this.database = database;
    }

    public QueryDataSet getQueryDataSet() {
        return queryDataSet;
    }

    /**
     * setInstance refreshes and reads the data set held here, so a replacement must already carry
     * its own query and parameters.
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

    /**
     * The descriptor keeps the row it was built with, while setInstance writes into the row held
     * here, so after a replacement the two no longer share values.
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

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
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
        return queryString;
    }

    public String getCnae_codigo() {
        return cnae_codigo;
    }

    public void setCnae_codigo(String cnae_codigo) {
        this.cnae_codigo = cnae_codigo;
    }

    public String getCnae_descricao() {
        return cnae_descricao;
    }

    public void setCnae_descricao(String cnae_descricao) {
        this.cnae_descricao = cnae_descricao;
    }

    public String getServico_codigo() {
        return servico_codigo;
    }

    public void setServico_codigo(String servico_codigo) {
        this.servico_codigo = servico_codigo;
    }

    public String getServico_descricao() {
        return servico_descricao;
    }

    public void setServico_descricao(String servico_descricao) {
        this.servico_descricao = servico_descricao;
    }
}
