/*
 * Loads, numbers, totals, checks and searches fiscal document headers (FatDoctoC), and prints them
 * as PDF. Reading one document goes through the repository, then loadDiretivaAndParam adds the
 * transaction's diretiva and the branch parameters, and then the items and installments are loaded
 * from their own tables. Editing methods such as changeTransacao and recalcTotais change the
 * entity passed in and return it or its controle. Only setMaxNumeroDocto and changeTransacao (when
 * asked to) save it. The list methods pass query conditions and emission date bounds to Consulta
 * or the repository, and the print methods build Jasper reports written to temporary PDF files.
 */
package com.zalralia.service;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.core.io.ClassPathResource;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.classes.nota.consulta.NFNotaConsultaRetorno;
import com.fincatto.documentofiscal.nfe400.classes.nota.consulta.NFProtocoloEvento;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.zalralia.domain.adapter.FatDoctoCProjection;
import com.zalralia.domain.adapter.FatDoctoCProjectionToXml;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoLocalCarga;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.domain.empresa.FatDoctoUfPercurso;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatMdfeAnttTipo;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fat.lcto.ResTable;
import com.zalralia.fx.fat.lcto.controller.RelatoriosServices;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatDoctoIRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.FatSerieRepository;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Spring service whose only fields are injected repositories, other query services, the entity
 * manager and RelatoriosServices, so it keeps no state of its own between calls.
 */
@Service
public class FatDoctoCQueryService implements DefaultQueryService<FatDoctoC> {

  /** Situacoes de documento emitido, cancelado ou denegado: o lancamento nao se altera mais. */
  private static final List<Integer> STATUS_BLOQUEADOS = Arrays.asList(6, 11, 100, 101, 110, 135, 150, 155, 301, 302,
      303);

  /** Situacao do lancamento salvo aguardando liberacao (desconto ou limite de credito). */
  private static final int STATUS_AGUARDANDO_LIBERACAO = 17;

  @Inject
  private FatDoctoCRepository repository;

  @Inject
  private FatDoctoIRepository fatDoctoIRepository;

  @Inject
  private FatParameterRepository fatParameterRepository;

  @Inject
  private FatSerieRepository fatSerieRepository;

  @Inject
  private FatTransacaoQueryService fatTransacaoQueryService;

  @Inject
  private FatCondPgQueryService fatCondPgQueryService;

  @Inject
  private FatListaPrecoQueryService fatListaPrecoQueryService;

  @PersistenceContext
  private EntityManager em;

  @Inject
  private RelatoriosServices relatoriosServices;

  /** O lancamento pelo controle digitado na consulta. */
  @Override
  public FatDoctoC getOne(Integer controle) {
    // Widens the Integer to Long and delegates, so a null controle returns null without a lookup.
    return controle == null ? null : getOne(controle.longValue());
  }

  public FatDoctoC getOne(Long controle) {
    // A controle with no row gives null rather than an exception.
    return repository.findById(controle).orElse(null);
  }

  /** O lancamento com diretiva, parametros e itens carregados, pronto para previa e emissao. */
  public Optional<FatDoctoC> getToPreviaAndNF(Long controle) {
    // The diretiva, parameter and items are filled in only when the document exists; an empty
    // Optional is returned untouched.
    Optional<FatDoctoC> fatDoctoC = repository.findById(controle);
    fatDoctoC.ifPresent(f -> {
      loadDiretivaAndParam(f);
      // The items are wrapped in a new ArrayList, so the entity holds its own list rather than the
      // one the repository returned.
      f.setItems(new ArrayList<>(fatDoctoIRepository.findByIdFatDoctoCId(f)));
    });
    return fatDoctoC;
  }

  /** Diretiva, parametros, itens e parcelas do lancamento. */
  public FatDoctoC loadDados(FatDoctoC fatDoctoC) {
    loadDiretivaAndParam(fatDoctoC);
    fatDoctoC.setItems(new ArrayList<>(fatDoctoIRepository.findByIdFatDoctoCId(fatDoctoC)));
    // Installments are loaded last; every step changes and returns the same instance.
    return loadFinancRps(fatDoctoC);
  }

