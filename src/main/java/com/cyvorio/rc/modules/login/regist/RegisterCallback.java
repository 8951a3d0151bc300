/*
 * Receives the result of the register request that RegisterClickListener sends. Starting the
 * request calls the fragment's smsCode().start(). Success stores the returned student through a
 * HomeUserDao, and failure shows the error text as a toast. Both success and failure then call the
 * fragment's errorDialog().
 */
package com.cyvorio.rc.modules.login.regist;

import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.LoginResult;
import com.cyvorio.rc.base.database.tables.HomeUserDao;
import com.cyvorio.rc.modules.login.auth.AuthCallback;

class RegisterCallback implements AuthCallback {

    final RegisterCodeFragment fragment;

    RegisterCallback(RegisterCodeFragment f) {
        fragment = f;
    }
    @Override
    public void onStart() {
        fragment.smsCode().start();
    }

    @Override
    public void onSuccess(LoginResult result) {
        HomeUserDao homeUserDao;
        // The DAO is looked up from the ServiceLocator on each success rather than kept in a
        // field.
        homeUserDao = (HomeUserDao) ServiceLocator.getInstance()
                .getService(HomeUserDao.class);
        homeUserDao.saveUser(result.student);

        fragment.errorDialog();
    }

    @Override
    public void onFailure(final String error) {
        fragment.errorDialog();
        // Posted so the toast is shown on the UI thread.
        UiThreadHandler.post(new ShowToastRunnable(RegisterCallback.this, error));
    }

}
