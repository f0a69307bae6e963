package com.cydevan.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;

/**
 * Stand-in host for running the app by hand; not a test, it asserts nothing. Robolectric plays the
 * device, the stand-in engine (stubs/engine.c) the native side and typed lines the player and the
 * engine. It starts the activity named by the system property host.activity (default the game's
 * App) and StubServer, then reads commands from standard input, one a line:
 * call Class.method args... | tap id-name-or-text | back | wait ms | shot file.png.
 * After each command it lets the app settle and prints what it showed: toasts, dialogs,
 * notifications and started activities; log lines and engine calls print as they happen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {
	private final List<Activity> m_activities = new ArrayList<Activity>();
	private int m_toasts, m_dialogs, m_notifications;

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
		String name = System.getProperty("host.activity", "com.cydevan.fusion.App");
		start(new Intent(RuntimeEnvironment.getApplication(), Class.forName(name)));
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			command(line.split("\\s+"));
			settle();
		}
		System.out.println("host: end of input");
	}

	private void command(String[] words) throws Exception {
		if ((words[0].equals("call") || words[0].equals("wait") || words[0].equals("shot")) && words.length < 2) {
			System.out.println("host: " + words[0] + " needs an argument");
			return;
		}
		switch (words[0]) {
		case "call":
			call(words);
			break;
		case "tap":
			tap(words.length > 1 ? words[1] : "");
			break;
		case "back":
			Dialog dialog = topDialog();
			if (dialog != null) {
				dialog.onBackPressed();
			} else {
				current().onBackPressed();
			}
			break;
		case "wait":
			long ms = words[1].matches("\\d+") ? Long.parseLong(words[1]) : 0;
			Thread.sleep(ms);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
			break;
		case "shot":
			shot(words[1]);
			break;
		default:
			System.out.println("host: unknown command " + words[0]);
		}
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

	private void tap(String name) {
		Dialog dialog = topDialog();
		View root = dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
		View view = find(root, name);
		if (view == null) {
			System.out.println("host: no view " + name + " is there");
		} else {
			view.performClick();
		}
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

	private static Dialog topDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** Runs the main looper, with its delayed tasks, while background work ends; prints what showed. */
	private void settle() throws Exception {
		for (int round = 0; round < 3; round++) {
			for (int i = 0; i < 10; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(30);
			}
			shadowOf(Looper.getMainLooper()).runToEndOfTasks();
			report();
		}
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
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		for (; m_notifications < notifications.size(); m_notifications++) {
			Notification n = notifications.get(m_notifications);
			System.out.println("host: notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			System.out.println("host: activity started: " + intent);
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
				start(intent);
			}
		}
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
