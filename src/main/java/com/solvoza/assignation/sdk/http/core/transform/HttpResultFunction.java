package com.solvoza.assignation.sdk.http.core.transform;

import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.common.HttpResult;
import com.solvoza.assignation.sdk.http.core.error.ApiException;

import io.reactivex.functions.Function;

/**
 * Unwraps the server envelope by code: 200 yields the data, some codes also go to the bus, and
 * every code other than 200 fails the stream
 */
public class HttpResultFunction<T> implements Function<HttpResult<T>, T> {

    @Override
    public T apply(HttpResult<T> httpResult) throws Exception {

        int code = httpResult.getCode();

        switch (code) {

            case 200:
                T t = httpResult.getData();
                // A success with a null payload becomes an empty String, since RxJava 2 does not
                // allow null items
                if (t == null)
                    t = (T) new String();

                return t;

            // Account-state codes are broadcast on the bus before they fail the stream
            case 1013:
            case 1014:
            case 1015:
            case 1016:
            case 1017:
                // All five codes share event id 11, so subscribers can only tell them apart by the
                // message
                RxBus.getInstance().post(11, httpResult.getMessage());
                break;

            case 401:
                // 401 is posted with its own code as the event id
                RxBus.getInstance().post(401, httpResult.getMessage());
                break;

            default:
                throw new ApiException(code, httpResult.getMessage());
        }

        // Reached only for the codes posted to the bus above. RxJava 2 takes no null item, so the
        // stream fails with the server's message, as for any other code
        throw new ApiException(code, httpResult.getMessage());
    }
}
