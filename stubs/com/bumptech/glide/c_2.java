// Stand-in for the Glide instance type (obfuscated com.bumptech.glide.c_2), as handed to an app module.
package com.bumptech.glide;

public class c_2 {
    public ImageLoader loader() {
        return ImageLoader.get();
    }
}
