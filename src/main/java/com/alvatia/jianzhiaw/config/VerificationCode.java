/*
 * Builds a four-digit code from a new Random and keeps the latest one in the static code field,
 * which each call overwrites.
 */
package com.alvatia.jianzhiaw.config;

import java.util.Random;

/**
 * @description 本地验证码：generate 生成四位验证码并保存在 code 中，提交时与输入比较
 */
public class VerificationCode {

	private static final String CHARS = "0123456789";

	public static String code;

	public static String generate() {
		Random random = new Random();
		StringBuilder builder = new StringBuilder();
		// Digits may repeat, so 0070 is possible.
		for (int i = 0; i < 4; i++) {
			builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		code = builder.toString();
		return code;
	}
}
