/*
 * Handles the back click of a city picker dialog. If the adapter's selected city has a parent, the
 * selection and the list move up one level and the tip text is updated. With no selection, or a
 * top-level selection, the dialog closes.
 */
package com.cyvorio.rc.modules.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.modules.city.CityAdapter;

final class CityInfoClickListener implements View.OnClickListener {
    final CityAdapter presenter;
    final TextView tipText;
    final Dialog dialog;

    CityInfoClickListener(CityAdapter presenter, TextView tipText, Dialog dialog) {
        this.presenter = presenter;
        this.tipText = tipText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CityModel selectedCity = presenter.getSelectedCity();
        if (null != selectedCity) {
            // A city with no parent is the top level, so there is nowhere left to step back to and
            // the dialog closes.
            if (null == selectedCity.getParent()) {
                dialog.dismiss();
            } else {
                // step back up to the parent level
                presenter.setSelectedCity(selectedCity.getParent());
                presenter.setItems(selectedCity.getParent().getChildren());
                // A parent whose id is "0" hides the tip. Any other parent shows its name, so the
                // tip always names the level whose children are listed.
                if ("0".equals(selectedCity.getParent().getId())) {
                    tipText.setVisibility(View.GONE);
                } else {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(selectedCity.getParent().getName());
                }
            }
        } else {
            dialog.dismiss();
        }
    }
}
