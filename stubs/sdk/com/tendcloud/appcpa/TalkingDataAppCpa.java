// Stand-in for the TalkingData ad-tracking SDK (TalkingDataAppCpa), which no registry serves: it records nothing.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {

	public static void init(Context context, String appId, String channelId) {
	}

	public static void onRegister(String account) {
	}
}
