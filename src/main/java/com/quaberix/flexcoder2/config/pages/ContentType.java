/*
 * Screen area a ContentLayout fills; picks which screen method shows its pages.
 */
package com.quaberix.flexcoder2.config.pages;

public enum ContentType {
    RIGHT, LEFT, CONTENT
}
