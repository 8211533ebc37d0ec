/*
 * Loads the CSV tables from the class path and checks their contents. The FCP rate and ANP code
 * lookups are called directly. The IBPT, municipality and chart-of-accounts files are parsed by
 * the helper le, with a semicolon-separated header schema and the charset given for each file. The
 * assertions check sizes, that codes parse as integers or map to a federative unit, and that
 * unknown keys raise IllegalArgumentException.
 */
package com.zalralia.fat.nfe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.dataformat.csv.CsvMapper;
import com.fasterxml.jackson.dataformat.csv.CsvSchema;
import com.zalralia.domain.adapter.CidadesCVS;
import com.zalralia.domain.adapter.ContabClassesCVS;
import com.zalralia.domain.adapter.IbptCVS;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.List;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ClassPathResource;

/** As tabelas CSV do class path, lidas como os seus leitores as leem. */
class TabelasCsvTest {

  @Test
  void aliquotaFcpPorUfOuCodigo() {
    // 27 entries, the 26 states plus the Federal District. RJ is looked up by its letters and 35
    // by its numeric code, and compareTo makes the check independent of scale, so 2 matches 2.00.
    assertEquals(27, AliquotaFCPReadService.gellAllAliquotas().size());
    assertEquals(0, new BigDecimal("2").compareTo(AliquotaFCPReadService.getAliquotaByCodigo("RJ")));
    assertEquals(0, BigDecimal.ZERO.compareTo(AliquotaFCPReadService.getAliquotaByCodigo("35")));
    assertThrows(IllegalArgumentException.class, () -> AliquotaFCPReadService.getAliquotaByCodigo("XX"));
  }

  @Test
  void codigoAnp() {
    // The code is passed with a leading space, and the lookup must still find the diesel entry.
    assertTrue(new CodigoAnpReadService().getByCodigoAnp(" 820101034").getProduto().contains("DIESEL"));
    assertThrows(IllegalArgumentException.class, () -> new CodigoAnpReadService().getByCodigoAnp("999"));
  }

  static <T> List<T> le(String arquivo, String charset, CsvSchema schema, TypeReference<T> tipo) throws Exception {
    // Reads the whole resource into a string in the given charset, then maps every row to T by
    // header name; readAll keeps every row in memory.
    return new CsvMapper().readerFor(tipo).with(schema)
        .<T>readValues(IOUtils.toString(new ClassPathResource(arquivo).getInputStream(), Charset.forName(charset))).readAll();
  }

  @Test
  void ibptMunicipiosEPlanoDeContasComOsEsquemasDosLeitores() throws Exception {
    CsvSchema ponteVirgula = CsvSchema.emptySchema().withHeader().withColumnSeparator(';');
    // IbptReadService: /TabelaIBPTax<UF>.csv, ISO-8859-1, todas as linhas da mesma versao
    for (String uf : new String[] {"PR", "SP"}) {
      List<IbptCVS> ibpt = le("/TabelaIBPTax" + uf + ".csv", "ISO-8859-1", ponteVirgula, new TypeReference<IbptCVS>() {});
      assertTrue(ibpt.size() >= 3);
      // Comparing each row with the first row's version needs a non-empty file, which the size
      // check above ensures.
      assertTrue(ibpt.stream().allMatch(i -> i.getVersao().equals(ibpt.get(0).getVersao()) && i.getCodigo().length() == 8));
      // The accented 'Águas' only matches when the file is decoded as ISO-8859-1.
      assertTrue(ibpt.stream().anyMatch(i -> i.getDescricao().startsWith("Águas")));
      assertNotNull(ibpt.get(0).getEstadual());
      assertNotNull(ibpt.get(0).getVigenciafim());
    }
    // UpdateCadMunTask: UTF-8, uf em codigo IBGE
    for (CidadesCVS cidade : le("/RELATORIO_DTB_BRASIL_MUNICIPIO.csv", "UTF-8", ponteVirgula, new TypeReference<CidadesCVS>() {})) {
      assertTrue(Integer.valueOf(cidade.getCodigo_municipio_completo()) > 1000000);
      // The result is unused; the call fails the test only if it throws for the row's state code.
      DFUnidadeFederativa.valueOfCodigo(cidade.getUf());
    }
    // ContabContaController: com comentarios; createByContabClassesCVS faz Integer.valueOf(reduzido)
    List<ContabClassesCVS> contas = le("/PLANO_DE_CONTAS_INDUSTRIA_E_COMERCIO.csv", "UTF-8", ponteVirgula.withComments(),
        new TypeReference<ContabClassesCVS>() {});
    assertTrue(contas.size() > 10);
    // Integer.valueOf throws NumberFormatException on any reduzido that is not numeric once
    // trimmed, and that fails the test.
    contas.forEach(c -> Integer.valueOf(c.getReduzido().trim()));
  }
}
