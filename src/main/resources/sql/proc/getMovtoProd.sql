-- Quantity of a product still with a customer between two kinds of movement: the movements of
-- type p_tipo (e.g. '1' sent on consignment) less those of type p_tipo_retorno ('2' returned).
CREATE OR REPLACE FUNCTION getmovtoprod(p_cadastro integer, p_produto integer, p_tipo varchar, p_tipo_retorno varchar)
RETURNS numeric AS $$
  SELECT COALESCE(SUM(CASE WHEN tipomovto = p_tipo THEN qtde WHEN tipomovto = p_tipo_retorno THEN -qtde ELSE 0 END), 0)
    FROM fat_produto_movto
   WHERE cad_cadastro_id = p_cadastro AND fat_produto_id = p_produto
     AND tipomovto IN (p_tipo, p_tipo_retorno);
$$ LANGUAGE sql STABLE;
