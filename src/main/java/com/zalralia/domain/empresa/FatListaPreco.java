/*
 * Maps one price list row of fat_listapre and exposes its tabela rows as a read-only one-to-many
 * list; equality rests on id alone.
 */
package com.zalralia.domain.empresa;

import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import org.hibernate.annotations.DynamicInsert;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok compares only id, so two unsaved lists (id null) count as equal.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@DynamicInsert
@Table(name = "fat_listapre")
public class FatListaPreco {

  @Column(name = "codigo")
  private Integer codigo;

  @Column(name = "descricao")
  private String descricao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "uuid", updatable = false)
  private String uuid;

  /**
   * The link column lives in fat_listapre_tabela and is neither insertable nor updatable here, so
   * changing this list writes nothing; that column is written through
   * FatListapreTabelaPK.fatListapre. Starts empty, not null, on a new object.
   */
  @OneToMany
  @JoinColumn(name = "fat_listapre_id", insertable = false, updatable = false)
  @ToString.Exclude
  private List<FatListaPrecoTabela> tabelaList = new ArrayList<>();

}
