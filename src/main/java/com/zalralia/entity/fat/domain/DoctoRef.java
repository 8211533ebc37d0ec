/*
 * Loads one fat_docto_ref row, chosen by document control number and id, into plain fields, then
 * loads the linked Cadastro and its Cidade. The constructor binds a parameterized query to the
 * session database and the schema, with a ParameterRow whose two columns fill the query's named
 * placeholders. Each setInstance call writes new values into that same ParameterRow, refreshes the
 * dataset and copies the row's columns into the fields.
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
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Cidade;
import lombok.Data;

import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, including the
 * dataset and column objects.
 */
@Data
public class DoctoRef {
    /**
     * The named placeholders must match the names of columnId and columnControle, because
     * parameters are bound by column name.
     */
    private final String queryString = "SELECT * FROM fat_docto_ref WHERE "+
            "id = :id AND "+
            "fat_docto_c_controle = :fat_docto_c_controle"
            ;
    private Database database;
    private QueryDataSet queryDataSet = new QueryDataSet();;
    private Column columnControle;
    private Column columnId = new Column();
    /**
     * Shared by the query descriptor and setInstance, so values set here take effect on the next
     * refresh.
     */
    private ParameterRow parameterRow;

    private Integer id;                   // id
    private Long controle;             // fat_docto_c_controle
    private String nfeRefDocumento;            // nferef_documento
    private String nfeRefChaveAcesso;          // nferef_chaveacesso
    private Date nfeRefEmissao;                // nferef_emissao
    private Integer nfeRefCadastroId;     // nferef_cad_cadastro_id
    private Integer nfeRefNumerodocto;    // nferef_numerodocto
    private Integer nfeRefNumerocoo;      // nferef_numerocoo
    private String chaveNfe;                   // chave_nfe
    private Integer cadMunId;             // cad_mun_id
    private String nfeRefSerie;                // nferef_serie
    private String nfeRefModelo;               // nferef_modelo
    private String cpfCnpjEmitente;                   // cpfcnpj_emitente

    private Cadastro cadastro;
    private Cidade cidadeCadastro;

    /**
     * Reloads this reference by document control number and id. A missing row or any exception is
     * rethrown unchecked; fields assigned before the failure hold new values and the rest keep their
     * previous ones.
     */
    public void setInstance(long fat_docto_c_controle, int id){
        try{

            // Using getColumnName keeps the bound name tied to the column definitions set in the
            // constructor.
            parameterRow.setLong(columnControle.getColumnName(), fat_docto_c_controle);
            parameterRow.setInt(columnId.getColumnName(), id);

            // Reruns the query with the parameter values just written.
            queryDataSet.refresh();
            if (queryDataSet.getRowCount() == 0) {
                // The generic catch below also catches this and wraps it in a RuntimeException.
                throw new IllegalStateException("fat_docto_ref not found: " + fat_docto_c_controle + "/" + id);
            }

            // Each value is read from the dataset's current row after the refresh.
            this.id = queryDataSet.getInt("id");
            this.controle = queryDataSet.getLong("fat_docto_c_controle");
            this.nfeRefDocumento = queryDataSet.getString("nferef_documento");
            this.nfeRefChaveAcesso = queryDataSet.getString("nferef_chaveacesso");
            this.nfeRefEmissao = queryDataSet.getDate("nferef_emissao");
            this.nfeRefCadastroId = queryDataSet.getInt("nferef_cad_cadastro_id");
            this.nfeRefNumerodocto = queryDataSet.getInt("nferef_numerodocto");
            this.nfeRefNumerocoo = queryDataSet.getInt("nferef_numerocoo");
            this.chaveNfe = queryDataSet.getString("chave_nfe");
            this.cadMunId = queryDataSet.getInt("cad_mun_id");
            this.nfeRefSerie = queryDataSet.getString("nferef_serie");
            this.nfeRefModelo = queryDataSet.getString("nferef_modelo");
            this.cpfCnpjEmitente = queryDataSet.getString("cpfcnpj_emitente");

            // Must run before the next line, because the city id is taken from the freshly loaded
            // cadastro.
            this.cadastro.setInstance(queryDataSet.getInt("nferef_cad_cadastro_id"));
            this.cidadeCadastro.setInstance(cadastro.getCidadeId());


        }catch (DataSetException ex){
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }catch (Exception ex){
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

    }

    public DoctoRef(){
        this.columnId.setColumnName("id");
        this.columnId.setDataType(4);

        this.columnControle = new Column();
        this.columnControle.setColumnName("fat_docto_c_controle");
        this.columnControle.setDataType(5);

        this.parameterRow = new ParameterRow();
        // Both columns are registered here, so the query can resolve both placeholders.
        this.parameterRow.setColumns(new Column[]{this.columnControle,this.columnId});

        // The returned instance is discarded; the database comes from the static getter
        // afterwards.
        KawSession.getInstance();
        this.database = KawSession.getDatabase();

        this.cadastro = new Cadastro();
        this.cidadeCadastro = new Cidade();
        // Replaces the instance created by the field initializer, so the query is set up only on
        // this one.
        queryDataSet = new QueryDataSet();
        queryDataSet.setMetaDataUpdate(28);

        queryDataSet.setTableName("fat_docto_ref");

        // When isEsquemaPadrao is true the schema is "padrao"; otherwise it is the session's
        // selected schema.
        queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_docto_ref") ? "padrao" : KawSession.getSelectedEsquema());
        queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
        // Links the database, the query text and parameterRow, so later refreshes use whatever
        // values the row holds.
        queryDataSet.setQuery(new QueryDescriptor(this.database, queryString, parameterRow, true, 0));


    }


}
