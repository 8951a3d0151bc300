/*
 * Callback for a tap on an ActionSheet item, given the sheet and the item's position.
 */
package com.solsabex.framework.app.actionsheet;

public interface OnItemClickListener {
    public void onItemClick(ActionSheet actionsheet, int position);

}
