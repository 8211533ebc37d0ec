/*
 * Manages production orders. create builds a new DIGITADO order with today's start date and a
 * fresh uuid. gerarOrdem posts the order as two FatDoctoC documents through
 * FatDoctoCCommandService: one issues the raw-material items under the order's exit transaction,
 * and one receives the finished product under its entry transaction. The control numbers of the
 * saved documents are stored on the order, which then turns GERADO with today's end date. Both
 * documents use the branch from MainWindow.PARAMETERS, or 1 when no parameters are loaded, and the
 * user in MainWindow.USUARIO.
 */
package com.zalralia.service;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.def.StatusOrdemProducao;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.domain.empresa.FatOrdemProducao;
import com.zalralia.domain.empresa.FatOrdemProducaoItem;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.main.mainwindow.MainWindow;

/** A ordem de producao: a saida das materias-primas e a entrada do produto produzido. */
@Service
public class FatOrdemProducaoCommandService {

  @Inject
  private FatDoctoCCommandService fatDoctoCCommandService;

  @Inject
  private FatTransacaoQueryService fatTransacaoQueryService;

  @PersistenceContext
  private EntityManager em;

  public FatOrdemProducao create() {
    FatOrdemProducao ordem = new FatOrdemProducao();
    ordem.setStatusOrdemProducao(StatusOrdemProducao.DIGITADO);
    ordem.setDataInicio(LocalDate.now());
    ordem.setUuid(UUID.randomUUID().toString());
    return ordem;
  }

  @Transactional
  public FatOrdemProducao saveOrUpdate(FatOrdemProducao ordem) {
    FatOrdemProducao salvo = em.merge(ordem);
    em.flush();
    return salvo;
  }

  /** Apaga a ordem com seus itens. */
  @Transactional
  public void delete(FatOrdemProducao ordem) {
    // A bulk delete removes the items first and bypasses the persistence context; the order row is
    // removed after them. A null order id makes em.find throw.
    em.createQuery("delete from FatOrdemProducaoItem e where e.ordemProducao.id = ?1").setParameter(1, ordem.getId())
        .executeUpdate();
    FatOrdemProducao gravada = em.find(FatOrdemProducao.class, ordem.getId());
    if (gravada != null) {
      em.remove(gravada);
    }
  }

  /**
   * Gera os dois lancamentos da ordem: a saida dos itens (materias-primas) na transacao de saida e
   * a entrada do produto na transacao de entrada; a ordem fica GERADO com os controles gerados.
   */
  @Transactional
  public FatOrdemProducao gerarOrdem(FatOrdemProducao ordem) {
    // Items are read from the database in id order, so only stored items are posted.
    List<FatOrdemProducaoItem> itens = em.createQuery(
        "select e from FatOrdemProducaoItem e where e.ordemProducao.id = ?1 order by e.id", FatOrdemProducaoItem.class)
        .setParameter(1, ordem.getId()).getResultList();
    Integer filialId = MainWindow.PARAMETERS == null ? 1 : MainWindow.PARAMETERS.getFatFilialPadrao();
    FatDoctoC saida = docto(ordem.getTransacaoSaida(), filialId, ordem.getDescricao());
    List<FatDoctoI> itensSaida = new ArrayList<>();
    for (FatOrdemProducaoItem item : itens) {
      itensSaida.add(item(saida, item.getProduto(), item.getQtde(), item.getValor()));
    }
    saida.setItems(itensSaida);
    // The copy returned by the save replaces saida, and its controle is what the order records
    // below.
    saida = fatDoctoCCommandService.saveOrUpdate(MainWindow.USUARIO, filialId, saida);
    FatDoctoC entrada = docto(ordem.getTransacaoEntrada(), filialId, ordem.getDescricao());
    List<FatDoctoI> itensEntrada = new ArrayList<>();
    itensEntrada.add(item(entrada, ordem.getProduto(), ordem.getQtde(), ordem.getValor()));
    entrada.setItems(itensEntrada);
    entrada = fatDoctoCCommandService.saveOrUpdate(MainWindow.USUARIO, filialId, entrada);
    ordem.setControleSaida(saida.getControle());
    ordem.setControleEntrada(entrada.getControle());
    ordem.setStatusOrdemProducao(StatusOrdemProducao.GERADO);
    ordem.setDataFim(LocalDate.now());
    // Uses this class's saveOrUpdate, which merges and flushes the order with its new status and
    // control numbers.
    return saveOrUpdate(ordem);
  }

  /**
   * Builds an unsaved document header. transacao must not be null, and a diretiva must exist for
   * its codigo in the branch, since the launch type is read from it right away.
   */
  private FatDoctoC docto(FatTransacao transacao, Integer filialId, String descricao) {
    FatDoctoC docto = new FatDoctoC();
    docto.setEmissao(new Date());
    docto.setDataentradasaida(new Date());
    docto.setFilial(em.find(CadFilial.class, filialId));
    docto.setFatTransacao(transacao);
    docto.setDiretiva(fatTransacaoQueryService.getByTransacaoCodigo(filialId, transacao.getCodigo()));
    docto.setTipolcto(docto.getDiretiva().getD121TipoDoLancamento());
    docto.setStatuslcto(5);
    docto.setNome(descricao);
    docto.setDadosadicionais(descricao);
    return docto;
  }

  /**
   * Builds one document line keyed by document and product. A null quantity or price counts as
   * zero, and the total is qtde times unit price with no discount; for example, 2.5 at 4.00 gives
   * 10.000 both gross and net.
   */
  private static FatDoctoI item(FatDoctoC docto, FatProduto produto, BigDecimal qtde, BigDecimal valor) {
    FatDoctoI item = new FatDoctoI();
    item.setId(new FatDoctoIPK(docto, produto));
    item.setQtde(qtde == null ? BigDecimal.ZERO : qtde);
    item.setValorUnitario(valor == null ? BigDecimal.ZERO : valor);
    item.setValorTotal(item.getQtde().multiply(item.getValorUnitario()));
    item.setTotalDescontos(BigDecimal.ZERO);
    item.setValorTotalLiquido(item.getValorTotal());
    return item;
  }
}
