package com.mivaro.market.core.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.market.core.framework.db.annotation.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The model database. Each model class has a table named after the class with dots as underscores
 * (com_mivaro_market_core_model_ApkUpdateModel) and a column per field (statics and transients
 * left out, superclass fields included, booleans as 0/1). The key is the field marked PrimaryKey,
 * else the field id or _id; a numeric key left at 0 is assigned by SQLite on save. Tables are
 * created on first use. Where-strings are SQL written by the callers.
 */
public final class ModelDatabase {
    private final SQLiteDatabase db;
    private final Set<String> checkedTables = new HashSet<String>();

    private ModelDatabase(final ModelDatabaseConfig builder) {
        db = new SQLiteOpenHelper(builder.context, builder.dbName, null, builder.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (builder.upgradeListener != null) {
                    builder.upgradeListener.onUpgrade(db, oldVersion);
                }
            }
        }.getWritableDatabase();
    }

    public static ModelDatabase create(ModelDatabaseConfig builder) {
        return new ModelDatabase(builder);
    }

    public synchronized void save(Object model) {
        Class<?> type = model.getClass();
        long rowId = db.insert(table(type), null, values(model, false));
        Field key = keyField(type);
        if (rowId != -1 && key != null && isUnsetKey(key, get(key, model))) {
            setNumber(key, model, rowId);
        }
    }

    /**
     * Updates the row with the model's key.
     */
    public synchronized void update(Object model) {
        Field key = keyField(model.getClass());
        db.update(table(model.getClass()), values(model, true), quote(key.getName()) + "=?",
                new String[]{String.valueOf(get(key, model))});
    }

    /**
     * Writes the model's columns into every row the where-string selects.
     */
    public synchronized void update(Object model, String where) {
        db.update(table(model.getClass()), values(model, false), where, null);
    }

    /**
     * Deletes the row with the model's key.
     */
    public synchronized void delete(Object model) {
        Field key = keyField(model.getClass());
        db.delete(table(model.getClass()), quote(key.getName()) + "=?",
                new String[]{String.valueOf(get(key, model))});
    }

    public synchronized void deleteByWhere(Class<?> type, String where) {
        db.delete(table(type), where, null);
    }

    public synchronized void deleteAll(Class<?> type) {
        db.delete(table(type), null, null);
    }

    /**
     * Empties every model table.
     */
    public synchronized void clearAll() {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN (?, ?)",
                new String[]{"android_metadata", "sqlite_sequence"});
        List<String> tables = new ArrayList<String>();
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String name : tables) {
            db.delete(quote(name), null, null);
        }
    }

    public synchronized <T> T findById(Object id, Class<T> type) {
        Field key = keyField(type);
        List<T> found = query(type, "SELECT * FROM " + table(type) + " WHERE " + quote(key.getName()) + "=?",
                new String[]{String.valueOf(id)});
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized <T> List<T> findAll(Class<T> type) {
        return findAll(type, "");
    }

    /**
     * suffix is SQL put after the table name, such as "order by _id desc limit 0,10".
     */
    public synchronized <T> List<T> findAll(Class<T> type, String suffix) {
        return query(type, "SELECT * FROM " + table(type) + " " + suffix, null);
    }

    /**
     * where may end with an order by or limit clause; null or "" selects every row.
     */
    public synchronized <T> List<T> findAllByWhere(Class<T> type, String where) {
        return findAll(type, TextUtils.isEmpty(where) ? "" : "WHERE " + where);
    }

    private <T> List<T> query(Class<T> type, String sql, String[] args) {
        ArrayList<T> result = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            List<Field> fields = fields(type);
            while (cursor.moveToNext()) {
                result.add(read(type, fields, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The table of the type, created when missing.
     */
    private String table(Class<?> type) {
        String name = type.getName().replace('.', '_');
        if (checkedTables.add(name)) {
            Field key = keyField(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            boolean first = true;
            for (Field field : fields(type)) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
                if (field.equals(key)) {
                    sql.append(" PRIMARY KEY");
                    if (isNumeric(field.getType())) {
                        sql.append(" AUTOINCREMENT");
                    }
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static Field keyField(Class<?> type) {
        Field named = null;
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
            if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                named = field;
            }
        }
        return named;
    }

    /**
     * The stored fields of the type and its superclasses: not static, not synthetic, not transient
     * unless marked PrimaryKey, of a type a column can hold.
     */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.isSynthetic() || sqlType(field.getType()) == null
                        || (Modifier.isTransient(modifiers) && !field.isAnnotationPresent(PrimaryKey.class))) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (isNumeric(type) || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static boolean isNumeric(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    /**
     * The model's columns; with withUnsetKey false a numeric key still at 0 is left for SQLite to
     * assign.
     */
    private static ContentValues values(Object model, boolean withUnsetKey) {
        ContentValues values = new ContentValues();
        Field key = keyField(model.getClass());
        for (Field field : fields(model.getClass())) {
            Object value = get(field, model);
            if (!withUnsetKey && field.equals(key) && isUnsetKey(field, value)) {
                continue;
            }
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    private static <T> T read(Class<T> type, List<Field> fields, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else {
                    setNumber(field, model, cursor.getLong(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isUnsetKey(Field key, Object value) {
        return isNumeric(key.getType()) && (value == null || ((Number) value).longValue() == 0);
    }

    private static void setNumber(Field field, Object model, long value) {
        Class<?> t = field.getType();
        try {
            if (t == int.class || t == Integer.class) {
                field.set(model, (int) value);
            } else if (t == short.class || t == Short.class) {
                field.set(model, (short) value);
            } else if (t == byte.class || t == Byte.class) {
                field.set(model, (byte) value);
            } else {
                field.set(model, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
