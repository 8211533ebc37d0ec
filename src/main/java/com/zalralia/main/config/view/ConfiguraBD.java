/*
 * Shows the database configuration window and fills it from the stored properties file. The
 * constructor builds the components, adds three database types to the combo box, and loads the
 * file. Each field falls back to a default when its key is missing. It then wires the test, save
 * and close buttons and makes the window visible. Any failure is printed and shown, and the window
 * may then not appear. isOkDados lets a caller poll until the user confirms or closes the dialog.
 */
package com.zalralia.main.config.view;

import com.infokaw.udf.infokaw;
import com.zalralia.main.config.swix.ConfigSwix;
import com.zalralia.main.config.view.controller.CancelarAction;
import com.zalralia.main.config.view.controller.FecharAction;
import com.zalralia.main.config.view.controller.TestarAction;

import java.awt.event.WindowAdapter;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JButton;

/**  A Classe ConfiguraBD apresenta a tela de configuração do banco de dados */

public class ConfiguraBD extends WindowAdapter
{
	
	private ConfigSwix configSwiX;
	
  public ConfiguraBD()
  {
	  try
	  {
		this.configSwiX = new ConfigSwix();
	    // Items are added before the stored value is selected, so the saved type can match an
	    // entry.
	    this.configSwiX.getComboBoxTipoBD().addItem("postgreSQL");
	    this.configSwiX.getComboBoxTipoBD().addItem("Oracle");
	    this.configSwiX.getComboBoxTipoBD().addItem("DBF");
	    //ler arquivo de propriedades
	    Properties properties = infokaw.getPropertiesZalraLia();
		// Loads the file into the object from getPropertiesZalraLia. Keys missing from the file
		// fall back to the defaults below.
		FileInputStream fisPropriedades = new FileInputStream(infokaw.getFileNamePropertiesZalraLia());
		try
		{
			properties.load(fisPropriedades);
		}
		finally
		{
			// Closed in finally so the file handle is released even if load throws.
			fisPropriedades.close();
		}
		
	    this.configSwiX.getComboBoxTipoBD().setSelectedItem(properties.getProperty("BD", "postgreSQL"));
	    this.configSwiX.getCaminhoBD().setText(properties.getProperty("Caminho", "localhost"));
	    this.configSwiX.getNomeBancoDados().setText(properties.getProperty("nomeBancoDados", "zalralia"));
	    this.configSwiX.getUsuario().setText(properties.getProperty("usuario", "postgres"));
	    
	    // Any stored value other than "true", in any letter case, clears the checkbox; a missing
	    // key checks it.
	    this.configSwiX.getExecutaAtualizacao().setSelected(properties.getProperty("executaAtualizacao","true").equalsIgnoreCase("true"));
	    JButton btnTestar = (JButton)this.configSwiX.getSwix().find("btnTestar");
	    btnTestar.addActionListener(new TestarAction(this.configSwiX));

	    // The button with id btnSalvar gets FecharAction, and the button with id btnFechar gets
	    // CancelarAction.
	    JButton btnFechar = (JButton)this.configSwiX.getSwix().find("btnSalvar");
	    btnFechar.addActionListener(new FecharAction(this.configSwiX));

	    JButton btnCancelar = (JButton)this.configSwiX.getSwix().find("btnFechar");
	    btnCancelar.addActionListener(new CancelarAction(this.configSwiX));

	    this.configSwiX.getSwix().getRootComponent().setVisible(true);
	    
		  
	  }  
	  catch (Exception e)
	  {
	      e.printStackTrace();
	      infokaw.mensException(e,e.getLocalizedMessage());

	  }  
  }
  
  public ConfigSwix getConfigSwiX()
  {
    return this.configSwiX;
  }

  public void setVisible()
  {
    this.configSwiX.getSwix().getRootComponent().setVisible(true);
  }

  public void setAtencao(boolean atencao)
  {
    // Shows or hides all three warning labels together.
    this.configSwiX.getLabelAtencao1().setVisible(atencao);
    this.configSwiX.getLabelAtencao2().setVisible(atencao);
    this.configSwiX.getLabelAtencao3().setVisible(atencao);
  }

  /** True once the dialog has been closed. */
  public boolean isOkDados()
  {
    // Also true while ok is false, as soon as the root component is not visible.
    return this.configSwiX.isOk() || !this.configSwiX.getSwix().getRootComponent().isVisible();
  }
  
  
}
