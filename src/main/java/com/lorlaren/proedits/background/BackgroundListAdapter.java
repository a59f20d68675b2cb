/*
 * Binds a list of background packs to ListView rows, showing each pack's thumbnail, name, item
 * count and an action button whose label and visibility follow the pack's download state. Tapping
 * the button either starts a download through InflateDownloadBackground, with this adapter as its
 * DownloadListener, or first shows a review dialog. The DownloadListener callbacks then update the
 * pack's downloading status and either redraw the visible row directly or call
 * notifyDataSetChanged. getView and the callbacks share the pack list, the ListView and the
 * database, and agree on a per-pack status where 0 is idle, 1 is downloading and 2 is done.
 */
package com.lorlaren.proedits.background;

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
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.custom.CircularProgressBar;
import com.lorlaren.proedits.custom.DownloadListener;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;

import java.util.List;

public class BackgroundListAdapter extends BaseAdapter implements DownloadListener {
    /**
     * Caller's list, changed in place: the download callbacks write status, progress and the
     * download flag into its elements, and getView reads them on each bind.
     */
    private List<BackgroundPojo> backgroundList;
    private LayoutInflater inflater;
    /**
     * Opened once in the constructor and queried on every getView call to tell whether a pack is
     * already stored.
     */
    private SQLiteDatabase db;
    private Context mContext;
    private SQLiteHelper helper;
    /**
     * Card size in pixels; getView applies it only when both values are positive, otherwise the
     * layout's own size stays.
     */
    private int width, height;
    /**
     * Held so the callbacks can map an adapter position to the row view currently on screen.
     */
    private ListView recyclerView;

    @Override
    public int getCount() {
        return backgroundList.size();
    }

    @Override
    public Object getItem(int position) {
        return backgroundList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the pack.
        return position;
    }

    /**
     * Requires a context that can give a layout inflater; the database is opened writable here and
     * kept for the adapter's lifetime.
     */
    public BackgroundListAdapter(Context context, List<BackgroundPojo> sList, int width, int height, ListView recyclerView) {
        this.backgroundList = sList;
        this.mContext = context;
        this.width = width;
        this.height = height;
        this.recyclerView = recyclerView;
        helper = new SQLiteHelper(mContext);
        db = helper.getWritableDatabase();
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public  View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listraw_striker, null);
            holder = new ViewHolder();
            holder.btnGetStriker = (TextView) vi.findViewById(R.id.btnGetStriker);
            holder.ivStriker = (ImageView) vi.findViewById(R.id.ivStriker);
            holder.tvStriker = (TextView) vi.findViewById(R.id.tvStriker);
            holder.tvstickercount = (TextView)vi.findViewById(R.id.tvstickercount) ;
            holder.rel_circleprogress = (RelativeLayout) vi.findViewById(R.id.rel_circleprogress);

