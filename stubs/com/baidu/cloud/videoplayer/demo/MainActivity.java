// Stand-in for the Baidu player demo's MainActivity: only the target class of the player service's
// notification intent; it shows nothing of its own.
package com.baidu.cloud.videoplayer.demo;

import android.app.Activity;

public class MainActivity extends Activity {
}
