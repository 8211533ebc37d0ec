package com.zalralia.def;

/**
 * Formato do texto de uma notificação.
 */
public enum TipoNotificacaoTexto {

	TXT,
	HTML,
	PDF;

	public boolean isTXT() {
		return this == TXT;
	}

	public boolean isHTML() {
		return this == HTML;
	}

	public boolean isPDF() {
		return this == PDF;
	}

}
