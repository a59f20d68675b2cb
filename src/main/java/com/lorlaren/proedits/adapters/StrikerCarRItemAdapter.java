/*
 * Binds a list of sticker categories into recycler rows, each with a thumbnail, name, price label
 * and a circular download progress ring. Tapping a row posts a sticky EventBus event describing
 * the item and opens a bottom sheet. The sheet's callback then starts a download, shows a review
 * prompt or opens the purchase screen, depending on the button text and the item's value.
 * Downloads report back through the DownloadListener methods, which set the item's downloading
 * status in the shared list (1 when started, 2 when complete, 0 on failure) and refresh the row.
 * On every bind, a database lookup by id marks categories already stored as downloaded.
 */
package com.lorlaren.proedits.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.inapppurchase.ProActivity;
import com.lorlaren.proedits.custom.CircularProgressBar;
import com.lorlaren.proedits.custom.DownloadListener;
import com.lorlaren.proedits.eventbus.BottomSheetSticker;
import com.lorlaren.proedits.model.StrikerCategory;
import com.lorlaren.proedits.sheet.BottomSheetFragment;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.InflateDownloadRaw1;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.SharePref;
import com.lorlaren.proedits.utilities.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Acts as its own DownloadListener: each InflateDownloadRaw1 created here is handed this adapter,
 * so start, progress, completion and failure callbacks come back to the methods below.
 */
public class StrikerCarRItemAdapter extends RecyclerView.Adapter<StrikerCarRItemAdapter.MyViewHolder> implements DownloadListener {

    private Context mContext;

