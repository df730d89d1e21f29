/*
 * Stand-in for the LitePal library (org.litepal), which no registry here serves: a small
 * replacement over android.database.sqlite with only the members this app calls. Each entity gets
 * a table named after its class, with a column for each of its fields; values go in as parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context context) {
        if (database != null) database.close();
        tables.clear();
        // Opens the database at once under a fixed name, whereas LitePal takes the name from its
        // litepal.xml and opens the database on first use.
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = where("id = ?", String.valueOf(id)).find(modelClass);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /** The database, with the table of the given entity class created if it is not there yet. */
    public static SQLiteDatabase db(Class<?> modelClass) {
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(table(modelClass))
                    .append(" (id integer primary key autoincrement");
            for (Field f : columns(modelClass)) {
                Class<?> t = f.getType();
                String type = t == String.class ? "text" : (t == double.class || t == float.class) ? "real" : "integer";
                sql.append(", ").append(f.getName()).append(' ').append(type);
            }
            // A table that already exists keeps its columns, since create table if not exists adds
            // none, unlike LitePal, which alters tables when the version in litepal.xml rises.
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The stored fields of an entity: every instance field but id. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                    || f.isSynthetic() || f.getName().equals("id")) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Number && !(v instanceof Double || v instanceof Float))
                    values.put(f.getName(), ((Number) v).longValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).doubleValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The fields that a row of the entity fills: its columns and its id. */
    static List<Field> stored(Class<?> modelClass) {
        List<Field> fields = columns(modelClass);
        fields.add(idField(modelClass));
        return fields;
    }

    static <T> T read(Class<T> modelClass, List<Field> fields, Cursor c) throws ReflectiveOperationException {
        T model = modelClass.getDeclaredConstructor().newInstance();
        for (Field f : fields) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) continue;
            // Only String and primitive fields are filled in this stub; LitePal also reads wrapper
            // types such as Integer, and Date fields.
            Class<?> t = f.getType();
            if (t == String.class) f.set(model, c.getString(i));
            else if (t == int.class) f.setInt(model, c.getInt(i));
            else if (t == long.class) f.setLong(model, c.getLong(i));
            else if (t == double.class) f.setDouble(model, c.getDouble(i));
            else if (t == float.class) f.setFloat(model, c.getFloat(i));
            else if (t == boolean.class) f.setBoolean(model, c.getInt(i) != 0);
        }
        return model;
    }

    public static Field idField(Class<?> modelClass) {
        try {
            Field f = modelClass.getDeclaredField("id");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(modelClass + " has no id field", e);
        }
    }
}
