/*
 * Reads current-account movements by key or by emission period, optionally filtered by text, and
 * fills the receipt report of a single movement. Period bounds arrive as LocalDateTime and are
 * converted to Date in the system zone before being bound. printComprovante gathers the report
 * parameters, picks a compiled Jasper template by the movement's nature, and fills it over the
 * session's JDBC connection.
 */
package com.zalralia.service;

import java.io.File;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.domain.padrao.Usuario;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

@Service
public class FinancCCMovtoQueryService {

  @PersistenceContext
  private EntityManager em;

  public FinancCcMovto getOne(Long controle) {
    // A null controle returns null without calling em.find, which rejects a null key.
    return controle == null ? null : em.find(FinancCcMovto.class, controle);
  }

  /** Movimentos da conta com emissao no periodo. */
  public Page<FinancCcMovto> findByDataEmissao(Integer financCcId, LocalDateTime inicio, LocalDateTime fim,
      PageRequest pageRequest) {
    // JPQL between includes both bounds, so movements emitted exactly at inicio or fim are listed.
    return Consulta.pagina(em, FinancCcMovto.class, "e.financCc.id = ?1 and e.dataEmissao between ?2 and ?3", pageRequest,
        financCcId, data(inicio), data(fim));
  }

  public Page<FinancCcMovto> pesquisa(Integer financCcId, LocalDateTime inicio, LocalDateTime fim, String texto,
      PageRequest pageRequest) {
    // The single pattern ?4 is reused across history, document, payee and the controle rendered as
    // text.
    return Consulta.pagina(em, FinancCcMovto.class, "e.financCc.id = ?1 and e.dataEmissao between ?2 and ?3"
        + " and (lower(e.historico) like ?4 or lower(e.documento) like ?4 or lower(e.nominal) like ?4"
        + " or str(e.controle) like ?4)", pageRequest, financCcId, data(inicio), data(fim), Consulta.like(texto));
  }

  private static Date data(LocalDateTime localDateTime) {
    // A null argument throws NullPointerException.
    return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
  }

  /** O comprovante do movimento: recibo de credito ou de debito (pagamento), pela natureza. */
  public JasperPrint printComprovante(FinancCcMovto movto, Usuario usuario) throws Exception {
    Map<String, Object> parametros = new HashMap<>();
    // If there is no filial, no logo path, or no file at that path, the report falls back to the
    // image under the user path.
    File logo = new File(StringUtils.defaultString(movto.getCadFilial() == null ? null : movto.getCadFilial().getNfeLogotipo()));
    if (!logo.exists()) {
      logo = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
    }
    // A missing property defaults to "true"; any value other than "true", ignoring case, turns the
    // logo off.
    parametros.put("MOSTRAR_LOGO", Boolean.valueOf(infokaw.getPropertiesZalraLia().getProperty("MOSTRAR_LOGO", "true")));
    parametros.put("LOGOTIPO", logo.getAbsolutePath());
    parametros.put("NUMERO", movto.getControle());
    parametros.put("EMPRESA", KawSession.getSelectedEmpresa());
    // An explicit usuario takes precedence over the session user.
    parametros.put("USUARIO", usuario == null ? KawSession.getUsuario() : usuario.getUsuario());
    // A null nature counts as "Debito" and selects the P template; any other value, including
    // "Credito", selects the other template.
    String relatorio = StringUtils.defaultString(movto.getNatureza(), "Debito").equals("Debito")
        ? "/relatorios/jasper/JKReciboComprovanteP.jasper" : "/relatorios/jasper/JKReciboComprovante.jasper";
    // try-with-resources closes the template stream after filling; the session connection is not
    // closed here.
    try (InputStream relatorioStream = new ClassPathResource(relatorio).getInputStream()) {
      return JasperFillManager.fillReport(relatorioStream, parametros,
          KawSession.getDatabase().getJdbcConnection());
    }
  }
}
