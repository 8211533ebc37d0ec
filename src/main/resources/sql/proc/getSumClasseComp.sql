-- Total of a management classification in the instalments issued between two dates (accrual basis).
CREATE OR REPLACE FUNCTION getsumclassecomp(p_classificacao integer, p_inicio date, p_fim date) RETURNS numeric AS $$
  SELECT COALESCE(SUM(CASE WHEN natureza = 'R' THEN valor ELSE -valor END), 0)
    FROM financ_rp_cl
   WHERE financ_classificacao_g_id = p_classificacao AND datalcto BETWEEN p_inicio AND p_fim;
$$ LANGUAGE sql STABLE;
