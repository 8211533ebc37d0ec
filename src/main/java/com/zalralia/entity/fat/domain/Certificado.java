package com.zalralia.entity.fat.domain;

import java.util.Date;

import lombok.Data;

/**
 * A digital certificate found in a key store: alias, the subject's common name and the validity
 * period.
 */
@Data
public class Certificado {

	private String alias;
	private String emitidoPara;
	private Date validoDe;
	private Date validoAte;

}
