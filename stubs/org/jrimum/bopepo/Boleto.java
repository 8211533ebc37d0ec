// Replaces jrimum bopepo's Boleto (a bank slip: its title, texts and bar code); written from the project's calls.
package org.jrimum.bopepo;

import java.awt.Image;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.jrimum.domkee.financeiro.banco.febraban.Titulo;
import org.jrimum.vallia.digitoverificador.Modulo;

@Getter
@Setter
public class Boleto {

	/** Day 0 of the due-date factor; the factor runs 1000..9999 and starts again at 1000. */
	private static final LocalDate DATA_BASE = LocalDate.of(1997, 10, 7);

	private final Titulo titulo;
	private String localPagamento;
	private String instrucaoAoSacado;
	private String instrucao1;
	private String instrucao2;
	private String instrucao3;
	private String instrucao4;
	private String instrucao5;
	private String instrucao6;
	private String instrucao7;
	private String instrucao8;
	private final Map<String, String> textosExtras = new LinkedHashMap<>();
	private final Map<String, Image> imagensExtras = new LinkedHashMap<>();

	public Boleto(Titulo titulo) {
		this.titulo = titulo;
	}

	public void addTextosExtras(String campo, String texto) {
		textosExtras.put(campo, texto);
	}

	public void addImagensExtras(String campo, Image imagem) {
		imagensExtras.put(campo, imagem);
	}

	/**
	 * The 44 digits: bank (3), currency 9, general check digit, due-date factor (4), value in
	 * cents (10), the bank's free field (25).
	 */
	public String getCodigoDeBarras() {
		// In this stub the bar code is built again from the title on each call, so later changes
		// to the title appear in it; bopepo's Boleto builds its bar code and typeable line once,
		// in the constructor.
		String semDv = titulo.getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getCodigoFormatado() + "9"
				+ fatorDeVencimento(titulo.getDataDoVencimento())
				+ String.format("%010d", titulo.getValor().setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact())
				+ CampoLivre.de(titulo);
		int resto = Modulo.calculeMod11(semDv, 2, 9);
		int dv = Modulo.MOD11 - resto;
		if (dv == 0 || dv == 10 || dv == 11) {
			dv = 1;
		}
		return semDv.substring(0, 4) + dv + semDv.substring(4);
	}

	public LinhaDigitavel getLinhaDigitavel() {
		return new LinhaDigitavel(getCodigoDeBarras());
	}

	static String fatorDeVencimento(Date vencimento) {
		LocalDate data = vencimento instanceof java.sql.Date ? ((java.sql.Date) vencimento).toLocalDate()
				: vencimento.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		long dias = ChronoUnit.DAYS.between(DATA_BASE, data);
		if (dias > 9999) {
			dias = (dias - 10000) % 9000 + 1000;
		}
		return String.format("%04d", dias);
	}
}
