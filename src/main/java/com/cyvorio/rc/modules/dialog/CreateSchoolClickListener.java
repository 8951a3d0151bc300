/*
 * On a confirm click, sends the city and the typed school name to the callback.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.View;
import android.widget.EditText;

import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.base.bean.PinyinIndexModel;

final class CreateSchoolClickListener implements View.OnClickListener {
    final CityPinyinCallback createListener;
    final CityModel city;
    final EditText nameInput;

    CreateSchoolClickListener(CityPinyinCallback createListener, CityModel city, EditText nameInput) {
        this.createListener = createListener;
        this.city = city;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so the latest edit is sent; the name goes in as the
        // second constructor argument of PinyinIndexModel with an empty first argument.
        createListener.onCityPinyinSelected(city, new PinyinIndexModel("", nameInput.getText().toString()));
    }
}
