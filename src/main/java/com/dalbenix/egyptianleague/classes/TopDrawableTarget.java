package com.dalbenix.egyptianleague.classes;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a Glide load as a TextView's top drawable, above its text: the placeholder while loading,
 * then the image or the error drawable. The target is tied to the view, so a new load into the
 * same view (a recycled row) cancels the earlier one.
 */
public class TopDrawableTarget extends CustomViewTarget<TextView, Drawable> {

    public TopDrawableTarget(TextView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
        show(resource);
    }

    @Override
    protected void onResourceLoading(@Nullable Drawable placeholder) {
        show(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        show(errorDrawable);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        show(placeholder);
    }

    private void show(Drawable drawable) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
