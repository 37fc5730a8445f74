// Stand-in for cling's PositionInfo: a renderer's track duration and elapsed time ("H:MM:SS").
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    private static long toSeconds(String time) {
        long seconds = 0;
        try {
            for (String part : time.split(":")) {
                seconds = seconds * 60 + (long) Double.parseDouble(part);
            }
        } catch (RuntimeException e) {
            return 0;
        }
        return seconds;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }

    public long getTrackDurationSeconds() {
        return toSeconds(trackDuration);
    }

    public long getTrackElapsedSeconds() {
        return toSeconds(relTime);
    }
}
