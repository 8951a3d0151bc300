/*
 * Acts as a single-choice tab bar for the four month labels. A click marks only the clicked label
 * as selected and forwards its position to an item-click listener, as if it came from a list.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.knwbox.rc.stuent.pk.R;

final class MonthSelectListener implements View.OnClickListener {
    final TextView allText;
    final TextView firstMonthText;
    final TextView secondMonthText;
    final TextView thirdMonthText;
    final AdapterView.OnItemClickListener listener;
    final View popupView;

    MonthSelectListener(TextView allText, TextView firstMonth, TextView secondMonth, TextView thirdMonth, AdapterView.OnItemClickListener listener, View popupView) {
        this.allText = allText;
        this.firstMonthText = firstMonth;
        this.secondMonthText = secondMonth;
        this.thirdMonthText = thirdMonth;
        this.listener = listener;
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        // An unknown view id changes no selection and still reports position 0.
        int position = 0;
        switch (v.getId()) {
            case R.id.all_text:
                allText.setSelected(true);
                firstMonthText.setSelected(false);
                secondMonthText.setSelected(false);
                thirdMonthText.setSelected(false);
                position = 0;
                break;
            // Each case selects one label and clears the other three. For example, tapping
            // second_month_text leaves only it selected and reports position 2, which is
            // items.get(2) in showMonthPopup.
            case R.id.first_month_text:
                allText.setSelected(false);
                firstMonthText.setSelected(true);
                secondMonthText.setSelected(false);
                thirdMonthText.setSelected(false);
                position = 1;
                break;
            case R.id.second_month_text:
                allText.setSelected(false);
                firstMonthText.setSelected(false);
                secondMonthText.setSelected(true);
                thirdMonthText.setSelected(false);
                position = 2;
                break;
            case R.id.third_month_text:
                allText.setSelected(false);
                firstMonthText.setSelected(false);
                secondMonthText.setSelected(false);
                thirdMonthText.setSelected(true);
                position = 3;
                break;
            default:
                break;
        }

        if (listener != null) {
            // There is no AdapterView here, so parent is null. The view is the popup's root, and
            // id carries the clicked label's view id; receivers must not use parent.
            listener.onItemClick(null, popupView, position, v.getId());
        }
    }
}
