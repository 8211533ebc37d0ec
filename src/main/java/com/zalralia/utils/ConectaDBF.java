/*
 * Opens a JDBC connection to the given URL after loading the DBF driver class; on a missing driver
 * or SQL failure it shows a dialog and getConnection returns null.
 */
package com.zalralia.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ConectaDBF {

	private Connection connection;
	
	public ConectaDBF(String url) {
		try {
			
			// Loading the class registers the driver with DriverManager before getConnection
			// resolves the URL.
			Class.forName("com.hxtt.sql.dbf.DBFDriver");
			connection = DriverManager.getConnection(url);
		} catch (ClassNotFoundException ex) {
			JOptionPane.showMessageDialog(null, "Driver nao encontrado!");
		} catch (SQLException ex) {
			JOptionPane.showMessageDialog(null, "Problemas na conexao com a fonte de dados");
		}
	}

	public Connection getConnection() {
		return connection;
	}
}
