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
-- The rest of the directives that defaults/Diretiva.setInstance reads: the description from its field, the default that
-- Diretiva.init gives; yes/no (read by the first letter) and codes (those its readers compare it with) as COMBOBOX, one rule
-- per choice; ids and texts with the entry type of the rule editors (ActionLookupTransacaoOpC, EditingCellTransacaoDr).
INSERT INTO padrao.fat_diretiva (id, descricao, descricaoresumida, valorpadrao, desativado) VALUES
  (11, 'Comissiona vendedores', 'Comissiona vendedores', '0', false), (14, 'Calcular ICMS', 'Calcular ICMS', 'N', false),
  (15, 'Calcular IPI', 'Calcular IPI', 'N', false), (16, 'Calcular funrural', 'Calcular funrural', 'N', false),
  (18, 'Usar classificacao fiscal', 'Usar classificacao fiscal', '?', false), (47, 'Imprimir comprovante', 'Imprimir comprovante', 'N', false),
  (48, 'Gerar cheque pre', 'Gerar cheque pre', 'N', false), (71, 'Classificacao gerencial 1', 'Classificacao gerencial 1', '0', false),
  (72, 'Classificacao gerencial 2', 'Classificacao gerencial 2', '0', false), (73, 'Classificacao gerencial 3', 'Classificacao gerencial 3', '0', false),
  (110, 'Serie', 'Serie', '?', false), (111, 'Vendedor', 'Vendedor', '0', false), (115, 'Formulario 1', 'Formulario 1', '?', false),
  (116, 'Formulario 2', 'Formulario 2', '?', false), (117, 'Formulario 3', 'Formulario 3', '?', false),
  (118, 'Classificacao gerencial produto', 'Class. gerencial produto', 'N', false), (120, 'Entra item CB', 'Entra item CB', 'N', false),
  (124, 'Cupom fiscal', 'Cupom fiscal', 'N', false), (125, 'Imprime no lancamento', 'Imprime no lancamento', 'N', false),
  (126, 'Finalidade emissao NFe', 'Finalidade NFe', '1', false), (127, 'Usar class trib', 'Usar class trib', '2', false),
  (128, 'Class trib', 'Class trib', '?', false), (129, 'Envia email no lancamento', 'Envia email', 'N', false),
  (130, 'Obrigatorio informe vendedor', 'Obrigatorio vendedor', 'N', false), (131, 'Formulario DFe', 'Formulario DFe', '?', false),
  (132, 'Filial padrao', 'Filial padrao', '1', false), (133, 'Obrigatorio CP vinculada cad', 'Obrigatorio CP cad', '1', false),
  (134, 'Obrigatorio informe preco tabela', 'Obrigatorio preco tabela', '1', false),
  (135, 'Checa ocorrencia cadastro', 'Checa ocorrencia', 'S', false), (136, 'Impressora padrao DFe', 'Impressora DFe', '', false),
  (137, 'Ordem impressao', 'Ordem impressao', '3', false), (138, 'Impressora padrao form 1', 'Impressora form 1', '', false),
  (139, 'Impressora padrao form 2', 'Impressora form 2', '', false), (140, 'Impressora padrao form 3', 'Impressora form 3', '', false),
  (141, 'Cadastro padrao', 'Cadastro padrao', '0', false), (142, 'Transacao gerar lcto', 'Transacao gerar lcto', '1', false),
  (144, 'Informe desconto item', 'Desconto item', 'N', false), (145, 'Finalidade emissao CTe', 'Finalidade CTe', '0-CT-e Normal', false),
  (146, 'Tipo servico CTe', 'Tipo servico CTe', '0-CT-e Normal', false), (147, 'Formulario 1 UIPU', 'Formulario 1 UIPU', 'N', false),
  (148, 'Formulario 2 UIPU', 'Formulario 2 UIPU', 'N', false), (149, 'Formulario 3 UIPU', 'Formulario 3 UIPU', 'N', false),
  (150, 'Formulario DFe UIPU', 'Formulario DFe UIPU', 'N', false), (151, 'Texto adicional padrao', 'Texto adicional', '0', false),
  (152, 'Tipo sync MLB', 'Tipo sync MLB', '0', false), (153, 'Transacao padrao baixa', 'Transacao baixa', '0', false),
  (155, 'Recalcula precos', 'Recalcula precos', 'N', false), (156, 'Formulario DFe 2', 'Formulario DFe 2', '?', false),
  (157, 'Entra desdobramento parcela', 'Desdobramento parcela', 'N', false), (210, 'Checar estoque', 'Checar estoque', '?', false),
  (411, 'Tipo lancamento', 'Tipo lancamento', '?', false), (413, 'Comissao', 'Comissao', '?', false),
  (414, 'Conciliar automatico', 'Conciliar automatico', 'N', false), (415, 'Imprimir cheque', 'Imprimir cheque', 'N', false),
  (416, 'Porta paralela imp cheque', 'Porta imp cheque', 'LPT1', false), (417, 'Formulario recibo', 'Formulario recibo', 'JKReciboComprovante', false),
  (418, 'Impressora padrao recibo', 'Impressora recibo', '', false), (419, 'Baixa CHPD', 'Baixa CHPD', 'N', false),
  (420, 'CC padrao', 'CC padrao', '0', false), (421, 'Filial padrao', 'Filial padrao', '0', false),
  (422, 'Tipo pagto recbto', 'Tipo pagto recbto', '1 - Dinheiro', false), (423, 'Gerar fatura', 'Gerar fatura', '?', false),
  (424, 'Gerar fatura cond pgto', 'Fatura cond pgto', '0', false), (425, 'Entra docto N cheque', 'Docto N cheque', 'N', false),
  (428, 'Prioriza valor lto', 'Prioriza valor lto', 'N', false);
