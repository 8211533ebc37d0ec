-- Cost of a product at a branch on a date, from its stock movements up to that date.
-- tipo 1004: weighted average cost of the entries that change the average cost;
-- tipo 1003: replacement cost, the unit cost of the last entry that changes the last purchase cost;
-- tipo 1002: unit cost of the last entry by invoice value; 1001: last typed cost.
CREATE OR REPLACE FUNCTION getcustoprod(p_filial integer, p_produto integer, p_data date, p_tipo integer)
RETURNS numeric AS $$
  SELECT CASE p_tipo
    WHEN 1004 THEN (SELECT CASE WHEN SUM(qtde) <> 0 THEN SUM(valortotal) / SUM(qtde) ELSE 0 END
                      FROM fat_produto_movto
                     WHERE fat_produto_id = p_produto AND cad_filial_id = p_filial AND datamovto <= p_data
                       AND natureza = 'E' AND COALESCE(alteracustomedio, false))
    WHEN 1003 THEN (SELECT valorunitario FROM fat_produto_movto
                     WHERE fat_produto_id = p_produto AND cad_filial_id = p_filial AND datamovto <= p_data
                       AND natureza = 'E' AND COALESCE(alteracustoultimacompra, false)
                     ORDER BY datamovto DESC, id DESC LIMIT 1)
    WHEN 1002 THEN (SELECT custonf FROM fat_produto_movto
                     WHERE fat_produto_id = p_produto AND cad_filial_id = p_filial AND datamovto <= p_data
                       AND natureza = 'E' ORDER BY datamovto DESC, id DESC LIMIT 1)
    WHEN 1001 THEN (SELECT custodigitado FROM fat_produto_movto
                     WHERE fat_produto_id = p_produto AND cad_filial_id = p_filial AND datamovto <= p_data
                       AND custodigitado IS NOT NULL ORDER BY datamovto DESC, id DESC LIMIT 1)
  END;
$$ LANGUAGE sql STABLE;
