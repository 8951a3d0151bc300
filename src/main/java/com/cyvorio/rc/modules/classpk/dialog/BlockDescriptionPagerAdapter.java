/*
 * Supplies three fixed description pages to the pager in BlockDescriptionDialog. All of them are
 * inflated once in the constructor from the dialog's host activity and kept for the adapter's
 * lifetime. The rules link on the third page gets a BlockRulesClickListener.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

class BlockDescriptionPagerAdapter extends PagerAdapter {
    final BlockDescriptionDialog dialog;
    private List pageViews = new ArrayList();

    public BlockDescriptionPagerAdapter(BlockDescriptionDialog dialog) {
        super();
        this.dialog = dialog;
        pageViews.add(View.inflate(dialog.getHostActivity(), R.layout.layout_block_desc_item_1, null));
        pageViews.add(View.inflate(dialog.getHostActivity(), R.layout.layout_block_desc_item_2, null));
        View item3 = View.inflate(dialog.getHostActivity(), R.layout.layout_block_desc_item_3, null);
        item3.findViewById(R.id.block_rules_desc).setOnClickListener(new BlockRulesClickListener(this, dialog));
        pageViews.add(item3);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The stored page view itself serves as the page key, so a reference comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pageViews.get(position));
    }
}
