/*
 * Builds and saves billing documents with their items. create takes the default transaction code
 * from the parameters table, takes branch, series, number and default registry from that
 * transaction's directive, totals the empty document and stores it. The full saveOrUpdate
 * recalculates totals, saves the header, deletes stored items no longer listed, saves the rest
 * and, for a blocking motive, records a release request, reporting progress through the two
 * properties. Other methods record checking, estimate taxes, test for order fulfilment and release
 * weighing notes.
 */
package com.zalralia.service;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.def.MotivoBloqueioLcto;
import com.zalralia.def.TipoLcto;
import com.zalralia.def.TipoTransacao;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatAutorizacaoLcto;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatNotaPesagemParceiroToDoctoC;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatDoctoIRepository;
import com.zalralia.repository.padrao.FatSerieRepository;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

@Service
public class FatDoctoCCommandService {

  private static final int STATUS_EM_DIGITACAO = 5;

  /**
   * Set by the full saveOrUpdate whenever the motive blocks, before the header is saved.
   */
  private static final int STATUS_AGUARDANDO_LIBERACAO = 17;

  /** Andamento da gravacao (0 a 100) e sua mensagem, para a tarefa que grava o lancamento. */
  private final SimpleIntegerProperty integerProperty = new SimpleIntegerProperty(0);

  /**
   * The message shown with the progress number; both are fields of the service bean, so every
   * caller shares them.
   */
  private final SimpleStringProperty stringProperty = new SimpleStringProperty("");

  @Inject
  private FatDoctoCRepository repository;

  @Inject
  private FatDoctoIRepository fatDoctoIRepository;

  @Inject
  private CadFilialRepository cadFilialRepository;

  @Inject
  private FatSerieRepository fatSerieRepository;

  @Inject
  private FatTransacaoQueryService fatTransacaoQueryService;

  @Inject
  private FatDoctoCQueryService fatDoctoCQueryService;

  @Inject
  private FatDoctoIQueryService fatDoctoIQueryService;

  @Inject
  private CadCadastroQueryService cadCadastroQueryService;

  @PersistenceContext
  private EntityManager em;

  public SimpleIntegerProperty getIntegerProperty() {
    return integerProperty;
  }

  public SimpleStringProperty getStringProperty() {
    return stringProperty;
  }

  public FatDoctoC create(Usuario usuario, TipoLcto tipoLcto) {
    // A branch id of 0 means none was given, so create falls back to the directive and then to the
    // parameters.
    return create(usuario, tipoLcto, 0);
  }

