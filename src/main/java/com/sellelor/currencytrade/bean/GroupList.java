/*
 * Holds a list of CreateGroupResult entries by reference. The list is null until setGroups runs
 * and is never copied.
 */
package com.sellelor.currencytrade.bean;

import com.sellelor.currencytrade.bean.v2.CreateGroupResult;

import java.util.List;

public class GroupList
{
    private List<CreateGroupResult> groups;

    public List<CreateGroupResult> getGroups()
    {
        return groups;
    }

    public void setGroups(List<CreateGroupResult> groups)
    {
        this.groups = groups;
    }
}
