/*
 * Supplies a fixed table of default settings. Each enum constant carries a dotted text key and a
 * default text value, read through getKey and getValue. Keys are grouped by a prefix before the
 * dot, followed by a field name. Every value is stored as a String whatever it looks like, so
 * callers must parse booleans, integers, decimals and codes themselves. toString returns the key
 * instead of the constant name. The constructor fills both fields once per constant when the class
 * is initialized.
 */
package com.zalralia.fx;

import java.beans.ConstructorProperties;

/**
 * Constants are created in declaration order, which fixes ordinal() and the order of values().
 * Inserting or moving an entry shifts the ordinals of every constant after it, so anything that
 * stores ordinals would then see different constants. Enum valueOf matches the constant
 * identifier, such as LOGIN_USUARIO, not the key Login.usuario. Finding a constant by its key
 * means scanning values() and comparing getKey().
 */
public enum PropertiesDefaultsType {
	
	/**
	 * Values such as N-Nao hold a short code and a label in one string. A caller that needs only
	 * the code has to split it itself, since nothing here does.
	 */
	RAZAO_POR_CLASSE_GERENCIAL_CLASSES("RazaoPorClasseGerencial.classes","N-Nao"),
	
	/**
	 * Keys ending in _inicial and _final form range pairs for the same screen prefix. Here the
	 * final bound is 99999, and the matching ListagemProdutoMovto.cliente_inicial entry further
	 * down is 1.
	 */
	LISTAGEM_PRODUTO_MOVTO_CLIENTE_FINAL("ListagemProdutoMovto.cliente_final","99999"),
	/**
	 * Boolean defaults are the literal text true or false. Boolean.parseBoolean turns true into
	 * true and any other text, including an empty string, into false.
	 */
	LISTAGEM_VENDA_MOBILE_FINALIZADO("ListagemVENDA.mobile_finalizado","true"),
	
	LISTAGEM_PRODUTO_MOVTO_GRUPO_CODIGO_FINAL("ListagemProdutoMovto.grupo_codigo_final","99999"),
	LISTAGEM_VENDA_ROMANEIO("ListagemVENDA.romaneio","true"),
	/**
	 * This code keeps spaces between its groups of digits, so Integer.parseInt would throw on it.
	 * Callers must treat it as text or split on the spaces first.
	 */
	BALANCO_RESULTADO_CLASSE_CALC("BalancoResultado.classe_calc","03 01 01"),
	FAT_DOCTO_PA_FAT_TRANSACAO_SELECTED("fatDoctoPa.fatTransacaoSelected","211"),
	RAZAO_POR_CLASSE_GERENCIAL_OPCAOIMPRESSAO("RazaoPorClasseGerencial.opcaoimpressao","RAZAO P/ CLASSE-REGIME COMPETENCIA"),
	BALANCO_RESULTADO_OPCAOIMPRESSAO("BalancoResultado.opcaoimpressao","REGIME DE CAIXA"),
	FAT_DOCTO_PA_CADASTRO_SELECTED("fatDoctoPa.cadastroSelected","2"),
	LISTAGEM_RP_TIPOCOBRANCA_CODIGO_INICIAL("ListagemRP.tipocobranca_codigo_inicial","1"),
	LISTAGEM_PRODUTO_INVENTARIO_TIPO("ListagemProdutoInventario.tipo","Mercadoria"),
	RAZAO_POR_CLASSE_GERENCIAL_CONTA_FINAL("RazaoPorClasseGerencial.conta_final","99999"),
	LISTAGEM_CADASTRO_VENDEDOR("ListagemCadastro.vendedor","true"),
	LISTAGEM_VENDA_VENDEDOR_FINAL("ListagemVENDA.vendedor_final","99999"),
	SCROLL_PANE_SET_VVALUE("scrollPane.setVvalue","1D);.LUCRO_S_PRECO_CUSTO_INPUT=0.369"),
	LISTAGEM_PRODUTO_INVENTARIO_FILIAL_CODIGO_INICIAL("ListagemProdutoInventario.filial_codigo_inicial","1"),
	RP_BAIXA_BANCO_ID("RPBaixa.banco_id","1"),
	LISTAGEM_PRODUTO_MOVTO_PRODUTO_CODIGO_FINAL("ListagemProdutoMovto.produto_codigo_final","99999"),
	LISTAGEM_PRODUTO_MOVTO_OPCAOIMPRESSAO("ListagemProdutoMovto.opcaoimpressao","CONDICIONAL PENDENTES P/ PRODUTO"),
	LISTAGEM_VENDA_CLIENTE_INICIAL("ListagemVENDA.cliente_inicial","1"),
	ORDEM_PRODUCAO_FAT_TRANSACAO_SAIDA_SELECTED("ordemProducao.fatTransacaoSaidaSelected","1"),
	LISTAGEM_RP_FILIAL_CODIGO_FINAL("ListagemRP.filial_codigo_final","99999"),
	LISTAGEM_RP_OPCAOIMPRESSAO("ListagemRP.opcaoimpressao","REC/PAG ABERTO P/ VCTO-ANALITICO"),
	/**
	 * Some pairs have equal bounds: cliente_inicial and cliente_final both hold 2 here, so a range
	 * built from them covers a single value. ListagemRomaneio's romaneio_inicial and
	 * romaneio_final do the same with 50.
	 */
	LISTAGEM_RP_CLIENTE_INICIAL("ListagemRP.cliente_inicial","2"),
	LISTAGEM_PRODUTO_PRODUTO_CODIGO_FINAL("ListagemProduto.produto_codigo_final","99999"),
	LISTAGEM_VENDA_AUTORIZADO("ListagemVENDA.autorizado","true"),
	BALANCO_RESULTADO_CLASSE_FINAL("BalancoResultado.classe_final","99 99 99 999"),
	LISTAGEM_PRODUTO_MOVTO_PRODUTO_CODIGO_INICIAL("ListagemProdutoMovto.produto_codigo_inicial","1"),
	
