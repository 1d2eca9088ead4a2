/*
 * Shows four guide images in a ViewPager with a row of dots, the disabled dot marking the current
 * page. Swiping moves the dot through onPageSelected, tapping a dot pages to it, and a tap on the
 * last image goes to GuideFinishClickListener.
 */
package com.welsazo.simulator;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ae22c6013.lite.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityGuide extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	
	private ViewPager viewPager; 
	private GuidePagerAdapter pagerAdapter;  
	
	private List guideViews;  
	private ImageView[] dots; 
	private int currentDot;  

	private static final int[] imgIds = new int[] {
		   R.drawable.guidepage1, R.drawable.guidepage2,
		   R.drawable.guidepage3, R.drawable.guidepage4
		   };  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		
		guideViews = new ArrayList();  

		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  
					LinearLayout.LayoutParams.WRAP_CONTENT);  
	  
		// The literal 4 must match imgIds.length, which the dots and the last-page listener use.
		for (int i = 0; i < 4; i++) {  
		   ImageView imageView = new ImageView(this);  
		   imageView.setLayoutParams(mParams);  
		   imageView.setImageResource(imgIds[i]);  
		   guideViews.add(imageView); 
		}  
		   
		((View) guideViews.get(imgIds.length - 1)).setOnClickListener(new GuideFinishClickListener(this));	
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);  
	  
		pagerAdapter = new GuidePagerAdapter(this, guideViews);  

		viewPager.setAdapter(pagerAdapter);  
	  
		viewPager.setOnPageChangeListener(this); 
		
		initDots(); 
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		selectDot(position);
		
	} 
	/**
	 * Takes the first imgIds.length children of the ll layout as dots, so that layout must hold at
	 * least that many ImageViews; each dot's tag is its page index, read back in onClick.
	 */
	private void initDots(){
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[imgIds.length];

		for (int i = 0; i < imgIds.length; i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);
		}

		currentDot = 0; 
		dots[currentDot].setEnabled(false);
	}
	private void selectDot(int position){
		// Out-of-range positions and the page already current are ignored, so a second call for
		// the same page has no effect.
		if(position < 0 || position > imgIds.length - 1 || currentDot == position){
			return;
		}
		dots[position].setEnabled(false);
		dots[currentDot].setEnabled(true);
		
		currentDot = position;
	}

	@Override
	public void onClick(View v) {
		// setCurrentItem can itself reach selectDot through onPageSelected; the explicit call then
		// returns early because currentDot already equals position.
		int position = (Integer)v.getTag();
		 if (position >= 0 && position < imgIds.length)
			 viewPager.setCurrentItem(position);
		selectDot(position);
	}
	
}
