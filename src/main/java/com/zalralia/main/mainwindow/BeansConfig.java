/*
 * Registers Spring beans that each hold a new VendaController or lookup controller, giving each
 * bean name its own instance of a controller class that other names also use. Every method calls
 * the no-argument constructor and gives the bean a name equal to its @Qualifier value. The
 * container keeps one instance per name in the default singleton scope and, because of @Lazy,
 * builds it only when it is first requested. Two injection points that quote the same string
 * therefore share one object, while different strings receive different objects of the same class.
 */
package com.zalralia.main.mainwindow;

import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lookup.controller.CadGrupoLookupController;
import com.zalralia.fx.fat.lookup.controller.CadVeiculoLookupController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.fx.fat.lookup.controller.ConsultaCNPJLookupController;
import com.zalralia.fx.fat.lookup.controller.FatCondPgLookupController;
import com.zalralia.fx.fat.lookup.controller.FatEncargoPadraoLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.LancamentoChaveAcessoLookupController;
import com.zalralia.fx.fat.lookup.controller.LancamentoLookupController;
import com.zalralia.fx.fat.lookup.controller.SerieLookupController;
import com.zalralia.fx.fat.lookup.controller.TextoAdicionalLookupController;
import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;

@Configuration
@Lazy
public class BeansConfig {

	@Lazy
	@Bean(name = "vendaCupomController")
	@Qualifier("vendaCupomController")
	public VendaController vendaCupomController() {
		// Spring post-processes the object returned here like any other bean, so injection
		// annotations on the controller's own fields, if it has any, are applied even though it is
		// created with new.
		return new VendaController();
	}

	@Lazy
	@Bean(name = "vendaBalcaoController")
	@Qualifier("vendaBalcaoController")
	public VendaController vendaBalcaoController() {
		// Built the same way as vendaCupomController, but the two names still give two separate
		// objects, so nothing set on one is visible through the other.
		return new VendaController();
	}

	@Lazy
	@Bean(name = "vendaRapidaController")
	@Qualifier("vendaRapidaController")
	public VendaController vendaRapidaController() {
		return new VendaController();
	}
	
	@Lazy
	@Bean(name = "cadastroLookupControllerToNotaPesagem")
	@Qualifier("cadastroLookupControllerToNotaPesagem")
	public CadastroLookupController cadastroLookupControllerToNotaPesagem() {
		return new CadastroLookupController();
	}

	@Lazy
	@Bean(name = "cadastroLookupControllerMotorista")
	@Qualifier("cadastroLookupControllerMotorista")
	public CadastroLookupController cadastroLookupControllerMotorista() {
		// cadastroLookupControllerMotorista, cadastroLookupControllerMotoristaRomaneio and
		// cadastroLookupControllerMotorista2 are three distinct singletons even though their names
		// overlap. A qualifier must match one of them exactly, because Spring does not match bean
		// names by prefix.
		return new CadastroLookupController();
	}

	@Lazy
	@Bean(name = "cadastroLookupControllerMotoristaRomaneio")
	@Qualifier("cadastroLookupControllerMotoristaRomaneio")
	public CadastroLookupController cadastroLookupControllerMotoristaRomaneio() {
		return new CadastroLookupController();
	}

	@Lazy
	@Bean(name = "cadastroLookupControllerMotorista2")
	@Qualifier("cadastroLookupControllerMotorista2")
	public CadastroLookupController cadastroLookupControllerMotorista2() {
		return new CadastroLookupController();
	}

	@Lazy
	@Bean(name = "cadastroLookupControllerTransportador")
	@Qualifier("cadastroLookupControllerTransportador")
	public CadastroLookupController cadastroLookupControllerTransportador() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerProprietarioMdfe
	@Lazy
	@Bean(name = "cadastroLookupControllerProprietarioMdfe")
	@Qualifier("cadastroLookupControllerProprietarioMdfe")
	public CadastroLookupController cadastroLookupControllerProprietarioMdfe() {
		// cadastroLookupControllerProprietarioMdfe and cadastroLookupControllerEmitenteMdfe,
		// declared further down, are independent instances of the same class.
		return new CadastroLookupController();
	}
	
	// cadastroLookupControllerVendedorFechamento
	@Lazy
	@Bean(name = "cadastroLookupControllerVendedorFechamento")
	@Qualifier("cadastroLookupControllerVendedorFechamento")
	public CadastroLookupController cadastroLookupControllerVendedorFechamento() {
		return new CadastroLookupController();
	}
	
