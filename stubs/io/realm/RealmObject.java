/*
 * Stand-in for Realm's RealmObject (Realm can't load on the JVM; see Realm.java). The app's models
 * extend it; a managed object is the very instance the store keeps under its `id`.
 */
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {

    /**
     * Removes this managed object from the store; only inside a write transaction.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
