/*
 * Builds an NF-e or NFC-e 4.00 note from a loaded billing document, and wraps the SEFAZ web
 * service calls. getNFNota drives the assembly. getNFNotaInfo fills recipient, emitter,
 * identification, payment, billing, items, additional info, transport and totals, and getNFNota
 * then derives the random code, check digit, access key and optional CSRT hash from the finished
 * info. Tax, product and transport parts come from helper objects and from static members of the
 * Swing-side FaturaNFService, whose DIRETIVA field is written here before any item tax is
 * computed. Progress messages go to an optional observable log with elapsed seconds, and each web
 * service method builds a fresh WSFacade from the configuration passed in.
 */
package com.zalralia.service.nota;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.inject.Inject;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.springframework.stereotype.Service;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe.NFTipoEmissao;
import com.fincatto.documentofiscal.nfe.classes.distribuicao.NFDistribuicaoIntRetorno;
import com.fincatto.documentofiscal.nfe400.classes.NFEndereco;
import com.fincatto.documentofiscal.nfe400.classes.NFFinalidade;
import com.fincatto.documentofiscal.nfe400.classes.NFProcessoEmissor;
import com.fincatto.documentofiscal.nfe400.classes.NFRegimeTributario;
import com.fincatto.documentofiscal.nfe400.classes.NFTipo;
import com.fincatto.documentofiscal.nfe400.classes.NFTipoImpressao;
import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.cartacorrecao.NFEnviaEventoCartaCorrecao;
import com.fincatto.documentofiscal.nfe400.classes.evento.cartacorrecao.NFProtocoloEventoCartaCorrecao;
import com.fincatto.documentofiscal.nfe400.classes.evento.manifestacaodestinatario.NFTipoEventoManifestacaoDestinatario;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFIdentificadorLocalDestinoOperacao;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFImpostoDevolvido;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFIndicadorIEDestinatario;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFIndicadorPresencaComprador;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFInfoCupomFiscalReferenciado;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFInfoModelo1Por1AReferenciada;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFInfoProdutorRuralReferenciada;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFInfoReferenciada;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFInformacaoImpostoDevolvido;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFMeioPagamento;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNota;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfo;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoCobranca;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoDestinatario;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoEmitente;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoExportacao;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoFatura;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoFormaPagamento;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoIdentificacao;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItem;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoLocal;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoPagamento;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoParcela;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoTotal;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFOperacaoConsumidorFinal;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFPessoaAutorizadaDownloadNFe;
import com.fincatto.documentofiscal.nfe400.utils.NFGeraChave;
import com.fincatto.documentofiscal.nfe400.utils.NFGeraHashCSRT;
import com.fincatto.documentofiscal.nfe400.webservices.WSFacade;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.fincatto.documentofiscal.validadores.DFStringValidador;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.TipoBeneficioFiscal;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.CadFilialInscricaoSTPorUf;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.SimpleLog;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.fat.lcto.view.controller.dfe.InfoImpostoServices;
import com.zalralia.fat.lcto.view.controller.dfe.ProdutoServices;
import com.zalralia.fat.lcto.view.controller.dfe.TipoDoctoRef;
import com.zalralia.fat.lcto.view.controller.dfe.TransporteServices;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.repository.empresa.CadFilialAutXmlRepository;
import com.zalralia.service.CadFilialInscricaoSTPorUfQueryService;
import com.zalralia.service.FatDoctoIQueryService;
import com.zalralia.service.ValidationService;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.Unthrow;

import javafx.beans.property.SimpleObjectProperty;

/**
 * Os servicos da NF-e na SEFAZ com a configuracao (certificado) da filial passada a cada chamada:
 * consulta, cancelamento, carta de correcao, manifestacao e distribuicao de DF-e. E a forma bean
 * dos mesmos servicos da FaturaNFService das telas Swing, que guarda a configuracao dos parametros.
 */
@Service
public class FaturaNFService {

  /**
   * Replaces the recipient name in every note built for the homologation environment.
   */
  private static final String NOME_HOMOLOGACAO = "NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL";

  /**
   * Sent as the emitter program version in each identification.
   */
  private String versaoEmissor = "ZALRALIA 4.00";
  /**
   * Helpers created with the bean rather than injected: product and tax groups per item, transport
   * per document.
   */
  private ProdutoServices produtoServices = new ProdutoServices();
  private InfoImpostoServices infoImpostoServices = new InfoImpostoServices();
  private TransporteServices transporteServices = new TransporteServices();

  /**
   * Supplies the freight, accessory expense, insurance, discount and IBPT apportionment applied to
   * the items before they are mapped.
   */
  @Inject
  private FatDoctoIQueryService fatDoctoIQueryService;

  /**
   * Gives the document-level IBPT text appended to the complementary information for operation 1.
   */
  @Inject
  private com.zalralia.service.FatDoctoCCommandService fatDoctoCCommandService;

  /**
   * Looks up the emitter's ST state registration for the recipient's UF.
   */
  @Inject
  private CadFilialInscricaoSTPorUfQueryService cadFilialInscricaoSTPorUfQueryService;

  /**
   * Lists the registrations authorised to download the XML for the branch.
   */
  @Inject
  private CadFilialAutXmlRepository cadFilialAutXmlRepository;

  /**
   * A NF-e do documento (com diretiva, parametros, itens e parcelas carregados), montada pelas
   * regras da emissao das telas Swing a partir das entidades, e entao chaveada: a chave de acesso
   * vem da identificacao e do emitente, por isso e gerada depois da nota montada.
   */
  public NFNota getNFNota(FatDoctoC doctoC, ConfigJkaw config, StopWatch stopWatch,
      SimpleObjectProperty<SimpleLog> log) throws Exception {
    NFNota nota = new NFNota();
    nota.setInfo(getNFNotaInfo(doctoC, config, stopWatch, log));

    NFGeraChave geraChave = new NFGeraChave(nota);
    // The random code must be set before the check digit and key are read, since both are derived
    // from it. The code already in the identification (the control number padded to eight digits)
    // is kept unless blank, and only then is the generated one used.
    nota.getInfo().getIdentificacao().setCodigoRandomico(StringUtils.defaultIfBlank(
        nota.getInfo().getIdentificacao().getCodigoRandomico(), geraChave.geraCodigoRandomico()));
    nota.getInfo().getIdentificacao().setDigitoVerificador(geraChave.getDV());
    nota.getInfo().setIdentificador(geraChave.getChaveAcesso());
    // The technical responsible group comes from a static builder on the Swing-side service.
    nota.getInfo().setInformacaoResposavelTecnico(
        com.zalralia.fat.lcto.view.controller.dfe.FaturaNFService.getNfNotaInfoResponsavelTecnico());
    // The CSRT hash is added only when a CSRT is configured, and is computed last from the
    // finished note with its key in place.
    if (StringUtils.isNotBlank(config.getCSRT())) {
      nota.getInfo().getInformacaoResposavelTecnico().setHashCSRT(new NFGeraHashCSRT(nota, config).getHashCSRT());
    }
    return nota;
  }

