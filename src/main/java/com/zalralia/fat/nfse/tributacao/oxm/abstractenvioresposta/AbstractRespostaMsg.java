/*
 * Base for response messages. It holds the list of return messages that subclasses inherit,
 * reached through a plain getter and setter, and the field stays null until it is set.
 */
package com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.ListaMensagemRetorno;

public abstract class AbstractRespostaMsg {

  private ListaMensagemRetorno listaMensagemRetorno;

  public ListaMensagemRetorno getListaMensagemRetorno() {
    return listaMensagemRetorno;
  }

  public void setListaMensagemRetorno(final ListaMensagemRetorno listaMensagemRetorno) {
    this.listaMensagemRetorno = listaMensagemRetorno;
  }
}
