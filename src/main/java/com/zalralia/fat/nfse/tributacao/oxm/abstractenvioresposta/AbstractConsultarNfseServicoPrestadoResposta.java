package com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.ListaNfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Resposta da consulta de NFS-e de serviços prestados: as notas em listaNfse.
 */
@Getter
@Setter
@ToString
public abstract class AbstractConsultarNfseServicoPrestadoResposta extends AbstractRespostaMsg {

  private ListaNfse listaNfse;

}
