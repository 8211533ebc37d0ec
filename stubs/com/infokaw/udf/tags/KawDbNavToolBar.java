// Replaces the maker's (unpublished) KawDbNavToolBar tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import com.infokaw.dbswing.DBExceptionHandler;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.sql.dataset.QueryDataSet;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Barra de navegacao: primeiro, anterior, proximo, ultimo, inserir, excluir, validar (post),
 * cancelar, idem (copia o registro), salvar e atualizar, sobre o data set que tem o foco (o do
 * ultimo componente de dados focado na mesma janela) ou o dado em setDataSet. A tela pode trocar o
 * ActionListener de cada botao (a barra e o listener padrao). setButtonStateX(4) desabilita o botao.
 *
 * <p>No descritor basta {@code <KawDbNavToolBar id="navToolBar"/>} (atributos do JToolBar, como
 * floatable, valem).
 */
public class KawDbNavToolBar extends JToolBar implements ActionListener {

  /** Estado de botao desabilitado. */
  private static final int DESABILITADO = 4;

  private static final List<WeakReference<KawDbNavToolBar>> barras = new ArrayList<>();

  static {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner",
        e -> focou((Component) e.getNewValue()));
  }

  private final JButton firstButton = botao("|<", "Primeiro");
  private final JButton priorButton = botao("<", "Anterior");
  private final JButton nextButton = botao(">", "Proximo");
  private final JButton lastButton = botao(">|", "Ultimo");
  private final JButton insertButton = botao("Inserir", "Inserir registro");
  private final JButton deleteButton = botao("Excluir", "Excluir registro");
  private final JButton postButton = botao("Validar", "Validar alteracoes do registro");
  private final JButton cancelButton = botao("Cancelar", "Cancelar alteracoes do registro");
  private final JButton dittoButton = botao("Idem", "Novo registro copiando o corrente");
  private final JButton saveButton = new JButton("Salvar") {
    /** Salvar valida antes a edicao pendente do data set focado, e so entao chama os listeners (os da tela tambem). */
    @Override
    protected void fireActionPerformed(ActionEvent e) {
      DataSet ds = getFocusedDataSet();
      try {
        if (ds != null)
          ds.post();
      } catch (RuntimeException ex) {
        DBExceptionHandler.handleException(ds, KawDbNavToolBar.this, ex, true);
        return;
      }
      super.fireActionPerformed(e);
    }
  };
  private final JButton refreshButton = botao("Atualizar", "Atualizar dados");
  private final Map<JButton, String> dicas = new HashMap<>();
  private DataSet dataSet;
  private DataSet focusedDataSet;

  public KawDbNavToolBar() {
    super();
    saveButton.setToolTipText("Salvar alteracoes");
    for (JButton b : new JButton[] { firstButton, priorButton, nextButton, lastButton, insertButton, deleteButton,
        postButton, cancelButton, dittoButton, saveButton, refreshButton }) {
      dicas.put(b, b.getToolTipText());
      b.addActionListener(this);
      add(b);
    }
    synchronized (barras) {
      barras.add(new WeakReference<>(this));
    }
  }

  private static JButton botao(String texto, String dica) {
    JButton b = new JButton(texto);
    b.setToolTipText(dica);
    return b;
  }

  /** O foco foi para c: as barras da mesma janela passam a usar o data set do componente. */
  private static void focou(Component c) {
    DataSet ds = null;
    for (Component p = c; p != null && ds == null; p = p.getParent())
      if (p instanceof JComponent && ((JComponent) p).getClientProperty(VinculoColuna.PROP_DATASET) instanceof DataSet)
        ds = (DataSet) ((JComponent) p).getClientProperty(VinculoColuna.PROP_DATASET);
    if (ds == null)
      return;
    Window janela = SwingUtilities.getWindowAncestor(c);
    synchronized (barras) {
      for (Iterator<WeakReference<KawDbNavToolBar>> it = barras.iterator(); it.hasNext();) {
        KawDbNavToolBar barra = it.next().get();
        if (barra == null)
          it.remove();
        else if (janela != null && SwingUtilities.getWindowAncestor(barra) == janela)
          barra.focusedDataSet = ds;
      }
    }
  }

  public JButton getFirstButton() {
    return firstButton;
  }

  public JButton getPriorButton() {
    return priorButton;
  }

  public JButton getNextButton() {
    return nextButton;
  }

  public JButton getLastButton() {
    return lastButton;
  }

  public JButton getInsertButton() {
    return insertButton;
  }

  public JButton getDeleteButton() {
    return deleteButton;
  }

  public JButton getPostButton() {
    return postButton;
  }

  public JButton getCancelButton() {
    return cancelButton;
  }

  public JButton getDittoButton() {
    return dittoButton;
  }

  public JButton getSaveButton() {
    return saveButton;
  }

  public JButton getRefreshButton() {
    return refreshButton;
  }

  /** O data set do componente focado; sem foco em dados, o de setDataSet. */
  public DataSet getFocusedDataSet() {
    return focusedDataSet != null ? focusedDataSet : dataSet;
  }

  public void setFocusedDataSet(QueryDataSet dataSet) {
    this.focusedDataSet = dataSet;
  }

  public void setDataSet(QueryDataSet dataSet) {
    this.dataSet = dataSet;
    this.focusedDataSet = dataSet;
  }

  public void setShowTooltips(boolean mostra) {
    for (Map.Entry<JButton, String> d : dicas.entrySet())
      d.getKey().setToolTipText(mostra ? d.getValue() : null);
  }

  private static void estado(JButton b, int estado) {
    b.setEnabled(estado != DESABILITADO);
  }

  public void setButtonStateCancel(int estado) {
    estado(cancelButton, estado);
  }

  public void setButtonStateDelete(int estado) {
    estado(deleteButton, estado);
  }

  public void setButtonStateDitto(int estado) {
    estado(dittoButton, estado);
  }

  public void setButtonStateInsert(int estado) {
    estado(insertButton, estado);
  }

  public void setButtonStatePost(int estado) {
    estado(postButton, estado);
  }

  public void setButtonStateRefresh(int estado) {
    estado(refreshButton, estado);
  }

  public void setButtonStateSave(int estado) {
    estado(saveButton, estado);
  }

  /** Executa o comando do botao no data set focado; um erro e mostrado ao usuario. */
  @Override
  public void actionPerformed(ActionEvent e) {
    DataSet ds = getFocusedDataSet();
    if (ds == null)
      return;
    Object b = e.getSource();
    try {
      if (b == firstButton)
        ds.first();
      else if (b == priorButton && ds.getRow() > 0)
        ds.goToRow(ds.getRow() - 1);
      else if (b == nextButton)
        ds.next();
      else if (b == lastButton)
        ds.last();
      else if (b == insertButton)
        ds.insertRow(true);
      else if (b == deleteButton)
        ds.deleteRow();
      else if (b == postButton)
        ds.post();
      else if (b == cancelButton)
        ds.cancel();
      else if (b == dittoButton)
        ds.dittoRow(false, true);
      else if (b == saveButton) {
        ds.post();
        if (ds instanceof QueryDataSet)
          ((QueryDataSet) ds).saveChanges();
      } else if (b == refreshButton)
        ds.refresh();
    } catch (RuntimeException ex) {
      DBExceptionHandler.handleException(ds, this, ex, true);
    }
  }
}
