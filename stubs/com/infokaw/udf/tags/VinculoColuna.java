// Replaces the maker's (unpublished) column binding of its data-aware tags; written from the project's calls.
package com.infokaw.udf.tags;

import com.infokaw.dbswing.DBExceptionHandler;
import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.StorageDataSet;
import com.infokaw.jkx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

/**
 * Liga um componente a uma coluna do registro corrente de um data set, nos dois sentidos: o valor
 * corrente e mostrado (acompanhando a navegacao, o refresh e as alteracoes feitas por codigo) e o
 * valor editado e gravado no registro. Cada mudanca do data set (valores, linhas, cursor) e
 * mostrada pelo seu ChangeListener.
 */
final class VinculoColuna {

	/** Propriedade de cliente com o data set do componente (usada pela barra de navegacao). */
	static final String PROP_DATASET = "kaw.dataSet";

	static final int BYTE = 2, SHORT = 3, INT = 4, LONG = 5, FLOAT = 6, DOUBLE = 7, BIGDECIMAL = 10,
			BOOLEAN = 11, DATE = 13, TIME = 14, TIMESTAMP = 15, STRING = 16;

	private static final Object NADA = new Object();

	/**
	 * Chama a acao no EDT depois de uma mudanca no data set; varias mudancas seguidas (carga, varios
	 * valores) dao uma chamada so.
	 */
	static final class Aviso implements ChangeListener {
		private final Runnable acao;
		private boolean agendado;

		Aviso(Runnable acao) {
			this.acao = acao;
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			if (agendado)
				return;
			agendado = true;
			SwingUtilities.invokeLater(() -> {
				agendado = false;
				try {
					acao.run();
				} catch (RuntimeException ex) {
					ex.printStackTrace();
				}
			});
		}

		/** Passa a ouvir o data set novo (e deixa o antigo). */
		void troca(DataSet antigo, DataSet novo) {
			if (antigo instanceof StorageDataSet)
				((StorageDataSet) antigo).removeChangeListener(this);
			if (novo instanceof StorageDataSet)
				((StorageDataSet) novo).addChangeListener(this);
		}
	}

	static boolean aberto(DataSet ds) {
		return ds != null && (!(ds instanceof QueryDataSet) || ((QueryDataSet) ds).isOpen());
	}

	/** Le o valor da coluna no registro corrente, conforme o tipo (codigos de Variant). */
	static Object le(ReadRow r, String coluna, int tipo) {
		switch (tipo) {
		case BYTE: case SHORT: case INT: return r.getInt(coluna);
		case LONG: return r.getLong(coluna);
		case FLOAT: case DOUBLE: case BIGDECIMAL: return r.getBigDecimal(coluna);
		case BOOLEAN: return r.getBoolean(coluna);
		case DATE: return r.getDate(coluna);
		case TIME: return r.getTime(coluna);
		case TIMESTAMP: return r.getTimestamp(coluna);
		default: return r.getString(coluna);
		}
	}

