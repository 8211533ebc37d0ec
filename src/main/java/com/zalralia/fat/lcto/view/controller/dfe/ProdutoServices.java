/*
 * Converts one document item and its product into the fincatto NF-e product group. It fills codes,
 * description, NCM, commercial and taxable quantities and unit values, discount and charge values,
 * batch traces, and the optional fuel and vehicle subgroups. getNFNotaInfoItemProduto is the
 * public entry and calls the two private builders. All rounding goes through
 * FatOperationUtils.round: 4 decimals for quantities, 6 for unit values, 2 for money, and 3 for
 * batch quantities and fuel meter readings. The fuel meter readings read the product balance
 * through the Spring context held by StartMainWindow.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFProdutoCompoeValorNota;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemProduto;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemProdutoCombustivel;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemProdutoCombustivelEncerrante;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemProdutoRastreabilidade;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemProdutoVeiculo;
import com.fincatto.documentofiscal.validadores.DFStringValidador;
import com.infokaw.udf.infokaw;
import com.zalralia.def.TipoProduto;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatProdutoSaldo;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.CodigoAnpReadService;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatProdutoSaldoRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds no fields, so one instance can serve any number of items.
 */
public class ProdutoServices {

    /**
     * Monta o grupo de produto do item da NF-e a partir do item do documento.
     **/
    public NFNotaInfoItemProduto getNFNotaInfoItemProduto(LancamentoSwix lancamento, FatDoctoC doctoC, FatDoctoI doctoI){
        // Steps run in order, so a RuntimeException from the NCM check stops the build before
        // quantities, values and subgroups are set.
        NFNotaInfoItemProduto produto = new NFNotaInfoItemProduto();
        
        produto.setCfop(doctoI.getTabcfopId());
        // Pads the product id with zeros to 8 characters: id 123 gives "00000123"; longer ids are
        // left as they are.
        produto.setCodigo(StringUtils.leftPad(doctoI.getId().getFatProduto().getId()+"", 8, "0"));
        // In the homologation environment, only the item with ordemdigitacao 1 gets the fixed test
        // description; every other item, and every item in production, gets the product
        // description with accents removed and trimmed.
        produto.setDescricao(lancamento.getParameters().getNfeAmbiente().trim().equals(DFAmbiente.HOMOLOGACAO.getCodigo()) 
    			&& doctoI.getOrdemdigitacao() == 1 ? 
    			"NOTA FISCAL EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL"
    			: infokaw.removeAcentosNormalizer(doctoI.getId().getFatProduto().getDescricao()).trim());
        
        // A zero item total marks the item as not part of the note total; any other total,
        // including a negative one, marks it as part of it.
        produto.setCompoeValorNota(doctoI.getValorTotal().compareTo(BigDecimal.ZERO) == 0 ? NFProdutoCompoeValorNota.NAO : NFProdutoCompoeValorNota.SIM);
        // An empty CEST becomes null, and StringUtils.replace keeps null, so the field stays
        // unset; otherwise dots are stripped, so "01.001.00" becomes "0100100".
        produto.setCodigoEspecificadorSituacaoTributaria(StringUtils.replace(StringUtils.defaultIfEmpty(doctoI.getId().getFatProduto().getCest(),null),".",""));
        
        String ncm = StringUtils.defaultIfEmpty(doctoI.getId().getFatProduto().getClasstipiCodigonbm(),"" ).trim();
        
        try{
            DFStringValidador.ncm(ncm);
        }catch (Exception e){
            // The rethrown message includes the code and description set above, so the user can
            // find the item with the bad NCM.
            throw new RuntimeException("ERRO EM NCM NO ITEM "+produto.getCodigo()+" - "+produto.getDescricao()+"\n"+e.getMessage());
        }
        produto.setNcm(ncm);
        produto.setQuantidadeComercial(FatOperationUtils.round(doctoI.getQtde(), 4, false));        
        // A barcode that fails the EAN check, or is null, becomes "SEM GTIN" for both the
        // commercial and the taxable barcode.
        String codBarras = FaturaNFService.isValidBarCodeEAN(ObjectUtils.defaultIfNull(doctoI.getId().getFatProduto().getCodigobarra1(), ""))  ? doctoI.getId().getFatProduto().getCodigobarra1() : "SEM GTIN";
        produto.setCodigoDeBarras(codBarras.trim());
        produto.setCodigoDeBarrasTributavel(codBarras.trim());
        
        produto.setUnidadeComercial(doctoI.getId().getFatProduto().getCadUnidadePadraoVenda().getId());
        
        // With a second unit, the taxable unit is that unit and the values are converted by the
        // factor. For quantity 2, factor 12 and unit value 60, the taxable quantity is 24.0000 and
        // the taxable unit value is 5.000000.
        if ((doctoI.getId().getFatProduto().getCadUnidade2()!=null) && StringUtils.isNotBlank(doctoI.getId().getFatProduto().getCadUnidade2().getId())){
            produto.setUnidadeTributavel(doctoI.getId().getFatProduto().getCadUnidade2().getId().trim());
            BigDecimal fator = ObjectUtils.defaultIfNull(doctoI.getId().getFatProduto().getFatorunidade2(), BigDecimal.ONE); 
                  // A null or zero factor becomes 1, which keeps the division below from failing
                  // with a divide-by-zero.
                  fator = fator.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ONE :  fator;
            produto.setQuantidadeTributavel(FatOperationUtils.round(doctoI.getQtde().multiply(fator),4, false));
            produto.setValorUnitarioTributavel(FatOperationUtils.round(doctoI.getValorUnitario().divide(fator, 6, RoundingMode.HALF_UP),6, false));
        }else{
            produto.setQuantidadeTributavel(FatOperationUtils.round(doctoI.getQtde(), 4, false));
            produto.setUnidadeTributavel(doctoI.getId().getFatProduto().getCadUnidadePadraoVenda().getId());
            produto.setValorUnitarioTributavel(FatOperationUtils.round(doctoI.getValorUnitario(),6, false));
        }
        
        
        produto.setValorTotalBruto(FatOperationUtils.round(doctoI.getValorTotal(), 2, false));
        produto.setValorUnitario(FatOperationUtils.round(doctoI.getValorUnitario(),6,false));
        
        // A null order number counts as 0, and only positive order numbers and order item numbers
        // are written.
        if ( ObjectUtils.defaultIfNull(doctoI.getNfePedidocompra(), 0l) > 0 )
            produto.setNumeroPedidoCliente( ObjectUtils.defaultIfNull(doctoI.getNfePedidocompra(), 0l).toString() );
        
        if ( ObjectUtils.defaultIfNull(doctoI.getNfePedidocompraItem(), 0) > 0 )
            produto.setNumeroPedidoItemCliente( ObjectUtils.defaultIfNull(doctoI.getNfePedidocompraItem(), 0));
        
        //RASTROS
        
        produto.setRastros(this.getNFNotaInfoItemProdutoRastreabilidades(doctoI));
        
        // The fuel group is built only when the product has an ANP code. Its description comes
        // from the ANP lookup, the CODIF code is fixed to "0", and the UF comes from the emitter's
        // city.
        if ( !StringUtils.isBlank(doctoI.getId().getFatProduto().getCodigoanp()) ){
            
            produto.setCombustivel(new NFNotaInfoItemProdutoCombustivel());
            
            produto.getCombustivel().setCodigoProdutoANP(doctoI.getId().getFatProduto().getCodigoanp());
            produto.getCombustivel().setDescricaoProdutoANP(new CodigoAnpReadService().getByCodigoAnp(produto.getCombustivel().getCodigoProdutoANP()).getProduto());
            produto.getCombustivel().setCodigoAutorizacaoCODIF("0");
            
            produto.getCombustivel().setQuantidade(FatOperationUtils.round(doctoI.getQtde(), 4, false));
            produto.getCombustivel().setUf(DFUnidadeFederativa.valueOf(lancamento.getCidadeEmit().getUf()));
            
//ENCERRANTE Info Encerrantes 
//NumeroBico  Numero do bico utilizado no abastecimento
//NumeroTanque    Numero do tanque utilizado no abastecimento
//Encerrante inicial e final a partir do saldo do produto
                
            if ( doctoI.getId().getFatProduto().getCombNumeroBico() > 0 ){

                // The initial meter reading is the product's stored balance and the final one adds
                // the item quantity: a balance of 1000.5 and quantity 40 give 1000.500 and
                // 1040.500. With no balance row, a new FatProdutoSaldo is used instead.
                NFNotaInfoItemProdutoCombustivelEncerrante produtoCombustivelEncerrante = new NFNotaInfoItemProdutoCombustivelEncerrante();
                produtoCombustivelEncerrante.setNumeroBico(doctoI.getId().getFatProduto().getCombNumeroBico()+"");
                produtoCombustivelEncerrante.setNumeroTanque(doctoI.getId().getFatProduto().getCombNumeroTanque()+"");
                
                FatProdutoSaldo fatProdutoSaldo = StartMainWindow.SPRING_CONTEXT.getBean("fatProdutoSaldoRepository", FatProdutoSaldoRepository.class).findByFatProdutoId(doctoI.getId().getFatProduto().getId())
               		 .orElse(new FatProdutoSaldo());
                
                produtoCombustivelEncerrante.setValorEncerramentoInicial(FatOperationUtils.round(fatProdutoSaldo.getSaldo(), 3, false));
                produtoCombustivelEncerrante.setValorEncerramentoFinal(FatOperationUtils.round(fatProdutoSaldo.getSaldo().add(doctoI.getQtde()), 3, false));
                
                produto.getCombustivel().setEncerrante(produtoCombustivelEncerrante);
                
            }
            
        }
        
        
        // Discount, freight, other charges and insurance are each set only when positive after
        // rounding to 2 decimals; zero or negative amounts leave the field unset.
        BigDecimal desconto = FatOperationUtils.round(doctoI.getTotalDescontos(),2,false);
        if (desconto.compareTo(BigDecimal.ZERO) > 0) {
            produto.setValorDesconto(desconto);        	
        }
        
        BigDecimal frete = FatOperationUtils.round(doctoI.getTotalFrete(),2,false);
        if (frete.compareTo(BigDecimal.ZERO) > 0) {
            produto.setValorFrete(frete);        	
        }
        
        BigDecimal outrasDespesasAcessorias = FatOperationUtils.round(doctoI.getTotalDespAces(),2,false);
        if (outrasDespesasAcessorias.compareTo(BigDecimal.ZERO) > 0) {
            produto.setValorOutrasDespesasAcessorias(outrasDespesasAcessorias);
        }
        
        BigDecimal seguro = FatOperationUtils.round(doctoI.getTotalSeguro(),2,false);
        if (seguro.compareTo(BigDecimal.ZERO) > 0) {
        	produto.setValorSeguro(seguro);
        }
        
        // The vehicle group is added only when the product type equals "Veiculo", ignoring case; a
        // blank type falls back to the merchandise description and adds none.
        if (  (boolean) ObjectUtils.defaultIfNull(((StringUtils.defaultIfBlank(doctoI.getId().getFatProduto().getTipo(), TipoProduto.MERCADORIA.getDesc()))).equalsIgnoreCase("Veiculo"), false) ){
        	produto.setVeiculo(this.getNFNotaInfoItemProdutoVeiculo(doctoI));
        }
        
        return produto;
        
    }

