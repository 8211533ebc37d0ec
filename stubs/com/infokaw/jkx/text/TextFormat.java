// Replaces the maker's com.infokaw.jkx.text.TextFormat; written from the project's calls.
package com.infokaw.jkx.text;

/** Mascara de texto ("(##)#####-####") e o caractere de substituicao que a acompanha. */
public class TextFormat {

  private String mascara;
  private char replaceCharacter = ' ';

  public TextFormat() {
  }

  public TextFormat(String mascara) {
    this.mascara = mascara;
  }

  public void setReplaceCharacter(char replaceCharacter) {
    this.replaceCharacter = replaceCharacter;
  }
}
