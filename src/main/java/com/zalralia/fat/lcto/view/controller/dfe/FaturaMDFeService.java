/*
 * Builds MDF-e cargo manifests for road transport and wraps the SEFAZ web-service calls for them
 * through the fincatto WSFacade. The constructor fetches the branch's fiscal configuration from
 * the Spring context, and every service method then opens a fresh WSFacade over that shared
 * config. getMDFe is the assembly entry point: getMDFInfo fills the emitter, identification,
 * additional info, documents and modal sections from a LancamentoSwix and a DoctoC, and getMDFe
 * then sets the numeric code, check digit and access key. The modal section also reads ANTT
 * entries (CIOT, toll vouchers, contracting parties) and the emitter and carrier Cadastro records.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.consultaRecibo.MDFeConsultaReciboRetorno;
import com.fincatto.documentofiscal.mdfe3.classes.consultanaoencerrados.MDFeConsultaNaoEncerradosRetorno;
import com.fincatto.documentofiscal.mdfe3.classes.consultastatusservico.MDFeConsStatServRet;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFModalidadeTransporte;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFProcessoEmissao;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoCarroceria;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoEmissao;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoEmitente;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoRodado;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfo;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoEmitente;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoEmitenteEndereco;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoIdentificacao;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoInformacoesAdicionais;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoInformacoesDocumentos;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModal;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviario;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioANTT;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioInfCIOT;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioInfContratante;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioPedagio;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioPedagioDisp;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioVeiculoCondutor;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioVeiculoProp;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoModalRodoviarioVeiculoTracao;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFInfoSeguro;
import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFe;
import com.fincatto.documentofiscal.mdfe3.classes.nota.consulta.MDFeNotaConsultaRetorno;
import com.fincatto.documentofiscal.mdfe3.classes.nota.evento.MDFeRetorno;
import com.fincatto.documentofiscal.mdfe3.utils.MDFGeraChave;
import com.fincatto.documentofiscal.mdfe3.webservices.WSFacade;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.MdfeInfAnttTipo;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.domain.empresa.FatMdfeAnttTipo;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.fat.nfe.MDFeConfigJkaw;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The Class FaturaMDFeService.
 */
@Data
@Deprecated
public class FaturaMDFeService {

	/** The versao emissor. */
	private String versaoEmissor = "ZALRALIA 4.00";
	
	/** The produto services. */
	private ProdutoServices produtoServices = new ProdutoServices();
	
	/** The info imposto services. */
	private InfoImpostoServices infoImpostoServices = new InfoImpostoServices();
	
	/** The transporte services. */
	private TransporteServices transporteServices = new TransporteServices();
	
	/** The config. */
	private MDFeConfigJkaw  config;

	/** The progress dialog. */
	private ProgressDialog progressDialog;
	
	/** The nome homologacao. */
	public static String NOME_HOMOLOGACAO="MDF-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL";

