/*
 * Entry point that starts StubServer on its default port, builds a Robolectric Android sandbox for
 * one SDK level and runs AppInSandbox on that sandbox's main thread. Arguments give the resource
 * apk, manifest and screenshot folder, each with a default under the working directory; the
 * robolectric.sdk property picks the level, 35 when unset. buildSandbox finds the SDK, then sets
 * the instrumentation rules, creates the sandbox, installs the shadow map and configures the class
 * handler. Any failure in the run is printed and gives exit code 1.
 */
package com.solneto.btsearch.tools;

import com.google.common.collect.ImmutableList;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import org.robolectric.android.AndroidSdkShadowMatcher;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.interceptors.AndroidInterceptors;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassHandler;
import org.robolectric.internal.bytecode.ClassHandlerBuilder;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.ShadowMap;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.SdkProvider;
import org.robolectric.util.inject.Injector;

/**
 * "Runs" the app under Robolectric without JUnit: builds an Android sandbox the way Robolectric's
 * (unpublished) simulator module does, then starts the Application and the launcher activity
 * inside it (see {@link AppInSandbox}), after starting the API server stand-in.
 *
 * <p>Usage: java -Drobolectric.usePreinstrumentedJars=false -cp <test classpath> \
 *   com.solneto.btsearch.tools.RunApp [resources.ap_] [AndroidManifest.xml] [screenshot-dir]
 */
public final class RunApp {

  public static void main(String[] args) {
    // Paths are made absolute here; with no arguments the apk is <working
    // dir>/target/resources.ap_.
    Path apk = Paths.get(args.length > 0 ? args[0] : "target/resources.ap_").toAbsolutePath();
    Path manifest = Paths.get(args.length > 1 ? args[1] : "src/main/AndroidManifest.xml").toAbsolutePath();
    Path outDir = Paths.get(args.length > 2 ? args[2] : "target/run-app").toAbsolutePath();
    // A value that is not a number throws NumberFormatException before the server or sandbox
    // starts.
    int sdk = Integer.parseInt(System.getProperty("robolectric.sdk", "35"));

    // the maker's API server stand-in (stubs/server), at the address the app's setting names
    com.solneto.stubserver.StubServer.start(com.solneto.stubserver.StubServer.DEFAULT_PORT);
    // The server is already running when the app starts making requests.
    AndroidSandbox sandbox = buildSandbox(sdk);
    int rc = 0;
    try {
      // Failures thrown by the task reach the catch below.
      sandbox.runOnMainThread(
          () -> {
            try {
              // load the launcher through the sandbox class loader (instrumented Android classes)
              Class<?> c = sandbox.bootstrappedClass(AppInSandbox.class);
              ((Runnable) c.getConstructor(AndroidSandbox.class, Path.class, Path.class, Path.class)
                      .newInstance(sandbox, apk, manifest, outDir))
                  .run();
            } catch (ReflectiveOperationException e) {
              // Wrapped because the lambda can't throw checked exceptions.
              throw new RuntimeException(e);
            }
          });
    } catch (Throwable t) {
      t.printStackTrace();
      rc = 1;
    }
    System.exit(rc); // the sandbox's main thread is not a daemon
  }

  static AndroidSandbox buildSandbox(int sdkVersion) {
    // Binding the system properties lets Robolectric's plugins read -D options such as
    // robolectric.usePreinstrumentedJars.
    Injector injector =
        new Injector.Builder(RunApp.class.getClassLoader())
            .bind(Properties.class, System.getProperties())
            .build();
    Sdk sdk = null;
    // If several SDKs share the level, the last one listed wins.
    for (Sdk s : injector.getInstance(SdkProvider.class).getSdks()) {
      if (s.getApiLevel() == sdkVersion) {
        sdk = s;
      }
    }
    if (sdk == null) {
      throw new IllegalArgumentException("unknown SDK " + sdkVersion);
    }

    // The same Interceptors object names the methods to rewrite here and supplies their handling
    // in configure(), so the two stay matched.
    Interceptors interceptors = new Interceptors(AndroidInterceptors.all());
    InstrumentationConfiguration.Builder b = InstrumentationConfiguration.newBuilder();
    for (MethodRef m : interceptors.getAllMethodRefs()) {
      b.addInterceptedMethod(m);
    }
    // Classes not acquired are loaded from the outer class path and shared by both loaders; each
    // translation rewrites references to the first name into the second; the instrumented
    // packages, com.umeng. among them, get methods that run through shadows.
    b.doNotAcquireClass("org.robolectric.shadow.api.ShadowPicker")
        .doNotAcquirePackage("org.bouncycastle.")
        .doNotAcquirePackage("org.conscrypt.")
        .doNotAcquirePackage("org.objectweb.asm")
        .doNotAcquirePackage("org.robolectric.manifest.")
        .doNotAcquirePackage("org.robolectric.res.")
        .doNotAcquirePackage("org.w3c.")
        .doNotAcquirePackage("org.xml.")
        .addClassNameTranslation("java.net.ExtendedResponseCache", "org.robolectric.fakes.RoboExtendedResponseCache")
        .addClassNameTranslation("java.net.ResponseSource", "org.robolectric.fakes.RoboResponseSource")
        .addClassNameTranslation("java.nio.charset.Charsets", java.nio.charset.StandardCharsets.class.getName())
        .addClassNameTranslation("java.lang.UnsafeByteSequence", Object.class.getName())
        .addClassNameTranslation("java.util.jar.StrictJarFile", Object.class.getName())
        .addClassNameTranslation("sun.misc.Cleaner", "java.lang.ref.Cleaner$Cleanable")
        .doNotInstrumentPackage("android.support.constraint.")
        .doNotInstrumentPackage("android.support.v7.view.")
        .doNotInstrumentPackage("android.arch")
        .doNotInstrumentPackage("android.support.test")
        .doNotInstrumentPackage("android.R")
        .doNotInstrumentClass("android.app.RecoverableSecurityException")
        .addInstrumentedPackage("dalvik.")
        .addInstrumentedPackage("libcore.")
        .addInstrumentedPackage("android.")
        .addInstrumentedPackage("com.android.internal.")
        .addInstrumentedPackage("org.apache.http.")
        .addInstrumentedPackage("org.ccil.cowan.tagsoup.")
        .addInstrumentedPackage("org.kxml2.")
        .addInstrumentedPackage("com.umeng.");

    // BINARY resources fit the compiled resource apk, and NATIVE SQLite matches the mode
    // AppInSandbox puts in its configuration.
    AndroidSandbox sandbox =
        injector
            .getInstance(SandboxManager.SandboxBuilder.class)
            .build(b.build(), sdk, sdk, ResourcesMode.Mode.BINARY, SQLiteMode.Mode.NATIVE);
    ShadowMap shadowMap = injector.getInstance(ShadowProviders.class).getBaseShadowMap().newBuilder().build();
    // Replaced before configure(), so the sandbox and the class handler built next use the same
    // map.
    sandbox.replaceShadowMap(shadowMap);
    ClassHandler classHandler =
        injector
            .getInstance(ClassHandlerBuilder.class)
            .build(shadowMap, new AndroidSdkShadowMatcher(sdk.getApiLevel()), interceptors, ImmutableList.of());
    sandbox.configure(classHandler, interceptors);
    return sandbox;
  }

  private RunApp() {}
}