  /**
   * Novo lancamento em digitacao na transacao padrao do tipo (parametros), com os padroes da
   * diretiva: filial (a dada, a da diretiva ou a padrao), serie e numero, cadastro padrao de venda,
   * condicao de pagamento, lista e tabela de preco. E gravado para ter o controle.
   */
  @Transactional
  public FatDoctoC create(Usuario usuario, TipoLcto tipoLcto, int filialId) {
    // transacaoPadrao names the parameters column and parametro reads its code; when no
    // transaction matches that code, creation stops here.
    FatTransacao fatTransacao = fatTransacaoQueryService.getByCodigo(parametro(transacaoPadrao(tipoLcto)));
    if (fatTransacao == null) {
      throw new IllegalStateException("Transação padrão de " + tipoLcto + " não cadastrada nos parâmetros!");
    }
    Diretiva diretiva = fatTransacaoQueryService.getByTransacaoCodigo(filialId, fatTransacao.getCodigo());
    // Branch order: the given id if positive, else the directive's default branch if positive,
    // else the parameters' default. Example: filialId 0 and a directive branch of 3 picks 3.
    Optional<CadFilial> filial = cadFilialRepository.findById(filialId > 0 ? filialId
        : diretiva.getD132FilialPadrao() > 0 ? diretiva.getD132FilialPadrao() : parametro("fatfilialpadrao"));

    FatDoctoC fatDoctoC = new FatDoctoC();
    fatDoctoC.setEmissao(new Date());
    fatDoctoC.setDataentradasaida(new Date());
    fatDoctoC.setDataalteracao(new Date());
    fatDoctoC.setUsuario(usuario);
    fatDoctoC.setFilial(filial.orElse(null));
    fatDoctoC.setFatTransacao(fatTransacao);
    fatDoctoC.setDiretiva(diretiva);
    fatDoctoC.setStatuslcto(STATUS_EM_DIGITACAO);
    fatDoctoC.setTipolcto(diretiva.getD121TipoDoLancamento());
    // With no matching series the document gets no series and no number.
    fatSerieRepository.findById(diretiva.getD123SerieDoctoId()).ifPresent(serie -> {
      fatDoctoC.setSerie(serie);
      fatDoctoC.reloadSerieDetails();
      // The number is one past the highest already used within the series' range for this branch,
      // or for branch 1 when no branch was found; a highest of 120 gives 121.
      fatDoctoC.setNumeroDocto(repository.maxNumeroDocto(serie.getCodigo(), serie.getNumeracaoInicial(),
          serie.getNumeracaoFinal(), filial.map(CadFilial::getId).orElse(1)) + 1);
    });
    // Same fallback rule: the directive's default registry when positive, else the sales-client
    // parameter.
    CadCadastro cadastro = cadCadastroQueryService.getOne(diretiva.getD141CadastroPadrao() > 0
        ? diretiva.getD141CadastroPadrao() : parametro("fatclientepadraovenda"));
    fatDoctoC.setCadCadastro(cadastro);
    if (diretiva.getD111Vendedor() > 0) {
      fatDoctoC.setCadVendedor(cadCadastroQueryService.getOne(diretiva.getD111Vendedor()));
    }
    fatDoctoCQueryService.reloadCadastroDefaults(fatDoctoC);
    // The CPF is used when its digits form a positive number; a null or blank CPF falls back to
    // the federal registration. With no registry the field stays null.
    fatDoctoC.setCnpjCpf(cadastro == null ? null
        : StringUtils.isNotBlank(StringUtils.getDigits(cadastro.getCpf())) && Long.parseLong(StringUtils.getDigits(cadastro.getCpf())) > 0
            ? cadastro.getCpf() : cadastro.getInscricaoFederal());
    // Totals are computed over an empty item list, since a new document has no items yet.
    fatDoctoCQueryService.recalcTotais(fatDoctoC, new ArrayList<>());
    FatDoctoC salvo = repository.saveAndFlush(fatDoctoC);
    // The directive is set again on the instance saveAndFlush returns, which need not be the
    // object passed in.
    salvo.setDiretiva(diretiva);
    return salvo;
  }

  /** A coluna de fat_parameters com a transacao padrao do tipo de lancamento. */
  private static String transacaoPadrao(TipoLcto tipoLcto) {
    switch (tipoLcto) {
      case VENDA:
        return "fattransacaopadraovenda_lcto";
      case VENDA_BALCAO:
        return "fattransacaopadrao_balcao";
      case VENDA_CARRINHO:
        return "fattransacaopadrao_carrinho";
      case ORDEM_SERVICO:
        return "fattransacaopadrao_os";
      case NFCE:
        return "fattransacaopadraovenda_nfce";
      case MDFE:
        return "fattransacaopadrao_mdfe";
      default:
        // Types without a case of their own use the general sales column.
        return "fattransacaopadraovenda";
    }
  }

  /** O valor (inteiro) da coluna dos parametros do faturamento; 0 quando vazio. */
  private int parametro(String coluna) {
    // coluna is written into the SQL text rather than bound, so it must be a column name; every
    // call here passes a fixed name. Only the first row, ordered by fatfilialpadrao, is read.
    List<?> valores = em.createNativeQuery("select " + coluna + " from fat_parameters order by fatfilialpadrao")
        .setMaxResults(1).getResultList();
    // No row or a null value gives 0, which the callers treat as unset.
    return valores.isEmpty() || valores.get(0) == null ? 0 : ((Number) valores.get(0)).intValue();
  }

