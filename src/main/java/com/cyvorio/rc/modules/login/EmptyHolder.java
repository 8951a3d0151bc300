/*
 * Declares a package-private class with no members, fields or behavior.
 */
package com.cyvorio.rc.modules.login;

class EmptyHolder {
}
