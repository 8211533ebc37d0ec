package com.zalralia.def;

/**
 * Formato do texto de uma notificação.
 */
public enum TipoNotificacaoTexto {

	TXT,
	HTML;

	public boolean isTXT() {
		return this == TXT;
	}

	public boolean isHTML() {
		return this == HTML;
	}

}
