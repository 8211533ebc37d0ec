/*
 * Fills the Jasper report chosen in the form's combo with parameters read from the form's controls
 * and writes it to a PDF in the user folder. It then opens a modal email form with that PDF
 * attached, after saving the controls' current values as defaults. Work runs in one fixed order:
 * checks, parameters, report fill, PDF export, email rows, defaults file, and finally the dialog.
 * Any exception stops the rest of the steps and is reported to the user.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.form.swix.FormSwixRel;
import com.zalralia.nfe.XmlUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class ActionRelEnviarEmail implements ActionListener {
	private FormSwixRel formSwixRel;
	public ActionRelEnviarEmail(FormSwixRel formSwixRel) {
		this.formSwixRel = formSwixRel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		//valida se tem algum item selecionado para impressão
		try {
			// An index below zero means no report is chosen, so the action stops before anything
			// is filled or written.
			if (this.formSwixRel.getOpcaoImpressao().getSelectedIndex()<0){	
				JOptionPane.showMessageDialog(this.formSwixRel.getSwix().getRootComponent(),"Não foi selecionado relatório para impressão!", "Atenção, Opção de Impressão!", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// Only the file's existence is checked here; its contents are not read by this method.
			File mailConfig = new File(infokaw.getUserPath()+"cfgemail.dat");
			if (!mailConfig.exists()){	
				JOptionPane.showMessageDialog(this.formSwixRel.getSwix().getRootComponent(),"Arquivo ["+mailConfig.getName()+"] de config de email não existe, verifique!", "Atenção, Opção de Impressão!", JOptionPane.WARNING_MESSAGE);
				return;
			}
			//gera a saida para o relatorio
			this.formSwixRel.getOpcaoImpressao().getCurrentQDS().goToRow(this.formSwixRel.getOpcaoImpressao().getSelectedIndex());
			// The combo's dataset was just moved to the selected index so these getString calls
			// read the chosen report's row. The resource path is repositorio followed by nome,
			// loaded through XmlUtil's class loader.
			InputStream relatorio = XmlUtil.class.getResourceAsStream(this.formSwixRel.getOpcaoImpressao().getCurrentQDS().getString("repositorio")+this.formSwixRel.getOpcaoImpressao().getCurrentQDS().getString("nome"));
			
			//popula parametros padroes
			this.formSwixRel.getRelParametros().put("EMPRESA", this.formSwixRel.getFilial().getNomeFantasia());
			this.formSwixRel.getRelParametros().put("USUARIO", KawSession.getUsuario());
			
			// When the configured logo path does not exist, a fixed image under the user folder is
			// used instead.
			File fileLogo = new File(this.formSwixRel.getParameters().getNfeLogotipo());
			if (!fileLogo.exists()){
				fileLogo = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
			}
			Properties properties = infokaw.getPropertiesZalraLia();
			// Defaults to "true" when the property is absent; new Boolean yields true only for
			// "true" in any letter case.
			String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
			this.formSwixRel.getRelParametros().put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));

			this.formSwixRel.getRelParametros().put("LOGOTIPO", fileLogo.getAbsolutePath());
			this.formSwixRel.getRelParametros().put("ARQUIVO", this.formSwixRel.getOpcaoImpressao().getCurrentQDS().getString("nome"));
			
			System.err.println("ARQUIVO DE RELATORIO:"+relatorio);
			
			// These stay empty unless the matching date fields hold a value, and the title gets a
			// period only when both are filled.
			String dataInicial="";
			String dataFinal="";
			//util para colocar DATAS referencias na visualização do email
			for (int i = 0; i < this.formSwixRel.getDateFields().size(); i++) {
				System.out.println(this.formSwixRel.getDateFields().get(i).getName());
				// Every date field becomes a parameter under its own name, even when its value is
				// null.
				this.formSwixRel.getRelParametros().put(this.formSwixRel.getDateFields().get(i).getName(), (java.util.Date) this.formSwixRel.getDateFields().get(i).getValue());
				if (this.formSwixRel.getDateFields().get(i).getName().equals("DATA_INICIAL")){
					// The format writes the day without padding, then the two-digit month and the
					// four-digit year, separated by slashes.
					dataInicial=this.formSwixRel.getDateFields().get(i).getValue() == null ? "" : String.format("%1$te/%1$tm/%1$tY", (java.util.Date) this.formSwixRel.getDateFields().get(i).getValue());
				}

				if (this.formSwixRel.getDateFields().get(i).getName().equals("DATA_FINAL")){
					dataFinal=this.formSwixRel.getDateFields().get(i).getValue() == null ? "" : String.format("%1$te/%1$tm/%1$tY", (java.util.Date) this.formSwixRel.getDateFields().get(i).getValue());
				}
				
			}
			String titulo="";
			// For example, a titulo of "Vendas" with both dates set gives "Vendas - PERIODO
			// <start> A <end>"; if either date is missing, only "Vendas" is used.
			if (!dataInicial.isEmpty() && !dataFinal.isEmpty()){
				titulo =  this.formSwixRel.getOpcaoImpressao().getCurrentQDS().getString("titulo")+" - PERIODO "+dataInicial+" A "+dataFinal;  
			} else {
				titulo =  this.formSwixRel.getOpcaoImpressao().getCurrentQDS().getString("titulo");
			}
			this.formSwixRel.getRelParametros().put("TITULO", titulo);
			
			// Each checkbox becomes a Boolean parameter under its name.
			for (int i = 0; i < this.formSwixRel.getCheckBoxs().size(); i++) {	
				this.formSwixRel.getRelParametros().put(this.formSwixRel.getCheckBoxs().get(i).getName(), this.formSwixRel.getCheckBoxs().get(i).isSelected());
			}
			for (int i = 0; i < this.formSwixRel.getComboBoxs().size(); i++) {		
			System.out.print(this.formSwixRel.getComboBoxs().get(i).getName());
				// Only data type codes 16 and 4 are handled; a combo with any other code adds no
				// parameter.
				switch (this.formSwixRel.getComboBoxs().get(i).getCurrentColumn().getDataType()) {
				case 16:
					// When the item has a hyphen, only the text before the first hyphen is kept.
					// If it starts with a digit it is parsed as an Integer, e.g. "12-Loja" gives
					// 12, otherwise it stays text, e.g. "A-Ativo" gives "A". The digit prefix must
					// be digits only, or parseInt throws and the whole action ends in the outer
					// catch.
					if (this.formSwixRel.getComboBoxs().get(i).getSelectedItem() != null && ((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).contains("-")){
						System.out.println("teste:"+(String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem());
						System.out.println("teste:"+((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, 1));
						System.out.println("teste:"+(((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, 1)).toString().indexOf("0123456789"));
						if ("0123456789".indexOf(((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, 1))!=-1){			
							System.out.println(" - "+((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, ((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).indexOf("-")));
							this.formSwixRel.getRelParametros().put(this.formSwixRel.getComboBoxs().get(i).getName(), Integer.parseInt(((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, ((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).indexOf("-"))));
						} else {
							this.formSwixRel.getRelParametros().put(this.formSwixRel.getComboBoxs().get(i).getName(), ((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, ((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).indexOf("-")));
							System.out.println(" - "+((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, ((String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem()).indexOf("-")));
						}
					} else {
						// With no hyphen, or a null item, the item itself is stored unchanged.
						this.formSwixRel.getRelParametros().put(this.formSwixRel.getComboBoxs().get(i).getName(), (String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem());
						System.out.println(" - "+(String) this.formSwixRel.getComboBoxs().get(i).getSelectedItem());
					}					
					break;
				case 4:
					// The selected item must already be an Integer for this cast to succeed.
					this.formSwixRel.getRelParametros().put(this.formSwixRel.getComboBoxs().get(i).getName(), (Integer) this.formSwixRel.getComboBoxs().get(i).getSelectedItem());					
					break;
				}				
			}

			for (int i = 0; i < this.formSwixRel.getTextFields().size(); i++) {	
				System.out.println(this.formSwixRel.getTextFields().get(i).getName());
				// Text is trimmed, then kept as text for code 16, parsed as an int for code 4, or
				// parsed as a BigDecimal for code 10. Blank text under 4 or 10 throws before the
				// report is filled.
				switch (this.formSwixRel.getTextFields().get(i).getCurrentColumn().getDataType()) {
				case 16:
					this.formSwixRel.getRelParametros().put(this.formSwixRel.getTextFields().get(i).getName(), this.formSwixRel.getTextFields().get(i).getText().trim());
					break;
				case 4:
					this.formSwixRel.getRelParametros().put(this.formSwixRel.getTextFields().get(i).getName(), Integer.parseInt(this.formSwixRel.getTextFields().get(i).getText().trim()));					
					break;
				case 10:
					this.formSwixRel.getRelParametros().put(this.formSwixRel.getTextFields().get(i).getName(), new BigDecimal(this.formSwixRel.getTextFields().get(i).getText().trim()));					
					break;
				}
			}
	
			for (int i = 0; i < this.formSwixRel.getTextFieldLookupRows().size(); i++) {		
				System.out.print(this.formSwixRel.getTextFieldLookupRows().get(i).getName());
				// Lookup fields handle only codes 16 and 4; other codes add no parameter.
				switch (this.formSwixRel.getTextFieldLookupRows().get(i).getCurrentColumn().getDataType()) {
				case 16:
					this.formSwixRel.getRelParametros().put(this.formSwixRel.getTextFieldLookupRows().get(i).getName(), this.formSwixRel.getTextFieldLookupRows().get(i).getText().trim());
					break;
				case 4:
					this.formSwixRel.getRelParametros().put(this.formSwixRel.getTextFieldLookupRows().get(i).getName(), Integer.parseInt(this.formSwixRel.getTextFieldLookupRows().get(i).getText().trim()));					
					System.out.println(" - "+Integer.parseInt(this.formSwixRel.getTextFieldLookupRows().get(i).getText().trim()));
					break;
				}
			}

			JasperPrint impressao;
			try {
				// The report stream is closed in the finally block whether or not the fill
				// succeeds; the fill runs against the session's selected connection.
				impressao =  JasperFillManager.fillReport(relatorio, this.formSwixRel.getRelParametros(), KawSession.getSelectedConnection());
			} finally {
				if (relatorio != null) relatorio.close();
			}
			// The attachment step later rebuilds this path with a second getTmpNameFile call, so
			// both calls must give the same name for this PDF to be the file attached.
			FileOutputStream pdfOut = new FileOutputStream(
					new File(infokaw.getUserPath() + "RELATORIO"
							+ infokaw.getTmpNameFile() + ".pdf"));
			try {
				JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
			} finally {
				pdfOut.close();
			}
			//fim do relatorio
			
			//Popula formulario para envio de email
			EmailView emailView = new EmailView();
			((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
			((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
			((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("para", ". . .");		
			((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", titulo);
			((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em Anexo: "+ titulo +"\n\n");
			
			File file = new File(infokaw.getUserPath()+"RELATORIO"+infokaw.getTmpNameFile()+".pdf");
			if (file!=null){
				// The PDF is stored through the database's JDBC connection, and then an attachment
				// row with the report title as its observacao is added and all datasets are
				// posted.
				infokaw.insertFile(file, KawSession
						.getDatabase().getJdbcConnection());
				((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
				((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
				((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
				((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", titulo);
				((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
			}
			Properties defaultValues = infokaw.getDefaultValue();
			// Keys are prefixed with the form's xml name up to and including its first dot, e.g.
			// "vendas.xml" gives "vendas.opcaoimpressao". An xml name without a dot gives an empty
			// prefix, since indexOf returns -1 and adding 1 makes 0.
			defaultValues.setProperty(formSwixRel.getXml().substring(0, formSwixRel.getXml().indexOf(".")+1)+"opcaoimpressao", String.valueOf(((KawDbComboBox)formSwixRel.getSwix().find("opcaoImpressao")).getSelectedItem()) );

			for (int i = 0; i < formSwixRel.getTextFields().size(); i++) {	
				// Text and lookup fields save their raw, untrimmed text; combos save
				// String.valueOf, so a null item is stored as "null"; checkboxes save "true" or
				// "false".
				defaultValues.setProperty(formSwixRel.getXml().substring(0, formSwixRel.getXml().indexOf(".")+1)+formSwixRel.getTextFields().get(i).getColumnName(), formSwixRel.getTextFields().get(i).getText());
			}
			for (int i = 0; i < formSwixRel.getTextFieldLookupRows().size(); i++) {	
				defaultValues.setProperty(formSwixRel.getXml().substring(0, formSwixRel.getXml().indexOf(".")+1)+formSwixRel.getTextFieldLookupRows().get(i).getColumnName(), formSwixRel.getTextFieldLookupRows().get(i).getText());
			}			
			for (int i = 0; i < formSwixRel.getComboBoxs().size(); i++) {	
				defaultValues.setProperty(formSwixRel.getXml().substring(0, formSwixRel.getXml().indexOf(".")+1)+formSwixRel.getComboBoxs().get(i).getColumnName(), String.valueOf(formSwixRel.getComboBoxs().get(i).getSelectedItem()));
			}

			for (int i = 0; i < formSwixRel.getCheckBoxs().size(); i++) {	
				defaultValues.setProperty(formSwixRel.getXml().substring(0, formSwixRel.getXml().indexOf(".")+1)+formSwixRel.getCheckBoxs().get(i).getColumnName(), formSwixRel.getCheckBoxs().get(i).isSelected() ? "true": "false" );
			}
			// The whole properties set is rewritten to this file, and the stream is closed in
			// finally even if the store fails.
			FileOutputStream defaultsOut = new FileOutputStream(infokaw.getUserPath()+".JKawDefaulValue.properties");
			try {
				defaultValues.store(defaultsOut, null);
			} finally {
				defaultsOut.close();
			}
			((JDialog)emailView.getFormSwix().getSwix().getRootComponent()).setModal(true);
			emailView.setVisible();
		} catch (DataSetException dse) {
			// Steps already completed when an exception is thrown, such as a written PDF or a
			// stored attachment, are not undone.
			infokaw.mensException(dse, dse.getMessage());
			dse.printStackTrace();
		} catch (Exception dse) {
			infokaw.mensException(dse, dse.getMessage());
			dse.printStackTrace();
		}
	}

}
