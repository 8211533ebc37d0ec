package com.zalralia.domain.empresa;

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
@Table(name = "nfdistribuicao_int_retorno_saved")
public class NFDistribuicaoIntRetornoSaved {

  @Column(name = "codigo_status_reposta")
  private String codigoStatusReposta;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "issue_date")
  private Boolean issueDate;

  @Column(name = "nf_distribuicao_int_retorno")
  private String nfDistribuicaoIntRetorno;

  @Column(name = "nf_distribuicao_int_retorno_optional")
  private String nfDistribuicaoIntRetornoOptional;

  @Column(name = "nsu_consultado")
  private String nsuConsultado;

}
