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

/**
 * The Class Produto.
 */
public class Produto {


    /** The query string. */
    private final String queryString = "SELECT *, " +
            "CAST(getestoque(fat_parameters.fatfilialpadrao,fat_produto.id) AS NUMERIC(12,3)) AS saldo," +
            "CAST(getcustoprod(fat_parameters.fatfilialpadrao,fat_produto.id, current_date, 1004) AS NUMERIC(12,3)) AS customedio, " +
            "CAST(getcustoprod(fat_parameters.fatfilialpadrao,fat_produto.id, current_date, 1003) AS NUMERIC(12,3)) AS custoreposicao," +
            "CAST(getpreco(fat_parameters.fatlistaprecopadrao,fat_parameters.fattabelavendapadrao,fat_produto.id) AS NUMERIC(12,2)) AS preco " +
            " FROM fat_produto, fat_parameters WHERE fat_produto.id = :id";
    /** The database. */
    private Database database;

    /** The query data set. */
    private QueryDataSet queryDataSet;

    /** The column id. */
    private Column columnId;

    /** The parameter row. */
    private ParameterRow parameterRow;

    /**
     * Instantiates a new produto.
     *
     */
    public Produto() {

        // Sets up this instance's data set and parameterized query; nothing is fetched until
        // setInstance is called. A session database must already be available, since it is read
        // during construction.
        queryDataSet = new QueryDataSet();
        columnId = new Column();
        columnId.setColumnName("id");
        // integer column type
        columnId.setDataType(4);

        // The parameter row carries a single integer column "id", matching the :id placeholder in
        // queryString; setInstance writes the product id into it.
        parameterRow = new ParameterRow();
        parameterRow.setColumns(new Column[] {columnId});

        // database of the current session
        KawSession.getInstance();
        // The database is captured once here and handed to the QueryDescriptor built below.
        // setDatabase later changes only the field, not the database the query runs against.
        database = KawSession.getDatabase();
        queryDataSet = new QueryDataSet();
        // The outer data set and its storage data set get different metadata settings here and
        // below; both are set before the query descriptor is attached.
        queryDataSet.setMetaDataUpdate(28);
        queryDataSet.setTableName("fat_produto");
        // When isEsquemaPadrao reports that fat_produto is not in the default schema, the schema
        // selected in the session is used; otherwise the fixed name "padrao" is used. The choice
        // is made once here, so a later change of the selected schema does not affect this
        // instance.
        queryDataSet.setSchemaName((!infokaw.isEsquemaPadrao("fat_produto")? KawSession.getSelectedEsquema():"padrao"));
        queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
        // put the sql statement into the QueryDescriptor object
        queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));



    }

    /** The id. */
    private int id;
    
    /** The cad unidade 1. */
    private String cadUnidade1;
    
    /** The cad unidade 2. */
    private String cadUnidade2;
    
    /** The cad unidade 3. */
    private String cadUnidade3;
    
    /** The cad unidade 4. */
    private String cadUnidade4;
    
    /** The marca id. */
    private int marcaId;
    
    /** The grupo id. */
    private int grupoId;
    
    /** The referencia. */
    private String referencia;
    
    /** The descricao. */
    private String descricao;
    
    /** The complemento. */
    private String complemento;
    
    /** The marca. */
    private String marca;
    
    /** The tipo. */
    private String tipo;
    
    /** The fator unidade 1. */
    private BigDecimal fatorUnidade1;
    
    /** The fator unidade 2. */
    private BigDecimal fatorUnidade2;
    
    /** The fator unidade 3. */
    private BigDecimal fatorUnidade3;
    
    /** The unidade padrao venda. */
    private String unidadePadraoVenda;
    
    /** The codigo barra 1. */
    private String codigoBarra1;
    
    /** The codigo barra 2. */
    private String codigoBarra2;
    
    /** The codigo barra 3. */
    private String codigoBarra3;

    /** Holds value of property codigoBarra4. */
    private String codigoBarra4;
    
    /** The inscricao estadual. */
    private String inscricaoEstadual;
    
    /** The peso liquido. */
    private BigDecimal pesoLiquido;
    
    /** The peso bruto. */
    private BigDecimal pesoBruto;
    
    /** The volume. */
    private BigDecimal volume;

    /**
     * Holds value of property ultimoCusto.
     */
    private BigDecimal ultimoCusto;

    /**
     * There is no setter: custoMedio is filled only by setInstance from the customedio column and
     * stays null until a load reaches that read.
     */
    public BigDecimal getCustoMedio() {
        return custoMedio;
    }

    /**
     * There is no setter: custoReposicao is filled only by setInstance from the custoreposicao
     * column and stays null until a load reaches that read.
     */
    public BigDecimal getCustoReposicao() {
        return custoReposicao;
    }

    private BigDecimal custoMedio;

    private BigDecimal custoReposicao;

    /**
     * Holds value of property dataUltimoCusto.
     */
    private Date dataUltimoCusto;

    /** The class origem id. */
    private String classOrigemId;
    
    /** The class tributaria id. */
    private String classTributariaId;
    
    /** The class fiscal id. */
    private String classFiscalId;
    
    /** The class tipi_codigo nbm. */
    private String classTipi_codigoNbm;

    /** The modalidade bc icms. */
    private String modalidadeBcIcms;

    /** The modalidade bc icms st. */
    private String modalidadeBcIcmsSt;

    /** The aliquotas normal id. */
    private int aliquotasNormalId;
    
    /** The aliquotas reducaos id. */
    private int aliquotasReducaosId;
    
    /** The aliquotas reducaoe id. */
    private int aliquotasReducaoeId;
    
    /** The aliquotas diferimento id. */
    private int aliquotasDiferimentoId;
    
    /** The aliquota ipi entrada. */
    private BigDecimal aliquotaIpiEntrada;
    
    /** The aliquota ipi saida. */
    private BigDecimal aliquotaIpiSaida;
    
    /** The aliquota cofins. */
    private BigDecimal aliquotaCofins;
    
    /** The aliquota pis. */
    private BigDecimal aliquotaPis;
    
    /** The percentual ipi. */
    private BigDecimal percentualIpi;
    
    /** The percentual entrada. */
    private BigDecimal percentualEntrada;
    
    /** The cst ipi saida. */
    private String cstIpiSaida;
    
    /** The cst ipi entrada. */
    private String cstIpiEntrada;
    
    /** The cst pis. */
    private String cstPis;
    
    /** The cst cofins. */
    private String cstCofins;
    
    /** The aliq issqn id. */
    private int aliqIssqnId;
    
    /** The aliq irrf id. */
    private int aliqIrrfId;
    
    /** The localizacao. */
    private String localizacao;
    
    /** The aliq inss id. */
    private int aliqInssId;
    
    /** The data alteracao. */
    private Date dataAlteracao;
    
    /** The hora alteracao. */
    private Time horaAlteracao;
    
    /** The usuario alteracao. */
    private String usuarioAlteracao;
    
    /** The data inclusao. */
    private Date dataInclusao;
    
    /** The hora inclusao. */
    private Time horaInclusao;
    
    /** The usuario inclusao. */
    private String usuarioInclusao;
    
    /** The csosn. */
    private String csosn;
    
    /** The class gid. */
    private int classGid;

    /**
     * Holds value of property desativado.
     */
    private Boolean desativado;

    /**
     * Holds value of property dadosAdicionais.
     */
    private String dadosAdicionais;

    /**
     * Holds value of property codigoANP.
     */
    private String codigoANP;

    /**
     * Holds value of property combNumeroBico.
     */
    private int combNumeroBico;

    /**
     * Holds value of property combNumeroTanque.
     */
    private int combNumeroTanque;

    /**
     * Stock from getestoque for the default branch, cast to 3 decimal places. There is no setter,
     * so the value is null until setInstance reaches that read.
     */
    public BigDecimal getSaldo() {
        return saldo;
    }

    /**
     * Holds value of property saldo.
     */
    private BigDecimal saldo;

    /**
     * Holds value of property indISS.
     */
    private String indISS;

    /**
     * Holds value of property indIncentivo.
     */
    private String indIncentivo;

    /**
     * Get the value of indIncentivo
     *
     * @return the value of indIncentivo
     */
    public String getIndIncentivo() {
        return indIncentivo;
    }

    /**
     * Set the value of indIncentivo
     *
     * @param indIncentivo new value of indIncentivo
     */
    public void setIndIncentivo(String indIncentivo) {
        this.indIncentivo = indIncentivo;
    }

    /**
     * Get the value of indISS
     *
     * @return the value of indISS
     */
    public String getIndISS() {
        return indISS;
    }

    /**
     * Set the value of indISS
     *
     * @param indISS new value of indISS
     */
    public void setIndISS(String indISS) {
        this.indISS = indISS;
    }

    /**
     * Get the value of combNumeroTanque
     *
     * @return the value of combNumeroTanque
     */
    public int getCombNumeroTanque() {
        return combNumeroTanque;
    }

    /**
     * Set the value of combNumeroTanque
     *
     * @param combNumeroTanque new value of combNumeroTanque
     */
    public void setCombNumeroTanque(int combNumeroTanque) {
        this.combNumeroTanque = combNumeroTanque;
    }

    /**
     * Get the value of combNumeroBico
     *
     * @return the value of combNumeroBico
     */
    public int getCombNumeroBico() {
        return combNumeroBico;
    }

    /**
     * Set the value of combNumeroBico
     *
     * @param combNumeroBico new value of combNumeroBico
     */
    public void setCombNumeroBico(int combNumeroBico) {
        this.combNumeroBico = combNumeroBico;
    }

    /**
     * Get the value of codigoANP
     *
     * @return the value of codigoANP
     */
    public String getCodigoANP() {
        return codigoANP;
    }

    /**
     * Set the value of codigoANP
     *
     * @param codigoANP new value of codigoANP
     */
    public void setCodigoANP(String codigoANP) {
        this.codigoANP = codigoANP;
    }

    /**
     * Get the value of dadosAdicionais
     *
     * @return the value of dadosAdicionais
     */
    public String getDadosAdicionais() {
        return dadosAdicionais;
    }

    /**
     * Set the value of dadosAdicionais
     *
     * @param dadosAdicionais new value of dadosAdicionais
     */
    public void setDadosAdicionais(String dadosAdicionais) {
        this.dadosAdicionais = dadosAdicionais;
    }

    /**
     * Get the value of modalidadeBcIcmsSt
     *
     * @return the value of modalidadeBcIcmsSt
     */
    public String getModalidadeBcIcmsSt() {
        return modalidadeBcIcmsSt;
    }

    /**
     * Set the value of modalidadeBcIcmsSt
     *
     * @param modalidadeBcIcmsSt new value of modalidadeBcIcmsSt
     */
    public void setModalidadeBcIcmsSt(String modalidadeBcIcmsSt) {
        this.modalidadeBcIcmsSt = modalidadeBcIcmsSt;
    }

    /**
     * Get the value of modalidadeBcIcms
     *
     * @return the value of modalidadeBcIcms
     */
    public String getModalidadeBcIcms() {
        return modalidadeBcIcms;
    }

    /**
     * Set the value of modalidadeBcIcms
     *
     * @param modalidadeBcIcms new value of modalidadeBcIcms
     */
    public void setModalidadeBcIcms(String modalidadeBcIcms) {
        this.modalidadeBcIcms = modalidadeBcIcms;
    }

    /**
     * Get the value of desativado
     *
     * @return the value of desativado
     */
    public Boolean getDesativado() {
        // Being a Boolean, this can be null before the first load or after setDesativado(null);
        // callers unboxing it need to handle that.
        return desativado;
    }

    /**
     * Set the value of desativado
     *
     * @param desativado new value of desativado
     */
    public void setDesativado(Boolean desativado) {
        this.desativado = desativado;
    }

    /**
     * The query joins fat_produto with fat_parameters without a join condition, so it yields one
     * row per fat_parameters row for the given product. The :id placeholder is filled through
     * parameterRow. Stock, costs and price are computed on each execution by database functions,
     * using the default branch, price list and sales table kept in fat_parameters.
     */
    public String getQueryString() {
        return queryString;
    }

    /**
     * Sets the instance.
     *
     * @param id the new instance
     */
    public void setInstance(int id) {
        // Binds the id, re-runs the query and copies the fetched row into the fields. The
        // parameter must be set before refresh, or the query runs with the previously bound id.
        // Exceptions are printed and rethrown unchecked, so a caller can tell a failed load from a
        // good one. Fields assigned before the failing read hold the new row's values; the rest
        // keep whatever the previous call or a setter left there.
        try {
            // The parameter name comes from columnId, which has to be the column the parameter row
            // was built with in the constructor. setColumnId alone does not change the columns
            // held by parameterRow.
            parameterRow.setInt(columnId.getColumnName(), id);
            // refresh fetches again with the current parameter, so every call recomputes stock,
            // costs and price for the bound id instead of reusing an earlier row.
            queryDataSet.refresh();
            // The id is read back from the fetched row, not copied from the argument.
            this.id = queryDataSet.getInt("id");
            this.cadUnidade1 = queryDataSet.getString("cad_unidade1");
            this.cadUnidade2 = queryDataSet.getString("cad_unidade2");
            this.cadUnidade3 = queryDataSet.getString("cad_unidade3");
            this.cadUnidade4 = queryDataSet.getString("cad_unidade4");
            this.marcaId = queryDataSet.getInt("fat_marca_id");
            this.desativado = queryDataSet.getBoolean("desativado");

            this.grupoId = queryDataSet.getInt("fat_grupoprodutos_id");
            this.referencia = queryDataSet.getString("referencia");
            this.descricao = queryDataSet.getString("descricao");
            this.dadosAdicionais = queryDataSet.getString("dadosadicionais");
            this.complemento = queryDataSet.getString("complemento");
            this.marca = queryDataSet.getString("marca");
            this.tipo = queryDataSet.getString("tipo");
            this.fatorUnidade1 = queryDataSet.getBigDecimal("fatorunidade1");
            this.fatorUnidade2 = queryDataSet.getBigDecimal("fatorunidade2");
            this.fatorUnidade3 = queryDataSet.getBigDecimal("fatorunidade3");
            this.unidadePadraoVenda = queryDataSet.getString("unidadepadraovenda");
            this.codigoBarra1 = queryDataSet.getString("codigobarra1");
            this.codigoBarra2 = queryDataSet.getString("codigobarra2");
            this.codigoBarra3 = queryDataSet.getString("codigobarra3");
            this.codigoBarra4 = queryDataSet.getString("codigobarra4");
            this.pesoLiquido = queryDataSet.getBigDecimal("pesoliquido");
            this.pesoBruto = queryDataSet.getBigDecimal("pesobruto");
            this.volume = queryDataSet.getBigDecimal("volume");
            this.classOrigemId = queryDataSet.getString("classorigem_id");
            this.classTributariaId = queryDataSet.getString("classtributaria_id");
            this.classFiscalId = queryDataSet.getString("classfiscal_id");
            this.classTipi_codigoNbm = queryDataSet.getString("classtipi_codigonbm");
            this.aliquotasNormalId = queryDataSet.getInt("aliquotas_normal_id");
            this.aliquotasReducaosId = queryDataSet.getInt("aliquotas_reducaos_id");
            this.aliquotasReducaoeId = queryDataSet.getInt("aliquotas_reducaoe_id");
            this.aliquotasDiferimentoId = queryDataSet.getInt("aliquotas_diferimento_id");
            this.aliquotaIpiEntrada = queryDataSet.getBigDecimal("aliquota_ipi_entrada");
            this.aliquotaIpiSaida = queryDataSet.getBigDecimal("aliquota_ipi_saida");
            this.aliquotaCofins = queryDataSet.getBigDecimal("aliquota_cofins");
            this.aliquotaPis = queryDataSet.getBigDecimal("aliquota_pis");
            this.percentualIpi = queryDataSet.getBigDecimal("percentual_ipi");
            this.cstIpiSaida = queryDataSet.getString("cst_ipi_saida");
            this.cstIpiEntrada = queryDataSet.getString("cst_ipi_entrada");
            this.cstPis = queryDataSet.getString("cst_pis");
            this.cstCofins = queryDataSet.getString("cst_cofins");
            this.aliqIssqnId = queryDataSet.getInt("aliqissqn_id");
            this.aliqIrrfId = queryDataSet.getInt("aliqirrf_id");
            this.localizacao = queryDataSet.getString("localizacao");
            this.aliqInssId = queryDataSet.getInt("aliqinss_id");
            this.classGid = queryDataSet.getInt("id");
            this.dataAlteracao = queryDataSet.getDate("dataalteracao");
            this.horaAlteracao = queryDataSet.getTime("horaalteracao");
            this.usuarioAlteracao =queryDataSet.getString("usuarioalteracao");
            this.dataInclusao = queryDataSet.getDate("datainclusao");
            this.horaInclusao = queryDataSet.getTime("horainclusao");
            this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
            this.csosn = queryDataSet.getString("csosn");
            this.csosn = queryDataSet.getString("csosn");
            this.modalidadeBcIcms = queryDataSet.getString("modalidade_bc_icms");
            this.modalidadeBcIcmsSt = queryDataSet.getString("modalidade_bc_icms_st");
            this.codigoANP = queryDataSet.getString("codigoanp");
            this.combNumeroBico = queryDataSet.getInt("comb_numero_bico");
            this.combNumeroTanque = queryDataSet.getInt("comb_numero_tanque");
            this.indISS = queryDataSet.getString("ind_iss");
            this.indIncentivo = queryDataSet.getString("ind_incentivo");
            // saldo, customedio, custoreposicao and preco are computed columns named by aliases in
            // queryString, not columns of fat_produto. Renaming an alias there breaks the matching
            // read here.
            this.saldo = queryDataSet.getBigDecimal("saldo");
            this.cest = queryDataSet.getString("cest");

            // Both costs come from getcustoprod for the default branch at current_date and differ
            // only in the last code passed. The cast cuts each to 3 decimal places, so 10.12345
            // arrives as 10.123.
            this.custoMedio = queryDataSet.getBigDecimal("customedio");
            this.custoReposicao = queryDataSet.getBigDecimal("custoreposicao");
            // ultimocusto and dataultimocusto have no computed alias, so they come from the table
            // through SELECT *.
            this.ultimoCusto = queryDataSet.getBigDecimal("ultimocusto");
            this.dataUltimoCusto = queryDataSet.getDate("dataultimocusto");
            // preco is cast to NUMERIC(12,2), which allows at most 10 integer digits and 2
            // decimals; 19.994 arrives as 19.99. It uses the default price list and sales table
            // stored in fat_parameters.
            this.preco = queryDataSet.getBigDecimal("preco");
        } catch (DataSetException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets the database.
     *
     * @return the database
     */
    public Database getDatabase() {
        return database;
    }

    /**
     * Sets the database.
     *
     * @param database the new database
     */
    public void setDatabase(Database database) {
        // Changes only what getDatabase returns; the query keeps the database captured in the
        // constructor.
        this.database = database;
    }

    /**
     * Gets the query data set.
     *
     * @return the query data set
     */
    public QueryDataSet getQueryDataSet() {
        return queryDataSet;
    }

    /**
     * Sets the query data set.
     *
     * @param queryDataSet the new query data set
     */
    public void setQueryDataSet(QueryDataSet queryDataSet) {
        // setInstance refreshes and reads whichever data set is held here. A replacement must
        // carry its own query, bound to the current parameterRow, and expose the same column
        // names, including the computed aliases.
        this.queryDataSet = queryDataSet;
    }

    /**
     * Gets the column id.
     *
     * @return the column id
     */
    public Column getColumnId() {
        return columnId;
    }

    /**
     * Sets the column id.
     *
     * @param columnId the new column id
     */
    public void setColumnId(Column columnId) {
        this.columnId = columnId;
    }

    /**
     * Gets the parameter row.
     *
     * @return the parameter row
     */
    public ParameterRow getParameterRow() {
        return parameterRow;
    }

    /**
     * Sets the parameter row.
     *
     * @param parameterRow the new parameter row
     */
    public void setParameterRow(ParameterRow parameterRow) {
        // setInstance writes the id into whichever row is held here, but the query was built with
        // the original row. A replacement only affects the query if the data set's descriptor uses
        // that same row.
        this.parameterRow = parameterRow;
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id the new id
     */
    public void setId(int id) {
        // Changes only the field and triggers no reload. The next setInstance overwrites it with
        // the id read from the database.
        this.id = id;
    }

    /**
     * Gets the cad unidade 1.
     *
     * @return the cad unidade 1
     */
    public String getCadUnidade1() {
        return cadUnidade1;
    }

    /**
     * Sets the cad unidade 1.
     *
     * @param cadUnidade1 the new cad unidade 1
     */
    public void setCadUnidade1(String cadUnidade1) {
        this.cadUnidade1 = cadUnidade1;
    }

    /**
     * Gets the cad unidade 2.
     *
     * @return the cad unidade 2
     */
    public String getCadUnidade2() {
        return cadUnidade2;
    }

    /**
     * Sets the cad unidade 2.
     *
     * @param cadUnidade2 the new cad unidade 2
     */
    public void setCadUnidade2(String cadUnidade2) {
        this.cadUnidade2 = cadUnidade2;
    }

    /**
     * Gets the cad unidade 3.
     *
     * @return the cad unidade 3
     */
    public String getCadUnidade3() {
        return cadUnidade3;
    }

    /**
     * Sets the cad unidade 3.
     *
     * @param cadUnidade3 the new cad unidade 3
     */
    public void setCadUnidade3(String cadUnidade3) {
        this.cadUnidade3 = cadUnidade3;
    }

    /**
     * Gets the cad unidade 4.
     *
     * @return the cad unidade 4
     */
    public String getCadUnidade4() {
        return cadUnidade4;
    }

    /**
     * Sets the cad unidade 4.
     *
     * @param cadUnidade4 the new cad unidade 4
     */
    public void setCadUnidade4(String cadUnidade4) {
        this.cadUnidade4 = cadUnidade4;
    }

    /**
     * Gets the marca id.
     *
     * @return the marca id
     */
    public int getMarcaId() {
        return marcaId;
    }

    /**
     * Sets the marca id.
     *
     * @param marcaId the new marca id
     */
    public void setMarcaId(int marcaId) {
        this.marcaId = marcaId;
    }

    /**
     * Gets the grupo id.
     *
     * @return the grupo id
     */
    public int getGrupoId() {
        return grupoId;
    }

    /**
     * Sets the grupo id.
     *
     * @param grupoId the new grupo id
     */
    public void setGrupoId(int grupoId) {
        this.grupoId = grupoId;
    }

    /**
     * Gets the referencia.
     *
     * @return the referencia
     */
    public String getReferencia() {
        return referencia;
    }

    /**
     * Sets the referencia.
     *
     * @param referencia the new referencia
     */
    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    /**
     * Gets the descricao.
     *
     * @return the descricao
     */
    public String getDescricao() {
        return descricao;
    }

    /**
     * Sets the descricao.
     *
     * @param descricao the new descricao
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Gets the complemento.
     *
     * @return the complemento
     */
    public String getComplemento() {
        return complemento;
    }

    /**
     * Sets the complemento.
     *
     * @param complemento the new complemento
     */
    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    /**
     * Gets the marca.
     *
     * @return the marca
     */
    public String getMarca() {
        return marca;
    }

    /**
     * Sets the marca.
     *
     * @param marca the new marca
     */
    public void setMarca(String marca) {
        this.marca = marca;
    }

    /**
     * Gets the tipo.
     *
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * Sets the tipo.
     *
     * @param tipo the new tipo
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Gets the fator unidade 1.
     *
     * @return the fator unidade 1
     */
    public BigDecimal getFatorUnidade1() {
        return fatorUnidade1;
    }

    /**
     * Sets the fator unidade 1.
     *
     * @param fatorUnidade1 the new fator unidade 1
     */
    public void setFatorUnidade1(BigDecimal fatorUnidade1) {
        this.fatorUnidade1 = fatorUnidade1;
    }

    /**
     * Gets the fator unidade 2.
     *
     * @return the fator unidade 2
     */
    public BigDecimal getFatorUnidade2() {
        return fatorUnidade2;
    }

    /**
     * Sets the fator unidade 2.
     *
     * @param fatorUnidade2 the new fator unidade 2
     */
    public void setFatorUnidade2(BigDecimal fatorUnidade2) {
        this.fatorUnidade2 = fatorUnidade2;
    }

    /**
     * Gets the fator unidade 3.
     *
     * @return the fator unidade 3
     */
    public BigDecimal getFatorUnidade3() {
        return fatorUnidade3;
    }

    /**
     * Sets the fator unidade 3.
     *
     * @param fatorUnidade3 the new fator unidade 3
     */
    public void setFatorUnidade3(BigDecimal fatorUnidade3) {
        this.fatorUnidade3 = fatorUnidade3;
    }

    /**
     * Gets the unidade padrao venda.
     *
     * @return the unidade padrao venda
     */
    public String getUnidadePadraoVenda() {
        return unidadePadraoVenda;
    }

    /**
     * Sets the unidade padrao venda.
     *
     * @param unidadePadraoVenda the new unidade padrao venda
     */
    public void setUnidadePadraoVenda(String unidadePadraoVenda) {
        this.unidadePadraoVenda = unidadePadraoVenda;
    }

    /**
     * Gets the codigo barra 1.
     *
     * @return the codigo barra 1
     */
    public String getCodigoBarra1() {
        return codigoBarra1;
    }

    /**
     * Sets the codigo barra 1.
     *
     * @param codigoBarra1 the new codigo barra 1
     */
    public void setCodigoBarra1(String codigoBarra1) {
        this.codigoBarra1 = codigoBarra1;
    }

    /**
     * Gets the codigo barra 2.
     *
     * @return the codigo barra 2
     */
    public String getCodigoBarra2() {
        return codigoBarra2;
    }

    /**
     * Sets the codigo barra 2.
     *
     * @param codigoBarra2 the new codigo barra 2
     */
    public void setCodigoBarra2(String codigoBarra2) {
        this.codigoBarra2 = codigoBarra2;
    }

    /**
     * Gets the codigo barra 3.
     *
     * @return the codigo barra 3
     */
    public String getCodigoBarra3() {
        return codigoBarra3;
    }

    /**
     * Sets the codigo barra 3.
     *
     * @param codigoBarra3 the new codigo barra 3
     */
    public void setCodigoBarra3(String codigoBarra3) {
        this.codigoBarra3 = codigoBarra3;
    }

    /**
     * Get the value of codigoBarra4
     *
     * @return the value of codigoBarra4
     */
    public String getCodigoBarra4() {
        return codigoBarra4;
    }

    /**
     * Set the value of codigoBarra4
     *
     * @param codigoBarra4 new value of codigoBarra4
     */
    public void setCodigoBarra4(String codigoBarra4) {
        this.codigoBarra4 = codigoBarra4;
    }

    /**
     * Gets the inscricao estadual.
     *
     * @return the inscricao estadual
     */
    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    /**
     * Sets the inscricao estadual.
     *
     * @param inscricaoEstadual the new inscricao estadual
     */
    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    /**
     * Gets the peso liquido.
     *
     * @return the peso liquido
     */
    public BigDecimal getPesoLiquido() {
        return pesoLiquido;
    }

    /**
     * Sets the peso liquido.
     *
     * @param pesoLiquido the new peso liquido
     */
    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    /**
     * Gets the peso bruto.
     *
     * @return the peso bruto
     */
    public BigDecimal getPesoBruto() {
        return pesoBruto;
    }

    /**
     * Sets the peso bruto.
     *
     * @param pesoBruto the new peso bruto
     */
    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    /**
     * Gets the volume.
     *
     * @return the volume
     */
    public BigDecimal getVolume() {
        return volume;
    }

    /**
     * Sets the volume.
     *
     * @param volume the new volume
     */
    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    /**
     * Get the value of ultimoCusto
     *
     * @return the value of ultimoCusto
     */
    public BigDecimal getUltimoCusto() {
        return ultimoCusto;
    }

    /**
     * Set the value of ultimoCusto
     *
     * @param ultimoCusto new value of ultimoCusto
     */
    public void setUltimoCusto(BigDecimal ultimoCusto) {
        this.ultimoCusto = ultimoCusto;
    }

    /**
     * Get the value of dataUltimoCusto
     *
     * @return the value of dataUltimoCusto
     */
    public Date getDataUltimoCusto() {
        return dataUltimoCusto;
    }

    /**
     * Set the value of dataUltimoCusto
     *
     * @param dataUltimoCusto new value of dataUltimoCusto
     */
    public void setDataUltimoCusto(Date dataUltimoCusto) {
        this.dataUltimoCusto = dataUltimoCusto;
    }
    /**
     * Gets the class origem id.
     *
     * @return the class origem id
     */
    public String getClassOrigemId() {
        return classOrigemId;
    }

    /**
     * Sets the class origem id.
     *
     * @param classOrigemId the new class origem id
     */
    public void setClassOrigemId(String classOrigemId) {
        this.classOrigemId = classOrigemId;
    }

    /**
     * Gets the class tributaria id.
     *
     * @return the class tributaria id
     */
    public String getClassTributariaId() {
        return classTributariaId;
    }

    /**
     * Sets the class tributaria id.
     *
     * @param classTributariaId the new class tributaria id
     */
    public void setClassTributariaId(String classTributariaId) {
        this.classTributariaId = classTributariaId;
    }

    /**
     * Gets the class fiscal id.
     *
     * @return the class fiscal id
     */
    public String getClassFiscalId() {
        return classFiscalId;
    }

    /**
     * Sets the class fiscal id.
     *
     * @param classFiscalId the new class fiscal id
     */
    public void setClassFiscalId(String classFiscalId) {
        this.classFiscalId = classFiscalId;
    }

    /**
     * Gets the class tipi_codigo nbm.
     *
     * @return the class tipi_codigo nbm
     */
    public String getClassTipi_codigoNbm() {
        return classTipi_codigoNbm;
    }

    /**
     * Sets the class tipi_codigo nbm.
     *
     * @param classTipi_codigoNbm the new class tipi_codigo nbm
     */
    public void setClassTipi_codigoNbm(String classTipi_codigoNbm) {
        this.classTipi_codigoNbm = classTipi_codigoNbm;
    }

    /**
     * Gets the aliquotas normal id.
     *
     * @return the aliquotas normal id
     */
    public int getAliquotasNormalId() {
        return aliquotasNormalId;
    }

    /**
     * Sets the aliquotas normal id.
     *
     * @param aliquotasNormalId the new aliquotas normal id
     */
    public void setAliquotasNormalId(int aliquotasNormalId) {
        this.aliquotasNormalId = aliquotasNormalId;
    }

    /**
     * Gets the aliquotas reducaos id.
     *
     * @return the aliquotas reducaos id
     */
    public int getAliquotasReducaosId() {
        return aliquotasReducaosId;
    }

    /**
     * Sets the aliquotas reducaos id.
     *
     * @param aliquotasReducaosId the new aliquotas reducaos id
     */
    public void setAliquotasReducaosId(int aliquotasReducaosId) {
        this.aliquotasReducaosId = aliquotasReducaosId;
    }

    /**
     * Gets the aliquotas reducaoe id.
     *
     * @return the aliquotas reducaoe id
     */
    public int getAliquotasReducaoeId() {
        return aliquotasReducaoeId;
    }

    /**
     * Sets the aliquotas reducaoe id.
     *
     * @param aliquotasReducaoeId the new aliquotas reducaoe id
     */
    public void setAliquotasReducaoeId(int aliquotasReducaoeId) {
        this.aliquotasReducaoeId = aliquotasReducaoeId;
    }

    /**
     * Gets the aliquotas diferimento id.
     *
     * @return the aliquotas diferimento id
     */
    public int getAliquotasDiferimentoId() {
        return aliquotasDiferimentoId;
    }

    /**
     * Sets the aliquotas diferimento id.
     *
     * @param aliquotasDiferimentoId the new aliquotas diferimento id
     */
    public void setAliquotasDiferimentoId(int aliquotasDiferimentoId) {
        this.aliquotasDiferimentoId = aliquotasDiferimentoId;
    }

    /**
     * Gets the aliquota ipi entrada.
     *
     * @return the aliquota ipi entrada
     */
    public BigDecimal getAliquotaIpiEntrada() {
        return aliquotaIpiEntrada;
    }

    /**
     * Sets the aliquota ipi entrada.
     *
     * @param aliquotaIpiEntrada the new aliquota ipi entrada
     */
    public void setAliquotaIpiEntrada(BigDecimal aliquotaIpiEntrada) {
        this.aliquotaIpiEntrada = aliquotaIpiEntrada;
    }

    /**
     * Gets the aliquota ipi saida.
     *
     * @return the aliquota ipi saida
     */
    public BigDecimal getAliquotaIpiSaida() {
        return aliquotaIpiSaida;
    }

    /**
     * Sets the aliquota ipi saida.
     *
     * @param aliquotaIpiSaida the new aliquota ipi saida
     */
    public void setAliquotaIpiSaida(BigDecimal aliquotaIpiSaida) {
        this.aliquotaIpiSaida = aliquotaIpiSaida;
    }

    /**
     * Gets the aliquota cofins.
     *
     * @return the aliquota cofins
     */
    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    /**
     * Sets the aliquota cofins.
     *
     * @param aliquotaCofins the new aliquota cofins
     */
    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    /**
     * Gets the aliquota pis.
     *
     * @return the aliquota pis
     */
    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    /**
     * Sets the aliquota pis.
     *
     * @param aliquotaPis the new aliquota pis
     */
    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    /**
     * Gets the percentual ipi.
     *
     * @return the percentual ipi
     */
    public BigDecimal getPercentualIpi() {
        return percentualIpi;
    }

    /**
     * Sets the percentual ipi.
     *
     * @param percentualIpi the new percentual ipi
     */
    public void setPercentualIpi(BigDecimal percentualIpi) {
        this.percentualIpi = percentualIpi;
    }

    /**
     * Gets the percentual entrada.
     *
     * @return the percentual entrada
     */
    public BigDecimal getPercentualEntrada() {
        return percentualEntrada;
    }

    /**
     * Sets the percentual entrada.
     *
     * @param percentualEntrada the new percentual entrada
     */
    public void setPercentualEntrada(BigDecimal percentualEntrada) {
        this.percentualEntrada = percentualEntrada;
    }

    /**
     * Gets the cst ipi saida.
     *
     * @return the cst ipi saida
     */
    public String getCstIpiSaida() {
        return cstIpiSaida;
    }

    /**
     * Sets the cst ipi saida.
     *
     * @param cstIpiSaida the new cst ipi saida
     */
    public void setCstIpiSaida(String cstIpiSaida) {
        this.cstIpiSaida = cstIpiSaida;
    }

    /**
     * Gets the cst ipi entrada.
     *
     * @return the cst ipi entrada
     */
    public String getCstIpiEntrada() {
        return cstIpiEntrada;
    }

    /**
     * Sets the cst ipi entrada.
     *
     * @param cstIpiEntrada the new cst ipi entrada
     */
    public void setCstIpiEntrada(String cstIpiEntrada) {
        this.cstIpiEntrada = cstIpiEntrada;
    }

    /**
     * Gets the cst pis.
     *
     * @return the cst pis
     */
    public String getCstPis() {
        return cstPis;
    }

    /**
     * Sets the cst pis.
     *
     * @param cstPis the new cst pis
     */
    public void setCstPis(String cstPis) {
        this.cstPis = cstPis;
    }

    /**
     * Gets the cst cofins.
     *
     * @return the cst cofins
     */
    public String getCstCofins() {
        return cstCofins;
    }

    /**
     * Sets the cst cofins.
     *
     * @param cstCofins the new cst cofins
     */
    public void setCstCofins(String cstCofins) {
        this.cstCofins = cstCofins;
    }

    /**
     * Gets the aliq issqn id.
     *
     * @return the aliq issqn id
     */
    public int getAliqIssqnId() {
        return aliqIssqnId;
    }

    /**
     * Sets the aliq issqn id.
     *
     * @param aliqIssqnId the new aliq issqn id
     */
    public void setAliqIssqnId(int aliqIssqnId) {
        this.aliqIssqnId = aliqIssqnId;
    }

    /**
     * Gets the aliq irrf id.
     *
     * @return the aliq irrf id
     */
    public int getAliqIrrfId() {
        return aliqIrrfId;
    }

    /**
     * Sets the aliq irrf id.
     *
     * @param aliqIrrfId the new aliq irrf id
     */
    public void setAliqIrrfId(int aliqIrrfId) {
        this.aliqIrrfId = aliqIrrfId;
    }

    /**
     * Gets the localizacao.
     *
     * @return the localizacao
     */
    public String getLocalizacao() {
        return localizacao;
    }

    /**
     * Sets the localizacao.
     *
     * @param localizacao the new localizacao
     */
    public void setLocalizacao(String localizacao) {
        this.localizacao = localizacao;
    }

    /**
     * Gets the aliq inss id.
     *
     * @return the aliq inss id
     */
    public int getAliqInssId() {
        return aliqInssId;
    }

    /**
     * Sets the aliq inss id.
     *
     * @param aliqInssId the new aliq inss id
     */
    public void setAliqInssId(int aliqInssId) {
        this.aliqInssId = aliqInssId;
    }

    /**
     * Gets the data alteracao.
     *
     * @return the data alteracao
     */
    public Date getDataAlteracao() {
        return dataAlteracao;
    }

    /**
     * Sets the data alteracao.
     *
     * @param dataAlteracao the new data alteracao
     */
    public void setDataAlteracao(Date dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    /**
     * Gets the hora alteracao.
     *
     * @return the hora alteracao
     */
    public Time getHoraAlteracao() {
        return horaAlteracao;
    }

    /**
     * Sets the hora alteracao.
     *
     * @param horaAlteracao the new hora alteracao
     */
    public void setHoraAlteracao(Time horaAlteracao) {
        this.horaAlteracao = horaAlteracao;
    }

    /**
     * Gets the usuario alteracao.
     *
     * @return the usuario alteracao
     */
    public String getUsuarioAlteracao() {
        return usuarioAlteracao;
    }

    /**
     * Sets the usuario alteracao.
     *
     * @param usuarioAlteracao the new usuario alteracao
     */
    public void setUsuarioAlteracao(String usuarioAlteracao) {
        this.usuarioAlteracao = usuarioAlteracao;
    }

    /**
     * Gets the data inclusao.
     *
     * @return the data inclusao
     */
    public Date getDataInclusao() {
        return dataInclusao;
    }

    /**
     * Sets the data inclusao.
     *
     * @param dataInclusao the new data inclusao
     */
    public void setDataInclusao(Date dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    /**
     * Gets the hora inclusao.
     *
     * @return the hora inclusao
     */
    public Time getHoraInclusao() {
        return horaInclusao;
    }

    /**
     * Sets the hora inclusao.
     *
     * @param horaInclusao the new hora inclusao
     */
    public void setHoraInclusao(Time horaInclusao) {
        this.horaInclusao = horaInclusao;
    }

    /**
     * Gets the usuario inclusao.
     *
     * @return the usuario inclusao
     */
    public String getUsuarioInclusao() {
        return usuarioInclusao;
    }

    /**
     * Sets the usuario inclusao.
     *
     * @param usuarioInclusao the new usuario inclusao
     */
    public void setUsuarioInclusao(String usuarioInclusao) {
        this.usuarioInclusao = usuarioInclusao;
    }

    /**
     * Gets the csosn.
     *
     * @return the csosn
     */
    public String getCsosn() {
        return csosn;
    }

    /**
     * Sets the csosn.
     *
     * @param csosn the new csosn
     */
    public void setCsosn(String csosn) {
        this.csosn = csosn;
    }

        /**
     * Gets the class gid.
     *
     * @return the class gid
     */
    public int getClassGid() {
        return classGid;
    }

    /**
     * Sets the class gid.
     *
     * @param classGid the new class gid
     */
    public void setClassGid(int classGid) {
        this.classGid = classGid;
    }

    /** The cest. */
    private String cest;

    /** The preco. */
    private BigDecimal preco;

    /**
     * Get the value of preco
     *
     * @return the value of preco
     */
    public BigDecimal getPreco() {
        // There is no setter: preco is filled only by setInstance from the computed preco column
        // and stays null until a load reaches that read.
        return preco;
    }

    /**
     * Set the value of cest
     *
     * @param cest new value of cest
     */
    public void setCest(String cest) {
        this.cest = cest;
    }
    /**
     * Get the value of cest
     *
     * @return the value of cest
     */
    public String getCest() {
        return cest;
    }
    
}
