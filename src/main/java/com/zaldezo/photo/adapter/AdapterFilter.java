/*
 * Shows a RecyclerView of filter thumbnails built from the files in the app's "image" asset
 * folder, and tracks which one is chosen. The constructor turns each asset name into an
 * ItemFilter. onBindViewHolder loads each thumbnail with Glide and shows the choose marker when
 * that item is chosen. A tap first reports the position and the item's earlier chosen state to
 * FilterOnClick. Then, if that item was not chosen, the tap moves the choice to it and redraws
 * every row.
 */
package com.zaldezo.photo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldezo.photo.R;
import com.zaldezo.photo.item.ItemFilter;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

public class AdapterFilter extends RecyclerView.Adapter<AdapterFilter.ViewHolderFilter> {

    private FilterOnClick filterOnClick;
    private Context context;
    private ArrayList<ItemFilter> arrFilter;

    public AdapterFilter(Context context, FilterOnClick filterOnClick) {
        this.context = context;
        this.filterOnClick = filterOnClick;
        arrFilter = new ArrayList<>();
        try {
            for (String file : context.getAssets().list("image")) {
                arrFilter.add(new ItemFilter("file:///android_asset/image/" + file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public ViewHolderFilter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new ViewHolderFilter(view, filterOnClick);
    }

    @Override
    public void onBindViewHolder(ViewHolderFilter holder, int position) {
        Glide.with(context).load(arrFilter.get(position).getImage()).into(holder.imFilter);
        if (arrFilter.get(position).isChoose()) {
            holder.imChoose.setVisibility(View.VISIBLE);
        } else {
            holder.imChoose.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return arrFilter.size();
    }

    public interface FilterOnClick {
        void onItemClick(int pos, boolean isCheck);
    }

    class ViewHolderFilter extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imFilter;
        ImageView imChoose;
        private FilterOnClick filterOnClick;

        ViewHolderFilter(View itemView, FilterOnClick filterOnClick) {
            super(itemView);
            this.filterOnClick = filterOnClick;
            imFilter = itemView.findViewById(R.id.im_item_filter);
            imChoose = itemView.findViewById(R.id.im_item_sb);
            imFilter.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // The callback receives the state from before the change. A tap on an item that is
            // already chosen reports true and changes nothing.
            filterOnClick.onItemClick(getLayoutPosition(), arrFilter.get(getLayoutPosition()).isChoose());
            if (!arrFilter.get(getLayoutPosition()).isChoose()) {
                // Only the first chosen item is cleared before the loop stops.
                for (int i = 0; i < arrFilter.size(); i++) {
                    if (arrFilter.get(i).isChoose()) {
                        arrFilter.get(i).setChoose(false);
                        break;
                    }
                }

                // Position 0 is never marked. Tapping it clears the choice: after choosing
                // position 3, tapping 0 unmarks 3 and leaves no row marked.
                if (getLayoutPosition() != 0) {
                    arrFilter.get(getLayoutPosition()).setChoose(true);
                }

                // A full refresh rebinds both the old and the new chosen rows.
                AdapterFilter.this.notifyDataSetChanged();
            }
        }

    }
}
