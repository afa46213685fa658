// Stand-in for the Umeng social SDK: the platform a share went to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	GENERIC, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS
}
