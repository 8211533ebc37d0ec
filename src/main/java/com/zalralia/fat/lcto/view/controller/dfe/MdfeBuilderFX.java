/*
 * Builds an MDF-e (electronic cargo manifest) from the datasets of the open launch form, sends it
 * as a batch to the tax authority's web service, polls the receipt until processing ends, and
 * records every outcome on the FatDoctoC entity. The constructor captures the form's current
 * QueryDataSets and configures the shared FaturaMDFeService with the emitter's state and the form.
 * createTask returns a JavaFX Task whose call runs the whole flow on a worker thread, reporting
 * through updateValue and updateProgress and building a timestamped LOG as it goes. The entity is
 * loaded by controle from the Spring repository and saved on rejection, in every catch and again
 * in finally. On success the distribution XML is written to the temp folder, the dialog is
 * disposed and the launch is reopened.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.consultaRecibo.MDFeConsultaReciboRetorno;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFUnidadeMedidaPesoBrutoCarga;
import com.fincatto.documentofiscal.mdfe3.classes.lote.envio.MDFEnvioLote;
import com.fincatto.documentofiscal.mdfe3.classes.lote.envio.MDFEnvioLoteRetornoDados;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoIdentificacaoMunicipioCarregamento;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoIdentificacaoUfPercurso;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoInformacoesCTe;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoInformacoesMunicipioDescarga;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoInformacoesNFe;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoSuplementar;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoTotal;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFe;
import com.fincatto.documentofiscal.mdfe3.classes.nota.consulta.MDFeNotaConsultaRetorno;
import com.fincatto.documentofiscal.mdfe3.utils.MDFGeraQRCode;
import com.fincatto.documentofiscal.mdfe3.webservices.WSFacade;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.dataset.SortDescriptor;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.cad.Estado;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.EditarLcto;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.nota.GerandoProcs;
import com.zalralia.utils.Chronometer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.concurrent.Task;
import javafx.stage.Stage;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds the form's datasets and the loaded entity in fields, so every task created by this
 * instance works on the same launch and the same FatDoctoC.
 */
@Deprecated
public class MdfeBuilderFX extends TaskService {

	/**
	 * Form wrapper that supplies the datasets, the directives and parameters, the status label and
	 * the dialog that is disposed at the end.
	 */
	private LancamentoSwix swix;
	/**
	 * Timestamped log appended during the run; finally writes it to nfelog, so whatever was logged
	 * before a failure is kept.
	 */
	private StringBuilder LOG;
	protected StringBuilder DEBUG;
	/**
	 * The current row of this dataset must be the launch being emitted, because controle, the
	 * earlier nfelog and the unloading state id are all read from it.
	 */
	QueryDataSet qdsFatDoctoC;
	QueryDataSet qdsFatDoctoI;
	QueryDataSet qdsFatDoctoCAnexos;
	QueryDataSet qdsDoctoLocCarga;
	/**
	 * Each row becomes one transit state of the manifest, in dataset row order.
	 */
	QueryDataSet qdsDoctoUfPercurso;
	QueryDataSet qdsFinancRP;
	/**
	 * Referenced documents; they are grouped into unloading municipalities further down.
	 */
	QueryDataSet qdsDoctoRef;

	/**
	 * Reloaded through setInstance with cad_estado_iddescarga so that its UF gives the final state
	 * of the trip.
	 */
	Estado estadoDescarga;

	/**
	 * Loaded by controle inside call; it is passed to getMDFe and supplies the cargo weight, the
	 * weight unit and the goods total.
	 */
	private DoctoC doctoC = new DoctoC();
	/**
	 * Stays null until the repository lookup, which is why each catch and finally check it before
	 * saving.
	 */
	private FatDoctoC fatDoctoC;

	/**
	 * Shared service that builds the base MDFe, holds the config used for signing, the QR code and
	 * the web services, and runs the receipt and status queries.
	 */
	FaturaMDFeService faturaMDFeService = new FaturaMDFeService(swix, null, null, 1);

