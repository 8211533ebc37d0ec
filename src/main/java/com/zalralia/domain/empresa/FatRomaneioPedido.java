/*
 * Maps an order loaded onto a manifest: the source document, its loading sequence, the
 * transaction, and the control number of a document generated from it.
 */
package com.zalralia.domain.empresa;

import java.util.ArrayList;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_romaneio_pedido")
public class FatRomaneioPedido {

  /**
   * Nullable flag with no null-safe getter here.
   */
  @Column(name = "email_enviado")
  private Boolean emailEnviado;

  @ManyToOne
  @JoinColumn(name = "fat_docto_c_controle")
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

  /**
   * A plain number rather than an association, so nothing here checks it against existing
   * documents.
   */
  @Column(name = "fat_docto_c_controle_gerado")
  private Long fatDoctoCControleGerado;

  @ManyToOne
  @JoinColumn(name = "fat_romaneio_id")
  @ToString.Exclude
  private FatRomaneio fatRomaneio;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  /**
   * Not persisted and starts empty; JPA never loads it, so it holds only what callers add.
   */
  @Transient
  @ToString.Exclude
  private List<FatRomaneioItem> itemList = new ArrayList<>();

  /**
   * Integer loading order, which may be null.
   */
  @Column(name = "sequencia_carregamento")
  private Integer sequenciaCarregamento;

  @ManyToOne
  @JoinColumn(name = "transacao_id")
  @ToString.Exclude
  private FatTransacao transacao;

}
