package com.zalralia.fx.fat.cadastro.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.main.mainwindow.AppConfig;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** The cadastro edit screen from its FXML, with the beans of the program's Spring context. */
class CadastroEditControllerTest {

  private static String home;
  private static AnnotationConfigApplicationContext context;

  @BeforeAll
  static void inicia() throws Exception {
    Path dir = Files.createTempDirectory("zalralia-home");
    Properties p = new Properties();
    p.setProperty("Caminho", "localhost");
    p.setProperty("nomeBancoDados", "zalralia");
    p.setProperty("usuario", "zalralia");
    p.setProperty("senha", infokaw.Criptografar("zalralia"));
    p.setProperty("currentSchema", "1");
    try (FileOutputStream out = new FileOutputStream(dir.resolve(".ZalraLia.properties").toFile())) {
      p.store(out, null);
    }
    home = System.getProperty("user.home");
    System.setProperty("user.home", dir.toString());
    context = new AnnotationConfigApplicationContext(AppConfig.class);
    try {
      Platform.startup(() -> {
      });
    } catch (IllegalStateException jaIniciado) {
      // toolkit already running
    }
  }

  @AfterAll
  static void encerra() {
    context.close();
    System.setProperty("user.home", home);
  }

  /** Dates picked on the form reach the cadastro being edited, as midnight of the chosen day. */
  @Test
  void datasEscolhidasVaoParaOCadastro() throws Exception {
    CompletableFuture<CadCadastro> editado = new CompletableFuture<>();
    Platform.runLater(() -> {
      try {
        CadastroEditController tela = context.getBean(CadastroEditController.class);
        tela.load();
        tela.getDataNasc().setLocalDate(LocalDate.of(1990, 5, 17));
        tela.getDataCadastro().setLocalDate(LocalDate.of(2020, 1, 2));
        editado.complete(tela.getCadCadastroBeanPA().getBean());
      } catch (Throwable e) {
        editado.completeExceptionally(e);
      }
    });
    CadCadastro cadastro = editado.get(60, TimeUnit.SECONDS);

    assertEquals(meiaNoite(LocalDate.of(1990, 5, 17)), cadastro.getDataNasc());
    assertEquals(meiaNoite(LocalDate.of(2020, 1, 2)), cadastro.getDataCadastro());
  }

  private static Date meiaNoite(LocalDate dia) {
    return Date.from(dia.atStartOfDay(ZoneId.systemDefault()).toInstant());
  }
}
