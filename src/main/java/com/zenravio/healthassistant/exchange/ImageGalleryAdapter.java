/*
 * Feeds a Gallery from a list of ImageItem entries and repeats the list endlessly: getCount
 * reports a huge number of positions, and getItemId and getView reduce each position modulo the
 * list size. getView tags each image view with its URL before asking ImageLoader for the bitmap.
 * It then shows a bitmap that comes back at once, or a placeholder until GalleryImageCallback
 * finds the view by that tag.
 */
package com.zenravio.healthassistant.exchange;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageLoader;
import com.zenravio.commons.model.ImageItem;
import com.zenravio.healthassistant.R;

import java.util.ArrayList;

public final class ImageGalleryAdapter extends BaseAdapter {
    private Context context;
    private int count;
    Gallery gallery;
    private ImageLoader imageLoader;
    private ArrayList items;
    private LayoutInflater inflater;

    public ImageGalleryAdapter(Context context, Gallery gallery, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.gallery = gallery;
        this.items = items;
        // Used as the modulus below; the floor of 1 keeps % from dividing by zero when the list is
        // empty.
        this.count = this.items.size() == 0 ? 1 : this.items.size();
        this.imageLoader = new ImageLoader();
    }

    // Endless gallery: positions wrap around the item list.
    @Override
    public final int getCount() {
        // An empty item list has no cells.
        return this.items.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // With 3 items, position 7 gives id 1, the same id as position 1.
        return position % this.count;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.gallery_item, null);
        }
        String imageUrl = ((ImageItem) this.items.get(i % this.count)).getImageUrl();
        ImageView imageView = (ImageView) view.findViewById(R.id.gallery_image);
        // This tag is what GalleryImageCallback matches on; setting it here replaces the URL from
        // the view's previous use.
        imageView.setTag(imageUrl);
        System.out.println("pppppp:" + imageUrl);
        Bitmap bitmap = this.imageLoader.loadBitmap(imageUrl, new GalleryImageCallback(this));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.image_placeholder);
        }
        return view;
    }
}
