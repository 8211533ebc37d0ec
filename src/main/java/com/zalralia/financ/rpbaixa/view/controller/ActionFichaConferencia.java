/*
 * Shows the JKFichaConferencia Jasper report, filled over the session's JDBC connection with only
 * the MOSTRAR_LOGO and LOGOTIPO parameters, so nothing is read from the form's rows. The logo path
 * is the configured NFe logo file when that file exists, otherwise an image under the user path.
 * MOSTRAR_LOGO comes from the properties file and defaults to "true".
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.nfe.XmlUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class ActionFichaConferencia implements ActionListener {
  private FormSwix swix;
  private Filial filial;

  public ActionFichaConferencia(FormSwix swix) {
    super();
    this.swix = swix;
    this.filial = new Filial();
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try (InputStream relatorio =
          XmlUtil.class.getResourceAsStream("/relatorios/jasper/JKFichaConferencia.jasper")) {
      Map parametros = new HashMap();

      File file = new File(Parameters.getInstance().getNfeLogotipo());
      if (!file.exists()) {
        file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
      }
      Properties properties = infokaw.getPropertiesZalraLia();
      // The Boolean constructor gives true only for "true", ignoring case; for example, "yes" or
      // "1" gives false.
      String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
      parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
      // The absolute path is passed, so the report receives a full file path whether the
      // configured logo or the fallback image is used.
      parametros.put("LOGOTIPO", file.getAbsolutePath());

      JasperPrint impressao =
          JasperFillManager.fillReport(
              relatorio, parametros, KawSession.getDatabase().getJdbcConnection());
      // The false argument keeps closing the viewer from exiting the whole application.
      JasperViewer viewer = new JasperViewer(impressao, false);
      viewer.setTitle("FICHA DE ANOTAÇÕES/CONFERÊNCIA");
      viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
      viewer.setVisible(true);
    } catch (Exception e2) {
      e2.printStackTrace();
      infokaw.mensException(e2, e2.getMessage());
    }
  }
}
