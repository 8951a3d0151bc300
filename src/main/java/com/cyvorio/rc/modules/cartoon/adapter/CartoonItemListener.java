/*
 * Tap callbacks from CartoonAdapter, one for unbought cartoons and one for bought ones.
 */
package com.cyvorio.rc.modules.cartoon.adapter;

import com.cyvorio.rc.base.bean.Cartoon;

public interface CartoonItemListener {
    void onCartoonDownload(Cartoon cartoon);
    void onCartoonClick(Cartoon cartoon);
}
