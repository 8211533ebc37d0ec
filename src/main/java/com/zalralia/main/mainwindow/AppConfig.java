package com.zalralia.main.mainwindow;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.cadastro.view.MultiHttpSecurityConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.jasypt.encryption.StringEncryptor;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.iv.RandomIvGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.datasource.DelegatingDataSource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.security.crypto.encrypt.Encryptors;
import org.springframework.security.crypto.encrypt.TextEncryptor;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.client.RestTemplate;

/**
 * The Spring context of the program: the project's components, JPA over the database named in
 * ~/.ZalraLia.properties (the same settings KawSession and Conexao use) and the shared beans the
 * screens ask for. The properties file is also a property source, so beans read keys such as
 * currentSchema from the Environment.
 */
@Configuration
@ComponentScan("com.zalralia")
@PropertySource(value = "file:${user.home}/.ZalraLia.properties", ignoreResourceNotFound = true)
@EnableJpaRepositories(basePackages = "com.zalralia.repository")
@EnableTransactionManagement
public class AppConfig {

  /**
   * Connections as the user of the properties file; every connection handed out works in the
   * current company's schema, as kept by SchemaHolder. Tables of padrao are named with their
   * schema by the entities.
   */
  @Bean
  public DataSource dataSource(@Lazy SchemaHolder schemaHolder) {
    // The file is read at the first connection: on a first start the settings dialog writes it
    // while this context is being built.
    return new DelegatingDataSource() {
      @Override
      public void afterPropertiesSet() {
      }

      @Override
      protected synchronized DataSource obtainTargetDataSource() {
        if (getTargetDataSource() == null) {
          try {
            Properties properties = infokaw.getPropertiesZalraLia();
            String url = properties.getProperty("url", "jdbc:postgresql://")
                + properties.getProperty("Caminho", "localhost")
                + "/" + properties.getProperty("nomeBancoDados", "zalralia");
            setTargetDataSource(new DriverManagerDataSource(url,
                properties.getProperty("usuario"),
                infokaw.Descriptografar(properties.getProperty("senha"))));
          } catch (Exception e) {
            throw new IllegalStateException("~/.ZalraLia.properties: " + e.getMessage(), e);
          }
        }
        return getTargetDataSource();
      }

      @Override
      public Connection getConnection() throws SQLException {
        return naEmpresa(super.getConnection());
      }

      @Override
      public Connection getConnection(String username, String password) throws SQLException {
        return naEmpresa(super.getConnection(username, password));
      }

      private Connection naEmpresa(Connection connection) throws SQLException {
        if (schemaHolder.hasSchema()) {
          connection.setSchema(schemaHolder.getSchema());
        }
        return connection;
      }
    };
  }

  @Bean
  public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
    LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
    factory.setDataSource(dataSource);
    factory.setPackagesToScan("com.zalralia.domain");
    factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
    Properties jpa = new Properties();
    jpa.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQL10Dialect");
    jpa.setProperty("hibernate.hbm2ddl.auto", "none");
    // screens read lazy associations of entities after the repository call returned
    jpa.setProperty("hibernate.enable_lazy_load_no_trans", "true");
    jpa.setProperty("hibernate.jdbc.lob.non_contextual_creation", "true");
    factory.setJpaProperties(jpa);
    return factory;
  }

  @Bean
  public PlatformTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
    return new JpaTransactionManager(entityManagerFactory);
  }

  @Bean
  public ThreadPoolTaskScheduler threadPoolTaskScheduler() {
    ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();
    scheduler.setPoolSize(2);
    scheduler.setThreadNamePrefix("zalralia-agenda-");
    scheduler.setDaemon(true);
    return scheduler;
  }

  @Bean
  public ObjectMapper objectMapper() {
    return new MultiHttpSecurityConfig().objectMapper();
  }

  @Bean
  public RestTemplate restTemplate() {
    return new MultiHttpSecurityConfig().restTemplate();
  }

  /** Encrypts the values kept as ENC(...) in the properties file (jasypt.encryptor.password). */
  @Lazy
  @Bean
  public StringEncryptor jasyptStringEncryptor(Environment env) {
    StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
    encryptor.setAlgorithm("PBEWITHHMACSHA512ANDAES_256");
    encryptor.setIvGenerator(new RandomIvGenerator());
    String password = env.getProperty("jasypt.encryptor.password");
    if (password != null) {
      encryptor.setPassword(password);
    }
    return encryptor;
  }

  /**
   * Encrypts secrets kept in the database, such as the branch's certificate password; without
   * encrypt.key in the properties file the program's own key is used.
   */
  @Lazy
  @Bean
  public TextEncryptor textEncryptor(Environment env) {
    return Encryptors.text(
        env.getProperty("encrypt.key", env.getProperty("jasypt.encryptor.password", "ZalraLia")),
        env.getProperty("encrypt.salt", "deadbeef"));
  }
}
