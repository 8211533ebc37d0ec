// Replaces the maker's helper class com.infokaw.udf.infokaw (not on any registry); written from the project's calls.
package com.infokaw.udf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.MaskFormatter;

import org.swixml.SwingEngine;

public class infokaw {

  public enum OS { WINDOWS, UNIX }

  /** Tabelas que ficam no esquema compartilhado "padrao"; as demais ficam no esquema da empresa. */
  private static final Set<String> TABELAS_PADRAO = Set.of(
      "auditoria", "cad_estado", "cad_estado_trib", "cad_mun", "cad_pais", "ef_tabcfop", "empresa",
      "fat_aliqinss", "fat_aliqirrf", "fat_aliqissqn", "fat_aliquotas", "fat_classfiscal", "fat_classorigem",
      "fat_classtipi", "fat_classtipi_aliq", "fat_classtributaria", "fat_cst_key", "fat_diretiva",
      "fat_diretiva_regra", "fat_diretiva_regra_propriedade", "fat_marca", "fat_modelo", "fat_serie",
      "fat_tabela_cest", "fat_textoadic", "fat_unmedida", "financ_agencia", "financ_banco", "financ_portador",
      "financ_tipo_cc", "financ_tipocobranca", "jk_rel", "tabela_anp", "usuario");

  /** Chave e vetor proprios da cifra da senha gravada no arquivo de propriedades (AES-128). */
  private static final byte[] CHAVE = "ZalraLia#Senha.1".getBytes(StandardCharsets.UTF_8);
  private static final byte[] VETOR = "ZalraLia#Vetor.1".getBytes(StandardCharsets.UTF_8);

  /** Nome temporario fixo durante a execucao: quem monta o mesmo caminho duas vezes acha o mesmo arquivo. */
  private static final String NOME_TMP = "jkx" + System.getProperty("user.name", "").replaceAll("\\W", "");

  private static final Locale PT_BR = new Locale("pt", "BR");

  // ---------------------------------------------------------------- caminhos e propriedades

  /** Pasta do usuario, com a barra no fim (as chamadas tratam a MalformedURLException que ela declara). */
  public static String getUserPath() throws MalformedURLException {
    return pastaUsuario();
  }

  private static String pastaUsuario() {
    return System.getProperty("user.home") + File.separator;
  }

  public static String getTmpPath() {
    String tmp = System.getProperty("java.io.tmpdir");
    return tmp.endsWith(File.separator) ? tmp : tmp + File.separator;
  }

  public static String getTmpNameFile() {
    return NOME_TMP;
  }

  public static String getFileNamePropertiesZalraLia() {
    return pastaUsuario() + ".ZalraLia.properties";
  }

  public static Properties getPropertiesZalraLia() throws IOException {
    return carrega(getFileNamePropertiesZalraLia());
  }

  public static Properties getDefaultValue() throws IOException {
    return carrega(pastaUsuario() + ".JKawDefaulValue.properties");
  }

  private static Properties carrega(String arquivo) throws IOException {
    Properties p = new Properties();
    File f = new File(arquivo);
    if (f.exists()) {
      try (InputStream in = new FileInputStream(f)) {
        p.load(in);
      }
    }
    return p;
  }

