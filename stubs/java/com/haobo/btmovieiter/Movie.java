/*
 * Stand-in for the movie-source library's Movie (com.haobo.btmovieiter), not the real library.
 * The field names are the ones a stored favourite's JSON reads back with.
 */
package com.haobo.btmovieiter;

public class Movie {
    private String name;
    private String imageUrl;
    private String detailUrl;

    public Movie() {
    }

    public Movie(String name, String imageUrl, String detailUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.detailUrl = detailUrl;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
