/*
 * Maps an occurrence logged against a cad_cadastro row: its text, status and date, plus a notice
 * setting with a start and an end date. The three LocalDate getters convert the stored Dates in
 * the JVM's default zone, and each returns null for a null date. Equality uses id alone.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import com.zalralia.def.CadastroOcorrenciaAvisar;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@DynamicInsert
@Table(name = "cad_cadastro_ocorr")
public class CadCadastroOcorrencia {

  /**
   * Stored by constant name, so a renamed CadastroOcorrenciaAvisar constant breaks loading of
   * older rows.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "avisar")
  private CadastroOcorrenciaAvisar avisar;

  @Column(name = "data_avisar_final")
  private Date dataAvisarFinal;

  @Column(name = "data_avisar_inicial")
  private Date dataAvisarInicial;

  @Column(name = "data_ocorrencia")
  private Date dataOcorrencia;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "status")
  private String status;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  @Column(name = "ocorrencia")
  private String ocorrencia;

  /**
   * Written on insert only.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  /**
   * Wraps the value in a plain java.util.Date so a java.sql.Date held here does not throw from
   * toInstant. It then takes the calendar day in the default zone.
   */
  public LocalDate getDataAvisarFinalLocalDate() {
    return dataAvisarFinal == null ? null : new Date(dataAvisarFinal.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
  }

  /**
   * Uses the same conversion as the final-date getter; null gives null.
   */
  public LocalDate getDataAvisarInicialLocalDate() {
    return dataAvisarInicial == null ? null : new Date(dataAvisarInicial.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
  }

  /**
   * Uses the same conversion for the occurrence date. An instant at midnight UTC lands on the
   * previous day in a zone behind UTC.
   */
  public LocalDate getDataOcorrenciaLocalDate() {
    return dataOcorrencia == null ? null : new Date(dataOcorrencia.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
  }

}
