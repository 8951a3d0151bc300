/*
 * Username filter that accepts underscore, ASCII letters, digits and CJK ideographs from U+4E00 to
 * U+9FA5.
 */
package com.cyvorio.rc.widgets;

import android.text.LoginFilter;

public class UsernameFilter extends LoginFilter.UsernameFilterGeneric {

    @Override
    public boolean isAllowed(char c) {
        return ("" + c).matches("[_A-Za-z0-9\u4E00-\u9FA5]");
    }
}
