-- Reference rows of schema padrao that a new database needs: states, ICMS rates, tax classes,
-- units, series, banks, collection types and the transaction directives the posting reads.
INSERT INTO padrao.cad_pais (id, pais) VALUES (1058, 'BRASIL');
INSERT INTO padrao.cad_estado (id, uf, estado, codigoibge, pais_id) VALUES
  (35, 'SP', 'SAO PAULO', 35, 1058), (33, 'RJ', 'RIO DE JANEIRO', 33, 1058),
  (31, 'MG', 'MINAS GERAIS', 31, 1058), (41, 'PR', 'PARANA', 41, 1058);
INSERT INTO padrao.cad_mun (id, codigoibge, municipio, uf, cad_estado_id, distrito) VALUES
  (3550308, 3550308, 'SAO PAULO', 'SP', 35, false), (3304557, 3304557, 'RIO DE JANEIRO', 'RJ', 33, false),
  (3106200, 3106200, 'BELO HORIZONTE', 'MG', 31, false), (4106902, 4106902, 'CURITIBA', 'PR', 41, false);
INSERT INTO padrao.fat_classtributaria (id, codigoricms, descricao) VALUES
  ('0', '00', 'Tributada integralmente'),
  ('1', '10', 'Tributada e com cobranca do ICMS por substituicao'),
  ('2', '20', 'Com reducao de base de calculo'),
  ('4', '40', 'Isenta'),
  ('6', '60', 'ICMS cobrado anteriormente por ST');
INSERT INTO padrao.fat_classorigem (id, descricao) VALUES ('0', 'Nacional'), ('1', 'Estrangeira - importacao direta');
INSERT INTO padrao.fat_aliquotas (id, descricao, classtributaria_id) VALUES (1, 'ICMS NORMAL', '0'), (2, 'ICMS ST', '1');
-- ICMS rates by state: payer, non-payer, DIFAL payer / non-payer, ST MVA, destination group.
INSERT INTO padrao.cad_estado_trib (fat_aliquotas_id, uf, aliquota_icms_contribuinte, aliquota_icms_naocontribuinte,
       aliquota_dif_contribuinte, aliquota_dif_naocontribuinte, icms_subst_mva, aliq_dest_id) VALUES
  (1, 'SP', 18, 18, 0, 0, NULL, NULL), (1, 'RJ', 12, 20, 8, 8, NULL, NULL),
  (1, 'MG', 12, 18, 6, 6, NULL, NULL), (1, 'PR', 12, 19.5, 7.5, 7.5, NULL, NULL),
  (2, 'SP', 18, 18, 0, 0, 40, 1), (2, 'RJ', 12, 20, 8, 8, 50.33, 1);
INSERT INTO padrao.fat_unmedida (id, descricao, permitefracao) VALUES
  ('UN', 'UNIDADE', false), ('KG', 'QUILOGRAMA', true), ('CX', 'CAIXA', false), ('LT', 'LITRO', true);
INSERT INTO padrao.fat_serie (id, codigo, descricao, seriemodelo, serienumero, natureza, tipodocto, numeracaoinicial, numeracaofinal, seguirnumeracao) VALUES
  ('1', 1, 'NF-e SERIE 1', '55', '1', 'Saida', '1', 1, 999999999, true),
  ('65', 2, 'NFC-e SERIE 1', '65', '1', 'Saida', '1', 1, 999999999, true),
  ('57', 3, 'CT-e SERIE 1', '57', '1', 'Saida', '1', 1, 999999999, true),
  ('58', 4, 'MDF-e SERIE 1', '58', '1', 'Saida', '1', 1, 999999999, true);
INSERT INTO padrao.financ_banco (id, descricao, tagbanco) VALUES (1, 'BANCO DO BRASIL', 'BANCO_DO_BRASIL'), (237, 'BRADESCO', 'BANCO_BRADESCO'), (341, 'ITAU', 'BANCO_ITAU');
INSERT INTO padrao.financ_portador (id, descricao, desativado) VALUES (1, 'CARTEIRA', false), (2, 'BANCO', false);
INSERT INTO padrao.financ_tipocobranca (id, descricao, juro, multa, carencia, tipojuro, desativado) VALUES
  (1, 'DINHEIRO', 0, 0, 0, 'S', false), (2, 'BOLETO', 1, 2, 0, 'S', false), (3, 'CARTAO DE CREDITO', 0, 0, 0, 'S', false);
