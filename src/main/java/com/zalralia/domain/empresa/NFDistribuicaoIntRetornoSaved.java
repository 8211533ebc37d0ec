/*
 * JPA entity that stores a distribution-service answer as XML text, along with the status code and
 * the NSU that was queried. issueDate is filled just before the first insert, and
 * getNfDistribuicaoIntRetornoOptional parses the stored XML back into the fiscal-library class on
 * demand. Hibernate uses field access here, so that helper is not mapped as a column.
 */
package com.zalralia.domain.empresa;

import com.fincatto.documentofiscal.nfe.classes.distribuicao.NFDistribuicaoIntRetorno;
import com.fincatto.documentofiscal.utils.DFPersister;
import java.time.LocalDateTime;
import java.util.Optional;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

/** One answer of the NF-e distribution service, kept as received. */
@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "nfdistribuicao_int_retorno_saved")
public class NFDistribuicaoIntRetornoSaved {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "issue_date")
  private LocalDateTime issueDate;

  @Column(name = "codigo_status_reposta")
  private String codigoStatusReposta;

  @Column(name = "nsu_consultado")
  private String nsuConsultado;

  /**
   * The full XML is left out of toString, so log lines do not carry the whole document.
   */
  @ToString.Exclude
  @Column(name = "nf_distribuicao_int_retorno")
  private String nfDistribuicaoIntRetorno;

  /**
   * Runs only before insert, not on update. It fills issueDate only when the caller left it null,
   * so an explicit time is kept.
   */
  @PrePersist
  void registraData() {
    if (issueDate == null) {
      issueDate = LocalDateTime.now();
    }
  }

  /** The stored answer read back from its XML; empty when absent or unreadable. */
  public Optional<NFDistribuicaoIntRetorno> getNfDistribuicaoIntRetornoOptional() {
    try {
      // A blank string short-circuits to empty before any parsing. Any exception from
      // DFPersister.read is caught below and turns into empty, and ofNullable covers a null
      // result.
      return StringUtils.isBlank(nfDistribuicaoIntRetorno)
          ? Optional.empty()
          : Optional.ofNullable(
              new DFPersister(false).read(NFDistribuicaoIntRetorno.class, nfDistribuicaoIntRetorno));
    } catch (Exception e) {
      return Optional.empty();
    }
  }
}
