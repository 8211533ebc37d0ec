/*
 * Maps a SkyHub product to and from JSON with Jackson. Lombok generates the accessors, equals and
 * hashCode. Status travels as its lowercase text value through the nested enum.
 */
package com.zalralia.skyhub.client.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.math.BigDecimal;
import java.util.Arrays;

import lombok.Data;

/**
 * Produto da SkyHub (JSON). Campos que não estão aqui são ignorados.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product {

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

		@JsonCreator
		public static StatusEnum fromValue(String value) {
			// Unknown or null status text gives null instead of a Jackson error; e.g. 'enabled'
			// gives ENABLED, but 'Enabled' gives null because the match is case-sensitive.
			return Arrays.stream(values()).filter(val -> val.value.equals(value)).findFirst().orElse(null);
		}
	}

	private String sku;
	private String name;
	private String description;
	private StatusEnum status;
	private Integer qty;
	private BigDecimal price;
	/**
	 * This is the only field whose JSON name, promotional_price, differs from its Java name.
	 */
	@JsonProperty("promotional_price")
	private BigDecimal promotionalPrice;
	private BigDecimal cost;
	private BigDecimal weight;
	private BigDecimal height;
	private BigDecimal width;
	private BigDecimal length;
	private String brand;
	private String ean;
	private String nbm;

}
