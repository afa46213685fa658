/*
 * Describes one download: where to fetch it, with what params, where to save it, and what to run
 * when it is done.
 */
package com.rentalia.android.base.utils;

import java.util.Map;

/**
 * @description 下载任务的地址、参数、保存路径和完成回调
 */
public interface DownloadCallback {

	String getUrl();

	Map<String, Object> getParams();

	String getSavePath();

	void doCallback();
}
