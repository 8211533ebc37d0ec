-- A new instalment starts with its whole value open; a changed value keeps what was already paid.
CREATE OR REPLACE FUNCTION rp_integra() RETURNS trigger AS $$
BEGIN
  IF TG_OP = 'INSERT' THEN
    NEW.valor_saldo := COALESCE(NEW.valor_saldo, NEW.valor_total);
    NEW.saldo_titulo := COALESCE(NEW.saldo_titulo, NEW.valor_saldo);
  ELSIF NEW.valor_total IS DISTINCT FROM OLD.valor_total THEN
    NEW.valor_saldo := COALESCE(OLD.valor_saldo, 0) + COALESCE(NEW.valor_total, 0) - COALESCE(OLD.valor_total, 0);
    NEW.saldo_titulo := NEW.valor_saldo;
  END IF;
  RETURN NEW;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS rp_integra ON financ_rp;
CREATE TRIGGER rp_integra BEFORE INSERT OR UPDATE OF valor_total ON financ_rp
  FOR EACH ROW EXECUTE PROCEDURE rp_integra();
