/*
 * Loads one row of the financ_rp table, chosen by its integer id, into plain fields that callers
 * then read or overwrite through getters and setters. The constructor builds a parameterized query
 * whose :id placeholder is bound through a one-column ParameterRow. It also sets the table and
 * schema on a QueryDataSet tied to the session database. setInstance binds an id, refreshes the
 * data set and copies each column into its field, and it must run before the getters return row
 * data. The field setters only assign to this object, so the fields are a snapshot that changes
 * only on another setInstance call or a setter call.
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

public class Rp{
        /**
         * setInstance binds the value under columnId's name, "id", which matches this :id
         * placeholder. SELECT * lets setInstance read each column by name, so a column renamed or
         * dropped in the table makes that read fail at run time, not at compile time.
         */
        private final String queryString = "SELECT * FROM financ_rp WHERE id = :id";
        /**
         * Taken from the session in the constructor and passed to the QueryDescriptor there. It is
         * read nowhere else in this class, so calling setDatabase later does not change the
         * database the query already holds.
         */
        private Database database;
        /**
         * setInstance refreshes and reads whichever data set this field holds at the time of the
         * call.
         */
        private QueryDataSet queryDataSet = new QueryDataSet();
        /**
         * Describes the query's only parameter. Its name is also the key setInstance uses when it
         * binds the id.
         */
        private Column columnId = new Column() ;
        /**
         * Holds the value for :id. The constructor hands this same object to the QueryDescriptor,
         * which is why setInstance sets the id here before refreshing.
         */
        private ParameterRow parameterRow;
        //INSTANCE VARIABLES
        private int id;
        private String natureza;
        private int cadastroId;
        private int fatura;
        private int parcela;
        private String nossoNumero;
        private int filialId;
        private Date emissao;
        private Date vcto;
        private Date prorrogacao;
        private Date dataRef;
        private String docto;
        private int portadorId;
        private int tipoCobrancaId;
        private String statusReg;
        private String moedaId;
        private BigDecimal valorTotal;
        private BigDecimal valorSaldo;
        private BigDecimal valorJurosMora;
        private BigDecimal valorDesconto;
        private BigDecimal valorAcrescimo;
        private String numeroBoleto;
        private BigDecimal perAcrescimo;
        private BigDecimal perJurosMora;
        private BigDecimal perMulta;
        private int vendedorId;
        private BigDecimal carencia;
        private BigDecimal desconto;
        private Date descAte;
        private BigDecimal descValor;
        private Date dataAlteracao;
        private Time horaAlteracao;
        private String usuarioAlteracao;
        private Date dataInclusao;
        private Time horaInclusao;
        private String usuarioInclusao;

        /**
         * The parameter column and row are built first, then the session database is fetched, then
         * the data set's table and schema are set. The QueryDescriptor that joins database, SQL
         * and parameter row comes last, because it needs all of them.
         */
        public Rp() {
            this.columnId.setColumnName("id");
            // setInstance binds this column with setInt.
            this.columnId.setDataType(4);
            this.parameterRow = new ParameterRow();
            this.parameterRow.setColumns(new Column[]{columnId});
            // Its return value is discarded. The call stays ahead of the static getDatabase lookup
            // on the next line.
            KawSession.getInstance();
            this.database = KawSession.getDatabase();
            queryDataSet = new QueryDataSet();
            this.queryDataSet.setMetaDataUpdate(28);

            queryDataSet.setTableName("financ_rp");
            // If infokaw.isEsquemaPadrao flags this table, the schema is fixed to "padrao".
            // Otherwise it is the schema currently selected in the session, read once at
            // construction.
            this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_rp") ? "padrao" : KawSession.getSelectedEsquema());
            this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
            // Built once with the database, SQL and parameter row held at this point. Replacing
            // any of those fields later does not rebuild it.
            queryDataSet.setQuery(new QueryDescriptor(database,this.queryString,this.parameterRow,true, 0));
        }
        
         /**
          * Binds the id, re-runs the query and copies every column of the current row into the
          * fields. Any exception is printed and rethrown unchecked, so the caller learns that a
          * load failed. If a read fails partway through, the fields before it hold the new row's
          * values and the rest keep their earlier values.
          */
         public void setInstance(int id) {
         try {
            // Binds under the column name "id", the same name as the :id placeholder. The id field
            // itself is only overwritten further down, from the row.
            this.parameterRow.setInt(this.columnId.getColumnName(), id);
            // Reruns the query with the new binding. The reads below then take their values from
            // the data set's current row.
            queryDataSet.refresh();
            
        // Read back from the row rather than copied from the argument, so it reflects the row the
        // refresh left current.
        this.id = queryDataSet.getInt("id");
        this.natureza = queryDataSet.getString("natureza");
        // Column names differ from field names here and below, for example cad_cadastro_id into
        // cadastroId, so a rename in the table must be matched in these string literals.
        this.cadastroId = queryDataSet.getInt("cad_cadastro_id");
        this.fatura = queryDataSet.getInt("fatura");
        this.parcela = queryDataSet.getInt("parcela");
        this.nossoNumero = queryDataSet.getString("nossonumero");
        this.filialId = queryDataSet.getInt("cad_filial_id");
        this.emissao = queryDataSet.getDate("emissao");
        this.vcto = queryDataSet.getDate("vcto");
        this.prorrogacao = queryDataSet.getDate("prorrogacao");
        this.dataRef = queryDataSet.getDate("dataref");
        this.docto = queryDataSet.getString("docto");
        this.portadorId = queryDataSet.getInt("portador_id");
        this.tipoCobrancaId = queryDataSet.getInt("tipocobranca_id");
        this.statusReg = queryDataSet.getString("status_reg");
        this.moedaId = queryDataSet.getString("moeda_id");
        this.valorTotal = queryDataSet.getBigDecimal("valor_total");
        this.valorSaldo = queryDataSet.getBigDecimal("valor_saldo");
        this.valorJurosMora = queryDataSet.getBigDecimal("valor_jurosmora");
        this.valorDesconto = queryDataSet.getBigDecimal("valor_desconto");
        this.valorAcrescimo = queryDataSet.getBigDecimal("valor_acrescimo");
        this.numeroBoleto = queryDataSet.getString("numeroboleto");
        this.perJurosMora = queryDataSet.getBigDecimal("per_jurosmora");
        this.perAcrescimo = queryDataSet.getBigDecimal("per_acrescimo");
        this.perMulta = queryDataSet.getBigDecimal("per_multa");
        this.vendedorId = queryDataSet.getInt("vendedor_id");
        this.carencia = queryDataSet.getBigDecimal("carencia");
        this.desconto = queryDataSet.getBigDecimal("desconto");
        this.descAte = queryDataSet.getDate("desc_ate");
        this.descValor = queryDataSet.getBigDecimal("desc_valor");
        // Each audit stamp is stored as two values, getDate for the day and getTime for the hour
        // into java.sql.Time.
        this.dataAlteracao = queryDataSet.getDate("dataalteracao");
        this.horaAlteracao = queryDataSet.getTime("horaalteracao");
        this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
        this.dataInclusao = queryDataSet.getDate("datainclusao");
        this.horaInclusao = queryDataSet.getTime("horainclusao");
        this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
         } catch (DataSetException ex) {
                         ex.printStackTrace();
                         throw new IllegalStateException(ex);
                }catch (Exception ex) {
                    ex.printStackTrace();
                    throw new IllegalStateException(ex);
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
         * setInstance will refresh and read the data set passed here. Its query, table and schema
         * are whatever the caller configured, not the setup from the constructor.
         */
        public void setQueryDataSet(QueryDataSet queryDataSet) {
            this.queryDataSet = queryDataSet;
        }

        public Column getColumnId() {
            return columnId;
        }

        /**
         * setInstance uses this column's name as the binding key. A column with a different name
         * binds a name that the parameter row built in the constructor does not contain.
         */
        public void setColumnId(Column columnId) {
            this.columnId = columnId;
        }

        public ParameterRow getParameterRow() {
            return parameterRow;
        }

        /**
         * setInstance binds on whatever row this field holds. The query built in the constructor
         * still received the original row, so a replacement must be wired into that query for the
         * id to reach it.
         */
        public void setParameterRow(ParameterRow parameterRow) {
            this.parameterRow = parameterRow;
        }

        /**
         * Holds the id read from the row by the last setInstance or the value last given to setId,
         * and is zero before either.
         */
        public int getId() {
            return id;
        }

        /**
         * Changes only the field. It neither binds nor reloads, and the next setInstance
         * overwrites it with the row's id.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getNatureza() {
            return natureza;
        }

        public void setNatureza(String natureza) {
            this.natureza = natureza;
        }

        public int getCadastroId() {
            return cadastroId;
        }

        public void setCadastroId(int cadastroId) {
            this.cadastroId = cadastroId;
        }

        public int getFatura() {
            return fatura;
        }

        public void setFatura(int fatura) {
            this.fatura = fatura;
        }

        public int getParcela() {
            return parcela;
        }

        public void setParcela(int parcela) {
            this.parcela = parcela;
        }

        public String getNossoNumero() {
            return nossoNumero;
        }

        public void setNossoNumero(String nossoNumero) {
            this.nossoNumero = nossoNumero;
        }

        public int getFilialId() {
            return filialId;
        }

        public void setFilialId(int filialId) {
            this.filialId = filialId;
        }

        public Date getEmissao() {
            return emissao;
        }

        public void setEmissao(Date emissao) {
            this.emissao = emissao;
        }

        public Date getVcto() {
            return vcto;
        }

        public void setVcto(Date vcto) {
            this.vcto = vcto;
        }

        public Date getProrrogacao() {
            return prorrogacao;
        }

        public void setProrrogacao(Date prorrogacao) {
            this.prorrogacao = prorrogacao;
        }

        public Date getDataRef() {
            return dataRef;
        }

        public void setDataRef(Date dataRef) {
            this.dataRef = dataRef;
        }

        public String getDocto() {
            return docto;
        }

        public void setDocto(String docto) {
            this.docto = docto;
        }

        public int getPortadorId() {
            return portadorId;
        }

        public void setPortadorId(int portadorId) {
            this.portadorId = portadorId;
        }

        public int getTipoCobrancaId() {
            return tipoCobrancaId;
        }

        public void setTipoCobrancaId(int tipoCobrancaId) {
            this.tipoCobrancaId = tipoCobrancaId;
        }

        public String getStatusReg() {
            return statusReg;
        }

        public void setStatusReg(String statusReg) {
            this.statusReg = statusReg;
        }

        public String getMoedaId() {
            return moedaId;
        }

        public void setMoedaId(String moedaId) {
            this.moedaId = moedaId;
        }

        public BigDecimal getValorTotal() {
            return valorTotal;
        }

        public void setValorTotal(BigDecimal valorTotal) {
            this.valorTotal = valorTotal;
        }

        public BigDecimal getValorSaldo() {
            return valorSaldo;
        }

        public void setValorSaldo(BigDecimal valorSaldo) {
            this.valorSaldo = valorSaldo;
        }

        public BigDecimal getValorJurosMora() {
            return valorJurosMora;
        }

        public void setValorJurosMora(BigDecimal valorJurosMora) {
            this.valorJurosMora = valorJurosMora;
        }

        public BigDecimal getValorDesconto() {
            return valorDesconto;
        }

        public void setValorDesconto(BigDecimal valorDesconto) {
            this.valorDesconto = valorDesconto;
        }

        public BigDecimal getValorAcrescimo() {
            return valorAcrescimo;
        }

        public void setValorAcrescimo(BigDecimal valorAcrescimo) {
            this.valorAcrescimo = valorAcrescimo;
        }

        public String getNumeroBoleto() {
            return numeroBoleto;
        }

        public void setNumeroBoleto(String numeroBoleto) {
            this.numeroBoleto = numeroBoleto;
        }

        public BigDecimal getPerAcrescimo() {
            return perAcrescimo;
        }

        public void setPerAcrescimo(BigDecimal perAcrescimo) {
            this.perAcrescimo = perAcrescimo;
        }

        public BigDecimal getPerJurosMora() {
            return perJurosMora;
        }

        public void setPerJurosMora(BigDecimal perJurosMora) {
            this.perJurosMora = perJurosMora;
        }

        public BigDecimal getPerMulta() {
            return perMulta;
        }

        public void setPerMulta(BigDecimal perMulta) {
            this.perMulta = perMulta;
        }

        public int getVendedorId() {
            return vendedorId;
        }

        public void setVendedorId(int vendedorId) {
            this.vendedorId = vendedorId;
        }

        public BigDecimal getCarencia() {
            return carencia;
        }

        public void setCarencia(BigDecimal carencia) {
            this.carencia = carencia;
        }

        public BigDecimal getDesconto() {
            return desconto;
        }

        public void setDesconto(BigDecimal desconto) {
            this.desconto = desconto;
        }

        public Date getDescAte() {
            return descAte;
        }

        public void setDescAte(Date descAte) {
            this.descAte = descAte;
        }

        public BigDecimal getDescValor() {
            return descValor;
        }

        public void setDescValor(BigDecimal descValor) {
            this.descValor = descValor;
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
         * Returns the SQL text only. The query that actually runs is the QueryDescriptor built
         * from it in the constructor.
         */
        public String getQueryString() {
            return queryString;
        }
        
}
