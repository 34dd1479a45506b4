/*
 * View type is decided per item by its class. A QuestionResponse gets type 0 with the title layout
 * and shows text only. Every other item is cast to QuestionEntity, given the answer layout and
 * made tappable.
 */
package com.solvoza.assignation.adapter;

import android.content.Context;
import android.view.View;

import com.dorridex.android.ui.adapter.MultiItemTypeAdapter;
import com.dorridex.android.ui.adapter.MultiItemTypeSupport;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.sdk.bean.response.QuestionResponse;
import com.solvoza.assignation.sdk.bean.response.entity.QuestionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Adapter over a mixed Serializable list: a QuestionResponse row shows the question and each
 * QuestionEntity row below it is an answer; tapping an answer hands it to the listener.
 */
public class QuestionAnswerAdapter extends MultiItemTypeAdapter<Serializable> {

    /**
     * Optional; while it is null, taps on answers do nothing.
     */
    private OnAnswerListener listener;

    public interface OnAnswerListener {
        void onAnswer(QuestionEntity item);
    }

    public QuestionAnswerAdapter(Context context, List<Serializable> items) {
        super(context, items, new MultiItemTypeSupport<Serializable>() {
            @Override
            public int getLayoutId(int type) {
                return type == 0 ? R.layout.item_question_title : R.layout.item_question_answer;
            }

            @Override
            public int getItemViewType(int position, Serializable item) {
                return item instanceof QuestionResponse ? 0 : 1;
            }
        });
    }

    public void setListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, Serializable item) {
        if (item instanceof QuestionResponse) {
            holder.setText(R.id.txtQuestion, ((QuestionResponse) item).getContent());
            return;
        }
        // Any item that is not a question must be a QuestionEntity, or this cast throws.
        final QuestionEntity answer = (QuestionEntity) item;
        holder.setText(R.id.txtAnswer, answer.getContent());
        holder.setOnClickListener(R.id.txtAnswer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, not at bind time, so a later setListener also
                // applies to rows already shown.
                if (listener != null) {
                    listener.onAnswer(answer);
                }
            }
        });
    }
}