	// cadastroLookupControllerVendedorVenda
	@Lazy
	@Bean(name = "cadastroLookupControllerVendedorVenda")
	@Qualifier("cadastroLookupControllerVendedorVenda")
	public CadastroLookupController cadastroLookupControllerVendedorVenda() {
		// cadastroLookupControllerVendedorVenda, cadastroLookupControllerVendedorFechamento and
		// cadastroLookupControllerVendedor are three separate beans; only the exact name decides
		// which one a consumer receives.
		return new CadastroLookupController();
	}
	
	// cadastroLookupControllerClienteOrdemServico
	@Lazy
	@Bean(name = "cadastroLookupControllerClienteOrdemServico")
	@Qualifier("cadastroLookupControllerClienteOrdemServico")
	public CadastroLookupController cadastroLookupControllerClienteOrdemServico() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerEmitenteMdfe
	@Lazy
	@Bean(name = "cadastroLookupControllerEmitenteMdfe")
	@Qualifier("cadastroLookupControllerEmitenteMdfe")
	public CadastroLookupController cadastroLookupControllerEmitenteMdfe() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerClienteCarrinho
	@Lazy
	@Bean(name = "cadastroLookupControllerClienteCarrinho")
	@Qualifier("cadastroLookupControllerClienteCarrinho")
	public CadastroLookupController cadastroLookupControllerClienteCarrinho() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerClienteVendaBalcao
	@Lazy
	@Bean(name = "cadastroLookupControllerClienteVendaBalcao")
	@Qualifier("cadastroLookupControllerClienteVendaBalcao")
	public CadastroLookupController cadastroLookupControllerClienteVendaBalcao() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerClienteVendaRapida
	@Lazy
	@Bean(name = "cadastroLookupControllerClienteVendaRapida")
	@Qualifier("cadastroLookupControllerClienteVendaRapida")
	public CadastroLookupController cadastroLookupControllerClienteVendaRapida() {
		return new CadastroLookupController();
	}

	@Lazy
	@Bean(name = "cadastroLookupControllerClienteVendaCupom")
	@Qualifier("cadastroLookupControllerClienteVendaCupom")
	public CadastroLookupController cadastroLookupControllerClienteVendaCupom() {
		// cadastroLookupControllerClienteVendaCupom sits alongside the ClienteVendaBalcao and
		// ClienteVendaRapida beans, and each is its own object. Its shared wording with
		// vendaCupomController creates no link in the container, which treats each name
		// independently.
		return new CadastroLookupController();
	}

	// cadastroLookupControllerFilial
	@Lazy
	@Bean(name = "cadastroLookupControllerFilial")
	@Qualifier("cadastroLookupControllerFilial")
	public CadastroLookupController cadastroLookupControllerFilial() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerTransportadorRomaneio
	@Lazy
	@Bean(name = "cadastroLookupControllerTransportadorRomaneio")
	@Qualifier("cadastroLookupControllerTransportadorRomaneio")
	public CadastroLookupController cadastroLookupControllerTransportadorRomaneio() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerGerarRomaneio
	@Lazy
	@Bean(name = "cadastroLookupControllerGerarRomaneio")
	@Qualifier("cadastroLookupControllerGerarRomaneio")
	public CadastroLookupController cadastroLookupControllerGerarRomaneio() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerGerarRomaneioMotorista
	@Lazy
	@Bean(name = "cadastroLookupControllerGerarRomaneioMotorista")
	@Qualifier("cadastroLookupControllerGerarRomaneioMotorista")
	public CadastroLookupController cadastroLookupControllerGerarRomaneioMotorista() {
		// cadastroLookupControllerGerarRomaneioMotorista is a different bean from
		// cadastroLookupControllerGerarRomaneio and from the other Romaneio-named beans above.
		return new CadastroLookupController();
	}

	// cadastroLookupControllerToUsuario
	@Lazy
	@Bean(name = "cadastroLookupControllerToUsuario")
	@Qualifier("cadastroLookupControllerToUsuario")
	public CadastroLookupController cadastroLookupControllerToUsuario() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerToMovto
	@Lazy
	@Bean(name = "cadastroLookupControllerToMovto")
	@Qualifier("cadastroLookupControllerToMovto")
	public CadastroLookupController cadastroLookupControllerToMovto() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerVendedor
	@Lazy
	@Bean(name = "cadastroLookupControllerVendedor")
	@Qualifier("cadastroLookupControllerVendedor")
	public CadastroLookupController cadastroLookupControllerVendedor() {
		return new CadastroLookupController();
	}

	// cadastroLookupControllerDest
	@Lazy
	@Bean(name = "cadastroLookupControllerDest")
	@Qualifier("cadastroLookupControllerDest")
	public CadastroLookupController cadastroLookupControllerDest() {
		// This is the last CadastroLookupController bean; like the rest, it is constructed only
		// when first requested.
		return new CadastroLookupController();
	}

