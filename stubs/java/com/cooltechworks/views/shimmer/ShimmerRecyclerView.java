// Working replacement for com.cooltechworks:shimmerrecyclerview, which no registry serves: a
// RecyclerView that can show pulsing grey placeholder rows while its data loads.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Six fixed light-grey rows, 72 dp tall and pulsing in alpha, take the place of the list between
 * showShimmerAdapter and hideShimmerAdapter. Unlike the library, which reads the placeholder count
 * and row layout from XML attributes, this view passes its attributes only to RecyclerView.
 */
public class ShimmerRecyclerView extends RecyclerView {
    private static final int PLACEHOLDER_ROWS = 6;
    private static final int PLACEHOLDER_HEIGHT_DP = 72;

    private Adapter mActualAdapter;
    private LayoutManager mActualLayoutManager;
    private boolean mShimmering;

    public ShimmerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ShimmerRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Puts the placeholder rows in place of the current adapter and layout manager, which
     * hideShimmerAdapter gives back.
     */
    public void showShimmerAdapter() {
        if (mShimmering) {
            return;
        }
        mShimmering = true;
        mActualAdapter = getAdapter();
        mActualLayoutManager = getLayoutManager();
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new ShimmerAdapter());
    }

    public void hideShimmerAdapter() {
        if (!mShimmering) {
            return;
        }
        mShimmering = false;
        setLayoutManager(mActualLayoutManager);
        setAdapter(mActualAdapter);
        mActualAdapter = null;
        mActualLayoutManager = null;
    }

    private static class ShimmerAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            View row = new View(parent.getContext());
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (PLACEHOLDER_HEIGHT_DP * density));
            int margin = (int) (8 * density);
            params.setMargins(margin, margin, margin, 0);
            row.setLayoutParams(new LayoutParams(params));
            row.setBackgroundColor(Color.LTGRAY);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(700);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            holder.itemView.startAnimation(pulse);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            holder.itemView.clearAnimation();
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_ROWS;
        }
    }
}
