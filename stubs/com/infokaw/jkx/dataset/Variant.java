// Replaces the maker's library class (data-set value holder); written from the project's calls.
package com.infokaw.jkx.dataset;

import java.math.BigDecimal;

/** A column value with its data type, as handed to column listeners; also holds the type codes. */
public class Variant {
  public static final int BYTE = 2;
  public static final int SHORT = 3;
  public static final int INT = 4;
  public static final int LONG = 5;
  public static final int FLOAT = 6;
  public static final int DOUBLE = 7;
  public static final int BIGDECIMAL = 10;
  public static final int BOOLEAN = 11;
  public static final int DATE = 13;
  public static final int TIME = 14;
  public static final int TIMESTAMP = 15;
  public static final int STRING = 16;
  public static final int OBJECT = 17;

  private int type;
  private Object value;

  public Variant() { }

  public Variant(int type, Object value) {
    this.type = type;
    this.value = value;
  }

  public int getType() { return type; }
  public Object getObject() { return value; }
  public boolean isNull() { return value == null; }

  public int getAsInt() { return toInt(value); }
  public BigDecimal getBigDecimal() { return toBigDecimal(value); }
  public boolean getBoolean() { return toBoolean(value); }
  public java.sql.Date getDate() { return toDate(value); }
  public int getInt() { return toInt(value); }
  public long getLong() { return toLong(value); }
  public String getString() { return toStr(value); }

  public void setLong(long v) {
    type = LONG;
    value = v;
  }

  @Override
  public String toString() { return toStr(value); }

  // ---- conversions shared by the rows (a SQL NULL reads as "", 0, ZERO or false; dates as null)

  static String toStr(Object v) {
    if (v == null) return "";
    if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
    return v.toString();
  }

  static int toInt(Object v) {
    if (v == null) return 0;
    if (v instanceof Number) return ((Number) v).intValue();
    if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
    String s = v.toString().trim();
    return s.isEmpty() ? 0 : new BigDecimal(s).intValue();
  }

  static long toLong(Object v) {
    if (v == null) return 0L;
    if (v instanceof Number) return ((Number) v).longValue();
    if (v instanceof java.util.Date) return ((java.util.Date) v).getTime();
    if (v instanceof Boolean) return ((Boolean) v) ? 1L : 0L;
    String s = v.toString().trim();
    return s.isEmpty() ? 0L : new BigDecimal(s).longValue();
  }

  static BigDecimal toBigDecimal(Object v) {
    if (v == null) return BigDecimal.ZERO;
    if (v instanceof BigDecimal) return (BigDecimal) v;
    if (v instanceof Double || v instanceof Float) return BigDecimal.valueOf(((Number) v).doubleValue());
    if (v instanceof Number) return BigDecimal.valueOf(((Number) v).longValue());
    if (v instanceof Boolean) return ((Boolean) v) ? BigDecimal.ONE : BigDecimal.ZERO;
    String s = v.toString().trim();
    return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
  }

  static boolean toBoolean(Object v) {
    if (v == null) return false;
    if (v instanceof Boolean) return (Boolean) v;
    if (v instanceof Number) return ((Number) v).intValue() != 0;
    String s = v.toString().trim();
    return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("t") || s.equalsIgnoreCase("s") || s.equals("1");
  }

  static java.sql.Date toDate(Object v) {
    if (v == null) return null;
    if (v instanceof java.sql.Date) return (java.sql.Date) v;
    if (v instanceof java.util.Date) return new java.sql.Date(((java.util.Date) v).getTime());
    if (v instanceof Number) return new java.sql.Date(((Number) v).longValue());
    String s = v.toString().trim();
    return s.isEmpty() ? null : java.sql.Date.valueOf(s.length() > 10 ? s.substring(0, 10) : s);
  }

