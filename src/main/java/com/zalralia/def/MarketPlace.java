package com.zalralia.def;

/**
 * Marketplaces integrados; mark_parameter guarda o nome.
 */
public enum MarketPlace {
	SKYHUB
}
