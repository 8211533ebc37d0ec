/*
 * Supplies the certificate, trust chain and TLS settings that the NF-e library requests through
 * ConfigJkaw. The signing keystore, chosen alias, chain keystore, wait flag and timer are static,
 * so every instance shares them. getCertificadoKeyStore is the hub: it loads an A1 certificate
 * from the Windows store or a PKCS12 file, or an A3 token through a SunPKCS11 configuration file.
 * It reloads only when nothing is cached or a Windows A1 certificate's CN does not match the
 * default branch. The alias, state, city, CNPJ and expiry getters all read the certificate it
 * returns, and progress text goes to STATUS_MSG prefixed with elapsed seconds.
 */
package com.zalralia.fat.nfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.utils.DFCadeiaCertificados;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.utils.MaskFieldUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.control.Alert;
import javafx.scene.control.ChoiceDialog;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;

import lombok.Data;
import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.StopWatch;

import sun.security.pkcs11.SunPKCS11;

/*
 * Configurações do Certificado Digital
 */
@Data
public class ConfigJkawImp extends ConfigJkaw {
    /**
     * Signing keystore shared by all instances; null until the first successful load in
     * getCertificadoKeyStore, and tested directly by getCNPJCertificado.
     */
    private static KeyStore KEY_STORE_CERTIFICADO = null;
    /**
     * Trust-chain keystore built lazily by getCadeiaCertificadosKeyStore; certificate load
     * failures reset it to null so the next call rebuilds it from the cacerts file.
     */
    private static KeyStore KEY_STORE_CADEIA = null;

    /**
     * SunPKCS11 provider configured for an A3 token; set only in the A3 branch of
     * getCertificadoKeyStore and also registered globally with Security.
     */
    private Provider provider = null;
    /**
     * Entry read with getEntry after an A1 alias is picked from the Windows store; the PKCS12 and
     * A3 branches leave it untouched.
     */
    KeyStore.PrivateKeyEntry privateKeyEntry = null;

    /**
     * Chosen alias shared by all instances; blank means getCertificadoAlias falls back to the
     * keystore's first alias.
     */
    private static String ALIAS_CERTIFICADO = "";
    private FormSwix formSwix = null;
    private Stage primaryStage;
    Parameters parameters = new Parameters();

    /**
     * Single protocol name, switched to TLSv1 together with sslProtocols when an A3 configuration
     * names the OcsCryptoki library.
     */
    private String sslProtocol = "TLSv1.2";
    /**
     * Returned by getSSLProtocolos; narrowed to TLSv1 only when the certificate file's text
     * matches isOberthurSoftware.
     */
    private String[] sslProtocols = new String[]{"SSLv3", "TLSv1", "TLSv1.2"};
    /**
     * Static so that a second "no certificate" error is not stacked while one is still showing; it
     * is created and read only inside Platform.runLater on the JavaFX thread.
     */
    private static Alert alert;
    /**
     * Fallback state returned by getCUF whenever the certificate cannot be read or is not X.509.
     */
    private DFUnidadeFederativa unidadeFederativa = DFUnidadeFederativa.PR;
    private ProgressDialog progressDialog;
    CertificadoDigital certificadoDigital = new CertificadoDigital();
    /**
     * Progress text for the UI; each setValue replaces the previous text, so listeners see the
     * lines one after another rather than accumulated.
     */
    public static StringProperty STATUS_MSG = new SimpleStringProperty();
    /**
     * Set while an alias choice is pending; the loop at the end of getCertificadoKeyStore keeps
     * sleeping until it is false again.
     */
    private static boolean BLOQUEADO_PARA_ESCOLHA_CERT = false;
    /**
     * Timer behind the seconds prefix of every status line; replaced and restarted each time the
     * keystore is reloaded.
     */
    private static StopWatch STOP_WATCH ;

    /**
     * Parameters must be assigned before the log line, because getAmbiente reads them through
     * getParameters.
     */
    public ConfigJkawImp(Parameters parameters, FormSwix formSwix, ProgressDialog progressDialog, DFUnidadeFederativa unidadeFederativa) {
        this.parameters = parameters;
        this.setFormSwix(formSwix);
        this.progressDialog = progressDialog;
        System.out.println("CERTIFICADO: " + parameters.getNfeCertificado() + " - " + getAmbiente() + " - " + parameters.getNfeAmbiente());
        this.unidadeFederativa = unidadeFederativa;
        // Starts the shared timer only for the first instance, so later instances keep measuring
        // from the same start.
        if (ConfigJkawImp.STOP_WATCH==null){
            ConfigJkawImp.STOP_WATCH = new StopWatch();
            ConfigJkawImp.STOP_WATCH.start();
        }
    }

