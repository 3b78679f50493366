package com.mivaro.market.ui.activity.menu;

import static com.mivaro.market.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.ui.activity.CommentActivity;
import com.mivaro.market.util.SignInManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordsThenAsksForTheCode() {
        LoginActivity empty = login("", "x");
        assertEquals("请输入手机号！", empty.stateText.getText().toString());
        assertFalse(empty.isFinishing());

        assertEquals("不支持的登录方式", login(newPhone(), "abc12345").stateText.getText().toString());

        String phone = newPhone();
        register(phone, "abc12345");
        login(phone, "abc12345");
        assertEquals("密码错误，还有4次机会", login(phone, "wrong111").stateText.getText().toString());
        login(phone, "wrong222");
        LoginActivity third = login(phone, "wrong333");
        assertEquals("密码错误次数过多，还有2次机会，请输入验证码", third.stateText.getText().toString());
        assertEquals(View.VISIBLE, third.verifyLayout.getVisibility());
        third.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码！", third.stateText.getText().toString());
    }

    @Test
    public void registerRefusesBadInputAndAWrongSmsCode() {
        RegisterActivity screen = open(RegisterActivity.class);
        TextViewCheck check = (phone, pw, pw2) -> {
            type(screen, R.id.et_register_username, phone);
            type(screen, R.id.et_register_password, pw);
            type(screen, R.id.et_register_password2, pw2);
            screen.findViewById(R.id.tv_register_verify).performClick();
            return screen.promptText.getText().toString();
        };
        assertEquals("请输入正确的手机号码！", check.prompt("12812345678", "abc12345", "abc12345"));
        assertEquals("不能为纯粹的数字、字母或者符号！", check.prompt("13912345678", "12345678", "12345678"));
        assertEquals("密码长度必须为6-20个字符！", check.prompt("13912345678", "ab1", "ab1"));
        assertEquals("您两次输入的密码不一致！", check.prompt("13912345678", "abc12345", "abc12346"));

        String phone = newPhone();
        check.prompt(phone, "abc12345", "abc12345");
        waitFor("code sent", () -> "验证码已发送至手机，请查看！".equals(toast()));
        type(screen, R.id.et_register_verify, "");
        screen.findViewById(R.id.bt_register).performClick();
        assertEquals("请输入校验码！", screen.promptText.getText().toString());
        type(screen, R.id.et_register_verify, "bad");
        screen.findViewById(R.id.bt_register).performClick();
        waitFor("code refused", () -> !screen.loadingDialog.isShowing());
        assertEquals(com.mivaro.market.util.verification.VerifyCodeResult.messageOf("1003"), screen.promptText.getText().toString());
        assertFalse(screen.isFinishing());
    }

    private interface TextViewCheck {
        String prompt(String phone, String password, String password2);
    }

    @Test
    public void feedbackRefusesEmptyTextOrContactBeforeSending() {
        FeedBackActivity screen = open(FeedBackActivity.class);
        screen.findViewById(R.id.btn_feedback_sub).performClick();
        assertEquals("反馈内容不能为空！", toast());
        type(screen, R.id.edt_feedback_advise, "建议");
        screen.findViewById(R.id.btn_feedback_sub).performClick();
        assertEquals("联系方式不能为空！", toast());
        type(screen, R.id.edt_feedback_contant, "abc");
        screen.findViewById(R.id.btn_feedback_sub).performClick();
        assertEquals("请输入正确的联系方式！", toast());
        assertEquals("建议", screen.adviseEdit.getText().toString());
    }

    @Test
    public void clearDataChoicesClearOnlyWhatIsChosen() throws Exception {
        SettingActivity screen = open(SettingActivity.class);
        File apk = new File(App.apkDirectory, "a.apk");
        File cache = new File(App.cachePath, "c.tmp");
        assertTrue(apk.getParentFile().mkdirs() | apk.createNewFile() | cache.getParentFile().mkdirs() | cache.createNewFile());
        screen.findViewById(R.id.setting_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.relativelayout).performClick();
        dialog.findViewById(R.id.clear_sub).performClick();
        waitFor("storage cleared", () -> "数据已清除!".equals(toast()));
        assertFalse(cache.exists());
        assertTrue(apk.exists());

        // "All data" restarts the program.
        screen.findViewById(R.id.setting_clear).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.relativelayout3).performClick();
        again.findViewById(R.id.clear_sub).performClick();
        waitFor("restarted", () -> ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void autoInstallNeedsRoot() {
        SettingActivity screen = open(SettingActivity.class);
        screen.findViewById(R.id.setting_auto_install).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.sa_noroot)));
        assertFalse(com.mivaro.market.util.SettingsStore.isAutoInstall(screen));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void packagesAfterTheSessionEndedAskForLoginAndComeBack() {
        String phone = newPhone();
        register(phone, "abc12345");
        App.getInstance().getDataManager().shutdown();
        App.setLoggedIn(true);
        MyPackagesActivity packages = open(MyPackagesActivity.class);
        waitFor("session ended", packages::isFinishing);
        Intent intent = nextStarted(packages);
        assertEquals(MyPackagesActivity.class, intent.getSerializableExtra("frem_class"));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        type(login.get(), R.id.et_account, phone);
        type(login.get(), R.id.et_password, "abc12345");
        login.get().findViewById(R.id.btn_login).performClick();
        waitFor("signed in", login.get()::isFinishing);
        login.pause().stop().destroy();
        assertEquals(MyPackagesActivity.class.getName(), nextStarted(login.get()).getComponent().getClassName());
    }

    @Test
    public void signInWithoutLoginOpensTheLogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SignInManager(host).signIn();
        waitFor("login asked", () -> "请先登录".equals(toast()));
        Intent login = nextStarted(host);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(new SignInManager(host).isSignedInToday());
    }

    @Test
    public void commentTooShortIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("commentType", 3);
        intent.putExtra("apkId", "1005");
        intent.putExtra("apkName", "看图王");
        CommentActivity screen = open(CommentActivity.class, intent);
        type(screen, R.id.content_comment, "好");
        screen.findViewById(R.id.confirm_comment).performClick();
        assertEquals("评论内容太短啦！", toast());
        assertFalse(screen.isFinishing());
    }
}
