-- Stock movements of a document (fat_produto_movto), rebuilt from its items and the directives of
-- its transaction (view_transacao): 12 natureza E/S, 19 devolucao, 26 atualiza estoque,
-- 27 tipo de movimentacao, 28 altera custo medio, 29 altera custo da ultima compra.
-- Quotes (tipolcto 3), orders (4) and cancelled or denied documents (statuslcto 7, 8, 101) post nothing.

CREATE OR REPLACE FUNCTION getdiretiva(p_transacao integer, p_diretiva integer) RETURNS varchar AS $$
  SELECT propriedade FROM view_transacao WHERE codigo_transacao = p_transacao AND diretiva = p_diretiva LIMIT 1;
$$ LANGUAGE sql STABLE;

CREATE OR REPLACE FUNCTION gravamovtoestoque(p_controle bigint) RETURNS void AS $$
DECLARE
  r record;
  v_filiais integer[]; v_produtos integer[];
BEGIN
  -- products whose balance the rebuild can change: those moved before and after it
  SELECT array_agg(cad_filial_id), array_agg(fat_produto_id) INTO v_filiais, v_produtos
    FROM fat_produto_movto WHERE fat_docto_c_controle = p_controle;
  DELETE FROM fat_produto_movto WHERE fat_docto_c_controle = p_controle;

  INSERT INTO fat_produto_movto (fat_docto_c_controle, fat_produto_id, cad_filial_id, cad_cadastro_id, fat_transacao_id,
         numero_docto, serie_id, ordemdigitacao, datamovto, natureza, tipomovto, devolucao, atualizaestoque,
         alteracustomedio, alteracustoultimacompra, qtde, valorunitario, valortotal, custonf, custodigitado,
         datainclusao, horainclusao)
  SELECT c.controle, i.fat_produto_id, c.cad_filial_id, c.cad_cadastro_id, c.fat_transacao_id,
         c.numero_docto, c.serie_id, i.ordemdigitacao, COALESCE(c.dataentradasaida, c.emissao),
         UPPER(LEFT(getdiretiva(c.fat_transacao_id, 12), 1)), LEFT(getdiretiva(c.fat_transacao_id, 27), 1),
         UPPER(LEFT(getdiretiva(c.fat_transacao_id, 19), 1)) = 'S',
         UPPER(LEFT(getdiretiva(c.fat_transacao_id, 26), 1)) = 'S',
         UPPER(LEFT(getdiretiva(c.fat_transacao_id, 28), 1)) = 'S',
         UPPER(LEFT(getdiretiva(c.fat_transacao_id, 29), 1)) = 'S',
         i.qtde, COALESCE(i.valor_unitario_liquido, i.valor_unitario),
         COALESCE(i.valor_total_liquido, i.valor_total), i.custo_nf, i.custo_digitado,
         current_date, localtime(0)
    FROM fat_docto_c c
    JOIN fat_docto_i i ON i.fat_docto_c_controle = c.controle
   WHERE c.controle = p_controle
     AND COALESCE(c.tipolcto, 0) NOT IN (3, 4)
     AND COALESCE(c.statuslcto, 0) NOT IN (7, 8, 101)
     AND i.fat_produto_id IS NOT NULL
     AND (UPPER(LEFT(getdiretiva(c.fat_transacao_id, 26), 1)) = 'S' OR getdiretiva(c.fat_transacao_id, 27) IS NOT NULL)
     AND UPPER(LEFT(getdiretiva(c.fat_transacao_id, 12), 1)) IN ('E', 'S');

  FOR r IN SELECT cad_filial_id, fat_produto_id FROM fat_produto_movto WHERE fat_docto_c_controle = p_controle
           UNION
           SELECT * FROM unnest(v_filiais, v_produtos) LOOP
    -- the balance after each movement of the product at the branch, in date order
    UPDATE fat_produto_movto m SET saldo = s.saldo
      FROM (SELECT id, SUM(CASE WHEN NOT COALESCE(atualizaestoque, true) THEN 0 WHEN natureza = 'E' THEN qtde ELSE -qtde END)
                   OVER (ORDER BY datamovto, id) AS saldo
              FROM fat_produto_movto WHERE cad_filial_id = r.cad_filial_id AND fat_produto_id = r.fat_produto_id) s
     WHERE m.id = s.id;
    PERFORM gravaestoque(r.cad_filial_id, r.fat_produto_id);
  END LOOP;
END;
$$ LANGUAGE plpgsql;

-- Items written or removed: the document's movements follow.
CREATE OR REPLACE FUNCTION grava_movto_estoque_itens() RETURNS trigger AS $$
BEGIN
  IF TG_OP = 'DELETE' THEN
    PERFORM gravamovtoestoque(OLD.fat_docto_c_controle);
    RETURN OLD;
  END IF;
  PERFORM gravamovtoestoque(NEW.fat_docto_c_controle);
  IF TG_OP = 'UPDATE' AND OLD.fat_docto_c_controle IS DISTINCT FROM NEW.fat_docto_c_controle THEN
    PERFORM gravamovtoestoque(OLD.fat_docto_c_controle);
  END IF;
  RETURN NEW;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS grava_movto_estoque_itens ON fat_docto_i;
CREATE TRIGGER grava_movto_estoque_itens AFTER INSERT OR UPDATE OR DELETE ON fat_docto_i
  FOR EACH ROW EXECUTE PROCEDURE grava_movto_estoque_itens();
