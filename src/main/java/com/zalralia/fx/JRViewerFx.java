/*
 * Shows a JasperPrint by taking the "viewerFxController" bean from StartMainWindow's Spring
 * context, setting the print, mode and parent window on it, and calling show. The shorter
 * constructors default to REPORT_VIEW, a null parent and an empty title. The title is never passed
 * to the controller.
 */
package com.zalralia.fx;

import com.zalralia.main.mainwindow.StartMainWindow;

import javafx.stage.Window;

import net.sf.jasperreports.engine.JasperPrint;

public class JRViewerFx {


    public JRViewerFx(JasperPrint jasperPrint, JRViewerFxMode printMode, Window parent, String title) {

              // Whether each call gets a new controller or a shared one depends on how the Spring
              // bean is scoped.
              ViewerFxController jrViewerFxController =
                      StartMainWindow.SPRING_CONTEXT.getBean("viewerFxController", ViewerFxController.class);

        jrViewerFxController.setJasperPrint(jasperPrint);
        jrViewerFxController.setPrintMode(printMode);
        jrViewerFxController.setParentStage(parent);
        jrViewerFxController.show();
    }

    public JRViewerFx(JasperPrint jasperPrint, Window parent, String title) {
        this(jasperPrint, JRViewerFxMode.REPORT_VIEW, parent, title);
    }
    public JRViewerFx(JasperPrint jasperPrint, Window parent) {
        this(jasperPrint, JRViewerFxMode.REPORT_VIEW, parent, "");
    }

    /**
     * With no parent, null is passed to setParentStage.
     */
    public JRViewerFx(JasperPrint jasperPrint) {
        this(jasperPrint, JRViewerFxMode.REPORT_VIEW, null, "");
    }

}