  @Transactional
  public FatDoctoC saveOrUpdate(FatDoctoC fatDoctoC) {
    // Every save stamps the change date, whichever overload called it.
    fatDoctoC.setDataalteracao(new Date());
    FatDoctoC salvo = repository.saveAndFlush(fatDoctoC);
    // diretiva and fatParameter are copied from the argument onto the returned instance, which
    // need not be the same object.
    salvo.setDiretiva(fatDoctoC.getDiretiva());
    salvo.setFatParameter(fatDoctoC.getFatParameter());
    return salvo;
  }

  public FatDoctoC saveOrUpdate(Usuario usuario, Integer filialId, FatDoctoC fatDoctoC) {
    // No justification and no motive, so this save never blocks.
    return saveOrUpdate(usuario, filialId, null, null, fatDoctoC);
  }

  /**
   * Grava o lancamento com seus itens: os totais sao recalculados, os itens que sairam da lista sao
   * apagados. Com motivo de bloqueio (desconto maximo, limite de credito: o chamador ja pos o
   * lancamento aguardando liberacao) grava o pedido de autorizacao e a justificativa; OUTRO, o
   * motivo com que toda gravacao comum parte, nao bloqueia.
   */
  @Transactional
  public FatDoctoC saveOrUpdate(Usuario usuario, Integer filialId, String justificativa,
      MotivoBloqueioLcto motivoBloqueioLcto, FatDoctoC fatDoctoC) {
    // Progress restarts at 0 and steps to 40, 80 and 100 as each stage finishes.
    integerProperty.set(0);
    stringProperty.set("Gravando lançamento...");
    // A branch already set is kept; filialId only fills an empty one.
    if (fatDoctoC.getFilial() == null && filialId != null) {
      fatDoctoC.setFilial(cadFilialRepository.findById(filialId).orElse(null));
    }
    if (fatDoctoC.getUsuario() == null) {
      fatDoctoC.setUsuario(usuario);
    }
    // The items are copied before the document's list is emptied, so they survive that step.
    List<FatDoctoI> itens = new ArrayList<>(fatDoctoC.getItems() == null ? new ArrayList<>() : fatDoctoC.getItems());
    fatDoctoCQueryService.recalcTotais(fatDoctoC, itens);
    // Null or OUTRO do not block; any other motive sets the awaiting-release status before the
    // header is saved.
    boolean bloqueia = motivoBloqueioLcto != null && motivoBloqueioLcto != MotivoBloqueioLcto.OUTRO;
    if (bloqueia) {
      fatDoctoC.setStatuslcto(STATUS_AGUARDANDO_LIBERACAO);
    }
    // os itens sao gravados depois, ligados ao lancamento gravado
    fatDoctoC.setItems(new ArrayList<>());
    FatDoctoC salvo = saveOrUpdate(fatDoctoC);
    integerProperty.set(40);
    stringProperty.set("Gravando itens...");
    if (salvo.getControle() != null) {
      for (FatDoctoI anterior : fatDoctoIRepository.findByIdFatDoctoCId(salvo)) {
        // A stored item is deleted only when no item in the new list has the same product id; new
        // items with no id or product match nothing.
        if (itens.stream().noneMatch(i -> i.getId() != null && i.getId().getFatProduto() != null
            && i.getId().getFatProduto().getId().equals(anterior.getId().getFatProduto().getId()))) {
          fatDoctoIRepository.delete(anterior);
        }
      }
    }
    List<FatDoctoI> itensSalvos = new ArrayList<>();
    for (FatDoctoI item : itens) {
      // Every item must have an id, whose document link is set to the saved header before the item
      // is saved.
      item.getId().setFatDoctoCId(salvo);
      itensSalvos.add(fatDoctoIRepository.save(item));
    }
    fatDoctoIRepository.flush();
    // The returned document carries the items as the repository saved them.
    salvo.setItems(itensSalvos);
    integerProperty.set(80);
    if (bloqueia) {
      stringProperty.set("Gravando pedido de liberação...");
      FatAutorizacaoLcto autorizacao = new FatAutorizacaoLcto();
      autorizacao.setFatDoctoC(salvo);
      autorizacao.setCadCadastro(salvo.getCadCadastro());
      // Without a justification the motive's enum name is stored instead.
      autorizacao.setJustificativa(StringUtils.defaultString(justificativa, motivoBloqueioLcto.name()));
      autorizacao.setTipoTransacao(TipoTransacao.FATURAMENTO);
      // The request records the document's discount value as the amount to release.
      autorizacao.setTotalLiberadoDesc(salvo.getDescontodoctoValor());
      autorizacao.setUsuario(usuario);
      em.persist(autorizacao);
    }
    stringProperty.set("Finalizado com sucesso!");
    integerProperty.set(100);
    return salvo;
  }

