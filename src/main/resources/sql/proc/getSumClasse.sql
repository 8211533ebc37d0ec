-- Total of a management classification in the bank movements between two dates.
CREATE OR REPLACE FUNCTION getsumclasse(p_classificacao integer, p_inicio date, p_fim date) RETURNS numeric AS $$
  SELECT COALESCE(SUM(CASE WHEN UPPER(LEFT(natureza, 1)) = 'C' THEN valor ELSE -valor END), 0)
    FROM financ_cc_movcl
   WHERE financ_classificacao_g_id = p_classificacao AND datalcto BETWEEN p_inicio AND p_fim;
$$ LANGUAGE sql STABLE;
