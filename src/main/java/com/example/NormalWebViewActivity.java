package com.example;

/** The web page screen of the agreements (UniWebView2Activity serves it). */
public class NormalWebViewActivity extends UniWebView2Activity {
}
