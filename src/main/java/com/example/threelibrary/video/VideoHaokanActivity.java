package com.example.threelibrary.video;

/** The video screen under the name TrIntent opens. */
public class VideoHaokanActivity extends VideoGSYActivity {
}
