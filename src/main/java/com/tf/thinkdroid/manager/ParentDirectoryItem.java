package com.tf.thinkdroid.manager;

/**
 * The "up" row at the top of a folder's list; it leads to the parent folder.
 */
public class ParentDirectoryItem extends FileListItem {
}
