package com.zalralia.domain.empresa;

import com.zalralia.def.CadastroOcorrenciaAvisar;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
@Table(name = "cad_cadastro_ocorr")
public class CadCadastroOcorrencia {

  @Enumerated(EnumType.STRING)
  @Column(name = "avisar")
  private CadastroOcorrenciaAvisar avisar;

  @Column(name = "data_avisar_final")
  private Date dataAvisarFinal;

  @Column(name = "data_avisar_final_local_date")
  private Date dataAvisarFinalLocalDate;

  @Column(name = "data_avisar_inicial")
  private Date dataAvisarInicial;

  @Column(name = "data_avisar_inicial_local_date")
  private Date dataAvisarInicialLocalDate;

  @Column(name = "data_ocorrencia")
  private Date dataOcorrencia;

  @Column(name = "data_ocorrencia_local_date")
  private Date dataOcorrenciaLocalDate;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "status")
  private String status;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  @Column(name = "ocorrencia")
  private String ocorrencia;

  @Column(name = "uuid")
  private String uuid;

}
