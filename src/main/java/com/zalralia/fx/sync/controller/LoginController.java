/*
 * Shows a login form or, when a recent stored session exists, goes straight to the sync screen,
 * and after a good login either opens that screen or runs a contact import. load and init make the
 * same choice: they look up the SessionItem for the user name kept under "sync.usuario" in the
 * default properties, and a session saved at most five days ago is taken as SESSION. login calls
 * validaLogin, which posts the credentials to the auth endpoint, stores the returned session and,
 * in sync mode, starts SyncTask. login then saves the user name and swaps the window. SESSION is
 * static, so every instance and caller shares one current session.
 */
package com.zalralia.fx.sync.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroContato;
import com.zalralia.domain.empresa.SessionItem;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fx.AbstractController;
import com.zalralia.repository.empresa.CadCadastroRepository;
import com.zalralia.repository.empresa.SessionItemRepository;
import com.zalralia.service.CadCadastroCommandService;
import com.zalralia.service.SessionItemCommandService;
import com.zalralia.sync.service.SyncService;
import com.zalralia.utils.Chronometer;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;
import com.zalralia.utils.LoginRequest;
import com.zalralia.utils.OperationResponse;
import com.zalralia.utils.SessionResponse;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Rectangle2D;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.inject.Inject;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Spring bean created only when first requested. It acts as both the FXML controller of the login
 * form and the code that switches to the SyncController screen.
 */
@Lazy
@Component
public class LoginController extends AbstractController {

    /**
     * These four controls are injected by FXMLLoader only when login.fxml is loaded with this
     * object as controller. When load picks sync.fxml instead, that load leaves them unset, which
     * is why init returns before touching them.
     */
    @FXML
    TextField username;

    @FXML
    TextField password;

    @FXML
    Label header;

    @FXML
    Button btnLogin;

    /**
     * Controller of the screen shown after a normal login; its SyncService also fetches the
     * contacts in SyncTask.
     */
    @Inject
    private SyncController syncController;

    @Inject
    private SessionItemCommandService sessionItemCommandService;

    @Inject
    private SessionItemRepository sessionItemRepository;

    @Inject
    private RestTemplate restTemplate;

    @Inject
    private CadCadastroRepository cadCadastroRepository;

    @Inject
    private CadCadastroCommandService cadCadastroCommandService;

    /**
     * Current authenticated session. It is set from the repository by load or init, or from the
     * server reply by login, and is shared by all instances because it is static.
     */
    public static SessionItem SESSION;

    /**
     * false means a good login opens the sync screen; true means validaLogin starts SyncTask and
     * login only closes the window. true also stops init from skipping the form when a stored
     * session exists.
     */
    public boolean loadSyncInfokaw = false;

    /**
     * Background job that imports contacts for every stored CadCadastro. It reports through two
     * properties: each message set becomes the task's value, and each processed record moves the
     * progress bar.
     */
    @Getter
    @Setter
    @Data
    @ToString
    class SyncTask extends TaskService {
        /**
         * Count of records handled so far; its listener turns it into a fraction of the total.
         */
        DoubleProperty progressProperty = new SimpleDoubleProperty(0);
        /**
         * Latest log line; its listener copies every new value into the task value shown to the
         * user.
         */
        StringProperty messageProperty = new SimpleStringProperty("");

