/*
 * Builds a dialog holding a four-by-four grid of color swatches, taken in order from the first
 * sixteen entries of TIMColorUtil.COLORS_ORDERED. createPalette stacks four horizontal rows inside
 * a centered vertical column, and every swatch shares the color_clicked listener. A tap closes the
 * dialog and then hands the swatch's color to the TIMColorPickerCallback given at construction.
 */
package com.elletec.timetable.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elletec.timetable.R;
import com.elletec.timetable.ui.widgets.TIMColorSwatchView;
import com.elletec.timetable.utils.TIMColorUtil;

public class TIMColorPaletteDialog extends Dialog {

	/**
	 * Swatch edge length in dp, converted to pixels for each swatch; at density 2.0 each swatch is
	 * 120 by 120 pixels.
	 */
	public static final int COLOR_POT_SIZE = 60;
	
	/**
	 * Public and reassignable; color_clicked reads it at tap time, so a later change takes effect.
	 */
	public TIMColorPickerCallback mCallback;
	
	public TIMColorPaletteDialog(Context context, TIMColorPickerCallback callback) {
		super(context);
		
		mCallback = callback;
		setTitle(context.getString(R.string.pick_color));
		setContentView(createPalette(context));
	}
	
	private View createPalette(Context context) {
		LinearLayout layout = null;
		ViewGroup.LayoutParams params = null;
		TIMColorSwatchView c = null;
		// Runs from 0 to 15 across the four rows, so COLORS_ORDERED needs at least sixteen entries
		// or the fourth row throws.
		int colorIndex = 0;
		int i;
		
		LinearLayout layout1 = new LinearLayout(context);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		for(i = 0; i < 4; i++) {
			c = new TIMColorSwatchView(context);
			c.setColor(TIMColorUtil.COLORS_ORDERED[colorIndex]);
			c.setOnClickListener(color_clicked);
			
			// Added first so the row assigns it default layout params, which the next lines
			// resize.
			layout1.addView(c);
			
			params = c.getLayoutParams();
			params.width = params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, COLOR_POT_SIZE, context.getResources().getDisplayMetrics());
			c.invalidate();
			
			colorIndex++;
		}
		
		LinearLayout layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		for(i = 0; i < 4; i++) {
			c = new TIMColorSwatchView(context);
			c.setColor(TIMColorUtil.COLORS_ORDERED[colorIndex]);
			c.setOnClickListener(color_clicked);
			
			layout2.addView(c);
			
			params = c.getLayoutParams();
			params.width = params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, COLOR_POT_SIZE, context.getResources().getDisplayMetrics());
			c.invalidate();
			
			colorIndex++;
		}
		
		LinearLayout layout3 = new LinearLayout(context);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		for(i = 0; i < 4; i++) {
			c = new TIMColorSwatchView(context);
			c.setColor(TIMColorUtil.COLORS_ORDERED[colorIndex]);
			c.setOnClickListener(color_clicked);
			
			layout3.addView(c);
			
			params = c.getLayoutParams();
			params.width = params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, COLOR_POT_SIZE, context.getResources().getDisplayMetrics());
			c.invalidate();
			
			colorIndex++;
		}
		
		LinearLayout layout4 = new LinearLayout(context);
		layout4.setOrientation(LinearLayout.HORIZONTAL);
		for(i = 0; i < 4; i++) {
			c = new TIMColorSwatchView(context);
			c.setColor(TIMColorUtil.COLORS_ORDERED[colorIndex]);
			c.setOnClickListener(color_clicked);
			
			layout4.addView(c);
			
			params = c.getLayoutParams();
			params.width = params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, COLOR_POT_SIZE, context.getResources().getDisplayMetrics());
			c.invalidate();
			
			colorIndex++;
		}
		
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Each row wraps its four swatches, so its width is four swatch widths.
		layout1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		layout2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		layout3.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		layout4.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(layout1);
		layout.addView(layout2);
		layout.addView(layout3);
		layout.addView(layout4);
		layout.setGravity(Gravity.CENTER);
		float scale = context.getResources().getDisplayMetrics().density;
		// 20dp rounded to pixels: at density 1.5 this is 30.5 truncated to 30, giving 15px side
		// padding and 30px top and bottom padding.
		int dpAsPixels = (int) (20*scale + 0.5f);
		layout.setPadding(dpAsPixels / 2, dpAsPixels, dpAsPixels / 2, dpAsPixels);
		
		
		return layout;
	}
	
	/**
	 * One listener instance shared by all sixteen swatches; it casts the tapped view, so attach it
	 * only to TIMColorSwatchView.
	 */
	public View.OnClickListener color_clicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TIMColorSwatchView swatch = (TIMColorSwatchView) v;
			
			// The dialog closes before the callback runs, and a null callback leaves the tap with
			// no effect beyond closing.
			dismiss();
			
			if(mCallback!=null) mCallback.onColorSelected(swatch.getColor());
		}
	};
}
