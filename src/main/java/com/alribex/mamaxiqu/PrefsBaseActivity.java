/*
 * Gives activities a shared preferences store named "user" with its editor, a back-button handler
 * that finishes the activity, translucent status and navigation bars, and a bridge object whose
 * methods web pages can call through the JavaScript interface. Subclasses must call
 * initPreferences before using preferences or prefsEditor, because both stay null until then.
 */
package com.alribex.mamaxiqu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.example.threelibrary.util.TrStatic;

public abstract class PrefsBaseActivity extends Activity {
	protected SharedPreferences preferences;
	protected SharedPreferences.Editor prefsEditor;

	public void initPreferences() {
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		// One editor is kept and reused, so values staged through it are written only when a
		// caller commits or applies it.
		prefsEditor = preferences.edit();
	}

	public void active_back(View view) {
		finish();
	}

	/**
	 * 使状态栏和导航栏半透明
	 */
	public void makeStatusBarTransparent() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}
	class BaseJsBridge {
		@JavascriptInterface
		public String login() {
			TrStatic.checkLoggedIn(true);
			return "demo_user";
		}

		@JavascriptInterface
		public void webGoback() {
			finish();
		}

		@JavascriptInterface
		public String appName() {
			return "demo_user";
		}

		@JavascriptInterface
		public void ceShi() {
		}

		@JavascriptInterface
		public String getPaiZhaoImg() {
			return "";
		}

		@JavascriptInterface
		public String webToast() {
			return "a";
		}
	}
}
