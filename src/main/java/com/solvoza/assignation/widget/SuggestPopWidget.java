package com.solvoza.assignation.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.common.SuggestQuestionItem;

/**
 * Popup card asking a suggested question with its answers. Picking answer i sets the item's
 * position to i and posts the item on RxBus tag 7; the first answer declines, so that one closes
 * the card here, while the other answers leave closing to the subscriber.
 */
public class SuggestPopWidget extends LinearLayout {

    /**
     * True from show to close, whether or not the card is hidden meanwhile.
     */
    public boolean isShow;

    private final TextView mTxtQuestion;
    private final LinearLayout mLlAnswers;

    public SuggestPopWidget(Context context) {
        this(context, null);
    }

    public SuggestPopWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.dialog_panel);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.layout_suggest_pop_widget, this, true);
        mTxtQuestion = findViewById(R.id.txtQuestion);
        mLlAnswers = findViewById(R.id.llAnswers);
        findViewById(R.id.txtClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        setVisibility(GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void show(final SuggestQuestionItem item) {
        if (item == null) return;
        mTxtQuestion.setText(item.question);
        mLlAnswers.removeAllViews();
        if (item.answers != null) {
            for (int i = 0; i < item.answers.size(); i++) {
                final int position = i;
                TextView answer = new TextView(getContext());
                answer.setText(item.answers.get(i));
                answer.setTextColor(i == 0 ? Color.parseColor("#999999") : Color.parseColor("#F25E3D"));
                answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                answer.setPadding(0, dp(6), 0, dp(6));
                answer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.position = position;
                        if (position == 0) close();
                        RxBus.getInstance().post(7, item);
                    }
                });
                mLlAnswers.addView(answer);
            }
        }
        isShow = true;
        setVisibility(VISIBLE);
    }

    public void close() {
        isShow = false;
        setVisibility(GONE);
    }
}
