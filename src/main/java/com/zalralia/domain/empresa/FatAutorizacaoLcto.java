/*
 * Maps one row of fat_autorizacao_lcto, which ties a document or a current-account movement to the
 * user who asked and the user who authorized. It also holds the date, justification and released
 * total. The usuario column is mapped twice: as an association joined by login, and as read-only
 * text.
 */
package com.zalralia.domain.empresa;

import com.zalralia.def.TipoTransacao;
import com.zalralia.domain.padrao.Usuario;
import java.math.BigDecimal;
import java.time.LocalDateTime;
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

/**
 * Equality and hashCode use only the id, so two unsaved rows, both with a null id, compare equal.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_autorizacao_lcto")
public class FatAutorizacaoLcto {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  /**
   * LocalDateTime carries no time zone; the column keeps the date and time exactly as set.
   */
  @Column(name = "data_autorizacao")
  private LocalDateTime dataAutorizacao;

  @ManyToOne
  @JoinColumn(name = "fat_docto_c_controle")
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

  @ManyToOne
  @JoinColumn(name = "financ_cc_movto_controle")
  @ToString.Exclude
  private FinancCcMovto financCcMovto;

  @Column(name = "justificativa")
  private String justificativa;

  /**
   * Stored by the enum constant's name.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_transacao")
  private TipoTransacao tipoTransacao;

  @Column(name = "total_liberado_desc")
  private BigDecimal totalLiberadoDesc;

  /** A coluna usuario guarda o nome de login de quem pediu a liberacao. */
  @ManyToOne
  @JoinColumn(name = "usuario", referencedColumnName = "usuario")
  @ToString.Exclude
  private Usuario usuario;

  /** O mesmo login, como texto, para a pesquisa. */
  @Column(name = "usuario", insertable = false, updatable = false)
  private String usuarioLogin;

  /**
   * Unlike usuario, this join goes by the user's primary key, not by the login.
   */
  @ManyToOne
  @JoinColumn(name = "usuario_autorizacao_id")
  @ToString.Exclude
  private Usuario usuarioAutorizacao;

}
