/*
 * Handles clicks on the rows of the profile settings page by dispatching on the view id to the
 * parent fragment. Rows either open another fragment, call a picker on the parent, start a request
 * through parent.loadData, or show a confirm dialog. Both confirm dialogs share the parent's
 * choiceDialog field, so either one replaces the other.
 */
package com.cyvorio.rc.modules.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyvorio.rc.base.bean.VersionInfo;
import com.cyvorio.rc.base.services.update.UpdateListener;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.DialogButtonCallback;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

class ProfileClickListener implements OnClickListener {

    ProfileClickListener(ProfileEditFragment parent) {
        this.parent = parent;
    }

    final ProfileEditFragment parent;

    @Override
    public void onClick(View view) {
        // Most branches also log an analytics event after acting; the help and update rows log
        // none.
        switch (view.getId()) {
        case R.id.profile_user_icon_layout:
            parent.showAvatarPicker();
            AnalyticsHelper.trackEvent("b_me_set_changephoto");
            break;

        case R.id.profile_user_name_layout:

            ModifyNameFragment fragment = (ModifyNameFragment) Fragment.instantiate(
                    parent.getActivity(), ModifyNameFragment.class.getName());
            parent.navigateTo(fragment);
            AnalyticsHelper.trackEvent("b_me_set_name");
            break;

        case R.id.profile_user_gender_layout:
            parent.showGenderPicker();
            AnalyticsHelper.trackEvent("b_me_set_sex");
            break;

        case R.id.profile_user_school_layout:
            // Passes null to the parent's city dialog.
            parent.showCityDialog(null);
            AnalyticsHelper.trackEvent("b_me_set_school");
            break;

        case R.id.profile_user_password_layout:

            ModifyPasswordFragment modifyPass = (ModifyPasswordFragment) Fragment.instantiate(parent.getActivity(),
                    ModifyPasswordFragment.class.getName());
            parent.navigateTo(modifyPass);
            AnalyticsHelper.trackEvent("b_me_set_changepwd");
            break;
        case R.id.profile_user_clear_layout:
            // Dismisses any open choiceDialog before the field is replaced, so at most one confirm
            // dialog shows at a time.
            if (parent.choiceDialog != null && parent.choiceDialog.isShowing()) {
                parent.choiceDialog.dismiss();
            }

            parent.choiceDialog = DialogFactory.showMessageDialog(parent.getActivity(),
                    "提示", "清除", "取消",
                    "清理缓存将清除已经下载的漫画，确定清理缓存吗?",
                    new DialogButtonCallback() {
                        @Override
                        public void onButtonClick(Dialog dialog, int button) {
                            // Button 0 confirms; clearing the cache runs as parent request 6.
                            if (button == 0) {
                                AnalyticsHelper.trackEvent("b_me_set_clear");
                                parent.loadData(6, 2);
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
            parent.choiceDialog.show();
            break;

        case R.id.profile_user_help_layout:
            Bundle bundle = new Bundle();
            bundle.putString("weburl", ApiUrls.getFaqUrl());
            bundle.putString("title", "帮助");
            // Opens the FAQ web page, passing the URL and title through the bundle.
            ProfileWebFragment f = (ProfileWebFragment) Fragment.instantiate(parent.getActivity(),
                    ProfileWebFragment.class.getName(), bundle);
            parent.navigateTo(f);
            break;

        case R.id.profile_user_update_layout:
            // Does nothing when the parent has no update service, so no loading view is shown that
            // would never be cleared.
            if (parent.updateService != null) {
                parent.getLoadingView().showLoading("检查版本中...");
                parent.updateService.checkUpdate(false, new UpdateListener() {
                    @Override
                    public void onVersionLoaded(boolean isSuccess, VersionInfo result) {
                        // Both callbacks restore the content view, so the loading view clears
                        // whether the check succeeds, fails, or reports a status change.
                        parent.showContent();
                    }

                    @Override
                    public void onStatusChanged(boolean success, int statusCode) {
                        parent.showContent();
                    }
                });
            }
            break;

        case R.id.profile_user_about_layout:
            AboutFragment about = (AboutFragment) Fragment.instantiate(
                    parent.getActivity(), AboutFragment.class.getName());
            parent.navigateTo(about);
            AnalyticsHelper.trackEvent("b_me_set_about");
            break;

        case R.id.profile_user_exit_layout:

            // Same dismiss-then-replace step as the cache dialog.
            if (parent.choiceDialog != null && parent.choiceDialog.isShowing()) {
                parent.choiceDialog.dismiss();
            }

            parent.choiceDialog = DialogFactory.showMessageDialog(parent.getActivity(),
                    "提示", "确定", "取消",
                    "确定要退出当前账号吗?",
                    new DialogButtonCallback() {
                        @Override
                        public void onButtonClick(Dialog dialog, int button) {
                            if (button == 0) {
                                AnalyticsHelper.trackEvent("b_me_set_exit");
                                // Logout runs only on confirm; the dialog is dismissed in either
                                // case.
                                SessionUtils.logout();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
            parent.choiceDialog.show();
            break;
        }
    }
}
