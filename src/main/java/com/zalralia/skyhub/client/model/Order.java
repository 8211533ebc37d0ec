package com.zalralia.skyhub.client.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Pedido da SkyHub (JSON): o código e a situação. Campos que não estão aqui são ignorados.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Order {

	private String code;
	private String channel;
	private String status;

}
