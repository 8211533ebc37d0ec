/*
 * Maps a contact person of a cad_cadastro row, with relation type, job title, phone, email and
 * birth date. getDataNascLocalDate turns the stored Date into a LocalDate in the JVM's default
 * time zone. Equality uses id alone.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import com.zalralia.def.Relacao;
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
@Table(name = "cad_cadastro_contato")
public class CadCadastroContato {

  @Column(name = "data_nasc")
  private Date dataNasc;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  /**
   * Stored by constant name, so renaming a Relacao constant breaks loading of rows that hold the
   * old name.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "relacao")
  private Relacao relacao;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  @Column(name = "cargo")
  private String cargo;

  @Column(name = "email")
  private String email;

  @Column(name = "nome")
  private String nome;

  @Column(name = "obs_telefone")
  private String obsTelefone;

  @Column(name = "telefone")
  private String telefone;

  /**
   * Set on insert only; updates never write it.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  /**
   * Copies into a plain java.util.Date first, which lets this work when the field holds a
   * java.sql.Date, whose toInstant throws. The day comes from the default zone: an instant at
   * 01:00 UTC yields the previous day in a UTC-3 zone. Null stays null.
   */
  public LocalDate getDataNascLocalDate() {
    return dataNasc == null ? null : new Date(dataNasc.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
  }

}
