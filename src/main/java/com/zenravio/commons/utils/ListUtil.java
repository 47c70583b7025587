package com.zenravio.commons.utils;

import java.util.ArrayList;

import com.b.weibo.Status;

/**
 * 列表比较工具类
 */
public final class ListUtil {

    /**
     * True when both lists are non-null, of the same size, and hold the same idStr at each index.
     */
    public static boolean isSameList(ArrayList list1, ArrayList list2) {
        if (list1 == null || list2 == null || list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            String id1 = ((Status) list1.get(i)).getIdStr();
            String id2 = ((Status) list2.get(i)).getIdStr();
            if (id1 == null ? id2 != null : !id1.equals(id2)) {
                return false;
            }
        }
        return true;
    }
}