  public static void CreateFile(String caminho) {
    File f = new File(caminho);
    try {
      if (f.getParentFile() != null) {
        f.getParentFile().mkdirs();
      }
      f.createNewFile();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static OS getOs() {
    return System.getProperty("os.name").toLowerCase().startsWith("windows") ? OS.WINDOWS : OS.UNIX;
  }

  /** Compacta cada par nome do arquivo / conteudo texto numa entrada do zip e devolve os bytes do zip. */
  public static byte[] toZIP(Map<String, String> arquivos) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      for (Map.Entry<String, String> arquivo : arquivos.entrySet()) {
        zip.putNextEntry(new ZipEntry(arquivo.getKey()));
        zip.write(arquivo.getValue().getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return bytes.toByteArray();
  }

  // ---------------------------------------------------------------- datas

  public static java.sql.Date DatetoSQLDate() {
    return java.sql.Date.valueOf(LocalDate.now());
  }

  public static java.sql.Date DatetoSQLDate(Date data) {
    return new java.sql.Date(data.getTime());
  }

  public static java.sql.Time DatetoSQLTime() {
    return new java.sql.Time(System.currentTimeMillis());
  }

  public static java.sql.Timestamp DatetoSQLTimestamp() {
    return new java.sql.Timestamp(System.currentTimeMillis());
  }

  public static long DatetoLong(Date data) {
    // no date counts as none (0): the callers skip their checks on a non-positive value
    return data == null ? 0 : data.getTime();
  }

  public static String DatetoString(Date data, String formato) {
    return new SimpleDateFormat(formato).format(data);
  }

  public static Date StringtoDate(String data, String formato) throws ParseException {
    return new SimpleDateFormat(formato).parse(data);
  }

  public static Date addDia(java.sql.Date data, int dias) {
    return java.sql.Date.valueOf(data.toLocalDate().plusDays(dias));
  }

  /** Dias de b ate a (negativo quando a vem antes de b). */
  public static int diffInDays(Date a, Date b) {
    return (int) ChronoUnit.DAYS.between(paraLocalDate(b), paraLocalDate(a));
  }

  /** Dias da data inicial ate a final. */
  public static int getDiasEntreDatas(java.sql.Date inicial, java.sql.Date fim) {
    return diffInDays(fim, inicial);
  }

  private static LocalDate paraLocalDate(Date data) {
    return Instant.ofEpochMilli(data.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
  }

  /** Ultimo dia do mes atual, como ddMMyyyy. */
  public static String last_Day() {
    return last_Day(0);
  }

  /** Ultimo dia do mes que fica "meses" adiante do atual, como ddMMyyyy. */
  public static String last_Day(int meses) {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.MONTH, meses);
    c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
    return DatetoString(c.getTime(), "ddMMyyyy");
  }

  // ---------------------------------------------------------------- textos e numeros

  public static int StringtoInteiro(String s) {
    return Integer.parseInt(s.trim());
  }

  public static double StringtoDouble(String s) {
    return Double.parseDouble(s.trim());
  }

  /** Tira a pontuacao das mascaras (CPF, CNPJ, CEP, telefone, data); letras, digitos e espacos ficam. */
  public static String limpaString(String s) {
    return s.replaceAll("[.\\-/(),]", "");
  }

  public static String removeAcentosNormalizer(String s) {
    return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
  }

  public static String removeAcentos(String s) {
    return removeAcentosNormalizer(s);
  }

  /** Mantem o texto no que cabe em ISO-8859-1. */
  public static String UTF8toISO(String s) {
    return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1);
  }

  /** Aplica a mascara (# = um caractere do valor), ex.: format("#####-###", "12345678") = "12345-678". */
  public static String format(String mascara, String valor) {
    try {
      MaskFormatter mf = new MaskFormatter(mascara);
      mf.setValueContainsLiteralCharacters(false);
      return mf.valueToString(valor);
    } catch (ParseException e) {
      return valor;
    }
  }

  public static String formatar(String valor, String mascara) {
    return format(mascara, valor);
  }

  /** Numero com separador de milhar e casas decimais do Brasil, alinhado a direita em "tamanho" posicoes. */
  public static String formataNumero(double valor, int tamanho, int decimais) {
    return String.format(PT_BR, "%," + tamanho + "." + decimais + "f", valor);
  }

  public static long checkSum(String s) {
    CRC32 crc = new CRC32();
    crc.update(s.getBytes(StandardCharsets.UTF_8));
    return crc.getValue();
  }

  // ---------------------------------------------------------------- validacoes

  public static boolean validaCPF(String cpf) {
    String d = String.valueOf(cpf).replaceAll("\\D", "");
    if (d.length() != 11) {
      return false;
    }
    return digitoModulo11(d, 9, 10) == d.charAt(9) - '0' && digitoModulo11(d, 10, 11) == d.charAt(10) - '0';
  }

  /** Digito do modulo 11 dos "n" primeiros digitos, com pesos de pesoInicial descendo ate 2. */
  private static int digitoModulo11(String d, int n, int pesoInicial) {
    int soma = 0;
    for (int i = 0; i < n; i++) {
      soma += (d.charAt(i) - '0') * (pesoInicial - i);
    }
    int resto = soma % 11;
    return resto < 2 ? 0 : 11 - resto;
  }

  public static boolean validaCNPJ(String cnpj) {
    String d = String.valueOf(cnpj).replaceAll("\\D", "");
    if (d.length() != 14) {
      return false;
    }
    return digitoCNPJ(d, 12) == d.charAt(12) - '0' && digitoCNPJ(d, 13) == d.charAt(13) - '0';
  }

  /** Digito do CNPJ sobre os "n" primeiros digitos: pesos 2..9 repetidos da direita para a esquerda. */
  private static int digitoCNPJ(String d, int n) {
    int soma = 0;
    int peso = 2;
    for (int i = n - 1; i >= 0; i--) {
      soma += (d.charAt(i) - '0') * peso;
      peso = peso == 9 ? 2 : peso + 1;
    }
    int resto = soma % 11;
    return resto < 2 ? 0 : 11 - resto;
  }

  public static boolean validaEmail(String email) {
    return email != null && email.trim().matches("[\\w.%+\\-]+@[\\w\\-]+(\\.[\\w\\-]+)*\\.[A-Za-z]{2,}");
  }

  // ---------------------------------------------------------------- senha do arquivo de propriedades

  public static String Criptografar(String texto) throws InvalidKeyException, BadPaddingException,
      NoSuchPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
    return Base64.getEncoder().encodeToString(cifra(Cipher.ENCRYPT_MODE).doFinal(texto.getBytes(StandardCharsets.UTF_8)));
  }

  public static String Descriptografar(String texto) throws InvalidKeyException, BadPaddingException,
      NoSuchPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
    return new String(cifra(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(texto.trim())), StandardCharsets.UTF_8);
  }

