/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solsabex.framework.app.placeholder;

class Placeholder3
{
}
