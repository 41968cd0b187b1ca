/*
 * Runs login, the policy page, registration, password reset and the update download through the
 * real activities under Robolectric against TestServer. The login() helper fills in an account and
 * password, optionally flips the admin toggle, ticks the protocol box and presses login. Tests
 * then wait for the activity to finish and check which home screen was started and what SpFile
 * holds. Started intents are taken from shadows and built by hand, so a password issued at
 * registration can feed a later login in the same test. Each click idles the main looper before
 * assertions.
 */
package com.dravevel.touristlocationmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevel.touristlocationmanager.activity.AdministratorActivity;
import com.dravevel.touristlocationmanager.activity.LApplication;
import com.dravevel.touristlocationmanager.activity.LoginActivity;
import com.dravevel.touristlocationmanager.activity.MainActivity;
import com.dravevel.touristlocationmanager.activity.RegisterActivity;
import com.dravevel.touristlocationmanager.activity.ResetPasswordActivity;
import com.dravevel.touristlocationmanager.activity.WebActivity;
import com.dravevel.touristlocationmanager.service.UpdateService;
import com.dravevel.touristlocationmanager.utils.SpFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** Login, protocol page, register, reset password, update. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Before
    public void setUp() {
        TestServer.start();
        TestServer.reset();
    }

    @Test
    public void visitorAndAdminLoginOpenTheirHomes() {
        // A visitor (id 101, userType 0) goes to MainActivity, and an admin (id 102, userType 1)
        // goes to AdministratorActivity.
        LoginActivity login = login("13800000001", "123456", false);
        // The activity finishes only after a successful reply, so this waits for the login round
        // trip.
        TestServer.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(101, LApplication.getInstance().getCurrentUser().getClientId());
        assertEquals("张游客|101|0|SN001|RC001|13800000001|123456", saved());

        login = login("admin", "admin123", true);
        TestServer.await(login::isFinishing);
        assertEquals(AdministratorActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("李管理|102|1|SN001|RC001|admin|admin123", saved());
    }

    @Test
    public void loginBroughtToFrontClosesItself() {
        // A launch flagged as brought to front makes LoginActivity finish during setup.
        Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(LoginActivity.class, front).setup().get().isFinishing());
    }

    @Test
    public void loginRefusesMissingFieldsProtocolAndWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in order: username, then password, then protocol agreement, each stopping
        // before any request.
        click(login, R.id.loginRL);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userNameET, "13800000001");
        click(login, R.id.loginRL);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.passwordET, "123456");
        click(login, R.id.loginRL);
        assertEquals("请先同意隐私协议", ShadowToast.getTextOfLatestToast());

        // 654321 is the wrong password for this account.
        type(login, R.id.passwordET, "654321");
        click(login, R.id.iv_protocol);
        click(login, R.id.loginRL);
        TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for the button to be enabled shows a failed request leaves it usable again.
        TestServer.await(() -> login.findViewById(R.id.loginRL).isEnabled());
        assertFalse(login.isFinishing());
        // After a failed login the stored account is still empty.
        assertEquals("", SpFile.getString("account"));
    }

    @Test
    public void protocolOpensPolicyPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_protocol);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals("隐私协议", ((TextView) web.findViewById(R.id.headerTitleTV)).getText().toString());
        // The protocol link opens WebActivity titled with the policy name and loading this URL.
        assertEquals("https://policy.example/yszc/location/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void newUserRegistersThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvRegister);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        click(reg, R.id.rl_register);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_user_name, "13800000009");
        click(reg, R.id.rl_register);
        // A username alone is not enough; an area is required before sending.
        assertEquals("请选择景区", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.tv_scenic_choose);
        AlertDialog areas = areaDialog(null);
        // The area dialog lists two areas, and item 1 puts SN002 on the field.
        assertEquals(2, shadowOf(areas).getItems().length);
        shadowOf(areas).clickOnItem(1);
        assertEquals("SN002", ((TextView) reg.findViewById(R.id.tv_scenic_choose)).getText().toString());
        click(reg, R.id.rl_register);
        TestServer.await(reg::isFinishing);
        String message = ShadowToast.getTextOfLatestToast();
        assertTrue(message, message.contains("初始密码为"));

        // The issued password is the text after the five-character marker in the success toast.
        login = login("13800000009", message.substring(message.indexOf("初始密码为") + 5), false);
        TestServer.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new account stores the area it registered with.
        assertEquals("SN002", SpFile.getString("vcode"));

        // Registering the same username again fails with a user-exists toast and keeps the screen
        // open.
        reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_user_name, "13800000009");
        click(reg, R.id.tv_scenic_choose);
        // Passing the earlier dialog makes the helper wait for a newly shown one.
        shadowOf(areaDialog(areas)).clickOnItem(0);
        click(reg, R.id.rl_register);
        TestServer.await(() -> "用户已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resetPasswordThenLoginWithNewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_reset_pwd);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The admin toggle is set before any field so the reset targets the admin account.
        click(reset, R.id.tb_admin_login);
        type(reset, R.id.et_user_name_reset, "admin");
        type(reset, R.id.et_user_old_pwd, "admin123");
        type(reset, R.id.et_user_new_pwd, "admin456");
        type(reset, R.id.et_user_new_pwd2, "admin457");
        click(reset, R.id.rl_reset_pwd);
        // Mismatched new passwords are caught before any request.
        assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_user_new_pwd, "admin123");
        type(reset, R.id.et_user_new_pwd2, "admin123");
        click(reset, R.id.rl_reset_pwd);
        // A new password equal to the old one is refused locally too.
        assertEquals("新密码不能和原密码一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_user_old_pwd, "wrong");
        click(reset, R.id.rl_reset_pwd);
        // Only a wrong old password reaches the server, which answers with an error toast.
        TestServer.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        type(reset, R.id.et_user_old_pwd, "admin123");
        type(reset, R.id.et_user_new_pwd, "admin456");
        type(reset, R.id.et_user_new_pwd2, "admin456");
        click(reset, R.id.rl_reset_pwd);
        TestServer.await(reset::isFinishing);
        TestServer.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // Server state persists within the test, so the new password now works.
        login = login("admin", "admin456", true);
        TestServer.await(login::isFinishing);
        assertEquals(AdministratorActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // LoginActivity checks for updates on create and shows a dialog once a newer version is
        // found.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", ((TextView) dialog.findViewById(R.id.titleTV)).getText().toString());
        dialog.findViewById(R.id.okTV).performClick();
        // Confirming asks for storage permission with request code 1003; granting it through the
        // callback starts UpdateService.
        assertEquals(1003, shadowOf(login).getLastRequestedPermission().requestCode);
        login.onRequestPermissionsResult(1003, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent start = shadowOf(login).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Robolectric does not run started services by itself, so the service is built and given a
        // start command here.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The install intent opens an APK content URI with read permission granted.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData());
             InputStream served = new URL(start.getStringExtra("updatepath")).openStream()) {
            byte[] bytes = in.readAllBytes();
            assertEquals(4096, bytes.length);
            // The 4096 bytes read through the content URI must equal those served at the update
            // path.
            assertArrayEquals(served.readAllBytes(), bytes);
        }
    }

    private static LoginActivity login(String account, String password, boolean admin) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userNameET, account);
        type(login, R.id.passwordET, password);
        // The admin toggle changes which account type is logged in.
        if (admin) click(login, R.id.tb_admin_login);
        click(login, R.id.iv_protocol);
        click(login, R.id.loginRL);
        return login;
    }

    private static AlertDialog areaDialog(AlertDialog old) {
        // Matches on the area dialog title and a dialog other than the old one, so a stale dialog
        // is never returned.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != old && ShadowAlertDialog.getLatestAlertDialog() != null
                && "请选择景区".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String saved() {
        StringBuilder b = new StringBuilder();
        // Keys are joined with | in a fixed order so seven stored values compare as one string.
        for (String key : new String[]{"name", "id", "userType", "vcode", "resourceCode", "account", "password"})
            b.append(b.length() == 0 ? "" : "|").append(SpFile.getString(key));
        return b.toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
