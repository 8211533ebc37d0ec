/*
 * Builds MDF-e submission batches from a document and its related entities. It also forwards
 * status, query, receipt, cancellation and closing requests to the library's WSFacade, using the
 * configuration passed in on each call. getMDFeEnvioLote first has getMDFe assemble the emitter,
 * identification, additional info and road modal and compute the access key. It then fills the
 * loading municipalities, route states, unloading municipalities with their referenced keys, the
 * totals and the QR code. The QR code comes last because it reads the finished document. Apart
 * from the injected collaborators, the only field is the emitter version string.
 */
package com.zalralia.service.nota;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.consultaRecibo.MDFeConsultaReciboRetorno;
import com.fincatto.documentofiscal.mdfe3.classes.consultastatusservico.MDFeConsStatServRet;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFModalidadeTransporte;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFProcessoEmissao;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoEmissao;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoEmitente;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFUnidadeMedidaPesoBrutoCarga;
import com.fincatto.documentofiscal.mdfe3.classes.lote.envio.MDFEnvioLote;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfo;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoEmitente;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoEmitenteEndereco;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoIdentificacao;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoIdentificacaoMunicipioCarregamento;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoIdentificacaoUfPercurso;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoInformacoesAdicionais;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoInformacoesCTe;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoInformacoesDocumentos;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoInformacoesMunicipioDescarga;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoInformacoesNFe;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModal;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviario;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioANTT;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioInfCIOT;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioInfContratante;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioPedagio;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioPedagioDisp;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioVeiculoCondutor;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioVeiculoProp;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioVeiculoTracao;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoSuplementar;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoTotal;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFe;
import com.fincatto.documentofiscal.mdfe3.classes.nota.consulta.MDFeNotaConsultaRetorno;
import com.fincatto.documentofiscal.mdfe3.classes.nota.evento.MDFeRetorno;
import com.fincatto.documentofiscal.mdfe3.utils.MDFGeraChave;
import com.fincatto.documentofiscal.mdfe3.utils.MDFGeraQRCode;
import com.fincatto.documentofiscal.mdfe3.webservices.WSFacade;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.MdfeInfAnttTipo;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoLocalCarga;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.domain.empresa.FatMdfeAnttTipo;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.fat.nfe.MDFeConfigJkaw;
import com.zalralia.repository.padrao.CadEstadoRepository;
import com.zalralia.service.FatDoctoCQueryService;

/**
 * Os servicos do MDF-e na SEFAZ com a configuracao da filial passada a cada chamada: consulta,
 * recibo, cancelamento e encerramento.
 */
@Service
public class FaturaMDFeService {

  /**
   * Sent as the emission process version in every identification block.
   */
  private String versaoEmissor = "ZALRALIA 4.00";

  @Inject
  private FatDoctoCQueryService fatDoctoCQueryService;

  @Inject
  private CadEstadoRepository cadEstadoRepository;

  @PersistenceContext
  private EntityManager em;

