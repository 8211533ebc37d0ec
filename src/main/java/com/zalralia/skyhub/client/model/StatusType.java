package com.zalralia.skyhub.client.model;

/**
 * Tipos de situação de pedido da SkyHub.
 */
public enum StatusType {
	NEW, APPROVED, CANCELED, INVOICED, SHIPPED, DELIVERED, SHIPMENT_EXCEPTION
}
