// Stand-in for httputils2's service module: a job's HTTP GET runs off the main thread and the
// job completes on the main thread.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
	public static void _submitjob(final httpjob _job, final String _link) {
		new Thread(new Runnable() {
			public void run() {
				try {
					java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(_link).openConnection();
					// An answer other than 2xx throws here, so the job fails.
					try (java.io.InputStream in = connection.getInputStream()) {
						_job._data = in.readAllBytes();
					}
					_job._success = true;
				} catch (Exception e) {
					anywheresoftware.b4a.BA.LogInfo("Download failed: " + e);
				}
				new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						_job._complete();
					}
				});
			}
		}).start();
	}
}
