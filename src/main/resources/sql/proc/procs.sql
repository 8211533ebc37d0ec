-- Functions that the program's SQL calls: stock balance, sale price and ICMS rate.
-- Created in the company schema (first in search_path), except padrao.geticms.

-- Stock balance of a product at a branch: entries minus exits of its stock movements.
CREATE OR REPLACE FUNCTION getestoque(p_filial integer, p_produto integer) RETURNS numeric AS $$
  SELECT COALESCE(SUM(CASE WHEN natureza = 'E' THEN qtde ELSE -qtde END), 0)
    FROM fat_produto_movto
   WHERE fat_produto_id = p_produto
     AND (cad_filial_id = p_filial OR p_filial IS NULL)
     AND COALESCE(atualizaestoque, true);
$$ LANGUAGE sql STABLE;

-- Sale price of a product in a price list and table (fat_produto_preco).
CREATE OR REPLACE FUNCTION getpreco(p_lista integer, p_tabela integer, p_produto integer) RETURNS numeric AS $$
  SELECT COALESCE((SELECT preco FROM fat_produto_preco
                    WHERE fat_produto_id = p_produto
                      AND fat_listapre_tabela_fat_listapre_id = p_lista
                      AND fat_listapre_tabela_tabela_id = p_tabela), 0);
$$ LANGUAGE sql STABLE;

-- ICMS figures of an aliquota group for a state (padrao.cad_estado_trib), by tipo:
-- 1 rate for ICMS payers, 2 for non-payers, 3 and 4 the DIFAL rates, 5 the ST MVA,
-- 8 the aliquota group used at the destination for ST.
CREATE OR REPLACE FUNCTION padrao.geticms(p_aliquotas integer, p_uf varchar, p_tipo integer) RETURNS numeric AS $$
  SELECT CASE p_tipo
           WHEN 1 THEN aliquota_icms_contribuinte
           WHEN 2 THEN aliquota_icms_naocontribuinte
           WHEN 3 THEN aliquota_dif_contribuinte
           WHEN 4 THEN aliquota_dif_naocontribuinte
           WHEN 5 THEN icms_subst_mva
           WHEN 8 THEN aliq_dest_id
         END
    FROM padrao.cad_estado_trib
   WHERE fat_aliquotas_id = p_aliquotas AND uf = p_uf;
$$ LANGUAGE sql STABLE;
