// Replaces the maker's com.infokaw.jkx.util.Epson (ESC/P text for receipt and matrix printers); written from the project's calls.
package com.infokaw.jkx.util;

/** Codigos ESC/P e alinhamento de campos de largura fixa para impressoras Epson. */
public class Epson {

  private static final char ESC = 27;

  /** ESC @: volta a impressora ao padrao. */
  public static String getDefaulSettings() {
    return ESC + "@";
  }

  /** SI: letra condensada. */
  public static String getCondensado() {
    return String.valueOf((char) 15);
  }

  /** ESC E ... ESC F: texto em negrito. */
  public static String getNegrito(String texto) {
    return ESC + "E" + texto + ESC + "F";
  }

  /** Texto a esquerda, completado com "preenche" ate "tamanho" (cortado se maior). */
  public static String alinharEsquerda(String texto, int tamanho, String preenche) {
    return corta(texto + preenche.repeat(Math.max(0, tamanho - texto.length())), tamanho);
  }

  /** Texto a direita, com "preenche" a esquerda ate "tamanho" (cortado se maior). */
  public static String alinharDireita(String texto, int tamanho, String preenche) {
    return corta(preenche.repeat(Math.max(0, tamanho - texto.length())) + texto, tamanho);
  }

  /** Texto centrado em "tamanho", com "preenche" dos dois lados (cortado se maior). */
  public static String alinharCentro(String texto, int tamanho, String preenche) {
    int falta = Math.max(0, tamanho - texto.length());
    return corta(preenche.repeat(falta / 2) + texto + preenche.repeat(falta - falta / 2), tamanho);
  }

  private static String corta(String s, int tamanho) {
    return s.length() > tamanho ? s.substring(0, tamanho) : s;
  }
}
