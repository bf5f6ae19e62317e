/*
 * Four slide directions; their declaration order fixes each constant's ordinal.
 */
package com.alravo.builder;

/** The way a switch slides the views: from left to right, right to left, top to bottom or bottom to top. */
public enum DirectionMode {
    left2Right, right2Left, top2Bottom, bottom2Top
}
