-- Management classification of a bank movement (financ_cc_movcl): one row for its whole value.
CREATE OR REPLACE FUNCTION gravacccl(p_controle bigint, p_classificacao integer) RETURNS void AS $$
  DELETE FROM financ_cc_movcl WHERE financ_cc_movto_controle = p_controle;
  INSERT INTO financ_cc_movcl (financ_cc_id, financ_cc_movto_controle, datalcto, financ_classificacao_g_id, natureza, valor)
  SELECT financ_cc_id, controle, data_emissao, p_classificacao, UPPER(LEFT(natureza, 1)), valor
    FROM financ_cc_movto WHERE controle = p_controle;
$$ LANGUAGE sql;
