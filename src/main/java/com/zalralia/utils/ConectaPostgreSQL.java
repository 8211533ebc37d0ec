/*
 * Takes its connection from Conexao.getConexao at construction; any SQLException is left to the
 * caller, and getConnection returns that connection.
 */
package com.zalralia.utils;

import com.infokaw.udf.Conexao;

import java.sql.Connection;
import java.sql.SQLException;

public class ConectaPostgreSQL {

	private Connection connection;

	public ConectaPostgreSQL() throws SQLException {
		
		Conexao conexao = new Conexao();
		connection = conexao.getConexao();
		
	}

	public Connection getConnection() {
		return connection;
	}
}
