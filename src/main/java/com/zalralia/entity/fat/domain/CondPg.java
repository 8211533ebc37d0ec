/*
 * Loads one fat_condpg row by id into plain fields, plus a list of CondPgP objects, one for each
 * fat_condpg_p row that points back to it. The constructor builds one ParameterRow holding the id
 * column and binds it to both query datasets, so setting the id once drives the header query and
 * the parcel query. setInstance copies the header columns and then calls reloadParcelas. A missing
 * row or any exception sends it to limpar instead. Lombok's @Data generates the accessors.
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

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CondPg {
	
	private final String queryString = "SELECT * FROM fat_condpg WHERE id = :id";
	private final String queryStringParcelas = "SELECT * FROM fat_condpg_p WHERE fat_condpg_id = :id";
	
	private Database database;
	private QueryDataSet queryDataSet;
	private QueryDataSet queryDataSetParcelas;
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int id;
    private int qtdePparcelas;
    private String descricao;
    
    private String prazoparcelas;
    private String vctoapartir;
    
    private boolean alteraparcela;
    private boolean desativado;
    
    /**
     * A new list is built on each reload or reset, so a caller holding an older reference keeps
     * the previous contents.
     */
    private List<CondPgP> parcelas;
	
	public CondPg () {
		columnId.setColumnName("id");
		columnId.setDataType(Types.INTEGER);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		
		KawSession.getInstance();
		database = KawSession.getDatabase();
		
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_condpg");
		// Tables flagged by infokaw.isEsquemaPadrao are read from the padrao schema; others use
		// the schema selected in the session when this object is built.
		queryDataSet.setSchemaName ( infokaw.isEsquemaPadrao ( "fat_condpg") ? "padrao" : KawSession.getSelectedEsquema ()  );
		queryDataSet.getStorageDataSet().setMetaDataUpdate(2);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
		
		// As parcelas usam o mesmo parametro :id da condicao de pagamento
		queryDataSetParcelas = new QueryDataSet();
		queryDataSetParcelas.setMetaDataUpdate(28);
		queryDataSetParcelas.setTableName("fat_condpg_p");
		queryDataSetParcelas.setSchemaName ( infokaw.isEsquemaPadrao ( "fat_condpg_p") ? "padrao" : KawSession.getSelectedEsquema ()  );
		queryDataSetParcelas.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSetParcelas.setQuery(new QueryDescriptor(database, queryStringParcelas, parameterRow, true, 0));

	}
	public void setInstance(int id) {
		
		try {
			// Configura o parâmetro para a consulta da condição de pagamento
		    parameterRow.setLong(columnId.getColumnName(), id);

		    // Abre o query dataset da condição de pagamento
		    queryDataSet.refresh();
		    // No matching row is handled the same way as a failure. For example, setInstance(5)
		    // with no row for id 5 leaves id 0 and an empty parcel list.
		    if (queryDataSet.getRowCount() == 0) {
		        limpar();
		        return;
		    }
            this.id = queryDataSet.getInt("id");
            // The parcel count comes from the parcelas column, not from the size of the loaded
            // parcel list.
            this.qtdePparcelas=queryDataSet.getInt("parcelas");
            this.descricao=queryDataSet.getString("descricao");
            this.prazoparcelas=queryDataSet.getString("prazoparcelas");
            this.vctoapartir=queryDataSet.getString("vctoapartir");
            this.alteraparcela=queryDataSet.getBoolean("alteraparcela");
            this.desativado=queryDataSet.getBoolean("desativado");
		
            
            // This must run after this.id is assigned, because each CondPgP is loaded with
            // this.id.
            this.reloadParcelas();
            
		} catch (DataSetException e) {
		    // Failures are printed and the fields are reset, so id is 0 and the parcel list is
		    // empty.
		    e.printStackTrace();
		    limpar();
		} catch (Exception e) {
		    e.printStackTrace();
		    limpar();
		}
	 
	}	
	
	private void limpar() {
		this.id = 0;
		this.qtdePparcelas = 0;
		this.descricao = null;
		this.prazoparcelas = null;
		this.vctoapartir = null;
		this.alteraparcela = false;
		this.desativado = false;
		this.parcelas = new ArrayList<CondPgP>();
	}
	
	/**
	 * This reuses the id value that the last setInstance put in the shared ParameterRow, and it
	 * passes this.id to each parcel, so it depends on setInstance having run first.
	 */
	public void reloadParcelas() {
		// Abre o query dataset das parcelas
        queryDataSetParcelas.refresh();
        queryDataSetParcelas.open();

        this.parcelas = new ArrayList<CondPgP>();
        // Each row is read by position only for its parcela number. CondPgP.setInstance then runs
        // its own query for the full row, so n parcels cost n more queries.
        for (int i = 0; i < queryDataSetParcelas.getRowCount(); i++) {
            queryDataSetParcelas.goToRow(i);
            CondPgP condPgP = new CondPgP();
            condPgP.setInstance(this.id, queryDataSetParcelas.getInt("parcela"));
            this.parcelas.add(condPgP);
        }
	}
}
