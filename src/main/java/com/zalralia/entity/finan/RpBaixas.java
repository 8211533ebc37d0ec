/*
 * Loads one row of the financ_rp_baixas table by its integer id into plain fields, using the same
 * setup as Rp. That setup is a QueryDataSet on the session database, a :id placeholder bound
 * through a one-column ParameterRow, and a schema picked per table. setInstance must run before
 * the getters return row data, and the setters only assign fields. When loading fails, setInstance
 * prints the stack trace and returns normally, without throwing.
 */
package com.zalralia.entity.finan;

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

public class RpBaixas{
        /**
         * setInstance binds the value under columnId's name, "id", which matches this placeholder.
         * SELECT * lets each column be read by name.
         */
        private final String queryString = "SELECT * FROM financ_rp_baixas WHERE id = :id";
        private Database database;
        private QueryDataSet queryDataSet = new QueryDataSet();
        /**
         * Describes the single query parameter, and its name is the key setInstance binds under.
         */
        private Column columnId = new Column() ;
        /**
         * The same object goes to the QueryDescriptor in the constructor, so setInstance sets the
         * id here and then refreshes.
         */
        private ParameterRow parameterRow;
        //INSTANCE VARIABLES
        private int id;
        /**
         * Read from the financ_rp_id column.
         */
        private int rpId;
        private int rpLancamentoBaixa;
        private Date dataPgto;
        /**
         * Each amount below is read independently from its own column. setInstance does not
         * compute valorLiquido from the others, and the setters do not keep the amounts consistent
         * with one another.
         */
        private BigDecimal valorRecebido;
        private BigDecimal valorJuros;
        private BigDecimal valorDespesaSac;
        private BigDecimal valorDevolucaom;
        private BigDecimal valorDescontos;
        private BigDecimal valorLiquido;
        private String docto;
        private String historico;
        private int doctoControle;
        private int transacaoId;
        private Date dataAlteracao;
        private Time horaAlteracao;
        private String usuarioAlteracao;
        private Date dataInclusao;
        private Time horaInclusao;
        private String usuarioInclusao;

        /**
         * Builds the parameter, fetches the session database, sets table and schema, then creates
         * the QueryDescriptor from all of them, in that order.
         */
        public RpBaixas() {
            this.columnId.setColumnName("id");
            this.columnId.setDataType(4);
            this.parameterRow = new ParameterRow();
            this.parameterRow.setColumns(new Column[]{columnId});
            // Its return value is discarded. The call stays ahead of the static getDatabase lookup
            // on the next line.
            KawSession.getInstance();
            this.database = KawSession.getDatabase();
            queryDataSet = new QueryDataSet();
            this.queryDataSet.setMetaDataUpdate(28);
            queryDataSet.setTableName("financ_rp_baixas");
            // If infokaw.isEsquemaPadrao flags this table, the schema is fixed to "padrao".
            // Otherwise it is the session's selected schema, read once here.
            this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_rp_baixas") ? "padrao" : KawSession.getSelectedEsquema());
            this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
            // Built once. Later changes to database, parameterRow or columnId through the setters
            // do not rebuild it.
            queryDataSet.setQuery(new QueryDescriptor(database,this.queryString,this.parameterRow,true, 0));
        }
        
         /**
          * Binds the id, refreshes the data set and copies each column of its current row into the
          * fields. Both catch blocks only print the stack trace, so the method returns normally
          * after a failure. Fields read before the failing call then hold the new row's values,
          * and the rest keep their previous values.
          */
         public void setInstance(int id) {
         try {
            this.parameterRow.setInt(this.columnId.getColumnName(), id);
            // Reruns the query with the new binding before any field is read.
            queryDataSet.refresh();
            
        // Taken from the row, not from the argument.
        this.id = queryDataSet.getInt("id");
        // Column names differ from field names here and below, so a rename in the table must be
        // matched in these string literals.
        this.rpId = queryDataSet.getInt("financ_rp_id");
        this.rpLancamentoBaixa = queryDataSet.getInt("financ_rp_lctobaixa_lcto");
        this.dataPgto = queryDataSet.getDate("datapgto");
        this.valorRecebido = queryDataSet.getBigDecimal("valor_recebido");
        this.valorJuros = queryDataSet.getBigDecimal("valor_juros");
        this.valorDespesaSac = queryDataSet.getBigDecimal("valor_despesasac");
        this.valorDevolucaom = queryDataSet.getBigDecimal("valor_devolucaom");
        this.valorDescontos = queryDataSet.getBigDecimal("valor_descontos");
        this.valorLiquido = queryDataSet.getBigDecimal("valor_liquido");
        this.docto = queryDataSet.getString("docto");
        this.historico = queryDataSet.getString("historico");
        this.doctoControle = queryDataSet.getInt("fat_docto_c_controle");
        this.transacaoId = queryDataSet.getInt("fat_transacao_id");
        // Each audit stamp is stored as a date from getDate and a separate java.sql.Time from
        // getTime.
        this.dataAlteracao = queryDataSet.getDate("dataalteracao");
        this.horaAlteracao = queryDataSet.getTime("horaalteracao");
        this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
        this.dataInclusao = queryDataSet.getDate("datainclusao");
        this.horaInclusao = queryDataSet.getTime("horainclusao");
        this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
         } catch (DataSetException ex) {
                         ex.printStackTrace();
                }catch (Exception ex) {
                    ex.printStackTrace();
         } 
        }

