/*
 * Shows a dialog with current power as a progress bar and lets the user spend one power card.
 * createView looks up the power and card stores, registers a listener, sizes the panel and calls
 * refreshPowerPanel. The cost-card button starts a load whose onProcess posts the use-card request
 * and writes the new card count and power into the stores. When the card store reports a power
 * change, PowerChangeListener runs refreshPowerPanel again on the UI thread, and onDestroyView
 * unregisters it.
 */
package com.cyvorio.rc.modules.blockade;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.base.bean.PowerCardInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.blockade.energy.PowerListener;
import com.cyvorio.rc.modules.blockade.energy.SyncManager;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.widgets.line.VLineView;
import com.cyvorio.rc.widgets.power.PowerIndicatorView;
import com.knwbox.rc.stuent.pk.R;

public class PowerInfoFragment extends BlockDialog {

    private PowerIndicatorView powerIndicator;
    private View withCardPanel;
    private View noCardPanel;
    private TextView cardCountText;
    private VLineView withCardLine;
    private VLineView noCardLine;
    private SyncManager powerManager;
    private CardStore cardManager;
    /**
     * A single instance is kept so the same object can be removed in onDestroyView.
     */
    private PowerListener powerListener = new PowerChangeListener(this);

    @Override
    public View createView() {
        powerManager = ((SyncManager) getHostActivity().getSystemService("com.cyvorio.wb_manual"));
        cardManager = ((CardStore) getHostActivity().getSystemService("com.cyvorio.card"));
        // The listener is registered here and removed in onDestroyView(); without the removal the card store
        // keeps a reference to this dialog after it closes.
        cardManager.getPowerListeners().addListener(powerListener);
        int contentWidth;
        View content = View.inflate(getHostActivity(), R.layout.dialog_power_info, null);
        contentWidth = DensityUtil.dip2px(35.0F);
        // The panel spans the screen width minus a 35dp margin on each side, with height in a
        // 429:528 ratio: on a 1080px screen where 35dp is 105px, width is 870 and height is 870 *
        // 429 / 528 = 706 after integer division.
        int size = DensityUtil.getScreenWidth(getHostActivity()) - 2 * contentWidth;
        int size2 = (size * 429) / 528;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.findViewById(R.id.power_info_panel).getLayoutParams();
        layoutParams.height = size2;
        layoutParams.width = size;

        powerIndicator = (PowerIndicatorView) content.findViewById(R.id.power_info_indicator);

        withCardPanel = content.findViewById(R.id.power_info_withcard);
        noCardPanel = content.findViewById(R.id.power_info_nocard);

        this.withCardLine = (VLineView) content.findViewById(R.id.power_info_withcard_line);
        this.noCardLine = (VLineView) content.findViewById(R.id.power_info_nocard_line);
        this.withCardLine.setLineColor(-413130);
        this.noCardLine.setLineColor(1727972423);

        cardCountText = ((TextView) content.findViewById(R.id.power_info_cardcnt));

        content.findViewById(R.id.power_info_costcard).setOnClickListener(new CostCardClickListener(this));
        // Only the no-card panel gets the toast listener; refreshPowerPanel makes it visible
        // exactly when the card count is zero or less.
        noCardPanel.setOnClickListener(new NoCardClickListener(this));
        ((TextView) content.findViewById(R.id.power_info_hint)).setText(Html.fromHtml("每5分钟恢复 <b>1</b> 点体力"));

        refreshPowerPanel();

        return content;
    }

    final void refreshPowerPanel() {
        // A count above zero shows the with-card panel and its count text; zero or less shows the
        // no-card panel.
        if (cardManager.getPowerCard() > 0) {
            withCardPanel.setVisibility(View.VISIBLE);
            noCardPanel.setVisibility(View.GONE);
            cardCountText.setText("剩余" + cardManager.getPowerCard() + "张");
        } else {
            withCardPanel.setVisibility(View.GONE);
            noCardPanel.setVisibility(View.VISIBLE);
        }

        // Progress is a 0–100 percentage by integer division: current 7 of max 30 gives 23.
        powerIndicator.setProgress(powerManager.getCurrent() * 100 / powerManager.getMax());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cardManager is null if createView never ran, so there is then nothing to unregister.
        if (cardManager != null) {
            cardManager.getPowerListeners().removeListener(powerListener);
        }
    }

    @Override
    public void onPreAction(int actionType, int taskId) {
        super.onPreAction(actionType, taskId);
    }

    @Override
    public ResponseData onProcess(int actionType, int taskId, Object... args) {
        // actionType is not checked, so any load started on this dialog posts the use-card
        // request.
        String requestUrl = ApiUrls.getUseOnePowerCardUrl();
        PowerCardInfo powerCard = new HttpProvider().post(requestUrl, new PowerCardInfo());
        // The stores change only when the response is available, and each store is skipped if it
        // is null.
        if (powerCard.isAvailable()) {
            if (cardManager != null) {
                cardManager.setPowerCard(powerCard.powerCard);
            }
            if (powerManager != null) {
                powerManager.setCurrent(powerCard.manualValue);
            }
        }
        return powerCard;
    }

    @Override
    public void onSuccess(int actionType, int taskId, ResponseData responseData) {
        super.onSuccess(actionType, taskId, responseData);
    }

    @Override
    public void onFail(int actionType, int taskId, ResponseData responseData) {
        // On failure the dialog is closed.
        dismissDialog();
    }
}
