package com.zalralia.domain.empresa;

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
@Table(name = "dfdistribuicao_xml")
public class DFDistribuicaoXml {

  @Column(name = "chave")
  private String chave;

  @Column(name = "ciencia_emissao_retorno")
  private String cienciaEmissaoRetorno;

  @Column(name = "cnpj_cpf")
  private String cnpjCpf;

  @Column(name = "data_hora_emissao")
  private Date dataHoraEmissao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "manifestado")
  private String manifestado;

  @Column(name = "nf_proc")
  private String nfProc;

  @Column(name = "nf_proc_optional")
  private String nfProcOptional;

  @Column(name = "nf_res")
  private String nfRes;

  @Column(name = "nf_res_optional")
  private String nfResOptional;

  @Column(name = "nome")
  private String nome;

  @Column(name = "nsu")
  private String nsu;

  @Column(name = "v_nf")
  private String vNF;

  @Column(name = "xml_baixado")
  private Boolean xmlBaixado;

  @Column(name = "ciencia_emissao_log")
  private String cienciaEmissaoLog;

  @Column(name = "codigo_status_ciencia_emissao")
  private String codigoStatusCienciaEmissao;

  public boolean isXmlBaixado() {
    return xmlBaixado != null && xmlBaixado;
  }

}
