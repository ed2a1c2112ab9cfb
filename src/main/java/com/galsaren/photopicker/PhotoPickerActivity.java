/*
 * Builds a picture picker screen in code: a title bar with a done button above a three-column grid
 * of the device's images, newest first, optionally led by a camera cell. The selection lives in
 * the grid adapter. Each tap on a photo asks the activity's check listener, which enforces the
 * maximum count and updates the done button before the adapter toggles the photo. The done button
 * returns the chosen paths in the order they were picked. A photo taken with the camera is put
 * first in the grid and picked through the same check path.
 */
package com.galsaren.photopicker;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsaren.photopicker.entity.Photo;
import com.galsaren.photopicker.event.OnItemCheckListener;
import com.galsaren.photopicker.event.OnPhotoClickListener;
import com.galsaren.photopicker.event.Selectable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures (newest first) in a grid, optionally after a camera item, and
 * returns the paths of the chosen ones under KEY_SELECTED_PHOTOS. When EXTRA_MAX_COUNT is one, a
 * new choice replaces the last.
 */
public class PhotoPickerActivity extends AppCompatActivity {
    /**
     * Result extra holding an ArrayList of file path strings.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    /**
     * Used when the launching intent carries no EXTRA_MAX_COUNT.
     */
    public static final int DEFAULT_MAX_COUNT = 9;
    private static final int REQUEST_TAKE_PHOTO = 1;

    private int maxCount;
    private PhotoGridAdapter adapter;
    private Button doneButton;
    /**
     * Where the camera app is told to write its picture; onActivityResult reads it back.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // maxCount must be read before updateDoneButton below, which shows it in the button text.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // Each grid cell is a square a third of the screen wide: on a 1080 px wide screen cells
        // are 360 px and the title is padded 45 px.
        int columnWidth = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(columnWidth / 8, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<String>();
                // Paths come out in selection order, because the adapter keeps selected photos in
                // a list in the order they were added.
                for (Photo photo : adapter.getSelectedPhotos()) {
                    paths.add(photo.getPath());
                }
                Intent data = new Intent();
                data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        bar.addView(doneButton);
        // Starts at 0, which also disables the button until something is picked.
        updateDoneButton(0);

        adapter = new PhotoGridAdapter(this, loadPhotos(), showCamera, columnWidth);
        adapter.onItemCheckListener = new OnItemCheckListener() {
            @Override
            public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
                // isCheck is whether the tapped photo is already selected, and the count is taken
                // before the toggle. With a limit of one, picking a new photo clears the selection
                // first, and the adapter then toggles the new one in, leaving exactly one.
                if (!isCheck && maxCount <= 1) {
                    // With a single photo allowed, a new choice replaces the last one.
                    adapter.clearSelection();
                    updateDoneButton(1);
                    return true;
                }
                // The count after the toggle: with 2 selected and a limit of 3, picking another
                // gives 3 and is allowed; with 3 selected it would give 4 and is refused, so the
                // adapter leaves the selection as it is.
                int total = selectedItemCount + (isCheck ? -1 : 1);
                if (total > maxCount) {
                    return false;
                }
                updateDoneButton(total);
                return true;
            }
        };
        adapter.onPhotoClickListener = new OnPhotoClickListener() {
            @Override
            public void onClick(View v, int position, boolean showCamera) {
                // Only the camera cell reaches this listener, so it always starts a capture.
                takePhoto();
            }
        };
        GridView grid = new GridView(this);
        // Three columns match the cell size computed as a third of the screen width.
        grid.setNumColumns(3);
        grid.setAdapter(adapter);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        // Weight 1 with zero height lets the grid fill the space under the bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private List<Photo> loadPhotos() {
        List<Photo> photos = new ArrayList<Photo>();
        // Asks only for the file path column, newest added first; that column is index 0 below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The resolver answers null when no media provider is there.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new Photo(cursor.getString(0)));
            }
            cursor.close();
        }
        return photos;
    }

    private void updateDoneButton(int selectedCount) {
        doneButton.setText("完成(" + selectedCount + "/" + maxCount + ")");
        // Done is disabled while nothing is selected.
        doneButton.setEnabled(selectedCount > 0);
    }

    private void takePhoto() {
        // Saves to the public Pictures directory, creating it when missing; the millisecond time
        // keeps file names apart between captures.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full picture to this file rather than returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // Asks the media scanner to index the new file so the media store lists it later.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
            // The new photo goes first in the list and is chosen as if tapped.
            adapter.photos.add(0, new Photo(cameraFile.getAbsolutePath()));
            // Position 1 when the camera cell leads the grid, else 0. The pick goes through
            // checkItem, so the limit still applies and the check mark is redrawn.
            adapter.checkItem(adapter.showCamera ? 1 : 0);
        }
    }

    /**
     * Grid cells: the camera item (when shown) then the photos. Tapping a photo asks the
     * OnItemCheckListener and toggles it when allowed; tapping the camera item goes to the
     * OnPhotoClickListener.
     */
    static class PhotoGridAdapter extends BaseAdapter implements Selectable {
        private final Context context;
        /**
         * Shared with the activity, which inserts a newly taken photo at its start.
         */
        private final List<Photo> photos;
        /**
         * Kept in pick order; membership uses Photo equality, which compares paths.
         */
        private final List<Photo> selectedPhotos = new ArrayList<Photo>();
        private final boolean showCamera;
        /**
         * Cell height in pixels; widths come from the grid's columns.
         */
        private final int itemSize;
        private OnItemCheckListener onItemCheckListener;
        private OnPhotoClickListener onPhotoClickListener;

