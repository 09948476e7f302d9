/*
 * Two public flags read by every find; both are false until set.
 */
package com.tf.thinkdroid.show.findreplace;

/**
 * How text is found: with matching letter case or not, and as whole words or not.
 */
public class FindReplaceOptions {
    public boolean matchCase;
    public boolean wholeWord;
}
