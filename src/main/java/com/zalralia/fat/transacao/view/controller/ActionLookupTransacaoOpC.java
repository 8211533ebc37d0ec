/*
 * Opens the editor that fits a directive rule's input type and fills the rule's property column of
 * the current rule row. On each action it reads tipoentradadados for the current directive and
 * rule from fat_diretiva_regra, then switches on the upper-cased value. Most cases set an origin
 * column on the shared lookup button, may copy key values from the rule row into its parameter
 * query, and open a lookup window defined by an XML file. Printer and form types write the
 * dialog's answer straight into the row. Numeric types open a group table lookup.
 */
package com.zalralia.fat.transacao.view.controller;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.KawDialogFormulario;
import com.infokaw.udf.KawDialogImpressoras;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.transacao.lookup.view.RegraLookupOpT;
import com.zalralia.lookup.view.LookupView;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;

import javax.swing.AbstractAction;

public class ActionLookupTransacaoOpC extends AbstractAction {

	private static final long serialVersionUID = 6199102890354904210L;
	/**
	 * The lookup button carries the state passed to the lookup windows: origin and destination
	 * columns, initial key names, and the parameter query.
	 */
	private KawLookupButton lookupButton;
	/**
	 * tableD supplies the current directive id; tableDR is the rule table whose current row is
	 * read and written.
	 */
	private KawDbTable tableD, tableDR;

