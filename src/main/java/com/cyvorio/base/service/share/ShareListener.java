package com.cyvorio.base.service.share;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享结果回调：onComplete 成功，onError 失败，onCancel 取消。
 */
public interface ShareListener extends PlatformActionListener {
}
