/*
 * Builds a CT-e 3.00 transport document as a fincatto object tree from a billing launch
 * (LancamentoSwix), its document header (DoctoC) with items and references, and a receivables
 * view, and also runs query and cancellation calls through WSFacade. getCTeNota is the entry
 * point: it calls getCTeNotaInfo, which delegates to one builder per party, to the identification
 * builder, to the normal CT-e block builder and to the value and tax builders, and only then
 * derives the check digit and access key. The shared state is the per-branch config, read by the
 * identification builder and by every WSFacade call, plus the emitter version string. Party names
 * switch to a fixed homologation text whenever the launch parameters name the homologation
 * environment.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.cte300.classes.CTCodigoSituacaoTributariaICMS;
import com.fincatto.documentofiscal.cte300.classes.CTFinalidade;
import com.fincatto.documentofiscal.cte300.classes.CTIndicadorTomador;
import com.fincatto.documentofiscal.cte300.classes.CTModal;
import com.fincatto.documentofiscal.cte300.classes.CTModeloNF;
import com.fincatto.documentofiscal.cte300.classes.CTProcessoEmissao;
import com.fincatto.documentofiscal.cte300.classes.CTRetirada;
import com.fincatto.documentofiscal.cte300.classes.CTTipoDocumento;
import com.fincatto.documentofiscal.cte300.classes.CTTipoEmissao;
import com.fincatto.documentofiscal.cte300.classes.CTTipoImpressao;
import com.fincatto.documentofiscal.cte300.classes.CTTipoServico;
import com.fincatto.documentofiscal.cte300.classes.CTTomadorServico;
import com.fincatto.documentofiscal.cte300.classes.CTUnidadeMedida;
import com.fincatto.documentofiscal.cte300.classes.evento.cancelamento.CTeRetornoCancelamento;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNota;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaEndereco;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaEnderecoEmitente;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfo;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormal;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalCobranca;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalCobrancaDuplicata;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalDocumentosAnteriores;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnteriores;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnterioresIdentificacao;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnterioresIdentificacaoEletronico;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalInfoCarga;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalInfoCargaInformacoesQuantidadeCarga;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalInfoDocumentos;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalInfoDocumentosInfoNF;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalInfoDocumentosInfoNFe;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalInfoDocumentosInfoOutros;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalInfoModal;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalInfoModalRodoviario;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoCTeNormalInfoServicoVinculado;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoDadosComplementares;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoDestinatario;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoEmitente;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoExpedidorCarga;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoIdentificacao;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoIdentificacaoTomadorServico3;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoIdentificacaoTomadorServico4;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoInformacoesRelativasImpostos;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoInformacoesRelativasImpostosICMS;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoInformacoesRelativasImpostosICMS00;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoInformacoesRelativasImpostosICMS20;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoInformacoesRelativasImpostosICMS45;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoInformacoesRelativasImpostosICMS60;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoInformacoesRelativasImpostosICMS90;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoInformacoesRelativasImpostosICMSSN;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoRecebedorCarga;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoRemetente;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoResponsavelTecnico;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeNotaInfoValorPrestacaoServico;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeProcessado;
import com.fincatto.documentofiscal.cte300.classes.nota.consulta.CTeNotaConsultaRetorno;
import com.fincatto.documentofiscal.cte300.utils.CTeGeraChave;
import com.fincatto.documentofiscal.cte300.webservices.WSFacade;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.CST_ICMS;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.entity.fat.domain.DoctoI;
import com.zalralia.entity.fat.domain.DoctoRef;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.ValidationService;
import com.zalralia.fat.nfe.CTeConfigJkaw;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds the resolved CT-e config and the progress dialog between calls. Every builder reads only
 * its arguments and these fields, so one instance can build several notes in turn. equals,
 * hashCode and toString cover all six instance fields.
 */
@Deprecated
public class FaturaCTeService {
	
  /**
   * Sent as the emission process version in getCTeNotaInfoIdentificacao. It can be replaced
   * through setVersaoEmissor before a build.
   */
  private String versaoEmissor = "ZALRALIA 4.00";
  /**
   * These three service objects are created eagerly and exposed only through getters and setters
   * here. They take part in equals and hashCode.
   */
  private ProdutoServices produtoServices = new ProdutoServices();
  private InfoImpostoServices infoImpostoServices = new InfoImpostoServices();
  private TransporteServices transporteServices = new TransporteServices();
  /**
   * Resolved once in the constructor for one branch. It supplies the environment in the
   * identification block and backs every WSFacade call, so replacing it through setConfig changes
   * both.
   */
  private CTeConfigJkaw config;
  /**
   * Kept in step with the dialog held by the wrapped config when it is set through
   * setProgressDialog.
   */
  private ProgressDialog progressDialog;
  /**
   * Replaces the composed "id-name" text of every party when the launch parameters' environment,
   * trimmed, equals the homologation code.
   */
  public static String NOME_HOMOLOGACAO =
              "CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL";

  /**
   * Looks up the branch configuration from the Spring context through NFConfigHolder and wraps it
   * for the CT-e web services. StartMainWindow.SPRING_CONTEXT must already be initialised, or this
   * lookup fails before the object exists.
   */
  public FaturaCTeService(
      FormSwix formSwix,
      ProgressDialog progressDialog,
      DFUnidadeFederativa unidadeFederativa,
      Integer filialId) {
    this.progressDialog = progressDialog;
    // The config depends only on filialId. A service built for one branch keeps that branch's
    // certificate and environment until setConfig is called.
    this.config =
        new CTeConfigJkaw(
            StartMainWindow.SPRING_CONTEXT
                .getBean(NFConfigHolder.class)
                .getConfig(filialId));
  }

  /**
   * Pushes the same dialog into the wrapped config so web-service calls made through it report
   * progress. The config must already be set, which the constructor guarantees.
   */
  public void setProgressDialog(ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
    this.getConfig().getConfigJkaw().setProgressDialog(progressDialog);
  }

  /**
   * A new WSFacade is built from the current config on each call, so a config swapped in with
   * setConfig applies to the next query.
   */
  public CTeNotaConsultaRetorno consultaCTe(String chave) throws Exception {
    return new WSFacade(config).consultaNota(chave);
  }

  /**
   * Builds the full note first, then derives the key fields from it. The order matters because the
   * access key is computed from identification data that getCTeNotaInfo has already filled.
   */
  public CTeNota getCTeNota(LancamentoSwix lancamento, DoctoC doctoC, DataSetView viewFinancRP)
      throws Exception {
    CTeNota nota = new CTeNota();
    nota.setCteNotaInfo(getCTeNotaInfo(lancamento, doctoC, viewFinancRP));
    // The generator is given the whole note, so the check digit and access key it yields below
    // reflect the identification values present when those getters are called.
    CTeGeraChave geraChave = new CTeGeraChave(nota);
    // Writes the same eight-digit code that getCTeNotaInfoIdentificacao already set, zero-padded
    // from the document control number; for example, controle 4521 becomes "00004521".
    nota.getCteNotaInfo()
        .getIdentificacao()
        .setCodigoNumerico(String.format("%08d", doctoC.getControle()));
    // The check digit and the identifier both come from the same generator. Identification fields
    // changed after these two lines would not be reflected in the stored key.
    nota.getCteNotaInfo().getIdentificacao().setDigitoVerificador(geraChave.getDV());
    nota.getCteNotaInfo().setIdentificador(geraChave.getChaveAcesso());

    // Attaches the fixed technical-contact block built below, identical for every note.
    nota.getCteNotaInfo().setInformacaoResposavelTecnico(getNfNotaInfoResponsavelTecnico());
    if (StringUtils.isNotBlank(this.getConfig().getCSRT())) {
    }
    return nota;
  }

  /**
   * Returns a new object on each call, filled with fixed phone, email, contact name and CNPJ
   * values that do not depend on the launch.
   */
  public CTeNotaInfoResponsavelTecnico getNfNotaInfoResponsavelTecnico() {
    CTeNotaInfoResponsavelTecnico responsavelTecnico = new CTeNotaInfoResponsavelTecnico();
    responsavelTecnico.setTelefone("0000000000");
    responsavelTecnico.setEmail("suporte@empresa.example.com");
    responsavelTecnico.setContatoNome("EMPRESA EXEMPLO");
    responsavelTecnico.setCnpj("00000000000000");
    return responsavelTecnico;
  }

  /**
   * Assembles the note body in a fixed order: parties, identification, normal CT-e block, then the
   * service item's CFOP, values and taxes. The identification must be set before the CFOP line,
   * which writes into it. Any builder exception propagates and no partial info is returned.
   */
  public CTeNotaInfo getCTeNotaInfo(LancamentoSwix lancamento, DoctoC doctoC, DataSetView viewFinancRP)
      throws Exception {
    CTeNotaInfo info = new CTeNotaInfo();
    info.setDestinatario(this.getCTeNotaInfoDestinatario(lancamento, doctoC));
    info.setEmitente(this.getCTeNotaInfoEmitente(lancamento));
    info.setRemetente(this.getCTeNotaInfoRemetente(lancamento));
    info.setExpedidorCarga(this.getCTeExpedidorCarga(lancamento));
    info.setRecebedorCarga(this.getCTeRecebedorCarga(lancamento));
    info.setIdentificacao(this.getCTeNotaInfoIdentificacao(lancamento, doctoC));
    info.setCteNormal(this.getCTeNotaInfoCTeNormal(lancamento, doctoC, viewFinancRP));
    // Keeps only items whose product type is exactly "Servico". A CT-e here carries one transport
    // service: two such items raise "Mais de um...", none raises "Nenhum...", so only a list of
    // size one passes.
    List<DoctoI> servicos =
        doctoC
            .getItems()
            .stream()
            .filter(doctoI -> doctoI.getProdutoItem().getTipo().equals("Servico"))
            .collect(Collectors.toList());
    if (servicos.size() > 1) {
      throw new IllegalArgumentException("Mais de um serviço de transporte cadastrado nos itens");
    }
    if (servicos.size() == 0) {
      throw new IllegalArgumentException("Nenhum serviço de transporte cadastrado nos itens");
    }
    // Cannot yield null, because the checks above leave exactly one element.
    DoctoI servico = servicos.stream().findFirst().orElse(null);
    // The CFOP comes from the service item and is written into the identification created on the
    // earlier line, so that call must stay ahead of this one.
    info.getIdentificacao().setCfop(servico.getTabcfopId());
    info.setValorPrestacaoServico(this.getValorPrestacaoServico(servico));
    // Same schema version as the one set on the modal block in getInfoModal.
    info.setVersao("3.00");
    // Tax data comes from the header's contributor notes and from the single service item chosen
    // above.
    info.setInformacoesRelativasImpostos(this.getInformacoesRelativasImpostos(doctoC, servico));
    // The complementary-data group is created only when the header's additional data is non-blank,
    // so blank text leaves the group unset. The text goes through FaturaNFService.replaceQuebras
    // with ";" as the replacement and is then trimmed.
    if (StringUtils.isNotBlank(doctoC.getDadosAdicionais())) {
      CTeNotaInfoDadosComplementares cTeNotaInfoDadosComplementares =
          new CTeNotaInfoDadosComplementares();
      cTeNotaInfoDadosComplementares.setObservacaoGeral(
          FaturaNFService.replaceQuebras(doctoC.getDadosAdicionais(), ";").trim());
      info.setDadosComplementares(cTeNotaInfoDadosComplementares);
    }
    return info;
  }

