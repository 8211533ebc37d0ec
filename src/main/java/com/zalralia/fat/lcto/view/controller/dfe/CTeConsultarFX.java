/*
 * Queries the status of the CT-e whose row is selected in the "fat_docto_c" table and stores the
 * reply on the matching FatDoctoC. The constructor loads the entity by controle. createTask
 * configures FaturaCTeService, calls consultaCTe with the stored access key, extracts the
 * protocol, digest, status and reason, and copies them onto the entity according to the status
 * code. The progress field and LOG are shared between the task and finished(), which writes LOG
 * into nfelog and saves the entity. finished() runs on the early return, on the normal end and on
 * an exception.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.cte300.classes.nota.consulta.CTeNotaConsultaRetorno;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.NFConfigHolder;

import javafx.concurrent.Task;
import javafx.stage.Stage;

public class CTeConsultarFX extends TaskService {

	private LancamentoSwix swix;
	private StringBuilder LOG;
	protected StringBuilder DEBUG;
	/**
	 * Shared progress counter that starts at 0 and rises by one per stage; the 132 branch sets it
	 * back to 1.
	 */
	int progress;

	private FatDoctoC fatDoctoC;

	private Long controle;
	
	/**
	 * Field initializers run before the constructor body assigns swix, so this service is built
	 * with a null form; call() supplies the form later through setFormSwix.
	 */
	FaturaCTeService faturaCTeService = new FaturaCTeService(swix, null, null,1);

	public CTeConsultarFX(LancamentoSwix swix) {

		super();

		this.swix = swix;

		LOG = new StringBuilder();

		DEBUG = new StringBuilder();

		// Reads controle from the table's current row, so the selection at construction time
		// decides which document is queried.
		controle = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
				.getLong("controle");

		fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",FatDoctoCRepository.class)
				.findByControle(controle);
		this.swix.setConsulta(true);

	}

	@Override
	protected Task<String> createTask() {
		return new Task<String>() {
			@Override
			protected String call() throws Exception {

				try {
					updateProgress(1, 100);
					updateValue("Iniciando consulta ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | "
							+ "iniciando consulta ...\n");

					CTeConsultarFX.this.progress += 1;
					updateProgress(CTeConsultarFX.this.progress, 100);
					updateValue("preparando consulta Mdfe ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | "
							+ "preparando consulta Mdfe ...\n");

					// The key is passed to consultaCTe as stored, without trimming.
					String chave = fatDoctoC.getNfechaveacesso();

					faturaCTeService
					.getConfig()
							.setConfigJkaw(
								StartMainWindow.SPRING_CONTEXT
										.getBean(NFConfigHolder.class).getConfig(swix.getFilial().getId()));
									

					faturaCTeService.getConfig().getConfigJkaw()
							.setFormSwix(swix);
					
					faturaCTeService
					.getConfig()
							.getConfigJkaw()
		.setUnidadeFederativa(
									DFUnidadeFederativa.valueOfCodigo(swix
											.getCidadeEmit().getUf()));

					faturaCTeService
					.getConfig()
							.getConfigJkaw()
							.setPrimaryStage(
									(Stage) getProgressController()
											.getProgress().getScene()
											.getWindow());

					CTeConsultarFX.this.progress += 1;
					updateProgress(CTeConsultarFX.this.progress, 100);
					updateValue("Consultando CTe ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | "
							+ "Consultando consulta CTe ...\n");

					
					CTeNotaConsultaRetorno consultaRetorno = faturaCTeService.consultaCTe(chave);
					System.out.println(consultaRetorno);
					// The entity's earlier log is appended after this run's first lines, so the
					// saved log holds the new lines, then the old log, then the rest.
					LOG.append(fatDoctoC.getNfelog() == null ? "" : fatDoctoC.getNfelog());

					// Each extraction falls back to an empty string on any exception, such as a
					// reply without a protocol. An empty retCStat matches none of the codes below,
					// so only the logging and the save happen.
					String retNProt = Try.ofFailable(() -> consultaRetorno
							.getProtocolo().getInfo().getNumeroProtocolo()).orElse("");
					String retDigVal = Try.ofFailable(() -> consultaRetorno.getProtocolo()
							.getInfo().getValidador()).orElse("");
					String retCStat = Try.ofFailable(() -> consultaRetorno.getStatus())
							.orElse("");
					String retXMotivo = Try.ofFailable(() -> consultaRetorno.getMotivo())
							.orElse("");

					String info = "\n| info " + retCStat + "\n" + "| info " + retXMotivo + "\n";
					System.out.println(info);
					updateValue(info);
					LOG.append("\n Retorno da consulta do recibo da CT-e \n"
							+ infokaw.DatetoSQLTimestamp() + " | CStat: " + retCStat + "\n"
							+ infokaw.DatetoSQLTimestamp() + " | XMotivo: " + retXMotivo + "\n");

					// For 132 the fields are set here and again in the next block, which then
					// returns early.
					if (retCStat.equals("132")) {
						CTeConsultarFX.this.progress += 1;
						LOG.append(infokaw.DatetoSQLTimestamp()
								+ " | OK: Obtendo dados do encerramento CT-e...\n");

						CTeConsultarFX.this.progress = 1;
						updateProgress(CTeConsultarFX.this.progress, 100);
						fatDoctoC.setNfecstat(retCStat);
						fatDoctoC.setNfexmotivo(retXMotivo);
						fatDoctoC.setNfeprotocolo(retNProt);
						fatDoctoC.setNfedigestvalue(retDigVal);
						fatDoctoC.setNfesituacao(retXMotivo);
						fatDoctoC.setNfeambiente(consultaRetorno.getAmbiente()
								.getCodigo());
						// parseInt is reached only after retCStat has matched a numeric code, so
						// it cannot fail on the empty fallback.
						fatDoctoC.setStatuslcto(Integer.parseInt(retCStat));
						fatDoctoC.setStatusdocto(retXMotivo);
					}

					// For codes 135 and 132 the entity is saved through finished() and "" is
					// returned here, so the later blocks never see them.
					if (retCStat.equals(
							"135")
							|| retCStat.equals("132")) {
						updateValue("Status CT-e:" + retCStat + " - "
								+ retXMotivo + "...\n");
						LOG.append(infokaw.DatetoSQLTimestamp()
								+ " | Status CT-e:" + retCStat + " " + retXMotivo + "...\n");

						updateValue("Consulta concluida ...\n");
						LOG.append(infokaw.DatetoSQLTimestamp()
								+ " | Consulta concluida ...\n");

						fatDoctoC.setNfecstat(retCStat);
						fatDoctoC.setNfexmotivo(retXMotivo);
						fatDoctoC.setNfeprotocolo(retNProt);
						fatDoctoC.setNfedigestvalue(retDigVal);
						fatDoctoC.setNfesituacao(retXMotivo);
						fatDoctoC.setNfeambiente(consultaRetorno.getAmbiente().getCodigo());
						fatDoctoC.setStatuslcto(Integer.parseInt(retCStat));
						fatDoctoC.setStatusdocto(retXMotivo);

						finished();
						updateProgress(100, 100);
						return "";
					}

					System.out.println("\n| info " + retNProt + "\n" + "| info " + retDigVal);
					updateValue("\n Retorno da cosulta da CT-e \n"
							+ infokaw.DatetoSQLTimestamp() + " | NProt: " + retNProt + "\n"
							+ infokaw.DatetoSQLTimestamp() + " | DigestValue: " + retDigVal + "\n");

					CTeConsultarFX.this.progress += 1;
					updateProgress(CTeConsultarFX.this.progress, 100);
					updateValue("Status CT-e:" + retCStat
							 + " - " + retXMotivo + "...\n");

					LOG.append(infokaw.DatetoSQLTimestamp()
							+ " | Status CT-e:" + retCStat + " " + retXMotivo + "...\n");

					// For 100, 205 and 206 the whole reply is also kept as text, and statusdocto
					// comes from Res keyed by the numeric code instead of the reason text; for
					// example, "100" stores Res.getString(100).
					if (retCStat.equals("100")
							|| retCStat.equals("205")
							|| retCStat.equals("206")) {
						fatDoctoC.setNfexmlretconssitnfe(consultaRetorno.toString());
						fatDoctoC.setNfecstat(retCStat);
						fatDoctoC.setNfexmotivo(retXMotivo);
						fatDoctoC.setNfeprotocolo(retNProt);
						fatDoctoC.setNfedigestvalue(retDigVal);
						fatDoctoC.setNfesituacao(retXMotivo);
						fatDoctoC.setNfeambiente(consultaRetorno.getAmbiente().getCodigo());
		                    fatDoctoC.setStatuslcto(Integer.parseInt(retCStat));
		                    fatDoctoC.setStatusdocto(Res.getString(Integer.parseInt(retCStat)));
					}

					// Since 132 and 135 have already returned, only 101 reaches this block's
					// updates.
					if (retCStat.equals("101")
							|| retCStat.equals("132")
							|| retCStat.equals("135")) {

						CTeConsultarFX.this.progress += 1;
						updateProgress(CTeConsultarFX.this.progress, 100);
						updateValue("Obtendo dados do cancelamento da CT-e...\n");
						LOG.append(infokaw.DatetoSQLTimestamp()
								+ " | OK: Obtendo dados do cancelamento da CT-e...\n");

          fatDoctoC.setNfecstat(retCStat);
						fatDoctoC.setNfexmotivo(retXMotivo);
						fatDoctoC.setNfeprotocolo(retNProt);
						fatDoctoC.setNfedigestvalue(retDigVal);
						fatDoctoC.setNfesituacao(retXMotivo);
						fatDoctoC.setNfeambiente(consultaRetorno.getAmbiente().getCodigo());
						fatDoctoC.setStatuslcto(Integer.parseInt(retCStat));
						fatDoctoC.setStatusdocto(retXMotivo);
					}

					CTeConsultarFX.this.progress += 1;
					updateProgress(CTeConsultarFX.this.progress, 100);
					updateValue("Atualizando dados da consulta ! Aguarde ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp()
							+ " | OK: Atualizando dados da consulta ...\n");

					// finished() assigns nfelog again from LOG, so the lines appended after this
					// one are still saved.
					fatDoctoC.setNfelog(LOG.toString());

					updateValue("Dados atualizados com sucesso...\n");
					updateValue("Consulta da CT-e concluida com sucesso...\n");
					LOG.append(infokaw.DatetoSQLTimestamp()
							+ " | Consulta da CT-e concluida com sucesso ...\n");
					updateValue("Salvando Dados...\n");

					// On this path the entity is saved here and once more by the finished() call
					// after the try.
					finished();
					updateProgress(100, 100);

				} catch (Exception e) {
					// The entity is still saved, with the error in its log, before the exception
					// is rethrown wrapped.
					e.printStackTrace();
					updateValue(e.getLocalizedMessage() + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage()
							+ "\n");

					finished();
					updateProgress(100, 100);
					throw new Exception(e);
				}

				finished();
				return null;
			}
		};
	}

	/**
	 * Writes the whole LOG into nfelog and saves with saveAndFlush; callers run it once the entity
	 * fields are final for that path.
	 */
	public void finished() {
		fatDoctoC.setNfelog(LOG.toString());
		StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
	}
}
