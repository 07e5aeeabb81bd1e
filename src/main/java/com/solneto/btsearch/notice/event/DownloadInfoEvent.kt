/*
 * Event carrying a name, an integer type and a message, which the download services post on
 * EventBus; toString renders all three fields.
 */
package com.solneto.btsearch.notice.event

/**
 * 下载信息事件
 */
class DownloadInfoEvent(var name: String, var type: Int, var message: String) {
    override fun toString(): String {
        return "DownloadInfoEvent{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", message='" + message + '\'' +
                '}'
    }
}
