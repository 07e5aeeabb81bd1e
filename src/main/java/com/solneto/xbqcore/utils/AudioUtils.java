/*
 * Builds an AudioInfo for a file in two passes. MediaMetadataRetriever supplies title, album,
 * artist, bitrate, duration and MIME type. MediaExtractor then finds the first track whose MIME
 * starts with audio/ and reads its sample rate, channel count and PCM bit depth. Any value whose
 * source is absent keeps the AudioInfo default.
 */
package com.solneto.xbqcore.utils;

import android.media.AudioFormat;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioUtils {
    /**
     * 获取音频文件信息
     */
    public static AudioInfo getAudioInfo(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // An invalid path makes this throw IllegalArgumentException, which propagates to the
        // caller.
        retriever.setDataSource(filePath);
        String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
        String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);

        Log.d("lhp", "parseMp3File名称: " + title);
        Log.d("lhp", "parseMp3File专辑: " + album);
        Log.d("lhp", "parseMp3File歌手: " + artist);
        Log.d("lhp", "parseMp3File码率: " + bitrate);
        Log.d("lhp", "parseMp3File时长: " + duration);
        Log.d("lhp", "parseMp3File类型: " + mimeType);

        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setFilePath(filePath);
        audioInfo.setTitle(title);
        audioInfo.setAlbum(album);
        audioInfo.setArtist(artist);
        // A missing bitrate or duration entry leaves that field at 0.
        if (bitrate != null) {
            // A non-numeric entry would throw NumberFormatException here.
            audioInfo.setBitRate(Integer.valueOf(bitrate));
        }
        if (duration != null) {
            audioInfo.setDuration(Integer.valueOf(duration));
        }
        audioInfo.setMimeType(mimeType);
        // release is declared to throw IOException, so it is caught; a failure is only printed.
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }

        MediaExtractor extractor = new MediaExtractor();
        // Set the data source to the file
        try {
            extractor.setDataSource(filePath);
        } catch (Exception e) {
            e.printStackTrace();

            // Fallback when the path form fails: the file is opened and its descriptor is passed
            // instead, and try-with-resources closes the stream afterwards.
            try (FileInputStream in = new FileInputStream(new File(filePath))) {
                extractor.setDataSource(in.getFD());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Get the number of tracks in the file
        int numTracks = extractor.getTrackCount();

        // Get the MediaFormat for the audio track
        MediaFormat format = null;
        // trackIndex is declared outside the loop so it survives it. Ending at numTracks means no
        // audio track was found. For example, with tracks [video, audio] the loop breaks at 1.
        int trackIndex = 0;
        for (; trackIndex < numTracks; trackIndex++) {
            format = extractor.getTrackFormat(trackIndex);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio/")) {
                extractor.selectTrack(trackIndex);
                break;
            }
        }

        // Get the sample rate, channel count, and bit size of the audio track
        if (trackIndex < numTracks) {
            // format still holds the audio track's format here, because the loop breaks right
            // after assigning it.
            int sampleRateTemp = 44100;
            if(format.containsKey(MediaFormat.KEY_SAMPLE_RATE)){
                sampleRateTemp = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            int channelTemp = 1;
            if(format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)){
                channelTemp = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
            long durationTemp = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            // Stays 16 unless the track reports a PCM encoding. Float PCM maps to 32, and any
            // unlisted encoding value keeps 16.
            int bit = 16;
            if(format.containsKey(MediaFormat.KEY_PCM_ENCODING)){
                int encoding = format.getInteger(MediaFormat.KEY_PCM_ENCODING);
                // Determine the bit size based on the encoding
                switch (encoding) {
                    case AudioFormat.ENCODING_PCM_16BIT:
                        bit = 16;
                        break;
                    case AudioFormat.ENCODING_PCM_8BIT:
                        bit = 8;
                        break;
                    case AudioFormat.ENCODING_PCM_FLOAT:
                        bit = 32;
                        break;
                }
            }

            // Reached only when an audio track exists; otherwise the AudioInfo keeps its
            // 44100/1/16 defaults.
            audioInfo.setSampleRate(sampleRateTemp)
                    .setChannel(channelTemp)
                    .setBitNum(bit);
        }
        // Don't forget to release the extractor
        extractor.release();
        return audioInfo;
    }
}
