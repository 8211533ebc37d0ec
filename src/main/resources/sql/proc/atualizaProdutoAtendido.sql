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

-- What a document delivers of an order (fat_docto_pa, e.g. Movimento de Produtos por Cliente/Fornecedor)
-- is taken off the order's pending items.
CREATE OR REPLACE FUNCTION fat_docto_pa_atendido() RETURNS trigger AS $$
BEGIN
  IF TG_OP = 'DELETE' THEN
    PERFORM atualizaprodutoatendido(OLD.fat_docto_pc_controle);
  ELSE
    PERFORM atualizaprodutoatendido(NEW.fat_docto_pc_controle);
  END IF;
  RETURN NULL;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS fat_docto_pa_atendido ON fat_docto_pa;
CREATE TRIGGER fat_docto_pa_atendido AFTER INSERT OR UPDATE OR DELETE ON fat_docto_pa
  FOR EACH ROW EXECUTE PROCEDURE fat_docto_pa_atendido();