  /**
   * Builds the tax block from the single service item. The total-tributes field carries only the
   * item's ICMS value, rounded to two places, so any other tax on the item is not added in.
   */
  private CTeNotaInfoInformacoesRelativasImpostos getInformacoesRelativasImpostos(
      DoctoC doctoC, DoctoI doctoI) {
    CTeNotaInfoInformacoesRelativasImpostos impostos =
        new CTeNotaInfoInformacoesRelativasImpostos();
    // Blank contributor notes become null instead of an empty string, so the fisco information
    // field stays unset.
    impostos.setInformacoesAdicionaisFisco(
        (String)
            StringUtils.defaultIfBlank(doctoC.getDadosAdicionaisContribuinte(), (String) null));
    impostos.setValorTotalTributos(FatOperationUtils.round(doctoI.getIcmsValor(), 2, false));
    impostos.setIcms(getIcms(doctoI));
    return impostos;
  }

  /**
   * Maps the item's ICMS situation code to exactly one ICMS group, or to none. Codes 00, 20, 60
   * and 90 get their own group; 40, 41 and 51 share the ICMS45 group; all ten CSOSN codes share
   * the simple-regime group. Any other code returns an ICMS object with every group left null.
   */
  public CTeNotaInfoInformacoesRelativasImpostosICMS getIcms(DoctoI item) {
    CTeNotaInfoInformacoesRelativasImpostosICMS icms =
        new CTeNotaInfoInformacoesRelativasImpostosICMS();
    switch (CST_ICMS.getByValor(item.getIcmsrIcms())) {
      case ICMS_000:
        icms.setIcms00(this.getNFNotaInfoItemImpostoICMS00(item));
        break;
      case ICMS_020:
        icms.setIcms20(this.getNFNotaInfoItemImpostoICMS20(item));
        break;
      // The 40, 41 and 51 cases all use ICMS45, which carries only the situation code read again
      // from the item, so the three stay distinct in the output.
      case ICMS_040:
        icms.setIcms45(this.getNFNotaInfoItemImpostoICMS45(item));
        break;
      case ICMS_041:
        icms.setIcms45(this.getNFNotaInfoItemImpostoICMS45(item));
        break;
      case ICMS_051:
        icms.setIcms45(this.getNFNotaInfoItemImpostoICMS45(item));
        break;
      case ICMS_060:
        icms.setIcms60(this.getNFNotaInfoItemImpostoICMS60(item));
        break;
      case ICMS_090:
        icms.setIcms90(this.getNFNotaInfoItemImpostoICMS90(item));
        break;
      // Every CSOSN code produces the same simple-regime group, because
      // getNFNotaInfoItemImpostoICMSSN does not read the item.
      case CSOSN_101:
        icms.setIcmssn(this.getNFNotaInfoItemImpostoICMSSN(item));
        break;
      case CSOSN_102:
        icms.setIcmssn(this.getNFNotaInfoItemImpostoICMSSN(item));
        break;
      case CSOSN_103:
        icms.setIcmssn(this.getNFNotaInfoItemImpostoICMSSN(item));
        break;
      case CSOSN_201:
        icms.setIcmssn(this.getNFNotaInfoItemImpostoICMSSN(item));
        break;
      case CSOSN_202:
        icms.setIcmssn(this.getNFNotaInfoItemImpostoICMSSN(item));
        break;
      case CSOSN_203:
        icms.setIcmssn(this.getNFNotaInfoItemImpostoICMSSN(item));
        break;
      case CSOSN_300:
        icms.setIcmssn(this.getNFNotaInfoItemImpostoICMSSN(item));
        break;
      case CSOSN_400:
        icms.setIcmssn(this.getNFNotaInfoItemImpostoICMSSN(item));
        break;
      case CSOSN_500:
        icms.setIcmssn(this.getNFNotaInfoItemImpostoICMSSN(item));
        break;
      case CSOSN_900:
        icms.setIcmssn(this.getNFNotaInfoItemImpostoICMSSN(item));
      // Reached directly by unlisted codes; CSOSN_900 also falls through to it after setting its
      // group, with the same result as a break.
      default:
        break;
    }
    return icms;
  }

  /**
   * Full-taxation group: rate, base and value come from the item, each rounded to two places by
   * FatOperationUtils.round.
   */
  private CTeNotaInfoInformacoesRelativasImpostosICMS00 getNFNotaInfoItemImpostoICMS00(
      DoctoI item) {
    CTeNotaInfoInformacoesRelativasImpostosICMS00 icms00 =
        new CTeNotaInfoInformacoesRelativasImpostosICMS00();
    icms00.setAliquotaICMS(FatOperationUtils.round(item.getIcmsPerc(), 2, false));
    icms00.setBaseCalculoICMS(FatOperationUtils.round(item.getIcmsBaseCalculo(), 2, false));
    icms00.setValorICMS(FatOperationUtils.round(item.getIcmsValor(), 2, false));
    icms00.setCodigoSituacaoTributaria(CTCodigoSituacaoTributariaICMS.TRIBUTACAO_INTEGRALMENTE);
    return icms00;
  }

  /**
   * Same fields as ICMS00 plus the base-reduction percentage, which is read from the item's
   * icmsSubstPreducao field.
   */
  private CTeNotaInfoInformacoesRelativasImpostosICMS20 getNFNotaInfoItemImpostoICMS20(
      DoctoI item) {
    CTeNotaInfoInformacoesRelativasImpostosICMS20 icms20 =
        new CTeNotaInfoInformacoesRelativasImpostosICMS20();
    icms20.setAliquotaICMS(FatOperationUtils.round(item.getIcmsPerc(), 2, false));
    icms20.setBaseCalculoICMS(FatOperationUtils.round(item.getIcmsBaseCalculo(), 2, false));
    icms20.setValorICMS(FatOperationUtils.round(item.getIcmsValor(), 2, false));
    icms20.setAliquotaReducaoBaseCalculoICMS(FatOperationUtils.round(item.getIcmsSubstPreducao(), 2, false));
    icms20.setCodigoSituacaoTributaria(CTCodigoSituacaoTributariaICMS.COM_REDUCAO_BASE_CALCULO);
    return icms20;
  }

  /**
   * Only the situation code is set, resolved from the item's raw code by valueOfCodigo, so rates
   * and values stay unset for 40, 41 and 51.
   */
  private CTeNotaInfoInformacoesRelativasImpostosICMS45 getNFNotaInfoItemImpostoICMS45(DoctoI item) {
    CTeNotaInfoInformacoesRelativasImpostosICMS45 icms45 =
        new CTeNotaInfoInformacoesRelativasImpostosICMS45();
    icms45.setCodigoSituacaoTributaria(CTCodigoSituacaoTributariaICMS.valueOfCodigo(item.getIcmsrIcms()));
    return icms45;
  }

  /**
   * Fills rate, base, value and base reduction like ICMS20 but always tags the group as OUTROS.
   */
  private CTeNotaInfoInformacoesRelativasImpostosICMS90 getNFNotaInfoItemImpostoICMS90(DoctoI item) {
	  CTeNotaInfoInformacoesRelativasImpostosICMS90 icms90 = new CTeNotaInfoInformacoesRelativasImpostosICMS90();
	  icms90.setAliquotaICMS(FatOperationUtils.round(item.getIcmsPerc(), 2, false));
	  icms90.setBaseCalculoICMS(FatOperationUtils.round(item.getIcmsBaseCalculo(), 2, false));
	  icms90.setValorICMS(FatOperationUtils.round(item.getIcmsValor(), 2, false));
	  icms90.setAliquotaReducaoBaseCalculo(FatOperationUtils.round(item.getIcmsSubstPreducao(), 2, false));
	  icms90.setCodigoSituacaoTributaria(CTCodigoSituacaoTributariaICMS.OUTROS);
	  return icms90;
  }

  
  /**
   * The item is not read: base, value and rate of retained ST are all written as zero rounded to
   * two places.
   */
  private CTeNotaInfoInformacoesRelativasImpostosICMS60 getNFNotaInfoItemImpostoICMS60(DoctoI item) {
    CTeNotaInfoInformacoesRelativasImpostosICMS60 icms60 =
        new CTeNotaInfoInformacoesRelativasImpostosICMS60();
    icms60.setCodigoSituacaoTributaria(CTCodigoSituacaoTributariaICMS.ICMS_COBRADO_ANTERIORMENTE_POR_SUBSTITUICAO_TRIBUTARIA);
    icms60.setBaseCalculoICMSSTRetido(FatOperationUtils.round(BigDecimal.ZERO, 2, false));
    icms60.setValorICMSSTRetido(FatOperationUtils.round(BigDecimal.ZERO, 2, false));
    icms60.setAliquotaICMSSTRetido(FatOperationUtils.round(BigDecimal.ZERO, 2, false));
    return icms60;
  }

