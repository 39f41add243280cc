package welrebex.linterna4samsung.com;

// The app's launcher activity, the tap target <package>/.main.
public class main extends android.app.Activity {
	public static boolean processGlobalsRun = false;
	// Runs the process globals of every module, once per process.
	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				firebasemessaging._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
