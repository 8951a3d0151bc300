/*
 * Runnable that shows the copy-success toast on the web page's host activity whenever it runs.
 */
package com.solsabex.framework.app.actionsheet;

import com.solsabex.framework.utils.ToastUtils;

class ClipboardCopier implements Runnable {
    final WebPage host;

    ClipboardCopier(WebPage page) {
        host = page;
    }

    @Override
    public void run() {
        ToastUtils.showToast(host.getHostActivity(), "成功复制到粘贴板");
    }
}