  /**
   * Fixed content for every CSOSN code: situation OUTROS and simple-regime indicator "1".
   */
  private CTeNotaInfoInformacoesRelativasImpostosICMSSN getNFNotaInfoItemImpostoICMSSN(
      DoctoI item) {
    CTeNotaInfoInformacoesRelativasImpostosICMSSN icmssn =
        new CTeNotaInfoInformacoesRelativasImpostosICMSSN();
    icmssn.setCodigoSituacaoTributaria(CTCodigoSituacaoTributariaICMS.OUTROS);
    icmssn.setIndicadorSN("1");
    return icmssn;
  }

  /**
   * The amount to receive uses the item's net total and the service total uses its gross total,
   * both rounded to two places. With a gross total of 1000.00 and a discount bringing the net to
   * 950.00, those two fields differ by 50.00.
   */
  private CTeNotaInfoValorPrestacaoServico getValorPrestacaoServico(DoctoI servico) {
    CTeNotaInfoValorPrestacaoServico cTeNotaInfoValorPrestacaoServico =
        new CTeNotaInfoValorPrestacaoServico();
    cTeNotaInfoValorPrestacaoServico.setValorReceber(
        FatOperationUtils.round(servico.getValorTotalLiquido(), 2, false));
    cTeNotaInfoValorPrestacaoServico.setValorTotalPrestacaoServico(
        FatOperationUtils.round(servico.getValorTotal(), 2, false));
    return cTeNotaInfoValorPrestacaoServico;
  }

  /**
   * Builds the normal CT-e block from billing, previous documents, referenced documents, cargo and
   * modal. The previous-documents part is null when no reference holds a CT-e or CT-e OS key, and
   * the setter then receives that null.
   */
  private CTeNotaInfoCTeNormal getCTeNotaInfoCTeNormal(
      LancamentoSwix lancamento, DoctoC doctoC, DataSetView viewFinancRP) {
    CTeNotaInfoCTeNormal cTeNotaInfoCTeNormal = new CTeNotaInfoCTeNormal();
    cTeNotaInfoCTeNormal.setCobranca(getCTeNotaInfoCobranca(doctoC, viewFinancRP));
    cTeNotaInfoCTeNormal.setDocumentosAnteriores(getDocumentosAnteriores(lancamento, doctoC));
    cTeNotaInfoCTeNormal.setInfoDocumentos(getInfoDocumentos(lancamento, doctoC));
    cTeNotaInfoCTeNormal.setInfoCarga(getInfoCarga(lancamento, doctoC));
    cTeNotaInfoCTeNormal.setInfoModal(getInfoModal(lancamento, doctoC));
    return cTeNotaInfoCTeNormal;
  }

  private CTeNotaInfoCTeNormalInfoServicoVinculado getInfoServicoVinculado(
      LancamentoSwix lancamento, DoctoC doctoC) {
    CTeNotaInfoCTeNormalInfoServicoVinculado servicoVinculado =
        new CTeNotaInfoCTeNormalInfoServicoVinculado();
    return servicoVinculado;
  }

  /**
   * Derives the modal from the first character of the header's cteModal, defaults it and falls
   * back to road transport on any failure. The road group is attached only when it can carry an
   * RNTRC.
   */
  private CTeNotaInfoCTeNormalInfoModal getInfoModal(LancamentoSwix lancamento, DoctoC doctoC) {
    CTeNotaInfoCTeNormalInfoModal infoModal = new CTeNotaInfoCTeNormalInfoModal();
    infoModal.setVersao("3.00");
    // First character, "1" if blank, left-padded to two digits: "2 - Aereo" becomes "02" and a
    // blank field becomes "01". A null lookup result or any exception falls back to RODOVIARIO.
    CTModal ctModal =
        Try.ofFailable(
                () ->
                    (CTModal)
                        ObjectUtils.defaultIfNull(
                            CTModal.valueOfCodigo(
                                StringUtils.leftPad(
                                    StringUtils.defaultIfBlank(StringUtils.substring(doctoC.getCteModal(), 0, 1), "1"),
                                    2, "0")),
                            CTModal.RODOVIARIO))
            .orElse(CTModal.RODOVIARIO);
    // The road sub-group is added only for RODOVIARIO with a non-blank RNTRC, so a road CT-e with
    // blank RNTRC has no rodoviario group.
    if (ctModal.equals(CTModal.RODOVIARIO)
        && StringUtils.isNotBlank(doctoC.getTranspRntrc())) {
      CTeNotaInfoCTeNormalInfoModalRodoviario rodoviario =
          new CTeNotaInfoCTeNormalInfoModalRodoviario();
      rodoviario.setRntrc(doctoC.getTranspRntrc());
      infoModal.setRodoviario(rodoviario);
    }
    return infoModal;
  }

  /**
   * Requires the predominant product to be set on the header, since its description is read and
   * trimmed without a null check. The cargo value comes from the header's cteTotalCarga, rounded
   * to two places.
   */
  private CTeNotaInfoCTeNormalInfoCarga getInfoCarga(LancamentoSwix lancamento, DoctoC doctoC) {
    CTeNotaInfoCTeNormalInfoCarga infoCarga = new CTeNotaInfoCTeNormalInfoCarga();
    infoCarga.setDescricaoProdutoPredominante(doctoC.getProdutoPred().getDescricao().trim());
    infoCarga.setInformacoesQuantidadeCarga(getInformacoesQuantidadeCarga(lancamento, doctoC));
    infoCarga.setValorTotalCarga(FatOperationUtils.round(doctoC.getCteTotalCarga(), 2, false));
    return infoCarga;
  }

  /**
   * Produces a one-entry quantity list. The quantity is the header's net weight rounded to four
   * places, and the unit is looked up by enum constant name, not by code.
   */
  private List<CTeNotaInfoCTeNormalInfoCargaInformacoesQuantidadeCarga>
      getInformacoesQuantidadeCarga(LancamentoSwix lancamento, DoctoC doctoC) {
    CTeNotaInfoCTeNormalInfoCargaInformacoesQuantidadeCarga quantidadeCarga =
        new CTeNotaInfoCTeNormalInfoCargaInformacoesQuantidadeCarga();
    quantidadeCarga.setQuantidade(FatOperationUtils.round(doctoC.getPesoLiquido(), 4, false));
    try {
      // The product's default sale unit is trimmed and upper-cased before valueOf, so " kg " must
      // match a constant named "KG". Blank, null or unknown units all end in the catch below.
      CTUnidadeMedida unidadeMedida =
          CTUnidadeMedida.valueOf(
              doctoC.getProdutoPred().getUnidadePadraoVenda().trim().toUpperCase());
      quantidadeCarga.setUnidadeMedida(unidadeMedida);
      // The measure type text is the description of the resolved unit, so the two stay consistent.
      quantidadeCarga.setTipoMedia(unidadeMedida.getDescricao());
    } catch (Exception e) {
      // Any failure, including a null unit or product, is turned into one message naming the
      // product id, description and unit, followed by every valid CTUnidadeMedida constant name
      // joined by ", ".
      throw new IllegalArgumentException(
          "Erro na configuracao do cadastro do produto predominante da carga:\n Produto:"
              + doctoC.getProdutoPred().getId()
              + " - "
              + doctoC.getProdutoPred().getDescricao()
              + " - UN:"
              + StringUtils.upperCase(doctoC.getProdutoPred().getUnidadePadraoVenda())
              + "\n Preencha com:  "
              + Arrays.asList(CTUnidadeMedida.values())
                  .stream()
                  .map(ctUnidadeMedida -> ctUnidadeMedida.name())
                  .collect(Collectors.joining(", ")));
    }
    // Arrays.asList gives a fixed-size list; callers cannot add further quantity entries to it.
    return Arrays.asList(quantidadeCarga);
  }

  /**
   * Splits the header's references into three lists by the rule each uses. Paper notes are picked
   * by their model field, while NF-e and NFC-e are picked by the model encoded in the access key.
   * References with CT-e keys match neither key filter and are handled by getDocumentosAnteriores
   * instead.
   */
  private CTeNotaInfoCTeNormalInfoDocumentos getInfoDocumentos(
      LancamentoSwix lancamento, DoctoC doctoC) {
    CTeNotaInfoCTeNormalInfoDocumentos cTeNotaInfoCTeNormalInfoDocumentos =
        new CTeNotaInfoCTeNormalInfoDocumentos();
    // A reference is taken as a paper note only when its model code resolves to AVULSA or
    // PRODUTOR. The filter checks only the model field, so a reference that also has an access key
    // can appear here and in a key-based list.
    List<DoctoRef> nf =
        doctoC
            .getDoctoRefs()
            .parallelStream()
            .filter(doctoRef -> StringUtils.isNotBlank(doctoRef.getNfeRefModelo()))
            .filter(
                doctoRef ->
                    DFModelo.valueOfCodigo(doctoRef.getNfeRefModelo())
                            .equals(DFModelo.AVULSA)
                        || DFModelo.valueOfCodigo(doctoRef.getNfeRefModelo())
                            .equals(DFModelo.PRODUTOR))
            .collect(Collectors.toList());
    // Spaces are removed and the result goes through removeNonNumbers before parsing, so a key
    // typed in blocks separated by spaces still parses. Only keys whose encoded model is NFE are
    // kept.
    List<DoctoRef> nfes =
        doctoC
            .getDoctoRefs()
            .parallelStream()
            .filter(doctoRef -> StringUtils.isNotBlank(doctoRef.getNfeRefChaveAcesso()))
            .filter(
                doctoRef ->
                    new NotaFiscalChaveParser(
                            ValidationService.removeNonNumbers(
                                StringUtils.replaceChars(doctoRef.getNfeRefChaveAcesso(), " ", "")))
                        .getModelo()
                        .equals(DFModelo.NFE))
            .collect(Collectors.toList());
    // Same key cleanup as the NF-e list, keeping only keys whose model is NFCE; these become
    // "other documents" entries.
    List<DoctoRef> outras =
        doctoC
            .getDoctoRefs()
            .parallelStream()
            .filter(doctoRef -> StringUtils.isNotBlank(doctoRef.getNfeRefChaveAcesso()))
            .filter(
                doctoRef ->
                    new NotaFiscalChaveParser(
                            ValidationService.removeNonNumbers(
                                StringUtils.replaceChars(doctoRef.getNfeRefChaveAcesso(), " ", "")))
                        .getModelo()
                        .equals(DFModelo.NFCE))
            .collect(Collectors.toList());
    // collect(toList) on a parallel stream keeps encounter order, so each output list follows the
    // order of getDoctoRefs.
    cTeNotaInfoCTeNormalInfoDocumentos.setInfoNFe(getInfoNFe(nfes));
    cTeNotaInfoCTeNormalInfoDocumentos.setInfoOutros(getInfoOutros(outras));
    cTeNotaInfoCTeNormalInfoDocumentos.setInfoNF(getInfoNF(doctoC, nf));
    return cTeNotaInfoCTeNormalInfoDocumentos;
  }