  /** Grava a conferencia do lancamento (situacao, usuario e data). */
  @Transactional
  public FatDoctoC saveAndFlushConferencia(FatDoctoC fatDoctoC) {
    // Only the check date is set here; the situation and user are saved as the caller left them.
    fatDoctoC.setDataConferencia(new Date());
    return repository.saveAndFlush(fatDoctoC);
  }

  /** Valor aproximado dos tributos (IBPT) dos itens, gravado nos itens e no lancamento. */
  @Transactional
  public String recalcImpostosIBPT(FatDoctoC fatDoctoC) {
    // A null item list is treated as empty.
    List<FatDoctoI> itens = fatDoctoC.getItems() == null ? new ArrayList<>() : fatDoctoC.getItems();
    fatDoctoIQueryService.recalcImpostosIBPT(fatDoctoC, itens);
    // The total is the sum of the items' non-null tax values, starting from zero.
    fatDoctoC.setNcmtotalvlimposto(itens.stream().map(FatDoctoI::getNcmVlimposto).filter(v -> v != null)
        .reduce(java.math.BigDecimal.ZERO, java.math.BigDecimal::add));
    // A document not yet stored (controle null or 0) is only updated in memory.
    if (fatDoctoC.getControle() != null && fatDoctoC.getControle() > 0) {
      // Only items already linked to a document are saved.
      itens.stream().filter(i -> i.getId() != null && i.getId().getFatDoctoCId() != null)
          .forEach(fatDoctoIRepository::save);
      // The stored copy is reloaded and only its tax total is changed, so other unsaved edits on
      // the argument are not written.
      repository.findById(fatDoctoC.getControle()).ifPresent(gravado -> {
        gravado.setNcmtotalvlimposto(fatDoctoC.getNcmtotalvlimposto());
        repository.saveAndFlush(gravado);
      });
    }
    // the approximate-tax text that the NF-e's complementary information carries
    return new com.zalralia.fat.lcto.view.controller.dfe.DoctoCService().recalcImpostosIBPT(fatDoctoC);
  }

  /**
   * Verdadeiro quando o lancamento nao foi gerado pelo atendimento de pedidos; gerado por
   * atendimento, so o usuario que altera documento emitido segue.
   */
  public boolean verificaPedidos(Long controle, Usuario usuario) throws Exception {
    // Counts the order-fulfilment rows that point at this document.
    Long atendimentos = em.createQuery("select count(e) from FatDoctoPa e where e.fatDoctoC.controle = ?1", Long.class)
        .setParameter(1, controle).getSingleResult();
    // Example: 2 such rows and a user allowed to change issued documents returns false; the same
    // with a user lacking that right, or no user, throws. With 0 rows it returns true.
    if (atendimentos > 0 && (usuario == null || !usuario.isAlterarDoctoEmitido())) {
      throw new Exception("Lançamento " + controle + " gerado pelo atendimento de pedidos!");
    }
    return atendimentos == 0;
  }

  /** Libera as notas de pesagem que geraram o lancamento (cancelado), para gerar de novo. */
  @Transactional
  public void deletePesagemGeradas(Long controle) {
    // Removes every link row whose generated-document controle matches; when none is found nothing
    // changes.
    for (FatNotaPesagemParceiroToDoctoC gerado : em.createQuery(
        "select e from FatNotaPesagemParceiroToDoctoC e where e.doctoCGeradoControle = ?1",
        FatNotaPesagemParceiroToDoctoC.class).setParameter(1, controle).getResultList()) {
      em.remove(gerado);
    }
  }
}
