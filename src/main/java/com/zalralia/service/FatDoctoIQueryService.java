/*
 * Recalculates item (FatDoctoI) values: unit and line totals, the taxes the diretiva asks for, and
 * the approximate IBPT tax by NCM. It also spreads the header's freight, insurance, other expenses
 * and document discount over the items in proportion to their net totals. All results are written
 * into the item objects passed in, and nothing here saves them. FatProdutoQueryService supplies
 * prices and is injected lazily, so the proxy is resolved on first use.
 */
package com.zalralia.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.repository.empresa.FatDoctoIRepository;

@Service
public class FatDoctoIQueryService {

  private static final BigDecimal CEM = BigDecimal.valueOf(100);

  @Inject
  private FatDoctoIRepository repository;

  @Inject
  @Lazy
  private FatProdutoQueryService fatProdutoQueryService;

  @PersistenceContext
  private EntityManager em;

  public List<FatDoctoI> listByDoctoC(FatDoctoC fatDoctoC) {
    return new ArrayList<>(repository.findByIdFatDoctoCId(fatDoctoC));
  }

  /** O preco do produto do item na lista e tabela do lancamento, como valor unitario. */
  public FatDoctoI getPrecoPadrao(FatDoctoI fatDoctoI) {
    // The item key holds both the header and the product; the header must already have a price
    // list.
    FatDoctoC fatDoctoC = fatDoctoI.getId().getFatDoctoCId();
    FatProduto produto = fatProdutoQueryService.getPrecoPadrao(fatDoctoC.getFatListaPreco().getId(),
        fatDoctoC.getFatListaPrecoTabelaId(), fatDoctoI.getId().getFatProduto(), 1);
    // The unit price from the product replaces the typed one, and the totals are then recalculated
    // from it.
    fatDoctoI.setValorUnitario(produto.getPreco());
    return recalcTotais(fatDoctoI);
  }

  /** Valores do item: unitario liquido, total, descontos e total liquido. */
  public FatDoctoI recalcTotais(FatDoctoI item) {
    // Null quantity, price and discount count as zero.
    BigDecimal qtde = zero(item.getQtde());
    BigDecimal unitario = zero(item.getValorUnitario());
    BigDecimal desconto = zero(item.getDescValorUnitario());
    // The net unit price is not rounded; only the line totals below are rounded to 2 places
    // HALF_UP.
    item.setValorUnitarioLiquido(unitario.subtract(desconto));
    item.setValorTotal(qtde.multiply(unitario).setScale(2, RoundingMode.HALF_UP));
    item.setTotalDescontos(qtde.multiply(desconto).setScale(2, RoundingMode.HALF_UP));
    // For example, quantity 3, unit price 10.005 and discount 0.50 give 30.015 (rounded to 30.02),
    // discounts 1.50 and net 28.52.
    item.setValorTotalLiquido(item.getValorTotal().subtract(item.getTotalDescontos()));
    return item;
  }

  /** Os totais do item e os impostos que a diretiva manda calcular (ICMS, PIS, COFINS, FUNRURAL). */
  public FatDoctoI recalcTotais(FatDoctoI item, Diretiva diretiva) {
    recalcTotais(item);
    BigDecimal base = item.getValorTotalLiquido();
    // ICMS is recalculated only when the diretiva calls for it and the item's ICMS was not typed
    // by hand; a null manual flag counts as not typed.
    if (diretiva.isD14CalcularICMS() && !Boolean.TRUE.equals(item.getIcmsDigitacaomanual())) {
      item.setIcmsBasecalculo(base);
      item.setIcmsValor(percentual(base, item.getIcmsPerc()));
    }
    // PIS and COFINS are always recalculated on the net total.
    item.setPisBasecalculo(base);
    item.setPisValor(percentual(base, item.getPisPerc()));
    item.setCofinsBasecalculo(base);
    item.setCofinsValor(percentual(base, item.getCofinsPerc()));
    // FUNRURAL is calculated unless the diretiva says "N", so a null setting counts as calculate;
    // items typed by hand are kept.
    if (!"N".equals(diretiva.getD16CalcularFunrual()) && !Boolean.TRUE.equals(item.getFunruralDigitacaomanual())) {
      item.setFunruralBasecalculo(base);
      item.setFunruralValor(percentual(base, item.getFunruralPerc()));
    }
    return item;
  }

  /** O saldo em estoque dos produtos dos itens. */
  public void recalcSaldo(FatDoctoC fatDoctoC, List<FatDoctoI> items) {
    items.stream().filter(i -> i.getFatProduto() != null).forEach(i -> fatProdutoQueryService.getSaldo(i.getFatProduto()));
  }

