/*
 * Holds the data for one barcode label: descricao, codigo, codigoBarra, two prices, complemento
 * and referencia. The constructors fill progressively more fields. Any field not passed keeps its
 * initializer (empty string or zero), and the forms that take a single price copy it into preco2
 * as well. equals, hashCode and toString each cover the same seven fields through the getters, so
 * labels with equal values behave as one key in hash-based collections. Every field can be changed
 * through its setter.
 */
package com.zalralia.entity.fat.domain;

/**
 * ETIQUETA COM CODIGO DE BARRA = PADRAO FATURAMENTO
 *
 */
public class EtiquetaCodigoBarra {
    
    /**
     * Strings start empty rather than null, so a label from the no-argument constructor prints and
     * compares with empty text.
     */
    private String descricao = "";
    private int codigo = 0;
    private String codigoBarra = "";
    private double preco = 0.00d ;
    private double preco2 = 0.00d ;
    private String complemento = "";
    private String referencia = "";

    public EtiquetaCodigoBarra() {
    }
    
    /**
     * With only one price given, preco2 receives the same value as preco.
     */
    public EtiquetaCodigoBarra(String descricao, String codigoBarra, double preco) {
        this.descricao = descricao;
        this.codigoBarra = codigoBarra;
        this.preco = preco;
        this.preco2 = preco;
    }

    /**
     * Same as the three-argument form plus codigo; preco2 again mirrors preco.
     */
    public EtiquetaCodigoBarra(String descricao, String codigoBarra, double preco, int codigo) {
        this.descricao = descricao;
        this.codigoBarra = codigoBarra;
        this.preco = preco;
        this.preco2 = preco;
        this.codigo = codigo;
    }
    
    /**
     * Both prices are taken separately here; complemento and referencia stay empty.
     */
    public EtiquetaCodigoBarra(String descricao, String codigoBarra, double preco, double preco2, int codigo) {
        this.descricao = descricao;
        this.codigoBarra = codigoBarra;
        this.preco = preco;
        this.preco2 = preco2;
        this.codigo = codigo;
    }    

    public EtiquetaCodigoBarra(String descricao, String codigoBarra, double preco, double preco2, int codigo, String complemento) {
        this.descricao = descricao;
        this.codigoBarra = codigoBarra;
        this.preco = preco;
        this.preco2 = preco2;
        this.codigo = codigo;
        this.complemento = complemento;
    }    
    
    public EtiquetaCodigoBarra(String descricao, String codigoBarra, double preco, double preco2, int codigo, String complemento, String referencia) {
        this.descricao = descricao;
        this.codigoBarra = codigoBarra;
        this.preco = preco;
        this.preco2 = preco2;
        this.codigo = codigo;
        this.complemento = complemento;
        this.referencia = referencia;
    }    

    public String getDescricao() {
        return descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getCodigoBarra() {
        return codigoBarra;
    }

    public double getPreco() {
        return preco;
    }

    public double getPreco2() {
        return preco2;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setCodigoBarra(String codigoBarra) {
        this.codigoBarra = codigoBarra;
    }

    public void setPreco(double preco) {
        this.preco = preco;
    }

    public void setPreco2(double preco2) {
        this.preco2 = preco2;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }
    
    
    /**
     * Two labels are equal when all seven fields match and each side accepts the other through
     * canEqual. Prices compare with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EtiquetaCodigoBarra)) return false;
        final EtiquetaCodigoBarra other = (EtiquetaCodigoBarra) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain labels.
        if (!other.canEqual(this)) return false;
        if (this.getCodigo() != other.getCodigo()) return false;
        if (Double.compare(this.getPreco(), other.getPreco()) != 0) return false;
        if (Double.compare(this.getPreco2(), other.getPreco2()) != 0) return false;
        final Object this$descricao = this.getDescricao();
        final Object other$descricao = other.getDescricao();
        // Null-tolerant test: two nulls are equal, and a null never equals a non-null.
        if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao)) return false;
        final Object this$codigoBarra = this.getCodigoBarra();
        final Object other$codigoBarra = other.getCodigoBarra();
        if (this$codigoBarra == null ? other$codigoBarra != null : !this$codigoBarra.equals(other$codigoBarra)) return false;
        final Object this$complemento = this.getComplemento();
        final Object other$complemento = other.getComplemento();
        if (this$complemento == null ? other$complemento != null : !this$complemento.equals(other$complemento)) return false;
        final Object this$referencia = this.getReferencia();
        final Object other$referencia = other.getReferencia();
        if (this$referencia == null ? other$referencia != null : !this$referencia.equals(other$referencia)) return false;
        return true;
    }

    /**
     * A subclass that adds state can override this to return false for objects not of its own
     * type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof EtiquetaCodigoBarra;
    }

    /**
     * Every field has a setter and all of them feed the hash, so changing a label while it sits in
     * a HashSet or serves as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        // Each field folds in as result = result * 59 + fieldHash, starting from 1; for example
        // codigo 1 gives 1 * 59 + 1 = 60 before the prices are folded in.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getCodigo();
        final long $preco = Double.doubleToLongBits(this.getPreco());
        // The 64 bits of the double are folded to an int by XORing the high half into the low
        // half. doubleToLongBits tells 0.0 from -0.0, which matches the Double.compare test in
        // equals.
        result = result * PRIME + (int) ($preco >>> 32 ^ $preco);
        final long $preco2 = Double.doubleToLongBits(this.getPreco2());
        result = result * PRIME + (int) ($preco2 >>> 32 ^ $preco2);
        final Object $descricao = this.getDescricao();
        // A null string contributes 43 in place of a hash code.
        result = result * PRIME + ($descricao == null ? 43 : $descricao.hashCode());
        final Object $codigoBarra = this.getCodigoBarra();
        result = result * PRIME + ($codigoBarra == null ? 43 : $codigoBarra.hashCode());
        final Object $complemento = this.getComplemento();
        result = result * PRIME + ($complemento == null ? 43 : $complemento.hashCode());
        final Object $referencia = this.getReferencia();
        result = result * PRIME + ($referencia == null ? 43 : $referencia.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Built through the getters, so a null field prints as the word null.
        return "EtiquetaCodigoBarra(descricao=" + this.getDescricao() + ", codigo=" + this.getCodigo() + ", codigoBarra=" + this.getCodigoBarra() + ", preco=" + this.getPreco() + ", preco2=" + this.getPreco2() + ", complemento=" + this.getComplemento() + ", referencia=" + this.getReferencia() + ")";
    }
}
