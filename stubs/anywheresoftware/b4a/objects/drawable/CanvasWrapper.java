// Stand-in for the B4A runtime's CanvasWrapper: only its bitmap wrapper is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

public class CanvasWrapper {
	public static class BitmapWrapper {
		private Bitmap bitmap;
		public BitmapWrapper() {
		}
		public BitmapWrapper(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
		public Bitmap getObject() {
			return bitmap;
		}
		// Scales to width x height; with keepAspectRatio, to the largest size that fits inside them.
		public BitmapWrapper Resize(float width, float height, boolean keepAspectRatio) {
			if (keepAspectRatio) {
				float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
				width = bitmap.getWidth() * scale;
				height = bitmap.getHeight() * scale;
			}
			return new BitmapWrapper(Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true));
		}
	}
}
