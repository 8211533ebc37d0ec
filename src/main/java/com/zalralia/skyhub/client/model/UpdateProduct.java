package com.zalralia.skyhub.client.model;

import lombok.Data;

/**
 * Corpo da alteração de um produto na SkyHub: {"product": {...}}.
 */
@Data
public class UpdateProduct {

	private ProductProperties product;

	public UpdateProduct product(ProductProperties product) {
		this.product = product;
		return this;
	}

}
