/*
 * Image view that draws its content through a translucent layer so its opacity can be changed at
 * runtime.
 */
package com.galraria.karatekalib;

import android.app.Activity;
import android.graphics.Canvas;
import android.widget.ImageView;

public class ImageViewAlpha extends ImageView {
	public ImageViewAlpha(Activity activity) {
		super(activity);
	}
	
	public float customAlpha = 0.5f;

	public void setCustomAlpha(float alpha){
		customAlpha = alpha;
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {

		// Maps customAlpha from the range 0 to 1 onto 0 to 255, so the default 0.5 gives 127. The
		// layer is blended onto the canvas when restore runs.
		canvas.saveLayerAlpha(0f, 0f, canvas.getWidth(), canvas.getHeight(), (int) (255*customAlpha),Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
				
		super.onDraw(canvas);
		canvas.restore();
		}
}
