/*
 * Builds the standalone receipt form from ReciboAvulso.xml and wires its behaviour. An edit
 * listener on the financ_reciboavulso dataset fills defaults for new rows, and the print button
 * gets its action and a printer icon.
 */
package com.zalralia.financ.reciboavulso.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.reciboavulso.view.controller.ActionImprimirReciboButton;
import com.zalralia.financ.reciboavulso.view.controller.EditAdapterTableReciboAvulso;
import com.zalralia.form.view.FormView;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ReciboAvulsoView extends FormView{

	public ReciboAvulsoView() {
		// The components below are looked up by name in the layout loaded here, so this call must
		// come before any of them.
		super("ReciboAvulso.xml");
		((KawDbTable)getFormSwix().getSwix().find("financ_reciboavulso")).getCurrentQDS().addEditListener(new EditAdapterTableReciboAvulso(getFormSwix()));
		
		((JButton)getFormSwix().getSwix().find("btnImprimir")).addActionListener(new ActionImprimirReciboButton(this.getFormSwix()));
		((JButton)getFormSwix().getSwix().find("btnImprimir")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));

	}

}
