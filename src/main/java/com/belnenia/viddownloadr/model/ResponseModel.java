/*
 * Gson target for a post's JSON: getData then getMedia reach the post. The post is either a single
 * item, whose isVideo chooses between videoUrl and the display resources, or a carousel whose
 * sidecar edges each wrap another Media of the same shape. Fields absent from the JSON stay null
 * or false, so a caller must check the lists before using them.
 */
package com.belnenia.viddownloadr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An Instagram post as its "?__a=1" JSON gives it: {"graphql": {"shortcode_media": {...}}}.
 */
public class ResponseModel {
    @SerializedName("graphql")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("shortcode_media")
        private Media media;

        public Media getMedia() {
            return media;
        }
    }

    /**
     * The post, or one item of a carousel post.
     */
    public static class Media {
        @SerializedName("is_video")
        private boolean video;
        @SerializedName("video_url")
        private String videoUrl;
        /**
         * Given the smallest-first order, the last entry is the largest rendition.
         */
        @SerializedName("display_resources")
        private List<DisplayResource> displayResources;
        /**
         * Present only on carousel posts; for a single post it stays null.
         */
        @SerializedName("edge_sidecar_to_children")
        private SidecarChildren sidecarChildren;

        public boolean isVideo() {
            return video;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public List<DisplayResource> getDisplayResources() {
            return displayResources;
        }

        public SidecarChildren getSidecarChildren() {
            return sidecarChildren;
        }
    }

    /**
     * One rendition of an image, smallest first.
     */
    public static class DisplayResource {
        @SerializedName("src")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class SidecarChildren {
        /**
         * Field names match the JSON keys exactly, so no annotation is needed here or in Edge.
         */
        private List<Edge> edges;

        public List<Edge> getEdges() {
            return edges;
        }
    }

    public static class Edge {
        private Media node;

        public Media getNode() {
            return node;
        }
    }
}