  /**
   * O lote de envio do MDF-e do documento, montado pelas regras da emissao das telas Swing a partir
   * das entidades: emitente (o cadastro do documento, na cidade da filial), identificacao, modal
   * rodoviario, carregamento, percurso, descarga com as chaves referenciadas, totais e QR code.
   */
  public MDFEnvioLote getMDFeEnvioLote(MDFeConfigJkaw config, FatDoctoC doctoC) throws Exception {
    MDFEnvioLote lote = new MDFEnvioLote();
    // The batch id is the document's control number as text.
    lote.setIdLote(doctoC.getControle() + "");

    MDFe mdfe = getMDFe(config, doctoC);
    MDFInfoIdentificacao identificacao = mdfe.getInfo().getIdentificacao();
    List<FatDoctoLocalCarga> locaisCarga = fatDoctoCQueryService.getDoctoLocalCargaList(doctoC);
    // The first loading place sets the starting state, so an empty list fails here with an index
    // error.
    identificacao.setUnidadeFederativaInicio(DFUnidadeFederativa.valueOfCodigo(locaisCarga.get(0).getMunicipioCarga().getUf()));
    // The final state comes from the unloading-state id; Optional.get throws if that id is not
    // found.
    identificacao.setUnidadeFederativaFim(DFUnidadeFederativa.valueOfCodigo(
        cadEstadoRepository.findById(doctoC.getCadEstadoIddescarga()).get().getUf()));
    // Each loading place becomes one entry with its IBGE code and trimmed name, in the order the
    // query returns them.
    identificacao.setMunicipioCarregamentos(locaisCarga.stream().map(local -> {
      MDFInfoIdentificacaoMunicipioCarregamento carregamento = new MDFInfoIdentificacaoMunicipioCarregamento();
      carregamento.setCodigoMunicipioCarregamento(String.format("%7d", local.getMunicipioCarga().getCodigoibge()));
      carregamento.setNomeMunicipioCarregamento(local.getMunicipioCarga().getMunicipio().trim());
      return carregamento;
    }).collect(Collectors.toList()));
    identificacao.setTipoEmitente(doctoC.getMdfeTipoEmitente());
    // Route states keep the query's order, each one trimmed and converted to the library enum.
    identificacao.setIdentificacaoUfPercursos(fatDoctoCQueryService.getDoctoUfPercursoList(doctoC).stream()
        .map(percurso -> new MDFInfoIdentificacaoUfPercurso(DFUnidadeFederativa.valueOfCodigo(percurso.getEstado().getUf().trim())))
        .collect(Collectors.toList()));
    // Replaces the check digit set by getMDFe with the last character of the access key read back
    // from the info.
    identificacao.setDigitoVerificador(Integer.valueOf(
        mdfe.getInfo().getChaveAcesso().trim().substring(mdfe.getInfo().getChaveAcesso().length() - 1)));

    // Descarga: um municipio por codigo IBGE, com as NF-e ("1") e CT-e ("7") referenciadas nele.
    List<MDFInfoInformacoesMunicipioDescarga> descargas = new ArrayList<>();
    // References are sorted by municipality name, looking each city up through the EntityManager,
    // so unloading entries come out in alphabetical order.
    List<FatDoctoRef> refs = fatDoctoCQueryService.getDoctoRefList(doctoC).stream()
        .sorted(Comparator.comparing((FatDoctoRef ref) -> em.find(CadMun.class, ref.getCadMunId()).getMunicipio()))
        .collect(Collectors.toList());
    for (FatDoctoRef ref : refs) {
      CadMun cidade = em.find(CadMun.class, ref.getCadMunId());
      String codIbge = String.format("%7d", cidade.getCodigoibge());
      // Reuses the entry already created for this IBGE code, so two references in the same city
      // share one unloading block.
      MDFInfoInformacoesMunicipioDescarga descarga = descargas.stream()
          .filter(m -> m.getMunicipioDescarga().equals(codIbge)).findAny().orElse(null);
      if (descarga == null) {
        descarga = new MDFInfoInformacoesMunicipioDescarga();
        descarga.setMunicipioDescarga(codIbge);
        descarga.setxMunDescarga(cidade.getMunicipio().trim());
        descargas.add(descarga);
      }
      // Only the first character of the referenced document type picks the list. Any other value
      // still adds the city, but with no key.
      switch (ref.getNfeRefDocumento().substring(0, 1)) {
        case "1":
          MDFInfoInformacoesNFe nfe = new MDFInfoInformacoesNFe();
          nfe.setChaveNFe(ref.getNfeRefChaveAcesso());
          // defaultIfNull starts a list on the city's first key and appends to the existing list
          // afterwards.
          List<MDFInfoInformacoesNFe> nfes = ObjectUtils.defaultIfNull(descarga.getInfNFe(), new ArrayList<>());
          nfes.add(nfe);
          // The list is set back every time, so a newly created list gets stored on the entry.
          descarga.setInfNFe(nfes);
          break;
        case "7":
          MDFInfoInformacoesCTe cte = new MDFInfoInformacoesCTe();
          cte.setChaveCTe(ref.getNfeRefChaveAcesso());
          List<MDFInfoInformacoesCTe> ctes = ObjectUtils.defaultIfNull(descarga.getInfCTe(), new ArrayList<>());
          ctes.add(cte);
          descarga.setInfCTe(ctes);
          break;
      }
    }
    // Entries with a blank code or name are dropped here, before the totals below count keys, so
    // their keys are not counted.
    mdfe.getInfo().getInformacoesDocumentos().setInformacoesMunicipioDescargas(descargas.stream()
        .filter(m -> StringUtils.isNotBlank(m.getMunicipioDescarga()) && StringUtils.isNotBlank(m.getxMunDescarga()))
        .collect(Collectors.toList()));

    MDFInfoTotal total = new MDFInfoTotal();
    // Weight is rounded to four decimals and value to two, using the project's rounding helper.
    total.setPesoCarga(FatOperationUtils.round(doctoC.getMdfePesoBrutoCarga(), 4, false, true));
    // A null unit falls back to the library code "01".
    total.setUnidadeMedidaPesoBrutoCarga(ObjectUtils.defaultIfNull(doctoC.getMdfeUnPesoBrutoCarga(),
        MDFUnidadeMedidaPesoBrutoCarga.valueOfCodigo("01")));
    total.setValorTotalCarga(FatOperationUtils.round(doctoC.getMdfeTotalMercadorias(), 2, false, true));
    // CT-e and NF-e counts are summed over the kept unloading entries and sent as strings. For
    // example, two cities with 2 and 1 NF-e give "3".
    total.setQtdeCTe(mdfe.getInfo().getInformacoesDocumentos().getInformacoesMunicipioDescargas().stream()
        .filter(m -> m.getInfCTe() != null).mapToInt(m -> m.getInfCTe().size()).sum() + "");
    total.setQtdeNFe(mdfe.getInfo().getInformacoesDocumentos().getInformacoesMunicipioDescargas().stream()
        .filter(m -> m.getInfNFe() != null).mapToInt(m -> m.getInfNFe().size()).sum() + "");
    mdfe.getInfo().setInfoTotal(total);

    MDFInfoSuplementar suplementar = new MDFInfoSuplementar();
    // The QR code generator receives the complete document, so this step must follow every other
    // part.
    suplementar.setQrCodMDFe(new MDFGeraQRCode(mdfe, config).getQRCode());
    mdfe.setMdfInfoSuplementar(suplementar);

    lote.setMdfe(mdfe);
    return lote;
  }

