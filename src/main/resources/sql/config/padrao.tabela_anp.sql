-- Fuel product codes of the ANP (padrao.tabela_anp), used in the fuel group of NF-e items.
CREATE TABLE IF NOT EXISTS padrao.tabela_anp (
  codigo varchar PRIMARY KEY,
  descricao varchar,
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(padrao.uuid_generate_v4() AS varchar))
);
INSERT INTO padrao.tabela_anp (codigo, descricao) VALUES
  ('320102001', 'GASOLINA C COMUM'),
  ('320102002', 'GASOLINA C ADITIVADA'),
  ('810101001', 'ETANOL HIDRATADO COMUM'),
  ('820101012', 'OLEO DIESEL B S10 - COMUM')
ON CONFLICT (codigo) DO NOTHING;
