/*
 * A JavaFX screen that lists pending outgoing orders for one branch within a date range, lets the
 * user tick rows, and starts a window that builds a packing list (romaneio) from the ticked
 * orders. load() reads the FXML with this instance as controller, so the @FXML fields are set
 * before init() configures columns, page size, date fields and the branch combo. Changes to page
 * size or dates call the inherited actionRefreshList. selectPage queries the order service and
 * refreshes both the page and the total label. startProperty and endProperty are shared by the
 * date fields, their listeners and selectPage. actionGerar reads the ticked rows and the selected
 * branch into WizardData for a Guice-built wizard.
 */
package com.zalralia.fx.fat.romaneio.controller;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.StatusFatDoctoPc;
import com.zalralia.def.TipoFatDoctoPc;
import com.zalralia.domain.adapter.FatDoctoCProjectionToXml;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatDoctoPc;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.email.controller.EmailEditController;
import com.zalralia.fx.fat.romaneio.wizard.controller.WizardData;
import com.zalralia.fx.fat.romaneio.wizard.controller.WizardModule;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FatDoctoPcQueryService;
import com.zalralia.service.FatRomaneioCommandService;
import com.zalralia.utils.MaskFieldUtil;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.JavaFXBuilderFactory;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class RomaneioSelecaoPedidosController extends AbstractController  {

  /**
   * Rows are orders, returned by getTable(), which the inherited paging and row-selection logic
   * and actionGerar work on.
   */
  @FXML
  private TableView<FatDoctoPc> selecaoPedidosTable;

	/**
	 * Each cell is bound to its row's getChecked() property, the flag actionGerar uses to pick the
	 * orders sent to the wizard.
	 */
	@FXML
  private TableColumn<FatDoctoPc, Boolean> checkColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> emissaoColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> entradaSaidaColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> totalColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> controleColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> statusColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> naturezaColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> nomeColumn;

  @FXML
  private TableColumn<FatDoctoPc, String> transacaoColumn;

  /**
   * The selected branch filters the query in selectPage and is passed to the wizard; when nothing
   * is selected, selectPage uses the default branch from MainWindow.PARAMETERS.
   */
  @FXML
  private ComboBoxAutoComplete<CadFilial> filialComboBox;

  /**
   * Shows the currency total written by reloadTotalLbl.
   */
  @FXML
  private Label lblTotal;

  @FXML
  private Label lblDesc;

  /**
   * Start and end of the search range, bound both ways to startProperty and endProperty in init().
   */
  @FXML
  private LocalDateTextField dataInicial;

  @FXML
  private LocalDateTextField dataFinal;

  @FXML
  private Button btnRefresh;

  /**
   * Overrides the base class setter so that it assigns this class's own btnRefresh field.
   */
  @Override
  public void setBtnRefresh(Button btnRefresh) { this.btnRefresh = btnRefresh; }

  @FXML
  private TextField textFieldPesquisaTable;

  @FXML
  private Button btnGerarRomaneio;

  @FXML
  private CheckBox enviarPdfs;
  
  /**
   * Spring services are injected lazily, so each is resolved on first use rather than when the
   * controller is created.
   */
  @Lazy
	@Inject
	private FatDoctoPcQueryService queryService;

	@Inject
	private EmailEditController emailEditController;

	@Lazy
	@Inject
	private Environment environment;

	@Lazy
	@Inject
	private CadFilialQueryService cadFilialQueryService;

	@Lazy
	@Inject
	private FatRomaneioCommandService fatRomaneioCommandService;

	@Lazy
	@Inject
	private CadCadastroQueryService cadCadastroQueryService;

	/**
	 * Holds the currently selected order; selectTableRow replaces it and points fatDoctoCPA,
	 * created in setUpTextFieldBindings, at the new bean.
	 */
	FatDoctoPc fatDoctoCBean = new FatDoctoPc();
	BeanPathAdapter<FatDoctoPc> fatDoctoCPA;

  /**
   * Page-size choices; the selection is copied into the inherited pageSize.
   */
  @FXML
  private ComboBox<Integer> itens;

  /**
   * The default range runs from one month before today to tomorrow; because selectPage turns the
   * end date into midnight, an end of tomorrow covers all of today.
   */
  private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty<>(LocalDate.now().minusMonths(1));
  private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty<>(LocalDate.now().plusDays(1));

  /**
   * The last page returned by selectPage, which also supplies the list for the total label.
   */
  private Page<FatDoctoPc> byStatusPAndEmissaoBetween;
  
  

  @Override
  public Parent load() {
    fxmlLoader =
        new FXMLLoader(getClass().getResource("/fat/fxml/romaneioSelecaoPedidos.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // IOException is rethrown unchecked, so a missing or broken FXML stops screen creation
      // instead of returning null.
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {

  }

  /**
   * Must run after load(), because every control it configures comes from FXML injection.
   */
  @Override
  public void init() {
    // 25 matches index 1 of the list below, so the combo selection and the starting page size
    // agree.
    pageSize = 25;
    itens.setItems(FXCollections.observableArrayList(10, 25, 50, 100, 250, 500, 1000));
    itens.getSelectionModel().select(1);
    itens
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // If the selection is cleared, the page size falls back to 25, and the list is then
              // reloaded with the new size.
              pageSize = ObjectUtils.defaultIfNull(newValue, 25);
              this.actionRefreshList();
            });
    this.checkColumn.setEditable(true);
    checkColumn.setCellValueFactory(
        cellData -> cellData.getValue().getChecked());

    checkColumn.setCellValueFactory(
        cellData -> cellData.getValue().getChecked());
    // CheckBoxTableCell toggles the BooleanProperty returned by the cell value factory, so a click
    // updates the order's checked flag directly.
    checkColumn.setCellFactory(CheckBoxTableCell.forTableColumn(this.checkColumn));

    this.checkColumn.setOnEditCommit(
        event -> {
          System.out.println(event.getNewValue());
        });

    // The control number is left-padded to 10 digits; for example, 123 becomes "0000000123".
    this.controleColumn.setCellValueFactory(
        cellData ->
            new SimpleStringProperty(
                StringUtils.leftPad(
                    cellData.getValue().getFatDoctoCControle().toString(), 10, "0")));

    this.getEmissaoColumn()
        .setCellValueFactory(
            cellData -> {
              // Any exception, such as a null document or date, is printed and leaves the cell
              // empty instead of breaking table rendering.
              String format = "";
              try {
                format =
                    new SimpleDateFormat("dd/MM/yyyy")
                        .format(cellData.getValue().getFatDoctoC().getEmissao());
              } catch (Exception e) {
                e.printStackTrace();
              }
              return new SimpleStringProperty(format);
            });

    this.getEntradaSaidaColumn()
        .setCellValueFactory(
            cellData -> {
              String format = "";
              try {
                format =
                    new SimpleDateFormat("dd/MM/yyyy")
                        .format(cellData.getValue().getFatDoctoC().getDataentradasaida());
              } catch (Exception e) {
                e.printStackTrace();
              }
              return new SimpleStringProperty(format);
            });

    this.getStatusColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                		cellData.getValue().getStatusP().getDescricao()));

    this.getNaturezaColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                		cellData.getValue().getFatDoctoC().getSerieNatureza()));

    // "id-razaoSocial" is padded with spaces to 40 characters and then cut to 40, so every cell
    // has the same width; a longer text becomes its first 37 characters plus "...".
    this.getNomeColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                        StringUtils.abbreviate(
                                StringUtils.rightPad(
                                        cellData.getValue()
                                                .getCadCadastro()
                                                .getId()
                                                + "-"
                                                + cellData.getValue()
                                                .getCadCadastro()
                                                .getRazaoSocial(),
                                        40,
                                        " "),
                                40)));

    this.getTransacaoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                        StringUtils.abbreviate(
                                StringUtils.rightPad(
                                        cellData.getValue()
                                                .getFatDoctoC()
                                                .getFatTransacao()
                                                .getId()
                                                + "-"
                                                + cellData.getValue()
                                                .getFatDoctoC()
                                                .getFatTransacao()
                                                .getDescricao(),
                                        40,
                                        " "),
                                40)));

    // A null document total is shown as zero in the default locale's currency, right-padded to at
    // least 9 characters.
    this.totalColumn.setCellValueFactory(
        cellData ->
            new SimpleStringProperty(
                StringUtils.rightPad(
                        NumberFormat.getCurrencyInstance()
                                .format(
                                    (BigDecimal)
                                        ObjectUtils.defaultIfNull(
                                                cellData.getValue()
                                                        .getFatDoctoC()
                                                        .getValortotalDocto(),
                                                BigDecimal.ZERO))
                                + "",
                        9,
                        " ")));

    // The text is filled in before binding so the fields show the initial range at once.
    this.dataInicial.setText(
        DateTimeFormatter.ofPattern("dd/MM/yyyy").format(startProperty.getValue()));
    this.dataFinal.setText(
        DateTimeFormatter.ofPattern("dd/MM/yyyy").format(endProperty.getValue()));

    this.dataInicial.localDateProperty().bindBidirectional(startProperty);
    this.dataFinal.localDateProperty().bindBidirectional(endProperty);

    this.dataInicial.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
    this.dataFinal.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());

    this.dataInicial.setDateTimeFormatters(
        FXCollections.observableArrayList(
            MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
    this.dataFinal.setDateTimeFormatters(
            FXCollections.observableArrayList(
                    MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

    // a start date after the end date is reverted to the previous value
    this.dataInicial
        .localDateProperty()
        .addListener(
            (ChangeListener<LocalDate>)
                (observable, oldValue, newValue) -> {
                  // A start date after the end date is put back to oldValue. Through the two-way
                  // binding, that reset fires this listener again with a valid value, so the list
                  // is refreshed again as well.
                  if (newValue != null && endProperty.getValue() != null && newValue.isAfter(endProperty.getValue())) {
                    startProperty.setValue(oldValue);
                  }
                    actionRefreshList();
                });

    // an end date before the start date is reverted to the previous value
    this.dataFinal
            .localDateProperty()
            .addListener(
                    (ChangeListener<LocalDate>)
                            (observable, oldValue, newValue) -> {
                              // Mirrors the start-date rule: an end date earlier than the start
                              // date is reverted, and the list is refreshed in either case.
                              if (newValue != null && startProperty.getValue() != null && newValue.isBefore(startProperty.getValue())) {
                                endProperty.setValue(oldValue);
                              }
                              actionRefreshList();
                            });

    // Branches are listed in ascending id order, which makes selectFirst() below pick the lowest
    // id.
    filialComboBox.setItems(
        FXCollections.observableArrayList(
            this.cadFilialQueryService.findAll().stream()
                .sorted(Comparator.comparing(CadFilial::getId))
                .collect(Collectors.toList())));

    filialComboBox.initialize();
    filialComboBox.setConverter(
        new StringConverter<CadFilial>() {
          @Override
          public String toString(CadFilial object) {

            if (object == null) return "";

            // For example, id 7 is shown as "007 - <razao social> - <nome fantasia>", with blank
            // names shown as empty text.
            return StringUtils.leftPad(
                    StringUtils.defaultIfBlank(object.getId() + "", ""), 3, "0")
                + " - "
                + StringUtils.defaultIfBlank(object.getRazaoSocial(), "")
                + " - "
                + StringUtils.defaultIfBlank(object.getNomeFantasia(), "");
          }

          @Override
          public CadFilial fromString(String string) {
            // StringUtils.split treats each of ' ' and '-' as a separator, so partes[0] is the
            // leading code even when the names contain spaces. A null or blank string gives no
            // parts and returns null.
            String[] partes = StringUtils.split(string, " - ");
            if (partes == null || partes.length == 0) return null;
            // The code is padded back to 3 digits and compared with each item's padded id; typing
            // "7" finds the branch with id 7.
            String codigo = StringUtils.leftPad(partes[0], 3, "0");
            return filialComboBox.getItems().stream()
                .filter(val -> StringUtils.leftPad(val.getId() + "", 3, "0").equals(codigo))
                .findFirst()
                .orElse(null);
          }
        });

    // With a branch selected from the start, the first query is filtered by that branch and not by
    // the default.
    filialComboBox.getSelectionModel().selectFirst();
    
    // tableRowSelectionChanged comes from the superclass and is expected to pass the new row on to
    // selectTableRow.
    this.getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

    setUpTextFieldBindings();
    setUpTextFieldsMasks();
  }

  @Override
  public void actionSave() {
    
  }
  
  /**
   * Only checked rows on the current page are sent, since the table holds a single page. A new
   * Guice injector is built for each call, so each wizard window gets its own WizardData.
   */
  public void actionGerar() throws IOException{
		
		
		WizardData wizardData = new WizardData();
		wizardData.setFilial(this.getFilialComboBox().getSelectionModel().getSelectedItem());
		wizardData.setPedidos(this.getTable()
									.getItems()
										.stream()
											.filter(fatDoctoPc -> fatDoctoPc.getChecked().getValue())
											.collect(Collectors.toList()));
		
		WizardModule wizardModule = new WizardModule(wizardData);
		Injector guice = Guice.createInjector(wizardModule);
	
	    
		try {
			// wizard controllers are created by the Guice injector
			Parent p = FXMLLoader.load(this.getClass().getResource("/fat/fxml/romaneioWizard.fxml")
																	, null
																		, new JavaFXBuilderFactory()
																			, clazz -> {
																					return guice
																								.getInstance(clazz);
																		  				});
			

			Scene scene = new Scene(p);
			final Stage primaryStage = new Stage();
			

			primaryStage.setScene(scene);
			primaryStage.setWidth(800);
			primaryStage.setHeight(600);
			
			primaryStage.setTitle("Gerando Romaneio...");
			primaryStage.setAlwaysOnTop(true);
			
			 // Window-modal and owned by this table's window, so the list cannot be used until the
			 // wizard closes. initModality and initOwner must be called before show().
			 primaryStage.initModality (Modality.WINDOW_MODAL);
			 primaryStage.initOwner (this.getTable().getScene().getWindow());

			primaryStage.show();
			

		} catch (IOException e) {
			// If the wizard FXML fails to load, the error is only printed and no window opens.
			e.printStackTrace();
		}
	}


	private void setUpTextFieldsMasks() {
    

  }



  /**
   * Wraps the current bean in a BeanPathAdapter; selectTableRow later swaps the bean inside this
   * same adapter.
   */
  private void setUpTextFieldBindings() {

    this.setFatDoctoCPA(new BeanPathAdapter<FatDoctoPc>(getFatDoctoCBean()));
  }

  /**
   * A null selection is ignored. Otherwise the total is recomputed over all rows in the table, not
   * just the selected one.
   */
  @Override
  public void selectTableRow(Object object) {
    if (object != null) {
      this.setFatDoctoCBean((FatDoctoPc) object);
      this.getFatDoctoCPA().setBean(this.getFatDoctoCBean());
      if (this.getFatDoctoCBean() != null) {
    	  reloadTotalLbl(this.getTable().getItems());
      }
    }
  }
  
  @Override
  public void actionInsert() {

  }

  @Override
  public void actionSelectedTabEdit() {

  }

  @Override
  public void actionSelectedTabList() {

  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {

  }

  /**
   * Does nothing when either date is empty. Both dates become midnight in the system time zone, so
   * the range is [start 00:00, end 00:00]. Only outgoing orders (PEDIDO_SAIDA) with status
   * PENDENTE are requested.
   */
  @Override
  public void selectPage(PageRequest pageRequest) {

    if (startProperty.getValue() == null || endProperty.getValue() == null) {
      return;
    }
    Date inicio = Date.from(startProperty.getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());
    Date fim = Date.from(endProperty.getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());
    
    System.out.println("PESQUISANDO DATA INICIAL:"+inicio + " AT\u00c9 "+fim);
    CadFilial filial = filialComboBox.getSelectionModel().getSelectedItem();
    
    this.byStatusPAndEmissaoBetween =
        queryService.findByCadFilialIdAndTipoInAndStatusPInAndDataPBetween(
        		(filial==null?MainWindow.PARAMETERS.getFatFilialPadrao():filial.getId()),
        		inicio,
        		fim,
            Arrays.asList(TipoFatDoctoPc.PEDIDO_SAIDA.getCodigo()),
            Arrays.asList(StatusFatDoctoPc.PENDENTE.getCodigo()),
            pageRequest);

    System.out.println( 
    		"TOTAL DE PEDIDOS ENCONTRADAS: "+byStatusPAndEmissaoBetween.getContent().size());
    // The page is passed to the inherited refreshPageDetails, and the label totals only the orders
    // on this page.
    this.refreshPageDetails(byStatusPAndEmissaoBetween);
    reloadTotalLbl(this.byStatusPAndEmissaoBetween.getContent());
  }

  /**
   * Runs on the FX thread through Platform.runLater, so callers on other threads can update the
   * label. Null document totals count as zero; for example, 10.00, null and 5.50 give "TOTAL PG:"
   * followed by 15.50 in local currency. The list is read when the task runs, not when it is
   * queued.
   */
  public void reloadTotalLbl(List<FatDoctoPc> list) {
      Platform.runLater(
              () ->
                      lblTotal.setText(
                              "TOTAL PG:"
                                      + NumberFormat.getCurrencyInstance()
                                      .format(
                                              list.parallelStream()
                                                      .map(
                                                              val ->
                                                                      (BigDecimal)
                                                                              ObjectUtils.defaultIfNull(
                                                                                      val.getFatDoctoC().getValortotalDocto(),
                                                                                      BigDecimal.ZERO))
                                                      .reduce(BigDecimal.ZERO, BigDecimal::add))));
  }

  @Override
  public TableView<FatDoctoPc> getTable() {
    return this.selecaoPedidosTable;
  }

  public class FatDoctoCProjectionImpl implements FatDoctoCProjectionToXml {
    Long controle;
    String nfexmldistribuicao;
    String nfechaveacesso;
    Integer statuslcto;
    String nfeeventos;

    @ConstructorProperties({
      "controle",
      "nfexmldistribuicao",
      "nfechaveacesso",
      "statuslcto",
      "nfeeventos"
    })
    public FatDoctoCProjectionImpl(Long controle, String nfexmldistribuicao, String nfechaveacesso,
        Integer statuslcto, String nfeeventos) {
      this.controle = controle;
      this.nfexmldistribuicao = nfexmldistribuicao;
      this.nfechaveacesso = nfechaveacesso;
      this.statuslcto = statuslcto;
      this.nfeeventos = nfeeventos;
    }

    public FatDoctoCProjectionImpl() {
      super();
    }

    @Override
    public Long getControle() {
      return this.controle;
    }

    @Override
    public String getNfexmldistribuicao() {
      return this.nfexmldistribuicao;
    }

    @Override
    public String getNfechaveacesso() {
      return this.nfechaveacesso;
    }

    @Override
    public Integer getStatuslcto() {
      return this.statuslcto;
    }

    @Override
    public String getNfeeventos() {
      return this.nfeeventos;
    }
  }


}
