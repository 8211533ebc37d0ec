#!/bin/sh
# Makes the program's database from a clean state on the local PostgreSQL (localhost:5432):
# database zalralia, login role zalralia (password zalralia, owner of every object), schema padrao,
# company 1 in schema empresa1 with its branch, fiscal parameters and a user who can log in.
# Usage (as root or as the postgres user): sh src/main/resources/sql/cria-banco.sh
# Values can be changed with the variables DB, USUARIO, SENHA, PGHOST and PGPORT.
set -e
cd "$(dirname "$0")"
DB=${DB:-zalralia}
USUARIO=${USUARIO:-zalralia}
SENHA=${SENHA:-zalralia}
export PGHOST=${PGHOST:-localhost} PGPORT=${PGPORT:-5432}
if [ "$(id -u)" = 0 ]; then ADMIN="runuser -u postgres -- psql"; else ADMIN="psql"; fi

# As administrator: a new empty database owned by the login role.
$ADMIN -h /var/run/postgresql -q -v ON_ERROR_STOP=1 -d postgres -v db="$DB" -v usuario="$USUARIO" -v senha="$SENHA" <<'SQL'
SELECT format('DROP DATABASE IF EXISTS %I WITH (FORCE)', :'db') \gexec
SELECT format('CREATE ROLE %I', :'usuario') WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = :'usuario') \gexec
SELECT format('ALTER ROLE %I LOGIN PASSWORD %L', :'usuario', :'senha') \gexec
SELECT format('CREATE DATABASE %I OWNER %I ENCODING ''UTF8'' TEMPLATE template0', :'db', :'usuario') \gexec
SQL

# As the login role: the schemas, the procedure scripts and the first company.
export PGPASSWORD="$SENHA"
PSQL="psql -q -o /dev/null -v ON_ERROR_STOP=1 -U $USUARIO -d $DB"
export PGOPTIONS="-c client_min_messages=warning"
$PSQL -f padrao.sql
for f in config/padrao.classtipi.sql config/padrao.classtipi_aliq.sql config/padrao.fat_issqn.sql \
         config/padrao.tabela_anp.sql config/padrao.tab_cest.sql config/padrao.tab_cest2.sql config/padrao.tab_cest3.sql \
         dados-padrao.sql; do
  $PSQL -c 'SET search_path TO padrao, public' -f "$f"
done
$PSQL -c 'CREATE SCHEMA empresa1'
# The procedure scripts in the order SelecionaEmpresa runs them.
PROCS="procs getEsquema GravaAnaliseCred Atualiza-rp GravaBaixa gravaEstoque GravaLogin gravaMovtoEstoque GravaSaldo
 GravaRP GravaRPCl GravaCcCl gravaSaldoCC atualizaSaldoCC Lancamento-integra-itens Lancamento-integra RpBaixa getMovtoProd
 getCustoProd LancamentoCC-integra getCalcJuros rpGravaJuros rpbaixa-integra fu_extenso_blk getExtenso getMesExtenso getSaldoCC
 getSumClasse GravaPC GravaPI GravaPA atualizaProdutoAtendido getSumClasseComp rp-integra auditoria FatProdutoCodigoDefault"
{
  echo 'SET search_path TO empresa1, padrao, public;'
  cat empresa.sql
  for p in $PROCS; do cat "proc/$p.sql"; echo; done
} | $PSQL
$PSQL -v empresa_nome="EMPRESA 1" -v usuario="$USUARIO" -c 'SET search_path TO empresa1, padrao, public' -f dados-empresa.sql
# Connections of the role start in company 1, as KawSession sets for the selected company.
echo 'ALTER ROLE :"usuario" SET search_path TO empresa1, padrao, public;' | $PSQL -v usuario="$USUARIO"
echo "Banco $DB pronto (empresa1, usuario $USUARIO)."
