/*
 * Builds the application's Spring context from AppConfig on the real database. It first writes a
 * properties file with the connection settings, the password encrypted by infokaw.Criptografar,
 * into a temporary user.home. The tests then check repositories, JPA mappings, database defaults
 * and a numbering query. Tests that write either run in a TransactionTemplate marked rollback-only
 * or restore the changed value in a finally, so the database keeps its state. encerra closes the
 * context and restores user.home.
 */
package com.zalralia.main.mainwindow;

import com.infokaw.udf.SessaoDeTeste;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.repository.empresa.CadCadastroRepository;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.FatSerieRepository;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The Spring context of StartMainWindow on the database that src/main/resources/sql makes, with a
 * ~/.ZalraLia.properties of its own (user.home points at a temporary folder).
 */
class AppConfigTest {

  private static String home;
  private static AnnotationConfigApplicationContext context;

  @BeforeAll
  static void inicia() throws Exception {
    Path dir = Files.createTempDirectory("zalralia-home");
    Properties p = new Properties();
    p.setProperty("Caminho", "localhost");
    p.setProperty("nomeBancoDados", SessaoDeTeste.BANCO);
    p.setProperty("usuario", "zalralia");
    // Stored encrypted, in the form the settings dialog writes and the start decrypts.
    p.setProperty("senha", infokaw.Criptografar("zalralia"));
    p.setProperty("currentSchema", "1");
    try (FileOutputStream out = new FileOutputStream(dir.resolve(".ZalraLia.properties").toFile())) {
      p.store(out, null);
    }
    home = System.getProperty("user.home");
    // Set before the context is built, so AppConfig reads this file; it is restored only in
    // encerra.
    System.setProperty("user.home", dir.toString());
    context = new AnnotationConfigApplicationContext(AppConfig.class);
  }

  @AfterAll
  static void encerra() {
    context.close();
    System.setProperty("user.home", home);
  }

  /** What MainWindow.inicio reads, and a branch saved and read back through its repository. */
  @Test
  void leEGravaComoOInicio() {
    // An empty parameters table falls back to a new FatParameter; the expected branch 1 is what
    // the database holds.
    FatParameter parameters = context.getBean(FatParameterRepository.class).findAll().stream()
        .findFirst().orElse(new FatParameter());
    assertEquals(1, parameters.getFatFilialPadrao());
    assertTrue(context.getBean(UsuarioRepository.class).findByUsuario("zalralia").isPresent());

    CadFilialRepository filiais = context.getBean("cadFilialRepository", CadFilialRepository.class);
    // The branch is the default one, id 1, which is why the read-back below uses id 1.
    CadFilial filial = filiais.findById(parameters.getFatFilialPadrao()).get();
    String website = filial.getWebsite();
    try {
      filial.setWebsite("www.teste.com.br");
      // saveAndFlush writes at once; the old website is put back in finally even when the
      // assertion fails.
      filiais.saveAndFlush(filial);
      assertEquals("www.teste.com.br", filiais.findById(1).get().getWebsite());
    } finally {
      filial.setWebsite(website);
      filiais.saveAndFlush(filial);
    }
  }

  /** Every entity reads its table: each mapped column and join exists in the schema. */
  @Test
  void cadaEntidadeLeSuaTabela() {
    EntityManager em = context.getBean(EntityManagerFactory.class).createEntityManager();
    List<String> falhas = new ArrayList<>();
    for (EntityType<?> entidade : em.getMetamodel().getEntities()) {
      try {
        // Loading at most one row per entity makes the provider select every mapped column and
        // join; errors are collected rather than thrown, so one run lists every broken entity.
        em.createQuery("select e from " + entidade.getName() + " e").setMaxResults(1).getResultList();
      } catch (Exception e) {
        // getMostSpecificCause gives the innermost database message, such as a missing column,
        // instead of the wrapper's.
        falhas.add(entidade.getName() + ": " + NestedExceptionUtils.getMostSpecificCause(e).getMessage());
      }
    }
    em.close();
    // Comparing with an empty list prints every failure at once.
    assertEquals(List.of(), falhas);
  }