-- Directives of the transactions (defaults/Diretiva reads them by number) and their choices.
INSERT INTO padrao.fat_diretiva (id, descricao, descricaoresumida, valorpadrao, desativado) VALUES
  (12, 'Natureza da operacao', 'Natureza', 'Saida', false),
  (13, 'Tipo de documento', 'Tipo documento', 'Nota Fiscal', false),
  (19, 'Devolucao', 'Devolucao', 'N', false),
  (26, 'Atualiza estoque', 'Atualiza estoque', 'S', false),
  (27, 'Tipo de movimentacao do estoque', 'Tipo movimentacao', '0', false),
  (28, 'Altera custo medio', 'Custo medio', 'N', false),
  (29, 'Altera custo da ultima compra', 'Custo ultima compra', 'N', false),
  (49, 'Lanca contas a receber / pagar', 'Contas a receber/pagar', 'S', false);
-- COMBOBOX: the transaction screen's rule picker (ActionLookupTransacaoOpC) lists the rule's fat_diretiva_regra_propriedade rows.
INSERT INTO padrao.fat_diretiva_regra (id, fat_diretiva_id, descricao, tipoentradadados) VALUES
  (1, 12, 'Entrada', 'COMBOBOX'), (2, 12, 'Saida', 'COMBOBOX'),
  (3, 26, 'S - Sim', 'COMBOBOX'), (4, 26, 'N - Nao', 'COMBOBOX'),
  (5, 28, 'S - Sim', 'COMBOBOX'), (6, 28, 'N - Nao', 'COMBOBOX'),
  (7, 29, 'S - Sim', 'COMBOBOX'), (8, 29, 'N - Nao', 'COMBOBOX'),
  (9, 13, 'Nota Fiscal', 'COMBOBOX'), (10, 13, 'Conhecimento', 'COMBOBOX'), (14, 49, 'S - Sim', 'COMBOBOX');
-- Reports listed by the report dialogs (FormViewRel: one row per dialog group; FORMULARIO: sale forms of the directives).
INSERT INTO padrao.jk_rel (grupo, nome, descricao, desativado) VALUES
  ('ListagemVENDA', 'JkListagemVENDA.jasper', 'LISTAGEM DE VENDAS', false),
  ('ListagemRP', 'JkListagemRP.jasper', 'LISTAGEM DE CONTAS A RECEBER/PAGAR', false),
  ('ListagemCadastro', 'JkListagemCadastro.jasper', 'LISTAGEM DE CADASTROS', false),
  ('ListagemAtendimento', 'JkListagemAtendimento.jasper', 'LISTAGEM DE ATENDIMENTOS', false),
  ('ListagemSOLICITACAO', 'JkListagemSOLICITACAO.jasper', 'LISTAGEM DE SOLICITAÇÕES', false),
  ('ListagemProduto', 'JkListagemProduto.jasper', 'LISTAGEM DE PRODUTOS', false),
  ('ListagemPreco', 'JkListagemPreco.jasper', 'LISTA DE PREÇOS', false),
  ('ListagemProdutoInventario', 'JkListagemProdutoInventario.jasper', 'INVENTÁRIO DE PRODUTOS', false),
  ('ListagemProdutoMovto', 'JkListagemProdutoMovto.jasper', 'MOVIMENTAÇÃO DE PRODUTOS', false),
  ('ListagemClassABC', 'JkListagemClassABC.jasper', 'CLASSIFICAÇÃO ABC DE PRODUTOS', false),
  ('ListagemExtratoCC', 'JkListagemExtratoCC.jasper', 'EXTRATO DE CONTA CORRENTE', false),
  ('ListagemNP', 'JkListagemNP.jasper', 'LISTAGEM DE NOTAS DE PESAGEM', false),
  ('ListagemRomaneio', 'JkListagemRomaneio.jasper', 'LISTAGEM DE ROMANEIOS', false),
  ('Balanco', 'JkBalanco.jasper', 'BALANCETE', false),
  ('BalancoResultado', 'JkBalancoResultado.jasper', 'DEMONSTRATIVO DE RESULTADO', false),
  ('RazaoPorClasseGerencial', 'JkRazaoPorClasseGerencial.jasper', 'RAZÃO POR CLASSE GERENCIAL', false),
  ('FORMULARIO', 'JKPedido.jasper', 'PEDIDO', false);
