-- Stores on an open instalment the interest and surcharge due on p_data.
CREATE OR REPLACE FUNCTION rpgravajuros(p_rp integer, p_data date) RETURNS void AS $$
  UPDATE financ_rp
     SET valor_jurosmora = getcalcjuros(cad_cadastro_id, fatura, parcela, natureza, '1', p_data),
         valor_desconto = getcalcjuros(cad_cadastro_id, fatura, parcela, natureza, '3', p_data)
   WHERE id = p_rp;
$$ LANGUAGE sql;
