/*
 * Launches the app on Robolectric the way Android would. It starts the launcher activity and then
 * follows each activity the app starts on its own. Each screen is saved as a PNG. Time is advanced
 * in two ways: first the main looper is idled on simulated time, then the test polls in real time
 * so work on background threads can finish.
 */
package com.alvatia.jianzhiaw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, on the Robolectric host: the Application, then the manifest's
 * launcher activity, then each screen the app opens by itself, writing a PNG of each to
 * target/screens/. Not part of the test suite: run it with mvn test -Dtest=AppLauncher (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		File screens = new File("target/screens");
		screens.mkdirs();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// A null launch intent skips the loop entirely, and no screens are written.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		// The loop stops when no next activity was started, or after 10 screens, so a chain of
		// redirects cannot loop forever.
		for (int n = 1; intent != null && n <= 10; n++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() runs create, start, resume and the first layout, just as a real launch
			// would.
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Idling 3 simulated seconds runs delayed posts, such as splash timers.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			long end = System.currentTimeMillis() + 5000;
			// Background tasks run on real threads, so the test polls every 50 ms for up to 5 real
			// seconds, idling the looper so posted results can start the next screen.
			while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// For example, the first screen is written as "01-<SimpleName>.png".
			write(activity, new File(screens, String.format("%02d-%s.png", n, type.getSimpleName())));
			// getNextStartedActivity takes the intent out of the queue; null ends the loop.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void write(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view is measured and laid out at exactly 720×1280 px, so every image has the
		// same size no matter what the test display config is.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
