/*
 * Builds the e-mail form window. The constructor hands an EmailSwix for FormularioEmail.xml to the
 * FormView base, builds the view, and then wires its behaviour in init. init swaps the navigation
 * toolbar's own handling of cancel, delete, insert and ditto for e-mail-specific actions. It also
 * attaches edit and calculated-field listeners to the datasets behind the cad_email and
 * cad_email_anexos tables, and sets up the attach, open-attachment, send and save-settings
 * buttons. Key listeners go on the tables, lookup fields, text fields and search panel, and a
 * pagination control is bound to the cad_email table.
 */
package com.zalralia.cad.email.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawPagination;
import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.cad.email.view.controller.ActionEnviarEmail;
import com.zalralia.cad.email.view.controller.ActionNavToolBarCancelEmail;
import com.zalralia.cad.email.view.controller.ActionNavToolBarDeleteEmail;
import com.zalralia.cad.email.view.controller.ActionNavToolBarIdemEmail;
import com.zalralia.cad.email.view.controller.ActionNavToolBarInsertEmail;
import com.zalralia.cad.email.view.controller.ActionSalvarConfig;
import com.zalralia.cad.email.view.controller.CalcFieldsTableEmailAnexos;
import com.zalralia.cad.email.view.controller.EditAdapterTableEmail;
import com.zalralia.cad.email.view.controller.EditAdapterTableEmailAnexos;
import com.zalralia.cad.email.view.controller.KeyAdapterDadosAdicionais;
import com.zalralia.cad.email.view.controller.KeyAdapterEmail;
import com.zalralia.form.view.FormView;
import com.zalralia.form.view.controller.ActionAbrirArquivoAnexo;
import com.zalralia.form.view.controller.ActionAnexarArquivo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.TooManyListenersException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class EmailView extends FormView{
  /**
   * The field initializer runs before the constructor body, so swix already exists when it is
   * passed to setFormSwix.
   */
  private EmailSwix swix = new EmailSwix("FormularioEmail.xml");

  public EmailView() {
    setFormSwix(swix);
    viewBuilder();
    // init runs last, after the base class has the form and the view has been built, because it
    // looks up the form's components by name.
    this.init();
  }

  private void init() {
    try {
		/*
		 * Tratando a barra de navegacao
		 * Colocando icones e textos
		 */
		swix.getNavToolBar().getCancelButton().removeActionListener(swix.getNavToolBar());
		// The toolbar was just unhooked from this button, so a click runs only the e-mail action,
		// not both the generic and the e-mail handler.
		swix.getNavToolBar().getCancelButton()
				.addActionListener(new ActionNavToolBarCancelEmail(swix));
	
		// Delete gets the same swap: the generic toolbar handler is removed before the e-mail one
		// is added.
		swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
		swix.getNavToolBar().getDeleteButton()
				.addActionListener(new ActionNavToolBarDeleteEmail(swix));

		swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
		// Only the insert button gets new caption text; the other buttons keep their labels.
		swix.getNavToolBar().getInsertButton().setText("Novo E-mail");
		swix.getNavToolBar().getInsertButton()
				.addActionListener(new ActionNavToolBarInsertEmail(swix));

		// Ditto follows the same remove-then-add pattern, so duplicating a record goes through
		// ActionNavToolBarIdemEmail only.
		swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
		swix.getNavToolBar().getDittoButton()
				.addActionListener(new ActionNavToolBarIdemEmail(swix));
		
		((KawDbTable) swix.getSwix().find("cad_email")).getCurrentQDS()
		.addEditListener(new EditAdapterTableEmail(swix));
		
		((KawDbTable) swix.getSwix().find("cad_email_anexos")).getCurrentQDS()
		.addEditListener(new EditAdapterTableEmailAnexos(swix));

		((KawDbTable) swix.getSwix().find("cad_email_anexos")).getCurrentQDS()
		.addCalcFieldsListener(new CalcFieldsTableEmailAnexos(swix, (KawDbTable)swix.getSwix().find("cad_email_anexos")));
		
		
		((KawDbTable) swix.getSwix().find("cad_email_anexos")).setVisible(true);
		
		((JButton) swix.getSwix().find("btnAnexar")).setToolTipText("Incluir/Anexar arquivo");
		((JButton) swix.getSwix().find("btnAnexar")).setIcon(new ImageIcon(infokaw.class.getResource("image/anexo1.png")));
		((JButton) swix.getSwix().find("btnAnexar")).setText("Incluir Anexo");
		((JButton) swix.getSwix().find("btnAnexar")).setEnabled(true);
		((JButton) swix.getSwix().find("btnAnexar"))
		.addActionListener(new ActionAnexarArquivo(swix, (KawDbTable) swix.getSwix().find("cad_email_anexos")));

		((JButton) swix.getSwix().find("btnAbrirAnexo")).setToolTipText("Abrir anexo");
		((JButton) swix.getSwix().find("btnAbrirAnexo")).setIcon(new ImageIcon(infokaw.class.getResource("image/folder.png")));
		((JButton) swix.getSwix().find("btnAbrirAnexo")).setText("Abrir Anexo");
		((JButton) swix.getSwix().find("btnAbrirAnexo")).setEnabled(true);
		((JButton) swix.getSwix().find("btnAbrirAnexo"))
		.addActionListener(new ActionAbrirArquivoAnexo(swix, (KawDbTable) swix.getSwix().find("cad_email_anexos")));

		((JButton) swix.getSwix().find("btnEnviar")).setToolTipText("Enviar E-mail");
		((JButton) swix.getSwix().find("btnEnviar")).setIcon(new ImageIcon(infokaw.class.getResource("image/enviaremail.png")));
		((JButton) swix.getSwix().find("btnEnviar")).setEnabled(true);
		((JButton) swix.getSwix().find("btnEnviar"))
		.addActionListener(new ActionEnviarEmail(swix));
		
		((JButton) swix.getSwix().find("btnSalvarConfig")).setToolTipText("Salvar configuracoes de e-mail");
		((JButton) swix.getSwix().find("btnSalvarConfig")).setIcon(new ImageIcon(infokaw.class.getResource("image/save.png")));
		((JButton) swix.getSwix().find("btnSalvarConfig")).setEnabled(true);
		((JButton) swix.getSwix().find("btnSalvarConfig"))
		.addActionListener(new ActionSalvarConfig(swix));
		

		((KawDbTextArea) swix.getSwix().find("texto")).addKeyListener(new KeyAdapterDadosAdicionais(swix));
			
        // Each table, lookup field and text field gets its own KeyAdapterEmail instance, so every
        // focusable input of the form shares the same key handling.
        for (int i = 0; i < swix.getTables().size(); i++)
          swix.getTables().get(i).addKeyListener(
              new KeyAdapterEmail(swix));
        for (int i = 0; i < swix.getTextFieldLookupRows().size(); i++)
          swix.getTextFieldLookupRows().get(i).
              addKeyListener(
              new KeyAdapterEmail(swix));
        for (int i = 0; i < swix.getTextFields().size(); i++)
          swix.getTextFields().get(i).addKeyListener(
              new KeyAdapterEmail(swix));

        // The search panel is included so the same keys work while the user is searching.
        swix.getPPesquisa().addKeyListener(new KeyAdapterEmail(swix));

        ( (JDialog) swix.getSwix().getRootComponent()).addWindowListener(new
                                                    WindowAdapter() {
          // The dialog is built by the form, so focus can be set only once the window actually
          // opens. The focus goes to the "para" text area.
          @Override
          public void windowOpened(WindowEvent e) {
            ( (KawDbTextArea) swix.getSwix().find("para")).requestFocus();
            // WindowAdapter's own method is empty, so this call changes nothing.
            super.windowOpened(e);
          }
        });

        /** KawPagination e KawDbTable.."amarrado" */
        KawDbTable kawDbTable_email = (KawDbTable) swix.getSwix().
            find("cad_email"); //via XML

		KawPagination kawPagination_email = (KawPagination) swix.getSwix().find(
				"cad_email_pagination");
		// The pagination control pages through the same cad_email table found above. It must be
		// given the table before a page size is applied.
		kawPagination_email.setCurrentKawDbTable(kawDbTable_email);
		kawPagination_email.setDefaultValuePageSize();

    } catch (DataSetException | TooManyListenersException e) {
      // On either exception the remaining wiring steps are skipped. The error is printed and also
      // shown to the user through infokaw.mensException.
      e.printStackTrace();
      infokaw.mensException(e, e.getMessage());
    }
  }

  /**
   * Gives callers the same EmailSwix instance that the base form and all listeners use, so state
   * changed through it is shared.
   */
  public EmailSwix getSwix() {
    return swix;
  }


}
