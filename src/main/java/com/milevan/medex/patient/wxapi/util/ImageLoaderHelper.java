/*
 * Wraps Universal Image Loader's shared ImageLoader with one set of display options: a 200 ms
 * delay before loading, memory and disk caching, and RGB_565 bitmaps. getInstance creates the
 * helper on first use, and its constructor builds the options and fetches the loader. Each call
 * then initialises the loader with a default configuration for the given context. loadImage trims
 * the URI and displays it in the view with those options.
 */
package com.milevan.medex.patient.wxapi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderHelper {
    public static final int IMG_LOAD_DELAY = 200;// 加载网络图片延时时间

    private static ImageLoaderHelper imageLoaderHelper;
    private DisplayImageOptions options;// 显示图片的配置设置选项
    /**
     * Static but assigned only in init, so a helper must be constructed before the loader is used;
     * getInstance guarantees this.
     */
    private static ImageLoader imageLoader;// 异步加载图片

    public static ImageLoaderHelper getInstance(Context context) {

        if (imageLoaderHelper == null) imageLoaderHelper = new ImageLoaderHelper();

        ImageLoaderConfiguration config = ImageLoaderConfiguration
                .createDefault(context);
        // Runs on every getInstance call, not only the first.
        imageLoader.init(config);
        return imageLoaderHelper;

    }

    /**
     * Each new instance rebuilds the options and reassigns the shared static loader.
     */
    public ImageLoaderHelper() {
        init();
    }

    private void init() {
        options = new DisplayImageOptions.Builder()
                .delayBeforeLoading(IMG_LOAD_DELAY)// 下载前的延迟时间
                .cacheInMemory(true)// 加载到内存缓存
                .cacheOnDisc(true)// 加载到磁盘缓存
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
    }

    public void loadImage(String imageUri, ImageView iv) {
        // imageUri must not be null; surrounding whitespace is removed before display.
        imageUri = imageUri.trim();
        imageLoader.displayImage(imageUri, iv, options);
    }
}
