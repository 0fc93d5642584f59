package com.lorlatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.activities.AudioRecordingActivity;
import com.lorlatec.activities.FullScreenVideoGalleryActivity;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.interfaces.OnAttachementListEmptyListener;
import com.lorlatec.model.Path;
import com.lorlatec.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {

    private ArrayList<Path> mThumbnailPathArrayList;
    private Context mContext;
    /**
     * Holds the last bitmap produced by any row. Each use assigns it just before reading it, so it
     * carries nothing from one row to the next.
     */
    private Bitmap mBitmap;
    private OnAttachementListEmptyListener mEmptyListener;

    /**
     * @param context               application or activity context
     * @param thumbnailPathArrayList contains path for image and video
     */
    public AttachmentAdapter(Context context, ArrayList<Path> thumbnailPathArrayList) {
        this.mContext = context;
        this.mThumbnailPathArrayList = thumbnailPathArrayList;
    }

    /**
     * @param onAttachmentListEmptyListener instance of {@link OnAttachementListEmptyListener} notified when the attachment list is empty
     */
    public void setOnAttachmentListEmptyListener(OnAttachementListEmptyListener onAttachmentListEmptyListener) {
        mEmptyListener = onAttachmentListEmptyListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.attachement_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The original path serves as the cache key and as the input to getFileType.
        final String path = mThumbnailPathArrayList.get(position).getmOriginalUrl();
        // The row's own path, so a late decode can tell whether the holder still shows it.
        holder.itemView.setTag(path);
        HashMap<String, Bitmap> bitmapHashMap = DataStorage.getInstance().getBitmapHasMap();
        final String mediaType = Utils.getFileType(path);
        // A null type skips thumbnail loading and the overlay setup, so a recycled holder keeps
        // what it showed before.
        if (mediaType != null) {
            if (mediaType.contains("video")) {
                if (!bitmapHashMap.containsKey(path)) {
                    // ThumbnailUtils returns null when it cannot read a frame from the path, and
                    // that null sends the item to the Picasso fallback below.
                    mBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                    if (mBitmap != null) {
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                    } else {
                        Target videoThumbnailTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                mBitmap = bitmap;
                                holder.thumbnailImageView.setImageBitmap(mBitmap);
                                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };
                        // Picasso keeps only a weak reference to a Target, so tagging the view
                        // keeps this target alive until the load completes.
                        holder.thumbnailImageView.setTag(videoThumbnailTarget);
                        // Loads getmThumbnailUrl, not the original path, scaled to fit within the
                        // attachment thumbnail dimensions.
                        Picasso.with(mContext).load(mThumbnailPathArrayList.get(position).getmThumbnailUrl()).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(videoThumbnailTarget);
                    }
                } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                }
            } else if (mediaType.contains("audio")) {
                // Audio has no frame to show, so the bundled audio icon is rendered and cached
                // under this item's path; two audio files cache the same icon under two keys.
                if (!bitmapHashMap.containsKey(path)) {
                    Target audioThumbnailTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            holder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    holder.thumbnailImageView.setTag(audioThumbnailTarget);
                    Picasso.with(mContext).load(R.mipmap.ic_attachment_audio).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(audioThumbnailTarget);
                } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                }
                // The overlay is shown for audio whether the bitmap was cached or not, since
                // tapping it is how playback opens.
                holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
            } else {
                holder.playIconOverlayImageView.setVisibility(View.GONE);
                if (!bitmapHashMap.containsKey(path)) {
                    if (!(mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("http://"))) {
                        if (mThumbnailPathArrayList.get(position).getmOriginalUrl().startsWith("https://")) {
                            // The list may not shrink while it is being bound, so the row is
                            // dropped once this pass is over.
                            final Path secure = mThumbnailPathArrayList.get(position);
                            holder.itemView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Path.equals never matches a Path, so the row is found by
                                    // identity.
                                    for (int i = 0; i < mThumbnailPathArrayList.size(); i++) {
                                        if (mThumbnailPathArrayList.get(i) == secure) {
                                            mThumbnailPathArrayList.remove(i);
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
                        } else {
                            // Decoding runs in doInBackground so a large local image does not
                            // block the UI thread; onPostExecute then runs on the UI thread.
                            new AsyncTask<String, Void, Bitmap>() {

                                @Override
                                protected void onPostExecute(Bitmap bitmap) {
                                    super.onPostExecute(bitmap);
                                    if (holder.thumbnailImageView != null) {
                                        mBitmap = bitmap;
                                        // A holder rebound to another row meanwhile keeps its
                                        // own picture; this one is still cached below.
                                        if (path.equals(holder.itemView.getTag())) {
                                            holder.thumbnailImageView.setImageBitmap(mBitmap);
                                        }
                                        DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                                    }
                                }

                                @Override
                                protected Bitmap doInBackground(String... params) {
                                    // The decoded image is bounded by 100 dp on both sides,
                                    // converted to pixels with this context's resources.
                                    return Utils.scaleBitmap(params[0], Utils.dpToPixels(100, mContext.getResources()), Utils.dpToPixels(100, mContext.getResources()));
                                }
                            }.execute(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                        }
                    } else {
                        // Remote images load their getmThumbnailUrl through Picasso. As with
                        // videos, the view tag keeps this target referenced.
                        Target currentImage = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                mBitmap = bitmap;
                                holder.thumbnailImageView.setImageBitmap(mBitmap);
                                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };
                        holder.thumbnailImageView.setTag(currentImage);
                        Picasso.with(mContext).load(mThumbnailPathArrayList.get(position).getmThumbnailUrl()).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(currentImage);
                    }
                } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                }
            }
        }
        // position is the one captured at bind. notifyDataSetChanged rebinds every row, so each
        // close listener is re-created with the current index.
        holder.closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThumbnailPathArrayList.remove(position);
                // Removing the cache entry forces a fresh load if the same path is added again,
                // and clearing the tag drops the view's reference to any pending target.
                DataStorage.getInstance().getBitmapHasMap().remove(path);
                holder.thumbnailImageView.setImageBitmap(null);
                holder.thumbnailImageView.setTag(null);
                notifyDataSetChanged();
            }
        });
        holder.playIconOverlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Audio opens the recording screen with the original path and video opens the
                // full-screen player; any other type does nothing.
                if (mediaType != null) {
                    if (mediaType.contains("audio")) {
                        goToInlineAudioPlayer(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                    } else if (mediaType.contains("video")) {
                        gotoFullScreenVideoActivity(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                    }
                }
            }
        });
    }

    /**
     * @param filePath Video Url to be played.
     */
    private void gotoFullScreenVideoActivity(String filePath) {
        // A null path starts nothing; otherwise the player gets the path and is told to hide its
        // download button.
        if (filePath != null) {
            Intent intent = new Intent(mContext, FullScreenVideoGalleryActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("hideDownloadButton", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * @param path Audio path that to be played.
     */
    private void goToInlineAudioPlayer(String path) {

        // The audio screen receives the path under the "audio_playback_file" extra.
        Intent audioActivityIntent = new Intent(mContext, AudioRecordingActivity.class);
        audioActivityIntent.putExtra("audio_playback_file", path);
        mContext.startActivity(audioActivityIntent);
    }

    @Override
    public int getItemCount() {
        // RecyclerView reads the count often, so the listener can fire several times while the
        // list stays empty, including right after the last item is closed.
        if (mThumbnailPathArrayList.size() == 0 && mEmptyListener != null) {
            mEmptyListener.OnAttachmentListEmpty();
        }
        return mThumbnailPathArrayList.size();
    }

    /**
     * View Holder class to store view item
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are looked up once per inflated item, so later binds reuse them without
         * calling findViewById.
         */
        private ImageButton closeImageButton;
        private ImageView thumbnailImageView, playIconOverlayImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnailImageView = (ImageView) itemView.findViewById(R.id.attachment_item_Image_ImageView);
            closeImageButton = (ImageButton) itemView.findViewById(R.id.attachment_item_Close_ImageButton);
            playIconOverlayImageView = (ImageView) itemView.findViewById(R.id.attachment_item_PlayIcon_ImageView);
        }
    }
}
