/*
 * Maps one stock movement of a product: quantities, balances and several cost figures. It links
 * the movement to the product, branch, cadastro, transaction and the FatDoctoC document it belongs
 * to. It holds no logic of its own; Lombok supplies the accessors and id-based equality.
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
@Table(name = "fat_produto_movto")
public class FatProdutoMovto {

  /**
   * Equality and hash use only this generated id, so unsaved movements with a null id compare
   * equal to each other.
   */
  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * These Boolean wrappers have no null-safe getter here, so callers must handle null themselves.
   */
  @Column(name = "alteracustomedio")
  private Boolean alteraCustoMedio;

  @Column(name = "alteracustoultimacompra")
  private Boolean alteraCustoUltimaCompra;

  @Column(name = "atualizaestoque")
  private Boolean atualizaEstoque;

  /**
   * Associations are left out of toString so that printing a movement does not walk into related
   * entities.
   */
  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  @ManyToOne
  @JoinColumn(name = "cad_filial_id")
  @ToString.Exclude
  private CadFilial cadFilial;

  @Column(name = "custodigitado")
  private BigDecimal custoDigitado;

  @Column(name = "custoinventario")
  private BigDecimal custoInventario;

  @Column(name = "custoinventariototal")
  private BigDecimal custoInventarioTotal;

  @Column(name = "customedio")
  private BigDecimal custoMedio;

  @Column(name = "customediototal")
  private BigDecimal custoMedioTotal;

  @Column(name = "custonf")
  private BigDecimal custoNf;

  @Column(name = "custoreal")
  private BigDecimal custoReal;

  @Column(name = "datamovto")
  private Date dataMovto;

  @Column(name = "devolucao")
  private Boolean devolucao;

  /**
   * The join column fat_docto_c_controle holds the key of the related FatDoctoC.
   */
  @ManyToOne
  @JoinColumn(name = "fat_docto_c_controle")
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

  @ManyToOne
  @JoinColumn(name = "fat_produto_id")
  @ToString.Exclude
  private FatProduto fatProduto;

  @ManyToOne
  @JoinColumn(name = "fat_transacao_id")
  @ToString.Exclude
  private FatTransacao fatTransacao;

  @Column(name = "natureza")
  private String natureza;

  @Column(name = "numero_docto")
  private Long numeroDocto;

  /**
   * BigDecimal amounts; compare them with compareTo, not equals, when their scales may differ.
   */
  @Column(name = "qtde")
  private BigDecimal qtde;

  @Column(name = "saldo")
  private BigDecimal saldo;

  @Column(name = "saldo2")
  private BigDecimal saldo2;

  @Column(name = "valortotal")
  private BigDecimal valorTotal;

  @Column(name = "valorunitario")
  private BigDecimal valorUnitario;

}
