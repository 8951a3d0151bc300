/*
 * Creates and stores, under fixed string keys, every service object the app looks up by name. All
 * services are instantiated eagerly in the constructor, and lookup and release simply delegate to
 * ObjectStore.
 */
package com.cyvorio.rc.modules.dialog;

import com.solsabex.framework.services.ObjectStore;
import com.cyvorio.base.service.share.ShareService;
import com.cyvorio.rc.base.sound.BackgroundSoundPlayer;
import com.cyvorio.rc.base.update.UpdateManager;
import com.cyvorio.rc.base.services.restore.FileRestoreStore;
import com.cyvorio.rc.base.services.validation.JarSignatureValidator;
import com.cyvorio.rc.base.services.update.VersionUpdateChecker;
import com.cyvorio.rc.modules.blockade.energy.LocalAnswerHolder;
import com.cyvorio.rc.modules.blockade.energy.LocalCardStore;
import com.cyvorio.rc.modules.blockade.energy.LocalSyncManager;
import com.cyvorio.rc.modules.login.auth.AccountServiceImpl;

/**
 * 服务注册类，保存所有外部 Service
 */
public class ServiceRegistry extends ObjectStore {

    public ServiceRegistry() {
        registerServices();
    }

    @Override
    public Object getService(String serviceName) {
        return super.getService(serviceName);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * The key strings here are the same ones SessionUtils and ErrorMessageProvider pass to
     * getSystemService, so renaming a key on one side alone leaves those lookups asking for a
     * different name.
     */
    private void registerServices() {
        put("com.knownbox.wb.teacher_login_service", new AccountServiceImpl());
        put("com.cyvorio.wb_update", new VersionUpdateChecker());
        put("com.cyvorio.wb_manual", new LocalSyncManager());
        put("service_audioservice", new BackgroundSoundPlayer());
        put("com.cyvorio.wb_integral", new LocalAnswerHolder());
        put("service_config",new UpdateManager());
        put("service_share",new ShareService());
        put("com.cyvorio.card", new LocalCardStore());
        put("com.cyvorio.security", new JarSignatureValidator());
        // The push bridge receives this registry while it is still being filled, so entries put
        // after this line are not yet present during the bridge's constructor.
        put("com.jens.base.push", new PushServiceBridge(this));
        put("com.cyvorio.rc.service_questionRestore",new FileRestoreStore());
        put("debug_service", new DebugLogService());
    }
}
