package com.example.threelibrary.util;

import java.util.HashMap;

/** Texts shown when a permission is asked for or was denied, by key ("title", "content", ...). */
public class PermissionTexts extends HashMap<String, String> {
}
