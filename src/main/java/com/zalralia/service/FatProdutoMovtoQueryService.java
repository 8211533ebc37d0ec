/*
 * Queries stock movements. It pages one product's movements in a date range, optionally for one
 * registration. It lists the distinct products that ever moved. It gives a product's balance on a
 * day from its latest movement before the next midnight.
 */
package com.zalralia.service;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoMovto;

@Service
public class FatProdutoMovtoQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<FatProdutoMovto> findByProdutoId(int produtoId, Date inicio, Date fim, PageRequest pageRequest) {
    // between includes both bounds, so with fim at midnight, movements later that day fall
    // outside.
    return Consulta.pagina(em, FatProdutoMovto.class, "e.fatProduto.id = ?1 and e.dataMovto between ?2 and ?3",
        pageRequest, produtoId, inicio, fim);
  }

  public Page<FatProdutoMovto> findByProdutoIdAndCadCadastro(int produtoId, CadCadastro cadastro, Date inicio, Date fim,
      PageRequest pageRequest) {
    return Consulta.pagina(em, FatProdutoMovto.class, "e.fatProduto.id = ?1 and e.cadCadastro = ?2"
        + " and e.dataMovto between ?3 and ?4", pageRequest, produtoId, cadastro, inicio, fim);
  }

  /** Os produtos com movimento de estoque (inventario do bloco H/K do SPED). */
  public List<FatProduto> produtosParaBloco() {
    // distinct keeps one row per product however many movements it has.
    return em.createQuery("select distinct p from FatProdutoMovto m join m.fatProduto p order by p.id", FatProduto.class)
        .getResultList();
  }

  /**
   * O ultimo movimento do produto ate a data, com o saldo do estoque naquele dia; sem movimento ate
   * la (produto movido so depois), um movimento de saldo zero do produto.
   */
  public FatProdutoMovto selectSaldoByProdutoAndDate(FatProduto produto, LocalDate data) {
    // The bound is the start of the following day in the system zone, and the strict comparison
    // counts every moment of the given day; day D gives movements before midnight starting D+1.
    Date fim = Date.from(data.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant());
    return Consulta.lista(em, FatProdutoMovto.class, "e.fatProduto = ?1 and e.dataMovto < ?2",
        Sort.by(Sort.Direction.DESC, "dataMovto", "id"), produto, fim).stream().findFirst().orElseGet(() -> {
          // The placeholder is never persisted; it only carries the product and a zero saldo.
          FatProdutoMovto semMovto = new FatProdutoMovto();
          semMovto.setFatProduto(produto);
          semMovto.setSaldo(BigDecimal.ZERO);
          return semMovto;
        });
  }
}
