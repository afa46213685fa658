/*
 * Draws a small red circular count badge over another view. setTargetView places the badge and the
 * target in a shared FrameLayout. The gravity and margin setters then adjust the badge's
 * FrameLayout.LayoutParams. setBadgeCount shows the badge only while the count is positive.
 */
package com.alvatia.jianzhiaw.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * @description 未读数小红点：盖在目标控件上，数目为 0 时隐藏
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.OVAL);
		background.setColor(Color.RED);
		setBackground(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		// Sizes are given in dp and turned into pixels, so the 16 dp minimum makes a circle that
		// looks the same on every screen density.
		int size = dpToPx(16);
		setMinWidth(size);
		setMinHeight(size);
		// The params are set to FrameLayout.LayoutParams early so that setBadgeGravity and
		// setBadgeMargin can cast them even before the badge is attached.
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The badge starts hidden, so it stays invisible until setBadgeCount receives a positive
		// number.
		setVisibility(View.GONE);
	}

	public void setBadgeGravity(int gravity) {
		// The cast only holds while the layout params are still FrameLayout.LayoutParams, as set
		// in the constructor.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	/** 以 dp 为单位 */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
		setLayoutParams(params);
	}

	/**
	 * Puts the badge over the target: the target moves into a FrameLayout that takes its place and
	 * its layout parameters. A target already in a FrameLayout shares it.
	 */
	public void setTargetView(View target) {
		// The target must already have a parent; the badge is placed relative to that parent.
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent instanceof FrameLayout) {
			parent.addView(this);
			return;
		}
		// The index and params are saved before the removal, so the new container can take exactly
		// the target's old slot and size.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		// The target fills the container, which gives the container the target's size.
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The badge is added after the target, so it is drawn on top.
		container.addView(this);
		parent.addView(container, index, params);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		// A count of 0 or below hides the badge, but the text is still updated.
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	private int dpToPx(int dp) {
		// The float result is truncated: for example, 16 dp at a density of 1.5 gives 24 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
