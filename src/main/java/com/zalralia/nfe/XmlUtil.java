package com.zalralia.nfe;

/**
 * Âncora para ler recursos da raiz do classpath (relatórios, XML, jars de atualização) com
 * XmlUtil.class.getResourceAsStream("/...").
 */
public final class XmlUtil {

	private XmlUtil() {
	}

}