  /**
   * Builds the document with an empty documents block; getMDFeEnvioLote fills the unloading data
   * afterwards.
   */
  private MDFe getMDFe(MDFeConfigJkaw config, FatDoctoC doctoC) throws Exception {
    MDFe mdfe = new MDFe();
    MDFInfo info = new MDFInfo();
    // Document version is fixed at "3.00".
    info.setVersao("3.00");
    info.setEmitente(getMDFInfoEmitente(doctoC));
    info.setIdentificacao(getMDFInfoIdentificacao(config, doctoC));
    MDFInfoInformacoesAdicionais infoAdic = new MDFInfoInformacoesAdicionais();
    // Each text is passed with ";" to FaturaNFService.replaceQuebras and trimmed. Null or empty
    // text leaves the field unset.
    if (StringUtils.isNotEmpty(doctoC.getDadosadicionais())) {
      infoAdic.setInformacoesComplementaresInteresseContribuinte(
          com.zalralia.fat.lcto.view.controller.dfe.FaturaNFService.replaceQuebras(doctoC.getDadosadicionais(), ";").trim());
    }
    if (StringUtils.isNotEmpty(doctoC.getDadosadicionaiscontribuinte())) {
      infoAdic.setInformacoesAdicionaisInteresseFisco(
          com.zalralia.fat.lcto.view.controller.dfe.FaturaNFService.replaceQuebras(doctoC.getDadosadicionaiscontribuinte(), ";").trim());
    }
    info.setInformacoesAdicionais(infoAdic);
    info.setInformacoesDocumentos(new MDFInfoInformacoesDocumentos());
    info.setMdfInfoModal(getMDFInfoModal(doctoC));
    mdfe.setInfo(info);

    MDFGeraChave geraChave = new MDFGeraChave(mdfe);
    // The numeric code is the control number zero-padded to eight digits, so 123 becomes
    // "00000123". The check digit and identifier then come from MDFGeraChave over this document.
    mdfe.getInfo().getIdentificacao().setCodigoNumerico(String.format("%08d", doctoC.getControle()));
    mdfe.getInfo().getIdentificacao().setDigitoVerificador(geraChave.getDV());
    mdfe.getInfo().setIdentificador(geraChave.getChaveAcesso());
    return mdfe;
  }

