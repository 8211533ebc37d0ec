/*
 * Turns changes in the cadastro selection filters into parameters of the table's parameter query.
 * On focus loss, a CNPJ whose cleaned text has 14 characters, or a CPF whose cleaned text has 11,
 * is stored as a parameter and the inherited focusLost runs. Afterwards both fields and both
 * parameters are cleared and "pdesativado" is copied from its checkbox. A change of the selection
 * dates sets the date range of the "fat_docto_c" query and refreshes it. Toggling
 * "pAniversariantes" sets its parameter, clears the CPF and CNPJ when checked, and resets
 * pagination to page 1.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawPagination;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;

import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.event.ChangeEvent;

//CLASSE DE ESCUTA DE FOCUS
public class ListenerFiltroSelecaoCadastro extends ListenerFiltroSelecao {

	/**
	 * Form used to look up the filter components by name.
	 */
	private CadastroSwix swix;
	/**
	 * Table whose parameter query receives the filter values; the superclass gets the same table.
	 */
	private KawDbTable<CadastroSwix> table;

	public ListenerFiltroSelecaoCadastro(CadastroSwix swix, KawDbTable<CadastroSwix> table) {
		super(swix, table);
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void focusLost(FocusEvent e) {

		// Matches only when the event comes from "cnpjCadastro" and its text, after
		// infokaw.limpaString and trim, is exactly 14 characters long. Any other length skips the
		// search.
		if (e.getSource() == ((JFormattedTextField) swix.getSwix().find("cnpjCadastro"))
				&& ((JFormattedTextField) swix.getSwix().find("cnpjCadastro") != null)
						& infokaw.limpaString(((JFormattedTextField) swix.getSwix().find("cnpjCadastro"))
								.getText()).trim().length() == 14) {
			try {
				// The formatted field text, not the cleaned one, goes into "pcnpj".
				table.getCurrentParameterQuery()
						.setString("pcnpj",
								((JFormattedTextField) swix.getSwix()
										.find("cnpjCadastro")).getText());
				// The inherited focus handling runs while "pcnpj" is set; the parameter is cleared
				// again further down, and focus then returns to the table.
				super.focusLost(e);
				table.requestFocus();
			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}
		}

		// Same flow as the CNPJ branch, for "cpfCadastro" with exactly 11 cleaned characters and
		// the "pcpf" parameter.
		if (e.getSource() == ((JFormattedTextField) swix.getSwix().find("cpfCadastro"))
				&& ((JFormattedTextField) swix.getSwix().find("cpfCadastro") != null)
						& infokaw.limpaString(
								((JFormattedTextField) swix.getSwix().find("cpfCadastro")).getText())
								.trim().length() == 11) {
			try {
				table.getCurrentParameterQuery()
						.setString("pcpf", ((JFormattedTextField) swix.getSwix()
								.find("cpfCadastro")).getText());
				super.focusLost(e);
				table.requestFocus();
			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}
		}
		
		
		((JFormattedTextField) swix.getSwix().find("cpfCadastro")).setValue("");
		((JFormattedTextField) swix.getSwix().find("cnpjCadastro")).setValue("");
		// focusListener limpa os cpf, cnpj do query
		table.getCurrentParameterQuery().setString("pcpf", null);
		// The clearing runs on every focus loss from any source. A CPF or CNPJ value is therefore
		// only present during the inherited focusLost call above.
		table.getCurrentParameterQuery().setString("pcnpj", null);

		// Also runs on every focus loss, so the current "pDesativado" checkbox state is always
		// copied into "pdesativado".
		table.getCurrentParameterQuery().setBoolean("pdesativado",
				((KawDbCheckBox) swix.getSwix().find("pDesativado")).isSelected());


	}

	//FOCO NO FILTRO DE SELEÇÃO DATA
	@SuppressWarnings("unchecked")
	@Override
	public void stateChanged(ChangeEvent e) {
		// A new formatter is made on each call, and both date fields are switched to
		// day/month/year display before they are read.
		SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yyyy");

		((KawDateField) swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);

		((KawDateField) swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);

		// Values are cast directly to Date. A failure is caught below, printed and shown to the
		// user, and in that case "fat_docto_c" is not refreshed.
		try {
			Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();

			Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();

			((KawDbTable<CadastroSwix>) swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery()
					.setDate("datainicial", infokaw.DatetoLong(dataI));

			((KawDbTable<CadastroSwix>) swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery()
					.setDate("datafinal", infokaw.DatetoLong(dataF));

			((KawDbTable<CadastroSwix>) swix.getSwix().find("fat_docto_c")).getCurrentQDS().refresh();

		} catch (Exception ex) {

			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}

	//FOCO ANIVERSARIANTES
  @Override
  public void itemStateChanged(ItemEvent e) {
    // Errors here are printed and shown to the user.
    try {
      // Copies the checkbox state into "paniversariantes" on every item change, whether the box
      // was checked or unchecked.
      table.getCurrentParameterQuery().setBoolean("paniversariantes", ((JCheckBox) swix.getSwix().find("pAniversariantes")).isSelected());
      // When the box is checked, the CPF and CNPJ fields and parameters are emptied so that no CPF
      // or CNPJ value is sent along with it.
      if (((JCheckBox) swix.getSwix().find("pAniversariantes")).isSelected()) {
        ((JFormattedTextField) swix.getSwix().find("cpfCadastro")).setValue("");
        ((JFormattedTextField) swix.getSwix().find("cnpjCadastro")).setValue("");
        table.getCurrentParameterQuery().setString("pcpf", null);
        table.getCurrentParameterQuery().setString("pcnpj", null);

      }
      
      
      // The pagination component is found by the trimmed table name plus "_pagination"; for
      // example, "cad_cadastro" gives "cad_cadastro_pagination". If none exists, paging is
      // skipped.
      KawPagination kawPagination = ((KawPagination) swix.getSwix().find(table.getKawDbTableName().trim() + "_pagination"));
      if (kawPagination != null) {
        kawPagination.refreshTotalPages();
        kawPagination.refreshPageButtonPanel();
        // Total pages and the button panel are recomputed before jumping to page 1, and then
        // paginate runs with the given message text.
        kawPagination.setCurrentPage(1);
        kawPagination.paginate("NENHUM ANIVERSARIANTE ENCONTRADO NA DATA DE HOJE");
      }
      
     

    } catch (Exception e2) {
      e2.printStackTrace();
      infokaw.mensException(e2, e2.getMessage());
    }

  }

}
