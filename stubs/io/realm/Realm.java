/*
 * Stand-in for Realm (io.realm): its AAR is served but its native library loads only on Android
 * devices, not on the JVM that runs the app here. It keeps Realm's semantics as the app uses them:
 * - an object store in memory, one table per model class, each object keyed by its `id` field;
 *   a managed object is the instance the store keeps, so changes made to it in a transaction stay;
 * - queries by the model's real field names (RealmQuery), live results (RealmResults);
 * - write transactions, one writer at a time across threads; copyToRealmOrUpdate and deletes only
 *   inside one; a transaction that throws is cancelled: the store goes back to the last commit;
 * - executeTransactionAsync: the write runs on a background thread, its success or error callback
 *   on the caller's Looper, and only while the caller's instance is still open;
 * - one instance per thread, reference-counted: each getDefaultInstance() needs its close(); after
 *   the last close, and on another thread, the instance throws IllegalStateException.
 *
 * The file: Realm.init(context) opens the store of `new File(context.getFilesDir(), "default.realm")`
 * (a new, empty store when there is no file). Each commit writes the whole store to that file (Java
 * serialization of the tables), so the file always holds the last committed data: a backup is a
 * copy of it. To restore, copy a backup over that file; the next Realm.getDefaultInstance() sees the
 * file changed and reloads the store from it (objects held from before are then stale: query again).
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    /**
     * The body of a write transaction.
     */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static volatile Store current;
    private static final ThreadLocal<Realm> instances = new ThreadLocal<>();
    private static final ExecutorService asyncWrites = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async-writes");
        thread.setDaemon(true);
        return thread;
    });

    final Store store;
    private final Thread thread = Thread.currentThread();
    private int references;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Opens the store kept in the app's files dir; done once when the application starts.
     */
    public static synchronized void init(Context context) {
        current = new Store(new File(context.getFilesDir(), "default.realm"));
    }

    public static Realm getDefaultInstance() {
        Store store = current;
        if (store == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return open(store);
    }

    private static Realm open(Store store) {
        store.reloadIfReplaced();
        Realm realm = instances.get();
        if (realm == null || realm.references == 0 || realm.store != store) {
            realm = new Realm(store);
            instances.set(realm);
        }
        realm.references++;
        return realm;
    }

    public void close() {
        checkThread();
        if (references == 0) {
            return;
        }
        references--;
        if (references == 0) {
            if (store.writeLock.isHeldByCurrentThread()) {
                cancelTransaction();
            }
            if (instances.get() == this) {
                instances.remove();
            }
        }
    }

    boolean isClosed() {
        return references == 0;
    }

    private void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkOpen() {
        checkThread();
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static void checkInTransaction(Store store) {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkOpen();
        checkInTransaction(store);
        try {
            store.save();
        } finally {
            store.writeLock.unlock();
        }
    }

    private void cancelTransaction() {
        try {
            // Cancelling reloads the file into new instances, so managed objects held from before
            // no longer belong to the store. Realm's objects stay live and revert in place.
            store.load();
        } finally {
            store.writeLock.unlock();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (store.writeLock.isHeldByCurrentThread()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread; the callback for its outcome runs on this
     * thread's Looper, unless this instance is closed by then.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Callbacks can only be delivered on a thread with a Looper.");
        }
        Handler handler = new Handler(looper);
        asyncWrites.execute(() -> {
            Throwable failure = null;
            Realm realm = open(store);
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                realm.close();
            }
            Throwable error = failure;
            handler.post(() -> {
                if (isClosed()) {
                    return;
                }
                if (error == null) {
                    onSuccess.onSuccess();
                } else {
                    onError.onError(error);
                }
            });
        });
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        checkInTransaction(store);
        synchronized (store) {
            return store.copy(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    static void delete(RealmObject object) {
        Store store = current;
        checkInTransaction(store);
        synchronized (store) {
            Map<Object, RealmObject> table = store.table(object.getClass());
            Object id = read(field(object.getClass(), "id"), object);
            if (table.get(id) != object) {
                throw new IllegalStateException("Object is not managed by Realm, or already deleted.");
            }
            table.remove(id);
        }
    }

    /**
     * The field of that name in the model class or its superclasses.
     */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> type = clazz; type != null && type != RealmObject.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The tables of one file and the lock of its one writer.
     */
    static final class Store {
        final File file;
        final ReentrantLock writeLock = new ReentrantLock();
        private Map<String, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        private long stamp;

        Store(File file) {
            this.file = file;
            load();
        }

        synchronized Map<Object, RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz.getName(), name -> new LinkedHashMap<>());
        }

        synchronized List<RealmObject> objects(Class<?> clazz) {
            return new ArrayList<>(table(clazz).values());
        }

        private long fileStamp() {
            return file.exists() ? file.lastModified() * 31 + file.length() : 0;
        }

        void reloadIfReplaced() {
            if (writeLock.tryLock()) {
                try {
                    if (fileStamp() != stamp) {
                        load();
                    }
                } finally {
                    writeLock.unlock();
                }
            }
        }

        @SuppressWarnings("unchecked")
        synchronized void load() {
            tables = new HashMap<>();
            if (file.exists()) {
                try (InputStream input = new FileInputStream(file); ObjectInputStream objects = new ObjectInputStream(input) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass description) throws ClassNotFoundException {
                        return Class.forName(description.getName(), false, Realm.class.getClassLoader());
                    }
                }) {
                    tables = (Map<String, LinkedHashMap<Object, RealmObject>>) objects.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException("Can't read the Realm file " + file, e);
                }
            }
            stamp = fileStamp();
        }

        synchronized void save() {
            File temporary = new File(file.getPath() + ".tmp");
            try (ObjectOutputStream objects = new ObjectOutputStream(new FileOutputStream(temporary))) {
                objects.writeObject(tables);
            } catch (IOException e) {
                throw new IllegalStateException("Can't write the Realm file " + file, e);
            }
            if (!temporary.renameTo(file)) {
                throw new IllegalStateException("Can't write the Realm file " + file);
            }
            stamp = fileStamp();
        }

        /**
         * Stores the object, and the objects its fields hold, under their ids: a new managed
         * instance, or the managed one of that id updated. Returns the managed instance.
         */
        @SuppressWarnings("unchecked")
        <E extends RealmObject> E copy(E object, Map<RealmObject, RealmObject> copied) {
            RealmObject done = copied.get(object);
            if (done != null) {
                return (E) done;
            }
            Class<?> clazz = object.getClass();
            // The key is whatever field is named id, annotated or not. Realm keys on the
            // @PrimaryKey field and refuses a class without one.
            Object id = read(field(clazz, "id"), object);
            Map<Object, RealmObject> table = table(clazz);
            RealmObject managed = table.get(id);
            try {
                if (managed == null) {
                    Constructor<?> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    // Managed objects here are plain instances shared across threads. Unlike
                    // Realm's, reading one on another thread or after close does not throw.
                    managed = (RealmObject) constructor.newInstance();
                    table.put(id, managed);
                }
                copied.put(object, managed);
                for (Class<?> type = clazz; type != RealmObject.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                            continue;
                        }
                        field.setAccessible(true);
                        Object value = field.get(object);
                        if (value instanceof RealmObject) {
                            value = copy((RealmObject) value, copied);
                        } else if (value instanceof RealmList) {
                            RealmList<Object> list = new RealmList<>();
                            for (Object element : (RealmList<Object>) value) {
                                list.add(element instanceof RealmObject ? copy((RealmObject) element, copied) : element);
                            }
                            value = list;
                        }
                        field.set(managed, value);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't copy " + clazz.getSimpleName() + " to Realm", e);
            }
            return (E) managed;
        }
    }
}
