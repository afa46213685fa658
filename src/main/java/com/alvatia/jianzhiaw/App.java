/*
 * Holds process-wide state in static fields that onCreate fills in: the singleton instance, a
 * shared HttpClient, and an image loader built on that client. The current user and city id are
 * also static, but they are set only through their setters and are kept only in memory. getToken
 * and saveToken both reach the "alvatia" preferences through getInstance, so they only work once
 * onCreate has run. The client's "session-token" header gets the token read at creation time, and
 * saveToken does not touch the client. onCreate also starts the two analytics agents.
 */
package com.alvatia.jianzhiaw;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.rentalia.android.base.http.HttpClient;
import com.rentalia.android.base.utils.AsynImageLoader;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * @description Application
 * 
 */
public class App extends Application {

	private final String tag = "App";

	/**
	 * Null until onCreate assigns it, so every static helper that goes through getInstance depends
	 * on the application having been created.
	 */
	private static App instance;

	/**
	 * Null until setUser is called; nothing here writes it to storage, so it does not survive a
	 * process restart.
	 */
	private static User user;

	private static Long cityId;

	public static HttpClient getHttpClient() {
		return httpClient;
	}

	private static HttpClient httpClient;

	private static AsynImageLoader imageLoader;

	public static AsynImageLoader getImageLoader() {
		return imageLoader;
	}

	public static User getCurrentUser() {
		return user;
	}

	public static void setUser(User user) {
		App.user = user;
	}

	/**
	 * Writes to the "alvatia" preferences file under the key "token". commit() writes
	 * synchronously.
	 */
	public static void saveToken(String token) {
		getInstance().getSharedPreferences("alvatia", MODE_PRIVATE).edit().putString("token", token).commit();
	}

	public static Long getCurrentCityId() {
		return cityId;
	}

	public static void setCityId(Long cityId) {
		App.cityId = cityId;
	}

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This must come before the header setup, because getToken on the header line calls
		// getInstance and would dereference null otherwise.
		App.instance = this;
		httpClient = new HttpClient();
		Map<String, Object> headers = new HashMap<String, Object>();
		headers.put("api-version", "v1");
		// When no token has been saved, getToken returns null and the header value is null.
		headers.put("session-token", getToken());
		headers.put("type", Constants.clientType);
		httpClient.setDefaultHeaders(headers);
		// The loader gets the same client instance, not a new one.
		imageLoader = new AsynImageLoader(httpClient, instance);
		
		initTCAgent(this);
		initTalkingData(this);
	}

	/**
	 * Returns null when saveToken has never been called, because null is the default passed to
	 * getString.
	 */
	public static String getToken() {
		return getInstance().getSharedPreferences("alvatia", MODE_PRIVATE).getString("token", null);
	}

	/**
	 * 初始化TalkingData统计.
	 */
	private void initTCAgent(Context context) {
		TCAgent.init(this);
	}

	private void initTalkingData(Context context) {	
		// The channel comes from the manifest meta-data key "TD_CHANNEL_ID" and is null when that
		// key is absent.
		TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_APP_ID", getAppMetaData(this, "TD_CHANNEL_ID"));
	}
	
	/**
	 * Reads a string from this package's manifest meta-data. It returns null when the package
	 * manager, application info or meta-data bundle is null, when the key is missing, or when the
	 * value is not a string (Bundle.getString gives null then). A NameNotFoundException is only
	 * logged, and the method still returns null.
	 */
	public String getAppMetaData(Context ctx, String key) {
		String resultData = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(key);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(tag, "NameNotFondException:APP.getAppMetaData");
		}
		return resultData;
	}

}
