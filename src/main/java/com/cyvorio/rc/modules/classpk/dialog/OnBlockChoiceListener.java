package com.cyvorio.rc.modules.classpk.dialog;

/**
 * Callback for a two-way choice; DidNotOpenClickListener passes 0 or 1.
 */
public interface OnBlockChoiceListener {

    void onSelect(int type);

}