    /**
     * Set by casting the constructor's context, so that context must be an Activity or the
     * constructor throws before any other field is set.
     */
    private Activity scActivity;
    /**
     * Shared, mutable list: binding, sheet callbacks and download callbacks all write download
     * flags, status and progress into its items by position.
     */
    private ArrayList<StrikerCategory> scList;
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.instazzthumb_3x);
    /**
     * Used by the download callbacks to find the holder for a position; they touch views only when
     * that position currently has a laid-out holder.
     */
    private RecyclerView recyclerView;
    private SQLiteHelper helper;
    /**
     * Opened once in the constructor and reused by the lookup in every bind.
     */
    private SQLiteDatabase db;
    /**
     * True from onDownloadStart until onDownloadComplete or onException; while it is true, row
     * taps are ignored and no bottom sheet opens.
     */
    private boolean isDownloaded = false;

    /**
     * Starts at construction time, so a tap within 300 ms of creating the adapter is also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * Minimum gap in milliseconds between accepted taps: with the last accepted tap at 1000, a tap
     * at 1250 (gap 250) is dropped and one at 1300 (gap 300) is accepted.
     */
    private static final long CLICK_TIME_INTERVAL = 300;

    public StrikerCarRItemAdapter(Context mContext, ArrayList<StrikerCategory> scList, RecyclerView recyclerView) {
        scActivity = (Activity) mContext;
        this.mContext = mContext;
        this.scList = scList;
        this.recyclerView = recyclerView;
        helper = new SQLiteHelper(this.mContext);
        db = helper.getWritableDatabase();
        Log.e("SIZE:", "IN ADAPTER:" + this.scList.size());

    }

    @Override
    public StrikerCarRItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listraw_striker_d, parent, false);

        return new StrikerCarRItemAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The button text set here encodes the price tier, and the sheet callback later branches
        // on it. Value "0" is always FREE; for any other value the text follows the global
        // purchase flag: FREE while it is false, otherwise PRO for "5" and UNLOCK for the rest,
        // with the label image shown.
        if (scList.get(position).getValue().equals("0")) {
            holder.btnGetStriker.setText("FREE");
            holder.labelView.setVisibility(View.INVISIBLE);
        } else {
            if (scList.get(position).getValue().equals("5")) {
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


        }
        // A new listener is set on every bind and captures the holder and the position as they
        // were at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                long currentClickTime = System.currentTimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;

                // ignore double clicks
                if (elapsedTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                // Only accepted taps move the timestamp, so in a burst of quick taps each one is
                // measured from the last accepted tap.
                mLastClickTime = currentClickTime;
                if (!isDownloaded) {
                    // A sticky post stays available after posting, so the bottom sheet can read
                    // the item, its position and the current button text even though it is created
                    // and subscribes afterwards.
                    EventBus.getDefault().postSticky(new BottomSheetSticker(0, position, scList.get(position), holder.btnGetStriker.getText().toString()));
                    BottomSheetFragment myDialog = new BottomSheetFragment();
                    // Needs the context to be a FragmentActivity to reach its support fragment
                    // manager.
                    myDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), myDialog.getTag());
                    // poss is the index the sheet passes back to the callback; it is used to index
                    // scList directly.
                    myDialog.setRegister(new BottomSheetFragment.onItemCallBack() {
                        @Override
                        public void callBack(int poss) {
                            // Rows whose button already reads Downloaded ignore the sheet's
                            // choice.
                            if (!holder.btnGetStriker.getText().equals("Downloaded")) {
                                if (Utils.checkInternetConenction(mContext)) {
                                    // FREE starts at once: status 1 makes the next bind show the
                                    // progress ring, and the new InflateDownloadRaw1 gets this
                                    // adapter as listener and the row's progress bar.
                                    if (holder.btnGetStriker.getText().toString().equals("FREE")) {
                                        StrikerCategory strikerCategory = scList.get(poss);
                                        strikerCategory.setsDownloadingStatus(1);
                                        scList.get(poss).setsDownloadingStatus(1);
                                        InflateDownloadRaw1 inflateDownloadRaw = new InflateDownloadRaw1(mContext, poss,
                                                strikerCategory, StrikerCarRItemAdapter.this, holder.circularProgressBar);
                                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                        holder.lnDown.setVisibility(View.INVISIBLE);
                                        // Full refresh rebinds every row so the status-1 branch
                                        // below shows the ring and hides the button area.
                                        notifyDataSetChanged();
                                    } else {
                                        StrikerCategory strikerCategory = scList.get(poss);
                                        // Value "1" needs a review first; "5" opens the purchase
                                        // screen; any other value only hides the button area and
                                        // refreshes.
                                        if (scList.get(poss).getValue().equals("1")) {
                                            showRateUS(holder, poss);
                                        } else {
                                            if (scList.get(poss).getValue().equals("5")) {
                                                Intent in = new Intent(mContext,
                                                        ProActivity.class);
                                                mContext.startActivity(in);
                                            } else {
                                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                                holder.lnDown.setVisibility(View.INVISIBLE);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } else {
                                    // Without a connection the choice only shows an alert and no
                                    // status is changed.
                                    ConstantUtil.showAlertDialogBox(mContext, "LORLAREN", "No Internet connection");
                                }

                            }
                        }
                    });
                }

            }
        });

        // The database overrides in-memory state: a row with this id in striker_category1 means
        // the category is stored, so the item is marked download "true" and status 2 before its
        // views are set.
        if (db != null) {
            try {
                Cursor cursor = db.rawQuery("select * from striker_category1 where id=" + scList.get(position).getId(), null);
                if (cursor != null || cursor.getCount() > 0) {
                    // A match shows the Downloaded text; an empty result shows the button area and
                    // hides the ring.
                    if (cursor != null && cursor.getCount() > 0) {
                        scList.get(position).setDownload("true");
                        scList.get(position).setsDownloadingStatus(2);

                        holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                        holder.btnGetStriker.setVisibility(View.VISIBLE);
                        holder.btnGetStriker.setText("Downloaded");
                        holder.lnDown.setVisibility(View.VISIBLE);
                        PhotoApplication.logPrint("HHHH " + "2 Visible gone");
                        SharePref.getInstance(mContext).setSticker(true);
                    } else {
                        holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                        holder.btnGetStriker.setVisibility(View.VISIBLE);
                        holder.lnDown.setVisibility(View.VISIBLE);
                        PhotoApplication.logPrint("HHHH " + "3 Visible gone");
                    }
                    cursor.close();
                } else {

                    if (scList.get(position).getDownload() == null || scList.get(position).getDownload().length() < 2) {
                        PhotoApplication.logPrint("HHHH " + "3 " + "scList.get(position).getsDownloadingStatus() " + scList.get(position).getsDownloadingStatus() + " " + scList.get(position).getName());
                        int download = scList.get(position).getsDownloadingStatus();
                        switch (download) {

                            case 1:
                                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                                holder.lnDown.setVisibility(View.INVISIBLE);
                                holder.rel_circleprogress.setVisibility(View.VISIBLE);
                                break;

                            case 0:
                                holder.btnGetStriker.setVisibility(View.VISIBLE);
                                holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                                holder.lnDown.setVisibility(View.VISIBLE);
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
                }
            } catch (Exception e) {

                // Any exception from the lookup is swallowed and binding continues with the
                // in-memory state below.
                e.getMessage();
            }
        }
        // Applies the in-memory status to items not marked downloaded (download null or shorter
        // than two characters, so "true" is excluded): 1 shows the ring and hides the button area,
        // 0 shows the button area, 2 sets Downloaded and saves the sticker preference.
        if (scList.get(position).getDownload() == null || scList.get(position).getDownload().length() < 2) {
            PhotoApplication.logPrint("HHHH " + "3 " + "scList.get(position).getsDownloadingStatus() " + scList.get(position).getsDownloadingStatus() + " " + scList.get(position).getName());
            int download = scList.get(position).getsDownloadingStatus();
            switch (download) {

                case 1:
                    holder.btnGetStriker.setVisibility(View.INVISIBLE);
                    holder.lnDown.setVisibility(View.INVISIBLE);
                    holder.rel_circleprogress.setVisibility(View.VISIBLE);
                    break;

                case 0:
                    holder.btnGetStriker.setVisibility(View.VISIBLE);
                    holder.lnDown.setVisibility(View.VISIBLE);
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);

                    break;

                case 2:
                    holder.btnGetStriker.setVisibility(View.VISIBLE);
                    holder.btnGetStriker.setText("Downloaded");
                    holder.lnDown.setVisibility(View.VISIBLE);
                    holder.btnGetStriker.setVisibility(View.INVISIBLE);
                    holder.rel_circleprogress.setVisibility(View.INVISIBLE);
                    SharePref.getInstance(mContext).setSticker(true);
                    break;

            }
        }
        // Progress comes from the item's stored status, which updateListView writes, so a row
        // rebound mid-download shows its last reported value, such as 40 after an update of 40.
        holder.circularProgressBar.setProgress(scList.get(position).getStatus());
        holder.text_progress.setText("" + scList.get(position).getStatus());
        holder.tvStriker.setText(scList.get(position).getDisplayName());
        // Glide shows the placeholder from requestOptions until the image at the item's URL loads.
        Glide.with(mContext).load(scList.get(position).getImageURL()).apply(requestOptions).into(holder.ivStriker);
        holder.btnGetStriker.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return scList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; they matter only with stable ids enabled, which this class does not
        // call for.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position and
        // every position inflates its own row.
        return position;
    }

    @Override
    public void onDownloadStart(int poss) {
        // Blocks further row taps until the download completes or fails.
        isDownloaded = true;

        scList.get(poss).setsDownloadingStatus(1);
        RecyclerView.ViewHolder holder;
        // Views are changed directly only under a LinearLayoutManager and only for a laid-out row;
        // otherwise status 1 takes effect at the next bind.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            holder = recyclerView.findViewHolderForAdapterPosition(poss);

            if (holder != null) {
                ((MyViewHolder) holder).btnGetStriker.setText("Downloaded");
                ((MyViewHolder) holder).btnGetStriker.setVisibility(View.INVISIBLE);
                ((MyViewHolder) holder).rel_circleprogress.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).lnDown.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onDownloadComplete(int poss, String path) {
        // Clears the tap block, then records status 2 and download "true" so later binds take the
        // downloaded path even before the database lookup finds the row.
        isDownloaded = false;
        try {
            Log.e("PATH", path);
            scList.get(poss).setsDownloadingStatus(2);
            SharePref.getInstance(mContext).setSticker(true);
            // Local broadcast with action update_strikers and message success tells receivers in
            // the same app that the stickers changed.
            Intent intent = new Intent("update_strikers");
            // add data
            intent.putExtra("message", "success");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            scList.get(poss).setDownload("true");

            MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(poss);
            if (holder != null) {
                holder.btnGetStriker.setVisibility(View.INVISIBLE);
                holder.lnDown.setVisibility(View.INVISIBLE);
                holder.btnGetStriker.setText("Downloaded");
                // The toast appears only when the completed row is on screen.
                Toast.makeText(mContext, "Sticker Downloaded", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the block above threw, so every row is rebound with the new status.
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadUpdate(int poss, final int progress) {
        // Progress updates go straight to updateListView; its return value is not used here.
        updateListView(poss, progress);
    }

    @Override
    public void onException(int poss) {
        // Failure resets status to 0 and clears the tap block, so the rebind shows the button area
        // again and the row can be tapped.
        isDownloaded = false;
        scList.get(poss).setsDownloadingStatus(0);
        notifyDataSetChanged();
    }

    public boolean updateListView(int poss, int progress) {
        // Progress is stored on the item first so a row bound later shows it; the on-screen ring
        // is changed only under a StaggeredGridLayoutManager when the position has a holder.
        // Always returns true.
        scList.get(poss).setStatus(progress);
        RecyclerView.ViewHolder holder;

        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

            holder = recyclerView.findViewHolderForAdapterPosition(poss);
            if (holder != null) {
                ((MyViewHolder) holder).rel_circleprogress.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).circularProgressBar.setColor(ContextCompat.getColor(mContext, R.color.gray),
                        ContextCompat.getColor(mContext, R.color.black));
                ((MyViewHolder) holder).circularProgressBar.setProgress(progress);
                ((MyViewHolder) holder).text_progress.setText("" + progress);
            }
        }

        return true;
    }

    /**
     * Shows a two-button dialog. Write Review opens the store listing for Constant.INAPPID and,
     * when a connection is present, starts the download the same way as the FREE path; Maybe Later
     * only dismisses. Both buttons set PhotoApplication.Displayed.
     */
    private void showRateUS(MyViewHolder holder, int poss) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Unlock Sticker");

        alertDialogBuilder.setMessage("Review LORLAREN in Playstore and unlock this category.");
        alertDialogBuilder.setPositiveButton("Write Review", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The market scheme needs an installed store app to handle it; if none does,
                // startActivity throws ActivityNotFoundException and the catch opens the web
                // listing instead.
                Uri uri = Uri.parse("market://details?id=" + Constant.INAPPID);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // The download starts only after startActivity returns, so when no store app
                    // exists the download is skipped and the catch runs instead.
                    mContext.startActivity(i);
                    if (Utils.checkInternetConenction(mContext)) {
                        StrikerCategory strikerCategory = scList.get(poss);
                        strikerCategory.setsDownloadingStatus(1);
                        scList.get(poss).setsDownloadingStatus(1);
                        InflateDownloadRaw1 inflateDownloadRaw = new InflateDownloadRaw1(mContext, poss,
                                strikerCategory, StrikerCarRItemAdapter.this, holder.circularProgressBar);
                        holder.btnGetStriker.setVisibility(View.INVISIBLE);
                        holder.lnDown.setVisibility(View.INVISIBLE);
                        notifyDataSetChanged();
                    }


                } catch (ActivityNotFoundException anfe) {

                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + Constant.INAPPID)));
                    // The RATE_APP preference is stored only on the web fallback path.
                    Utils.putStringInPreferences(mContext, "True", "RATE_APP", "private");

                }
                PhotoApplication.Displayed = true;
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("Maybe Later ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PhotoApplication.Displayed = true;

            }
        });
        alertDialogBuilder.create();
        // show() builds and displays its own dialog from the builder.
        alertDialogBuilder.show();

    }

    /**
     * Looks up each row's views once at inflation; the fields are package-visible so binding and
     * the download callbacks set them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView btnGetStriker, tvStriker;
        ImageView ivStriker;
        RelativeLayout rel_circleprogress;
        LinearLayout lnDown;
        TextView text_progress;
        CircularProgressBar circularProgressBar;
        CardView cardview;
        ImageView labelView;

        public MyViewHolder(View view) {

            super(view);
            btnGetStriker = (TextView) view.findViewById(R.id.btnGetStriker);
            ivStriker = (ImageView) view.findViewById(R.id.ivStriker);
            tvStriker = (TextView) view.findViewById(R.id.tvStriker);
            rel_circleprogress = (RelativeLayout) view.findViewById(R.id.rel_circleprogress);
            text_progress = (TextView) view.findViewById(R.id.text_progress);
            circularProgressBar = (CircularProgressBar) view.findViewById(R.id.circularProgressBar);
            lnDown = (LinearLayout) view.findViewById(R.id.lnDown);
            cardview = (CardView) view.findViewById(R.id.cardview);
            labelView = (ImageView) view.findViewById(R.id.labelView);
        }
    }

}
