/*
 * Header row in the fast-letter list that carries a display name and the letter used for fast
 * scrolling.
 */
package com.sellelor.currencytrade.function.contact;

public final class SectionItem extends BaseFastItem {

    private String sectionName;
    private String fastLetter;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public SectionItem(String sectionName, String fastLetter) {
        this.sectionName = sectionName;
        this.fastLetter = fastLetter;
    }

    /**
     * With one argument the name also serves as the fast letter; for example, new SectionItem("A")
     * returns "A" from both getters.
     */
    public SectionItem(String sectionName) {
        this.sectionName = sectionName;
        this.fastLetter = sectionName;
    }


    @Override
    public int getType() {
        // Reports the SECTION ordinal, which BaseFastItem.isItemViewTypePinned treats as pinned.
        return Type.SECTION.ordinal();
    }

    @Override
    public String getFastLetter() {
        return fastLetter;
    }
}
