/*
 * Binds downloadable filter items into a RecyclerView grid, showing each item's thumbnail, name,
 * price tier and download progress, and drives the download flow. A click posts a sticky
 * BottomSheetFilter event and shows BottomSheetFragment. The sheet's callback then starts a
 * download, shows a review prompt, or opens ProActivity, depending on the tier. The adapter passes
 * itself as the DownloadListener, so progress, completion and failure come back through
 * onDownloadUpdate, onDownloadComplete and onException, which write the item's state into the
 * shared list and refresh the row. Each bind also queries the local Filter_Category1 table so that
 * stored filters show as downloaded.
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
import com.lorlaren.proedits.eventbus.BottomSheetFilter;
import com.lorlaren.proedits.sheet.BottomSheetFragment;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FilterRListAdapter extends RecyclerView.Adapter<FilterRListAdapter.MyViewHolder> implements DownloadListener {
    private Context mContext;
    private List<FilterPojo> backgroundList;
    /**
     * Minimum gap in milliseconds between two accepted row clicks. The click handler drops any tap
     * that comes sooner.
     */
    private static final long CLICK_TIME_INTERVAL = 300;
    /**
     * Starts at the construction time rather than zero, so taps within 300 ms of the adapter being
     * created are also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.instazzthumb_3x);
    private RecyclerView filterListview;
    /**
     * Shared by every row. It is set by onDownloadStart and cleared on completion or failure.
     * While it is true, a click on any row does nothing, so clicks can only start one download at
     * a time.
     */
    private boolean isDownloaded = false;
    private SQLiteHelper helper;
    /**
     * A writable handle opened once in the constructor and reused by every bind for the
     * Filter_Category1 lookup.
     */
    private SQLiteDatabase db;

    /**
     * The RecyclerView is kept so that download callbacks can find the currently bound holder for
     * a position. mContext must be a FragmentActivity, because the click path casts it to one to
     * show the bottom sheet.
     */
    public FilterRListAdapter(Context mContext, List<FilterPojo> backgroundList, RecyclerView filterListview) {
        this.backgroundList = backgroundList;
        this.mContext = mContext;
        helper = new SQLiteHelper(mContext);
        db = helper.getWritableDatabase();

        this.filterListview = filterListview;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listraw_striker_d, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Picks the tier label from the item's value. "0" is always FREE with the label hidden.
        // For "5", isInAppPurchesed true gives PRO with the label visible. For any other value,
        // isInAppPurchesed true gives UNLOCK. Otherwise both give FREE. The click path later reads
        // this text back, so it acts as the item's tier.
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
                holder.labelView.setVisibility(View.INVISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                long currentClickTime = System.currentTimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;
                // ignore clicks within CLICK_TIME_INTERVAL ms of the last accepted one
                if (elapsedTime < CLICK_TIME_INTERVAL)
                    return;
                mLastClickTime = currentClickTime;


                // When a download is running (isDownloaded true), the click is swallowed and no
                // sheet is shown.
                if (!isDownloaded) {

                    // The sticky event carries the item, its position and the current button text
                    // so the sheet can read them after it is created. That is why it is posted
                    // before show().
                    EventBus.getDefault().postSticky(new BottomSheetFilter(1, position, backgroundList.get(position), holder.btnGetStriker.getText().toString()));
                    BottomSheetFragment addPhotoBottomDialogFragment =
                            new BottomSheetFragment();
                    addPhotoBottomDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(),
                            addPhotoBottomDialogFragment.getTag());
                    // The position handed back by the sheet indexes backgroundList, while holder
                    // is the one captured in this bind.
                    addPhotoBottomDialogFragment.setRegister(new BottomSheetFragment.onItemCallBack() {
                        @Override
                        public void callBack(int position) {

                            // Items already marked "Downloaded" do nothing. The internet check
                            // runs before any branch, so even the ProActivity route needs a
                            // connection.
                            if (!(holder.btnGetStriker.getText().equals("Downloaded"))) {
                                if (Utils.checkInternetConenction(mContext)) {

                                    // FREE text (for example value "0", or any tier when
                                    // isInAppPurchesed is false) goes straight to download: status
                                    // 1 is set before InflateDownloadFilter receives this adapter
                                    // as listener. notifyDataSetChanged then rebinds the row into
                                    // its progress state.
                                    if (holder.btnGetStriker.getText().toString().equals("FREE")) {
                                        FilterPojo item = backgroundList.get(position);
                                        item.setsDownloadingStatus(1);
                                        backgroundList.get(position).setsDownloadingStatus(1);
                                        new InflateDownloadFilter(mContext, position, item, FilterRListAdapter.this, holder.circularProgressBar);
                                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                        holder.lnDown.setVisibility(View.INVISIBLE);
                                        notifyDataSetChanged();

                                    } else if (backgroundList.get(position).getValue().equals("1")) {
                                        showRateUS(holder, position);
                                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                        holder.lnDown.setVisibility(View.INVISIBLE);
                                        notifyDataSetChanged();
                                    } else if (backgroundList.get(position).getValue().equals("5")) {
                                        Intent intent = new Intent(mContext, ProActivity.class);
                                        mContext.startActivity(intent);
                                    } else {

                                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                        holder.lnDown.setVisibility(View.INVISIBLE);
                                        notifyDataSetChanged();
                                    }

                                } else {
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
                // A row with this item's id means the filter is already stored locally. Any
                // exception in this lookup is caught and ignored, and the bind carries on with the
                // model state below.
                Cursor cursor = db.rawQuery("select * from Filter_Category1 where id=?", new String[]{String.valueOf(backgroundList.get(position).getId())});
                if (cursor == null && cursor.getCount() < 0) {
                    if ((backgroundList.get(position).getDownload() == null || backgroundList.get(position).getDownload().length() < 2)) {

                        PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + backgroundList.get(position).getsDownloadingStatus() + " " + backgroundList.get(position).getName());
                        switch (backgroundList.get(position).getsDownloadingStatus()) {
                            case 0:
                                holder.btnGetStriker.setVisibility(View.VISIBLE);
                                holder.lnDown.setVisibility(View.VISIBLE);
                                holder.rel_circleprogress.setVisibility(View.INVISIBLE);

                                break;
                            case 1:
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                holder.lnDown.setVisibility(View.INVISIBLE);
                                holder.rel_circleprogress.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                holder.btnGetStriker.setText("Downloaded");
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                                holder.lnDown.setVisibility(View.INVISIBLE);
                                break;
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

                    SharedPreferences.Editor sharedPreferences = mContext.getSharedPreferences("MY_PREFS_NAME", 0).edit();
                    sharedPreferences.putBoolean("FilterDownload", true);
                    sharedPreferences.commit();

                } else {
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                    holder.btnGetStriker.setVisibility(View.VISIBLE);
                    holder.lnDown.setVisibility(View.VISIBLE);
                    PhotoApplication.logPrint("HHHH 3 Visible gone");
                }
                // The cursor is closed on each path through the lookup that reaches this point.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Any download string shorter than two characters counts as not downloaded, so "true"
        // (length 4) skips this switch. For those items, status 0 shows the download controls, 1
        // shows the progress ring, and 2 marks the button "Downloaded" with everything hidden.
        if (backgroundList.get(position).getDownload() == null || backgroundList.get(position).getDownload().length() < 2) {
            PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + backgroundList.get(position).getDownload() + " " + backgroundList.get(position).getName());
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
                    holder.btnGetStriker.setVisibility(View.VISIBLE);
                    holder.btnGetStriker.setText("Downloaded");
                    holder.btnGetStriker.setVisibility(View.INVISIBLE);
                    holder.lnDown.setVisibility(View.INVISIBLE);
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        // Progress is restored from the model on every bind, so a rebind during a download keeps
        // the last value written by updateListView.
        holder.circularProgressBar.setProgress(backgroundList.get(position).getStatus());
        holder.text_progress.setText("" + backgroundList.get(position).getStatus());
        holder.tvStriker.setText(backgroundList.get(position).getDisplayName());
        // Glide main class which takes image url and loads them into the image view.
        Glide.with(mContext).load(backgroundList.get(position).getImageURL()).apply(requestOptions).into(holder.ivStriker);
        // Runs last, so the button ends every bind hidden whatever the branches above chose. Its
        // text is still set, because the click path reads it.
        holder.btnGetStriker.setVisibility(View.GONE);

    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the adapter position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        return backgroundList.size();
    }


    @Override
    public void onDownloadStart(int position) {
        // Blocks further row clicks until onDownloadComplete or onException clears the flag.
        isDownloaded = true;
        backgroundList.get(position).setsDownloadingStatus(1);

    }


    @Override
    public void onDownloadComplete(int position, String path) {

        // Clearing the flag first lets row clicks work again even if the steps below throw.
        isDownloaded = false;

        try {
            Log.e("PATH", path);

            // The status is set before the first refresh. The download flag is set after it, but
            // notifyDataSetChanged only schedules the rebind, which then sees both values.
            backgroundList.get(position).setsDownloadingStatus(2);

            notifyDataSetChanged();

            // Sends a local "update_Filter" broadcast with message "success" to whatever in the
            // app listens for new filters.
            Intent intent = new Intent("update_Filter");

            intent.putExtra("message", "success");

            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            backgroundList.get(position).setDownload("true");

            // Only a row currently on screen is patched directly, and the toast is shown only in
            // that case. Off-screen rows pick up the state from the model when they are next
            // bound.
            RecyclerView.ViewHolder viewHolder = filterListview.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                MyViewHolder holder1 = (MyViewHolder) viewHolder;
                holder1.btnGetStriker.setVisibility(View.INVISIBLE);
                holder1.lnDown.setVisibility(View.INVISIBLE);
                Toast.makeText(mContext, "Filter Downloaded", Toast.LENGTH_SHORT).show();

                holder1.btnGetStriker.setText("Downloaded");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        notifyDataSetChanged();
    }

    @Override
    public void onDownloadUpdate(int position, int value) {

        // Delegates progress values straight to updateListView and ignores its result.
        updateListView(position, value);


    }

    @Override
    public void onException(int position) {
        // A failure resets the item to status 0, so the next bind shows the download controls
        // again, and row clicks are re-enabled.
        isDownloaded = false;
        backgroundList.get(position).setsDownloadingStatus(0);
        notifyDataSetChanged();
    }

    /**
     * Stores the progress in the item first, so a later bind shows it even if no holder is
     * visible. The visible row is redrawn only when the layout manager is a
     * StaggeredGridLayoutManager and the position has a holder. It returns true in every case.
     */
    public boolean updateListView(int position, int newValue) {
        backgroundList.get(position).setStatus(newValue);


        if (filterListview.getLayoutManager() != null)
        {
            if (filterListview.getLayoutManager() instanceof StaggeredGridLayoutManager)
            {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) filterListview.getLayoutManager();
                RecyclerView.ViewHolder viewHolder = filterListview.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    MyViewHolder holder1 = (MyViewHolder) viewHolder;
                    holder1.rel_circleprogress.setVisibility(View.VISIBLE);
                    holder1.circularProgressBar.setColor(ContextCompat.getColor(mContext, R.color.gray), ContextCompat.getColor(mContext, R.color.black));

                    holder1.circularProgressBar.setProgress(newValue);
                    holder1.text_progress.setText("" + newValue);
                }
            }
        }

        return true;
    }

    /**
     * Offers to unlock a review-gated item. The positive button opens the store page for
     * Constant.INAPPID and, if an internet connection is present, starts the download the same way
     * the FREE path does. Both buttons set PhotoApplication.Displayed.
     */
    public void showRateUS(MyViewHolder myViewHolder,int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Unlock Sticker");
        builder.setMessage("Review LORLAREN in Playstore and unlock this category.");
        builder.setPositiveButton("Write Review", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Uri uri = Uri.parse("market://details?id=" + Constant.INAPPID);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            // If no app handles the market: URI, this throws. The catch opens the
                            // web store page and stores "True" under RATE_APP, so the download
                            // lines after this call are skipped on that path.
                            mContext.startActivity(goToMarket);

                            if (Utils.checkInternetConenction(mContext)) {


                                FilterPojo item = backgroundList.get(position);
                                item.setsDownloadingStatus(1);
                                backgroundList.get(position).setsDownloadingStatus(1);
                                new InflateDownloadFilter(mContext, position, item, FilterRListAdapter.this, myViewHolder.circularProgressBar);
                                myViewHolder.btnGetStriker.setVisibility(View.INVISIBLE);
                                myViewHolder.lnDown.setVisibility(View.INVISIBLE);
                                notifyDataSetChanged();

                            }
                        } catch (ActivityNotFoundException e) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Constant.INAPPID)));
                            Utils.putStringInPreferences(mContext, "True", "RATE_APP", "private");
                        }

                        PhotoApplication.Displayed = true;
                        dialog.dismiss();
                    }
                }

        );

        builder.setNegativeButton("Maybe Later ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PhotoApplication.Displayed = true;
                    }
                }

        );
        builder.create();
        builder.show();


    }

    /**
     * Caches the row's views once per inflation. btnGetStriker doubles as the tier and
     * downloaded-state holder, and rel_circleprogress wraps the circular progress bar with its
     * text_progress count.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView btnGetStriker, tvStriker, text_progress;
        ImageView ivStriker;
        RelativeLayout rel_circleprogress;
        LinearLayout lnDown;
        CircularProgressBar circularProgressBar;
        CardView cardview;
        ImageView labelView;

        /**
         * Ids come from R.layout.listraw_striker_d; cardview is looked up under R.id.
         */
        public MyViewHolder(View view) {
            super(view);
            btnGetStriker = view.findViewById(R.id.btnGetStriker);
            ivStriker = view.findViewById(R.id.ivStriker);
            tvStriker = view.findViewById(R.id.tvStriker);
            rel_circleprogress = view.findViewById(R.id.rel_circleprogress);
            lnDown = view.findViewById(R.id.lnDown);
            circularProgressBar = (CircularProgressBar) view.findViewById(R.id.circularProgressBar);
            text_progress = (TextView) view.findViewById(R.id.text_progress);
            cardview = view.findViewById(R.id.cardview);
            labelView = view.findViewById(R.id.labelView);

        }
    }
}
