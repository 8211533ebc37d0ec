/*
 * Loads a semicolon-separated municipality list from the classpath into padrao.cad_mun as a JavaFX
 * background task, matching each row to an existing CadMun or adding a new one. The task first
 * starts the stopwatch shared through ConfigJkawImp if it is stopped, then moves the
 * cad_mun_id_seq sequence past the table's highest id. Next it parses the whole CSV into
 * CidadesCVS rows and processes them in a parallel stream. A row is looked up by its full
 * municipality code; if none is found, it is looked up by accent-stripped upper-case name and
 * state code. A name match gets the code filled in, and no match at all creates a new record.
 * Timing messages go to stdout and the task's value, and the stopwatch is reset when the task
 * finishes.
 */
package com.zalralia.fat.lcto.view;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.csv.CsvMapper;
import com.fasterxml.jackson.dataformat.csv.CsvSchema;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.infokaw.udf.KawSession;
import com.zalralia.domain.adapter.CidadesCVS;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.CadEstadoRepository;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.padrao.CadMunCommandService;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.concurrent.Task;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.ClassPathResource;

public class UpdateCadMunTask extends TaskService {

  @Override
  protected Task<String> createTask() {

    return new Task<String>() {
      @Override
      protected String call() throws Exception {
        // The watch is started only when it is stopped, so a watch that is already running keeps
        // its elapsed time.
        if (ConfigJkawImp.getStopWatch().isStopped()) {
          ConfigJkawImp.getStopWatch().start();
        }

        // The first CSV line is read as the header, and its column names are bound to the
        // CidadesCVS properties.
        CsvSchema bootstrapSchema =
            CsvSchema.emptySchema().withHeader().withColumnSeparator(';');
        ObjectMapper mapper = new CsvMapper();

        // Elapsed milliseconds are shown as seconds with three decimals, e.g. 1234 ms gives "1.234
        // Seg". The concatenated text then passes through String.format again as a format string.
        System.out.println(
            String.format(
                String.format(
                        "%.3f",
                        ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                    + " Seg - Iniciando Processo \n"));

        ClassPathResource resource = new ClassPathResource("/RELATORIO_DTB_BRASIL_MUNICIPIO.csv");

        // The returned connection is not used; only getDatabase() below supplies the Statement.
        KawSession.getSelectedConnection();
        try (Statement st = KawSession.getDatabase().createStatement()) {
          // With PostgreSQL's setval, the next nextval returns the given value plus one. For
          // example, a MAX(id) of 500 sets the sequence to 501, and the next new CadMun gets 502.
          st.execute("SELECT setval('cad_mun_id_seq', (SELECT MAX(id) FROM padrao.cad_mun)+1);");
        }
        try {
          List<CidadesCVS> values = new ArrayList<>();

          String csv;
          // The whole resource is read into memory as UTF-8, and try-with-resources closes the
          // stream.
          try (InputStream in = resource.getInputStream()) {
            csv = IOUtils.toString(in, Charset.forName("UTF-8"));
          }

          MappingIterator<CidadesCVS> list =
              mapper
                  .readerFor(new TypeReference<CidadesCVS>() {})
                  .with(bootstrapSchema)
                  .readValues(csv);

          updateProgress(1, 100);
          AtomicInteger atomicInteger = new AtomicInteger();
          // All rows are buffered first, so values.size() is known as the progress total.
          list.forEachRemaining(val -> values.add(val));

          // Rows run concurrently in any order. The shared AtomicInteger gives each row a distinct
          // count for the progress bar.
          values
              .parallelStream()
              .forEach(
                  cidadesCVS -> {
                    updateProgress(atomicInteger.incrementAndGet(), values.size());
                    ConfigJkawImp.getStopWatch().split();

                    try {

                      String nomeMunicipio = cidadesCVS.getNome_municipio();
                      System.out.println(
                          String.format(
                              String.format(
                                      "%.3f",
                                      ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)
                                          / 1000.000)
                                  + " Seg - Atualizando CIDADE : "
                                  + nomeMunicipio
                                  + " - "
                                  + cidadesCVS.getNome_uf()
                                  + " \n"));

                      updateValue(
                          String.format(
                              String.format(
                                      "%.3f",
                                      ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)
                                          / 1000.000)
                                  + " Seg - Atualizando CIDADE : "
                                  + nomeMunicipio
                                  + " - "
                                  + cidadesCVS.getNome_uf()
                                  + " \n"));

                      DFUnidadeFederativa UF =
                          DFUnidadeFederativa.valueOfCodigo(cidadesCVS.getUf());
                      // The beans are fetched from the Spring context once per row, inside the
                      // parallel lambda.
                      CadMunQueryService cadMunQueryService =
                          StartMainWindow.SPRING_CONTEXT.getBean(
                              "cadMunQueryService", CadMunQueryService.class);
                      CadMunCommandService cadMunCommandService =
                          StartMainWindow.SPRING_CONTEXT.getBean(
                              "cadMunCommandService", CadMunCommandService.class);

                      // The name is normalised before the name lookup and before saving, e.g. "São
                      // Paulo" becomes "SAO PAULO".
                      String nome = StringUtils.upperCase(StringUtils.stripAccents(nomeMunicipio));
                      // A non-numeric code throws here, and the per-row catch below skips only
                      // that row.
                      Integer ibge = Integer.valueOf(cidadesCVS.getCodigo_municipio_completo());

                      Optional<CadMun> byCodIbge = cadMunQueryService.findByCodIbge(ibge);

                      // A row whose code already exists is left unchanged.
                      if (!byCodIbge.isPresent()) {
                        Optional<CadMun> byNameAndUf = cadMunQueryService.findByNameAndUf(nome, UF.getCodigo());

                        if (byNameAndUf.isPresent()) {
                          CadMun cadMun = byNameAndUf.get();
                          cadMun.setCodigoibge(ibge);
                          // The matched record keeps its name and state; only its code is
                          // replaced.
                          cadMunCommandService.saveOrUpdate(cadMun);
                        } else {
                          // A new record is flagged as not a distrito and linked to the CadEstado
                          // row found by the same state code.
                          CadMun cadMun = new CadMun();
                          cadMun.setCodigoibge(ibge);
                          cadMun.setDistrito(false);
                          cadMun.setUf(UF.getCodigo());
                          cadMun.setCadEstado(
                              StartMainWindow.SPRING_CONTEXT
                                  .getBean("cadEstadoRepository", CadEstadoRepository.class)
                                  .findByUf(UF.getCodigo()));
                          cadMun.setMunicipio(nome);
                          cadMunCommandService.saveOrUpdate(cadMun);
                        }
                      }
                    } catch (Exception e) {
                      // Errors in one row are printed and the stream goes on with the other rows.
                      e.printStackTrace();
                    }
                  });
        } catch (Exception e) {
          // Failures reading or parsing the CSV land here. The watch is still reset, and progress
          // is still set to complete.
          e.printStackTrace();
        }

        // Resetting returns the watch to the stopped state, so the check at the start of the next
        // run starts it again from zero.
        ConfigJkawImp.getStopWatch().reset();
        updateProgress(100, 100);
        return null;
      }
    };
  }
}
