/*
 * Creates an account for a phone number and binds it to a third-party login whose openid, access
 * token and type arrive as arguments. The user first requests an SMS code; a successful send
 * starts a once-a-second countdown on a Handler that relabels the send button. The user then
 * submits phone, password, code and invite code. After a successful registration the returned
 * token is stored, the profile is fetched, the user id is saved, a push alias is set and the main
 * screen opens. An agreement toggle has to be on before submission is allowed, and each request
 * disables its button, which is enabled again on failure.
 */
package com.valrira.primaryallsubstudy.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.activity.MainActivity;
import com.valrira.primaryallsubstudy.activity.UseAgreementActivity;
import com.valrira.primaryallsubstudy.baseclass.BaseFragment;
import com.valrira.primaryallsubstudy.baseclass.BaseResponse;
import com.valrira.primaryallsubstudy.bean.PersonalBean;
import com.valrira.primaryallsubstudy.bean.RegisterBean;
import com.valrira.primaryallsubstudy.callback.HttpCallback;
import com.valrira.primaryallsubstudy.net.RefreshTokenData;
import com.valrira.primaryallsubstudy.net.RetrofitClient;
import com.valrira.primaryallsubstudy.net.TokenStore;
import com.valrira.primaryallsubstudy.utils.ValidationUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.lang.ref.WeakReference;

import prefs.PrefUtils;
import retrofit2.Call;

