/*
 * Holds the components of the database configuration window, rendered from xml/ConfiguraBD.xml
 * through a SwingEngine bound to this object. After rendering, the component fields are reached
 * only through the getters, which callers use to fill and read the form. If rendering fails, the
 * error is printed and shown, and the object is still built.
 */
package com.zalralia.main.config.swix;

import com.infokaw.udf.infokaw;

import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.swixml.SwingEngine;

public class ConfigSwix
{
  /**
   * Bound to this instance, so ids in the XML are tied to the component fields of this class.
   */
  private SwingEngine swix = new SwingEngine(this);
  private java.util.Properties properties;
  private JComboBox<String> ComboBoxTipoBD;
  private JTextField CaminhoBD;
  private JPasswordField SenhaBD;
  private JTextField Usuario;
  private JTextField nomeBancoDados;
  private JCheckBox executaAtualizacao;
  private JLabel labelAtencao1;
  private JLabel labelAtencao2;
  private JLabel labelAtencao3;
	
  
  /**
   * Volatile so a thread polling isOk sees a write made from another thread.
   */
  private volatile boolean ok = false;
  public ConfigSwix()
  {
	  try
	  {
		  // render xml
		  infokaw.renderXml(swix,"xml/ConfiguraBD.xml");
		  
	  }
	  catch (Exception e)
	  {
	      e.printStackTrace();
	      infokaw.mensException(e,"Erro reenderizando ConfiguraBD "+
	    		                e.getLocalizedMessage());

	  }
	  
  }

  public SwingEngine getSwix()
  {
    return swix;
  }

  public Properties getProperties()
  {
    return properties;
  }

  public JComboBox<String> getComboBoxTipoBD()
  {
    return ComboBoxTipoBD;
  }

  public JTextField getCaminhoBD()
  {
    return CaminhoBD;
  }

  public JPasswordField getSenhaBD()
  {
    return SenhaBD;
  }

  public JTextField getUsuario()
  {
    return Usuario;
  }

  
  public JTextField getNomeBancoDados()
  {
    return nomeBancoDados;
  }

  public JCheckBox getExecutaAtualizacao()
  {
    return executaAtualizacao;
  }

  public JLabel getLabelAtencao1()
  {
    return labelAtencao1;
  }

  public JLabel getLabelAtencao2()
  {
    return labelAtencao2;
  }

  public JLabel getLabelAtencao3()
  {
    return labelAtencao3;
  }


  public boolean isOk()
  {
    return ok;
  }
}