	/**
	 * Three CadVeiculoLookupController beans follow: cadVeiculoLookupControllerRomaneio,
	 * cadVeiculoLookupControllerMdfe and cadVeiculoLookupControllerOS, each created lazily and
	 * held as its own singleton.
	 */
	@Lazy
	@Bean(name = "cadVeiculoLookupControllerRomaneio")
	@Qualifier("cadVeiculoLookupControllerRomaneio")
	public CadVeiculoLookupController cadVeiculoLookupControllerRomaneio() {
		return new CadVeiculoLookupController();
	}

	// cadVeiculoLookupControllerMdfe
	@Lazy
	@Bean(name = "cadVeiculoLookupControllerMdfe")
	@Qualifier("cadVeiculoLookupControllerMdfe")
	public CadVeiculoLookupController cadVeiculoLookupControllerMdfe() {
		return new CadVeiculoLookupController();
	}
	
	// cadVeiculoLookupControllerOS
	@Lazy
	@Bean(name = "cadVeiculoLookupControllerOS")
	@Qualifier("cadVeiculoLookupControllerOS")
	public CadVeiculoLookupController cadVeiculoLookupControllerOS() {
		return new CadVeiculoLookupController();
	}

	// FatProdutoLookupController
	@Lazy
	@Bean(name = "produtoLctoLookupController")
	@Qualifier("produtoLctoLookupController")
	public FatProdutoLookupController produtoLctoLookupController() {
		// The 14 FatProdutoLookupController beans in this class, from produtoLctoLookupController
		// through produtoLookupControllerCopyPreco, do not all follow one naming pattern. The
		// exact string in each @Bean name is therefore the only key a consumer can rely on.
		return new FatProdutoLookupController();
	}

	// produtoInicialLookupController
	@Lazy
	@Bean(name = "produtoInicialLookupController")
	@Qualifier("produtoInicialLookupController")
	public FatProdutoLookupController produtoInicialLookupController() {
		// produtoInicialLookupController and produtoFinalLookupController are separate objects, so
		// anything set on one stays independent of the other.
		return new FatProdutoLookupController();
	}

	// produtoProducaoLookupController
	@Lazy
	@Bean(name = "produtoProducaoLookupController")
	@Qualifier("produtoProducaoLookupController")
	public FatProdutoLookupController produtoProducaoLookupController() {
		return new FatProdutoLookupController();
	}

	// produtoFinalLookupController
	@Lazy
	@Bean(name = "produtoFinalLookupController")
	@Qualifier("produtoFinalLookupController")
	public FatProdutoLookupController produtoFinalLookupController() {
		return new FatProdutoLookupController();
	}

	// produtoLookupControllerToVeiculo
	@Lazy
	@Bean(name = "produtoLookupControllerToVeiculo")
	@Qualifier("produtoLookupControllerToVeiculo")
	public FatProdutoLookupController produtoLookupControllerToVeiculo() {
		return new FatProdutoLookupController();
	}

	// produtoLookupControllerPrecoLista
	@Lazy
	@Bean(name = "produtoLookupControllerPrecoLista")
	@Qualifier("produtoLookupControllerPrecoLista")
	public FatProdutoLookupController produtoLookupControllerPrecoLista() {
		return new FatProdutoLookupController();
	}

	@Lazy
	@Bean(name = "produtoLookupControllerPreco")
	@Qualifier("produtoLookupControllerPreco")
	public FatProdutoLookupController produtoLookupControllerPreco() {
		// produtoLookupControllerPreco, produtoLookupControllerPrecoLista and
		// produtoLookupControllerCopyPreco differ by name only. A qualifier that omits the suffix
		// selects the Preco bean, not the others.
		return new FatProdutoLookupController();
	}

	// produtoCarrinhoLookupController
	@Lazy
	@Bean(name = "produtoCarrinhoLookupController")
	@Qualifier("produtoCarrinhoLookupController")
	public FatProdutoLookupController produtoCarrinhoLookupController() {
		return new FatProdutoLookupController();
	}

	// produtoVendaBalcaoLookupController
	@Lazy
	@Bean(name = "produtoVendaBalcaoLookupController")
	@Qualifier("produtoVendaBalcaoLookupController")
	public FatProdutoLookupController produtoVendaBalcaoLookupController() {
		return new FatProdutoLookupController();
	}
	
