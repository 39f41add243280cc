/*
 * Tests the push service firebasemessaging under Robolectric by sending data messages through
 * PushRun.deliver and checking the posted notification, its channel "default" and the intent that
 * its tap fires. Each case builds a message map with message(), delivers it, and then reads the
 * results through notifications(), channel() and tap(). Cases that need an image start a local
 * HTTP server through serveIcon, and stopServer shuts it down after each test.
 */
package welrebex.linterna4samsung.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static welrebex.linterna4samsung.com.PushRun.deliver;
import static welrebex.linterna4samsung.com.PushRun.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingTest {
	private HttpServer server;

	// Each test is a new process: statics survive from one test to the next here.
	@Before
	public void newProcess() {
		// main.initializeProcessGlobals skips firebasemessaging._process_globals while
		// processGlobalsRun is true, so it is cleared here;
		// createRunsProcessGlobalsAndSubscribesDestroyEnds relies on the globals running again.
		firebasemessaging.processBA = null;
		main.processGlobalsRun = false;
	}

	@After
	public void stopServer() {
		// A delay of 0 closes the server at once, without waiting for open exchanges; server stays
		// null in tests that never call serveIcon.
		if (server != null) server.stop(0);
	}

	/**
	 * Arguments alternate key and value, so message("a", "1", "b", "2") gives {a=1, b=2}; a
	 * repeated key keeps its later value, and an odd count throws on the last key.
	 */
	static Map<String, String> message(String... pairs) {
		Map<String, String> m = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
		return m;
	}

	static NotificationChannel channel() {
		// Gives null until some delivery has created a channel with this id.
		return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getNotificationChannel("default");
	}

	static Intent tap() {
		// The saved intent is the one the PendingIntent was made from, so its extras and data can
		// be checked; it throws when nothing was posted.
		return shadowOf(notifications().get(0).contentIntent).getSavedIntent();
	}

	// Serves src/main/assets/icon.png at /icon.png on this machine; other paths answer 404.
	String serveIcon() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/icon.png", x -> {
			// The path is relative to the JVM's working directory, so the tests must run from the
			// project root.
			byte[] png = Files.readAllBytes(Paths.get("src/main/assets/icon.png"));
			x.sendResponseHeaders(200, png.length);
			x.getResponseBody().write(png);
			x.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void pushMessageArrivesAndOtherStartIntentPostsNothing() throws Exception {
		// An empty map makes deliver use a plain start intent, which is no message: the service
		// stops its automatic foreground and posts nothing.
		ServiceController<firebasemessaging> service = deliver(new HashMap<>());
		assertTrue(shadowOf(service.get()).isForegroundStopped());
		assertTrue(notifications().isEmpty());
		// no notif_sound, notif_light or notif_vibra: all three are off
		deliver(message("promo_titulo", "Hola"));
		assertEquals("Hola", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void createRunsProcessGlobalsAndSubscribesDestroyEnds() {
		// A stale value proves that create reran the process globals, which reset it to "".
		firebasemessaging._promo_titulo = "left over";
		ServiceController<firebasemessaging> service = Robolectric.buildService(firebasemessaging.class).create();
		assertEquals("", firebasemessaging._promo_titulo);
		assertTrue(firebasemessaging._messagewrapper.topics.contains("general"));
		service.destroy();
		assertNull(firebasemessaging.processBA.service);
	}

	@Test
	public void tagMainOpensMainWithFlagsAndImportanceAsSent() throws Exception {
		// HIGH maps to IMPORTANCE_HIGH in nb6._initialize; notif_sound and notif_vibra set to "1"
		// turn those on, and the missing notif_light leaves lights off.
		deliver(message("tag_main", "1", "promo_titulo", "Hola", "promo_subtitulo", "Mundo", "importancelevel", "HIGH",
				"notif_sound", "1", "notif_vibra", "1", "notifyicon", "playstore"));
		Notification n = notifications().get(0);
		assertEquals("Linterna 4 Samsung", channel().getName());
		assertEquals(NotificationManager.IMPORTANCE_HIGH, channel().getImportance());
		assertNotNull(channel().getSound());
		assertFalse(channel().shouldShowLights());
		assertTrue(channel().shouldVibrate());
		assertEquals("Mundo", n.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(RuntimeEnvironment.getApplication().getResources().getIdentifier("playstore", "drawable", "welrebex.linterna4samsung.com"),
				n.getSmallIcon().getResId());
		// The tap target is the launcher activity main, in short "package/.class" form.
		assertEquals("welrebex.linterna4samsung.com/.main", tap().getComponent().flattenToShortString());
		assertEquals("1", tap().getStringExtra("Notification_Tag"));
	}

	@Test
	public void withoutTagMainTapViewsUrlElseStorePage() throws Exception {
		// An empty importancelevel is none of MIN, LOW or HIGH, so nb6 falls back to
		// IMPORTANCE_DEFAULT; without notif_sound the channel sound is set to null.
		deliver(message("urlpromo", "https://example.com/promo", "importancelevel", "", "notifyicon", "icon"));
		assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel().getImportance());
		assertNull(channel().getSound());
		assertEquals(android.graphics.drawable.Icon.TYPE_BITMAP, notifications().get(0).getSmallIcon().getType());
		assertEquals(Intent.ACTION_VIEW, tap().getAction());
		assertEquals("https://example.com/promo", tap().getDataString());
		deliver(message("promo_packagename", "com.example.game"));
		assertEquals("market://details?id=com.example.game", tap().getDataString());
	}

	@Test
	public void downloadedImageShowsAsBigPicture() throws Exception {
		// The download runs on another thread, so deliver polls until the notification appears.
		deliver(message("urlimage", serveIcon() + "/icon.png", "promo_titulo", "Hola", "promo_subtitulo", "Mundo"));
		Notification n = notifications().get(0);
		assertEquals(48, ((android.graphics.Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
		assertNotNull(n.getLargeIcon());
		assertEquals("Hola", n.extras.getString(Notification.EXTRA_TITLE_BIG));
		assertEquals("Mundo", n.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
		// Only the picture case sets this color; failedDownloadShowsPlainNotification expects
		// COLOR_DEFAULT.
		assertEquals(0xff00aeff, n.color);
	}

	@Test
	public void failedDownloadShowsPlainNotification() throws Exception {
		// /missing.png has no context on the server and answers 404, which makes the job fail; the
		// notification is still posted, without a picture.
		deliver(message("urlimage", serveIcon() + "/missing.png", "promo_titulo", "Hola"));
		Notification n = notifications().get(0);
		assertEquals("Hola", n.extras.getString(Notification.EXTRA_TITLE));
		assertFalse(n.extras.containsKey(Notification.EXTRA_PICTURE));
		assertEquals(Notification.COLOR_DEFAULT, n.color);
	}

	@Test
	public void installCheckSkipsOnlyInstalledPackages() throws Exception {
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		// The same map is delivered twice: while the package is installed nothing is posted, and
		// after deletion exactly one notification is.
		Map<String, String> m = message("checkifappinstalled", "1", "promo_packagename", "com.example.game");
		deliver(m);
		assertTrue(notifications().isEmpty());
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.game");
		deliver(m);
		assertEquals(1, notifications().size());
	}
}
