-- Rewrites the daily balances of a bank account from p_data to its last movement.
CREATE OR REPLACE FUNCTION atualizasaldocc(p_cc integer, p_data date) RETURNS void AS $$
  DELETE FROM financ_cc_saldo WHERE idcc = p_cc AND datasaldo >= p_data;
  SELECT gravasaldocc(p_cc, d)
    FROM (SELECT DISTINCT data_emissao AS d FROM financ_cc_movto WHERE financ_cc_id = p_cc AND data_emissao >= p_data) m;
$$ LANGUAGE sql;