	/**
	 * Each dataset is located by its component name on the form and its current QDS is kept, so
	 * later row moves inside call shift that same dataset's cursor.
	 */
	public MdfeBuilderFX(LancamentoSwix swix) {

		this.swix = swix;
		this.LOG = new StringBuilder();
		this.DEBUG = new StringBuilder();
		this.qdsFatDoctoC = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS();
		this.qdsFatDoctoI = ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS();
		this.qdsDoctoRef = ((KawDbTable) swix.getSwix().find("fat_docto_ref")).getCurrentQDS();

		this.qdsDoctoLocCarga = ((KawDbTable) swix.getSwix().find("fat_docto_loccarga")).getCurrentQDS();
		this.qdsDoctoUfPercurso = ((KawDbTable) swix.getSwix().find("fat_docto_ufpercurso")).getCurrentQDS();

		this.qdsFinancRP = ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS();
		this.qdsFatDoctoCAnexos = ((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS();

		this.estadoDescarga = new Estado();

		// The emitter city's UF code picks the federative unit that the service config works
		// against.
		faturaMDFeService.getConfig().getConfigJkaw()
				.setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));
		faturaMDFeService.getConfig().getConfigJkaw().setFormSwix(this.swix);
	}

	@Override
	protected Task<String> createTask() {
		return new Task<String>() {
			@Override
			protected String call() throws Exception {

				Chronometer.start();

				// The progress view's window is looked up when the task runs, so the progress
				// controller must already be showing.
				faturaMDFeService.getConfig().getConfigJkaw()
						.setPrimaryStage((Stage) getProgressController().getProgress().getScene().getWindow());

				// Stays empty if the run fails before the manifest is built.
				String chaveAcesso = "";
				updateValue(String.format("Iniciando Processo ...  -( %05d / %05d )\n", 0, 100));
				try {

					// Earlier nfelog content comes first, so each run adds to the saved history
					// instead of replacing it.
					LOG.append("\n\n" + qdsFatDoctoC.getString("nfelog").trim() + "\n\n");
					updateValue("Iniciando XML..\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "Iniciando XML..\n");

					// Directive D119 gates emission; without it a bare Exception reaches the
					// generic catch, which logs it and rethrows it, and on a first run fatDoctoC
					// is still null so nothing is saved.
					if (!swix.getDiretiva().isD119NFe()) {

						updateValue("ERRO Transacao nao emite MDF-e ...\n");

						updateValue("Verifique a configuracao da Transacao ...\n");

						updateProgress(100, 100);
						throw new Exception();
					}

					// controle keys the DoctoC load, the entity lookup and the batch id; for
					// controle 1234 the id is "1234".
					Long controle = qdsFatDoctoC.getLong("controle");

					doctoC.setInstance(controle);

					fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).findByControle(controle);

					MDFEnvioLote lote = new MDFEnvioLote();
					lote.setIdLote(controle + "");

					updateProgress(20, 100);
					updateValue(String.format("Salvando itens -\n"));

					if (StringUtils.isNotBlank(fatDoctoC.getTranspRntrc())
							&& StringUtils.isNumeric(fatDoctoC.getTranspRntrc())
							&& new BigDecimal(fatDoctoC.getTranspRntrc()).compareTo(BigDecimal.ZERO) > 0) {

					}

					// getMDFe returns the base document; the code below overwrites the start and
					// end states, the loading municipalities, the transit states and the check
					// digit.
					MDFe mdfe = faturaMDFeService.getMDFe(swix, doctoC);
					// The first loading row gives the start state, so the cursor is moved to row 0
					// before uf_lookup is read.
					qdsDoctoLocCarga.goToRow(0);
					estadoDescarga.setInstance(qdsFatDoctoC.getInt("cad_estado_iddescarga"));
					mdfe.getInfo().getIdentificacao()
							.setUnidadeFederativaInicio(DFUnidadeFederativa.valueOfCodigo(qdsDoctoLocCarga.getString("uf_lookup")));
					mdfe.getInfo().getIdentificacao().setUnidadeFederativaFim(DFUnidadeFederativa.valueOfCodigo(estadoDescarga.getUf()));

					// One entry per loading row; %7d left-pads the IBGE code with spaces to width
					// 7, so 12345 becomes "  12345" and a 7-digit code stays as it is.
					List<MDFInfoIdentificacaoMunicipioCarregamento> municipioCarregamentos = new ArrayList<>();
					for (int i = 0; i < qdsDoctoLocCarga.getRowCount(); i++) {
						qdsDoctoLocCarga.goToRow(i);
						Cidade locCarga = new Cidade();
						locCarga.setInstance(qdsDoctoLocCarga.getInt("cad_mun_id"));

						MDFInfoIdentificacaoMunicipioCarregamento municipioCarregamento = new MDFInfoIdentificacaoMunicipioCarregamento();
						municipioCarregamento.setCodigoMunicipioCarregamento(String.format("%7d", locCarga.getCodigoIbge()));
						municipioCarregamento.setNomeMunicipioCarregamento(locCarga.getMunicipio().trim());
						municipioCarregamentos.add(municipioCarregamento);
					}
					mdfe.getInfo().getIdentificacao().setMunicipioCarregamentos(municipioCarregamentos);

					mdfe.getInfo().getIdentificacao().setTipoEmitente(fatDoctoC.getMdfeTipoEmitente());

					mdfe.getInfo().getIdentificacao().setIdentificacaoUfPercursos(

							IntStream.range(0, qdsDoctoUfPercurso.getRowCount()).mapToObj(i -> {
								qdsDoctoUfPercurso.goToRow(i);
								return new MDFInfoIdentificacaoUfPercurso(DFUnidadeFederativa.valueOfCodigo(qdsDoctoUfPercurso.getString("uf_lookup")));
							}).collect(Collectors.toList()));

					// The check digit is the last character of the access key, so a key ending in
					// 7 sets 7.
					mdfe.getInfo().getIdentificacao().setDigitoVerificador(
							Integer.valueOf(mdfe.getInfo().getChaveAcesso().trim().substring(mdfe.getInfo().getChaveAcesso().length() - 1)));

					// A cloned view is sorted and moved instead of qdsDoctoRef itself, so the form
					// dataset keeps its own order and cursor.
					DataSetView munDescarga = qdsDoctoRef.cloneDataSetView();
					int codigoIBGE = 0;
					int qtdeNfe = 0;
					munDescarga.setSort(new SortDescriptor(new String[] { "fat_docto_c_controle", "cidade_lookup" }));
					// Groups referenced documents by municipality; a later row whose IBGE code
					// matches an existing group adds its key to that group instead of opening a
					// new one.
					Set<MDFInfoInformacoesMunicipioDescarga> mdfInfoInformacoesMunicipioDescargas = new HashSet<>();
					IntStream.range(0, munDescarga.getRowCount()).forEach(i -> {

						munDescarga.goToRow(i);

						// Only references belonging to the launch on the current fat_docto_c row
						// are taken.
						if (munDescarga.getLong("fat_docto_c_controle") == qdsFatDoctoC.getLong("controle")) {

							System.out.println("controle:" + munDescarga.getLong("fat_docto_c_controle"));

							Cidade cid = new Cidade();

							cid.setInstance(munDescarga.getInt("cad_mun_id"));

							String codIbge = String.format("%7d", cid.getCodigoIbge());

							System.out.println("codigoIBGE != cid.getCodigoIbge():" + (codigoIBGE != cid.getCodigoIbge()));
							System.out.println(cid.getCodigoIbge() + "-" + cid.getMunicipio().trim() + "/" + cid.getUf());

							// Reuses the group whose code matches codIbge, otherwise starts an
							// empty one that is filled from this row.
							MDFInfoInformacoesMunicipioDescarga municipioDescarga = mdfInfoInformacoesMunicipioDescargas.stream()
									.filter(m -> m.getMunicipioDescarga().equals(codIbge)).findAny().orElse(new MDFInfoInformacoesMunicipioDescarga());

							if (StringUtils.isNotBlank(codIbge)) {

								municipioDescarga.setMunicipioDescarga(codIbge);
								municipioDescarga.setxMunDescarga(cid.getMunicipio().trim());
							}

							// The first character of nferef_documento picks the list: "1" files
							// the key as an NF-e and "7" as a CT-e; with any other value no key is
							// added, but the group is still stored. An empty value makes substring
							// throw, which ends in the generic catch.
							switch (munDescarga.getString("nferef_documento").substring(0, 1)) {

							case "1":
								MDFInfoInformacoesNFe mdfInfoInformacoesNFe = new MDFInfoInformacoesNFe();
								mdfInfoInformacoesNFe.setChaveNFe(munDescarga.getString("nferef_chaveacesso"));
								// The list is created on the first NF-e of a group and appended to
								// afterwards.
								List<MDFInfoInformacoesNFe> mdfInfoInformacoesNFes = ObjectUtils.defaultIfNull(municipioDescarga.getInfNFe(), new ArrayList<>());
								mdfInfoInformacoesNFes.add(mdfInfoInformacoesNFe);
								municipioDescarga.setInfNFe(mdfInfoInformacoesNFes);
								break;

							case "7":
								MDFInfoInformacoesCTe mdfInfoInformacoesCTe = new MDFInfoInformacoesCTe();
								mdfInfoInformacoesCTe.setChaveCTe(munDescarga.getString("nferef_chaveacesso"));
								List<MDFInfoInformacoesCTe> mdfInfoInformacoesCTes = ObjectUtils.defaultIfNull(municipioDescarga.getInfCTe(),
										new ArrayList<>());
								mdfInfoInformacoesCTes.add(mdfInfoInformacoesCTe);
								municipioDescarga.setInfCTe(mdfInfoInformacoesCTes);
								break;
							}
							mdfInfoInformacoesMunicipioDescargas.add(municipioDescarga);
						}

					});
					// Groups with a blank code or name are dropped; the rest keep the iteration
					// order of the HashSet, not the sort order of the view.
					mdfe.getInfo().getInformacoesDocumentos()
							.setInformacoesMunicipioDescargas(mdfInfoInformacoesMunicipioDescargas.stream().filter(municipioDescarga -> {
								return StringUtils.isNotBlank(municipioDescarga.getMunicipioDescarga()) && StringUtils.isNotBlank(municipioDescarga.getxMunDescarga());
							}).collect(Collectors.toList()));

					MDFInfoTotal mdfInfoTotal = new MDFInfoTotal();

					// Weight is rounded to 4 decimals and the goods value to 2.
					mdfInfoTotal.setPesoCarga(FatOperationUtils.round(doctoC.getMdfePesoBrutoCarga(), 4, false, true));
					// The unit code is "0" plus the first character of the stored unit, so "1-KG"
					// gives "01"; if reading it throws, for example on a null or empty value, Try
					// falls back to "1", which also gives "01".
					mdfInfoTotal.setUnidadeMedidaPesoBrutoCarga(
							MDFUnidadeMedidaPesoBrutoCarga.valueOfCodigo("0" + Try.ofFailable(() -> doctoC.getMdfeUnPesoBrutoCarga().substring(0, 1)).orElse("1")));
					mdfInfoTotal.setValorTotalCarga(FatOperationUtils.round(doctoC.getMdfeTotalMercadorias(), 2, false, true));

					// Totals are summed over the kept groups and stored as strings; two groups
					// with 2 and 3 CT-e keys give "5".
					mdfInfoTotal.setQtdeCTe(mdfe.getInfo().getInformacoesDocumentos().getInformacoesMunicipioDescargas().stream()
							.filter(mun -> mun.getInfCTe() != null && mun.getInfCTe().size() > 0).mapToInt(value -> value.getInfCTe().size()).sum() + "");
					mdfInfoTotal.setQtdeNFe(mdfe.getInfo().getInformacoesDocumentos().getInformacoesMunicipioDescargas().stream()
							.filter(mun -> mun.getInfNFe() != null && mun.getInfNFe().size() > 0).mapToInt(value -> value.getInfNFe().size()).sum() + "");

					mdfe.getInfo().setInfoTotal(mdfInfoTotal);

					MDFInfoSuplementar mdfInfoSuplementar = new MDFInfoSuplementar();

					// The QR code is generated from the finished document and the service config,
					// so it comes after all fields are set.
					mdfInfoSuplementar.setQrCodMDFe(new MDFGeraQRCode(mdfe, faturaMDFeService.getConfig()).getQRCode());

					mdfe.setMdfInfoSuplementar(mdfInfoSuplementar);

					lote.setMdfe(mdfe);
					updateProgress(50, 100);
					updateValue(String.format("Enviando MDF-e para a receita... -\n"));

					WSFacade wsFacade = new WSFacade(faturaMDFeService.getConfig());

					// Sends the batch; the return carries the signed batch XML and the receipt
					// number with the average processing time.
					MDFEnvioLoteRetornoDados retornoDados = wsFacade.envioRecepcaoLote(lote);

					chaveAcesso = mdfe.getInfo().getChaveAcesso();

					updateProgress(1, 100);
					updateValue("Finalizando MDF-e ...");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | Finalizando MDF-e ...");

					updateValue("Id MDF-e: " + chaveAcesso + " \n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | Id MDF-e: " + chaveAcesso + " \n");

					updateValue("XML Criado com sucesso \n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "XML Criado com sucesso \n");

					// Before processing is confirmed, the entity is marked "Assinada" and stores
					// the signed batch XML and the environment.
					fatDoctoC.setNfechaveacesso(chaveAcesso);
					fatDoctoC.setNfexml(retornoDados.getLoteAssinado().toString());
					fatDoctoC.setNfesituacao("Assinada");
					fatDoctoC.setStatusdocto("Assinada");

					fatDoctoC.setNfeambiente(swix.getParameters().getNfeAmbiente().trim());
					swix.setAutorizacao(true);

					updateValue("Processando MDF-e. Configurando cacerts. Aguarde ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "Autorizando MDF-e. Configurando cacerts. Aguarde ...\n");

					updateValue("Resultado do processamento de envio MDF-e:\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "Resultado do processamento de envio MDF-e:\n");

					updateValue("- Status:" + retornoDados.getRetorno().getStatus() + "-" + retornoDados.getRetorno().getMotivo() + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "- " + retornoDados.getRetorno().getStatus() + "-" + retornoDados.getRetorno().getMotivo()
							+ "\n");
					System.out.println("\n| info " + retornoDados.getRetorno().getStatus() + "\n| info " + retornoDados.getRetorno().getMotivo() + "\n");

					// Average processing time in seconds, reported by the receipt and used as the
					// wait between receipt queries.
					BigInteger tempoEspera = retornoDados.getRetorno().getInfoRecebimento().getTempoMedio();
					updateValue("Tempo de Espera para processamento do MDF-e:" + tempoEspera + " Segundos");
					updateValue("- Aguardando Retorno ... ");

					// aguarda o tempo medio informado (minimo de 1 segundo) antes de consultar o recibo,
					// de novo enquanto o lote estiver em processamento (105, ainda sem protocolo)
					MDFeConsultaReciboRetorno consultaRecibo;
					do {
						try {
							// An interruption is printed and the loop goes on to query the receipt
							// anyway.
							Thread.sleep((tempoEspera.intValue() <= 0 ? 1 : tempoEspera.intValue()) * 1000);
						} catch (Exception e) {
							e.printStackTrace();
						}

						consultaRecibo = faturaMDFeService.consultaRecibo(retornoDados.getRetorno().getInfoRecebimento().getNumeroRecibo());
					} while ("105".equals(consultaRecibo.getCodigoStatus()));

					// Protocol status "100" means authorized; any other code takes the rejection
					// branch below.
					updateValue(" Status Autorização: " + consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus());
					updateValue("Resultado : " + consultaRecibo.getMdfProtocolo().getProtocoloInfo().getMotivo() + "\n");

					fatDoctoC.setNfecstat(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus());
					fatDoctoC.setNfexmotivo(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getMotivo());
					fatDoctoC.setNfeprotocolo(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getNumeroProtocolo());
					// On rejection the numeric status goes to statuslcto and its Res text goes to
					// the status fields, shortened to 80 characters for statusdocto; the label is
					// updated, the entity saved and an exception thrown, which the generic catch
					// and then finally handle, saving twice more.
					if (!consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus().equals("100")) {

						fatDoctoC.setStatuslcto(Integer.parseInt(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus()));

						fatDoctoC.setStatusdocto(
								StringUtils.substring(Res.getString(Integer.parseInt(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus())), 0, 80));

						((KawDbLabel) swix.getSwix().find("labelStatusDocto"))
								.setText(Res.getString(Integer.parseInt(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus())));

						fatDoctoC
								.setNfesituacao(Res.getString(Integer.parseInt(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus())));

						StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);

						updateValue("- " + consultaRecibo.getCodigoStatus() + "-" + consultaRecibo.getMotivo() + "\n");

						updateValue(
								"- " + consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus() + "-" + consultaRecibo
										.getMdfProtocolo().getProtocoloInfo().getMotivo()
										+ "\n");

						throw new Exception("Erro ao Autorizar o MDFe: ");

					} else {
						// On authorization the access key is stored again and the entity saved
						// before the status query.
						fatDoctoC.setNfechaveacesso(chaveAcesso);
						StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
					}

					// Starts a separate query task for the same form; the status is also queried
					// directly on the next line.
					MDfeConsultarFX mDfeConsultarFX = new MDfeConsultarFX(swix);
					mDfeConsultarFX.start();

					// Its XML text is kept in nfexmlretconssitnfe and later merged into the
					// distribution XML.
					MDFeNotaConsultaRetorno consultaRetorno = faturaMDFeService.consultaMDF(chaveAcesso);

					fatDoctoC.setNfexmlretconssitnfe(consultaRetorno.toString());

					updateValue("Resultado do processamento de Autorizacao:\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "Resultado do processamento de Autorizacao:\n");

					updateValue("- " + consultaRetorno.getStatus() + "-" + consultaRetorno.getMotivo() + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "- " + consultaRetorno.getStatus() + "-" + consultaRetorno.getMotivo() + "\n");

					fatDoctoC.setNfecstat(consultaRetorno.getStatus());
					fatDoctoC.setNfexmotivo(consultaRetorno.getMotivo());

					// Same rejection handling as for the receipt, except statusdocto is not
					// shortened here.
					if (!consultaRetorno.getStatus().equals("100")) {
						fatDoctoC.setStatuslcto(Integer.parseInt(consultaRetorno.getStatus()));
						fatDoctoC.setStatusdocto(Res.getString(Integer.parseInt(consultaRetorno.getStatus())));
						((KawDbLabel) swix.getSwix().find("labelStatusDocto")).setText(Res.getString(Integer.parseInt(consultaRetorno.getStatus())));

						fatDoctoC.setNfesituacao(String.valueOf(Res.getString(Integer.parseInt(consultaRetorno.getStatus()))));
						fatDoctoC.setNfesituacao(Res.getString(Integer.parseInt(consultaRetorno.getStatus())));
						StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
						throw new Exception("Erro ao Autorizar o MDFe");
					}

					// Reached only with status "100", so statuslcto becomes 100.
					fatDoctoC.setStatuslcto(Integer.parseInt(consultaRetorno.getStatus()));
					fatDoctoC.setStatusdocto(Res.getString(Integer.parseInt(consultaRetorno.getStatus())));
					fatDoctoC.setNfelog(LOG.toString());

					updateValue("Gerando XML para distribuicao. Aguarde ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | Gerando XML para distribuicao. Aguarde ...\n");

					// The distribution XML combines the signed batch XML with the status query
					// return.
					fatDoctoC
							.setNfexmldistribuicao(GerandoProcs.geraMDFeProc(fatDoctoC.getNfexml(), consultaRetorno.toString()));

					updateValue("XML para distribuicao gerada com sucesso ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | XML para distribuicao gerada com sucesso ...\n");

					// The file is named after the access key, for example the key followed by
					// "-mdfe.xml", in the temp path, and written as UTF-8.
					File arquivoXML = new File(infokaw.getTmpPath() + fatDoctoC.getNfechaveacesso().trim() + "-mdfe.xml");

					try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(arquivoXML), StandardCharsets.UTF_8)) {

						writer.write(fatDoctoC.getNfexmldistribuicao());
						writer.flush();
						writer.close();
					}

					fatDoctoC.setNfelog(LOG.toString());

					// Saves the distribution XML and the log; finally then saves once more.
					StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);

					if (swix.getDiretiva().isD125ImprimeNoLancamento()) {
					}

				} catch (DataSetException e) {
					e.printStackTrace();
					updateValue(e.getLocalizedMessage() + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");

					updateProgress(100, 100);
					if (fatDoctoC != null)
						StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
					throw new Exception("", e);
				} catch (NullPointerException e) {
					e.printStackTrace();
					updateValue(e.getLocalizedMessage() + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");

					updateProgress(100, 100);
					if (fatDoctoC != null)
						StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
					throw new Exception(e);
				} catch (IOException e) {
					e.printStackTrace();
					updateValue(e.getLocalizedMessage() + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");

					updateProgress(100, 100);
					if (fatDoctoC != null)
						StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
					throw new Exception(e);
				} catch (Exception e) {
					e.printStackTrace();
					updateValue(e.getLocalizedMessage() + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");

					updateProgress(100, 100);
					if (fatDoctoC != null)
						StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
					throw new Exception(e);
				} finally {
					// Runs after every catch as well as on success, so once the record is loaded
					// the accumulated log is written to nfelog and saved, even when the failure
					// path has already saved once.
					if (fatDoctoC != null) {
						fatDoctoC.setNfelog(LOG.toString());

						StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
					}
				}

				// Reached only on success, because every catch rethrows. The dialog is closed, and
				// the launch is reopened on the event thread.
				updateProgress(100, 100);
				// Swing components are touched only on the event thread; the dialog is disposed
				// and the launch is reopened by its controle.
				SwingUtilities.invokeLater(() -> {
					JDialog dialog = (JDialog) swix.getSwix().getRootComponent();

					dialog.dispose();

					new EditarLcto(fatDoctoC.getControle());
				});
				// The result value is null; all user messages go through updateValue.
				return null;
			}
		};
	}

}
