/*
 * Orders contacts by their sort strings with a Chinese-locale Collator; if either contact is null,
 * the pair compares as equal.
 */
package com.sellelor.currencytrade.util.sort;

import com.sellelor.currencytrade.bean.Contact;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class PinyinComparator implements Comparator<Contact> {

    @Override
    public int compare(Contact lhs,Contact rhs) {
        if(lhs==null || rhs==null)
            return 0;
        Comparator cmp=Collator.getInstance(java.util.Locale.CHINESE);
        return cmp.compare(lhs.getSortStr(),rhs.getSortStr());
    }
}
