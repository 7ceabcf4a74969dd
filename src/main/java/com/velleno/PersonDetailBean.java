package com.velleno;

/**
 * A user's profile as the detail endpoint gives it (LoginApiService.getUserDetailLX); nothing reads
 * its fields.
 */
public class PersonDetailBean {
}
