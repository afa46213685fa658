package com.alvatia.jianzhiaw.config;

/**
 * @description 常量
 */
public class Constants {

	/** 客户端类型：兼职者（威客）端，与 ServerApi 中写死的 type=2 相同 */
	public static final Integer clientType = 2;

	/** 分页大小 */
	public static final Integer limit = 10;

	/** 客服热线，HomeActivity 启动时由 PhoneLoadTask 从服务器配置读取 */
	public static String serviceHotline = "";
}
