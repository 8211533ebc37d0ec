/*
 * Saves a billing entry (a header with its items) when an action event fires, running a chain of
 * checks before handing the save to a background task. The handle method reads the controller's
 * item grid and header bean, then checks stock balances, ICMS registration, CPF/CNPJ, NCM codes,
 * credit limit and client occurrences. Apart from exceptions, only stock rule 1 and a failed
 * credit check stop the save; the other checks only warn. It then stamps the bean and builds a
 * LancamentoSaveTask from it, the justification and the block reason. Handlers on that task reload
 * the entry and close the progress window when the task ends. The task field is shared with
 * handleAndCloseTask, which reads it right after handle returns to attach one more filter.
 */
package com.zalralia.fx.fat.lcto.action;

import com.jasongoodwin.monads.Try;
import com.zalralia.def.CadastroOcorrenciaAvisar;
import com.zalralia.def.MotivoBloqueioLcto;
import com.zalralia.def.Opcao;
import com.zalralia.def.StatusJkaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fat.lcto.view.controller.ProgressAndTaskDemo;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.fx.fat.lcto.controller.LancamentoSaveTask;
import com.zalralia.fx.fat.lcto.venda.controller.action.LctoTaskManager;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.ValidationService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;
import com.zalralia.utils.MaskFieldUtil;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.control.Alert;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public @Data class ActionSalvarLancamento  implements EventHandler<ActionEvent>,LctoTaskManager {


	private LancamentoController controller;
 	/**
 	 * When false, the CPF/CNPJ and NCM checks are skipped and no success alert is shown.
 	 */
 	private boolean showSavedMessages=true;
	
	/**
	 * Replaced by each handle call that reaches the save step, and left unchanged when handle
	 * returns early.
	 */
	private LancamentoSaveTask task;
	private ProgressAndTaskDemo progressAndTaskDemo;
	/**
	 * Used as the owner for alerts through getParent and passed to the credit-limit check. It is
	 * null after the one-argument constructor, and the controller is used in its place.
	 */
	AbstractController parentController;
	/**
	 * Both this and motivoBloqueioLcto are passed unchanged to each new LancamentoSaveTask. Their
	 * defaults are an empty text and OUTRO.
	 */
	private String justificativa="";
	private MotivoBloqueioLcto motivoBloqueioLcto=MotivoBloqueioLcto.OUTRO;
	
	
	public ActionSalvarLancamento(LancamentoController controller) {
		super();
		this.controller = controller;
	}
	
	public ActionSalvarLancamento(LancamentoController controller, boolean showSavedMessages, AbstractController... parentController) {
		this(controller);
		// With no extra argument, parentController becomes the controller itself.
		this.parentController = parentController.length>0?parentController[0]:controller;
		this.showSavedMessages = showSavedMessages;
	}


	@Override
	public void handle(ActionEvent event) {

		try {
			// The handle method is found through an anonymous class for the log entry. A logging
			// failure is printed and ignored, so the save still runs.
			LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object(){}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
		
			
			//VALIDACAO DE ESTOQUE 
			if (StringUtils.containsAny(this.controller.getDiretiva().getD210ChecarEstoque(), "0", "1")) {
				List<FatDoctoI> negativo = this.controller.getItemListController().getMasterData()
													.stream()
													.filter(item -> Objects.nonNull(item.getProduto()))
													.filter(item -> {
														// An item is listed when its balance minus its
														// quantity is below zero, with a null balance
														// counted as zero. Balance 5 with quantity 8 gives
														// -3 and is listed; balance 8 with quantity 8 gives
														// 0 and is not.
														return Optional.ofNullable(item.getProduto().getSaldo())
																	.orElse(BigDecimal.ZERO)
																	.subtract(item.getQtde())
																	.compareTo(BigDecimal.ZERO)<0;
													})
													.collect(Collectors.toList());
				System.out.println("negativo = "+negativo);

				
				if (negativo.size()>0) {
					String mens = negativo.
											stream()
											.map(p -> {
												// Builds one line per product: the code left-padded
												// to six zeros (42 becomes 000042, a null code
												// becomes 000000), the description cut to 27
												// characters, and the current and forecast balances
												// formatted with the second semicolon-separated part
												// of the value mask.
												return
														StringUtils.leftPad(Optional.ofNullable(p.getProduto().getCodigo()).orElse(0)+"", 6, "0")
														+" - "+StringUtils.abbreviate(p.getProduto().getDescricao().trim(), 27)
														+ "  ATUAL: ["+
														MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[1], p.getProduto().getSaldo())+"]"
														+"   PREVISÃO: ["+MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[1], Optional.ofNullable(p.getProduto().getSaldo()).orElse(BigDecimal.ZERO).subtract(p.getQtde()))+"]";
											}).collect(Collectors.joining("\n")); 
					// Directive 0 only warns and lets the save go on, while directive 1 warns and
					// returns, so nothing is saved. Any other value shows no alert.
					if (this.controller.getDiretiva().getD210ChecarEstoque().equals("0")) {
						LancamentoController.getAlertWithMessages(
										javafx.scene.control.Alert.AlertType.WARNING,
										"A T E N Ç Ã O !!!", 
										"ESTOQUE NEGATIVO !", 
										this.controller.getParent(), 
										"PRODUTO(S):", 
										mens);						
					} else if (this.controller.getDiretiva().getD210ChecarEstoque().equals("1")) {
						LancamentoController.getAlertWithMessages(
										javafx.scene.control.Alert.AlertType.WARNING,
										"A T E N Ç Ã O !!!", 
										"ESTOQUE NEGATIVO, VERIFIQUE !", 
										this.controller.getParent(), 
										"PRODUTO(S):", 
										mens);						
						return;
					}					
				}
			}
			
			
			
			
			FatDoctoC doctoCBean =  this.controller.getFatDoctoCBeanPA().<FatDoctoC>getBean();
			// A client marked as an ICMS contributor (Sim, in any case) with no state registration
			// gets a warning, but the save carries on.
			if(StringUtils.defaultString(doctoCBean.getCadCadastro().getContribuinteIcms())
		    		.equalsIgnoreCase("Sim") && StringUtils.isBlank(doctoCBean.getCadCadastro().getInscricaoEstadual())){
		      Alert alert = this.controller.getAlert(
						javafx.scene.control.Alert.AlertType.WARNING, 
						"Cliente Contribuínte", "Atenção !\n Cliente é Contribuinte de ICMS!", 
		    		"Por Favor, para Clientes Contribuintes de ICMS\n é obrigatório a Inscrição Estadual !");
		      		alert.initModality(Modality.APPLICATION_MODAL);
		      		alert.initOwner(getParent());
		      		alert.show();
		    }
		
			this.controller.getItemListController().getMasterData().forEach(item -> {
				//TODO arrumar para não ter item sem produto. 
				System.out.println((item.getProduto()!=null?item.getProduto().getId():null)+" "+
							item.getDescPercUnitario()     +" - "+ 
							item.getDescValorUnitario()
						);
			});
						
			// Only items whose key holds a product go into the bean. Items without one stay in the
			// grid but are left out of the bean.
			doctoCBean.setItems(this.controller.getItemListController().getMasterData().parallelStream().filter(fatDoctoI -> fatDoctoI.getId().getFatProduto() != null).collect(Collectors.toList()));
			if (doctoCBean.getStatuslcto().intValue() == StatusJkaw.STATUS_05.getStatus()) {
				 //status 05 passa para status 11 antes do recalculo dos impostos
				doctoCBean.setStatuslcto(StatusJkaw.STATUS_11.getStatus());
			}
			// Taxes are recalculated on the filtered items and the possibly changed status, so
			// both steps must come before this call.
			this.controller.getFatDoctoCCommandService().recalcImpostosIBPT(doctoCBean);

			
			
			// Both checks only warn, and their early returns end the check, not this save. When
			// showSavedMessages is false they get an empty Optional and do nothing.
			verificaCpfCnpj(showSavedMessages?Optional.of(doctoCBean):Optional.empty());
			verificaNCMs(showSavedMessages?Optional.of(doctoCBean):Optional.empty());
			
			
			
			
			//verifica se vai salvar ou nao.. por exemplo Se estourou o limite de credito
			if (!controller.getFatDoctoCBeanPA().getBean().getStatuslcto().equals(StatusJkaw.STATUS_25.getStatus())) {
				// Entries in status 25 skip the credit check. Otherwise a false result stops the
				// save here; the parent controller is passed on, or the controller when no parent
				// is set.
				boolean resultado = controller.checaLimiteDeCredito(parentController==null?controller:parentController);
				if (!resultado) {
					return;
				}
			}
			
			
			
			//TODO Tratar Assincrono	
			if (doctoCBean.getCadCadastro().getId()>0) {
				LocalDate dataAtual = LocalDate.now();
				// Collects the occurrences flagged to warn always or on billing whose warning
				// period covers today, one text block for each.
				String ocorrencias = this.controller.getCadCadastroOcorrenciaQueryService()
												.getOcorrencias(doctoCBean.getCadCadastro())
												.stream()
												.filter(occ -> Arrays.asList(CadastroOcorrenciaAvisar.AVISAR_SEMPRE, CadastroOcorrenciaAvisar.AVISAR_QDO_FATURAR).contains(occ.getAvisar()))
												.filter(cco -> {
													long mAtual  = dataAtual.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
													
													// A start or end date whose getter throws falls back
													// to today, leaving that side open. With a start
													// three days ago and an end tomorrow, today matches.
													long mIni = Try.ofFailable(() -> cco.getDataAvisarInicialLocalDate()).orElse(dataAtual).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
													
													long mFinal = Try.ofFailable(() -> cco.getDataAvisarFinalLocalDate()).orElse(dataAtual).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
													// All three values are taken at the start of their
													// day, so the comparison is by whole days and both
													// ends are inclusive.
													return mAtual >= mIni && mAtual <= mFinal;
												})
												.map(oco -> {
													return "Ocorrência:"+
														   "\n"+StringUtils.trim(oco.getOcorrencia())+
														   "\nData Ocorrência:"+
														   String.format("%1$te/%1$tm/%1$tY às %1$tH:%1$tM %1$tp", oco.getDataOcorrencia())
															;
												}).collect(Collectors.joining("\n"));
				// The warning shows when occurrences exist and the directive allows it; if reading
				// the directive throws, the check counts as on. This step never blocks the save.
				if (Try.ofFailable(() -> this.controller.getDiretiva().isD135ChecaOcorrenciaCadastro()).orElse(true) && StringUtils.isNotBlank(ocorrencias)) {
				
				LancamentoController.getAlertWithMessages(
						javafx.scene.control.Alert.AlertType.WARNING, 
						"A T E N Ç Ã O", 
						"O Sistema detectou que Ocorrência(s) para Cliente/Fonecedor:"+doctoCBean.getCadCadastro().getRazaoSocial().trim()+"\n", 
						this.controller.getParent(), 
						"Verifique Abaixo:", 
						ocorrencias);
				}
			}	
			
			
			


			// Every save stamps the change time. The user is set only on insert, with a null
			// option treated as insert, so updates leave the user field as it is.
			doctoCBean.setDataalteracao(new Date());
			if (ObjectUtils.defaultIfNull(this.controller.getOpcao(), Opcao.INSERT).equals(Opcao.INSERT)) {
				doctoCBean.setUsuario(MainWindow.USUARIO);
			}
			
			task = new LancamentoSaveTask(this.controller.getFatDoctoCCommandService(), doctoCBean, justificativa, motivoBloqueioLcto);
      		
			// The progress window is owned by the parent window, or by the price-table combo box's
			// window when that lookup throws.
			progressAndTaskDemo = new ProgressAndTaskDemo("SALVANDO LANÇAMENTO!", Try.ofFailable(() -> this.getParent().getScene().getWindow()).orElse(this.controller.getTabelaPrecoComboBox().getScene().getWindow()), task, "Salvando: ");
			task.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, (workerEvent) -> {
				
				// After a successful save, later saves of this entry go through as updates. The
				// entry is reloaded from the control number the task returned.
				this.controller.setOpcao(Opcao.UPDATE);
				
				if (this.controller!=null) {
					this.controller.loadLcto(task.getValue().getControle());
				}
				if (parentController != null) {
				
				}
				
				((Stage) progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow()).close();
				
				// The success alert appears only when messages are on, and it is window-modal over
				// the parent window.
				if (showSavedMessages) {
					Alert alert = this.controller.getAlert(
											javafx.scene.control.Alert.AlertType.INFORMATION, 
											"OK!", 
											"OK!", 
											"SALVO COM SUCESSO!!!");
					alert.initModality(Modality.WINDOW_MODAL);
					alert.initOwner(getParent());
					alert.show();
					
				}  
			 
			});

			// On failure, the progress window shows the error label and is closed, and the task's
			// exception goes to the controller's save-error alert.
			task.addEventFilter(WorkerStateEvent.WORKER_STATE_FAILED, (workerEvent) -> {
				System.out.println("Failed");
				try {
					progressAndTaskDemo.getErrorLabel().setText("ERRO!");
					progressAndTaskDemo.getErrorLabel().setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				((Stage) progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow()).close();
				controller.getSaveAlertError(task.getException(), getParent());
			});			
			
		}catch(Exception ex){
			// Any exception thrown while checking or preparing the save is printed and shown
			// through the controller's save-error alert.
			ex.printStackTrace();
			this.controller.getSaveAlertError(ex, this.getParent());
		}

	}
	
	/**
	 * Saves without messages or CPF/CNPJ and NCM checks, then adds the caller's filter. The
	 * filter is added only when handle created this call's task.
	 */
	public void handleAndCloseTask(EventType eventType, EventHandler eventFilter) {
		// The flag stays false for this instance afterwards, so later handle calls on it also skip
		// messages.
		showSavedMessages = false;
		// Cleared first so that a task from an earlier call is not taken for this one when handle
		// returns early.
		task = null;
		this.handle(new ActionEvent());
		if (task != null) {
			task.addEventFilter(eventType, eventFilter);
		}
	}
	
	/**
	 * For a natural person, a blank document is filled from the registry CPF and must be a valid
	 * CPF; for a legal person it is filled from the federal registration and must be a valid CNPJ.
	 * If it is invalid, an error alert tells a document of the other kind apart from a plainly
	 * invalid one and returns without moving focus. Otherwise, or when the bean has no registry,
	 * focus goes to the destination field.
	 */
	private void verificaCpfCnpj(Optional<FatDoctoC> fatDoctoC) {
	    if(fatDoctoC.isPresent()){
          if (fatDoctoC.get().getCadCadastro()!=null) {
	        if(fatDoctoC.get().getCadCadastro().isPessoaFisica()){
	          if(StringUtils.isBlank(fatDoctoC.get().getCnpjCpf()))
	            fatDoctoC.get().setCnpjCpf(fatDoctoC.get().getCadCadastro().getCpf());
	          if(!ValidationService.isValidCPF(StringUtils.defaultString(fatDoctoC.get().getCnpjCpf()))){
	            if(ValidationService.isValidCNPJ(StringUtils.defaultString(fatDoctoC.get().getCnpjCpf()))){
		          Alert alert = this.controller.getAlert(
		        		  javafx.scene.control.Alert.AlertType.ERROR, 
		        		  "DIGITAÇÃO DO CPF", 
		        		  "ERRO NA DIGITAÇÃO DO CPF!", 
		        		  "DIGITADO UM CNPJ, MAS O DESTINATÁRIO É FÍSICA!");
		          alert.initOwner(getParent());
		          alert.show();
		          return;
	            }else{
		          Alert alert = this.controller.getAlert(
		        		  javafx.scene.control.Alert.AlertType.ERROR, "DIGITAÇÃO DO CPF", "ERRO NA DIGITAÇÃO DO CPF!", "V E R I F I Q U E:\n"+fatDoctoC.get().getCnpjCpf()+" Inválido!");
		          alert.initOwner(getParent());
		          alert.show();                    
	              return;
	            }
	          }
	        }else{
	          if(StringUtils.isBlank(fatDoctoC.get().getCnpjCpf()))
	            fatDoctoC.get().setCnpjCpf(fatDoctoC.get().getCadCadastro().getInscricaoFederal());
	            if(!ValidationService.isValidCNPJ(fatDoctoC.get().getCnpjCpf())){
		          Alert alert;
	              if(ValidationService.isValidCPF(fatDoctoC.get().getCnpjCpf())){
		              alert = this.controller.getAlert(
		            		  javafx.scene.control.Alert.AlertType.ERROR, 
		            		  "DIGITAÇÃO DO CNPJ", 
		            		  "ERRO NA DIGITAÇÃO DO CNPJ!", 
		            		  "DIGITADO UM CPF, MAS O DESTINATÁRIO É JURIDICO!");
			          alert.initOwner(getParent());
	              }else{
		          alert = this.controller.getAlert(
		        		  javafx.scene.control.Alert.AlertType.ERROR, "DIGITAÇÃO DO CNPJ", "ERRO NA DIGITAÇÃO DO CNPJ!", "V E R I F I Q U E:\n"+fatDoctoC.get().getCnpjCpf()+" Inválido!");
		          alert.initOwner(getParent());
	              }
		          alert.show();                    
	              return;
	            }
              }
              this.controller.getDest().requestFocus();
            }else{
            	this.controller.getDest().requestFocus();
            }
	      }
	}
	
	
	/**
	 * Warns when any item has a blank NCM, listing the product codes joined by semicolons (codes
	 * 12 and 7 give 12;7). It reads the items already filtered in handle, so it must run after
	 * setItems.
	 */
	public void verificaNCMs(Optional<FatDoctoC> fatDoctoC){
	    if(fatDoctoC.isPresent()){
	      // VERIFICAR NCM´S
	      List<FatDoctoI> collect = fatDoctoC.get().getItems().stream().filter(val -> StringUtils.isBlank(val.getProduto().getClasstipiCodigonbm())).collect(Collectors.toList());
	      if(collect.size()>0){
			Alert alert = this.controller.getAlert(
								javafx.scene.control.Alert.AlertType.WARNING, 
					            "NCM's Não informados", 
					            "Há Produtos com NCM's não informados:", 
					            collect.stream().map(val2 -> val2.getId().getFatProduto().getCodigo()+"").collect(Collectors.joining(";")));
	          alert.initOwner(getParent());
	          alert.initModality(Modality.WINDOW_MODAL);
	          alert.show();
	      }
	    }
	  }


	@Override
	public void reloadLcto() {
		// Reloads from the selected table row, and no selection becomes an empty Optional.
		controller.loadLcto(Optional.ofNullable((FatDoctoC) controller.getSelectedTableItem()));
		
	}
	
	/**
	 * Alerts and the progress window are owned by the parent controller's window when one is set,
	 * and otherwise by the controller's own window.
	 */
	public Window getParent(){
		return this.parentController!=null?this.parentController.getParent():this.controller.getParent();
	}


}
