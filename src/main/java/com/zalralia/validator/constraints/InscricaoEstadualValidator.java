/*
 * Validates a state registration number against one Brazilian state's check rules: valida strips
 * every non-digit and hands the digits to the Caelum Stella validator that getValidator picks for
 * the UF. Both an unknown UF and a number that fails assertValid are reported by throwing, so a
 * normal return means the number passed.
 */
package com.zalralia.validator.constraints;

import br.com.caelum.stella.validation.Validator;
import br.com.caelum.stella.validation.ie.*;

/**
 * Checks an inscrição estadual by the rule of its state (UF); an invalid or unknown one throws.
 */
public class InscricaoEstadualValidator {

	/**
	 * A null inscricaoEstadual fails with NullPointerException at replaceAll; dots, dashes and
	 * slashes never reach the validator.
	 */
	public static void valida(String inscricaoEstadual, String uf) {
		getValidator(uf).assertValid(inscricaoEstadual.replaceAll("\\D", ""));
	}

	private static Validator<String> getValidator(String uf) {
		// String.valueOf turns a null uf into "null", which falls to the default branch;
		// upper-casing lets "sp" pick the São Paulo validator.
		switch (String.valueOf(uf).toUpperCase()) {
		case "AC": return new IEAcreValidator(false);
		case "AL": return new IEAlagoasValidator(false);
		case "AP": return new IEAmapaValidator(false);
		case "AM": return new IEAmazonasValidator(false);
		case "BA": return new IEBahiaValidator(false);
		case "CE": return new IECearaValidator(false);
		case "DF": return new IEDistritoFederalValidator(false);
		case "ES": return new IEEspiritoSantoValidator(false);
		case "GO": return new IEGoiasValidator(false);
		case "MA": return new IEMaranhaoValidator(false);
		case "MT": return new IEMatoGrossoValidator(false);
		case "MS": return new IEMatoGrossoDoSulValidator(false);
		case "MG": return new IEMinasGeraisValidator(false);
		case "PA": return new IEParaValidator(false);
		case "PB": return new IEParaibaValidator(false);
		case "PR": return new IEParanaValidator(false);
		case "PE": return new IEPernambucoValidator(false);
		case "PI": return new IEPiauiValidator(false);
		case "RJ": return new IERioDeJaneiroValidator(false);
		case "RN": return new IERioGrandeDoNorteValidator(false);
		case "RS": return new IERioGrandeDoSulValidator(false);
		case "RO": return new IERondoniaValidator(false);
		case "RR": return new IERoraimaValidator(false);
		case "SC": return new IESantaCatarinaValidator(false);
		case "SP": return new IESaoPauloValidator(false);
		case "SE": return new IESergipeValidator(false);
		case "TO": return new IETocantinsValidator(false);
		default: throw new IllegalArgumentException("UF inválida: " + uf);
		}
	}
}
