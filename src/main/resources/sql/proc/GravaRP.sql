-- Instalments of a document (financ_rp) from its payment terms (fat_condpg_p: percentage and days
-- from issue of each instalment); returns how many were written. Existing ones are replaced.
CREATE OR REPLACE FUNCTION gravarp(p_controle bigint, p_natureza varchar) RETURNS integer AS $$
DECLARE
  c record; n integer;
BEGIN
  SELECT * INTO c FROM fat_docto_c WHERE controle = p_controle;
  IF NOT FOUND THEN RETURN 0; END IF;
  DELETE FROM financ_rp WHERE fatura = p_controle;
  INSERT INTO financ_rp (cad_cadastro_id, cad_filial_id, fatura, parcela, natureza, emissao, vcto, dias, dataref,
                         valor_total, valor_saldo, saldo_titulo, tipocobranca_id, portador_id, docto, datainclusao, horainclusao)
  SELECT c.cad_cadastro_id, c.cad_filial_id, c.controle, p.parcela, p_natureza, c.emissao,
         c.emissao + COALESCE(p.diasemissao, 0), COALESCE(p.diasemissao, 0), c.emissao, p.valor, p.valor, p.valor,
         p.financ_tipocobranca_id, p.financ_portador_id,
         CAST(c.numero_docto AS varchar), current_date, localtime(0)
    -- each instalment is its share of the total up to it less the shares before it, so the cents
    -- that rounding leaves over go to the instalments and they add up to the total
    FROM (SELECT *, round(c.valortotal_docto * sum(percentual) OVER (ORDER BY parcela) / 100, 2)
                    - round(c.valortotal_docto * (sum(percentual) OVER (ORDER BY parcela) - percentual) / 100, 2) AS valor
            FROM fat_condpg_p WHERE fat_condpg_id = c.fat_condpg_id) p;
  GET DIAGNOSTICS n = ROW_COUNT;
  RETURN n;
END;
$$ LANGUAGE plpgsql;
