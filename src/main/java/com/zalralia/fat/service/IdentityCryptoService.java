/*
 * Stores and checks per-user login secrets as BCrypt hashes. A secret is looked up by the user's
 * trimmed login name, which serves as the principal. Passwords can be changed outright, or changed
 * after checking the old password and a confirmation. When a user first reaches a branch, a secret
 * is created if none exists, and a link between that secret and the branch is saved with the
 * current time as last login. Every write goes through saveAndFlush, so changes reach the database
 * before the method returns.
 */
package com.zalralia.fat.service;

import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.UsuarioSecret;
import com.zalralia.domain.empresa.UsuarioSecretFilial;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.repository.empresa.UsuarioSecretFilialRepository;
import com.zalralia.repository.empresa.UsuarioSecretRepository;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.padrao.FilialQueryService;

import java.time.LocalDateTime;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.crypto.bcrypt.BCrypt;
import org.springframework.security.crypto.encrypt.TextEncryptor;
import org.springframework.stereotype.Service;

/**
 * Implements IdentityPasswordGenerator itself, so generateEncryptedPassword can be handed this
 * instance and apply BCrypt.
 */
@Service
@Lazy
public class IdentityCryptoService implements IdentityPasswordGenerator {

  private static final Logger logger = LoggerFactory.getLogger(IdentityCryptoService.class);

  public static int EXPIRY_LIMIT_IN_DAYS = 5;

  /**
   * This plain text is hashed as the first secret when useDefault is true, as in the two-argument
   * getUsuarioSecret.
   */
  public static String DEFAULT_PASSWORD = "<DEFAULT_PASSWORD>";

  @Lazy
  @Inject
  private TextEncryptor textEncryptor;

  @Lazy
  @Inject
  private UsuarioRepository usuarioRepository;

  @Lazy
  @Inject
  private FilialQueryService filialQueryService;

  @Lazy
  @Inject
  private UsuarioSecretRepository identitySecretRepository;

  @Lazy
  @Inject
  private UsuarioSecretFilialRepository usuarioSecretFilialRepository;

  @Override
  public String generatePassword(String rawPassword) {
    // gensalt() makes a new random salt on each call, so two hashes of the same password differ.
    // Compare with BCrypt.checkpw, never by string equality.
    return BCrypt.hashpw(rawPassword, BCrypt.gensalt());
  }

  /**
   * Replaces the secret without checking the old one. If the principal has no secret, it returns
   * null and creates nothing.
   */
  public UsuarioSecret changeIdentitySecret(String principal, String password) {
    UsuarioSecret identitySecret = getIdentitySecretByPrincipal(principal);
    if (identitySecret != null) {

      identitySecret.setUsuarioSecret(this.generatePassword(password));

      identitySecret = identitySecretRepository.saveAndFlush(identitySecret);
    }
    return identitySecret;
  }

  /**
   * A null oldPassword skips the old-password check. Either failed check throws
   * IllegalArgumentException before anything is saved.
   */
  public UsuarioSecret changeIdentitySecret(String principal, String oldPassword, String password,
      String password2) {

    UsuarioSecret identitySecret = getIdentitySecretByPrincipal(principal);
    if (identitySecret != null) {

      if (oldPassword != null) {
        // checkpw reads the salt and cost from the stored hash and rehashes oldPassword with them.
        if (!BCrypt.checkpw(oldPassword, identitySecret.getUsuarioSecret()))
          throw new IllegalArgumentException("Senha antiga não corresponde!");
      }

      // StringUtils.equals treats two nulls as equal and a single null as different.
      if (!StringUtils.equals(password, password2))
        throw new IllegalArgumentException("Senhas não corresponde!");

      identitySecret.setUsuarioSecret(this.generatePassword(password));
      identitySecret = identitySecretRepository.saveAndFlush(identitySecret);
    }
    return identitySecret;
  }

  public UsuarioSecret createIdentitySecret(Integer usuarioId, String password, Integer filialId,
      boolean useDefault) {

    // An unknown id becomes null here, which getUsuarioSecret rejects with a RuntimeException.
    Usuario usuario = usuarioRepository.findById(usuarioId).orElse(null);
    return getUsuarioSecret(filialId, usuario, password, useDefault);

  }

  public UsuarioSecret getUsuarioSecret(Integer filialId, Usuario usuario, String pass) {
    return getUsuarioSecret(filialId, usuario, pass, false);
  }

  public UsuarioSecret getUsuarioSecret(Integer filialId, Usuario usuario) {
    // The empty password is ignored because useDefault is true. DEFAULT_PASSWORD applies only if
    // the secret has to be created.
    return getUsuarioSecret(filialId, usuario, "", true);
  }

  public UsuarioSecret getUsuarioSecret(Integer filialId, Usuario usuario, String password,
      boolean useDefault) {
    Integer usuarioId = usuario == null ? null : usuario.getId();

    if (usuario == null) {
      throw new RuntimeException("Usuário " + usuarioId + " não encontrado , verifique!");

    }

    // The key must match the stored key exactly, so surrounding spaces in the login name are
    // dropped first.
    String principal = usuario.getUsuario().trim();

    return getUsuarioSecret(password, filialId, useDefault, usuario, principal);
  }

  // Creates the secret if missing and links it to the branch on first access
  private UsuarioSecret getUsuarioSecret(String password, Integer filialId, boolean useDefault,
      Usuario usuario, String principal) {
    UsuarioSecret identitySecret;
    // An existing secret is reused as it is. password and useDefault only matter when nothing is
    // found.
    identitySecret = getIdentitySecretByPrincipal(principal);

    if (identitySecret == null) {
      identitySecret = new UsuarioSecret(usuario, principal);
      identitySecret
          .setUsuarioSecret(
              generateEncryptedPassword(this, useDefault ? DEFAULT_PASSWORD : password));
      identitySecret.setUsuario(usuario);

      identitySecret = identitySecretRepository.saveAndFlush(identitySecret);
    }

    // The branch link check runs on every call, whether or not the secret already existed.
    CadFilial cadFilial = filialQueryService.get(filialId);

    Optional<UsuarioSecretFilial> usuarioSecretFilialExists =
        usuarioSecretFilialRepository.findByUsuarioAndFilial(identitySecret, cadFilial);

    // A link is saved once for each secret and branch pair. lastLogin is set only when the link is
    // created, never refreshed here.
    if (!usuarioSecretFilialExists.isPresent()) {

      UsuarioSecretFilial usuarioSecretFilial = new UsuarioSecretFilial();
      usuarioSecretFilial.setFilial(cadFilial);
      usuarioSecretFilial.setUsuario(identitySecret);
      usuarioSecretFilial.setLastLogin(LocalDateTime.now());

      usuarioSecretFilialRepository.saveAndFlush(usuarioSecretFilial);
    }

    return identitySecret;
  }

  public UsuarioSecret getIdentitySecretByPrincipal(String principal) {
    // Returns null when no secret has this key, and every caller here checks for that.
    return identitySecretRepository.findByUsuarioKey(principal);
  }

  public String generateEncryptedPassword(IdentityPasswordGenerator generator,
      String plainPassword) {
    // The stored form depends only on the generator passed in; with this service it is a BCrypt
    // hash.
    return generator.generatePassword(plainPassword);
  }

}
