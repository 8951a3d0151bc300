/*
 * Turns a list of HomeworkInfo into rows in one of three layouts, picked per item by its itemType:
 * a normal homework row, a gather row for a group of homework, or a match row. getView asks
 * getItemViewType for the layout and hands off to the matching bind method. That method inflates
 * the layout and caches its views in a holder tag the first time, then fills the views from the
 * item on every call. Each binder shows a month header only where isFirstInMonth says a new month
 * starts. The compact flag shapes normal rows, and the listener gets clicks from the do button of
 * normal rows.
 */
package com.cyvorio.rc.modules.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.BaseListAdapter;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.knwbox.rc.stuent.pk.R;

import java.util.Calendar;

/**
 * 作业列表的Adapter，包含普通型、归集型和比赛型三种Item。
 */
public class HomeworkListAdapter extends BaseListAdapter {

    /**
     * The context goes to BaseListAdapter, and the binders use its context field to inflate rows.
     */
    public HomeworkListAdapter(Context context) {
        super(context);
    }

    /**
     * These values are also the view type ids handed to the list, so they must stay between 0 and
     * getViewTypeCount() minus one.
     */
    public static final int ITEM_TYPE_NORMAL = 0;       //普通型的Item
    public static final int ITEM_TYPE_GATHER = 1;       //归集型的Item
    public static final int ITEM_TYPE_MATCH  = 2;       //比赛型
    /**
     * Package-private so HomeworkItemClickListener can read it when a click happens; null means
     * clicks are ignored.
     */
    OnItemClickListener listener;
    /**
     * Read when a normal row is inflated, for its height and padding, and again on every bind, for
     * hiding the class line.
     */
    private boolean compact = false;                    //是否为紧凑型显示模式

