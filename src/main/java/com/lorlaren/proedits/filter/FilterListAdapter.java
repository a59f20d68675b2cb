/*
 * Binds a shared list of FilterPojo entries to ListView rows, each with a name, a count, a
 * thumbnail, a price or status label and a circular progress ring. On every bind, getView sets the
 * row's state from three things: the model's downloading status, its download flag and a lookup of
 * the entry's id in the Filter_Category1 table. Tapping the label constructs an
 * InflateDownloadFilter with this adapter as its DownloadListener; a locked entry whose value is
 * "1" shows a review dialog first. The listener callbacks write progress and status back into the
 * list, then redraw the visible row directly or call notifyDataSetChanged.
 */
package com.lorlaren.proedits.filter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.custom.CircularProgressBar;
import com.lorlaren.proedits.custom.DownloadListener;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;

import java.util.List;

public class FilterListAdapter extends BaseAdapter implements DownloadListener {
    /**
     * This is the caller's list, not a copy. The callbacks change its entries' status fields, and
     * getView rereads them on every bind.
     */
    private List<FilterPojo> backgroundList;
    private Context mContext;
    LayoutInflater inflater;
    /**
     * The callbacks need this view to turn a list position into its on-screen child view.
     */
    ListView filterListview;
    private RecyclerView recyclerView;
    SQLiteHelper helper;
    /**
     * Opened writable in the constructor and queried once for each row that is bound.
     */
    SQLiteDatabase db;
    /**
     * Card size in pixels, applied only when both width and height are above zero; otherwise the
     * layout's own size stays.
     */
    int width;
    int height;

    public FilterListAdapter(Context mContext, List<FilterPojo> backgroundList, int width, int height, ListView filterListview) {
        this.backgroundList = backgroundList;
        this.mContext = mContext;
        this.width = width;
        this.height = height;
        helper = new SQLiteHelper(this.mContext);
        db = helper.getWritableDatabase();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filterListview = filterListview;
    }

    @Override
    public int getCount() {
        return backgroundList.size();
    }

    @Override
    public Object getItem(int i) {
        return backgroundList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows its position rather than its entry when
        // the list changes.
        return i;
    }

    /**
     * Rows are recycled, so every label, visibility and listener is set again on each call;
     * nothing can be left over from the entry the view showed before.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates its child views and caches them in a ViewHolder kept in the view's
        // tag; a recycled row reads that tag back.
        if (view == null) {

            view = inflater.inflate(R.layout.listraw_striker, null);
            holder = new ViewHolder();
            holder.btnGetStriker = (TextView) view.findViewById(R.id.btnGetStriker);
            holder.ivStriker = (ImageView) view.findViewById(R.id.ivStriker);
            holder.tvStriker = (TextView) view.findViewById(R.id.tvStriker);
            holder.tvstickercount = (TextView) view.findViewById(R.id.tvstickercount);
            holder.rel_circleprogress = (RelativeLayout) view.findViewById(R.id.rel_circleprogress);
            holder.circularProgressBar = (CircularProgressBar) view.findViewById(R.id.circularProgressBar);
            holder.text_progress = (TextView) view.findViewById(R.id.text_progress);
            holder.cardview = view.findViewById(R.id.cardview);
            holder.downloadDone = view.findViewById(R.id.downloadDone);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Initial label: FREE when the value is "0" or ConstantUtil.isInAppPurchesed is false,
        // otherwise UNLOCK. Setting it on every bind replaces the Downloaded text a recycled row
        // may carry; the state checks below can still overwrite it.
        if (backgroundList.get(position).getValue().equals("0")) {
            holder.btnGetStriker.setText("FREE");
        } else if (ConstantUtil.isInAppPurchesed == false) {
            holder.btnGetStriker.setText("FREE");
        } else if(ConstantUtil.isInAppPurchesed == true) {
                holder.btnGetStriker.setText("UNLOCK");
        }

        // Hidden by default so a recycled row drops its done icon; only the downloaded branches
        // below show it again.
        holder.downloadDone.setVisibility(View.INVISIBLE);

        /**
         * Download backgroundList on click.
         */
        holder.btnGetStriker.setOnClickListener(new View.OnClickListener() {

            // The listener is created on each bind, so it captures this row's current position and
            // holder. The label text decides the action. Downloaded does nothing. With a
            // connection, FREE starts a download and any other label goes through the locked path.
            // Without a connection, an alert is shown.
            @Override
            public void onClick(View view) {
                if (holder.btnGetStriker.getText().equals("Downloaded")) {
                }else {
                    if (Utils.checkInternetConenction(mContext)) {
                        if (holder.btnGetStriker.getText().toString().equals("FREE")) {
                            FilterPojo downloadStickerList = backgroundList.get(position);
                            // Status 1 is set before the refresh, so for an entry not yet
                            // downloaded the next bind shows the progress ring (case 1 below)
                            // instead of the button.
                            downloadStickerList.setsDownloadingStatus(1);
                            backgroundList.get(position).setsDownloadingStatus(1);

                            // The reference is not kept; the adapter hears back through its
                            // DownloadListener methods below, which are keyed by this position.
                            InflateDownloadFilter inflateDownload =
                                    new InflateDownloadFilter(mContext, position, downloadStickerList, FilterListAdapter.this, holder.circularProgressBar);

                            // Hidden right away; the refresh that follows rebinds the row from the
                            // model.
                            holder.btnGetStriker.setVisibility(View.INVISIBLE);
                            holder.downloadDone.setVisibility(View.INVISIBLE);
                            notifyDataSetChanged();

                        }

                        else {
                            // Only entries with value "1" get the review dialog; other locked
                            // entries just hide the button.
                            if(backgroundList.get(position).getValue().equals("1")) {
                                showRateUS(holder ,position);
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                notifyDataSetChanged();
                            } else {
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                notifyDataSetChanged();
                            }
                        }
                    } else {
                        // The alert uses the app name as its title.
                        ConstantUtil.showAlertDialogBox(mContext, mContext.getResources().getString(R.string.app_name),
                                "No Internet connection");
                    }
                }
            }


        });