-- Nature of a finance transaction (credit or debit of the account): the settlement and account screens check it.
INSERT INTO padrao.fat_diretiva (id, descricao, descricaoresumida, valorpadrao, desativado) VALUES
  (412, 'Natureza do lancamento financeiro', 'Natureza financeira', 'C', false);
INSERT INTO padrao.fat_diretiva_regra (id, fat_diretiva_id, descricao, tipoentradadados) VALUES
  (11, 412, 'C - Credito', 'COMBOBOX'), (12, 412, 'D - Debito', 'COMBOBOX');
-- The choices of each COMBOBOX rule: the options of its directive.
INSERT INTO padrao.fat_diretiva_regra_propriedade (fat_diretiva_id, fat_diretiva_regra_id, propriedade, regra_descricao)
  SELECT r.fat_diretiva_id, r.id, o.propriedade, r.descricao FROM padrao.fat_diretiva_regra r JOIN (VALUES
    (12, 'Entrada'), (12, 'Saida'), (13, 'Nota Fiscal'), (13, 'Conhecimento'), (412, 'C - Credito'), (412, 'D - Debito'),
    (26, 'S - Sim'), (26, 'N - Nao'), (28, 'S - Sim'), (28, 'N - Nao'), (29, 'S - Sim'), (29, 'N - Nao'), (49, 'S - Sim'), (49, 'N - Nao')
  ) AS o (fat_diretiva_id, propriedade) ON o.fat_diretiva_id = r.fat_diretiva_id;
-- Series of the transaction's documents (Diretiva.d123SerieDoctoId, a padrao.fat_serie id picked in the series look-up).
INSERT INTO padrao.fat_diretiva (id, descricao, descricaoresumida, valorpadrao, desativado) VALUES
  (123, 'Serie do documento', 'Serie', '1', false);
INSERT INTO padrao.fat_diretiva_regra (id, fat_diretiva_id, descricao, tipoentradadados) VALUES (13, 123, 'Serie', 'SERIE');
-- Price list and table of a transaction's new documents (Diretiva.d112ListaPreco/d113TabelaPreco) and whether it
-- settles an order or quote (d211BaixaPedOrc, N/O/P: with 27 and 12 it gives the stock movement type).
INSERT INTO padrao.fat_diretiva (id, descricao, descricaoresumida, valorpadrao, desativado) VALUES
  (112, 'Lista de preco', 'Lista de preco', '1', false), (113, 'Tabela de preco', 'Tabela de preco', '1', false),
  (211, 'Baixa pedido / orcamento', 'Baixa pedido/orcamento', 'N', false);
INSERT INTO padrao.fat_diretiva_regra (id, fat_diretiva_id, descricao, tipoentradadados) VALUES
  (112, 112, 'Lista de preco', 'LISTAPRECO'), (113, 113, 'Tabela de preco', 'TABELAPRECO'),
  (27, 27, 'Tipo de movimentacao', 'COMBOBOX'), (211, 211, 'Baixa pedido/orcamento', 'COMBOBOX');
INSERT INTO padrao.fat_diretiva_regra_propriedade (fat_diretiva_id, fat_diretiva_regra_id, propriedade, regra_descricao) VALUES
  (27, 27, '0 - Normal', 'Tipo de movimentacao'),
  (211, 211, 'N - Nao', 'Baixa pedido/orcamento'), (211, 211, 'O - Orcamento', 'Baixa pedido/orcamento'),
  (211, 211, 'P - Pedido', 'Baixa pedido/orcamento');
-- Directives of the CT-e and MDF-e transactions: the document is electronic (119) and its type of launch (121:
-- 5 CT-e, 6 MDF-e; Diretiva reads the leading digit).
INSERT INTO padrao.fat_diretiva (id, descricao, descricaoresumida, valorpadrao, desativado) VALUES
  (119, 'Emite documento fiscal eletronico', 'DF-e', 'N', false),
  (121, 'Tipo do lancamento', 'Tipo lancamento', '0', false), (143, 'Permite preco zero', 'Preco zero', 'N', false);
