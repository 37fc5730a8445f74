package com.example.threelibrary.videoList;

/** The tab page of videos whose ad is a video ad (no ad is shown here): the same list. */
public class VideoVideoAdItemFragment extends VideoAdItemFragment {
}
