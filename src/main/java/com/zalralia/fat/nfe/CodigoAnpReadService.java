/*
 * Parses a semicolon-separated CSV bundled on the classpath into CodigosAnpCSV rows, taking column
 * names from its first line and decoding it as ISO-8859-1. getByCodigoAnp rereads and parses the
 * whole file on every call, then searches the rows for a product code. The progress value is held
 * only for callers; no shown method advances it.
 */
package com.zalralia.fat.nfe;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.csv.CsvMapper;
import com.fasterxml.jackson.dataformat.csv.CsvSchema;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.ClassPathResource;

public class CodigoAnpReadService {
	private int  progress;

	public CodigoAnpReadService() {
		progress=0;
	}	
	
	/**
	 * Extra Jackson modules are registered on a new mapper per call. Any failure is printed and
	 * the rows read before it are returned, so a missing file gives an empty list.
	 */
	public List<CodigosAnpCSV> read(Module... modules) {
		List<CodigosAnpCSV> codigosAnpCSVS = new ArrayList<>();
	    CsvSchema bootstrapSchema = CsvSchema.emptySchema().withHeader()	                         // use first row as header; otherwise defaults are fine
	                           .withColumnSeparator(';');
	    ObjectMapper mapper = new CsvMapper();
	    // Calling read() with no arguments passes an empty array, so this guards only an explicit
	    // null.
	    if (modules!=null){
	    	Arrays.asList(modules).forEach(module -> {
			mapper.registerModule(module);
		});
	    }
		ClassPathResource resource = new ClassPathResource("/META-INF/T012-Codigos_de_produtos_20180402.csv");
	    try (InputStream in = resource.getInputStream()) {
			MappingIterator<CodigosAnpCSV> list =
			mapper.readerFor(new TypeReference<CodigosAnpCSV>(){})
			.with(bootstrapSchema)
			.readValues(IOUtils	.toString(
			       in,Charset.forName("ISO-8859-1")));
			list.forEachRemaining(val -> codigosAnpCSVS.add(val));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return codigosAnpCSVS;
	}

	/**
	 * The given code is trimmed and matched ignoring case against each row's code. With
	 * duplicates, findAny on the parallel stream may return any match, a null argument throws
	 * NullPointerException, and no match (including after a failed read) raises
	 * IllegalArgumentException.
	 */
	public CodigosAnpCSV getByCodigoAnp(String cod){
			   return read().parallelStream().filter(codigosAnpCSV -> 
			   codigosAnpCSV.getCodigo().equalsIgnoreCase(cod.trim())).findAny().orElseThrow(()-> new IllegalArgumentException("Codigo ANP:"+cod+" nao encontrado verifique"));
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
