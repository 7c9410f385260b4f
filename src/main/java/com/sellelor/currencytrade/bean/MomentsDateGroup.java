/*
 * Wraps one list of CircleMessageTag entries under timeline. The list is held by reference and is
 * null until setTimeline runs.
 */
package com.sellelor.currencytrade.bean;

import java.util.List;

public class MomentsDateGroup {
    private List<CircleMessageTag> timeline;

    public List<CircleMessageTag> getTimeline() {
        return timeline;
    }

    public void setTimeline(List<CircleMessageTag> timeline) {
        this.timeline = timeline;
    }
}
