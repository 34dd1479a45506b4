/*
 * Runs a questionnaire that shows one question at a time. onReady fetches the questions, and each
 * page shows a question followed by its answer choices in a single list. Picking a choice records
 * it and moves on to the next question. After the last one, the collected answers are submitted
 * and the user goes to MainActivity tab 3 or to TanTanActivity, depending on the stored login
 * response. initBase creates the adapter over the shared items list before initListeners attaches
 * it. The fetch callback and the answer listener both rebuild that same list and advance index.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.QuestionAnswerAdapter;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.sdk.bean.request.BatchAnswer;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.QuestionResponse;
import com.solvoza.assignation.sdk.bean.response.entity.QuestionEntity;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.HeaderTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cvHeaderTitle)
    HeaderTitle cvHeaderTitle;
    /**
     * Holds only the current page: the QuestionResponse first, then its answer entities. Because
     * the list mixes these types, its element type is Serializable.
     */
    private List<Serializable> items = new ArrayList<>();   //问题加答案
    private int index;  //第几个问题
    /**
     * This stays null until the fetch delivers. buildAnswer and updateTitle read it, and that
     * works because no choice can be picked before a question is shown.
     */
    private List<QuestionResponse> questions;
    /**
     * Collects one BatchAnswer per answered question, in order, and is sent once as a single
     * batch.
     */
    private List<BatchAnswer> answers = new ArrayList<>();
    private QuestionAnswerAdapter adapter;

    /**
     * Must run before index is incremented, because it tags the answer with the tag and user id of
     * questions.get(index), the question that is still shown.
     */
    private BatchAnswer buildAnswer(QuestionEntity item) {
        BatchAnswer answer = new BatchAnswer();
        QuestionResponse questionItem = questions.get(index);
        answer.setAnswerId(item.getId());
        answer.setTag(questionItem.getTag());
        answer.setUserId(questionItem.getUserId());
        return answer;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AnswerQuestionActivity.class);
        context.startActivity(intent);
    }

    private void updateTitle() {
        // For example, index 0 with 5 questions gives the title suffix "(1/5)".
        cvHeaderTitle.getTxtWidgetMiddle().setText("回答问题" + "(" + (index + 1) + "/" + questions.size() + ")");
    }

    @Override
    protected void onReady() {
        HttpApi.getInstance().getQuestions(new HttpObserver(new HttpSubscriber<List<QuestionResponse>>() {
            @Override
            public void onNext(List<QuestionResponse> questionResponses) {
                questions = questionResponses;
                index = 0;
                // An empty question list leaves the list empty; back moves on as usual.
                if (questionResponses.isEmpty()) {
                    return;
                }
                // Fills the first page the same way the answer listener fills later pages.
                updateTitle();
                items.add(questionResponses.get(index));
                items.addAll(questionResponses.get(index).getAnswers());
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_question;
    }

    @Override
    protected void initBase() {
        super.initBase();
        adapter = new QuestionAnswerAdapter(this, items);
        adapter.setListener(new QuestionAnswerAdapter.OnAnswerListener() {
            @Override
            public void onAnswer(QuestionEntity item) {
                // The answer is recorded before advancing so that buildAnswer still sees the
                // answered question.
                answers.add(buildAnswer(item));
                index++;
                // For example, with 3 questions, answering the third makes index 3. The check 3 <=
                // 2 fails, so the answers are submitted.
                if (index <= questions.size() - 1) {
                    // Clearing first keeps the previous question's choices from staying in the
                    // list.
                    items.clear();
                    updateTitle();
                    items.add(questions.get(index));
                    items.addAll(questions.get(index).getAnswers());
                    adapter.notifyDataSetChanged();
                } else {
                    // The server's reply is ignored, and the routing below runs without waiting
                    // for it.
                    HttpApi.getInstance().answerRegisterQuestion(new HttpObserver(new HttpSubscriber<String>() {
                        @Override
                        public void onNext(String s) {

                        }
                    }), answers);

                    LoginResponse res = AppConfigs.getConfig().getLoginResponse();
                    if (!res.isTantanUi()) {
                        MANServiceProvider.getService().getMANAnalytics()
                                .updateUserAccount(res.getNickName(), res.getId());
                        Logger.d("Token = %s, &uid = %s ", res.getToken(), res.getId());
                        // The same response is written back to the config and persisted before the
                        // screen is left.
                        config.setLoginResponse(res);
                        AppConfigs.saveLoginResponse(res);
                        MainActivity.startWithIndex(context, 3);
                    } else {
                        TanTanActivity.Companion.start(context);
                    }
                    // Closes the questionnaire after the next screen is started, so back
                    // navigation does not return to it.
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then routing as on completion, but this path reads
        // AppConfigs.getLoginResponse(). Any exception, such as a null response, is logged, and finish
        // still runs.
        super.onBackPressed();
        final LoginResponse response = AppConfigs.getLoginResponse();
        try {
            if (!response.isTantanUi()) {
                MANServiceProvider.getService().getMANAnalytics()
                        .updateUserAccount(response.getNickName(), response.getId());
                Logger.d("Token = %s, &uid = %s ", response.getToken(), response.getId());
                config.setLoginResponse(response);
                AppConfigs.saveLoginResponse(response);
                MainActivity.startWithIndex(context, 3);
            } else {
                TanTanActivity.Companion.start(context);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        finish();
    }
}
