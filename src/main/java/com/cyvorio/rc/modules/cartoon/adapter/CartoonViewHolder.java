/*
 * Holds the views of one cartoon item, found by id once in the constructor so CartoonAdapter can
 * toggle visibility and set text on each bind without further lookups. The views form three
 * groups: the normal panel (cover, title or price, bottom bar), the download overlay (progress
 * ring, percent text, icon, hint), and the more button, of which the adapter makes one visible at
 * a time.
 */
package com.cyvorio.rc.modules.cartoon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.widget.BaseRecyclerViewHolder;
import com.cyvorio.rc.widgets.CircleProgressBar;
import com.knwbox.rc.stuent.pk.R;

class CartoonViewHolder extends BaseRecyclerViewHolder {
    final CartoonAdapter adapter;

    /**
     * Cover group, visible for both bought and unbought cartoons; it carries the cover click
     * listener.
     */
    public View normalPanel;
    public ImageView image;
    public TextView sectionTitle;
    public TextView sectionCost;
    public View sectionCostPanel;

    /**
     * Its selected state is true for unbought items and false for bought ones.
     */
    public View bottomPanel;

    /**
     * Download overlay shown over bought items until their task reaches the finished state.
     */
    public View downloadPanel;
    public CircleProgressBar progressBar;
    public TextView progressText;
    public ImageView downloadImage;
    public TextView downloadHint;

    /**
     * Shown only in the adapter's extra final slot.
     */
    public ImageView moreButton;

    /**
     * Each cast assumes the layout declares a view of that type under the given id.
     */
    public CartoonViewHolder(CartoonAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        normalPanel = itemView.findViewById(R.id.cartoon_item_normal_panel);
        image = (ImageView) itemView.findViewById(R.id.cartoon_item_image);
        sectionTitle = (TextView) itemView.findViewById(R.id.cartoon_item_section_title);
        sectionCost = (TextView) itemView.findViewById(R.id.cartoon_item_section_cost);
        sectionCostPanel = itemView.findViewById(R.id.cartoon_item_section_cost_panel);
        bottomPanel = itemView.findViewById(R.id.cartoon_item_bottom);
        downloadPanel = itemView.findViewById(R.id.cartoon_item_download_panel);
        progressBar = (CircleProgressBar) itemView.findViewById(R.id.cartoon_item_download_progress);
        progressText = (TextView) itemView.findViewById(R.id.cartoon_item_download_progresstxt);
        downloadImage  = (ImageView) itemView.findViewById(R.id.cartoon_item_download_image);
        downloadHint = (TextView) itemView.findViewById(R.id.cartoon_item_download_hint);
        moreButton = (ImageView) itemView.findViewById(R.id.cartoon_item_more);

    }

}
