/*
 * Shows one class-versus-class battle. The header first comes from the ClassPkRecord in the
 * arguments; loadData then runs onProcess, which fetches a PkInfo for that battle's pkId and
 * classId. onSuccess fills in the win/lose/draw counts, the result state, the per-student record
 * rows and a three-column grid of students not taking part. While the battle is ongoing, a
 * main-looper handler delivers message 1 each second to updateCountdown, which redraws the
 * remaining time and reschedules itself. Row taps arrive through ClassPkItemCallback and open a
 * detail dialog or push a homework screen whose pane-close reloads this fragment.
 */
package com.cyvorio.rc.modules.classfight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.ActionSheet;
import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.actionsheet.TransitionStyle;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.network.NetworkManager;
import com.solsabex.framework.utils.DisplayUtils;
import com.cyvorio.base.utils.ActionSheetFactory;
import com.cyvorio.base.utils.DisplayOptions;
import com.cyvorio.base.utils.ImageLoader;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.ClassPkRecord;
import com.cyvorio.rc.base.bean.PkInfo;
import com.cyvorio.rc.base.bean.PkRecord;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.cyvorio.rc.modules.classfight.adapter.ClassMemberAdapter;
import com.cyvorio.rc.modules.classfight.adapter.ClassPkDetailAdapter;
import com.cyvorio.rc.modules.classfight.adapter.PkItemActionListener;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;
import com.knwbox.rc.stuent.pk.R;

public class ClassPkDetailFragment extends RequestFragment {
	/**
	 * Battle summary from the fragment arguments; it supplies the ids for the request and the
	 * header shown before any response arrives.
	 */
	private ClassPkRecord pkInfo;
	/**
	 * Latest response, assigned in onSuccess; updateCountdown reads its endTime, and ticks are
	 * first scheduled only after a successful load has set it.
	 */
	private PkInfo pkResult;

	private SwipeRefreshLayout swipeRefresh;
	private ImageView myHeadImage, otherHeadImage;
	private TextView myClassName, otherClassName;
	private TextView mySchoolName, otherSchoolName;
	private TextView winCount, failureCount, drawCount;
	private TextView otherWinCount, otherFailureCount, otherDrawCount;
	private ImageView myStatusImage, otherStatusImage;
	private TextView countdownText, resultText, pkTitleText, pkCountText;
	private LinearLayout listLayout;
	private LinearLayout undoLayout;

    /**
     * Rebuilt on every successful load; onPreAction and onFail use its row count to tell whether
     * records are already on screen.
     */
    private ClassPkDetailAdapter listAdapter;
    /**
     * Receives the adapter's row actions and calls back into showDetailDialog, openChallenge and
     * openReview.
     */
    private PkItemActionListener itemListener = new ClassPkItemCallback(this);