	public ActionLookupTransacaoOpC(KawLookupButton lookupButton,
			KawDbTable tableD, KawDbTable tableDR) {
		this.lookupButton = lookupButton;
		this.tableD = tableD;
		this.tableDR = tableDR;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Resets the selection flag and points the button's origin data set at the current rule
		// row before any window opens.
		this.lookupButton.setLookupSelected(false);
		this.lookupButton.setCurrentDataSetOrigem(tableDR.getCurrentQDS());
		
		// The query pairs the directive id of the current directive row with the rule id of the
		// current rule row. Both ids are read once, when the action fires.
		// BUSCA TIPO DE ENTRADA DE DADOS DA DIRETIVA-REGRA
		ResultSet rs = infokaw.getRS("zalralia",
				"SELECT tipoentradadados,id "
						+ "  FROM fat_diretiva_regra "
						+ " WHERE fat_diretiva_id="
						+ this.tableD.getCurrentQDS().getInt("fat_diretiva_id")
						+ "" + "   AND id = "
						+ this.tableDR.getCurrentQDS().getInt("diretiva_regra_id"));
		
		try {

			// The destination is the same for every type; only the origin column and the window
			// differ from case to case.
			this.lookupButton.setColumnDestino("diretiva_regra_propriedade");

			// A null type throws here; the catch below reports it. Upper-casing means "combobox"
			// is matched as COMBOBOX.
			switch (rs.getString(1).toUpperCase()) {
			case "COMBOBOX":
				this.lookupButton.setColumnOrigem("propriedade");

				// Each non-null initial key column is copied from the current rule row into the
				// parameter of the same name, typed by the column's data type. A column of any
				// other type leaves its parameter unset.
				for (int ch = 0; ch < this.lookupButton.getColumnsNameInitialKey().length; ch++) {
					if (this.lookupButton.getColumnsNameInitialKey()[ch] != null) {
						// tipos de dado: 4 = int, 13 = data, 16 = string
						switch (this.tableDR.getCurrentQDS().getColumn(this.lookupButton.getColumnsNameInitialKey()[ch]).getDataType()) {
						case 4:
							this.lookupButton.getCurrentParameterQuery()
									.setInt( this.lookupButton.getColumnsNameInitialKey()[ch], this.tableDR.getCurrentQDS().getInt(this.lookupButton.getColumnsNameInitialKey()[ch]));
							break;
						case 13:
							this.lookupButton.getCurrentParameterQuery()
									.setDate( this.lookupButton.getColumnsNameInitialKey()[ch], this.tableDR.getCurrentQDS().getDate(this.lookupButton.getColumnsNameInitialKey()[ch]));
							break;	
						case 16:
							this.lookupButton.getCurrentParameterQuery()
									.setString( this.lookupButton.getColumnsNameInitialKey()[ch], this.tableDR.getCurrentQDS().getString(this.lookupButton.getColumnsNameInitialKey()[ch]));
							break;
						}
					}
				}
				
				// Window definition for combo-box rules; origin column "propriedade" was set
				// above.
				LookupView lookupView = new LookupView("RegraOpC.xml",
						this.lookupButton);
				lookupView.setVisible();
				break;
				
			// Sets no origin column, so the button keeps whatever origin it already had, and opens
			// the dedicated text-field lookup instead of a LookupView.
			case "TEXTFIELD":
				
				for (int ch = 0; ch < this.lookupButton.getColumnsNameInitialKey().length; ch++) {
					if (this.lookupButton.getColumnsNameInitialKey()[ch] != null) {
						// tipos de dado: 4 = int, 13 = data, 16 = string
						switch (this.tableDR.getCurrentQDS()
								.getColumn(this.lookupButton.getColumnsNameInitialKey()[ch])
								.getDataType()) {
						case 4:
							this.lookupButton
									.getCurrentParameterQuery()
									.setInt
	(this.lookupButton.getColumnsNameInitialKey()[ch],
									this.tableDR.getCurrentQDS().getInt
									(this.lookupButton.getColumnsNameInitialKey()[ch]));
							break;
						case 13:
							this.lookupButton
									.getCurrentParameterQuery()
									.setDate
	(this.lookupButton.getColumnsNameInitialKey()[ch],
									this.tableDR.getCurrentQDS().getDate
	(this.lookupButton.getColumnsNameInitialKey()[ch]));
							break;	
						case 16:
							this.lookupButton
									.getCurrentParameterQuery()
									.setString
	(this.lookupButton.getColumnsNameInitialKey()[ch],
									this.tableDR.getCurrentQDS().getString
	(this.lookupButton.getColumnsNameInitialKey()[ch]));
							break;
						}
					}
				}
				
				RegraLookupOpT regraLookupOpT = new RegraLookupOpT(this.lookupButton);
				regraLookupOpT.setVisible();
				break;	
				
			// From here on, each type just picks an origin column and a window definition; no
			// parameters are copied.
			case "CLASSE":
				this.lookupButton.setColumnOrigem("id");
				LookupView lookupViewClasse = new LookupView("LookupClassificacaoG.xml",this.lookupButton);
				lookupViewClasse.setVisible();
				break;	
			// SERIE and SERIECODIGO open the same window, but SERIE takes the series "codigo" and
			// SERIECODIGO takes its "id".
			case "SERIE":
				this.lookupButton.setColumnOrigem("codigo");
				LookupView lookupViewSerie = new LookupView("LookupSerie.xml",this.lookupButton);
				lookupViewSerie.setVisible();
				break;
			case "SERIECODIGO":
				this.lookupButton.setColumnOrigem("id");
				LookupView lookupViewSerieC = new LookupView("LookupSerie.xml", this.lookupButton);
				lookupViewSerieC.setVisible();
				break;
				
			case "VENDEDOR":
				this.lookupButton.setColumnOrigem("id");
				LookupView lookupViewVnd = new LookupView("LookupVendedores.xml", this.lookupButton);
				lookupViewVnd.setVisible();
				break;	
				
			case "CADASTRO":
				this.lookupButton.setColumnOrigem("id");
				LookupView lookupViewCli = new LookupView("LookupClientes.xml", this.lookupButton);
				lookupViewCli.setVisible();
				break;
				
			case "LISTAPRECO":
				this.lookupButton.setColumnOrigem("id");
				LookupView lookupViewLisPre = new LookupView("LookupLisPre.xml", this.lookupButton);
				lookupViewLisPre.setVisible();
				break;	
				
			case "CONDPG":
				this.lookupButton.setColumnOrigem("id");
				LookupView lookupViewCondPg = new LookupView("LookupCondPg.xml", this.lookupButton);
				lookupViewCondPg.setVisible();
				break;
			case "CC":
				this.lookupButton.setColumnOrigem("id");
				LookupView lookupViewCC = new LookupView("LookupCC.xml", this.lookupButton);
				lookupViewCC.setVisible();
				break;
				
			case "TABELAPRECO":

				// Scans a clone of the rule data set for the first row with directive 1 and rule
				// 12. The values copied still come from the current row of tableDR, not from the
				// matched clone row; the scan only decides whether they are copied at all.
				DataSetView dataSetView = this.tableDR.getCurrentQDS().cloneDataSetView();
				for (int i = 0; i < dataSetView.getRowCount(); i++) {
					dataSetView.goToRow(i);
					if (dataSetView.getInt("fat_diretiva_id") == 1
					 && dataSetView.getInt("diretiva_regra_id") == 12){
						
						for (int ch = 0; ch < this.lookupButton.getColumnsNameInitialKey().length; ch++) {
					if (this.lookupButton.getColumnsNameInitialKey()[ch] != null) {
						// tipos de dado: 4 = int, 13 = data, 16 = string
						switch (this.tableDR.getCurrentQDS()
								.getColumn(this.lookupButton.getColumnsNameInitialKey()[ch])
								.getDataType()) {
						case 4:
							this.lookupButton
									.getCurrentParameterQuery()
									.setInt
	(this.lookupButton.getColumnsNameInitialKey()[ch],
									this.tableDR.getCurrentQDS().getInt
									(this.lookupButton.getColumnsNameInitialKey()[ch]));
							break;
						case 13:
							this.lookupButton
									.getCurrentParameterQuery()
									.setDate
	(this.lookupButton.getColumnsNameInitialKey()[ch],
									this.tableDR.getCurrentQDS().getDate
	(this.lookupButton.getColumnsNameInitialKey()[ch]));
							break;	
						case 16:
							this.lookupButton
									.getCurrentParameterQuery()
									.setString
	(this.lookupButton.getColumnsNameInitialKey()[ch],
									this.tableDR.getCurrentQDS().getString
	(this.lookupButton.getColumnsNameInitialKey()[ch]));
							break;
						}
					}
				}
						
						// Stops the scan at the first matching row, so parameters are copied at
						// most once.
						break;
					}
				}
				
				// The price-table window opens whether or not a matching row was found.
				this.lookupButton.setColumnOrigem("tabela_id");
				LookupView lookupViewLisPreTbP = new LookupView("LookupTabelaPreco.xml", this.lookupButton);
				lookupViewLisPreTbP.setVisible();
				break;	

			case "IMPRESSORA":
				// The dialog has no parent window, and its answer goes straight into
				// diretiva_regra_propriedade; no lookup window is used.
				KawDialogImpressoras imp = new KawDialogImpressoras(null,"Selecione a Impressora:", "Impressoras");
				this.tableDR.getCurrentQDS().setString("diretiva_regra_propriedade", imp.getResponse());
				break;
				
			case "FORMULARIO":
				KawDialogFormulario form = new KawDialogFormulario(null,"Selecione o Formulario para impressao:", "Formularios");
				this.tableDR.getCurrentQDS().setString("diretiva_regra_propriedade", form.getResponse());
				break;	
				
			case "TEXTOPADRAO":
				this.lookupButton.setColumnOrigem("id");
				LookupView lookupViewTextoAdicional = new LookupView("LookupTextoAdicional.xml", this.lookupButton);
				lookupViewTextoAdicional.setVisible();
				break;	
				
			case "CLASSTRIBUTARIA":
				this.lookupButton.setColumnOrigem("id");
				LookupView lookupViewClassTrib = new LookupView("LookupClassTrib.xml", this.lookupButton);
				lookupViewClassTrib.setVisible();
				break;	
				
			

			default:
				
				// Any other type is read as a group number: for "7", pgrupo becomes "7" and the
				// group rule table opens. A value that converts to zero or less opens nothing.
				if (infokaw.StringtoInteiro(rs.getString(1)) > 0) {
					this.lookupButton.getCurrentParameterQuery().setString("pgrupo", rs.getString(1));
					this.lookupButton.setColumnOrigem("id");
					LookupView lookupViewRegraOpT = new LookupView(
							"RegraTbC.xml", this.lookupButton);
					lookupViewRegraOpT.setVisible();
				}
				break;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, e1.getMessage());
		}

     }
}