  /**
   * Numera o lancamento ainda sem numero: o proximo numero da serie na faixa da serie e na filial,
   * gravado no lancamento.
   */
  public FatDoctoC setMaxNumeroDocto(FatDoctoC fatDoctoC) {
    // Numbers a document only when its number is null or 0 and it has a series; an already
    // numbered document is returned unchanged and not saved.
    if ((fatDoctoC.getNumeroDocto() == null || fatDoctoC.getNumeroDocto() == 0) && fatDoctoC.getSerie() != null) {
      // The number is the highest existing number for the series code, inside the series' initial
      // to final range and in the branch (id 1 when there is no filial), plus one. For example,
      // with range 1 to 999 and 41 used, the document gets 42.
      fatDoctoC.setNumeroDocto(repository.maxNumeroDocto(fatDoctoC.getSerie().getCodigo(),
          fatDoctoC.getSerie().getNumeracaoInicial(), fatDoctoC.getSerie().getNumeracaoFinal(),
          fatDoctoC.getFilial() == null ? 1 : fatDoctoC.getFilial().getId()) + 1);
      // Saved and flushed right away so the new number is in the database for the next max query.
      repository.saveAndFlush(fatDoctoC);
    }
    return fatDoctoC;
  }

  /** Os dados da ANTT (CIOT, vale-pedagio, contratantes) do MDF-e (coluna fat_docto_c_controle). */
  public List<FatMdfeAnttTipo> findByFatDoctoCControle(Long controle) {
    // Native query on table fat_mdfe_antt_tipo, with controle bound as parameter 1 and rows sorted
    // by id.
    return Consulta.nativa(em, FatMdfeAnttTipo.class, "fat_mdfe_antt_tipo", "fat_docto_c_controle = ?1", Sort.by("id"),
        controle);
  }

  /**
   * Uses branch id 1 when the document has no filial. Without a transaction the diretiva is left
   * as it was. The parameter is the branch's default one, or else the first stored parameter row,
   * or null when none exist.
   */
  public FatDoctoC loadDiretivaAndParam(FatDoctoC fatDoctoC) {
    Integer filialId = fatDoctoC.getFilial() == null ? 1 : fatDoctoC.getFilial().getId();
    if (fatDoctoC.getFatTransacao() != null) {
      fatDoctoC.setDiretiva(fatTransacaoQueryService.getByTransacaoCodigo(filialId, fatDoctoC.getFatTransacao().getCodigo()));
    }
    fatDoctoC.setFatParameter(fatParameterRepository.findByFatFilialPadrao(filialId)
        .orElseGet(() -> fatParameterRepository.findAll().stream().findFirst().orElse(null)));
    return fatDoctoC;
  }

  /**
   * Replaces the installment list with the FinancRp rows whose fatura equals the document's
   * controle, sorted by parcela.
   */
  public FatDoctoC loadFinancRps(FatDoctoC fatDoctoC) {
    fatDoctoC.setFinancRps(new ArrayList<>(Consulta.lista(em, FinancRp.class, "e.fatura = ?1", Sort.by("parcela"),
        fatDoctoC.getControle())));
    return fatDoctoC;
  }

