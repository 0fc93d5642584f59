/*
 * Base fragment that gives subclasses a context captured on attach and a tag taken from the
 * runtime class name. On destroy it asks Utils to close the progress and alert dialogs. Its
 * snackbar reports a denied permission and offers to open this app's system settings page. onStart
 * calls the intiSharedPreference hook before the superclass start.
 */
package com.lorlatec.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlatec.R;
import com.lorlatec.utils.Utils;

public class BaseFragment extends Fragment {
    public SharedPreferences mSharedPreferences;
    public SharedPreferences.Editor mSharedPreferencesEditor;
    /**
     * getContext() returns null while the fragment has no host, as at field initialisation, so
     * this stays null until onAttach sets it.
     */
    public Context mContext=getContext();
    public String mAccToken, mInstKey;


    /**
     * onAttach callback
     *
     * @param context Context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    public String getTAG() {
        // Uses the runtime class, so each subclass gets its own simple name rather than
        // BaseFragment.
        return this.getClass().getSimpleName();
    }

    @Override
    public void onStart() {
        intiSharedPreference();
        super.onStart();
    }

    @SuppressLint("CommitPrefEdits")
    public void intiSharedPreference() {

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks Utils to close its progress and alert dialogs when the fragment is destroyed.
        Utils.dismissProgressDialog();
        Utils.dismissAlertDialog();
    }


    public boolean showSnackBar(View view, String permissionName) {
        // The message is the permission name directly followed by the is_denied string.
        Snackbar snackbar = Snackbar.make(view, permissionName + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        // Set snack bar action
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check skips the action when the fragment has no activity, since both
                // the package name and the launch need it.
                if (getActivity() != null) {

                    Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package URI for this app opens its details page in system settings, and
                    // the result comes back with request code 1111.
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    appSettingsIntent.setData(uri);

                    startActivityForResult(appSettingsIntent, 1111);
                }
            }
        });

        // Set color action text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {

            snackbar.setActionTextColor(getResources().getColor(R.color.d_blue, getActivity().getTheme())).show();
        }

        snackbar.show();
        // Returns true on every call.
        return true;
    }


}
