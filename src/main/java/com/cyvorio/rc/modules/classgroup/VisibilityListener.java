/*
 * Callback that MainFragment gives ClassGroupFragment so the class tab's new dot follows a boolean
 * status.
 */
package com.cyvorio.rc.modules.classgroup;

public interface VisibilityListener {
    /**
     * 切换消息可见状态
     */
    void onChanged(boolean can);
}
