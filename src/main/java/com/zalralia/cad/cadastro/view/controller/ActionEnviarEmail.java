/*
 * Opens the e-mail form pre-filled with the addresses of every selected client. actionPerformed
 * walks all rows of cad_cadastro and, for each row whose selecionado flag is set, collects the
 * row's email and its contacts' emails from the repository. It then normalizes the list, takes the
 * subject from the default branch's trade name, and inserts a new cad_email row with these values
 * before showing the form. Repositories come from the static Spring context in StartMainWindow,
 * which must be set before this runs.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.CadCadastroContatoRepository;
import com.zalralia.repository.empresa.CadFilialRepository;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class ActionEnviarEmail  implements ActionListener{
	
	@Autowired
	private CadastroSwix swix;
	
	private String xml;
	private DisplayMode originalDM;
	private JDialog frameNFCe;
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	private int w;
	private int h;
	private int x;
	private int y;

	public ActionEnviarEmail(CadastroSwix swix) {
		super();
		this.swix = swix;
		this.xml = xml;
	}
	  @Override
		public void actionPerformed(ActionEvent e) {
	        try {
	    		KawDbTable kawDbTable=((KawDbTable) swix.getSwix().find("cad_cadastro"));
			    Set<String> selected = new HashSet<String>();
			    // goToRow moves the shared cursor, so after the loop the table's current row is
			    // the last one, not the row the user had.
			    for (	int i = 0; i < kawDbTable.getRowCount(); i++) {
						kawDbTable.getCurrentQDS().goToRow(i);
						if (kawDbTable.getCurrentQDS().getBoolean("selecionado")) {
							selected.add(kawDbTable.getCurrentQDS().getString("email"));
						
						    CadCadastroContatoRepository  cadCadastroContatoRepository = StartMainWindow.SPRING_CONTEXT.getBean("cadCadastroContatoRepository", CadCadastroContatoRepository.class);
							// A null result from getEmails counts as an empty set. Each entry may
							// still hold several addresses separated by semicolons.
							selected.addAll((Collection<String>) ObjectUtils.defaultIfNull(cadCadastroContatoRepository.getEmails(kawDbTable.getCurrentQDS().getInt("id")),new HashSet<String>()));
							
			        	}
					}
			    // This check runs before filtering: a selected row with a blank email still makes
			    // the set non-empty, and the joined list can then be empty.
			    if (selected.isEmpty()) {
			    	JOptionPane
					.showMessageDialog(
							this.swix.getSwix().getRootComponent(),
							"Não foi Selecionado nehnum Registro para Envio de E-mail!",
							"Atenção",
							JOptionPane.WARNING_MESSAGE);
			    	return;
			    }
			    // Blank entries are dropped, the rest are lowercased and split on ';', invalid
			    // addresses are removed and duplicates merged, then the result is joined with ';'.
			    // Entries X;Y and x yield x and y once each, if both are valid. The order follows
			    // the HashSet and is not fixed.
			    String emails = selected.stream()
			    .filter(s->StringUtils.isNotBlank(s))
			    .flatMap( s-> Arrays.asList(StringUtils.lowerCase(s).split(";")).stream())
			    .filter(s->infokaw.validaEmail(s))
			    .distinct()
			    .collect(Collectors.joining(";"));
			             
			    CadFilialRepository cadFilialRepository = StartMainWindow.SPRING_CONTEXT.getBean("cadFilialRepository", CadFilialRepository.class);
			    // If the default branch is not found, get() below throws NoSuchElementException,
			    // which the outer catch shows as an error.
			    Optional<CadFilial> cadFilial=	cadFilialRepository.findById(Parameters.getInstance().getFatFilialPadrao());
					
			    	

			    	
			    	// The new cad_email row is inserted and filled before the form is shown, so
			    	// the form opens on these values.
			    	EmailView emailView = new EmailView();

			  	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
			  	((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
			  	((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", cadFilial.get().getNomeFantasia());
			  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("para", emails);
			   emailView.setVisible();
		      
				  	
			    
			} catch (Exception e2) {
				// Any failure, including bean lookup and repository errors, is printed and shown
				// with its message.
				e2.printStackTrace();
				infokaw.mensException(e2,
						e2.getMessage());

			}
	  }

}
