/*
 * Drives TXTask's balance and pay calls under Robolectric against a local HTTP server whose
 * replies each test sets. It checks the objects handed to the listeners and the form parameters
 * the server received. Before each test a fresh server is started and the JVM's HTTP proxy is
 * pointed at its port; after each test it is stopped.
 */
package com.bribenex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payservice.PayServiceStub;

/**
 * 余额与支付测试：JVM 的 HTTP 代理设置把 billing.example 的请求引到支付服务器替身
 */
@RunWith(RobolectricTestRunner.class)
public class TXTaskTest {
    private PayServiceStub server;

    @Before
    public void setUp() throws Exception {
        server = new PayServiceStub();
        // While these properties are set, plain-HTTP requests in this JVM that use the default
        // proxy selector connect to the local server, whatever host their URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 记下回调收到的结果，失败回调记为 "fail" 加结果 */
    private static class Recorder implements TXBalanceListener, TXPayListener {
        final List<Object> got = new ArrayList<>();

        public void onGetBalance(TXBalance balance) {
            got.add(balance);
        }

        public void onPaySuccess(TXPayResult result) {
            got.add(result);
        }

        public void onPayFail(TXPayResult result) {
            got.add("fail" + result);
        }

        /**
         * Polls up to 500 times, idling the Robolectric main looper so queued callbacks run and
         * sleeping 10 ms each time, about 5 seconds in all. It then requires exactly one result
         * and returns it, which may be null.
         */
        Object await() throws InterruptedException {
            for (int i = 0; i < 500 && got.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, got.size());
            return got.get(0);
        }
    }

    private Object balance(TXTask task) throws InterruptedException {
        Recorder recorder = new Recorder();
        Map<String, String> params = new HashMap<>();
        params.put("openid", "player1");
        task.doGetBalance(RuntimeEnvironment.getApplication(), params, recorder);
        return recorder.await();
    }

    private Object pay() throws InterruptedException {
        Recorder recorder = new Recorder();
        // Sends an empty parameter map, so only what TXTask adds itself reaches the server.
        TXTask.newInstance().doPay(RuntimeEnvironment.getApplication(), new HashMap<>(), recorder);
        return recorder.await();
    }

    @Test
    public void balancePostsSignedParamsAndFillsBalance() throws Exception {
        server.balanceReply = "{\"ret\":0,\"balance\":11,\"gen_balance\":12,\"first_save\":13,\"save_amt\":14,\"gen_expire\":15}";
        TXBalance b = (TXBalance) balance(TXTask.newInstance());
        // Joins all six fields into one string so a single assertion checks every value and its
        // order against the reply 0, 11 to 15.
        assertEquals("0 11 12 13 14 15", b.ret + " " + b.balance + " " + b.gen_balance + " " + b.first_save + " " + b.save_amt + " " + b.gen_expire);
        assertEquals("player1", server.lastParams.get("openid"));
        // Recomputes the signature from the auth_time the server received, so the test passes
        // whatever time TXTask used.
        assertEquals(MD5.getSign(Long.valueOf(server.lastParams.get("auth_time"))), server.lastParams.get("auth_sign"));
    }

    @Test
    public void payFailsUnpaidAndSucceedsWhenPaid() throws Exception {
        // The server's default pay reply is "fail"/"unpaid". "fail" + null concatenates to
        // "failnull", so the test expects onPayFail with a null result.
        assertEquals("failnull", pay());
        server.payReply = "{\"result\":\"success\",\"result_desc\":\"paid 60\"}";
        TXPayResult result = (TXPayResult) pay();
        assertEquals("success paid 60", result.result + " " + result.result_desc);
    }

    @Test
    public void errorPathsGiveNull() throws Exception {
        // A non-zero ret is expected to give the listener null instead of a TXBalance.
        server.balanceReply = "{\"ret\":1001}";
        assertNull(balance(TXTask.newInstance()));
        server.balanceReply = "not json";
        server.payReply = "not json";
        assertNull(balance(TXTask.newInstance()));
        assertEquals("failnull", pay());
        // With the server stopped the connection fails, and the balance listener is still expected
        // to be called, with null.
        server.stop();
        assertNull(balance(TXTask.newInstance()));
    }

    @Test
    public void secondCallCancelsFirst() throws Exception {
        // Reuses one TXTask: the second doGetBalance is expected to give the new listener a
        // TXBalance and the first listener null.
        TXTask task = TXTask.newInstance();
        Recorder first = new Recorder();
        task.doGetBalance(RuntimeEnvironment.getApplication(), new HashMap<>(), first);
        assertEquals(TXBalance.class, balance(task).getClass());
        assertNull(first.await());
    }

    @Test
    public void signIsMd5OfTime() {
        assertEquals("e807f1fcf82d132f9bb018ca6738a19f", MD5.getSign(1234567890L));
    }
}
