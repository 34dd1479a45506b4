/*
 * Checks how HttpResultFunction unwraps a response envelope. Code 200 yields the data, with null
 * turned into an empty string. Codes 1013 to 1017 post the message on RxBus tag 11 and code 401
 * posts it on tag 401, and each then throws an ApiException carrying it. Any other code only
 * throws. The instance registers before each test and records every post in order, so an empty
 * list proves nothing was posted.
 */
package com.solvoza.assignation.sdk.http.core.transform;


import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.common.HttpResult;
import com.solvoza.assignation.sdk.http.core.error.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HttpResultFunctionTest {

    /**
     * Each entry is the tag, a space and the message, so one list shows both which tag fired and
     * in what order.
     */
    private final List<String> posts = new ArrayList<>();

    @Subscribe(tag = 11)
    private void onAccountState(String message) {
        posts.add("11 " + message);
    }

    @Subscribe(tag = 401)
    private void onTokenInvalid(String message) {
        posts.add("401 " + message);
    }

    @Before
    public void setUp() {
        RxBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        RxBus.getInstance().unRegister(this);
    }

    private static <T> HttpResult<T> result(int code, String message, T data) {
        HttpResult<T> result = new HttpResult<>();
        result.setCode(code);
        result.setMessage(message);
        result.setData(data);
        return result;
    }

    @Test
    public void code200HandsOnTheDataAndAnEmptyStringForNull() throws Exception {
        assertEquals("payload", new HttpResultFunction<String>().apply(result(200, "ok", "payload")));
        // The cast fixes the type argument, so null data still fits HttpResultFunction<String>.
        assertEquals("", new HttpResultFunction<String>().apply(result(200, "ok", (String) null)));
        assertTrue(posts.isEmpty());
    }

    /**
     * Returns the exception's message; the AssertionError from fail is not an ApiException, so the
     * catch doesn't swallow it, and the return null only satisfies the compiler.
     */
    private static String failure(int code, String message) throws Exception {
        try {
            new HttpResultFunction<String>().apply(result(code, message, "x"));
            fail("code " + code + " must throw");
            return null;
        } catch (ApiException e) {
            return e.getMessage();
        }
    }

    @Test
    public void accountStateCodesPostTag11AndTokenInvalidPosts401ThenFailWithTheMessage() throws Exception {
        for (int code = 1013; code <= 1017; code++) {
            assertEquals("state " + code, failure(code, "state " + code));
        }
        assertEquals("expired", failure(401, "expired"));

        List<String> expected = new ArrayList<>();
        for (int code = 1013; code <= 1017; code++) {
            expected.add("11 state " + code);
        }
        expected.add("401 expired");
        // Must match exactly, so no code may post twice or on both tags.
        assertEquals(expected, posts);
    }

    @Test
    public void anyOtherCodeThrowsApiExceptionWithTheMessage() throws Exception {
        // 1012 and 1018 lie next to either end of the 1013 to 1017 range, and 201 shows that
        // success means exactly 200.
        for (int code : new int[]{500, 1012, 1018, 201}) {
            assertEquals("failed " + code, failure(code, "failed " + code));
        }
        assertTrue(posts.isEmpty());
    }
}
