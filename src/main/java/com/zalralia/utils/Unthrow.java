package com.zalralia.utils;

/**
 * Executa código que lança exceções verificadas dentro de lambdas (stream.map), relançando-as sem
 * declará-las.
 */
public final class Unthrow {

	@FunctionalInterface
	public interface ProcedureWithReturn<T> {
		T run() throws Exception;
	}

	private Unthrow() {
	}

	public static <T> T wrap(ProcedureWithReturn<T> procedure) {
		try {
			return procedure.run();
		} catch (Exception e) {
			return Unthrow.<RuntimeException, T>lancar(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <E extends Exception, T> T lancar(Exception e) throws E {
		throw (E) e;
	}

}
