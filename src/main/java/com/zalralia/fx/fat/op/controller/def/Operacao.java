/*
 * Holds the two operations the quantity action can apply; multiplication is its fallback.
 */
package com.zalralia.fx.fat.op.controller.def;

public enum Operacao {
    MULTIPLICACAO, DIVISAO
}
