-- Balance of a bank account up to p_data: credits less debits of its movements (financ_cc_movto,
-- natureza "Credito"/"Debito"), cancelled ones left out. p_tipo 'E' counts every movement by its
-- issue date; 'C' only the reconciled ones, by reconciliation date.
CREATE OR REPLACE FUNCTION getsaldocc(p_cc integer, p_tipo varchar, p_data date) RETURNS numeric AS $$
  SELECT COALESCE(SUM(CASE WHEN UPPER(LEFT(natureza, 1)) = 'C' THEN valor ELSE -valor END), 0)
    FROM financ_cc_movto
   WHERE financ_cc_id = p_cc AND NOT COALESCE(cancelado, false)
     AND CASE WHEN p_tipo = 'C' THEN COALESCE(conciliado, false) AND data_conciliacao <= p_data
              ELSE data_emissao <= p_data END;
$$ LANGUAGE sql STABLE;
