/*
 * Shows gallery image paths in a grid where position 0 is always a camera tile and every other
 * position is a Glide thumbnail. In selection mode 1, tapping the camera tile is forwarded to the
 * OnItemClick set through setListner. Tapping a photo instead sends its path and the slot index
 * pos back to the calling Activity with RESULT_OK, finishes that Activity, and also finishes the
 * folder-picker Activity if its static reference is set. In any other mode, a tap only makes the
 * passed TextView visible. The image list and selection list are the caller's own lists, held by
 * reference.
 */
package com.lorlaren.proedits.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.collageaddimage.ImageFolderCollageActivity;
import com.lorlaren.proedits.dynamic.adapter.OnItemClick;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;

import java.util.ArrayList;

public class ImageSingleAdapter extends RecyclerView.Adapter<ImageSingleAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<String> mImagesList;
    private int fselectiontag;
    private int imagesToSelect;
    private ArrayList<String> selectedList;
    private SparseBooleanArray mSparseBooleanArray;
    private TextView mTextView;
    private int tempSelectedid;
    private SelectedPhotoAdapter selectedPhotoAdapter1;
    /**
     * Slot index given by the caller and returned unchanged under Constant.POS, so the receiving
     * screen knows which slot the chosen image belongs to.
     */
    private int pos;
    private OnItemClick onItemClick;

    /**
     * This constructor leaves imagesToSelect and tempSelectedid at 0. The nine-argument
     * constructor below sets both.
     */
    public ImageSingleAdapter(Context context, ArrayList<String> imagesList, ArrayList<String> selectedList, TextView textView, int selectiontag, int imagesToSelect, SelectedPhotoAdapter selectedPhotoAdapter, int pos) {
        this.mContext = context;
        this.mSparseBooleanArray = new SparseBooleanArray();
        this.mImagesList = new ArrayList<>();
        this.fselectiontag = selectiontag;
        this.mImagesList = imagesList;
        this.selectedList = selectedList;
        this.selectedPhotoAdapter1 = selectedPhotoAdapter;
        this.mTextView = textView;
        this.pos = pos;

    }

    public ImageSingleAdapter(Context mContext, ArrayList<String> mImagesList, ArrayList<String> selectedList, TextView mTextView, int selectiontag, int imagesToSelect, int tempSelectedid, SelectedPhotoAdapter selectedPhotoAdapter, int pos) {
        this.mContext = mContext;
        this.mSparseBooleanArray = new SparseBooleanArray();
        this.mImagesList = new ArrayList<>();
        this.fselectiontag = selectiontag;
        this.mImagesList = mImagesList;
        this.selectedList = selectedList;
        this.mTextView = mTextView;
        this.tempSelectedid = tempSelectedid;
        this.imagesToSelect = imagesToSelect;
        this.selectedPhotoAdapter1 = selectedPhotoAdapter;
        this.pos = pos;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View mRootView = inflater.inflate(R.layout.row_multiphoto_item, parent, false);

        // The inflated row is wrapped in a MaterialRippleLayout, so holder.itemView is the ripple
        // wrapper. The holder's lookups still work because the row's views are descendants of it.
        // The ripple is an opaque gray overlay drawn at 20% alpha.
        MyViewHolder mvh = new MyViewHolder(MaterialRippleLayout.on(mRootView).rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)

                .create());

        return mvh;
    }

    /**
     * Must be called before the camera tile can do anything. While no listener is set, a tap on
     * position 0 is silently ignored.
     */
    public void setListner(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String mPhotoUrl = mImagesList.get(position);

        Log.e("selectedimgurl", mPhotoUrl);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The TextView is shown first and then hidden again in mode 1. The net result is
                // that mode 1 hides it and every other mode shows it.
                mTextView.setVisibility(View.VISIBLE);
                if (fselectiontag == 1) {
                    mTextView.setVisibility(View.GONE);

                    // the first item is the camera entry
                    if (position == 0) {
                        if (onItemClick != null) {
                            onItemClick.click(position, holder.itemView);
                        }
                    } else {
                        // The result Intent carries the tapped path and pos. For example, tapping
                        // position 3 with pos 2 returns mImagesList.get(3) together with POS 2.
                        // The cast requires mContext to be an Activity.
                        Intent intent = new Intent();
                        intent.putExtra(ConstantUtil.CAP_GAL_PATH, mPhotoUrl);
                        intent.putExtra(Constant.POS, pos);
                        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                        ((Activity) mContext).finish();
                        // The folder-picker screen is reached through a static field. It is
                        // finished as well, so both screens close after a pick.
                        if (ImageFolderCollageActivity.collage_image_folder != null) {
                            ImageFolderCollageActivity.collage_image_folder.finish();
                        }
                    }
                }
            }
        });

        // Position 0 always shows the camera frame. The list's first entry is still read and
        // logged, but it is never drawn.
        if (position == 0) {
            holder.imageView.setVisibility(View.GONE);
            holder.frameLayout.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.frameLayout.setVisibility(View.GONE);
            // Glide gets a file URI built from the path and shows the blackimg drawable until
            // loading completes.
            Glide.with(mContext)
                    .load("file://" + mPhotoUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.blackimg))
                    .into(holder.imageView);

        }
    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the item id.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgcheck, imageView;
        public LinearLayout maincheck;
        public FrameLayout frameLayout;

        /**
         * frameCamera is the container shown for the camera tile at position 0. imageView1 holds
         * the photo thumbnail at every other position.
         */
        public MyViewHolder(View view) {
            super(view);
            imgcheck = (ImageView) itemView.findViewById(R.id.imgcheck);
            imageView = (ImageView) itemView.findViewById(R.id.imageView1);
            maincheck = (LinearLayout) itemView.findViewById(R.id.maincheck);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frameCamera);
        }
    }

    /**
     * Records each checked change in mSparseBooleanArray, keyed by the button's tag. The tag must
     * be an Integer: a null tag fails on unboxing, and any other type fails the cast.
     */
    CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            mSparseBooleanArray.put((Integer) buttonView.getTag(), isChecked);

        }
    };
}