public class NoAccountBindFragment extends BaseFragment{
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;
    @BindView(R.id.et_set_password)
    EditText etSetPassword;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.icon_check)
    View iconCheck;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_cjktagreement)
    TextView tvCjktagreement;
    @BindView(R.id.tv_register_bind)
    TextView tvRegisterBind;
    /**
     * Starts true to match the selected look of the check view, and each tap flips it.
     */
    private boolean isAgreed = true;
    /**
     * Read from the arguments in initData. loginType must be non-null by the time registerAndBind
     * runs, because it calls equals on it.
     */
    private String loginType;
    private String openId;
    private String accessToken;
    private WeakReference<NoAccountBindFragment> mRef;
    private MyHandler mHandler;
    /**
     * Starts at 61 so the first tick shows 60, and goes back to 61 when the countdown ends.
     */
    private int seconds = 61;//倒计时秒数

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the layout parameters of the XML root are not applied.
        return inflater.inflate(R.layout.fragment_noaccount, null);
    }

    @Override
    public void initView(View v) {
        mRef = new WeakReference<>(this);
        // The handler has to exist before any code is sent, because a successful send posts to it.
        mHandler = new MyHandler( mRef);
        // setFlags replaces every paint flag, so anti-aliasing is set again along with the
        // underline.
        tvCjktagreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void initData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            openId = bundle.getString("openid");
            accessToken = bundle.getString("access_token");
            loginType = bundle.getString("type");
        }
    }

    @Override
    public void initListener() {
        iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一开始时是“选中”状态，点击后“去掉选中”状态，再点击再“选中”
                if (isAgreed) {
                    iconCheck.setBackgroundResource(R.drawable.shape_circle_not_selected);
                    tvAgree.setTextColor(ContextCompat.getColor(activity, R.color.font_999999));
                    tvCjktagreement.setTextColor(ContextCompat.getColor(activity, R.color.font_999999));
                } else {
                    ///选中
                    iconCheck.setBackgroundResource(R.drawable.shape_circle_selected);
                    tvAgree.setTextColor(ContextCompat.getColor(activity, R.color.font_33));
                    tvCjktagreement.setTextColor(ContextCompat.getColor(activity, R.color.font_33));
                }
                // The flag flips after the colors change, so the branch above reads the state from
                // before the tap.
                isAgreed = !isAgreed;
            }
        });

        tvCjktagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UseAgreementActivity.class);
                startActivity(intent);
            }
        });

        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValidationUtils validator = ValidationUtils.getInstance();
                if (validator.checkPhone(etPhone.getText().toString(), activity)) {
                    // The send button stays disabled from here until the reply fails or the
                    // countdown ends.
                    tvSendCaptcha.setText("发送中…");
                    tvSendCaptcha.setClickable(false);
                    sendCaptcha();
                }
            }
        });

        //注册绑定
        tvRegisterBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgreed) {
                    ValidationUtils validator = ValidationUtils.getInstance();
                    // Phone, then password, then code are checked in that order, and the chain
                    // stops at the first check that fails.
                    if (validator.checkPhone(etPhone.getText().toString(), activity) &&
                            validator.checkPassword(etSetPassword.getText().toString(), activity) &&
                            validator.checkCaptcha(etCaptcha.getText().toString(), activity)) {
                        tvRegisterBind.setText("注册绑定中");
                        tvRegisterBind.setClickable(false);
                        showLoadingDialog("注册绑定中…");
                        registerAndBind();
                    }
                } else {
                    Toast.makeText(activity, "请先同意《小学全科学习用户协议》", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCaptcha() {
        RetrofitClient.getAPIService().postSMSCode(etPhone.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // A code of 0 means the SMS was sent, and the first countdown tick is scheduled
                // one second later. Any other code, or a network error, re-enables the button and
                // shows the message.
                if (response.getCode() == 0) {
                    mHandler.sendEmptyMessageDelayed(1, 1000);//1秒后倒计时
                    Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    //发送失败
                    tvSendCaptcha.setText("发送验证码");
                    tvSendCaptcha.setClickable(true);
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                tvSendCaptcha.setText("发送验证码");
                tvSendCaptcha.setClickable(true);
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 注册并绑定：调用client ID 为4007(type=weixin_app|qq_app|weibo_app,android)
     */
    private void registerAndBind() {
        String channel = AnalyticsConfig.getChannel(getContext());
        String loginTypeString = "";
        // Maps the login type to the numeric code the request sends: weibo_app to 4, qq_app to 3,
        // weixin_app to 5, and any other type to an empty string.
        if (loginType.equals("weibo_app")) {
            loginTypeString = "4";
        } else if (loginType.equals("qq_app")) {
            loginTypeString = "3";
        } else if (loginType.equals("weixin_app")) {
            loginTypeString = "5";
        }
        // The type goes into the request twice, once as that code and once by name, together with
        // the install channel.
        apiService.postReg(
                etPhone.getText().toString(),
                etSetPassword.getText().toString(),
                etCaptcha.getText().toString(),
                "android",
                loginTypeString,
                etInviteCode.getText().toString(),
                accessToken,
                openId, loginType, channel, 4007).enqueue(new HttpCallback<BaseResponse<RegisterBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<RegisterBean>> call, BaseResponse<RegisterBean> response) {
                // On success the button stays disabled and the dialog stays up. The returned token
                // is written into the stored refresh-token data before the profile request is
                // sent.
                String refreshToken = response.getData().getToken();
                //更新refreshToken
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setToken(refreshToken);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                //获取用户个人信息
                fetchPersonalInfo();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                tvRegisterBind.setText("注册并绑定");
                tvRegisterBind.setClickable(true);
                dismissLoadingDialog();
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取用户个人信息
     */
    private void fetchPersonalInfo() {
        // After a successful registration, this step is the only one that re-enables the button
        // and closes the dialog, on either outcome.
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean personalBean = response.getData();
                //保存USER_ID，并以用户ID为友盟推送设置别名
                PrefUtils.put(getContext(), "USER_ID", personalBean.getUid());
                PushAgent mPushAgent = PushAgent.getInstance(getContext());
                // The alias result is only logged, and the main screen opens without waiting for
                // it.
                mPushAgent.addAlias(personalBean.getUid(), "cjkt_id", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.i("TAG", "addAlias是否成功" + isSuccess);
                    }
                });

                tvRegisterBind.setText("注册并绑定");
                tvRegisterBind.setClickable(true);
                dismissLoadingDialog();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                tvRegisterBind.setText("注册并绑定");
                tvRegisterBind.setClickable(true);
                dismissLoadingDialog();
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A countdown still running ends with the view, whose bound fields are cleared by then.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 静态内部类，弱引用mRef
     */
    private static class MyHandler extends Handler {
        /**
         * The fragment is taken from the weak reference once, at construction, and kept in this
         * field from then on.
         */
        private final NoAccountBindFragment thisFragment;

        MyHandler(WeakReference<NoAccountBindFragment> mRef) {
            thisFragment = mRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages with what equal to 1 are handled. Each tick lowers seconds, shows it,
            // and schedules the next tick while it is above zero. Starting from 61, the labels
            // count from 60 down to 1; the tick that reaches 0 restores the send button and resets
            // seconds, about 61 seconds after the code was sent.
            if (thisFragment != null && msg.what == 1) {
                --thisFragment.seconds;
                thisFragment.tvSendCaptcha.setText("(" + thisFragment.seconds + ")秒后重发");
                if (thisFragment.seconds > 0) {
                    //每隔1秒倒计时
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    thisFragment.tvSendCaptcha.setText("发送验证码");
                    thisFragment.tvSendCaptcha.setClickable(true);
                    thisFragment.seconds = 61;
                }
            }
        }
    }
}
