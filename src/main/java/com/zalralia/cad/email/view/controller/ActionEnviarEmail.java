/*
 * Opens a modal progress dialog for the email form and, when the user confirms, sends the current
 * e-mail record on a SwingWorker thread. The worker first saves the record through
 * ActionNavToolBarSave on the event thread. It then gathers attachment paths from the
 * cad_email_anexos rows, splits the "para" field on ";" and fills the shared mail config from
 * swix.getConfEmail() before calling MailJavaSender. With mala_direta set it sends one message per
 * address, otherwise one message to all of them. After sending it stores para, assunto and texto
 * as default values in a properties file, and SinalizaPersistencia goes from PENDENTE to OK only
 * if nothing threw first.
 */
package com.zalralia.cad.email.view.controller;

import com.infokaw.jkx.util.MailJavaSender;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.SendFailedException;
import javax.mail.internet.ParseException;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Each press builds a new dialog with new labels and buttons, so no UI state carries over from one
 * send to the next.
 */
public class ActionEnviarEmail implements ActionListener {

	/**
	 * Form wrapper shared by every step: it supplies the table lookups by name, the mail config,
	 * the default-values properties and the xml name.
	 */
	private EmailSwix swix;
	/**
	 * Reassigned on every actionPerformed call, so it always holds the icon of the latest dialog.
	 */
	private ImageIcon imageicon;

