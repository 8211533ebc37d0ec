/*
 * Maps one row of ef_inutilizacao, with its number range, justification, log, protocol and signed
 * XML columns. The series is stored as text in serie_id and read back as a FatSerie through a SQL
 * formula, so setSerie keeps both fields in step. merge copies another row's properties onto this
 * one.
 */
package com.zalralia.domain.empresa;

import java.util.Objects;

import org.hibernate.annotations.JoinFormula;
import com.zalralia.domain.padrao.FatSerie;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@Table(name = "ef_inutilizacao")
public class EfInutilizacao {

  @Column(name = "serie_id")
  private String serieId;

  @Column(name = "ano")
  private Integer ano;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "justificativa")
  private String justificativa;

  @Column(name = "log")
  private String log;

  @Column(name = "numero_final")
  private Integer numeroFinal;

  @Column(name = "numero_inicial")
  private Integer numeroInicial;

  /**
   * This join is read-only. The formula turns serie_id into a number, and an empty string becomes
   * NULL, so the row has no series. Hibernate never writes through this field.
   */
  @ManyToOne
  @JoinFormula(value = "CAST(NULLIF(serie_id, '') AS NUMERIC(10))", referencedColumnName = "id")
  @ToString.Exclude
  private FatSerie serie;

  @Column(name = "statuslcto")
  private Integer statusLcto;

  @Column(name = "ambiente")
  private String ambiente;

  @Column(name = "protocolo")
  private String protocolo;

  @Column(name = "status")
  private String status;

  @Column(name = "xml_assinado")
  private String xmlAssinado;

  public EfInutilizacao merge(EfInutilizacao other) {
    // Copies id as well. serie goes through setSerie, which rewrites serieId from that series.
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /** The series is kept in serie_id as text, as the inutilizacao screens store it. */
  public void setSerie(FatSerie serie) {
    this.serie = serie;
    // Example: a series with id 7 stores "7", and null clears serieId.
    this.serieId = serie == null ? null : serie.getId() + "";
  }

  /** A saved row equals the one with its id; one not saved yet only itself. */
  @Override
  public boolean equals(Object o) {
    return this == o || o instanceof EfInutilizacao && id != null && id != 0 && id.equals(((EfInutilizacao) o).getId());
  }

  @Override
  public int hashCode() {
    // Consistent with equals, since equal rows share an id. Unsaved rows with a null id all hash
    // to 0.
    return Objects.hashCode(id);
  }

}
