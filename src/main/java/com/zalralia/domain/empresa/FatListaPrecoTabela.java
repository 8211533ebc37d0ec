/*
 * Maps one tabela entry of a price list, keyed by the composite FatListapreTabelaPK of list id and
 * tabela id, with its discount limits and a factor.
 */
package com.zalralia.domain.empresa;

import javax.persistence.EmbeddedId;
import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_listapre_tabela")
public class FatListaPrecoTabela {

  /**
   * Maps tabela_id a second time, read-only because the embedded id already writes that column and
   * Hibernate rejects two writable mappings of one column.
   */
  @Column(name = "tabela_id", insertable = false, updatable = false)
  private Integer codigo;

  @Column(name = "desconto_max")
  private BigDecimal descontoMax;

  @Column(name = "desconto_min")
  private BigDecimal descontoMin;

  @Column(name = "descricao")
  private String descricao;

  @Column(name = "fatoracrescimo")
  private BigDecimal fatorAcrescimo;

  @Column(name = "fatortipo")
  private String fatorTipo;

  /**
   * Equality and hashing go through this key alone, so entries whose key parts match are equal.
   */
  @EmbeddedId
  @EqualsAndHashCode.Include
  private FatListapreTabelaPK id;

  @Column(name = "lista_uuid")
  private String listaUuid;

}
