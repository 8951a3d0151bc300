/*
 * Handles the two outcomes of the school-list dialog for ProfileEditFragment. Picking a listed
 * school saves its id as request type 5. Choosing the city instead opens the dialog for entering a
 * new school in that city.
 */
package com.cyvorio.rc.modules.profile;

import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.base.bean.PinyinIndexModel;

class CityIndexPickListener implements
		com.cyvorio.rc.modules.dialog.CityPickListener {
	final ProfileEditFragment owner;

	CityIndexPickListener(ProfileEditFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPinyinSelected(PinyinIndexModel index) {
		// A null index skips the request, but the city and school dialogs below are still closed.
		if (index != null) {
			String school = index.getId();
			owner.loadData(5, 2, school);
		}
		if (owner.cityDialog != null && owner.cityDialog.isShowing()) {
			owner.cityDialog.dismiss();
		}
		if (owner.schoolDialog != null && owner.schoolDialog.isShowing()) {
			owner.schoolDialog.dismiss();
		}
	}

	@Override
	public void onCitySelected(CityModel city) {
		owner.showCitySchoolDialog(city);
	}
}
