package com.example.threelibrary.model;

/**
 * Media to cast to a DLNA device: its url, an id and a display name.
 */
public abstract class CastObject {
    private final String url;
    private final String id;
    private final String name;

    protected CastObject(String url, String id, String name) {
        this.url = url;
        this.id = id;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** A video to cast. */
    public static class CastVideo extends CastObject {
        private CastVideo(String url, String id, String name) {
            super(url, id, name);
        }

        public static CastVideo newInstance(String url, String id, String name) {
            return new CastVideo(url, id, name);
        }
    }
}
