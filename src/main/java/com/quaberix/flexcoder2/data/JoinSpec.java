/*
 * Describes one join as a four-element Vector of strings: source table, source column, join table
 * and join column at positions 0 to 3. readNode fills these positions from a DOM element's
 * attributes, and the getters read them back by index. getTable resolves the join table, not the
 * source table, through TableRegistry.
 */
package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder2.config.TableRegistry;

import java.util.Vector;

import org.w3c.dom.Node;

public final class JoinSpec extends Vector {

    public JoinSpec() {
        setFields("", "", "", "");
    }

    private void setFields(final String tableName, final String columnName,
                           final String joinTableName, final String joinColumnName) {
        super.removeAllElements();
        super.add(tableName);
        super.add(columnName);
        super.add(joinTableName);
        super.add(joinColumnName);
    }

    public final String getTableName() {
        return (String) this.get(0);
    }

    public final void readNode(final Node node) {
        try {
            // All four attribute values are evaluated before setFields runs. If any attribute is
            // missing, the NullPointerException is swallowed and the previous values stay in
            // place, which are empty strings for a new spec.
            setFields(
                    node.getAttributes().getNamedItem("TableName").getNodeValue(),
                    node.getAttributes().getNamedItem("ColumnName").getNodeValue(),
                    node.getAttributes().getNamedItem("JoinTableName").getNodeValue(),
                    node.getAttributes().getNamedItem("JoinColumnName").getNodeValue());
        } catch (Exception e) {
        }
    }

    public final String getColumnName() {
        return (String) this.get(1);
    }

    public final String getJoinTableName() {
        return (String) this.get(2);
    }

    public final String getJoinColumnName() {
        return (String) this.get(3);
    }

    public final Table getTable() {
        final String tableName = this.getJoinTableName();
        TableRegistry.getInstance();
        return TableRegistry.findTableByName(tableName);
    }

    @Override
    public final String toString() {
        return this.getColumnName();
    }
}
