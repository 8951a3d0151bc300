/*
 * Pages banner images for BlockadeFragment. The constructor inflates one ImageView per item, loads
 * its picture and attaches a BannerClickListener, and the pager then reuses those fixed views.
 * With two or more banners, getCount reports Integer.MAX_VALUE and instantiateItem maps each
 * position onto a view by modulo, so paging never reaches an end.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvorio.base.utils.ImageLoader;
import com.cyvorio.rc.base.bean.BannerItem;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

class FocusBannerAdapter extends android.support.v4.view.PagerAdapter {
	public FocusBannerAdapter(BlockadeFragment blockadeFragment, List list) {
        super();
        fragment = blockadeFragment;
		banners = new ArrayList<>();
		List list1 = new ArrayList<>();
		list1.addAll(list);
		// Two banners are copied to four views because neighbouring pages need distinct views:
		// with two views, positions 0, 1 and 2 would map to views 0, 1 and 0, so two live pages
		// would need the same view.
		if(list.size() == 2){
			list1.addAll(list);
		}
		for (int i = 0; i < list1.size(); i++) {
			final BannerItem bannerInfo = (BannerItem) list1.get(i);
			View v = View.inflate(fragment.getActivity(), R.layout.layout_focus_item, null);
			ImageView imageView = (ImageView) v.findViewById(R.id.focus_item_image);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(bannerInfo.pic, imageView, 0);
			banners.add(imageView);
			imageView.setOnClickListener(new BannerClickListener(this, fragment, bannerInfo));
		}

	}
	private List banners;

	@Override
	public int getCount() {
		// A single banner reports one page so it cannot scroll, and no banners report no pages.
		// Any other count reports Integer.MAX_VALUE.
		if(banners != null && banners.isEmpty()) return 0;
		if(banners != null && banners.size() == 1) return 1;
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with four views, position 10 uses view 10 % 4 = 2. The view is detached
		// from its previous parent first, because addView rejects a view that already has one.
		View view = (View) this.banners.get(position % this.banners.size());
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent!=null) {
			parent.removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}
	final BlockadeFragment fragment;
}
