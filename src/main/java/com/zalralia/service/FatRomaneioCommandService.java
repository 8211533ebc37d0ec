/*
 * Writes load manifests: it saves and deletes them, builds one manifest entry per chosen order
 * with items copied from the order's lines, and later turns each entry into a new document through
 * FatDoctoCCommandService. generateRomaneio persists the manifest first, then each entry and item,
 * and writes each item's manifest id and order control into two columns by native SQL.
 * getFatRomaneioItems reads items back by those same two columns, and gerarDocto depends on them
 * to find the loaded quantities. The generated document's control is stored on the entry, so a
 * repeat call returns it instead of generating again.
 */
package com.zalralia.service;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.domain.empresa.FatDoctoPc;
import com.zalralia.domain.empresa.FatRomaneio;
import com.zalralia.domain.empresa.FatRomaneioItem;
import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatDoctoIRepository;

/** O romaneio de carga: os pedidos carregados, seus itens e as notas geradas de cada pedido. */
@Service
public class FatRomaneioCommandService {

  @Inject
  private FatDoctoIRepository fatDoctoIRepository;

  @Inject
  private FatRomaneioPedidoQueryService fatRomaneioPedidoQueryService;

  @Inject
  private FatTransacaoQueryService fatTransacaoQueryService;

  @Inject
  private FatDoctoCCommandService fatDoctoCCommandService;

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public FatRomaneio saveOrUpdate(FatRomaneio romaneio) {
    // Returns the managed copy from merge; the flush makes insert or update errors surface here.
    FatRomaneio salvo = em.merge(romaneio);
    em.flush();
    return salvo;
  }

  /** Apaga o romaneio com seus pedidos e itens. */
  @Transactional
  public void delete(int id) {
    // Items and then entries are removed by bulk statements before the manifest, so no row
    // referencing it remains; these bulk deletes bypass the persistence context, and an unknown id
    // deletes nothing without error.
    em.createNativeQuery("delete from fat_romaneio_item where fat_romaneio_id = ?1").setParameter(1, id).executeUpdate();
    em.createQuery("delete from FatRomaneioPedido e where e.fatRomaneio.id = ?1").setParameter(1, id).executeUpdate();
    FatRomaneio romaneio = em.find(FatRomaneio.class, id);
    if (romaneio != null) {
      em.remove(romaneio);
    }
  }

  /** O pedido no romaneio, com a transacao e os itens do lancamento do pedido, nada atendido ainda. */
  public FatRomaneioPedido getFatRomaneioPedidosFromFatDoctoPc(FatDoctoC pedido, FatRomaneio romaneio) {
    // Built in memory only; the caller persists the entry and its items.
    FatRomaneioPedido romaneioPedido = new FatRomaneioPedido();
    romaneioPedido.setFatDoctoC(pedido);
    romaneioPedido.setFatRomaneio(romaneio);
    romaneioPedido.setTransacao(pedido.getFatTransacao());
    List<FatRomaneioItem> itens = new ArrayList<>();
    // One item per order line, keeping the ordered quantity.
    for (FatDoctoI item : fatDoctoIRepository.findByIdFatDoctoCId(pedido)) {
      FatRomaneioItem romaneioItem = new FatRomaneioItem();
      romaneioItem.setFatProduto(item.getFatProduto());
      romaneioItem.setQtde(item.getQtde());
      romaneioItem.setQtdeAtendida(BigDecimal.ZERO);
      romaneioItem.setQtdeCancelada(BigDecimal.ZERO);
      itens.add(romaneioItem);
    }
    romaneioPedido.setItemList(itens);
    return romaneioPedido;
  }

