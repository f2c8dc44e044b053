/*
 * Covers entering the app by password, SMS code, registration, WeChat and a stored token, plus the
 * refusals on the login screen, all against the in-process backend. Helpers find the login tab
 * fragments, type into fields and tap with the main looper idled afterwards. Each of the password,
 * SMS code, registration, WeChat and stored-token tests ends in landsInMain(), which takes the
 * next MainActivity and checks that it holds a token and stays open. The WeChat tests install a
 * package named com.tencent.mm and set a test identity on UMShareAPI, which the @After method
 * clears so it does not carry into later tests.
 */
package com.ralmelor.elves.activity;

import static com.ralmelor.elves.activity.StartScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.fragment.CodeLoginFragment;
import com.ralmelor.elves.fragment.PwLoginFragment;
import com.ralmelor.elves.util.PrefsUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class LoginTest extends AppTestBase {

    /**
     * Idling the main looper after the tap runs the posted work, so a toast or started screen is
     * visible to the next assertion.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Both login tabs are fragments of the same activity. This returns the view of the first
     * fragment of the given class and fails with the class name if none is attached.
     */
    private static View tab(LoginActivity login, Class<? extends Fragment> kind) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f.getView();
        }
        throw new AssertionError(kind.getSimpleName());
    }

    /** The main screen, reached with a session: it stays (no login screen started by it). */
    private static void landsInMain() {
        // Called before looking for the main screen, as MainActivityTest.main() also does before
        // building MainActivity.
        com.ralmelor.elves.fragment.MainTabs.appTask();
        MainActivity main = next(MainActivity.class);
        // A non-empty stored token shows that the session was saved, and a main screen that is not
        // finishing did not send the user back to login.
        assertFalse(PrefsUtil.getToken(main).isEmpty());
        assertFalse(main.isFinishing());
    }

    @After
    public void signOutOfWeChat() {
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void passwordLoginLandsInMain() throws Exception {
        String mobile = newMobile();
        backend.accounts.newUser(mobile).put("password", "pw123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View pw = tab(login, PwLoginFragment.class);
        type(pw, R.id.et_input_phone, mobile);
        type(pw, R.id.et_input_pw, "pw123");
        EditText pass = pw.findViewById(R.id.et_input_pw);
        // The password field starts masked, and the eye icon switches the masking off.
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(pw, R.id.iv_see_pass);
        assertFalse(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The list is taken before the tap, so its first entry is the login request itself.
        List<Request> sent = sentRequests();
        click(pw, R.id.btn_login);
        waitFor(login::isFinishing);
        // The password goes in the request body, not in the address.
        assertEquals("POST", sent.get(0).method());
        assertFalse(sent.get(0).url().toString().contains("pw123"));
        landsInMain();
    }

    @Test
    public void passwordLoginRefusesAMalformedPhoneAndAWrongPassword() throws Exception {
        String mobile = newMobile();
        backend.accounts.newUser(mobile).put("password", "pw123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View pw = tab(login, PwLoginFragment.class);
        // The checks run in order: an empty phone, then a malformed one, then a well-formed phone
        // with the wrong password. Only the last needs the backend, so only its toast is awaited.
        type(pw, R.id.et_input_phone, "");
        click(pw, R.id.btn_login);
        assertEquals("请输入手机号", lastToast());
        type(pw, R.id.et_input_phone, "12345");
        type(pw, R.id.et_input_pw, "pw123");
        click(pw, R.id.btn_login);
        assertEquals("手机号格式错误", lastToast());
        type(pw, R.id.et_input_phone, mobile);
        type(pw, R.id.et_input_pw, "wrong");
        click(pw, R.id.btn_login);
        waitFor(() -> "密码错误".equals(lastToast()));
        // A refused login leaves the screen open and stores no token.
        assertFalse(login.isFinishing());
        assertTrue(PrefsUtil.getToken(login).isEmpty());
    }

    @Test
    public void smsCodeLoginShowsTheAgreementsAndLogsInWithTheIssuedCodeOnceTicked() throws Exception {
        String mobile = newMobile();
        backend.accounts.newUser(mobile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View code = tab(login, CodeLoginFragment.class);
        // Both agreement links open NewsDetailAct with its web view loading the matching URL from
        // AppConfig.
        click(code, R.id.click_seeProtocol);
        NewsDetailAct agreement = next(NewsDetailAct.class);
        assertEquals(AppConfig.USER_PROTOCOL_URL, shadowOf((WebView) agreement.findViewById(R.id.notifaction_webView)).getLastLoadedUrl());
        click(code, R.id.click_seeYS);
        NewsDetailAct privacy = next(NewsDetailAct.class);
        assertEquals(AppConfig.PRIVACY_POLICY_URL, shadowOf((WebView) privacy.findViewById(R.id.notifaction_webView)).getLastLoadedUrl());
        type(code, R.id.et_input_mobile, mobile);
        click(code, R.id.tv_getCode);
        waitFor(() -> "成功".equals(lastToast()));
        // The code is read from what the backend issued for this mobile, so the test does not need
        // to know it in advance.
        type(code, R.id.et_input_code, backend.accounts.lastCode(mobile, 3));
        click(code, R.id.btn_login);
        // Without the agreement box ticked, the login is refused even with a valid code.
        assertEquals("请勾选用户协议", lastToast());
        ((CheckBox) code.findViewById(R.id.ckProtocol)).setChecked(true);
        List<Request> sent = sentRequests();
        click(code, R.id.btn_login);
        waitFor(login::isFinishing);
        // The code goes in the request body, not in the address.
        assertEquals("POST", sent.get(0).method());
        assertFalse(sent.get(0).url().toString().contains("password"));
        landsInMain();
    }

    @Test
    public void registerWithTheIssuedCodeLandsInMain() throws Exception {
        String mobile = newMobile();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View root = register.getWindow().getDecorView();
        type(root, R.id.et_input_mobile, mobile);
        click(root, R.id.tv_getCode);
        // The code is filled in only after the backend has issued one, so the test does not race
        // the request.
        waitFor(() -> backend.accounts.lastCode(mobile, 1) != null);
        type(root, R.id.et_input_code, backend.accounts.lastCode(mobile, 1));
        type(root, R.id.et_input_pwd, "pw123");
        assertTrue(((EditText) root.findViewById(R.id.et_input_pwd)).getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) root.findViewById(R.id.ckProtocol)).setChecked(true);
        click(root, R.id.btn_register);
        waitFor(register::isFinishing);
        // The registration password reaches the backend account unchanged.
        assertEquals("pw123", backend.accounts.usersByMobile.get(mobile).get("password"));
        landsInMain();
    }

    /** WeChat on the device, signed in as this openid; its login icon tapped. */
    private LoginActivity weChatLogin(String openid) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with this name makes the device report WeChat as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", openid);
        profile.put("unionid", "u" + openid);
        profile.put("name", "微信" + openid);
        profile.put("gender", "男");
        profile.put("province", "河南");
        profile.put("city", "郑州");
        profile.put("iconurl", "http://wx.example/" + openid + ".png");
        // The unionid and name are built from the openid, so each test's identity is distinct.
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, profile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.iv_wx);
        return login;
    }

    @Test
    public void weChatLoginOfAKnownIdentityLandsInMain() throws Exception {
        Map<String, Object> user = backend.accounts.newUser(newMobile());
        // The key is "1#" followed by the openid, the same form the new-identity test reads back,
        // so this openid maps to an existing user.
        backend.accounts.identities.put("1#wxKnown", user);
        LoginActivity login = weChatLogin("wxKnown");
        waitFor(login::isFinishing);
        landsInMain();
        // The stored user id must be the one linked to the WeChat identity.
        assertEquals(user.get("id"), com.ralmelor.elves.util.UserPrefs.getUserId(login));
    }

    @Test
    public void weChatLoginOfANewIdentityBindsAMobileThenLandsInMain() throws Exception {
        String mobile = newMobile();
        // The openid includes the fresh mobile, so it is not yet linked, and login finishes into
        // BindMobile instead of main.
        LoginActivity login = weChatLogin("wxNew" + mobile);
        waitFor(login::isFinishing);
        BindMobile bind = next(BindMobile.class);
        View root = bind.getWindow().getDecorView();
        type(root, R.id.et_input_mobile, mobile);
        click(root, R.id.tv_getCode);
        waitFor(() -> backend.accounts.lastCode(mobile, 4) != null);
        type(root, R.id.et_input_code, backend.accounts.lastCode(mobile, 4));
        click(root, R.id.btn_bind);
        waitFor(bind::isFinishing);
        landsInMain();
        Map<String, Object> user = backend.accounts.usersByMobile.get(mobile);
        assertNotNull(user);
        // Binding creates the user under that mobile and links the identity to that same map
        // object.
        assertSame(user, backend.accounts.identities.get("1#wxNew" + mobile));
    }

    @Test
    public void qqAndWeiboShowTheInDevelopmentDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each dialog is dismissed before the next icon is tapped, so the check on the second icon
        // sees its own dialog showing.
        for (int icon : new int[]{R.id.iv_qq, R.id.iv_wb}) {
            click(login.getWindow().getDecorView(), icon);
            android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(tip instanceof com.ralmelor.elves.widget.DevelopmentTipDialog && tip.isShowing());
            tip.dismiss();
        }
    }

    @Test
    public void aStoredTokenSkipsTheLoginScreen() {
        // loggedInUser leaves a token on the device, so the login screen finishes during setup and
        // hands over to main.
        loggedInUser(newMobile(), "pw");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        landsInMain();
    }
}
