package com.example.threelibrary;

/** The application's component, set on the application by AppInitializer. */
public class AppComponent {
}
