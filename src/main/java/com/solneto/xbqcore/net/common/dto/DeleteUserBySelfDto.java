package com.solneto.xbqcore.net.common.dto;

import com.solneto.xbqcore.net.BaseDto;

/**
 * The user to delete is the logged-in one (token header); the password confirms it.
 */
public class DeleteUserBySelfDto extends BaseDto {
    /**
     * Renaming this field changes the JSON key sent.
     */
    private String password;

    public DeleteUserBySelfDto(String password) {
        this.password = password;
    }
}
