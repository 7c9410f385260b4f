/*
 * Shared base for rows in the fast-letter contact list, giving each row a view type.
 */
package com.sellelor.currencytrade.function.contact;

import com.zaltatra.commonlib.widget.FastLetterListView;
import com.zaltatra.commonlib.widget.PinnedSectionListView;

/**
 * Base class for FastItem
 */

public abstract class BaseFastItem extends FastLetterListView.FastItem implements PinnedSectionListView.PinnedSectionItem {


    public static enum Type {
        SECTION, NORMAL_ITEM
    }


    /**
     * True only for the SECTION ordinal, so reordering the Type constants changes which view type
     * stays pinned.
     */
    public static boolean isItemViewTypePinned(int viewType) {
        return viewType == BaseFastItem.Type.SECTION.ordinal();
    }

}
