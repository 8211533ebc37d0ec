-- Audit of changes to the main company tables into padrao.auditoria: table, operation (I/U/D),
-- key, old and new row, user, client host and statement. The trigger passes the key column.
CREATE OR REPLACE FUNCTION padrao.processa_audit() RETURNS trigger AS $$
BEGIN
  INSERT INTO padrao.auditoria (dthaud, tabaud, tacaud, vpkaud, vanaud, vnoaud, usuaud, hosaud, queaud)
  VALUES (localtimestamp, TG_TABLE_SCHEMA || '.' || TG_TABLE_NAME, LEFT(TG_OP, 1),
          CASE WHEN TG_OP = 'DELETE' THEN to_jsonb(OLD) ELSE to_jsonb(NEW) END ->> TG_ARGV[0],
          CASE WHEN TG_OP <> 'INSERT' THEN to_jsonb(OLD)::text END,
          CASE WHEN TG_OP <> 'DELETE' THEN to_jsonb(NEW)::text END,
          session_user, COALESCE(host(inet_client_addr()), 'local'), current_query());
  RETURN NULL;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS processa_cad_atendimento_audit ON cad_atendimento;
CREATE TRIGGER processa_cad_atendimento_audit AFTER INSERT OR UPDATE OR DELETE ON cad_atendimento
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_audit('id');

DROP TRIGGER IF EXISTS processa_cad_cadastro_audit ON cad_cadastro;
CREATE TRIGGER processa_cad_cadastro_audit AFTER INSERT OR UPDATE OR DELETE ON cad_cadastro
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_audit('id');

DROP TRIGGER IF EXISTS processa_cad_cadastro_vendedor_audit ON cad_cadastro_vendedor;
CREATE TRIGGER processa_cad_cadastro_vendedor_audit AFTER INSERT OR UPDATE OR DELETE ON cad_cadastro_vendedor
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_audit('id');

DROP TRIGGER IF EXISTS processa_cad_sugestoes_audit ON cad_sugestoes;
CREATE TRIGGER processa_cad_sugestoes_audit AFTER INSERT OR UPDATE OR DELETE ON cad_sugestoes
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_audit('id');

DROP TRIGGER IF EXISTS processa_fat_docto_c_audit ON fat_docto_c;
CREATE TRIGGER processa_fat_docto_c_audit AFTER INSERT OR UPDATE OR DELETE ON fat_docto_c
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_audit('controle');

DROP TRIGGER IF EXISTS processa_fat_produto_audit ON fat_produto;
CREATE TRIGGER processa_fat_produto_audit AFTER INSERT OR UPDATE OR DELETE ON fat_produto
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_audit('id');

DROP TRIGGER IF EXISTS processa_financ_cc_movto_audit ON financ_cc_movto;
CREATE TRIGGER processa_financ_cc_movto_audit AFTER INSERT OR UPDATE OR DELETE ON financ_cc_movto
  FOR EACH ROW EXECUTE PROCEDURE padrao.processa_audit('controle');
