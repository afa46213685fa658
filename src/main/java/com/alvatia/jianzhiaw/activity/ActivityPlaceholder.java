/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alvatia.jianzhiaw.activity;

class ActivityPlaceholder {
}
