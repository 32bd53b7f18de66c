/*
 * Fills a grid with square image thumbnails sized so four fit across the screen. The ViewHolder is
 * created only when a row is first inflated, and the tile size is set at that time. Recycled rows
 * get their ViewHolder back from the view tag. Glide loads the item's path into the image on every
 * call.
 */
package com.zaldezo.photo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldezo.photo.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterGallery extends ArrayAdapter<String> {

    public AdapterGallery(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.item_gallery, parent, false);
            viewHolder.im = view.findViewById(R.id.im_item_gallery);
            // The tile side is the screen width minus five R.dimen._0_5dp gaps, divided by four.
            // For example, a 1080 px screen and a 2 px dimension give (1080 − 10) / 4 = 267.5,
            // which is truncated to 267.
            int width = (int) ((getContext().getResources().getDisplayMetrics().widthPixels - getContext().getResources().getDimension(R.dimen._0_5dp) * 5) / 4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            viewHolder.im.setLayoutParams(params);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        String item = getItem(position);
        // A null item skips the Glide load.
        if (item != null) {
            Glide.with(getContext()).load(item).into(viewHolder.im);
        }


        return view;
    }

    private class ViewHolder {
        ImageView im;

    }

}
