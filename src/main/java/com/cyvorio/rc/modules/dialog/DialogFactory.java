/*
 * Builds and configures the app's dialogs and popup windows and returns them without calling show.
 * Message, icon, list and view dialogs all go through showCommonDialog, which wraps a content view
 * in a shared frame with an optional title, icon and up to two buttons. The city, school and
 * create-school dialogs each inflate their own layout and wire listeners in this package that
 * report picks to a caller callback. All popups go through createPopupWindow, which makes them
 * focusable and dismisses them on a click on their root layout.
 */
package com.cyvorio.rc.modules.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.UIUtils;
import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.modules.blockade.a.PkAdapter;
import com.cyvorio.rc.modules.blockade.a.PkChallengeListener;
import com.cyvorio.rc.modules.city.CityAdapter;
import com.cyvorio.rc.modules.city.CityLoader;
import com.cyvorio.rc.modules.city.PinyinLoadTask;
import com.cyvorio.rc.widgets.pinned.PinnedHeaderListView;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class DialogFactory {

    /**
     * Passes iconRes 0, which showCommonDialog treats as no icon.
     */
    public static Dialog showMessageDialog(Context context, String title, String confirmText, String cancelText,
                                           String message, DialogButtonCallback callback) {
        return showIconMessageDialog(context, title, 0, confirmText, cancelText, message, callback);
    }

    /**
     * A null or empty confirmText or cancelText hides the matching button in the common frame.
     */
    public static Dialog showIconMessageDialog(Context context, String title, int iconRes, String confirmText, String cancelText,
                                           String message, DialogButtonCallback callback) {
        View layoutView = View.inflate(context, R.layout.dialog_message, null);
        ((TextView)layoutView.findViewById(R.id.dialog_message_txt)).setText(message);
        return showCommonDialog(context, layoutView, title, confirmText, cancelText, iconRes, callback);
    }

    /**
     * No button texts are passed, so the button row is hidden and buttons never fire; closing the
     * dialog after an item pick is left to the listener or to touches outside.
     */
    public static Dialog showListDialog(Context context, String title, List items, AdapterView.OnItemClickListener listener) {
        View layout = View.inflate(context, R.layout.dialog_common_list, null);
        ListView listView = (ListView)layout.findViewById(R.id.dialog_common_list);
        CommonListAdapter adapter = new CommonListAdapter(context);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        return showViewDialog(context, layout, title, null, null, null);
    }

    /**
     * Common frame without an icon; contentView is used as given.
     */
    public static Dialog showViewDialog(Context context, View contentView, String title, String confirmText, String cancelText, DialogButtonCallback callback) {
        return showCommonDialog(context, contentView, title, confirmText, cancelText, 0, callback);
    }

    /**
     * Builds the common frame in this order: the caller's contentView goes into the container, an
     * empty title hides the title bar, a non-zero iconRes shows the icon and pushes the panel and
     * container down, and each button appears only when its text is non-empty. contentView must
     * not already have a parent, because addView throws in that case.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static Dialog showCommonDialog(Context context, View contentView, String title, String confirmText, String cancelText, int iconRes,
                                          DialogButtonCallback buttonCallback) {
        Dialog dialog = createDialog(context);
        View dialogView = View.inflate(context, R.layout.dialog_common, null);
        // The side padding scales 35 dp by screen width relative to 720 px. For example, if
        // dip2px(35) returns 70 on a 1080 px wide screen, the padding is 1080*70/720 = 105 px per
        // side. Multiplying before dividing keeps integer truncation to the final step.
        int padding = 35;
        // Screen width comes from the application context's metrics, not from the context passed
        // in.
        int screenWidth = BaseApp.getAppContext().getResources().getDisplayMetrics().widthPixels;
        padding = screenWidth * UIUtils.dip2px(padding) / 720;
        dialogView.setPadding(padding, 0, padding, 0);
        ViewGroup container = (ViewGroup)dialogView.findViewById(R.id.dialog_common_container);
        container.addView(contentView);
        dialog.setContentView(dialogView);
        //设置标题
        View titleContainer = dialogView.findViewById(R.id.dialog_common_title_container);
        if (TextUtils.isEmpty(title)) {
            titleContainer.setVisibility(View.GONE);
        } else {
            ((TextView)dialogView.findViewById(R.id.dialog_common_title)).setText(title);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dialogView.findViewById(R.id.dialog_common_panel).getLayoutParams();
        int marginTop = 25;
        // With an icon, both the panel and the container get a top margin of 28 dp (25 + 3)
        // converted to px. With iconRes 0, those margins keep their layout values.
        if (iconRes != 0) {
            layoutParams.topMargin = UIUtils.dip2px(marginTop + 3);
            ImageView iconView = (ImageView)dialogView.findViewById(R.id.dialog_common_icon);
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams)container.getLayoutParams()).topMargin = UIUtils.dip2px(marginTop + 3);
        }
        // A touch outside cancels the dialog, and the cancel listener below then dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        View devider = dialogView.findViewById(R.id.dialog_common_devider);
        dialog.setOnCancelListener(new DismissOnCancelListener());
        // Checked because getWindow can return null. The listener dismisses the dialog on any
        // touch delivered to the decor view itself.
        if (dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
            dialog.getWindow().getDecorView().setOnTouchListener(new DialogTouchDismissListener(dialog));
        }
        // One listener serves both buttons and tells them apart by view id.
        DialogButtonClickListener clickListener = new DialogButtonClickListener(buttonCallback, dialog);
        List<TextView> buttons = new ArrayList<>();
        //设置确认按钮
        TextView btnText = (TextView)dialogView.findViewById(R.id.dialog_common_confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            btnText.setText(confirmText);
            btnText.setVisibility(View.VISIBLE);
            btnText.setOnClickListener(clickListener);
            buttons.add(btnText);
        } else {
            btnText.setVisibility(View.GONE);
            devider.setVisibility(View.GONE);
        }
        //设置取消按钮
        btnText = (TextView)dialogView.findViewById(R.id.dialog_common_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            btnText.setText(cancelText);
            btnText.setVisibility(View.VISIBLE);
            btnText.setOnClickListener(clickListener);
            buttons.add(btnText);
        } else {
            btnText.setVisibility(View.GONE);
            devider.setVisibility(View.GONE);
        }
        View optContainer = dialogView.findViewById(R.id.dialog_common_opt_container);
        // With neither text, the whole button row is hidden and buttonCallback is never reached.
        if (TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText)) {
            optContainer.setVisibility(View.GONE);
        }
        return dialog;
    }

    /**
     * Every dialog gets the same style and window animation; getWindow is dereferenced here
     * without a null check.
     */
    private static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.IphoneDialog);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnim);
        return dialog;
    }

    /**
     * Region picker. CityListDisplay fills the list when the loader reports, CityItemClickListener
     * either descends into a region or reports a leaf to cityPicker, and the back control gets
     * CityInfoClickListener with the adapter, header and dialog. A non-null initialData makes its
     * children the first level shown instead of the loaded data.
     */
    public static Dialog showCityDialog(Context context, CityModel initialData, CityCallback cityPicker) {
        Dialog dialog = createDialog(context);
        View dialogView = View.inflate(context, R.layout.dialog_choose_city, null);
        ((TextView)dialogView.findViewById(R.id.dialog_choose_city_header_title)).setText("选择地区");

        TextView header = (TextView) dialogView.findViewById(R.id.dialog_choose_city_name);
        // With no initial region, the header is hidden until a region with children is opened.
        if (initialData == null) {
            header.setVisibility(View.GONE);
        }

        View process = dialogView.findViewById(R.id.loading);
        View empty = dialogView.findViewById(R.id.empty);
        ListView liseView = (ListView) dialogView.findViewById(R.id.dialog_choose_city_list);
        CityAdapter cityAdapter = new CityAdapter(context);
        liseView.setAdapter(cityAdapter);
        CityLoader cityLoader = new CityLoader(context);
        // The callback is attached before load so the loader's start and finish notifications
        // reach the display.
        cityLoader.setCallback(new CityListDisplay(liseView, process, empty, initialData, cityAdapter));
        cityLoader.load();
        liseView.setOnItemClickListener(new CityItemClickListener(cityAdapter, header, cityPicker));
        dialogView.findViewById(R.id.dialog_choose_city_back).setOnClickListener(new CityInfoClickListener(cityAdapter, header, dialog));
        dialog.setContentView(dialogView);

        // The window size is set only when the window and decor view exist; at density 2.0 it
        // becomes 640 by 900 px.
        if (dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
            dialog.getWindow().getDecorView().setOnTouchListener(new DismissTouchListener(dialog));
            ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
            float density = context.getResources().getDisplayMetrics().density;
            params.width = (int) (320 * density);
            params.height = (int) (450 * density);
        }
        // Outside touches do not cancel here; closing goes through the decor touch listener or the
        // back control.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * cityInfo must be non-null, because its name and id are read directly. PinyinLoadTask loads
     * schools for the city id, SchoolListDisplay builds the indexed list, and item taps and the
     * not-found control both report to schoolPicker.
     */
    public static Dialog showSchoolDialog(Context context, CityModel cityInfo, CityPickListener schoolPicker) {
        float density = context.getResources().getDisplayMetrics().density;
        Dialog dialog = createDialog(context);
        View dialogView = View.inflate(context, R.layout.dialog_choose_school, null);
        ((TextView)dialogView.findViewById(R.id.dialog_choose_school_header_title)).setText("选择学校");

        dialogView.findViewById(R.id.dialog_choose_school_not_found).setOnClickListener(new CityClickListener(schoolPicker, cityInfo));
        dialogView.findViewById(R.id.dialog_choose_school_back).setOnClickListener(new DismissClickListener(dialog));
        ((TextView)dialogView.findViewById(R.id.dialog_choose_school_city_name)).setText(cityInfo.getName());

        View process = dialogView.findViewById(R.id.loading);
        View empty = dialogView.findViewById(R.id.empty);

        PinnedHeaderListView liseView = (PinnedHeaderListView) dialogView.findViewById(R.id.dialog_choose_school_list);
        PinyinLoadTask loadTask = new PinyinLoadTask(new SchoolListDisplay(liseView, process, empty, context, density));
        loadTask.execute(new String[]{cityInfo.getId()});
        liseView.setOnItemClickListener(new SchoolItemClickListener(schoolPicker));
        dialog.setContentView(dialogView);

        if (dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
            // Unlike the city dialog, a touch here does not dismiss the dialog; it reports a null
            // pick to schoolPicker, which decides what to do.
            dialog.getWindow().getDecorView().setOnTouchListener(new SchoolTouchDismissListener(schoolPicker));
            ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (320 * density);
            params.height = (int) (450 * density);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * cityInfo must be non-null. The confirm button starts hidden and CreateSchoolTextWatcher,
     * which is given that button, controls it as the name changes. A confirm click sends cityInfo
     * and the typed name to createListener.
     */
    public static Dialog showCreateSchoolDialog(Context context, CityModel cityInfo, CityPinyinCallback createListener) {
        float density = context.getResources().getDisplayMetrics().density;
        Dialog dialog = createDialog(context);
        View dialogView = View.inflate(context, R.layout.dialog_choose_school_not_found, null);
        dialogView.findViewById(R.id.dialog_choose_school_not_found_back).setOnClickListener(new CreateSchoolBackClickListener(dialog));
        ((TextView)dialogView.findViewById(R.id.dialog_choose_school_not_found_header_title)).setText("创建学校");
        View confirmButton = dialogView.findViewById(R.id.dialog_choose_school_not_found_confirm);
        confirmButton.setVisibility(View.GONE);//默认不显示
        ((TextView)dialogView.findViewById(R.id.dialog_choose_school_not_found_city_name)).setText(cityInfo.getName());
        EditText editText = (EditText) dialogView.findViewById(R.id.dialog_choose_school_not_found_create);

        editText.addTextChangedListener(new CreateSchoolTextWatcher(confirmButton));
        confirmButton.setOnClickListener(new CreateSchoolClickListener(createListener, cityInfo, editText));
        dialog.setContentView(dialogView);

        if (dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
            dialog.getWindow().getDecorView().setOnTouchListener(new CreateSchoolTouchListener(createListener));
            ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (320 * density);
            params.height = (int) (450 * density);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Width is in px from the caller; a height of -1 is ViewGroup.LayoutParams.MATCH_PARENT.
     */
    public static PopupWindow showClassListPopup(Context context, int width, List items, AdapterView.OnItemClickListener listener) {
        View layout = View.inflate(context, R.layout.layout_classlist_popup, null);
        ListView listView = (ListView) layout.findViewById(R.id.dialog_popup_list);
        listView.setAdapter(new ClassListAdapter(context, items));
        listView.setOnItemClickListener(listener);
        return createPopupWindow(layout, width, -1);
    }

    /**
     * The true argument makes the popup focusable. A click on the root layout dismisses it, while
     * children that handle their own clicks leave it open.
     */
    static PopupWindow createPopupWindow(View layout, int width, int height) {
        PopupWindow menuWindow = new PopupWindow(layout, width, height, true);
        menuWindow.setOutsideTouchable(false);
        // 点击其他地方消失
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        layout.setOnClickListener(new PopupDismissListener(menuWindow));
        return menuWindow;
    }

    /**
     * Full-screen popup (-1 by -1) listing examDetail.pkList, so examDetail must be non-null.
     * Tapping other_group fetches the section ranking for keyword on a new thread and replaces the
     * adapter's items.
     */
    public static PopupWindow showThroughResultPopup(Context context, ExamDetail examDetail, String keyword, PkChallengeListener listener) {
        View layout = View.inflate(context, R.layout.layout_through_result_studentlist, null);
        View otherText = layout.findViewById(R.id.other_group);
        ListView pkList = (ListView)layout.findViewById(R.id.through_result_pk_list);
        PkAdapter adapter = new PkAdapter(context);
        adapter.setItems(examDetail.pkList);
        adapter.setListener(listener);
        pkList.setAdapter(adapter);
        otherText.setOnClickListener(new ThroughResultClickListener(keyword, adapter, context));
        return createPopupWindow(layout, -1, -1);
    }

    /**
     * The height wraps the hint text, and the width is given in px by the caller.
     */
    public static PopupWindow showHintPopup(Context context, String hint, int width) {
        View layout = View.inflate(context, R.layout.popup_hint, null);
        TextView textView = (TextView) layout.findViewById(R.id.popup_hint_txt);
        textView.setText(hint);

        PopupWindow popupWindow = createPopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return popupWindow;
    }

    /**
     * Returns null when items is null or empty. Each item must be a CommonListItem, and only the
     * first four are shown, in the order all, first, second, third; extra entries are ignored.
     */
    public static PopupWindow showMonthPopup(Context context, List items, AdapterView.OnItemClickListener listener) {
        PopupWindow menuWindow = null;
        if (items != null && !items.isEmpty()) {
            View layout = View.inflate(context, R.layout.popup_select_month, null);
            TextView allText = (TextView) layout.findViewById(R.id.all_text);
            TextView firstMonth = (TextView) layout.findViewById(R.id.first_month_text);
            TextView secondMonth = (TextView) layout.findViewById(R.id.second_month_text);
            TextView thirdMonth = (TextView) layout.findViewById(R.id.third_month_text);

            if (items.size() >= 1) {
                allText.setVisibility(View.VISIBLE);
                allText.setText(((CommonListItem) items.get(0)).title);
            }

            // With only two items, just allText and firstMonth are made visible here; the other
            // labels keep their layout visibility.
            if (items.size() >= 2) {
                firstMonth.setVisibility(View.VISIBLE);
                firstMonth.setText(((CommonListItem) items.get(1)).title);
            }

            if (items.size() >= 3) {
                secondMonth.setVisibility(View.VISIBLE);
                secondMonth.setText(((CommonListItem) items.get(2)).title);
            }

            if (items.size() >= 4) {
                thirdMonth.setVisibility(View.VISIBLE);
                thirdMonth.setText(((CommonListItem) items.get(3)).title);
            }

            // One listener is shared by all four labels; it moves the selection and reports a
            // position from 0 to 3 that matches the item index.
            MonthSelectListener selectListener = new MonthSelectListener(allText, firstMonth, secondMonth, thirdMonth, listener, layout);
            allText.setOnClickListener(selectListener);
            firstMonth.setOnClickListener(selectListener);
            secondMonth.setOnClickListener(selectListener);
            thirdMonth.setOnClickListener(selectListener);

            // The "all" label starts selected, matching position 0.
            allText.setSelected(true);
            firstMonth.setSelected(false);
            secondMonth.setSelected(false);
            thirdMonth.setSelected(false);

            return createPopupWindow(layout, -1, -1);
        }
        return menuWindow;
    }
}