        // Looks up the entry's id in Filter_Category1. A matching row marks the entry downloaded
        // in the model (download "true", status 2), so the model-driven switch further down is
        // skipped for it.
        if (db != null) {
            String str = "";

            str = "select * from Filter_Category1 where id=?";
            Cursor cu = db.rawQuery(str, new String[]{String.valueOf(backgroundList.get(position).getId())});
            if (cu.getCount() < 0 || cu == null) {
                if (backgroundList.get(position).getDownload() == null || backgroundList.get(position).getDownload().length() < 2) {
                    PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + backgroundList.get(position).getsDownloadingStatus() + " " + backgroundList.get(position).getName());
                    switch (backgroundList.get(position).getsDownloadingStatus()) {
                        case 0:

                            holder.btnGetStriker.setVisibility(View.VISIBLE);

                            holder.rel_circleprogress.setVisibility(View.INVISIBLE);

                            break;
                        case 1:

                            holder.btnGetStriker.setVisibility(View.INVISIBLE);

                            holder.rel_circleprogress.setVisibility(View.VISIBLE);

                            break;
                        case 2:
                            holder.btnGetStriker.setText("Downloaded");
                            holder.downloadDone.setVisibility(View.VISIBLE);
                            holder.btnGetStriker.setVisibility(View.INVISIBLE);

                            holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                    }
                }


            } else if (cu != null && cu.getCount() > 0) {
                backgroundList.get(position).setDownload("true");
                backgroundList.get(position).setsDownloadingStatus(2);
                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                holder.btnGetStriker.setVisibility(View.VISIBLE);

                holder.btnGetStriker.setText("Downloaded");
                holder.downloadDone.setVisibility(View.VISIBLE);
                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                PhotoApplication.logPrint("HHHH 2 Visible gone");
                // Records in MY_PREFS_NAME that a filter is downloaded; commit writes
                // synchronously.
                SharedPreferences prefs1 = mContext.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs1.edit();
                editor.putBoolean("FilterDownload", true);
                editor.commit();

            } else {
                // No stored row: show the get button and hide the ring. The switch below may still
                // override this from the model's status.
                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                holder.btnGetStriker.setVisibility(View.VISIBLE);
                PhotoApplication.logPrint("HHHH 3 Visible gone");
            }
            // Each bind opens its own cursor, so it is closed here.
            cu.close();

        }

        // Model-driven state applies only while download is null or shorter than 2 characters, so
        // "true" skips it. Status 0 shows the button, 1 shows the ring, and 2 shows the done icon
        // with the Downloaded label. For example, an entry tapped as FREE has status 1 and no
        // download flag, so it hides the button and shows the ring.
        if (backgroundList.get(position).getDownload() == null || backgroundList.get(position).getDownload().length() < 2) {
            PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + backgroundList.get(position).getDownload() + " " + backgroundList.get(position).getName());
            switch (backgroundList.get(position).getsDownloadingStatus()) {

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
            }
        }


        /*
         * Set the progress to downloaded backgroundList.
         */
        holder.circularProgressBar.setProgress(backgroundList.get(position).getStatus());
        // Progress comes from the model's status, so a row scrolled back into view resumes at the
        // value updateListView stored while the row was off screen.
        holder.text_progress.setText("" + backgroundList.get(position).getStatus());

        holder.tvStriker.setText(backgroundList.get(position).getDisplayName());
        holder.tvstickercount.setText(backgroundList.get(position).getCount()+"\u00A0Stickers");


        if (width > 0 && height > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            holder.cardview.setLayoutParams(layoutParams);
        }

        /**
         *  Set the backgroundList icon. */

        Glide.with(mContext).load(backgroundList.get(position).getImageURL()).apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x)).into(holder.ivStriker);

        return view;
    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        ImageView ivStriker, downloadDone;
        TextView tvStriker, btnGetStriker, text_progress,tvstickercount;
        CircularProgressBar circularProgressBar;
        RelativeLayout rel_circleprogress;
        CardView cardview;

    }




    /**
     * Marks the entry as downloading; no refresh is requested, so the change shows at the next
     * bind.
     */
    @Override
    public void onDownloadStart(int position) {
        backgroundList.get(position).setsDownloadingStatus(1);
    }

    /**
     * Marks the entry done (status 2, download "true"), sends a local "update_Filter" broadcast
     * with message "success", then edits the visible row directly.
     */
    @Override
    public void onDownloadComplete(int position, String path) {
        // Any exception in this block is printed and skipped, for example a row off screen, where
        // getChildAt returns null. The refresh after the block still runs, so the row rebinds from
        // the model.
        try {
            Log.e("PATH", path);

            backgroundList.get(position).setsDownloadingStatus(2);
            notifyDataSetChanged();

            Intent intent = new Intent("update_Filter");
            // add data
            intent.putExtra("message", "success");
            // LocalBroadcastManager delivers only to receivers registered in this app's process.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            backgroundList.get(position).setDownload("true");
            int pos = position;
            int firstListItemPosition = filterListview.getFirstVisiblePosition();

            // The child index is the list position minus the first visible position; for example,
            // position 7 with first visible 5 is child 2.
            int childIndex = pos - firstListItemPosition;
            View view = filterListview.getChildAt(childIndex);
            TextView tv = (TextView) view.findViewById(R.id.btnGetStriker);
            ImageView downloadDone  = (ImageView) view.findViewById(R.id.downloadDone);
            tv.setVisibility(View.INVISIBLE);
            tv.setText("Downloaded");
            downloadDone.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();

        }
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadUpdate(int position, int value) {
        // Progress is routed to updateListView, and its return value is ignored here.
        updateListView(position, value);
    }


    /**
     * Resets the entry to status 0, so the next bind hides the ring and shows the get button
     * again.
     */
    @Override
    public void onException(int position) {
        backgroundList.get(position).setsDownloadingStatus(0);
        notifyDataSetChanged();
    }

    /**
     * Progress callbacks draw straight into the visible row to avoid a full rebind on every
     * update. The method returns false when the row is off screen, and in that case only the
     * model's status is stored. The on-screen path also stores the value in the model.
     */
    public boolean updateListView(int pos, int value) {
        int firstListItemPosition = filterListview.getFirstVisiblePosition();
        // The last visible position is first plus child count minus one. For example, first 3 with
        // 5 children covers positions 3 to 7, so position 9 only updates the model and returns
        // false.
        int lastListItemPosition = firstListItemPosition + filterListview.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            //It is on a part if the screen that is not currently visible.
            backgroundList.get(pos).setStatus(value);

            return false;
        } else {
            backgroundList.get(pos).setStatus(value);
            int childIndex = pos - firstListItemPosition;
            View v = filterListview.getChildAt(childIndex);

            RelativeLayout rel_circleprogress = (RelativeLayout) v.findViewById(R.id.rel_circleprogress);
            rel_circleprogress.setVisibility(View.VISIBLE);

            CircularProgressBar circularProgressBar = (CircularProgressBar) v.findViewById(R.id.circularProgressBar);
            // Passes the gray and black colors from resources to the ring on every update.
            circularProgressBar.setColor(ContextCompat.getColor(mContext, R.color.gray), ContextCompat.getColor(mContext, R.color.black));

            TextView text_progress = (TextView) v.findViewById(R.id.text_progress);
            circularProgressBar.setProgress(value);
            text_progress.setText("" + value);
        }
        // true means the visible row was redrawn.
        return true;
    }
    /**
     * Shows a review prompt for a locked entry. Write Review opens the store page through a market
     * URI; if that succeeds and a connection exists, it starts the same download as a FREE tap. If
     * no activity handles the URI, it opens the web store page instead, calls
     * Utils.putStringInPreferences with RATE_APP, and does not download. Both buttons set
     * PhotoApplication.Displayed and dismiss the dialog.
     */
    public void showRateUS( final ViewHolder holder, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Unlock Sticker");
        builder.setMessage("Review LORLAREN in Playstore and unlock this category.");
        builder.setPositiveButton("Write Review", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i;
                Uri uri = Uri.parse("market://details?id=" + Constant.INAPPID);
                i = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    mContext.startActivity(i);
                    if (Utils.checkInternetConenction(mContext)) {

                        FilterPojo downloadStickerList = backgroundList.get(position);
                        downloadStickerList.setsDownloadingStatus(1);
                        backgroundList.get(position).setsDownloadingStatus(1);

                        InflateDownloadFilter inflateDownload =
                                new InflateDownloadFilter(mContext, position, downloadStickerList, FilterListAdapter.this, holder.circularProgressBar);
                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                        notifyDataSetChanged();

                    }
                } catch (ActivityNotFoundException e) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Constant.INAPPID)));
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
}
