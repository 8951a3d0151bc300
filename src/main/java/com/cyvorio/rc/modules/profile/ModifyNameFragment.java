/*
 * Lets the user edit their name and submit it from a confirm button in the title bar. The confirm
 * button starts disabled, and NameTextWatcher turns it on only for an acceptable new name. A click
 * hides the keyboard and starts request 1. onProcess sends the name to the server and, if the
 * server accepts it, updates and saves the session user. onSuccess then broadcasts the change and
 * closes the page, while onFail keeps the page open and reports the failure.
 */
package com.cyvorio.rc.modules.profile;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.actionsheet.menu.MenuItem;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.base.bean.LoginResult;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.widgets.CleanableEditText;
import com.cyvorio.rc.widgets.UsernameFilter;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

public class ModifyNameFragment extends RequestFragment {

    /**
     * Also read by NameTextWatcher to get the current text.
     */
    CleanableEditText nameInput;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle arg0) {
        this.getTitleBar().setTitle("修改姓名");
        View view = View.inflate(this.getActivity(), R.layout.layout_modify_username, null);
        return view;
    }

    @Override
    public List<MenuItem> getMenuItems() {
        List<MenuItem> actionItems = new ArrayList<>();
        // A single confirm item with id 0 and an icon but no title.
        MenuItem item = new MenuItem(0, R.drawable.title_bar_confirm, "");
        actionItems.add(item);
        return actionItems;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);
        // Hides the keyboard before the request starts.
        DensityUtil.hideSoftInput(getActivity());
        this.loadDefaultData(1, new Object[0]);
    }

    @Override
    public void onViewCreated(View view, Bundle arg1) {
        super.onViewCreated(view, arg1);

        ((InvitePresenter) getPresenter()).getRankPanel().getRightButton().setEnabled(false);

        UserItem userItem = SessionUtils.getCurrentUser();

        nameInput = (CleanableEditText) view.findViewById(R.id.modify_username_usernameEdt);
        // Filled with the current name before the watcher is attached, so this text does not
        // trigger the watcher.
        nameInput.getEditText().setText(userItem.userName);
        nameInput.setHint("你的名字");
        // Names are capped at 10 characters and passed through UsernameFilter as they are typed.
        nameInput.setMaxLength(10);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        nameInput.addFilter(new UsernameFilter());

        nameInput.setTextWatcher(new NameTextWatcher(this, userItem));
    }

    @Override
    public ResponseData onProcess(int id, int state, Object... args) {
        // Reads the field when the request runs, so the name sent is whatever the field holds at
        // that moment.
        String name = nameInput.getText();
        String url = ApiUrls.getModifyInfoUrl("userName", name, SessionUtils.getCurrentUserToken());

        HttpProvider httpTask = new HttpProvider();
        LoginResult result = (LoginResult) httpTask.get(url, new LoginResult());
        // The cached user is updated and saved only when the server accepts the change, so a
        // rejected name never reaches the session.
        if (result.isAvailable()) {
            UserItem userItem = SessionUtils.getCurrentUser();
            userItem.userName = name;
            SessionUtils.saveUser(userItem);
        }
        return result;
    }

    @Override
    public void onSuccess(int id, int state, ResponseData result) {
        super.onSuccess(id, state, result);
        // Other screens learn of the new name through this broadcast, before the page closes.
        ActionBroadcaster.sendUserInfoChanged();
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "用户名修改成功", Toast.LENGTH_SHORT).show();
            }
        });
        finish();
    }

    @Override
    public void onFail(int id, int state, ResponseData result) {
        // Skipped when the activity is gone or finishing, so no view or toast is touched after the
        // page is torn down.
        if (getActivity() != null && !getActivity().isFinishing()) {
            showContent();
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard when the page goes away, so it does not stay open over the previous
        // screen.
        DensityUtil.hideSoftInput(getActivity());
    }
}
