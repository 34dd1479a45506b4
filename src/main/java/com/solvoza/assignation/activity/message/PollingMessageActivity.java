/*
 * Presents polled new messages as a list titled "新消息" in a RecyclerView built in code, with no
 * layout resource. start passes the list as a Serializable extra and adds FLAG_ACTIVITY_NEW_TASK,
 * so it can be launched from a non-activity context. onCreate reads the list back and hands it to
 * PollingMessageAdapter.
 */
package com.solvoza.assignation.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solvoza.assignation.adapter.PollingMessageAdapter;
import com.solvoza.assignation.sdk.bean.response.MessagePollingResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the new messages FloatService polled; a tap opens that chat and closes the dialog.
 */
public class PollingMessageActivity extends AppCompatActivity {

    public static void start(Context context, ArrayList<MessagePollingResponse> messages) {
        Intent intent = new Intent(context, PollingMessageActivity.class);
        // An ArrayList is Serializable, which matches the getSerializableExtra cast to a List in
        // onCreate.
        intent.putExtra("messages", messages);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新消息");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PollingMessageAdapter(this, (List<MessagePollingResponse>) getIntent().getSerializableExtra("messages")));
        setContentView(recyclerView);
    }
}
