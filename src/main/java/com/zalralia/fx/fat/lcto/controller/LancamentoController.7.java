package com.zalralia.fx.fat.lcto.controller;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoCombustivelTipo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoEspecieVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicaoChassi;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoRestricao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoTipoOperacao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoTipoVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoVeiculoCor;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.padrao.FatTextoAdic;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadVeiculoLookupController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.lookup.controller.SerieLookupController;
import com.zalralia.fx.fat.lookup.controller.TextoAdicionalLookupController;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoController;
import com.zalralia.utils.TreeTableViewUtils;
import java.math.BigDecimal;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;

import javax.inject.Inject;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/*
 * Controller of the launch screen. Wires the lookup controllers to their
 * events and refreshes the vehicle, driver, carrier and product data when a
 * lookup selection changes.
 */
@Lazy
@Component
public class LancamentoController extends AbstractController {

	@FXML
	private LancamentoItemEditController itemEditController;
	@FXML
	private TranspVolumesController transpVolumesController;
	@FXML
	private LancamentoItemListController itemListController;


	@FXML
	private TextField transacao;
	@FXML
	private TextField serie;
	@FXML
	private TextField dest;
	@FXML
	private TextField vendedor;
	
	 
	@Inject
	private FatTransacaoLookupController fatTransacaoLookupController;
	@Inject
	@Qualifier("serieLookupController")
	private SerieLookupController serieLookupController;

	@Inject
	@Qualifier("cadastroLookupControllerVendedor")
	private CadastroLookupController cadastroVendedorLookupController;

	@Inject
	@Qualifier("cadastroLookupControllerDest")
	private CadastroLookupController cadastroLookupController;

	@Inject
	@Qualifier("produtoLctoLookupController")
	private FatProdutoLookupController fatProdutoLookupController;

	@Inject
	private TextoAdicionalLookupController textoAdicionalLookupController;


	@Inject
	private CadVeiculoLookupController cadVeiculoLookupController;

	@Inject
	@Qualifier("cadastroLookupControllerMotorista2")
	private CadastroLookupController cadastroLookupControllerMotorista2;

	@Inject
	@Qualifier("cadastroLookupControllerTransportador")
	private CadastroLookupController cadastroLookupControllerTransportador;
     

	@Inject
	private ManutencaoPrecoController manutencaoPrecoController;


	@FXML
	private Label label;
	@FXML
	private AnchorPane anchorPaneDist;


 
	@FXML
	private Label labelXml;

	@FXML
	private AnchorPane anchorPaneXml;
 
