package com.zalralia.utils;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Corpo da autenticação no servidor de sincronização.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoginRequest {

	private String username;
	private String password;

}
