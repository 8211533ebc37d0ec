package com.zalralia.service;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.def.ProdutoFiltro;
import com.zalralia.def.StatusSync;
import com.zalralia.def.TabelasSistema;
import com.zalralia.domain.adapter.FatProdutoPrecoAdapter;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoPreco;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.SyncItem;
import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.repository.empresa.FatProdutoRepository;
import com.zalralia.repository.empresa.FatProdutoSaldoRepository;

@Service
public class FatProdutoQueryService implements DefaultQueryService<FatProduto> {

  @Inject
  private FatProdutoRepository repository;

  @Inject
  private FatProdutoSaldoRepository fatProdutoSaldoRepository;

  @PersistenceContext
  private EntityManager em;

  public FatProduto getOne(Integer id) {
    return repository.findById(id).orElse(null);
  }

  public Optional<FatProduto> getByCodigo(Integer codigo) {
    return Consulta.lista(em, FatProduto.class, "e.codigo = ?1", Sort.by("id"), codigo).stream().findFirst();
  }

  /** O produto pelo codigo digitado: codigo, codigo de barras, SKU ou referencia. */
  public Optional<FatProduto> getByCode(String code) {
    if (StringUtils.isBlank(code)) {
      return Optional.empty();
    }
    Integer numero = Consulta.numero(code);
    if (numero != null) {
      Optional<FatProduto> produto = getByCodigo(numero);
      if (produto.isPresent()) {
        return produto;
      }
    }
    String texto = code.trim();
    return Consulta.lista(em, FatProduto.class, "e.codigobarra1 = ?1 or e.codigobarra2 = ?1 or e.codigobarra3 = ?1"
        + " or e.codigobarra4 = ?1 or e.sku = ?1 or e.referencia = ?1", Sort.by("id"), texto).stream().findFirst();
  }

  public Optional<FatProduto> getByCode(FatTransacao fatTransacao, String code) {
    return getByCode(code);
  }

  public Optional<FatProduto> getByCodigoBarras(String codigoBarras, boolean desativados) {
    return Consulta.lista(em, FatProduto.class, "coalesce(e.desativado, false) = ?2 and (e.codigobarra1 = ?1"
        + " or e.codigobarra2 = ?1 or e.codigobarra3 = ?1 or e.codigobarra4 = ?1)", Sort.by("id"),
        StringUtils.trimToEmpty(codigoBarras), desativados).stream().findFirst();
  }

  /** O produto com o saldo em estoque lido do saldo gravado. */
  public FatProduto getSaldo(FatProduto fatProduto) {
    fatProduto.setSaldo(fatProdutoSaldoRepository.findByFatProdutoId(fatProduto.getId())
        .map(s -> s.getSaldo()).orElse(BigDecimal.ZERO));
    return fatProduto;
  }

  public FatProduto getPrecoPadrao(FatParameter fatParameter, FatProduto fatProduto) {
    return getPrecoPadrao(fatParameter.getFatListaPrecoPadrao(), fatParameter.getFatTabelaVendaPadrao(), fatProduto, 1);
  }

  public FatProduto getPrecoPadrao(FatTransacao fatTransacao, FatParameter fatParameter, FatProduto fatProduto) {
    return getPrecoPadrao(fatParameter, fatProduto);
  }

  public FatProduto getPrecoPadrao(int listaId, int tabelaId, FatProduto fatProduto) {
    return getPrecoPadrao(listaId, tabelaId, fatProduto, 1);
  }

  /** O preco do produto na lista e tabela, posto no preco (1) ou no preco 2 (2) do produto. */
  public FatProduto getPrecoPadrao(int listaId, Integer tabelaId, FatProduto fatProduto, int qualPreco) {
    BigDecimal preco = Consulta.lista(em, FatProdutoPreco.class, "e.pk.fatProduto.id = ?1 and e.pk.listaPreco.id = ?2"
        + " and e.pk.tabela = ?3", null, fatProduto.getId(), listaId, tabelaId).stream().findFirst()
        .map(FatProdutoPreco::getPreco).orElse(BigDecimal.ZERO);
    if (qualPreco == 2) {
      fatProduto.setPreco2(preco);
    } else {
      fatProduto.setPreco(preco);
    }
    return fatProduto;
  }

  public Page<FatProduto> lista(boolean desativados, PageRequest pageRequest) {
    return Consulta.pagina(em, FatProduto.class, "coalesce(e.desativado, false) = ?1", pageRequest, desativados);
  }

  public Page<FatProduto> lista(Boolean desativados, FatGrupoProduto grupo, FatMarca marca, PageRequest pageRequest) {
    return Consulta.pagina(em, FatProduto.class, "coalesce(e.desativado, false) = ?1"
        + " and (?2 = 0 or e.fatGrupoprodutos.id = ?2) and (?3 = 0 or e.fatMarca.id = ?3)", pageRequest,
        Boolean.TRUE.equals(desativados), grupo == null ? 0 : grupo.getId(), marca == null ? 0 : marca.getId());
  }

