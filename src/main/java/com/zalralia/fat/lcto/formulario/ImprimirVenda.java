/*
 * Contract for printing a sales document: the caller supplies the header, item, other and
 * receivable datasets, then calls imprimir with the output port.
 */
package com.zalralia.fat.lcto.formulario;

import com.infokaw.jkx.sql.dataset.QueryDataSet;

public interface ImprimirVenda {

    void imprimir(String porta);

    void setQdsDoctoC(QueryDataSet qdsFatDoctoC);

    void setQdsDoctoI(QueryDataSet qdsFatDoctoI);

    void setQdsDoctoO(QueryDataSet qdsFatDoctoO);

    void setQdsFinancRP(QueryDataSet qdsFinancRP);

}
