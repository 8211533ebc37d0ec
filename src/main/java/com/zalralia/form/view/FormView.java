/*
 * Turns a form described by an XML string into a working screen: the constructor builds a FormSwix
 * from the XML, and viewBuilder then wires the navigation toolbar and every table that FormSwix
 * exposes. For each table, viewBuilder binds its current query data set and columns, finds its
 * master data set, and sets up its resolver. It also attaches mouse, edit, calc-field and lookup
 * listeners, the search-panel filter, and the per-table insert and delete buttons. All listeners
 * receive the same formSwix instance, so it acts as the shared state. setVisible is meant to
 * follow construction, showing the root component and moving focus to the search panel.
 */
package com.zalralia.form.view;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.columns.ColumnsForm;
import com.zalralia.form.view.controller.ActionDeleteButton;
import com.zalralia.form.view.controller.ActionInsertButton;
import com.zalralia.form.view.controller.ActionLookupForm;
import com.zalralia.form.view.controller.ActionNavToolBarCancel;
import com.zalralia.form.view.controller.ActionNavToolBarDelete;
import com.zalralia.form.view.controller.ActionNavToolBarIdem;
import com.zalralia.form.view.controller.ActionNavToolBarInsert;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;
import com.zalralia.form.view.controller.ActionNavToolBarSave;
import com.zalralia.form.view.controller.ActionNavToolBarValidar;
import com.zalralia.form.view.controller.CalcFieldsTableForm;
import com.zalralia.form.view.controller.EditAdapterTableForm;
import com.zalralia.form.view.controller.KeyAdapterTableForm;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;
import com.zalralia.form.view.controller.MousedAdapterTableForm;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;

public class FormView extends WindowAdapter implements KeyListener{

  
  private Timer timer =null;
  
  /**
   * Holds the reference that every listener created in viewBuilder receives at construction.
   * Replacing it later does not change the instance those listeners already hold.
   */
  private FormSwix formSwix;
  private String  xml;
  private KeyboardFocusManager keyboardFocusManager; 
  
  
  /**
   * Leaves xml and formSwix null, so setFormSwix must be called before viewBuilder or setVisible.
   * Otherwise viewBuilder's outer catch reports the NullPointerException, and setVisible throws
   * it.
   */
  public FormView() {  
    super();
  }
  