  /** Condicao de pagamento, lista e tabela de preco do cadastro do lancamento, ou as da diretiva. */
  public FatDoctoC reloadCadastroDefaults(FatDoctoC fatDoctoC) {
    CadCadastro cadastro = fatDoctoC.getCadCadastro();
    // Without a cadastro nothing is reloaded and the current payment condition, price list and
    // table stay.
    if (cadastro == null) {
      return fatDoctoC;
    }
    // The payment condition is the cadastro's own, or else the diretiva's D114. When neither gives
    // one, null is set and the old condition is lost.
    FatCondPg fatCondPg = cadastro.getFatCondpgId() == null ? null : fatCondPgQueryService.get(cadastro.getFatCondpgId());
    if (fatCondPg == null && fatDoctoC.getDiretiva() != null) {
      fatCondPg = fatCondPgQueryService.get(fatDoctoC.getDiretiva().getD114CondPg());
    }
    fatDoctoC.setFatCondPg(fatCondPg);
    // Same fallback order as the payment condition, using the cadastro's price list and then the
    // diretiva's D112.
    FatListaPreco listaPreco = cadastro.getFatListapreId() == null ? null
        : fatListaPrecoQueryService.get(cadastro.getFatListapreId());
    if (listaPreco == null && fatDoctoC.getDiretiva() != null) {
      listaPreco = fatListaPrecoQueryService.get(fatDoctoC.getDiretiva().getD112ListaPreco());
    }
    fatDoctoC.setFatListaPreco(listaPreco);
    // A null table in the cadastro counts as 0, meaning none.
    Integer tabela = cadastro.getFatListapreTabelaTabela() == null ? 0 : cadastro.getFatListapreTabelaTabela();
    // A positive cadastro table wins; otherwise the diretiva's D113 is used. For example, cadastro
    // 0 and diretiva 3 give 3, and with no diretiva the result stays 0.
    fatDoctoC.setFatListaPrecoTabelaId(tabela > 0 || fatDoctoC.getDiretiva() == null ? tabela
        : fatDoctoC.getDiretiva().getD113TabelaPreco());
    fatDoctoC.reloadCadastroDetails();
    return fatDoctoC;
  }

  public Long changeTransacao(FatDoctoC fatDoctoC, FatTransacao fatTransacao) {
    // Reloads the cadastro defaults and saves.
    return changeTransacao(fatDoctoC, fatTransacao, true, true);
  }

  /**
   * Troca a transacao do lancamento: diretiva, serie e tipo passam a ser os da nova transacao;
   * os padroes do cadastro sao recarregados quando pedido, e o lancamento e gravado quando pedido.
   */
  public Long changeTransacao(FatDoctoC fatDoctoC, FatTransacao fatTransacao, boolean recarregaPadroes,
      boolean grava) {
    // The transaction must be set first, because loadDiretivaAndParam reads its code to find the
    // new diretiva.
    fatDoctoC.setFatTransacao(fatTransacao);
    loadDiretivaAndParam(fatDoctoC);
    // The series changes only when the diretiva names a positive series id that exists; otherwise
    // the current series is kept.
    if (fatDoctoC.getDiretiva().getD123SerieDoctoId() > 0) {
      fatSerieRepository.findById(fatDoctoC.getDiretiva().getD123SerieDoctoId()).ifPresent(serie -> {
        fatDoctoC.setSerie(serie);
        fatDoctoC.reloadSerieDetails();
      });
    }
    fatDoctoC.setTipolcto(fatDoctoC.getDiretiva().getD121TipoDoLancamento());
    if (recarregaPadroes) {
      // Runs after the diretiva is replaced, so the diretiva fallbacks for condition, list and
      // table come from the new transaction.
      reloadCadastroDefaults(fatDoctoC);
    }
    if (grava) {
      // Returns the controle of the saved entity; with grava false, nothing is written and the
      // in-memory controle is returned.
      return repository.saveAndFlush(fatDoctoC).getControle();
    }
    return fatDoctoC.getControle();
  }

