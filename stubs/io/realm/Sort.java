/*
 * Stand-in for Realm's Sort (Realm can't load on the JVM; see Realm.java): the order of findAllSorted.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
