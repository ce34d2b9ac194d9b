/*
 * Routes a dialog button press back to an ImageFragment, carrying the path and adapter position
 * captured when the dialog was built.
 */
package app.gallery;

import android.content.DialogInterface;

// Action 0 shares the file, any other action deletes it.
public final class ShareOrDeleteListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ImageFragment owner;
    public final int position;
    public final String path;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored: the action fixed at construction decides, and
        // ImageFragment passes 0 for Share and 1 for Delete.
        switch (action){
            case 0:
                owner.shareFile(path);
                break;
            default:
                owner.deleteFile(path,position);
        }
    }

    public ShareOrDeleteListener(ImageFragment fragment, int position, String path,int action) {
        this.action=action;
        this.owner = fragment;
        this.position = position;
        this.path = path;
    }
}
