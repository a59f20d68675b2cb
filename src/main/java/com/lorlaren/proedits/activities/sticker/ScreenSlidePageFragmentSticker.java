/*
 * One pager page shows a pack's stickers as a four-column grid. newInstance flattens the pack into
 * two parallel string lists and a colour flag in the arguments, and onCreateView rebuilds the
 * sticker objects from them and builds the adapter. Selection lives in the host activity, which
 * must implement both SendStickerInterface and SelectedSticker. A tap sends the path there first,
 * and showMark then reads the activity's list to set or clear the row's mark.
 */
package com.lorlaren.proedits.activities.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.adapters.StickerGalleryRecycleAdapter;
import com.lorlaren.proedits.adapters.StickerItemClickListner;
import com.lorlaren.proedits.model.MyStickerPojo;
import com.lorlaren.proedits.model.urlObj;
import com.lorlaren.proedits.utilities.SelectedSticker;
import com.lorlaren.proedits.utilities.SendStickerInterface;

import java.util.ArrayList;

/**
 * One page of StickerImageActivity: the stickers of one pack in a grid. A tap hands the sticker's
 * path to the activity, which keeps the selection; the marks follow that selection.
 */
public class ScreenSlidePageFragmentSticker extends Fragment implements StickerItemClickListner {

    /**
     * These are the argument keys; main and thumb hold lists of equal length, and index i of each
     * describes the same sticker.
     */
    private static final String ARG_MAIN = "main";
    private static final String ARG_THUMB = "thumb";
    private static final String ARG_IS_COLOR = "is_color";

    private RecyclerView recyclerView;
    private StickerGalleryRecycleAdapter stickerAdapter;

    /**
     * The pack travels in the arguments, so a page the pager rebuilds gets the same stickers.
     */
    public static ScreenSlidePageFragmentSticker newInstance(MyStickerPojo myStickerPojo) {
        ArrayList<String> main = new ArrayList<>();
        ArrayList<String> thumb = new ArrayList<>();
        // Only the main and thumb paths and the colour flag are kept; the pack's name is not
        // carried into the page.
        for (urlObj obj : myStickerPojo.getUrlObjaryList()) {
            main.add(obj.mainUrl);
            thumb.add(obj.thumbUrl);
        }
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_MAIN, main);
        args.putStringArrayList(ARG_THUMB, thumb);
        args.putBoolean(ARG_IS_COLOR, myStickerPojo.isStickerColor());
        ScreenSlidePageFragmentSticker fragment = new ScreenSlidePageFragmentSticker();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_page, container, false);
        // Both lists come from newInstance, where one loop builds them, so reading thumb at every
        // index of main stays in range.
        ArrayList<String> main = getArguments().getStringArrayList(ARG_MAIN);
        ArrayList<String> thumb = getArguments().getStringArrayList(ARG_THUMB);
        ArrayList<urlObj> stickers = new ArrayList<>();
        for (int i = 0; i < main.size(); i++) {
            urlObj obj = new urlObj();
            obj.mainUrl = main.get(i);
            obj.thumbUrl = thumb.get(i);
            stickers.add(obj);
        }

        recyclerView = view.findViewById(R.id.rvStickerGrid);
        // With four columns, a pack of 10 stickers fills two full rows and a third row with two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        stickerAdapter = new StickerGalleryRecycleAdapter(getContext(), stickers, this, getArguments().getBoolean(ARG_IS_COLOR));
        recyclerView.setAdapter(stickerAdapter);
        // The adapter keeps no selection of its own, so a row that is bound again (recycled, or
        // the page rebuilt) takes its mark from the activity's selection.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                StickerGalleryRecycleAdapter.MyViewHolder holder =
                        (StickerGalleryRecycleAdapter.MyViewHolder) recyclerView.getChildViewHolder(view);
                // The row's laid-out position picks which sticker path is looked up in the
                // activity's selection.
                showMark(holder, holder.getLayoutPosition());
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        return view;
    }

    @Override
    public void onStickerItemClickListnear(int position) {
        ((SendStickerInterface) getActivity()).passStickerpath(stickerAdapter.getImagePath(position));
        StickerGalleryRecycleAdapter.MyViewHolder holder =
                (StickerGalleryRecycleAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // A row scrolled off screen has no holder here; it gets its mark from the attach listener
        // when it comes back.
        if (holder != null) {
            showMark(holder, position);
        }
    }

    private void showMark(StickerGalleryRecycleAdapter.MyViewHolder holder, int position) {
        // Membership is checked by path string, so a sticker shows as selected on every page that
        // lists that path.
        boolean selected = ((SelectedSticker) getActivity()).getSelectedSticker().contains(stickerAdapter.getImagePath(position));
        // INVISIBLE keeps the mark's space in the layout, unlike GONE.
        holder.img_selected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
