package com.cydevan.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in host for running the app by hand; not a test, it asserts nothing. Robolectric plays the
 * device, the stand-in engine (stubs/engine.c) the native side and typed lines the player and the
 * engine. It starts the activity named by the system property host.activity (default the
 * manifest's launcher) and StubServer, then reads commands from standard input, one a line:
 * call Class.method args... | tap id-name-or-text | type id-name text | key name-or-code | back |
 * allow | deny | wait ms | shot file.png.
 * After each command it lets the app settle, runs the services it started, draws a frame of the
 * game's GL view as the device's GL thread would, and prints what it showed: toasts, dialogs,
 * notifications, asked permissions and started activities; log lines and engine calls print as
 * they happen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {
	private final List<Activity> m_activities = new ArrayList<Activity>();
	private final Map<Class<?>, Service> m_services = new HashMap<Class<?>, Service>();
	private final Set<ShadowActivity.PermissionsRequest> m_answered = new HashSet<ShadowActivity.PermissionsRequest>();
	private final Set<Activity> m_finished = new HashSet<Activity>();
	private final Set<GLSurfaceView> m_surfaces = new HashSet<GLSurfaceView>();
	private final Set<Notification> m_notifications = new HashSet<Notification>();
	private int m_toasts, m_dialogs, m_startId;
	private long m_clock = System.nanoTime();
	private Activity m_shown;

	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("host.activity", args[0]);
		}
		Result result = new JUnitCore().run(Host.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("host: the app threw:");
			failure.getException().printStackTrace(System.out);
		}
		System.out.flush();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("host.activity");
		start(name != null ? new Intent(app, Class.forName(name))
				: app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			command(line);
			settle();
		}
		System.out.println("host: end of input");
	}

	private void command(String line) throws Exception {
		String[] words = line.split("\\s+");
		String rest = words.length > 1 ? line.substring(words[0].length()).trim() : "";
		if (words[0].matches("call|wait|shot|key|type") && words.length < 2) {
			System.out.println("host: " + words[0] + " needs an argument");
			return;
		}
		switch (words[0]) {
		case "call":
			call(words);
			break;
		case "tap":
			tap(rest);
			break;
		case "type":
			type(words[1], rest.substring(words[1].length()).trim());
			break;
		case "key":
			key(words[1]);
			break;
		case "back":
			key("BACK");
			break;
		case "allow":
		case "deny":
			answerPermissions(words[0].equals("allow"));
			break;
		case "wait":
			Thread.sleep(words[1].matches("\\d+") ? Long.parseLong(words[1]) : 0);
			break;
		case "shot":
			shot(words[1]);
			break;
		default:
			System.out.println("host: unknown command " + words[0]);
		}
	}

	/** Presses and releases a key (KeyEvent name without KEYCODE_, or its number) on the showing dialog, else the activity. */
	private void key(String name) {
		int code;
		try {
			code = name.matches("\\d+") ? Integer.parseInt(name)
					: KeyEvent.class.getField("KEYCODE_" + name.toUpperCase()).getInt(null);
		} catch (ReflectiveOperationException e) {
			System.out.println("host: no key " + name);
			return;
		}
		Dialog dialog = topDialog();
		// Only a down and an up event are dispatched, straight to the dialog or activity, with
		// event times of zero and no repeats, unlike a device, where keys pass through the input
		// pipeline and a held key repeats.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent event = new KeyEvent(action, code);
			if (dialog != null) {
				dialog.dispatchKeyEvent(event);
			} else {
				current().dispatchKeyEvent(event);
			}
		}
	}

	/** Answers the current activity's last permission request as the system does. */
	private void answerPermissions(boolean allow) {
		ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
		if (request == null || !m_answered.add(request)) {
			System.out.println("host: no permission request is open");
			return;
		}
		// Every requested permission gets the same answer, all granted or all denied, unlike the
		// system dialog, which asks about each permission in turn; the activity hears nothing
		// until allow or deny is typed.
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		if (allow) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		}
		current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	/** Calls a public static method as the engine would, converting the typed arguments. */
	private void call(String[] words) throws Exception {
		String target = words[1];
		int dot = target.lastIndexOf('.');
		Class<?> type;
		try {
			type = Class.forName(target.substring(0, Math.max(dot, 0)));
		} catch (ClassNotFoundException e) {
			System.out.println("host: no class " + target.substring(0, Math.max(dot, 0)));
			return;
		}
		for (Method method : type.getMethods()) {
			if (method.getName().equals(target.substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
					&& method.getParameterTypes().length == words.length - 2) {
				Class<?>[] types = method.getParameterTypes();
				Object[] args = new Object[types.length];
				try {
					for (int i = 0; i < types.length; i++) {
						String word = words[i + 2];
						args[i] = types[i] == int.class ? Integer.valueOf(word)
								: types[i] == long.class ? Long.valueOf(word)
								: types[i] == boolean.class ? Boolean.valueOf(word) : word;
					}
				} catch (NumberFormatException e) {
					System.out.println("host: not a number: " + e.getMessage());
					return;
				}
				method.invoke(null, args);
				return;
			}
		}
		System.out.println("host: no public static " + target + " with " + (words.length - 2) + " arguments");
	}

	/** Clicks the view as a finger would (an item of a list or grid through the list), else a notification. */
	private void tap(String name) throws Exception {
		View view = find(root(), name);
		if (view == null) {
			tapNotification(name);
			return;
		}
		View item = view;
		for (ViewParent parent = view.getParent(); !view.hasOnClickListeners() && parent instanceof View;
				parent = parent.getParent()) {
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(item);
				list.performItemClick(item, position, list.getItemIdAtPosition(position));
				return;
			}
			item = (View) parent;
		}
		// performClick runs the click listener without any touch events, so touch listeners and
		// pressed states that a finger on a device would set off never fire.
		view.performClick();
	}

	private void tapNotification(String name) throws Exception {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			if (texts(n).contains("\"" + name + "\"") && n.contentIntent != null) {
				n.contentIntent.send();
				return;
			}
		}
		System.out.println("host: no view " + name + " is there");
	}

	/**
	 * setText replaces the whole text in one step, so text watchers see a single change, unlike a
	 * keyboard, which commits text through an input connection as it is typed.
	 */
	private void type(String name, String text) {
		View view = find(root(), name);
		if (view instanceof TextView) {
			((TextView) view).setText(text);
		} else {
			System.out.println("host: no text field " + name + " is there");
		}
	}

	private View root() {
		Dialog dialog = topDialog();
		return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
	}

	private static View find(View view, String name) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() != View.NO_ID) {
			try {
				if (view.getResources().getResourceEntryName(view.getId()).equals(name)) {
					return view;
				}
			} catch (RuntimeException e) {
				// an id that is no resource
			}
		}
		if (view instanceof TextView && name.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws the current activity's window and the showing dialog over it into a PNG. */
	private void shot(String file) throws Exception {
		View decor = current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		Dialog dialog = topDialog();
		if (dialog != null) {
			View view = dialog.getWindow().getDecorView();
			// The dialog is drawn centred with no dimmed layer behind it, whereas a device dims
			// the activity under a default dialog.
			canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
			view.draw(canvas);
		}
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("host: wrote " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	private void start(Intent intent) {
		Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
		m_activities.add(activity);
		System.out.println("host: activity created: " + activity.getClass().getName());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private Activity current() {
		for (int i = m_activities.size() - 1; i > 0; i--) {
			if (!m_activities.get(i).isFinishing()) {
				return m_activities.get(i);
			}
		}
		return m_activities.get(0);
	}

	/** The top showing dialog of the current activity (or of no activity): the window that keys and taps reach. */
	private Dialog topDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Context context = dialogs.get(i).getContext();
			while (!(context instanceof Activity) && context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (dialogs.get(i).isShowing() && (context == current() || !(context instanceof Activity))) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** Runs the main looper, its clock kept to the real time as on a device, while background work ends; prints what showed. */
	private void settle() throws Exception {
		for (int round = 0; round < 3; round++) {
			for (int i = 0; i < 10; i++) {
				Thread.sleep(30);
				long now = System.nanoTime();
				// The looper moves only while settle runs, by the real time since the last call,
				// so delayed messages that fell due while input was awaited all run at once here,
				// where a device's main thread would run each on time.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - m_clock));
				m_clock = now;
			}
			report();
		}
		drawFrame();
	}

	/** What the device's GL thread does for the current activity's GL view: surface set up once, then a frame. */
	private void drawFrame() throws Exception {
		GLSurfaceView view = findSurface(current().getWindow().getDecorView());
		if (view == null) {
			return;
		}
		Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
		field.setAccessible(true);
		GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field.get(view);
		// The renderer runs on the main thread with null GL10 and EGLConfig, one frame per
		// command, and its surface is created only once per view; on a device, GLSurfaceView calls
		// these callbacks on its own GL thread with a live context, draws continuously by default
		// and creates the surface again after the context is lost.
		if (m_surfaces.add(view)) {
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		}
		renderer.onDrawFrame(null);
	}

	private static GLSurfaceView findSurface(View view) {
		if (view instanceof GLSurfaceView) {
			return (GLSurfaceView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GLSurfaceView found = findSurface(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void report() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; m_toasts < toasts.size(); m_toasts++) {
			Object shadow = Shadow.extract(toasts.get(m_toasts));
			Field text = shadow.getClass().getDeclaredField("text");
			text.setAccessible(true);
			System.out.println("host: toast: " + text.get(shadow));
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; m_dialogs < dialogs.size(); m_dialogs++) {
			StringBuilder texts = new StringBuilder();
			collectTexts(dialogs.get(m_dialogs).getWindow().getDecorView(), texts);
			System.out.println("host: dialog " + dialogs.get(m_dialogs).getClass().getName() + ":" + texts);
		}
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			if (m_notifications.add(notification)) {
				System.out.println("host: notification:" + texts(notification));
			}
		}
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			System.out.println("host: service started: " + intent);
			Class<?> type = Class.forName(intent.getComponent().getClassName());
			if (!m_services.containsKey(type)) {
				m_services.put(type, Robolectric.buildService(type.asSubclass(Service.class), intent).create().get());
			}
			// Each service class is created once and its start id counts up across all services;
			// this code never calls onDestroy, which a device does after a service stops itself.
			m_services.get(type).onStartCommand(intent, 0, ++m_startId);
		}
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
				System.out.println("host: permissions asked: " + Arrays.toString(
						intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (allow / deny)");
				continue;
			}
			System.out.println("host: activity started: " + intent + (intent.getData() != null ? " " + intent.getDataString() : ""));
			// Only activities of the app's own package are created here; any other started
			// activity is only printed, where a device would open it.
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
				start(intent);
			}
		}
		for (Activity activity : m_activities) {
			if (activity.isFinishing() && m_finished.add(activity)) {
				System.out.println("host: activity finished: " + activity.getClass().getName());
			}
		}
		if (m_shown != current()) {
			m_shown = current();
			System.out.println("host: showing " + m_shown.getClass().getName());
		}
	}

	/** A notification's title and text, or the texts of its own content view. */
	private static String texts(Notification n) {
		StringBuilder texts = new StringBuilder();
		for (String key : new String[] { Notification.EXTRA_TITLE, Notification.EXTRA_TEXT }) {
			if (n.extras.getCharSequence(key) != null && n.extras.getCharSequence(key).length() > 0) {
				texts.append(" \"").append(n.extras.getCharSequence(key)).append('"');
			}
		}
		if (n.contentView != null) {
			collectTexts(n.contentView.apply(RuntimeEnvironment.getApplication(), null), texts);
		}
		return texts.toString();
	}

	private static void collectTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(view instanceof Button ? " [" : " \"").append(((TextView) view).getText())
					.append(view instanceof Button ? "]" : "\"");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
