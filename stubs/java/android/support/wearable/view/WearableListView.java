/*
 * Stand-in for the wearable support library's WearableListView (not served): a vertical list of
 * the adapter's rows. A tap on a row goes to the click listener; scrolling goes to the scroll
 * listener (onScroll: by how much, onAbsoluteScrollChange: the absolute scroll,
 * onScrollStateChanged: the scroll state).
 */
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

public class WearableListView extends RecyclerView {

    /** onClick(holder) for a tapped row, onTopEmptyRegionClick() for a tap above the first row. */
    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    public interface OnScrollListener {
        void onScroll(int scroll);

        void onAbsoluteScrollChange(int scroll);

        void onScrollStateChanged(int scrollState);

        void onCentralPositionChanged(int centralPosition);
    }

    /** A row; getPosition() gives its position in the list. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof WearableListView && ((WearableListView) parent).clickListener != null) {
                        ((WearableListView) parent).clickListener.onClick(ViewHolder.this);
                    }
                }
            });
        }
    }

    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {
    }

    private ClickListener clickListener;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * This stub never calls onCentralPositionChanged or onTopEmptyRegionClick; the library's list
     * reports the centred row and taps above the first row.
     */
    public void addOnScrollListener(final OnScrollListener listener) {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                listener.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                listener.onScroll(dy);
                listener.onAbsoluteScrollChange(computeVerticalScrollOffset());
            }
        });
    }
}
