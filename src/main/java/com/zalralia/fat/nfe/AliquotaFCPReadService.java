/*
 * Loads the FCP rate table from a classpath CSV into a static list on first use and serves lookups
 * from it. A code can match a state's numeric cUF or its UF letters, and the first rate column is
 * parsed into a BigDecimal.
 */
package com.zalralia.fat.nfe;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.csv.CsvMapper;
import com.fasterxml.jackson.dataformat.csv.CsvSchema;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.ClassPathResource;

public class AliquotaFCPReadService {

	private static List<AliquotaFCPCVS> aliquotaFCPCVS = new ArrayList<>();
	
	public static List<AliquotaFCPCVS> gellAllAliquotas() {
		
		// The file is read only while fewer than 27 rows are cached; with 27 or more, the cached
		// list is returned unchanged.
		if (aliquotaFCPCVS.size() < 27) {
			
			// The header row supplies the column names, and ';' separates the fields.
			CsvSchema bootstrapSchema = CsvSchema.emptySchema().withHeader().withColumnSeparator(';');
			ObjectMapper mapper = new CsvMapper();
			ClassPathResource resource = new ClassPathResource("/META-INF/TabelaFCP.csv");
			// The whole stream is decoded as ISO-8859-1 text before it is parsed.
			try (InputStream in = resource.getInputStream()) {
				mapper.readerFor(new TypeReference<AliquotaFCPCVS>() {
				}).with(bootstrapSchema)
						.readValues(IOUtils.toString(in, Charset.forName("ISO-8859-1")))
						.forEachRemaining(val -> aliquotaFCPCVS.add((AliquotaFCPCVS) val));
			} catch (IOException e) {
				// The exception is only printed, so the caller receives whatever rows were added,
				// possibly none.
				e.printStackTrace();
			}
			return aliquotaFCPCVS;

		} else {
			return aliquotaFCPCVS;
		}
		
	}

	public static AliquotaFCPCVS getAliquotaFCPCVSByCodigo(String codigo) {
		// cUF is compared as text. For example, "35" matches cUF 35, and "sp" matches UF "SP"
		// ignoring case. The first match wins, and when nothing matches an
		// IllegalArgumentException is thrown.
		return gellAllAliquotas().stream().filter(aliquotaFCPCVS -> StringUtils.equalsIgnoreCase(aliquotaFCPCVS.getCUF()+"", codigo) || StringUtils.equalsIgnoreCase(aliquotaFCPCVS.getUF(), codigo))
				.findFirst().orElseThrow(() -> (new IllegalArgumentException("Aliquota FCP para codigo:"+codigo+" não existe!")));
	}
	
	public static BigDecimal getAliquotaByCodigo(String codigo) {
		return getAliquotaByCodigo( getAliquotaFCPCVSByCodigo(codigo) );
	}

	public static BigDecimal getAliquotaByCodigo(AliquotaFCPCVS aliquotaFCPCVS) {
		// The value after the first ':' is parsed, so "Aliq:2" gives 2. Any text containing "Max"
		// in any case yields null.
		return StringUtils.containsIgnoreCase(aliquotaFCPCVS.getAliq1(), "Max") ? null : new BigDecimal(StringUtils.split(aliquotaFCPCVS.getAliq1(), ":")[1]);
	}

}
