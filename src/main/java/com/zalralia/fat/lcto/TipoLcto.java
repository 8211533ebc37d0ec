package com.zalralia.fat.lcto;

public enum TipoLcto {

    TIPO_LCTO0(0, "Diversos"),

    TIPO_LCTO1(1, "NFe/NFCe"),

    TIPO_LCTO2(2, "ECF"),

    TIPO_LCTO3(3, "O\u00e7amento"),

    TIPO_LCTO4(4, "Pedido"),

    TIPO_LCTO5(5, "CTe"),

    TIPO_LCTO6(6, "MDFe"),

    TIPO_LCTO7(7, "NFSe");

    private final int codigo;
    private final String descricao;

    private TipoLcto(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Método utilitário para conversão de uma String em uma {@link TipoLcto}.
     *
     * @param codigo
     * @return Uma {@link TipoLcto}, ou <code>null</code> se o código for inválido.
     */
    public static TipoLcto valueOfCodigo(String codigo) {
        // Integer.parseInt throws on null or non-numeric text, so null comes back only for a
        // numeric code that matches no constant.
        return valueOfCodigo(Integer.parseInt(codigo));
    }

    /**
     * Método utilitário para conversão de um int em uma {@link TipoLcto}.
     *
     * @param codigo
     * @return Uma {@link TipoLcto}, ou <code>null</code> se o código for inválido.
     */
    public static TipoLcto valueOfCodigo(int codigo) {
        // Matches on the codigo field rather than the ordinal, so constants can be reordered
        // without changing codes.
        for (TipoLcto tipo : TipoLcto.values()) {
            if (tipo.getCodigo() == codigo) {
                return tipo;
            }
        }
        return null;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

}
