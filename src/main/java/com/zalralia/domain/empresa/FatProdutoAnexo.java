/*
 * Maps a file attached to a product as a JPA entity and offers the file's bytes as a JavaFX image.
 * The image property is never stored. It is derived from the linked CadArquivo's bytes the first
 * time it is asked for.
 */
package com.zalralia.domain.empresa;

import javax.persistence.Transient;
import javafx.scene.image.Image;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.ObjectProperty;
import java.io.ByteArrayInputStream;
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

/**
 * Equality and hash use only id, so two unsaved rows that both have a null id compare equal.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_produto_anexo")
public class FatProdutoAnexo {

  /**
   * Not persisted, and left out of toString; it stays null until getImageProperty first builds it.
   */
  @Transient
  @ToString.Exclude
  private ObjectProperty<Image> imageProperty;

  @ManyToOne
  @JoinColumn(name = "cad_arquivos_id")
  @ToString.Exclude
  private CadArquivo cadArquivo;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "foto_produto")
  private Boolean fotoProduto;

  @Column(name = "observacao")
  private String observacao;

  /**
   * Null counts as false, so a row with no stored value reads as not being the product photo.
   */
  public boolean isFotoProduto() {
    return fotoProduto != null && fotoProduto;
  }

  /** Image of the attached file, built once from its bytes. */
  public ObjectProperty<Image> getImageProperty() {
    // The property is built on the first call and reused after that, so a cadArquivo set later
    // does not change the image. When there is no file or no bytes, the property holds null.
    if (imageProperty == null) {
      imageProperty = new SimpleObjectProperty<>(
          cadArquivo == null || cadArquivo.getArquivo() == null
              ? null
              : new Image(new ByteArrayInputStream(cadArquivo.getArquivo())));
    }
    return imageProperty;
  }
}
