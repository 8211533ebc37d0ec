-- CEST codes by NCM (padrao.fat_tabela_cest), read by steps 311 and 1208 to fill fat_classtipi.cest and fat_produto.cest.
CREATE TABLE IF NOT EXISTS padrao.fat_tabela_cest (
  cest varchar,
  descricao varchar,
  id serial,
  ncm varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);
INSERT INTO padrao.fat_tabela_cest (cest, ncm, descricao) VALUES
  ('0301100', '22021000', 'Refrigerante em garrafa com capacidade igual ou superior a 600 ml'),
  ('0302100', '22030000', 'Cerveja em garrafa de vidro retornavel');