	/**
	 * Blank XML means null, empty or whitespace only. In that case a placeholder document is shown
	 * so each pane always gets a tree. Each call adds one more tree to each pane. This requires a
	 * loaded header bean.
	 */
	@FXML
	public void selectNfeTab() {
		 
		String nfexml = getFatDoctoCBeanPA().getBean().getNfexml();
		if (StringUtils.isNotBlank(nfexml))
			anchorPaneXml.getChildren()
					.add(TreeTableViewUtils.createTreeTableView(nfexml, labelXml));
		else
			anchorPaneXml.getChildren().add(
					TreeTableViewUtils.createTreeTableView("<NODATA>Não há XML!</NODATA>",
							labelXml));
		
		String nfexmldistribuicao = getFatDoctoCBeanPA().getBean().getNfexmldistribuicao();
		if (StringUtils.isNotBlank(nfexmldistribuicao))
			anchorPaneDist.getChildren()
					.add(TreeTableViewUtils.createTreeTableView(nfexmldistribuicao, label));
		else
			anchorPaneDist.getChildren().add(
					TreeTableViewUtils.createTreeTableView(
							"<NODATA>Não há XML!</NODATA>", label));
	

	}

	 
	/**
	 * Each lookup is loaded before its handlers are registered. registerLookup gets its callbacks
	 * by name through getMethod, so each one must stay public and keep the exact signature: one
	 * Object parameter for the reload callback, none for the action callback. If a method is
	 * renamed, the NoSuchMethodException is only printed and that lookup stays unregistered, with
	 * no compile-time error.
	 */
	private void setUpLookups() {
		 
		fatTransacaoLookupController.load();
		try {
			fatTransacaoLookupController
					.registerLookup(
							this,
							this.getClass().getMethod("reloadTransacaoDetails",
									new Class[] { Object.class }),
							this.getClass().getMethod("actionLookupTransacao",
									new Class[] {}), transacao);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		serieLookupController.load();

		try {
			serieLookupController
					.registerLookup(this, this.getClass()
							.getMethod("reloadSerieDetails",
									new Class[] { Object.class }), this
							.getClass().getMethod("actionLookupSerie",
									new Class[] {}), serie);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		cadastroLookupController.load();
		try {
			cadastroLookupController.registerLookup(this, this.getClass()
					.getMethod("reloadCadastroDetails",
							new Class[] { Object.class }), this.getClass()
					.getMethod("actionLookupCadastro", new Class[] {}), dest);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		cadastroVendedorLookupController.load();
		try {
			cadastroVendedorLookupController.registerLookup(this, this
					.getClass().getMethod("reloadCadastroVendedorDetails",
							new Class[] { Object.class }), this.getClass()
					.getMethod("actionLookupVendedor", new Class[] {}),
					vendedor);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		fatProdutoLookupController.load();
		try {
			fatProdutoLookupController.registerLookup(this, this.getClass()
					.getMethod("reloadProdutoDetails",
							new Class[] { Object.class }), this.getClass()
					.getMethod("actionLookupProduto", new Class[] {}),
					itemEditController.getProduto());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// An event filter on the button runs before the button's own action handlers, so this
		// controller handles the selection first.
		fatProdutoLookupController.getBtnLookupSelect().addEventFilter(
				ActionEvent.ACTION, evt -> {
					selectLookupProduto();
				});
		fatProdutoLookupController.getTable().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (((KeyEvent) evt).getCode().equals(KeyCode.ENTER)) {
						selectLookupProduto();
					}
				});

		// setOnMouseClicked replaces any click handler already on the table. Any click count above
		// one selects, so a triple click behaves like a double click.
		fatProdutoLookupController.getTable().setOnMouseClicked(evt -> {
			if (((MouseEvent) evt).getClickCount() > 1) {
				selectLookupProduto();
			}
		});

		textoAdicionalLookupController.load();
		textoAdicionalLookupController.getBtnLookupSelect().addEventFilter(
				ActionEvent.ACTION, evt -> {
					changeDadosAdicionais();
				});
		textoAdicionalLookupController.getTable().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (((KeyEvent) evt).getCode().equals(KeyCode.ENTER)) {
						changeDadosAdicionais();
					}
				});

		getLancamentoTotaisController().getDadosAdicionais().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					// F7 in the additional data field opens the additional text lookup as a modal
					// owned by this screen's window.
					if (((KeyEvent) evt).getCode().equals(KeyCode.F7)) {
						showModal((Parent) textoAdicionalLookupController
										.getFxmlLoader().getRoot(),
								"Escolher Texto Adicional",
								anchorPane.getScene().getWindow());

					}
				});


		cadVeiculoLookupController.load();
		
		getItemEditController().getBtnLookUpVeiculo().addEventFilter(
				ActionEvent.ACTION, evt -> {
					actionLookupVeiculo();
				});

