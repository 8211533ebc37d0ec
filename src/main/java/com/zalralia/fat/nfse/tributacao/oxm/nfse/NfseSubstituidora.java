/*
 * Wraps the CompNfse that replaces another note. It exposes that note by reference through a
 * getter and setter, and toString embeds the note's own text.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

public class NfseSubstituidora {

  private CompNfse compNfse;

  public CompNfse getCompNfse() {
    return compNfse;
  }

  public void setCompNfse(final CompNfse compNfse) {
    this.compNfse = compNfse;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("NfseSubstituidora [compNfse=");
    builder.append(compNfse);
    builder.append("]");
    return builder.toString();
  }
}
