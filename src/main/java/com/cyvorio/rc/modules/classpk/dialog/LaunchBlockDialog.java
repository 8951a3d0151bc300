/*
 * Drives the dialog for starting a class fight. createView inflates the layout, starts a rotating
 * background animation, wires the close button and both state panels to LaunchBlockClickListener,
 * and picks a panel through updateStatus(false). Once the view is created, request 1 is started:
 * onProcess runs it as an HTTP GET of the class's fight status. onSuccess then fills in the
 * remaining count, end date and time, and coin rewards, and picks the panel again using the
 * server's opened flag. setClassInfo has to be called before the request runs, because onProcess
 * reads classInfo.classId.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.OpenClassStatus;
import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.knwbox.rc.stuent.pk.R;

public class LaunchBlockDialog extends BlockDialog {

    private View sunshineImage;

    private View partnerLayout;
    private TextView maxCountText;
    private TextView remainCountText;
    private View matchesLayout;
    private ImageView classBlockImage;
    private TextView matchesText;
    private TextView desCountText;
    private TextView endDaysText;
    private TextView endTimesText;
    private TextView personalCoinText;
    private TextView classCoinText;

    private View.OnClickListener clickListener = new LaunchBlockClickListener(this);

    /**
     * Class whose fight status is loaded; the click listener also passes it on to
     * SelectPartnerFragment.
     */
    ClassInfo classInfo;

    public void setClassInfo(ClassInfo info) {
        classInfo = info;
    }

    @Override
    public View createView() {
        FrameLayout layout = (FrameLayout) View.inflate(getHostActivity(), R.layout.dialog_layout_launch_block, null);
        sunshineImage = (ImageView) layout.findViewById(R.id.dialog_sunshine_img);
        Animation anim = AnimationUtils.loadAnimation(getHostActivity(),R.anim.anim_rotate);
        anim.setInterpolator(new LinearInterpolator());
        sunshineImage.startAnimation(anim);
        layout.findViewById(R.id.dialog_block_close_btn).setOnClickListener(clickListener);
        partnerLayout = layout.findViewById(R.id.select_partiner_layout);
        partnerLayout.setOnClickListener(clickListener);
        maxCountText = (TextView) layout.findViewById(R.id.max_pk_count);
        // This label and desCountText both take their number from App.retryLimit, so they always
        // show the same count.
        maxCountText.setText(App.retryLimit+"人挑战赛");
        matchesLayout = layout.findViewById(R.id.matches_ing_layout);
        matchesLayout.setOnClickListener(clickListener);
        classBlockImage = (ImageView) layout.findViewById(R.id.class_block_ing_img);
        matchesText = (TextView) layout.findViewById(R.id.matches_ing_txt);
        desCountText = (TextView) layout.findViewById(R.id.des_pk_count_text);
        desCountText.setText(App.retryLimit+"");
        endDaysText = (TextView) layout.findViewById(R.id.dialog_launch_block_end_days);
        endTimesText = (TextView) layout.findViewById(R.id.dialog_launch_block_end_times);
        personalCoinText = (TextView) layout.findViewById(R.id.dialog_launch_block_personalcoin);
        classCoinText = (TextView) layout.findViewById(R.id.dialog_launch_block_classcoin);
        remainCountText = (TextView) layout.findViewById(R.id.remain_count_text);
        // Initial panel choice before the server answers; it has no effect while classInfo is
        // still null.
        updateStatus(false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts request id 1; onProcess and onSuccess both match on this id.
        loadData(1,0);
    }

    @Override
    public void onPreAction(int oldPosition, int newPosition) {
        super.onPreAction(oldPosition, newPosition);
    }

    @Override
    public ResponseData onProcess(int id, int type, Object... objects) {
        // Only id 1 is handled here, by fetching the status for classInfo.classId into an
        // OpenClassStatus; any other id goes to the superclass.
        if (1 == id) {
            String url = ApiUrls.getClassPkStatusUrl(classInfo.classId);
            return new HttpProvider().get(url, new OpenClassStatus());
        }
        return super.onProcess(id, type, objects);
    }

    /**
     * haveRemain picks the panel: true shows partner selection, false shows the in-progress panel
     * and starts its frame animation. Non-captains are forced to false whatever the argument, and
     * nothing happens while classInfo is null. Example: isPresident "1" with opened true shows
     * partner selection, while isPresident "0" with opened true still shows the in-progress panel
     * with the captain-only text.
     */
    private void updateStatus(boolean haveRemain) {
        if (null != classInfo) {
            // only the class captain may start a class fight
            if (null == classInfo.isPresident || !"1".equals(classInfo.isPresident)) {
                matchesText.setText("小队长才能发起班群战");
                haveRemain = false;
            } else {
                matchesText.setText(App.retryLimit+"人挑战赛进行中...");
            }

            if (haveRemain) {
                partnerLayout.setVisibility(View.VISIBLE);
                matchesLayout.setVisibility(View.GONE);
            } else {
                partnerLayout.setVisibility(View.GONE);
                matchesLayout.setVisibility(View.VISIBLE);

                Drawable anim = classBlockImage.getDrawable();
                // The drawable is started only when it really is an AnimationDrawable, so a static
                // image in the layout is left alone.
                if (anim instanceof AnimationDrawable) {
                    ((AnimationDrawable)anim).start();
                }
            }
        }
    }

    @Override
    public void onSuccess(int id, int type, ResponseData response) {
        super.onSuccess(id, type, response);
        if (1 == id) {
            // The cast relies on onProcess having parsed request 1 into an OpenClassStatus.
            OpenClassStatus status = (OpenClassStatus) response;
            remainCountText.setText(status.leftTimes+"");
            // The server's opened flag becomes haveRemain, so partner selection appears only when
            // the fight is open and the user is a captain.
            updateStatus(status.opened);
            // Each of the four fields falls back to a fixed text when it is null or empty.
            // Otherwise the server value is shown, and the coin fields get a unit suffix; for
            // example, personCoins "3" is shown as 3 followed by that suffix.
            if(TextUtils.isEmpty(status.endDate)){
                endDaysText.setText("对战在第二日");
            }else {
                endDaysText.setText("对战在" + status.endDate);
            }
            if(TextUtils.isEmpty(status.endTime)){
                endTimesText.setText("21:00");
            }else {
                endTimesText.setText(status.endTime);
            }

            if(TextUtils.isEmpty(status.personCoins)){
                personalCoinText.setText("2金币");
            }else{
                personalCoinText.setText(status.personCoins + "金币");
            }

            if(TextUtils.isEmpty(status.classCoins)){
                classCoinText.setText("5金币");
            }else{
                classCoinText.setText(status.classCoins + "金币");
            }

        }
    }

    @Override
    public void onFail(int id, int type, ResponseData response) {
        super.onFail(id, type, response);
        // Hides the loading indicator and shows a toast with the hint that ErrorManager derives
        // from the response's error code and message.
        hideLoading();
        String errorMsg = ErrorManager.getInstance().getErrorHint(response.getErrorCode(), response.getErrorMessage());
        ToastUtils.show(getHostActivity(), errorMsg);
    }
}
