/*
 * Maps one int to another. Chart font sizes pass through it before use.
 */
package com.quaberix.flexcoder2.items.chart;

public interface IndexMapper {
	int map(int index);
}
