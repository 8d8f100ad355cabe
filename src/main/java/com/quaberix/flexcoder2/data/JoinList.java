/*
 * Holds the join specifications of a query and reports whether every joined table is still at or
 * below a given version.
 */
package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder2.config.TableRegistry;

import java.util.Vector;

public final class JoinList {
    private Vector joins;
    private int capacity;

    public JoinList(final int capacity) {
        this.capacity = capacity;
        this.joins = new Vector();
    }

    public final int size() {
        return this.joins != null ? this.joins.size() : 0;
    }

    public final JoinSpec get(final int index) {
        return this.joins != null ? (JoinSpec) this.joins.elementAt(index) : null;
    }

    public final void add(final JoinSpec spec) {
        if (this.joins == null) this.joins = new Vector();
        this.joins.add(spec);
    }

    /**
     * Returns true when each non-null spec names a join table found in TableRegistry whose version
     * is not above ts, and returns false as soon as a table is missing. With join table versions 3
     * and 5 and ts 4, the second table makes it false. A null or empty list gives true.
     */
    public final boolean isUpToDate(final long ts) {
        if (this.joins == null) return true;
        for (int i = 0; i < this.joins.size(); i++) {
            final JoinSpec s = (JoinSpec) this.joins.elementAt(i);
            if (s == null) continue;
            TableRegistry.getInstance();
            final Table table = TableRegistry.findTableByName(s.getJoinTableName());
            if (table == null) return false;
            if (table.version <= ts) continue;
            return false;
        }
        return true;
    }
}
