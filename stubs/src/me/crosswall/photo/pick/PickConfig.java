package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;

/**
 * Stands in for the photo picker library's PickConfig (not served): its Builder opens
 * PickPhotosActivity for result (request code PICK_REQUEST_CODE) with the options the app sets.
 */
public class PickConfig {
    public static final int PICK_REQUEST_CODE = 10607;
    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTIP_PICK = 2;
    public static final String EXTRA_PICK_MODE = "extra_pick_mode";
    public static final String EXTRA_MAX_SIZE = "extra_max_size";
    public static final String EXTRA_IMAGE_ONLY = "extra_image_only";
    public static final String EXTRA_SHOW_GIF = "extra_show_gif";
    public static final String EXTRA_PARCELABLE_ARRAY_LIST = "extra_parcelable_array_list";
    public static final String EXTRA_SINGLE_ITEM = "extra_parcelable_single_item";

    public static class Builder {
        private final Activity activity;
        private final Intent intent;

        public Builder(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, PickPhotosActivity.class);
        }

        public Builder pickMode(int mode) {
            intent.putExtra(EXTRA_PICK_MODE, mode);
            return this;
        }

        /** Columns of the library's grid: the stand-in shows a plain list. */
        public Builder spanCount(int count) {
            return this;
        }

        public Builder maxPickSize(int size) {
            intent.putExtra(EXTRA_MAX_SIZE, size);
            return this;
        }

        public Builder isImageOnly(boolean imageOnly) {
            intent.putExtra(EXTRA_IMAGE_ONLY, imageOnly);
            return this;
        }

        public Builder showGif(boolean show) {
            intent.putExtra(EXTRA_SHOW_GIF, show);
            return this;
        }

        /** Checked-image overlay of the library's grid: not drawn by the stand-in. */
        public Builder checkImage(boolean check) {
            return this;
        }

        /** The library's way of querying media: the stand-in lists folders. */
        public Builder useCursorLoader(boolean use) {
            return this;
        }

        /** The library's toolbar colour: the stand-in has no toolbar. */
        public Builder toolbarColor(int color) {
            return this;
        }

        public void build() {
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }
}
