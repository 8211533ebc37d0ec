/*
 * Turns a plain password into the form stored as a user secret.
 */
package com.zalralia.fat.service;

public interface IdentityPasswordGenerator {

  String generatePassword(String rawPassword);
}
