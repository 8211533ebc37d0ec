/*
 * Builds the tax groups of a fincatto NF-e 4.00 document from the application's header record
 * FatDoctoC and item records FatDoctoI. getNFNotaInfoItemImposto is the per-item entry point; it
 * gathers COFINS, ICMS and PIS, and adds IPI, import tax, the ST groups and the interstate
 * destination-share group depending on the series model, the directives and the parties' states.
 * getNFNotaInfoItemImpostoICMS picks one ICMS or Simples Nacional builder from the trimmed
 * icmsRicms code. Most builders copy and round values already stored on the item; only the Simples
 * Nacional credit and the destination-share amounts are calculated here. getNFNotaInfoICMSTotal
 * and getNFNotaInfoISSQNTotal fill document totals from the header, and the class keeps no state
 * between calls.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoImpostoTributacaoICMS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemModalidadeBCICMS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemModalidadeBCICMSST;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaCOFINS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaIPI;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaPIS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaSituacaoOperacionalSimplesNacional;
import com.fincatto.documentofiscal.nfe400.classes.NFOrigem;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFImpostoDevolvido;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFInformacaoImpostoDevolvido;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoICMSTotal;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoISSQNTotal;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImposto;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoCOFINS;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoCOFINSAliquota;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoCOFINSNaoTributavel;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoCOFINSOutrasOperacoes;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoCOFINSST;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMS;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMS00;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMS10;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMS20;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMS30;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMS40;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMS51;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMS60;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMS70;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMS90;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMSSN101;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMSSN102;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMSSN201;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMSSN202;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMSSN500;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMSSN900;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoICMSUFDestino;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoIPI;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoIPINaoTributado;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoIPITributado;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoImportacao;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoPIS;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoPISAliquota;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoPISNaoTributado;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoPISOutrasOperacoes;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemImpostoPISST;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoRegimeEspecialTributacao;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.CST_ICMS;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.padrao.CadEstadoTrib;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.AliquotaFCPCVS;
import com.zalralia.fat.nfe.AliquotaFCPReadService;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.CadEstadoTribRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;

import lombok.Data;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

@Data
public class InfoImpostoServices {

    /**
     * GERA OBJETO DE ISSQN COM DADOS QUE SOMENTE SE APLICAM APENAS PARA QUANDO SERVIÇOS,
     */
    public NFNotaInfoISSQNTotal getNFNotaInfoISSQNTotal(FatDoctoC doctoC) {
        // Each amount comes from the header through FatOperationUtils.round with scale argument 2,
        // so the group holds the totals already stored on the document and computes no tax itself.
        NFNotaInfoISSQNTotal issqnTotal = new NFNotaInfoISSQNTotal();
        // The same totalliquidoprodutos figure feeds both the ISS base here and the non-incidence
        // total below, so a change to one value moves both fields.
        issqnTotal.setBaseCalculoISS(FatOperationUtils.round(doctoC.getTotalliquidoprodutos(),2,false,true));
        issqnTotal.setValorCOFINSsobreServicos(FatOperationUtils.round(doctoC.getCofinsValor(),2,false,true));
        issqnTotal.setValorPISsobreServicos(FatOperationUtils.round(doctoC.getPisValor(),2,false,true));
        issqnTotal.setValorTotalISS(FatOperationUtils.round(doctoC.getIssValor(),2,false,true));
        issqnTotal.setValorTotalServicosSobNaoIncidenciaNaoTributadosICMS(FatOperationUtils.round(doctoC.getTotalliquidoprodutos(),2,false,true));
        // Other expenses are the header's despesaValor total, the same figure the ICMS total group
        // puts in OutrasDespesasAcessorias.
        issqnTotal.setValorOutros(FatOperationUtils.round(doctoC.getDespesaValor(),2,false,true)); //somatorio de outras despesas
        // The emission timestamp is turned into a date in the JVM's default time zone, so the same
        // instant near midnight can fall on a different day on machines with different zone
        // settings.
        issqnTotal.setDataPrestacaoServico(LocalDate.from(new Date(doctoC.getEmissao().getTime()).toInstant().atZone(ZoneId.systemDefault())));
        // Deduction, both discount kinds and ISS retention are always written as rounded zeros,
        // whatever the header holds.
        issqnTotal.setValorDeducao(FatOperationUtils.round(new BigDecimal("0"),2,false,true));
        issqnTotal.setValorTotalDescontoIncondicionado(FatOperationUtils.round(new BigDecimal("0"),2,false,true));
        issqnTotal.setValorTotalDescontoCondicionado(FatOperationUtils.round(new BigDecimal("0"),2,false,true));
        issqnTotal.setValorTotalRetencaoISS(FatOperationUtils.round(new BigDecimal("0"),2,false,true));
        // The special regime is fixed for every document; the header has no say in it.
        issqnTotal.setTributacao(NFNotaInfoRegimeEspecialTributacao.SOCIEDADE_PROFISSIONAIS);
        return issqnTotal;


    }


    /**
     * MODELO 00 - TRIBUTADA INTEGRALMENTE
     */
    public NFNotaInfoItemImpostoICMS00 getNFNotaInfoItemImpostoICMS00(FatDoctoI item) {
        // Builder for the fully taxed ICMS case; it copies the item's own rate, base and amount,
        // so those must already be calculated on the item before this runs.
        NFNotaInfoItemImpostoICMS00 icms00 = new NFNotaInfoItemImpostoICMS00();
        // A blank or null base-modality code on the product falls back to code "3"; any other
        // value goes straight to valueOfCodigo, so it must be a code that enum knows.
        icms00.setModalidadeBCICMS(NFNotaInfoItemModalidadeBCICMS.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcms())?
                        "3"
                        : item.getId().getFatProduto().getModalidadeBcIcms()));
        // The origin id is parsed as an integer and printed with %01d, so "02" becomes "2"; a null
        // or non-numeric id throws NumberFormatException from parseInt.
        icms00.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icms00.setPercentualAliquota(FatOperationUtils.round(item.getIcmsPerc(),2,false));
        // The CST comes from the item's icmsRicms text after trim, so a null value throws
        // NullPointerException here, and the same code also drives the switch that chose this
        // builder.
        icms00.setSituacaoTributaria(NFNotaInfoImpostoTributacaoICMS.valueOfCodigo(item.getIcmsRicms().trim())); // TODO VERIFICAR
        icms00.setValorBaseCalculo(FatOperationUtils.round(item.getIcmsBasecalculo(), 2,false));
        icms00.setValorTributo(FatOperationUtils.round(item.getIcmsValor(), 2,false));
        // ALIQUOTA FCP (FUNDO COMBATE POBREZA) SOMENTE QUANDO CONFIGURADA NO PRODUTO
        if(ObjectUtils.defaultIfNull(item.getId().getFatProduto().getFcpAliquota(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            // FCP fields are filled only for a product rate above zero; the percentage uses scale
            // argument 4 while the amount uses 2, and with no rate both fields stay unset.
            icms00.setPercentualFundoCombatePobreza(
                    FatOperationUtils.round(
                            item.getId().getFatProduto().getFcpAliquota(), 4, false));
            icms00.setValorFundoCombatePobreza(FatOperationUtils.round(item.getFcpValor(),2,false));
        }
        return icms00;
    }

    /**
     * MODELO 10 - TRIBUTADA INTEGRALMENTE, COM COBRANÇA DE ICMS POR SUBSTITUIÇÃO TRIBUTARIA
     */
    public NFNotaInfoItemImpostoICMS10 getNFNotaInfoItemImpostoICMS10(FatDoctoI item) {
        // Builder for taxed ICMS with substitution; it combines the normal ICMS fields with the ST
        // rate, base and amount stored on the item.
        NFNotaInfoItemImpostoICMS10 icms10 = new NFNotaInfoItemImpostoICMS10();
        icms10.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));

        icms10.setModalidadeBCICMS(NFNotaInfoItemModalidadeBCICMS.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcms())?
                        "3"
                        : item.getId().getFatProduto().getModalidadeBcIcms()));
        icms10.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icms10.setPercentualAliquota(FatOperationUtils.round(item.getIcmsPerc(),2,false));
        icms10.setSituacaoTributaria(NFNotaInfoImpostoTributacaoICMS.valueOfCodigo(item.getIcmsRicms().trim())); // TODO VERIFICAR
        icms10.setValorBaseCalculo(FatOperationUtils.round(item.getIcmsBasecalculo(), 2,false));
        icms10.setValorTributo(FatOperationUtils.round(item.getIcmsValor(), 2,false));


        // The ST rate is read from icmsSubstAliqDest, the destination rate, not from
        // icmsSubstPerc, which the CST 30, 60 and 70 builders use instead.
        icms10.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstAliqDest(), 2, false));
        icms10.setValorBCICMSST(FatOperationUtils.round(item.getIcmsSubstBasecalculo(), 2, false));
        icms10.setValorICMSST(FatOperationUtils.round(item.getIcmsSubstValor(), 2, false));
        icms10.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstAliqDest(), 2, false));
        icms10.setValorBCICMSST(FatOperationUtils.round(item.getIcmsSubstBasecalculo(), 2, false));
        icms10.setValorICMSST(FatOperationUtils.round(item.getIcmsSubstValor(), 2, false));
        // A blank ST modality falls back to code "4" here, as in the Simples Nacional 201, 202 and
        // 900 builders, while the CST 30 builder falls back to "3".
        icms10.setModalidadeBCICMSST(NFNotaInfoItemModalidadeBCICMSST.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcmsSt())?
                        "4"
                        : item.getId().getFatProduto().getModalidadeBcIcmsSt()));

        return icms10;
    }

    /**
     * MODELO 20 REDUÇÃO DE BASE DE CALCULO
     */
    public NFNotaInfoItemImpostoICMS20 getNFNotaInfoItemImpostoICMS20(FatDoctoI item) {
        // Builder for ICMS with a reduced base; the base and amount are taken as already reduced
        // on the item, and only the reduction percentage is reported beside them.
        NFNotaInfoItemImpostoICMS20 icms20 = new NFNotaInfoItemImpostoICMS20();
        icms20.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icms20.setModalidadeBCICMS(NFNotaInfoItemModalidadeBCICMS.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcms())?
                        "3"
                        : item.getId().getFatProduto().getModalidadeBcIcms()));
        icms20.setSituacaoTributaria(NFNotaInfoImpostoTributacaoICMS.valueOfCodigo(item.getIcmsRicms().trim())); // TODO VERIFICAR
        icms20.setPercentualAliquota(FatOperationUtils.round(item.getIcmsPerc(),2,false));
        icms20.setValorBCICMS(FatOperationUtils.round(item.getIcmsBasecalculo(), 2,false));
        icms20.setValorTributo(FatOperationUtils.round(item.getIcmsValor(), 2,false));
        // The reduction percentage is read from icmsSubstPercReducao, the same item field the CST
        // 70 and 90 builders use for both the normal and the ST reduction.
        icms20.setPercentualReducaoBC(FatOperationUtils.round(item.getIcmsSubstPercReducao(),2,false));
        return icms20;
    }

    /**
     * MODELO 30 - isenta ou nao tributada e com cobrança do ICMS por ST
     */
    public NFNotaInfoItemImpostoICMS30 getNFNotaInfoItemImpostoICMS30(FatDoctoI item) {
        // Builder for exempt or untaxed ICMS with substitution, so no normal ICMS rate, base or
        // amount is set; only origin, CST and the ST fields are filled.
        NFNotaInfoItemImpostoICMS30 icms30 = new NFNotaInfoItemImpostoICMS30();

        // The ST rate comes from icmsSubstPerc, not from icmsSubstAliqDest, and the blank ST
        // modality below falls back to "3" rather than the "4" used by other builders.
        icms30.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstPerc(),2,false));
        icms30.setValorBCICMSST(FatOperationUtils.round(item.getIcmsSubstBasecalculo(),2,false));
        icms30.setModalidadeBCICMSST(NFNotaInfoItemModalidadeBCICMSST.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcmsSt())?
                        "3"
                        : item.getId().getFatProduto().getModalidadeBcIcmsSt()));
        icms30.setValorImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstValor(),2,false));

        icms30.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icms30.setSituacaoTributaria(NFNotaInfoImpostoTributacaoICMS.valueOfCodigo(item.getIcmsRicms().trim())); // TODO VERIFICAR
        return icms30;
    }
    /**
     * MODELO 40, 41 E 50 - Isenta, Não tributada e Suspensão
     */
    public NFNotaInfoItemImpostoICMS40 getNFNotaInfoItemImpostoICMS40(FatDoctoI item) {
        // Shared by CSTs 040, 041 and 050; only origin and CST are set, and the CST copied from
        // icmsRicms is what tells those three cases apart in the output.
        NFNotaInfoItemImpostoICMS40 icms40 = new NFNotaInfoItemImpostoICMS40();

        icms40.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icms40.setSituacaoTributaria(NFNotaInfoImpostoTributacaoICMS.valueOfCodigo(item.getIcmsRicms().trim())); // TODO VERIFICAR
        return icms40;
    }

    /**
     * MODELO 51 - Diferimento
     */
    public NFNotaInfoItemImpostoICMS51 getNFNotaInfoItemImpostoICMS51(FatDoctoI item) {
        // Builder for deferred ICMS; every percentage here uses scale argument 4, and the deferral
        // figures default to zero when the item leaves them null.
        NFNotaInfoItemImpostoICMS51 icms51 = new NFNotaInfoItemImpostoICMS51();

        icms51.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icms51.setModalidadeBCICMS(NFNotaInfoItemModalidadeBCICMS.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcms())?
                        "3"
                        : item.getId().getFatProduto().getModalidadeBcIcms()));
        icms51.setSituacaoTributaria(NFNotaInfoImpostoTributacaoICMS.valueOfCodigo(item.getIcmsRicms().trim())); // TODO VERIFICAR
        icms51.setPercentualICMS(FatOperationUtils.round(item.getIcmsPerc(),4,false));
        icms51.setValorBCICMS(FatOperationUtils.round(item.getIcmsBasecalculo(), 2,false));
        icms51.setValorICMS(FatOperationUtils.round(item.getIcmsValor(), 2,false));
        icms51.setPercentualReducaoBC(FatOperationUtils.round(item.getIcmsSubstPercReducao(),4,false));
        // A null partial-deferral percentage is written as zero, so an item with no deferral still
        // gets a filled field instead of an empty one.
        icms51.setPercentualDiferimento(FatOperationUtils.round(
                ObjectUtils.defaultIfNull(item.getIcmsPdiferimentoparcial(), BigDecimal.ZERO),4,false));
        // These two amounts use setScale with HALF_DOWN directly instead of
        // FatOperationUtils.round: 10.125 becomes 10.12, 10.126 becomes 10.13, and a null becomes
        // 0.00.
        icms51.setValorICMSOperacao(ObjectUtils.defaultIfNull(item.getIcmsDiferimentoOperacao(), BigDecimal.ZERO)
                .setScale(2, RoundingMode.HALF_DOWN));
        icms51.setValorICMSDiferimento(ObjectUtils.defaultIfNull(item.getIcmsDiferimentoValor(), BigDecimal.ZERO)
                .setScale(2, RoundingMode.HALF_DOWN));
        return icms51;
    }

    /**
     * MODELO 60 - ICMS cobrado anteriormente por ST
     */
    public NFNotaInfoItemImpostoICMS60 getNFNotaInfoItemImpostoICMS60(FatDoctoI item) {
        // Builder for ICMS already collected by substitution; the retained base and amount are
        // always reported as zero, and only the final-consumer rate comes from the item.
        NFNotaInfoItemImpostoICMS60 icms60 = new NFNotaInfoItemImpostoICMS60();

        icms60.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icms60.setSituacaoTributaria(NFNotaInfoImpostoTributacaoICMS.valueOfCodigo(item.getIcmsRicms().trim())); // TODO VERIFICAR

        // The final-consumer ST rate is read from icmsSubstPerc with scale argument 4.
        icms60.setPercentualAliquotaICMSSTConsumidorFinal(FatOperationUtils.round(item.getIcmsSubstPerc(),4,false));
        icms60.setValorBCICMSSTRetido(FatOperationUtils.round(BigDecimal.ZERO, 2,false));
        icms60.setValorICMSSTRetido(FatOperationUtils.round(BigDecimal.ZERO, 2,false));
        return icms60;
    }

    /**
     * MODELO 70 - Com reducao de base de calculo e cobracna de ICMS por ST
     */
    public NFNotaInfoItemImpostoICMS70 getNFNotaInfoItemImpostoICMS70(FatDoctoI item) {
        // Builder for a reduced base with substitution; both the normal and the ST reduction
        // percentages read the same item field, so they always match in the output.
        NFNotaInfoItemImpostoICMS70 icms70 = new NFNotaInfoItemImpostoICMS70();

        icms70.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icms70.setModalidadeBCICMS(NFNotaInfoItemModalidadeBCICMS.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcms())?
                        "3"
                        : item.getId().getFatProduto().getModalidadeBcIcms()));
        icms70.setSituacaoTributaria(NFNotaInfoImpostoTributacaoICMS.valueOfCodigo(item.getIcmsRicms().trim())); // TODO VERIFICAR
        icms70.setPercentualAliquota(FatOperationUtils.round(item.getIcmsPerc(),2,false));
        icms70.setValorBC(FatOperationUtils.round(item.getIcmsBasecalculo(), 2,false));
        icms70.setValorTributo(FatOperationUtils.round(item.getIcmsValor(), 2,false));

        icms70.setPercentualReducaoBC(FatOperationUtils.round(item.getIcmsSubstPercReducao(),2,false));
        icms70.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstPerc(),2,false));
        // Same icmsSubstPercReducao value as the normal reduction two lines up; an item cannot
        // carry different normal and ST reductions through this builder.
        icms70.setPercentualReducaoBCICMSST(FatOperationUtils.round(item.getIcmsSubstPercReducao(),2,false));
        icms70.setValorBCST(FatOperationUtils.round(item.getIcmsSubstBasecalculo(), 2,false));
        icms70.setValorICMSST(FatOperationUtils.round(item.getIcmsSubstValor(), 2,false));

        // Unlike the other ST builders there is no blank fallback here, so the product's raw ST
        // modality text goes straight to valueOfCodigo.
        icms70.setModalidadeBCICMSST(NFNotaInfoItemModalidadeBCICMSST.valueOfCodigo(item.getId().getFatProduto().getModalidadeBcIcmsSt()));

        return icms70;
    }

    /**
     * MODELO 90 - OUTROS
     */
    public NFNotaInfoItemImpostoICMS90 getNFNotaInfoItemImpostoICMS90(FatDoctoI item) {
        // Builder for the "other" ICMS case; the normal fields are always set, while each
        // reduction and ST field is written only when its item value is above zero, so a zero or
        // null leaves that field unset.
        NFNotaInfoItemImpostoICMS90 icms90 = new NFNotaInfoItemImpostoICMS90();
        icms90.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icms90.setModalidadeBCICMS(NFNotaInfoItemModalidadeBCICMS.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcms())?
                        "3"
                        : item.getId().getFatProduto().getModalidadeBcIcms()));
        icms90.setSituacaoTributaria(NFNotaInfoImpostoTributacaoICMS.valueOfCodigo(item.getIcmsRicms().trim())); // 90 - OUTROS
        icms90.setPercentualAliquota(FatOperationUtils.round(item.getIcmsPerc(),2,false));
        icms90.setValorBC(FatOperationUtils.round(item.getIcmsBasecalculo(),2,false));
        icms90.setValorTributo(FatOperationUtils.round(item.getIcmsValor(),2,false));
        //REDUCAO DE BASE DE CALCULO QUANDO HOUVER
        if(ObjectUtils.defaultIfNull(
                item.getIcmsSubstPercReducao(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            // One positive icmsSubstPercReducao sets the normal reduction here and also the ST
            // reduction below, since both tests read the same field.
            icms90.setPercentualReducaoBC(FatOperationUtils.round(item.getIcmsSubstPercReducao(),2,false));
        }
        if(ObjectUtils.defaultIfNull(
                item.getIcmsSubstAliqDest(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            // The ST rate is taken from icmsSubstAliqDest, and only when it is positive.
            icms90.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstAliqDest(), 2, false));
        }
        if(ObjectUtils.defaultIfNull(
                item.getIcmsSubstPercReducao(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            icms90.setPercentualReducaoBCICMSST(FatOperationUtils.round(item.getIcmsSubstPercReducao(), 2, false));
        }
        if(ObjectUtils.defaultIfNull(
                item.getIcmsSubstBasecalculo(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            // The ST modality is set only together with a positive ST base, from the product's raw
            // code with no blank fallback; with no ST base the modality stays unset.
            icms90.setValorBCST(FatOperationUtils.round(item.getIcmsSubstBasecalculo(), 2, false));
            icms90.setModalidadeBCICMSST(NFNotaInfoItemModalidadeBCICMSST.valueOfCodigo(
                    item.getId().getFatProduto().getModalidadeBcIcmsSt()));
        }
        if(ObjectUtils.defaultIfNull(
                item.getIcmsSubstValor(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            // The ST amount gets its own test, so a positive amount with a zero base still sets
            // the amount but neither the base nor the modality.
            icms90.setValorICMSST(FatOperationUtils.round(item.getIcmsSubstValor(), 2, false));
        }

        return icms90;
    }

    /**
     * SIMPLES NACIONAL COM PERMISSAO DE CREDITO DE ICMS
     * SCOSN 101
     */
    public NFNotaInfoItemImpostoICMSSN101 getNFNotaInfoItemImpostoICMSSN101(FatDoctoI item) {
        // Builder for Simples Nacional with credit permission; the credit rate is the branch's
        // aliquotaCsosn, not a product or item rate, and the credit is that rate applied to the
        // item's net total.
        NFNotaInfoItemImpostoICMSSN101 icmssn101 = new NFNotaInfoItemImpostoICMSSN101();
        icmssn101.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icmssn101.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.TRIBUTADA_COM_PERMISSAO_CREDITO);
        // The rate comes from the filial reached through the item's header link; a null rate
        // counts as zero, which leads to the zero branch further down.
        BigDecimal aliq = ObjectUtils.defaultIfNull(item.getId().getFatDoctoCId().getFilial().getAliquotaCsosn(), BigDecimal.ZERO);
        icmssn101.setPercentualAliquotaAplicavelCalculoCreditoSN(FatOperationUtils.round(aliq,2,false));
        // Credit = net total x rate / 100, e.g. 200.00 x (1.25 / 100) = 2.50; dividing by 100
        // always ends in a finite decimal, so BigDecimal.divide without a MathContext cannot throw
        // here.
        icmssn101.setValorCreditoICMSSN(
                FatOperationUtils.round(
                        ObjectUtils.defaultIfNull(
                                item.getValorTotalLiquido(), BigDecimal.ZERO).multiply(
                                        aliq.divide(new BigDecimal(100))), 2, false));


        icmssn101.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.TRIBUTADA_COM_PERMISSAO_CREDITO);
        System.out.println("ALIQUOTA PERMISSAO CREDITO:" + aliq);
        // This branch sets the final values: a positive rate repeats the calculation above, and a
        // zero or null rate writes an unscaled zero for both the percentage and the credit.
        if (aliq.compareTo(BigDecimal.ZERO) > 0) {
            icmssn101.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.TRIBUTADA_COM_PERMISSAO_CREDITO);
            icmssn101.setPercentualAliquotaAplicavelCalculoCreditoSN(
                            FatOperationUtils.round(aliq, 2, false));
            icmssn101.setValorCreditoICMSSN(
                    FatOperationUtils.round(
                            ((BigDecimal)
                                    ObjectUtils.defaultIfNull(
                                            item.getValorTotalLiquido(), BigDecimal.ZERO)
                            ).multiply(aliq.divide(new BigDecimal(100))), 2, false
                    )
            );
        } else{
            icmssn101.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.TRIBUTADA_COM_PERMISSAO_CREDITO);
            icmssn101.setPercentualAliquotaAplicavelCalculoCreditoSN(BigDecimal.ZERO);
            icmssn101.setValorCreditoICMSSN(BigDecimal.ZERO);
        }
        System.out.println("VALOR PERMISSAO CREDITO:" + icmssn101.getValorCreditoICMSSN());
        return icmssn101;
    }

    /**
     * SIMPLES NACIONAL E SEM CAMPOS RELATIVO A TRIBUTAÇÃO DO ICMS SCOSN 102 e 103
     */
    public NFNotaInfoItemImpostoICMSSN102 getNFNotaInfoItemImpostoICMSSN102(FatDoctoI item) {
        // Builder without ICMS fields, shared by CSOSN 102, 103, 300 and 400; only origin and the
        // situation code from icmsRicms are set, so the code keeps those cases apart.
        NFNotaInfoItemImpostoICMSSN102 icmssn102 = new NFNotaInfoItemImpostoICMSSN102();
        icmssn102.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icmssn102.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.valueOfCodigo(item.getIcmsRicms().trim()));
        return icmssn102;
    }
    /**
     *  SIMPLES NACIONAL COM PERMISSAO DE CREDITO E COBRANÇA DO ICMS POR ST, SCOSN 201
     */
    public NFNotaInfoItemImpostoICMSSN201 getNFNotaInfoItemImpostoICMSSN201(FatDoctoI item) {
        // Builder for Simples Nacional with credit and substitution; the ST fields copy the item,
        // the credit follows the same rate x net total / 100 rule as CSOSN 101, and the situation
        // is forced to the 201 constant in both branches.
        NFNotaInfoItemImpostoICMSSN201 icmssn201 = new NFNotaInfoItemImpostoICMSSN201();
        icmssn201.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icmssn201.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.valueOfCodigo(item.getIcmsRicms().trim()));
        icmssn201.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstAliqDest(), 2,false));
        icmssn201.setValorBCICMSST(FatOperationUtils.round(item.getIcmsSubstBasecalculo(), 2,false));
        icmssn201.setValorICMSST(FatOperationUtils.round(item.getIcmsSubstValor(), 2,false));
        icmssn201.setModalidadeBCICMSST(NFNotaInfoItemModalidadeBCICMSST.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcmsSt())?
                        "4"
                        : item.getId().getFatProduto().getModalidadeBcIcmsSt()));


        // The branch's aliquotaCsosn again sets the credit; with a zero or null rate, percentage
        // and credit are both written as unscaled zero.
        BigDecimal aliq = ObjectUtils.defaultIfNull(item.getId().getFatDoctoCId().getFilial().getAliquotaCsosn(), BigDecimal.ZERO);
        System.out.println("ALIQUOTA PERMISSAO CREDITO:" + aliq);
        if (aliq.compareTo(BigDecimal.ZERO) > 0) {
            icmssn201.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.TRIBUTADA_SIMPLES_NACIONAL_COM_PERMISSAO_DE_CREDITO_E_COBRANCA_ICMS_SUBSTITUICAO_TRIBUTARIA);

            icmssn201.setPercentualAliquotaAplicavelCalculoCreditoSN(
                            FatOperationUtils.round(aliq, 2, false));
            icmssn201.setValorCreditoICMSSN(
                    FatOperationUtils.round(
                            ((BigDecimal)
                                    ObjectUtils.defaultIfNull(
                                            item.getValorTotalLiquido(), BigDecimal.ZERO)
                            ).multiply(aliq.divide(new BigDecimal(100))), 2, false
                    )
            );
        } else{
            icmssn201.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.TRIBUTADA_SIMPLES_NACIONAL_COM_PERMISSAO_DE_CREDITO_E_COBRANCA_ICMS_SUBSTITUICAO_TRIBUTARIA);
            icmssn201.setPercentualAliquotaAplicavelCalculoCreditoSN(BigDecimal.ZERO);
            icmssn201.setValorCreditoICMSSN(BigDecimal.ZERO);
        }
        System.out.println("VALOR PERMISSAO CREDITO:" + icmssn201.getValorCreditoICMSSN());


        return icmssn201;
    }

    /**
     * SIMPLES NACIONAL SEM PERMISSAO DE CREDITO E COM COBRANÇA DO ICMS POR ST, SCOSN 202 e 203
     */
    public NFNotaInfoItemImpostoICMSSN202 getNFNotaInfoItemImpostoICMSSN202(FatDoctoI item) {
        // Builder for Simples Nacional without credit but with substitution, shared by CSOSN 202
        // and 203; the code from icmsRicms keeps the two apart.
        NFNotaInfoItemImpostoICMSSN202 icmssn202 = new NFNotaInfoItemImpostoICMSSN202();
        icmssn202.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icmssn202.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.valueOfCodigo(item.getIcmsRicms().trim()));
        icmssn202.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstAliqDest(), 2, false));
        icmssn202.setValorBCICMSST(FatOperationUtils.round(item.getIcmsSubstBasecalculo(), 2, false));
        icmssn202.setValorICMSST(FatOperationUtils.round(item.getIcmsSubstValor(), 2, false));
        icmssn202.setModalidadeBCICMSST(NFNotaInfoItemModalidadeBCICMSST.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcmsSt())?
                        "4"
                        : item.getId().getFatProduto().getModalidadeBcIcmsSt()));
        return icmssn202;
    }

    /**
     * SIMPLES NACIONAL, ICMS COBRADO ANTERIORMENTE POR ST, SCOSN 500
     */
    public NFNotaInfoItemImpostoICMSSN500 getNFNotaInfoItemImpostoICMSSN500(FatDoctoI item) {
        // Builder for Simples Nacional ICMS already collected by substitution; the retained
        // percentage, base and amount are always unscaled zeros rather than item values.
        NFNotaInfoItemImpostoICMSSN500 icmssn500 = new NFNotaInfoItemImpostoICMSSN500();
        icmssn500.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icmssn500.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.valueOfCodigo(item.getIcmsRicms().trim()));
        icmssn500.setPercentualICMSSTRetido(BigDecimal.ZERO);
        icmssn500.setValorBCICMSSTRetido(BigDecimal.ZERO);
        icmssn500.setValorICMSSTRetido(BigDecimal.ZERO);
        return icmssn500;
    }


    /**
     * SIMPLES NACIONAL, OUTROS, SCOSN 900
     */
    public NFNotaInfoItemImpostoICMSSN900 getNFNotaInfoItemImpostoICMSSN900(FatDoctoI item) {
        // Builder for the Simples Nacional "other" case; it sets the ST group and then the normal
        // ICMS group, and the block after them may rewrite the ST fields.
        NFNotaInfoItemImpostoICMSSN900 icmssn900 = new NFNotaInfoItemImpostoICMSSN900();
        icmssn900.setOrigem(NFOrigem.valueOfCodigo(String.format("%01d", Integer.parseInt(item.getId().getFatProduto().getClassorigemId()))));
        icmssn900.setSituacaoOperacaoSN(NFNotaSituacaoOperacionalSimplesNacional.valueOfCodigo(item.getIcmsRicms().trim()));
        icmssn900.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstAliqDest(), 4, false));
        icmssn900.setValorBCICMSST(FatOperationUtils.round(item.getIcmsSubstBasecalculo(), 2, false));
        icmssn900.setValorICMSST(FatOperationUtils.round(item.getIcmsSubstValor(), 2, false));
        icmssn900.setModalidadeBCICMSST(NFNotaInfoItemModalidadeBCICMSST.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcmsSt())?
                        "4"
                        : item.getId().getFatProduto().getModalidadeBcIcmsSt()));
        // Normal ICMS rate, base, amount and reduction come from the same item fields the regular
        // CST builders use.
        icmssn900.setPercentualAliquotaImposto(FatOperationUtils.round(item.getIcmsPerc(),2,false));
        icmssn900.setValorBCICMS(FatOperationUtils.round(item.getIcmsBasecalculo(),2,false));
        icmssn900.setValorICMS(FatOperationUtils.round(item.getIcmsValor(),2,false));
        icmssn900.setPercentualReducaoBC(FatOperationUtils.round(item.getIcmsSubstPercReducao(),2,false));
        icmssn900.setModalidadeBCICMS(NFNotaInfoItemModalidadeBCICMS.valueOfCodigo(
                StringUtils.isBlank(item.getId().getFatProduto().getModalidadeBcIcms())?
                        "3"
                        : item.getId().getFatProduto().getModalidadeBcIcms()));
        // BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means greater than zero; a
        // positive ST base rewrites the three ST fields with the same values set above.
        if(ObjectUtils.defaultIfNull(item.getIcmsSubstBasecalculo(),BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1){
            icmssn900.setValorBCICMSST(FatOperationUtils.round(item.getIcmsSubstBasecalculo(), 2, false));
            icmssn900.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstAliqDest(), 4, false));
            icmssn900.setValorICMSST(FatOperationUtils.round(item.getIcmsSubstValor(), 2, false));
        } else if(ObjectUtils.defaultIfNull(item.getIcmsDigitacaomanual(), false)){
            // Reached only when the item's manual-entry flag is true; a null flag counts as false,
            // and then the ST fields keep whatever the lines above set.
            if(ObjectUtils.defaultIfNull(item.getIcmsSubstBasecalculo(),BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1) {
                icmssn900.setValorBCICMSST(item.getIcmsSubstBasecalculo());
            } else {
                icmssn900.setValorBCICMSST(FatOperationUtils.round(BigDecimal.ZERO, 2, false));
            }
            if(ObjectUtils.defaultIfNull(item.getIcmsSubstAliqDest(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1) {
                // In the manual-entry branch the ST rate and amount get the item value when
                // positive and an explicitly rounded zero otherwise.
                icmssn900.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(item.getIcmsSubstAliqDest(), 4, false));
            } else {
                icmssn900.setPercentualAliquotaImpostoICMSST(FatOperationUtils.round(BigDecimal.ZERO, 4, false));
            }
            if(ObjectUtils.defaultIfNull(item.getIcmsSubstValor(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1) {
                icmssn900.setValorICMSST(FatOperationUtils.round(item.getIcmsSubstValor(), 2, false));
            } else {
                icmssn900.setValorICMSST(FatOperationUtils.round(BigDecimal.ZERO, 2, false));
            }
        }
        return icmssn900;
    }

    /**
     * Document totals come mostly from header fields rounded with scale argument 2; only the ST
     * base and the import-tax total are summed from the items.
     */
    public NFNotaInfoICMSTotal getNFNotaInfoICMSTotal(FatDoctoC doctoC) {
        NFNotaInfoICMSTotal icmsTotal = new NFNotaInfoICMSTotal();
        icmsTotal.setBaseCalculoICMS(FatOperationUtils.round(doctoC.getIcmsBasecalculo(), 2,false));
        icmsTotal.setOutrasDespesasAcessorias(FatOperationUtils.round(doctoC.getDespesaValor(), 2,false));
        // The ST base is summed over every item with nulls as zero, then set to two places with
        // HALF_DOWN; if the sum throws, for instance on a null item list, the fallback writes 0.00
        // and the Try result is dropped.
        Try.ofFailable(()->{
            icmsTotal.setBaseCalculoICMSST(doctoC.
                    getItems().stream().
                    map(nfNotaInfoItem -> ((BigDecimal)ObjectUtils.defaultIfNull(nfNotaInfoItem.getIcmsSubstBasecalculo(),BigDecimal.ZERO))).
                    reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2,RoundingMode.HALF_DOWN));
            return true;
        }).orElseTry(()->{
            icmsTotal.setBaseCalculoICMSST(BigDecimal.ZERO.setScale(2,RoundingMode.HALF_DOWN));
            return false;
        });
        icmsTotal.setValorCOFINS(FatOperationUtils.round(doctoC.getCofinsValor(), 2,false));
        icmsTotal.setValorPIS(FatOperationUtils.round(doctoC.getPisValor(), 2,false));

        // Total discount adds the header's document discount and item-discount fields with nulls
        // as zero, e.g. 5.00 + 2.50 = 7.50.
        BigDecimal desc = ObjectUtils.defaultIfNull(doctoC.getDescontodoctoValor(),BigDecimal.ZERO).
                               add(ObjectUtils.defaultIfNull(doctoC.getDescontoValor(),BigDecimal.ZERO));

        icmsTotal.setValorTotalDesconto(FatOperationUtils.round(  desc, 2,false));
        // Products total and NF-e total call round with a true last argument, unlike the other
        // totals, so a change to one rounding call does not carry over to the rest.
        icmsTotal.setValorTotalDosProdutosServicos(FatOperationUtils.round(doctoC.getTotalprodutos(), 2,true));

        icmsTotal.setValorTotalFrete(FatOperationUtils.round(doctoC.getFreteValor(), 2,false));
        icmsTotal.setValorTotalICMS(FatOperationUtils.round(doctoC.getIcmsValor(), 2,false));
        icmsTotal.setValorTotalICMSST(FatOperationUtils.round(doctoC.getIcmssubstValor(), 2,false));
        icmsTotal.setValorTotalIPI(FatOperationUtils.round(doctoC.getIpiValor(), 2,false));
        icmsTotal.setValorTotalSeguro(FatOperationUtils.round(doctoC.getSeguroValor(), 2,false));
        icmsTotal.setValorTotalNFe(FatOperationUtils.round(doctoC.getValortotalDocto(), 2,true));


        //TODO VERIFICAR O QUENTITATIVO Valor total II
        Try.ofFailable(()->{
            // The import-tax total adds only items flagged for import tax, and only on an NF-e
            // series model, which matches the rule the per-item builder uses to attach the import
            // group.
            icmsTotal.setValorTotalII(FatOperationUtils.round(doctoC.getItems().stream()
                    .filter(i -> i.isInformaImpostoImportacao() && doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo()))
                    .map(i -> ObjectUtils.defaultIfNull(i.getImportacaoValorImpostoImportacao(), BigDecimal.ZERO))
                    .reduce(BigDecimal.ZERO, BigDecimal::add), 2,false));
            return true;
        }).orElseTry(()->{
            icmsTotal.setValorTotalII(FatOperationUtils.round(new BigDecimal("0"), 2,false));
            return false;
        });
        //TODO VERIFICAR O QUENTITATIVO Valor total TRIBUTOS
        if(FaturaNFService.DIRETIVA.getD122Operacao() == 1) {
            // The approximate-tax total is set only when the FaturaNFService.DIRETIVA operation
            // flag is 1; otherwise the field stays unset, and the per-item total below follows the
            // same flag.
            icmsTotal.setValorTotalTributos(FatOperationUtils.round(doctoC.getNcmtotalvlimposto(),2,false));
        }
        //TODO VERIFICAR O QUENTITATIVO Valor total icms
        icmsTotal.setValorICMSDesonerado(FatOperationUtils.round(new BigDecimal("0"), 2,false));
        // Exempted ICMS, FCP in ICMS, both partilha totals and returned IPI are always zero here,
        // even when items carry a destination-share group.
        icmsTotal.setValorICMSFundoCombatePobreza(FatOperationUtils.round(new BigDecimal("0"), 2,false));
        icmsTotal.setValorICMSPartilhaDestinatario(FatOperationUtils.round(new BigDecimal("0"), 2,false));
        icmsTotal.setValorICMSPartilhaRementente(FatOperationUtils.round(new BigDecimal("0"), 2,false));
        icmsTotal.setValorTotalIPIDevolvido(FatOperationUtils.round(new BigDecimal("0"), 2,false));
        // FCP totals, own, ST and previously retained ST, are read from header totals, not summed
        // from the items.
        icmsTotal.setValorTotalFundoCombatePobreza(FatOperationUtils.round(doctoC.getFcpValorTotal(),2,false));
        icmsTotal.setValorTotalFundoCombatePobrezaST(FatOperationUtils.round(doctoC.getFcpSubstValorTotal(),2,false));
        icmsTotal.setValorTotalFundoCombatePobrezaSTRetido(FatOperationUtils.round(doctoC.getFcpSubstValorAnteriorTotal(),2,false));
        return icmsTotal;
    }

    /**
     * The returned-tax group always reports a zero return percentage and wraps a returned-IPI
     * value that is also always zero.
     */
    public NFImpostoDevolvido getNFImpostoDevolvido(FatDoctoI item) {
        NFImpostoDevolvido impostoDevolvido = new NFImpostoDevolvido();
        impostoDevolvido.setInformacaoIPIDevolvido(getNFInformacaoImpostoDevolvido(item));
        impostoDevolvido.setPercentualDevolucao(new BigDecimal("0"));
        return impostoDevolvido;
    }

    public NFInformacaoImpostoDevolvido getNFInformacaoImpostoDevolvido(FatDoctoI item) {
        NFInformacaoImpostoDevolvido informacaoImpostoDevolvido = new NFInformacaoImpostoDevolvido();
        informacaoImpostoDevolvido.setValorIPIDevolvido(new BigDecimal("0"));
        return informacaoImpostoDevolvido;
    }

    /**
     * Builds the full tax group for one item; the header supplies the series model, and the
     * LancamentoSwix entry supplies the directives, the parties' states and whether the recipient
     * pays ICMS.
     */
    public NFNotaInfoItemImposto getNFNotaInfoItemImposto(LancamentoSwix lancamento, FatDoctoC doctoC, FatDoctoI item) throws Exception {
        NFNotaInfoItemImposto imposto = new NFNotaInfoItemImposto();
        // Any exception from a builder is printed and rethrown wrapped in a new Exception, so
        // callers find the real failure through getCause.
        try {
            imposto.setCofins(getNFNotaInfoItemImpostoCOFINS(item));
            imposto.setIcms(getNFNotaInfoItemImpostoICMS(item));
            //iMPOSTO DE IMPORTACAO SOMENTE SE INFORMADO PARA O ITEM
            if (item.isInformaImpostoImportacao()) {
                // The import group is attached only for items flagged for import tax, and even
                // then it is null unless the series model equals the NF-e model code.
                imposto.setImpostoImportacao(
                        doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo()) ?
                                getNFNotaInfoItemImpostoImportacao(item) :
                                null);
            }

            // IPI, COFINS ST and PIS ST groups exist only on the NF-e model; any other model gets
            // null for all three, and IPI can still be null when its directive is off.
            imposto.setIpi(doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo()) ?
                    getNFNotaInfoItemImpostoIPI(lancamento, doctoC, item) :
                    null);
            imposto.setCofinsst(doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo()) ?
                    getNFNotaInfoItemImpostoCOFINSST(item) :
                    null);
            imposto.setPisst(doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo()) ?
                    getNFNotaInfoItemImpostoPISST(item) :
                    null);
            imposto.setPis(getNFNotaInfoItemImpostoPIS(item));

            //UF DESTINO DIFERENTE DE UF EMITENTE E DESTINATARIO SE NAO FOR CONTRIBUTNTE DO ICMS
            if (!lancamento.getCadastro().isContribuinteICMS() &&
                    !lancamento.getCidadeEmit().getUf().equals(lancamento.getCidadeDest().getUf()) &&
                    !lancamento.getCidadeDest().getUf().equals("EX")) {

                // The destination-share group is added only for a recipient outside ICMS, with the
                // issuer's and recipient's states different and the recipient state not "EX"; its
                // builder can throw when no FCP setting exists for that state.
                imposto.setIcmsUfDestino(
                            getNFNotaaInfoItemImpostoICMSUFDestino(lancamento, doctoC, item));

            }

            if(FaturaNFService.DIRETIVA.getD122Operacao() == 1) {
                // The item's approximate-tax value is sent under the same DIRETIVA flag that
                // decides the document-level total.
                imposto.setValorTotalTributos(FatOperationUtils.round(item.getNcmVlimposto(),2,false));
            }

            return imposto;

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    //CodigoSituacaoTributaria NFNotaInfoSituacaoTributariaIPI.class	Tag(Lista[110-550]): CST do IPI 	Obrigatório 	1-1
    public NFNotaInfoItemImpostoIPI getNFNotaInfoItemImpostoIPI(LancamentoSwix lancamentoSwix, FatDoctoC doctoC, FatDoctoI item) {
        // Nothing is built when the directive turns IPI off, so no CST lookup runs on the product
        // in that case.
        if(!lancamentoSwix.getDiretiva().isD15CalcularIPI()) {
            return null;
        }
        NFNotaInfoItemImpostoIPI ipi = new NFNotaInfoItemImpostoIPI();
        // The IPI framework code is a fixed value for every item, not taken from the product.
        ipi.setCodigoEnquadramento("999");
        // The directive's nature must equal "Saida" exactly, case included, to use the product's
        // output CST; any other text, including null-free variants in another case, picks the
        // entry CST.
        NFNotaInfoSituacaoTributariaIPI nfNotaInfoSituacaoTributariaIPI =
                (lancamentoSwix.getDiretiva().getD12Natureza().equals("Saida")?
                        NFNotaInfoSituacaoTributariaIPI.valueOfCodigo(item.getId().getFatProduto().getCstIpiSaida()) :
                        NFNotaInfoSituacaoTributariaIPI.valueOfCodigo(item.getId().getFatProduto().getCstIpiEntrada()));
        // Only the four taxed CSTs get the taxed subgroup with base, rate and amount; any other
        // CST gets the untaxed subgroup that carries the CST alone.
        if( !nfNotaInfoSituacaoTributariaIPI.equals(NFNotaInfoSituacaoTributariaIPI.ENTRADA_RECUPERACAO_CREDITO) &&
                !nfNotaInfoSituacaoTributariaIPI.equals(NFNotaInfoSituacaoTributariaIPI.OUTRAS_ENTRADAS) &&
                !nfNotaInfoSituacaoTributariaIPI.equals(NFNotaInfoSituacaoTributariaIPI.SAIDA_TRIBUTADA) &&
                !nfNotaInfoSituacaoTributariaIPI.equals(NFNotaInfoSituacaoTributariaIPI.OUTRAS_SAIDAS)){
            ipi.setNaoTributado(getNFNotaInfoItemImpostoIPINaoTributado(lancamentoSwix, doctoC, item));
        } else {
            ipi.setTributado(
                    getNFNotaInfoItemImpostoIPITributado(lancamentoSwix, doctoC, item));
        }

        // When the directive turns IPI off, null is returned at the start, before any CST lookup.
        if(lancamentoSwix.getDiretiva().isD15CalcularIPI()) {
            return ipi;
        }else {
            return null;
        }
    }

    /**
     * Repeats the output-or-entry CST choice made by the caller, so the untaxed subgroup carries
     * the same code the caller tested.
     */
    private NFNotaInfoItemImpostoIPINaoTributado getNFNotaInfoItemImpostoIPINaoTributado(LancamentoSwix lancamentoSwix, FatDoctoC doctoC, FatDoctoI item) {
        NFNotaInfoItemImpostoIPINaoTributado nfNotaInfoItemImpostoIPINaoTributado = new NFNotaInfoItemImpostoIPINaoTributado();
        nfNotaInfoItemImpostoIPINaoTributado.setSituacaoTributaria((lancamentoSwix.getDiretiva().getD12Natureza().equals("Saida")?
                NFNotaInfoSituacaoTributariaIPI.valueOfCodigo(item.getId().getFatProduto().getCstIpiSaida()) :
                NFNotaInfoSituacaoTributariaIPI.valueOfCodigo(item.getId().getFatProduto().getCstIpiEntrada())));
        return  nfNotaInfoItemImpostoIPINaoTributado;
    }

    //CST leiaute pese do PIS
    public NFNotaInfoItemImpostoPIS getNFNotaInfoItemImpostoPIS(FatDoctoI item) {
        // The PIS subgroup is chosen first by whether the item's PIS amount is above zero and then
        // by the product's CST text, so one and only one of three subgroups is set.
        NFNotaInfoItemImpostoPIS pis = new NFNotaInfoItemImpostoPIS();
        //TODO VALIDAR SE DEVE REALMENTE COLOCAR OS 04, 05, 06, 07, 08, 09, N RETIDO, OUTRAS

        if(ObjectUtils.defaultIfNull(item.getPisValor(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0){
            // String.valueOf turns a null CST into the text "null", which matches neither list and
            // so lands in the other-operations branch; with a positive amount, CSTs "01" and "02"
            // get the rate subgroup.
            if(Arrays.asList("01","02").contains(String.valueOf(item.getId().getFatProduto().getCstPis()))) {
                pis.setAliquota(getNFNotaInfoItemImpostoPISAliquota(item));
            } else{
                // A positive amount with any CST outside "01" and "02" is reported as other
                // operations using the item's real rate, base and amount.
                NFNotaInfoItemImpostoPISOutrasOperacoes pisOutrasOperacoes = new NFNotaInfoItemImpostoPISOutrasOperacoes();
                pisOutrasOperacoes.setSituacaoTributaria(
                        NFNotaInfoSituacaoTributariaPIS.valueOfCodigo(String.valueOf(item.getId().getFatProduto().getCstPis())));
                pisOutrasOperacoes.setPercentualAliquota(FatOperationUtils.round(item.getPisPerc(),2,false));
                pisOutrasOperacoes.setValorBaseCalculo(FatOperationUtils.round(item.getPisBasecalculo(),2,false));
                pisOutrasOperacoes.setValorTributo(FatOperationUtils.round(item.getPisValor(),2,false));
                pis.setOutrasOperacoes(pisOutrasOperacoes);
            }
        } else{
            // With no PIS amount, CSTs "04" to "09" get the untaxed subgroup; any other CST falls
            // through to other operations with every figure zero.
            if(Arrays.asList("04","05","06","07","08","09").contains(String.valueOf(item.getId().getFatProduto().getCstPis()))) {
                pis.setNaoTributado(getNFNotaInfoItemImpostoPISNaoTributado(item));
            } else{
                NFNotaInfoItemImpostoPISOutrasOperacoes pisOutrasOperacoes = new NFNotaInfoItemImpostoPISOutrasOperacoes();
                pisOutrasOperacoes.setSituacaoTributaria(
                        NFNotaInfoSituacaoTributariaPIS.valueOfCodigo(String.valueOf(item.getId().getFatProduto().getCstPis())));
                pisOutrasOperacoes.setPercentualAliquota(FatOperationUtils.round(new BigDecimal("0"),2,false));
                pisOutrasOperacoes.setValorBaseCalculo(FatOperationUtils.round(new BigDecimal("0"),2,false));
                pisOutrasOperacoes.setValorTributo(FatOperationUtils.round(new BigDecimal("0"),2,false));
                pis.setOutrasOperacoes(pisOutrasOperacoes);
            }
        }

        return pis;
    }

    /**
     * The untaxed PIS subgroup carries only the product's CST, with no base or amount.
     */
    public NFNotaInfoItemImpostoPISNaoTributado getNFNotaInfoItemImpostoPISNaoTributado(FatDoctoI item) {
        NFNotaInfoItemImpostoPISNaoTributado impostoPISNaoTributado =new NFNotaInfoItemImpostoPISNaoTributado();
        impostoPISNaoTributado.setSituacaoTributaria(
                NFNotaInfoSituacaoTributariaPIS.valueOfCodigo(String.valueOf(item.getId().getFatProduto().getCstPis())));
        return impostoPISNaoTributado;
    }
    /**
     * Rate subgroup for CSTs "01" and "02": rate, base and amount all come from the item, each
     * with scale argument 2.
     */
    public NFNotaInfoItemImpostoPISAliquota getNFNotaInfoItemImpostoPISAliquota(FatDoctoI item) {
        //CST leiaute pese do PIS
        NFNotaInfoItemImpostoPISAliquota pisAliquota = new NFNotaInfoItemImpostoPISAliquota();
        pisAliquota.setSituacaoTributaria(NFNotaInfoSituacaoTributariaPIS.valueOfCodigo(String.valueOf(item.getId().getFatProduto().getCstPis())));
        pisAliquota.setPercentualAliquota(FatOperationUtils.round(item.getPisPerc(),2,false));
        pisAliquota.setValorBaseCalculo(FatOperationUtils.round(item.getPisBasecalculo(),2,false));
        pisAliquota.setValorTributo(FatOperationUtils.round(item.getPisValor(),2,false));
        return pisAliquota;
    }

    /**
     * Taxed IPI: base and amount come from the item, but the rate is read from the product's
     * output or entry IPI rate, using the same "Saida" test as the CST.
     */
    public NFNotaInfoItemImpostoIPITributado getNFNotaInfoItemImpostoIPITributado(LancamentoSwix lancamentoSwix, FatDoctoC doctoC, FatDoctoI item) {
        //CST leiaute pese do IPI
        NFNotaInfoItemImpostoIPITributado ipiTributado = new NFNotaInfoItemImpostoIPITributado();
        ipiTributado.setSituacaoTributaria(
                lancamentoSwix.getDiretiva().getD12Natureza().equals("Saida")?
                        NFNotaInfoSituacaoTributariaIPI.valueOfCodigo(item.getId().getFatProduto().getCstIpiSaida()) :
                        NFNotaInfoSituacaoTributariaIPI.valueOfCodigo(item.getId().getFatProduto().getCstIpiEntrada()));
        ipiTributado.setValorBaseCalculo(FatOperationUtils.round(item.getIpiBasecalculo(),2,false));
        ipiTributado.setPercentualAliquota(FatOperationUtils.round(
                lancamentoSwix.getDiretiva().getD12Natureza().equals("Saida")?
                        item.getId().getFatProduto().getAliquotaIpiSaida() :
                        item.getId().getFatProduto().getAliquotaIpiEntrada()
                ,2,false));
        ipiTributado.setValorTributo(FatOperationUtils.round(item.getIpiValor(),2,false));
        return ipiTributado;
    }

    /**
     * Import values are copied from the item as they are, with no rounding and no null defaults,
     * unlike the other groups.
     */
    public NFNotaInfoItemImpostoImportacao getNFNotaInfoItemImpostoImportacao(FatDoctoI item) {
        NFNotaInfoItemImpostoImportacao importacao = new NFNotaInfoItemImpostoImportacao();
        importacao.setValorBaseCalculo(item.getImportacaoValorBaseCalculo());
        importacao.setValorDespesaAduaneira(item.getImportacaoValorDespesaAduaneira());
        importacao.setValorImpostoImportacao(item.getImportacaoValorImpostoImportacao());
        importacao.setValorIOF(item.getImportacaoValorIOF());
        return importacao;
    }

    /**
     * COFINS follows the same selection as PIS: a positive amount with CST "01" or "02" gives the
     * rate subgroup, a positive amount with any other CST gives other operations, no amount with
     * "04" to "09" gives the untaxed subgroup, and anything else gives other operations at zero.
     */
    public NFNotaInfoItemImpostoCOFINS getNFNotaInfoItemImpostoCOFINS(FatDoctoI item) {
        NFNotaInfoItemImpostoCOFINS itemImpostoCOFINS = new NFNotaInfoItemImpostoCOFINS();
        //CST leiaute pese do COFINS
        //TODO VALIDAR SE DEVE REALMENTE COLOCAR OS 04, 05, 06, 07, 08, 09, N RETIDO, OUTRAS
        if(ObjectUtils.defaultIfNull(item.getCofinsValor(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0){
            // A null product CST becomes the text "null" through String.valueOf and matches
            // neither list.
            if(Arrays.asList("01","02").contains(String.valueOf(item.getId().getFatProduto().getCstCofins()))) {
                NFNotaInfoItemImpostoCOFINSAliquota cofinsAliquota = new NFNotaInfoItemImpostoCOFINSAliquota();
                cofinsAliquota.setPercentualAliquota(FatOperationUtils.round(item.getCofinsPerc(), 2, false));
                cofinsAliquota.setSituacaoTributaria(NFNotaInfoSituacaoTributariaCOFINS.valueOfCodigo(String.valueOf(item.getId().getFatProduto().getCstCofins())));
                cofinsAliquota.setValor(FatOperationUtils.round(item.getCofinsValor(), 2, false));
                cofinsAliquota.setValorBaseCalculo(FatOperationUtils.round(item.getCofinsBasecalculo(), 2, false));
                itemImpostoCOFINS.setAliquota(cofinsAliquota);
            } else{
                NFNotaInfoItemImpostoCOFINSOutrasOperacoes outrasOperacoes = new NFNotaInfoItemImpostoCOFINSOutrasOperacoes();
                outrasOperacoes.setSituacaoTributaria(
                        NFNotaInfoSituacaoTributariaCOFINS.valueOfCodigo(
                                String.valueOf(String.valueOf(item.getId().getFatProduto().getCstCofins()))));
                outrasOperacoes.setPercentualCOFINS(FatOperationUtils.round(item.getCofinsPerc(),2,false));
                outrasOperacoes.setValorBaseCalculo(FatOperationUtils.round(item.getCofinsBasecalculo(),2,false));
                outrasOperacoes.setValorCOFINS(FatOperationUtils.round(item.getCofinsValor(),2,false));
                itemImpostoCOFINS.setOutrasOperacoes(outrasOperacoes);
            }
        } else{
            // Untaxed COFINS carries only the CST; base, rate and amount are not sent.
            if(Arrays.asList("04","05","06","07","08","09").contains(String.valueOf(item.getId().getFatProduto().getCstCofins()))) {
                NFNotaInfoItemImpostoCOFINSNaoTributavel cofinsNaoTributavel = new NFNotaInfoItemImpostoCOFINSNaoTributavel();
                cofinsNaoTributavel.setSituacaoTributaria(NFNotaInfoSituacaoTributariaCOFINS.valueOfCodigo(String.valueOf(item.getId().getFatProduto().getCstCofins())));
                itemImpostoCOFINS.setNaoTributavel(cofinsNaoTributavel);
            } else{
                NFNotaInfoItemImpostoCOFINSOutrasOperacoes outrasOperacoes = new NFNotaInfoItemImpostoCOFINSOutrasOperacoes();
                outrasOperacoes.setSituacaoTributaria(
                        NFNotaInfoSituacaoTributariaCOFINS.valueOfCodigo(
                                String.valueOf(String.valueOf(item.getId().getFatProduto().getCstCofins()))));
                outrasOperacoes.setPercentualCOFINS(FatOperationUtils.round(new BigDecimal("0"),2,false));
                outrasOperacoes.setValorBaseCalculo(FatOperationUtils.round(new BigDecimal("0"),2,false));
                outrasOperacoes.setValorCOFINS(FatOperationUtils.round(new BigDecimal("0"),2,false));
                itemImpostoCOFINS.setOutrasOperacoes(outrasOperacoes);
            }
        }

        return itemImpostoCOFINS;
    }

    /**
     * COFINS ST is always written with zero base, rate and amount; the item is not read.
     */
    public NFNotaInfoItemImpostoCOFINSST getNFNotaInfoItemImpostoCOFINSST(FatDoctoI item) {
        NFNotaInfoItemImpostoCOFINSST cofins = new NFNotaInfoItemImpostoCOFINSST();

        cofins.setValorBaseCalculo(FatOperationUtils.round(new BigDecimal("0"),2,false));
        cofins.setPercentualAliquota(FatOperationUtils.round(new BigDecimal("0"),2,false));
        cofins.setValorCOFINS(FatOperationUtils.round(new BigDecimal("0"),2,false));

        return cofins;
    }

    /**
     * Computes the interstate destination-share amounts for one item; the state tax rules and FCP
     * rates are looked up by the recipient's state code after trim.
     */
    public NFNotaInfoItemImpostoICMSUFDestino getNFNotaaInfoItemImpostoICMSUFDestino(LancamentoSwix lancamentoSwix, FatDoctoC doctoC, FatDoctoI item) {
        NFNotaInfoItemImpostoICMSUFDestino icmsUFDestino = new NFNotaInfoItemImpostoICMSUFDestino();
        // The repository is fetched by bean name from the static Spring context held by
        // StartMainWindow on every call, so that context must be started before any item goes
        // through this path.
        CadEstadoTribRepository estadoTribRepository =
                StartMainWindow.SPRING_CONTEXT.getBean("cadEstadoTribRepository", CadEstadoTribRepository.class);

        //**** VALIDADOR PARA SITUACAO QUE NAO ESTA CONFIGURADO FCP

        AliquotaFCPCVS aliquotaFCPCVS = AliquotaFCPReadService.getAliquotaFCPCVSByCodigo(lancamentoSwix.getCidadeDest().getUf().trim());

        // The state row is found by the product's normal-rate id together with the recipient
        // state; with no row this becomes null.
        CadEstadoTrib cadEstadoTrib = estadoTribRepository.findByFatAliquotasIdAndUf(item.getId().getFatProduto().getAliquotasNormalId(), lancamentoSwix.getCidadeDest().getUf().trim()).orElse(null);

        // The method stops with IllegalArgumentException only when both the state row and the FCP
        // rate from AliquotaFCPReadService are missing; the message names the recipient state.
        if (AliquotaFCPReadService.getAliquotaByCodigo(aliquotaFCPCVS) == null && cadEstadoTrib == null) {
            throw new IllegalArgumentException(
                    "Tributação para FCP(FUNDO COMBATE POBREZA) \n" +
                            "para o Estado: " + lancamentoSwix.getCidadeDest().getUf() + " não configurado");
        }

        BigDecimal vBCUFDest = ObjectUtils.defaultIfNull(item.getIcmsBasecalculo(), BigDecimal.ZERO);
        // The FCP rate comes from the state row when one exists and from AliquotaFCPReadService
        // otherwise, with a null rate counting as zero.
        BigDecimal pFCPUFDest = ObjectUtils.defaultIfNull(cadEstadoTrib == null ? AliquotaFCPReadService.getAliquotaByCodigo(aliquotaFCPCVS) : cadEstadoTrib.getFcpAliquota(), BigDecimal.ZERO);
        // The internal destination rate is read from the state row's non-contributor ICMS rate; a
        // null rate counts as zero.
        BigDecimal pICMSUFDest = ObjectUtils.defaultIfNull(cadEstadoTrib.getAliquotaIcmsNaoContribuinte(), BigDecimal.ZERO);

        //PERCENTUAL INTERESTADUAL QUE COBRA DE ICMS CONSULTAR SITEMA ESTADUAL DE REFERENCIA
        BigDecimal pICMSInter = ObjectUtils.defaultIfNull(item.getIcmsPerc(), BigDecimal.ZERO);
        //PERCENTUAL DE PARTILHA A PARTIR 2019 INICIA 100 % DESTINO
        BigDecimal pICMSInterPart = InfoImpostoServices.getPercentualIcmsPartilha(LocalDateTime.now(), false);

        //VALORES DE CALCULO DE ICMS PARTILHA
        BigDecimal vFCPUFDest = vBCUFDest.multiply(pFCPUFDest).divide(new BigDecimal(100));
        // Destination share = (internal rate - interstate rate) x base / 100 x share / 100; e.g.
        // rates 18 and 12, base 1000 and share 100 give 6 x 1000 / 100 x 100 / 100 = 60.00.
        BigDecimal vICMSUFDest = pICMSUFDest.subtract(pICMSInter).multiply(vBCUFDest)
                .divide(new BigDecimal(100))
                .multiply(InfoImpostoServices.getPercentualIcmsPartilha(LocalDateTime.now(), false))
                .divide(new BigDecimal(100));
        // The issuer's share uses the same difference with origem set to true; in the latest year
        // range that share is 0, so this amount is zero, and each division by 100 always ends.
        BigDecimal vICMSUFRemet = pICMSUFDest.subtract(pICMSInter).multiply(vBCUFDest)
                .divide(new BigDecimal(100))
                .multiply(InfoImpostoServices.getPercentualIcmsPartilha(LocalDateTime.now(), true))
                .divide(new BigDecimal(100));

        // The same unrounded base fills both the ICMS base and the FCP base for the destination.
        icmsUFDestino.setValorBaseCalculoDestino(FatOperationUtils.round(vBCUFDest, 2, false));
        icmsUFDestino.setPercentualAliquotaInternaDestino(FatOperationUtils.round(pICMSUFDest, 2, false));
        // The interstate rate uses the four-argument overload of round, unlike the other fields in
        // this group.
        icmsUFDestino.setPercentualInterestadual(FatOperationUtils.round(pICMSInter, 2, false,false));
        icmsUFDestino.setPercentualProvisorioPartilha(FatOperationUtils.round(pICMSInterPart, 2, false));
        icmsUFDestino.setValorBCFundoCombatePobrezaDestino(FatOperationUtils.round(vBCUFDest, 2, false));
        icmsUFDestino.setValorRelativoFundoCombatePobrezaDestino(FatOperationUtils.round(vFCPUFDest, 2, false));
        icmsUFDestino.setPercentualRelativoFundoCombatePobrezaDestino(FatOperationUtils.round(pFCPUFDest, 2, false));
        icmsUFDestino.setValorICMSInterestadualDestino(FatOperationUtils.round(vICMSUFDest, 2, false));
        icmsUFDestino.setValorICMSInterestadualRemetente(FatOperationUtils.round(vICMSUFRemet, 2, false));

        return icmsUFDestino;
    }


    /**
     * Returns the share percentage for the destination when origem is false and for the issuer
     * when origem is true, chosen only by the year of the given date.
     */
    public static BigDecimal getPercentualIcmsPartilha(LocalDateTime localDateTime, boolean origem)
    {
        // Any year before the ones tested below, and the issuer side in the latest range, gets
        // zero.
        BigDecimal aliquota = BigDecimal.ZERO;
        // From the highest year threshold on, the destination receives 100 and the issuer keeps 0
        // through the initial value.
        if (localDateTime.getYear() >= 2019 && !origem) {
            aliquota = new BigDecimal(100);
        }else if (localDateTime.getYear() == 2018){
            if (origem) {
                aliquota = new BigDecimal(20);
            }else {
                aliquota = new BigDecimal(80);
            }
        }else if (localDateTime.getYear() == 2017){
            if (origem) {
                aliquota = new BigDecimal(40);
            }else {
                aliquota = new BigDecimal(60);
            }
        }
        return aliquota;
    }



    /**
     * PIS ST is always sent with zero rate, quantity and amount; "00" parses to zero with scale 0.
     */
    public NFNotaInfoItemImpostoPISST getNFNotaInfoItemImpostoPISST(FatDoctoI item) {
        NFNotaInfoItemImpostoPISST impostoPISST = new NFNotaInfoItemImpostoPISST();
        impostoPISST.setValorAliquota(new BigDecimal("00"));
        impostoPISST.setQuantidadeVendida(new BigDecimal("00"));
        impostoPISST.setValorTributo(new BigDecimal("00"));

        return  impostoPISST;
    }

    /**
     * Dispatches on the CST_ICMS constant for the trimmed icmsRicms code and sets exactly one ICMS
     * subgroup on the result; a code with no matching case leaves the group empty.
     */
    public NFNotaInfoItemImpostoICMS getNFNotaInfoItemImpostoICMS(FatDoctoI item) {
        NFNotaInfoItemImpostoICMS icms = new NFNotaInfoItemImpostoICMS();

        // A null icmsRicms throws NullPointerException from trim before any lookup, and a null
        // constant from getByValor would make the switch itself throw NullPointerException.
        switch(CST_ICMS.getByValor( item.getIcmsRicms().trim() )) {
            case ICMS_000:
                //00	000	TRIBUTADA INTEGRALMENTE
                icms.setIcms00(getNFNotaInfoItemImpostoICMS00(item));
                break;
            case ICMS_010:
                //10	010	TRIBUTADA E COM COBRANÇA DO ICMS POR SUBSTITUIÇÃO TRIBUTÁRIA
                icms.setIcms10(getNFNotaInfoItemImpostoICMS10(item));
                break;
            case ICMS_020:
                //20	020	COM REDUÇÃO DE BASE DE CÁLCULO
                icms.setIcms20(getNFNotaInfoItemImpostoICMS20(item));
                break;
            case ICMS_030:
                //30	030	ISENTA OU NÃO TRIBUTADA E COM COBRANÇA DO ICMS POR SUBSTITUIÇÃO TRIBUTÁRIA
                icms.setIcms30(getNFNotaInfoItemImpostoICMS30(item));
                break;
            // CSTs 040, 041 and 050 all fill the same Icms40 slot; the situation copied from
            // icmsRicms is what tells them apart in the output.
            case ICMS_040:
                //40	040	ISENTA
                icms.setIcms40(getNFNotaInfoItemImpostoICMS40(item));
                break;
            case ICMS_041:
                //41	041	NÃO TRIBUTADA
                icms.setIcms40(getNFNotaInfoItemImpostoICMS40(item));
                break;
            case ICMS_050:
                //50	050	SUSPENSÃO
                icms.setIcms40(getNFNotaInfoItemImpostoICMS40(item));
                break;
            case ICMS_051:
                //51	051	DIFERIMENTO
                icms.setIcms51(getNFNotaInfoItemImpostoICMS51(item));
                break;
            case ICMS_060:
                //60	060	ICMS COBRADO ANTERIORMENTE POR SUBSTITUIÇÃO TRIBUTÁRIA
                icms.setIcms60(getNFNotaInfoItemImpostoICMS60(item));
                break;
            case ICMS_070:
                //70	070	COM REDUÇÃO DE BASE DE CÁLCULO E COBRANÇA DO ICMS POR SUBSTITUIÇÃO TRIBUTÁRIA
                icms.setIcms70(getNFNotaInfoItemImpostoICMS70(item));
                break;
            case ICMS_090:
                //90	090	OUTROS
                icms.setIcms90(getNFNotaInfoItemImpostoICMS90(item));
                break;
            case CSOSN_101:
                //101 {SIMPLES NACIONAL}
                icms.setIcmssn101(getNFNotaInfoItemImpostoICMSSN101(item));
                break;
            // CSOSN 102, 103, 300 and 400 share the 102 slot and builder, differing only by the
            // situation code it copies.
            case CSOSN_102:
                icms.setIcmssn102(getNFNotaInfoItemImpostoICMSSN102(item));
                break;
            case CSOSN_103:
                icms.setIcmssn102(getNFNotaInfoItemImpostoICMSSN102(item));
                break;
            case CSOSN_201:
                icms.setIcmssn201(getNFNotaInfoItemImpostoICMSSN201(item));
                break;
            case CSOSN_202:
                icms.setIcmssn202(getNFNotaInfoItemImpostoICMSSN202(item));
                break;
            // CSOSN 203 shares the 202 slot and builder with CSOSN 202.
            case CSOSN_203:
                //203
                icms.setIcmssn202(getNFNotaInfoItemImpostoICMSSN202(item));
                break;
            case CSOSN_300:
                //300
                icms.setIcmssn102(getNFNotaInfoItemImpostoICMSSN102(item));

                break;
            case CSOSN_400:
                //400
                icms.setIcmssn102(getNFNotaInfoItemImpostoICMSSN102(item));
                break;
            case CSOSN_500:
                //500
                icms.setIcmssn500(getNFNotaInfoItemImpostoICMSSN500(item));
                break;
            case CSOSN_900:
                //900
                icms.setIcmssn900(getNFNotaInfoItemImpostoICMSSN900(item));
                break;
            // Constants with no case here, if CST_ICMS has any, leave no ICMS subgroup in the
            // returned object.
            default:
                break;
        }
        return icms;
    }
}