        @Override
        protected Task<String> createTask() {
            return new Task<String>() {
                @Override
                protected String call() throws Exception {
                    // The shared stopwatch is started only if it is stopped, so when it is already
                    // running from an earlier run, the timestamps keep counting from that first
                    // start.
                    Chronometer.start();
                    if (ConfigJkawImp.getStopWatch().isStopped()) {
                        ConfigJkawImp.getStopWatch().start();
                    }

                    // Registered before the first setValue below, so the opening message already
                    // reaches updateValue.
                    messageProperty.addListener((observable, oldValue, newValue) -> {
                        updateValue(newValue);
                    });

                    // Elapsed milliseconds are truncated to whole seconds and printed as h:mm:ss,
                    // e.g. 3725 s gives 3725/3600=1, (3725%3600)/60=2, 3725%60=5, so "1:02:05".
                    int seconds = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0);

                    messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d"
                            , seconds / 3600, (seconds % 3600) / 60, (seconds % 60)))) + "  - Iniciando Processo \n");

                    // The record count is read once here and is the denominator for all progress
                    // updates.
                    List<CadCadastro> cadCadastros = cadCadastroRepository.findAll();
                    final long total = cadCadastros.size();

                    // Each increment is reported against the total, e.g. the 3rd of 40 records
                    // gives updateProgress(3, 40), which is 7.5 %.
                    progressProperty.addListener((observable, oldValue, newValue) -> {
                                    updateProgress(newValue.doubleValue(), total);
                                }
                    );

                    ConfigJkawImp.getStopWatch().split();
                    seconds = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0);

                    messageProperty.setValue(String.format(String.format( "%d:%02d:%02d"
                            , seconds / 3600, (seconds % 3600) / 60, (seconds % 60))) + " -  Pesquisando contatos em infokaw.com.br! Aguarde...\n");

                    // The counter goes up before the CNPJ check, so skipped records also advance
                    // the bar and the last record brings it to the total.
                    for (CadCadastro cadastro : cadCadastros) {
                        progressProperty.setValue(progressProperty.getValue() + 1);
                        // Only records whose inscricaoFederal passes validaCNPJ are looked up
                        // remotely; the others are just counted.
                        if (infokaw.validaCNPJ(cadastro.getInscricaoFederal())) {
                            ConfigJkawImp.getStopWatch().split();
                            // Times taken just before and just after the remote lookup stamp the
                            // two messages below, so their gap shows how long the lookup took.
                            int secondsStart = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0);
                            List<CadCadastroContato> contatos = syncController.getSyncService().getContatos(cadastro.getInscricaoFederal());
                            ConfigJkawImp.getStopWatch().split();
                            int secondsEnd = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0);
                            // An empty result writes no message and saves nothing for this record.
                            if (contatos.size() > 0) {
                                messageProperty.setValue(String.format(String.format( "%d:%02d:%02d"
                                        , secondsStart / 3600, (secondsStart % 3600) / 60, (secondsStart % 60))) + " -  Configurando cadastro:" + StringUtils.leftPad(cadastro.getId() + "", 8, "0") + " - " + cadastro.getNomeFantasia() + "\n");

                                // Task coalesces value updates to the FX thread, and this short
                                // pause gives the first message a chance to be shown before the
                                // second replaces it.
                                Thread.sleep(10);
                                messageProperty.setValue(String.format(String.format( "%d:%02d:%02d"
                                        , secondsEnd / 3600, (secondsEnd % 3600) / 60, (secondsEnd % 60))) + " -  Total de contatos encontrados:" + contatos.size() + " , salvando...\n");
                                // Persists the fetched contacts for this record through the
                                // command service.
                                cadCadastroCommandService.saveContatos(cadastro, contatos);
                            }
                        }
                    }

                    ConfigJkawImp.getStopWatch().split();
                    seconds = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0);

                    messageProperty.setValue(
                            String.format( String.format( "%d:%02d:%02d"
                                    , seconds / 3600, (seconds % 3600) / 60, (seconds % 60))) + " -  Terminado processamento\n");

                    // Forces the bar to full at the end, which also covers an empty record list
                    // where no increment ever fired.
                    updateProgress(100, 100);
                    // The result itself is null; what the user sees is the last message pushed
                    // through updateValue.
                    return null;
                }
            };
        }
    }

    private static final Label label = new Label();
    private static final ProgressBar pb = new ProgressBar();
    private static final ProgressIndicator pin = new ProgressIndicator();
    private static final Integer START = 1;
    private static final Integer END = 99999999;
    private static final Boolean REPLACE = false;
    Task copyWorker;


    /**
     * Picks which view to load: by default the login form with this controller. With a stored
     * session saved at most five days ago it sets SESSION, and outside sync mode it loads
     * sync.fxml driven by syncController instead.
     */
    @Override
    public Parent load() {
        LogAction.printLog(LogActionEnum.ALL, getClass(), new Object() {
        }.getClass().getEnclosingMethod(), Thread.currentThread().getName());
        fxmlLoader = new FXMLLoader(getClass().getResource("/fxml/login.fxml"));
        fxmlLoader.setController(this);
        try {
            String userName = infokaw.getDefaultValue().getProperty("sync.usuario");
            Optional<SessionItem> sessionItem = sessionItemRepository.findByUserName(userName);
            if (sessionItem.isPresent()){
                SessionItem item = sessionItem.get();
                // Days are whole days between the save time and now, and a missing save time
                // counts as 6 so it always fails the check. For example, saved 5 days 23 hours ago
                // gives 5 and is kept, while 6 full days gives 6 and shows the form.
                long days = item.getSaved() == null ? 6 : ChronoUnit.DAYS.between(item.getSaved(), LocalDateTime.now());
                if (days <= 5){
                    SESSION = item;
                    // Verify if need to Sync Data
                    if (!loadSyncInfokaw) {
                        // In sync mode the session is still taken, but the login form stays, so
                        // the user must log in to start the contact import.
                        fxmlLoader = new FXMLLoader(getClass().getResource("/sync/fxml/sync.fxml"));
                        fxmlLoader.setController(syncController);
                    }
                }
            }
            System.out.println(infokaw.getDefaultValue().getProperty("sync.usuario"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A failing FXML load is rethrown unchecked, so callers get no Parent.
            return fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
    }

    @Override
    protected void init() {
        LogAction.printLog(LogActionEnum.ALL, getClass(), new Object() {
        }.getClass().getEnclosingMethod(), Thread.currentThread().getName());
        try {
            String userName = infokaw.getDefaultValue().getProperty("sync.usuario");
            Optional<SessionItem> sessionItem = sessionItemRepository.findByUserName(userName);
            if (sessionItem.isPresent()){
                SessionItem item = sessionItem.get();
                long days = item.getSaved() == null ? 6 : ChronoUnit.DAYS.between(item.getSaved(), LocalDateTime.now());
                if (days <= 5){
                    if (!isLoadSyncInfokaw()) {
                        SESSION = item;
                        return;
                    }
                }
            }
            // Pre-fills the last saved user name, or an empty string when none is stored.
            getUsername().setText(infokaw.getDefaultValue().getProperty("sync.usuario", ""));
            System.out.println(infokaw.getDefaultValue().getProperty("sync.usuario"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Enter in the user field moves focus to the password; runLater defers the focus change
        // until the key event has been handled.
        getUsername().setOnAction(event -> {
            event.consume();
            Platform.runLater(() -> {
                getPassword().requestFocus();
            });
        });
        // With a pre-filled user name the cursor starts in the password field.
        if (!getUsername().getText().isEmpty()){
            Platform.runLater(() -> {
                getPassword().requestFocus();
            });
        }
        // Enter in the password field submits, the same as clicking the button. An IOException
        // from login is only printed.
        getPassword().setOnAction(event -> {
            event.consume();
            Platform.runLater(() -> {
                try {
                    login();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * This method handles login button's click event
     *
     *
     */
    @FXML
    public void login() throws IOException {
        LogAction.printLog(LogActionEnum.ALL, getClass(), new Object() {
        }.getClass().getEnclosingMethod(), Thread.currentThread().getName());
        // validaLogin performs the network check and, in sync mode, has already started the import
        // by the time it returns true.
        if (validaLogin()) {
            Properties properties;
            try {
                properties = infokaw.getDefaultValue();
                // Writes the whole default Properties object, with the entered user name under
                // "sync.usuario", to a file in the user path, so load and init can find this
                // user's session next time. A write failure is printed and the login still
                // proceeds.
                try (OutputStream defaultValues = new FileOutputStream(infokaw.getUserPath() + ".JKawDefaulValue.properties")) {
                    properties.setProperty("sync.usuario", getUsername().getText());
                    System.out.println(getUsername().getText());
                    properties.store(defaultValues, null);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Normal mode closes the login window and reuses the same Stage for the sync screen,
            // loaded through syncController.
            if (!loadSyncInfokaw) {
                Stage stage = getStageAndClose();
                stage.getIcons().add(new Image("images/jkx-48.png"));
                Parent parent = syncController.load();
                stage.setScene(new Scene(parent));
                stage.setResizable(true);
                // The stage is first given the primary screen's visual bounds, then centred and
                // sized to the scene before being shown.
                Screen screen = Screen.getPrimary();
                Rectangle2D bounds = screen.getVisualBounds();

                stage.setX(bounds.getMinX());
                stage.setY(bounds.getMinY());
                stage.setWidth(bounds.getWidth());
                stage.setHeight(bounds.getHeight());
                stage.centerOnScreen();
                stage.sizeToScene();
                stage.setTitle("");
                stage.show();
            } else {
                getStageAndClose();
            }
        } else {
            // The header shows the failure, and the form stays open for another try.
            header.setText("Falha no Login, por favor tente novamente!");
            header.setTextFill(Color.DARKRED);
        }
    }

    /**
     * When the login button is attached to a window, that Stage is closed and returned so the
     * caller can put a new scene on it and show it again. Otherwise a fresh Stage is returned.
     */
    private Stage getStageAndClose() {
        boolean exists = btnLogin != null && btnLogin.getScene() != null && btnLogin.getScene().getWindow() != null;
        Stage stage = exists ? (Stage) btnLogin.getScene().getWindow() : new Stage();
        if (exists) {
            stage.close();
        }
        return stage;
    }

    /**
     * This method is used to exit
     *
     * @param window
     */
    public static void exit(Window window) {
        // getAlert comes from the base class; the dialog is owned by the given window and blocks
        // the whole application until answered.
        Alert alert = getAlert(Alert.AlertType.CONFIRMATION, "Fechar Sincronização!", "Deseja realmente fechar a Sincronização?", null);
        alert.initOwner(window);
        alert.initModality(Modality.APPLICATION_MODAL);
        Optional<ButtonType> closeResponse = alert.showAndWait();
        if (closeResponse.get() == ButtonType.YES) {
        }
    }

    /**
     * Checks the username and password against the server and, when the login
     * succeeds in contact sync mode, starts the contact synchronization.
     */
    private boolean validaLogin() {
        LogAction.printLog(LogActionEnum.ALL, getClass(), new Object() {
        }.getClass().getEnclosingMethod(), Thread.currentThread().getName());
        boolean loginOk
                = false;
        try {
            // Reloads the ZalraLia properties file from disk into the Properties object returned
            // by infokaw.
            Properties properties = infokaw.getPropertiesZalraLia();
            try (FileInputStream propertiesStream = new FileInputStream(infokaw.getFileNamePropertiesZalraLia())) {
                properties.load(propertiesStream);
            }
            properties.getProperty("currentSchema", "1");
            // The user name is lower-cased before sending while the password is sent as typed, so
            // "Admin" and "admin" are the same login.
            loginOk = login(new LoginRequest(getUsername().getText().toLowerCase(), getPassword().getText()));
            if (loginOk && this.isLoadSyncInfokaw()) {
                System.out.println("SYNC CONTATOS...");
                // The import starts only after the server accepted the credentials and only in
                // sync mode.
                SyncTask task = new SyncTask();
                task.startTask(null, task, "Iniciando Sincronização de Contatos");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginOk;

    }

    /**
     * The list, table and paging hooks required by AbstractController do nothing on this screen,
     * and getTable returns null.
     */
    @Override
    public void deleteSelectedItem(Object item) {

    }

    @Override
    public void selectTableRow(Object item) {

    }

    @Override
    public void actionSelectedTabEdit() {

    }

    @Override
    public void actionSelectedTabList() {

    }

    @Override
    public <T> TableView<T> getTable() {
        return null;
    }

    @Override
    public void actionSave() {

    }

    @Override
    public void selectPage(PageRequest pageRequest) {

    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String search) {

    }

    @Override
    public void actionInsert() {

    }

    /**
     * Posts the credentials as JSON to SyncService.API_URL plus "auth/signin" and reports whether
     * the server answered with SUCCESS.
     */
    public boolean login(LoginRequest loginRequest) {

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("Accept-Encoding", "gzip");
        requestHeaders.setContentType(new MediaType("application", "json"));
        HttpEntity<LoginRequest> requestEntity = new HttpEntity<>(loginRequest, requestHeaders);
        String authUri = "auth/signin";
        ResponseEntity<SessionResponse> responseEntity = null;
        try {
            // On an HTTP error status the response body is printed, and other client errors print
            // their stack trace. In both cases responseEntity stays null and an empty
            // SessionResponse is checked below.
            responseEntity = restTemplate.exchange(SyncService.API_URL + authUri, HttpMethod.POST, requestEntity, SessionResponse.class);
        } catch (HttpStatusCodeException e) {
            String errorpayload = e.getResponseBodyAsString();
            System.out.println(errorpayload);
        } catch (RestClientException e) {
            e.printStackTrace();
        }
        SessionResponse result = responseEntity != null
                ? responseEntity.getBody()
                : new SessionResponse();

        // Success depends only on the operationStatus in the response body.
        boolean ok = result.getOperationStatus().equals(OperationResponse.ResponseStatusEnum.SUCCESS);
        if (ok) {
            // The server's session is inserted or updated locally, and the stored copy becomes
            // SESSION, which load and init later find by user name.
            SESSION = sessionItemCommandService.saveOrUpdate(result.getItem());
        }
        return ok;
    }

    public TextField getUsername() {
        return username;
    }

    public TextField getPassword() {
        return password;
    }

    public Label getHeader() {
        return header;
    }

    public Button getBtnLogin() {
        return btnLogin;
    }

    public SyncController getSyncController() {
        return syncController;
    }

    public SessionItemCommandService getSessionItemCommandService() {
        return sessionItemCommandService;
    }

    public SessionItemRepository getSessionItemRepository() {
        return sessionItemRepository;
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public CadCadastroRepository getCadCadastroRepository() {
        return cadCadastroRepository;
    }

    public CadCadastroCommandService getCadCadastroCommandService() {
        return cadCadastroCommandService;
    }

    /**
     * Read by init and validaLogin to choose between the normal and the contact-sync flow.
     */
    public boolean isLoadSyncInfokaw() {
        return loadSyncInfokaw;
    }

    public Task getCopyWorker() {
        return copyWorker;
    }

    public void setUsername(TextField username) {
        this.username = username;
    }

    public void setPassword(TextField password) {
        this.password = password;
    }

    public void setHeader(Label header) {
        this.header = header;
    }

    public void setBtnLogin(Button btnLogin) {
        this.btnLogin = btnLogin;
    }

    public void setSyncController(SyncController syncController) {
        this.syncController = syncController;
    }

    public void setSessionItemCommandService(SessionItemCommandService sessionItemCommandService) {
        this.sessionItemCommandService = sessionItemCommandService;
    }

    public void setSessionItemRepository(SessionItemRepository sessionItemRepository) {
        this.sessionItemRepository = sessionItemRepository;
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public void setCadCadastroRepository(CadCadastroRepository cadCadastroRepository) {
        this.cadCadastroRepository = cadCadastroRepository;
    }

    public void setCadCadastroCommandService(CadCadastroCommandService cadCadastroCommandService) {
        this.cadCadastroCommandService = cadCadastroCommandService;
    }

    public void setLoadSyncInfokaw(boolean loadSyncInfokaw) {
        this.loadSyncInfokaw = loadSyncInfokaw;
    }

    public void setCopyWorker(Task copyWorker) {
        this.copyWorker = copyWorker;
    }

    /**
     * Two controllers are equal when loadSyncInfokaw matches and every control, service and
     * copyWorker is equal by equals, with null matching only null. canEqual keeps the comparison
     * symmetric with subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoginController)) return false;
        final LoginController other = (LoginController) o;
        if (!other.canEqual(this)) return false;
        if (this.isLoadSyncInfokaw() != other.isLoadSyncInfokaw()) return false;
        final Object this$username = this.getUsername();
        final Object other$username = other.getUsername();
        if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
        final Object this$password = this.getPassword();
        final Object other$password = other.getPassword();
        if (this$password == null ? other$password != null : !this$password.equals(other$password)) return false;
        final Object this$header = this.getHeader();
        final Object other$header = other.getHeader();
        if (this$header == null ? other$header != null : !this$header.equals(other$header)) return false;
        final Object this$btnLogin = this.getBtnLogin();
        final Object other$btnLogin = other.getBtnLogin();
        if (this$btnLogin == null ? other$btnLogin != null : !this$btnLogin.equals(other$btnLogin)) return false;
        final Object this$syncController = this.getSyncController();
        final Object other$syncController = other.getSyncController();
        if (this$syncController == null ? other$syncController != null : !this$syncController.equals(other$syncController))
            return false;
        final Object this$sessionItemCommandService = this.getSessionItemCommandService();
        final Object other$sessionItemCommandService = other.getSessionItemCommandService();
        if (this$sessionItemCommandService == null ? other$sessionItemCommandService != null : !this$sessionItemCommandService.equals(other$sessionItemCommandService))
            return false;
        final Object this$sessionItemRepository = this.getSessionItemRepository();
        final Object other$sessionItemRepository = other.getSessionItemRepository();
        if (this$sessionItemRepository == null ? other$sessionItemRepository != null : !this$sessionItemRepository.equals(other$sessionItemRepository))
            return false;
        final Object this$restTemplate = this.getRestTemplate();
        final Object other$restTemplate = other.getRestTemplate();
        if (this$restTemplate == null ? other$restTemplate != null : !this$restTemplate.equals(other$restTemplate))
            return false;
        final Object this$cadCadastroRepository = this.getCadCadastroRepository();
        final Object other$cadCadastroRepository = other.getCadCadastroRepository();
        if (this$cadCadastroRepository == null ? other$cadCadastroRepository != null : !this$cadCadastroRepository.equals(other$cadCadastroRepository))
            return false;
        final Object this$cadCadastroCommandService = this.getCadCadastroCommandService();
        final Object other$cadCadastroCommandService = other.getCadCadastroCommandService();
        if (this$cadCadastroCommandService == null ? other$cadCadastroCommandService != null : !this$cadCadastroCommandService.equals(other$cadCadastroCommandService))
            return false;
        final Object this$copyWorker = this.getCopyWorker();
        final Object other$copyWorker = other.getCopyWorker();
        if (this$copyWorker == null ? other$copyWorker != null : !this$copyWorker.equals(other$copyWorker))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof LoginController;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with multiplier 59, using 79 or 97 for the flag and 43
        // for null. For example, with the flag false the first step gives 1*59+97=156. Equal
        // controllers therefore hash alike.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isLoadSyncInfokaw() ? 79 : 97);
        final Object $username = this.getUsername();
        result = result * PRIME + ($username == null ? 43 : $username.hashCode());
        final Object $password = this.getPassword();
        result = result * PRIME + ($password == null ? 43 : $password.hashCode());
        final Object $header = this.getHeader();
        result = result * PRIME + ($header == null ? 43 : $header.hashCode());
        final Object $btnLogin = this.getBtnLogin();
        result = result * PRIME + ($btnLogin == null ? 43 : $btnLogin.hashCode());
        final Object $syncController = this.getSyncController();
        result = result * PRIME + ($syncController == null ? 43 : $syncController.hashCode());
        final Object $sessionItemCommandService = this.getSessionItemCommandService();
        result = result * PRIME + ($sessionItemCommandService == null ? 43 : $sessionItemCommandService.hashCode());
        final Object $sessionItemRepository = this.getSessionItemRepository();
        result = result * PRIME + ($sessionItemRepository == null ? 43 : $sessionItemRepository.hashCode());
        final Object $restTemplate = this.getRestTemplate();
        result = result * PRIME + ($restTemplate == null ? 43 : $restTemplate.hashCode());
        final Object $cadCadastroRepository = this.getCadCadastroRepository();
        result = result * PRIME + ($cadCadastroRepository == null ? 43 : $cadCadastroRepository.hashCode());
        final Object $cadCadastroCommandService = this.getCadCadastroCommandService();
        result = result * PRIME + ($cadCadastroCommandService == null ? 43 : $cadCadastroCommandService.hashCode());
        final Object $copyWorker = this.getCopyWorker();
        result = result * PRIME + ($copyWorker == null ? 43 : $copyWorker.hashCode());
        return result;
    }

    /**
     * Lists each field through its getter, with the controls shown by their own toString.
     */
    public String toString() {
        return "LoginController(username=" + this.getUsername() + ", password=" + this.getPassword() + ", header=" + this.getHeader() + ", btnLogin=" + this.getBtnLogin() + ", syncController=" + this.getSyncController() + ", sessionItemCommandService=" + this.getSessionItemCommandService() + ", sessionItemRepository=" + this.getSessionItemRepository() + ", restTemplate=" + this.getRestTemplate() + ", cadCadastroRepository=" + this.getCadCadastroRepository() + ", cadCadastroCommandService=" + this.getCadCadastroCommandService() + ", loadSyncInfokaw=" + this.isLoadSyncInfokaw() + ", copyWorker=" + this.getCopyWorker() + ")";
    }
}
