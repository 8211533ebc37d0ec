-- A bank movement written, changed or removed updates the daily balances of its account.
CREATE OR REPLACE FUNCTION lancamentocc_integra() RETURNS trigger AS $$
BEGIN
  IF TG_OP IN ('UPDATE', 'DELETE') THEN PERFORM atualizasaldocc(OLD.financ_cc_id, OLD.data_emissao); END IF;
  IF TG_OP IN ('INSERT', 'UPDATE') THEN PERFORM atualizasaldocc(NEW.financ_cc_id, NEW.data_emissao); END IF;
  RETURN NULL;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS lancamentocc_integra ON financ_cc_movto;
CREATE TRIGGER lancamentocc_integra AFTER INSERT OR UPDATE OR DELETE ON financ_cc_movto
  FOR EACH ROW EXECUTE PROCEDURE lancamentocc_integra();
