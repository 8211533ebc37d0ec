package com.zalralia.def;

/**
 * Layout do código de barras (EAN-13) da etiqueta de balança: 2, código do produto (C), peso (P)
 * ou total (T) e dígito verificador (D). fat_produto.layout_etiqueta_balanca guarda o nome.
 */
public enum LayoutEtiquetaBalanca {

	NCCCCCCPPPPPD("2CCCCCCPPPPPD"),
	NCCCCCCTTTTTD("2CCCCCCTTTTTD");

	private final String layout;

	private LayoutEtiquetaBalanca(String layout) {
		this.layout = layout;
	}

	public String getLayout() {
		return layout;
	}

}
