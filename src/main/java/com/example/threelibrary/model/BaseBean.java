package com.example.threelibrary.model;

import java.io.Serializable;

/** The base of the app's data beans (Serializable, so beans travel in Intents); the three spare values are stored columns of Room entities. */
public class BaseBean implements Serializable {
    public boolean ok;
    public int valueInt;
    public int valueString;
}
