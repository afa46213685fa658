package com.alvatia.jianzhiaw.activity;

import android.app.Activity;

/**
 * @description 界面基类
 */
public class BaseActivity extends Activity {
}