	/**
	 * Instantiates a new fatura MD fe service.
	 *
	 * @param formSwix the form swix
	 * @param progressDialog the progress dialog
	 * @param unidadeFederativa the unidade federativa
	 * @param filialId the filial id
	 */
	public FaturaMDFeService(FormSwix formSwix, ProgressDialog progressDialog,
			DFUnidadeFederativa unidadeFederativa, Integer filialId) {
		// Only the dialog field is set here; the dialog reaches the inner config object only
		// through setProgressDialog. The config is resolved per filialId through
		// StartMainWindow.SPRING_CONTEXT, so that context must already be started before this
		// constructor runs.
		this.progressDialog = progressDialog;
		this.config =
						new MDFeConfigJkaw(StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class)
										.getConfig(filialId));
	}

	/**
	 * Sets the progress dialog.
	 *
	 * @param progressDialog the new progress dialog
	 */
	public void setProgressDialog(ProgressDialog progressDialog) {
		// Replaces the Lombok-generated setter so that this class and the config's inner object
		// always hold the same dialog.
		this.progressDialog = progressDialog;
		this.getConfig().getConfigJkaw().setProgressDialog(progressDialog);
	}

	/**
	 * ************************************************************************************
	 * INFORMAÇÕES DE STATUS ***********************************************************************************.
	 *
	 * @return the MD fe cons stat serv ret
	 * @throws Exception the exception
	 */
	public MDFeConsStatServRet statusMDFe() throws Exception {
		// Each service method builds a new WSFacade from the current config, so no facade state
		// carries over between calls and a changed config applies from the next call on.
		return new WSFacade(config).consultaStatus();
	}

	/**
	 * ************************************************************************************
	 * INFORMAÇÕES DE CONSULTA ***********************************************************************************.
	 *
	 * @param chave the chave
	 * @return the MD fe nota consulta retorno
	 * @throws Exception the exception
	 */
	public MDFeNotaConsultaRetorno consultaMDF(String chave) throws Exception {
		return new WSFacade(config).consultaMdfe(chave);
	}

	/**
	 * ************************************************************************************
	 * INFORMAÇÕES DE CANCELAMENTO ***********************************************************************************.
	 *
	 * @param chave the chave
	 * @param protocolo the protocolo
	 * @param motivo the motivo
	 * @return the MD fe retorno
	 * @throws Exception the exception
	 */
	public MDFeRetorno cancelaMDF(String chave, String protocolo,
			String motivo) throws Exception {
		// Cancelling needs both the access key and the authorization protocol of the manifest,
		// plus the free-text reason.
		return new WSFacade(config).cancelaMdfe(chave, protocolo, motivo);
	}

	/**
	 * ************************************************************************************
	 * INFORMAÇÕES DE ENCERRAMENTO ***********************************************************************************.
	 *
	 * @param chaveAcesso the chave acesso
	 * @param numeroProtocolo the numero protocolo
	 * @param codigoMunicipio the codigo municipio
	 * @param dataEncerramento the data encerramento
	 * @param unidadeFederativa the unidade federativa
	 * @return the MD fe retorno
	 * @throws Exception the exception
	 */
	public MDFeRetorno encerraMDF(String chaveAcesso, String numeroProtocolo,
			String codigoMunicipio, LocalDate dataEncerramento,
			DFUnidadeFederativa unidadeFederativa) throws Exception {
		// Closure sends the municipality code and date at which the trip ended, together with the
		// key and protocol.
		return  new WSFacade(config).encerramento(chaveAcesso,
				numeroProtocolo, codigoMunicipio, dataEncerramento,
				unidadeFederativa);
	}

	/**
	 * Consulta recibo.
	 *
	 * @param recibo the recibo
	 * @return the MD fe consulta recibo retorno
	 * @throws Exception             the exception
	 */
	public MDFeConsultaReciboRetorno consultaRecibo(String recibo)
			throws Exception {
		return new WSFacade(this.config).consultaRecibo(recibo);
	}

	/**
	 * Consulta nao encerrados.
	 *
	 * @param cnpj the cnpj
	 * @return the MD fe consulta nao encerrados retorno
	 * @throws Exception             the exception
	 */
	public MDFeConsultaNaoEncerradosRetorno consultaNaoEncerrados(String cnpj)
			throws Exception {
		return  new WSFacade(this.config)
				.consultaNaoEncerrados(cnpj);
	}

	/**
	 * Get MDFe
	 * 
	 * @param lancamento the lancamento
	 * @param doctoC the docto C
	 * @return the MDFe with its access key
	 * @throws Exception the exception
	 */
	public MDFe getMDFe(LancamentoSwix lancamento, DoctoC doctoC)
			throws Exception {

		// Order matters: all sections must be filled before MDFGeraChave computes anything,
		// because the check digit and the key are derived from the identification fields. For
		// example, controle 1234 becomes code "00001234". A controle of 9 or more digits is not
		// cut down, so "%08d" yields a longer code.
		MDFe mdf = new MDFe();
		mdf.setInfo(getMDFInfo(lancamento, doctoC));

		MDFGeraChave geraChave = new MDFGeraChave(mdf);
		// Repeats the same numeric code that getMDFInfoIdentificacao already set, so the key is
		// computed from it.
		mdf.getInfo()
				.getIdentificacao()
				.setCodigoNumerico(
						String.format("%08d", doctoC.getControle()));
		mdf.getInfo().getIdentificacao()
				.setDigitoVerificador(geraChave.getDV());
		// The identifier takes the full access key, which includes the check digit set just above.
		mdf.getInfo().setIdentificador(geraChave.getChaveAcesso());
		return mdf;
	}


	/**
	 * Gets the MD fInfo.
	 *
	 * @param lancamento the lancamento
	 * @return the MD fInfo
	 * @throws Exception the exception
	 */
	private MDFInfo getMDFInfo(LancamentoSwix lancamento, DoctoC doctoC)
			throws Exception {
		// The emitter is built first, and it throws when no emitter is selected, so that error
		// comes before any DoctoC field is read.
		MDFInfo info = new MDFInfo();
		info.setVersao("3.00");
		info.setEmitente(getMDFInfoEmitente(lancamento));
		info.setIdentificacao(getMDFInfoIdentificacao(lancamento, doctoC));
		info.setInformacoesAdicionais(getMDFInfoInformacoesAdicionais(doctoC));
		info.setInformacoesDocumentos(getMDFInfoInformacoesDocumentos(doctoC));
		info.setMdfInfoModal(getMDFInfoModal(doctoC));
		return info;
	}

	/**
	 * Gets the MD fInfo seguro.
	 *
	 * @param doctoC the docto C
	 * @return the MD fInfo seguro
	 */
	@SuppressWarnings("unused")
	private MDFInfoSeguro getMDFInfoSeguro(DoctoC doctoC){
		MDFInfoSeguro mdfInfoSeguro = new MDFInfoSeguro();
		return mdfInfoSeguro ;
	
	}

	
	
	/**
	 * Gets the MD fInfo modal.
	 *
	 * @param doctoC the docto C
	 * @return the MD fInfo modal
	 */
	private MDFInfoModal getMDFInfoModal(DoctoC doctoC) {
		// The modal carries its own version string, "3.00", the same as the main info.
		MDFInfoModal mdfInfoModal = new MDFInfoModal();
		mdfInfoModal.setVersao("3.00");

		MDFInfoModalRodoviario rodoviario =
						new MDFInfoModalRodoviario();
		MDFInfoModalRodoviarioANTT rodoviarioANTT =
						new MDFInfoModalRodoviarioANTT();
		MDFInfoModalRodoviarioVeiculoTracao veiculoTracao =
						new MDFInfoModalRodoviarioVeiculoTracao();
		
		// Loads every ANTT entry linked to this document's controle and splits it three times by
		// type; entries of any other type are ignored.
		List<FatMdfeAnttTipo> fatMdfeAnttTipos = StartMainWindow.SPRING_CONTEXT
						.getBean(FatDoctoCQueryService.class)
						.findByFatDoctoCControle(doctoC.getControle());
		List<FatMdfeAnttTipo> ciot =
						fatMdfeAnttTipos
										.stream()
										.filter(val -> val.getMdfeInfAnttTipo().equals(MdfeInfAnttTipo.CIOT))
										.collect(Collectors.toList());

		List<MDFInfoModalRodoviarioInfCIOT> infCIOT =
						ciot.stream()
										.map(tipo -> {
											MDFInfoModalRodoviarioInfCIOT mdfInfoModalRodoviarioInfCIOT =
															new MDFInfoModalRodoviarioInfCIOT();
											mdfInfoModalRodoviarioInfCIOT.setCiot(tipo.getCiot());

											// "Juridica" is matched ignoring case. Any other
											// person type sends the CPF instead of the CNPJ.
											if (tipo.getCadCadastro()
															.getPessoa()
															.equalsIgnoreCase("Juridica")){
												mdfInfoModalRodoviarioInfCIOT.setCnpj(tipo.getCnpj());
											}else
												mdfInfoModalRodoviarioInfCIOT.setCpf(tipo.getCpf());

											return mdfInfoModalRodoviarioInfCIOT;
										})
										.collect(Collectors.toList());
		
		// The CIOT list is attached only when it is non-empty, so the ANTT group never carries an
		// empty list.
		if (infCIOT.size()>0)
			rodoviarioANTT.setInfCIOT(infCIOT);
		
		
		List<FatMdfeAnttTipo> valePedagio =
						fatMdfeAnttTipos
										.stream()
										.filter(val -> val.getMdfeInfAnttTipo().equals(MdfeInfAnttTipo.VALE_PEDAGIO))
										.collect(Collectors.toList());

		List<MDFInfoModalRodoviarioPedagioDisp> infPedagio =
						valePedagio.stream()
										.map(tipo -> {
											MDFInfoModalRodoviarioPedagioDisp pedagioDisp =
															new MDFInfoModalRodoviarioPedagioDisp();
											// Each voucher copies the supplier CNPJ, receipt
											// number and value. The payer's CNPJ or CPF is then
											// chosen by the same "Juridica" test.
											pedagioDisp.setCnpjFornecedora(tipo.getCnpjFornecedora());
											pedagioDisp.setNumeroComprovante(tipo.getNumeroComprovante());
											pedagioDisp.setValor(tipo.getValor());
											if (tipo.getCadCadastro()
															.getPessoa()
															.equalsIgnoreCase("Juridica")){
												pedagioDisp.setCnpjPagadora(tipo.getCnpj());
											}else
												pedagioDisp.setCpfPagadora(tipo.getCpf());
											return pedagioDisp;
										})
										.collect(Collectors.toList());

		
		// The toll wrapper is created only when at least one voucher device exists.
		if (infPedagio.size()>0){
			MDFInfoModalRodoviarioPedagio pedagio = new MDFInfoModalRodoviarioPedagio();
			pedagio.setDispositivos(infPedagio);
			rodoviarioANTT.setValePedagio(pedagio);
		}
		
		List<FatMdfeAnttTipo> contratantes =
						fatMdfeAnttTipos
										.stream()
										.filter(val -> val.getMdfeInfAnttTipo().equals(MdfeInfAnttTipo.INF_CONTRATANTE))
										.collect(Collectors.toList());

		List<MDFInfoModalRodoviarioInfContratante> infContratantes =
						contratantes.stream()
										.map(tipo -> {
											// contratante sem município cadastrado é tratado como "PR"
						                    String uf = Try.ofFailable(() -> tipo.getCadCadastro().getCadMun().getUf().trim()).orElse("PR");
											MDFInfoModalRodoviarioInfContratante contratante =  new MDFInfoModalRodoviarioInfContratante();
											// For a foreign ("EX") party the contratante is still
											// added to the list, but with neither CNPJ nor CPF
											// set.
											if (uf.equalsIgnoreCase("EX")){
												// nfe 3.0.34 (a versao servida) nao tem idEstrangeiro no contratante: contratante.setIdEstrangeiro(tipo.getCadCadastro().getInscricaoEstadual());
											}else if (tipo.getCadCadastro()
															.getPessoa()
															.equalsIgnoreCase("Juridica")){
												contratante.setCnpj(tipo.getCnpj());
											}else
												contratante.setCpf(tipo.getCpf());
											return contratante;
										})
										.collect(Collectors.toList());

		if (infContratantes.size()>0)
			rodoviarioANTT.setInfContratante(infContratantes);
		
		// A blank RNTRC becomes "0". The whole ANTT group, including the CIOT, toll and
		// contratante data built above, is attached only if the trimmed RNTRC parses to an int
		// above zero. "12345678" attaches it. "ABC", "0" or a value beyond Integer.MAX_VALUE such
		// as "9999999999" parse to 0, and the group is dropped.
		String rntrc =
						StringUtils.defaultIfBlank(
										StringUtils.trim(doctoC.getTranspRntrc()),
										"0");
		if (Try.ofFailable(() -> Integer.valueOf(rntrc))
						.orElse(0) > 0){
			rodoviarioANTT.setRntrc(StringUtils.defaultIfBlank(
					StringUtils.trim(doctoC.getTranspRntrc()),
					null));
			rodoviario.setMdfInfoModalRodoviarioANTT(rodoviarioANTT);
		}
		
		// Hyphens are stripped from the plate, so "ABC-1234" becomes "ABC1234".
		veiculoTracao.setPlaca(StringUtils.replace(doctoC.getTranspPlacaVeiculo().trim(), "-", "").trim());
		veiculoTracao.setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(doctoC.getTranspUfVeiculo().trim()));
		// The tare is formatted with 15 digits and no decimals. Any spaces and dots the formatter
		// adds are then removed, leaving a plain number string.
		veiculoTracao.setTara(infokaw.formataNumero(doctoC.getTranspTaraVeiculo().doubleValue(), 15,0).replace(" ", "").replace(".",""));
		// Load capacities in kg and m³ are always sent as "0".
		veiculoTracao.setCapacidadeKG("0");
		veiculoTracao.setCapacidadeM3("0");
		// Only the first character of the stored wheel type is kept and prefixed with "0" to make
		// a two-digit code, so a value starting with "3" maps to "03". An empty value throws
		// StringIndexOutOfBoundsException, and the same applies to the body type on the next line.
		veiculoTracao.setTipoRodado(MDFTipoRodado.valueOfCodigo("0"+doctoC.getTranspTipoRodado().substring(0,1)));
		veiculoTracao.setTipoCarroceria(MDFTipoCarroceria.valueOfCodigo("0"+doctoC.getTranspTipoCarroceria().substring(0, 1)));

		// Exactly one driver is sent, built from the document's driver CPF and the accent-stripped
		// name.
		MDFInfoModalRodoviarioVeiculoCondutor condutor = new MDFInfoModalRodoviarioVeiculoCondutor();
		condutor.setCpf(DFeUtils.trataCpfCnpj(doctoC.getTranspMotoristaCpf()));
		condutor.setNomeCondutor(infokaw.removeAcentosNormalizer(StringUtils.trim(doctoC.getTranspMotoristaNome())));
		veiculoTracao.setCondutor(Arrays.asList(condutor));
		
		// From here on veiculoTracao is already inside rodoviario and mdfInfoModal, so the owner
		// set below still reaches the returned object through the shared reference.
		rodoviario.setVeiculoTracao(veiculoTracao);
		
		mdfInfoModal.setRodoviario(rodoviario);
		
		// proprietário do veículo só é informado quando o transportador não é o emitente
		Cadastro emit = new Cadastro(); emit.setInstance(doctoC.getCadastroId());
		// Both CNPJ/CPF values pass through DFeUtils.trataCpfCnpj before equals, so they are
		// compared in the same normalized form. The emitter is loaded from doctoC's cadastroId,
		// not from the LancamentoSwix.
		if (!DFeUtils.trataCpfCnpj(doctoC.getTranspCnpjCpf()).equals(DFeUtils.trataCpfCnpj(emit.getInscricaoFederal()))){
			MDFInfoModalRodoviarioVeiculoProp veiculoProp = new MDFInfoModalRodoviarioVeiculoProp();
			Cadastro cadastro = new Cadastro(); cadastro.setInstance(doctoC.getTransportador());
			// A blank state registration falls back to "ISENTO" before DFeUtils.trataRGIE is
			// applied.
			veiculoProp.setInscricaoEstadual( DFeUtils.trataRGIE(StringUtils.defaultIfBlank(cadastro.getInscricaoEstadual(), "ISENTO")));
			veiculoProp.setRazaoSocial(infokaw.removeAcentosNormalizer(StringUtils.trim(doctoC.getTranspNome())));
			// Unlike the ANTT group, the owner's RNTRC is set whenever it is non-blank, even if it
			// would not pass the positive-number check above.
			veiculoProp.setRegistroNacionalTransportes(StringUtils.defaultIfBlank(
					StringUtils.trim(doctoC.getTranspRntrc()),
					null));
			veiculoProp.setTipoProprietario(doctoC.getTranspTipoProprietario());
			// The owner's UF is copied from the vehicle's UF, not from the carrier's Cadastro.
			veiculoProp.setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(veiculoTracao.getUnidadeFederativa()));
			// A null person type counts as "" and so falls into the CPF branch.
			if (ObjectUtils.defaultIfNull(cadastro.getPessoa(), "")
					.equalsIgnoreCase("Juridica"))
				veiculoProp.setCnpj(DFeUtils.trataCpfCnpj(doctoC.getTranspCnpjCpf()));
			else
				veiculoProp.setCpf(DFeUtils.trataCpfCnpj(doctoC.getTranspCnpjCpf()));
			
			veiculoTracao.setProprietario(veiculoProp);
			
		}
		
		
		
		return mdfInfoModal;
	}

	/**
	 * Gets the MD fInfo informacoes documentos.
	 *
	 * @param doctoC the docto C
	 * @return the MD fInfo informacoes documentos
	 */
	private MDFInfoInformacoesDocumentos getMDFInfoInformacoesDocumentos(DoctoC doctoC) {
		MDFInfoInformacoesDocumentos documentos = new MDFInfoInformacoesDocumentos();
		return documentos;
	}

	/**
	 * Gets the MD fInfo informacoes adicionais.
	 *
	 * @param doctoC the docto C
	 * @return the MD fInfo informacoes adicionais
	 */
	private MDFInfoInformacoesAdicionais getMDFInfoInformacoesAdicionais(DoctoC doctoC) {
		MDFInfoInformacoesAdicionais infoAdic =   new MDFInfoInformacoesAdicionais();
		
		// Each non-empty text goes through FaturaNFService.replaceQuebras with ";" and is then
		// trimmed. An empty string leaves its field unset.
		if (!doctoC.getDadosAdicionais().isEmpty()){
			infoAdic.setInformacoesComplementaresInteresseContribuinte(FaturaNFService.replaceQuebras(doctoC.getDadosAdicionais(), ";").trim());
		}
		
		if (!doctoC.getDadosAdicionaisContribuinte().isEmpty())
			infoAdic.setInformacoesAdicionaisInteresseFisco(FaturaNFService.replaceQuebras(doctoC.getDadosAdicionaisContribuinte(), ";").trim());
		
		
		return infoAdic;
	}

	/**
	 * Gets the MD fInfo identificacao.
	 *
	 * @param lancamento the lancamento
	 * @return the MD fInfo identificacao
	 */
	private MDFInfoIdentificacao getMDFInfoIdentificacao(LancamentoSwix lancamento,
			DoctoC doctoC) {
		MDFInfoIdentificacao identificacao =
						new MDFInfoIdentificacao();
		// The environment, production or homologation, comes from the branch config and not from
		// the document.
		identificacao.setAmbiente(this.config.getAmbiente());
		identificacao.setCodigoNumerico(String.format(
						"%08d", doctoC.getControle()));
		
		// The emission timestamp is converted through epoch milliseconds into the JVM's default
		// time zone, so the offset sent depends on the server's zone setting.
		identificacao.setDataEmissao(ZonedDateTime.ofInstant(
						new Date(doctoC.getEmissao().getTime()).toInstant(),
						ZoneId.systemDefault()));
		identificacao.setNumero(doctoC.getNumeroDocto().intValue());
		identificacao
						.setProcessoEmissao(MDFProcessoEmissao.EMISSOR_CONTRIBUINTE);
		// The series code must be numeric; otherwise Integer.valueOf throws NumberFormatException
		// and assembly stops.
		identificacao.setSerie(Integer.valueOf(lancamento.getSerie().getCodigo()));
		identificacao.setTipoEmissao(MDFTipoEmissao.NORMAL);
		// The UF of the emitter's city sets the UF code, and that code is part of the access key.
		identificacao.setCodigoUF(DFUnidadeFederativa
						.valueOfCodigo(lancamento.getCidadeEmit().getUf()));
		// The emitter version sent is the versaoEmissor field, "ZALRALIA 4.00" by default.
		identificacao.setVersaoProcessoEmissao(this.versaoEmissor);
			
		// The carrier type is set only when three things hold. The raw carrier document must
		// differ from the emitter's own, meaning the CNPJ for a "Juridica" emitter or the CPF
		// otherwise, compared without normalization. The cleaned carrier document must be 14
		// characters long, so an 11-digit CPF fails. The emitter type must not be
		// TRANSPORTADOR_CARGA_PROPRIA.
		if (!doctoC.getTranspCnpjCpf().equals(lancamento.getCadastro().getPessoa().equals("Juridica")? 
				lancamento.getCadastro().getInscricaoFederal() : lancamento.getCadastro().getCpf())  && 
				infokaw.limpaString(doctoC.getTranspCnpjCpf()).length() == 14 &&
				!doctoC.getMdfeTipoEmitente().equals(MDFTipoEmitente.TRANSPORTADOR_CARGA_PROPRIA))
			identificacao.setTipoTranportador(doctoC.getTranspTipoTransportador());

		identificacao.setModalidadeFrete(MDFModalidadeTransporte.RODOVIARIO);
		return identificacao;
	}

	/**
	 * Gets the MD fInfo emitente.
	 *
	 * @param lancamento the lancamento
	 * @return the MD fInfo emitente
	 * @throws Exception the exception
	 */
	private MDFInfoEmitente getMDFInfoEmitente(LancamentoSwix lancamento)
			throws Exception {
		MDFInfoEmitente emitente = new MDFInfoEmitente();
		// A negative Cadastro id means no emitter was picked, so this throws before any emitter
		// field is read.
		if (lancamento.getCadastro().getId() < 0)
			throw new Exception("Emitente não selecionado!");
		// The emitter is always sent as a CNPJ taken from the inscrição federal, with no CPF
		// branch.
		emitente.setCnpj(DFeUtils.trataCpfCnpj(lancamento.getCadastro()
						.getInscricaoFederal()));
		emitente.setInscricaoEstadual(DFeUtils.trataRGIE(lancamento.getCadastro()
						.getInscricaoEstadual()));
		emitente.setRazaoSocial(infokaw.removeAcentosNormalizer(
						lancamento.getCadastro().getRazaoSocial()).trim());
		emitente.setNomeFantasia(infokaw.removeAcentosNormalizer(
						lancamento.getCadastro().getNomeFantasia()).trim());
		emitente.setEndereco(getMDFInfoEmitenteEndereco(lancamento));
		return emitente;
	}

	/**
	 * Gets the MD fInfo emitente endereco.
	 *
	 * @param lancamento the lancamento
	 * @return the MD fInfo emitente endereco
	 */
	private MDFInfoEmitenteEndereco getMDFInfoEmitenteEndereco(
					LancamentoSwix lancamento) {
		MDFInfoEmitenteEndereco endereco =
						new MDFInfoEmitenteEndereco();

		endereco.setTelefone(DFeUtils.trataTelefone(lancamento.getCadastro()
						.getTelefone1()));
		// Street, district and complement are trimmed directly, so a null value in any of them
		// throws NullPointerException before a default can apply.
		endereco.setLogradouro(lancamento.getCadastro().getEndereco().trim());
		endereco.setBairro(lancamento.getCadastro().getBairro().trim());
		// A complement that is blank after trimming becomes null instead of an empty string.
		endereco.setComplemento(StringUtils.defaultIfBlank(lancamento.getCadastro()
						.getComplemento().trim(), null));
		endereco.setCep(DFeUtils.trataCep(lancamento.getCadastro().getCep()));
		// The municipality code and name come from the emitter city held by the lancamento, not
		// from the Cadastro's address.
		endereco.setCodigoMunicipio(String.valueOf(lancamento.getCidadeEmit()
						.getCodigoIbge()));
		endereco.setDescricaoMunicipio(infokaw.removeAcentosNormalizer(
						lancamento.getCidadeEmit().getMunicipio()).trim());
		// The street number is left-padded with zeros to 5 characters, so "12" becomes "00012".
		// Longer values pass unchanged because leftPad never truncates.
		endereco.setNumero(StringUtils.leftPad(
						lancamento.getCadastro().getNumero().trim(), 5, "0"));
		// The UF goes through DFUnidadeFederativa and back with getCodigo, so the stored value is
		// replaced by the enum's own code.
		endereco.setSiglaUF(DFUnidadeFederativa
						.valueOfCodigo(lancamento.getCidadeEmit().getUf())
						.getCodigo());
		endereco.setEmail(lancamento.getCadastro().getEmail());
		return endereco;
	}
}