            holder.circularProgressBar = (CircularProgressBar) vi.findViewById(R.id.circularProgressBar);
            holder.text_progress = (TextView) vi.findViewById(R.id.text_progress);
            holder.cardview = (CardView) vi.findViewById(R.id.cardview);
            holder.downloadDone = (ImageView) vi.findViewById(R.id.downloadDone);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // Label rule, traced: value "0" gives FREE; any other value gives FREE while
        // ConstantUtil.isInAppPurchesed is false and UNLOCK once it is true.
        if (backgroundList.get(position).getValue().equals("0")) {
            holder.btnGetStriker.setText("FREE");
        }else{
            if(ConstantUtil.isInAppPurchesed==false){
                holder.btnGetStriker.setText("FREE");
            }else {
                holder.btnGetStriker.setText("UNLOCK");
            }
        }
        // A recycled row may still show the done icon from another pack, so it is hidden first and
        // shown again only by the state checks below.
        holder.downloadDone.setVisibility(View.INVISIBLE);
        holder.btnGetStriker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener checks the label at click time, so a row already marked Downloaded
                // ignores taps.
                if (!holder.btnGetStriker.getText().equals("Downloaded")) {
                    if (Utils.checkInternetConenction(mContext)) {
                        // Setting status 1 before notifyDataSetChanged makes the next bind of this
                        // row hide the button and show the progress ring.
                        if (holder.btnGetStriker.getText().toString().equals("FREE")) {
                            BackgroundPojo upd = backgroundList.get(position);
                            upd.setsDownloadingStatus(1);
                            backgroundList.get(position).setsDownloadingStatus(1);
                            // The downloader is given the position, the pack and this adapter, so
                            // progress and completion come back through the callbacks below using
                            // that position.
                            InflateDownloadBackground inflateDownloadSticker = new InflateDownloadBackground(mContext, position, upd, BackgroundListAdapter.this);
                            holder.btnGetStriker.setVisibility(View.INVISIBLE);
                            holder.downloadDone.setVisibility(View.INVISIBLE);
                            notifyDataSetChanged();
                       }else   if (backgroundList.get(position).getValue().equals("1")) {
                            showRateUS(holder,position);
                            holder.btnGetStriker.setVisibility(View.INVISIBLE);
                            notifyDataSetChanged();
                        }
                        else {
                            holder.btnGetStriker.setVisibility(View.INVISIBLE);
                            notifyDataSetChanged();
                        }
                    } else {
                        ConstantUtil.showAlertDialogBox(mContext, mContext.getResources().getString(R.string.app_name), "No Internet connection");
                    }
                }
            }
        });
        // Looks up the pack's id in Background_category; a matching row is what marks a pack as
        // stored on the device.
        if (db != null) {
            Cursor cursor = db.rawQuery("select * from Background_category where id=?",
                    new String[]{String.valueOf(backgroundList.get(position).getId())});
            if (cursor == null && cursor.getCount() < 0) {
                if(backgroundList.get(position).getDownload() == null || backgroundList.get(position).getDownload().length() < 2) {
                    PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + backgroundList.get(position).getsDownloadingStatus() + " " +backgroundList.get(position).getName());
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
                            break;
                    }
                }

            } else if (cursor != null && cursor.getCount() > 0) {
                backgroundList.get(position).setDownload("true");
                backgroundList.get(position).setsDownloadingStatus(2);
                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                holder.btnGetStriker.setVisibility(View.VISIBLE);
                holder.btnGetStriker.setText("Downloaded");
                holder.downloadDone.setVisibility(View.VISIBLE);
                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                PhotoApplication.logPrint("HHHH 2 Visible gone");
                SharedPreferences.Editor editor = mContext.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
                editor.putBoolean("BackgrouondDownload", true);
                editor.commit();
            } else {
                // No stored row: the button is shown and the ring hidden, but the status switch
                // below can still override this for a pack mid download.
                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                holder.btnGetStriker.setVisibility(View.VISIBLE);
                PhotoApplication.logPrint("HHHH 3 Visible gone");
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs only while the download string is null or shorter than two characters, so a pack
        // marked "true" keeps the state set above. Example: status 1 hides the button and shows
        // the ring.
        if (backgroundList.get(position).getDownload()== null || backgroundList.get(position).getDownload().length() < 2) {
            PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + backgroundList.get(position).getDownload() + " " +backgroundList.get(position).getName());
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
                    break;
            }
        }
        // Progress comes from the value updateListView stores, so a row scrolled back into view
        // mid download resumes at its last percentage.
        holder.circularProgressBar.setProgress(backgroundList.get(position).getStatus());
        holder.text_progress.setText(backgroundList.get(position).getStatus() + "");
        holder.tvStriker.setText(backgroundList.get(position).getDisplayName());
        // The non-breaking space keeps the count and the word on one line.
        holder.tvstickercount.setText(backgroundList.get(position).getCount()+"\u00A0Stickers");
        if (width > 0 && height > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            holder.cardview.setLayoutParams(lp);
        }
        // The placeholder shows while the image loads and stays if loading fails.
        Glide.with(mContext).load(backgroundList.get(position).getImageURL())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.instazzthumb_3x))
                .into(holder.ivStriker);
        return vi;
    }

    /**
     * Caches the row's child views so getView and the click listener avoid repeated lookups.
     */
    public class ViewHolder {
        TextView tvStriker, tvstickercount,btnGetStriker,text_progress;
        ImageView ivStriker, downloadDone;
        RelativeLayout rel_circleprogress;
        CircularProgressBar circularProgressBar;
        CardView cardview;
    }
    @Override
    public void onDownloadStart(int position) {
        // Only the model changes here; the row shows the ring on its next bind.
        backgroundList.get(position).setsDownloadingStatus(1);
    }

    @Override
    public void onDownloadComplete(int position, String bloburl) {
        try {
            Log.e("PATH", bloburl);
            backgroundList.get(position).setsDownloadingStatus(2);
            notifyDataSetChanged();
            Intent intent = new Intent("update_Background");

            intent.putExtra("message", "Update Background Success");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            backgroundList.get(position).setDownload("true");
            // The child index is the position minus the first visible position. If the row is off
            // screen, the child lookup fails, the exception is caught and printed, and the final
            // notifyDataSetChanged still rebinds the list.
            int firstVisiblePosition = recyclerView.getFirstVisiblePosition();
            View view = recyclerView.getChildAt(position - firstVisiblePosition);
            TextView btnGetStriker = (TextView) view.findViewById(R.id.btnGetStriker);
            ImageView downloadingIcons = (ImageView) view.findViewById(R.id.downloadDone);

            btnGetStriker.setVisibility(View.INVISIBLE);
            btnGetStriker.setText("Downloaded");
            downloadingIcons.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the direct row update succeeded.
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadUpdate(int position, int percentage) {
        // Progress ticks go straight to the visible row instead of rebinding the whole list on
        // every percentage.
        updateListView(position, percentage);
    }

    @Override
    public void onException(final int poss) {
        // Back to status 0, so the next bind shows the button again and the user can retry.
        backgroundList.get(poss).setsDownloadingStatus(0);
        notifyDataSetChanged();
    }

    /**
     * Returns true when the row was on screen and redrawn, false when only the stored progress
     * changed. Example: visible positions 5 to 9 and position 7 give child index 2.
     */
    public boolean updateListView(int position, int percentage) {
        int firstVisiblePosition = recyclerView.getFirstVisiblePosition();
        int lastVisiblePosition = recyclerView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = recyclerView.getChildAt(position - firstVisiblePosition);
            RelativeLayout llstriker_delete = (RelativeLayout) view.findViewById(R.id.rel_circleprogress);
            llstriker_delete.setVisibility(View.VISIBLE);
            CircularProgressBar progressbardownload = (CircularProgressBar) view.findViewById(R.id.circularProgressBar);
            // Colours are set on every tick because the row view may have been rebound with other
            // settings since the last update.
            progressbardownload.setColor(ContextCompat.getColor(mContext,R.color.gray), ContextCompat.getColor(mContext,R.color.black));
            TextView ms = (TextView) view.findViewById(R.id.text_progress);
            progressbardownload.setProgress(percentage);
            ms.setText(percentage + "");
            // Storing the percentage keeps the value getView uses when this row is bound again.
            backgroundList.get(position).setStatus(percentage);
            return true;
        } else {
            // Row is off screen: keep the progress for when it is bound again
            backgroundList.get(position).setStatus(percentage);
            return  false;
        }
    }
    /**
     * Asks the user for a review. Choosing to write one opens the app store page and, if online,
     * starts the pack's download the same way a FREE tap does.
     */
    public void showRateUS(final ViewHolder holder, final int position) {
       AlertDialog.Builder rateust = new AlertDialog.Builder(mContext);
        rateust.setTitle("Unlock Sticker");
        rateust.setMessage("Review LORLAREN in Playstore and unlock this category.");
        rateust.setPositiveButton("Write Review", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The store page id comes from Constant.INAPPID.
                Uri uri = Uri.parse("market://details?id="+ Constant.INAPPID);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // The download starts only when this activity launch succeeds; the fallback
                    // path below opens the web page but starts no download.
                    mContext.startActivity(goToMarket);
                    if (Utils.checkInternetConenction(mContext)) {
                            BackgroundPojo upd = backgroundList.get(position);
                        upd.setsDownloadingStatus(1);
                        backgroundList.get(position).setsDownloadingStatus(1);
                        InflateDownloadBackground inflateDownloadSticker = new InflateDownloadBackground(mContext, position, upd, BackgroundListAdapter.this);
                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                        notifyDataSetChanged();
                    }
                } catch (ActivityNotFoundException e) {
                    // When no app handles the market URI, the web page is opened instead and
                    // "True" is saved under RATE_APP.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Constant.INAPPID)));
                    Utils.putStringInPreferences(mContext, "True", "RATE_APP", "private");
                }
                // Both buttons set PhotoApplication.Displayed, so either choice records that the
                // dialog was shown.
                PhotoApplication.Displayed=true;
                dialog.dismiss();
            }
        });
        rateust.setNegativeButton("Maybe Later ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PhotoApplication.Displayed=true;
            }
        });
        rateust.create();
        rateust.show();
    }

}
