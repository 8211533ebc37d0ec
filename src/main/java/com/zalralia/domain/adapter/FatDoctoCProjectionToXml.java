package com.zalralia.domain.adapter;

/**
 * Getter-only view of a lançamento's key, access key, events, distribution XML and status.
 */
public interface FatDoctoCProjectionToXml {

  Long getControle();

  String getNfechaveacesso();

  String getNfeeventos();

  String getNfexmldistribuicao();

  Integer getStatuslcto();
}
