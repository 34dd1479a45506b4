package com.solvoza.assignation.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.ls.dsyh.R;

/**
 * "Recording" indicator shown while the record button is held. The caller runs the MediaRecorder
 * and dismisses this on release. The window takes no touches, so the press and its release keep
 * going to the record button underneath.
 */
public class RecorderDialog extends Dialog {

    public RecorderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_recorder_dialog);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
