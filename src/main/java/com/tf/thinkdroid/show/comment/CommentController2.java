/*
 * A flag that activate sets and deactivate clears; CommentManager inherits it and CommentTrack
 * sets it on a tap.
 */
package com.tf.thinkdroid.show.comment;

/**
 * Whether comments are being worked on.
 */
public class CommentController2 {
    public boolean isActive;

    public void activate() {
        isActive = true;
    }

    public void deactivate() {
        isActive = false;
    }
}
