/*
 * Runs the romaneio wizard as a standalone JavaFX application: main builds a Spring context, then
 * start creates a Guice injector around a new WizardData and loads the wizard FXML.
 */
package com.zalralia.fx.fat.romaneio.wizard.controller;

import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import com.google.inject.Guice;
import com.google.inject.Injector;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.fxml.JavaFXBuilderFactory;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class WizardMain extends Application {

    @Override
    public void start(Stage primaryStage) throws Exception {
        Injector injector = Guice.createInjector(new WizardModule(new WizardData()));

        // The last argument is the controller factory: FXMLLoader asks the injector for each
        // controller class, so Guice builds the controllers.
        Parent root = FXMLLoader.load(WizardMain.class.getResource ("/wizard-fxml/romaneioWizard.fxml"), null, new JavaFXBuilderFactory(),
                clazz -> injector.getInstance(clazz));
        Scene scene = new Scene(root);
        primaryStage.setScene(scene);
        primaryStage.setWidth(800);
        primaryStage.setHeight(600);
        primaryStage.setTitle("Wizard");
        primaryStage.show();
    }

    public static void main(String[] args) {
        // Assigned before launch, which returns only when the application exits, so the context is
        // set when start runs.
        StartMainWindow.SPRING_CONTEXT = new AnnotationConfigApplicationContext(AppConfig.class);
        launch(args);
    }
}
