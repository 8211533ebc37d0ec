// Part of the SPED Fiscal record stand-in: an enum value written by its code; written from the project's calls.
package br.com.wmixvideo.sped.leiaute;

public interface SFCodigo {
	String getCodigo();
}
