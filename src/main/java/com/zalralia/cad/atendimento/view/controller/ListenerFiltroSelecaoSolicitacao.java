/*
 * Filters the solicitation table on the selection screen. Leaving a number or client field,
 * changing the date controls, or changing a column in the bound data set writes the matching
 * parameter into the table's parameter query and reruns the search. Each handler sets its
 * parameters, calls doInBackground directly on the calling thread, then calls cancelOperation on
 * the table's query data set. The pesqCtrlNumero flag links the two number searches to
 * doInBackground, which resets the number fields and parameter values only after such a search.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves as focus, change and column-change listener for the same screen; the SwingWorker base
 * supplies doInBackground and done, which the handlers below invoke directly.
 */
public class ListenerFiltroSelecaoSolicitacao extends SwingWorker<Void, Void> implements FocusListener,
		ChangeListener,
		ColumnChangeListener {

	private SolicitacaoSwix swix;
	private KawDbTable table;
	/**
	 * True only between a number search in focusLost and the next doInBackground run, which reads
	 * it and sets it back to false.
	 */
	private boolean pesqCtrlNumero;

	public ListenerFiltroSelecaoSolicitacao(SolicitacaoSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

	/**
	 * Empty or non-numeric text gives 0, so "" and "12a" both give 0 and "-5" gives -5; each of
	 * these fails the > 0 guards below and no search runs.
	 */
	private int numero(String texto) {
		try {
			return Integer.parseInt(texto.isEmpty() ? "0" : texto);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * Only the field that lost focus is handled, found by comparing the event source by identity
	 * with the components looked up by name. The number searches require a value above zero, while
	 * the client search accepts zero, so an emptied client field searches with pcliente 0.
	 */
	@Override
	public void focusLost(FocusEvent e) {

		/* Pesquisa pelo numero do atendimento informado */
		if (e.getSource() == (KawDbTextField) swix.getSwix().find("numeroAtendimentoSelecao")
				&& (((KawDbTextField) swix.getSwix().find("numeroAtendimentoSelecao") != null) & (numero(((KawDbTextField) swix.getSwix().find("numeroAtendimentoSelecao")).getText()) > 0))) {
			try {
				// Parsing again here cannot fail, because the guard already required numero to
				// return a positive value for this same text.
				table.getCurrentParameterQuery().setInt("patendimento", Integer.parseInt(((KawDbTextField) swix.getSwix().find("numeroAtendimentoSelecao")).getText()));
				this.pesqCtrlNumero = true;
				doInBackground();
				table.getCurrentQDS().cancelOperation();
			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}
		}

		/* Pesquisa pelo numero da solicitacao informado */
		if (e.getSource() == (KawDbTextField) swix.getSwix().find("numeroSolicitacaoSelecao")
				&& (((KawDbTextField) swix.getSwix().find("numeroSolicitacaoSelecao") != null) & (numero(((KawDbTextField) swix.getSwix().find("numeroSolicitacaoSelecao")).getText()) > 0))) {
			try {
				table.getCurrentParameterQuery().setInt("pid", Integer.parseInt(((KawDbTextField) swix.getSwix().find("numeroSolicitacaoSelecao")).getText()));
				this.pesqCtrlNumero = true;
				doInBackground();
				table.getCurrentQDS().cancelOperation();
			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}
		}

		/* Pesquisa pelo cadastro informado */
		if (e.getSource() == (KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")
				&& (((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta") != null) & (Integer.parseInt(((KawDbTextFieldLookupRow) swix.getSwix().find(
						"cadastroIdConsulta")).getText().isEmpty() ? "0" : ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).getText()) >= 0))) {
			try {
				// Empty text is sent as 0, matching the guard above. This search does not set
				// pesqCtrlNumero, so doInBackground leaves the client filter in the parameters.
				table.getCurrentParameterQuery().setInt("pcliente", Integer.parseInt(((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).getText().isEmpty() ? "0" : ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).getText()));
				doInBackground();
				table.getCurrentQDS().cancelOperation();
			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Runs on every change event from the date controls: both fields get the dd/MM/yy format, and
	 * both current values are written as datainicial and datafinal before the query is rerun.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");
		((KawDateField) swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
		((KawDateField) swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);
		try {
			java.util.Date dataI = (java.util.Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
			java.util.Date dataF = (java.util.Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();
			table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
			table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
			doInBackground();
			table.getCurrentQDS().cancelOperation();
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}

	}

	/***
	 * Metodo acionado antes do changed(DataSet dataSet, Column column, Variant value);
	 * 
	 * @param DataSet dataSet
	 * @param Column column
	 * @param Variant value
	 * @throws Exception,
	 *             DataSetException
	 * 
	 * ***/
	public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {

	}

	/***
	 * Metodo acionado apos alteracao da propriedade de um registro.
	 * 
	 * @param DataSet dataSet
	 * @param Column column
	 * @param Variant value
	 * 
	 * ***/
	public void changed(DataSet dataSet, Column column, Variant value) {
		/* Atualiza o parametro do cliente com o cadastro do registro alterado */
		try {
			System.out.println(table.getCurrentParameterQuery().getInt("pcliente"));
			// pcliente takes the current row's client id on every column change, before the column
			// check, so it is updated even when another column changed.
			table.getCurrentParameterQuery().setInt("pcliente", dataSet.getInt("cad_cadastro_id"));
			if (column.getColumnName().equals("cad_cadastro_id")) {
				// A positive client id widens the range to a year back and a year forward; zero or
				// less resets both date fields to today and searches that single day.
				if (value.getInt() > 0) {

					/*
					 * Efetua a pesquisa de 365 dias antes ate 365 dias depois
					 * da data atual
					 */

					Calendar calendar = Calendar.getInstance();
					// Calendar is lenient by default, so a day of month minus 365 rolls back
					// through earlier months: on 10 March the day becomes -355 and resolves to a
					// date about a year earlier. The time of day is kept from getInstance.
					calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) - 365);
					table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(calendar.getTime()));
					calendar = Calendar.getInstance();
					calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + 365);
					java.util.Date dataI = (java.util.Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
					java.util.Date dataF = (java.util.Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();
					table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(calendar.getTime()));
				} else {

					Calendar calendar = Calendar.getInstance();
					// Setting today's own year, month and day leaves the date unchanged, time
					// included; the fields are then read back so the parameters match what they
					// show.
					calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					((KawDateField) swix.getSwix().find("dataInicialSelecao")).setValue(calendar.getTime());
					calendar = Calendar.getInstance();
					calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					((KawDateField) swix.getSwix().find("dataFinalSelecao")).setValue(calendar.getTime());
					java.util.Date dataI = (java.util.Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
					java.util.Date dataF = (java.util.Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();
					table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
					table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
				}

				doInBackground();
				table.getCurrentQDS().cancelOperation();

				// When a column other than cad_cadastro_id changed, no search runs and focus goes
				// to the client lookup field instead.
				table.requestFocus();
			} else {
				((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).requestFocus();
			}
		} catch (Exception ex) {
			infokaw.mensException(ex, ex.getMessage());
			ex.printStackTrace();
		}
	}

	@Override
	public void focusGained(FocusEvent e) {

	}

	/**
	 * Shows the wait cursor, pauses 500 ms and opens the details. It then refreshes through the
	 * toolbar action. Any number search is
	 * undone, the search field is emptied and the cursor is restored. An interrupt during the
	 * pause is ignored.
	 */
	@Override
	protected Void doInBackground() throws Exception {
		// The finally restores the default cursor even when opening details or the refresh throws;
		// done() is then skipped and the exception reaches the caller's catch.
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		
		// Abre os detalhes
		table.getCurrentQDS().openDetails();	
		/* Efetua refresh de todos os componentes */
		new ActionNavToolBarRefresh(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		
		/** Verifica se foi Pesquisa especial de um registro pelo Numero de Atendimento ou Numero da Solicitacao **/
		if (this.pesqCtrlNumero) {
			// Only the two number searches set the flag, so the client and date searches keep
			// their parameters after the refresh.
			table.getCurrentParameterQuery().clearValues();
			this.pesqCtrlNumero= false;
			((KawDbTextField) swix.getSwix().find("numeroAtendimentoSelecao")).setText("");
			((KawDbTextField) swix.getSwix().find("numeroSolicitacaoSelecao")).setText("");
			table.requestFocus();
		}
		/* Limpa o campo de pesquisa */
		swix.getPPesquisa().setText("");	
		} finally {
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		done();
		return null;
	}

}