  /**
   * Gera o romaneio com os dados do transporte e do veiculo, e um pedido de romaneio (com seus
   * itens) para cada pedido escolhido, na ordem da lista.
   */
  @Transactional
  public FatRomaneio generateRomaneio(CadFilial filial, Date emissao, Date saida, String tipoFrete,
      NFModalidadeFrete frete, List<FatDoctoPc> pedidos, int transportadorId, String cidade, String uf, String cnpjCpf,
      String endereco, String ieRg, String nome, Integer veiculoId, String descricaoVeiculo, String placa,
      String ufVeiculo, String rntrc) {
    FatRomaneio romaneio = new FatRomaneio();
    romaneio.setCadFilial(filial);
    romaneio.setDataEmissao(emissao);
    romaneio.setDataSaida(saida);
    romaneio.setFrete(frete);
    // Transporter and vehicle are loaded only for ids above zero; 0, negative values or a null
    // vehicle id leave them null, while the typed transport fields are kept as given.
    romaneio.setCadCadastroTransp(transportadorId > 0 ? em.find(CadCadastro.class, transportadorId) : null);
    romaneio.setTranspCidade(cidade);
    romaneio.setTranspUf(uf);
    romaneio.setTranspCnpjCpf(cnpjCpf);
    romaneio.setTranspEndereco(endereco);
    romaneio.setTranspIeRg(ieRg);
    romaneio.setTranspNome(nome);
    romaneio.setVeiculo(veiculoId != null && veiculoId > 0 ? em.find(CadVeiculo.class, veiculoId) : null);
    romaneio.setTranspDescricaoVeiculo(descricaoVeiculo);
    romaneio.setTranspPlacaVeiculo(placa);
    romaneio.setTranspUfVeiculo(ufVeiculo);
    romaneio.setTranspRntrc(rntrc);
    // Persist and flush first, so the manifest has its id before the native updates below use it.
    em.persist(romaneio);
    em.flush();
    // The load sequence counts from 1 in list order, so three orders get 1, 2 and 3.
    int sequencia = 1;
    for (FatDoctoPc pedido : pedidos) {
      FatRomaneioPedido romaneioPedido = getFatRomaneioPedidosFromFatDoctoPc(pedido.getFatDoctoC(), romaneio);
      romaneioPedido.setSequenciaCarregamento(sequencia++);
      em.persist(romaneioPedido);
      for (FatRomaneioItem item : romaneioPedido.getItemList()) {
        // Each item is flushed on its own, so its row and id exist before the native update sets
        // its manifest id and order control.
        em.persist(item);
        em.flush();
        em.createNativeQuery("update fat_romaneio_item set fat_romaneio_id = ?1, fat_docto_c_controle = ?2 where id = ?3")
            .setParameter(1, romaneio.getId()).setParameter(2, pedido.getFatDoctoC().getControle())
            .setParameter(3, item.getId()).executeUpdate();
      }
    }
    // The final flush writes any remaining entries before the manifest is returned.
    em.flush();
    return romaneio;
  }

