package com.elrilix.UTME2020;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.elrilix.UTME2020.data.EdUtmeDb;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/** Helpers for tests that reach Room and the app's files: Room refuses the main thread. */
public final class TestSupport {

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private TestSupport() {
    }

    /** Runs a blocking call off the main thread and returns its result. */
    public static <T> T background(Callable<T> call) throws Exception {
        return BACKGROUND.submit(call).get(30, TimeUnit.SECONDS);
    }

    /** Runs a suspend function off the main thread: call.invoke(continuation). */
    @SuppressWarnings("unchecked")
    public static <T> T suspend(Function1<Continuation<Object>, Object> call) throws Exception {
        return (T) background(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> call.invoke((Continuation<Object>) continuation)));
    }

    /** Observes a LiveData until it holds a value, letting the main looper run meanwhile. */
    public static <T> T value(LiveData<T> liveData) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        Observer<T> observer = result::set;
        liveData.observeForever(observer);
        try {
            for (int i = 0; i < 500 && result.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return result.get();
        } finally {
            liveData.removeObserver(observer);
        }
    }

    /** Closes and forgets the database singleton, which would outlive the test's application. */
    public static void resetDatabase() throws Exception {
        Field field = EdUtmeDb.class.getDeclaredField("instance");
        field.setAccessible(true);
        EdUtmeDb db = (EdUtmeDb) field.get(null);
        if (db != null) db.close();
        field.set(null, null);
    }
}