	// produtoVendaRapidaLookupController
	@Lazy
	@Bean(name = "produtoVendaRapidaLookupController")
	@Qualifier("produtoVendaRapidaLookupController")
	public FatProdutoLookupController produtoVendaRapidaLookupController() {
		return new FatProdutoLookupController();
	}
	
	// produtoVendaCupomLookupController
	@Lazy
	@Bean(name = "produtoVendaCupomLookupController")
	@Qualifier("produtoVendaCupomLookupController")
	public FatProdutoLookupController produtoVendaCupomLookupController() {
		return new FatProdutoLookupController();
	}
	
	// produtoOrdemServicoLookupController
	@Lazy
	@Bean(name = "produtoOrdemServicoLookupController")
	@Qualifier("produtoOrdemServicoLookupController")
	public FatProdutoLookupController produtoOrdemServicoLookupController() {
		return new FatProdutoLookupController();
	}
	// produtoPaiLookupController
	@Lazy
	@Bean(name = "produtoPaiLookupController")
	@Qualifier("produtoPaiLookupController")
	public FatProdutoLookupController produtoPaiLookupController() {
		return new FatProdutoLookupController();
	}

	// fatEncargoPadraoLookupControllerPreco
	@Lazy
	@Bean(name = "fatEncargoPadraoLookupControllerPreco")
	@Qualifier("fatEncargoPadraoLookupControllerPreco")
	public FatEncargoPadraoLookupController fatEncargoPadraoLookupControllerPreco() {
		return new FatEncargoPadraoLookupController();
	}

	// fatEncargoPadraoLookupControllerPrecoLista
	@Lazy
	@Bean(name = "fatEncargoPadraoLookupControllerPrecoLista")
	@Qualifier("fatEncargoPadraoLookupControllerPrecoLista")
	public FatEncargoPadraoLookupController fatEncargoPadraoLookupControllerLista() {
		// The name attribute registers this bean as fatEncargoPadraoLookupControllerPrecoLista,
		// while the method is called fatEncargoPadraoLookupControllerLista. Spring uses the
		// attribute, so a lookup by the method name finds nothing, and renaming the method alone
		// leaves the bean name unchanged.
		return new FatEncargoPadraoLookupController();
	}

	// produtoLookupControllerCopyPreco
	@Lazy
	@Bean(name = "produtoLookupControllerCopyPreco")
	@Qualifier("produtoLookupControllerCopyPreco")
	public FatProdutoLookupController produtoLookupControllerCopyPreco() {
		return new FatProdutoLookupController();
	}

	@Lazy
	@Bean(name = "fatCondPgVendaFechamentoLookupController")
	@Qualifier("fatCondPgVendaFechamentoLookupController")
	public FatCondPgLookupController fatCondPgVendaFechamentoLookupController() {
		// This is the only FatCondPgLookupController declared in this class, and consumers still
		// reach it by its name through the qualifier, like the others.
		return new FatCondPgLookupController();
	}

	// TextoAdicionalLookupController
	@Lazy
	@Bean(name = "textoAdicionalLookupControllerVendaFechamento")
	@Qualifier("textoAdicionalLookupControllerVendaFechamento")
	public TextoAdicionalLookupController textoAdicionalLookupControllerVendaFechamento() {
		return new TextoAdicionalLookupController();
	}

	// mdfe - serieMdfeLookupController
	@Lazy
	@Bean(name = "serieMdfeLookupController")
	@Qualifier("serieMdfeLookupController")
	public SerieLookupController serieMdfeLookupController() {
		// serieMdfeLookupController and textoAdicionalLookupControllerVendaFechamento above are
		// likewise the only beans of their classes declared here.
		return new SerieLookupController();
	}

	// grupoProdutoInicialLookupController
	@Lazy
	@Bean(name = "grupoProdutoInicialLookupController")
	@Qualifier("grupoProdutoInicialLookupController")
	public GrupoProdutoLookupController grupoProdutoInicialLookupController() {
		// grupoProdutoInicialLookupController, grupoProdutoFinalLookupController and the Preco,
		// Lookup and ToRoot beans further down make five GrupoProdutoLookupController instances,
		// each kept apart by its name.
		return new GrupoProdutoLookupController();
	}

	// grupoProdutoFinalLookupController
	@Lazy
	@Bean(name = "grupoProdutoFinalLookupController")
	@Qualifier("grupoProdutoFinalLookupController")
	public GrupoProdutoLookupController grupoProdutoFinalLookupController() {
		return new GrupoProdutoLookupController();
	}
	
	// lancamentoLookupControllerManutencaoPrecoLcto
	@Lazy
	@Bean(name = "lancamentoLookupControllerManutencaoPrecoLcto")
	@Qualifier("lancamentoLookupControllerManutencaoPrecoLcto")
	public LancamentoLookupController lancamentoLookupControllerManutencaoPrecoLcto() {
		return new LancamentoLookupController();
	}

