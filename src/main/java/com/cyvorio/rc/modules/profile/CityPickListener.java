/*
 * Passes a city chosen in the city dialog to ProfileEditFragment, which then opens the school list
 * for that city.
 */
package com.cyvorio.rc.modules.profile;

import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.modules.dialog.CityCallback;

class CityPickListener implements CityCallback {

	final ProfileEditFragment owner;
	CityPickListener(ProfileEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCitySelected(CityModel city) {
		owner.showCityIndexDialog(city);
	}
	
}