  /**
   * Fills the fixed identification values: environment from the config, contributor emission
   * process, normal emission and road modal.
   */
  private MDFInfoIdentificacao getMDFInfoIdentificacao(MDFeConfigJkaw config, FatDoctoC doctoC) {
    CadCadastro cadastro = doctoC.getCadCadastro();
    MDFInfoIdentificacao identificacao = new MDFInfoIdentificacao();
    identificacao.setAmbiente(config.getAmbiente());
    // Same eight-digit control number that getMDFe sets again before taking the key.
    identificacao.setCodigoNumerico(String.format("%08d", doctoC.getControle()));
    // The emission date is converted using the system default time zone.
    identificacao.setDataEmissao(ZonedDateTime.ofInstant(doctoC.getEmissao().toInstant(), ZoneId.systemDefault()));
    // The document number is narrowed to int.
    identificacao.setNumero(doctoC.getNumeroDocto().intValue());
    identificacao.setProcessoEmissao(MDFProcessoEmissao.EMISSOR_CONTRIBUINTE);
    // The series code is parsed as an integer, so a non-numeric code throws NumberFormatException.
    identificacao.setSerie(Integer.valueOf(doctoC.getSerie().getCodigo()));
    identificacao.setTipoEmissao(MDFTipoEmissao.NORMAL);
    // The issuing state comes from the branch's city, not from the emitter registration.
    identificacao.setCodigoUF(DFUnidadeFederativa.valueOfCodigo(doctoC.getFilial().getCadMun().getUf()));
    identificacao.setVersaoProcessoEmissao(versaoEmissor);
    // Tipo do transportador so quando o transportador (CNPJ) nao e o emitente e o emitente nao e
    // transportador de carga propria.
    if (!doctoC.getTranspCnpjCpf().equals(cadastro.getPessoa().equals("Juridica") ? cadastro.getInscricaoFederal() : cadastro.getCpf())
        && infokaw.limpaString(doctoC.getTranspCnpjCpf()).length() == 14
        && !doctoC.getMdfeTipoEmitente().equals(MDFTipoEmitente.TRANSPORTADOR_CARGA_PROPRIA)) {
      identificacao.setTipoTranportador(doctoC.getTranspTipoTransportador());
    }
    identificacao.setModalidadeFrete(MDFModalidadeTransporte.RODOVIARIO);
    return identificacao;
  }

