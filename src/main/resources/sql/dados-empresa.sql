-- The first company: its padrao.empresa row, the user who logs in (the login role :usuario), its
-- default branch (cad_filial 1, valid CNPJ), the fiscal parameters row and the rows they point at.
-- Run with search_path set to the company schema; values come in as psql variables.
INSERT INTO padrao.empresa (codigo, nome, desativado) VALUES (1, :'empresa_nome', false);
INSERT INTO padrao.usuario (usuario, nome, superusuario, desativado, tipo,
       inserir, alterar, excluir, consultar, copiar, referenciar,
       bfaturamento, bfinanceiro, bfactoring, bos, bprincipal, bgrafico, butils, blctoframe, blctonfceframe,
       alterar_docto_emitido, excluir_docto_emitido, alterar_parcela_docto_emitido, excluir_parcela_docto_emitido,
       instanciarnovasvendas, autoriza_lcto)
VALUES (lower(:'usuario'), upper(:'usuario'), true, false, 'A',
       true, true, true, true, true, true,
       true, true, true, true, true, true, true, true, true,
       true, true, true, true, true, true);
INSERT INTO cad_filial (id, razaosocial, nomefantasia, inscricaofederal, inscricaoestadual, pessoa, endereco, numero,
       bairro, cep, cad_mun_id, municipio, uf, crt)
VALUES (1, :'empresa_nome', :'empresa_nome', '11.222.333/0001-81', 'ISENTO', 'J', 'RUA UM', '100',
       'CENTRO', '01001000', 3550308, 'SAO PAULO', 'SP', '1');
INSERT INTO fat_almoxarifado (id, descricao) VALUES (1, 'GERAL');
INSERT INTO financ_moeda (id, descricao, codigomoeda) VALUES (1, 'REAL', 'R$');
INSERT INTO fat_listapre (id, descricao) VALUES (1, 'LISTA PADRAO');
INSERT INTO fat_listapre_tabela (fat_listapre_id, tabela_id, descricao, desativado) VALUES (1, 1, 'A VISTA', false), (1, 2, 'A PRAZO', false);
INSERT INTO fat_condpg (id, codigo, descricao, parcelas, filial_id) VALUES (1, 1, 'A VISTA', 1, 1), (2, 2, '30/60', 2, 1);
INSERT INTO fat_condpg_p (fat_condpg_id, parcela, percentual, diasemissao, financ_tipocobranca_id, financ_portador_id) VALUES
  (1, 1, 100, 0, 1, 1), (2, 1, 50, 30, 2, 2), (2, 2, 50, 60, 2, 2);
-- Sale (stock out) and purchase (stock in, changes costs) transactions with their directives.
INSERT INTO fat_transacao (id, codigo, descricao, natureza, tipodocto, filial_id, desativado) VALUES
  (1, 1, 'VENDA', 'S', '1', 1, false), (2, 2, 'COMPRA', 'E', '1', 1, false);
INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES
  (1, 12), (1, 13), (1, 26), (1, 49), (2, 12), (2, 13), (2, 26), (2, 28), (2, 29), (2, 49);
INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade) VALUES
  (1, 12, 2, 'Saida'), (1, 13, 9, 'Nota Fiscal'), (1, 26, 3, 'S - Sim'), (1, 49, 14, 'S - Sim'),
  (2, 12, 1, 'Entrada'), (2, 13, 9, 'Nota Fiscal'), (2, 26, 3, 'S - Sim'), (2, 28, 5, 'S - Sim'),
  (2, 29, 7, 'S - Sim'), (2, 49, 14, 'S - Sim');
-- The default customer of the sales screens (consumidor final).
INSERT INTO cad_cadastro (id, razaosocial, nomefantasia, pessoa, cpf, cad_mun_id, cliente, fornecedor, desativado, filial,
       fat_listapre_id, fat_listapre_tabela_tabela) VALUES
  (1, 'CONSUMIDOR FINAL', 'CONSUMIDOR FINAL', 'Fisica', '', 3550308, true, false, false, 1, 1, 1);
