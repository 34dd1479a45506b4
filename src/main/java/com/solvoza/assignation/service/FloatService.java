package com.solvoza.assignation.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.solvoza.assignation.activity.message.PollingMessageActivity;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.response.MessagePollingResponse;
import com.solvoza.assignation.sdk.bean.response.PollingUnReadCountResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Background poller started by MainActivity. Every POLL_INTERVAL it posts the unread count (bus
 * 22), posts each session that got new messages since the last poll (bus 201) and lists those
 * messages in PollingMessageActivity, and has MainActivity check for an incoming call (bus 200,
 * which asks msg/getVideoCall).
 */
public class FloatService extends Service {

    private static final long POLL_INTERVAL = 10 * 1000;

    private final Handler handler = new Handler();
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pollUnreadCount();
            pollMessages();
            RxBus.getInstance().post(200, "");
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start (MainActivity recreated) restarts the cycle instead of adding another.
        handler.removeCallbacks(pollTask);
        handler.post(pollTask);
        return START_STICKY;
    }

    private void pollUnreadCount() {
        disposables.add(HttpApi.getInstance().pollingUnreadCount(new HttpObserver<>(new HttpSubscriber<PollingUnReadCountResponse>() {
            @Override
            public void onNext(PollingUnReadCountResponse response) {
                RxBus.getInstance().post(22, response.getCount());
            }
        })));
    }

    private void pollMessages() {
        disposables.add(HttpApi.getInstance().messagePolling(new HttpObserver<>(new HttpSubscriber<List<MessagePollingResponse>>() {
            @Override
            public void onNext(List<MessagePollingResponse> messages) {
                if (messages.isEmpty()) {
                    return;
                }
                Set<String> sessionIds = new LinkedHashSet<>();
                for (MessagePollingResponse message : messages) {
                    sessionIds.add(message.getSessionId());
                }
                for (String sessionId : sessionIds) {
                    RxBus.getInstance().post(201, sessionId);
                }
                PollingMessageActivity.start(FloatService.this, new ArrayList<>(messages));
            }
        })));
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pollTask);
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