  static java.sql.Time toTime(Object v) {
    if (v == null) return null;
    if (v instanceof java.sql.Time) return (java.sql.Time) v;
    if (v instanceof java.util.Date) return new java.sql.Time(((java.util.Date) v).getTime());
    if (v instanceof Number) return new java.sql.Time(((Number) v).longValue());
    String s = v.toString().trim();
    return s.isEmpty() ? null : java.sql.Time.valueOf(s.length() > 8 ? s.substring(0, 8) : s);
  }

  static java.sql.Timestamp toTimestamp(Object v) {
    if (v == null) return null;
    if (v instanceof java.sql.Timestamp) return (java.sql.Timestamp) v;
    if (v instanceof java.util.Date) return new java.sql.Timestamp(((java.util.Date) v).getTime());
    if (v instanceof Number) return new java.sql.Timestamp(((Number) v).longValue());
    String s = v.toString().trim();
    return s.isEmpty() ? null : java.sql.Timestamp.valueOf(s.length() == 10 ? s + " 00:00:00" : s);
  }

  /** The value in the Java type of a data type code (unknown codes keep the value as it is). */
  static Object coerce(Object v, int type) {
    if (v == null) return null;
    if (v instanceof String && ((String) v).trim().isEmpty() && type != STRING && type != OBJECT && type != 0) return null;
    switch (type) {
      case BYTE: case SHORT: case INT: {
        if (v instanceof Integer) return v;
        long l = toLong(v);
        return l == (int) l ? (Object) (int) l : (Object) l; // a value beyond int stays whole
      }
      case LONG: return v instanceof Long ? v : (Object) toLong(v);
      case FLOAT: case DOUBLE: return v instanceof Double ? v : (Object) toBigDecimal(v).doubleValue();
      case BIGDECIMAL: return toBigDecimal(v);
      case BOOLEAN: return toBoolean(v);
      case DATE: return toDate(v);
      case TIME: return toTime(v);
      case TIMESTAMP: return toTimestamp(v);
      case STRING: return v instanceof String ? v : toStr(v);
      default: return v;
    }
  }

  /** The type code of a java.sql.Types value (for columns made from query metadata). */
  public static int fromSqlType(int sqlType) {
    switch (sqlType) {
      case java.sql.Types.TINYINT: case java.sql.Types.SMALLINT: case java.sql.Types.INTEGER: return INT;
      case java.sql.Types.BIGINT: return LONG;
      case java.sql.Types.REAL: case java.sql.Types.FLOAT: case java.sql.Types.DOUBLE: return DOUBLE;
      case java.sql.Types.NUMERIC: case java.sql.Types.DECIMAL: return BIGDECIMAL;
      case java.sql.Types.BIT: case java.sql.Types.BOOLEAN: return BOOLEAN;
      case java.sql.Types.DATE: return DATE;
      case java.sql.Types.TIME: case java.sql.Types.TIME_WITH_TIMEZONE: return TIME;
      case java.sql.Types.TIMESTAMP: case java.sql.Types.TIMESTAMP_WITH_TIMEZONE: return TIMESTAMP;
      case java.sql.Types.CHAR: case java.sql.Types.VARCHAR: case java.sql.Types.LONGVARCHAR:
      case java.sql.Types.NCHAR: case java.sql.Types.NVARCHAR: case java.sql.Types.LONGNVARCHAR:
      case java.sql.Types.CLOB: return STRING;
      default: return OBJECT;
    }
  }

  /** Compares two values for locate/lookup and sorting (numbers by value, strings as text, nulls first). */
  @SuppressWarnings({"unchecked", "rawtypes"})
  static int compare(Object a, Object b) {
    if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
    if (a instanceof Number && b instanceof Number) return toBigDecimal(a).compareTo(toBigDecimal(b));
    if (a instanceof java.util.Date && b instanceof java.util.Date)
      return Long.compare(((java.util.Date) a).getTime(), ((java.util.Date) b).getTime());
    if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
    return toStr(a).compareTo(toStr(b));
  }
}