INSERT INTO fat_parameters (id, fatfilialpadrao, fatlistaprecopadrao, fattabelavendapadrao, fattabelavendapadrao2,
       fattransacaopadraovenda, nfetransacao_venda_padrao_id, nfetransacao_compra_padrao_id, fatcondpgtopadraovenda,
       financmoedapadrao, nfeseriepadrao_id, nfeambiente, fat_mask_qtde, fat_mask_valor, fatclientepadraovenda,
       fattransacaopadrao_carrinho, fattransacaopadrao_os, fattransacaopadrao_mdfe)
VALUES (1, 1, 1, 1, 2, 1, 1, 2, 1, 1, '1', '2', '###,##0.000;##0.000', '###,##0.00;##0.00', 1, 1, 1, 1);
-- A new weighing note (Parameters.fatNpTransacaoPadraoId) buys from the producer: the purchase transaction.
UPDATE fat_parameters SET fat_np_transacaopadraoid = 2;
-- No logo of its own: the prints open this path as a file and fall back to the program's logo.
UPDATE fat_parameters SET nfelogotipo = '';
-- Finance: the cash account (Parameters.financCcCaixa) and the receipt/payment transactions 200/201 that
-- Parameters falls back to when fat_parameters names none; directive 412 gives their nature.
INSERT INTO financ_cc (id, descricao, cad_filial_id) VALUES (1, 'CAIXA', 1);
UPDATE fat_parameters SET financ_cc_caixa = 1;
INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) VALUES
  (200, 200, 'RECEBIMENTO', 'E', 1, false), (201, 201, 'PAGAMENTO', 'S', 1, false);
INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (200, 412), (201, 412);
INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade) VALUES
  (200, 412, 11, 'C - Credito'), (201, 412, 12, 'D - Debito');
-- The sale's documents take series 1 (directive 123).
INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (1, 123);
INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade) VALUES
  (1, 123, 13, '1');
-- The Lançamentos' default transaction; sale and purchase are billing ones, with the directives they
-- read: price list/table 1/1 for the sale, stock movement type 0 without settling an order for both.
UPDATE fat_transacao SET financ_classificacao_g = 'FATURAMENTO' WHERE id IN (1, 2);
UPDATE fat_parameters SET fattransacaopadraovenda_lcto = 1;
INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (1, 112), (1, 113), (1, 27), (1, 211), (2, 27), (2, 211);
INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade) VALUES
  (1, 112, 112, '1'), (1, 113, 113, '1'), (1, 27, 27, '0 - Normal'), (1, 211, 211, 'N - Nao'),
  (2, 27, 27, '0 - Normal'), (2, 211, 211, 'N - Nao');
-- The branch's fiscal documents go to SEFAZ's test environment (homologação) until it is set otherwise.
UPDATE cad_filial SET homologa = true WHERE id = 1;
-- CT-e (model 57) and MDF-e (model 58): their transactions, the defaults of their screens (fat_parameters).
INSERT INTO fat_transacao (id, codigo, descricao, natureza, tipodocto, filial_id, desativado) VALUES
  (57, 57, 'CT-E', 'S', '1', 1, false), (58, 58, 'MDF-E', 'S', '1', 1, false);
INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES
  (57, 12), (57, 119), (57, 121), (57, 123), (58, 12), (58, 119), (58, 121), (58, 123);
INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade) VALUES
  (57, 12, 2, 'Saida'), (57, 119, 1191, 'S - Sim'), (57, 121, 1215, '5 - CTe'), (57, 123, 13, '57'),
  (58, 12, 2, 'Saida'), (58, 119, 1191, 'S - Sim'), (58, 121, 1216, '6 - MDFe'), (58, 123, 13, '58');
UPDATE fat_parameters SET fattransacaopadrao_cte = 57, fattransacaopadrao_mdfe = 58;
-- The sale's items take CFOP x102 (sale of goods bought from others).
-- The CT-e's freight item takes CFOP x353 (transport service to a commercial establishment); a new CT-e or MDF-e
-- gets price list/table 1/1 and payment terms 1, as a sale does; an MDF-e (no items) is saved with a zero total.
INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (1, 17), (57, 17), (57, 112), (57, 113), (57, 114),
  (58, 112), (58, 113), (58, 114), (58, 143);
INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade) VALUES
  (1, 17, 1171, '102'), (57, 17, 1171, '353'), (57, 112, 112, '1'), (57, 113, 113, '1'), (57, 114, 114, '1'),
  (58, 112, 112, '1'), (58, 113, 113, '1'), (58, 114, 114, '1'), (58, 143, 1431, 'S - Sim');