	/**
	 * Path defaults are plain strings with forward slashes, and nothing here checks that the
	 * directory exists.
	 */
	DEFAULT_PATH("default.path","/home/usuario/Imagens"),
	LISTAGEM_VENDA_DENEGADO("ListagemVENDA.denegado","true"),
	
	MOSTRAR_LOGO_FALSE("MOSTRAR_LOGO=false",""),
	
	LISTAGEM_SOLICITACAO_CLIENTE_FINAL("ListagemSOLICITACAO.cliente_final","99999"),
	LISTAGEM_PRODUTO_INVENTARIO_GRUPO_CLASS_INICIAL("ListagemProdutoInventario.grupo_class_inicial","0"),
	/**
	 * getValue returns an empty string here, not null, as it does for every entry declared with an
	 * empty value. Callers testing for an absent default must check isEmpty rather than compare
	 * with null.
	 */
	MANUTENCAO_PRECO_CONTROLLER_ENCARGO_PADRAO("ManutencaoPrecoController.encargoPadrao",""),
	LISTAGEM_ETIQUETAS_PRODUTO_OPCAOIMPRESSAO("ListagemEtiquetasProduto.opcaoimpressao","9"),
	RAZAO_POR_CLASSE_GERENCIAL_FILIAL_INICIAL("RazaoPorClasseGerencial.filial_inicial","1"),
	MANUTENCAO_PRECO_COPIA_TABELA_CONTROLLER_FAT_DOCTO_C("ManutencaoPrecoCopiaTabelaController.fatDoctoC",""),
	LISTAGEM_VENDA_CANCELADO("ListagemVENDA.cancelado","true"),
	SYNC_USUARIO("sync.usuario","root"),
	LISTAGEM_PRECO_FATLISTAPRECOPADRAO("ListagemPreco.fatlistaprecopadrao","1"),
	FORMULARIO_EMAIL_PARA("FormularioEmail.para","suporte@empresa.example"),
	LISTAGEM_VENDA_IMPORTADO_OUTROS("ListagemVENDA.importado_outros","true"),
	LISTAGEM_EXTRATO_CC_TIPOSALDO("ListagemExtratoCC.tiposaldo","E-Emissao"),
	LISTAGEM_VENDA_FILIAL_CODIGO_INICIAL("ListagemVENDA.filial_codigo_inicial","1"),
	LISTAGEM_ATENDIMENTO_USUARIO_FINAL("ListagemAtendimento.usuario_final","operador"),
	LISTAGEM_CADASTRO_CLIENTE_FINAL("ListagemCadastro.cliente_final","99999"),
	/**
	 * This run of nines is beyond the int range: 99999999999 is larger than 2147483647, so
	 * Integer.parseInt would throw NumberFormatException. Reading it needs Long.parseLong or plain
	 * text comparison.
	 */
	LISTAGEM_PRODUTO_INVENTARIO_GRUPO_CLASS_FINAL("ListagemProdutoInventario.grupo_class_final","99999999999"),
	LISTAGEM_PRODUTO_INVENTARIO_GRUPO_CODIGO_FINAL("ListagemProdutoInventario.grupo_codigo_final","99999"),
	LISTAGEM_CLASS_ABC_CLASS_B("ListagemClassABC.class_b","90"),
	/**
	 * class_a is 65 and class_b just above is 90. Both are bare integer text with no percent sign,
	 * so Integer.parseInt reads them directly.
	 */
	LISTAGEM_CLASS_ABC_CLASS_A("ListagemClassABC.class_a","65"),
	LISTAGEM_CADASTRO_FUNCIONARIO("ListagemCadastro.funcionario","true"),
	LISTAGEM_RP_CALCULA_JURO("ListagemRP.calcula_juro","false"),
	LISTAGEM_VENDA_ORDEMDESERVICO("ListagemVENDA.ordemdeservico","false"),
	AUTOM_BLOCO_EM_PESAGEM("autom.blocoEmPesagem","2"),
	LISTAGEM_CADASTRO_TRABALHADOR("ListagemCadastro.trabalhador","true"),
	LISTAGEM_VENDA_COMPRA("ListagemVENDA.compra","true"),
	LISTAGEM_RP_PORTADOR_CODIGO_FINAL("ListagemRP.portador_codigo_final","99999"),
	LISTAGEM_PRECO_GRUPO_CODIGO_INICIAL("ListagemPreco.grupo_codigo_inicial","1"),
	CC_MOVTO_CC_CONSULTA("CCMovto.ccConsulta","3"),
	LISTAGEM_VENDA_TRANSACAO_INICIAL("ListagemVENDA.transacao_inicial","0"),
	LISTAGEM_SOLICITACAO_BAIXADO("ListagemSOLICITACAO.baixado","false"),
	BALANCO_RESULTADO_FILIAL_INICIAL("BalancoResultado.filial_inicial","1"),
	/**
	 * Some values hold name=value text rather than a bare value. getValue returns the whole
	 * string, so Boolean.parseBoolean on autom.balanca.selected=false gives false simply because
	 * the text is not exactly true.
	 */
	AUTOM_DESCARGA("autom.descarga","autom.balanca.selected=false"),
	SELECTED_CONTA("Selected.Conta","4"),
	LISTAGEM_VENDA_EM_DIGITACAO("ListagemVENDA.em_digitacao","true"),
	KAWPAGINATION_FAT_ROMANEIO("kawpagination.fat_romaneio","30"),
	FINANC_CC_SELECTED_SELECTED_FILE_REMESSA("financCcSelected.selectedFileRemessa","/home/usuario"),
	LISTAGEM_CADASTRO_TECNICO("ListagemCadastro.tecnico","true"),
	ORDEM_PRODUCAO_PRODUTO_SELECTED("ordemProducao.produtoSelected","5284"),
	LISTAGEM_PRODUTO_INVENTARIO_PRODUTO_CODIGO_FINAL("ListagemProdutoInventario.produto_codigo_final","99999"),
	EMAIL_DEFAULT("email.default","suporte@empresa.example"),
	LISTAGEM_CADASTRO_OPCAOIMPRESSAO("ListagemCadastro.opcaoimpressao","CADASTRO P/ CIDADE+VENDEDOR"),
	LISTAGEM_VENDA_LCTO_AGRUPADO("ListagemVENDA.lcto_agrupado","false"),
	LISTAGEM_ATENDIMENTO_CLIENTE_INICIAL("ListagemAtendimento.cliente_inicial","1"),
	LISTAGEM_CADASTRO_TIPOPESSOA("ListagemCadastro.tipopessoa","Juridica"),
	LISTAGEM_VENDA_IDEM_COPIA("ListagemVENDA.idem_copia","true"),
	LISTAGEM_VENDA_OUTROS("ListagemVENDA.outros","false"),
	RAZAO_POR_CLASSE_GERENCIAL_CLASSE_FINAL("RazaoPorClasseGerencial.classe_final","03 01 01 001"),
	LISTAGEM_VENDA_TIPO_LCTO("ListagemVENDA.tipoLcto","99-TODOS"),
	KAWPAGINATION_FAT_NOTAPESAGEM("kawpagination.fat_notapesagem","30"),
	/**
	 * Formatted text keeps its dots and dash as stored. Stripping every non-digit from
	 * 000.000.000-00 leaves eleven digits.
	 */
	RP_BAIXA_CPF("RPBaixa.cpf","000.000.000-00"),
	MANUTENCAO_PRECO_LCTO_CONTROLLER_FAT_DOCTO_C("ManutencaoPrecoLctoController.fatDoctoC","8162"),
	LISTAGEM_CADASTRO_SINDICATO("ListagemCadastro.sindicato","true"),
	BALANCO_RESULTADO_FILIAL_FINAL("BalancoResultado.filial_final","99999"),
	BAIXA_RETORNO_BANCO_SELECTED("baixaRetorno.bancoSelected","BANCOOB"),
	LISTAGEM_CADASTRO_TRANSPORTADOR("ListagemCadastro.transportador","true"),
	LOGIN_USUARIO("Login.usuario","root"),
	LISTAGEM_PRODUTO_OPCAOIMPRESSAO("ListagemProduto.opcaoimpressao","CONTAGEM DE ESTOQUE-P/GRUPO+MARCA+DESCRICAO"),
	LISTAGEM_PRODUTO_MOVTO_GRUPO_CODIGO_INICIAL("ListagemProdutoMovto.grupo_codigo_inicial","1"),
	LISTAGEM_SOLICITACAO_CLIENTE_INICIAL("ListagemSOLICITACAO.cliente_inicial","1"),
	NFSE_CONSULTAS_CADASTRO_SELECTED("nfseConsultas.cadastroSelected","57025"),
	MANUTENCAO_PRECO_CONTROLLER_TIPO_CUSTO("ManutencaoPrecoController.tipoCusto","TIPO_CUSTO_2"),
	/**
	 * Decimal defaults are written with a dot, so Double.parseDouble reads 20.0 directly. A
	 * locale-aware parser that expects a comma as the decimal separator may read it differently.
	 */
	MANUTENCAO_PRECO_CONTROLLER_LUCRO_S_PRECO_CUSTO_INPUT("ManutencaoPrecoController.LUCRO_S_PRECO_CUSTO_INPUT","20.0"),
	LISTAGEM_VENDA_VENDACARRINHO("ListagemVENDA.vendacarrinho","true"),
	LISTAGEM_PRODUTO_GRUPO_CODIGO_INICIAL("ListagemProduto.grupo_codigo_inicial","0"),
	LISTAGEM_VENDA_LCTO_AGRUPADOR("ListagemVENDA.lcto_agrupador","false"),
	LISTAGEM_ROMANEIO_ROMANEIO_INICIAL("ListagemRomaneio.romaneio_inicial","50"),
	/**
	 * Kept as text so the leading zero survives. Integer.parseInt on 03522 gives 3522, and the
	 * zero cannot be recovered from the number.
	 */
	RP_BAIXA_AGENCIA_ID("RPBaixa.agencia_id","03522"),
	ORDEM_PRODUCAO_FAT_TRANSACAO_ENTRADA_SELECTED("ordemProducao.fatTransacaoEntradaSelected","2"),
	LISTAGEM_PRECO_DESCRICAOPRODUTO("ListagemPreco.descricaoproduto","A"),
	LISTAGEM_CADASTRO_CIDADE_INICIAL("ListagemCadastro.cidade_inicial","1"),
	RAZAO_POR_CLASSE_GERENCIAL_CONTA_INICIAL("RazaoPorClasseGerencial.conta_inicial","1"),
	/**
	 * Final bounds are not all the same: filial_codigo_final is 999 here and
	 * ListagemProduto.grupo_codigo_final just below is 9999. Callers cannot assume one shared
	 * upper limit across keys.
	 */
	LISTAGEM_VENDA_FILIAL_CODIGO_FINAL("ListagemVENDA.filial_codigo_final","999"),
	LISTAGEM_PRODUTO_GRUPO_CODIGO_FINAL("ListagemProduto.grupo_codigo_final","9999"),
	MANUTENCAO_PRECO_COPIA_TABELA_CONTROLLER_TIPO_PESQUISA_1("ManutencaoPrecoCopiaTabelaController.tipoPesquisa1","MARCA"),
	MANUTENCAO_PRECO_LCTO_CONTROLLER_TIPO_PESQUISA("ManutencaoPrecoLctoController.tipoPesquisa","LANCAMENTO"),
	EXPORTACAO_BALANCA_BALANCA_COMBO_BOX("exportacaoBalanca.balancaComboBox","TOLEDO"),
	LISTAGEM_VENDA_LCTO_DESAGRUPADO("ListagemVENDA.lcto_desagrupado","false"),
	/**
	 * Like the autom.descarga entry, this value embeds name=value text. Boolean.parseBoolean on
	 * poliol.selected=true returns false even though the text ends in true, so the caller must
	 * split on the equals sign first.
	 */
	AUTOM_RESERVATORIO("autom.reservatorio","poliol.selected=true"),
	AUTOM_DIA_MES("autom.diaMes","19"),
	LISTAGEM_VENDA_CLIENTE_FINAL("ListagemVENDA.cliente_final","99999"),
	LISTAGEM_SOLICITACAO_EFETUADO("ListagemSOLICITACAO.efetuado","false"),
	LISTAGEM_RP_CADGRU_CODIGO_FINAL("ListagemRP.cadgru_codigo_final","99999"),
	LISTAGEM_CADASTRO_PRODUTOR("ListagemCadastro.produtor","true"),
	LISTAGEM_CADASTRO_MOTORISTA("ListagemCadastro.motorista","true"),
	BAIXA_RETORNO_CONTA_CORRENTE_SELECTED("baixaRetorno.contaCorrenteSelected","756"),
	LISTAGEM_ROMANEIO_ROMANEIO_FINAL("ListagemRomaneio.romaneio_final","50"),
	LISTAGEM_EXTRATO_CC_OPCAOIMPRESSAO("ListagemExtratoCC.opcaoimpressao","FICHA DIARIA ANALITICA"),
	LISTAGEM_PRODUTO_MOVTO_CLIENTE_INICIAL("ListagemProdutoMovto.cliente_inicial","1"),
	LISTAGEM_VENDA_VENDEDOR_INICIAL("ListagemVENDA.vendedor_inicial","0"),
	LISTAGEM_CADASTRO_CADGRU_CODIGO_FINAL("ListagemCadastro.cadgru_codigo_final","99999"),
	SYNC_SYNC_TABLE_COMBO_BOX("sync.syncTableComboBox","TODOS"),
	LISTAGEM_SOLICITACAO_OPCAOIMPRESSAO("ListagemSOLICITACAO.opcaoimpressao","SOLICITACOES ANALITICA"),
	LISTAGEM_RP_TIPOCOBRANCA_CODIGO_FINAL("ListagemRP.tipocobranca_codigo_final","99999"),
	LISTAGEM_VENDA_VENDARAPIDA("ListagemVENDA.vendarapida","true"),
	MANUTENCAO_PRECO_LCTO_CONTROLLER_TIPO_PESQUISA_1("ManutencaoPrecoLctoController.tipoPesquisa1","GRUPO"),
	LISTAGEM_ROMANEIO_ROMANEIO_CONDICIONAL("ListagemRomaneio.romaneio_condicional",""),
	LISTAGEM_VENDA_TRANSACAO_FINAL("ListagemVENDA.transacao_final","99999"),
	LISTAGEM_PRODUTO_INVENTARIO_PRODUTO_CODIGO_INICIAL("ListagemProdutoInventario.produto_codigo_inicial","1"),
	RAZAO_POR_CLASSE_GERENCIAL_FILIAL_FINAL("RazaoPorClasseGerencial.filial_final","99999"),
	LISTAGEM_VENDA_VENDA("ListagemVENDA.venda","true"),
	LISTAGEM_EXTRATO_CC_FINANC_CC_ID("ListagemExtratoCC.financ_cc_id","1002"),
	LISTAGEM_PRODUTO_INVENTARIO_GRUPO_CODIGO_INICIAL("ListagemProdutoInventario.grupo_codigo_inicial","0"),
	/**
	 * Runs of spaces inside values are kept exactly as written; nothing in this enum trims them.
	 */
	FORMULARIO_EMAIL_TEXTO("FormularioEmail.texto","Segue em anexo arquivos de   CLIENTE EXEMPLO"),
	/**
	 * This value contains an accented letter. The source must be compiled with the encoding it was
	 * saved in, or that character will be read as different characters.
	 */
	LISTAGEM_VENDA_OPCAOIMPRESSAO("ListagemVENDA.opcaoimpressao","VENDAS P/TRANSACAO ANALÍTICO"),
	KAWPAGINATION_CAD_CADASTRO("kawpagination.cad_cadastro","20"),
	LISTAGEM_RP_FILIAL_CODIGO_INICIAL("ListagemRP.filial_codigo_inicial","1"),
	KAWPAGINATION_CAD_EMAIL("kawpagination.cad_email","20"),
	MANUTENCAO_PRECO_COPIA_TABELA_CONTROLLER_FATOR("ManutencaoPrecoCopiaTabelaController.fator","PERCENTUAL"),
	LISTAGEM_CLASS_ABC_OPCAOIMPRESSAO("ListagemClassABC.opcaoimpressao","CURVA ABC-QUANTIDADE VENDIDA"),
	LISTAGEM_ATENDIMENTO_CLIENTE_FINAL("ListagemAtendimento.cliente_final","99999"),
	LISTAGEM_VENDA_FINALIZADO("ListagemVENDA.finalizado","true"),
	LISTAGEM_SOLICITACAO_PRIORIDADE("ListagemSOLICITACAO.prioridade","1-BAIXA"),
	LISTAGEM_RP_CLIENTE_FINAL("ListagemRP.cliente_final","2"),
	LISTAGEM_PRODUTO_MOVTO_NATUREZA("ListagemProdutoMovto.natureza","E-Entrada"),
	LISTAGEM_PRODUTO_DESCRICAOPRODUTO("ListagemProduto.descricaoproduto",""),
	MANUTENCAO_PRECO_CONTROLLER_PRODUTO_SELECTED("ManutencaoPrecoController.produtoSelected",""),
	EF_INUTILIZACAO_SERIE_SELECTED("efInutilizacao.serieSelected","14"),
	SELECTED_TRANSACAO_FAT("Selected.TransacaoFat","30"),
	LISTAGEM_PRODUTO_INVENTARIO_MARCA_CODIGO_FINAL("ListagemProdutoInventario.marca_codigo_final","99999"),
	AUTOM_GAS_1("autom.gas1","selected=false"),
	/**
	 * Entries under the kawpagination prefix are integer text, for example 100 here and 400 for
	 * financ_cc_movto further down. Integer.parseInt reads them without conversion issues.
	 */
	KAWPAGINATION_FAT_PRODUTO("kawpagination.fat_produto","100"),	
	AUDITORIA_OPERACAO_COMBO("auditoria.operacaoCombo","TODOS"),
	LISTAGEM_ATENDIMENTO_OPCAOIMPRESSAO("ListagemAtendimento.opcaoimpressao","ATENDIMENTOS ANALITICO"),
	LISTAGEM_VENDA_EMITIDO("ListagemVENDA.emitido","true"),
	RAZAO_POR_CLASSE_GERENCIAL_CLASSE_INICIAL("RazaoPorClasseGerencial.classe_inicial","03 01 01 001"),
	BALANCO_RESULTADO_CLASSE_INICIAL("BalancoResultado.classe_inicial","03"),
	LISTAGEM_RP_NATUREZA("ListagemRP.natureza","R-Receber"),
	LISTAGEM_PRECO_GRUPO_CODIGO_FINAL("ListagemPreco.grupo_codigo_final","99999"),
	LISTAGEM_RP_PORTADOR_CODIGO_INICIAL("ListagemRP.portador_codigo_inicial","1"),
	LISTAGEM_PRECO_PRODUTO_CODIGO_INICIAL("ListagemPreco.produto_codigo_inicial","1"),
	AUTOM_GAS_2("autom.gas2","selected=false"),
	BAIXA_RETORNO_FAT_TRANSACAO_SELECTED("baixaRetorno.fatTransacaoSelected","106"),
	LISTAGEM_PRODUTO_INVENTARIO_MARCA_CODIGO_INICIAL("ListagemProdutoInventario.marca_codigo_inicial","1"),
	LISTAGEM_VENDA_TIPO_DOCTO("ListagemVENDA.tipoDocto","TODOS"),
	LISTAGEM_VENDA_NATUREZA("ListagemVENDA.natureza","TODOS"),
	MANUTENCAO_PRECO_LCTO_CONTROLLER_TIPO_CUSTO("ManutencaoPrecoLctoController.tipoCusto",""),
	MANUTENCAO_PRECO_LCTO_CONTROLLER_ENCARGO_PADRAO("ManutencaoPrecoLctoController.encargoPadrao","2"),
	LISTAGEM_PRODUTO_PRODUTO_CODIGO_INICIAL("ListagemProduto.produto_codigo_inicial","1"),
	ORDEM_PRODUCAO_MATERIA_PRIMA_SELECTED("ordemProducao.materiaPrimaSelected","8368"),
	KAWPAGINATION_FAT_DOCTO_C("kawpagination.fat_docto_c","20"),
	FAT_DOCTO_PA_TRANSACAO_FAT_SELECTED("fatDoctoPa.transacaoFatSelected","1092"),
	LISTAGEM_CADASTRO_FORNECEDOR("ListagemCadastro.fornecedor","true"),
	LISTAGEM_CADASTRO_CLIENTE_INICIAL("ListagemCadastro.cliente_inicial","1"),
	FILIAL_CONTROLLER_SELECTED_FILE_CERT("FilialController.selectedFileCert","/home/usuario"),
	LISTAGEM_VENDA_MOBILE_EM_ABERTO("ListagemVENDA.mobile_em_aberto","true"),
	LISTAGEM_CADASTRO_CADGRU_CODIGO_INICIAL("ListagemCadastro.cadgru_codigo_inicial","1"),
	FORMULARIO_EMAIL_ASSUNTO("FormularioEmail.assunto",""),
	RP_BAIXA_NOMEEMITENTE("RPBaixa.nomeemitente","FULANO DE TAL"),
	LISTAGEM_VENDA_TELEVENDAS("ListagemVENDA.televendas","true"),
	AUTOM_GAS_3("autom.gas3","selected=false"),
	LISTAGEM_PRODUTO_INVENTARIO_OPCAOIMPRESSAO("ListagemProdutoInventario.opcaoimpressao","INVENTARIO P/MARCA+GRUPO+DESCRICAO"),
	AUDITORIA_TABELA_COMBO("auditoria.tabelaCombo","fat_docto_c"),
	KAWPAGINATION_FINANC_RP("kawpagination.financ_rp","20"),
	AUTOM_BLOCO_EM_PROCESSO("autom.blocoEmProcesso","10"),
	LISTAGEM_VENDA_FILIAL_CONDICIONAL("ListagemVENDA.filial_condicional",""),
	LISTAGEM_PRODUTO_INVENTARIO_TABELA_INICIAL("ListagemProdutoInventario.tabela_inicial","1004"),
	LISTAGEM_CADASTRO_CLIENTE("ListagemCadastro.cliente","true"),
	BALANCO_RESULTADO_CLASSES("BalancoResultado.classes","N-Nao"),
	MANUTENCAO_PRECO_CONTROLLER_FAT_DOCTO_C("ManutencaoPrecoController.fatDoctoC",""),
	LISTAGEM_PRECO_PRODUTO_CODIGO_FINAL("ListagemPreco.produto_codigo_final","99999"),
	LISTAGEM_VENDA_VENDABALCAO("ListagemVENDA.vendabalcao","true"),
	LISTAGEM_CADASTRO_CIDADE_FINAL("ListagemCadastro.cidade_final","99999"),	
	KAWPAGINATION_FINANC_CC_MOVTO("kawpagination.financ_cc_movto","400"),
	SELECTED_FORMULARIO("Selected.Formulario","59"),
	LISTAGEM_RP_CADGRU_CODIGO_INICIAL("ListagemRP.cadgru_codigo_inicial","1"),
	SALTO_NUMERO_DOCTO_SERIE_SELECTED("saltoNumeroDocto.serieSelected","1"),
	MANUTENCAO_PRECO_COPIA_TABELA_CONTROLLER_TIPO_PESQUISA("ManutencaoPrecoCopiaTabelaController.tipoPesquisa","PRODUTO"),
	LISTAGEM_ROMANEIO_OPCAOIMPRESSAO("ListagemRomaneio.opcaoimpressao","RESUMO CARGA-MAPA-UNIDADES"),
	AUTOM_GAS_4("autom.gas4","selected=false"),
	LISTAGEM_PRECO_OPCAOIMPRESSAO("ListagemPreco.opcaoimpressao","LISTA PRECOS ALFABETICA-TABELA 1"),
	/**
	 * The semicolon ends the constant list; Java requires it before the constructors and fields
	 * that follow.
	 */
	LISTAGEM_ATENDIMENTO_USUARIO_INICIAL("ListagemAtendimento.usuario_inicial","operador");

	/**
	 * The java.beans annotation names the two constructor parameters key and value, matching the
	 * getKey and getValue properties. Bean tools that honour it can tie the arguments to those
	 * properties.
	 */
	@ConstructorProperties({"key", "value"})
	private PropertiesDefaultsType(String key, String value) {
		// The fields are not final, but in the code shown only this constructor assigns them. Each
		// constant therefore keeps the pair it was declared with for the life of the class.
		this.key = key;
		this.value = value;
	}
	
	/**
	 * A constant declared without arguments would use this constructor and leave key and value
	 * null. getKey, getValue and toString would then all return null.
	 */
	private PropertiesDefaultsType() {
	}
	
	/**
	 * Declaring the fields after the constructors is legal Java. Their placement has no effect
	 * here, because neither field has an initializer that could run after the constructor.
	 */
	private String key;
	private String value;
	
	/**
	 * Returns the dotted key given at construction; toString delegates here.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Returns the default as raw text, possibly empty. Conversion to any other type is left to the
	 * caller.
	 */
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		// Returning the key means string concatenation, String.valueOf and UI controls that
		// display toString all show the key, for example Login.usuario for LOGIN_USUARIO. Use
		// name() to get the constant identifier instead.
		return getKey();
	}
	
}
