package com.solvoza.assignation.cache;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.solvoza.assignation.sdk.bean.common.message.RedPocketMessageBody;

/**
 * Shows a received red pocket (who sent it and its hint) with an "open" button; opening it hands
 * over to the callback, which claims the pocket from the server.
 */
public class RedPocketHelper {

    public static void openRedPocket(Context context, RedPocketMessageBody body, final RedPocketCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle((TextUtils.isEmpty(body.nickName) ? "" : body.nickName) + "的红包")
                .setMessage(TextUtils.isEmpty(body.hint) ? "恭喜发财，大吉大利" : body.hint)
                .setPositiveButton("开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onOpened();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface RedPocketCallback {
        void onOpened();
    }
}
