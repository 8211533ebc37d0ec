-- Schema padrao: users, companies, fiscal reference tables, audit, report catalogue.
-- Run by cria-banco.sh; the extension goes in padrao because the code calls padrao.uuid_generate_v4().
CREATE SCHEMA IF NOT EXISTS padrao;
CREATE EXTENSION IF NOT EXISTS "uuid-ossp" SCHEMA padrao;
SET search_path TO padrao, public;

-- The uuid of a new row: the column default, also when the insert gives it null or empty (the
-- entities write the column, and copies of a row clear it).
CREATE FUNCTION padrao.uuid_padrao() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
  IF COALESCE(NEW.uuid, '') = '' THEN
    NEW.uuid := UPPER(CAST(padrao.uuid_generate_v4() AS varchar));
  END IF;
  RETURN NEW;
END $$;

CREATE TABLE padrao.auditoria (
  id serial,
  dthaud timestamp,
  tabaud varchar,
  vanaud text,
  vnoaud text,
  vpkaud varchar,
  camaud varchar,
  hosaud varchar,
  queaud text,
  tacaud varchar(1),
  usuaud varchar,
  PRIMARY KEY (id)
);

CREATE TABLE padrao.cad_estado (
  codigoibge integer,
  dataalteracao date,
  datainclusao date,
  estado varchar,
  horaalteracao time,
  horainclusao time,
  id serial,
  pais_id integer,
  uf varchar(2),
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.cad_estado_trib (
  aliquota_dif_contribuinte numeric(15,4),
  aliquota_dif_naocontribuinte numeric(15,4),
  aliquota_icms_contribuinte numeric(15,4),
  aliquota_icms_naocontribuinte numeric(15,4),
  dataalteracao date,
  datainclusao date,
  fat_aliquotas_id integer,
  horaalteracao time,
  horainclusao time,
  textopadrao text,
  uf varchar(2),
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  icms_subst_mva numeric(15,4),
  aliq_dest_id integer,
  id integer,
  aliquota_icms_nao_contribuinte numeric(15,4),
  fcp_aliquota numeric(15,4),
  PRIMARY KEY (fat_aliquotas_id, uf),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.cad_mun (
  codigoibge integer,
  distrito boolean,
  id serial,
  cad_estado_id integer,
  municipio varchar,
  uf varchar(2),
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.cad_pais (
  dataalteracao date,
  datainclusao date,
  horaalteracao time,
  horainclusao time,
  id serial,
  pais varchar,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.ef_tabcfop (
  acbasecalculo numeric(15,4),
  acimpostocreditado numeric(15,4),
  acisentasnaotributadas numeric(15,4),
  acoutras numeric(15,4),
  acvalorcontabil numeric(15,4),
  dataalteracao date,
  datainclusao date,
  desativado boolean,
  descricao varchar,
  descricao2 varchar,
  horaalteracao time,
  horainclusao time,
  id varchar,
  imprimecarimbo boolean,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.empresa (
  codigo integer,
  nome varchar,
  desativado boolean,
  PRIMARY KEY (codigo),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_aliqinss (
  aliquotapfisica numeric(15,4),
  aliquotapjuridica numeric(15,4),
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id serial,
  reterinsspfisica boolean,
  reterinsspjuridica boolean,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_aliqirrf (
  aliquota numeric(15,4),
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id serial,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  valorminimoparairrf numeric(15,4),
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_aliqissqn (
  aliquota numeric(15,4),
  cnae_codigo varchar,
  cnae_descricao varchar,
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id serial,
  servico_codigo varchar,
  servico_descricao varchar,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_aliquotas (
  classtributaria_id varchar(1),
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id serial,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_classfiscal (
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  descricaoreduzida varchar,
  horaalteracao time,
  horainclusao time,
  id varchar,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_classorigem (
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id varchar(2),
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_classtributaria (
  codigoricms varchar,
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id varchar(1),
  textopadrao text,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_cst_key (
  descricao varchar,
  id varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_diretiva (
  dataalteracao date,
  datainclusao date,
  desativado boolean,
  descricao varchar,
  descricaoresumida varchar,
  horaalteracao time,
  horainclusao time,
  id serial,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  valorpadrao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_diretiva_regra (
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  fat_diretiva_id integer,
  horaalteracao time,
  horainclusao time,
  id serial,
  tipoentradadados varchar,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_diretiva_regra_propriedade (
  dataalteracao date,
  datainclusao date,
  fat_diretiva_id integer,
  fat_diretiva_regra_id integer,
  horaalteracao time,
  horainclusao time,
  propriedade varchar(90),
  regra_descricao varchar,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_marca (
  codigo integer,
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id serial,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_modelo (
  descricao varchar,
  id serial,
  fat_marca_id integer,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_serie (
  codigo varchar,
  dataalteracao date,
  datainclusao date,
  desativado boolean,
  descricao varchar,
  fatorcorrecao integer,
  horaalteracao time,
  horainclusao time,
  id serial,
  idseriejnfe integer,
  natureza varchar(7),
  nomeseq varchar,
  numeracaofinal integer,
  numeracaoinicial integer,
  seguirnumeracao boolean,
  seriemodelo varchar,
  serienumero integer,
  tipodocto varchar,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_textoadic (
  id serial,
  texto text,
  descricao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.fat_unmedida (
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id varchar(20),
  permitefracao boolean,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.financ_agencia (
  codigo varchar,
  dataalteracao date,
  datainclusao date,
  financ_banco_id integer,
  horaalteracao time,
  horainclusao time,
  id serial,
  municipio varchar,
  nome varchar,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  banco_id integer,
  dv varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.financ_banco (
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id serial,
  tagbanco varchar,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  digito_verificador varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.financ_portador (
  dataalteracao date,
  datainclusao date,
  desativado boolean,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id serial,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.financ_tipo_cc (
  dataalteracao date,
  datainclusao date,
  descricao varchar,
  horaalteracao time,
  horainclusao time,
  id serial,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.financ_tipocobranca (
  acrescimo numeric(15,4),
  bloqcred integer,
  carencia numeric(15,4),
  dataalteracao date,
  datainclusao date,
  def_juros varchar,
  desativado boolean,
  desc_ant numeric(15,4),
  desc_ate date,
  desconto numeric(15,4),
  descricao varchar,
  fju numeric(15,4),
  fmu numeric(15,4),
  horaalteracao time,
  horainclusao time,
  id serial,
  juro numeric(15,4),
  manterjuro varchar,
  multa numeric(15,4),
  ocorrencia varchar,
  restrcred integer,
  tipojuro varchar,
  tipotaxa varchar,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.jk_rel (
  id serial,
  nome varchar,
  grupo varchar,
  descricao varchar,
  relatorio bytea,
  desativado boolean,
  PRIMARY KEY (id),
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar))
);

CREATE TABLE padrao.usuario (
  alterar boolean,
  alterar_docto_emitido boolean,
  alterar_parcela_docto_emitido boolean,
  bfactoring boolean,
  bfaturamento boolean,
  bfinanceiro boolean,
  bgrafico boolean,
  blctoframe boolean,
  blctonfceframe boolean,
  bos boolean,
  bprincipal boolean,
  butils boolean,
  cad_cadastro_id integer,
  consultar boolean,
  copiar boolean,
  dataalteracao date,
  datainclusao date,
  datanasc date,
  desativado boolean,
  email varchar,
  excluir boolean,
  excluir_docto_emitido boolean,
  excluir_parcela_docto_emitido boolean,
  horaalteracao time,
  horainclusao time,
  id serial,
  impressora varchar,
  inserir boolean,
  instanciarnovasvendas boolean,
  nome varchar,
  referenciar boolean,
  senha varchar,
  superusuario boolean,
  tipo varchar,
  usuario varchar,
  usuarioalteracao varchar,
  usuarioinclusao varchar,
  inscricaofederal varchar,
  autoriza_lcto boolean,
  cc_padrao integer,
  cond_pgs_habilitadas varchar,
  transacao_mobile_id integer,
  transacoes_habilitadas varchar,
  uuid varchar(36) NOT NULL DEFAULT UPPER(CAST(uuid_generate_v4() AS varchar)),
  alterar_data_emissao_docto boolean,
  anivers_pelo_cadastro boolean,
  excluir_docto_status539 boolean,
  visualizar_relatorios_pdf boolean,
  alterar_lcto_gerado_movto boolean,
  anivers_pelo_contato boolean,
  dias_aniversariantes integer,
  filtra_cadastro_por_vendedor boolean,
  PRIMARY KEY (id)
);

-- Every table of the schema with a uuid column fills it as padrao.uuid_padrao says.
DO $$
DECLARE t record;
BEGIN
  FOR t IN SELECT c.table_name FROM information_schema.columns c
             JOIN information_schema.tables b USING (table_schema, table_name)
            WHERE c.table_schema = 'padrao' AND c.column_name = 'uuid' AND b.table_type = 'BASE TABLE' LOOP
    EXECUTE format('CREATE TRIGGER uuid_padrao BEFORE INSERT ON %I.%I FOR EACH ROW EXECUTE FUNCTION padrao.uuid_padrao()',
                   'padrao', t.table_name);
  END LOOP;
END $$;
