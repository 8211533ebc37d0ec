/*
 * Strips non-digits from a CPF or CNPJ and recomputes its two check digits with the modulo-11
 * weights. Wrong lengths and numbers made of one repeated digit are rejected before any digit is
 * computed.
 */
package com.zalralia.service;

import org.springframework.stereotype.Service;

/** Validacao dos digitos verificadores de CPF e CNPJ. */
@Service
public class ValidationService {

  public static String removeNonNumbers(String texto) {
    // Null gives an empty string, which then fails every length check.
    return texto == null ? "" : texto.replaceAll("\\D", "");
  }

  public static boolean isValidCPF(String cpf) {
    String numeros = removeNonNumbers(cpf);
    // Rejects numbers made of one repeated digit, such as 00000000000, which the digit sums alone
    // would accept.
    if (numeros.length() != 11 || numeros.chars().distinct().count() == 1) {
      return false;
    }
    return digito(numeros.substring(0, 9), 10) == numeros.charAt(9) - '0'
        && digito(numeros.substring(0, 10), 11) == numeros.charAt(10) - '0';
  }

  private static int digito(String base, int pesoInicial) {
    int soma = 0;
    for (int i = 0; i < base.length(); i++) {
      soma += (base.charAt(i) - '0') * (pesoInicial - i);
    }
    // Example: for base 111444777 with weights 10 down to 2 the sum is 162, and 1620 % 11 = 3, so
    // the first digit is 3. A remainder of 10 becomes 0.
    int resto = (soma * 10) % 11;
    return resto == 10 ? 0 : resto;
  }

  public static boolean isValidCNPJ(String cnpj) {
    String numeros = removeNonNumbers(cnpj);
    if (numeros.length() != 14 || numeros.chars().distinct().count() == 1) {
      return false;
    }
    return digitoCnpj(numeros.substring(0, 12)) == numeros.charAt(12) - '0'
        && digitoCnpj(numeros.substring(0, 13)) == numeros.charAt(13) - '0';
  }

  private static int digitoCnpj(String base) {
    int soma = 0;
    int peso = 2;
    // Weights run from 2 to 9 starting at the rightmost digit and then restart at 2, so 12 digits
    // get 5,4,3,2,9,8,7,6,5,4,3,2 from the left.
    for (int i = base.length() - 1; i >= 0; i--) {
      soma += (base.charAt(i) - '0') * peso;
      peso = peso == 9 ? 2 : peso + 1;
    }
    int resto = soma % 11;
    // A remainder of 0 or 1 gives 0; otherwise the digit is 11 minus the remainder, so a remainder
    // of 3 gives 8.
    return resto < 2 ? 0 : 11 - resto;
  }

  /** O CNPJ so com numeros; falha quando nao e valido. */
  public String validateCNPJ(String cnpj) {
    if (!isValidCNPJ(cnpj)) {
      throw new IllegalArgumentException("CNPJ inválido: " + cnpj);
    }
    return removeNonNumbers(cnpj);
  }
}
