/*
 * Each check returns true for a valid value; otherwise it shows a toast through refuse() and
 * returns false. Arguments must not be null.
 */
package com.valrira.primaryallsubstudy.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Checks the registration form's fields; each check shows its own toast when it refuses.
 */
public class ValidationUtils {
    private static final ValidationUtils instance = new ValidationUtils();

    public static ValidationUtils getInstance() {
        return instance;
    }

    public boolean checkPhone(String phone, Context context) {
        if (phone.isEmpty()) {
            return refuse(context, "请输入手机号");
        }
        // matches() tests the whole string: a 1 followed by exactly ten digits passes, so 11
        // characters in all.
        return phone.matches("1\\d{10}") || refuse(context, "手机号格式不正确");
    }

    public boolean checkPassword(String password, Context context) {
        if (password.isEmpty()) {
            return refuse(context, "请输入密码");
        }
        // Lengths 6 and 16 both pass, and the length counts UTF-16 chars.
        return (password.length() >= 6 && password.length() <= 16) || refuse(context, "密码长度为6-16位");
    }

    public boolean checkCaptcha(String captcha, Context context) {
        if (captcha.isEmpty()) {
            return refuse(context, "请输入验证码");
        }
        // Only four to six digits pass; for example, 1234 passes and 12a4 is refused.
        return captcha.matches("\\d{4,6}") || refuse(context, "验证码格式不正确");
    }

    private boolean refuse(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