  /** Soma os itens no cabecalho e calcula o total do documento. */
  public FatDoctoC recalcTotais(FatDoctoC fatDoctoC, List<FatDoctoI> items) {
    // A null item list acts as an empty one, so every sum below becomes zero.
    List<FatDoctoI> itens = items == null ? new ArrayList<>() : items;
    fatDoctoC.setTotalprodutos(soma(itens, FatDoctoI::getValorTotal));
    fatDoctoC.setDescontoValor(soma(itens, FatDoctoI::getTotalDescontos));
    fatDoctoC.setTotalliquidoprodutos(soma(itens, FatDoctoI::getValorTotalLiquido));
    fatDoctoC.setFreteValor(soma(itens, FatDoctoI::getTotalFrete));
    fatDoctoC.setSeguroValor(soma(itens, FatDoctoI::getTotalSeguro));
    fatDoctoC.setDespesaValor(soma(itens, FatDoctoI::getTotalDespAces));
    fatDoctoC.setIcmsBasecalculo(soma(itens, FatDoctoI::getIcmsBasecalculo));
    fatDoctoC.setIcmsValor(soma(itens, FatDoctoI::getIcmsValor));
    fatDoctoC.setIcmssubstValor(soma(itens, FatDoctoI::getIcmsSubstValor));
    fatDoctoC.setIcmsDesonValor(soma(itens, FatDoctoI::getIcmsDesonValor));
    fatDoctoC.setIpiValor(soma(itens, FatDoctoI::getIpiValor));
    fatDoctoC.setPisValor(soma(itens, FatDoctoI::getPisValor));
    fatDoctoC.setCofinsValor(soma(itens, FatDoctoI::getCofinsValor));
    fatDoctoC.setFunruralValor(soma(itens, FatDoctoI::getFunruralValor));
    fatDoctoC.setFcpValorTotal(soma(itens, FatDoctoI::getFcpValor));
    fatDoctoC.setNcmtotalvlimposto(soma(itens, FatDoctoI::getNcmVlimposto));
    // A null document-level discount counts as zero.
    BigDecimal desconto = fatDoctoC.getDescontodoctoValor() == null ? BigDecimal.ZERO : fatDoctoC.getDescontodoctoValor();
    // Total is net products minus document discount plus freight, insurance, other expenses, IPI
    // and ICMS ST, rounded to 2 places HALF_UP. Own ICMS is not added. For example, 100.00 − 5.00
    // + 10.00 + 2.505 IPI = 107.505, which becomes 107.51.
    fatDoctoC.setValortotalDocto(fatDoctoC.getTotalliquidoprodutos().subtract(desconto)
        .add(fatDoctoC.getFreteValor()).add(fatDoctoC.getSeguroValor()).add(fatDoctoC.getDespesaValor())
        .add(fatDoctoC.getIpiValor()).add(fatDoctoC.getIcmssubstValor()).setScale(2, RoundingMode.HALF_UP));
    return fatDoctoC;
  }