        PhotoGridAdapter(Context context, List<Photo> photos, boolean showCamera, int itemSize) {
            this.context = context;
            this.photos = photos;
            this.showCamera = showCamera;
            this.itemSize = itemSize;
        }

        @Override
        public int getCount() {
            // One extra cell for the camera when shown: 20 photos give 21 cells.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Photo getItem(int position) {
            // The camera cell has no photo and yields null; with the camera shown, position 3 maps
            // to photos.get(2).
            return showCamera ? (position == 0 ? null : photos.get(position - 1)) : photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells are FrameLayouts built below, with the image at child 0 and the check
            // box at child 1.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(context);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox check = new CheckBox(context);
                // The check box only shows state; making it neither clickable nor focusable lets
                // taps reach the cell's listener.
                check.setClickable(false);
                check.setFocusable(false);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            CheckBox check = (CheckBox) cell.getChildAt(1);
            Photo photo = getItem(position);
            if (photo == null) {
                // A recycled cell may still have a photo load pending; clearing it keeps that load
                // from replacing the camera icon.
                Glide.clear(image);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(android.R.drawable.ic_menu_camera);
                check.setVisibility(View.GONE);
            } else {
                // The scale type is reset on each bind because a recycled cell may last have shown
                // the camera icon with CENTER.
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(new File(photo.getPath())).centerCrop().into(image);
                check.setVisibility(View.VISIBLE);
                check.setChecked(isSelected(photo));
            }
            // Set on every bind because the position captured in the listener changes when the
            // cell is recycled.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCamera && position == 0) {
                        onPhotoClickListener.onClick(v, position, showCamera);
                    } else {
                        checkItem(position);
                    }
                }
            });
            return cell;
        }

        void checkItem(int position) {
            Photo photo = getItem(position);
            // Passes the state before the toggle; the selection changes only when the listener
            // agrees, and the grid is then redrawn to update the check marks.
            if (onItemCheckListener.OnItemCheck(position, photo, isSelected(photo), getSelectedItemCount())) {
                toggleSelection(photo);
                notifyDataSetChanged();
            }
        }

        @Override
        public void toggleSelection(Photo photo) {
            if (selectedPhotos.contains(photo)) {
                selectedPhotos.remove(photo);
            } else {
                selectedPhotos.add(photo);
            }
        }

        @Override
        public void clearSelection() {
            selectedPhotos.clear();
        }

        @Override
        public boolean isSelected(Photo photo) {
            return selectedPhotos.contains(photo);
        }

        @Override
        public List<Photo> getSelectedPhotos() {
            // Returns the live list, so later changes to the selection show in it.
            return selectedPhotos;
        }

        @Override
        public int getSelectedItemCount() {
            return selectedPhotos.size();
        }
    }
}
