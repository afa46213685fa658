/*
 * Shows a four-page welcome ViewPager of full-screen images. The last page opens login through
 * GuideLoginListener. When the launching intent sets the "isIntroduce" extra to true, that page's
 * listener is replaced by GuideSkipListener. initPager calls addPages before that check because
 * addPages is what creates lastPageImage.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.WelcomePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	private ImageView lastPageImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_guide);
		
		initPager();
	}
	
	private void initPager() {
		// If the extra is absent it defaults to false, which keeps the login listener.
		boolean isIntroduce = getIntent().getBooleanExtra("isIntroduce", false);
		
		//加载ViewPager
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_aty_content_vp);
	    //加载显示页面的View
	    List<ImageView> pageViews = new ArrayList<ImageView>();
	    //加载填充ViewPager的页面适配器
	    WelcomePagerAdapter pageAdapter=new WelcomePagerAdapter(pageViews);
	    //为ViewPager添加适配器
	    viewPager.setAdapter(pageAdapter);
	    // Pages are added after setAdapter, and addPages ends with notifyDataSetChanged so the
	    // pager sees all four of them.
	    addPages(pageViews, pageAdapter);
	    
	    if(isIntroduce) {
	    	// A view holds a single click listener, so this call replaces the login listener set
	    	// in addPages.
	    	lastPageImage.setOnClickListener(new GuideSkipListener(GuideActivity.this));
	    }
	}
	
	private void addPages(List<ImageView> pageViews, WelcomePagerAdapter pageAdapter) {
		ImageView page01 = new ImageView(GuideActivity.this);
	    page01.setImageResource(R.drawable.welcome_page1);//设置图片内容
	    page01.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片缩放充满父容器
	    
		ImageView page02 = new ImageView(GuideActivity.this);
		page02.setImageResource(R.drawable.welcome_page2);//设置图片内容
		page02.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片缩放充满父容器
		
		ImageView page03 = new ImageView(GuideActivity.this);
		page03.setImageResource(R.drawable.welcome_page3);//设置图片内容
		page03.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片缩放充满父容器
	    
	    lastPageImage = new ImageView(GuideActivity.this);
	    lastPageImage.setImageResource(R.drawable.welcome_page4);
	    lastPageImage.setScaleType(ImageView.ScaleType.FIT_XY);
	    lastPageImage.setOnClickListener(new GuideLoginListener(GuideActivity.this));
	    //添加要显示的View
	    pageViews.add(page01);
	    pageViews.add(page02);
	    pageViews.add(page03);
	    // The order of these adds is the page order; lastPageImage has to stay last for its
	    // listener choice to apply to the final page.
	    pageViews.add(lastPageImage);
	    pageAdapter.notifyDataSetChanged();
	}
}
