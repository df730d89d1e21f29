/*
 * Part of the LitePal stand-in (see org/litepal/LitePal.java): the base of the stored entities.
 */
package org.litepal.crud;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /** Inserts this object and sets its id, or updates its row when the id is already set. */
    public boolean save() {
        try {
            Field id = LitePal.idField(getClass());
            long current = id.getLong(this);
            if (current > 0 && update(current) > 0) return true;
            long row = LitePal.db(getClass()).insert(LitePal.table(getClass()), null, LitePal.values(this));
            if (row > 0) id.setLong(this, row);
            return row > 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes this object's fields onto the row with the given id; returns the rows changed. */
    public int update(long id) {
        return LitePal.db(getClass()).update(LitePal.table(getClass()), LitePal.values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }
}
