/*
 * Shows downloads as two tabs, "正在下载" and "已下载", in a ViewPager nested inside this fragment. One
 * adapter supplies both the page fragments and the tab titles. A TabLayout is bound to the pager
 * after the adapter is set. The page fragments are created lazily, once per instance of this
 * fragment, and are managed through childFragmentManager.
 */
package com.solneto.btsearch.ui.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.solneto.btsearch.R
import com.solneto.btsearch.databinding.FragmentDownloadBinding
import com.solneto.btsearch.db.entity.FavoriteInfo
import com.solneto.btsearch.ui.misc.LoadingObserver

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class DownloadFragment : Fragment() {

    lateinit var viewBinding: FragmentDownloadBinding
    val dataSource: DataSource<FavoriteInfo> = dataSourceTypedOf<FavoriteInfo>()
    /**
     * Resolved on first access with the context current at that moment, so it should only be read
     * while the fragment is attached.
     */
    val showloading: LoadingObserver by inject { parametersOf(context) }

    /**
     * FragmentPagerAdapter calls getItem only when childFragmentManager has no fragment for that
     * position, so after recreation the restored fragment is used instead of this one.
     */
    val downloadingFragment by lazy {
        DownloadingFragment()
    }

    val downloadedFragment by lazy {
        DownloadedFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is inflated against container with attachToRoot false, because the fragment
        // manager attaches the returned root itself.
        viewBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_download, container, false
        )
        viewBinding.viewpager.adapter = object :
            FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    // Positions outside 0 and 1 fall back to the downloading title, although
                    // getCount keeps the pager from asking for them.
                    0 -> "正在下载"
                    1 -> "已下载"
                    else -> "正在下载"
                }
            }

            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> downloadingFragment
                    1 -> downloadedFragment
                    else -> downloadingFragment
                }
            }

            override fun getCount(): Int {
                // This count must match the branches in getPageTitle and getItem.
                return 2
            }
        }
        // Creates the tabs from getPageTitle and keeps the tab selection and the page in sync, so
        // it must run after the adapter is assigned.
        viewBinding.tablayout.setupWithViewPager(viewBinding.viewpager)
        return viewBinding.root
    }

}
