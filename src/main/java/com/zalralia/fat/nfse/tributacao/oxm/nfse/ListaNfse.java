/*
 * Holds a list of CompNfse entries together with any alert messages returned alongside them. Both
 * fields are plain references that are set and read through accessors, and toString prints both of
 * them.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import java.util.List;

public class ListaNfse {

  /**
   * The getter returns this same list and the setter stores the caller's list, so changing that
   * list outside changes this object; the field is null until it is set.
   */
  private List<CompNfse> listCompNfse;
  private ListaMensagemAlertaRetorno listaMensagemAlertaRetorno;

  public ListaMensagemAlertaRetorno getListaMensagemAlertaRetorno() {
    return listaMensagemAlertaRetorno;
  }

  public void setListaMensagemAlertaRetorno(
      final ListaMensagemAlertaRetorno listaMensagemAlertaRetorno) {
    this.listaMensagemAlertaRetorno = listaMensagemAlertaRetorno;
  }

  public List<CompNfse> getListCompNfse() {
    return listCompNfse;
  }

  public void setListCompNfse(final List<CompNfse> listCompNfse) {
    this.listCompNfse = listCompNfse;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("ListaNfse [listCompNfse=");
    // List.toString renders each CompNfse through its own toString, for example "[a, b]", and a
    // null list prints as null.
    builder.append(listCompNfse);
    builder.append(", listaMensagemAlertaRetorno=");
    builder.append(listaMensagemAlertaRetorno);
    builder.append("]");
    return builder.toString();
  }
}
