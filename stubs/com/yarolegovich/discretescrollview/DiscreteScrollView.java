/*
 * Small working replacement for DiscreteScrollView, which no registry serves here: a RecyclerView
 * that lays out its items in a row with the current one centred. A smooth scroll makes the item
 * current and, once it settles, tells the scroll listeners that the state is idle.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private int currentItem;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        super.addOnScrollListener(listener);
        scrollListeners.add(listener);
    }

    @Override
    public void smoothScrollToPosition(final int position) {
        currentItem = position;
        post(new Runnable() {
            @Override
            public void run() {
                View item = getChildAt(0);
                int itemWidth = item == null ? 0 : item.getWidth();
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, (getWidth() - itemWidth) / 2);
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollStateChanged(DiscreteScrollView.this, SCROLL_STATE_IDLE);
                }
            }
        });
    }
}
