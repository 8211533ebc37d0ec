/*
 * Builds and immediately shows a non-modal dialog over a form's root window. The dialog holds a
 * progress bar running from 0 to 100, a read-only log area and a close button. Lombok generates
 * accessors for every field, so after construction callers can update the bar and text area
 * through getProgressBar and getTaskOutput.
 */
package com.zalralia.defaults;

import com.zalralia.form.swix.FormSwix;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProgressDialog {
	private static final String DEFAULT_TITLE = "Processando!";
	private JProgressBar progressBar;
	private JTextArea taskOutput;
	private JDialog frame;
	private JPanel mainPanel;
	private JButton btnFechar;
	
	private int longTask = 0;

	public ProgressDialog(FormSwix formSwix, String title) {
		super();
		
		// The form's root component is cast to JDialog, so a form whose root is another window
		// type throws ClassCastException; a null or blank title falls back to DEFAULT_TITLE.
		frame = new JDialog((JDialog) formSwix.getSwix().getRootComponent(), StringUtils.defaultIfBlank(title, DEFAULT_TITLE) );

		mainPanel =  new JPanel();
		mainPanel.setLayout(new BorderLayout());
		btnFechar = new JButton("Fechar");
		btnFechar.addActionListener(e -> {
			if (e.getSource() == this.btnFechar) {
				// Disposes through getFrame, so whatever dialog the field holds at click time is
				// the one closed.
				getFrame().dispose();
			}
		});

		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		taskOutput = new JTextArea(5, 40);
		taskOutput.setMargin(new Insets(5, 5, 5, 5));
		taskOutput.setEditable(false);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(progressBar, BorderLayout.CENTER);
		
		JPanel panelButton = new JPanel();
		panelButton.setLayout(new BorderLayout());
		panelButton.add(btnFechar, BorderLayout.EAST);
		
		mainPanel.add(panel, BorderLayout.NORTH);
		mainPanel.add(new JScrollPane(taskOutput), BorderLayout.CENTER);
		mainPanel.add(panelButton, BorderLayout.SOUTH);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		frame.setContentPane(mainPanel);
		frame.setSize(840, 370);
		frame.setAlwaysOnTop(true);
		frame.setLocationRelativeTo(formSwix.getSwix().getRootComponent());
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		frame.setVisible(true);
	}

}
