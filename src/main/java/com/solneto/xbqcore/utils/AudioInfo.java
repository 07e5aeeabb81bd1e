/*
 * Holds the metadata and PCM format of one audio file, filled in by AudioUtils. It can be passed
 * between Android components as a Parcelable. Most setters return this so calls can be chained,
 * but setFilePath returns nothing. Sample rate, channel count and bit depth default to 44100, 1
 * and 16, the same fallbacks AudioUtils uses when a track lacks those keys.
 */
package com.solneto.xbqcore.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioInfo implements Parcelable {
    private String filePath;//文件路径
    private String title;//名称
    private String album;//专辑
    private String artist;//歌手
    private int bitRate;//码率
    /**
     * Milliseconds, as filled from the metadata retriever.
     */
    private long duration;//时长
    private String mimeType;//类型
    private int sampleRate = 44100;//采样率
    private int channel = 1; //通道数
    private int bitNum = 16;//采样位数

    public AudioInfo() {
    }

    public String getTitle() {
        return title;
    }

    public AudioInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getAlbum() {
        return album;
    }

    public AudioInfo setAlbum(String album) {
        this.album = album;
        return this;
    }

    public String getArtist() {
        return artist;
    }

    public AudioInfo setArtist(String artist) {
        this.artist = artist;
        return this;
    }

    public int getBitRate() {
        return bitRate;
    }

    public AudioInfo setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Integer division truncates, so 2999 ms gives 2 seconds.
     */
    public int getDurationSeconds() {
        return (int) (duration / 1000);
    }

    public AudioInfo setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public AudioInfo setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public AudioInfo setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public AudioInfo setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public int getBitNum() {
        return bitNum;
    }

    public AudioInfo setBitNum(int bitNum) {
        this.bitNum = bitNum;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        dest.writeString(this.title);
        dest.writeString(this.album);
        dest.writeString(this.artist);
        dest.writeInt(this.bitRate);
        dest.writeLong(this.duration);
        dest.writeString(this.mimeType);
        dest.writeInt(this.sampleRate);
        dest.writeInt(this.channel);
        dest.writeInt(this.bitNum);
    }

    protected AudioInfo(Parcel in) {
        this.filePath = in.readString();
        this.title = in.readString();
        this.album = in.readString();
        this.artist = in.readString();
        this.bitRate = in.readInt();
        this.duration = in.readLong();
        this.mimeType = in.readString();
        this.sampleRate = in.readInt();
        this.channel = in.readInt();
        this.bitNum = in.readInt();
    }

    /**
     * Parcelable requires this static field so the system can rebuild instances. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel source) {
            return new AudioInfo(source);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
}
