/*
 * JavaFX screen controller, built as a lazily created Spring component, for listing, editing and
 * submitting EfInutilizacao records. load reads the FXML with this instance as controller, and
 * init then wires the table columns, the date range, the page-size box and the series lookup.
 * Selecting or editing a row makes it the current bean, which a BeanPathAdapter binds to the log,
 * signed XML, status, protocol and reason widgets. The chosen series is shared state: it is stored
 * in the defaults properties and copied into the current bean, and verificacoes blocks saving and
 * submission without it. actionInutilizar saves first, then starts the NfInutilizarNumerosFX task
 * and refreshes the list when that task ends.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.fincatto.documentofiscal.nfe400.classes.NFRetornoStatus;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.EfInutilizacao;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.fat.lcto.view.controller.dfe.NfInutilizarNumerosFX;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.SerieLookupController;
import com.zalralia.repository.empresa.EfInutilizacaoRepository;
import com.zalralia.repository.padrao.FatSerieRepository;
import com.zalralia.service.EfInutilizacaoCommandService;
import com.zalralia.service.EfInutilizacaoQueryService;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationSupport;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@ToString
@EqualsAndHashCode(callSuper=false)
@Component
@Lazy
@Data
public class EfInutilizacaoController extends AbstractController {

	/**
	 * Rows are the EfInutilizacao beans themselves, so the cell commit handlers below edit the
	 * objects in the table's item list directly.
	 */
	@FXML
	private TableView<EfInutilizacao> efInutilizacaoTable;
	@FXML
	private TableColumn<EfInutilizacao, Long> controleColumn;
	@FXML
	private TableColumn<EfInutilizacao, Long> nrColumn;
	/**
	 * Not backed by any bean property; init computes its value from the initial and final numbers
	 * each time a cell is rendered.
	 */
	@FXML
	private TableColumn<EfInutilizacao, Long> qtdeColumn;
	@FXML
	private TableColumn<EfInutilizacao, Boolean> okColumn;
	@FXML
	private TableColumn<EfInutilizacao, String> startColumn;
	@FXML
	private TableColumn<EfInutilizacao, String> stopColumn;
	@FXML
	private TableColumn<EfInutilizacao, String> justificativaColumn;
	@FXML
	private TableColumn<EfInutilizacao, FatSerie> serieColumn;
	@FXML
	private TableColumn<EfInutilizacao, String> anoColumn;
	@FXML
	private TextArea log;
	@FXML
	private TextArea xmlAssinado;
	/**
	 * actionSave refuses to save while this reports invalid and lists its messages in an error
	 * alert.
	 */
	ValidationSupport validationSupport = new ValidationSupport();
	@FXML
	private LocalDateTextField inicio;
	@FXML
	private LocalDateTextField fim;
	@FXML
	private TextField serie;
	@FXML
	private Label lookupSerie;
	@FXML
	private Button inutilizar;

	@FXML
	private CheckBox checkBoxSelectAll;
	@FXML
	private Label status;
	@FXML
	private Label protocolo;
	@FXML
	private Label motivo;
	
	/**
	 * Current page size, starting at 50 to match the combo box's preselected value; only the
	 * page-size listener changes it.
	 */
	private IntegerProperty pageSizeProperty = new SimpleIntegerProperty(50);
	/**
	 * Page sizes offered in the combo box; any choice above 100 asks for confirmation first.
	 */
	private List<Integer> pageSizes = Arrays.asList(25, 50, 100, 200, 500, 1000, 10000);
	@FXML
	private ComboBoxAutoComplete<Integer> pageSizeComboBox;
  /**
   * The row currently being edited; selectTableRow replaces it and re-points the adapter, so save
   * and submit always act on the last selected or edited row.
   */
  EfInutilizacao efInutilizacaoBean = new EfInutilizacao();

	/**
	 * Created in setUpTextFieldBindings during init, so selectTableRow must not run before init.
	 */
	BeanPathAdapter<EfInutilizacao> efInutilizacaoPA;
	/**
	 * The default list range runs from six months before today to one day after it, and the date
	 * fields are bound to these two properties.
	 */
	private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty<>(LocalDate.now().minusMonths(6));
	private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty<>(LocalDate.now().plusDays(1));
  /**
   * null means no series is chosen, which verificacoes treats as a blocking condition.
   */
  private  FatSerie serieSelected = null ;
  /**
   * Set only when saveOrUpdate throws, so actionInutilizar can tell that the save it triggered
   * failed.
   */
  private boolean saveFailed = false;

	@Inject @Qualifier("serieLookupController")  
  private SerieLookupController serieLookupController;

	@Inject
	private EfInutilizacaoCommandService efInutilizacaoCommandService;

	@Inject
	private EfInutilizacaoQueryService efInutilizacaoQueryService;

	@Inject
	private EfInutilizacaoRepository efInutilizacaoRepository;

	@Inject
	private FatSerieRepository fatSerieRepository;
	
	@Override
	public Parent load () {
		fxmlLoader =
	        new FXMLLoader(
	            getClass().getResource(
	            		"/fat/fxml/efInutilizacao.fxml"));

	     fxmlLoader.setController(this);

	      try {
	        return (Parent) fxmlLoader.load();
	      } catch (IOException exception) {
	        exception.printStackTrace();
	        throw new RuntimeException(exception);
	      }  
	}

	/**
	 * Loads every series once, sorted by id and then by descricao, and uses that one list both to
	 * resolve each row's displayed series and as the combo choices, so series added later are not
	 * offered until it runs again.
	 */
	public void fatSerie() {
	  ObservableList<FatSerie> fatSeries = FXCollections.observableArrayList(fatSerieRepository.findAll(Sort.by("id", "descricao")));
    // Each row's series is matched by id against the loaded list; Try turns a row with no series
    // into a failed match, and the cell then shows null.
    serieColumn.setCellValueFactory(cellData -> {
      return new SimpleObjectProperty<FatSerie>(fatSeries.parallelStream()
          .filter(val -> Try.ofFailable(() -> val.getId() == cellData.getValue().getSerie().getId()).orElse(false))
          .findFirst().orElse(null));
    });
    serieColumn.setCellFactory(ComboBoxTableCell.forTableColumn(fatSeries));
  }

  /**
   * Saves the current bean and stops if the save threw or verificacoes(false) still blocks; the
   * checks run silently here because actionSave has already shown their messages.
   */
  @FXML
  public void actionInutilizar() {
    actionSave();
    if (saveFailed || verificacoes(false))
      return;

    // The task receives the owning window, the selected series, the bean's justificativa and the
    // bean itself.
    NfInutilizarNumerosFX nfInutilizarNumerosFX = new NfInutilizarNumerosFX(getTable().getScene().getWindow(), serieSelected, getEfInutilizacaoBean().getJustificativa(), efInutilizacaoBean );
    nfInutilizarNumerosFX.getRefresh().addListener(observable -> this.actionRefreshList());
    nfInutilizarNumerosFX.setEfInutilizacaoCommandService(getEfInutilizacaoCommandService());
    nfInutilizarNumerosFX.setEfInutilizacaoQueryService(getEfInutilizacaoQueryService());
    nfInutilizarNumerosFX.startTask(getTable().getScene().getWindow(), nfInutilizarNumerosFX, "Inutilizar Números");
    // The list is refreshed when the task succeeds and when it fails, and a failure also shows an
    // error dialog owned by the progress window.
    nfInutilizarNumerosFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, event -> {
      actionRefreshList();
    });
    nfInutilizarNumerosFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED, event -> {
      getAlertError(event.getSource().getException(), "Erro ao Inutilização numeros!", nfInutilizarNumerosFX.getProgressController().getProgress().getScene().getWindow());
      actionRefreshList();
    });
  }
  
	/**
	 * Opens the series lookup's root node in a modal titled "Pesquisar Serie" over this screen's
	 * window.
	 */
	@FXML
	public void actionLookupSerie() throws IOException {
	  showModal(
        (Parent) serieLookupController.getFxmlLoader().getRoot(),
            "Pesquisar Serie", anchorPane.getScene().getWindow());
	}
	
  /**
   * Appends a new record from the command service with the current year preset, selects it and
   * switches to the first tab so it can be edited right away.
   */
  @Override
  public void actionInsert() {
    EfInutilizacao val = getEfInutilizacaoCommandService().create();
    getBtnSave().setDisable(false);
    val.setAno(LocalDate.now().getYear());
    getTable().getItems().add(val);
    getTable().getSelectionModel().selectLast();
    getTabPane().getSelectionModel().selectFirst();
  }

  /**
   * Copies the current bean into a fresh record, then sets the id to 0 and clears the log, signed
   * XML, status, protocol and statusLcto, so the copy keeps the range data but none of the
   * previous submission's results.
   */
  @Override
  public void actionIdem() {
    EfInutilizacao val = getEfInutilizacaoCommandService().create();
    val.merge(getEfInutilizacaoBean());
    val.setId(0);
    getBtnSave().setDisable(false);
    getTable().getItems().add(val);
    val.setLog("");
    val.setXmlAssinado("");
    val.setStatus("");
    val.setProtocolo("");
    val.setStatusLcto(null);
    getTable().getSelectionModel().selectLast();
    getTabPane().getSelectionModel().selectFirst();
  }

  /**
   * Runs in order: reset the failure flag, run the blocking checks with messages, check
   * validation, save, merge the result into the adapter's bean, confirm, and refresh the table.
   */
  @Override
  public void actionSave() {
    saveFailed = false;
    if (verificacoes(true))
      return;

    if (validationSupport.isInvalid()) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "ERRO!",
              "Atenção Verifique os erros em Vermelho!!",
              validationSupport
                  .getValidationResult()
                  .getMessages()
                  .stream()
                  .map(val -> val.getText())
                  .collect(Collectors.joining("\n")));

      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getBtnSave().getScene().getWindow());

      alert.showAndWait();
    } else {
      EfInutilizacao saved = null;
      try {
        // A thrown exception shows the save error alert, sets saveFailed and returns before the
        // success alert.
        saved = efInutilizacaoCommandService.saveOrUpdate(getEfInutilizacaoBean());
      } catch (Exception e) {
        e.printStackTrace();
        getSaveAlertError(e, anchorPane.getScene().getWindow());
        saveFailed = true;
        return;
      } finally {
        // On an exception saved is still null, so nothing is merged; after a successful save the
        // bean takes the returned values, with the returned id set explicitly.
        if (saved != null) {
          getEfInutilizacaoPA().getBean().merge(saved);
          getEfInutilizacaoPA().getBean().setId(saved.getId());
        }
      }

      Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");

      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());

      alert.showAndWait();

      getTable().refresh();
    }
  }


  /**
   * Returns true when saving or submitting must stop: either no series is selected, or the bean's
   * statusLcto equals the code of NFRetornoStatus.CODIGO_102. The alert is built in both cases but
   * shown only when showMessage is true.
   */
  public boolean verificacoes(boolean showMessage) {

    if (serieSelected == null) {
      Alert alert =
          getAlert(
              Alert.AlertType.WARNING,
              "ATENÇÃO!",
              "ATENÇÃO!",
              "Série não selecionada");

      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      if (showMessage)
        alert.showAndWait();

      return true;
    }
    
    // A null statusLcto is treated as 0 before the comparison, so a record never submitted does
    // not count as already done.
    if (ObjectUtils.defaultIfNull(getEfInutilizacaoBean().getStatusLcto(), 0)
        .equals(NFRetornoStatus.CODIGO_102
            .getCodigo())) {
      Alert alert =
          getAlert(
              Alert.AlertType.WARNING,
              "ATENÇÃO!",
              "ATENÇÃO!",
              "Numeração já Inutilizada na Receita");

      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      
      if (showMessage)
        alert.showAndWait();
      
      return true;
    }

    return false;
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
  }

  
  
	/**
	 * The order matters: the saved series is restored first, the columns are wired next, and the
	 * adapter bindings are created before the date listeners and lookup handlers that can trigger
	 * refreshes and row selection.
	 */
	@Override
	public void init() {
	  Properties properties  = loadDefaults();
	  // A missing key gives -1, meaning no series is restored; a stored value that is not numeric
	  // makes Integer.valueOf throw.
	  Integer cadCod = Integer.valueOf(properties.getProperty("efInutilizacao.serieSelected","-1"));
      // The lookup is loaded before its query service, button and table are used further down.
      serieLookupController.load();
	  if (cadCod > -1) {
        reloadSerieDetails(serieLookupController.getQueryService().get(cadCod));
      }
      
		// Quantity is final minus initial plus one, with a missing number counted as 0; for
		// example 10 to 15 gives 6, and a row with neither number shows 1.
		qtdeColumn.setCellValueFactory(cellData -> {
      return new SimpleObjectProperty(ObjectUtils.defaultIfNull(cellData.getValue().getNumeroFinal(), 0)
          - ObjectUtils.defaultIfNull(cellData.getValue().getNumeroInicial(), 0) + 1);
    });
		startColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
		    ObjectUtils.defaultIfNull(cellData.getValue().getNumeroInicial(),0).toString()));
		startColumn.setCellFactory(
		    TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField())
		        .numericField().getTextField()));
		// Non-numeric input, including an empty cell, is ignored and the old value is kept; digits
		// too large for an int make Integer.valueOf throw.
		startColumn.setOnEditCommit(edit -> {
		  String value = edit.getNewValue();
		  System.out.println(value);
      if (!StringUtils.isNumeric(value))
        return;
      edit.getRowValue().setNumeroInicial( Integer.valueOf(value));
      // Selecting the edited row makes it the current bean, so a following save or submit applies
      // to this row.
      selectTableRow(edit.getRowValue());
    });

		stopColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
		    ObjectUtils.defaultIfNull(cellData.getValue().getNumeroFinal(),0).toString()));
		stopColumn.setCellFactory(
        TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField())
            .numericField().getTextField()));
		stopColumn.setOnEditCommit(edit -> {
      String value = edit.getNewValue();
      System.out.println(value);
      if (!StringUtils.isNumeric(value))
        return;
      edit.getRowValue().setNumeroFinal( Integer.valueOf(value));
      selectTableRow(edit.getRowValue());
    });


		// These year cell factory and commit handler are replaced by the later assignments on the
		// same column below, so only the later handler, which does check for digits, is used.
		anoColumn.setCellFactory(
        TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField())
            .numericField().getTextField()));
    anoColumn.setOnEditCommit(edit -> {
      String value = edit.getNewValue();
      System.out.println(value);
      StringUtils.isNumeric(value);
      edit.getRowValue().setAno( Integer.valueOf(value));
      selectTableRow(edit.getRowValue());
    });

    // The justificativa is free text, and every committed value is stored unchanged.
    justificativaColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
        cellData.getValue().getJustificativa()));
    justificativaColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    justificativaColumn.setOnEditCommit(edit -> {
      String value = edit.getNewValue();
      System.out.println(value);
      edit.getRowValue().setJustificativa(value);
      selectTableRow(edit.getRowValue());
    });

	

    
    // A missing year is displayed as the current year, but the bean itself keeps null until the
    // cell is edited.
    anoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
        ObjectUtils.defaultIfNull(cellData.getValue().getAno(),LocalDate.now().getYear()).toString()));
    anoColumn.setCellFactory(
        TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField())
            .numericField().getTextField()));
    anoColumn.setOnEditCommit(edit -> {
      String value = edit.getNewValue();
      System.out.println(value);
      if (!StringUtils.isNumeric(value))
        return;
      edit.getRowValue().setAno( Integer.valueOf(value));
      selectTableRow(edit.getRowValue());
    });

    fatSerie();
    // The chosen series is written into the row at the edited position, and the refresh re-runs
    // the value factory so the cell shows it.
    serieColumn.setOnEditCommit(event -> {
      TablePosition<EfInutilizacao, FatSerie> pos = event.getTablePosition();
      FatSerie newVal = event.getNewValue();
      int row = pos.getRow();
      EfInutilizacao efInutilizacao = event.getTableView().getItems().get(row);
      efInutilizacao.setSerie(newVal);
      getTable().refresh();
        selectTableRow(efInutilizacao);
    });
    serieColumn.setEditable(true);

    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    
	  setUpTextFieldBindings();
    setUpTextFieldsMasks();
    // The fields get their starting text in dd/MM/yyyy before the bidirectional bindings are
    // added.
    inicio.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getStartProperty().getValue()));
    fim.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getEndProperty().getValue()));
    
    inicio.localDateProperty().bindBidirectional(getStartProperty());
    fim.localDateProperty().bindBidirectional(getEndProperty());
    
    
    inicio.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
    fim.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());

    inicio.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
    fim.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

    // keeps the start date from passing the end date
    inicio.localDateProperty()
                .addListener(
                    (ChangeListener<LocalDate>)
                        (observable, oldValue, newValue) -> {
                          // Putting the old value back changes the bound property again, so this
                          // listener runs once more and the list refreshes twice.
                          if (newValue != null  && newValue.isAfter(getEndProperty().getValue())) {
                            getStartProperty().setValue(oldValue);
                          }
                          actionRefreshList();
                        });

    // keeps the end date from coming before the start date
                fim.localDateProperty()
                .addListener(
                    (ChangeListener<LocalDate>)
                        (observable, oldValue, newValue) -> {
                          // The same revert applies here, and the list refreshes for every change,
                          // including the revert.
                          if (newValue != null  && newValue.isBefore(getStartProperty().getValue())) {
                            getEndProperty().setValue(oldValue);
                          }
                          actionRefreshList();
                        });

    setUpPageSize();
	      
        // The event filter runs before the button's own handlers, so the lookup's selection is
        // applied to this screen each time it is confirmed by the button or by Enter in the lookup
        // table.
        serieLookupController.getBtnLookupSelect()
        .addEventFilter(ActionEvent.ACTION, event -> {
              serieLookupController.actionLookupSelect();
          reloadSerieDetails(serieLookupController.getLookupSelected());
        });
    serieLookupController.getTable()
        .addEventFilter(KeyEvent.KEY_RELEASED, event -> {
          if (event.getCode()
              .equals(KeyCode.ENTER)) {
                    serieLookupController.actionLookupSelect();
            reloadSerieDetails(serieLookupController.getLookupSelected());
          }
        });

    // Enter in the series field resolves the typed value, and F1 opens the lookup; an IOException
    // from the lookup is ignored.
    serie.setOnAction(event -> reloadSerie());
    serie.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
      try {
        if (event.getCode() == KeyCode.F1)
          this.actionLookupSerie();
      } catch (IOException e) {
      }
    });

  }

	@FXML
	public void actionSelectAll() {
	}

  /**
   * Numeric text is looked up by id; any other text, including an empty field, is copied into the
   * lookup's search box and the lookup dialog is opened.
   */
  private void reloadSerie() {
    String value = serie.getText();
    if (StringUtils.isNumeric(value)) {
      Integer[] cods = new Integer[] {Integer.valueOf(value)};
      setSerieSelected(serieLookupController.getQueryService()
          .get(cods[0]));

      reloadSerieDetails();
    } else {
      try {
        serieLookupController.getTextFieldPesquisa()
            .setText(value);
        serieLookupController.getTextFieldPesquisa()
            .requestFocus();
        actionLookupSerie();
      } catch (IOException e) {
      }
    }
  }

  /**
   * Shows the selected series' id and description or clears both fields, stores the id (-1 when
   * none) in the defaults for init to restore next time, and sets the series on the current bean.
   */
  private void reloadSerieDetails() {
    if (serieSelected == null) {
      serie.setText("");
      lookupSerie.setText("");
    } else {
      serie.setText(serieSelected.getId() + "");
      lookupSerie.setText(serieSelected.getDescricao());
    }
    
    Properties properties  = loadDefaults();
    properties.setProperty("efInutilizacao.serieSelected", serieSelected == null ? "-1" : serieSelected.getId()+"");
    saveDefaults(properties);


    getEfInutilizacaoBean().setSerie(getSerieSelected());
  }

  /**
   * A non-null argument must be a FatSerie, or the cast throws. Because selectTableRow passes the
   * row's series, picking a row without one clears the stored default.
   */
  private void reloadSerieDetails(Object lookupSelected) {
    setSerieSelected(lookupSelected != null ? (FatSerie) lookupSelected : null);
    reloadSerieDetails();
  }

  private void setUpTextFieldsMasks() {
	  
  }

  /**
   * Binds bean properties by path: statusLcto is shown in the status label, status in the motivo
   * label, and log, xmlAssinado and protocolo in the widgets of the same name.
   */
  private void setUpTextFieldBindings() {
	    setEfInutilizacaoPA(new BeanPathAdapter<>(getEfInutilizacaoBean()));
	    getEfInutilizacaoPA().bindBidirectional("log", log.textProperty());
	    getEfInutilizacaoPA().bindBidirectional("xmlAssinado", xmlAssinado.textProperty());
	    getEfInutilizacaoPA().bindBidirectional("statusLcto", status.textProperty());
	    getEfInutilizacaoPA().bindBidirectional("status", motivo.textProperty());
	    getEfInutilizacaoPA().bindBidirectional("protocolo", protocolo.textProperty());
  }
  

	/**
	 * null is ignored; otherwise the row becomes the current bean, the adapter moves its bindings
	 * to it, and the series fields follow that row's series.
	 */
	@Override
	public void selectTableRow(Object object) {
	  if (object != null) {
	    setEfInutilizacaoBean((EfInutilizacao) object);
	    getEfInutilizacaoPA().setBean(getEfInutilizacaoBean());
	    reloadSerieDetails(getEfInutilizacaoBean().getSerie());
	  }
	}
	@Override
	public void actionSelectedTabEdit() {
  }

	@Override
	public void actionSelectedTabList() {
	}

  /**
   * The search text and the incoming page request go to the query service's pesquisa, and the
   * resulting page is passed to refreshPageDetails.
   */
  @Override
  public void selectSearchPage(PageRequest pageRequest,  String search) {
    PageRequest.of(pageRequest.getPageNumber(),
        pageSizeProperty.getValue()
        );

    refreshPageDetails(efInutilizacaoQueryService.pesquisa(search, pageRequest));
  }

  /**
   * Lists a page through the query service's lista, using the incoming page request.
   */
  @Override
  public void selectPage(PageRequest pageRequest) {
    PageRequest.of(pageRequest.getPageNumber(),
        pageSizeProperty.getValue()
        );

    refreshPageDetails(getEfInutilizacaoQueryService().lista(pageRequest));
  }

  /**
   * 50 is selected before the listener is attached, so the initial choice neither asks for
   * confirmation nor triggers a refresh.
   */
  private void setUpPageSize() {
    pageSizeComboBox.setItems(FXCollections.observableArrayList(getPageSizes()));
    pageSizeComboBox.getSelectionModel().select(new Integer(50));
    pageSizeComboBox.initialize();
    pageSizeComboBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue,
        newValue) -> {
          // For sizes above 100, only a dialog result equal to ButtonType.NO rejects the change;
          // any other result applies it.
          if (newValue > 100) {
            Alert alert = getAlert(Alert.AlertType.CONFIRMATION,
                "Tamanho da lista !", "Tamanho de lista:" + newValue + " "
                    + "\npode causar lentidão no sistema" + "\ndeseja continuar? ",
                "");
            alert.initOwner(getAnchorPane().getScene().getWindow());
            alert.initModality(Modality.APPLICATION_MODAL);
            if (alert.showAndWait()
                .get() == ButtonType.NO) {
              // The old size is reselected later, not inside the selection listener, and the
              // return keeps pageSizeProperty unchanged.
              Platform.runLater(() -> {
                pageSizeComboBox.getSelectionModel().select(new Integer(oldValue));
              });
              return;
            }
          }
          // An accepted size is stored and the list is reloaded at once.
          pageSizeProperty.setValue(newValue);
          actionRefreshList();
        });
  }

  /**
   * Supplies the table that the base controller's shared actions and this class's insert, save and
   * alert owners work with.
   */
  @Override
  public TableView<EfInutilizacao> getTable() {
    return efInutilizacaoTable;
  }
  
  /**
   * Holds an anterior and posterior text pair, with Lombok constructors and accessors; as an inner
   * class, each instance needs an enclosing controller.
   */
  @ToString
  @NoArgsConstructor
  @AllArgsConstructor
  @Getter@Setter@EqualsAndHashCode  
  public class Campos{
    private String anterior;
    private String posterior;
  }

  
}
