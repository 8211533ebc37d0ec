-- Before an item of a document is written, copies the document's data that the item repeats
-- (customer, branch, transaction, number, series, dates) from its header fat_docto_c.
-- The function is shared by every company: it works on the schema of the table that fired it.
CREATE OR REPLACE FUNCTION padrao.lancamento_integra_itens_before() RETURNS trigger AS $$
DECLARE
  c record;
  n integer;
BEGIN
  EXECUTE format('SELECT cad_cadastro_id, cad_filial_id, fat_transacao_id, numero_docto, serie_id, seriedocto_id,
                         seriedocto_codigo, emissao, dataentradasaida FROM %I.fat_docto_c WHERE controle = $1',
                 TG_TABLE_SCHEMA)
     INTO c USING NEW.fat_docto_c_controle;
  GET DIAGNOSTICS n = ROW_COUNT;
  IF n > 0 THEN
    NEW.cad_cadastro_id := c.cad_cadastro_id;
    NEW.cad_filial_id := c.cad_filial_id;
    NEW.fat_transacao_id := COALESCE(NEW.fat_transacao_id, c.fat_transacao_id);
    NEW.numero_docto := c.numero_docto;
    NEW.serie_id := c.serie_id;
    NEW.seriedocto_id := c.seriedocto_id;
    NEW.seriedocto_codigo := c.seriedocto_codigo;
    NEW.emissao := c.emissao;
    NEW.dataentradasaida := c.dataentradasaida;
  END IF;
  IF NEW.valor_total IS NULL AND NEW.qtde IS NOT NULL AND NEW.valor_unitario IS NOT NULL THEN
    NEW.valor_total := round(NEW.qtde * NEW.valor_unitario, 2);
  END IF;
  IF TG_OP = 'INSERT' AND NEW.datainclusao IS NULL THEN
    NEW.datainclusao := current_date;
    NEW.horainclusao := localtime(0);
  END IF;
  RETURN NEW;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS lancamento_integra_itens_before ON fat_docto_i;
CREATE TRIGGER lancamento_integra_itens_before BEFORE INSERT OR UPDATE ON fat_docto_i
  FOR EACH ROW EXECUTE PROCEDURE padrao.lancamento_integra_itens_before();
