/*
 * Binds ranking entries into challenge rows showing rank, avatar, user name, optional school,
 * level, and a challenge button labelled with the points it adds. Each bind attaches a
 * PkChallengeClickListener holding the row's entry. That object forwards a click to the
 * PkChallengeListener set through setListener, reading it at click time. Views are cached per row
 * in a holder stored as the view tag.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

public class PkAdapter extends ListAdapter2 {


    /**
     * Read at click time by PkChallengeClickListener, so it may be set or replaced after rows are
     * bound.
     */
    PkChallengeListener listener;

    public PkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PkViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_pk_list_item, null);
            viewHolder = new PkViewHolder(this);
            viewHolder.index = (TextView) convertView.findViewById(R.id.pk_list_item_index);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.pk_list_item_usericon);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.pk_list_item_username);
            viewHolder.school = (TextView) convertView.findViewById(R.id.pk_list_item_school);
            viewHolder.levelIcon = (ImageView) convertView
                    .findViewById(R.id.pk_list_item_levelicon);
            viewHolder.levelText = (TextView) convertView.findViewById(R.id.pk_list_item_leveltxt);
            viewHolder.pkButton = (TextView) convertView.findViewById(R.id.pk_list_item_pk_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PkViewHolder) convertView.getTag();
        }

        RankItem item = (RankItem) getItem(position);
        viewHolder.index.setText("" + item.rank);
        // Ranks "1" to "3" share one highlight colour, and every other rank, null included, gets
        // the other. The colour is set on every bind because recycled rows keep the last one.
        if ("1".equals(item.rank)) {
            viewHolder.index.setTextColor( 0xfffd5555);
        } else if ("2".equals(item.rank)) {
            viewHolder.index.setTextColor( 0xfffd5555);
        } else if ("3".equals(item.rank)) {
            viewHolder.index.setTextColor(0xfffd5555);
        } else {
            viewHolder.index.setTextColor( 0xff4d4d4d);
        }
        ImageLoader.getInstance().displayImage(item.headPhoto, viewHolder.avatar, R.drawable.default_student_headphoto, new DisplayOptions());
        viewHolder.userName.setText(item.userName);

        // An empty or null school hides the field, so the row does not show a blank line.
        if (TextUtils.isEmpty(item.school)) {
            viewHolder.school.setVisibility(View.GONE);
        } else {
            viewHolder.school.setText(item.school);
            viewHolder.school.setVisibility(View.VISIBLE);
        }

        viewHolder.levelIcon.setImageResource(SessionUtils.getLevelDrawableId(item.gradeId));
        viewHolder.levelText.setText("LV." + item.gradeId);
        // The button text appends pkAddIntegral to the challenge label, so 20 ends the label with
        // "+20".
        viewHolder.pkButton.setText("挑战+" + item.pkAddIntegral);
        viewHolder.pkButton.setOnClickListener(new PkChallengeClickListener(this, item));
        return convertView;
    }

    public void setListener(PkChallengeListener listener) {
        this.listener = listener;
    }
}
