// Stand-in for Glide's Registry (obfuscated com.bumptech.glide.i_2). The loader has a fixed set of sources,
// so there is nothing to register.
package com.bumptech.glide;

public class i_2 {
}
