/*
 * Fills a ListView of sticker categories with one card per StrikerCategory and moves each card
 * through three states: idle, downloading and downloaded. getView picks the state from three
 * sources: a striker_category1 row in the local SQLite database, the item's download string and
 * its sDownloadingStatus. It then binds the title, the count, the progress and a Glide thumbnail.
 * A tap on the button starts an InflateDownloadRaw1 download with this adapter as its
 * DownloadListener. FREE rows start it at once, and value "1" rows start it after the review
 * dialog. The listener callbacks write status and progress back into the shared list, patch the
 * visible row through the ListView, and call notifyDataSetChanged so recycled rows redraw from the
 * stored values.
 */
package com.lorlaren.proedits.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.custom.CircularProgressBar;
import com.lorlaren.proedits.custom.DownloadListener;
import com.lorlaren.proedits.model.StrikerCategory;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.InflateDownloadRaw1;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;

import java.util.ArrayList;

public class StrikerCatListAdapter extends BaseAdapter implements DownloadListener {
    /**
     * Shared with the caller and changed in place: sDownloadingStatus, status and download are
     * written here and read back by getView on every redraw.
     */
    ArrayList<StrikerCategory> scList;
    Context mContext;
    Activity scActivity;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    LayoutInflater inflater;
    SQLiteHelper helper;
    /**
     * Opened once in the constructor and queried for each row in getView.
     */
    SQLiteDatabase db;
    int width, height;
    /**
     * Used to reach a row's live view directly when a download callback arrives between redraws.
     */
    ListView stList;


