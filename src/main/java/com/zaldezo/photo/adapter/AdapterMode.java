/*
 * Shows three fixed mode labels in a RecyclerView and colours the one at pos. A tap only reports
 * its position through OnClickCallBack. The highlight moves only when the caller passes the new
 * index back through setPos, which triggers a redraw.
 */
package com.zaldezo.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldezo.photo.R;

import java.util.ArrayList;

public class AdapterMode extends RecyclerView.Adapter<AdapterMode.ViewHolder> {
    private Context context;
    private OnClickCallBack onClickCallBack;
    private ArrayList<String> arrTitle;
    /**
     * Starts at 0, so VIDEO is highlighted until setPos is called. A value outside 0–2 highlights
     * no label.
     */
    private int pos;

    public void setPos(int pos) {
        this.pos = pos;
        // A full refresh is needed because the old and the new highlighted rows both have to be
        // rebound.
        notifyDataSetChanged();
    }

    public AdapterMode(Context context, OnClickCallBack onClickCallBack) {
        this.context = context;
        this.onClickCallBack = onClickCallBack;
        arrTitle = new ArrayList<>();
        arrTitle.add("VIDEO");
        arrTitle.add("PHOTO");
        arrTitle.add("SQUARE");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mode, parent, false);
        return new ViewHolder(view, onClickCallBack);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv.setText(arrTitle.get(position));
        if (position == pos) {
            // Both branches set a colour because a recycled holder keeps whatever colour it was
            // last given.
            holder.tv.setTextColor(Color.parseColor("#FF9940"));
        } else {
            holder.tv.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return arrTitle.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv;
        OnClickCallBack onClickCallBack;

        ViewHolder(View itemView, OnClickCallBack onClickCallBack) {
            super(itemView);
            this.onClickCallBack = onClickCallBack;
            tv = itemView.findViewById(R.id.tv_item_mode);
            tv.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the position as it is currently laid out. The adapter never
            // updates pos itself.
            onClickCallBack.onItemClick(getLayoutPosition());
        }
    }

    public interface OnClickCallBack {
        void onItemClick(int pos);
    }
}
