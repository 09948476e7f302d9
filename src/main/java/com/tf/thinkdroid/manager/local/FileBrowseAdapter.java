/*
 * Builds one list row for each FileListItem in the browser, reusing recycled row views. The icon
 * and name come from the item, and the detail line comes from the owning fragment's resources or
 * from ClickGuard.
 */
package com.tf.thinkdroid.manager.local;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.manager.ClickGuard;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ParentDirectoryItem;

/**
 * Adapter that turns a FileListItem into a row of the file browser list.
 */
public final class FileBrowseAdapter extends ArrayAdapter {
    /**
     * Owning fragment, used for its resources and its activity when the detail text is built.
     */
    final FileBrowseFragment fragment;
    
    public FileBrowseAdapter(final FileBrowseFragment fragment, final Context context) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses
        // ArrayAdapter's default text layout.
        super(context, 0);
        this.fragment= fragment;
    }
    
    @Override
    public final View getView(int position, final View convertView, ViewGroup parent) {
        final FileListItem item = (FileListItem) getItem(position);
        View root = convertView;
        // A row is inflated only when no recycled view is handed in; a reused row keeps its child
        // views, and the code below resets them.
        if (root == null) {
            LayoutInflater inflater= LayoutInflater.from(getContext());
            root = inflater.inflate(2130903083, null);
        }
        
        final ImageView thumbnail = (ImageView) root.findViewById(2131493253);
        // An iconResId of -1 leaves the image view as it is.
        if (item.iconResId != -1) {
            thumbnail.setImageResource(item.iconResId);
        }
        
        final TextView filename= (TextView) root.findViewById(2131493254);
        // A nonzero nameResId takes precedence over the plain name string.
        if (item.nameResId == 0) {
            filename.setText(item.name);
        } else {
            filename.setText(item.nameResId);
        }
        
        // set the detail text
        String detailText = fragment.getResources().getString(2131165301);
        // The up row keeps the fixed resource text, and every other row asks ClickGuard for its
        // detail.
        if (!(item instanceof ParentDirectoryItem)) {
            detailText = ClickGuard.getDetailText(fragment.getActivity(), item);
        }
        
        final TextView detail= (TextView) root.findViewById(2131493255);
        detail.setText(detailText);
        
        // Empty or null detail text hides the detail view so the row does not reserve space for
        // it.
        if (TextUtils.isEmpty(detailText)) {
            detail.setVisibility(View.GONE);
        } else {
            detail.setVisibility(View.VISIBLE);
        }

        return root;
    }
    
}