	public ActionEnviarEmail(EmailSwix swix) {
		super();
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		
		// The cast requires the form's root component to be a JDialog, or this throws
		// ClassCastException; passing true makes the dialog modal, so setVisible at the end blocks
		// until the dialog is disposed.
		final JDialog enviarView = new JDialog((JDialog)swix.getSwix().getRootComponent(), true);
		imageicon = new ImageIcon(infokaw.class
				.getResource("image/processing.gif"));
		enviarView.setTitle("Enviando E-mail");
		enviarView.setTitle("Enviando E-mail");
		enviarView.setLocationRelativeTo(null);
		enviarView.setLayout(new GridBagLayout());
        // Create the buttons
        final JButton startButton = new JButton("Confirma Envio");
        final JButton cancelButton = new JButton("Fechar Envio de e-mail");
        // Create constraints for controlling layout
        GridBagConstraints gc = new GridBagConstraints();
		// Shows the step counter that the worker advances with count++ before each stage.
		final JLabel countLabel = new JLabel("0");
		final JLabel iconLabel = new JLabel();
		iconLabel.setIcon(imageicon);
		final JLabel statusLabel = new JLabel("...");

		JTextArea jTextArea = new JTextArea();

		JScrollPane jScrollPane = new JScrollPane();

        // Add the label that shows current count
        countLabel.setFont(new Font("serif", Font.BOLD, 28));
        gc.fill = GridBagConstraints.NONE;				// Reset to default.
        gc.gridx = 0;								// Start with col 0.
        gc.gridy = 0;								// Start with row 0.
        gc.weightx = 1.0;							// Give extra width.
        gc.weighty = 2.0;							// Give extra height.
        enviarView.add(countLabel,gc);
        
        // Add the processing icon
        gc.gridx = 0;
        gc.gridy = 1;
        gc.weightx = 1.0;							// Give extra width.
        gc.weighty = 2.0;							// Give extra height.
        enviarView.add(iconLabel,gc);
        
        // Add the status label
        gc.gridx = 0;
        gc.gridy = 2;
        gc.weightx = 1.0;							// Give extra width.
        gc.weighty = 2.0;							// Give extra height.
        enviarView.add(statusLabel,gc);
     
        // Add the start button
        gc.gridx = 0;
        gc.gridy = 3;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        // Start and close share cell (0,3), so the visibility toggles decide which one the user
        // sees.
        enviarView.add(startButton, gc);
        
        // Add the cancel button (same cell as the start button)
        gc.gridx = 0;
        gc.gridy = 3;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        // Only one of the two buttons is visible at a time: start before sending, close after the
        // worker finishes, whether it succeeded or failed.
        enviarView.add(cancelButton,gc);
        
        // The icon stays hidden until the start button is pressed.
        iconLabel.setVisible(false);
	
        startButton.addActionListener(new ActionListener() {
        	@Override
        	public void actionPerformed(ActionEvent e) {
                // The send runs in doInBackground, off the event dispatch thread, so the
                // modal dialog keeps repainting while mail goes out.
                SwingWorker worker = new SwingWorker() {
                    @Override
                    protected Object doInBackground() throws Exception {
                        try {
                        	
                        	
                        	Process process = null;
                        	String linha="";
                            int count = 0;
            				
            				
                        	// Marks persistence as pending; the matching OK call is reached only
                        	// when the whole try block completes, so any caught exception leaves
                        	// it pending.
                        	SinalizaPersistencia.PENDENTE();

                            // Post-increment shows "0" for the save step and leaves count at 1, so
                            // the first recipient shown below is step 1.
                            final String passoSalvar = String.valueOf(count++);
                            // The values go into final locals because the lambda runs later on the
                            // event thread, while count keeps changing here.
                            SwingUtilities.invokeLater(() -> { countLabel.setText(passoSalvar); statusLabel.setText("Salvando e-mail"); });
            				jTextArea.append("Salvando e-mail");
            				
            				// invokeAndWait makes the worker wait until the save has run on the
            				// event thread, so the attachments and fields read next reflect the
            				// saved record; an exception thrown by the save arrives wrapped and
            				// lands in the final Exception catch.
            				SwingUtilities.invokeAndWait(() -> new ActionNavToolBarSave(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,"")));
            				
            				List<String> files = new ArrayList<>();
            				// Moves the attachments dataset cursor through every row, leaving it
            				// on the last one; with no rows the file list stays empty and the mail
            				// goes without attachments.
            				for (int i = 0; i < ((KawDbTable) swix
            						.getSwix().find("cad_email_anexos"))
            						.getCurrentQDS().getRowCount(); i++) {
            					((KawDbTable) swix.getSwix().find("cad_email_anexos"))
            							.getCurrentQDS().goToRow(i);
            					// Each row's cad_arquivos_id is resolved to a File over the
            					// session's JDBC connection, and only its absolute path is kept
            					// for the mail config.
            					File anexo = infokaw.getFile(((KawDbTable) swix.getSwix().find("cad_email_anexos")).getCurrentQDS().getInt("cad_arquivos_id"),KawSession.getDatabase().getJdbcConnection());
            					files.add(anexo.getAbsolutePath());
            				}

            				// A value like "a@x;b@y" gives two addresses. Parts are not trimmed,
            				// trailing separators are dropped by split, and a null value throws
            				// NullPointerException, which the first catch reports.
            				String[] emails = ((KawDbTable) swix.getSwix().find("cad_email")).getCurrentQDS().getString("para").split(";");
            				// Recipients are keyed and valued by the same address, so a repeated
            				// address appears only once.
            				Map<String,String> map =  new HashMap<>();

            				if (((KawDbTable) swix.getSwix().find("cad_email")).getCurrentQDS().getBoolean("mala_direta")) {

            					// Mass mailing: one message per recipient
            					for (int i = 0; i < emails.length; i++) {
            						// A new map on each pass means every message carries exactly
            						// one recipient.
            						map =  new HashMap<>();
            						map.put(emails[i],emails[i]);

                                    // With three addresses the counter shows 1, 2 and 3, since
                                    // count already stands at 1 after the save step.
                                    final String passoMala = String.valueOf(count++);
                                    final String destinoMala = emails[i];
                                    SwingUtilities.invokeLater(() -> { countLabel.setText(passoMala); statusLabel.setText(destinoMala); });
                    				jTextArea.append(emails[i]);
                    				
            						// Subject, body and type are written again on each pass from
            						// the same record, so every recipient gets identical content.
            						swix.getConfEmail().setSubjectMail(((KawDbTable) swix.getSwix()
            								.find("cad_email")).getCurrentQDS().getString("assunto"));
            		                swix.getConfEmail().setBodyMail(((KawDbTable) swix.getSwix()
            		                		.find("cad_email")).getCurrentQDS().getString("texto"));
            						// The shared config keeps the type between sends, so a plain
            						// message sets it back to text/plain.
            						if (((KawDbTable) swix.getSwix().find("cad_email")).getCurrentQDS().getBoolean("html")){
            							swix.getConfEmail().setTypeTextMail("text/html");

            			            } else {
            							swix.getConfEmail().setTypeTextMail("text/plain");
            			            }
            						// Attachments are the same list for every message.
            						swix.getConfEmail().setToMailsUsers(map);

            					    swix.getConfEmail().setFileMails(files);
            					    // A failure here jumps straight to the catches, so later
            					    // addresses are not sent, while the earlier ones have already
            					    // gone out.
            					    new MailJavaSender().senderMail(swix.getConfEmail());
                    				// Overwritten by the next recipient's address, so after the
                    				// loop the last success message remains.
                    				SwingUtilities.invokeLater(() -> statusLabel.setText("E-mail enviado com sucesso !"));
            					}
            				} else {
            					swix.getConfEmail().setSubjectMail(((KawDbTable) swix.getSwix()
            							.find("cad_email")).getCurrentQDS().getString("assunto"));
            		            swix.getConfEmail().setBodyMail(((KawDbTable) swix.getSwix()
            							.find("cad_email")).getCurrentQDS().getString("texto"));
            					if (((KawDbTable) swix.getSwix().find("cad_email")).getCurrentQDS().getBoolean("html")){
            				           swix.getConfEmail().setTypeTextMail("text/html");
            			        } else {
            				           swix.getConfEmail().setTypeTextMail("text/plain");
            			        }

            					// All addresses build up in one map; "a;a;b" gives two map entries
            					// while the counter still counts three steps.
            					for (int i = 0; i < emails.length; i++) {
            						map.put(emails[i],emails[i]);

	                                // With three addresses the labels read "1/3", "2/3" and "3/3",
	                                // because count starts this loop at 1.
	                                final String passoUnico = String.valueOf(count++).trim()+"/"+String.valueOf(emails.length).trim();
	                                final String destinoUnico = emails[i];
	                                SwingUtilities.invokeLater(() -> { countLabel.setText(passoUnico); statusLabel.setText(destinoUnico); });
	                				jTextArea.append(emails[i]);
            					}
            					swix.getConfEmail().setToMailsUsers(map);

            				    swix.getConfEmail().setFileMails(files);
            			    	// This is a JVM-wide system property, so once set here it stays in
            			    	// force for every later send in the same process, including mass
            			    	// mailings.
            			    	System.setProperty("mail.smtp.ssl.protocols", "TLSv1.2");

            				    // Sends one message addressed to every entry in the map.
            				    new MailJavaSender().senderMail(swix.getConfEmail());
                				SwingUtilities.invokeLater(() -> statusLabel.setText("E-mail enviado com sucesso !"));

            				}
            				
            				
            	            // An IOException from this block is caught locally and printed only,
            	            // so a failed properties write still reaches the OK signal.
            	            try {
            	           	 // The key prefix is the xml name up to and including its first ".";
            	           	 // for "email.xml" the key is "email.para", and with no "." indexOf
            	           	 // returns -1, so the key is just "para".
            	           	 swix.getDefaultValues().setProperty(swix.getXml().substring(0, swix.getXml().indexOf(".")+1)+"para",((KawDbTable) swix.getSwix().find("cad_email")).getCurrentQDS().getString("para"));
            	           	 swix.getDefaultValues().setProperty(swix.getXml().substring(0, swix.getXml().indexOf(".")+1)+"assunto",((KawDbTable) swix.getSwix().find("cad_email")).getCurrentQDS().getString("assunto"));
            	                swix.getDefaultValues().setProperty(swix.getXml().substring(0, swix.getXml().indexOf(".")+1)+"texto",((KawDbTable) swix.getSwix().find("cad_email")).getCurrentQDS().getString("texto"));
            	                // Writes the whole default-values set, not only these three keys;
            	                // try-with-resources closes the stream even when store throws.
            	                try (FileOutputStream saida = new FileOutputStream(infokaw.getUserPath()+".JKawDefaulValue.properties")) {
            	                	swix.getDefaultValues().store(saida, null);
            	                }
            	                

            	            } catch (IOException e) {
            	                e.printStackTrace();
            	            }
            		
            				SinalizaPersistencia.OK();

            			} catch (NullPointerException ex) {
            				ex.printStackTrace();
                            SwingUtilities.invokeLater(() -> statusLabel.setText("Erro !\n"+ex.getMessage()));
            				
            			} catch (ParseException ex) {
            				ex.printStackTrace();
                            SwingUtilities.invokeLater(() -> statusLabel.setText("Erro !\n"+ex.getMessage()));
            				
            			} catch (SendFailedException ex) {
            				ex.printStackTrace();
                            SwingUtilities.invokeLater(() -> statusLabel.setText("Erro !\n"+ex.getMessage()));
            			} catch (NoSuchProviderException ex) {
            				ex.printStackTrace();
                            SwingUtilities.invokeLater(() -> statusLabel.setText("Erro !\n"+ex.getMessage()));
            				
            			} catch (MessagingException ex) {
            				ex.printStackTrace();
                            SwingUtilities.invokeLater(() -> statusLabel.setText("Erro !\n"+ex.getMessage()));
            				
            			} catch (UnsupportedEncodingException ex) {
            				ex.printStackTrace();
                            SwingUtilities.invokeLater(() -> statusLabel.setText("Erro !\n"+ex.getMessage()));
            				
            				
            			} catch (FileNotFoundException ex) {
            				// This case alone reports through infokaw.mensException, called from
            				// the worker thread, instead of through the status label.
            				ex.printStackTrace();
            				infokaw.mensException(ex, "Erro !\n"+ex.getMessage());
            			} catch (MalformedURLException ex) {
            				ex.printStackTrace();
                            SwingUtilities.invokeLater(() -> statusLabel.setText("Erro !\n"+ex.getMessage()));
            				
            			} catch (IOException ex) {
            				ex.printStackTrace();
                            SwingUtilities.invokeLater(() -> statusLabel.setText("Erro !\n"+ex.getMessage()));
            				
            			}
                        catch (Exception ex) {
            				ex.printStackTrace();
                            SwingUtilities.invokeLater(() -> statusLabel.setText("Erro !\n"+ex.getMessage()));
            				
            			}

                		// Runs after success or after any caught failure: it hides start and the
                		// icon and shows the close button in the shared cell.
                		SwingUtilities.invokeLater(() -> {
                			startButton.setVisible(false);
                			iconLabel.setVisible(false);
                			cancelButton.setVisible(true);
                		});
                		done();

                        return null;
                        
                    }
                };
                // Start is disabled before the worker begins, so a second click cannot launch
                // another send; it is hidden at the end and never re-enabled.
                startButton.setEnabled(false);
                iconLabel.setVisible(true);
                worker.execute();
            }
        });
        
        cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Disposing the modal dialog lets the setVisible call below return.
				enviarView.dispose();
				
			}
		}
        		);
		


        enviarView.setSize(700, 300);
		
		cancelButton.setVisible(false);
		startButton.setVisible(true);
		// Blocks this action until the close button disposes the dialog.
		enviarView.setVisible(true);
	
		
	}

}