        public Database getDatabase() {
            return database;
        }

        /**
         * Only assigns the field. The query built in the constructor keeps the database it was
         * given.
         */
        public void setDatabase(Database database) {
            this.database = database;
        }

        public QueryDataSet getQueryDataSet() {
            return queryDataSet;
        }

        /**
         * setInstance will refresh and read the data set passed here, with whatever query the
         * caller configured.
         */
        public void setQueryDataSet(QueryDataSet queryDataSet) {
            this.queryDataSet = queryDataSet;
        }

        public Column getColumnId() {
            return columnId;
        }

        /**
         * setInstance uses this column's name as the binding key, so it must match a column in
         * parameterRow.
         */
        public void setColumnId(Column columnId) {
            this.columnId = columnId;
        }

        public ParameterRow getParameterRow() {
            return parameterRow;
        }

        /**
         * setInstance binds on whatever row this field holds, but the constructor's
         * QueryDescriptor received the original row.
         */
        public void setParameterRow(ParameterRow parameterRow) {
            this.parameterRow = parameterRow;
        }

        public int getId() {
            return id;
        }

        /**
         * Changes only the field, and the next setInstance overwrites it with the row's id.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getRpId() {
            return rpId;
        }

        public void setRpId(int rpId) {
            this.rpId = rpId;
        }

        public int getRpLancamentoBaixa() {
            return rpLancamentoBaixa;
        }

        public void setRpLancamentoBaixa(int rpLancamentoBaixa) {
            this.rpLancamentoBaixa = rpLancamentoBaixa;
        }

        public Date getDataPgto() {
            return dataPgto;
        }

        public void setDataPgto(Date dataPgto) {
            this.dataPgto = dataPgto;
        }

        public BigDecimal getValorRecebido() {
            return valorRecebido;
        }

        public void setValorRecebido(BigDecimal valorRecebido) {
            this.valorRecebido = valorRecebido;
        }

        public BigDecimal getValorJuros() {
            return valorJuros;
        }

        public void setValorJuros(BigDecimal valorJuros) {
            this.valorJuros = valorJuros;
        }

        public BigDecimal getValorDespesaSac() {
            return valorDespesaSac;
        }

        public void setValorDespesaSac(BigDecimal valorDespesaSac) {
            this.valorDespesaSac = valorDespesaSac;
        }

        public BigDecimal getValorDevolucaom() {
            return valorDevolucaom;
        }

        public void setValorDevolucaom(BigDecimal valorDevolucaom) {
            this.valorDevolucaom = valorDevolucaom;
        }

        public BigDecimal getValorDescontos() {
            return valorDescontos;
        }

        public void setValorDescontos(BigDecimal valorDescontos) {
            this.valorDescontos = valorDescontos;
        }

        public BigDecimal getValorLiquido() {
            return valorLiquido;
        }

        public void setValorLiquido(BigDecimal valorLiquido) {
            this.valorLiquido = valorLiquido;
        }

        public String getDocto() {
            return docto;
        }

        public void setDocto(String docto) {
            this.docto = docto;
        }

        public String getHistorico() {
            return historico;
        }

        public void setHistorico(String historico) {
            this.historico = historico;
        }

        public int getDoctoControle() {
            return doctoControle;
        }

        public void setDoctoControle(int doctoControle) {
            this.doctoControle = doctoControle;
        }

        public int getTransacaoId() {
            return transacaoId;
        }

        public void setTransacaoId(int transacaoId) {
            this.transacaoId = transacaoId;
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
         * Returns the SQL text only. The query that runs is the QueryDescriptor built from it in
         * the constructor.
         */
        public String getQueryString() {
            return queryString;
        }
        
}
