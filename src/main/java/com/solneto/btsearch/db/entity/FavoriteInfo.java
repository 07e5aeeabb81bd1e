package com.solneto.btsearch.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A favourite film. name, imageUrl and detailUrl carry the same names as Movie's fields, so this
 * object's JSON reads back as a Movie.
 */
@Entity(tableName = "t_bt_favorite_info",
        indices = {@Index(value = "detailUrl", name = "idx_favorite_url", unique = true),
                @Index(value = "name", name = "idx_favorite_name")})
public class FavoriteInfo {
    // detailUrl is the primary key, so a film is stored at most once. The unique index on the same
    // column adds no further rule.
    @PrimaryKey
    @NonNull
    private String detailUrl;

    @NonNull
    private String name;

    /** When it was added, in milliseconds. */
    private Long time;

    private String imageUrl;

    // Room fills rows through this constructor, matching its parameter names to the fields.
    public FavoriteInfo(String name, Long time, String imageUrl, String detailUrl) {
        this.name = name;
        this.time = time;
        this.imageUrl = imageUrl;
        this.detailUrl = detailUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getName() {
        return name;
    }

    public Long getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
