-- Audit of changes to the main company tables into padrao.auditoria: table, operation (I/U/D),
-- key, old and new row, user, client host and statement. One function per table, named as the
-- program names them (padrao.processa_<table>_audit).

CREATE OR REPLACE FUNCTION padrao.processa_cad_cadastro_audit() RETURNS trigger AS $$
BEGIN
  INSERT INTO padrao.auditoria (dthaud, tabaud, tacaud, vpkaud, vanaud, vnoaud, usuaud, hosaud, queaud)
  VALUES (localtimestamp, TG_TABLE_SCHEMA || '.' || TG_TABLE_NAME, LEFT(TG_OP, 1),
          CASE WHEN TG_OP = 'DELETE' THEN OLD.id ELSE NEW.id END,
          CASE WHEN TG_OP <> 'INSERT' THEN row_to_json(OLD)::text END,
          CASE WHEN TG_OP <> 'DELETE' THEN row_to_json(NEW)::text END,
          session_user, COALESCE(host(inet_client_addr()), 'local'), current_query());
  RETURN NULL;
END;
$$ LANGUAGE plpgsql;
DROP TRIGGER IF EXISTS processa_cad_cadastro_audit ON cad_cadastro;
CREATE TRIGGER processa_cad_cadastro_audit AFTER INSERT OR UPDATE OR DELETE ON cad_cadastro
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_cad_cadastro_audit();

CREATE OR REPLACE FUNCTION padrao.processa_fat_docto_c_audit() RETURNS trigger AS $$
BEGIN
  INSERT INTO padrao.auditoria (dthaud, tabaud, tacaud, vpkaud, vanaud, vnoaud, usuaud, hosaud, queaud)
  VALUES (localtimestamp, TG_TABLE_SCHEMA || '.' || TG_TABLE_NAME, LEFT(TG_OP, 1),
          CASE WHEN TG_OP = 'DELETE' THEN OLD.controle ELSE NEW.controle END,
          CASE WHEN TG_OP <> 'INSERT' THEN row_to_json(OLD)::text END,
          CASE WHEN TG_OP <> 'DELETE' THEN row_to_json(NEW)::text END,
          session_user, COALESCE(host(inet_client_addr()), 'local'), current_query());
  RETURN NULL;
END;
$$ LANGUAGE plpgsql;
DROP TRIGGER IF EXISTS processa_fat_docto_c_audit ON fat_docto_c;
CREATE TRIGGER processa_fat_docto_c_audit AFTER INSERT OR UPDATE OR DELETE ON fat_docto_c
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_fat_docto_c_audit();

CREATE OR REPLACE FUNCTION padrao.processa_fat_produto_audit() RETURNS trigger AS $$
BEGIN
  INSERT INTO padrao.auditoria (dthaud, tabaud, tacaud, vpkaud, vanaud, vnoaud, usuaud, hosaud, queaud)
  VALUES (localtimestamp, TG_TABLE_SCHEMA || '.' || TG_TABLE_NAME, LEFT(TG_OP, 1),
          CASE WHEN TG_OP = 'DELETE' THEN OLD.id ELSE NEW.id END,
          CASE WHEN TG_OP <> 'INSERT' THEN row_to_json(OLD)::text END,
          CASE WHEN TG_OP <> 'DELETE' THEN row_to_json(NEW)::text END,
          session_user, COALESCE(host(inet_client_addr()), 'local'), current_query());
  RETURN NULL;
END;
$$ LANGUAGE plpgsql;
DROP TRIGGER IF EXISTS processa_fat_produto_audit ON fat_produto;
CREATE TRIGGER processa_fat_produto_audit AFTER INSERT OR UPDATE OR DELETE ON fat_produto
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_fat_produto_audit();

CREATE OR REPLACE FUNCTION padrao.processa_financ_cc_movto_audit() RETURNS trigger AS $$
BEGIN
  INSERT INTO padrao.auditoria (dthaud, tabaud, tacaud, vpkaud, vanaud, vnoaud, usuaud, hosaud, queaud)
  VALUES (localtimestamp, TG_TABLE_SCHEMA || '.' || TG_TABLE_NAME, LEFT(TG_OP, 1),
          CASE WHEN TG_OP = 'DELETE' THEN OLD.controle ELSE NEW.controle END,
          CASE WHEN TG_OP <> 'INSERT' THEN row_to_json(OLD)::text END,
          CASE WHEN TG_OP <> 'DELETE' THEN row_to_json(NEW)::text END,
          session_user, COALESCE(host(inet_client_addr()), 'local'), current_query());
  RETURN NULL;
END;
$$ LANGUAGE plpgsql;
DROP TRIGGER IF EXISTS processa_financ_cc_movto_audit ON financ_cc_movto;
CREATE TRIGGER processa_financ_cc_movto_audit AFTER INSERT OR UPDATE OR DELETE ON financ_cc_movto
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_financ_cc_movto_audit();