	// marcaLookupControllerPreco
	@Lazy
	@Bean(name = "marcaLookupControllerPreco")
	@Qualifier("marcaLookupControllerPreco")
	public MarcaLookupController marcaLookupControllerPreco() {
		return new MarcaLookupController();
	}
	
		@Lazy
		@Bean(name = "grupoProdutoLookupControllerPreco")
		@Qualifier("grupoProdutoLookupControllerPreco")
		public GrupoProdutoLookupController grupoProdutoLookupControllerPreco() {
			// The unusual indentation has no effect: the method is still a member of BeansConfig
			// and registers grupoProdutoLookupControllerPreco like the rest.
			return new GrupoProdutoLookupController();
		}

		
	@Lazy
	@Bean(name = "marcaLookupControllerLookup")
	@Qualifier("marcaLookupControllerLookup")
	public MarcaLookupController marcaLookupControllerLookup() {
		// marcaLookupControllerLookup and marcaLookupControllerPreco are two separate
		// MarcaLookupController objects.
		return new MarcaLookupController();
	}
	
	@Lazy
	@Bean(name = "grupoProdutoLookupControllerLookup")
	@Qualifier("grupoProdutoLookupControllerLookup")
	public GrupoProdutoLookupController grupoProdutoLookupControllerLookup() {
		return new GrupoProdutoLookupController();
	}
	
	@Lazy
	@Bean(name = "grupoProdutoLookupControllerToRoot")
	@Qualifier("grupoProdutoLookupControllerToRoot")
	public GrupoProdutoLookupController grupoProdutoLookupControllerToRoot() {
		return new GrupoProdutoLookupController();
	}

	// CidadeLookupController
	@Lazy
	@Bean(name = "cidadeLookupControllerMdfe")
	@Qualifier("cidadeLookupControllerMdfe")
	public CidadeLookupController cidadeLookupControllerMdfe() {
		// The four CidadeLookupController beans, named cidadeLookupControllerMdfe,
		// cidadeLookupControllerMdfeDoctoRef, cidadeLookupControllerCadCadastro and
		// cidadeLookupControllerCadCadastroEndereco, are independent singletons despite their
		// shared prefixes.
		return new CidadeLookupController();
	}
	
	// CidadeLookupController
		@Lazy
		@Bean(name = "cidadeLookupControllerMdfeDoctoRef")
		@Qualifier("cidadeLookupControllerMdfeDoctoRef")
		public CidadeLookupController cidadeLookupControllerMdfeDoctoRef() {
			return new CidadeLookupController();
		}

		// CidadeLookupController
		@Lazy
		@Bean(name = "cidadeLookupControllerCadCadastro")
		@Qualifier("cidadeLookupControllerCadCadastro")
		public CidadeLookupController cidadeLookupControllerCadCadastro() {
			return new CidadeLookupController();
		}
		
		// CidadeLookupController
				@Lazy
				@Bean(name = "cidadeLookupControllerCadCadastroEndereco")
				@Qualifier("cidadeLookupControllerCadCadastroEndereco")
				public CidadeLookupController cidadeLookupControllerCadCadastroEndereco() {
					return new CidadeLookupController();
				}

	// lancamentoChaveAcessoLookupControllerMdfe
	@Lazy
	@Bean(name = "lancamentoChaveAcessoLookupControllerMdfe")
	@Qualifier("lancamentoChaveAcessoLookupControllerMdfe")
	public LancamentoChaveAcessoLookupController lancamentoChaveAcessoLookupControllerMdfe() {
		// This is the sole LancamentoChaveAcessoLookupController bean here, created on first use
		// like the others.
		return new LancamentoChaveAcessoLookupController();
	}

	@Lazy
	@Bean(name = "consultaCNPJLookupControllerCadCadastro")
	@Qualifier("consultaCNPJLookupControllerCadCadastro")
	public ConsultaCNPJLookupController consultaCNPJLookupControllerCadCadastro() {
		// consultaCNPJLookupControllerCadCadastro is created like the others, on first request and
		// with no constructor arguments.
		return new ConsultaCNPJLookupController();
	}

	@Lazy
	@Bean(name = "cadGrupoLookupController")
	@Qualifier("cadGrupoLookupController")
	public CadGrupoLookupController cadGrupoLookupController() {
		// cadGrupoLookupController shares its bean name with its method name, as every bean here
		// does except fatEncargoPadraoLookupControllerLista above.
		return new CadGrupoLookupController();
	}
	
}
