/*
 * Drives the sign-in and profile screens against the test back end, and checks that its refusals
 * reach the user as toasts while nobody gets signed in and no name changes. LoginScreens opens
 * screens and clicks views. AppHttp.store() seeds users and reads back the SMS code that was sent
 * and the names stored for users. Every test ends with a sign-out, so the next one starts with
 * nobody signed in.
 */
package com.sina.licaishi.login;

import static com.sina.licaishi.login.LoginScreens.click;
import static com.sina.licaishi.login.LoginScreens.open;
import static com.sina.licaishi.login.LoginScreens.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.pelrezo.framework.network.volley.ResponseCallback;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.MyProfileActivity;
import com.sina.licaishi.ui.activity.MyProfileEditUserNameActivity;
import com.sina.licaishi.ui.activity.kotlin.FastLoginActivity;
import com.sina.licaishi.util.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.app.AppHttp;
import backend.app.AppStore;

/** The back end's refusals as the sign-in and rename screens show them. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @After
    public void signOut() {
        AppSession.signOut();
    }

    @Test
    public void wrongCodeAndWrongPasswordSignNobodyIn() throws Exception {
        LoginScreens.start();
        String phone = LoginScreens.newPhone();
        AppHttp.store().addUser(phone, "secret88");
        FastLoginActivity code = open(FastLoginActivity.class);
        ((EditText) code.findViewById(R.id.et_login_phone)).setText(phone);
        click(code, R.id.tv_get_code);
        String sent = AppHttp.store().smsCode(phone);
        ((EditText) code.findViewById(R.id.et_login_code)).setText(sent.equals("123456") ? "654321" : "123456");
        click(code, R.id.v_radio);
        click(code, R.id.btn_login_action);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLogin());
        // The code screen stays open after the refusal, so the user can try again.
        assertFalse(code.isFinishing());

        // tv_phone_login moves from the code screen to the password screen, which opened() takes
        // as started from the code screen.
        click(code, R.id.tv_phone_login);
        LoginActivity password = opened(code, LoginActivity.class);
        ((EditText) password.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) password.findViewById(R.id.et_login_pwd)).setText("secret99");
        click(password, R.id.v_radio);
        click(password, R.id.btn_login_action);
        // The account's password is secret88, so secret99 is refused for the right phone.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLogin());
    }

    @Test
    public void aNameAnotherUserHasIsNotKept() throws Exception {
        LoginScreens.start();
        // Another account already holds the name before the signed-in user tries to take it.
        AppHttp.store().addUser(LoginScreens.newPhone(), null).name = "稳健股友";
        String phone = LoginScreens.newPhone();
        // signIn returns the token, and the store maps it back to the user so the stored name can
        // be checked after the refusal.
        AppStore.User user = AppHttp.store().user(AppSession.signIn(phone));
        MyProfileActivity profile = open(MyProfileActivity.class);
        click(profile, R.id.ll_nickname);
        MyProfileEditUserNameActivity name = opened(profile, MyProfileEditUserNameActivity.class);
        click(name, R.id.iv_editNewNickName);
        ((EditText) name.findViewById(R.id.et_newNickName)).setText("稳健股友");
        click(name, R.id.mSaveMenuItem);
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        // The name is still the one the back end gave the new user: the prefix plus the phone from
        // index 7 on.
        assertEquals("手机用户" + phone.substring(7), user.name);
        assertFalse(name.isFinishing());
    }

    @Test
    public void aPhoneCheckOfAKindWithNoRequestIsAnsweredAsFailed() throws Exception {
        LoginScreens.start();
        FastLoginActivity screen = open(FastLoginActivity.class);
        String[] answer = {null};
        // Kind 3 sends no request; onFailure is called with -1 before verifyPhone returns, which
        // is why answer is read straight after the call.
        UserApi.verifyPhone("AccountRulesTest", screen, LoginScreens.newPhone(), null, 3, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                answer[0] = "success";
            }

            @Override
            public void onFailure(int code, String message) {
                answer[0] = code + " " + message;
            }
        });
        assertEquals("-1 请求错误", answer[0]);
    }
}
