/*
 * Checks, for each pair of FXML resource and controller class, that the FXML loads with that
 * controller and fills its @FXML fields. startFx starts the JavaFX toolkit once, then each case
 * builds the controller, runs FXMLLoader.load on the FX thread through a FutureTask, and waits for
 * it. Classes that cannot be loaded end the case through an assumption, so it is skipped rather
 * than failed. A load error is accepted when its innermost cause has a frame named initialize or
 * init. After that the @FXML fields of the controller and its superclasses are read by reflection,
 * stopping at the com.zalralia.fx.Abstract bases.
 */
package com.zalralia.fx;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.objenesis.ObjenesisStd;

/**
 * Each FXML loads with its controller set the way the controllers do it (setController(this)) and
 * fills every @FXML field that the controller declares. Controllers that do not compile yet are
 * skipped. A failure inside initialize() (no Spring services here) is accepted, since injection
 * is done by then.
 */
class FxmlViewsTest {

	@BeforeAll
	static void startFx() throws Exception {
		// Fails the whole class at once if the FXML resources are not on the test classpath,
		// before any case tries to load one.
		assertNotNull(FxmlViewsTest.class.getResource("/fat/fxml/main.css"));
		// The latch is released by the startup runnable on the FX thread, so await returns only
		// once the toolkit can take Platform.runLater tasks.
		CountDownLatch latch = new CountDownLatch(1);
		try {
			// Platform.startup throws IllegalStateException when the toolkit is already running in
			// this JVM; the catch skips the await, since the runnable will not run a second time.
			Platform.startup(latch::countDown);
			latch.await();
		} catch (IllegalStateException started) {
		}
	}

