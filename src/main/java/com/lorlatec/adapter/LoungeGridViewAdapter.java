/*
 * Shows the items of the first Document in the list as a grid of thumbnails and starts a matching
 * action when one is tapped. The constructor copies that Document's item list once, and getCount,
 * getItem and getView all read that copy. Each cell's click listener sends its item to
 * startSuitableActivity. That method picks audio or video playback, the in-app image screen, a
 * browser link or a file download from the first Document's doc_typ and con_typ, so every cell in
 * one adapter is handled the same way.
 */
package com.lorlatec.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.activities.ImageActivity;
import com.lorlatec.activities.LoungeDetailsGridViewActivity;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.imagecaching.NewImageView;
import com.lorlatec.model.lounge.Document;
import com.lorlatec.model.lounge.DocumentData;
import com.lorlatec.utils.DownloadPdfTask;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LoungeGridViewAdapter extends BaseAdapter {
    private final LoungeDetailsGridViewActivity activity;
    /**
     * Only element 0 is ever read, both for the items shown and for the type codes that choose the
     * tap action.
     */
    private final ArrayList<Document> documentList;
    private final String schoolId;
    /**
     * Private copy of the first Document's doc_data, made once in the constructor. Later changes
     * to that Document's list do not reach the grid.
     */
    private ArrayList<DocumentData> documentDataList;
    /**
     * Not used for display. It is passed unchanged to ImageActivity as the "response" extra.
     */
    private final String response;
    /**
     * con_typ code that, together with doc_typ "D", makes a tap open the item URL as a web link
     * instead of downloading it.
     */
    private static final String LINK = "L";

    public LoungeGridViewAdapter(LoungeDetailsGridViewActivity activity, ArrayList<Document> documentList, String schoolId, String response) {
        this.activity = activity;
        this.documentList = documentList;
        this.schoolId = schoolId;
        this.response = response;
        getDocumentDataList();
    }

    private void getDocumentDataList() {
        // An empty documentList makes get(0) throw here, during construction.
        documentDataList = new ArrayList<DocumentData>(documentList.get(0).getDoc_data());
    }

    @Override
    public int getCount() {
        return documentDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return documentDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Copied into a final local so the anonymous click listener can capture it as the position
        // passed on to ImageActivity.
        final int pos=position;
        // A new image view is built on every call and convertView is ignored, so each cell view
        // comes from this code and none is reused.
        NewImageView imageView = new NewImageView(activity);
        final DocumentData data =  documentDataList.get(position);
        // An OutOfMemoryError while setting the thumbnail URL is caught and dropped, so the cell
        // is still returned, only without that image.
        try {
            imageView.setImageUrl(data.getItm_thum());
        } catch (OutOfMemoryError E) {

        }
        imageView.setFocusable(false);
        imageView.setFocusableInTouchMode(false);
        imageView.setPropertyCornerRadius(5);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        float density = Utils.getScreenDensity(activity);
        // Cells are 180×180 at or above X_HIGH_LEVEL and 120×120 strictly between HIGH_LEVEL and
        // X_HIGH_LEVEL. Anything else gets 80×80, including a density exactly equal to HIGH_LEVEL,
        // because the middle test is strict.
        if (density >= ViewConstants.X_HIGH_LEVEL) {
            imageView.setLayoutParams(new AbsListView.LayoutParams(180, 180));
        } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
            imageView.setLayoutParams(new AbsListView.LayoutParams(120, 120));

        }else {
            imageView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startSuitableActivity(documentList, data,pos);
            }
        });

        return imageView;
    }
    /**
     * Dispatch, case-insensitive on the first Document: "M" with "A" plays audio, "M" with "V"
     * plays video, "M" with "I" opens ImageActivity, "D" with "L" opens the item as a web link, and
     * any other "D" downloads the item as a file. Any other combination does nothing.
     */
    private void  startSuitableActivity(ArrayList<Document> documentObject, DocumentData data, int item_position) {
        if (documentObject.get(0).getDoc_typ() != null && documentObject.get(0).getDoc_typ().equalsIgnoreCase("M")
                && documentObject.get(0).getCon_typ() != null && documentObject.get(0).getCon_typ().equalsIgnoreCase("A")) {
            // Each ACTION_VIEW branch first asks the PackageManager for handlers. With no handler,
            // startActivity would throw ActivityNotFoundException, so a toast is shown instead.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(data.getItm_url()), "audio/*");
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
            boolean isIntentSafe = activities.size() > 0;
            if (isIntentSafe) {
                activity.startActivity(i);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
            }
        } else if (documentObject.get(0).getDoc_typ() != null && documentObject.get(0).getDoc_typ().equalsIgnoreCase("M")
                && documentObject.get(0).getCon_typ() != null && documentObject.get(0).getCon_typ().equalsIgnoreCase("V")) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(data.getItm_url()), "video/*");
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
            boolean isIntentSafe = activities.size() > 0;
            if (isIntentSafe) {
                activity.startActivity(i);
            }
            else{
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
            }
        } else if (documentObject.get(0).getDoc_typ() != null && documentObject.get(0).getDoc_typ().equalsIgnoreCase("M")
                && documentObject.get(0).getCon_typ() != null && documentObject.get(0).getCon_typ().equalsIgnoreCase("I")) {
            Intent intent = new Intent();
            intent.setClass(activity, ImageActivity.class);
            intent.putExtra("schoolId", schoolId);
            intent.putExtra("image_url", data.getItm_url());
            intent.putExtra("response", response);
            intent.putExtra("name", documentObject.get(0).getDoc_name());
            // The position goes as a String extra, so the receiving screen has to read it with
            // getStringExtra.
            intent.putExtra("position", String.valueOf(item_position));
            activity.startActivity(intent);
        } else if (documentObject.get(0).getDoc_typ() != null && documentObject.get(0).getDoc_typ().equalsIgnoreCase("D")) {
            if (documentObject.get(0).getCon_typ() != null && documentObject.get(0).getCon_typ().equalsIgnoreCase(LINK)) {
                if(documentObject.get(0).getDoc_typ()!=null && !documentObject.get(0).getDoc_typ().equalsIgnoreCase("")) {
                    String url = data.getItm_url();
                    if(!url.startsWith("http")) {
                        url = "http://" + url;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    PackageManager packageManager = activity.getPackageManager();
                    List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
                    boolean isIntentSafe = activities.size() > 0;
                    if(isIntentSafe) {
                        activity.startActivity(i);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_website_url), Toast.LENGTH_SHORT).show();
                }
            } else if (Utils.isNetworkAvailable(activity)) {
                // For the download, String.valueOf turns a null item name into the text "null" in
                // the second argument, while the third argument passes the name unchanged.
                if (data.getItm_url() != null && !data.getItm_url().equalsIgnoreCase(""))
                    new DownloadPdfTask(activity).execute(data.getItm_url(), String.valueOf(data.getItm_name()), data.getItm_name());
                else {
                    Toast.makeText(activity, "Content url missing", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