    @Override
    public DFAmbiente getAmbiente() {

        // Maps the numeric environment code stored in the parameters to the library's environment
        // enum.
        return DFAmbiente.valueOfCodigo(this.getParameters().getNfeAmbiente());
    }

    @Override
    public DFUnidadeFederativa getCUF() {

        try {
            // Calls getCertificadoKeyStore, so the first call here may load the certificate, wait
            // for an alias dialog, or throw (caught below).
            Certificate pessoal = getCertificadoKeyStore().getCertificate(this.getCertificadoAlias());
            if (pessoal instanceof X509Certificate) {
                X509Certificate pessoal509 = (X509Certificate) pessoal;
                LocalDate hoje = LocalDate.now();
                LocalDate dataExpiracao = pessoal509.getNotAfter().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                // Whole days from today's midnight to the expiry date's midnight; expiry 10 days
                // ahead gives 10, and yesterday gives -1.
                long deltaDias = Duration.between(hoje.atStartOfDay(), dataExpiracao.atStartOfDay()).toDays();

                // A negative delta means the certificate has expired; 0 to 15 days raises the
                // near-expiry warning, and anything later posts nothing.
                if (deltaDias < 0) {
                    // The prefix is elapsed milliseconds divided by 1000 with three decimals, so
                    // 1234 ms shows as 1.234, or 1,234 under a locale that uses a comma separator.
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + "*********************** A T E N Ç Ã O ***********************");
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Certificado  " +
                            StringUtils.abbreviate(pessoal509.getSubjectDN().getName(), 35) + " está Vencido\n Entre em contato com seu contador!");
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " DATA VENCIMENTO: " + getVencimentoCertificado());
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + "^^^^^^^^^^^^^^^^^ A T E N Ç Ã O ^^^^^^^^^^^^^^^^^");
                } else if (deltaDias <= 15) {
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + "*********************** A T E N Ç Ã O ***********************");
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + "ATENÇÃO!\n Certificado Digital vencerá em \n " + deltaDias + " dias \n Entre em contato com seu contador!");
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " DATA VENCIMENTO: " + getVencimentoCertificado());
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + "^^^^^^^^^^^^^^^^^ A T E N Ç Ã O ^^^^^^^^^^^^^^^^^");
                }

                // The subject's ST attribute is turned into the federative unit code; when it is
                // absent, the default branch city's UF is used instead.
                String subjectDN = pessoal509.getSubjectX500Principal().getName();
                LdapName ldapDN = new LdapName(subjectDN);
                return DFUnidadeFederativa.valueOfCodigo(
                        ldapDN.getRdns()
                                .stream()
                                .filter(rdn -> rdn.getType().equals("ST"))
                                .map(rdn -> rdn.getValue())
                                .findFirst()
                                .orElse(this.cidadeFilial().getUf()).toString().trim()
                );
            }
        }catch (Exception e){
            // Any failure, including an unknown state code or a missing alias, falls through to
            // the constructor-supplied unit.
            e.printStackTrace();
        }
        return this.unidadeFederativa;
    }

    @Override
    public Date getVencimentoCertificado() {
        try {

            // Returns the certificate's notAfter; the result is null when the entry is not X.509
            // or loading throws.
            Certificate pessoal = getCertificadoKeyStore().getCertificate(this.getCertificadoAlias());
            if (pessoal instanceof X509Certificate) {
                X509Certificate pessoal509 = (X509Certificate) pessoal;
                LocalDate hoje = LocalDate.now();
                return pessoal509.getNotAfter();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getCidadeCertificado(){
        Certificate certificado = null;
        try {

            // Reads the subject's L (locality) attribute, case-insensitively; if there is none,
            // the default branch city's municipality name is returned.
            certificado = this.getCertificadoKeyStore().getCertificate(this.getCertificadoAlias());
            if (certificado instanceof X509Certificate) {
                X509Certificate x509cert = (X509Certificate) certificado;
                String subjectDN = x509cert.getSubjectX500Principal().getName();
                LdapName ldapDN = new LdapName(subjectDN);
                return ldapDN.getRdns()
                        .stream()
                        .filter(rdn -> StringUtils.equalsIgnoreCase(rdn.getType(), "L"))
                        .map(val -> val.getValue() + "")
                        .findFirst().orElse(this.cidadeFilial().getMunicipio().trim());
            }
        }catch (Exception e){
            // Errors and non-X.509 entries both yield an empty string rather than null.
            e.printStackTrace();
            return "";
        }
        return "";
    }

    @Override
    public String getCNPJCertificado(){
        Certificate certificado = null;
        try {
          // Uses the static keystore directly instead of getCertificadoKeyStore, returning an
          // empty string while nothing is loaded; getCertificadoKeyStore calls this inside its
          // reload test.
          if (ConfigJkawImp.KEY_STORE_CERTIFICADO==null){
              return "";
          }
            certificado = ConfigJkawImp.KEY_STORE_CERTIFICADO.getCertificate(this.getCertificadoAlias());
            if (certificado instanceof X509Certificate) {
                X509Certificate x509cert = (X509Certificate) certificado;
                String subjectDN = x509cert.getSubjectX500Principal().getName();
                LdapName ldapDN = new LdapName(subjectDN);
                // Returns the subject's CN; this is null when the subject has no CN, and an empty
                // string on errors or non-X.509 entries.
                return ldapDN.getRdns()
                        .stream()
                        .filter(rdn -> StringUtils.equalsIgnoreCase(rdn.getType(), "CN"))
                        .map(val -> val.getValue() + "")
                        .findFirst().orElse(null);
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * Builds a new Cidade from the default branch's city id on every call; nothing is cached.
     */
    public Cidade cidadeFilial(){
        Cidade cidade = new Cidade();
        cidade.setInstance(getFilialPadrao().getCadMunId());
        return cidade;
    }

    /**
     * Builds a new Filial from the default branch id in the parameters on every call; the alias
     * filter calls it once per alias.
     */
    public Filial getFilialPadrao(){
        Filial f = new Filial();
        f.setInstance(this.parameters .getFatFilialPadrao());
        return f;
    }

    @Override
    public String getCadeiaCertificadosSenha() {
        // The same fixed password is used to generate the cacerts file and to open it, so both
        // uses must stay equal.
        return "123";
    }

    @Override
    public String getCertificadoAlias() {
        try {
            // A previously chosen alias takes priority; only a blank one triggers the lookup
            // below.
            String alias = ConfigJkawImp.ALIAS_CERTIFICADO;
            if (StringUtils.isBlank(alias)){
                // Falls back to the first alias the keystore lists; an empty keystore makes
                // nextElement throw NoSuchElementException, which this catch does not handle.
                alias = this.getCertificadoKeyStore().aliases().nextElement();
                if (StringUtils.isBlank(alias)) {
                    ConfigJkawImp.STOP_WATCH.split();
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg -  Nome Amigável(Alias) do certificado não encontrado!");
                    ConfigJkawImp.STOP_WATCH.split();
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Por favor, verifique a exportação de seu certificado:" + parameters.getNfeCertificado());
                    System.out.println(STATUS_MSG.getValue());
                    // A blank alias is reported on the status line and then stops the caller with
                    // IllegalArgumentException.
                    throw new IllegalArgumentException("Erro ao recuperar 'Nome Amigável'(Alias) do certificado!");
                }
            }
            return alias;
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // Reached only after a KeyStoreException, so callers can receive null here.
        return null;
    }

    public String getEstadoCertificado(){
        try {
            String est = this.getValueFormCert("ST");
            // Maps an absent ST attribute to an empty string; getValueFormCert also returns an
            // empty string for a non-X.509 entry.
            if (est==null){
                return "";
            }
            return est;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Finds the first subject RDN whose type matches attr case-insensitively, logging every RDN
     * type and value on the way. Returns null when none matches and an empty string when the entry
     * is not X.509.
     */
    private String getValueFormCert(String attr) throws KeyStoreException, InvalidNameException {
        Certificate certificado = getCertificadoKeyStore().getCertificate(this.getCertificadoAlias());
        if (certificado instanceof X509Certificate) {
            X509Certificate x509cert = (X509Certificate) certificado;
            String subjectDN = x509cert.getSubjectX500Principal().getName();
            LdapName ldapDN = new LdapName(subjectDN);
            return ldapDN.getRdns()
                    .stream()
                    .map((res) -> {
                        System.out.println(res.getType()+":"+res.getValue());
                        return res;
                    })
                    .filter(rdn -> {
                        return StringUtils.equalsIgnoreCase(rdn.getType(), attr);
                    })
                    .map(val -> {
                        return val.getValue() + "";
                    })
                    .findFirst().orElse(null);
        }
        return "";
    }

    public PrivateKey getPrivateKey() throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException {
        // Unlocks the key with the same password used to load the keystore; the cast fails if the
        // alias names a non-private-key entry.
        return (PrivateKey)this.getCertificadoKeyStore().getKey(this.getCertificadoAlias(), this.getCertificadoSenha().toCharArray());
    }

    @Override
    @SneakyThrows
    public KeyStore getCertificadoKeyStore()
    {
            // The certificate parameter is a path relative to the user's home directory; for A1 it
            // is a PKCS12 file, and otherwise it is a SunPKCS11 configuration file.
            String certificado = System.getProperty("user.home") + File.separator + parameters.getNfeCertificado();
            File certificadoFile = new File(certificado);
            System.out.println("Tentando carregar arquivo de cert:" + certificado);
            // The file must exist even for the Windows-store route, which does not read it;
            // otherwise loading stops with KeyStoreException, thrown through @SneakyThrows.
            if (!certificadoFile.exists()) {
                ConfigJkawImp.STOP_WATCH.split();
                STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Arquivo de certificado:'" + certificadoFile.getAbsolutePath() + "' não encontrado");
                System.out.println(STATUS_MSG.getValue());
                throw new KeyStoreException("Nao foi possivel montar o KeyStore com a cadeia de certificados");
            }

            // Certificate type is decided by its first character: "1" is A1 and anything else is
            // A3. An empty type string throws StringIndexOutOfBoundsException.
            if (!parameters.getNfeCertificadoTipo().substring(0, 1).equals("1")){

                // For non-A1 types the file is read as text; a read failure yields an empty
                // string, which matches no library name.
                String ss = Try
                        .ofFailable(() -> FileUtils.readFileToString(certificadoFile, StandardCharsets.UTF_8.name()))
                        .orElse("");
                // Only the protocol list is narrowed here; the A3 branch below also sets the
                // single protocol when it reloads.
                if (this.isOberthurSoftware(ss)){
                    this.setSslProtocols(new String[]{"TLSv1"});
                }
            }

            // Reload when no keystore is cached, or when on Windows with type A1 the CN's digits
            // differ from the default branch's federal registration digits. Both values pass
            // through MaskFieldUtil.onlyDigitsValue before the case-insensitive comparison.
            if (ConfigJkawImp.KEY_STORE_CERTIFICADO == null ||
                    (parameters.getNfeCertificadoTipo().substring(0, 1).equals("1") &&
                            System.getProperty("os.name").toLowerCase().indexOf("win") >= 0 &&
                            (
                            !StringUtils.equalsIgnoreCase(MaskFieldUtil.onlyDigitsValue(this.getCNPJCertificado()),
                                    MaskFieldUtil.onlyDigitsValue(this.getFilialPadrao().getInscricaoFederal()))
                            )
                            )
            ) {

                // Restarting the timer makes the status seconds count from the start of this
                // reload.
                ConfigJkawImp.STOP_WATCH = new StopWatch();
                ConfigJkawImp.STOP_WATCH.start();

                ConfigJkawImp.STOP_WATCH.split();
                STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Configurando Certificado");
                ConfigJkawImp.STOP_WATCH.split();
                STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - CERTIFICADO: " + parameters.getNfeCertificado()
                        + " - " + getAmbiente() + " - " + parameters.getNfeAmbiente());
                if (parameters.getNfeCertificadoTipo().substring(0, 1).equals("1")) {
                    System.out.println("Escolhendo Certificado TIPO A1");
                    ConfigJkawImp.STOP_WATCH.split();
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Escolhendo Certificado TIPO A1");

                    try {
                        // On Windows the Windows store is used unless the certificado.MSCAPI
                        // property is set to something other than true; elsewhere, or when
                        // disabled, the PKCS12 file is loaded.
                        if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0 &&
                                infokaw.getPropertiesZalraLia().getProperty("certificado.MSCAPI", "true").equalsIgnoreCase("true")) {
                            // Raised before any alias is known, so the wait loop below holds the
                            // caller until an alias path clears it.
                            ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT = true;
                            //Carregar o keystore do windows
                            ConfigJkawImp.KEY_STORE_CERTIFICADO = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
                            System.out.println("Carregando Certificados");

                            ConfigJkawImp.STOP_WATCH.split();
                            STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Carregando Certificados");
                            Try.ofFailable(() -> {
                                progressDialog.getTaskOutput()
                                        .append("Carregando Certificados");
                                return null;
                            });

                            // The Windows store needs no stream or password to load; the password
                            // is only used later, when the entry is read.
                            ConfigJkawImp.KEY_STORE_CERTIFICADO.load(null, null);
                            //Recuperando o alias do certificado
                            Enumeration<String> aliasEnum = ConfigJkawImp.KEY_STORE_CERTIFICADO.aliases();

                            // With no installed certificates an error alert is queued on the
                            // JavaFX thread, but execution continues with an empty alias list.
                            if (!aliasEnum.hasMoreElements()) {
                                System.out.println("Não Possui certificados Instalados");
                                ConfigJkawImp.STOP_WATCH.split();
                                STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Não Possui certificados Instalados");
                                Try.ofFailable(() -> {
                                    progressDialog.getTaskOutput()
                                            .append("Não Possui certificados Instalados");
                                    return null;
                                });

                                Platform.runLater(() -> {
                                    // Shows a new alert only when none exists or the last one has
                                    // closed, so repeated loads do not stack dialogs.
                                    if (alert == null || !alert.isShowing()) {
                                        alert = new Alert(Alert.AlertType.ERROR);
                                        alert.setHeaderText("A T E N Ç Ã O !");
                                        alert.initModality(Modality.APPLICATION_MODAL);
                                        if (ConfigJkawImp.this.primaryStage != null) {
                                            alert.initOwner(ConfigJkawImp.this.primaryStage);
                                        }
                                        alert.setHeaderText("Ceritificado não encontrado");
                                        alert.setContentText("Não Possui certificados Instalados");
                                        alert.showAndWait();
                                    }
                                });
                            }

                            System.out.println("Escolhendo Certificado para :" + this.getFilialPadrao().getInscricaoFederal());
                            ConfigJkawImp.STOP_WATCH.split();
                            STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Escolhendo Certificado:");
                            // Collections.list drains the enumeration, so listAlias is the only
                            // copy of the aliases from here on.
                            List<String> listAlias = Collections.list(aliasEnum);
                            System.out.println(STATUS_MSG.getValue());
                            System.out.println("Entrando em ChoiceDialog para escolher um alias definido abaixo:");
                            listAlias.forEach((s) -> {
                                System.out.println(StringUtils.defaultIfBlank(s, "ALIAS VAZIO!"));

                            });

                            // Matches an alias containing the branch's federal registration either
                            // as digits only or as stored; findFirst keeps list order despite the
                            // parallel stream.
                            Optional<String> value = listAlias.parallelStream()
                                                            .filter((s1) -> s1.contains(
                                                                    MaskFieldUtil.onlyDigitsValue(ConfigJkawImp.this.getFilialPadrao().getInscricaoFederal())
                                                                    )
                                                            ||
                                                            s1.contains(
                                                                    ConfigJkawImp.this.getFilialPadrao().getInscricaoFederal()
                                                            )
                                                            )
                                                            .findFirst();
                            // Automatic choice needs certificado.manual to be false (the default)
                            // and either a matching alias or exactly one alias. Otherwise the user
                            // picks in a dialog, even when a match exists.
                            if (infokaw.getPropertiesZalraLia().getProperty("certificado.manual", "false").equalsIgnoreCase("false")
                                    && (value.isPresent() || listAlias.size()==1)
                            ){
                                // A registration match beats the single-alias rule; with one alias
                                // that does not match, that alias is still used.
                                if (value.isPresent()) {
                                    ConfigJkawImp.ALIAS_CERTIFICADO = value.get();
                                }else if (listAlias.size()==1){
                                    ConfigJkawImp.ALIAS_CERTIFICADO = listAlias.get(0);
                                }

                                System.out.println("SELECIONADO " + ALIAS_CERTIFICADO);
                                STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Certificado escolhido:" + ConfigJkawImp.ALIAS_CERTIFICADO);

                                try {
                                    if (ConfigJkawImp.KEY_STORE_CERTIFICADO.isKeyEntry(ConfigJkawImp.ALIAS_CERTIFICADO)) {
                                        System.out.println("Carregando Certificado escolhido");
                                        ConfigJkawImp.STOP_WATCH.split();
                                        STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Carregando Certificado escolhido");

                                        // Reads the entry with the configured certificate password
                                        // and keeps it in privateKeyEntry.
                                        privateKeyEntry = (KeyStore.PrivateKeyEntry) ConfigJkawImp.KEY_STORE_CERTIFICADO.getEntry(ConfigJkawImp.ALIAS_CERTIFICADO,
                                                                                                                                new KeyStore.PasswordProtection(getCertificadoSenha().toCharArray())     );


                                        // The flag is cleared here only when the alias is a key
                                        // entry; otherwise it stays set and the wait loop below
                                        // does not end.
                                        ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT = false;

                                    }
                                } catch (Exception e2) {
                                    // A failure reading the entry releases the wait loop and drops
                                    // the cached chain keystore so it is rebuilt.
                                    ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT = false;
                                    e2.printStackTrace();
                                    ConfigJkawImp.KEY_STORE_CADEIA = null;
                                }
                            }else {
                                // The dialog must run on the JavaFX thread, so it is queued there
                                // while this thread goes on to the wait loop.
                                Platform.runLater(() -> {
                                    System.out.println("Platform.runLater" + new Date());
                                    try {
                                        System.out.println("TRY GET ALIAS CERT");
                                        System.out.println("ALIAS CERT SIZE>1");
                                        System.out.println("ESCOLHENDO ENTRE " + listAlias.size() + " ALIAS");
                                        // Preselects the first alias; with an empty list get(0)
                                        // throws, and the catch below clears the wait flag.
                                        ChoiceDialog<String> dialog = new ChoiceDialog<>(listAlias.get(0), listAlias);
                                        dialog.setHeaderText("Configuração Certificado Digital");
                                        dialog.setContentText("Selecione o Certificado");
                                        System.out.println("Selecione o Certificado : " + listAlias);
                                        dialog.initModality(Modality.APPLICATION_MODAL);
                                        if (ConfigJkawImp.this.primaryStage != null) {
                                            dialog.initOwner(ConfigJkawImp.this.primaryStage);
                                        }

                                        // Set again because this runnable can run after the outer
                                        // code has continued, keeping the waiting thread blocked
                                        // until the choice is made.
                                        ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT = true;

                                        // showAndWait blocks the JavaFX thread until the dialog
                                        // closes; a cancelled dialog makes r.get() throw
                                        // NoSuchElementException, which the catch handles.
                                        Optional<String> r = dialog.showAndWait();
                                        ConfigJkawImp.ALIAS_CERTIFICADO = r.get();
                                        System.out.println("SELECIONADO " + ALIAS_CERTIFICADO);
                                        ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT = false;

                                        System.out.println("Certificado escolhido:" + ConfigJkawImp.ALIAS_CERTIFICADO);

                                        ConfigJkawImp.STOP_WATCH.split();
                                        STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Certificado escolhido:" + ConfigJkawImp.ALIAS_CERTIFICADO);
                                        System.out.println(STATUS_MSG.getValue());

                                        Try.ofFailable(() -> {
                                            progressDialog.getProgressBar()
                                                    .setString("Certificado escolhido:" + ConfigJkawImp.ALIAS_CERTIFICADO);
                                            return null;
                                        });

                                        // As in the automatic path, only key entries are read into
                                        // privateKeyEntry.
                                        if (ConfigJkawImp.KEY_STORE_CERTIFICADO.isKeyEntry(ConfigJkawImp.ALIAS_CERTIFICADO)) {
                                            System.out.println("Carregando Certificado escolhido");
                                            ConfigJkawImp.STOP_WATCH.split();
                                            STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Carregando Certificado escolhido");
                                            privateKeyEntry = (KeyStore.PrivateKeyEntry) ConfigJkawImp.KEY_STORE_CERTIFICADO.getEntry(ConfigJkawImp.ALIAS_CERTIFICADO,
                                                    new KeyStore.PasswordProtection(getCertificadoSenha().toCharArray())     );
                                        }

                                    } catch (Exception e2) {
                                        // Clearing the flag here lets the waiting thread continue
                                        // after any error or a cancelled dialog.
                                        ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT = false;

                                        e2.printStackTrace();
                                        ConfigJkawImp.KEY_STORE_CADEIA = null;
                                    }
                                });
                            }

                        } else {
                            // PKCS12 loading needs no user choice, so nothing waits.
                            ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT = false;
                            ConfigJkawImp.KEY_STORE_CERTIFICADO = KeyStore.getInstance("PKCS12");
                            try (InputStream certificadoStream = new FileInputStream(certificado)) {
                                // Loads the PKCS12 file with the configured password; a wrong
                                // password fails here and is rethrown as KeyStoreException with
                                // the cause.
                                ConfigJkawImp.KEY_STORE_CERTIFICADO.load(certificadoStream, this.getCertificadoSenha().toCharArray());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ConfigJkawImp.KEY_STORE_CADEIA = null;
                        ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT = false;
                        System.out.println(STATUS_MSG.getValue());
                        throw new KeyStoreException("Nao foi possivel montar o KeyStore com a cadeia de certificados", e);
                    }
                } else {
                    // The A3 path restarts the timer again, on top of the restart done for every
                    // reload.
                    ConfigJkawImp.STOP_WATCH = new StopWatch();
                    ConfigJkawImp.STOP_WATCH.start();
                    System.out.println("Escolhendo Certificado TIPO A3");
                    ConfigJkawImp.STOP_WATCH.split();
                    STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Escolhendo Certificado TIPO A3");

                    ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT = false;

                    try (InputStream certificadoStream = new FileInputStream(certificadoFile)) {
                        ConfigJkawImp.STOP_WATCH.split();
                        STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Carregando SunPKCS11:" + certificadoFile.getAbsolutePath());
                        ConfigJkawImp.STOP_WATCH.split();
                        // Shows one asterisk per password character, so only the length of the
                        // password appears.
                        STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - PASS:" + StringUtils.repeat("*", this.getCertificadoSenha().length()));

                        // The configuration text is printed and posted as status before it is
                        // checked for the OcsCryptoki library names.
                        String ss = FileUtils.readFileToString(certificadoFile, StandardCharsets.UTF_8.name());
                        System.out.println(ss);
                        STATUS_MSG.setValue(ss);

                        // For this library both the protocol list and the single protocol are
                        // forced to TLSv1.
                        if (ConfigJkawImp.this.isOberthurSoftware(ss)){
                            System.out.println("CERTIFICADO TIPO A3 SOFTWARE OBERTHUR");
                            ConfigJkawImp.STOP_WATCH.split();
                            STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - CERTIFICADO TIPO A3 SOFTWARE OBERTHUR");
                            ConfigJkawImp.this.setSslProtocols(new String[]{"TLSv1"});
                            ConfigJkawImp.this.setSslProtocol("TLSv1");
                            System.out.println("SSLPROTOCOLS:"+ Arrays.asList(ConfigJkawImp.this.getSslProtocols()));
                            ConfigJkawImp.STOP_WATCH.split();
                            STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - SSLPROTOCOLS:"+ Arrays.asList(ConfigJkawImp.this.getSslProtocols()));

                        }

                        // A leading "--" tells SunPKCS11's configure to treat the argument as
                        // inline configuration rather than a file path; the stream is still at its
                        // start because nothing read it earlier.
                        ConfigJkawImp.this.provider = Security.getProvider("SunPKCS11").configure("--" + new String(certificadoStream.readAllBytes()));
                        // Registers the configured provider globally, so it stays in the JVM's
                        // provider list after this call.
                        Security.addProvider(ConfigJkawImp.this.provider);
                        ConfigJkawImp.KEY_STORE_CERTIFICADO = KeyStore.getInstance("pkcs11", ConfigJkawImp.this.provider);
                        // Loads the token with the configured password as its PIN; no input stream
                        // is needed for PKCS#11.
                        ConfigJkawImp.KEY_STORE_CERTIFICADO.load(null, this.getCertificadoSenha().toCharArray());
                    } catch (CertificateException | NoSuchAlgorithmException | IOException e) {
                        e.printStackTrace();
                        ConfigJkawImp.KEY_STORE_CADEIA = null;
                        ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT = false;
                        throw new KeyStoreException("Nao foi possivel montar o KeyStore com a cadeia de certificados", e);
                    }
                }
                System.out.println("Finalizado Carregando Certificado:" + ConfigJkawImp.ALIAS_CERTIFICADO);

                ConfigJkawImp.STOP_WATCH.split();
                STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Finalizado Carregando Certificado");
                System.out.println(STATUS_MSG.getValue());
            }
            // Aguarda o usuário escolher o certificado no diálogo
            while (ConfigJkawImp.BLOQUEADO_PARA_ESCOLHA_CERT){
                // Polls every 2.5 seconds while an alias choice is pending. The code that clears
                // the flag runs on the JavaFX thread, so this wait relies on being reached from
                // another thread.
                try {
                    Thread.sleep(2_500);
                    System.out.println("Bloqueado para escolha do certificado! Aguarde..." + new Date());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Prints a banner to standard error on every call, including the certificate type and
            // the alias currently held.
            String programaVersao = "4";
            System.err.println();
            System.err.println("#########################################################");
            System.err.println("         ZALRALIA - Versão " + programaVersao + " (C)       ");
            System.err.println(" Fulano - suporte@fornecedor.example ");
            System.err.println("            Tipo Certificado: " + parameters.getNfeCertificadoTipo());
            System.err.println(" Alias Certificado: " + ConfigJkawImp.ALIAS_CERTIFICADO);
            System.err.println("#########################################################");
            System.err.println();

            // Returns the cached static keystore, which may have been loaded by this call or by an
            // earlier one on any instance.
            return ConfigJkawImp.KEY_STORE_CERTIFICADO;


    }

    private boolean isOberthurSoftware(String ss) {
        // Matches the OcsCryptoki library by its Windows or Unix file name anywhere in the
        // configuration text, ignoring case.
        return StringUtils.containsIgnoreCase(ss, "OcsCryptoki.dll") || StringUtils.containsIgnoreCase(ss, "libOcsCryptoki.so");
    }

    @Override
    public String getCertificadoSenha() {
        return this.parameters.getNfeCertificadoSenha();
    }

    @Override
    public KeyStore getCadeiaCertificadosKeyStore() throws KeyStoreException {
        // Builds the JKS chain keystore only once; later calls return the cached one until a
        // failure resets it to null.
        if (ConfigJkawImp.KEY_STORE_CADEIA == null) {
            ConfigJkawImp.KEY_STORE_CADEIA = KeyStore.getInstance("JKS");
            // The stream comes from the per-environment cacerts file, which getCacertsFile creates
            // first when it is missing.
            try (InputStream cadeia = getCacerts()) {
                ConfigJkawImp.KEY_STORE_CADEIA.load(cadeia, this.getCadeiaCertificadosSenha().toCharArray());
            } catch (CertificateException | NoSuchAlgorithmException | IOException e) {
                // If the file still does not exist, FileInputStream throws FileNotFoundException,
                // which lands here and is reported as KeyStoreException.
                ConfigJkawImp.KEY_STORE_CADEIA = null;
                throw new KeyStoreException("Nao foi possibel montar o KeyStore com o certificado", e);
            }
        }
        return ConfigJkawImp.KEY_STORE_CADEIA;
    }

    public FileInputStream getCacerts() throws FileNotFoundException {
        // Uses the environment from the parameters, so production and homologation each get their
        // own chain file.
        return new FileInputStream(getCacertsFile(DFAmbiente.valueOfCodigo(this.getParameters().getNfeAmbiente())));
    }

    public File getCacertsFile(DFAmbiente ambiente){
        // The chain file lives in a fixed folder under the user's home, named producao.cacerts or
        // homologacao.cacerts.
        String path = System.getProperty("user.home") + File.separator + ".zalralia" + File.separator;
        // Any environment other than PRODUCAO, including homologation, uses the homologacao file.
        String type = (ambiente.equals(DFAmbiente.PRODUCAO) ? "producao" : "homologacao");
        File cacerts = new File(path+type+".cacerts");
        try{
            // Generation runs only when the file is absent, so a stale file is kept until it is
            // deleted by hand.
            if (!cacerts.exists()){
                System.out.println("Gerando cadeia de certificados ambiente "+type+"!");

                ConfigJkawImp.STOP_WATCH.split();
                STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Gerando cadeia de certificados ambiente " + type + "- Aguarde: Esta operação pode demorar!");
                Try.ofFailable(() -> {
                    progressDialog.getTaskOutput().append("Aguarde... Gerando cadeia de certificados ambiente " +type+"!\n");
                    return null;
                });

                // Generates the chain with the same password later used to load it, then writes
                // the bytes to the file.
                FileUtils.writeByteArrayToFile(cacerts, DFCadeiaCertificados.geraCadeiaCertificados(ambiente, this.getCadeiaCertificadosSenha()));
                System.out.println("Finalizado geração cadeia de certificados ambiente "+type+"!");

                ConfigJkawImp.STOP_WATCH.split();
                STATUS_MSG.setValue(String.format("%.3f", (double) ConfigJkawImp.STOP_WATCH.getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Finalizado geração cadeia de certificados ambiente " + type + "!");

                Try.ofFailable(() -> {
                    progressDialog.getTaskOutput().append("Finalizado geração cadeia de certificados ambiente " +type+"!\n");
                    return null;
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns the File even if generation failed, because errors are only printed; getCacerts
        // then fails to open it.
        return cacerts;
    }

    @Override
    public void setSslProtocol(String s) {

        // Overrides the base setter; it only changes the single protocol field, while
        // getSSLProtocolos returns the array.
        this.sslProtocol = s;

    }

    @Override
    public String[] getSSLProtocolos() {
        // Returns the array field itself, so the caller sees later replacements made by
        // setSslProtocols.
        return this.sslProtocols;
    }

    public static StopWatch getStopWatch() {
        // Creates and starts a new timer when none exists or the current one is stopped; otherwise
        // it returns the running shared timer.
        if (ConfigJkawImp.STOP_WATCH==null || ConfigJkawImp.STOP_WATCH.isStopped()) {
            ConfigJkawImp.STOP_WATCH = new StopWatch();
            ConfigJkawImp.STOP_WATCH.start();
        }
        return STOP_WATCH;
    }
}
