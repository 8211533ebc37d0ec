/*
 * JPA entity for a row of black_list, holding one contract's licence flags, contract data and the
 * two linked signed-contract files. Lombok equality uses the id alone, so two new rows whose id is
 * still null compare equal. With DynamicInsert, only non-null fields go into the INSERT, so
 * columns left null take the database defaults.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import java.time.LocalDate;
import java.time.LocalDateTime;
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
@DynamicInsert
@Table(name = "black_list")
public class BlackList {

  @Column(name = "codigo")
  private String codigo;

  /**
   * Both file links are kept out of toString.
   */
  @ManyToOne
  @JoinColumn(name = "contrato_assinado_id")
  @ToString.Exclude
  private CadArquivo contratoAssinado;

  @ManyToOne
  @JoinColumn(name = "contrato_assinado_cliente_id")
  @ToString.Exclude
  private CadArquivo contratoAssinadoCliente;

  @Column(name = "updated_at")
  private LocalDateTime updatedAt;

  /**
   * The uuid is written only on insert; changing it later in the entity is not saved.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "vencimento")
  private LocalDateTime vencimento;

  @Column(name = "contas_pagar_receber_liberado")
  private Boolean contasPagarReceberLiberado;

  @Column(name = "cte_liberado")
  private Boolean cteLiberado;

  @Column(name = "faturamento_liberado")
  private Boolean faturamentoLiberado;

  @Column(name = "mdfe_liberado")
  private Boolean mdfeLiberado;

  @Column(name = "nfe_liberado")
  private Boolean nfeLiberado;

  @Column(name = "on_black_list")
  private Boolean onBlackList;

  @Column(name = "assinatura_contrato")
  private LocalDateTime assinaturaContrato;

  @Column(name = "contrato")
  private String contrato;

  /**
   * The database assigns the id on insert, so it stays null until the row is saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "nome")
  private String nome;

  @Column(name = "status_contrato_assinado")
  private String statusContratoAssinado;

  @Column(name = "users")
  private String users;

  /**
   * Each is* accessor turns its nullable column into a boolean, with null read as false, for
   * example on a row saved without that flag.
   */
  public boolean isContasPagarReceberLiberado() {
    return contasPagarReceberLiberado != null && contasPagarReceberLiberado;
  }

  public boolean isCteLiberado() {
    return cteLiberado != null && cteLiberado;
  }

  public boolean isFaturamentoLiberado() {
    return faturamentoLiberado != null && faturamentoLiberado;
  }

  public boolean isMdfeLiberado() {
    return mdfeLiberado != null && mdfeLiberado;
  }

  public boolean isNfeLiberado() {
    return nfeLiberado != null && nfeLiberado;
  }

  public boolean isOnBlackList() {
    return onBlackList != null && onBlackList;
  }

  /**
   * Only the contratoAssinado link is checked here; contratoAssinadoCliente is not.
   */
  public boolean containsContratoAssinado() {
    return contratoAssinado != null;
  }
}
