/*
 * Runs inside a Robolectric sandbox on its main thread. run() installs the sandbox class loader,
 * builds a fixed configuration (paused looper, native graphics and SQLite, one xxhdpi screen
 * size), sets up the application from the given manifest and resource apk, and launches the first
 * launcher activity. After each step, settle() lets looper and background work run, and dump()
 * prints the visible texts and images of a window and renders it to a PNG under outDir. If a
 * dialog is showing, run() clicks its btnAgree view, waits for the activity to start another, then
 * builds and dumps that one too.
 */
package com.solneto.btsearch.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.config.ConfigurationStrategy;

/** Runs inside the Robolectric sandbox (loaded by its class loader): starts the app and prints the screen. */
public final class AppInSandbox implements Runnable {
  private final AndroidSandbox sandbox;
  private final Path apk;
  private final Path manifest;
  private final Path outDir;

  public AppInSandbox(AndroidSandbox sandbox, Path apk, Path manifest, Path outDir) {
    this.sandbox = sandbox;
    this.apk = apk;
    this.manifest = manifest;
    this.outDir = outDir;
  }

  @Override
  public void run() {
    // Code that loads classes through the thread's context loader then finds the sandbox's
    // instrumented classes.
    Thread.currentThread().setContextClassLoader(sandbox.getRobolectricClassLoader());

    // Stands in for the annotations a test would carry; get() below gives null for any class not
    // put here, and c.cast throws if a value does not match its key.
    Map<Class<?>, Object> modes = new HashMap<>();
    modes.put(ConscryptMode.Mode.class, ConscryptMode.Mode.OFF);
    modes.put(LooperMode.Mode.class, LooperMode.Mode.PAUSED);
    modes.put(LazyApplication.LazyLoad.class, LazyApplication.LazyLoad.OFF);
    modes.put(GraphicsMode.Mode.class, GraphicsMode.Mode.NATIVE);
    modes.put(SQLiteMode.Mode.class, SQLiteMode.Mode.NATIVE);
    // At xxhdpi (3x) this display is 411×3 = 1233 by 891×3 = 2673 pixels, which bounds the PNGs
    // dump() writes.
    modes.put(Config.class, new Config.Builder().setQualifiers("w411dp-h891dp-xxhdpi").build());
    ConfigurationStrategy.Configuration configuration =
        new ConfigurationStrategy.Configuration() {
          @Override
          public <T> T get(Class<T> c) {
            return c.cast(modes.get(c));
          }

          @Override
          public Collection<Class<?>> keySet() {
            return modes.keySet();
          }

          @Override
          public Map<Class<?>, Object> map() {
            return modes;
          }
        };

    // same inputs as test_config.properties: merged manifest + compiled resource apk
    AndroidManifest appManifest =
        new AndroidManifest(manifest, null, null, java.util.Collections.emptyList(), null, apk);
    // With lazy loading off, the Application is created during this call, so getApplication()
    // below returns it; the context loader must already be set.
    sandbox.getTestEnvironment().setUpApplicationState("run-app", configuration, appManifest);

    // like Robolectric's simulator: real draw traversals / view animations on each frame
    org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true);
    // These are static flags, so they must be set before any activity is built for its first
    // layout and draw to use them.
    org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);

    Application app = RuntimeEnvironment.getApplication();
    System.out.println("Application: " + app.getClass().getName());

    // The same intent goes to buildActivity, so the launched activity sees it as getIntent().
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
    if (launchers.isEmpty()) {
      throw new IllegalStateException("no launcher activity in " + manifest);
    }
    // When several activities match, the first one returned is launched.
    String activityName = launchers.get(0).activityInfo.name;
    System.out.println("Launcher activity: " + activityName);
    try {
      // Class.forName uses this class's loader, which is the sandbox's because RunApp loads
      // AppInSandbox through it, so the activity class is the instrumented one.
      Class<? extends Activity> activityClass = Class.forName(activityName).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
      settle();
      dump("launch screen", activity.getWindow().getDecorView(), activity.getTitle(), "screen-1.png");
      // Gives the dialog shown last, or null; with none, the run ends after one dump.
      android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
      if (dialog == null) {
        return;
      }
      dump("dialog over it", dialog.getWindow().getDecorView(), activity.getTitle(), "screen-1-dialog.png");

      // a user-like interaction: agree to the privacy dialog, then open the screen the app starts next
      int agreeId = app.getResources().getIdentifier("btnAgree", "id", app.getPackageName());
      // getIdentifier gives 0 when no btnAgree id exists; findViewById then finds no view, and the
      // run ends in an exception.
      dialog.findViewById(agreeId).performClick();
      Intent next = null;
      // At most 100 polls of settle(): 100 × 2 s = 200 s of looper time and about 100 × 200 ms =
      // 20 s of wall time.
      for (int i = 0; i < 100 && next == null; i++) {
        settle();
        // Takes the intent off the shadow's queue of started activities, so it is read only once.
        next = Shadows.shadowOf(activity).getNextStartedActivity();
      }
      if (next == null) {
        System.out.println("=== no screen opened after agreeing");
        return;
      }
      Activity second = Robolectric.buildActivity(
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
      settle();
      dump("after agreeing", second.getWindow().getDecorView(), second.getTitle(), "screen-2.png");
    } catch (ClassNotFoundException | IOException e) {
      // Surfaces from run() into RunApp's catch, which exits with code 1.
      throw new RuntimeException(e);
    }
  }

  private static void idle() {
    Shadows.shadowOf(Looper.getMainLooper()).idle();
  }

  /** Let ~2 s of (fake) main-looper time pass for animations, and real time for background work. */
  private static void settle() {
    for (int i = 0; i < 20; i++) {
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      try {
        // Twenty 10 ms sleeps give background threads about 200 ms to post results for the next
        // idleFor to run.
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // Restoring the flag makes every later sleep in this loop throw at once, so the fake time
        // still advances but no more real time passes.
        Thread.currentThread().interrupt();
      }
    }
  }

  private void dump(String title, View root, CharSequence screen, String png) throws IOException {
    System.out.println("=== " + title + " (" + screen + ")");
    print(root, "  ");
    // Uses the laid-out size; a root not yet laid out has width or height 0, and createBitmap
    // throws for that.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File dir = outDir.toFile();
    // The result is ignored; if the folder can't be made, FileOutputStream throws an IOException.
    dir.mkdirs();
    try (OutputStream out = new FileOutputStream(new File(dir, png))) {
      // PNG is lossless, so the quality value 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("  [rendered " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + new File(dir, png) + "]");
  }

  /**
   * Pre-order walk with one fixed indent, so the output is a flat list; a hidden view prunes its
   * whole subtree, and isShown() is also false when an ancestor is hidden or the view is detached.
   */
  private static void print(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE || !v.isShown()) {
      return;
    }
    if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) {
      // A view without an id is reported under the entry name of android.R.id.icon, that is
      // "icon".
      System.out.println(indent + "ImageView (" + v.getResources().getResourceEntryName(v.getId() == View.NO_ID ? android.R.id.icon : v.getId()) + ")");
    }
    // Subclasses such as buttons and edit fields print under their own class name.
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println(indent + v.getClass().getSimpleName() + ": \"" + ((TextView) v).getText() + "\"");
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        print(g.getChildAt(i), indent);
      }
    }
  }
}
