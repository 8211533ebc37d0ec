/*
 * Maps a row of cad_arquivos holding a file's bytes, its name, an error log text and a uuid.
 * Lombok generates the accessors, a builder and equality on id alone. The uuid is not set on
 * construction; callers fill it through initializeUUID.
 */
package com.zalralia.domain.empresa;

import javax.persistence.Transient;
import org.hibernate.annotations.DynamicInsert;
import java.util.UUID;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
@Builder
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@DynamicInsert
@Table(name = "cad_arquivos")
public class CadArquivo {

  /**
   * Not mapped to any column and left out of toString, so its value is lost on save and reload.
   */
  @Transient
  @ToString.Exclude
  private String arquivoToSend;

  @Column(name = "arquivo")
  private byte[] arquivo;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "nome")
  private String nome;

  @Column(name = "uuid")
  private String uuid;

  @Column(name = "log_erro")
  private String logErro;

  /**
   * Fills only a blank uuid (null, empty or whitespace), so a second call keeps the first value.
   * The new value is a random UUID in upper case.
   */
  public void initializeUUID() {
    if (StringUtils.isBlank(uuid)) {
      uuid = UUID.randomUUID().toString().toUpperCase();
    }
  }

}
