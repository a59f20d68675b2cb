/*
 * Shows a full-height bottom sheet that lists the watermark entries from Utils.listofWatermark and
 * reports taps to the listener given through setListner. A tap updates the adapter row and then
 * passes the title, the position and a select flag to that listener. A long tap posts the entry's
 * title as a sticky Bookmark and opens ProjectDialogFragment. A name confirmed there is saved in
 * SharePref and replaces that row. mBehavior is only set near the end of onCreateDialog, and
 * onStart, onDestroy and both close icons rely on it.
 */
package com.lorlaren.proedits.watermark;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.adapters.WatermarkAdapter;
import com.lorlaren.proedits.eventbus.Bookmark;
import com.lorlaren.proedits.utilities.SharePref;
import com.lorlaren.proedits.utilities.Utils;

import de.greenrobot.event.EventBus;

public class FullBottomSheetDialogFragment extends BottomSheetDialogFragment {


    /**
     * Behaviour of the sheet's container view; it stays null until onCreateDialog has run.
     */
    private BottomSheetBehavior mBehavior;
    private onItemClick onItemClick;
    /**
     * The previously tapped item, compared with the next tap to choose which flag is reported.
     */
    private Item itemTemp;
    /**
     * Holds the select state last seen on two taps in a row that agreed; it is reported when they
     * disagree.
     */
    private boolean isFlag = false;
    private WatermarkAdapter itemAdapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.sheet, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        itemAdapter = new WatermarkAdapter(getActivity(), Utils.listofWatermark(getContext()), new WatermarkAdapter.ItemListener() {
            @Override
            public void onItemClick(Item item, int position) {
                Log.d("T", "==> " + item.toString());

                // Without a listener a tap does nothing at all: no adapter update and no change to
                // itemTemp.
                if (onItemClick != null) {
                    itemAdapter.update(position, item);
                    // The first tap reports the item's own state. Later, if the tap's select
                    // equals itemTemp's current select, that value is stored and reported;
                    // otherwise the stored isFlag is reported. Example: true then true reports and
                    // stores true, and a following false reports the stored true.
                    if (itemTemp != null) {
                        if (item.getSelect() == itemTemp.getSelect()) {
                            Log.d("T", "IF  ==> " + item.getSelect());
                            isFlag = item.getSelect();
                            onItemClick.click(item.getTitle(), position, item.getSelect());
                        } else {
                            Log.d("T", "ELSE  ==> " + isFlag);
                            onItemClick.click(item.getTitle(), position, isFlag);
                        }
                    } else {
                        onItemClick.click(item.getTitle(), position, item.getSelect());
                    }
                    itemTemp = item;
                }

            }

            @Override
            public void onItemLongClick(Item item, int position) {
                Bookmark bookmark = new Bookmark(item.getTitle());
                // Posted as sticky because the dialog registers with EventBus only when it
                // resumes, after this call; its field is then filled with the title.
                EventBus.getDefault().postSticky(bookmark);
                ProjectDialogFragment pgf = new ProjectDialogFragment();
                pgf.show(getChildFragmentManager(), "editText");
                pgf.setListner(new ProjectDialogFragment.IProjectDialFrag() {

                    @Override
                    public void onDialogPositiveClick(DialogFragment dialog, String projectName) {
                        if (itemAdapter != null) {
                            SharePref.getInstance(getContext()).setName(projectName);
                            // Replacement row: drawable 0, type 0, the new name, and both select
                            // flags true.
                            Item item1 = new Item(0, 0, projectName, true, true);
                            itemAdapter.update(position, item1);
                        }
                    }
                });


            }

        });
        recyclerView.setAdapter(itemAdapter);


        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                dismiss();
            }
        });

        ImageView ivCl = view.findViewById(R.id.ivCl);
        ivCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                dismiss();
            }
        });

        dialog.setContentView(view);

        // The parent exists only after setContentView, so this must come after it; a null
        // mBehavior would make onStart, onDestroy and the close icons throw.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens fully expanded instead of at the behaviour's default peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void setListner(onItemClick listner) {
        this.onItemClick = listner;
    }

    public interface onItemClick {
        void click(String title, int position, boolean isCheck);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CoffeeDialog);
    }

}