  public FormView(String xml) {
     super();
     this.xml = xml;
     // The FormSwix must exist before viewBuilder runs, because every step there reads the
     // toolbar, tables, data sets and buttons from it.
     formSwix = new FormSwix(xml);
     this.viewBuilder();
  }
  public void viewBuilder() {
       try {
      formSwix.getNavToolBar().setLocale(new Locale("pt", "BR", ""));
      formSwix.getNavToolBar().setToolTipText("Opcoes");
      formSwix.getNavToolBar().setShowTooltips(true);
      formSwix.getNavToolBar().setFocusable(true);
      // Listeners da Nav barTool
      formSwix.getNavToolBar().getCancelButton().removeActionListener(formSwix.getNavToolBar()); 
      // The removal just above detaches the toolbar's own handling from the button, so a click
      // runs only the form-specific action. The same remove-then-add pair repeats for all seven
      // toolbar buttons.
      formSwix.getNavToolBar().getCancelButton().addActionListener(new ActionNavToolBarCancel(formSwix));
      formSwix.getNavToolBar().getInsertButton().removeActionListener(formSwix.getNavToolBar()); 
      formSwix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsert(formSwix));
      formSwix.getNavToolBar().getDeleteButton().removeActionListener(formSwix.getNavToolBar()); 
      formSwix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDelete(formSwix));
      formSwix.getNavToolBar().getSaveButton().removeActionListener(formSwix.getNavToolBar()); 
      formSwix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSave(formSwix));
      formSwix.getNavToolBar().getRefreshButton().removeActionListener(formSwix.getNavToolBar()); 
      formSwix.getNavToolBar().getRefreshButton().addActionListener(new ActionNavToolBarRefresh(formSwix));
      formSwix.getNavToolBar().getDittoButton().removeActionListener(formSwix.getNavToolBar()); 
      formSwix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarIdem(formSwix));
      formSwix.getNavToolBar().getPostButton().removeActionListener(formSwix.getNavToolBar()); 
      formSwix.getNavToolBar().getPostButton().addActionListener(new ActionNavToolBarValidar(formSwix));

         // Each table gets its own try block, so a NullPointerException in one table is printed
         // and the loop moves on to the next table.
         for (int x=0; x<formSwix.getTables().size();x++) {
           try{
        	    // The table is bound to its current query data set before the columns are
        	    // replaced, so the columns apply to the data set the table shows.
        	    formSwix.getTables().get(x).setDataSet(formSwix.getTables().get(x).getCurrentQDS());
                System.out.println("Tabela Nome:"+formSwix.getTables().get(x).getName());
                formSwix.getTables().get(x).
                  getCurrentQDS().
                    setColumns(new ColumnsForm(formSwix, formSwix.getTables().get(x)).getColumns());
                // Scans every query data set for the one whose table name equals this table's link
                // master table name, and makes it the master link. There is no break, so if
                // several data sets match, the last one wins. A null link master table never
                // matches, because String.equals(null) is false.
                for (int qds =0; qds<formSwix.getQueryDataSets().size(); qds++) {
                     System.out.println("Tabela Corrente:"+formSwix.getTables().get(x).getCurrentQDS().getTableName());
                     System.out.println("MasterTable da tabela corrente:"+formSwix.getTables().get(x).getLinkMasterTable());
                     System.out.println("DataSet Corrente:"+formSwix.getQueryDataSets().get(qds).getTableName());
                     if (formSwix.getQueryDataSets().get(qds).getTableName().equals(formSwix.getTables().get(x).getLinkMasterTable())) {
                      formSwix.getTables().get(x).setMasterLink((DataSet) formSwix.getQueryDataSets().get(qds));
                      System.out.println("MasterLink:"+formSwix.getQueryDataSets().get(qds).getTableName());
                      // Only prints the column count of each detail data set of the matched
                      // master; it changes no state.
                      for (int details=0; details<formSwix.getQueryDataSets().get(qds).getDetails().length; details++) {
                        System.out.println("qtde colunas:"+ formSwix.getQueryDataSets().get(qds).getDetails()[details].getColumns().length);
                      }
                    }
                }
                
                
                formSwix.getTables().get(x).
                     addMouseListener(new MousedAdapterTableForm(formSwix, formSwix.getTables().get(x)));
                formSwix.getTables().get(x).getCurrentQDS().
                     addEditListener(new EditAdapterTableForm(formSwix));
                formSwix.getTables().get(x).getCurrentQDS().
                    setResolver(formSwix.getTables().get(x).getCurrentQResolver());
                formSwix.getTables().get(x).getCurrentQResolver()
                  .setUpdateMode(2);   
                // The resolver's existing listener, as returned by fetchResolverListener, is
                // removed first, so ResolverAdapterTableForm replaces it rather than running
                // alongside it.
                formSwix.getTables().get(x).getCurrentQResolver()
                  .removeResolverListener(formSwix.getTables().get(x).getCurrentQResolver().fetchResolverListener());
                     
                formSwix.getTables().get(x).getCurrentQResolver().
                 addResolverListener(new ResolverAdapterTableForm(formSwix.getTables().get(x)));
           
                // Adds at most one CalcFieldsTableForm per table, for the first lookup field whose
                // column table name matches ignoring case. The break keeps several lookups on the
                // same table from registering duplicate calc listeners.
                for (int lkps=0; lkps<formSwix.getTextFieldLookups().size(); lkps++) {
                   if (formSwix.getTextFieldLookups().get(lkps).getCurrentColumn().getTableName()
                            .equalsIgnoreCase(formSwix.getTables().get(x).getCurrentQDS().getTableName())) {
                      formSwix.getTables().get(x).getCurrentQDS()
                       .addCalcFieldsListener(new CalcFieldsTableForm(formSwix, formSwix.getTables().get(x)));
                      break;
                  }
                 }
                
                // Unlike the lookup fields, this match is case-sensitive and has no break, so
                // every button related to this table gets an ActionLookupForm bound to it.
                for (int i=0; i<this.formSwix.getLookupButtons().size(); i++) {
                    if (this.formSwix.getLookupButtons().get(i).getKawTableNameRelation()
                        .equals(this.formSwix.getTables().get(x).getKawDbTableName())) {
                      this.formSwix.getLookupButtons().get(i).addActionListener(
                        new ActionLookupForm(this.formSwix.getLookupButtons().get(i), this.formSwix.getTables().get(x)));
                    }
                }

              System.out.println("this.formSwix.getTables().get(x).getLinkMasterTable():"+
                 this.formSwix.getTables().get(x).getLinkMasterTable()+"\n"+
                 this.formSwix.getTables().get(x).getKawDbTableName());
                
              // A table without a master table is treated as top-level and gets a
              // ListenerFiltroSelecao on the search panel. If several tables have no master, each
              // one adds its own focus listener.
              if (this.formSwix.getTables().get(x).getLinkMasterTable()==null) {
                    this.formSwix.getPPesquisa().addFocusListener(
                       new ListenerFiltroSelecao(formSwix, formSwix.getTables().get(x)));
                    this.formSwix.getPPesquisaConteudo().isSelected();
                    this.formSwix.getPPesquisaConteudo().setFocusable(false);                  
              }
              
              // Looks up an optional button named by prefix and table name; for a table named
              // CLIENTE the name is "insereButton_CLIENTE". If it is found, the button gets the
              // insert icon, a tooltip made of its own text plus the shortcut, and an
              // ActionInsertButton. A component of another type under that name would throw
              // ClassCastException, which the per-table catch does not handle.
              if (((JButton)formSwix.getSwix().find("insereButton_"+formSwix.getTables().get(x).getCurrentQDS().getTableName())) !=null) {
                  ((JButton)formSwix.getSwix().find("insereButton_"+formSwix.getTables().get(x).getCurrentQDS().getTableName()))
                  .setIcon(new ImageIcon( infokaw.class.getResource("image/insert.png")));
                  ((JButton)formSwix.getSwix().find("insereButton_"+formSwix.getTables().get(x).getCurrentQDS().getTableName()))
                  .setToolTipText(((JButton)formSwix.getSwix().find("insereButton_"+formSwix.getTables().get(x).getCurrentQDS().getTableName())).getText()+" (Ctrl + Shift + Insert)");
                  ((JButton)formSwix.getSwix().find("insereButton_"+formSwix.getTables().get(x).getCurrentQDS().getTableName()))
                  .addActionListener(new ActionInsertButton(formSwix));
                  System.out.println(">>>>>>>"+formSwix.getTables().get(x).getCurrentQDS().getTableName());
              }

              
              // Same pattern as the insert button, using the "excluiButton_" prefix, the delete
              // icon and an ActionDeleteButton.
              if (((JButton)formSwix.getSwix().find("excluiButton_"+formSwix.getTables().get(x).getCurrentQDS().getTableName())) !=null) {
                ((JButton)formSwix.getSwix().find("excluiButton_"+formSwix.getTables().get(x).getCurrentQDS().getTableName()))
                .setIcon(new ImageIcon( infokaw.class.getResource("image/delete.png")));
                ((JButton)formSwix.getSwix().find("excluiButton_"+formSwix.getTables().get(x).getCurrentQDS().getTableName()))
                .setToolTipText(((JButton)formSwix.getSwix().find("excluiButton_"+formSwix.getTables().get(x).getCurrentQDS().getTableName())).getText()+" (Ctrl + Shift +  Delete)");
                ((JButton)formSwix.getSwix().find("excluiButton_"+formSwix.getTables().get(x).getCurrentQDS().getTableName()))
                .addActionListener(new ActionDeleteButton(formSwix));
              }


        }catch ( NullPointerException e) {
          e.printStackTrace();
          }
       }
         
         // Runs once, after all tables are wired, so the search panel starts with focus.
         this.formSwix.getPPesquisa().requestFocus();

   } catch (Exception e) {
      // Any exception not caught per table ends the build at that point and is shown to the user
      // through infokaw.mensException with its localized message.
      e.printStackTrace();
      infokaw.mensException (e, e.getLocalizedMessage());
    }
  }


