-- Daily balance of a bank account (financ_cc_saldo) on p_data, from its movements.
CREATE OR REPLACE FUNCTION gravasaldocc(p_cc integer, p_data date) RETURNS numeric AS $$
DECLARE
  v_saldo numeric := getsaldocc(p_cc, 'E', p_data);
BEGIN
  DELETE FROM financ_cc_saldo WHERE idcc = p_cc AND datasaldo = p_data;
  INSERT INTO financ_cc_saldo (idcc, datasaldo, saldo, naturezasaldo)
  VALUES (p_cc, p_data, abs(v_saldo), CASE WHEN v_saldo < 0 THEN 'D' ELSE 'C' END);
  RETURN v_saldo;
END;
$$ LANGUAGE plpgsql;
