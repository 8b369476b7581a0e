/*
 * Shows a short, centred toast whose content is the layout inflated from the given resource id;
 * the whole job is done inside the constructor.
 */
package com.sysaro.xianmai.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class MyToastUtilts {
	private Toast mToast;
	private String message;
	public MyToastUtilts(Context context, int ID){		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(ID, null);
		// In a constructor the field is still null, so every instance creates its own Toast.
		if (mToast==null) {
			mToast = new Toast(context);
		}
		
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(view);
		mToast.show();
	}
	
}
