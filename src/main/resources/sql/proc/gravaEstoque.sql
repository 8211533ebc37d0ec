-- Stock balance row of a product at a branch (fat_produto_saldo), kept equal to its movements:
-- balance, dates of the last entry, exit and movement, and the costs of getcustoprod.
CREATE OR REPLACE FUNCTION gravaestoque(p_filial integer, p_produto integer) RETURNS numeric AS $$
DECLARE
  v_saldo numeric := getestoque(p_filial, p_produto);
BEGIN
  INSERT INTO fat_produto_saldo (cad_filial_id, fat_produto_id, saldo, ultimaentrada, ultimasaida, ultimomovto,
         customedio, custonf, custodigitado)
  SELECT p_filial, p_produto, v_saldo,
         MAX(datamovto) FILTER (WHERE natureza = 'E'), MAX(datamovto) FILTER (WHERE natureza = 'S'), MAX(datamovto),
         getcustoprod(p_filial, p_produto, 'infinity', 1004), getcustoprod(p_filial, p_produto, 'infinity', 1002),
         getcustoprod(p_filial, p_produto, 'infinity', 1001)
    FROM fat_produto_movto
   WHERE fat_produto_id = p_produto AND cad_filial_id = p_filial
  ON CONFLICT (cad_filial_id, fat_produto_id) DO UPDATE
     SET saldo = EXCLUDED.saldo, ultimaentrada = EXCLUDED.ultimaentrada, ultimasaida = EXCLUDED.ultimasaida,
         ultimomovto = EXCLUDED.ultimomovto, customedio = EXCLUDED.customedio, custonf = EXCLUDED.custonf,
         custodigitado = COALESCE(EXCLUDED.custodigitado, fat_produto_saldo.custodigitado);
  RETURN v_saldo;
END;
$$ LANGUAGE plpgsql;
