/*
 * Exports a range of products to a scale file, filtered by product code and product group code, in
 * the format of the scale chosen in a combo box. load builds the FXML view with this object as
 * controller. init then restores the last filter values and scale from a shared Properties object,
 * and saves that object again on every later change. init also loads the four lookup controllers
 * and calls setUpLookups, which wires their dialogs back into the text fields through the
 * reload*Details methods. On save, actionSave reads the field texts, queries the matching products
 * and hands them to the exporter for the selected scale.
 */
package com.zalralia.fx.fat.produto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fat.produto.balanca.ExportacaoBalancaFilizolaImpl;
import com.zalralia.fat.produto.balanca.ExportacaoBalancaToledoImpl;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController;
import com.zalralia.repository.empresa.FatProdutoRepository;
import com.zalralia.service.FatProdutoQueryService;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.Cell;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.stage.Modality;
import javafx.util.StringConverter;

import javax.inject.Inject;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * A lazy Spring bean, so it is built on first request. Lombok getters and setters supply the
 * accessors used below, such as getBalancaComboBox, getAnchorPane and the set*Selected calls.
 */
@Lazy
@Component
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class ExportacaoBalancaController extends AbstractController {

	@FXML private AnchorPane anchorPane;

	@FXML
	private BorderPane bordePaneMain;

	@FXML
	private BorderPane borderPaneTable;

	@FXML
	private TabPane tabPane;

	@FXML
	private TextField produtoInicial;

	@FXML
	private Label lookupProdutoInicial;

	@FXML
	private TextField produtoFinal;

	@FXML
	private Label lookupProdutoFinal;

	@FXML
	private TextField grupoInicial;

	@FXML
	private Label lookupGrupoInicial;

	@FXML
	private TextField grupoFinal;

	@FXML
	private Label lookupGrupoFinal;

	@FXML
	private ProgressBar progressBar;

	@FXML
	private Label labelStatus;

	@FXML
	private Button btnSave;

	@FXML
	private Button btnDelete;

	/**
	 * Each constant's name() is the text shown in the combo box and also the string stored in the
	 * defaults under exportacaoBalanca.balancaComboBox.
	 */
	public enum Balanca {
		FILIZOLA, URANO, TOLEDO
	}

	@FXML
	private ComboBoxAutoComplete<Balanca> balancaComboBox;

	@Inject
	private FatProdutoRepository fatProdutoRepository;

	@Inject
	private FatProdutoQueryService fatProdutoQueryService;

	/**
	 * Two separately qualified beans give the initial and final product bounds their own lookup
	 * dialogs, tables and selections.
	 */
	@Inject
	@Qualifier(value = "produtoInicialLookupController")
	private FatProdutoLookupController produtoInicialLookupController;

	@Inject
	@Qualifier(value = "produtoFinalLookupController")
	private FatProdutoLookupController produtoFinalLookupController;

	/**
	 * Holds the product last picked for the initial bound, or null once it is cleared because it
	 * is deactivated. actionSave reads the text field, not this field.
	 */
	private FatProduto produtoInicialSelected;

	private FatProduto produtoFinalSelected;

	@Inject
	@Qualifier(value = "grupoProdutoInicialLookupController")
	private GrupoProdutoLookupController grupoProdutoInicialLookupController;

	@Inject
	@Qualifier(value = "grupoProdutoFinalLookupController")
	private GrupoProdutoLookupController grupoProdutoFinalLookupController;

	/**
	 * Group counterpart of the product selections; it is set and cleared only through the
	 * reloadGrupoProduto*Details methods.
	 */
	private FatGrupoProduto grupoProdutoInicialSelected;

	private FatGrupoProduto grupoProdutoFinalSelected;

	@FXML
	void actionCancel() {

	}


	/**
	 * Opens the lookup's already-loaded root as a dialog owned by this screen's window. It
	 * therefore needs init to have loaded that lookup and anchorPane to be attached to a scene.
	 */
	@FXML
	public void actionLookupGrupoFinal() {
		showModal(
				(Parent) grupoProdutoFinalLookupController.getFxmlLoader()
						.getRoot(),
				"Pesquisar Grupo Produtos Final",
				anchorPane.getScene().getWindow());
	}

	@FXML
	public void actionLookupGrupoInicial() {
		showModal(
				(Parent) grupoProdutoInicialLookupController.getFxmlLoader()
						.getRoot(),
				"Pesquisar Grupo Produtos Inicial",
				anchorPane.getScene().getWindow());
	}


	@FXML
	public void actionLookupProdutoFinal() {
		showModal(
				(Parent) produtoFinalLookupController.getFxmlLoader()
						.getRoot(),
				"Pesquisar Produto Final",
				anchorPane.getScene().getWindow());
	}

	@FXML
	public void actionLookupProdutoInicial() {
		showModal(
				(Parent) produtoInicialLookupController.getFxmlLoader()
						.getRoot(),
				"Pesquisar Produto Inicial",
				anchorPane.getScene().getWindow());
	}


	@Override
	public Parent load() {
		fxmlLoader = new FXMLLoader(getClass().getResource(
				"/fat/fxml/exportacaoBalanca.fxml"));
		fxmlLoader.setController(this);
		try {
			return (Parent) fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}

	@SuppressWarnings("unused")
	@Override
	protected void init() {

		// One Properties instance is shared by every listener below. Each change writes its own
		// key into it and then saves the whole set, so the keys of the other fields are saved
		// along with it.
		Properties properties = loadDefaults();

		getBalancaComboBox().setItems(FXCollections.observableArrayList(Balanca.values()));

		// getOrDefault returns Object, and appending "" turns either the stored text or the enum
		// default into a name. For example, a missing key gives FILIZOLA, then "FILIZOLA", then
		// Balanca.FILIZOLA. A stored text that matches no constant makes valueOf throw
		// IllegalArgumentException.
		getBalancaComboBox().getSelectionModel().select(Balanca.valueOf(properties.
				getOrDefault("exportacaoBalanca.balancaComboBox", Balanca.FILIZOLA)+""));

		// Items are rendered by name(), the same text that the listener below persists.
		getBalancaComboBox().setConverter(new StringConverter<Balanca>() {
					@Override
					public String toString(Balanca object) {
						return object.name();
					}

					@Override
					public Balanca fromString(String string) {
						return null;
					}
			});

		// This listener is added after the saved value has been selected, so restoring the
		// selection does not save the file again. A cleared selection (null) or a failed cast
		// stores FILIZOLA.
		balancaComboBox.getSelectionModel()
				.selectedItemProperty().addListener((observable, oldValue,
												 newValue) -> {
									properties.setProperty(
											"exportacaoBalanca.balancaComboBox",
											Try.ofFailable(
											() -> Optional.ofNullable(Balanca.class.cast(
													newValue)).orElse(Balanca.FILIZOLA))
													.orElse(Balanca.FILIZOLA)
													.toString());
									saveDefaults(properties);
								});


		// Text is restored before its listener is attached, so startup does not write the defaults
		// back. The fallbacks "0" and "99999" give an open product range when nothing has been
		// saved, and every keystroke afterwards saves the file.
		produtoInicial.setText(properties.getOrDefault("exportacaoBalanca.produtoInicial", "0")+"");
		produtoInicial.textProperty()
				.addListener((ObservableValue<? extends String> observable, String oldText, String newText) -> {
					properties.setProperty("exportacaoBalanca.produtoInicial", newText);
					saveDefaults(properties);
				});

		produtoFinal.setText(properties.getOrDefault("exportacaoBalanca.produtoFinal", "99999")+"");
		produtoFinal.textProperty()
				.addListener((ObservableValue<? extends String> observable, String oldText, String newText) -> {
					properties.setProperty("exportacaoBalanca.produtoFinal", newText);
					saveDefaults(properties);
				});


		// Group bounds follow the same pattern, with "0" and "99999" as fallbacks and a save on
		// each text change.
		grupoInicial.setText(properties.getOrDefault("exportacaoBalanca.grupoInicial", "0")+"");
		grupoInicial.textProperty()
				.addListener((ObservableValue<? extends String> observable, String oldText, String newText) -> {
					properties.setProperty("exportacaoBalanca.grupoInicial", newText);
					saveDefaults(properties);
				});

		grupoFinal.setText(properties.getOrDefault("exportacaoBalanca.grupoFinal", "99999")+"");
		grupoFinal.textProperty()
				.addListener((ObservableValue<? extends String> observable, String oldText, String newText) -> {
					properties.setProperty("exportacaoBalanca.grupoFinal", newText);
					saveDefaults(properties);
				});


		// The lookups must be loaded before setUpLookups, which reaches into their select buttons,
		// tables and search fields.
		this.produtoInicialLookupController.load();
		this.produtoFinalLookupController.load();
		this.grupoProdutoInicialLookupController.load();
		this.grupoProdutoFinalLookupController.load();

		setUpLookups();

	}

	/**
	 * A null getDesativado counts as active. A deactivated group triggers a modal alert with its
	 * description cut to 25 characters, for example a 30-character description becomes 22
	 * characters plus "...". The selection is then cleared and the field and label keep their
	 * previous text. An active group writes its id into the field and its description into the
	 * label.
	 */
	private void reloadGrupoProdutoInicialDetails() {
		if (this.grupoProdutoInicialSelected != null
				&& ObjectUtils.defaultIfNull(
						this.grupoProdutoInicialSelected.getDesativado(), false)) {
			Alert alert = getAlert(AlertType.INFORMATION,
					"ATENÇÃO", "ATENÇÃO! ",
					"Produto "
							+ StringUtils.abbreviate(
									this.grupoProdutoInicialSelected
											.getDescricao(), 25) + " desativado!");
			alert.initOwner(getAnchorPane().getScene().getWindow());
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.showAndWait();
			setGrupoProdutoInicialSelected(null);
		}


		if (this.grupoProdutoInicialSelected != null) {
			grupoInicial.setText(this.grupoProdutoInicialSelected.getId()+"");
			lookupGrupoInicial.setText(this.grupoProdutoInicialSelected.getDescricao());
		}

	}



	/**
	 * Casts the lookup's untyped selection to a group. A null selection clears the field value,
	 * and the no-arg overload then leaves the text and label unchanged.
	 */
	private void reloadGrupoProdutoInicialDetails(Object lookupSelected) {
		setGrupoProdutoInicialSelected(lookupSelected != null ? (FatGrupoProduto) lookupSelected : null);
		reloadGrupoProdutoInicialDetails();
	}

	/**
	 * Same rule as the initial group, applied to grupoFinal and lookupGrupoFinal.
	 */
	private void reloadGrupoProdutoFinalDetails() {
		if (this.grupoProdutoFinalSelected != null
				&& ObjectUtils.defaultIfNull(
				this.grupoProdutoFinalSelected.getDesativado(), false)) {
			Alert alert = getAlert(AlertType.INFORMATION,
					"ATENÇÃO", "ATENÇÃO! ",
					"Produto "
							+ StringUtils.abbreviate(
							this.grupoProdutoFinalSelected
									.getDescricao(), 25) + " desativado!");
			alert.initOwner(getAnchorPane().getScene().getWindow());
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.showAndWait();
			setGrupoProdutoFinalSelected(null);
		}


		if (this.grupoProdutoFinalSelected != null) {
			grupoFinal.setText(this.grupoProdutoFinalSelected.getId()+"");
			lookupGrupoFinal.setText(this.grupoProdutoFinalSelected.getDescricao());
		}

	}



	private void reloadGrupoProdutoFinalDetails(Object lookupSelected) {
		setGrupoProdutoFinalSelected(lookupSelected != null ? (FatGrupoProduto) lookupSelected : null);
		reloadGrupoProdutoFinalDetails();
	}


	/**
	 * Same deactivation check as the groups. When the product is accepted, its id replaces the
	 * typed code, so the saved defaults follow the chosen product.
	 */
	private void reloadProdutoInicialDetails() {
		if (this.produtoInicialSelected != null
				&& ObjectUtils.defaultIfNull(
						this.produtoInicialSelected.getDesativado(), false)) {
			Alert alert = getAlert(AlertType.INFORMATION,
					"ATENÇÃO", "ATENÇÃO! ",
					"Produto "
							+ StringUtils.abbreviate(
									this.produtoInicialSelected
											.getDescricao(), 25) + " desativado!");
			alert.initOwner(getAnchorPane().getScene().getWindow());
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.showAndWait();
			setProdutoInicialSelected(null);
		}


		if (this.produtoInicialSelected != null) {
			produtoInicial.setText(this.produtoInicialSelected.getId()+"");
			lookupProdutoInicial.setText(this.produtoInicialSelected.getDescricao());
		}

	}

	/**
	 * Casts the lookup's selection to FatProduto. A null selection clears produtoInicialSelected
	 * before the checks run.
	 */
	private void reloadProdutoInicialDetails(Object lookupSelected) {
		setProdutoInicialSelected(lookupSelected != null ? (FatProduto) lookupSelected : null);
		reloadProdutoInicialDetails();
	}


	/**
	 * Final-bound counterpart, writing into produtoFinal and lookupProdutoFinal.
	 */
	private void reloadProdutoFinalDetails() {
		if (this.produtoFinalSelected != null
				&& ObjectUtils.defaultIfNull(
				this.produtoFinalSelected.getDesativado(), false)) {
			Alert alert = getAlert(AlertType.INFORMATION,
					"ATENÇÃO", "ATENÇÃO! ",
					"Produto "
							+ StringUtils.abbreviate(
							this.produtoFinalSelected
									.getDescricao(), 25) + " desativado!");
			alert.initOwner(getAnchorPane().getScene().getWindow());
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.showAndWait();
			setProdutoFinalSelected(null);
		}


		if (this.produtoFinalSelected != null) {
			produtoFinal.setText(this.produtoFinalSelected.getId()+"");
			lookupProdutoFinal.setText(this.produtoFinalSelected.getDescricao());
		}

	}

	private void reloadProdutoFinalDetails(Object lookupSelected) {
		setProdutoFinalSelected(lookupSelected != null ? (FatProduto) lookupSelected : null);
		reloadProdutoFinalDetails();
	}



	/**
	 * Each lookup can confirm a row three ways: its select button, Enter released in its table, or
	 * a double-click on a cell. Every path calls actionLookupSelect first, so getLookupSelected
	 * holds the confirmed row before the matching reload method reads it.
	 */
	private void setUpLookups() {
		this.produtoInicialLookupController
				.getBtnLookupSelect()
				.setOnAction(event -> {
					produtoInicialLookupController.actionLookupSelect();
					reloadProdutoInicialDetails(produtoInicialLookupController
							.getLookupSelected());
				});
		this.produtoInicialLookupController
				.getTable()
				.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
					if (event.getCode() == KeyCode.ENTER) {
						produtoInicialLookupController.actionLookupSelect();
						reloadProdutoInicialDetails(produtoInicialLookupController
								.getLookupSelected());
					}
				});
		this.produtoInicialLookupController
				.getTable()
				.setOnMouseClicked(
						event -> {
							// Double-clicks whose target is not a table Cell are ignored, so
							// clicks outside the rows select nothing.
							if (event.getClickCount() >= 2
									&& (Node) event.getTarget() instanceof Cell) {
								produtoInicialLookupController
										.actionLookupSelect();
								reloadProdutoInicialDetails(produtoInicialLookupController
										.getLookupSelected());
							}
						});
		// Enter on the initial product field: text of digits only, such as "123", is looked up by
		// code, and an unknown code leaves the selection null and the field text as typed. Any
		// other text, including an empty field, is copied into the lookup's search box and the
		// lookup dialog is opened.
		this.produtoInicial
				.setOnAction(event -> {
					String value = produtoInicial.getText();
					if (StringUtils.isNumeric(value)) {
						setProdutoInicialSelected(produtoInicialLookupController
								.getQueryService()
								.getByCodigo(Integer.valueOf(value)).orElse(null));
						reloadProdutoInicialDetails();
					} else {
						try {
							produtoInicialLookupController
									.getTextFieldPesquisa().setText(value);
							produtoInicialLookupController
									.getTextFieldPesquisa().requestFocus();
							actionLookupProdutoInicial();
						} catch (Exception e) {
						}
					}
				});
		// F1 released in the field opens the initial product lookup.
		this.produtoInicial.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
			if (event.getCode() == KeyCode.F1) {
				try {
					actionLookupProdutoInicial();
				} catch (Exception e) {
				}
			}
		});

		// PRODUTO FINAL

		this.produtoFinalLookupController
				.getBtnLookupSelect()
				.setOnAction(event -> {
					produtoFinalLookupController.actionLookupSelect();
					reloadProdutoFinalDetails(produtoFinalLookupController
							.getLookupSelected());
				});
		// The final product lookup is wired exactly as the initial one, feeding
		// reloadProdutoFinalDetails.
		this.produtoFinalLookupController
				.getTable()
				.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
					if (event.getCode() == KeyCode.ENTER) {
						produtoFinalLookupController.actionLookupSelect();
						reloadProdutoFinalDetails(produtoFinalLookupController
								.getLookupSelected());
					}
				});
		this.produtoFinalLookupController
				.getTable()
				.setOnMouseClicked(
						event -> {
							if (event.getClickCount() >= 2
									&& (Node) event.getTarget() instanceof Cell) {
								produtoFinalLookupController
										.actionLookupSelect();
								reloadProdutoFinalDetails(produtoFinalLookupController
										.getLookupSelected());
							}
						});
		// Enter on the final product field follows the same rule: a digits-only text is looked up
		// by code, and any other text is passed to the lookup search.
		this.produtoFinal
				.setOnAction(event -> {
					String value = produtoFinal.getText();
					if (StringUtils.isNumeric(value)) {
						setProdutoFinalSelected(produtoFinalLookupController
								.getQueryService()
								.getByCodigo(Integer.valueOf(value)).orElse(null));
						reloadProdutoFinalDetails();
					} else {
						try {
							produtoFinalLookupController
									.getTextFieldPesquisa().setText(value);
							produtoFinalLookupController
									.getTextFieldPesquisa().requestFocus();
							actionLookupProdutoFinal();
						} catch (Exception e) {
						}
					}
				});
		this.produtoFinal.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
			if (event.getCode() == KeyCode.F1) {
				try {
					actionLookupProdutoFinal();
				} catch (Exception e) {
				}
			}
		});

		// GRUPO PRODUTO INICIAL
		this.grupoProdutoInicialLookupController
				.getBtnLookupSelect()
				.setOnAction(event -> {
					grupoProdutoInicialLookupController.actionLookupSelect();
					reloadGrupoProdutoInicialDetails(grupoProdutoInicialLookupController
							.getLookupSelected());
				});
		// The group lookups confirm by button, Enter or cell double-click, and feed the
		// reloadGrupoProduto*Details methods.
		this.grupoProdutoInicialLookupController
				.getTable()
				.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
					if (event.getCode() == KeyCode.ENTER) {
						grupoProdutoInicialLookupController.actionLookupSelect();
						reloadGrupoProdutoInicialDetails(grupoProdutoInicialLookupController
								.getLookupSelected());
					}
				});
		this.grupoProdutoInicialLookupController
				.getTable()
				.setOnMouseClicked(
						event -> {
							if (event.getClickCount() >= 2
									&& (Node) event.getTarget() instanceof Cell) {
								grupoProdutoInicialLookupController
										.actionLookupSelect();
								reloadGrupoProdutoInicialDetails(grupoProdutoInicialLookupController
										.getLookupSelected());
							}
						});

		// GRUPO PRODUTO FINAL
		this.grupoProdutoFinalLookupController
				.getBtnLookupSelect()
				.setOnAction(event -> {
					grupoProdutoFinalLookupController.actionLookupSelect();
					reloadGrupoProdutoFinalDetails(grupoProdutoFinalLookupController
							.getLookupSelected());
				});
		this.grupoProdutoFinalLookupController
				.getTable()
				.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
					if (event.getCode() == KeyCode.ENTER) {
						grupoProdutoFinalLookupController.actionLookupSelect();
						reloadGrupoProdutoFinalDetails(grupoProdutoFinalLookupController
								.getLookupSelected());
					}
				});
		this.grupoProdutoFinalLookupController
				.getTable()
				.setOnMouseClicked(
						event -> {
							if (event.getClickCount() >= 2
									&& (Node) event.getTarget() instanceof Cell) {
								grupoProdutoFinalLookupController
										.actionLookupSelect();
								reloadGrupoProdutoFinalDetails(grupoProdutoFinalLookupController
										.getLookupSelected());
							}
						});

		// the produto inicial field handlers are registered a second time
		this.produtoInicial
				.setOnAction(event -> {
					String value = produtoInicial.getText();
					if (StringUtils.isNumeric(value)) {
						setProdutoInicialSelected(produtoInicialLookupController
								.getQueryService()
								.getByCodigo(Integer.valueOf(value)).orElse(null));
						reloadProdutoInicialDetails();
					} else {
						try {
							produtoInicialLookupController
									.getTextFieldPesquisa().setText(value);
							produtoInicialLookupController
									.getTextFieldPesquisa().requestFocus();
							actionLookupProdutoInicial();
						} catch (Exception e) {
						}
					}
				});
		this.produtoInicial.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
			if (event.getCode() == KeyCode.F1) {
				try {
					actionLookupProdutoInicial();
				} catch (Exception e) {
				}
			}
		});

	}


	/**
	 * Each bound is parsed from its field text, and any text Integer.valueOf rejects becomes -1.
	 * For example, an empty produtoInicial gives -1, which shows the error alert and stops before
	 * any query. Only the two product bounds are checked here, and the group values go to the
	 * query as parsed.
	 */
	@Override
	public void actionSave() {


		final int prodIni = Try.ofFailable(() -> Integer.valueOf(produtoInicial.getText())).orElse(-1);
		final int prodFin = Try.ofFailable(() -> Integer.valueOf(produtoFinal.getText())).orElse(-1);
		final int grupoIni = Try.ofFailable(() -> Integer.valueOf(grupoInicial.getText())).orElse(-1);
		final int grupoFin = Try.ofFailable(() -> Integer.valueOf(grupoFinal.getText())).orElse(-1);

		if (prodIni == -1) {
			Alert alert = getAlert(AlertType.ERROR,
					"ATENÇÃO", "ATENÇÃO! ",
					 "Produto Inicial não definido!");
			alert.initOwner(getAnchorPane().getScene().getWindow());
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.showAndWait();
			return;
		}

		if (prodFin == -1) {
			Alert alert = getAlert(AlertType.ERROR,
					"ATENÇÃO", "ATENÇÃO! ",
					"Produto Final não definido!");
			alert.initOwner(getAnchorPane().getScene().getWindow());
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.showAndWait();
			return;
		}


		/**
		 * Encontra a lista de produtos
 		 */
		final List<FatProduto> produtos = fatProdutoQueryService.listaPorCodigo(prodIni, prodFin, grupoIni, grupoFin, true);

		// The switch follows the scale currently selected in the combo box, which starts at the
		// saved value or FILIZOLA.
		switch (this.balancaComboBox.getSelectionModel().getSelectedItem()) {
			case FILIZOLA:
				// A new exporter is built on each save and given the product list and this
				// screen's root pane as parent. gerarExportacao runs on the calling thread, so the
				// screen waits until it returns.
				ExportacaoBalancaFilizolaImpl balancaFilizola = new ExportacaoBalancaFilizolaImpl();
				balancaFilizola.setProdutos(produtos);
				balancaFilizola.setParent(getAnchorPane());
				// An IOException from the export is printed and reported to the user in an alert.
				try {
					balancaFilizola.gerarExportacao();
				} catch (IOException e) {
					e.printStackTrace();
					showExportacaoError(e);
				}
				break;
			case URANO:
				break;
			case TOLEDO:
				// The Toledo export follows the same steps, and its IOException is reported
				// through the same alert.
				ExportacaoBalancaToledoImpl balancaToledo = new ExportacaoBalancaToledoImpl();
				balancaToledo.setProdutos(produtos);
				balancaToledo.setParent(getAnchorPane());
				try {
					balancaToledo.gerarExportacao();
				} catch (IOException e) {
					e.printStackTrace();
					showExportacaoError(e);
				}
				break;
		}

	}

	/**
	 * Shows the exception message in a modal error alert owned by this window. showAndWait blocks
	 * until the user closes it.
	 */
	private void showExportacaoError(IOException e) {
		Alert alert = getAlert(AlertType.ERROR,
				"ATENÇÃO", "ATENÇÃO! ",
				"Erro ao gerar exportação: " + e.getMessage());
		alert.initOwner(getAnchorPane().getScene().getWindow());
		alert.initModality(Modality.APPLICATION_MODAL);
		alert.showAndWait();
	}

	/**
	 * The paging, search, insert, delete, row and tab hooks inherited from AbstractController do
	 * nothing on this screen, and getTable returns null. The screen works only through its filter
	 * fields and actionSave.
	 */
	@Override
	public void selectPage(PageRequest pageRequest) {

	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String text) {

	}

	@Override
	public void actionInsert() {

	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {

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

}
