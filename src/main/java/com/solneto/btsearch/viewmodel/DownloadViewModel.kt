/*
 * Keeps the download records in DataRepository in step with calls into BT. Every method runs
 * inside AppExecutors.runDbIO and reports back through MutableLiveData.postValue or an EventBus
 * event. A record's type field holds its state, and its percentage field splits the list: below
 * 100 counts as downloading and exactly 100 as finished. updateDownloadInfo maps an incoming type
 * code and message onto the stored record, and the url is the key for every lookup.
 */
package com.solneto.btsearch.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData

import com.solneto.btsearch.db.DataRepository
import com.solneto.btsearch.db.entity.DownloadInfo
import com.solneto.btsearch.event.DownloadSuccessEvent
import com.solneto.btsearch.notice.service.TimeoutService
import com.solneto.xbqcore.base.AppExecutors
import com.solneto.xbqcore.base.BaseViewModel
import com.solneto.xbqcore.utils.FileUtils
import com.solneto.xbqcore.utils.FormatUtils
import com.solneto.xbqcore.utils.ServiceUtils

import org.bt.BT
import org.greenrobot.eventbus.EventBus

class DownloadViewModel(val dataRepository: DataRepository) : BaseViewModel() {
    val updateDownloadLiveData = MutableLiveData<DownloadInfo>()//更新下载信息LiveData
    val deleteDownloadLiveData = MutableLiveData<DownloadInfo>()//删除下载信息LiveData
    val addDownloadLiveData = MutableLiveData<Pair<Boolean, DownloadInfo>>()//添加下载信息LiveData
    /**
     * Filled by findDownloadingList and findDownloadedList respectively, each with a freshly
     * filtered list.
     */
    val findDownloadingLiveData = MutableLiveData<List<DownloadInfo>>()
    val findDownloadedLiveData = MutableLiveData<List<DownloadInfo>>()
    /**
     * 添加下载项
     * @param name
     * @param url
     * @param imageUrl
     *
     */
    fun addDownloadInfo(name: String, url: String, imageUrl: String) {
        // xiazaiCili runs before the duplicate check, so it is called with the url as both
        // arguments even when the url is already stored.
        AppExecutors.runDbIO {
            BT.xiazaiCili(url, url)
            //添加到下载数据库
            val findDownloadInfoByUrl = dataRepository.findDownloadInfoByUrl(url)
            // A new record starts with type 5, the value the waiting branch of updateDownloadInfo
            // stores, and observers get true; an existing record is posted unchanged with false.
            if (findDownloadInfoByUrl == null) {
                val downloadInfo = DownloadInfo()
                downloadInfo.apply {
                    this.name = name
                    this.url = url
                    this.imageUrl = imageUrl
                    this.type = 5
                }
                //  添加
                dataRepository.addDownloadInfo(downloadInfo)
                // TimeoutService is started only for new records, and the url is passed in the
                // bundle under the key "url".
                ServiceUtils.startBackgroundService(TimeoutService::class.java, bundleOf("url" to url))
                addDownloadLiveData.postValue(Pair(true, downloadInfo))
            } else {
                addDownloadLiveData.postValue(Pair(false, findDownloadInfoByUrl))
            }
        }
    }

    /**
     * 删除并移除文件夹
     * @param info
     * @param removefile
     *
     */
    fun deleteDownloadInfo(info: DownloadInfo, removefile: Boolean) {
        AppExecutors.runDbIO {
            BT.shanchu(info.url, removefile)
            dataRepository.deleteDownloadInfo(info)
            // The record is deleted and observers are notified before the file at info.path is
            // removed, so observers can see the removal while the file still exists.
            deleteDownloadLiveData.postValue(info)
            if (removefile) {
                FileUtils.deleteFile(info.path)
            }
        }

    }


