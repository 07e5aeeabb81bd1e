/*
 * Shows finished downloads in a list and lets the user play or delete them. The list is reloaded
 * from DownloadViewModel in three cases: when the activity is created, after a delete, and
 * whenever a DownloadSuccessEvent arrives through EventBus. Each reload replaces the contents of
 * dataSource, and the click handlers read items from it by position. A tap first ensures storage
 * permission, then searches the package's "sdk" directory for a file named after the download and
 * offers the built-in or system player. A long press confirms and then deletes the download.
 */
package com.solneto.btsearch.ui.download

import android.app.AlertDialog
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.mnmlscreenrecord.common.view.onDebouncedClick
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.solneto.btsearch.R
import com.solneto.btsearch.databinding.BtItemDownloadedInfoBinding
import com.solneto.btsearch.databinding.DlgChoosePlayerBinding
import com.solneto.btsearch.databinding.FragmentDownloadedBinding
import com.solneto.btsearch.db.entity.DownloadInfo
import com.solneto.btsearch.event.DownloadSuccessEvent
import com.solneto.btsearch.ext.ensureStoragePermission
import com.solneto.btsearch.ext.toast
import com.solneto.btsearch.ui.PlayVideoActivity
import com.solneto.btsearch.ui.PlayVideoInfo
import com.solneto.btsearch.ui.misc.LoadingObserver
import com.solneto.btsearch.viewmodel.DownloadViewModel
import com.solneto.xbqcore.base.BindingViewHolder
import com.solneto.xbqcore.ext.applyIf
import com.solneto.xbqcore.utils.PathUtils
import com.solneto.xbqcore.utils.SweetDialogUtils
import com.solneto.xbqcore.utils.VideoUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DownloadedFragment : Fragment() {
    val downloadViewModel: DownloadViewModel by viewModel()
    lateinit var viewBinding: FragmentDownloadedBinding
    /**
     * Shared by the list observer, which fills it, and the click handlers, which look up
     * dataSource[index], so an index always refers to the list as last loaded.
     */
    val dataSource: DataSource<DownloadInfo> = dataSourceTypedOf<DownloadInfo>()
    val showloading by inject<LoadingObserver> { parametersOf(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as lifecycle owner rather than the view, so one observer
        // lasts across view re-creation. Clearing before addAll makes each emission replace the
        // list instead of appending duplicates.
        downloadViewModel.findDownloadedLiveData.observe(this, Observer {
            dataSource.clear()
            dataSource.addAll(it)
        })
        // A deleted download leaves the list: reload it after the delete.
        downloadViewModel.deleteDownloadLiveData.observe(this, Observer {
            downloadViewModel.findDownloadedList()
        })
        // Registered in onCreate and paired with the unregister in onDestroy. EventBus requires
        // the class to have at least one @Subscribe method, here onDownloadSuccess.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.fragment_downloaded,
                container,
                false
        )

        viewBinding.recyclerview.setup {
            // tvNoData is shown in place of the list whenever dataSource has no items.
            withEmptyView(viewBinding.tvNoData)
            withDataSource(dataSource)
            withLayoutManager(LinearLayoutManager(context))
            withItem<DownloadInfo, BindingViewHolder<BtItemDownloadedInfoBinding>>(R.layout.bt_item_downloaded_info) {
                onBind(::BindingViewHolder) { _, item ->
                    itemBinding.apply {
                        Glide.with(itemView)
                                .load(Uri.parse(item.imageUrl))
                                .thumbnail(0.3f)
                                .placeholder(R.drawable.no_film_image_tip)
                                .into(itemBinding.ivMovieCover)

                        tvTitle.text = item.name
                        // Both a null and an empty totalSize fall back to the fixed text.
                        tvFileSize.text = if (item.totalSize.isNullOrEmpty()) "未知大小" else item.totalSize
                    }
                }
                onClick { index ->
                    requireContext().ensureStoragePermission {
                        val info: DownloadInfo = dataSource[index]
                        // Root of the search. findVideoFile walks this directory and all its
                        // subdirectories.
                        val parentFile = PathUtils.getPackageDir("sdk")
                        val videoFile = findVideoFile(info, parentFile)
                        if (videoFile != null) {
                            val videoPath = videoFile.absolutePath
                            //弹出选择播放器的对话框
                            val dialog = AlertDialog.Builder(context).apply {
                                setTitle("选择播放方式")
                                setPositiveButton("取消") { dialog, _ ->
                                    dialog.dismiss()
                                }
                                setCancelable(true)
                            }.create()
                            val dialogBinding = DataBindingUtil.inflate<DlgChoosePlayerBinding>(
                                    layoutInflater,
                                    R.layout.dlg_choose_player,
                                    null,
                                    false
                            )
                            dialogBinding.tvUseBuiltinPlayer.onDebouncedClick {
                                dialog.dismiss()
                                playWithSelfPlayer(videoPath, info)
                            }
                            dialogBinding.tvUseSystemPlayer.onDebouncedClick {
                                dialog.dismiss()
                                playWithThirdPlayer(videoPath, info)
                            }
                            // The custom view is attached after create(), which AlertDialog
                            // accepts as long as it happens before show().
                            dialog.setView(dialogBinding.root)
                            dialog.show()
                        } else {
                            context?.toast("文件不存在")
                        }
                    }
                }
                onLongClick { index ->
                    requireContext().ensureStoragePermission {
                        val info = dataSource[index]
                        SweetDialogUtils.showConfirm(
                                context,
                                "提示",
                                "是否要删除该下载？",
                                "删除",
                                "取消",
                                {
                                    it.dismissWithAnimation()
                                    // No list update happens here. The view model's
                                    // deleteDownloadLiveData emits, and its observer in onCreate
                                    // reloads the list.
                                    downloadViewModel.deleteDownloadInfo(info, true)
                                },
                                {
                                    it.dismissWithAnimation()
                                }
                        )
                    }
                }
            }
        }

        return viewBinding.root
    }

    /**
     * Depth-first search. A file in the current directory matches if its full name or its name
     * without extension equals info.name, so a download named "Movie" matches "Movie.mp4". Files
     * in a directory are checked before any of its subdirectories. listFiles gives no ordering, so
     * when several files match, which one is returned is not fixed.
     */
    fun findVideoFile(info: DownloadInfo, parentFile: File): File? {
        //先找当前目录下，是否存在以下载名称为文件名的视频文件
        var videoFile: File?
        var files = parentFile.listFiles { pathname: File ->
            run {
                pathname.isFile && (pathname.name == info.name || pathname.nameWithoutExtension == info.name)
            }
        }
        // listFiles returns null for an unreadable path or a non-directory. isNullOrEmpty treats
        // that the same as having no match.
        if (!files.isNullOrEmpty()) {
            //找到了
            videoFile = files.get(0)
        } else {
            //未找到，递归搜索
            val dirs = parentFile.listFiles { pathname ->
                pathname.isDirectory
            }
            // Returns the first hit from the first subdirectory that yields one. A null dirs skips
            // the loop.
            dirs?.forEach { dir ->
                videoFile = findVideoFile(info, dir)
                if (videoFile != null) {
                    return videoFile
                }
            }
            // Nothing matched here or in any subdirectory.
            return null
        }
        return videoFile
    }

    fun playWithSelfPlayer(videoPath: String, info: DownloadInfo) {
        // The path, name and image URL travel to PlayVideoActivity as one serializable extra under
        // the key "PlayVideoInfo".
        val bundle = Bundle().apply {
            putSerializable("PlayVideoInfo", PlayVideoInfo(videoPath, info.name, info.imageUrl))
        }
        context?.let {
            it.startActivity(Intent(it, PlayVideoActivity::class.java)
                    .applyIf(it is Service) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    .applyIf(true) {
                        putExtras(bundle)
                    })
        }
    }

    fun playWithThirdPlayer(videoPath: String, info: DownloadInfo) {
        // The authority passed along is the package name with ".FileProvider" appended. A null
        // context yields the text "null.FileProvider".
        VideoUtils.openVideoWithSystemPlayer(context, File(videoPath),
                "${context?.packageName}.FileProvider")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Initial load. The result arrives through the findDownloadedLiveData observer registered
        // in onCreate.
        downloadViewModel.findDownloadedList()
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread instead of running it inside the poster's
     * call. A finished download then triggers the same reload as startup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDownloadSuccess(event: DownloadSuccessEvent) {
        downloadViewModel.findDownloadedList()
    }
}
