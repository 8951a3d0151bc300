/*
 * Handles the new-school dialog by sending the city id and school name as one "cityId,schoolName"
 * string with request type 4. It then closes each open dialog of the school chain.
 */
package com.cyvorio.rc.modules.profile;

import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.base.bean.PinyinIndexModel;
import com.cyvorio.rc.modules.dialog.CityPinyinCallback;

class SchoolPickListener implements CityPinyinCallback {

	final ProfileEditFragment owner;
	SchoolPickListener(ProfileEditFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onCityPinyinSelected(CityModel city, PinyinIndexModel pinyin) {
		// Both values are needed to build the request; if either is null, only the dialogs are
		// closed.
		if (city != null && pinyin != null) {
			String cityId = city.getId();
			String schoolName = pinyin.getName();
			owner.loadData(4, 2, cityId+","+schoolName);
		}
		if (owner.cityDialog != null && owner.cityDialog.isShowing()) {
			owner.cityDialog.dismiss();
		}
		if (owner.schoolDialog != null && owner.schoolDialog.isShowing()) {
			owner.schoolDialog.dismiss();
		}
		if (owner.citySchoolDialog != null && owner.citySchoolDialog.isShowing()) {
			owner.citySchoolDialog.dismiss();
		}
	}
	
}