  /**
   * Emitter identity and address come from the document's registration, while the municipality
   * code, name and state come from the branch's city.
   */
  private MDFInfoEmitente getMDFInfoEmitente(FatDoctoC doctoC) throws Exception {
    CadCadastro cadastro = doctoC.getCadCadastro();
    CadMun cidadeEmit = doctoC.getFilial().getCadMun();
    MDFInfoEmitente emitente = new MDFInfoEmitente();
    // A negative registration id is treated as no emitter selected and stops the build.
    if (cadastro.getId() < 0) {
      throw new Exception("Emitente não selecionado!");
    }
    // CNPJ, state registration, phone and CEP go through DFeUtils formatters; names lose their
    // accents via removeAcentosNormalizer and are trimmed.
    emitente.setCnpj(DFeUtils.trataCpfCnpj(cadastro.getInscricaoFederal()));
    emitente.setInscricaoEstadual(DFeUtils.trataRGIE(cadastro.getInscricaoEstadual()));
    emitente.setRazaoSocial(infokaw.removeAcentosNormalizer(cadastro.getRazaoSocial()).trim());
    emitente.setNomeFantasia(infokaw.removeAcentosNormalizer(cadastro.getNomeFantasia()).trim());
    MDFInfoEmitenteEndereco endereco = new MDFInfoEmitenteEndereco();
    endereco.setTelefone(DFeUtils.trataTelefone(cadastro.getTelefone1()));
    endereco.setLogradouro(cadastro.getEndereco().trim());
    endereco.setBairro(cadastro.getBairro().trim());
    // A blank complement becomes null instead of an empty string.
    endereco.setComplemento(StringUtils.defaultIfBlank(StringUtils.trim(cadastro.getComplemento()), null));
    endereco.setCep(DFeUtils.trataCep(cadastro.getCep()));
    endereco.setCodigoMunicipio(String.valueOf(cidadeEmit.getCodigoibge()));
    endereco.setDescricaoMunicipio(infokaw.removeAcentosNormalizer(cidadeEmit.getMunicipio()).trim());
    // The number is left-padded with zeros to five characters, so "12" becomes "00012"; longer
    // numbers are kept whole.
    endereco.setNumero(StringUtils.leftPad(cadastro.getNumero().trim(), 5, "0"));
    // The state text is converted to the library enum and back to its code.
    endereco.setSiglaUF(DFUnidadeFederativa.valueOfCodigo(cidadeEmit.getUf()).getCodigo());
    endereco.setEmail(cadastro.getEmail());
    emitente.setEndereco(endereco);
    return emitente;
  }

