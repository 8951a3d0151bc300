/*
 * Lists the classes the user has joined and lets them leave a class or go to the join page. Data
 * flows from a network request in onProcess into the HomeClassDao cache, and loadClasses always
 * reads the list back from that cache rather than from the response. Request id 10 leaves a class;
 * every other id fetches the class list. After a successful exit the fragment broadcasts a class
 * change and fetches again. The same broadcast, from anywhere, makes refreshReceiver reload from
 * the cache.
 */
package com.cyvorio.rc.modules.profile;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.utils.BroadcastUtils;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.MyClassListResult;
import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.base.database.tables.HomeClassDao;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.DialogButtonCallback;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.knwbox.rc.stuent.pk.R;

import java.util.List;

/**
 * [用户所在的班级列表]
 */
public class ClassListFragment extends RequestFragment {

    private ListView classListView;

    private View addButton;

    /**
     * The exit confirmation dialog; kept so a new long press can dismiss an earlier one before
     * showing its own.
     */
    Dialog dialog;

    ClassListAdapter adapter;

    /**
     * Registered in onViewCreated and unregistered in onDestroy; posts the reload to the UI thread
     * because loadClasses touches the adapter and views.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadClasses();
                }
            });
        }
    };

    private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final ClassInfo item = (ClassInfo) adapter.getItem(position);
            String msg = "确定要退出(" + item.className + ")班吗?";
            // Dismisses any dialog still open before the field is overwritten, so at most one exit
            // prompt is shown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = DialogFactory.showMessageDialog(getActivity(), "提示", "确定", "取消", msg, new DialogButtonCallback() {
                @Override
                public void onButtonClick(Dialog diag, int button) {
                    // Button 0 confirms; it starts request 10 with the class id, which onProcess
                    // reads as params[0].
                    if (button == 0) {
                        loadData(10, 2, item.classId);
                    }
                    if (diag != null && diag.isShowing()) {
                        diag.dismiss();
                    }
                }
            });
            dialog.show();
            // Returning true consumes the long press, so the list does not treat it as a normal
            // item click as well.
            return true;
        }
    };

    private OnClickListener addClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            openJoinFragment();
            AnalyticsHelper.trackEvent("b_me_myclass_add");
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        this.getTitleBar().setTitle("我的班群");
        View view = View.inflate(this.getActivity(), R.layout.layout_myclass, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle arg1) {
        super.onViewCreated(view, arg1);
        classListView = (ListView) view.findViewById(R.id.myclass_list);
        adapter = new ClassListAdapter(this, this.getActivity());
        classListView.setAdapter(adapter);
        classListView.setOnItemLongClickListener(longClickListener);

        addButton = view.findViewById(R.id.myclass_addclass_btn);
        addButton.setOnClickListener(addClickListener);

        IntentFilter filter = new IntentFilter(ActionBroadcaster.ACTION_CLASS_INFO_CHANGE);
        BroadcastUtils.registerReceiver(refreshReceiver, filter);

        // Starts the first class list fetch; since the id is not 10, onProcess takes the list
        // branch.
        loadDefaultData(1, new Object[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here to pair with the registration in onViewCreated, so broadcasts after
        // destruction no longer reach this fragment.
        BroadcastUtils.unregisterReceiver(refreshReceiver);
    }

    final void loadClasses() {
        HomeClassDao dao = (HomeClassDao) ServiceLocator.getInstance().getService(HomeClassDao.class);
        // An empty or null cache shows the empty view with a join prompt instead of an empty list.
        List list = dao.queryAll();
        if (list == null || list.isEmpty()) {
            showEmptyView();
        } else {
            adapter.setItems(list);
            showContent();
        }
    }

    @Override
    public void onSuccess(int id, int state, ResponseData result) {
        // After leaving a class, the change is broadcast and the list is fetched again, so the
        // removed class drops out once the cache is replaced.
        if (id == 10) {
            super.onSuccess(id, state, result);
            Toast.makeText(this.getActivity(), "退出班群成功！", Toast.LENGTH_SHORT).show();
            ActionBroadcaster.sendClassInfoChanged();
            loadDefaultData(2, new Object[0]);
        } else {
            // Any other successful request reloads from the cache, which onProcess has just
            // filled.
            loadClasses();
        }
    }

    @Override
    public void onFail(int id, int state, ResponseData result) {
        super.onFail(id, state, result);
        if (id == 0) {
            loadClasses();
        }
    }

    @Override
    public ResponseData onProcess(int id, int state, Object... params) {
        if (id == 10) {
            // params[0] must be the class id as a String, as passed by the long-press dialog.
            String url = ApiUrls.getExitClassUrl((String) params[0]);
            return new HttpProvider().get(url, new ResponseData());
        } else {
            String url = ApiUrls.getMyClassUrl();
            // The cache is replaced only when the result is present and reports itself available;
            // otherwise the old cached list stays and loadClasses shows it.
            MyClassListResult info = (MyClassListResult) new HttpProvider().get(url, new MyClassListResult(), -1L);
            if (info != null && info.isAvailable()) {
                HomeClassDao dao = (HomeClassDao) ServiceLocator.getInstance().getService(HomeClassDao.class);
                dao.replaceAll(info.classList);
            }
            return info;
        }
    }

    public void showEmptyView() {
        // The empty view's button leads to the same join page as the add button.
        getEmptyView().showEmpty(R.drawable.empty_noclass, "找老师要班群号", "加入班群就能收到老师留得作业", "加入班群", new OnClickListener() {
            @Override
            public void onClick(View v) {
                openJoinFragment();
            }
        });
        // The underline markup renders the FAQ link text as underlined.
        Spanned text = Html.fromHtml("<u>什么是班群?</u>");
        ((InvitePresenter) getPresenter()).getSidePanel().showFaq(text, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web page fragment with a title and URL passed in the bundle.
                String url = ApiUrls.getWhatClassCodeUrl();
                Bundle bundle = new Bundle();
                bundle.putString("title", "什么是班群号");
                bundle.putString("weburl", url);
                ProfileWebFragment f2 = (ProfileWebFragment) ProfileWebFragment.newFragment(getActivity(),
                        ProfileWebFragment.class, bundle);
                navigateTo(f2);
            }
        });
    }

    final void openJoinFragment() {
        // Created by class name and cast to NavigableFragment, so JoinClassFragment must be a
        // NavigableFragment for the navigation to work.
        Fragment fragment = Fragment.instantiate(getActivity(), JoinClassFragment.class.getName());
        this.navigateTo((NavigableFragment) fragment);
    }
}
