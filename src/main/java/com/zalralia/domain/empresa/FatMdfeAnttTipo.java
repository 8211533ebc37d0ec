/*
 * Maps a fat_mdfe_antt_tipo row tied to one CadCadastro, holding the identifier strings ciot,
 * cnpj, cnpjFornecedora and cpf, a receipt number and an amount, with its kind stored in
 * mdfeInfAnttTipo.
 */
package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import com.zalralia.def.MdfeInfAnttTipo;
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

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_mdfe_antt_tipo")
public class FatMdfeAnttTipo {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * Many rows can point to the same CadCadastro; excluded from toString so printing does not load
   * it.
   */
  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  @Column(name = "ciot")
  private String ciot;

  @Column(name = "cnpj")
  private String cnpj;

  @Column(name = "cnpj_fornecedora")
  private String cnpjFornecedora;

  @Column(name = "cpf")
  private String cpf;

  /**
   * Stored as the constant's name, so renaming a MdfeInfAnttTipo constant leaves rows holding the
   * old name unreadable.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "mdfe_inf_antt_tipo")
  private MdfeInfAnttTipo mdfeInfAnttTipo;

  @Column(name = "numero_comprovante")
  private String numeroComprovante;

  @Column(name = "valor")
  private BigDecimal valor;

}
