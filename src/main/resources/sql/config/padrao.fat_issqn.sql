-- Services of the ISSQN list (LC 116/2003) with their rates (padrao.fat_aliqissqn).
INSERT INTO padrao.fat_aliqissqn (servico_codigo, servico_descricao, descricao, aliquota) VALUES
  ('01.01', 'Analise e desenvolvimento de sistemas', 'Analise e desenvolvimento de sistemas', 2.00),
  ('01.07', 'Suporte tecnico em informatica', 'Suporte tecnico em informatica', 2.00),
  ('14.01', 'Lubrificacao, limpeza, revisao, carga e recarga, conserto, restauracao, manutencao de maquinas, veiculos e aparelhos', 'Conserto e manutencao de maquinas e aparelhos', 3.00),
  ('17.01', 'Assessoria ou consultoria de qualquer natureza', 'Assessoria ou consultoria', 5.00);
