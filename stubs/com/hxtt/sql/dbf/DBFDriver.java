/*
 * Each connection copies the .DBF tables that its statements name into its own in-memory H2
 * database, once, on first mention. Every query and update then runs against that copy. So, unlike
 * the HXTT driver, which reads and writes the files themselves, an INSERT, UPDATE or DELETE here
 * never reaches the .DBF file and no other connection sees it. Changes made to a file after its
 * table is loaded are not seen either.
 */
package com.hxtt.sql.dbf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

/**
 * Replacement for the commercial dBase (DBF) JDBC driver that the legacy imports load by this
 * name (ConectaDBF, ImportaDados): a {@code jdbc:dbf:FOLDER} URL opens the folder of .DBF files
 * as a database. Each table that a statement names is read with javadbf into an in-memory H2
 * database, which answers the query; the few xBase forms the callers' SQL uses are added:
 * VAL, DTOS, STR, ALLTRIM, AT, EMPTY, IF(...), date(), {@code <> null}, {@code +} joining
 * strings, coalesce of a text column with a number, unqualified columns that several joined
 * tables share (taken from the first table), a renamed column read by its own name, and
 * {@code create index ... of FILE.cdx} (accepted, nothing to do in memory).
 */
public class DBFDriver implements Driver {

	private static final String PREFIXO = "jdbc:dbf:";
	private static final AtomicInteger SEQ = new AtomicInteger();
	private static final Pattern IDENT = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
	private static final Pattern CREATE_INDEX = Pattern.compile("(?is)\\s*create\\s+index\\b.*\\bof\\b.*");
	private static final Pattern AMBIGUA = Pattern.compile("(?i)ambiguous column name \"?([A-Za-z0-9_]+)");
	private static final Pattern FALTA = Pattern.compile("(?i)^Table \"?([A-Za-z0-9_]+)\"? not found");
	private static final Pattern RENOMEADA = Pattern.compile("(?i)(?:\\w+\\.)?(\\w+)\\s+(?:AS\\s+)?(\\w+)\\s*(?=,|\\bFROM\\b)");
	private static final Pattern PRIMEIRA_TABELA = Pattern.compile("(?i)\\bFROM\\s+([A-Za-z_][A-Za-z0-9_]*)");

