/*
 * Runs a screen that lists records waiting to be synced and pushes them through SyncService on a
 * background task. init fills the table with product rows and then client rows, and wires up the
 * table-filter combo, the seller checklist and the two date fields. actionSave checks that at
 * least one seller and both dates are set, then starts a SyncTask. The task reads the table rows,
 * the combo selection, the checked sellers and startProperty/endProperty straight from this
 * controller. It sends dependencies before the records that need them, and any failed step with a
 * check throws, which ends the run. Progress and message text travel back through two properties
 * whose listeners feed the Task's progress and value.
 */
package com.zalralia.fx.sync.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.StatusSync;
import com.zalralia.def.TabelasSistema;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.SyncItem;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fx.AbstractController;
import com.zalralia.repository.empresa.CadCadastroVendedorRepository;
import com.zalralia.repository.padrao.FatSerieRepository;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatListaPrecoTabelaQueryService;
import com.zalralia.service.FatProdutoQueryService;
import com.zalralia.service.FinancRpQueryService;
import com.zalralia.sync.service.SyncService;
import com.zalralia.utils.Chronometer;
import com.zalralia.utils.Diversos;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.stage.Modality;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.control.CheckComboBox;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class SyncController extends AbstractController {
	
	/**
	 * Each row is a SyncItem. init adds product rows and then client rows. The task reads the rows
	 * to pick what to send, and writes each product's new status back into the matching row.
	 */
	@FXML
	private TableView<SyncItem> syncTable;
	@FXML
	private TableColumn<SyncItem, String> idColumn;
	@FXML
	private TableColumn<SyncItem, String> descricaoColumn;
	@FXML
	private TableColumn<SyncItem, String> statusColumn;
	@FXML
	private TableColumn<SyncItem, String> tabelaColumn;
	@FXML
	private ComboBoxAutoComplete<TabelasSistema> syncTableComboBox;
	/**
	 * Its checked items are passed to findByVendedores to pick the documents to send. actionSave
	 * refuses to start when none is checked.
	 */
	@FXML
	private CheckComboBox<CadCadastro> vendedores; 
	
	/**
	 * Ticking it checks every seller, and unticking clears all checks, including any made by hand.
	 */
	@FXML
	private CheckBox todosVendedores; 
	/**
	 * inicio is bound both ways to startProperty and fim to endProperty, so the task reads
	 * whatever the user typed.
	 */
	@FXML
	private LocalDateTextField inicio;
	@FXML
	private LocalDateTextField fim;
	
	@Inject
	private FatProdutoQueryService  fatProdutoQueryService;

	@Inject
	private CadCadastroQueryService cadCadastroQueryService;
	
	@Inject
	private FatListaPrecoQueryService fatListaPrecoQueryService;
	@Inject
	private FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService;
	@Inject
	private FatCondPgQueryService fatCondPgQueryService;

	@Inject
	private CadCadastroVendedorRepository cadCadastroVendedorRepository;

	/**
	 * Performs every send. Most calls return a flag or a SyncItem whose status is compared with
	 * SUCESSO to decide whether to abort.
	 */
	@Inject
	private SyncService syncService;
	
	@Inject	
	private FatDoctoCQueryService fatDoctoCQueryService;
	
	@Inject
	private FinancRpQueryService financRpQueryService;
	
	@Inject
	private FatSerieRepository fatSerieRepository;

	/**
	 * Seller records loaded in init. The same objects become the items of the vendedores
	 * checklist.
	 */
	private List<CadCadastro> cadCadastros = new ArrayList<>();
	/**
	 * An inner (non-static) class, so the task body reaches syncTable, vendedores, the services
	 * and the date properties of the enclosing controller directly. A new instance is built for
	 * each run in actionSave.
	 */
	@Data class SyncTask extends TaskService {
		SyncController spedController;
		/**
		 * Counts finished units of work. A listener added once the total is known turns each
		 * change into updateProgress(value, total).
		 */
		DoubleProperty progressProperty = new SimpleDoubleProperty(0);
		/**
		 * Each value set here becomes the Task's value through a listener, which is how the
		 * progress window receives its log lines.
		 */
		StringProperty messageProperty = new SimpleStringProperty("");
		public SyncTask(SyncController spedController, DoubleProperty progressProperty) {
			this.spedController = spedController;
			this.progressProperty = progressProperty;
		}

		/**
		 * Returns a fresh Task whose call method performs the whole sync in a fixed order. Any
		 * exception thrown from call fails that Task and skips every later step.
		 */
		protected Task<String> createTask() {
			return new Task<String>() {
				@Override
				protected String call() throws Exception {
					// The shared stopwatch is started only when it is stopped, so an already
					// running one keeps counting. Every time shown in the messages is read from
					// it.
					Chronometer.start();

					if (ConfigJkawImp.getStopWatch().isStopped()) {
						ConfigJkawImp.getStopWatch().start();
					}
					List<String> bcInicial = new ArrayList<>();
					// updateValue may be called from any thread, which matters because messages
					// are also set from inside the parallel product and client loops.
					messageProperty.addListener((observable, oldValue, newValue) -> {
						updateValue(newValue);	
					});
					
					// Elapsed milliseconds become whole seconds and are shown as h:mm:ss. For
					// example, 3725 s gives 3725/3600 = 1, (3725 % 3600)/60 = 2 and 3725 % 60 = 5,
					// so the text is 1:02:05. The same pattern repeats before each message below.
					int s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ "  - Iniciando Processo \n")));
					
					// Only rows tagged PRODUTOS whose payload really is a FatProduto are taken, so
					// the cast in the product loop cannot fail.
					List<SyncItem> produtos = syncTable.getItems()
							.stream()
							.filter(syncItem->syncItem.getTabela().equals(TabelasSistema.PRODUTOS))
							.filter(syncItem->syncItem.getSyncObject() instanceof FatProduto)
							.collect(Collectors.toList());
					
					// Client rows are picked the same way. The financial filter and the client
					// loop both use this list.
					List<SyncItem> clientes = syncTable.getItems()
							.stream()
							.filter(syncItem->syncItem.getTabela().equals(TabelasSistema.CADASTRO_CLIENTE))
							.filter(syncItem->syncItem.getSyncObject() instanceof CadCadastro)
							.collect(Collectors.toList());

					List<FatCondPg> fatCondPgs = fatCondPgQueryService
							.findToSync();
							
					// Batch size shared by two places: the item loading just below and the
					// document sending loop near the end. Changing it changes both, plus the
					// document share of total.
					int tamanhoEnvioDoctos = 100;
					// Both dates are taken at the start of their day in the system time zone. The
					// end bound is therefore midnight opening the end day. The seller documents
					// are split into chunks of 100 (250 documents give chunks of 100, 100 and 50),
					// and each chunk's items are loaded in parallel and flattened back into one
					// list.
					List<FatDoctoC> byVendedores = Diversos.subListPorTamanho(fatDoctoCQueryService.findByVendedores(Date.from(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant())
							, Date.from(getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant())
							, vendedores.getCheckModel().getCheckedItems(), false), tamanhoEnvioDoctos)
							.parallelStream()
							.flatMap(list->fatDoctoCQueryService.getItensFromDoctoc(list).stream())
							.collect(Collectors.toList());
							
					// A synchronized list, because the parallel streams below add to it from
					// several threads at once.
					List<CadCadastro> cadastrosFromFinancAndDoctoC = Collections.synchronizedList(new ArrayList<CadCadastro>());
					// For each financial entry, the referenced cadastro is loaded and recorded
					// when found, even if the entry is then dropped. The entry is kept only when
					// its cadastro id equals the id of some client row in the table.
					List<FinancRp> financRps = financRpQueryService
							.financRpsToSync()
							.parallelStream()
							.filter(financRp->{										
								CadCadastro cadCadastro = cadCadastroQueryService.getOne(financRp.getCadastro().getId());
								if( cadCadastro != null ){
									cadastrosFromFinancAndDoctoC.add(cadCadastro);
								}
								return clientes.parallelStream()
										.anyMatch(syncItem->{												
											CadCadastro o = (CadCadastro) syncItem.getSyncObject();
											return (o
											.getId()
											.equals(financRp
													.getCadastro()
													.getId()));
										});
							})
							.collect(Collectors.toList());
					 
					// Only entries with a fatura are used. Each one is turned into its document,
					// and five related cadastros of that document are recorded. distinct then
					// removes repeated documents using FatDoctoC.equals, but the map step has
					// already recorded the cadastros of every repeat.
					List<FatDoctoC> fatDoctoCList = financRps.parallelStream()
							.filter(financRp->financRp.getFatura()!=null)
							.sorted(Comparator.comparing(FinancRp::getFatura))
							.map(financRp->{
									FatDoctoC fatDoctoC = fatDoctoCQueryService.getOne(financRp.getFatura());
									cadastrosFromFinancAndDoctoC.add(fatDoctoC.getCadCadastro());
									cadastrosFromFinancAndDoctoC.add(fatDoctoC.getCadCadastroTransp());
									cadastrosFromFinancAndDoctoC.add(fatDoctoC.getCadCadastroConsig());
									cadastrosFromFinancAndDoctoC.add(fatDoctoC.getCadCadastroDest());
									cadastrosFromFinancAndDoctoC.add(fatDoctoC.getCadCadastroRemet());
									return fatDoctoC;
								})
							.distinct()
							.collect(Collectors.toList());
					
					// Removes the nulls that the five document getters may have added. The result
					// is the cadastro list sent after prices.
					List<CadCadastro> cadastros = cadastrosFromFinancAndDoctoC.parallelStream()
							.filter(o->o!=null)
							.collect(Collectors.toList());
		
					// Seller-period documents come first, then the documents reached through
					// financial entries. This is the order in which the batches are sent.
					List<FatDoctoC> doctos = Stream.concat(byVendedores.stream(), fatDoctoCList.stream())
							.collect(Collectors.toList());

					// Collects each distinct product that appears in any item of those documents.
					// These products are sent later with their groups, apart from the product rows
					// of the table.
					List<FatProduto> produtoDocto = doctos
					.parallelStream()
					.flatMap(fatDoctoC->{
						return fatDoctoC.getItems().parallelStream().map(fatDoctoI -> fatDoctoI.getId().getFatProduto());
					}).distinct().collect(Collectors.toList());
					
					// Denominator for the progress bar. Documents count once per batch, by integer
					// division, so 250 documents add 2 to it.
					long total = produtos.size()
								 
								  +clientes.size()
								  +(doctos.size()/tamanhoEnvioDoctos)
								  +financRps.size()
								  +fatCondPgs.size()
								  +cadastrosFromFinancAndDoctoC.size()
								  +cadastros.size()
								  +produtoDocto.size()
						;
					// Registered only now because the listener needs total. Increments made before
					// this point would not reach the Task.
					progressProperty.addListener((observable, oldValue, newValue) -> {
						updateProgress(newValue.doubleValue(), total);
					});
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Salvando dependencia de produto! Aguarde...\n")));
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Enviando Marcas! Aguarde...\n")));
					// The brands, units, management classes and product groups of the product rows
					// are sent before any product. A false result throws, ending the run with the
					// matching message.
					boolean marcas = syncService.syncMarcas(produtos);
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  " +(marcas ? "Sucesso" : "Erro")  +" ao enviar Marcas de Produto! ...\n")));
					if (!marcas) {
						throw new Exception("Erro ao enviar marcas! abortando!");
					}
					
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Enviando Unidades! Aguarde...\n")));
					boolean unidades = syncService.syncUnidades(produtos);
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  " +(unidades ? "Sucesso" : "Erro")  +" ao enviar Unidades padrao! ...\n")));
					if (!unidades) {
						throw new Exception("Erro ao enviar unidades! abortando!");
					}
					
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Enviando Classificações gerencial! Aguarde...\n")));
					boolean gerencial = syncService.syncClassGerencial(produtos);
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  " +(gerencial ? "Sucesso" : "Erro")  +" ao enviar Classificações gerenciais! ...\n")));
					if (!gerencial) {
						throw new Exception("Erro ao enviar Classificações gerenciais! abortando!");
					}
					
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Enviando Grupo de Produtos! Aguarde...\n")));
					boolean grupoProduto = syncService.syncGrupoProduto(produtos);
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  " +(grupoProduto ? "Sucesso" : "Erro")  +" ao enviar Grupo de Produtos! ...\n")));
					if (!grupoProduto) {
						throw new Exception("Erro ao enviar Grupo de Produtos! abortando!");
					}

					TabelasSistema selected = syncTableComboBox.getSelectionModel().getSelectedItem();
					boolean produtoSync =selected.equals(TabelasSistema.PRODUTOS) 
							|| selected.equals(TabelasSistema.TODOS);

					if(produtoSync){
						
					
						s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
						messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Enviando " +produtos.size() +" Produtos! Aguarde...\n")));
						
						// Products are sent in parallel. The row with the same uuid among PRODUTOS
						// rows gets the returned status. A failure on one product is printed and
						// the loop moves on, so it never aborts the run.
						produtos.parallelStream()
								.forEach(val->{
									FatProduto produto = (FatProduto) val.getSyncObject();
									try {
	
										ConfigJkawImp.getStopWatch().split();
										int s2 = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
										messageProperty.setValue(String.format("%d:%02d:%02d", s2 / 3600, (s2 % 3600) / 60, (s2 % 60))+ " -  Configurando produto:"+ StringUtils.leftPad(produto.getId()+"", 8, "0")+" - "+produto.getDescricao()+"\n");
	
										SyncItem syncItem = 
												syncService.syncProduto(produto)
												;
											Optional<SyncItem> syncItemOpt = syncTable.getItems()
													   .parallelStream()
													   .filter(sy->sy.getTabela().equals(TabelasSistema.PRODUTOS) && sy.getUuidSync().equals(syncItem.getUuidSync()))
													   .findAny();
											if( syncItemOpt.isPresent()){
												syncItemOpt.get().setStatusSync(syncItem.getStatusSync());
											}	
										System.out.println();
										s2 = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
										// Try.ofFailable turns any exception while reading the
										// status text, such as a null status, into the word ERROR
										// in the log line.
										messageProperty.setValue(String.format("%d:%02d:%02d", s2 / 3600, (s2 % 3600) / 60, (s2 % 60))+ " -  "+Try.ofFailable(()-> syncItem.getStatusSync().getDescricao()).orElse("ERROR")+" em Sincronização produto:"+ StringUtils.leftPad(produto.getId()+"", 8, "0")+" - "+produto.getDescricao()+"\n");
											// Parallel threads read and then write this value, so
											// the lock on the property keeps two increments from
											// collapsing into one.
											synchronized (progressProperty) {
												progressProperty.setValue(progressProperty.getValue()+1.0);
											}
										// The table may only be touched on the JavaFX thread, so
										// refresh is posted with Platform.runLater. The table then
										// shows the statuses copied into its rows.
										Thread.sleep(10);
										Platform.runLater(()->{
											syncTable.refresh();	
										});
									} catch (Exception e) {
										e.printStackTrace();
									}
								});
						s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
						// Unlike the other messages, this one prints elapsed seconds with three
						// decimals, for example 12.345, instead of h:mm:ss.
						messageProperty.setValue(String.format(String.format("%.3f",(ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0))+" -  Cadastro de Produtos \n"));
	
						
					}

					boolean cadastroSync = selected.equals(TabelasSistema.CADASTRO_CLIENTE) 
							|| selected.equals(TabelasSistema.TODOS);
					if(cadastroSync){
						s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
						messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Salvando dependencia de Cadastro de Clientes! Aguarde...\n")));
						
						s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
						messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Enviando Grupos de clientes! Aguarde...\n")));
						syncService.syncGrupoClientes(clientes);
						clientes.parallelStream()
								.forEach(val->{
									// Works like the product loop: per-client errors are printed
									// and skipped. The returned status only appears in the log
									// line and is not copied into the table row.
									CadCadastro cadastro = (CadCadastro) val.getSyncObject();
									try {
										ConfigJkawImp.getStopWatch().split();
										int s1 = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
										messageProperty.setValue(String.format("%d:%02d:%02d", s1 / 3600, (s1 % 3600) / 60, (s1 % 60))+ " -  Configurando cadastro:"+ StringUtils.leftPad(cadastro.getId()+"", 8, "0")+" - "+cadastro.getNomeFantasia()+"\n");
										
										CadCadastro syncItem = syncService.syncCadastro(cadastro);
										
										int s2 = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
										messageProperty.setValue(String.format("%d:%02d:%02d", s2 / 3600, (s2 % 3600) / 60, (s2 % 60))+ " -  "+Try.ofFailable(()-> syncItem.getStatusSync().getDescricao()).orElse("ERROR")+" em Sincronização cadastro:"+ StringUtils.leftPad(cadastro.getId()+"", 8, "0")+" - "+cadastro.getNomeFantasia()+"\n");
										synchronized (progressProperty) {
											progressProperty.setValue(progressProperty.getValue()+1.0);
										}
										Thread.sleep(10);
										Platform.runLater(()->{
											syncTable.refresh();	
										});
									} catch (Exception e) {
										e.printStackTrace();
									}
								});
						
						s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
						messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Enviando Cadastro de vendedores p/ clientes! Aguarde...\n")));
						// Sends the seller-to-client links loaded by
						// findCadCadastroDesativo(false). Any status other than SUCESSO aborts the
						// run.
						SyncItem syncItem = syncService.sendCadCadastroVendedor(cadCadastroVendedorRepository.findCadCadastroDesativo(false));
						if (!syncItem.getStatusSync().equals(StatusSync.SUCESSO)) {
							throw new Exception("Erro ao enviar vendedores p/ clientes! abortando!");
						}
					}
					
					// From here on every step runs whatever the combo selection is. The order is
					// price lists, price tables and then product prices, and each one aborts on a
					// status other than SUCESSO.
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Enviando Lista de preços! Aguarde...\n")));
					SyncItem syncItem = syncService.sendListaPrecos(fatListaPrecoQueryService.getToSync());
					if (!syncItem.getStatusSync().equals(StatusSync.SUCESSO)) {
						throw new Exception("Erro ao enviar Lista de preços! abortando!");
					}
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Enviando Tabela de preços! Aguarde...\n")));
					SyncItem tabelaPreco = syncService.sendTabelaPreco(fatListaPrecoTabelaQueryService.getToSync());
					if (!tabelaPreco.getStatusSync().equals(StatusSync.SUCESSO)) {
						throw new Exception("Erro ao enviar Tabela de preços! abortando!");
					}
					
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Atualizando preços de produto! Aguarde...\n")));
					SyncItem precos = syncService.sendPrecos(fatProdutoQueryService.precosToSync());
					if (!precos.getStatusSync().equals(StatusSync.SUCESSO)) {
						throw new Exception("Erro ao atualizar preços de produto! abortando!");
					}
					
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Atualizando condições de pagamento! Aguarde...\n")));
					// Portador, cobrança and condições de pagamento are all built from the same
					// fatCondPgs list. None of these three results is checked.
					syncService.syncPortador(fatCondPgs);
					syncService.syncCobranca(fatCondPgs);
					syncService.sendCondPg(fatCondPgs);

					precos.getStatusSync().equals(StatusSync.SUCESSO);

					// Products referenced by the documents are sent only after their groups
					// succeed. If the group step returns false, the products are skipped without
					// aborting.
					boolean syncGrupoProdutos = syncService.syncGrupoProdutoByProduto(produtoDocto);
					if(syncGrupoProdutos) {
						if (!syncService.syncProdutos(produtoDocto).getStatusSync().equals(StatusSync.SUCESSO)) {
							throw new Exception("Erro ao enviar Produtos dos documentos! abortando!");
						}
					}
					
					// Cadastros gathered from financial entries and documents get their groups
					// sent first. The cadastros themselves must then return SUCESSO.
					syncService.syncGrupoClientes2(cadastros);
					if (!syncService.syncCadastros(cadastros).getStatusSync().equals(StatusSync.SUCESSO)) {
						throw new Exception("Erro ao enviar Cadastros! abortando!");
					}
			
					
					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Total de Doctos sendo atualizado:  "+doctos.size()+"! Aguarde...\n")));
					// Documents go out in batches of tamanhoEnvioDoctos. A failed batch is only
					// reported as ERRO and the loop continues. The shown count is capped at the
					// total, so with 250 documents the third batch reports 250/250 instead of 300.
					List<List> subListPorTamanho = Diversos.subListPorTamanho(doctos, tamanhoEnvioDoctos);
					for (int i = 0; i < subListPorTamanho.size(); i++) {
						List objects = subListPorTamanho.get(i);
						ConfigJkawImp.getStopWatch().split();
						
						boolean doctoCFromVendedores = syncService.syncDoctoC(objects).getStatusSync().equals(StatusSync.SUCESSO);
						System.out.println();
						int totalEnviado = (i+1)*tamanhoEnvioDoctos;
						s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
						messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  "+((doctoCFromVendedores ? "Sucesso": " ERRO"))+" em Sincronização "+ (totalEnviado < doctos.size() ? totalEnviado: doctos.size())+"/"+doctos.size()+" \n")));
						s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
						// Runs on the task thread only, so no lock is taken here, unlike in the
						// parallel loops.
						progressProperty.setValue(progressProperty.getValue()+1.0);
					}
					// Financial entries and then every series found by the repository are sent
					// last. Either one aborts on a status other than SUCESSO.
					if (!syncService.syncFinancRp(financRps).getStatusSync().equals(StatusSync.SUCESSO)) {
						throw new Exception("Erro ao enviar Financeiro! abortando!");
					}
					if (!syncService.syncSerie(fatSerieRepository.findAll()).getStatusSync().equals(StatusSync.SUCESSO)) {
						throw new Exception("Erro ao enviar Series! abortando!");
					}


					ConfigJkawImp.getStopWatch().split();

					s = (int) (ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0); 
					messageProperty.setValue(String.format(String.format(String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60))+ " -  Terminado processamento\n")));
			
					// Forces the bar to full at the end, whatever count total held.
					updateProgress(100, 100);

					// On success the Task's value becomes this null, replacing the last message.
					return null;
				}
			};
		}	
	}

	@Override
	public Parent load() {
		this.fxmlLoader = new FXMLLoader(getClass().getResource("/sync/fxml/sync.fxml"));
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

		Properties properties = loadDefaults();
		this.getSyncTableComboBox().setItems(FXCollections.observableArrayList(TabelasSistema.values()));
		this.getSyncTableComboBox().getSelectionModel().select(TabelasSistema.valueOf(properties.getOrDefault("sync.syncTableComboBox", TabelasSistema.TODOS)+""));
		// Shows each table by its description. fromString returns null, so typed text is never
		// turned back into a value.
		this.getSyncTableComboBox().setConverter(new StringConverter<TabelasSistema>() {
			
			@Override
			public String toString(TabelasSistema object) {
				return object.getDescricao();
			}
			
			@Override
			public TabelasSistema fromString(String string) {
				return null;
			}
		});
		
			this.getSyncTableComboBox().getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
		properties.setProperty("sync.syncTableComboBox", Try.ofFailable(() -> (TabelasSistema) 
				Optional.ofNullable(newValue)
				.orElse(TabelasSistema.TODOS))
				.orElse(TabelasSistema.TODOS).toString());
		saveDefaults(properties);
		});
		
		this.idColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getCodigo()));
		// The status cell reads getStatusSync().getDescricao(), so it shows whatever status the
		// product loop copied into the row after the refresh.
		this.statusColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getStatusSync().getDescricao()));
		this.tabelaColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getTabela().getDescricao()));
		this.descricaoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getDescricao()));
		
		
		// Product rows sorted by id form the table first, and client rows sorted by id are
		// appended after them. The task filters by tabela, so this order only affects display.
		List<SyncItem<FatProduto>> produtos = fatProdutoQueryService.findToSync().parallelStream()
				.sorted(Comparator.comparingInt(value -> value.getSyncObject().getId())).collect(Collectors.toList());
		this.syncTable.setItems(FXCollections.observableArrayList(produtos));
		
		this.syncTable.getItems().addAll(cadCadastroQueryService.findToSync().parallelStream()
				.sorted(Comparator.comparingInt(value -> value.getSyncObject().getId())).collect(Collectors.toList()));

		// Each seller is shown as id - nome fantasia - razão social. Like the combo, the checklist
		// never parses text back.
		this.vendedores.setConverter(new StringConverter<CadCadastro>() {
			
			@Override
			public String toString(CadCadastro object) {
				return (object.getId()+" - "+object.getNomeFantasia()+" - "+object.getRazaoSocial());
			}
			
			@Override
			public CadCadastro fromString(String string) {
				return null;
			}
		});
		
		this.cadCadastros = cadCadastroQueryService.vendedores();
		vendedores.getItems().addAll(cadCadastros);
		
		todosVendedores.selectedProperty().addListener((observable, oldValue, newValue) -> {
			if(newValue) {
				vendedores.getCheckModel().checkAll();							
			}else {
				vendedores.getCheckModel().clearChecks();				
			}
		});
		
		// The fields get their text before the binding, using the current property values
		// formatted as dd/MM/yyyy.
		inicio.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy")
				.format(getStartProperty().getValue()));
		fim.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy")
				.format(getEndProperty().getValue()));
		
		// From here on, a date typed into either field updates the property read by the task, and
		// the reverse also holds.
		inicio.localDateProperty().bindBidirectional(getStartProperty());
		fim.localDateProperty().bindBidirectional(getEndProperty());

		// The first formatter is used to display the date. The list gives the formats accepted
		// when a date is typed.
		inicio.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
        fim.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());

        inicio.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		fim.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));



		// Keeps start on or before end. For example, with end on day 10, choosing day 12 as start
		// puts the previous start back.
		inicio.localDateProperty().addListener((observable, oldValue, newValue) -> {
	                //Check whether the newValue is before the endDate.
	                if (newValue != null && newValue.isAfter(getEndProperty().getValue())) {
	                    //If not, then just keep the old value.
	                    getStartProperty().setValue(oldValue);
	                }
	            });
		
		
		// The mirror rule keeps end on or after start by restoring the old end value.
		fim.localDateProperty().addListener((observable, oldValue, newValue) -> {
            //Check whether the newValue is after the startDate.
            if (newValue != null && newValue.isBefore(getStartProperty().getValue())) {
                //If not, then just keep the old value.
                getEndProperty().setValue(oldValue);
            }
		});

		fatCondPgQueryService.findToSync();

		
	}

	/**
	 * This screen offers no row deletion, editing, tab switching, insertion or paging, so these
	 * overrides do nothing.
	 */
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

	/**
	 * Gives the base class the sync table as this screen's table.
	 */
	@Override
	public TableView getTable() {
		return this.syncTable;
	}

	/**
	 * Entry point of the run. Each check shows a window-modal warning and returns without starting
	 * anything. A new SyncTask with progress 0 is then started against this window.
	 */
	@Override
	public void actionSave() {
		
		if(vendedores.getCheckModel().getCheckedIndices().size() <=0) {
			Alert alert = getAlert(Alert.AlertType.WARNING, "ATENÇÃO!", "Nenhum Vendedor selecionado", "");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.getAnchorPane().getScene().getWindow());
			alert.showAndWait();
			return;
		}
		
		if(getStartProperty().getValue() == null || getEndProperty().getValue() == null) {
			Alert alert = getAlert(Alert.AlertType.WARNING, "ATENÇÃO!", "Período não informado", "");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.getAnchorPane().getScene().getWindow());
			alert.showAndWait();
			return;
		}
		
		SyncTask task = new SyncTask(this, new SimpleDoubleProperty(0));
		task.startTask(this.getAnchorPane().getScene().getWindow(), task, "Iniciando Geração de Bloco");
	}

	@Override
	public void selectPage(PageRequest pageRequest) {

	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String text) {

	}

	@Override
	public void actionInsert() {
		
	}

	/**
	 * Plain accessors. equals, hashCode and toString below read every field through them.
	 */
	public TableView<SyncItem> getSyncTable() {
		return syncTable;
	}

	public TableColumn<SyncItem, String> getIdColumn() {
		return idColumn;
	}

	public TableColumn<SyncItem, String> getDescricaoColumn() {
		return descricaoColumn;
	}

	public TableColumn<SyncItem, String> getStatusColumn() {
		return statusColumn;
	}

	public TableColumn<SyncItem, String> getTabelaColumn() {
		return tabelaColumn;
	}

	public ComboBoxAutoComplete<TabelasSistema> getSyncTableComboBox() {
		return syncTableComboBox;
	}

	public CheckComboBox<CadCadastro> getVendedores() {
		return vendedores;
	}

	public CheckBox getTodosVendedores() {
		return todosVendedores;
	}

	public LocalDateTextField getInicio() {
		return inicio;
	}

	public LocalDateTextField getFim() {
		return fim;
	}

	public FatProdutoQueryService getFatProdutoQueryService() {
		return fatProdutoQueryService;
	}

	public CadCadastroQueryService getCadCadastroQueryService() {
		return cadCadastroQueryService;
	}

	public FatListaPrecoQueryService getFatListaPrecoQueryService() {
		return fatListaPrecoQueryService;
	}

	public FatListaPrecoTabelaQueryService getFatListaPrecoTabelaQueryService() {
		return fatListaPrecoTabelaQueryService;
	}

	public FatCondPgQueryService getFatCondPgQueryService() {
		return fatCondPgQueryService;
	}

	public CadCadastroVendedorRepository getCadCadastroVendedorRepository() {
		return cadCadastroVendedorRepository;
	}

	public SyncService getSyncService() {
		return syncService;
	}

	public FatDoctoCQueryService getFatDoctoCQueryService() {
		return fatDoctoCQueryService;
	}

	public FinancRpQueryService getFinancRpQueryService() {
		return financRpQueryService;
	}

	public FatSerieRepository getFatSerieRepository() {
		return fatSerieRepository;
	}

	public List<CadCadastro> getCadCadastros() {
		return cadCadastros;
	}

	/**
	 * Setters only reassign the field. They do not repeat the cell factories, listeners or
	 * bindings set up in init.
	 */
	public void setSyncTable(TableView<SyncItem> syncTable) {
		this.syncTable = syncTable;
	}

	public void setIdColumn(TableColumn<SyncItem, String> idColumn) {
		this.idColumn = idColumn;
	}

	public void setDescricaoColumn(TableColumn<SyncItem, String> descricaoColumn) {
		this.descricaoColumn = descricaoColumn;
	}

	public void setStatusColumn(TableColumn<SyncItem, String> statusColumn) {
		this.statusColumn = statusColumn;
	}

	public void setTabelaColumn(TableColumn<SyncItem, String> tabelaColumn) {
		this.tabelaColumn = tabelaColumn;
	}

	public void setSyncTableComboBox(ComboBoxAutoComplete<TabelasSistema> syncTableComboBox) {
		this.syncTableComboBox = syncTableComboBox;
	}

	public void setVendedores(CheckComboBox<CadCadastro> vendedores) {
		this.vendedores = vendedores;
	}

	public void setTodosVendedores(CheckBox todosVendedores) {
		this.todosVendedores = todosVendedores;
	}

	public void setInicio(LocalDateTextField inicio) {
		this.inicio = inicio;
	}

	public void setFim(LocalDateTextField fim) {
		this.fim = fim;
	}

	public void setFatProdutoQueryService(FatProdutoQueryService fatProdutoQueryService) {
		this.fatProdutoQueryService = fatProdutoQueryService;
	}

	public void setCadCadastroQueryService(CadCadastroQueryService cadCadastroQueryService) {
		this.cadCadastroQueryService = cadCadastroQueryService;
	}

	public void setFatListaPrecoQueryService(FatListaPrecoQueryService fatListaPrecoQueryService) {
		this.fatListaPrecoQueryService = fatListaPrecoQueryService;
	}

	public void setFatListaPrecoTabelaQueryService(FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService) {
		this.fatListaPrecoTabelaQueryService = fatListaPrecoTabelaQueryService;
	}

	public void setFatCondPgQueryService(FatCondPgQueryService fatCondPgQueryService) {
		this.fatCondPgQueryService = fatCondPgQueryService;
	}

	public void setCadCadastroVendedorRepository(CadCadastroVendedorRepository cadCadastroVendedorRepository) {
		this.cadCadastroVendedorRepository = cadCadastroVendedorRepository;
	}

	public void setSyncService(SyncService syncService) {
		this.syncService = syncService;
	}

	public void setFatDoctoCQueryService(FatDoctoCQueryService fatDoctoCQueryService) {
		this.fatDoctoCQueryService = fatDoctoCQueryService;
	}

	public void setFinancRpQueryService(FinancRpQueryService financRpQueryService) {
		this.financRpQueryService = financRpQueryService;
	}

	public void setFatSerieRepository(FatSerieRepository fatSerieRepository) {
		this.fatSerieRepository = fatSerieRepository;
	}

	public void setCadCadastros(List<CadCadastro> cadCadastros) {
		this.cadCadastros = cadCadastros;
	}
	
	/**
	 * Default period runs from two days before today to one day after. For example, if today is
	 * day 10, the range is day 8 to day 11. These are the objects bound to inicio and fim in init.
	 */
	private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty<LocalDate>(LocalDate.now().minusDays(2));
	private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty<LocalDate>(LocalDate.now().plusDays(1));

    /**
     * Replacing a property after init leaves inicio or fim bound to the old object, while the task
     * and actionSave read the new one.
     */
    public void setStartProperty(ObjectProperty<LocalDate> startProperty) {
		this.startProperty = startProperty;
	}

	public void setEndProperty(ObjectProperty<LocalDate> endProperty) {
		this.endProperty = endProperty;
	}

	/**
	 * Compares every field through its getter, including the controls and injected services. Two
	 * controllers are therefore equal only when all of these match as well. canEqual keeps the
	 * test symmetric with subclasses.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof SyncController))
			return false;
		final SyncController other = (SyncController) o;
		if (!other.canEqual(this))
			return false;
		final Object this$syncTable = this.getSyncTable();
		final Object other$syncTable = other.getSyncTable();
		if (this$syncTable == null ? other$syncTable != null : !this$syncTable.equals(other$syncTable))
			return false;
		final Object this$idColumn = this.getIdColumn();
		final Object other$idColumn = other.getIdColumn();
		if (this$idColumn == null ? other$idColumn != null : !this$idColumn.equals(other$idColumn))
			return false;
		final Object this$descricaoColumn = this.getDescricaoColumn();
		final Object other$descricaoColumn = other.getDescricaoColumn();
		if (this$descricaoColumn == null ? other$descricaoColumn != null
				: !this$descricaoColumn.equals(other$descricaoColumn))
			return false;
		final Object this$statusColumn = this.getStatusColumn();
		final Object other$statusColumn = other.getStatusColumn();
		if (this$statusColumn == null ? other$statusColumn != null : !this$statusColumn.equals(other$statusColumn))
			return false;
		final Object this$tabelaColumn = this.getTabelaColumn();
		final Object other$tabelaColumn = other.getTabelaColumn();
		if (this$tabelaColumn == null ? other$tabelaColumn != null : !this$tabelaColumn.equals(other$tabelaColumn))
			return false;
		final Object this$syncTableComboBox = this.getSyncTableComboBox();
		final Object other$syncTableComboBox = other.getSyncTableComboBox();
		if (this$syncTableComboBox == null ? other$syncTableComboBox != null
				: !this$syncTableComboBox.equals(other$syncTableComboBox))
			return false;
		final Object this$vendedores = this.getVendedores();
		final Object other$vendedores = other.getVendedores();
		if (this$vendedores == null ? other$vendedores != null : !this$vendedores.equals(other$vendedores))
			return false;
		final Object this$todosVendedores = this.getTodosVendedores();
		final Object other$todosVendedores = other.getTodosVendedores();
		if (this$todosVendedores == null ? other$todosVendedores != null
				: !this$todosVendedores.equals(other$todosVendedores))
			return false;
		final Object this$inicio = this.getInicio();
		final Object other$inicio = other.getInicio();
		if (this$inicio == null ? other$inicio != null : !this$inicio.equals(other$inicio))
			return false;
		final Object this$fim = this.getFim();
		final Object other$fim = other.getFim();
		if (this$fim == null ? other$fim != null : !this$fim.equals(other$fim))
			return false;
		final Object this$fatProdutoQueryService = this.getFatProdutoQueryService();
		final Object other$fatProdutoQueryService = other.getFatProdutoQueryService();
		if (this$fatProdutoQueryService == null ? other$fatProdutoQueryService != null
				: !this$fatProdutoQueryService.equals(other$fatProdutoQueryService))
			return false;
		final Object this$cadCadastroQueryService = this.getCadCadastroQueryService();
		final Object other$cadCadastroQueryService = other.getCadCadastroQueryService();
		if (this$cadCadastroQueryService == null ? other$cadCadastroQueryService != null
				: !this$cadCadastroQueryService.equals(other$cadCadastroQueryService))
			return false;
		final Object this$fatListaPrecoQueryService = this.getFatListaPrecoQueryService();
		final Object other$fatListaPrecoQueryService = other.getFatListaPrecoQueryService();
		if (this$fatListaPrecoQueryService == null ? other$fatListaPrecoQueryService != null
				: !this$fatListaPrecoQueryService.equals(other$fatListaPrecoQueryService))
			return false;
		final Object this$fatListaPrecoTabelaQueryService = this.getFatListaPrecoTabelaQueryService();
		final Object other$fatListaPrecoTabelaQueryService = other.getFatListaPrecoTabelaQueryService();
		if (this$fatListaPrecoTabelaQueryService == null ? other$fatListaPrecoTabelaQueryService != null
				: !this$fatListaPrecoTabelaQueryService.equals(other$fatListaPrecoTabelaQueryService))
			return false;
		final Object this$fatCondPgQueryService = this.getFatCondPgQueryService();
		final Object other$fatCondPgQueryService = other.getFatCondPgQueryService();
		if (this$fatCondPgQueryService == null ? other$fatCondPgQueryService != null
				: !this$fatCondPgQueryService.equals(other$fatCondPgQueryService))
			return false;
		final Object this$cadCadastroVendedorRepository = this.getCadCadastroVendedorRepository();
		final Object other$cadCadastroVendedorRepository = other.getCadCadastroVendedorRepository();
		if (this$cadCadastroVendedorRepository == null ? other$cadCadastroVendedorRepository != null
				: !this$cadCadastroVendedorRepository.equals(other$cadCadastroVendedorRepository))
			return false;
		final Object this$syncService = this.getSyncService();
		final Object other$syncService = other.getSyncService();
		if (this$syncService == null ? other$syncService != null : !this$syncService.equals(other$syncService))
			return false;
		final Object this$fatDoctoCQueryService = this.getFatDoctoCQueryService();
		final Object other$fatDoctoCQueryService = other.getFatDoctoCQueryService();
		if (this$fatDoctoCQueryService == null ? other$fatDoctoCQueryService != null
				: !this$fatDoctoCQueryService.equals(other$fatDoctoCQueryService))
			return false;
		final Object this$financRpQueryService = this.getFinancRpQueryService();
		final Object other$financRpQueryService = other.getFinancRpQueryService();
		if (this$financRpQueryService == null ? other$financRpQueryService != null
				: !this$financRpQueryService.equals(other$financRpQueryService))
			return false;
		final Object this$fatSerieRepository = this.getFatSerieRepository();
		final Object other$fatSerieRepository = other.getFatSerieRepository();
		if (this$fatSerieRepository == null ? other$fatSerieRepository != null
				: !this$fatSerieRepository.equals(other$fatSerieRepository))
			return false;
		final Object this$cadCadastros = this.getCadCadastros();
		final Object other$cadCadastros = other.getCadCadastros();
		if (this$cadCadastros == null ? other$cadCadastros != null : !this$cadCadastros.equals(other$cadCadastros))
			return false;
		final Object this$startProperty = this.getStartProperty();
		final Object other$startProperty = other.getStartProperty();
		if (this$startProperty == null ? other$startProperty != null
				: !this$startProperty.equals(other$startProperty))
			return false;
		final Object this$endProperty = this.getEndProperty();
		final Object other$endProperty = other.getEndProperty();
		if (this$endProperty == null ? other$endProperty != null : !this$endProperty.equals(other$endProperty))
			return false;
		return true;
	}

	/**
	 * Part of the equals contract: a subclass can override this to refuse equality with a plain
	 * SyncController.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof SyncController;
	}

	/**
	 * Mixes each field's hash with the multiplier 59 and uses 43 for a null field. For example, if
	 * the first field is null, result becomes 1*59+43 = 102 before the next field is mixed in.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $syncTable = this.getSyncTable();
		result = result * 59 + ($syncTable == null ? 43 : $syncTable.hashCode());
		final Object $idColumn = this.getIdColumn();
		result = result * 59 + ($idColumn == null ? 43 : $idColumn.hashCode());
		final Object $descricaoColumn = this.getDescricaoColumn();
		result = result * 59 + ($descricaoColumn == null ? 43 : $descricaoColumn.hashCode());
		final Object $statusColumn = this.getStatusColumn();
		result = result * 59 + ($statusColumn == null ? 43 : $statusColumn.hashCode());
		final Object $tabelaColumn = this.getTabelaColumn();
		result = result * 59 + ($tabelaColumn == null ? 43 : $tabelaColumn.hashCode());
		final Object $syncTableComboBox = this.getSyncTableComboBox();
		result = result * 59 + ($syncTableComboBox == null ? 43 : $syncTableComboBox.hashCode());
		final Object $vendedores = this.getVendedores();
		result = result * 59 + ($vendedores == null ? 43 : $vendedores.hashCode());
		final Object $todosVendedores = this.getTodosVendedores();
		result = result * 59 + ($todosVendedores == null ? 43 : $todosVendedores.hashCode());
		final Object $inicio = this.getInicio();
		result = result * 59 + ($inicio == null ? 43 : $inicio.hashCode());
		final Object $fim = this.getFim();
		result = result * 59 + ($fim == null ? 43 : $fim.hashCode());
		final Object $fatProdutoQueryService = this.getFatProdutoQueryService();
		result = result * 59 + ($fatProdutoQueryService == null ? 43 : $fatProdutoQueryService.hashCode());
		final Object $cadCadastroQueryService = this.getCadCadastroQueryService();
		result = result * 59 + ($cadCadastroQueryService == null ? 43 : $cadCadastroQueryService.hashCode());
		final Object $fatListaPrecoQueryService = this.getFatListaPrecoQueryService();
		result = result * 59 + ($fatListaPrecoQueryService == null ? 43 : $fatListaPrecoQueryService.hashCode());
		final Object $fatListaPrecoTabelaQueryService = this.getFatListaPrecoTabelaQueryService();
		result = result * 59
				+ ($fatListaPrecoTabelaQueryService == null ? 43 : $fatListaPrecoTabelaQueryService.hashCode());
		final Object $fatCondPgQueryService = this.getFatCondPgQueryService();
		result = result * 59 + ($fatCondPgQueryService == null ? 43 : $fatCondPgQueryService.hashCode());
		final Object $cadCadastroVendedorRepository = this.getCadCadastroVendedorRepository();
		result = result * 59
				+ ($cadCadastroVendedorRepository == null ? 43 : $cadCadastroVendedorRepository.hashCode());
		final Object $syncService = this.getSyncService();
		result = result * 59 + ($syncService == null ? 43 : $syncService.hashCode());
		final Object $fatDoctoCQueryService = this.getFatDoctoCQueryService();
		result = result * 59 + ($fatDoctoCQueryService == null ? 43 : $fatDoctoCQueryService.hashCode());
		final Object $financRpQueryService = this.getFinancRpQueryService();
		result = result * 59 + ($financRpQueryService == null ? 43 : $financRpQueryService.hashCode());
		final Object $fatSerieRepository = this.getFatSerieRepository();
		result = result * 59 + ($fatSerieRepository == null ? 43 : $fatSerieRepository.hashCode());
		final Object $cadCadastros = this.getCadCadastros();
		result = result * 59 + ($cadCadastros == null ? 43 : $cadCadastros.hashCode());
		final Object $startProperty = this.getStartProperty();
		result = result * 59 + ($startProperty == null ? 43 : $startProperty.hashCode());
		final Object $endProperty = this.getEndProperty();
		result = result * 59 + ($endProperty == null ? 43 : $endProperty.hashCode());
		return result;
	}

	/**
	 * Lists every field. Building the text calls toString on each control, service and on the
	 * whole seller list.
	 */
	@Override
	public String toString() {
		return "SyncController(syncTable=" + this.getSyncTable() + ", idColumn=" + this.getIdColumn()
				+ ", descricaoColumn=" + this.getDescricaoColumn() + ", statusColumn=" + this.getStatusColumn()
				+ ", tabelaColumn=" + this.getTabelaColumn() + ", syncTableComboBox=" + this.getSyncTableComboBox()
				+ ", vendedores=" + this.getVendedores() + ", todosVendedores=" + this.getTodosVendedores()
				+ ", inicio=" + this.getInicio() + ", fim=" + this.getFim() + ", fatProdutoQueryService="
				+ this.getFatProdutoQueryService() + ", cadCadastroQueryService=" + this.getCadCadastroQueryService()
				+ ", fatListaPrecoQueryService=" + this.getFatListaPrecoQueryService()
				+ ", fatListaPrecoTabelaQueryService=" + this.getFatListaPrecoTabelaQueryService()
				+ ", fatCondPgQueryService=" + this.getFatCondPgQueryService() + ", cadCadastroVendedorRepository="
				+ this.getCadCadastroVendedorRepository() + ", syncService=" + this.getSyncService()
				+ ", fatDoctoCQueryService=" + this.getFatDoctoCQueryService() + ", financRpQueryService="
				+ this.getFinancRpQueryService() + ", fatSerieRepository=" + this.getFatSerieRepository()
				+ ", cadCadastros=" + this.getCadCadastros() + ", startProperty=" + this.getStartProperty()
				+ ", endProperty=" + this.getEndProperty() + ")";
	}

	/**
	 * Returns the same property instance that is bound to inicio, checked in actionSave and read
	 * by the task for its start date.
	 */
	public ObjectProperty<LocalDate> getStartProperty() {
		return this.startProperty;
	}

	public ObjectProperty<LocalDate> getEndProperty() {
		return this.endProperty;
	}

}
