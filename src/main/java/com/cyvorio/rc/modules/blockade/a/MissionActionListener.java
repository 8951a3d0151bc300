/*
 * Receives the three row-button actions from MissionAdapter, each with that row's section.
 */
package com.cyvorio.rc.modules.blockade.a;

import com.cyvorio.rc.base.bean.SectionInfo;

public interface MissionActionListener {
    void onStartClick(SectionInfo mission);

    void onPkClick(SectionInfo mission);

    void onWinClick(SectionInfo mission);
}
