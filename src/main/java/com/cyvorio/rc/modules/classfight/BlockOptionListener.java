/*
 * Routes a choice made in the DidNotOpenDialog back to the class-fight screen.
 */
package com.cyvorio.rc.modules.classfight;

import com.cyvorio.rc.modules.classpk.dialog.OnBlockChoiceListener;

class BlockOptionListener implements OnBlockChoiceListener {
    final BlockDescClickListener parent;
    BlockOptionListener(BlockDescClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelect(int layoutId) {
        // Only choice 1 acts. It sends the president's switch request, and because this dialog
        // appears only while the switch is off, success turns the fight on.
        if (layoutId == 1) {
            parent.fragment.loadDefaultData(2);
        }
    }
}
