-- Second part of the CEST codes (padrao.fat_tabela_cest).
INSERT INTO padrao.fat_tabela_cest (cest, ncm, descricao) VALUES
  ('1701100', '04012010', 'Leite UHT em embalagem cartonada');
