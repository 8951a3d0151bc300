/*
 * Holds the signed-in user for the app. The user is read lazily from HomeUserDao once, replaced by
 * the student of a successful login or register, and cleared on logout. Login and register each
 * run an HTTP form post on a new thread and then share handleResult. handleResult reports to the
 * AuthCallback on that worker thread and queues a LoginObserver notice for the UI thread.
 * currentUser and loaded are read and written under the instance lock.
 */
package com.cyvorio.rc.modules.login.auth;

import android.text.TextUtils;

import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.LoginResult;
import com.cyvorio.rc.base.database.tables.HomeUserDao;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.utils.ApiUrls;

/**
 * 账号服务：登录用户保存在 HomeUserDao 中，首次查询时读出
 */
public class AccountServiceImpl implements AccountService {

	private UserItem currentUser;
	/**
	 * Only ever set to true, by the first getCurrentUser call or by a successful login, so the dao
	 * is queried at most once while this object lives.
	 */
	private boolean loaded = false;
	private RegisterRequest request = new RegisterRequest();
	private LoginObserver observer = new LoginObserver();

	@Override
	public synchronized UserItem getCurrentUser() {
		if (!loaded) {
			loaded = true;
			HomeUserDao dao = getDao();
			if (dao != null) {
				currentUser = dao.queryUser();
			}
		}
		return currentUser;
	}

	@Override
	public boolean isLoggedIn() {
		UserItem user = getCurrentUser();
		// A stored user whose token is null or empty counts as logged out.
		return user != null && !TextUtils.isEmpty(user.token);
	}

	@Override
	public void login(final String phone, final String password, final boolean fromCookie, final AuthCallback callback) {
		new Thread() {
			public void run() {
				callback.onStart();
				LoginResult result = new HttpProvider().postForm(ApiUrls.getLoginUrl(phone, password, fromCookie), new LoginResult());
				handleResult(result, callback);
			}
		}.start();
	}

	@Override
	public void register(final AuthCallback callback) {
		new Thread() {
			public void run() {
				callback.onStart();
				LoginResult result = new HttpProvider().postForm(ApiUrls.getRegisterUrl(request.getName(), request.getPhone(),
						request.getPassword(), request.getSmsCode()), new LoginResult());
				handleResult(result, callback);
			}
		}.start();
	}

	private void handleResult(LoginResult result, AuthCallback callback) {
		// Both the available flag and a non-null student are required; otherwise the failure path
		// runs and the held user is left unchanged.
		if (result.isAvailable() && result.student != null) {
			synchronized (this) {
				// Only the in-memory user is replaced here; this method does not write to the dao.
				currentUser = result.student;
				loaded = true;
			}
			// The callback runs on this worker thread before the observer notice, which is only
			// queued for the UI thread.
			callback.onSuccess(result);
			final UserItem user = result.student;
			UiThreadHandler.post(new Runnable() {
				public void run() {
					observer.notifyLogin(user);
				}
			});
		} else {
			String message = result.message;
			// The server's own message wins; when it is empty, the hint is built from the error
			// code and description instead.
			if (TextUtils.isEmpty(message)) {
				message = ErrorManager.getInstance().getErrorHint(result.getErrorCode(), result.getErrorDescription());
			}
			callback.onFailure(message);
		}
	}

	@Override
	public RegisterRequest getRequest() {
		return request;
	}

	@Override
	public void logout(LogoutCallback callback) {
		final UserItem user;
		synchronized (this) {
			// Going through getCurrentUser means a user not yet loaded from the dao is still
			// reported to logout observers. Because loaded stays true, later reads return null
			// without asking the dao again.
			user = getCurrentUser();
			currentUser = null;
		}
		HomeUserDao dao = getDao();
		if (dao != null) {
			dao.deleteAll();
		}
		UiThreadHandler.runOnUiThread(new Runnable() {
			public void run() {
				observer.notifyLogout(user);
			}
		});
	}

	@Override
	public LoginObserver getLoginObserver() {
		return observer;
	}

	private HomeUserDao getDao() {
		return (HomeUserDao) ServiceLocator.getInstance().getService(HomeUserDao.class);
	}
}
