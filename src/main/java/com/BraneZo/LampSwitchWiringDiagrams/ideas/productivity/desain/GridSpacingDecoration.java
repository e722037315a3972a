package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given number of dp between the cells of a grid: half of it on each side of a cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(final Context context, final float dp) {
        // Example: 4 dp at density 2 gives round(4 * 2 / 2) = 4 px a side, so 8 px lie between
        // neighbouring cells.
        this.halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Outer edges get the same half, so the grid's border is half as wide as a gap between
        // cells.
        outRect.set(this.halfSpacing, this.halfSpacing, this.halfSpacing, this.halfSpacing);
    }
}
