/*
 * Converts density-independent values to pixels and renders a view off screen into a bitmap of a
 * given size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DisplayUtils {
	
	@SuppressWarnings("unused")
	private static final Object lock = new Object();
	@SuppressWarnings("unused")
	private static final List<String> names = new ArrayList<String>();
	
	public static int dipToPx(final Context context, final float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for positive input: 15 dip at
		// density 1.5 gives 22.5 + 0.5, which truncates to 23.
		return (int) (dipValue * scale + 0.5f);
	}

	public static Bitmap createViewBitmap(View view, int width, int height, Bitmap.Config bitmapConfig) { 
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)); 
		view.layout(0, 0, width, height); 
		Bitmap viewBitmap = Bitmap.createBitmap(width, height, bitmapConfig); 
		Canvas canvas = new Canvas(viewBitmap);
		// Anti-aliasing and bitmap filtering are turned on for all drawing on this canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		view.draw(canvas); 
		return viewBitmap; 
	} 	
}
