/*
 * Stand-in for the movie-source library's implementation (the class the server's configs name),
 * not the real library: it answers from the small film catalogue films.tsv beside it.
 */
package com.haobo.btmovieiter.impl;

import com.haobo.btmovieiter.Movie;
import com.haobo.btmovieiter.MovieDetail;
import com.haobo.btmovieiter.MovieInter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DemoMovieInter implements MovieInter {
    /** Films per page of searchMovie; Home shows up to 6 films from one page. */
    public static final int PAGE_SIZE = 6;

    private final List<Film> films = new ArrayList<>();

    private static class Film {
        Movie movie;
        float score;
        MovieDetail detail;
    }

    public DemoMovieInter() {
        // One film a line: name, score, cover, detail url, info lines (|), downloads (label>url, |).
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                DemoMovieInter.class.getResourceAsStream("films.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] columns = line.split("\t", -1);
                Film film = new Film();
                film.movie = new Movie(columns[0], columns[2], columns[3]);
                film.score = Float.parseFloat(columns[1]);
                List<MovieDetail.MoviceDownload> downloads = new ArrayList<>();
                for (String download : split(columns[5])) {
                    String[] labelUrl = download.split(">", 2);
                    downloads.add(new MovieDetail.MoviceDownload(labelUrl[0], labelUrl[1]));
                }
                film.detail = new MovieDetail(split(columns[4]), downloads);
                films.add(film);
            }
        } catch (IOException e) {
            throw new IllegalStateException("films.tsv unreadable", e);
        }
    }

    private static List<String> split(String column) {
        return column.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(column.split("\\|")));
    }

    @Override
    public List<Movie> searchMovie(String keyword, int page) {
        List<Movie> found = new ArrayList<>();
        for (Film film : films) {
            if (film.movie.getName().contains(keyword == null ? "" : keyword)) {
                found.add(film.movie);
            }
        }
        int from = page * PAGE_SIZE;
        if (page < 0 || from >= found.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(found.subList(from, Math.min(from + PAGE_SIZE, found.size())));
    }

    /** The whole catalogue in its order. */
    @Override
    public List<Movie> getFindMovie() {
        List<Movie> movies = new ArrayList<>();
        for (Film film : films) {
            movies.add(film.movie);
        }
        return movies;
    }

    /** The best-scored page of the catalogue, best first. */
    @Override
    public List<Movie> getHighScoreMovie() {
        List<Film> sorted = new ArrayList<>(films);
        Collections.sort(sorted, (a, b) -> Float.compare(b.score, a.score));
        List<Movie> movies = new ArrayList<>();
        for (Film film : sorted.subList(0, Math.min(PAGE_SIZE, sorted.size()))) {
            movies.add(film.movie);
        }
        return movies;
    }

    @Override
    public MovieDetail getMovieDetail(String url) {
        for (Film film : films) {
            if (film.movie.getDetailUrl().equals(url)) {
                return film.detail;
            }
        }
        return null;
    }
}
