/*
 * Wraps a single InfDeclaracaoPrestacaoServico so it can be one element of ListaRps. The getter
 * and setter expose the wrapped object by reference, and toString nests that object's own text
 * inside this wrapper's brackets.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

public class DeclaracaoPrestacaoServico {

  private InfDeclaracaoPrestacaoServico infDeclaracaoPrestacaoServico;

  public InfDeclaracaoPrestacaoServico getInfDeclaracaoPrestacaoServico() {
    return infDeclaracaoPrestacaoServico;
  }

  public void setInfDeclaracaoPrestacaoServico(
      final InfDeclaracaoPrestacaoServico infDeclaracaoPrestacaoServico) {
    this.infDeclaracaoPrestacaoServico = infDeclaracaoPrestacaoServico;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("DeclaracaoPrestacaoServico [infDeclaracaoPrestacaoServico=");
    // StringBuilder.append prints a null reference as the text null, so an empty wrapper still
    // renders as "[infDeclaracaoPrestacaoServico=null]".
    builder.append(infDeclaracaoPrestacaoServico);
    builder.append("]");
    return builder.toString();
  }
}
