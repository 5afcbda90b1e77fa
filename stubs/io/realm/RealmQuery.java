/*
 * Stand-in for Realm's RealmQuery (Realm can't load on the JVM; see Realm.java). Conditions name
 * the model's real Java field names; an unknown field or a value of the wrong type is refused
 * with IllegalArgumentException, like the real one.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        Field field = Realm.field(clazz, fieldName);
        Class<?> type = field.getType();
        // A value for a primitive float or double field passes none of these checks, so this stub
        // refuses it with IllegalArgumentException, unlike Realm, which takes a Float or Double
        // for such a field.
        boolean number = value instanceof Number && (type == int.class || type == long.class
                || type == short.class || type == byte.class || Number.class.isAssignableFrom(type));
        boolean bool = value instanceof Boolean && (type == boolean.class || type == Boolean.class);
        if (value != null && !number && !bool && !type.isInstance(value)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + clazz.getSimpleName()
                    + " is not of the type of " + value);
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(this, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        realm.checkOpen();
        Realm.field(clazz, fieldName);
        return new RealmResults<>(this, fieldName, sortOrder);
    }

    public E findFirst() {
        List<E> rows = rows(null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return rows(null, null).size();
    }

    List<E> rows(String sortField, Sort sortOrder) {
        realm.checkOpen();
        List<E> rows = new ArrayList<>();
        for (RealmObject object : realm.store.objects(clazz)) {
            if (matches(object)) {
                rows.add(clazz.cast(object));
            }
        }
        if (sortField != null) {
            Field field = Realm.field(clazz, sortField);
            Comparator<E> order = Comparator.comparing(row -> (Comparable) Realm.read(field, row),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            Collections.sort(rows, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return rows;
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = Realm.read(fields.get(i), object);
            Object wanted = values.get(i);
            boolean equal = actual instanceof Number && wanted instanceof Number
                    ? ((Number) actual).doubleValue() == ((Number) wanted).doubleValue()
                    : actual == null ? wanted == null : actual.equals(wanted);
            if (!equal) {
                return false;
            }
        }
        return true;
    }
}
