package com.zalralia.fat.nfse.tributacao.castor;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

/**
 * Converte um campo java.util.Date do XML no formato dado, por padrão só a data (yyyy-MM-dd, como
 * DataInicial e DataFinal). CastorDateTimeHandler usa data e hora.
 */
public class CastorDateHandler extends GeneralizedFieldHandler {

	private String format = "yyyy-MM-dd";

	public CastorDateHandler() {
		super();
	}

	public void setFormat(String format) {
		this.format = format;
	}

	@Override
	public Object convertUponGet(Object value) {
		if (value == null) {
			return null;
		}
		return new SimpleDateFormat(format).format((Date) value);
	}

	/**
	 * Texto no formato; um texto que não está no formato lança IllegalArgumentException.
	 */
	@Override
	public Object convertUponSet(Object value) {
		if (value == null) {
			return null;
		}
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			sdf.setLenient(false);
			String text = (String) value;
			ParsePosition pos = new ParsePosition(0);
			Date date = sdf.parse(text, pos);
			// Only an XML Schema fraction or zone may follow the format (ignored, as before).
			if (date == null || !text.substring(pos.getIndex()).matches("(\\.\\d+)?(Z|[+-]\\d{2}:\\d{2})?")) {
				throw new ParseException("Unparseable date: \"" + text + "\"",
						pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex());
			}
			return date;
		} catch (ParseException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	@Override
	public Class getFieldType() {
		return Date.class;
	}

}
