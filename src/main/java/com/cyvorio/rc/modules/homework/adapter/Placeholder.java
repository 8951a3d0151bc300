/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyvorio.rc.modules.homework.adapter;

class Placeholder {
}
