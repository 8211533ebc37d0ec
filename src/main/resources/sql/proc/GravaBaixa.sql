-- Pays an instalment: writes a payment of p_valor on p_data (interest and discount as given);
-- the trigger of financ_rp_baixas updates the balance, which is returned.
CREATE OR REPLACE FUNCTION gravabaixa(p_rp integer, p_data date, p_valor numeric, p_juros numeric, p_desconto numeric)
RETURNS numeric AS $$
  INSERT INTO financ_rp_baixas (financ_rp_id, datapgto, valor_recebido, valor_juros, valor_descontos, valor_liquido,
                                datainclusao, horainclusao)
  VALUES (p_rp, p_data, p_valor, COALESCE(p_juros, 0), COALESCE(p_desconto, 0), p_valor, current_date, localtime(0));
  SELECT valor_saldo FROM financ_rp WHERE id = p_rp;
$$ LANGUAGE sql;
