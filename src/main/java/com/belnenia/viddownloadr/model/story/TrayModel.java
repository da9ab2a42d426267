/*
 * Gson target for one tray entry; only the user's id, name and picture are read.
 */
package com.belnenia.viddownloadr.model.story;

import com.google.gson.annotations.SerializedName;

/**
 * One tray entry: {"user": {"pk": ..., "username": ..., "profile_pic_url": ...}}.
 */
public class TrayModel {
    private User user;

    public User getUser() {
        return user;
    }

    public static class User {
        /**
         * "pk" is numeric in the JSON, so it is held as a long; ApiClient.getUserStories takes the
         * id as a string in its path.
         */
        @SerializedName("pk")
        private long id;
        private String username;
        @SerializedName("profile_pic_url")
        private String profilePicUrl;

        public long getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }
    }
}