    /**
     * Height and bottom padding apply only to normal rows inflated after this call; rows already
     * created keep their sizing, though their class line follows the new value on the next bind.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public int getItemViewType(int position) {
        // itemType 1 maps to gather and 2 to match; every other value, 0 included, falls back to
        // normal.
        HomeworkInfo itemInfo = (HomeworkInfo) getItem(position);
        return itemInfo.itemType == 1 ? ITEM_TYPE_GATHER : (itemInfo.itemType == 2 ? ITEM_TYPE_MATCH : ITEM_TYPE_NORMAL);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three ITEM_TYPE values, so the list keeps a separate recycle pool per layout
        // and never passes one type's row to another type's binder.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        // Because this type also picks the recycle pool, a non-null convertView reaching a binder
        // comes from that binder's own layout, so the holder cast on its tag matches.
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_NORMAL:
                result = bindNormalItem(position, convertView, parent);
                break;
            case ITEM_TYPE_GATHER:
                result = bindGatherItem(position, convertView, parent);
                break;
            case ITEM_TYPE_MATCH:
                result = bindMatchItem(position, convertView, parent);
                break;
            default:
                result = bindNormalItem(position, convertView, parent);
                break;
        }
        return result;
    }

    /**
     * 绑定比赛型Item的类型
     * @param position Item的位置
     * @param convertView  缓存的View
     * @param parent  父View
     * @return   Item的view
     */
    private View bindMatchItem(int position, View convertView, ViewGroup parent) {
        // MatchItemHolder inherits the normal-row fields used here and adds totalTime and
        // unsubmit.
        MatchItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.homework_list_match_item, null);
            holder = new MatchItemHolder(this);
            convertView.setTag(holder);
            holder.monthPanel = convertView.findViewById(R.id.ll_homework_list_match_item_month_panel);
            holder.monthText = (TextView) convertView.findViewById(R.id.tv_homework_list_match_item_month);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_homework_list_match_item_day);
            holder.sectionNameText = (TextView) convertView.findViewById(R.id.tv_homework_list_match_item_section);
            holder.doButton = convertView.findViewById(R.id.tv_homework_list_match_item_do);
            holder.rightPanel = convertView.findViewById(R.id.rl_homework_list_match_item_right);
            holder.rightRateText = (TextView) convertView.findViewById(R.id.tv_homework_list_match_item_rightrate);
            holder.unsubmit = (TextView) convertView.findViewById(R.id.tv_homework_list_match_item_unsubmit);
            holder.newView = convertView.findViewById(R.id.iv_homework_list_match_item_new);
            holder.totalTime = (TextView) convertView.findViewById(R.id.tv_homework_list_match_item_total_time);
            holder.questionCountText = (TextView) convertView.findViewById(R.id.tv_homework_list_match_item_question_cnt);
        } else {
            holder = (MatchItemHolder) convertView.getTag();
        }
        HomeworkInfo userHomeworkInfo = (HomeworkInfo) getItem(position);
        if (isFirstInMonth(position)) {
            holder.monthPanel.setVisibility(View.VISIBLE);
            holder.monthText.setText(TimeFormatUtils.formatMonth(userHomeworkInfo.pubTime));
        } else {
            holder.monthPanel.setVisibility(View.GONE);
        }
        // Three states: a rightRate other than -1 shows the rate with %正确; otherwise matchStatus 2
        // shows an empty rate with 未参赛; anything else shows the do button. For example, rightRate
        // 75.6 shows 75, since the int cast drops the fraction.
        if (userHomeworkInfo.rightRate != -1) {
            holder.doButton.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            holder.rightRateText.setText("" + (int) userHomeworkInfo.rightRate);
            holder.unsubmit.setText("%正确");
        } else if (userHomeworkInfo.matchStatus == 2) {
            holder.doButton.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            holder.rightRateText.setText("");
            holder.unsubmit.setText("未参赛");
        } else {
            holder.doButton.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
        }
        // Set both ways on each bind so a recycled row does not keep the new badge of an earlier
        // item.
        holder.newView.setVisibility(userHomeworkInfo.showRed ? View.VISIBLE : View.GONE);
        // Passes the current time in seconds, the same unit isFirstInMonth assumes for pubTime
        // when it multiplies by 1000.
        holder.dayText.setText(TimeFormatUtils.formatDay(userHomeworkInfo.pubTime, System.currentTimeMillis() / 1000));
        holder.sectionNameText.setText(userHomeworkInfo.matchName);
        // matchTime is divided by 60 for the minute label.
        holder.totalTime.setText("限时：" + userHomeworkInfo.matchTime / 60 + "分钟");
        holder.questionCountText.setText("题数：" + userHomeworkInfo.questionNum);
        return convertView;
    }


    /**
     * 绑定归集型Item的类型
     * @param position Item的位置
     * @param convertView  缓存的View
     * @param parent  父View
     * @return   Item的view
     */
    private View bindGatherItem(int position, View convertView, ViewGroup parent) {
        // Gather rows sum up a group of homework: its groupName, the class and teacher who set it,
        // and either progress or the result.
        GatherItemHolder gatherItemHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.homework_list_gather_item, null);
            gatherItemHolder = new GatherItemHolder(this);
            convertView.setTag(gatherItemHolder);
            gatherItemHolder.monthPanel = convertView.findViewById(R.id.homework_list_gather_month_panel);
            gatherItemHolder.monthText = (TextView) convertView.findViewById(R.id.homework_list_gather_item_month);
            gatherItemHolder.dayTimeText = (TextView) convertView.findViewById(R.id.homework_list_gather_item_daytime);
            gatherItemHolder.nameText = (TextView) convertView.findViewById(R.id.homework_list_gather_item_name);
            gatherItemHolder.classNameText = (TextView) convertView.findViewById(R.id.homework_list_gather_item_classname);
            gatherItemHolder.firstText = (TextView) convertView.findViewById(R.id.homework_list_gather_item_txt1);
            gatherItemHolder.secondText = (TextView) convertView.findViewById(R.id.homework_list_gather_item_txt2);
            gatherItemHolder.newView = convertView.findViewById(R.id.homework_list_gather_item_new);
        } else {
            gatherItemHolder = (GatherItemHolder) convertView.getTag();
        }
        HomeworkInfo userHomeworkInfo = (HomeworkInfo) getItem(position);
        if (isFirstInMonth(position)) {
            gatherItemHolder.monthPanel.setVisibility(View.VISIBLE);
            gatherItemHolder.monthText.setText(TimeFormatUtils.formatMonth(userHomeworkInfo.pubTime));
        } else {
            gatherItemHolder.monthPanel.setVisibility(View.GONE);
        }
        gatherItemHolder.dayTimeText.setText(TimeFormatUtils.formatDay(userHomeworkInfo.pubTime, System.currentTimeMillis() / 1000));
        // Unlike in normal rows, this class line is always shown here, even in compact mode.
        gatherItemHolder.classNameText.setText(userHomeworkInfo.className + " " + userHomeworkInfo.teacherName + "布置");
        gatherItemHolder.nameText.setText(userHomeworkInfo.groupName);
        // While not every homework in the group is submitted, progress shows as count and total:
        // tijiaoNum 3 and homeworkNum 5 show 3 and /5. Once the two are equal, the truncated
        // correct rate shows with %正确.
        if (userHomeworkInfo.tijiaoNum != userHomeworkInfo.homeworkNum) {
            gatherItemHolder.firstText.setText("" + userHomeworkInfo.tijiaoNum);
            gatherItemHolder.secondText.setText("/" + userHomeworkInfo.homeworkNum);
        } else {
            gatherItemHolder.firstText.setText("" + (int) userHomeworkInfo.rightRate);
            gatherItemHolder.secondText.setText("%正确");
        }
        // Set both ways so a recycled row drops the badge of an earlier item.
        gatherItemHolder.newView.setVisibility(userHomeworkInfo.showRed ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * 绑定普通型Item的类型
     * @param position Item的位置
     * @param convertView  缓存的View
     * @param parent  父View
     * @return  Item的view
     */
    private View bindNormalItem(int position, View convertView, ViewGroup parent) {
        NormalItemHolder normalItemHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.homework_list_normal_item, null);
            normalItemHolder = new NormalItemHolder(this);
            normalItemHolder.dayText = (TextView) convertView.findViewById(R.id.homework_list_item_day);
            normalItemHolder.sectionNameText = (TextView) convertView.findViewById(R.id.homework_list_item_sectionname);
            normalItemHolder.doButton = convertView.findViewById(R.id.homework_list_item_do);
            normalItemHolder.questionCountText = (TextView) convertView.findViewById(R.id.homework_list_item_questioncnt);
            normalItemHolder.rightPanel = convertView.findViewById(R.id.homework_list_item_rightpanel);
            normalItemHolder.rightRateText = (TextView) convertView.findViewById(R.id.homework_list_item_rightrate);
            normalItemHolder.monthPanel = convertView.findViewById(R.id.homework_list_month_panel);
            normalItemHolder.monthText = (TextView) convertView.findViewById(R.id.homework_list_item_month);
            normalItemHolder.classNameText = (TextView) convertView.findViewById(R.id.homework_list_item_classname);
            normalItemHolder.newView = convertView.findViewById(R.id.homework_list_item_new);
            normalItemHolder.mainPanel = convertView.findViewById(R.id.homework_list_mainpanel);
            normalItemHolder.contentPanel = convertView.findViewById(R.id.homework_list_item_contentpanel);
            normalItemHolder.sectionPanel = convertView.findViewById(R.id.ll_hw_list_item_section_panel);
            // In compact mode the row is 90dp tall with 8dp bottom padding on the content panel;
            // otherwise it is 100dp with no padding. Both are set only here at inflation, so a
            // recycled row keeps the sizing it was created with.
            if (compact) {
                normalItemHolder.mainPanel.getLayoutParams().height = DensityUtil.dp2px(90);
                normalItemHolder.contentPanel.setPadding(0, 0, 0, DensityUtil.dp2px(8));
            } else {
                normalItemHolder.mainPanel.getLayoutParams().height = DensityUtil.dp2px(100);
                normalItemHolder.contentPanel.setPadding(0, 0, 0, 0);
            }
            normalItemHolder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_homework_list_normal_item_icon_rc);
            normalItemHolder.typeText = (TextView) convertView.findViewById(R.id.tv_homework_list_normal_item_txt_rc);
            // The tag is set once all views are found; later binds read the holder back from it.
            convertView.setTag(normalItemHolder);
        } else {
            normalItemHolder = (NormalItemHolder) convertView.getTag();
        }
        // The day text compares pubTime with the current time in seconds, as the other binders do.
        HomeworkInfo userHomeworkInfo = (HomeworkInfo) getItem(position);
        // 日期
        normalItemHolder.dayText.setText(TimeFormatUtils.formatDay(userHomeworkInfo.pubTime, System.currentTimeMillis() / 1000));
        // 课程
        normalItemHolder.sectionNameText.setText(userHomeworkInfo.sectionName);
        // 题数
        normalItemHolder.questionCountText.setText("共" + userHomeworkInfo.questionNum + "道");
        // A rightRate of -1 means not yet done: the do button shows and the rate panel hides. The
        // rate text below is set in both cases, but when it is -1 its panel is hidden.
        if (userHomeworkInfo.rightRate != -1) {
            normalItemHolder.doButton.setVisibility(View.GONE);
            normalItemHolder.rightPanel.setVisibility(View.VISIBLE);
        } else {
            normalItemHolder.doButton.setVisibility(View.VISIBLE);
            normalItemHolder.rightPanel.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so a recycled button reports this row's
        // HomeworkInfo and not the item it was first bound to.
        normalItemHolder.doButton.setOnClickListener(new HomeworkItemClickListener(this, userHomeworkInfo));
        // The class line is hidden in compact mode, or when the class or teacher name is null or
        // empty, and the section panel then gets 5dp of bottom padding. The other branch resets
        // that padding to 0 so a recycled row does not keep it.
        if (compact || TextUtils.isEmpty(userHomeworkInfo.className) || TextUtils.isEmpty(userHomeworkInfo.teacherName)) {
            normalItemHolder.classNameText.setVisibility(View.GONE);
            normalItemHolder.sectionPanel.setPadding(0, 0, 0, DensityUtil.dp2px(5));
        } else {
            normalItemHolder.classNameText.setText(userHomeworkInfo.className + " " + userHomeworkInfo.teacherName + "布置");
            normalItemHolder.classNameText.setVisibility(View.VISIBLE);
            normalItemHolder.sectionPanel.setPadding(0, 0, 0, 0);
        }
        //正确率
        normalItemHolder.rightRateText.setText("" + (int) userHomeworkInfo.rightRate);
        // 日期部分
        if (isFirstInMonth(position)) {
            normalItemHolder.monthPanel.setVisibility(View.VISIBLE);
            normalItemHolder.monthText.setText(TimeFormatUtils.formatMonth(userHomeworkInfo.pubTime));
        } else {
            normalItemHolder.monthPanel.setVisibility(View.GONE);
        }
        // Set both ways so a recycled row drops the badge of an earlier item.
        normalItemHolder.newView.setVisibility(userHomeworkInfo.showRed ? View.VISIBLE : View.GONE);
        // 绑定答题类型
        if ("0".equals(userHomeworkInfo.questionType)) {
            normalItemHolder.typeIcon.setImageResource(R.drawable.icon_hw_list_normal_item_rc);
            normalItemHolder.typeText.setText("口算练习");
            normalItemHolder.typeText.setBackgroundResource(R.drawable.bg_hw_list_normal_item_rc);
        } else if ("1".equals(userHomeworkInfo.questionType)) {
            normalItemHolder.typeIcon.setImageResource(R.drawable.icon_hw_list_normal_item_bs);
            normalItemHolder.typeText.setText("基础训练");
            normalItemHolder.typeText.setBackgroundResource(R.drawable.bg_hw_list_normal_item_bs);
        } else if ("01".equals(userHomeworkInfo.questionType)) {
            normalItemHolder.typeIcon.setImageResource(R.drawable.icon_hw_list_normal_item_multi);
            normalItemHolder.typeText.setText("综合训练");
            normalItemHolder.typeText.setBackgroundResource(R.drawable.bg_hw_list_normal_item_multi);
        } else {
            // Any other questionType gets the same set as "01"; a null one lands here too, because
            // calling equals on the constant never throws.
            normalItemHolder.typeIcon.setImageResource(R.drawable.icon_hw_list_normal_item_multi);
            normalItemHolder.typeText.setText("综合训练");
            normalItemHolder.typeText.setBackgroundResource(R.drawable.bg_hw_list_normal_item_multi);
        }
        return convertView;
    }

    //月份是否为第一个
    private boolean isFirstInMonth(int position) {
        // The first row always starts a month group.
        if (position == 0)
            return true;
        // Only the previous item is compared, so each run of adjacent items from one month gets
        // one header; the list order decides the grouping.
        HomeworkInfo homeworkInfo = (HomeworkInfo) getItem(position);
        HomeworkInfo preInfo = (HomeworkInfo) getItem(position - 1);
        Calendar cal = Calendar.getInstance();
        // pubTime is in seconds, and the 1000L factor makes the multiply use long arithmetic so
        // the millisecond value does not overflow int.
        cal.setTimeInMillis(homeworkInfo.pubTime*1000L);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(preInfo.pubTime*1000L);
        // Year is compared too, so January of two different years still counts as a new month.
        // Example: items on 31 March and 1 April in the device's time zone differ in MONTH and get
        // a header, while two items from 5 and 20 March do not.
        if (cal1.get(Calendar.YEAR) != cal.get(Calendar.YEAR) || cal.get(Calendar.MONTH) != cal1.get(Calendar.MONTH))
            return true;
        return false;
    }


    /**
     * 设置点击的Listener
     * @param listener  回掉对象
     */
    public void setListener(OnItemClickListener listener) {
        // Works at once for rows already bound, since HomeworkItemClickListener reads the field at
        // click time.
        this.listener = listener;
    }
}
