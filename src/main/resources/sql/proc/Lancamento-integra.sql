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

-- When a document with payment terms is finalized (or changes its total, terms, customer or issue
-- date before any of its instalments is paid) under a transaction that posts receivables/payables
-- (directive 49), its instalments are written from its terms: receivables for a sale, payables for a
-- purchase.
CREATE OR REPLACE FUNCTION lancamento_integra_rp() RETURNS trigger AS $$
BEGIN
  IF UPPER(LEFT(getdiretiva(NEW.fat_transacao_id, 49), 1)) = 'S'
     AND COALESCE(NEW.tipolcto, 0) NOT IN (3, 4) AND COALESCE(NEW.statuslcto, 0) NOT IN (5, 7, 8, 17, 101)
     AND EXISTS (SELECT 1 FROM fat_condpg_p WHERE fat_condpg_id = NEW.fat_condpg_id)
     AND (TG_OP = 'INSERT' OR NOT EXISTS (SELECT 1 FROM financ_rp WHERE fatura = NEW.controle)
          OR (NEW.valortotal_docto, NEW.fat_condpg_id, NEW.cad_cadastro_id, NEW.emissao)
             IS DISTINCT FROM (OLD.valortotal_docto, OLD.fat_condpg_id, OLD.cad_cadastro_id, OLD.emissao))
     AND NOT EXISTS (SELECT 1 FROM financ_rp_baixas WHERE fat_docto_c_controle = NEW.controle) THEN
    PERFORM gravarp(NEW.controle, CASE UPPER(LEFT(getdiretiva(NEW.fat_transacao_id, 12), 1)) WHEN 'E' THEN 'P' ELSE 'R' END);
  END IF;
  RETURN NEW;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS lancamento_integra_rp ON fat_docto_c;
CREATE TRIGGER lancamento_integra_rp AFTER INSERT OR UPDATE ON fat_docto_c
  FOR EACH ROW EXECUTE PROCEDURE lancamento_integra_rp();

-- A document whose screen does not give the nature of its series (Saida/Entrada) takes it from the
-- series (padrao.fat_serie): the sales chart and the listings select documents by serie_natureza.
-- Every document carries its series' model and its transaction's operation (directive 122): the
-- Lançamentos list's Editar opens the document's own screen by them.
CREATE OR REPLACE FUNCTION lancamento_serie() RETURNS trigger AS $$
BEGIN
  IF NEW.serie_natureza IS NULL AND NEW.seriedocto_id IS NOT NULL THEN
    SELECT natureza INTO NEW.serie_natureza FROM fat_serie WHERE id = NEW.seriedocto_id;
  END IF;
  NEW.seriemodelo := (SELECT seriemodelo FROM padrao.fat_serie
    WHERE id = COALESCE(CASE WHEN NEW.serie_id ~ '^[0-9]+$' THEN CAST(NEW.serie_id AS integer) END, NEW.seriedocto_id));
  NEW.operacao := getdiretiva(NEW.fat_transacao_id, 122);
  RETURN NEW;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS lancamento_serie ON fat_docto_c;
CREATE TRIGGER lancamento_serie BEFORE INSERT OR UPDATE ON fat_docto_c
  FOR EACH ROW EXECUTE PROCEDURE lancamento_serie();
