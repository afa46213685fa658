// Stand-in for the TalkingData analytics SDK (TCAgent), which no registry serves: it records nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

	public static void init(Context context) {
	}
}