INSERT INTO padrao.fat_diretiva_regra (id, fat_diretiva_id, descricao, tipoentradadados) VALUES
  (1191, 119, 'S - Sim', 'COMBOBOX'), (1192, 119, 'N - Nao', 'COMBOBOX'),
  (1215, 121, '5 - CTe', 'COMBOBOX'), (1216, 121, '6 - MDFe', 'COMBOBOX'),
  (1431, 143, 'S - Sim', 'COMBOBOX'), (1432, 143, 'N - Nao', 'COMBOBOX');
INSERT INTO padrao.fat_diretiva_regra_propriedade (fat_diretiva_id, fat_diretiva_regra_id, propriedade, regra_descricao)
  SELECT fat_diretiva_id, id, descricao, descricao FROM padrao.fat_diretiva_regra WHERE fat_diretiva_id IN (119, 121, 143);
-- Whether a sale's instalments due on the day are settled at once into the account (Diretiva.d410AtSaldoCC: the JavaFX
-- sale's payment opens the settlement, RPBaixaCarrinho.xml).
INSERT INTO padrao.fat_diretiva (id, descricao, descricaoresumida, valorpadrao, desativado) VALUES
  (410, 'Atualiza saldo da conta corrente', 'Atualiza saldo C/C', 'N', false);
INSERT INTO padrao.fat_diretiva_regra (id, fat_diretiva_id, descricao, tipoentradadados) VALUES
  (4101, 410, 'S - Sim', 'COMBOBOX'), (4102, 410, 'N - Nao', 'COMBOBOX');
INSERT INTO padrao.fat_diretiva_regra_propriedade (fat_diretiva_id, fat_diretiva_regra_id, propriedade, regra_descricao)
  SELECT fat_diretiva_id, id, descricao, descricao FROM padrao.fat_diretiva_regra WHERE fat_diretiva_id = 410;
-- The CFOP of a transaction's items (Diretiva.d17ClassificacaoFiscal: the code after the digit of the operation's place).
INSERT INTO padrao.fat_diretiva (id, descricao, descricaoresumida, valorpadrao, desativado) VALUES
  (17, 'Classificacao fiscal (CFOP)', 'CFOP', '102', false);
INSERT INTO padrao.fat_diretiva_regra (id, fat_diretiva_id, descricao, tipoentradadados) VALUES (1171, 17, 'CFOP', 'TEXTFIELD');
-- Payment terms of a transaction's new documents (Diretiva.d114CondPg, a fat_condpg id) and the operation of the
-- sale screen that it opens in (d122Operacao, the leading code of TipoOperacao; "code-description", as the
-- Lançamentos list's Editar reads it from the document: 0 cart, 2 counter sale, 4 OS, 7 quick sale, 8 televendas,
-- 10 marketplace order).
INSERT INTO padrao.fat_diretiva (id, descricao, descricaoresumida, valorpadrao, desativado) VALUES
  (114, 'Condicao de pagamento', 'Cond. pagamento', '1', false), (122, 'Operacao', 'Operacao', '9', false);
INSERT INTO padrao.fat_diretiva_regra (id, fat_diretiva_id, descricao, tipoentradadados) VALUES
  (114, 114, 'Condicao de pagamento', 'CONDPG'), (1220, 122, '0-VENDA CARRINHO', 'COMBOBOX'), (1222, 122, '2-VENDA BALCAO', 'COMBOBOX'),
  (1224, 122, '4-ORDEM DE SERVICO', 'COMBOBOX'), (1227, 122, '7-VENDA RAPIDA', 'COMBOBOX'), (1228, 122, '8-TELEVENDAS', 'COMBOBOX'),
  (1230, 122, '10-MARKETPLACE', 'COMBOBOX');
INSERT INTO padrao.fat_diretiva_regra_propriedade (fat_diretiva_id, fat_diretiva_regra_id, propriedade, regra_descricao)
  SELECT fat_diretiva_id, id, descricao, descricao FROM padrao.fat_diretiva_regra WHERE fat_diretiva_id = 122;