INSERT INTO padrao.fat_diretiva_regra (id, fat_diretiva_id, descricao, tipoentradadados)
  SELECT d * 10 + o.n, d, o.s, 'COMBOBOX' FROM unnest(ARRAY[14, 15, 16, 19, 47, 48, 118, 120, 124, 125, 129, 130, 135, 144, 147, 148,
    149, 150, 155, 157, 414, 415, 419, 425, 428]) d, (VALUES (1, 'S - Sim'), (2, 'N - Nao')) AS o (n, s) UNION ALL VALUES
  (163, 16, 'D - Desconta do total', 'COMBOBOX'), (181, 18, '1 - CFOP da diretiva', 'COMBOBOX'), (182, 18, '2 - CFOP do produto', 'COMBOBOX'),
  (189, 18, '9 - CFOP digitado', 'COMBOBOX'), (1261, 126, '1 - Normal', 'COMBOBOX'), (1262, 126, '2 - Complementar', 'COMBOBOX'),
  (1263, 126, '3 - Ajuste', 'COMBOBOX'), (1264, 126, '4 - Devolucao ou retorno', 'COMBOBOX'), (1271, 127, '1 - Sim', 'COMBOBOX'),
  (1272, 127, '2 - Nao', 'COMBOBOX'), (1331, 133, '1 - Nao', 'COMBOBOX'), (1332, 133, '2 - Pergunta', 'COMBOBOX'),
  (1333, 133, '3 - Corrige', 'COMBOBOX'), (1340, 134, '0 - Nao', 'COMBOBOX'), (1341, 134, '1 - Sugere', 'COMBOBOX'),
  (1342, 134, '2 - Avisa', 'COMBOBOX'), (1343, 134, '3 - Obriga', 'COMBOBOX'), (1450, 145, '0-CT-e Normal', 'COMBOBOX'),
  (1451, 145, '1-Complementar de Valores', 'COMBOBOX'), (1452, 145, '2-Anulacao', 'COMBOBOX'), (1453, 145, '3-Substituto', 'COMBOBOX'),
  (1460, 146, '0-CT-e Normal', 'COMBOBOX'), (1461, 146, '1-Subcontratacao', 'COMBOBOX'), (1462, 146, '2-Redespacho', 'COMBOBOX'),
  (1463, 146, '3-Redespacho Intermediario', 'COMBOBOX'), (1464, 146, '4-Servico Vinculado a Multimodal', 'COMBOBOX'),
  (2100, 210, '0 - Avisa estoque negativo', 'COMBOBOX'), (2101, 210, '1 - Bloqueia estoque negativo', 'COMBOBOX'),
  (4110, 411, '0 - Normal', 'COMBOBOX'), (4111, 411, '1 - Transferencia', 'COMBOBOX'), (4221, 422, '1 - Dinheiro', 'COMBOBOX'),
  (4222, 422, '2 - Cheque a vista', 'COMBOBOX'), (4223, 422, '3 - Cheque pre-datado', 'COMBOBOX'), (4224, 422, '4 - Cartão', 'COMBOBOX'),
  (4225, 422, '5 - Depósito', 'COMBOBOX'), (4231, 423, 'R - Receber', 'COMBOBOX'), (4232, 423, 'P - Pagar', 'COMBOBOX'),
  (111, 11, 'Comissao', 'TEXTFIELD'), (711, 71, 'Classe', 'CLASSE'), (721, 72, 'Classe', 'CLASSE'), (731, 73, 'Classe', 'CLASSE'),
  (1101, 110, 'Serie', 'SERIE'), (1111, 111, 'Vendedor', 'VENDEDOR'), (1151, 115, 'Formulario', 'FORMULARIO'),
  (1161, 116, 'Formulario', 'FORMULARIO'), (1172, 117, 'Formulario', 'FORMULARIO'), (1281, 128, 'Class trib', 'CLASSTRIBUTARIA'),
  (1311, 131, 'Formulario', 'FORMULARIO'), (1321, 132, 'Filial', 'TEXTFIELD'), (1361, 136, 'Impressora', 'IMPRESSORA'),
  (1371, 137, 'Ordem', 'TEXTFIELD'), (1381, 138, 'Impressora', 'IMPRESSORA'), (1391, 139, 'Impressora', 'IMPRESSORA'),
  (1401, 140, 'Impressora', 'IMPRESSORA'), (1411, 141, 'Cadastro', 'CADASTRO'), (1421, 142, 'Transacao', 'TEXTFIELD'),
  (1511, 151, 'Texto adicional', 'TEXTOPADRAO'), (1521, 152, 'Tipo', 'TEXTFIELD'), (1531, 153, 'Transacao', 'TEXTFIELD'),
  (1561, 156, 'Formulario', 'FORMULARIO'), (4131, 413, 'Comissao', 'TEXTFIELD'), (4161, 416, 'Porta', 'TEXTFIELD'),
  (4171, 417, 'Formulario', 'FORMULARIO'), (4181, 418, 'Impressora', 'IMPRESSORA'), (4201, 420, 'Conta corrente', 'CC'),
  (4211, 421, 'Filial', 'TEXTFIELD'), (4241, 424, 'Condicao de pagamento', 'CONDPG');
INSERT INTO padrao.fat_diretiva_regra_propriedade (fat_diretiva_id, fat_diretiva_regra_id, propriedade, regra_descricao)
  SELECT fat_diretiva_id, id, descricao, descricao FROM padrao.fat_diretiva_regra r WHERE tipoentradadados = 'COMBOBOX'
     AND NOT EXISTS (SELECT 1 FROM padrao.fat_diretiva_regra_propriedade p WHERE p.fat_diretiva_regra_id = r.id);
