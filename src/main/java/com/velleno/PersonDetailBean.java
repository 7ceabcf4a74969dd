package com.velleno;

/**
 * A user's profile as the detail endpoint gives it.
 */
public class PersonDetailBean {
    private Integer uid;
    private String nickname;
    private String avatar;
    private int gender;
    private String createdAt;
    private String updatedAt;
}
