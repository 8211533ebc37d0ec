-- Figures of an open instalment (financ_rp) paid on p_data, by p_tipo:
-- '1' interest: balance x per_jurosmora % a month, pro rata for the days late beyond the grace days;
-- '2' surcharge: the fine per_multa % of the balance when late, plus valor_acrescimo;
-- '3' discount: desc_valor when paid up to desc_ate; '4' amount due: balance + 1 + 2 - 3.
CREATE OR REPLACE FUNCTION getcalcjuros(p_cadastro integer, p_fatura bigint, p_parcela integer, p_natureza varchar,
                                        p_tipo varchar, p_data date) RETURNS numeric AS $$
DECLARE
  rp record;
  v_saldo numeric; v_dias integer; v_juros numeric := 0; v_acrescimo numeric := 0; v_desconto numeric := 0;
BEGIN
  SELECT * INTO rp FROM financ_rp
   WHERE cad_cadastro_id = p_cadastro AND fatura = p_fatura AND parcela = p_parcela
     AND (natureza = p_natureza OR p_natureza IS NULL);
  IF NOT FOUND THEN RETURN NULL; END IF;
  v_saldo := COALESCE(rp.valor_saldo, rp.valor_total, 0);
  v_dias := p_data - COALESCE(rp.prorrogacao, rp.vcto, p_data);
  IF v_dias > COALESCE(rp.carencia, 0) THEN
    v_juros := round(v_saldo * COALESCE(rp.per_jurosmora, 0) / 100 / 30 * v_dias, 2);
    v_acrescimo := round(v_saldo * COALESCE(rp.per_multa, 0) / 100, 2);
  END IF;
  v_acrescimo := v_acrescimo + COALESCE(rp.valor_acrescimo, 0);
  IF rp.desc_ate IS NOT NULL AND p_data <= rp.desc_ate THEN
    v_desconto := COALESCE(rp.desc_valor, 0);
  END IF;
  RETURN CASE p_tipo WHEN '1' THEN v_juros WHEN '2' THEN v_acrescimo WHEN '3' THEN v_desconto
                     WHEN '4' THEN v_saldo + v_juros + v_acrescimo - v_desconto END;
END;
$$ LANGUAGE plpgsql STABLE;
