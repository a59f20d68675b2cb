/*
 * Binds a grid of downloadable overlay categories. Each row shows a thumbnail, a price label and
 * download progress. A tap posts a sticky BottomSheetOverlay event and opens a
 * BottomSheetFragment. The sheet's callback then starts a download, opens the review dialog or the
 * purchase screen, depending on the button text and the item's value. Download state lives on the
 * shared BlandPoJo items: status 0, 1 or 2, a percent, and a download string. The DownloadListener
 * callbacks update that state, and binding reads it, along with a lookup in the Overlay_Category
 * table, to choose what each row shows. The isDownloaded flag blocks new taps from the start of a
 * download until it completes or fails.
 */
package com.lorlaren.proedits.blanding;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.inapppurchase.ProActivity;
import com.lorlaren.proedits.custom.CircularProgressBar;
import com.lorlaren.proedits.custom.DownloadListener;
import com.lorlaren.proedits.eventbus.BottomSheetOverlay;
import com.lorlaren.proedits.sheet.BottomSheetFragment;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OverlayBlandListAdapter extends RecyclerView.Adapter<OverlayBlandListAdapter.MyViewHolder> implements DownloadListener {
    /**
     * Minimum gap in milliseconds between accepted taps on any row.
     */
    private static final long CLICK_TIME_INTERVAL = 300;
    /**
     * Set true by onDownloadStart and reset by onDownloadComplete or onException. While it is
     * true, taps on every row are ignored.
     */
    private boolean isDownloaded = false;
    private SQLiteHelper helper;
    private SQLiteDatabase db;
    private List<BlandPoJo> backgroundList;
    private Context mContext;
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.instazzthumb_3x);
    /**
     * Starts at construction time, so taps in the first 300 ms after the adapter is created are
     * also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * Used to find the currently visible holder for a position, so progress and completion can
     * update a row without a full rebind.
     */
    private RecyclerView filterListview;

    /**
     * Opens one writable database for the adapter's lifetime. Every bind queries it to check
     * whether a category is already stored.
     */
    public OverlayBlandListAdapter(Context mContext, List<BlandPoJo> backgroundList, RecyclerView filterListview) {
        this.backgroundList = backgroundList;
        this.mContext = mContext;
        this.filterListview = filterListview;
        helper = new SQLiteHelper(mContext);
        db = helper.getWritableDatabase();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listraw_striker_d, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Sets the price label from the item's value. "0" is always FREE with no label. For "5",
        // and for any other value, the result depends on ConstantUtil.isInAppPurchesed: false
        // shows FREE with no label, true shows PRO or UNLOCK with labelView visible.
        if (backgroundList.get(position).getValue().equals("0")) {
            holder.btnGetStriker.setText("FREE");
            holder.labelView.setVisibility(View.INVISIBLE);
        } else if (backgroundList.get(position).getValue().equals("5")) {
            if (!ConstantUtil.isInAppPurchesed) {
                holder.btnGetStriker.setText("FREE");
                holder.labelView.setVisibility(View.INVISIBLE);
            } else {
                holder.btnGetStriker.setText("PRO");
                holder.labelView.setVisibility(View.VISIBLE);
            }
        } else {
            if (!ConstantUtil.isInAppPurchesed) {
                holder.btnGetStriker.setText("FREE");
                holder.labelView.setVisibility(View.INVISIBLE);
            } else {
                holder.btnGetStriker.setText("UNLOCK");
                holder.labelView.setVisibility(View.VISIBLE);
            }

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Debounce worked through: taps at 1000 and 1200 ms give an elapsed time of 200,
                // so the second tap is dropped. mLastClickTime stays 1000, so a tap at 1350 (350
                // elapsed) is accepted.
                long currentClickTime = System.currentTimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;

                // preventing double, using threshold of 300 ms
                if (elapsedTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;


                if (!isDownloaded) {
                    // A sticky post keeps the event available after it is sent, so the sheet
                    // created next can pick it up. The event carries code 4, the position, the
                    // item, and the button text at the time of the tap.
                    EventBus.getDefault().postSticky(new BottomSheetOverlay(4, position, backgroundList.get(position), holder.btnGetStriker.getText().toString()));

                    BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
                    // The cast requires mContext to be a FragmentActivity, otherwise a
                    // ClassCastException is thrown here.
                    bottomSheetFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), bottomSheetFragment.getTag());
                    bottomSheetFragment.setRegister(new BottomSheetFragment.onItemCallBack() {
                        @Override
                        public void callBack(int result) {
                            // The result argument is not read. The action depends only on the
                            // button text set during bind and on the item's value.
                            if (!holder.btnGetStriker.getText().equals("Downloaded")) {
                                if (Utils.checkInternetConenction(mContext)) {
                                    // Marks the item as downloading (status 1) before starting, so
                                    // the full rebind shows the progress ring. This adapter is
                                    // passed in as the DownloadListener.
                                    if (holder.btnGetStriker.getText().toString().equals("FREE")) {
                                        BlandPoJo PojoBg = backgroundList.get(position);
                                        PojoBg.setsDownloadingStatus(1);
                                        backgroundList.get(position).setsDownloadingStatus(1);
                                        new InflateDownloadOverlay(mContext, position, PojoBg, OverlayBlandListAdapter.this, holder.circularProgressBar);
                                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                        holder.lnDown.setVisibility(View.INVISIBLE);
                                        notifyDataSetChanged();
                                    } else if (backgroundList.get(position).getValue().equals("1")) {
                                        showRateUS(holder, position);
                                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                        notifyDataSetChanged();
                                    } else if (backgroundList.get(position).getValue().equals("5")) {
                                        Intent intent1 = new Intent(mContext, ProActivity.class);
                                        mContext.startActivity(intent1);

                                    } else {
                                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                        notifyDataSetChanged();
                                    }
                                } else {
                                    // Without a connection, no state changes and only an alert is
                                    // shown.
                                    ConstantUtil.showAlertDialogBox(mContext, mContext.getResources().getString(R.string.app_name), "No Internet connection");
                                }
                            }
                        }
                    });


                }

            }
        });
        try {
            if (db != null) {
                // The category's id is the only query parameter. A matching row means the overlay
                // is already stored locally.
                Cursor cursor = db.rawQuery("select * from Overlay_Category where id=?", new String[]{String.valueOf(backgroundList.get(position).getId())});
                if (cursor != null || cursor.getCount() > 0) {
                    // A stored category is marked "true" with status 2, so the later checks in
                    // this method also treat it as downloaded, and the BackgrouondDownload
                    // preference is written.
                    if (cursor != null && cursor.getCount() > 0) {
                        backgroundList.get(position).setDownload("true");
                        backgroundList.get(position).setsDownloadingStatus(2);
                        holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                        holder.btnGetStriker.setVisibility(View.VISIBLE);
                        holder.btnGetStriker.setText("Downloaded");
                        holder.lnDown.setVisibility(View.VISIBLE);
                        PhotoApplication.logPrint("HHHH 2 Visible gone");
                        SharedPreferences.Editor editor = mContext.getSharedPreferences("MY_PREFS_NAME", mContext.MODE_PRIVATE).edit();
                        editor.putBoolean("BackgrouondDownload", true);
                        editor.commit();
                    } else {
                        holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                        holder.btnGetStriker.setVisibility(View.VISIBLE);
                        holder.lnDown.setVisibility(View.VISIBLE);
                        PhotoApplication.logPrint("HHHH 3 Visible gone");
                    }
                } else {
                    if (backgroundList.get(position).getDownload() == null || backgroundList.get(position).getDownload().length() < 2) {
                        PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + backgroundList.get(position).getsDownloadingStatus() + " " + backgroundList.get(position).getName());

                        // 0: not downloaded, 1: downloading, 2: downloaded
                        switch (backgroundList.get(position).getsDownloadingStatus()) {
                            case 0:
                                holder.btnGetStriker.setVisibility(View.VISIBLE);
                                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                                holder.lnDown.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                holder.rel_circleprogress.setVisibility(View.VISIBLE);
                                holder.lnDown.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                holder.btnGetStriker.setText("Downloaded");
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                holder.rel_circleprogress.setVisibility(View.INVISIBLE);

                                holder.lnDown.setVisibility(View.INVISIBLE);
                                break;

                        }
                    }
                }


                // Closed after all branches have read the count. If an exception escapes above,
                // this close is skipped.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {

            e.getMessage();
        }
        // Strings shorter than 2 characters count as unset. For example, "true" (length 4) takes
        // this branch, while null or "" falls through to the status switch. A database hit above
        // has already set "true", so it also ends here and writes the FilterDownload preference.
        if (backgroundList.get(position).getDownload() != null && backgroundList.get(position).getDownload().length() >= 2) {
            if (backgroundList.get(position).getDownload().equals("true")) {
                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                holder.btnGetStriker.setVisibility(View.VISIBLE);
                holder.btnGetStriker.setText("Downloaded");
                holder.lnDown.setVisibility(View.VISIBLE);
                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                PhotoApplication.logPrint("HHHH 2 Visible gone");
                SharedPreferences.Editor editor = mContext.getSharedPreferences("MY_PREFS_NAME", mContext.MODE_PRIVATE).edit();
                editor.putBoolean("FilterDownload", true);
                editor.commit();
            } else {
                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                holder.btnGetStriker.setVisibility(View.VISIBLE);
                PhotoApplication.logPrint("HHHH 3 Visible gone");
            }
        } else {

            PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + backgroundList.get(position).getsDownloadingStatus() + " " + backgroundList.get(position).getName());

            // 0: not downloaded, 1: downloading, 2: downloaded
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
                    holder.lnDown.setVisibility(View.VISIBLE);
                    holder.btnGetStriker.setVisibility(View.INVISIBLE);
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);

                    break;

            }
        }


        // Progress comes from the item's stored status, which updateListView writes, so a row
        // scrolled back into view shows the last reported percent.
        holder.circularProgressBar.setProgress(backgroundList.get(position).getStatus());
        holder.text_progress.setText("" + backgroundList.get(position).getStatus());
        holder.tvStriker.setText(backgroundList.get(position).getDisplayName());
        Glide.with(mContext).load(backgroundList.get(position).getImageURL()).apply(requestOptions).into(holder.ivStriker);
        // The button is hidden last on every bind, after all the branches above. Its text still
        // holds the state that the click handler reads.
        holder.btnGetStriker.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return backgroundList.size();
    }


    @Override
    public void onDownloadStart(int position) {
        isDownloaded = true;
        backgroundList.get(position).setsDownloadingStatus(1);
    }


    @Override
    public void onDownloadComplete(int position, String path) {
        isDownloaded = false;
        try {
            Log.e("PATH", path);
            backgroundList.get(position).setsDownloadingStatus(2);
            Intent intent = new Intent("update_Overlay");
            intent.putExtra("message", "Update Overlay Success");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            backgroundList.get(position).setDownload("true");
            RecyclerView.ViewHolder viewHolder = filterListview.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                OverlayBlandListAdapter.MyViewHolder myViewHolder = (OverlayBlandListAdapter.MyViewHolder) viewHolder;

                myViewHolder.btnGetStriker.setVisibility(View.INVISIBLE);
                myViewHolder.btnGetStriker.setText("Downloaded");
                myViewHolder.lnDown.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Overlay Downloaded", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();

    }

    @Override
    public void onDownloadUpdate(int position, int _progress) {
        updateListView(position, _progress);
    }

    @Override
    public void onException(int position) {
        isDownloaded = false;
        backgroundList.get(position).setsDownloadingStatus(0);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Always stores the percent on the item. The visible row is updated directly only when the
     * layout manager is a StaggeredGridLayoutManager; otherwise the new value appears on the next
     * bind. Always returns true.
     */
    public boolean updateListView(int index, int percent) {
        backgroundList.get(index).setStatus(percent);
        if (filterListview.getLayoutManager() instanceof StaggeredGridLayoutManager) {

            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) filterListview.getLayoutManager();

            RecyclerView.ViewHolder viewHolder = filterListview.findViewHolderForAdapterPosition(index);
            if (viewHolder != null) {
                OverlayBlandListAdapter.MyViewHolder myViewHolder = (OverlayBlandListAdapter.MyViewHolder) viewHolder;
                myViewHolder.rel_circleprogress.setVisibility(View.VISIBLE);
                myViewHolder.circularProgressBar.setColor(ContextCompat.getColor(mContext, R.color.gray), ContextCompat.getColor(mContext, R.color.black));
                myViewHolder.circularProgressBar.setProgress(percent);
                myViewHolder.text_progress.setText("" + percent);
            }
        }
        return true;

    }

    /**
     * The positive button opens the Play Store page. If that succeeds and a connection is
     * available, it starts the download the same way as the FREE path. If no activity handles the
     * market link, it opens the web page and stores the RATE_APP preference without downloading.
     * Both buttons set PhotoApplication.Displayed.
     */
    public void showRateUS(final MyViewHolder holder, final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Unlock Sticker");
        builder.setMessage("Review LORLAREN in Playstore and unlock this category.");
        builder.setPositiveButton("Write Review", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("market://details?id=" + Constant.INAPPID);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(goToMarket);
                    if (Utils.checkInternetConenction(mContext)) {
                        BlandPoJo PojoBg = backgroundList.get(position);
                        PojoBg.setsDownloadingStatus(1);
                        backgroundList.get(position).setsDownloadingStatus(1);
                        new InflateDownloadOverlay(mContext, position, PojoBg, OverlayBlandListAdapter.this, holder.circularProgressBar);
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

    /**
     * Looks up each child view once per holder, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_circleprogress;
        TextView tvStriker, btnGetStriker, text_progress;
        ImageView ivStriker;
        LinearLayout lnDown;
        CircularProgressBar circularProgressBar;
        CardView cardview;
        ImageView labelView;

        public MyViewHolder(View itemView) {
            super(itemView);
            btnGetStriker = itemView.findViewById(R.id.btnGetStriker);
            ivStriker = itemView.findViewById(R.id.ivStriker);
            tvStriker = itemView.findViewById(R.id.tvStriker);
            rel_circleprogress = itemView.findViewById(R.id.rel_circleprogress);
            lnDown = itemView.findViewById(R.id.lnDown);
            circularProgressBar = itemView.findViewById(R.id.circularProgressBar);
            text_progress = itemView.findViewById(R.id.text_progress);
            cardview = itemView.findViewById(R.id.cardview);
            labelView = itemView.findViewById(R.id.labelView);


        }
    }
}
