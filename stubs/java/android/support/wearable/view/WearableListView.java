/*
 * Stand-in for the wearable support library's WearableListView (not served): a vertical list of
 * the adapter's rows. A tap on a row goes to the click listener; scrolling goes to the scroll
 * listener (a: by how much, b: the absolute scroll, c: the scroll state). The short member names
 * are the ones the watch screens call.
 */
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

public class WearableListView extends RecyclerView {

    /** Click listener: a(holder) for a tapped row, a() for a tap above the first row. */
    public interface b {
        void a(i viewHolder);

        void a();
    }

    /** Scroll listener: a(scroll), b(absolute scroll), c(scroll state), d(central position). */
    public interface f {
        void a(int scroll);

        void b(int absoluteScroll);

        void c(int scrollState);

        void d(int centralPosition);
    }

    /** A row; d() gives its position in the adapter. */
    public static class i extends RecyclerView.ViewHolder {
        public i(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof WearableListView && ((WearableListView) parent).clickListener != null) {
                        ((WearableListView) parent).clickListener.a(i.this);
                    }
                }
            });
        }

        public int d() {
            return getAdapterPosition();
        }
    }

    public abstract static class Adapter extends RecyclerView.Adapter<i> {
    }

    private b clickListener;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setClickListener(b listener) {
        clickListener = listener;
    }

    /**
     * The central position (d) is never reported here, unlike the wearable library's list, which
     * tells the listener which row is at its centre.
     */
    public void a(final f listener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                listener.c(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                listener.a(dy);
                listener.b(computeVerticalScrollOffset());
            }
        });
    }

    /** Scrolls to the row at the position. */
    public void a(int position) {
        scrollToPosition(position);
    }
}
