/*
 * Loads one row of the fat_docto_o table, chosen by its control key, and exposes its columns as
 * plain fields with Lombok-generated accessors. The constructor builds a one-column parameter row,
 * takes the session database and configures a query data set whose SQL names that parameter.
 * setInstance must then be called to bind a key, run the query and copy the current row's columns
 * into the fields. The query objects are set up once and reused by every later setInstance call.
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
import lombok.Data;

import java.math.BigDecimal;
import java.sql.Types;

@Data
public class DoctoO {

    /**
     * The named placeholder must match the column name given to columnId in the constructor, since
     * the key is bound to the parameter row by that name.
     */
    private final String queryString =
            "SELECT * FROM fat_docto_o WHERE fat_docto_c_controle = :fat_docto_c_controle";

    private Database database;

    private QueryDataSet queryDataSet;
    private Column columnId;
    private ParameterRow parameterRow;



    /**
     * Filled from the result row in setInstance, not from the argument passed to it.
     */
    private Long fat_docto_c_controle;
    private String numeroDocumento;
    private BigDecimal volumes;
    private String especie;
    private String marca;
    private BigDecimal pesoBruto;
    private BigDecimal pesoLiquido;

    /**
     * Read with getInt from the cad_cadastro_idtransp column, as is transpMotorista from
     * transp_idmotorista.
     */
    private int transportador;
    private String transpNome;
    private String transpEndereco;
    private String transpCidade;
    private String transpUf;
    private String transpCnpjCpf;
    private String transpIeRg;
    private String transpPlacaVeiculo;
    private String transpPlacaVeiculoReboque1;
    private String transpPlacaVeiculoReboque2;
    private String transpPlacaVeiculoReboque3;
    private String transpDescricaoVeiculo;
    private String transpUfVeiculo;
    private int transpMotorista;

    private String frete;
    private String descarga;

    private String observacao;
    private String observacaoContribuinte;

    /**
     * Binds the id, re-runs the query and copies the current row into the fields. Any exception is
     * printed and rethrown unchecked, and a failed call leaves some fields from this call and the
     * rest from the previous one.
     */
    public void setInstance(Long indocto_c_controle){

        try {
            // Binding by columnId's name ties the value to the :fat_docto_c_controle placeholder;
            // the refresh that follows re-runs the query with it.
            parameterRow.setLong(columnId.getColumnName(), indocto_c_controle);
            queryDataSet.refresh();

            // Each getter reads the data set's current row after the refresh, with the column
            // named as the string shows.
            this.fat_docto_c_controle = queryDataSet.getLong("fat_docto_c_controle");
            this.numeroDocumento = queryDataSet.getString("numero_docto");
            this.volumes = queryDataSet.getBigDecimal("volumes");
            this.especie = queryDataSet.getString("especie");
            this.marca = queryDataSet.getString("marca");
            this.pesoBruto = queryDataSet.getBigDecimal("pesobruto");
            this.pesoLiquido = queryDataSet.getBigDecimal("pesoliquido");
            this.transportador = queryDataSet.getInt("cad_cadastro_idtransp");
            this.transpNome = queryDataSet.getString("transp_nome");
            this.transpEndereco = queryDataSet.getString("transp_endereco");
            this.transpCidade = queryDataSet.getString("transp_cidade");
            this.transpUf = queryDataSet.getString("transp_Uf");
            this.transpCnpjCpf = queryDataSet.getString("transp_cnpj_cpf");
            this.transpIeRg = queryDataSet.getString("transp_ie_rg");
            this.transpPlacaVeiculo = queryDataSet.getString("transp_placaveiculo");
            this.transpPlacaVeiculoReboque1 = queryDataSet.getString("transp_placaveiculo_reboque1");
            this.transpPlacaVeiculoReboque2 = queryDataSet.getString("transp_placaveiculo_reboque2");
            this.transpPlacaVeiculoReboque3 = queryDataSet.getString("transp_placaveiculo_reboque3");
            this.transpDescricaoVeiculo = queryDataSet.getString("transp_descricaoveiculo");
            this.transpUfVeiculo = queryDataSet.getString("transp_ufveiculo");
            this.transpMotorista = queryDataSet.getInt("transp_idmotorista");
            this.frete = queryDataSet.getString("frete");
            this.descarga = queryDataSet.getString("descarga");
            this.observacao = queryDataSet.getString("observacao");
            this.observacaoContribuinte = queryDataSet.getString("observacaocontribuinte");

        } catch (DataSetException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    public DoctoO() {

        columnId = new Column();
        // This name is what setInstance binds by, so it has to stay equal to the query's
        // placeholder.
        columnId.setColumnName("fat_docto_c_controle");
        columnId.setDataType(Types.INTEGER);

        parameterRow = new ParameterRow();
        parameterRow.setColumns(new Column[]{columnId});

        // The database is taken from the session once, here, so this object keeps using it for
        // every later query.
        database = KawSession.getInstance().getDatabase();

        queryDataSet = new QueryDataSet();
        queryDataSet.setMetaDataUpdate(28);
        queryDataSet.setTableName("fat_docto_o");
        // The schema is fixed when the object is built, as padrao if the table is flagged for the
        // default schema and otherwise the session's selected schema; later schema changes do not
        // reach this instance.
        queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_docto_o")?"padrao":
                KawSession.getSelectedEsquema());
        queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
        // The descriptor pairs the query text with the parameter row, so the values bound in
        // setInstance are used on each refresh.
        queryDataSet.setQuery(
                new QueryDescriptor(database,
                        queryString,
                        parameterRow, true, 0));


    }


}
