/*
 * Event object carrying the DownloadInfo of a finished download.
 */
package com.solneto.btsearch.event

import com.solneto.btsearch.db.entity.DownloadInfo

class DownloadSuccessEvent(val downloadInfo: DownloadInfo)
