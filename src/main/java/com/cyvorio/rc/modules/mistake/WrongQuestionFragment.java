/*
 * Shows how many wrong questions are left and how many were wiped, and lets the user start wiping.
 * onProcess loads the stats and onSuccess fills the views; WrongRefreshReceiver reloads them
 * whenever the wrong-count-change broadcast arrives. Clicks go to WrongClickListener, which reads
 * the dialog and card fields here and may start action 10. That action spends a power card and
 * writes the new card count and stamina into the two services.
 */
package com.cyvorio.rc.modules.mistake;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.text.TextFormatter;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.BroadcastUtils;
import com.cyvorio.rc.base.bean.PowerCardInfo;
import com.cyvorio.rc.base.bean.WrongQuestionStats;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.blockade.energy.SyncManager;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.knwbox.rc.stuent.pk.R;

public class WrongQuestionFragment extends RequestFragment {
    @AttachViewId(R.id.wrong_back)
    private View backView;
    @AttachViewId(R.id.wrong_question_cnt_txt)
    private TextView questionCountText;
    @AttachViewId(R.id.wrong_done_txt)
    private TextView doneText;
    @AttachViewId(R.id.wrong_clear_panel)
    private View clearPanel;
    @AttachViewId(R.id.wrong_question_bg)
    private ImageView questionBgImage;

    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new WrongRefreshReceiver(this);
    private View.OnClickListener clickListener = new WrongClickListener(this);
    /**
     * The dialog last shown by WrongClickListener. It is replaced on each show and dismissed by
     * ClearDialogCallback.
     */
    Dialog dialog;
    /**
     * Package-private so WrongClickListener can read the power card count. It may be null, and
     * every use checks for that.
     */
    CardStore staminaService;
    private SyncManager itemService;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSlideable(true);
        setLoadingMode(1);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        // Both services are looked up by name on the activity. Either may come back null, so each
        // later use is guarded.
        staminaService = (CardStore)getActivity().getSystemService("com.cyvorio.card");
        itemService = (SyncManager)getActivity().getSystemService("com.cyvorio.wb_manual");
        return View.inflate(getActivity(), R.layout.layout_wrong, null);
    }

    @Override
    public void onViewCreated(View v, Bundle bundle) {
        super.onViewCreated(v, bundle);
        backView.setOnClickListener(clickListener);
        clearPanel.setOnClickListener(clickListener);
        doneText.setOnClickListener(clickListener);

        // Registered only after the views and click listeners are bound, because a broadcast
        // triggers a reload that writes to these views.
        IntentFilter filterRefresh = new IntentFilter(ActionBroadcaster.ACTION_WRONG_COUNT_CHANGE);
        BroadcastUtils.registerReceiver(refreshReceiver, filterRefresh);

        // First stats load, using the same mode 2 that the refresh receiver uses.
        loadDefaultData(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(refreshReceiver);
    }

    @Override
    public ResponseData onProcess(int actionId, int mode, Object... objects) {
        ResponseData responseData;
        // Action 10 posts to the use-one-power-card URL. Every other action fetches the
        // wrong-question stats.
        if (actionId == 10) {
            // refresh the power cards and stamina of the user
            String urlPower = ApiUrls.getUseOnePowerCardUrl();
            final PowerCardInfo powerCardInfo = (PowerCardInfo)new HttpProvider().post(urlPower, new PowerCardInfo());
            responseData = powerCardInfo;
            // On a usable reply, the new card count and stamina value go into the services, so the
            // next clear-panel click sees them.
            if (powerCardInfo.isAvailable()) {
                if (null != staminaService) {
                    staminaService.setPowerCard(powerCardInfo.powerCard);
                }
                if (null != itemService) {
                    itemService.setCurrent(powerCardInfo.manualValue);
                }
            }
        } else {
            String url = ApiUrls.getWrongQuestionsNumUrl();
            responseData = new WrongQuestionStats();
            HttpProvider fetcher = new HttpProvider();
            // The reply is cast back to WrongQuestionStats, and onSuccess relies on that type for
            // every action other than 10.
            responseData = (WrongQuestionStats)fetcher.get(url, responseData);
        }
        return responseData;
    }

    @Override
    public void onSuccess(int actionId, int mode, ResponseData responseData, Object... objects) {
        super.onSuccess(actionId, mode, responseData, objects);
        // the power card refresh carries no wrong question stats
        if (actionId == 10) {
            return;
        }
        WrongQuestionStats dataInfo = (WrongQuestionStats)responseData;
        // The empty background and blank count appear only when both counts are 0. For example, 0
        // left and 5 wiped still shows the normal background with "0".
        if (0 == dataInfo.wrongQuestionsWipedNum && dataInfo.wrongQuestionsNum == 0) {
            questionBgImage.setImageResource(R.drawable.wrong_question_empty_bg);
            questionCountText.setText("");
        } else {
            questionBgImage.setImageResource(R.drawable.wrong_question_bg);
            questionCountText.setText(dataInfo.wrongQuestionsNum + "");
        }
        // With nothing left to wipe, the clear panel ignores clicks, so WrongClickListener never
        // starts practice on an empty set.
        if (0 == dataInfo.wrongQuestionsNum) {
            clearPanel.setEnabled(false);
        } else {
            clearPanel.setEnabled(true);
        }

        // The done text shows the wiped total, passed through TextFormatter.
        doneText.setText(TextFormatter.format(dataInfo.wrongQuestionsWipedNum + ""));
    }
}