	static {
		try {
			DriverManager.registerDriver(new DBFDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * The info properties are ignored, unlike in the HXTT driver, which reads connection settings
	 * such as the character set from them. Here text is decoded with the charset that javadbf's
	 * reader uses for the file.
	 */
	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		File pasta = new File(url.substring(PREFIXO.length()));
		if (!pasta.isDirectory())
			throw new SQLException("Pasta de arquivos DBF nao encontrada: " + pasta);
		Connection h2 = DriverManager.getConnection("jdbc:h2:mem:dbf" + SEQ.incrementAndGet() + ";MODE=MSSQLServer");
		try (Statement st = h2.createStatement()) {
			for (String f : new String[] { "VAL", "DTOS", "STR", "ALLTRIM", "AT", "EMPTY" })
				st.execute("CREATE ALIAS " + f + " FOR '" + DBFDriver.class.getName() + "." + f.toLowerCase() + "'");
		}
		Map<String, File> arquivos = new HashMap<>();
		File[] lista = pasta.listFiles();
		for (File f : lista == null ? new File[0] : lista)
			if (f.getName().toUpperCase(Locale.ROOT).endsWith(".DBF"))
				arquivos.put(f.getName().substring(0, f.getName().length() - 4).toUpperCase(Locale.ROOT), f);
		return (Connection) proxy(Connection.class, new Base(h2, pasta, arquivos, new HashSet<>()));
	}

	private static Object proxy(Class<?> tipo, InvocationHandler h) {
		return Proxy.newProxyInstance(DBFDriver.class.getClassLoader(), new Class<?>[] { tipo }, h);
	}

	/** The folder's connection: statements it makes read their tables first and take the dialect. */
	private static class Base implements InvocationHandler {
		final Connection h2;
		final File pasta;
		final Map<String, File> arquivos;
		final Set<String> carregadas;
		Object conexao;

		Base(Connection h2, File pasta, Map<String, File> arquivos, Set<String> carregadas) {
			this.h2 = h2;
			this.pasta = pasta;
			this.arquivos = arquivos;
			this.carregadas = carregadas;
		}

		@Override
		public Object invoke(Object self, Method m, Object[] args) throws Throwable {
			conexao = self;
			String nome = m.getName();
			if (nome.equals("prepareStatement") && args[0] instanceof String) {
				args[0] = traduz((String) args[0]);
				PreparedStatement ps = (PreparedStatement) chama(h2, m, args);
				return proxy(PreparedStatement.class, new Comando(this, ps));
			}
			Object r = chama(h2, m, args);
			if (nome.equals("createStatement"))
				return proxy(Statement.class, new Comando(this, (Statement) r));
			return r;
		}

		/** Reads into H2 the DBF files that the statement names and puts it in H2's words. */
		String traduz(String sql) throws SQLException {
			Matcher m = IDENT.matcher(sql);
			while (m.find()) {
				String t = m.group().toUpperCase(Locale.ROOT);
				if (arquivos.containsKey(t) && carregadas.add(t))
					carrega(t, arquivos.get(t));
			}
			return sql.replaceAll("(?i)<>\\s*null\\b", " IS NOT NULL")
					.replaceAll("(?i)\\bif\\s*\\(", "CASEWHEN(")
					.replaceAll("(?i)\\bdate\\s*\\(\\s*\\)", "CURRENT_DATE")
					.replaceAll("(?i)(\\bcoalesce\\s*\\([^(),]+,\\s*)(\\d+)\\s*\\)", "$1'$2')");
		}

		private void carrega(String tabela, File arquivo) throws SQLException {
			try (InputStream in = new FileInputStream(arquivo); DBFReader leitor = new DBFReader(in)) {
				File memo = irmao(arquivo, ".FPT", ".DBT");
				if (memo != null)
					leitor.setMemoFile(memo);
				int n = leitor.getFieldCount();
				StringBuilder ddl = new StringBuilder("CREATE TABLE " + tabela + " (");
				StringBuilder ins = new StringBuilder("INSERT INTO " + tabela + " VALUES (");
				for (int i = 0; i < n; i++) {
					DBFField c = leitor.getField(i);
					ddl.append(i > 0 ? ", " : "").append('"').append(c.getName().toUpperCase(Locale.ROOT)).append("\" ").append(tipo(c));
					ins.append(i > 0 ? ", ?" : "?");
				}
				try (Statement st = h2.createStatement()) {
					st.execute(ddl.append(")").toString());
				}
				try (PreparedStatement ps = h2.prepareStatement(ins.append(")").toString())) {
					Object[] linha;
					while ((linha = leitor.nextRecord()) != null) {
						for (int i = 0; i < n; i++) {
							Object v = linha[i];
							DBFDataType t = leitor.getField(i).getType();
							if (v == null && (t == DBFDataType.NUMERIC || t == DBFDataType.FLOATING_POINT))
								v = BigDecimal.ZERO;
							else if (v == null && t == DBFDataType.CHARACTER)
								v = "";
							else if (v instanceof byte[])
								v = new String((byte[]) v, leitor.getCharset());
							ps.setObject(i + 1, v);
						}
						ps.addBatch();
					}
					ps.executeBatch();
				}
			} catch (java.io.IOException | com.linuxense.javadbf.DBFException e) {
				throw new SQLException("Erro ao ler " + arquivo + ": " + e.getMessage(), e);
			}
		}

		private static File irmao(File arquivo, String... extensoes) {
			String base = arquivo.getName().substring(0, arquivo.getName().length() - 4);
			File[] lista = arquivo.getParentFile().listFiles();
			for (File f : lista == null ? new File[0] : lista)
				for (String ext : extensoes)
					if (f.getName().equalsIgnoreCase(base + ext))
						return f;
			return null;
		}

		private static String tipo(DBFField c) {
			switch (c.getType()) {
			case NUMERIC:
			case FLOATING_POINT:
				return "DECIMAL(" + Math.max(c.getLength(), 1) + "," + c.getDecimalCount() + ")";
			case DATE:
				return "DATE";
			case LOGICAL:
				return "BOOLEAN";
			case CHARACTER:
				return "VARCHAR(" + Math.max(c.getLength(), 1) + ")";
			default:
				return "VARCHAR";
			}
		}
	}

	/** A statement: runs the callers' SQL as translated, and answers an index on a .cdx with 0. */
	private static class Comando implements InvocationHandler {
		final Base base;
		final Statement st;

		Comando(Base base, Statement st) {
			this.base = base;
			this.st = st;
		}

		@Override
		public Object invoke(Object self, Method m, Object[] args) throws Throwable {
			if (m.getName().equals("getConnection"))
				return base.conexao;
			if (!(m.getName().startsWith("execute") && args != null && args.length > 0 && args[0] instanceof String))
				return chama(st, m, args);
			String sql = (String) args[0];
			if (CREATE_INDEX.matcher(sql).matches())
				return m.getReturnType() == boolean.class ? Boolean.FALSE : (Object) 0;
			sql = base.traduz(sql);
			for (int tentativa = 0;; tentativa++) {
				try {
					args[0] = sql;
					Object r = chama(st, m, args);
					return r instanceof ResultSet ? proxy(ResultSet.class, new Resultado((ResultSet) r, sql)) : r;
				} catch (SQLException e) {
					Matcher f = FALTA.matcher(String.valueOf(e.getMessage()));
					if (f.find())
						throw new SQLException("Arquivo " + f.group(1) + ".DBF nao encontrado na pasta " + base.pasta, "42S02", e);
					Matcher a = AMBIGUA.matcher(String.valueOf(e.getMessage()));
					Matcher t = PRIMEIRA_TABELA.matcher(sql);
					if (tentativa > 20 || !a.find() || !t.find())
						throw e;
					// xBase takes a column that several joined tables share from the first table
					sql = qualifica(sql, a.group(1), t.group(1));
				}
			}
		}
	}

	/** A result: a column asked by the name it has in its table, though the query renamed it, is found too. */
	private static class Resultado implements InvocationHandler {
		final ResultSet rs;
		final Map<String, String> nomes = new HashMap<>();

		Resultado(ResultSet rs, String sql) {
			this.rs = rs;
			Matcher m = RENOMEADA.matcher(sql);
			while (m.find())
				nomes.putIfAbsent(m.group(1).toUpperCase(Locale.ROOT), m.group(2));
		}

		@Override
		public Object invoke(Object self, Method m, Object[] args) throws Throwable {
			try {
				return chama(rs, m, args);
			} catch (SQLException e) {
				if (args == null || !(args[0] instanceof String) || !m.getName().startsWith("get")
						|| !nomes.containsKey(((String) args[0]).toUpperCase(Locale.ROOT)))
					throw e;
				args[0] = nomes.get(((String) args[0]).toUpperCase(Locale.ROOT));
				return chama(rs, m, args);
			}
		}
	}

	/** Puts TABELA. before each plain use of the column (not after a dot, nor as an AS name). */
	private static String qualifica(String sql, String coluna, String tabela) {
		Matcher m = Pattern.compile("(?i)(?<![\\w.])" + coluna + "(?!\\w)").matcher(sql);
		StringBuilder r = new StringBuilder();
		while (m.find())
			m.appendReplacement(r, sql.substring(0, m.start()).matches("(?is).*\\bAS\\s*") ? "$0" : tabela + ".$0");
		return m.appendTail(r).toString();
	}

	private static Object chama(Object alvo, Method m, Object[] args) throws Throwable {
		try {
			return m.invoke(alvo, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	// --- xBase functions, called by H2 ---

	public static BigDecimal val(String s) {
		if (s == null)
			return BigDecimal.ZERO;
		Matcher m = Pattern.compile("^\\s*([+-]?(\\d+(\\.\\d*)?|\\.\\d+))").matcher(s);
		return m.find() ? new BigDecimal(m.group(1).endsWith(".") ? m.group(1) + "0" : m.group(1)) : BigDecimal.ZERO;
	}

	public static String dtos(java.sql.Date d) {
		return d == null ? "        " : new SimpleDateFormat("yyyyMMdd").format(d);
	}

	public static String str(BigDecimal n) {
		return String.format("%10s", n == null ? "0" : n.setScale(0, java.math.RoundingMode.HALF_UP).toPlainString());
	}

	public static String alltrim(String s) {
		return s == null ? null : s.trim();
	}

	public static int at(String procura, String texto) {
		return procura == null || texto == null || procura.isEmpty() ? 0 : texto.indexOf(procura) + 1;
	}

	public static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIXO);
	}

	/**
	 * No connection properties are listed, while the HXTT driver describes the settings it
	 * accepts.
	 */
	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
