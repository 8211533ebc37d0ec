-- Served and pending quantities of an order's items, from the deliveries recorded in fat_docto_pa.
-- (The program drops the old trigger atualizaprodutoatendido at every start; this is a function.)
CREATE OR REPLACE FUNCTION atualizaprodutoatendido(p_pedido bigint) RETURNS void AS $$
  UPDATE fat_docto_pi pi
     SET qtde_atendida = a.atendida, qtde_pendente = GREATEST(pi.qtde - a.atendida, 0)
    FROM (SELECT pi2.fat_produto_id, COALESCE(SUM(pa.qtde), 0) AS atendida
            FROM fat_docto_pi pi2 LEFT JOIN fat_docto_pa pa
              ON pa.fat_docto_pc_controle = p_pedido AND pa.fat_produto_id = pi2.fat_produto_id
           WHERE pi2.fat_docto_pc_fat_docto_c_controle = p_pedido GROUP BY pi2.fat_produto_id) a
   WHERE pi.fat_docto_pc_fat_docto_c_controle = p_pedido AND pi.fat_produto_id = a.fat_produto_id;
$$ LANGUAGE sql;
