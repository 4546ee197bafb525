package com.evnedor.guangdianchenzhou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.base.userscore.UserScoreConstant;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Robolectric as the app's host: starts the stub server and points the JVM's proxy setting at it, launches
 * activities, and does what Android would do next: runs each service the app starts, answers permission requests
 * as a user who allows them, opens the activities the app starts (by class or by action through the manifest),
 * advances the clock, and writes each screen as a PNG plus its visible texts to target/screens/.
 * Use it as a JUnit rule: it resets the server's data before a test and destroys the activities after it.
 */
public class AppHost extends ExternalResource {

	private static int shots;

	public StubServer server;
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final Map<Object, Boolean> answered = new IdentityHashMap<>();

	@Override
	protected void before() throws Throwable {
		server = StubServer.start(0);
		server.reset();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@Override
	protected void after() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			try {
				activities.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished and destroyed
			}
		}
		// ORMLite keeps its helper in a static field: the next test gets a fresh one on its own database
		OpenHelperManager.setHelper(null);
		DaoManager.clearCache();
		UserScoreConstant.ScoreMap.clear();
		// so does Glide (with its caches and the first test's application)
		try {
			java.lang.reflect.Method tearDown = Glide.class.getDeclaredMethod("tearDown");
			tearDown.setAccessible(true);
			tearDown.invoke(null);
			java.lang.reflect.Field app = RequestManagerRetriever.class.getDeclaredField("applicationManager");
			app.setAccessible(true);
			app.set(RequestManagerRetriever.get(), null);
			java.lang.reflect.Field disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
			disk.setAccessible(true);
			disk.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity of the intent (its class, or the one the manifest gives its action) and settles. */
	public Activity start(Intent intent) {
		Class<? extends Activity> cls = resolve(intent);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		activities.add(c);
		c.setup();
		settle();
		return c.get();
	}

	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		return cls.cast(start(new Intent(intent).setClass(app(), cls)));
	}

