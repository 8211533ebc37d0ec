-- Each payment written, changed or removed updates the balance of its instalment.
CREATE OR REPLACE FUNCTION rpbaixa_integra() RETURNS trigger AS $$
BEGIN
  IF TG_OP IN ('UPDATE', 'DELETE') THEN PERFORM atualiza_rp(OLD.financ_rp_id); END IF;
  IF TG_OP IN ('INSERT', 'UPDATE') THEN PERFORM atualiza_rp(NEW.financ_rp_id); END IF;
  RETURN NULL;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS rpbaixa_integra ON financ_rp_baixas;
CREATE TRIGGER rpbaixa_integra AFTER INSERT OR UPDATE OR DELETE ON financ_rp_baixas
  FOR EACH ROW EXECUTE PROCEDURE rpbaixa_integra();
