/*
 * Shows the current user's PK rank for one course section, plus either a list of opponents to
 * challenge or, when the user ranks first, a champion view. onProcess and onSuccess both branch on
 * the request id: id 10 spends a power card to refill stamina, and any other id fetches the rank
 * list for sectionInfo and gameEra. Challenge taps go to PkItemClickListener, which reads
 * cardManager, staminaDialog, sectionInfo and gameEra directly, so those fields stay
 * package-private. onCreateView must run before any rank request because it sets sectionInfo and
 * gameEra.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.actionsheet.menu.MenuItem;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.PkRankResult;
import com.cyvorio.rc.base.bean.PowerCardInfo;
import com.cyvorio.rc.base.bean.SectionInfo;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.a.PkAdapter;
import com.cyvorio.rc.modules.blockade.a.PkChallengeListener;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.blockade.energy.SyncManager;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pk排位列表
 */
public class PkRankFragment extends RequestFragment {
    /**
     * Read from the "secionInfo" argument in onCreateView; its courseSectionId keys both the rank
     * request URL and the challenge bundle.
     */
    SectionInfo sectionInfo;

    /**
     * Passed unchanged into the rank URL and to HomeworkFragment.
     */
    String gameEra;

    private TextView userName;
    private TextView score;
    private TextView rank;
    private TextView levelText;
    private ImageView userIcon;
    private ImageView levelIcon;
    private View championLayout;
    private View pkListLayout;
    private ListView listView;
    private View othersView;
    private View sunshineBg;

    private PkAdapter rankAdapter;

    private PkRankResult rankResult;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSlideable(true);
        // Either service may come back null, which is why every use of cardManager and
        // manualManager is guarded by a null check.
        cardManager = (CardStore) getActivity().getSystemService("com.cyvorio.card");
        manualManager = (SyncManager) getActivity().getSystemService("com.cyvorio.wb_manual");
    }

    @Override
    public View onCreateView(Bundle bundle) {
        ((InvitePresenter) getPresenter()).playAudio("music/combat_planning_music.mp3", true);
        sectionInfo = (SectionInfo) getArguments().getSerializable("secionInfo");
        gameEra = getArguments().getString("gameEra");
        getTitleBar().setTitle(sectionInfo.sectionName);
        return View.inflate(getActivity(), R.layout.layout_pk_list, null);
    }

    @Override
    public List<MenuItem> getMenuItems() {
        List<MenuItem> mMenuItems = new ArrayList<MenuItem>();
        MenuItem powerTransferMenu = new MenuItem(0,
                "排名");
        mMenuItems.add(powerTransferMenu);
        return mMenuItems;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);
        // Any menu item, including the single one built above with id 0, opens RankFragment with
        // this fragment's own arguments.
        RankFragment fragment = (RankFragment) Fragment.instantiate(getActivity(), RankFragment.class.getName(), getArguments());
        navigateTo((NavigableFragment) fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        userIcon = (ImageView) view.findViewById(R.id.rank_item_usericon);
        userName = (TextView) view.findViewById(R.id.rank_item_username);
        score = (TextView) view.findViewById(R.id.rank_item_score);
        // The header shows only the user's name, icon, rank and level; the score view is hidden.
        score.setVisibility(View.GONE);
        rank = (TextView) view.findViewById(R.id.rank_item_rank);
        levelIcon = (ImageView) view.findViewById(R.id.rank_item_levelicon);
        levelText = (TextView) view.findViewById(R.id.rank_item_leveltxt);

        pkListLayout = view.findViewById(R.id.pklist_layout);
        championLayout = view.findViewById(R.id.champion_layout);

        othersView = view.findViewById(R.id.pk_list_others);
        othersView.setOnClickListener(new RefreshClickListener(this));

        sunshineBg = view.findViewById(R.id.sunshine_bg);

        // The name and photo come from the logged-in user rather than the rank response, so they
        // are filled before the request returns.
        UserItem userItem = SessionUtils.getCurrentUser();
        ImageLoader.getInstance().displayImage(userItem.headPhoto, userIcon,
                R.drawable.default_student_headphoto,
                new DisplayOptions());
        userName.setText(userItem.userName);

        listView = (ListView) view.findViewById(R.id.pk_list);
        rankAdapter = new PkAdapter(getActivity());
        // itemListener is a field initialised at construction, so it already exists here, and rows
        // rendered from the first result can start challenges.
        rankAdapter.setListener(itemListener);
        listView.setAdapter(rankAdapter);
        // Id 1 is not 10, so onProcess takes the rank-list branch.
        loadDefaultData(1, new Object[]{});
    }


    CardStore cardManager;

    private SyncManager manualManager;

    @Override
    public void onSuccess(int id, int resultType, ResponseData responseData) {
        super.onSuccess(id, resultType, responseData);
        // Id 10 is the power-card request; card count and stamina were already updated in
        // onProcess, so here only the feedback icon is shown.
        if (id == 10) {
            ImageView temporaryView = new ImageView(getActivity());
            temporaryView.setImageResource(R.drawable.icon_manual_added);
            ((InvitePresenter) getPresenter()).showTemporaryView(temporaryView);
            return;
        }
        rankResult = (PkRankResult) responseData;
        levelIcon.setImageResource(SessionUtils.getLevelDrawableId(rankResult.selfRank.gradeId));
        rank.setText("第" + rankResult.selfRank.rank + "名");
        levelText.setText("LV." + rankResult.selfRank.gradeId);

        // The rank is compared as text, so only the exact string "1" shows the champion view; for
        // example rank "2" shows the opponent list instead.
        if ("1".equals(rankResult.selfRank.rank)) {
            pkListLayout.setVisibility(View.GONE);
            championLayout.setVisibility(View.VISIBLE);
            // The rotation is loaded fresh on each success with a linear interpolator, so the
            // sunshine background spins at constant speed.
            Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
            rotate.setInterpolator(new LinearInterpolator());
            sunshineBg.startAnimation(rotate);
        } else {
            pkListLayout.setVisibility(View.VISIBLE);
            championLayout.setVisibility(View.GONE);
            rankAdapter.setItems(rankResult.rankList);
        }
    }

    private PkChallengeListener itemListener = new PkItemClickListener(this);

    @Override
    public ResponseData onProcess(int id, int resultType, Object... objects) {
        ResponseData reqResult;
        if (id == 10) {
            // use one power card to refill stamina
            String url = ApiUrls.getUseOnePowerCardUrl();
            HttpProvider request = new HttpProvider();
            PowerCardInfo req = new PowerCardInfo();
            PowerCardInfo powerCard = (PowerCardInfo) request.post(url, req);
            reqResult = powerCard;
            // Local card count and stamina are overwritten only when the response reports
            // isAvailable; the response is returned either way.
            if (powerCard.isAvailable()) {
                if (cardManager != null) {
                    cardManager.setPowerCard(powerCard.powerCard);
                }
                if (manualManager != null) {
                    manualManager.setCurrent(powerCard.manualValue);
                }
            }
        } else {
            // Depends on sectionInfo and gameEra, both set in onCreateView.
            String url = ApiUrls.getSectionPkUrl(sectionInfo.courseSectionId, gameEra);
            HttpProvider request = new HttpProvider();
            PkRankResult req = new PkRankResult();
            reqResult = request.get(url, req, -1L);
        }
        return reqResult;
    }

    /**
     * Kept on the fragment so PkItemClickListener and StaminaDialogListener work on the same
     * dialog instance.
     */
    Dialog staminaDialog;
}
