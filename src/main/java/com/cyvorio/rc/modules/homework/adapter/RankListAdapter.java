/*
 * Renders a homework ranking, one RankItem per row, with rank, avatar, name, level, and either the
 * correct rate with time spent or an unsubmitted label. getView inflates the row and caches its
 * views in a RankItemHolder on first use, then binds on every call. The shown rank is the row
 * position plus one, so it follows the item order. The signed-in user from SessionUtils is fetched
 * for each row to tell whether that row is theirs.
 */
package com.cyvorio.rc.modules.homework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.BaseListAdapter;
import com.cyvorio.base.utils.DisplayOptions;
import com.cyvorio.base.utils.ImageLoader;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

/**
 * 作业的排行榜列表Adapter
 */
public class RankListAdapter extends BaseListAdapter {

    public RankListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankItemHolder rankItemHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_homework_rank_item, null);
            rankItemHolder = new RankItemHolder(this);
            rankItemHolder.indexText = (TextView) convertView.findViewById(R.id.homework_rank_item_index);
            rankItemHolder.userIcon = (ImageView) convertView.findViewById(R.id.homework_rank_item_usericon);
            rankItemHolder.userName = (TextView) convertView.findViewById(R.id.homework_rank_item_username);
            rankItemHolder.level = (TextView) convertView.findViewById(R.id.homework_rank_item_level);
            rankItemHolder.levelIcon = (ImageView) convertView.findViewById(R.id.homework_rank_item_levelicon);
            rankItemHolder.rightRate = (TextView) convertView.findViewById(R.id.homework_rank_item_rightrate);
            rankItemHolder.timeCost = (TextView) convertView.findViewById(R.id.homework_rank_item_timecost);
            rankItemHolder.unsubmit = convertView.findViewById(R.id.tv_homework_rank_item_unsubmit);
            convertView.setTag(rankItemHolder);
        } else {
            rankItemHolder = (RankItemHolder) convertView.getTag();
        }
        RankItem item = (RankItem) getItem(position);
        rankItemHolder.indexText.setText(""+ (position +1));
        // Positions 0 to 2 (ranks 1 to 3) get the green color, and later rows get an opaque light
        // gray given as an ARGB literal. Both branches set a color so a recycled top-three row
        // does not stay green.
        if (position<3) {
            rankItemHolder.indexText.setTextColor(context.getResources().getColor(R.color.color_82d02f));
        } else
            rankItemHolder.indexText.setTextColor(0xffc1c1c1);
        // The row counts as the user's own when userCode equals studentId ignoring case; that row
        // loads the photo from the session rather than the one in the RankItem.
        UserItem userInfo = SessionUtils.getCurrentUser();
        // 当前用户使用自己的头像并加上高亮背景
        if (userInfo.userCode.equalsIgnoreCase(item.studentId)) {
            ImageLoader.getInstance().displayImage(userInfo.headPhoto, rankItemHolder.userIcon, R.drawable.default_student_headphoto, new DisplayOptions());
            rankItemHolder.userIcon.setBackgroundResource(R.drawable.bg_homework_rank_headphoto);
        } else {
            ImageLoader.getInstance().displayImage(item.headPhoto, rankItemHolder.userIcon, R.drawable.default_student_headphoto, new DisplayOptions());
            // Background resource 0 clears the highlight, which a recycled row may still carry
            // from the current user's row.
            rankItemHolder.userIcon.setBackgroundResource(0);
        }
        rankItemHolder.userName.setText(item.userName);
        // Label and icon both come from gradeId, so a gradeId of 3 shows LV.3 with that level's
        // icon.
        rankItemHolder.level.setText("LV." + item.gradeId);
        rankItemHolder.levelIcon.setImageResource(SessionUtils.getLevelDrawableId(item.gradeId));
        // A rightRate of -1 marks a student who has not submitted, and only the unsubmitted label
        // shows. Otherwise the rate is cast to int, so 92.5 shows as 92%正确, and spendTime is
        // formatted by TimeFormatUtils.formatDuration.
        if (item.rightRate != -1) {
            rankItemHolder.rightRate.setText((int)item.rightRate+ "%正确");
            String costTime = TimeFormatUtils.formatDuration(item.spendTime);
            rankItemHolder.timeCost.setText("用时：" + costTime);
            rankItemHolder.rightRate.setVisibility(View.VISIBLE);
            rankItemHolder.timeCost.setVisibility(View.VISIBLE);
            rankItemHolder.unsubmit.setVisibility(View.GONE);
        } else {
            rankItemHolder.rightRate.setVisibility(View.GONE);
            rankItemHolder.timeCost.setVisibility(View.GONE);
            rankItemHolder.unsubmit.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
