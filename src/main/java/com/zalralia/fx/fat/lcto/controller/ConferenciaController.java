/*
 * Drives a JavaFX screen for checking the items of one FatDoctoC header against their expected
 * quantities. The user picks a header by typing its number or through a lookup modal, and
 * selectPage splits its FatDoctoI rows into two tables: rows still to check on the left and rows
 * already checked on the right. Scanning a code or typing "qty*code" adds to an item's conferido,
 * and the item moves right once it equals qtde. Row edits and the arrow buttons move items between
 * the tables. actionSave stamps the header with user, date and status and saves the header and
 * every item from both tables. load must run before init, because init uses the @FXML fields that
 * loading binds to this instance.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.infokaw.udf.KawSession;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.StatusConferencia;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.lcto.view.controller.dfe.FaturaNFService;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.LancamentoLookupController;
import com.zalralia.repository.empresa.CadCadastroRepository;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatDoctoIRepository;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatDoctoICommandService;
import com.zalralia.service.FatDoctoIQueryService;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Cell;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.stage.Modality;

import javax.inject.Inject;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
public class ConferenciaController extends AbstractController{

	@FXML
	private TableView<FatDoctoI> conferirTable;
	
	@FXML
	private TableColumn<FatDoctoI, String> produtoConferirColumn;
	@FXML
	private TableColumn<FatDoctoI, String> qtdeConferirColumn;
	@FXML
	private TableColumn<FatDoctoI, String> qtdeConferirConferidaColumn;

	@FXML
	private TableView<FatDoctoI> conferidoTable;
	
	@FXML
	private TableColumn<FatDoctoI, String> produtoConferidoColumn;
	@FXML
	private TableColumn<FatDoctoI, String> qtdeConferidoColumn;
	@FXML
	private TableColumn<FatDoctoI, String> qtdeConferidoConferidaColumn;
	
	@FXML 
	private TextField lancamento;
	@FXML 
	private TextField lancamentoLookup;
	@FXML
	TextField produto;
	@FXML
	Button lookupBtnCadastro;
	@FXML
	TextField lookupCadastro;
	
	@FXML
	Button rightBtn;
	@FXML
	Button leftBtn;

	@FXML
	Label status;

	@FXML
	Label statusLabel;

	@Inject
	private CadCadastroRepository cadastroRepository;

	
	@Inject
	private FatDoctoIQueryService fatDoctoIQueryService;

	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;

	@Inject
	private FatDoctoCCommandService fatDoctoCCommandService;

	@Inject
	private FatDoctoICommandService fatDoctoICommandService;
	
	@Inject
	private FatDoctoIRepository fatDoctoIRepository;

	@Inject
	private FatDoctoCRepository fatDoctoCRepository;

	/**
	 * The header being checked, set only through reloadLancamentoDetails(Object); null means none
	 * is selected, and then selectPage leaves the tables as they are and actionSave refuses to
	 * save.
	 */
	private FatDoctoC lancamentoSelected;
	
	@Inject
	private LancamentoLookupController lancamentoLookupController;
	
	private Diretiva diretiva;

	private Parameters parameters = new Parameters();
	
	private boolean editaLcto;

	public ConferenciaController() {
		
	}

	@FXML
	public void actionLookupLancamento() throws IOException {
		// The lookup root exists only after lancamentoLookupController.load() has run in init; the
		// modal is owned by the window that holds the left table.
		showModal((Parent) lancamentoLookupController.getFxmlLoader().getRoot(),
				"Pesquisar Lançamento",
				this.conferirTable.getScene().getWindow());
	}

	
	@Override
	public Parent load() {
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/conferencia.fxml"));
		// The controller must be set before load() so the @FXML fields and handlers bind to this
		// Spring-managed instance; an IOException is rethrown unchecked, so a missing or broken
		// FXML stops the screen from being built.
		fxmlLoader.setController(this);
		try {
			return (Parent) fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}

	}

	@Override
	public void init() {
		this.parameters.setInstance();
		
		this.lancamento.addEventFilter(ActionEvent.ACTION, (eventFilter)->{
			// The work is deferred because the onAction handler set in setLookupDetails runs after
			// this filter, so by then reloadLancamento has loaded the typed header and selectPage
			// sees it.
			Platform.runLater(()->{
				this.selectPage(null);
				this.produto.requestFocus();
			});
		});
		this.lancamento.focusedProperty()
			.addListener((observable, oldValue, newValue)->{
				// On focus loss this listener runs before the one added in setLookupDetails, and
				// that later listener calls selectPage again once the header is reloaded.
				if (! newValue) {
					this.selectPage(null);
					this.produto.requestFocus();
				}
			});
		
		this.produto.addEventFilter(ActionEvent.ACTION, (eventFilter)->{
			this.actionProduto();
		});

		this.lancamentoLookupController.load();
		
		// Shows the product code left-padded to five digits and joined to the description, e.g.
		// code 42 and description "ABC" give "00042-ABC".
		this.produtoConferirColumn.setCellValueFactory(
				val -> new SimpleStringProperty(
						StringUtils.leftPad(val.getValue().getId().getFatProduto().getCodigo() + "", 5, "0")
								+ "-" + val.getValue().getId().getFatProduto().getDescricao()));
		this.qtdeConferirColumn.setCellValueFactory(
				val -> new SimpleStringProperty(
						getMaskFromBigDecimal(val.getValue().getQtde())));

		
		this.qtdeConferirConferidaColumn.setOnEditCommit(
	    		(TableColumn.CellEditEvent<FatDoctoI, String> edit)-> {
	    			try {
	    				// Text that is not a number fails here, and a value above qtde fails in
	    				// recalcValuesRigth; in both cases the alert appears and conferido keeps
	    				// its old value.
	    				BigDecimal conferir = new BigDecimal(edit.getNewValue());
	    				this.recalcValuesRigth(edit.getRowValue(), conferir);
					} catch (Exception e) {
						Alert alert = getAlert(AlertType.ERROR, "ATENÇÃO!", "", e.getMessage());
						alert.initModality(Modality.WINDOW_MODAL);
						alert.initOwner(getTable().getScene().getWindow());
						alert.showAndWait();
					}
	    			// Redrawing after a failed edit makes the cell show the stored conferido again
	    			// instead of the rejected text.
	    			this.conferirTable.refresh();
	    		});

		this.qtdeConferirConferidaColumn
		.setCellFactory(TextFieldTableCellMask
				.forTableColumn(new MaskFieldUtil(new TextField())
										.onlyDigitsValueWithOneDecimalSeparator()
										.getTextField()));
		this.qtdeConferirConferidaColumn.setCellValueFactory(
				val -> new SimpleStringProperty(
						getMaskFromBigDecimal(ObjectUtils.defaultIfNull(Try.ofFailable(() -> val.getValue().getConferido()).orElse(BigDecimal.ZERO), BigDecimal.ZERO))));

		
		
		
		
		
		this.produtoConferidoColumn.setCellValueFactory(
				val -> {
					// Rows whose conferido is above qtde are marked with asterisks, e.g. qtde 2
					// and conferido 3 give "*00042-ABC*". Only rows loaded by selectPage can
					// arrive here in that state, because the recalc methods reject any value above
					// qtde.
					boolean confMaior = ObjectUtils.defaultIfNull(val.getValue().getConferido(), BigDecimal.ZERO).compareTo(val.getValue().getQtde())>0;
					return new SimpleStringProperty((confMaior ? "*" : "")+StringUtils.leftPad(val.getValue().getId().getFatProduto().getCodigo() + "", 5, "0")
							+ "-" + val.getValue().getId().getFatProduto().getDescricao() + (confMaior ? "*" : ""));
				});
		this.qtdeConferidoColumn.setCellValueFactory(
				val -> new SimpleStringProperty(
						getMaskFromBigDecimal(val.getValue().getQtde())));


	this.qtdeConferidoConferidaColumn.setOnEditCommit(
    		(TableColumn.CellEditEvent<FatDoctoI, String> edit)-> {
    			try {
    				BigDecimal conferir = new BigDecimal(edit.getNewValue());
    				// Edits on the checked table go through recalcValuesLeft, which moves the row
    				// back to the left table when the new value is below qtde.
    				this.recalcValuesLeft(edit.getRowValue(), conferir);
				} catch (Exception e) {
					Alert alert = getAlert(AlertType.ERROR, "ATENÇÃO!", "", e.getMessage());
					alert.initModality(Modality.WINDOW_MODAL);
					alert.initOwner(getTable().getScene().getWindow());
					alert.showAndWait();
				}
    			this.conferidoTable.refresh();
    		});
	this.qtdeConferidoConferidaColumn
					.setCellFactory(TextFieldTableCellMask
							.forTableColumn(new MaskFieldUtil(new TextField())
													.onlyDigitsValueWithOneDecimalSeparator()
													.getTextField()));
	this.qtdeConferidoConferidaColumn.setCellValueFactory(
			val -> new SimpleStringProperty(
					getMaskFromBigDecimal(ObjectUtils.defaultIfNull(Try.ofFailable(() -> val.getValue().getConferido()).orElse(BigDecimal.ZERO), BigDecimal.ZERO))));
	
		
		this.setLookupDetails();
		// Each table has its own listener so that each one enables only its own arrow button.
		this.conferirTable.getSelectionModel().selectedItemProperty().addListener(this.tableRowSelectionChanged);
		this.conferidoTable.getSelectionModel().selectedItemProperty().addListener(this.tableRowSelectionChanged2);

		this.atalhos();
		
	}
	
	// Keyboard shortcuts: F6 focuses the lancamento field, F7 the produto field
	private void atalhos() {
		// The field has no scene yet while init runs, so the filter is attached once a scene is
		// set. Putting it on the scene makes F6 work from any focused control, and consuming the
		// event stops other handlers from seeing the key.
		this.lancamento.sceneProperty().addListener((observableScene, oldScene, newScene) -> {
		    if (newScene != null) {
		        newScene.addEventFilter(KeyEvent.KEY_PRESSED, keyEvent -> {

		            if (keyEvent.getCode() == KeyCode.F6) {
		            	keyEvent.consume();
		            	Platform.runLater(()-> {
		                    this.lancamento.requestFocus();
		                });
		            	
		            	
		            }
		            
		        });
		    }
		});

		this.produto.sceneProperty().addListener((observableScene, oldScene, newScene) -> {
		    if (newScene != null) {
		        newScene.addEventFilter(KeyEvent.KEY_PRESSED, keyEvent -> {

		            if (keyEvent.getCode() == KeyCode.F7) {
		            	keyEvent.consume();
		            	Platform.runLater(()-> {
		                    this.produto.requestFocus();
		                });
		            }
		            
		        });
		    }
		});

	}	
	
	
	
	public void actionProduto() {
		// Each scan counts one unit unless the input has the "qty*code" form.
		Integer qtde = 1;
		String codigo = this.produto.getText();
		// input may be given as "qtde*codigo"
		if (! StringUtils.isNumeric(codigo) && StringUtils.contains(codigo, "*")) {
			// "3*42" gives qtde 3 and code "42". With "abc*" the split yields a single element, so
			// the code becomes "" and the quantity stays 1.
			String[] values = StringUtils.split(codigo, "*");
			codigo = Infokaw.resolveAnyException(()-> values[1]).orElse("");
			qtde = Infokaw.resolveAnyException(()-> Integer.valueOf(values[0])).orElse(1);
		}
		
		// Looks in the left table first; only when the item is not found there does it check the
		// right table, to tell "not listed" apart from "already checked".
		FatDoctoI doctoI = this.getItemByCodigo(codigo);
		if (doctoI != null) {
			this.reloadProdutoDetailsEdit(doctoI, qtde);
		}else {
			FatDoctoI exists = this.getItemByCodigoConferido(codigo);
			String msg = exists==null? " não listado na conferência!" : " Já Conferido!";
			// The description is taken from the already-checked item and cut to 25 characters. The
			// message shows the raw field text, so it includes any "qty*" prefix.
			Alert alert = getAlert(AlertType.WARNING, "Atenção", "Produto "+Infokaw.resolveAnyException(()-> StringUtils.abbreviate(exists.getId().getFatProduto().getDescricao(), 25)).orElse(""), " código:"+this.produto.getText()+msg);
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
		}
		
	}
	
	private void reloadProdutoDetailsEdit(FatDoctoI doctoI, Integer qtde) {
		// Adds the scanned quantity to what was counted so far, e.g. conferido 2 plus 3 gives 5.
		// With item qtde 4 this raises the error alert and leaves conferido at 2; with qtde 5 the
		// item moves right.
		BigDecimal conferido = ObjectUtils.defaultIfNull(doctoI.getConferido(), BigDecimal.ZERO).add(new BigDecimal(qtde));
			try {
				this.recalcValuesRigth(doctoI, conferido);
			} catch (Exception e) {
				Alert alert = getAlert(AlertType.ERROR, "ATENÇÃO!", "", e.getMessage());
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();
			}
			// Selecting the field text lets the next scan replace it.
			this.produto.selectAll();
			this.conferirTable.refresh();
	}

	
	private FatDoctoI getItemByCodigo(String value) {
		// Input longer than 8 characters that passes the EAN check is matched case-insensitively
		// against codigobarra1. Any other input is parsed as an integer product code, and input
		// that cannot be parsed matches no row. Because findAny runs on a parallel stream, any one
		// of several matching rows may be returned.
		if (value.length()>8 && FaturaNFService.isValidBarCodeEAN(value)) {
			return this
					.conferirTable
					.getItems()
					.parallelStream()
					.filter(doctoI -> doctoI.getId().getFatProduto().getCodigobarra1()
							.equalsIgnoreCase(value))
					.findAny()
					.orElse(null);
		}

		return this
				.conferirTable
				.getItems()
				.parallelStream()
				.filter(doctoI -> Infokaw.resolveAnyException(() -> doctoI.getId().getFatProduto().getCodigo().equals(Integer.valueOf(value))).orElse(false))
				.findAny()
				.orElse(null);
	}

	private FatDoctoI getItemByCodigoConferido(String value) {

		// Same matching rules as getItemByCodigo, but over the checked table.
		if (value.length()>8 && FaturaNFService.isValidBarCodeEAN(value)) {
			return this
				.conferidoTable
				.getItems()
				.parallelStream()
				.filter(doctoI -> doctoI.getId().getFatProduto().getCodigobarra1()
						.equalsIgnoreCase(value))
				.findAny()
				.orElse(null);
		}

		return this
				.conferidoTable
				.getItems()
				.parallelStream()
				.filter(doctoI -> Infokaw.resolveAnyException(() -> doctoI.getId().getFatProduto().getCodigo().equals(Integer.valueOf(value))).orElse(false))
				.findAny()
				.orElse(null);
	
	}
	
	private String getMaskFromBigDecimal(BigDecimal bigDecimal) {
		// Whole values are printed without decimals, e.g. 5.000 gives "5", while 2.5 stays "2.5".
		return ((MaskFieldUtil.isIntegerValue(bigDecimal)) ? bigDecimal.intValue()
				: ObjectUtils.defaultIfNull(bigDecimal, BigDecimal.ZERO)) + "";
	}

	private void recalcValuesRigth(FatDoctoI rowValue, BigDecimal conferir) throws Exception {
		// Validation happens before anything is changed, so a rejected value leaves the row
		// untouched. With qtde 10: 7 is stored and the row stays, 10 is stored and the row moves
		// right, 11 throws.
		if (conferir.compareTo(rowValue.getQtde()) >0) {
			throw new Exception("Valor digitado: '"+conferir+"' maior que o valor da quantidade: '"+rowValue.getQtde()+"'");
		}
		rowValue.setConferido(conferir);

		if (rowValue.getQtde().compareTo(conferir)==0) {
			this.efetivaRigth(rowValue);
		}
	}

	private void recalcValuesLeft(FatDoctoI rowValue, BigDecimal conferir) throws Exception {
		// With qtde 10: 11 throws, 10 keeps the row on the right, and 4 moves the row back to the
		// left table with conferido 4.
		if ( conferir.compareTo(rowValue.getQtde()) > 0) {
			throw new Exception("Valor digitado: '"+conferir+"' maior que o valor da quantidade: '"+rowValue.getQtde()+"'");
		}
		if (conferir.compareTo(rowValue.getQtde()) < 0) {
			this.efetivaLeft(rowValue);
		}
		rowValue.setConferido(conferir);

	}

	

	private void setLookupDetails() {
		
		// All four ways of picking a row in the lookup (select button, Enter on the table,
		// double-click on a cell, menu item) first let the lookup record its selection, then load
		// that header. A filter on the button runs before the button's own action handler.
		this.lancamentoLookupController.getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, event -> {
			this.lancamentoLookupController.actionLookupSelect();
			this.reloadLancamentoDetails(this.lancamentoLookupController.getLookupSelected());
		});

		this.lancamentoLookupController.getTable().addEventFilter(KeyEvent.KEY_RELEASED, keyEvent -> {
			if (keyEvent.getCode() == KeyCode.ENTER) {
				this.lancamentoLookupController.actionLookupSelect();
				this.reloadLancamentoDetails(this.lancamentoLookupController.getLookupSelected());
			}
		});

		this.lancamentoLookupController.getTable().setOnMouseClicked((MouseEvent mouseEvent) -> {
			// The Cell check ignores double-clicks that do not land on a table cell.
			if (mouseEvent.getClickCount() >= 2 && mouseEvent.getTarget() instanceof Cell) {
				this.lancamentoLookupController.actionLookupSelect();
				this.reloadLancamentoDetails(this.lancamentoLookupController.getLookupSelected());
			}
		});
		this.lancamentoLookupController.getLookupMenuItem().setOnAction(event -> {
			this.lancamentoLookupController.actionLookupSelect();
			this.reloadLancamentoDetails(this.lancamentoLookupController.getLookupSelected());
		});

		
		this.lancamento.setOnAction(event -> {
			this.reloadLancamento();
		});
		// Leaving the field also reloads, so typing a number and tabbing away is enough to select
		// a header.
		this.lancamento.focusedProperty().addListener((observable, oldValue, newValue) -> {
			if (!newValue) {
				this.reloadLancamento();
			}
		});

		this.lancamento.addEventFilter(KeyEvent.KEY_RELEASED, keyEvent -> {
			if (keyEvent.getCode() == KeyCode.F1) {
				try {
					// An IOException from opening the modal is ignored, so F1 then does nothing.
					this.actionLookupLancamento();
				} catch (IOException e) {
				}
			}
		});

	}

	public void reloadLancamento() {
			String value = lancamento.getText();
			// Digits are treated as a header id and fetched directly. Any other text, including an
			// empty field, is copied into the lookup search box and the modal opens so the user
			// can search.
			if (StringUtils.isNumeric(value)) {
				this.reloadLancamentoDetails(this.lancamentoLookupController.getQueryService().getOne(Long.valueOf(value)));
			} else {
				try {
					this.lancamentoLookupController.getTextFieldPesquisa().setText(value);
					this.lancamentoLookupController.getTextFieldPesquisa().requestFocus();
					this.actionLookupLancamento();
				} catch (IOException e) {
				}
			}
			// This runs on both paths; in the lookup path the header has not been chosen yet, so
			// the tables show the previously selected header, if any.
			this.selectPage(null);
	}

	
	private void reloadLancamentoDetails() {
		this.status.setText("");
		// With no header the fields are cleared but the tables keep their rows, since selectPage
		// does nothing on null.
		if (this.lancamentoSelected == null) {
			this.lancamento.setText("");
			this.lancamentoLookup.setText("");
			return;
		} else {
			this.statusLabel.setVisible(true);
			// A null status counts as A_CONFERIR and shows blue "Não Conferido". Any other status
			// shows its description, the user (or "_____" when none) and the date as dd/MM/yyyy.
			// CONFERIDO then switches the colour to red.
			if (StatusConferencia.A_CONFERIR.equals(ObjectUtils.defaultIfNull(this.lancamentoSelected.getStatusConferencia(), StatusConferencia.A_CONFERIR))) {
				this.status.setText("Não Conferido");
				this.status.setTextFill(Color.BLUE);
			}else {
				this.status.setText(ObjectUtils.defaultIfNull(this.lancamentoSelected.getStatusConferencia(), StatusConferencia.A_CONFERIR).getDescricao() + " , por " + StringUtils.defaultString(this.lancamentoSelected.getUsuarioConferencia(), "_____")+ " em "+new SimpleDateFormat("dd/MM/yyyy").format(this.lancamentoSelected.getDataConferencia()));
				this.status.setTextFill(this.statusLabel.getTextFill());
			}
			if (StatusConferencia.CONFERIDO.equals(ObjectUtils.defaultIfNull(this.lancamentoSelected.getStatusConferencia(), StatusConferencia.A_CONFERIR))) {
				this.status.setTextFill(Color.RED);
			}
			this.lancamento.setText(this.lancamentoSelected.getControle() + "");
			this.lancamentoLookup.setText(this.lancamentoSelected.getControle() + "");
		}
	}

	public void reloadLancamentoDetails(Object lookupSelected) {
		// Anything non-null must be a FatDoctoC, otherwise the cast throws.
		this.setLancamentoSelected((lookupSelected != null ?  (FatDoctoC) lookupSelected : null));
		this.reloadLancamentoDetails();

	}

	
	
	public void createAndShowProgressForm() {
		
	}




	@Override
	public void actionSave() {
		try {
			if (this.lancamentoSelected == null) {
				Alert alert = getAlert(AlertType.WARNING, "ATENÇÃO!", "ATENÇÃO!", "LANÇAMENTO NÃO SELECIONADO");
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();		
				return;
			}else {
				// Stamps user, date and EM_CONFERENCIA first; a NO answer below returns with these
				// values still set on the in-memory header.
				this.lancamentoSelected.setUsuarioConferencia(KawSession.getUsuario());
				this.lancamentoSelected.setDataConferencia(new Date());
				this.lancamentoSelected.setStatusConferencia(StatusConferencia.EM_CONFERENCIA);
				List<FatDoctoI> conferir = this.conferirTable.getItems().stream().collect(Collectors.toList());
				List<FatDoctoI> conferido = this.conferidoTable.getItems().stream().collect(Collectors.toList());
				// An empty left table means every item reached its quantity, so the header is
				// marked CONFERIDO. Otherwise the user must confirm, and only a NO answer stops
				// the save.
				if (conferir.size()==0) {
					this.lancamentoSelected.setStatusConferencia(StatusConferencia.CONFERIDO);
				} else {
					Alert alert = getAlert(AlertType.CONFIRMATION, "ATENÇÃO!", "ATENÇÃO!", " DESEJA REALMENTE SALVAR \n SEM TERMINAR A CONFERÊNCIA?");
					alert.initModality(Modality.WINDOW_MODAL);
					alert.initOwner(getTable().getScene().getWindow());
					if (alert.showAndWait().get()==ButtonType.NO) {
						return;
					}
				}
				// Items from both tables are saved together, after the header has been saved and
				// flushed.
				conferir.addAll(conferido);
				this.fatDoctoCCommandService.saveAndFlushConferencia(this.lancamentoSelected);
				this.fatDoctoICommandService.saveConferencia(conferir);
				
				Alert alert = getAlert(AlertType.INFORMATION, "OK!", "OK!", "CONFERÊNCIA SALVA COM SUCESSO!!!");
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();		

			}
			// Re-reads the header from the field so the status line and both tables reflect what
			// was stored.
			this.reloadLancamento();
		} catch (Exception e) {
			// Any failure while saving, from the services or the alerts, ends here and shows the
			// save error alert.
			this.getSaveAlertError(e, getTable().getScene().getWindow());
			e.printStackTrace();
		}
	}


	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		if (this.lancamentoSelected!=null) {

		}
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		if (this.lancamentoSelected!=null) {
			// The page request is ignored and every item of the header is loaded.
			List<FatDoctoI> itens = this.fatDoctoIRepository.findByIdFatDoctoCId(this.lancamentoSelected);
			// A null conferido counts as 0. With qtde 5, conferido 3 goes to the left table, while
			// 5 or 6 goes to the right.
			List<FatDoctoI> conferindo = itens.parallelStream().filter(i-> ObjectUtils.defaultIfNull(i.getConferido(), BigDecimal.ZERO).compareTo(i.getQtde()) < 0).collect(Collectors.toList());
			List<FatDoctoI> conferido = itens.parallelStream().filter(i-> ObjectUtils.defaultIfNull(i.getConferido(), BigDecimal.ZERO).compareTo(i.getQtde()) >= 0).collect(Collectors.toList());

			this.conferirTable.getItems().clear();
			// The tables get new observable lists, so rows are no longer shared with the lists
			// they showed before.
			this.conferirTable.setItems(FXCollections.observableArrayList(conferindo));
			this.conferirTable.refresh();

			this.conferidoTable.getItems().clear();
			this.conferidoTable.setItems(FXCollections.observableArrayList(conferido));
			this.conferidoTable.refresh();

		}
	}

	@Override
	public TableView<FatDoctoI> getTable() {
		// The left table is used as the owner window of every alert on this screen.
		return conferirTable;
	}
	

	@Override
	public void actionInsert() {

	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {
	
	}

	@Override
	public void selectTableRow(Object item) {
		FatDoctoI fatDoctoPi = (FatDoctoI) item;
	}
	
	public ChangeListener<Object> tableRowSelectionChanged = (observable, oldValue, newValue) -> {
		selectTableRow(newValue);
		fieldsVisibility();
		// The right-arrow button stays disabled while nothing is selected in the left table, which
		// protects actionSendRigth from a null selection.
		this.rightBtn.setDisable(this.conferirTable.
				getSelectionModel().getSelectedItem()==null);
	};

	public ChangeListener<Object> tableRowSelectionChanged2 = (observable, oldValue, newValue) -> {
		selectTableRow(newValue);
		fieldsVisibility();
		// The left-arrow button is likewise tied to a selection in the checked table.
		this.leftBtn.setDisable(this.conferidoTable.
				getSelectionModel().getSelectedItem()==null);
	};

	
	@Override
	public void actionSelectedTabEdit() {

	}

	@Override
	public void actionSelectedTabList() {

	}

	@FXML
	public void actionSendRigth() {
		FatDoctoI doctoI = this.conferirTable.getSelectionModel().getSelectedItem();
		// Sending right marks the item as fully counted, whatever was counted before.
		doctoI.setConferido(doctoI.getQtde());
		this.efetivaRigth(doctoI);
	}
	
	private void efetivaRigth(FatDoctoI doctoI) {
		// Selecting the first remaining row afterwards leaves the next item ready for the arrow
		// button.
		this.conferidoTable.getItems().add(doctoI);
		this.conferirTable.getItems().remove(doctoI);
		this.conferirTable.getSelectionModel().selectFirst();
	}

	@FXML
	public void actionSendLeft() {
		FatDoctoI doctoI = this.conferidoTable.getSelectionModel().getSelectedItem();
		// Sending left resets the count to zero, so the item must be counted again from scratch.
		doctoI.setConferido(BigDecimal.ZERO);
		this.efetivaLeft(doctoI);
	}
	
	private void efetivaLeft(FatDoctoI doctoI) {
		// The item is added to the other table before it is removed here; the first remaining
		// checked row is then selected.
		this.conferirTable.getItems().add(doctoI);
		this.conferidoTable.getItems().remove(doctoI);
		this.conferidoTable.getSelectionModel().selectFirst();
	}

	


	
	
}
