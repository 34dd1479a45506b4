/*
 * Checks how RxBus dispatches posted objects to methods marked @Subscribe on a registered object.
 * A post goes to the methods with its tag whose parameter accepts the object, including private
 * methods. Registering the same object twice still gives one delivery per post, and nothing
 * arrives after unRegister. A post from another thread is queued and runs on the main looper. The
 * bus is a singleton that outlives each test, so tearDown unregisters the shared Screen.
 */
package com.solvoza.assignation.rxbus;

import android.os.Looper;

import com.solvoza.assignation.event.FinishEvent;
import com.solvoza.assignation.event.PaySuccessEvent;
import com.solvoza.assignation.rxbus.annotation.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    /**
     * Two methods share tag 21 with different parameter types, so only the parameter type decides
     * which one a post reaches; notSubscribed has no annotation and must never be called.
     */
    static class Screen {
        final List<String> received = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Subscribe(tag = 3)
        private void onCount(int count) {
            received.add("count " + count);
            // Records the delivering thread for the cross-thread test.
            threads.add(Thread.currentThread());
        }

        @Subscribe(tag = 21)
        private void onText(String text) {
            received.add("text " + text);
        }

        @Subscribe(tag = 21)
        private void onPage(Thread.State page) {
            received.add("page " + page);
        }

        /**
         * The first test posts a PaySuccessEvent on tag 23 and expects it here, so a parameter
         * also accepts objects of a type assignable to it.
         */
        @Subscribe(tag = 23)
        public void onFinish(FinishEvent event) {
            received.add("finish " + event.getClass().getSimpleName());
        }

        private void notSubscribed(String text) {
            received.add("plain " + text);
        }
    }

    private final Screen screen = new Screen();

    @After
    public void tearDown() {
        RxBus.getInstance().unRegister(screen);
    }

    @Test
    public void postReachesOnlyTheMethodsOnItsTagThatTakeItsType() {
        RxBus.getInstance().register(screen);
        // The second registration must not double deliveries: the expected list holds each event
        // once.
        RxBus.getInstance().register(screen);

        // The int 7 is boxed by the call and still reaches the int parameter on tag 3.
        RxBus.getInstance().post(3, 7);
        RxBus.getInstance().post(21, "hello");
        RxBus.getInstance().post(21, Thread.State.NEW);
        RxBus.getInstance().post(23, new PaySuccessEvent());
        // No method subscribes to tag 5, so this post is dropped without error.
        RxBus.getInstance().post(5, "nobody");

        List<String> expected = new ArrayList<>();
        expected.add("count 7");
        expected.add("text hello");
        expected.add("page NEW");
        expected.add("finish PaySuccessEvent");
        assertEquals(expected, screen.received);
    }

    @Test
    public void nothingArrivesAfterUnRegister() {
        RxBus.getInstance().register(screen);
        RxBus.getInstance().unRegister(screen);

        RxBus.getInstance().post(3, 7);
        RxBus.getInstance().post(21, "hello");

        assertTrue(screen.received.isEmpty());
    }

    @Test
    public void postFromAnotherThreadIsDeliveredOnTheMainThread() throws InterruptedException {
        RxBus.getInstance().register(screen);

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(3, 4);
            }
        });
        worker.start();
        worker.join();
        // The worker has finished, yet nothing has arrived: delivery waits in the main looper's
        // queue.
        assertTrue(screen.received.isEmpty());

        // Running the queued main-looper work performs the delivery, on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("count 4", screen.received.get(0));
        assertEquals(Looper.getMainLooper().getThread(), screen.threads.get(0));
    }
}
