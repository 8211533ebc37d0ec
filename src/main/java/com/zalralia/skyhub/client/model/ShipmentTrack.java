package com.zalralia.skyhub.client.model;

import lombok.Data;

/**
 * Rastreio do envio de um pedido: transportadora, código, método e endereço do rastreio.
 */
@Data
public class ShipmentTrack {

	private String carrier;
	private String code;
	private String method;
	private String url;

	public ShipmentTrack carrier(String carrier) {
		this.carrier = carrier;
		return this;
	}

	public ShipmentTrack code(String code) {
		this.code = code;
		return this;
	}

	public ShipmentTrack method(String method) {
		this.method = method;
		return this;
	}

	public ShipmentTrack url(String url) {
		this.url = url;
		return this;
	}

}