  private static final String TEXTO = "(lower(e.descricao) like ?2 or e.codigobarra1 like ?2 or lower(e.referencia) like ?2"
      + " or lower(e.sku) like ?2 or str(e.codigo) = ?3)";

  /** Pelo inicio da descricao, ou por qualquer parte dela quando conteudo. */
  private static String texto(String texto, boolean conteudo) {
    String t = texto == null ? "" : texto.trim().toLowerCase();
    return (conteudo ? "%" : "") + t + "%";
  }

  public Page<FatProduto> pesquisa(String texto, FatMarca marca, FatGrupoProduto grupo, boolean conteudo,
      PageRequest pageRequest) {
    return pesquisa(texto, marca, grupo, Boolean.FALSE, conteudo, pageRequest);
  }

  public Page<FatProduto> pesquisa(String texto, FatMarca marca, FatGrupoProduto grupo, Boolean desativados,
      boolean conteudo, PageRequest pageRequest) {
    return Consulta.pagina(em, FatProduto.class, "coalesce(e.desativado, false) = ?1 and " + TEXTO
        + " and (?4 = 0 or e.fatGrupoprodutos.id = ?4) and (?5 = 0 or e.fatMarca.id = ?5)", pageRequest,
        Boolean.TRUE.equals(desativados), texto(texto, conteudo), StringUtils.trimToEmpty(texto),
        grupo == null ? 0 : grupo.getId(), marca == null ? 0 : marca.getId());
  }

  public Page<FatProduto> pesquisa(String texto, ProdutoFiltro filtro, boolean desativados, boolean conteudo,
      PageRequest pageRequest) {
    return Consulta.pagina(em, FatProduto.class, "coalesce(e.desativado, false) = ?1 and " + TEXTO, pageRequest,
        desativados, texto(texto, conteudo), StringUtils.trimToEmpty(texto));
  }

  /** Produtos ativos nas faixas de codigo e de grupo. */
  public List<FatProduto> listaPorCodigo(int codigoInicial, int codigoFinal, int grupoInicial, int grupoFinal,
      boolean somenteAtivos) {
    return Consulta.lista(em, FatProduto.class, "e.codigo between ?1 and ?2 and e.fatGrupoprodutos.id between ?3 and ?4"
        + (somenteAtivos ? " and coalesce(e.desativado, false) = false" : ""), Sort.by("codigo"), codigoInicial,
        codigoFinal, grupoInicial, grupoFinal);
  }

  /** Falha quando falta ao produto o NCM valido ou a classificacao tributaria. */
  public void verificaTributacao(CadFilial filial, FatProduto fatProduto) throws Exception {
    List<String> erros = new ArrayList<>();
    if (StringUtils.isBlank(fatProduto.getClasstipiCodigonbm())) {
      erros.add("NCM não informado");
    } else if (Consulta.lista(em, FatClassTipi.class, "e.codigoNcm = ?1", null,
        fatProduto.getClasstipiCodigonbm().trim()).isEmpty()) {
      erros.add("NCM " + fatProduto.getClasstipiCodigonbm() + " não encontrado na tabela TIPI");
    }
    if (StringUtils.isBlank(fatProduto.getClasstributariaId())) {
      erros.add("Classificação tributária não informada");
    }
    if (!erros.isEmpty()) {
      throw new Exception("Tributação do produto " + fatProduto.getId() + " - " + fatProduto.getDescricao() + ":\n"
          + String.join("\n", erros));
    }
  }

  /** Produtos ativos a enviar na sincronizacao. */
  public List<SyncItem<FatProduto>> findToSync() {
    return Consulta.lista(em, FatProduto.class, "coalesce(e.desativado, false) = false", Sort.by("id")).stream()
        .map(p -> new SyncItem<FatProduto>(String.valueOf(p.getId()), p.getDescricao(), TabelasSistema.PRODUTOS,
            p.getUuid(), (StatusSync) null, p))
        .collect(Collectors.toList());
  }

  /** Os precos dos produtos por lista e tabela, para a sincronizacao. */
  public List<FatProdutoPrecoAdapter> precosToSync() {
    return Consulta.lista(em, FatProdutoPreco.class, "coalesce(e.pk.fatProduto.desativado, false) = false", null)
        .stream().map(p -> {
          FatProdutoPrecoAdapter adapter = new FatProdutoPrecoAdapter();
          adapter.setListaId(p.getPk().getListaPreco().getId());
          adapter.setTabelaId(p.getPk().getTabela());
          adapter.setPreco(p.getPreco());
          return adapter;
        }).collect(Collectors.toList());
  }
}
