package com.solneto.btsearch.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One searched keyword; each keyword is stored once.
 */
@Entity(tableName = "t_bt_search_histoy_info")
public class SearchHistoryInfo {
    /**
     * The keyword itself is the key, so searching it again cannot add a second row.
     */
    @PrimaryKey
    @NonNull
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
