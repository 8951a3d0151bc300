/*
 * Shared base for the ranking lists: it fetches a PkRankResult, with subclasses supplying the
 * request in onProcess, fills a ListView with the rank entries, and shows the current user's own
 * rank, score and level in a header row. The view lifecycle pairs registrations: onCreateView
 * registers a user-info broadcast receiver and an integral listener, and onDestroyView removes
 * both. The first load starts in onViewCreated and pull-to-refresh repeats it; onSuccess and
 * onFail both stop the refresh indicator.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.BroadcastUtils;
import com.solsabex.framework.utils.NumberUtils;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.PkRankResult;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.modules.blockade.a.RankAdapter;
import com.cyvorio.rc.modules.blockade.energy.AnswerHolder;
import com.cyvorio.rc.modules.blockade.energy.AnswerListener;
import com.cyvorio.rc.modules.classpk.dialog.StudentInfoDialog;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

/**
 * 列表基类
 */

public class RankListFragment extends RequestFragment {
    /**
     * Package-private so the listener and runnable classes in this package can read the list,
     * adapter, score and level views directly.
     */
    ListView listView;
    private SwipeRefreshLayout swipeLayout;
    RankAdapter adapter;
    private View headerView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView schoolView;
    private TextView rankView;
    TextView scoreView;
    TextView levelView;
    ImageView levelIconView;
    /**
     * Looked up from the activity in onCreate; its dispatcher is where this fragment both
     * publishes and listens for integral changes.
     */
    private AnswerHolder integralService;

    /**
     * Last detail dialog opened by ItemClickListener, kept so the next tap can dismiss it first.
     */
    StudentInfoDialog detailDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        setTitleStyle(1);
        setCacheType(1);
        // Fetched by a custom service name, so the hosting activity must answer getSystemService
        // for it; onCreateView uses the result without a null check.
        integralService = (AnswerHolder) getActivity().getSystemService("com.cyvorio.wb_integral");
    }

    @Override
    public View onCreateView(Bundle bundle) {
        IntentFilter filter = new IntentFilter(ActionBroadcaster.ACTION_USER_INFO_CHANGE);
        // Registered when the view is created and unregistered in onDestroyView, so each view
        // creation pairs with exactly one removal.
        BroadcastUtils.registerReceiver(refreshReceiver, filter);

        View contentView = View.inflate(getActivity(), R.layout.layout_rank_item, null);
        listView = (ListView) contentView.findViewById(R.id.rank_item_list);
        // The header is inflated here but attached to the list only after the first successful
        // load.
        headerView = View.inflate(getActivity(), R.layout.layout_rank_item_header1, null);
        avatarView = (ImageView) headerView.findViewById(R.id.rank_item_usericon);
        nameView = (TextView) headerView.findViewById(R.id.rank_item_username);
        levelIconView = (ImageView) headerView.findViewById(R.id.rank_item_levelicon);
        levelView = (TextView) headerView.findViewById(R.id.rank_item_leveltxt);
        schoolView = (TextView) headerView.findViewById(R.id.rank_item_school);
        rankView = (TextView) headerView.findViewById(R.id.rank_item_rank);
        scoreView = (TextView) headerView.findViewById(R.id.rank_item_score);

        // The listener added here is removed in onDestroyView.
        integralService.getAnswerDispatcher().addListener(integralListener);


        return contentView;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The adapter is created here but set on the list only in onSuccess, together with the
        // header.
        adapter = new RankAdapter(getActivity());

        listView.setOnItemClickListener(new ItemClickListener(this));

        swipeLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.rank_item_swipelayout);
        swipeLayout.setColorScheme(R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f);
        swipeLayout.setOnRefreshListener(new RefreshListener(this));
        // Tag 1 is the same load that RefreshListener starts on pull-to-refresh.
        loadData(1);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastUtils.unregisterReceiver(refreshReceiver);
        // getSystemService returns null for an unknown service name, so the listener removal is
        // guarded.
        if (integralService != null)
            integralService.getAnswerDispatcher().removeListener(integralListener);
    }

    /**
     * Fills the header's avatar, name and school from the session user, with the default student
     * photo as the image loader's fallback.
     */
    private void updateUserInfo() {
        UserItem currentUser = SessionUtils.getCurrentUser();
        ImageLoader.getInstance().displayImage(currentUser.headPhoto, avatarView,
                R.drawable.default_student_headphoto,
                new DisplayOptions());
        nameView.setText(currentUser.userName);
        schoolView.setText(currentUser.school);
    }

    @Override
    public void onPreAction(int action, int type) {
        // During pull-to-refresh the swipe indicator already shows progress, so the base
        // pre-request handling is skipped.
        if (!swipeLayout.isRefreshing()) {
            super.onPreAction(action, type);
        }
    }

    @Override
    public void onSuccess(int action, int type, ResponseData responseData) {
        super.onSuccess(action, type, responseData);

        // Only the first success attaches the header and the adapter, adding the header before
        // setAdapter; later refreshes find one header and just replace the items, so no duplicate
        // header appears.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView);
            listView.setAdapter(adapter);
        }

        swipeLayout.setRefreshing(false);

        PkRankResult result = (PkRankResult) responseData;

        adapter.setItems(result.rankList);

        // gradeId is a string; it is parsed to an int and published with the integral, so the
        // integral listener redraws the score and level as well.
        int rankLevel = NumberUtils.parseInt(result.selfRank.gradeId);
        integralService.getAnswerDispatcher().notifyAnswerChanged(result.selfRank.integral, rankLevel, result.selfRank.gradeName);

        updateUserInfo();

        // Example: rank 12, integral 340 and gradeId "3" show as "12名", "340" and "LV.3" with the
        // level-3 icon.
        rankView.setText(result.selfRank.rank + "名");
        scoreView.setText(result.selfRank.integral + "");
        levelView.setText("LV." + result.selfRank.gradeId);
        levelIconView.setImageResource(SessionUtils.getLevelDrawableId(result.selfRank.gradeId));

    }

    @Override
    public void onFail(int type, int action, ResponseData responseData) {
        super.onFail(type, action, responseData);
        // Stops the pull-to-refresh spinner so a failed refresh does not leave it spinning.
        swipeLayout.setRefreshing(false);
    }

    /** 积分变化通知回调 */
    private AnswerListener integralListener = new IntegralListener(this);

    /**
     * Field initializers run at construction, so both listener objects exist before onCreateView
     * registers them; this receiver only redraws the list on user-info changes, without fetching
     * again.
     */
    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
}