/**
 * @return the formSwix
 */
public FormSwix getFormSwix() {
  return formSwix;
}

/**
 * @param formSwix the formSwix to set
 */
public void setFormSwix(FormSwix formSwix) {
  // Only replaces the reference; it does not rerun viewBuilder, so the toolbar and tables stay
  // wired to the previous instance.
  this.formSwix = formSwix;
}


public void setVisible(){
  // The focus steps repeat after the root component becomes visible, because in Swing a focus
  // request on a component that is not yet showing usually has no effect.
  formSwix.getSwix().getRootComponent().setVisible(true);  
  formSwix.getPPesquisaConteudo().isSelected();
  formSwix.getPPesquisaConteudo().setFocusable(false);
  formSwix.getPPesquisa().requestFocus();
}

/**
 * @return the xml
 */
public String getXml() {
  return xml;
}

/**
 * @param xml the xml to set
 */
public void setXml(String xml) {
  this.xml = xml;
}

/**
 * @return the keyboardFocusManager
 */
public KeyboardFocusManager getKeyboardFocusManager() {
  return keyboardFocusManager;
}

@Override
public void keyTyped(KeyEvent e) {
  // Compares the typed character with the Escape key code and shows a message when they match.
  if (e.getKeyChar()==KeyEvent.VK_ESCAPE){
    infokaw.mensagem("xXXXXXXX");
  }
  
}

@Override
public void keyPressed(KeyEvent e) {
  new KeyAdapterTableForm(formSwix);  
}

@Override
public void keyReleased(KeyEvent e) {
}

public Timer getTimer() {
    return timer;
}
              
}
