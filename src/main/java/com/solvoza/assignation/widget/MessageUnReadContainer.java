package com.solvoza.assignation.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.bottom.BadgeItem;

/**
 * Message icon with the unread count on it; a count of 0 hides the count and more than 99 shows
 * "99+". A tap goes to the OnClickListener set with setMOnClickListener.
 */
public class MessageUnReadContainer extends FrameLayout {

    public interface OnClickListener {
        void onClick();
    }

    private final BadgeItem mBadge = new BadgeItem().setBackgroundColor(Color.parseColor("#EC472F")).hide();
    private OnClickListener mOnClickListener;

    public MessageUnReadContainer(Context context) {
        this(context, null);
    }

    public MessageUnReadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.message_unread_container_icon);
        addView(icon, new LayoutParams(size, size, Gravity.CENTER));

        TextView count = new TextView(context);
        mBadge.bindTo(count);
        addView(count, new LayoutParams(LayoutParams.WRAP_CONTENT, size * 2 / 3, Gravity.TOP | Gravity.RIGHT));

        setMinimumWidth(size * 2);
        setMinimumHeight(size * 2);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
    }

    public void setMessageUnReadCount(int count) {
        if (count <= 0) {
            mBadge.hide();
        } else {
            mBadge.setText(count > 99 ? "99+" : String.valueOf(count)).show();
        }
    }

    public void setMOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
