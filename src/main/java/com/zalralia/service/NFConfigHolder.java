/*
 * Builds and caches one ConfigJkaw per branch id. On the first call for a branch it loads the
 * branch and its stored certificate, decrypts the certificate password and wraps both in a
 * ConfigJkawImplementation. Later calls for that id return the cached object.
 */
package com.zalralia.service;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.springframework.security.crypto.encrypt.TextEncryptor;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.service.nota.ConfigJkawImplementation;

/**
 * A configuracao do certificado de cada filial, montada uma vez a partir do certificado gravado na
 * filial; null quando a filial nao tem certificado.
 */
@Service
public class NFConfigHolder {

  /**
   * Cache keyed by branch id. Entries are only added and never removed here, so a config stays for
   * the life of this bean.
   */
  private final Map<Integer, ConfigJkaw> configs = new ConcurrentHashMap<>();

  @Inject
  private CadFilialQueryService cadFilialQueryService;

  @Inject
  private TextEncryptor textEncryptor;

  public ConfigJkaw getConfig(Integer filialId) {
    ConfigJkaw config = configs.get(filialId);
    if (config == null) {
      CadFilial filial = cadFilialQueryService.get(filialId);
      Optional<CadArquivo> certificado = filial == null ? Optional.empty() : cadFilialQueryService.getCertByFilialId(filialId);
      // A missing branch or a missing certificate returns null without caching anything, so a
      // later call tries again.
      if (!certificado.isPresent()) {
        return null;
      }
      // The decrypted password is set on the branch before the config is built from it; a blank
      // stored password is left undecrypted.
      if (StringUtils.isNotBlank(filial.getCertPass())) {
        filial.setCertPassDecript(textEncryptor.decrypt(filial.getCertPass()));
      }
      config = new ConfigJkawImplementation(filial, certificado);
      configs.put(filialId, config);
    }
    return config;
  }
}
