/*
 * Runs the screen shown after an edit: it takes an image path from the Constant.PATH intent extra,
 * previews it with Glide, and turns share buttons into targeted ACTION_SEND intents. Each share
 * button passes through onClick to shareFile, which picks shareInsta or share; both copy the
 * caption to the clipboard, look for an activity whose package or class name contains the target
 * string, and send a FileProvider URI for fileJDDDD. onResume registers for sticky EventBus events
 * and onPause unregisters, so a Discard from the rate sheet leads to the store page or a feedback
 * email. Saving decodes the file, writes a new PNG copy and adds it to the media store.
 */
package com.lorlaren.proedits.activities.share;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorlaren.proedits.CommonUtils;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.activities.cutimage.CutImageActivity;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.activities.preview.PreviewActivity;
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputHashTagDialog;
import com.lorlaren.proedits.eventbus.Close;
import com.lorlaren.proedits.eventbus.CloseBottomShhet;
import com.lorlaren.proedits.eventbus.Discard;
import com.lorlaren.proedits.sheet.ShareRoundedBottomSheet;
import com.lorlaren.proedits.utilities.BlurBuilder;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.SharePref;
import com.lorlaren.proedits.utilities.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

public class ShareImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Image path from the intent; it is null when the extra is missing, and every use except the
     * File construction in onCreate checks for null and empty first.
     */
    private String filePath = "";
    /**
     * File built once from filePath in onCreate and shared by share, shareInsta, generateShare and
     * galleryAddPic; it stays null when filePath is null.
     */
    private File fileJDDDD;
    private InterstitialAd mInterstitialAd;
    private FrameLayout flAddView1;
    private ImageView imge_share;
    public TextView actionbarTitle;
    private ProgressDialog pd;
    private ProgressDialog pd2;
    /**
     * Read and reset in onResume; Activity_First is true only until the first onResume finishes,
     * so the first resume never enters the Displayed block.
     */
    private boolean ADDRETURN = false;
    private Boolean Activity_First = true;
    private LinearLayout shareLinLayout;
    /**
     * Visit count mirrored from the "RATE_APP_COUNT" preference; onCreate writes it back before
     * the rate-sheet check reads it again.
     */
    private int count = 0;
    private AdView mAdView;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    /**
     * Caption view; its text is what share and shareInsta copy to the clipboard, and popEdit edits
     * it through a dialog.
     */
    private TextView edtClipCopy;
    private TextView copy;
    /**
     * ivDownload and tvSave show save state; the "Saved" label on tvSave also acts as the guard in
     * saveImage().
     */
    private ImageView ivDownload;
    private TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        // freesome memory
        Constant.freeMemory();
        // The bottom banner is requested only when ConstantUtil.isInAppPurchesed is true.
        initAddssmall();

        // Visit counter stored under "RATE_APP_COUNT" ("RATE_APP" holds the String "True" once the
        // app was rated). It grows by one each time this screen is created, and the rate sheet is
        // offered on every second visit.
        count = Utils.getIntFromPreferences1(this, 0, "RATE_APP_COUNT", "private");
        count++;
        Utils.putIntInPreferences1(this, count, "RATE_APP_COUNT", "private");
        // May be null; the checks further down skip the preview, the rate path and auto-save in
        // that case.
        filePath = getIntent().getStringExtra(Constant.PATH);
        // Must run after setContentView because it looks up the toolbar and title views.
        customActionBar();

        // new File(null) throws NullPointerException, which is caught here so fileJDDDD stays
        // null; later share attempts then fail inside their own try blocks and are only logged.
        try {
            fileJDDDD = new File(filePath);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Registers this activity as the click listener for every share and save view; onClick
        // tells them apart by id.
        setShareView();
        edtClipCopy = findViewById(R.id.edtClipCopy);
        tvSave = findViewById(R.id.tvSave);
        ivDownload = findViewById(R.id.ivDownload);
        flAddView1 = (FrameLayout) findViewById(R.id.flGAdd1);
        imge_share = (ImageView) findViewById(R.id.imge_share);

        shareLinLayout = (LinearLayout) findViewById(R.id.shareLinLayout);

        // The drawing cache is enabled so that createBlur can read the layout's rendered pixels.
        shareLinLayout.setDrawingCacheEnabled(true);
        shareLinLayout.setDrawingCacheQuality(1024 * 1024);
        // Tapping the preview opens PreviewActivity with the path under Constant.NAME, but only
        // when a path exists.
        imge_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filePath != null && filePath.length() > 0) {
                    Intent i = new Intent(ShareImageActivity.this, PreviewActivity.class);
                    i.putExtra(Constant.NAME, filePath);
                    startActivity(i);
                }
            }
        });


        if (filePath != null && filePath.length() > 0) {
            // Glide loads asynchronously, so the placeholder shows until the file is decoded.
            Glide.with(this).load(filePath).apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x)).into(imge_share);

        }
        // Worked example: first visit stores 1, odd, no sheet; second visit stores 2, even, so
        // showRateDialogView runs unless SharePref already records a rating.
        count = Utils.getIntFromPreferences1(this, 0, "RATE_APP_COUNT", "private");
        Log.e("Share count ", "" + count);
        if (count != 0 && count % 2 == 0) {
            if (!SharePref.getInstance(this).getRate()) {
                showRateDialogView();
            }
        }

        edtClipCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popEdit();
            }
        });
        // With auto-save on, saveImage() is posted 500 ms later on this thread's looper, after the
        // layout has been set up.
        if (filePath != null && filePath.length() > 0) {
            Log.e("SHARE PATH", filePath);
            boolean saveImage = SharePref.getInstance(this).getAutoSave();
            if (saveImage) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constant.freeMemory();
                        saveImage();
                    }
                }, 500);
            }
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Opens the hashtag dialog pre-filled with the current caption; on completion the returned
     * text replaces the caption and the type argument is ignored.
     */
    private void popEdit() {
        BubbleInputHashTagDialog d = new BubbleInputHashTagDialog(this);
        d.setCompleteCallBack(new BubbleInputHashTagDialog.CompleteCallBack() {
            @Override
            public void onComplete(int type, String text) {
                edtClipCopy.setText(text);
            }
        });
        d.setText(edtClipCopy.getText().toString(), 0);
        d.show();
    }

    /**
     * Copies the caption under the clip label "LORLAREN"; an empty caption leaves the clipboard as
     * it was.
     */
    private void copyClipBoard() {
        String text = edtClipCopy.getText().toString();
        if (text != null && !text.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("LORLAREN", text);
            clipboard.setPrimaryClip(clip);
        }
    }


    /**
     * The rate sheet appears 1800 ms after the call, on the main thread.
     */
    private void showRateDialogView() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showRateUsNew();
            }
        }, 1800);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("asd", "ADDRET:" + ADDRETURN + " AcTVIFIR:" + Activity_First + " DISpl:" + PhotoApplication.Displayed);
        // Displayed is set only after the first resume, and only while the "RATE_APP" String
        // preference is still empty.
        if (ADDRETURN == false && Activity_First == false &&
                PhotoApplication.Displayed == false) {

            // The "" default means a missing "RATE_APP" preference counts the same as an empty
            // one.
            if (Utils.getStringFromPreferences(ShareImageActivity.this, "", "RATE_APP", "private").equals("")) {
                PhotoApplication.Displayed = true;
            }
        }

        // Both flags are reset after the check, so only resumes after the first one can set
        // PhotoApplication.Displayed.
        Activity_First = false;
        ADDRETURN = false;

        // registerSticky delivers any sticky Discard posted while this screen was paused right
        // away; onPause balances it with unregister.
        EventBus.getDefault().registerSticky(this);

    }

    private void initAddssmall() {
        if (ConstantUtil.isInAppPurchesed) {
            addBannerBottom();
        }
    }

    /**
     * The listener works on the local AdView found in the layout, so the reloads in onAdClosed and
     * onAdFailedToLoad target the same banner.
     */
    private void addBannerBottom() {
        try {
            final AdView mAdView = findViewById(R.id.adBottom);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    try {
                        super.onAdLoaded();
                        // Once a banner loads, the flAddView1 frame is hidden.
                        flAddView1.setVisibility(View.GONE);

                    } catch (NullPointerException | OutOfMemoryError e) {

                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // A closed ad is replaced with a fresh request without the test-device
                    // setting.
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    mAdView.loadAd(adRequest);

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);


                    // Each failed load immediately issues another request for the same view.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .build();
                    mAdView.loadAd(adRequest);
                }
            });
        } catch (NullPointerException | OutOfMemoryError e) {

        }


    }


    /**
     * Titles the toolbar "Share", installs it as the action bar and routes its navigation icon to
     * onBackPressed.
     */
    private void customActionBar() {
        actionbarTitle = findViewById(R.id.actionbar_title);
        actionbarTitle.setText("Share");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarHash);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

    }

    /**
     * Posts sticky Close(1) and CloseBottomShhet(1) events so subscribers registered later still
     * receive them, then starts HomeActivity; finishAffinity runs last and finishes this activity
     * and those below it in the same task.
     */
    private void close() {
        Close cl = new Close(1);
        EventBus.getDefault().postSticky(cl);
        CloseBottomShhet close = new CloseBottomShhet(1);
        EventBus.getDefault().postSticky(close);
        startActivity(new Intent(this, HomeActivity.class));
        finishAffinity();
    }

    private void setShareView() {
        findViewById(R.id.lin_instagram).setOnClickListener(this);
        findViewById(R.id.lin_fb).setOnClickListener(this);
        findViewById(R.id.lin_whatsapp).setOnClickListener(this);
        findViewById(R.id.lin_messenger).setOnClickListener(this);
        findViewById(R.id.lin_more1).setOnClickListener(this);
        findViewById(R.id.lin_save).setOnClickListener(this);

        findViewById(R.id.lnSave).setOnClickListener(this);
        findViewById(R.id.lnGrid).setOnClickListener(this);
    }

    /**
     * The caption travels only through the clipboard, because this intent carries no EXTRA_TEXT.
     * An empty caption copies "#Lorlaren" instead.
     */
    private void share(String packageName, String path) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            String text = edtClipCopy.getText().toString();
            if (text != null && !text.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("LORLAREN", text);
                clipboard.setPrimaryClip(clip);
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("LORLAREN", "#Lorlaren");
                clipboard.setPrimaryClip(clip);
            }
            final PackageManager pm = getPackageManager();
            List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);
            if (!activityList.isEmpty()) {
                boolean found = false;
                for (final ResolveInfo app : activityList) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // Matching is a substring test on the lower-cased package and activity class
                    // names, so the target string must be lower case; for example "com.whatsapp"
                    // also matches any package whose name extends it.
                    if ((app.activityInfo.packageName.toLowerCase().contains(packageName)) || (app.activityInfo.name.toLowerCase().contains(packageName))) {
                        String hashtag = Utils.getStringFromPreferences(getApplicationContext(), "#LORLAREN @exampleuser", Utils.PREF_HASHTAG, Utils.PREF_HASHTAG_KEY);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, ConstantUtil.APP_NAME);
                        // The authority is the app id plus Constant.FILEPROVIDER; FileProvider
                        // throws IllegalArgumentException when the file is outside its configured
                        // paths, and the outer catch logs it.
                        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.lorlaren.proedits" + Constant.FILEPROVIDER, fileJDDDD);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        // setPackage pins the intent to the matched app, and the break stops at
                        // the first match.
                        shareIntent.setPackage(app.activityInfo.packageName);
                        startActivity(shareIntent);
                        found = true;

                        break;
                    }

                }
                // The alert appears only when some activity accepts images but none matches; an
                // empty list shows nothing.
                if (!found)
                    Utils.showAlertDialogBox(ShareImageActivity.this, "Share", "No " + packageName + " application available, please install to share.");
            }
        } catch (Exception e) {
            Log.v("VM", "Exception while sending image on" + packageName + " " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Each share, save and grid view set in setShareView is dispatched here by view id.
        switch (view.getId()) {
            case R.id.lin_save:
                saveImageManually();
                break;
            case R.id.lnGrid:
                goTocut();
                break;


            case R.id.lin_instagram: {
                String hashtag = Utils.getStringFromPreferences(getApplicationContext(), "#LORLAREN @exampleuser", Utils.PREF_HASHTAG, Utils.PREF_HASHTAG_KEY);
                // Routed through shareFile, which sends this exact package string to shareInsta.
                shareFile("com.instagram.android");


                break;
            }
            case R.id.lin_fb:

                shareFile("com.facebook.katana");

                break;

            case R.id.lin_whatsapp:

                shareFile("com.whatsapp");


                break;
            case R.id.lin_messenger:
                shareFile("com.facebook.orca");

                break;
            case R.id.lin_more1: {
                // Opens the system chooser instead of a single target app.
                generateShare();

                break;
            }
            case R.id.lnSave: {
                saveImage();
                break;
            }


            default:
                break;
        }
    }

    /**
     * Decodes the full file, writes a new PNG copy through saveImage(Bitmap) and then registers
     * that copy with the media store and shows a message; a null or empty path from the write
     * stops before registration.
     */
    private void saveImageManually() {
        if (filePath != null && !filePath.isEmpty()) {
            Bitmap bm = getBitmap(filePath);
            if (bm != null) {
                final String path = saveImage(bm);
                if (path != null && !path.isEmpty()) {

                    addImageToGallery(path, getApplicationContext(), true);
                }
            }
        }

    }


    /**
     * Asks the media scanner to index the file itself; nothing is sent while fileJDDDD is null.
     */
    private void galleryAddPic() {

        if (fileJDDDD != null) {

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(fileJDDDD);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        }

    }

    private void saveImage() {
        // Comparing against the label ignores case, so once tvSave reads "Saved" both repeated
        // taps and the delayed auto-save do nothing.
        if (!tvSave.getText().toString().equalsIgnoreCase("Saved")) {
            if (filePath != null && !filePath.isEmpty()) {
                Bitmap bm = getBitmap(filePath);
                if (bm != null) {
                    ivDownload.setImageResource(R.drawable.ic_correct);
                    tvSave.setText("Saved");
                }
            }
        }
    }

    /**
     * File names use a random number from 0 to 9999, drawn again while a file with that name
     * already exists, so an earlier save is not replaced.
     */
    private String saveImage(Bitmap finalBitmap) {
        // The folder sits under the external storage root and is named by CommonUtils.FOLDERNAME.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + CommonUtils.FOLDERNAME + "/");
        myDir.mkdirs();
        Random generator = new Random();
        // Example: nextInt(10000) returns 4821, giving "Image-4821.png"; if that file exists
        // another number is drawn.
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".png";
        File file = new File(myDir, fname);
        while (file.exists()) {
            n = generator.nextInt(10000);
            fname = "Image-" + n + ".png";
            file = new File(myDir, fname);
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean written = finalBitmap.compress(Bitmap.CompressFormat.PNG, Constant.QULAITY, out); // bmp is your Bitmap instance
            // PNG is a lossless format, the compression factor is ignored
            out.flush();
            out.close();
            // The stream is closed before returning, so a failed compress still releases the file
            // handle and reports null.
            if (!written) return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers treat null as "nothing written" and skip gallery registration.
            return null;
        }
        String path = file.getAbsolutePath();
        return path;
    }

    /**
     * Decodes at full size as ARGB_8888, four bytes per pixel, so a 3000 by 4000 image needs
     * 48,000,000 bytes; decodeFile returns null for a file it cannot decode.
     */
    public Bitmap getBitmap(String path) {

        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(f.getPath(), options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Passes the path under ConstantUtil.CAP_GAL_PATH and finishes this screen, so going back from
     * the cut screen skips it.
     */
    private void goTocut() {
        if (filePath != null && !filePath.isEmpty()) {
            Intent intent = new Intent(ShareImageActivity.this, CutImageActivity.class);
            intent.putExtra(ConstantUtil.CAP_GAL_PATH, filePath);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Inserts a MediaStore row for the file, then asks the media scanner to index it; ss decides
     * whether the "Image Saved !!!" message appears.
     */
    public void addImageToGallery(final String filePath, final Context context, boolean ss) {

        ContentValues values = new ContentValues();

        // DATE_ADDED is in seconds, hence the division by 1000, while DATE_TAKEN is in
        // milliseconds.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // DATA holds the absolute file path that the inserted row points to.
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);


        if (ss) {
            setMessage("Image Saved !!!");
        }


    }

    /**
     * Shares the original file as image/png through the system chooser, then asks the media
     * scanner to index it; any exception is swallowed.
     */
    private void generateShare() {
        try {
            File file = fileJDDDD;
            Uri photoURI = FileProvider.getUriForFile(this, "com.lorlaren.proedits" + Constant.FILEPROVIDER, file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(shareIntent, "Share"));
            galleryAddPic();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }


    }

    /**
     * Only the exact Instagram package string, ignoring case, goes to shareInsta; every other
     * target goes to share. A null fileJDDDD makes getPath or getAbsolutePath throw, and the catch
     * here logs it.
     */
    private void shareFile(String appName) {
        try {
            if (appName.equalsIgnoreCase("com.instagram.android")) {
                shareInsta(appName, fileJDDDD.getPath());
            } else {
                share(appName, fileJDDDD.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "shareFile Error==>" + e.getMessage());
        }
    }

    /**
     * Works like share except that it also puts the stored hashtag preference, or its built-in
     * default, into EXTRA_TEXT; the caption still goes to the clipboard first.
     */
    private void shareInsta(String packageName, String path) {

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            String text = edtClipCopy.getText().toString();
            if (text != null && !text.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("LORLAREN", text);
                clipboard.setPrimaryClip(clip);
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("LORLAREN", "#Lorlaren");
                clipboard.setPrimaryClip(clip);
            }
            final PackageManager pm = getPackageManager();
            List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);
            if (!activityList.isEmpty()) {
                boolean found = false;
                for (final ResolveInfo app : activityList) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    if ((app.activityInfo.packageName.toLowerCase().contains(packageName)) || (app.activityInfo.name.toLowerCase().contains(packageName))) {
                        String hashtag = Utils.getStringFromPreferences(getApplicationContext(), "#LORLAREN @exampleuser", Utils.PREF_HASHTAG, Utils.PREF_HASHTAG_KEY);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, ConstantUtil.APP_NAME);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, hashtag);
                        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.lorlaren.proedits" + Constant.FILEPROVIDER, fileJDDDD);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        shareIntent.setPackage(app.activityInfo.packageName);
                        startActivity(shareIntent);
                        found = true;

                        break;
                    }

                }
                // As in share, an empty activity list ends silently with no alert.
                if (!found)
                    Utils.showAlertDialogBox(ShareImageActivity.this, "Share", "No " + packageName + " application available, please install to share.");
            }
        } catch (Exception e) {
            Log.v("VM", "Exception while sending image on" + packageName + " " + e.getMessage());
        }
    }

    /**
     * The action_add menu item leaves through close(); other items fall back to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the rounded share sheet; exceptions are swallowed, for example when the 1800 ms delay
     * ends after the activity has saved its state.
     */
    public void showRateUsNew() {

        try {
            ShareRoundedBottomSheet s = new ShareRoundedBottomSheet();
            s.show(getSupportFragmentManager(), s.getTag());
        } catch (Exception e) {
            e.getMessage();
        }


    }

    /**
     * ACTION_SENDTO with a mailto URI limits the choice to email apps; the body lists SDK, device,
     * model, product and app version. A missing email app or package lookup failure ends in the
     * "No Email Configured" toast.
     */
    private void emaiUs() {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:help@mail.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "PhotoEditor-Feedback ");

            String sdk = Build.VERSION.SDK;
            String device = Build.DEVICE;
            String model = Build.MODEL;
            String product = Build.PRODUCT;
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = pInfo.versionCode;
            String versionName = pInfo.versionName;

            emailIntent.putExtra(Intent.EXTRA_TEXT, "-: Device Information :-\n" +
                    "(1) SDK:" + sdk + " \n" +
                    "(2) DEVICE:" + device + "\n" +
                    "(3) MODEL:" + model + "\n" +
                    "(4) PRODUCT:" + product + "\n" +
                    "(5)APP VERSION:" + versionName + "\n" +
                    "(6) APP VERSION CODE:" + versionCode + "");
            startActivity(emailIntent);

        } catch (Exception e) {
            Toast.makeText(this, "No Email Configured", Toast.LENGTH_LONG).show();
        }
    }

    private Bitmap createBlur() {
        try {
            // getDrawingCache can return null, and the NullPointerException from the size calls
            // below is caught, giving a null result.
            Bitmap bm = shareLinLayout.getDrawingCache();

            int width, height;

            // crop the centered square before blurring
            if (bm.getWidth() >= bm.getHeight()) {
                width = bm.getHeight();
                height = bm.getHeight();
                // Example: a 1920 by 1080 capture gives a 1080 square starting at x = 960 - 540 =
                // 420.
                bm = Bitmap.createBitmap(bm, (bm.getWidth() / 2) - (width / 2), 0, width, height);
            } else {
                width = bm.getWidth();
                height = bm.getWidth();
                // Example: a 1080 by 1920 capture gives a 1080 square starting at y = 960 - 540 =
                // 420.
                bm = Bitmap.createBitmap(bm, 0, (bm.getHeight() / 2) - (height / 2), width, height);
            }
            // The cropped square is blurred with radius 100 by BlurBuilder.
            return BlurBuilder.doBlur(bm, 100, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void onBackPressed() {
        // finish() runs before the superclass handling, so back always closes this screen.
        finish();
        super.onBackPressed();
    }

    private void goPlayStoreReview() {
        // Recording the rating first stops the even-visit rate sheet in onCreate from showing
        // again.
        SharePref.getInstance(this).setRate(true);
        Uri uri = Uri.parse("market://details?id=com.lorlaren.proedits");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // The market URI opens an installed store app; without one, the web page opens instead
            // and "RATE_APP" is stored as "True".
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.lorlaren.proedits")));
            Utils.putStringInPreferences(ShareImageActivity.this, "True", "RATE_APP", "private");
        }
        // Set on both paths, so the Displayed block in onResume is skipped afterwards.
        PhotoApplication.Displayed = true;


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerSticky in onResume, so events posted while paused wait as sticky
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this method on the main thread because of its name.
     */
    public void onEventMainThread(Discard discard) {
        // Removing the sticky event means a later resume does not deliver it again; getIsDiscard 0
        // opens the store review, any other value opens the feedback email.
        EventBus.getDefault().removeStickyEvent(discard);
        if (discard != null) {
            if (discard.getIsDiscard() == 0) {
                goPlayStoreReview();
            } else {
                emaiUs();
            }
        }
    }


}
