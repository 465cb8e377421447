package org.evlelix.girisvideolecture.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds spacing around grid items in a RecyclerView. Only the three-argument constructor sets
 * spanCount, and spanCount must be non-zero for the modulo and the divisions.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private Context context;

    public GridSpacingItemDecoration(Context context) {
        this.context = context;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Multiplying before dividing keeps small spacings from truncating to 0. With
            // spanCount 3 and spacing 30, the left/right offsets are 30/10, 20/20 and 10/30 for
            // columns 0, 1 and 2.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing; every row gets bottom spacing, so rows are
            // separated by the bottom spacing alone.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, the left/right offsets are 0/20, 10/10 and 20/0
            // for columns 0, 1 and 2.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // The first row gets no top offset, so the grid starts flush with the top.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    public int dpToPx(int dp) {
        // Only works on an instance built with the Context constructor. For example, 8 dp at
        // density 2.0 gives 16 px, and Math.round turns 16.5 into 17.
        Resources r = context.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
