/*
 * Maps one installment of a payment condition in fat_condpg_p. Each installment links to its
 * condition and to classification, bearer and collection-type rows. Equality and hashing use only
 * the id.
 */
package com.zalralia.domain.empresa;

import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import java.math.BigDecimal;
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
@Table(name = "fat_condpg_p")
public class FatCondPgP {

  /**
   * Lombok compares only this field, so unsaved installments with a null id all equal each other,
   * and a set keeps just one of them.
   */
  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "diasemissao")
  private Integer diasEmissao;

  @ManyToOne
  @JoinColumn(name = "financ_classificacao_g_id")
  @ToString.Exclude
  private FinancClassificacaoGerencial financClassificacaoG;

  @ManyToOne
  @JoinColumn(name = "financ_portador_id")
  @ToString.Exclude
  private FinancPortador financPortador;

  @ManyToOne
  @JoinColumn(name = "financ_tipocobranca_id")
  @ToString.Exclude
  private FinancTipoCobranca financTipoCobranca;

  @Column(name = "parcela")
  private Integer parcela;

  @Column(name = "percentual")
  private BigDecimal percentual;

  /**
   * Owning side of FatCondPg.parcelaList: setting this field is what writes fat_condpg_id.
   */
  @ManyToOne
  @JoinColumn(name = "fat_condpg_id")
  @ToString.Exclude
  private FatCondPg fatCondPg;

}
