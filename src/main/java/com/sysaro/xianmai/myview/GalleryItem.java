/*
 * Gallery whose per-child static transformation hook is used only to find the child that straddles
 * the horizontal centre and pass that child's holder id to the hosting activity's
 * mListener.onRefresh. Both constructors enable static transformations, so the framework calls
 * getChildStaticTransformation for children as it draws them.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.sysaro.xianmai.adapter.vip.OboShopLVAdapter;
import com.sysaro.xianmai.personalcenter.vip.OboShopVipActivity;

import java.util.ArrayList;

public class GalleryItem extends Gallery {

	private float mLastMotionX,mLastMotionY;
	private int mTouchSlop;
	/**
	 * Both constructors cast the context, so this gallery must be created with an
	 * OboShopVipActivity as its context.
	 */
	OboShopVipActivity context;

	Camera mCamera ;
	Matrix mMatrix;

	public ArrayList<String> arraylist ;

	public GalleryItem(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mCamera = new Camera();
		mMatrix = new Matrix();
		this.context=(OboShopVipActivity)context;
		this.setStaticTransformationsEnabled(true);

	}

	public GalleryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=(OboShopVipActivity)context;
		this.setStaticTransformationsEnabled(true);
	}

	@Override
	public  boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){

		return super.onScroll(e1,e2,distanceX,distanceY);
	}
	@Override
	protected boolean getChildStaticTransformation(final View child, final Transformation t) {
		// Fires for the child whose left edge is at or before the centre and whose right edge lies
		// past it; the hook runs on draws, so the same id can be reported repeatedly. Each child's
		// tag must be an OboShopLVAdapter.Holder, and returning true with t untouched applies an
		// identity transformation.
		if(child.getLeft() <= getCenterOfCoverflow() && getCenterOfCoverflow() < child.getRight()){
			OboShopLVAdapter.Holder holderview=(OboShopLVAdapter.Holder)child.getTag();
			if(context.mListener!=null){
				context.mListener.onRefresh(holderview.id);
			}

		}
		return true;
	}


	protected int getCenterOfCoverflow() {
		// Centre of the content area: a width of 1080 with 20px padding on each side gives (1040
		// >> 1) + 20 = 540.
		return ((getWidth() - getPaddingLeft() - getPaddingRight()) >> 1) + getPaddingLeft();
	}


	protected int getCenterOfView(View view) {
		return view.getLeft() + (view.getWidth() >> 1);
	}

	protected float calculateOffsetOfCenter(View view) {
		int centerOfView = getCenterOfView(view);
		int centerOfCoverflow = getCenterOfCoverflow();
		// Example: a view centre of 810 against a centre of 540 gives 270 / 540 = 0.5; results are
		// clamped to the range -1 to 1.
		float offset = (float)(centerOfView - centerOfCoverflow) / centerOfCoverflow;
		return Math.max(Math.min(offset, 1.0F), -1.0F);
	}
}
