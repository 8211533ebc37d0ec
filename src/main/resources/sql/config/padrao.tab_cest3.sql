-- Third part of the CEST codes (padrao.fat_tabela_cest).
INSERT INTO padrao.fat_tabela_cest (cest, ncm, descricao) VALUES
  ('2105300', '84713012', 'Computadores portateis');