  private static Cipher cifra(int modo) throws NoSuchAlgorithmException, NoSuchPaddingException,
      InvalidKeyException, InvalidAlgorithmParameterException {
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    c.init(modo, new SecretKeySpec(CHAVE, "AES"), new IvParameterSpec(VETOR));
    return c;
  }

  // ---------------------------------------------------------------- banco de dados (conexao da sessao)

  public static boolean isEsquemaPadrao(String tabela) {
    return TABELAS_PADRAO.contains(tabela.trim().toLowerCase());
  }

  public static int nextVal(String sequencia) {
    return nextVal(KawSession.getSelectedEsquema(), sequencia);
  }

  public static int nextVal(String esquema, String sequencia) {
    try {
      return consultaInt("SELECT nextval(?::regclass)", esquema.trim() + "." + sequencia.trim());
    } catch (SQLException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /** Ultimo valor entregue pela sequencia do esquema da sessao (0 se ainda nao usada). */
  public static int currVal(String sequencia) {
    try {
      return consultaInt("SELECT COALESCE(last_value, 0) FROM pg_sequences WHERE schemaname = ? AND sequencename = ?",
          KawSession.getSelectedEsquema().trim(), sequencia.trim());
    } catch (SQLException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public static Integer maxNumeroDocto(String esquema, String tabela, String serie, int inicial, int fim) throws SQLException {
    return consultaInt("SELECT COALESCE(MAX(numero_docto), 0) FROM " + esquema.trim() + "." + tabela.trim()
        + " WHERE seriedocto_codigo = ? AND numero_docto BETWEEN ? AND ?", serie.trim(), inicial, fim);
  }

  private static int consultaInt(String sql, Object... valores) throws SQLException {
    try (PreparedStatement ps = KawSession.getDatabase().getJdbcConnection().prepareStatement(sql)) {
      for (int i = 0; i < valores.length; i++) {
        ps.setObject(i + 1, valores[i]);
      }
      try (ResultSet rs = ps.executeQuery()) {
        return rs.next() ? rs.getInt(1) : 0;
      }
    }
  }

  /** A conexao nomeada ("zalralia") e a da sessao. */
  public static ResultSet getRS(String conexao, String sql) {
    return getRS(sql);
  }

  /**
   * Executa a consulta na conexao da sessao. O resultado ja le a primeira linha quando uma coluna e pedida
   * antes de next() (getRS(sql).getInt(1)); next() continua andando linha a linha desde o inicio. Se a
   * consulta falhar, o erro volta como SQLException no primeiro uso do resultado.
   */
  public static ResultSet getRS(String sql) {
    ResultSet rs = null;
    SQLException falha = null;
    try {
      rs = KawSession.getDatabase().getJdbcConnection().createStatement().executeQuery(sql);
    } catch (SQLException e) {
      e.printStackTrace();
      falha = e;
    }
    return posicionado(rs, falha);
  }

  private static final Set<String> MOVIMENTOS = Set.of("next", "previous", "first", "last", "absolute",
      "relative", "beforeFirst", "afterLast");

  private static ResultSet posicionado(ResultSet rs, SQLException falha) {
    boolean[] movido = {false};
    return (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class<?>[] {ResultSet.class},
        (proxy, m, args) -> {
          if (m.getDeclaringClass() == Object.class) {
            return m.getName().equals("equals") ? proxy == args[0]
                : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "getRS:" + rs;
          }
          if (falha != null) {
            throw falha;
          }
          if (!movido[0]) {
            if (MOVIMENTOS.contains(m.getName())) {
              movido[0] = true;
            } else if (m.getName().startsWith("get") && args != null && args.length > 0) {
              movido[0] = true;
              rs.next();
            }
          }
          try {
            return m.invoke(rs, args);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        });
  }

  /** Grava o arquivo em cad_arquivos do esquema da sessao; o id sai de cad_arquivos_id_seq (ver currVal). */
  public static void insertFile(File arquivo, Connection conexao) {
    String esquema = KawSession.getSelectedEsquema().trim();
    try (PreparedStatement ps = conexao.prepareStatement(
        "INSERT INTO " + esquema + ".cad_arquivos (id, nome, arquivo) VALUES (nextval(?::regclass), ?, ?)")) {
      ps.setString(1, esquema + ".cad_arquivos_id_seq");
      ps.setString(2, arquivo.getName());
      ps.setBytes(3, java.nio.file.Files.readAllBytes(arquivo.toPath()));
      ps.executeUpdate();
    } catch (SQLException | IOException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /** Grava no diretorio temporario o arquivo de cad_arquivos com esse id e o devolve (null se nao existe). */
  public static File getFile(int id, Connection conexao) {
    try (PreparedStatement ps = conexao.prepareStatement(
        "SELECT nome, arquivo FROM " + KawSession.getSelectedEsquema().trim() + ".cad_arquivos WHERE id = ?")) {
      ps.setInt(1, id);
      try (ResultSet rs = ps.executeQuery()) {
        if (!rs.next()) {
          return null;
        }
        File arquivo = new File(getTmpPath() + new File(rs.getString("nome")).getName());
        try (FileOutputStream out = new FileOutputStream(arquivo)) {
          out.write(rs.getBytes("arquivo"));
        }
        return arquivo;
      }
    } catch (SQLException | IOException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  // ---------------------------------------------------------------- telas

  /** Desenha a tela descrita no XML do class path (ex.: "xml/MainWindow.xml"). */
  public static void renderXml(SwingEngine swix, String caminho) throws Exception {
    swix.render(caminho);
  }

  /** Textos dos dialogos padrao do Swing em portugues. */
  public static void traduzirUI() {
    UIManager.put("OptionPane.yesButtonText", "Sim");
    UIManager.put("OptionPane.noButtonText", "Não");
    UIManager.put("OptionPane.cancelButtonText", "Cancelar");
    UIManager.put("OptionPane.okButtonText", "OK");
    UIManager.put("FileChooser.openButtonText", "Abrir");
    UIManager.put("FileChooser.saveButtonText", "Salvar");
    UIManager.put("FileChooser.cancelButtonText", "Cancelar");
    UIManager.put("FileChooser.lookInLabelText", "Procurar em:");
    UIManager.put("FileChooser.fileNameLabelText", "Nome do arquivo:");
    UIManager.put("FileChooser.filesOfTypeLabelText", "Arquivos do tipo:");
  }

  public static int confirma(String mensagem) {
    return JOptionPane.showConfirmDialog(null, mensagem, "Confirmação", JOptionPane.YES_NO_OPTION);
  }

  public static void mensException(Exception e, String mensagem) {
    String texto = mensagem == null || mensagem.isBlank() ? String.valueOf(e) : mensagem;
    String titulo = "Erro: " + e.getClass().getSimpleName();
    if (java.awt.GraphicsEnvironment.isHeadless()) {
      System.err.println(titulo + " - " + texto);
      return;
    }
    JOptionPane.showMessageDialog(null, texto, titulo, JOptionPane.ERROR_MESSAGE);
  }

  public static void mensagem(String mensagem) {
    mensagem("Atenção", mensagem);
  }

  public static void mensagem(String titulo, String mensagem) {
    if (java.awt.GraphicsEnvironment.isHeadless()) {
      System.out.println(titulo + " - " + mensagem);
      return;
    }
    JOptionPane.showMessageDialog(null, mensagem, titulo, JOptionPane.INFORMATION_MESSAGE);
  }

  public static void mensagem(String mensagem, String titulo, boolean temporizada) {
    mensagem(mensagem, titulo, temporizada, 5);
  }

  /** Com temporizada, o aviso nao prende quem chamou e fecha sozinho depois de "segundos". */
  public static void mensagem(String mensagem, String titulo, boolean temporizada, int segundos) {
    if (!temporizada || java.awt.GraphicsEnvironment.isHeadless()) {
      mensagem(titulo, mensagem);
      return;
    }
    JDialog dialog = new JOptionPane(mensagem, JOptionPane.INFORMATION_MESSAGE).createDialog(titulo);
    dialog.setModal(false);
    dialog.setVisible(true);
    Timer fecha = new Timer(segundos * 1000, ev -> dialog.dispose());
    fecha.setRepeats(false);
    fecha.start();
  }
}
