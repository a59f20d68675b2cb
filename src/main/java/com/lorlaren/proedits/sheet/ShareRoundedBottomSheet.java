package com.lorlaren.proedits.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.eventbus.Discard;
import com.lorlaren.proedits.sheet.roundedbottomsheet.RoundedBottomSheetDialogFragment;

import de.greenrobot.event.EventBus;

/**
 * Rate prompt shown by the share screen. The choice goes back as a sticky Discard: 0 to rate the
 * app, 1 to send feedback.
 */
public class ShareRoundedBottomSheet extends RoundedBottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_rounded_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().postSticky(new Discard(0));
                dismiss();
            }
        });

        view.findViewById(R.id.btnFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().postSticky(new Discard(1));
                dismiss();
            }
        });
    }
}
