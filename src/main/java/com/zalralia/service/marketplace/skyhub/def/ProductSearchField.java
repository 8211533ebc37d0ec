package com.zalralia.service.marketplace.skyhub.def;

/** O campo pelo qual os produtos sao pesquisados no marketplace. */
public enum ProductSearchField {

  NOME("NOME"),
  SKU("SKU"),
  DESCRICAO("DESCRIÇÃO");

  private final String descricao;

  private ProductSearchField(String descricao) {
    this.descricao = descricao;
  }

  public String getDescricao() {
    return descricao;
  }
}
