-- Serves an order with a document: records what document p_controle delivered of each product of
-- order p_pedido (fat_docto_pa).
CREATE OR REPLACE FUNCTION gravapa(p_pedido bigint, p_controle bigint) RETURNS void AS $$
  DELETE FROM fat_docto_pa WHERE fat_docto_pc_controle = p_pedido AND fat_docto_c_controle = p_controle;
  INSERT INTO fat_docto_pa (fat_docto_pc_controle, fat_docto_c_controle, fat_produto_id, qtde, qtde_cancelada, qtde_naoatendida)
  SELECT p_pedido, p_controle, i.fat_produto_id, SUM(i.qtde), 0,
         GREATEST(MAX(pi.qtde) - COALESCE(MAX(pi.qtde_atendida), 0) - SUM(i.qtde), 0)
    FROM fat_docto_i i JOIN fat_docto_pi pi
      ON pi.fat_docto_pc_fat_docto_c_controle = p_pedido AND pi.fat_produto_id = i.fat_produto_id
   WHERE i.fat_docto_c_controle = p_controle
   GROUP BY i.fat_produto_id;
$$ LANGUAGE sql;