    /**
     * Takes height before width. mContext is cast to Activity, so passing any other Context throws
     * ClassCastException.
     */
    public StrikerCatListAdapter(Context mContext, ArrayList<StrikerCategory> scList, ListView stList, int height, int width) {
        this.scActivity = (Activity) mContext;
        this.mContext = mContext;
        this.scList = scList;
        this.stList = stList;
        this.width = width;
        this.height = height;
        helper = new SQLiteHelper(this.mContext);
        db = helper.getWritableDatabase();
        this.imageLoader = PhotoApplication.getImageLoader(this.mContext);
        // The same thumbnail drawable is shown while loading, on failure and for an empty URI.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageForEmptyUri(R.drawable.instazzthumb_3x).showImageOnFail(R.drawable.instazzthumb_3x).showImageOnLoading(R.drawable.instazzthumb_3x).build();
        this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.scList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.scList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids change if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are inflated only when no recycled view is offered; otherwise the holder
        // cached in the tag saves the findViewById lookups.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listraw_striker, null);
            holder = new ViewHolder();
            holder.btnGetStriker = (TextView) convertView.findViewById(R.id.btnGetStriker);
            holder.ivStriker = (ImageView) convertView.findViewById(R.id.ivStriker);
            holder.tvStriker = (TextView) convertView.findViewById(R.id.tvStriker);
            holder.tvstickercount = (TextView) convertView.findViewById(R.id.tvstickercount);
            holder.rel_circleprogress = (RelativeLayout) convertView.findViewById(R.id.rel_circleprogress);
            holder.circularProgressBar = convertView.findViewById(R.id.circularProgressBar);
            holder.text_progress = (TextView) convertView.findViewById(R.id.text_progress);
            holder.cardview = convertView.findViewById(R.id.cardview);
            holder.downloadDone = (ImageView) convertView.findViewById(R.id.downloadDone);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Value "0" always shows FREE. Any other value shows FREE while
        // ConstantUtil.isInAppPurchesed is false and UNLOCK when it is true.
        if (scList.get(position).getValue().equals("0")) {
            holder.btnGetStriker.setText("FREE");
        } else {
            if (!ConstantUtil.isInAppPurchesed) {
                holder.btnGetStriker.setText("FREE");
            } else {
                holder.btnGetStriker.setText("UNLOCK");
            }

        }

        // Reset first because the view may be recycled from a downloaded row; the state branches
        // below turn it back on where needed.
        holder.downloadDone.setVisibility(View.INVISIBLE);

        // A new listener is attached on every bind so it captures this row's position and holder
        // rather than those of the row the view last showed.
        holder.btnGetStriker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows already marked "Downloaded" ignore taps, including rows that
                // onDownloadStart relabels while the download runs.
                if (!holder.btnGetStriker.getText().equals("Downloaded")) {
                    if (Utils.checkInternetConenction(mContext)) {
                        // FREE starts the download at once and sets status 1, so the redraw from
                        // notifyDataSetChanged shows the progress ring instead of the button.
                        if (holder.btnGetStriker.getText().toString().equals("FREE")) {

                            StrikerCategory strikerCategory = scList.get(position);
                            strikerCategory.setsDownloadingStatus(1);
                            scList.get(position).setsDownloadingStatus(1);
                            new InflateDownloadRaw1(mContext, position, strikerCategory, StrikerCatListAdapter.this, holder.circularProgressBar);
                            holder.btnGetStriker.setVisibility(View.INVISIBLE);
                            holder.downloadDone.setVisibility(View.INVISIBLE);
                            notifyDataSetChanged();
                        } else {

                            StrikerCategory strikerCategory = scList.get(position);
                            // Only value "1" leads to the review dialog; any other value just
                            // hides the button.
                            if (scList.get(position).getValue().equals("1")) {

                                showRateUS(holder, position);


                            } else {

                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                notifyDataSetChanged();
                            }

                        }
                    } else {
                        ConstantUtil.showAlertDialogBox(mContext, "LORLAREN", "No Internet connection");
                    }

                }

            }

        });


        if (db != null) {
            // A row for this category means its stickers are already stored locally
            Cursor cursor = db.rawQuery("select * from striker_category1 where id=?", new String[]{String.valueOf(scList.get(position).getId())});
            if (cursor == null && cursor.getCount() < 0) {
                    if (!(scList.get(position).getDownload() != null && scList.get(position).getDownload().length() >= 2)) {
                        PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + scList.get(position).getsDownloadingStatus() + " " + scList.get(position).getName());
                        switch (scList.get(position).getsDownloadingStatus()) {
                            case 0:
                                holder.btnGetStriker.setVisibility(View.VISIBLE);
                                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                holder.rel_circleprogress.setVisibility(View.VISIBLE);
                                break;
                            case 2:

                                holder.btnGetStriker.setVisibility(View.VISIBLE);
                                holder.btnGetStriker.setText("Downloaded");
                                holder.downloadDone.setVisibility(View.VISIBLE);
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                                break;
                        }
                    }
            } else if (cursor != null && cursor.getCount() > 0) {
                scList.get(position).setDownload("true");
                scList.get(position).setsDownloadingStatus(2);
                holder.btnGetStriker.setVisibility(View.VISIBLE);
                holder.btnGetStriker.setText("Downloaded");
                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                holder.downloadDone.setVisibility(View.VISIBLE);
                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                PhotoApplication.logPrint("HHHH 2 Visible gone");
                SharedPreferences prefs = mContext.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("StickerDownload", true);
                editor.commit();
            } else {
                // A category with no stored row shows its button with the ring hidden, before the
                // status switch below may override it.
                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                holder.btnGetStriker.setVisibility(View.VISIBLE);
                PhotoApplication.logPrint("HHHH 3 Visible gone");
            }
            cursor.close();


        }
        // Only rows whose download string is null or shorter than 2 characters reach this switch.
        // Status 0 shows the button, 1 shows the progress ring, and 2 ends with the button hidden
        // and the done icon shown.
        if (!(scList.get(position).getDownload() != null && scList.get(position).getDownload().length() >= 2)) {
            PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + scList.get(position).getsDownloadingStatus() + " " + scList.get(position).getName());
            switch (scList.get(position).getsDownloadingStatus()) {
                case 0:
                    holder.btnGetStriker.setVisibility(View.VISIBLE);
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.btnGetStriker.setVisibility(View.INVISIBLE);
                    holder.rel_circleprogress.setVisibility(View.VISIBLE);
                    break;
                case 2:

                    holder.btnGetStriker.setVisibility(View.VISIBLE);
                    holder.btnGetStriker.setText("Downloaded");
                    holder.downloadDone.setVisibility(View.VISIBLE);

                    holder.btnGetStriker.setVisibility(View.INVISIBLE);
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                    break;
            }
        }


        // getStatus holds the last progress stored by updateListView, so a row scrolled back into
        // view resumes at the reported percentage.
        holder.circularProgressBar.setProgress(scList.get(position).getStatus());
        holder.text_progress.setText("" + scList.get(position).getStatus());

        holder.tvStriker.setText(scList.get(position).getDisplayName());
        // The no-break space keeps the number and the word "Stickers" on one line.
        holder.tvstickercount.setText(scList.get(position).getCount() + "\u00a0Stickers");

        Log.e("IMAGE URLS:", scList.get(position).getImageURL());
        // Every card gets the fixed width and height given to the constructor.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        holder.cardview.setLayoutParams(params);
        Glide.with(mContext).load(scList.get(position).getImageURL()).apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x)).into(holder.ivStriker);

        return convertView;
    }

    @Override
    public void onDownloadStart(int position) {
        // The status is stored before the view lookup so that getView shows the ring even when the
        // row is off screen now.
        scList.get(position).setsDownloadingStatus(1);


        int firstVisiblePosition = stList.getFirstVisiblePosition();
        // ListView children are only the visible rows. For example, position 7 with first visible
        // 5 gives child 2; an off-screen row gives null and is left to getView.
        View wantedView = stList.getChildAt(position - firstVisiblePosition);
        if (wantedView == null) {
            return;
        }
        TextView btnGetStriker = (TextView) wantedView.findViewById(R.id.btnGetStriker);
        RelativeLayout rel_circleprogress = (RelativeLayout) wantedView.findViewById(R.id.rel_circleprogress);
        // The hidden button gets the "Downloaded" label so the click handler ignores further taps
        // while the ring is shown.
        btnGetStriker.setText("Downloaded");
        btnGetStriker.setVisibility(View.INVISIBLE);
        rel_circleprogress.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDownloadComplete(int position, String path) {
        // Everything in the try is best effort: any exception is printed, and the
        // notifyDataSetChanged after the block still redraws the rows from the stored status.
        try {
            Log.e("PATH", path);
            scList.get(position).setsDownloadingStatus(2);
            notifyDataSetChanged();
            // Sends a local broadcast "update_strikers" with message "success" to receivers in
            // this app.
            Intent intent = new Intent("update_strikers");
            intent.putExtra("message", "success");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            // A download value of "true" makes getView skip the status switch for this row from
            // now on.
            scList.get(position).setDownload("true");
            int firstVisiblePosition = stList.getFirstVisiblePosition();
            View wantedView = stList.getChildAt(position - firstVisiblePosition);
            TextView btnGetStriker = (TextView) wantedView.findViewById(R.id.btnGetStriker);
            ImageView ivDownloadDone = (ImageView) wantedView.findViewById(R.id.downloadDone);
            btnGetStriker.setVisibility(View.INVISIBLE);
            btnGetStriker.setText("Downloaded");
            ivDownloadDone.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();

    }

    @Override
    public void onDownloadUpdate(int position, int progress) {
        // The boolean from updateListView is not used here; the stored rate covers the off-screen
        // case.
        updateListView(position, progress);
    }

    @Override
    public void onException(int position) {
        // Status 0 makes getView show the button again, so the user can retry.
        scList.get(position).setsDownloadingStatus(0);
        notifyDataSetChanged();

    }

    /**
     * Returns true when the row is on screen and drawn directly. It always stores the rate in
     * the item so getView applies it later. For example, first visible 3, last visible 8 and
     * position 10 means the rate is stored and false is returned.
     */
    public boolean updateListView(int position, int rate) {
        boolean returnValue = false;

        int firstVisiblePosition = stList.getFirstVisiblePosition();
        int lastVisiblePosition = stList.getLastVisiblePosition();
        // Stored before the visibility check so an off-screen row still picks up the rate when
        // getView binds it.
        scList.get(position).setStatus(rate);
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            // The child index is relative to the first visible row, as in onDownloadStart.
            View wantedView = stList.getChildAt(position - firstVisiblePosition);

            RelativeLayout rel_circleprogress = (RelativeLayout) wantedView.findViewById(R.id.rel_circleprogress);
            rel_circleprogress.setVisibility(View.VISIBLE);

            CircularProgressBar circularProgressBar = wantedView.findViewById(R.id.circularProgressBar);
            // Sets the ring colors to gray and black on each update.
            circularProgressBar.setColor(ContextCompat.getColor(mContext, R.color.gray),
                    ContextCompat.getColor(mContext, R.color.black));

            TextView text_progress = (TextView) wantedView.findViewById(R.id.text_progress);
            circularProgressBar.setProgress(rate);
            text_progress.setText("" + rate);
            returnValue = true;
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Shows the unlock dialog for paid categories. Both buttons set PhotoApplication.Displayed.
     */
    private void showRateUS(final ViewHolder holder, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Unlock Sticker");
        builder.setMessage("Review LORLAREN in Playstore and unlock this category.");
        builder.setPositiveButton("Write Review", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the store page for Constant.INAPPID through the market scheme.
                final Uri uri = Uri.parse("market://details?id=" + Constant.INAPPID);
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(rateAppIntent);
                    // The download starts only after the store activity launched and the device is
                    // online, and it follows the same steps as the FREE path.
                    if (Utils.checkInternetConenction(mContext)) {

                        StrikerCategory strikerCategory = scList.get(position);
                        strikerCategory.setsDownloadingStatus(1);
                        scList.get(position).setsDownloadingStatus(1);
                        new InflateDownloadRaw1(mContext, position, strikerCategory, StrikerCatListAdapter.this, holder.circularProgressBar);
                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                        notifyDataSetChanged();
                    }
                } catch (ActivityNotFoundException activityNotFoundException) {
                    // With no app for the market scheme, the web store URL opens instead.
                    // Utils.putStringInPreferences is called with "True" and "RATE_APP", and no
                    // download starts on this path.
                    mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Constant.INAPPID)));
                    Utils.putStringInPreferences(mContext, "True", "RATE_APP", "private");
                }
                PhotoApplication.Displayed = true;
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Maybe Later ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                PhotoApplication.Displayed = true;

            }
        });
        builder.create();
        builder.show();
    }


    /**
     * Caches the row's view lookups; an instance is stored as the row view's tag in getView.
     */
    public class ViewHolder {

        TextView btnGetStriker;
        CircularProgressBar circularProgressBar;
        ImageView ivStriker, downloadDone;
        TextView tvStriker, tvstickercount, text_progress;
        RelativeLayout rel_circleprogress;
        CardView cardview;

    }
}
