/*
 * Creates, copies, saves and deletes products. New codes come from proximoCodigo, the highest
 * stored codigo plus one, used by create, by saveOrUpdate when codigo is empty, and by idem.
 * createUsingFirstFound copies tax and unit settings from the lowest-id product into a new one and
 * persists it. idem clones a product by code and then copies its prices through
 * copyPrecoFromProduto. Deleting a product first bulk-deletes its FatProdutoPreco rows.
 */
package com.zalralia.service;

import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoPreco;
import com.zalralia.domain.empresa.FatProdutoPrecoPK;

@Service
public class FatProdutoCommandService {

  @PersistenceContext
  private EntityManager em;

  /** Novo produto ativo com o proximo codigo. */
  public FatProduto create() {
    FatProduto produto = new FatProduto();
    produto.setCodigo(proximoCodigo());
    produto.setDesativado(false);
    produto.setUuid(UUID.randomUUID().toString());
    return produto;
  }

  /**
   * Novo produto com a tributacao e as unidades do primeiro produto cadastrado, que servem de
   * modelo; sem produto cadastrado, um produto novo vazio. Ja gravado: a janela de edicao leva o id.
   */
  @Transactional
  public FatProduto createUsingFirstFound(Integer listaPrecoPadrao) {
    FatProduto produto = create();
    // Only the lowest-id product serves as the model, and only the fields set below are taken from
    // it; with no products stored, the new product keeps the defaults from create.
    Consulta.lista(em, FatProduto.class, null, Sort.by("id")).stream().findFirst().ifPresent(modelo -> {
      produto.setFilial(modelo.getFilial());
      produto.setCadUnidade1(modelo.getCadUnidade1());
      produto.setCadUnidadePadraoVenda(modelo.getCadUnidadePadraoVenda());
      produto.setClasstipiCodigonbm(modelo.getClasstipiCodigonbm());
      produto.setClasstributariaId(modelo.getClasstributariaId());
      produto.setClasstributariaNaoContribuinteId(modelo.getClasstributariaNaoContribuinteId());
      produto.setClassorigemId(modelo.getClassorigemId());
      produto.setClassfiscalId(modelo.getClassfiscalId());
      produto.setClassfiscalEntradaId(modelo.getClassfiscalEntradaId());
      produto.setCstPis(modelo.getCstPis());
      produto.setCstCofins(modelo.getCstCofins());
      produto.setCstIpiSaida(modelo.getCstIpiSaida());
      produto.setCstIpiEntrada(modelo.getCstIpiEntrada());
      produto.setAliquotasNormalId(modelo.getAliquotasNormalId());
      produto.setFatGrupoprodutos(modelo.getFatGrupoprodutos());
    });
    // Persisting and flushing gives the product an id before it is returned.
    em.persist(produto);
    em.flush();
    return produto;
  }

  private Integer proximoCodigo() {
    // With no products, coalesce gives 0, so the first code is 1; with codes 7 and 12 stored, the
    // next is 13.
    return em.createQuery("select coalesce(max(e.codigo), 0) from FatProduto e", Integer.class).getSingleResult() + 1;
  }

  @Transactional
  public FatProduto saveOrUpdate(FatProduto produto) {
    if (produto.getCodigo() == null) {
      produto.setCodigo(proximoCodigo());
    }
    FatProduto salvo = em.merge(produto);
    em.flush();
    return salvo;
  }

  /** Apaga o produto com seus precos. */
  @Transactional
  public void delete(int id) {
    // A bulk delete removes the prices first and bypasses the persistence context; the product is
    // removed afterwards.
    em.createQuery("delete from FatProdutoPreco e where e.pk.fatProduto.id = ?1").setParameter(1, id).executeUpdate();
    FatProduto produto = em.find(FatProduto.class, id);
    if (produto != null) {
      em.remove(produto);
    }
  }

  @Transactional
  public void deleteVoid(int id) {
    delete(id);
  }

  /** Copia o produto com o proximo codigo, na filial dada, com seus precos. */
  @Transactional
  public FatProduto idem(Integer filialId, Integer codigo) {
    // Takes the lowest-id product with this code; when there is no match, getSingleResult throws
    // NoResultException.
    FatProduto origem = em.createQuery("select e from FatProduto e where e.codigo = ?1 order by e.id", FatProduto.class)
        .setParameter(1, codigo).setMaxResults(1).getSingleResult();
    Integer origemId = origem.getId();
    FatProduto copia = em.find(FatProduto.class, origemId);
    // Detaching the product and clearing its id makes persist insert a new row instead of updating
    // the source; the source is reloaded by origemId for the price copy.
    em.detach(copia);
    copia.setId(null);
    copia.setCodigo(proximoCodigo());
    copia.setUuid(UUID.randomUUID().toString());
    if (filialId != null) {
      copia.setFilial(em.find(CadFilial.class, filialId));
    }
    em.persist(copia);
    em.flush();
    // Prices are copied after the flush so the new product already has an id for the price keys.
    copyPrecoFromProduto(copia, em.find(FatProduto.class, origemId), true);
    return copia;
  }

  /** Copia para o produto os precos do outro produto; substitui os que ja existem quando substitui. */
  @Transactional
  public void copyPrecoFromProduto(FatProduto destino, FatProduto origem, boolean substitui) {
    for (FatProdutoPreco preco : Consulta.lista(em, FatProdutoPreco.class, "e.pk.fatProduto.id = ?1", null,
        origem.getId())) {
      FatProdutoPrecoPK pk = new FatProdutoPrecoPK();
      pk.setFatProduto(destino);
      pk.setListaPreco(preco.getPk().getListaPreco());
      pk.setTabela(preco.getPk().getTabela());
      FatProdutoPreco existente = em.find(FatProdutoPreco.class, pk);
      // A price that already exists for the same list and table is left untouched when substitui
      // is false.
      if (existente != null && !substitui) {
        continue;
      }
      // An existing row is updated in place; otherwise a new one is merged with the built key.
      // Example: the source has prices on tables A and B, the destination already has A, and
      // substitui is false, so only B is added.
      FatProdutoPreco novo = existente != null ? existente : new FatProdutoPreco();
      novo.setPk(pk);
      novo.setPreco(preco.getPreco());
      novo.setPrecoPromocaoPerc(preco.getPrecoPromocaoPerc());
      novo.setPrecoPromocaoValor(preco.getPrecoPromocaoValor());
      novo.setPrecoPromocaoValidade(preco.getPrecoPromocaoValidade());
      em.merge(novo);
    }
    // A single flush after the loop writes all merged prices.
    em.flush();
  }
}
