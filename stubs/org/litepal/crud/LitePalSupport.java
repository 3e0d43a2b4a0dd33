// Stand-in for LitePal's model base class (see org.litepal.LitePal): save() inserts the model as a
// new row and sets its id field, where it has one.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : LitePal.fields(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) value = (Boolean) value ? 1 : 0;
                values.put(field.getName(), value == null ? null : value.toString());
            }
            long id = LitePal.table(getClass()).insert(getClass().getSimpleName(), null, values);
            for (Field field : getClass().getDeclaredFields()) {
                if (field.getName().equals("id")) {
                    field.setAccessible(true);
                    field.setLong(this, id);
                }
            }
            return id != -1;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
