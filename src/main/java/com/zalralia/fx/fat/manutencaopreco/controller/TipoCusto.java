/*
 * Cost types, each with a numeric id and a label. toString gives text such as 1 - Custo Médio, and
 * Jackson writes each constant as a string rather than as an object.
 */
package com.zalralia.fx.fat.manutencaopreco.controller;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.beans.ConstructorProperties;

@JsonFormat(shape = JsonFormat.Shape.STRING)
public enum TipoCusto {

    TIPO_CUSTO_1(1, "Custo Médio"), TIPO_CUSTO_2(2, "Custo Digitado (reposição)");
    private Integer id;
    private String descricao;

    @Override
    public String toString() {
        return getId() + " - "+ getDescricao();
    }

    /**
     * ConstructorProperties maps the id and descricao properties onto these parameters.
     */
    @ConstructorProperties({"id", "descricao"})
    TipoCusto(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }


}
