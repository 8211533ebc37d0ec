// Part of the jrimum texgit stand-in: a flat-file layout read from its XML; written from the project's calls.
package org.jrimum.texgit;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Leiaute {

	enum Tipo {
		TEXTO, NUMERO, DECIMAL, DATA
	}

	static final class Campo {
		final String nome;
		final int inicio;
		final int tamanho;
		final Tipo tipo;
		final int casas;
		final String formato;
		final String valor;
		final boolean id;
		/** Laid over the positions of other fields, written only when set. */
		final boolean sobreposto;

		Campo(Element e, int inicio) {
			this.nome = e.getAttribute("nome");
			this.sobreposto = e.hasAttribute("posicao");
			this.inicio = sobreposto ? Integer.parseInt(e.getAttribute("posicao")) - 1 : inicio;
			this.tamanho = Integer.parseInt(e.getAttribute("tamanho"));
			this.tipo = e.hasAttribute("tipo") ? Tipo.valueOf(e.getAttribute("tipo").toUpperCase()) : Tipo.TEXTO;
			this.casas = e.hasAttribute("casas") ? Integer.parseInt(e.getAttribute("casas")) : 2;
			this.formato = e.hasAttribute("formato") ? e.getAttribute("formato") : "ddMMyy";
			this.valor = e.hasAttribute("valor") ? e.getAttribute("valor") : null;
			this.id = Boolean.parseBoolean(e.getAttribute("id"));
		}
	}

	static final class Registro {
		final String nome;
		final Map<String, Campo> campos = new LinkedHashMap<>();

		Registro(String nome) {
			this.nome = nome;
		}

		boolean reconhece(String linha) {
			boolean algum = false;
			for (Campo c : campos.values()) {
				if (c.id) {
					algum = true;
					if (linha.length() < c.inicio + c.tamanho || !linha.substring(c.inicio, c.inicio + c.tamanho).equals(c.valor)) {
						return false;
					}
				}
			}
			return algum;
		}
	}

	final String nome;
	final int tamanho;
	final Map<String, Registro> registros = new LinkedHashMap<>();

	private Leiaute(String nome, int tamanho) {
		this.nome = nome;
		this.tamanho = tamanho;
	}

	static Leiaute leia(InputStream xml) {
		try {
			Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
			Leiaute leiaute = new Leiaute(raiz.getAttribute("nome"), Integer.parseInt(raiz.getAttribute("tamanho")));
			NodeList regs = raiz.getElementsByTagName("registro");
			for (int i = 0; i < regs.getLength(); i++) {
				Element r = (Element) regs.item(i);
				Registro registro = new Registro(r.getAttribute("nome"));
				NodeList campos = r.getElementsByTagName("campo");
				int pos = 0;
				for (int j = 0; j < campos.getLength(); j++) {
					Campo c = new Campo((Element) campos.item(j), pos);
					registro.campos.put(c.nome, c);
					if (!c.sobreposto) {
						pos += c.tamanho;
					}
				}
				if (pos != leiaute.tamanho) {
					throw new IllegalArgumentException("Registro " + registro.nome + " do leiaute " + leiaute.nome + " tem " + pos
							+ " posicoes, e nao " + leiaute.tamanho);
				}
				leiaute.registros.put(registro.nome, registro);
			}
			return leiaute;
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("Leiaute invalido", e);
		}
	}

	Registro registro(String nome) {
		Registro r = registros.get(nome);
		if (r == null) {
			throw new IllegalArgumentException("Registro " + nome + " nao existe no leiaute " + this.nome);
		}
		return r;
	}

	Registro reconheca(String linha) {
		for (Registro r : registros.values()) {
			if (r.reconhece(linha)) {
				return r;
			}
		}
		throw new IllegalArgumentException("Linha de nenhum registro do leiaute " + nome + ": " + linha);
	}

}