    /**
     * 更新下载信息
     * @param name
     * @param type
     * @param message
     *
     */
    fun updateDownloadInfo(name: String, type: Int, message: String) {
        AppExecutors.runDbIO {
            // The name argument is looked up as a url, so callers must pass the download's url; an
            // unknown url or an unmatched type code changes nothing.
            val findDownloadInfoByUrl = dataRepository.findDownloadInfoByUrl(name)
            if (findDownloadInfoByUrl == null) {
                return@runDbIO
            }
            when (type) {
                9999 -> {//下载完成
                    // Setting percentage to exactly 100 moves the record from
                    // findDownloadingList's results to findDownloadedList's; shanchu gets the same
                    // false flag deleteDownloadInfo passes when removefile is false.
                    findDownloadInfoByUrl.percentage = 100f
                    findDownloadInfoByUrl.type = 9999
                    BT.shanchu(name, false)
                    dataRepository.updateDownloadInfo(findDownloadInfoByUrl)
                    EventBus.getDefault().post(DownloadSuccessEvent(findDownloadInfoByUrl))
                }
                -1 -> {
                    //暂停
                    BT.zanting(name)
                    findDownloadInfoByUrl.type = -1
                    dataRepository.updateDownloadInfo(findDownloadInfoByUrl)
                }
                1 -> {
                    //校验
                    findDownloadInfoByUrl.type = 1
                    // message must be numeric and its fraction is dropped, so "42.7" gives 42;
                    // non-numeric text throws NumberFormatException inside the executor task.
                    findDownloadInfoByUrl.checkPercentage =
                            message.toFloat().toInt()
                    dataRepository.updateDownloadInfo(findDownloadInfoByUrl)
                }
                2 -> {
                    //下载中
                    val splitData = message.split("-")
                    val percentage = splitData[0].toFloat()
                    val speed = splitData[1].trim()
                    val currentSize = splitData[2].trim()
                    // A zero percentage returns before any write, so the stored progress stays as
                    // it was.
                    if (percentage == 0f) {
                        return@runDbIO
                    }
                    val wenjianDaxiao = BT.wenjianDaxiao(name)
                    val fileName = BT.mingzi(name)
                    findDownloadInfoByUrl.downloadSize = currentSize
                    findDownloadInfoByUrl.percentage = percentage
                    findDownloadInfoByUrl.speed = speed
                    findDownloadInfoByUrl.type = 2
                    // The stored name is replaced by what BT.mingzi returns, and totalSize by the
                    // formatted result of wenjianDaxiao.
                    findDownloadInfoByUrl.name = fileName
                    findDownloadInfoByUrl.totalSize =
                            FormatUtils.formatFileSize(wenjianDaxiao)
                    dataRepository.updateDownloadInfo(findDownloadInfoByUrl)

                }
                4 -> {
                    //暂停
                    findDownloadInfoByUrl.type = 4
                    // Unlike the -1 branch, this branch also zeroes the stored speed; both call
                    // zanting.
                    findDownloadInfoByUrl.speed = "0"
                    BT.zanting(name)
                    dataRepository.updateDownloadInfo(findDownloadInfoByUrl)
                }
                5 -> {
                    //等待
                    BT.huifu(name)
                    findDownloadInfoByUrl.type = 5
                    dataRepository.updateDownloadInfo(findDownloadInfoByUrl)
                }
                6 -> {
                    //开始
                    BT.huifu(name)
                    // This branch calls huifu like the 5 branch but stores type 1, not 6.
                    findDownloadInfoByUrl.type = 1
                    dataRepository.updateDownloadInfo(findDownloadInfoByUrl)
                }
            }
        }
    }

    /**
     * 全部开始
     *
     */
    fun startAllDownload() {
        AppExecutors.runDbIO {
            // Only records below 100 percent are passed to xiazaiCili; nothing is written to the
            // database and nothing is posted.
            val all = dataRepository.findAllDownloadInfos().filter {
                it.percentage < 100f
            }
            all.forEach {
                BT.xiazaiCili(it.url, it.url)
            }
        }
    }

    fun findDownloadingList() {
        AppExecutors.runDbIO {
            // The two queries split on percentage: a record below 100 is listed here, one at
            // exactly 100 in findDownloadedList, and one above 100 in neither.
            val downloading = dataRepository.findAllDownloadInfos().filter {
                it.percentage < 100f
            }
            findDownloadingLiveData.postValue(downloading)
        }

    }
    fun findDownloadedList() {
        AppExecutors.runDbIO {
            val downloaded = dataRepository.findAllDownloadInfos().filter {
                it.percentage == 100f
            }
            findDownloadedLiveData.postValue(downloaded)
        }

    }
}
