/*
 * Loads one row of fat_serie, chosen by id, into plain fields that callers then read or overwrite
 * through getters and setters. The constructor builds a one-column parameter row named id, takes
 * the database from KawSession, picks the schema and attaches a parameterized query to a
 * QueryDataSet. setInstance writes the id into that parameter row, refreshes the data set and
 * copies each column into a field. The constructor must therefore run before setInstance, and both
 * use the same parameter row and data set. Setters change fields in memory and nothing here writes
 * back to the table.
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

public class Serie {
    private final String queryString="SELECT * FROM fat_serie "
              + "WHERE id = :id";
    private Database database;
    private QueryDataSet queryDataSet = new QueryDataSet();
    private Column columnId;
    /**
     * Holds the single id parameter that the query descriptor built in the constructor reads on
     * each refresh.
     */
    private com.infokaw.jkx.dataset.ParameterRow parameterRow;

    private int id;
    private int serieNumero;
    private String serieModelo;
    private String codigo;
    private String natureza;
    private String tipoDocto;
    private int idSerieJnfe;
    /**
     * Boxed flags stay null until setInstance or a setter assigns them, whereas the int fields
     * start at 0.
     */
    private Boolean desativado;
    private String descricao;
    private Boolean seguirNumeracao;
    private String nomeSeq;
    private int numeracaoInicial;
    private int numeracaoFinal;
    /**
     * setInstance reads this column last, so it replaces this value only when every earlier column
     * read has succeeded; a new instance otherwise keeps 0.
     */
    private int fatorCorrecao=0;
    private Date dataAlteracao;
    private Time horaAlteracao;
    private String usuarioAlteracao;
    private Date dataInclusao;
    private Time horaInclusao;
    private String usuarioInclusao;
    
    public Serie() {
        columnId = new Column();
        // setInstance addresses the parameter by this name, so it must equal the :id placeholder
        // in queryString.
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
        queryDataSet.setTableName("fat_serie");
        // Uses the schema padrao when infokaw.isEsquemaPadrao accepts the table, otherwise the
        // schema selected in the session. It is read once here, so a later change of session
        // schema does not reach an existing instance.
        queryDataSet.setSchemaName( (infokaw.isEsquemaPadrao("fat_serie"))
                                   ? "padrao" : KawSession.
                                   getSelectedEsquema());
        queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
        // Attached after table and schema are set, and given the database and parameterRow as they
        // stand at this point.
        queryDataSet.setQuery(new QueryDescriptor(database,queryString,parameterRow,true,0));
    }

    /**
     * Fills the fields from the row whose id matches. The parameter must be set before refresh, or
     * the query runs with the previous value. Any exception is printed and rethrown unchecked. Fields
     * read before the failure hold new values and the rest keep old ones.
     */
    public void setInstance(int id){
        try {
            parameterRow.setInt(columnId.getColumnName(), id);
            queryDataSet.refresh();

            // Each value comes from the data set's current row after refresh; id is read back from
            // the result rather than copied from the argument.
            this.id= queryDataSet.getInt("id");
            this.serieNumero= queryDataSet.getInt("serienumero");
            this.serieModelo= queryDataSet.getString("seriemodelo");
            this.codigo= queryDataSet.getString("codigo");
            this.natureza= queryDataSet.getString("natureza");
            this.tipoDocto= queryDataSet.getString("tipodocto");
            this.idSerieJnfe= queryDataSet.getInt("idseriejnfe");
            this.desativado= queryDataSet.getBoolean("desativado");
            this.descricao= queryDataSet.getString("descricao");
            this.seguirNumeracao= queryDataSet.getBoolean("seguirnumeracao");
            this.nomeSeq= queryDataSet.getString("nomeseq");
            this.numeracaoInicial= queryDataSet.getInt("numeracaoinicial");
            this.numeracaoFinal= queryDataSet.getInt("numeracaofinal");
            this.dataAlteracao= queryDataSet.getDate("dataalteracao");
            this.horaAlteracao= queryDataSet.getTime("horaalteracao");
            this.usuarioAlteracao= queryDataSet.getString("usuarioalteracao");
            this.dataInclusao= queryDataSet.getDate("datainclusao");
            this.horaInclusao= queryDataSet.getTime("horainclusao");
            this.usuarioInclusao= queryDataSet.getString("usuarioinclusao");
            this.fatorCorrecao= queryDataSet.getInt("fatorcorrecao");
        } catch (DataSetException e1) {
            // Both catch blocks print the trace and wrap the original as the cause of an
            // IllegalStateException, so a caller sees one unchecked type for any failure.
            e1.printStackTrace();
            throw new IllegalStateException(e1);
        } catch (Exception e1) {
            e1.printStackTrace();
            throw new IllegalStateException(e1);
        }
    }
    
    
    
    
    public Database getDatabase() {
        return database;
    }

    /**
     * setInstance goes through queryDataSet and does not read this field, so replacing it does not
     * change the database the query uses.
     */
    public void setDatabase(Database database) {
        this.database = database;
    }

    public QueryDataSet getQueryDataSet() {
        return queryDataSet;
    }

    /**
     * setInstance refreshes and reads whatever data set this field holds, so a replacement needs a
     * query bound to parameterRow.
     */
    public void setQueryDataSet(QueryDataSet queryDataSet) {
        this.queryDataSet = queryDataSet;
    }

    public Column getColumnId() {
        return columnId;
    }

    /**
     * setInstance takes the parameter name from this column on every call, so a replacement must
     * keep a name that parameterRow has.
     */
    public void setColumnId(Column columnId) {
        this.columnId = columnId;
    }

    public com.infokaw.jkx.dataset.ParameterRow getParameterRow() {
        return parameterRow;
    }

    /**
     * setInstance writes the id into the row held here, which takes effect only if the data set's
     * query reads this same row.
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

    public int getSerieNumero() {
        return serieNumero;
    }

    public void setSerieNumero(int serieNumero) {
        this.serieNumero = serieNumero;
    }

    public String getSerieModelo() {
        return serieModelo;
    }

    public void setSerieModelo(String serieModelo) {
        this.serieModelo = serieModelo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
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

    public int getIdSerieJnfe() {
        return idSerieJnfe;
    }

    public void setIdSerieJnfe(int idSerieJnfe) {
        this.idSerieJnfe = idSerieJnfe;
    }

    public Boolean getDesativado() {
        return desativado;
    }

    public void setDesativado(Boolean desativado) {
        this.desativado = desativado;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Returns the boxed value, which is null before any load; using it where a boolean is required
     * then throws NullPointerException.
     */
    public Boolean isSeguirNumeracao() {
        return seguirNumeracao;
    }

    public void setSeguirNumeracao(Boolean seguirNumeracao) {
        this.seguirNumeracao = seguirNumeracao;
    }

    public String getNomeSeq() {
        return nomeSeq;
    }

    public void setNomeSeq(String nomeSeq) {
        this.nomeSeq = nomeSeq;
    }

    public int getNumeracaoInicial() {
        return numeracaoInicial;
    }

    public void setNumeracaoInicial(int numeracaoInicial) {
        this.numeracaoInicial = numeracaoInicial;
    }

    public int getNumeracaoFinal() {
        return numeracaoFinal;
    }

    public void setNumeracaoFinal(int numeracaoFinal) {
        this.numeracaoFinal = numeracaoFinal;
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
        // Returns a literal, not the queryString field; the two hold the same text and must be
        // edited together.
        return "SELECT * FROM fat_serie WHERE id = :id";
    }

    public int getFatorCorrecao() {
        return fatorCorrecao;
    }

    public void setFatorCorrecao(int fatorCorrecao) {
        this.fatorCorrecao = fatorCorrecao;
    }


}
