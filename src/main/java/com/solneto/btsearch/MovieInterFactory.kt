package com.solneto.btsearch

import com.blankj.utilcode.util.SPUtils
import com.haobo.btmovieiter.MovieInter
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.utils.CacheUtils
import com.solneto.xbqcore.utils.LogUtils
import dalvik.system.DexClassLoader
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * The movie source comes from a jar the server's configs name: "movie_jar_url" (resolved against
 * the server address), "movie_jar_version" and "movie_jar_class".
 */
object MovieInterFactory {
    private const val SP_STORED_JAR_VERSION = "stored_movie_jar_version"

    private var movieInter: MovieInter? = null

    private val jarFile: File
        get() = File(BTApp.instance.filesDir, "btmovieiter.jar")

    /**
     * Blocking, so it runs off the main thread. Fetches the jar when none is stored or the
     * configs name another version; a failed fetch keeps what is stored.
     */
    @Synchronized
    fun downloadJarIfNeed() {
        // No URL in the configs means nothing to fetch, and any stored jar is left as it is.
        val jarUrl = CacheUtils.getConfig("movie_jar_url") ?: return
        val version = CacheUtils.getConfig("movie_jar_version")
        // A null version equals a missing stored version, so an existing jar is then kept.
        if (jarFile.exists() && version == SPUtils.getInstance().getString(SP_STORED_JAR_VERSION, null)) {
            return
        }
        // Downloads to a separate .part file so a failed fetch leaves the stored jar untouched.
        val partFile = File(jarFile.path + ".part")
        try {
            // URL(base, spec) resolves a relative jarUrl against the server address and uses an
            // absolute one as given.
            URL(URL(HttpUtils.getBaseUrl()), jarUrl).openStream().use { input ->
                partFile.outputStream().use { input.copyTo(it) }
            }
        } catch (e: IOException) {
            LogUtils.e("movie jar download failed", e)
            return
        }
        partFile.renameTo(jarFile)
        SPUtils.getInstance().put(SP_STORED_JAR_VERSION, version)
        // A new jar means a new class loader on the next getMovieInter.
        movieInter = null
    }

    /**
     * Loads the configs' class from the stored jar, with the app's class loader as parent;
     * the instance is kept for later calls.
     */
    @Synchronized
    fun getMovieInter(): MovieInter {
        // The class name is read from the configs only when a new loader is built. Optimized dex
        // goes to codeCacheDir.
        return movieInter ?: (DexClassLoader(jarFile.path, BTApp.instance.codeCacheDir.path, null, javaClass.classLoader)
            .loadClass(CacheUtils.getConfig("movie_jar_class"))
            .newInstance() as MovieInter).also { movieInter = it }
    }
}