  /** CIOT, vale-pedagio e contratantes da ANTT (so com RNTRC), veiculo de tracao e condutor. */
  private MDFInfoModal getMDFInfoModal(FatDoctoC doctoC) {
    MDFInfoModal modal = new MDFInfoModal();
    // Modal version is fixed at "3.00", matching the document info version.
    modal.setVersao("3.00");
    MDFInfoModalRodoviario rodoviario = new MDFInfoModalRodoviario();
    MDFInfoModalRodoviarioANTT antt = new MDFInfoModalRodoviarioANTT();
    MDFInfoModalRodoviarioVeiculoTracao veiculoTracao = new MDFInfoModalRodoviarioVeiculoTracao();

    // All ANTT rows of the document are loaded once and split by type into CIOT, toll voucher and
    // contractor lists.
    List<FatMdfeAnttTipo> anttTipos = fatDoctoCQueryService.findByFatDoctoCControle(doctoC.getControle());
    List<MDFInfoModalRodoviarioInfCIOT> infCIOT = anttTipos.stream()
        .filter(tipo -> tipo.getMdfeInfAnttTipo().equals(MdfeInfAnttTipo.CIOT))
        .map(tipo -> {
          MDFInfoModalRodoviarioInfCIOT ciot = new MDFInfoModalRodoviarioInfCIOT();
          ciot.setCiot(tipo.getCiot());
          // For CIOT, toll and contractor rows, a "Juridica" registration fills the CNPJ field and
          // any other value fills the CPF field.
          if (tipo.getCadCadastro().getPessoa().equalsIgnoreCase("Juridica")) {
            ciot.setCnpj(tipo.getCnpj());
          } else {
            ciot.setCpf(tipo.getCpf());
          }
          return ciot;
        }).collect(Collectors.toList());
    // Empty lists are not set, so the ANTT group goes without that subgroup.
    if (infCIOT.size() > 0) {
      antt.setInfCIOT(infCIOT);
    }
    List<MDFInfoModalRodoviarioPedagioDisp> infPedagio = anttTipos.stream()
        .filter(tipo -> tipo.getMdfeInfAnttTipo().equals(MdfeInfAnttTipo.VALE_PEDAGIO))
        .map(tipo -> {
          MDFInfoModalRodoviarioPedagioDisp pedagioDisp = new MDFInfoModalRodoviarioPedagioDisp();
          pedagioDisp.setCnpjFornecedora(tipo.getCnpjFornecedora());
          pedagioDisp.setNumeroComprovante(tipo.getNumeroComprovante());
          pedagioDisp.setValor(tipo.getValor());
          if (tipo.getCadCadastro().getPessoa().equalsIgnoreCase("Juridica")) {
            pedagioDisp.setCnpjPagadora(tipo.getCnpj());
          } else {
            pedagioDisp.setCpfPagadora(tipo.getCpf());
          }
          return pedagioDisp;
        }).collect(Collectors.toList());
    if (infPedagio.size() > 0) {
      MDFInfoModalRodoviarioPedagio pedagio = new MDFInfoModalRodoviarioPedagio();
      pedagio.setDispositivos(infPedagio);
      antt.setValePedagio(pedagio);
    }
    List<MDFInfoModalRodoviarioInfContratante> infContratantes = anttTipos.stream()
        .filter(tipo -> tipo.getMdfeInfAnttTipo().equals(MdfeInfAnttTipo.INF_CONTRATANTE))
        .map(tipo -> {
          // contratante sem município cadastrado é tratado como "PR"
          String uf = Try.ofFailable(() -> tipo.getCadCadastro().getCadMun().getUf().trim()).orElse("PR");
          MDFInfoModalRodoviarioInfContratante contratante = new MDFInfoModalRodoviarioInfContratante();
          // contratante estrangeiro ("EX"): esta versao das classes do MDF-e nao tem o idEstrangeiro,
          // entao ele vai sem CPF/CNPJ
          if (uf.equalsIgnoreCase("EX")) {
          } else if (tipo.getCadCadastro().getPessoa().equalsIgnoreCase("Juridica")) {
            contratante.setCnpj(tipo.getCnpj());
          } else {
            contratante.setCpf(tipo.getCpf());
          }
          return contratante;
        }).collect(Collectors.toList());
    if (infContratantes.size() > 0) {
      antt.setInfContratante(infContratantes);
    }
    // A blank RNTRC becomes "0". The whole ANTT group, including CIOT, tolls and contractors, is
    // attached only when the RNTRC parses as a positive integer, so a non-numeric value drops it
    // too.
    String rntrc = StringUtils.defaultIfBlank(StringUtils.trim(doctoC.getTranspRntrc()), "0");
    if (Try.ofFailable(() -> Integer.valueOf(rntrc)).orElse(0) > 0) {
      antt.setRntrc(StringUtils.defaultIfBlank(StringUtils.trim(doctoC.getTranspRntrc()), null));
      rodoviario.setMdfInfoModalRodoviarioANTT(antt);
    }

    // Hyphens are stripped from the plate, and the vehicle state text is trimmed and converted to
    // the enum.
    veiculoTracao.setPlaca(StringUtils.replace(doctoC.getTranspPlacaVeiculo().trim(), "-", "").trim());
    veiculoTracao.setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(doctoC.getTranspUfVeiculo().trim()));
    // The tare goes through infokaw.formataNumero with zero decimals, and spaces and dots are then
    // removed.
    veiculoTracao.setTara(infokaw.formataNumero(doctoC.getTranspTaraVeiculo().doubleValue(), 15, 0).replace(" ", "").replace(".", ""));
    // Both capacities are always sent as "0".
    veiculoTracao.setCapacidadeKG("0");
    veiculoTracao.setCapacidadeM3("0");
    veiculoTracao.setTipoRodado(doctoC.getTranspTipoRodado());
    veiculoTracao.setTipoCarroceria(doctoC.getTranspTipoCarroceria());
    MDFInfoModalRodoviarioVeiculoCondutor condutor = new MDFInfoModalRodoviarioVeiculoCondutor();
    condutor.setCpf(DFeUtils.trataCpfCnpj(doctoC.getTranspMotoristaCpf()));
    condutor.setNomeCondutor(infokaw.removeAcentosNormalizer(StringUtils.trim(doctoC.getTranspMotoristaNome())));
    // Exactly one driver is sent, with the CPF passed through trataCpfCnpj and the name without
    // accents.
    veiculoTracao.setCondutor(Arrays.asList(condutor));
    rodoviario.setVeiculoTracao(veiculoTracao);
    modal.setRodoviario(rodoviario);

