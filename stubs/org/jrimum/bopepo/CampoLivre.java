// Part of the jrimum bopepo stand-in: the 25-digit free field of a slip's bar code, per bank's published layout; written from the project's calls.
package org.jrimum.bopepo;

import java.math.BigDecimal;

import org.jrimum.bopepo.parametro.ParametroBancoSicredi;
import org.jrimum.bopepo.parametro.ParametroBancoob;
import org.jrimum.domkee.financeiro.banco.ParametroBancario;
import org.jrimum.domkee.financeiro.banco.ParametrosBancariosMap;
import org.jrimum.domkee.financeiro.banco.febraban.ContaBancaria;
import org.jrimum.domkee.financeiro.banco.febraban.TipoDeCobranca;
import org.jrimum.domkee.financeiro.banco.febraban.Titulo;
import org.jrimum.vallia.digitoverificador.Modulo;

final class CampoLivre {

	private CampoLivre() {
	}

	static String de(Titulo titulo) {
		ContaBancaria conta = titulo.getContaBancaria();
		BancosSuportados banco = BancosSuportados.valueOf(conta.getBanco());
		String nossoNumero = titulo.getNossoNumero();
		String campo;
		switch (banco) {
		case BANCO_DO_BRASIL:
			// convenio of 7 digits: nosso numero of 17; convenio of 6: nosso numero of 11
			if (nossoNumero.length() == 17) {
				campo = "000000" + nossoNumero + n(conta.getCarteira().getCodigo(), 2);
			} else if (nossoNumero.length() == 11) {
				campo = nossoNumero + n(conta.getAgencia().getCodigo(), 4)
						+ n(conta.getNumeroDaConta().getCodigoDaConta(), 8) + n(conta.getCarteira().getCodigo(), 2);
			} else {
				throw new IllegalArgumentException("Nosso numero do Banco do Brasil deve ter 11 ou 17 digitos: " + nossoNumero);
			}
			break;
		case BANCO_BRADESCO:
			campo = n(conta.getAgencia().getCodigo(), 4) + n(conta.getCarteira().getCodigo(), 2) + direita(nossoNumero, 11)
					+ n(conta.getNumeroDaConta().getCodigoDaConta(), 7) + "0";
			break;
		case BANCO_ITAU: {
			String agenciaConta = n(conta.getAgencia().getCodigo(), 4) + n(conta.getNumeroDaConta().getCodigoDaConta(), 5);
			int dac = (Modulo.MOD10 - Modulo.calculeMod10(agenciaConta, 1, 2)) % Modulo.MOD10;
			campo = n(conta.getCarteira().getCodigo(), 3) + direita(nossoNumero, 8) + titulo.getDigitoDoNossoNumero()
					+ agenciaConta + dac + "000";
			break;
		}
		case BANCOOB:
			campo = n(conta.getCarteira().getCodigo(), 1) + n(conta.getAgencia().getCodigo(), 4)
					+ direita(conta.getModalidade().getCodigo(), 2)
					+ direita(conta.getNumeroDaConta().getCodigoDaConta() + conta.getNumeroDaConta().getDigitoDaConta(), 7)
					+ direita(nossoNumero + titulo.getDigitoDoNossoNumero(), 8)
					+ n(parametro(titulo.getParametrosBancarios(), ParametroBancoob.NUMERO_DA_PARCELA), 3);
			break;
		case BANCO_SICREDI: {
			String tipo = conta.getCarteira().getTipoCobranca() == TipoDeCobranca.SEM_REGISTRO ? "3" : "1";
			String base = tipo + n(conta.getCarteira().getCodigo(), 1) + direita(nossoNumero + titulo.getDigitoDoNossoNumero(), 9)
					+ n(conta.getAgencia().getCodigo(), 4)
					+ n(parametro(titulo.getParametrosBancarios(), ParametroBancoSicredi.POSTO_DA_AGENCIA), 2)
					+ n(conta.getNumeroDaConta().getCodigoDaConta(), 5)
					+ (titulo.getValor() != null && titulo.getValor().compareTo(BigDecimal.ZERO) > 0 ? "1" : "0") + "0";
			int resto = Modulo.calculeMod11(base, 2, 9);
			campo = base + (resto <= 1 ? 0 : 11 - resto);
			break;
		}
		// Caixa Econômica Federal is listed in BancosSuportados but has no case here, so its slips
		// end in this exception. Bopepo builds a free field for Caixa, as it does for many banks
		// that this stub lacks.
		default:
			throw new IllegalArgumentException("Campo livre nao implementado para " + banco);
		}
		if (campo.length() != 25) {
			throw new IllegalArgumentException("Campo livre de " + campo.length() + " digitos: " + campo);
		}
		return campo;
	}

	private static Number parametro(ParametrosBancariosMap map, ParametroBancario<?> chave) {
		Number valor = map == null ? null : map.getValor(chave);
		if (valor == null) {
			throw new IllegalArgumentException("Parametro bancario ausente: " + chave);
		}
		return valor;
	}

	private static String n(Number numero, int tamanho) {
		return direita(String.valueOf(numero.longValue()), tamanho);
	}

	/** Left-padded with zeros to the size, or cut to its rightmost digits. */
	private static String direita(String s, int tamanho) {
		String t = s.trim();
		if (t.length() >= tamanho) {
			return t.substring(t.length() - tamanho);
		}
		return "0".repeat(tamanho - t.length()) + t;
	}
}
