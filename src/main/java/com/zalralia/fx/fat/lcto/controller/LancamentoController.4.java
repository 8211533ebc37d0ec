package com.zalralia.fx.fat.lcto.controller;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.FinancRpBaixa;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.controller.dfe.NfeCancelarFX2;
import com.zalralia.fat.lcto.view.controller.dfe.NfeConsultarFX;
import com.zalralia.fat.lcto.view.controller.dfe.NfePreviaBuilderFX2;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.email.controller.EmailEditController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FinancRpQueryService;
import com.zalralia.utils.LocalDateTextFieldTableCell;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;
import com.zalralia.utils.Utils;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.inject.Inject;
import jfxtras.scene.control.LocalDateTextField;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class LancamentoController extends AbstractController {

  @FXML
  private LancamentoItemEditController itemEditController;

  @FXML
  private LancamentoItemListController itemListController;

  @FXML
  private LancamentoTotaisController lancamentoTotaisController;

  @FXML
  private TextField transacao;
  
  @FXML
  private LocalDateTextField emissao;
  
  @FXML
  private LocalDateTextField entradaSaida;
  
  @FXML
  private ComboBoxAutoComplete<CadFilial> filialComboBox;
  
  @FXML
  private TextField serie;
  
  @FXML
  private TextField dest;
  
  @FXML
  private TextField lookupDest;
  
  @FXML
  private TextField cpfCnpj;

  @FXML
  private TextField vendedor;

  @FXML
  private TableView<FinancRp> parcelaTable;
  
  @FXML
  private TableColumn<FinancRp, String> parcelaColumn;
  
  @FXML
  private TableColumn<FinancRp, String> emissaoParcelaColumn;
  
  @FXML
  private TableColumn<FinancRp, String> diasColumn;
  
  @FXML
  private TableColumn<FinancRp, String> vctoColumn;
  
  @FXML
  private TableColumn<FinancRp, String> valorParcelaColumn;
  
  @FXML
  private TableColumn<FinancRp, String> valorSaldoParcelaColumn;
  
  @FXML
  private TableColumn<FinancRp, String> doctoColumn;


	@FXML
	private Tab nfeTab;

	@FXML
	private TextArea textAreaXmlDist;
	@FXML
	private TextArea textAreaXml;

  @FXML
  private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;
  @FXML
  private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;
  @FXML
  private ComboBoxAutoComplete<FatCondPg> condicaoPgtoComboBox;
  
  @Lazy
	@Inject
	private FinancRpQueryService financRpQueryService;
  
  @Lazy
	@Inject
	private RelatoriosServices relatoriosServices;
  
  @Inject
  private EmailEditController emailEditController;
  
  @Inject
  private ConsultaBaixaListController  consultaBaixaListController;

  /**
   * One flag drives the lock state of the whole form. It starts false, so everything is editable
   * until something sets it. blockValues binds controls to it: text fields become read-only and
   * combos and buttons become disabled.
   */
  private BooleanProperty lctoBloked = new SimpleBooleanProperty(false);

  @FXML
  public void actionConsultar() {

    // A document with statuslcto 97 is refused with a message asking for a copy. The check comes
    // before actionSaveWithoutConfirm, so nothing is saved in that case.
    if (getFatDoctoCBeanPA().getBean().getStatuslcto() == 97) {
      getAlertError(new Exception("Não é possível consultar nota importada, \n faça uma cópia!!!"),
          "Erro ao consultar nota", getTable().getScene().getWindow());
      return;
    }

    LancamentoView nfe;
    // The document is saved first so the dialog query below, filtered by this controle, reads the
    // current values.
    actionSaveWithoutConfirm();

		// Both datasets are opened before the header parameter is set. The refresh then reloads
		// the header for this controle only.
		nfe = new LancamentoView("LctoDialog.xml");

    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();

    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", getFatDoctoCBeanPA().getBean().getControle());
    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();

    NfeConsultarFX nfeConsultarFX = new NfeConsultarFX(nfe.getFormSwix());
    nfeConsultarFX.startTask(anchorPane.getScene().getWindow(), nfeConsultarFX, "Consultar NF-e");

    nfeConsultarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
        e -> _lambda$actionConsultar$37((WorkerStateEvent) e));

    nfeConsultarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
        e -> _lambda$actionConsultar$38(nfeConsultarFX, (WorkerStateEvent) e));
  }

  @FXML
  public void actionCancela() {
    // Same rule as in actionConsultar: status 97 stops the action before any save.
    if (getFatDoctoCBeanPA().getBean().getStatuslcto() == 97) {
      getAlertError(new Exception("Não é possível cancelar nota importada, \n faça uma cópia!!!"),
          "Erro ao cancelar nota", getTable().getScene().getWindow());
      return;
    }
    actionSaveWithoutConfirm();
    NfeCancelarFX2 nfeCancelarFX = new NfeCancelarFX2(getFatDoctoCBeanPA().getBean(), anchorPane.getScene().getWindow());
    // A justification shorter than 15 characters ends the action silently. The document has
    // already been saved by then.
    if(nfeCancelarFX.getJustificativa().length()<15) {
    	return;
    }
    nfeCancelarFX.startTask(anchorPane.getScene().getWindow(), nfeCancelarFX, "Cancelar NF-e");
    
    nfeCancelarFX.setOnSucceeded(val -> _lambda$actionCancela$39((WorkerStateEvent) val));

    nfeCancelarFX.setOnFailed(val -> _lambda$actionCancela$40((WorkerStateEvent) val));
    
    nfeCancelarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
        e -> _lambda$actionCancela$41((WorkerStateEvent) e));

    nfeCancelarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
        e -> _lambda$actionCancela$42((WorkerStateEvent) e));
  }

  @FXML
  public void actionPrintDF() throws Exception {
      File pdfFile;
      
      // A blank distribution XML means the note has no authorization, so there is nothing to
      // print. Printing, the second print layout and e-mail all share this check.
      if(StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao())) {
        Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "XML de Autorização não encontrado! ", "Nota não emitida/ XML não encontrado!");
        alert.initOwner(getTable().getScene().getWindow());
        alert.showAndWait();
        return;
      }
	  
      // The user setting chooses between opening the PDF with the operating system command and the
      // in-app view.
      if(MainWindow.USUARIO.isVisualizarRelatoriosPDF()){
          pdfFile= relatoriosServices.getFile(getFatDoctoCBeanPA().getBean(),true, true);
          minimize();
				try {
					  Runtime.getRuntime()
				        .exec(com.zalralia.fat.nfe.Utils.getOpenCmd(pdfFile.getAbsolutePath()));
				}
				catch(IOException e2)
				{
					// If the external command cannot be started, the same document is shown in the
					// in-app view instead.
					e2.printStackTrace();
					infokaw.mensagem("Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
					relatoriosServices.visualizaDanfe(getFatDoctoCBeanPA().getBean(),anchorPane.getScene().getWindow());
				}
          
      }else{
          relatoriosServices.visualizaDanfe(getFatDoctoCBeanPA().getBean(),anchorPane.getScene().getWindow());
      }

  }
  
  @FXML
  public void actionPrintDF2() throws Exception {
	  
      // Same flow as actionPrintDF, except getFile gets false as its third argument and the
      // fallback is visualizaDanfe2.
      File pdfFile;
      
      if(StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao())) {
        Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "XML de Autorização não encontrado! ", "Nota não emitida/ XML não encontrado!");
        alert.initOwner(getTable().getScene().getWindow());
        alert.showAndWait();
        return;
      }
	  
      if(MainWindow.USUARIO.isVisualizarRelatoriosPDF()){
          pdfFile= relatoriosServices.getFile(getFatDoctoCBeanPA().getBean(),true, false);
          minimize();
				try {
					  Runtime.getRuntime()
				        .exec(com.zalralia.fat.nfe.Utils.getOpenCmd(pdfFile.getAbsolutePath()));
				}
				catch(IOException e2)
				{
					e2.printStackTrace();
					infokaw.mensagem("Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
					relatoriosServices.visualizaDanfe2(getFatDoctoCBeanPA().getBean(),anchorPane.getScene().getWindow());
				}
        }else{
          relatoriosServices.visualizaDanfe2(getFatDoctoCBeanPA().getBean(),anchorPane.getScene().getWindow());
        }
  }
  
  
  @FXML
  public void actionPreviaDF() throws Exception {
  
    // When lctoErros reports errors, the preview stops before saving.
    if (lctoErros()) {
      return;
    }

    // Saved before building the preview so the builder works from the stored bean.
    actionSaveWithoutConfirm();

    NfePreviaBuilderFX2 nfePreviaBuilderFX = new NfePreviaBuilderFX2(getFatDoctoCBeanPA().getBean());
    nfePreviaBuilderFX.startTask(anchorPane.getScene().getWindow(), nfePreviaBuilderFX, "Prévia da NF-e");

    nfePreviaBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
        e -> _lambda$actionPreviaDF$43(nfePreviaBuilderFX, (WorkerStateEvent) e));

    nfePreviaBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
        e -> _lambda$actionPreviaDF$44((WorkerStateEvent) e));
  }

  @FXML
  public void actionConsultarBaixas() {
    FinancRp parcela = parcelaTable.getSelectionModel().getSelectedItem();
    // With no row selected, only a warning is shown and no query runs.
    if (parcela == null) {
      Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "Parcela não selecionada! ", "Nenhuma parcela selecionada!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }
    List<FinancRpBaixa> baixas = financRpQueryService.baixas(parcela);

    // An empty result gets a warning; the modal opens only when at least one baixa exists.
    if (baixas.size() == 0) {
      Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "Nenhuma Baixa p/ parcela:"
          + parcela.getParcela(), "Nenhuma baixa encontrada!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
    } else {
      consultaBaixaListController.reloadItens(baixas);
      // The controle is zero-padded to eight digits in the title, e.g. 123 becomes "00000123".
      showModal((Parent) consultaBaixaListController.getFxmlLoader().getRoot(),
          "Baixas p/  CONTROLE:" + String.format("%08d", getFatDoctoCBeanPA().getBean().getControle()) + " - parcela:" + parcela.getParcela(), anchorPane.getScene().getWindow());
      System.out.println(baixas.size());
    }
  }

  @FXML
  public void actionEnviarDF() throws Exception {
    if(StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao())) {
      Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "XML de Autorização não encontrado! ", "Nota não emitida/ XML não encontrado!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }
    
    Stage stage = getModal((Parent) emailEditController.getFxmlLoader().getRoot(), "Enviar E-mail", anchorPane.getScene().getWindow());
    // The filter is added before showAndWait so that it fires once the e-mail window is actually
    // shown.
    stage.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_SHOWN,
        e -> _lambda$actionEnviarDF$48((WindowEvent) e));
    stage.showAndWait();
       
  }

  private void blockValues() {

	  	textAreaXmlDist.setEditable(false);
	  	textAreaXmlDist.setWrapText(true);
	  	
	  	textAreaXml.setWrapText(true);
	  	textAreaXml.setEditable(false);
	  	
	  	// A null permission counts as false, so by default the parcel table follows the lock.
	  	Boolean aBoolean = ObjectUtils.defaultIfNull(MainWindow.USUARIO.getAlterarParcelaDoctoEmitido(), new Boolean(false));

	  	
		// Binding to the negation means setting lctoBloked to true makes all these controls
		// read-only at once.
		itemListController.getItemTable().editableProperty().bind(lctoBloked.not());
		if(!aBoolean)
			parcelaTable.editableProperty().bind(lctoBloked.not());
		else {
			// A bound property throws when set directly, so the binding must be removed before
			// forcing editable. With the permission, parcels stay editable even on a locked
			// document.
			parcelaTable.editableProperty().unbind();
			parcelaTable.editableProperty().setValue(true);
		}
		
		transacao.editableProperty().bind(lctoBloked.not());
		dest.editableProperty().bind(lctoBloked.not());
		serie.editableProperty().bind(lctoBloked.not());
		cpfCnpj.editableProperty().bind(lctoBloked.not());
		lookupDest.editableProperty().bind(lctoBloked.not());
		vendedor.editableProperty().bind(lctoBloked.not());
		emissao.editableProperty().bind(lctoBloked.not());
		entradaSaida.editableProperty().bind(lctoBloked.not());
		lancamentoTotaisController.getDadosAdicionais().editableProperty().bind(lctoBloked.not());
		lancamentoTotaisController.getDadosAdicionaisFisco().editableProperty().bind(lctoBloked.not());
		
		
		// Combos, totals fields and item buttons are disabled rather than made read-only, because
		// they act on selection or click rather than typed text.
		listaPrecoComboBox.disableProperty().bind(lctoBloked);
		tabelaPrecoComboBox.disableProperty().bind(lctoBloked);
		condicaoPgtoComboBox.disableProperty().bind(lctoBloked);
		
		filialComboBox.disableProperty().bind(lctoBloked);
		
		lancamentoTotaisController.getDoctoDespAces().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoFrete().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoIcmsST().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoSeguro().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoDescontoPgto().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoFreteAPagar().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoOutrasDesp().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDescontoDoctoPerc().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDescontoDoctoVal().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoJusrosVenda().disableProperty().bind(lctoBloked);
		
		itemListController.getButtonDeletarProduto().disableProperty().bind(lctoBloked);
		itemListController.getButtonAddProduto().disableProperty().bind(lctoBloked);
		
		//FISCAL
		nfeTab.setDisable(false);
		
		// A document whose controle is 0 gets a disabled parcel table. Nothing in this method
		// enables it again.
		if(getFatDoctoCBeanPA().getBean().getControle()==0){
		   parcelaTable.setDisable(true);
		} 

	}

	private void setUpParcelaColumns() {
		
		parcelaColumn.setCellValueFactory(val -> _lambda$setUpParcelaColumns$50((TableColumn.CellDataFeatures) val));

		diasColumn.setCellValueFactory(val -> _lambda$setUpParcelaColumns$51((TableColumn.CellDataFeatures) val));
		
		// Dias cells accept numeric input only, through the masked text field.
		diasColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).numericField().getTextField()));
		diasColumn.setOnEditCommit(edit -> _lambda$setUpParcelaColumns$52((TableColumn.CellEditEvent) edit));

		emissaoParcelaColumn.setCellValueFactory(val -> _lambda$setUpParcelaColumns$53((TableColumn.CellDataFeatures) val));

		vctoColumn.setCellValueFactory(val -> _lambda$setUpParcelaColumns$54((TableColumn.CellDataFeatures) val));

		// The due date is edited through a date text field cell.
		vctoColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		vctoColumn.setOnEditCommit(edit -> _lambda$setUpParcelaColumns$56((TableColumn.CellEditEvent) edit));

		valorParcelaColumn.setCellValueFactory(val -> _lambda$setUpParcelaColumns$58((TableColumn.CellDataFeatures) val));
		
		// Parcel values accept digits with at most one decimal separator.
		valorParcelaColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));

		valorParcelaColumn.setOnEditCommit(edit -> _lambda$setUpParcelaColumns$61((TableColumn.CellEditEvent) edit));

		// replaces the handler set just above
		valorParcelaColumn.setOnEditCommit(edit -> _lambda$setUpParcelaColumns$64((TableColumn.CellEditEvent) edit));

		valorSaldoParcelaColumn.setCellValueFactory(val -> _lambda$setUpParcelaColumns$66((TableColumn.CellDataFeatures) val));

		doctoColumn.setCellValueFactory(val -> _lambda$setUpParcelaColumns$67((TableColumn.CellDataFeatures) val));

		financPortador();

		tipoCobranca();

		// SELECIONAR / REMOVER PARCELA
		ContextMenu cm = new ContextMenu();
		// The context menu offers parcel deletion. The click handler on the table receives the
		// same menu instance.
		MenuItem deleteMenuItem = new MenuItem("Deletar Parcela");
		cm.getItems().addAll(deleteMenuItem);
		deleteMenuItem.setOnAction(e -> _lambda$setUpParcelaColumns$68((ActionEvent) e));
		parcelaTable.addEventHandler(MouseEvent.MOUSE_CLICKED, t -> _lambda$setUpParcelaColumns$69(cm, (MouseEvent) t));
		parcelaTable.setContextMenu(cm);
		// The listener reacts to changes in the ICMS rate value. The ACTION handlers below react
		// separately when the ICMS and ICMS ST fields fire an action.
		itemEditController.getAliquotaICMS().numberProperty().addListener((ChangeListener) (e1, e2, e3) ->
				_lambda$setUpParcelaColumns$70(e1, (BigDecimal) e2, (BigDecimal) e3));

		itemEditController.getAliquotaICMS().addEventHandler(ActionEvent.ACTION,
				e -> _lambda$setUpParcelaColumns$72((ActionEvent) e));

		itemEditController.getAliquotaICMSST().addEventHandler(ActionEvent.ACTION,
				e -> _lambda$setUpParcelaColumns$74((ActionEvent) e));

	}
	
	private void actionDeleteParcela() {
	    FinancRp parcela = getParcelaTable().getSelectionModel().getSelectedItem();
	}
}
