/*
 * Maps a row that groups FatNotaPesagemParceiro entries for one CadCadastro through a many-to-many
 * join table, together with a control number and a log text.
 */
package com.zalralia.domain.empresa;

import java.util.HashSet;
import java.util.Set;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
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
@Table(name = "fat_nota_pesagem_parceiro_docto_c")
public class FatNotaPesagemParceiroToDoctoC {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  /**
   * Each join table row pairs this entity's id with one parceiro id; parceiros compare by id, so
   * unsaved ones (null id) collapse into a single element of the set.
   */
  @ManyToMany
  @JoinTable(
      name = "fat_nota_pesagem_parceiro_docto_c_fat_notapesagem_p",
      joinColumns = @JoinColumn(name = "fat_nota_pesagem_parceiro_to_doctoc_id"),
      inverseJoinColumns = @JoinColumn(name = "nota_pesagem_parceiros_id"))
  @ToString.Exclude
  private Set<FatNotaPesagemParceiro> notaPesagemParceiros = new HashSet<>();

  @Column(name = "doctocgerado_controle")
  private Long doctoCGeradoControle;

  @Column(name = "log")
  private String log;

  /**
   * Stores the given set itself rather than a copy, so later changes by the caller show here;
   * passing null replaces the empty default.
   */
  public FatNotaPesagemParceiroToDoctoC(
      CadCadastro cadCadastro, Set<FatNotaPesagemParceiro> notaPesagemParceiros) {
    this.cadCadastro = cadCadastro;
    this.notaPesagemParceiros = notaPesagemParceiros;
  }
}
