/*
 * Shows downloadable background items as cards with a thumbnail, a name, a price label and a
 * circular download progress. A tap posts a sticky event describing the item, then opens a bottom
 * sheet. The sheet's callback starts a download, shows a review dialog or opens the purchase
 * screen, depending on the item's value code. The adapter listens to that download, keeping
 * per-item downloading status (0 idle, 1 in progress, 2 done) and progress in the shared list, so
 * later binds redraw the same state. A row in the local Background_category table marks an item as
 * already downloaded.
 */
package com.lorlaren.proedits.background;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import com.lorlaren.proedits.eventbus.BottomSheetBackground;
import com.lorlaren.proedits.sheet.BottomSheetFragment;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Registers itself as the DownloadListener of every download it starts, so progress and completion
 * callbacks come back here with the list position.
 */
public class BackgroundRListAdapter extends RecyclerView.Adapter<BackgroundRListAdapter.MyViewHolder> implements DownloadListener {
    private RequestOptions requestOptions;
    private List<BackgroundPojo> backgroundList;
    private Context mContext;
    private RecyclerView recyclerView;
    private SQLiteHelper helper;
    private SQLiteDatabase db;
    private String status = "";
    /**
     * True from onDownloadStart until onDownloadComplete or onException. While it is true, taps on
     * every item are ignored, so only one download can be started at a time.
     */
    private boolean isDownloaded = false;

    /**
     * Opens the writable database once here and keeps it for the adapter's lifetime;
     * onBindViewHolder queries it on every bind.
     */
    public BackgroundRListAdapter(Context mContext, List<BackgroundPojo> backgroundList, RecyclerView recyclerView) {
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.instazzthumb_3x);

