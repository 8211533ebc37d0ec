/*
 * Delivery-problem record with Lombok accessors; the fluent methods set one field and return this
 * instance so calls can chain.
 */
package com.zalralia.skyhub.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.threeten.bp.OffsetDateTime;

import lombok.Data;

/**
 * Problema na entrega de um pedido: a observação e quando ocorreu.
 */
@Data
public class ShipmentException {

	private String observation;
	/**
	 * In JSON this field uses the snake_case key occurrence_date.
	 */
	@JsonProperty("occurrence_date")
	private OffsetDateTime occurrenceDate;

	public ShipmentException observation(String observation) {
		this.observation = observation;
		return this;
	}

	public ShipmentException occurrenceDate(OffsetDateTime occurrenceDate) {
		this.occurrenceDate = occurrenceDate;
		return this;
	}

}