  /** A new row leaves its uuid (null or empty) to the database default, and keeps it on a later save. */
  @Test
  void novoCadastroRecebeUuidDoBanco() {
    CadCadastroRepository cadastros = context.getBean(CadCadastroRepository.class);
    TransactionTemplate tx = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));
    tx.executeWithoutResult(status -> {
      // Marked first, so everything done in this callback is rolled back when it returns, even
      // when all assertions pass.
      status.setRollbackOnly();
      CadCadastro novo = new CadCadastro();
      novo.setRazaoSocial("CLIENTE NOVO");
      // The returned instance carries the generated id; the second save updates the same row,
      // which must keep its uuid.
      novo = cadastros.saveAndFlush(novo);
      novo.setNomeFantasia("NOVO");
      cadastros.saveAndFlush(novo);
      // The transaction's own EntityManager, so the native query sees rows written inside this
      // uncommitted transaction.
      EntityManager em = EntityManagerFactoryUtils.getTransactionalEntityManager(
          context.getBean(EntityManagerFactory.class));
      Object uuid = em.createNativeQuery("SELECT uuid FROM cad_cadastro WHERE id = ?1")
          .setParameter(1, novo.getId()).getSingleResult();
      assertNotNull(uuid, "cad_cadastro.uuid sem valor padrao no banco");
      // 36 is the length of a UUID in its standard hyphenated text form.
      assertEquals(36, uuid.toString().length());
      // The copy screens (idem) clear the uuid with "": the copy gets a new one.
      CadCadastro copia = new CadCadastro();
      copia.setRazaoSocial("CLIENTE COPIA");
      // An empty string rather than null; the row must still end up with a 36-character uuid.
      copia.setUuid("");
      copia = cadastros.saveAndFlush(copia);
      assertEquals(36, em.createNativeQuery("SELECT uuid FROM cad_cadastro WHERE id = ?1")
          .setParameter(1, copia.getId()).getSingleResult().toString().length());
    });
  }

  /** The next number of a series counts only its range and branch; the series reads back from
   *  its text column. */
  @Test
  void maiorNumeroDaSerieNaFaixaEFilial() {
    FatDoctoCRepository doctos = context.getBean("fatDoctoCRepository", FatDoctoCRepository.class);
    TransactionTemplate tx = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));
    tx.executeWithoutResult(status -> {
      status.setRollbackOnly();
      CadFilial filial = context.getBean(CadFilialRepository.class).findById(1).get();
      FatSerie serie = context.getBean(FatSerieRepository.class).findById(65).get();
      Long controle = null;
      // Numbers 5, 150 and 900 on branch 1, of which only 150 falls in the range 100–899 used
      // below.
      for (long numero : new long[] {5, 150, 900}) {
        FatDoctoC docto = new FatDoctoC();
        docto.setFilial(filial);
        docto.setSerie(serie);
        docto.setSeriedoctoCodigo("T9");
        docto.setNumeroDocto(numero);
        controle = doctos.saveAndFlush(docto).getControle();
      }
      // Clearing the persistence context makes findById read from the database, so the series
      // comes back from its stored column and not from the cached object.
      EntityManagerFactoryUtils.getTransactionalEntityManager(
          context.getBean(EntityManagerFactory.class)).clear();
      assertEquals(65, doctos.findById(controle).get().getSerie().getId());
      // The largest number in 100–899 on branch 1 is 150, since 5 and 900 are outside the range.
      assertEquals(150L, doctos.maxNumeroDocto("T9", 100L, 899L, 1));
      // Branch 2 has no document in the range, and the result is 99, one below the range start;
      // for "T8", which has no documents, the range starts at 1 and the result is 0.
      assertEquals(99L, doctos.maxNumeroDocto("T9", 100L, 899L, 2));
      assertEquals(0L, doctos.maxNumeroDocto("T8", 1L, 999L, 1));
    });
  }
}
