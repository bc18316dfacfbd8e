package com.valdato.snuppsdroid.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for card lists. In list mode it pads the outer edges, optionally halving the first and
 * last gaps. In grid mode it splits the horizontal gutter between neighbouring columns.
 */
public class CardPaddingDecorator extends PaddingDecorator {
    protected boolean isGridView = false;
    protected boolean halfHeadTail = false;
    protected int hPadding, vPadding;

    private boolean hasHeader = false;
    // This field indicates if a full-width header like search is used at the top
    private boolean useFullWidthHeader = false;

    public CardPaddingDecorator(int paddingH, int paddingV) {
        super(paddingH, paddingV);
        hPadding = paddingH;
        vPadding = paddingV;
    }

    public CardPaddingDecorator(int paddingH, int paddingV, boolean isGridView) {
        this(paddingH, paddingV);
        this.isGridView = isGridView;
    }

    public CardPaddingDecorator(int paddingH, int paddingV, boolean isGridView, boolean halfHeadTail) {
        this(paddingH, paddingV);
        this.isGridView = isGridView;
        this.halfHeadTail = halfHeadTail;
    }

    public void setFullWidthHeader(boolean useFullWidthHeader) {
        this.useFullWidthHeader = useFullWidthHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!isGridView) {
            // An item's bottom is where the gap sits, so only the last item can take the halved
            // end gap.
            if (position == parent.getAdapter().getItemCount() - 1) {
                // Last item -> bottom
                outRect.bottom = halfHeadTail ? vPadding / 2 : vPadding;
            } else {
                // Any other position
                outRect.bottom = vPadding;
            }
            // All right
            outRect.right = hPadding;
            if (position == 0) {
                // First item -> top
                outRect.top = halfHeadTail ? vPadding / 2 : vPadding;
                outRect.left = hPadding;
            }
            // Vertical lists always get a left padding; horizontal lists get it only on the first
            // item, since each item's right edge already separates it from the next.
            if (parent.getLayoutManager().canScrollVertically()) {
                // Vertical scrolling -> left
                outRect.left = hPadding;
            }
        } else {
            // Grid mode requires a GridLayoutManager; any other manager fails this cast.
            GridLayoutManager lm = ((GridLayoutManager) parent.getLayoutManager());
            int numCol = lm.getSpanCount();

            // Check if first item is full-width, indicating the use of a header
            if (lm.getSpanSizeLookup().getSpanSize(0) == numCol) {
                hasHeader = true;
            } else {
                hasHeader = false;
            }

            if (hasHeader && position == 0) {
                // Header has position 0
                position = 0;
            } else if (hasHeader) {
                // If a header exists, the column index is 1 off and items start in the row below it
                position += numCol - 1;
            }

            // Y offset
            switch (position / numCol) {
                // Only the top row gets top padding; lower rows rely on the bottom padding of the
                // row above, so gaps are not doubled.
                case 0:
                    // Top row
                    outRect.top = vPadding;
                    outRect.bottom = vPadding;
                    if (position == 0 && hasHeader && useFullWidthHeader) {
                        // Header must have no padding on top
                        outRect.top = 0;
                    }
                    break;
                case 1:
                default:
                    // Any other row
                    parent.getAdapter().getItemCount();
                    outRect.top = 0;
                    outRect.bottom = vPadding;
            }

            // X offset
            switch (position % numCol) {
                // Inner edges get half padding each, so two neighbours add up to one full hPadding
                // between them.
                case 0:
                    // Left column
                    outRect.left = hPadding;
                    outRect.right = hPadding/2;
                    if (position == 0 && hasHeader && useFullWidthHeader) {
                        // Header like search scroll bar
                        outRect.left = 0;
                    }
                    break;
                case 1:
                default:
                    if ((position+1)%numCol == 0) {
                        // Right column
                        outRect.left = hPadding/2;
                        outRect.right = hPadding;
                        if (position == 0 && hasHeader && useFullWidthHeader) {
                            outRect.right = 0;
                        }
                    } else {
                        // Any other column
                        outRect.left = hPadding/2;
                        outRect.right = hPadding/2;
                    }
            }
        }
    }
}
