package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import java.util.Date;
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
@Table(name = "contab_lcto")
public class ContabLcto {

  @Column(name = "conta_credito")
  private String contaCredito;

  @Column(name = "conta_debito")
  private String contaDebito;

  @Column(name = "data_lcto")
  private Date dataLcto;

  @Column(name = "fat_docto_c")
  private String fatDoctoC;

  @Column(name = "fat_transacao")
  private String fatTransacao;

  @Column(name = "filial")
  private String filial;

  @Column(name = "financ_cc_movto")
  private String financCcMovto;

  @Column(name = "historico_lcto")
  private String historicoLcto;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Long id;

  @Column(name = "tipo")
  private String tipo;

  @Column(name = "valor")
  private BigDecimal valor;

}
