package com.example.threelibrary.video;

/** The video screen under the name TrIntent opens. */
public class VideoHaokanBetaActivity extends VideoGSYActivity {
}
