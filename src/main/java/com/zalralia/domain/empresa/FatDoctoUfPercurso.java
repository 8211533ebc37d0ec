/*
 * Maps a row of fat_docto_ufpercurso that pairs a FatDoctoC with one CadEstado, so a document can
 * carry several of them, each in its own row. Lombok adds a builder and an all-arguments
 * constructor beside the empty one JPA needs, so a row can be built without an id for the database
 * to number.
 */
package com.zalralia.domain.empresa;

import com.zalralia.domain.padrao.CadEstado;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@Builder
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_docto_ufpercurso")
public class FatDoctoUfPercurso {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "fat_docto_c_controle")
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

  /**
   * Unlike the document link, this state is included in toString.
   */
  @ManyToOne
  @JoinColumn(name = "cad_estado_id")
  private CadEstado estado;

}
