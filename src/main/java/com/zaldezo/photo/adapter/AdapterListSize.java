/*
 * Shows each size pair as a text row in the form "(width:height)". Views are reused through a
 * ViewHolder kept in the view tag.
 */
package com.zaldezo.photo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldezo.photo.R;

import java.util.List;

/**
 * Every item must be an int array with the width at index 0 and the height at index 1, as
 * DialogSizePhoto builds it. A shorter array throws when it is bound.
 */
public class AdapterListSize extends ArrayAdapter<int[]> {

    public AdapterListSize(Context context, int resource, List<int[]> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.item_size, parent, false);
            viewHolder.tv = view.findViewById(R.id.tv_item_size);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        int[] item = getItem(position);
        if (item != null) {
            // For example, {1920, 1080} is shown as "(1920:1080)".
            viewHolder.tv.setText("(" + item[0] + ":" + item[1] + ")");
        }


        return view;
    }

    private class ViewHolder {
        TextView tv;

    }

}
