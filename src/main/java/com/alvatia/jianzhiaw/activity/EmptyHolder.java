/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.alvatia.jianzhiaw.activity;

class EmptyHolder {
}
