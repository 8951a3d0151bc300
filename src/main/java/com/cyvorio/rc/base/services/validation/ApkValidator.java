/*
 * Contract for checking the installed package's integrity and reading a tag produced by that
 * check.
 */
package com.cyvorio.rc.base.services.validation;

import android.content.Context;

public interface ApkValidator {

    public boolean isValid();

    public String getTag(Context context);
}
