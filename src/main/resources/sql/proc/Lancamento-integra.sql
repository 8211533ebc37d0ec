-- When a document's header changes what its posting depends on (transaction, status, type,
-- branch, customer, dates), its items are copied again and its stock movements rebuilt.
CREATE OR REPLACE FUNCTION lancamento_integra() RETURNS trigger AS $$
BEGIN
  IF (NEW.fat_transacao_id, NEW.statuslcto, NEW.tipolcto, NEW.cad_filial_id, NEW.cad_cadastro_id, NEW.emissao,
      NEW.dataentradasaida, NEW.numero_docto, NEW.serie_id)
     IS DISTINCT FROM
     (OLD.fat_transacao_id, OLD.statuslcto, OLD.tipolcto, OLD.cad_filial_id, OLD.cad_cadastro_id, OLD.emissao,
      OLD.dataentradasaida, OLD.numero_docto, OLD.serie_id) THEN
    -- the before trigger of the items copies the header again
    UPDATE fat_docto_i SET fat_transacao_id = NEW.fat_transacao_id WHERE fat_docto_c_controle = NEW.controle;
    PERFORM gravamovtoestoque(NEW.controle);
  END IF;
  RETURN NEW;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS lancamento_integra ON fat_docto_c;
CREATE TRIGGER lancamento_integra AFTER UPDATE ON fat_docto_c
  FOR EACH ROW EXECUTE PROCEDURE lancamento_integra();
