/*
 * Reports how a step ended: with a result object on success, or with a cancel that carries none.
 */
package com.cyvorio.rc.modules.blockade;

public interface ResultListener {

	public void onSuccess(Object result);

	public void onCancel();
}
