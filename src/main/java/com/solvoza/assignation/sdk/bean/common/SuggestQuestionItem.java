package com.solvoza.assignation.sdk.bean.common;

import java.util.List;

/**
 * One suggested question from raw/suggest_question, asked on behalf of the member uid. position is
 * the answer the user picked; 0 (the first answer) declines.
 */
public class SuggestQuestionItem {
    public String uid;
    public String question;
    public List<String> answers;
    public int position;
}