  /**
   * Maps each paper-note reference to one InfoNF entry. The monetary totals and weight come from
   * the CT-e header, not from the reference, so every entry carries the whole cargo value and
   * weight; two references both show the full cteTotalCarga. All ICMS fields are zero and the CFOP
   * is the fixed "5552".
   */
  private List<CTeNotaInfoCTeNormalInfoDocumentosInfoNF> getInfoNF(
      DoctoC doctoC, List<DoctoRef> nf) {
    return nf.parallelStream()
        .map(
            doctoRef -> {
              CTeNotaInfoCTeNormalInfoDocumentosInfoNF documentosInfoNFe =
                  new CTeNotaInfoCTeNormalInfoDocumentosInfoNF();
              documentosInfoNFe.setModeloNF(CTModeloNF.valueOfCodigo(doctoRef.getNfeRefModelo()));
              // The emission timestamp is copied into a java.util.Date first, because
              // java.sql.Date.toInstant throws UnsupportedOperationException. It is then read as a
              // LocalDate in the JVM's default zone.
              documentosInfoNFe.setDataEmissao(
                  LocalDate.from(
                      new Date(doctoRef.getNfeRefEmissao().getTime())
                          .toInstant()
                          .atZone(ZoneId.systemDefault())));
              // String concatenation turns the numeric document number into text.
              documentosInfoNFe.setNumeroDocumento(doctoRef.getNfeRefNumerodocto() + "");
              documentosInfoNFe.setSerie(doctoRef.getNfeRefSerie());
              documentosInfoNFe.setValorTotalProdutos(
                  FatOperationUtils.round(doctoC.getCteTotalCarga(), 2, false));
              documentosInfoNFe.setValorBcICMS(BigDecimal.ZERO);
              documentosInfoNFe.setValorICMS(BigDecimal.ZERO);
              documentosInfoNFe.setValorBcICMSST(BigDecimal.ZERO);
              documentosInfoNFe.setValorICMSST(BigDecimal.ZERO);
              documentosInfoNFe.setValorTotalNF(
                  FatOperationUtils.round(doctoC.getCteTotalCarga(), 2, false));
              documentosInfoNFe.setCFOP("5552");
              // The weight uses three decimal places, while the cargo quantity in
              // getInformacoesQuantidadeCarga uses four for the same header value.
              documentosInfoNFe.setValorPesoTotal(
                  FatOperationUtils.round(doctoC.getPesoLiquido(), 3, false));
              return documentosInfoNFe;
            })
        .collect(Collectors.toList());
  }

  /**
   * Each NFC-e reference becomes an "other document" entry typed OUTROS, carrying only the
   * emission date and the number, with no key.
   */
  private List<CTeNotaInfoCTeNormalInfoDocumentosInfoOutros> getInfoOutros(
      List<DoctoRef> outras) {
    return outras
        .parallelStream()
        .map(
            doctoRef -> {
              CTeNotaInfoCTeNormalInfoDocumentosInfoOutros documentosInfoNFe =
                  new CTeNotaInfoCTeNormalInfoDocumentosInfoOutros();
              documentosInfoNFe.setTipoDocumento(CTTipoDocumento.OUTROS);
              // Uses the same Date copy and default-zone conversion as getInfoNF.
              documentosInfoNFe.setDataEmissao(
                  LocalDate.from(
                      new Date(doctoRef.getNfeRefEmissao().getTime())
                          .toInstant()
                          .atZone(ZoneId.systemDefault())));
              documentosInfoNFe.setNumero(doctoRef.getNfeRefNumerodocto() + "");
              return documentosInfoNFe;
            })
        .collect(Collectors.toList());
  }

  /**
   * Each NF-e reference becomes one entry holding only its key after removeNonNumbers. Unlike the
   * filter that selected it, the separate space removal is not repeated here.
   */
  private List<CTeNotaInfoCTeNormalInfoDocumentosInfoNFe> getInfoNFe(
      List<DoctoRef> nfes) {
    return nfes.parallelStream()
        .map(
            doctoRef -> {
              CTeNotaInfoCTeNormalInfoDocumentosInfoNFe documentosInfoNFe =
                  new CTeNotaInfoCTeNormalInfoDocumentosInfoNFe();
              documentosInfoNFe.setChave(
                  ValidationService.removeNonNumbers(doctoRef.getNfeRefChaveAcesso()));
              return documentosInfoNFe;
            })
        .collect(Collectors.toList());
  }

  /**
   * Collects references whose key encodes model CTE or CTeOS. A null reference list is treated as
   * empty here. It returns null when nothing matches, so the previous-documents block is left out
   * of the note.
   */
  private CTeNotaInfoCTeNormalDocumentosAnteriores getDocumentosAnteriores(
      LancamentoSwix lancamento, DoctoC doctoC) {
    CTeNotaInfoCTeNormalDocumentosAnteriores cTeNotaInfoCTeNormalDocumentosAnteriores =
        new CTeNotaInfoCTeNormalDocumentosAnteriores();
    // The key is parsed up to twice per reference, once per model test. Blank keys are filtered
    // out first, so the parser only sees non-blank input.
    List<DoctoRef> anteriores =
        ((List<DoctoRef>) ObjectUtils.defaultIfNull(doctoC.getDoctoRefs(), new ArrayList<>()))
            .parallelStream()
            .filter(doctoRef -> StringUtils.isNotBlank(doctoRef.getNfeRefChaveAcesso()))
            .filter(
                doctoRef ->
                    new NotaFiscalChaveParser(
                                ValidationService.removeNonNumbers(doctoRef.getNfeRefChaveAcesso()))
                            .getModelo()
                            .equals(DFModelo.CTE)
                        || new NotaFiscalChaveParser(
                                ValidationService.removeNonNumbers(doctoRef.getNfeRefChaveAcesso()))
                            .getModelo()
                            .equals(DFModelo.CTeOS))
            .collect(Collectors.toList());

    // Returns null rather than an empty block when no CT-e or CT-e OS reference exists.
    if (anteriores.size() == 0) {
      return null;
    }
    cTeNotaInfoCTeNormalDocumentosAnteriores.setEmissorDocumentosAnteriores(
        getCTEAnteriores(lancamento, anteriores));
    return cTeNotaInfoCTeNormalDocumentosAnteriores;
  }

  /**
   * Builds one emitter entry per reference, even when two references share an emitter, and keeps
   * the reference order through the ordered collect.
   */
  private List<CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnteriores>
      getCTEAnteriores(LancamentoSwix lancamentoSwix, List<DoctoRef> doctoRefs) {
    return doctoRefs.parallelStream()
        .map(doctoRef -> documentosAnteriores(lancamentoSwix, doctoRef))
        .collect(Collectors.toList());
  }

  /**
   * Describes the emitter of one previous CT-e from the reference's own registration and city. It
   * uses CNPJ when the person type is "Juridica" in any letter case, and CPF otherwise.
   */
  public CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnteriores
      documentosAnteriores(LancamentoSwix lancamentoSwix, DoctoRef doctoRef) {
    CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnteriores anterior =
        new CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnteriores();
    if (doctoRef.getCadastro().getPessoa().equalsIgnoreCase("Juridica"))
      anterior.setCnpj(DFeUtils.trataCpfCnpj(doctoRef.getCadastro().getInscricaoFederal()));
    else
      anterior.setCpf(DFeUtils.trataCpfCnpj(doctoRef.getCadastro().getCpf()));

    // Outside homologation the name is the id zero-padded to five digits, a hyphen and the legal
    // name, passed through removeAcentosNormalizer, trimmed and cut to 60 characters; for example,
    // id 42 and "Transportes Sul" give "00042-Transportes Sul". The same rule is repeated in every
    // party builder below.
    String xNome =
        lancamentoSwix.getParameters().getNfeAmbiente().trim().equals(DFAmbiente.HOMOLOGACAO.getCodigo())
            ? NOME_HOMOLOGACAO
            : StringUtils.left(
                infokaw.removeAcentosNormalizer(
                        String.format("%05d", doctoRef.getCadastro().getId())
                            + "-"
                            + doctoRef.getCadastro().getRazaoSocial())
                    .trim(),
                60);
    anterior.setRazaoSocial(xNome);
    // A blank state registration is replaced by "ISENTO" before DFeUtils.trataRGIE, so the field
    // always receives trataRGIE's result for some non-blank input.
    anterior.setInscricaoEstadual(
        DFeUtils.trataRGIE(
            (String)
                StringUtils.defaultIfBlank(doctoRef.getCadastro().getInscricaoEstadual(), "ISENTO")));
    // The state comes from the reference's registration city, not from the launch.
    anterior.setSiglaUF(doctoRef.getCidadeCadastro().getUf());

    // Each emitter entry holds exactly one identification with exactly one electronic key, namely
    // this reference's key.
    CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnterioresIdentificacao
        identificacao =
            new CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnterioresIdentificacao();
    identificacao.setIdentificacaoEletronico(
        getIdentificacaoEletronico(doctoRef));
    anterior.setIdentificacaoDocumentosAnteriores(Arrays.asList(identificacao));
    return anterior;
  }

