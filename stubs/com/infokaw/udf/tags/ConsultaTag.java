// Replaces the maker's (unpublished) query set-up shared by its data-aware tags; written from the project's calls.
package com.infokaw.udf.tags;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.jkx.sql.dataset.QueryResolver;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

/**
 * O QueryDataSet de um tag e tudo o que o monta a partir dos atributos do descritor: SQL (com
 * parametros :nome ligados por nome a linha de parametros), tabela e esquema de gravacao, colunas
 * e tipos dos parametros, e o resolver. Os atributos podem vir em qualquer ordem.
 */
final class ConsultaTag {

	private final QueryDataSet dataSet = new QueryDataSet();
	private final ParameterRow parametros = new ParameterRow();
	private final QueryResolver resolver = new QueryResolver();
	private Database database;
	private String sql;
	private String tabela;
	private String esquema;
	private String nomesParametros;
	private String tiposParametros;
	private Column[] colunasParametros = new Column[0];

	ConsultaTag() {
		dataSet.setResolver(resolver);
	}

	QueryDataSet getDataSet() {
		return dataSet;
	}

	ParameterRow getParametros() {
		return parametros;
	}

	QueryResolver getResolver() {
		return resolver;
	}

	Column[] getColunasParametros() {
		return colunasParametros;
	}

	String getTabela() {
		return tabela;
	}

	Database getDatabase() {
		if (database == null)
			database = KawSession.getInstance().getDatabase();
		return database;
	}

	void setSql(String sql) {
		this.sql = sql;
		montaQuery();
	}

	void setTabela(String tabela) {
		this.tabela = tabela == null ? null : tabela.trim();
		dataSet.setTableName(this.tabela);
		if (esquema == null && this.tabela != null)
			dataSet.setSchemaName(infokaw.isEsquemaPadrao(this.tabela) ? "padrao" : KawSession.getSelectedEsquema());
	}

	void setEsquema(String esquema) {
		this.esquema = esquema;
		dataSet.setSchemaName(esquema);
	}

	/** Nomes dos parametros separados por virgula, ex. "ppesquisa,ppesquisaconteudo". */
	void setNomesParametros(String nomes) {
		this.nomesParametros = nomes;
		montaParametros();
	}

	/** Codigos de tipo (Variant) dos parametros, na mesma ordem, ex. "16,11" ou "STRING,BOOLEAN"; falta = 16. */
	void setTiposParametros(String tipos) {
		this.tiposParametros = tipos;
		montaParametros();
	}

	private void montaParametros() {
		String[] nomes = lista(nomesParametros);
		String[] tipos = lista(tiposParametros);
		Column[] colunas = new Column[nomes.length];
		for (int i = 0; i < nomes.length; i++) {
			colunas[i] = new Column();
			colunas[i].setColumnName(nomes[i]);
			colunas[i].setDataType(i < tipos.length ? tipo(tipos[i]) : VinculoColuna.STRING);
		}
		colunasParametros = colunas;
		parametros.setColumns(colunas);
		montaQuery();
	}

	private void montaQuery() {
		if (sql != null)
			dataSet.setQuery(new QueryDescriptor(getDatabase(), sql, parametros, true, 0));
	}

	/** Codigo de tipo (Variant) em numero ou pelo nome da constante, ex. "16" ou "STRING". */
	private static int tipo(String t) {
		if (t.chars().allMatch(Character::isDigit))
			return Integer.parseInt(t);
		try {
			return Variant.class.getField(t.toUpperCase()).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("tipo de parametro desconhecido: " + t, e);
		}
	}

	/** Lista separada por virgulas, sem espacos; null ou vazia da lista vazia. */
	static String[] lista(String s) {
		if (s == null || s.trim().isEmpty())
			return new String[0];
		String[] partes = s.split(",");
		for (int i = 0; i < partes.length; i++)
			partes[i] = partes[i].trim();
		return partes;
	}
}
