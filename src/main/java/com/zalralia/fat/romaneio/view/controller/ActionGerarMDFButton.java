/*
 * Turns a romaneio's authorized electronic invoices into MDF-e documents, one for each destination
 * state. It reads the current romaneio and its order rows from the two screen datasets captured in
 * the constructor, loads each order's invoice by its control number and keeps only those with
 * status 100, then groups them by destination UF. For each group with no saved MDF-e it sums
 * weights and invoice values, then saves several records: a new document carrying the romaneio's
 * carrier data, a loading place, one reference per invoice, and the group record itself. At the
 * end it opens the romaneio-to-MDF-e screen for that romaneio.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoEmitente;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFUnidadeMedidaPesoBrutoCarga;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoLocalCarga;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.domain.empresa.FatRomaneio;
import com.zalralia.domain.empresa.FatRomaneioMDFE;
import com.zalralia.domain.padrao.CadEstado;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.fx.fat.romaneio.controller.RomaneioParaMdfeController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.CadCadastroRepository;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatDoctoIRepository;
import com.zalralia.repository.empresa.FatDoctoLocalCargaRepository;
import com.zalralia.repository.empresa.FatDoctoRefRepository;
import com.zalralia.repository.empresa.FatRomaneioMDFERepository;
import com.zalralia.repository.empresa.FatRomaneioRepository;
import com.zalralia.repository.padrao.CadEstadoRepository;
import com.zalralia.repository.padrao.FatSerieRepository;
import com.zalralia.service.FatTransacaoQueryService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class ActionGerarMDFButton implements ActionListener{

	  @Autowired
	  private RomaneioSwix swix;
	  
	   /**
	    * Dataset of the romaneio header on screen, captured once when the button is built.
	    */
	   QueryDataSet qdsRomaneio;
	   /**
	    * Dataset of the romaneio's order rows. actionPerformed moves its cursor with goToRow while
	    * collecting invoices, so after a click the current row is not where the user left it.
	    */
	   QueryDataSet qdsPedido;

	   /**
	    * Taken from the Spring context in the constructor, and used only to resolve the MDF-e
	    * transaction for each generated document.
	    */
	   private FatTransacaoQueryService fatTransacaoQueryService;
	  
	/**
	 * Both table lookups are dereferenced here, so fat_romaneio and fat_romaneio_pedido must
	 * already exist in the swix when the button is created.
	 */
	public ActionGerarMDFButton(RomaneioSwix swix) {
		super();
	    this.swix=swix;
		qdsRomaneio = ((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS();
		qdsPedido = ((KawDbTable)this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS();

		fatTransacaoQueryService = StartMainWindow.SPRING_CONTEXT.getBean("fatTransacaoQueryService", FatTransacaoQueryService.class);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
	        // A branch id above 500 is refused with a warning before any lookup, so nothing is
	        // read or saved for it.
	        if (((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("cad_filial_id") > 500) {
	        	JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
	        			"O Sistema detectou Tentativa de geração de MDF-e pelas Notas Eletrônicas.\n\n"+
                             "Não Existe Notas Eltrônicas para serem geradas um MDF-e para esse Romaneio\n"+
                             "Por Favor Verifique. ", 
                             " A T E N Ç Ã O !", 
                          JOptionPane.WARNING_MESSAGE);   
	        	return;

	        }

			// Loads the romaneio entity by the id in the current row. If none is found, the getId
			// call on the next statement throws and the catch shows the error.
			FatRomaneio fatRomaneio = StartMainWindow.SPRING_CONTEXT.getBean("fatRomaneioRepository", FatRomaneioRepository.class).findById(((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("id")).orElse(null);
			// The MDF-e rows already saved for this romaneio: their states are not generated again,
			// so a second click creates no duplicates and generates only the states still missing
			// (for example after a later group failed); then all of them are shown.
			List<FatRomaneioMDFE> gerados = StartMainWindow.SPRING_CONTEXT.getBean("fatRomaneioMDFERepository",
					FatRomaneioMDFERepository.class)
					.findByRomaneioId(fatRomaneio.getId());
			
			// Walks every order row by moving the dataset cursor, so this stream has to stay
			// sequential. It drops rows with no invoice, a non-positive control or a status other
			// than 100, and collecting into a Set drops invoices that compare equal.
			Set<FatDoctoC> autorizadaList =
					IntStream.range(0,qdsPedido.getRowCount())
			.mapToObj(i->{
		    qdsPedido.goToRow(i);
			return 	StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",FatDoctoCRepository.class).findByControle(qdsPedido.getLong("fat_docto_c_controle_g"));			

			})
			.filter(fatDoctoC -> fatDoctoC!=null && fatDoctoC.getControle()>0 && fatDoctoC.getStatuslcto()==100)
			.collect(Collectors.toSet());

			System.out.println("Numero de pedidos:"+qdsPedido.getRowCount()+", Numero de Notas Autorizadas:"+autorizadaList.size());
			//COntinua Gerar Mdf
			// Asked only before the first MDF-e of the romaneio: a later click goes on with it.
			if (gerados.isEmpty() && autorizadaList.size()<qdsPedido.getRowCount())
				if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), 
					"OBS.:Há notas não Autorizadas para este romaneio! \nDeseja Realmente gerar o MDF-e?.\n", 
					"Gerar MDF-e",
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE)!=JOptionPane.YES_OPTION)
					return;

			// Parameters and Diretiva are loaded once per click. Every state group then takes from
			// them the MDF-e transaction, default customer, default branch and document series.
			Parameters parameters = new Parameters();
			parameters.setInstance();
			parameters.getFatTransacaoPadraoMDFe();

		    Diretiva diretiva = new Diretiva();
			// The directive is set up for the MDF-e transaction, so the D141 and D123 values read
			// below are the ones for that transaction.
			diretiva.setInstance(parameters.getFatTransacaoPadraoMDFe());

	
		    // Groups invoices by the UF in the recipient address of the processed invoice. For
		    // example, three invoices bound for two states give two entries, and later two MDF-e
		    // documents.
		    HashMap<DFUnidadeFederativa, Set<FatDoctoC>> doctoCHashMap 
		       = new HashMap<DFUnidadeFederativa, Set<FatDoctoC>>(); 

		       autorizadaList.stream()
				  .forEach(nf -> {
					  
					   DFUnidadeFederativa unidadeFederativa =
							   DFUnidadeFederativa.valueOfCodigo(
									   nf.getNotaProcessada().getNota().getInfo().getDestinatario().getEndereco().getUf());
					  
					   // The items are loaded onto each invoice here because the weight sums below
					   // read nf.getItems().
					   nf.setItems(
							   StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoIRepository",
									   FatDoctoIRepository.class)
							   .findByIdFatDoctoCId((nf)));

					    // The first invoice of a state creates that state's set; the add that
					    // follows puts each later invoice of the state into the same set.
					    if (!doctoCHashMap.containsKey(unidadeFederativa)){
					    	doctoCHashMap.put(unidadeFederativa, new HashSet<FatDoctoC>(Arrays.asList(nf)));
					    }
					    
					    doctoCHashMap.get(unidadeFederativa).add(nf);
					    
				   });		
					    
	
			    	

			    	// Each UF group is saved on its own, so when a later group fails, earlier
			    	// groups stay persisted; a state that already has its MDF-e is skipped.
			    	List<FatRomaneioMDFE> romaneioParaMDFAdaptador = 
			    			doctoCHashMap.entrySet()
			    			.stream()
			    			.filter(entry -> gerados.stream().noneMatch(gerado -> gerado.getUfDescarga() == entry.getKey()))
			    			.map(entry-> {
			    				
			    				// One value per invoice in the group for gross weight, net weight
			    				// and invoice total, each summed into the group record further
			    				// down.
			    				List<BigDecimal> pesoBruto = new ArrayList();
			    				List<BigDecimal> pesoLiquido = new ArrayList();
			    				List<BigDecimal> total = new ArrayList();
			    				
			    				// Group record for this romaneio and state, built from the state's
			    				// invoices.
			    				FatRomaneioMDFE adaptador = new FatRomaneioMDFE(fatRomaneio, entry.getKey(), entry.getValue()); 
			    				
			    				entry.getValue().stream().forEach(nf-> {
			    					
			    					// An invoice's gross weight is the sum of quantity times the
			    					// product's gross weight, with a missing product weight
			    					// counted as zero. For example, items of 10 × 2.5 and 4 × null
			    					// give 25.
			    					pesoBruto.add(nf.getItems()
			    					.parallelStream()
			    					.map(fatDoctoI -> 
			    						fatDoctoI.getQtde().multiply(
			    							ObjectUtils.defaultIfNull(
			    									fatDoctoI.getId().getFatProduto().getPesobruto(),
			    									BigDecimal.ZERO)))
			    					.reduce(BigDecimal.ZERO, BigDecimal::add)
			    						);
			    					// The same sum, using the product's net weight.
			    					pesoLiquido.add(nf.getItems()
					    					.parallelStream()
					    					.map(fatDoctoI -> 
					    						fatDoctoI.getQtde().multiply(
					    								ObjectUtils.defaultIfNull(
					    										fatDoctoI.getId().getFatProduto().getPesoliquido(),
					    										BigDecimal.ZERO)))
					    					.reduce(BigDecimal.ZERO, BigDecimal::add)
					    						);

			     				// Takes the invoice's total NF-e value from the ICMS totals of its
			     				// processed note.
			     				total.add(new BigDecimal(nf.getNotaProcessada().getNota().getInfo().getTotal().getIcmsTotal().getValorTotalNFe()));
			    				
			    				});

			    				adaptador.setLctos(entry.getValue());
		
			    				adaptador
			    				.setPesoBruto(pesoBruto.parallelStream()
			    			    .reduce(BigDecimal.ZERO, BigDecimal::add));

			    				adaptador
			    				.setPesoLiquido(pesoLiquido.parallelStream()
			    	    	    .reduce(BigDecimal.ZERO, BigDecimal::add));
			    				
			    				// Total value of the group's invoices; for example, invoices of
			    				// 100.00 and 250.50 give 350.50.
			    				adaptador.setValorTotalNotas(
			    						total
			    						.parallelStream()
			    						.reduce(BigDecimal.ZERO, BigDecimal::add));

               	
			    	    	    //Gerar o documento para Mdfe							
			    	    		FatDoctoC fatDoctoC = new FatDoctoC();
			    	    		// A new document for each state group; both its emission date and
			    	    		// its entry/exit date are the moment of generation.
			    	    		fatDoctoC.setEmissao(new Date());

			    	    		// The customer is the directive's default record when that exists.
			    	    		fatDoctoC.setCadCadastro(StartMainWindow.SPRING_CONTEXT.getBean("cadCadastroRepository",CadCadastroRepository.class).findById(diretiva.getD141CadastroPadrao()).orElse(null));
			    	    		
			    	    		if (fatDoctoC.getCadCadastro() == null){
			    	    		  // Otherwise it is the parameters' default customer, and failing
			    	    		  // that any record whose CNPJ equals the federal registration of
			    	    		  // the screen's branch. If none matches, the customer stays null.
			    	    		  fatDoctoC.setCadCadastro((StartMainWindow.SPRING_CONTEXT.getBean("cadCadastroRepository",CadCadastroRepository.class).findById(parameters.getFacClientePadrao())).map(Optional::of).orElse((StartMainWindow.SPRING_CONTEXT.getBean("cadCadastroRepository",CadCadastroRepository.class).findListByCnpj(swix.getFilial().getInscricaoFederal())).stream().findAny()).orElse(null));
			    	    		}

			    	    		//frete
			    	    		//descarga

			    	    		fatDoctoC.setFrete(fatRomaneio.getFrete());
			    	    		fatDoctoC.setDescarga(fatRomaneio.getDescarga());
			    	    		
			    	    		fatDoctoC.setDataentradasaida(new Date());
			    	    		// Resolves the transaction from the same parameter that set up the
			    	    		// directive.
			    	    		fatDoctoC.setFatTransacao(fatTransacaoQueryService.get(parameters.getFatTransacaoPadraoMDFe()));

			    	    		// The series comes from the directive and must be found, because
			    	    		// the number below reads its code and numbering range.
			    	    		fatDoctoC.setSerie(StartMainWindow.SPRING_CONTEXT.getBean("fatSerieRepository",FatSerieRepository.class).findById(diretiva.getD123SerieDoctoId()).orElse(null));
			    	    		// the series code is stored too, so the next number of the series counts this document
			    	    		fatDoctoC.reloadSerieDetails();

			    	    		//trasnportador
			    	    		fatDoctoC.setMdfeTipoEmitente(MDFTipoEmitente.TRANSPORTADOR_CARGA_PROPRIA);
			    	    		// The weight and goods value sent with the MDF-e are the group
			    	    		// totals computed above.
			    	    		fatDoctoC.setMdfeUnPesoBrutoCarga(MDFUnidadeMedidaPesoBrutoCarga.KG);
			    	    		fatDoctoC.setMdfePesoBrutoCarga(adaptador.getPesoBruto());
			    	    		fatDoctoC.setMdfeTotalMercadorias(adaptador.getValorTotalNotas());
			    	    		fatDoctoC.setTranspCidade(
			    	    				
			    	    				fatRomaneio.getTranspCidade()
			    	    				);
			    	    		fatDoctoC.setTranspCnpjCpf(fatRomaneio.getTranspCnpjCpf());
			    	    		fatDoctoC.setTranspEndereco(fatRomaneio.getTranspEndereco());
			    	    		fatDoctoC.setTranspIeRg(fatRomaneio.getTranspIeRg());
			    	    		fatDoctoC.setTranspNome(fatRomaneio.getTranspNome());
			    	    		fatDoctoC.setTranspRntrc(fatRomaneio.getTranspRntrc());
			    	    		fatDoctoC.setTranspUf(fatRomaneio.getTranspUf());

			    	    		fatDoctoC.setTranspCiot(fatRomaneio.getTranspCiot());
			    	    		fatDoctoC.setTranspDescricaoVeiculo(fatRomaneio.getTranspDescricaoVeiculo());
								// The driver comes from the romaneio's vehicle, so a romaneio with
								// no vehicle makes this group throw before anything of it is
								// saved.
								fatDoctoC.setTranspIdmotorista(fatRomaneio.getVeiculo().getCadCadastroIdMotorista());
			    	    		fatDoctoC.setTranspPlacaVeiculo(fatRomaneio.getTranspPlacaVeiculo());
			    	    		fatDoctoC.setTranspPlacaVeiculoReboque1(fatRomaneio.getTranspPlacaVeiculoReboque1());
			    	    		fatDoctoC.setTranspPlacaVeiculoReboque2(fatRomaneio.getTranspPlacaVeiculoReboque2());
			    	    		fatDoctoC.setTranspPlacaVeiculoReboque3(fatRomaneio.getTranspPlacaVeiculoReboque3());
			    	    		fatDoctoC.setTranspTaraVeiculo(fatRomaneio.getTranspTaraVeiculo());
			    	    		fatDoctoC.setTranspTipoCarroceria(fatRomaneio.getTranspTipoCarroceria());
			    	    		fatDoctoC.setTranspTipoRodado(fatRomaneio.getTranspTipoRodado());
			    	    		fatDoctoC.setTranspUfVeiculo(fatRomaneio.getTranspUfVeiculo());
			    	    		fatDoctoC.setCadCadastroTransp(fatRomaneio.getCadCadastroTransp());

			    	    		// The issuing branch is the parameters' default branch, not the
			    	    		// screen's branch. If it is not found, get() throws and this group
			    	    		// is not saved.
			    	    		Optional<CadFilial> cadFilial = StartMainWindow.SPRING_CONTEXT.getBean("cadFilialRepository", CadFilialRepository.class).findById(parameters.getFatFilialPadrao());
			    	    		fatDoctoC.setFilial(cadFilial.get());

			    	    		// The unloading state is looked up by the UF of the customer on
			    	    		// any invoice in the group. When no state matches, the id of a new
			    	    		// empty CadEstado is stored.
			    	    		fatDoctoC.setCadEstadoIddescarga(

			    	    				   ObjectUtils.defaultIfNull(
			    	    						   StartMainWindow.SPRING_CONTEXT.getBean("cadEstadoRepository", CadEstadoRepository.class)
			    	    						   .findByUf(entry.getValue().parallelStream().findAny().get().getCadCadastro().getUf()),
			    	    						   new CadEstado()).getId()

			    	    		);

			    	    		//******************************
			    	    		// Adicionar aqui numeroDocto+1
			    	    		//******************************
			    	    		fatDoctoC.setNumeroDocto(
			    	    								 StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",FatDoctoCRepository.class).maxNumeroDocto(
			    	    							 fatDoctoC.getSerie().getCodigo(), 
			    	    							 fatDoctoC.getSerie().getNumeracaoInicial(), 
			    	    							 fatDoctoC.getSerie().getNumeracaoFinal(), 
			    	    							 fatDoctoC.getFilial().getId())+1
			    	    								);
			    	    		
			    	    		
			    	    		// The document number is the highest number already used in this
			    	    		// series, range and branch, plus one, so the series and branch
			    	    		// must be set first. saveAndFlush writes the document at once, and
			    	    		// the returned entity is kept as the group's generated MDF-e.
			    	    		adaptador
			    	    		.setMdfeGerado(StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",FatDoctoCRepository.class).saveAndFlush(fatDoctoC));
			    	    		
			    	    		//************************************************************
			    	    		//Localcarga
			    	    		//************************************************************
			    	    		FatDoctoLocalCarga localCarga = new FatDoctoLocalCarga();
			    	    		// The loading place points at the saved document and uses the
			    	    		// municipality of that document's customer.
			    	    		localCarga.setFatDoctoC(adaptador.getMdfeGerado());
			    	    		localCarga.setMunicipioCarga(adaptador.getMdfeGerado().getCadCadastro().getCadMun());
			    	    		StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoLocalCargaRepository", FatDoctoLocalCargaRepository.class)
			    	    				                                                    	.saveAndFlush(localCarga);
			    	    		//************************************************************
			    	    		//************************************************************
			    	    		entry.getValue().parallelStream().forEach(nf-> {
			    	    			
			    	    			//Gerando Referências as NF
			    	    			
			    	    			FatDoctoRef fatDoctoRef = new FatDoctoRef();

			    	    			// Each invoice in the group gets one reference row, with its
			    	    			// access key, emitter CNPJ, customer, municipality, model,
			    	    			// series, number and emission date. The rows are written from
			    	    			// a parallel stream, so they are saved in no fixed order.
			    	    			fatDoctoRef.setFatDoctoC(adaptador.getMdfeGerado());
			    	    			fatDoctoRef.setChaveNfe(nf.getNotaProcessada().getNota().getInfo().getChaveAcesso());
			    	    			fatDoctoRef.setCadMunId(nf.getCadCadastro().getCadMun().getId());
			    	    			fatDoctoRef.setNfeRefChaveAcesso(nf.getNotaProcessada().getNota().getInfo().getChaveAcesso());
			    	    			fatDoctoRef.setCpfCnpjEmitente(nf.getNotaProcessada().getNota().getInfo().getEmitente().getCnpj());
			    	    			fatDoctoRef.setNfeRefCadCadastroId(nf.getCadCadastro().getId());
			    	    			fatDoctoRef.setNfeRefDocumento("1-NF-e/NFC-e");
			    	    			// Converts the emission date-time through epoch milliseconds
			    	    			// into a java.util.Date.
			    	    			fatDoctoRef.setNfeRefEmissao(new Date(nf.getNotaProcessada().getNota().getInfo().getIdentificacao().getDataHoraEmissao().toInstant().toEpochMilli()));
			    	    			fatDoctoRef.setNfeRefModelo(nf.getNfemodelo());
			    	    			fatDoctoRef.setNfeRefSerie(nf.getSerie().getCodigo());
			    	    			fatDoctoRef.setNfeRefNumeroDocto(Integer.valueOf(nf.getNotaProcessada().getNota().getInfo().getIdentificacao().getNumeroNota()));
			    	    			
			    	    			StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoRefRepository.class).saveAndFlush(fatDoctoRef);
			    	    			
			    	    		});
			    	    		
								// The group record is saved last, so it exists only after its
								// document, loading place and references have been written. The
								// repeat check on the next click depends on this row.
								return StartMainWindow.SPRING_CONTEXT.getBean(FatRomaneioMDFERepository.class).saveAndFlush(adaptador);
								
			    			}).collect(Collectors.toList());
 
				    if (romaneioParaMDFAdaptador.size()==1){
				    	
				    }

				    // Runs even when every state already had its MDF-e and no new group was
				    // created.
				    load(fatRomaneio.getId());
		    	 		
			System.out.println(romaneioParaMDFAdaptador);
		} catch (Exception e2) {
			// Errors are printed and shown to the user.
			e2.printStackTrace();
			// The message shown includes the exception text.
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
					"Erro ao gerar o MDF-e:\n" + e2.getMessage(),
					"Gerar MDF-e",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Gives the romaneio id to the controller bean first, then asks the main window to load that
	 * controller, so the screen opens on that romaneio.
	 */
	public void load(int romaneioId) {
		RomaneioParaMdfeController romaneioParaMdfeController = StartMainWindow.SPRING_CONTEXT.getBean("romaneioParaMdfeController", RomaneioParaMdfeController.class);
		romaneioParaMdfeController.setRomaneioId(romaneioId);
			  
		MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);
			  
		mainWindow.loadFX(romaneioParaMdfeController);
	}


	
}
