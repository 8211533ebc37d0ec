// Replaces jrimum texgit's Record (one line of a flat file, by field name); written from the project's calls.
package org.jrimum.texgit;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Record {

	private final Leiaute.Registro registro;
	private final Map<String, Object> valores = new HashMap<>();
	private final List<Record> innerRecords = new ArrayList<>();

	Record(Leiaute.Registro registro) {
		this.registro = registro;
	}

	public String getName() {
		return registro.nome;
	}

	/** Sets a field of the layout; an unknown name throws IllegalArgumentException. */
	public Record setValue(String nome, Object valor) {
		campo(nome);
		valores.put(nome, valor);
		return this;
	}

	/**
	 * The value set, or read from a file: texto as String without trailing blanks, numero as Long,
	 * decimal as BigDecimal, data as Date (null for zeros or blanks).
	 */
	@SuppressWarnings("unchecked")
	public <T> T getValue(String nome) {
		campo(nome);
		return (T) valores.get(nome);
	}

	/** Adds a record written on the lines after this one; returns this record. */
	public Record addInnerRecord(Record record) {
		innerRecords.add(record);
		return this;
	}

	public List<Record> getInnerRecords() {
		return innerRecords;
	}

	private Leiaute.Campo campo(String nome) {
		Leiaute.Campo c = registro.campos.get(nome);
		if (c == null) {
			throw new IllegalArgumentException("Campo " + nome + " nao existe no registro " + registro.nome);
		}
		return c;
	}

	public String write() {
		StringBuilder linha = new StringBuilder();
		for (Leiaute.Campo c : registro.campos.values()) {
			if (!c.sobreposto) {
				linha.append(formate(c, valores.containsKey(c.nome) ? valores.get(c.nome) : c.valor));
			}
		}
		for (Leiaute.Campo c : registro.campos.values()) {
			if (c.sobreposto && valores.containsKey(c.nome)) {
				linha.replace(c.inicio, c.inicio + c.tamanho, formate(c, valores.get(c.nome)));
			}
		}
		return linha.toString();
	}

	void read(String linha) {
		for (Leiaute.Campo c : registro.campos.values()) {
			String texto = c.inicio >= linha.length() ? "" : linha.substring(c.inicio, Math.min(linha.length(), c.inicio + c.tamanho));
			valores.put(c.nome, interprete(c, texto));
		}
	}

	private static String formate(Leiaute.Campo c, Object valor) {
		if (c.tamanho == 0) {
			return "";
		}
		String texto;
		boolean vazio = valor == null || valor.toString().isBlank();
		switch (c.tipo) {
		case NUMERO:
			texto = vazio ? "" : valor instanceof Number ? String.valueOf(((Number) valor).longValue()) : valor.toString().trim();
			if (!texto.matches("\\d*")) {
				throw new IllegalArgumentException("Campo " + c.nome + " numerico recebeu: " + valor);
			}
			return esquerda(c, texto, '0');
		case DECIMAL:
			texto = vazio ? "" : new BigDecimal(valor.toString().trim()).setScale(c.casas, RoundingMode.HALF_UP).unscaledValue().abs().toString();
			return esquerda(c, texto, '0');
		case DATA:
			texto = vazio ? "" : valor instanceof Date ? new SimpleDateFormat(c.formato).format((Date) valor) : valor.toString().trim();
			return esquerda(c, texto, '0');
		default:
			texto = valor == null ? "" : valor instanceof Date ? new SimpleDateFormat(c.formato).format((Date) valor) : valor.toString();
			if (texto.length() > c.tamanho) {
				return texto.substring(0, c.tamanho);
			}
			return texto + " ".repeat(c.tamanho - texto.length());
		}
	}

	private static String esquerda(Leiaute.Campo c, String texto, char enchimento) {
		if (texto.length() > c.tamanho) {
			throw new IllegalArgumentException("Campo " + c.nome + " de " + c.tamanho + " posicoes recebeu " + texto);
		}
		return String.valueOf(enchimento).repeat(c.tamanho - texto.length()) + texto;
	}

	private static Object interprete(Leiaute.Campo c, String texto) {
		String t = texto.trim();
		switch (c.tipo) {
		case NUMERO:
			return t.isEmpty() ? null : Long.valueOf(t);
		case DECIMAL:
			return t.isEmpty() ? null : new BigDecimal(t).movePointLeft(c.casas);
		case DATA:
			if (t.isEmpty() || t.matches("0+")) {
				return null;
			}
			try {
				SimpleDateFormat f = new SimpleDateFormat(c.formato);
				f.setLenient(false);
				return f.parse(t);
			} catch (ParseException e) {
				throw new IllegalArgumentException("Campo " + c.nome + " com data invalida: " + texto, e);
			}
		default:
			return texto.stripTrailing();
		}
	}
}
