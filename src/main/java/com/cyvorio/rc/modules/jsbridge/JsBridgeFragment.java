/*
 * A web page that receives named method calls from its JavaScript and acts on them natively.
 * onCallMethod matches the method name and reads string parameters from the table. Some calls are
 * handled here, such as alerts, music, exit and opening a browser. The others go to a new
 * JsBridgeActions each time. The page learns results later through callJsMethod, which the
 * listeners call.
 */
package com.cyvorio.rc.modules.jsbridge;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsabex.framework.app.actionsheet.WebPage;
import com.solsabex.framework.app.widget.HybirdWebView;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.utils.NumberUtils;
import com.cyvorio.base.service.share.ShareService;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.blockade.energy.SyncManager;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.DialogFactory;

import java.util.Hashtable;

public class JsBridgeFragment extends WebPage {

    /**
     * These are looked up from the host activity in onCreate and may be null if no service is
     * registered under that name. setCardCount and setCartoonCardCount check cardService for null,
     * while other actions use the services directly.
     */
    ShareService shareService;
    CardStore cardService;
    SyncManager manualService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareService = (ShareService) getHostActivity().getSystemService("service_share");
        cardService = (CardStore) getHostActivity().getSystemService("com.cyvorio.card");
        manualService = (SyncManager) getHostActivity().getSystemService("com.cyvorio.wb_manual");
    }

    @Override
    public void bindWebView(HybirdWebView webview) {
        super.bindWebView(webview);
        // Hides both scroll bars on the bound web view.
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
    }

    @Override
    public boolean onCallMethod(String methodName, Hashtable params) {
        Logger.debug("devuser", "onCallMethod : " + methodName);
        // This holds only the host reference, so making a new one for each call shares no state
        // between calls.
        JsBridgeActions jsApi = new JsBridgeActions(this);


        if ("doShare".equals(methodName)) {
            String platform = (String) params.get("platform");
            String shareContent = (String) params.get("data");
            String jsCallBack = (String) params.get("jsCallBack");
            jsApi.doShare(platform, shareContent, jsCallBack);
        } else if ("setCardCount".equals(methodName)) {
            int cardCount = NumberUtils.parseInt((String) params.get("cardCount"));
            int newCardCount = NumberUtils.parseInt((String) params.get("newCardCount"));
            jsApi.setCardCount(cardCount, newCardCount);

        } else if ("updateManual".equals(methodName)) {
            String manualValue = (String) params.get("manualValue");
            jsApi.updateManual(manualValue);
        } else if ("showRightMenu".equals(methodName)) {
            // Here a null params table becomes empty text and an empty callback name.
            String menuText = params == null ? "" : (String) params.get("txt");
            String jsCallBack = params == null ? "" : (String) params.get("jsCallBack");
            jsApi.showRightMenu(menuText,jsCallBack);
        } else if ("doHomework".equals(methodName)) {
            String jsCallBack = (String) params.get("jsCallBack");
            String homeworkId = (String) params.get("homeworkId");
            jsApi.doHomework(homeworkId,jsCallBack);
        } else if ("showAlert".equals(methodName)) {
            String title = (String) params.get("title");
            String msg = (String) params.get("msg");
            String jsCallBack = (String) params.get("jsCallBack");
            String confirmMessage = (String) params.get("confirmTxt");
            String cancelMessage = (String) params.get("cancelTxt");
            // Any alert still on screen is closed first, so at most one alert from this page is
            // shown at a time.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // The default labels and DefaultAlertListener are used only when both labels are
            // missing or empty. If only one is given, the other goes to the dialog unchanged.
            if (TextUtils.isEmpty(confirmMessage) && TextUtils.isEmpty(cancelMessage)) {
                confirmMessage = "确定";
                cancelMessage = "取消";
                alertDialog = DialogFactory.showMessageDialog(getHostActivity(), title,
                        confirmMessage, cancelMessage, msg, new DefaultAlertListener(this, jsCallBack));
            } else {
                alertDialog = DialogFactory.showMessageDialog(getHostActivity(), title,
                        confirmMessage, cancelMessage, msg, new CustomAlertListener(this, jsCallBack));
            }
            // alertDialog is the dialog returned just above, so the next showAlert can dismiss it.
            alertDialog.show();
        } else if ("openNewWindow".equals(methodName)) {
            String title = (String) params.get("title");
            String url = (String) params.get("url");
            String hasAnim = (String) params.get("hasAnim");
            jsApi.openNewWindow(title,url,hasAnim);
        } else if ("playMusic".equals(methodName)) {
            String type = (String) params.get("type");
            String name = (String) params.get("name");
            if (!TextUtils.isEmpty(name)) {
                // A named asset loops only when "looper" is exactly "1".
                boolean isLoop = "1".equals(params.get("looper"));
                ((InvitePresenter)getPresenter()).playAudio(name, isLoop);
            } else {
                // Without a name, type "0" plays looping combat music and "1" plays a single
                // button click. Any other type plays nothing but still returns true.
                if ("0".equals(type)) {
                    ((InvitePresenter)getPresenter()).playAudio("music/combat_music.mp3", true);
                    return true;
                } else if ("1".equals(type)) {
                    ((InvitePresenter)getPresenter()).playAudio("music/button_click.mp3", false);
                    return true;
                }
            }
        } else if ("closeMusic".equals(methodName)) {
            ((InvitePresenter)getPresenter()).playAudio("music/fem_talk.mp3", true);
        } else if ("exit".equals(methodName)) {
            String refresh = (String) params.get("refresh");
            // The page finishes first. After that, getParent is used to reload a
            // ProfileWebFragment parent when refresh is "1".
            finish();
            if ("1".equals(refresh) && getParent() != null) {
                if (getParent() instanceof ProfileWebFragment) {
                    ((ProfileWebFragment) getParent()).reloadPage();
                }
            }
        } else if ("openBrowser".equals(methodName)) {
            String url = (String) params.get("url");
            // An empty or null url does nothing, and any other value is opened with ACTION_VIEW.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                openActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else if ("setCartoonCardCnt".equals(methodName)) {
            String cardCount = (String) params.get("cardCount");
            jsApi.setCartoonCardCount(NumberUtils.parseInt(cardCount));
        } else {
            // Returns false for unmatched names.
            return false;
        }
        return true;
    }

    /**
     * The last alert shown by showAlert.
     */
    private Dialog alertDialog;
}
