/*
 * Stamps key and audit columns on a row set when rows are inserted or updated, touching only the
 * columns the row set actually has. Insert walks every column and fills auto-increment keys from a
 * database sequence. It also fills the inclusion date, time and user, and the cad_arquivos_id
 * link. Update walks the columns again and fills the alteration date, time and user. After a
 * delete the cursor moves to the last row, and the remaining listener callbacks have empty bodies.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jk.util.ErrorResponse;
import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.EditAdapter;
import com.infokaw.jkx.dataset.EditListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

public class EditAdapterTableDoctoAnexos extends EditAdapter implements EditListener{

	private FormSwix formSwix;
	
	public EditAdapterTableDoctoAnexos(FormSwix formSwix) {
		this.formSwix = formSwix;
	}
	
	@Override
	public void addError(DataSet ds, ReadWriteRow rwr, DataSetException dse, ErrorResponse er) {

	}

	@Override
	public void added(DataSet ds) {
		
	}

	@Override
	public void adding(DataSet ds, ReadWriteRow rwr) throws Exception {

	}

	@Override
	public void canceling(DataSet ds) throws Exception {

	}

	@Override
	public void deleteError(DataSet ds, DataSetException dse, ErrorResponse er) {

	}

	@Override
	public void deleted(DataSet ds) {
		ds.last();
		
	}

	@Override
	public void deleting(DataSet ds) throws Exception {

	}

	@Override
	public void editError(DataSet ds, Column cl, Variant vrnt, DataSetException dse, ErrorResponse er) {

	}

	@Override
	public void inserted(DataSet ds) {

		// Each column is matched by name, so a row set that lacks one of these columns just skips
		// that stamp.
		for (int i = 0; i < ds.getColumns().length; i++) {
			if (ds.getColumns()[i].isAutoIncrement()) {
				String field = ds.getColumns()[i].getColumnName();
				String esquema;
				// Tables that infokaw reports as being in the default schema draw from the
				// sequence in padrao. All other tables use the schema selected in the session.
				if (infokaw.isEsquemaPadrao(ds.getTableName())) {
					esquema = "padrao";
				} else {
					KawSession.getInstance();
					esquema = KawSession.getSelectedEsquema();
				}
				// The sequence name is built as table_column_seq. For example, column id of table
				// fat_anexo calls nextVal on fat_anexo_id_seq.
				ds.setInt(field,
					      infokaw.nextVal(esquema, ds.getColumns()[i].getTableName()
								+ "_" + ds.getColumns()[i].getColumnName() + "_seq"));
				
			}
			
			if (ds.getColumns()[i].getColumnName().equals("datainclusao")) {
				ds.setDate("datainclusao", infokaw.DatetoSQLDate());
			}
			if (ds.getColumns()[i].getColumnName().equals("horainclusao")) {
				ds.setTime("horainclusao", infokaw.DatetoSQLTime());
			}
			if (ds.getColumns()[i].getColumnName().equals("usuarioinclusao")) {
				ds.setString("usuarioinclusao", KawSession.getUsuario());
			}
			if (ds.getColumns()[i].getColumnName().equals("cad_arquivos_id")) {
				// Takes the current value of cad_arquivos_id_seq rather than drawing a new one.
				ds.setInt("cad_arquivos_id", infokaw.currVal("cad_arquivos_id_seq"));
			}
		}

		
	}

	@Override
	public void inserting(DataSet ds) throws Exception {

	}

	@Override
	public void modifying(DataSet ds) throws Exception {

	}

	@Override
	public void updateError(DataSet ds, ReadWriteRow rwr, DataSetException dse, ErrorResponse er) {

	}

	@Override
	public void updated(DataSet ds) {

		// Only the alteration columns are stamped here, and the inclusion values set on insert
		// stay as they were.
		for (int i = 0; i < ds.getColumns().length; i++) {
			if (ds.getColumns()[i].getColumnName().equals("dataalteracao")) {
				ds.setDate("dataalteracao", infokaw.DatetoSQLDate());
			}
			if (ds.getColumns()[i].getColumnName().equals("horaalteracao")) {
				ds.setTime("horaalteracao", infokaw.DatetoSQLTime());
			}
			if (ds.getColumns()[i].getColumnName().equals("usuarioalteracao")) {
				ds.setString("usuarioalteracao", KawSession.getUsuario());
			}
			
		}
		
	}

	@Override
	public void updating(DataSet ds, ReadWriteRow rwr, ReadRow r) throws Exception {

	}

	

}
