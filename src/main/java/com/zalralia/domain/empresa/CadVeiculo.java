/*
 * Maps one row of cad_veiculo to a JPA entity whose fiscal fields use the NF-e library's enums.
 * Owners, driver, municipality and brand are kept as bare integer ids, while the product is a
 * loaded association. merge copies another instance's bean properties onto this one, and sets
 * faturado by hand because its getter exposes a JavaFX property instead of the Boolean. Equality
 * and hashing follow the database id once the row is saved, and object identity before that.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoCombustivelTipo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoEspecieVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicaoChassi;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoRestricao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoTipoOperacao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoTipoVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoVeiculoCor;
import java.math.BigDecimal;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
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
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@DynamicInsert
@Table(name = "cad_veiculo")
public class CadVeiculo {

  @Column(name = "ano")
  private Integer ano;

  @Column(name = "cad_cadastro_id_motorista")
  private Integer cadCadastroIdMotorista;

  @Column(name = "cad_cadastro_id_proprietario")
  private Integer cadCadastroIdProprietario;

  @Column(name = "cad_mun_id")
  private Integer cadMunId;

  @Column(name = "capacidade_maxima_tracao")
  private BigDecimal capacidadeMaximaTracao;

  @Column(name = "chassi")
  private String chassi;

  @Column(name = "cilindrada")
  private String cilindrada;

  @Column(name = "codigo_cor")
  private String codigoCor;

  @Column(name = "codigo_marca_modelo")
  private String codigoMarcaModelo;

  @Enumerated(EnumType.STRING)
  @Column(name = "condicao")
  private NFNotaInfoItemProdutoVeiculoCondicao condicao;

  @Enumerated(EnumType.STRING)
  @Column(name = "condicao_chassi")
  private NFNotaInfoItemProdutoVeiculoCondicaoChassi condicaoChassi;

  @Enumerated(EnumType.STRING)
  @Column(name = "cor_denatran")
  private NFNotaInfoVeiculoCor corDENATRAN;

  @Column(name = "descricao_cor")
  private String descricaoCor;

  @Column(name = "descricao_veiculo")
  private String descricaoVeiculo;

  @Column(name = "distancia_entre_eixos")
  private String distanciaEntreEixos;

  @Enumerated(EnumType.STRING)
  @Column(name = "especie_veiculo")
  private NFNotaInfoEspecieVeiculo especieVeiculo;

  @Column(name = "fat_marca_id")
  private Integer fatMarcaId;

  @ManyToOne
  @JoinColumn(name = "fat_produto_id")
  @ToString.Exclude
  private FatProduto fatProduto;

  @Column(name = "faturado")
  private Boolean faturado;

  /**
   * The database identity column assigns the key on insert; until then it stays null, or 0 when a
   * caller sets it so, and equals treats both as unsaved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "lotacao")
  private Integer lotacao;

  @Column(name = "modelo")
  private String modelo;

  @Column(name = "numero_motor")
  private String numeroMotor;

  @Column(name = "numero_serie")
  private String numeroSerie;

  @Column(name = "peso_bruto")
  private BigDecimal pesoBruto;

  @Column(name = "peso_liquido")
  private BigDecimal pesoLiquido;

  @Column(name = "placa1")
  private String placa1;

  @Column(name = "potencia")
  private String potencia;

  @Enumerated(EnumType.STRING)
  @Column(name = "restricao")
  private NFNotaInfoItemProdutoVeiculoRestricao restricao;

  @Column(name = "rntrc")
  private String rntrc;

  @Column(name = "tipo")
  private String tipo;

  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_combustivel")
  private NFNotaInfoCombustivelTipo tipoCombustivel;

  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_operacao")
  private NFNotaInfoItemProdutoVeiculoTipoOperacao tipoOperacao;

  @Column(name = "tipo_pintura")
  private String tipoPintura;

  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_veiculo")
  private NFNotaInfoTipoVeiculo tipoVeiculo;

  /**
   * With updatable = false, only the INSERT writes the uuid; later changes to the field never
   * reach the row.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "placa2")
  private String placa2;

  @Column(name = "placa3")
  private String placa3;

  /**
   * Returns a new property on each call, holding false when the field is null. Setting that
   * property changes neither the field nor the row, and Lombok generates no getter of its own for
   * this field.
   */
  public BooleanProperty getFaturado() {
    return new SimpleBooleanProperty(Boolean.TRUE.equals(faturado));
  }

  public CadVeiculo merge(CadVeiculo other) {
    // Spring copies a property only when the getter's return type fits the setter's parameter.
    // BooleanProperty does not fit setFaturado(Boolean), so faturado is skipped here. id, uuid and
    // the fatProduto reference are copied along with the rest.
    BeanUtils.copyProperties(other, this);
    // Without this direct field copy, merge would keep this instance's old faturado value.
    this.faturado = other.faturado;
    return this;
  }

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    // Example: two instances loaded with id 12 are equal. Two new ones with id 0 are not equal,
    // unless they are the same object.
    return o == this || o instanceof CadVeiculo && id != null && id != 0 && id.equals(((CadVeiculo) o).id);
  }

  @Override
  public int hashCode() {
    // Matches equals: saved rows hash by id, so copies with the same id land in the same bucket,
    // and unsaved rows hash by identity.
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
