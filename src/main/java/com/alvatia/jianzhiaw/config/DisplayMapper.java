/*
 * Maps numeric codes to drawables and texts through fixed arrays indexed by the code. clamp keeps
 * every index inside its array.
 */
package com.alvatia.jianzhiaw.config;

import com.alvatia.jianzhiaw.R;

/**
 * @description 把评分、学历和兼职类型编码对应到显示的图标和文字
 */
public class DisplayMapper {

	private static final int[] STAR_ICONS = { R.drawable.icon_star_0, R.drawable.icon_star_1,
			R.drawable.icon_star_2, R.drawable.icon_star_3, R.drawable.icon_star_4, R.drawable.icon_star_5 };

	private static final int[] SMILE_ICONS = { R.drawable.icon_smile_0, R.drawable.icon_smile_1,
			R.drawable.icon_smile_2, R.drawable.icon_smile_3, R.drawable.icon_smile_4, R.drawable.icon_smile_5 };

	/**
	 * Indexes 0 and 1 share a text, so scores 0 and 1 read the same.
	 */
	private static final String[] SATISFACTION_TEXTS = { "很差", "很差", "差", "一般", "满意", "非常满意" };

	/** 学历编码（字典 pluralist-diploma）0 为未填写 */
	private static final String[] EDUCATION_TEXTS = { "未填写", "初中", "高中", "中专", "大专", "本科", "硕士", "博士" };

	/** 兼职类型编码（字典 job-job_type）1 到 6，其他编码按“其他”显示 */
	private static final int[] ORDER_TYPE_ICONS = { R.drawable.icon_type_6, R.drawable.icon_type_1,
			R.drawable.icon_type_2, R.drawable.icon_type_3, R.drawable.icon_type_4, R.drawable.icon_type_5,
			R.drawable.icon_type_6 };

	/** 评分 0 到 5 颗星 */
	public static int getStarIcon(Integer score) {
		return STAR_ICONS[clamp(score, STAR_ICONS.length)];
	}

	public static int getBigStarIcon(Integer score) {
		return getStarIcon(score);
	}

	public static int getSmileIcon(Integer score) {
		return SMILE_ICONS[clamp(score, SMILE_ICONS.length)];
	}

	public static String getSatisfactionText(int score) {
		return SATISFACTION_TEXTS[clamp(score, SATISFACTION_TEXTS.length)];
	}

	public static String getEducationText(Integer diploma) {
		return EDUCATION_TEXTS[clamp(diploma, EDUCATION_TEXTS.length)];
	}

	public static int getOrderTypeIcon(Integer jobType) {
		return ORDER_TYPE_ICONS[clamp(jobType, ORDER_TYPE_ICONS.length)];
	}

	/**
	 * Null and negative values give index 0, and anything past the end gives the last index. In
	 * ORDER_TYPE_ICONS both ends hold icon_type_6, so job types 0, 9 and null all show that icon.
	 */
	private static int clamp(Integer value, int size) {
		return value == null || value < 0 ? 0 : Math.min(value, size - 1);
	}
}
