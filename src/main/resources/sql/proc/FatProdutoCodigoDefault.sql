-- A product written without codigo gets its id as codigo.
CREATE OR REPLACE FUNCTION fat_produto_codigo_default() RETURNS trigger AS $$
BEGIN
  NEW.codigo := COALESCE(NEW.codigo, NEW.id);
  RETURN NEW;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS fat_produto_codigo_default ON fat_produto;
CREATE TRIGGER fat_produto_codigo_default BEFORE INSERT OR UPDATE ON fat_produto
  FOR EACH ROW EXECUTE PROCEDURE fat_produto_codigo_default();
