/*
 * Declares an empty, package-private final class with no members.
 */
package com.tf.thinkdroid.calc;

final class CalcPlaceholder {
}