-- The cart's transaction (Venda no Carrinho): the sale's directives, with payment terms 1 for its new documents
-- (the cart's checkout starts from them) and the cart's operation.
INSERT INTO fat_transacao (id, codigo, descricao, natureza, tipodocto, filial_id, desativado, financ_classificacao_g) VALUES
  (3, 3, 'VENDA CARRINHO', 'S', '1', 1, false, 'FATURAMENTO');
INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id)
  SELECT 3, fat_diretiva_id FROM fat_transacao_d WHERE fat_transacao_id = 1 UNION ALL VALUES (3, 114), (3, 122);
INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)
  SELECT 3, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade FROM fat_transacao_dr
   WHERE fat_transacao_d_fat_transacao_id = 1 UNION ALL VALUES (3, 114, 114, '1'), (3, 122, 1220, '0-VENDA CARRINHO');
UPDATE fat_parameters SET fattransacaopadrao_carrinho = 3;
-- The other sale screens' transactions, with the sale's directives and the screen's operation (directive 122):
-- Ordem de Serviço, Venda Rápida (the sale default, fattransacaopadraovenda, that its Swing screen reads), Televendas
-- and the JavaFX Venda balcão; and the NFC-e's, whose documents take the NFC-e series 65 (directive 123).
INSERT INTO fat_transacao (id, codigo, descricao, natureza, tipodocto, filial_id, desativado, financ_classificacao_g) VALUES
  (4, 4, 'ORDEM DE SERVICO', 'S', '1', 1, false, 'FATURAMENTO'), (7, 7, 'VENDA RAPIDA', 'S', '1', 1, false, 'FATURAMENTO'),
  (8, 8, 'TELEVENDAS', 'S', '1', 1, false, 'FATURAMENTO'), (9, 9, 'VENDA BALCAO', 'S', '1', 1, false, 'FATURAMENTO'),
  (65, 65, 'NFC-E', 'S', '1', 1, false, 'FATURAMENTO');
INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id)
  SELECT n.id, fat_diretiva_id FROM fat_transacao_d, (VALUES (4), (7), (8), (9), (65)) n (id) WHERE fat_transacao_id = 1
  UNION ALL VALUES (4, 122), (7, 122), (8, 122), (9, 122);
INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)
  SELECT n.id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id,
         CASE WHEN n.id = 65 AND fat_transacao_d_fat_diretiva_id = 123 THEN '65' ELSE diretiva_regra_propriedade END
    FROM fat_transacao_dr, (VALUES (4), (7), (8), (9), (65)) n (id) WHERE fat_transacao_d_fat_transacao_id = 1
  UNION ALL VALUES (4, 122, 1224, '4-ORDEM DE SERVICO'), (7, 122, 1227, '7-VENDA RAPIDA'), (8, 122, 1228, '8-TELEVENDAS'),
  (9, 122, 1222, '2-VENDA BALCAO');
UPDATE fat_parameters SET fattransacaopadrao_os = 4, fattransacaopadraovenda = 7, fattransacaopadraotelevendas = 8,
  fattransacaopadrao_balcao = 9, fattransacaopadraovenda_nfce = 65;
-- The payment terms give no default discount.
UPDATE fat_condpg SET perc_desconto_padrao = 0;
-- Sequences of the serial keys continue after the rows given above with explicit keys.
DO $$
DECLARE r record;
BEGIN
  FOR r IN SELECT n.nspname, t.relname, a.attname, pg_get_serial_sequence(format('%I.%I', n.nspname, t.relname), a.attname) AS seq
             FROM pg_class t JOIN pg_namespace n ON n.oid = t.relnamespace JOIN pg_attribute a ON a.attrelid = t.oid
            WHERE n.nspname IN ('padrao', current_schema()) AND t.relkind = 'r' AND a.attnum > 0
              AND pg_get_serial_sequence(format('%I.%I', n.nspname, t.relname), a.attname) IS NOT NULL LOOP
    EXECUTE format('SELECT setval(%L, GREATEST(COALESCE((SELECT max(%I) FROM %I.%I), 0), 1), (SELECT max(%I) IS NOT NULL FROM %I.%I))',
                   r.seq, r.attname, r.nspname, r.relname, r.attname, r.nspname, r.relname);
  END LOOP;
END $$;
