/*
 * Part of the LitePal stand-in (see org/litepal/LitePal.java): the base of the stored entities.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class LitePalSupport {

    private final Set<String> fieldsToSetToDefault = new HashSet<>();

    /** Inserts this object and sets its id, or writes all its fields onto its row when the id is already set. */
    public boolean save() {
        try {
            Field id = LitePal.idField(getClass());
            long current = id.getLong(this);
            if (current > 0 && LitePal.db(getClass()).update(LitePal.table(getClass()), LitePal.values(this),
                    "id = ?", new String[]{String.valueOf(current)}) > 0) return true;
            long row = LitePal.db(getClass()).insert(LitePal.table(getClass()), null, LitePal.values(this));
            if (row > 0) id.setLong(this, row);
            return row > 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Has the next update(id) write the named field although it holds its default value. */
    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName);
    }

    /**
     * Writes this object's fields onto the row with the given id; returns the rows changed. As in
     * LitePal, a field that holds the value of a new object is left as stored unless it was named
     * in setToDefault.
     */
    public int update(long id) {
        ContentValues values = LitePal.values(this);
        try {
            ContentValues defaults = LitePal.values(getClass().getDeclaredConstructor().newInstance());
            for (String key : defaults.keySet()) {
                if (!fieldsToSetToDefault.contains(key) && Objects.equals(values.get(key), defaults.get(key))) {
                    values.remove(key);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        fieldsToSetToDefault.clear();
        if (values.size() == 0) return 0;
        return LitePal.db(getClass()).update(LitePal.table(getClass()), values, "id = ?",
                new String[]{String.valueOf(id)});
    }
}
