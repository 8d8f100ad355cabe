/*
 * Names four run modes: NONE, ALWAYS, and two that apply once, either on going to the foreground
 * or on opening the application.
 */
package com.quaberix.flexcoder2.actions;

enum RunMode {
    NONE,
    ALWAYS,
    ONCE_ON_GO_FOREGROUND,
    ONCE_ON_OPEN_APPLICATION;
}
