/*
 * Stand-in for Realm's RealmList (Realm can't load on the JVM; see Realm.java): the to-many field
 * of a model; copyToRealmOrUpdate stores its elements too.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
