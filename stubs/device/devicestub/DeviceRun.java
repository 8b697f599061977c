// Device stand-in: plays the phone for the app under Robolectric and takes typed commands on standard input; not a real device.
// This file: the Robolectric run; shows the app's activities as the system would, feeds its web pages, reads the commands.
package devicestub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** Not a test: Device runs it with JUnitCore, so its name must not look like one. */
@RunWith(DeviceRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceRun {
	private static final long SETTLE_MS = 20000; // real time one command's work may take
	private static final long AUTO_ADVANCE_MS = 1500; // clock the device lets run on by itself per command
	private static final long USER_PACE_MS = 300; // a user's action comes this long after the last
	private static final List<String> USER_ACTIONS = Arrays.asList("type", "tap", "row", "back", "page");
	private static final List<String> LOG_TAGS = Arrays.asList(System.getProperty("device.log", "SystemReq,HeartService").split(","));

	/** A mistake in a typed command, not the app's. */
	private static final class CommandError extends Exception {
		CommandError(String message) {
			super(message);
		}
	}

	/** An activity on the back stack and where it is in its life. */
	private static final class Shown {
		final ActivityController<? extends Activity> controller;
		final Activity activity;
		boolean resumed;
		boolean stopped;

		Shown(ActivityController<? extends Activity> controller) {
			this.controller = controller;
			this.activity = controller.get();
		}
	}

	private final List<Shown> stack = new ArrayList<>(); // the top is last
	private final Map<WebView, String> lastUrls = new WeakHashMap<>(); // last URL seen loaded, page or javascript:
	private final Map<WebView, String> pages = new WeakHashMap<>();
	private final List<String> events = new ArrayList<>(); // since the last command
	private Application app;
	private ShadowLooper mainLooper;
	private int toastsSeen;
	private int logsSeen;
	private boolean ended;

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		mainLooper = shadowOf(Looper.getMainLooper());
		logsSeen = ShadowLog.getLogs().size();
		// as the launcher does: the MAIN/LAUNCHER activity of the manifest
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle(AUTO_ADVANCE_MS);
		printScreen();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; !ended && (line = in.readLine()) != null;) {
			line = line.strip();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			if (line.equals("quit")) {
				return;
			}
			try {
				command(line);
			} catch (CommandError e) {
				System.out.println("error: " + e.getMessage());
			}
			settle(AUTO_ADVANCE_MS);
			if (!ended) {
				printScreen();
			}
		}
	}

	private void command(String line) throws Exception {
		String[] words = line.split("\\s+", 2);
		String rest = words.length > 1 ? words[1].strip() : "";
		if (USER_ACTIONS.contains(words[0])) {
			pass(USER_PACE_MS); // no one acts 0 ms after the last action (the app drops taps repeated within 200 ms)
		}
		switch (words[0]) {
		case "type":
			String[] idAndText = rest.split(" ", 2);
			find(idAndText[0], EditText.class).setText(idAndText.length > 1 ? idAndText[1] : "");
			break;
		case "tap":
			find(rest, View.class).performClick();
			break;
		case "row":
			row(number(rest));
			break;
		case "back": // as the system delivers the key: down, then up, through the activity
			top().activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top().activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "page":
			page(rest.split("\\s+"));
			break;
		case "wait":
			pass(rest.isEmpty() ? 1000 : number(rest));
			break;
		case "screen":
			break;
		case "shot":
			shot(rest);
			break;
		default:
			throw new CommandError("unknown command " + words[0] + " (type, tap, row, back, page, wait, screen, shot, quit)");
		}
	}

	// ---- the system's part ----

	private Shown top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** Shows the activity the Intent names, pausing and then stopping the one below; outside the app only says so. */
	private void launch(Intent intent) throws ClassNotFoundException {
		ComponentName component = intent.getComponent();
		if (component == null || !app.getPackageName().equals(component.getPackageName())) {
			events.add("opens outside the app: " + (intent.getData() != null ? intent.getDataString() : intent.toUri(0)));
			return;
		}
		Class<? extends Activity> type = Class.forName(component.getClassName(), true, getClass().getClassLoader())
				.asSubclass(Activity.class);
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			// standard launch mode: the old instance and all above it finish, a new one comes
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).activity.getClass() == type) {
					stack.subList(i, stack.size()).forEach(s -> s.activity.finish());
					break;
				}
			}
		}
		Shown below = top();
		if (below != null && below.resumed) {
			below.controller.pause();
			below.resumed = false;
		}
		Shown shown = new Shown(Robolectric.buildActivity(type, intent));
		stack.add(shown);
		shown.controller.create().start().postCreate(null).resume().postResume().visible();
		shown.resumed = true;
		if (below != null && !below.stopped) {
			below.controller.stop();
			below.stopped = true;
		}
	}

	/** Destroys finished activities; the one below a finished top comes back; none left ends the app. */
	private boolean reap() throws Exception {
		List<Shown> done = new ArrayList<>();
		stack.stream().filter(s -> s.activity.isFinishing()).forEach(s -> done.add(0, s)); // top first
		if (done.isEmpty()) {
			return false;
		}
		if (top().activity.isFinishing() && top().resumed) {
			top().controller.pause();
			top().resumed = false;
		}
		stack.removeAll(done);
		Shown next = top();
		if (next != null && next.stopped) {
			next.controller.restart(); // onRestart, onStart
			next.stopped = false;
		}
		if (next != null && !next.resumed) {
			next.controller.resume().postResume();
			next.resumed = true;
		}
		for (Shown s : done) {
			if (!s.stopped) {
				s.controller.stop();
			}
			s.controller.destroy();
		}
		if (stack.isEmpty()) {
			mainLooper.idle(); // what they left for the main thread, e.g. unbinding the service
			ended = true;
			flushEvents();
			System.out.println("app ended");
		}
		return true;
	}

	/** Starts each activity the app started since the last look, in the order it started them. */
	private boolean startActivities() throws ClassNotFoundException {
		List<Intent> started = new ArrayList<>();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			started.add(0, i); // Robolectric hands out the newest first
		}
		for (Intent intent : started) {
			launch(intent);
		}
		return !started.isEmpty();
	}

	/**
	 * For each URL a WebView was given since the last look: a page finishes loading (its WebViewClient
	 * hears so), a javascript: call is noted. By identity, as each of the app's loads is a new String
	 * (a page loaded twice with nothing between would count once).
	 */
	private boolean watchPages() {
		boolean any = false;
		for (Shown s : new ArrayList<>(stack)) {
			for (WebView web : viewsOf(s.activity.getWindow().getDecorView(), WebView.class)) {
				for (String url; (url = shadowOf(web).getLastLoadedUrl()) != null && url != lastUrls.get(web);) {
					lastUrls.put(web, url);
					any = true;
					if (url.startsWith("javascript:")) {
						events.add("js: " + (url.length() > 300 ? url.substring(0, 300) + "..." : url));
						continue;
					}
					pages.put(web, url);
					WebViewClient client = shadowOf(web).getWebViewClient();
					if (client != null) {
						client.onPageFinished(web, url);
					}
				}
			}
		}
		return any;
	}

	/**
	 * Lets the app's work finish: runs the main looper and does the system's part after each round,
	 * waits for the AsyncTask pool and the background loopers (the heartbeat), and lets the clock run
	 * on to the app's own tasks due soon, at most budgetMs in all.
	 */
	private void settle(long budgetMs) throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long deadline = System.currentTimeMillis() + SETTLE_MS;
		long advanced = 0;
		for (int quiet = 0; !ended && quiet < 5;) {
			boolean did = !mainLooper.isIdle();
			mainLooper.idle();
			did |= watchPages() | startActivities() | reap();
			long delay = did ? -1 : appTaskDelay();
			if (did) {
				quiet = 0;
			} else if (System.currentTimeMillis() > deadline) {
				events.add("(still busy after " + SETTLE_MS / 1000 + " s)");
				return;
			} else if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || loopersBusy()) {
				quiet = 0;
				Thread.sleep(10);
			} else if (delay >= 0 && advanced + delay <= budgetMs) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(delay));
				advanced += delay;
				quiet = 0;
			} else {
				quiet++;
				Thread.sleep(10);
			}
		}
	}

	/** Time to the first main-looper task of the app's own (not a cursor blink or animation), or -1. */
	private static long appTaskDelay() {
		MessageQueue queue = Looper.getMainLooper().getQueue();
		synchronized (queue) {
			for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
				Object owner = m.getCallback() != null ? m.getCallback() : m.getTarget();
				String name = owner == null ? "android." : owner.getClass().getName();
				if (!name.startsWith("android.") && !name.startsWith("com.android.") && !name.startsWith("org.robolectric.")) {
					return Math.max(0, m.getWhen() - SystemClock.uptimeMillis());
				}
			}
		}
		return -1;
	}

	/** True while a background looper (a HandlerThread) has work due or is at it. */
	private static boolean loopersBusy() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !shadowOf(looper).isIdle()) {
				return true;
			}
		}
		return false;
	}

	/** Lets ms pass in steps of 100 ms, the app working as it goes. */
	private void pass(long ms) throws Exception {
		for (long left = ms; left > 0 && !ended; left -= 100) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(100, left)));
			Thread.sleep(2); // the background loopers see the new time
			settle(0);
		}
	}

	// ---- the user's part ----

	private <T extends View> T find(String idName, Class<T> type) throws CommandError {
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		if (id == 0) {
			throw new CommandError("no id " + idName);
		}
		for (T view : viewsOf(top().activity.getWindow().getDecorView(), type)) {
			if (view.getId() == id && view.isShown()) {
				return view;
			}
		}
		throw new CommandError("no visible " + type.getSimpleName() + " " + idName + " on this screen");
	}

	private void row(long n) throws CommandError {
		List<AdapterView> lists = viewsOf(top().activity.getWindow().getDecorView(), AdapterView.class);
		lists.removeIf(list -> !list.isShown());
		if (lists.isEmpty() || n < 0 || n >= lists.get(0).getCount()) {
			throw new CommandError(lists.isEmpty() ? "no list on this screen" : "no row " + n);
		}
		AdapterView<?> list = lists.get(0);
		int position = (int) n;
		View view = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(view != null ? view : list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
	}

	/** Calls a method of the page's JSInterface with text arguments, as its script would: on the JS thread. */
	private void page(String[] words) throws Exception {
		List<WebView> webs = viewsOf(top().activity.getWindow().getDecorView(), WebView.class);
		Object js = webs.isEmpty() ? null : shadowOf(webs.get(0)).getJavascriptInterface("JSInterface");
		Object[] args = Arrays.copyOfRange(words, 1, words.length);
		Method method = js == null ? null : Arrays.stream(js.getClass().getMethods())
				.filter(m -> m.getName().equals(words[0]) && m.isAnnotationPresent(JavascriptInterface.class)
						&& Arrays.equals(m.getParameterTypes(), Arrays.stream(args).map(a -> String.class).toArray()))
				.findFirst().orElse(null);
		if (method == null) {
			throw new CommandError(js == null ? "no page with a JSInterface on this screen"
					: "the page's JSInterface has no " + words[0] + " of " + args.length + " texts");
		}
		FutureTask<Object> call = new FutureTask<>(() -> method.invoke(js, args));
		new Thread(call, "JavaBridge").start();
		try {
			call.get();
		} catch (ExecutionException e) {
			throw new RuntimeException("JSInterface." + words[0] + " threw", e.getCause());
		}
	}

	private void shot(String file) throws Exception {
		View decor = top().activity.getWindow().getDecorView();
		if (file.isEmpty() || decor.getWidth() == 0) {
			throw new CommandError(file.isEmpty() ? "shot <file.png>" : "the screen is not laid out");
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new CommandError("cannot write " + file + ": " + e.getMessage());
		}
		events.add("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	private static long number(String text) throws CommandError {
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			throw new CommandError("not a number: " + text);
		}
	}

	// ---- what the screen shows ----

	private void printScreen() {
		View decor = top().activity.getWindow().getDecorView();
		List<String> lines = new ArrayList<>();
		describe(decor, lines);
		viewsOf(decor, WebView.class).forEach(web -> lines.add("page: " + pages.get(web)));
		System.out.println("[" + top().activity.getClass().getSimpleName() + "]");
		lines.forEach(line -> System.out.println("  " + line));
		flushEvents();
	}

	/** Prints what happened since the last command: page calls and the like, toasts, chosen log lines. */
	private void flushEvents() {
		events.forEach(event -> System.out.println("  " + event));
		events.clear();
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsSeen < logs.size(); logsSeen++) {
			ShadowLog.LogItem item = logs.get(logsSeen);
			if (item.type >= Log.ERROR || LOG_TAGS.contains(item.tag) || LOG_TAGS.contains("all")) {
				String text = item.msg + (item.throwable != null ? " " + item.throwable : "");
				System.out.println("  log " + "??VDIWEA".charAt(item.type) + "/" + item.tag + ": "
						+ (text.length() > 200 ? text.substring(0, 200) + "..." : text));
			}
		}
	}

	/** Visible texts in layout order; fields and clickable parts under their id names, list rows numbered. */
	private void describe(View view, List<String> lines) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getChildCount(); i++) {
				List<String> texts = new ArrayList<>();
				describe(list.getChildAt(i), texts);
				lines.add("row " + (list.getFirstVisiblePosition() + i) + ": " + String.join(" / ", texts));
			}
		} else if (view instanceof EditText) {
			EditText field = (EditText) view;
			String text = field.getText().toString();
			boolean password = field.getTransformationMethod() instanceof PasswordTransformationMethod;
			lines.add(idName(view) + ": " + (text.isEmpty() ? "[" + field.getHint() + "]" : password ? "*".repeat(text.length()) : text));
		} else if (view.isClickable() && view.getId() != View.NO_ID) {
			List<String> texts = new ArrayList<>();
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), texts);
			}
			lines.add(idName(view) + ": " + (texts.isEmpty() ? "(" + view.getClass().getSimpleName() + ")" : String.join(" ", texts)));
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			lines.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup && !(view instanceof WebView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), lines);
			}
		}
	}

	private String idName(View view) {
		try {
			return app.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return view.getClass().getSimpleName();
		}
	}

	/** The views of a type under root, in layout order. */
	private static <T> List<T> viewsOf(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		for (int i = 0; root instanceof ViewGroup && !(root instanceof WebView) && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(viewsOf(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}
}
