/*
 * Asks for a project name in an AlertDialog whose field can be prefilled from a sticky Bookmark
 * event. The fragment registers with EventBus for sticky events in onResume and unregisters in
 * onPause. Because of this, onEventMainThread runs only after onCreateDialog has created editText.
 * Confirming with non-blank text hands it to the IProjectDialFrag given through setListner.
 */
package com.lorlaren.proedits.watermark;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.eventbus.Bookmark;
import com.lorlaren.proedits.utilities.Constant;

import de.greenrobot.event.EventBus;

public class ProjectDialogFragment extends DialogFragment {
    private IProjectDialFrag iProjDialFrag;

    private EditText editText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String title = Constant.APPNAME;
        // The app name is wrapped in an HTML font tag so the title renders black.
        builder.setTitle(Html.fromHtml("<font color='#000000'>" + title + "</font>"));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.project_dialog_fragment, null);

        editText = view.findViewById(R.id.project_name);

        builder.setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Blank or whitespace-only input skips the callback. Otherwise the
                        // untrimmed text is passed on to the listener that setListner gave; a
                        // dialog the system restored after a rotation has none.
                        if (editText.getText().toString().trim().length() > 0 && !editText.getText().toString().trim().isEmpty() ) {
                            if (iProjDialFrag != null) iProjDialFrag.onDialogPositiveClick(ProjectDialogFragment.this, editText.getText().toString());
                            dialogInterface.dismiss();
                        }
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        return builder.create();
    }

    public void setListner(IProjectDialFrag iProjectDialFrag) {
        this.iProjDialFrag = iProjectDialFrag;

    }

    /**
     * Receives this dialog and the entered text, untrimmed, when OK is pressed with non-blank
     * input.
     */
    public interface IProjectDialFrag {
        void onDialogPositiveClick(DialogFragment dialog, String editText);

    }


    /**
     * Removing the sticky event first stops a later resume of this or any other sticky subscriber
     * from receiving the same title again. The field then shows the title with the cursor placed
     * after its last character.
     */
    public void onEventMainThread(Bookmark event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null) {
            if (editText != null) {
                editText.setText(event.getBookmark());
                editText.setSelection(event.getBookmark().length());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().registerSticky(this);
    }
}
