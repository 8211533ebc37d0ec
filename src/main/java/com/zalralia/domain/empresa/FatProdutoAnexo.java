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
@Table(name = "fat_produto_anexo")
public class FatProdutoAnexo {

  @Column(name = "cad_arquivo")
  private String cadArquivo;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "foto_produto")
  private Boolean fotoProduto;

  @Column(name = "observacao")
  private String observacao;

  public boolean isFotoProduto() {
    return fotoProduto != null && fotoProduto;
  }

}
