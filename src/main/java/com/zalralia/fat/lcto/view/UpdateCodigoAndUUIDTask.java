/*
 * Runs a fixed sequence of schema and data maintenance steps as a JavaFX background task, sending
 * all SQL through one JDBC Statement. In order, it moves uuid_generate_v4 into schema padrao,
 * fills and defaults the product weights, and rebuilds the uuid column on each table returned by
 * findColumnUUIDDefaultIsNull. It then saves the FatClassTipi records from toSaveFromJson,
 * rewrites product NCM codes from readNcmAtu lines, and last fills missing codigo and
 * classificacao values, deletes unused rows and drops a column. Most statements catch their own
 * errors and report them through updateValue, so the next step still runs. Progress restarts from
 * zero for each list, and the stopwatch shared through ConfigJkawImp is reset at the end.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.jk.util.ExceptionChain;
import com.infokaw.udf.KawSession;
import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.padrao.FatClassTipiCommandService;
import com.zalralia.service.padrao.FatClassTipiQueryService;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javafx.concurrent.Task;

import org.apache.commons.lang3.StringUtils;

public class UpdateCodigoAndUUIDTask extends TaskService {

  @Override
  protected Task<String> createTask() {

    return new Task<String>() {
      @Override
      protected String call() throws Exception {
        // Both operands make the same check, so the watch starts only when it is stopped.
        if (ConfigJkawImp.getStopWatch().isStopped()
            && ConfigJkawImp.getStopWatch().isStopped()) {
          ConfigJkawImp.getStopWatch().start();
        }
        updateProgress(1, 100);
        ConfigJkawImp.getStopWatch().split();
        System.out.println(
            String.format(
                String.format(
                        "%.3f",
                        ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                    + " Seg - Iniciando Processo \n"));
        updateValue(
            String.format(
                String.format(
                        "%.3f",
                        ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                    + " Seg - Iniciando Processo \n"));

        // The uuid column default built further down calls padrao.uuid_generate_v4(), so the
        // function has to sit in schema padrao before those columns are added.
        String changeUUIDFunction = "ALTER FUNCTION uuid_generate_v4 SET SCHEMA padrao;";

        ConfigJkawImp.getStopWatch().split();
        String msg =
            String.format(
                String.format(
                        "%.3f",
                        ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                    + " Seg - Alterando function uuid_generate_v4() para schema padrao.\n");
        updateValue(msg);
        System.out.println(msg);

        KawSession.getSelectedConnection();
        // This single Statement serves every SQL step up to the closing brace just before the
        // stopwatch reset. An exception thrown by the repository or service calls inside it leaves
        // call() before that reset runs.
        try (Statement st = KawSession.getDatabase().createStatement()) {

        try {
          // If the function cannot be moved, for instance because it is already in padrao, the
          // error message is shown and the task continues.
          st.execute(changeUUIDFunction);
        } catch (SQLException e) {
          updateValue(e.getMessage());
          e.printStackTrace();
        }

        // Four statements go out in one execute call. The updates turn existing null weights into
        // 0, and the defaults cover rows inserted later.
        String alterPesos =
            "update fat_produto set pesoliquido = 0 where pesoliquido isnull;"
                + "update fat_produto set pesobruto = 0 where pesobruto isnull;"
                + "ALTER TABLE fat_produto ALTER COLUMN pesoliquido SET DEFAULT 0;"
                + "ALTER TABLE fat_produto ALTER COLUMN pesobruto SET DEFAULT 0";

        ConfigJkawImp.getStopWatch().split();
        String msg2 =
            String.format(
                    String.format(
                            "%.3f",
                            ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                        + " Seg - Criando Valores padrão p/ pesos.\n");
        updateValue(
                msg2);
        System.out.println(
                msg2);



        try {
          // If this call fails, the error is only printed, and the uuid step runs anyway.
          st.execute(alterPesos);
        } catch (SQLException e) {
          e.printStackTrace();
        }

        UsuarioRepository usuarioRepository =
            StartMainWindow.SPRING_CONTEXT.getBean(UsuarioRepository.class);
        List<UsuarioRepository.TableUUID> listUuidDefaultIsNull =
            usuarioRepository.findColumnUUIDDefaultIsNull();

        AtomicInteger atomicInteger = new AtomicInteger();
        // The forEach is sequential, so the progress count follows the list order, and the
        // Statement is used by one thread at a time.
        listUuidDefaultIsNull.forEach(
            val -> {
              updateProgress(atomicInteger.incrementAndGet(), listUuidDefaultIsNull.size());

              ConfigJkawImp.getStopWatch().split();
              System.out.println(
                  String.format(
                      String.format(
                              "%.3f",
                              ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)
                                  / 1000.000)
                          + " Seg - Atualizando UUID NA TABELA: "
                          + val.getTable_name()
                          + " \n"));

              updateValue(
                  String.format(
                      String.format(
                              "%.3f",
                              ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)
                                  / 1000.000)
                          + " Seg - Atualizando UUID NA TABELA: "
                          + val.getTable_schema()
                          + "."
                          + val.getTable_name()
                          + " \n"));

              // Dropping and re-adding the column discards any existing uuid values. NOT NULL
              // succeeds on a table with rows because the default fills every existing row with a
              // new upper-case value.
              String dropUUID =
                  "ALTER TABLE "
                      + val.getTable_schema()
                      + "."
                      + val.getTable_name()
                      + " DROP COLUMN uuid;";
              String alterUUID =
                  "ALTER TABLE "
                      + val.getTable_schema()
                      + "."
                      + val.getTable_name()
                      + " ADD COLUMN uuid character varying(36) NOT NULL DEFAULT UPPER(cast (padrao.uuid_generate_v4() AS VARCHAR))";

              // Both statements share one try, so a failed drop skips the add for that table. The
              // loop then moves to the next table.
              try {
                st.execute(dropUUID);
                st.execute(alterUUID);
              } catch (Exception e) {
                ExceptionChain chain = new ExceptionChain();
                chain.append(e);
                e.printStackTrace();
                updateValue(e.getMessage());
              }
            });

        FatClassTipiQueryService fatClassTipiQueryService =
            StartMainWindow.SPRING_CONTEXT.getBean(FatClassTipiQueryService.class);
        FatClassTipiCommandService fatClassTipiCommandService =
          StartMainWindow.SPRING_CONTEXT.getBean(FatClassTipiCommandService.class);

        // The counter is reset so that progress for the NCM list starts again from zero.
        List<FatClassTipi> list = fatClassTipiQueryService.toSaveFromJson();
        atomicInteger.set(0);
        list.forEach(
            val -> {
              updateProgress(atomicInteger.incrementAndGet(), list.size());
              ConfigJkawImp.getStopWatch().split();

              System.out.println(
                  String.format(
                      String.format(
                              "%.3f",
                              ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)
                                  / 1000.000)
                          + " Seg - INCLUINDO NCM: "
                          + val.getCodigoNcm()
                          + " \n"));

              updateValue(
                  String.format(
                      String.format(
                              "%.3f",
                              ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)
                                  / 1000.000)
                          + " Seg - INCLUINDO NCM: "
                          + val.getCodigoNcm()
                          + " \n"));

              try {
                // Each record is saved separately; a failing one has its message shown and the
                // loop continues.
                fatClassTipiCommandService.saveOrUpdate(val);
              } catch (Exception e) {
                ExceptionChain chain = new ExceptionChain();
                chain.append(e);
                e.printStackTrace();
                updateValue(e.getMessage());
              }
            });

        // Each line holds an NCM code followed by space-separated replacement codes. The filter
        // drops any line whose own code appears among its replacements, e.g. "1234 1234 5678" is
        // dropped and "1234 5678ex01" is kept. Collecting to a list keeps the original line order.
        List<String> lines = fatClassTipiQueryService.readNcmAtu();
        List<String> lines2 =
            lines
                .parallelStream()
                .filter(
                    s -> {
                      final String[] split = StringUtils.split(s, " ");
                      final String ncm = split[0];
                      List<String> strings =
                          Arrays.asList(StringUtils.split(StringUtils.substringAfter(s, " "), " "));
                      return !strings.contains(ncm);
                    })
                .collect(Collectors.toList());

        System.out.println("TOTAL A MUDAR:" + lines2.size());
        atomicInteger.set(0);
        lines2.forEach(
            s -> {
              updateProgress(atomicInteger.incrementAndGet(), lines2.size());
              final String[] split = StringUtils.split(s, " ");
              final String ncm = split[0];
              // The line is split again the same way as in the filter, to get the code and its
              // replacements.
              List<String> strings =
                  Arrays.asList(StringUtils.split(StringUtils.substringAfter(s, " "), " "));
              // Only the first replacement is used, with every "ex" removed. With no replacement
              // the code becomes ''. Only codes equal to the NCM are rewritten. Example: NCM
              // "1234" with "5678ex01" sets "567801" on codes "1234".
              String query =
                  "UPDATE "
                      + KawSession.getSelectedEsquema()
                      + ".fat_produto set classtipi_codigonbm = '"
                      + strings.stream().findFirst().orElse("").replaceAll("ex", "")
                      + "' WHERE classtipi_codigonbm = '"
                      + ncm
                      + "'; ";

              // Unlike the other messages, this one is formatted only once, so a '%' inside the
              // query text is never read as a format specifier.
              ConfigJkawImp.getStopWatch().split();

              System.out.println(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)
                              / 1000.000)
                      + " Seg -  "
                      + query
                      + " \n");
              updateValue(
                  String.format(
                      "%.3f",
                      ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - "
                      + query
                      + " \n");

              // A failing UPDATE has its message shown, and the remaining lines are still
              // processed.
              try {
                st.execute(query);
              } catch (Exception e) {
                ExceptionChain chain = new ExceptionChain();
                chain.append(e);
                e.printStackTrace();
                updateValue(e.getMessage());
              }
            });

        // ALTERA ALGUMA COISAS
        try {
          // The steps from here to the outer catch share one handler. An error from any statement
          // not wrapped in its own try skips every step after it.
          ConfigJkawImp.getStopWatch().split();
          System.out.println(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando CODIGO NA TABELA: "
                      + KawSession.getSelectedEsquema()
                      + ".fat_produto"
                      + " \n"));

          updateValue(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando CODIGO NA TABELA: "
                      + KawSession.getSelectedEsquema()
                      + ".fat_produto"
                      + " \n"));

          ConfigJkawImp.getStopWatch().split();
          System.out.println(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando CODIGO NA TABELA: "
                      + KawSession.getSelectedEsquema()
                      + ".cad_cadastro"
                      + " \n"));

          updateValue(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando CODIGO NA TABELA: "
                      + KawSession.getSelectedEsquema()
                      + ".cad_cadastro"
                      + " \n"));

          ConfigJkawImp.getStopWatch().split();
          System.out.println(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando CODIGO NA TABELA: "
                      + KawSession.getSelectedEsquema()
                      + ".fat_transacao"
                      + " \n"));

          updateValue(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando CODIGO NA TABELA: "
                      + KawSession.getSelectedEsquema()
                      + ".fat_transacao"
                      + " \n"));

          // Rows with codigo 0 or null take their own id as codigo, e.g. id 57 gets codigo 57.
          st.execute(
              "UPDATE "
                  + KawSession.getSelectedEsquema()
                  + ".fat_transacao SET codigo = id   where codigo = 0 or codigo is null;");

          // MARCAS
          ConfigJkawImp.getStopWatch().split();
          System.out.println(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando CODIGO NA TABELA: padrao.fat_marca \n"));

          updateValue(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando CODIGO NA TABELA: padrao.fat_marca \n"));

          // Unlike the fat_transacao update, this table is named with the fixed schema padrao and
          // not with the selected schema.
          st.execute(
              "UPDATE padrao.fat_marca SET codigo = id   where codigo = 0 or codigo is null;");

          // Classificação
          ConfigJkawImp.getStopWatch().split();
          System.out.println(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando Classificação NA TABELA: fat_grupoprodutos \n"));

          updateValue(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando Classificação NA TABELA: fat_grupoprodutos \n"));

          // The regex keeps optionally signed decimal numbers such as "12", "-3" and "12.5".
          // Values such as "A1" or "1.2.3" are replaced by the row id. In Java, "\\d" becomes \d
          // in the SQL text. Rows with a null classificacao are not updated, because NOT of a null
          // match is null in SQL.
          String classificacao =
              "UPDATE "
                  + KawSession.getSelectedEsquema()
                  + ".fat_grupoprodutos set classificacao = id  WHERE NOT(classificacao  ~ '^-?\\d*\\.?\\d+$');";
          st.execute(classificacao);

          // Marca
          ConfigJkawImp.getStopWatch().split();
          System.out.println(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando tabela Marcas \n"));

          updateValue(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando TABELA marcas \n"));

          try {
            // Deletes 'IMPORTACAO XML' marcas other than id 999 that no product references.
            // Products with a null fat_marca_id are left out of the NOT IN list.
            // Errors are ignored.
            st.execute(
                "DELETE from padrao.fat_marca where descricao = 'IMPORTACAO XML' AND id <>999 AND ID NOT IN (select fat_marca_id from "
                    + KawSession.getSelectedEsquema()
                    + ".fat_produto where fat_marca_id is not null);");
          } catch (SQLException throwables) {

          }

          ConfigJkawImp.getStopWatch().split();
          System.out.println(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando tabela Inutilização de Números \n"));

          updateValue(
              String.format(
                  String.format(
                          "%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.000)
                      + " Seg - Atualizando TABELA Inutilização \n"));

          try {
            // Any error is ignored, for example when serie_id has already been dropped.
            st.execute(
                "ALTER TABLE "
                    + KawSession.getSelectedEsquema()
                    + ".ef_inutilizacao DROP COLUMN  serie_id ;");
          } catch (SQLException throwables) {

          }

          // Same cleanup for product groups, with null references also left out of the NOT IN
          // list. A failure here goes to the outer catch.
          st.execute(
              "DELETE from "
                  + KawSession.getSelectedEsquema()
                  + ".fat_grupoprodutos where descricao = 'IMPORTACAO XML' AND id <>999 AND ID NOT IN (select fat_grupoprodutos_id from "
                  + KawSession.getSelectedEsquema()
                  + ".fat_produto where fat_grupoprodutos_id is not null);");

        } catch (Exception e) {
          // The message of the first failure in this block is shown. The steps after it in the
          // block do not run.
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          e.printStackTrace();
          updateValue(e.getMessage());
        }

        }
        // Resetting returns the watch to the stopped state, so the next task starts timing from
        // zero.
        ConfigJkawImp.getStopWatch().reset();
        // Progress is set to complete and the task returns a null result.
        updateProgress(100, 100);
        return null;
      }
    };
  }
}
