// Replaces the maker's (unpublished) KawDbNavField tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Campo de busca: a cada tecla leva o cursor do data set a primeira linha cuja coluna comeca pelo
 * texto digitado (sem diferenca de maiusculas). A tela escolhe o data set e a coluna (a clicada na
 * tabela); no descritor basta o elemento com id "navField".
 */
public class KawDbNavField extends JTextField {

  private QueryDataSet dataSet;
  private String coluna;

  public KawDbNavField() {
    super();
    getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        localiza();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        localiza();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        localiza();
      }
    });
  }

  public void setColumnName(String coluna) {
    this.coluna = coluna;
  }

  public void setDataSet(QueryDataSet dataSet) {
    this.dataSet = dataSet;
    putClientProperty(VinculoColuna.PROP_DATASET, dataSet);
  }

  private void localiza() {
    String texto = getText().trim().toLowerCase();
    if (texto.isEmpty() || coluna == null || !VinculoColuna.aberto(dataSet))
      return;
    int tipo = VinculoColuna.tipoNoDataSet(dataSet, coluna, VinculoColuna.STRING);
    DataSetView vista = dataSet.cloneDataSetView();
    vista.open();
    for (int i = 0; i < vista.getRowCount(); i++) {
      vista.goToRow(i);
      if (VinculoColuna.formata(VinculoColuna.le(vista, coluna, tipo)).toLowerCase().startsWith(texto)) {
        if (dataSet.getRow() != i)
          dataSet.goToRow(i);
        return;
      }
    }
  }
}
