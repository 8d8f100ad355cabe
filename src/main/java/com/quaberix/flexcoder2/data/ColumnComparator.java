/*
 * Orders table rows by one column for sorting. Each pair of cell values is first normalized. The
 * pair is then compared as numbers if both parse as doubles, otherwise as dates if both parse
 * through AppUtils.parseDate, and otherwise as Turkish-collated text. The public column and
 * ascending fields are read on every compare, so changing them between sorts changes the order.
 */
package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder2.util.AppUtils;

import java.text.Collator;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

public final class ColumnComparator implements Comparator {
    public int column;
    public boolean ascending;
    final Collator collator;

    public ColumnComparator(final int column, final boolean ascending) {
        this.collator = Collator.getInstance(new Locale("tr"));
        this.column = column;
        this.ascending = ascending;
    }

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        // Both cells are read by the same column index, and a null cell makes the toString calls
        // below throw NullPointerException.
        final String leftValue = ((Row) lhs).getValue(this.column);
        final String rightValue = ((Row) rhs).getValue(this.column);
        // normalize Turkish dotted/dotless I and decimal commas before comparing
        final String left = leftValue.toString().replace('I', 'i').replace('\u0130', 'i').replace(',', '.').toLowerCase();
        final String right = rightValue.toString().replace('I', 'i').replace('\u0130', 'i').replace(',', '.').toLowerCase();
        final Collator collator = Collator.getInstance(new Locale("tr"));
        Calendar d1 = null;
        Calendar d2 = null;
        Double df1 = 0.0;
        Double df2 = 0.0;
        boolean isNumber = false;
        boolean isDate = false;
        // isNumber is set only when both sides parse. For example, "1,5" and "10" become 1.5 and
        // 10 and compare numerically, but "1,5" against "abc" falls through to the date check and
        // then to text.
        try {
            df1 = Double.parseDouble(left);
            df2 = Double.parseDouble(right);
            isNumber = true;
        } catch (Exception ex) {
            d1 = AppUtils.parseDate(left);
            if (d1 != null) {
                d2 = AppUtils.parseDate(right);
                if (d2 != null) isDate = true;
            }
        }
        // Descending order swaps the operands instead of negating the result.
        if (this.ascending) {
            if (isDate) return d1.compareTo(d2);
            if (isNumber) return df1.compareTo(df2);
            return collator.compare(left, right);
        } else {
            if (isDate) return d2.compareTo(d1);
            if (isNumber) return df2.compareTo(df1);
            return collator.compare(right, left);
        }
    }
}
