package com.zalralia.fat.nfe;

/**
 * Holds shared constants; SSL_PORT is the standard HTTPS port.
 */
public class Const {
  /** The Constant SSL_PORT. */
  public static final int SSL_PORT = 443;
}
