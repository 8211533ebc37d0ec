/*
 * Renders every .xml in the descriptor folder with a fresh engine from an anonymous AbstractSwix
 * plus two extra tags, then checks form tables, report lists, the lookup button and duplicate
 * columns. Failures, rendering exceptions included, are collected per file name instead of
 * stopping at the first, so one run lists every broken descriptor.
 */
package com.zalralia.defaults;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawClock;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.swixml.SwingEngine;

/**
 * Every descriptor in xml/ renders with the engine of the project's screens (AbstractSwix's tags,
 * plus those MainWindow registers), and keeps the contracts of the generic screens: a form's
 * tables have their table name as id, a report dialog's report list is a KawDbComboBox.
 */
class DescritoresTest {

  @Test
  void todoDescritorRenderizaESegueOContratoDaSuaTela() throws Exception {
    SessaoDeTeste.abre();
    // The folder is found through MainWindow.xml on the classpath, which needs the resources as a
    // directory on disk.
    Path pasta = Paths.get(getClass().getResource("/xml/MainWindow.xml").toURI()).getParent();
    List<String> falhas = new ArrayList<>();
    int lidos = 0;
    try (DirectoryStream<Path> arquivos = Files.newDirectoryStream(pasta, "*.xml")) {
      for (Path arquivo : arquivos) {
        String nome = arquivo.getFileName().toString();
        lidos++;
        try {
          // A new engine per file, so ids from one descriptor can't be found while checking the
          // next.
          SwingEngine swix = new AbstractSwix() { }.getSwix();
          swix.getTaglib().registerTag("KawClock", KawClock.class);
          swix.getTaglib().registerTag("KawDbLabel", KawDbLabel.class);
          infokaw.renderXml(swix, "xml/" + nome);
          // Only the exact KawDbTable class is checked, and only on forms with navToolBar and no
          // tableLookup.
          for (Object c : swix.getIdMap().values())
            if (c != null && c.getClass() == KawDbTable.class && swix.find("navToolBar") != null && swix.find("tableLookup") == null
                && swix.find(((KawDbTable<?>) c).getKawDbTableName()) != c)
              falhas.add(nome + ": tabela " + ((KawDbTable<?>) c).getKawDbTableName() + " sem o seu nome como id");
          if (swix.find("btnImprimir") != null && swix.find("navToolBar") == null && !(swix.find("opcaoImpressao") instanceof KawDbComboBox))
            falhas.add(nome + ": opcaoImpressao nao e KawDbComboBox");
          // The regex catches a name reused before a colon, e.g. columnsShow="id:A,nome:B,id:C".
          if ((swix.find("baixasLookupButton") != null) != nome.equals("LctoVendaCarrinho.xml") || Files.readString(arquivo).matches("(?s).*columnsShow=\"(?:[^\"]*,)?(\\w+):[^\"]*,\\1:.*"))
            falhas.add(nome + ": baixasLookupButton fora da Venda no Carrinho, a unica tela que o consulta, ou coluna duas vezes em columnsShow");
        } catch (Exception e) {
          falhas.add(nome + ": " + e);
        }
      }
    }
    // Keeps a glob that finds few or no files from passing with an empty failure list.
    assertTrue(lidos > 60, "descritores lidos: " + lidos);
    assertEquals(List.of(), falhas);
  }
}
