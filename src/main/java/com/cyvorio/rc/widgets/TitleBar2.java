/*
 * Title bar variant that restyles the base TitleBar and adds a title icon, a whole-bar click
 * action and centered custom views.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solsabex.framework.app.widget.TitleBar;
import com.cyvorio.base.utils.DensityUtil;
import com.knwbox.rc.stuent.pk.R;

public class TitleBar2 extends TitleBar {
    public TitleBar2(Context context) {
        super(context);
    }

    @Override
    protected void applyStyle() {
        // The base styling runs first, so each setting below overrides it.
        super.applyStyle();
        setTitleBarColor(getContext().getResources().getColor(R.color.color_82d02f));

        backView.setImageResource(R.drawable.title_bar_back);

        backView.setBackgroundResource(R.drawable.title_bar_btn_bg);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);

        iconView.setBackgroundResource(R.drawable.title_bar_btn_bg);
        moreView.setBackgroundResource(R.drawable.title_bar_btn_bg);
        moreView.setTextColor(getContext().getResources().getColor(R.color.title_bar_more_txt_color));
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);

        // The cast requires subTitleView to sit in a LinearLayout; its top margin becomes 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subTitleView.getLayoutParams();
        params.topMargin = DensityUtil.dip2px(0.0F);
    }

    public void setTitle(String title, int drwRes){
        // A null title keeps the current text but still updates the icon.
        if (title != null) {
            titleView.setText(title);
        }
        if(drwRes>0){
            Drawable drawable = getResources().getDrawable(drwRes);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                // first set to its minimum size.
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                titleView.setCompoundDrawables(null,null,drawable,null);
                titleView.setCompoundDrawablePadding(DensityUtil.dip2px(5f));
            }
        }else{
            // A zero or negative resource id removes every compound drawable from the title.
            titleView.setCompoundDrawables(null,null,null,null);
        }
    }

  public void setTitleWithAction(String title,int drwRes,OnClickListener clickListener){
      setTitle( title, drwRes);
      // The listener goes on the whole title bar, not only on the title text.
      setOnClickListener(clickListener);
  }

    /**
     * 添加中间View
     *
     * @param view
     */
    public void addCenterView(View view) {

        // The view is sized to wrap its content and centered in the bar, whatever the other
        // children are.
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, centerParams);

    }



    public ImageView getIconView(){
        return iconView;
    }
}
