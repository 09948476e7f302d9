/*
 * Reads calc's option values from the context that ContextRegistry returns for index 1: the custom
 * list strings, the user name, the memo setting and the default save setting. Each getter fetches
 * that context afresh on every call and caches nothing, and the two integer getters pass 1 as the
 * default value.
 */
package com.tf.calc.doc;

import com.tf.common.framework.context.Context;
import com.tf.common.framework.context.ContextMap;
import com.tf.common.framework.context.ContextRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads calc's persistent options.
 * 
 */
public final class CalcOptions {

    private static final String[] functionNames =
        { "SUM", "AVERAGE", "IF", "COUNT", "MAX", "MIN", "SIN", "SUMIF", "PMT",
            "STDEV" };

    public static String[] recentFiles = new String[9];

    public static String[] customListNames = new String[10];

    private static String recentFilesCountKey = "EnableRecentFilesCnt";

    public static final String[] getCustomLists() {
        int index = 0;
        Context context = ContextRegistry.getInstance().getContext(1);

        int cnt = context.getInt("CustomList.CustomListCount", -1);
        // This local array shadows the static customListNames field, so each call builds a new
        // array and leaves the field untouched.
        String[] customListNames;
        // A count of -1 is the default passed above, so an absent count key yields an empty array;
        // otherwise the stored count sizes the result.
        if (cnt == -1) {
            customListNames = new String[0];
        } else {
            customListNames = new String[cnt];
            Iterator it = context.keyIterator();
            boolean isCustomList, isCount;
            List l = new ArrayList(); // custom list keys, without the count key
            while (it.hasNext()) {
                String tmp = (String) it.next();
                isCustomList = tmp.startsWith("CustomList");
                // The count key also starts with CustomList, so it is excluded to keep only the
                // list entries.
                isCount = tmp.startsWith("CustomList.CustomListCount");
                if (isCustomList && !isCount) {
                    l.add(tmp);
                }
            }

            Iterator i = l.iterator();

            while (i.hasNext()) {
                String custom = (String) i.next();
                // Values are stored in the order the context's key iterator yields the keys, so
                // the returned order follows that iteration order.
                customListNames[index] = ((ContextMap) context).getString(custom);
                index++;
            }
        }
        return customListNames;
    }

    public static String getUserName() {
        // getString is called on ContextMap, so the context is cast to it.
        return ((ContextMap) ContextRegistry.getInstance().getContext(1))
            .getString("OptionTab.UserName");
    }

    public static int getMemoSetting() {
        int ret =
            ContextRegistry.getInstance()
                .getContext(1)
                .getInt(
                    "OptionTab.Memo",
                    1);
        return ret;
    }

    public static int getDefaultSaveSetting() {
        int ret =
            ContextRegistry.getInstance()
                .getContext(1)
                .getInt(
                    "OptionTab.DefaultSave",
                    1);
        return ret;
    }

}
