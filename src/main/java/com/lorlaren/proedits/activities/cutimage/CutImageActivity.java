package com.lorlaren.proedits.activities.cutimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.util.ProgressDialog;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Cuts the picture into a grid of square pieces, three across (the width of a profile grid) and
 * one to three rows down, and hands the pieces to ShareCutActivity in reading order.
 */
public class CutImageActivity extends BaseActivity {

    private static final int COLUMNS = 3;
    // Largest side the picture is decoded at: pieces of up to 720 px for three columns.
    private static final int MAX_SIDE = 2160;
    // Largest width of the preview, which only has to fill the screen.
    private static final int PREVIEW_SIDE = 1080;

    private Bitmap bitmap;
    private ImageView ivCutPreview;
    private TextView[] gridViews;
    private int rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_image);

        Toolbar toolbar = findViewById(R.id.toolbarCut);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvCutNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CutTask().execute();
            }
        });

        bitmap = decodeBitmap(getIntent().getStringExtra(ConstantUtil.CAP_GAL_PATH));
        ivCutPreview = findViewById(R.id.ivCutPreview);
        // Index i of this array is the grid of i + 1 rows.
        gridViews = new TextView[]{findViewById(R.id.tvGrid3x1), findViewById(R.id.tvGrid3x2), findViewById(R.id.tvGrid3x3)};
        for (int i = 0; i < gridViews.length; i++) {
            final int rowCount = i + 1;
            gridViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGrid(rowCount);
                }
            });
        }
        selectGrid(3);
    }

    private Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The largest centred area of COLUMNS x rows squares that fits the picture; its width is
     * COLUMNS pieces and its height rows pieces.
     */
    private Rect gridArea() {
        int piece = Math.min(bitmap.getWidth() / COLUMNS, bitmap.getHeight() / rows);
        int left = (bitmap.getWidth() - piece * COLUMNS) / 2;
        int top = (bitmap.getHeight() - piece * rows) / 2;
        return new Rect(left, top, left + piece * COLUMNS, top + piece * rows);
    }

    /**
     * Shows the area that will be cut with the cut lines drawn on it.
     */
    private void selectGrid(int rowCount) {
        rows = rowCount;
        for (int i = 0; i < gridViews.length; i++) {
            gridViews[i].setTextColor(i + 1 == rows ? ContextCompat.getColor(this, R.color.colorAccent)
                    : ContextCompat.getColor(this, R.color.white));
        }
        Rect area = gridArea();
        float scale = Math.min(1f, (float) PREVIEW_SIDE / area.width());
        Bitmap preview = Bitmap.createBitmap(Math.round(area.width() * scale), Math.round(area.height() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        canvas.drawBitmap(bitmap, area, new Rect(0, 0, preview.getWidth(), preview.getHeight()), null);
        float piece = (float) preview.getWidth() / COLUMNS;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(Math.max(2f, piece / 60));
        for (int c = 1; c < COLUMNS; c++) {
            canvas.drawLine(c * piece, 0, c * piece, preview.getHeight(), paint);
        }
        for (int r = 1; r < rows; r++) {
            canvas.drawLine(0, r * piece, preview.getWidth(), r * piece, paint);
        }
        ivCutPreview.setImageBitmap(preview);
    }

    /**
     * Writes the pieces row by row, left to right, into the temp folder and opens the share
     * screen with their paths. Names carry the time, so a new cut never reuses an old file name.
     */
    private class CutTask extends AsyncTask<Void, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            ProgressDialog.show(CutImageActivity.this, getString(R.string.c_wait), getString(R.string.c_loading));
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            ConstantUtil.createExtrTempFolder();
            Rect area = gridArea();
            int piece = area.width() / COLUMNS;
            long time = System.currentTimeMillis();
            ArrayList<String> paths = new ArrayList<>();
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < COLUMNS; c++) {
                    Bitmap pieceBitmap = Bitmap.createBitmap(bitmap, area.left + c * piece, area.top + r * piece, piece, piece);
                    File file = new File(Constant.TEMP_DIRECTORY, Constant.PRO_EDITS + time + "_" + (paths.size() + 1) + Constant.JPEG);
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        boolean written = pieceBitmap.compress(Bitmap.CompressFormat.JPEG, Constant.QULAITY, out);
                        out.close();
                        if (!written) {
                            throw new IOException();
                        }
                        paths.add(file.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        pieceBitmap.recycle();
                        return null;
                    }
                    pieceBitmap.recycle();
                }
            }
            return paths;
        }

        @Override
        protected void onPostExecute(ArrayList<String> paths) {
            ProgressDialog.dismiss();
            if (paths == null) {
                Toast.makeText(CutImageActivity.this, R.string.prompt_save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(CutImageActivity.this, ShareCutActivity.class);
            intent.putStringArrayListExtra(Constant.IMAGE_ARRAY, paths);
            startActivity(intent);
        }
    }
}
