package com.zalralia.skyhub.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Data;

/**
 * Propriedades de um produto a alterar na SkyHub; só as preenchidas vão no JSON.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductProperties {

	/** Situação do produto na SkyHub. */
	public enum StatusEnum {
		ENABLED("enabled"),
		DISABLED("disabled");

		private final String value;

		StatusEnum(String value) {
			this.value = value;
		}

		@JsonValue
		public String getValue() {
			return value;
		}
	}

	private StatusEnum status;

	public ProductProperties status(StatusEnum status) {
		this.status = status;
		return this;
	}

}
