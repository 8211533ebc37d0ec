package com.zalralia.service.nota;

import java.time.LocalDate;

import org.springframework.stereotype.Service;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.consultaRecibo.MDFeConsultaReciboRetorno;
import com.fincatto.documentofiscal.mdfe3.classes.consultastatusservico.MDFeConsStatServRet;
import com.fincatto.documentofiscal.mdfe3.classes.nota.consulta.MDFeNotaConsultaRetorno;
import com.fincatto.documentofiscal.mdfe3.classes.nota.evento.MDFeRetorno;
import com.fincatto.documentofiscal.mdfe3.webservices.WSFacade;
import com.zalralia.fat.nfe.MDFeConfigJkaw;

/**
 * Os servicos do MDF-e na SEFAZ com a configuracao da filial passada a cada chamada: consulta,
 * recibo, cancelamento e encerramento.
 */
@Service
public class FaturaMDFeService {

  public MDFeConsStatServRet statusMDFe(MDFeConfigJkaw config) throws Exception {
    return new WSFacade(config).consultaStatus();
  }

  public MDFeNotaConsultaRetorno consultaMDF(MDFeConfigJkaw config, String chave) throws Exception {
    return new WSFacade(config).consultaMdfe(chave);
  }

  public MDFeConsultaReciboRetorno consultaRecibo(MDFeConfigJkaw config, String recibo) throws Exception {
    return new WSFacade(config).consultaRecibo(recibo);
  }

  public MDFeRetorno cancelaMDF(MDFeConfigJkaw config, CharSequence chave, CharSequence protocolo, String justificativa)
      throws Exception {
    return new WSFacade(config).cancelaMdfe(chave.toString(), protocolo.toString(), justificativa);
  }

  public MDFeRetorno encerraMDF(MDFeConfigJkaw config, String chave, String protocolo, String codigoMunicipio,
      LocalDate dataEncerramento, DFUnidadeFederativa uf) throws Exception {
    return new WSFacade(config).encerramento(chave, protocolo, codigoMunicipio, dataEncerramento, uf);
  }
}
