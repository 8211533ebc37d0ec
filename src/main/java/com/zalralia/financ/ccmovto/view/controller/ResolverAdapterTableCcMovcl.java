/*
 * Resolves table row changes through ResolverAdapterTableForm. Before an inserted row is resolved,
 * it runs one extra SQL statement when the directive's D411TipoLancamento is "1".
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

import java.sql.SQLException;
import java.sql.Statement;

public class ResolverAdapterTableCcMovcl extends ResolverAdapterTableForm {
	private KawDbTable table;
	private CcMovtoSwix swix;
	
	public ResolverAdapterTableCcMovcl(KawDbTable table, CcMovtoSwix swix) {
		super(table);
		this.table=table;
		this.swix=swix;
	}
	@Override
	public void updatedRow(ReadWriteRow readWriteRow, ReadRow readRow) {
		super.updatedRow(readWriteRow, readRow);
	}
	@Override
	public void insertedRow(ReadWriteRow readWriretRow) {
	    
		// The SQL from getQueryTransfCCMovcl() runs on the JDBC connection of the financ_cc_movto
		// table. A SQLException is printed and shown, and super.insertedRow still runs afterwards.
		if (swix.getDiretiva().getD411TipoLancamento().equals("1")) {
		    
	    try {
			System.out.println(swix.getQueryTransfCCMovcl().toString());
			Statement st = ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentDatabase().getJdbcConnection().createStatement();
			try {
				st.execute(swix.getQueryTransfCCMovcl().toString());
			} finally {
				st.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		}
		
		super.insertedRow(readWriretRow);
	}
}
