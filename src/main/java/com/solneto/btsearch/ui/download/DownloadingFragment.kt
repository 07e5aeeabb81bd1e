/*
 * Shows the active download records and lets the user pause, resume or delete them. Query results
 * from DownloadViewModel flow through live data into a shared typed data source that backs the
 * RecyclerView built in onCreateView. Each query result refills the whole list, and each delete
 * result prunes one entry by name. EventBus update events trigger a fresh query only on some of
 * them, counted in times. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy, and the observers are attached in onCreate, before onCreateView issues the first
 * query.
 */
package com.solneto.btsearch.ui.download

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.solneto.btsearch.R
import com.solneto.btsearch.databinding.BtItemDownloadingInfoBinding
import com.solneto.btsearch.databinding.FragmentDownloadingBinding
import com.solneto.btsearch.db.entity.DownloadInfo
import com.solneto.btsearch.ext.ensureStoragePermission
import com.solneto.btsearch.notice.event.DownloadInfoEvent
import com.solneto.btsearch.viewmodel.DownloadViewModel
import com.solneto.xbqcore.base.BindingViewHolder
import com.solneto.xbqcore.utils.FormatUtils
import com.solneto.xbqcore.utils.SweetDialogUtils
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class DownloadingFragment : Fragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var viewBinding: FragmentDownloadingBinding

    val downloadViewModel by viewModel<DownloadViewModel>()

    /**
     * Counts only type-0 update events and is used modulo 3 to thin out reloads.
     */
    var times = 0L

    /**
     * Shared by the observers, the adapter and the click handlers, so the indices passed to
     * onClick and onLongClick refer to its current order.
     */
    val dataSource = dataSourceTypedOf<DownloadInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        downloadViewModel.findDownloadingLiveData.observe(this) { downloadingList ->
            dataSource.clear()
            dataSource.addAll(downloadingList)
        }
        downloadViewModel.deleteDownloadLiveData.observe(this) {
            // Matching is by name, so only the first record with that name is removed; if nothing
            // matches, the list is left unchanged.
            val indexOfFirst = dataSource.indexOfFirst { info -> info.name == it.name }
            if (indexOfFirst != -1) {
                dataSource.removeAt(indexOfFirst)
            }
        }
    }

    override fun onDestroy() {
        // Unregistering before super stops the bus from delivering events to this fragment once it
        // is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_downloading,
            container, false
        )
        viewBinding.recyclerview.setup {
            withEmptyView(viewBinding.tvNoData)
            withLayoutManager(LinearLayoutManager(context))
            withDataSource(dataSource)
            withItem<DownloadInfo, BindingViewHolder<BtItemDownloadingInfoBinding>>(R.layout.bt_item_downloading_info) {
                onBind(::BindingViewHolder) { _, item ->
                    Glide.with(itemView)
                        .load(Uri.parse(item.imageUrl))
                        .thumbnail(0.3f)
                        .placeholder(R.drawable.no_film_image_tip)
                        .into(itemBinding.ivMovieCover)
                    itemBinding.tvTitle.text = item.name
                    // Type maps to a status label: 1 parsing, 2 downloading, 4 paused, 5
                    // connecting to the resource; any other value, including 0 and -1, reads
                    // unknown.
                    itemBinding.tvStatus.text = when (item.type) {
                        1 -> "正在解析"
                        2 -> "正在下载"
                        4 -> "已暂停"
                        5 -> "正在链接资源"
                        else -> "未知"
                    }
                    // A null speed is formatted as 0.
                    itemBinding.tvSpeed.text = FormatUtils.formatDownloadSpeed(item.speed?.toLong() ?: 0)
                    itemBinding.tvFileSize.text = if (item.totalSize.isNullOrEmpty()) "未知大小" else item.totalSize
                    // Shows exactly two decimals, so 42.5 becomes "42.50%".
                    itemBinding.tvPercent.text = DecimalFormat("0.00").format(item.percentage)+"%"
                }
                onClick { index ->
                    requireContext().ensureStoragePermission {
                        // The item is looked up inside the permission callback, so it is read only
                        // after permission is granted.
                        val item = dataSource[index]
                        // Pause running items (4), resume paused ones (5)
                        when (item.type) {
                            -1 -> {
                                // Type -1 moves to 6; any type not listed here, such as 3 or 6, is
                                // ignored.
                                downloadViewModel.updateDownloadInfo(item.url, 6, "")
                            }
                            0, 1, 2, 5 -> {
                                downloadViewModel.updateDownloadInfo(item.url, 4, "")
                            }
                            4 -> {
                                downloadViewModel.updateDownloadInfo(item.url, 5, "")
                            }
                        }
                    }
                }
                onLongClick { index ->
                    requireContext().ensureStoragePermission {
                        val item = dataSource[index]
                        // Deletion runs only on confirm, and cancel just closes the dialog; the
                        // row disappears once deleteDownloadLiveData emits.
                        SweetDialogUtils.showConfirm(context, "提示", "是否要删除该下载？", "删除", "取消", {
                            it.dismissWithAnimation()
                            downloadViewModel.deleteDownloadInfo(item, true)
                        }, {
                            it.dismissWithAnimation()
                        })
                    }

                }
            }

        }
        // The first query; its result arrives through findDownloadingLiveData.
        downloadViewModel.findDownloadingList()
        return viewBinding.root
    }

    /**
     * MAIN_ORDERED queues delivery onto the main thread, so the handler never runs inline with the
     * poster.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDownloadUpdate(event: DownloadInfoEvent){
        // Other event types are ignored and do not advance the counter. Since times starts at 0,
        // the third event (times 2) reloads, then the sixth (times 5), and so on.
        if(event.type == 0){
            // Reload the list only on every third update event
            if (times % 3 == 2L) {
                downloadViewModel.findDownloadingList()
            }
            times++
        }

    }

}
