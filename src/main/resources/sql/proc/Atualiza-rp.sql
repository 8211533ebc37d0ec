-- Open balance of an instalment (financ_rp): its total less what its payments (financ_rp_baixas)
-- settled of the principal (amount received less interest and expenses, plus discounts and returns).
CREATE OR REPLACE FUNCTION atualiza_rp(p_rp integer) RETURNS numeric AS $$
  UPDATE financ_rp r
     SET valor_saldo = r.valor_total - b.pago, saldo_titulo = r.valor_total - b.pago
    FROM (SELECT COALESCE(SUM(COALESCE(valor_recebido, 0) - COALESCE(valor_juros, 0) - COALESCE(valor_despesasac, 0)
                              + COALESCE(valor_descontos, 0) + COALESCE(valor_devolucaom, 0)), 0) AS pago
            FROM financ_rp_baixas WHERE financ_rp_id = p_rp) b
   WHERE r.id = p_rp
  RETURNING r.valor_saldo;
$$ LANGUAGE sql;
