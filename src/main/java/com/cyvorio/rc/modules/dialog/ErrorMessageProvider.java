/*
 * Maps server error codes to user-facing Chinese messages, and runs side effects for two codes
 * before the lookup. Code "10005" triggers a forced update check. Code "20003" logs the user out
 * and posts a toast, but only when a logged-in account exists. The message table is built once in
 * the constructor and read by every call.
 */
package com.cyvorio.rc.modules.dialog;

import android.text.TextUtils;

import com.solsabex.framework.error.ErrorMessageHandler;
import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.services.update.UpdateChecker;
import com.cyvorio.rc.modules.login.auth.AccountService;

import java.util.HashMap;

public class ErrorMessageProvider implements ErrorMessageHandler {
    /**
     * Raw map from code string to message text, filled by initMessages before any lookup.
     */
    private HashMap messages = null;

    public ErrorMessageProvider() {
        initMessages();
    }

    @Override
    public String getErrorMessage(String code, String msg) {
        // Only code "10002" with a non-empty server message keeps the server's own text; every
        // other case, including "10002" with an empty message, is replaced from the table.
        if (!"10002".equals(code) || TextUtils.isEmpty(msg)) {
            if ("10005".equals(code)){
                // The update service is fetched under the same key ServiceRegistry registers
                // VersionUpdateChecker with.
                UpdateChecker updateChecker = (UpdateChecker) BaseApp.getAppContext().getSystemService("com.cyvorio.wb_update");
                updateChecker.checkUpdate(true,null);
            }else if ("20003".equals(code)) {
                AccountService accountService = (AccountService) BaseApp.getAppContext().getSystemService("com.knownbox.wb.teacher_login_service");
                // The login check keeps a repeated token error from logging out and toasting again
                // once the session is already gone.
                if (accountService != null && accountService.isLoggedIn()) {
                    SessionUtils.logout();
                    // The toast runs on the UI thread because this method may be called from a
                    // network thread.
                    UiThreadHandler.runOnUiThread(new TokenErrorRunnable(this));
                }
            }
            // Unknown codes return null from the map. For example, "99999" or "10002" (which has
            // no entry) falls through to the generic fallback below, while "20003" yields its
            // token message after the logout.
            msg = (String) messages.get(code);
            if (TextUtils.isEmpty(msg)) {
                msg = "网络连接异常，请稍候再试!";
            }
        }
        return msg;
    }

    private void initMessages() {
        messages = new HashMap();
        messages.put("10001", "服务器错误");
        messages.put("10003", "操作无权限");
        messages.put("10004", "不合法的请求");
        messages.put("20000", "参数错误");
        messages.put("20001", "用户名或者密码错误");
        messages.put("20002", "手机号已注册");
        messages.put("20003", "Token错误或失效");
        messages.put("20004", "班群号错误");
        messages.put("20005", "班群已经加入");
        messages.put("20006", "原密码错误");
        messages.put("20007", "未加入班群");
        messages.put("20008", "无关卡");
        messages.put("20009", "关卡未开启");
        messages.put("20010", "体力不足");
        messages.put("20011", "关卡下没有题，自动开启此关，请选择下一关，此关不消耗体力");
        messages.put("20012", "作业下没有题目");
        messages.put("20013", "作业已经做过");
        messages.put("20014", "被挑战者的排名发生了变化，请重新选择");
        messages.put("20015", "被挑战者正在挑战中，请选择其他同学挑战");
        messages.put("20016", "数据错误");
        messages.put("20017", "被挑战者的排名发生了变化，本次挑战无效");
        messages.put("20018", "时代还没有开启");
        messages.put("20019", "手机号未注册");
        messages.put("20020", "验证码已过期");
        messages.put("20021", "验证码不正确");
        messages.put("20022", "班级转移中，不能重复转移");
        messages.put("20023", "班群已经关闭");
        messages.put("20024", "手机号未注册");
        messages.put("20025", "作业已删除");
        messages.put("20026", "没有可用的体力卡");
        messages.put("20027", "验证码错误");
        messages.put("20028", "验证码发送失败");
        messages.put("20029", "操作次数过快，请稍后在试");
        messages.put("20030", "只有小队长可以开关班群战");
        messages.put("20031", "对战已结束，请重新选择");
        messages.put("20032", "对战进行中，请重新选择");
        messages.put("20033", "队友正在挑战，请重新选择");
        messages.put("20034", "班群战已结束，下次早点来哦");
        messages.put("20035", "人数不足，不能发起挑战");
        messages.put("20036", "今日匹配次数已用完");
        // App.retryLimit is read once here at construction, so later changes to it do not alter
        // this message.
        messages.put("20037", "对方不足" + App.retryLimit + "人，不能应战");
        messages.put("20038", "班群不在对战中，不能接受挑战");
        messages.put("20039", "班群对战中，不能再发起挑战");
        messages.put("20040", "你只能出战一次哦");
        messages.put("20041", "挑战进行中，不能发起新挑战");
        messages.put("20042", "你不在出战列表里哦");
        messages.put("20043", "只有小队长有权力哦");
        messages.put("20051", "金币不足");
        messages.put("20052", "已达到兑换上限，不能兑换");
        messages.put("20053", "漫画卡不足");
        messages.put("20054", "漫画不存在");
    }
}
