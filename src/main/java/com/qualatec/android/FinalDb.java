/*
 * Maps plain objects to SQLite rows by reflection. fields lists a class's stored fields up the
 * class hierarchy, and columns drops the iid key from that list. The same list drives both the
 * create table statement and the ContentValues written by save and update. read turns each cursor
 * row back into a new instance by matching column names to field names. Every public call first
 * runs checkTableExist, so the table is built from the class's fields on first use and never
 * altered afterwards.
 */
package com.qualatec.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Small SQLite store for flat beans: one table per class, named after the class, one column per
 * String, int, long or boolean field, and the int field iid as the autoincrement key. Tables are
 * created on first use.
 */
public class FinalDb {
	/**
	 * Name of both the primary key column and the bean field that mirrors it. save and update
	 * access that field with setInt and getInt, so it must be an int.
	 */
	private static final String KEY = "iid";

	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context, String dbName, int version) {
		SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		// Only records the version number. No upgrade step runs, so an existing table keeps its
		// columns when the version changes.
		if (db.getVersion() != version) {
			db.setVersion(version);
		}
		return new FinalDb(db);
	}

	/**
	 * Creates the table of the class when missing; returns whether it was already there.
	 */
	public synchronized boolean checkTableExist(Class<?> clazz) {
		// Looks up the table by the class's simple name, so classes in different packages that
		// share a simple name also share one table.
		Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?",
				new String[] { clazz.getSimpleName() });
		boolean exist = false;
		try {
			exist = cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
		if (!exist) {
			// String fields become text columns and all other fields, booleans included, become
			// integer columns. For example, a class X with a String name and a boolean flag yields
			// create table if not exists X (iid integer primary key autoincrement, name text, flag
			// integer).
			StringBuilder sql = new StringBuilder("create table if not exists " + clazz.getSimpleName() + " ("
					+ KEY + " integer primary key autoincrement");
			for (Field field : columns(clazz)) {
				sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " text" : " integer");
			}
			db.execSQL(sql.append(")").toString());
		}
		return exist;
	}

	/**
	 * Inserts the bean and sets its iid to the new row's key.
	 */
	public synchronized void save(Object entity) {
		checkTableExist(entity.getClass());
		// insertOrThrow throws SQLException on failure instead of returning -1. values never
		// includes iid, so SQLite assigns the key.
		long id = db.insertOrThrow(entity.getClass().getSimpleName(), KEY, values(entity));
		try {
			Field key = keyField(entity.getClass());
			if (key != null) {
				// A class without an iid field is still saved, but the new key is not written back
				// to it. The long row id is narrowed to int.
				key.setInt(entity, (int) id);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes every column of the row with the bean's iid.
	 */
	public synchronized void update(Object entity) {
		checkTableExist(entity.getClass());
		try {
			Field key = keyField(entity.getClass());
			// Matches on the bean's current iid. A bean that was never saved still has iid 0 and
			// updates no row, because autoincrement keys start at 1.
			db.update(entity.getClass().getSimpleName(), values(entity), KEY + "=?",
					new String[] { String.valueOf(key.getInt(entity)) });
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void deleteAll(Class<?> clazz) {
		checkTableExist(clazz);
		db.delete(clazz.getSimpleName(), null, null);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAll(clazz, null);
	}

	public synchronized <T> List<T> findAll(Class<T> clazz, String orderBy) {
		checkTableExist(clazz);
		// A null orderBy leaves the row order to SQLite.
		return read(clazz, db.query(clazz.getSimpleName(), null, null, null, null, null, orderBy));
	}

	public synchronized <T> List<T> findAllBySql(Class<T> clazz, String strSQL) {
		checkTableExist(clazz);
		// The query text runs as given. Its result columns are matched to fields by name, so it
		// must select columns named like the bean's fields.
		return read(clazz, db.rawQuery(strSQL, null));
	}

	private static <T> List<T> read(Class<T> clazz, Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// Needs an accessible no-argument constructor. If there is none, the reflective
				// exception is rethrown as IllegalStateException.
				T entity = clazz.newInstance();
				for (Field field : fields(clazz)) {
					int index = cursor.getColumnIndex(field.getName());
					// A field with no matching column, or with a NULL value, keeps the value the
					// constructor gave it.
					if (index == -1 || cursor.isNull(index)) {
						continue;
					}
					Class<?> type = field.getType();
					if (type == String.class) {
						field.set(entity, cursor.getString(index));
					} else if (type == int.class || type == Integer.class) {
						field.set(entity, cursor.getInt(index));
					} else if (type == long.class || type == Long.class) {
						field.set(entity, cursor.getLong(index));
					} else {
						// Only boolean and Boolean can reach this branch, since fields admits no
						// other types. Any nonzero integer reads as true.
						field.set(entity, cursor.getInt(index) != 0);
					}
				}
				list.add(entity);
			}
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				// A null String or boxed field is written as SQL NULL, which read then skips.
				if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					values.put(field.getName(), ((Boolean) value) ? 1 : 0);
				} else if (value instanceof String) {
					values.put(field.getName(), (String) value);
				} else {
					// int, Integer, long and Long values all end up here and are stored as a long.
					values.put(field.getName(), ((Number) value).longValue());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static Field keyField(Class<?> clazz) {
		for (Field field : fields(clazz)) {
			if (KEY.equals(field.getName())) {
				return field;
			}
		}
		return null;
	}

	/** The stored fields but the key. */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = fields(clazz);
		// Removes the element equal to the key field. When the class has no key field,
		// remove(null) leaves the list unchanged.
		list.remove(keyField(clazz));
		return list;
	}

	/** Instance fields of a stored type, the class's own and its superclasses'. */
	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		// Walks from the class up to, but not including, Object, listing the subclass's fields
		// first. keyField therefore also finds an iid field declared in a superclass.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				Class<?> type = field.getType();
				// Static, transient and compiler-generated fields are never stored, so marking a
				// field transient keeps it out of the table.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
					continue;
				}
				if (type == String.class || type == int.class || type == Integer.class || type == long.class
						|| type == Long.class || type == boolean.class || type == Boolean.class) {
					field.setAccessible(true);
					list.add(field);
				}
			}
		}
		return list;
	}
}
