/*
 * Declares the Koin graph the app starts with: a database and repository created once, a loading
 * observer built fresh per request, and four view models, three taking an argument resolved from
 * the graph.
 */
package com.solneto.btsearch

import android.content.Context
import com.solneto.btsearch.db.BTDatabase
import com.solneto.btsearch.db.DataRepository
import com.solneto.btsearch.db.DatabaseFactory
import com.solneto.btsearch.ui.misc.LoadingObserver
import com.solneto.btsearch.viewmodel.DownloadViewModel
import com.solneto.btsearch.viewmodel.FavoriteViewModel
import com.solneto.btsearch.viewmodel.HistoryViewModel
import com.solneto.btsearch.viewmodel.MovieViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

var appModule = module {

    single<BTDatabase> { DatabaseFactory().createDatabase(androidApplication()) }
    single { DataRepository(get()) }
    // Callers must supply the Context as a parameter, and each request yields a new observer.
    factory { (context:Context) -> LoadingObserver(context) } bind LoadingObserver::class

    viewModel { DownloadViewModel(get()) }
    viewModel { FavoriteViewModel(get()) }
    viewModel { MovieViewModel() }
    viewModel { HistoryViewModel(get()) }

}
