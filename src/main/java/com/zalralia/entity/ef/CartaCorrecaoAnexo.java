/*
 * Reads the attachment rows of one ef_cartacorrecao record by its parent id and exposes one of
 * them as fields. The constructor sets up an ef_cartacorrecao_id parameter column and its
 * ParameterRow, then a QueryDataSet on the session's Database and a chosen schema. setInstance
 * binds the id, refreshes and copies three columns of the current row, and the setters change only
 * those fields.
 */
package com.zalralia.entity.ef;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

public class CartaCorrecaoAnexo {

	/**
	 * The filter is on the parent id, so one call can match several rows. The placeholder name
	 * equals the parameter column named in the constructor, which is how the value is bound.
	 */
	private final String queryString = "SELECT * FROM ef_cartacorrecao_anexos WHERE ef_cartacorrecao_id = :ef_cartacorrecao_id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();

	private ParameterRow parameterRow;
	
	/**
	 * These hold only the row that is current after the last load; other matching rows stay in the
	 * data set returned by getQueryDataSet.
	 */
	private int cartacorrecaoId;
	private int arquivosId;
	private String observacao;
	
	public CartaCorrecaoAnexo() {
		
		columnId.setColumnName("ef_cartacorrecao_id");
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		

		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("ef_cartacorrecao_anexos");

		// Uses schema padrao when isEsquemaPadrao accepts this table, otherwise the session's
		// selected schema at construction time.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("ef_cartacorrecao_anexos") ? "padrao"
				: KawSession.getSelectedEsquema());
		
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true, 0));
		
	
		
	}

	/**
	 * Exceptions are printed and swallowed. A failed refresh leaves all three fields as they were,
	 * and a failed read partway leaves the later fields unchanged.
	 */
	public void setInstance(int ef_cartacorrecao_id) {
		
		try {
			this.parameterRow.setInt(this.columnId.getColumnName(), ef_cartacorrecao_id);
			queryDataSet.refresh();
			
			this.cartacorrecaoId = queryDataSet.getInt("ef_cartacorrecao_id");
			this.arquivosId = queryDataSet.getInt("cad_arquivos_id");
			this.observacao = queryDataSet.getString("observacao");

		} catch (DataSetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public Database getDatabase() {
		return database;
	}

	/**
	 * Reassigns only the field; the QueryDescriptor built in the constructor keeps its own
	 * Database.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}


	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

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

	/**
	 * The QueryDescriptor keeps the ParameterRow it was given, while setInstance would write the
	 * id into this new one.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	/**
	 * @return the CartaCorrecaoId
	 */
	public int getCartaCorrecaoId() {
		return cartacorrecaoId;
	}

	/**
	 * @param CartaCorrecaoId
	 *            the CartaCorrecaoId to set
	 */
	public void setCartaCorrecaoId(int CartaCorrecaoId) {
		this.cartacorrecaoId = CartaCorrecaoId;
	}

	/**
	 * @return the arquivosId
	 */
	public int getArquivosId() {
		return arquivosId;
	}

	/**
	 * @param arquivosId
	 *            the arquivosId to set
	 */
	public void setArquivosId(int arquivosId) {
		this.arquivosId = arquivosId;
	}

	/**
	 * @return the observacao
	 */
	public String getObservacao() {
		return observacao;
	}

	/**
	 * @param observacao
	 *            the observacao to set
	 */
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
	

	public String getQueryString() {
		return queryString;
	}
	
}
