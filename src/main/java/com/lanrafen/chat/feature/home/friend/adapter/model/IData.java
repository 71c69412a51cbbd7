/*
 * Holds a flat list of rows that build() regroups. Divider rows are dropped and footer rows are
 * set aside. The remaining rows are bucketed into groups kept in GroupSorter order, then written
 * back group by group, with the footers last. Along the way build() records each group's first row
 * position and the non-null group ids, which callers read afterwards.
 */
package com.lanrafen.chat.feature.home.friend.adapter.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.net.DividerItem;
import app.net.FooterItem;
import app.net.GroupEdgeItem;
import app.net.GroupSorter;
import app.net.ListItem;

public class IData extends ArrayList<ListItem> {

    /**
     * Groups in GroupSorter order; each build() rebuilds this list from scratch.
     */
    private LinkedList<IGroup> groups = new LinkedList<>();
    /**
     * Maps each group id to the index of its first row in this list; entries follow group order.
     */
    private LinkedHashMap<String, Integer> groupPositionMap = new LinkedHashMap<>();
    private String[] groupIds = {};

    /**
     * 本函数会改变 this 中的顺序
     */
    public void build() {
        groups.clear();

        ListIterator<ListItem> iterator = listIterator();
        List<ListItem> footers = new ArrayList<>();

        // 1.1 干掉原始数据中的 DividerItem，分割线
        while (iterator.hasNext()) {
            ListItem next = iterator.next();
            if (next instanceof DividerItem) {
                iterator.remove();
            }
        }

        // group 组排序规则（需注意：此处不是 item 的排序规则）
        GroupSorter sorter = new GroupSorter();

        // 1.2 干掉 FooterItem，FooterItem 单独出来
        iterator = listIterator();
        while (iterator.hasNext()) {
            ListItem next = iterator.next();
            if (next instanceof FooterItem) {
                iterator.remove();
                footers.add(next);
            }
        }

        // 2. 分组封装，依赖于 sorter
        for (ListItem newItem : this) {
            IGroup newGroup = new IGroup(newItem.getGroupId());

            // groups stays sorted, so the binary search either finds the existing group for this
            // id or returns -(insertion point)-1. For example, -3 means the new group goes at
            // index 2, which keeps the order intact.
            int index = Collections.binarySearch(groups, newGroup, new Comparator<IGroup>() {
                @Override
                public int compare(IGroup o1, IGroup o2) {
                    return sorter.compare(o1.getId(), o2.getId());
                }
            });

            if (index >= 0) {
                groups.get(index).add(newItem);
            } else {
                newGroup.add(newItem);
                groups.add(-index - 1, newGroup);
            }
        }

        // 3. 分组位置映射提取，每个分组的索引和位置进行缓存
        {
            groupPositionMap.clear();
            int pos = 0;

            List<String> ids = new ArrayList<>();
            for (IGroup item : groups) {
                String id = item.getId();
                // Each group receives its sort index and the position of its first row. For
                // example, group sizes 3 then 5 give starting positions 0 and 3.
                item.build(sorter.getSortIndex(id), pos);
                groupPositionMap.put(id, pos);

                // A null id still gets a position entry but is left out of groupIds.
                if (null != id) {
                    ids.add(id);
                }
                pos += item.size();
            }
            groupIds = ids.toArray(new String[0]);
        }

        // 4. 将分组后的所有元素添加到 IData 中
        {
            // The rows now live in the groups, so the list is emptied and refilled in group order.
            // The dividers removed earlier are not added back.
            clear();
            // 给每个 items 最后一个元素的 GroupEdgeItem.lastInGroup 设置为 true，否则为 false
            for (IGroup group : groups) {
                int size = group.size();
                for (int i = 0; i < size; i++) {
                    ListItem item = group.get(i);
                    // 更新 GroupEdgeItem 的 lastInGroup 属性
                    if (item instanceof GroupEdgeItem) {
                        // Only the final row of each group is marked last. Any earlier mark is
                        // overwritten, so repeated builds stay consistent.
                        boolean lastInGroup = i == size - 1;
                        ((GroupEdgeItem) item).setLastInGroup(lastInGroup);
                    }
                    add(item);
                }
            }
        }

        // 将 FooterItem 添加到集合的最后
        for (ListItem item : footers) {
            add(item);
        }
    }

    public String[] getGroupIds() {
        return groupIds;
    }

    public Map<String, Integer> getGroupPositionMap() {
        return groupPositionMap;
    }

    @NonNull
    @Override
    public IData clone() {
        // The list and map are cloned shallowly. The copy gets its own containers but shares the
        // IGroup and row objects with this one.
        IData data = (IData) super.clone();
        data.groups = (LinkedList<IGroup>) groups.clone();
        data.groupPositionMap = (LinkedHashMap<String, Integer>) groupPositionMap.clone();
        data.groupIds = groupIds.clone();
        return data;
    }
}
