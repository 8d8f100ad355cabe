/*
 * Marker interface with no members; ModelAdapter stores an instance of it.
 */
package com.quaberix.flexcoder2.items.chart2;

public interface DataModel {
}