  /**
   * Gera o lancamento (nota) do pedido do romaneio na transacao do pedido, com as quantidades
   * carregadas e os precos do pedido. Ja gerado, devolve o gerado, a nao ser que substitui.
   */
  @Transactional
  public Long gerarDocto(FatRomaneioPedido romaneioPedido, boolean substitui) {
    // An entry with a positive generated control returns it unchanged unless substitui is set;
    // with substitui a new document is generated and the stored control is overwritten.
    if (romaneioPedido.getFatDoctoCControleGerado() != null && romaneioPedido.getFatDoctoCControleGerado() > 0
        && !substitui) {
      return romaneioPedido.getFatDoctoCControleGerado();
    }
    FatDoctoC pedido = romaneioPedido.getFatDoctoC();
    // Without a branch on the order, branch 1 is used both for the directive lookup and for the
    // save.
    Integer filialId = pedido.getFilial() == null ? 1 : pedido.getFilial().getId();
    // The directive is resolved from the branch and the entry's transaction code, and it also
    // supplies the launch type.
    Diretiva diretiva = fatTransacaoQueryService.getByTransacaoCodigo(filialId, romaneioPedido.getTransacao().getCodigo());
    FatDoctoC docto = new FatDoctoC();
    docto.setEmissao(new Date());
    docto.setDataentradasaida(romaneioPedido.getFatRomaneio().getDataSaida());
    docto.setFilial(pedido.getFilial());
    docto.setFatTransacao(romaneioPedido.getTransacao());
    docto.setDiretiva(diretiva);
    docto.setStatuslcto(5);
    docto.setTipolcto(diretiva.getD121TipoDoLancamento());
    docto.setCadCadastro(pedido.getCadCadastro());
    // The customer is set before reloadCadastroDetails and the order's CNPJ/CPF after it, so the
    // order's value is the one that remains.
    docto.reloadCadastroDetails();
    docto.setCnpjCpf(pedido.getCnpjCpf());
    docto.setCadVendedor(pedido.getCadVendedor());
    docto.setFatCondPg(pedido.getFatCondPg());
    docto.setFatListaPreco(pedido.getFatListaPreco());
    docto.setFatListaPrecoTabelaId(pedido.getFatListaPrecoTabelaId());
    docto.setFrete(romaneioPedido.getFatRomaneio().getFrete());
    docto.setCadCadastroTransp(romaneioPedido.getFatRomaneio().getCadCadastroTransp());
    docto.setTranspNome(romaneioPedido.getFatRomaneio().getTranspNome());
    docto.setTranspCnpjCpf(romaneioPedido.getFatRomaneio().getTranspCnpjCpf());
    docto.setTranspPlacaVeiculo(romaneioPedido.getFatRomaneio().getTranspPlacaVeiculo());
    docto.setTranspUfVeiculo(romaneioPedido.getFatRomaneio().getTranspUfVeiculo());
    docto.setTranspRntrc(romaneioPedido.getFatRomaneio().getTranspRntrc());
    // Order lines are read once and then used to copy the unit price and unit discount into each
    // loaded item by product id.
    List<FatDoctoI> itensPedido = fatDoctoIRepository.findByIdFatDoctoCId(pedido);
    List<FatDoctoI> itens = new ArrayList<>();
    // Loaded items are found by the manifest id and the order control that generateRomaneio wrote.
    for (FatRomaneioItem carregado : fatRomaneioPedidoQueryService
        .getFatRomaneioItems(romaneioPedido.getFatRomaneio().getId(), pedido.getControle())) {
      FatDoctoI item = new FatDoctoI();
      item.setId(new FatDoctoIPK(docto, carregado.getFatProduto()));
      // Items with no served quantity, or one of zero or below, are left out of the document.
      if (carregado.getQtdeAtendida() == null || carregado.getQtdeAtendida().signum() <= 0) {
        continue;
      }
      item.setQtde(carregado.getQtdeAtendida());
      // The first order line with the same product id supplies price and discount; with no match
      // both stay null and count as zero.
      itensPedido.stream().filter(p -> p.getFatProduto() != null
          && p.getFatProduto().getId().equals(carregado.getFatProduto().getId())).findFirst().ifPresent(p -> {
            item.setValorUnitario(p.getValorUnitario());
            item.setDescValorUnitario(p.getDescValorUnitario());
          });
      // Example: served 3, unit price 10.00 and unit discount 1.50 give a total of 30.00,
      // discounts of 4.50 and a net of 25.50.
      item.setValorTotal(item.getQtde().multiply(item.getValorUnitario() == null ? BigDecimal.ZERO : item.getValorUnitario()));
      BigDecimal desconto = item.getDescValorUnitario() == null ? BigDecimal.ZERO
          : item.getDescValorUnitario().multiply(item.getQtde());
      item.setTotalDescontos(desconto);
      item.setValorTotalLiquido(item.getValorTotal().subtract(desconto));
      itens.add(item);
    }
    docto.setItems(itens);
    // Saved under the user held in MainWindow.USUARIO, for the resolved branch.
    FatDoctoC salvo = fatDoctoCCommandService.saveOrUpdate(MainWindow.USUARIO, filialId, docto);
    // Storing the new control on the entry is what makes later calls without substitui return
    // early.
    romaneioPedido.setFatDoctoCControleGerado(salvo.getControle());
    em.merge(romaneioPedido);
    em.flush();
    return salvo.getControle();
  }
}