	/** Grava o valor na coluna do registro corrente, conforme o tipo. */
	static void escreve(ReadWriteRow r, String coluna, int tipo, Object v) {
		switch (tipo) {
		case BYTE: case SHORT: case INT: r.setInt(coluna, v == null ? 0 : ((Number) v).intValue()); break;
		case LONG: r.setLong(coluna, v == null ? 0L : ((Number) v).longValue()); break;
		case FLOAT: case DOUBLE: case BIGDECIMAL:
			r.setBigDecimal(coluna, v == null || v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString()));
			break;
		case BOOLEAN: r.setBoolean(coluna, Boolean.TRUE.equals(v)); break;
		case DATE:
			r.setDate(coluna, v == null || v instanceof java.sql.Date ? (java.sql.Date) v
					: new java.sql.Date(((java.util.Date) v).getTime()));
			break;
		case TIME:
			r.setTime(coluna, v == null || v instanceof java.sql.Time ? (java.sql.Time) v
					: new java.sql.Time(((java.util.Date) v).getTime()));
			break;
		case TIMESTAMP:
			r.setTimestamp(coluna, v == null || v instanceof java.sql.Timestamp ? (java.sql.Timestamp) v
					: new java.sql.Timestamp(((java.util.Date) v).getTime()));
			break;
		default: r.setString(coluna, v == null ? null : v.toString());
		}
	}

	static int tipoNoDataSet(DataSet ds, String coluna, int padrao) {
		try {
			Column c = ds.getColumn(coluna);
			if (c != null && c.getDataType() != 0)
				return c.getDataType();
		} catch (RuntimeException e) {
			// coluna ainda nao existe no data set
		}
		return padrao;
	}

	private static DecimalFormat formatoDecimal(int casas) {
		DecimalFormat f = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
		f.setMaximumFractionDigits(Math.max(2, casas));
		return f;
	}

	/** Texto mostrado para um valor: datas dd/MM/yyyy, decimais no formato brasileiro. */
	static String formata(Object v) {
		if (v == null)
			return "";
		if (v instanceof java.sql.Timestamp)
			return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(v);
		if (v instanceof java.sql.Time)
			return new SimpleDateFormat("HH:mm:ss").format(v);
		if (v instanceof java.util.Date)
			return new SimpleDateFormat("dd/MM/yyyy").format(v);
		if (v instanceof BigDecimal)
			return formatoDecimal(((BigDecimal) v).scale()).format(v);
		return String.valueOf(v);
	}

	/** Formato que recusa dia, mes ou hora fora da faixa (ex. 32/13/2026), em vez de rolar a data. */
	private static SimpleDateFormat estrito(String padrao) {
		SimpleDateFormat f = new SimpleDateFormat(padrao);
		f.setLenient(false);
		return f;
	}

	/** Converte o texto digitado no valor do tipo da coluna; texto vazio da null. */
	static Object converte(String s, int tipo) throws ParseException {
		String t = s == null ? "" : s.trim();
		if (t.isEmpty() && tipo != STRING)
			return null;
		switch (tipo) {
		case BYTE: case SHORT: case INT: return Integer.valueOf(t);
		case LONG: return Long.valueOf(t);
		case FLOAT: case DOUBLE: case BIGDECIMAL:
			return new BigDecimal(t.contains(",") ? t.replace(".", "").replace(',', '.') : t);
		case BOOLEAN: return Boolean.valueOf(t);
		case DATE: return new java.sql.Date(estrito("dd/MM/yyyy").parse(t).getTime());
		case TIME: return new java.sql.Time(estrito("HH:mm:ss").parse(t).getTime());
		case TIMESTAMP:
			return new java.sql.Timestamp(estrito(t.length() > 10 ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy").parse(t).getTime());
		default: return s;
		}
	}

	private final JComponent componente;
	private final Column coluna = new Column();
	private String nomeColuna;
	private QueryDataSet dataSet;
	private final Supplier<Object> leitor;
	private final Consumer<Object> exibidor;
	private Object exibido = NADA;
	/** O registro cujo valor o componente mostra. */
	private Object linhaExibida;
	private boolean gravando;
	/** O usuario editou o texto desde que o campo mostrou um valor: e gravado mesmo igual ao do registro (ex. um filtro redigitado). */
	private boolean editado;
	private final Aviso aviso = new Aviso(this::sincroniza);

	/**
	 * @param leitor  devolve o valor do componente (texto ou ja no tipo da coluna)
	 * @param exibidor mostra no componente o valor lido do data set
	 */
	VinculoColuna(JComponent componente, Supplier<Object> leitor, Consumer<Object> exibidor) {
		this.componente = componente;
		this.leitor = leitor;
		this.exibidor = exibidor;
		if (componente instanceof JTextComponent)
			((JTextComponent) componente).getDocument().addUndoableEditListener(e -> editado = true);
	}

	Column getColuna() {
		return coluna;
	}

	String getNomeColuna() {
		return nomeColuna != null ? nomeColuna : coluna.getColumnName();
	}

	void setNomeColuna(String nome) {
		this.nomeColuna = nome;
		coluna.setColumnName(nome);
		exibido = NADA;
	}

	QueryDataSet getDataSet() {
		return dataSet;
	}

	void setDataSet(QueryDataSet ds) {
		aviso.troca(dataSet, ds);
		this.dataSet = ds;
		componente.putClientProperty(PROP_DATASET, ds);
		exibido = NADA;
		sincroniza();
	}

	int tipo() {
		return tipoNoDataSet(dataSet, getNomeColuna(), coluna.getDataType() == 0 ? STRING : coluna.getDataType());
	}

	private boolean temRegistro() {
		return aberto(dataSet) && dataSet.getRowCount() > 0 && getNomeColuna() != null;
	}

	/** O valor da coluna no registro corrente; null quando nao ha registro ou o valor e nulo. */
	Object valorDataSet() {
		if (!temRegistro())
			return null;
		int ordinal = dataSet.findOrdinal(getNomeColuna());
		if (ordinal >= 0 && dataSet.getObject(dataSet.getRow(), ordinal) == null)
			return null;
		return le(dataSet, getNomeColuna(), tipo());
	}

	private Object linhaCorrente() {
		return temRegistro() ? dataSet.getCurrentRowKey() : null;
	}

	/**
	 * Mostra o valor corrente do data set, salvo enquanto o usuario edita o componente no mesmo
	 * registro: noutro registro (navegacao, insercao) mostra o valor dele mesmo com o foco no campo.
	 */
	void sincroniza() {
		if (gravando || dataSet == null)
			return;
		Object linha = linhaCorrente();
		if (linha != linhaExibida)
			exibido = NADA;
		else if (componente.isFocusOwner())
			return;
		linhaExibida = linha;
		Object v;
		try {
			v = valorDataSet();
		} catch (RuntimeException e) {
			v = null;
		}
		if (exibido == NADA || !formata(v).equals(formata(exibido))) {
			exibido = v;
			exibidor.accept(v);
			editado = false;
		}
	}

	/** Grava no registro corrente o valor do componente, se mudou; o texto mostrado de outro registro nao e gravado. */
	void grava() {
		if (gravando || !aberto(dataSet) || getNomeColuna() == null)
			return;
		gravando = true;
		try {
			Object novo = leitor.get();
			int tipo = tipo();
			if (novo instanceof String && tipo != STRING)
				novo = converte((String) novo, tipo);
			if (exibido != NADA && linhaCorrente() != linhaExibida && formata(novo).equals(formata(exibido)))
				exibido = NADA; // o que o campo ainda mostra de outro registro: nao grava, mostra o do corrente
			else if (editado || !formata(novo).equals(formata(valorDataSet()))) {
				Object linha = linhaCorrente();
				int ordinal = dataSet.findOrdinal(getNomeColuna());
				Object antes = linha == null || ordinal < 0 ? null : dataSet.getObject(dataSet.getRow(), ordinal);
				escreve(dataSet, getNomeColuna(), tipo, novo);
				// a tela levou o digitado para outro registro (ex.: o item novo que o codigo abre): o
				// registro em que se digitou fica com o seu valor
				if (linha != null && ordinal >= 0 && linhaCorrente() != linha)
					dataSet.setObject(linha, ordinal, antes);
				// o que o campo mostra e o digitado: se um ouvinte da coluna mudou o valor, sincroniza o mostra
				exibido = novo;
			}
		} catch (Exception e) {
			DBExceptionHandler.handleException(dataSet, componente, e, true);
			exibido = NADA;
		} finally {
			gravando = false;
			editado = false;
		}
		mostraGravado();
	}

	/** Depois de gravar, mostra o valor do data set mesmo com o foco no campo (o codigo pode te-lo mudado). */
	private void mostraGravado() {
		if (dataSet == null)
			return;
		Object v;
		try {
			v = valorDataSet();
		} catch (RuntimeException e) {
			v = null;
		}
		linhaExibida = linhaCorrente();
		if (exibido == NADA || !formata(v).equals(formata(exibido))) {
			exibido = v;
			exibidor.accept(v);
			editado = false;
		}
	}
}
