// Stand-in for the B4A runtime's Common keywords that the app calls.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class Common {
	public static final boolean True = true, False = false;
	public static final float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
	public static boolean Not(boolean value) {
		return !value;
	}
	public static void Log(String text) {
		android.util.Log.i("B4A", text);
	}
	public static Exception LastException(BA ba) {
		return ba.lastException;
	}
	public static int DipToCurrent(int length) {
		return Math.round(length * Density);
	}
	public static BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
		java.io.InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName) : new java.io.FileInputStream(new java.io.File(dir, fileName));
		try {
			return new BitmapWrapper(android.graphics.BitmapFactory.decodeStream(in)).Resize(width, height, keepAspectRatio);
		} finally {
			in.close();
		}
	}
	public static class Application {
		public static String getPackageName() {
			return BA.applicationContext.getPackageName();
		}
		public static String getLabelName() {
			return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
		}
	}
	public static class File {
		public static String getDirAssets() {
			return "AssetsDir";
		}
	}
}
