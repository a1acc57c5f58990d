/*
 * One shared ImageLoader passes each URL to Picasso with the view's own context. load() also
 * resizes the image to the given width and height in pixels before display.
 */
package com.valrira.primaryallsubstudy.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads network images into views through Picasso.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }

    public void load(String url, ImageView imageView, int width, int height) {
        Picasso.with(imageView.getContext()).load(url).resize(width, height).into(imageView);
    }
}
