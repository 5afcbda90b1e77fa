/*
 * Stand-in for Realm's RealmResults (Realm can't load on the JVM; see Realm.java). Live like the
 * real one: each read runs its query again, so later writes show; an iterator walks a snapshot, so
 * objects can be deleted while iterating.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private List<E> rows() {
        return query.rows(sortField, sortOrder);
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    /**
     * Removes every object of these results from the store; only inside a write transaction.
     */
    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        for (E row : rows) {
            row.deleteFromRealm();
        }
        return !rows.isEmpty();
    }
}
