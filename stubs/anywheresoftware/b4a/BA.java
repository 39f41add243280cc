// Stand-in for the B4A runtime's BA (one per module): the module's subs, raised by name.
package anywheresoftware.b4a;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
	public static android.content.Context applicationContext;
	public android.app.Service service;
	public HashMap<String, Method> htSubs;
	public Exception lastException;
	public boolean activityPaused;
	public BA(android.content.Context context, Object eventsTarget, Object sharedBA, String packageName, String className) {
		applicationContext = context.getApplicationContext();
	}
	// Every _name method of the module, keyed by its name without the underscore, lower case.
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	// Calls the sub of that name with the arguments; nothing when the module has no such sub.
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		Method m = htSubs == null ? null : htSubs.get(event.toLowerCase());
		if (m == null)
			return null;
		try {
			return m.invoke(null, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public Object runHook(String hook, Object target, Object[] args) {
		return raiseEvent2(target, true, hook, false, args);
	}
	public void setActivityPaused(boolean paused) {
		activityPaused = paused;
	}
	public void setLastException(Exception e) {
		lastException = e;
	}
	// No debugger shell runs here.
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public static void LogInfo(String text) {
		android.util.Log.i("B4A", text);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
}
