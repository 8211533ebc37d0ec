/*
 * Maps a row of cad_cadastro_anexos pairing a stored CadArquivo with an observation text, with
 * equality on id alone.
 */
package com.zalralia.domain.empresa;

import javax.persistence.Column;
import javax.persistence.Entity;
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
@Table(name = "cad_cadastro_anexos")
public class CadCadastroAnexo {

  /**
   * Joined through cad_arquivos_id and kept out of toString, so printing an attachment does not
   * dump the file bytes.
   */
  @ManyToOne
  @JoinColumn(name = "cad_arquivos_id")
  @ToString.Exclude
  private CadArquivo cadArquivo;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "observacao")
  private String observacao;

}
