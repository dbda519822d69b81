/*
 * Serves ViewPager pages built from a list of image URLs, and getCount sizes the pager by that
 * list. instantiateItem inflates an ImageView, starts its Glide load and adds it to the container,
 * and destroyItem removes it again. The ImageView itself is returned as the page key, which
 * isViewFromObject matches by identity.
 */
package com.dalbenix.egyptianleague.imageslider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;

import java.util.ArrayList;

/**
 * One page per image URL of an article, each an ImageView; the launcher icon stands in for an
 * image that fails to load.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    private ArrayList<String> images;

    public GalleryPagerAdapter(ArrayList<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_item, container, false);
        // The load is asynchronous, so the page can show before its image arrives.
        GlideApp.with(container.getContext()).load(images.get(position)).error(R.mipmap.ic_launcher).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
