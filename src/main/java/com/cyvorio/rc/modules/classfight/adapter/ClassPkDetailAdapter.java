/*
 * Renders fight detail records as rows and routes row taps to a PkItemActionListener. setItems
 * scans the records for the current user and sets hasOngoingFight, which getView combines with
 * each record's isOver flag to decide whether challenge controls appear. getView resets all views,
 * picks one of four layouts by which of studentId and pkStudentId are empty, and ends with
 * bindResultIcons. Each small click listener class calls one notify method, which forwards to the
 * listener when one is set.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.PkRecord;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

import java.util.List;

public class ClassPkDetailAdapter extends ListAdapter2 {
    /**
     * Receiver of row actions. It is null until setListener is called, and taps are dropped while
     * it is null.
     */
    private PkItemActionListener listener;

    /**
     * True when the current user appears on either side of any record in the last non-empty list
     * given to setItems. getView hides the challenge controls while it is set.
     */
    private boolean hasOngoingFight = false;

    public ClassPkDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassPkItemHolder holder = null;
        // The holder is created and its views looked up only for new rows, and recycled rows get
        // it back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_classpk_detail_item, null);
            holder = new ClassPkItemHolder(this);
            convertView.setTag(holder);
            holder.timeText = (TextView) convertView.findViewById(R.id.classpk_detail_item_index);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.classpk_detail_item_my);
            holder.pkIcon = (ImageView) convertView.findViewById(R.id.classpk_detail_item_my_status);
            holder.pkText = (TextView) convertView.findViewById(R.id.classpk_detail_item_my_name);
            holder.myHeadImage = (ImageView) convertView.findViewById(R.id.classpk_detail_item_other);
            holder.otherHeadImage = (ImageView) convertView.findViewById(R.id.classpk_detail_item_other_status);
            holder.myClassNameText = (TextView) convertView.findViewById(R.id.classpk_detail_item_other_name);
            holder.mySchoolNameText = (ImageView) convertView.findViewById(R.id.classpk_detail_item_pkmark);
            holder.otherClassNameText = (TextView) convertView.findViewById(R.id.classpk_detail_item_my_txticon);
            holder.otherSchoolNameText = (ImageView) convertView.findViewById(R.id.classpk_detail_item_other_txticon);

        } else {
            holder = (ClassPkItemHolder) convertView.getTag();
        }
        PkRecord data = (PkRecord) getItem(position);
        String index = data.index;
        // Pads a one-character index with a leading zero, so 7 shows as 07 while 12 stays as it
        // is.
        if (index.length() == 1) {
            index = "0" + index;
        }
        // Everything is hidden first because a recycled row still carries the visibility of its
        // previous record. Each case below then shows only what it needs.
        hideAllViews(holder);
        holder.timeText.setText(index);
        holder.mySchoolNameText.setVisibility(View.VISIBLE);

        // Together with hasOngoingFight, this copy of data.isOver decides below whether a row
        // offers a challenge.
        boolean isOngoing = data.isOver;

        UserItem item = SessionUtils.getCurrentUser();
        // Rows where the current user is on either side are drawn selected. The else branch clears
        // any selection a recycled row still carries.
        if (item != null && (item.userCode.equals(data.studentId) || item.userCode.equals(data.pkStudentId))) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }

        // Neither side has a student. When neither isOngoing nor hasOngoingFight is set, the row
        // shows a challenge control and has no row click. Otherwise it shows placeholder texts,
        // and a tap reports the record.
        if ((TextUtils.isEmpty(data.studentId) && TextUtils.isEmpty(data.pkStudentId))) {
            if (!isOngoing && !hasOngoingFight) {
                holder.otherClassNameText.setVisibility(View.VISIBLE);
                holder.otherSchoolNameText.setVisibility(View.VISIBLE);
                holder.myClassNameText.setVisibility(View.VISIBLE);
                holder.myClassNameText.setText("暂无挑战");
                holder.otherClassNameText.setOnClickListener(new ChallengeClickListener(this, data));
                convertView.setOnClickListener(null);
            } else {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.pkText.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.classpk_detail_nostatus);
                holder.statusIcon.setBackgroundResource(0);
                holder.pkText.setText("未应战");

                holder.otherSchoolNameText.setVisibility(View.VISIBLE);
                holder.myClassNameText.setVisibility(View.VISIBLE);
                holder.myClassNameText.setText(isOngoing ? "未应战" : "暂无对手");
                convertView.setOnClickListener(new RecordClickListener(this, data));
            }
        } else if (TextUtils.isEmpty(data.studentId) && !TextUtils.isEmpty(data.pkStudentId)) {
            ImageLoader.getInstance().displayImage(data.pkHeadPhoto, holder.myHeadImage, R.drawable.default_student_headphoto, new DisplayOptions());
            holder.myClassNameText.setText(data.pkStudentName);
            holder.myHeadImage.setVisibility(View.VISIBLE);
            holder.myClassNameText.setVisibility(View.VISIBLE);
            if (!isOngoing && !hasOngoingFight) {
                holder.otherClassNameText.setVisibility(View.VISIBLE);
                holder.otherClassNameText.setOnClickListener(new ChallengeStatusClickListener(this, data));
            } else {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.pkText.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.classpk_detail_nostatus);
                holder.statusIcon.setBackgroundResource(0);
                holder.pkText.setText("未应战");
            }
            convertView.setOnClickListener(new RecordDetailClickListener(this, data));
        } else if (!TextUtils.isEmpty(data.studentId) && TextUtils.isEmpty(data.pkStudentId)) {
            ImageLoader.getInstance().displayImage(data.headPhoto, holder.statusIcon, R.drawable.default_student_headphoto, new DisplayOptions());
            holder.pkText.setText(data.studentName);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.pkText.setVisibility(View.VISIBLE);

            holder.otherSchoolNameText.setVisibility(View.VISIBLE);
            holder.myClassNameText.setText(isOngoing ? "未应战" : "暂无对手");
            holder.myClassNameText.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new OpponentRecordClickListener(this, data));
        } else {
            ImageLoader.getInstance().displayImage(data.headPhoto, holder.statusIcon, R.drawable.default_student_headphoto, new DisplayOptions());
            holder.pkText.setText(data.studentName);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.pkText.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(data.pkHeadPhoto, holder.myHeadImage, R.drawable.default_student_headphoto, new DisplayOptions());
            holder.myClassNameText.setText(data.pkStudentName);
            holder.myHeadImage.setVisibility(View.VISIBLE);
            holder.myClassNameText.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new BothSidesClickListener(this, data));
        }
        bindResultIcons(data, holder);
        return convertView;
    }

    @Override
    public void setItems(List list) {
        if (list != null && !list.isEmpty()) {
            UserItem item = SessionUtils.getCurrentUser();
            this.hasOngoingFight = false;
            for (int i = 0; i < list.size(); ++i) {
                PkRecord data = (PkRecord) list.get(i);
                if (item != null && (item.userCode.equals(data.studentId) || item.userCode.equals(data.pkStudentId))) {
                    hasOngoingFight = true;
                    break;
                }
            }
        }
        super.setItems(list);
    }

    /**
     * Each notify method does nothing when no listener has been set.
     */
    void notifyRecordClick(PkRecord data) {
        if (listener != null) {
            listener.onRecordClick(data);
        }
    }

    void notifyChallengeClick(PkRecord data) {
        if (listener != null) {
            listener.onChallengeClick(data);
        }
    }

    /**
     * Forwards to onOpponentClick, as notifyChallengeClick forwards to onChallengeClick.
     */
    final void notifyOpponentClick(PkRecord data) {
        if (listener != null) {
            listener.onOpponentClick(data);
        }
    }

    public void setListener(PkItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Result icons show only on sides that have a student: an empty studentId hides pkIcon, and an
     * empty pkStudentId hides otherHeadImage. Result 0 clears both images with resource 0. Values
     * outside 0 to 3 leave both images as they were.
     */
    private void bindResultIcons(PkRecord data, ClassPkItemHolder holder) {
        holder.pkIcon.setVisibility(TextUtils.isEmpty(data.studentId) ? View.GONE : View.VISIBLE);
        holder.otherHeadImage.setVisibility(TextUtils.isEmpty(data.pkStudentId) ? View.GONE : View.VISIBLE);
        // 0: no result, 1: my side won, 2: other side won, 3: draw
        switch (data.pkResult) {
            case 0:
                holder.pkIcon.setImageResource(0);
                holder.otherHeadImage.setImageResource(0);
                break;
            case 1:
                holder.pkIcon.setImageResource(R.drawable.classpk_win);
                holder.otherHeadImage.setImageResource(R.drawable.classpk_failure);
                break;
            case 2:
                holder.pkIcon.setImageResource(R.drawable.classpk_failure);
                holder.otherHeadImage.setImageResource(R.drawable.classpk_win);
                break;
            case 3:
                holder.pkIcon.setImageResource(R.drawable.classpk_detail_draw);
                holder.otherHeadImage.setImageResource(R.drawable.classpk_detail_draw);
                break;
            default:
                break;
        }

    }

    /**
     * mySchoolNameText is set INVISIBLE rather than GONE, so it keeps its space, and getView shows
     * it again right after.
     */
    private void hideAllViews(ClassPkItemHolder holder) {
        holder.statusIcon.setVisibility(View.GONE);
        holder.pkIcon.setVisibility(View.GONE);
        holder.pkText.setVisibility(View.GONE);
        holder.myHeadImage.setVisibility(View.GONE);
        holder.otherHeadImage.setVisibility(View.GONE);
        holder.myClassNameText.setVisibility(View.GONE);
        holder.mySchoolNameText.setVisibility(View.INVISIBLE);
        holder.otherClassNameText.setVisibility(View.GONE);
        holder.otherSchoolNameText.setVisibility(View.GONE);
    }
}
