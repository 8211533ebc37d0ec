-- Federal and import tax rates by NCM (padrao.fat_classtipi_aliq), copied onto fat_classtipi by step 56.
CREATE TABLE IF NOT EXISTS padrao.fat_classtipi_aliq (
  aliqimp numeric(15,4),
  aliqnac numeric(15,4),
  codigoncm varchar,
  descricao varchar,
  ex varchar,
  id serial,
  tabela varchar,
  versao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);
INSERT INTO padrao.fat_classtipi_aliq (codigoncm, ex, tabela, descricao, aliqnac, aliqimp, versao) VALUES
  ('22021000', '', '0', 'Aguas, incluindo as aguas minerais e as gaseificadas, adicionadas de acucar', 9.77, 12.38, '1'),
  ('22030000', '', '0', 'Cervejas de malte', 14.05, 16.66, '1'),
  ('04012010', '', '0', 'Leite UHT (Ultra High Temperature)', 7.09, 9.70, '1'),
  ('61091000', '', '0', 'Camisetas interiores de malha, de algodao', 13.45, 25.58, '1'),
  ('84713012', '', '0', 'Maquinas automaticas portateis para processamento de dados, peso inferior a 3,5 kg', 13.84, 21.24, '1');
