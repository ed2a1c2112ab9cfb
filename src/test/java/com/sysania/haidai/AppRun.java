package com.sysania.haidai;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sysania.haidai.sample.data.core.ServerConfig;
import com.sysania.haidai.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests and the launcher: the backend stand-in on this machine, ServerConfig
 * pointed at it, activities started as Android would start them, and the main looper run while
 * background calls finish; and the steps the tests share: logging in, typing, waiting for a toast,
 * a finishing or a started activity, a list's count, dragging a list up, and a stand-in media store.
 */
public final class AppRun {

    private static StubServer server;

    private AppRun() {
    }

    /** Starts the stand-in once per class loader and points the app's URL settings at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        ServerConfig.setDefaultUrls(new String[]{server.baseUrl()});
        return server;
    }

    /** Runs the main looper for the given virtual time, letting real background work land too. */
    public static void run(long millis) {
        long step = 50;
        for (long t = 0; t < Math.max(millis, step); t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the looper until the condition holds, failing after about ten seconds. */
    public static void until(Condition condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.holds()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the call as the app does (io thread, result on the main looper) and returns its subscriber. */
    public static <T> TestSubscriber<T> run(Observable<T> call) {
        final TestSubscriber<T> subscriber = new TestSubscriber<T>();
        call.subscribe(subscriber);
        until(new Condition() {
            @Override
            public boolean holds() {
                return subscriber.getOnCompletedEvents().size() + subscriber.getOnErrorEvents().size() > 0;
            }
        });
        return subscriber;
    }

    /** Runs the call to its end and gives its first result, failing on an error. */
    public static <T> T result(Observable<T> call) {
        TestSubscriber<T> subscriber = run(call);
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    /** Logs in through the login screen with the mobile and password; returns the finished screen. */
    public static Activity logIn(Activity login, String mobile, String password) {
        type(login, R.id.ed_login_phone, mobile);
        type(login, R.id.ed_login_password, password);
        run(100);   // ButterKnife takes a tap only after the frame of the last one
        login.findViewById(R.id.btn_login).performClick();
        waitFinished(login);
        return login;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the TextView with the id on the activity's screen. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with the id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the looper until the latest toast says the text. */
    public static void waitToast(final String text) {
        until(new Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Runs the looper until the activity is finishing. */
    public static void waitFinished(final Activity activity) {
        until(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }

    /** Runs the looper until the activity starts another one; returns (and takes) that intent. */
    public static Intent waitStarted(final Activity activity) {
        until(new Condition() {
            @Override
            public boolean holds() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the looper until the list holds count items (headers and footers included). */
    public static void untilCount(final ListView list, final int count) {
        until(new Condition() {
            @Override
            public boolean holds() {
                return list.getCount() == count;
            }
        });
    }

    /** A finger drags the list, scrolled to its end, up past the footer. */
    public static void pullUp(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        run(200);
        View ptr = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float y = ptr.getHeight() - 10;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y - i * 60, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y - 600, 0));
    }

    /** The device's media store as the photo picker reads it: the pictures' paths, newest first. */
    public static class DeviceMedia extends ContentProvider {
        public final List<String> pictures = new ArrayList<String>();

        /** Puts a new store, listing the given pictures, in the place of the device's. */
        public static DeviceMedia install(String... pictures) {
            DeviceMedia media = Robolectric.buildContentProvider(DeviceMedia.class).create(MediaStore.AUTHORITY).get();
            media.pictures.addAll(Arrays.asList(pictures));
            return media;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String picture : pictures) {
                cursor.addRow(new Object[]{picture});
            }
            return cursor;
        }

        /**
         * The scan of a new camera file: Android asks for it (MediaStore.scanFile) when an intent
         * with a file URI as its output, as the picker's camera intent, is started.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/99"));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    /** Starts an activity from an intent the app made, through the whole life cycle to resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the date picker's year list and taps the year, failing when the list does not offer it. */
    public static void pickYear(DialogFragment picker, int year) {
        picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.date_picker_year).performClick();
        ViewAnimator pages = (ViewAnimator) picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.animator);
        ListView years = (ListView) pages.getCurrentView();
        for (int i = 0; i < years.getCount(); i++) {
            if (String.valueOf(year).equals(years.getItemAtPosition(i))) {
                years.performItemClick(years.getAdapter().getView(i, null, years), i, i);
                return;
            }
        }
        throw new AssertionError("no " + year + " in the year list");
    }

    /** Starts the activity that the given one asked for last, or returns null when there is none. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** The texts a person sees on the activity's screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
