-- Management classification of an instalment (financ_rp_cl): one row for its whole value.
CREATE OR REPLACE FUNCTION gravarpcl(p_rp integer, p_classificacao integer) RETURNS void AS $$
  DELETE FROM financ_rp_cl WHERE financ_rp_id = p_rp;
  INSERT INTO financ_rp_cl (financ_rp_id, cad_cadastro_id, datalcto, financ_classificacao_g_id, natureza, valor)
  SELECT id, cad_cadastro_id, emissao, p_classificacao, natureza, valor_total FROM financ_rp WHERE id = p_rp;
$$ LANGUAGE sql;
