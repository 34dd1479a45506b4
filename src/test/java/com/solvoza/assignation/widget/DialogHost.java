package com.solvoza.assignation.widget;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Shows a dialog in a running activity, clicks its views and records what it posts on the bus. */
final class DialogHost {
    final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    final List<String> posts = new ArrayList<>();
    final List<Object> posted = new ArrayList<>();

    DialogHost() {
        RxBus.getInstance().register(this);
    }

    void release() {
        RxBus.getInstance().unRegister(this);
    }

    View show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle();
        return dialog.getView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after each click so ButterKnife's debounce opens again. Don't click a dismissed
     * dialog: the reopening is then never run and later bound clicks are dropped.
     */
    static void click(View root, int id, int times) {
        for (int i = 0; i < times; i++) {
            root.findViewById(id).performClick();
            idle();
        }
    }

    static void click(View root, int id) {
        click(root, id, 1);
    }

    /** Touches the backdrop on the dialog's first child, its panel, then above it: only the second may close it. */
    boolean closesOnATouchAboveItsPanelOnly(DialogFragment dialog) {
        View root = show(dialog);
        View panel = ((ViewGroup) root).getChildAt(0);
        touch(root, panel.getLeft() + 10, panel.getTop() + 10);
        boolean keptOpen = dialog.isAdded();
        touch(root, 10, panel.getTop() - 10);
        return keptOpen && !dialog.isAdded();
    }

    private static void touch(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
    }

    @Subscribe(tag = 6)
    private void on6(Object event) {
        posts.add("6");
    }

    @Subscribe(tag = 7)
    private void on7(Object event) {
        posts.add("7");
        posted.add(event);
    }

    @Subscribe(tag = 8)
    private void on8(Object event) {
        posts.add("8");
    }

    @Subscribe(tag = 9)
    private void on9(Object event) {
        posts.add("9");
    }
}
