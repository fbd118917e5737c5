// Stand-in for xUtils 2's Selector: the entity class to read and a WHERE of "column op ?" terms joined by AND, whose
// values DbUtils binds as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> whereArgs = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		return and(columnName, op, value);
	}

	public Selector and(String columnName, String op, Object value) {
		where.append(where.length() == 0 ? "" : " AND ").append('"').append(columnName).append("\" ").append(op).append(" ?");
		whereArgs.add(String.valueOf(value));
		return this;
	}

	/** Read by DbUtils. */
	public Class<?> getEntityType() {
		return entityType;
	}

	/** Read by DbUtils: the WHERE clause, null when there is none. */
	public String getWhere() {
		return where.length() == 0 ? null : where.toString();
	}

	/** Read by DbUtils: the values of the WHERE clause's parameters. */
	public String[] getWhereArgs() {
		return whereArgs.toArray(new String[0]);
	}
}
