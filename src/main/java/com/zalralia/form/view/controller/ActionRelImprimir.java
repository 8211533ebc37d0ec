/*
 * Builds the parameter map for the report chosen in a FormSwixRel's print-option combo and runs it
 * with JasperReports. actionPerformed moves the combo's dataset to the chosen row and reads its
 * "repositorio", "nome" and "titulo" columns. It then copies every date field, check box, combo
 * box, text field and lookup text field of the form into getRelParametros(), keyed by component
 * name. The filled report is shown either as a PDF opened by the desktop or in a JasperViewer.
 * Afterwards the chosen option and field values are saved to the user's defaults properties file.
 * Any exception is reported through infokaw.mensException, and the report stream is closed in
 * finally.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbComboBox;
import com.zalralia.defaults.RefactorUtils;
import com.zalralia.form.swix.FormSwixRel;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.nfe.XmlUtil;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

public class ActionRelImprimir implements ActionListener {
	private FormSwixRel formSwixRel;
	/**
	 * Reassigned on each click to the resource path of the chosen report and read only inside
	 * actionPerformed.
	 */
	private String name;
	public ActionRelImprimir(FormSwixRel formSwixRel_) {
		formSwixRel = formSwixRel_;
	}

	public void actionPerformed(ActionEvent e) {
		InputStream relatorio = null;
		try {
			// A negative index means no report is selected, so the method warns and returns before
			// goToRow could receive -1.
			if(formSwixRel.getOpcaoImpressao().getSelectedIndex() < 0){
				JOptionPane.showMessageDialog(formSwixRel.getSwix().getRootComponent(),
						"Não foi selecionado relatório para impressão!",
						"Atenção, Opção de Impressão!",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			// Uses the combo's selected index as the dataset row number, so the getString calls
			// below read the chosen report's columns.
			formSwixRel.getOpcaoImpressao().getCurrentQDS().goToRow(formSwixRel.getOpcaoImpressao().getSelectedIndex());
			
			// The path is repositorio followed by nome, e.g. "/rel/" + "a.jasper" gives
			// "/rel/a.jasper". It is resolved through XmlUtil's class, and relatorio is null if no
			// such resource exists.
			name = formSwixRel.getOpcaoImpressao().getCurrentQDS().getString("repositorio")+formSwixRel.getOpcaoImpressao()
					.getCurrentQDS().getString("nome");
			relatorio = XmlUtil.class.getResourceAsStream(name);
			 
			formSwixRel.getRelParametros().put("EMPRESA", formSwixRel.getFilial().getNomeFantasia());
			formSwixRel.getRelParametros().put("USUARIO", KawSession.getUsuario());
			Properties properties = infokaw.getPropertiesZalraLia();
			// When the key is absent the logo is shown; new Boolean ignores case, so any text
			// other than "true" gives false.
			String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true"); 
			formSwixRel.getRelParametros().put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
			formSwixRel.getRelParametros().put("LOGOTIPO",formSwixRel.getParameters().getNfeLogotipo());
			
			// nome without its last extension, e.g. "a.jasper" gives "a". This base name selects
			// the jrxml, names the PDF and becomes ARQUIVO. A nome without a dot makes
			// substring(0, -1) throw, which the generic catch reports.
			String arquivo = formSwixRel.getOpcaoImpressao().getCurrentQDS().getString("nome").substring(0, formSwixRel.getOpcaoImpressao().getCurrentQDS().getString("nome").lastIndexOf("."));
			formSwixRel.getRelParametros().put("ARQUIVO", arquivo);
			System.err.println("ARQUIVO DE RELATORIO:"+relatorio);
			
			String dataInicial = "";
			String dataFinal = "";
			// Each date field goes in as a java.util.Date under its component name. DATA_INICIAL
			// and DATA_FINAL are also formatted as day/month/year for the title: %te leaves the
			// day unpadded, while %tm pads the month to two digits.
			for(int i = 0; i < formSwixRel.getDateFields().size() ;i++){
				System.out.println(formSwixRel.getDateFields().get(i).getName());
		        formSwixRel.getRelParametros().put(formSwixRel.getDateFields().get(i).getName(),(java.util.Date) formSwixRel.getDateFields().get(i).getValue());
				if(formSwixRel.getDateFields().get(i).getName().equals("DATA_INICIAL")){
					dataInicial = formSwixRel.getDateFields().get(i).getValue() == null ? "" : String.format("%1$te/%1$tm/%1$tY", ((java.util.Date) formSwixRel.getDateFields().get(i).getValue())); 
					System.out.println(formSwixRel.getDateFields().get(i).getName()+" - "+dataInicial);
				}
				if(formSwixRel.getDateFields().get(i).getName().equals("DATA_FINAL")){
					dataFinal =  formSwixRel.getDateFields().get(i).getValue() == null ? "" : String.format("%1$te/%1$tm/%1$tY", ((java.util.Date) formSwixRel.getDateFields().get(i).getValue())); 
					System.out.println(formSwixRel.getDateFields().get(i).getName()+" - "+dataFinal);
				}
			}
			String titulo = "";
			// The period is appended only when both bounds are set, giving "titulo - PERIODO start
			// A end"; with one or no bound the plain titulo is used.
			if(!dataInicial.isEmpty() && !dataFinal.isEmpty()){
				  titulo =  formSwixRel.getOpcaoImpressao().getCurrentQDS().getString("titulo")+" - "	 +"PERIODO "+dataInicial+" A "+dataFinal;
			}else{
				titulo =  formSwixRel.getOpcaoImpressao().getCurrentQDS().getString("titulo");
			}
			formSwixRel.getRelParametros().put("TITULO",titulo);

			// Check boxes are added as Boolean values under their component names.
			for(int i = 0; i < formSwixRel.getCheckBoxs().size() ;i++){
				formSwixRel.getRelParametros().put(formSwixRel.getCheckBoxs().get(i).getName(), formSwixRel.getCheckBoxs().get(i).isSelected());
			}

			for(int i = 0; i < formSwixRel.getComboBoxs().size() ;i++){
				System.out.print(formSwixRel.getComboBoxs().get(i).getName());
				// Combo values are typed by the bound column's data type. Type 4 values are cast
				// to Integer; types with no case add no parameter.
				switch(formSwixRel.getComboBoxs().get(i).getCurrentColumn().getDataType()){
					case 4:{
						formSwixRel.getRelParametros().put(formSwixRel.getComboBoxs().get(i).getName(), (Integer) formSwixRel.getComboBoxs().get(i).getSelectedItem());
						break;
					}
					case 16:{
						// An item containing "-" passes only the text before the first "-": "12-x"
						// gives Integer 12 and "SP-x" gives "SP". A null item, or one without "-",
						// is put as it is.
						if(formSwixRel.getComboBoxs().get(i).getSelectedItem() != null && ((String)formSwixRel.getComboBoxs().get(i).getSelectedItem()).contains("-")){
							
							System.out.println("teste:"+(String)formSwixRel.getComboBoxs().get(i).getSelectedItem());       
							System.out.println("teste:"+((String)formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, 1)); 
							System.out.println("teste:"+((String)formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, 1).toString().indexOf("0123456789")); 
							// codigo numerico antes do "-" vai como Integer, senao como texto
							if("0123456789".indexOf(((String)formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, 1)) != -1 ){
								System.out.println(" - "+((String) formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, ((String)formSwixRel.getComboBoxs().get(i).getSelectedItem()).indexOf("-")));
								// parseInt fails when a digit-led prefix holds non-digits, e.g.
								// "1A-x", and the NumberFormatException ends the whole print
								// through the generic catch.
								formSwixRel.getRelParametros().put(formSwixRel.getComboBoxs().get(i).getName(), Integer.parseInt(
										((String) formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, ((String)formSwixRel.getComboBoxs().get(i).getSelectedItem()).indexOf("-"))));								
							}else{
								formSwixRel.getRelParametros().put(formSwixRel.getComboBoxs().get(i).getName(), ((String) formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, ((String)formSwixRel.getComboBoxs().get(i).getSelectedItem()).indexOf("-")));
								System.out.println(" - "+((String) formSwixRel.getComboBoxs().get(i).getSelectedItem()).substring(0, ((String)formSwixRel.getComboBoxs().get(i).getSelectedItem()).indexOf("-")));
							}
						}else{
							formSwixRel.getRelParametros().put(formSwixRel.getComboBoxs().get(i).getName(), (String) formSwixRel.getComboBoxs().get(i).getSelectedItem());
							System.out.println(" - "+((String) formSwixRel.getComboBoxs().get(i).getSelectedItem()));
						}
						break;
					}
				
				}

			}

			// Text fields are converted by column type: 4 with Integer.parseInt, 10 as BigDecimal,
			// 16 as trimmed text. Blank or non-numeric text in a numeric case throws before any
			// report is filled.
			for(int i = 0; i < formSwixRel.getTextFields().size() ;i++){
				System.out.println(formSwixRel.getTextFields().get(i).getName());
				switch(formSwixRel.getTextFields().get(i).getCurrentColumn().getDataType()){
				case 4:
					formSwixRel.getRelParametros().put(formSwixRel.getTextFields().get(i).getName(), Integer.parseInt(formSwixRel.getTextFields().get(i).getText().trim()));
					break;
				case 10:
					formSwixRel.getRelParametros().put(formSwixRel.getTextFields().get(i).getName(), new BigDecimal(formSwixRel.getTextFields().get(i).getText().trim()));
					break;
				case 16: 
					formSwixRel.getRelParametros().put(formSwixRel.getTextFields().get(i).getName(), formSwixRel.getTextFields().get(i).getText().trim());
					break;
				}

			}

			// Lookup fields follow the same rules but handle only types 4 and 16.
			for(int i = 0; i < formSwixRel.getTextFieldLookupRows().size() ;i++){
				System.out.print(formSwixRel.getTextFieldLookupRows().get(i).getName());
				switch(formSwixRel.getTextFieldLookupRows().get(i).getCurrentColumn().getDataType()){
				case 4:
					formSwixRel.getRelParametros().put(formSwixRel.getTextFieldLookupRows().get(i).getName(), Integer.parseInt(formSwixRel.getTextFieldLookupRows().get(i).getText().trim()));
					System.out.println(" - "+Integer.parseInt(formSwixRel.getTextFieldLookupRows().get(i).getText().trim()));
					break;
				case 16: 
					formSwixRel.getRelParametros().put(formSwixRel.getTextFieldLookupRows().get(i).getName(), formSwixRel.getTextFieldLookupRows().get(i).getText().trim());
					break;
				}

			}


			JasperDesign jasperDesign;


			try {
				System.out.println("SQL P/ RELATÓRIO  "+arquivo+":");
				
				// Loads the .jrxml with the same base name from /relatorios/jrxml/ and passes its
				// query text and the parameters to RefactorUtils.refactor. A JRException here is
				// only printed, so filling still goes ahead. A missing jrxml makes getResource
				// return null, and the resulting NullPointerException reaches the outer catch.
				jasperDesign = JRXmlLoader.load(this.getClass().getResource("/relatorios/jrxml/"+arquivo+".jrxml").getPath());
				RefactorUtils.refactor(jasperDesign.getQuery().getText(), formSwixRel.getRelParametros());
			} catch (JRException ex) {
				ex.printStackTrace();
			}

			// Fills the report read from relatorio with the collected parameters, running its
			// query over the session's selected connection.
			JasperPrint impressao = JasperFillManager.fillReport(relatorio, formSwixRel.getRelParametros(),
					KawSession.getSelectedConnection());


			if(MainWindow.USUARIO.isVisualizarRelatoriosPDF()){
				// Path is user path + trimmed user name + arquivo + ".pdf", so each run of the
				// same report by the same user overwrites its previous file.
				File pdfFile = new File(infokaw.getUserPath()+KawSession.getUsuario().trim()+arquivo+".pdf");
				try (FileOutputStream pdfOut = new FileOutputStream(pdfFile)) {
					JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
				}
				Desktop desktop = java.awt.Desktop.getDesktop();
				try {
					((JDialog) formSwixRel.getSwix().getRootComponent()).setAlwaysOnTop(false);
					desktop.open(pdfFile);
				} catch (IOException e2) {
					e2.printStackTrace();
					infokaw.mensagem("Não foi possível abrir a visualiazação do Relatório\n"
							+ "O Relatório será aberto na visualização padrão... ");
					// Fallback when the desktop cannot open the file. The false argument keeps the
					// JVM running when the viewer window is closed.
					JasperViewer viewer = new JasperViewer(impressao,false); 
					viewer.setTitle("VISUALIZACAO - "+titulo);
					viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
					viewer.setVisible(true);
				}
			}else{
				JasperViewer viewer = new JasperViewer(impressao,false); 
				viewer.setTitle("VISUALIZACAO - "+titulo);
				viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
				viewer.setVisible(true);
			}

			Properties defaultValues = infokaw.getDefaultValue();
			// Keys are the form's xml name up to and including its first dot, plus a suffix:
			// "cli.xml" with "opcaoimpressao" gives "cli.opcaoimpressao". A name without a dot
			// gives indexOf -1 + 1 = 0, leaving just the suffix.
			defaultValues.setProperty(
					formSwixRel.getXml().substring(0,formSwixRel.getXml().indexOf(".")+1)+"opcaoimpressao",
					String.valueOf(((KawDbComboBox) formSwixRel.getSwix().find("opcaoImpressao")).getSelectedItem()));

			// Saved defaults are keyed by column name, unlike the report parameters above, which
			// use component names.
			for(int i = 0; i < formSwixRel.getTextFields().size() ;i++){
				defaultValues.setProperty(
						formSwixRel.getXml().substring(0,formSwixRel.getXml().indexOf(".")+1)+formSwixRel.getTextFields().get(i).getColumnName(),
						formSwixRel.getTextFields().get(i).getText());
			}
			for(int i = 0; i < formSwixRel.getTextFieldLookupRows().size() ;i++){
				defaultValues.setProperty(
						formSwixRel.getXml().substring(0,formSwixRel.getXml().indexOf(".")+1)+formSwixRel.getTextFieldLookupRows().get(i).getColumnName(),
						formSwixRel.getTextFieldLookupRows().get(i).getText());
			}
			for(int i = 0; i < formSwixRel.getComboBoxs().size() ;i++){
				defaultValues.setProperty(
						formSwixRel.getXml().substring(0,formSwixRel.getXml().indexOf(".")+1)+formSwixRel.getComboBoxs().get(i).getColumnName(),
						String.valueOf(formSwixRel.getComboBoxs().get(i).getSelectedItem()));
			}

			for(int i = 0; i < formSwixRel.getCheckBoxs().size() ;i++){
				defaultValues.setProperty(
						formSwixRel.getXml().substring(0,formSwixRel.getXml().indexOf(".")+1)+formSwixRel.getCheckBoxs().get(i).getColumnName(),
						formSwixRel.getCheckBoxs().get(i).isSelected() ? "true" : "false");
			}
			// Reached only after the report is shown, so a failed print leaves the stored defaults
			// file unchanged.
			try (FileOutputStream defaultOut = new FileOutputStream(infokaw.getUserPath()+".JKawDefaulValue.properties")) {
				defaultValues.store(defaultOut, null);
			}

		} catch (DataSetException dse) {
			infokaw.mensException(dse, dse.getMessage());
			dse.printStackTrace();
		}catch (Exception dse) {
			infokaw.mensException(dse, dse.getMessage());
			dse.printStackTrace();
		} finally {
			// relatorio stays null when no report was chosen or the resource was missing;
			// otherwise it is closed whether filling succeeded or not.
			if (relatorio != null) {
				try {
					relatorio.close();
				} catch (IOException e3) {
					e3.printStackTrace();
				}
			}
		}
	}

}