    /**
     * Created in onCreateView on the main looper, so updateCountdown runs on the UI thread; what
     * value 1 is the only message posted and removed.
     */
    private Handler countdownHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPersistent(true);
        setLoadOnStart(true);
	}

	@Override
	public View onCreateView(Bundle savedInstanceState) {
		// The arguments must carry a ClassPkRecord under this key; fillPkInfo skips the header if
		// it is absent, while onProcess reads its pkId and classId.
		pkInfo = (ClassPkRecord) getArguments().getSerializable("bundle_pkiteminfo");
        ((InvitePresenter) getPresenter()).getRankPanel().setTitle("对战详情");
		((InvitePresenter)getPresenter()).playAudio("music/home_music_part_3.mp3", true);
		View layoutView = View.inflate(getContext(), com.knwbox.rc.stuent.pk.R.layout.layout_classpk_detail, null);

		swipeRefresh = (SwipeRefreshLayout) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_swiperefresh);
		countdownText = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_countdown);
		resultText = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_result);
		resultText.setVisibility(View.GONE);
		pkTitleText = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_pk);
		pkCountText = (TextView)layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.pk_count_text);
		// Both sides show the same App.retryLimit value, so a limit of 5 reads "5 V 5".
		pkCountText.setText(App.retryLimit+ " V " + App.retryLimit);
		myHeadImage = (ImageView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_my);
		otherHeadImage = (ImageView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_other);
		myClassName = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_my_classname);
		mySchoolName = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_my_schoolname);
		winCount = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_win_cnt);
		failureCount = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_failure_cnt);
		drawCount = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_draw_cnt);
		otherClassName = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_other_classname);
		otherSchoolName = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_other_schoolname);
		otherWinCount = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_other_win_cnt);
		otherFailureCount = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_other_failure_cnt);
		otherDrawCount = (TextView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_other_draw_cnt);
		myStatusImage = (ImageView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_my_status);
		otherStatusImage = (ImageView) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_other_status);
		listLayout = (LinearLayout) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_list);
		undoLayout = (LinearLayout) layoutView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_undogridview);

		swipeRefresh.setColorScheme(R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f);
		swipeRefresh.setOnRefreshListener(new ClassPkRefreshListener(this));

		// Sizes the loading and empty views before the first load can show them.
		initViewSizes();

        // Draws the header from the arguments so names, photos and status appear before the
        // network result; the counters start at 0.
        fillPkInfo();

        loadData(1);

		initEmpty();

        // The handler must exist before stopCountdown runs from onSuccess or onPause.
        countdownHandler = new ClassPkCountdownHandler(this, Looper.getMainLooper());

		return layoutView;
	}

    /**
     * Handles one tick: splits the time between pkResult.endTime and now, both in seconds, into
     * the four values shown as days, hours, minutes and seconds. Once days, hours and minutes are
     * all zero, for example with 45 seconds left, it stops rescheduling and calls loadData(2);
     * onSuccess then either restarts ticking if the battle is still ongoing or shows the final
     * result.
     */
    void updateCountdown(Message msg) {
        int[] ret = TimeFormatUtils.splitCountdown((int) pkResult.endTime,
                (int) (System.currentTimeMillis() / 1000));
        countdownText.setText("距战斗结束时间还剩:" + ret[0] + "天" + ret[1] + "小时" + ret[2] + "分钟" + ret[3] + "秒");
        if (ret[0] == 0 && ret[1] == 0 && ret[2] == 0) {
            loadData(2);
        } else {
            startCountdown();
        }
    }

    /**
     * Sends the next tick after one second; updateCountdown calls this again for each later tick.
     */
    private void startCountdown() {
        // The what value 1 matches the removal in stopCountdown, so one call there cancels the
        // pending tick.
        Message msg = countdownHandler.obtainMessage(1);
        countdownHandler.sendMessageDelayed(msg, 1000);
    }

    private void stopCountdown() {
        // Removes any pending tick, so updateCountdown is not called again until startCountdown
        // runs.
        countdownHandler.removeMessages(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps ticks from firing while the fragment is paused; onResume reloads,
        // and onSuccess restarts the countdown if the battle is still ongoing.
        stopCountdown();
    }

    @Override
    public void onPreAction(int loadType, int requestType) {
        // When records are already listed, only the pull-to-refresh spinner is shown instead of
        // the base class's loading view, so the current content stays visible.
        if (listAdapter != null && listAdapter.getCount()>0) {
            swipeRefresh.setRefreshing(true);
        }else{
            super.onPreAction(loadType, requestType);
        }
    }

	@Override
	public ResponseData onProcess(int loadType, int requestType, Object... args) {
		// Builds the detail URL from the argument record's pkId and classId and maps the GET
		// response into a new PkInfo.
		String url = ApiUrls.getClassPkDetailUrl(pkInfo.pkId, pkInfo.classId);
		HttpProvider requester = new HttpProvider();
		PkInfo result = (PkInfo) requester.get(url, new PkInfo());
		return result;
	}

	@Override
	public void onSuccess(int loadType, int requestType, ResponseData response) {
		hideLoading();
		// Clears the refresh spinner whichever path started the load.
		swipeRefresh.setRefreshing(false);
		PkInfo result = (PkInfo) response;
        this.pkResult = result;
        // recordWin, recordLose and recordDraw fill this class's counters and pkWin, pkLose and
        // pkDraw fill the opponent's, replacing the zeros set by fillPkInfo.
        winCount.setText(result.recordWin + "");
        failureCount.setText(result.recordLose + "");
        drawCount.setText(result.recordDraw + "");
        otherWinCount.setText(result.pkWin + "");
        otherFailureCount.setText(result.pkLose + "");
        otherDrawCount.setText(result.pkDraw + "");

        // Cancels any pending tick first, so repeated loads do not leave two tick chains running.
        stopCountdown();
        // pkResult 0 means the battle is ongoing, 1 a win for this class and 2 a loss; any other
        // value is shown as a draw.
        if (result.pkResult == 0) {
            int[] ret = TimeFormatUtils.splitCountdown((int) result.endTime,
                    (int) (System.currentTimeMillis() / 1000));
            countdownText.setText("距战斗结束时间还剩:" + ret[0] + "天" + ret[1] + "小时" + ret[2] + "分钟" + ret[3] + "秒");
            // Starts the one-second tick chain that updateCountdown keeps going.
            startCountdown();
            countdownText.setBackgroundColor(0xFFFF6357);
            resultText.setVisibility(View.GONE);
            pkTitleText.setTextColor(0xFF82D02F);
            myStatusImage.setImageResource(0);
            otherStatusImage.setImageResource(0);
        } else if (result.pkResult == 1) {
            countdownText.setText("战斗已结束");
            countdownText.setBackgroundColor(0xFFC1C1C1);
            // A server-provided award text takes precedence over the built-in message built from
            // classCoins.
            if (!TextUtils.isEmpty(result.pkAward)) {
                resultText.setText(result.pkAward);
            } else {
                resultText.setText("你的班群赢取了战斗 每人奖励" + result.classCoins + "金币");
            }
            resultText.setTextColor(0xFFFF6F55);
            resultText.setVisibility(View.VISIBLE);
            pkTitleText.setTextColor(0xFFC1C1C1);
            myStatusImage.setImageResource(R.drawable.classpk_win);
            otherStatusImage.setImageResource(R.drawable.classpk_failure);
        } else if (result.pkResult == 2) {
            pkTitleText.setTextColor(0xFFC1C1C1);
            myStatusImage.setImageResource(R.drawable.classpk_failure);
            otherStatusImage.setImageResource(R.drawable.classpk_win);
            countdownText.setText("战斗已结束");
            countdownText.setBackgroundColor(0xFFC1C1C1);
            if (!TextUtils.isEmpty(result.pkAward)) {
                resultText.setText(result.pkAward);
            } else {
                resultText.setText("你的战斗失败了 下次努力吧");
            }
            resultText.setTextColor(0xFF999999);
            resultText.setVisibility(View.VISIBLE);
        } else {
            pkTitleText.setTextColor(0xFFC1C1C1);
            myStatusImage.setImageResource(R.drawable.classpk_draw);
            otherStatusImage.setImageResource(R.drawable.classpk_draw);
            countdownText.setText("战斗已结束");
            countdownText.setBackgroundColor(0xFFC1C1C1);
            resultText.setVisibility(View.GONE);
        }

        /* 详情列表 */
        listAdapter = new ClassPkDetailAdapter(getContext());
        // The list is rebuilt on each load with a fresh adapter and the shared item listener.
        listAdapter.setListener(itemListener);
        listAdapter.setItems(result.pkList);
        //动态设置列表高度
        int height = DisplayUtils.dpToPx(80);//设置每一项的高度
        int margin = DisplayUtils.dpToPx(5);//设置每一项的垂直间距

        // Rows are laid out by hand in a LinearLayout, each 80dp tall with 5dp above and below, so
        // three records take 3 × 90 = 270dp. Old rows are removed first so a reload does not stack
        // duplicates.
        listLayout.removeAllViews();
        if (listAdapter.getCount() > 0) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View convertView = listAdapter.getView(i, null, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, height);
                params.topMargin = margin;
                params.bottomMargin = margin;
                listLayout.addView(convertView, params);
            }
            // The layout animation plays only when requestType is 1.
            if (requestType == 1) {
                listLayout.startLayoutAnimation();
            }
        }

        // Students not taking part go into a grid of three per row.
        ClassMemberAdapter undoAdapter = new ClassMemberAdapter(getContext());
        undoAdapter.setItems(result.notInvolvedStudents);
        // With no such students, the whole panel is hidden.
        if (undoAdapter.getCount() == 0) {
            getView().findViewById(R.id.classpk_detail_undopanel).setVisibility(View.GONE);
        } else {
            undoLayout.removeAllViews();
            // Each cell is a third of the screen width minus 30dp; on a 1080px screen at density 3
            // this gives (1080 − 90) / 3 = 330px.
            int width = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(30)) / 3;
            LinearLayout itemLayout = null;
            for (int i = 0; i < undoAdapter.getCount(); i++) {
                View convertView = undoAdapter.getView(i, null, null);
                // Every third student starts a new horizontal row, and each row after the first is
                // preceded by a 0.5dp grey divider inset 10dp on both sides; for 7 students this
                // gives rows of 3, 3 and 1 with two dividers.
                if (i % 3 == 0) {
                    if (i != 0) {
                        View divider = new View(getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(0.5f));
                        params.leftMargin = margin * 2;
                        params.rightMargin = margin * 2;
                        divider.setBackgroundColor(0xFFC1C1C1);
                        undoLayout.addView(divider, params);
                    }
                    itemLayout = new LinearLayout(getContext());
                    itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                    undoLayout.addView(itemLayout, new LinearLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // itemLayout is created at index 0, so every cell finds a row.
                if (itemLayout != null) {
                    itemLayout.addView(convertView, params);
                }
            }
        }
    }

    @Override
    public void onFail(int loadType, int requestType, ResponseData response) {
        super.onFail(loadType, requestType, response);
        // A failed refresh keeps the existing records and only stops the spinner; with nothing
        // shown yet, the empty view shows an error message.
        if (listAdapter != null && listAdapter.getCount()>0) {
            swipeRefresh.setRefreshing(false);
        }else{
            getEmptyView().showMessage("获取数据失败");
        }
    }

	private void initEmpty() {

	}

	private void initViewSizes() {
		// Fixed heights of 80dp for the loading view and 130dp for the empty view.
		getLoadingView().setHeight(DisplayUtils.dpToPx(80));
		getEmptyView().setHeight(DisplayUtils.dpToPx(130));
	}

	/**
	 * Fills the header from the argument record. Codes 0 to 2 map as in onSuccess, but here only 3
	 * means a draw, and any other value leaves the colour and status images unchanged. All six
	 * counters are reset to 0 until a response arrives.
	 */
	private void fillPkInfo() {
		if (pkInfo != null) {
            if (pkInfo.pkResult == 0) {
                pkTitleText.setTextColor(0xFF82D02F);
                myStatusImage.setImageResource(0);
                otherStatusImage.setImageResource(0);
            } else if (pkInfo.pkResult == 1) {
                pkTitleText.setTextColor(0xFFC1C1C1);
                myStatusImage.setImageResource(R.drawable.classpk_win);
                otherStatusImage.setImageResource(R.drawable.classpk_failure);
            } else if (pkInfo.pkResult == 2) {
                pkTitleText.setTextColor(0xFFC1C1C1);
                myStatusImage.setImageResource(R.drawable.classpk_failure);
                otherStatusImage.setImageResource(R.drawable.classpk_win);
            } else if (pkInfo.pkResult == 3) {
                pkTitleText.setTextColor(0xFFC1C1C1);
                myStatusImage.setImageResource(R.drawable.classpk_draw);
                otherStatusImage.setImageResource(R.drawable.classpk_draw);
            }
			ImageLoader.getInstance().display(pkInfo.headPhoto, myHeadImage,
					com.knwbox.rc.stuent.pk.R.drawable.default_class_headphoto, new DisplayOptions());
			ImageLoader.getInstance().display(pkInfo.pkHeadPhoto, otherHeadImage,
					com.knwbox.rc.stuent.pk.R.drawable.default_class_headphoto, new DisplayOptions());
			myClassName.setText(pkInfo.className);
			mySchoolName.setText(pkInfo.schoolName);
			otherClassName.setText(pkInfo.pkClassName);
			otherSchoolName.setText(pkInfo.pkSchoolName);
			winCount.setText("0");
			failureCount.setText("0");
			drawCount.setText("0");
			otherWinCount.setText("0");
			otherFailureCount.setText("0");
			otherDrawCount.setText("0");
		}
	}

    /* detail */
    ActionSheet detailDialog;

    /**
     * Builds and shows a dialog for one record. The package-private detailDialog holds it so
     * ClassPkDismissListener can close it, and any earlier dialog is dismissed first so only one
     * is open.
     */
    void showDetailDialog(PkRecord itemInfo) {
        if (detailDialog != null) {
            detailDialog.dismiss();
        }
        View contentView = View.inflate(getContext(), com.knwbox.rc.stuent.pk.R.layout.dialog_classpk_detail, null);
        TextView indexTv = (TextView) contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_item_index);
        ImageView myImage = (ImageView) contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_item_my);
        ImageView myStatus = (ImageView) contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_item_my_status);
        TextView myUserName = (TextView) contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_item_my_name);
        ImageView otherImage = (ImageView) contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_item_other);
        ImageView otherStatus = (ImageView) contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_item_other_status);
        TextView otherUserName = (TextView) contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_item_other_name);
		TextView myRightRate = (TextView)contentView.findViewById(R.id.dialog_classpk_detail_rightrate);
		TextView myTime = (TextView)contentView.findViewById(R.id.dialog_classpk_detail_time);
		TextView otherRightRate = (TextView)contentView.findViewById(R.id.dialog_classpk_detail_pk_rightrate);
		TextView otherTime = (TextView)contentView.findViewById(R.id.dialog_classpk_detail_pk_time);
		TextView limitText = (TextView)contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.dialog_classpk_detail_upper_limit);
		View layout = contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.reward_layout);
		UserItem item = SessionUtils.getCurrentUser();
		// The reward section is shown only when the record's studentId equals the current user's
		// userCode; upperLimit replaces the layout's text only when it is non-empty.
		if(!TextUtils.isEmpty(itemInfo.studentId) && itemInfo.studentId.equals(item.userCode)){
			layout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(itemInfo.upperLimit)){
				limitText.setText(itemInfo.upperLimit);
			}
		}else{
			layout.setVisibility(View.GONE);
		}

        TextView coinText = (TextView) contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.dialog_classpk_detail_coin_txt);
        TextView scoreText = (TextView) contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.dialog_classpk_detail_score_txt);
        View view = contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.classpk_detail_item);
        view.setBackgroundColor(0xFFFFFFFF);
        contentView.findViewById(com.knwbox.rc.stuent.pk.R.id.dialog_classpk_detail_ok).setOnClickListener(new ClassPkDismissListener(this));

        indexTv.setText("VS");
        myImage.setBackgroundResource(com.knwbox.rc.stuent.pk.R.drawable.classpk_list_item_my_bg);
        ImageLoader.getInstance().display(itemInfo.headPhoto, myImage, com.knwbox.rc.stuent.pk.R.drawable.default_class_headphoto,
                new DisplayOptions());
        // An empty name falls back to a placeholder label on either side.
        myUserName.setText(TextUtils.isEmpty(itemInfo.studentName) ? "暂无对手" : itemInfo.studentName);
        ImageLoader.getInstance().display(itemInfo.pkHeadPhoto, otherImage, com.knwbox.rc.stuent.pk.R.drawable.default_class_headphoto,
                new DisplayOptions());
        otherUserName.setText(TextUtils.isEmpty(itemInfo.pkStudentName) ? "暂无对手" : itemInfo.pkStudentName);
		// An empty studentId means that side has no result, so dashes replace the rate and time;
		// otherwise the rate is cast to int and spendTime goes through formatDuration.
		if(TextUtils.isEmpty(itemInfo.studentId)){
			myRightRate.setText("-- %正确率");
			myTime.setText("--'--\"--");
		}else{
			myRightRate.setText((int)itemInfo.rightRate+ "%正确率");
			myTime.setText(TimeFormatUtils.formatDuration((int)itemInfo.spendTime));
		}
		// The same rule applies to the opponent's side, keyed on pkStudentId.
		if(TextUtils.isEmpty(itemInfo.pkStudentId)){
			otherRightRate.setText("-- %正确率");
			otherTime.setText("--'--\"--");
		}else{
			otherRightRate.setText((int)itemInfo.pkRightRate + "%正确率");
			otherTime.setText(TimeFormatUtils.formatDuration((int)itemInfo.pkSpendTime));
		}
        // Status images follow the same 0 to 3 codes, with classpk_detail_draw for draws. Every
        // listed case shows coins and score with a leading plus sign; any other value leaves the
        // inflated defaults.
        switch (itemInfo.pkResult) {
            case 0:
                myStatus.setImageResource(0);
                otherStatus.setImageResource(0);
                coinText.setText("+" + itemInfo.coins);
                scoreText.setText("+" + itemInfo.score);
                break;
            case 1:
                myStatus.setImageResource(R.drawable.classpk_win);
                otherStatus.setImageResource(R.drawable.classpk_failure);
                coinText.setText("+" + itemInfo.coins);
                scoreText.setText("+" + itemInfo.score);
                break;
            case 2:
                myStatus.setImageResource(R.drawable.classpk_failure);
                otherStatus.setImageResource(R.drawable.classpk_win);
                coinText.setText("+" + itemInfo.coins);
                scoreText.setText("+" + itemInfo.score);
                break;
            case 3:
                myStatus.setImageResource(R.drawable.classpk_detail_draw);
                otherStatus.setImageResource(R.drawable.classpk_detail_draw);
                coinText.setText("+" + itemInfo.coins);
                scoreText.setText("+" + itemInfo.score);
                break;
        }

        // The sheet is created with the drop transition and stored in detailDialog before it is
        // shown.
        detailDialog = ActionSheetFactory.create(getContext(), contentView,
                35, TransitionStyle.STYLE_DROP);
        detailDialog.show();
    }

    /**
     * 打开挑战页面
     *
     * @param itemInfo
     */
    void openChallenge(PkRecord itemInfo) {
		// Without a connection, only a toast is shown and no screen is opened.
		boolean hasNetwork = NetworkManager.getInstance().getNetworkInfo().isConnected();
		if(!hasNetwork){
			((InvitePresenter)getPresenter()).showNoNetworkToast();
			return;
		}
        // Challenge uses scene 1 and passes the homework id as a string, plus the opponent's photo
        // and name.
        Bundle bundleArgs = new Bundle();
        bundleArgs.putInt("bundle_args_scene", 1);
        bundleArgs.putString("bundle_args_from", "params_from_classPk");
        bundleArgs.putString("bundle_args_homeworkId", "" + itemInfo.homeworkId);
        bundleArgs.putString("bundle_args_pk_other_headPhoto", itemInfo.pkHeadPhoto);
        bundleArgs.putString("bundle_args_pk_other_userName", itemInfo.pkStudentName);
        HomeworkFragment homeworkFragment = (HomeworkFragment) RequestFragment.newFragment(getContext(),
                HomeworkFragment.class, bundleArgs);
        // Closing the pushed screen's pane reloads this fragment through ClassPkSlideListener.
        homeworkFragment.setListener(new ClassPkSlideListener(this));
        navigateTo((NavigableFragment) homeworkFragment);
    }

    /**
     * 打开回顾页面
     *
     * @param itemInfo
     */
    void openReview(PkRecord itemInfo) {
		boolean hasNetwork = NetworkManager.getInstance().getNetworkInfo().isConnected();
		if(!hasNetwork){
			((InvitePresenter)getPresenter()).showNoNetworkToast();
			return;
		}
        Bundle bundleArgs = new Bundle();
        // Review uses scene 3 and passes no opponent details.
        bundleArgs.putInt("bundle_args_scene", 3);
        bundleArgs.putString("bundle_args_from", "params_from_classPk");
        bundleArgs.putString("bundle_args_homeworkId", "" + itemInfo.homeworkId);
        HomeworkFragment homeworkFragment = (HomeworkFragment) RequestFragment.newFragment(getContext(),
                HomeworkFragment.class, bundleArgs);
        // ClassPkSwipeListener reloads this fragment when the review pane closes.
        homeworkFragment.setListener(new ClassPkSwipeListener(this));
        navigateTo((NavigableFragment) homeworkFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, which also restarts the countdown that onPause removed while
        // the battle is still ongoing.
        loadData(1);
    }

    @Override
    public Class[] getRelatedFragments() {
        // Names ClassPkListFragment as the single related fragment.
        return new Class[]{ClassPkListFragment.class};
    }
}