    /**
     * Monta o detalhamento de veiculo novo do item.
     **/
    private NFNotaInfoItemProdutoVeiculo getNFNotaInfoItemProdutoVeiculo(FatDoctoI doctoI){
        // Copies the item's vehicle data and the product's technical data into a new vehicle
        // group; nothing is checked here.
        NFNotaInfoItemProdutoVeiculo nfNotaInfoItemProdutoVeiculo = new NFNotaInfoItemProdutoVeiculo();
        
        nfNotaInfoItemProdutoVeiculo.setTipoOperacao(doctoI.getTipoOperacao());
        nfNotaInfoItemProdutoVeiculo.setChassi(doctoI.getChassi());
        // Color code is zero-padded to 4, brand and model code to 6, and power and displacement to
        // 4, so "7" becomes "0007"; leftPad returns null for null input.
        nfNotaInfoItemProdutoVeiculo.setCodigoCor(StringUtils.leftPad(doctoI.getCodigoCor(), 4, "0"));
        nfNotaInfoItemProdutoVeiculo.setDescricaoCor(doctoI.getDescricaoCor());
        nfNotaInfoItemProdutoVeiculo.setNumeroSerie(doctoI.getNumeroSerie());
        nfNotaInfoItemProdutoVeiculo.setTipoCombustivel(doctoI.getTipoCombustivel());
        nfNotaInfoItemProdutoVeiculo.setNumeroMotor(doctoI.getNumeroMotor());
        nfNotaInfoItemProdutoVeiculo.setAnoModeloFabricacao(doctoI.getAnoModeloFabricacao());
        nfNotaInfoItemProdutoVeiculo.setAnoFabricacao(doctoI.getAnoFabricacao());
        nfNotaInfoItemProdutoVeiculo.setTipoPintura(doctoI.getTipoPintura());
        nfNotaInfoItemProdutoVeiculo.setCodigoMarcaModelo(StringUtils.leftPad(doctoI.getCodigoMarcaModelo(), 6, "0"));
        nfNotaInfoItemProdutoVeiculo.setRestricao(doctoI.getRestricao());
        nfNotaInfoItemProdutoVeiculo.setCodigoCorDENATRAN(doctoI.getCorDENATRAN());
        nfNotaInfoItemProdutoVeiculo.setPotencia(StringUtils.leftPad( doctoI.getId().getFatProduto().getPotencia(), 4, "0"));
        nfNotaInfoItemProdutoVeiculo.setCilindrada(StringUtils.leftPad(doctoI.getId().getFatProduto().getCilindrada(), 4, "0"));
        nfNotaInfoItemProdutoVeiculo.setCapacidadeMaximaTracao(doctoI.getId().getFatProduto().getCapacidadeMaximaTracao());
        nfNotaInfoItemProdutoVeiculo.setDistanciaEntreEixos(doctoI.getId().getFatProduto().getDistanciaEntreEixos());
        
        nfNotaInfoItemProdutoVeiculo.setTipoVeiculo(doctoI.getId().getFatProduto().getTipoVeiculo());
        nfNotaInfoItemProdutoVeiculo.setEspecieVeiculo(doctoI.getId().getFatProduto().getEspecieVeiculo());
        nfNotaInfoItemProdutoVeiculo.setCondicaoChassi(doctoI.getId().getFatProduto().getCondicaoChassi());
        nfNotaInfoItemProdutoVeiculo.setCondicao(doctoI.getId().getFatProduto().getCondicao());
        nfNotaInfoItemProdutoVeiculo.setLotacao(doctoI.getId().getFatProduto().getLotacao());
        // Gross and net weight use 4 decimals with the true flag of FatOperationUtils.round,
        // unlike the false used for every other value in this document.
        nfNotaInfoItemProdutoVeiculo.setPesoBruto(FatOperationUtils.round(doctoI.getId().getFatProduto().getPesobruto(),4, true));
        nfNotaInfoItemProdutoVeiculo.setPesoLiquido(FatOperationUtils.round(doctoI.getId().getFatProduto().getPesoliquido(),4, true));
        
        
        return nfNotaInfoItemProdutoVeiculo;
    }
    
    

    
    /**
     * Monta os rastros (lotes) do item.
     **/
    private List<NFNotaInfoItemProdutoRastreabilidade> getNFNotaInfoItemProdutoRastreabilidades(FatDoctoI doctoI) {
        // Builds one trace entry per item batch, in the list's order; an item with no batches
        // gives an empty list.
        return doctoI.getLotes().stream().map(fatDoctoILote -> {
            NFNotaInfoItemProdutoRastreabilidade produtoRastreabilidade = new NFNotaInfoItemProdutoRastreabilidade();
            
            // A blank aggregation code becomes null so the field is left unset.
            produtoRastreabilidade.setCodigoAgregacao(StringUtils.defaultIfBlank(fatDoctoILote.getLote().getCodigoAgregacao(), null));
            
            // Rebuilding a java.util.Date from getTime() lets toInstant work even when the getter
            // returns java.sql.Date, whose toInstant throws; the day is then taken in the system
            // default zone.
            produtoRastreabilidade.setDataFabricacao(LocalDate.from(new Date(fatDoctoILote.getLote().getDataFabricacao().getTime()).toInstant().atZone(ZoneId.systemDefault())));
            produtoRastreabilidade.setDataValidade(LocalDate.from(new Date(fatDoctoILote.getLote().getDataValidade().getTime()).toInstant().atZone(ZoneId.systemDefault())));
            produtoRastreabilidade.setNumeroLote(fatDoctoILote.getLote().getLote());
            // The batch quantity is rounded to 3 decimals, unlike the 4 used for the item
            // quantity.
            produtoRastreabilidade.setQuantidadeLote(FatOperationUtils.round(fatDoctoILote.getQtde(), 3, false));
            
            return produtoRastreabilidade;

        }).collect(Collectors.toList());
    }
}
