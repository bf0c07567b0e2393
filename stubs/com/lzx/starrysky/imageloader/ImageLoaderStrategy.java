// Stand-in for StarrySky's ImageLoaderStrategy: the type of a registered cover image loader (this replacement loads no covers).
package com.lzx.starrysky.imageloader;

public interface ImageLoaderStrategy {
}