  /**
   * Wraps one cleaned access key in a single-element list, for the previous-documents
   * identification.
   */
  private List<
          CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnterioresIdentificacaoEletronico>
      getIdentificacaoEletronico(DoctoRef doctoRef) {
    CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnterioresIdentificacaoEletronico
        identificacaoEletronico =
            new CTeNotaInfoCTeNormalDocumentosAnterioresEmissorDocumentosAnterioresIdentificacaoEletronico();
    identificacaoEletronico.setChaveCTe(
        ValidationService.removeNonNumbers(doctoRef.getNfeRefChaveAcesso()));
    return Arrays.asList(identificacaoEletronico);
  }

  /**
   * Turns the receivables rows that belong to this document into billing installments. Rows are
   * visited by index with goToRow, which moves the view's cursor, so the sequential IntStream
   * keeps each move and its reads together; the view is left on its last row. Rows whose fatura
   * differs from the header's control number map to null and are dropped.
   */
  private CTeNotaInfoCTeNormalCobranca getCTeNotaInfoCobranca(
      DoctoC viewDoctoC, DataSetView viewFinancRP) {
    CTeNotaInfoCTeNormalCobranca notaInfoCTeNormalCobranca = new CTeNotaInfoCTeNormalCobranca();
    notaInfoCTeNormalCobranca.setDuplicata(
        IntStream.range(0, viewFinancRP.getRowCount())
            .mapToObj(
                i -> {
                  CTeNotaInfoCTeNormalCobrancaDuplicata nfNotaInfoDuplicata =
                      new CTeNotaInfoCTeNormalCobrancaDuplicata();
                  // Any error reading a row is printed and rethrown unchecked, which stops the
                  // whole note build rather than skipping the installment.
                  try {
                    viewFinancRP.goToRow(i);
                    // Only rows linked to this document through their fatura column produce an
                    // installment; with controle 4521, a row whose fatura is 4520 is skipped.
                    if (viewFinancRP.getLong("fatura") == viewDoctoC.getControle()) {
                      nfNotaInfoDuplicata.setDataVencimento(
                          LocalDate.from(
                              new Date(viewFinancRP.getDate("vcto").getTime())
                                  .toInstant()
                                  .atZone(ZoneId.systemDefault())));
                      // The value is scaled to two places with HALF_DOWN: 10.125 becomes 10.12 and
                      // 10.126 becomes 10.13.
                      nfNotaInfoDuplicata.setValor(
                          viewFinancRP.getBigDecimal("valor_total").setScale(2, RoundingMode.HALF_DOWN));
                      // The installment number is zero-padded to five characters, so parcela 3
                      // becomes "00003".
                      nfNotaInfoDuplicata.setNumero(
                          StringUtils.leftPad(
                              viewFinancRP.getInt("parcela") + "", 5, "0"));
                      return nfNotaInfoDuplicata;
                    }
                    return null;
                  } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                  }
                })
            .filter(Objects::nonNull)
            .collect(Collectors.toList()));
    return notaInfoCTeNormalCobranca;
  }

  /**
   * Fills the identification block from the launch, the header and the config. It also chooses
   * between toma3 and toma4 by comparing the payer's registration id with each participant in a
   * fixed order: receiver, shipper, sender, recipient.
   */
  public CTeNotaInfoIdentificacao getCTeNotaInfoIdentificacao(
      LancamentoSwix lancamento, DoctoC doctoC) {
		CTeNotaInfoIdentificacao identificacao =
        new CTeNotaInfoIdentificacao();
    // The environment comes from the service config, while party names test the launch parameters'
    // environment, so the two settings are read from different sources.
    identificacao.setAmbiente(this.config.getAmbiente());
    identificacao.setCodigoNumerico(String.format("%08d", doctoC.getControle()));
    // The header's emission timestamp is read as an instant and placed in the JVM's default zone.
    identificacao.setDataEmissao(
        ZonedDateTime.ofInstant(
            new Date(doctoC.getEmissao().getTime()).toInstant(), ZoneId.systemDefault()));
    // The document model comes from the launch's series, which later decides the print
    // orientation.
    identificacao.setModelo(DFModelo.valueOfCodigo(lancamento.getSerie().getSerieModelo()));
    identificacao.setNaturezaOperacao(lancamento.getTransacao().getDescricao());
    identificacao.setNumero(doctoC.getNumeroDocto().intValue());
    identificacao.setProcessoEmissao(CTProcessoEmissao.EMISSOR_CONTRIBUINTE);
    // The series code must be numeric text; any other value throws NumberFormatException from
    // Integer.valueOf.
    identificacao.setSerie(Integer.valueOf(lancamento.getSerie().getCodigo()));
    identificacao.setTipoEmissao(CTTipoEmissao.EMISSAO_NORMAL);
    // Portrait for model CTE, landscape for any other model.
    identificacao.setTipoImpressao(
        identificacao.getModelo().equals(DFModelo.CTE)
            ? CTTipoImpressao.RETRATO
            : CTTipoImpressao.PAISAGEM);
    // The state code is resolved from the emitter city's state, the same city that supplies the
    // dispatch municipality fields below.
    identificacao.setCodigoUF(DFUnidadeFederativa.valueOfCodigo(lancamento.getCidadeEmit().getUf()));
    identificacao.setVersaoProcessoEmissao(this.versaoEmissor);

    identificacao.setCodigoMunicipioEnvio(String.valueOf(lancamento.getCidadeEmit().getCodigoIbge()));
    identificacao.setDescricaoMunicipioEnvio(
        infokaw.removeAcentosNormalizer(lancamento.getCidadeEmit().getMunicipio()).trim());
    identificacao.setSiglaUFEnvio(lancamento.getCidadeEmit().getUf());
    // The payer indicator follows the payer registration's ICMS-contributor flag, with no further
    // check of its state registration.
    identificacao.setIndIEToma(
        lancamento.getCadastro().isContribuinteICMS()
            ? CTIndicadorTomador.CONTRIBUINTE_ICMS
            : CTIndicadorTomador.NAO_CONTRIBUINTE);
    // Start and end municipalities come from the launch's start and end cities, with IBGE codes as
    // text and names passed through removeAcentosNormalizer and trimmed.
    identificacao.setCodigoMunicipioInicio(String.valueOf(lancamento.getCidadeInicio().getCodigoIbge()));
    identificacao.setCodigoMunicipioFim(String.valueOf(lancamento.getCidadeFim().getCodigoIbge()));
    identificacao.setDescricaoMunicipioInicio(
        infokaw.removeAcentosNormalizer(lancamento.getCidadeInicio().getMunicipio()).trim());
    identificacao.setDescricaoMunicipioFim(
        infokaw.removeAcentosNormalizer(lancamento.getCidadeFim().getMunicipio()).trim());
    identificacao.setSiglaUfInicio(lancamento.getCidadeInicio().getUf());
    identificacao.setSiglaUfFim(lancamento.getCidadeFim().getUf());
    // Pickup is always set to NAO.
    identificacao.setRetira(CTRetirada.NAO);
    // Tomador que coincide com um dos participantes vai em toma3; caso contrario, toma4
    if (lancamento.getCadastro().getId() == lancamento.getCadastroRecebedor().getId())
      identificacao.setTomadorServico3(
          new CTeNotaInfoIdentificacaoTomadorServico3(CTTomadorServico.RECEBEDOR));
    else if (lancamento.getCadastro().getId() == lancamento.getCadastroExpedidor().getId())
      identificacao.setTomadorServico3(
          new CTeNotaInfoIdentificacaoTomadorServico3(CTTomadorServico.EXPEDIDOR));
    else if (lancamento.getCadastro().getId() == lancamento.getCadastroRemetente().getId())
      identificacao.setTomadorServico3(
          new CTeNotaInfoIdentificacaoTomadorServico3(CTTomadorServico.REMETENTE));
    else if (lancamento.getCadastro().getId() == lancamento.getCadastroDestinatario().getId())
      identificacao.setTomadorServico3(
          new CTeNotaInfoIdentificacaoTomadorServico3(CTTomadorServico.DESTINATARIO));
    else identificacao.setTomadorServico4(getTomador4(lancamento));
    // Uses the first character of the header field, "0" if blank. A null lookup result or any
    // exception gives NORMAL, so "1 - Subcontratacao" is looked up as "1".
    identificacao.setTipoServico(
        Try.ofFailable(
                () ->
                    (CTTipoServico)
                        ObjectUtils.defaultIfNull(
                            CTTipoServico.valueOfCodigo(
                                (String)
                                    StringUtils.defaultIfBlank(StringUtils.substring(doctoC.getCteTipoServico(), 0, 1), "0")),
                            CTTipoServico.NORMAL))
            .orElse(CTTipoServico.NORMAL));
    // Same rule as the service type: first character, default "0", and NORMAL when the lookup
    // gives null or fails.
    identificacao.setFinalidade(
        Try.ofFailable(
                () ->
                    (CTFinalidade)
                        ObjectUtils.defaultIfNull(
                            CTFinalidade.valueOfCodigo(
                                (String)
                                    StringUtils.defaultIfBlank(StringUtils.substring(doctoC.getCteFinalidadeEmissao(), 0, 1), "0")),
                            CTFinalidade.NORMAL))
            .orElse(CTFinalidade.NORMAL));
    // Uses the same derivation as getInfoModal, so the identification's modal and the modal block
    // agree for the same header.
    identificacao.setModalidadeFrete(
        Try.ofFailable(
                () ->
                    (CTModal)
                        ObjectUtils.defaultIfNull(
                            CTModal.valueOfCodigo(
                                StringUtils.leftPad(
                                    (String)
                                        StringUtils.defaultIfBlank(StringUtils.substring(doctoC.getCteModal(), 0, 1), "1"),
                                    2, "0")),
                            CTModal.RODOVIARIO))
            .orElse(CTModal.RODOVIARIO));

    return identificacao;
  }

  /**
   * Builds the "other payer" group from the launch's main registration. An id of -1 returns null,
   * leaving toma4 unset. The address comes from getCTeNotaEnderecoTomador and the payer type is
   * always OUTROS.
   */
  public CTeNotaInfoIdentificacaoTomadorServico4 getTomador4(LancamentoSwix lancamento) {
	  CTeNotaInfoIdentificacaoTomadorServico4 tomadorServico4 = new CTeNotaInfoIdentificacaoTomadorServico4();
    // The object is created before this check; a -1 registration still returns null.
    if (lancamento.getCadastro().getId() == -1) return null;
    if (lancamento.getCadastro().getPessoa().equalsIgnoreCase("Juridica"))
      tomadorServico4.setCnpj(DFeUtils.trataCpfCnpj(lancamento.getCadastro().getInscricaoFederal()));
    else tomadorServico4.setCpf(DFeUtils.trataCpfCnpj(lancamento.getCadastro().getCpf()));
    String xNome =
        lancamento.getParameters().getNfeAmbiente().trim()
                .equals(DFAmbiente.HOMOLOGACAO.getCodigo())
            ? NOME_HOMOLOGACAO
            : StringUtils.left(
                infokaw.removeAcentosNormalizer(
                        String.format("%05d", lancamento.getCadastro().getId())
                            + "-"
                            + lancamento.getCadastro().getRazaoSocial())
                    .trim(),
                60);
    tomadorServico4.setRazaoSocial(xNome);
    // The trade name is normalized but not trimmed or defaulted, unlike the legal name.
    tomadorServico4.setNomeFantasia(
        infokaw.removeAcentosNormalizer(lancamento.getCadastro().getNomeFantasia()));
    tomadorServico4.setInscricaoEstadual(
        DFeUtils.trataRGIE(
            (String)
                StringUtils.defaultIfBlank(
                    lancamento.getCadastro().getInscricaoEstadual(), "ISENTO")));
    tomadorServico4.setEnderTomadorServico(getCTeNotaEnderecoTomador(lancamento));
    tomadorServico4.setEmail(lancamento.getCadastro().getEmail());
    tomadorServico4.setTelefone(DFeUtils.trataTelefone(lancamento.getCadastro().getTelefone1()));
    tomadorServico4.setTomadorServico(CTTomadorServico.OUTROS);
    return tomadorServico4;
  }

  /**
   * Shipper group from the expedidor registration. An id of -1 returns null, leaving the shipper
   * out of the note. The name, state registration and document rules match those of the other
   * parties.
   */
  public CTeNotaInfoExpedidorCarga getCTeExpedidorCarga(LancamentoSwix lancamento) {
    CTeNotaInfoExpedidorCarga expedidorCarga = new CTeNotaInfoExpedidorCarga();
    if (lancamento.getCadastroExpedidor().getId() == -1) return null;
    if (lancamento.getCadastroExpedidor().getPessoa().equalsIgnoreCase("Juridica"))
      expedidorCarga.setCnpj(
          DFeUtils.trataCpfCnpj(lancamento.getCadastroExpedidor().getInscricaoFederal()));
    else expedidorCarga.setCpf(DFeUtils.trataCpfCnpj(lancamento.getCadastroExpedidor().getCpf()));
    String xNome =
        lancamento.getParameters().getNfeAmbiente().trim()
                .equals(DFAmbiente.HOMOLOGACAO.getCodigo())
            ? NOME_HOMOLOGACAO
            : StringUtils.left(
                infokaw.removeAcentosNormalizer(
                        String.format("%05d", lancamento.getCadastroExpedidor().getId())
                            + "-"
                            + lancamento.getCadastroExpedidor().getRazaoSocial())
                    .trim(),
                60);
    expedidorCarga.setRazaoSocial(xNome);
    expedidorCarga.setInscricaoEstadual(
        DFeUtils.trataRGIE(
            (String)
                StringUtils.defaultIfBlank(
                    lancamento.getCadastroExpedidor().getInscricaoEstadual(), "ISENTO")));
    expedidorCarga.setEndereco(getCTeNotaEnderecoExpedidor(lancamento));
    expedidorCarga.setEmail(lancamento.getCadastroExpedidor().getEmail());
    expedidorCarga.setTelefone(
        DFeUtils.trataTelefone(lancamento.getCadastroExpedidor().getTelefone1()));
    return expedidorCarga;
  }

  /**
   * Receiver group from the recebedor registration. An id of -1 returns null and the receiver is
   * left out. The address comes from the receiver's registration and city.
   */
  public CTeNotaInfoRecebedorCarga getCTeRecebedorCarga(LancamentoSwix lancamento) {
    CTeNotaInfoRecebedorCarga recebedorCarga = new CTeNotaInfoRecebedorCarga();
    if (lancamento.getCadastroRecebedor().getId() == -1) return null;
    if (lancamento.getCadastroRecebedor().getPessoa().equalsIgnoreCase("Juridica"))
      recebedorCarga.setCnpj(
          DFeUtils.trataCpfCnpj(lancamento.getCadastroRecebedor().getInscricaoFederal()));
    else recebedorCarga.setCpf(DFeUtils.trataCpfCnpj(lancamento.getCadastroRecebedor().getCpf()));
    String xNome =
        lancamento.getParameters().getNfeAmbiente().trim()
                .equals(DFAmbiente.HOMOLOGACAO.getCodigo())
            ? NOME_HOMOLOGACAO
            : StringUtils.left(
                infokaw.removeAcentosNormalizer(
                        String.format("%05d", lancamento.getCadastroRecebedor().getId())
                            + "-"
                            + lancamento.getCadastroRecebedor().getRazaoSocial())
                    .trim(),
                60);
    recebedorCarga.setRazaoSocial(xNome);
    recebedorCarga.setInscricaoEstadual(
        DFeUtils.trataRGIE(
            (String)
                StringUtils.defaultIfBlank(
                    lancamento.getCadastroRecebedor().getInscricaoEstadual(), "ISENTO")));
    recebedorCarga.setEndereco(getCTeNotaEnderecoRecebedor(lancamento));
    recebedorCarga.setEmail(lancamento.getCadastroRecebedor().getEmail());
    recebedorCarga.setTelefone(DFeUtils.trataTelefone(lancamento.getCadastroRecebedor().getTelefone1()));
    return recebedorCarga;
  }

  /**
   * Builds an address from the receiver registration and the receiver city. The state "EX" marks a
   * foreign city: the municipality becomes "EXTERIOR" and the country comes from the launch's
   * destination country, whose id is zero-padded to four digits (id 249 gives "0249"). Any other
   * state uses the fixed "1058" and "Brasil".
   */
  private CTeNotaEndereco getCTeNotaEnderecoRecebedor(LancamentoSwix lancamento) {
	  CTeNotaEndereco endereco = new CTeNotaEndereco();
    endereco.setLogradouro(
        infokaw.removeAcentosNormalizer(lancamento.getCadastroRecebedor().getEndereco()).trim());
    endereco.setBairro(
        infokaw.removeAcentosNormalizer(lancamento.getCadastroRecebedor().getBairro()).trim());
    // A blank complement becomes null so the field stays unset.
    endereco.setComplemento(
        (String)
            StringUtils.defaultIfBlank(
                lancamento.getCadastroRecebedor().getComplemento(), (String) null));
    endereco.setCep(DFeUtils.trataCep(lancamento.getCadastroRecebedor().getCep()));
    endereco.setCodigoMunicipio(String.valueOf(lancamento.getCidadeRecebedor().getCodigoIbge()));
    endereco.setDescricaoMunicipio(
        infokaw.removeAcentosNormalizer(
                lancamento.getCidadeRecebedor().getUf().equals("EX")
                    ? "EXTERIOR"
                    : lancamento.getCidadeRecebedor().getMunicipio())
            .trim());
    endereco.setCodigoPais(
        lancamento.getCidadeRecebedor().getUf().equals("EX")
            ? String.format("%04d", lancamento.getPaisDest().getId())
            : "1058");
    endereco.setDescricaoPais(
        lancamento.getCidadeRecebedor().getUf().equals("EX")
            ? lancamento.getPaisDest().getPais()
            : "Brasil");
    // The number is trimmed and left-padded to five characters, so "12" becomes "00012". A null
    // number fails on trim.
    endereco.setNumero(
        StringUtils.leftPad(lancamento.getCadastroRecebedor().getNumero().trim(), 5, "0"));
    endereco.setSiglaUF(lancamento.getCidadeRecebedor().getUf());
    return endereco;
  }

  /**
   * Same address rules as for the receiver, applied to the shipper registration and shipper city.
   * A foreign address also takes its country from the launch's destination country.
   */
  private CTeNotaEndereco getCTeNotaEnderecoExpedidor(LancamentoSwix lancamento) {
	  CTeNotaEndereco endereco = new CTeNotaEndereco();
    endereco.setLogradouro(
        infokaw.removeAcentosNormalizer(lancamento.getCadastroExpedidor().getEndereco()).trim());
    endereco.setBairro(
        infokaw.removeAcentosNormalizer(lancamento.getCadastroExpedidor().getBairro()).trim());
    endereco.setComplemento(
        (String)
            StringUtils.defaultIfBlank(lancamento.getCadastroExpedidor().getComplemento(), (String) null));
    endereco.setCep(DFeUtils.trataCep(lancamento.getCadastroExpedidor().getCep()));
    endereco.setCodigoMunicipio(String.valueOf(lancamento.getCidadeExpedidor().getCodigoIbge()));
    endereco.setDescricaoMunicipio(
        infokaw.removeAcentosNormalizer(
                lancamento.getCidadeExpedidor().getUf().equals("EX")
                    ? "EXTERIOR"
                    : lancamento.getCidadeExpedidor().getMunicipio())
            .trim());
    endereco.setCodigoPais(
        lancamento.getCidadeExpedidor().getUf().equals("EX")
            ? String.format("%04d", lancamento.getPaisDest().getId())
            : "1058");
    endereco.setDescricaoPais(
        lancamento.getCidadeExpedidor().getUf().equals("EX")
            ? lancamento.getPaisDest().getPais()
            : "Brasil");
    endereco.setNumero(
        StringUtils.leftPad(lancamento.getCadastroExpedidor().getNumero().trim(), 5, "0"));
    endereco.setSiglaUF(lancamento.getCidadeExpedidor().getUf());
    return endereco;
  }

  /**
   * Recipient group from the destinatario registration. An id of -1 returns null. The address
   * comes from getCTeNotaEnderecoDestinatario, and a blank state registration becomes "ISENTO"
   * before trataRGIE.
   */
  public CTeNotaInfoDestinatario getCTeNotaInfoDestinatario(LancamentoSwix lancamento, DoctoC doctoC)
      throws Exception {
	  CTeNotaInfoDestinatario destinatario = new CTeNotaInfoDestinatario();
    if (lancamento.getCadastroDestinatario().getId() == -1) return null;
    if (lancamento.getCadastroDestinatario().getPessoa().equalsIgnoreCase("Juridica"))
      destinatario.setCnpj(
          DFeUtils.trataCpfCnpj(lancamento.getCadastroDestinatario().getInscricaoFederal()));
    else destinatario.setCpf(DFeUtils.trataCpfCnpj(lancamento.getCadastroDestinatario().getCpf()));
    String xNome =
        lancamento.getParameters().getNfeAmbiente().trim()
                .equals(DFAmbiente.HOMOLOGACAO.getCodigo())
            ? NOME_HOMOLOGACAO
            : StringUtils.left(
                infokaw.removeAcentosNormalizer(
                        String.format("%05d", lancamento.getCadastroDestinatario().getId())
                            + "-"
                            + lancamento.getCadastroDestinatario().getRazaoSocial())
                    .trim(),
                60);
    destinatario.setRazaoSocial(xNome);
    destinatario.setInscricaoEstadual(
        DFeUtils.trataRGIE(
            (String)
                StringUtils.defaultIfBlank(
                    lancamento.getCadastroDestinatario().getInscricaoEstadual(), "ISENTO")));
    destinatario.setEndereco(getCTeNotaEnderecoDestinatario(lancamento));
    destinatario.setEmail(lancamento.getCadastroDestinatario().getEmail());
    destinatario.setTelefone(
        DFeUtils.trataTelefone(lancamento.getCadastroDestinatario().getTelefone1()));
    return destinatario;
  }

  /**
   * The payer address mixes two sources: street data from the launch's main registration, and
   * municipality and state from the launch's destination city.
   */
  private CTeNotaEndereco getCTeNotaEnderecoTomador(LancamentoSwix lancamento) {
	  CTeNotaEndereco endereco = new CTeNotaEndereco();
    endereco.setLogradouro(
        infokaw.removeAcentosNormalizer(lancamento.getCadastro().getEndereco()).trim());
    endereco.setBairro(
        infokaw.removeAcentosNormalizer(lancamento.getCadastro().getBairro()).trim());
    endereco.setComplemento(
        (String)
            StringUtils.defaultIfBlank(lancamento.getCadastro().getComplemento(), (String) null));
    endereco.setCep(DFeUtils.trataCep(lancamento.getCadastro().getCep()));
    endereco.setCodigoMunicipio(String.valueOf(lancamento.getCidadeDest().getCodigoIbge()));
    endereco.setDescricaoMunicipio(
        infokaw.removeAcentosNormalizer(
                lancamento.getCidadeDest().getUf().equals("EX")
                    ? "EXTERIOR"
                    : lancamento.getCidadeDest().getMunicipio())
            .trim());
    endereco.setCodigoPais(
        lancamento.getCidadeDest().getUf().equals("EX")
            ? String.format("%04d", lancamento.getPaisDest().getId())
            : "1058");
    endereco.setDescricaoPais(
        lancamento.getCidadeDest().getUf().equals("EX")
            ? lancamento.getPaisDest().getPais()
            : "Brasil");
    endereco.setNumero(
        StringUtils.leftPad(lancamento.getCadastro().getNumero().trim(), 5, "0"));
    endereco.setSiglaUF(lancamento.getCidadeDest().getUf());
    return endereco;
  }
  
  /**
   * Same address rules, applied to the recipient registration and recipient city.
   */
  private CTeNotaEndereco getCTeNotaEnderecoDestinatario(LancamentoSwix lancamento) {
	  CTeNotaEndereco endereco = new CTeNotaEndereco();
    endereco.setLogradouro(
        infokaw.removeAcentosNormalizer(lancamento.getCadastroDestinatario().getEndereco()).trim());
    endereco.setBairro(
        infokaw.removeAcentosNormalizer(lancamento.getCadastroDestinatario().getBairro()).trim());
    endereco.setComplemento(
        (String)
            StringUtils.defaultIfBlank(
                lancamento.getCadastroDestinatario().getComplemento(), (String) null));
    endereco.setCep(DFeUtils.trataCep(lancamento.getCadastroDestinatario().getCep()));
    endereco.setCodigoMunicipio(
        String.valueOf(lancamento.getCidadeDestinatario().getCodigoIbge()));
    endereco.setDescricaoMunicipio(
        infokaw.removeAcentosNormalizer(
                lancamento.getCidadeDestinatario().getUf().equals("EX")
                    ? "EXTERIOR"
                    : lancamento.getCidadeDestinatario().getMunicipio())
            .trim());
    endereco.setCodigoPais(
        lancamento.getCidadeDestinatario().getUf().equals("EX")
            ? String.format("%04d", lancamento.getPaisDest().getId())
            : "1058");
    endereco.setDescricaoPais(
        lancamento.getCidadeDestinatario().getUf().equals("EX")
            ? lancamento.getPaisDest().getPais()
            : "Brasil");
    endereco.setNumero(
        StringUtils.leftPad(lancamento.getCadastroDestinatario().getNumero().trim(), 5, "0"));
    endereco.setSiglaUF(lancamento.getCidadeDestinatario().getUf());
    return endereco;
  }

  /**
   * Same address rules, applied to the sender registration and sender city.
   */
  private CTeNotaEndereco getCTeNotaEnderecoRemetente(LancamentoSwix lancamento) {
	  CTeNotaEndereco endereco = new CTeNotaEndereco();
    endereco.setLogradouro(
        infokaw.removeAcentosNormalizer(lancamento.getCadastroRemetente().getEndereco()).trim());
    endereco.setBairro(
        infokaw.removeAcentosNormalizer(lancamento.getCadastroRemetente().getBairro()).trim());
    endereco.setComplemento(
        (String)
            StringUtils.defaultIfBlank(
                lancamento.getCadastroRemetente().getComplemento(), (String) null));
    endereco.setCep(DFeUtils.trataCep(lancamento.getCadastroRemetente().getCep()));
    endereco.setCodigoMunicipio(String.valueOf(lancamento.getCidadeRemetente().getCodigoIbge()));
    endereco.setDescricaoMunicipio(
        infokaw.removeAcentosNormalizer(
                lancamento.getCidadeRemetente().getUf().equals("EX")
                    ? "EXTERIOR"
                    : lancamento.getCidadeRemetente().getMunicipio())
            .trim());
    endereco.setCodigoPais(
        lancamento.getCidadeRemetente().getUf().equals("EX")
            ? String.format("%04d", lancamento.getPaisDest().getId())
            : "1058");
    endereco.setDescricaoPais(
        lancamento.getCidadeRemetente().getUf().equals("EX")
            ? lancamento.getPaisDest().getPais()
            : "Brasil");
    endereco.setNumero(
        StringUtils.leftPad(lancamento.getCadastroRemetente().getNumero().trim(), 5, "0"));
    endereco.setSiglaUF(lancamento.getCidadeRemetente().getUf());
    return endereco;
  }

  /**
   * Emitter group from the launch's branch. An id of -1 returns null. The emitter always gets a
   * CNPJ, never a CPF, and its address comes from getCTeNotaEnderecoEmitente.
   */
  public CTeNotaInfoEmitente getCTeNotaInfoEmitente(LancamentoSwix lancamento) {
	  CTeNotaInfoEmitente emitente = new CTeNotaInfoEmitente();
    if (lancamento.getFilial().getId() == -1) return null;
    emitente.setCnpj(DFeUtils.trataCpfCnpj(lancamento.getFilial().getInscricaoFederal()));
    // If trataRGIE throws, the value falls back to "ISENTO".
    String IE =
        Try.ofFailable(
                () -> {
                  String ie = DFeUtils.trataRGIE(lancamento.getFilial().getInscricaoEstadual());
                  return ie;
                })
            .orElse("ISENTO");
    // Both a trataRGIE failure and a real "ISENTO" result leave the emitter's state registration
    // null.
    emitente.setInscricaoEstadual(IE.equals("ISENTO") ? null : IE);
    String xNome =
        lancamento.getParameters().getNfeAmbiente().trim()
                .equals(DFAmbiente.HOMOLOGACAO.getCodigo())
            ? NOME_HOMOLOGACAO
            : StringUtils.left(
                infokaw.removeAcentosNormalizer(
                        String.format("%05d", lancamento.getFilial().getId())
                            + "-"
                            + lancamento.getFilial().getRazaoSocial())
                    .trim(),
                60);
    // The name is normalized a second time here; it was already normalized while being composed.
    emitente.setRazaoSocial(infokaw.removeAcentosNormalizer(xNome));
    emitente.setNomeFantasia(
        infokaw.removeAcentosNormalizer(lancamento.getFilial().getNomeFantasia()).trim());
    emitente.setEnderEmit(getCTeNotaEnderecoEmitente(lancamento));
    return emitente;
  }

  /**
   * Sender group from the remetente registration. An id of -1 returns null. Unlike the other
   * parties, a blank state registration is passed to trataRGIE as is, without the "ISENTO"
   * default.
   */
  public CTeNotaInfoRemetente getCTeNotaInfoRemetente(LancamentoSwix lancamento) {
	  CTeNotaInfoRemetente remetente = new CTeNotaInfoRemetente();
    if (lancamento.getCadastroRemetente().getId() == -1) return null;
    if (lancamento.getCadastroRemetente().getPessoa().equalsIgnoreCase("Juridica"))
      remetente.setCnpj(
          DFeUtils.trataCpfCnpj(lancamento.getCadastroRemetente().getInscricaoFederal()));
    else remetente.setCpf(DFeUtils.trataCpfCnpj(lancamento.getCadastroRemetente().getCpf()));
    remetente.setInscricaoEstadual(DFeUtils.trataRGIE(lancamento.getCadastroRemetente().getInscricaoEstadual()));

    String xNome =
        lancamento.getParameters().getNfeAmbiente().trim()
                .equals(DFAmbiente.HOMOLOGACAO.getCodigo())
            ? NOME_HOMOLOGACAO
            : StringUtils.left(
                infokaw.removeAcentosNormalizer(
                        String.format("%05d", lancamento.getCadastroRemetente().getId())
                            + "-"
                            + lancamento.getCadastroRemetente().getRazaoSocial())
                    .trim(),
                60);
    remetente.setTelefone(DFeUtils.trataTelefone(lancamento.getCadastroRemetente().getTelefone1()));
    remetente.setRazaoSocial(infokaw.removeAcentosNormalizer(xNome));
    remetente.setNomeFantasia(
        infokaw.removeAcentosNormalizer(lancamento.getCadastroRemetente().getNomeFantasia()).trim());
    remetente.setEndereco(getCTeNotaEnderecoRemetente(lancamento));
    remetente.setEmail(lancamento.getCadastroRemetente().getEmail());
    return remetente;
  }

  /**
   * Branch address: the street is copied without normalization or trimming, the district is only
   * trimmed, and municipality and state come from the emitter city. No country fields are set
   * here.
   */
  public CTeNotaEnderecoEmitente getCTeNotaEnderecoEmitente(LancamentoSwix lancamento) {
	  CTeNotaEnderecoEmitente endereco = new CTeNotaEnderecoEmitente();
    endereco.setTelefone(DFeUtils.trataTelefone(lancamento.getFilial().getTelefone1()));
    endereco.setLogradouro(lancamento.getFilial().getEndereco());
    endereco.setBairro(lancamento.getFilial().getBairro().trim());
    endereco.setComplemento(
        StringUtils.defaultIfBlank(lancamento.getFilial().getComplemento(), (String) null));
    endereco.setCep(DFeUtils.trataCep(lancamento.getFilial().getCep()));

    endereco.setCodigoMunicipio(String.valueOf(lancamento.getCidadeEmit().getCodigoIbge()));
    endereco.setDescricaoMunicipio(
        infokaw.removeAcentosNormalizer(lancamento.getCidadeEmit().getMunicipio()).trim());
    endereco.setNumero(StringUtils.leftPad(lancamento.getFilial().getNumero().trim(), 5, "0"));

    endereco.setSiglaUF(lancamento.getCidadeEmit().getUf());
    return endereco;
  }

  /**
   * Reads a processed CT-e XML with DFPersister, takes the access key and authorization protocol
   * number from it, and sends the cancellation with the given reason. A document without a
   * protocol fails before anything is sent.
   */
  public CTeRetornoCancelamento cancelaNFe(String notaProcessadaXml, String motivo)
      throws Exception {
	  CTeProcessado notaProcessada =
        new DFPersister(false)
            .read(CTeProcessado.class, notaProcessadaXml);
    CTeRetornoCancelamento enviaEventoRetorno =
        new WSFacade(config)
            .cancelaNota(
                notaProcessada.getCte().getCteNotaInfo().getChaveAcesso(),
                notaProcessada.getProtocolo().getInfo().getNumeroProtocolo(),
                motivo);
    return enviaEventoRetorno;
  }

  /**
   * Same cancellation as the XML overload but starting from an already parsed processed CT-e.
   */
  public CTeRetornoCancelamento cancelaNFe(CTeProcessado notaProcessada, String motivo)
      throws Exception {
    CTeRetornoCancelamento enviaEventoRetorno =
        new WSFacade(config)
            .cancelaNota(
                notaProcessada.getCte().getCteNotaInfo().getChaveAcesso(),
                notaProcessada.getProtocolo().getInfo().getNumeroProtocolo(),
                motivo);
    return enviaEventoRetorno;
  }

  /**
   * Sends the cancellation directly from key, protocol and reason through a new WSFacade on the
   * current config.
   */
  public CTeRetornoCancelamento cancelaNFe(
      String chave, String protocolo, String motivo) throws Exception {
    return new WSFacade(config).cancelaNota(chave, protocolo, motivo);
  }

  public String getVersaoEmissor() {
    return this.versaoEmissor;
  }

  public ProdutoServices getProdutoServices() {
    return this.produtoServices;
  }

  public InfoImpostoServices getInfoImpostoServices() {
    return this.infoImpostoServices;
  }

  public TransporteServices getTransporteServices() {
    return this.transporteServices;
  }

  public CTeConfigJkaw getConfig() {
    return this.config;
  }

  public ProgressDialog getProgressDialog() {
    return this.progressDialog;
  }

  public void setVersaoEmissor(String versaoEmissor) {
    this.versaoEmissor = versaoEmissor;
  }

  public void setProdutoServices(ProdutoServices produtoServices) {
    this.produtoServices = produtoServices;
  }

  public void setInfoImpostoServices(InfoImpostoServices infoImpostoServices) {
    this.infoImpostoServices = infoImpostoServices;
  }

  public void setTransporteServices(TransporteServices transporteServices) {
    this.transporteServices = transporteServices;
  }

  /**
   * The next query, cancellation and identification build use the new config. The progress dialog
   * is not pushed into it here, unlike setProgressDialog.
   */
  public void setConfig(CTeConfigJkaw config) {
    this.config = config;
  }

  /**
   * Two services are equal when all six fields compare equal through their getters, with null
   * matching only null. canEqual lets a subclass refuse equality, so the check stays symmetric.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof FaturaCTeService)) return false;
    final FaturaCTeService other = (FaturaCTeService) o;
    if (!other.canEqual(this)) return false;
    final Object this$versaoEmissor = this.getVersaoEmissor();
    final Object other$versaoEmissor = other.getVersaoEmissor();
    if (this$versaoEmissor == null
        ? other$versaoEmissor != null
        : !this$versaoEmissor.equals(other$versaoEmissor)) return false;
    final Object this$produtoServices = this.getProdutoServices();
    final Object other$produtoServices = other.getProdutoServices();
    if (this$produtoServices == null
        ? other$produtoServices != null
        : !this$produtoServices.equals(other$produtoServices)) return false;
    final Object this$infoImpostoServices = this.getInfoImpostoServices();
    final Object other$infoImpostoServices = other.getInfoImpostoServices();
    if (this$infoImpostoServices == null
        ? other$infoImpostoServices != null
        : !this$infoImpostoServices.equals(other$infoImpostoServices)) return false;
    final Object this$transporteServices = this.getTransporteServices();
    final Object other$transporteServices = other.getTransporteServices();
    if (this$transporteServices == null
        ? other$transporteServices != null
        : !this$transporteServices.equals(other$transporteServices)) return false;
    final Object this$config = this.getConfig();
    final Object other$config = other.getConfig();
    if (this$config == null ? other$config != null : !this$config.equals(other$config))
      return false;
    final Object this$progressDialog = this.getProgressDialog();
    final Object other$progressDialog = other.getProgressDialog();
    if (this$progressDialog == null
        ? other$progressDialog != null
        : !this$progressDialog.equals(other$progressDialog)) return false;
    return true;
  }

  /**
   * A subclass that overrides this to demand its own type stops a plain instance from being equal
   * to it.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof FaturaCTeService;
  }

  /**
   * Combines the same six fields as equals with multiplier 59, using 43 for a null field, so equal
   * services always hash alike.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $versaoEmissor = this.getVersaoEmissor();
    result = result * PRIME + ($versaoEmissor == null ? 43 : $versaoEmissor.hashCode());
    final Object $produtoServices = this.getProdutoServices();
    result = result * PRIME + ($produtoServices == null ? 43 : $produtoServices.hashCode());
    final Object $infoImpostoServices = this.getInfoImpostoServices();
    result =
        result * PRIME
            + ($infoImpostoServices == null ? 43 : $infoImpostoServices.hashCode());
    final Object $transporteServices = this.getTransporteServices();
    result =
        result * PRIME + ($transporteServices == null ? 43 : $transporteServices.hashCode());
    final Object $config = this.getConfig();
    result = result * PRIME + ($config == null ? 43 : $config.hashCode());
    final Object $progressDialog = this.getProgressDialog();
    result = result * PRIME + ($progressDialog == null ? 43 : $progressDialog.hashCode());
    return result;
  }

  /**
   * Includes the config and the dialog through their own toString methods.
   */
  @Override
  public String toString() {
    return "FaturaCTeService(versaoEmissor="
        + this.getVersaoEmissor()
        + ", produtoServices="
        + this.getProdutoServices()
        + ", infoImpostoServices="
        + this.getInfoImpostoServices()
        + ", transporteServices="
        + this.getTransporteServices()
        + ", config="
        + this.getConfig()
        + ", progressDialog="
        + this.getProgressDialog()
        + ")";
  }
}
