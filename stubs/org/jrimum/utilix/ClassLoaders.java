// Replaces jrimum utilix's ClassLoaders (resource look-up); written from the project's calls.
package org.jrimum.utilix;

import java.net.URL;

public final class ClassLoaders {

	private ClassLoaders() {
	}

	/** The resource by its class-path name (no leading slash), from the thread's class loader. */
	public static URL getResource(String nome) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = ClassLoaders.class.getClassLoader();
		}
		return loader.getResource(nome);
	}
}