		getItemEditController().getTextFieldLookupVeiculo().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (((KeyEvent) evt).getCode().equals(KeyCode.F7)) {
						actionLookupVeiculo();
					}
				});

		cadVeiculoLookupController.getBtnLookupSelect().addEventFilter(
				ActionEvent.ACTION, evt -> {
					reloadLookupCadVeiculo();
				});
		
		cadVeiculoLookupController.getTable().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (((KeyEvent) evt).getCode().equals(KeyCode.ENTER)) {
						reloadLookupCadVeiculo();
					}
				});
		
		cadVeiculoLookupController.getTable().setOnMouseClicked(evt -> {
					if (((MouseEvent) evt).getClickCount() > 1) {
						reloadLookupCadVeiculo();
					}
				});
		
		
		// Neither the button nor F7 opens a list here. Both take whatever row is currently
		// selected in the driver lookup.
		transpVolumesController.getBtnLookupMotorista().addEventFilter(
				ActionEvent.ACTION, evt -> {
					reloadLookupMotorista();
				});
		
		transpVolumesController.getMotorista().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (((KeyEvent) evt).getCode().equals(KeyCode.F7)) {
						reloadLookupMotorista();
					}
				});
		
		
		cadastroLookupControllerMotorista2.load();
		// This repeats reloadLookupMotorista inline for the lookup's own select button, Enter key
		// and double click.
		cadastroLookupControllerMotorista2.getBtnLookupSelect().addEventFilter(
				ActionEvent.ACTION, evt -> {
					cadastroLookupControllerMotorista2.actionLookupSelect();
					reloadCadastroMotoristaDetails(cadastroLookupControllerMotorista2.getLookupSelected());
				});
		
		cadastroLookupControllerMotorista2.getTable().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (((KeyEvent) evt).getCode().equals(KeyCode.ENTER)) {
						cadastroLookupControllerMotorista2.actionLookupSelect();
						reloadCadastroMotoristaDetails(cadastroLookupControllerMotorista2.getLookupSelected());
					}
				});
		
		cadastroLookupControllerMotorista2.getTable().setOnMouseClicked(evt -> {
					if (((MouseEvent) evt).getClickCount() > 1) {
						cadastroLookupControllerMotorista2.actionLookupSelect();
						reloadCadastroMotoristaDetails(cadastroLookupControllerMotorista2.getLookupSelected());
					}
				});

		// The transporter button and F7 here, and the select controls of the transporter lookup
		// below, all use the same method.
		transpVolumesController.getBtnLookupTransp().addEventFilter(
				ActionEvent.ACTION, evt -> {
					reloadLookupTransportador();
				});
		
		transpVolumesController.getTransp().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (((KeyEvent) evt).getCode().equals(KeyCode.F7)) {
						reloadLookupTransportador();
					}
				});
		 
		manutencaoPrecoController.load();

 
		cadastroLookupControllerTransportador.load();
		
		
		cadastroLookupControllerTransportador.getBtnLookupSelect().addEventFilter(
				ActionEvent.ACTION, evt -> {
					reloadLookupTransportador();
				});
		
		cadastroLookupControllerTransportador.getTable().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (((KeyEvent) evt).getCode().equals(KeyCode.ENTER)) {
						reloadLookupTransportador();
					}
				});

		cadastroLookupControllerTransportador.getTable().setOnMouseClicked(evt -> {
			if (((MouseEvent) evt).getClickCount() > 1) {
				reloadLookupTransportador();
			}
		});
		
	}

	/**
	 * Selection is committed first, so the driver details are built from the row just chosen.
	 */
	private void reloadLookupMotorista() {
		cadastroLookupControllerMotorista2.actionLookupSelect();
		reloadCadastroMotoristaDetails(cadastroLookupControllerMotorista2.getLookupSelected());
	}

	private void reloadLookupTransportador() {
		cadastroLookupControllerTransportador.actionLookupSelect();
		reloadCadastroTransportadorDetails(cadastroLookupControllerTransportador.getLookupSelected(), false);
	}

	/**
	 * A rejected or null selection is handled inside refreshDadosVeiculo, not here.
	 */
	private void reloadLookupCadVeiculo() {
		cadVeiculoLookupController.actionLookupSelect();
		refreshDadosVeiculo(cadVeiculoLookupController.getLookupSelected());
	}

	/**
	 * actionLookupSelect must run before getLookupSelected so the chosen row is committed first.
	 * The item details are then reloaded, and the cursor moves to quantity editing.
	 */
	private void selectLookupProduto() {
		fatProdutoLookupController.actionLookupSelect();
		reloadProdutoDetails(fatProdutoLookupController.getLookupSelected());
		editQtdeColumn();
	}

	/**
	 * The outer runLater refreshes the item table on the FX thread. The inner runLater is queued
	 * behind that refresh, so the focus and the edit of the quantity column on the focused row
	 * happen after the rebuilt cells exist.
	 */
	private void editQtdeColumn() {
		Platform.runLater(() -> {
		getItemListController().getItemTable().refresh();
		try {
			Thread.sleep(50);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		Platform.runLater(() -> {
			getTable().requestFocus();
			getTable().edit(getTable().getFocusModel().getFocusedIndex(),
					itemListController.getItemQtdeColumn());
			System.out.println("EDITAR:"
					+ getTable().getFocusModel().getFocusedIndex()
					+ " - COLUNA : "
					+ itemListController.getItemQtdeColumn());
			System.out.println("SELECIONAR A:"
					+ getTable().getFocusModel().getFocusedIndex());

		});
		
	});
	}
	
	/**
	 * A null selection clears only the vehicle id and description fields; every other vehicle
	 * field keeps its previous value. If there is no current item bean, nothing changes.
	 */
	private void refreshDadosVeiculo(Object lookupSelected) {
		if (lookupSelected != null) {
			if (getFatDoctoIBean() != null) {
				CadVeiculo cadVeiculo = ((CadVeiculo) lookupSelected);
				String chassi = cadVeiculo.getChassi();
				
				String descricaoVeiculo = cadVeiculo.getDescricaoVeiculo();
				
				
				// A vehicle that is already invoiced is rejected before any field is copied, so
				// the item keeps its earlier vehicle data. The alert is queued with runLater, so
				// the method returns without waiting for it to close.
				if (cadVeiculo.getFaturado().get()) {
					Platform.runLater(() -> {
						Alert alert = getAlert(Alert.AlertType.ERROR, "VEÍCULO FATURADO!", "Veículo:"
								+cadVeiculo.getId() + " - " + descricaoVeiculo + "\nCHASSI:" + chassi
								+ "\nJÁ FOI FATURADO!\nVERIFIQUE!!", 
								"");
						alert.initOwner(getTable().getScene().getWindow());
						alert.showAndWait();
					});
					return;
				}
				
				NFNotaInfoItemProdutoVeiculoTipoOperacao tipoOperacao = cadVeiculo
						.getTipoOperacao();
				getItemEditController().getTipoOperacao().setValue(
						tipoOperacao);
				// Cor Denatran
				NFNotaInfoVeiculoCor corDENATRAN = cadVeiculo
						.getCorDENATRAN();
				System.out.println(corDENATRAN);
				getItemEditController().getCorDenatran().setValue(
						corDENATRAN);
				getItemEditController().getChassi().setText(chassi);
				// cor
				String codigoCor = cadVeiculo.getCodigoCor();
				getItemEditController().getCodigoCor().setText(
						codigoCor);
				// Número da serie
				String numeroSerie = cadVeiculo.getNumeroSerie();
				getItemEditController().getNumeroSerie().setText(
						numeroSerie);
				// Combustível
				NFNotaInfoCombustivelTipo tipoCombustivel = cadVeiculo
						.getTipoCombustivel();
				getItemEditController().getTipoCombustivel().setValue(
						tipoCombustivel);
				// Número do motor
				String numeroMotor = cadVeiculo.getNumeroMotor();
				getItemEditController().getNumeroMotor().setText(
						numeroMotor);
				// Tipo pintura
				String tipoPintura = cadVeiculo.getTipoPintura();
				getItemEditController().getTipoPintura().setText(
						tipoPintura);
				// Codigo Marca modelo
				String codigoMarcaModelo = cadVeiculo
						.getCodigoMarcaModelo();
				getItemEditController().getCodigoMarcaModelo().setText(
						codigoMarcaModelo);
				// restrição
				NFNotaInfoItemProdutoVeiculoRestricao restricao = cadVeiculo
						.getRestricao();
				getItemEditController().getRestricao().setValue(
						restricao);
				// descrição cor
				String descricaoCor = cadVeiculo.getDescricaoCor();
				getItemEditController().getDescricaoCor().setText(
						descricaoCor);
				// Ano fabricação
				String anoFabricacao = cadVeiculo.getAno() + "";
				getItemEditController().getAnoFabricacao().setText(
						anoFabricacao);
				// Ano modelo fabricação
				String anoModeloFabricacao = cadVeiculo.getModelo() + "";
				getItemEditController().getAnoModeloFabricacao()
						.setText(anoModeloFabricacao);
				// Id Veiculo
				String idVeiculo = cadVeiculo.getId() + "";
				getItemEditController().getTextFieldLookupVeiculo()
						.setText(idVeiculo);
				// Descrição lookup Veiculo
				getItemEditController().getLookupVeiculo()
						.setText(descricaoVeiculo);
				// Informações não expostas
				// -----------------------
				// Potencia
				String potencia = cadVeiculo.getPotencia();
				getFatDoctoIBean().setPotencia(potencia);
				// Cilindrada
				String cilindrada = cadVeiculo.getCilindrada();
				getFatDoctoIBean().setCilindrada(cilindrada);

				// Distância entre eixos
				String distanciaEntreEixos = cadVeiculo
						.getDistanciaEntreEixos();
				getFatDoctoIBean().setDistanciaEntreEixos(
						distanciaEntreEixos);
				// Tipo Veiculo
				NFNotaInfoTipoVeiculo tipoVeiculo = cadVeiculo
						.getTipoVeiculo();
				getFatDoctoIBean().setTipoVeiculo(tipoVeiculo);
				// Especie veiculo
				NFNotaInfoEspecieVeiculo especieVeiculo = cadVeiculo
						.getEspecieVeiculo();
				getFatDoctoIBean().setEspecieVeiculo(especieVeiculo);
				// Condição chassi
				NFNotaInfoItemProdutoVeiculoCondicaoChassi condicaoChassi = cadVeiculo
						.getCondicaoChassi();
				getFatDoctoIBean().setCondicaoChassi(
						condicaoChassi);
				// Condição veiculo
				NFNotaInfoItemProdutoVeiculoCondicao condicao = cadVeiculo
						.getCondicao();
				getFatDoctoIBean().setCondicao(condicao);
				// Lotação
				Integer lotacao = cadVeiculo.getLotacao();
				getFatDoctoIBean().setLotacao(lotacao);
				// Capacidade tração
				BigDecimal capacidadeMaximaTracao = cadVeiculo
						.getCapacidadeMaximaTracao();
				getFatDoctoIBean().setCapacidadeMaximaTracao(
						capacidadeMaximaTracao);
				BigDecimal pesoBruto = cadVeiculo.getPesoBruto();
				getFatDoctoIBean().setPesoBruto(pesoBruto);
				BigDecimal pesoLiquido = cadVeiculo.getPesoLiquido();
				getFatDoctoIBean().setPesoLiquido(pesoLiquido);
			}
		} else {
			getItemEditController().getTextFieldLookupVeiculo()
					.setText("");
			getItemEditController().getLookupVeiculo().setText("");

		}
	}

	/**
	 * The vehicle list is limited to the current item's product and refreshed before the modal
	 * opens. This needs a current item bean with a non-null id. The product id is zero-padded to
	 * eight digits in the title, so 123 shows as 00000123.
	 */
	private void actionLookupVeiculo() {
		cadVeiculoLookupController.setFatProduto(getFatDoctoIBean().getId().getFatProduto());
		cadVeiculoLookupController.actionRefreshList();
		showModal((Parent) cadVeiculoLookupController
						.getFxmlLoader().getRoot(),
				"Veículo(s) p/ produto:" + String.format("%08d", cadVeiculoLookupController.getFatProduto().getId()) + " - "+ cadVeiculoLookupController.getFatProduto().getDescricao() ,
				anchorPane.getScene().getWindow());

	}

	/**
	 * The chosen text is appended on a new line. If nothing is selected or the selection is not a
	 * FatTextoAdic, Try falls back to an empty string, so the field is left unchanged. Nothing
	 * happens when there is no header bean.
	 */
	private void changeDadosAdicionais() {
		if (getFatDoctoCBeanPA().getBean() != null) {
		   getLancamentoTotaisController().getDadosAdicionais()
		    .appendText(
		    		 Try.ofFailable(() ->  
		    "\n" + ((FatTextoAdic)textoAdicionalLookupController.getLookupSelected()).getTexto()
		    		 ).orElse(""));
		    
		   System.out.println(getFatDoctoCBeanPA().getBean().getDadosadicionaiscontribuinte());
		   
		}
	}

}
