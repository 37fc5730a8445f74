package com.example;

/** The plain web page screen (UniWebView2Activity serves it). */
public class JustWebViewActivity extends UniWebView2Activity {
}
