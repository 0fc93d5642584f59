/*
 * Shows a list of attachment thumbnails, one per Path entry, each with a remove button and, for
 * audio and video, a play overlay that opens a player screen. Binding chooses the picture from the
 * type Utils.getFileType gives for the original URL. Video gets a frame decoded from the file,
 * falling back to the thumbnail URL; audio and office or PDF types get fixed icons. Any other
 * local file is scaled in the background, an http URL goes through Picasso, and an https URL is
 * dropped with an error toast. Each bitmap goes into DataStorage's shared map under the original
 * URL, so later binds read it from there instead of loading again.
 */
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

public class VirtualAttachmentAdapter extends RecyclerView.Adapter<VirtualAttachmentAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared by every row and callback; each writer sets it and reads it back at once rather than
     * relying on it later.
     */
    private Bitmap mBitmap;
    /**
     * Optional; until it is set, an empty list notifies no one.
     */
    private OnAttachementListEmptyListener mEmptyListener;
    /**
     * The caller's list, held by reference, so removals here also change the caller's list.
     */
    private ArrayList<Path> mThumbnailPathArrayList;

    /**
     * Caches the three views of one attachment item so binding does not search for them again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailImageView;
        private ImageButton closeImageButton;
        private ImageView playIconOverlayImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnailImageView = (ImageView) itemView.findViewById(R.id.attachment_item_Image_ImageView);
            closeImageButton = (ImageButton) itemView.findViewById(R.id.attachment_item_Close_ImageButton);
            playIconOverlayImageView = (ImageView) itemView.findViewById(R.id.attachment_item_PlayIcon_ImageView);

        }
    }

    public VirtualAttachmentAdapter(Context context, ArrayList<Path> thumbnailPathArrayList) {
        mContext = context;
        mThumbnailPathArrayList = thumbnailPathArrayList;
    }

    public void setOnAttachmentListEmptyListener(OnAttachementListEmptyListener onAttachmentListEmptyListener) {
        mEmptyListener = onAttachmentListEmptyListener;
    }

    @Override
    public VirtualAttachmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the item the parent's layout
        // params, while RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.virtual_attachement_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The original URL serves as the cache key, the input for type detection and the source
        // for local or remote loading.
        final String path = mThumbnailPathArrayList.get(position).getmOriginalUrl();
        // The row's own path, so a late decode can tell whether the holder still shows it.
        holder.itemView.setTag(path);
        // A hit in this map skips every load below and shows the stored bitmap directly.
        HashMap<String, Bitmap> bitmapHashMap = DataStorage.getInstance().getBitmapHasMap();
        // When the type is null, all thumbnail and overlay setup is skipped and only the two click
        // listeners below are set.
        final String mediaType = Utils.getFileType(path);
        if (mediaType != null) {

            if (mediaType.contains("video")) {

                if (!bitmapHashMap.containsKey(path)) {
                    // createVideoThumbnail decodes a frame synchronously on the UI thread and
                    // returns null when the path cannot be decoded. In that case the Picasso load
                    // from the thumbnail URL takes over.
                    mBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                    if (mBitmap == null) {
                        // On success the bitmap is shown and stored under the original URL, so the
                        // next bind of this path hits the map.
                        Target videoThumbnailTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                mBitmap = bitmap;
                                holder.thumbnailImageView.setImageBitmap(mBitmap);
                                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);

                            }

                            // A failed load leaves the view as it was and caches nothing, so the
                            // next bind of this path tries again.
                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };

                        // The tag keeps the target alive, since Picasso holds it only weakly.
                        holder.thumbnailImageView.setTag(videoThumbnailTarget);
                        // resizeDimen reads both sizes from dimension resources, and centerInside
                        // scales the image to fit inside them without cropping.
                        Picasso.with(mContext).load(mThumbnailPathArrayList.get(position).getmThumbnailUrl())
                                .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                                .centerInside()
                                .into(videoThumbnailTarget);
                    } else {
                        // A frame decoded from the file is cached at once, so later binds skip
                        // decoding.
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                    }
                } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                    // The overlay is shown for video on a cache hit as well as on a load.
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                }


            } else if (mediaType.contains("audio")) {
                // Audio always uses the same bundled icon, but it is still cached once under each
                // path.
                if (!bitmapHashMap.containsKey(path)) {
                    Target audioThumbnailTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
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
                    // The bundled icon goes through Picasso so it gets the same resize as every
                    // other thumbnail.
                    Picasso.with(mContext).load(R.mipmap.ic_attachment_audio)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(audioThumbnailTarget);
                } else {

                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                }
                // Visible so a tap on the overlay can open the audio player.
                holder.playIconOverlayImageView.setVisibility(View.VISIBLE);

            } else if (mediaType.contains("application/pdf")) {
                // Each document branch differs only in its icon, and each hides the overlay
                // because only audio and video have a player.
                if (!bitmapHashMap.containsKey(path)) {
                    Target audioThumbnailTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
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
                    Picasso.with(mContext).load(R.mipmap.pdf1)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(audioThumbnailTarget);
                } else {

                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (mediaType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                if (!bitmapHashMap.containsKey(path)) {
                    Target audioThumbnailTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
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
                    Picasso.with(mContext).load(R.mipmap.ppt)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(audioThumbnailTarget);
                } else {

                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (mediaType.contains("application/msword")) {
                if (!bitmapHashMap.containsKey(path)) {
                    Target audioThumbnailTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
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
                    Picasso.with(mContext).load(R.mipmap.doc)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(audioThumbnailTarget);
                } else {

                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (mediaType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                if (!bitmapHashMap.containsKey(path)) {
                    Target audioThumbnailTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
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
                    Picasso.with(mContext).load(R.mipmap.docx)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(audioThumbnailTarget);
                } else {

                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (mediaType.contains("application/vnd.ms-excel")) {
                if (!bitmapHashMap.containsKey(path)) {
                    Target audioThumbnailTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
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
                    Picasso.with(mContext).load(R.mipmap.xls)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(audioThumbnailTarget);
                } else {

                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (mediaType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                if (!bitmapHashMap.containsKey(path)) {
                    Target audioThumbnailTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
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
                    Picasso.with(mContext).load(R.mipmap.xlsx)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(audioThumbnailTarget);
                } else {

                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);

            } else {

                // Any other type, typically an image, never shows the play overlay.
                holder.playIconOverlayImageView.setVisibility(View.GONE);
                if (!bitmapHashMap.containsKey(path)) {


                    if (!mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("http://")) {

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
                            // The toast appears at once, while the row stays on screen until the
                            // posted removal runs.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
                        } else {
                            // Scaling runs on a background thread, and onPostExecute runs back on
                            // the UI thread, where the view may be touched.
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
                                    // The file path arrives as the task's single parameter, and
                                    // width and height both get the same 100-dp value converted
                                    // with the app's resources.
                                    return Utils.scaleBitmap(params[0], Utils.dpToPixels(100, mContext.getResources()), Utils.dpToPixels(100, mContext.getResources()));
                                }
                            }.execute(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                        }

                    } else {
                        // load the remote image
                        final Target currentImage = new Target() {
                            @Override
                            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {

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

                        // Keeping the target in the view's tag holds a strong reference until the
                        // load ends or the row is removed.
                        holder.thumbnailImageView.setTag(currentImage);
                        Picasso.with(mContext).load(mThumbnailPathArrayList.get(position).getmOriginalUrl())
                                .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                                .centerInside()
                                .into(currentImage);
                    }

                } else {

                    holder.thumbnailImageView.setImageBitmap(bitmapHashMap.get(path));
                }


            }

        }

        // The listener removes the entry at the position captured at bind time.
        // notifyDataSetChanged then rebinds every row, so the other rows' listeners pick up their
        // new positions.
        holder.closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThumbnailPathArrayList.remove(position);
                // Evicting the cached bitmap means that if the same path is added again, it is
                // loaded afresh rather than read from the map.
                DataStorage.getInstance().getBitmapHasMap().remove(path);
                // The path is recorded in DataStorage's removal list so code outside the adapter
                // can see which attachments were dropped.
                DataStorage.getInstance().getRemoveAttach().add(path);
                holder.thumbnailImageView.setImageBitmap(null);
                // Clearing the tag drops the reference to any pending Picasso target for this row.
                holder.thumbnailImageView.setTag(null);
                notifyDataSetChanged();
            }
        });

        // Only audio and video act on a tap; for other types the overlay is hidden anyway.
        holder.playIconOverlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
     * Starts the full-screen video screen with the file path and a flag that hides its download
     * button; a null path starts nothing.
     */
    private void gotoFullScreenVideoActivity(String s) {
        if (s != null) {

            Intent intent = new Intent(mContext, FullScreenVideoGalleryActivity.class);
            intent.putExtra("filePath", s);
            intent.putExtra("hideDownloadButton", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Passes the path under the "audio_playback_file" extra; unlike the video method, this one
     * does not check for null.
     */
    private void goToInlineAudioPlayer(String path) {

        Intent audioActivityIntent = new Intent(mContext, AudioRecordingActivity.class);
        audioActivityIntent.putExtra("audio_playback_file", path);
        mContext.startActivity(audioActivityIntent);

    }

    /**
     * RecyclerView can call this many times, so the listener may fire repeatedly while the list
     * stays empty, not just once when it empties.
     */
    @Override
    public int getItemCount() {
        if (mThumbnailPathArrayList.size() == 0 && mEmptyListener != null) {
            mEmptyListener.OnAttachmentListEmpty();
        }
        return mThumbnailPathArrayList.size();
    }


}
