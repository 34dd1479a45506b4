package com.jcodecraeer.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list screens rest on these: a pull at the top refreshes, reaching the end loads more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRecyclerViewTest {
    private XRecyclerView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, toY, 0));
        settle();
    }

    @Test
    public void pullAtTopRefreshesOnceUntilComplete() {
        drag(100, 500);
        assertEquals(1, refreshes);
        // A second pull while refreshing scrolls instead of refreshing again.
        drag(100, 500);
        assertEquals(1, refreshes);
        list.refreshComplete();
        drag(100, 500);
        assertEquals(2, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void reachingTheEndLoadsMoreOnceUntilComplete() {
        drag(700, 600);
        assertEquals(0, loads);
        list.scrollToPosition(30);
        settle();
        drag(700, 600);
        assertEquals(1, loads);
        drag(700, 600);
        assertEquals(1, loads);
        list.loadMoreComplete();
        drag(700, 600);
        assertEquals(2, loads);
        assertEquals(0, refreshes);
    }

    @Test
    public void headersComeBeforeTheItemsWithoutLoadMore() {
        list.addHeaderView(new TextView(list.getContext()));
        list.setLoadingMoreEnabled(false);
        // Refresh row, one header, then the 30 items.
        assertEquals(32, list.getAdapter().getItemCount());
        settle();
        assertEquals("row 0", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());
    }
}
