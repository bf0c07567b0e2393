// Stand-in for StarrySky's ICache: the type of a registered audio cache (this replacement streams without one).
package com.lzx.starrysky.cache;

public interface ICache {
}
