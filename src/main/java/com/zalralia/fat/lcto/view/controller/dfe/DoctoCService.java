/*
 * Builds readable texts and processed-document objects from fiscal-document library types.
 * recalcImpostosIBPT, the only instance method, looks up each item's tax classification through
 * the repository field and turns its rates into an approximate tax summary string. The static
 * getRetornoDesc overloads format SEFAZ status and motive pairs, one per line. The
 * getNotaAutorizada, getNotaProcessada and getCTeProcessado helpers pair the first signed document
 * of a lot with the protocol from a send or query response.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.cte300.classes.enviolote.CTeEnvioLoteRetornoDados;
import com.fincatto.documentofiscal.cte300.classes.enviolote.consulta.CTeConsultaRecLoteRet;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeProcessado;
import com.fincatto.documentofiscal.nfe400.classes.NFProtocolo;
import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvio;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvioRetornoDados;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNota;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.classes.nota.consulta.NFNotaConsultaRetorno;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.entity.fat.domain.ClassTipi;
import com.zalralia.entity.fat.repository.ClassTipiRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class DoctoCService {

 
    protected final static Logger logger = LoggerFactory.getLogger(DoctoCService.class);

    private  ClassTipiRepository classTipiRepository = new ClassTipiRepository();
     
    /**
     * Items whose classification lookup returns null add nothing. The summary's fonte and chave
     * come from the last item that matched, with a blank fonte replaced by "IBPT"; if no item
     * matched, they are whatever a fresh ClassTipi holds.
     */
    public  String recalcImpostosIBPT( FatDoctoC doctoC) {

	    List<BigDecimal> impostoEstadual = new ArrayList<>();
	    List<BigDecimal> impostoFed = new ArrayList<>();
	    List<BigDecimal> impostoMun = new ArrayList<>();
	    List<BigDecimal> impostoIm = new ArrayList<>();
	    ClassTipi classTipigeral = new ClassTipi();
    	doctoC.getItems().forEach(doctoI -> {
			ClassTipi classTipi = classTipiRepository.findByCodigoNcm (doctoI.getId().getFatProduto().getClasstipiCodigonbm());
			
			if (Optional.ofNullable(classTipi).orElse(null) != null) {
				classTipigeral.setFonte(StringUtils.defaultIfBlank(classTipi.getFonte(), "IBPT"));
				classTipigeral.setChave(classTipi.getChave());
				logger.info("Aliq Est>>>" + ObjectUtils.defaultIfNull(classTipi.getAliqEst(),     BigDecimal.ZERO  ));
				logger.info("Total item>>>"+ doctoI.getValorTotal());
				// each tax = (rate / 100) * item total
				BigDecimal itemEst = (ObjectUtils.defaultIfNull(classTipi.getAliqEst(),     BigDecimal.ZERO  ).divide(new BigDecimal("100.00").setScale(5,RoundingMode.HALF_DOWN), 5, RoundingMode.HALF_DOWN)).multiply(doctoI.getValorTotal()) ;
				logger.info("Imposto>>>" + itemEst);
				impostoEstadual.add(itemEst);
				BigDecimal itemFed = (ObjectUtils.defaultIfNull(classTipi.getAliqNac(),     BigDecimal.ZERO  ).divide(new BigDecimal("100.00").setScale(5,RoundingMode.HALF_DOWN), 5, RoundingMode.HALF_DOWN)).multiply(doctoI.getValorTotal()) ;
				impostoFed.add(itemFed);
				BigDecimal itemMun = (ObjectUtils.defaultIfNull(classTipi.getAliqMun(),     BigDecimal.ZERO  ).divide(new BigDecimal("100.00").setScale(5,RoundingMode.HALF_DOWN), 5, RoundingMode.HALF_DOWN)).multiply(doctoI.getValorTotal()) ;
				impostoMun.add(itemMun); 
				BigDecimal itemIm = (ObjectUtils.defaultIfNull(classTipi.getAliqImp(),     BigDecimal.ZERO  ).divide(new BigDecimal("100.00").setScale(5,RoundingMode.HALF_DOWN), 5, RoundingMode.HALF_DOWN)).multiply(doctoI.getValorTotal()) ;
				impostoIm.add(itemIm);
				String def = "Trib aprox R$: " + FatOperationUtils.roundTwo(itemFed) +" Federal , " +FatOperationUtils.roundTwo(itemEst) + " Estadual e " +FatOperationUtils.roundTwo(itemEst) + " Municipal  Fonte: " + classTipi.getFonte() + " " + classTipi.getChave();
				
			}
    	});

    	// Each list is summed starting from zero, so a document with no matched items yields 0 for
    	// each sphere before going through FatOperationUtils.roundTwo.
    	String def = "Trib aprox R$: " + FatOperationUtils.roundTwo(impostoFed.stream().reduce(BigDecimal.ZERO, BigDecimal::add)) +" Federal, "
    			+  FatOperationUtils.roundTwo(impostoEstadual.stream().reduce(BigDecimal.ZERO, BigDecimal::add)) + " Estadual e "  
    			+  FatOperationUtils.roundTwo(impostoMun.stream().reduce(BigDecimal.ZERO, BigDecimal::add)) + " Municipal "
    			+ "Fonte: " + classTipigeral.getFonte() + " " + classTipigeral.getChave();
    	logger.info(def);
    	return def;
    }
    
    /**
     * The first line is the lot return's status and motive; a second line with the protocol's
     * status and motive is added only when protocol info is present.
     */
    public static  String getRetornoDesc(NFLoteEnvioRetornoDados retorno) {
    	String retornoDesc =  retorno.getRetorno().getStatus() + " - " + retorno.getRetorno().getMotivo();
    	StringBuilder sb = new StringBuilder(retornoDesc);
    	
    	  if (retorno.getRetorno().getProtocoloInfo() != null){
    		  sb.append("\n").append(retorno.getRetorno().getProtocoloInfo().getStatus()).append(" - ").append(retorno.getRetorno().getProtocoloInfo().getMotivo());
          
    	  }
    	  return sb.toString();
    }
    
    /**
     * Appends one line per event return, each with that event's status code and motive, after the
     * overall status line; a null event list yields only the first line.
     */
    public static  String getRetornoDesc(NFEnviaEventoRetorno retorno) {
    	String retornoDesc =  retorno.getCodigoStatusReposta() + " - " + retorno.getMotivo();
    	StringBuilder sb = new StringBuilder(retornoDesc);
    	
    	  if (retorno.getEventoRetorno() != null){
    		  retorno.getEventoRetorno().forEach( val -> {
    	    		  sb.append("\n").append(val.getInfoEventoRetorno().getCodigoStatus()).append(" - ").append(val.getInfoEventoRetorno().getMotivo());
    		  });	    		  
    	  }
    	  return sb.toString();
    }
    /**
     * Only the top-level status and motive are returned.
     */
    public static  String getRetornoDesc(NFNotaConsultaRetorno retorno) {
    	String retornoDesc =  retorno.getStatus() + " - " + retorno.getMotivo();
    	StringBuilder sb = new StringBuilder(retornoDesc);
    
    	  return sb.toString();
    }
    


	/**
	 * Returns the first note of the signed lot; an empty note list throws a plain Exception with
	 * the message "Nota não encontrada".
	 */
	public static NFNota getNotaAutorizada(NFLoteEnvioRetornoDados dados) throws Exception {
        return dados.getLoteAssinado().getNotas().stream().findFirst().orElseThrow(() -> new Exception("Nota não encontrada"));
    }

    public static NFNota getNotaAutorizada(NFLoteEnvio dados) throws Exception {
        return dados.getNotas().stream().findFirst().orElseThrow(() -> new Exception("Nota não encontrada"));
    }
    
    /**
     * Pairs the first signed note with a protocol built from the send return's version and
     * protocol info. The version string is also parsed into a BigDecimal, so a non-numeric version
     * throws NumberFormatException.
     */
    public static NFNotaProcessada getNotaProcessada(NFLoteEnvioRetornoDados dados) throws Exception {
    	NFNotaProcessada nfNotaProcessada =  new NFNotaProcessada();
    	nfNotaProcessada.setNota(getNotaAutorizada(dados));
    	NFProtocolo protocolo = new NFProtocolo();
    	protocolo.setVersao(dados.getRetorno().getVersao());
    	protocolo.setProtocoloInfo(dados.getRetorno().getProtocoloInfo());
    	  nfNotaProcessada.setProtocolo(protocolo);
    	  nfNotaProcessada.setVersao(new BigDecimal(dados.getRetorno().getVersao()));
    	  return nfNotaProcessada;
    }

    /**
     * Works like the other overload, but the protocol and version come from a later status query
     * instead of the send return.
     */
    public static NFNotaProcessada getNotaProcessada(NFLoteEnvio nfLoteEnvio, NFNotaConsultaRetorno consultaRetorno) throws Exception {
    	NFNotaProcessada nfNotaProcessada =  new NFNotaProcessada();
    	nfNotaProcessada.setNota(getNotaAutorizada(nfLoteEnvio));
    	NFProtocolo protocolo = new NFProtocolo();
    	protocolo.setVersao(consultaRetorno.getProtocolo().getVersao());
    	protocolo.setProtocoloInfo(consultaRetorno.getProtocolo().getProtocoloInfo());
    	  nfNotaProcessada.setProtocolo(protocolo);
    	  nfNotaProcessada.setVersao(new BigDecimal(consultaRetorno.getProtocolo().getVersao()));
    	  return nfNotaProcessada;
    }

    
	/**
	 * CTe
	 */
	public static CTeProcessado getCTeProcessado(CTeEnvioLoteRetornoDados lote, CTeConsultaRecLoteRet consultaLote) throws Exception {
        // Takes the first CTe of the signed lot and the first protocol of the receipt query; if
        // either list is empty, get(0) throws. The version is fixed at "3.00".
        CTeProcessado cTeProcessado = new CTeProcessado();
        cTeProcessado.setCte(lote.getLoteAssinado().getNota().get(0));
        cTeProcessado.setProtocolo(consultaLote.getProtocolo().get(0));
        cTeProcessado.setVersao("3.00");
        return cTeProcessado;
    }

}
