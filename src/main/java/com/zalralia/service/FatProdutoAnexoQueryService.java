/*
 * Lists a product's attachments in id order with a native query on
 * fat_produto_anexo.fat_produto_id, the same column the command service sets in SQL.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoAnexo;

@Service
public class FatProdutoAnexoQueryService {

  @PersistenceContext
  private EntityManager em;

  /** Os anexos (fotos) do produto (a ligacao e a coluna fat_produto_id). */
  public List<FatProdutoAnexo> lista(FatProduto produto) {
    // produto must not be null, since its id is read here.
    return Consulta.nativa(em, FatProdutoAnexo.class, "fat_produto_anexo", "fat_produto_id = ?1", Sort.by("id"),
        produto.getId());
  }
}
