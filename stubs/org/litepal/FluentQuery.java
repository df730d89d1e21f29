/*
 * Part of the LitePal stand-in (see LitePal.java): a query built from where() and order(); the
 * where text is used as given and its values go in as parameters.
 */
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private String selection;
    private String[] args;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        selection = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = LitePal.stored(modelClass);
        try (Cursor c = LitePal.db(modelClass).query(LitePal.table(modelClass), null, selection, args,
                null, null, orderBy)) {
            while (c.moveToNext()) rows.add(LitePal.read(modelClass, fields, c));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
