/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.quaberix.flexcoder2.items;

public interface ItemMarker
{

}
