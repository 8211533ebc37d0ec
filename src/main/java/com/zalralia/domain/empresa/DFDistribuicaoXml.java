package com.zalralia.domain.empresa;

import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.utils.DFPersister;
import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.Optional;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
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
import org.apache.commons.lang3.StringUtils;

/** A document received through the NF-e distribution service, with its summary or full XML. */
@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "dfdistribuicao_xml")
public class DFDistribuicaoXml {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "chave")
  private String chave;

  @Column(name = "nome")
  private String nome;

  @Column(name = "cnpj_cpf")
  private String cnpjCpf;

  @Column(name = "data_hora_emissao")
  private ZonedDateTime dataHoraEmissao;

  @Column(name = "v_nf")
  private BigDecimal vNF;

  @Column(name = "nsu")
  private String nsu;

  @ToString.Exclude
  @Column(name = "nf_res")
  private String nfRes;

  @ToString.Exclude
  @Column(name = "nf_proc")
  private String nfProc;

  @ToString.Exclude
  @Column(name = "ciencia_emissao_retorno")
  private String cienciaEmissaoRetorno;

  @ToString.Exclude
  @Column(name = "ciencia_emissao_log")
  private String cienciaEmissaoLog;

  @Column(name = "codigo_status_ciencia_emissao")
  private String codigoStatusCienciaEmissao;

  /** The summary (resNFe) as received, when there is one. */
  public Optional<String> getNfResOptional() {
    return StringUtils.isBlank(nfRes) ? Optional.empty() : Optional.of(nfRes);
  }

  /** The full document (nfeProc), read from its XML; empty when absent or unreadable. */
  public Optional<NFNotaProcessada> getNfProcOptional() {
    try {
      return StringUtils.isBlank(nfProc)
          ? Optional.empty()
          : Optional.ofNullable(new DFPersister(false).read(NFNotaProcessada.class, nfProc));
    } catch (Exception e) {
      return Optional.empty();
    }
  }

  /** The full XML of the document has been downloaded. */
  public boolean isXmlBaixado() {
    return StringUtils.isNotBlank(nfProc);
  }

  public BooleanProperty getXmlBaixado() {
    return new SimpleBooleanProperty(isXmlBaixado());
  }

  /** The ciencia da emissao was registered: status 135 in the stored event return. */
  public BooleanProperty getManifestado() {
    int status;
    try {
      status = new DFPersister(false).read(NFEnviaEventoRetorno.class, cienciaEmissaoRetorno)
          .getEventoRetorno().stream().findFirst().get().getInfoEventoRetorno().getCodigoStatus();
    } catch (Exception e) {
      status = 0;
    }
    return new SimpleBooleanProperty(status == 135);
  }

  /** Takes the ciencia da emissao of another copy of this document. */
  public DFDistribuicaoXml mergeToCienciaEmissao(DFDistribuicaoXml outro) {
    this.cienciaEmissaoRetorno = outro.getCienciaEmissaoRetorno();
    this.cienciaEmissaoLog = outro.getCienciaEmissaoLog();
    this.codigoStatusCienciaEmissao = outro.getCodigoStatusCienciaEmissao();
    return this;
  }
}
