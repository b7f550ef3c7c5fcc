package com.cynemex.ai46_1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.NetManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

/** Runs the main looper, its clock going on with the real one, until a condition holds, and follows the activities that the app starts. */
public final class Ui {
    private Ui() {
    }

    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits until {@code from} starts an activity, then starts that one. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity from) {
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
        try {
            Class<A> type = (Class<A>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final String PASSWORD_OF_NEW_USERS = "pass123";

    /** Registers a user under a new name (at most 11 characters) with {@link #PASSWORD_OF_NEW_USERS}. */
    public static String registerNewUser() {
        String name = "u" + System.nanoTime() % 1000000000;
        Boolean[] ok = {null};
        NetManager.register(name, PASSWORD_OF_NEW_USERS, null, null, null, (o, m) -> ok[0] = o);
        waitFor(() -> ok[0]);
        return name;
    }

    public static String registerAndLogInNewUser() {
        String name = registerNewUser();
        NetManager.login(name, PASSWORD_OF_NEW_USERS, null);
        waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()));
        return name;
    }

    public static void typeIntoView(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view, runs what the click posted, and returns the latest toast's text. */
    public static String clickViewAndGetLatestToast(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static AlertDialog waitForShownAlertDialog(FragmentManager fm, String tag) {
        return waitFor(() -> {
            DialogFragment d = (DialogFragment) fm.findFragmentByTag(tag);
            return d != null && d.getDialog() != null && d.getDialog().isShowing() ? (AlertDialog) d.getDialog() : null;
        });
    }

    public static void pressAlertDialogButton(FragmentManager fm, String tag, int button) {
        waitForShownAlertDialog(fm, tag).getButton(button).performClick();
        waitFor(() -> true);
    }

    /** Waits until {@code activity} holds a fragment of {@code type} whose view is made, and returns it. */
    public static <F extends Fragment> F waitForFragmentWithView(FragmentActivity activity, Class<F> type) {
        return waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).map(type::cast).findFirst().orElse(null));
    }
}
