/*
 * Gson target for one user's stories, reached through getReel then getItems. Each Item keeps both
 * version lists; a caller tells a video from an image by videoVersions being non-null. With the
 * largest-first order, index 0 of either list is the best file, and one Version class serves both
 * lists.
 */
package com.belnenia.viddownloadr.model.story;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One user's stories: {"reel": {"items": [...]}}. An item has "image_versions2": {"candidates":
 * [...]} and, for a video, "video_versions": [...]; each list holds {"url": ...}, largest first.
 */
public class FullDetailModel {
    private Reel reel;

    public Reel getReel() {
        return reel;
    }

    public static class Reel {
        private List<Item> items;

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item {
        @SerializedName("video_versions")
        private List<Version> videoVersions;
        @SerializedName("image_versions2")
        private ImageVersions imageVersions;

        public List<Version> getVideoVersions() {
            return videoVersions;
        }

        public ImageVersions getImageVersions() {
            return imageVersions;
        }
    }

    public static class ImageVersions {
        private List<Version> candidates;

        public List<Version> getCandidates() {
            return candidates;
        }
    }

    public static class Version {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
