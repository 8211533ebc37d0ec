/*
 * Development helpers that rewrite Java source files and SQL text. refactor(query, map) fills
 * $P{name} placeholders with literal values. The instance methods create view, swix and columns
 * files for a class and splice getter-based lines into them. They share state through the instance
 * fields: geraPacotes sets the class names and dataStoreDir, and setClazz supplies the class whose
 * methods are read; only after both do columnsGenerator and viewGetGenerator have paths and
 * methods to work with.
 */
package com.zalralia.defaults;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RefactorUtils {
  public static final String PROJECT_STORE_DIR = "/home/devuser/Documents/workspace-sts-3.5.0.RELEASE/jkaw-cad/src/main/java/com/zalralia/";
  private String dataStoreDir = PROJECT_STORE_DIR+"/fat/almoxarifado/view/columns/";
  private String columnsClassName="";
  private String viewClassName="";
  private String swixClassName="";
  private Class<?> clazz;
  private String swixVarName="";
  /**
   * Zero-based index of the line after which generated lines are inserted, so output follows the
   * 31st line; shorter files are rewritten unchanged.
   */
  public static final int LINE_TO_INSERT = 30;
	
	
  public static void main(String[] args) throws Exception {
    RefactorUtils refactorUtils = new RefactorUtils();
    
    System.out.println(refactorUtils.listFile("/home/devuser/", new ArrayList<>()));
}

/**
 * Each $P{key} occurrence is replaced by the formatted value for that key, in map iteration order,
 * and the result is also printed. Example: "id = $P{id} and nome = $P{nome}" with id=5 and
 * nome="O'Neil" becomes "id = 5 and nome = 'O''Neil'".
 */
public static String refactor(String query, Map<String,Object> map){
	  
    for (Map.Entry<String, Object> entry : map.entrySet()) {
		query = StringUtils.replace(query, "$P{"+entry.getKey()+"}", formatedValue(entry.getValue()));
	}
    System.out.println("-- INICIO SQL RELATÓRIO");
	System.out.println(query);
    System.out.println("-- FIM SQL RELATÓRIO");
	return query;
}
/**
 * Strings are quoted and Dates become quoted yyyy-MM-dd in the default time zone. Anything else,
 * including null, goes through string concatenation, so null yields the bare text null and numbers
 * appear unquoted.
 */
public static String formatedValue(Object val){
	if (val instanceof String) {
		// quotes are doubled so the value stays a single SQL literal
		return "'"+((String)val).replace("'", "''")+"'";
	}
	if (val instanceof Date) {
		return "'"+new SimpleDateFormat("yyyy-MM-dd").format((Date)val)+"'";
	}
	return val+"";
}
@Deprecated
public void refactor() throws Exception{
	  
	  ArrayList<String> strings = new ArrayList<>();
	  BufferedReader bufferedReader = 
			  new BufferedReader(new FileReader(getDataStoreDir()+getViewClassName()));
	  try {
	  String line;
	  while ((line = bufferedReader.readLine()) != null) {
		  // Splits on ".get", capitalises the first character of each later piece and rejoins with
		  // ".get". It adds "()" to pieces not ending in ',' or ')' and free of ':' and '?'.
		  // Example: "a.getfoo.getbar" becomes "a.getFoo().getBar()".
		  String[] lines = line.split("\\.get");
		  String lineTest = "";
		  String prefix = "";
		  for (int i = 0;  i < lines.length; i++) {
			  if (lines.length > 1 && i>0) {
				  lines[i] = prefix + Character.toUpperCase(lines[i].charAt(0)) + lines[i].substring(1);
			  }
			  if(lines[i].contains(".get") && !lines[i].endsWith(",") && !lines[i].endsWith(")") && !lines[i].contains(":") && !lines[i].contains("?")){
				  lines[i]=lines[i]+"()";
			  }
			  lineTest+=lines[i];
			  prefix=".get";
		  }
		  strings.add(lineTest);
	  }
	  } finally {
	  bufferedReader.close();
	  }
	  
	  // Opened only after the file is fully read, since opening a FileWriter truncates it; each
	  // kept line is written back with a '\n' ending.
	  BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(getDataStoreDir()+getViewClassName()));
	for (String string : strings) {
		bufferedWriter.append(string);
		bufferedWriter.append("\n");
	}
	bufferedWriter.flush();
	bufferedWriter.close();
}

  public void columnsGenerator() throws Exception{
		  
		  ArrayList<String> strings = new ArrayList<>();
		  BufferedReader bufferedReader = 
				  new BufferedReader(new FileReader(getDataStoreDir()+ "view/columns/" +getColumnsClassName()));
		  try {
		  String line;
	      int i = 0;
		  while ((line = bufferedReader.readLine()) != null) {
			// getClazz must be set beforehand, otherwise the first line read throws
			// NullPointerException. getMethods returns public methods, inherited ones included, in
			// no fixed order, so the generated lines can come out in any order.
			Method[] methods = getClazz().getMethods();
	        strings.add(line);
			if (i==LINE_TO_INSERT) {
			   for (Method method : methods) {
				 if(method.getName().contains("get") && method.getDeclaringClass() != Object.class){
				   // Emits one generated column line per method whose name contains "get", using
				   // swixVarName as the receiver. Object's getClass is no column getter.
				   strings.add("\t\t\t"+swixVarName+".getTable().getDataSet().close()==true ?"+swixVarName+"."+method.getName()+"().getCurrentColumn():" +
				   		swixVarName+"."+method.getName()+"().getCurrentColumn().cloneColumn(),");
				 }
			   }
			 }
			i++;
		  }
		  } finally {
		  bufferedReader.close();
		  }
		  
		  BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(getDataStoreDir()+ "view/columns/" +getColumnsClassName()));
		for (String string : strings) {
			System.err.println(string);
			bufferedWriter.append(string);
			bufferedWriter.append("\n");
		}
		bufferedWriter.flush();
		bufferedWriter.close();
  }
  public void viewGetGenerator() throws Exception{
		  
		  ArrayList<String> strings = new ArrayList<>();
		  BufferedReader bufferedReader = 
				  new BufferedReader(new FileReader(getDataStoreDir()+ "view/" +getViewClassName()));
		  try {
		  String line;
	      int i = 0;
		  while ((line = bufferedReader.readLine()) != null) {
			Method[] methods = getClazz().getMethods();
	        strings.add(line);
			if (i==LINE_TO_INSERT) {
			   for (Method method : methods) {
				 // Emits three lines per method whose name contains "get": a setDataSet call, a
				 // setColumnName call and a blank separator.
				 if(method.getName().contains("get")){
				   strings.add("\t\t\t"+swixVarName+"."+method.getName()+"().setDataSet("+ swixVarName+
				   		".getTable().getCurrentQDS());");
				   strings.add("\t\t\t"+swixVarName+"."+method.getName()+"().getCurrentColumn().setColumnName("+ swixVarName+"."+method.getName()+"().getColumnName());");
				   strings.add("");
				 }
			   }
			 }
			i++;
		  }
		  } finally {
		  bufferedReader.close();
		  }
		  
		  BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(getDataStoreDir()+ "view/" +getViewClassName()));
		for (String string : strings) {
			System.err.println(string);
			bufferedWriter.append(string);
			bufferedWriter.append("\n");
		}
		bufferedWriter.flush();
		bufferedWriter.close();
  }
  
  /**
   * Example: packageFolder "fat" and className "Produto" give folder PROJECT_STORE_DIR +
   * "fat/produto/" and the files view/ProdutoView.java, swix/ProdutoSwix.java and
   * view/columns/ColumnsProduto.java. They also give swix variable name produtoSwix and a
   * view/controller directory. Existing files are left untouched and missing ones are created
   * empty. An empty className throws at charAt(0).
   */
  public void geraPacotes(String packageFolder, String className, boolean generateFiles) throws Exception {
	String classNameFirstLower =
			Character.toLowerCase(className.charAt(0))+className.substring(1);
	String projectFolder = PROJECT_STORE_DIR +packageFolder+"/"+classNameFirstLower+"/";
	String viewClassName = className + "View.java";
	String swixClassName = className + "Swix.java";
	String columnsClassName = "Columns"+className+".java";
	
	setColumnsClassName(columnsClassName);
	setSwixClassName(swixClassName);
	setSwixVarName(classNameFirstLower+"Swix");
	setViewClassName(viewClassName);
	setDataStoreDir(projectFolder);
	
	File fileView =
			new File(projectFolder+"view/"+viewClassName);
	if (!fileView.getParentFile().exists()) {
		fileView.getParentFile().mkdirs();
	}
	if (!fileView.exists()) {
		fileView.createNewFile();
	}

	File fileSwix =
			new File(projectFolder+"swix/"+swixClassName);
	if (!fileSwix.getParentFile().exists()) {
		fileSwix.getParentFile().mkdirs();
	}
	if (!fileSwix.exists()) {
		fileSwix.createNewFile();
	}

	File fileCol =
			new File(projectFolder+"view/columns/"+columnsClassName);
	if (!fileCol.getParentFile().exists()) {
		fileCol.getParentFile().mkdirs();
	}
	if (!fileCol.exists()) {
		fileCol.createNewFile();
	}

	File fileContl =
			new File(projectFolder+"view/controller/empty");
	if (!fileContl.getParentFile().exists()) {
		fileContl.getParentFile().mkdirs();
	}

  }
  /**
   * Static counter shared by every call and instance; it is never reset, so a second listFile run
   * continues from the previous total.
   */
  static int i = 0;
  /**
   * Recursively counts regular files below directoryName, printing the running count for each.
   * listFiles returns null for a path that is not a readable directory, which adds nothing.
   */
  public int listFile( String directoryName, ArrayList<File> files ) {
      File directory = new File(directoryName);

      // get all the files from a directory
      File[] fList = directory.listFiles();
      if (fList != null){
	      for (File file : fList) {
	          if (file.isFile()) {
		    	i++;
	            System.out.println(i);
	          } else if (file.isDirectory()) {
	        	  listFile(file.getAbsolutePath(), files);
	          }
	      }
      }
      return i;
  }
  
public String getColumnsClassName() {
	return columnsClassName;
}

public String getViewClassName() {
	return viewClassName;
}


public String getSwixVarName() {
	return swixVarName;
}

public void setColumnsClassName(String columnsClassName) {
	this.columnsClassName = columnsClassName;
}


public void setViewClassName(String viewClassName) {
	this.viewClassName = viewClassName;
}

public void setSwixVarName(String swixVarName) {
	this.swixVarName = swixVarName;
}

public String getDataStoreDir() {
	return dataStoreDir;
}

public void setDataStoreDir(String dataStoreDir) {
	this.dataStoreDir = dataStoreDir;
}
public String getSwixClassName() {
	return swixClassName;
}

public void setSwixClassName(String swixClassName) {
	this.swixClassName = swixClassName;
}

public Class<?> getClazz() {
	return clazz;
}

public void setClazz(Class<?> clazz) {
	this.clazz = clazz;
}
  
}
