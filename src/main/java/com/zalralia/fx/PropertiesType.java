/*
 * Pairs each configuration key with its default value. Both are strings, so ports, font sizes and
 * flags are held as text such as 587, 13 or true.
 */
package com.zalralia.fx;

/**
 * Chaves do arquivo ~/.ZalraLia.properties que o editor de configurações oferece, com o valor
 * padrão que o programa usa quando a chave não existe.
 */
public enum PropertiesType {

	SPRING_MAIL_HOST("spring.mail.host", "localhost"),
	SPRING_MAIL_PORT("spring.mail.port", "587"),
	SPRING_MAIL_USERNAME("spring.mail.username", ""),
	SPRING_MAIL_PASSWORD("spring.mail.password", ""),
	EMAIL_DEFAULT("email.default", ""),
	ZALRALIA_PORT("zalralia.port", "9876"),
	ZALRALIA_DEFAULT_PORT("zalralia.default.port", "true"),
	SPRING_BEANS_LOAD_ON_START("spring.beans.loadOnStart", "false"),
	MARKETPLACE_PERIODIC_TRIGGER_MINUTES("marketplace.periodic.trigger.minutes", "-1"),
	CERTIFICADO_MSCAPI("certificado.MSCAPI", "true"),
	TEMPO_ESPERA_DOWNLOAD_SEGUNDOS("tempo.espera.download.segundos", "30"),
	/**
	 * Unlike the other keys, this key is upper-case with an underscore and equals the constant's
	 * own name.
	 */
	MOSTRAR_LOGO("MOSTRAR_LOGO", "true"),
	TABLE_FONT_DEFAULT("table.fontDefault", "true"),
	TABLE_FONT("table.font", "ARIAL"),
	TABLE_FONT_SIZE("table.fontSize", "13"),
	TEXT_FIELD_FONT("textField.font", "ARIAL"),
	TEXT_FIELD_FONT_SIZE("textField.fontSize", "13");

	private final String key;
	private final String value;

	private PropertiesType(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Returns the default given in the constant, not the value currently stored in the file.
	 */
	public String getValue() {
		return value;
	}

}
