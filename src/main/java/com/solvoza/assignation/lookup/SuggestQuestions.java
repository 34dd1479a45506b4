/*
 * Returns a random suggested question from a JSON array bundled as a raw resource. The first
 * getRandomQuestion call reads the whole resource, parses it into the static list and keeps it;
 * later calls only pick an index. If reading fails, the list stays null and the next call reads
 * again.
 */
package com.solvoza.assignation.lookup;

import com.orhanobut.logger.Logger;
import com.alibaba.fastjson.JSON;
import com.ls.dsyh.R;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.sdk.bean.common.SuggestQuestionItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

public class SuggestQuestions {

    /**
     * Loaded on the first getInstance call; the JVM runs the class initializer once, so only one
     * instance is made.
     */
    private static class InstanceHolder {
        private static final SuggestQuestions instance = new SuggestQuestions();
    }

    private static List<SuggestQuestionItem> questions;

    private SuggestQuestions() {
    }

    public static SuggestQuestions getInstance() {
        return InstanceHolder.instance;
    }

    private int randomIndex() {
        // nextInt(87) yields 0..86. The list needs at least 87 items, and items beyond index 86
        // are never chosen.
        return new Random().nextInt(87);
    }

    private String readQuestionJson() {
        // Closing the reader closes the resource stream, on success and on failure.
        try (InputStream inputStream = SingleAssignationApplication.getInstance()
                .getResources().openRawResource(R.raw.suggest_question);
             BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with nothing between them.
                sb.append(line);
            }
            return sb.toString().trim();
        } catch (IOException e) {
            Logger.e(e.getMessage());
            // Turns the checked IOException into an unchecked exception that propagates out of
            // getRandomQuestion.
            throw new NullPointerException("loadJson failed ");
        }
    }

    public SuggestQuestionItem getRandomQuestion() {
        if (questions == null) {
            questions = JSON.parseArray(readQuestionJson(), SuggestQuestionItem.class);
        }
        return questions.get(randomIndex());
    }
}
