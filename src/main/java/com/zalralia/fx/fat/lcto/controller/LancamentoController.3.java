package com.zalralia.fx.fat.lcto.controller;
import com.fincatto.documentofiscal.validadores.DFStringValidador;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.Diretiva;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.fat.lcto.view.controller.dfe.NfeBuilderFX2;
import com.zalralia.fat.lcto.view.controller.dfe.NfeConsultaStatus;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.action.ActionImprimirForm1;
import com.zalralia.fx.fat.lcto.action.ActionImprimirForm2;
import com.zalralia.fx.fat.lcto.action.ActionImprimirForm3;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.Utils;

import java.awt.Desktop;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.Region;
import javafx.stage.Modality;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class LancamentoController extends AbstractController {

	@FXML
	private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;
	
	@FXML
	private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;

	@Lazy
	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;

	@Inject
	@Lazy
	private RelatoriosServices relatoriosServices;

	
	@FXML
	private Button btnAutoriza;

	@FXML
	private Button btnPrint1;

	@FXML
	private Button btnPrint2;

	@FXML
	private Button btnPrint3;

	
	private SimpleIntegerProperty tabelaPrecoId = new SimpleIntegerProperty();
	
	private Diretiva diretiva;
	
	@Inject
	@Qualifier("produtoLctoLookupController") 			
  private FatProdutoLookupController fatProdutoLookupController;
	
	
	/**
	 * Handles a change of price table. The user is asked to confirm only when all of these hold:
	 * there was a previous selection, the new table id differs from the one stored on the
	 * document, and the document already has items. In every other case the new value is simply
	 * accepted.
	 */
	private void changeTabelaPreco(FatListaPrecoTabela oldValue,
			FatListaPrecoTabela newValue) {
		FatListaPrecoTabela valid = newValue;
		if (oldValue != null && newValue != null
		    &&
		    newValue.getId()!=null
		    &&newValue.getId().getTabelaId()!=null
				&& !newValue.getId().getTabelaId().equals(getFatDoctoCBeanPA().getBean().getFatListaPrecoTabelaId())
				&&getItemListController().getMasterData().size()>0
				) {
			
			Alert alert = getAlert(AlertType.CONFIRMATION,
					"Alterar Tabela de preço!",
					"Detectada alteração da tabela de preço,\n o Sistema irá recalcular os preços e zerar os descontos!\ndeseja realmente modificar?",
					"");
			alert.initOwner(getTable().getScene().getWindow());
			Optional<ButtonType> buttonType = alert.showAndWait();
			getTable().requestFocus();
			if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
				// On confirmation, each item's discounts are zeroed and its unit price is reloaded
				// from the selected price list and the new table. Any failure in the lookup, such
				// as no list selected or no price found, sets the price to zero instead of
				// aborting the change.
				getItemListController().getMasterData().parallelStream().forEach(item->{
				  item.setDescValorUnitario(BigDecimal.ZERO);
				  item.setDescPercUnitario(BigDecimal.ZERO);
				  BigDecimal precoPadrao = Try.ofFailable(()-> 
				                                             fatProdutoLookupController.getQueryService().
				                                             getPrecoPadrao(listaPrecoComboBox.getSelectionModel().getSelectedItem().getId(), 
				                                                            newValue.getId().getTabelaId(), 
				                                                            item.getId().getFatProduto()).getPreco())
				                              .orElse(BigDecimal.ZERO);
				  item.setValorUnitario(precoPadrao);
				  recalcItem(item);
				});
				// A null table id falls back to -1, so only a positive id updates tabelaPrecoId.
				// Otherwise the previous id is kept.
				Integer id = Try.ofFailable(()->newValue.getId().getTabelaId())
				                .orElse(-1).intValue();
				if (id>0){
				  tabelaPrecoId.setValue(id);
				}
				// Saves the recalculated items and returns early, so the trailing id update below
				// does not run a second time.
				actionSave();
				return;
			}
			// On refusal, the combo goes back to the old table and the old table's id becomes the
			// one stored below.
			valid = oldValue;
			tabelaPrecoComboBox.getSelectionModel().select(oldValue);
		}
		
		// Copied into an effectively final variable so the lambda below can capture it.
		final FatListaPrecoTabela finalValid = valid;
		Integer id = Try.ofFailable(()->finalValid.getId().getTabelaId())
		    .orElse(-1).intValue();
		if (id>0){
		  tabelaPrecoId.setValue(id);
		}
		
	}

	@FXML
	public void actionSalvarPDF() throws Exception {
		System.out.println("SALVANDO NFE PDF");
		// Aborts only when both the access key and the distribution XML are blank. If either one
		// is present, saving continues.
		if (StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfechaveacesso()) &&
			StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao())){
			Alert alert =
							getAlert( AlertType.ERROR, "ERRO AO SALVAR", "ERRO", "XML NAO ENCONTRADO!");
			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
			return;
		}
		
		// createDirectories does nothing if the folder already exists. The file name is built from
		// the access key.
		Files.createDirectories(Paths.get(System.getProperty("user.home")+"/PDF/"));
		File pdf = new File(System.getProperty("user.home")+"/PDF/ "+getFatDoctoCBeanPA().getBean().getNfechaveacesso()+".pdf");
		FileUtils.copyFile(relatoriosServices.getFile(getFatDoctoCBeanPA().getBean(), true, true), 
											 pdf);
			
		Alert alert =
				getAlert( AlertType.CONFIRMATION, "SALVO COM SUCESSO!", "OK", 
								 "PDF SALVO EM:\n "
		                    +pdf.getAbsolutePath()
		                    +"\n DESEJA ABRIR O ARQUIVO?");
		alert.initOwner(getTable().getScene().getWindow());
		alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
		alert.setResizable(true);
		Optional<ButtonType> buttonType = alert.showAndWait();
		getTable().requestFocus();
		if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
			// Desktop.open is an AWT call, so it runs on the Swing event thread, while minimize()
			// is sent back to the FX thread.
			Platform.runLater(()->SwingUtilities.invokeLater(()->{
				Desktop desktop = Desktop.getDesktop();
				try {
						Platform.runLater(()->minimize());
						desktop.open(pdf);
				    } catch (IOException ex) {
				        getAlert(AlertType.ERROR,"ERRO AO VISUALIZAR PDF","ERRO AO VISUZALIZAR PDF","Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
				        System.out.println( "Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
				    }
			}));
		}
		
	}
	
	@FXML
	public void actionSalvarXML() throws Exception {
		System.out.println("SALVANDO NFE XML");
		if (StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfechaveacesso()) &&
			StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao())){
			Alert alert =
					getAlert( AlertType.ERROR, "ERRO AO SALVAR", "ERRO", "XML NAO ENCONTRADO!");
			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
			return;
		}
		
		Files.createDirectories(Paths.get(System.getProperty("user.home")+"/XML/"));
		File xmlFileName = new File(System.getProperty("user.home")+"/XML/ "+getFatDoctoCBeanPA().getBean().getNfechaveacesso()+"-nfe.xml");
		FileWriter xmlPrint = new FileWriter(xmlFileName);
		// Writes the distribution XML after passing it through Infokaw.normalize.
		xmlPrint.write(Infokaw.normalize(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao()));
		xmlPrint.flush();
		xmlPrint.close();
		Alert alert =
				getAlert( AlertType.CONFIRMATION, "SALVO COM SUCESSO!", "OK", 
								 "XML SALVO EM:\n "
		                    +xmlFileName.getAbsolutePath()
		                    +"\n DESEJA ABRIR O ARQUIVO?");
		alert.initOwner(getTable().getScene().getWindow());
		alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
		alert.setResizable(true);
		Optional<ButtonType> buttonType = alert.showAndWait();
		getTable().requestFocus();
		if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {

			SwingUtilities.invokeLater(()->{
				Desktop desktop = Desktop.getDesktop();
				try {
						Platform.runLater(()->minimize());
						desktop.open(xmlFileName);
				    } catch (IOException ex) {
				        getAlert(AlertType.ERROR,"ERRO AO VISUALIZAR PDF","ERRO AO VISUZALIZAR PDF","Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
				        System.out.println( "Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
				    }
			});
			
		}
		
	}

	
	@FXML
	public void actionConsultaStatus() throws Exception {
		System.out.println("CONSULTANDO STATUS SERVIDOR DA NF NA RECEITA");
		// Queries the service status without a document. The outcome reaches the success and
		// failure handlers registered below.
		NfeConsultaStatus nfeBuilderFX = new NfeConsultaStatus(null);
		nfeBuilderFX.startTask(anchorPane.getScene().getWindow(), nfeBuilderFX,"CONSULTANDO STATUS NF-e");
		
		nfeBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
				event -> _lambda$actionConsultaStatus$28(nfeBuilderFX, event));

		nfeBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
				event -> _lambda$actionConsultaStatus$29(event));

	}

	
  @FXML
  public void actionReloadCombos() throws Exception {
    // Reloads payment terms, price lists, bearers and collection types, in that order.
    reloadCondPgto();
    reloadListaPreco();
    financPortador();
    tipoCobranca();
  }
  
	/**
	 * The button is locked for 4000 ms against repeated clicks. The document is saved without
	 * confirmation first, so the form prints current data.
	 */
	@FXML
	public void actionPrint1() throws Exception {
    Utils.disableButtonWithTimer(btnPrint1, 4000);
		actionSaveWithoutConfirmOnPrint();
		try {
			// The window is minimized only for users set to view reports as PDF.
			if (MainWindow.USUARIO.isVisualizarRelatoriosPDF())
			  minimize();
			
			ActionImprimirForm1 imprimirForm1 = new ActionImprimirForm1(this);
			imprimirForm1.print(this.fatDoctoCQueryService, getFatDoctoCBeanPA().getBean());
		} catch (Exception e) {
			// Print errors are shown as an alert and not propagated.
			getAlertError(e, "Erro ao vizualizar formulário", getTable().getScene().getWindow());
			e.printStackTrace();
		}

	}

	@FXML
	public void actionPrint2() throws Exception {
    Utils.disableButtonWithTimer(btnPrint2, 4000);
		actionSaveWithoutConfirmOnPrint();
		try {
      if (MainWindow.USUARIO.isVisualizarRelatoriosPDF())
        minimize();
			ActionImprimirForm2 imprimirForm2 = new ActionImprimirForm2(this);
			imprimirForm2.print(this.fatDoctoCQueryService, getFatDoctoCBeanPA().getBean());
		} catch (Exception e) {
			getAlertError(e, "Erro ao vizualizar formulário", getTable().getScene().getWindow());
			e.printStackTrace();
		}
	}

	@FXML
	public void actionPrint3() throws Exception {
    Utils.disableButtonWithTimer(btnPrint3, 4000);
	  actionSaveWithoutConfirmOnPrint();
		try {
      if (MainWindow.USUARIO.isVisualizarRelatoriosPDF())
        minimize();
			ActionImprimirForm3 imprimirForm3 = new ActionImprimirForm3(this);
			imprimirForm3.print(this.fatDoctoCQueryService, getFatDoctoCBeanPA().getBean());
		} catch (Exception e) {
			getAlertError(e, "Erro ao vizualizar formulário", getTable().getScene().getWindow());
			e.printStackTrace();
		}
	}

	
	@FXML
 	public void actionAutoriza() {
    // Disabled before any check runs, so repeated clicks cannot start a second authorization.
    btnAutoriza.setDisable(true);
		// These statuses block authorization. 97 and 13 each get their own message, and the rest
		// are reported with getStatusMsg() as a blocked document.
		if ((getFatDoctoCBeanPA().getBean().getStatuslcto() == 97)
				| (getFatDoctoCBeanPA().getBean().getStatuslcto() == 13)
				| (getFatDoctoCBeanPA().getBean().getStatuslcto() == 100)
				| (getFatDoctoCBeanPA().getBean().getStatuslcto() == 135)
				| (getFatDoctoCBeanPA().getBean().getStatuslcto() == 207))
			if (getFatDoctoCBeanPA().getBean().getStatuslcto() == 97) {
				getAlertError((new Exception(
					"Não é possível Autorizar nota importada, \n faça uma cópia!!!")),
					"Erro ao autorizar nota", getTable().getScene().getWindow());
				return;
			} else {

				if (getFatDoctoCBeanPA().getBean().getStatuslcto() == 13) {
					getAlertError((new Exception(
							"Não é possível Autorizar LCTO MOBILE EM ABERTO, \n Finalizar LCTO MOBILE EM ABERTO !!!")),
							"Erro ao Autorizar LCTO MOBILE EM ABERTO", getTable().getScene().getWindow());
					return;
				} else {
					
					getAlertError((new Exception(
							"Não é possível autorizar nota com STATUS:" + getStatusMsg()
									+ " \n !!!")), "DOCUMENTO BLOQUEADO", getTable().getScene().getWindow());
					return;
				}

			}

		// Validation runs before saving, so a launch with errors is neither saved nor sent.
		if (lctoErros())
			return;
		// Saves without asking, so the authorization task below works from the persisted bean.
		actionSaveWithoutConfirm();
		// Branches on the transaction's D121 type. 1 runs NfeBuilderFX2 when isNfeLiberado allows
		// it, 5 and 6 check the CT-e and MDF-e flags, and 7 runs the NFS-e task.
		if (diretiva.getD121TipoDoLancamento() == 1) {
			if (!(MainWindow.BLACKLIST.isNfeLiberado())) {
				getAlertError(new Exception(
						"Módulo Autorização de NF-E não habilitado, \nEntre em contato para verificar seu cadastro:\n email:suporte@fornecedor.example \n Tel: (00)0000-0000 \n Cel: (00) 00000-0000"),
						"MÓDULO NÃO HABILITADO !", getTable().getScene().getWindow());
				return;
			}
			NfeBuilderFX2 nfeBuilderFX = new NfeBuilderFX2(getFatDoctoCBeanPA().getBean());
			nfeBuilderFX.startTask(anchorPane.getScene().getWindow(), nfeBuilderFX,"Autorizando NF-e");
			nfeBuilderFX.getService()
					.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
							event -> _lambda$actionAutoriza$30(event));

			nfeBuilderFX.getService()
					.addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
							event -> _lambda$actionAutoriza$31(event));

		} else if (diretiva.getD121TipoDoLancamento() == 5) {
			if (!(MainWindow.BLACKLIST.isCteLiberado())) {
				getAlertError(
						new Exception(
								"Módulo Autorização de NF-E não habilitado, \nEntre em contato para verificar seu cadastro:\n email:suporte@fornecedor.example \n Tel: (00)0000-0000 \n Cel: (00) 00000-0000"),
						"MÓDULO NÃO HABILITADO !", getTable().getScene().getWindow());
				return;
			}
		}else if (diretiva.getD121TipoDoLancamento() == 6) {
			if (!(MainWindow.BLACKLIST.isMdfeLiberado())) {
				getAlertError(
						new Exception(
								"Módulo Autorização de NF-E não habilitado, \nEntre em contato para verificar seu cadastro:\n email:suporte@fornecedor.example \n Tel: (00)0000-0000 \n Cel: (00) 00000-0000"),
						"MÓDULO NÃO HABILITADO !", getTable().getScene().getWindow());
				return;
			} 
		}else if (diretiva.getD121TipoDoLancamento() == 7) {
			System.out.println("************AUTORIZANDO NFS-e**************");
			TaskService service = new TaskService() {
				@Override
				protected Task<String> createTask() {
					return new Task<String>() {
						@Override
						protected String call() throws Exception {
							// The stopwatch is static and shared. It is started only if stopped,
							// and each split gives the elapsed time, e.g. 1234 ms prints "1.234
							// Seg". The reset at the end makes the next run start from zero.
							if (ConfigJkawImp.getStopWatch().isStopped())
								ConfigJkawImp.getStopWatch().start();
							ConfigJkawImp.getStopWatch().split();
							updateValue(String.format(String.format("%.3f",ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0)+" Seg - Iniciando NFS-e \n"));
							System.out.println(String.format("Iniciando XML \n"));
							updateProgress(10, 100);				
							
							ConfigJkawImp.getStopWatch().split();
							updateValue(String.format(String.format("%.3f",ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0)+" Seg - Configurando Nota\n"));
							System.out.println(String.format("Configurando Nota \n"));
							ConfigJkawImp.getStopWatch().reset();
							
							updateProgress(100, 100);
							return null;
						}
					};
				}
			};
			service.startTask(anchorPane.getScene().getWindow(), service,"Autorizando NFS-e");
			service.getService()
					.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
							event -> _lambda$actionAutoriza$32(event));

			service.getService()
					.addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
							event -> _lambda$actionAutoriza$33(event));
		}
	}

	/**
	 * Returns true after showing every launch error in one modal alert, and false when there is
	 * none. A blank NCM is validated as "".
	 */
	private boolean lctoErros() {
		List<String> ncmErros = getItemListController().getItemTable()
		.getItems()
		.parallelStream()
		.map(doctoI -> {
			//valida NCM
			return Try.ofFailable(
              ()-> {
                // Any exception here, from the validator or from reading the product, turns into
                // that item's error message. The orElse argument is built for every item, even
                // valid ones. Empty strings are then filtered out, and distinct() keeps one
                // message per product.
                DFStringValidador.ncm(StringUtils.defaultIfEmpty(doctoI.getId().getFatProduto().getClasstipiCodigonbm(), "").trim());
                return "";
              }).orElse("ERRO EM NCM NO PRODUTO: "+doctoI.getId().getFatProduto().getCodigo()+" - "+doctoI.getId().getFatProduto().getDescricao());
				})
			.filter(s -> StringUtils.isNotBlank(s)).distinct()
			.collect(Collectors.toList());
	
	//valida a série do documento
	 if (!(getFatDoctoCBeanPA().getBean().getSerie().getId()==diretiva.getD123SerieDoctoId())){
		// A series mismatch adds one message after the NCM errors, showing both the launch's
		// series id and the configured one.
		ncmErros = Stream.concat(
			ncmErros.stream(), 
			Arrays.asList(
				"SERIE DO LCTO["+
				getFatDoctoCBeanPA().getBean().getSerie().getId()+
				"] DIFERE DO CONFIGURADO NA TRANSACAO["+diretiva.getD123SerieDoctoId()+
				"] "
				).stream())
			.collect(Collectors.toList());
		}

		if (ncmErros.size() > 0) {
			Alert alert = getAlertWithMessages(AlertType.ERROR, "ERRO!",
					"Atenção Verifique os erros abaixo!!", getParent(), "ERROS NO LANÇAMENTO:",
					ncmErros);
			alert.initModality(Modality.WINDOW_MODAL);
			// The alert is owned by the save button's window and is window modal, so it blocks
			// only that window.
			alert.initOwner(getBtnSave().getScene().getWindow());
			alert.showAndWait();
			return true;
		}
		return false;

	}

}
