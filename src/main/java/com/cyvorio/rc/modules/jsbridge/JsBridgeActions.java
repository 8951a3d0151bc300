/*
 * Carries out the native actions the web page asks for through JsBridgeFragment. It shares
 * content, updates card and manual counts, opens new web windows, sets a title-bar button and
 * starts a homework screen. Each action reaches the fragment's services, presenter and navigation
 * through host. Share, menu and homework results go back to the page later, through listeners that
 * call host.callJsMethod.
 */
package com.cyvorio.rc.modules.jsbridge;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsabex.framework.app.actionsheet.AnimType;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.NetworkManager;
import com.cyvorio.base.service.share.ShareContent;
import com.cyvorio.base.service.share.ShareListener;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;
import com.cyvorio.rc.widgets.TitleBar2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeActions {
  /**
   * The fragment the page runs in. Its looked-up services must be set in onCreate before any
   * action runs.
   */
  final JsBridgeFragment host;

  public JsBridgeActions(JsBridgeFragment host) {
    this.host = host;
  }

  /**
   * Reads the share fields from a JSON string and sends them to the chosen platform. The result
   * comes back through jsCallBack.
   */
  public void doShare(String platform, String shareContentJsonStr, final String jsCallBack) {
    try {
      // Malformed JSON is only logged. Nothing is shared and the callback is never called.
      JSONObject jsonObject = new JSONObject(shareContentJsonStr);
      ShareContent shareContent = new ShareContent();
      // optString gives an empty string for a missing key, so absent fields are sent as empty
      // strings and not null.
      shareContent.text = jsonObject.optString("text");
      shareContent.url = jsonObject.optString("url");
      shareContent.description = jsonObject.optString("description");
      shareContent.imageUrl = jsonObject.optString("imageUrl");
      shareContent.title= jsonObject.optString("title");
      shareContent.titleUrl = jsonObject.optString("titleUrl");
      shareContent.site = jsonObject.optString("site");
      shareContent.siteUrl = jsonObject.optString("siteUrl");
      ShareListener listener = new ShareResultListener(this, jsCallBack);
      // Only "QQ", "QQZone", "WX" and "WXCircle" are matched. Any other platform silently does
      // nothing and never calls back.
      if ("QQ".equals(platform)) {
        host.shareService.shareToQq(host.getHostActivity(), shareContent, listener);
      } else if ("QQZone".equals(platform)) {
        host.shareService.shareToQzone(host.getHostActivity(), shareContent, listener);
      } else if ("WX".equals(platform)) {
        host.shareService.shareToWx(host.getHostActivity(), shareContent, listener);
      } else if ("WXCircle".equals(platform)) {
        host.shareService.shareToWxCircle(host.getHostActivity(), shareContent, listener);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void setCardCount(int beginCount, int endCount) {
    // The card service comes from a system-service lookup, so the check skips the update when
    // nothing is registered under that name.
    if (host.cardService != null) {
      host.cardService.updatePowerCard(beginCount, endCount);
    }
  }

  public void setCartoonCardCount(int count) {
    if (host.cardService != null) {
      host.cardService.setCartoonCard(count);
    }
  }
  
  public void updateManual(String manualValue) {
    // An empty or null value asks the presenter to refresh the manual. Any other value is parsed
    // and set as the current one.
    if (TextUtils.isEmpty(manualValue)) {
       ((InvitePresenter)host.getPresenter()).refreshManual();
    } else {
      try {
        // A non-numeric value throws here, and the exception is swallowed, so the update is
        // dropped without notice.
        host.manualService.setCurrent(Integer.parseInt(manualValue));
      } catch(Exception e) {
      }
    }
  }
  
  public void openNewWindow(String title, String weburl, String hasAnim) {
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("weburl", weburl);
    AnimType direction = AnimType.RIGHT_TO_LEFT;
    // Only the exact string "0" turns off the animation. Null or any other value slides in from
    // right to left.
    if ("0".equals(hasAnim)) {
      direction = AnimType.ANIM_NONE;
    }
    ProfileWebFragment webViewFragment = (ProfileWebFragment) RequestFragment.newFragment(
            host.getHostActivity(), ProfileWebFragment.class, args,direction);
    // The new page is attached with this fragment as its parent. This lets an "exit" call with
    // refresh=1 from the child reload its parent.
    webViewFragment.attach(webViewFragment.getHost(), host);
    host.navigateTo(webViewFragment);
  }
  
  public void showRightMenu(String txt, final String jsCallBack) {
    ((TitleBar2) host.getTitleBar()).setRightText(txt, new CallbackClickListener(this, jsCallBack));
  }
  
  public void doHomework(String homeworkId, final String jsCallBack) {
    final HomeworkInfo homeworkInfo = new HomeworkInfo();
    homeworkInfo.homeworkId = homeworkId;
    // With no network the homework screen is not opened. A toast is shown instead and jsCallBack
    // is never called.
    if (NetworkManager.getInstance().getNetworkState().isAvailable()) {
      Bundle args = new Bundle();
      args.putInt("bundle_args_scene", 5);
      args.putString("bundle_args_homeworkId", homeworkInfo.homeworkId);
      args.putString("bundle_args_from", "params_from_activities");
      final HomeworkFragment browerFragment = (HomeworkFragment) RequestFragment.newFragment(host.getHostActivity(),
              HomeworkFragment.class, args);

      // The listener reports "submit" or "cancel" to the page when the homework panel closes.
      browerFragment.setListener(new SubmitClickListener(this, browerFragment, jsCallBack));
      host.navigateTo(browerFragment);

    } else {
      ((InvitePresenter)host.getPresenter()).showNoNetworkToast();
    }
  }
}