  private static BigDecimal soma(List<FatDoctoI> itens, Function<FatDoctoI, BigDecimal> valor) {
    // Null item values are skipped, and an empty list sums to ZERO.
    return itens.stream().map(valor).filter(v -> v != null).reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  /** Situacao que ainda permite alterar o lancamento. */
  public static boolean lctoStatusNonBlocked(FatDoctoC fatDoctoC) {
    // A null status is treated as still editable.
    return fatDoctoC.getStatuslcto() == null || !STATUS_BLOQUEADOS.contains(fatDoctoC.getStatuslcto());
  }

  /**
   * Bloqueado quando emitido (so o usuario que altera documento emitido altera um emitido ainda
   * nao autorizado na SEFAZ) ou aguardando liberacao para quem nao autoriza lancamentos.
   */
  public boolean lctoBlocked(Usuario usuario, FatDoctoC fatDoctoC) {
    // The status may be null only on the last line; a blocked status is never null, so the
    // unboxing at the next line is sound.
    Integer status = fatDoctoC.getStatuslcto();
    if (!lctoStatusNonBlocked(fatDoctoC)) {
      // Among blocked statuses, only 6 and 11 can be edited, and only by a user with
      // alterarDoctoEmitido; for example, 100 is blocked for everyone.
      return !((status == 6 || status == 11) && usuario != null && usuario.isAlterarDoctoEmitido());
    }
    // Outside the blocked list, only status 17 blocks, and only for a null user or one without
    // autorizaLcto.
    return status != null && status == STATUS_AGUARDANDO_LIBERACAO && (usuario == null || !usuario.isAutorizaLcto());
  }

  /** Falha quando o lancamento nao pode seguir para autorizacao. */
  public void verificaStatusLcto(Usuario usuario, FatDoctoC fatDoctoC) throws Exception {
    // Status 17 fails for every user, including those allowed to authorize, before lctoBlocked is
    // asked.
    if (fatDoctoC.getStatuslcto() != null && fatDoctoC.getStatuslcto() == STATUS_AGUARDANDO_LIBERACAO) {
      throw new Exception("Lançamento " + fatDoctoC.getControle() + " aguardando liberação!");
    }
    if (lctoBlocked(usuario, fatDoctoC)) {
      // The document type passed here does not change the text, since getStatusString reads only
      // the status.
      throw new Exception("Lançamento " + fatDoctoC.getControle() + " com situação "
          + getStatusString(fatDoctoC.getDiretiva() == null ? "OUTRO" : fatDoctoC.getDiretiva().getD13TipoDocumento(),
              fatDoctoC.getStatuslcto()) + " não pode ser alterado!");
    }
  }

  public static String getStatusString(String tipoDocumento, int status) {
    // The tipoDocumento argument is ignored; the text comes from ResTable for the status code.
    return new ResTable().getString(status);
  }

  public Page<FatDoctoC> lista(LocalDateTime inicio, LocalDateTime fim, PageRequest pageRequest) {
    // Both bounds are converted in the system default zone and are inclusive under between.
    return Consulta.pagina(em, FatDoctoC.class, "e.emissao between ?1 and ?2", pageRequest, data(inicio), data(fim));
  }

  /** Pelo controle ou numero quando o texto e numero, senao pelo nome do lancamento. */
  public Page<FatDoctoC> pesquisa(LocalDateTime inicio, LocalDateTime fim, String texto, PageRequest pageRequest) {
    // When Consulta.numero reads a number from the text, the search is by number; otherwise it is
    // by text.
    Integer numero = Consulta.numero(texto);
    if (numero != null) {
      // The same parameter ?3 is matched against both controle and numeroDocto, so one number can
      // bring back two different documents.
      return Consulta.pagina(em, FatDoctoC.class, "e.emissao between ?1 and ?2 and (e.controle = ?3 or e.numeroDocto = ?3)",
          pageRequest, data(inicio), data(fim), numero.longValue());
    }
    // The Consulta.like pattern is tried against the lowercased name and against cnpjCpf.
    return Consulta.pagina(em, FatDoctoC.class, "e.emissao between ?1 and ?2 and (lower(e.nome) like ?3"
        + " or e.cnpjCpf like ?3)", pageRequest, data(inicio), data(fim), Consulta.like(texto));
  }

  public Page<FatDoctoC> pesquisaChave(LocalDateTime inicio, LocalDateTime fim, String chave, PageRequest pageRequest) {
    return Consulta.pagina(em, FatDoctoC.class, "e.emissao between ?1 and ?2 and e.nfechaveacesso like ?3", pageRequest,
        data(inicio), data(fim), Consulta.like(chave));
  }

  private static Date data(LocalDateTime localDateTime) {
    // Keeps the same wall-clock time, read in the JVM's default zone.
    return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
  }

  public Page<FatDoctoC> findByStatuslctoInAndEmissaoBetween(Date inicio, Date fim, List<Integer> status,
      PageRequest pageRequest) {
    return repository.findByStatuslctoInAndEmissaoBetween(status, inicio, fim, pageRequest, FatDoctoC.class);
  }

  public Page<FatDoctoCProjectionToXml> findByStatuslctoInAndEmissaoBetweenToXml(Date inicio, Date fim,
      List<Integer> status, PageRequest pageRequest) {
    // Same repository query as above, returning the XML projection instead of the entity.
    return repository.findByStatuslctoInAndEmissaoBetween(status, inicio, fim, pageRequest,
        FatDoctoCProjectionToXml.class);
  }

  /** Lancamentos do cadastro no periodo; sem os cancelados quando cancelados e falso. */
  public Page<FatDoctoCProjection> findByCadCadastroId(Date inicio, Date fim, Integer cadastroId,
      PageRequest pageRequest, boolean cancelados) {
    // Uses the same exclusion-list convention as findByVendedores.
    return repository.findByCadCadastroId(inicio, fim, cadastroId, cancelados ? Arrays.asList(-1) : Arrays.asList(101, 135),
        pageRequest);
  }

  /** Lancamentos dos vendedores no periodo; sem os cancelados quando cancelados e falso. */
  public List<FatDoctoC> findByVendedores(Date inicio, Date fim, List<CadCadastro> vendedores, boolean cancelados) {
    // With no sellers, an empty list is returned without running a query.
    if (vendedores == null || vendedores.isEmpty()) {
      return new ArrayList<>();
    }
    // When cancelados is true, only status −1 is excluded, so 101 and 135 stay; otherwise those
    // two are excluded. A null status is compared as 0, so it is never excluded.
    return Consulta.lista(em, FatDoctoC.class, "e.emissao between ?1 and ?2 and e.cadVendedor in ?3"
        + " and coalesce(e.statuslcto, 0) not in ?4", Sort.by("controle"), inicio, fim, vendedores,
        cancelados ? Arrays.asList(-1) : Arrays.asList(101, 135));
  }

  /** Os lancamentos com seus itens (a lista vem de sublistas sem tipo). */
  @SuppressWarnings("unchecked")
  public List<FatDoctoC> getItensFromDoctoc(List doctos) {
    // Unchecked cast of the raw list; an element that is not a FatDoctoC fails with
    // ClassCastException inside forEach. The items are loaded with one query per document.
    List<FatDoctoC> lancamentos = doctos;
    lancamentos.forEach(d -> d.setItems(new ArrayList<>(fatDoctoIRepository.findByIdFatDoctoCId(d))));
    return lancamentos;
  }

  /**
   * Reference, loading-place and route-state child rows of the document share the same query
   * shape, each sorted by id.
   */
  public List<FatDoctoRef> getDoctoRefList(FatDoctoC fatDoctoC) {
    return Consulta.lista(em, FatDoctoRef.class, "e.fatDoctoC = ?1", Sort.by("id"), fatDoctoC);
  }

  public List<FatDoctoLocalCarga> getDoctoLocalCargaList(FatDoctoC fatDoctoC) {
    return Consulta.lista(em, FatDoctoLocalCarga.class, "e.fatDoctoC = ?1", Sort.by("id"), fatDoctoC);
  }

  public List<FatDoctoUfPercurso> getDoctoUfPercursoList(FatDoctoC fatDoctoC) {
    return Consulta.lista(em, FatDoctoUfPercurso.class, "e.fatDoctoC = ?1", Sort.by("id"), fatDoctoC);
  }

  /** A consulta da nota gravada no lancamento (eventos), lida do XML. */
  public NFNotaConsultaRetorno getNFNotaConsultaRetorno(FatDoctoC fatDoctoC) throws Exception {
    // Strips the literal "&null;" text from the stored events XML before parsing it.
    return new DFPersister(false).read(NFNotaConsultaRetorno.class, fatDoctoC.getNfeeventos().replaceAll("&null;", ""));
  }

  public static NFNotaProcessada getNFNotaProcessada(FatDoctoC fatDoctoC) throws Exception {
    // Parses the stored distribution XML of the processed note.
    return new DFPersister(false).read(NFNotaProcessada.class, fatDoctoC.getNfexmldistribuicao());
  }

  /** Grava a imagem do QR code da nota (NFC-e) e a passa ao relatorio em QR_CODE. */
  public static void saveQRCode(NFNotaProcessada notaProcessada, Map<String, Object> parametros) throws Exception {
    RelatoriosServices.saveQRCode(notaProcessada, parametros);
  }

  public static String getRelatarioPath(String relatorio) {
    return RelatoriosServices.getRelatarioPath(relatorio);
  }

  /** O formulario padrao do modelo do documento fiscal. */
  public static String getDefaultFormPathByModelo(DFModelo modelo) {
    // Any model not listed, NFE included, gets the DANFE form.
    switch (modelo) {
      case NFCE:
        return getRelatarioPath("DANFCE");
      case MDFE:
        return getRelatarioPath("DAMDFE");
      case CTE:
        return getRelatarioPath("dacte_retrato");
      default:
        return getRelatarioPath("DANFE");
    }
  }

  /** Grava os eventos da nota como XML na pasta temporaria. */
  public List<File> getFilesFromEventos(List<NFProtocoloEvento> eventos) throws IOException {
    // A new temporary directory is created on every call; nothing here deletes it.
    File pasta = Files.createTempDirectory("eventos").toFile();
    return getFilesFromEventos(pasta, eventos);
  }

  /** Grava os eventos da nota como XML na pasta dada, um arquivo por evento. */
  public List<File> getFilesFromEventos(File pasta, List<NFProtocoloEvento> eventos) throws IOException {
    List<File> files = new ArrayList<>();
    // A null event list gives an empty file list.
    if (eventos == null) {
      return files;
    }
    for (NFProtocoloEvento evento : eventos) {
      // The file name is key, event code and sequence number; writing the same event again
      // overwrites its file, because Files.write truncates by default.
      File file = new File(pasta, evento.getEvento().getInfoEvento().getChave() + "-"
          + evento.getEvento().getInfoEvento().getCodigoEvento() + "-"
          + evento.getEvento().getInfoEvento().getNumeroSequencialEvento() + "-evento.xml");
      // The XML text is taken from evento.toString() and written as UTF-8.
      Files.write(file.toPath(), evento.toString().getBytes(StandardCharsets.UTF_8));
      files.add(file);
    }
    return files;
  }

  /** O formulario (1, 2 ou 3, da diretiva) do lancamento em PDF, preenchido pelo controle. */
  public File print(Long controle, Usuario usuario, int form, boolean pdf) throws Exception {
    // usuario and pdf are not read, and the output is always PDF. An unknown controle throws
    // NoSuchElementException.
    JasperPrint jasperPrint = relatoriosServices.getJasperPrint(getToPreviaAndNF(controle).orElseThrow(), form);
    File file = File.createTempFile("form" + form + "-" + controle + "-", ".pdf");
    JasperExportManager.exportReportToPdfFile(jasperPrint, file.getAbsolutePath());
    return file;
  }

  /**
   * O documento fiscal (DANFE, DANFCE, DACTE ou DAMDFE) do lancamento em PDF: o formulario da
   * diretiva ou o padrao do modelo da chave, sobre o XML de distribuicao.
   */
  public File printDFe(Long controle, String usuario) throws Exception {
    FatDoctoC fatDoctoC = getToPreviaAndNF(controle).orElseThrow();
    // The trimmed access key gives both the note model for the default form and the PDF file name.
    String chave = fatDoctoC.getNfechaveacesso().trim();
    Map<String, Object> parametros = relatoriosServices.getStringObjectMap(fatDoctoC, relatoriosServices.getDanfeSubReport(),
        RelatoriosServices.getNfeLogoFile(Optional.ofNullable(fatDoctoC.getFilial())));
    parametros.put("USUARIO", usuario);
    String recordPath = relatoriosServices.getRecordPathNf(fatDoctoC, parametros);
    // A missing diretiva counts like the "?" setting, which means using the default form for the
    // key's model.
    String formulario = fatDoctoC.getDiretiva() == null ? "?" : fatDoctoC.getDiretiva().getD131FormularioDFe().trim();
    String formPath = formulario.equals("?") ? getDefaultFormPathByModelo(new NotaFiscalChaveParser(chave).getModelo())
        : getRelatarioPath(formulario);
    // The report template is read from the classpath, and its data comes from the distribution XML
    // at recordPath.
    JasperPrint jasperPrint = RelatoriosServices.getJasperPrint(new ClassPathResource(formPath).getInputStream(), parametros,
        RelatoriosServices.getJRXmlDataSource(fatDoctoC, recordPath));
    File file = File.createTempFile(chave + "-", ".pdf");
    JasperExportManager.exportReportToPdfFile(jasperPrint, file.getAbsolutePath());
    return file;
  }
}
