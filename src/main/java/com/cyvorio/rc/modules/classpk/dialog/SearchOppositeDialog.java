/*
 * Blocking dialog that finds a rival class and launches a class fight against it. Once its view
 * exists it requests a match for matchData's class. The reply is stored in classInfo and fills
 * either an opponent card, whose button starts the attack, or an empty state, whose button
 * searches again. A successful attack stores the returned id in classInfo, dismisses the dialog
 * and hands classInfo to the OpponentSelectListener. loadData is called with the same action codes
 * that onProcess and onSuccess test.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.ClassInfo;
import com.cyvorio.rc.base.bean.PkIdResult;
import com.cyvorio.rc.base.bean.PkPlayer;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.knwbox.rc.stuent.pk.R;

import java.util.List;

public class SearchOppositeDialog extends BlockDialog{

	private TextView remainCountText;
	private ImageView opponentHeadImage;
	private TextView opponentNameText;
	private TextView opponentSchoolText;
	private TextView searchAgainButton;
	private View emptyHintView;
	
	/**
	 * Opponent from the last successful search; showOpponentInfo reads it, and the attack request
	 * sends its classId after matchData's.
	 */
	private ClassInfo classInfo;
	private OpponentSelectListener selectListener;
	/**
	 * Of the model ClassInfo type, unlike the bean classInfo; while it is null, action 1 falls
	 * through to the base onProcess instead of searching.
	 */
	private com.cyvorio.rc.base.model.ClassInfo matchData;
	/**
	 * Raw list whose items are cast to PkPlayer when the attack request builds its student id
	 * string.
	 */
	private List opponentList;
	
	/**
	 * Action codes tested by onProcess and onSuccess; the click listeners pass the same values as
	 * the literals 1 and 2.
	 */
	private final static int REQUEST_SEARCH_OPPONENT = 1;
	private final static int REQUEST_ATTACK_OPPONENT = 2;

    private View.OnClickListener closeListener = new CloseButtonClickListener(this);

    /**
     * 用了知道要找哪个组对线
     */
    public void setMatchData(com.cyvorio.rc.base.model.ClassInfo matchData) {
    	this.matchData = matchData;
    }

    public void setOpponentList(List opponentList) {
        this.opponentList = opponentList;
    }

    @Override
    public View createView() {
    	FrameLayout searchOppositeLayout = (FrameLayout)View.inflate(
    			getDialogContext(), R.layout.dialog_layout_seach_opposite, null);

    	searchOppositeLayout.findViewById(R.id.dialog_search_oppsite_close).setOnClickListener(closeListener);
        remainCountText = (TextView) searchOppositeLayout.findViewById(R.id.remain_count_text);
        opponentHeadImage = (ImageView) searchOppositeLayout.findViewById(R.id.opposite_class_headphoto_img);
        opponentNameText = (TextView)searchOppositeLayout.findViewById(R.id.opposite_class_name_text);
        opponentSchoolText = (TextView)searchOppositeLayout.findViewById(R.id.opposite_school_text);
        searchAgainButton = (TextView)searchOppositeLayout.findViewById(R.id.block_opposite_or_search_again);
        emptyHintView = searchOppositeLayout.findViewById(R.id.empty_hint_text);
    	return searchOppositeLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //默认是搜索对手（显示后再搜索：create() 在 setMatchData 之前就建好了界面）
        loadData(REQUEST_SEARCH_OPPONENT, 0);
    }
    
    /**
     * Needs classInfo from a successful search. A null head photo leaves the image view unchanged.
     * The button is rebound to StartFightClickListener, so its next click sends the attack
     * request.
     */
    private void showOpponentInfo() {
    	if(classInfo.headPhoto != null) {
    		ImageLoader.getInstance().displayImage(classInfo.headPhoto, opponentHeadImage, R.drawable.default_class_headphoto, new DisplayOptions());
    	}
    	
    	emptyHintView.setVisibility(View.GONE);
		opponentNameText.setVisibility(View.VISIBLE);
		if(classInfo.className != null) {
			opponentNameText.setText(classInfo.className);
		}
		opponentSchoolText.setVisibility(View.VISIBLE);
		if(classInfo.schoolName != null) {
			opponentSchoolText.setText(classInfo.schoolName);
		}
		searchAgainButton.setText("挑战对手");
        searchAgainButton.setOnClickListener(new StartFightClickListener(this));
    }
    
    /**
     * Switches the card to the empty state and rebinds the same button to
     * ChangeOpponentClickListener, so one TextView toggles between attacking and searching again.
     */
    private void showNoOpponent() {
    	opponentHeadImage.setImageResource(R.drawable.search_opposite_empty);
    	opponentNameText.setVisibility(View.GONE);
		opponentSchoolText.setVisibility(View.GONE);
		emptyHintView.setVisibility(View.VISIBLE);
		searchAgainButton.setText("重新匹配对手");
        searchAgainButton.setOnClickListener(new ChangeOpponentClickListener(this));
    }

    @Override
    public ResponseData onProcess(int action,int score,Object... objects) {
    	// Action 1 searches only when matchData is set; otherwise it falls through to the base
    	// class.
    	if(action == REQUEST_SEARCH_OPPONENT && matchData != null) {
    		String url = ApiUrls.getMatchClassUrl(matchData.classId);
    		return new HttpProvider().get(url, new ClassInfo());
    	} else if(action == REQUEST_ATTACK_OPPONENT) {
    		// The comma-joined student ids. For example, players "a", null and "b" give "a,b". It
    		// stays null when the list is null or empty.
    		String studentIds = null;
    		if(opponentList != null && !opponentList.isEmpty()) {
    			StringBuffer sb = new StringBuffer();
	    		for(Object item : opponentList) {
	    			if(((PkPlayer)item).studentId != null) {
	    				sb.append(((PkPlayer)item).studentId).append(",");
	    			}
	    		}
	    		// Every appended id is followed by a comma, so cutting at the last comma drops
	    		// only the trailing one, e.g. "a,b," becomes "a,b".
	    		studentIds = sb.length() > 0 ? sb.subSequence(0, sb.lastIndexOf(",")).toString() : null;
    		}
    		// matchData's classId comes first and the found opponent's classId second; studentIds
    		// may be null.
    		String url = ApiUrls.getAttackUrl(matchData.classId,classInfo.classId, studentIds);
    		return new HttpProvider().get(url, new PkIdResult());
    	}
        return super.onProcess(action,score, objects);
    }

    @Override
    public void onSuccess(int action,int score,ResponseData respData) {
        super.onSuccess(action,score, respData);

        // The remaining count is shown whether or not a match was found. A null or empty classId
        // in the reply, e.g. "", means no match and shows the empty state.
        if (action == REQUEST_SEARCH_OPPONENT) {
        	classInfo = (ClassInfo) respData;
        	remainCountText.setText("" + classInfo.leftTimes);
        	if(!TextUtils.isEmpty(classInfo.classId)) {
        		showOpponentInfo();
        	} else {
        		showNoOpponent();
        	}
        }
        // The attack button is bound only in showOpponentInfo, which runs after a search succeeds,
        // so classInfo is set here. The listener runs after dismissDialog and receives the same
        // object shown on the card.
        if(action == REQUEST_ATTACK_OPPONENT) {
        	PkIdResult data = (PkIdResult)respData;
        	classInfo.totalTimes = data.pkId;//借用该字段保存对抗ID
        	ToastUtils.show(getActivity(), "战斗的号角已经吹响，同学们赶快去挑战吧！");
			dismissDialog();
			if(selectListener != null) {
				selectListener.onOpponentSelected(classInfo);
			}
        }
    }

    public void setSelectListener(OpponentSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	@Override
    public void onFail(int action,int score,ResponseData respData) {
        super.onFail(action,score, respData);
        hideLoading();
        // Code "20036" sets the remaining count to 0 and switches to the empty state; for every
        // failure the ErrorManager hint is still shown as a toast.
        if (respData.getCode().equals("20036") ) {
    		remainCountText.setText("" + 0);
        	showNoOpponent();
        }
        String msg = ErrorManager.getInstance().getErrorHint(respData.getCode(), respData.getMessage());
        ToastUtils.show(getActivity(), msg);
    }
}