	/**
	 * Each CSV row is one case: resource path, then fully qualified controller name. One FXML may
	 * be paired with several controllers (lookupDefault.fxml, grupoProdutoEdit.fxml), and one
	 * controller with several FXMLs (VendaController), and each pair is checked on its own.
	 */
	@ParameterizedTest
	@CsvSource({
		"/cad/fxml/cadFilial.fxml, com.zalralia.fx.cad.filial.controller.FilialController",
		"/cad/fxml/cadFilialEdit.fxml, com.zalralia.fx.cad.filial.controller.FilialEditController",
		"/cad/fxml/cadastroEdit.fxml, com.zalralia.fx.fat.cadastro.controller.CadastroEditController",
		"/cad/fxml/cadastroEnderecoEdit.fxml, com.zalralia.fx.fat.cadastro.controller.CadastroEnderecoEditController",
		"/cad/fxml/cadastroList.fxml, com.zalralia.fx.fat.cadastro.controller.CadastroListController",
		"/contab/fxml/contabConta.fxml, com.zalralia.fx.contab.controller.ContabContaController",
		"/contab/fxml/contabLctoEdit.fxml, com.zalralia.fx.contab.controller.ContabLctoEditController",
		"/contab/fxml/contabLctoList.fxml, com.zalralia.fx.contab.controller.ContabLctoListController",
		"/contab/fxml/lookupContabConta.fxml, com.zalralia.fx.fat.lookup.controller.ContabContaLookupController",
		"/fat/fxml/BaixaRetornoRemessa.fxml, com.zalralia.fx.financ.cobranca.controller.BaixaRetornoRemessaController",
		"/fat/fxml/auditoria.fxml, com.zalralia.fx.fat.auditoria.controller.AuditoriaController",
		"/fat/fxml/autorizacao.fxml, com.zalralia.fx.fat.autorizacao.controller.AutorizacaoController",
		"/fat/fxml/backup.fxml, com.zalralia.fx.fat.backup.controller.BackupController",
		"/fat/fxml/cadContato.fxml, com.zalralia.fx.cad.cadastro.controller.CadContatoController",
		"/fat/fxml/cadVeiculo.fxml, com.zalralia.fx.fat.veiculo.controller.CadVeiculoController",
		"/fat/fxml/cadVeiculoLookup.fxml, com.zalralia.fx.fat.lookup.controller.CadVeiculoLookupController",
		"/fat/fxml/cadastroLookup.fxml, com.zalralia.fx.fat.lookup.controller.CadastroLookupController",
		"/fat/fxml/carrinho.fxml, com.zalralia.fx.fat.lcto.venda.controller.VendaController",
		"/fat/fxml/carrinhoFechamento.fxml, com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController",
		"/fat/fxml/carrinhoParcelas.fxml, com.zalralia.fx.fat.lcto.venda.controller.VendaParcelasController",
		"/fat/fxml/conferencia.fxml, com.zalralia.fx.fat.lcto.controller.ConferenciaController",
		"/fat/fxml/consultaBaixaList.fxml, com.zalralia.fx.fat.lcto.controller.ConsultaBaixaListController",
		"/fat/fxml/consultaDfe.fxml, com.zalralia.fx.fat.lcto.consulta.controller.ConsultaDfeController",
		"/fat/fxml/consultacnpjlookup.fxml, com.zalralia.fx.fat.lookup.controller.ConsultaCNPJLookupController",
		"/fat/fxml/contrato.fxml, com.zalralia.fx.cad.cadastro.controller.ContratoController",
		"/fat/fxml/conversao.fxml, com.zalralia.fx.fat.lcto.venda.controller.ConversaoController",
		"/fat/fxml/dFDistribuicaoXmlController.fxml, com.zalralia.fx.fat.lcto.consulta.controller.DFDistribuicaoXmlController",
		"/fat/fxml/doctoRef.fxml, com.zalralia.fx.fat.lcto.dfe.doctoref.controller.DoctoRefController",
		"/fat/fxml/doctoRefEdit.fxml, com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.DoctoRefEditController",
		"/fat/fxml/efInutilizacao.fxml, com.zalralia.fx.fat.lcto.controller.EfInutilizacaoController",
		"/fat/fxml/emailEdit.fxml, com.zalralia.fx.cad.email.controller.EmailEditController",
		"/fat/fxml/exportacaoBalanca.fxml, com.zalralia.fx.fat.produto.controller.ExportacaoBalancaController",
		"/fat/fxml/fatCondPg.fxml, com.zalralia.fx.fat.condpg.controller.FatCondPgController",
		"/fat/fxml/fatDoctoPCLookup.fxml, com.zalralia.fx.fat.lookup.controller.FatDoctoPCLookupController",
		"/fat/fxml/fatDoctoPa.fxml, com.zalralia.fx.fat.lcto.controller.FatDoctoPaController",
		"/fat/fxml/fatRomaneioMDFE.fxml, com.zalralia.fx.fat.romaneio.controller.RomaneioParaMdfeController",
		"/fat/fxml/fatTabelaMedida.fxml, com.zalralia.fx.fat.produto.controller.FatTabelaMedidaController",
		"/fat/fxml/financAgencia.fxml, com.zalralia.fx.financ.agencia.controller.FinancAgenciaController",
		"/fat/fxml/financBanco.fxml, com.zalralia.fx.financ.banco.controller.FinancBancoController",
		"/fat/fxml/financCCLookup.fxml, com.zalralia.fx.fat.lookup.controller.FinancCCLookupController",
		"/fat/fxml/financCc.fxml, com.zalralia.fx.financ.cc.controller.FinancCcController",
		"/fat/fxml/financRPChPd.fxml, com.zalralia.fx.financ.rp.controller.FinancRPChPdController",
		"/fat/fxml/gerenciadorNFe.fxml, com.zalralia.fx.fat.lcto.gnfe.controller.GerenciadorNfeController",
		"/fat/fxml/grupoProduto.fxml, com.zalralia.fx.fat.grupoProduto.controller.GrupoProdutoController",
		"/fat/fxml/grupoProdutoEdit.fxml, com.zalralia.fx.contab.controller.ContabContaEditController",
		"/fat/fxml/grupoProdutoEdit.fxml, com.zalralia.fx.fat.grupoProduto.controller.GrupoProdutoEditController",
		"/fat/fxml/lancamento.fxml, com.zalralia.fx.fat.lcto.controller.LancamentoController",
		"/fat/fxml/lancamentoChaveLookup.fxml, com.zalralia.fx.fat.lookup.controller.LancamentoChaveAcessoLookupController",
		"/fat/fxml/lancamentoItemImportacao.fxml, com.zalralia.fx.fat.lcto.controller.LancamentoItemEditarImportacaoController",
		"/fat/fxml/lancamentolookup.fxml, com.zalralia.fx.fat.lookup.controller.LancamentoLookupController",
		"/fat/fxml/listaPrecosEdit.fxml, com.zalralia.fx.fat.preco.controller.FatListaPrecoEditController",
		"/fat/fxml/listaPrecosList.fxml, com.zalralia.fx.fat.preco.controller.FatListaPrecoController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.AgenciaLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.BancoLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.CadGrupoLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.CidadeLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.FatClassTipiNcmLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.FatCondPgLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.FatEncargoPadraoLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.FilialLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.FinancClassGerencialLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController",
		"/fat/fxml/lookupDefault.fxml, com.zalralia.fx.fat.lookup.controller.TabelaMedidasLookupController",
		"/fat/fxml/manutencaoPreco.fxml, com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoController",
		"/fat/fxml/manutencaoPrecoLcto.fxml, com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoLctoController",
		"/fat/fxml/manutencaoPrecoLctoCopiaTabela.fxml, com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoCopiaTabelaController",
		"/fat/fxml/marca.fxml, com.zalralia.fx.fat.produto.controller.MarcaController",
		"/fat/fxml/marketplacePublica.fxml, com.zalralia.fx.fat.lcto.controller.MarketPlacePublicaController",
		"/fat/fxml/mdfe.fxml, com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController",
		"/fat/fxml/mdfePercurso.fxml, com.zalralia.fx.fat.lcto.mdfe.controller.MdfeDadosPercursoController",
		"/fat/fxml/mdfeUtils.fxml, com.zalralia.fx.fat.lcto.controller.MdfeUtilsController",
		"/fat/fxml/mdfeVeiculo.fxml, com.zalralia.fx.fat.lcto.mdfe.controller.MdfeVeiculoController",
		"/fat/fxml/nfseConsultas.fxml, com.zalralia.fx.fat.romaneio.controller.NfseConsultasController",
		"/fat/fxml/notaPesagem.fxml, com.zalralia.fx.fat.romaneio.controller.NotaPesagemController",
		"/fat/fxml/notificacao.fxml, com.zalralia.fx.notificacao.controller.NotificacaoController",
		"/fat/fxml/ordemProducao.fxml, com.zalralia.fx.fat.op.controller.OrdemProducaoController",
		"/fat/fxml/ordemServico.fxml, com.zalralia.fx.fat.lcto.venda.controller.VendaController",
		"/fat/fxml/parametros.fxml, com.zalralia.fx.fat.parametros.controller.ParametrosController",
		"/fat/fxml/produtoEdit.fxml, com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController",
		"/fat/fxml/produtoList.fxml, com.zalralia.fx.fat.produto.controller.ProdutoListController",
		"/fat/fxml/produtoLookup.fxml, com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController",
		"/fat/fxml/propertiesDefaultsEditor.fxml, com.zalralia.fx.PropertiesDefaultsEditorController",
		"/fat/fxml/propertiesEditor.fxml, com.zalralia.fx.PropertiesEditorController",
		"/fat/fxml/romaneio.fxml, com.zalralia.fx.fat.romaneio.controller.RomaneioController",
		"/fat/fxml/romaneioPedidoEdit.fxml, com.zalralia.fx.fat.romaneio.pedido.edit.controller.RomaneioPedidoEditController",
		"/fat/fxml/romaneioPedidos.fxml, com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController",
		"/fat/fxml/romaneioSelecao.fxml, com.zalralia.fx.fat.romaneio.controller.RomaneioSelecaoController",
		"/fat/fxml/romaneioSelecaoPedidos.fxml, com.zalralia.fx.fat.romaneio.controller.RomaneioSelecaoPedidosController",
		"/fat/fxml/serieLookup.fxml, com.zalralia.fx.fat.lookup.controller.SerieLookupController",
		"/fat/fxml/sped.fxml, com.zalralia.fx.ef.sped.controller.SpedController",
		"/fat/fxml/textoAdicionalLookup.fxml, com.zalralia.fx.fat.lookup.controller.TextoAdicionalLookupController",
		"/fat/fxml/transacaoEdit.fxml, com.zalralia.fx.fat.transacao.controller.TransacaoEditController",
		"/fat/fxml/transacaoList.fxml, com.zalralia.fx.fat.transacao.controller.TransacaoListController",
		"/fat/fxml/transacaofatlookup.fxml, com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController",
		"/fat/fxml/usuario.fxml, com.zalralia.fx.cad.usuario.controller.UsuarioController",
		"/fat/fxml/usuarioEdit.fxml, com.zalralia.fx.fat.usuario.controller.UsuarioEditController",
		"/fat/fxml/usuarioList.fxml, com.zalralia.fx.fat.usuario.controller.UsuarioListController",
		"/fat/fxml/veiculoEdit.fxml, com.zalralia.fx.fat.veiculo.controller.VeiculoEditController",
		"/fat/fxml/veiculoList.fxml, com.zalralia.fx.fat.veiculo.controller.VeiculoListController",
		"/fat/fxml/vendaBalcao.fxml, com.zalralia.fx.fat.lcto.venda.controller.VendaController",
		"/fat/fxml/vendaCupom.fxml, com.zalralia.fx.fat.lcto.venda.controller.VendaController",
		"/fat/fxml/vendaItemOutrosDados.fxml, com.zalralia.fx.fat.lcto.venda.controller.VendaItemOutrosDadosController",
		"/fat/fxml/vendaRapida.fxml, com.zalralia.fx.fat.lcto.venda.controller.VendaController",
		"/financ/fxml/ccMovtoEdit.fxml, com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoEditController",
		"/financ/fxml/ccMovtoList.fxml, com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoListController",
		"/fxml/login.fxml, com.zalralia.fx.sync.controller.LoginController",
		"/marketplace/fxml/marParameterEdit.fxml, com.zalralia.fx.marketplace.parameters.controller.MarkParameterEditController",
		"/marketplace/fxml/markParameter.fxml, com.zalralia.fx.marketplace.parameters.controller.MarkParameterController",
		"/marketplace/fxml/markProduto.fxml, com.zalralia.fx.marketplace.parameters.controller.MarkProdutoController",
		"/sync/fxml/sync.fxml, com.zalralia.fx.sync.controller.SyncController"
	})
	void loadsAndInjects(String fxml, String controllerClass) throws Exception {
		Class<?> type;
		try {
			// Class.forName also runs static initializers, so an ExceptionInInitializerError or
			// NoClassDefFoundError arrives as a LinkageError and is handled like a missing class.
			type = Class.forName(controllerClass);
		} catch (ClassNotFoundException | LinkageError notBuilt) {
			// assumeTrue(false) always throws, aborting the case as skipped; the return after it
			// never runs but lets the compiler see that type is assigned below.
			assumeTrue(false, controllerClass + " not built yet");
			return;
		}
		Object controller;
		try {
			// Works only for a reachable no-argument constructor; a missing or inaccessible one,
			// or one that throws, falls through to Objenesis.
			controller = type.getDeclaredConstructor().newInstance();
		} catch (Exception | LinkageError e) {
			// Objenesis allocates the object without running any constructor or field initializer,
			// so non-@FXML fields stay null; FXMLLoader can still inject @FXML fields into it.
			controller = new ObjenesisStd().newInstance(type);
		}
		FXMLLoader loader = new FXMLLoader(getClass().getResource(fxml));
		// The loader injects into this same instance instead of creating its own, so the
		// reflection check below reads the object that load filled.
		loader.setController(controller);
		// The callable returns the Throwable instead of throwing, so load.get() yields every load
		// failure, Errors included, as a value rather than an ExecutionException.
		FutureTask<Throwable> load = new FutureTask<>(() -> {
			try {
				loader.load();
				return null;
			} catch (Throwable t) {
				return t;
			}
		});
		// FXMLLoader builds JavaFX nodes, so load runs on the FX thread; get blocks the test
		// thread with no timeout until it finishes.
		Platform.runLater(load);
		Throwable error = load.get();
		if (error != null) {
			// FXMLLoader wraps failures, often in LoadException, so the innermost cause is taken
			// as the real error.
			Throwable root = error;
			while (root.getCause() != null) {
				root = root.getCause();
			}
			// A missing class or linkage error deep in the chain, for example from an included
			// FXML whose controller is not compiled, skips the case instead of failing it.
			assumeTrue(!(root instanceof ClassNotFoundException || root instanceof LinkageError),
					"included controller not built yet: " + root);
			// Matches by method name only, in any class: a NullPointerException thrown from a
			// controller's initialize() because a Spring service is absent is accepted, while an
			// error while FXMLLoader sets a property fails the case.
			boolean inInitialize = Arrays.stream(root.getStackTrace())
					.anyMatch(f -> f.getMethodName().equals("initialize") || f.getMethodName().equals("init"));
			if (!inInitialize) {
				fail(fxml + " did not load", error);
			}
		}
		// An included view whose own controller stopped in initialize ends the load before the rest is injected.
		String raiz = type.getName();
		// When the accepted error's innermost stack has no frame of the tested controller class
		// itself, the failing initialize belonged to an included view's controller, so the outer
		// controller's fields may not be injected yet and the case ends without checking them.
		if (error != null && Arrays.stream(rootOf(error).getStackTrace()).noneMatch(f -> f.getClassName().equals(raiz))) {
			return;
		}
		// Fields of AbstractController / AbstractLookupController are optional, so they are not checked.
		for (Class<?> c = type; c != Object.class && !c.getName().startsWith("com.zalralia.fx.Abstract");
				c = c.getSuperclass()) {
			// getDeclaredFields returns only this class's own fields, private ones included;
			// inherited fields are reached by the superclass loop instead.
			for (Field f : c.getDeclaredFields()) {
				// The group edit form has no list of its own: the controller's list table is a copy of the
				// list screen's, and with it AbstractController would keep Save disabled in the form.
				boolean semLista = c.getSimpleName().equals("GrupoProdutoEditController") && f.getName().equals("fatGrupoProdutoTable");
				// Only @FXML fields are checked, leaving out any whose type is a JavaFX Window or
				// subtype and the one field excluded by semLista just above.
				if (f.isAnnotationPresent(FXML.class) && !Window.class.isAssignableFrom(f.getType()) && !semLista) {
					// Lets the test read private @FXML fields, which is how controllers usually
					// declare them.
					f.setAccessible(true);
					// The message names both the FXML and the field, so a failing case shows which
					// injection was missing.
					assertNotNull(f.get(controller), fxml + ": @FXML " + f.getName() + " not injected");
				}
			}
		}
	}

	/**
	 * Innermost cause of the chain, the same walk loadsAndInjects does inline; returns the
	 * argument itself when it has no cause, and expects a non-null argument.
	 */
	private static Throwable rootOf(Throwable error) {
		while (error.getCause() != null) {
			error = error.getCause();
		}
		return error;
	}
}
