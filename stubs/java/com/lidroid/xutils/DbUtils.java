// Stand-in for xUtils 2's DbUtils: a small ORM over Android's SQLite. Each entity class has its own table (its name
// with '.' as '_'), made on first use; the class's fields are the columns and the field "id" (int or long) the
// autoincrement key. All values go to SQLite as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
	private final SQLiteDatabase database;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Each call opens a new instance on the database, whereas the library keeps one instance per
	 * database name and hands that back.
	 */
	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	/** With true, deleteAll removes its rows in one transaction. */
	public void configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> found = query(selector, "1");
		return found.isEmpty() ? null : found.get(0);
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector, null);
	}

	/** Inserts the entity as a new row and sets its id to the row's. */
	public void saveBindingId(Object entity) throws DbException {
		try {
			long rowId = database.insertOrThrow(table(entity.getClass()), null, values(entity, false));
			// In this stub only a field named id is the key; the library also takes a field
			// annotated with @Id or one named _id.
			Field id = entity.getClass().getDeclaredField("id");
			id.setAccessible(true);
			id.set(entity, id.getType() == int.class || id.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** An entity without an id (0) is inserted as by saveBindingId; one with an id replaces the row of that id. */
	public void saveOrUpdate(Object entity) throws DbException {
		try {
			ContentValues values = values(entity, true);
			if (values.getAsLong("id") == null || values.getAsLong("id") == 0) {
				saveBindingId(entity);
			} else {
				database.replaceOrThrow(table(entity.getClass()), null, values);
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null) {
			return;
		}
		try {
			if (allowTransaction) {
				database.beginTransaction();
			}
			try {
				for (Object entity : entities) {
					database.delete(table(entity.getClass()), "\"id\" = ?", new String[] { values(entity, true).getAsString("id") });
				}
				if (allowTransaction) {
					database.setTransactionSuccessful();
				}
			} finally {
				if (allowTransaction) {
					database.endTransaction();
				}
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void close() {
		database.close();
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(Selector selector, String limit) throws DbException {
		List<T> found = new ArrayList<T>();
		try {
			Class<?> type = selector.getEntityType();
			Cursor cursor = database.query(table(type), null, selector.getWhere(), selector.getWhereArgs(), null, null, null, limit);
			try {
				while (cursor.moveToNext()) {
					Object entity = type.newInstance();
					for (Field field : columns(type)) {
						int index = cursor.getColumnIndex(field.getName());
						Class<?> fieldType = field.getType();
						if (index < 0 || cursor.isNull(index)) {
							continue;
						} else if (fieldType == int.class || fieldType == Integer.class) {
							field.set(entity, cursor.getInt(index));
						} else if (fieldType == long.class || fieldType == Long.class) {
							field.set(entity, cursor.getLong(index));
						} else if (fieldType == float.class || fieldType == Float.class) {
							field.set(entity, cursor.getFloat(index));
						} else if (fieldType == double.class || fieldType == Double.class) {
							field.set(entity, cursor.getDouble(index));
						} else {
							// Any field that is not a number is read as a string here, so only
							// text fields fit; the library converts further types, such as boolean
							// and Date, through its column converters.
							field.set(entity, cursor.getString(index));
						}
					}
					found.add((T) entity);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return found;
	}

	private String table(Class<?> type) {
		String table = type.getName().replace('.', '_');
		if (tables.add(type)) {
			StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(type)) {
				Class<?> fieldType = field.getType();
				if (!field.getName().equals("id")) {
					create.append(", \"").append(field.getName()).append(fieldType == String.class ? "\" TEXT"
							: fieldType == float.class || fieldType == double.class || fieldType == Float.class || fieldType == Double.class ? "\" REAL"
							: "\" INTEGER");
				}
			}
			database.execSQL(create.append(')').toString());
		}
		return table;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> columns = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			// Fields are left out only for being static, transient or synthetic; the library also
			// honours its own @Transient annotation.
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
				field.setAccessible(true);
				columns.add(field);
			}
		}
		return columns;
	}

	private static ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			Object value = field.get(entity);
			if (field.getName().equals("id") && !withId) {
				continue;
			} else if (value instanceof Integer || value instanceof Long) {
				values.put(field.getName(), ((Number) value).longValue());
			} else if (value instanceof Number) {
				values.put(field.getName(), ((Number) value).doubleValue());
			} else {
				values.put(field.getName(), value == null ? null : value.toString());
			}
		}
		return values;
	}
}
