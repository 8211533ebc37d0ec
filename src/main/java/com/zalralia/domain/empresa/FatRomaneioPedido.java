package com.zalralia.domain.empresa;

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
@Table(name = "fat_romaneio_pedido")
public class FatRomaneioPedido {

  @Column(name = "email_enviado")
  private String emailEnviado;

  @ManyToOne
  @JoinColumn(name = "fat_docto_c_id")
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

  @Column(name = "fat_docto_c_controle_gerado")
  private String fatDoctoCControleGerado;

  @ManyToOne
  @JoinColumn(name = "fat_romaneio_id")
  @ToString.Exclude
  private FatRomaneio fatRomaneio;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "item_list")
  private String itemList;

  @Column(name = "sequencia_carregamento")
  private Integer sequenciaCarregamento;

  @ManyToOne
  @JoinColumn(name = "transacao_id")
  @ToString.Exclude
  private FatTransacao transacao;

}
