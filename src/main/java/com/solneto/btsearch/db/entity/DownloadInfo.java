/*
 * Holds one download's state as a Room row: an auto-assigned id, the unique url, text such as
 * name, speed and sizes, the engine's last event type and the progress percentage. Speed and size
 * values are kept as strings exactly as set. checkPercentage lives only in memory.
 */
package com.solneto.btsearch.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One download record, one row per url.
 */
@Entity(tableName = "t_bt_download_info",
        indices = {@Index(value = "url", name = "idx_bt_url", unique = true), @Index("url")})
public class DownloadInfo {
    // With autoGenerate, an id of 0 tells Room to let SQLite pick a new value on insert;
    // DownloadInfoDao.addDownloadInfo returns that value.
    @PrimaryKey(autoGenerate = true)
    private long id;

    /** Film name, later the name of the downloaded file. */
    @NonNull
    private String name;

    /** Last engine event type: 0 parsing, 1 checking, 2 downloading, 4 paused, 5 waiting, 9999 finished, -1 failed. */
    private int type;

    private String path;

    /** The magnet/torrent link; the engine knows the download by it. */
    private String url;

    /** 0 to 100; 100 means finished. */
    private float percentage;

    // Stored as text, so sorting or arithmetic on it needs parsing first.
    private String speed;

    private String totalSize;

    private String downloadSize;

    private String imageUrl;

    /** Progress of the checking step (type 1); not stored. */
    @Ignore
    private int checkPercentage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    // The column is NOT NULL because the field is @NonNull, so a name left null makes inserts
    // fail.
    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    // url is unique across rows, so giving a second record an existing url makes a REPLACE insert
    // delete the first.
    public void setUrl(String url) {
        this.url = url;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCheckPercentage() {
        return checkPercentage;
    }

    // Lost whenever the record is read back from the database, which leaves it at 0.
    public void setCheckPercentage(int checkPercentage) {
        this.checkPercentage = checkPercentage;
    }
}
