// Replaces the maker's (unpublished) KawDbTableAuxiliar tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

/**
 * Tabela auxiliar de uma tela: uma KawDbTable (mesmos atributos do descritor, ver KawDbTable) que a
 * tela nao trata como tabela do formulario (nao entra na gravacao nem liga campos).
 */
public class KawDbTableAuxiliar extends KawDbTable<Object> {

  public KawDbTableAuxiliar() {
    super();
  }
}
