-- Items of an order to be served (fat_docto_pi), one per product, from the order's items.
CREATE OR REPLACE FUNCTION gravapi(p_controle bigint) RETURNS void AS $$
  DELETE FROM fat_docto_pi WHERE fat_docto_pc_fat_docto_c_controle = p_controle;
  INSERT INTO fat_docto_pi (fat_docto_pc_fat_docto_c_controle, fat_produto_id, qtde, preco, qtde_atendida, qtde_pendente)
  SELECT fat_docto_c_controle, fat_produto_id, SUM(qtde), MAX(valor_unitario), 0, SUM(qtde)
    FROM fat_docto_i WHERE fat_docto_c_controle = p_controle GROUP BY fat_docto_c_controle, fat_produto_id;
$$ LANGUAGE sql;
