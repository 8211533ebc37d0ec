-- Rewrites the stock balance rows of every product that has movements at a branch.
CREATE OR REPLACE FUNCTION gravasaldo(p_filial integer) RETURNS integer AS $$
  SELECT COUNT(gravaestoque(p_filial, fat_produto_id))::integer
    FROM (SELECT DISTINCT fat_produto_id FROM fat_produto_movto WHERE cad_filial_id = p_filial) m;
$$ LANGUAGE sql;
