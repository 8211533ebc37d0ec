-- Registers a document as an order to be served (fat_docto_pc), with its customer and branch.
CREATE OR REPLACE FUNCTION gravapc(p_controle bigint) RETURNS void AS $$
  INSERT INTO fat_docto_pc (fat_docto_c_controle, cad_cadastro_id, cad_filial_id, baixar)
  SELECT controle, cad_cadastro_id, cad_filial_id, false FROM fat_docto_c WHERE controle = p_controle
  ON CONFLICT (fat_docto_c_controle) DO UPDATE SET cad_cadastro_id = EXCLUDED.cad_cadastro_id,
         cad_filial_id = EXCLUDED.cad_filial_id;
$$ LANGUAGE sql;
