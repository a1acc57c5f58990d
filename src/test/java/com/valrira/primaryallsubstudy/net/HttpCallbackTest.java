/*
 * Sends getNumShopCar three times through a recording HttpCallback and checks each outcome in
 * order. First with no token, which gives an error code. Then with a stored token, which gives a
 * success. Then through a RetrofitBuilder pointed at an unreachable address, which gives a
 * failure. Each callback checks that it runs on the main looper and appends one line to a shared
 * list. Waiting on the list's size is what orders the steps.
 */
package com.valrira.primaryallsubstudy.net;

import static com.valrira.primaryallsubstudy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.valrira.primaryallsubstudy.TestServer;
import com.valrira.primaryallsubstudy.baseclass.BaseResponse;
import com.valrira.primaryallsubstudy.bean.ShopCarCountData;
import com.valrira.primaryallsubstudy.callback.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Replies reach HttpCallback on the main thread: code 0 as a success, any other code and a failed
 * call as an error; requests carry the stored token.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    /**
     * Reply i lands at index i. Each entry is "success <count>" or "<code> <msg>".
     */
    private final List<String> results = new ArrayList<>();

    private HttpCallback<BaseResponse<ShopCarCountData>> recorder() {
        return new HttpCallback<BaseResponse<ShopCarCountData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarCountData>> call, BaseResponse<ShopCarCountData> response) {
                // An assertion failure here is thrown on the main looper, not in the test method
                // itself.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add("success " + response.getData().getCount());
            }

            @Override
            public void onError(int code, String msg) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add(code + " " + msg);
            }
        };
    }

    @Test
    public void repliesAndFailuresReachTheirCallbacks() throws Exception {
        TestServer.start();
        RetrofitClient.getAPIService().getNumShopCar().enqueue(recorder());
        waitFor(() -> results.size() == 1);
        // Without a stored token the server answers code 4010, which onError receives with the
        // server's message.
        assertEquals("4010 登录已失效，请重新登录", results.get(0));

        // TestServer accepts "demo-token". The finally block blanks it again even if the wait or
        // assertion fails.
        TokenStore.getTokenStore().getRefreshTokenData().setToken("demo-token");
        try {
            RetrofitClient.getAPIService().getNumShopCar().enqueue(recorder());
            waitFor(() -> results.size() == 2);
            assertTrue(results.get(1), results.get(1).startsWith("success "));
        } finally {
            TokenStore.getTokenStore().getRefreshTokenData().setToken("");
        }

        // While this property is set, RetrofitBuilder uses it instead of the base URL passed in,
        // as the check at the end of the try shows. Port 1 on loopback refuses the connection, so
        // the failure reaches onError as code -1 with a message naming the host.
        System.setProperty("courses.api.url", "http://127.0.0.1:1/");
        try {
            new RetrofitBuilder().addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.courses.example/").build()
                    .create(APIService.class).getNumShopCar().enqueue(recorder());
            waitFor(() -> results.size() == 3);
            assertTrue(results.get(2), results.get(2).startsWith("-1 ") && results.get(2).contains("127.0.0.1"));
            System.clearProperty("courses.api.url");
            // With the property cleared, the base URL passed in is kept.
            assertEquals("https://api.courses.example/",
                    new RetrofitBuilder().baseUrl("https://api.courses.example/").build().baseUrl().toString());
        } finally {
            TestServer.start();
        }
    }
}
