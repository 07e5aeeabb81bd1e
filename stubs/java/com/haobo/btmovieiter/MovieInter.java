/*
 * Stand-in for the movie-source library's MovieInter (com.haobo.btmovieiter), not the real
 * library: only the members the app calls.
 */
package com.haobo.btmovieiter;

import java.util.List;

public interface MovieInter {
    /** The films whose names hold the keyword, page by page (zero-based); past the last page an empty list. */
    List<Movie> searchMovie(String keyword, int page);

    List<Movie> getFindMovie();

    List<Movie> getHighScoreMovie();

    /** The film's info lines and download links, or null for an unknown url. */
    MovieDetail getMovieDetail(String url);
}
