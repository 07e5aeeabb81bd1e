/*
 * Stand-in for the movie-source library's MovieDetail (com.haobo.btmovieiter), not the real
 * library.
 */
package com.haobo.btmovieiter;

import java.util.List;

public class MovieDetail {
    private final List<String> infos;
    private final List<MoviceDownload> downloads;

    public MovieDetail(List<String> infos, List<MoviceDownload> downloads) {
        this.infos = infos;
        this.downloads = downloads;
    }

    public List<String> getInfos() {
        return infos;
    }

    public List<MoviceDownload> getDownloads() {
        return downloads;
    }

    public static class MoviceDownload {
        private final String name;
        private final String downurl;

        public MoviceDownload(String name, String downurl) {
            this.name = name;
            this.downurl = downurl;
        }

        public String getName() {
            return name;
        }

        public String getDownurl() {
            return downurl;
        }
    }
}
