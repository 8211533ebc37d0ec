-- Instalments chosen for payment (darbaixa) are paid in full on p_data with their interest,
-- surcharge and discount from getcalcjuros. Returns the number of instalments paid.
CREATE OR REPLACE FUNCTION rpbaixa(p_data date) RETURNS integer AS $$
DECLARE
  r record; n integer := 0;
BEGIN
  FOR r IN SELECT * FROM financ_rp WHERE COALESCE(darbaixa, false) AND COALESCE(valor_saldo, 0) > 0 LOOP
    PERFORM gravabaixa(r.id, p_data,
      getcalcjuros(r.cad_cadastro_id, r.fatura, r.parcela, r.natureza, '4', p_data),
      getcalcjuros(r.cad_cadastro_id, r.fatura, r.parcela, r.natureza, '1', p_data)
        + getcalcjuros(r.cad_cadastro_id, r.fatura, r.parcela, r.natureza, '2', p_data),
      getcalcjuros(r.cad_cadastro_id, r.fatura, r.parcela, r.natureza, '3', p_data));
    UPDATE financ_rp SET darbaixa = false WHERE id = r.id;
    n := n + 1;
  END LOOP;
  RETURN n;
END;
$$ LANGUAGE plpgsql;
