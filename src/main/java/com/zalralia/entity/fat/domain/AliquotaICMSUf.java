/*
 * Loads the cad_estado_trib row for one fat_aliquotas id and one uf, and keeps its four ICMS and
 * DIF rate columns as BigDecimal fields. The constructor binds a two-parameter query to the
 * session database and to a schema chosen for the table. setInstance clears the result fields,
 * fills both parameters, refreshes the data set and copies the current row's values. Because
 * failures are only printed, a failed lookup shows up to callers only as fields left at 0 or null.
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

public class AliquotaICMSUf {

    /**
     * :id is compared with fat_aliquotas_id, not with an id column, and :uf with uf. The parameter
     * columns are named "id" and "uf" to line up with these placeholders.
     */
    private final String queryString = "SELECT * FROM cad_estado_trib WHERE fat_aliquotas_id = :id AND uf = :uf";

    private Database database;

    private QueryDataSet queryDataSet = new QueryDataSet();
    private Column columnId = new Column();
    /**
     * Created in the constructor, where it gets the name "uf" that setInstance uses as the second
     * parameter key.
     */
    private Column columnUf;

    private ParameterRow parameterRow;

    private int fatAliquotaId;
    private String uf;
    private BigDecimal aliquotaIcmsContribuinte;
    private BigDecimal aliquotaIcmsNaoContribuinte;
    private BigDecimal aliquotaDifContribuinte;
    private BigDecimal aliquotaDifNaoContribuinte;
    private String text;

    public AliquotaICMSUf() {

        columnId.setColumnName("id");
        columnId.setDataType(4);

        columnUf = new Column();
        columnUf.setColumnName("uf");
        columnUf.setDataType(16);

        parameterRow = new ParameterRow();
        // The row holds id then uf, and setInstance sets each value by its column name.
        parameterRow.setColumns(new Column[]{columnId, columnUf});

        KawSession.getInstance();
        this.database = KawSession.getDatabase();

        queryDataSet = new QueryDataSet();
        queryDataSet.setMetaDataUpdate(28);
        queryDataSet.setTableName("cad_estado_trib");
        // When infokaw.isEsquemaPadrao reports cad_estado_trib as a default-schema table, "padrao"
        // is used. Otherwise the session's selected schema at construction time is used.
        queryDataSet.setSchemaName((infokaw.isEsquemaPadrao("cad_estado_trib") ? "padrao" : KawSession.getSelectedEsquema()));

        queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

        // The descriptor captures database, the SQL and parameterRow now, so later setter calls on
        // those fields do not change what refresh runs.
        queryDataSet.setQuery(new QueryDescriptor(database,
                queryString, parameterRow, true,
                0));

    }

    /**
     * Both parameters are set before refresh because refresh runs the query with the current
     * values. Exceptions are printed, not rethrown. The fields are cleared first, so after a
     * failure those not yet assigned are empty rather than left from an earlier lookup.
     */
    public void setInstance(int id, String uf) {
        // fatAliquotaId resets to 0 because an int cannot hold null, so 0 also remains when the
        // lookup fails before that read.
        this.fatAliquotaId = 0;
        this.uf = null;
        this.aliquotaIcmsContribuinte = null;
        this.aliquotaIcmsNaoContribuinte = null;
        this.aliquotaDifContribuinte = null;
        this.aliquotaDifNaoContribuinte = null;
        try {
            // Example: setInstance(3, "SP") binds id = 3 and uf = "SP", so refresh selects rows
            // with fat_aliquotas_id 3 and uf SP.
            parameterRow.setInt(columnId.getColumnName(), id);
            parameterRow.setString(columnUf.getColumnName(), uf);
            queryDataSet.refresh();

            this.fatAliquotaId = queryDataSet.getInt("fat_aliquotas_id");
            // uf is read back from the fetched row, not copied from the argument.
            this.uf = queryDataSet.getString("uf");
            this.aliquotaIcmsContribuinte = queryDataSet.getBigDecimal("aliquota_icms_contribuinte");
            this.aliquotaIcmsNaoContribuinte = queryDataSet.getBigDecimal("aliquota_icms_naocontribuinte");
            this.aliquotaDifContribuinte = queryDataSet.getBigDecimal("aliquota_dif_contribuinte");
            this.aliquotaDifNaoContribuinte = queryDataSet.getBigDecimal("aliquota_dif_naocontribuinte");

        } catch (DataSetException e) {
            // After printing, control returns to the caller as if the lookup had finished.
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
     * already have its own query setup.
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

    public void setParameterRow(ParameterRow parameterRow) {
        this.parameterRow = parameterRow;
    }

    public String getQueryString() {
        return queryString;
    }

    public Column getColumnUf() {
        return columnUf;
    }

    /**
     * setInstance takes the uf parameter name from this column, so a replacement must keep a name
     * that parameterRow contains.
     */
    public void setColumnUf(Column columnUf) {
        this.columnUf = columnUf;
    }

    public int getFatAliquotaId() {
        return fatAliquotaId;
    }

    public void setFatAliquotaId(int fatAliquotaId) {
        this.fatAliquotaId = fatAliquotaId;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public BigDecimal getAliquotaIcmsContribuinte() {
        return aliquotaIcmsContribuinte;
    }

    public void setAliquotaIcmsContribuinte(BigDecimal aliquotaIcmsContribuinte) {
        this.aliquotaIcmsContribuinte = aliquotaIcmsContribuinte;
    }

    public BigDecimal getAliquotaIcmsNaoContribuinte() {
        return aliquotaIcmsNaoContribuinte;
    }

    public void setAliquotaIcmsNaoContribuinte(BigDecimal aliquotaIcmsNaoContribuinte) {
        this.aliquotaIcmsNaoContribuinte = aliquotaIcmsNaoContribuinte;
    }

    public BigDecimal getAliquotaDifContribuinte() {
        return aliquotaDifContribuinte;
    }

    public void setAliquotaDifContribuinte(BigDecimal aliquotaDifContribuinte) {
        this.aliquotaDifContribuinte = aliquotaDifContribuinte;
    }

    public BigDecimal getAliquotaDifNaoContribuinte() {
        return aliquotaDifNaoContribuinte;
    }

    public void setAliquotaDifNaoContribuinte(BigDecimal aliquotaDifNaoContribuinte) {
        this.aliquotaDifNaoContribuinte = aliquotaDifNaoContribuinte;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
