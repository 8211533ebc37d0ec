/*
 * Contract for services that send pending items and perform a read check.
 */
package com.zalralia.fat.nfse.sits.service;

public interface Service {
	void send() throws Exception;

	void testRead() throws Exception;
}
