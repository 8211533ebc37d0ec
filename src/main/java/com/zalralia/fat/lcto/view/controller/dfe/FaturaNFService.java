/*
 * Builds NF-e and NFC-e 4.00 notes from an invoice document (FatDoctoC), its launch context
 * (LancamentoSwix) and a view of financial installments, and wraps the web-service calls for
 * querying, cancelling, correcting, checking status and voiding number ranges. getNFNota calls
 * getNFNotaInfo. That method fills, in a fixed order, the recipient, issuer, identification,
 * payment, billing, items, transport and totals groups. getNFNota then adjusts the ICMS base and
 * derives the access key and the technical-responsible data. The static DIRETIVA field and the
 * static STATUS_MSG progress property are shared by every instance. The NFeConfigJkaw built in the
 * constructor supplies the environment and CSRT and is handed to every WSFacade call.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe.NFTipoEmissao;
import com.fincatto.documentofiscal.nfe400.classes.NFEndereco;
import com.fincatto.documentofiscal.nfe400.classes.NFFinalidade;
import com.fincatto.documentofiscal.nfe400.classes.NFProcessoEmissor;
import com.fincatto.documentofiscal.nfe400.classes.NFRegimeTributario;
import com.fincatto.documentofiscal.nfe400.classes.NFTipo;
import com.fincatto.documentofiscal.nfe400.classes.NFTipoImpressao;
import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.cartacorrecao.NFEnviaEventoCartaCorrecao;
import com.fincatto.documentofiscal.nfe400.classes.evento.cartacorrecao.NFProtocoloEventoCartaCorrecao;
import com.fincatto.documentofiscal.nfe400.classes.evento.inutilizacao.NFRetornoEventoInutilizacao;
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
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoInformacoesAdicionais;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItem;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoLocal;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoPagamento;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoParcela;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoResponsavelTecnico;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoTotal;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFOperacaoConsumidorFinal;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFPessoaAutorizadaDownloadNFe;
import com.fincatto.documentofiscal.nfe400.classes.nota.consulta.NFNotaConsultaRetorno;
import com.fincatto.documentofiscal.nfe400.classes.statusservico.consulta.NFStatusServicoConsultaRetorno;
import com.fincatto.documentofiscal.nfe400.utils.NFGeraChave;
import com.fincatto.documentofiscal.nfe400.utils.NFGeraHashCSRT;
import com.fincatto.documentofiscal.nfe400.webservices.WSFacade;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.fincatto.documentofiscal.validadores.DFStringValidador;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.TipoBeneficioFiscal;
import com.zalralia.defaults.Diretiva;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.domain.empresa.CadFilialInscricaoSTPorUf;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.fat.nfe.NFeConfigJkaw;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.CadFilialAutXmlRepository;
import com.zalralia.service.CadFilialInscricaoSTPorUfQueryService;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoIQueryService;
import com.zalralia.service.ValidationService;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.Unthrow;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

@Data
public class FaturaNFService {
    /**
     * Copied unchanged into the identification group's emitter version of every note built by this
     * instance.
     */
    private String versaoEmissor = "ZALRALIA 4.00";
    /**
     * Builds the product section of each item in getNFNotaInfoItem(lancamento, doctoC, item).
     */
    private ProdutoServices produtoServices = new ProdutoServices();
    /**
     * Supplies each item's tax group and the ICMS and ISSQN total groups used by
     * getNFNotaInfoTotal.
     */
    private InfoImpostoServices infoImpostoServices = new InfoImpostoServices();
    /**
     * Supplies the transport group set in getNFNotaInfo, which may later have its vehicle removed
     * for interstate operations.
     */
    private TransporteServices transporteServices = new TransporteServices();
    
    private DoctoCService doctoCService = new DoctoCService();
    
    /**
     * Created once in the constructor. Every WSFacade call in this class is built from it, and it
     * also provides the environment for the identification group and the CSRT used for the
     * technical hash.
     */
    private NFeConfigJkaw config;
    private ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance and holds the diretiva of the most recent
     * getNFNotaInfo call, which overwrites it first thing.
     */
    public static Diretiva DIRETIVA;
    
    /**
     * Static JavaFX property that the building methods overwrite with progress text. Most messages
     * are prefixed by the stopwatch's elapsed seconds, so observers of the property see the latest
     * step.
     */
    public static StringProperty STATUS_MSG = new SimpleStringProperty();

    /**
     * Besides storing the dialog, this pushes it into the config's ConfigJkaw. It therefore relies
     * on config already existing, which the constructor guarantees.
     */
    public void setProgressDialog(ProgressDialog progressDialog){
    	
    	// Stored before forwarding so this object and the config refer to the same dialog.
    	this.progressDialog=progressDialog;
    	getConfig().getConfigJkaw().setProgressDialog(this.progressDialog);
    }
    
    /**
     * The config is built here from the Parameters singleton, the form, the dialog, the issuer's
     * UF and the branch id. All later web-service calls and the environment choice depend on it.
     */
    public FaturaNFService(FormSwix formSwix, ProgressDialog progressDialog, DFUnidadeFederativa unidadeFederativa, Integer filialId) {
    	this.progressDialog=progressDialog;
        this.config = new NFeConfigJkaw(Parameters.getInstance(), formSwix, this.progressDialog, unidadeFederativa, filialId);
    }

    /**
     * Assembles the full info first and only then derives the key. NFGeraChave and the CSRT hash
     * read fields such as number, series, model and random code from the finished info, so running
     * them earlier would produce a key that disagrees with the note.
     */
    public NFNota getNFNota(LancamentoSwix lancamento, FatDoctoC doctoC, DataSetView viewFinancRP) throws Exception {

        // The NFNota wrapper only holds the info. Everything else is filled by getNFNotaInfo
        // before the key steps below.
        NFNota nota = new NFNota();
        nota.setInfo(getNFNotaInfo(lancamento, doctoC, viewFinancRP));
        
        
        // Reconciles rounding between the note's ICMS base total and the sum of item bases rounded
        // to two places. Any failure in this block is ignored and construction continues.
        try{
        // getBaseCalculoICMS returns a String, so it is parsed back to BigDecimal to compare with
        // the item sum.
        BigDecimal baseIcmsLcto = new BigDecimal(nota.getInfo().getTotal().getIcmsTotal().getBaseCalculoICMS());
        // Each item's ICMS base is rounded to two places before summing, so the sum matches what
        // appears per item. For example, three bases of 33.333 sum to 99.99.
        BigDecimal baseIcmsItens = doctoC.getItems().stream().map(item -> FatOperationUtils.round(item.getIcmsBasecalculo(), 2, false)).reduce(BigDecimal.ZERO, BigDecimal::add);
    
  
        // The difference is signed. For example, a total of 100.00 against items summing 99.99
        // gives 0.01 to add, while a total of 99.98 gives -0.01.
        BigDecimal diffDesc = baseIcmsLcto.subtract(baseIcmsItens);
        // BigDecimal.equals also compares scale, so a zero difference such as 0.00 still enters
        // the branch. Adding that zero leaves the base unchanged.
        if (!(diffDesc.equals(BigDecimal.ZERO))){
            // The item with the largest ICMS base absorbs the whole difference. With no items, a
            // detached new FatDoctoI is used instead and the document is not changed.
            FatDoctoI lctoItem = doctoC.getItems().stream().max(Comparator.comparing(FatDoctoI::getIcmsBasecalculo)).orElse(new FatDoctoI());
            // This mutates the FatDoctoI inside doctoC after the note's info was already built
            // from the items.
            lctoItem.setIcmsBasecalculo(lctoItem.getIcmsBasecalculo().add(diffDesc));
        }
        }catch(Exception e){
        }
        // Created after the info is complete because the key is derived from the note's
        // identification and issuer data.
        NFGeraChave geraChave = new NFGeraChave(nota);
        // Keeps the random code already set by getNFNotaInfoIdentificacao, which is the controle
        // padded to 8 digits. A new code is generated only when that value is blank.
        nota.getInfo().getIdentificacao().setCodigoRandomico(StringUtils.defaultIfBlank(nota.getInfo().getIdentificacao().getCodigoRandomico(), geraChave.geraCodigoRandomico()));
        // The check digit is read only after the random code is final, since that code is part of
        // the key the digit covers.
        nota.getInfo().getIdentificacao().setDigitoVerificador(geraChave.getDV());
        // The identifier is set to the full access key from the same NFGeraChave, so key and check
        // digit stay consistent.
        nota.getInfo().setIdentificador(geraChave.getChaveAcesso());
        // The same fixed technical-responsible contact is attached to every note.
        nota.getInfo().setInformacaoResposavelTecnico(getNfNotaInfoResponsavelTecnico());
        
        // The CSRT hash is computed only when the config holds a CSRT. It is computed over the
        // note, so it must come after the identifier is set.
        if (StringUtils.isNotBlank(getConfig().getCSRT()))
        nota.getInfo().getInformacaoResposavelTecnico().setHashCSRT(new NFGeraHashCSRT(nota, getConfig()).getHashCSRT());
        
        return nota;
    }
    
    /**
     * Static and input-free. Every call returns a new object with the same fixed phone, e-mail,
     * contact name and CNPJ.
     */
    public static NFNotaInfoResponsavelTecnico getNfNotaInfoResponsavelTecnico() {
        NFNotaInfoResponsavelTecnico responsavelTecnico = new NFNotaInfoResponsavelTecnico(); 
        responsavelTecnico.setTelefone("4400000000");
        responsavelTecnico.setEmail("suporte@software.example.com");
        responsavelTecnico.setContatoNome("SOFTWARE HOUSE");
        responsavelTecnico.setCnpj("11222333000181");
        return responsavelTecnico;
    }
    
    
    /**
     * Group order matters. Identification must exist before the payment choice, items before the
     * products total and the ICMS apportionment sums, and transport before the interstate vehicle
     * check. Totals are computed from doctoC and then partly overwritten from the built items.
     */
    public NFNotaInfo getNFNotaInfo(LancamentoSwix lancamento, FatDoctoC doctoC, DataSetView viewFinancRP) throws Exception {
        // Published to the static field before anything else so that helpers reading
        // FaturaNFService.DIRETIVA see this launch's diretiva.
        DIRETIVA = lancamento.getDiretiva();
        NFNotaInfo info = new NFNotaInfo();
        // May be null: getNFNotaInfoDestinatario returns null when the CPF or CNPJ is all zeros.
        info.setDestinatario(getNFNotaInfoDestinatario(lancamento, doctoC));
        info.setEmitente(getNFNotaInfoEmitente(lancamento));
        
       /*
        *  ST
        */
        try{
        // Looks up the branch's substitute-taxpayer registration for the recipient's UF. With no
        // recipient or no address, as on NFC-e notes, this chain throws and the empty catch skips
        // the lookup.
        Optional<CadFilialInscricaoSTPorUf> byFilialAndUf = 
                StartMainWindow.SPRING_CONTEXT.getBean(CadFilialInscricaoSTPorUfQueryService.class).
                getByFilialAndUf(doctoC.getFilial().getId(), DFUnidadeFederativa.valueOfCodigo(info.getDestinatario().getEndereco().getUf()));
        // When a registration exists, its IE goes into the issuer's ST registration after passing
        // through trataRGIE. Otherwise that field stays unset.
        if (byFilialAndUf.isPresent()){
            info.getEmitente().setInscricaoEstadualSubstituicaoTributaria(Infokaw.trataRGIE(byFilialAndUf.get().getInscricaoEstadualST()));
        }
        }catch (Exception e){}
       
        // Built here because the finalidade and the destination-operation indicator are read by
        // the payment and transport steps below.
        info.setIdentificacao(getNFNotaInfoIdentificacao(lancamento, doctoC));
        // The delivery-location group is added only for series model "55".
        if (lancamento.getSerie().getSerieModelo().equals("55")) {
            info.setEntrega(getNFNotaInfoLocalEntrega(lancamento));
        }
        // Receives null when the branch has no authorized downloaders, so the group is left out of
        // the note.
        info.setPessoasAutorizadasDownloadNFe(getNFPessoaAutorizadaDownloadNFe(doctoC));


        // Adjustment and return notes carry one SEM_PAGAMENTO entry of 0.00 instead of the
        // installments. Every other finalidade reads the payments from the financial view.
        if ((info.getIdentificacao().getFinalidade().equals(NFFinalidade.AJUSTE))
                || (info.getIdentificacao().getFinalidade().equals(NFFinalidade.DEVOLUCAO_OU_RETORNO))) {
            NFNotaInfoPagamento pagamento = new NFNotaInfoPagamento();
            NFNotaInfoFormaPagamento nfNotaInfoFormaPagamento = new NFNotaInfoFormaPagamento();
            nfNotaInfoFormaPagamento.setValorPagamento(BigDecimal.ZERO.setScale(2,  RoundingMode.HALF_UP));
            nfNotaInfoFormaPagamento.setMeioPagamento(NFMeioPagamento.SEM_PAGAMENTO);
            // Wrapped in a mutable ArrayList because the Funrural step below may add to this list.
            pagamento.setDetalhamentoFormasPagamento(new ArrayList<>(Arrays.asList(nfNotaInfoFormaPagamento)));
            info.setPagamento(pagamento);
        } else {
        	info.setPagamento(getNFNotaInfoPagamento(doctoC, viewFinancRP));
        }


        // Billing is skipped for NFC-e series, so info.getCobranca() stays null for that model.
        if (!doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo())) {
            info.setCobranca(getNFNotaInfoCobranca(doctoC, viewFinancRP));
        }
        
        /*
         * Funrural
         */
        if (((ObjectUtils.defaultIfNull(doctoC.getFunruralValor(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) && (lancamento.getDiretiva().getD122Operacao()==3))) {
            // When a Funrural value above zero exists and diretiva operation is 3, an OUTRO
            // payment of that value is appended and the same value is recorded as the invoice
            // discount. For example, an original invoice of 1000.00 with Funrural 15.00 gets
            // discount 15.00 and net 985.00.
            NFNotaInfoFormaPagamento nfNotaInfoFormaPagamento = new NFNotaInfoFormaPagamento();
            nfNotaInfoFormaPagamento.setMeioPagamento(NFMeioPagamento.OUTRO);
            nfNotaInfoFormaPagamento.setValorPagamento(doctoC.getFunruralValor().setScale(2,  RoundingMode.HALF_UP));
            // Appends to the list built above. Both the SEM_PAGAMENTO branch and
            // getNFNotaInfoPagamento use an ArrayList, so add is supported.
            info.getPagamento().getDetalhamentoFormasPagamento().add(nfNotaInfoFormaPagamento);
            BigDecimal fun = doctoC.getFunruralValor().setScale(2,  RoundingMode.HALF_UP);
            info.getCobranca().getFatura().setValorDesconto(fun);
            // getValorOriginalFatura returns a String, so it is parsed before subtracting. The net
            // amount is therefore original minus Funrural, not the document total set earlier.
            info.getCobranca().getFatura().setValorLiquidoFatura(new BigDecimal(info.getCobranca().getFatura().getValorOriginalFatura()).subtract(fun));
        }
                
        

        // Items are built after payments and billing. getNFNotaInfoItem also recalculates freight,
        // expenses, insurance, discounts and IBPT per item.
        info.setItens(getNFNotaInfoItem(lancamento, doctoC));
        info.setInformacoesAdicionais(getNFNotaInfoInformacoesAdicionais(doctoC));

        // For diretiva operation 1, the IBPT tax text recalculated for the whole document is
        // appended to the taxpayer-interest information. An existing text "ABC" and IBPT text
        // "XYZ" become "ABC;XYZ", and a blank existing text yields just "XYZ".
        if (lancamento.getDiretiva().getD122Operacao()==1){
            info.getInformacoesAdicionais().setInformacoesComplementaresInteresseContribuinte(
                    ((StringUtils.isNotBlank(info.getInformacoesAdicionais().getInformacoesComplementaresInteresseContribuinte()) ? info.getInformacoesAdicionais().getInformacoesComplementaresInteresseContribuinte()+";" : "")+
                    StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCCommandService", FatDoctoCCommandService.class).recalcImpostosIBPT(doctoC)).trim());
        }
        
        // A destination UF of "EX" marks an export, which adds the boarding place and UF group.
        if (lancamento.getCidadeDest().getUf().equals("EX")) {
            info.setExportacao(getNotaInfoExportacao(lancamento));
        }
        // Transport comes from the helper service and is checked just below for interstate
        // operations.
        info.setTransporte(transporteServices.getNFNotaInfoTransporte(lancamento, doctoC));
        
        // For interstate operations, the presence of a carrier or a vehicle triggers a warning on
        // STATUS_MSG. Only the vehicle is then removed; the carrier stays.
        if (info.getIdentificacao().getIdentificadorLocalDestinoOperacao().equals(NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERESTADUAL)){
            if ((!(info.getTransporte().getTransportador() == null)) || (!(info.getTransporte().getVeiculo() ==null))){
                STATUS_MSG.setValue("A T E N Ç Ã O: Operação interestadual! Removendo dados do Veículo!");
                info.getTransporte().setVeiculo(null);
            }
        }
        // Totals start from the document's own values through infoImpostoServices. Some fields are
        // then overwritten from the built items.
        info.setTotal(getNFNotaInfoTotal(doctoC));

        // For returns, the whole IPI total is moved into the returned-IPI total and the ordinary
        // IPI total becomes zero. For example, 12.50 of IPI ends as 12.50 returned and 0 ordinary.
        if (info.getIdentificacao().getFinalidade().equals(NFFinalidade.DEVOLUCAO_OU_RETORNO)) {
            info.getTotal().getIcmsTotal().setValorTotalIPIDevolvido(new BigDecimal(info.getTotal().getIcmsTotal().getValorTotalIPI()));
            info.getTotal().getIcmsTotal().setValorTotalIPI(BigDecimal.ZERO);
        }

        // The products total is replaced by the sum of each built item's gross value, rounded
        // HALF_UP to two places. For example, items of 10.50 and 4.25 give 14.75 whatever the
        // document total said.
        info.getTotal().getIcmsTotal().setValorTotalDosProdutosServicos(info.getItens().stream().map(nfNotaInfoItem -> new BigDecimal(nfNotaInfoItem.getProduto().getValorTotalBruto())).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2,  RoundingMode.HALF_UP));

        //partilha total
        BigDecimal totalICMSPartilhaDestinatario = info.getItens()
                .stream().map(a -> Try.ofFailable(() -> new BigDecimal(a.getImposto().getIcmsUfDestino().getValorICMSInterestadualDestino())).orElse(BigDecimal.ZERO))
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_UP);
        // Sums each item's interstate ICMS due to the destination UF. Items without the
        // destination-UF group throw inside Try and count as zero, so a note with no such items
        // totals 0.00.
        info.getTotal().getIcmsTotal().setValorICMSPartilhaDestinatario(totalICMSPartilhaDestinatario);

        // Same summation for the share of interstate ICMS kept by the issuer's UF. Missing groups
        // again count as zero.
        BigDecimal totalICMSPartilhaRementente = info.getItens()
                .stream().map(a -> Try.ofFailable(() -> new BigDecimal(a.getImposto().getIcmsUfDestino().getValorICMSInterestadualRemetente())).orElse(BigDecimal.ZERO))
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_UP);
        // Stored in the ICMS totals, replacing whatever getNFNotaInfoTotal had set for this field.
        info.getTotal().getIcmsTotal().setValorICMSPartilhaRementente(totalICMSPartilhaRementente);

        // Same summation for the poverty-fund amount owed to the destination UF, with missing
        // groups counting as zero.
        BigDecimal totalFundoCombatePobreza = info.getItens()
                .stream().map(a -> Try.ofFailable(() -> new BigDecimal(a.getImposto().getIcmsUfDestino().getValorRelativoFundoCombatePobrezaDestino())).orElse(BigDecimal.ZERO))
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_UP);
        // Written last among the apportionment totals, all of which depend on the items built
        // above.
        info.getTotal().getIcmsTotal().setValorICMSFundoCombatePobreza(totalFundoCombatePobreza);

        // Fixed at 4.00, matching the nfe400 classes used throughout.
        info.setVersao(new BigDecimal("4.00"));
        
        return info;
    }

    /**
     * Produces one installment per row of the financial view whose fatura matches the document's
     * controle. Rows belonging to another invoice are left out of the list. goToRow moves the
     * view's current row as a side effect.
     */
    private NFNotaInfoCobranca getNFNotaInfoCobranca(FatDoctoC viewDoctoC, DataSetView viewFinancRP) {
        // Takes a split on the shared stopwatch before reporting. The message shows getTime in
        // milliseconds divided by 1000 with three decimals, so 1234 ms appears as "1.234 Seg -
        // ..."; String.format uses the default locale, which may print a comma.
        ConfigJkawImp.getStopWatch().split();
        
        FaturaNFService.STATUS_MSG.setValue(String.format("%.3f",
        		(ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0)) + " Seg - Preenchendo duplicatas"); 
        
        // Billing installments are produced per view row. Rows not matching the document keep a
        // null installment number and are dropped by the filter at the end.
        NFNotaInfoCobranca nfNotaInfoCobranca = new NFNotaInfoCobranca();
        // The stream is sequential, so goToRow and the reads after it see the row for index i in
        // order.
        nfNotaInfoCobranca.setParcelas(IntStream.range(0, viewFinancRP.getRowCount()).mapToObj(i -> {
            NFNotaInfoParcela nfNotaInfoDuplicata = new NFNotaInfoParcela();
            try {
                // Moves the view's cursor. The column reads below depend on it.
                viewFinancRP.goToRow(i);
                // Compares the row's fatura with the document's controle. Only matching rows get
                // number, value and due date.
                if (viewFinancRP.getLong("fatura") == viewDoctoC.getControle()) {
                    // The due date is converted to a LocalDate in the system default zone.
                    nfNotaInfoDuplicata.setDataVencimento(LocalDate.from(new Date(viewFinancRP.getDate("vcto").getTime()).toInstant().atZone(ZoneId.systemDefault())));
                    // The installment value is rounded HALF_UP to two places. For example, 123.455
                    // becomes 123.46.
                    nfNotaInfoDuplicata.setValorParcela(viewFinancRP.getBigDecimal("valor_total").setScale(2,  RoundingMode.HALF_UP));
                    // The installment number is left-padded to three digits, so parcela 1 becomes
                    // "001" and 12 becomes "012".
                    nfNotaInfoDuplicata.setNumeroParcela(StringUtils.leftPad(viewFinancRP.getInt("parcela")+"", 3, "0"));
                    ConfigJkawImp.getStopWatch().split();
                    FaturaNFService.STATUS_MSG.setValue(String.format("%.3f",
                    		(ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0)) + " Seg - Preenchendo duplicata: "+
                    		nfNotaInfoDuplicata.getNumeroParcela()+" - "
                    		+nfNotaInfoDuplicata.getValorParcela()+" - "
                    		+nfNotaInfoDuplicata.getDataVencimento()
                    		); 
                }
                // Also returned for non-matching rows. Those carry no number, which is what the
                // final filter keys on.
                return nfNotaInfoDuplicata;
            } catch (Exception e) {
                e.printStackTrace();
                // Checked exceptions from the view are rethrown unchecked, since the lambda cannot
                // throw them. This aborts the whole billing build.
                throw new RuntimeException(e);
            }
        }).filter(parcela -> parcela.getNumeroParcela() != null).collect(Collectors.toList()));

        //fatura
        NFNotaInfoFatura fatura = new NFNotaInfoFatura();
        // The invoice number is the document's controle. Original and net values both start as the
        // document total, with discount 0.00; the Funrural step in getNFNotaInfo may replace
        // discount and net.
        fatura.setNumeroFatura(viewDoctoC.getControle() + "");
        fatura.setValorOriginalFatura(viewDoctoC.getValortotalDocto().setScale(2,  RoundingMode.HALF_UP));
        fatura.setValorLiquidoFatura(viewDoctoC.getValortotalDocto().setScale(2,  RoundingMode.HALF_UP));
        fatura.setValorDesconto(BigDecimal.ZERO.setScale(2,  RoundingMode.HALF_UP));
        nfNotaInfoCobranca.setFatura(fatura);
        return nfNotaInfoCobranca;
    }

    /**
     * Maps dadosadicionais to the complementary taxpayer-interest field and
     * dadosadicionaiscontribuinte to the tax-authority field. Each has tabs and line breaks turned
     * into ";" and is trimmed. A blank source leaves the matching field null.
     */
    public static NFNotaInfoInformacoesAdicionais getNFNotaInfoInformacoesAdicionais(FatDoctoC doctoC) {

        NFNotaInfoInformacoesAdicionais infoAdic = new NFNotaInfoInformacoesAdicionais();

        if (StringUtils.isNotBlank(doctoC.getDadosadicionais())) {
            infoAdic.setInformacoesComplementaresInteresseContribuinte(replaceQuebras(doctoC.getDadosadicionais(), ";").trim());
        }

        if (StringUtils.isNotBlank(doctoC.getDadosadicionaiscontribuinte())) {
            infoAdic.setInformacoesAdicionaisInteresseFisco(replaceQuebras(doctoC.getDadosadicionaiscontribuinte(), ";").trim());
        }

        return infoAdic;
    }

    /**
     * The boarding place is the issuer city's name. The boarding UF uses Enum.valueOf on the
     * trimmed UF text, so that text must match a DFUnidadeFederativa constant name exactly or an
     * IllegalArgumentException is thrown.
     */
    public static NFNotaInfoExportacao getNotaInfoExportacao(LancamentoSwix lancamentoSwix) {
        NFNotaInfoExportacao infoExp = new NFNotaInfoExportacao();
        infoExp.setLocalEmbarqueProdutos(lancamentoSwix.getCidadeEmit().getMunicipio().trim());
        infoExp.setUfEmbarqueProduto(DFUnidadeFederativa.valueOf(lancamentoSwix.getCidadeEmit().getUf().trim()));
        return infoExp;
    }


    /**
     * The shape depends on the number of rows in the financial view. With more than one row, each
     * matching row gives one entry. With exactly one row, that row is used without checking its fatura.
     * With no rows, one DINHEIRO entry carries the whole document total.
     */
    public static NFNotaInfoPagamento getNFNotaInfoPagamento(FatDoctoC doctoC, DataSetView viewFinancRP) {
        // Always returns a group, possibly with an empty entry list when getRowCount matches no
        // branch, for example when it is negative.
        NFNotaInfoPagamento pagamento = new NFNotaInfoPagamento();

        List<NFNotaInfoFormaPagamento> formaPagamentos = new ArrayList<>();

        // Splits the shared stopwatch so the status line below reports elapsed seconds for this
        // step.
        ConfigJkawImp.getStopWatch().split();

        FaturaNFService.STATUS_MSG.setValue(String.format("%.3f",
        		(ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0)) + " Seg - Preenchendo pagamentos"); 
        

        // With several rows, each row is tested against the document's controle, unlike the
        // single-row branch.
        if (viewFinancRP.getRowCount()>1) {
            for (int i = 0; i < viewFinancRP.getRowCount(); i++) {

                NFNotaInfoFormaPagamento nfNotaInfoFormaPagamento = new NFNotaInfoFormaPagamento();
                try {
                    viewFinancRP.goToRow(i);

                    // Rows belonging to another invoice add no payment entry.
                    if (viewFinancRP.getLong("fatura") == doctoC.getControle()) {
                        // Emission and due dates are turned into local date-times in the system
                        // zone to count whole days between them.
                        LocalDateTime dataEmissao, vcto;
                        dataEmissao = Instant.ofEpochMilli(viewFinancRP.getDate("emissao").getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
                        vcto = Instant.ofEpochMilli(viewFinancRP.getDate("vcto").getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
                        // ChronoUnit.DAYS counts complete 24-hour periods. Due 30 days after
                        // emission gives 30, the same day gives 0, and a due moment less than 24
                        // hours later also gives 0.
                        long diffDias = ChronoUnit.DAYS.between(dataEmissao, vcto);

                        nfNotaInfoFormaPagamento.setValorPagamento(viewFinancRP.getBigDecimal("valor_total").setScale(2,  RoundingMode.HALF_UP));
                        // Any positive day gap means BOLETO_BANCARIO, and zero or negative means
                        // DINHEIRO, regardless of the series model.
                        nfNotaInfoFormaPagamento.setMeioPagamento(diffDias > 0 ? NFMeioPagamento.BOLETO_BANCARIO : NFMeioPagamento.DINHEIRO);
                        
                        ConfigJkawImp.getStopWatch().split();
                        FaturaNFService.STATUS_MSG.setValue(String.format("%.3f",
                        		(ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0)) + " Seg - Preenchendo pagamento: "+
                        				(i+1)+ " / "+ viewFinancRP.getRowCount()+
                        		" - "+nfNotaInfoFormaPagamento.getValorPagamento()+" - "+vcto);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
                // Only matching rows had a value set, so this check is what leaves other invoices'
                // rows out of the list.
                if (nfNotaInfoFormaPagamento.getValorPagamento() != null) {
                    formaPagamentos.add(nfNotaInfoFormaPagamento);
                }
            }
        } else if (viewFinancRP.getRowCount() == 1) {
            // The single row's fatura is not compared with the document's controle.
            viewFinancRP.goToRow(0);
            NFNotaInfoFormaPagamento nfNotaInfoFormaPagamento = new NFNotaInfoFormaPagamento();
            nfNotaInfoFormaPagamento.setValorPagamento(viewFinancRP.getBigDecimal("valor_total").setScale(2,  RoundingMode.HALF_UP));
            LocalDateTime dataEmissao, vcto;
            dataEmissao = Instant.ofEpochMilli(viewFinancRP.getDate("emissao").getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
            vcto = Instant.ofEpochMilli(viewFinancRP.getDate("vcto").getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
            long diffDias = ChronoUnit.DAYS.between(dataEmissao, vcto);
 
            // Three-way choice. A positive gap on a non-NFC-e series gives BOLETO_BANCARIO. A zero
            // gap on an NF-e series gives OUTRO. Everything else gives DINHEIRO, so NFC-e with gap
            // 10 and NF-e with gap -2 both become DINHEIRO.
            nfNotaInfoFormaPagamento.setMeioPagamento(diffDias > 0 && (!doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo())) ?
                    NFMeioPagamento.BOLETO_BANCARIO : 
                    diffDias==0 && ((doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo()))) ?
                    NFMeioPagamento.OUTRO :
                    NFMeioPagamento.DINHEIRO);
            formaPagamentos.add(nfNotaInfoFormaPagamento);
        } else if (viewFinancRP.getRowCount() == 0) {
            // With no installments, one cash entry carries the document total rounded to two
            // places. For example, 250.004 becomes 250.00.
            NFNotaInfoFormaPagamento nfNotaInfoFormaPagamento = new NFNotaInfoFormaPagamento();
            nfNotaInfoFormaPagamento.setValorPagamento(doctoC.getValortotalDocto().setScale(2,  RoundingMode.HALF_UP));
            nfNotaInfoFormaPagamento.setMeioPagamento(NFMeioPagamento.DINHEIRO);
            formaPagamentos.add(nfNotaInfoFormaPagamento);
        }
        pagamento.setDetalhamentoFormasPagamento(formaPagamentos);

        return pagamento;
    }

    /**
     * Fills the identification group. Several choices here (model, finalidade, destination
     * indicator) drive later steps in getNFNotaInfo and getNFNota.
     */
    public NFNotaInfoIdentificacao getNFNotaInfoIdentificacao(LancamentoSwix lancamento, FatDoctoC doctoC) {
        NFNotaInfoIdentificacao identificacao = new NFNotaInfoIdentificacao();

        //ambiente
        identificacao.setAmbiente(config.getAmbiente());

        //codigo do municipio
        identificacao.setCodigoMunicipio(String.valueOf(lancamento.getCidadeEmit().getCodigoIbge()));

        //codigo randomico
        identificacao.setCodigoRandomico(String.format("%08d", doctoC.getControle()));

        //modelo
        identificacao.setModelo(DFModelo.valueOfCodigo(doctoC.getSerie().getSerieModelo()));

        //data emissao
        ZonedDateTime from = ZonedDateTime.from(new Date(doctoC.getEmissao().getTime()).toInstant().atZone(ZoneId.systemDefault()));
        // Captured once so that emission and entry/exit use the same time of day.
        ZonedDateTime now = ZonedDateTime.now();
        // Keeps the document's emission day but puts in the current hour, minute and second. A
        // document dated on some day and built at 14:05:09 gets that day at 14:05:09.
        from = from.withHour(now.getHour()).withMinute(now.getMinute()).withSecond(now.getSecond());
        // NFC-e uses the current moment outright, while NF-e uses the document day with the
        // current time.
        identificacao.setDataHoraEmissao(identificacao.getModelo().equals(DFModelo.NFCE) ? now : from);

        //data entrada se for NFE
        ZonedDateTime entradaSaida = ZonedDateTime.from(Instant.ofEpochMilli(doctoC.getDataentradasaida().getTime()).atZone(ZoneId.systemDefault()));
        // The entry/exit date gets the same time-of-day replacement as emission.
        entradaSaida = entradaSaida.withHour(now.getHour()).withMinute(now.getMinute()).withSecond(now.getSecond());
        // Set only for NF-e. Other models leave the entry/exit date-time null.
        identificacao.setDataHoraSaidaOuEntrada(identificacao.getModelo().equals(DFModelo.NFE) ? entradaSaida : null);
        
        //finalidade
        identificacao.setFinalidade(NFFinalidade.valueOfCodigo(String.format("%1d", lancamento.getDiretiva().getD126FinalidadeEmissaoNFe()))); 
        
        System.out.println(doctoC.getFatTransacao().getId());
        
        // The nature of operation is the transaction's trimmed description.
        identificacao.setNaturezaOperacao(lancamento.getTransacao().getDescricao().trim());
        
        // The note number is the document number as text, with no padding.
        identificacao.setNumeroNota(String.valueOf(doctoC.getNumeroDocto()));
        identificacao.setProgramaEmissor(NFProcessoEmissor.CONTRIBUINTE);
        identificacao.setSerie(doctoC.getSerie().getCodigo());
        // A series whose natureza is "Saida", compared case-insensitively, makes an exit note. Any
        // other text makes an entry note.
        identificacao.setTipo(doctoC.getSerie().getNatureza().equalsIgnoreCase("Saida") ? NFTipo.SAIDA : NFTipo.ENTRADA);
        identificacao.setTipoEmissao(NFTipoEmissao.EMISSAO_NORMAL);

        //danfe
        identificacao.setTipoImpressao(identificacao.getModelo().equals(DFModelo.NFE) ? NFTipoImpressao.DANFE_NORMAL_RETRATO : NFTipoImpressao.DANFE_NFCE);

        // Taken from the issuer city's UF code, the same one used for the municipality above.
        identificacao.setUf(DFUnidadeFederativa.valueOfCodigo(lancamento.getCidadeEmit().getUf()));
        // Uses this instance's versaoEmissor field.
        identificacao.setVersaoEmissor(versaoEmissor);

        /*
         * Operação interna, interestadual ou com exterior, conforme UF de emitente e destinatário.
         */
        identificacao.setIdentificadorLocalDestinoOperacao(lancamento.getCidadeEmit().getUf().equals(lancamento.getCidadeDest().getUf()) ? NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERNA
                : (lancamento.getCidadeDest().getUf().equals("EX") ? NFIdentificadorLocalDestinoOperacao.OPERACAO_COM_EXTERIOR : NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERESTADUAL));
        // When diretiva D18 is "9", the CFOP of any item can force the interstate indicator. A
        // CFOP starting with "6" always forces it, and one starting with "2" forces it only when
        // both UFs are equal. For example, an item with CFOP "6102" turns an internal operation
        // into an interstate one.
        if (lancamento.getDiretiva().getD18UsarClassificaoFiscal().equals("9")) {
            if (doctoC.getItems().stream().anyMatch(doctoI -> {
                // Uses the first character of the item's CFOP id. A null id becomes an empty
                // string and matches neither digit.
                String idDest = StringUtils.defaultString(StringUtils.substring(doctoI.getTabcfopId(), 0, 1));
                return ((lancamento.getCidadeEmit().getUf().equals(lancamento.getCidadeDest().getUf()) && idDest.equals("2")) || idDest.equals("6"));
            })) {
                identificacao.setIdentificadorLocalDestinoOperacao(NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERESTADUAL);
            }
        }
        // NFC-e is always a final-consumer operation. Otherwise, ICMS contributors are NAO and
        // non-contributors are SIM.
        identificacao.setOperacaoConsumidorFinal(doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo()) ? NFOperacaoConsumidorFinal.SIM : (lancamento.getCadastro().isContribuinteICMS() ? NFOperacaoConsumidorFinal.NAO : NFOperacaoConsumidorFinal.SIM));

        // NF-e uses NAO_APLICA for buyer presence. Every other model is marked as an in-person
        // operation.
        identificacao.setIndicadorPresencaComprador(identificacao.getModelo().equals(DFModelo.NFE) ? NFIndicadorPresencaComprador.NAO_APLICA : NFIndicadorPresencaComprador.OPERACAO_PRESENCIAL);
        // Referenced documents are resolved last, after all other identification fields.
        identificacao.setReferenciadas(referenciadas(lancamento, doctoC));

        return identificacao;
    }

    /**
     * A null list of refs becomes an empty one. Refs are grouped by access key and only the first
     * of each group is converted, so duplicates collapse to one reference. groupingBy uses a
     * HashMap, so output order need not follow input order, and a ref with a null key makes
     * groupingBy throw.
     */
    public List<NFInfoReferenciada> referenciadas(LancamentoSwix lancamentoSwix, FatDoctoC doctoC) {

        return ((List<FatDoctoRef>) ObjectUtils.defaultIfNull(doctoC.getDoctoRefs(), new ArrayList<>()))
                .stream()
                .collect(Collectors.groupingBy(FatDoctoRef::getNfeRefChaveAcesso))
                .values()
                .stream()
                .map(plans -> plans.stream().findFirst().get())
                .collect(Collectors.toList())
                .stream()
                .map(doctoRef -> Unthrow.wrap(() -> getNFInfoRefFromDoctoCRef(lancamentoSwix, doctoRef)))
                .collect(Collectors.toList());
    }


    /**
     * The first character of nfeRefDocumento selects the reference type. Avulsa, producer and
     * fiscal-coupon refs get their own groups, CT-e refs carry only the CT-e key, and any other
     * type is referenced by its NF-e access key.
     */
    public NFInfoReferenciada getNFInfoRefFromDoctoCRef(LancamentoSwix lancamentoSwix, FatDoctoRef doctoRef) {
        NFInfoReferenciada nfInfoReferenciada = new NFInfoReferenciada();
        TipoDoctoRef tipoDoctoRef = TipoDoctoRef.getByCodigo(StringUtils.substring(doctoRef.getNfeRefDocumento(), 0, 1));
        switch (tipoDoctoRef) {
            case AVULSA:
                nfInfoReferenciada.setModelo1por1Referenciada(nfInfoModelo1Por1AReferenciada(lancamentoSwix, doctoRef));
                break;
            case NOTA_PRODUTOR:
                nfInfoReferenciada.setInfoNFProdutorRuralReferenciada(nfInfoProdutorRuralReferenciada(lancamentoSwix, doctoRef));
                break;
            case CUPOM_2B:
                nfInfoReferenciada.setCupomFiscalReferenciado(nfInfoCupomFiscalReferenciado(doctoRef));
                break;
            case CTE:
                nfInfoReferenciada.setChaveAcessoCTReferenciada(doctoRef.getNfeRefChaveAcesso());
                break;
            default:
                nfInfoReferenciada.setChaveAcesso(doctoRef.getNfeRefChaveAcesso());
        }
        return nfInfoReferenciada;
    }
    
    /**
     * The CNPJ comes from the launch's cadastro, not from the ref, and the UF from the destination
     * state's IBGE code. The series must be numeric, or Integer.valueOf throws.
     */
    public NFInfoModelo1Por1AReferenciada nfInfoModelo1Por1AReferenciada(LancamentoSwix lancamentoSwix, FatDoctoRef doctoRef) {
        NFInfoModelo1Por1AReferenciada nfInfoModelo1Por1AReferenciada = new NFInfoModelo1Por1AReferenciada();
        nfInfoModelo1Por1AReferenciada.setAnoMesEmissaoNFe(infokaw.DatetoString(doctoRef.getNfeRefEmissao(), "YYMM"));
        nfInfoModelo1Por1AReferenciada.setCnpj(infokaw.limpaString(lancamentoSwix.getCadastro().getInscricaoFederal()));
        nfInfoModelo1Por1AReferenciada.setModeloDocumentoFiscal(doctoRef.getNfeRefModelo());
        nfInfoModelo1Por1AReferenciada.setSerie(Integer.valueOf(doctoRef.getNfeRefSerie()));
        nfInfoModelo1Por1AReferenciada.setNumeroDocumentoFiscal(doctoRef.getNfeRefNumeroDocto() + "");
        nfInfoModelo1Por1AReferenciada.setUf(DFUnidadeFederativa.valueOfCodigo(lancamentoSwix.getEstadoDest().getCodigoIbge()+""));
        return nfInfoModelo1Por1AReferenciada;
    }

    /**
     * The issuer UF is taken from the first two digits of the destination city's IBGE code. A
     * seven-digit code beginning "41" gives UF code "41".
     */
    public NFInfoProdutorRuralReferenciada nfInfoProdutorRuralReferenciada(LancamentoSwix lancamentoSwix, FatDoctoRef doctoRef) {
        NFInfoProdutorRuralReferenciada nfInfoProdutorRuralReferenciada = new NFInfoProdutorRuralReferenciada();
        nfInfoProdutorRuralReferenciada.setModeloDocumentoFiscal(doctoRef.getNfeRefModelo());
        nfInfoProdutorRuralReferenciada.setSerieDocumentoFiscal(Integer.valueOf(doctoRef.getNfeRefSerie()));
        nfInfoProdutorRuralReferenciada.setNumeroDocumentoFiscal(doctoRef.getNfeRefNumeroDocto());
        nfInfoProdutorRuralReferenciada.setAnoMesEmissao(infokaw.DatetoString(doctoRef.getNfeRefEmissao(), "YYMM"));
        nfInfoProdutorRuralReferenciada.setUfEmitente(DFUnidadeFederativa.valueOfCodigo(String.valueOf(lancamentoSwix.getCidadeDest().getCodigoIbge()).substring(0, 2)));
        // Cadastro pessoa "Fisica" supplies a CPF. Any other value supplies the cleaned CNPJ
        // instead.
        if (lancamentoSwix.getCadastro().getPessoa().equals("Fisica")) {
            nfInfoProdutorRuralReferenciada.setCpfEmitente(infokaw.limpaString(lancamentoSwix.getCadastro().getCpf()));
        } else {
            nfInfoProdutorRuralReferenciada.setCnpjEmitente(infokaw.limpaString(lancamentoSwix.getCadastro().getInscricaoFederal()));
        }
        // The producer registration is cleaned and trimmed, and a blank result is sent as
        // "ISENTO".
        nfInfoProdutorRuralReferenciada.setIeEmitente(StringUtils.defaultIfBlank(infokaw.limpaString(lancamentoSwix.getCadastro().getInscricaoCadPro()).trim(), "ISENTO"));
        return nfInfoProdutorRuralReferenciada;
    }

    /**
     * The COO and the ECF sequence number come from the ref and are stored as text. The ref's
     * document number fills the ECF field.
     */
    public NFInfoCupomFiscalReferenciado nfInfoCupomFiscalReferenciado(FatDoctoRef doctoRef) {
        NFInfoCupomFiscalReferenciado nfInfoCupomFiscalReferenciado = new NFInfoCupomFiscalReferenciado();
        nfInfoCupomFiscalReferenciado.setModeloDocumentoFiscal(doctoRef.getNfeRefModelo());
        nfInfoCupomFiscalReferenciado.setNumeroContadorOrdemOperacao(doctoRef.getNfeRefNumeroCoo() + "");
        nfInfoCupomFiscalReferenciado.setNumeroOrdemSequencialECF(doctoRef.getNfeRefNumeroDocto() + "");
        return nfInfoCupomFiscalReferenciado;
    }

    
    /**
     * Returns null, meaning no recipient group, when the parsed CPF or CNPJ equals zero. For
     * example, "00000000000" yields null. Values that fail to parse fall back to ONE, so the
     * recipient is kept.
     */
    public NFNotaInfoDestinatario getNFNotaInfoDestinatario(LancamentoSwix lancamento, FatDoctoC doctoC) throws Exception {
        NFNotaInfoDestinatario destinatario = new NFNotaInfoDestinatario();
        
        
        // CPF / CNPJ
        if (lancamento.getCadastro().getPessoa().equalsIgnoreCase("Juridica")) {
            // Exports identify the foreign recipient by the cadastro's state registration field,
            // with no CPF or CNPJ.
            if (lancamento.getCidadeDest().getUf().equals("EX")) {
                destinatario.setIdEstrangeiro(lancamento.getCadastro().getInscricaoEstadual());
            } else {
                
                // NFC-e uses the CPF/CNPJ typed on the document itself. NF-e uses the one from the
                // customer cadastro.
                if (doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo())){
                    destinatario.setCnpj(DFeUtils.trataCpfCnpj(doctoC.getCnpjCpf()));    
                }else{
                    destinatario.setCnpj(DFeUtils.trataCpfCnpj(lancamento.getCadastro().getInscricaoFederal()));
                }
                
                if (Try.ofFailable(() -> new BigDecimal(destinatario.getCnpj())).orElse(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
                    return null;
                }
            }
        } else {
            //se for EXPORTACAO
            if (lancamento.getCidadeDest().getUf().equals("EX")) {
                destinatario.setIdEstrangeiro(lancamento.getCadastro().getInscricaoEstadual());
            } else {
                // As for companies, NFC-e takes the document's typed value, while NF-e takes the
                // CPF from the document's cadastro.
                if (doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo())){
                    destinatario.setCpf(DFeUtils.trataCpfCnpj(doctoC.getCnpjCpf()));

                }else{
                    destinatario.setCpf(DFeUtils.trataCpfCnpj(doctoC.getCadCadastro().getCpf()));
                }
                
                
                if (Try.ofFailable(() -> new BigDecimal(destinatario.getCpf())).orElse(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
                    return null;
                }
            }
        }
        //IE
        destinatario.setIndicadorIEDestinatario(lancamento.getCadastro().isContribuinteICMS() && doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo()) ? NFIndicadorIEDestinatario.CONTRIBUINTE_ICMS : NFIndicadorIEDestinatario.NAO_CONTRIBUINTE);

        // In the homologation environment, this fixed text replaces the recipient name for both
        // models.
        String nomeHomologacao = "NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL";
        
        //NOME
        String xNome = StringUtils.left(doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo()) ?
                (lancamento.getParameters().getNfeAmbiente().trim().equals(DFAmbiente.HOMOLOGACAO.getCodigo()) ? nomeHomologacao :
                        infokaw.removeAcentosNormalizer(doctoC.getNome()).trim()) : 
                        (lancamento.getParameters().getNfeAmbiente().trim().
                        equals(DFAmbiente.HOMOLOGACAO.getCodigo()) ? nomeHomologacao :
                        infokaw.removeAcentosNormalizer(String.format("%05d", lancamento.getCadastro().getId())+"-"+lancamento.getCadastro().getRazaoSocial()).trim()), 60);
        // Outside homologation, NFC-e uses the document's name and NF-e uses the cadastro id
        // padded to five digits plus the company name, accents removed. Both are cut to 60
        // characters. For example, id 42 and "Ação Ltda" give "00042-Acao Ltda".
        destinatario.setRazaoSocial(xNome);

        //informacoes adicionais para nota modelo 55
        if (doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo())) {
            if (lancamento.getCadastro().isContribuinteICMS()) {
                // An ICMS contributor abroad is still marked non-contributor. For companies the IE
                // is the state registration. For individuals it is the producer registration, or
                // the RG when that registration is null or empty.
                destinatario.setIndicadorIEDestinatario(lancamento.getCidadeDest().getUf().equals("EX") ? NFIndicadorIEDestinatario.NAO_CONTRIBUINTE : NFIndicadorIEDestinatario.CONTRIBUINTE_ICMS);

                destinatario.setInscricaoEstadual(DFeUtils.trataRGIE(
                		lancamento.getCadastro().getPessoa().equals("Juridica") ? 
                				lancamento.getCadastro().getInscricaoEstadual() 
                				:
                				(lancamento.getCadastro().getInscricaoCadPro()==null || lancamento.getCadastro().getInscricaoCadPro().isEmpty() ? lancamento.getCadastro().getRg() : lancamento.getCadastro().getInscricaoCadPro())
                		));
            } else {
                // A non-contributor producer with a producer registration still sends it as the
                // IE.
                destinatario.setIndicadorIEDestinatario(NFIndicadorIEDestinatario.NAO_CONTRIBUINTE);
                if (lancamento.getCadastro().isProdutor() && StringUtils.isNotEmpty(lancamento.getCadastro().getInscricaoCadPro())) {
                    destinatario.setInscricaoEstadual(DFeUtils.trataRGIE(lancamento.getCadastro().getInscricaoCadPro()));
                }
            }
        }

        //endereco, exceto para nota modelo 65
        if (!doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo())) {
            // NFC-e notes carry no recipient address. This is why the ST lookup in getNFNotaInfo
            // cannot read a UF for them.
            destinatario.setEndereco(getNFEnderecoDest(lancamento));
        }
        

        //e-mail do destinatario
        String email = Try.ofFailable(() -> DFStringValidador.email(lancamento.getCadastro().getEmail(), "")).orElse(null);
        if (email!=null){
            destinatario.setEmail(email);
        }
        return destinatario;
    }
    
    /**
     * Builds the recipient address from the cadastro and the destination city. Exports switch the
     * municipality, country code and country name to the foreign values.
     */
    private NFEndereco getNFEnderecoDest(LancamentoSwix lancamento) {
        NFEndereco endereco = new NFEndereco();
        //telefone do destinatario
        endereco.setTelefone(DFeUtils.trataTelefone(lancamento.getCadastro().getTelefone1()));
        //logradouro do destinatario
        endereco.setLogradouro(infokaw.removeAcentosNormalizer(lancamento.getCadastro().getEndereco()).trim());
        //bairro do destinatario
        endereco.setBairro(infokaw.removeAcentosNormalizer(lancamento.getCadastro().getBairro()).trim());
        //complemento
        endereco.setComplemento(StringUtils.defaultIfBlank(lancamento.getCadastro().getComplemento().trim(), null));
        //cep
        endereco.setCep(DFeUtils.trataCep(lancamento.getCadastro().getCep()));
        //codigo IBGE
        endereco.setCodigoMunicipio(String.valueOf(lancamento.getCidadeDest().getCodigoIbge()));
        //municipio
        endereco.setDescricaoMunicipio(infokaw.removeAcentosNormalizer(lancamento.getCidadeDest().getUf().equals("EX") ? "EXTERIOR" : lancamento.getCidadeDest().getMunicipio()).trim());
        //codigo pais
        endereco.setCodigoPais(lancamento.getCidadeDest().getUf().equals("EX") ? String.valueOf(lancamento.getPaisDest().getId()) : "1058");
        //pais
        endereco.setDescricaoPais(lancamento.getCidadeDest().getUf().equals("EX") ? lancamento.getPaisDest().getPais() : "Brasil");
        //numero
        endereco.setNumero(StringUtils.leftPad(lancamento.getCadastro().getNumero().trim(), 5, "0"));
        //uf
        endereco.setUf(DFUnidadeFederativa.valueOfCodigo(lancamento.getCidadeDest().getUf()));
        return endereco;
    }

    /**
     * The delivery location mirrors the recipient's document and address. It is built only for
     * series model "55".
     */
    public NFNotaInfoLocal getNFNotaInfoLocalEntrega(LancamentoSwix lancamento) {

        NFNotaInfoLocal localEntrega = new NFNotaInfoLocal();

        // Same "Juridica" rule as the recipient, compared case-insensitively, choosing CNPJ or
        // CPF.
        if (lancamento.getCadastro().getPessoa().equalsIgnoreCase("Juridica")) {
            localEntrega.setCnpj(DFeUtils.trataCpfCnpj(lancamento.getCadastro().getInscricaoFederal()));
        } else {
            localEntrega.setCpf(DFeUtils.trataCpfCnpj(lancamento.getCadastro().getCpf()));
        }

        
        localEntrega.setLogradouro(lancamento.getCadastro().getEndereco().trim());
        // Unlike the recipient address, the number is passed through untrimmed and unpadded.
        localEntrega.setNumero(lancamento.getCadastro().getNumero());
        localEntrega.setBairro(lancamento.getCadastro().getBairro().trim());
        localEntrega.setCodigoMunicipio(String.valueOf(lancamento.getCidadeDest().getCodigoIbge()));
        localEntrega.setNomeMunicipio(lancamento.getCidadeDest().getMunicipio().trim());
        System.err.println(lancamento.getEstadoDest().getUf());
        // The UF code comes from the destination city, the same source as the municipality code.
        localEntrega.setUf(DFUnidadeFederativa.valueOfCodigo(lancamento.getCidadeDest().getUf()));
        return localEntrega;
    }

    /**
     * Each authorized-download cadastro of the branch becomes one entry. Pessoa "Fisica" sends the
     * numeric CPF, and anything else the numeric CNPJ. The parallel stream's collect keeps the
     * repository's order.
     */
    public List<NFPessoaAutorizadaDownloadNFe> getNFPessoaAutorizadaDownloadNFe(FatDoctoC doctoC) {
        List<NFPessoaAutorizadaDownloadNFe> pessoasAutorizadasDownloadNFe = StartMainWindow.SPRING_CONTEXT.getBean(CadFilialAutXmlRepository.class)
                .findByFilialId(doctoC.getFilial().getId())
                .parallelStream()
                .map(cadFilialAutXml -> {
                    NFPessoaAutorizadaDownloadNFe val = new NFPessoaAutorizadaDownloadNFe();
                    if (cadFilialAutXml.getCadastro().getPessoa().equals("Fisica")) {
                        val.setCpf(Infokaw.limpaStringNumerica(cadFilialAutXml.getCadastro().getCpf()));
                    } else {
                        val.setCnpj(Infokaw.limpaStringNumerica(cadFilialAutXml.getCadastro().getInscricaoFederal()));
                    }
                    return val;
                })
                .collect(Collectors.toList());
        // An empty result becomes null so the note omits the authorized-download group.
        return (pessoasAutorizadasDownloadNFe.size() > 0 ? pessoasAutorizadasDownloadNFe : null);
    }

    /**
     * A negative branch id aborts with an exception before any field is filled.
     */
    public NFNotaInfoEmitente getNFNotaInfoEmitente(LancamentoSwix lancamento) throws Exception {
    	NFNotaInfoEmitente emitente = new NFNotaInfoEmitente();
        //numero CPF ou CNPJ
        if (lancamento.getFilial().getId() < 0){
            throw new Exception("Filial não selecionada!");
        }
        String inscricaoFederal = lancamento.getFilial().getInscricaoFederal();
        // The registration is tried first as a CPF and then as a CNPJ. If it is blank or valid as
        // neither, the issuer gets no document number.
        if (StringUtils.isNotBlank(inscricaoFederal) && ValidationService.isValidCPF(inscricaoFederal)) {
            emitente.setCpf(DFeUtils.trataCpfCnpj(inscricaoFederal));
        } else if (StringUtils.isNotBlank(inscricaoFederal) && ValidationService.isValidCNPJ(inscricaoFederal)) {
            emitente.setCnpj(DFeUtils.trataCpfCnpj(inscricaoFederal));
        }

        //numero IE
        if (StringUtils.isNotBlank(lancamento.getFilial().getInscricaoCadPro())) {
            // A producer registration is used as-is. Otherwise the state registration is passed
            // through trataRGIE.
            emitente.setInscricaoEstadual(lancamento.getFilial().getInscricaoCadPro());
        } else {
            emitente.setInscricaoEstadual(DFeUtils.trataRGIE(lancamento.getFilial().getInscricaoEstadual()));
        }

        //razao social
        emitente.setRazaoSocial(infokaw.removeAcentosNormalizer(lancamento.getFilial().getRazaoSocial()).trim());
        //nome fantasia
        emitente.setNomeFantasia(infokaw.removeAcentosNormalizer(lancamento.getFilial().getNomeFantasia()).trim());
        //regime tributario
        emitente.setRegimeTributario(NFRegimeTributario.valueOfCodigo(StringUtils.defaultString(lancamento.getFilial().getRegimeTributacao(), "SIMPLES FEDERAL").equals("SIMPLES FEDERAL") ? "1" : "3"));
        //Endereco
        emitente.setEndereco(getNFEnderecoEmitente(lancamento));

        return emitente;
    }

    /**
     * Branch address fields are combined with the issuer city's IBGE code, name and UF. The
     * country is always Brazil, code "1058".
     */
    public NFEndereco getNFEnderecoEmitente(LancamentoSwix lancamento) {
        NFEndereco endereco = new NFEndereco();
        //telefone do emitente
        endereco.setTelefone(DFeUtils.trataTelefone(lancamento.getFilial().getTelefone1()));
        //logradouro do emitente
        endereco.setLogradouro(lancamento.getFilial().getEndereco().trim());
        //bairro do emitente
        endereco.setBairro(lancamento.getFilial().getBairro().trim());
        //complemento
        endereco.setComplemento(StringUtils.defaultIfBlank(lancamento.getFilial().getComplemento().trim(), null));
        //cep
        endereco.setCep(DFeUtils.trataCep(lancamento.getFilial().getCep()));
        //codigo IBGE
        endereco.setCodigoMunicipio(String.valueOf(lancamento.getCidadeEmit().getCodigoIbge()));
        //municipio
        endereco.setDescricaoMunicipio(infokaw.removeAcentosNormalizer(lancamento.getCidadeEmit().getMunicipio()).trim());
        //codigo pais
        endereco.setCodigoPais("1058");
        //pais
        endereco.setDescricaoPais("Brasil");
        //numero
        endereco.setNumero(StringUtils.leftPad(lancamento.getFilial().getNumero().trim(), 5, "0"));
        //uf
        endereco.setUf(DFUnidadeFederativa.valueOfCodigo(lancamento.getCidadeEmit().getUf()));
        return endereco;
    }

    /**
     * ICMS totals are always set. The ISSQN total group is added only when the document's ISS
     * value, rounded to two places, is above zero, so 0.004 rounds to 0.00 and adds no group.
     */
    public NFNotaInfoTotal getNFNotaInfoTotal(FatDoctoC lancamento) {
        NFNotaInfoTotal total = new NFNotaInfoTotal();
        total.setIcmsTotal(infoImpostoServices.getNFNotaInfoICMSTotal(lancamento));
        
        if (ObjectUtils.defaultIfNull(lancamento.getIssValor(), BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) > 0) {
            total.setIssqnTotal(infoImpostoServices.getNFNotaInfoISSQNTotal(lancamento));
        }
        
       
        return total;
    }

    public List<NFNotaInfoItem> getNFNotaInfoItem(LancamentoSwix lancamento, FatDoctoC doctoC) {

    	System.out.println("Tamanho da lista de itens >>"+doctoC.getItems().size());
    	// Splits the shared stopwatch before reporting how many items are being filled.
    	ConfigJkawImp.getStopWatch().split();
    	
    	FaturaNFService.STATUS_MSG.setValue(String.format("%.3f",
        		(ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0)) + " Seg - Preenchendo "+doctoC.getItems().size()+" Itens");
        
        // Items are ordered by inclusion date and then inclusion time. That order defines the item
        // numbers.
        List<FatDoctoI> doctoIList = doctoC.getItems().stream()
                .sorted(Comparator.comparing(FatDoctoI::getDatainclusao)
                .thenComparing(FatDoctoI::getHorainclusao))
                .collect(Collectors.toList());
        // Each index writes only its own item, so the parallel loop numbers the sorted items 1 to
        // n, which later become each NFNotaInfoItem's numeroItem.
        IntStream.range(0, doctoIList.size()).parallel()
                .forEach(value->{
                    doctoIList.get(value).setOrdemdigitacao(value+1);
                });

        //recalculo de frete, despesas acessorias, seguro, descontos e IBPT dos itens
        FatDoctoIQueryService fatDoctoIQueryService = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoIQueryService", FatDoctoIQueryService.class);
        
        // The recalculations are nested, so they run innermost first: freight, then accessory
        // expenses, insurance, discounts and finally IBPT. Each receives the list returned by the
        // previous one.
        List<FatDoctoI> recalculated = fatDoctoIQueryService
                .recalcImpostosIBPT(doctoC,
                        fatDoctoIQueryService.recalcLctoDescontos(doctoC,
                                fatDoctoIQueryService.recalcLctoSeguro(doctoC,
                        		        fatDoctoIQueryService.recalcLctoDespAces(doctoC,
                                                fatDoctoIQueryService.recalcLctoFrete(doctoC, doctoIList)))));

        // Each recalculated item is converted in order. The first failing item stops the whole
        // list, with a message naming the product.
        List<NFNotaInfoItem> list = recalculated
                .stream()
                .map(val -> Unthrow.wrap(() -> getNFNotaInfoItem(lancamento, doctoC, val)))
                .collect(Collectors.toList());
        return list;
    }

    /**
     * Builds one item: taxes first, then returned-tax data for returns, free text, number, product
     * section and finally the fiscal-benefit code.
     */
    public NFNotaInfoItem getNFNotaInfoItem(LancamentoSwix lancamento, FatDoctoC doctoC, FatDoctoI item) throws Exception {
        NFNotaInfoItem infoItem = new NFNotaInfoItem();
        
        // The stopwatch is checked for null here before reporting the item's number, product code
        // padded to five digits and description.
        if (ConfigJkawImp.getStopWatch() != null){
        ConfigJkawImp.getStopWatch().split();
        FaturaNFService.STATUS_MSG.setValue(String.format("%.3f",
        		(ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0)) + 
        		" Seg - Item:"+String.format("%03d",item.getOrdemdigitacao())+" - Prod.:"+StringUtils.leftPad(item.getId().getFatProduto().getCodigo()+"", 5, "0")+" - "+
        				item.getId().getFatProduto().getDescricao() 
        		);
        }
        if (item==null){
            System.out.println("Item nulo"+item);
        }
        
        
        try {
            //impostos
            infoItem.setImposto(infoImpostoServices.getNFNotaInfoItemImposto(lancamento, doctoC, item));
      
            NFFinalidade finalidade = NFFinalidade.valueOfCodigo(String.format("%1d", lancamento.getDiretiva().getD126FinalidadeEmissaoNFe()));
            // For returns, the item declares 100% returned and records the item's IPI value,
            // rounded to two places, as returned IPI.
            if (finalidade.equals(NFFinalidade.DEVOLUCAO_OU_RETORNO)) {
                NFImpostoDevolvido impostoDevolvido = new NFImpostoDevolvido();
                impostoDevolvido.setPercentualDevolucao(BigDecimal.valueOf(100D));
                NFInformacaoImpostoDevolvido nfInformacaoImpostoDevolvido = new NFInformacaoImpostoDevolvido();
                // ok is true when reading the IPI group's taxed part does not throw. Either way
                // the IPI group ends null: when present it is cleared, and when reading failed
                // because it was null, that null is written back.
                boolean ok = Try.ofFailable(() -> infoItem.getImposto().getIpi().getTributado()).isSuccess();
                nfInformacaoImpostoDevolvido.setValorIPIDevolvido(FatOperationUtils.round(item.getIpiValor(), 2, false));
                infoItem.getImposto().setIpi(ok ? null : infoItem.getImposto().getIpi());
                impostoDevolvido.setInformacaoIPIDevolvido(nfInformacaoImpostoDevolvido);
                infoItem.setImpostoDevolvido(impostoDevolvido);
            }
        } catch (Exception e) {
            // Only the message of the original exception is kept in the new one.
            throw new Exception("Situacao tributaria invalido no Produto: " + item.getId().getFatProduto().getId() + " - " + item.getId().getFatProduto().getDescricao() + "\n" + e.getMessage());
        }
        // Blank item text, after trimming, becomes null so the item has no additional-information
        // field.
        infoItem.setInformacoesAdicionais(StringUtils.defaultIfBlank(StringUtils.defaultString(item.getInfAdProd()).trim(), null));
        // Uses the order assigned from the inclusion-date sort in the list method.
        infoItem.setNumeroItem(item.getOrdemdigitacao());
        try {
            infoItem.setProduto(produtoServices.getNFNotaInfoItemProduto(lancamento, doctoC, item));
        } catch (Exception e) {
            e.printStackTrace();
            // Product failures are printed and rethrown with the product id and description
            // prepended.
            throw new Exception("Item Produto: " + item.getId().getFatProduto().getId() + " - " + item.getId().getFatProduto().getDescricao() + "\n" + e.getMessage());
        }

        //Beneficio Fiscal tipo
        TipoBeneficioFiscal beneficioFiscal = ObjectUtils.defaultIfNull(item.getBeneficioFiscal(), TipoBeneficioFiscal.NENHUM);
        // A benefit code is written only when the item has one and its type is not NENHUM. A null
        // type counts as NENHUM.
        if (StringUtils.isNotBlank(item.getCodigoBeneficioFiscalUF()) && (!beneficioFiscal.equals(TipoBeneficioFiscal.NENHUM))) {
            // The operation type is recomputed from the two UFs only, without the CFOP override
            // that getNFNotaInfoIdentificacao applies.
            NFIdentificadorLocalDestinoOperacao destinoOperacao = lancamento.getCidadeEmit().getUf().equals(lancamento.getCidadeDest().getUf()) ? NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERNA
                    : (lancamento.getCidadeDest().getUf().equals("EX") ? NFIdentificadorLocalDestinoOperacao.OPERACAO_COM_EXTERIOR : NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERESTADUAL);
            // NACIONAL benefits are always written. ESTADUAL benefits are written only for
            // internal operations, and INTERESTADUAL benefits only for interstate ones. Exports
            // receive neither of the last two.
            if (beneficioFiscal.equals(TipoBeneficioFiscal.NACIONAL)) {
                infoItem.getProduto().setCodigoBeneficioFiscalUF(item.getCodigoBeneficioFiscalUF());
            } else if (beneficioFiscal.equals(TipoBeneficioFiscal.ESTADUAL) && destinoOperacao.equals(NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERNA)) {
                infoItem.getProduto().setCodigoBeneficioFiscalUF(item.getCodigoBeneficioFiscalUF());
            } else if (beneficioFiscal.equals(TipoBeneficioFiscal.INTERESTADUAL) && destinoOperacao.equals(NFIdentificadorLocalDestinoOperacao.OPERACAO_INTERESTADUAL)) {
                infoItem.getProduto().setCodigoBeneficioFiscalUF(item.getCodigoBeneficioFiscalUF());
            }
        }

        return infoItem;
    }

    /**
     * Checks EAN-8 or EAN-13 lengths only. A null code throws on length, and a non-digit character
     * makes Integer.parseInt throw rather than return false.
     */
    public static boolean isValidBarCodeEAN(String barCode) {
        String checkSum = "131313131313";
        int sum = 0;
        barCode = StringUtils.trim(barCode);
        if ((barCode.length() != 8) && (barCode.length() != 13)) {
            return false;
        }
        // The last character is the check digit. The rest is weighted and summed.
        int digit = Integer.parseInt("" + barCode.charAt(barCode.length() - 1));

        String ean = barCode.substring(0, barCode.length() - 1);
        for (int i = 0; i <= ean.length() - 1; i++) {
            // The weight offset is ean.length() % 2. EAN-13 leaves 12 digits with offset 0 and
            // weights 1,3,1,3…, while EAN-8 leaves 7 digits with offset 1 and weights 3,1,3….
            sum += Integer.parseInt("" + ean.charAt(i)) * Integer.parseInt("" + checkSum.charAt(i + ean.length() % 2));
        }
        // The outer modulo turns a sum already divisible by 10 into 0 rather than 10. For
        // "4006381333931", the weighted sum is 89, giving (10-9)%10 = 1, which matches the last
        // digit.
        int calculated = (10 - sum % 10) % 10;
        return digit == calculated;
    }

    public static String replaceQuebras(String paraTrocar, String troca) {
        // Each tab, LF or CR is replaced on its own, so "\r\n" becomes two separators. For
        // example, "A\r\nB" with ";" becomes "A;;B". A null input throws, and callers check
        // isNotBlank first.
        return paraTrocar.replaceAll("[\t\n\r]", troca).trim();
    }

    /**
     * Fetches the query response as XML text through a new WSFacade and parses it into the return
     * object.
     */
    public NFNotaConsultaRetorno consultaNFe(String chave) throws Exception {
        return new DFPersister(false).read(NFNotaConsultaRetorno.class, new WSFacade(config).consultaNotaAsString(chave));
    }
    
    /**
     * Same query as consultaNFe but returns the raw response XML.
     */
    public String consultaNFeAsString(String chave) throws Exception {
        return  new WSFacade(config).consultaNotaAsString(chave);
    }
    

    /**
     * Parses the processed note XML to read the access key and authorization protocol number, then
     * sends the cancellation with the given reason.
     */
    public NFEnviaEventoRetorno cancelaNFe(String notaProcessadaXml, String motivo) throws Exception {
        NFNotaProcessada notaProcessada = new DFPersister(false).read(NFNotaProcessada.class, notaProcessadaXml);
        NFEnviaEventoRetorno enviaEventoRetorno = new WSFacade(this.config).cancelaNota(notaProcessada.getNota().getInfo().getChaveAcesso(), notaProcessada.getProtocolo().getProtocoloInfo().getNumeroProtocolo(), motivo);
        return enviaEventoRetorno;
    }
    
    /**
     * Same as the XML overload, but reads key and protocol straight from an already-parsed
     * processed note.
     */
    public NFEnviaEventoRetorno cancelaNFe(NFNotaProcessada notaProcessada, String motivo) throws Exception {
        NFEnviaEventoRetorno enviaEventoRetorno = new WSFacade(this.config).cancelaNota(notaProcessada.getNota().getInfo().getChaveAcesso(), notaProcessada.getProtocolo().getProtocoloInfo().getNumeroProtocolo(), motivo);
        return enviaEventoRetorno;
    }
    
    
    /**
     * Cancels using a key and protocol the caller already has, with no parsing.
     */
    public NFEnviaEventoRetorno cancelaNFe(String chave, String protocolo,
    		String motivo) throws Exception {
        return new WSFacade(this.config).cancelaNota(chave, protocolo, motivo);
    }

    
    /**
     * The sequence number identifies which correction letter of this key is being sent.
     */
    public NFEnviaEventoRetorno corrigeNota(String chaveAcesso, String textoCorrecao, int numeroSequencialEvento) throws Exception {
        return new WSFacade(config).corrigeNota(chaveAcesso, textoCorrecao, numeroSequencialEvento);
    }

    /**
     * Sends a correction-letter XML the caller already has, passed as-is to corrigeNotaAssinada.
     */
    public NFEnviaEventoRetorno corrigeNotaProtocolo(String xml) throws Exception {
        return new WSFacade(config).corrigeNotaAssinada(xml);
    }

    /**
     * Pairs the first event of the request with the first return of the response. Empty lists make
     * get(0) throw.
     */
    public static NFProtocoloEventoCartaCorrecao nfProtocoloEventoCartaCorrecao(NFEnviaEventoCartaCorrecao evento, NFEnviaEventoRetorno retorno) throws Exception {
        NFProtocoloEventoCartaCorrecao nfProtocoloEventoCartaCorrecao = new NFProtocoloEventoCartaCorrecao();
        nfProtocoloEventoCartaCorrecao.setEvento(evento.getEvento().get(0));
        nfProtocoloEventoCartaCorrecao.setEventoRetorno(retorno.getEventoRetorno().get(0));
        return nfProtocoloEventoCartaCorrecao;
    }

    /**
     * Returns the XML string produced by getXmlAssinado for the given key, text and sequence
     * number.
     */
    public String getCartaCorrecaoAssinado(String chaveAcesso, String textoCorrecao, int numeroSequencialEvento) throws Exception {
        return new WSFacade(config).getXmlAssinado(chaveAcesso, textoCorrecao, numeroSequencialEvento);
    }

    /**
     * Same XML as getCartaCorrecaoAssinado, parsed into the event object that
     * nfProtocoloEventoCartaCorrecao takes.
     */
    public NFEnviaEventoCartaCorrecao getNFEnviaEventoCartaCorrecao(String chaveAcesso, String textoCorrecao, int numeroSequencialEvento) throws Exception {
        return new DFPersister(false).read(NFEnviaEventoCartaCorrecao.class, new WSFacade(config).getXmlAssinado(chaveAcesso, textoCorrecao, numeroSequencialEvento));
    }

    /**
     * Queries web-service status for the given UF and model using this instance's config.
     */
    public NFStatusServicoConsultaRetorno status(DFUnidadeFederativa uf, DFModelo modelo) throws Exception {
        return new WSFacade(config).consultaStatus(uf, modelo);
    }

    /**
     * Voids a number range for the given year, issuer CNPJ, series and model. The start and end
     * numbers are passed as text.
     */
    public NFRetornoEventoInutilizacao inutilizaNota(int anoInutilizacaoNumeracao, String cnpjEmitente, String serie, String numeroInicial, String numeroFinal, String justificativa, DFModelo modelo) throws Exception {
        return new WSFacade(this.config).inutilizaNota(anoInutilizacaoNumeracao, cnpjEmitente, serie, numeroInicial, numeroFinal, justificativa, modelo);
    }
}