  /** Valor aproximado dos tributos (IBPT) de cada item pelo NCM do produto. */
  public List<FatDoctoI> recalcImpostosIBPT(FatDoctoC fatDoctoC, List<FatDoctoI> items) {
    for (FatDoctoI item : items) {
      FatProduto produto = item.getFatProduto();
      // An item with no product or no NCM gets a zero approximate tax.
      if (produto == null || produto.getClasstipiCodigonbm() == null) {
        item.setNcmVlimposto(BigDecimal.ZERO);
        continue;
      }
      // Non-digits are stripped from the NCM before the lookup, and the first match is used.
      FatClassTipi tipi = Consulta.lista(em, FatClassTipi.class, "e.codigoNcm = ?1", null,
          produto.getClasstipiCodigonbm().replaceAll("\\D", "")).stream().findFirst().orElse(null);
      if (tipi == null) {
        item.setNcmVlimposto(BigDecimal.ZERO);
        continue;
      }
      // origem 1, 2, 3 e 8: mercadoria estrangeira, aliquota de importados
      boolean importado = produto.getClassorigemId() != null && "1238".contains(produto.getClassorigemId().trim())
          && !produto.getClassorigemId().trim().isEmpty();
      // The rate is the imported or national rate plus the state and municipal rates, with nulls
      // as zero. For example, 10 + 5 + 0 on a 200.00 net total gives 30.00.
      BigDecimal aliquota = zero(importado ? tipi.getAliqImp() : tipi.getAliqNac()).add(zero(tipi.getAliqEst()))
          .add(zero(tipi.getAliqMun()));
      item.setNcmVlimposto(percentual(zero(item.getValorTotalLiquido()), aliquota));
    }
    return items;
  }

  public List<FatDoctoI> recalcLctoFrete(FatDoctoC fatDoctoC, List<FatDoctoI> items) {
    return rateio(fatDoctoC.getFreteValor(), items, FatDoctoI::setTotalFrete);
  }

  public List<FatDoctoI> recalcLctoSeguro(FatDoctoC fatDoctoC, List<FatDoctoI> items) {
    return rateio(fatDoctoC.getSeguroValor(), items, FatDoctoI::setTotalSeguro);
  }

  public List<FatDoctoI> recalcLctoDespAces(FatDoctoC fatDoctoC, List<FatDoctoI> items) {
    return rateio(fatDoctoC.getDespesaValor(), items, FatDoctoI::setTotalDespAces);
  }

  /** O desconto do documento rateado nos itens (desconto na nota). */
  public List<FatDoctoI> recalcLctoDescontos(FatDoctoC fatDoctoC, List<FatDoctoI> items) {
    return rateio(fatDoctoC.getDescontodoctoValor(), items, FatDoctoI::setDescValorNf);
  }

  /**
   * Rateia o valor do documento nos itens pelo valor total liquido de cada um; a diferenca de
   * arredondamento fica no ultimo item.
   */
  private static List<FatDoctoI> rateio(BigDecimal valor, List<FatDoctoI> items, BiConsumer<FatDoctoI, BigDecimal> set) {
    // The weights are the items' net totals, with nulls as zero.
    BigDecimal total = items.stream().map(i -> zero(i.getValorTotalLiquido())).reduce(BigDecimal.ZERO, BigDecimal::add);
    BigDecimal aRatear = zero(valor);
    BigDecimal rateado = BigDecimal.ZERO;
    for (int i = 0; i < items.size(); i++) {
      BigDecimal parte;
      // When the net totals sum to zero, every item gets 0 and the value is not spread at all.
      if (total.signum() == 0) {
        parte = BigDecimal.ZERO;
      } else if (i == items.size() - 1) {
        // The last item takes the remainder, so the parts always add up to the value exactly. For
        // example, 10.00 over three equal items gives 3.33, 3.33 and 3.34.
        parte = aRatear.subtract(rateado);
      } else {
        // Each other item's share is rounded to 2 places HALF_UP.
        parte = aRatear.multiply(zero(items.get(i).getValorTotalLiquido())).divide(total, 2, RoundingMode.HALF_UP);
      }
      rateado = rateado.add(parte);
      set.accept(items.get(i), parte);
    }
    return items;
  }

  private static BigDecimal percentual(BigDecimal base, BigDecimal perc) {
    // Percentage of the base, rounded to 2 places HALF_UP, with a null rate as zero.
    return base.multiply(zero(perc)).divide(CEM, 2, RoundingMode.HALF_UP);
  }

  private static BigDecimal zero(BigDecimal valor) {
    // Null values count as ZERO throughout the calculations.
    return ObjectUtils.defaultIfNull(valor, BigDecimal.ZERO);
  }
}
