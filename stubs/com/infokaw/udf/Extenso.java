// Replaces the maker's com.infokaw.udf.Extenso (amount in words, Portuguese); written from the project's calls.
package com.infokaw.udf;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Valor em reais por extenso (toString) e formatado (DecimalFormat), como se escreve num cheque ou recibo. */
public class Extenso {

  private static final String[] UNIDADES = {"", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove",
      "dez", "onze", "doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
  private static final String[] DEZENAS = {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta",
      "oitenta", "noventa"};
  private static final String[] CENTENAS = {"", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos",
      "seiscentos", "setecentos", "oitocentos", "novecentos"};
  /** Nome de cada grupo de tres digitos, no singular e no plural, das unidades ate os trilhoes. */
  private static final String[][] GRUPOS = {{"", ""}, {"mil", "mil"}, {"milhão", "milhões"}, {"bilhão", "bilhões"},
      {"trilhão", "trilhões"}};

  private final BigDecimal valor;

  public Extenso(BigDecimal valor) {
    this.valor = valor.setScale(2, RoundingMode.HALF_UP);
  }

  /** O valor com separador de milhar e duas casas, ex.: 1.234,56. */
  public String DecimalFormat() {
    return new java.text.DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(valor);
  }

  @Override
  public String toString() {
    long reais = valor.abs().longValue();
    int centavos = valor.abs().remainder(BigDecimal.ONE).movePointRight(2).intValue();
    StringBuilder s = new StringBuilder();
    if (reais > 0) {
      s.append(inteiro(reais));
      // "um milhão de reais", "dois mil reais"
      s.append(reais % 1_000_000 == 0 ? " de " : " ").append(reais == 1 ? "real" : "reais");
    }
    if (centavos > 0) {
      if (reais > 0) {
        s.append(" e ");
      }
      s.append(inteiro(centavos)).append(centavos == 1 ? " centavo" : " centavos");
    }
    return s.length() == 0 ? "zero reais" : s.toString();
  }

  private static String inteiro(long n) {
    List<Long> grupos = new ArrayList<>();
    for (long r = n; r > 0; r /= 1000) {
      grupos.add(r % 1000);
    }
    StringBuilder s = new StringBuilder();
    for (int g = grupos.size() - 1; g >= 0; g--) {
      int trio = grupos.get(g).intValue();
      if (trio == 0) {
        continue;
      }
      if (s.length() > 0) {
        // o "e" entra antes do ultimo grupo quando ele e menor que cem ou uma centena redonda
        boolean resto = true;
        for (int h = g - 1; h >= 0; h--) {
          resto &= grupos.get(h) == 0;
        }
        s.append(resto && (trio < 100 || trio % 100 == 0) ? " e " : " ");
      }
      s.append(g == 1 && trio == 1 ? "" : trio(trio));
      if (g > 0) {
        s.append(g == 1 && trio == 1 ? "" : " ").append(GRUPOS[g][trio == 1 ? 0 : 1]);
      }
    }
    return s.toString();
  }

  private static String trio(int n) {
    if (n == 100) {
      return "cem";
    }
    List<String> partes = new ArrayList<>();
    if (n >= 100) {
      partes.add(CENTENAS[n / 100]);
    }
    int d = n % 100;
    if (d >= 20) {
      partes.add(DEZENAS[d / 10]);
      if (d % 10 > 0) {
        partes.add(UNIDADES[d % 10]);
      }
    } else if (d > 0) {
      partes.add(UNIDADES[d]);
    }
    return String.join(" e ", partes);
  }
}