  /**
   * The recipient is built before the identification and the ST lookup because the lookup needs
   * the recipient's UF, and the items are built before the totals, which sum them.
   */
  private NFNotaInfo getNFNotaInfo(FatDoctoC doctoC, ConfigJkaw config, StopWatch stopWatch,
      SimpleObjectProperty<SimpleLog> log) throws Exception {
    // Os servicos de imposto leem a diretiva do ultimo documento montado.
    com.zalralia.fat.lcto.view.controller.dfe.FaturaNFService.DIRETIVA = doctoC.getDiretiva();
    // Uses the environment code from the document's parameters, trimmed, or else from config. Here
    // it only decides the recipient name, while the identification takes its environment from
    // config.
    String ambiente = doctoC.getFatParameter() != null && StringUtils.isNotBlank(doctoC.getFatParameter().getNfeambiente())
        ? doctoC.getFatParameter().getNfeambiente().trim() : config.getAmbiente().getCodigo();
    // Shared by the item, product, tax and transport builders for this document.
    LancamentoDoDocto lancamento = new LancamentoDoDocto(doctoC, ambiente);
    CadMun cidadeEmit = doctoC.getFilial().getCadMun();
    CadMun cidadeDest = doctoC.getCadCadastro().getCadMun();

    NFNotaInfo info = new NFNotaInfo();
    info.setDestinatario(getNFNotaInfoDestinatario(doctoC, ambiente));
    info.setEmitente(getNFNotaInfoEmitente(doctoC.getFilial()));
    // A null recipient, or one without an address as on NFC-e, makes this lookup throw. The empty
    // catch then leaves the ST registration unset, as it does for any other failure.
    try {
      Optional<CadFilialInscricaoSTPorUf> byFilialAndUf = cadFilialInscricaoSTPorUfQueryService.getByFilialAndUf(
          doctoC.getFilial().getId(), DFUnidadeFederativa.valueOfCodigo(info.getDestinatario().getEndereco().getUf()));
      if (byFilialAndUf.isPresent()) {
        info.getEmitente().setInscricaoEstadualSubstituicaoTributaria(Infokaw.trataRGIE(byFilialAndUf.get().getInscricaoEstadualST()));
      }
    } catch (Exception e) {
    }

    info.setIdentificacao(getNFNotaInfoIdentificacao(doctoC, config));
    // The delivery place is added only for model 55 (NF-e).
    if (doctoC.getSerie().getSerieModelo().equals("55")) {
      info.setEntrega(getNFNotaInfoLocalEntrega(doctoC.getCadCadastro()));
    }
    info.setPessoasAutorizadasDownloadNFe(getNFPessoaAutorizadaDownloadNFe(doctoC));

    // Adjustment and return notes carry a single zero-value "no payment" entry instead of the
    // document's installments. Billing below is still built unless the model is NFC-e.
    if ((info.getIdentificacao().getFinalidade().equals(NFFinalidade.AJUSTE))
        || (info.getIdentificacao().getFinalidade().equals(NFFinalidade.DEVOLUCAO_OU_RETORNO))) {
      NFNotaInfoPagamento pagamento = new NFNotaInfoPagamento();
      NFNotaInfoFormaPagamento formaPagamento = new NFNotaInfoFormaPagamento();
      formaPagamento.setValorPagamento(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP));
      formaPagamento.setMeioPagamento(NFMeioPagamento.SEM_PAGAMENTO);
      pagamento.setDetalhamentoFormasPagamento(new ArrayList<>(Arrays.asList(formaPagamento)));
      info.setPagamento(pagamento);
    } else {
      info.setPagamento(getNFNotaInfoPagamento(doctoC, stopWatch, log));
    }
    if (!doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo())) {
      info.setCobranca(getNFNotaInfoCobranca(doctoC));
    }

    // Funrural
    if (((ObjectUtils.defaultIfNull(doctoC.getFunruralValor(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0)
        && (doctoC.getDiretiva().getD122Operacao() == 3))) {
      NFNotaInfoFormaPagamento formaPagamento = new NFNotaInfoFormaPagamento();
      formaPagamento.setMeioPagamento(NFMeioPagamento.OUTRO);
      formaPagamento.setValorPagamento(doctoC.getFunruralValor().setScale(2, RoundingMode.HALF_UP));
      info.getPagamento().getDetalhamentoFormasPagamento().add(formaPagamento);
      BigDecimal fun = doctoC.getFunruralValor().setScale(2, RoundingMode.HALF_UP);
      info.getCobranca().getFatura().setValorDesconto(fun);
      info.getCobranca().getFatura().setValorLiquidoFatura(new BigDecimal(info.getCobranca().getFatura().getValorOriginalFatura()).subtract(fun));
    }

    status(stopWatch, log, "Preenchendo " + doctoC.getItems().size() + " Itens");
    info.setItens(getNFNotaInfoItem(lancamento, doctoC));
    info.setInformacoesAdicionais(
        com.zalralia.fat.lcto.view.controller.dfe.FaturaNFService.getNFNotaInfoInformacoesAdicionais(doctoC));
    // as the Swing path: for operation 1 the IBPT text follows the complementary information
    if (doctoC.getDiretiva().getD122Operacao() == 1) {
      String complementar = info.getInformacoesAdicionais().getInformacoesComplementaresInteresseContribuinte();
      info.getInformacoesAdicionais().setInformacoesComplementaresInteresseContribuinte(
          ((StringUtils.isNotBlank(complementar) ? complementar + ";" : "")
              + fatDoctoCCommandService.recalcImpostosIBPT(doctoC)).trim());
    }

    // Destination UF "EX" marks a foreign recipient. The goods are recorded as shipped from the
    // emitter's city, whose UF abbreviation must match a DFUnidadeFederativa constant name.
    if (cidadeDest.getUf().equals("EX")) {
      NFNotaInfoExportacao infoExp = new NFNotaInfoExportacao();
      infoExp.setLocalEmbarqueProdutos(cidadeEmit.getMunicipio().trim());
      infoExp.setUfEmbarqueProduto(DFUnidadeFederativa.valueOf(cidadeEmit.getUf().trim()));
      info.setExportacao(infoExp);
    }
    info.setTransporte(transporteServices.getNFNotaInfoTransporte(lancamento, doctoC));
    // On interstate operations the vehicle is dropped whenever either a carrier or a vehicle is
    // present; the carrier itself is kept.
    if (info.getIdentificacao().getIdentificadorLocalDestinoOperacao().equals(NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERESTADUAL)) {
      if ((!(info.getTransporte().getTransportador() == null)) || (!(info.getTransporte().getVeiculo() == null))) {
        status(stopWatch, log, "A T E N Ç Ã O: Operação interestadual! Removendo dados do Veículo!");
        info.getTransporte().setVeiculo(null);
      }
    }

    NFNotaInfoTotal total = new NFNotaInfoTotal();
    total.setIcmsTotal(infoImpostoServices.getNFNotaInfoICMSTotal(doctoC));
    // ISSQN totals are added only when the ISS value, rounded to cents, is positive; 0.004 rounds
    // to 0.00 and is skipped.
    if (ObjectUtils.defaultIfNull(doctoC.getIssValor(), BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) > 0) {
      total.setIssqnTotal(infoImpostoServices.getNFNotaInfoISSQNTotal(doctoC));
    }
    info.setTotal(total);
    // Return notes move the IPI total into the returned-IPI field and zero the IPI total, in line
    // with the per-item IPI handling done when the items were built.
    if (info.getIdentificacao().getFinalidade().equals(NFFinalidade.DEVOLUCAO_OU_RETORNO)) {
      total.getIcmsTotal().setValorTotalIPIDevolvido(new BigDecimal(total.getIcmsTotal().getValorTotalIPI()));
      total.getIcmsTotal().setValorTotalIPI(BigDecimal.ZERO);
    }
    // The products total is recomputed from the items' gross values after apportionment, replacing
    // what the ICMS total builder set. Items of 10.005 and 5.00 sum to 15.005, which rounds to
    // 15.01.
    total.getIcmsTotal().setValorTotalDosProdutosServicos(info.getItens().stream()
        .map(item -> new BigDecimal(item.getProduto().getValorTotalBruto()))
        .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_UP));
    // partilha total
    total.getIcmsTotal().setValorICMSPartilhaDestinatario(somaPartilha(info,
        item -> item.getImposto().getIcmsUfDestino().getValorICMSInterestadualDestino()));
    total.getIcmsTotal().setValorICMSPartilhaRementente(somaPartilha(info,
        item -> item.getImposto().getIcmsUfDestino().getValorICMSInterestadualRemetente()));
    total.getIcmsTotal().setValorICMSFundoCombatePobreza(somaPartilha(info,
        item -> item.getImposto().getIcmsUfDestino().getValorRelativoFundoCombatePobrezaDestino()));

    // Layout version 4.00, matching the nfe400 classes used throughout.
    info.setVersao(new BigDecimal("4.00"));
    return info;
  }

  /** Itens sem grupo de ICMS da UF de destino, ou com valor ilegivel, contam como zero. */
  private static BigDecimal somaPartilha(NFNotaInfo info, java.util.function.Function<NFNotaInfoItem, String> valor) {
    // The sum is rounded to cents once, after all items are added, not per item.
    return info.getItens().stream()
        .map(item -> Try.ofFailable(() -> new BigDecimal(valor.apply(item))).orElse(BigDecimal.ZERO))
        .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_UP);
  }

  /**
   * Does nothing without a log. Each call replaces the property's value, so listeners see one
   * message at a time rather than an accumulated text.
   */
  private static void status(StopWatch stopWatch, SimpleObjectProperty<SimpleLog> log, String mensagem) {
    if (log == null) {
      return;
    }
    SimpleLog simpleLog = new SimpleLog();
    // Elapsed time is shown in seconds with three decimals using the default locale: 1234 ms gives
    // "1.234 Seg - ", or "1,234" where the locale uses a comma. Without a stopwatch the prefix is
    // empty.
    simpleLog.setLog((stopWatch == null ? "" : String.format("%.3f", stopWatch.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - ")
        + mensagem + "\n");
    log.set(simpleLog);
  }

  /** Contribuinte do ICMS quando o cadastro diz "Sim". */
  static boolean isContribuinteICMS(CadCadastro cadastro) {
    // Null reads as empty and so as not a contributor; spacing and case are ignored, so " sim "
    // counts.
    return StringUtils.defaultString(cadastro.getContribuinteIcms()).trim().equalsIgnoreCase("Sim");
  }

  private NFNotaInfoIdentificacao getNFNotaInfoIdentificacao(FatDoctoC doctoC, ConfigJkaw config) {
    CadMun cidadeEmit = doctoC.getFilial().getCadMun();
    CadMun cidadeDest = doctoC.getCadCadastro().getCadMun();
    NFNotaInfoIdentificacao identificacao = new NFNotaInfoIdentificacao();
    identificacao.setAmbiente(config.getAmbiente());
    identificacao.setCodigoMunicipio(String.valueOf(cidadeEmit.getCodigoibge()));
    // The control number padded to eight digits serves as the random code, so 123 becomes
    // "00000123" and the key is derived from document data rather than a random value.
    identificacao.setCodigoRandomico(String.format("%08d", doctoC.getControle()));
    identificacao.setModelo(DFModelo.valueOfCodigo(doctoC.getSerie().getSerieModelo()));

    // The emission keeps the document's date but takes the current clock time; NFC-e uses the
    // current instant outright.
    ZonedDateTime now = ZonedDateTime.now();
    ZonedDateTime emissao = doctoC.getEmissao().toInstant().atZone(ZoneId.systemDefault())
        .withHour(now.getHour()).withMinute(now.getMinute()).withSecond(now.getSecond());
    identificacao.setDataHoraEmissao(identificacao.getModelo().equals(DFModelo.NFCE) ? now : emissao);
    // The entry/exit date gets the same clock time and is sent only for NF-e; other models send
    // none.
    ZonedDateTime entradaSaida = doctoC.getDataentradasaida().toInstant().atZone(ZoneId.systemDefault())
        .withHour(now.getHour()).withMinute(now.getMinute()).withSecond(now.getSecond());
    identificacao.setDataHoraSaidaOuEntrada(identificacao.getModelo().equals(DFModelo.NFE) ? entradaSaida : null);

    // The purpose comes from the directive's numeric code, so 4 formats as "4" before the lookup.
    identificacao.setFinalidade(NFFinalidade.valueOfCodigo(String.format("%1d", doctoC.getDiretiva().getD126FinalidadeEmissaoNFe())));
    identificacao.setNaturezaOperacao(doctoC.getFatTransacao().getDescricao().trim());
    identificacao.setNumeroNota(String.valueOf(doctoC.getNumeroDocto()));
    identificacao.setProgramaEmissor(NFProcessoEmissor.CONTRIBUINTE);
    identificacao.setSerie(doctoC.getSerie().getCodigo());
    // The word "Saida", in any case, makes an outbound note; any other nature is inbound.
    identificacao.setTipo(doctoC.getSerie().getNatureza().equalsIgnoreCase("Saida") ? NFTipo.SAIDA : NFTipo.ENTRADA);
    identificacao.setTipoEmissao(NFTipoEmissao.EMISSAO_NORMAL);
    identificacao.setTipoImpressao(identificacao.getModelo().equals(DFModelo.NFE) ? NFTipoImpressao.DANFE_NORMAL_RETRATO : NFTipoImpressao.DANFE_NFCE);
    identificacao.setUf(DFUnidadeFederativa.valueOfCodigo(cidadeEmit.getUf()));
    identificacao.setVersaoEmissor(versaoEmissor);

    // Same UF is internal, "EX" is foreign, and anything else is interstate.
    identificacao.setIdentificadorLocalDestinoOperacao(cidadeEmit.getUf().equals(cidadeDest.getUf()) ? NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERNA
        : (cidadeDest.getUf().equals("EX") ? NFIdentificadorLocalDestinoOperacao.OPERACAO_COM_EXTERIOR : NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERESTADUAL));
    // Directive setting "9" lets item CFOPs force interstate. A CFOP starting with "6", or with
    // "2" when both parties share the UF, overrides the UF-based result; "6102" with both parties
    // in one state gives interstate.
    if (doctoC.getDiretiva().getD18UsarClassificaoFiscal().equals("9")) {
      if (doctoC.getItems().stream().anyMatch(doctoI -> {
        String idDest = StringUtils.defaultString(StringUtils.substring(doctoI.getTabcfopId(), 0, 1));
        return ((cidadeEmit.getUf().equals(cidadeDest.getUf()) && idDest.equals("2")) || idDest.equals("6"));
      })) {
        identificacao.setIdentificadorLocalDestinoOperacao(NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERESTADUAL);
      }
    }
    // NFC-e is always final consumer; on NF-e only a recipient registered as an ICMS contributor
    // is not.
    identificacao.setOperacaoConsumidorFinal(doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo()) ? NFOperacaoConsumidorFinal.SIM
        : (isContribuinteICMS(doctoC.getCadCadastro()) ? NFOperacaoConsumidorFinal.NAO : NFOperacaoConsumidorFinal.SIM));
    // NF-e sends presence "not applicable", and every other model sends an in-person sale.
    identificacao.setIndicadorPresencaComprador(identificacao.getModelo().equals(DFModelo.NFE) ? NFIndicadorPresencaComprador.NAO_APLICA : NFIndicadorPresencaComprador.OPERACAO_PRESENCIAL);
    identificacao.setReferenciadas(referenciadas(doctoC));
    return identificacao;
  }

  /** Uma referencia por chave de acesso, a primeira de cada grupo. */
  private List<NFInfoReferenciada> referenciadas(FatDoctoC doctoC) {
    // Grouping by access key keeps one reference per key. Collectors.groupingBy rejects a null key
    // with an exception, and the resulting order follows the hash map, not the document's list; an
    // absent list yields no references.
    return ObjectUtils.defaultIfNull(doctoC.getDoctoRefs(), new ArrayList<FatDoctoRef>())
        .stream()
        .collect(Collectors.groupingBy(FatDoctoRef::getNfeRefChaveAcesso))
        .values()
        .stream()
        .map(refs -> refs.stream().findFirst().get())
        .map(doctoRef -> Unthrow.wrap(() -> getNFInfoRefFromDoctoCRef(doctoC.getCadCadastro(), doctoRef)))
        .collect(Collectors.toList());
  }

  /**
   * Builds one reference group from a stored reference, taking issuer data for paper and producer
   * notes from the document's counterparty registration.
   */
  private NFInfoReferenciada getNFInfoRefFromDoctoCRef(CadCadastro cadastro, FatDoctoRef doctoRef) {
    NFInfoReferenciada referenciada = new NFInfoReferenciada();
    CadMun cidadeDest = cadastro.getCadMun();
    // The first character of the referenced document field picks the reference kind; any kind not
    // matched explicitly is sent as an NF-e access key.
    switch (TipoDoctoRef.getByCodigo(StringUtils.substring(doctoRef.getNfeRefDocumento(), 0, 1))) {
      case AVULSA:
        NFInfoModelo1Por1AReferenciada avulsa = new NFInfoModelo1Por1AReferenciada();
        // For paper model 1/1A, the issuer CNPJ and UF come from the counterparty registration,
        // and the series must parse as an integer.
        avulsa.setAnoMesEmissaoNFe(infokaw.DatetoString(doctoRef.getNfeRefEmissao(), "YYMM"));
        avulsa.setCnpj(infokaw.limpaString(cadastro.getInscricaoFederal()));
        avulsa.setModeloDocumentoFiscal(doctoRef.getNfeRefModelo());
        avulsa.setSerie(Integer.valueOf(doctoRef.getNfeRefSerie()));
        avulsa.setNumeroDocumentoFiscal(doctoRef.getNfeRefNumeroDocto() + "");
        avulsa.setUf(DFUnidadeFederativa.valueOfCodigo(cidadeDest.getUf()));
        referenciada.setModelo1por1Referenciada(avulsa);
        break;
      case NOTA_PRODUTOR:
        NFInfoProdutorRuralReferenciada produtor = new NFInfoProdutorRuralReferenciada();
        produtor.setModeloDocumentoFiscal(doctoRef.getNfeRefModelo());
        produtor.setSerieDocumentoFiscal(Integer.valueOf(doctoRef.getNfeRefSerie()));
        produtor.setNumeroDocumentoFiscal(doctoRef.getNfeRefNumeroDocto());
        produtor.setAnoMesEmissao(infokaw.DatetoString(doctoRef.getNfeRefEmissao(), "YYMM"));
        // The producer note UF is taken from the first two digits of the counterparty city's IBGE
        // code, so 4106902 gives "41".
        produtor.setUfEmitente(DFUnidadeFederativa.valueOfCodigo(String.valueOf(cidadeDest.getCodigoibge()).substring(0, 2)));
        // Exactly "Fisica" uses the CPF; any other value uses the CNPJ.
        if (cadastro.getPessoa().equals("Fisica")) {
          produtor.setCpfEmitente(infokaw.limpaString(cadastro.getCpf()));
        } else {
          produtor.setCnpjEmitente(infokaw.limpaString(cadastro.getInscricaoFederal()));
        }
        // A blank producer registration is sent as "ISENTO".
        produtor.setIeEmitente(StringUtils.defaultIfBlank(infokaw.limpaString(cadastro.getInscricaoCadPro()).trim(), "ISENTO"));
        referenciada.setInfoNFProdutorRuralReferenciada(produtor);
        break;
      case CUPOM_2B:
        NFInfoCupomFiscalReferenciado cupom = new NFInfoCupomFiscalReferenciado();
        cupom.setModeloDocumentoFiscal(doctoRef.getNfeRefModelo());
        // Coupon references carry the COO, and the document number as the ECF sequence.
        cupom.setNumeroContadorOrdemOperacao(doctoRef.getNfeRefNumeroCoo() + "");
        cupom.setNumeroOrdemSequencialECF(doctoRef.getNfeRefNumeroDocto() + "");
        referenciada.setCupomFiscalReferenciado(cupom);
        break;
      case CTE:
        // CT-e keys go to the CT-e reference field rather than the NF-e one.
        referenciada.setChaveAcessoCTReferenciada(doctoRef.getNfeRefChaveAcesso());
        break;
      default:
        referenciada.setChaveAcesso(doctoRef.getNfeRefChaveAcesso());
    }
    return referenciada;
  }

  /**
   * Nulo quando o CPF ou CNPJ e numericamente zero: a nota sai sem destinatario. A NFC-e leva o
   * documento digitado na venda, a NF-e o do cadastro.
   */
  private NFNotaInfoDestinatario getNFNotaInfoDestinatario(FatDoctoC doctoC, String ambiente) throws Exception {
    CadCadastro cadastro = doctoC.getCadCadastro();
    CadMun cidadeDest = cadastro.getCadMun();
    boolean nfce = doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo());
    boolean contribuinte = isContribuinteICMS(cadastro);
    NFNotaInfoDestinatario destinatario = new NFNotaInfoDestinatario();
    // Foreign recipients are identified by their state registration field as foreign id, with no
    // CPF/CNPJ and no zero check.
    if (cidadeDest.getUf().equals("EX")) {
      destinatario.setIdEstrangeiro(cadastro.getInscricaoEstadual());
    } else if (cadastro.getPessoa().equalsIgnoreCase("Juridica")) {
      destinatario.setCnpj(DFeUtils.trataCpfCnpj(nfce ? doctoC.getCnpjCpf() : cadastro.getInscricaoFederal()));
      // A value that cannot be parsed counts as one and keeps the recipient, while
      // "00000000000000" parses to zero and drops it.
      if (Try.ofFailable(() -> new BigDecimal(destinatario.getCnpj())).orElse(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
        return null;
      }
    } else {
      destinatario.setCpf(DFeUtils.trataCpfCnpj(nfce ? doctoC.getCnpjCpf() : cadastro.getCpf()));
      if (Try.ofFailable(() -> new BigDecimal(destinatario.getCpf())).orElse(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
        return null;
      }
    }
    // Sets the initial indicator. For NF-e the block below sets it again, so this value stands
    // only for other models, where it is always non-contributor.
    destinatario.setIndicadorIEDestinatario(contribuinte && doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo())
        ? NFIndicadorIEDestinatario.CONTRIBUINTE_ICMS : NFIndicadorIEDestinatario.NAO_CONTRIBUINTE);

    boolean homologacao = ambiente.equals(DFAmbiente.HOMOLOGACAO.getCodigo());
    // Homologation uses the fixed name, NFC-e the name typed at the sale, and NF-e the
    // registration name prefixed with the five-digit id: id 42 and "ACME" give "00042-ACME".
    // Accents are removed and the result is cut to 60 characters.
    destinatario.setRazaoSocial(StringUtils.left(homologacao ? NOME_HOMOLOGACAO
        : (nfce ? infokaw.removeAcentosNormalizer(doctoC.getNome()).trim()
            : infokaw.removeAcentosNormalizer(String.format("%05d", cadastro.getId()) + "-" + cadastro.getRazaoSocial()).trim()), 60));

    if (doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo())) {
      if (contribuinte) {
        destinatario.setIndicadorIEDestinatario(cidadeDest.getUf().equals("EX") ? NFIndicadorIEDestinatario.NAO_CONTRIBUINTE : NFIndicadorIEDestinatario.CONTRIBUINTE_ICMS);
        // The contributor IE is the company IE for "Juridica", and otherwise the producer
        // registration or, when that is empty, the RG.
        destinatario.setInscricaoEstadual(DFeUtils.trataRGIE(cadastro.getPessoa().equals("Juridica") ? cadastro.getInscricaoEstadual()
            : (StringUtils.isEmpty(cadastro.getInscricaoCadPro()) ? cadastro.getRg() : cadastro.getInscricaoCadPro())));
      } else {
        destinatario.setIndicadorIEDestinatario(NFIndicadorIEDestinatario.NAO_CONTRIBUINTE);
        // A non-contributor producer with a producer registration still sends it as IE.
        if (Boolean.TRUE.equals(cadastro.getProdutor()) && StringUtils.isNotEmpty(cadastro.getInscricaoCadPro())) {
          destinatario.setInscricaoEstadual(DFeUtils.trataRGIE(cadastro.getInscricaoCadPro()));
        }
      }
    }
    // NFC-e recipients carry no address.
    if (!nfce) {
      destinatario.setEndereco(getNFEnderecoDest(cadastro));
    }
    // An invalid or failing e-mail is omitted instead of failing the note.
    String email = Try.ofFailable(() -> DFStringValidador.email(cadastro.getEmail(), "")).orElse(null);
    if (email != null) {
      destinatario.setEmail(email);
    }
    return destinatario;
  }

  /**
   * Builds the recipient address. The country is fixed as Brazil (1058), and foreign recipients
   * differ only in getting "EXTERIOR" as the city name.
   */
  private NFEndereco getNFEnderecoDest(CadCadastro cadastro) {
    CadMun cidadeDest = cadastro.getCadMun();
    NFEndereco endereco = new NFEndereco();
    endereco.setTelefone(DFeUtils.trataTelefone(cadastro.getTelefone1()));
    endereco.setLogradouro(infokaw.removeAcentosNormalizer(cadastro.getEndereco()).trim());
    endereco.setBairro(infokaw.removeAcentosNormalizer(cadastro.getBairro()).trim());
    // A blank complement becomes null, so the tag is left out.
    endereco.setComplemento(StringUtils.defaultIfBlank(StringUtils.trim(cadastro.getComplemento()), null));
    endereco.setCep(DFeUtils.trataCep(cadastro.getCep()));
    endereco.setCodigoMunicipio(String.valueOf(cidadeDest.getCodigoibge()));
    endereco.setDescricaoMunicipio(infokaw.removeAcentosNormalizer(cidadeDest.getUf().equals("EX") ? "EXTERIOR" : cidadeDest.getMunicipio()).trim());
    endereco.setCodigoPais("1058");
    endereco.setDescricaoPais("Brasil");
    // The number is left-padded with zeros to five characters, so "12" becomes "00012"; longer
    // values are kept as they are.
    endereco.setNumero(StringUtils.leftPad(cadastro.getNumero().trim(), 5, "0"));
    endereco.setUf(DFUnidadeFederativa.valueOfCodigo(cidadeDest.getUf()));
    return endereco;
  }

  /**
   * Builds the NF-e delivery place from the same registration as the recipient. The number goes
   * out as stored, without the padding the address uses.
   */
  private NFNotaInfoLocal getNFNotaInfoLocalEntrega(CadCadastro cadastro) {
    NFNotaInfoLocal localEntrega = new NFNotaInfoLocal();
    if (cadastro.getPessoa().equalsIgnoreCase("Juridica")) {
      localEntrega.setCnpj(DFeUtils.trataCpfCnpj(cadastro.getInscricaoFederal()));
    } else {
      localEntrega.setCpf(DFeUtils.trataCpfCnpj(cadastro.getCpf()));
    }
    localEntrega.setLogradouro(cadastro.getEndereco().trim());
    localEntrega.setNumero(cadastro.getNumero());
    localEntrega.setBairro(cadastro.getBairro().trim());
    localEntrega.setCodigoMunicipio(String.valueOf(cadastro.getCadMun().getCodigoibge()));
    localEntrega.setNomeMunicipio(cadastro.getCadMun().getMunicipio().trim());
    localEntrega.setUf(DFUnidadeFederativa.valueOfCodigo(cadastro.getCadMun().getUf()));
    return localEntrega;
  }

  /** Nulo, e nao lista vazia, quando ninguem esta autorizado. */
  private List<NFPessoaAutorizadaDownloadNFe> getNFPessoaAutorizadaDownloadNFe(FatDoctoC doctoC) {
    List<NFPessoaAutorizadaDownloadNFe> pessoas = cadFilialAutXmlRepository.findByFilialId(doctoC.getFilial().getId())
        .stream()
        .map(cadFilialAutXml -> {
          NFPessoaAutorizadaDownloadNFe pessoa = new NFPessoaAutorizadaDownloadNFe();
          // Exactly "Fisica" sends the CPF and other values send the CNPJ, both reduced to digits.
          if (cadFilialAutXml.getCadastro().getPessoa().equals("Fisica")) {
            pessoa.setCpf(Infokaw.limpaStringNumerica(cadFilialAutXml.getCadastro().getCpf()));
          } else {
            pessoa.setCnpj(Infokaw.limpaStringNumerica(cadFilialAutXml.getCadastro().getInscricaoFederal()));
          }
          return pessoa;
        })
        .collect(Collectors.toList());
    return pessoas.size() > 0 ? pessoas : null;
  }

  /**
   * Builds the emitter from the branch; the ST registration for the recipient's UF is added by
   * getNFNotaInfo afterwards.
   */
  private NFNotaInfoEmitente getNFNotaInfoEmitente(CadFilial filial) throws Exception {
    NFNotaInfoEmitente emitente = new NFNotaInfoEmitente();
    // A negative id means no branch was chosen and stops the build.
    if (filial.getId() < 0) {
      throw new Exception("Filial não selecionada!");
    }
    String inscricaoFederal = filial.getInscricaoFederal();
    // CPF is tried before CNPJ, and a value valid as neither leaves both empty.
    if (StringUtils.isNotBlank(inscricaoFederal) && ValidationService.isValidCPF(inscricaoFederal)) {
      emitente.setCpf(DFeUtils.trataCpfCnpj(inscricaoFederal));
    } else if (StringUtils.isNotBlank(inscricaoFederal) && ValidationService.isValidCNPJ(inscricaoFederal)) {
      emitente.setCnpj(DFeUtils.trataCpfCnpj(inscricaoFederal));
    }
    // A producer registration is sent as stored; only the plain IE goes through trataRGIE.
    if (StringUtils.isNotBlank(filial.getInscricaoCadPro())) {
      emitente.setInscricaoEstadual(filial.getInscricaoCadPro());
    } else {
      emitente.setInscricaoEstadual(DFeUtils.trataRGIE(filial.getInscricaoEstadual()));
    }
    emitente.setRazaoSocial(infokaw.removeAcentosNormalizer(filial.getRazaoSocial()).trim());
    emitente.setNomeFantasia(infokaw.removeAcentosNormalizer(filial.getNomeFantasia()).trim());
    // Null or "SIMPLES FEDERAL" maps to regime code 1, and any other text to code 3.
    emitente.setRegimeTributario(NFRegimeTributario.valueOfCodigo(
        StringUtils.defaultString(filial.getRegimeTributacao(), "SIMPLES FEDERAL").equals("SIMPLES FEDERAL") ? "1" : "3"));

    CadMun cidadeEmit = filial.getCadMun();
    NFEndereco endereco = new NFEndereco();
    endereco.setTelefone(DFeUtils.trataTelefone(filial.getTelefone1()));
    endereco.setLogradouro(filial.getEndereco().trim());
    endereco.setBairro(filial.getBairro().trim());
    endereco.setComplemento(StringUtils.defaultIfBlank(StringUtils.trim(filial.getComplemento()), null));
    endereco.setCep(DFeUtils.trataCep(filial.getCep()));
    endereco.setCodigoMunicipio(String.valueOf(cidadeEmit.getCodigoibge()));
    endereco.setDescricaoMunicipio(infokaw.removeAcentosNormalizer(cidadeEmit.getMunicipio()).trim());
    endereco.setCodigoPais("1058");
    endereco.setDescricaoPais("Brasil");
    // Uses the same five-character zero padding as the recipient number.
    endereco.setNumero(StringUtils.leftPad(filial.getNumero().trim(), 5, "0"));
    endereco.setUf(DFUnidadeFederativa.valueOfCodigo(cidadeEmit.getUf()));
    emitente.setEndereco(endereco);
    return emitente;
  }

  /**
   * As parcelas do documento (financ_rp com fatura = controle): com mais de uma, uma forma por
   * parcela; com uma, boleto quando vence depois (fora da NFC-e), outro no mesmo dia na NF-e,
   * dinheiro no resto; sem parcelas, dinheiro pelo total do documento.
   */
  private NFNotaInfoPagamento getNFNotaInfoPagamento(FatDoctoC doctoC, StopWatch stopWatch,
      SimpleObjectProperty<SimpleLog> log) {
    status(stopWatch, log, "Preenchendo pagamentos");
    List<FinancRp> parcelas = ObjectUtils.defaultIfNull(doctoC.getFinancRps(), new ArrayList<FinancRp>());
    List<NFNotaInfoFormaPagamento> formaPagamentos = new ArrayList<>();
    // With several installments each one yields an entry. Those of this invoice get their value,
    // and boleto when due after issue or cash otherwise, with no model check; one of another
    // invoice adds an entry with no value or means.
    if (parcelas.size() > 1) {
      for (FinancRp parcela : parcelas) {
        NFNotaInfoFormaPagamento formaPagamento = new NFNotaInfoFormaPagamento();
        if (doctoC.getControle().equals(parcela.getFatura())) {
          formaPagamento.setValorPagamento(parcela.getValorTotal().setScale(2, RoundingMode.HALF_UP));
          formaPagamento.setMeioPagamento(diasAteVencimento(parcela) > 0 ? NFMeioPagamento.BOLETO_BANCARIO : NFMeioPagamento.DINHEIRO);
        }
        formaPagamentos.add(formaPagamento);
      }
    } else if (parcelas.size() == 1) {
      FinancRp parcela = parcelas.get(0);
      NFNotaInfoFormaPagamento formaPagamento = new NFNotaInfoFormaPagamento();
      formaPagamento.setValorPagamento(parcela.getValorTotal().setScale(2, RoundingMode.HALF_UP));
      // A due date 30 days after issue gives boleto on NF-e but cash on NFC-e. The same day gives
      // other on NF-e and cash on NFC-e, and a due date before issue gives cash.
      long diffDias = diasAteVencimento(parcela);
      formaPagamento.setMeioPagamento(diffDias > 0 && (!doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo()))
          ? NFMeioPagamento.BOLETO_BANCARIO
          : diffDias == 0 && doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo()) ? NFMeioPagamento.OUTRO
          : NFMeioPagamento.DINHEIRO);
      formaPagamentos.add(formaPagamento);
    } else {
      NFNotaInfoFormaPagamento formaPagamento = new NFNotaInfoFormaPagamento();
      // With no installments, the whole document total is paid in cash.
      formaPagamento.setValorPagamento(doctoC.getValortotalDocto().setScale(2, RoundingMode.HALF_UP));
      formaPagamento.setMeioPagamento(NFMeioPagamento.DINHEIRO);
      formaPagamentos.add(formaPagamento);
    }
    NFNotaInfoPagamento pagamento = new NFNotaInfoPagamento();
    pagamento.setDetalhamentoFormasPagamento(formaPagamentos);
    return pagamento;
  }

  /**
   * Counts whole 24-hour periods between the issue and due date-times in the system zone. 10:00
   * one day to 09:00 the next counts 0, and an earlier due date gives a negative count.
   */
  private static long diasAteVencimento(FinancRp parcela) {
    LocalDateTime emissao = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(parcela.getEmissao().getTime()), ZoneId.systemDefault());
    LocalDateTime vcto = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(parcela.getVcto().getTime()), ZoneId.systemDefault());
    return ChronoUnit.DAYS.between(emissao, vcto);
  }

  /** Uma duplicata por parcela (vazia a de outra fatura) e a fatura pelo total do documento. */
  private NFNotaInfoCobranca getNFNotaInfoCobranca(FatDoctoC doctoC) {
    NFNotaInfoCobranca cobranca = new NFNotaInfoCobranca();
    // The installment order is kept, and billing holds one entry per installment even when that
    // entry is empty.
    cobranca.setParcelas(ObjectUtils.defaultIfNull(doctoC.getFinancRps(), new ArrayList<FinancRp>()).stream().map(parcela -> {
      NFNotaInfoParcela duplicata = new NFNotaInfoParcela();
      if (doctoC.getControle().equals(parcela.getFatura())) {
        duplicata.setDataVencimento(LocalDate.from(parcela.getVcto().toInstant().atZone(ZoneId.systemDefault())));
        duplicata.setValorParcela(parcela.getValorTotal().setScale(2, RoundingMode.HALF_UP));
        // The installment number is padded to three digits, so 1 becomes "001".
        duplicata.setNumeroParcela(StringUtils.leftPad(parcela.getParcela() + "", 3, "0"));
      }
      return duplicata;
    }).collect(Collectors.toList()));
    NFNotaInfoFatura fatura = new NFNotaInfoFatura();
    // The invoice number is the control number. Original and net both equal the document total
    // with zero discount, which the Funrural step may later change.
    fatura.setNumeroFatura(doctoC.getControle() + "");
    fatura.setValorOriginalFatura(doctoC.getValortotalDocto().setScale(2, RoundingMode.HALF_UP));
    fatura.setValorLiquidoFatura(doctoC.getValortotalDocto().setScale(2, RoundingMode.HALF_UP));
    fatura.setValorDesconto(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP));
    cobranca.setFatura(fatura);
    return cobranca;
  }

  /**
   * Itens na ordem de inclusao (data, hora), numerados nessa ordem; frete, despesas, seguro,
   * descontos e IBPT rateados nos itens antes de montar cada um.
   */
  private List<NFNotaInfoItem> getNFNotaInfoItem(LancamentoDoDocto lancamento, FatDoctoC doctoC) {
    // Items are sorted by inclusion date, then time; Comparator.comparing throws if either value
    // is null for a compared item.
    List<FatDoctoI> doctoIList = doctoC.getItems().stream()
        .sorted(Comparator.comparing(FatDoctoI::getDatainclusao).thenComparing(FatDoctoI::getHorainclusao))
        .collect(Collectors.toList());
    // The sequence 1..n in that order becomes each item's number.
    IntStream.range(0, doctoIList.size()).forEach(i -> doctoIList.get(i).setOrdemdigitacao(i + 1));
    // The apportionments run innermost first: freight, accessory expenses, insurance, discounts,
    // then IBPT, each taking the list the previous one returned.
    List<FatDoctoI> recalculados = fatDoctoIQueryService.recalcImpostosIBPT(doctoC,
        fatDoctoIQueryService.recalcLctoDescontos(doctoC,
            fatDoctoIQueryService.recalcLctoSeguro(doctoC,
                fatDoctoIQueryService.recalcLctoDespAces(doctoC,
                    fatDoctoIQueryService.recalcLctoFrete(doctoC, doctoIList)))));
    return recalculados.stream()
        .map(item -> Unthrow.wrap(() -> getNFNotaInfoItem(lancamento, doctoC, item)))
        .collect(Collectors.toList());
  }

  /**
   * The tax group is built first, and its failure is reported as an invalid tax situation for the
   * product, while a product group failure gets its own message.
   */
  private NFNotaInfoItem getNFNotaInfoItem(LancamentoDoDocto lancamento, FatDoctoC doctoC, FatDoctoI item) throws Exception {
    NFNotaInfoItem infoItem = new NFNotaInfoItem();
    try {
      infoItem.setImposto(infoImpostoServices.getNFNotaInfoItemImposto(lancamento, doctoC, item));
      // The purpose is read again for each item from the directive.
      NFFinalidade finalidade = NFFinalidade.valueOfCodigo(String.format("%1d", doctoC.getDiretiva().getD126FinalidadeEmissaoNFe()));
      if (finalidade.equals(NFFinalidade.DEVOLUCAO_OU_RETORNO)) {
        NFImpostoDevolvido impostoDevolvido = new NFImpostoDevolvido();
        impostoDevolvido.setPercentualDevolucao(BigDecimal.valueOf(100D));
        NFInformacaoImpostoDevolvido ipiDevolvido = new NFInformacaoImpostoDevolvido();
        // When reading the IPI group succeeds, the group is removed and its value is sent as
        // returned IPI at 100 percent. That value comes from the document item, rounded to two
        // places.
        boolean ok = Try.ofFailable(() -> infoItem.getImposto().getIpi().getTributado()).isSuccess();
        ipiDevolvido.setValorIPIDevolvido(FatOperationUtils.round(item.getIpiValor(), 2, false));
        infoItem.getImposto().setIpi(ok ? null : infoItem.getImposto().getIpi());
        impostoDevolvido.setInformacaoIPIDevolvido(ipiDevolvido);
        infoItem.setImpostoDevolvido(impostoDevolvido);
      }
    } catch (Exception e) {
      throw new Exception("Situacao tributaria invalido no Produto: " + item.getId().getFatProduto().getId() + " - "
          + item.getId().getFatProduto().getDescricao() + "\n" + e.getMessage());
    }
    // Blank item info becomes null, so no tag is written.
    infoItem.setInformacoesAdicionais(StringUtils.defaultIfBlank(StringUtils.defaultString(item.getInfAdProd()).trim(), null));
    // Uses the number assigned when the list was sorted.
    infoItem.setNumeroItem(item.getOrdemdigitacao());
    try {
      infoItem.setProduto(produtoServices.getNFNotaInfoItemProduto(lancamento, doctoC, item));
    } catch (Exception e) {
      throw new Exception("Item Produto: " + item.getId().getFatProduto().getId() + " - "
          + item.getId().getFatProduto().getDescricao() + "\n" + e.getMessage());
    }

    // A missing benefit kind counts as none, and no code is sent without both a code and a kind.
    TipoBeneficioFiscal beneficioFiscal = ObjectUtils.defaultIfNull(item.getBeneficioFiscal(), TipoBeneficioFiscal.NENHUM);
    if (StringUtils.isNotBlank(item.getCodigoBeneficioFiscalUF()) && (!beneficioFiscal.equals(TipoBeneficioFiscal.NENHUM))) {
      String ufEmit = doctoC.getFilial().getCadMun().getUf();
      String ufDest = doctoC.getCadCadastro().getCadMun().getUf();
      // The destination kind comes from the two UFs alone, so the CFOP rule applied to the
      // identification has no effect here.
      NFIdentificadorLocalDestinoOperacao destinoOperacao = ufEmit.equals(ufDest) ? NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERNA
          : (ufDest.equals("EX") ? NFIdentificadorLocalDestinoOperacao.OPERACAO_COM_EXTERIOR : NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERESTADUAL);
      // National codes always go out, state codes only on internal operations, and interstate
      // codes only on interstate ones, so foreign operations carry only national codes.
      if (beneficioFiscal.equals(TipoBeneficioFiscal.NACIONAL)
          || (beneficioFiscal.equals(TipoBeneficioFiscal.ESTADUAL) && destinoOperacao.equals(NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERNA))
          || (beneficioFiscal.equals(TipoBeneficioFiscal.INTERESTADUAL) && destinoOperacao.equals(NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERESTADUAL))) {
        infoItem.getProduto().setCodigoBeneficioFiscalUF(item.getCodigoBeneficioFiscalUF());
      }
    }
    return infoItem;
  }

  /**
   * Returns the SEFAZ status response as raw XML for the given key.
   */
  public String consultaNFeAsString(ConfigJkaw config, String chave) throws Exception {
    return new WSFacade(config).consultaNotaAsString(chave);
  }

  /**
   * The key and authorisation protocol come from the processed note.
   */
  public NFEnviaEventoRetorno cancelaNFe(ConfigJkaw config, NFNotaProcessada notaProcessada, String motivo)
      throws Exception {
    return new WSFacade(config).cancelaNota(notaProcessada.getNota().getInfo().getChaveAcesso(),
        notaProcessada.getProtocolo().getProtocoloInfo().getNumeroProtocolo(), motivo);
  }

  /**
   * Performs the same cancellation for callers that hold only the key and protocol.
   */
  public NFEnviaEventoRetorno cancelaNFe(ConfigJkaw config, String chave, String protocolo, String motivo)
      throws Exception {
    return new WSFacade(config).cancelaNota(chave, protocolo, motivo);
  }

  /** O evento de carta de correcao assinado, lido do XML assinado. */
  public NFEnviaEventoCartaCorrecao getNFEnviaEventoCartaCorrecao(ConfigJkaw config, CharSequence chave,
      String textoCorrecao, int sequencia) throws Exception {
    // Builds the signed event XML through the facade and parses it back into the event object;
    // nothing is sent here.
    return new DFPersister(false).read(NFEnviaEventoCartaCorrecao.class,
        new WSFacade(config).getXmlAssinado(chave.toString(), textoCorrecao, sequencia));
  }

  /** Envia a carta de correcao ja assinada. */
  public NFEnviaEventoRetorno corrigeNotaProtocolo(ConfigJkaw config, String xmlAssinado) throws Exception {
    return new WSFacade(config).corrigeNotaAssinada(xmlAssinado);
  }

  /** O protocolo da carta de correcao: o primeiro evento com o primeiro retorno. */
  public NFProtocoloEventoCartaCorrecao nfProtocoloEventoCartaCorrecao(NFEnviaEventoCartaCorrecao evento,
      NFEnviaEventoRetorno retorno) {
    // Only the first event and the first return are paired; empty lists throw
    // IndexOutOfBoundsException.
    NFProtocoloEventoCartaCorrecao protocolo = new NFProtocoloEventoCartaCorrecao();
    protocolo.setEvento(evento.getEvento().get(0));
    protocolo.setEventoRetorno(retorno.getEventoRetorno().get(0));
    return protocolo;
  }

  public NFEnviaEventoRetorno manifestaDestinatarioNota(ConfigJkaw config, String chave,
      NFTipoEventoManifestacaoDestinatario tipoEvento, String motivo, String cnpj) throws Exception {
    // The tipoEvento picks the manifestation kind, and the CNPJ is passed through as given.
    return new WSFacade(config).manifestaDestinatarioNota(chave, tipoEvento, motivo, cnpj);
  }

  /**
   * A distribuicao de DF-e para o CNPJ do certificado na UF da configuracao: por chave, por NSU ou a
   * partir do ultimo NSU.
   */
  public NFDistribuicaoIntRetorno consultarDistribuicaoDFe(ConfigJkaw config, String chave, String nsu, String ultNsu)
      throws Exception {
    // Non-digits are stripped and only the last 14 digits kept, so "12.345.678/0001-90" gives
    // "12345678000190".
    String digitos = config.getCNPJCertificado().replaceAll("\\D", "");
    String cnpj = digitos.length() > 14 ? digitos.substring(digitos.length() - 14) : digitos;
    return new WSFacade(config).consultarDistribuicaoDFe(cnpj, config.getCUF(), chave, nsu, ultNsu);
  }
}