	/** Starts the launcher activity as the system would. */
	public Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
		return start(main.setClassName(app(), info.activityInfo.name));
	}

	/** Points the proxy setting at a closed port: every request fails as with no server, until serverUp. */
	public void serverDown() throws IOException {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	public void serverUp() {
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Destroys the fragment's view and makes it again on the same instance, as a pager does with a page. */
	public void remakeView(Fragment f) {
		f.getFragmentManager().beginTransaction().detach(f).commitNow();
		f.getFragmentManager().beginTransaction().attach(f).commitNow();
	}

	/** Recreates the activity as a rotation does (its state saved and handed to the new one) and settles. */
	public Activity recreate(Activity a) {
		for (ActivityController<? extends Activity> c : activities) {
			if (c.get() == a) {
				c.recreate();
				settle();
				return c.get();
			}
		}
		throw new IllegalArgumentException("not started here: " + a);
	}

	/** The intent of the next activity the app asked to start, or null; the activity is not opened. */
	public Intent nextIntent() {
		Intent i = shadowOf(app()).getNextStartedActivity();
		// permission requests are answered by settle()
		return i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()) ? nextIntent() : i;
	}

	/** Opens every activity the app asked to start and returns the last one (null when none was asked for). */
	public Activity follow() {
		Activity last = null;
		for (Intent i; (i = nextIntent()) != null; ) {
			last = start(i);
		}
		return last;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> resolve(Intent intent) {
		String name;
		if (intent.getComponent() != null) {
			name = intent.getComponent().getClassName();
		} else {
			ResolveInfo info = app().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (info == null) {
				throw new IllegalStateException("no activity answers " + intent);
			}
			ActivityInfo a = info.activityInfo;
			name = a.name;
		}
		try {
			return (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs what is pending until nothing new happens for a while: main-looper tasks, started services, requests
	 * (a request still on its way on a service's worker or the app's own thread counts as something happening).
	 */
	public void settle() {
		long end = System.currentTimeMillis() + 15000;
		long quiet = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 250) {
			if (step()) {
				quiet = System.currentTimeMillis();
			} else {
				if (requestRunning()) {
					quiet = System.currentTimeMillis();
				}
				sleep(10);
			}
		}
	}

	private static boolean requestRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String name = t.getName();
			if ((t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)
					&& (name.startsWith("IntentService[") || name.startsWith("Thread-"))) {
				return true;
			}
		}
		return false;
	}

	/** Settles until done holds; fails when the app does not get there in 20 s. */
	public void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the app did not get there");
			}
			settle();
		}
	}

	/** Moves the clock on by ms, running what falls due on the way, then settles. */
	public void advance(long ms) {
		for (long done = 0; done < ms; done += 100) {
			step();
			shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, ms - done), TimeUnit.MILLISECONDS);
			sleep(5);
		}
		settle();
	}

	private boolean step() {
		boolean work = runServices() | answerPermissions();
		// the services' own threads (IntentService loopers): wait until they have handled what they got
		for (Looper l : ShadowLooper.getAllLoopers()) {
			if (l != Looper.getMainLooper() && l.getThread().isAlive()) {
				try {
					shadowOf(l).idle();
				} catch (RuntimeException e) {
					// the looper quit meanwhile
				}
			}
		}
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		if (!main.isIdle()) {
			main.idle();
			work = true;
		} else {
			// the next frame (layout, drawing) is due a few milliseconds ahead: let it come, without counting it as work
			long next = main.getNextScheduledTaskTime().toMillis();
			if (next > 0 && next - SystemClock.uptimeMillis() <= 20) {
				main.idleFor(Math.max(next - SystemClock.uptimeMillis(), 0), TimeUnit.MILLISECONDS);
			}
		}
		return work;
	}

	@SuppressWarnings("unchecked")
	private boolean runServices() {
		boolean any = false;
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
			any = true;
			String name = i.getComponent() != null ? i.getComponent().getClassName()
					: app().getPackageManager().resolveService(i, 0).serviceInfo.name;
			try {
				Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		return any;
	}

	private boolean answerPermissions() {
		boolean any = false;
		for (ActivityController<? extends Activity> c : activities) {
			ShadowActivity.PermissionsRequest r = shadowOf(c.get()).getLastRequestedPermission();
			if (r != null && !answered.containsKey(r)) {
				answered.put(r, true);
				shadowOf(app()).grantPermissions(r.requestedPermissions);
				int[] granted = new int[r.requestedPermissions.length];
				Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
				c.get().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
				any = true;
			}
		}
		return any;
	}

	/** Shows the fragment in a plain activity, as a screen that holds it would, and settles. */
	public FragmentActivity show(Fragment f) {
		FragmentActivity a = start(FragmentActivity.class, new Intent());
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		settle();
		return a;
	}

	public static DataBaseHelper db() {
		return OpenHelperManager.getHelper(app(), DataBaseHelper.class);
	}

	/** Logs in as the user (a row in the users' table, as the login screen leaves it). */
	public static UserInfoModel login(String guid, String name) throws Exception {
		UserInfoModel user = JsonUtils.toBean(new JSONObject().put("UserGUID", guid).put("UserName", name), UserInfoModel.class);
		db().getMode(UserInfoModel.class).create(user);
		return user;
	}

	/** Clicks the view and settles. */
	public void click(View v) {
		v.performClick();
		settle();
	}

	/** The first shown view whose text contains s, or null. */
	public static View viewWithText(Activity a, String s) {
		List<View> found = new ArrayList<>();
		walk(a.getWindow().getDecorView(), s, found, null);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The texts of the shown TextViews of the activity, in layout order. */
	public static List<String> texts(Activity a) {
		List<String> texts = new ArrayList<>();
		walk(a.getWindow().getDecorView(), null, null, texts);
		return texts;
	}

	/** The first WebView in v's tree, or null. */
	public static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	private static void walk(View v, String s, List<View> found, List<String> texts) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			String t = String.valueOf(((TextView) v).getText());
			if (texts != null && !t.isEmpty()) {
				texts.add(t);
			}
			if (found != null && t.contains(s)) {
				found.add(v);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				walk(((ViewGroup) v).getChildAt(i), s, found, texts);
			}
		}
	}

	/** Writes the activity's screen to target/screens/NN-name.png and its shown texts to NN-name.txt. */
	public File screen(Activity a, String name) {
		View root = a.getWindow().getDecorView();
		File dir = new File("target/screens");
		dir.mkdirs();
		String base = String.format("%02d-%s", ++shots, name);
		File png = new File(dir, base + ".png");
		try {
			if (root.getWidth() > 0 && root.getHeight() > 0) {
				Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(b));
				try (FileOutputStream out = new FileOutputStream(png)) {
					b.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			Files.write(new File(dir, base + ".txt").toPath(),
					(a.getClass().getName() + "\n" + String.join("\n", texts(a)) + "\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return png;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
