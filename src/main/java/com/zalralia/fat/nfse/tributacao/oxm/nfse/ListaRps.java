/*
 * Holds the declarations sent in a batch as a list of DeclaracaoPrestacaoServico wrappers. The
 * list is stored and returned by reference, and toString prints each element through its own
 * toString.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import java.util.List;

public class ListaRps {

  private List<DeclaracaoPrestacaoServico> listDeclaracaoPrestacaoServico;

  public List<DeclaracaoPrestacaoServico> getListDeclaracaoPrestacaoServico() {
    return listDeclaracaoPrestacaoServico;
  }

  public void setListDeclaracaoPrestacaoServico(
      final List<DeclaracaoPrestacaoServico> listDeclaracaoPrestacaoServico) {
    // The caller's list is stored as given, so later edits to it outside show up here, and passing
    // null leaves the field empty.
    this.listDeclaracaoPrestacaoServico = listDeclaracaoPrestacaoServico;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("ListaRps [listDeclaracaoPrestacaoServico=");
    builder.append(listDeclaracaoPrestacaoServico);
    builder.append("]");
    return builder.toString();
  }
}
