/*
 * Drives the account screens end to end under Robolectric. It starts real activities and moves
 * from one screen to the next through helpers inherited from AppTestBase, against a test backend
 * whose lastCode supplies the verification code for a number. The journey tests cover registering,
 * logging in and out, resetting or changing passwords, rebinding the mobile, editing the profile,
 * the version page and the side menu. Afterwards they check the stored user, the saved last-login
 * mobile and the chat login state. The rule tests feed bad input and check the toast text, that
 * the screen stays open and that no one is logged in. Toasts from local checks are read with
 * lastToast right after the click, while toasts that follow a server reply are awaited with
 * waitToast.
 */
package com.sellelor.currencytrade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.easemob.chat.EMChatManager;
import com.sellelor.currencytrade.activity.ChangeNewPasswordActivity;
import com.sellelor.currencytrade.activity.ChangePwdActivityOne;
import com.sellelor.currencytrade.activity.ChangePwdActivityTwo;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.activity.MyPersonInfoActivity;
import com.sellelor.currencytrade.activity.NewSettingActivity;
import com.sellelor.currencytrade.activity.RegisterNewActivity;
import com.sellelor.currencytrade.activity.SetNickNameActivity;
import com.sellelor.currencytrade.activity.SettingActivity;
import com.sellelor.currencytrade.activity.UnloginMainActivity;
import com.sellelor.currencytrade.activity.v2.ChangePayPwdOneActivity;
import com.sellelor.currencytrade.activity.v2.ChangePayPwdThreeActivity;
import com.sellelor.currencytrade.activity.v2.ChangePayPwdTwoActivity;
import com.zaltatra.commonlib.utils.LocalPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Register, log in and out, passwords, bound mobile, profile, settings, the side menu. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void registerFromTheVisitorMenuOpensMain() {
        UnloginMainActivity visitor = start(UnloginMainActivity.class, launchIntent());
        // For a visitor the first menu row leads to login, and registration is reached from there.
        click(sideMenu(visitor), R.id.onClickPersonInfo);
        LoginActivity login = next(visitor, LoginActivity.class);
        click(login, R.id.tvRegister);
        final RegisterNewActivity reg = next(login, RegisterNewActivity.class);
        type(reg, R.id.etLoginPhone, "13900000009");
        click(reg, R.id.tvGetCode);
        waitToast("验证码已发送");
        // The code is taken from the test backend for this number, so it can only be read after
        // the code request above went out.
        type(reg, R.id.etCode, backend.Backend.lastCode("13900000009"));
        type(reg, R.id.etPwd, "abc123");
        type(reg, R.id.etNickName, "新人");
        click(reg, R.id.btnRegister);
        waitFor("registered", finishing(reg));
        MainActivity main = next(reg, MainActivity.class);
        assertEquals("13900000009", app().getUser_2().getMobile());
        // The same preference holds the last login mobile that prefills the login field after
        // logout, as checked in loginThenLogoutFromTheSettings.
        assertEquals("13900000009", LocalPreference.getInstance(app()).getString("_user_last_loginer", ""));
        assertTrue(EMChatManager.getInstance().isLoggedIn());
        assertEquals("新人", text(sideMenu(main), R.id.tvName));
    }

    @Test
    public void loginThenLogoutFromTheSettings() {
        MainActivity main = toMain(USER1);
        assertEquals(USER1, app().getUser_2().getMobile());
        click(sideMenu(main), R.id.txtSetting);
        NewSettingActivity setting = next(main, NewSettingActivity.class);
        click(setting, R.id.btnLoginOut);
        LoginActivity login = next(setting, LoginActivity.class);
        // Logging out opens login and finishes the main screen behind it.
        assertTrue(main.isFinishing());
        assertFalse(app().isLogin());
        assertFalse(EMChatManager.getInstance().isLoggedIn());
        assertEquals(USER1, text(login.getWindow().getDecorView(), R.id.etLoginPhone));
        // main leaves the activity list only once it is destroyed, so this check has to come after
        // destroy.
        mainController.destroy();
        assertFalse(app().getAppData().getmActivityList().contains(main));
    }

    @Test
    public void resetTheLoginPasswordThenLogInWithIt() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tvForgetPwd);
        final ChangeNewPasswordActivity reset = next(login, ChangeNewPasswordActivity.class);
        // From the login screen the reset page is titled 找回密码; started with no extras, as in
        // passwordAndMobileRules, it shows 修改密码.
        assertEquals("找回密码", reset.getTitleBar().getTitleName());
        type(reset, R.id.editPhone, USER2);
        click(reset, R.id.txtGetCode);
        waitFor("the countdown", new Callable<Boolean>() {
            public Boolean call() {
                // The code button's text turns into digits only once its countdown runs, which
                // shows the code request was accepted.
                return text(reset.getWindow().getDecorView(), R.id.txtGetCode).matches("\\d+");
            }
        });
        type(reset, R.id.editCode, backend.Backend.lastCode(USER2));
        type(reset, R.id.editPwd, "newpass");
        click(reset, R.id.btnConfirm);
        waitFor("reset", finishing(reset));
        assertEquals("修改密码成功", lastToast());
        // Logging in with the new password proves the reset reached the server.
        login(USER2, "newpass");
        assertEquals(USER2, app().getUser_2().getMobile());
    }

    @Test
    public void changeTheBoundMobile() {
        MainActivity main = toMain(USER1);
        click(sideMenu(main), R.id.txtSetting);
        NewSettingActivity setting = next(main, NewSettingActivity.class);
        click(setting, R.id.tvChangeMobile);
        ChangePwdActivityOne one = next(setting, ChangePwdActivityOne.class);
        type(one, R.id.etOldPhone, USER1);
        type(one, R.id.etNewPhone, "13900000008");
        clickText(one.getWindow().getDecorView(), "获取验证码");
        waitToast("验证码已发送");
        ChangePwdActivityTwo two = next(one, ChangePwdActivityTwo.class);
        // The code goes to the old mobile, so it is read for USER1, not for the new number.
        type(two, R.id.etInputCode, backend.Backend.lastCode(USER1));
        type(two, R.id.etNewPwd, "mobile2");
        final List<String> sent = new ArrayList<String>();
        // Records the method and address of each finished Volley request, to check below how the
        // bind was sent.
        requestQueue().addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            public void onRequestFinished(Request<Object> request) {
                sent.add(request.getMethod() + " " + request.getUrl());
            }
        });
        clickText(two.getWindow().getDecorView(), "确认");
        waitFor("bound", finishing(two));
        // the password and the code travel in the body, not in the address
        assertTrue(sent.contains(Request.Method.POST + " https://rest.server.example/userCode/userUpdateMobile"));
        assertEquals("绑定成功", lastToast());
        // Robolectric does not deliver results between activities by itself, so the second step's
        // result code is handed to the first step here, which then finishes.
        Shadows.shadowOf(one).receiveResult(Shadows.shadowOf(one).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(two).getResultCode(), null);
        assertTrue(one.isFinishing());
        assertEquals("13900000008", app().reloadUser().getMobile());
        // The bind step also set the password, so the new number logs in with "mobile2".
        login("13900000008", "mobile2");
    }

    @Test
    public void editTheNicknameAndTheAvatar() throws Exception {
        MainActivity main = toMain(USER1);
        click(sideMenu(main), R.id.onClickPersonInfo);
        final MyPersonInfoActivity info = next(main, MyPersonInfoActivity.class);
        click(info, R.id.layoutUserNickName);
        final SetNickNameActivity nick = next(info, SetNickNameActivity.class);
        type(nick, R.id.etNickName, "改了名");
        // The nickname page saves through the title bar's right text button.
        nick.getTitleBar().getRightTextButton().performClick();
        waitFor("nickname saved", finishing(nick));
        // Handing the nickname page's result intent back to the profile page is what makes it show
        // the new name.
        Shadows.shadowOf(info).receiveResult(Shadows.shadowOf(info).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, Shadows.shadowOf(nick).getResultIntent());
        assertEquals("改了名", text(info.getWindow().getDecorView(), R.id.tvNickName));
        // The stored user is updated after the screen, so it is polled rather than asserted at
        // once.
        waitFor("the user reloaded", new Callable<Boolean>() {
            public Boolean call() {
                return "改了名".equals(app().getUser_2().getName());
            }
        });

        final String oldHead = app().getUser_2().getHead();
        click(info, R.id.layoutUserHead);
        // The second item of the dialog is the one that the image pick on the next line answers.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        pick(image("me"));
        waitToast("更新头像成功");
        waitFor("the new head", new Callable<Boolean>() {
            public Boolean call() {
                return !oldHead.equals(app().getUser_2().getHead());
            }
        });
        // A stored head from an upload contains "upload/", which tells it apart from the old one.
        assertTrue(app().getUser_2().getHead().contains("upload/"));
    }

    @Test
    public void changeThePayPassword() {
        MainActivity main = toMain(USER1);
        click(sideMenu(main), R.id.txtSetting);
        NewSettingActivity setting = next(main, NewSettingActivity.class);
        click(setting, R.id.tvChangePayPwd);
        ChangePayPwdOneActivity one = next(setting, ChangePayPwdOneActivity.class);
        type(one, R.id.gpvPwd, PWD);
        click(one, R.id.btnNext);
        ChangePayPwdTwoActivity two = next(one, ChangePayPwdTwoActivity.class);
        // A full six-digit entry on step two moves on to step three without a click.
        type(two, R.id.gpvPwd, "654321");
        ChangePayPwdThreeActivity three = next(two, ChangePayPwdThreeActivity.class);
        type(three, R.id.gpvPwd, "654321");
        click(three, R.id.btnConfirm);
        waitToast("修改支付密码成功");
    }

    @Test
    public void versionFromTheSettings() throws Exception {
        MainActivity main = toMain(USER1);
        click(sideMenu(main), R.id.txtSetting);
        NewSettingActivity setting = next(main, NewSettingActivity.class);
        click(setting, R.id.tvVersion);
        SettingActivity version = next(setting, SettingActivity.class);
        PackageInfo manifest = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        // Tied to the manifest values, so changing the version code or name also changes this
        // line.
        assertEquals("1 1.0", manifest.versionCode + " " + manifest.versionName);
        assertEquals("版本：V" + manifest.versionName, text(version.getWindow().getDecorView(), R.id.tvVersion));
        assertNotNull(((ImageView) version.findViewById(R.id.ivQcode)).getDrawable());
    }

    @Test
    public void theSideMenuShowsTheUserAndOpensEachEntry() {
        final MainActivity main = toMain(USER1);
        final View menu = sideMenu(main);
        waitFor("the points", new Callable<Boolean>() {
            public Boolean call() {
                // The points load after the menu is shown, so they are polled until they read 500.
                return text(menu, R.id.tvScore).equals("500");
            }
        });
        assertEquals("壕友官方", text(menu, R.id.tvName));
        // rows and screens pair up by index, and each screen name is relative to
        // com.sellelor.currencytrade.activity.
        int[] rows = {R.id.onClickPersonInfo, R.id.txtDynamic, R.id.txtMyContacts, R.id.txtCollect, R.id.txtOptional,
                R.id.txtMyCollect, R.id.txtShop, R.id.txtMyAgent, R.id.txtSetting};
        String[] screens = {"MyPersonInfoActivity", "DetailPersonalCircle", "MyFriendListActivity", "LatestNews",
                "MyStarActivity", "v2.MyGoodsActivity", "v2.ShopMainActivity", "v2.AccountAgentActivity", "NewSettingActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(menu, rows[i]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals("com.sellelor.currencytrade.activity." + screens[i], intent.getComponent().getClassName());
        }
        assertNoOtherRows(menu, rows);
        // Keys other than Back are not consumed by the main screen.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    // ---- rules and error paths ----

    @Test
    public void loggedOutEveryMenuEntryLeadsToLogin() {
        UnloginMainActivity visitor = start(UnloginMainActivity.class, launchIntent());
        View menu = sideMenu(visitor);
        // The tvPosition view is visible in the visitor's menu.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tvPosition).getVisibility());
        int[] rows = {R.id.onClickPersonInfo, R.id.txtDynamic, R.id.txtMyContacts, R.id.txtCollect, R.id.txtOptional,
                R.id.txtMyCollect, R.id.txtShop, R.id.txtMyAgent, R.id.txtSetting};
        for (int row : rows) {
            click(menu, row);
            assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
        }
        assertNoOtherRows(menu, rows);
    }

    @Test
    public void loginRules() {
        final LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.etLoginPhone, USER1);
        click(login, R.id.btnLogin);
        // A missing password is refused locally, before any request.
        assertEquals("请输入密码", lastToast());
        type(login, R.id.etPwd, "wrong1");
        click(login, R.id.btnLogin);
        // A wrong password is refused by the server, and the login screen stays open with no one
        // logged in.
        waitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(app().isLogin());
    }

    @Test
    public void registerRules() {
        RegisterNewActivity reg = start(RegisterNewActivity.class, null);
        click(reg, R.id.tvGetCode);
        assertEquals("请输入手机号", lastToast());
        // Ten digits starting with 2 fail the format check; the empty field before it fails with a
        // different message.
        type(reg, R.id.etLoginPhone, "2390000000");
        click(reg, R.id.tvGetCode);
        assertEquals("请输入正确的手机号", lastToast());
        type(reg, R.id.etLoginPhone, "13900000009");
        type(reg, R.id.etCode, "000000");
        type(reg, R.id.etPwd, "abc123");
        click(reg, R.id.btnRegister);
        // The nickname is checked before the code is sent to the server.
        assertEquals("请输入昵称", lastToast());
        type(reg, R.id.etNickName, "新人");
        click(reg, R.id.btnRegister);
        // The made-up code is refused by the server, so nothing is registered.
        waitToast("验证码错误");
        assertFalse(reg.isFinishing());
        type(reg, R.id.etLoginPhone, USER1);
        click(reg, R.id.tvGetCode);
        waitToast("验证码已发送");
        type(reg, R.id.etCode, backend.Backend.lastCode(USER1));
        click(reg, R.id.btnRegister);
        // A valid code for a mobile that already has an account still ends in the
        // already-registered toast.
        waitToast("该手机号已注册");
        assertFalse(app().isLogin());
    }

    @Test
    public void passwordAndMobileRules() {
        ChangeNewPasswordActivity reset = start(ChangeNewPasswordActivity.class, null);
        assertEquals("修改密码", reset.getTitleBar().getTitleName());
        // Seven digits fail the phone check before any code request.
        type(reset, R.id.editPhone, "1380000");
        click(reset, R.id.txtGetCode);
        assertEquals("请输入正确的手机号码", lastToast());
        type(reset, R.id.editPhone, USER2);
        type(reset, R.id.editCode, "000000");
        click(reset, R.id.btnConfirm);
        assertEquals("请输入新密码", lastToast());
        type(reset, R.id.editPwd, "newpass");
        click(reset, R.id.btnConfirm);
        waitToast("验证码错误");
        assertFalse(reset.isFinishing());

        login(USER1, PWD);
        ChangePwdActivityOne one = start(ChangePwdActivityOne.class, null);
        type(one, R.id.etOldPhone, USER1);
        type(one, R.id.etNewPhone, "1390000");
        clickText(one.getWindow().getDecorView(), "获取验证码");
        assertEquals("请输入正确的新手机号码", lastToast());
        // Spaces in the new number bring the general phone message instead of the new-number one.
        type(one, R.id.etNewPhone, "139 0000 0009");
        clickText(one.getWindow().getDecorView(), "获取验证码");
        assertEquals("请输入正确的手机号码", lastToast());
        // Step two is started directly with both numbers, so no code was sent and any code must
        // fail.
        Intent toTwo = new Intent(one, ChangePwdActivityTwo.class).putExtra("oldMobile", USER1).putExtra("newMobile", USER2);
        ChangePwdActivityTwo two = start(ChangePwdActivityTwo.class, toTwo);
        type(two, R.id.etInputCode, "000000");
        type(two, R.id.etNewPwd, "x");
        clickText(two.getWindow().getDecorView(), "确认");
        waitToast("绑定失败");
        // The failed bind leaves the stored mobile unchanged.
        assertEquals(USER1, app().reloadUser().getMobile());
    }

    @Test
    public void nicknameAndPayPasswordRules() {
        login(USER1, PWD);
        SetNickNameActivity nick = start(SetNickNameActivity.class, null);
        // A name of only spaces is refused locally and the page stays open.
        type(nick, R.id.etNickName, "   ");
        nick.getTitleBar().getRightTextButton().performClick();
        assertEquals("请输入正确的昵称", lastToast());
        assertFalse(nick.isFinishing());

        // old_password here differs from the current pay password, so the final request must be
        // refused.
        Intent toThree = new Intent(nick, ChangePayPwdThreeActivity.class).putExtra("pwd", "654321").putExtra("old_password", "111111");
        ChangePayPwdThreeActivity three = start(ChangePayPwdThreeActivity.class, toThree);
        // With five of six digits the confirm button stays disabled.
        type(three, R.id.gpvPwd, "65432");
        assertFalse(three.findViewById(R.id.btnConfirm).isEnabled());
        type(three, R.id.gpvPwd, "123123");
        click(three, R.id.btnConfirm);
        assertEquals("两次输入的密码不一致，请重新输入", lastToast());
        // A mismatch sends the user back to step two to enter the new password again.
        ChangePayPwdTwoActivity again = next(three, ChangePayPwdTwoActivity.class);
        type(again, R.id.gpvPwd, "654321");
        three = next(again, ChangePayPwdThreeActivity.class);
        type(three, R.id.gpvPwd, "654321");
        click(three, R.id.btnConfirm);
        waitToast("原支付密码错误");
    }

    @Test
    public void aLoginElsewhereEndsTheSessionAndTheChatLogin() throws Exception {
        MainActivity main = toMain(USER1);
        click(sideMenu(main), R.id.onClickPersonInfo);
        MyPersonInfoActivity info = next(main, MyPersonInfoActivity.class);
        click(info, R.id.layoutUserNickName);
        SetNickNameActivity nick = next(info, SetNickNameActivity.class);
        // tokenOf(USER1) runs before the save, which then leads to a started activity carrying the
        // conflict extra.
        tokenOf(USER1);
        type(nick, R.id.etNickName, "谁");
        nick.getTitleBar().getRightTextButton().performClick();
        waitFor("the conflict", new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent in place, so the conflicting MainActivity below is built
                // from that same intent.
                Intent i = Shadows.shadowOf(app()).peekNextStartedActivity();
                return i != null && i.getBooleanExtra("conflict", false);
            }
        });
        // Not made visible: it finishes in onResume, and Android does not show a finished activity.
        MainActivity conflict = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(app()).getNextStartedActivity())
                .create().start().postCreate(null).resume().get();
        assertEquals("登录已失效，请重新登录", lastToast());
        next(conflict, LoginActivity.class);
        // The conflict closes the screen that was in use, and both the app login and the chat
        // login end.
        assertTrue(nick.isFinishing());
        assertFalse(app().isLogin());
        assertFalse(EMChatManager.getInstance().isLoggedIn());
        // Logged out, a 401 is an error for the screen, not another conflict.
        Intent last = Shadows.shadowOf(app()).peekNextStartedActivity();
        settle(700);
        nick.getTitleBar().getRightTextButton().performClick();
        // With no one logged in, the refused save gives the screen's failure toast and no second
        // conflict screen.
        waitToast("修改失败");
        assertSame(last, Shadows.shadowOf(app()).peekNextStartedActivity());
    }

    // ---- helpers ----

    /** The menu shows only the rows the fragment handles. */
    private static void assertNoOtherRows(View menu, int[] rows) {
        // Counts the visible children of the row container, found as the parent of the first row;
        // a row added to the layout must also be added to the rows arrays in both menu tests.
        ViewGroup list = (ViewGroup) menu.findViewById(R.id.onClickPersonInfo).getParent();
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        assertEquals(rows.length, shown);
    }
}
