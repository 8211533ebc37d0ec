package com.zalralia.monads;

import com.jasongoodwin.monads.TrySupplier;

/**
 * O Try de better-monads com uma forma que imprime a falha: ofFailable e os demais vêm de
 * com.jasongoodwin.monads.Try.
 */
public abstract class Try<T> extends com.jasongoodwin.monads.Try<T> {

	/**
	 * Como ofFailable, mas a exceção de uma falha é impressa (printStackTrace) antes de o Try ser
	 * devolvido.
	 */
	public static <U> com.jasongoodwin.monads.Try<U> ofFailableAndPrint(TrySupplier<U> f) {
		return ofFailable(f).onFailure(Throwable::printStackTrace);
	}

}
