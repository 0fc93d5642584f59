/*
 * Puts an ffmpeg executable into the app's private bin folder and runs it on clips.
 * installBinaries has to succeed before processVideo, which starts the binary from that fixed
 * path; both block, so they belong on a worker thread. Install progress and completion go to the
 * optional callback, while ffmpeg's console output goes line by line to the ShellCallback given
 * for each call.
 */
package org.welnorel.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorlatec.webservices.AbstractWebServiceClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Installs the ffmpeg binary (downloaded as a zip, unpacked, made executable) into the app's
 * private bin folder, and runs it to re-encode clips.
 */
public class FfmpegController {

    /**
     * Passed through AbstractWebServiceClient.url, so a backend.url system property sends the
     * download to that server with the same path.
     */
    private static final String FFMPEG_ZIP_URL = "https://app-backend.example/media/uploads/ffmpeg.zip";

    /** Told of the download's progress (0-100) and, on the main thread, of the finished install. */
    public interface FfmpegInstallCallBack {
        void installFinished();

        void onProgressUpdate(int progress);
    }

    private final File mFileTemp;
    private final File mBinDir;
    /**
     * Null when built with the two-argument constructor; installBinaries then sends no finish
     * notice.
     */
    private FfmpegInstallCallBack mCallBack;

    public FfmpegController(Context context, File fileTemp) {
        mFileTemp = fileTemp;
        mBinDir = context.getDir("bin", Context.MODE_PRIVATE);
    }

    public FfmpegController(Context context, File fileTemp, FfmpegInstallCallBack callBack) {
        this(context, fileTemp);
        mCallBack = callBack;
    }

    private File ffmpegBinary() {
        return new File(mBinDir, "ffmpeg");
    }

    /** Downloads and installs ffmpeg when forced or absent; blocks, so call it off the main thread. */
    public void installBinaries(boolean force) throws Exception {
        File ffmpeg = ffmpegBinary();
        // canExecute is false both when the file is absent and when it lacks its execute bit, so
        // either case triggers a fresh download.
        if (force || !ffmpeg.canExecute()) {
            String zip = new File(mBinDir, "ffmpeg.zip").getPath();
            boolean done = new Downloader(mCallBack).execute(AbstractWebServiceClient.url(FFMPEG_ZIP_URL), zip).get();
            // The archive is deleted whether or not the install worked, so a later attempt
            // downloads it again.
            new File(zip).delete();
            if (!done || !ffmpeg.setExecutable(true)) {
                throw new IOException("ffmpeg could not be installed");
            }
        }
        if (mCallBack != null) {
            // Posted to the main looper so installFinished runs on the UI thread while
            // installBinaries runs elsewhere; it is also sent when nothing needed installing.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.installFinished();
                }
            });
        }
    }

    /** Re-encodes in into out with out's settings; blocks until ffmpeg ends. */
    public void processVideo(Clip in, Clip out, boolean enableExperimental, ShellUtils.ShellCallback sc) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(ffmpegBinary().getPath());
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(in.path);
        if (enableExperimental) {
            cmd.add("-strict");
            cmd.add("experimental");
        }
        // Both sides must be positive: width 640 and height 360 give "-s 640x360", while 0 in
        // either keeps the input's size.
        if (out.width > 0 && out.height > 0) {
            cmd.add("-s");
            cmd.add(out.width + "x" + out.height);
        }
        if (out.videoBitrate > 0) {
            cmd.add("-b:v");
            cmd.add(out.videoBitrate + "k");
        }
        if (out.videoFps != null) {
            cmd.add("-r");
            cmd.add(out.videoFps);
        }
        if (out.audioChannels > 0) {
            cmd.add("-ac");
            cmd.add(String.valueOf(out.audioChannels));
        }
        if (out.audioBitrate > 0) {
            cmd.add("-b:a");
            cmd.add(out.audioBitrate + "k");
        }
        cmd.add(out.path);
        // stderr is merged into stdout because ffmpeg writes its progress to stderr; reading one
        // stream also keeps a second pipe from filling and stalling the process.
        Process process = new ProcessBuilder(cmd).directory(mFileTemp).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            for (String line; (line = reader.readLine()) != null; ) {
                sc.shellOut(line);
            }
            sc.processComplete(process.waitFor());
        } finally {
            reader.close();
            process.destroy();
        }
    }
}
