package com.zalralia.skyhub.client.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

/**
 * Lista de produtos devolvida pela SkyHub, com o total.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductsResponse {

	private List<Product> products;
	private Integer total;

}
