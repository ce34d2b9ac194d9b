/*
 * Each row shows the file name taken from the path and a thumbnail chosen by mode. Photos are
 * decoded twice, first bounds only and then at a power-of-two sample size; videos go through
 * ThumbnailUtils. The row click calls listener.onOpen with the path, and the options button calls
 * provider.showOptions with the path and the position. Decoding runs on the main thread during
 * binding.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenex.video.blurvideo.evronor.faceblur.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists saved creations: mode 0 photos, 1 videos. A tap opens the file; the options button asks
 * the provider for the share/delete dialog.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {
    private static final int THUMBNAIL_SIZE = 256;

    private final ArrayList<? extends ImageItem> items;
    private final Context context;
    private final ItemActionListener listener;
    private final ItemProvider provider;
    private final int mode;

    public FileAdapter(ArrayList<? extends ImageItem> items, Context context, ItemActionListener listener,
                       ItemProvider provider, int mode) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.provider = provider;
        this.mode = mode;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String path = items.get(position).path;
        holder.name.setText(new File(path).getName());

        Bitmap bitmap;
        if (mode == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Fills outWidth and outHeight without decoding pixels. An unreadable file leaves them
            // at -1, so sampleSize stays 1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Doubles while one more halving keeps both sides at least 256. For 4000x3000 the
            // tests at 2, 4 and 8 pass and the one at 16 fails at 250 wide, so sampleSize is 8 and
            // the thumbnail decodes at about 500x375.
            while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE
                    && options.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeFile(path, options);
        } else {
            // Returns null when no frame can be read, which the placeholder branch below handles.
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        // A recycled row gets the placeholder back when this file has no thumbnail.
        if (bitmap != null) {
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            holder.thumbnail.setImageDrawable(holder.placeholder);
        }

        holder.itemView.setOnClickListener(v -> listener.onOpen(path));
        // The position is read at click time, so rows that shifted since binding still report
        // their current index.
        holder.options.setOnClickListener(v -> provider.showOptions(path, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;
        public final ImageButton options;
        public final Drawable placeholder;

        public Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            name = itemView.findViewById(R.id.name);
            options = itemView.findViewById(R.id.options);
            // Read once at creation, before any bind replaces it, so it is the layout's own
            // drawable.
            placeholder = thumbnail.getDrawable();
        }
    }
}
