/*
 * Checks the offsets GridSpacingItemDecoration gives the first four items of a three-column grid
 * with spacing 30, with and without the outer edges; item 3 opens the second row.
 */
package org.evlelix.girisvideolecture.helper;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    /** Left,top,right,bottom of the items 0 to 3 of a three-column grid with spacing 30. */
    private static String offsets(boolean includeEdge) {
        // Positions come from each view's tag, so no adapter or layout manager is needed.
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public int getChildAdapterPosition(View child) {
                return (Integer) child.getTag();
            }
        };
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 30, includeEdge);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            View item = new View(grid.getContext());
            item.setTag(i);
            Rect r = new Rect();
            decoration.getItemOffsets(r, item, grid, new RecyclerView.State());
            all.append(r.left + "," + r.top + "," + r.right + "," + r.bottom + " ");
        }
        return all.toString().trim();
    }

    @Test
    public void offsetsByColumnAndRow() {
        // With edges every item's left and right add to 40 and only the first row gets a top of
        // 30; without edges they add to 20 and only the row after the first gets a top of 30.
        assertEquals("30,30,10,30 20,30,20,30 10,30,30,30 30,0,10,30", offsets(true));
        assertEquals("0,0,20,0 10,0,10,0 20,0,0,0 0,30,20,0", offsets(false));
    }
}
