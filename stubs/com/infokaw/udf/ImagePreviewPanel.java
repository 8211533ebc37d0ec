// Replaces the maker's com.infokaw.udf.ImagePreviewPanel (image preview beside a JFileChooser); written from the project's calls.
package com.infokaw.udf;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/** Mostra, reduzida, a imagem do arquivo selecionado no JFileChooser que a escuta. */
public class ImagePreviewPanel extends JPanel implements PropertyChangeListener {

  private static final int LADO = 150;
  private Image imagem;

  public ImagePreviewPanel() {
    setPreferredSize(new Dimension(LADO, LADO));
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
      return;
    }
    imagem = null;
    File f = (File) e.getNewValue();
    if (f != null && f.isFile()) {
      ImageIcon icone = new ImageIcon(f.getPath());
      if (icone.getIconWidth() > 0) {
        imagem = icone.getIconWidth() > icone.getIconHeight()
            ? icone.getImage().getScaledInstance(LADO, -1, Image.SCALE_DEFAULT)
            : icone.getImage().getScaledInstance(-1, LADO, Image.SCALE_DEFAULT);
      }
    }
    repaint();
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (imagem != null) {
      g.drawImage(imagem, 0, 0, this);
    }
  }
}
