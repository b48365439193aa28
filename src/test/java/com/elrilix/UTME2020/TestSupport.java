package com.elrilix.UTME2020;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.elrilix.UTME2020.data.EdUtmeDb;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.Robolectric;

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

    /**
     * Lets the main looper and the app's background work run until the supplier gives a value
     * other than null or false, and returns it; fails after 20 seconds.
     */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits for the activity to start another one, and starts that one as the system would. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = await(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            return started == null || started.getComponent() != null ? started : null; // passes over permission requests
        });
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** On a new install's welcome screen: skip to the registration form and fill it in. */
    public static void fillRegistration(Activity onboarding) throws Exception {
        onboarding.findViewById(R.id.skipBtn).performClick();
        await(() -> onboarding.findViewById(R.id.registerBtn));
        ((EditText) onboarding.findViewById(R.id.firstNameEt)).setText("Ada");
        ((EditText) onboarding.findViewById(R.id.surnameEt)).setText("Obi");
        ((EditText) onboarding.findViewById(R.id.emailEt)).setText("ada@example.com");
        ((EditText) onboarding.findViewById(R.id.phoneEt)).setText("08012345678");
        ((EditText) onboarding.findViewById(R.id.usernameEt)).setText("ada");
    }

    /** Draws the activity's window to a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Starts WorkManager for the app as the platform would, by starting WorkManager's initializer
     * provider (Robolectric here installs no providers), running the work on the calling thread.
     */
    public static void startWorkManager(Context context) throws Exception {
        forgetWorkManager();
        WorkManager.initialize(context, new Configuration.Builder().setExecutor(Runnable::run).build());
    }

    /** Forgets WorkManager's instance, which would outlive the test's application. */
    public static void forgetWorkManager() throws Exception {
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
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
