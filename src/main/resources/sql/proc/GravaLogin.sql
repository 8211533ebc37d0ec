-- Last login of a user at a branch (usuario_secret_filial).
CREATE OR REPLACE FUNCTION gravalogin(p_usuario varchar, p_filial integer) RETURNS void AS $$
  INSERT INTO usuario_secret (usuario_id)
  SELECT id FROM padrao.usuario u WHERE u.usuario = p_usuario
     AND NOT EXISTS (SELECT 1 FROM usuario_secret s WHERE s.usuario_id = u.id);
  DELETE FROM usuario_secret_filial f USING usuario_secret s, padrao.usuario u
   WHERE f.usuario_id = s.id AND s.usuario_id = u.id AND u.usuario = p_usuario AND f.filial_id = p_filial;
  INSERT INTO usuario_secret_filial (usuario_id, filial_id, last_login)
  SELECT s.id, p_filial, localtimestamp FROM usuario_secret s JOIN padrao.usuario u ON u.id = s.usuario_id
   WHERE u.usuario = p_usuario;
$$ LANGUAGE sql;
