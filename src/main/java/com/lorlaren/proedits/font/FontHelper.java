/*
 * Builds two horizontal lists inside a given RelativeLayout: a strip of font categories and a list
 * of the fonts in the chosen category. On construction it reads rows from the Font_Category table,
 * builds the strip as "Default", then each downloaded category once, then "Store", and fills the
 * font list from bundled asset fonts. Tapping a category reloads the font list from assets for
 * index 0 or from files under Constant.FONT_DIRECTORY for middle entries, and reports the last
 * entry to a caller-set listener. Tapping a font passes its Typeface to a second caller-set
 * listener; both listeners are set after construction. The single fontArray list is cleared and
 * refilled on each reload and is shared by every FontItemAdapter made here.
 */
package com.lorlaren.proedits.font;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.Font_Model;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class FontHelper {
    private RecyclerView fontBottomView;
    private FontBottomPojo fontBottomPojo;
    /**
     * Names already placed in the strip; isNameAdded checks it so each category appears once.
     */
    private List<String> fontName = new ArrayList<>();
    /**
     * Strip entries in display order; index 0 is "Default" and the last index is "Store", and the
     * click handler relies on both positions.
     */
    private List<FontBottomPojo> fontBottomPojos = new ArrayList<>();
    private Context mcontext;
    private FontBottomViewAdapter fontBottomViewAdapter;
    private SQLiteHelper helper;
    /**
     * Opened in InitView and closed again at the end of initfont, so it is not usable after
     * construction.
     */
    private SQLiteDatabase db;

    /**
     * Never reassigned, only cleared and refilled, so an adapter built from it sees later contents
     * after a notify.
     */
    private List<Font_Model> fontArray = new ArrayList<>();
    private RecyclerView listFontView;
    private FontItemAdapter fontItemAdapter;
    private RelativeLayout mainLayout;
    private FontBottomLastClickInterface fontBottomLastClickInterface;

    public FontBottomLastClickInterface getFontBottomLastClickInterface() {
        return fontBottomLastClickInterface;
    }

    public void setFontBottomLastClickInterface(FontBottomLastClickInterface fontBottomLastClickInterface) {
        this.fontBottomLastClickInterface = fontBottomLastClickInterface;
    }

    /**
     * Only a RelativeLayout is accepted; any other view leaves the views and database unset, and
     * the exception is thrown and caught in place, so the caller gets no error.
     */
    public FontHelper(Context context, View inflate) {
        if (inflate instanceof RelativeLayout) {
            mainLayout = (RelativeLayout) inflate;
            mcontext = context;
            InitView();
        } else {
            try {
                throw new RuntimeException("Exception");
            } catch (Exception E) {
                E.getMessage();
            }
        }
    }

    private void InitView() {

        fontBottomView = mainLayout.findViewById(R.id.listFontbottomView);
        listFontView = mainLayout.findViewById(R.id.listFontView);

        // Added before the database rows so "Default" takes index 0, the index the click handler
        // maps to asset fonts.
        fontBottomPojo = new FontBottomPojo("Default");
        fontBottomPojos.add(fontBottomPojo);
        helper = new SQLiteHelper(mcontext);
        db = helper.getWritableDatabase();

        initfont();
    }

    private void initfont() {
        Cursor c = null;
        try {
            if (db != null) {
                String sql_selectfont = "Select * from Font_Category";
                c = db.rawQuery(sql_selectfont, null);
                if (c != null && (c.getCount() > 0)) {
                    c.moveToFirst();
                    do {
                        FontPojo fontPojo = new FontPojo();
                        fontPojo.setName(c.getString(c.getColumnIndex("name")));
                        fontPojo.setDownload(c.getString(c.getColumnIndex("download")));
                        Log.e("downloadFont", "Download ->" + c.getString(c.getColumnIndex("download"))
                                + "\n" +
                                "name->" + c.getString(c.getColumnIndex("name")));

                        // only categories that have been downloaded are listed
                        if (c.getString(c.getColumnIndex("download")) != null
                                && c.getString(c.getColumnIndex("download")).length() > 2) {
                            fontPojo.setDownload(c.getString(c.getColumnIndex("download")));
                            fontPojo.setZipURL(c.getString(c.getColumnIndex("zip_url")));
                            fontPojo.setImageURL(c.getString(c.getColumnIndex("image_url")));

                            // Repeated names are dropped; e.g. rows A, A and a B whose download is
                            // null give the strip Default, A, Store.
                            if (!isNameAdded(fontPojo.getName())) {
                                fontPojo.setName(c.getString(c.getColumnIndex("name")));
                                fontName.add(c.getString(c.getColumnIndex("name")));
                                fontBottomPojo = new FontBottomPojo(c.getString(c.getColumnIndex("name")));
                                fontBottomPojos.add(fontBottomPojo);
                            }
                        }
                    } while (c.moveToNext());

                    // The cursor and database are closed here and again in finally; the isClosed
                    // and isOpen checks make the second close do nothing.
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                }

                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        } catch (Exception E) {
            // Any failure is swallowed, for example a missing column that makes getColumnIndex
            // return -1 and getString throw; rows read before it stay in the strip.
            E.getMessage();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        // Runs even after a failure, so the strip always gets at least Default and Store.
        setTextLayout();
    }

    /**
     * Linear scan over the names added so far; a null name never matches, because equals(null) is
     * false.
     */
    public boolean isNameAdded(String name) {
        if (fontName == null) {
            return false;
        } else {
            for (int i = 0; i < fontName.size(); i++) {
                if (fontName.get(i).toString().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setTextLayout() {
        // Added after the database rows so "Store" takes the last index, which the click handler
        // sends to onFontBottomLastItemClickListnear.
        fontBottomPojo = new FontBottomPojo("Store");
        fontBottomPojos.add(fontBottomPojo);

        if (fontBottomPojos.size() > 0) {
            // The adapter gets fontBottomPojos itself and this helper's click listener; its
            // selection starts at 0, which matches the Default fonts loaded next.
            fontBottomViewAdapter = new FontBottomViewAdapter(mcontext, fontBottomPojos, fontBottomClickListnear);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false);
            fontBottomView.setLayoutManager(mLinearLayoutManager);
            fontBottomView.setItemAnimator(new DefaultItemAnimator());
            ((SimpleItemAnimator) fontBottomView.getItemAnimator()).setSupportsChangeAnimations(true);
            fontBottomView.setAdapter(fontBottomViewAdapter);
        }
        setDefaultFontItem();
    }

    private void setDefaultFontItem() {
        try {
            if (fontArray != null && fontArray.size() > 0) {
                fontArray.clear();
            }

            // RegularFonts and RegularFontsFile are read at the same index, so they must be
            // parallel arrays, with the second at least as long as the first.
            for (int i = 0; i < Constant.RegularFonts.length; i++) {
                Font_Model fontModel = new Font_Model();
                fontModel.setFontName(Constant.RegularFonts[i]);

                // createFromAsset throws when the asset cannot be read; the catch below swallows
                // it, and the adapter step is skipped.
                Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), Constant.RegularFontsFile[i]);
                if (typeface != null) {
                    fontModel.setFontFace(typeface);
                }
                fontArray.add(fontModel);
            }
            Log.e("fontArray", "" + fontArray.size());

            if (fontArray.size() > 0) {
                // A new adapter on each reload resets the font selection to none.
                fontItemAdapter = new FontItemAdapter(mcontext, fontArray, fontItemInterFace);
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false);
                listFontView.setLayoutManager(mLinearLayoutManager);
                listFontView.setItemAnimator(new DefaultItemAnimator());
                ((SimpleItemAnimator) listFontView.getItemAnimator()).setSupportsChangeAnimations(true);
                listFontView.setAdapter(fontItemAdapter);
            }

        } catch (Exception E) {
            E.getMessage();
        }
    }

    /**
     * Loads fonts from the folder named after the category at position; e.g. with the strip
     * Default, A, B, Store, position 2 reads Constant.FONT_DIRECTORY + "/B".
     */
    private void setFontItem(int position) {
        try {
            if (fontArray != null && fontArray.size() > 0) {
                fontArray.clear();
            }

            if (fontBottomPojos.size() > 0) {
                String font_path = Constant.FONT_DIRECTORY + "/" + fontBottomPojos.get(position).getCategoryName();
                List<String> fontList = Utils.getTextListfromfolder(font_path);

                for (String path : fontList) {
                    Font_Model fontModel = new Font_Model();
                    // Takes the file name after the last slash and drops its extension, e.g.
                    // ".../B/Roboto Bold.ttf" becomes "Roboto Bold"; a name with no dot makes
                    // substring throw, which ends the loop.
                    String app_name = path.substring(path.lastIndexOf("/") + 1).trim();
                    app_name = app_name.substring(0, app_name.lastIndexOf("."));

                    fontModel.setFontName(app_name);
                    Typeface typeface = Typeface.createFromFile(path);

                    if (typeface != null) {
                        fontModel.setFontFace(typeface);
                    }

                    fontArray.add(fontModel);

                }
            }
            // An empty folder skips building a new adapter; the finally block still notifies the
            // old one, which shares fontArray and so shows the now-empty list.
            if (fontArray.size() > 0) {
                fontItemAdapter = new FontItemAdapter(mcontext, fontArray, fontItemInterFace);
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false);
                listFontView.setLayoutManager(mLinearLayoutManager);
                listFontView.setItemAnimator(new DefaultItemAnimator());
                ((SimpleItemAnimator) listFontView.getItemAnimator()).setSupportsChangeAnimations(true);
                listFontView.setAdapter(fontItemAdapter);
            }
        } catch (Exception E) {
            E.getMessage();
        } finally {
            if (fontItemAdapter != null) {
                fontItemAdapter.notifyDataSetChanged();
            }
        }
    }

    FontBottomInterface fontBottomClickListnear = new FontBottomInterface() {
        @Override
        public void onfontCategoryItemClickListnear(int position) {
            if (fontBottomViewAdapter != null && fontBottomViewAdapter.getItemCount() > 0) {

                // The highlight moves before the branch, so the Store entry is also shown as
                // selected.
                fontBottomViewAdapter.setSelection(position);
                // With the strip Default, A, B, Store, position 3 is Store, 0 loads asset fonts,
                // and 1 or 2 load that category's folder.
                if (position == fontBottomPojos.size() - 1) {
                    if (fontBottomLastClickInterface != null) {
                        fontBottomLastClickInterface.onFontBottomLastItemClickListnear(position);
                    } else {
                        Toast.makeText(mcontext, "Please set a interface of Background", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (position == 0) {
                        setDefaultFontItem();
                        // onFontMainPos is sent only for non-Store taps, after the font list has
                        // been reloaded.
                        fontPost(position);
                    } else {
                        setFontItem(position);
                        fontPost(position);
                    }
                }
            }
        }
    };

    private void fontPost(int position){
        if (fontBottomLastClickInterface != null){
            fontBottomLastClickInterface.onFontMainPos(position);
        }
    }

    FontItemInterFace fontItemInterFace = new FontItemInterFace() {
        @Override
        public void onFontItemClickListnear(int position) {
            // Highlights the tapped font, then hands its Typeface and index to the caller;
            // position indexes fontArray, which holds the fonts of the category loaded last.
            fontItemAdapter.setSelection(position);
            if (fontItemClickInterface != null) {
                fontItemClickInterface.onFontItemListClickListnear(fontArray.get(position).getFontFace(), position);
            } else {
                Toast.makeText(mcontext, "Please set a interface of FontItemInterFace", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Set by the caller after construction; until then a font tap only shows a Toast.
     */
    private FontItemClickInterface fontItemClickInterface;

    public FontItemClickInterface getFontItemClickInterface() {
        return fontItemClickInterface;
    }

    public void setFontItemClickInterface(FontItemClickInterface fontItemClickInterface) {
        this.fontItemClickInterface = fontItemClickInterface;
    }
    
    /**
     * Returns a fresh empty Font_Model when no fonts are loaded; otherwise pos must lie within
     * fontArray, or get throws IndexOutOfBoundsException.
     */
    public Font_Model getItem(int pos) {
        Font_Model fontModel = new Font_Model();
        if (fontArray != null && fontArray.size() > 0 ) {
            fontModel = fontArray.get(pos);
        }
        return fontModel;
    }
}