        this.backgroundList = backgroundList;
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        helper = new SQLiteHelper(mContext);
        db = helper.getWritableDatabase();
    }

    private static final long CLICK_TIME_INTERVAL = 300;
    /**
     * Starts at the creation time, so taps within 300 ms of building the adapter are dropped as
     * well.
     */
    private long mLastClickTime = System.currentTimeMillis();


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listraw_striker_d, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final BackgroundPojo pojo = backgroundList.get(position);
        // The value string picks the label: "0" is always FREE with the badge hidden. Any other
        // value shows FREE when ConstantUtil.isInAppPurchesed is false. When it is true, "5" shows
        // PRO and other values show UNLOCK, both with the badge visible.
        if (backgroundList.get(position).getValue().equalsIgnoreCase("0")) {
            holder.btnGetStriker.setText("FREE");
            holder.labelView.setVisibility(View.INVISIBLE);
        } else if (backgroundList.get(position).getValue().equalsIgnoreCase("5")) {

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
        // One listener per bind, capturing this holder and position, so the bottom-sheet callback
        // below acts on the row that was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce example: with the last accepted tap at 1000 ms, a tap at 1200 ms (200
                // elapsed) returns early, and a tap at 1300 ms is accepted and becomes the new
                // reference.
                long currentClickTime = System.currentTimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;
                // Ignore repeated taps within the click interval
                if (elapsedTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                if (!isDownloaded) {
                    // Posted sticky before the sheet is shown, so the fragment can still read the
                    // item, its position and the current label after it is created.
                    EventBus.getDefault().postSticky(new BottomSheetBackground(2, position, backgroundList.get(position), holder.btnGetStriker.getText().toString()));
                    BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
                    bottomSheetFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), bottomSheetFragment.getTag());

                    // The callback's pos argument is not used; the captured position decides which
                    // item is acted on.
                    bottomSheetFragment.setRegister(new BottomSheetFragment.onItemCallBack() {
                        @Override
                        public void callBack(int pos) {
                            // The label doubles as state: once a bind has set it to "Downloaded",
                            // the sheet callback does nothing for that row.
                            if (!holder.btnGetStriker.getText().equals("Downloaded")) {
                                if (Utils.checkInternetConenction(mContext)) {
                                    // Branches on the displayed label rather than the value code,
                                    // so the purchase flag chosen at bind time decides whether the
                                    // item downloads directly.
                                    if (holder.btnGetStriker.getText().toString().equals("FREE")) {
                                        BackgroundPojo downloadPojo = backgroundList.get(position);
                                        downloadPojo.setsDownloadingStatus(1);
                                        backgroundList.get(position).setsDownloadingStatus(1);
                                        // The status is set to 1 before the download is created,
                                        // so the notifyDataSetChanged below rebinds this row with
                                        // the progress ring instead of the button.
                                        new InflateDownloadBackground(mContext, position, downloadPojo, BackgroundRListAdapter.this);
                                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                        holder.lnDown.setVisibility(View.INVISIBLE);
                                        notifyDataSetChanged();
                                    } else {
                                        // Value "1" leads to the review dialog, which starts the
                                        // download itself. Value "5" opens the purchase screen
                                        // without downloading. Other values only hide the
                                        // controls.
                                        if (backgroundList.get(position).getValue().equals("1")) {
                                            showRateUS(holder, position);
                                            holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                            holder.lnDown.setVisibility(View.INVISIBLE);
                                            notifyDataSetChanged();
                                        } else if (backgroundList.get(position).getValue().equals("5")) {
                                            Intent i = new Intent(mContext, ProActivity.class);
                                            mContext.startActivity(i);
                                        } else {
                                            holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                            holder.lnDown.setVisibility(View.INVISIBLE);
                                            notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // Without a connection nothing changes in the list; only the
                                    // alert is shown.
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
                // The id is concatenated into the SQL text. Any matching row counts as a completed
                // earlier download.
                Cursor cursor = db.rawQuery("select * from Background_category where id=" + backgroundList.get(position).getId(), null);
                if (cursor == null && cursor.getCount() < 0) {
                    if (backgroundList.get(position).getDownload() == null || backgroundList.get(position).getDownload().length() < 2) {
                        PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + backgroundList.get(position).getsDownloadingStatus() + " " + backgroundList.get(position).getName());
                        switch (backgroundList.get(position).getsDownloadingStatus()) {
                            case 0: {
                                holder.btnGetStriker.setVisibility(View.VISIBLE);
                                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                                holder.lnDown.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 1: {
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                holder.rel_circleprogress.setVisibility(View.VISIBLE);
                                holder.lnDown.setVisibility(View.INVISIBLE);
                                break;
                            }
                            case 2: {
                                holder.btnGetStriker.setText("Downloaded");
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                                holder.lnDown.setVisibility(View.INVISIBLE);
                                break;
                            }
                        }
                    }
                } else if (cursor != null && cursor.getCount() > 0) {
                    backgroundList.get(position).setDownload("true");
                    backgroundList.get(position).setsDownloadingStatus(2);
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                    holder.btnGetStriker.setVisibility(View.VISIBLE);
                    holder.btnGetStriker.setText("Downloaded");
                    holder.lnDown.setVisibility(View.VISIBLE);
                    PhotoApplication.logPrint("HHHH 2 Visible gone");
                    // Records in shared preferences that at least one background has been
                    // downloaded; commit writes synchronously on the UI thread.
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("BackgrouondDownload", true);
                    editor.commit();

                } else {
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                    holder.btnGetStriker.setVisibility(View.VISIBLE);
                    holder.lnDown.setVisibility(View.VISIBLE);
                    PhotoApplication.logPrint("HHHH 3 Visible gone");
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ignored) {
            ignored.getMessage();
        }
        // Items with no download marker (null or shorter than 2 characters) take their controls
        // from the downloading status. For example, status 1 shows the progress ring and hides the
        // button and download row.
        if (backgroundList.get(position).getDownload() == null || backgroundList.get(position).getDownload().length() < 2) {
            PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + backgroundList.get(position).getDownload() + " " + backgroundList.get(position).getName());
            switch (backgroundList.get(position).getsDownloadingStatus()) {
                case 0: {
                    holder.btnGetStriker.setVisibility(View.VISIBLE);
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                    holder.lnDown.setVisibility(View.VISIBLE);
                    break;
                }
                case 1: {
                    holder.btnGetStriker.setVisibility(View.INVISIBLE);
                    holder.lnDown.setVisibility(View.INVISIBLE);
                    holder.rel_circleprogress.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    holder.btnGetStriker.setVisibility(View.VISIBLE);
                    holder.btnGetStriker.setText("Downloaded");
                    holder.btnGetStriker.setVisibility(View.INVISIBLE);
                    holder.lnDown.setVisibility(View.INVISIBLE);
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                    break;
                }
            }
        }
        // Progress is restored from the model so a rebind mid-download shows the last value
        // reported through updateListView.
        holder.circularProgressBar.setProgress(backgroundList.get(position).getStatus());
        holder.text_progress.setText("" + backgroundList.get(position).getStatus());
        holder.tvStriker.setText(backgroundList.get(position).getDisplayName());
        Glide.with(mContext).load(backgroundList.get(position).getImageURL()).apply(requestOptions).into(holder.ivStriker);
        // Runs last, so after every bind the label button ends up gone whatever the earlier steps
        // set.
        holder.btnGetStriker.setVisibility(View.GONE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return backgroundList.size();
    }

    @Override
    public void onDownloadStart(int position) {
        // Marks the item in progress, but does not redraw; the next notify or progress update
        // shows it.
        isDownloaded = true;
        backgroundList.get(position).setsDownloadingStatus(1);
    }

    @Override
    public void onDownloadComplete(int position, String filePath) {
        // Clears the flag first, so taps work again even if the steps below throw.
        isDownloaded = false;
        try {
            Log.e("PATH", filePath);
            backgroundList.get(position).setsDownloadingStatus(2);
            notifyDataSetChanged();
            // A local broadcast lets other screens registered for "update_Background" refresh once
            // a background file is available.
            Intent i = new Intent("update_Background");
            i.putExtra("message", "Update Background Success");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            backgroundList.get(position).setDownload("true");
            // Returns null when the row is off screen. In that case only the model is updated, and
            // the next bind shows it as downloaded.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                MyViewHolder holder1 = (MyViewHolder) viewHolder;
                holder1.btnGetStriker.setVisibility(View.INVISIBLE);
                holder1.lnDown.setVisibility(View.INVISIBLE);
                Toast.makeText(mContext, "Background Downloaded", Toast.LENGTH_SHORT).show();
                holder1.btnGetStriker.setText("Downloaded");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadUpdate(int position, int status) {
        updateListView(position, status);
    }

    @Override
    public void onException(int position) {
        // Resets the item to status 0, so the rebind shows the download button again and the user
        // can retry.
        isDownloaded = false;
        backgroundList.get(position).setsDownloadingStatus(0);
        notifyDataSetChanged();
    }

    public boolean updateListView(int p, int progress) {
        backgroundList.get(p).setStatus(progress);
        // The visible row is changed in place, which avoids a full rebind for each progress step.
        // This only happens with a StaggeredGridLayoutManager and an on-screen holder.
        if (recyclerView.getLayoutManager() != null) {
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(p);
                if (viewHolder != null) {
                    MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
                    myViewHolder.rel_circleprogress.setVisibility(View.VISIBLE);
                    myViewHolder.circularProgressBar.setColor(ContextCompat.getColor(mContext, R.color.gray), ContextCompat.getColor(mContext, R.color.black));
                    myViewHolder.circularProgressBar.setProgress(progress);
                    myViewHolder.text_progress.setText("" + progress);
                }
            }
        }
        // Always returns true; callers get no signal whether a visible row was updated.
        return true;
    }

    /**
     * Caches the card's child views once per holder. Bind code and the download callbacks toggle
     * their visibility directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView btnGetStriker;
        ImageView ivStriker;
        TextView tvStriker;
        RelativeLayout rel_circleprogress;
        CircularProgressBar circularProgressBar;
        TextView text_progress;
        LinearLayout lnDown;
        CardView cardview;
        ImageView labelView;

        public MyViewHolder(View view) {
            super(view);
            btnGetStriker = view.findViewById(R.id.btnGetStriker);
            ivStriker = view.findViewById(R.id.ivStriker);
            tvStriker = view.findViewById(R.id.tvStriker);
            rel_circleprogress = view.findViewById(R.id.rel_circleprogress);
            lnDown = view.findViewById(R.id.lnDown);
            circularProgressBar = view.findViewById(R.id.circularProgressBar);
            text_progress = view.findViewById(R.id.text_progress);
            cardview = view.findViewById(R.id.cardview);
            labelView = view.findViewById(R.id.labelView);
        }
    }

    /**
     * Review-for-unlock flow for value "1" items. The download starts only from the positive
     * button, and only after the store intent launched without error.
     */
    public void showRateUS(MyViewHolder holder, int pos) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
        builder1.setTitle("Unlock Sticker");
        builder1.setMessage("Review LORLAREN in Playstore and unlock this category.");
        builder1.setPositiveButton("Write Review", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Tries the store app's market scheme first; the catch below falls back to the web
                // page when no app handles it.
                Uri uri = Uri.parse("market://details?id=" + Constant.INAPPID);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(goToMarket);
                    // The connection is checked again here because the dialog may be answered long
                    // after the sheet callback's check.
                    if (Utils.checkInternetConenction(mContext)) {
                        BackgroundPojo downloadPojo = backgroundList.get(pos);
                        downloadPojo.setsDownloadingStatus(1);
                        backgroundList.get(pos).setsDownloadingStatus(1);
                        new InflateDownloadBackground(mContext, pos, downloadPojo, BackgroundRListAdapter.this);
                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                        holder.lnDown.setVisibility(View.INVISIBLE);
                        notifyDataSetChanged();
                    }
                } catch (ActivityNotFoundException e) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Constant.INAPPID)));
                    Utils.putStringInPreferences(mContext, "True", "RATE_APP", "private");
                }
                // Both buttons set this flag, so it records that the dialog was answered either
                // way.
                PhotoApplication.Displayed = true;
                dialog.dismiss();
            }
        });
        builder1.setNegativeButton("Maybe Later ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                PhotoApplication.Displayed = true;
            }
        });
        builder1.create();
        builder1.show();

    }

}
