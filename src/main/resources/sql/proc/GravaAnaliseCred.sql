-- Credit analysis of a customer (financ_analisecred): first, last and largest purchase and the
-- largest open receivable, from its instalments.
CREATE OR REPLACE FUNCTION gravaanalisecred(p_cadastro integer) RETURNS void AS $$
  INSERT INTO financ_analisecred (cad_cadastro_id, date_primeira_compra, valor_primeira_compra, date_ultima_compra,
         valor_ultima_compra, date_maior, valor_maior, date_maior_receber, valor_maior_receber)
  SELECT p_cadastro,
         (SELECT emissao FROM financ_rp WHERE cad_cadastro_id = p_cadastro AND natureza = 'R' ORDER BY emissao, id LIMIT 1),
         (SELECT valor_total FROM financ_rp WHERE cad_cadastro_id = p_cadastro AND natureza = 'R' ORDER BY emissao, id LIMIT 1),
         (SELECT emissao FROM financ_rp WHERE cad_cadastro_id = p_cadastro AND natureza = 'R' ORDER BY emissao DESC, id DESC LIMIT 1),
         (SELECT valor_total FROM financ_rp WHERE cad_cadastro_id = p_cadastro AND natureza = 'R' ORDER BY emissao DESC, id DESC LIMIT 1),
         (SELECT emissao FROM financ_rp WHERE cad_cadastro_id = p_cadastro AND natureza = 'R' ORDER BY valor_total DESC LIMIT 1),
         (SELECT valor_total FROM financ_rp WHERE cad_cadastro_id = p_cadastro AND natureza = 'R' ORDER BY valor_total DESC LIMIT 1),
         (SELECT vcto FROM financ_rp WHERE cad_cadastro_id = p_cadastro AND natureza = 'R' AND valor_saldo > 0 ORDER BY valor_saldo DESC LIMIT 1),
         (SELECT valor_saldo FROM financ_rp WHERE cad_cadastro_id = p_cadastro AND natureza = 'R' AND valor_saldo > 0 ORDER BY valor_saldo DESC LIMIT 1)
  ON CONFLICT (cad_cadastro_id) DO UPDATE SET
         date_primeira_compra = EXCLUDED.date_primeira_compra, valor_primeira_compra = EXCLUDED.valor_primeira_compra,
         date_ultima_compra = EXCLUDED.date_ultima_compra, valor_ultima_compra = EXCLUDED.valor_ultima_compra,
         date_maior = EXCLUDED.date_maior, valor_maior = EXCLUDED.valor_maior,
         date_maior_receber = EXCLUDED.date_maior_receber, valor_maior_receber = EXCLUDED.valor_maior_receber;
$$ LANGUAGE sql;
