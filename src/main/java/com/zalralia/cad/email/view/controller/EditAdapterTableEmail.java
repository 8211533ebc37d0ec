/*
 * Sets up a new email row as soon as it is inserted. It stamps the row with the current time. If
 * cfgemail.dat exists in the user path, it copies in the SMTP settings from the email
 * configuration. It then fills recipient, subject and text with default values. Last, it switches
 * to the second tab and puts focus on the recipient field.
 */
package com.zalralia.cad.email.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextArea;
import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.io.File;
import java.io.IOException;

import javax.swing.JTabbedPane;

public class EditAdapterTableEmail extends EditAdapterTableForm{
	
	private EmailSwix swix;

	public EditAdapterTableEmail(EmailSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void inserted(DataSet ds) {
		super.inserted(ds);
		ds.setTimestamp("data_envio", infokaw.DatetoSQLTimestamp());
		try {
			// The SMTP fields are filled only when the config file exists. Each field is copied
			// only when its configured value is non-null, so a null setting leaves the dataset's
			// value alone.
			if(new File(infokaw.getUserPath()+"cfgemail.dat").exists())	{	
				if (swix.getConfEmail().getSmtpHostMail()!=null)
					ds.setString("smtphostmail", swix.getConfEmail().getSmtpHostMail());
				if (swix.getConfEmail().getSmtpPortMail()!=null)
					ds.setString("smtpportmail", swix.getConfEmail().getSmtpPortMail());
				if (swix.getConfEmail().getSmtpAuth()!=null)
					ds.setBoolean("smtpauth", swix.getConfEmail().getSmtpAuth().equals("true"));
				if (swix.getConfEmail().getSmtpStarttls()!=null)
					ds.setBoolean("smtpstarttls", swix.getConfEmail().getSmtpStarttls().equals("true"));
				if (swix.getConfEmail().getFromNameMail()!=null)
					ds.setString("fromnamemail", swix.getConfEmail().getFromNameMail());
				if (swix.getConfEmail().getUserMail()!=null)
					ds.setString("usermail", swix.getConfEmail().getUserMail());
				// The sender field "de" takes the trimmed from-name, not usermail.
				if (swix.getConfEmail().getFromNameMail()!=null)
					ds.setString("de", swix.getConfEmail().getFromNameMail().trim());
				((JTabbedPane)swix.getSwix().find("tabbedPane_cad_email")).requestFocusInWindow();
			}
			// The key prefix is the XML name up to and including its first dot. For example,
			// "cad_email.xml" gives the key "cad_email.para". With no dot, indexOf returns -1, the
			// prefix is empty and the key is just "para". A missing key gives "".
			ds.setString("para", 
					swix.getDefaultValues()
					.getProperty(swix.getXml().substring(0, 
							swix.getXml().indexOf(".")+1)+"para"
						, ""));
			ds.setString("assunto", 
					swix.getDefaultValues()
					.getProperty(swix.getXml().substring(0, 
							swix.getXml().indexOf(".")+1)+"assunto"
						, ""));
			ds.setString("texto", 
					swix.getDefaultValues()
					.getProperty(swix.getXml().substring(0, 
							swix.getXml().indexOf(".")+1)+"texto"
						, ""));
		} catch (ClassNotFoundException	| IOException e) {
			// If any call in the try block throws, the fields after it keep their values. The tab
			// selection and focus below still run.
			e.printStackTrace();
		}
		((JTabbedPane)swix.getSwix().find("tabbedPane_cad_email")).setSelectedIndex(1);
		((KawDbTextArea)swix.getSwix().find("para")).requestFocus();
	}

}
