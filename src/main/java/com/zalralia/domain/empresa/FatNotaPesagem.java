/*
 * Maps a fat_notapesagem row: a dated record linking a filial, two cadastro entries, a product and
 * a transacao, with a weight and money totals. The amounts are stored as given; nothing here
 * derives one from another.
 */
package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import java.util.Date;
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
@Table(name = "fat_notapesagem")
public class FatNotaPesagem {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "dataemissao")
  private Date dataEmissao;

  @ManyToOne
  @JoinColumn(name = "cad_filial_id")
  @ToString.Exclude
  private CadFilial cadFilial;

  /**
   * cadProdutor and cadMotorista both target CadCadastro but through separate columns, so one
   * cadastro row can fill either role or both.
   */
  @ManyToOne
  @JoinColumn(name = "cad_produtor_id")
  @ToString.Exclude
  private CadCadastro cadProdutor;

  @ManyToOne
  @JoinColumn(name = "cad_motorista_id")
  @ToString.Exclude
  private CadCadastro cadMotorista;

  /**
   * The column is named cad_produto_id, yet it references FatProduto by that entity's id.
   */
  @ManyToOne
  @JoinColumn(name = "cad_produto_id")
  @ToString.Exclude
  private FatProduto produto;

  @Column(name = "pesoliquido")
  private BigDecimal pesoliquido;

  @Column(name = "valorfunrural")
  private BigDecimal valorfunrural;

  @Column(name = "valortotal")
  private BigDecimal valortotal;

  @Column(name = "valortotalliquido")
  private BigDecimal valortotalliquido;

  @Column(name = "precoportonelada")
  private BigDecimal precoportonelada;

  @ManyToOne
  @JoinColumn(name = "fat_transacao_id")
  @ToString.Exclude
  private FatTransacao fatTransacao;

  /**
   * Nullable Boolean, so besides true and false a row can hold no value.
   */
  @Column(name = "gerado")
  private Boolean gerado;
}