    // proprietário do veículo só é informado quando o transportador não é o emitente
    if (!DFeUtils.trataCpfCnpj(doctoC.getTranspCnpjCpf()).equals(DFeUtils.trataCpfCnpj(doctoC.getCadCadastro().getInscricaoFederal()))) {
      // Owner data mixes the transporter registration (state registration, person type) with the
      // document's own transport fields. A blank state registration becomes "ISENTO" before
      // formatting.
      CadCadastro transportador = doctoC.getCadCadastroTransp();
      MDFInfoModalRodoviarioVeiculoProp veiculoProp = new MDFInfoModalRodoviarioVeiculoProp();
      veiculoProp.setInscricaoEstadual(DFeUtils.trataRGIE(StringUtils.defaultIfBlank(transportador.getInscricaoEstadual(), "ISENTO")));
      veiculoProp.setRazaoSocial(infokaw.removeAcentosNormalizer(StringUtils.trim(doctoC.getTranspNome())));
      veiculoProp.setRegistroNacionalTransportes(StringUtils.defaultIfBlank(StringUtils.trim(doctoC.getTranspRntrc()), null));
      veiculoProp.setTipoProprietario(doctoC.getTranspTipoProprietario());
      // The owner's state is the tractor vehicle's state, read back from the value set above.
      veiculoProp.setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(veiculoTracao.getUnidadeFederativa()));
      // A null person type on the transporter counts as not "Juridica", so the CPF field is used.
      if (ObjectUtils.defaultIfNull(transportador.getPessoa(), "").equalsIgnoreCase("Juridica")) {
        veiculoProp.setCnpj(DFeUtils.trataCpfCnpj(doctoC.getTranspCnpjCpf()));
      } else {
        veiculoProp.setCpf(DFeUtils.trataCpfCnpj(doctoC.getTranspCnpjCpf()));
      }
      veiculoTracao.setProprietario(veiculoProp);
    }
    return modal;
  }

  /**
   * Each call builds a new WSFacade from the config passed in and returns the library's response
   * as is.
   */
  public MDFeConsStatServRet statusMDFe(MDFeConfigJkaw config) throws Exception {
    return new WSFacade(config).consultaStatus();
  }

  /**
   * Queries one MDF-e by its access key.
   */
  public MDFeNotaConsultaRetorno consultaMDF(MDFeConfigJkaw config, String chave) throws Exception {
    return new WSFacade(config).consultaMdfe(chave);
  }

  /**
   * Queries the processing result of a submitted batch by its receipt number.
   */
  public MDFeConsultaReciboRetorno consultaRecibo(MDFeConfigJkaw config, String recibo) throws Exception {
    return new WSFacade(config).consultaRecibo(recibo);
  }

  /**
   * The CharSequence arguments are turned into strings before being forwarded.
   */
  public MDFeRetorno cancelaMDF(MDFeConfigJkaw config, CharSequence chave, CharSequence protocolo, String justificativa)
      throws Exception {
    return new WSFacade(config).cancelaMdfe(chave.toString(), protocolo.toString(), justificativa);
  }

  /**
   * Closing forwards the municipality code, date and state as given, with no checks here.
   */
  public MDFeRetorno encerraMDF(MDFeConfigJkaw config, String chave, String protocolo, String codigoMunicipio,
      LocalDate dataEncerramento, DFUnidadeFederativa uf) throws Exception {
    return new WSFacade(config).encerramento(chave, protocolo, codigoMunicipio, dataEncerramento, uf);
  }
}
