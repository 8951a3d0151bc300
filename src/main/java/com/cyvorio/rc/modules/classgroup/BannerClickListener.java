/*
 * Opens the destination of one tapped banner page. FocusBannerAdapter creates one listener per
 * page view and passes it the banner item and its own BlockadeFragment. Type 1 items open
 * CartoonFragment; every other type opens ProfileWebFragment with the item's title and url, but
 * only when the url is non-empty.
 */
package com.cyvorio.rc.modules.classgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.cyvorio.rc.base.bean.BannerItem;
import com.cyvorio.rc.modules.cartoon.CartoonFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

import java.util.HashMap;

class BannerClickListener implements View.OnClickListener {
			
    BannerClickListener(FocusBannerAdapter focusbanneradapter, BlockadeFragment blockadeFragment, BannerItem bannerItem) {
        adapter = focusbanneradapter;
        fragment = blockadeFragment;
        item = bannerItem;
    }

	@Override
	public void onClick(View v) {
		// Navigation goes through adapter.fragment, which FocusBannerAdapter sets to the same
		// BlockadeFragment it hands to this listener.
		switch(item.type){
		case 1:
			CartoonFragment carFragment = (CartoonFragment) RequestFragment.newFragment(adapter.fragment.getActivity(), CartoonFragment.class, null);
			adapter.fragment.navigateTo(carFragment);
			break;
		default:
			Bundle args = new Bundle();
			if(!TextUtils.isEmpty(item .title)){
				args.putString("title", item .title);
			}
			// With an empty url, no analytics event is sent and no navigation happens, even if a
			// title is present.
			if(!TextUtils.isEmpty(item .url)){
				ProfileWebFragment webFragment = null;
				args.putString("weburl", item .url);
				HashMap<String, String> map = new HashMap<>();
		        map.put("itemClick", item .url);
		        AnalyticsHelper.trackEventWithParams("b_pk_banner", map);
				webFragment = (ProfileWebFragment) Fragment.instantiate(adapter.fragment.getActivity(), ProfileWebFragment.class.getName(), args);
				adapter.fragment.navigateTo(webFragment);
			}
			break;
		}
	}
	final FocusBannerAdapter adapter;
	final BlockadeFragment fragment;
	final BannerItem item;
}
