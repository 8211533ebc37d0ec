package com.zalralia.service.nota;

import org.springframework.stereotype.Service;

import com.fincatto.documentofiscal.nfe.classes.distribuicao.NFDistribuicaoIntRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.cartacorrecao.NFEnviaEventoCartaCorrecao;
import com.fincatto.documentofiscal.nfe400.classes.evento.cartacorrecao.NFProtocoloEventoCartaCorrecao;
import com.fincatto.documentofiscal.nfe400.classes.evento.manifestacaodestinatario.NFTipoEventoManifestacaoDestinatario;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.webservices.WSFacade;
import com.fincatto.documentofiscal.utils.DFPersister;

/**
 * Os servicos da NF-e na SEFAZ com a configuracao (certificado) da filial passada a cada chamada:
 * consulta, cancelamento, carta de correcao, manifestacao e distribuicao de DF-e. E a forma bean
 * dos mesmos servicos da FaturaNFService das telas Swing, que guarda a configuracao dos parametros.
 */
@Service
public class FaturaNFService {

  public String consultaNFeAsString(ConfigJkaw config, String chave) throws Exception {
    return new WSFacade(config).consultaNotaAsString(chave);
  }

  public NFEnviaEventoRetorno cancelaNFe(ConfigJkaw config, NFNotaProcessada notaProcessada, String motivo)
      throws Exception {
    return new WSFacade(config).cancelaNota(notaProcessada.getNota().getInfo().getChaveAcesso(),
        notaProcessada.getProtocolo().getProtocoloInfo().getNumeroProtocolo(), motivo);
  }

  public NFEnviaEventoRetorno cancelaNFe(ConfigJkaw config, String chave, String protocolo, String motivo)
      throws Exception {
    return new WSFacade(config).cancelaNota(chave, protocolo, motivo);
  }

  /** O evento de carta de correcao assinado, lido do XML assinado. */
  public NFEnviaEventoCartaCorrecao getNFEnviaEventoCartaCorrecao(ConfigJkaw config, CharSequence chave,
      String textoCorrecao, int sequencia) throws Exception {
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
    NFProtocoloEventoCartaCorrecao protocolo = new NFProtocoloEventoCartaCorrecao();
    protocolo.setEvento(evento.getEvento().get(0));
    protocolo.setEventoRetorno(retorno.getEventoRetorno().get(0));
    return protocolo;
  }

  public NFEnviaEventoRetorno manifestaDestinatarioNota(ConfigJkaw config, String chave,
      NFTipoEventoManifestacaoDestinatario tipoEvento, String motivo, String cnpj) throws Exception {
    return new WSFacade(config).manifestaDestinatarioNota(chave, tipoEvento, motivo, cnpj);
  }

  /**
   * A distribuicao de DF-e para o CNPJ do certificado na UF da configuracao: por chave, por NSU ou a
   * partir do ultimo NSU.
   */
  public NFDistribuicaoIntRetorno consultarDistribuicaoDFe(ConfigJkaw config, String chave, String nsu, String ultNsu)
      throws Exception {
    String digitos = config.getCNPJCertificado().replaceAll("\\D", "");
    String cnpj = digitos.length() > 14 ? digitos.substring(digitos.length() - 14) : digitos;
    return new WSFacade(config).consultarDistribuicaoDFe(cnpj, config.getCUF(), chave, nsu, ultNsu);
  }
}
