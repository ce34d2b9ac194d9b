package app.gallery;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;

import app.blur.MultiChoiceListener;

import androidx.appcompat.app.AlertDialog;

import app.media.FileAdapter;
import app.media.ItemActionListener;
import app.media.ItemProvider;
import app.media.VideoItem;

import app.evronor.listeners.DialogActionListener;
import app.evronor.listeners.DialogConfirmListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files in Documents/EvroNor/Video as a grid and lets each one be opened, shared or
 * deleted.
 */
public class VideoFragment extends Fragment implements ItemActionListener, ItemProvider {
    public static final int ACTION_SHARE = 0;
    public RecyclerView recyclerView;
    public FileAdapter adapter;
    /**
     * Raw list of VideoItem, replaced with a new list by each loadFiles call.
     */
    public ArrayList files;
    /**
     * Last FileAdapter argument; ImageFragment passes 0.
     */
    private static final int MODE_VIDEO = 1;
    public TextView emptyView;


    /**
     * Skips a path that no longer exists; otherwise deletes it and lets loadFiles rebuild the
     * adapter from the folder, so the notify calls reach an adapter that is replaced right after.
     */
    public final void deleteFile(String path, int position) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            adapter.notifyDataSetChanged();
            adapter.notifyItemRemoved(position);
            adapter.notifyItemChanged(position);
            loadFiles();
        }

    }

    /**
     * The URI is built from the authority package name plus ".provider", which needs a matching
     * FileProvider; a path that no longer exists then only shows a toast.
     */
    public final void shareFile(String path) {
        File file = new File(path);
        Uri fileUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);
        if (!file.exists()) {
            Toast.makeText(requireContext(), "File doesn't exists" + file, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grants the receiving app read access to the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(
                    android.content.Intent.EXTRA_TEXT,
                    requireActivity().getResources().getString(R.string.app_name));
            share.putExtra(
                    Intent.EXTRA_STREAM,
                    fileUri);
            // Activities are matched by activityInfo.name, the class name; the first whose name
            // contains the literal gets the intent directly and ends the loop.
            List<ResolveInfo> resInfoList = requireContext().getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
            boolean flagIntent = false;
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.name;
                if (packageName.contains("twitter")) {
                    share.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    flagIntent = true;
                    break;
                }
            }
            // Without a match the user picks from a chooser instead.
            if (!flagIntent) {
                share = Intent.createChooser(share, "Choose one");
            }

            startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
        }

    }



    @Override
    public final void showOptions(String path, int position) {
        // Unlike ImageFragment, this leaves the builder's default, cancelable. Only outside
        // touches are blocked from dismissing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Share Or Delete File");
        // Share and Delete use the app.evronor.listeners classes rather than
        // ShareOrDeleteListener, so what each button does is set by those classes and their
        // numeric arguments.
        DialogActionListener shareListener = new DialogActionListener(1, this, path);
        builder.setPositiveButton("Share", shareListener);
        // MultiChoiceListener gets 3 here where ImageFragment passes 2.
        MultiChoiceListener cancelListener = new MultiChoiceListener(3, this);
        builder.setNegativeButton("Cancel", cancelListener);
        DialogConfirmListener deleteListener = new DialogConfirmListener(position, 1, this, path);
        builder.setNeutralButton("Delete", deleteListener);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Ensures the folder exists, lists it, and wraps each entry's full path as all three VideoItem
     * arguments; a null listFiles result, as for an unreadable directory, leaves the list empty
     * and shows emptyView. Order follows listFiles, which promises none.
     */
    public final void loadFiles() {
        ArrayList urls = new ArrayList();
        files = new ArrayList();
        String numOftFiles = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/EvroNor/Video";
        File targetDirector = new File(numOftFiles);
        if (!targetDirector.exists()) {
            targetDirector.mkdirs();
        }
        File[] files = targetDirector.listFiles();
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                String fileNameWithOutExt = files[i].getName();
                urls.add(fileNameWithOutExt);
                File file = files[i];
                String path = String.valueOf(file);
                this.files.add(new VideoItem(path, path, path));
            }

        }

        // The adapter is built the same either way; INVISIBLE hides the empty text but keeps its
        // space.
        if (this.files.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            adapter = new FileAdapter(this.files, requireContext(), this, this, MODE_VIDEO);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            adapter = new FileAdapter(this.files, requireContext(), this, this, MODE_VIDEO);
        }
        recyclerView.setAdapter(adapter);
    }


    @Override
    public final void onShare(String path, int position) {
        shareFile(path);
    }

    @Override
    public final void onDelete(String path, int position) {
        deleteFile(path, position);
    }

    @Override
    public final void onOpen(String path) {
        // The path goes into a static field before the activity starts; the Intent carries no
        // extra, so the field is state shared across the app.
        com.bumptech.glide.VideoPaths.currentVideoPath = path;
        startActivity(new Intent(requireContext(), VideoViewActivity.class));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        emptyView = (TextView) view.findViewById(R.id.error);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        Context context = requireContext();
        // Span count 1 gives a single column.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // Called last, after emptyView and recyclerView exist, because loadFiles uses both.
        loadFiles();
        return view;
    }
}
