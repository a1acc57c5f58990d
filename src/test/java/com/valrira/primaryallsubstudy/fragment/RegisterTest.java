/*
 * Drives NoAccountBindActivity, opened with a QQ-style openid, access token and type, through
 * sending an SMS code and registering against TestServer. Each test types into the form, clicks,
 * and reads toasts, button text, clickability, dialogs and started activities. Server replies
 * arrive asynchronously, so steps that wait on them poll with waitFor. The code countdown is
 * advanced by idling the Robolectric main looper. TestServer is started before every test and the
 * stored refresh token is cleared after it, so each test begins signed out.
 */
package com.valrira.primaryallsubstudy.fragment;

import static com.valrira.primaryallsubstudy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.TestServer;
import com.valrira.primaryallsubstudy.activity.MainActivity;
import com.valrira.primaryallsubstudy.activity.NoAccountBindActivity;
import com.valrira.primaryallsubstudy.activity.UseAgreementActivity;
import com.valrira.primaryallsubstudy.net.RetrofitClient;
import com.valrira.primaryallsubstudy.net.TokenStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Registering a phone account bound to a third-party sign-in, against the course stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private ActivityController<NoAccountBindActivity> controller;
    private Activity activity;
    /**
     * The phone is 11 digits: a four-digit suffix derived from the clock is appended to "1390000".
     * For example, nanoTime % 7000 == 123 gives "13900002123"; for a non-negative clock the suffix
     * lies in 2000..8999.
     */
    private final String phone = "1390000" + String.format("%04d", 2000 + (int) (System.nanoTime() % 7000));

    @Before
    public void openForm() throws Exception {
        TestServer.start();
        // The openid is built from the phone so the profile check near the end can find this exact
        // sign-in bound to the new account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoAccountBindActivity.class)
                .putExtra("openid", "openid-" + phone).putExtra("access_token", "qq-token").putExtra("type", "qq_app");
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById is used.
        controller = Robolectric.buildActivity(NoAccountBindActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void signOut() {
        // Registration stores a token; blanking it keeps the next test signed out.
        TokenStore.getTokenStore().getRefreshTokenData().setToken("");
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    /**
     * Leaves a code on the server for the test phone, readable through TestServer.smsCode, once
     * the "发送成功" toast shows.
     */
    private void sendCode() throws Exception {
        type(R.id.et_phone, phone);
        text(R.id.tv_send_captcha).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendingTheCodeCountsDown() throws Exception {
        TextView send = text(R.id.tv_send_captcha);
        send.performClick();
        // With an empty phone field, the app refuses before any request is made.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the format check, and the button keeps its idle text.
        type(R.id.et_phone, "1390000");
        send.performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("发送验证码", send.getText().toString());

        // The app lets 120... through; the server refuses it and the button comes back.
        type(R.id.et_phone, "12000000000");
        send.performClick();
        // While the request is in flight, the button shows "发送中…" and ignores clicks.
        assertEquals("发送中…", send.getText().toString());
        assertFalse(send.isClickable());
        waitFor(() -> send.isClickable());
        assertEquals("发送验证码", send.getText().toString());

        sendCode();
        assertTrue(TestServer.smsCode(phone) != null);
        assertFalse(send.isClickable());
        // A successful send starts the countdown at 60.
        waitFor(() -> "(60)秒后重发".equals(send.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 30 seconds of looper time leaves about 30 seconds, but the tick boundaries can fall
        // either side, so 29 to 31 are all accepted.
        assertTrue(send.getText().toString(), send.getText().toString().matches("\\((29|30|31)\\)秒后重发"));
        // The total of 65 idled seconds passes the 60-second countdown, so the button must be
        // reset and clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isClickable());

        // Leaving the screen while it counts down ends the countdown.
        sendCode();
        waitFor(() -> "(60)秒后重发".equals(send.getText().toString()));
        // Nothing is asserted after destroy. The test fails here only if a countdown tick posted
        // after destroy throws while the looper idles.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void agreementMustBeCheckedToRegister() {
        // The first click unchecks the agreement box, which shows that the box starts checked.
        activity.findViewById(R.id.icon_check).performClick();
        assertEquals(R.drawable.shape_circle_not_selected,
                shadowOf(activity.findViewById(R.id.icon_check).getBackground()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(activity, R.color.font_999999), text(R.id.tv_agree).getCurrentTextColor());
        text(R.id.tv_register_bind).performClick();
        // While unchecked, registration is refused before any validation toast.
        assertEquals("请先同意《小学全科学习用户协议》", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.icon_check).performClick();
        assertEquals(R.drawable.shape_circle_selected,
                shadowOf(activity.findViewById(R.id.icon_check).getBackground()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(activity, R.color.font_33), text(R.id.tv_cjktagreement).getCurrentTextColor());
        text(R.id.tv_cjktagreement).performClick();
        // Tapping the agreement title opens the agreement screen.
        assertEquals(UseAgreementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationBindsTheSignInAndSignsTheUserIn() throws Exception {
        TextView register = text(R.id.tv_register_bind);
        type(R.id.et_phone, phone);
        // Three characters fail the 6 to 16 length rule. This is checked before the missing code.
        type(R.id.et_set_password, "123");
        register.performClick();
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        // Seven characters pass the length check, so the empty code field is reported next.
        type(R.id.et_set_password, "secret1");
        register.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals("注册并绑定", register.getText().toString());

        sendCode();
        String code = TestServer.smsCode(phone);
        // The wrong code is chosen so it can never equal the real one: "111111" if the server sent
        // "000000", otherwise "000000".
        type(R.id.et_captcha, code.equals("000000") ? "111111" : "000000");
        register.performClick();
        // During the request, the button shows "注册绑定中" and a progress dialog is open.
        assertEquals("注册绑定中", register.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clickability returning marks the end of the failed request.
        waitFor(() -> register.isClickable());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("注册并绑定", register.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(R.id.et_captcha, code);
        register.performClick();
        // peek leaves the intent in place, so getNextStartedActivity on the next line can still
        // read it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals("", TokenStore.getTokenStore().getRefreshTokenData().getToken());
        // Calls the app's own Retrofit client synchronously to fetch the new user's uid.
        String uid = RetrofitClient.getAPIService().getPersonal().execute().body().getData().getUid();
        // The raw JSON is fetched with the stored token so the check can match exact field text
        // and order: openid, login_type and channel.
        String profile = new OkHttpClient().newCall(new Request.Builder().url(TestServer.start() + "personal")
                .header("token", TokenStore.getTokenStore().getRefreshTokenData().getToken()).build()).execute().body().string();
        assertTrue(profile, profile.contains("\"openid\":\"openid-" + phone + "\",\"login_type\":\"qq_app\",\"channel\":\"official\""));
        // The uid is also written to the "config" preferences under USER_ID.
        assertEquals(uid, activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("USER_ID", null));
        // The first PushAgent log line must end with "cjkt_id:" and the uid.
        assertTrue(ShadowLog.getLogsForTag("PushAgent").get(0).msg.endsWith("cjkt_id:" + uid));
        // After success the button and dialog are back in their idle state.
        assertEquals("注册并绑定", register.getText().toString());
        assertTrue(register.isClickable());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
